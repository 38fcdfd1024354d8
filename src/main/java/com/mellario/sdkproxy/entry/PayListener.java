/*
 * Reports pay results to the caller's listener through Callback, matched by method name and
 * argument count. The int code is boxed to Integer on the way.
 */
package com.mellario.sdkproxy.entry;

/**
 * The caller's pay listener, of the caller's own class, called by its method names.
 */
class PayListener {
	private final Object listener;

	PayListener(Object listener) {
		this.listener = listener;
	}

	void onPaySuccess(Object order) {
		Callback.call(listener, "onPaySuccess", order);
	}

	void onPayFailure(int code, String message) {
		Callback.call(listener, "onPayFailure", code, message);
	}
}
