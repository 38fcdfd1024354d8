/*
 * Calls the no-argument onInitSuccess on a listener of any class through Callback, so the listener
 * needs no shared interface.
 */
package com.mellario.sdkproxy.entry;

/**
 * The caller's init listener, of the caller's own class, called by its method name.
 */
class InitListener {
	private final Object listener;

	InitListener(Object listener) {
		this.listener = listener;
	}

	void onInitSuccess() {
		Callback.call(listener, "onInitSuccess");
	}
}
