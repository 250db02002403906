/*
 * Runs a four-option quiz loaded from a JSON asset, either as a scored test or as a review of an
 * earlier attempt. onCreate parses the questions into parallel lists and shows the first one. The
 * Next button's listener records and scores the choice, advances the static index, and at the end
 * shows a result dialog or finishes. The best score is kept in SharedPreferences under
 * "bestscoreh3" and the question count under "total3". The dialog's review button relaunches this
 * activity with "reviewed" set and the picked answers, so each question shows its correct option
 * in blue and the earlier pick checked.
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

/**
 * One screen per launch: a test run fills selectedArray, and a review run receives it as
 * selectedArr through the intent extras.
 */
public class AppropriatePractice extends Activity {

	/**
	 * Counts answers recorded in this run.
	 */
	int k = 0;
	private TextView tvBest;

	/**
	 * Static, so it outlives the activity instance; every exit path and the review relaunch reset
	 * it and num_correct to 0 by hand.
	 */
	static int index_cau = 0;
	static int num_correct = 0;
	private boolean isReviewing = false;

	Boolean review = false;
	public static final String MY_PREFS_NAME = "MyPrefsFileGrammar";
	/**
	 * Best score read from preferences when the activity is created; the save checks compare
	 * num_correct against this value, not against the value just written.
	 */
	int besth3;
	/**
	 * Starts at 0 and is only refreshed from preferences at the end of a test, so in onCreate it
	 * is always 0.
	 */
	int bestScoreh3;
	int[] selectedArr;
	final ArrayList<String> questions_arr = new ArrayList<String>();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.prac_grammar_inuse);

		TextView tvQuestion = (TextView) findViewById(R.id.tvQuestion);
		final TextView tvCurrent = (TextView) findViewById(R.id.current_cau);
		final TextView tvTotal = (TextView) findViewById(R.id.total_cau);
		final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		final RadioButton ansA = (RadioButton) findViewById(R.id.radio0);
		final RadioButton ansB = (RadioButton) findViewById(R.id.radio1);
		final RadioButton ansC = (RadioButton) findViewById(R.id.radio2);
		final RadioButton ansD = (RadioButton) findViewById(R.id.radio3);
		final Button btNext = (Button) findViewById(R.id.btNext);
		tvBest = (TextView) findViewById(R.id.txtBest);

		final List<String> ans1_arr = new ArrayList<String>();
		final List<String> ans2_arr = new ArrayList<String>();
		final List<String> ans3_arr = new ArrayList<String>();
		final List<String> ans4_arr = new ArrayList<String>();
		final List<String> correctAnswer = new ArrayList<String>();
		StringBuffer sb = new StringBuffer();
		String temp;
		BufferedReader br = null;

		// Reading JSon code and parsing code begins here
		try {
			// The asset's first line is skipped and the remaining lines are joined without
			// separators before being parsed as JSON.
			br = new BufferedReader(new InputStreamReader(getAssets().open("Practice/Appropriate Order.html")));
			br.readLine();
			while ((temp = br.readLine()) != null)
				sb.append(temp);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			} // Closing the
				// file
		}

		String myjsonstring = sb.toString();

		// Create the root JSONObject from json string.
		JSONObject jsonObjMain;
		try {
			JSONObject jsonObjMain1 = new JSONObject(myjsonstring);
			jsonObjMain1.getString("Mainhd");
			jsonObjMain = new JSONObject(myjsonstring);
			// Each element of "Sub" must have "quetn", "Answr", "optns" and keys "1" to "4"; a
			// missing key throws, which stops the loop, and questions added before it stay.
			JSONArray jsonArray = jsonObjMain.getJSONArray("Sub");

			for (int i = 0; i < jsonArray.length(); i++) { // Iterate the jsonArray
				JSONObject jsonObj = jsonArray.getJSONObject(i);

				jsonObj.getString("quetn");
				jsonObj.getString("Answr");
				jsonObj.getString("optns");
				jsonObj.getString("4");
				jsonObj.getString("3");
				jsonObj.getString("2");
				jsonObj.getString("1");

				// Collect the question, its answer and the options
				questions_arr.add(jsonObj.getString("quetn"));
				correctAnswer.add(jsonObj.getString("Answr"));
				// Options are stored so that key "1" feeds button A and key "4" feeds button D,
				// matching the 1 to 4 codes used in "Answr" and in selectedArray.
				ans4_arr.add(jsonObj.getString("4"));
				ans3_arr.add(jsonObj.getString("3"));
				ans2_arr.add(jsonObj.getString("2"));
				ans1_arr.add(jsonObj.getString("1"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		selectedArr = new int[100];

		if (getIntent().getExtras() != null) {
			review = getIntent().getExtras().getBoolean("reviewed");
		}

		index_cau = 0;
		num_correct = 0;
		besth3 = num_correct;
		SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
		if (prefs != null) {
			besth3 = prefs.getInt("bestscoreh3", 0);
		}

		// Because num_correct was just reset and bestScoreh3 is 0 here, a stored best of 7 shows
		// 7, and a stored 0 falls through to the last branch and shows 0.
		if (besth3 > 0 && num_correct <= besth3 && besth3 > bestScoreh3) {
			tvBest.setText(besth3 + "");
		} else if (num_correct > bestScoreh3) {
			tvBest.setText(num_correct + "");
		} else {
			tvBest.setText(bestScoreh3 + "");
		}

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			selectedArr = extras.getIntArray("selectedarray");
		}

		for (int i = 0; i < questions_arr.size(); i++) {
			System.out.print(selectedArr[i] + " ");

		}

		if (questions_arr.size() > 0 && index_cau < questions_arr.size()) {

			tvQuestion.setText(questions_arr.get(index_cau));
			ansA.setText(ans1_arr.get(index_cau));
			ansB.setText(ans2_arr.get(index_cau));
			ansC.setText(ans3_arr.get(index_cau));
			ansD.setText(ans4_arr.get(index_cau));
			tvCurrent.setText(index_cau + 1 + "");
			tvTotal.setText(questions_arr.size() + "");

			System.out.println("PractiseDemo.onCreate() review = " + review);
			// In review mode the option whose number equals "Answr" is colored blue and the answer
			// picked in the test run is checked.
			if (review == true && index_cau < questions_arr.size()) {

				int type = Integer.parseInt(correctAnswer.get(index_cau));

				switch (type) {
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

				int typechoose = selectedArr[index_cau];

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

		}

		// Answers picked in this run, passed on when the test is reviewed
		final int[] selectedArray = new int[100];
		btNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				int selectedId = radioGroup.getCheckedRadioButtonId();
				// Scoring happens only in a test run; in review num_correct stays at the 0 set in
				// onCreate.
				if (review == false) {

					if (selectedId == ansA.getId()) {

						// Codes 1 to 4 mean A to D and 0 means no option was picked; k advances
						// once per click, so selectedArray stays aligned with question order.
						selectedArray[k] = 1;
						k++;
						if (index_cau < questions_arr.size() && correctAnswer.get(index_cau).equals(Integer.toString(1))) {
							num_correct++;

						}

					} else if (selectedId == ansB.getId()) {
						selectedArray[k] = 2;
						k++;
						if (index_cau < questions_arr.size() && correctAnswer.get(index_cau).equals(Integer.toString(2))) {
							num_correct++;

						}
					} else if (selectedId == ansC.getId()) {
						selectedArray[k] = 3;
						k++;
						if (index_cau < questions_arr.size() && correctAnswer.get(index_cau).equals(Integer.toString(3))) {
							num_correct++;

						}
					} else if (selectedId == ansD.getId()) {
						selectedArray[k] = 4;
						k++;
						if (index_cau < questions_arr.size() && correctAnswer.get(index_cau).equals(Integer.toString(4))) {
							num_correct++;

						}

					} else {

						selectedArray[k] = 0;
						k++;
					}

				}

				index_cau++;
				// Clearing here comes before the review block rechecks the stored pick, so the
				// previous question's choice does not carry over.
				radioGroup.clearCheck();

				if (review == true && index_cau < questions_arr.size()) {

					int type = Integer.parseInt(correctAnswer.get(index_cau));
					int typechoose = selectedArr[index_cau];

					System.out.println("onClick() type = " + type);
					System.out.println("onClick() index_cau = " + index_cau);
					// Every case resets the three other options to black, because the blue set for
					// the previous question would otherwise remain.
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

				if (questions_arr.size() > 0 && index_cau < questions_arr.size()) {

					tvCurrent.setText(index_cau + 1 + "");
					tvQuestion.setText(questions_arr.get(index_cau));
					ansA.setText(ans1_arr.get(index_cau));
					ansB.setText(ans2_arr.get(index_cau));
					ansC.setText(ans3_arr.get(index_cau));
					ansD.setText(ans4_arr.get(index_cau));

				}

				// index_cau now points at the question being shown, so this fires while the last
				// question is on screen, for example at index 9 of 10.
				if (index_cau + 1 == questions_arr.size() && review == false) {
					btNext.setText("Finish Test");

				}

				if (index_cau + 1 == questions_arr.size() && review == true) {
					btNext.setText("Finish Review");

				}
				final String textResult = "You got " + num_correct + " out of " + questions_arr.size();

				// True once index_cau reaches the question count, i.e. the click that answered the
				// last question; with 10 questions that is index_cau 10.
				if ((index_cau + 1) >= questions_arr.size() + 1 && review == false) {

					if (num_correct > besth3) {
						putIntSharePreferences();

					}
					SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
					if (prefs != null) {
						// After a new best has been saved, this reads back num_correct itself, so
						// bestScoreh3 ends up holding the new record.
						if (num_correct > bestScoreh3) {
							bestScoreh3 = prefs.getInt("bestscoreh3", 0);
						}

					}
					final Dialog dialog = new Dialog(AppropriatePractice.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custom_dialog);
					final TextView tvDiem = (TextView) dialog.findViewById(R.id.tvDiem);
					final TextView tvBest = (TextView) dialog.findViewById(R.id.tvBest);
					final TextView tvNew = (TextView) dialog.findViewById(R.id.tvNew);
					final TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
					tvDescription.setText(textResult);

					// The dialog's best score is the largest of the loaded best, the reread best
					// and this run's score; the "new" label shows only when this run beat the
					// loaded best.
					int best_score = Math.max(besth3, bestScoreh3);
					int final_score_best = Math.max(num_correct, best_score);

					if (num_correct > besth3) {
						tvNew.setVisibility(View.VISIBLE);
					}

					tvDiem.setText("- New Score:  " + num_correct);
					tvBest.setText("- Best Score:  " + final_score_best);
					Button btReview = (Button) dialog.findViewById(R.id.bt_review);
					btReview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							boolean reviewd = true;
							dialog.cancel();
							index_cau = 0;
							num_correct = 0;
							// The review run is started as a fresh instance with the picks of this
							// run, and this instance finishes so back does not return to the
							// finished test.
							Intent intent = new Intent(AppropriatePractice.this, AppropriatePractice.class);
							intent.putExtra("reviewed", reviewd);
							intent.putExtra("selectedarray", selectedArray);
							AppropriatePractice.this.finish();
							startActivity(intent);

						}
					});
					dialog.show();

				}

				System.out.println(" onClick() index_cau = " + index_cau + " review = " + review);
				// The end of a review run simply closes the screen after resetting the static
				// counters.
				if ((index_cau + 1) >= questions_arr.size() + 1 && review == true) {
					if (num_correct > besth3) {
						putIntSharePreferences();

					}

					num_correct = 0;
					index_cau = 0;
					AppropriatePractice.this.finish();

				}

			}

		});

	}

	/**
	 * Overwrites the stored best with the current score without comparing; every caller checks
	 * num_correct against besth3 first. commit writes synchronously.
	 */
	public void putIntSharePreferences() {
		SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
		editor.putInt("bestscoreh3", num_correct);
		editor.commit();

	}

	/**
	 * Stores how many questions were parsed, under a key separate from the best score.
	 */
	public void putSharePreferentTotalQuestion() {
		SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
		editor.putInt("total3", questions_arr.size());
		editor.commit();

	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Treated as a back press, so the counters are saved and reset there before the
			// slide-out animation is applied.
			this.onBackPressed();
			this.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {

		// Runs on every pause, including when the review relaunch finishes this instance, so the
		// question count and any improved score are written even if the test is left midway.
		putSharePreferentTotalQuestion();
		
		if (num_correct > besth3) {
			putIntSharePreferences();
		}
		super.onPause();

	}

	@Override
	public void onBackPressed() {

		putSharePreferentTotalQuestion();
		System.out.println("besth3 = " + besth3);
		if (num_correct > besth3) {
			putIntSharePreferences();
		}
		// Reset before leaving because the counters are static and would otherwise carry into the
		// next launch.
		index_cau = 0;
		num_correct = 0;
		super.onBackPressed();

	}

}
