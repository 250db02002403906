/*
 * Runs a multiple-choice quiz read from a JSON asset, one question at a time behind a Next button,
 * and keeps a best score in SharedPreferences. onCreate parses the asset into parallel lists of
 * question, correct answer and four option texts, all indexed by the static index_cau. In test
 * mode each click records the chosen option (1 to 4, or 0 for none) into selectedArray and counts
 * correct answers. At the end a dialog shows the score, and its review button restarts the
 * activity with "reviewed" true and that array as "selectedarray". In review mode the correct
 * option is coloured blue and the stored choice is re-checked instead of scoring.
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

/**
 *Choose Best Word or Phrase	
 */
public class PhraseWordPractice extends Activity {
	private TextView tvBest;
	/**
	 * Starts at 0 and is only reloaded from preferences at the end of a test, when num_correct
	 * exceeds it.
	 */
	int bestScoreh17;
	/**
	 * Best score read from "bestscoreh17" in onCreate; num_correct must exceed it before the best
	 * score is written.
	 */
	int besth17;
	/**
	 * True when launched with the "reviewed" extra; it switches the Next handler from scoring to
	 * replaying stored answers.
	 */
	Boolean review = false;
	/**
	 * These fields are static, so they carry over into later instances of this activity. onCreate
	 * resets both. They are also zeroed by the review button, by the end of a review and by
	 * onBackPressed.
	 */
	static int index_cau = 0;
	static int num_correct = 0;
	/**
	 * Choices from the previous test, one slot per question; 100 slots unless replaced by the
	 * "selectedarray" extra.
	 */
	int[] selectedArr;
	/**
	 * Next write position in selectedArray; in test mode it advances once per click, so it tracks
	 * index_cau.
	 */
	int selectedCount = 0;
	/**
	 * Its size is the question total used for every bounds check and for detecting the end of the
	 * test.
	 */
	final ArrayList<String> questions_arr = new ArrayList<String>();
	private InterstitialAd interstitialAd;
	private boolean isReviewing = false;
	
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
		interstitialAd = Utils.loadInterstitialAd(this);

		final RadioButton ansA = (RadioButton) findViewById(R.id.radio0);
		final RadioButton ansB = (RadioButton) findViewById(R.id.radio1);
		final RadioButton ansC = (RadioButton) findViewById(R.id.radio2);
		final RadioButton ansD = (RadioButton) findViewById(R.id.radio3);
		final Button btNext = (Button) findViewById(R.id.btNext);

		// Holds each answer number as a string "1" to "4"; test mode compares it as a string,
		// review mode parses it to an int.
		final List<String> correctAnswer = new ArrayList<String>();

		// Entry i of ans1_arr to ans4_arr is the text of options A to D for question i.
		final List<String> ans1_arr = new ArrayList<String>();
		final List<String> ans2_arr = new ArrayList<String>();
		final List<String> ans3_arr = new ArrayList<String>();
		final List<String> ans4_arr = new ArrayList<String>();

		//reading text file
		StringBuffer sb = new StringBuffer();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(
					getAssets().open("Practice/Choose Best Word or Phrase.html")));
			String aLine = "";
			// skip the first line
			br.readLine();
			// Lines are joined with no separator, so the asset must still parse as one JSON object
			// once its newlines are gone.
			while ((aLine = br.readLine()) != null) {
				sb.append(aLine);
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

		try {
			JSONObject jsonObjMain1 = new JSONObject(myjsonstring);
			// The result is discarded; getString throws JSONException when the key is missing,
			// which skips the whole question loop.
			jsonObjMain1.getString("Mainhd");

			JSONObject jsonObjMain = new JSONObject(myjsonstring);
			JSONArray jsonArray = jsonObjMain.getJSONArray("Sub");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				// These reads run before any add, so an element missing a key throws before it
				// adds anything and all six lists keep the same length.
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

		// Fixed capacity of 100 answers; selectedArray below has the same size.
		selectedArr = new int[100];

		if (getIntent().getExtras() != null) {
			review = getIntent().getExtras().getBoolean("reviewed");
		}

		// Resets the statics, which may still hold values left by an earlier instance.
		index_cau = 0;
		num_correct = 0;
		besth17 = num_correct;
		
		SharedPreferences prefs = getSharedPreferences(
				MY_PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs != null) {
			besth17 = prefs.getInt("bestscoreh17", 0);
		}
		// On a fresh start num_correct and bestScoreh17 are 0, so a stored best of 7 shows "7",
		// and with nothing stored the else branch shows "0".
		if (besth17 > 0 && num_correct <= besth17 && besth17 > bestScoreh17 ) {
			tvBest.setText(besth17+"");
		} else if (num_correct> bestScoreh17 ){
			tvBest.setText(num_correct+"");
		} else {
			tvBest.setText(bestScoreh17+"");
		}
		
		// On a review launch this replaces the empty array with the choices made in the finished
		// test.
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
			tvCurrent.setText((index_cau+1)+"");
			tvTotal.setText(questions_arr.size()+"");	
			
			System.out.println("PractiseDemo.onCreate() review = " + review);
			// Marks the correct option of the first question in blue and re-checks the option
			// chosen in the test.
			if (review) {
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

				// A stored 0 (no answer) matches no case, so nothing is checked.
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

		// Collects this run's choices; the review button passes it to the next launch.
		final int[] selectedArray = new int[100];
		btNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Returns -1 when nothing is checked, which falls to the last branch and records
				// 0.
				int selectedId = radioGroup.getCheckedRadioButtonId();
				if (!review) {
					if (selectedId == ansA.getId()) {
						selectedArray[selectedCount] = 1;
						selectedCount++;
						// Guards correctAnswer.get when the handler runs again after the last
						// question.
						if (index_cau < questions_arr.size()) {
							if (correctAnswer.get(index_cau)
									.equals("1")) {
								num_correct++;
							}
						}
					} else if (selectedId == ansB.getId()) {
						selectedArray[selectedCount] = 2;
						selectedCount++;
						if (index_cau < questions_arr.size()) {
							if (correctAnswer.get(index_cau)
									.equals("2")) {
								num_correct++;
							}
						}
					} else if (selectedId == ansC.getId()) {
						selectedArray[selectedCount] = 3;
						selectedCount++;
						if (index_cau < questions_arr.size()) {
							if (correctAnswer.get(index_cau)
									.equals("3")) {
								num_correct++;
							}
						}
					} else if (selectedId == ansD.getId()) {
						selectedArray[selectedCount] = 4;
						selectedCount++;
						if (index_cau < questions_arr.size()) {
							if (correctAnswer.get(index_cau)
									.equals("4")) {
								num_correct++;
							}
						}
					} else {
						selectedArray[selectedCount] = 0;
						selectedCount++;
					}
				}
				index_cau++;
				// Clearing comes before review mode re-checks the stored choice, so only that
				// choice stays selected.
				radioGroup.clearCheck();
				if (review) {
					if (index_cau < questions_arr.size()) {
						int type = Integer.parseInt(correctAnswer
								.get(index_cau));
						int typechoose = selectedArr[index_cau];
						System.out.println("onClick() type = " + type);
						System.out.println("onClick() index_cau = "
								+ index_cau);
						// Each case also resets the other three options to black, because colours
						// set for the previous question persist.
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

						System.out.println("onClick() typechoose = "
								+ typechoose);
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
				// After the last click index_cau equals the size, so the views keep the last
				// question's text.
				if (questions_arr.size() > 0 && index_cau < questions_arr.size()) {
					tvCurrent.setText((index_cau+1)+"");
					tvQuestion
							.setText(questions_arr.get(index_cau));
					ansA.setText(ans1_arr.get(index_cau));
					ansB.setText(ans2_arr.get(index_cau));
					ansC.setText(ans3_arr.get(index_cau));
					ansD.setText(ans4_arr.get(index_cau));
				}

				// With 10 questions the ninth click makes index_cau 9, and 9 + 1 == 10 relabels
				// the button before the last question is answered.
				if (index_cau + 1 == questions_arr.size() && review == false) {
					btNext.setText("Finish Test");
				}

				if (index_cau + 1 == questions_arr.size() && review) {
					btNext.setText("Finish Review");
				}
				

				String textResult =  "You got " + num_correct + " out of " + questions_arr.size();
				
				// Same as index_cau >= size: with 10 questions this is true on the tenth click,
				// when index_cau reaches 10.
				if (index_cau + 1 >= questions_arr.size() + 1
						&& review == false) {
					// Saving first lets the read below pick up the new value: with besth17 5 and
					// num_correct 7, 7 is stored and bestScoreh17 becomes 7.
					if (num_correct > besth17) {
						putIntSharePreferences();
					
					}

					SharedPreferences prefs = getSharedPreferences(
							MY_PREFS_NAME, Context.MODE_PRIVATE);
					if (prefs != null) {
						if (num_correct > bestScoreh17) {
							bestScoreh17 = prefs.getInt("bestscoreh17", 0);
						}
					}
					// Result dialog at the end of the test
					final Dialog dialog = new Dialog(PhraseWordPractice.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custom_dialog);
					TextView tvDiem = (TextView) dialog.findViewById(R.id.tvDiem);
					TextView tvBest= (TextView) dialog.findViewById(R.id.tvBest);
					TextView tvNew= (TextView) dialog.findViewById(R.id.tvNew);
					TextView tvDescription= (TextView) dialog.findViewById(R.id.tvDescription);
					tvDescription.setText(textResult);
					// The shown best is the largest of the best from onCreate, the value read just
					// now and the current score.
					int best_score = Math.max(besth17, bestScoreh17);
					int final_score_best = Math.max(num_correct, best_score);
					if (num_correct > besth17) {
						tvNew.setVisibility(View.VISIBLE);
					}
					tvDiem.setText("- New Score:  "+ num_correct);
					tvBest.setText("- Best Score:  "+final_score_best);
					Button btReview = (Button) dialog.findViewById(R.id.bt_review);
					// Resets the statics and relaunches this activity in review mode with the
					// recorded choices; the current instance finishes first, and the interstitial
					// shows only if it has loaded.
					btReview.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.cancel();
							index_cau = 0;
							num_correct = 0;
							boolean isReviewing = true;
							Intent intent = new Intent(PhraseWordPractice.this,PhraseWordPractice.class);
							intent.putExtra("reviewed", isReviewing);
							intent.putExtra("selectedarray", selectedArray);
							finish();
							startActivity(intent);
							if (interstitialAd.isLoaded()) {
								interstitialAd.show();
							}
						}
					});
					dialog.show();
				}

				// End of review: the statics are reset so the next launch starts at question one,
				// and the activity closes.
				if (review
						&& index_cau + 1 >= questions_arr.size() + 1) {
					if (num_correct > besth17) {
						putIntSharePreferences();
						
					}
					
					num_correct = 0;
					index_cau = 0;
					finish();
				}

			}
		});

	}

	// put int
	public void putIntSharePreferences() {
		SharedPreferences pref = getSharedPreferences(MY_PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("bestscoreh17", num_correct);
		editor.commit();
	}
	// put totalquestion
	public void putSharePreferentTotalQuestion() {
		SharedPreferences pref = getSharedPreferences(MY_PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("total17", questions_arr.size());
		editor.commit();
	}

	/**
	 * Preference file used for every read and write of the best score and question count here.
	 */
	public static final String MY_PREFS_NAME = "MyPrefsFileGrammar";

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		// The up button goes through onBackPressed, so it saves and resets the same way, then
		// plays a slide animation.
		case android.R.id.home:
			onBackPressed();
			overridePendingTransition(R.anim.anim_slide_in_right,
			R.anim.anim_slide_out_right);
			handled = true;
			break;
		}
		return handled || super.onOptionsItemSelected(item);

	}

	@Override
	protected void onPause() {
		// Runs whenever the activity leaves the foreground, including mid-test, so a partial score
		// above the stored best is saved as the new best.
		putSharePreferentTotalQuestion();
		if (num_correct > besth17) {
			putIntSharePreferences();
		
		}
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		putSharePreferentTotalQuestion();
		System.out.println("besth17 = " + besth17);

		if (num_correct > besth17) {
			putIntSharePreferences();
		
		}
		// Resets the shared counters after saving so no stale position or score reaches the next
		// instance.
		index_cau = 0;
		num_correct = 0;
		super.onBackPressed();
		
	}



}
