// Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt here): the view of a native express ad.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends BaseAdView {
	public NativeExpressAdView(Context context) {
		super(context);
	}
}
