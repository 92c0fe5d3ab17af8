package sk.dorvito.poliglotwordsnew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashMap;
import java.util.Map;

/** Helpers for the tests: screens are started and followed as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
	final Context context = RuntimeEnvironment.getApplication();
	private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

	@Before
	public void tellHostWhatTheClipsAre() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
	}

	SharedPreferences prefs() {
		return context.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
	}

	<T extends Activity> T start(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		controllers.put(controller.get(), controller);
		return controller.get();
	}

	/** The launcher of the manifest, as the phone starts it. */
	MainActivity2 menu() {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity2.class.getName(), launch.getComponent().getClassName());
		return start(MainActivity2.class, launch);
	}

	/** Taps a view of the screen and returns the screen that the tap started. */
	<T extends Activity> T tap(Activity from, int id, Class<T> expected) {
		from.findViewById(id).performClick();
		return next(from, expected);
	}

	/** Pauses the screen (it stores its values then) and starts the screen it asked for. */
	<T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		pause(from);
		return start(expected, intent);
	}

	void pause(Activity screen) {
		controllers.get(screen).pause();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void assertDrawable(Context context, int expected, Drawable actual) {
		assertEquals(context.getResources().getDrawable(expected).getConstantState(), actual.getConstantState());
	}

	static int clip(android.media.MediaPlayer mp) {
		return shadowOf(mp).getSourceResId();
	}

	/** A player that was replaced has been let go. */
	static void assertReleased(android.media.MediaPlayer mp) {
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
	}
}
