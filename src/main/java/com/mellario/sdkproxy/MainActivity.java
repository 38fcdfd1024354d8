/*
 * Starts the SDK proxy when the activity is created: it shows the layout, initializes SdkProxy,
 * then requests login with callbacks that ignore both success and failure.
 */
package com.mellario.sdkproxy;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		SdkProxy.init(this);
		SdkProxy.login(this, new OnLoginListener() {

			@Override
			public void onLoginSuccess(String id, String userName,
					String nickName, String token) {
				
			}
			@Override
			public void onLoginFailure(int code, String msg) {
				
			}});
	}
}
