/*
 * Runs a two-choice quiz loaded from a JSON asset: onCreate reads the asset, parses each "Sub"
 * entry into parallel lists of questions, correct-answer codes and option texts, then shows the
 * first question. The Next button's listener records the checked option as 1, 2 or 0, counts
 * correct answers, advances the shared static index and, after the last question, shows a score
 * dialog whose Review button relaunches this activity with the recorded choices. In review mode
 * the same listener skips scoring, colours the correct option blue and re-checks the earlier
 * choice. Best score and question total go to one preferences file on pause, back press and the
 * end of a run.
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

public class FormOfNounPractice extends Activity {

	private boolean isReviewing =false;
	RadioGroup radioGroup;
	Button btNext;
	TextView tvQuestion,tvCurrent,tvTotal;
	RadioButton ansA,ansB;
	/**
	 * Zero-based position of the question on screen, shared by every instance of this activity;
	 * tvCurrent shows it plus one.
	 */
	static int index_cau=0;

	
	/**
	 * Static like index_cau. It is reset by onCreate and by the review, back and review-finish
	 * paths.
	 */
	static int num_correct=0;
	
	 private TextView tvBest;
	/**
	 * besth6 is the stored best read in onCreate; bestScoreh6 starts at 0 and is only set in the
	 * finish-test path.
	 */
	int besth6, bestScoreh6;
	/**
	 * True when the launching intent carries "reviewed"; the click listener then skips recording
	 * and scoring.
	 */
	Boolean review = false;
	private Dialog dialog;
	/**
	 * Next free slot in selectedArray, advanced once per click outside review.
	 */
	int k=0;
	public static final String MY_PREFS_NAME = "MyPrefsFileGrammar";
	/**
	 * Choices from an earlier run, indexed by question; replaced by the "selectedarray" extra
	 * whenever extras exist.
	 */
	int[] selectedArr;
	/**
	 * Kept as a field because putSharePreferentTotalQuestion stores its size.
	 */
	final ArrayList<String> questions_arr = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.practise_two_ans);
		
		tvQuestion=(TextView)findViewById(R.id.tvQuestion);
		tvCurrent=(TextView)findViewById(R.id.current_cau);
		tvTotal=(TextView)findViewById(R.id.total_cau);
		radioGroup=(RadioGroup)findViewById(R.id.radioGroup1);
		tvBest = (TextView) findViewById(R.id.txtBest);
		
		ansA=(RadioButton)findViewById(R.id.radio0);
		ansB = (RadioButton)findViewById(R.id.radio1);
		
		btNext=(Button)findViewById(R.id.btNext);
	
		final List<String> correctAnswer=new ArrayList<String>();
		final List<String> ans1_arr=new ArrayList<String>();
		final List<String> ans2_arr=new ArrayList<String>();

		BufferedReader br = null;
		String assetName = "Practice/Correct Form of Nouns.html";
		StringBuffer sb = new StringBuffer();
		// Lines are joined without separators after the first one is dropped; if reading fails,
		// whatever was read is still handed to the JSON parser.
		try {
			br = new BufferedReader(new InputStreamReader(getAssets()
					.open(assetName)));
			String temp;
			// the first line of the asset is skipped
			br.readLine();
			while ((temp = br.readLine()) != null) {
				sb.append(temp);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	String myjsonstring = sb.toString();
	try {
		JSONObject jsonObjMain1 = new JSONObject(myjsonstring);
		jsonObjMain1.getString("Mainhd");
		JSONObject jsonObjMain = new JSONObject(myjsonstring);
		// Each entry must have "quetn", "Answr", "optns", "2" and "1"; a missing key throws
		// JSONException, which ends the loop but keeps the entries already added.
		JSONArray jsonArray = jsonObjMain.getJSONArray("Sub");
		
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObj = jsonArray.getJSONObject(i);
					jsonObj.getString("quetn");
					jsonObj.getString("Answr");
					jsonObj.getString("optns");
					jsonObj.getString("2");
					jsonObj.getString("1");
					
					questions_arr.add(jsonObj.getString("quetn"));
					// Stored as text and later compared with "1" or "2", or parsed as an int in
					// review.
					correctAnswer.add(jsonObj.getString("Answr"));
					ans2_arr.add(jsonObj.getString("2"));
					ans1_arr.add(jsonObj.getString("1"));
		
		}

			}
		
			catch (JSONException e) {
				e.printStackTrace();
			}
	selectedArr = new int [100];
	if (getIntent().getExtras()!=null) {
		review = getIntent().getExtras().getBoolean("reviewed");
		
	}

	// Both counters are static, so they are reset here or a new instance would resume from the
	// last position and score.
	index_cau = 0;
	num_correct = 0;
	besth6 = num_correct;
	SharedPreferences prefs = this.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
	if (prefs != null) {
		besth6 = prefs.getInt("bestscoreh6", 0);
	}
	// On a fresh instance num_correct and bestScoreh6 are both 0, so a stored best of 7 shows "7"
	// and no stored best shows "0".
	if (besth6 > 0 && num_correct <= besth6 && besth6 > bestScoreh6) {
		tvBest.setText(besth6 + "");// cap nhap lai diem ve view
	} else if (num_correct > bestScoreh6) {
		tvBest.setText(num_correct + "");
	} else {
		tvBest.setText(bestScoreh6 + "");
	}
	Bundle extras = getIntent().getExtras();
	if (extras!=null) {
		selectedArr = extras.getIntArray("selectedarray");
	}

		for( int i =0; i<questions_arr.size();i++){
		
			System.out.print(selectedArr[i]+" ");
			

		}
		
		
		if(questions_arr.size()>0 && index_cau < questions_arr.size()){ 
			tvQuestion.setText(questions_arr.get(index_cau));
			ansA.setText(ans1_arr.get(index_cau));
			ansB.setText(ans2_arr.get(index_cau));
		
			tvCurrent.setText((index_cau+1)+"");
			tvTotal.setText(questions_arr.size()+"");
			System.out.println("PractiseDemo.onCreate() review = " + review);
			// Review of the first question: the correct option turns blue and the earlier choice
			// is checked; a recorded 0 matches no case and leaves both unchecked.
			if (review && index_cau<questions_arr.size()) {
			int typeAns = Integer.parseInt(correctAnswer
						.get(index_cau));
				switch (typeAns) {
				case 1:
					ansA.setTextColor(Color.BLUE);
					break;
				case 2:
					ansB.setTextColor(Color.BLUE);
					break;
				
				}

			 int typechoose = selectedArr[index_cau];
				switch (typechoose) {
				case 1:
					ansA.setChecked(true);
					break;
				case 2:
					ansB.setChecked(true);
					break;
				
				}

			}
		}
		
		
		// Choices of this run, captured by the listener and handed to the review launch.
		final int[] selectedArray = new int[100];
		btNext.setOnClickListener(new View.OnClickListener() {
			
			

			@Override
			public void onClick(View arg0) {
				// With nothing checked this returns -1, which matches neither button, so 0 is
				// recorded.
				int selectedId = radioGroup.getCheckedRadioButtonId();
			
				if(!review){
				if (selectedId == ansA.getId()) {
					selectedArray[k] = 1;
					k++;
					
						// Counts a point only when the stored code for the current question is
						// "1".
						if ( index_cau<questions_arr.size()&&correctAnswer.get(index_cau).equals(Integer.toString(1)) ) {
					num_correct++;
					}
					
				}else if (selectedId == ansB.getId()) {
					selectedArray[k] = 2;
					k++;
				if ( index_cau<questions_arr.size()&&correctAnswer.get(index_cau).equals(Integer.toString(2)) ) {
					
					num_correct++;
				}
					
				}
				else {
					selectedArray[k] = 0;
					k++;
				}
				
			}
				// Advances on every click in both modes; clearCheck runs before review re-checks
				// the next choice.
				index_cau++;
				radioGroup.clearCheck();

				// Both colours are set because text colour stays on a button from one question to
				// the next.
				if (review && index_cau<questions_arr.size()) {
					 
					int type = Integer.parseInt(correctAnswer
							.get(index_cau));
					int typechoose = selectedArr[index_cau];
					System.out.println("onClick() type = " + type);
					System.out.println("onClick() index_cau = " + index_cau);
					switch (type) {
					case 1:
						ansA.setTextColor(Color.BLUE);
						ansB.setTextColor(Color.BLACK);
						
						break;
					case 2:
						ansB.setTextColor(Color.BLUE);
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
					}

				}
				
				
			
				//set question, answer -> view
			if (questions_arr.size()>0 && index_cau<questions_arr.size()) {
				tvCurrent.setText((index_cau+1)+"");	
				tvQuestion.setText(questions_arr.get(index_cau));
				ansA.setText(ans1_arr.get(index_cau));
				ansB.setText(ans2_arr.get(index_cau));
			}
			
			// With 10 questions, the click that moves the index to 9 shows "Finish Test", and the
			// next click, making it 10, meets the end test below.
			if (index_cau+1==questions_arr.size() && !review) {
				btNext.setText("Finish Test");
			}
			if (index_cau+1==questions_arr.size() && review) {
				btNext.setText("Finish Review");
			}
			String textResult = "You got " + num_correct + " out of "
					+ questions_arr.size();

			// Same as index_cau >= questions_arr.size(), so it fires once the last question has
			// been answered.
			if (index_cau+1 >= questions_arr.size()+1   && !review) {
				
				
				// num_correct is compared with the best read at start, so only a new high is
				// written.
				if (num_correct > besth6)// update bestscore toi ngay luc bam fini
										// test
					putIntSharePreferences();
				
					SharedPreferences prefs = FormOfNounPractice.this
							.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
					
						if (prefs != null && num_correct > bestScoreh6) {
							bestScoreh6 = prefs.getInt("bestscoreh6", 0);
						}
					
					 dialog = new Dialog(FormOfNounPractice.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custom_dialog);
					
					TextView tvDiem = (TextView) dialog.findViewById(R.id.tvDiem);
					TextView tvBest = (TextView) dialog.findViewById(R.id.tvBest);
					TextView tvNew = (TextView) dialog.findViewById(R.id.tvNew);
					TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
					tvDescription.setText(textResult);
					
					// The dialog shows the largest of this score and both stored bests; scoring 8
					// against a stored 6 shows 8 and makes the "new" label visible.
					int best_score = Math.max(besth6, bestScoreh6);
					int final_score_best = Math.max(num_correct, best_score);
					if (num_correct>besth6) {
						tvNew.setVisibility(View.VISIBLE);
					}
					tvDiem.setText("- New Score:  " + num_correct);
				
					tvBest.setText("- Best Score:  " + final_score_best);
					
					Button btReview =(Button) dialog.findViewById(R.id.bt_review);
					btReview.setOnClickListener(new View.OnClickListener() { 
						@Override
						public void onClick(View v) {
							// Resets the static counters, then relaunches with reviewed=true and
							// this run's choices before finishing the current instance.
							dialog.cancel();
							boolean isReviewing=true;
							index_cau = 0;
							num_correct = 0;
							
							Intent goReview = new Intent(FormOfNounPractice.this,FormOfNounPractice.class);
							goReview.putExtra("reviewed", isReviewing);
							goReview.putExtra("selectedarray",selectedArray );
							finish();
							startActivity(goReview);						

						
							
						}
					});
					
					
					dialog.show();	
					
				}

			 System.out.println(" onClick() index_cau = " + index_cau + " review = " + review)  ;
				// Ends a review after its last question: counters are reset and the activity
				// closes.
				if (review && index_cau+1 >= questions_arr.size()+1) {
					if (num_correct > besth6)
						putIntSharePreferences();
					num_correct = 0;
					index_cau = 0;
					finish();
				}
			}
		});
		
	}
	
	/**
	 * Writes the current score without checking it; every caller tests num_correct > besth6 first.
	 */
	public void putIntSharePreferences() {
		SharedPreferences.Editor editor = this.getSharedPreferences(
				MY_PREFS_NAME, MODE_PRIVATE).edit();
		editor.putInt("bestscoreh6", num_correct);
		editor.commit();

	}
	
	/**
	 * Stores how many questions were parsed, under "total6".
	 */
	public void putSharePreferentTotalQuestion(){
		SharedPreferences.Editor editor = this.getSharedPreferences(
				MY_PREFS_NAME, MODE_PRIVATE).edit();
		editor.putInt("total6", questions_arr.size());
		editor.commit();
	}
	/**
	 * The action-bar home arrow runs the same save-and-reset path as the back key, then plays a
	 * slide-out animation.
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isMenuItemSelected = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                isMenuItemSelected = true;
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                break;
         
            default:
                isMenuItemSelected = super.onOptionsItemSelected(item);
                break;
        }

        return isMenuItemSelected;
    }
	

	 /**
	  * Also runs after finish() and after back presses, so the same values may be written more
	  * than once.
	  */
	 @Override
    protected void onPause() {
       
		 putSharePreferentTotalQuestion();
		
			if (num_correct > besth6) {
				putIntSharePreferences();

			}
			
		
        super.onPause();
    }
	
	
	/**
	 * Saves the total and any new best, then clears the static counters so the next launch starts
	 * at the first question with no score.
	 */
	@Override
	public void onBackPressed() {
		putSharePreferentTotalQuestion();
	 
		System.out.println("besth6 = " + besth6);
			if (num_correct > besth6)			
				putIntSharePreferences();
			
		index_cau = 0;
		num_correct = 0;
			super.onBackPressed();
		
	}
}
