/*
 * Runs a multiple-choice grammar quiz in an Android activity. It reads a JSON document from the
 * asset "Practice/General Questions.html", fills parallel lists of question text, four option
 * texts and correct option number, and steps through them with one Next button. In test mode each
 * click records the checked option (1–4, or 0 for none) and counts matches. After the last
 * question a dialog shows the score and the best score, and can restart this activity in review
 * mode with the recorded choices passed as extras. The best score is kept in SharedPreferences
 * under "bestscoreh7", and the static index and score are reset in onCreate, on choosing review,
 * at the end of a review and on back press.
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

public class GeneralQuestPractice extends Activity{
	/**
	 * Position of the question on screen; static, so it is shared by every instance of this
	 * activity and must be reset explicitly.
	 */
	static int index_cau = 0;
	/**
	 * Count of answered clicks in test mode, used as the write position in the local
	 * selectedArray.
	 */
	int k = 0;
	/**
	 * Static count of correct answers in the current run.
	 */
	static int num_correct = 0;
	private boolean isReviewing = false;
	Boolean review = false;
	private InterstitialAd interstitialAd;
	int[] selectedArr;
	public static final String MY_PREFS_NAME = "MyPrefsFileGrammar";
	final ArrayList<String> questions_arr = new ArrayList<String>();
	/**
	 * besth7 is the best loaded from preferences at start; bestScoreh7 starts at 0 and is set only
	 * when a test finishes.
	 */
	int bestScoreh7, besth7;
	private TextView tvBest;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.prac_grammar_inuse);
		
		TextView tvQuestion = (TextView)findViewById(R.id.tvQuestion);
		TextView tvCurrent = (TextView)findViewById(R.id.current_cau);
		TextView tvTotal = (TextView)findViewById(R.id.total_cau);
		RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radioGroup1);
		tvBest = (TextView)findViewById(R.id.txtBest);
		interstitialAd= Utils.loadInterstitialAd(this);
		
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
			br = new BufferedReader(new InputStreamReader(getAssets().open("Practice/General Questions.html")));

			String temp;
			// skip the first line
			br.readLine();
			while((temp = br.readLine())!=null)
			{
				sb.append(temp);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Lines are joined without separators; if reading fails, the parse below throws and the
		// lists stay empty, so no question is shown.
		String myjsonstring = sb.toString();


		try {
			JSONObject jsonObjMain1 = new JSONObject(myjsonstring);
			// Requires a "Mainhd" key; if it is absent the JSONException skips all questions.
			jsonObjMain1.getString("Mainhd");

			JSONObject jsonObjMain = new JSONObject(myjsonstring);
			JSONArray jsonArray = jsonObjMain.getJSONArray("Sub");

			for(int i = 0; i < jsonArray.length(); i++)
			{
				JSONObject jsonObj = jsonArray.getJSONObject(i);

				// each key must be present, otherwise a JSONException ends the parsing
				jsonObj.getString("quetn");
				jsonObj.getString("Answr");

				jsonObj.getString("optns");
				jsonObj.getString("4");
				jsonObj.getString("3");
				jsonObj.getString("2");
				jsonObj.getString("1");

				// The lists grow together, so index i refers to the same question in each of them.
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


		// Default slot array for the previous run's choices; replaced below when extras are
		// present.
		selectedArr = new int[100];

		//review
		if(getIntent().getExtras()!= null)
		{
			// True only when started from the result dialog's review button.
			review = getIntent().getExtras().getBoolean("reviewed");
		}



		index_cau=0;
		num_correct=0;
		// Replaced by the stored best whenever preferences are available.
		besth7 = num_correct;
		SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
		if (prefs != null) {
			besth7 = prefs.getInt("bestscoreh7", 0);
		}

		// With num_correct and bestScoreh7 both 0 here, this shows the stored best when it is
		// positive, otherwise 0; e.g. stored 7 shows "7".
		if(besth7 > 0 && num_correct <= besth7 && besth7 > bestScoreh7){
			tvBest.setText(besth7+"");
		}else if(num_correct > bestScoreh7){
			tvBest.setText(num_correct +"");
		}else{
			tvBest.setText(bestScoreh7 +"");
		}

		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			// Choices recorded during the finished test, indexed by question.
			selectedArr = extras.getIntArray("selectedarray");
		}


		//test
		for(int i = 0; i < questions_arr.size(); i++)
		{
			System.out.print(selectedArr[i] +" " );
		}

		// Guards against an empty question list from a failed read or parse.
		if (questions_arr.size()>0 && index_cau < questions_arr.size())
		{

			tvQuestion.setText(questions_arr.get(index_cau));
			ansA.setText(ans1_arr.get(index_cau));
			ansB.setText(ans2_arr.get(index_cau));
			ansC.setText(ans3_arr.get(index_cau)) ;
			ansD.setText(ans4_arr.get(index_cau));
			tvCurrent.setText((index_cau+1)+"") ;
			tvTotal.setText(questions_arr.size()+"");

			System.out.println("PractiseDemo.onCreate() review = " + review);

			if(review){
				// The stored answer is an option number as text, "1" to "4"; the matching button
				// is coloured blue.
				int type  = Integer.parseInt(correctAnswer.get(index_cau));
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

				default:
					break;
				}


				// Re-checks the option the user picked in the test; 0 checks nothing.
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

				default:
					break;
				}
			}

		}

		// Filled during the test and handed to the review instance; the index is k, one entry per
		// click.
		final int[] selectedArray = new int[100];
		btNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int selectedId = radioGroup.getCheckedRadioButtonId();
				// Review mode only navigates and does not record or score.
				if(!review)
				{

					if (selectedId ==  ansA.getId())
					{

						selectedArray[k] = 1;
						k++;

						// Scores by comparing the option number as text, e.g. answer "2" with
						// choice B gives "2" and counts.
						if (index_cau<questions_arr.size() && correctAnswer.get(index_cau).equals( Integer.toString(selectedArray[k-1]) ))
							num_correct++;


					}else if (selectedId == ansB.getId()){
						selectedArray[k] = 2;
						k++;

						if (index_cau<questions_arr.size() && correctAnswer.get(index_cau).equals( Integer.toString(selectedArray[k-1]) ))
							num_correct++;

					}else if (selectedId == ansC.getId()){

						selectedArray[k] = 3;
						k++;

						if (index_cau<questions_arr.size() && correctAnswer.get(index_cau).equals( Integer.toString(selectedArray[k-1]) ))
							num_correct++;

					}
					else if (selectedId == ansD.getId()){
						selectedArray[k] = 4;
						k++;

						if (index_cau<questions_arr.size() &&correctAnswer.get(index_cau).equals( Integer.toString(selectedArray[k-1])) )
							num_correct++;

					}else{
						// No option checked is stored as 0 so later entries keep their question
						// positions.
						selectedArray[k] = 0;
						k++;
						
					}
				}



				// Advances in both modes before the next question is drawn.
				index_cau++;
				// Clears the old check before review mode re-checks the stored choice.
				radioGroup.clearCheck();

				if(review && index_cau<questions_arr.size())
				{
					int type  = Integer.parseInt(correctAnswer.get(index_cau));
					int typechoose  = selectedArr[index_cau];
					System.out.println("onClick() type = "+type);
					System.out.println("onClick() index_cau = "+index_cau);

					// All four colours are set so the blue from the previous question does not
					// remain.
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

				// After the last click index_cau equals the size, so nothing is redrawn.
				if (questions_arr.size()>0 && index_cau<questions_arr.size())
				{

					tvCurrent.setText((index_cau+1)+"");
					tvQuestion.setText(questions_arr.get(index_cau));
					ansA.setText(ans1_arr.get(index_cau));
					ansB.setText(ans2_arr.get(index_cau));
					ansC.setText(ans3_arr.get(index_cau)) ;
					ansD.setText(ans4_arr.get(index_cau));


				}

				// The label changes when the last question is shown, e.g. with 10 questions after
				// the 9th click (index_cau 9).
				if (index_cau+1 ==(questions_arr.size()) && !review)
				{
					btNext.setText("Finish Test");
				}

				if (index_cau+1 == (questions_arr.size()) && review){				
					btNext.setText("Finish Review");

				}

				final String textResult = "You got " + num_correct + " out of " + questions_arr.size();
				// True once index_cau reaches the size, i.e. just after the last question was
				// answered.
				if(index_cau+1>=questions_arr.size()+1 && !review){ //+1 vi tang gia tri index_cau
					// Saves the new score only when it beats the best loaded at start.
					if (num_correct > besth7)
						putIntSharePreferences();
					SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
					if (prefs != null) {
						if(num_correct > bestScoreh7)
							bestScoreh7 = prefs.getInt("bestscoreh7", 0);
					}



					final Dialog dialog = new Dialog(GeneralQuestPractice.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custom_dialog);
					TextView tvDiem = (TextView)dialog.findViewById(R.id.tvDiem);
					TextView tvBest = (TextView)dialog.findViewById(R.id.tvBest);
					TextView tvNew = (TextView)dialog.findViewById(R.id.tvNew);
					TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
					tvDescription.setText(textResult);

					// Best shown is the largest of stored, re-read and current, e.g. stored 6 and
					// score 8 gives 8, with the "new" marker visible.
					int best_score = Math.max(besth7, bestScoreh7);
					int final_score_best = Math.max(num_correct, best_score);

					if (num_correct > besth7)
						tvNew.setVisibility(View.VISIBLE);

					tvDiem.setText("- New Score:  " +num_correct); //diem moi
					tvBest.setText("- Best Score:  " + final_score_best); //diem cao nhat


					final Button btReview = (Button)dialog.findViewById(R.id.bt_review);

					btReview.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.cancel();
							// Statics are zeroed before the new instance starts, since its
							// onCreate reads them.
							index_cau = 0;
							num_correct = 0;
							boolean isReviewing = true;

							Intent intent = new Intent(GeneralQuestPractice.this, GeneralQuestPractice.class);
							intent.putExtra("reviewed",isReviewing);
							intent.putExtra("selectedarray",selectedArray);
							finish();
							// The new instance gets review=true and this test's choices, while
							// this one finishes.
							startActivity(intent);
							if (interstitialAd.isLoaded()) {
								interstitialAd.show();
							}
						}
					});

					dialog.show();
				}



				// Ends a review after its last question, clearing the statics for the next run.
				if (review && index_cau+1>=questions_arr.size()+1 ){
					if (num_correct > besth7)
						putIntSharePreferences();
					num_correct = 0;
					index_cau = 0;
					finish();
				}

			}
		});
	}

	/**
	 * Writes the current score as best without comparing; callers check num_correct > besth7
	 * first.
	 */
	public void putIntSharePreferences() {
		SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
		editor.putInt("bestscoreh7", num_correct);
		editor.commit();
	}	
	
	/**
	 * Stores the number of loaded questions under "total7".
	 */
	public void putSharePreferentTotalQuestion(){
		SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
		editor.putInt("total7", questions_arr.size());
		editor.commit();
	}

	public boolean onOptionsItemSelected(MenuItem item) {	
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			// Plays a slide-out animation after the back handling.
			overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	
	/**
	 * Saves the question count and any new best when the activity leaves the foreground.
	 */
	protected void onPause() {
		putSharePreferentTotalQuestion();
		if (num_correct > besth7)
		{
			putIntSharePreferences();

		}
		super.onPause();
	}

	public void onBackPressed() {	
		putSharePreferentTotalQuestion();
		System.out.println("besth7 = " + besth7);
		if (num_correct > besth7)
		{
			putIntSharePreferences();

		}
		// Resets the shared statics so a later start does not resume this run.
		index_cau = 0;
		num_correct = 0;
		super.onBackPressed();
	}


}
