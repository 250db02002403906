/*
 * Runs a four-option multiple-choice quiz read from a JSON asset and shows one question at a time.
 * onCreate loads the asset into parallel lists; the Next button listener then records each choice,
 * counts correct answers in static fields and shows a result dialog after the last question. The
 * dialog's review button restarts this activity with a "reviewed" flag and the recorded choices.
 * In that mode the listener only steps through the questions, colouring the correct option blue
 * and re-checking the earlier choice. The best score is kept in shared preferences under
 * "bestscoreh16" and is written only when num_correct beats the value loaded at start.
 */
package com.solmevan.gramtest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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

public class PhrasesPractice extends Activity {
	/**
	 * These two are static, so they outlive a single activity instance; onCreate, the review
	 * restart, the end of a review and onBackPressed all reset them to 0.
	 */
	static int index_cau = 0;
	static int num_correct = 0;
	private boolean isReviewing = false;
	/**
	 * Set from the "reviewed" extra; when true the Next button neither records choices nor scores.
	 */
	Boolean review = false;
	/**
	 * Indexes selectedArray, taking one slot per Next press in test mode, including presses with
	 * nothing checked.
	 */
	int answeredCount = 0;

	final ArrayList<String> questions_arr = new ArrayList<String>();

	private InterstitialAd interstitialAd;
	private TextView tvBest;
	/**
	 * besth16 holds the stored best read in onCreate; bestScoreh16 starts at 0 and is refreshed
	 * from preferences when a test ends.
	 */
	int besth16, bestScoreh16;
	/**
	 * Choices from the previous run (1 to 4, or 0 for none), read by question index in review
	 * mode.
	 */
	int[] selectedArr;
	public static final String MY_PREFS_NAME = "MyPrefsFileGrammar";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Get the action bar
		android.app.ActionBar actionBar = getActionBar();
		// Enabling Up / Back navigation
		actionBar.setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.prac_grammar_inuse);
		

		final TextView tvQuestion = (TextView) findViewById(R.id.tvQuestion);
		final TextView tvCurrent = (TextView) findViewById(R.id.current_cau);
		final TextView tvTotal = (TextView) findViewById(R.id.total_cau);

		final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);

		tvBest = (TextView) findViewById(R.id.txtBest);

		final RadioButton ansA = (RadioButton) findViewById(R.id.radio0);
		final RadioButton ansB = (RadioButton) findViewById(R.id.radio1);
		final RadioButton ansC = (RadioButton) findViewById(R.id.radio2);
		final RadioButton ansD = (RadioButton) findViewById(R.id.radio3);
		final Button btNext = (Button) findViewById(R.id.btNext);

		
		final List<String> correctAnswer = new ArrayList<String>();
		final List<String> ans1_arr = new ArrayList<String>();
		final List<String> ans2_arr = new ArrayList<String>();
		final List<String> ans3_arr = new ArrayList<String>();
		final List<String> ans4_arr = new ArrayList<String>();

		StringBuffer sb = new StringBuffer();
		BufferedReader br = null;
		try {
			// Although the asset name ends in .html, its content after the first line is parsed as
			// JSON.
			br = new BufferedReader(new InputStreamReader(getAssets().open(
					"Practice/Phrasal Verbs.html")));
			// skip the first line
			br.readLine();

			String temp;
			// Lines are joined without separators, which JSON parsing tolerates.
			while ((temp = br.readLine()) != null)
				sb.append(temp);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// close the bufferedreader
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		String myjsonstring = sb.toString();

		// Extract the title and fill the questions_arr, as well as the
		// correctAnswer
		try {
			JSONObject jsonObjMain1 = new JSONObject(myjsonstring);
			jsonObjMain1.getString("Mainhd");
			JSONObject jsonObjMain = new JSONObject(myjsonstring);
			JSONArray jsonArray = jsonObjMain.getJSONArray("Sub");

			// Each "Sub" entry adds one item to every list, so the same index refers to one
			// question across questions_arr, correctAnswer and ans1_arr to ans4_arr; key "1" feeds
			// option A and key "4" feeds option D.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);

				// All keys are read before anything is added, so a missing key throws before any
				// add and the lists stay the same length; the catch then keeps only the entries
				// parsed so far.
				jsonObj.getString("quetn");

				jsonObj.getString("Answr");

				jsonObj.getString("optns");
				jsonObj.getString("4");
				jsonObj.getString("3");
				jsonObj.getString("2");
				jsonObj.getString("1");

				questions_arr.add(jsonObj.getString("quetn"));
				correctAnswer.add(jsonObj.getString("Answr"));
				ans4_arr.add(jsonObj.getString("4"));
				ans3_arr.add(jsonObj.getString("3"));
				ans2_arr.add(jsonObj.getString("2"));
				ans1_arr.add(jsonObj.getString("1"));

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Defaults to 100 zeros, meaning no recorded choices; the review extra replaces it below.
		selectedArr = new int[100];

		if (getIntent().getExtras() != null) {
			review = getIntent().getExtras().getBoolean("reviewed");
		}

		index_cau = 0;
		num_correct = 0;
		

		

		// Set sharepreferent
		besth16 = num_correct;
		SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE); 
		if (prefs != null) { 
			besth16 = prefs.getInt("bestscoreh16", 0); 
		} 
		// Here num_correct and bestScoreh16 are both 0, so the label shows the stored best: a
		// stored 7 gives "7", and a stored 0 falls to the last branch and shows "0".
		if(besth16>0 && num_correct<=besth16 && besth16>bestScoreh16)
		{
			tvBest.setText(besth16+"");
		}
		else if(num_correct>bestScoreh16)
		{
			tvBest.setText(num_correct+"");
		}
		else
			tvBest.setText(bestScoreh16+"");

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			selectedArr = extras.getIntArray("selectedarray");
		}

		// Debug output of the selected answers
		for (int i = 0; i < (questions_arr.size()); i++) {
			System.out.print(selectedArr[i] + " ");
		}

		// The size check keeps an empty or unreadable asset from causing an out-of-range access.
		if (questions_arr.size() > 0 && index_cau < questions_arr.size()) {
			tvQuestion.setText(questions_arr.get(index_cau));
			ansA.setText(ans1_arr.get(index_cau));
			ansB.setText(ans2_arr.get(index_cau));
			ansC.setText(ans3_arr.get(index_cau));
			ansD.setText(ans4_arr.get(index_cau));
			tvCurrent.setText((index_cau + 1) + "");
			tvTotal.setText(questions_arr.size() + "");

			System.out.println("PractiseDemo.onCreate() review = " + review);
			if (review) {
				// Answr holds the option number as text; parseInt turns "2" into 2, which colours
				// option B blue.
				switch (Integer.parseInt(correctAnswer.get(index_cau))) {
				case 1: {
					ansA.setTextColor(Color.BLUE);
					break;
				}
				case 2: {
					ansB.setTextColor(Color.BLUE);
					break;
				}
				case 3: {
					ansC.setTextColor(Color.BLUE);
					break;
				}
				case 4: {
					ansD.setTextColor(Color.BLUE);
					break;
				}
				default:
					break;
				}

				// Restores the choice made during the test; 0 leaves every option unchecked.
				switch (selectedArr[index_cau]) {
				case 1: {
					ansA.setChecked(true);
					break;
				}
				case 2: {
					ansB.setChecked(true);
					break;
				}
				case 3: {
					ansC.setChecked(true);
					break;
				}
				case 4: {
					ansD.setChecked(true);
					break;
				}
				default:
					break;
				}
			}
		}

		// Collects this run's choices and is handed to the review instance through the
		// "selectedarray" extra.
		final int[] selectedArray = new int[100];

		btNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// getCheckedRadioButtonId returns -1 when nothing is checked, which reaches the
				// final else.
				int selectedId = radioGroup.getCheckedRadioButtonId();
				int selectedIndex;
				if (!review) {

					// Each branch stores the option number, advances answeredCount and scores by
					// comparing strings; with Answr "3" and C checked, "3".equals("3") adds one.
					if (selectedId == ansA.getId()) {
						selectedIndex = 1;
						selectedArray[answeredCount] = selectedIndex;
						answeredCount++;

						if (index_cau < questions_arr.size()) {
							if (correctAnswer.get(index_cau).equals(
									Integer.toString(selectedIndex))) {

								num_correct++;

							}
						}

					}

					else if (selectedId == ansB.getId()) {
						selectedIndex = 2;
						selectedArray[answeredCount] = selectedIndex;
						answeredCount++;

						if (index_cau < questions_arr.size()) {
							if (correctAnswer.get(index_cau).equals(
									Integer.toString(selectedIndex))) {
								num_correct++;
							}
						}

					}

					else if (selectedId == ansC.getId()) {
						selectedIndex = 3;
						selectedArray[answeredCount] = selectedIndex;
						answeredCount++;
						if (index_cau < questions_arr.size()) {
							if (correctAnswer.get(index_cau).equals(
									Integer.toString(selectedIndex))) {

								num_correct++;

							}
						}
					}

					else if (selectedId == ansD.getId()) {
						selectedIndex = 4;
						selectedArray[answeredCount] = selectedIndex;
						answeredCount++;
						if (index_cau < questions_arr.size()) {
							if (correctAnswer.get(index_cau).equals(
									Integer.toString(selectedIndex))) {
								num_correct++;
							}
						}
					}

					else {
						// A skipped question is recorded as 0 and is never counted as correct.
						selectedArray[answeredCount] = 0;
						answeredCount++;
					}

				}
				// The index advances before redisplay; clearing the check is needed because
				// RadioGroup keeps the last selection across questions.
				index_cau++;
				radioGroup.clearCheck();

				if (review && index_cau < questions_arr.size()) {
					int type = Integer
							.parseInt(correctAnswer.get(index_cau));
					int typechoose = selectedArr[index_cau];

					System.out.println("onClick() type = " + type);
					System.out.println("onClick() index_cau = " + index_cau);
					// All four colours are reset on every switch, because the blue from the
					// previous question would otherwise remain.
					switch (type) {
					case 1: {
						ansA.setTextColor(Color.BLUE);
						ansB.setTextColor(Color.BLACK);
						ansC.setTextColor(Color.BLACK);
						ansD.setTextColor(Color.BLACK);
						break;
					}
					case 2: {
						ansB.setTextColor(Color.BLUE);
						ansA.setTextColor(Color.BLACK);
						ansC.setTextColor(Color.BLACK);
						ansD.setTextColor(Color.BLACK);
						break;
					}
					case 3: {
						ansC.setTextColor(Color.BLUE);
						ansB.setTextColor(Color.BLACK);
						ansD.setTextColor(Color.BLACK);
						ansA.setTextColor(Color.BLACK);
						break;
					}
					case 4: {
						ansD.setTextColor(Color.BLUE);
						ansB.setTextColor(Color.BLACK);
						ansC.setTextColor(Color.BLACK);
						ansA.setTextColor(Color.BLACK);
						break;
					}
					default:
						break;
					}

					System.out.println("onClick() typechoose = " + typechoose);
					switch (typechoose) {
					case 1: {
						ansA.setChecked(true);
						break;
					}
					case 2: {
						ansB.setChecked(true);
						break;
					}
					case 3: {
						ansC.setChecked(true);
						break;
					}
					case 4: {
						ansD.setChecked(true);
						break;
					}
					default:
						break;
					}
				}

				// Once index_cau reaches the size, the views keep showing the last question while
				// the dialog or finish takes over.
				if (questions_arr.size() > 0
						&& index_cau < questions_arr.size()) {
					tvCurrent.setText((index_cau + 1) + "");
					tvQuestion
							.setText(questions_arr.get(index_cau));
					ansA.setText(ans1_arr.get(index_cau));
					ansB.setText(ans2_arr.get(index_cau));
					ansC.setText(ans3_arr.get(index_cau));
					ansD.setText(ans4_arr.get(index_cau));
				}
				// Fires when the newly shown question is the last; with 10 questions, the ninth
				// press makes index_cau 9, and 9 + 1 == 10.
				if ((index_cau + 1) == questions_arr.size() && !review)
					btNext.setText("Finish Test");

				if ((index_cau + 1) == questions_arr.size() && review)
					btNext.setText("Finish Review");

				// Display the result
				String textResult = "You got " + num_correct + " out of "
						+ questions_arr.size();

				// Equivalent to index_cau >= size; with 10 questions, the tenth press makes
				// index_cau 10 and ends the test.
				if ((index_cau + 1) >= (questions_arr.size() + 1) && !review) {
					if(num_correct>besth16)
						putIntSharePreferences();
					SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME,MODE_PRIVATE);
					// Reads the stored best back, so it already includes this run if the run set a
					// new best.
					if (prefs != null && num_correct>bestScoreh16) {
						bestScoreh16 = prefs.getInt("bestscoreh16", 0);
					}
					// Result dialog
					final Dialog dialog = new Dialog(PhrasesPractice.this);

					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custom_dialog);

					TextView tvDiem = (TextView) dialog.findViewById(R.id.tvDiem);
					TextView tvBest = (TextView) dialog.findViewById(R.id.tvBest);
					TextView tvNew = (TextView) dialog.findViewById(R.id.tvNew);
					TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
					tvDescription.setText(textResult);
					// The best shown is the largest of this run, the best loaded at start and the
					// best read back.
					int best_score = Math.max(besth16, bestScoreh16);
					int final_score_best = Math.max(num_correct, best_score);
					// "New" appears only when this run beats the best loaded when the activity
					// started.
					if(num_correct>besth16)
					{
						tvNew.setVisibility(View.VISIBLE);
					}
					tvDiem.setText("- New Score:  " + num_correct);
					tvBest.setText("- Best Score:  " + final_score_best);
					
					Button btReview = (Button) dialog.findViewById(R.id.bt_review);
					btReview.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.cancel();

							// Resets the static counters so the new instance starts at the first
							// question with no score.
							index_cau = 0;
							num_correct = 0;
							boolean isReviewing = true;

							Intent intent = new Intent(PhrasesPractice.this,PhrasesPractice.class);
							intent.putExtra("reviewed", isReviewing);
							intent.putExtra("selectedarray", selectedArray);
							// Finishing first closes this instance, so going back from the review
							// does not return to the finished test.
							finish();
							startActivity(intent);
						}
					});
					
					// Show dialog here
					dialog.show();
				}

				System.out.println(" onClick() index_cau = " + index_cau
						+ " review = " + review);
				// Ends the review once past the last question; num_correct is 0 in review, so the
				// stored best is normally left untouched.
				if (review && (index_cau + 1) >= (questions_arr.size() + 1)) {

					if(num_correct>besth16)
					{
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
		 * Writes num_correct without checking it; every caller first checks that it beats besth16.
		 */
		public void putIntSharePreferences(){
			SharedPreferences preferences = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
			Editor editor = preferences.edit();
			editor.putInt("bestscoreh16", num_correct);
			editor.commit();
		}
		
		/**
		 * Stores the question count under "total16" each time the activity pauses or goes back.
		 */
		public void putSharePreferentTotalQuestion(){
			SharedPreferences preferences = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
			Editor editor = preferences.edit();
			editor.putInt("total16", questions_arr.size());
			editor.commit();
		}
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			boolean handled = false;
			int id = item.getItemId();
			// The action-bar Up button acts like Back, with a slide-out animation.
			if (id == android.R.id.home) {
				onBackPressed();
				// slide animation when going back
				overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
				handled = true;
			}
			else
				handled = super.onOptionsItemSelected(item);
			return handled;
		}

		@Override
		protected void onPause() {
			// Saving on pause keeps a new best even if the activity is closed mid-test.
			putSharePreferentTotalQuestion();
			if(num_correct>besth16)
				putIntSharePreferences();
			super.onPause();
		}

		@Override
		public void onBackPressed() {
			putSharePreferentTotalQuestion();
			System.out.println("besth16 = " + besth16);
			if(num_correct>besth16)
				putIntSharePreferences();
			// Resets the static counters so a later launch cannot inherit a partial score.
			index_cau = 0;
			num_correct = 0;
			super.onBackPressed();
		}
}
