/*
 * Runs a multiple-choice participle quiz and a review pass over the same questions, all inside
 * onCreate. Questions come from a JSON asset and are held in parallel lists indexed by the static
 * index_cau, which each Next click advances. In test mode, each click records the chosen option
 * and counts correct ones in the static num_correct; after the last question a dialog shows the
 * score. Its review button restarts the activity with the recorded choices. The best score and the
 * question total are kept in shared preferences, written on finishing, pausing or going back.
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

public class ParticiplePractice extends Activity{
	/**
	 * Static, so the position and score are shared by every instance of this activity; onCreate,
	 * onBackPressed and the end of review reset both to zero.
	 */
	static int index_cau=0;
	static int num_correct=0;
	/**
	 * Never assigned before the test ends, so it keeps Java's default 0 until a finished test
	 * copies the stored best into it.
	 */
	int bestScoreh15;
	int besth15;
	
	private TextView tvBest;
	public static final String MY_PREFS_NAME = "MyPrefsFileGrammar";
	private boolean isReviewing = false;
	Boolean review =false;
	/**
	 * Choices from the earlier test run (1 to 4, 0 for none), indexed by question; replaced by the
	 * intent extra when one is present.
	 */
	int [] selectedArr;
	/**
	 * Next free slot in selectedArray; it only advances in test mode, once per click.
	 */
	int k=0;
	final ArrayList<String> questions_arr = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.prac_grammar_inuse);
		TextView tvQuestion =(TextView) findViewById(R.id.tvQuestion);
		final TextView tvCurrent =(TextView) findViewById(R.id.current_cau);
		final TextView tvTotal =(TextView) findViewById(R.id.total_cau);
		final RadioGroup radioGroup =(RadioGroup) findViewById(R.id.radioGroup1);
		tvBest=(TextView) findViewById(R.id.txtBest);
		final RadioButton ansA=(RadioButton) findViewById(R.id.radio0);
		final RadioButton ansB=(RadioButton) findViewById(R.id.radio1);
		final RadioButton ansC=(RadioButton) findViewById(R.id.radio2);
		final RadioButton ansD=(RadioButton) findViewById(R.id.radio3);
		final Button btNext =(Button) findViewById(R.id.btNext);
		// read file HTML json 
		final List<String> correctAnswer=new ArrayList<String>();
		final List<String> ans1_arr=new ArrayList<String>();
		final List<String> ans2_arr=new ArrayList<String>();
		final List<String> ans3_arr=new ArrayList<String>();
		final List<String> ans4_arr=new ArrayList<String>();
		
		StringBuffer sb = new StringBuffer();
		BufferedReader br = null;
		try {
			// The asset is not plain HTML: after its first line, the remaining lines are joined
			// with no separators and parsed as one JSON object.
			br = new BufferedReader(new InputStreamReader(getAssets().open("Practice/Participles.html")));
			String temp;
			// the first line is skipped
			br.readLine();
			while ((temp = br.readLine()) != null)  {
				sb.append(temp);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally { // always close the stream 
			try {
				// br stays null if open throws, so this close relies on the asset being present.
				br.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		String myjsonstring = sb.toString();

		try {
			JSONObject jsonObjMain1 = new JSONObject(myjsonstring);
			jsonObjMain1.getString("Mainhd");
			JSONObject jsonObjMain = new JSONObject(myjsonstring);
			JSONArray jsonArray = jsonObjMain.getJSONArray("Sub");
			// Each element of "Sub" adds one entry to every parallel list, so index i gives
			// question i, its answer key and its four options. A JSON error stops the loop,
			// leaving only the entries added before it.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				jsonObj.getString("quetn");
				jsonObj.getString("Answr");
				jsonObj.getString("optns");
				jsonObj.getString("4");
				jsonObj.getString("3");
				jsonObj.getString("2");
				jsonObj.getString("1");
				questions_arr.add(jsonObj.getString("quetn")); //question
				correctAnswer.add(jsonObj.getString("Answr"));
				ans4_arr.add(jsonObj.getString("4"));
				ans3_arr.add(jsonObj.getString("3"));
				ans2_arr.add(jsonObj.getString("2"));
				ans1_arr.add(jsonObj.getString("1"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// read file HTML json end
		final int selectedArray [] = new int [100];
		selectedArr = new int [100];
		if(getIntent().getExtras() != null){
			Bundle extras = getIntent().getExtras();
			review = extras.getBoolean("reviewed");
		}
		
		//get best score
		index_cau =0;
		num_correct =0;
		besth15=num_correct;
		SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
		if (prefs != null) 
		{
			besth15 = prefs.getInt("bestscoreh15", 0); //0 is the default value.
		}
		// num_correct was just reset to 0 and bestScoreh15 is still 0, so a stored best above 0 is
		// shown. For example, stored 7 displays "7"; with no stored score the last branch displays
		// "0".
		if(besth15>0 &&num_correct<=besth15&& besth15 >bestScoreh15){
			tvBest.setText(besth15+"");
		}
		else if(num_correct> bestScoreh15){
			tvBest.setText(num_correct+"");
		}
		else{
			tvBest.setText(bestScoreh15+"");
		}

		if(getIntent().getExtras() != null){
			Bundle extras = getIntent().getExtras();
			selectedArr =	extras.getIntArray("selectedarray");
		}

		for(int j=0; j<questions_arr.size();j++)
			System.out.print(selectedArr[j] + " ");
		
		if(questions_arr.size()>0 &&index_cau<questions_arr.size())
		{
			tvQuestion.setText(questions_arr.get(index_cau));
			ansA.setText(ans1_arr.get(index_cau));
			ansB.setText(ans2_arr.get(index_cau));
			ansC.setText(ans3_arr.get(index_cau));
			ansD.setText(ans4_arr.get(index_cau));
			tvCurrent.setText((index_cau+1)+"");
			tvTotal.setText(questions_arr.size()+"");
			System.out.println("PractiseDemo.onCreate() review = " + review);
			if(review){
				// Answr holds "1" to "4", matching options A to D, and is parsed as an int here.
				// The correct option turns blue and the earlier choice is checked, so review shows
				// both at once.
				switch(Integer.parseInt(correctAnswer.get(index_cau))){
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
				switch(selectedArr[index_cau]){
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
		
		btNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int selectedId = radioGroup.getCheckedRadioButtonId();
				int selectedIndex;
				// Scoring only happens in test mode, so num_correct stays 0 through a review pass.
				if(!review){
					if(selectedId==ansA.getId()){
						selectedIndex=1;
						selectedArray[k++]=selectedIndex;
						// The answer key is compared as a string, so a choice of 2 counts only if
						// Answr is exactly "2".
						if(index_cau < questions_arr.size()&&correctAnswer.get(index_cau).equals(Integer.toString(selectedIndex)))
							num_correct++;
					}else if(selectedId==ansB.getId()){
						selectedIndex=2;
						selectedArray[k++]=selectedIndex;
						if(index_cau < questions_arr.size()&&correctAnswer.get(index_cau).equals(Integer.toString(selectedIndex)))
							num_correct++;
					}else if(selectedId==ansC.getId()){
						selectedIndex=3;
						selectedArray[k++]=selectedIndex;
						if(index_cau < questions_arr.size()&&correctAnswer.get(index_cau).equals(Integer.toString(selectedIndex)))
							num_correct++;
					} else if(selectedId==ansD.getId()){
						selectedIndex=4;
						selectedArray[k++]=selectedIndex;
						if(index_cau < questions_arr.size()&&correctAnswer.get(index_cau).equals(Integer.toString(selectedIndex)))
							num_correct++;
					} else{
						selectedArray[k++]=0;
					}

				}
				index_cau++;	
				// Clearing before the review step below keeps the previous question's check from
				// carrying over to the next question.
				radioGroup.clearCheck();
				if(review &&  index_cau < questions_arr.size()){
					int type = Integer.parseInt(correctAnswer.get(index_cau));
					int typechoose = selectedArr[index_cau];
					System.out.println("onClick() type = "+ type);
					System.out.println("onClick() index_cau = "+ index_cau);
					// Every case resets the other three options to black, because the views keep
					// the blue color from the question before.
					switch(type){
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
					System.out.println("onClick() typechoose = "+ typechoose);
					switch(typechoose){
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
				if(questions_arr.size()>0 &&index_cau<questions_arr.size()){
					tvCurrent.setText((index_cau+1)+"");
					tvQuestion.setText(questions_arr.get(index_cau));
					ansA.setText(ans1_arr.get(index_cau));
					ansB.setText(ans2_arr.get(index_cau));		
					ansC.setText(ans3_arr.get(index_cau));
					ansD.setText(ans4_arr.get(index_cau));
				}
				// The label changes one click before the end. With 10 questions, index_cau becomes
				// 9 after the ninth click, and the tenth click ends the run.
				if(index_cau+1==questions_arr.size()&&!review)
					btNext.setText("Finish Test");
				if(index_cau+1==questions_arr.size()&&review)
					btNext.setText("Finish Review");
				// the score is displayed once the final question has been answered.
				String textResult = "You got "+num_correct+" out of "+questions_arr.size();
				// Equivalent to index_cau >= number of questions, which is reached once the last
				// question has been answered.
				if(index_cau+1>=questions_arr.size()+1){
					// test results will only be displayed if you are just taking the test.
					// for the first time, which means review is false.
					if(!review){
						// write the scores to persistent storage.
						if(num_correct > besth15){
							putIntSharePreferences();
						}
						SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
						// Reading here, after the possible write above, makes bestScoreh15 the
						// stored best, including a new record just saved.
						if (prefs != null && num_correct> bestScoreh15) 
						{
							bestScoreh15 = prefs.getInt("bestscoreh15", 0); //0 is the default value.
						}
						final Dialog dialog = new Dialog(ParticiplePractice.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.custom_dialog);
						
						final TextView tvDiem = (TextView)dialog.findViewById(R.id.tvDiem);
						final TextView tvBest = (TextView)dialog.findViewById(R.id.tvBest);
						final TextView tvNew = (TextView)dialog.findViewById(R.id.tvNew);
						TextView tvDescription= (TextView)dialog.findViewById(R.id.tvDescription);
						tvDescription.setText(textResult);
						int best_score=0;
						int final_score_best =0;
						// The shown best is the largest of the score read at start, the stored
						// score and this run. For example, besth15 = 7 and num_correct = 9 shows
						// the "new" label and Best Score 9.
						best_score =Math.max(besth15, bestScoreh15);
						final_score_best = Math.max(num_correct,best_score);
						if(num_correct>besth15){
							tvNew.setVisibility(View.VISIBLE);
						}
						tvDiem.setText("- New Score:  "+num_correct);
						tvBest.setText("- Best Score:  "+final_score_best);
						Button btReview =(Button) dialog.findViewById(R.id.bt_review);
						btReview.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// This local shadows the isReviewing field, which stays false.
								boolean isReviewing = true;
								dialog.cancel();
								index_cau = 0;
								num_correct =0;
								Intent intent = new Intent(ParticiplePractice.this, ParticiplePractice.class);
								intent.putExtra("reviewed", isReviewing);
								// The new instance reads these extras in onCreate to open at
								// question one in review mode, using this run's choices.
								intent.putExtra("selectedarray", selectedArray);
								finish();
								startActivity(intent);
							}
						});
						dialog.show();

					}
				}
				System.out.println(" onClick() index_cau = " + index_cau + " review = " + review ); 
				// Review ends on the same click count as the test, then closes without a dialog
				// and resets the shared statics.
				if (review && index_cau+1>=questions_arr.size()+1){
					if(num_correct > besth15){
						putIntSharePreferences();
					}
					index_cau = 0;
					num_correct = 0;
					finish();
				}
			}
		});
	}

	/**
	 * Writes num_correct unconditionally; every caller checks that it beats besth15 first.
	 */
	public void putIntSharePreferences() {
		SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("bestscoreh15", num_correct);
		editor.commit();
	}

	/**
	 * Stores the number of loaded questions under "total15"; it is called from onPause and
	 * onBackPressed.
	 */
	public void putSharePreferentTotalQuestion() {
		SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("total15", questions_arr.size());
		editor.commit();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
		// The up button goes through onBackPressed so its saving and reset run before the
		// slide-out animation.
		case android.R.id.home:
			onBackPressed();
			overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onPause() {
		// Runs whenever the activity leaves the foreground, including through finish, so an
		// unfinished test's partial score can also be saved as the best.
		putSharePreferentTotalQuestion();
		if(num_correct > besth15){
			putIntSharePreferences();
		}
		super.onPause();
	}
	@Override
	public void onBackPressed() {
		putSharePreferentTotalQuestion();
		System.out.println("besth15 = " + besth15);
		if(num_correct > besth15){
			putIntSharePreferences();
		}
		// Without this reset, the static position and score would carry into the next instance of
		// this activity.
		index_cau = 0;
		num_correct = 0;
		super.onBackPressed();
	}
}
