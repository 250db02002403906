/*
 * A multiple-choice quiz screen that reads a JSON question set from an asset, shows one question
 * at a time and scores the checked option each time Next is pressed. The listener on Next records
 * each choice in selectedArray and moves index_cau forward. After the last question it shows a
 * result dialog. That dialog's review button restarts this same class with the "reviewed" flag and
 * the recorded choices, so the run can be replayed with the correct options coloured blue. The
 * best score goes to SharedPreferences under bestScoreKey when num_correct beats the stored best.
 * The question count goes under totalKey on pause and on back.
 */
package com.solmevan.gramtest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solmevan.nguphaptienganh.R;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdjectiveBPractice extends Activity{

	/**
	 * Static, so every instance of this class shares it. onCreate, the review button, the end of a
	 * review and onBackPressed all set it back to 0.
	 */
	static int index_cau = 0;
	static int num_correct = 0;
	/**
	 * In review mode this is replaced by the "selectedarray" extra. It is indexed by question and
	 * holds 1 to 4 for options A to D, or 0 when nothing was checked.
	 */
	int[] selectedArr;

	private InterstitialAd interstitialAd;
	
	public static final String MY_PREFS_NAME = "MyPrefsFileGrammar";
	private boolean isReviewing = false;
	Boolean review = false;
	private TextView tvBest;
	/**
	 * besth2 is the stored best read in onCreate. bestScoreh2 starts at 0 and is only loaded from
	 * prefs at the end of a test whose score exceeds it.
	 */
	int bestScoreh2, besth2;
	// The asset and the preference keys of this topic; AdjectiveAPractice gives its own.
	String assetName = "Practice/Adjectives Part Two.html";
	String bestScoreKey = "bestscoreh2";
	String totalKey = "total2";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.prac_grammar_inuse);
		
		final TextView tvQuestion = (TextView) findViewById(R.id.tvQuestion);
		final TextView tvCurrent = (TextView) findViewById(R.id.current_cau);
		TextView tvTotal = (TextView) findViewById(R.id.total_cau);
		final RadioGroup rgAnswer = (RadioGroup) findViewById(R.id.radioGroup1);
		tvBest = (TextView) findViewById(R.id.txtBest);
		final RadioButton ansA = (RadioButton) findViewById(R.id.radio0);
		final RadioButton ansB = (RadioButton) findViewById(R.id.radio1);
		final RadioButton ansC = (RadioButton) findViewById(R.id.radio2);
		final RadioButton ansD = (RadioButton) findViewById(R.id.radio3);
		Button btNext = (Button) findViewById(R.id.btNext);
		
		final List<String> correctAnswer = new ArrayList<String>();
		final List<String> ans1_arr = new ArrayList<String>();
		final List<String> ans2_arr = new ArrayList<String>();
		final List<String> ans3_arr = new ArrayList<String>();
		final List<String> ans4_arr = new ArrayList<String>();
		StringBuffer sb = new StringBuffer();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(getAssets().open(assetName)));
			String temp;
			// The first line of the asset is discarded. The remaining lines are joined without
			// newlines to form the JSON text.
			br.readLine();
			while((temp=br.readLine())!=null)
			sb.append(temp);
		} catch (IOException e) {
			e.printStackTrace();
		}   

		finally{
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String myjsonstring=sb.toString();

		try {

			// If parsing fails, the JSONException is caught and the lists stay empty or partly
			// filled. With zero questions nothing is displayed.
			JSONObject jsonObjMain1 = new JSONObject(myjsonstring);
			jsonObjMain1.getString("Mainhd");

			//Get the instance of JSONArray that contains JSONObjects
			JSONObject jsonObjMain = new JSONObject(myjsonstring);
			JSONArray jsonArray = jsonObjMain.getJSONArray("Sub");

			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject jsonObj = jsonArray.getJSONObject(i);

				// These reads throw before any add if a key is missing, so a bad entry ends the
				// loop and the five lists stay the same length.
				jsonObj.getString("quetn");
				jsonObj.getString("Answr");
				jsonObj.getString("optns");
				jsonObj.getString("4");
				jsonObj.getString("3");
				jsonObj.getString("2");
				jsonObj.getString("1");

				questions_arr.add(jsonObj.getString("quetn"));
				correctAnswer.add(jsonObj.getString("Answr"));
				// Keys "1" to "4" fill buttons A to D. "Answr" holds the correct number as text,
				// which is compared with selectedIndex converted to a string.
				ans4_arr.add(jsonObj.getString("4"));
				ans3_arr.add(jsonObj.getString("3"));
				ans2_arr.add(jsonObj.getString("2"));
				ans1_arr.add(jsonObj.getString("1"));

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		selectedArr = new int[100];
		if(getIntent().getExtras()!=null){
			review = getIntent().getExtras().getBoolean("reviewed");
		}
		index_cau = 0;
		num_correct = 0;
		// Overwritten below whenever prefs are available.
		besth2 = num_correct;


		SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
		if (prefs != null) {
			besth2 = prefs.getInt(bestScoreKey, 0); //0 is the default value
		}

		// On entry num_correct and bestScoreh2 are both 0, so a stored best of 7 shows "7". A
		// stored best of 0 fails the first two tests and shows "0".
		if(besth2>0 && num_correct<=besth2 && besth2 > bestScoreh2){
			tvBest.setText(besth2+"");
		}else if(num_correct>bestScoreh2){
			tvBest.setText(num_correct+"");
		}else {
			tvBest.setText(bestScoreh2+"");
		}
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			selectedArr = extras.getIntArray("selectedarray");
		}
		for(int i = 0; i < questions_arr.size(); i++)
			System.out.print(selectedArr[i]+" ");

		// 1A, 2B,3C
		if(questions_arr.size() > 0) {
			if (index_cau < questions_arr.size()) {
				tvQuestion.setText(questions_arr.get(index_cau));
				ansA.setText(ans1_arr.get(index_cau));
				ansB.setText(ans2_arr.get(index_cau));
				ansC.setText(ans3_arr.get(index_cau));
				ansD.setText(ans4_arr.get(index_cau));
				tvCurrent.setText((index_cau + 1) + "");
				tvTotal.setText((questions_arr.size()) + "");

				System.out.println("PractiseDemo.onCreate() review = "+review);
				// Review colours the correct option blue and re-checks the option chosen in the
				// earlier run.
				if (review && index_cau < questions_arr.size()) {
					switch (Integer.parseInt(correctAnswer.get(index_cau))) {
						case 1:
							ansA.setTextColor(Color.BLUE);
							break;
						case 2:
							ansB.setTextColor(Color.BLUE);
							break;
						case 3:
							ansC.setTextColor(Color.BLUE);
							break;
						case 4:
							ansD.setTextColor(Color.BLUE);
							break;
						default:
							break;
					}

					switch (selectedArr[index_cau]) {
						case 1:
							ansA.setChecked(true);
							break;
						case 2:
							ansB.setChecked(true);
							break;
						case 3:
							ansC.setChecked(true);
							break;
						case 4:
							ansD.setChecked(true);
							break;
						default:
							break;
					}
				}
			}
		}
		// Choices of this run, written at position k and handed to the review intent. It has 100
		// slots, one per answered question.
		final int selectedArray[] = new int[100];
		btNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Record the chosen answer and score it
				int selectedId = rgAnswer.getCheckedRadioButtonId();
				// The values 1 to 4 stand for A to D. With no option checked, 0 is recorded and
				// nothing is scored. In review nothing is recorded or scored.
				int selectedIndex=0;
				if(!review){
					if (selectedId == ansA.getId()) {
						selectedIndex = 1;
						selectedArray[k] = selectedIndex;
						k++;
						if (index_cau < questions_arr.size() && correctAnswer.get(index_cau).equals(Integer.toString(selectedIndex)))
							num_correct++;
					}else if (selectedId == ansB.getId()) {
						selectedIndex = 2;
						selectedArray[k] = selectedIndex;
						k++;
						if (index_cau < questions_arr.size() && correctAnswer.get(index_cau).equals(Integer.toString(selectedIndex)))
							num_correct++;
					}else if (selectedId == ansC.getId()) {
						selectedIndex = 3;
						selectedArray[k] = selectedIndex;
						k++;
						if (index_cau < questions_arr.size() && correctAnswer.get(index_cau).equals(Integer.toString(selectedIndex)))
							num_correct++;
					}else if (selectedId == ansD.getId()) {
						selectedIndex = 4;
						selectedArray[k] = selectedIndex;
						k++;
						if (index_cau < questions_arr.size() && correctAnswer.get(index_cau).equals(Integer.toString(selectedIndex)))
							num_correct++;
					}else{
						selectedArray[k] = 0;
						k++;
					}
				}


				// The group is cleared after moving on so the next question starts unchecked. In
				// review the earlier choice is then checked again below.
				index_cau = index_cau + 1;
				rgAnswer.clearCheck();
				if(review && index_cau < questions_arr.size())
				{
					// All four colours are reset each time, so only the correct option stays blue.
					// A recorded 0 leaves every option unchecked.
					int type = Integer.parseInt(correctAnswer.get(index_cau));
					int typechoose = selectedArr[index_cau];
					System.out.println("onClick() type = " + type);
					System.out.println("onClick() index_cau = " + index_cau);
					switch(type){
						case 1:
							ansA.setTextColor(Color.BLUE);
							ansB.setTextColor(Color.BLACK);
							ansC.setTextColor(Color.BLACK);
							ansD.setTextColor(Color.BLACK);
							break;
						case 2:
							ansB.setTextColor(Color.BLUE);
							ansA.setTextColor(Color.BLACK);
							ansC.setTextColor(Color.BLACK);
							ansD.setTextColor(Color.BLACK);
							break;
						case 3:
							ansC.setTextColor(Color.BLUE);
							ansB.setTextColor(Color.BLACK);
							ansD.setTextColor(Color.BLACK);
							ansA.setTextColor(Color.BLACK);
							break;
						case 4:
							ansD.setTextColor(Color.BLUE);
							ansB.setTextColor(Color.BLACK);
							ansC.setTextColor(Color.BLACK);
							ansA.setTextColor(Color.BLACK);
							break;
					}

					System.out.println("onClick() typechoose = "+typechoose);
					switch (typechoose){
						case 1:
							ansA.setChecked(true);
							break;
						case 2:
							ansB.setChecked(true);
							break;
						case 3:
							ansC.setChecked(true);
							break;
						case 4:
							ansD.setChecked(true);
							break;
					}
				}


				// Once index_cau reaches the size, the texts keep showing the last question.
				if (questions_arr.size() > 0 && index_cau < questions_arr.size()) {
					// Show the next question
					tvCurrent.setText(String.valueOf(index_cau + 1));
					tvQuestion.setText(questions_arr.get(index_cau));
					ansA.setText(ans1_arr.get(index_cau));
					ansB.setText(ans2_arr.get(index_cau));
					ansC.setText(ans3_arr.get(index_cau));
					ansD.setText(ans4_arr.get(index_cau));

				}
				// The label changes while the last question is shown. With 10 questions, the ninth
				// click makes index_cau 9, and 9 + 1 equals 10.
				if (index_cau + 1 == questions_arr.size() && !review) {
					btNext.setText("Finish Test");
				}
				if (index_cau + 1 == questions_arr.size() && review) {
					btNext.setText("Finish Review");
				}
				// This is the same as index_cau >= size. With 10 questions, the tenth click makes
				// index_cau 10 and the test ends.
				if(index_cau + 1 >= questions_arr.size()+1 && !review){

					String textResult;
					textResult = "You got "+num_correct+" out of "+questions_arr.size();

					if(index_cau + 1 >= questions_arr.size()+1 && !review){
						if(num_correct > besth2){
							putIntSharePreferences();
						}
						SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
						// After a save, bestScoreh2 takes the stored value. For a previous best of
						// 5 and a score of 7, the stored value becomes 7 and the dialog shows
						// max(7, max(5, 7)) = 7.
						if (prefs != null && num_correct>bestScoreh2) {
							bestScoreh2 = prefs.getInt(bestScoreKey, 0); //0 is the default value
						}

						final Dialog dialog = new Dialog(AdjectiveBPractice.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.custom_dialog);

						TextView tvDiem = (TextView) dialog.findViewById(R.id.tvDiem);
						TextView tvBest = (TextView) dialog.findViewById(R.id.tvBest);
						TextView tvNew = (TextView) dialog.findViewById(R.id.tvNew);
						TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
						tvDescription.setText(textResult);

						int best_score = Math.max(besth2,bestScoreh2);
						int final_score_best = Math.max(num_correct,best_score);

						// The "new" label compares against the best loaded when the screen opened.
						if(num_correct > besth2){
							tvNew.setVisibility(View.VISIBLE);
						}
						tvDiem.setText("- New Score:  "+num_correct);
						tvBest.setText("- Best Score:  "+final_score_best);

						// Init button ReView
						Button btReview = (Button) dialog.findViewById(R.id.bt_review);
						btReview.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// The static counters are reset before a new instance of this
								// class starts in review mode with this run's choices. finish
								// removes the current screen from the back stack.
								dialog.cancel();
								index_cau = 0;
								num_correct=0;
								boolean isReviewing = true;
								Intent reviewintent = new Intent(AdjectiveBPractice.this, AdjectiveBPractice.this.getClass());
								reviewintent.putExtra("reviewed", isReviewing);
								reviewintent.putExtra("selectedarray", selectedArray);
								finish();
								startActivity(reviewintent);

							}
						});
						dialog.show();
					}
				}

				System.out.println(" onClick() index_cau = "+index_cau+" review = "+review);
				// A review ends one click after its last question. The counters are then reset and
				// the screen closes.
				if(review && index_cau + 1 >= questions_arr.size()+1 ){
					if(num_correct > besth2){
						putIntSharePreferences();
					}
					num_correct = 0;
					index_cau = 0;
					finish();
				}
			}
		});


	}
	/**
	 * Writes num_correct as the best without comparing it itself, so every caller checks
	 * num_correct > besth2 first. commit writes synchronously.
	 */
	public void putIntSharePreferences(){
		SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(bestScoreKey,num_correct);
		editor.commit();
	}
	/**
	 * Called from onPause and onBackPressed, so the count is stored even when a test is left
	 * unfinished.
	 */
	public void putSharePreferentTotalQuestion() {
		SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// totalKey stores the number of questions loaded from the asset.
		editor.putInt(totalKey, questions_arr.size() );
		editor.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// app icon in action bar clicked; go home
		boolean handled = false;
		// The Up button goes through onBackPressed, so the save and the counter reset run before
		// the slide-out animation.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			overridePendingTransition( R.anim.anim_slide_in_right , R.anim.anim_slide_out_right );
			handled = true;
		}
		if(!handled)
			handled = super.onOptionsItemSelected(item);
		return handled;
	}
	/**
	 * Write position in selectedArray. It is an instance field, so each new instance, including a
	 * review, starts at 0.
	 */
	int k = 0;
	/**
	 * Filled in onCreate and read by the Next listener and by putSharePreferentTotalQuestion.
	 */
	final ArrayList<String> questions_arr = new ArrayList<String>();

	@Override
	protected void onPause() {
		putSharePreferentTotalQuestion();
		// besth2 is not updated after a save. Later pauses therefore write again whenever the
		// score still beats the best loaded at start.
		if(num_correct > besth2){
			putIntSharePreferences();
		}
		super.onPause();
	}
	@Override
	public void onBackPressed() {
		putSharePreferentTotalQuestion();
		System.out.println("besth2 = "+besth2);
		if(num_correct > besth2){
			putIntSharePreferences();
		}
		// The static counters are reset so the next screen of this class starts from question one.
		index_cau = 0;
		num_correct=0;
		super.onBackPressed();
	}


}
