/*
 * Counts one more passed test as soon as the screen is created, and stores the count in the shared
 * preferences that MainActivity2 and the lessons read; its button and the back key both lead back
 * to MainActivity2.
 */
package sk.dorvito.poliglotwordsnew;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

/**
 * Test passed: stores one more passed test, which unlocks the next topic in MainActivity2 and marks
 * the lesson as passed.
 */
public class Test_finish extends ActionBarActivity {
	public static final String APP_PREFERENCES = "mysettings";
	public static final String PREF_TEST_PROSEL = "test_prosel";
	SharedPreferences mSettings;
	int test_prosel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_finish);

		mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
		// A missing key reads as 0, so the first pass stores 1.
		test_prosel = mSettings.getInt(PREF_TEST_PROSEL, 0) + 1;

		SharedPreferences.Editor editor = mSettings.edit();
		editor.putInt(PREF_TEST_PROSEL, test_prosel);
		editor.commit();
	}

	public void testFinish(View v) {
		Intent intent = new Intent(Test_finish.this, MainActivity2.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// testFinish ignores its view, so null is enough here.
		testFinish(null);
	}
}
