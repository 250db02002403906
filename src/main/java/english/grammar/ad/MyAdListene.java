/*
 * Ad listener whose callbacks each do nothing. The detail screens subclass it anonymously and
 * override only loading and load-failure handling.
 */
package english.grammar.ad;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class MyAdListene extends AdListener {
	private Context mContext;

	public MyAdListene(Context context) {
		mContext = context;
	}

	@Override
	public void onAdClosed() {

	}

	@Override
	public void onAdLoaded() {

	}

	@Override
	public void onAdLeftApplication() {
	}

	@Override
	public void onAdOpened() {

	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		switch (errorCode) {
		default:
			break;
		}
	}
}
