/*
 * Runs one round of a two-seat mahjong table on top of an MJGame rules object. It deals, accepts
 * seat commands (discard, chi, peng, gang, ting, hu, pass), moves the turn on by drawing, and
 * settles money at the end. Each OnCmd handler first checks MJGame's status and current seat. It
 * then loads the seat and candidate tile with InitAlgData, asks a Can* question, applies the
 * matching Do* step and posts a response through gameApp.AddMessage. Seat 1 is played by
 * CheckRobot, which OnTableTimer runs once that seat's RobotData deadline from SetRobotExpire has
 * passed. Handlers call one another, so after any draw a seat already in ting wins, gangs or
 * discards on its own.
 */
package com.dranoto.util;

import com.dranoto.twomajor.ChiPaiReq;
import com.dranoto.twomajor.ChiPaiResp;
import com.dranoto.twomajor.GameResultNotify;
import com.dranoto.twomajor.GangPaiReq;
import com.dranoto.twomajor.GangPaiResp;
import com.dranoto.twomajor.HaiDiNotify;
import com.dranoto.twomajor.HuPaiReq;
import com.dranoto.twomajor.MjApplication;
import com.dranoto.twomajor.OutPaiReq;
import com.dranoto.twomajor.OutPaiResp;
import com.dranoto.twomajor.PassPai;
import com.dranoto.twomajor.PengPaiReq;
import com.dranoto.twomajor.PengPaiResp;
import com.dranoto.twomajor.RobotData;
import com.dranoto.twomajor.StretchPai;
import com.dranoto.twomajor.SuperJumper;
import com.dranoto.twomajor.TingPaiReq;
import com.dranoto.twomajor.TingPaiResp;
import com.dranoto.twomajor.UserGameResult;

import java.util.Random;

public class MJGameObject {

	/**
	 * Seat count for this table. IsValidChairID and the per-seat loops use it, and the two-entry
	 * robotData and Results arrays match it.
	 */
	static int		m_wSeatPerTable=2;

	/**
	 * Dice faces from GetRandDice, each 1..6, handed to MJGame.Init by StartGame; both stay 0 if
	 * GetRandDice is never called first.
	 */
	public int		m_nDice1 ;
	public int		m_nDice2;

	public MJGame	m_GameLogic;
	/**
	 * When 1, CheckRobot returns at once. DoStrechPai sets it whenever seat 1 draws, and StartGame
	 * clears it to 0 after the opening draw.
	 */
	public int		m_nStopRoobotCheck;					//停止机器人检测

	/**
	 * Base delays in seconds for robot deadlines; SetRobotExpire adds a random 0..1 s to
	 * m_nOutPaiTime and 0..4 s to m_nStartTime.
	 */
	static int	m_nOutPaiTime = 2;
	static int	m_nStartTime = 5;
	/**
	 * OnTableTimer does nothing unless this is 1; StartGame sets it to 0 and ResetFirstOut sets it
	 * to 1.
	 */
	public int		m_nTimerEnable;

	/**
	 * One action deadline per seat, in epoch seconds, with 0 meaning no pending action; CheckRobot
	 * reads only entry 1.
	 */
	RobotData[] robotData= new RobotData[2];
	/**
	 * Counts discards and gang replacement draws in this round.
	 */
	int	m_nFirstAction;

	SuperJumper gameApp;
	MjApplication mjApp;
	
	RobotThink m_robot;
	/**
	 * Seeded from the clock at construction; feeds dice, robot delays, the haidi slot, the robot's
	 * ting coin flip and its choice of chi shape.
	 */
	public Random m_Rand;	
	
	/**
	 * Reused for every game end; ToGameEnd calls reset() on it before filling it in.
	 */
	public GameResultNotify m_GameResultNotify;

	/**
	 * Builds both RobotData slots, the RobotThink helper and a fresh MJGame. It reads game.mjApp,
	 * so a null game throws NullPointerException here.
	 */
	public MJGameObject(SuperJumper game)
	{
		m_nFirstAction = 0;
		m_nDice1 = 0;
		m_nDice2 = 0;
		m_GameLogic = null;
		m_nStopRoobotCheck = 0;
		m_nTimerEnable = 0;
		gameApp = game;
		mjApp = game.mjApp;
		robotData[0] = new RobotData();
		robotData[1] = new RobotData();
		m_robot = new RobotThink();
		m_GameLogic = new MJGame();
		m_Rand = new Random(System.currentTimeMillis());
		m_GameResultNotify = new GameResultNotify();
	}
	
	/**
	 * Fills only the first nSize entries; an nSize larger than the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void memset(boolean[] bData, boolean bValue, int nSize) {
		int i=0;
		for (i = 0; i < nSize; i++)
			bData[i] = bValue;
	}
	public static void memset(int[] bData, int bValue, int nSize) {
		int i=0;
		for (i = 0; i < nSize; i++)
			bData[i] = bValue;
	}
	
	/**
	 * Compares with m_wSeatPerTable alone: seats 0 and 1 pass, 2 and above fail.
	 */
	boolean IsValidChairID(int wChairID)
	{
		return wChairID<m_wSeatPerTable;
	}
	
	/**
	 * Sets seat nIdx's robot deadline in epoch seconds: WAIT_START gives now + 5 + 0..4 s, any
	 * other state now + 2 + 0..1 s. Seats that fail IsValidChairID are ignored.
	 */
	public void SetRobotExpire(int cbState, int nIdx , int cbTimeOut)
	{
		if ( IsValidChairID(nIdx)) 
		{
			RobotData pRobotData = robotData[nIdx];
			pRobotData.m_tmActionExpire = 0;
			switch (cbState) {
			case MJGame.WAIT_START:
				// Example: at 1000 s past the epoch the deadline falls between 1005 and 1009;
				// CheckRobot acts once its now reaches that value.
				pRobotData.m_tmActionExpire = System.currentTimeMillis()/1000 +
					+ m_nStartTime + m_Rand.nextInt(5);
				break;
			default:
				pRobotData.m_tmActionExpire = System.currentTimeMillis()/1000 + m_nOutPaiTime+ m_Rand.nextInt(2);
				break;
			}
		}
	}
	
	/**
	 * nextInt(6) yields 0..5, so adding 1 gives a fair face of 1..6 for each die.
	 */
	public void GetRandDice()
	{
		//随机数
		m_nDice1 = m_Rand.nextInt(6)+1;
		m_nDice2 = m_Rand.nextInt(6)+1;
	}
	
	/**
	 * The order matters: the wall is reset and shuffled before Init gets the dice, and all of this
	 * happens before dealing reads m_nGWData. The base score and double set here are multiplied
	 * into the money deltas in ToGameEnd.
	 */
	public void StartGame(long m_nBaseScore, long nDouble)
	{
		m_GameLogic.ResetGWData();
		m_GameLogic.Shuffle();//洗牌
		m_GameLogic.Init(m_nDice1, m_nDice2, false);
		m_GameLogic.m_nBaseScore = m_nBaseScore;
		m_GameLogic.m_nDouble = nDouble;
		
		int i = 0,st=0;
		// Deals MIN_PAI_COUNT rounds of one tile per seat, starting at the banker and stopping
		// when the turn comes back round; the slot flag MJ_NORMAL is what CheckRobot later reads
		// as a held tile.
		for (; i < MJGame.MIN_PAI_COUNT; i++)
		{
			// Each pass of the inner loop gives slot i to every seat, banker first, and stops when
			// GetNextPlayer comes back to the banker.
			st = m_GameLogic.GetBanker();	//从庄开始
			for (; ;)
			{
				m_GameLogic.m_nMJPai[st][i][0] = m_GameLogic.m_nGWData[m_GameLogic.m_nNextPaiIdx++];
				m_GameLogic.m_nMJPai[st][i][1] = MJBasicAlg.MJ_NORMAL;
				// The wall index wraps to 0 at TOTAL_PAI_COUNT, so dealing treats m_nGWData as a
				// ring.
				if (m_GameLogic.m_nNextPaiIdx == MJGame.TOTAL_PAI_COUNT)
					m_GameLogic.m_nNextPaiIdx = 0;
				st = m_GameLogic.GetNextPlayer(st);
				if (st == m_GameLogic.GetBanker()) break;
			}
		}

		// 每人手牌数
		for (i = 0; i < MJGame.MAX_PLAYER_COUNT; i++)
			m_GameLogic.m_nPaiCount[i] = MJGame.MIN_PAI_COUNT;

		// 补花
		m_GameLogic.GenerateHuaPai();//补花

		// 定庄
		m_GameLogic.TurnToPlayer(m_GameLogic.GetBanker(), true);
		// The banker takes one tile above MIN_PAI_COUNT here. The return value is not checked
		// because the wall has just been filled.
		m_GameLogic.StretchPai(false);

		//第一个出牌
		m_GameLogic.EnterOutState();
		// 排序
		m_GameLogic.SortPai(0,false);
		// Both hands are sorted before the banker's draw is announced, so the tile reported below
		// is whatever sits in the banker's last slot after sorting.
		m_GameLogic.SortPai(1,false);
		//定时器
		SetRobotExpire(MJGame.WAIT_OUT, m_GameLogic.m_nBanker, 20);

		//庄家刚摸完牌就是出牌状态
		int nIdx = m_GameLogic.GetBanker();
		// Announces the banker's last hand slot, index m_nPaiCount-1, with flag 0 as an ordinary
		// draw.
		DoStrechPai(nIdx, m_GameLogic.m_nMJPai[nIdx][m_GameLogic.m_nPaiCount[nIdx] - 1][0], 0);

		// Must follow DoStrechPai: when the banker is seat 1, that call sets the stop flag, and
		// this line lifts it again so the robot can act on its first discard.
		m_nStopRoobotCheck = 0;//启动机器人检测
		m_nTimerEnable = 0;
	}
	
	/**
	 * Puts the banker back into the discard state with a fresh robot deadline and switches the
	 * table timer on; it is the only place here that sets m_nTimerEnable to 1.
	 */
	public void ResetFirstOut()
	{
		m_GameLogic.EnterOutState();
		SetRobotExpire(MJGame.WAIT_OUT, m_GameLogic.m_nBanker, 20);
		m_nTimerEnable = 1;
	}
	
	/**
	 * Posts a StretchPai message with the seat, tile and flag. Callers pass flag 1 for replacement
	 * draws after a gang or a qiang gang and 0 otherwise.
	 */
	void DoStrechPai(int nIdx,int nPai,int nFlag)
	{
		if (nIdx == 1)
			m_nStopRoobotCheck = 1;

		StretchPai notify = new StretchPai();
		notify.m_chairID = nIdx;
		notify.m_pai = nPai;
		notify.m_flag = nFlag;
		gameApp.AddMessage(StretchPai.MSG_CODE, notify); //摸牌消息

	}
	
	//定时器
	public void OnTableTimer(long now) 
	{
		// now is compared with deadlines stored in epoch seconds, so the caller must pass seconds.
		// Once MJGame reports a timeout, WAIT_CPG is resolved as a pass for all seats (only while
		// DIR_SOUTH is current), and in WAIT_OUT any valid seat other than DIR_SOUTH discards its
		// last hand slot.
		if (m_nTimerEnable == 1)
		{
			CheckRobot(now);
			if (m_GameLogic.IsTimeout()) //非正常情况下
			{
				if (m_GameLogic.GetStatus() == MJGame.WAIT_CPG) {
					if (m_GameLogic.GetCurPlayer() == MJGame.DIR_SOUTH) {
						PassPai pass = new PassPai();
						// INVALID_PLAYER makes OnCmdUserPassPai call CleanCanOpPlayer for no
						// single seat, and the shared timeout check then lets it resolve the claim
						// round.
						OnCmdUserPassPai(MJGame.INVALID_PLAYER, pass);
					}
				}
				else if (m_GameLogic.GetStatus() == MJGame.WAIT_OUT) {
					if (m_GameLogic.GetCurPlayer() != MJGame.DIR_SOUTH && IsValidChairID(m_GameLogic.GetCurPlayer())) {
						OutPaiReq req = new OutPaiReq();
						req.m_outpai = m_GameLogic.m_nMJPai[m_GameLogic.GetCurPlayer()][m_GameLogic.m_nPaiCount[m_GameLogic.GetCurPlayer()] - 1][0];
						OnCmdUserOutPai(m_GameLogic.GetCurPlayer(), req);
					}
				}
			}
		}
	}
	
	/**
	 * Tests seat 0 only (nPlayer stays 0): it must already be in ting, or CanTing must accept it.
	 * The method then scans the wall from m_nNextPaiIdx up to m_nNextGangIdx, wrapping at
	 * TOTAL_PAI_COUNT, for the first tile that makes CanHu true. On a find it enters WAIT_HAIDI,
	 * posts a ten-tile HaiDiNotify and returns true; otherwise it returns false.
	 */
	boolean ToHaiDi() 
	{
		boolean result = false;
		int nPlayer=0;
		int i=0;
		
		boolean bCanHaiDi = false;
		if (m_GameLogic.IsTing(nPlayer)) 
		{
			bCanHaiDi = true;
		}

		if (!bCanHaiDi) 
		{
			m_GameLogic.InitAlgData(1, nPlayer);
			if (m_GameLogic.CanTing(1, null)) 
			{
				bCanHaiDi = true;
			}
		}

		if (bCanHaiDi) {
			bCanHaiDi = false;
			int nHuPai = MJBasicAlg.MJ_EMPTY;
			int nPaiIdx = m_GameLogic.m_nNextPaiIdx;
			while (nPaiIdx != m_GameLogic.m_nNextGangIdx) {
				// The wrap check comes before the read, so index TOTAL_PAI_COUNT is never used and
				// the scan goes on from 0.
				if (nPaiIdx == MJGame.TOTAL_PAI_COUNT)
					nPaiIdx = 0;
				m_GameLogic.InitAlgData(m_GameLogic.m_nGWData[nPaiIdx], nPlayer);
				if (m_GameLogic.CanHu()) {
					bCanHaiDi = true;
					nHuPai = m_GameLogic.m_nGWData[nPaiIdx];
					break;
				}
				nPaiIdx++;
			}

			if (bCanHaiDi) {
				HaiDiNotify notify = new HaiDiNotify();
				// The winning tile goes into a random slot from 0 to 9. Example: with nIdx 3,
				// slots 0..2 and 4..9 take nine wall tiles in order from m_nNextPaiIdx. Because
				// those filler tiles start at the same place the scan started, the winning tile
				// can also appear among them.
				int nIdx = m_Rand.nextInt(10);
				notify.m_nPai[nIdx] = nHuPai;
				nPaiIdx = m_GameLogic.m_nNextPaiIdx;
				i = 0;
				while (i < 10) 
				{
					if (i != nIdx) 
					{
						if (nPaiIdx == MJGame.TOTAL_PAI_COUNT) {
							nPaiIdx = 0;
						}
						notify.m_nPai[i] = m_GameLogic.m_nGWData[nPaiIdx];
						nPaiIdx++;
					}
					i++;
				}

				m_GameLogic.EnterHaiDiState();
				gameApp.AddMessage(HaiDiNotify.MSG_CODE, notify); //海底通知

				return true;
			}
		}

		return result;
	}
	
	public boolean ToGameEnd(boolean bWin) 
	{
		boolean result = false;
	
		// Ends the game on a win, when already in WAIT_HAIDI, or when ToHaiDi declines;
		// short-circuit evaluation means ToHaiDi only runs for a non-win outside WAIT_HAIDI. Both
		// paths return true.
		if (bWin ||  (m_GameLogic.GetStatus() == MJGame.WAIT_HAIDI) || !ToHaiDi()) 
		{
			// Both end paths below reach EnterResultState first, so later commands fail their
			// WAIT_* status checks.
			m_GameLogic.m_bIsWin = bWin;
			m_GameLogic.EnterResultState(); //进入结果状态
			//结束游戏消息体初始化
			m_GameResultNotify.reset();
			if (!bWin) {
				m_GameResultNotify.m_flag = (byte)GameResultNotify.HU_STANDOFF;
			}
			else 
			{
				m_GameResultNotify.m_flag = (byte)GameResultNotify.HU_WIN;
				// Win details come from GetHuData, which DoHu filled. The winner seat is copied
				// only when IsValidPlayer accepts it, so m_chairID keeps its reset value
				// otherwise.
				m_GameResultNotify.m_dianpao = (byte)m_GameLogic.GetHuData().m_nDianPaoPlayer;
				m_GameResultNotify.m_huPai = (byte)m_GameLogic.GetHuData().m_nPai;
				if (m_GameLogic.IsValidPlayer(m_GameLogic.GetHuData().m_nHuPlayer)) {
					m_GameResultNotify.m_chairID = (byte)m_GameLogic.GetHuData().m_nHuPlayer;
				}
			}
			int i = 0;
			// Seat ids are written for every seat even on a draw (HU_STANDOFF), where no money
			// deltas are set.
			for (; i < m_wSeatPerTable; i++) 
			{
				m_GameResultNotify.userGameResults[i].nChireID = i;
			}

			if (bWin) 
			{
				int[] nResult = new int[MJGame.MAX_PLAYER_COUNT];
				m_GameLogic.CalcResult(m_GameLogic.GetHuData(), nResult);

				int nWinChairID = m_GameLogic.GetHuData().m_nHuPlayer;
				// Results holds the notify's own two entries, so every write below goes straight
				// into m_GameResultNotify.
				UserGameResult[] Results= {m_GameResultNotify.userGameResults[0],m_GameResultNotify.userGameResults[1]};
				
				Results[0].nFan = nResult[0];
				Results[1].nFan = nResult[1];				
				
				//计分
				for (i = 0; i < m_wSeatPerTable; i++) {
					if (i != nWinChairID) {
						// Multiplier = base score × double × (winner's hua count + 1). Example: 10
						// × 2 × (1 + 1) = 40; a loser with nResult −3 gets −120, and the winner
						// gains +120.
						Results[i].llMoneyDelta = nResult[i] * (m_GameLogic.m_nBaseScore * m_GameLogic.m_nDouble
								* (m_GameLogic.m_nHuaNum[nWinChairID] + 1));
						// A loser never pays more than it holds: in the example, a loser with 100
						// is capped at −100, so the winner gains 100 instead of 120.
						if (Results[i].llMoneyDelta * -1 > m_GameLogic.m_iiMoney[i])
							Results[i].llMoneyDelta = m_GameLogic.m_iiMoney[i] * -1;
						Results[nWinChairID].llMoneyDelta += (Results[i].llMoneyDelta * -1);
					}
				}
				// The winner's gain is also capped at its own money, and the losers' payments are
				// then spread again against that smaller total.
				if (Results[nWinChairID].llMoneyDelta > m_GameLogic.m_iiMoney[nWinChairID]) 
				{
					// 赢家所得不超过自身金币
					Results[nWinChairID].llMoneyDelta = m_GameLogic.m_iiMoney[nWinChairID];
					long llLeftMoney = Results[nWinChairID].llMoneyDelta;

					long llLowMoney = 0;
					int nLowUserCount = 0;
					int j = 0;
					for (i=0,j = 0; i < m_wSeatPerTable; i++) {
						j++;
						if (i != nWinChairID) {
							// j counts seats in index order, so the loser at the last index (j ==
							// seat count) pays whatever is left of llLeftMoney. Any other loser
							// pays the capped gain times nResult[i] / nResult[winner], which needs
							// a nonzero winner result for the long division. Example with the
							// winner at seat 0 holding 80: seat 1 pays −80.
							if (j == m_wSeatPerTable)
								Results[i].llMoneyDelta = -1
										* llLeftMoney;
							else {
								//按基本台分权重计算
								Results[i].llMoneyDelta = Results[nWinChairID].llMoneyDelta
										* nResult[i]
										/ nResult[nWinChairID];
								llLeftMoney += Results[i].llMoneyDelta;
							}
							if (Results[i].llMoneyDelta * -1 > m_GameLogic.m_iiMoney[i]) {
								llLowMoney += (-1
										* Results[i].llMoneyDelta - m_GameLogic.m_iiMoney[i]);
								Results[i].llMoneyDelta = m_GameLogic.m_iiMoney[i] * -1;
								nLowUserCount++;
							}
						}

					}
					// Spreads the shortfall llLowMoney evenly over the losers who are still under
					// their cap, with the remainder going to the last of them. With two seats,
					// llLowMoney turns positive only together with nLowUserCount++, so 2−1−1 = 0
					// and the loop body does not run.
					for (int ii = 0;ii < m_wSeatPerTable && llLowMoney > 0 && (m_wSeatPerTable - 1 - nLowUserCount) > 0; ii++) {
						long llDiveMoney = llLowMoney
								/ (m_wSeatPerTable - 1 - nLowUserCount);
						llLeftMoney = llLowMoney
								- (m_wSeatPerTable - 2 - nLowUserCount)
								* llDiveMoney;
						llLowMoney = 0;
						j = 0;
						for (i = 0; i < m_wSeatPerTable; i++) {
							if (Results[i].llMoneyDelta * -1 > 0
									&& Results[i].llMoneyDelta * -1 < m_GameLogic.m_iiMoney[i]) {
								j++;
								if (j == (m_wSeatPerTable - 1 - nLowUserCount))
									Results[i].llMoneyDelta += -1
											* llLeftMoney;
								else
									Results[i].llMoneyDelta += -1
											* llDiveMoney;

								if (Results[i].llMoneyDelta * -1 > m_GameLogic.m_iiMoney[i]) {
									llLowMoney += (-1
											* Results[i].llMoneyDelta - m_GameLogic.m_iiMoney[i]);
									Results[i].llMoneyDelta = m_GameLogic.m_iiMoney[i] * -1;
									nLowUserCount++;
								}
							}
						}
					}
				}

			}

			//结束消息
			gameApp.AddMessage(GameResultNotify.MSG_CODE, m_GameResultNotify);
			return true;
		}

		return true;
	}
	
	/**
	 * Returns false unless it ends the game or hands off to another handler. The claim round
	 * resolves once every seat has passed, once no hu chance is left after a hu has been recorded,
	 * or on timeout. A recorded hu ends the game first; otherwise a queued gang, then peng, then
	 * chi is replayed, and failing all of them the turn moves on by drawing.
	 */
	public boolean OnCmdUserPassPai(int nIdx, PassPai notify)
	{
		boolean bGameEnqueResult = false;
		if (m_GameLogic.GetStatus() == MJGame.WAIT_CPG )
		{
			if (IsValidChairID(nIdx)) 
				m_GameLogic.CleanCanOpPlayer(nIdx);
			else
				m_GameLogic.CleanCanOpPlayer(MJGame.INVALID_PLAYER);

			int i = 0;
			// i reaches INVALID_PLAYER only when every m_bPassed entry below it is true.
			for (; i < MJGame.INVALID_PLAYER; i++) 
			{
				if (!m_GameLogic.m_bPassed[i]) break;
			}
			boolean bWaitHu = false;
			for (int j = 0; j < MJGame.INVALID_PLAYER; j++) 
			{
				if (m_GameLogic.m_bCanHuPlayer[j]) 
				{
					bWaitHu = true;
					break;
				}
			}
			// No seat still holds a hu chance but a hu was already recorded, so the loop result is
			// forced to "all passed" to settle at once.
			if (!bWaitHu && m_GameLogic.GetHuData().m_nHuPlayerCount > 0) {
				i = MJGame.INVALID_PLAYER;
			}
			if (m_GameLogic.IsTimeout() || (i == MJGame.INVALID_PLAYER))
			{
				if (m_GameLogic.GetHuData().m_nHuPlayerCount > 0) 
				{
					return ToGameEnd(true);
				}
				// 检查是否有待操作的杠牌
				if (m_GameLogic.IsValidPlayer(m_GameLogic.m_nReqGangPlayer)) 
				{
					GangPaiReq req = new GangPaiReq();
					req.m_gangPai = m_GameLogic.GetLastOutPai();
					req.m_gangType = MJBasicAlg.MING_GANG;
					if (IsValidChairID(m_GameLogic.m_nReqGangPlayer))
					{
						// Clearing m_bPassed lets the replayed request get past the handler's
						// !m_bPassed guard; the same is done for peng and chi below.
						m_GameLogic.m_bPassed[m_GameLogic.m_nReqGangPlayer] = false;

						return OnCmdUserGangPai(m_GameLogic.m_nReqGangPlayer,
								req);
					}
				}
				// 检查是否有待操作的碰牌
				else if (m_GameLogic.IsValidPlayer(m_GameLogic.m_nReqPengPlayer)) {
					PengPaiReq req = new PengPaiReq();
					if (IsValidChairID(m_GameLogic.m_nReqPengPlayer)) {
						m_GameLogic.m_bPassed[m_GameLogic.m_nReqPengPlayer] = false;

						return OnCmdUserPengPai(m_GameLogic.m_nReqPengPlayer,
								req);
					}
				}
				// 检查是否有待操作的吃牌
				else if (m_GameLogic.IsValidPlayer(m_GameLogic.m_nReqChiPlayer)) {
					ChiPaiReq req = new ChiPaiReq();
					req.m_Chi1 = m_GameLogic.m_cbReqChi[0];
					req.m_Chi2 = m_GameLogic.m_cbReqChi[1];
					if (IsValidChairID(m_GameLogic.m_nReqChiPlayer)) {
						m_GameLogic.m_bPassed[m_GameLogic.m_nReqChiPlayer] = false;

						return OnCmdUserChiPai(m_GameLogic.m_nReqChiPlayer,
								req);
					}
				}
				// 下一个玩家摸牌
				int cbFlag = 0;
				boolean bStrechPaiOk=false;
				// A pending qiang gang tile means the gang stood unrobbed, so the gang seat takes
				// a replacement draw (flag 1) and the turn does not move on.
				if (MJGame.IsValidPai(m_GameLogic.GetQiangGang()))//检查是否抢杠
				{
					bStrechPaiOk = m_GameLogic.StretchPai(true);
					cbFlag=1;
					m_GameLogic.EnterOutState();//摸牌出牌
					if (!bStrechPaiOk) 
					{
						return ToGameEnd(false);
					}
				}
				else 
				{
					// The normal path moves to the next seat and draws; a false StretchPai result
					// means no tile could be drawn, so the round ends as a draw.
					m_GameLogic.TurnToPlayer(m_GameLogic.GetNextPlayer(m_GameLogic.GetCurPlayer()), true);
					bStrechPaiOk = m_GameLogic.StretchPai(false);
					cbFlag=0;
					m_GameLogic.EnterOutState();
					if (!bStrechPaiOk)
					{
						return ToGameEnd(false);
					}
				}

				SetRobotExpire(MJGame.WAIT_OUT, m_GameLogic.GetCurPlayer(), 0);
				if(bStrechPaiOk)
				{
					int nIdx2 = m_GameLogic.GetCurPlayer();
					DoStrechPai(nIdx2, m_GameLogic.m_nMJPai[nIdx2][m_GameLogic.m_nPaiCount[nIdx2] - 1][0], cbFlag);

					// A seat in ting plays on its own: it wins by self-draw if CanHu allows, else
					// makes a MIANXIA_GANG with its last slot, else discards that last slot.
					// OnCmdUserOutPai and OnCmdUserGangPai repeat this same step after their
					// draws.
					if (m_GameLogic.IsTing(m_GameLogic.GetCurPlayer()) && IsValidChairID(m_GameLogic.GetCurPlayer())) 
					{
						m_GameLogic.InitAlgData(MJBasicAlg.MJ_EMPTY, m_GameLogic.GetCurPlayer());
						if (m_GameLogic.CanHu()) 
						{
							HuPaiReq reqHu = new HuPaiReq();
							OnCmdUserHuPai(m_GameLogic.GetCurPlayer(), reqHu);
						}
						else if (m_GameLogic.CanGang(m_GameLogic.m_nMJPai[m_GameLogic.GetCurPlayer()][m_GameLogic.m_nPaiCount[m_GameLogic.GetCurPlayer()] - 1][0],MJBasicAlg.MIANXIA_GANG)) 
						{
								GangPaiReq reqGang = new GangPaiReq();
								reqGang.m_gangPai = m_GameLogic.m_nMJPai[m_GameLogic.GetCurPlayer()][m_GameLogic.m_nPaiCount[m_GameLogic.GetCurPlayer()] - 1][0];
								reqGang.m_gangType = MJBasicAlg.MIANXIA_GANG;
								OnCmdUserGangPai(m_GameLogic.GetCurPlayer(), reqGang);
							
						}
						else {
							OutPaiReq reqOut = new OutPaiReq();
							reqOut.m_outpai = m_GameLogic.m_nMJPai[m_GameLogic.GetCurPlayer()][m_GameLogic.m_nPaiCount[m_GameLogic.GetCurPlayer()] - 1][0];
							OnCmdUserOutPai(m_GameLogic.GetCurPlayer(), reqOut);
						}
					}
				}
			}
		}
		return bGameEnqueResult;
	}
	
	/**
	 * Only the current seat in WAIT_OUT with no ting yet may declare TING_TING, and CanTing must
	 * accept req.m_pai as the discard. The ting status is saved before the discard, and the
	 * response carries the hand after it.
	 */
	public boolean OnCmdUserTingPai(int nIdx, TingPaiReq req) 
	{
		boolean bGameEnqueResult = false;
		if (m_GameLogic.GetStatus() == MJGame.WAIT_OUT && m_GameLogic.GetCurPlayer() == nIdx)
		{
			if ((m_GameLogic.m_cbTingStatus[nIdx] == MJGame.TING_NONE) && 
					(req.m_type == MJGame.TING_TING))
			{
				m_GameLogic.InitAlgData(MJBasicAlg.MJ_EMPTY, nIdx);
				if (m_GameLogic.CanTing(req.m_pai))
				{
					//保存听牌状态
					m_GameLogic.m_cbTingStatus[nIdx] = (byte)req.m_type;

					OutPaiReq reqOut = new OutPaiReq();
					reqOut.m_outpai = req.m_pai;

					// The result of the discard is not checked; the ting response below is sent
					// either way.
					OnCmdUserOutPai(nIdx, reqOut);//出牌

					TingPaiResp resp = new TingPaiResp();
					resp.m_chairID = nIdx;
					resp.m_type = req.m_type;
										
					// 返回当前手牌
					for (int i = 0; i < MJGame.MAX_PAI_COUNT; i++) 
					{
						// Copies all MAX_PAI_COUNT slots, not just the first m_nPaiCount, so the
						// response also holds whatever lies past the live hand.
						resp.MJPai[i] = m_GameLogic.m_nMJPai[nIdx][i][0];
					}

					gameApp.AddMessage(TingPaiResp.MSG_CODE, resp);//听牌响应
					return true;
				}
			}
		}

		return bGameEnqueResult;
	}
	
	/**
	 * Accepted in WAIT_CPG from a seat that has not passed and is not current (claiming a discard
	 * or robbing a gang), in WAIT_OUT from the current seat (self-draw), or in WAIT_HAIDI with
	 * req.m_pai as the winning tile.
	 */
	public boolean OnCmdUserHuPai(int nIdx, HuPaiReq req)
	{
		// Starts true, so a rejected request or one that CanHu refuses still returns true.
		boolean bGameEnqueResult = true;

		if ((m_GameLogic.GetStatus() == MJGame.WAIT_CPG && !m_GameLogic.m_bPassed[nIdx]
				&& m_GameLogic.GetCurPlayer() != nIdx)
				|| (m_GameLogic.GetStatus() == MJGame.WAIT_OUT && m_GameLogic.GetCurPlayer() == nIdx)
				|| m_GameLogic.GetStatus() == MJGame.WAIT_HAIDI) 
		{

			if (m_GameLogic.GetStatus() == MJGame.WAIT_CPG) 
			{
				// 抢杠或点炮
				m_GameLogic.CleanCanOpPlayer(nIdx);
				
				// A pending qiang gang tile takes priority over the last discard as the candidate
				// winning tile.
				if (MJGame.IsValidPai(m_GameLogic.GetQiangGang())) 
				{
					m_GameLogic.InitAlgData(m_GameLogic.GetQiangGang(), nIdx);
				}
				else 
				{
					m_GameLogic.InitAlgData(m_GameLogic.GetLastOutPai(), nIdx);
				}
			}
			else if (m_GameLogic.GetStatus() == MJGame.WAIT_HAIDI) 
			{
				// In haidi the client names the winning tile, so req.m_pai is checked as if added
				// to the hand.
				m_GameLogic.InitAlgData(req.m_pai, nIdx);
			}
			else 
			{
				//自摸 or 天胡
				m_GameLogic.InitAlgData(MJBasicAlg.MJ_EMPTY, nIdx);
			}
			if (m_GameLogic.CanHu()) 
			{
				// ToGameEnd(true) reads the winner, tile and discarder from GetHuData(), so DoHu
				// has to run before it.
				m_GameLogic.DoHu(nIdx);
				bGameEnqueResult = ToGameEnd(true);
			}
		}

		return bGameEnqueResult;
	}
	
	public boolean OnCmdUserOutPai(int nIdx, OutPaiReq req)
	{
		boolean bGameEnqueResult = false;

		if (m_GameLogic.GetCurPlayer() == nIdx && m_GameLogic.GetStatus() == MJGame.WAIT_OUT)
		{


			if (m_GameLogic.OutPai(req.m_outpai))
			{
				OutPaiResp resp = new OutPaiResp();
				resp.m_chairID = nIdx;
				resp.m_nOutPai = req.m_outpai;
				gameApp.AddMessage(OutPaiResp.MSG_CODE, resp);
				
				boolean bChecked = false;

				// Other seats are offered claims only when GetCPPlayer is not a valid player.
				if (!m_GameLogic.IsValidPlayer(m_GameLogic.GetCPPlayer())) 
				{

					for (int i = 0; i < m_wSeatPerTable; i++) {
						if (i != nIdx) 
						{
							m_GameLogic.InitAlgData(m_GameLogic.GetLastOutPai(),
									i);
							// Chi is offered only to the seat after the discarder; peng, ming gang
							// and hu go to any other seat. Each offer clears that seat's m_bPassed
							// and gives it a robot deadline. One InitAlgData call serves all four
							// checks.
							if (i == m_GameLogic.GetNextPlayer(nIdx) && m_GameLogic.CanChi())
							{
								m_GameLogic.m_nCanChiPlayer = i;
								m_GameLogic.m_bPassed[i] = false;
								bChecked = true;
								SetRobotExpire(MJGame.WAIT_CPG, i, 0);
							}
							if (m_GameLogic.CanPeng()) 
							{
								m_GameLogic.m_nCanPengPlayer = i;
								m_GameLogic.m_bPassed[i] = false;
								bChecked = true;
								SetRobotExpire(MJGame.WAIT_CPG, i, 0);
							}
							if (m_GameLogic.CanGang(MJBasicAlg.MING_GANG))
							{
								m_GameLogic.m_nCanGangPlayer = i;
								m_GameLogic.m_bPassed[i] = false;
								bChecked = true;
								SetRobotExpire(MJGame.WAIT_CPG, i, 0);
							}
							if (m_GameLogic.CanHu()) 
							{
								m_GameLogic.m_bCanHuPlayer[i] = true;
								m_GameLogic.m_bPassed[i] = false;
								bChecked = true;
								SetRobotExpire(MJGame.WAIT_CPG, i, 0);
							}
						}
					}
				}

				m_nFirstAction++;


				// With no claims the next seat draws at once; an empty wall ends the round as a
				// draw before the ting auto-play is tried.
				if (!bChecked) {
					m_GameLogic.TurnToPlayer(m_GameLogic.GetNextPlayer(m_GameLogic.GetCurPlayer()), true);
					boolean bStrechPaiOk = m_GameLogic.StretchPai(false);
					byte cbFlag = 0;
					m_GameLogic.EnterOutState();
					if (!bStrechPaiOk)
					{
						ToGameEnd(false);
					}
					else
					{
						int nIdx2 = m_GameLogic.GetCurPlayer();
					DoStrechPai(nIdx2, m_GameLogic.m_nMJPai[nIdx2][m_GameLogic.m_nPaiCount[nIdx2] - 1][0], cbFlag);
						if (m_GameLogic.IsTing(m_GameLogic.GetCurPlayer()) && IsValidChairID(m_GameLogic.GetCurPlayer()))
						{
							m_GameLogic.InitAlgData(MJBasicAlg.MJ_EMPTY,m_GameLogic. GetCurPlayer());
							if (m_GameLogic.CanHu())
							{
								HuPaiReq reqHu = new HuPaiReq();
								OnCmdUserHuPai(m_GameLogic.GetCurPlayer(), reqHu);
							}
							else if (m_GameLogic.CanGang(m_GameLogic.m_nMJPai[m_GameLogic.GetCurPlayer()][m_GameLogic.m_nPaiCount[m_GameLogic.GetCurPlayer()] - 1][0],MJBasicAlg.MIANXIA_GANG))
							{
									GangPaiReq reqGang = new GangPaiReq();
									reqGang.m_gangPai =m_GameLogic.m_nMJPai[m_GameLogic.GetCurPlayer()][m_GameLogic.m_nPaiCount[m_GameLogic.GetCurPlayer()] - 1][0];
									reqGang.m_gangType = MJBasicAlg.MIANXIA_GANG;
									OnCmdUserGangPai(m_GameLogic.GetCurPlayer(), reqGang);
								
							}
							else
							{
								OutPaiReq reqOut = new OutPaiReq();
								reqOut.m_outpai = (byte)m_GameLogic.m_nMJPai[nIdx2][m_GameLogic.m_nPaiCount[nIdx2] - 1][0];
								OnCmdUserOutPai(nIdx2, reqOut);
							}
						}
					}
					// Runs even when ToGameEnd ended the round just above.
					SetRobotExpire(MJGame.WAIT_OUT, m_GameLogic.GetCurPlayer(), 0);
				}
				else 
				{
					// When claims are open, seats already in ting that can win on the discard are
					// made to win now instead of waiting for the pass round.
					for (int i = 0; i < m_wSeatPerTable; i++) {
						if (i != nIdx) {
							if (m_GameLogic.IsTing(i)) 
							{
								m_GameLogic.InitAlgData(m_GameLogic.GetLastOutPai(),i);
								if (m_GameLogic.CanHu())
								{
									HuPaiReq reqHu = new HuPaiReq();
									OnCmdUserHuPai(i, reqHu);
								}
							}

						}
					}
				}

				// Returns true whenever MJGame accepted the discard, even if the round ended on
				// the way.
				bGameEnqueResult = true;
			}
		}

		return bGameEnqueResult;
	}
	
	public boolean OnCmdUserChiPai(int nIdx, ChiPaiReq req)
	{
		boolean bGameEnqueResult = true;
		if (m_GameLogic.GetStatus() == MJGame.WAIT_CPG && 
				!m_GameLogic.m_bPassed[nIdx] && 
				!m_GameLogic.IsValidPlayer(m_GameLogic.GetCPPlayer()))
		{
			m_GameLogic.CleanCanOpPlayer(nIdx);
			m_GameLogic.InitAlgData(m_GameLogic.GetLastOutPai(), nIdx);
			if (m_GameLogic.CanChi(req.m_Chi1, req.m_Chi2)) 
			{
				boolean bCanHu = false;
				if (m_GameLogic.GetHuData().m_nHuPlayerCount > 0) 
				{
					bCanHu = true;
				}
				for (int i = 0; i < MJGame.INVALID_PLAYER; i++) 
				{
					if (m_GameLogic.m_bCanHuPlayer[i]) 
					{
						bCanHu = true;
						break;
					}
				}
				// Chi ranks lowest. A recorded hu, any seat with a hu chance, or a possible peng
				// or gang makes it wait: the choice is stored in m_nReqChiPlayer and m_cbReqChi,
				// and OnCmdUserPassPai replays it once the others pass.
				if (bCanHu 
					|| m_GameLogic.IsValidPlayer(m_GameLogic.m_nCanPengPlayer) || m_GameLogic.IsValidPlayer(m_GameLogic.m_nCanGangPlayer) )
				{
					m_GameLogic.m_nReqChiPlayer = nIdx;
					m_GameLogic.m_cbReqChi[0] = (byte)req.m_Chi1;
					m_GameLogic.m_cbReqChi[1] = (byte)req.m_Chi2;
					bGameEnqueResult = false;
				}
				else
				{
					// The chi seat becomes current and must now discard. The response's third
					// tile, m_Chi3, is the claimed discard itself.
					m_GameLogic.DoChi(nIdx, req.m_Chi1, req.m_Chi2);
					m_GameLogic.TurnToPlayer(nIdx, false);
					//此处需要出牌
					m_GameLogic.EnterOutState();
					ChiPaiResp resp = new ChiPaiResp();
					resp.m_chairID = nIdx;
					resp.m_Chi1 = req.m_Chi1;
					resp.m_Chi2 = req.m_Chi2;
					resp.m_Chi3 = m_GameLogic.GetLastOutPai();

					gameApp.AddMessage(ChiPaiResp.MSG_CODE, resp);
					
					SetRobotExpire(MJGame.WAIT_OUT, nIdx, m_GameLogic.GetCurPlayer());
				}
			
			}
			else 
			{
				bGameEnqueResult = false;
			}
		}
		else 
		{
			bGameEnqueResult = false;
		}

		return bGameEnqueResult;
	}
	
	public boolean OnCmdUserPengPai(int nIdx, PengPaiReq req)
	{
		boolean bGameEnqueResult = false;

		if (m_GameLogic.GetStatus() == MJGame.WAIT_CPG && 
				!m_GameLogic.m_bPassed[nIdx] && !m_GameLogic.IsValidPlayer(m_GameLogic.GetCPPlayer()) )
		{
			m_GameLogic.CleanCanOpPlayer(nIdx);
			m_GameLogic.InitAlgData(m_GameLogic.GetLastOutPai(), nIdx);
			if (m_GameLogic.CanPeng()) 
			{
				boolean bCanHu = false;
				if (m_GameLogic.GetHuData().m_nHuPlayerCount > 0) 
				{
					bCanHu = true;
				}
				for (int i = 0; i < MJGame.INVALID_PLAYER; i++) 
				{
					if (m_GameLogic.m_bCanHuPlayer[i]) 
					{
						bCanHu = true;
						break;
					}
				}
				// Peng yields only to hu; unlike chi it does not wait for a possible gang by
				// another seat.
				if (bCanHu) 
				{
					m_GameLogic.m_nReqPengPlayer = nIdx;
					bGameEnqueResult = false;
				}
				else 
				{
					// The peng seat becomes current and moves straight to discarding; resp.m_pai
					// reports the claimed discard.
					m_GameLogic.DoPeng(nIdx);
					m_GameLogic.TurnToPlayer(nIdx, false);

					m_GameLogic.EnterOutState();
					PengPaiResp resp = new PengPaiResp();
					resp.m_chairID = nIdx;
					resp.m_pai = m_GameLogic.GetLastOutPai();
					
					gameApp.AddMessage(PengPaiResp.MSG_CODE, resp);

					SetRobotExpire(MJGame.WAIT_OUT, nIdx, m_GameLogic.GetCurPlayer());
					bGameEnqueResult = true;
				}
				
			}
		}

		return bGameEnqueResult;
	}
	
	public boolean OnCmdUserGangPai(int nIdx, GangPaiReq req)
	{
		boolean bGameEnqueResult = false;
		// A MING_GANG claims a discard in WAIT_CPG; AN_GANG and MIANXIA_GANG need WAIT_OUT and the
		// current seat.
		if ((m_GameLogic.GetStatus() == MJGame.WAIT_CPG && !m_GameLogic.m_bPassed[nIdx] && req.m_gangType == MJBasicAlg.MING_GANG
			&& !m_GameLogic.IsValidPlayer(m_GameLogic.GetCPPlayer()))
			|| (req.m_gangType != MJBasicAlg.MING_GANG && m_GameLogic.GetStatus() == MJGame.WAIT_OUT &&m_GameLogic.GetCurPlayer() == nIdx) ) //不是明杠 状态必须是出牌状态
		{

			if (m_GameLogic.GetStatus() == MJGame.WAIT_CPG )
			{
				m_GameLogic.CleanCanOpPlayer(nIdx);
			}
			// A MING_GANG takes the last discard as its tile. AN_GANG and MIANXIA_GANG use
			// req.m_gangPai and test the hand as it stands (MJ_EMPTY).
			int gang = 0;
			if (req.m_gangType == MJBasicAlg.MING_GANG)
			{
				//接杠
				gang = m_GameLogic.GetLastOutPai();
				m_GameLogic.InitAlgData(gang, nIdx);
			}
			else 
			{
				//暗杠，面下杠
				gang = req.m_gangPai;
				m_GameLogic.InitAlgData(MJBasicAlg.MJ_EMPTY, nIdx);
			}
			if (m_GameLogic.CanGang(gang, req.m_gangType)) 
			{
				boolean bCanHu = false;
				if (m_GameLogic.GetHuData().m_nHuPlayerCount > 0) 
				{
					bCanHu = true;
				}

				int i = 0;
				for (; i < MJGame.INVALID_PLAYER ; i++) 
				{
					if (m_GameLogic.m_bCanHuPlayer[i]) 
					{
						bCanHu = true;
						break;
					}
				}
				// A pending hu outranks the gang, so it is queued in m_nReqGangPlayer for
				// OnCmdUserPassPai to replay.
				if (bCanHu) 
				{
					m_GameLogic.m_nReqGangPlayer = nIdx;
					bGameEnqueResult = false;
				}
				else 
				{
					boolean bGetPaiOk=false;
					m_GameLogic.DoGang(nIdx, gang, req.m_gangType);

					if (req.m_gangType == MJBasicAlg.MING_GANG) 
					{
						m_GameLogic.TurnToPlayer(nIdx, false);
					}
					// A valid qiang gang tile after DoGang means other seats may rob it. The table
					// enters WAIT_CPG and flags each seat whose CanHu accepts that tile. Only if
					// none can does the gang seat take its replacement draw.
					if (MJGame.IsValidPai(m_GameLogic.GetQiangGang())) {
						m_GameLogic.EnterCPGState();
						boolean bChecked = false;
						for (i = 0; i < m_wSeatPerTable; i++) {
							if (i != nIdx) {
								m_GameLogic.InitAlgData(m_GameLogic.GetQiangGang(), i);
								if (m_GameLogic.CanHu())
								{
									m_GameLogic.m_bCanHuPlayer[i] = true;
									m_GameLogic.m_bPassed[i] = false;
									bChecked = true;
									SetRobotExpire(MJGame.WAIT_CPG, i, 0);
								}
							}

						}
						// An empty wall at the replacement draw ends the round as a draw before
						// any GangPaiResp is sent.
						if (!bChecked) {
							m_nFirstAction++;
							bGetPaiOk = m_GameLogic.StretchPai(true);
							m_GameLogic.EnterOutState();
							if (!bGetPaiOk) {
								return ToGameEnd(false);
							}

							SetRobotExpire(MJGame.WAIT_OUT, m_GameLogic.GetCurPlayer(), 0);
						}
					}
					else 
					{
						m_nFirstAction++;
						bGetPaiOk = m_GameLogic.StretchPai(true);
						m_GameLogic.EnterOutState();
						if (!bGetPaiOk)
						{
							return ToGameEnd(false);
						}
						//机器人设置
						SetRobotExpire(MJGame.WAIT_OUT, m_GameLogic.GetCurPlayer(), 0);
					}

					GangPaiResp resp = new GangPaiResp();
					resp.m_chairID = nIdx;
					resp.m_gangType = req.m_gangType;
					resp.m_gangPai = gang;

					gameApp.AddMessage(GangPaiResp.MSG_CODE, resp);
					// bGetPaiOk is true only when a replacement draw happened. In that case the
					// gang seat's last slot is announced with flag 1, and ting auto-play runs for
					// the current seat.
					if (bGetPaiOk)
					{
						DoStrechPai(nIdx ,m_GameLogic.m_nMJPai[nIdx][m_GameLogic.m_nPaiCount[nIdx] - 1][0],1);//亮牌亮的是新牌
						if (m_GameLogic.IsTing(m_GameLogic.GetCurPlayer()) && IsValidChairID(m_GameLogic.GetCurPlayer())) {
							m_GameLogic.InitAlgData(MJBasicAlg.MJ_EMPTY, m_GameLogic.GetCurPlayer());
							if (m_GameLogic.CanHu()) {
								HuPaiReq reqHu = new HuPaiReq();
								OnCmdUserHuPai(m_GameLogic.GetCurPlayer(), reqHu);
							}
							else if (m_GameLogic.CanGang(m_GameLogic.m_nMJPai[m_GameLogic.GetCurPlayer()][m_GameLogic.m_nPaiCount[m_GameLogic.GetCurPlayer()] - 1][0],MJBasicAlg.MIANXIA_GANG)) 
							{
									GangPaiReq reqGang = new GangPaiReq();
									reqGang.m_gangPai = m_GameLogic.m_nMJPai[m_GameLogic.GetCurPlayer()][m_GameLogic.m_nPaiCount[m_GameLogic.GetCurPlayer()] - 1][0];
									reqGang.m_gangType = MJBasicAlg.MIANXIA_GANG;
									OnCmdUserGangPai(m_GameLogic.GetCurPlayer(), reqGang);
								
							}
							else 
							{
								OutPaiReq reqOut = new OutPaiReq();
								reqOut.m_outpai = m_GameLogic.m_nMJPai[m_GameLogic.GetCurPlayer()][m_GameLogic.m_nPaiCount[m_GameLogic.GetCurPlayer()] - 1][0];
								OnCmdUserOutPai(m_GameLogic.GetCurPlayer(), reqOut);
							}
						}
					}
					else 
					{
						// If there was no draw because robbers are waiting, any of them already in
						// ting wins at once on the robbed tile.
						if (MJGame.IsValidPai(m_GameLogic.GetQiangGang()))
						{
							for (i = 0; i < m_wSeatPerTable; i++)
							{
								if (i!=nIdx && m_GameLogic.IsTing(i))
								{
									m_GameLogic.InitAlgData(m_GameLogic.GetQiangGang(), i);
									if (m_GameLogic.CanHu())
									{
										HuPaiReq reqHu = new HuPaiReq();
										OnCmdUserHuPai(i, reqHu);
									}
								}
							}
						}

					}
					// Returns true once the gang has been applied, whether the table is now
					// waiting on robbers or the gang seat has drawn.
					bGameEnqueResult = true;
				}

			}
		}

		return bGameEnqueResult;
	}
	
	/**
	 * Maps a tile to 1 (IsWan), 2 (IsSuo) or 3 (IsTong), and to 0 when none of the three tests
	 * accepts it; FindChi treats 0 as "cannot be chowed".
	 */
	public int GetPaiType(int nPai)
	{
		int nPaiType = 0;
		if (MJBasicAlg.IsWan(nPai)) {
			nPaiType = 1;
		}
		else if (MJBasicAlg.IsSuo(nPai)) {
			nPaiType = 2;
		}
		else if (MJBasicAlg.IsTong(nPai)) {
			nPaiType = 3;
		}
		return nPaiType;
	}
	
	/**
	 * nChiType 1 treats the discard as the low end of a run (needs +1 and +2), 2 as the middle (−1
	 * and +1), and any other value as the high end (−1 and −2). Neighbours are found by adding to
	 * the tile code, and a GetPaiType change rejects runs that cross a suit. On true, cPai holds
	 * the two hand tiles; after an early suit rejection both stay 0.
	 */
	public boolean FindChi(int idx, int pai, ChiPai cPai, int nChiType)
	{
		cPai.pai1 = 0;
		cPai.pai2 = 0;

		int paiT = 0;
		int nHPaiCount = m_GameLogic.m_nPaiCount[idx];
		int nUpIndex = MJBasicAlg.Get1stUpPaiIndex(m_GameLogic.m_nMJPai[idx], m_GameLogic.m_nPaiCount[idx]);
		// An IsCSD discard is treated as the GetCS value when looking for neighbours, and a
		// neighbour that IsCS is swapped back to GetCSD, the tile actually held.
		if (m_GameLogic.IsCSD(pai)) {
			paiT = m_GameLogic.GetCS();
		}
		else {
			paiT = pai;
		}

		int nPaiType = GetPaiType(paiT);
		if (nPaiType == 0) return false;

		if (nChiType == 1) {
			if (GetPaiType(paiT + 1) != nPaiType || GetPaiType(paiT + 2) != nPaiType) {
				return false;
			}
			cPai.pai1 = m_GameLogic.IsCS(paiT + 1) ? m_GameLogic.GetCSD() : (paiT + 1);
			cPai.pai2 = m_GameLogic.IsCS(paiT + 2) ? m_GameLogic.GetCSD() : (paiT + 2);
		}
		else if (nChiType == 2) {
			if (GetPaiType(paiT - 1) != nPaiType || GetPaiType(paiT + 1) != nPaiType) {
				return false;
			}
			cPai.pai1 = m_GameLogic.IsCS(paiT - 1) ? m_GameLogic.GetCSD() : (paiT - 1);
			cPai.pai2 = m_GameLogic.IsCS(paiT + 1) ? m_GameLogic.GetCSD() : (paiT + 1);
		}
		else {
			if (GetPaiType(paiT - 1) != nPaiType || GetPaiType(paiT - 2) != nPaiType) {
				return false;
			}
			cPai.pai1 = m_GameLogic.IsCS(paiT - 1) ? m_GameLogic.GetCSD() : (paiT - 1);
			cPai.pai2 = m_GameLogic.IsCS(paiT - 2) ? m_GameLogic.GetCSD() : (paiT - 2);
		}

		if (!MJBasicAlg.IsValidPai(cPai.pai1) || !MJBasicAlg.IsValidPai(cPai.pai2)) 
		{
			return false;
		}

		int[] nFind = new int[2];

		// Only slots from Get1stUpPaiIndex up to m_nPaiCount are searched. Presence alone counts:
		// a single copy of each needed tile is enough. Example: discard 5 with type 2 needs a 4
		// and a 6 in that range.
		for (int i = nUpIndex;i < nHPaiCount; i++)
		{
			int hand = m_GameLogic.m_nMJPai[idx][i][0];
			if (MJBasicAlg.IsValidPai(hand))
			{
				if (cPai.pai1 == hand ) nFind[0] = 1;
				if (cPai.pai2 == hand ) nFind[1] = 1;
			}
		}

		return (nFind[0] == 1 && nFind[1] == 1);
	}

	
	void CheckRobot(long now) 
	{
		// Only seat 1 is played here. Clearing the deadline before acting makes each deadline fire
		// once; handlers set a new one as play moves on.
		if (m_nStopRoobotCheck == 1) return;//停止机器人检测

		int idx = 1;
		RobotData pRobotData = robotData[idx]; 

		if (0 != pRobotData.m_tmActionExpire &&  m_GameLogic != null) 
		{
			if (pRobotData.m_tmActionExpire <= now) //已到定时
			{
				pRobotData.m_tmActionExpire = 0;
				switch (m_GameLogic.GetStatus())
				{
					case MJGame.WAIT_OUT:
					{
						int nRand = 0;
						PaiUnit unit = new PaiUnit();
						boolean[] bCanDo = new boolean[30];
						// The self-draw hu, ting and concealed gang checks are skipped when seat 1
						// made the last discard.
						if (m_GameLogic.m_nLastOutPlayer != idx) 
						{
							m_GameLogic.InitAlgData(MJGame.MJ_EMPTY,idx);
							if (m_GameLogic.CanHu())
							{
								HuPaiReq req = new HuPaiReq();
								OnCmdUserHuPai(idx, req); //检测是否自摸
								break;
							}
							else 
							{
								int i=0;
								// When CanTing holds, ting is declared on a coin flip, using the
								// first candidate tile in hand order; bCanDo is indexed by hand
								// slot.
								if (m_GameLogic.CanTing()) 
								{
									nRand = m_Rand.nextInt(2);
									if (nRand == 1) 
									{
										unit.cbType = (byte)MJGame.TING_TING;
										memset(bCanDo, false, 30);
										m_GameLogic.FindCanTing(bCanDo);
										for (i = 0; i < m_GameLogic.m_nPaiCount[idx]; i++) 
										{
											if (bCanDo[i])
												unit.AddChiPai(m_GameLogic.m_nMJPai[idx][i][0]);
										}
										TingPaiReq req = new TingPaiReq();
										req.m_type = unit.cbType;
										req.m_pai = unit.HPais[0];
										OnCmdUserTingPai(idx, req); //听牌
									}
								}
								// An AN_GANG is tried before a MIANXIA_GANG, each on its first
								// candidate tile; either one ends this timer tick.
								if (m_GameLogic.CanGang(MJBasicAlg.AN_GANG)) 
								{
									unit.cbType = (byte)MJBasicAlg.AN_GANG;
									memset(bCanDo, false, 30);
									m_GameLogic.FindCanGang(bCanDo, MJBasicAlg.AN_GANG);
									for (i = 0; i < m_GameLogic.m_nPaiCount[idx]; i++) 
									{
										if (bCanDo[i])
											unit.AddChiPai(m_GameLogic.m_nMJPai[idx][i][0]);
									}
									GangPaiReq req = new GangPaiReq();
									req.m_gangPai = unit.HPais[0];
									req.m_gangType = unit.cbType;
									OnCmdUserGangPai(idx, req); //暗杠
									break;
								}
								else if (m_GameLogic.CanGang(MJBasicAlg.MIANXIA_GANG)) 
								{
									unit.cbType = (byte)MJBasicAlg.MIANXIA_GANG;
									memset(bCanDo, false, 30);
									m_GameLogic.FindCanGang(bCanDo, MJBasicAlg.MIANXIA_GANG);
									for (i = 0; i < m_GameLogic.m_nPaiCount[idx]; i++) 
									{
										if (bCanDo[i])
											unit.AddChiPai(m_GameLogic.m_nMJPai[idx][i][0]);
									}
									GangPaiReq req = new GangPaiReq();
									req.m_gangPai = unit.HPais[0];
									req.m_gangType = unit.cbType;
									OnCmdUserGangPai(idx, req);
									break;
								}
							}
						}
						// Checked again because the ting step above may already have discarded and
						// passed the turn.
						if (m_GameLogic.GetCurPlayer() == idx)
						{
							int[] nPai = new int[MJGame.MAX_PAI_COUNT];
							int nPaiNum = 0;
							for (int i = 0; i < m_GameLogic.m_nPaiCount[idx]; i++)
							{//收集手中的牌
								// Only slots with a positive flag count as held tiles for
								// RobotThink; dealing marks slots MJ_NORMAL.
								if (m_GameLogic.m_nMJPai[idx][i][1] > 0)
								{
									nPai[nPaiNum++] = m_GameLogic.m_nMJPai[idx][i][0]; //加入牌
								}
							}

							//智能出牌
							m_robot.SetMjPaiArray(nPai, nPaiNum);
							m_robot.Think();
							OutPaiReq req = new OutPaiReq();
							req.m_outpai = m_robot.GetBadly();
							// If RobotThink names no valid tile, the last hand slot is discarded
							// instead.
							if (MJBasicAlg.IsValidPai(m_robot.GetBadly())) 
							{
								OnCmdUserOutPai(idx, req);
							}
							else 
							{
								req.m_outpai = (byte)m_GameLogic.m_nMJPai[idx][m_GameLogic.m_nPaiCount[idx] - 1][0];
								OnCmdUserOutPai(idx, req);
							}
						}
					}
					break;
					case MJGame.WAIT_CPG:
					{
						PaiUnit[] unit = new PaiUnit[3];
						unit[0] = new PaiUnit();
						unit[1] = new PaiUnit();
						unit[2] = new PaiUnit();
						boolean[] bCanDo = new boolean[30];
						memset(bCanDo, false, 30);
						// Claim priority for the robot: a hu on a robbed gang tile, then a hu on
						// the discard, then ming gang, then peng, then chi.
						if (MJBasicAlg.IsValidPai(m_GameLogic.GetQiangGang()))
						{
							m_GameLogic.InitAlgData(m_GameLogic.GetQiangGang(), idx);
							if (m_GameLogic.CanHu())
							{
								HuPaiReq req = new HuPaiReq();
								OnCmdUserHuPai(idx, req);
								break;
							}
						}
						m_GameLogic.InitAlgData(m_GameLogic.GetLastOutPai(), idx);
						if (m_GameLogic.CanHu()) //检测是否能胡
						{
							HuPaiReq req = new HuPaiReq();
							OnCmdUserHuPai(idx, req);
							break;
						}
						else 
						{
							if (m_GameLogic.CanGang(MJBasicAlg.MING_GANG))
							{
								GangPaiReq req = new GangPaiReq();
								req.m_gangPai = m_GameLogic.GetLastOutPai();
								req.m_gangType = MJBasicAlg.MING_GANG;
								OnCmdUserGangPai(idx, req);
								break;
							}
							else if (m_GameLogic.CanPeng())
							{
								PengPaiReq req = new PengPaiReq();
								OnCmdUserPengPai(idx, req);
								break;
							}
							else if (m_GameLogic.CanChi())
							{
								boolean[] bChiT = new boolean[3];
								ChiPai cPai = new ChiPai();
								int nChiCount = 0;
								// Each found shape is stored low to high: shape 1 is [discard, +1,
								// +2], shape 2 is [−1, discard, +1] and shape 3 is [−2, −1,
								// discard].
								for (int i = 1; i <= 3; i++)
								{
									unit[i - 1].Reset();
									if (FindChi(idx, m_GameLogic.GetLastOutPai(), cPai, i))
									{
										nChiCount++;
										bChiT[i - 1] = true;
										if (i == 1) 
										{
											unit[i - 1].AddChiPai(m_GameLogic.GetLastOutPai());
											unit[i - 1].AddChiPai(cPai.pai1);
											unit[i - 1].AddChiPai(cPai.pai2);
											unit[i - 1].cbOpDir = (byte)i;
										}
										else if (i == 2) 
										{
											unit[i - 1].AddChiPai(cPai.pai1);
											unit[i - 1].AddChiPai(m_GameLogic.GetLastOutPai());
											unit[i - 1].AddChiPai(cPai.pai2);
											unit[i - 1].cbOpDir = (byte)i;
										}
										else 
										{
											unit[i - 1].AddChiPai(cPai.pai2);
											unit[i - 1].AddChiPai(cPai.pai1);
											unit[i - 1].AddChiPai(m_GameLogic.GetLastOutPai());
											unit[i - 1].cbOpDir = (byte)i;
										}
									}
								}
								// nChiIndex picks the nth found shape. Example: shapes 1 and 3
								// found gives nChiCount 2; a draw of 1 makes nChiIndex 2, so the
								// loop stops at i = 2, shape 3.
								if (nChiCount > 0)
								{
									// 随机选一种吃法
									int nChiIndex = m_Rand.nextInt(nChiCount)+1;
									int nChiIndexT = 0;
									int i=0;
									for (; i < 3; i++) 
									{
										if (bChiT[i]) 
										{
											nChiIndexT++;
											if (nChiIndexT == nChiIndex) {
												break;
											}
										}
									}
									ChiPaiReq req = new ChiPaiReq();
									// The request carries the two tiles of the shape that are not
									// the discard, which are the positions left over by each
									// layout above.
									if (i == 0) 
									{
										req.m_Chi1 = unit[i].HPais[1];
										req.m_Chi2 = unit[i].HPais[2];
									}
									else if (i == 1) 
									{
										req.m_Chi1 = unit[i].HPais[0];
										req.m_Chi2 = unit[i].HPais[2];
									}
									else 
									{
										req.m_Chi1 = unit[i].HPais[0];
										req.m_Chi2 = unit[i].HPais[1];
									}
									OnCmdUserChiPai(idx, req);
									break;
								}
							}
						}
					}
					break;
					default:
						break;
				}

			}
		}
	}

}
