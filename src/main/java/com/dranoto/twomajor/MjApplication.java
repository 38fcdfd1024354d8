/*
 * Holds a single public field, which stays null until the activity assigns it.
 */
package com.dranoto.twomajor;

import android.app.Application;

/**
 * The application the manifest names; SuperJumperAndroid.onCreate sets game, which the screens
 * call.
 */
public class MjApplication extends Application {
	public SuperJumperAndroid game;
}
