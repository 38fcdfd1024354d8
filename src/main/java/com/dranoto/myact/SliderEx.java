/*
 * Adds a style subclass to libGDX's Slider; both constructors pass every argument straight
 * through, so the slider keeps Slider's range, step and orientation handling unchanged.
 */
package com.dranoto.myact;

import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * The settings panel's volume slider.
 */
public class SliderEx extends Slider {

	public static class SliderStyleEx extends SliderStyle {
		public SliderStyleEx(Drawable background, Drawable knob) {
			super(background, knob);
		}
	}

	public SliderEx(float min, float max, float stepSize, boolean vertical, SliderStyleEx style) {
		super(min, max, stepSize, vertical, style);
	}
}
