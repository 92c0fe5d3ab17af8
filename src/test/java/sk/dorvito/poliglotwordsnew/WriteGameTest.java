package sk.dorvito.poliglotwordsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Plays the spelling game. A word's clip plays, and the user taps letter buttons in the word's
 * order to fill the answer slots, at 10 points a letter. Each wrong tap spells one more letter of
 * WRONG, and the fifth wrong tap ends the game on the result screen, which keeps the record. Dealt
 * words are checked against the word and sound tables.
 */
public class WriteGameTest extends Screens {
	/**
	 * These arrays are the letter buttons to choose from, the answer slots they fill in order, and
	 * the five slots that spell WRONG.
	 */
	private static final int[] LETTERS = {R.id.btnBukva1, R.id.btnBukva2, R.id.btnBukva3, R.id.btnBukva4,
			R.id.btnBukva5, R.id.btnBukva6, R.id.btnBukva7, R.id.btnBukva8};
	private static final int[] ANSWER = {R.id.btnOtvet1, R.id.btnOtvet2, R.id.btnOtvet3, R.id.btnOtvet4,
			R.id.btnOtvet5, R.id.btnOtvet6, R.id.btnOtvet7, R.id.btnOtvet8};
	private static final int[] WRONG = {R.id.btnWrong1, R.id.btnWrong2, R.id.btnWrong3, R.id.btnWrong4,
			R.id.btnWrong5};

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps a letter button that holds the next letter of the word, or one that does not. */
	static void tapLetter(BeginnerWrite game, boolean right) {
		// The next letter the word needs is the one at index_bukva.
		String next = String.valueOf(game.slovo_array[game.index_bukva]);
		for (int id : LETTERS) {
			Button b = (Button) game.findViewById(id);
			String letter = b.getText().toString();
			// Empty or unclickable buttons are passed over; the first other button whose letter
			// matches as wanted is tapped.
			if (b.isClickable() && !letter.isEmpty() && letter.equals(next) == right) {
				b.performClick();
				return;
			}
		}
		throw new AssertionError("no such letter");
	}

	@Test
	public void lettersTappedInOrderFillTheAnswerAndScoreThenANewWordIsDealt() {
		BeginnerWrite game = tap(menu(), R.id.btnWrite, BeginnerWrite.class);
		String word = game.slovo;
		assertEquals(new SoundsBeginner().soundsBeginner[game.index_write], clip(game.mp));
		MediaPlayer heard = game.mp;
		game.slovowrite.performClick();
		assertReleased(heard);
		assertTrue(game.mp.isPlaying());
		// For every letter but the last, each tap fills its slot in blue and adds 10, so after
		// three letters the score reads 30.
		for (int i = 0; i < word.length() - 1; i++) {
			tapLetter(game, true);
			assertEquals(word.substring(i, i + 1), text(game, ANSWER[i]));
			assertEquals(Color.BLUE, ((TextView) game.findViewById(ANSWER[i])).getCurrentTextColor());
			assertEquals(String.valueOf(10 * (i + 1)), text(game, R.id.btnOcki));
		}
		heard = game.mp;
		// The last letter scores the word, releases the player and deals a new word with empty
		// slots and every letter clickable again.
		tapLetter(game, true);
		assertReleased(heard);
		assertEquals(String.valueOf(10 * word.length()), text(game, R.id.btnOcki));
		assertEquals(0, game.index_bukva);
		assertEquals("", text(game, R.id.btnOtvet1));
		assertEquals(game.slovo, game.getResources().getStringArray(R.array.ang_slova)[game.index_write]);
		assertEquals(new SoundsBeginner().soundsBeginner[game.index_write], clip(game.mp));
		for (int id : LETTERS) {
			assertTrue(game.findViewById(id).isClickable());
		}
	}

	/** The clip that plays as the game opens is let go once it ends. */
	@Test
	public void openingClipIsReleasedWhenItEnds() {
		// The activity is only created, so the clip begun in onCreate is still playing; idling the
		// main looper for two seconds lets it end, and then its player is released.
		ActivityController<BeginnerWrite> opening = Robolectric.buildActivity(BeginnerWrite.class, new Intent()).create();
		MediaPlayer first = opening.get().mp;
		assertTrue(first.isPlaying());
		opening.start();
		shadowMainLooper().idleFor(Duration.ofSeconds(2));
		assertReleased(first);
	}

	@Test
	public void wrongTapsSpellWrongAndTheFifthEndsTheGameWithTheScore() {
		BeginnerWrite game = tap(menu(), R.id.btnWrite, BeginnerWrite.class);
		// One right letter first scores 10, which the wrong taps leave unchanged.
		tapLetter(game, true);
		for (int i = 0; i < 4; i++) {
			tapLetter(game, false);
			assertEquals("WRONG".substring(i, i + 1), text(game, WRONG[i]));
			assertEquals(Color.RED, ((TextView) game.findViewById(WRONG[i])).getCurrentTextColor());
			assertEquals("", text(game, WRONG[i + 1]));
		}
		assertEquals("10", text(game, R.id.btnOcki));
		// The fifth wrong tap fills G and opens the result with the score; the wrong count is
		// stored as 0 once the game pauses.
		tapLetter(game, false);
		assertEquals("G", text(game, R.id.btnWrong5));
		BeginnerWriteFinish result = next(game, BeginnerWriteFinish.class);
		assertEquals("Your score: 10", text(result, R.id.textOcki));
		assertEquals(0, prefs().getInt("wrong", -1));
	}

	/** However many tests are passed, the words dealt are the ones that the tables hold. */
	@Test
	public void wordsAreDealtAfterPassedTests() {
		for (int passed : new int[] {1, 6}) {
			prefs().edit().putInt("test_prosel", passed).commit();
			BeginnerWrite game = start(BeginnerWrite.class, new Intent());
			for (int word = 0; word < 12; word++) {
				// The count is fixed from the word at the start, so each pass spells exactly one
				// word.
				for (int i = game.slovo.length(); i > 0; i--) {
					tapLetter(game, true);
				}
			}
			assertTrue(game.index_write < 40);
		}
	}

	@Test
	public void resultShowsTheRecordOrANewRecordAndKeepsIt() {
		// 30 is under the record of 50, so both are shown; leaving resets the score to 0 and keeps
		// the record at 50.
		prefs().edit().putInt("ocki", 30).putInt("record_write", 50).commit();
		BeginnerWriteFinish result = start(BeginnerWriteFinish.class, new Intent());
		assertEquals("Your score: 30", text(result, R.id.textOcki));
		assertEquals("Your record: 50", text(result, R.id.textRecord));
		tap(result, R.id.btnWriteFinish, MainActivity2.class);
		assertEquals(0, prefs().getInt("ocki", -1));
		assertEquals(50, prefs().getInt("record_write", 0));

		// 70 beats 50, so the result shows a new record and stores 70 when paused.
		prefs().edit().putInt("ocki", 70).commit();
		result = start(BeginnerWriteFinish.class, new Intent());
		assertEquals("NEW RECORD!!!", text(result, R.id.textRecord));
		pause(result);
		assertEquals(70, prefs().getInt("record_write", 0));
	}
}
