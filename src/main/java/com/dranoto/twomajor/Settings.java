/*
 * Copies the two volumes between Assets' static fields and libGDX preferences. load keeps the
 * current Assets value as the default when a key is absent, and save ends with flush, without
 * which the puts would not be written out.
 */
package com.dranoto.twomajor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The sound and music volumes, kept in the ".setting" preferences under "sound" and "music".
 */
public class Settings {
	public static void load() {
		Preferences prefs = Gdx.app.getPreferences(".setting");
		Assets.soundValue = prefs.getFloat("sound", Assets.soundValue);
		Assets.musicValue = prefs.getFloat("music", Assets.musicValue);
	}

	public static void save() {
		Preferences prefs = Gdx.app.getPreferences(".setting");
		prefs.putFloat("sound", Assets.soundValue);
		prefs.putFloat("music", Assets.musicValue);
		prefs.flush();
	}
}
