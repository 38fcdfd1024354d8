/*
 * Listens only for flings: the anonymous adapter compares the two velocity components and calls
 * one of the handler's two page methods, and every other gesture keeps the adapter's default.
 */
package com.dranoto.myact;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Pages the handler on a horizontal fling: to the left goes to the next page, to the right to
 * the previous one. No touch is consumed, so the stages still get them.
 */
public class JackGestureDetector extends GestureDetector {

	public interface IJackPageHandler {
		void goNext();
		void goPrev();
	}

	public JackGestureDetector(final IJackPageHandler handler) {
		super(new GestureAdapter() {
			@Override
			public boolean fling(float velocityX, float velocityY, int button) {
				// A fling pages only when its horizontal speed strictly exceeds its vertical one,
				// so a mostly vertical swipe, or equal speeds, pages nothing.
				if (Math.abs(velocityX) > Math.abs(velocityY)) {
					if (velocityX < 0)
						handler.goNext();
					else
						handler.goPrev();
				}
				// Returning false leaves the fling for the input processors after this one.
				return false;
			}
		});
	}
}
