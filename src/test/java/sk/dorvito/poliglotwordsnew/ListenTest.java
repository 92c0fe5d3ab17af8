package sk.dorvito.poliglotwordsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Covers both listening drills. Each drill shows the words of one sentence as clickable spans and
 * plays that sentence's clip. Tapping the words in order builds the sentence, OK moves to the next
 * sentence with a new clip, and the sentence index is stored when the screen pauses. The helpers
 * read and tap the spans directly, and they compare words as sorted lists, so the order in which
 * the shown words are laid out does not matter.
 */
public class ListenTest extends Screens {

	private static TextView view(Activity drill, int id) {
		return (TextView) drill.findViewById(id);
	}

	/** The clickable words that the drill shows, sorted. */
	private static List<String> shownWords(Activity drill) {
		Spanned text = (Spanned) view(drill, R.id.textListenSlova).getText();
		List<String> words = new ArrayList<>();
		// Each clickable span covers one word, and its text is cut from the span's start to its
		// end.
		for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
			words.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
		}
		Collections.sort(words);
		return words;
	}

	private static List<String> sortedWords(String sentence) {
		// Splits on single spaces and keeps duplicates, so "a b a" gives [a, a, b].
		List<String> words = new ArrayList<>(Arrays.asList(sentence.split(" ")));
		Collections.sort(words);
		return words;
	}

	/** Taps the shown words in the given order. */
	private static void say(Activity drill, String... words) {
		TextView shown = view(drill, R.id.textListenSlova);
		Spanned text = (Spanned) shown.getText();
		for (String word : words) {
			// For each requested word only the first span with that text is clicked; a word that
			// no span shows is passed over without failing.
			for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
				if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(word)) {
					// The span's handler is called directly with the view that shows it, skipping
					// touch handling.
					span.onClick(shown);
					break;
				}
			}
		}
	}

	private String[] sentences(int array) {
		return context.getResources().getStringArray(array);
	}

	@Test
	public void listenMenuOpensBothDrillsWithTheirFirstSentence() {
		ListenMenu listen = tap(menu(), R.id.btnListen, ListenMenu.class);
		BeginnerListen one = tap(listen, R.id.btnListenToms, BeginnerListen.class);
		assertEquals(sortedWords(sentences(R.array.toms_dinner)[0]), shownWords(one));
		assertEquals(R.raw.toms1, clip(one.mp));
		BangBang two = tap(listen, R.id.btnListenBang, BangBang.class);
		assertEquals(sortedWords(sentences(R.array.bangBang)[0]), shownWords(two));
		assertEquals(R.raw.bang1, clip(two.mp));
	}

	@Test
	public void rightAnswerGoesToTheNextSentenceInBothDrills() {
		BeginnerListen one = start(BeginnerListen.class, new Intent());
		String[] toms = sentences(R.array.toms_dinner);
		say(one, toms[0].split(" "));
		assertEquals(toms[0], view(one, R.id.textListenPredl).getText().toString());
		MediaPlayer first = one.mp;
		// OK on a right sentence releases the player, clears the built sentence and deals the next
		// sentence with its clip.
		one.findViewById(R.id.btnOk).performClick();
		assertReleased(first);
		assertEquals(sortedWords(toms[1]), shownWords(one));
		assertEquals("", view(one, R.id.textListenPredl).getText().toString());
		assertEquals(R.raw.toms2, clip(one.mp));
		// Paused so that the play button, which releases this player, must start a new one that
		// plays.
		one.mp.pause();
		MediaPlayer dealt = one.mp;
		one.findViewById(R.id.btnPlay).performClick();
		assertReleased(dealt);
		assertTrue(one.mp.isPlaying());
		assertEquals(R.raw.toms2, clip(one.mp));

		BangBang two = start(BangBang.class, new Intent());
		String[] bang = sentences(R.array.bangBang);
		say(two, bang[0].split(" "));
		two.findViewById(R.id.btnOk).performClick();
		assertEquals(sortedWords(bang[1]), shownWords(two));
		assertEquals(R.raw.bang2, clip(two.mp));
		dealt = two.mp;
		two.findViewById(R.id.btnPlay).performClick();
		assertReleased(dealt);
		assertTrue(two.mp.isPlaying());
		// Pausing makes the drill store its index, and one right answer leaves it at 1.
		pause(two);
		assertEquals(1, prefs().getInt("index_listen_bang", 0));
	}

	@Test
	public void drillOneGoesFromItsLastSentenceBackToTheFirst() {
		// Index 20 is the last of the 21 sentences, so a right answer wraps to sentence 0 and clip
		// toms1, and 0 is stored.
		prefs().edit().putInt("index_listen_toms", 20).commit();
		BeginnerListen one = start(BeginnerListen.class, new Intent());
		String[] toms = sentences(R.array.toms_dinner);
		assertEquals(21, toms.length);
		say(one, toms[20].split(" "));
		one.findViewById(R.id.btnOk).performClick();
		assertEquals(sortedWords(toms[0]), shownWords(one));
		assertEquals(R.raw.toms1, clip(one.mp));
		pause(one);
		assertEquals(0, prefs().getInt("index_listen_toms", -1));
	}

	@Test
	public void wrongAnswerTurnsRedShowsTheSentenceAndCleanClearsIt() {
		BeginnerListen one = start(BeginnerListen.class, new Intent());
		String sentence = sentences(R.array.toms_dinner)[0];
		// Only the second word is tapped, so the built sentence is wrong.
		say(one, sentence.split(" ")[1]);
		one.findViewById(R.id.btnOk).performClick();
		assertEquals(Color.RED, view(one, R.id.textListenPredl).getCurrentTextColor());
		assertEquals(sentence, view(one, R.id.textListenOtvet).getText().toString());
		assertEquals(sortedWords(sentence), shownWords(one));

		one.findViewById(R.id.btnClean).performClick();
		assertEquals("", view(one, R.id.textListenPredl).getText().toString());
		assertEquals("", view(one, R.id.textListenOtvet).getText().toString());
		assertEquals(Color.BLACK, view(one, R.id.textListenPredl).getCurrentTextColor());
		pause(one);
		// A wrong answer does not move the stored index off 0.
		assertEquals(0, prefs().getInt("index_listen_toms", -1));
	}
}
