package sk.dorvito.poliglotwordsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

/**
 * Exercises the test screen over the first topic. Each round asks one word with four choices. A
 * right choice adds 1 to the progress, and a wrong one takes 2 off but stops at 0. The word button
 * deals the next round, and reaching the end of the bar opens Test_finish, which unlocks the next
 * topic.
 */
public class QuizTest extends Screens {

	private BeginnerTest peopleTest() {
		return start(BeginnerTest.class, new Intent().putExtra("nacalo_temy", 0).putExtra("konec_temy", 40));
	}

	/** Taps a right or a wrong one of the four choices; returns the word tapped. */
	static String choose(BeginnerTest quiz, boolean right) {
		// The four choices are the items of the ListView that is the first child of
		// listLayoutSmena.
		ListView list = (ListView) ((ViewGroup) quiz.findViewById(R.id.listLayoutSmena)).getChildAt(0);
		assertEquals(4, list.getAdapter().getCount());
		// Builds the item views so that performItemClick has a view to click.
		shadowOf(list).populateItems();
		for (int i = 0; i < 4; i++) {
			String word = (String) list.getAdapter().getItem(i);
			// Picks the first item whose match with the asked word equals the wanted answer.
			if (word.equals(quiz.slovo) == right) {
				shadowOf(list).performItemClick(i);
				return word;
			}
		}
		throw new AssertionError("no such choice");
	}

	private static int progress(BeginnerTest quiz) {
		return ((ProgressBar) quiz.findViewById(R.id.progressBar1)).getProgress();
	}

	@Test
	public void rightChoiceTurnsGreenWrongTurnsRedAndTheWordButtonDealsTheNext() {
		BeginnerTest quiz = peopleTest();
		String asked = quiz.slovo;
		MediaPlayer asking = quiz.mp;
		assertEquals(asked, choose(quiz, true));
		assertReleased(asking);
		Button word = quiz.buttonSmena;
		assertEquals(asked, word.getText().toString());
		assertEquals(Color.parseColor("#009900"), word.getCurrentTextColor());
		assertEquals(1, progress(quiz));
		assertTrue(quiz.mp.isPlaying());

		// The word button deals the next round, whose picture is the table's drawable at
		// index_random.
		word.performClick();
		ImageButton picture = (ImageButton) ((ViewGroup) quiz.findViewById(R.id.listLayoutImage)).getChildAt(0);
		assertDrawable(quiz, new WordsBeginner().wordsBeginner[quiz.index_random], picture.getDrawable());
		asked = quiz.slovo;
		MediaPlayer answered = quiz.mp;
		String wrong = choose(quiz, false);
		assertReleased(answered);
		assertEquals(wrong, word.getText().toString());
		assertEquals(Color.RED, word.getCurrentTextColor());
		assertEquals(asked, ((TextView) quiz.findViewById(R.id.textPravilno)).getText().toString());
		// Progress was 1, and 1 minus 2 stops at 0.
		assertEquals(0, progress(quiz));
	}

	@Test
	public void progressGainsOneLosesTwoAndStopsAtZero() {
		// Starting from 3: a right answer gives 4, a wrong one gives 2, another wrong gives 0, and
		// a further wrong stays at 0 with no screen started.
		prefs().edit().putInt("progress_test", 3).commit();
		BeginnerTest quiz = peopleTest();
		choose(quiz, true);
		assertEquals(4, quiz.progress_test);
		quiz.buttonSmena.performClick();
		choose(quiz, false);
		assertEquals(2, quiz.progress_test);
		quiz.buttonSmena.performClick();
		choose(quiz, false);
		assertEquals(0, quiz.progress_test);
		quiz.buttonSmena.performClick();
		choose(quiz, false);
		assertEquals(0, quiz.progress_test);
		assertEquals(null, shadowOf(quiz).getNextStartedActivity());
	}

	@Test
	public void everyPeopleWordIsAskedWithFourChoices() {
		BeginnerTest quiz = peopleTest();
		Set<String> asked = new HashSet<>();
		// 40 rounds ask 40 different words, so none of the topic's words is asked twice.
		for (int i = 0; i < 40; i++) {
			asked.add(choose(quiz, true));
			quiz.buttonSmena.performClick();
		}
		assertEquals(40, asked.size());
		assertTrue(asked.contains("mouth"));
	}

	/** Test_finish stores the pass: the menu undims the next topic and the lesson counts as passed. */
	@Test
	public void lastRightAnswerPassesTheTestAndUnlocksTheNextTopic() {
		// Progress 79 is one short of the bar's maximum of 80, so one right answer passes;
		// test_otkrit opens the lesson's test button.
		prefs().edit().putInt("progress_test", 79).putInt("test_otkrit", 1).commit();
		BeginnerUrok lesson = tap(menu(), R.id.btnPeople, BeginnerUrok.class);
		BeginnerTest quiz = tap(lesson, R.id.btnTest, BeginnerTest.class);
		choose(quiz, true);
		Test_finish passed = next(quiz, Test_finish.class);
		assertEquals(1, prefs().getInt("test_prosel", 0));
		// Passing stores the pass count and resets the progress to 0.
		assertEquals(0, prefs().getInt("progress_test", -1));

		MainActivity2 menu = tap(passed, R.id.btnTestFinish, MainActivity2.class);
		// After one pass the second topic is undimmed, while the third stays at half alpha.
		assertEquals(1f, menu.findViewById(R.id.btnHouse).getAlpha(), 0f);
		assertEquals(0.5f, menu.findViewById(R.id.btnFood).getAlpha(), 0f);
		lesson = tap(menu, R.id.btnPeople, BeginnerUrok.class);
		assertEquals(false, lesson.temu_ne_prosel);
	}
}
