/*
 * Drives the lower-left mahjong action panel: six action buttons (pass, hu, ting, gang, peng,
 * chi), a switch-tile button, and up to three chi choices drawn with nine shared mjCard tiles.
 * Callers clear candidates with RestAction, record them with AddChiPaiUnit and AddGangPaiUnit,
 * then call ShowAct and ChangeActBg to lay out buttons, tiles and backgrounds. Every click ends in
 * DoActon, which sends a request to gameObj or, for a multi-tile ting, marks the selectable hand
 * tiles, and then hides the panel. Widgets are created only when the first draw runs init, so the
 * show and hide methods rely on a draw having happened first.
 */
package com.dranoto.myact;

import android.os.SystemClock;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.dranoto.twomajor.Assets;
import com.dranoto.twomajor.ChiPaiReq;
import com.dranoto.twomajor.GangPaiReq;
import com.dranoto.twomajor.HuPaiReq;
import com.dranoto.twomajor.MainMenuScreen;
import com.dranoto.twomajor.PassPai;
import com.dranoto.twomajor.PengPaiReq;
import com.dranoto.twomajor.SuperJumper;
import com.dranoto.twomajor.TingPaiReq;
import com.dranoto.twomajor.mjCard;
import com.dranoto.util.MJGame;
import com.dranoto.util.MJGameObject;
import com.dranoto.util.PaiUnit;

//左下操作组
public class ActionGroup extends Group implements Disposable{
	Button btnChangePai;				 //换牌按钮
	/**
	 * The index doubles as the action code that each button's click listener passes to DoActon.
	 */
	Button []btnCPG = new Button[6];	//操作按钮: 过、胡、听、杠、碰、吃
	/**
	 * Slot 0 is the rightmost; each higher slot sits 123 units further left, as set in the
	 * constructor.
	 */
	Rectangle []recBtn = new Rectangle[6];	//操作按钮区域
	Image []bgAction = new Image[4];	//操作区域背景
	/**
	 * Stored as x,y pairs, one per background; ChangeActBg moves backgrounds between these pairs.
	 */
	float []nPosXY = new float[8];		//操作区域坐标，4个背景
	int[] nDoChiIdx = new int[3];		//吃牌选择时，选择吃的索引
	float []nPosChiXY = new float[6];	//吃牌区域的牌坐标
	/**
	 * Cards n*3 to n*3+2 show the n-th live chi combo; they are built in init, so they are null
	 * until the first draw.
	 */
	public mjCard[]cards = new mjCard[9];		//公用的操作牌 --- 吃牌最多9张牌
	Group grpAction = new Group();		//设置整个操作区域的显示及隐藏
	Group[]grpChi = {new Group(),new Group(),new Group()};//分别控制3个吃牌组的显示及隐藏
	/**
	 * AddChiPaiUnit raises it and RestAction zeroes it; ShowAct and ChangeActBg use it to decide
	 * whether the chooser shows and which layout it gets.
	 */
	public int m_nChiCount = 0;		//剩余能吃牌组合数量
	public int m_nGangCount = 0;	//剩余能杠牌的数量
	/**
	 * Any non-zero value blocks chi-group clicks and limits draw to cards 0 and 3.
	 */
	public int m_nTingFlag = 0;		//听牌标识
	/**
	 * Slots are indexed by cbOpDir - 1, and a slot counts as live only while its cbOpDir is above
	 * zero.
	 */
	public PaiUnit []unitChi = {new PaiUnit(),new PaiUnit(),new PaiUnit()};
	/**
	 * Filled in arrival order; DoActon uses only slot 0.
	 */
	public PaiUnit []unitGang = {new PaiUnit(),new PaiUnit(),new PaiUnit(),new PaiUnit()};
	public PaiUnit unitTing = null;
	SuperJumper game;
	MainMenuScreen mainScreen;
	MJGameObject gameObj;
	/**
	 * 0 until init runs from the first draw, then 1, so init runs once.
	 */
	int nLoadFlag;		//加载标记
	
	public ActionGroup(SuperJumper game1,MainMenuScreen screen)
	{
		game = game1;
		mainScreen = screen;
		gameObj = game.gameObj;
		//按钮区域初始化
		for(int n = 5;n >= 0;n--)
		{
			recBtn[n] = new Rectangle();
			recBtn[n].set((42 + (5-n)*123) * mjCard.dScaleX, 128.0f * mjCard.dScaleY, 115.0f * mjCard.dScaleX, 58.0f * mjCard.dScaleY);
		}
		nLoadFlag = 0;
	}

	//增加可以吃的牌组合
	public int AddChiPaiUnit(PaiUnit unit)
	{
		// Once three combos are stored, or when the combo has no direction, nothing is stored and
		// the current count is returned.
		if(m_nChiCount >= 3 || unit.cbOpDir <= 0)
		{
			return m_nChiCount;
		}
		// The slot comes from cbOpDir (1 to 3), not arrival order, so live combos stay sorted by
		// direction; adding the same direction twice overwrites that slot but still raises the
		// count.
		int nIdx = unit.cbOpDir - 1;
		unitChi[nIdx].cbOpDir = unit.cbOpDir;
		unitChi[nIdx].cbType = unit.cbType;
		unitChi[nIdx].cbCount = unit.cbCount;
		// Copies 18 HPais entries, so both units' arrays need at least that many.
		for(int n = 0;n < 18;n++)
		{
			unitChi[nIdx].HPais[n] = unit.HPais[n];
		}
		m_nChiCount++;
		return m_nChiCount;
	}
	//增加可以杠牌组合
	public int AddGangPaiUnit(PaiUnit unit)
	{
		// A fifth gang combo is ignored and the count stays at 4.
		if(m_nGangCount >= 4)
		{
			return m_nGangCount;
		}
		int nIdx = m_nGangCount;//0-3
		unitGang[nIdx].cbOpDir = unit.cbOpDir;
		unitGang[nIdx].cbType = unit.cbType;
		unitGang[nIdx].cbCount = unit.cbCount;
		for(int n = 0;n < 18;n++)
		{
			unitGang[nIdx].HPais[n] = unit.HPais[n];
		}
		m_nGangCount++;
		return m_nGangCount;
	}
	//重置特殊操作牌组合
	public void RestAction()
	{
		// Chi slots are cleared through cbOpDir because the other methods find live chi combos by
		// cbOpDir > 0; gang slots keep their old data and are masked only by the zero count.
		m_nChiCount = 0;
		m_nGangCount = 0;
		m_nTingFlag = 0;
		unitTing = null;
		unitChi[0].cbOpDir = 0;
		unitChi[1].cbOpDir = 0;
		unitChi[2].cbOpDir = 0;
	}
	//nGuo: 过
	//nHu : 胡
	//nTing:听
	//nGang:杠
	//nPeng:碰
	//nChi: 吃
	public void ShowAct(int nGuo,int nHu,int nTing,int nGang,int nPeng,int nChi)
	{
		// Enabled buttons are packed into consecutive slots in the fixed order pass, hu, ting,
		// gang, peng, chi, and only a flag of exactly 1 takes a slot. Example: with pass and peng
		// enabled, pass lands in slot 0 (x 657) and peng in slot 1 (x 534), both scaled.
		int tIdx = 0;
		//show btn
		Button []actBtn = new Button[6];
		if(nGuo == 1)
		{
			actBtn[tIdx++] = btnCPG[0];
		}
		else btnCPG[0].setVisible(false);
		if(nHu == 1)
		{
			actBtn[tIdx++] = btnCPG[1];
		}
		else btnCPG[1].setVisible(false);
		if(nTing == 1)
		{
			actBtn[tIdx++] = btnCPG[2];
		}
		else btnCPG[2].setVisible(false);
		if(nGang == 1)
		{
			actBtn[tIdx++] = btnCPG[3];
		}
		else btnCPG[3].setVisible(false);
		if(nPeng == 1)
		{
			actBtn[tIdx++] = btnCPG[4];
		}
		else btnCPG[4].setVisible(false);
		if(nChi == 1)
		{
			actBtn[tIdx++] = btnCPG[5];
		}
		else btnCPG[5].setVisible(false);
		//设置显示位置
		for(int n = 0;n < tIdx;n++)
		{
			if(actBtn[n] != null)
			{
				actBtn[n].setBounds(recBtn[n].getX(),recBtn[n].getY(), recBtn[n].getWidth(), recBtn[n].getHeight());
				actBtn[n].setVisible(true);
				// The panel itself becomes visible only when at least one button is shown; with no
				// flags set it keeps its current visibility.
				this.setVisible(true);
			}
		}
		//show card
		int n;
		// The chi chooser appears only when chi is offered with at least two combos; with a single
		// combo the chi button takes it directly.
		if(nChi == 1 && m_nChiCount > 1)
		{
			this.grpAction.setVisible(true);
		}
		else this.grpAction.setVisible(false);
		if(nChi==1 && m_nChiCount>1)
		{
			int j = 0;
			PaiUnit[] unit = new PaiUnit[3];
			// Live combos are compacted in direction order, the same order DoActon uses to map a
			// chi group's tag to a combo.
			for(n = 0;n < 3;n++)
			{
				if(this.unitChi[n].cbOpDir > 0)
				{
					unit[j] = this.unitChi[n];
					j++;
				}
			}
			for(n = 0;n < j;n++)
			{
				int x,k1;
				x = n*3;
				if(unit[n].cbOpDir > 0)
				{
					for(k1 = x;k1 < x+3;k1++)
					{
						// k1 % 3 maps the card index back to the tile within the combo, e.g. the
						// second combo fills cards 3, 4 and 5 from HPais[0], [1] and [2].
						cards[k1].SetPai(unit[n].HPais[k1%3]);
					}
				}
				else
				{
					for(k1 = x;k1 < x+3;k1++)
					{
						cards[k1].SetPai(0);
					}
				}
			}
		}
	}
	//隐藏操作按钮
	public void HideAct()
	{
		// Hides the six action buttons and the chi chooser but leaves the panel and the
		// switch-tile button as they are.
		for(int i = 0;i < 6;i++)
		{
			btnCPG[i].setVisible(false);
		}
		grpAction.setVisible(false);
	}
	//显示换牌按钮
	public void ShowChangeBtn()
	{
		this.setVisible(true);
		btnChangePai.setVisible(true);
	}
	//隐藏换牌按钮
	public void HideAllBtn()
	{
		btnChangePai.setVisible(false);
	}
	//隐藏操作区按钮
	public void HideAction()
	{
		this.setVisible(false);
	}
	//是否有可操作选择
	public boolean hasAction()
	{
		// While the switch-tile button is up, the panel counts as having no action choice.
		if(btnChangePai.isVisible())return false;
		return this.isVisible();
	}
	//操作区，吃牌
	public void DoChi(PaiUnit unit)
	{
		ChiPaiReq req = new ChiPaiReq();
		// cbOpDir marks which tile (index cbOpDir - 1) is left out of the request, and the other
		// two are sent. Example: cbOpDir 2 sends HPais[0] and HPais[2]. Any other direction sends
		// the request with its defaults.
		if(unit.cbOpDir == 1)
		{
			req.m_Chi1 = unit.HPais[1];
			req.m_Chi2 = unit.HPais[2];
		}
		else if(unit.cbOpDir == 2)
		{
			req.m_Chi1 = unit.HPais[0];
			req.m_Chi2 = unit.HPais[2];
		}
		else if(unit.cbOpDir == 3)
		{
			req.m_Chi1 = unit.HPais[0];
			req.m_Chi2 = unit.HPais[1];
		}
		gameObj.OnCmdUserChiPai(0, req);
	}
	//操作区，选择的操作-----------------------------
	public void DoActon(int nAction,int nFlag)
	{
		// Action codes match btnCPG indices: 1 hu, 2 ting, 3 gang, 4 peng, 5 chi; anything else,
		// including 0, passes.
		if(nAction == 1)//胡牌
		{
			HuPaiReq req = new HuPaiReq();
			gameObj.OnCmdUserHuPai(0, req);
		}
		else if(nAction == 2)//听牌操作
		{
			if(unitTing != null)
			{
				// A single ting candidate is sent at once with its tile; with several candidates
				// the screen is flagged and only the hand tiles found in unitTing are enabled,
				// leaving the choice to the player.
				if(unitTing.cbCount == 1)
				{
					mainScreen.myGroup.ShowClickTip(0);
					TingPaiReq req = new TingPaiReq();
					req.m_type = MJGame.TING_TING;
					req.m_pai = unitTing.HPais[0];
					gameObj.OnCmdUserTingPai(0, req);
				}
				else if(unitTing.cbCount > 1)
				{
					mainScreen.nTingPaiFlag = 1;
					// Scans the first 14 hand tiles; nDisableState 0 leaves a tile selectable and
					// 1 disables it.
					for(int i = 0;i < 14;i++)
					{
						if(unitTing.PaiInUnit(mainScreen.myHuCards.cards[i].nPai) == true)
						{
							mainScreen.myHuCards.cards[i].nDisableState = 0;
						}
						else
						{
							mainScreen.myHuCards.cards[i].nDisableState = 1;
						}
					}
				}
			}
		}
		else if(nAction == 3)//杠牌操作
		{
			if(m_nGangCount > 0)
			{
				// Only the first recorded gang combo is sent, with its type and its first tile.
				if(unitGang[0] != null)
				{
					GangPaiReq req = new GangPaiReq();
					req.m_gangType = unitGang[0].cbType;
					req.m_gangPai = unitGang[0].HPais[0];
					gameObj.OnCmdUserGangPai(0, req);
				}
			}
		}
		else if(nAction == 4)//碰牌操作
		{
			PengPaiReq req = new PengPaiReq();
			gameObj.OnCmdUserPengPai(0, req);
		}
		else if(nAction == 5)//吃牌操作
		{
			// nFlag is the 1-based tag of a clicked chi group, and it picks the nFlag-th live
			// combo in direction order, matching the cards ShowAct placed in that group. Example:
			// with live directions 1 and 3, nFlag 2 picks the direction-3 combo.
			if(nFlag > 0)
			{
				int j = 0;
				PaiUnit []unitT = new PaiUnit[3];
				for(int i = 0;i < 3;i++)
				{
					if(unitChi[i].cbOpDir > 0)
					{
						unitT[j++] = unitChi[i];
					}
				}
				PaiUnit unit = unitT[nFlag-1];
				if(unit != null && unit.cbOpDir > 0)
				{
					DoChi(unit);
				}
			}
			else
			{
				// The chi button calls with nFlag 0, which takes the first live combo.
				for(int i = 0;i < 3;i++)
				{
					PaiUnit unit = unitChi[i];
					if(unit.cbOpDir > 0)
					{
						DoChi(unit);
						break;
					}
				}
			}
		}
		else//过牌
		{
			PassPai req = new PassPai();
			gameObj.OnCmdUserPassPai(MJGame.INVALID_PLAYER, req);//发送过牌请求
		}
		// The panel hides after every action, including a multi-tile ting that is still waiting
		// for a hand tile.
		this.setVisible(false);//全部隐藏
	}
	//吃牌区，动态改变控件位置 0-不能吃，1-有一种吃，2-有2种吃，3-有3种吃
	public void ChangeActBg(int nFlag)
	{
		int n;
		// Uses the two-choice layout for flag 2, or for flag 0 with at most two combos; every
		// other case falls to the three-choice layout.
		if(nFlag == 2 || (nFlag == 0 && m_nChiCount <= 2))
		{
			bgAction[0].setX(nPosXY[0]);
			bgAction[0].setY(nPosXY[1]);
			bgAction[0].setVisible(true);
			
			bgAction[1].setX(nPosXY[2]);
			bgAction[1].setY(nPosXY[3]);
			bgAction[1].setVisible(true);
			
			bgAction[2].setVisible(false);
			
			// The last background moves into the third slot so that it sits right after the two
			// chi backgrounds.
			bgAction[3].setX(nPosXY[4]);
			bgAction[3].setY(nPosXY[5]);
			bgAction[3].setVisible(true);
			
			grpChi[0].setVisible(true);
			grpChi[1].setVisible(true);
			grpChi[2].setVisible(false);
			cards[6].Show(false);
			cards[7].Show(false);
			cards[8].Show(false);
			
			// All cards drop to the base height, then in each live combo the card at index cbOpDir
			// - 1 is raised. Example: a second combo with direction 3 raises cards[5].
			for(n = 0;n < 9;n++)
			{
				this.cards[n].SetPosY((int)nPosChiXY[3]);//改变显示坐标
			}
			
			int j = 0;
			PaiUnit []unit = new PaiUnit[3];
			for(n = 0;n < 3;n++)
			{
				if(this.unitChi[n].cbOpDir > 0)
				{
					unit[j] = unitChi[n];
					j++;
				}
			}
			if(j > 0)
			{
				if(unit[0].cbOpDir == 1)
				{
					cards[0].SetPosY((int) nPosChiXY[4]);
				}
				else if(unit[0].cbOpDir == 2)
				{
					cards[1].SetPosY((int) nPosChiXY[4]);
				}
				else if(unit[0].cbOpDir == 3)
				{
					cards[2].SetPosY((int) nPosChiXY[4]);
				}
			}
			if(j > 1)
			{
				if(unit[1].cbOpDir == 1)
				{
					cards[3].SetPosY((int) nPosChiXY[4]);
				}
				else if(unit[1].cbOpDir == 2)
				{
					cards[4].SetPosY((int) nPosChiXY[4]);
				}
				else if(unit[1].cbOpDir == 3)
				{
					cards[5].SetPosY((int) nPosChiXY[4]);
				}
			}
		}
		else 
		{
			// Three choices: each background takes its own slot and cards 0, 4 and 8 are raised;
			// with three live combos the compaction puts directions 1, 2 and 3 in groups 0, 1 and
			// 2, so these are the cbOpDir - 1 cards of each group.
			for(n = 0;n < 4;n++)
			{
				bgAction[n].setX(nPosXY[n*2+0]);
				bgAction[n].setY(nPosXY[n*2+1]);
				bgAction[n].setVisible(true);
			}
			for(n = 0;n < 9;n++)
			{
				this.cards[n].SetPosY((int)nPosChiXY[3]);//改变显示坐标
			}
			cards[0].SetPosY((int) nPosChiXY[4]);
			cards[4].SetPosY((int) nPosChiXY[4]);
			cards[8].SetPosY((int) nPosChiXY[4]);
			grpChi[0].setVisible(true);
			grpChi[1].setVisible(true);
			grpChi[2].setVisible(true);
			cards[6].Show(true);
			cards[7].Show(true);
			cards[8].Show(true);
		}
	}
	//初始化加载UI
	private void init()
	{
		//----设置各个控件属性 ---------------------------------------------------
		//UI图片分类： 背景，吃（3种），杠，碰，胡，过，换牌
		//UI,操作背景块
		TextureRegion txr1 = new TextureRegion(Assets.gamepic1, 233, 507, 129, 99);
		// Three 129 by 99 background tiles sit side by side in gamepic1 at x 233, 362 and 491.
		TextureRegionDrawable trd1 = new TextureRegionDrawable(txr1);
		TextureRegion txr2 = new TextureRegion(Assets.gamepic1, 362, 507, 129, 99);
		TextureRegionDrawable trd2 = new TextureRegionDrawable(txr2);
		TextureRegion txr3 = new TextureRegion(Assets.gamepic1, 491, 507, 129, 99);
		TextureRegionDrawable trd3 = new TextureRegionDrawable(txr3);
		//各个操作区域的坐标
		nPosXY[0] = 209 * mjCard.dScaleX;nPosXY[1] = 185.0f * mjCard.dScaleY;
		nPosXY[2] = 338 * mjCard.dScaleX;nPosXY[3] = 185.0f * mjCard.dScaleY;
		nPosXY[4] = 467 * mjCard.dScaleX;nPosXY[5] = 185.0f * mjCard.dScaleY;
		nPosXY[6] = 596 * mjCard.dScaleX;nPosXY[7] = 185.0f * mjCard.dScaleY;
		//加载操作区域
		bgAction[0] = new Image(trd1);bgAction[0].setScale(mjCard.dScaleX, mjCard.dScaleY);
		bgAction[0].setX(nPosXY[0]);bgAction[0].setY(nPosXY[1]);
		// Backgrounds 1 and 2 share the same texture, while 0 and 3 each use their own.
		bgAction[1] = new Image(trd2);bgAction[1].setScale(mjCard.dScaleX, mjCard.dScaleY);//吃牌第2类玩法
		bgAction[1].setX(nPosXY[2]);bgAction[1].setY(nPosXY[3]);
		bgAction[2] = new Image(trd2);bgAction[2].setScale(mjCard.dScaleX, mjCard.dScaleY);//吃牌第3类玩法
		bgAction[2].setX(nPosXY[4]);bgAction[2].setY(nPosXY[5]);
		bgAction[3] = new Image(trd3);bgAction[3].setScale(mjCard.dScaleX, mjCard.dScaleY);
		bgAction[3].setX(nPosXY[6]);bgAction[3].setY(nPosXY[7]);//杠、碰、胡、过
		//吃牌提示组
		int n = 0;
		for(n = 0;n < 4;n++)
		{
			grpAction.addActor(bgAction[n]);//一共4个操作背景
		}
		
		int []posChi = new int[3];//吃不同牌时，分别放在不同的位置
		posChi[0] = 273;posChi[1] = 403;posChi[2] = 532;
		for(n = 0;n < 3;n++)
		{
			grpChi[n].setBounds(posChi[n] * mjCard.dScaleX, 185.0f * mjCard.dScaleY, 126.0f * mjCard.dScaleX, 99.0f * mjCard.dScaleY);
			// Each chi group is tagged n+1 so that its click selects the matching combo through
			// DoActon(5, tag); clicks are ignored while m_nTingFlag is set.
			grpChi[n].addListener(new ClickListenerEx(n+1){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if(m_nTingFlag == 0)
					{
						DoActon(5,m_nTag);
					}
					super.clicked(event, x, y);
				}
			});
			grpAction.addActor(grpChi[n]);//加入3个吃牌组
		}

		this.addActor(grpAction);//----------加入可以控制的容器
		//////////////////////////////////////////////////////////////////////////
		//杠，碰，胡，过,听,换牌按钮
		//////////////////////////////////////////////////////////////////////////
		for(int i = 0;i < 6;i++)
		{
			// Button i takes its normal image at y = 507 - i*58 in the left column and its pressed
			// image at x 115, e.g. button 2 reads row y 391.
			TextureRegionDrawable txrd1 = new TextureRegionDrawable(new TextureRegion(Assets.gamepic1, 0, 507-i*58, 115, 58));
			TextureRegionDrawable txrd2 = new TextureRegionDrawable(new TextureRegion(Assets.gamepic1, 115, 507-i*58, 115, 58));
			btnCPG[i] = new Button(txrd1,txrd2,null);
			btnCPG[i].setBounds(recBtn[i].getX(),recBtn[i].getY(), recBtn[i].getWidth(), recBtn[i].getHeight());
			// Tagged with i, so the button index is the action code DoActon gets, with nFlag 0.
			btnCPG[i].addListener(new ClickListenerEx(i) {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					DoActon(m_nTag,0);
					super.clicked(event, x, y);
				}
			});
			this.addActor(btnCPG[i]);
		}
		//////////////////////////////////////////////////////////////////////////
		//换牌按钮,换牌默认显示的按钮
		TextureRegionDrawable txrd1 = new TextureRegionDrawable(new TextureRegion(Assets.gamepic1, 0, 664, 146, 56));
		TextureRegionDrawable txrd2 = new TextureRegionDrawable(new TextureRegion(Assets.gamepic1, 146, 664, 146, 56));
		btnChangePai = new Button(txrd1,txrd2,null);
		btnChangePai.setBounds(327 * mjCard.dScaleX, 120.0f * mjCard.dScaleY, 146 * mjCard.dScaleX, 56 * mjCard.dScaleY);
		btnChangePai.addListener(new ClickListenerEx(0){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Switching the tile hides both this button and the whole panel.
				mainScreen.SwitchPai();//换牌
				btnChangePai.setVisible(false);
				ActionGroup.this.setVisible(false);
				super.clicked(event, x, y);
			}
		});
		this.addActor(btnChangePai);
		
		//////////////////////////////////////////////////////////////////////////
		//设置吃牌共用牌显示坐标位置
		//////////////////////////////////////////////////////////////////////////
		int []TGrp = new int[6];
		TGrp[0] = 276;
		TGrp[1] = 405;
		TGrp[2] = 534;
		// Entries 0 to 2 hold the unscaled left x of each chi group and are scaled when cards are
		// placed; entry 3 is the base y and entry 4 the raised y, both already scaled.
		nPosChiXY[0] = TGrp[0];
		nPosChiXY[1] = TGrp[1];
		nPosChiXY[2] = TGrp[2];
		nPosChiXY[3] = 200.0f * mjCard.dScaleY;
		nPosChiXY[4] = 210.0f * mjCard.dScaleY;
		
		for(n = 0;n < 9;n++)
		{
			this.cards[n] = new mjCard();//声明吃牌共用牌
			this.cards[n].game = game;
			this.cards[n].gameObj = game.gameObj;
			this.cards[n].Init(mainScreen.trFacStand, null, 0, 0);//公用吃牌牌型
			this.cards[n].SetPaiPos(3, 12,34,12,34, 50,3, 50);
			this.cards[n].SetCSMengFlag(0, 0);
			this.cards[n].SetCSDXY(3, 5);//桌面坐标
			
			// Card n is tile n%3 of group n/3, and the diagonal cards 0, 4 and 8 start raised.
			// Example: n = 5 gives x = (405 + 70) * dScaleX and the base y.
			int nChiIdx = n/3;
			int nPaiIdx = n%3;
			int xPai = 0,yPai = 0;
			if((nChiIdx == 0&&nPaiIdx==0) || (nChiIdx == 1&&nPaiIdx == 1) || (nChiIdx == 2&&nPaiIdx == 2))
			{
				xPai = (int)((nPosChiXY[nChiIdx] + nPaiIdx*35)*mjCard.dScaleX);
				yPai = (int)nPosChiXY[4];
			}
			else
			{
				xPai = (int)((nPosChiXY[nChiIdx] + nPaiIdx*35)*mjCard.dScaleX);
				yPai = (int)nPosChiXY[3];
			}
			this.cards[n].SetPos(xPai, yPai);
		}
		//////////////////////////////////////////////////////////////////////////
		//设置初始显示
		this.HideAllBtn();
		this.ShowAct(0,0,0,0,0,0);
		this.setVisible(false);
		nLoadFlag = 1;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Widgets are built on the first draw, before super.draw needs the child actors.
		if(nLoadFlag == 0)init();
		long lTime = SystemClock.uptimeMillis();
		super.draw(batch, parentAlpha);
		//操作显示
		if(grpAction.isVisible())
		{
			if(m_nTingFlag == 0)
			{
				for(int i = 0;i < 9;i++)
				{
					this.cards[i].OnDraw(batch);//显示所有
				}
			}
			else
			{
				// With a ting flag set, only cards 0 and 3 are drawn, the first tile of the first
				// two groups.
				this.cards[0].OnDraw(batch);
				this.cards[3].OnDraw(batch);
			}
		}
	}
	@Override
	public void dispose() {
	
	}
}
