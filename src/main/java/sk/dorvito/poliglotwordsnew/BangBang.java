/*
 * Runs a sentence-building listening drill. Each sentence from the bangBang string array is split
 * on single spaces, shuffled and shown as tappable words, and the audio clip at the same index in
 * SoundsBeginner.soundsListenBang plays. Tapping words appends them to the answer line. ok
 * compares that answer with the sentence and either moves on to the next one or turns the answer
 * red and shows the right text. The sentence index and the sound flag live in the "mysettings"
 * preferences: onCreate and onStart read them, and onPause writes them and finishes the activity.
 */
package sk.dorvito.poliglotwordsnew;

import android.content.Context;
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

public class BangBang extends ActionBarActivity {
	/**
	 * predlozenie is the answer built from word taps and stays null until the first tap.
	 * predlozenie2 holds the current sentence's shuffled words joined by four spaces, and init
	 * needs it to be non-null.
	 */
	String predlozenie, predlozenie2;
	ArrayList<String> arrayListen;
	TextView textListenPredl, textListenSlova, textListenOtvet;
	public static final String APP_PREFERENCES = "mysettings";
	public static final String PREF_INDEX_LISTEN_BANG = "index_listen_bang";
	public static final String PREF_SOUND = "sound";
	SharedPreferences mSettings;
	SoundsBeginner soundsBeginner = new SoundsBeginner();
	MediaPlayer mp = new MediaPlayer();
	/**
	 * Indexes both the sentence array and soundsListenBang, so the two arrays must stay aligned
	 * entry for entry.
	 */
	int index_listen_bang = 0;
	/**
	 * When false, each new sentence's clip starts on its own. When true, the clip stays silent
	 * until play is pressed.
	 */
	boolean sound;
	private Menu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beginner_listen);

		mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
		index_listen_bang = mSettings.getInt(PREF_INDEX_LISTEN_BANG, 0);
		sound = mSettings.getBoolean(PREF_SOUND, false);

		textListenPredl = (TextView) findViewById(R.id.textListenPredl);
		textListenSlova = (TextView) findViewById(R.id.textListenSlova);
		textListenOtvet = (TextView) findViewById(R.id.textListenOtvet);
		textListenPredl.setTextColor(Color.BLACK);
		textListenSlova.setTextColor(Color.BLACK);
		textListenOtvet.setTextColor(Color.BLUE);

		String[] arrayBang = getResources().getStringArray(R.array.bangBang);
		arrayListen = new ArrayList<String>();
		arrayListen.addAll(Arrays.asList(arrayBang));
		String[] words = arrayListen.get(index_listen_bang).split(" ");
		shuffleArray(words);
		for (int i = 0; i < words.length; ++i) {
			if(predlozenie2==null)predlozenie2=words[i];
			else predlozenie2=predlozenie2+"    "+words[i];
		}
		init();

		// The player created at field initialization is stopped and released before it is replaced
		// by the clip for the current index.
		mp.stop();
		mp.release();
		mp = MediaPlayer.create(this, soundsBeginner.soundsListenBang[index_listen_bang]);
		if(!sound)mp.start();
	}

	public void ok(View view) {
		if (predlozenie != null) {
			// Taps are joined with single spaces, so the answer matches only when every word was
			// tapped exactly once, in the original order.
			if (predlozenie.equals(arrayListen.get(index_listen_bang))) {
				++index_listen_bang;
				// After 13 sentences the index returns to 0, so the string array and
				// soundsListenBang need at least 13 entries.
				if (index_listen_bang == 13) {
					index_listen_bang = 0;
				}
				predlozenie = null;
				predlozenie2 = null;
				textListenPredl.setText("");
				textListenSlova.setText(null);
				String[] words = arrayListen.get(index_listen_bang).split(" ");
				shuffleArray(words);
				for (int i = 0; i < words.length; ++i) {
					if(predlozenie2==null)predlozenie2=words[i];
					else predlozenie2=predlozenie2+"    "+words[i];
				}
				init();

				mp.stop();
				mp.release();
				mp = MediaPlayer.create(this, soundsBeginner.soundsListenBang[index_listen_bang]);
				if(!sound)mp.start();
			} else {
				textListenPredl.setTextColor(Color.RED);
				textListenOtvet.setText(arrayListen.get(index_listen_bang));
			}
		}

	}

	/**
	 * Clears only the built answer and the revealed sentence. The word tiles stay, so the user can
	 * tap them again.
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
		// Unlike onCreate and ok, this plays whatever the sound flag says.
		mp = MediaPlayer.create(this, soundsBeginner.soundsListenBang[index_listen_bang]);
		mp.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putInt(PREF_INDEX_LISTEN_BANG, index_listen_bang);
		editor.putBoolean(PREF_SOUND, sound);
		// commit writes synchronously, so the index is stored before finish runs. Leaving this
		// screen always ends it, and the next visit resumes at the saved sentence through
		// onCreate.
		editor.commit();
		mp.release();
		mp = null;
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();

		index_listen_bang = mSettings.getInt(PREF_INDEX_LISTEN_BANG, 0);
		sound = mSettings.getBoolean(PREF_SOUND, false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main2, menu);
		this.menu = menu;
		// The icon is mute_on while sound is false, which is the state in which clips play
		// automatically.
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
			// Toggling changes only the flag and the icon. It takes effect at the next sentence
			// and is saved in onPause.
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
	 * In-place Fisher–Yates shuffle: for each i from the end, a random position in 0..i is swapped
	 * into i. For length 3, position 2 draws from 0–2, then position 1 draws from 0–1. Arrays of
	 * length 0 or 1 are left unchanged.
	 */
	static void shuffleArray(String[] ar)
	{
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

	/**
	 * Gives each word segment found by the BreakIterator its own ClickableSpan. Segments that
	 * start with neither a letter nor a digit, such as the runs of spaces, get no span.
	 */
	private void init() {
		String text = predlozenie2.trim();

		TextView textView = (TextView) findViewById(R.id.textListenSlova);
		// Without LinkMovementMethod the spans would still draw but would never receive taps.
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
				// Tapping the same tile twice appends its word twice, because nothing disables a
				// used tile.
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
}
