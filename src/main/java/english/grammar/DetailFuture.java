/*
 * Shows one lesson page from the bundled HTML assets in a zoomable WebView, with a banner ad below
 * it. The page is chosen by the integer "index" extra of the starting intent. onCreate starts the
 * ad first, then builds a table of asset paths and loads the entry at that index. The AdView found
 * by LoadAd is then used by onPause, onResume and onDestroy, so LoadAd must run in onCreate before
 * any of them.
 */
package english.grammar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmevan.nguphaptienganh.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import english.grammar.ad.MyAdListene;

public class DetailFuture extends Activity {
	private TextView textView1, textView2;
	AdView adView;
	AdRequest adRequest;
	/**
	 * Slot in the path table to show. It stays 0, the first page, when the intent has no extras,
	 * and Bundle.getInt also gives 0 when the key is missing.
	 */
	private int value = 0;

	@SuppressLint("NewApi")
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

		// There are thirty slots: 0–14 follow the basic_N pattern, 15–26 are listed by hand
		// because the file numbers skip, and 27–29 stay null.
		String[] urs = new String[30];
		String ur1 = "file:///android_asset/Grammar/coban/basic_";
		for (int i = 0; i < 15; i++) {
			urs[i] = ur1 + (i + 1) + ".htm";
		}
		urs[15] = "file:///android_asset/Grammar/coban/basic_17.htm";
		urs[16] = "file:///android_asset/Grammar/coban/basic_18.htm";
		urs[17] = "file:///android_asset/Grammar/coban/basic_20.htm";
		urs[18] = "file:///android_asset/Grammar/coban/basic_22.htm";
		urs[19] = "file:///android_asset/Grammar/coban/basic_23.htm";
		urs[20] = "file:///android_asset/Grammar/coban/basic_24.htm";
		urs[21] = "file:///android_asset/Grammar/coban/basic_26.htm";
		urs[22] = "file:///android_asset/Grammar/coban/basic_28.htm";
		urs[23] = "file:///android_asset/Grammar/coban/basic_29.htm";
		urs[24] = "file:///android_asset/Grammar/coban/basic_30.htm";
		urs[25] = "file:///android_asset/Grammar/coban/basic_32.htm";
		urs[26] = "file:///android_asset/Grammar/coban/basic_33.htm";
		// Only the slot equal to value is loaded; for example, value 16 loads basic_18.htm, and a
		// value outside 0–29 matches no slot.
		for (int i = 0; i < urs.length; i++) {
			if (i == value) {
				webView.loadUrl(urs[i]);
			}
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action-bar up arrow enabled in onCreate behaves like the back button.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * The frame holding the ad is shown, with a slide-in from the bottom, only once an ad has
	 * loaded. A failed load sends the same request again.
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
