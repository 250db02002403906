/*
 * Checks the start menu's contents and routing, and the phrase book's Up button. The first test
 * clicks row 0 and then rows 4 to 11, building each phrase book from the intent the menu started
 * so the fragment it adds can be checked. The second test builds a phrase book with no extra and
 * presses Up.
 */
package com.solmevan.nguphaptienganh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevan.gramtest.MainTest;

import english.speaking.fragment.CaudoiFragment;
import english.speaking.fragment.CongsoFragment;
import english.speaking.fragment.GaitriFragment;
import english.speaking.fragment.HealFragment;
import english.speaking.fragment.HotelFragment;
import english.speaking.fragment.InterFragment;
import english.speaking.fragment.SmsFragment;
import english.speaking.fragment.TetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void menuOpensTheGrammarTestsAndEachPhraseBook() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView menu = (ListView) activity.findViewById(R.id.lvPractice);
		// The menu shows exactly one row for each menu_array entry.
		assertEquals(activity.getResources().getStringArray(R.array.menu_array).length,
				menu.getAdapter().getCount());
		TextView first = (TextView) menu.getAdapter().getView(0, null, menu).findViewById(R.id.tvTest);
		assertEquals("Grammar tests", first.getText().toString());

		menu.performItemClick(null, 0, 0);
		assertEquals(MainTest.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// The expected fragment for each phrase book, in the order of PhraseBookActivity's topics.
		Class<?>[] books = { TetFragment.class, InterFragment.class, CongsoFragment.class,
				GaitriFragment.class, HealFragment.class, HotelFragment.class, SmsFragment.class,
				CaudoiFragment.class };
		for (int i = 0; i < books.length; i++) {
			// Rows 1 to 3 open lesson-book dialogs, so phrase book i sits at row i + 4.
			menu.performItemClick(null, i + 4, i + 4);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			PhraseBookActivity book = Robolectric.buildActivity(PhraseBookActivity.class, intent)
					.setup().get();
			// The fragment is found by its container, android.R.id.content, which is where
			// PhraseBookActivity adds it.
			assertEquals(books[i], book.getSupportFragmentManager()
					.findFragmentById(android.R.id.content).getClass());
		}
	}

	@Test
	public void upGoesBackSlidingRight() {
		// Started with no extra, the screen shows topic 0.
		PhraseBookActivity book = Robolectric.setupActivity(PhraseBookActivity.class);
		// clickMenuItem passes on what onOptionsItemSelected returned, so true means Up was
		// handled.
		assertTrue(shadowOf(book).clickMenuItem(android.R.id.home));
		assertTrue(book.isFinishing());
		assertEquals(R.anim.anim_slide_in_right,
				shadowOf(book).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.anim_slide_out_right,
				shadowOf(book).getPendingTransitionExitAnimationResourceId());
	}
}
