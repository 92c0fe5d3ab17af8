/*
 * Runs a picture-to-word quiz over a range of word indices passed in the launching intent. Each
 * round shows an image and four English words as a shuffled list, and a tap swaps the list for a
 * coloured button showing the chosen word. Tapping that button loads the next round from a
 * shuffled index order that wraps around, so rounds repeat until the progress bar fills. Progress
 * and the sound flag are kept in shared preferences, read in onCreate and onStart and written in
 * onPause, which also finishes the activity.
 */
package sk.dorvito.poliglotwordsnew;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class BeginnerTest extends ActionBarActivity {
	 MediaPlayer mp = new MediaPlayer();
	 WordsBeginner wordsBeginner = new WordsBeginner();
	 SoundsBeginner soundsBeginner = new SoundsBeginner();
	 ImageButton imageButtonImage;
	 LinearLayout listLayoutImage;
	 LinearLayout listLayoutSmena;
	 ListView listViewSlova;
	 TextView textViewEngSlova;
	 private Menu menu;
	 TextView textViewViborSlova;
	 TextView textPravilno;
	 Button buttonSmena;
	 ArrayList<String> arrayEnglishList;
	 String vibor;
	 String slovo;
	 ProgressBar progressBar;
	 /**
	  * Quiz score shown on the bar: a correct answer adds 1 and a wrong one subtracts 2. The range
	  * runs from 0 to max_umnozit.
	  */
	 int progress_test;
	 
	 public static final String APP_PREFERENCES_PROGRESS_TEST = "progress_test"; // для прогрессБар
   public static final String PREF_SOUND = "sound"; // для звука
	 public static final String APP_PREFERENCES = "mysettings";
	 SharedPreferences mSettings;
	 
	 /**
	  * When false, each answer plays the word's clip; the menu item toggles it.
	  */
	 boolean sound;
	 /**
	  * Records whether the last answer was right; both button branches reload the next round
	  * either way.
	  */
	 boolean prav = true;
	 
	 int max;
	 int min_test;
	 int max_test;
	 int max_umnozit;
	 int index_random;
	 int matchParent = LinearLayout.LayoutParams.MATCH_PARENT;
	 /**
	  * Position in mSolutionArray of the current round; it wraps to 0 after the last entry.
	  */
	 int spisok_mix = 0;
				
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
			 super.onCreate(savedInstanceState);
			 setContentView(R.layout.activity_test2);
	 
	 LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(matchParent, matchParent); // параметры разметки
	 
	 mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE); // для прогресса и звука
	 /*========ProgressBar==========*/
	 progressBar = (ProgressBar)findViewById(R.id.progressBar1);
   AdRequest adRequest = new AdRequest.Builder().build();
	 progress_test = mSettings.getInt(APP_PREFERENCES_PROGRESS_TEST, 0);
	 progressBar.setProgress(progress_test);
	 
	 sound = mSettings.getBoolean(PREF_SOUND, false);
	 Intent intent = getIntent();
	 // With no extras both bounds stay 0, so max is 0 and reading mSolutionArray[0] below throws;
	 // callers must pass konec_temy greater than nacalo_temy.
	 min_test = intent.getIntExtra("nacalo_temy", min_test);
	 max_test = intent.getIntExtra("konec_temy", max_test);
	 // Example: nacalo_temy 10 and konec_temy 15 give max 5, indices 10..14, and a bar maximum of
	 // 10, so each word must on average be answered twice.
	 max = max_test - min_test;
	 max_umnozit = max*2;
	 progressBar.setMax(max_umnozit);
	 /*=============рандомно массив===============*/
		int[] mSolutionArray = new int[max];
		for (int i=0; i<mSolutionArray.length; i++) {
		    // Post-increment fills the array with min_test, min_test+1, …; min_test itself ends
		    // equal to max_test.
		    mSolutionArray[i] = min_test++;
		}
		shuffleArray(mSolutionArray);
	 
		 index_random = mSolutionArray[spisok_mix]; 
	 
		 final Resources res = getResources(); // для работы с drawable
	  
	 /*============ImageButton===================*/
	 imageButtonImage = new ImageButton(this);
	 imageButtonImage.setBackgroundColor(Color.WHITE);
	 imageButtonImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
	 imageButtonImage.setImageDrawable(res.getDrawable(wordsBeginner.wordsBeginner[index_random]));
	 listLayoutImage = (LinearLayout)findViewById(R.id.listLayoutImage);
	 listLayoutImage.addView(imageButtonImage, lParams);
	 
	 /*========ListView=============*/
	 listLayoutSmena = (LinearLayout)findViewById(R.id.listLayoutSmena);
	 listViewSlova = new ListView(this);
	 
	 
	 
	 // The same index_random selects the image in wordsBeginner, the clip in soundsBeginner and
	 // the word here, so these arrays are read in parallel.
	 String[] arrayEnglish = res.getStringArray(R.array.ang_slova);
	 arrayEnglishList = new ArrayList<String>();
	 arrayEnglishList.addAll(Arrays.asList(arrayEnglish));
	 final String[] listEngChoices = new String[4];
	 final ArrayList<String> mixChoices = new ArrayList<>();
	 
	 final ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.my_list_item, mixChoices);
	 textViewEngSlova = new TextView(this);
	 textViewViborSlova = new TextView(this);
	 textViewEngSlova.setText(arrayEnglishList.get(index_random));
	 slovo = textViewEngSlova.getText().toString();
	 buttonSmena = new Button(this, null, android.R.attr.borderlessButtonStyle);
   buttonSmena.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size));
   buttonSmena.setTextColor(Color.parseColor("#006400"));

	 textPravilno = (TextView) findViewById(R.id.textPravilno);
	 listLayoutSmena.addView(listViewSlova);
	 
	 mixChoices.clear();
	 // The four choices are the correct word plus the next three entries of ang_slova. This needs
	 // index_random+4 to be no more than the array length, or arraycopy throws.
	 System.arraycopy(arrayEnglish, index_random, listEngChoices, 0, 4);
	 mixChoices.addAll(Arrays.asList(listEngChoices));
	 Collections.shuffle(mixChoices); // ListView в random
	 listViewSlova.setAdapter(adapter2);
	 // Frees the player created at field initialisation before it is replaced with one for the
	 // current word.
	 mp.release();
	 mp = MediaPlayer.create(this, soundsBeginner.soundsBeginner[index_random]);
	 
	 /*==================ListView Выбор слова==================*/
	 listViewSlova.setOnItemClickListener(new AdapterView.OnItemClickListener() {
 		 public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id) {
			textViewViborSlova = (TextView)itemClicked;
			vibor = textViewViborSlova.getText().toString();
			
			// Answers are judged by comparing the tapped row's text with the expected word, not by
			// position.
			if (slovo.equals(vibor)) { // если слово правильно выбрано
				listLayoutSmena.removeView(listViewSlova);
				buttonSmena.setText(slovo);
				buttonSmena.setTextColor(Color.parseColor("#009900"));
				listLayoutSmena.addView(buttonSmena, lParams);
				prav = true; // для нажатия на imageButtonImage
				// Progress rises by one per correct answer while it is not already past the
				// maximum.
				if (progress_test != max_umnozit+1) {
					progress_test = progress_test + 1;
				    progressBar.setProgress(progress_test); // двигаем ProgressBar
				}
				if (progress_test >= max_umnozit) {
					// The value is set past the maximum, but test_finish resets it to 0, and that
					// 0 is what onPause then saves.
					progress_test = max_umnozit + 1;
					test_finish();
				}
				
				mp.release();
				mp = MediaPlayer.create(BeginnerTest.this, soundsBeginner.soundsBeginner[index_random]);
				// The clip is created whether or not it plays, so mp always holds the current
				// word's sound when onPause releases it.
				if (sound == false) { // звук не Mute
					mp.start();
				}
				// The index advances now, so the following button tap already shows the next word.
				spisok_mix++; // увеличиваем на 1 

				if (spisok_mix == mSolutionArray.length) {
				 spisok_mix = 0;
				}
				index_random = mSolutionArray[spisok_mix];
			}
			else {
				listLayoutSmena.removeView(listViewSlova);
				buttonSmena.setText(vibor);
      buttonSmena.setTextColor(Color.RED);
      listLayoutSmena.addView(buttonSmena, lParams);
				textPravilno.setBackgroundColor(Color.parseColor("#E0E0E0"));
				textPravilno.setText(slovo);
				textPravilno.setGravity(Gravity.CENTER);
				prav = false; // для нажатия на imageButtonImage
				// Example: progress 3 becomes 1. Progress 1 becomes -1, is passed to the bar and
				// is only then reset to 0 below, so the stored value never goes negative.
				if (progress_test != max_umnozit) {
					progress_test = progress_test - 2;
				    progressBar.setProgress(progress_test); // двигаем ProgressBar
				}
				
				if (progress_test <= 0) {
					progress_test = 0;
				}
				
				mp.release();
				mp = MediaPlayer.create(BeginnerTest.this, soundsBeginner.soundsBeginner[index_random]);
				if (sound == false) { // звук не Mute
					mp.start();
				}
				
				spisok_mix++; 

				if (spisok_mix == mSolutionArray.length) {	
					spisok_mix = 0;
				}
				index_random = mSolutionArray[spisok_mix];
			 }
		 }
      	 });
		
	 /*==============Возвращаем Button для выбора слова в ListView====================*/
	 View.OnClickListener clickButtonSmena = new View.OnClickListener() {
				public void onClick(View v) {
					// Both branches rebuild the next round the same way; the wrong-answer branch
					// also blanks the revealed correct word.
					if (prav == true) { // если слово выбрано правильно
						imageButtonImage.setImageDrawable(res.getDrawable(wordsBeginner.wordsBeginner[index_random]));
						listLayoutSmena.removeView(buttonSmena);
						textPravilno.setBackgroundColor(Color.parseColor("#FFFFFF"));
						textViewEngSlova.setText(arrayEnglishList.get(index_random));
						slovo = textViewEngSlova.getText().toString();
						listLayoutSmena.addView(listViewSlova);
						mixChoices.clear();
						System.arraycopy(arrayEnglish, index_random, listEngChoices, 0, 4);
						mixChoices.addAll(Arrays.asList(listEngChoices));
						Collections.shuffle(mixChoices); // ListView в random
						listViewSlova.setAdapter(adapter2);
					}
					else {
						imageButtonImage.setImageDrawable(res.getDrawable(wordsBeginner.wordsBeginner[index_random]));
						textViewEngSlova.setText(arrayEnglishList.get(index_random));
						slovo = textViewEngSlova.getText().toString();
						listLayoutSmena.removeView(buttonSmena);
						textPravilno.setBackgroundColor(Color.parseColor("#FFFFFF"));
						listLayoutSmena.addView(listViewSlova);
						mixChoices.clear();
						System.arraycopy(arrayEnglish, index_random, listEngChoices, 0, 4);
						mixChoices.addAll(Arrays.asList(listEngChoices));
						Collections.shuffle(mixChoices); // ListView в random
						listViewSlova.setAdapter(adapter2);
						textPravilno.setText(" ");	
					}	
				}
			};		
			buttonSmena.setOnClickListener(clickButtonSmena);			
 }
	 
	 
	 public void test_finish() {
		// Resetting here means the next test starts from an empty bar once onPause saves the
		// value.
		progress_test = 0;
		Intent intent = new Intent(this, Test_finish.class);
		startActivity(intent);
	}
	 
	public void displayInterstitial() {
  }
	 
	/*=================Когда приложение свернуто или программно нажата кнока НОМЕ=================*/
	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putInt(APP_PREFERENCES_PROGRESS_TEST, progress_test); // записываем значение ProgressBar по ключу "progress_test"
		editor.putBoolean(PREF_SOUND, sound); // записываем состояние звука
		// commit writes synchronously, so the values are stored before the activity finishes
		// below.
		editor.commit();
		mp.release();
   	    mp = null; // освобождение ресурсов и закрытие активности
   	    // Finishing on every pause means leaving the screen ends the quiz; only the saved progress
   	    // and sound flag survive.
   	    finish();
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main2, menu);
		this.menu = menu;
		// Item 0 is the mute toggle; its icon reflects the loaded sound flag.
		if (sound == false) {
			menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.mute_on));
		}	
		else {
			menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.mute_off));
		}	
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean res = true;
		if (item.getItemId() == R.id.mute) {
			// Flips the flag and swaps the icon; the new value is saved in onPause.
			if (sound == false) {
				sound = true;
				menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.mute_off));
			}	
			else {
				sound = false;
				menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.mute_on));
			}	
		}
		else res = super.onOptionsItemSelected(item);
		return res;
	}
	
	/**
	 * Back opens MainActivity2 explicitly and closes this screen instead of returning through the
	 * back stack.
	 */
	public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity2.class);
		startActivity(intent);
		this.finish();
    }
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs after onCreate, so the player built there is released and rebuilt, and progress and
		// sound are read from preferences a second time.
		mp.release();
		mp = MediaPlayer.create(this, soundsBeginner.soundsBeginner[index_random]);
		progress_test = mSettings.getInt(APP_PREFERENCES_PROGRESS_TEST, 0);
		progressBar.setProgress(progress_test);
		sound = mSettings.getBoolean(PREF_SOUND, false);
	}
	
	 /**
	  * Fisher–Yates shuffle in place: each position from the end swaps with a random position at
	  * or before it, giving every order equal chance.
	  */
	 static void shuffleArray(int[] array) {
         int index;
         Random rnd = new Random();
         for (int i = array.length - 1; i > 0; i--) {
             index = rnd.nextInt(i + 1);
             // The check is required because an XOR swap of a slot with itself would zero the
             // value.
             if (index != i) {
                 array[index] ^= array[i];
                 array[i] ^= array[index];
                 array[index] ^= array[i];
             }
         }
    }
}
