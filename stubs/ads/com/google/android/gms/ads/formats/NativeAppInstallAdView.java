// Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt here): the view that shows a NativeAppInstallAd.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAppInstallAdView extends FrameLayout {
	public NativeAppInstallAdView(Context context) {
		super(context);
	}
}
