package com.solmevan.nguphaptienganh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solmevan.gramtest.MainTest;
import com.solmevan.gramtest.TestAdapter;

/**
 * The launcher: row 0 opens the grammar tests, the rows after it the eight phrase books.
 */
public class MainActivity extends Activity {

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
				if (position == 0) {
					startActivity(new Intent(MainActivity.this, MainTest.class));
				} else {
					startActivity(new Intent(MainActivity.this, PhraseBookActivity.class)
							.putExtra(PhraseBookActivity.EXTRA_TOPIC, position - 1));
				}
				overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
			}
		});
	}
}
