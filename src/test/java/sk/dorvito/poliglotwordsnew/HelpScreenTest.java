/*
 * Follows the help screen as the app reaches it from the menu: its clip, its replay button, its
 * back key, and the two buttons that lead to the first topic's lesson and test.
 */
package sk.dorvito.poliglotwordsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ProgressBar;

import org.junit.Test;

import java.util.Arrays;

public class HelpScreenTest extends Screens {

	@Test
	public void helpFromTheMenuPlaysItsClipReplaysItAndOpensTheFirstLesson() {
		Help help = tap(menu(), R.id.btnHelp, Help.class);
		assertEquals(R.raw.help, clip(help.mp));
		assertTrue(help.mp.isPlaying());
		// Pausing first lets the next isPlaying check show that the replay button started the clip
		// again.
		help.mp.pause();
		help.findViewById(R.id.btnHelpSound).performClick();
		assertEquals(R.raw.help, clip(help.mp));
		assertTrue(help.mp.isPlaying());

		help.onBackPressed();
		// Reading the started intent here also takes it off the queue, so the tap below finds the
		// lesson's intent and not this one.
		assertEquals(MainActivity2.class.getName(),
				shadowOf(help).getNextStartedActivity().getComponent().getClassName());
		BeginnerUrok lesson = tap(help, R.id.btnHelpWords, BeginnerUrok.class);
		assertEquals(true, lesson.temu_ne_prosel);
		assertEquals(40, lesson.konec_temy);
		assertEquals(R.raw.people, clip(lesson.mp));
	}

	@Test
	public void helpTestIsTheTestOverTheFirstTopic() {
		Help help = tap(menu(), R.id.btnHelp, Help.class);
		BeginnerTest quiz = tap(help, R.id.btnHelpTest, BeginnerTest.class);
		assertEquals(80, ((ProgressBar) quiz.findViewById(R.id.progressBar1)).getMax());
		String[] words = quiz.getResources().getStringArray(R.array.ang_slova);
		assertTrue(Arrays.asList(words).subList(0, 40).contains(quiz.slovo));
	}
}
