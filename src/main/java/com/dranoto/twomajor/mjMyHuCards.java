/*
 * Keeps and draws the local player's tiles in four mjCard sets: the live hand `cards`, the
 * `zmcards` row, the meld row `pgzmcards` in groups of three, and `pgzm2cards`, the fourth kong
 * tile stacked on each group's middle tile. InitCards must run first, since it creates every card
 * and then calls RestData; until then the arrays hold null. Melds are recorded through AddPaiUnit
 * and shown by SetCPGPaiWord, which hides the hand and zmcards slots with the same indices. The
 * static nTing and nCatchCount are shared by every instance and decide which row OnDraw shows;
 * ShowHand clears nTing and CatchPai sets or clears nCatchCount.
 */
package com.dranoto.twomajor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dranoto.util.MJBasicAlg;
import com.dranoto.util.MJGame;
import com.dranoto.util.MJGameObject;
import com.dranoto.util.PaiUnit;

public class mjMyHuCards implements Const{
	/**
	 * When 1, OnDraw shows zmcards instead of the hand; ShowHand puts it back to 0 and RestData
	 * leaves it alone. Static, so shared by every instance.
	 */
	public static int nTing=0;
	/**
	 * Number of face-down tiles shown in zmcards by CatchPai; while above zero, OnDraw hides the
	 * hand.
	 */
	public static int nCatchCount = 0;
 	SuperJumper game = null;

 	/**
 	 * Meld records in the order added, at most four; only the first m_nPaiUnitCount entries are
 	 * set.
 	 */
 	public PaiUnit uCPG[]=new PaiUnit[4];
 	public  int m_nPaiUnitCount=0;
	public int nBaseSW = 0;
	public int nBaseSH = 0;

	
	/**
	 * Live hand: slots 0 to 12 sit in one row, and slot 13 is set apart to the right for the drawn
	 * tile.
	 */
	public mjCard []cards=new mjCard[14];
	mjCard []zmcards = new mjCard[14];
	mjCard []pgzmcards = new mjCard[14];
	mjCard []pgzm2cards = new mjCard[4];
	
	
	/**
	 * Left edge of each hand slot, used by onTouchEvent to map a touch x to a slot.
	 */
	int []cardSX = new int[14];
	/**
	 * Top edge of the hand row in y-up screen units, set in InitCards.
	 */
	int cardSY = 0;

		
	int []cardx = new int[14];
	int []cardy = new int[14];
	public boolean nIsVisable= true;
	MainMenuScreen mnScreen;
 	public MJGameObject gameObj; 	
 	public MJGame m_GameLogic = null;
	
	public mjMyHuCards(SuperJumper game,MainMenuScreen screen)
	{
		this.game = game;
		mnScreen = screen;
		gameObj = game.gameObj;
		m_GameLogic = gameObj.m_GameLogic ;
	}
	
	/**
	 * Appends a meld and returns the new count. For a MIANXIA_GANG, it instead upgrades in place
	 * the PENG record with the same first tile and returns that record's 1-based index. If no such
	 * PENG exists, or four melds are already held, nothing changes and the current count is
	 * returned.
	 */
	public int AddPaiUnit(PaiUnit uPaiUnit)
	{
		if(uPaiUnit.cbType ==MJBasicAlg.MIANXIA_GANG)
		{
			for(int i=0;i<m_nPaiUnitCount;i++)
			{
				if(uCPG[i].cbType ==MJBasicAlg.PENG&&uCPG[i].HPais[0] == uPaiUnit.HPais[0])
				{
					uCPG[i].HPais[3] = uPaiUnit.HPais[3];
					uCPG[i].cbType = (byte) MJBasicAlg.MIANXIA_GANG;
					return i+1;
				}
			}
		}
		else
		{
			if(m_nPaiUnitCount<4)
			{
				uCPG[m_nPaiUnitCount] = uPaiUnit;
				m_nPaiUnitCount++;
			}

		}
		return m_nPaiUnitCount;
	}

	public boolean IsVisable()
	{
		return nIsVisable;
	}
	
	public void Show(boolean bShow)
	{
		nIsVisable = bShow;
	}
	
	public void SetClickAn(mjAnimation anPai)
	{		
		for(int i=0;i<14;i++) cards[i].anClickPai = anPai;
	}
	
	/**
	 * Copies the tile value of each of the first 13 hand slots whose nDisableState is 1 into nPai,
	 * so nPai must hold up to 13 entries. It then clears the state on all 14 slots, slot 13
	 * included, and returns how many were copied.
	 */
	public int GetSwitchPai(int []nPai)  //找到需要换的牌
	{
		int nCount = 0;		
		int i = 0;
		for(i=0;i<13;i++)
		{
			if(cards[i].nDisableState==1)
			{
				nPai[nCount++] = cards[i].nPai;
				cards[i].nDisableState = 0 ;
			}
		}
		
		for(i=0;i<14;i++)
			cards[i].nDisableState = 0 ;
		
		return nCount;
	}
	
	void InitCards()
	{
		nBaseSW = mnScreen.trMyStand.getRegionWidth();
		nBaseSH = mnScreen.trMyStand.getRegionHeight();
		
		int i = (int)(nBaseSW*mjCard.dScaleX);
		int nCardH = (int) (nBaseSH*mjCard.dScaleY);
		int k = 0;
		
		for( k=0;k<14;k++)
		{			
			cards[k]=new mjCard();
			cards[k].game = this.game;
			cards[k].gameObj =game.gameObj;
			cards[k].Init(mnScreen.trMyStand, null, 0, 0);
			cards[k].SetPaiPos( 4, 20, 52, 20, 52, 82,4, 82);
			cards[k].SetCSMengFlag(0, 0);
			cards[k].SetCSDXY(5, 7);
			
			// Hand slots step 55 units apart before scaling, so at scale 1 slot 3 starts at 165.
			// cardSX keeps these positions, so cardSX[13] stays at 715 while tile 13 itself is
			// moved to 730 below.
			cardx[k]= (int) (k*55*mjCard.dScaleX);
			cardy[k]= (int) (8*mjCard.dScaleY);
			cardSX[k] = cardx[k] ;
			cards[k].SetPos(cardx[k], cardy[k]);
		}
		
		cardx[13]=(int)(730*mjCard.dScaleX) ;
		cardy[13]=(int)(8*mjCard.dScaleY);
		cards[13].SetPos(cardx[13], cardy[13]);
		
		// Hand tiles start at y 8 scaled, so this is their top edge, which onTouchEvent compares
		// touches against.
		cardSY = cardy[0]+nCardH;

 
		//添加自摸牌
		for(k = 0;k<14;k++)
		{			
			zmcards[k]=new mjCard();			
			zmcards[k].Init(mnScreen.trMyHu,mnScreen.trMyHuBM,0,0);
			zmcards[k].SetPaiPos( 5, 4, 45, 4, 45, 57, 5, 57);
			zmcards[k].SetCSMengFlag(0, 0);
			zmcards[k].SetCSDXY(5,19);
			
			// The 58 offset is added unscaled; only the 47-unit step is scaled.
			int x = (int) (58 + k*47*mjCard.dScaleX );
			int y = (int) (8*mjCard.dScaleY);
			zmcards[k].SetPos(x, y);		
		}
		int posX = (int)(682*mjCard.dScaleX);
		int posY = (int) (8*mjCard.dScaleY);
		zmcards[13].SetPos(posX, posY);
		
		//添加碰杠自摸牌
		
		for(k = 0;k<14;k++)
		{			
			pgzmcards[k]=new mjCard();			
			pgzmcards[k].Init(mnScreen.trMyHu,mnScreen.trMyHuBM,0,0);
			pgzmcards[k].SetPaiPos( 5, 4, 45, 4, 45, 57, 5, 57);
			pgzmcards[k].SetCSMengFlag(0, 0);
			pgzmcards[k].SetCSDXY(5,19);
			
			// k/3*8 adds an 8-unit gap after every group of three, and that gap is not scaled; at
			// scale 1, k=3 lands at 8+141=149 and k=6 at 16+282=298.
			int x= (int) (0 + k/3*8 + k*47 * mjCard.dScaleX );
			int y = (int) (8 * mjCard.dScaleY);
			pgzmcards[k].SetPos(x, y);		
		}
		
		// Slots 12 and 13 lie past the four groups and are moved to fixed spots; SetCPGPaiWord
		// only fills indices 0 to 11.
		posX = (int)(622* mjCard.dScaleX);
		posY = (int) (8 * mjCard.dScaleY);
		pgzmcards[12].SetPos(posX, posY);
		
		posX = (int)(682* mjCard.dScaleX);
		posY = (int) (8 * mjCard.dScaleY);
		pgzmcards[13].SetPos(posX, posY);
		
		//添加碰杠摸的第二张牌
		for(k = 0;k<4;k++)
		{
			// Each group's fourth tile is a copy of its middle tile (indices 1, 4, 7, 10) raised
			// to y 21, so it draws on top of that tile.
			pgzm2cards[k] = pgzmcards[k*3+1].Clone2();
			pgzm2cards[k].SetPosY((int)(21*mjCard.dScaleY));
		}
		 
		RestData();
		 
	}
	
	/**
	 * Hides every card, clears the hand flags and meld records, and zeroes nCatchCount; nTing is
	 * not reset here.
	 */
	void RestData()
	{
		int i =0;
		for(i=0;i<14;i++)
		{
			cards[i].Show(false);		
			cards[i].ResetPos();
			cards[i].nDisableState = 0;
			cards[i].nIsCS = 0;
			
			zmcards[i].Show(false);
			zmcards[i].nDisableState = 0 ;
			
			pgzmcards[i].Show(false);
		}
		
		for(i=0;i<4;i++)
		{
			pgzm2cards[i].Show(false);
			uCPG[i] = null ;
		}
		 
		nCatchCount = 0;
		m_nPaiUnitCount = 0 ;
		
	}

	public void OnDraw(SpriteBatch batcher)
	{
		if(nIsVisable)
		{
			int i= 0;
			// During play, melds are drawn first, then either zmcards (while listening or after
			// tiles are caught) or the live hand, never both. After the game ends, the melds with
			// their fourth kong tiles and zmcards are drawn and the hand is not.
			if(SuperJumper.nGameEnd != 1)
			{
				for(i=0;i<14;i++) 
				{
					pgzmcards[i].OnDraw(batcher);
				}
				
				for(i=0;i<4;i++) 
				{
					pgzm2cards[i].OnDraw(batcher);
				}
				
				if(nTing==1) 
				{
					for(i=0;i<14;i++) 
					{
						zmcards[i].OnDraw(batcher);
					}
					return;
				}
				if(nCatchCount>0)
				{
					for(i=0;i<14;i++) 
					{
						zmcards[i].OnDraw(batcher);
					}
					return;
				}					 
				
				for(i=0;i<14;i++) cards[i].OnDraw(batcher);
				 
				
			}
			else
			{
				for(int j=0;j<14;j++) 
				{
					pgzmcards[j].OnDraw(batcher);
					zmcards[j].OnDraw(batcher);
				}
				for(int j=0;j<4;j++) 
				{
					pgzm2cards[j].OnDraw(batcher);
				}
			}
			
		}
	}
	
	public void ResetPos()
	{
		for(int i=0;i<14;i++) cards[i].ResetPos();
	}
	
	/**
	 * A positive count adds to nCatchCount and shows that many zmcards face down from slot 0,
	 * capped at slots 0 to 12; for example, CatchPai(4) twice shows slots 0 to 7. Zero or less
	 * clears the count and hides all 14, which returns OnDraw to the hand.
	 */
	public void CatchPai(int nCount)
	{ 
		if ( nCount > 0 )
		{
			nCatchCount += nCount ; 
			
			for(int i = 0; i < nCatchCount && i < 13; i ++)
			{
				zmcards[i].nIsBack = 1;
				zmcards[i].Show(true); 
			}			
		}
		else
		{
			nCatchCount = 0;
			for(int i= 0; i<14;i++)
			{
				zmcards[i].nIsBack = 0;
				zmcards[i].Show(false); 
			}
		}	 
	}
	
	/**
	 * Out-of-range indices are ignored. Any valid call clears nTing, so the hand is drawn again;
	 * when hiding, the slot keeps its tile value and flags.
	 */
	void ShowHand(int nPaiIdx,int pai,boolean bShow,int nHua)
	{
		if(nPaiIdx<14&&nPaiIdx>=0)
		{ 
			nTing=0; 
			
			if(bShow)
			{
				cards[nPaiIdx].SetPai(pai);
				cards[nPaiIdx].nIsBack =0;
				cards[nPaiIdx].nIsCS = nHua;
			} 
			cards[nPaiIdx].Show(bShow);
		}
	}	 


	
	/**
	 * Group g fills meld slots 3g to 3g+2 and hides the hand and zmcards slots with the same
	 * indices, so melds take over the left end of the row; for example, group 2 uses slots 6 to 8.
	 * Types other than CHI, PENG and the three gang kinds change nothing.
	 */
	void SetCPGPaiWord(int nGroupIdx,PaiUnit uPaiUnit)
	{
		if(nGroupIdx<4&&nGroupIdx>=0)
		{
			int nStartIdx = nGroupIdx*3;
			
			if(uPaiUnit.cbType == MJBasicAlg.CHI || uPaiUnit.cbType == MJBasicAlg.PENG) //吃碰的牌
			{
				pgzmcards[nStartIdx+0].SetPai(uPaiUnit.HPais[0]);
				pgzmcards[nStartIdx+1].SetPai(uPaiUnit.HPais[1]);
				pgzmcards[nStartIdx+2].SetPai(uPaiUnit.HPais[2]);
			
				pgzmcards[nStartIdx+0].Show(true);
				pgzmcards[nStartIdx+1].Show(true);
				pgzmcards[nStartIdx+2].Show(true);
				
				// A chi or peng has no fourth tile, so any kong tile left over in this group is
				// hidden.
				pgzm2cards[nGroupIdx].Show(false);
				
				cards[nStartIdx+0].Show(false);
				cards[nStartIdx+1].Show(false);
				cards[nStartIdx+2].Show(false);
				
				zmcards[nStartIdx+0].Show(false);
				zmcards[nStartIdx+1].Show(false);
				zmcards[nStartIdx+2].Show(false);
				
				
				pgzmcards[nStartIdx+0].nIsBack = 0;
				pgzmcards[nStartIdx+1].nIsBack = 0;
				pgzmcards[nStartIdx+2].nIsBack = 0;
				
				pgzmcards[nStartIdx+0].nIsCS = m_GameLogic.IsHua(uPaiUnit.HPais[0]);
				pgzmcards[nStartIdx+1].nIsCS = m_GameLogic.IsHua(uPaiUnit.HPais[1]);
				pgzmcards[nStartIdx+2].nIsCS = m_GameLogic.IsHua(uPaiUnit.HPais[2]);
				
		}
			else if(uPaiUnit.cbType == MJBasicAlg.AN_GANG)  //暗杠的牌
			{

				pgzmcards[nStartIdx+0].SetPai(uPaiUnit.HPais[0]);
				pgzmcards[nStartIdx+1].SetPai(uPaiUnit.HPais[1]);
				pgzmcards[nStartIdx+2].SetPai(uPaiUnit.HPais[2]);
				pgzm2cards[nGroupIdx].SetPai(uPaiUnit.HPais[3]);
			
				pgzmcards[nStartIdx+0].Show(true);
				pgzmcards[nStartIdx+1].Show(true);
				pgzmcards[nStartIdx+2].Show(true);
				pgzm2cards[nGroupIdx].Show(true);
				
				cards[nStartIdx+0].Show(false);
				cards[nStartIdx+1].Show(false);
				cards[nStartIdx+2].Show(false);
				
				zmcards[nStartIdx+0].Show(false);
				zmcards[nStartIdx+1].Show(false);
				zmcards[nStartIdx+2].Show(false);
				
				pgzmcards[nStartIdx+0].nIsBack = 0;
				pgzmcards[nStartIdx+1].nIsBack = 0;
				pgzmcards[nStartIdx+2].nIsBack = 0;
				// The concealed kong's fourth tile is drawn face down, unlike the open kong below.
				pgzm2cards[nGroupIdx].nIsBack = 1;
				
				pgzmcards[nStartIdx+0].nIsCS = m_GameLogic.IsHua(uPaiUnit.HPais[0]);
				pgzmcards[nStartIdx+1].nIsCS = m_GameLogic.IsHua(uPaiUnit.HPais[1]);
				pgzmcards[nStartIdx+2].nIsCS = m_GameLogic.IsHua(uPaiUnit.HPais[2]);
				pgzm2cards[nGroupIdx].nIsCS = m_GameLogic.IsHua(uPaiUnit.HPais[3]);
			}
			else if(uPaiUnit.cbType ==MJBasicAlg.MING_GANG||  uPaiUnit.cbType ==MJBasicAlg.MIANXIA_GANG)  //明杠的牌
			{

				pgzmcards[nStartIdx+0].SetPai(uPaiUnit.HPais[0]);
				pgzmcards[nStartIdx+1].SetPai(uPaiUnit.HPais[1]);
				pgzmcards[nStartIdx+2].SetPai(uPaiUnit.HPais[2]);
				pgzm2cards[nGroupIdx].SetPai(uPaiUnit.HPais[3]);
			
				pgzmcards[nStartIdx+0].Show(true);
				pgzmcards[nStartIdx+1].Show(true);
				pgzmcards[nStartIdx+2].Show(true);
				pgzm2cards[nGroupIdx].Show(true);
				
				cards[nStartIdx+0].Show(false);
				cards[nStartIdx+1].Show(false);
				cards[nStartIdx+2].Show(false);
				
				zmcards[nStartIdx+0].Show(false);
				zmcards[nStartIdx+1].Show(false);
				zmcards[nStartIdx+2].Show(false);
				
				pgzmcards[nStartIdx+0].nIsBack = 0;
				pgzmcards[nStartIdx+1].nIsBack = 0;
				pgzmcards[nStartIdx+2].nIsBack = 0;
				pgzm2cards[nGroupIdx].nIsBack = 0;
				
				pgzmcards[nStartIdx+0].nIsCS = m_GameLogic.IsHua(uPaiUnit.HPais[0]);
				pgzmcards[nStartIdx+1].nIsCS = m_GameLogic.IsHua(uPaiUnit.HPais[1]);
				pgzmcards[nStartIdx+2].nIsCS = m_GameLogic.IsHua(uPaiUnit.HPais[2]);
				pgzm2cards[nGroupIdx].nIsCS = m_GameLogic.IsHua(uPaiUnit.HPais[3]);
			}

		}
	}

	void ShowTing2(int nIdx,int nPaiIdx, int pai, boolean bShow)
	{ 	
	}

	void ShowGroup2(int nIdx,int nGroupIdx, int nGroupType, int pai)
	{
		 
	}

	void ShowGroup2(int nIdx,int nGroupIdx, int nGroupType, int pai1, int pai2, int pai3)
	{
		 
	}

	/**
	 * nPaiIndex is 1-based: only 1 to 14 pass the check, mapping to cards[0] to cards[13], and
	 * anything else returns null with no change. An nShow of 1 shows the card; any other value
	 * hides it.
	 */
	mjCard SetHandPaiState(int nPaiIndex, int nDisableCard, int nShow)
	{
		mjCard pOut = null;
		int nPaiCount = 1 ; 
		
		if( (nPaiIndex +nPaiCount) >=2 && (nPaiIndex+nPaiCount)<=15)
		{
			pOut = cards[nPaiIndex - 1 ];
			pOut.nDisableState = nDisableCard;						
			
			if(nShow ==1)
				pOut.Show(true);
			else
				pOut.Show(false);
		}
		
		return pOut;
	}

	void ResetHandPaiState() //清除牌的禁用状态
	{
		for(int i = 0;i<14;i++)
		{
			cards[i].nDisableState =0;
			zmcards[i].nDisableState =0;
		}
	}
	 
 	
 
	/**
	 * Every hand card receives the event; the last flag passed is 1 only for the slot under the
	 * touch x.
	 */
	public void onTouchEvent( int x, int y, int nEven,int nClick)
	{ 
		int nOverFlag = 0;
		int nIdx = -1;
		int nOutIdx = -10;

		for(int i=0;i<14;++i) 
		{
			// nOutIdx ends as the last card with nOutState2 above 1, or stays -10 when there is
			// none, which makes no slot its neighbour below.
			if(cards[i].nOutState2>1) 
			{
				nOutIdx = i;
			}
			
			if(i<13 && nOverFlag ==0  )
			{			 
				// Slot i covers x from cardSX[i] up to cardSX[i+1]; at scale 1, x=120 falls in
				// slot 2 (110 to 165). The first match wins.
				if(x >=cardSX[i] && x<cardSX[i+1])
				{
					nOverFlag = 1;
					nIdx =i;					
				} 				
			}
			else 
			{
				// Slot 13 takes every x from its left edge rightwards.
				if(x >=cardSX[i]&&nOverFlag ==0 )
				{
					nOverFlag = 1;
					nIdx =i;					
				}				 				
			}			
		}
		
		for(int i=0;i<14;++i)
		{
			//抬起牌的相邻牌在上方区域内不响应点击
			if((nOutIdx-i==1 || nOutIdx+1==i)&& Gdx.graphics.getHeight()-y>(cardSY-cards[i].nHeight/2))
			{
				cards[i].onTouchEvent(x, y, nEven,nClick, 0);
			}
			else
			{
				boolean bClick = false;

				if(nIdx == i&& nOverFlag ==1) bClick = true;
				else bClick = false;

				if (bClick == true) {
					cards[i].onTouchEvent(x, y, nEven, nClick, 1);
				}
				else
					cards[i].onTouchEvent(x, y, nEven, nClick, 0);
			}
		} 
	 
	}
 
	/**
	 * Returns the drawn-tile slot: zmcards[13] when nIsTing is 1, else cards[13].
	 */
	mjCard GetStrechPai(int nIsTing)
	{
		if(nIsTing ==1)
			return zmcards[13];
		else
			return cards[13];
	}
	
	/**
	 * Returns a group's stacked fourth tile, or null for a group outside 0 to 3.
	 */
	mjCard GetPengPai(int nGroupIdx)
	{
		if(nGroupIdx>=0 && nGroupIdx<4)
			return pgzm2cards[nGroupIdx];
		return null;
	}
	
	/**
	 * Only the hand cards are advanced; the meld and zmcards rows have no per-frame update here.
	 */
	public void Process(long nCurTime)
	{
		for(int i=0;i<14;i++) cards[i].Process(nCurTime);
	}

}
