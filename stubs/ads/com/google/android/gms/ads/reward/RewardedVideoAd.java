// Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt here): a rewarded video, which opens, starts, rewards, then closes.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class RewardedVideoAd extends FullScreenAd {
	private RewardedVideoAdListener listener;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		load();
	}

	@Override
	protected void onLoaded() {
		listener.onRewardedVideoAdLoaded();
	}

	@Override
	protected void play() {
		listener.onRewardedVideoAdOpened();
		listener.onRewardedVideoStarted();
		listener.onRewarded(new RewardItem() {});
		listener.onRewardedVideoAdClosed();
	}
}
