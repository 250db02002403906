/*
 * Runs a multiple-choice grammar quiz loaded from a JSON asset, first as a scored test and then,
 * if the user asks, as a review pass over the same questions. onCreate parses the asset into
 * index-aligned lists and shows the question at index_cau. It then wires the Next button, which in
 * test mode records the chosen option number, counts correct answers and advances. After the last
 * question of the test, a dialog shows the score and can restart this activity with the "reviewed"
 * flag and the recorded choices; the review run then marks the correct option in blue and
 * re-checks the earlier choice. index_cau and num_correct are static, so they outlive an instance
 * and are reset in onCreate, the review button, the end of review and back navigation, while the
 * best score and question count persist in SharedPreferences under MY_PREFS_NAME.
 */
package com.solmevan.gramtest;

import android.app.ActionBar;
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

public class GerundsPractice extends Activity {

	/**
	 * Question texts, index-aligned with correctAnswer and ans1_arr..ans4_arr; its size is the
	 * length of the quiz.
	 */
	final ArrayList<String> questions_arr = new ArrayList<String>();
	private TextView tvBest;
	private boolean isReviewing = false;
	// answers the user selected, used to restore the choices in review mode
	int[] selectedArr;
	public static final String MY_PREFS_NAME = "MyPrefsFileGrammar";

	
	/**
	 * Best score read from preferences at start; num_correct must exceed it before a new best is
	 * written.
	 */
	int besth8;
	/**
	 * Starts at 0 and is refreshed from preferences only at the end of a test whose score beats
	 * it.
	 */
	int bestScoreh8;

	/**
	 * True only when this instance was started by the review button with the "reviewed" extra.
	 */
	Boolean review = false;

	static int num_correct = 0;

	static int index_cau = 0;   // dung de tang lien tuc cho question

	/**
	 * Next free slot in selectedArray; it advances once per Next click in test mode, so it stays
	 * equal to index_cau during the test.
	 */
	int k =0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.prac_grammar_inuse);

		final TextView tvQuestion = (TextView) findViewById(R.id.tvQuestion);
		final TextView tvCurrent = (TextView) findViewById(R.id.current_cau);
		final TextView tvTotal = (TextView) findViewById(R.id.total_cau);

		final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		tvBest = (TextView) findViewById(R.id.txtBest);
		//Array Radiobutton
		
		final RadioButton ansA = (RadioButton) findViewById(R.id.radio0);
		final RadioButton ansB = (RadioButton) findViewById(R.id.radio1);
		final RadioButton ansC = (RadioButton) findViewById(R.id.radio2);
		final RadioButton ansD = (RadioButton) findViewById(R.id.radio3);

		final Button btNext = (Button) findViewById(R.id.btNext);

		//Correct Answer
		final List<String> correctAnswer = new ArrayList<String>();
		
		final List<String> ans1_arr = new ArrayList<String>();
		final List<String> ans2_arr = new ArrayList<String>();
		final List<String> ans3_arr = new ArrayList<String>();
		final List<String> ans4_arr = new ArrayList<String>();
		

		//DOC JSON
		StringBuffer sb = new StringBuffer();				
		BufferedReader br = null;
		try {
			// The first line of the asset is dropped and the remaining lines are joined without
			// newlines before parsing.
			br = new BufferedReader(new InputStreamReader(getAssets().open("Practice/Gerunds.html")));

			String temp;
			// the first line is skipped
			br.readLine();
			while ((temp = br.readLine()) != null)
				sb.append(temp);

		} catch (IOException e) {
			e.printStackTrace();
		} finally { 	// always close the file
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String myjsonstring = sb.toString();
		try { 
			JSONObject jsonObjMain1 = new JSONObject(myjsonstring);
			// fails with JSONException when the key is missing
			jsonObjMain1.getString("Mainhd");

			
			JSONObject jsonObjMain = new JSONObject(myjsonstring);

			JSONArray jsonArray = jsonObjMain.getJSONArray("Sub");

			// Each field is fetched once before any add, so an entry missing a key throws before
			// touching the lists, and all five lists keep the same length. On such a failure the
			// exception is only printed and the quiz runs with the entries read so far.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				// every question entry must contain all of these keys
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
		// Defaults to 100 zeros, meaning no recorded choice; the review run replaces it with the
		// array handed over from the test run.
		selectedArr = new int[100];

		// extras are only present when the activity was restarted for review
		if ( getIntent().getExtras() != null ){
			review = getIntent().getExtras().getBoolean("reviewed");
		}


		// The statics still hold values from any earlier instance, so they are cleared before the
		// score display and the first question.
		index_cau = 0;
		num_correct = 0;
		besth8 = num_correct;

		SharedPreferences prefs = this.getSharedPreferences( MY_PREFS_NAME , MODE_PRIVATE);

		if(prefs!=null)
			besth8 = prefs.getInt("bestscoreh8", 0);

		// Here num_correct and bestScoreh8 are both 0, so a stored best of 7 shows "7", and with
		// nothing stored the last branch shows "0".
		if(besth8 > 0 && besth8>= num_correct && besth8 > bestScoreh8)
			//if bestScore is not default, and bestScore(current) greater than bestScore(Ever)
			tvBest.setText(besth8+"");
		else if(num_correct > bestScoreh8)
			//if bestScore(Ever) is default, and numCorrect greater than bestScore(Ever), that's highest score.
			tvBest.setText(num_correct+"");
		else //otherwise the highest(max) score that we know is bestScore(Ever)
			tvBest.setText(bestScoreh8+"");


		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			selectedArr = extras.getIntArray("selectedarray");
		}

		// test debug for fill selectedArr
		for(int i=0;i<questions_arr.size();i++)
		{
			System.out.print(selectedArr[i]+" ");
		}

		if(questions_arr.size() >  0 && index_cau < questions_arr.size()) {
			tvQuestion.setText(questions_arr.get(index_cau));

			ansA.setText(ans1_arr.get(index_cau));

			ansB.setText(ans2_arr.get(index_cau));

			ansC.setText(ans3_arr.get(index_cau));

			ansD.setText(ans4_arr.get(index_cau));

			tvCurrent.setText((index_cau + 1) + "");
			tvTotal.setText(questions_arr.size() + "");


			System.out.println("PractiseDemo.onCreate() review = "+review);
			if (review) {

				// Answr holds the option number as text, "1" to "4", matching the A to D order of
				// the radio buttons.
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
		// answers chosen in this run, handed over to the review run
		final int selectedArray[] = new int[100];


		btNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
					// Returns -1 when nothing is checked, which falls through to the branch that
					// records 0.
					int selectedId = radioGroup.getCheckedRadioButtonId();

					// Only the test run records choices and scores; the review run only steps
					// through and redisplays.
					if(!review){
						if(selectedId == ansA.getId()){	// Answer Radio Button

							int selectedIndex = 1;

							selectedArray[k] = selectedIndex;
							k++;

							if (index_cau < questions_arr.size()) {

								// The option number is compared as text, so picking B gives "2",
								// which counts as correct when Answr is "2".
								if (correctAnswer.get(index_cau).equals(Integer.toString(selectedIndex)))
									num_correct++;
							}
						}
						else if(selectedId == ansB.getId())
						{	// Answer Radio Button

							int selectedIndex = 2;

							selectedArray[k] = selectedIndex;
							k++;

							if (index_cau < questions_arr.size())
							{

								if (correctAnswer.get(index_cau).equals(Integer.toString(selectedIndex)))
									num_correct++;
							}

						}
						else if(selectedId == ansC.getId()){	// Answer Radio Button

							int selectedIndex = 3;

							selectedArray[k] = selectedIndex;
							k++;

							if (index_cau < questions_arr.size()) {

								if (correctAnswer.get(index_cau).equals(Integer.toString(selectedIndex)))
									num_correct++;
							}

						}
						else if(selectedId == ansD.getId()) {	// Answer Radio Button

							int selectedIndex = 4;

							selectedArray[k] = selectedIndex;
							k++;

							if (index_cau < questions_arr.size()) {

								if (correctAnswer.get(index_cau).equals(Integer.toString(selectedIndex)))
									num_correct++;
							}

						}
						else // no answer selected
						{
							// 0 marks a skipped question; in review the choice switch then leaves
							// every button unchecked.
							selectedArray[k] = 0;
							k++;
						}
					
					}

				// Advances before redrawing, and clearing the check keeps the last choice from
				// carrying over to the next question.
				index_cau++;
				radioGroup.clearCheck();


				if (review) {
					if (index_cau < questions_arr.size()) {

						// The correct option turns blue and the other three are reset to black,
						// undoing the previous question's highlight.
						int type = Integer.parseInt(correctAnswer.get(index_cau));
						int typechoose = selectedArr[index_cau];
						System.out.println("onClick() type = "+type);
						System.out.println("onClick() index_cau = "+index_cau);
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

						System.out.println("onClick() typechoose = "+typechoose);
						// RESELECT CHOICE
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

			}

			// show the next question

				if (questions_arr.size() > 0 && index_cau < questions_arr.size())
			{
						// Skipped once index_cau has moved past the last question, so the last
						// question stays on screen until the dialog or finish.
						tvCurrent.setText((index_cau + 1) + "");
						tvQuestion.setText(questions_arr.get(index_cau));
						ansA.setText(ans1_arr.get(index_cau));
						ansB.setText(ans2_arr.get(index_cau));
						ansC.setText(ans3_arr.get(index_cau));
						ansD.setText(ans4_arr.get(index_cau));
			}
	
			// With 10 questions, the ninth click makes index_cau 9, so the last question is shown
			// with this label.
			if(index_cau + 1 == questions_arr.size() && !review){

				btNext.setText("Finish Test");

			}
			if(index_cau + 1 == questions_arr.size() && review){
				btNext.setText("Finish Review");
			}
	
			final String textResult = "You got " + num_correct + " out of " + questions_arr.size() ;

			// Same as index_cau >= size: with 10 questions, the tenth click makes index_cau 10 and
			// ends the test.
			if (index_cau + 1 >= questions_arr.size()+1 && !review) {	//Ket thuc bai kiem tra


				if(num_correct > besth8){
					putIntSharePreferences();
				}	

				SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);

				if(prefs!=null)
				{
					if( num_correct > bestScoreh8)
					{ 	
						// Reads the stored value back, so after a save it equals this run's score.
						bestScoreh8 = prefs.getInt("bestscoreh8", 0);
					}
				}
				
				final Dialog dialog = new Dialog(GerundsPractice.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.custom_dialog);
				TextView tvDiem = (TextView) dialog.findViewById(R.id.tvDiem);
				TextView tvBest = (TextView) dialog.findViewById(R.id.tvBest);
				TextView tvNew = (TextView) dialog.findViewById(R.id.tvNew);
				final TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
				tvDescription.setText(textResult);
				// Example: stored best 5 and score 7 saves 7, sets bestScoreh8 to 7, shows "Best
				// Score: 7" and makes the new-record label visible.
				int best_score = Math.max(besth8, bestScoreh8);
				int final_score_best = Math.max(num_correct, best_score);
				if ( num_correct>besth8) {//neu ket qua lan nay lon hon lan truoc
					tvNew.setVisibility(View.VISIBLE);
				}
				tvDiem.setText("- New Score:  " + num_correct);
				tvBest.setText("- Best Score:  " + final_score_best);

				Button btReview = (Button)dialog.findViewById(R.id.bt_review);
				btReview.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Restarts this activity in review mode with this run's choices, clearing
						// the statics first because the new instance sees the same ones.
						dialog.cancel();
						index_cau = 0;				// reset to the first question
						num_correct = 0;
						boolean isReviewing = true;

						Intent intent = new Intent(GerundsPractice.this,
								GerundsPractice.class);

						intent.putExtra("reviewed", isReviewing);
						intent.putExtra("selectedarray", selectedArray);
						finish();
						startActivity(intent);
						
					}
				});
				
				dialog.show();
			}

			System.out.println(" onClick() index_cau = "+index_cau+" review = "+review);
			// Ends the review once the user steps past the last question, clearing the statics and
			// closing the activity.
			if((review && (index_cau + 1 >= questions_arr.size()+1))){

				if(num_correct > besth8){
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
	 * Writes the current num_correct unconditionally; every caller first checks that it beats
	 * besth8.
	 */
	public void putIntSharePreferences() {
		
		SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
		editor.putInt("bestscoreh8", num_correct);
		editor.commit();
	}
	/**
	 * Stores the number of loaded questions under "total8".
	 */
	public void putSharePreferentTotalQuestion() {

		SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
		editor.putInt("total8", questions_arr.size());

		editor.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		// The action bar's up button behaves like back, then plays a slide-out animation.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

			handled = true;
		}

		if (!handled) {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	@Override
	protected void onPause() {
		// Saves the question count and any beaten best when the activity leaves the foreground,
		// without resetting the statics.
		putSharePreferentTotalQuestion();
		if(num_correct>besth8)
		{

			putIntSharePreferences();
		}

		super.onPause();
	}

	@Override
	public void onBackPressed() {
		putSharePreferentTotalQuestion();

		System.out.println("besth8 = " + besth8);
		if (num_correct > besth8) {
			putIntSharePreferences();
		}
		// Cleared so the shared statics hold no progress once this screen is left.
		index_cau=0;
		num_correct=0;
		super.onBackPressed();
	}
}
