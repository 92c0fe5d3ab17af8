/*
 * Runs a picture-and-sound spelling drill: it picks a random word, shows its picture, plays its
 * clip, and deals its letters onto eight shuffled tiles that the player taps in spelling order.
 * Each right tap moves the letter into the next answer slot and adds 10 points. Each wrong tap
 * adds one letter of WRONG to the miss row. A finished word deals the next one. The fifth miss
 * opens BeginnerWriteFinish. Score, misses and the mute flag live in the shared preferences file,
 * which onCreate and onStart read and onPause writes, so they carry over between screens.
 */
package sk.dorvito.poliglotwordsnew;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class BeginnerWrite extends ActionBarActivity
{
	/**
	 * BeginnerWriteFinish and Help use the same file name and the same "ocki" and "sound" keys, so
	 * the score and mute flag pass between these screens through it.
	 */
	public static final String APP_PREFERENCES = "mysettings"; // Имя файла настроек
	public static final String PREF_INDEX_WRITE = "index_write";
    public static final String PREF_TEST_PROSEL = "test_prosel";
    /**
     * Running score; BeginnerWriteFinish reads it under the same key to show the result.
     */
    public static final String PREF_OCKI = "ocki";
    public static final String PREF_WRONG = "wrong";
    /**
     * Stored as the mute flag: true silences every clip, and false lets them play.
     */
    public static final String PREF_SOUND = "sound";
    private static final String TAG = BeginnerWrite.class.getSimpleName();

    TextView textViewEngSlova;
    String buttonText, slovoText;
    /**
     * English words from the ang_slova resource; index_write picks one, and its characters become
     * slovo_array.
     */
    ArrayList<String> arrayEnglishList;

    /**
     * Eight letter tiles showing bukvi_array after the shuffle; onClick reads the text of the tile
     * that was tapped.
     */
    Button btnBukva1, btnBukva2, btnBukva3, btnBukva4, btnBukva5, btnBukva6, btnBukva7, btnBukva8;
    /**
     * Answer slots, filled left to right: slot n + 1 gets the letter matched while index_bukva is
     * n.
     */
    Button btnOtvet1, btnOtvet2, btnOtvet3, btnOtvet4, btnOtvet5, btnOtvet6, btnOtvet7, btnOtvet8;
    /**
     * Miss markers, lit in order so that after n misses the first n show that many letters of W,
     * R, O, N, G.
     */
    Button btnWrong1, btnWrong2, btnWrong3, btnWrong4, btnWrong5;
    Button btnOcki;
    ImageButton slovowrite;
    LinearLayout listLayoutImage;

    Resources res;
    WordsBeginner wordsBeginner = new WordsBeginner();
    SoundsBeginner soundsBeginner = new SoundsBeginner();
    MediaPlayer mp = new MediaPlayer();

    SharedPreferences mSettings; // Файл с настройками
	/**
	 * index_write indexes ang_slova, soundsBeginner and wordsBeginner alike, so all three must
	 * stay in the same order.
	 */
	int test_prosel,  index_write, matchParent = LinearLayout.LayoutParams.MATCH_PARENT;
    /**
     * index_bukva is the position in slovo_array of the next letter to match. tema_random is the
     * exclusive upper bound for index_write.
     */
    int index_bukva = 0, tema_random = 40;

    String slovo;
    char[] slovo_array;
    /**
     * Always eight slots, one per tile, so only words of at most eight characters can be dealt.
     */
    char[] bukvi_array = new char[8];
    char bukv1, bukv2, bukv3, bukv4, bukv5, bukv6, bukv7, bukv8;
    /**
     * Misses in the current game; reaching 5 ends it.
     */
    int wrong = 0;
    /**
     * Score, 10 per right letter; it carries across words and games through the preferences file.
     */
    int ocki = 0;
    /**
     * Mute flag: when true no clip starts, and when false the word and help clips play.
     */
    boolean sound;
    Random random;
    private Menu menu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beginner_write);

        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE); // Считываем сохраненные настройки

        // test_prosel is read here only to pick the word pool below; this screen never writes it.
        test_prosel = mSettings.getInt(PREF_TEST_PROSEL, 0);
        ocki = mSettings.getInt(PREF_OCKI, 0);
        wrong = mSettings.getInt(PREF_WRONG, 0);
        sound = mSettings.getBoolean(PREF_SOUND, false);

        // test_prosel widens the pool of words; any value outside 1 to 6 keeps the default of 40.
        // The bound is then cut to the words that the sound and picture tables hold.
        if (test_prosel == 1){
            tema_random = 117;
        }
        if (test_prosel == 2){
            tema_random = 181;
        }
        if (test_prosel == 3){
            tema_random = 230;
        }
        if (test_prosel == 4){
            tema_random = 263;
        }
        if (test_prosel == 5){
            tema_random = 325;
        }
        if (test_prosel == 6){
            tema_random = 369;
        }
        // Keeps the bound no larger than the picture table, so index_write always names an
        // existing picture.
        tema_random = Math.min(tema_random, wordsBeginner.wordsBeginner.length);

        random = new Random();
        // nextInt(tema_random) gives 0 to tema_random - 1, so with the default of 40 only the
        // first 40 words can be picked.
        index_write = random.nextInt(tema_random);
        res = getResources();

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(matchParent, matchParent);
        slovowrite = new ImageButton(this);
        slovowrite.setBackgroundColor(Color.WHITE);
        slovowrite.setScaleType(ImageView.ScaleType.FIT_CENTER);
        listLayoutImage = (LinearLayout) findViewById(R.id.listLayoutImage);
        listLayoutImage.addView(slovowrite, lParams);

        String  arrayEnglish[] = res.getStringArray(R.array.ang_slova);

        arrayEnglishList = new ArrayList<String>();
        arrayEnglishList.addAll(Arrays.asList(arrayEnglish));

        textViewEngSlova = new TextView(this);
        textViewEngSlova.setText(arrayEnglishList.get(index_write));

        slovo = textViewEngSlova.getText().toString();
        slovo_array = slovo.toCharArray();

        // Rerolls until the word fits on eight tiles. The range 0 to tema_random - 1 must hold at
        // least one word of eight characters or fewer, or this loop does not end.
        while (slovo_array.length > 8) {
            index_write = random.nextInt(tema_random);
            textViewEngSlova.setText(arrayEnglishList.get(index_write));
            slovo = textViewEngSlova.getText().toString();
            slovo_array = slovo.toCharArray();
        }

        // The player built at field initialisation holds no clip; it is stopped and released
        // before the word clip replaces it.
        mp.stop();
        mp.release();

        // index_write must be a valid index into the sound table as well as into the word list.
        mp = MediaPlayer.create(this, soundsBeginner.soundsBeginner[index_write]);
        if (!sound) {
            mp.start();
        }

        slovowrite.setImageDrawable(res.getDrawable(wordsBeginner.wordsBeginner[index_write]));
        textViewEngSlova.setText(arrayEnglishList.get(index_write));

        slovo = textViewEngSlova.getText().toString();
        slovo_array = slovo.toCharArray();

        // Filler letters: any slot past the end of the word keeps one of these. A five-letter word
        // keeps 'y', 'u' and 'o' in slots 5 to 7.
        bukvi_array[0] = 'q';
        bukvi_array[1] = 'w';
        bukvi_array[2] = 'e';
        bukvi_array[3] = 'r';
        bukvi_array[4] = 't';
        bukvi_array[5] = 'y';
        bukvi_array[6] = 'u';
        bukvi_array[7] = 'o';

        // Copies the word over the first slovo_array.length slots; for "cat" slots 0 to 2 become
        // c, a, t and slots 3 to 7 keep r, t, y, u, o.
        for (int i = 0; i< slovo_array.length; i++) {
            bukvi_array[i] = slovo_array[i];
        }

        // Mixes word letters and fillers so tile position gives no hint of spelling order.
        shuffleArray(bukvi_array);

        // The bukv fields mirror bukvi_array and are used only to label the tiles.
        bukv1 = bukvi_array[0];
        bukv2 = bukvi_array[1];
        bukv3 = bukvi_array[2];
        bukv4 = bukvi_array[3];
        bukv5 = bukvi_array[4];
        bukv6 = bukvi_array[5];
        bukv7 = bukvi_array[6];
        bukv8 = bukvi_array[7];

        btnBukva1 = (Button) findViewById(R.id.btnBukva1);
        btnBukva2 = (Button) findViewById(R.id.btnBukva2);
        btnBukva3 = (Button) findViewById(R.id.btnBukva3);
        btnBukva4 = (Button) findViewById(R.id.btnBukva4);
        btnBukva5 = (Button) findViewById(R.id.btnBukva5);
        btnBukva6 = (Button) findViewById(R.id.btnBukva6);
        btnBukva7 = (Button) findViewById(R.id.btnBukva7);
        btnBukva8 = (Button) findViewById(R.id.btnBukva8);

        btnOtvet1 = (Button) findViewById(R.id.btnOtvet1);
        btnOtvet2 = (Button) findViewById(R.id.btnOtvet2);
        btnOtvet3 = (Button) findViewById(R.id.btnOtvet3);
        btnOtvet4 = (Button) findViewById(R.id.btnOtvet4);
        btnOtvet5 = (Button) findViewById(R.id.btnOtvet5);
        btnOtvet6 = (Button) findViewById(R.id.btnOtvet6);
        btnOtvet7 = (Button) findViewById(R.id.btnOtvet7);
        btnOtvet8 = (Button) findViewById(R.id.btnOtvet8);

        btnWrong1 = (Button) findViewById(R.id.btnWrong1);
        btnWrong2 = (Button) findViewById(R.id.btnWrong2);
        btnWrong3 = (Button) findViewById(R.id.btnWrong3);
        btnWrong4 = (Button) findViewById(R.id.btnWrong4);
        btnWrong5 = (Button) findViewById(R.id.btnWrong5);

        btnOcki = (Button) findViewById(R.id.btnOcki);

        btnOcki.setText(String.valueOf(ocki));
        btnOcki.setTextColor(Color.BLACK);

        btnBukva1.setText(String.valueOf(bukv1));
        btnBukva2.setText(String.valueOf(bukv2));
        btnBukva3.setText(String.valueOf(bukv3));
        btnBukva4.setText(String.valueOf(bukv4));
        btnBukva5.setText(String.valueOf(bukv5));
        btnBukva6.setText(String.valueOf(bukv6));
        btnBukva7.setText(String.valueOf(bukv7));
        btnBukva8.setText(String.valueOf(bukv8));

        // Tapping the picture replays the current word's clip; the previous player is stopped
        // and released first so clips do not overlap.
        View.OnClickListener click_slovo = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp.stop();
                mp.release();

                mp = MediaPlayer.create(BeginnerWrite.this, soundsBeginner.soundsBeginner[index_write]);
                if (sound) {
                } else {
                    mp.start();
                }
            }
        };

        slovowrite.setOnClickListener(click_slovo);
	}

    /**
     * Handles a tap on a letter tile. It compares the tile's text with the next expected letter,
     * then either fills a slot or counts a miss. After that it checks whether the word is done and
     * whether the game is over. The tap is judged by text alone, so any tile showing the right
     * letter counts, filler or not.
     */
    public void onClick(View v) {

        // Expected letter: slovo_array[index_bukva]. index_bukva is reset to 0 whenever a new word
        // is dealt, so it stays below slovo_array.length.
        slovoText = ""+slovo_array[index_bukva];
        Button b = (Button)v;
        buttonText = b.getText().toString();
        // Letters repeat when a filler matches a word letter. For "tree" the fillers t, y, u, o
        // sit in slots 4 to 7, so either 't' tile is accepted for the first letter.
        if (buttonText.equals(slovoText)){
            if (index_bukva == 0){
                btnOtvet1.setText(buttonText);
                btnOtvet1.setTextColor(Color.BLUE);}
            if (index_bukva == 1){
                btnOtvet2.setText(buttonText);
                btnOtvet2.setTextColor(Color.BLUE);}
            if (index_bukva == 2){
                btnOtvet3.setText(buttonText);
                btnOtvet3.setTextColor(Color.BLUE);}
            if (index_bukva == 3){
                btnOtvet4.setText(buttonText);
                btnOtvet4.setTextColor(Color.BLUE);}
            if (index_bukva == 4){
                btnOtvet5.setText(buttonText);
                btnOtvet5.setTextColor(Color.BLUE);}
            if (index_bukva == 5){
                btnOtvet6.setText(buttonText);
                btnOtvet6.setTextColor(Color.BLUE);}
            if (index_bukva == 6){
                btnOtvet7.setText(buttonText);
                btnOtvet7.setTextColor(Color.BLUE);}
            if (index_bukva == 7){
                btnOtvet8.setText(buttonText);
                btnOtvet8.setTextColor(Color.BLUE);}

            // A matched tile is blanked and made unclickable so its letter cannot be used a second
            // time in this word.
            b.setText("");
            b.setClickable(false);

            // Advances to the next letter; once it equals the word length, the block below deals a
            // new word.
            index_bukva++;

            ocki = ocki + 10;
            btnOcki.setText(String.valueOf(ocki));
            btnOcki.setTextColor(Color.BLACK);
        }
        else {
            // Each wrong tap counts, even a repeat of the same tile; nothing is taken off the
            // score.
            wrong++;

            // Each branch redraws every marker up to the current count, so the row is right
            // whatever it showed before.
            if (wrong == 1){
                btnWrong1.setText("W");
                btnWrong1.setTextColor(Color.RED);
            }
            if (wrong == 2){
                btnWrong1.setText("W");
                btnWrong1.setTextColor(Color.RED);
                btnWrong2.setText("R");
                btnWrong2.setTextColor(Color.RED);
            }
            if (wrong == 3){
                btnWrong1.setText("W");
                btnWrong1.setTextColor(Color.RED);
                btnWrong2.setText("R");
                btnWrong2.setTextColor(Color.RED);
                btnWrong3.setText("O");
                btnWrong3.setTextColor(Color.RED);
            }
            if (wrong == 4){
                btnWrong1.setText("W");
                btnWrong1.setTextColor(Color.RED);
                btnWrong2.setText("R");
                btnWrong2.setTextColor(Color.RED);
                btnWrong3.setText("O");
                btnWrong3.setTextColor(Color.RED);
                btnWrong4.setText("N");
                btnWrong4.setTextColor(Color.RED);
            }

            if (wrong == 5){
                btnWrong1.setText("W");
                btnWrong1.setTextColor(Color.RED);
                btnWrong2.setText("R");
                btnWrong2.setTextColor(Color.RED);
                btnWrong3.setText("O");
                btnWrong3.setTextColor(Color.RED);
                btnWrong4.setText("N");
                btnWrong4.setTextColor(Color.RED);
                btnWrong5.setText("G");
                btnWrong5.setTextColor(Color.RED);
            }
        }

        // Word complete: deals a new word the same way onCreate does, then resets the tiles, slots
        // and letter index.
        if (index_bukva == slovo_array.length){
            index_write = random.nextInt(tema_random);
            textViewEngSlova.setText(arrayEnglishList.get(index_write));

            slovo = textViewEngSlova.getText().toString();
            slovo_array = slovo.toCharArray();

            // The picture is set for each rerolled index too, so it always matches the word that
            // is finally kept.
            slovowrite.setImageDrawable(res.getDrawable(wordsBeginner.wordsBeginner[index_write]));

            while (slovo_array.length > 8){
                index_write = random.nextInt(tema_random);
                textViewEngSlova.setText(arrayEnglishList.get(index_write));
                slovo = textViewEngSlova.getText().toString();
                slovo_array = slovo.toCharArray();
                slovowrite.setImageDrawable(res.getDrawable(wordsBeginner.wordsBeginner[index_write]));
            }

            // The previous word's player is released before the new clip's player replaces it in
            // mp.
            mp.release();
            mp = MediaPlayer.create(this, soundsBeginner.soundsBeginner[index_write]);
            if (sound) {
            } else {
                mp.start();
            }

            index_bukva = 0;

            // The filler letters must be restored, because the last shuffle scattered them and the
            // last word's letters across all eight slots.
            bukvi_array[0] = 'q';
            bukvi_array[1] = 'w';
            bukvi_array[2] = 'e';
            bukvi_array[3] = 'r';
            bukvi_array[4] = 't';
            bukvi_array[5] = 'y';
            bukvi_array[6] = 'u';
            bukvi_array[7] = 'o';

            for (int i = 0; i< slovo_array.length; i++) {
                bukvi_array[i] = slovo_array[i];
            }

            shuffleArray(bukvi_array);

            bukv1 = bukvi_array[0];
            bukv2 = bukvi_array[1];
            bukv3 = bukvi_array[2];
            bukv4 = bukvi_array[3];
            bukv5 = bukvi_array[4];
            bukv6 = bukvi_array[5];
            bukv7 = bukvi_array[6];
            bukv8 = bukvi_array[7];

            btnBukva1.setText(String.valueOf(bukv1));
            btnBukva2.setText(String.valueOf(bukv2));
            btnBukva3.setText(String.valueOf(bukv3));
            btnBukva4.setText(String.valueOf(bukv4));
            btnBukva5.setText(String.valueOf(bukv5));
            btnBukva6.setText(String.valueOf(bukv6));
            btnBukva7.setText(String.valueOf(bukv7));
            btnBukva8.setText(String.valueOf(bukv8));

            // Tiles disabled by right taps in the last word accept taps again.
            btnBukva1.setClickable(true);
            btnBukva2.setClickable(true);
            btnBukva3.setClickable(true);
            btnBukva4.setClickable(true);
            btnBukva5.setClickable(true);
            btnBukva6.setClickable(true);
            btnBukva7.setClickable(true);
            btnBukva8.setClickable(true);

            // Clears the answer slots; their blue colour stays, but the next right letter sets it
            // again anyway.
            btnOtvet1.setText("");
            btnOtvet2.setText("");
            btnOtvet3.setText("");
            btnOtvet4.setText("");
            btnOtvet5.setText("");
            btnOtvet6.setText("");
            btnOtvet7.setText("");
            btnOtvet8.setText("");

        }

        // Fifth miss ends the game. onPause runs after this handler returns, so it saves wrong as
        // 0 together with the score that BeginnerWriteFinish then reads.
        if (wrong >= 5){
            Intent intent = new Intent(BeginnerWrite.this, BeginnerWriteFinish.class);
            startActivity(intent);
            wrong = 0;
        }

    }

    /**
     * Fisher–Yates shuffle in place: each pass swaps slot i with a random slot from 0 to i. For
     * length 8 it makes 7 swaps, for i = 7 down to 1.
     */
    static void shuffleArray(char[] array){
        Random rnd = new Random();
        for (int i = array.length - 1; i > 0; i--)
        {
            // index runs from 0 to i; index == i leaves that slot unchanged for this pass.
            int index = rnd.nextInt(i + 1);
            char temp = array[index];
            array[index] = array[i];
            array[i] = temp;
        }
    }

        /**
         * Saves score, misses and the mute flag, releases the player, and closes the screen, so
         * the drill never stays paused in the background.
         */
        @Override
        protected void onPause()
        {
            super.onPause();

            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(PREF_OCKI, ocki);
            editor.putInt(PREF_WRONG, wrong);
            editor.putBoolean(PREF_SOUND, sound);
            // commit writes synchronously, so the values are stored before the next screen reads
            // them.
            editor.commit();

    		mp.release();
    		mp = null;
            finish();
        }

                /**
                 * Reloads the stored score, misses and mute flag, and redraws the score and miss
                 * markers from them. It also empties the answer slots and sets index_bukva back to
                 * 0.
                 */
                @Override
                    protected void onStart()
                        {
                            super.onStart();

                            ocki = mSettings.getInt(PREF_OCKI, 0);
                            wrong = mSettings.getInt(PREF_WRONG, 0);
                            sound = mSettings.getBoolean(PREF_SOUND, false);

                            // Prepares the current word's clip without starting it; playback
                            // starts only in onCreate, on a picture tap, or when a new word is
                            // dealt. The player that onCreate started is released when its clip
                            // ends, or now if it is silent.
                            if (mp.isPlaying()) {
                                mp.setOnCompletionListener(MediaPlayer::release);
                            } else {
                                mp.release();
                            }
                            mp = MediaPlayer.create(this, soundsBeginner.soundsBeginner[index_write]);

                            // Restarts the spelling of the current word from its first letter,
                            // matching the slots just cleared.
                            index_bukva = 0;

                            btnOtvet1.setText("");
                            btnOtvet2.setText("");
                            btnOtvet3.setText("");
                            btnOtvet4.setText("");
                            btnOtvet5.setText("");
                            btnOtvet6.setText("");
                            btnOtvet7.setText("");
                            btnOtvet8.setText("");

                            btnOcki.setText(String.valueOf(ocki));
                            btnOcki.setTextColor(Color.BLACK);

                            // Only counts 1 to 5 light markers; 0 leaves the row as laid out.
                            if (wrong == 1){
                                btnWrong1.setText("W");
                                btnWrong1.setTextColor(Color.RED);
                            }
                            if (wrong == 2){
                                btnWrong1.setText("W");
                                btnWrong1.setTextColor(Color.RED);
                                btnWrong2.setText("R");
                                btnWrong2.setTextColor(Color.RED);
                            }
                            if (wrong == 3){
                                btnWrong1.setText("W");
                                btnWrong1.setTextColor(Color.RED);
                                btnWrong2.setText("R");
                                btnWrong2.setTextColor(Color.RED);
                                btnWrong3.setText("O");
                                btnWrong3.setTextColor(Color.RED);
                            }
                            if (wrong == 4){
                                btnWrong1.setText("W");
                                btnWrong1.setTextColor(Color.RED);
                                btnWrong2.setText("R");
                                btnWrong2.setTextColor(Color.RED);
                                btnWrong3.setText("O");
                                btnWrong3.setTextColor(Color.RED);
                                btnWrong4.setText("N");
                                btnWrong4.setTextColor(Color.RED);
                            }

                            if (wrong == 5){
                                btnWrong1.setText("W");
                                btnWrong1.setTextColor(Color.RED);
                                btnWrong2.setText("R");
                                btnWrong2.setTextColor(Color.RED);
                                btnWrong3.setText("O");
                                btnWrong3.setTextColor(Color.RED);
                                btnWrong4.setText("N");
                                btnWrong4.setTextColor(Color.RED);
                                btnWrong5.setText("G");
                                btnWrong5.setTextColor(Color.RED);
                            }
                        }

                                /**
                                 * Menu icon follows the flag: mute_on while clips play (sound
                                 * false), mute_off while they are silenced.
                                 */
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
             * The mute item flips the flag and its icon. The new value reaches the preferences in
             * onPause, and the next clip to be created follows it.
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

            /**
             * Back goes to MainActivity2 and closes this screen; onPause still saves the score and
             * misses.
             */
            @Override
                public void onBackPressed() {
                        Intent intent = new Intent(BeginnerWrite.this, MainActivity2.class);
                        startActivity(intent);
                        finish();
                    }


}
