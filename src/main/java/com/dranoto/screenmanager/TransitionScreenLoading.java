/*
 * Ends the transition on the first frame after the target screen reports its loading finished, and
 * the director then switches to that screen.
 */
package com.dranoto.screenmanager;

public class TransitionScreenLoading extends TransitionScreen {
	public TransitionScreenLoading(float time, ScreenIM s) {
		super(time, s);
		
	}

	public void willShow() {
		super.willShow();
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		if (inScreen.isScreenLoadingFinish()) {
			finish();
		}
	}	
}
