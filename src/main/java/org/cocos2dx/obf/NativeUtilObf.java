/*
 * Defines the integer codes shared with C++ and routes them. init derives a device identifier and
 * caches it alongside the package name, and getNativeData serves those cached strings by code.
 * fromCpp sends codes -4 through -8 to the activity's onCppEvent and handles the fan-page code
 * itself on the UI thread. init has to run before getNativeData, because an absent code makes the
 * Hashtable lookup return null.
 */
package org.cocos2dx.obf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.util.Hashtable;
import java.util.UUID;

import org.cocos2dx.lib.SigmaActivity;

public class NativeUtilObf
{
	// C++ to Java -------------------------------------------------------------
	public static final int KEY_SHOW_VIDEO = -5;
	public static final int KEY_SHOW_BANNER = -6;
	public static final int KEY_HIDE_BANNER = -7;
	public static final int KEY_SHOW_BILLBOARD = -8;

	// Events exchanged with C++ -----------------------------------------------
	public static final int KEY_VIDEO_COMPLETE = -4;
	public static final int KEY_VIDEO_LOADED = -9;
	public static final int KEY_SHOW_FANPAGE = -10;

	// Java data -------------------------------------------------------------
	public static final int KEY_GET_DEVICEID = -1;
	public static final int KEY_GET_DTID = -2;
	public static final int KEY_GET_PACKAGE = -3;


	/**
	 * Filled by init and read by getNativeData; Hashtable methods are synchronized, so
	 * native-thread reads and UI-thread writes do not interleave inside a call.
	 */
	private static Hashtable<Integer, String> _datas = new Hashtable<Integer, String>();

	// C++ to Java -------------------------------------------------------------
	private static final int KEY_START_VIDEO = -4;
	private static final int KEY_END_VIDEO = -8;


	public static void init() {
		// The derived UUID is stored in prefs, so the MAC/Android-ID derivation runs only when no
		// value has been saved yet.
		SharedPreferences sharedPrefs = SigmaActivity.getInstance().getSharedPreferences("androidid", Context.MODE_PRIVATE);
		String uniqueID = sharedPrefs.getString("androidid", null);

		if (uniqueID == null) {
			WifiManager wm = (WifiManager) SigmaActivity.getInstance().getSystemService(Context.WIFI_SERVICE);
			WifiInfo wInfo = wm.getConnectionInfo();
			String macAddress = String.valueOf(wInfo.getMacAddress());
			String androidId = String.valueOf(Settings.Secure.getString(SigmaActivity.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));
			// The UUID's high and low halves are the two strings' 32-bit hash codes widened to
			// long; String.valueOf turns a null MAC or Android ID into "null", so hashCode never
			// sees null.
			UUID deviceUuid = new UUID(androidId.hashCode(), macAddress.hashCode());

			uniqueID = deviceUuid.toString();
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putString("androidid", uniqueID);
			editor.commit();
		}

		// getData keyed by package name returns a previously persisted value when one exists and
		// only falls back to uniqueID otherwise, so the exposed device id can differ from
		// uniqueID.
		_datas.put(KEY_GET_DEVICEID, PrivateSupport.getData(SigmaActivity.getInstance().getPackageName(), uniqueID));
		_datas.put(KEY_GET_PACKAGE, SigmaActivity.getInstance().getPackageName());
	}

	public static void openLike(Context context, String id) {
		if (context instanceof Activity) {
			Activity act = (Activity) context;

			Intent i = null;

			try {
				// getPackageInfo throws when the Facebook app is not installed, which selects the
				// web URL in the catch block instead of the app deep link.
				act.getPackageManager().getPackageInfo("com.facebook.katana", 0);
				i = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + id));

			} catch (Exception e) {
				i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + id));
			}

			act.startActivityForResult(i, 999);
		}
	}


	public static void fromCpp(final int code, final String data)
	{
		// Example: -5 satisfies -4 >= -5 >= -8 and goes straight to onCppEvent; -10 falls outside
		// and opens the fan page on the UI thread; any other code is dropped by the switch.
		if (code <= KEY_START_VIDEO && code >= KEY_END_VIDEO) {
			SigmaActivity.getInstance().onCppEvent(code, data);

		} else {
			SigmaActivity.getInstance().runOnUiThread(new Runnable() {
				public void run() {
					switch (code) {
						case KEY_SHOW_FANPAGE: {
							openLike(SigmaActivity.getInstance(), data);
						} break;
					}
				}
			});
		}
	}

	public static String getNativeData(int code) {
		return _datas.get(code);
	}
}
