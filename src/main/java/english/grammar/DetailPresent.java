/*
 * Shows one bundled lesson from the Grammar/tenses folder in a zoomable WebView, picked by the
 * intent's integer "index" extra, with a banner ad below it. LoadAd runs first in onCreate and
 * sets the AdView that onPause, onResume and onDestroy later pause, resume and destroy, so it must
 * stay ahead of those calls.
 */
package english.grammar;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.solmevan.nguphaptienganh.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import english.grammar.ad.MyAdListene;

public class DetailPresent extends Activity {

	AdRequest adRequest;
	AdView adView;
	private int value = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		LoadAd();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			value = extras.getInt("index");
		}
		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setBuiltInZoomControls(true);
		String urString = "file:///android_asset/Grammar/tenses/grammar_in_use_";

		String[] urs = new String[46];
		// Index i maps to grammar_in_use_(i+1), so index 0 loads grammar_in_use_1.htm and index 44
		// loads grammar_in_use_45.htm; slot 45 stays null.
		for (int i = 0; i < 45; i++) {
			urs[i] = urString + (i + 1) + ".htm";

		}
		// Only the slot equal to value is loaded, so an index outside 0–45 leaves the page empty.
		for (int i = 0; i < urs.length; i++) {
			if (i == value) {
				webView.loadUrl(urs[i]);
			}

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * The ad frame becomes visible, with a slide-in animation, only after an ad has arrived. Each
	 * failed load immediately sends the same request again.
	 */
	public void LoadAd() {
		adView = (AdView) this.findViewById(R.id.adView_mainActivity);
		adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("A9710B77D93E75B19DAAB6609CF63E88").build();
		adView.setAdListener(new MyAdListene(this) {

			@Override
			public void onAdLoaded() {
				FrameLayout fm = (FrameLayout) findViewById(R.id.frame_adview);
				fm.setVisibility(View.VISIBLE);
				fm.startAnimation(AnimationUtils
						.makeInChildBottomAnimation(adView.getContext()));

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// try again if failed
				adView.loadAd(adRequest);
			}

		});

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		adView.destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		adView.pause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();

	}

}
