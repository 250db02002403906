/*
 * Runs a two-choice quiz whose questions come from a JSON document stored in an asset, showing one
 * question at a time and counting correct picks in static counters. onCreate parses the asset into
 * parallel lists and registers a Next listener that records each pick, advances the index and,
 * past the last question, shows a result dialog. The dialog's review button restarts this activity
 * with "reviewed" set and the recorded picks; in that mode the correct option is colored blue, the
 * earlier pick is checked, and nothing is scored. The best score is kept in shared preferences
 * under "bestscoreh11".
 */
package com.solmevan.gramtest;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

public class IfandLessPractice extends Activity{
	/**
	 * Static, so these counters are shared by every instance; onCreate, the review button, the end
	 * of a review and back all reset them to 0.
	 */
	static int index_cau = 0;
	static int num_correct = 0;
	private TextView tvBest;
	private boolean isReviewing = false;
	int k = 0;
	Boolean review = false;
	/**
	 * besth11 holds the stored best loaded in onCreate and is not updated after a save;
	 * bestScoreh11 starts at 0 and is only refreshed from preferences when a test ends.
	 */
	int bestScoreh11,besth11;
	/**
	 * Picks from the earlier run, used only in review mode; it stays all zeros unless the
	 * launching intent carries "selectedarray".
	 */
	int[] selectedArr;
	public static final String MY_PREFS_NAME = "MyPrefsFileGrammar";

	final ArrayList<String> questions_arr = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.practise_two_ans);
		final TextView tvQuestion = (TextView) findViewById(R.id.tvQuestion);
		final TextView tvCurrent = (TextView) findViewById(R.id.current_cau);
		final TextView tvTotal = (TextView) findViewById(R.id.total_cau);
		final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		tvBest = (TextView) findViewById(R.id.txtBest);
		final RadioButton ansA = (RadioButton) findViewById(R.id.radio0);
		final RadioButton ansB = (RadioButton) findViewById(R.id.radio1);
		final Button btNext = (Button) findViewById(R.id.btNext);
		
		// Parallel lists: index i of each holds question i's text, its correct option ("1" or "2")
		// and the texts for options A and B.
		final List<String> correctAnswer = new ArrayList<String>();
		List<String> ans1_arr = new ArrayList<String>();
		List<String> ans2_arr = new ArrayList<String>();

		StringBuffer sb = new StringBuffer();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(getAssets().open(
					"Practice/If And Unless.html")));
			String temp;
			// the first line of the asset is skipped
			br.readLine();
			while ((temp = br.readLine()) != null) {
				sb.append(temp);
			}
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

		// If reading failed, the JSON parse below throws and the lists stay empty, so no question
		// is shown.
		String jsonString = sb.toString();

		try {
			JSONObject jsonObj1 = new JSONObject(jsonString);
			// The value is discarded; the call only requires the key to exist, otherwise parsing
			// ends with no questions loaded.
			jsonObj1.getString("Mainhd");
			JSONObject jsonObj = new JSONObject(jsonString);
			JSONArray jsonArr = jsonObj.getJSONArray("Sub");
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject c = jsonArr.getJSONObject(i);
				// every entry must carry these keys, otherwise parsing stops here
				c.getString("quetn");
				c.getString("Answr");
				c.getString("optns");
				c.getString("2");
				c.getString("1");
				questions_arr.add(c.getString("quetn"));
				correctAnswer.add(c.getString("Answr"));
				ans2_arr.add(c.getString("2"));
				ans1_arr.add(c.getString("1"));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		selectedArr =   new int[100];
		if (getIntent().getExtras() != null) {
			review = getIntent().getExtras().getBoolean("reviewed");
		}
		index_cau = 0;
		num_correct = 0;
		// num_correct and bestScoreh11 are both 0 here, so the label shows the stored best when it
		// is positive and "0" otherwise; for example, a stored 7 shows "7".
		besth11 = num_correct;
		SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
		if(prefs != null) {	
			besth11  = prefs.getInt("bestscoreh11", 0);
		}
		if(besth11 >0 && num_correct <= besth11 && besth11 > bestScoreh11){
			tvBest.setText(besth11+"");
		}else if(num_correct > bestScoreh11){
			tvBest.setText(num_correct+"");
		}else{
			tvBest.setText(bestScoreh11+"");
		}
		Bundle bun = getIntent().getExtras();
		if (bun != null) {
			selectedArr = bun.getIntArray("selectedarray");
		}
		for(int i =0 ; i < questions_arr.size();i++ ){
			System.out.print(selectedArr[i]+" ");
		}
		if (questions_arr.size() > 0 && index_cau < questions_arr.size()) {
			tvQuestion.setText(questions_arr.get(index_cau));
			ansA.setText(ans1_arr.get(index_cau));
			ansB.setText(ans2_arr.get(index_cau));
			tvCurrent.setText((index_cau + 1) + "");
			tvTotal.setText(questions_arr.size() + "");
			System.out.println("PractiseDemo.onCreate() review = "+review);
			if(review){
				// Only the values 1 and 2 color an option; any other number leaves both options as
				// they are.
				switch(Integer.parseInt(correctAnswer.get(index_cau))){
				case 1:
					ansA.setTextColor(Color.BLUE);
					break;
				case 2:
					ansB.setTextColor(Color.BLUE);
					break;
				}
				switch(selectedArr[index_cau]){
				case 1:
					ansA.setChecked(true);
					break;
				case 2:
					ansB.setChecked(true);
					break;
				}
			}
		}
		// This run's picks in answer order, 1 for A, 2 for B and 0 for none, with k as the write
		// position; the review button passes this array to the review run.
		final int[] selectedArray = new int[100];
		
		btNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int selectedId = radioGroup.getCheckedRadioButtonId();
				if(!review){
					// For example, if the correct answer is "2" and B is checked, 2 is recorded
					// and num_correct goes up by one; an unchecked group records 0.
					if (selectedId == ansA.getId()) {
						selectedArray[k] = 1;
						k=k+1;	
						if (index_cau < questions_arr.size()&&correctAnswer.get(index_cau).equals(Integer.toString(1))) {
							num_correct++;
						}
					} else if (selectedId == ansB.getId()) {
						selectedArray[k] = 2;
						k=k+1;	
						if (index_cau < questions_arr.size()&&correctAnswer.get(index_cau).equals(Integer.toString(2))) {
							num_correct++;
						}
					}else{
						selectedArray[k] = 0;
						k=k+1;	
					}
				}
				index_cau++;
				// The group is cleared before review mode re-checks the stored pick for the next
				// question.
				radioGroup.clearCheck();
				if(review && index_cau < questions_arr.size()){
					int type = Integer.parseInt(correctAnswer.get(index_cau));
					int typechoose = selectedArr[index_cau];
					System.out.println("onClick() type = " +type);
					System.out.println("onClick() index_cau = " +index_cau);
					// Both colors are set in each case so that the blue marking from the previous
					// question does not carry over.
					switch(type){
					case 1:
						ansA.setTextColor(Color.BLUE);
						ansB.setTextColor(Color.BLACK);
						break;
					case 2:
						ansB.setTextColor(Color.BLUE);
						ansA.setTextColor(Color.BLACK);
						break;
					}
					System.out.println("onClick() typechoose = " +typechoose);
					switch(typechoose){
					case 1:
						ansA.setChecked(true);
						break;
					case 2:
						ansB.setChecked(true);
						break;
					}
					
				}
				if (questions_arr.size() > 0 && index_cau < questions_arr.size()) {
					tvCurrent.setText((index_cau + 1) + "");
					tvQuestion.setText(questions_arr.get(index_cau));
					ansA.setText(ans1_arr.get(index_cau));
					ansB.setText(ans2_arr.get(index_cau));
				}

				// The label changes when the new index is the last one; with 10 questions, the
				// ninth click makes index_cau 9 and 9 + 1 equals 10.
				if ((index_cau + 1) == questions_arr.size() && !review) {
					btNext.setText("Finish Test");
				}
				if ((index_cau + 1) == questions_arr.size() && review) {
					btNext.setText("Finish Review");
				}
				String textResult = "You got " + num_correct + " out of "
						+ questions_arr.size();
				// This is the same as index_cau >= size, which is true only after the last
				// question has been answered.
				if (index_cau + 1 >= questions_arr.size() + 1 && !review) {
					if (num_correct > besth11) {
						putIntSharePreferences();
					}
					SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME,
							Context.MODE_PRIVATE);
					// After the save above, this reads back the new best, so the dialog can
					// compare against it.
					if (prefs != null && num_correct > bestScoreh11) {
						bestScoreh11 = prefs.getInt("bestscoreh11", 0);
					}
					final Dialog dialog = new Dialog(IfandLessPractice.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custom_dialog);
					TextView tvDiem = (TextView) dialog.findViewById(R.id.tvDiem);
					// This local shadows the field and refers to the dialog's own view.
					TextView tvBest = (TextView) dialog.findViewById(R.id.tvBest);
					TextView tvNew =   (TextView) dialog.findViewById(R.id.tvNew);
					TextView tvDescription =   (TextView) dialog.findViewById(R.id.tvDescription);
					tvDescription.setText(textResult);
					// The best shown is the largest of the loaded best, the refreshed best and
					// this score; the "new" marker appears only when this score beats the best
					// loaded at start.
					int best_score = Math.max(besth11, bestScoreh11);
					int final_score_best = Math.max(num_correct, best_score);
					if(num_correct > besth11){
						tvNew.setVisibility(View.VISIBLE);
					}
					tvDiem.setText("- New Score:  "+num_correct);
					tvBest.setText("- Best Score:  "+final_score_best);
					Button btReview = (Button) dialog.findViewById(R.id.bt_review);
					btReview.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.cancel();
							// The counters are reset before the relaunch; finish followed by
							// startActivity replaces this screen with a fresh instance in review
							// mode.
							index_cau = 0;
							num_correct = 0;
							Intent i = new Intent(IfandLessPractice.this,IfandLessPractice.class);
							i.putExtra("reviewed", true);
							i.putExtra("selectedarray", selectedArray);
							finish();
							startActivity(i);
						}
					});
					dialog.show();
				}
				System.out.println(" onClick() index_cau = "+index_cau+" review = "+review);
				// In review mode, moving past the last question saves if needed, resets the
				// counters and closes the screen with no dialog.
				if (review && index_cau + 1 >= questions_arr.size() + 1) {
					if (num_correct > besth11) {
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
	 * Overwrites the stored best with the current num_correct without comparing; each caller
	 * checks that num_correct exceeds besth11 first. commit writes synchronously.
	 */
	public void putIntSharePreferences(){
		SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
		editor.putInt("bestscoreh11", num_correct);
		editor.commit();
		
	}
	/**
	 * Stores the number of loaded questions under "total11".
	 */
	public void putSharePreferentTotalQuestion(){
		SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
		editor.putInt("total11", questions_arr.size());
		editor.commit();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The up button goes through onBackPressed so that its saves and resets run, then
			// plays the slide-out animation.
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
		// Because besth11 is not refreshed after a save, a later pause or back press can write the
		// same best value again.
		putSharePreferentTotalQuestion();
		if(num_correct > besth11){
			putIntSharePreferences();
		}
		super.onPause();
	}
	@Override
	public void onBackPressed() {
		putSharePreferentTotalQuestion();
		System.out.println("besth11 = "+besth11);
		if(num_correct > besth11){
			putIntSharePreferences();
		}
		// The shared static counters are reset before leaving so that they do not carry over.
		index_cau=0;
		num_correct = 0;
		super.onBackPressed();
	}
}
