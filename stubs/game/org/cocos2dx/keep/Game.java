// The start: plays the C++ game's side. It launches AppActivity, makes each call of -Dcalls
// ("<code> [data]; ..."; codes -1..-3 through getNativeData, the others through fromCpp), lets the
// main looper run, and prints what came back. mvn -q test -Dtest=Game -Dcalls="-1; -3; -6; -5 7; -10 mypage"
package org.cocos2dx.keep;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.BaseAdView;

import java.time.Duration;

import org.cocos2dx.obf.NativeUtilObf;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sigma.com.cot.AppActivity;

@RunWith(RobolectricTestRunner.class)
public class Game {
	@Test
	public void play() {
		AppActivity activity = Robolectric.setupActivity(AppActivity.class);
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.trim().split("\\s+", 2);
			if (words[0].isEmpty())
				continue;
			int code = Integer.parseInt(words[0]);
			System.out.println("> " + call.trim());
			if (code >= NativeUtilObf.KEY_GET_PACKAGE) {
				System.out.println("data: " + NativeUtil.getNativeData(code));
			} else {
				NativeUtil.fromCpp(code, words.length > 1 ? words[1] : "");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null)
				System.out.println("app started: " + started.getAction() + " " + started.getData());
			printAdViews(activity.getRootLayout());
		}
	}

	private static void printAdViews(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof BaseAdView && child.isShown())
				System.out.println("on screen: " + child.getClass().getSimpleName() + " " + ((BaseAdView) child).getAdUnitId());
			else if (child instanceof ViewGroup)
				printAdViews((ViewGroup) child);
		}
	}
}
