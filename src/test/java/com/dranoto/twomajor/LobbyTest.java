/*
 * Starts the game into the lobby through Play and drives it with taps in table coordinates, then
 * checks dialogs, toasts, saved preferences and Assets state. Device moves the virtual clock
 * forward, so animations and delayed dialogs happen between steps. Play.toLobby starts a new
 * activity each time, so a test that calls it twice sees only what was saved in preferences.
 * FreePayment.answerPaid decides how the next payment answers; without it, the purchase does not
 * succeed.
 */
package com.dranoto.twomajor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dranoto.myact.ChongZhiGroup;
import com.dranoto.myact.SettingGroup;
import com.mellario.free.FreePayment;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.Device;
import standin.GdxNatives;

/** The lobby's purchase gate, the recharge panel and the settings panel. */
@RunWith(RobolectricTestRunner.class)
@Category(GdxNatives.class)
public class LobbyTest {
    /**
     * Compared with the dialog's whole message, so any change to the game's text breaks the first
     * test.
     */
    static final String BUY = "威猛男人射出你的激情，仅6元永久免费游戏。";

    static void tapStart(SuperJumperAndroid game) {
        // The lobby's start button. Which dialog a tap here opens depends on the buy flag and the
        // points.
        Play.tap(game, 403, 160);
    }

    @Test
    public void withoutThePurchaseTheGateStaysShut() {
        SuperJumperAndroid game = Play.toLobby();
        // One second of virtual time lets the lobby's music start.
        Device.play(1000);
        assertTrue(Assets.music.isPlaying());

        tapStart(game);
        // With no purchase, the start button asks the player to buy. Confirming runs the payment,
        // which is not answered as paid here, so a toast naming the price appears and the buy flag
        // stays 0.
        Dialog buy = Play.dialog();
        assertEquals(BUY, Play.message(buy));
        Play.ok(buy);
        assertFalse(buy.isShowing());
        assertTrue(ShadowToast.showedToast("6元"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        assertEquals(0, game.jumper.m_lBuyFlag);

        // Cancelling the same dialog instead closes it and leaves the lobby as the screen.
        tapStart(game);
        buy = Play.dialog();
        Play.cancel(buy);
        assertFalse(buy.isShowing());
        assertTrue(game.jumper.getScreen() instanceof LobbyScreen);
    }

    @Test
    public void thePurchaseOpensTheGateAndThePointsDecideWhere() {
        // Written before the start so the game reads them at launch: 1000 points in CLocal, plus
        // CGame and CGive.
        Play.save("CGame", "0", "CGive", "1", "CLocal", "1000");
        SuperJumperAndroid game = Play.toLobby();
        LobbyScreen lobby = (LobbyScreen) game.jumper.getScreen();
        // Makes the payment for the given order code succeed.
        FreePayment.answerPaid("T-6");

        tapStart(game);
        Play.ok(Play.dialog());
        // A paid purchase sets the flag in memory and saves it as CEBay, so a later start keeps
        // the gate open.
        assertEquals(1, game.jumper.m_lBuyFlag);
        assertEquals("1", Play.saved("CEBay"));

        // With the gate open, 1000 points are too few, so the start button now offers recharging.
        // Cancel opens nothing, and OK opens the recharge panel.
        tapStart(game);
        Dialog recharge = Play.dialog();
        assertEquals("您的积分不足，请在充值后，继续体验精彩游戏", Play.message(recharge));
        Play.cancel(recharge);
        assertNull(lobby.chongzhiLayer);
        tapStart(game);
        Play.ok(Play.dialog());
        assertTrue(lobby.chongzhiLayer instanceof ChongZhiGroup);

        // After a new start with 1500 points, the same tap leads to the main menu within half a
        // second, so the minimum lies above 1000 and at most 1500.
        Play.save("CLocal", "1500");
        game = Play.toLobby();
        tapStart(game);
        Device.play(500);
        assertTrue(game.jumper.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void aRechargePackAddsItsPointsAndTheCloseAreaGivesInputBack() {
        // Empties the log so the activeReport check below sees only this test's lines.
        ShadowLog.clear();
        SuperJumperAndroid game = Play.toLobby();
        LobbyScreen lobby = (LobbyScreen) game.jumper.getScreen();
        FreePayment.answerPaid("T-8");

        // The recharge button. After 100 ms of opening animation, the panel's layer exists.
        Play.tap(game, 540, 61);
        Device.play(100);
        assertNotNull(lobby.chongzhiLayer);
        // Tapping a pack first asks for confirmation with the panel's first tip text.
        Play.tap(game, 208, 240);
        Dialog confirm = Play.dialog();
        assertEquals(ChongZhiGroup.sTipString1, Play.message(confirm));
        Play.ok(confirm);

        // The paid pack sets the points to 51000 in three places: in memory, in preferences and on
        // the lobby's counter. The success also logs an activeReport data point and saves
        // FirstBuy.
        assertEquals(51000, game.jumper.m_lPlayerMoney);
        assertEquals("51000", Play.saved("CLocal"));
        assertEquals(51000, Play.shownPoints(lobby));
        assertTrue(ShadowLog.getLogsForTag("SdkTool").stream().anyMatch(l -> l.msg.startsWith("sdkProxy_activeReport")));
        assertEquals("1", Play.saved("FirstBuy"));

        // The panel's close area removes the layer and hands input back to the lobby, shown by the
        // start tap then opening exactly one new dialog.
        Play.tap(game, 749, 381);
        assertNull(lobby.chongzhiLayer);
        int dialogs = ShadowDialog.getShownDialogs().size();
        tapStart(game);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theSettingsAreSavedAndTheSwitchesSurviveARestart() {
        SuperJumperAndroid game = Play.toLobby();
        LobbyScreen lobby = (LobbyScreen) game.jumper.getScreen();
        // The settings button. The panel exists after 100 ms.
        Play.tap(game, 761, 237);
        Device.play(100);
        assertTrue(lobby.settingLayer instanceof SettingGroup);

        Play.tap(game, 565, 239); // music off
        // Each switch is saved as soon as it is tapped, not when the panel closes.
        assertEquals(0, Assets.m_nBgMusic);
        assertEquals("0", Play.saved("BgMusic"));
        Play.tap(game, 334, 170); // vibration off
        assertEquals("0", Play.saved("ZhengDong"));
        Play.tap(game, 565, 170); // silent: sound, music and vibration off
        assertEquals("1", Play.saved("ShengDian"));
        assertEquals("0", Play.saved("GameSound"));
        Play.tap(game, 334, 239); // sound on clears silent
        assertEquals("1", Play.saved("GameSound"));
        assertEquals("0", Play.saved("ShengDian"));

        Play.tap(game, 435, 309); // the volume slider's middle
        assertEquals(0.5f, Assets.soundValue, 0.01f);
        // The volumes reach preferences only when the panel closes. musicValue is compared exactly
        // because the test never changes it.
        Play.tap(game, 606, 354); // close
        assertEquals(0.5f, Play.settings().getFloat("sound", -1), 0.01f);
        assertEquals(Assets.musicValue, Play.settings().getFloat("music", -1), 0);
        Play.back(game); // with the panel closed, the back key asks to leave
        Dialog exit = Play.dialog();
        // getBackString supplies the expected text, so this check does not depend on the prompt's
        // wording.
        assertEquals(lobby.getBackString(), Play.message(exit));
        Play.cancel(exit);

        // A new start reloads the switches and the volume from preferences: sound on, music and
        // vibration off, volume still near 0.5, and the music not playing.
        Play.toLobby();
        assertEquals(1, Assets.m_nGameSound);
        assertEquals(0, Assets.m_nBgMusic);
        assertEquals(0, Assets.m_nZhengDong);
        assertEquals(0.5f, Assets.soundValue, 0.01f);
        assertSame(Boolean.FALSE, Assets.music.isPlaying());
    }
}
