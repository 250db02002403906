/*
 * Runs a multiple-choice quiz read from a JSON asset, one question at a time, in one of two modes
 * chosen by the launching intent. A test pass records each choice and counts correct answers; a
 * review pass shows the correct option in blue and re-checks the choice made earlier. onCreate
 * parses the asset into parallel lists, shows the first question and wires the Next button, whose
 * handler advances the static index_cau and num_correct counters. At the end of a test, a dialog's
 * review button restarts this activity with the recorded choices as an int array extra. The best
 * score is kept under "bestscoreh21" in shared preferences and is written whenever num_correct
 * beats besth21, including on pause and on back.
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

public class VerbsPractice extends Activity {
	/**
	 * Choices from an earlier test pass, indexed by question: 1 to 4 for options A to D, 0 for no
	 * choice. The default of 100 zeros is replaced by the "selectedarray" extra whenever the
	 * intent has extras.
	 */
	int [] selectedArr;
	public static final String MY_PREFS_NAME = "MyPrefsFileGrammar";
	int bestScoreh21;
	private TextView tvBest;
	/**
	 * index_cau and num_correct are static, so they are shared by every instance of this activity;
	 * onCreate, the review button and onBackPressed reset both to 0.
	 */
	static int index_cau = 0;
	static int num_correct = 0;
	/**
	 * Best score loaded from preferences at creation; num_correct is compared against it to decide
	 * whether a new best is written.
	 */
	int besth21;
	private boolean isReviewing = false;
	private InterstitialAd interstitialAd;

	Boolean review=false;
	/**
	 * Next free slot in selectedArray; each test-mode Next press writes one slot and advances it,
	 * whether or not an option was checked.
	 */
	int k=0;
	/**
	 * Question texts in asset order; its size is the question count used for progress and end
	 * detection, and the answer lists built in onCreate follow it index by index.
	 */
	final ArrayList <String> questions_arr = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.prac_grammar_inuse);
        TextView tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        TextView tvCurrent = (TextView) findViewById(R.id.current_cau);
        TextView tvTotal = (TextView) findViewById(R.id.total_cau);
        final RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radioGroup1);
        tvBest = (TextView)findViewById(R.id.txtBest);  
        interstitialAd = Utils.loadInterstitialAd(this);
        final RadioButton ansA = (RadioButton) findViewById(R.id.radio0);
        final RadioButton ansB = (RadioButton) findViewById(R.id.radio1);
        final RadioButton ansC = (RadioButton) findViewById(R.id.radio2);
        final RadioButton ansD = (RadioButton) findViewById(R.id.radio3);
        Button btNext=(Button)findViewById(R.id.btNext);
        final List<String> correctAnswer = new ArrayList<String>();
        final List<String> ans1_arr = new ArrayList<String>();
        final List<String> ans2_arr = new ArrayList<String>();
        final List<String> ans3_arr = new ArrayList<String>();
        final List<String> ans4_arr = new ArrayList<String>();
        BufferedReader reader = null;
		StringBuffer content = new StringBuffer();
		try {
			// After the skipped line, the remaining lines are joined without separators into one
			// string that is parsed as JSON below.
			reader = new BufferedReader(new InputStreamReader(
					getAssets().open("Practice/Verbs.html")));
			// the first line of the asset is skipped
			reader.readLine();
			String temp;
			while ((temp = reader.readLine()) != null) {
				content.append(temp);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			try {
				reader.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String myjsonstring = content.toString();
		try {
			// The root must hold a "Mainhd" string and a "Sub" array; a missing key throws
			// JSONException, which stops parsing and keeps only the items added so far.
			JSONObject jsonObjMain1 = new JSONObject(myjsonstring);
			jsonObjMain1.getString("Mainhd");
			JSONObject jsonObjMain = new JSONObject(myjsonstring);
			JSONArray jsonArray = jsonObjMain.getJSONArray("Sub");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);

				// Every key is read before anything is added, so an item missing any key throws
				// before it touches the lists, keeping them the same length.
				jsonObj.getString("quetn");
				jsonObj.getString("Answr");
				jsonObj.getString("optns");
				jsonObj.getString("4");
				jsonObj.getString("3");
				jsonObj.getString("2");
				jsonObj.getString("1");
				
				questions_arr.add(jsonObj.getString("quetn"));
				// "Answr" holds the correct option's number as text, "1" to "4"; it is compared as
				// a string in test mode and parsed with Integer.parseInt in review mode.
				correctAnswer.add(jsonObj.getString("Answr"));
				ans4_arr.add(jsonObj.getString("4"));
				ans3_arr.add(jsonObj.getString("3"));
				ans2_arr.add(jsonObj.getString("2"));
				ans1_arr.add(jsonObj.getString("1"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
        
        selectedArr = new int[100];
        // The review button below sets "reviewed" to true when it restarts this activity.
        if(getIntent().getExtras()!=null)
        	review = getIntent().getExtras().getBoolean("reviewed");
		// The counters are static and may still hold values from an earlier instance, so each
		// creation starts them at 0.
		index_cau = 0;
		num_correct = 0;
		besth21 = num_correct;
		final SharedPreferences prefs = getSharedPreferences(
				MY_PREFS_NAME, MODE_PRIVATE);
		if (prefs != null) {
			besth21 = prefs.getInt("bestscoreh21", 0); 
																				
		}
		// bestScoreh21 is still 0 here and num_correct was just reset, so a positive stored best
		// takes the first branch; otherwise the last branch shows 0.
		if (besth21 > 0 && num_correct <= besth21 && besth21 > bestScoreh21) {
			tvBest.setText(besth21 + "");
		} else if (num_correct > bestScoreh21) {
			tvBest.setText(num_correct + "");
		} else {
			tvBest.setText(bestScoreh21 + "");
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
			tvCurrent.setText((index_cau + 1) + "");
			tvTotal.setText(questions_arr.size() + "");
			System.out.println("PractiseDemo.onCreate() review = "+ review);
			// Review mode colours the correct option blue and checks the option chosen during the
			// test; a recorded 0 checks nothing.
			if (review) {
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

		// Choices made during this pass; the review button passes this array on as
		// "selectedarray".
		final int selectedArray[] = new int[100];
		btNext.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {

				// getCheckedRadioButtonId returns -1 when nothing is checked, which matches no
				// option and falls through to the final else, recording 0.
				int selectedId = radioGroup.getCheckedRadioButtonId();
				if (review != true) {
					if (selectedId == ansA.getId()) {
						int selectedIndex = 1;
						selectedArray[k] = selectedIndex;
						k++;

						if (index_cau < questions_arr.size()) {

							if (correctAnswer.get(index_cau).equals(
									Integer.toString(selectedIndex))) {

								num_correct++;
							}
						}
					} else if (selectedId == ansB.getId()) {
						// Example: with B checked and "Answr" "2", 2 is stored in selectedArray[k]
						// and num_correct rises, because Integer.toString(2) equals "2".
						int selectedIndex = 2;
						selectedArray[k] = selectedIndex;
						k++;

						if (index_cau < questions_arr.size()) {

							if (correctAnswer.get(index_cau).equals(
									Integer.toString(selectedIndex))) {

								num_correct++;
							}

						}
					} else if (selectedId == ansC.getId()) {
						int selectedIndex = 3;
						selectedArray[k] = selectedIndex;
						k++;
						if (index_cau < questions_arr.size()) {

							if (correctAnswer.get(index_cau).equals(
									Integer.toString(selectedIndex))) {

								num_correct++;
							}
						}
					} else if (selectedId == ansD.getId()) {
						int selectedIndex = 4;
						selectedArray[k] = selectedIndex;
						k++;
						if (index_cau < questions_arr.size()) {

							if (correctAnswer.get(index_cau).equals(
									Integer.toString(selectedIndex))){

								num_correct++;
							}
						}
					} else {

						selectedArray[k] = 0;
						k++;
					}

				}
			
			// The check is cleared before the next question is drawn so the earlier choice does
			// not carry over; in review, the saved choice is re-checked after the clear.
			index_cau++;
			radioGroup.clearCheck();

			if (review == true) {
				if (index_cau < questions_arr.size()) {

					int type = Integer.parseInt(correctAnswer.get(index_cau));


					int typechoose = selectedArr[index_cau];
					System.out.println("onClick() type = "+type);
					System.out.println("onClick() index_cau = "+index_cau);

					// Each case also resets the other three options to black, so the blue of the
					// previous question's answer does not remain.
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
					}
					System.out.println("onClick() typechoose = "+typechoose);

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

			// Once index_cau reaches the question count, the texts are left unchanged and the end
			// checks below take over.
			if (questions_arr.size() > 0 && index_cau < questions_arr.size()) {
				tvCurrent.setText((index_cau + 1) + "");
				tvQuestion.setText(  questions_arr.get(index_cau));
				ansA.setText(ans1_arr.get(index_cau));
				ansB.setText(ans2_arr.get(index_cau));
				ansC.setText(ans3_arr.get(index_cau));
				ansD.setText(ans4_arr.get(index_cau));
			}
			
			// The label changes while the last question is shown: with 10 questions, once
			// index_cau is 9.
			if (index_cau + 1 == questions_arr.size() && review == false) {

				
				btNext.setText("Finish Test");
			}
			if (index_cau + 1 == questions_arr.size() && review == true) {

				
				btNext.setText("Finish Review");
			}

			
			final String textResult = "You got " + num_correct + " out of " + questions_arr.size();	

			// (index_cau + 1) >= size + 1 is the same as index_cau >= size, true on the press
			// after the last question: with 10 questions, the press that makes index_cau 10.
			if ((index_cau + 1) >= (questions_arr.size() + 1) && !review) {

				if (num_correct > besth21) {
					putIntSharePreferences();
				}
			

				// Read after the write above, so bestScoreh21 can hold the score just saved.
				SharedPreferences prefs = getSharedPreferences(
						MY_PREFS_NAME, MODE_PRIVATE);
				if (prefs != null) {
					if (num_correct > bestScoreh21) {
						bestScoreh21 = prefs.getInt("bestscoreh21", 0); 
					}
				}
				final Dialog dialog = new Dialog(
						VerbsPractice.this);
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
				// Example: stored best 7 and 8 correct gives besth21 7 and bestScoreh21 8 after
				// the write, so the dialog shows 8 as best and the new-score label, since 8 > 7.
				int best_score = Math.max(besth21, bestScoreh21);
				
				
				final int final_score_best = Math.max(num_correct, best_score);
				if (num_correct > besth21) {
					tvNew.setVisibility(View.VISIBLE);

				}

				tvDiem.setText("- New Score:  " + num_correct  );
				tvBest.setText("- Best Score:  " + final_score_best );

				Button btReview = (Button) dialog
						.findViewById(R.id.bt_review);

				btReview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The counters are reset before the new instance starts; its onCreate
						// resets them again.
						dialog.cancel();
						index_cau = 0;
						num_correct = 0;

						boolean isReviewing = true;
						Intent intent = new Intent(VerbsPractice.this, VerbsPractice.class);

						intent.putExtra("reviewed", isReviewing);
						intent.putExtra("selectedarray", selectedArray);
						// Finishing and then starting replaces this screen with the review
						// instance; the interstitial is shown only if it has finished loading.
						finish();
						startActivity(intent);
						if (interstitialAd.isLoaded()) {
							interstitialAd.show();
						}
					}

				});

				dialog.show();

			}
			// At the end of a review, the counters are reset and the activity closes; num_correct
			// is not incremented in review mode.
			if ((index_cau + 1) >= (questions_arr.size() + 1)
					&& review) {

				if (num_correct > besth21) {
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
	 * Overwrites the stored best with num_correct regardless of its value, so callers check
	 * num_correct > besth21 first; commit writes synchronously.
	 */
	public void putIntSharePreferences() {
		SharedPreferences.Editor editor = getSharedPreferences(
				MY_PREFS_NAME, MODE_PRIVATE).edit();
		editor.putInt("bestscoreh21", num_correct);
		editor.commit();
	}

	/**
	 * Stores the current question count under "total21".
	 */
	public void putSharePreferentTotalQuestion() {
		SharedPreferences.Editor editor = getSharedPreferences(
				MY_PREFS_NAME, MODE_PRIVATE).edit();
		editor.putInt("total21", questions_arr.size());
		editor.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// The action bar's up button acts as back, so the best score is saved and the counters are
		// reset, then a slide animation plays.
		case android.R.id.home:
			onBackPressed();
			overridePendingTransition(R.anim.anim_slide_in_right,
					R.anim.anim_slide_out_right);
			return true;

		default:

			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	protected void onPause() {
		// Saving here keeps the question count and any new best even when the activity is left
		// without the back button.
		putSharePreferentTotalQuestion();
		if (num_correct > besth21) {
			putIntSharePreferences();
		}
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Saves as onPause does, then resets the static counters so the next launch starts at the
		// first question.
		putSharePreferentTotalQuestion();

		
		if (num_correct > besth21) {
			putIntSharePreferences();
		}
		index_cau = 0;
		num_correct = 0;
		super.onBackPressed();

	}
}
