/*
 * Runs a four-option quiz: onCreate reads a JSON asset into parallel lists of question text,
 * correct-answer digit and option texts, shows the first question, and the Next button listener
 * steps through the rest. In test mode each click records the chosen option (1 to 4, or 0 for
 * none) and counts matches with the correct answer. After the last question a dialog shows the
 * score, and its Review button restarts this activity with the recorded choices and a "reviewed"
 * flag. In review mode the listener colours the correct option blue and re-checks the stored
 * choice instead of scoring. The static index and score are shared by all instances and reset at
 * create, review start, back and review end; the best score lives in SharedPreferences under
 * "bestscoreh13".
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

public class NounAndVerbPractice  extends Activity {
	/**
	 * Preferences file used for every read and write of the best score and the question total in
	 * this class.
	 */
	public static final String MY_PREFS_NAME = "MyPrefsFileGrammar";
	/**
	 * Static, so it outlives an instance; it is reset explicitly wherever a quiz starts or ends.
	 */
	static int index_cau = 0;// bien dem vi tri cau hoi
	/**
	 * Only incremented in test mode; compared with besth13 to decide whether a new best is
	 * persisted.
	 */
	static int num_correct = 0;// bien dem so cau tra loi dung
	/**
	 * Best score loaded from preferences in onCreate; it is the baseline a run must beat to be
	 * shown as new.
	 */
	int besth13;
	/**
	 * Starts at 0 and is refreshed from preferences only after a finished test whose score exceeds
	 * it.
	 */
	int bestScoreh13;
	private boolean isReviewing = false;
	Boolean review = false;
	private TextView tvBest;
	 /**
	  * Write position in selectedArray; advanced once per Next click in test mode, so it tracks
	  * index_cau.
	  */
	 int k = 0; 
	 /**
	  * Choices from the previous run, read only in review mode to re-check the user's answers.
	  */
	 int[] selectedArr ;
	 /**
	  * A field rather than a local because putSharePreferentTotalQuestion needs its size.
	  */
	 final ArrayList<String> questions_arr = new ArrayList<String>();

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
			final Button btNext = (Button) findViewById(R.id.btNext);
			 final List<String> correctAnswer = new ArrayList<String>();
			final List<String> ans1_arr = new ArrayList<String>();
			final List<String> ans2_arr = new ArrayList<String>();
			final List<String> ans3_arr = new ArrayList<String>();
			final List<String> ans4_arr = new ArrayList<String>();

			StringBuffer sb = new StringBuffer();
			BufferedReader reader = null;
			try {

				// The first line of the asset is discarded, and the remaining lines are joined
				// without separators before parsing as JSON.
				reader = new BufferedReader(new InputStreamReader(getAssets().open("Practice/Nouns to Verb.html")));

				// do reading, usually loop until end of file reading
				reader.readLine();
				String temp;
				while ((temp = reader.readLine()) != null)
					sb.append(temp);

			} catch (IOException e) {
				// log the exception
				e.printStackTrace();
			} finally {
				try {
					reader.close();
				} catch (IOException e) {
					// log the exception

					e.printStackTrace();
				}
			}

			String myjsonstring = sb.toString();
			try {

				JSONObject jsonObjMain1 = new JSONObject(myjsonstring);

				// Reading "Mainhd" makes that key required; if it is missing, the JSONException is
				// caught below and all lists stay empty.
				jsonObjMain1.getString("Mainhd");

				JSONObject jsonObjMain = new JSONObject(myjsonstring);
				JSONArray jsonArray = jsonObjMain.getJSONArray("Sub");

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);

					// Every key is read before anything is added, so an entry missing a key throws
					// before any list grows and the five lists keep equal length.
					jsonObj.getString("quetn");
					jsonObj.getString("Answr");
					jsonObj.getString("optns");
					jsonObj.getString("4");
					jsonObj.getString("3");
					jsonObj.getString("2");
					jsonObj.getString("1");
					questions_arr.add(jsonObj.getString("quetn"));
					// The answer is kept as a digit string, "1" to "4", matching the option keys
					// "1" to "4" and the selectedIndex values.
					correctAnswer.add(jsonObj.getString("Answr"));
					ans4_arr.add(jsonObj.getString("4"));
					ans3_arr.add(jsonObj.getString("3"));
					ans2_arr.add(jsonObj.getString("2"));
					ans1_arr.add(jsonObj.getString("1"));
				}

			} catch (JSONException e) {
				// log the exception
				e.printStackTrace();
			}
			// Holds up to 100 choices; indexes are question positions.
			selectedArr = new int[100];

			if (getIntent().getExtras() != null) {
				review = getIntent().getExtras().getBoolean("reviewed");

			}
			index_cau = 0;
			num_correct = 0;
			besth13 = num_correct;
			// neu da co dap an trong sharepreferences
			SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
			if (prefs != null) {
				besth13 = prefs.getInt("bestscoreh13", 0);
			}
			// At this point num_correct and bestScoreh13 are both 0, so a stored best of 7 takes
			// the first branch and shows 7, and a stored 0 falls through to the else branch and
			// shows 0.
			if (besth13 > 0 && (num_correct <= besth13) && besth13 > bestScoreh13) {
				tvBest.setText(besth13 + "");
			} else if (num_correct > bestScoreh13) {
				tvBest.setText(num_correct + "");
			} else {
				tvBest.setText(bestScoreh13 + "");
			}
			// get data from activity

			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// When launched from the Review button, this is the array of choices from the
				// finished test.
				selectedArr = extras.getIntArray("selectedarray");
				
				
			}
			// for test
			for (int i = 0; i < questions_arr.size(); i++) {
				System.out.print(selectedArr[i] + " ");
			}

			// entry first row item
			if (questions_arr.size() > 0 && index_cau < questions_arr.size()) {
				tvQuestion.setText(questions_arr.get(index_cau));
				ansA.setText(ans1_arr.get(index_cau));
				ansB.setText(ans2_arr.get(index_cau));
				ansC.setText(ans3_arr.get(index_cau));
				ansD.setText(ans4_arr.get(index_cau));
				tvCurrent.setText(index_cau + 1 + "");
				tvTotal.setText(questions_arr.size() + "");
				System.out.println("PractiseDemo.onCreate() review = " + review);

				// In review the correct option is coloured blue and the user's stored choice
				// checked; a stored 0 matches no case, so nothing is checked.
				if (review == true) {
					// view answer correct.
					switch ((Integer.parseInt(correctAnswer.get(index_cau)))) {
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
					// view user answer.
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

			// This run's choices, one per click; handed to the next instance as "selectedarray"
			// when Review is pressed.
			final int[] selectedArray = new int[100];
			btNext.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Returns -1 when nothing is checked, which matches no option and falls to the
					// branch storing 0.
					int selectedId = radioGroup.getCheckedRadioButtonId();

					// find the radiobutton by returned id
					int selectedIndex = 0;
					if (review == false) {

						if (selectedId == ansA.getId()) {
							selectedIndex = 1;
							selectedArray[k] = selectedIndex;
							k++;
							if (index_cau < questions_arr.size()) {
								// Compares the digit string with the chosen index; for example
								// answer "3" and option C give "3".equals("3"), so the score rises
								// by one.
								if (correctAnswer.get(index_cau).equals(Integer.toString(selectedIndex))) {
									num_correct++;
								}
							}
						} else if (selectedId == ansB.getId()) {
							selectedIndex = 2;
							selectedArray[k] = selectedIndex;
							k++;
							if (index_cau < questions_arr.size()) {
								if (correctAnswer.get(index_cau).equals(Integer.toString(selectedIndex))) {
									num_correct++;

								}
							}
						} else if (selectedId == ansC.getId()) {
							selectedIndex = 3;
							selectedArray[k] = selectedIndex;
							k++;
							if (index_cau < questions_arr.size()) {
								if (correctAnswer.get(index_cau).equals(Integer.toString(selectedIndex))) {
									num_correct++;

								}
							}

						} else if (selectedId == ansD.getId()) {
							selectedIndex = 4;
							selectedArray[k] = selectedIndex;
							k++;
							if (index_cau < questions_arr.size()) {
								if (correctAnswer.get(index_cau).equals(Integer.toString(selectedIndex))) {
									num_correct++;

								}
							}
						} else {
							selectedArray[k] = 0;
							k++;
						}

					}
					
					// move to the next question
					index_cau++;
					// Clearing here stops the previous choice carrying over; in review the stored
					// choice is re-checked just below.
					radioGroup.clearCheck();
					// review phan 2
					if (review == true && index_cau < questions_arr.size()) {
						// view answer correct.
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
					// display question for each button selection.
					if (questions_arr.size() > 0 && index_cau < questions_arr.size()) {

						tvCurrent.setText(index_cau + 1 + "");
						tvQuestion.setText(questions_arr.get(index_cau));
						ansA.setText(ans1_arr.get(index_cau));
						ansB.setText(ans2_arr.get(index_cau));
						ansC.setText(ans3_arr.get(index_cau));
						ansD.setText(ans4_arr.get(index_cau));
					}

					// kiem tra neu qua so luong cau hoi thi bt Next doi thanh Finish Test
					if (index_cau + 1 == questions_arr.size() && review == false) {
						btNext.setText("Finish Test");
					}
					if (index_cau + 1 == questions_arr.size() && review == true) {
						btNext.setText("Finish Review");
					}
					final String textResult = "You got " + num_correct + " out of " + questions_arr.size();
					
					// Equivalent to index_cau >= size, true only once the last question has been
					// answered.
					if (index_cau + 1 >= questions_arr.size() + 1 && review == false) {
						// neu diem moi lon hon best score moi ghi vao shareprefence
						if (num_correct > besth13) {
							putIntSharePreferences();
						}
						// lay lai best core tu sharepreferences
						SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
						// Refreshes bestScoreh13 from the value just saved, so the dialog can
						// compare against it.
						if (prefs != null && num_correct > bestScoreh13) {
							bestScoreh13 = prefs.getInt("bestscoreh13", 0);
						}
						final Dialog dialog = new Dialog(NounAndVerbPractice.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.custom_dialog);
						final TextView tvDiem = (TextView) dialog.findViewById(R.id.tvDiem);
						final TextView tvBest = (TextView) dialog.findViewById(R.id.tvBest);
						final TextView tvNew = (TextView) dialog.findViewById(R.id.tvNew);
						final TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
						tvDescription.setText(textResult);
						// The shown best is the largest of the new score, the loaded best and the
						// refreshed best; with besth13 5 and num_correct 7, it shows 7 and the
						// "new" marker.
						int best_score = Math.max(besth13, bestScoreh13);
						int final_score_best = Math.max(num_correct, best_score);
						if (num_correct > besth13) {
							tvNew.setVisibility(View.VISIBLE);
						}
						tvDiem.setText("- New Score:  " + num_correct);
						tvBest.setText("- Best Score:  " + final_score_best);
						Button btReview = (Button) dialog.findViewById(R.id.bt_review);
						btReview.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Resets the shared statics, then starts a fresh instance carrying
								// the review flag and this run's choices, finishing the current
								// one.
								dialog.cancel();
								// rest question
								index_cau = 0;
								num_correct = 0;
								boolean isReviewing = true;
								Intent intent = new Intent(NounAndVerbPractice.this, NounAndVerbPractice.class);
								// pass data in array type
								intent.putExtra("reviewed", isReviewing);
								intent.putExtra("selectedarray", selectedArray);
								NounAndVerbPractice.this.finish();
								startActivity(intent);

							}
						});
						dialog.show();

					}

					System.out.println(" onClick() index_cau = " + index_cau + " review = " + review);

					// After the last reviewed question the statics are reset and the activity
					// closes without a dialog.
					if (index_cau + 1 >= questions_arr.size() + 1 && review == true) {
						// neu diem moi lon hon best score moi ghi vao shareprefence
						if (num_correct > besth13) {
							putIntSharePreferences();
						}
						num_correct = 0;
						index_cau = 0;
						NounAndVerbPractice.this.finish();
					}

				}
			});

		}

		// input data int into SharedPreferences
		public void putIntSharePreferences() {
			// Writes num_correct unconditionally; every caller checks num_correct > besth13 first,
			// and commit writes synchronously.
			SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
			editor.putInt("bestscoreh13", num_correct);
			editor.commit();

		}

		public void putSharePreferentTotalQuestion() {
			// Stores the number of loaded questions under "total13".
			SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
			editor.putInt("total13", questions_arr.size());
			editor.commit();
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {

			switch (item.getItemId()) {
			// The action-bar up arrow behaves like Back, followed by a slide-out animation.
			case android.R.id.home:
				onBackPressed();
				overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
				return true;

			default:
				return super.onOptionsItemSelected(item);
			}

		}

		@Override
		protected void onPause() {
			// ghi total questions
			putSharePreferentTotalQuestion();
			// neu diem moi lon hon best score moi ghi vao shareprefence
			if (num_correct > besth13) {
				putIntSharePreferences();
			}
			super.onPause();
		}

		@Override
		public void onBackPressed() {
			// ghi total questions
			putSharePreferentTotalQuestion();
			System.out.println("besth13 = " + besth13);
			// neu diem moi lon hon best score moi ghi vao shareprefence
			if (num_correct > besth13) {
				putIntSharePreferences();
			}

			// xoa index and questions
			index_cau = 0;
			num_correct = 0;
			super.onBackPressed();
		}
		
		

	}
