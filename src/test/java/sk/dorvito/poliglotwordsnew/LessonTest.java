package sk.dorvito.poliglotwordsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import org.junit.Test;

/**
 * Drives the first topic's lesson from the menu. Each tap on the word button moves on one word,
 * plays that word's clip and releases the previous player. A full pass of 40 words opens the test,
 * and the test button answers with a dialog when the lesson is not passed or the test is already
 * passed.
 */
public class LessonTest extends Screens {

	/**
	 * The lesson's picture is the first child of listLayoutImage.
	 */
	private static ImageButton picture(BeginnerUrok lesson) {
		return (ImageButton) ((ViewGroup) lesson.findViewById(R.id.listLayoutImage)).getChildAt(0);
	}

	@Test
	public void wordsGoOnWithEachTapAndTheFirstFullPassOpensTheTest() {
		BeginnerUrok lesson = tap(menu(), R.id.btnPeople, BeginnerUrok.class);
		Button word = (Button) lesson.findViewById(R.id.button5);
		assertEquals("people", word.getText().toString());
		assertDrawable(lesson, R.drawable.people, picture(lesson).getDrawable());
		assertEquals(R.raw.people, clip(lesson.mp));
		assertTrue(lesson.mp.isPlaying());

		android.media.MediaPlayer first = lesson.mp;
		word.performClick();
		assertReleased(first);
		assertEquals("man", word.getText().toString());
		assertDrawable(lesson, R.drawable.man, picture(lesson).getDrawable());
		assertEquals(R.raw.man, clip(lesson.mp));
		ProgressBar progress = (ProgressBar) lesson.findViewById(R.id.progressBar);
		assertEquals(1, progress.getProgress());
		assertEquals(40, progress.getMax());

		// With the tap above this makes 40 taps, one full pass, so the word wraps back to "people"
		// and the progress wraps back to 0.
		for (int i = 1; i < 40; i++) {
			word.performClick();
		}
		assertEquals("people", word.getText().toString());
		assertEquals(0, progress.getProgress());
		assertEquals("Test is open!", shadowOf(dialog()).getMessage().toString());
		Button test = (Button) lesson.findViewById(R.id.btnTest);
		assertEquals(Color.parseColor("#009900"), test.getCurrentTextColor());

		BeginnerTest quiz = tap(lesson, R.id.btnTest, BeginnerTest.class);
		// The test is given the topic's word range, from index 0 up to 40.
		assertEquals(0, quiz.getIntent().getIntExtra("nacalo_temy", -1));
		assertEquals(40, quiz.getIntent().getIntExtra("konec_temy", -1));
	}

	@Test
	public void testButtonAsksForTheLessonFirstAndLocksOncePassed() {
		BeginnerUrok lesson = tap(menu(), R.id.btnPeople, BeginnerUrok.class);
		// Without a passed lesson the button only shows a dialog and starts nothing.
		lesson.findViewById(R.id.btnTest).performClick();
		assertEquals("Pass the lesson!", shadowOf(dialog()).getMessage().toString());
		assertEquals(null, shadowOf(lesson).getNextStartedActivity());

		// Storing a passed test and an open test makes the button show a dialog with an empty
		// message instead of starting the test again.
		prefs().edit().putInt("test_prosel", 1).putInt("test_otkrit", 1).commit();
		lesson = tap(menu(), R.id.btnPeople, BeginnerUrok.class);
		lesson.findViewById(R.id.btnTest).performClick();
		assertTrue(dialog().isShowing());
		assertEquals("", shadowOf(dialog()).getMessage().toString());
		assertEquals(null, shadowOf(lesson).getNextStartedActivity());
	}

	@Test
	public void pictureReplaysTheClipAndBackReturnsToTheMenu() {
		BeginnerUrok lesson = tap(menu(), R.id.btnPeople, BeginnerUrok.class);
		// Paused first, so the check below shows that tapping the picture restarted the clip.
		lesson.mp.pause();
		View picture = picture(lesson);
		picture.performClick();
		assertTrue(lesson.mp.isPlaying());
		lesson.onBackPressed();
		next(lesson, MainActivity2.class);
	}
}
