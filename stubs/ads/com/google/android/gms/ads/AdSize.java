// Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt here): the size of an ad view, in dp; -1 is the full width, -2 the height that fits.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize(-1, -2);

	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
