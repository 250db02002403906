/*
 * Fills the start list from menu_array and routes each tapped row by its position. BOOK_TITLES and
 * BOOKS are parallel arrays, so one index gives both a book's lesson titles and the activity that
 * shows its lessons. Every route except a lesson book plays the same left slide once its screen
 * has started.
 */
package com.solmevan.nguphaptienganh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solmevan.gramtest.MainTest;
import com.solmevan.gramtest.TestAdapter;

import english.grammar.DetailFuture;
import english.grammar.DetailPast;
import english.grammar.DetailPresent;

/**
 * The launcher: row 0 opens the grammar tests, the next rows the three lesson books, the rows
 * after them the eight phrase books.
 */
public class MainActivity extends Activity {
	/**
	 * Entry b lists the lessons that BOOKS[b] can show, so both arrays must keep the same order
	 * and length.
	 */
	private static final int[] BOOK_TITLES = { R.array.basic_array, R.array.tenses_array,
			R.array.coban_array };
	private static final Class<?>[] BOOKS = { DetailPast.class, DetailPresent.class,
			DetailFuture.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_practice);
		ListView listView = (ListView) findViewById(R.id.lvPractice);
		listView.setAdapter(new TestAdapter(this, R.layout.interpractice,
				getResources().getStringArray(R.array.menu_array)));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With three books, rows 1 to 3 are the books, row 4 gives phrase topic 0 and row
				// 11 gives topic 7.
				if (position == 0) {
					startActivity(new Intent(MainActivity.this, MainTest.class));
				} else if (position <= BOOKS.length) {
					showBook(position - 1);
					// No screen has started yet, so the slide is skipped here and played only when
					// a lesson is picked in the dialog.
					return;
				} else {
					startActivity(new Intent(MainActivity.this, PhraseBookActivity.class)
							.putExtra(PhraseBookActivity.EXTRA_TOPIC, position - 1 - BOOKS.length));
				}
				overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
			}
		});
	}

	/**
	 * Lists the lesson titles of the book; choosing one opens that lesson by its "index".
	 */
	private void showBook(final int book) {
		new AlertDialog.Builder(this).setItems(BOOK_TITLES[book],
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The picked item's position in the title array becomes the "index" extra
						// that selects the lesson.
						startActivity(new Intent(MainActivity.this, BOOKS[book]).putExtra("index", which));
						overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
					}
				}).show();
	}
}
