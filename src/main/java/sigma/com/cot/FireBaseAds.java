/*
 * A lazily created singleton owns all ad views inside one transparent full-screen layer attached
 * to the activity's root layout. initAdmob must run before the show methods, because it creates
 * the interstitial and rewarded-video objects they use. Banners are cached by ad unit id. Ad
 * results go back to native code through NativeUtil.fromNative: video loaded, video completion as
 * JSON, and interstitial closed.
 */
package sigma.com.cot;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.HashMap;
import java.util.Set;

import org.cocos2dx.keep.NativeUtil;
import org.cocos2dx.obf.NativeUtilObf;
import org.json.JSONException;
import org.json.JSONObject;

public class FireBaseAds {
	/**
	 * getInstance is unsynchronized, and the constructor creates and attaches views, so the first
	 * call belongs on the UI thread.
	 */
	private static FireBaseAds _instance = null;

	InterstitialAd mInterstitialAd;
	HashMap<String, AdView> _bannerMap = new HashMap<String, AdView>();

	private RewardedVideoAd mRewardedVideoAd;
	private int currentRewardId;
	private  RelativeLayout mNativeAdsLayout = null;

    /**
     * Transparent container over the game view; every banner and the native-ad layout are its
     * children.
     */
    RelativeLayout _mainParent;

	FireBaseAds() {
        _mainParent = new RelativeLayout(AppActivity.getInstance());
        _mainParent.setBackgroundColor(Color.TRANSPARENT);
        AppActivity.getInstance().getRootLayout().addView(_mainParent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public static FireBaseAds getInstance() {
		if (_instance == null)
			_instance = new FireBaseAds();
		return _instance;
	}

	public void initAdmob() {
		MobileAds.initialize(AppActivity.getInstance(), AppActivity.getInstance().getString(R.string.firebase_app_id));

		mInterstitialAd = new InterstitialAd(AppActivity.getInstance());
		mInterstitialAd.setAdUnitId(AppActivity.getInstance().getString(R.string.firebase_billboard_id));

		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				// Closing reloads the interstitial so the next showBillBoard can show it, then
				// signals native code with KEY_SHOW_BILLBOARD and empty data.
				requestNewInterstitial();
				NativeUtil.fromNative(NativeUtilObf.KEY_SHOW_BILLBOARD, "");
			}
		});

		requestNewInterstitial();

		// Get an instance of the mobile ads AdMob rewarded video.
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(AppActivity.getInstance());
		mRewardedVideoAd.loadAd(AppActivity.getInstance().getString(R.string.firebase_reward_id), new AdRequest.Builder().build());
		mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewardedVideoAdLoaded() {
				NativeUtil.fromNative(NativeUtilObf.KEY_VIDEO_LOADED, "");
			}

			@Override
			public void onRewardedVideoAdOpened() {
			}

			@Override
			public void onRewardedVideoStarted() {
			}

			@Override
			public void onRewardedVideoAdClosed() {
				// Reloading on close keeps a rewarded video preloading for the next request.
				mRewardedVideoAd.loadAd(AppActivity.getInstance().getString(R.string.firebase_reward_id), new AdRequest.Builder().build());
			}

			@Override
			public void onRewarded(RewardItem rewardItem) {
				// Success payload, for example with currentRewardId 7:
				// {"id":7,"done":true,"ec":0}. The id is the one recorded by the latest
				// showRewardedVideo call.
				JSONObject json = new JSONObject();
				try {
					json.put("id", currentRewardId);
					json.put("done", true);
					json.put("ec", 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				NativeUtil.fromNative(NativeUtilObf.KEY_VIDEO_COMPLETE, json.toString());
			}

			@Override
			public void onRewardedVideoAdLeftApplication() {
			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int i) {
			}
		});	
	}

   public void showRewardedVideo(int id) {
		{
			if (mRewardedVideoAd.isLoaded()) {
				mRewardedVideoAd.show();
				currentRewardId = id;
			} else {
				// With no video loaded, native code gets {"ec":1} without an id right away,
				// instead of waiting for a callback.
				JSONObject json = new JSONObject();
				try {
					json.put("ec", 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				NativeUtil.fromNative(NativeUtilObf.KEY_VIDEO_COMPLETE, json.toString());
			}
		}
	}

	public void showTopBanner() {
		System.out.println("showTopBanner");
		showBanner(AppActivity.getInstance().getString(R.string.firebase_banner_id));
	}

	public void showBanner(String adUnitId) {
		System.out.println("showBanner : "+adUnitId);
		requestNewBanner(adUnitId);
		// After the banner for adUnitId exists, only its view is made visible and every other
		// cached banner is hidden.
		Set<String> keyMap = _bannerMap.keySet();
		for (String key : keyMap)
			_bannerMap.get(key).setVisibility((key.equals(adUnitId)) ? View.VISIBLE : View.GONE);
	}

	public void hideBanner() {
		Set<String> keyMap = _bannerMap.keySet();
		for (String key : keyMap)
			_bannerMap.get(key).setVisibility(View.GONE);
	}

	public void showBillBoard() {
		if (mInterstitialAd.isLoaded())
			mInterstitialAd.show();
	}

	public void requestNewBanner(String adUnitId) {
		// A known unit id reuses its existing AdView without reloading it.
		if (!_bannerMap.containsKey(adUnitId)) {
			AdView adView = new AdView(AppActivity.getInstance());
			adView.setAdUnitId(adUnitId);
			adView.setAdSize(AdSize.SMART_BANNER);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.setAdListener(new AdListener() {

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					System.out.println("showTopBanner onAdFailedToLoad");
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					System.out.println("showTopBanner onAdLoaded");
				}

			});
			adView.loadAd(adRequest);

			_mainParent.addView(adView);
			_bannerMap.put(adUnitId, adView);

            // Layout params exist only after addView into the RelativeLayout parent, so the cast
            // and placement rules must follow it.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adView.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

			adView.setLayoutParams(params);
		}
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	public void showNativeAds(float x, float y, float width, float height, boolean contentAds, String adsUnitId)
	{
		_mainParent.bringToFront();

		if ( mNativeAdsLayout == null ) {
			mNativeAdsLayout = new RelativeLayout(AppActivity.getInstance());
			_mainParent.addView(mNativeAdsLayout, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mNativeAdsLayout.bringToFront();
		}

		// Each call clears the previous native ad before building a new one at the new bounds.
		mNativeAdsLayout.removeAllViews();
		mNativeAdsLayout.setVisibility(View.VISIBLE);

		// Margins place the layout at (x, y) inside the parent; fractional coordinates are
		// truncated by the int casts.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mNativeAdsLayout.getLayoutParams();
		params.leftMargin = (int) x;
		params.topMargin = (int) y;

		params.width = (int) width;
		params.height = (int) height;

		mNativeAdsLayout.setLayoutParams(params);

		// The ad view is created 100 ms later, after the new layout params have been applied;
		// width and height are reused as the ad size.
		mNativeAdsLayout.postDelayed(new Runnable() {

			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				NativeExpressAdView adView = new NativeExpressAdView(AppActivity.getInstance());
				adView.setAdSize(new AdSize((int) width, (int) height));
				adView.setAdUnitId(adsUnitId);

				mNativeAdsLayout.addView(adView);

				adView.setAdListener(new AdListener() {

					@Override
					public void onAdOpened() {
						super.onAdOpened();
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
					}

					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
					}
				});

				adView.loadAd(new AdRequest.Builder().build());
			}
		}, 100);
	}

	public void hideNativeAds() {
		if (mNativeAdsLayout != null)
			mNativeAdsLayout.setVisibility(View.GONE);
 	}

	private void requestNewNativeAds(boolean contentAds, String adsUnitId) {
		if (mNativeAdsLayout == null) {
			mNativeAdsLayout = new RelativeLayout(AppActivity.getInstance());
            _mainParent.addView(mNativeAdsLayout, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		}

		// contentAds true requests content ads only; false requests app-install ads only.
		refreshAd(!contentAds, contentAds, adsUnitId);
	}

	private void refreshAd(boolean requestAppInstallAds, boolean requestContentAds, String adsUnitId) {
	}

	private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
	}

	private void populateContentAdView(NativeContentAd nativeContentAd, NativeContentAdView adView) {
	}	
}
