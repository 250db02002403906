/*
 * Runs a two-choice quiz loaded from a JSON asset. It counts correct answers and keeps the best
 * score in shared preferences. onCreate parses the asset into four parallel lists (question,
 * correct answer, first option, second option) and shows the first question. Each Next press
 * records the choice, advances index_cau and redraws the views. After the last question of a test
 * run, a dialog shows the score. Its Review button restarts this activity with the "reviewed" flag
 * and the recorded choices, so the second pass colours the correct option blue and pre-checks the
 * earlier choice.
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

public class CorrectWordPractice extends Activity {

		/**
		 * Best score read back from preferences after a finished test; it stays 0 until then and
		 * is compared with besth5 when picking the best score to show.
		 */
		int bestScoreh5;
		/**
		 * Best score stored under "bestscoreh5" when the activity was created; the current score
		 * is written to preferences only when it is higher than this.
		 */
		int besth5;
		public static final String MY_PREFS_NAME = "MyPrefsFileGrammar";
		/**
		 * Position of the question on screen, bounded by questions_arr.size(); being static, it is
		 * shared by every instance and is reset in onCreate, on back press and when a review ends.
		 */
		static int index_cau=0;
		static int num_correct=0;
		/**
		 * Question texts in file order; its size is the question count used for every bound and
		 * end-of-test check.
		 */
		final ArrayList<String> questions_arr = new ArrayList<String>();
		/**
		 * Choices from the previous run, indexed by question: 1 for the first option, 2 for the
		 * second, 0 for none; replaced by the "selectedarray" extra when one is passed.
		 */
		int[] selectedArr;
		private TextView tvBest;
		// Create a boolean variable into class
		private boolean isReviewing = false;
		/**
		 * True only when launched with the "reviewed" extra; Next then shows answers without
		 * scoring.
		 */
		Boolean review = false;
		/**
		 * Next free slot in selectedArray; it rises once per Next press in a test run, so slot i
		 * holds the choice for question i.
		 */
		int k = 0;
		/** 
		 *  Buoc 1 : Tao mot ham onCreate , khoi tao cac bien , cac view ...
		 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * **/
		@Override
		protected void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			setContentView(R.layout.practise_two_ans);
			final TextView tvQuestion = (TextView) findViewById(R.id.tvQuestion);
			
			final TextView tvCurrent = (TextView) findViewById(R.id.current_cau);
			final TextView tvTotal = (TextView) findViewById(R.id.total_cau);
			final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
			tvBest=(TextView)findViewById(R.id.txtBest);
			final RadioButton ansA = (RadioButton) findViewById(R.id.radio0);
			final RadioButton ansB = (RadioButton) findViewById(R.id.radio1);
		
			final Button btNext = (Button) findViewById(R.id.btNext);
			final List<String> correctAnswer = new ArrayList<String>();
			final List<String> ans1_arr = new ArrayList<String>();
			final List<String> ans2_arr = new ArrayList<String>();
	
			// Read file JSON them du lieu vao mang
	
			StringBuffer sb = new StringBuffer();
			BufferedReader br = null;
	
			// The first line of the asset is skipped and the remaining lines are joined with no
			// separators into one string for the JSON parser.
			try {
				// open the JSON file
				br = new BufferedReader(new InputStreamReader(getAssets().open(
						"Practice/Correct Words.html")));
	
				// read past the first line
	
				br.readLine();
	
				String temp = "";
	
				// read each line
	
				while ((temp = br.readLine()) != null) {
	
					sb.append(temp);
	
				}
	
			} catch (IOException e) {
	
				e.printStackTrace();
	
			} finally {
	
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	
			}
	
			final String myjsonstring = sb.toString();
	
			try {
	
				// "Mainhd" is read only to require its presence; a missing key throws
				// JSONException, which the catch below logs, and the loop is then skipped, so the
				// lists stay empty.
				JSONObject jsonObjMain1 = new JSONObject(myjsonstring);
				jsonObjMain1.getString("Mainhd");
			
	
				final JSONObject jsonObjMain = new JSONObject(myjsonstring);
		
				final JSONArray jsonArray = jsonObjMain.getJSONArray("Sub");
				// Each element of "Sub" adds one entry to each parallel list at the same index;
				// "Answr" is kept as a string and later compared with "1" or "2".
				for (int i = 0; i < jsonArray.length(); i++){
			
					JSONObject jsonObj = jsonArray.getJSONObject(i);
			
					// every entry must carry all of these keys
					jsonObj.getString("quetn");
					jsonObj.getString("Answr");
					jsonObj.getString("optns");
					jsonObj.getString("2");
					jsonObj.getString("1");
					questions_arr.add(jsonObj.getString("quetn") ) ;				
					correctAnswer.add(jsonObj.getString("Answr"));
					ans2_arr.add(jsonObj.getString("2"));
					ans1_arr.add(jsonObj.getString("1"));
				}
	
			} catch (JSONException e) {
	
				// Handle exception here
				e.printStackTrace();
			}
	
	
			/** 
			 * Array of the answers chosen in the previous run (fixed size 100)
			 * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * **/
			selectedArr=new int[100];
			if(getIntent().getExtras() != null)
			{
				review=getIntent().getExtras().getBoolean("reviewed");
			}
			index_cau=0;
			num_correct=0;
			// besth5 starts at 0 and is overwritten below by the stored best score.
			besth5=num_correct;
	
			
			
	
			//Mo file 
			
			SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME,MODE_PRIVATE);
			if(prefs != null)
			{
				besth5=prefs.getInt("bestscoreh5", 0);
			}
			
			// Picks the best score to show; for example, with 7 stored and bestScoreh5 at 0 it
			// shows 7, and with nothing stored the else branch shows 0.
			if (besth5 > 0 && num_correct <= besth5 && besth5 > bestScoreh5) { 
		    tvBest.setText(besth5 + "");                                                          //Sets value to textview
		}
		
		
		    else if (num_correct > bestScoreh5) {
			tvBest.setText(num_correct + "");                                                          //Sets value to textview
			} else {
			tvBest.setText(bestScoreh5 + "");     
			}
			
			// In review mode, the recorded choices replace the empty array.
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				selectedArr= extras.getIntArray("selectedarray");
			}        
	
			
			for (int i = 0; i < questions_arr.size(); i++) {
			 System.out.print(selectedArr[i] + " ");
		}
			
			// The first question is shown only when the asset produced at least one entry.
			if (questions_arr.size() > 0 && index_cau < questions_arr.size()) {
	
			    tvQuestion.setText(questions_arr.get(index_cau));
			    
			    ansA.setText(ans1_arr.get(index_cau));
			    ansB.setText(ans2_arr.get(index_cau));
			    
	
		
			tvCurrent.setText(index_cau+1+"");
			tvTotal.setText(questions_arr.size() + "");                                                          //Sets value to textview
	
	
	
			System.out.println("PractiseDemo.onCreate() review = " + review);
	
			// Checking the review boolean value here
			if(review && index_cau<questions_arr.size())
			{
				// convert the correctAnswer Type to Integer
				int type=Integer.parseInt(correctAnswer.get(index_cau));
				switch (type) {
				case 1:
					ansA.setTextColor(Color.BLUE);       
			    	break;
			  
				case 2:
					ansB.setTextColor(Color.BLUE);       
			    	break;
			    			
				}
				
				int  typechoose=selectedArr[index_cau];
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
	
			// Collects this run's choices and is handed to the review instance; it is separate
			// from selectedArr, which holds the previous run's choices.
			final int selectedArray[] =new int[100];
	
			btNext.setOnClickListener(new View.OnClickListener() {
	
			public void onClick(View v) 
			{
				
				/**
				 * In here we get which choice the user choose 
				 * */
				int selectedId = radioGroup.getCheckedRadioButtonId();
                 
        // Only a test run records and scores choices; in review, Next just advances.
        if (review == false) {
           
        	  if( selectedId == ansA.getId() ){
        		  // store the chosen answer
        		  
        		  selectedArray[k]=1;
                  k++;
    			// Here we check the correct value
        		  	if(index_cau < questions_arr.size())
        		  	{
    			// The answer is stored as a string, so the option number is converted to text
    			// before comparing.
    			if( correctAnswer.get(index_cau).equals(Integer.toString(1)) )
    			{
    				num_correct++;
    			}
        	}
                } 

              else if (selectedId == ansB.getId()) {
            	  
            		
            			// store the chosen answer
                	  selectedArray[k]=2;
                      k++;
        				if(index_cau < questions_arr.size()){
                    		if(correctAnswer.get(index_cau).equals(Integer.toString(2)))
                      			{
                    			
                      				num_correct++;
                      				
                      				
                      			}
        					
        				}	
              }
            
              else
            	  {
            	  // nothing chosen
            	  selectedArray[k]=0;
                  k++;
            	  }
        }
				// Advances even when nothing was chosen; clearCheck stops the previous choice from
				// carrying over to the next question.
				index_cau++;
				radioGroup.clearCheck();

	
			// Resets the other option to black so the blue colour from the previous question does
			// not linger.
			if(review && index_cau<questions_arr.size())
			{
				// convert the correctAnswer Type to Integer
				int type=Integer.parseInt(correctAnswer.get(index_cau));
				int  typechoose=selectedArr[index_cau];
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
			// Once index_cau reaches the size, the views keep showing the last question.
			if (questions_arr.size() > 0 && index_cau < questions_arr.size()) {	
			
				tvCurrent.setText((index_cau +1 ) +""); 
				tvQuestion.setText(questions_arr.get(index_cau));
				ansA.setText((ans1_arr.get(index_cau)));
				ansB.setText((ans2_arr.get(index_cau)));
				
				
				
			}
			
                        // The label changes while the last question is displayed: with 10
                        // questions, the 9th press sets index_cau to 9, and 9+1 equals 10.
                        if(((index_cau +1 ) == questions_arr.size()) && (review == false)){

                                btNext.setText("Finish Test");

                        }


                        if(((index_cau +1 ) == questions_arr.size()) && (review))
                        {

                                btNext.setText("Finish Review");

                        }

                        String textResult = ("You got " +num_correct+ " out of " +questions_arr.size());
                        // The condition is equivalent to index_cau >= size, so it holds after Next
                        // is pressed on the last question: with 10 questions, the 10th press makes
                        // index_cau 10.
                        if (((index_cau +1 ) >= (questions_arr.size()+1)) && (review == false)) {
                        
                        if(num_correct > besth5)
                        {
                        
                                putIntSharePreferences();
                        
                        }
                     // Lay gia tri tu dien trong ung dung
                        
                       SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME,MODE_PRIVATE);
                          // bestScoreh5 is reloaded after the possible save, so it can hold the
                          // score just written.
                          if(prefs != null)
                          {
                        	  if (num_correct > bestScoreh5)
                        	  {
                        		  bestScoreh5=prefs.getInt("bestscoreh5", 0);	  
                        	  }
                                
                
                        } 
                          
                  	final Dialog dialog = new Dialog(CorrectWordPractice.this);				        
                  	 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);			
                   
                     dialog.setContentView(R.layout.custom_dialog);     
                     final 	TextView tvDiem=(TextView) dialog.findViewById(R.id.tvDiem);
                     final 	TextView tvBest=(TextView) dialog.findViewById(R.id.tvBest);
                     final 	TextView tvNew=(TextView) dialog.findViewById(R.id.tvNew);
                     final 	TextView tvDescription=(TextView) dialog.findViewById(R.id.tvDescription);
                     
                    
                   		tvDescription.setText(textResult);
                   		
                   		
                  
                   		// The best score shown is the highest of the stored best at start, the
                   		// reloaded value and this run's score.
                   		int best_score = Math.max(besth5, bestScoreh5); 
                   		int final_score_best = Math.max(num_correct, best_score);
                   		    
                   		// The "new" marker appears only when this run beats the best score stored
                   		// at start.
                   		if(num_correct > besth5)
                   		{
                   			tvNew.setVisibility(View.VISIBLE);
                   		}
                   		tvDiem.setText("- New Score:  " + num_correct);
                   		tvBest.setText("- Best Score:  " + final_score_best);
                   		
				
                         Button btReview = (Button) dialog.findViewById(R.id.bt_review);
                         // if button is clicked, close the dialog and restart in review mode
                         btReview.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                         // Closes this instance and starts a new one with
                                         // reviewed=true and this run's choices; the static
                                         // counters are reset first because both instances share
                                         // them.
                                         dialog.cancel();
                                         index_cau=0;
                                         num_correct = 0;
                                         boolean isReviewing = true;
                                         Intent myIntent = new Intent( CorrectWordPractice.this, CorrectWordPractice.class);
                                         myIntent.putExtra("reviewed", isReviewing);
                                         myIntent.putExtra("selectedarray",selectedArray);
                                         finish();
                                         startActivity(myIntent);

                                 }
                         });
                         dialog.show();
                                  
                }

                System.out.println(" onClick() index_cau = " + index_cau + " review = " + review);
                // Review ends after the last question: the counters are reset and the activity
                // closes without a dialog.
                if((index_cau + 1) >= (questions_arr.size() + 1)&& (review == true))
                        {
                        if(num_correct > besth5)
                        {
                                putIntSharePreferences();

                        }
                        num_correct=0;
                        index_cau=0;
                        finish();
                }
					
				
			}
	
			});
	
		}
		/**
		 * Saves the current score as the best score.
		 */
		public void putIntSharePreferences(){


			// Writes num_correct unconditionally; each caller checks it against besth5 first, and
			// commit writes synchronously.
			SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME,MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("bestscoreh5", num_correct);
			editor.commit();



		}

		public void putSharePreferentTotalQuestion(){

			// Stores the number of questions loaded under "total5".
			SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME,MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("total5", questions_arr.size());
			editor.commit();

		}

	  
	       @Override
	       public boolean onOptionsItemSelected(MenuItem item) {
	       int id = item.getItemId();
	       // The home arrow behaves like back, including its score saving, and adds a slide-out
	       // animation.
	       if (id == android.R.id.home) {
	       this.onBackPressed();
	        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
	        return true;
	       }
	       return super.onOptionsItemSelected(item);
	       }  
		
		 @Override
	protected void onPause() {
		// Leaving the screen saves the question count, and saves the score when it beats the
		// stored best.
		putSharePreferentTotalQuestion();
		// save the score if it beats the stored best score
		if (num_correct > besth5)
		{
			putIntSharePreferences();
		}
		super.onPause();
	}


	@Override
	public void onBackPressed() {
		putSharePreferentTotalQuestion();
		System.out.println("besth5 = " + besth5);
		if (num_correct > besth5)
		{
			putIntSharePreferences();
		}
		// The static counters are reset so the next launch starts at question 1 with no score.
		index_cau=0;
		num_correct=0;
		super.onBackPressed();
	}	

}
