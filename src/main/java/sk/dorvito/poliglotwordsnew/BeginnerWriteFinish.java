/*
 * Shows the result of a finished spelling game: the score saved under "ocki" and either the stored
 * best or a new-record notice. A score above the stored record becomes the new record in memory.
 * onPause writes that record back and resets the stored score to 0, so the next game starts from
 * zero. Both exits, the button and Back, open MainActivity2.
 */
package sk.dorvito.poliglotwordsnew;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;

public class BeginnerWriteFinish extends ActionBarActivity
{
	public static final String APP_PREFERENCES = "mysettings"; // Имя файла настроек
	/**
	 * Best score of the spelling game; it is stored only here.
	 */
	public static final String PREF_RECORD_WRITE = "record_write";
    public static final String PREF_OCKI = "ocki";

    TextView textOcki, textRecord;
    SharedPreferences mSettings; // Файл с настройками
    int ocki = 0, record_write = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beginner_write_finish);

        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE); // Считываем сохраненные настройки

        // Score that BeginnerWrite saved in its onPause before this screen was created.
        ocki = mSettings.getInt(PREF_OCKI, 0);
        record_write = mSettings.getInt(PREF_RECORD_WRITE, 0);

        textRecord = (TextView) findViewById(R.id.textRecord);
        textOcki = (TextView) findViewById(R.id.textOcki);

        // Only a strictly higher score counts: with record 120, a score of 130 shows the
        // new-record text, while a score of 120 shows "Your record: 120".
        if (ocki > record_write){
            textRecord.setText("NEW RECORD!!!");
            // Held in memory only; onPause writes it to preferences.
            record_write = ocki;
        }
        else {
            textRecord.setText("Your record: " + record_write);
        }

        textOcki.setText("Your score: " + ocki);

	}
	
	/**
	 * Button handler; it opens MainActivity2, and this screen then closes through onPause.
	 */
	public void writeFinish(View v) {
        Intent intent = new Intent(BeginnerWriteFinish.this, MainActivity2.class);
        startActivity(intent);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The score is set to 0 before saving, so the next spelling game starts from 0 whichever
        // way this screen is left.
        ocki = 0;

        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt(PREF_OCKI, ocki);
        editor.putInt(PREF_RECORD_WRITE, record_write);
        editor.commit();

        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(BeginnerWriteFinish.this, MainActivity2.class);
        startActivity(intent);
        finish();
    }

    public void displayInterstitial() {}
}
