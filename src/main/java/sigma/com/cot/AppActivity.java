/*
 * Main activity: starts the ad manager once the base activity is created, and turns native event
 * codes into ad actions on the UI thread.
 */
package sigma.com.cot;

import android.os.Bundle;

import org.cocos2dx.lib.SigmaActivity;
import org.cocos2dx.obf.NativeUtilObf;

@SuppressWarnings("deprecation")
public class AppActivity extends SigmaActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        FireBaseAds.getInstance().initAdmob();
	}

	@Override
	public void onCppEvent(final int code, final String data) {
		runOnUiThread(new Runnable() {
			public void run() {
				switch (code) {
				case NativeUtilObf.KEY_HIDE_BANNER:
					FireBaseAds.getInstance().hideBanner();
					break;
				case NativeUtilObf.KEY_SHOW_BANNER:
					FireBaseAds.getInstance().showTopBanner();
					break;
				case NativeUtilObf.KEY_SHOW_VIDEO:					
					// data must be a decimal reward id; a non-numeric string throws
					// NumberFormatException on the UI thread. Codes without a case are ignored.
					FireBaseAds.getInstance().showRewardedVideo(Integer.parseInt(data));
					break;
				case NativeUtilObf.KEY_SHOW_BILLBOARD:
					FireBaseAds.getInstance().showBillBoard();
					break;
				}
			}
		});
	}
}
