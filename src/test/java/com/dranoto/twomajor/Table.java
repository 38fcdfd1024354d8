/*
 * Plays a seeded round as seat 0 through screen taps alone. The constructor gives the game logic,
 * the host and the robot Random objects built from one seed, waits for a fixed clock phase,
 * arranges a successful payment and reaches MainMenuScreen. deal then starts the round, and
 * playToResult repeatedly reads buttons, myTurn and claimOffered and answers with tapButton or
 * tapTile until a result layer appears. Every position is a fixed screen coordinate, and button
 * names follow the index order of acGroup's btnCPG array.
 */
package com.dranoto.twomajor;

import android.os.SystemClock;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.dranoto.util.MJGame;
import com.dranoto.util.MJGameObject;
import com.mellario.free.FreePayment;

import java.util.Random;

import org.robolectric.util.ReflectionHelpers;

import standin.Device;

/**
 * The player at the table, from a new start: the game bought through the payment stand-in, the
 * wall, the dice and the robot's choices drawn from a seed, every move a touch.
 */
class Table {
    /**
     * Index i names btnCPG[i], so this order must match that array.
     */
    static final String[] BUTTONS = {"pass", "hu", "ting", "gang", "peng", "chi"};

    final SuperJumperAndroid game;
    final MainMenuScreen screen;
    final MJGame logic;

    Table(long seed) {
        game = Play.toLobby();
        MJGameObject host = game.jumper.gameObj;
        // All three Random objects get the same seed, so the wall, the dice and the robot's
        // choices repeat from run to run.
        ReflectionHelpers.setField(host.m_GameLogic, "rnd", new Random(seed));
        host.m_Rand = new Random(seed);
        ReflectionHelpers.setField(ReflectionHelpers.getField(host, "m_robot"), "rand", new Random(seed));
        // The game's timers count whole seconds and 16 ms frames: the same phase makes the same
        // seed play the same round.
        Device.play(60000 - SystemClock.uptimeMillis() % 60000);
        // Without a paid answer the purchase fails and the start below does not lead to
        // MainMenuScreen.
        FreePayment.answerPaid("T-" + seed);
        LobbyTest.tapStart(game);
        // The first tap on start raises a dialog, which must be confirmed before the second tap
        // starts the game.
        Play.ok(Play.dialog());
        LobbyTest.tapStart(game);
        Device.play(500);
        // The cast fails if the 500 ms above did not reach MainMenuScreen.
        screen = (MainMenuScreen) game.jumper.getScreen();
        logic = screen.m_GameLogic;
    }

    /** Chooses the 1x base, waits for the deal and swaps no flowers. */
    void deal() {
        Play.tap(game, 167, 88);
        final Button swap = ReflectionHelpers.getField(screen.acGroup, "btnChangePai");
        // The swap button showing inside a visible acGroup marks the end of the deal; taps before
        // that could land on nothing.
        Device.playUntil(() -> swap.isVisible() && screen.acGroup.isVisible());
        Play.tap(game, 400, 148);
    }

    /** The action buttons shown, in their on-screen order from the right. */
    String buttons() {
        Button[] buttons = ReflectionHelpers.getField(screen.acGroup, "btnCPG");
        StringBuilder shown = new StringBuilder();
        // The loop is in array index order, so the first name listed is the rightmost button; a
        // hidden acGroup gives an empty string.
        for (int i = 0; i < buttons.length; i++)
            if (screen.acGroup.isVisible() && buttons[i] != null && buttons[i].isVisible())
                shown.append(shown.length() > 0 ? " " : "").append(BUTTONS[i]);
        return shown.toString();
    }

    void tapButton(String name) {
        int slot = java.util.Arrays.asList(buttons().split(" ")).indexOf(name);
        // Slot 0 taps at x 42 + 5 * 123 + 57 = 714 and slot 1 at 591, so each further slot sits
        // 123 px to the left.
        Play.tap(game, 42 + (5 - slot) * 123 + 57, 157);
    }

    boolean myTurn() {
        // m_nCanOutPai must also be 1, because the status alone can show WAIT_OUT before the
        // screen accepts a discard.
        return logic.GetStatus() == MJGame.WAIT_OUT && logic.GetCurPlayer() == 0 && SuperJumper.m_nCanOutPai == 1;
    }

    boolean claimOffered() {
        // Current player 1 during WAIT_CPG means the other seat has just discarded and seat 0 may
        // answer it.
        return logic.GetStatus() == MJGame.WAIT_CPG && logic.GetCurPlayer() == 1 && !buttons().isEmpty();
    }

    /** Discards the hand tile shown in slot i (13 is the drawn one) by tapping it twice. */
    void tapTile(int i) {
        // Slots 0 to 12 step 55 px from x 28 (slot 12 at 688), while the drawn tile stands apart
        // at 757.
        float x = i == 13 ? 757 : i * 55 + 28;
        Play.tap(game, x, 60);
        Play.tap(game, x, 60);
    }

    /** The slot of the tile the robot's own judgement would discard from the player's hand. */
    int bestDiscard() {
        int[] hand = new int[MJGame.MAX_PAI_COUNT];
        int n = 0;
        // Only slots whose state is above zero are held tiles, so the robot sees the hand without
        // its empty slots.
        for (int i = 0; i < logic.m_nPaiCount[0]; i++)
            if (logic.m_nMJPai[0][i][1] > 0)
                hand[n++] = logic.m_nMJPai[0][i][0];
        Object robot = ReflectionHelpers.callConstructor(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "com.dranoto.util.RobotThink"));
        // A fresh RobotThink with its own Random(0) judges the hand without touching the seeded
        // robot of the round.
        ReflectionHelpers.setField(robot, "rand", new Random(0));
        ReflectionHelpers.callInstanceMethod(robot, "SetMjPaiArray",
                ReflectionHelpers.ClassParameter.from(int[].class, hand), ReflectionHelpers.ClassParameter.from(int.class, n));
        ReflectionHelpers.callInstanceMethod(robot, "Think");
        int tile = ReflectionHelpers.callInstanceMethod(robot, "GetBadly");
        // The scan runs from slot 13 down, so where the drawn tile matches a held one the drawn
        // tile is discarded; 13 is also the fallback when nothing matches.
        for (int i = 13; i >= 0; i--)
            if (screen.myHuCards.cards[i].nIsVisable && screen.myHuCards.cards[i].nPai == tile)
                return i;
        return 13;
    }

    /**
     * Plays until the result shows: a win offered is taken, ting is called on the first tile
     * that allows it, other claims are passed, and otherwise the best tile is discarded.
     */
    void playToResult() {
        Device.playUntil(() -> {
            // Either layer ends the loop, so no tap is made once the round is over.
            if (screen.resultLayer != null || screen.hailaoLayer != null)
                return true;
            String shown = buttons();
            if (claimOffered()) {
                // The win is taken whenever offered; any other claim is refused.
                tapButton(shown.contains("hu") ? "hu" : "pass");
            } else if (myTurn()) {
                if (shown.contains("hu")) {
                    tapButton("hu");
                } else if (shown.contains("ting")) {
                    tapButton("ting");
                    // The tap on ting can leave nTingPaiFlag unset; the loop then discards nothing
                    // and a later check of the condition retries.
                    for (int i = 0; screen.nTingPaiFlag == 1 && i < 14; i++)
                        if (screen.myHuCards.cards[i].nIsVisable && screen.myHuCards.cards[i].nDisableState == 0) {
                            tapTile(i);
                            break;
                        }
                } else {
                    tapTile(bestDiscard());
                }
            }
            return false;
        });
    }
}
