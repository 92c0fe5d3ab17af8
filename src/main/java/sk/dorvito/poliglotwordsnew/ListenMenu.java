/*
 * Menu of the listening drills: its two click handlers, wired from the layout, each start one
 * drill on top of this screen.
 */
package sk.dorvito.poliglotwordsnew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

/**
 * Listen menu: opens one of the two listening drills.
 */
public class ListenMenu extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listen_menu);
	}

	public void listenToms(View view) {
		Intent intent = new Intent(this, BeginnerListen.class);
		startActivity(intent);
	}

	public void listenBang(View view) {
		Intent intent = new Intent(this, BangBang.class);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Back goes to MainActivity2 and finishes this screen rather than returning to whatever
		// started it.
		Intent intent = new Intent(ListenMenu.this, MainActivity2.class);
		startActivity(intent);
		finish();
	}
}
