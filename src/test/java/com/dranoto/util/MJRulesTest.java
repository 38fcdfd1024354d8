/*
 * Tests MJGame's rule checks, its scoring and RobotThink on fixed hands, with no screens or host.
 * The helpers deal, selfDrawn and afterDiscard build each state in the order MJGameObject uses:
 * deal the tiles, set the turn, enter the discard state, then call InitAlgData with the outside
 * tile or MJ_EMPTY. Every Can* check reads the data that InitAlgData prepares, so it must be
 * called again after the hand changes.
 */
package com.dranoto.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules as MJGameObject drives them. Tile codes are the game's: wan 1-9, suo 10-18,
 * tong 19-27, winds 28-31, dragons 32-34.
 */
public class MJRulesTest {

    /** Deals the tiles to a seat as StartGame does: each slot held (state 1). */
    static void deal(MJGame game, int seat, int... tiles) {
        // Every slot is cleared first so that a redeal, as in the loop of
        // aSingleWaitIsNotScoredBesideAllClaimed, leaves no tile from an earlier deal.
        for (int i = 0; i < MJGame.MAX_PAI_COUNT; i++) {
            game.m_nMJPai[seat][i][0] = MJBasicAlg.MJ_UNKNOWN;
            game.m_nMJPai[seat][i][1] = MJBasicAlg.MJ_EMPTY;
        }
        for (int i = 0; i < tiles.length; i++) {
            game.m_nMJPai[seat][i][0] = tiles[i];
            game.m_nMJPai[seat][i][1] = MJBasicAlg.MJ_NORMAL;
        }
        game.m_nPaiCount[seat] = tiles.length;
    }

    /** Seat 0 holds 14 tiles, the last one just drawn, and asks for a self-drawn win. */
    static MJGame selfDrawn(int... tiles) {
        MJGame game = new MJGame();
        deal(game, 0, tiles);
        game.TurnToPlayer(0, false);
        game.EnterOutState();
        // MJ_EMPTY means no outside tile, so the checks judge the 14 held tiles alone.
        game.InitAlgData(MJBasicAlg.MJ_EMPTY, 0);
        return game;
    }

    /** Seat 1 discards its first tile; seat 0's claims are checked as OnCmdUserOutPai does. */
    static MJGame afterDiscard(int[] seat0, int... seat1) {
        MJGame game = new MJGame();
        deal(game, 0, seat0);
        deal(game, 1, seat1);
        game.TurnToPlayer(1, false);
        game.EnterOutState();
        assertTrue(game.OutPai(seat1[0]));
        // The last discard becomes seat 0's outside tile, so CanHu, CanChi, CanPeng and CanGang
        // judge the hand plus that tile.
        game.InitAlgData(game.GetLastOutPai(), 0);
        return game;
    }

    @Test
    public void winningHandIsRecognisedAndOneTileShortIsNot() {
        // 1-9 wan, three 1 suo and a pair of 29 complete the hand; the 30 of the second hand
        // leaves 29 without its pair.
        assertTrue(selfDrawn(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 10, 10, 29, 29).CanHu());
        assertFalse(selfDrawn(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 10, 10, 29, 30).CanHu());

        int[] waiting = {1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 10, 10};
        // A discarded 1 wan gives 1-1 as the pair beside 1-2-3, 4-5-6, 7-8-9 and 10-10-10; a 30
        // completes nothing.
        assertTrue(afterDiscard(waiting, 1, 20).CanHu());
        assertFalse(afterDiscard(waiting, 30, 20).CanHu());
    }

    @Test
    public void tingMarksTheDiscardsThatLeaveAWaitingHand() {
        MJGame game = selfDrawn(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 19, 33);
        assertTrue(game.CanTing());
        boolean[] canTing = new boolean[MJGame.MAX_PAI_COUNT];
        game.FindCanTing(canTing);
        for (int i = 0; i < 14; i++) {
            // Discarding 19 (slot 12) waits on 33 and discarding 33 (slot 13) waits on 19; any
            // other discard leaves two lone tiles.
            assertEquals("slot " + i, i >= 12, canTing[i]);
        }
        // With 10, 12 and 14 suo no single discard leaves a waiting hand.
        assertFalse(selfDrawn(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 14, 19, 33).CanTing());
    }

    @Test
    public void claimsAreOfferedExactlyWhenTheHandAllows() {
        MJGame game = afterDiscard(new int[] {4, 5, 13, 13, 22, 22, 22, 30, 31, 32, 33, 34, 34}, 6);
        // 4 and 5 wan take the discarded 6 as a run, and only one 6 is held, so no pung.
        assertTrue(game.CanChi());
        assertFalse(game.CanPeng());
        assertFalse(game.CanGang(MJBasicAlg.MING_GANG));

        game = afterDiscard(new int[] {4, 5, 13, 13, 22, 22, 22, 30, 31, 32, 33, 34, 34}, 13);
        assertFalse(game.CanChi());
        // Two held 13s make a pung but fall one short of a kong.
        assertTrue(game.CanPeng());
        assertFalse(game.CanGang(MJBasicAlg.MING_GANG));

        game = afterDiscard(new int[] {4, 5, 13, 13, 22, 22, 22, 30, 31, 32, 33, 34, 34}, 22);
        assertTrue(game.CanPeng());
        assertTrue(game.CanGang(MJBasicAlg.MING_GANG));

        // A run never crosses suits: 8 9 wan don't take 1 suo.
        game = afterDiscard(new int[] {8, 9, 13, 13, 22, 22, 22, 30, 31, 32, 33, 34, 34}, 10);
        assertFalse(game.CanChi());
    }

    @Test
    public void concealedAndAddedKongsNeedTheFourthTile() {
        MJGame game = selfDrawn(1, 1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 12, 14, 1);
        assertTrue(game.CanGang(MJBasicAlg.AN_GANG));
        boolean[] canGang = new boolean[MJGame.MAX_PAI_COUNT];
        game.FindCanGang(canGang, MJBasicAlg.AN_GANG);
        // Slots 0 and 13 hold the 1 wan, which has four copies; slot 4 holds a 3 wan.
        assertTrue(canGang[0] && canGang[13] && !canGang[4]);
        // With 15 drawn only three 1s are held, so there is no concealed kong.
        assertFalse(selfDrawn(1, 1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 12, 14, 15).CanGang(MJBasicAlg.AN_GANG));

        // Seat 0 pungs seat 1's 13, discards, and later draws the fourth 13.
        game = afterDiscard(new int[] {4, 5, 13, 13, 22, 22, 22, 30, 31, 32, 33, 34, 34}, 13);
        game.DoPeng(0);
        game.TurnToPlayer(0, false);
        game.EnterOutState();
        assertTrue(game.OutPai(30));
        game.TurnToPlayer(0, false);
        game.EnterOutState();
        game.InitAlgData(MJBasicAlg.MJ_EMPTY, 0);
        // The pung of 13 is exposed, but no fourth 13 is held yet.
        assertFalse(game.CanGang(MJBasicAlg.MIANXIA_GANG));
        game.m_nMJPai[0][game.m_nPaiCount[0]][0] = 13;
        // The post-increment puts the new tile's state in the same slot as its code and then
        // counts it.
        game.m_nMJPai[0][game.m_nPaiCount[0]++][1] = MJBasicAlg.MJ_NEW;
        game.InitAlgData(MJBasicAlg.MJ_EMPTY, 0);
        assertTrue(game.CanGang(MJBasicAlg.MIANXIA_GANG));
        assertTrue(game.CanGang(13, MJBasicAlg.MIANXIA_GANG));
    }

    @Test
    public void scoreOfAKnownWinningHand() {
        // 234 wan, 234 suo, 234 tong, 678 tong, pair of 5 wan, self-drawn: all simples, no honours.
        MJGame game = selfDrawn(2, 3, 4, 11, 12, 13, 20, 21, 22, 5, 5, 24, 25, 26);
        assertTrue(game.CanHu());
        Hu_Type fan = game.GetHuData().m_nHowHu;
        int[] expected = new int[Hu_Type.MAX_HUTYPE_COUNT];
        expected[55] = 4; // 门清自摸
        expected[62] = 2; // 平和
        expected[67] = 2; // 断幺九
        expected[75] = 1; // 无字
        // The whole array is compared, so any extra fan entry also fails; 4 + 2 + 2 + 1 gives the
        // 9 below.
        assertArrayEquals(expected, fan.m_nFan);
        assertEquals(9, fan.GetFan());

        int[] result = new int[MJGame.MAX_PLAYER_COUNT];
        game.GetHuData().m_nHuPlayer = 0;
        game.CalcResult(game.GetHuData(), result);
        // The winner gets the hand's 9 fan and the other seat pays the same 9.
        assertArrayEquals(new int[] {9, -9}, result);
    }

    @Test
    public void robotDiscardsTheLoneTileItHolds() {
        RobotThink robot = new RobotThink();
        int[] hand = {2, 3, 4, 11, 12, 13, 20, 21, 22, 5, 5, 24, 25, 33};
        robot.SetMjPaiArray(hand, hand.length);
        robot.Think();
        // 33 is the only tile in no run or pair.
        assertEquals(33, robot.GetBadly());

        int[] pungs = {1, 1, 1, 5, 5, 5, 20, 20, 20, 12, 12, 30, 30, 31};
        robot.SetMjPaiArray(pungs, pungs.length);
        robot.Think();
        // 30 30 is the pair, so 31 is the lone tile.
        assertEquals(31, robot.GetBadly());
    }

    @Test
    public void theRobotsSplitSearchesFindTheBestSplit() {
        RobotThink robot = new RobotThink();
        int[] melds = {1, 2, 4, 5, 5, 5, 6, 7, 8};
        robot.SetMjPaiArray(melds, melds.length);
        robot.ThinkGood(0);
        assertEquals(600, robot.m_nMaxScore3); // 5-5-5 and 6-7-8

        int[] pairs = {0, 1, 3, 6};
        robot.SetMjPaiArray(pairs, pairs.length);
        robot.m_nRemainNum3 = pairs.length;
        // ThinkGood2 reads the tiles left over from the meld search in m_nRemain3 and
        // m_nRemainNum3, so the test fills them by hand.
        System.arraycopy(pairs, 0, robot.m_nRemain3, 0, pairs.length);
        robot.ThinkGood2(0);
        assertEquals(90, robot.m_nMaxScore2); // 1 and 3, gapped, off the edge
    }

    @Test
    public void twoLeftoverWildcardsMakeAPair() {
        MJBasicAlg alg = new MJBasicAlg();
        int[] counts = new int[47];
        for (int slot : new int[] {1, 3, 5, 12, 14, 16})
            counts[slot] = 2;
        counts[MJBasicAlg.MJ_CS_INDEX] = 2;
        // The six pairs count 6, and the two at MJ_CS_INDEX make the seventh.
        assertEquals(7, alg.CountPairs_cs(counts));

        int[] mianshang = new int[40];
        for (int slot : new int[] {1, 3, 5, 12, 14, 16})
            mianshang[slot] = 2;
        mianshang[39] = 2;
        assertEquals(7, alg.CountPairs(mianshang));
    }

    /**
     * The timeout makes a hand search that runs long fail this test rather than hold up the whole
     * run.
     */
    @Test(timeout = 10000)
    public void aSingleSuitWinWithThreeAndFourOfAKindIsAnswered() {
        MJGame game = selfDrawn(1, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 5, 7, 7);
        assertTrue(game.CanHu());
        assertEquals(24, game.GetHuData().m_nHowHu.m_nFan[21]); // 清一色
    }

    @Test
    public void anExposedKongNeedsThreeCopiesInTheHand() {
        MJGame game = afterDiscard(new int[] {4, 5, 13, 13, 22, 22, 30, 31, 32, 33, 34, 34, 1}, 9);
        // The hand holds no 9, so neither form of the check offers a kong.
        assertFalse(game.CanGang(9, MJBasicAlg.MING_GANG));
        assertFalse(game.CanGang(MJBasicAlg.MING_GANG));
        game = afterDiscard(new int[] {4, 5, 9, 9, 9, 22, 30, 31, 32, 33, 34, 34, 1}, 9);
        assertTrue(game.CanGang(9, MJBasicAlg.MING_GANG));
    }

    @Test
    public void aWinOnTheTileDrawnAfterAKongIsTakenAndScoresGangkai() {
        MJGame game = new MJGame();
        game.Init(3, 4, false);
        deal(game, 0, 1, 1, 1, 1, 2, 3, 4, 5, 6, 7, 17, 17, 22, 23);
        game.TurnToPlayer(0, false);
        game.EnterOutState();
        game.DoGang(0, 1, MJBasicAlg.AN_GANG);
        // The tile drawn after the kong is set ahead, at the index the draw reads: 24 completes
        // 22-23-24 beside 2-3-4 and 5-6-7 wan and the pair of 17.
        game.m_nGWData[game.m_nNextGangIdx] = 24;
        assertTrue(game.StretchPai(true));
        game.InitAlgData(MJBasicAlg.MJ_EMPTY, 0);
        assertTrue(game.CanHu());
        assertEquals(8, game.GetHuData().m_nHowHu.m_nFan[45]); // 杠上开花
    }

    @Test
    public void theHaidiOfferFindsTheTileThatCompletesAHandHoldingOneCopyOfIt() {
        // As MJGameObject.ToHaiDi asks, in the discard state, for a tile still in the wall.
        MJGame game = new MJGame();
        deal(game, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 29);
        game.TurnToPlayer(0, false);
        game.EnterOutState();
        // 29 pairs with the single 29 held and completes the hand; 30 matches nothing.
        game.InitAlgData(29, 0);
        assertTrue(game.CanHu());
        game.InitAlgData(30, 0);
        assertFalse(game.CanHu());
    }

    @Test
    public void nineGatesIsScored() {
        MJGame game = selfDrawn(1, 1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 9, 9, 5);
        assertTrue(game.CanHu());
        assertEquals(88, game.GetHuData().m_nHowHu.m_nFan[3]);
        // The nine gates score leaves no separate 清一色 entry.
        assertEquals(0, game.GetHuData().m_nHowHu.m_nFan[21]);
    }

    @Test
    public void aSingleWaitIsNotScoredBesideAllClaimed() {
        MJGame game = new MJGame();
        deal(game, 0, 1, 1, 5, 5, 12, 12, 20, 20, 28, 30, 31, 32, 33);
        int[] pungs = {1, 5, 12, 20};
        int[] discards = {30, 31, 32, 33};
        for (int i = 0; i < 4; i++) {
            // Each deal gives seat 1 just the tile seat 0 pungs; seat 0 then discards an honour,
            // ending with the single 28.
            deal(game, 1, pungs[i]);
            game.TurnToPlayer(1, false);
            game.OutPai(pungs[i]);
            game.DoPeng(0);
            game.TurnToPlayer(0, false);
            game.OutPai(discards[i]);
        }
        deal(game, 1, 28);
        game.TurnToPlayer(1, false);
        game.OutPai(28);
        game.InitAlgData(game.GetLastOutPai(), 0);
        assertTrue(game.CanHu());
        assertEquals(6, game.GetHuData().m_nHowHu.m_nFan[51]); // 全求人
        assertEquals(0, game.GetHuData().m_nHowHu.m_nFan[78]); // 单钓将
    }
}
