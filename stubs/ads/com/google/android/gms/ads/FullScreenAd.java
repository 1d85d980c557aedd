// Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt here): what a full-screen ad shares. A load reports loaded
// later, on the main looper; show() of a loaded ad plays it later, and it is not loaded again until the next load.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean loaded;

	protected abstract void onLoaded();

	protected abstract void play();

	protected void load() {
		main.post(() -> {
			loaded = true;
			onLoaded();
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		main.post(this::play);
	}
}
