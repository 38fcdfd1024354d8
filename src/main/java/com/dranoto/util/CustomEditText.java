/*
 * Subclasses EditText; once setMainView is called, its text changes and editor actions go to the
 * activity's static input wrapper.
 */
package com.dranoto.util;

import android.content.Context;
import android.widget.EditText;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.dranoto.twomajor.SuperJumperAndroid;

/**
 * The hidden EditText that takes the system keyboard's input for the libGDX view.
 */
public class CustomEditText extends EditText {

	public CustomEditText(Context context) {
		super(context);
	}

	/**
	 * Joins the box to the game's view: what is typed and the editor's actions go through the
	 * activity's input wrapper.
	 */
	public void setMainView(AndroidGraphics graphics) {
		// addTextChangedListener adds a watcher on each call while setOnEditorActionListener
		// replaces the listener, so a second call would report every change twice.
		addTextChangedListener(SuperJumperAndroid.customInputWrapper);
		setOnEditorActionListener(SuperJumperAndroid.customInputWrapper);
	}
}
