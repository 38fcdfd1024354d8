/*
 * Defines what an SDK's entry must do. Login, pay, the user-center and forum entries, and the
 * lifecycle hooks are abstract. The one-argument init does nothing, and checkUpdate and
 * activeReport only log a data point through SdkTool unless a subclass overrides them. Listener
 * and order parameters are typed Object, so each SDK passes its own classes.
 */
package com.mellario.sdkproxy.entry;

import android.app.Activity;
import android.content.res.Configuration;

import com.mellario.sdkproxy.net.SdkTool;

/**
 * What an SDK's entry does for SdkProxy; the entry of each SDK fills in the rest.
 */
public abstract class SdkProxyEntryBase {

	public void init(Activity a) {
	}

	public abstract void init(Activity a, Object initListener);

	public abstract void login(Activity a, Object loginListener);

	public abstract void pay(Activity a, Object order, Object payListener);

	public abstract void release(Activity a);

	public abstract void enterUserCenter(Activity a, Object orderObj);

	public abstract void enterGameForum(Activity a, Object orderObj);

	public abstract void onConfigurationChanged(Configuration newConfig);

	public abstract void onCreate(Activity activity);

	public abstract void onDestroy();

	public abstract void onPause(Activity activity);

	public abstract void onResume(Activity activity);

	public void checkUpdate(Activity a) {
		SdkTool.setDataPoint(a, "sdkProxy_checkUpdate", "0");
	}

	public void activeReport(Activity a) {
		SdkTool.setDataPoint(a, "sdkProxy_activeReport", "0");
	}
}
