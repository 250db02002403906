/*
 * Drives every grammar-test topic the way a user does and reads each topic's asset to know the
 * right answers. open reaches a topic through the start menu and the MainTest list. take answers
 * with a fixed pattern, so each test can work out the expected score, the saved best and what the
 * review shows. The mainTest field keeps the list screen between steps, so a test can resume it
 * and read the new best.
 */
package com.solmevan.gramtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solmevan.nguphaptienganh.MainActivity;
import com.solmevan.nguphaptienganh.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
	/**
	 * Asset names in MainTest row order: row r loads "Practice/" + ASSETS[r] + ".html", and its
	 * preference keys end in r.
	 */
	static final String[] ASSETS = { "Adverbs", "Adjectives Part One", "Adjectives Part Two",
			"Appropriate Order", "Articles", "Correct Words", "Correct Form of Nouns",
			"General Questions", "Gerunds", "Homophones", "idioms", "If And Unless", "Interjection",
			"Nouns to Verb", "Collective Noun", "Participles", "Phrasal Verbs",
			"Choose Best Word or Phrase", "Plural Forms", "Preposition", "Pronouns", "Verbs" };
	/**
	 * Option k, counted from 1 in the JSON, maps to RADIOS[k - 1].
	 */
	static final int[] RADIOS = { R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3 };

	ActivityController<MainTest> mainTest;

	static JSONArray questions(int row) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(RuntimeEnvironment
				.getApplication().getAssets().open("Practice/" + ASSETS[row] + ".html")));
		// The first line is not part of the JSON and is dropped. The rest is joined into one
		// object whose "Sub" array holds the questions, each with "quetn", "optns", options "1" to
		// "optns" and "Answr".
		reader.readLine();
		StringBuilder json = new StringBuilder();
		for (String line; (line = reader.readLine()) != null;) {
			json.append(line);
		}
		return new JSONObject(json.toString()).getJSONArray("Sub");
	}

	@SuppressWarnings("unchecked")
	static ActivityController<Activity> build(Intent intent) throws Exception {
		// The class is loaded by name, so whatever screen the app started is rebuilt with the same
		// intent and extras.
		Class<?> screen = Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity((Class<Activity>) screen, intent);
	}

	/** Opens the topic of the row as a user does: the start, then the grammar tests, then the row. */
	ActivityController<Activity> open(int row) throws Exception {
		MainActivity start = Robolectric.setupActivity(MainActivity.class);
		((ListView) start.findViewById(R.id.lvPractice)).performItemClick(null, 0, 0);
		// The controller is kept in the field so tests can resume it later, and it is paused
		// before the topic starts.
		mainTest = Robolectric.buildActivity(MainTest.class,
				shadowOf(start).getNextStartedActivity()).setup();
		((ListView) mainTest.get().findViewById(R.id.lvPractice)).performItemClick(null, row, row);
		Intent topic = shadowOf(mainTest.get()).getNextStartedActivity();
		mainTest.pause();
		return build(topic).setup();
	}

	static String text(TextView view) {
		return view.getText().toString();
	}

	/** Skips the second question, then answers the odd ones right and the even ones wrong. */
	static int[] take(Activity screen, JSONArray questions) throws Exception {
		int[] chosen = new int[questions.length()];
		for (int q = 0; q < questions.length(); q++) {
			JSONObject question = questions.getJSONObject(q);
			int answer = Integer.parseInt(question.getString("Answr"));
			if (q != 1) {
				// A wrong pick takes the next option and wraps round: with 4 options, answer 2
				// gives 3 and answer 4 gives 1, so it never equals the answer.
				chosen[q] = q % 2 == 1 ? answer : answer % Integer.parseInt(question.getString("optns")) + 1;
				((RadioGroup) screen.findViewById(R.id.radioGroup1)).check(RADIOS[chosen[q] - 1]);
			}
			// Next is pressed even when nothing is checked, which is how question 1 is skipped and
			// left at 0 in chosen.
			screen.findViewById(R.id.btNext).performClick();
		}
		return chosen;
	}

	static void answerRight(Activity screen, JSONArray questions, int q) throws Exception {
		int answer = Integer.parseInt(questions.getJSONObject(q).getString("Answr"));
		((RadioGroup) screen.findViewById(R.id.radioGroup1)).check(RADIOS[answer - 1]);
		screen.findViewById(R.id.btNext).performClick();
	}

	static String result(Dialog dialog) {
		return text((TextView) dialog.findViewById(R.id.tvDescription));
	}

	@Test
	public void everyTopicScoresSavesAndShowsItsBest() throws Exception {
		for (int row = 0; row < ASSETS.length; row++) {
			ActivityController<Activity> controller = open(row);
			Activity screen = controller.get();
			JSONArray questions = questions(row);
			JSONObject first = questions.getJSONObject(0);
			assertEquals(first.getString("quetn"), text((TextView) screen.findViewById(R.id.tvQuestion)));
			for (int k = 0; k < Integer.parseInt(first.getString("optns")); k++) {
				assertEquals(first.getString("" + (k + 1)), text((TextView) screen.findViewById(RADIOS[k])));
			}

			take(screen, questions);
			// Odd indices are right except the skipped 1. With 10 questions, indices 3, 5, 7 and 9
			// give 10 / 2 - 1 = 4, and 11 questions also give 4. There must be at least two
			// questions.
			int right = questions.length() / 2 - 1;
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals(ASSETS[row], "You got " + right + " out of " + questions.length(), result(dialog));
			dialog.cancel();
			screen.onBackPressed();
			// The topic is closed before the preferences are read and MainTest is resumed, so the
			// list shows the newly saved best.
			controller.pause().stop().destroy();

			assertEquals(ASSETS[row], right, RuntimeEnvironment.getApplication()
					.getSharedPreferences(MainTest.MY_PREFS_NAME, Context.MODE_PRIVATE)
					.getInt("bestscoreh" + row, -1));
			mainTest.resume();
			ListView list = (ListView) mainTest.get().findViewById(R.id.lvPractice);
			assertEquals(right + "", MainTestTest.cell(list, row, R.id.tvBestScore));
			assertEquals(questions.length() + "", MainTestTest.cell(list, row, R.id.tvTotal));
		}
	}

	@Test
	public void reviewShowsTheRightAndTheChosenOptions() throws Exception {
		for (int row = 0; row < ASSETS.length; row++) {
			Activity screen = open(row).get();
			JSONArray questions = questions(row);
			int[] chosen = take(screen, questions);
			Dialog dialog = ShadowDialog.getLatestDialog();
			dialog.findViewById(R.id.bt_review).performClick();
			Intent again = shadowOf(screen).getNextStartedActivity();
			// The review button starts the same topic class again, and that intent is then built
			// as the review screen.
			assertEquals(screen.getClass().getName(), again.getComponent().getClassName());

			Activity review = build(again).setup().get();
			RadioGroup group = (RadioGroup) review.findViewById(R.id.radioGroup1);
			for (int q = 0; q < questions.length(); q++) {
				int answer = Integer.parseInt(questions.getJSONObject(q).getString("Answr"));
				for (int k = 0; k < group.getChildCount(); k++) {
					int color = ((RadioButton) group.getChildAt(k)).getCurrentTextColor();
					if (k == answer - 1) {
						// In review the right option is blue and no other option is.
						assertEquals(ASSETS[row] + q, Color.BLUE, color);
					} else {
						assertNotEquals(ASSETS[row] + q, Color.BLUE, color);
					}
				}
				// A skipped question must show no checked option, which is -1.
				int checked = chosen[q] == 0 ? -1 : RADIOS[chosen[q] - 1];
				assertEquals(ASSETS[row] + q, checked, group.getCheckedRadioButtonId());
				review.findViewById(R.id.btNext).performClick();
			}
			// Next on the last reviewed question ends the review screen.
			assertTrue(ASSETS[row], review.isFinishing());
		}
	}

	@Test
	public void finishingTwiceWithOptionDCheckedKeepsTheScore() throws Exception {
		// Row 17 is "Choose Best Word or Phrase". Every question gets option 4, so the score is
		// the number of answers equal to "4".
		Activity screen = open(17).get();
		JSONArray questions = questions(17);
		int right = 0;
		for (int q = 0; q < questions.length(); q++) {
			right += questions.getJSONObject(q).getString("Answr").equals("4") ? 1 : 0;
			((RadioGroup) screen.findViewById(R.id.radioGroup1)).check(R.id.radio3);
			screen.findViewById(R.id.btNext).performClick();
		}
		String score = "You got " + right + " out of " + questions.length();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(score, result(dialog));
		dialog.cancel();
		// After the dialog is cancelled the screen stays on the last question, and pressing Finish
		// Test again must show the same score and not add to it.
		assertEquals("Finish Test", text((Button) screen.findViewById(R.id.btNext)));
		((RadioGroup) screen.findViewById(R.id.radioGroup1)).check(R.id.radio3);
		screen.findViewById(R.id.btNext).performClick();
		assertEquals(score, result(ShadowDialog.getLatestDialog()));
		screen.onBackPressed();
	}

	@Test
	public void aTestRecreatedMidwayScoresFromZero() throws Exception {
		for (int row = 0; row < ASSETS.length; row++) {
			ActivityController<Activity> controller = open(row);
			JSONArray questions = questions(row);
			// The first question is answered before recreation. The final "all out of all" shows
			// that the recreated test starts again at question 0 with a score of 0.
			answerRight(controller.get(), questions, 0);
			controller.recreate();
			for (int q = 0; q < questions.length(); q++) {
				answerRight(controller.get(), questions, q);
			}
			int all = questions.length();
			assertEquals(ASSETS[row], "You got " + all + " out of " + all, result(ShadowDialog.getLatestDialog()));
			controller.get().onBackPressed();
		}
	}

	@Test
	public void backMidTestSavesANewBest() throws Exception {
		for (int row = 0; row < ASSETS.length; row++) {
			Activity screen = open(row).get();
			answerRight(screen, questions(row), 0);
			// Leaving with one right answer must already save 1 as that row's best.
			screen.onBackPressed();
			assertEquals(ASSETS[row], 1, screen.getSharedPreferences(MainTest.MY_PREFS_NAME, Context.MODE_PRIVATE)
					.getInt("bestscoreh" + row, -1));
		}
	}
}
