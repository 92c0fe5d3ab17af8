/*
 * Help screen: it plays a spoken help clip and offers buttons into the first lesson and the first
 * test. The lesson and the test both get word range 0 to 40 through Intent extras, and the lesson
 * also gets a start index of 0 and a flag that is true when test_prosel is 0. The mute flag is
 * read from and saved to the shared preferences file under the same key the other screens use, and
 * the menu item flips it.
 */
package sk.dorvito.poliglotwordsnew;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class Help extends ActionBarActivity
{
	public static final String APP_PREFERENCES = "mysettings"; // Имя файла настроек
	public static final String PREF_GDE_OSTANOVILSA = "gde_ostanovilsa";
    public static final String PREF_TEST_PROSEL = "test_prosel";
    public static final String PREF_SOUND = "sound";

    SharedPreferences mSettings; // Файл с настройками
	/**
	 * gde_ostanovilsa is read from preferences but not used here. test_prosel decides
	 * temu_ne_prosel, and s_cego_nacat is always sent as 0.
	 */
	int gde_ostanovilsa, test_prosel, s_cego_nacat;
    boolean temu_ne_prosel;
    boolean sound;
	MediaPlayer mp = new MediaPlayer();
	SoundsBeginner soundsBeginner = new SoundsBeginner();
    private Menu menu;

	/**
	 * Word range handed to the lesson and test screens as nacalo_temy and konec_temy: start 0, end
	 * 40.
	 */
	int nacalo_temy_1 = 0;
    int konec_temy_1 = 40;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_help);

        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE); // Считываем сохраненные настройки

        gde_ostanovilsa = mSettings.getInt(PREF_GDE_OSTANOVILSA, 0);
        test_prosel = mSettings.getInt(PREF_TEST_PROSEL, 0);
        sound = mSettings.getBoolean(PREF_SOUND, false);


        // The field-initialised player has no clip; it is stopped and released before the help
        // clip takes its place.
        mp.stop();
        mp.release();
        // The help clip plays only when sound is false.
        mp = MediaPlayer.create(this, R.raw.help);
        if (sound){}
        else {
            mp.start();
        }
	}
	
	/**
	 * Button handler that restarts the help clip from the beginning, using a fresh player each
	 * time.
	 */
	public void myHelpSound(View v) {
        mp.stop();
        mp.release();
        mp = MediaPlayer.create(this, R.raw.help);
        if (!sound){
            mp.start();
        }
    }

    /**
     * Opens the lesson screen at its first word; temu_ne_prosel is true only while test_prosel is
     * still 0.
     */
    public void myHelpWords(View v) {

        s_cego_nacat = 0;

        if (test_prosel == 0){
            temu_ne_prosel = true;
        }
        else {
            temu_ne_prosel = false;
        }

        Intent intent = new Intent(Help.this, BeginnerUrok.class);
        intent.putExtra("temu_ne_prosel", temu_ne_prosel);
        intent.putExtra("s_cego_nacat", s_cego_nacat);
        intent.putExtra("nacalo_temy", nacalo_temy_1);
        intent.putExtra("konec_temy", konec_temy_1);
        startActivity(intent);
    }

    /**
     * Opens the test screen over the same 0 to 40 range as the lesson.
     */
    public void myHelpTest(View v) {
        Intent intent = new Intent(Help.this, BeginnerTest.class);
        intent.putExtra("nacalo_temy", nacalo_temy_1);
        intent.putExtra("konec_temy", konec_temy_1);
        startActivity(intent);
    }

    /**
     * onStart follows onCreate at once, so the clip that onCreate started is stopped here and a
     * new one starts. The clip also starts over whenever the screen starts again.
     */
    @Override
	protected void onStart()
	{
		super.onStart();

        gde_ostanovilsa = mSettings.getInt(PREF_GDE_OSTANOVILSA, 0);
        test_prosel = mSettings.getInt(PREF_TEST_PROSEL, 0);
        sound = mSettings.getBoolean(PREF_SOUND, false);

        mp.stop();
        mp.release();
        mp = MediaPlayer.create(this, R.raw.help);
        if (sound){}
        else {
            mp.start();
        }
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main2, menu);
        this.menu = menu;
        if (!sound) {
            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.mute_on));
        } else {
            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.mute_off));
        }

        return true;
    }

    /**
     * The mute item flips the flag and swaps the icon; playback already under way is not stopped,
     * and the flag is saved in onPause.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean result;
        switch (item.getItemId()) {
            case R.id.mute:
                if (!sound) {
                    sound = true;
                    menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.mute_off));

                } else {
                    sound = false;
                    menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.mute_on));
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;

        }

        return result;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Help.this, MainActivity2.class);
        startActivity(intent);
        finish();
    }

    /**
     * Only the mute flag is written back. The player is released and set to null, and the screen
     * closes, so leaving Help always ends it.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putBoolean(PREF_SOUND, sound);
        editor.commit();

        finish();
        mp.release();
        mp = null;
    }
}
