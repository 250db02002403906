/*
 * Runs a multiple-choice quiz read from a JSON asset, in one of two modes chosen by the "reviewed"
 * intent extra. In test mode each Next click stores the chosen option (1 to 4, or 0 for none) and
 * counts matches against the correct answer. The last click opens a result dialog whose Review
 * button restarts this activity with those choices attached. In review mode the same click path
 * colours the correct option blue and re-checks the stored choice instead of scoring. Progress
 * lives in the static index_cau and num_correct, and the best score is kept in shared preferences
 * under "bestscoreh18".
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

/**
 * Bai luyen tap Plural Forms: doc cau hoi tu assets, cham diem, hien thi bang ket qua
 * va cho phep xem lai dap an dung (mau xanh).
 */
public class PluralPractice extends Activity
{

    /**
     * Set true only just before building the review intent, where it is passed as the "reviewed"
     * extra.
     */
    private boolean isReviewing = false;
    private TextView tvBest;
    /**
     * Count of Next clicks in test mode and also the write position in selectedArray, so after
     * three clicks slots 0 to 2 hold the choices.
     */
    int answered;
    /**
     * True when started with reviewed=true; it switches the click handler from scoring to showing
     * answers.
     */
    Boolean review = false;
    final ArrayList<String> questions_arr = new ArrayList<>(); //cac cau hoi
    /**
     * besth18 holds the stored best score read in onCreate; bestScoreh18 starts at 0 and is raised
     * from preferences only when a test ends.
     */
    int besth18 = 0, bestScoreh18 = 0;
    /**
     * Static, so they outlive an instance; the reset points zero them so a new instance does not
     * start mid-quiz.
     */
    static int index_cau =0, num_correct =0;
    public static final String MY_PREFS_NAME = "MyPrefsFileGrammar";
    /**
     * Holds a previous test's choices in review mode; its 100 slots, like selectedArray's, bound
     * how many questions can be recorded.
     */
    int selectedArr[];

    // bat su kien khi click vao button, chuyen sang cau tiep theo.

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true); // hien thi control tren header
        setContentView(R.layout.prac_grammar_inuse);

        final TextView tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        final TextView tvCurrent = (TextView) findViewById(R.id.current_cau);
        final TextView tvTotal = (TextView) findViewById(R.id.total_cau);
        final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        tvBest =(TextView) this.findViewById(R.id.txtBest);
        final RadioButton ansA = ((RadioButton) findViewById(R.id.radio0));
        final RadioButton ansB = ((RadioButton) findViewById(R.id.radio1));
        final RadioButton ansC = ((RadioButton) findViewById(R.id.radio2));
        final RadioButton ansD = ((RadioButton) findViewById(R.id.radio3));
        Button btNext = (Button) findViewById(R.id.btNext);
        final List<String> ans1_arr= new ArrayList<String>();
        final List<String> ans2_arr= new ArrayList<String>();
        final List<String> ans3_arr= new ArrayList<String>();
        final List<String> ans4_arr= new ArrayList<String>();
        final List<String> correctAnswer = new ArrayList<String>();
        // Collects the asset's lines after the first, joined with no separators.
        StringBuffer sb=new StringBuffer();//constructs a string buffer with no characters
        { // xu ly tu file json
            BufferedReader br=null;
            try{

                // Although named .html, the asset's content is parsed as JSON below.
                br=new BufferedReader(new InputStreamReader(getAssets().open("Practice/Plural Forms.html")));

                String temp="";
                // Discards the first line so only the following lines form the JSON text.
                br.readLine();
                while((temp=br.readLine())!=null) {

                    sb.append(temp);
                }

            }catch(IOException ioe) {
                ioe.printStackTrace();
            }finally {
                try{
                    br.close();
                }catch(IOException ioe) {
                    ioe.printStackTrace();
                }
            }

            String myjsonstring = sb.toString();
            try{
                // If "Mainhd" or "Sub" is missing, a JSONException is thrown and no questions are
                // loaded.
                JSONObject jsonObjMain1 = new JSONObject(myjsonstring);
                jsonObjMain1.getString("Mainhd");

                JSONObject jsonObjMain = new JSONObject(myjsonstring);
                // Each element gives a question "quetn", the correct answer "Answr" as a digit
                // string, and option texts under keys "1" to "4".
                JSONArray jsonArray = jsonObjMain.getJSONArray("Sub");
                int lengthJsonArr = jsonArray.length();
                for(int i=0; i < lengthJsonArr; i++)
                {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    // All keys are read before any list is filled, so an element missing a key
                    // throws before being added, keeping the five lists the same length; elements
                    // already added stay.
                    jsonObj.getString("quetn"); //cau hoi
                    jsonObj.getString("Answr"); // dap an
                    jsonObj.getString("optns"); // day du 4 lua chon

                    jsonObj.getString("4");
                    jsonObj.getString("3");
                    jsonObj.getString("2");
                    jsonObj.getString("1");

                    // The five lists grow in lockstep, so index i names the same question in each.
                    questions_arr.add(jsonObj.getString("quetn")); //cac cau hoi
                    correctAnswer.add(jsonObj.getString("Answr")); //dap an dung
                    ans4_arr.add(jsonObj.getString("4")); // cac lua chon
                    ans3_arr.add(jsonObj.getString("3"));
                    ans2_arr.add(jsonObj.getString("2"));
                    ans1_arr.add(jsonObj.getString("1"));
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Empty choices for test mode; replaced below when extras are present.
        selectedArr = new int[100];
        // getBoolean returns false when extras exist without the "reviewed" key, so such a launch
        // runs as a test.
        if(getIntent().getExtras() != null) review = getIntent().getExtras().getBoolean("reviewed");


        index_cau = 0;
        num_correct = 0;
        // Records this run's choices; this is the array the review intent carries.
        final int[] selectedArray = new int[100];
        besth18 = num_correct;
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME,MODE_PRIVATE);
        if (prefs != null)
        {
            besth18 = prefs.getInt("bestscoreh18", 0); //0 is default value
        }
        // With num_correct just reset to 0 and bestScoreh18 at 0, a stored best of 7 shows 7,
        // while a stored 0 reaches the last branch and shows 0.
        if (besth18 > 0 && num_correct <= besth18&&besth18 > bestScoreh18) tvBest.setText(besth18+"");
        else if(num_correct > bestScoreh18)
        {
            tvBest.setText(num_correct+"");
        }else tvBest.setText(bestScoreh18 + "");

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // Replaces the default with the choices passed from the finished test.
            selectedArr = extras.getIntArray("selectedarray");
        }

        // Prints one stored choice per question.
        for (int i=0; i<questions_arr.size(); i++) System.out.print(selectedArr[i] + " ");

        //de bai
        // This guards against an empty or unparsed question list before indexing the answer lists.
        if (questions_arr.size() > 0 && index_cau < questions_arr.size()) {
            tvQuestion.setText(questions_arr.get(index_cau));
            ansA.setText(ans1_arr.get(index_cau));
            ansB.setText(ans2_arr.get(index_cau));
            ansC.setText(ans3_arr.get(index_cau));
            ansD.setText(ans4_arr.get(index_cau));
            tvCurrent.setText(index_cau + 1 + "");  // print index cau
            tvTotal.setText(questions_arr.size() + "");  // print tong so cau hoi
            System.out.println("PractiseDemo.onCreate() review = " + review);
            // review ket qua
            if (review) {
                // The answer string parsed to 1 to 4 picks the option to colour blue; any other
                // number leaves colours unchanged.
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

                // Re-checks the earlier choice; a stored 0 (skipped) checks nothing.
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

        btNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Read before clearCheck below, which would otherwise lose the selection.
                int selectedId = radioGroup.getCheckedRadioButtonId();

                // The checked button's position maps to 1 to 4 and is compared as a string with
                // Answr; picking C stores 3 and scores when Answr is "3".
                if(review == false) {
                    if (selectedId == ansA.getId()) {
                        selectedArray[answered] = 1;
                        answered++;
                        // The index guard keeps correctAnswer.get from reading past the list.
                        if (index_cau < questions_arr.size() && correctAnswer.get(index_cau).equals(Integer.toString(selectedArray[answered - 1])))
                            num_correct++;
                    } else if (selectedId == ansB.getId()) {
                        selectedArray[answered] = 2;
                        answered++;
                        if (index_cau < questions_arr.size() && correctAnswer.get(index_cau).equals(Integer.toString(selectedArray[answered - 1])))
                            num_correct++;
                    } else if (selectedId == ansC.getId()) {
                        selectedArray[answered] = 3;
                        answered++;
                        if (index_cau < questions_arr.size() && correctAnswer.get(index_cau).equals(Integer.toString(selectedArray[answered - 1])))
                            num_correct++;
                    } else if (selectedId == ansD.getId()) {
                        selectedArray[answered] = 4;
                        answered++;
                        if (index_cau < questions_arr.size() && correctAnswer.get(index_cau).equals(Integer.toString(selectedArray[answered - 1])))
                            num_correct++;
                    } else {
                        // No selection stores 0, which never matches an answer, so the question
                        // counts as wrong but still advances.
                        selectedArray[answered] = 0;
                        answered++;
                    } }
                index_cau++; // tang so thu tu cua cau hoi
                // Lets the next question start unselected; in review the stored choice is
                // re-checked just after.
                radioGroup.clearCheck();

                // index_cau already points at the next question, so colours and checks are applied
                // to it.
                if (review == true && index_cau  < questions_arr.size()) {

                    int type = Integer.parseInt(correctAnswer.get(index_cau));
                    int typechoose = selectedArr[index_cau];
                    System.out.println("onClick() type = " + type);
                    System.out.println("onClick() index_cau = " + index_cau);

                    switch (type) {
                        // Each case also sets the other three options black so the previous
                        // question's blue does not carry over.
                        case 1: ansA.setTextColor(Color.BLUE); ansB.setTextColor(Color.BLACK); ansC.setTextColor(Color.BLACK);ansD.setTextColor(Color.BLACK);
                            break;
                        case 2: ansB.setTextColor(Color.BLUE); ansA.setTextColor(Color.BLACK); ansC.setTextColor(Color.BLACK);ansD.setTextColor(Color.BLACK); break;
                        case 3: ansC.setTextColor(Color.BLUE);ansB.setTextColor(Color.BLACK);ansD.setTextColor(Color.BLACK);ansA.setTextColor(Color.BLACK); break;
                        case 4: ansD.setTextColor(Color.BLUE); ansB.setTextColor(Color.BLACK);ansC.setTextColor(Color.BLACK);ansA.setTextColor(Color.BLACK);break;
                        default:break;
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

                        default:
                            break;
                    }
                }

                // Past the last question index_cau equals the size, so the screen keeps the last
                // question's texts.
                if (questions_arr.size() > 0 && index_cau < questions_arr.size()) {

                    tvCurrent.setText((index_cau + 1) + "");
                    tvQuestion.setText(questions_arr.get(index_cau));
                    ansA.setText(ans1_arr.get(index_cau));
                    ansB.setText(ans2_arr.get(index_cau));
                    ansC.setText(ans3_arr.get(index_cau));
                    ansD.setText(ans4_arr.get(index_cau));
                }
                // With 10 questions, the ninth click makes index_cau 9, and 9 + 1 == 10 relabels
                // the button for the last question.
                if (index_cau + 1 == questions_arr.size() && !review) btNext.setText("Finish Test");
                if (index_cau + 1 == questions_arr.size() && review) btNext.setText("Finish Review");

                String resultText = "You got " + num_correct + " out of " + questions_arr.size();
                // True once index_cau reaches the size, i.e. on the click that answers the last
                // question; with 10 questions the tenth click makes it 10.
                if (index_cau + 1 >= (questions_arr.size() + 1) && !review) {
                    // Persists only when the run beats the best read at start.
                    if (num_correct > besth18) {
                        putIntSharePreferences();
                    }
                    SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
                    // Rereads the stored best, which may have just been overwritten above.
                    if (prefs != null && num_correct > bestScoreh18) bestScoreh18 = prefs.getInt("bestscoreh18", 0);
                    final Dialog dialog = new Dialog(PluralPractice.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog);
                    TextView tvdiem = (TextView) dialog.findViewById(R.id.tvDiem);
                    TextView tvbest = (TextView) dialog.findViewById(R.id.tvBest);
                    TextView tvnew = (TextView) dialog.findViewById(R.id.tvNew);
                    TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
                    tvDescription.setText(resultText);

                    // Shows the largest of both bests and this score; with besth18 6 and
                    // num_correct 8 it shows 8 and makes the New marker visible.
                    int best_score = (besth18 > bestScoreh18) ? besth18 : bestScoreh18;
                    int final_score_best = (num_correct > best_score) ? num_correct : best_score;

                    if (num_correct > besth18) tvnew.setVisibility(View.VISIBLE);
                    tvdiem.setText("- New Score:  " + num_correct);
                    tvbest.setText("- Best Score:  " + final_score_best);
                    Button btReview = (Button) dialog.findViewById(R.id.bt_review);
                    btReview.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                            // Reset truoc khi review
                            index_cau = 0;
                            num_correct = 0;
                            // Khoi tao hien thi ket qua review ban dau
                            isReviewing = true;// status
                            // Starts this same activity with reviewed=true and this run's choices,
                            // and finishes the test screen so back does not return to it.
                            Intent intent = new Intent(PluralPractice.this, PluralPractice.class);
                            intent.putExtra("reviewed", isReviewing);
                            intent.putExtra("selectedarray", selectedArray);
                            finish(); // destroy activity hien tai
                            startActivity(intent); // intent activity moi
                        }

                    });
                    dialog.show();
                }
                System.out.println(" onClick() index_cau = " + index_cau + " review = " + review);
                // In review the last Next click zeroes progress and closes the screen.
                if (review && index_cau + 1 >= (questions_arr.size() + 1)) {
                    if (num_correct > besth18) {
                        putIntSharePreferences();
                    }
                    num_correct = 0;
                    index_cau = 0;
                    finish(); // destroy activity hien tai
                }
            }
        });
    }


    // dua vao shared preferences
    public void putIntSharePreferences() {
        // Writes num_correct unconditionally; each caller first checks it exceeds besth18. commit
        // writes synchronously.
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME,MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("bestscoreh18", num_correct);
        edit.commit();
    }

    public void putSharePreferentTotalQuestion() {
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME,MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // Saves the question count under "total18".
        edit.putInt("total18", questions_arr.size());
        edit.commit();
    }


    public boolean onOptionsItemSelected(MenuItem item) { // Xu li event selected icon
        boolean handled;
        int itemId = item.getItemId();
        // Routes the up arrow through onBackPressed so the same save and reset happen.
        if (itemId == android.R.id.home) {
            onBackPressed();
            overridePendingTransition( R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);// hieu ung chuyen canh khi quay lai
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;

    }

    protected void onPause() {
        // Runs also when the activity finishes after a test or review, saving the total and any
        // higher score.
        putSharePreferentTotalQuestion();
        if (num_correct > besth18) {
            putIntSharePreferences();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Xet new diem neu hien tai lon hon diem chua
        putSharePreferentTotalQuestion();
        System.out.println("besth18 = " + besth18);
        if (num_correct > besth18) {
            putIntSharePreferences();
        }
        // Zeroes the statics so the next launch starts at the first question.
        index_cau = 0;
        num_correct = 0; // reset khi back lui
        super.onBackPressed();
    }
}
