/*
 * Plays rounds at the table through a Table helper that deals, taps tiles and buttons and exposes
 * the logic and the screen. Each test's Table argument leads to a known case: a win worth 700, a
 * claimable discard, or a round ending at the haidi panel without a winner. Other tests cover the
 * compare round's stakes, the back key's prompts and penalty, the volume saved on pause, and dice
 * that step by uptime while the wall clock is far ahead.
 */
package com.dranoto.twomajor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dranoto.myact.JackGestureDetector;
import com.dranoto.util.MJBasicAlg;
import com.dranoto.util.MJGame;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import standin.Device;
import standin.GdxNatives;
import standin.ShadowDeviceClock;

/** A round against the robot, the compare round, and leaving the table. */
@RunWith(RobolectricTestRunner.class)
@Category(GdxNatives.class)
public class RoundTest {

    static void afterTheCountdownTap(Table table) {
        // The result layer ignores taps until its countdown sets nCanTuchNext to 1. The tap then
        // moves on from the result.
        Device.playUntil(() -> table.screen.resultLayer.nCanTuchNext == 1);
        Play.tap(table.game, 100, 400);
        Device.play(200);
    }

    /** Taps the face-down card of the compare row that hides the given value. */
    static void pick(CompareScreen compare, Table table, int value) {
        // Row cards occupy slots 2 to 10, 77 apart from x 65. The tap aims 33 to the right of a
        // card's left edge, so slot 2 is tapped at 98 and slot 10 at 714.
        for (int i = 2; i < 11; i++)
            if (compare.cards[i].nPai == value)
                Play.tap(table.game, 65 + (i - 2) * 77 + 33, 106);
        // 1.5 seconds lets the flip and the settlement finish.
        Device.play(1500);
    }

    @Test
    public void aRoundIsPlayedToAWinAndTheCompareRoundSettlesItsStakes() {
        Table table = new Table(7);
        table.deal();
        // After the deal, the logic waits for a discard, and the screen's wall count matches the
        // logic's.
        assertEquals(MJGame.WAIT_OUT, table.logic.GetStatus());
        assertEquals(table.logic.GetLeftPaiCount(), table.screen.csGroup.nPaiNum);

        // The round ends with the player, chair 0, winning while ready.
        table.playToResult();
        assertEquals(1, table.screen.nIsTingPai);
        assertTrue(table.logic.IsTing(0));
        assertTrue(ReflectionHelpers.<Image>getField(table.screen.mnGroup, "imgTingMan").isVisible());
        assertEquals(0, table.screen.gameObj.m_GameResultNotify.m_chairID);
        long won = table.game.jumper.m_lBoyWinNum;
        // The 700 is taken from the robot's side and added to the 3000 points, giving 3700 in
        // memory and in preferences.
        assertEquals(700, won);
        assertEquals(-won, table.game.jumper.m_lGirlWinNum);
        assertEquals(3000 + won, table.game.jumper.m_lPlayerMoney);
        assertEquals(String.valueOf(3000 + won), Play.saved("CLocal"));

        afterTheCountdownTap(table);
        CompareScreen compare = (CompareScreen) table.game.jumper.getScreen();
        // Picking the 9 wins the compare and adds the stake again: 3000 + 2 * 700 = 4400.
        pick(compare, table, 9);
        assertEquals(3000 + 2 * won, table.game.jumper.m_lPlayerMoney);
        assertEquals(String.valueOf(3000 + 2 * won), Play.saved("CLocal"));

        Play.tap(table.game, 402, 232); // continue: a new row at twice the stake
        assertEquals(2 * won, compare.lXiaZhu);
        // Picking the 1 loses the doubled stake of 1400, bringing the points back to 3000.
        pick(compare, table, 1);
        assertEquals(3000, table.game.jumper.m_lPlayerMoney);
        assertEquals("3000", Play.saved("CLocal"));

        Play.tap(table.game, 765, 450); // the close area
        assertTrue(table.game.jumper.getScreen() instanceof MainMenuScreen);
        assertNotSame(table.screen, table.game.jumper.getScreen());
        for (Object input : table.game.jumper.inputMultiplexer.getProcessors()) // none left by the lobby or compare
            assertFalse(input instanceof JackGestureDetector);
    }

    @Test
    public void aClaimOfTheRobotsDiscardIsCarriedOut() {
        Table table = new Table(16);
        table.deal();
        // Plays the best discard whenever it is the player's turn, until a robot discard can be
        // claimed. For this deal, only pass and peng are offered.
        Device.playUntil(() -> {
            if (table.myTurn())
                table.tapTile(table.bestDiscard());
            return table.claimOffered();
        });
        assertEquals("pass peng", table.buttons());
        int tile = table.logic.GetLastOutPai();
        table.tapButton("peng");
        // After peng, the turn returns to the player and the clock is shown.
        Device.playUntil(table::myTurn);
        assertTrue(table.screen.clock.nIsVisable);

        // Counts the hand entries marked as peng that hold the claimed tile; a peng exposes three
        // of them.
        int exposed = 0;
        for (int i = 0; i < table.logic.m_nPaiCount[0]; i++)
            if (MJBasicAlg.IsPengPai(table.logic.m_nMJPai[0][i][1]) && table.logic.m_nMJPai[0][i][0] == tile)
                exposed++;
        assertEquals(3, exposed);
        // The hand still has 14 entries, the exposed ones included.
        assertEquals(14, table.logic.m_nPaiCount[0]);
        table.tapTile(table.bestDiscard());
        // The discard passes the turn to the robot, chair 1.
        Device.playUntil(() -> table.logic.GetCurPlayer() == 1);
    }

    @Test
    public void theHaidiPanelOffersTheLastTilesAndARoundWithoutAWinnerLeavesTheMoney() {
        Table table = new Table(12);
        table.deal();
        table.playToResult();
        // This deal ends in the haidi state instead of with a win.
        assertEquals(MJGame.WAIT_HAIDI, table.logic.GetStatus());
        int[] tiles = ReflectionHelpers.getField(table.screen.hailaoLayer, "nCpPai");
        int picks = 0;
        // Tests each of the first ten offered tiles with InitAlgData and CanHu, and taps at most
        // two that would not let the player win. Tile i is tapped at x i * 56 + 140, so tile 0 is
        // at 140.
        for (int i = 0; i < 10 && picks < 2; i++) {
            table.logic.InitAlgData(tiles[i], 0);
            if (!table.logic.CanHu()) {
                Play.tap(table.game, i * 56 + 121 + 19, 227);
                picks++;
            }
        }
        Device.playUntil(() -> table.screen.resultLayer != null);
        // A round without a winner moves no points.
        assertEquals(0, table.game.jumper.m_lBoyWinNum);
        assertEquals(3000, table.game.jumper.m_lPlayerMoney);

        afterTheCountdownTap(table);
        assertTrue(table.game.jumper.getScreen() instanceof MainMenuScreen);
        assertNotSame(table.screen, table.game.jumper.getScreen());
    }

    @Test
    public void theBackKeyClosesAPanelElseAsksAndLeavingMidRoundCosts() {
        Table table = new Table(16);
        // Opens the settings panel. The first back key then closes it without showing any dialog.
        Play.tap(table.game, 761, 237);
        Device.play(100);
        assertNotNull(table.screen.settingLayer);
        int dialogs = ShadowDialog.getShownDialogs().size();
        Play.back(table.game);
        assertNull(table.screen.settingLayer);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // With no panel open, back asks to leave, and cancel keeps the table as the screen.
        Play.back(table.game);
        Dialog exit = Play.dialog();
        assertEquals("您确定要退出游戏吗？", Play.message(exit));
        Play.cancel(exit);
        assertSame(table.screen, table.game.jumper.getScreen());

        // Once cards are dealt, back shows a different prompt. OK deducts 100 * 8 = 800, saves
        // 2200 and kills the process.
        table.deal();
        Play.back(table.game);
        exit = Play.dialog();
        assertEquals("亲，强行退出将扣除部分积分，是否退出？", Play.message(exit));
        exit.findViewById(R.id.btnOk).performClick();
        assertEquals(3000 - 100 * 8, table.game.jumper.m_lPlayerMoney);
        assertEquals("2200", Play.saved("CLocal"));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void pausingTheTableSavesTheSettings() throws InterruptedException {
        Table table = new Table(16);
        Play.tap(table.game, 761, 237);
        Device.play(100);
        // The volume change is not saved while the panel is open; pausing the activity saves it.
        Play.tap(table.game, 435, 309); // the volume slider's middle, the panel left open
        assertFalse(Play.settings().contains("sound"));
        Device.pause(Play.started);
        assertEquals(0.5f, Play.settings().getFloat("sound", -1), 0.01f);
    }

    @Test
    public void theDiceKeepTheirStepsWhenTheWallClockIsDecadesAheadOfTheUptime() {
        // The 50L makes the product a long; computed in int, it would overflow.
        ShadowDeviceClock.setWallClockAhead(50L * 365 * 24 * 3600 * 1000);
        Table table = new Table(16);
        Play.tap(table.game, 167, 88);
        ngDiceAn dice = table.screen.duoCards.anDice;
        // Steps 16 at a time until the dice start playing.
        while (dice.bEndPlay)
            Device.play(16);
        long start = SystemClock.uptimeMillis();
        assertEquals(0, dice.nCurPosIdx);
        // The first position change must take at least 30 of uptime, so the wall clock's lead
        // cannot make the dice skip steps.
        while (dice.nCurPosIdx == 0)
            Device.play(16);
        assertTrue(SystemClock.uptimeMillis() - start >= 30);
    }
}
