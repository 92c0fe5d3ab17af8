/*
 * Runs the same tap-the-words listening drill over the toms_dinner sentences, with clips from
 * SoundsBeginner.soundsListenTomsDinner at matching indices. The shuffled words are rendered as
 * clickable spans by init. Each tap extends the answer, and ok either advances and plays the next
 * clip or shows the correct sentence. Progress is kept under its own preference key, and the sound
 * flag sits under the shared "sound" key. Back navigates explicitly to MainActivity2.
 */
package sk.dorvito.poliglotwordsnew;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

public class BeginnerListen extends ActionBarActivity {
	/**
	 * predlozenie collects tapped words and is null before the first tap. predlozenie2 is the
	 * shuffled sentence that init renders and must be set before init runs.
	 */
	String predlozenie, predlozenie2;
	ArrayList<String> arrayListen;
	TextView textListenPredl, textListenSlova, textListenOtvet;
	public static final String APP_PREFERENCES = "mysettings";
	public static final String PREF_INDEX_LISTEN_TOMS = "index_listen_toms";
	public static final String PREF_SOUND = "sound";
	SharedPreferences mSettings;
	private static final String TAG = BeginnerListen.class.getSimpleName();
	SoundsBeginner soundsBeginner = new SoundsBeginner();
	MediaPlayer mp = new MediaPlayer();
	/**
	 * One index selects both the sentence and its clip, so toms_dinner and soundsListenTomsDinner
	 * must line up.
	 */
	int index_listen_toms = 0;
	/**
	 * A false value means clips auto-play on each new sentence. A true value suppresses that, but
	 * play still works.
	 */
	boolean sound;
	private Menu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beginner_listen);

		mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
		index_listen_toms = mSettings.getInt(PREF_INDEX_LISTEN_TOMS, 0);
		sound = mSettings.getBoolean(PREF_SOUND, false);

		textListenPredl = (TextView) findViewById(R.id.textListenPredl);
		textListenSlova = (TextView) findViewById(R.id.textListenSlova);
		textListenOtvet = (TextView) findViewById(R.id.textListenOtvet);
		textListenPredl.setTextColor(Color.BLACK);
		textListenSlova.setTextColor(Color.BLACK);
		textListenOtvet.setTextColor(Color.BLUE);

		String[] arrayToms = getResources().getStringArray(R.array.toms_dinner);
		arrayListen = new ArrayList<String>();
		arrayListen.addAll(Arrays.asList(arrayToms));
		// Words are separated only by single spaces, so punctuation stays attached to its word
		// here and is later split off by the BreakIterator in init.
		String[] words = arrayListen.get(index_listen_toms).split(" ");
		shuffleArray(words);
		for (int i = 0; i < words.length; ++i) {
			if(predlozenie2==null)predlozenie2=words[i];
			else predlozenie2=predlozenie2+"    "+words[i];
		}
		init();

		// Replaces the initial empty player with one created for the current sentence's clip.
		mp.stop();
		mp.release();
		mp = MediaPlayer.create(this, soundsBeginner.soundsListenTomsDinner[index_listen_toms]);
		if(!sound)mp.start();
	}

	public void ok(View view) {
		if (predlozenie != null) {
			// Exact string comparison: the tap order must reproduce the sentence word for word,
			// separated by single spaces.
			if (predlozenie.equals(arrayListen.get(index_listen_toms))) {
				++index_listen_toms;
				// After 21 sentences the index returns to 0, so both the string array and
				// soundsListenTomsDinner need at least 21 entries.
				if (index_listen_toms == 21) {
					index_listen_toms = 0;
				}
				predlozenie = null;
				predlozenie2 = null;
				textListenPredl.setText("");
				// The old tiles are cleared here, and init rebuilds them from the freshly shuffled
				// predlozenie2.
				textListenSlova.setText(null);
				String[] words = arrayListen.get(index_listen_toms).split(" ");
				shuffleArray(words);
				for (int i = 0; i < words.length; ++i) {
					if(predlozenie2==null)predlozenie2=words[i];
					else predlozenie2=predlozenie2+"    "+words[i];
				}
				init();

				mp.stop();
				mp.release();
				mp = MediaPlayer.create(this, soundsBeginner.soundsListenTomsDinner[index_listen_toms]);
				if(!sound)mp.start();
			} else {
				textListenPredl.setTextColor(Color.RED);
				textListenOtvet.setText(arrayListen.get(index_listen_toms));
			}
		}

	}

	/**
	 * Resets the answer and the shown solution, and puts the answer colour back to black after a
	 * wrong attempt turned it red.
	 */
	public void clean(View view) {
		predlozenie = null;
		textListenPredl.setText("");
		textListenOtvet.setText("");
		textListenPredl.setTextColor(Color.BLACK);
	}

	public void play(View view) {
		mp.stop();
		mp.release();
		// Plays unconditionally, unlike the auto-play in onCreate and ok.
		mp = MediaPlayer.create(this, soundsBeginner.soundsListenTomsDinner[index_listen_toms]);
		mp.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putInt(PREF_INDEX_LISTEN_TOMS, index_listen_toms);
		editor.putBoolean(PREF_SOUND, sound);
		// Saved synchronously before the player is released and the activity finishes, so
		// reopening the drill resumes at this index.
		editor.commit();
		mp.release();
		mp = null;
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();

		index_listen_toms = mSettings.getInt(PREF_INDEX_LISTEN_TOMS, 0);
		sound = mSettings.getBoolean(PREF_SOUND, false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main2, menu);
		this.menu = menu;
		// mute_on is shown while sound is false, which is when clips auto-play.
		if(!sound){
			menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.mute_on));
		} else {
			menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.mute_off));
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.mute) {
			// Flips the flag and swaps the icon. The new value applies from the next sentence and
			// is saved in onPause.
			if(!sound){
				sound=true;
				menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.mute_off));
			} else {
				sound=false;
				menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.mute_on));
			}
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Splits predlozenie2 into word-boundary segments and attaches a tap handler only to segments
	 * that begin with a letter or digit. The separating spaces and any punctuation stay inert.
	 */
	private void init() {
		String text = predlozenie2.trim();

		TextView textView = (TextView) findViewById(R.id.textListenSlova);
		// The movement method routes touches to the ClickableSpans. Without it, taps would do
		// nothing.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(text, TextView.BufferType.SPANNABLE);
		Spannable spans = (Spannable) textView.getText();
		BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
		iterator.setText(text);
		int start = iterator.first();
		for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator
				.next()) {
			String possibleWord = text.substring(start, end);
			if (Character.isLetterOrDigit(possibleWord.charAt(0))) {
				ClickableSpan clickSpan = getClickableSpan(possibleWord);
				spans.setSpan(clickSpan, start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	private ClickableSpan getClickableSpan(final String word) {
		return new ClickableSpan() {
			final String mWord;
			{
				mWord = word;
			}

			@Override
			public void onClick(View widget) {
				if(predlozenie==null)predlozenie=mWord;
				else predlozenie=predlozenie+" "+mWord;
				textListenPredl.setText(predlozenie);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
			}
		};
	}

	/**
	 * Shuffles in place: each position from the end swaps with a random position at or before it,
	 * so every ordering is reachable.
	 */
	static void shuffleArray(String[] ar){
		Random rnd = new Random();
		for (int i = ar.length - 1; i > 0; i--)
		{
			int index = rnd.nextInt(i + 1);
			// Simple swap
			String a = ar[index];
			ar[index] = ar[i];
			ar[i] = a;
		}
	}

	@Override
	public void onBackPressed() {
		// Starts MainActivity2 directly, then finishes so this drill does not stay on the back
		// stack.
		Intent intent = new Intent(BeginnerListen.this, MainActivity2.class);
		startActivity(intent);
		finish();
	}

}
