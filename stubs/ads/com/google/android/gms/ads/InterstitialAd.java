// Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt here): a full-screen ad, which opens, then closes.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd {
	private AdListener adListener = new AdListener() {};

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		load();
	}

	@Override
	protected void onLoaded() {
		adListener.onAdLoaded();
	}

	@Override
	protected void play() {
		adListener.onAdOpened();
		adListener.onAdClosed();
	}
}
