/*
 * Drives MJGameObject directly, without the screens: each test sets hands and the turn on the
 * host's MJGame through MJRulesTest.deal, calls the host's timer or command handlers, and reads
 * the outcome from the game or from m_GameResultNotify. The host wraps a SuperJumper whose
 * activity is built but never started.
 */
package com.dranoto.util;

import static org.junit.Assert.assertEquals;

import com.dranoto.twomajor.GameResultNotify;
import com.dranoto.twomajor.HuPaiReq;
import com.dranoto.twomajor.OutPaiReq;
import com.dranoto.twomajor.SuperJumper;
import com.dranoto.twomajor.SuperJumperAndroid;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.GdxNatives;

/** The local game host: the robot's turns and claims, and the settlement. */
@RunWith(RobolectricTestRunner.class)
@Category(GdxNatives.class)
public class MJGameObjectTest {
    static MJGameObject host() {
        return new MJGameObject(new SuperJumper(Robolectric.buildActivity(SuperJumperAndroid.class).get()));
    }

    @Test
    public void theRobotDiscardsItsLoneTileOnItsTimerAndClaimsAWinningDiscard() {
        MJGameObject host = host();
        MJGame game = host.m_GameLogic;
        game.Init(3, 4, false);
        MJRulesTest.deal(game, 1, 2, 3, 4, 11, 12, 13, 20, 21, 22, 5, 5, 24, 25, 33);
        game.TurnToPlayer(1, false);
        game.EnterOutState();
        host.SetRobotExpire(2, 1, 0);
        host.m_nTimerEnable = 1;
        // A time ten seconds past now lets the robot timer armed above fire on this single call;
        // seat 1 then discards its lone 33 and keeps 13 tiles.
        host.OnTableTimer(System.currentTimeMillis() / 1000 + 10);
        assertEquals(33, game.GetLastOutPai());
        assertEquals(13, game.m_nPaiCount[1]);

        MJRulesTest.deal(game, 0, 26, 30);
        game.TurnToPlayer(0, false);
        game.EnterOutState();
        OutPaiReq discard = new OutPaiReq();
        discard.m_outpai = 26;
        // Seat 1 still holds 24 and 25 (tong 6 and 7), so this 26 completes 24-25-26, and the
        // robot claims the win on the next timer call.
        host.OnCmdUserOutPai(0, discard);
        host.OnTableTimer(System.currentTimeMillis() / 1000 + 10);
        assertEquals(GameResultNotify.HU_WIN, host.m_GameResultNotify.m_flag);
        assertEquals(1, host.m_GameResultNotify.m_chairID);
        assertEquals(26, host.m_GameResultNotify.m_huPai);
    }

    @Test
    public void theWinnersFlowerMultipliesWhatTheLoserPays() {
        MJGameObject host = host();
        MJGame game = host.m_GameLogic;
        game.m_nBaseScore = 10;
        game.m_nDouble = 2;
        game.m_iiMoney[0] = game.m_iiMoney[1] = 100000;
        game.m_nHua[0] = 5;
        MJRulesTest.deal(game, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12, 13, 29);
        MJRulesTest.deal(game, 1, 29, 30);
        game.TurnToPlayer(1, false);
        game.EnterOutState();
        game.OutPai(29);

        host.OnCmdUserHuPai(0, new HuPaiReq());
        GameResultNotify result = host.m_GameResultNotify;
        long fan = game.GetHuData().m_nHowHu.GetFan();
        assertEquals(1, game.GetHuData().m_nHowHu.m_nFan[80]);
        // The winner gains exactly what the loser pays: the fan total times base score 10, times
        // m_nDouble 2, times a further 2.
        assertEquals(-fan * 10 * 2 * 2, result.userGameResults[1].llMoneyDelta);
        assertEquals(fan * 10 * 2 * 2, result.userGameResults[0].llMoneyDelta);
    }
}
