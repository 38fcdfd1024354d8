/*
 * Stand-in for the payment SDK's lifecycle object: it only records the calls it gets to the
 * Android log.
 */
package com.mellario.freesky;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

public class FreeSkySdk {
	private static final FreeSkySdk instance = new FreeSkySdk();

	public static FreeSkySdk getInstance() {
		return instance;
	}

	public void onCreate(Activity activity) {
		Log.i("FreeSkySdk", "onCreate");
	}

	public void onResume(Activity activity) {
		Log.i("FreeSkySdk", "onResume");
	}

	public void onPause(Activity activity) {
		Log.i("FreeSkySdk", "onPause");
	}

	public void onDestroy() {
		Log.i("FreeSkySdk", "onDestroy");
	}

	public void onConfigurationChanged(Configuration newConfig) {
		Log.i("FreeSkySdk", "onConfigurationChanged");
	}
}
