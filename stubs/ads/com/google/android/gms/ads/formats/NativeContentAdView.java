// Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt here): the view that shows a NativeContentAd.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeContentAdView extends FrameLayout {
	public NativeContentAdView(Context context) {
		super(context);
	}
}
