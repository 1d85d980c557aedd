/*
 * Drives AppActivity under Robolectric the way the game's side would. Calls go in through
 * NativeUtil.fromCpp and getNativeData, and what the app sends back is read from
 * ShadowNativeUtil.received as "<code> <data>" strings. Each test begins with ANDROID_ID set and a
 * freshly started activity. Ad results arrive through tasks posted to the main looper, so tests
 * call idle() or idleFor before checking what was received or placed on screen.
 */
package sigma.com.cot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.cocos2dx.keep.NativeUtil;
import org.cocos2dx.keep.ShadowNativeUtil;
import org.cocos2dx.obf.MD5Hash;
import org.cocos2dx.obf.NativeUtilObf;
import org.cocos2dx.obf.PrivateSupport;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	/**
	 * Shared and static: it is cleared at each start, and again before a test's own calls because
	 * setUp's start already added an entry.
	 */
	private static final List<String> received = ShadowNativeUtil.received;
	private AppActivity activity;

	@Before
	public void setUp() {
		// Set before the activity starts so the device id is derived from this value, which
		// deviceIdIsMadeFromAndroidIdAndMac relies on.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
		activity = start(AppActivity.class);
	}

	// Android starts the app as a new process: the app's statics are as a new process has them.
	private static <T extends AppActivity> T start(Class<T> type) {
		ReflectionHelpers.setStaticField(FireBaseAds.class, "_instance", null);
		ReflectionHelpers.setStaticField(PrivateSupport.class, "data", "");
		ReflectionHelpers.<List<?>>getStaticField(PrivateSupport.class, "chanels").clear();
		// Clearing it here means a test sees only what this start and its own calls sent.
		received.clear();
		return Robolectric.setupActivity(type);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first: it takes the view itself when it matches, then every descendant, so views
	 * nested in layers are found.
	 */
	private static <T extends View> List<T> find(View view, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(view))
			found.add(type.cast(view));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				found.addAll(find(((ViewGroup) view).getChildAt(i), type));
		return found;
	}

	@Test
	public void startPutsTheAdLayerInTheRootLayoutAndGivesNativeData() {
		ViewGroup root = activity.getRootLayout();
		// The root layout from SigmaActivity.onCreate must be the content view's first child, and
		// its own first child the RelativeLayout ad layer.
		assertSame(root, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(root.getChildAt(0) instanceof RelativeLayout);
		// Exactly one entry by the time setupActivity returns: the video-loaded key with empty
		// data, hence the trailing space.
		assertEquals(Arrays.asList(NativeUtilObf.KEY_VIDEO_LOADED + " "), received);
		assertEquals("sigma.com.cot", NativeUtil.getNativeData(NativeUtilObf.KEY_GET_PACKAGE));
		// 36 is the length of a UUID string: 32 hex digits plus four hyphens.
		assertEquals(36, NativeUtil.getNativeData(NativeUtilObf.KEY_GET_DEVICEID).length());
	}

	@Test
	public void deviceIdIsMadeFromAndroidIdAndMac() {
		String mac = ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		// UUID(long, long) widens each int hashCode with sign extension, and String.valueOf turns
		// a null MAC into "null" rather than throwing.
		assertEquals(new UUID("android-id-1".hashCode(), String.valueOf(mac).hashCode()).toString(),
				NativeUtil.getNativeData(NativeUtilObf.KEY_GET_DEVICEID));
	}

	@Test
	public void deviceIdSurvivesARestartWithOneStoreLostAndOneEdited() {
		String id = NativeUtil.getNativeData(NativeUtilObf.KEY_GET_DEVICEID);
		// The name is a dot plus the 32-digit MD5 of the package name; the lines below use it as a
		// file name, a preferences name and a key.
		String store = "." + MD5Hash.hashString("sigma.com.cot");
		activity.deleteFile(store);
		SharedPreferences prefs = activity.getSharedPreferences(store, Context.MODE_PRIVATE);
		char[] edited = prefs.getString(store, "").toCharArray();
		// Always changes the character: 'A' becomes 'B' and anything else becomes 'A'. The stored
		// string must have more than 50 characters, or this throws.
		edited[50] = edited[50] == 'A' ? 'B' : 'A';
		prefs.edit().putString(store, new String(edited)).commit();
		activity.getSharedPreferences("androidid", Context.MODE_PRIVATE).edit().clear().commit();
		// A new ANDROID_ID would give a different derived id, so the assertion below passes only
		// if the id comes back from the stores that are left.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-2");

		start(AppActivity.class);

		assertEquals(id, NativeUtil.getNativeData(NativeUtilObf.KEY_GET_DEVICEID));
	}

	@Test
	public void rewardedVideoRewardsTheGivenIdThenLoadsAgain() {
		received.clear();
		// The data "7" is echoed back as "id":7 in the reward message.
		NativeUtil.fromCpp(NativeUtilObf.KEY_SHOW_VIDEO, "7");
		// The video plays only in a posted task, so nothing is received until this runs.
		idle();
		assertEquals(Arrays.asList("-4 {\"id\":7,\"done\":true,\"ec\":0}", "-9 "), received);
	}

	@Test
	public void rewardedVideoNotLoadedAnswersAnError() {
		received.clear();
		NativeUtil.fromCpp(NativeUtilObf.KEY_SHOW_VIDEO, "7");
		// The first show has already taken the loaded flag and its play is still queued, so this
		// second show finds nothing loaded. Because the looper is not idled, the error is the only
		// entry.
		NativeUtil.fromCpp(NativeUtilObf.KEY_SHOW_VIDEO, "8");
		assertEquals(Arrays.asList("-4 {\"ec\":1}"), received);
	}

	@Test
	public void bannerShowsOneViewAtTheTopCentreAndHides() {
		NativeUtil.fromCpp(NativeUtilObf.KEY_SHOW_BANNER, "");
		// Showing again must not add a second banner.
		NativeUtil.fromCpp(NativeUtilObf.KEY_SHOW_BANNER, "");
		List<AdView> banners = find(activity.getRootLayout(), AdView.class);
		assertEquals(1, banners.size());
		AdView banner = banners.get(0);
		assertEquals(activity.getString(R.string.firebase_banner_id), banner.getAdUnitId());
		assertTrue(banner.isShown());
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);

		NativeUtil.fromCpp(NativeUtilObf.KEY_HIDE_BANNER, "");
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void billboardShowsWhenLoadedAndLoadsAnotherOnClose() {
		received.clear();
		NativeUtil.fromCpp(NativeUtilObf.KEY_SHOW_BILLBOARD, "");
		// Without an idle in between, the second show finds no billboard ready, so only one -8
		// entry follows.
		NativeUtil.fromCpp(NativeUtilObf.KEY_SHOW_BILLBOARD, "");
		idle();
		assertEquals(Arrays.asList("-8 "), received);

		// An entry here requires a billboard to be loaded again after the first one closed.
		NativeUtil.fromCpp(NativeUtilObf.KEY_SHOW_BILLBOARD, "");
		idle();
		assertEquals(Arrays.asList("-8 ", "-8 "), received);
	}

	@Test
	public void fanPageOpensTheFacebookAppOrElseTheWebPage() {
		NativeUtil.fromCpp(NativeUtilObf.KEY_SHOW_FANPAGE, "mypage");
		IntentForResult web = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("https://www.facebook.com/mypage", web.intent.getDataString());
		// 999 is the request code passed with startActivityForResult.
		assertEquals(999, web.requestCode);

		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(activity.getPackageManager()).installPackage(facebook);
		NativeUtil.fromCpp(NativeUtilObf.KEY_SHOW_FANPAGE, "mypage");
		assertEquals("fb://page/mypage", shadowOf(activity).getNextStartedActivityForResult().intent.getDataString());
	}

	public static class RoutedActivity extends AppActivity {
		final List<Integer> cppEvents = new ArrayList<>();

		@Override
		public void onCppEvent(int code, String data) {
			cppEvents.add(code);
			super.onCppEvent(code, data);
		}
	}

	@Test
	public void fromCppRoutesCodesMinus4ToMinus8ToTheActivityAndTheFanPageOnTheUiThread() {
		RoutedActivity routed = start(RoutedActivity.class);
		// Only -4 through -8 may reach onCppEvent; -3, -9, -11 and 0 must not, and none of these
		// codes may start an activity.
		for (int code : new int[] { -3, -4, -5, -6, -7, -8, -9, -11, 0 })
			NativeUtil.fromCpp(code, "1");
		assertEquals(Arrays.asList(-4, -5, -6, -7, -8), routed.cppEvents);
		assertNull(shadowOf(routed).getNextStartedActivity());

		// The fan-page code bypasses onCppEvent but still starts an activity.
		NativeUtil.fromCpp(NativeUtilObf.KEY_SHOW_FANPAGE, "mypage");
		assertEquals(Arrays.asList(-4, -5, -6, -7, -8), routed.cppEvents);
		assertNotNull(shadowOf(routed).getNextStartedActivity());
	}

	@Test
	public void nativeAdsArePlacedThenLoadedAfter100msAndHidden() {
		FireBaseAds ads = FireBaseAds.getInstance();
		// The arguments are x, y, width and height, as the margins and size checked below show;
		// the boolean is not checked here.
		ads.showNativeAds(10, 20, 300, 250, true, "native-unit");
		RelativeLayout layout = ReflectionHelpers.getField(ads, "mNativeAdsLayout");
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		assertEquals(Arrays.asList(10, 20, 300, 250), Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
		// The layout is placed at once, but its ad view is added only by a delayed task.
		assertEquals(0, layout.getChildCount());

		// Advancing 100 ms runs that task, which adds an ad view sized 300 by 250 with the given
		// unit id.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		NativeExpressAdView adView = (NativeExpressAdView) layout.getChildAt(0);
		assertEquals("native-unit", adView.getAdUnitId());
		assertEquals(Arrays.asList(300, 250), Arrays.asList(adView.getAdSize().getWidth(), adView.getAdSize().getHeight()));

		ads.hideNativeAds();
		assertEquals(View.GONE, layout.getVisibility());
	}
}
