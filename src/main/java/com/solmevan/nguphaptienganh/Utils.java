package com.solmevan.nguphaptienganh;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Utils {

	/**
	 * Creates an interstitial ad and starts loading it; callers show it only once isLoaded().
	 */
	public static InterstitialAd loadInterstitialAd(Context context) {
		InterstitialAd interstitialAd = new InterstitialAd(context);
		interstitialAd.loadAd(new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("A9062526F01A4425BD48E2AE40A07D7E").build());
		return interstitialAd;
	}
}
