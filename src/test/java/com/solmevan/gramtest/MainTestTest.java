/*
 * Checks the grammar-test list against saved scores and its row-to-screen routing. Scores are
 * written to the preferences before MainTest starts, rows are read back through the adapter, and
 * each row is then clicked to see which activity it starts.
 */
package com.solmevan.gramtest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevan.nguphaptienganh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTestTest {
	/**
	 * The expected screen for each of the 22 rows, in row order.
	 */
	static final Class<?>[] TOPICS = { AdverbsPractice.class, AdjectiveAPractice.class,
			AdjectiveBPractice.class, AppropriatePractice.class, ArticlesPractice.class,
			CorrectWordPractice.class, FormOfNounPractice.class, GeneralQuestPractice.class,
			GerundsPractice.class, HomoPractice.class, IdiomsPractice.class,
			IfandLessPractice.class, InterjectionPractice.class, NounAndVerbPractice.class,
			NounCollecPractice.class, ParticiplePractice.class, PhrasesPractice.class,
			PhraseWordPractice.class, PluralPractice.class, PrepositionPractice.class,
			PronounPractice.class, VerbsPractice.class };

	/**
	 * Builds a fresh row view from the adapter, so the text comes from the adapter's data and not
	 * from views on screen.
	 */
	static String cell(ListView list, int row, int id) {
		View view = list.getAdapter().getView(row, null, list);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void rowsShowSavedScoresAndOpenTheirTopic() {
		// Keys are "bestscoreh" or "total" plus the row number, so these seed rows 3 and 21. They
		// must be written before setupActivity, because the list is built when the activity is
		// created.
		RuntimeEnvironment.getApplication()
				.getSharedPreferences(MainTest.MY_PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putInt("bestscoreh3", 4).putInt("total3", 5).putInt("bestscoreh21", 2)
				.putInt("total21", 5).commit();
		MainTest activity = Robolectric.setupActivity(MainTest.class);
		ListView list = (ListView) activity.findViewById(R.id.lvPractice);
		assertEquals(22, list.getAdapter().getCount());
		assertEquals("Appropriate Order", cell(list, 3, R.id.tvTest));
		assertEquals("4", cell(list, 3, R.id.tvBestScore));
		assertEquals("5", cell(list, 3, R.id.tvTotal));
		assertEquals("2", cell(list, 21, R.id.tvBestScore));
		// Row 2 has no saved score and shows 0.
		assertEquals("0", cell(list, 2, R.id.tvBestScore));

		for (int i = 0; i < TOPICS.length; i++) {
			// getNextStartedActivity removes the intent it returns, so each click is checked
			// against its own start.
			list.performItemClick(null, i, i);
			assertEquals(TOPICS[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
