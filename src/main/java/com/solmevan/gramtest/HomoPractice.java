/*
 * Runs a four-option multiple-choice quiz loaded from a JSON asset, then lets the user review it.
 * onCreate parses the asset into parallel lists indexed by question position and shows the
 * question at the static index. It also wires the Next button. In test mode that button records
 * each choice and counts correct ones; in review mode it colours the correct option blue and
 * re-checks the earlier choice. At the end of a test a dialog shows the score, and its review
 * button restarts this activity with the reviewed flag and the recorded choices as extras. The
 * best score is kept in shared preferences under bestscoreh9 and is written whenever the current
 * count beats the value loaded at creation.
 */
package com.solmevan.gramtest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solmevan.nguphaptienganh.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomoPractice extends Activity {
	private boolean isReviewing = false;

	/**
	 * Static, so the position is shared by every instance of this activity; onCreate, the review
	 * restart and onBackPressed each set it back to 0.
	 */
	static int index_cau = 0;
	/**
	 * Choices from an earlier test run, taken from the intent in review mode; each entry is 1 to 4
	 * for options A to D, or 0 when nothing was checked.
	 */
	int[] selectedArr;
	Boolean review = false;
	/**
	 * Also the write position into selectedArray; every test-mode click adds one entry, so before
	 * the index moves on it equals the index of the question just answered.
	 */
	int answerCount = 0; // This records how many questions have been answered

	public static final String MY_PREFS_NAME = "MyPrefsFileGrammar";
	final ArrayList<String> questions_arr = new ArrayList<String>();
	/**
	 * Static count of correct answers in the current run, compared against besth9 to decide
	 * whether to store a new best.
	 */
	static int num_correct = 0;
	/**
	 * besth9 is the stored best read in onCreate and is not reassigned afterwards; bestScoreh9
	 * starts at 0 and is only refreshed from preferences when a test finishes.
	 */
	int besth9, bestScoreh9;
	private TextView tvBest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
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

		Button btNext = (Button) findViewById(R.id.btNext);

		final List<String> correctAnswer = new ArrayList<String>();
		List<String> ans1_arr = new ArrayList<String>();
		List<String> ans2_arr = new ArrayList<String>();
		List<String> ans3_arr = new ArrayList<String>();
		List<String> ans4_arr = new ArrayList<String>();

		// Get data from asset, store into String
		StringBuffer sb = new StringBuffer();
		
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(getAssets()
					.open("Practice/Homophones.html")));
			String temp;
			// The first line of the asset is read and dropped; the remaining lines are joined
			// without separators before parsing.
			reader.readLine();
			while ((temp = reader.readLine()) != null)
				sb.append(temp);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Parse the string objects into string (question, answers)
		String myjsonstring = sb.toString();
		try {

			JSONObject jsonObjMain1 = new JSONObject(myjsonstring);
			// The result is discarded, but getString throws JSONException when Mainhd is missing,
			// which skips the whole parse and leaves every list empty.
			jsonObjMain1.getString("Mainhd");

			JSONObject jsonObjMain = new JSONObject(myjsonstring);
			JSONArray jsonArray = jsonObjMain.getJSONArray("Sub");

			// Loop through each part of our JSON string and place the substrings
			// into our ArrayLists.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);

				// These lookups act as checks: a missing key throws before any add for that entry,
				// ending the loop with earlier entries kept, so all lists stay the same length.
				// optns is checked but never stored.
				jsonObj.getString("quetn");
				jsonObj.getString("Answr");
				jsonObj.getString("optns");

				jsonObj.getString("4");
				jsonObj.getString("3");
				jsonObj.getString("2");
				jsonObj.getString("1");

				// store them all into array list
				questions_arr.add(jsonObj.getString("quetn"));
				// Answr is kept as a digit string from 1 to 4 naming the correct option; ans1_arr
				// to ans4_arr feed options A to D in that order.
				correctAnswer.add(jsonObj.getString("Answr"));
				ans4_arr.add(jsonObj.getString("4"));
				ans3_arr.add(jsonObj.getString("3"));
				ans2_arr.add(jsonObj.getString("2"));
				ans1_arr.add(jsonObj.getString("1"));

			}


		} catch (JSONException e) {

			e.printStackTrace();
		}

		// Default when no extras arrive; sized for 100 questions.
		selectedArr = new int[100];

		if (getIntent().getExtras() != null) {
			// Review mode is on only when the launching intent carries reviewed set to true.
			review = getIntent().getExtras().getBoolean("reviewed");

		}

		index_cau = 0;
		num_correct = 0;
		besth9 = num_correct;
		SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);

		if (prefs != null) {
			besth9 = prefs.getInt("bestscoreh9", 0);
		}

		// num_correct and bestScoreh9 are both 0 at this point, so the label shows the stored best
		// when it is above 0 and otherwise 0; a stored best of 7 shows 7.
		if (besth9 > 0 && num_correct <= besth9 && besth9 > bestScoreh9) {

			tvBest.setText(besth9 + "");

		} else if (num_correct > bestScoreh9) {
			tvBest.setText(num_correct + "");
		} else {
			tvBest.setText(bestScoreh9 + "");
		}

		Bundle bdl = getIntent().getExtras();
		if (bdl != null) {
			// In review mode this replaces the default array with the choices recorded during the
			// test.
			selectedArr = bdl.getIntArray("selectedarray");
		}
		
		for (int i = 0; i < questions_arr.size(); i++)
			System.out.print(selectedArr[i] + " ");

		if (questions_arr.size() > 0 && index_cau < questions_arr.size()) {
			tvQuestion.setText(questions_arr.get(index_cau));
			ansA.setText(ans1_arr.get(index_cau));
			ansB.setText(ans2_arr.get(index_cau));
			ansC.setText(ans3_arr.get(index_cau));
			ansD.setText(ans4_arr.get(index_cau));

			tvCurrent.setText((index_cau + 1) + "");
			tvTotal.setText(questions_arr.size() + "");
			// check value of review flag sent by intent
			System.out.println("PractiseDemo.onCreate() review = " + review);
			// Values outside 1 to 4, including 0 for a skipped question, colour or check nothing.
			if (review == true) {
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

				}

				// set value for selectedChoice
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

				}
				
			}
		}
		final int[] selectedArray = new int[100];
		btNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// -1 when no option is checked, which falls through to the 0 entry below.
				int selectedId = radioGroup.getCheckedRadioButtonId();

				if (review == false) {

					// Each branch records the option number and adds one to num_correct when it
					// matches the stored answer string; checking B where Answr is 2 counts as
					// correct.
					if (selectedId == ansA.getId()) {
						selectedArray[answerCount] = 1;
						answerCount++;
						if (index_cau < questions_arr.size()
								&& correctAnswer.get(index_cau).equals(
										Integer.toString(1))) {
							num_correct++;
						}
					} else if (selectedId == ansB.getId()) {
						selectedArray[answerCount] = 2;
						answerCount++;
						if (index_cau < questions_arr.size()
								&& correctAnswer.get(index_cau).equals(
										Integer.toString(2))) {
							num_correct++;

						}
					} else if (selectedId == ansC.getId()) {
						selectedArray[answerCount] = 3;
						answerCount++;
						if (index_cau < questions_arr.size()
								&& correctAnswer.get(index_cau).equals(
										Integer.toString(3))) {
							num_correct++;

						}
					} else if (selectedId == ansD.getId()) {
						selectedArray[answerCount] = 4;
						answerCount++;
						if (index_cau < questions_arr.size()
								&& correctAnswer.get(index_cau).equals(
										Integer.toString(4))) {
							num_correct++;

						}
					}

					else {
						selectedArray[answerCount] = 0;
						answerCount++;
					}

				}

				index_cau++;
				// Clearing here stops the previous question's check from carrying over; in review
				// mode the switch below then checks the earlier choice for the new question.
				radioGroup.clearCheck();
				if (review == true && index_cau < questions_arr.size()) {
					int type = Integer.parseInt(correctAnswer.get(index_cau));
					int typechoose = selectedArr[index_cau];
					System.out.println("onClick() type = " + type);
					System.out.println("onClick() index_cau = " + index_cau);
					// The other options are set back to black because the same views are reused
					// for every question.
					switch (type) {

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

					System.out.println("onClick() typechoose = " + typechoose);
					switch (typechoose) {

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

				// Once the index passes the last question, the views keep showing that question
				// while the dialog or finish below takes over.
				if (questions_arr.size() > 0
						&& index_cau < questions_arr.size()) {
					tvCurrent.setText((index_cau + 1) + "");
					tvQuestion.setText(questions_arr.get(index_cau));
					ansA.setText(ans1_arr.get(index_cau));
					ansB.setText(ans2_arr.get(index_cau));
					ansC.setText(ans3_arr.get(index_cau));
					ansD.setText(ans4_arr.get(index_cau));
				}

				// True when the last question is now on screen: with 10 questions, index 9 gives 9
				// + 1 == 10.
				if (index_cau + 1 == questions_arr.size() && review == false)
					btNext.setText("Finish Test");
				if (index_cau + 1 == questions_arr.size() && review == true)
					btNext.setText("Finish Review");
				String textResult = "You got " + num_correct + " out of "
						+ questions_arr.size();

				// all questions answered: save the score and show the result
				if (index_cau + 1 >= questions_arr.size() + 1
						&& review == false) {

					// Reached once the last question is answered, since index + 1 >= size + 1 is
					// the same as index >= size; the best is written only when this run beats the
					// best loaded at creation.
					if (num_correct > besth9) {
						
						putIntSharePreferences();
					}
					
					SharedPreferences prefs = getSharedPreferences(
							MY_PREFS_NAME, Context.MODE_PRIVATE);
					if (prefs != null) {
						// After the write above, preferences hold num_correct if it beat besth9,
						// so bestScoreh9 picks up the new best.
						if (num_correct > bestScoreh9) {
							bestScoreh9 = prefs.getInt("bestscoreh9", 0);
						}
					}
					final Dialog dialog = new Dialog(HomoPractice.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custom_dialog);
					TextView tvDiem = (TextView) dialog.findViewById(R.id.tvDiem);
					TextView tvBest = (TextView) dialog.findViewById(R.id.tvBest);
					TextView tvNew = (TextView) dialog.findViewById(R.id.tvNew);
					TextView tvDescription = (TextView) dialog
							.findViewById(R.id.tvDescription);
					tvDescription.setText(textResult);

					// The best shown is the largest of the stored, refreshed and current scores:
					// stored 7 and current 9 shows 9 with the new-score label visible; stored 9
					// and current 7 shows 9.
					int best_score = Math.max(besth9, bestScoreh9);
					int final_score_best = Math.max(num_correct, best_score);
					if (num_correct > besth9) {
						tvNew.setVisibility(View.VISIBLE);
					}

					tvDiem.setText("- New Score:  " + num_correct);
					tvBest.setText("- Best Score:  " + final_score_best);
					Button btReview = (Button) dialog.findViewById(R.id.bt_review);
					btReview.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.cancel();
							// Restarts this activity in review mode with this run's choices;
							// finish removes the test screen from the back stack.
							index_cau = 0;
							num_correct = 0;
							boolean isReviewing = true;
							Intent i = new Intent(HomoPractice.this,
									HomoPractice.class);
							i.putExtra("reviewed", isReviewing);
							i.putExtra("selectedarray", selectedArray);
							finish();

							startActivity(i);
						}
					});

					dialog.show();

				}

				System.out.println(" onClick() index_cau = " + index_cau
						+ " review = " + review);
				// In review mode, stepping past the last question saves the best if it was beaten,
				// resets the static counters and closes the screen.
				if (review == true && index_cau + 1 >= questions_arr.size() + 1) {
					if (num_correct > besth9) {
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
	 * Overwrites bestscoreh9 with the current count; each caller first checks that num_correct
	 * exceeds besth9. commit writes synchronously.
	 */
	public void putIntSharePreferences() {
		SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME,
				MODE_PRIVATE).edit();
		editor.putInt("bestscoreh9", num_correct);
		editor.commit();
	}
	/**
	 * Stores the number of loaded questions under total9.
	 */
	public void putSharePreferentTotalQuestion(){
		SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME,
				MODE_PRIVATE).edit();
		editor.putInt("total9", questions_arr.size());
		editor.commit();
	}
	/* Handles item selections */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		// The action-bar up button goes through onBackPressed, so it saves the same values and
		// resets the counters, then plays the slide-out animation.
		case android.R.id.home:
			onBackPressed();
			overridePendingTransition(R.anim.anim_slide_in_right,
					R.anim.anim_slide_out_right);
			break;
		default:

			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		
		
			// Saving on every pause keeps a score that beats the stored best even when the app is
			// left partway through a test.
			putSharePreferentTotalQuestion();
			if (num_correct > besth9) {
						
						putIntSharePreferences();
					}
		super.onPause();

		

	}

	@Override
	public void onBackPressed() {
		putSharePreferentTotalQuestion();
		System.out.println("besth9 = " + besth9);
		if (num_correct > besth9) {
			
			putIntSharePreferences();
		}
		
		// Resets the static counters so the next instance starts at the first question with no
		// correct answers.
		index_cau = 0;
		num_correct = 0;
		super.onBackPressed();
		
	}
	
}
