/*
 * Shows one bundled lesson from the Grammar/basic folder in a zoomable WebView, picked by the
 * intent's integer "index" extra, which defaults to 0; the action-bar up arrow acts as back.
 */
package english.grammar;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.solmevan.nguphaptienganh.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class DetailPast extends Activity {

	AdRequest adRequest;
	AdView adView;
	private int value = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			value = extras.getInt("index");
		}

		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setBuiltInZoomControls(true);
		String urls = "file:///android_asset/Grammar/basic/";
		String[] arrStrings = new String[51];

		// Slots 0–49 map to 1.htm–50.htm, so index 0 loads 1.htm; slot 50 stays null, and an index
		// outside 0–50 loads nothing.
		for (int i = 0; i < 50; i++) {
			arrStrings[i] = urls + (i + 1) + ".htm";

		}
		for (int i = 0; i < arrStrings.length; i++) {
			if (i == value) {
				webView.loadUrl(arrStrings[i]);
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

}
