/*
 * Hosts the app's full-screen activity. onCreate stores the instance in a static for getInstance
 * and installs an empty FrameLayout as the whole content view for getRootLayout. It then calls
 * NativeUtilObf.init.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cocos2dx.obf.NativeUtilObf;

public class SigmaActivity extends Activity
{
	/**
	 * Null until the first onCreate; each later onCreate replaces it.
	 */
	private static SigmaActivity _instance = null;

	private FrameLayout _rootLayout;

	public static SigmaActivity getInstance() {
		return _instance;
	}

	public ViewGroup getRootLayout() {
		return _rootLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_instance = this;

		_rootLayout = new FrameLayout(this);
		setContentView(_rootLayout);

		// Runs last, so the root layout already exists when init runs.
		NativeUtilObf.init();
	}

	// Events of the game that the app handles: AppActivity overrides it.
	public void onCppEvent(final int code, final String data) {
	}
}
