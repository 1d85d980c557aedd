/*
 * Bridges native C++ and Java: calls from C++ are replayed on the UI thread into NativeUtilObf,
 * data lookups pass straight through, and fromNative sends events back into native code.
 */
package org.cocos2dx.keep;

import org.cocos2dx.lib.SigmaActivity;
import org.cocos2dx.obf.NativeUtilObf;

public class NativeUtil
{
    public static void fromCpp(final int code, final String data) {
        SigmaActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                // Any Throwable from the handler is printed and swallowed, so a failing Java
                // handler cannot end the UI-thread loop.
                try {
                    NativeUtilObf.fromCpp(code, data);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    public static String getNativeData(int code) {
        return NativeUtilObf.getNativeData(code);
    }

    public native static void fromNative(int code, String data);
}
