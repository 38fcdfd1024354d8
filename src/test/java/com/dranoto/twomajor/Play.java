/*
 * Holds the steps the tests share: starting the activity, waiting on the virtual clock, tapping in
 * game coordinates and answering the app's dialogs through Robolectric. Preferences live in the
 * ".setting" file, which holds both the game's Base64 strings and Settings' float volumes.
 */
package com.dranoto.twomajor;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dranoto.util.Base64Util;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.Device;

/** What the player does in the tests: start the game, tap the table, answer dialogs. */
class Play {
    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(".setting", Context.MODE_PRIVATE);
    }

    static String saved(String key) {
        return Base64Util.decode(settings().getString(key, ""));
    }

    /** Saves each key's value in the game's format, before a start. */
    static void save(String... keysAndValues) {
        // commit writes synchronously, so the values are in place before the activity reads them.
        SharedPreferences.Editor editor = settings().edit();
        for (int i = 0; i < keysAndValues.length; i += 2)
            editor.putString(keysAndValues[i], Base64Util.encode(keysAndValues[i + 1]));
        editor.commit();
    }

    /** The activity of the latest start. */
    static ActivityController<SuperJumperAndroid> started;

    /** Starts the game and waits in the lobby until all assets, the table's too, are loaded. */
    static SuperJumperAndroid toLobby() {
        // Waits until the next multiple of 2000 of uptime, so every start begins at the same
        // phase. At uptime 3500 it plays 500; at 4000 it plays a full 2000, never 0.
        Device.play(2000 - SystemClock.uptimeMillis() % 2000);
        started = Device.start();
        final SuperJumperAndroid game = started.get();
        // Waits until the lobby has launched and the asset manager reports every asset loaded, the
        // table's included.
        Device.playUntil(() -> game.jumper.getScreen() instanceof LobbyScreen
                && ((LobbyScreen) game.jumper.getScreen()).launched && Assets.manager.getProgress() >= 1);
        return game;
    }

    /** A tap at (x, y) of the 800x480 table, y from the bottom as the game places its actors. */
    static void tap(SuperJumperAndroid game, float x, float y) {
        // Android counts touch y from the top, so table y 400 reaches the view at 80.
        Device.tap(game, x, 480 - y);
    }

    static long shownPoints(LobbyScreen lobby) {
        // Reads the counter's private xNum, the number it currently shows.
        return ReflectionHelpers.<Long>getField(lobby.jifenNum, "xNum");
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // ShadowDialog returns the latest dialog even after it has closed, so this also checks
        // that it is still showing.
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.msg)).getText().toString();
    }

    static void ok(Dialog dialog) {
        dialog.findViewById(R.id.btnOk).performClick();
        // The 100 ms lets the click's effects run before the next assertion.
        Device.play(100);
    }

    static void back(SuperJumperAndroid game) {
        // Only a key-down is sent, so the game must react to the back key on key down.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Device.play(100);
    }

    static void cancel(Dialog dialog) {
        dialog.findViewById(R.id.btnCancel).performClick();
        Device.play(100);
    }
}
