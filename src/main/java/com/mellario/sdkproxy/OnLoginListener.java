/*
 * The two outcomes a login reports: the user's identifiers and token, or a failure code with a
 * message.
 */
package com.mellario.sdkproxy;

public interface OnLoginListener {
	void onLoginSuccess(String id, String userName, String nickName, String token);

	void onLoginFailure(int code, String msg);
}
