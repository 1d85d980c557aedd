// Stand-in for the C++ game's side of NativeUtil (the native library is not here): a Robolectric shadow,
// registered in src/test/resources/robolectric.properties, whose fromNative prints and keeps what the game receives.
package org.cocos2dx.keep;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeUtil.class)
public class ShadowNativeUtil {
	// what the game received, "<code> <data>" each
	public static final List<String> received = new ArrayList<>();

	@Implementation
	protected static void fromNative(int code, String data) {
		System.out.println("game received: " + code + " " + data);
		received.add(code + " " + data);
	}
}
