// Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt here): a native ad's assets (none are used).
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd {
}
