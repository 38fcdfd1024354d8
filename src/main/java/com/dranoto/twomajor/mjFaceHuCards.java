/*
 * Keeps and draws the tile display for one seat at a mahjong table: a 14-slot hand row, a 14-slot
 * draw row, 14 meld slots in four groups of three plus two extra slots, and one fourth-tile slot
 * per meld group. InitCards must run first: it builds every mjCard, fixes each screen position
 * from the scale factors in mjCard, and then calls RestData to hide everything. Callers then fill
 * slots through ShowHand, CatchPai and SetCPGPaiWord, and record melds with AddPaiUnit. OnDraw
 * runs each frame and picks which rows to draw from SuperJumper.nGameEnd, nTing and the static
 * nCatchCount, which all instances share.
 */
package com.dranoto.twomajor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dranoto.util.MJBasicAlg;
import com.dranoto.util.MJGame;
import com.dranoto.util.MJGameObject;
import com.dranoto.util.PaiUnit;

public class mjFaceHuCards implements Const{
	//当前摸牌数目
	public static int nCatchCount = 0;
	SuperJumper game = null;
	/**
	 * Meld units added by AddPaiUnit, filled from index 0 up to m_nPaiUnitCount; RestData sets all
	 * four back to null.
	 */
	public PaiUnit[] uCPG = new PaiUnit[4];
	//当前牌组数
	public int m_nPaiUnitCount = 0;
	//是否听
	public int nTing = 0;
	//底座原始宽高
	public int nBaseSW = 0;
	public int nBaseSH = 0;
	//本家手牌
	mjCard[] cards = new mjCard[14];
	//听胡后摸牌显示
	mjCard[] zmcards = new mjCard[14];
	//听牌组模牌显示
	mjCard[] pgzmcards = new mjCard[14];
	//杠牌第四张显示
	mjCard[] pgzm2cards = new mjCard[4];
	//手牌位置
	int[] cardx= new int[14];
	int[] cardy= new int[14];
	//绘制顺序
	int[] cardShowIdx= new int[14];
	/**
	 * When false, OnDraw draws nothing at all.
	 */
	public boolean nIsVisable = true;
	MainMenuScreen mnScreen = null;
	public MJGameObject gameObj = null;
	public MJGame m_GameLogic = null;
	
	/**
	 * Reads m_GameLogic through game.gameObj, so the game must already hold a gameObj;
	 * SetCPGPaiWord later calls IsHua on it.
	 */
	public mjFaceHuCards(SuperJumper game,MainMenuScreen screen) {
		this.game = game;
		mnScreen = screen;
		gameObj=this.game.gameObj;
		m_GameLogic = gameObj.m_GameLogic;
	}

	//添加牌组
	public int AddPaiUnit(PaiUnit uUnit) {
		// This kind of gang upgrades an existing peng in place instead of taking a new slot, so
		// the four-unit limit does not apply to it.
		if (uUnit.cbType == MJBasicAlg.MIANXIA_GANG) {
			for (int i = 0; i < m_nPaiUnitCount; i++) {
				// The match uses only the first tile. For example, a peng of X at index 1 plus
				// this gang of X turns uCPG[1] into the gang and returns 2.
				if (uCPG[i].cbType == MJBasicAlg.PENG && uCPG[i].HPais[0] == uUnit.HPais[0]) {
					uCPG[i].HPais[3] = uUnit.HPais[3];
					uCPG[i].cbType = (byte) MJBasicAlg.MIANXIA_GANG;
					// The return value is the 1-based position of the upgraded unit, not the
					// count.
					return i + 1;
				}
			}
		} else if (m_nPaiUnitCount < 4) {
			uCPG[m_nPaiUnitCount] = uUnit;
			m_nPaiUnitCount++;
		}
		// This is reached when a unit is appended, when the array is already full so nothing is
		// added, or when a gang finds no matching peng, which is then dropped.
		return m_nPaiUnitCount;
	}
	public boolean IsVisable() {
		return nIsVisable;
	}
	//显示对象
	public void Show(boolean bShow) {
		nIsVisable = bShow;
	}

	/** 初始化胡牌对象 */
	void InitCards() {
		nBaseSW = mnScreen.trFacStand.getRegionWidth();
		// Each hand slot i sits at x = 613 - 35i in unscaled units, so slot 0 is rightmost (613)
		// and slot 12 is at 193.
		nBaseSH = mnScreen.trFacStand.getRegionHeight();
		for (int i = 0; i < 14; i++) {
			// Reversed order: OnDraw paints slot 13 first and slot 0 last, so each tile to the
			// right overlaps the one on its left.
			cardShowIdx[i] = 13 - i;
			cards[i] = new mjCard();
			cards[i].Init(mnScreen.trFacStand, mnScreen.trFacBM, 0, 0);
			cards[i].SetPaiPos(3, 12, 34, 12, 34, 50, 3, 50);
			cards[i].SetCSMengFlag(0, 0);
			cards[i].SetCSDXY(3, 5);
			cardx[i] = (int) ((613 - i * 35) * mjCard.dScaleX);
			cardy[i] = (int) (414 * mjCard.dScaleY);
			cards[i].SetPos(cardx[i], cardy[i]);
		}
		cardx[13] = (int) (150 * mjCard.dScaleX);
		cardy[13] = (int) (414 * mjCard.dScaleY);
		// Slot 13 is moved to 150, leaving a gap after slot 12 at 193 for the separate tile that
		// GetStrechPai returns.
		cards[13].SetPos(cardx[13], cardy[13]);
		// 摸牌
		for (int i = 0; i < 14; i++) {
			zmcards[i] = new mjCard();
			zmcards[i].Init(mnScreen.trOut2FHu, mnScreen.trFacHuBM, 0, 0);
			zmcards[i].SetPaiPos(3, 1, 32, 1, 32, 35, 3, 35);
			zmcards[i].SetCSMengFlag(0, 0);
			zmcards[i].SetCSDXY(3, 15);
			int x = (int) ((595 - i * 33) * mjCard.dScaleX);
			int y = (int) (414 * mjCard.dScaleY);
			// Draw-row slots step by 33 from 595, so slot 12 lands at 199; slot 13 is then placed
			// apart at 159.
			zmcards[i].SetPos(x, y);
		}
		int x = (int) (159 * mjCard.dScaleX);
		int y = (int) (414 * mjCard.dScaleY);
		zmcards[13].SetPos(x, y);
		// 牌组
		for (int i = 0; i < 14; i++) {
			pgzmcards[i] = new mjCard();
			pgzmcards[i].Init(mnScreen.trOut2FHu, mnScreen.trFacHuBM, 0, 0);
			pgzmcards[i].SetPaiPos(3, 1, 32, 1, 32, 35, 3, 35);
			pgzmcards[i].SetCSMengFlag(0, 0);
			pgzmcards[i].SetCSDXY(3, 15);
			// The i/3*8 term adds an 8-unit gap between groups of three. For example, slot 2 is at
			// 616-64=552 and slot 3 is at 616-(8+96)=512.
			int x1 = (int) ((616 - (i / 3 * 8 + i * 32)) * mjCard.dScaleX);
			int y1 = (int) (414 * mjCard.dScaleY);
			pgzmcards[i].SetPos(x1, y1);
		}
		// 最后两张的位置
		x = (int) (199 * mjCard.dScaleX);
		y = (int) (414 * mjCard.dScaleY);
		// Slots 12 and 13 lie outside the four groups and are moved to the same spots as the draw
		// row's slots 12 and 13.
		pgzmcards[12].SetPos(x, y);
		x = (int) (159 * mjCard.dScaleX);
		y = (int) (414 * mjCard.dScaleY);
		pgzmcards[13].SetPos(x, y);
		for (int i = 0; i < 4; i++) {
			// Each fourth-tile card comes from Clone2 on the middle tile of its group (slots 1, 4,
			// 7, 10) and is then moved to y 421, so it sits over that middle tile.
			pgzm2cards[i] = pgzmcards[i * 3 + 1].Clone2();
			pgzm2cards[i].SetPosY((int) (421 * mjCard.dScaleY));
		}
		// Leaves every card hidden and the meld list empty. nTing and nCatchCount are not touched
		// here.
		RestData();
	}

	void RestData() {
		for (int i = 0; i < 14; i++) {
			cards[i].Show(false);
			cards[i].ResetPos();
			cards[i].nDisableState = 0;
			zmcards[i].Show(false);
			zmcards[i].nDisableState = 0;
			pgzmcards[i].Show(false);
		}
		for (int i = 0; i < 4; i++) {
			pgzm2cards[i].Show(false);
			uCPG[i] = null;
		}
		m_nPaiUnitCount = 0;
	}

	void ShowTing2(int nIdx, int nPaiIdx, int pai, boolean bShow) {
	}

	void ShowGroup2(int nIdx, int nGroupIdx, int nGroupType, int pai) {
	}

	void ShowGroup2(int nIdx, int nGroupIdx, int nGroupType, int pai1, int pai2, int pai3) {
	}

	/**
	 * nPaiIndex is 1-based: the range test accepts only 1..14 and maps it to cards[nPaiIndex-1].
	 * Any other value returns null. Any nShow other than 1 hides the card.
	 */
	mjCard SetHandPaiState(int nPaiIndex, int nDisableCard, int nShow) {
		mjCard pOut = null;
		int nPaiCount = 1;
		if (nPaiIndex + nPaiCount >= 2 && nPaiIndex + nPaiCount <= 14 + 1) {
			pOut = cards[nPaiIndex - 1];
			pOut.nDisableState = nDisableCard;
			if (nShow == 1) {
				pOut.Show(true);
			} else {
				pOut.Show(false);
			}
		}
		return pOut;
	}

	void ResetHandPaiState() {
		for (int i = 0; i < 14; i++) {
			cards[i].nDisableState = 0;
			zmcards[i].nDisableState = 0;
		}
	}

	/**
	 * At game end the melds, their fourth gang tiles and the revealed hand are drawn. Otherwise
	 * the face-down draw row replaces the hand once listening or once any tile is caught.
	 */
	public void OnDraw(SpriteBatch batcher) {
		if (nIsVisable) {
			// At game end, the meld and hand tiles are painted interleaved, slot by slot, in the
			// reversed order. The fourth gang tiles come after, so they lie on top of their
			// groups.
			if (SuperJumper.nGameEnd == 1) {
				for (int i = 0; i < 14; i++) {
					pgzmcards[cardShowIdx[i]].OnDraw(batcher);
					cards[cardShowIdx[i]].OnDraw(batcher);
				}
				for (int i = 0; i < 4; i++) {
					pgzm2cards[i].OnDraw(batcher);
				}
			} else {
				for (int i = 0; i < 14; i++) {
					pgzmcards[cardShowIdx[i]].OnDraw(batcher);
				}
				for (int i = 0; i < 4; i++) {
					pgzm2cards[i].OnDraw(batcher);
				}
				// While listening, or once any tile has been caught, the draw row is painted in
				// place of the hand row.
				if (nTing == 1) {
					for (int i = 0; i < 14; i++) {
						zmcards[cardShowIdx[i]].OnDraw(batcher);
					}
				} else {
					if (nCatchCount > 0) {
						for (int i = 0; i < 14; i++) {
							zmcards[cardShowIdx[i]].OnDraw(batcher);
						}
					} else {
						for (int i = 0; i < 14; i++) {
							cards[cardShowIdx[i]].OnDraw(batcher);
						}
					}
				}
			}
		}
	}

	public void Process(long nCurTime) {
	}

	public void onTouchEvent(int x, int y, int nEven, int nClick) {
	}

	void ResetPos() {
		for (int i = 0; i < 14; i++) {
			cards[i].ResetPos();
		}
	}

	/** 摸牌 */
	public void CatchPai(int nCount) {
		// The count builds up over calls: from 0, CatchPai(2) shows slots 0-1, then CatchPai(3)
		// raises it to 5 and shows slots 0-4. Slot 13 is never shown here, because the loop stops
		// at 12.
		if (nCount > 0) {
			nCatchCount = nCatchCount + nCount;
			for (int i = 0; i < nCatchCount && i < 13; i++) {
				zmcards[i].nIsBack = 1;
				zmcards[i].Show(true);
			}
		} else {
			// Zero or a negative count resets the shared counter and hides and clears every
			// draw-row slot.
			nCatchCount = 0;
			for (int i = 0; i < 14; i++) {
				zmcards[i].nIsBack = 0;
				zmcards[i].Show(false);
			}
		}
	}

	void ShowHand(int nPaiIdx, int pai, boolean bShow, int nHua) {
		if (nPaiIdx < 14 && nPaiIdx >= 0) {
			// Any valid index clears nTing, so OnDraw stops drawing the draw row for the listening
			// case. An out-of-range index changes nothing.
			nTing = 0;
			// When hiding, the tile value and flags are left as they were; only visibility
			// changes.
			if (bShow) {
				cards[nPaiIdx].SetPai(pai);
				cards[nPaiIdx].nIsBack = 1;
				cards[nPaiIdx].nIsCS = nHua;
			}
			cards[nPaiIdx].Show(bShow);
		}
	}

	/**
	 * Returns the separated slot 13, taken from whichever row OnDraw shows for that listening
	 * state.
	 */
	mjCard GetStrechPai(int nIsTing) {
		if (nIsTing == 1) {
			return zmcards[13];
		} else {
			return cards[13];
		}
	}

	/**
	 * Returns the fourth-tile slot of a meld group, or null for an index outside 0..3.
	 */
	mjCard GetPengPai(int nGroupIdx) {
		if (nGroupIdx >= 0 && nGroupIdx < 4) {
			return pgzm2cards[nGroupIdx];
		} else {
			return null;
		}
	}

	/** 亮牌(全部明牌) */
	public void LiangPai() {
		// Only the hand and meld rows are changed; the draw row keeps its nIsBack flags.
		for (int i = 0; i < 14; i++) {
			cards[i].nIsBack = 0;
		}
		for (int i = 0; i < 14; i++) {
			pgzmcards[i].nIsBack = 0;
		}
		for (int i = 0; i < 4; i++) {
			pgzm2cards[i].nIsBack = 0;
		}
	}

	void SetCPGPaiWord(int nGroupIdx, PaiUnit unit, int nShow) {
		if (nGroupIdx >= 4 || nGroupIdx < 0) {
			return;
		}
		// Group g covers meld slots 3g..3g+2. For example, group 2 uses slots 6-8, and the same
		// slots in the hand and draw rows are hidden so they do not overlap the meld.
		int nStartIdx = nGroupIdx * 3;
		if (unit.cbType == MJBasicAlg.CHI || unit.cbType == MJBasicAlg.PENG) {
			pgzmcards[nStartIdx + 0].SetPai(unit.HPais[0]);
			pgzmcards[nStartIdx + 1].SetPai(unit.HPais[1]);
			pgzmcards[nStartIdx + 2].SetPai(unit.HPais[2]);
			pgzmcards[nStartIdx + 0].Show(true);
			pgzmcards[nStartIdx + 1].Show(true);
			pgzmcards[nStartIdx + 2].Show(true);
			// A chi or peng has three tiles, so any fourth tile left over from an earlier use of
			// this group is hidden.
			pgzm2cards[nGroupIdx].Show(false);
			cards[nStartIdx + 0].Show(false);
			cards[nStartIdx + 1].Show(false);
			cards[nStartIdx + 2].Show(false);
			zmcards[nStartIdx + 0].Show(false);
			zmcards[nStartIdx + 1].Show(false);
			zmcards[nStartIdx + 2].Show(false);
			pgzmcards[nStartIdx + 0].nIsBack = 0;
			pgzmcards[nStartIdx + 1].nIsBack = 0;
			pgzmcards[nStartIdx + 2].nIsBack = 0;
			pgzmcards[nStartIdx + 0].nIsCS = m_GameLogic.IsHua(unit.HPais[0]);
			pgzmcards[nStartIdx + 1].nIsCS = m_GameLogic.IsHua(unit.HPais[1]);
			pgzmcards[nStartIdx + 2].nIsCS = m_GameLogic.IsHua(unit.HPais[2]);
		} else if (unit.cbType == MJBasicAlg.AN_GANG) {
			pgzmcards[nStartIdx + 0].SetPai(unit.HPais[0]);
			pgzmcards[nStartIdx + 1].SetPai(unit.HPais[1]);
			pgzmcards[nStartIdx + 2].SetPai(unit.HPais[2]);
			pgzm2cards[nGroupIdx].SetPai(unit.HPais[3]);
			pgzmcards[nStartIdx + 0].Show(true);
			pgzmcards[nStartIdx + 1].Show(true);
			pgzmcards[nStartIdx + 2].Show(true);
			pgzm2cards[nGroupIdx].Show(true);
			cards[nStartIdx + 0].Show(false);
			cards[nStartIdx + 1].Show(false);
			cards[nStartIdx + 2].Show(false);
			zmcards[nStartIdx + 0].Show(false);
			zmcards[nStartIdx + 1].Show(false);
			zmcards[nStartIdx + 2].Show(false);
			// With nShow 1 the three tiles get flag 0 and the fourth keeps 1; any other value sets
			// all four to 1.
			if (nShow == 1) {
				pgzmcards[nStartIdx + 0].nIsBack = 0;
				pgzmcards[nStartIdx + 1].nIsBack = 0;
				pgzmcards[nStartIdx + 2].nIsBack = 0;
				pgzm2cards[nGroupIdx].nIsBack = 1;
			} else {
				pgzmcards[nStartIdx + 0].nIsBack = 1;
				pgzmcards[nStartIdx + 1].nIsBack = 1;
				pgzmcards[nStartIdx + 2].nIsBack = 1;
				pgzm2cards[nGroupIdx].nIsBack = 1;
			}
			pgzmcards[nStartIdx + 0].nIsCS = m_GameLogic.IsHua(unit.HPais[0]);
			pgzmcards[nStartIdx + 1].nIsCS = m_GameLogic.IsHua(unit.HPais[1]);
			pgzmcards[nStartIdx + 2].nIsCS = m_GameLogic.IsHua(unit.HPais[2]);
			pgzm2cards[nGroupIdx].nIsCS = m_GameLogic.IsHua(unit.HPais[3]);
		} else if (unit.cbType == MJBasicAlg.MIANXIA_GANG || unit.cbType == MJBasicAlg.MING_GANG) {
			pgzmcards[nStartIdx + 0].SetPai(unit.HPais[0]);
			pgzmcards[nStartIdx + 1].SetPai(unit.HPais[1]);
			pgzmcards[nStartIdx + 2].SetPai(unit.HPais[2]);
			pgzm2cards[nGroupIdx].SetPai(unit.HPais[3]);
			pgzmcards[nStartIdx + 0].Show(true);
			pgzmcards[nStartIdx + 1].Show(true);
			pgzmcards[nStartIdx + 2].Show(true);
			pgzm2cards[nGroupIdx].Show(true);
			cards[nStartIdx + 0].Show(false);
			cards[nStartIdx + 1].Show(false);
			cards[nStartIdx + 2].Show(false);
			zmcards[nStartIdx + 0].Show(false);
			zmcards[nStartIdx + 1].Show(false);
			zmcards[nStartIdx + 2].Show(false);
			pgzmcards[nStartIdx + 0].nIsBack = 0;
			pgzmcards[nStartIdx + 1].nIsBack = 0;
			pgzmcards[nStartIdx + 2].nIsBack = 0;
			pgzm2cards[nGroupIdx].nIsBack = 0;
			pgzmcards[nStartIdx + 0].nIsCS = m_GameLogic.IsHua(unit.HPais[0]);
			pgzmcards[nStartIdx + 1].nIsCS = m_GameLogic.IsHua(unit.HPais[1]);
			pgzmcards[nStartIdx + 2].nIsCS = m_GameLogic.IsHua(unit.HPais[2]);
			pgzm2cards[nGroupIdx].nIsCS = m_GameLogic.IsHua(unit.HPais[3]);
		}
	}
}
