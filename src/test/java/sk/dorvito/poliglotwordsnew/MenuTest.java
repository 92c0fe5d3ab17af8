package sk.dorvito.poliglotwordsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

/**
 * Checks the launcher menu: which topics are dimmed, the back key, the mute item on every screen,
 * and the share, rate and PRO buttons.
 */
public class MenuTest extends Screens {

	@Test
	public void launcherShowsTopicsWithTheLockedOnesDimmedAndBackLeaves() {
		MainActivity2 menu = menu();
		// With nothing stored, only the first topic is fully opaque and the others are at half
		// alpha.
		assertEquals(1f, menu.findViewById(R.id.btnPeople).getAlpha(), 0f);
		for (int id : new int[] {R.id.btnHouse, R.id.btnFood, R.id.btnNumber, R.id.btnCalendar,
				R.id.btnAnimal, R.id.btnClothes, R.id.btn1, R.id.btn2}) {
			assertEquals(0.5f, menu.findViewById(id).getAlpha(), 0f);
		}
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}

	/** Each screen reads the flag that the one before stored, and its mute item turns it over. */
	@Test
	public void muteTogglesFlagAndIconOnEveryScreenAndReachesTheNext() {
		// Lesson and test screens need the word range; the other screens are given the same
		// extras.
		Intent lesson = new Intent().putExtra("nacalo_temy", 0).putExtra("konec_temy", 40);
		Class<?>[] screens = {MainActivity2.class, BeginnerUrok.class, BeginnerTest.class,
				BeginnerWrite.class, Help.class, BeginnerListen.class, BangBang.class};
		boolean muted = false;
		for (Class<?> screen : screens) {
			Activity a = start(screen.asSubclass(Activity.class), new Intent(lesson));
			Menu m = new RoboMenu(a);
			a.onCreateOptionsMenu(m);
			// The icon follows the stored flag: mute_on while the flag is false, mute_off once it
			// is true.
			assertDrawable(a, muted ? R.drawable.mute_off : R.drawable.mute_on, m.getItem(0).getIcon());
			assertTrue(a.onOptionsItemSelected(m.findItem(R.id.mute)));
			muted = !muted;
			assertDrawable(a, muted ? R.drawable.mute_off : R.drawable.mute_on, m.getItem(0).getIcon());
			// The flag reaches the preferences only when the screen pauses, and the next screen
			// reads it from there.
			pause(a);
			assertEquals(screen.getSimpleName(), muted, prefs().getBoolean("sound", false));
		}
	}

	@Test
	public void shareSendsAndRateOpensTheStoreLink() {
		MainActivity2 menu = menu();
		String link = "https://play.google.com/store/apps/details?id=sk.dorvito.poliglotwordsnew";
		menu.findViewById(R.id.btnShare).performClick();
		Intent share = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));
		menu.findViewById(R.id.btnRate).performClick();
		Intent rate = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(link, rate.getDataString());
	}

	@Test
	public void houseOffersTheProVersionAndOkOpensItsStorePage() {
		MainActivity2 menu = menu();
		menu.findViewById(R.id.btnHouse).performClick();
		assertEquals("Buy PRO version?", shadowOf(dialog()).getTitle().toString());
		// The button's click reaches the dialog's listener through a main-looper message, so the
		// looper is run before the started intent is read.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(menu).getNextStartedActivity();
		// The PRO page is under a different package id from the one shared and rated above.
		assertEquals("market://details?id=sk.dorvito.poliglotwordsnewjapan", store.getDataString());
	}
}
