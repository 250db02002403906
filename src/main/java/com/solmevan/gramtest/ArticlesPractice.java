/*
 * Runs a four-option multiple-choice quiz whose questions come from a JSON document in the asset
 * "Practice/Articles.html", either as a scored test or as a review pass. onCreate parses the asset
 * into parallel lists indexed by question number, shows the first question, and wires the Next
 * button, which records each choice, advances the static index and, after the last question, shows
 * a result dialog. The dialog's review button relaunches this same activity with the recorded
 * choices as extras, so review mode colours the correct option blue and pre-checks the earlier
 * choice. The best score lives in SharedPreferences under "bestscoreh4" and is written from the
 * click handler, onPause and onBackPressed whenever the current count beats the best loaded at
 * start.
 */
package com.solmevan.gramtest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class ArticlesPractice extends Activity{
	private TextView tvBest;
    private boolean isReviewing = false;
    public static final String MY_PREFS_NAME = "MyPrefsFileGrammar";
    /**
     * Static, so the question position is shared by every instance of this activity, including the
     * review instance started from the dialog; onCreate, the dialog and both end paths reset it to
     * 0.
     */
    static int index_cau = 0;
    // cau tra loi dung
    static int num_correct = 0;
    /**
     * Best score read from preferences in onCreate; it is not refreshed after a save, so every
     * later comparison uses the value loaded at start.
     */
    int besth4 ;
    /**
     * Starts at 0 and is only assigned in the end-of-test branch of the click handler.
     */
    int bestScoreh4;
    /**
     * Choices from the previous pass, 1 to 4 for options A to D and 0 for none; replaced by the
     * "selectedarray" extra when the activity is started for review.
     */
    int [] selectedArr ;
    Boolean review =false;
    /**
     * Next write slot in selectedArray, advanced once per click outside review mode.
     */
    int answered = 0;
    
    //question arraylist
    final ArrayList<String> questions_arr = new ArrayList<String>();
    private InterstitialAd interstitialAd;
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
		// Loaded here so the ad has time to be ready when the review button is pressed.
		interstitialAd = Utils.loadInterstitialAd(this);

		final RadioButton ansA = (RadioButton) findViewById(R.id.radio0);
		final RadioButton ansB = (RadioButton) findViewById(R.id.radio1);
		final RadioButton ansC = (RadioButton) findViewById(R.id.radio2);
		final RadioButton ansD = (RadioButton) findViewById(R.id.radio3);
		final Button	  btNext = (Button	 ) findViewById(R.id.btNext);
				 
		
		
		 BufferedReader reader = null;
		    StringBuffer sb = new StringBuffer();
		    try {
		         // The first line of the asset is discarded and the rest is joined without
		         // newlines, so the JSON must begin on the second line; if reading fails, sb keeps
		         // what was read so far.
		         reader = new BufferedReader(new InputStreamReader(
		                    getAssets().open("Practice/Articles.html")));

		                // skip the first line
		                reader.readLine();

		                String temp;
		                // read the rest of the asset file
		                while ((temp = reader.readLine()) != null)
		                    sb.append(temp);
		    }
		    catch (IOException e) {
		                e.printStackTrace();
		    }
		    finally {
		        try {
		                reader.close();
		            } 
		        catch (IOException e) {
		                e.printStackTrace();
		            }
		    }

	    //holds all of the text from the JSON file
	    String myjsonstring = sb.toString();
		
	    //json object
	    JSONObject jsonObjMain = null;
	    //json obj main 1
	    JSONObject jsonObjMain1 = null;
	    //json array
	    JSONArray jsonArray;
	  //one list per field of each question object
	  final List<String> correctAnswer = new ArrayList<String>();
	  final List<String> ans1_arr = new ArrayList<String>();
	  final List<String> ans2_arr = new ArrayList<String>();
	  final List<String> ans3_arr = new ArrayList<String>();
	  final List<String> ans4_arr = new ArrayList<String>();
	    try {
	        // Parsed once only to check that "Mainhd" exists; getString throws when the key is
	        // absent, which skips the loop and leaves every list empty.
	        jsonObjMain1 = new JSONObject(myjsonstring);
	        jsonObjMain1.getString("Mainhd");

	        jsonObjMain = new JSONObject(myjsonstring);
	        // Each element of "Sub" becomes one question at the same position in all five lists.
	        jsonArray = jsonObjMain.getJSONArray("Sub");
	        for (int i = 0; i < jsonArray.length(); i++) {
	             JSONObject jsonObj = jsonArray.getJSONObject(i);

                 // Results are discarded; each call throws if its key is missing, so a bad entry
                 // stops parsing before any of its fields are added, keeping the lists the same
                 // length. "optns" is checked but never stored.
                 jsonObj.getString("quetn");
                 jsonObj.getString("Answr");
                 jsonObj.getString("optns");
                 jsonObj.getString("4");
                 jsonObj.getString("3");
                 jsonObj.getString("2");
                 jsonObj.getString("1");

                 questions_arr.add(jsonObj.getString("quetn"));
                 correctAnswer.add(jsonObj.getString("Answr"));
                 // Option D shows key "4" and option A key "1", matching the 1 to 4 numbering of
                 // "Answr".
                 ans4_arr.add(jsonObj.getString("4"));
                 ans3_arr.add(jsonObj.getString("3"));
                 ans2_arr.add(jsonObj.getString("2"));
                 ans1_arr.add(jsonObj.getString("1"));
	        }

	    } catch (JSONException e) {
	        e.printStackTrace();
	    }
		 
		 selectedArr = new int[100];
		 if(getIntent().getExtras() != null){
			 review =  getIntent().getExtras().getBoolean("reviewed");
		 }
        
        index_cau = 0;
        num_correct = 0;
        besth4 = num_correct;

        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs != null) {
       
		besth4 =  prefs.getInt("bestscoreh4", 0);
        }
		 
	        // On a fresh instance num_correct and bestScoreh4 are both 0, so a stored best of 7
	        // takes the first branch and shows "7", while a stored 0 falls to the else branch and
	        // shows "0".
	        if(besth4 > 0 && num_correct <= besth4 && besth4 > bestScoreh4)
	        {
	            tvBest.setText(besth4 + "");
	        }
	        else if(num_correct > bestScoreh4)
	        {
	            tvBest.setText(num_correct + "");
	        }
	        else {
	            tvBest.setText(bestScoreh4+"");
	        }
        
	        
		 Bundle extra = getIntent().getExtras();
		 if (extra != null) {
		   selectedArr = extra.getIntArray("selectedarray");
	        
		 }
		 

		 for (int i = 0; i < questions_arr.size(); i++) {
	        // Debug output of the incoming choices for each loaded question.
	        System.out.print(selectedArr[i] + " ");
	    	
		 }
		 
		    // Shows the first question; with an empty list the layout keeps its default texts.
		    if(questions_arr.size()  > 0 && index_cau < questions_arr.size() ) {
				tvQuestion.setText(questions_arr.get(index_cau));
				ansA.setText(ans1_arr.get(index_cau));
				ansB.setText(ans2_arr.get(index_cau));
				ansC.setText(ans3_arr.get(index_cau));
				ansD.setText(ans4_arr.get(index_cau));
				tvCurrent.setText((index_cau +1)+"");
				tvTotal.setText((questions_arr.size())+"");
		        System.out.println("PractiseDemo.onCreate() review = " + review);
				if(review && index_cau < questions_arr.size()){
					 // The answer key string is parsed as 1 to 4 and the matching option turns
					 // blue; a stored choice of 0 matches no case, so no option is checked.
					 int	typeresult = Integer.parseInt(correctAnswer.get(index_cau));
					 int typechoose = selectedArr[index_cau];
				     switch (typeresult) {
		                case 1:
		                	ansA.setTextColor(android.graphics.Color.BLUE);
		                	break;
		                case 2:                   	
		                	ansB.setTextColor(android.graphics.Color.BLUE);
		                	break;
		                case 3:            	
		                	ansC.setTextColor(android.graphics.Color.BLUE);
		                	break;
		                case 4:                   	
		                	ansD.setTextColor(android.graphics.Color.BLUE);
		                	break;
				     }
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
		    }
		 // Separate from selectedArr: collects this pass's choices and is handed to the review
		 // instance, leaving the incoming ones untouched.
		 final int[] selectedArray = new int[100];
		 
		 	  
		 btNext.setOnClickListener(new OnClickListener()
		 {

						
			@Override
			public void onClick(View arg0) {	
				// getCheckedRadioButtonId returns -1 when nothing is checked, which falls through
				// to the branch storing 0.
				int id_radio_choose = radioGroup.getCheckedRadioButtonId();
				// In review mode nothing is recorded or scored, so num_correct stays 0.
				if (!review) {
					if (id_radio_choose == ansA.getId()) {
						selectedArray[answered] = 1;
						answered++;
						if (index_cau < questions_arr.size()){
							// The key is compared as a string, so key "2" with option A chosen
							// leaves num_correct unchanged.
							if (correctAnswer.get(index_cau).equals(Integer
									.toString(1))) {
								num_correct++;
							} 
						}} else if (id_radio_choose == ansB.getId()) {
										selectedArray[answered] = 2;
										answered++;
								if (index_cau < questions_arr.size()) {
										if (correctAnswer.get(index_cau).equals(
												Integer.toString(2))) {
											num_correct++;
										}
									}
								} else if (id_radio_choose == ansC.getId()) {
									selectedArray[answered] = 3;
									answered++;
									if (index_cau < questions_arr.size()) {
										if (correctAnswer.get(index_cau).equals(
												Integer.toString(3))) {
											num_correct++;
										}
									}
								} else if (id_radio_choose == ansD.getId()) {
									selectedArray[answered] = 4;
									answered++;
									if (index_cau < questions_arr.size()) {
										if (correctAnswer.get(index_cau).equals(
												Integer.toString(4))) {
											num_correct++;
										}
									}
								}else{
									selectedArray[answered] = 0;
									answered++;
								}
									
			}

				index_cau ++;
				// Clearing before the review branch runs keeps the previous question's selection
				// from carrying over to the reused buttons.
				radioGroup.clearCheck();
				
				if(review && index_cau  < questions_arr.size() ){
					// All four colours are reset because the same four RadioButtons are reused for
					// every question; only the correct one stays blue.
					int type = Integer.parseInt(correctAnswer.get(index_cau));
					int typechoose = selectedArr[index_cau];
			        System.out.println("onClick() type = " + type);
			        System.out.println("onClick() index_cau = " + index_cau);
			                switch (type) {
			                case 1:	
			                	ansA.setTextColor(android.graphics.Color.BLUE);
			                	ansB.setTextColor(android.graphics.Color.BLACK);
			                	ansC.setTextColor(android.graphics.Color.BLACK);
			                	ansD.setTextColor(android.graphics.Color.BLACK);
			                		break;
			                case 2:
			                	ansB.setTextColor(android.graphics.Color.BLUE);   
			                	ansA.setTextColor(android.graphics.Color.BLACK);
			                	ansC.setTextColor(android.graphics.Color.BLACK);
			                	ansD.setTextColor(android.graphics.Color.BLACK);
			                		break;
			                case 3:
			                	ansC.setTextColor(android.graphics.Color.BLUE);  
			                	ansB.setTextColor(android.graphics.Color.BLACK);
			                	ansD.setTextColor(android.graphics.Color.BLACK);
			                	ansA.setTextColor(android.graphics.Color.BLACK);
			                		break;
			                case 4:
			                	ansD.setTextColor(android.graphics.Color.BLUE);
			                	ansB.setTextColor(android.graphics.Color.BLACK);
			                	ansC.setTextColor(android.graphics.Color.BLACK);
			                	ansA.setTextColor(android.graphics.Color.BLACK);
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
				// Only in range does the next question load; past the end the last question stays
				// on screen while the dialog or finish takes over.
				if(questions_arr.size()  > 0 && index_cau < questions_arr.size() ) {
					tvCurrent.setText((index_cau+1) + "");
					tvQuestion.setText(questions_arr.get(index_cau));
					ansA.setText(ans1_arr.get(index_cau));
					ansB.setText(ans2_arr.get(index_cau));
					ansC.setText(ans3_arr.get(index_cau));
					ansD.setText(ans4_arr.get(index_cau));

				}
				
				// Relabels the button when the question now shown is the last one.
				if((index_cau+1) == (questions_arr.size())&& !review){
					
					btNext.setText("Finish Test");
					
				}if((index_cau+1) ==(questions_arr.size())&& review){
					
					btNext.setText("Finish Review");
					
				}

				
			    	
					String textResult = "You got " + num_correct + " out of "
			                + (questions_arr.size());
					
					// Equivalent to index_cau >= size, so it fires on the click that answers the
					// last question; with 10 questions, the tenth click makes index_cau 10 and 11
					// >= 11 holds.
					if ((index_cau + 1) >= (questions_arr.size() + 1) && !review) {
						if(num_correct > besth4){
						// Persists only when this run beats the best loaded at start.
						putIntSharePreferences();
						}
						
						SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
				        if (prefs != null) {
				        // Re-reads the stored best, which now equals num_correct if it was just
				        // saved.
				        if (num_correct > bestScoreh4)
				            bestScoreh4 = prefs.getInt("bestscoreh4", 0);
				        }


						final Dialog dialog = new Dialog(ArticlesPractice.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						// set dialog content view
						dialog.setContentView(R.layout.custom_dialog);

						TextView tvDiem, tvBest, tvNew, tvDescription;
						tvDiem = (TextView) dialog.findViewById(R.id.tvDiem);
						tvBest = (TextView) dialog.findViewById(R.id.tvBest);
						tvNew = (TextView) dialog.findViewById(R.id.tvNew);
						tvDescription = (TextView) dialog
								.findViewById(R.id.tvDescription);
						tvDescription.setText(textResult);
						// The shown best is the largest of besth4, bestScoreh4 and num_correct;
						// with besth4 6 and 8 correct, "New" appears and the best reads 8.
						int best_score = Math.max(
								besth4,
								bestScoreh4);
						final int final_score_best = Math
								.max(num_correct, best_score);
						if (num_correct > besth4) {
							tvNew.setVisibility(View.VISIBLE);
						}

						tvDiem.setText("- New Score:  " + num_correct);
						tvBest.setText("- Best Score:  " + final_score_best);

						Button btReview = (Button) dialog
								.findViewById(R.id.bt_review);
						// review button: close the dialog and restart in review mode
						btReview.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// close dialog
								dialog.cancel();
								// The counters are static, so they are cleared before the review
								// instance starts.
								index_cau = 0;
								num_correct = 0;
								boolean isReviewing = true;
						        Intent reviewIntent = new Intent(ArticlesPractice.this, ArticlesPractice.class);
						        reviewIntent.putExtra("reviewed", isReviewing);
						        // Passes this pass's choices so the review instance can pre-check
						        // them.
						        reviewIntent.putExtra("selectedarray", selectedArray);

								startActivity(reviewIntent);
								if (interstitialAd.isLoaded()) {
									interstitialAd.show();
								}
						        // Finishing removes the test instance, so back from the review
						        // does not return to the finished test.
						        finish();
								
							}
						});

						dialog.show();
					}
				    // Review ends without a dialog: the counters are reset and the activity
				    // closes.
				    if (review && (index_cau + 1) >= (questions_arr.size() + 1)) {
					     if(num_correct > besth4){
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
	 * Writes num_correct as the best unconditionally; every caller compares it with besth4 first.
	 * commit writes synchronously.
	 */
	public void putIntSharePreferences()
    {
		SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt("bestscoreh4", num_correct);
        prefsEditor.commit();
    }
 
    /**
     * Stores the question count under "total4"; called from onPause and onBackPressed.
     */
    public void putSharePreferentTotalQuestion()
    {
    	SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt("total4", questions_arr.size());
        prefsEditor.commit();
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action-bar up arrow behaves like back, then applies a slide-out animation.
		switch (item.getItemId()) 
    	{
    	  case android.R.id.home:
	    	onBackPressed();
            this.overridePendingTransition(R.anim.anim_slide_in_right,
	            R.anim.anim_slide_out_right);
  	   		return true;
    	  default:
    	   		return super.onOptionsItemSelected(item);
    	}
	}

    @Override
    protected void onPause() {
    	// Saving on pause keeps a beaten best even if the process is killed before the test ends.
    	this.putSharePreferentTotalQuestion();
    	
    	if(num_correct > besth4){
	    	this.putIntSharePreferences();
				}
        super.onPause();

    }
    @Override
	public void onBackPressed() {
        putSharePreferentTotalQuestion();
		System.out.println("besth4 = " + besth4);
		if(num_correct > besth4){
    	this.putIntSharePreferences();
			}

		// Either way the counters go back to 0 after the score check above.
		if(index_cau < questions_arr.size())
    	{
		    	index_cau = 0;
	            num_correct = 0;
	    	}	
	    	else
	    	{
	    		index_cau = 0;
	    		num_correct = 0;
	    	}
		// Counters are cleared before the activity closes because the static values would
		// otherwise carry into the next launch.
		super.onBackPressed();
	}
}
