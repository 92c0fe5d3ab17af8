/*
 * Shows the topic menu. onCreate reads progress and a sound flag from a private preferences file,
 * dims each topic button whose unlock level has not been reached, and builds a purchase dialog
 * that house() later shows. The public methods that take a View are click handlers: people()
 * starts BeginnerUrok with its topic span, and the others open the writing, listening and help
 * screens or send share and rate intents. onStart reads the stored values again each time the
 * screen becomes visible, the mute item in the action bar toggles the sound flag, and onPause
 * writes that flag back.
 */
package sk.dorvito.poliglotwordsnew;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ShareActionProvider;

public class MainActivity2 extends ActionBarActivity {

	private ShareActionProvider mShareActionProvider;
	ImageButton btn1, btn2, clothes, animal, house, food, number, calendar;
	ImageButton people;
	private Menu menu;
    int gde_ostanovilsa;
    int s_cego_nacat;
    SharedPreferences mSettings;
    /**
     * Name of the preferences file that holds the three keys below.
     */
    public static final String APP_PREFERENCES = "mysettings";
    public static final String PREF_GDE_OSTANOVILSA = "gde_ostanovilsa";
    public static final String PREF_TEST_PROSEL = "test_prosel";
    public static final String PREF_SOUND = "sound";
    boolean sound;
    /**
     * Progress level from PREF_TEST_PROSEL, 0 when the key is absent; it decides which buttons
     * onCreate dims and whether people() marks its topic as not yet passed.
     */
    int test_prosel;
    boolean temu_ne_prosel;
    /**
     * Index span of the people topic handed to BeginnerUrok; 0 to 40 covers the 40 entries of the
     * beginner word and sound arrays.
     */
    int nacalo_temy_people = 0;
    int konec_temy_people = 40;
    AlertDialog.Builder alertDialog;
    Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_activity2);
		mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
	    context = this;
        // Built once here, so house() only has to show it.
        alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Buy PRO version?");
        alertDialog.setMessage("Buy it now with 50% off!!!");
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
        		intent.setData(Uri.parse("market://details?id=sk.dorvito.poliglotwordsnewjapan"));
        		startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        
        // Missing keys default to 0, 0 and false, so a first launch dims every button from house
        // onward and has sound off.
        gde_ostanovilsa = mSettings.getInt(PREF_GDE_OSTANOVILSA, 0);
        test_prosel = mSettings.getInt(PREF_TEST_PROSEL, 0);
        sound = mSettings.getBoolean(PREF_SOUND, false);
        
        // Topics not yet unlocked by passed tests are dimmed
        house = (ImageButton) findViewById(R.id.btnHouse);
        // Each button has a fixed level, from house at 0 up to btn2 at 7, and stays dimmed while
        // test_prosel is at most that level; for example, test_prosel 3 leaves house, food and
        // number at full opacity and dims calendar onward. Only opacity changes here.
        if (test_prosel <= 0)
    	house.setAlpha(0.5f);
        food = (ImageButton) findViewById(R.id.btnFood);
        if (test_prosel <= 1)
        food.setAlpha(0.5f);
        number = (ImageButton) findViewById(R.id.btnNumber);
        if (test_prosel <= 2)
        number.setAlpha(0.5f);
        calendar = (ImageButton) findViewById(R.id.btnCalendar);
        if (test_prosel <= 3)
        calendar.setAlpha(0.5f);
        animal = (ImageButton) findViewById(R.id.btnAnimal);
        if (test_prosel <= 4)
        animal.setAlpha(0.5f);
        clothes = (ImageButton) findViewById(R.id.btnClothes);
        if (test_prosel <= 5)
        clothes.setAlpha(0.5f);
        btn1 = (ImageButton) findViewById(R.id.btn1);
        if (test_prosel <= 6)
        btn1.setAlpha(0.5f);
        btn2 = (ImageButton) findViewById(R.id.btn2);
        if (test_prosel <= 7)
        btn2.setAlpha(0.5f);

	}
	
	/**
	 * Offers the store link as plain text to any app that handles ACTION_SEND.
	 */
	public void share (View v){
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=sk.dorvito.poliglotwordsnew");
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}
	
	/**
	 * Opens the web store page in whatever app handles ACTION_VIEW for that link.
	 */
	public void rate (View v){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=sk.dorvito.poliglotwordsnew"));
		startActivity(intent);
	}

	public void people(View view) {
    	s_cego_nacat = 0;
    	// True only when test_prosel is exactly 0; any other value, including a negative one,
    	// gives false.
    	if (test_prosel == 0)
    		temu_ne_prosel = true;
    	else
    		temu_ne_prosel = false;
    	// Extras are keyed by these strings; s_cego_nacat is always 0 here, the first index of the
    	// span.
    	Intent intent = new Intent(this, BeginnerUrok.class);
    	intent.putExtra("temu_ne_prosel", temu_ne_prosel);
    	intent.putExtra("s_cego_nacat", s_cego_nacat);
    	intent.putExtra("nacalo_temy", nacalo_temy_people);
    	intent.putExtra("konec_temy", konec_temy_people);
        startActivity(intent);
	}
	/**
	 * Shows the dialog prepared in onCreate.
	 */
	public void house(View view) {
    	alertDialog.show();
	}
	public void food(View view) {
	}
	public void number(View view) {
	}
	public void calendar(View view) {
	}
	public void animal(View view) {
	}
	public void clothes(View view) {
	}
	public void write(View view) {
        Intent intent = new Intent(this, BeginnerWrite.class);
        startActivity(intent);
	}
	public void listen(View view) {
        Intent intent = new Intent(this, ListenMenu.class);
        startActivity(intent);
	}
	public void help(View view) {
        Intent intent = new Intent(this, Help.class);
        startActivity(intent);
	}
	
	@Override
	protected void onStart() {
	  super.onStart();
	  displayInterstitial();
      // Read again on every start so that progress or sound values saved by other screens are seen
      // when the user returns; people() uses this fresh test_prosel.
      gde_ostanovilsa = mSettings.getInt(PREF_GDE_OSTANOVILSA, 0);
      test_prosel = mSettings.getInt(PREF_TEST_PROSEL, 0);
      sound = mSettings.getBoolean(PREF_SOUND, false);
	}
	
    @Override
	protected void onPause() {
		super.onPause();
	      // Only the sound flag is written back, synchronously through commit, so a toggle from
	      // the menu outlasts the activity; the other two keys are only read in this class.
	      SharedPreferences.Editor editor = mSettings.edit();
	      editor.putBoolean(PREF_SOUND, sound);
	      editor.commit();
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_main2, menu);
		// Kept so onOptionsItemSelected can swap the icon later; item 0 is taken to be the mute
		// toggle.
		this.menu = menu;
    	// The mute_on icon means sound is off, and mute_off means it is on.
    	if (!sound) menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.mute_on));
    	else menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.mute_off));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	boolean deystvie = true;
    // Flips sound and swaps the icon to match; the new value reaches storage in onPause. Other
    // items go to the superclass, and its result is returned.
    if (item.getItemId() == R.id.mute) {
    	if (!sound){
    		sound = true;
    		menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.mute_off));
    	}
    	else{
    		sound = false;
    		menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.mute_on));
   		}
    }
    else
	deystvie = super.onOptionsItemSelected(item);
	return deystvie;
	}
	
	@Override
	public void onBackPressed() {
		
		// Sends the whole task to the background instead of going back to a previous screen, then
		// finishes this activity.
		moveTaskToBack(true);
		finish();
	}
	
	public void displayInterstitial() {
    	}
}
