/*
 * Runs a multiple-choice preposition quiz: the questions are read from a JSON asset and shown one
 * at a time, and the Next button records each choice and counts the correct ones. After the last
 * question a dialog shows the score and the best score. The best score is kept in
 * SharedPreferences. The dialog's review button restarts the same activity with the recorded
 * choices, so each question is shown again with the correct option in blue and the earlier choice
 * checked. The question index and correct count are static, so every entry point resets them
 * before a new run.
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrepositionPractice extends Activity {
	/**
	 * Static, so the count outlives the instance; onCreate, the review button and onBackPressed
	 * reset it to 0.
	 */
	static int num_correct = 0;
	final ArrayList<String> questions_arr = new ArrayList<String>();
	/**
	 * Zero-based position of the question on screen; equal to questions_arr.size() once the last
	 * one is answered.
	 */
	static int index_cau = 0;
	/**
	 * besth19 holds the stored best loaded in onCreate; bestScoreh19 starts at 0 and is reloaded
	 * from storage when a test ends.
	 */
	int bestScoreh19, besth19;
	public static final String MY_PREFS_NAME = "MyPrefsFileGrammar";
	/**
	 * Next write position in selectedArray; it advances once per Next click outside review.
	 */
	int k = 0;
	private TextView tvBest;
	
	Boolean review = false;
	/**
	 * Choices from the earlier run, indexed by question: 1 to 4 for options A to D and 0 for none.
	 */
	int[] selectedArr;

	private boolean isReviewing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.prac_grammar_inuse);

		// get layout
		final TextView tvQuestion = (TextView) findViewById(R.id.tvQuestion);
		final TextView tvCurrent = (TextView)findViewById(R.id.current_cau);
		final TextView tvTotal = (TextView)findViewById(R.id.total_cau);
		final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		tvBest = (TextView) findViewById(R.id.txtBest);
		final RadioButton ansA = (RadioButton) findViewById(R.id.radio0);
		final RadioButton ansB = (RadioButton) findViewById(R.id.radio1);
		final RadioButton ansC = (RadioButton) findViewById(R.id.radio2);
		final RadioButton ansD = (RadioButton) findViewById(R.id.radio3);
		Button btNext = (Button) findViewById(R.id.btNext);
		// get data
		
		final List<String> correctAnswer = new ArrayList<String>();
		final List<String> ans1_arr = new ArrayList<String>();
		final List<String> ans2_arr = new ArrayList<String>();
		final List<String> ans3_arr = new ArrayList<String>();
		final List<String> ans4_arr = new ArrayList<String>();
		
		
		//doc file JSON trong assets
		StringBuffer sb = new StringBuffer();
		BufferedReader br = null;
		try {
		    // The first line of the asset is skipped, and the remaining lines are joined with no
		    // separators before JSON parsing.
		    br = new BufferedReader(new InputStreamReader(getAssets().open("Practice/Preposition.html")));
		    br.readLine(); // skip the first line
		    String temp;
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
		
		try{
			JSONObject jsonObjMain1 = new JSONObject(myjsonstring);
		    // The value is discarded, but getString throws JSONException when the key is absent,
		    // so a missing Mainhd sends control to the catch before any question is loaded.
		    jsonObjMain1.getString("Mainhd");
		    
		    JSONObject jsonObjMain = new JSONObject(myjsonstring);
		    JSONArray jsonArray = jsonObjMain.getJSONArray("Sub");
		    for (int i = 0; i < jsonArray.length(); i++){
		        // Any item missing one of these keys throws and stops loading at that item; items
		        // already added stay, and all five lists grow together so one index stays aligned
		        // across them.
		        JSONObject jsonObj = jsonArray.getJSONObject(i);
		        // Retrive JSON Objects
		        jsonObj.getString("quetn");
		        jsonObj.getString("Answr");
		        jsonObj.getString("optns");
		        jsonObj.getString("4");
		        jsonObj.getString("3");
		        jsonObj.getString("2");
		        jsonObj.getString("1");
		        
		        questions_arr.add(jsonObj.getString("quetn"));
				correctAnswer.add(jsonObj.getString("Answr"));
				// Key "1" feeds option A and key "4" feeds option D, which matches the 1 to 4
				// codes used in Answr and the selection arrays.
				ans4_arr.add(jsonObj.getString("4"));
				ans3_arr.add(jsonObj.getString("3"));
				ans2_arr.add(jsonObj.getString("2"));
				ans1_arr.add(jsonObj.getString("1"));
		    }
		} catch(JSONException e){
		    e.printStackTrace();
		}
		// The default of 100 zeros applies when no extras arrive, which is a fresh test.
		selectedArr = new int[100];
		if (getIntent().getExtras() != null)
			review = getIntent().getExtras().getBoolean("reviewed");
		
		
		
		// These are static, so a value left by an earlier instance would otherwise carry into this
		// run.
		index_cau = 0;
		num_correct = 0;
		besth19 = num_correct;
		SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
		if (prefs != null) {
			besth19 = prefs.getInt("bestscoreh19", 0); // 0 is the default
		}
		// Here num_correct and bestScoreh19 are both 0, so a stored best of 7 shows "7" and no
		// stored best shows "0".
		if (besth19 > 0 && num_correct <= besth19 && besth19 > bestScoreh19) {
			tvBest.setText(besth19 +"");
		} else if (num_correct > bestScoreh19) {
			tvBest.setText(num_correct +"");
		} else {
			tvBest.setText(bestScoreh19 +"");
		}
		
		//get list selected 
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// In review mode this replaces the default with the choices that the review button
			// passed in.
			selectedArr = bundle.getIntArray("selectedarray");
		}
		
		// Reads selectedArr by question index, so it must have at least as many entries as there
		// are questions.
		for (int i=0; i < questions_arr.size(); i++) {
			System.out.print(selectedArr[i] + " ");
		}
		
		if(questions_arr.size()>0 && index_cau < questions_arr.size()){
			tvQuestion.setText(questions_arr.get(index_cau));
			ansA.setText(ans1_arr.get(index_cau));
			ansB.setText(ans2_arr.get(index_cau));
			ansC.setText(ans3_arr.get(index_cau));
			ansD.setText(ans4_arr.get(index_cau));
			tvCurrent.setText((index_cau + 1) + "");
			tvTotal.setText(questions_arr.size() + "");
			//kiem tra xem review hay la lam bai
			System.out.println("PractiseDemo.onCreate() review = " + review);
			if (review) {
				// Answr must parse as an integer; values 1 to 4 colour the matching option blue.
				switch(Integer.parseInt(correctAnswer.get(index_cau))) {
				case 1: ansA.setTextColor(Color.BLUE); break;
				case 2: ansB.setTextColor(Color.BLUE); break;
				case 3: ansC.setTextColor(Color.BLUE); break;
				case 4: ansD.setTextColor(Color.BLUE); break;
				}
				switch(selectedArr[index_cau]) {
				case 1: ansA.setChecked(true); break;
				case 2: ansB.setChecked(true); break;
				case 3: ansC.setChecked(true); break;
				case 4: ansD.setChecked(true); break;
				}
			}
		}
		// Choices made in this run, handed to the review intent; the answer text is never stored,
		// only its option code.
		final int selectedArray[] = new int[100]; 
		btNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// getCheckedRadioButtonId returns -1 when nothing is checked, which matches no
				// option and falls to the branch that records 0.
				int selectedId = radioGroup.getCheckedRadioButtonId();
				
				if (!review) {
					
					if (selectedId == ansA.getId()) {
						// them 1 vao mang cho biet chon ansA
						selectedArray[k] = 1;
						k++;
						if(index_cau<questions_arr.size()){
							// Answr is compared as a string, so for Answr "2" only option B (code
							// 2) raises the count.
							if(correctAnswer.get(index_cau).equals((Integer.toString(1)))){
								num_correct++;
							}
						}	
					} else if (selectedId == ansB.getId()) {
						// them 2 vao mang cho biet chon ansB
						selectedArray[k] = 2;
						k++;
						if(index_cau<questions_arr.size()){
							if(correctAnswer.get(index_cau).equals((Integer.toString(2)))){
								num_correct++;
							}
						}
					}else if (selectedId == ansC.getId()) {
						//them 3 vao mang cho biet chon ansC
						selectedArray[k] = 3;
						k++;
						if(index_cau<questions_arr.size()){
							if(correctAnswer.get(index_cau).equals((Integer.toString(3)))){
								num_correct++;
							}
						}
					}else if (selectedId == ansD.getId()) {
						// them 4 vao mang cho biet chon ansD
						selectedArray[k] = 4;
						k++;
						if(index_cau<questions_arr.size()){
							if(correctAnswer.get(index_cau).equals((Integer.toString(4)))){
								num_correct++;
							}
						}
					}else {
						selectedArray[k] = 0;
						k++;
					}
				}
				// Advance before clearing, so the next question starts unchecked; in review the
				// earlier choice is checked again below.
				index_cau++;
				radioGroup.clearCheck();
				if (review && index_cau < questions_arr.size()) {
					int type = Integer.parseInt(correctAnswer.get(index_cau));
					int typechoose = selectedArr[index_cau];
					System.out.println("onClick() type = " + type);
					System.out.println("onClick() index_cau = " + index_cau);
					switch(type) {
					// Text colours persist between questions, so each case also resets the other
					// three options to black.
					case 1: ansA.setTextColor(Color.BLUE); ansB.setTextColor(Color.BLACK); ansC.setTextColor(Color.BLACK); ansD.setTextColor(Color.BLACK);break;
					case 2: ansB.setTextColor(Color.BLUE); ansA.setTextColor(Color.BLACK); ansC.setTextColor(Color.BLACK); ansD.setTextColor(Color.BLACK);break;
					case 3: ansC.setTextColor(Color.BLUE); ansB.setTextColor(Color.BLACK); ansD.setTextColor(Color.BLACK); ansA.setTextColor(Color.BLACK);break;
					case 4: ansD.setTextColor(Color.BLUE); ansB.setTextColor(Color.BLACK); ansC.setTextColor(Color.BLACK); ansA.setTextColor(Color.BLACK);break;
					}
					System.out.println("onClick() typechoose = " + typechoose);
					switch(typechoose) {
					case 1: ansA.setChecked(true); break;
					case 2: ansB.setChecked(true); break;
					case 3: ansC.setChecked(true); break;
					case 4: ansD.setChecked(true); break;
					}
				}
				// Once index_cau reaches the question count nothing is redrawn, and the last
				// question stays visible under the dialog.
				if (questions_arr.size() > 0 && index_cau < questions_arr.size()) {
					tvCurrent.setText((index_cau + 1) + "");
					tvQuestion.setText(questions_arr.get(index_cau));
					ansA.setText(ans1_arr.get(index_cau));
					ansB.setText(ans2_arr.get(index_cau));
					ansC.setText(ans3_arr.get(index_cau));
					ansD.setText(ans4_arr.get(index_cau));
				}
				// With 10 questions, the ninth click makes index_cau 9, and 9 + 1 == 10 relabels
				// the button while the last question is shown.
				if ((index_cau + 1) == questions_arr.size() && !review)
					((Button) v).setText("Finish Test");
				if ((index_cau + 1) == questions_arr.size() && review)
					((Button) v).setText("Finish Review");
				
				
				final String textResult = "You got " + num_correct + " out of " + questions_arr.size();
				// Equivalent to index_cau >= size, so the dialog opens on the click that answers
				// the last question, for example when index_cau becomes 10 of 10.
				if (index_cau + 1 >= questions_arr.size() + 1 && !review) {
					// The new best is written before it is read back below, so bestScoreh19 then
					// holds the updated stored value.
					if (num_correct > besth19)
						putIntSharePreferences();
					SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
					if (prefs != null && num_correct > bestScoreh19)
						bestScoreh19 = prefs.getInt("bestscoreh19", 0); // 0 is
																	// the
																	// default
					final Dialog dialog = new Dialog(PrepositionPractice.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custom_dialog);
					TextView tvDiem = (TextView) dialog.findViewById(R.id.tvDiem);
					TextView tvBest = (TextView) dialog.findViewById(R.id.tvBest);
					TextView tvNew = (TextView) dialog.findViewById(R.id.tvNew);
					TextView tvDescription = (TextView)dialog.findViewById(R.id.tvDescription);
					tvDescription.setText(textResult);
					// Example: stored best 6 and score 8 make besth19 6 and bestScoreh19 8, so the
					// dialog shows a best of 8 and the "new" marker.
					int best_score = Math.max(besth19, bestScoreh19);
					final int final_score_best = Math.max(num_correct, best_score);
					if (num_correct > besth19)
						tvNew.setVisibility(View.VISIBLE);
					tvDiem.setText("- New Score:  " + num_correct);
					tvBest.setText("- Best Score:  " + final_score_best);
					Button btReview = (Button) dialog.findViewById(R.id.bt_review);
					btReview.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							dialog.cancel();
							// The static counters are reset because the new instance shares them.
							index_cau = 0;
							num_correct = 0;
							boolean isReviewing = true;
							Intent intent = new Intent(PrepositionPractice.this, PrepositionPractice.class);
							intent.putExtra("reviewed", isReviewing);
							intent.putExtra("selectedarray", selectedArray);
							
							finish();
							// The current instance is finished and a new one started with the
							// reviewed flag and this run's choices.
							startActivity(intent);
						}
					});
					dialog.show();
					
				}
				System.out.println(" onClick() index_cau = " + index_cau + " review = " + review);
				// Review ends on the click after the last question; the counters are reset and the
				// screen closes without a dialog.
				if (review && index_cau + 1 >= questions_arr.size() + 1) {
					if(num_correct > besth19){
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
	 * Writes num_correct with no comparison; each caller first checks that it beats besth19.
	 */
	public void putIntSharePreferences() {
		SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
		editor.putInt("bestscoreh19", num_correct); // Storing integer
		editor.commit(); // commit changes
	}
				
	/**
	 * Stores the number of loaded questions under its own key, next to the best score.
	 */
	public void putSharePreferentTotalQuestion() {
		SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
		editor.putInt("total19", questions_arr.size());
		editor.commit();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// The action bar's up button behaves like back, then plays a slide-out animation.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
			result = true;
		} else {
			result =  super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onPause() {
		// Saves progress whenever the screen leaves the foreground, including partway through a
		// test.
		putSharePreferentTotalQuestion();
		if (num_correct > besth19)
			putIntSharePreferences();
		super.onPause();
	}
		
	@Override
	public void onBackPressed() {
		putSharePreferentTotalQuestion();
		System.out.println("besth19 = " + besth19);
		if (num_correct > besth19)
			putIntSharePreferences();
		// The saves above run before these resets, since they read num_correct.
		index_cau = 0;
		num_correct = 0;
		super.onBackPressed();
	}
		
}
