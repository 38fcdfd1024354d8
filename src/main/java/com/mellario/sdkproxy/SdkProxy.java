/*
 * A static facade over one SdkProxyEntry. Every method forwards its arguments unchanged, so the
 * entry sees the activity's lifecycle only if the activity passes on each of onCreate, onResume,
 * onPause and onDestroy itself.
 */
package com.mellario.sdkproxy;

import android.app.Activity;
import android.content.res.Configuration;

import com.mellario.sdkproxy.entry.SdkProxyEntry;

/**
 * The app's calls into the payment SDK, forwarded to the SDK's entry.
 */
public class SdkProxy {
	/**
	 * Created when the class loads and shared by every caller. It is not final and is
	 * package-private, so code in this package can replace it.
	 */
	static SdkProxyEntry entry = new SdkProxyEntry();

	public static void init(Activity a) {
		entry.init(a);
	}

	public static void login(Activity a, OnLoginListener listener) {
		entry.login(a, listener);
	}

	public static void onCreate(Activity a) {
		entry.onCreate(a);
	}

	public static void onResume(Activity a) {
		entry.onResume(a);
	}

	public static void onPause(Activity a) {
		entry.onPause(a);
	}

	public static void onDestroy() {
		entry.onDestroy();
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		entry.onConfigurationChanged(newConfig);
	}

	public static void release(Activity a) {
		entry.release(a);
	}

	public static void checkUpdate(Activity a) {
		entry.checkUpdate(a);
	}

	public static void activeReport(Activity a) {
		entry.activeReport(a);
	}
}
