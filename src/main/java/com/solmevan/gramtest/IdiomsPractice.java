/*
 * Runs a multiple-choice idioms quiz. onCreate reads a JSON question set from the app assets into
 * parallel lists and shows one question at a time, and the Next button's listener steps through
 * them. In test mode each click records the chosen option (1-4, or 0 for none) and counts matches
 * with the stored answer. After the last question a dialog shows the score and the best score kept
 * in shared preferences. Its review button restarts this activity with the "reviewed" flag and the
 * recorded choices; in that mode each question shows the correct option in blue and the earlier
 * choice checked. Score and position live in the static num_correct and index_cau, and the save
 * paths compare the score with besth10 before writing it.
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

public class IdiomsPractice extends Activity {
	
	private boolean isReviewing = false;
	
	// shared preferences
	public static final String MY_PREFS_NAME = "MyPrefsFileGrammar";
		
	private TextView tvBest;
	
	/**
	 * Set from the "reviewed" intent extra; it decides whether Next records and scores answers or
	 * replays recorded ones.
	 */
	Boolean review = false;
	
	// selected array
	int[] selectedArr;
	
	/**
	 * Starts at 0 in each instance and is read back from preferences only when a test finishes.
	 */
	int bestScoreh10;
	
	/**
	 * Best score loaded once in onCreate. It is not updated after a save, so every later
	 * comparison uses the value from when the activity started.
	 */
	int besth10;
	
	/**
	 * Write position in selectedArray. In test mode it rises by one on each click, in step with
	 * index_cau, so selectedArray[i] holds the choice for question i, which review mode reads back
	 * as selectedArr[i].
	 */
	int k = 0;
	
	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// kích hoạt nút back trên action bar
			getActionBar().setDisplayHomeAsUpEnabled(true);
			setContentView(R.layout.prac_grammar_inuse);
			
			final TextView tvQuestion = (TextView)findViewById(R.id.tvQuestion);
			final TextView tvCurrent = (TextView)findViewById(R.id.current_cau);
			final TextView tvTotal = (TextView)findViewById(R.id.total_cau);
			final RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radioGroup1);
			// text view best diem
			tvBest = (TextView)findViewById(R.id.txtBest);
			
			final RadioButton ansA = (RadioButton)findViewById(R.id.radio0);
			final RadioButton ansB = (RadioButton)findViewById(R.id.radio1);
			final RadioButton ansC = (RadioButton)findViewById(R.id.radio2);
			final RadioButton ansD = (RadioButton)findViewById(R.id.radio3);
			
			final Button btNext = (Button)findViewById(R.id.btNext);
			
			final List<String> correctAnswer = new ArrayList<String>();
			final List<String> ans1_arr = new ArrayList<String>();
			final List<String> ans2_arr = new ArrayList<String>();
			final List<String> ans3_arr = new ArrayList<String>();
			final List<String> ans4_arr = new ArrayList<String>();
			
			StringBuffer sb = new StringBuffer();
			BufferedReader br = null;

			try {
				br = new BufferedReader(new InputStreamReader(getAssets().open(
						"Practice/idioms.html")));
				// The JSON starts on the second line of the asset. The remaining lines are joined
				// without line breaks, so the text must parse as JSON once newlines are removed.
				br.readLine(); // skip line header
				String temp;
				while ((temp = br.readLine()) != null)
					sb.append(temp);

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (br != null) {
						br.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

			String myjsonstring = sb.toString();
			try {
				JSONObject jsonObjMain1 = new JSONObject(myjsonstring);
				// "Mainhd" is required. If it is absent the JSONException skips the whole loop and
				// no questions are loaded, so the question views keep their layout text.
				jsonObjMain1.getString("Mainhd");

				JSONObject jsonObjMain = new JSONObject(myjsonstring);
				JSONArray jsonArray = jsonObjMain.getJSONArray("Sub");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);

					// All seven keys are read before anything is added, so a missing key throws
					// before that entry touches any list and the six lists stay the same length.
					// "optns" is checked but never stored.
					jsonObj.getString("quetn");
					jsonObj.getString("Answr");
					jsonObj.getString("optns");
					jsonObj.getString("4");
					jsonObj.getString("3");
					jsonObj.getString("2");
					jsonObj.getString("1");

					// The parallel lists share one index per question. Key "1" fills option A, up
					// to key "4" for option D, which is the same 1-4 numbering Answr uses.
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
			
			// khoi tao mang chua so lua chon / 100 cau
			selectedArr = new int[100];
			
			// kiem tra intent co phai la reviewed hay ko
			if (getIntent().getExtras() != null)
				review = getIntent().getExtras().getBoolean("reviewed");

			index_cau = 0;
			num_correct = 0;
			
			// khoi tao best diem = best10 (trong truong hop done test)
			besth10 = num_correct;
			SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
			if (prefs != null) {
				besth10 = prefs.getInt("bestscoreh10", 0);
			}
			
			// With a stored best of 7 and bestScoreh10 still 0, the first branch shows 7. With
			// nothing stored, the last branch shows 0.
			if (besth10 > 0 && num_correct <= besth10 && besth10 > bestScoreh10)
				tvBest.setText(besth10+"");
			else if (num_correct > bestScoreh10)
				tvBest.setText(num_correct+"");
			else
				tvBest.setText(bestScoreh10+"");
			
			// lay selected array tu intent
			// day la du lieu khi reviewed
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
				
				// neu la bai tap reviewed nay, ta phai check va to mau lua chon
				System.out.println("PractiseDemo.onCreate() review = " + review);
				if (review) {
					// Answr must parse as an integer. Values outside 1-4 leave every option
					// uncolored.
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
					// check selected options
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
				
			// Filled by the listener in test mode and handed to the review instance through the
			// intent.
			final int[] selectedArray = new int[100];
			btNext.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int selectedId = radioGroup.getCheckedRadioButtonId();
					// In review mode nothing is recorded or scored; the click only moves to the
					// next question.
					if (!review) {
						int selectedIndex = 0;
						if (selectedId == ansA.getId()) {
							selectedIndex = 1;
							selectedArray[k] = selectedIndex;
							k++;

							if (index_cau < questions_arr.size()
								&& correctAnswer.get(index_cau).equals(
										Integer.toString(selectedIndex))) {
							num_correct++;
						}
					} else if (selectedId == ansB.getId()) {
						selectedIndex = 2;
						selectedArray[k] = selectedIndex;
						k++;
						if (index_cau < questions_arr.size()
								&& correctAnswer.get(index_cau).equals(
										Integer.toString(selectedIndex))) {
							num_correct++;
						}
					} else if (selectedId == ansC.getId()) {
						selectedIndex = 3;
						selectedArray[k] = selectedIndex;
						k++;
						if (index_cau < questions_arr.size()
								&& correctAnswer.get(index_cau).equals(
										Integer.toString(selectedIndex))) {
							num_correct++;
						}
					} else if (selectedId == ansD.getId()) {
						selectedIndex = 4;
						selectedArray[k] = selectedIndex;
						k++;
						if (index_cau < questions_arr.size()
								&& correctAnswer.get(index_cau).equals(
										Integer.toString(selectedIndex))) {
							num_correct++;
						}
					} else {
						selectedArray[k] = 0;
						k++;
					}
				}
				
				index_cau++;
				// The selection is cleared before review mode checks the recorded choice, so the
				// previous question's check does not carry over. A question with a recorded 0
				// shows nothing checked.
				radioGroup.clearCheck();
				
				int type;
				int typechoose;
				// chi dung khi reviewed
				if (review && index_cau < questions_arr.size()) {
					type = Integer.parseInt(correctAnswer.get(index_cau));
					
					typechoose = selectedArr[index_cau];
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
					}/*switch (type)*/
					
					// check radio option
					System.out.println("onClick() typechoose = " + typechoose);
					switch (typechoose) {
					case 1: ansA.setChecked(true);
						break;
					case 2: ansB.setChecked(true);
						break;
					case 3: ansC.setChecked(true);
						break;
					case 4: ansD.setChecked(true);
						break;
					}
				}
				
				if (questions_arr.size() > 0 && index_cau < questions_arr.size()) {
					tvCurrent.setText((index_cau + 1) + "");
					tvQuestion.setText(questions_arr.get(index_cau));
					ansA.setText(ans1_arr.get(index_cau));
					ansB.setText(ans2_arr.get(index_cau));
					ansC.setText(ans3_arr.get(index_cau));
					ansD.setText(ans4_arr.get(index_cau));
				}
				
				
				// chi xuat hien finish review button khi
				// cau cuoi cung trong khi reviewed
				if (index_cau + 1 == questions_arr.size() && !review) {
					btNext.setText("Finish Test");
				}
				if (index_cau + 1 == questions_arr.size() && review) {
					btNext.setText("Finish Review");
				}
				
				// cau tra loi dung
				final String textResult = "You got " + num_correct + " out of "
						+ questions_arr.size();
				
				// This holds once index_cau reaches the question count. With 10 questions, the
				// tenth click sets index_cau to 10.
				if (index_cau + 1 >= questions_arr.size() + 1 && !review) {
					if (num_correct > besth10) {
						putIntSharePreferences();
					}
					SharedPreferences prefs = getSharedPreferences(
							MY_PREFS_NAME, MODE_PRIVATE);
					// After a new best is saved, the read returns num_correct. Otherwise it
					// returns the stored best, so a score of 5 against a stored 7 shows a best of
					// 7.
					if (prefs != null && num_correct > bestScoreh10) {
						bestScoreh10 = prefs.getInt("bestscoreh10", 0);
					}

					final Dialog dialog = new Dialog(IdiomsPractice.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custom_dialog);

					final TextView tvDiem = (TextView) dialog
							.findViewById(R.id.tvDiem);
					final TextView tvBest = (TextView) dialog
							.findViewById(R.id.tvBest);
					final TextView tvNew = (TextView) dialog
							.findViewById(R.id.tvNew);

					TextView tvDescription = (TextView) dialog
							.findViewById(R.id.tvDescription);
					tvDescription.setText(textResult);

					// The best shown is the largest of the score, the best loaded at start and the
					// value just read. Only a score above the start-time best shows the "new"
					// marker.
					int best_score = Math.max(besth10, bestScoreh10);
					int final_score_best = Math.max(num_correct, best_score);

					if (num_correct > besth10) {
						tvNew.setVisibility(View.VISIBLE);
					}
					// show diem so
					tvDiem.setText("- New Score:  " + num_correct);
					tvBest.setText("- Best Score:  " + final_score_best);

					Button btReview = (Button) dialog
							.findViewById(R.id.bt_review);

					btReview.setOnClickListener(new Button.OnClickListener() {
						public void onClick(View v) {
							dialog.cancel();

							// The statics are reset before the new instance starts. The finished
							// instance's onPause then sees a score of 0 and makes no score save.
							index_cau = 0;
							num_correct = 0;
							boolean isReviewing = true;

							Intent reviewIntent = new Intent(IdiomsPractice.this,
									IdiomsPractice.class);
							reviewIntent.putExtra("reviewed", isReviewing);
							reviewIntent.putExtra("selectedarray", selectedArray);
							finish();
							startActivity(reviewIntent);

						}
					});

					dialog.show();
				}

				System.out.println(" onClick() index_cau = " + index_cau
						+ " review = " + review);
				// After the last reviewed question the position is reset and the activity closes.
				if (review && index_cau + 1 >= questions_arr.size() + 1) {
					if (num_correct > besth10) {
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
		 * Filled in onCreate and read by the listener and putSharePreferentTotalQuestion. Its size
		 * is the question count used for every bound check.
		 */
		final ArrayList<String> questions_arr = new ArrayList<String>();
		/**
		 * Static, so the score and the position outlive the activity instance. onCreate resets
		 * both, so each instance starts at the first question with no score.
		 */
		static int num_correct = 0;
		static int index_cau = 0;
		
		// luu ket qua bai test/practice
		public void putIntSharePreferences() {
			SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME,
					MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("bestscoreh10", num_correct);
			editor.commit();
		}
		
		/**
		 * Stores the loaded question count under "total10". onPause and onBackPressed both call
		 * it.
		 */
		public void putSharePreferentTotalQuestion() {
			SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME,
					MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("total10", questions_arr.size());
			editor.commit();
		}
	
		@Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        boolean result = false;
	        // The action bar's up button goes through onBackPressed, so it saves and resets like
	        // the back key, then plays a slide-out animation.
	        if(item.getItemId() == android.R.id.home)
	        {
	            onBackPressed();
	            overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
	            result = true;
	        }
	        else
	        {
	            result = super.onOptionsItemSelected(item);
	        }
	        return result;
	    }
		
		/**
		 * Runs whenever the activity leaves the foreground, including after finish(), so a beaten
		 * best is saved even if the quiz is abandoned midway.
		 */
		@Override
		protected void onPause()
		{
			// put total cau
			putSharePreferentTotalQuestion();
			
			if (num_correct > besth10) {
				putIntSharePreferences();
			}
			super.onPause();
		}
		
			@Override
		public void onBackPressed()
		{
			// put total cau
			putSharePreferentTotalQuestion();
			
			
			// The statics are reset so no score or position is carried past this screen.
			System.out.println("besth10 = " + besth10);
			
			if (num_correct > besth10) {
				putIntSharePreferences();
			}
			
			index_cau = 0;
			num_correct = 0;
			super.onBackPressed();
		}
		

	}
