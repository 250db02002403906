/*
 * Runs a multiple-choice adverb quiz read from a bundled asset and tracks the best score in shared
 * preferences. onCreate loads parallel lists of questions, options and correct answers, shows the
 * first question, and wires the Next button. Each click either scores the checked option (test
 * mode) or shows the correct and recorded choice (review mode, started through the "reviewed"
 * extra). After the last question, test mode shows a result dialog whose Review button relaunches
 * this activity with the recorded choices. The static counters index_cau and num_correct are
 * shared by all instances, so every exit path resets them to zero.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdverbsPractice extends Activity {
	 /**
	  * Shows the stored best score on the quiz screen; the result dialog uses its own local view
	  * of the same name.
	  */
	 private TextView tvBest;
	/**
	 * Static so the position and score survive across instances; onCreate, the review launch, the
	 * review finish and back navigation each reset both to zero.
	 */
	static int index_cau = 0;
	static int num_correct = 0;
	/**
	 * besth0 holds the best score read from preferences at start and is the threshold for saving a
	 * new record; bestScoreh0 starts at zero and is refreshed from preferences only after a test
	 * ends.
	 */
	int besth0, bestScoreh0;
	/**
	 * Recorded choices (1 to 4, or 0 for none) passed in for review mode, indexed by question
	 * position.
	 */
	int[] selectedArr;
	private boolean isReviewing = false;
	 public static final String MY_PREFS_NAME = "MyPrefsFileGrammar";
	Boolean review=false;
	 /**
	  * Next free slot in selectedArray; it advances once per scored click.
	  */
	 int k=0;
	/**
	 * Parallel lists filled in asset order, so position i in each list belongs to the same
	 * question.
	 */
	final ArrayList<String> questions_arr = new ArrayList<String>();
	final ArrayList<String> correctAnswer = new ArrayList<String>();
	final ArrayList<String> ans1_arr = new ArrayList<String>();
	final ArrayList<String> ans2_arr = new ArrayList<String>();
	final ArrayList<String> ans3_arr = new ArrayList<String>();
	final ArrayList<String> ans4_arr = new ArrayList<String>();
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
		final RadioButton ansA  = (RadioButton) findViewById(R.id.radio0);
		final RadioButton ansB = (RadioButton) findViewById(R.id.radio1);
		final RadioButton ansC = (RadioButton) findViewById(R.id.radio2);
		final RadioButton ansD = (RadioButton) findViewById(R.id.radio3);
		final Button btNext = (Button) findViewById(R.id.btNext);
		// object json to read data json file
				StringBuffer sb = new StringBuffer();
				BufferedReader br = null;
				try {
					// The asset is read as text and parsed as JSON even though its name ends in
					// .html.
					br = new BufferedReader(new InputStreamReader(getAssets().open(
							"Practice/Adverbs.html")));
					String temp;
					// Discards the first line before collecting the rest, so the JSON must start
					// on the second line.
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
				String myjsonstring = sb.toString();
				try {
					JSONObject jsonObjMain1 = new JSONObject(myjsonstring);
					// The result is unused, but a missing "Mainhd" key throws and skips loading
					// every question.
					jsonObjMain1.getString("Mainhd");
					JSONObject jsonObjMain = new JSONObject(myjsonstring);

					JSONArray jsonArray = jsonObjMain.getJSONArray("Sub");
					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject jsonObj = jsonArray.getJSONObject(i);

						// These reads throw JSONException if a key is absent, including "optns",
						// which is otherwise unused. Because the catch sits outside the loop, one
						// incomplete entry stops loading and keeps only the earlier entries.
						jsonObj.getString("quetn");
						jsonObj.getString("Answr");
						jsonObj.getString("optns");

						jsonObj.getString("4");
						jsonObj.getString("3");
						jsonObj.getString("2");
						jsonObj.getString("1");

						// add into array to get data
						questions_arr.add(jsonObj.getString("quetn"));
						// The correct answer is kept as a string "1" to "4", matching option keys
						// "1" (ansA) through "4" (ansD).
						correctAnswer.add(jsonObj.getString("Answr"));
						ans4_arr.add(jsonObj.getString("4"));
						ans3_arr.add(jsonObj.getString("3"));
						ans2_arr.add(jsonObj.getString("2"));
						ans1_arr.add(jsonObj.getString("1"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Default all-zero choices for a normal test; a review launch replaces this with
				// the array from the intent.
				selectedArr = new int[100];

				if (null != this.getIntent().getExtras())
					review = this.getIntent().getExtras().getBoolean("reviewed");

				index_cau = 0;
				num_correct = 0;
				// This is overwritten by the stored best when preferences are available.
				besth0 = num_correct;
				
				SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME,
						MODE_PRIVATE);
				if (prefs != null) {
					besth0 = prefs.getInt("bestscoreh0", 0);// Initialize to 0

				}
				// A fresh instance has bestScoreh0 at 0, so a stored best of 7 takes the first
				// branch and shows 7. With no stored best, both other tests compare 0 with 0, and
				// the last branch shows 0.
				if (besth0 > 0 && num_correct <= besth0
						&& besth0 > bestScoreh0) {
					tvBest.setText("" + besth0);
				} else if (num_correct > bestScoreh0) {
					tvBest.setText("" + num_correct);
				} else {
					tvBest.setText("" + bestScoreh0);
				}
				Bundle extras = getIntent().getExtras();
				if (extras != null) {
					selectedArr = extras.getIntArray("selectedarray");
				}
				// The loop body ends in break, so it only fills the screen with question index_cau
				// (0 here), and only when at least one question loaded.
				for (int i = 0; i < questions_arr.size(); i++) {

					if ((questions_arr.size() > 0)
							&& (index_cau < questions_arr.size())) {
						tvQuestion.setText(questions_arr.get(index_cau));
						ansA.setText(ans1_arr.get(index_cau));
						ansB.setText(ans2_arr.get(index_cau));
						ansC.setText(ans3_arr.get(index_cau));
						ansD.setText(ans4_arr.get(index_cau));

						tvCurrent.setText("" + (index_cau + 1));
						tvTotal.setText("" + (questions_arr.size()));

						if (review) {
							if (index_cau < questions_arr.size()) {
								// In review, the correct option is coloured blue and the option
								// recorded for this question is checked.
								switch (Integer.parseInt(correctAnswer
										.get(index_cau))) {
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
						break;

					}

				}
				// Collects this run's choices in question order; it is passed as "selectedarray"
				// when review starts.
				final int[] selectedArray = new int[100];

    	btNext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {

                                int selectedId = radioGroup.getCheckedRadioButtonId();
                                // Scoring only happens in test mode, so num_correct stays at 0
                                // during review.
                                if (!review) {
                                    // The checked button id is mapped to an option number. For
                                    // example, ansC gives 3, which is stored at selectedArray[k],
                                    // and the score rises only if correctAnswer at this index
                                    // equals "3".
                                    if (selectedId == ansA.getId()) {
                                        int selectedIndex = 1;
                                        selectedArray[k] = selectedIndex;
                                        k++;
                                        if (index_cau < questions_arr.size()
                                                && correctAnswer.get(index_cau).equals(
                                                Integer.toString(selectedIndex))) {
                                            num_correct++;
                                        }
                                    } else if (selectedId == ansB.getId()) {
                                        int selectedIndex = 2;
                                        selectedArray[k] = selectedIndex;
                                        k++;
                                        if (index_cau < questions_arr.size()
                                                && correctAnswer.get(index_cau).equals(
                                                Integer.toString(selectedIndex))) {
                                            num_correct++;

                                        }
                                    } else if (selectedId == ansC.getId()) {
                                        int selectedIndex = 3;
                                        selectedArray[k] = selectedIndex;
                                        k++;
                                        if (index_cau < questions_arr.size()
                                                && correctAnswer.get(index_cau).equals(
                                                Integer.toString(selectedIndex))) {
                                            num_correct++;
                                        }
                                    } else if (selectedId == ansD.getId()) {
                                        int selectedIndex = 4;
                                        selectedArray[k] = selectedIndex;
                                        k++;
                                        if (index_cau < questions_arr.size()
                                                && correctAnswer.get(index_cau).equals(
                                                Integer.toString(selectedIndex))) {
                                            num_correct++;
                                        }
                                    } else {
                                        // No option checked: 0 is recorded so k stays aligned with
                                        // the question index, and the score is unchanged.
                                        selectedArray[k] = 0;
                                        k++;
                                    }

                                }
                                index_cau++;
                                // Clearing must come before the review block below; otherwise it
                                // would erase the recorded choice just checked for the next
                                // question.
                                radioGroup.clearCheck();

                                if (review) {

                                    if (index_cau < questions_arr.size()) {
                                        int type = Integer.parseInt(correctAnswer
                                                .get(index_cau));
                                        int typechoose = selectedArr[index_cau];
                                        // Every option is reset to black before one is made blue,
                                        // because the same four buttons are reused for each
                                        // question.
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


                                // Only advances the text while a question remains; past the end
                                // the last question stays visible under the dialog.
                                if (questions_arr.size() > 0
                                        && index_cau < questions_arr.size()) {
                                    tvCurrent.setText(""
                                            + (index_cau + 1));
                                    tvQuestion.setText(questions_arr
                                            .get(index_cau));
                                    ansA.setText(ans1_arr.get(index_cau));
                                    ansB.setText(ans2_arr.get(index_cau));
                                    ansC.setText(ans3_arr.get(index_cau));
                                    ansD.setText(ans4_arr.get(index_cau));

                                }
                                // With 10 questions, moving to index 9 makes index_cau + 1 equal
                                // 10, so the label changes on the last question.
                                if (index_cau + 1 == questions_arr.size()
                                        && review == false) {
                                    btNext.setText("Finish Test");
                                }
                                if (index_cau + 1 == questions_arr.size()
                                        && review == true) {
                                    btNext.setText("Finish Review");
                                }
                                String textResult = "You got "
                                        + num_correct + " out of "
                                        + questions_arr.size();
                                // True once index_cau reaches the question count, i.e. on the
                                // click after the last question (index 10 of 10).
                                if (index_cau + 1 >= questions_arr.size()+1
                                        && review == false) {

                                    // The record is written before preferences are read back, so
                                    // bestScoreh0 below can pick up the new score.
                                    if (num_correct > besth0) {
                                        putIntSharePreferences();
                                    }
                                    SharedPreferences prefs = getSharedPreferences(
                                            MY_PREFS_NAME, MODE_PRIVATE);
                                    // bestScoreh0 is refreshed only when this run beats it;
                                    // otherwise it keeps its earlier value.
                                    if (prefs != null && num_correct > bestScoreh0) {
                                        bestScoreh0= prefs.getInt("bestscoreh0", 0);
                                    }
                                    final Dialog dialog = new Dialog(
                                            AdverbsPractice.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.custom_dialog);
                                    TextView tvDiem = (TextView) dialog.findViewById(R.id.tvDiem);
                                    TextView tvBest = (TextView) dialog.findViewById(R.id.tvBest);
                                    TextView tvNew = (TextView) dialog.findViewById(R.id.tvNew);
                                    TextView tvDescription = (TextView) dialog
                                            .findViewById(R.id.tvDescription);
                                    tvDescription.setText(textResult);
                                    // Example: besth0 5 and num_correct 8. The new score 8 was
                                    // saved, bestScoreh0 reads back 8, and the dialog shows best 8
                                    // and the "new" label.
                                    int best_score=Math.max(besth0, bestScoreh0);
                                    final int final_score_best=Math.max(num_correct,best_score);
                                    if (num_correct>besth0) {
                                        tvNew.setVisibility(View.VISIBLE);
                                    }
                                    tvDiem.setText("- New Score:  " + num_correct);
                                    tvBest.setText("- Best Score:  " + final_score_best);
                                    Button btReview = (Button) dialog
                                            .findViewById(R.id.bt_review);
                                    btReview.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(final View v) {
                                            // Counters are reset before the relaunch because they
                                            // are static and would otherwise carry into the review
                                            // instance.
                                            dialog.cancel();
                                            index_cau = 0;
                                            num_correct = 0;
                                            // Local flag shadowing the field; only its value,
                                            // true, is sent as the "reviewed" extra.
                                            boolean isReviewing = true;
                                            Intent intent = new Intent(
                                                    AdverbsPractice.this,
                                                    AdverbsPractice.class);
                                            intent.putExtra("reviewed", isReviewing);
                                            intent.putExtra("selectedarray", selectedArray);
                                            // This instance is closed and a new one starts in
                                            // review mode with the recorded choices, replaying the
                                            // questions from index 0 without scoring.
                                            AdverbsPractice.this.finish();
                                            AdverbsPractice.this.startActivity(intent);
                                        }
                                    });
                                    dialog.show();
                                }

                                // Review ends on the click after the last question; the activity
                                // closes without a dialog after resetting the shared counters.
                                if (review && index_cau + 1 >= questions_arr.size()+1) {
                                    if (num_correct > besth0) {
                                        putIntSharePreferences();
                                    }
                                    num_correct = 0;
                                    index_cau = 0;
                                    AdverbsPractice.this.finish();


                                }

                            }

                        });
				

	}
	/**
	 * Overwrites "bestscoreh0" with the current score. commit writes synchronously, so a read
	 * right after, as after a test, sees the new value.
	 */
	public void putIntSharePreferences() {
		SharedPreferences.Editor editor = getSharedPreferences(
				MY_PREFS_NAME, MODE_PRIVATE).edit();
		editor.putInt("bestscoreh0", num_correct);
		editor.commit();
	}
	/**
	 * Stores the number of loaded questions under "total0" in the same preferences file.
	 */
	public void putSharePreferentTotalQuestion() {
		SharedPreferences.Editor editor = getSharedPreferences(
				MY_PREFS_NAME, MODE_PRIVATE).edit();
		editor.putInt("total0", questions_arr.size());
		editor.commit();
	}
	

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The action-bar home arrow behaves like Back, which also saves and resets, and then
		// applies a slide-out animation.
		if (id == android.R.id.home) {
			onBackPressed();
			overridePendingTransition(R.anim.anim_slide_in_right,
					R.anim.anim_slide_out_right);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
    @Override
	protected void onPause() {
		// Runs whenever the screen leaves the foreground, so a score that beats the stored best is
		// saved even mid-quiz.
		putSharePreferentTotalQuestion();
		if (num_correct > besth0)
			putIntSharePreferences();
		super.onPause();
	}
    @Override
	public void onBackPressed() {
		// Saves the same way as onPause, then clears the static counters so a later quiz starts
		// from zero.
		putSharePreferentTotalQuestion();
		System.out.println("besth0 = "+besth0);
		if (num_correct > besth0)
			putIntSharePreferences();
		index_cau=0;
		num_correct=0;
		super.onBackPressed();
	}
}
