/*
 * Hosts one phrase-book fragment chosen by the "topic" extra, and turns the action bar's Up button
 * into Back with a right-hand slide.
 */
package com.solmevan.nguphaptienganh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import english.speaking.fragment.CaudoiFragment;
import english.speaking.fragment.CongsoFragment;
import english.speaking.fragment.GaitriFragment;
import english.speaking.fragment.HealFragment;
import english.speaking.fragment.HotelFragment;
import english.speaking.fragment.InterFragment;
import english.speaking.fragment.SmsFragment;
import english.speaking.fragment.TetFragment;

/**
 * Shows the phrase book chosen by the "topic" extra, in the order of the launcher's menu.
 */
public class PhraseBookActivity extends FragmentActivity {
	public static final String EXTRA_TOPIC = "topic";
	/**
	 * The topic is a plain index into this array, so its order must match the launcher's
	 * phrase-book rows.
	 */
	private static final Class<?>[] TOPICS = { TetFragment.class, InterFragment.class,
			CongsoFragment.class, GaitriFragment.class, HealFragment.class, HotelFragment.class,
			SmsFragment.class, CaudoiFragment.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// On recreation the fragment manager restores the fragment itself, and adding it again
		// here would stack a second copy.
		if (savedInstanceState == null) {
			Fragment topic = Fragment.instantiate(this,
					TOPICS[getIntent().getIntExtra(EXTRA_TOPIC, 0)].getName());
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, topic).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Back finishes this screen, the transition set right after replaces the default one,
			// and returning true marks Up as handled.
			onBackPressed();
			overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
