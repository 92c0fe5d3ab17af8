/*
 * Runs a word lesson over one topic: a range of word indexes passed in the starting Intent, from
 * nacalo_temy up to but not including konec_temy. Each tap on the word button moves to the next
 * index and shows that word's picture, English word and sound clip, wrapping back to the start at
 * the end of the range. Tapping the picture replays the clip. When temu_ne_prosel is set,
 * finishing a pass unlocks a test that testKnopka starts. The test flag, the sound flag and the
 * current index are kept in shared preferences, read in onCreate and onStart and written in
 * onPause.
 */
package sk.dorvito.poliglotwordsnew;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Arrays;

public class BeginnerUrok extends ActionBarActivity {
	public static final String APP_PREFERENCES = "mysettings";
	public static final String PREF_GDE_OSTANOVILSA = "gde_ostanovilsa";
	public static final String PREF_TEST_OTKRIT = "test_otkrit";
	public static final String PREF_TEST_PROSEL = "test_prosel";
	public static final String PREF_SOUND = "sound";
	SharedPreferences mSettings;
	ProgressBar progressBar;
	AlertDialog.Builder alertDialog;
	AlertDialog.Builder alertDialog2;
	AlertDialog.Builder alertDialog3;
	Button btnSlovo;
	Button btnTest;
	Context context;
	TextView textViewEngSlova;
	int maxProgress;
	int gde_ostanovilsa;
	int s_cego_nacat;
	int nacalo_temy;
	int konec_temy;
	int slova_temy;
	/**
	 * Steps taken in the current pass; it returns to 0 together with the index when the range
	 * wraps.
	 */
	int progress_urok = 0;
	int matchParent = LinearLayout.LayoutParams.MATCH_PARENT;
	int reklama;
	String slovo;
	LinearLayout listLayoutImage;
	LinearLayout listLayoutSlovo;
	int test_otkrit;
	int test_prosel;
	/**
	 * When true, clips are never started, so true acts as muted; it is toggled from the menu and
	 * saved under PREF_SOUND.
	 */
	boolean sound;
	/**
	 * Taken from the Intent; true enables the test unlock at the end of a pass and the saving of
	 * the current index in onPause.
	 */
	boolean temu_ne_prosel = false;
	WordsBeginner wordsBeginner = new WordsBeginner();
	SoundsBeginner soundsBeginner = new SoundsBeginner();
	MediaPlayer mp = new MediaPlayer();
	ImageButton imageButtonImage;
	ArrayList<String> arrayEnglishList;
	private static final String TAG = BeginnerUrok.class.getSimpleName();
	private Menu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_urok);

		mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

		// test_otkrit stays 0 when the key has never been saved.
		if (mSettings.contains(PREF_TEST_OTKRIT)) {

			test_otkrit = mSettings.getInt(PREF_TEST_OTKRIT, 0);
		}

		test_prosel = mSettings.getInt(PREF_TEST_PROSEL, 1);

		if (mSettings.contains(PREF_SOUND)) {

			sound = mSettings.getBoolean(PREF_SOUND, false);
		}

		Intent intent = getIntent();
		// When an extra is absent, it falls back to the field's current value, which is 0 on first
		// creation.
		s_cego_nacat = intent.getIntExtra("s_cego_nacat", s_cego_nacat);

		nacalo_temy = intent.getIntExtra("nacalo_temy", nacalo_temy);

		konec_temy = intent.getIntExtra("konec_temy", konec_temy);

		temu_ne_prosel = intent.getBooleanExtra("temu_ne_prosel",
				temu_ne_prosel);

		slova_temy = nacalo_temy;

		AdRequest adRequest = new AdRequest.Builder().build();

		context = this;

		alertDialog = new AlertDialog.Builder(context);

		alertDialog.setTitle(" ");
		alertDialog.setMessage("Test is open!");
		alertDialog.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.cancel();

					}

				});

		alertDialog.setIcon(R.drawable.test);

		alertDialog2 = new AlertDialog.Builder(context);

		alertDialog2.setTitle(" ");
		alertDialog2.setMessage("Pass the lesson!");
		alertDialog2.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.cancel();

					}

				});

		alertDialog2.setIcon(R.drawable.lock);

		alertDialog3 = new AlertDialog.Builder(context);

		alertDialog3.setTitle(" ");
		alertDialog3.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.cancel();

					}

				});

		alertDialog3.setIcon(R.drawable.lock);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Example: nacalo_temy 10 and konec_temy 20 give a maximum of 10; after ten taps the index
		// reaches 20 and the bar is reset to 0, so during a pass it shows 0 to 9.
		maxProgress = konec_temy - nacalo_temy;
		progressBar.setMax(maxProgress);

		// The player created with the field is released before it is replaced by one loaded with
		// the first word's clip.
		mp.release();
		mp = MediaPlayer.create(BeginnerUrok.this,
				soundsBeginner.soundsBeginner[slova_temy]);
		// Playback starts only when sound is false.
		if (sound != true) {
			mp.start();
		}

		final Resources res = getResources();
		imageButtonImage = new ImageButton(this);
		imageButtonImage.setBackgroundColor(Color.WHITE);
		imageButtonImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// wordsBeginner, soundsBeginner and the ang_slova string array are all read with the same
		// slova_temy. They must therefore list the words in the same order and each hold at least
		// konec_temy entries.
		imageButtonImage.setImageDrawable(res
				.getDrawable(wordsBeginner.wordsBeginner[slova_temy]));
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(matchParent, matchParent);
		listLayoutImage = (LinearLayout) findViewById(R.id.listLayoutImage);
		listLayoutImage.addView(imageButtonImage, lParams);

		listLayoutSlovo = (LinearLayout) findViewById(R.id.listLayoutSmena);

		btnSlovo = (Button) findViewById(R.id.button5);

		btnTest = (Button) findViewById(R.id.btnTest);

		String[] arrayEnglish = res.getStringArray(R.array.ang_slova);
		arrayEnglishList = new ArrayList<String>();
		arrayEnglishList.addAll(Arrays.asList(arrayEnglish));

		// This TextView is never added to a layout; it only carries the word text that is copied
		// onto btnSlovo.
		textViewEngSlova = new TextView(this);
		textViewEngSlova.setText(arrayEnglishList.get(slova_temy));

		slovo = textViewEngSlova.getText().toString();

		btnSlovo.setText(slovo);
		btnSlovo.setTextColor(Color.parseColor("#000000"));

		// Colours the test button green when the topic has a test and that test was already
		// unlocked.
		if (temu_ne_prosel == true && test_otkrit == 1) {
			btnTest.setTextColor(Color.parseColor("#009900"));
		}

		View.OnClickListener clickSlovo = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The index advances before the end check, so the value konec_temy is caught and
				// rewound before it is ever used to load a picture, word or clip.
				slova_temy++;
				progress_urok++;
				reklama++;

				if (reklama == 5) {
				}

				if (reklama == 30) {
					reklama = 0;
				}

				// Finishing a pass of a topic with a test rewinds to the first word, shows the
				// unlock dialog only if the test was still locked, and sets test_otkrit, which
				// onPause saves.
				if (temu_ne_prosel == true && slova_temy == konec_temy) {
					progress_urok = 0;
					slova_temy = nacalo_temy;
					if (test_otkrit != 1) {
						alertDialog.show();
					}
					test_otkrit = 1;
					if (test_otkrit == 1) {
						btnTest.setTextColor(Color.parseColor("#009900"));
					}

				}

				// Topics without a test simply rewind and loop.
				if (temu_ne_prosel == false && slova_temy == konec_temy) {

					slova_temy = nacalo_temy;
					progress_urok = 0;

				}

				progressBar.setProgress(progress_urok);

				imageButtonImage.setImageDrawable(res
						.getDrawable(wordsBeginner.wordsBeginner[slova_temy]));

				textViewEngSlova.setText(arrayEnglishList
						.get(slova_temy));

				slovo = textViewEngSlova.getText().toString();
				btnSlovo.setText(slovo);

				// The current clip is stopped and released before it is replaced so two clips do
				// not overlap and no player is left behind.
				mp.stop();
				mp.release();

				mp = MediaPlayer.create(BeginnerUrok.this,
						soundsBeginner.soundsBeginner[slova_temy]);

				if (sound != true) {
					mp.start();
				}

			}
		};

		btnSlovo.setOnClickListener(clickSlovo);

		View.OnClickListener clickImage = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (sound != true) {
					mp.start();
				}
			}
		};

		imageButtonImage.setOnClickListener(clickImage);

	}

	public void displayInterstitial() {
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Both branches save the test flag and the sound flag; only a topic with a test also
		// stores the current index under PREF_GDE_OSTANOVILSA. commit writes synchronously before
		// the activity is finished below.
		if (temu_ne_prosel != true) {

			SharedPreferences.Editor editor = mSettings.edit();
			editor.putInt(PREF_TEST_OTKRIT, test_otkrit);
			editor.putBoolean(PREF_SOUND, sound);
			editor.commit();

		}

		if (temu_ne_prosel == true) {

			gde_ostanovilsa = slova_temy;

			SharedPreferences.Editor editor = mSettings.edit();
			editor.putInt(PREF_GDE_OSTANOVILSA, gde_ostanovilsa);
			editor.putInt(PREF_TEST_OTKRIT, test_otkrit);
			editor.putBoolean(PREF_SOUND, sound);
			editor.commit();

		}

		// The player is freed and the activity finished, so leaving the screen ends the lesson and
		// coming back needs a new launch.
		mp.release();
		mp = null;
		this.finish();
	}

	/**
	 * Re-reads the Intent and restarts at the first word. test_otkrit and sound are then reloaded
	 * from preferences, replacing the values held in memory.
	 */
	protected void onStart() {
		super.onStart();
		Intent intent = getIntent();
		s_cego_nacat = intent.getIntExtra("s_cego_nacat", s_cego_nacat);

		nacalo_temy = intent.getIntExtra("nacalo_temy", nacalo_temy);

		konec_temy = intent.getIntExtra("konec_temy", konec_temy);

		temu_ne_prosel = intent.getBooleanExtra("temu_ne_prosel",
				temu_ne_prosel);

		slova_temy = nacalo_temy;

		if (temu_ne_prosel == true && test_otkrit == 1) {

			btnTest.setTextColor(Color.parseColor("#009900"));

		}

		test_otkrit = mSettings.getInt(PREF_TEST_OTKRIT, 0);

		sound = mSettings.getBoolean(PREF_SOUND, false);

	}

	/**
	 * The View parameter fits a click handler bound from a layout. For a topic with a test, this
	 * opens BeginnerTest with the same range once the test is unlocked, and otherwise shows the
	 * lock dialog. Other topics get alertDialog3, which has no message.
	 */
	public void testKnopka(View view) {
		if (temu_ne_prosel == true) {
			if (test_otkrit == 1) {
				Intent i = new Intent(this, BeginnerTest.class);
				i.putExtra("nacalo_temy", nacalo_temy);
				i.putExtra("konec_temy", konec_temy);

				startActivity(i);

			} else {
				alertDialog2.show();

			}
		} else {
			alertDialog3.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main2, menu);
		// The menu is kept so that onOptionsItemSelected can swap the first item's icon; this
		// relies on the menu being created before any item is selected.
		this.menu = menu;
		// pick the mute icon according to the sound setting
		if (sound != true) {
			menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.mute_on));
		} else {
			menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.mute_off));
		}
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean retValue;

		if (item.getItemId() == R.id.mute) {

			// Toggling changes only the in-memory flag, which reaches preferences when onPause
			// runs. It affects the next clip start, not a clip already playing.
			if (sound != true) {
				sound = true;
				menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.mute_off));
			} else {
				sound = false;
				menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.mute_on));

			}
			retValue = true;
		} else {
			retValue = super.onOptionsItemSelected(item);
		}

		return retValue;
	}

	@Override
	public void onBackPressed() {
		// Back opens MainActivity2 explicitly instead of returning to the previous screen, then
		// finishes this lesson.
		Intent intent = new Intent(this, MainActivity2.class);
		startActivity(intent);

		finish();
	}
}
