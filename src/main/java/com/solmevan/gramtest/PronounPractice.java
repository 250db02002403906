/*
 * Runs a multiple-choice pronoun quiz from a bundled asset in two modes that share this activity.
 * onCreate parses the asset into parallel per-question lists, shows the first question and sets up
 * the Next button. Its listener scores the checked option, advances the static index and, after
 * the last question, stores a higher best score in shared preferences and offers a review. Review
 * restarts the activity with the recorded choices in its extras, so each question then shows the
 * correct option in blue and the earlier choice checked. The counters are static and outlive an
 * instance, so onCreate and onBackPressed reset them.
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

public class PronounPractice extends Activity {
	
  /**
   * Index of the shown question; static, so it is reset in onCreate before use and again on back
   * or when review ends.
   */
  static int index_cau = 0;
  /**
   * Count of correct answers in the current test run; it stays 0 during review because scoring
   * only happens when review is false.
   */
  static int num_correct = 0;
  /**
   * Best score read back from preferences at the end of a test; until then it is the field default
   * 0, which makes the initial best-score label fall to the stored value.
   */
  int bestScoreh20;
  /**
   * Stored best score loaded in onCreate; compared with num_correct to decide whether to overwrite
   * the preference and whether to show the new-record marker.
   */
  int besth20;
  /**
   * Choices from a previous test run (1 to 4, or 0 for none), indexed by question; only read in
   * review mode.
   */
  int[] selectedArr;
  private TextView tvBest;
  
  private boolean isReviewing = false;
  public static final String MY_PREFS_NAME = "MyPrefsFileGrammar";
  /**
   * True when the activity was launched from the result dialog's review button.
   */
  Boolean review = false;
  /**
   * Next write slot in selectedArray; it advances once per Next click in test mode, whether or not
   * an option was checked.
   */
  int k = 0;
  /**
   * Question texts; its size is the test length used for bounds checks and the total label, and
   * the lists built in onCreate share its indices.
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
    
    // Parallel lists, where element i of each belongs to question i; correctAnswer holds the
    // option number as a string, compared against "1" to "4".
    final List<String> correctAnswer = new ArrayList<String>();
    final List<String> ans1_arr = new ArrayList<String>();
    final List<String> ans2_arr = new ArrayList<String>();
    final List<String> ans3_arr = new ArrayList<String>();
    final List<String> ans4_arr = new ArrayList<String>();
    
    
    
    //read html here; the first line is skipped, the rest is JSON
    String myjsonstring;
	  StringBuffer sb = new StringBuffer();
	  BufferedReader bf = null;
	  try {
	    bf = new BufferedReader(new InputStreamReader(getAssets().open("Practice/Pronouns.html")));
	    bf.readLine();
	    String line;
	    // Lines are joined with no newline between them, so the JSON must not depend on line
	    // breaks.
	    while ((line = bf.readLine()) != null) {
	      sb.append(line);
	    }
	  } catch (IOException e) {
	    e.printStackTrace();
	  } finally {
	    try {
	      bf.close();
	    } catch (IOException e) {
	      e.printStackTrace();
	    }
	  }
	  
	  // An empty or unreadable asset leaves this empty; the JSONObject constructor then throws,
	  // the catch logs it, every list stays empty and the display guards below show no question.
	  myjsonstring = sb.toString();
	  
	  try {
	    JSONObject jsonObjMain1 = new JSONObject(myjsonstring);
	    // The value is unused, but a missing "Mainhd" key throws here and skips loading every
	    // question.
	    jsonObjMain1.getString("Mainhd");
	      
	    JSONObject jsonObjMain = new JSONObject(myjsonstring);
	    JSONArray jsonArray = jsonObjMain.getJSONArray("Sub");
	   
	    
	    for (int i = 0; i < jsonArray.length(); i++) {
	      JSONObject jsonObj = jsonArray.getJSONObject(i);
	      // These reads only check that each key exists: a missing key in element i ends the loop,
	      // so that element and all later ones are dropped while earlier ones stay loaded.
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
	  
    
      // Holds 100 zeros when no extras arrive; it is replaced below by the recorded choices when
      // the intent carries them.
      selectedArr = new int[100]; 
      if(getIntent().getExtras() != null){
        review = getIntent().getExtras().getBoolean("reviewed");
        
      }
      
      // Resets the static counters, which may still hold values from an earlier instance.
      index_cau=0;
      num_correct=0;
      besth20 = num_correct;
      SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
      if(prefs != null){
        besth20 = prefs.getInt("bestscoreh20", 0);
      }
      
      // With num_correct just reset to 0 and bestScoreh20 still 0, this shows the stored best when
      // it is positive and "0" otherwise. Trace: stored 7 takes the first branch and shows "7";
      // stored 0 fails the first two tests and the third shows "0".
      if (besth20 > 0 &&  num_correct <= besth20 && besth20 > bestScoreh20) {
          tvBest.setText(""+ besth20);
      } else if(num_correct > bestScoreh20) {
                tvBest.setText(""+ num_correct);
      } else{
                tvBest.setText(""+ bestScoreh20);
      }
      
      Bundle extras = getIntent().getExtras();
      if(extras != null) {
        selectedArr = extras.getIntArray("selectedarray");
      }
      
    for(int i = 0; i < questions_arr.size(); i++){
      System.out.print(selectedArr[i] +" ");
    }
    
      if (questions_arr.size() > 0 && index_cau < questions_arr.size()) {
          tvQuestion.setText(questions_arr.get(index_cau));
          ansA.setText(ans1_arr.get(index_cau));
          ansB.setText(ans2_arr.get(index_cau));
          ansC.setText(ans3_arr.get(index_cau));
          ansD.setText(ans4_arr.get(index_cau));
          tvCurrent.setText(index_cau + 1 + "");
          tvTotal.setText(questions_arr.size() + "");
          
          System.out.println("PractiseDemo.onCreate() review = "+review);
          // In review the correct option (1 to 4 from correctAnswer) turns blue and the earlier
          // choice is re-checked; a stored 0 matches no case, so nothing is checked.
          if(review){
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
	  				default:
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
      
      
      
      
      // Choices made in this run, written at k and handed to the review instance as
      // "selectedarray".
      final int[] selectedArray = new int[100]; 
      
      btNext.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
          
          int selectedId = radioGroup.getCheckedRadioButtonId();
          int selectedIndex;
          
          // Only test mode records and scores; in review the checked option is ignored.
          if(!review){
        	  if (selectedId == ansA.getId()) {
                  selectedIndex = 1;
                  selectedArray[k] = selectedIndex;
                  k++;
                  if(index_cau < questions_arr.size() && correctAnswer.get(index_cau).equals(Integer.toString(selectedIndex))){
                    num_correct++;
                  }
                  
                } else if (selectedId == ansB.getId()) {
                  selectedIndex = 2;
                  selectedArray[k] = selectedIndex;
                  k++;
                  if(index_cau < questions_arr.size() && correctAnswer.get(index_cau).equals(Integer.toString(selectedIndex))){
                    num_correct++;
                  }
                } else if (selectedId == ansC.getId()) {
                  selectedIndex = 3;
                  selectedArray[k] = selectedIndex;
                  k++;
                  if(index_cau < questions_arr.size() && correctAnswer.get(index_cau).equals(Integer.toString(selectedIndex))){
                    num_correct++;
                  }
                } else if (selectedId == ansD.getId()) {
                  selectedIndex = 4;
                  selectedArray[k] = selectedIndex;
                  k++;
                  if(index_cau < questions_arr.size() && correctAnswer.get(index_cau).equals(Integer.toString(selectedIndex))){
                    num_correct++;
                  }
                } else {
                  // An unanswered question still takes a slot, holding 0, so k stays equal to the
                  // question index and review reads selectedArr[index_cau] for the right question.
                  selectedArray[k] = 0;
                  k++;
                }
               }
          
          index_cau++;
          // Clearing before the review block lets the next question's recorded choice be checked
          // on an empty group, not alongside the previous question's choice.
          radioGroup.clearCheck();
          if(review && index_cau < questions_arr.size() ){
           
	          int type = Integer.parseInt(correctAnswer.get(index_cau));
	          int typechoose = selectedArr[index_cau];
	          System.out.println("onClick() type = "+ type);
	          System.out.println("onClick() index_cau = "+ index_cau);
	          
	          
	          // Each case turns the other three options black, because the same views are reused
	          // and the previous question's blue would otherwise remain.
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
	          
	          
	          System.out.println("onClick() typechoose = "+ typechoose);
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
          
          // After the last question index_cau equals the size, so the views keep the final
          // question while the dialog or finish() below takes over.
          if (questions_arr.size() > 0 && index_cau < questions_arr.size()) {
            tvCurrent.setText((index_cau + 1) + "");
            tvQuestion.setText(questions_arr.get(index_cau));
            ansA.setText(ans1_arr.get(index_cau));
            ansB.setText(ans2_arr.get(index_cau));
            ansC.setText(ans3_arr.get(index_cau));
            ansD.setText(ans4_arr.get(index_cau));
          }
          
          // The label changes one step early: with 20 questions, Next on question 19 makes
          // index_cau 19, and 19 + 1 == 20, so question 20 shows "Finish Test".
          if((index_cau + 1) == questions_arr.size() && !review) {
            btNext.setText("Finish Test");
          }
          
          if((index_cau + 1) == questions_arr.size() && review) {
              btNext.setText("Finish Review");
            }
          String textResult = "You got " + num_correct + " out of "
              + questions_arr.size();
          
          // Equivalent to index_cau >= size, which is true only after Next on the last question;
          // with 20 questions, index_cau 20 gives 21 >= 21.
          if(((index_cau + 1) >= questions_arr.size() +1) && !review){
            // The preference is written only on a new record, and before bestScoreh20 is read
            // back, so the value read includes this run.
            if(num_correct > besth20){
              putIntSharePreferences();
            }
            SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
            if(prefs != null && num_correct > bestScoreh20){
              bestScoreh20 = prefs.getInt("bestscoreh20", 0);
            }
            
            final Dialog dialog = new Dialog(PronounPractice.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog);
            
            TextView tvDiem=(TextView)dialog.findViewById(R.id.tvDiem);
            TextView tvBest=(TextView)dialog.findViewById(R.id.tvBest);
            TextView tvNew=(TextView)dialog.findViewById(R.id.tvNew);
            TextView tvDescription=(TextView)dialog.findViewById(R.id.tvDescription);
            tvDescription.setText(textResult);
            
            // The best label shows the highest of the stored best, the value read back and this
            // score; for example, stored 12 and score 15 show 15, with tvNew visible because 15 >
            // 12.
            int best_score = Math.max(besth20, bestScoreh20);
            int final_score_best = Math.max(num_correct, best_score);
            if(num_correct > besth20){
              tvNew.setVisibility(View.VISIBLE);
            }
            tvDiem.setText("- New Score:  " + num_correct);
            tvBest.setText("- Best Score:  "+ final_score_best);
            
            Button btReview = (Button) dialog.findViewById(R.id.bt_review);
            btReview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  dialog.cancel();
                  // Starts a fresh instance in review mode with this run's choices; calling
                  // finish() first means back from the review does not return to the finished
                  // test.
                  index_cau = 0;
                  num_correct = 0;
                  boolean isReviewing = true;
                  
                  Intent intent= new Intent(PronounPractice.this, PronounPractice.class);
                  intent.putExtra("reviewed", isReviewing);
                  intent.putExtra("selectedarray", selectedArray);
                  finish();
                  startActivity(intent);
                }
              });
            
            dialog.show();
          }
          // end of review: reset the state and close
          System.out.println(" onClick() index_cau = "+ index_cau + " review = "+ review);
          // Review ends after Next on the last question; the counters are reset before closing
          // because they are static.
          if(review && ((index_cau + 1) >= questions_arr.size() +1)){
            if(num_correct > besth20){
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
   * Overwrites the stored best with num_correct without comparing, so callers check num_correct >
   * besth20 first; commit() writes synchronously.
   */
  public void putIntSharePreferences() {
    SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("bestscoreh20", num_correct);
    editor.commit();
  }
  
  /**
   * Saves the question count under "total20"; it is called from onPause and onBackPressed.
   */
  public void putSharePreferentTotalQuestion() {
    SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("total20", questions_arr.size());
    editor.commit();
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
	  switch (item.getItemId()) {
	      // The up arrow acts like back, so the score is saved and the counters reset, then the
	      // slide-out animation plays.
	      case android.R.id.home:
	          onBackPressed();
	          overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
	          return true;
	      }
	      return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause() {
      // Runs on every pause, including when the user leaves mid-test, so a partial score above the
      // stored best is kept as well.
      putSharePreferentTotalQuestion();
      
      if (num_correct > besth20) {
          putIntSharePreferences();
      }
      super.onPause();
  }
  
  @Override
  public void onBackPressed() {
	  putSharePreferentTotalQuestion();
      if (num_correct > besth20) {
          putIntSharePreferences();
      }
	  index_cau = 0;
	  num_correct = 0;
      super.onBackPressed();
  }
  
}
