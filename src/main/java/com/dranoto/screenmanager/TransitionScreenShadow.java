/*
 * Adds its own sprite batch, created with the object and disposed after the inherited cleanup, and
 * otherwise keeps TransitionScreen's rendering and hand-off.
 */
package com.dranoto.screenmanager;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class TransitionScreenShadow extends TransitionScreen {
	private Image outImage;
	private Image inImage;
	private SpriteBatch batch = new SpriteBatch();
	private float duration;
	public TransitionScreenShadow(float time, ScreenIM s) {
		super(time, s);
		this.duration = time;
	}	
	
	public void willShow() {
		super.willShow();
	}

	public void dispose() {
		super.dispose();
		batch.dispose();
	}
}
