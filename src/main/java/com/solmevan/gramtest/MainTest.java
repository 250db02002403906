/*
 * An Android activity that lists grammar practice topics from a string-array resource, shows a
 * stored total and best score for each of 22 slots through EngPracticeAdapter, and opens the
 * matching practice activity when a row is tapped. onCreate sets the layout, loads an interstitial
 * ad through Utils, reads the titles and calls list(), which binds a first adapter and wires the
 * click handler. onResume then reads both score sets from a private preferences file into the
 * bestscore and total arrays and binds a fresh adapter, so the rows show the stored values
 * whenever the screen comes back to the front. The two arrays are the state shared between the
 * resume step and the adapter, indexed by list position.
 */
package com.solmevan.gramtest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.solmevan.nguphaptienganh.R;
import com.solmevan.nguphaptienganh.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainTest extends Activity {
	/**
	 * Name of the preferences file opened in onResume, where the keys bestscoreh0 to bestscoreh21
	 * and total0 to total21 are looked up.
	 */
	public static final String MY_PREFS_NAME = "MyPrefsFileGrammar";
	String[] arr_title;
	private ListView listView;
	private Boolean bs_netcheck = false;
	private ArrayAdapter arrayAdapter;
	/**
	 * Loaded once in onCreate; the click handler shows it only on taps of positions 1 and 9, and
	 * only when it has finished loading.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * Per-slot best scores, where field n receives the stored value of key "bestscoreh" + n before
	 * it is copied into bestscore[n].
	 */
	private int bestScore0 = 0, bestScore1 = 0, bestScore2 = 0, bestScore3 = 0,
			bestScore4 = 0, bestScore5 = 0, bestScore6 = 0, bestScore7 = 0,
			bestScore8 = 0, bestScore9 = 0, bestScore10 = 0, bestScore11 = 0,
			bestScore12 = 0, bestScore13 = 0, bestScore14 = 0,
			bestScore15 = 0, bestScore16 = 0, bestScore17 = 0,
			bestScore18 = 0, bestScore19 = 0, bestScore20 = 0,
			bestScore21 = 0;
	/**
	 * Per-slot totals, where field n receives key "total" + n before it is copied into total[n].
	 */
	private int totalScore0 = 0, totalScore1 = 0, totalScore2 = 0,
			totalScore3 = 0, totalScore4 = 0, totalScore5 = 0, totalScore6 = 0,
			totalScore7 = 0, totalScore8 = 0, totalScore9 = 0,
			totalScore10 = 0, totalScore11 = 0, totalScore12 = 0,
			totalScore13 = 0, totalScore14 = 0, totalScore15 = 0,
			totalScore16 = 0, totalScore17 = 0, totalScore18 = 0,
			totalScore19 = 0, totalScore20 = 0, totalScore21 = 0;
	/**
	 * Both arrays hold 22 entries, one per list position, and are handed to the adapter; index n
	 * feeds row n.
	 */
	int[] bestscore = new int[22];
	int[] total = new int[22];
	private ImageView iv1;
	AdView adView;
	AdRequest adRequest;
	private String[] strings;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.list_practice);

		// Assigned before list() runs; the click listener reads this field on each tap rather than
		// capturing it.
		interstitialAd = Utils.loadInterstitialAd(this);
		// The order of these titles must line up with the position-to-intent mapping in list(),
		// since row n always launches the (n+1)th intent.
		arr_title = getResources().getStringArray(R.array.test_array);
		// This first bind uses the still-zeroed arrays; onResume follows onCreate in the lifecycle
		// and rebinds with the stored scores.
		list();
	}

	public void list() {

		listView = (ListView) findViewById(R.id.lvPractice);
		arrayAdapter = new EngPracticeAdapter(getApplicationContext(),
				R.layout.interpractice, arr_title, total, bestscore);

		listView.setAdapter(arrayAdapter);

		// Intents are built once per list() call and captured by the anonymous listener as finals,
		// e.g. tapping row 0 opens AdverbsPractice and row 21 opens VerbsPractice.
		final Intent intent1 = new Intent(this, AdverbsPractice.class);
		final Intent intent2 = new Intent(this, AdjectiveAPractice.class);
		final Intent intent3 = new Intent(this, AdjectiveBPractice.class);
		final Intent intent4 = new Intent(this, AppropriatePractice.class);
		final Intent intent5 = new Intent(this, ArticlesPractice.class);
		final Intent intent6 = new Intent(this, CorrectWordPractice.class);
		final Intent intent7 = new Intent(this, FormOfNounPractice.class);
		final Intent intent8 = new Intent(this, GeneralQuestPractice.class);
		final Intent intent9 = new Intent(this, GerundsPractice.class);
		final Intent intent10 = new Intent(this, HomoPractice.class);
		final Intent intent11 = new Intent(this, IdiomsPractice.class);
		final Intent intent12 = new Intent(this, IfandLessPractice.class);
		final Intent intent13 = new Intent(this, InterjectionPractice.class);
		final Intent intent14 = new Intent(this, NounAndVerbPractice.class);
		final Intent intent15 = new Intent(this, NounCollecPractice.class);
		final Intent intent16 = new Intent(this, ParticiplePractice.class);
		final Intent intent17 = new Intent(this, PhrasesPractice.class);
		final Intent intent18 = new Intent(this, PhraseWordPractice.class);
		final Intent intent19 = new Intent(this, PluralPractice.class);
		final Intent intent20 = new Intent(this, PrepositionPractice.class);
		final Intent intent21 = new Intent(this, PronounPractice.class);
		final Intent intent22 = new Intent(this, VerbsPractice.class);
		
		// The ifs are independent but at most one can match, because position is a single value; a
		// position outside 0 to 21 starts nothing.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				if (position == 0) {
					startActivity(intent1);
					// Each launch is followed by the same slide-left transition, which is mirrored
					// by the slide-right transition when leaving through the Up button.
					overridePendingTransition(R.anim.anim_slide_in_left,
							R.anim.anim_slide_out_left);
				}

				if (position == 1) {
					startActivity(intent2);
					overridePendingTransition(R.anim.anim_slide_in_left,
							R.anim.anim_slide_out_left);
					// If the ad has not loaded yet the tap only navigates; nothing here requests
					// another load or retries.
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
				}
				if (position == 2) {
					startActivity(intent3);
					overridePendingTransition(R.anim.anim_slide_in_left,
							R.anim.anim_slide_out_left);
				}
				if (position == 3) {
					startActivity(intent4);
					overridePendingTransition(R.anim.anim_slide_in_left,
							R.anim.anim_slide_out_left);
				}
				if (position == 4) {
					startActivity(intent5);
					overridePendingTransition(R.anim.anim_slide_in_left,
							R.anim.anim_slide_out_left);
				}
				if (position == 5) {
					startActivity(intent6);
					overridePendingTransition(R.anim.anim_slide_in_left,
							R.anim.anim_slide_out_left);
				}
				if (position == 6) {
					startActivity(intent7);
					overridePendingTransition(R.anim.anim_slide_in_left,
							R.anim.anim_slide_out_left);
				}
				if (position == 7) {
					startActivity(intent8);
					overridePendingTransition(R.anim.anim_slide_in_left,
							R.anim.anim_slide_out_left);
				}
				if (position == 8) {
					startActivity(intent9);
					overridePendingTransition(R.anim.anim_slide_in_left,
							R.anim.anim_slide_out_left);
				}
				if (position == 9) {
					startActivity(intent10);
					overridePendingTransition(R.anim.anim_slide_in_left,
							R.anim.anim_slide_out_left);
					// Same conditional ad as position 1, shown after the activity for position 9
					// has been started.
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
				}
				if (position == 10) {
					startActivity(intent11);
					overridePendingTransition(R.anim.anim_slide_in_left,
							R.anim.anim_slide_out_left);
				}
				if (position == 11) {
					startActivity(intent12);
					overridePendingTransition(R.anim.anim_slide_in_left,
							R.anim.anim_slide_out_left);
				}
				if (position == 12) {
					startActivity(intent13);
					overridePendingTransition(R.anim.anim_slide_in_left,
							R.anim.anim_slide_out_left);
				}
				if (position == 13) {
					startActivity(intent14);
					overridePendingTransition(R.anim.anim_slide_in_left,
							R.anim.anim_slide_out_left);
				}
				if (position == 14) {
					startActivity(intent15);
					overridePendingTransition(R.anim.anim_slide_in_left,
							R.anim.anim_slide_out_left);
				}
				if (position == 15) {
					startActivity(intent16);
					overridePendingTransition(R.anim.anim_slide_in_left,
							R.anim.anim_slide_out_left);
				}
				if (position == 16) {
					startActivity(intent17);
					overridePendingTransition(R.anim.anim_slide_in_left,
							R.anim.anim_slide_out_left);
				}
				if (position == 17) {
					startActivity(intent18);
					overridePendingTransition(R.anim.anim_slide_in_left,
							R.anim.anim_slide_out_left);
				}
				if (position == 18) {
					startActivity(intent19);
					overridePendingTransition(R.anim.anim_slide_in_left,
							R.anim.anim_slide_out_left);
				}
				if (position == 19) {
					startActivity(intent20);
					overridePendingTransition(R.anim.anim_slide_in_left,
							R.anim.anim_slide_out_left);
				}
				if (position == 20) {
					startActivity(intent21);
					overridePendingTransition(R.anim.anim_slide_in_left,
							R.anim.anim_slide_out_left);
				}
				if (position == 21) {
					startActivity(intent22);
					overridePendingTransition(R.anim.anim_slide_in_left,
							R.anim.anim_slide_out_left);
				}
			}
		});
	}

	@SuppressWarnings({ "deprecation" })
	@Override
	protected void onResume() {
		System.out.println("First.onResume() ");
		// MODE_PRIVATE keeps the file to this app; the same name and keys must be used wherever
		// the scores are written for values to appear here.
		SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME,
				Context.MODE_PRIVATE);
		// getInt falls back to 0 for any missing key, so a slot with nothing stored shows 0 for
		// both best score and total.
		if (prefs != null) {
			bestScore0 = prefs.getInt("bestscoreh0", 0);
			bestScore1 = prefs.getInt("bestscoreh1", 0);
			bestScore2 = prefs.getInt("bestscoreh2", 0);
			bestScore3 = prefs.getInt("bestscoreh3", 0);
			bestScore4 = prefs.getInt("bestscoreh4", 0);
			bestScore5 = prefs.getInt("bestscoreh5", 0);
			bestScore6 = prefs.getInt("bestscoreh6", 0);
			bestScore7 = prefs.getInt("bestscoreh7", 0);
			bestScore8 = prefs.getInt("bestscoreh8", 0);
			bestScore9 = prefs.getInt("bestscoreh9", 0);
			bestScore10 = prefs.getInt("bestscoreh10", 0);
			bestScore11 = prefs.getInt("bestscoreh11", 0);
			bestScore12 = prefs.getInt("bestscoreh12", 0);
			bestScore13 = prefs.getInt("bestscoreh13", 0);
			bestScore14 = prefs.getInt("bestscoreh14", 0);
			bestScore15 = prefs.getInt("bestscoreh15", 0);
			bestScore16 = prefs.getInt("bestscoreh16", 0);
			bestScore17 = prefs.getInt("bestscoreh17", 0);
			bestScore18 = prefs.getInt("bestscoreh18", 0);
			bestScore19 = prefs.getInt("bestscoreh19", 0);
			bestScore20 = prefs.getInt("bestscoreh20", 0);
			bestScore21 = prefs.getInt("bestscoreh21", 0);

			totalScore0 = prefs.getInt("total0", 0);
			totalScore1 = prefs.getInt("total1", 0);
			totalScore2 = prefs.getInt("total2", 0);
			totalScore3 = prefs.getInt("total3", 0);
			totalScore4 = prefs.getInt("total4", 0);
			totalScore5 = prefs.getInt("total5", 0);
			totalScore6 = prefs.getInt("total6", 0);
			totalScore7 = prefs.getInt("total7", 0);
			totalScore8 = prefs.getInt("total8", 0);
			totalScore9 = prefs.getInt("total9", 0);
			totalScore10 = prefs.getInt("total10", 0);
			totalScore11 = prefs.getInt("total11", 0);
			totalScore12 = prefs.getInt("total12", 0);
			totalScore13 = prefs.getInt("total13", 0);
			totalScore14 = prefs.getInt("total14", 0);
			totalScore15 = prefs.getInt("total15", 0);
			totalScore16 = prefs.getInt("total16", 0);
			totalScore17 = prefs.getInt("total17", 0);
			totalScore18 = prefs.getInt("total18", 0);
			totalScore19 = prefs.getInt("total19", 0);
			totalScore20 = prefs.getInt("total20", 0);
			totalScore21 = prefs.getInt("total21", 0);

		}

		// Copies in index order, e.g. a stored bestscoreh3 of 7 becomes bestscore[3] = 7 and is
		// shown on row 3.
		bestscore[0] = bestScore0;
		bestscore[1] = bestScore1;
		bestscore[2] = bestScore2;
		bestscore[3] = bestScore3;
		bestscore[4] = bestScore4;
		bestscore[5] = bestScore5;
		bestscore[6] = bestScore6;
		bestscore[7] = bestScore7;
		bestscore[8] = bestScore8;
		bestscore[9] = bestScore9;
		bestscore[10] = bestScore10;
		bestscore[11] = bestScore11;
		bestscore[12] = bestScore12;
		bestscore[13] = bestScore13;
		bestscore[14] = bestScore14;
		bestscore[15] = bestScore15;
		bestscore[16] = bestScore16;
		bestscore[17] = bestScore17;
		bestscore[18] = bestScore18;
		bestscore[19] = bestScore19;
		bestscore[20] = bestScore20;
		bestscore[21] = bestScore21;

		// Totals follow the same index mapping, so total[n] and bestscore[n] always describe the
		// same row.
		total[0] = totalScore0;
		total[1] = totalScore1;
		total[2] = totalScore2;
		total[3] = totalScore3;
		total[4] = totalScore4;
		total[5] = totalScore5;
		total[6] = totalScore6;
		total[7] = totalScore7;
		total[8] = totalScore8;
		total[9] = totalScore9;
		total[10] = totalScore10;
		total[11] = totalScore11;
		total[12] = totalScore12;
		total[13] = totalScore13;
		total[14] = totalScore14;
		total[15] = totalScore15;
		total[16] = totalScore16;
		total[17] = totalScore17;
		total[18] = totalScore18;
		total[19] = totalScore19;
		total[20] = totalScore20;
		total[21] = totalScore21;

		// A new adapter is created and set on every resume, so the rows are rebuilt from the
		// freshly filled arrays rather than from whatever the previous adapter held.
		arrayAdapter = new EngPracticeAdapter(getApplicationContext(),
				R.layout.interpractice, arr_title, total, bestscore);
		listView.setAdapter(arrayAdapter);

		arrayAdapter.notifyDataSetChanged();
		listView.invalidate();
		// The superclass call comes after the list has been rebound, so all score loading finishes
		// first.
		super.onResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The Up button enabled in onCreate is treated as a back press, followed by the
		// slide-right transition; returning true marks the item as handled.
		if (id == android.R.id.home) {
			this.onBackPressed();
			overridePendingTransition(R.anim.anim_slide_in_right,
					R.anim.anim_slide_out_right);
			return true;
		}

		// Every other menu item falls through to the default Activity handling.
		return super.onOptionsItemSelected(item);
	}
}
