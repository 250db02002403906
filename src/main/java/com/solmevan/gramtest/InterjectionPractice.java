/*
 * Runs a four-option multiple-choice quiz loaded from a JSON asset, in either test mode or review
 * mode. In test mode each Next press records the checked option and counts correct answers. In
 * review mode the same questions are replayed with the correct option colored blue and the earlier
 * choice checked. onCreate parses the asset into parallel per-question lists, shows the first
 * question and installs a Next handler that advances the static index_cau and num_correct
 * counters. Finishing a test opens a score dialog whose Review button restarts this activity with
 * "reviewed" true and the recorded choices. The best score is kept in shared preferences under
 * "bestscoreh12".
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
import com.solmevan.nguphaptienganh.Utils;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterjectionPractice extends Activity {
	/**
	 * Both counters are static, so they outlive a single instance; onCreate, the Review button,
	 * the end of a review and onBackPressed all set them back to zero.
	 */
	static int index_cau = 0;
	static int num_correct = 0;
	/**
	 * besth12 holds the best score read from preferences at start, while bestScoreh12 starts at 0
	 * and is only reread when a test ends.
	 */
	int besth12;
	int bestScoreh12;
	private TextView tvBest;
	private boolean isReviewing = false;
	Boolean review = false;
	/**
	 * Next free slot in selectedArray; in test mode it advances once per Next press, in step with
	 * index_cau, so slot i holds the choice for question i.
	 */
	int k = 0;
	/**
	 * Choices from a finished test, arriving through the "selectedarray" extra; without extras it
	 * stays 100 zeros.
	 */
	int[] selectedArr;
	public static final String MY_PREFS_NAME = "MyPrefsFileGrammar";
	private InterstitialAd interstitialAd;
	final ArrayList<String> questions_arr = new ArrayList<String>();
	@SuppressWarnings("unused")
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
		
		interstitialAd = Utils.loadInterstitialAd(InterjectionPractice.this);
		final RadioButton ansA = (RadioButton) findViewById(R.id.radio0);
		final RadioButton ansB = (RadioButton) findViewById(R.id.radio1);
		final RadioButton ansC = (RadioButton) findViewById(R.id.radio2);
		final RadioButton ansD = (RadioButton) findViewById(R.id.radio3);

		final Button btNext = (Button) findViewById(R.id.btNext);

		List<String> correctAnswer = new ArrayList<String>();
		List<String> ans1_arr = new ArrayList<String>();
		List<String> ans2_arr = new ArrayList<String>();
		List<String> ans3_arr = new ArrayList<String>();
		List<String> ans4_arr = new ArrayList<String>();

		// Read a json file in Asset
		StringBuffer sb = new StringBuffer();
		BufferedReader br = null;
		try {

			br = new BufferedReader(new InputStreamReader(getAssets().open("Practice/Interjection.html")));
			String temp;
			// The first line of the asset is discarded, so the JSON must start on the second line;
			// the remaining lines are joined without newlines.
			br.readLine();
			while ((temp = br.readLine()) != null)
				sb.append(temp);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				br.close(); // stop reading
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Convert json to list
		String myjsonstring = sb.toString();
		try {
			// The root needs a "Mainhd" string and a "Sub" array; a missing key throws
			// JSONException, which ends parsing with whatever questions were already added.
			JSONObject jsonObjMain = new JSONObject(myjsonstring);
			jsonObjMain.getString("Mainhd");
			JSONObject jsonObjRoot = new JSONObject(myjsonstring);
			final JSONArray jsonArray = jsonObjRoot.getJSONArray("Sub");

			for (int i = 0; i < jsonArray.length(); i++) {
				final JSONObject subData = jsonArray.getJSONObject(i);
				// All seven keys are read before anything is added, so an incomplete entry throws
				// before touching the lists and the five lists stay the same length; keys "1" to
				// "4" feed options A to D, and "Answr" is the correct option's number as text.
				subData.getString("quetn");
				subData.getString("Answr");
				subData.getString("optns");
				subData.getString("4");
				subData.getString("3");
				subData.getString("2");
				subData.getString("1");

				questions_arr.add(subData.getString("quetn"));
                correctAnswer.add(subData.getString("Answr"));
                ans4_arr.add(subData.getString("4"));
                ans3_arr.add(subData.getString("3"));
                ans2_arr.add(subData.getString("2"));
                ans1_arr.add(subData.getString("1"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		selectedArr = new int[100];
		if (getIntent().getExtras() != null) {
			// review is true only when this instance was started from the score dialog's Review
			// button.
			review = this.getIntent().getExtras().getBoolean("reviewed");
		}

		index_cau = 0;
		num_correct = 0;
		// The stored best below normally replaces this.
		besth12 = num_correct;

		// show best score from shared preferences at the beginning
		SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME,
				Context.MODE_PRIVATE);
		if (null != prefs) {
			besth12 = prefs.getInt("bestscoreh12", 0);

		}
		// At this point num_correct and bestScoreh12 are both 0, so a stored best of 7 shows "7",
		// and a stored best of 0 fails the first two tests and shows "0".
		if (besth12 > 0 && num_correct <= besth12 && besth12 > bestScoreh12) {
			tvBest.setText(besth12 + "");
		} else if (num_correct > bestScoreh12) {
			tvBest.setText(num_correct + "");
		} else {
			tvBest.setText(bestScoreh12 + "");
		}

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			selectedArr = bundle.getIntArray("selectedarray");
		}

		for (int i = 0; i < questions_arr.size(); i++) {
			System.out.print(selectedArr[i] + " ");
		}

		if (questions_arr.size() > 0 && (index_cau < questions_arr.size())) {
			tvQuestion.setText(questions_arr.get(index_cau));
			ansA.setText(ans1_arr.get(index_cau));
			ansB.setText(ans2_arr.get(index_cau));
			ansC.setText(ans3_arr.get(index_cau));
			ansD.setText(ans4_arr.get(index_cau));

			tvCurrent.setText((index_cau + 1) + "");
			tvTotal.setText(questions_arr.size() + "");

			System.out.println("PractiseDemo.onCreate() review = " + review);
			if (review == true) {
				

				// parseInt requires "Answr" to be numeric text; values outside 1 to 4 leave every
				// option uncolored.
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

				// 0 here means no option had been chosen for this question, so nothing is checked.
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

		// Choices made during this run, handed to the review instance; an unanswered question is
		// stored as 0.
		final int[] selectedArray = new int[100];
		btNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selectedId = radioGroup.getCheckedRadioButtonId();


				// Only test mode records and scores; in review mode a press just moves to the next
				// question.
				if (review == false) {
					if (selectedId == ansA.getId()) {
						selectedArray[k] = 1;
						k++;
						if (index_cau < questions_arr.size()) {
							// The stored answer is compared as text, so "1" matches option A but "
							// 1" or "01" would not.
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
					} else if (selectedId == ansC.getId()) {
						selectedArray[k] = 3;
						k++;
						if (index_cau < questions_arr.size()) {
							if (correctAnswer.get(index_cau).equals(
									Integer.toString(3)))
								num_correct++;

						}
					} else if (selectedId == ansD.getId()) {
						selectedArray[k] = 4;
						k++;
						if (index_cau < questions_arr.size()) {
							if (correctAnswer.get(index_cau).equals(
									Integer.toString(4)))
								num_correct++;

						}
					} else {
						selectedArray[k] = 0;
						k++;
					}

				}

				// The check is cleared after advancing so the previous choice does not carry over;
				// in review mode the stored choice is re-checked just below.
				index_cau++;
				radioGroup.clearCheck();

				if (review == true && index_cau < questions_arr.size()) {
					// All four colors are set in each case because the previous question's blue
					// option would otherwise stay blue.
					int type = Integer.parseInt(correctAnswer.get(index_cau));
					int typechoose = selectedArr[index_cau];
					System.out.println("onClick() type = " + type);
					System.out.println("onClick() index_cau = " + index_cau);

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
					default:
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
					default:
						break;
					}

				}

				// After the last question index_cau equals the list size, so this guard leaves the
				// last question on screen instead of reading past the lists.
				if ((questions_arr.size() > 0)
						&& (index_cau < questions_arr.size())) {
					tvCurrent.setText((index_cau + 1) + "");
					tvQuestion.setText(questions_arr.get(index_cau));
					ansA.setText(ans1_arr.get(index_cau));
					ansB.setText(ans2_arr.get(index_cau));
					ansC.setText(ans3_arr.get(index_cau));
					ansD.setText(ans4_arr.get(index_cau));
				}

				// With 10 questions, the ninth press makes index_cau 9 and 9 + 1 == 10, so the
				// label changes while the last question is shown.
				if (index_cau + 1 == questions_arr.size() && review == false) {
					btNext.setText("Finish Test");
				}

				if (index_cau + 1 == questions_arr.size() && review == true)
					btNext.setText("Finish Review");
				String textResult = "You got " + num_correct + " out of "
						+ questions_arr.size();
				// This condition is the same as index_cau >= size, which is true only after Next
				// is pressed on the last question.
				if (index_cau + 1 >= questions_arr.size() + 1
						&& review == false) {

					// The save is compared with besth12, the best score loaded at start, so it
					// happens only when this run beats it.
					if (num_correct > besth12) {
						putIntSharePreferences();

					}

					// Read saved best score
					SharedPreferences prefs = getSharedPreferences(
							MY_PREFS_NAME, Context.MODE_PRIVATE);
					// Once a better score has just been saved, this reread makes bestScoreh12
					// equal to num_correct.
					if (null != prefs && num_correct > bestScoreh12) {

						bestScoreh12 = prefs.getInt("bestscoreh12", 0);

					}

					final Dialog dialog = new Dialog(InterjectionPractice.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custom_dialog);
					TextView tvDiem = (TextView) dialog.findViewById(R.id.tvDiem);
					TextView tvBest = (TextView) dialog.findViewById(R.id.tvBest);
					TextView tvNew = (TextView) dialog.findViewById(R.id.tvNew);
					TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
					tvDescription.setText(textResult);
					
					// With a stored best of 6 and a score of 8: the score 8 is saved, bestScoreh12
					// becomes 8, best_score is max(6, 8) = 8, the final best is max(8, 8) = 8, and
					// "new" is shown because 8 > 6.
					int best_score = Math.max(besth12, bestScoreh12);
					int final_score_best = Math.max(num_correct, best_score);

					if (num_correct > besth12)
						tvNew.setVisibility(View.VISIBLE);
					tvDiem.setText("- New Score:  " + num_correct);
					tvBest.setText("- Best Score:  " + final_score_best);
					Button btReview = (Button) dialog
							.findViewById(R.id.bt_review);
					btReview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.cancel();

							// The counters are reset before the new instance starts; its onCreate
							// resets them again and reads the choices from the extras.
							num_correct = 0;
							index_cau = 0;
							boolean isReviewing = true;
							Intent i = new Intent(InterjectionPractice.this,
									InterjectionPractice.class);

							i.putExtra("reviewed", isReviewing);
							i.putExtra("selectedarray", selectedArray);
							finish();
							startActivity(i);
							 if (interstitialAd.isLoaded()) {
     		            		interstitialAd.show();
     		            	}
						}
					});
					dialog.show();

				}
				// When the review passes its last question, the counters are reset and the
				// activity closes without showing a dialog.
				if (review == true
						&& index_cau + 1 >= questions_arr.size() + 1) {

					if (num_correct > besth12) {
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
     * Writes num_correct with no comparison of its own, so every caller checks it against besth12
     * first; commit writes synchronously.
     */
    public void putIntSharePreferences() {
		// Saving value

		SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME,
				MODE_PRIVATE).edit();
		editor.putInt("bestscoreh12", num_correct);
		editor.commit();
	}

	/**
	 * Stores the number of loaded questions under "total12".
	 */
	public void putSharePreferentTotalQuestion() {
		// Saving value

		SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME,
				MODE_PRIVATE).edit();
		editor.putInt("total12", questions_arr.size());
		editor.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// The action bar's home button behaves like Back, followed by a slide-out animation.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			overridePendingTransition(R.anim.anim_slide_in_right,
					R.anim.anim_slide_out_right);
			result = true;
		}
		else {
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}
	@Override
	protected void onPause() {

		// Pausing saves the question count and, when it is beaten, the best score, so progress is
		// kept if the activity is left without pressing Back.
		putSharePreferentTotalQuestion();
		if (num_correct > besth12) {
			putIntSharePreferences();
		}
		
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		putSharePreferentTotalQuestion();

		System.out.println("besth12 = " + besth12);
		if (num_correct > besth12) {
			putIntSharePreferences();
		}
		// Backing out clears the static counters before the activity closes.
		num_correct = 0;
		index_cau = 0;
		super.onBackPressed();
	}

}
