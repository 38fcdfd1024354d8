/*
 * Writes the SDK proxy's data points to the Android log under the tag SdkTool.
 */
package com.mellario.sdkproxy.net;

import android.app.Activity;
import android.util.Log;

public class SdkTool {
	/**
	 * Records a data point of the SDK proxy: the event and its values, to the Android log.
	 */
	public static void setDataPoint(Activity a, String event, String... values) {
		StringBuilder sb = new StringBuilder(event);
		// Each value gets a '|' before it: event sdkProxy_checkUpdate with value "0" logs
		// sdkProxy_checkUpdate|0, and with no values the event is logged alone.
		for (String value : values)
			sb.append('|').append(value);
		Log.i("SdkTool", sb.toString());
	}
}
