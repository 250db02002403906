/*
 * Runs a two-option quiz whose questions come from a JSON asset, in either test mode or review
 * mode. In test mode, each Next click records the checked option, counts correct answers and moves
 * to the next question. After the last question it shows a dialog with the new and best scores.
 * The dialog's review button relaunches this activity with the recorded choices, and review mode
 * then colours each correct option blue and re-checks the earlier choice. The best score is kept
 * in shared preferences under "bestscoreh14" and the question count under "total14". The static
 * counters index_cau and num_correct are shared by all instances, so every entry and exit path
 * resets them.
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

public class NounCollecPractice extends Activity {

	/**
	 * Filled once in onCreate; its size is the question count used for bounds checks, the finish
	 * labels, the result text and the "total14" preference.
	 */
	final ArrayList<String> questions_arr = new ArrayList<String>();
	private TextView tvBest;
	private boolean isReviewing = false;
	/**
	 * Choices from an earlier test, shown in review mode: 1 is the first option, 2 the second, 0
	 * none.
	 */
	int[] selectedArr;
	/**
	 * Zero-based index of the question on screen; static, so it is shared across instances of this
	 * activity.
	 */
	static int index_cau = 0;
	/**
	 * Next free slot in selectedArray; it advances once per test-mode click, so it stays equal to
	 * index_cau during a test.
	 */
	int k = 0;
	/**
	 * Static like index_cau, and reset with it by onCreate, a review launch and a back press.
	 */
	static int num_correct = 0;
	Boolean review = false;


	public static final String MY_PREFS_NAME = "MyPrefsFileGrammar";
	/**
	 * Best score read from preferences at creation; a score must beat it before it is stored.
	 */
	int besth14;
	/**
	 * Starts at 0 and changes only at the end of a test, when it is reloaded from preferences.
	 */
	int bestScoreh14;
	private InterstitialAd interstitialAd;

	@SuppressWarnings("resource")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.practise_two_ans);
		final TextView tvQuestion = (TextView) findViewById(R.id.tvQuestion);
		final TextView tvCurrent = (TextView) findViewById(R.id.current_cau);
		final TextView tvTotal = (TextView) findViewById(R.id.total_cau);
		final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		tvBest = (TextView) findViewById(R.id.txtBest);
		final RadioButton ansA = (RadioButton) findViewById(R.id.radio0);
		final RadioButton ansB = (RadioButton) findViewById(R.id.radio1);
		final Button btNext = (Button) findViewById(R.id.btNext);

		List<String> correctAnswer = new ArrayList<String>();
		List<String> ans1_arr = new ArrayList<String>();
		List<String> ans2_arr = new ArrayList<String>();

		StringBuffer sb = new StringBuffer();
		BufferedReader br = null;
		try {

			// The asset is read line by line and joined without separators into one JSON string.
			br = new BufferedReader(new InputStreamReader(getAssets().open(
					"Practice/Collective Noun.html")));
			// Discards the asset's first line, so the JSON text must begin on the second line.
			br.readLine();

			String temp;
			while ((temp = br.readLine()) != null) {
				sb.append(temp);
			}

		} catch (IOException e) {

			e.printStackTrace();

		} finally {
			try {

				br.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		String myjsonstring = sb.toString();
		JSONObject jsonObjMain1;

		try {

			// The getString calls whose results are unused still throw JSONException when a key is
			// absent, which ends parsing at that entry.
			jsonObjMain1 = new JSONObject(myjsonstring);
			jsonObjMain1.getString("Mainhd");
			JSONObject jsonObjMain = new JSONObject(myjsonstring);
			JSONArray jsonArray = jsonObjMain.getJSONArray("Sub");

			// All five keys are fetched before any add, so a failing entry adds nothing and the
			// four lists keep equal lengths.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				jsonObj.getString("quetn");

				jsonObj.getString("Answr");
				jsonObj.getString("optns");
				jsonObj.getString("2");
				jsonObj.getString("1");

				// store the question text
				questions_arr.add(jsonObj.getString("quetn"));

				// to store answer to compare with correct answer
				correctAnswer.add(jsonObj.getString("Answr"));

				// store answer from json array
				ans2_arr.add(jsonObj.getString("2"));
				ans1_arr.add(jsonObj.getString("1"));

			}

		} catch (JSONException e) {

			e.printStackTrace();

		}

		// Default of 100 zeros, kept unless the intent carries a "selectedarray" extra.
		selectedArr = new int[100];

		// if review test
		if (getIntent().getExtras() != null) {
			review = getIntent().getExtras().getBoolean("reviewed");

		}
		// set index cau = 0 because it's keep +1 when review is done
		index_cau = 0;
		// Zero here, so besth14 begins at 0 if preferences cannot be read.
		num_correct = 0;

		// start from the current number of correct answers, then load the
		// stored best score
		besth14 = num_correct;

		// get shared preferent to display best score
		SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME,
				MODE_PRIVATE);
		if (prefs != null) {
			besth14 = prefs.getInt("bestscoreh14", 0);
		}
		// At this point num_correct and bestScoreh14 are both 0. A stored best of 7 therefore
		// takes the first branch and shows 7, while a stored 0 falls through to the last branch
		// and shows 0.
		if (besth14 > 0 && num_correct <= besth14 && besth14 > bestScoreh14)
		{
			tvBest.setText(besth14 + "");
		} else if (num_correct > bestScoreh14) {
			tvBest.setText(num_correct + "");
		} else {
			tvBest.setText(bestScoreh14 + "");
		}

		// get selectedArray from practice test
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// On a review launch this replaces the default with the choices passed from the
			// finished test.
			selectedArr = extras.getIntArray("selectedarray");

		}

		// test define
		for (int i = 0; i < questions_arr.size(); i++) {
			System.out.print(selectedArr[i] + " ");
		}

		// Shows the first question; in review mode it also marks that question's answer and the
		// earlier choice.
		if (questions_arr.size() > 0 && index_cau < questions_arr.size()) {
			tvQuestion.setText(questions_arr.get(index_cau));
			ansA.setText(ans1_arr.get(index_cau));
			ansB.setText(ans2_arr.get(index_cau));
			tvCurrent.setText((index_cau + 1) + "");
			tvTotal.setText(questions_arr.size() + "");

			// when test review is true
			System.out.println("PractiseDemo.onCreate() review = " + review);
			if (review) {

				// set color for correct answer
				switch (Integer.parseInt(correctAnswer.get(index_cau))) {
				case 1:
					ansA.setTextColor(Color.BLUE);
					break;

				case 2:
					ansB.setTextColor(Color.BLUE);
					break;

				}

				// set mark for user choose
				switch (selectedArr[index_cau]) {
				case 1:
					ansA.setChecked(true);
					break;
				case 2:
					ansB.setChecked(true);
					break;

				}
			}
		}

		// Collects this run's choices; the review button passes it on as the "selectedarray"
		// extra.
		final int selectedArray[] = new int[100];
		// click next button
		btNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Returns -1 when nothing is checked, which is recorded as 0 and never scores.
				int selectedId = radioGroup.getCheckedRadioButtonId();
				if (!review) {
					if (selectedId == ansA.getId()) {
						selectedArray[k] = 1;
						k++;
						if (index_cau < questions_arr.size()) {
							if (correctAnswer.get(index_cau).equals(
									Integer.toString(1)))
								num_correct++;
						}

					} else if (selectedId == ansB.getId()) {
						selectedArray[k] = 2;
						k++;
						if (index_cau < questions_arr.size()) {
							if (correctAnswer.get(index_cau).equals(
									Integer.toString(2)))
								num_correct++;
						}
					} else {
						selectedArray[k] = 0;
						k++;
					}
				}

				// The index moves first and the check is cleared, so in review mode the stored
				// choice for the new question can be re-checked below.
				index_cau++;
				radioGroup.clearCheck();

				// Both colours are set because the previous question may have coloured the other
				// option blue.
				if (review && index_cau < questions_arr.size()) {
					int type = Integer.parseInt(correctAnswer
							.get(index_cau));
					int typechoose = selectedArr[index_cau];

					System.out.println("onClick() type = " + type);
					System.out.println("onClick() index_cau = " + index_cau);
					switch (type) {
					case 1:
						ansA.setTextColor(Color.BLUE);
						ansB.setTextColor(Color.BLACK);
						break;

					case 2:
						ansB.setTextColor(Color.BLUE);
						ansA.setTextColor(Color.BLACK);
						break;

					}

					System.out.println("onClick() typechoose = "
							+ typechoose);
					switch (typechoose) {
					case 1:
						ansA.setChecked(true);
						break;
					case 2:
						ansB.setChecked(true);
						break;
					}

				}

				// Once the last question has been answered the index equals the size, so the
				// screen keeps showing the last question.
				if (questions_arr.size() > 0
						&& index_cau < questions_arr.size()) {
					tvCurrent.setText((index_cau + 1) + "");
					tvQuestion.setText(questions_arr.get(index_cau));
					ansA.setText(ans1_arr.get(index_cau));
					ansB.setText(ans2_arr.get(index_cau));
				}

				// With 10 questions, the ninth click makes index_cau 9, 9 + 1 equals 10, and the
				// label becomes "Finish Test" for the final question.
				if ((index_cau + 1) == questions_arr.size() && !review) {
					btNext.setText("Finish Test");

				}

				if ((index_cau + 1) == questions_arr.size() && review) {
					btNext.setText("Finish Review");
				}

				final String textResult = "You got " + num_correct
						+ " out of " + questions_arr.size();
				// This is the same as index_cau >= size, so it holds only on the click that
				// answers the last question.
				if (index_cau+1 >=  questions_arr.size() + 1 && !review ) {
					if (num_correct > besth14) {
						// if true, it's mean user get best result, so store
						// it's result to shared prefences
						putIntSharePreferences();
					}

					SharedPreferences prefs = getSharedPreferences(
							MY_PREFS_NAME, MODE_PRIVATE);
					// After a new best has just been saved, this reloads it, so bestScoreh14
					// equals num_correct.
					if (prefs != null && num_correct > bestScoreh14) {
						bestScoreh14 = prefs.getInt("bestscoreh14", 0);
					}
					final Dialog dialog = new Dialog(
							NounCollecPractice.this);
					// FEATURE_NO_TITLE must be requested before setContentView.
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custom_dialog);
					TextView tvDiem = (TextView) dialog
							.findViewById(R.id.tvDiem);
					TextView tvBest = (TextView) dialog
							.findViewById(R.id.tvBest);
					TextView tvNew = (TextView) dialog
							.findViewById(R.id.tvNew);
					TextView tvDescription = (TextView) dialog
							.findViewById(R.id.tvDescription);

					tvDescription.setText(textResult);

					// With besth14 at 5, bestScoreh14 at 7 and a score of 7, the best shown is 7
					// and the "new" label appears because 7 > 5.
					int best_score = Math.max(besth14, bestScoreh14);
					int final_score_best = Math.max(num_correct,
							best_score);
					if (num_correct > besth14)
						tvNew.setVisibility(View.VISIBLE);

					tvDiem.setText("- New Score:  "
							+ num_correct);
					tvBest.setText("- Best Score:  "
							+ final_score_best);

					// review_button
					Button btReview = (Button) dialog
					.findViewById(R.id.bt_review);
					// Resets the shared counters, then finishes this instance and starts a fresh
					// one in review mode with this run's choices.
					btReview.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.cancel();
							index_cau = 0;
							num_correct = 0;
							boolean isReviewing= true;
							Intent intent = new Intent(NounCollecPractice.this,NounCollecPractice.class);
							intent.putExtra("reviewed", isReviewing);
							intent.putExtra("selectedarray", selectedArray);
							finish();
							startActivity(intent);
						}
					});
					
					dialog.show();

				}
				System.out
						.println(" onClick() index_cau = "+ index_cau + " review = "+ review);
				// Ends a review after its last question, resetting the shared counters before
				// closing.
				if (review && index_cau+1 >= questions_arr.size() + 1) {// so thu tu cau cuar review
					if (num_correct > besth14) {
						// if true, it's mean user get best result, so store it's result to shared prefences
						putIntSharePreferences();
					}
					num_correct = 0;
					index_cau = 0;
					finish();
				}
			}
		});

	}

	// use onPause and onBackPress to store when ueser press back button
	// or add button home in layout
	public void putIntSharePreferences() {
		// Writes num_correct unconditionally and synchronously, so each caller checks that it
		// beats besth14 first.
		SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME,
				MODE_PRIVATE).edit();
		editor.putInt("bestscoreh14", num_correct);
		editor.commit();

	}

	public void putSharePreferentTotalQuestion() {
		SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME,
				MODE_PRIVATE).edit();
		// Stores the question count under "total14".
		editor.putInt("total14", questions_arr.size());
		editor.commit();
	}

	// set up back option item when click back button , this action equal with
	// on back press
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		// The action-bar up button goes through onBackPressed, so it saves and resets in the same
		// way before sliding out.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			overridePendingTransition(R.anim.anim_slide_in_right,
					R.anim.anim_slide_out_right);
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onPause() {
		// Runs whenever the activity leaves the foreground, so both values are saved even without
		// a back press.
		putSharePreferentTotalQuestion();
		if (num_correct > besth14) {
			// if true, it's mean user get best result, so store it's result to
			// shared prefences
			putIntSharePreferences();
		}
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		putSharePreferentTotalQuestion();
		System.out.println("besth14 = "+ besth14);
		if (num_correct > besth14) {
			putIntSharePreferences();
		}
		// Clears the shared counters so the next screen does not inherit this quiz's position or
		// score.
		index_cau = 0;
		num_correct = 0;
		super.onBackPressed();
	}

}
