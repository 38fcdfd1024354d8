/*
 * Builds and draws the in-game overlay of a two-player mahjong table: setting and top-up buttons,
 * the player and opponent panels, the banker and ting markers, the base and rate numbers, score
 * labels, the action animations and the card-draw animation. The constructor only prepares digit
 * textures and the action animations. The other widgets are created lazily by init() on the first
 * draw(), which flips nLoadFlag from 0 to 1. Each frame, draw() toggles the room girl's blink,
 * draws the child actors and then the screen's card groups, and moves the drawn card in six steps
 * before reporting to mainScreen.onAnEnd. Setters that touch widgets built in init() must not run
 * before that first draw.
 */
package com.dranoto.myact;

import android.os.SystemClock;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.dranoto.twomajor.Assets;
import com.dranoto.twomajor.MainMenuScreen;
import com.dranoto.twomajor.SuperJumper;
import com.dranoto.twomajor.mjCard;
import com.dranoto.util.MJBasicAlg;
import com.dranoto.util.MjMoving2;

import java.util.Random;
import java.util.Vector;

/**
 * A scene2d Group used as the table overlay; it is Disposable so the two fonts generated in init()
 * can be released.
 */
public class MainGroup extends Group implements Disposable    {
	Button		btnSetting;	///设置
	Button		btnChongzhi;	///充值
	Button		btnClickGirl;	///用于接受点女人点击事件
	Image		imgTingMan;			//自己听牌指示
	Image		imgTingWoman;	//对面听牌指示
	Image		imgGirl[] = new Image[3];	///女人
	Image		imgGirlEye[] = new Image[3];	///闭眼女人
	
	/**
	 * Uptime in milliseconds at which the blink state flips next: the closed-eye image stays for
	 * 500 ms, then the open-eye image stays for a random 1 to 5 seconds.
	 */
	long	lGirlCloseEyeTime;	///女人下一次切换眨眼状态的时间
	
	BaseNumber	baseNum;	///底注
	BaseNumber	rateNum;	///倍数

	/**
	 * Digit drawables filled once in the constructor and shared by baseNum and rateNum through
	 * SetTexturePara.
	 */
	Vector<TextureRegionDrawable> vBaseNums = new Vector<TextureRegionDrawable>();
	
	Image		imgBanker;	///庄家
	/**
	 * Two x,y pairs indexed by player: entries 0 and 1 are for self, entries 2 and 3 for the
	 * opposite seat; ShowBanker reads nIdx*2 and nIdx*2+1.
	 */
	int			nBankerPos[] = new int[4];
	
	Image		imgBase,imgRate;

	Group		grpGirl;	///显示女人信息的Group
	Image		imgGirlInfo;	///女人信息背景
	Label		lblGirlName;	///名字
	Label		lblGirlWork;	///职业
	Label		lblGirlBody;	///三维
	Label		lblGirlJiFen;	///用于显示数字
	
	Label		jifenNum;	///用于显示数字
	BitmapFont		jifenFont;
	
	BitmapFont	settingFont;
	
	String		strManName = "高富帅";
	String		strGirlName[] = {"冰冰","子怡","馨予"};
	String		strGirlWork[] = {"职业:学生","职业:OL","职业:酒吧女"};
	String		strGirlBody[] = {"三围:36C 24 36","三围:33D 22 33","三围:36C 24 35"};
	
	/**
	 * Anchor for the action animations, in the same pair layout as nBankerPos; both pairs share
	 * x=322 and differ only in y (62 vs 295) before scaling.
	 */
	float[]			fActPosXY = new float[4];
	
	//抓牌动画
	public mjCard	catchCard = null;   //抓牌为的位置
	int				nCurStep = 0;       //当前步骤
	/**
	 * Milliseconds per step, but a step only advances once uptime passes nStartTime + nStepTime
	 * and nStartTime is itself set nStepTime ahead, so each step takes at least 20 ms and the six
	 * steps at least 120 ms, plus frame latency.
	 */
	int				nStepTime = 10;     //每步动画时间每步动画时间
	int				nStrechTimeOut = 0; //超时时间
	int				catchStartX = 0;    //摸牌后的位置
	int				catchStartY = 0;	//摸牌后的位置
	int				catchEndX = 0;      //抓得点
	int				catchEndY = 0;      //抓得点
	/**
	 * -1 means no draw animation is running; 0 or 1 is the seat whose card is moving, and draw()
	 * uses it as the running flag.
	 */
	int				nCurCatchUser = -1; //游戏方
	long			nStartTime = 0; 	//操作开始时间
	
	public MjMoving2 anChi,anPeng,anGang,anTing,anHu;	///对应动画精灵
	public MjMoving2 anHuPai;	///胡牌动画
	
	Random	rRandom;
	SuperJumper		game;
	MainMenuScreen	mainScreen = null;
	/**
	 * 0 until init() has built the widgets, 1 afterwards; Reset() and draw() test it.
	 */
	int				nLoadFlag;
	/**
	 * Stores the game and screen and prepares only what does not depend on the room: digit
	 * textures, the random generator and the six MjMoving2 animations, all placed at the self
	 * anchor. ShowActionAn moves them before starting them.
	 */
	public MainGroup(SuperJumper game,MainMenuScreen screen)
	{
		this.game = game;
		mainScreen = screen;
		// Cuts 15x21 digit cells from gamepic1 into vBaseNums; init() passes the same 15x21 size
		// to SetTexturePara, so the two must stay in step.
		BaseNumber.IniNumTexture(Assets.gamepic1, 851, 575, 15, 21,vBaseNums);
		// Seeded from uptime so the blink intervals differ between runs.
		rRandom = new Random(SystemClock.uptimeMillis());
		fActPosXY[0] = 322 * mjCard.dScaleX;
		fActPosXY[1] = 62 * mjCard.dScaleY;
		fActPosXY[2] = 322 * mjCard.dScaleX;
		fActPosXY[3] = 295 * mjCard.dScaleY;
		
		anChi = new MjMoving2();
		// The five action animations differ only in their foreground region; all five share the
		// same gamepic3 background region, and anHuPai below gets no background.
		anChi.SetFRegion(Assets.gamepic3, 0, 340, 850, 340, 5, 2, 80);
		anChi.SetBRegion(Assets.gamepic3, 0, 0, 850, 340, 5, 2);
		anChi.setX(fActPosXY[0]);
		anChi.setY(fActPosXY[1]);
		
		anPeng = new MjMoving2();
		anPeng.SetFRegion(Assets.gamepic3, 0, 680, 850, 340, 5, 2, 80);
		anPeng.SetBRegion(Assets.gamepic3, 0, 0, 850, 340, 5, 2);
		anPeng.setX(fActPosXY[0]);
		anPeng.setY(fActPosXY[1]);
		
		anGang = new MjMoving2();
		anGang.SetFRegion(Assets.gamepic4, 0, 0, 850, 340, 5, 2,80);
		anGang.SetBRegion(Assets.gamepic3, 0, 0, 850, 340, 5, 2);
		anGang.setX(fActPosXY[0]);
		anGang.setY(fActPosXY[1]);
		
		anTing = new MjMoving2();
		anTing.SetFRegion(Assets.gamepic4, 0, 340, 850, 340, 5, 2, 80);
		anTing.SetBRegion(Assets.gamepic3, 0, 0, 850, 340, 5, 2);
		anTing.setX(fActPosXY[0]);
		anTing.setY(fActPosXY[1]);
		
		anHu = new MjMoving2();
		anHu.SetFRegion(Assets.gamepic4, 0, 680, 850, 340, 5, 2, 80);
		anHu.SetBRegion(Assets.gamepic3, 0, 0, 850, 340, 5, 2);
		anHu.setX(fActPosXY[0]);
		anHu.setY(fActPosXY[1]);
		
		anHuPai = new MjMoving2();
		anHuPai.SetFRegion(Assets.gamepic2, 0, 0, 555, 396, 5, 2, 80);
		anHuPai.setX(fActPosXY[0]);
		anHuPai.setY(fActPosXY[1]);
		
		nLoadFlag = 0;
	}

	///设置底注与倍数
	public void SetBaseRate(long lBase,long lRate)
	{
		baseNum.setVal(lBase);
		rateNum.setVal(lRate);
		imgBase.setVisible(true);
		imgRate.setVisible(true);
		baseNum.setVisible(true);
		rateNum.setVisible(true);
	}
	
	
	///重置底注与倍数
	public void Reset()
	{
		// Guarded by nLoadFlag, so before the first draw this does nothing instead of touching
		// widgets that do not exist yet.
		if( nLoadFlag == 1)
		{
			baseNum.setVal(0);
			rateNum.setVal(0);
			imgBase.setVisible(false);
			imgRate.setVisible(false);
			baseNum.setVisible(false);
			rateNum.setVisible(false);
		}	
	}
	
	/**
	 * Creates every room-dependent widget. The order of addActor calls sets the draw and hit
	 * order: btnClickGirl is added last, so it sits above the girl images and grpGirl and receives
	 * their touches. mainScreen.m_nRoomID is used as an index into three-element arrays, so it
	 * must be 0, 1 or 2.
	 */
	private void init() { 
			
	    mainScreen.UpdateRoomInfo();     
	    
		TextureRegionDrawable txrSetting1 = new TextureRegionDrawable(new TextureRegion(Assets.gamepic1, 851, 808, 78, 50 ));
		TextureRegionDrawable txrSetting2 = new TextureRegionDrawable(new TextureRegion(Assets.gamepic1, 929, 808, 78, 50 ));
		
		btnSetting = new Button(txrSetting1, txrSetting2, null);

		btnSetting.setBounds(722 * mjCard.dScaleX, 212 * mjCard.dScaleY, 78 * mjCard.dScaleX, 50 * mjCard.dScaleY);

		btnSetting.addListener(new ClickListener() {
			public void clicked (InputEvent event, float x, float y) {
				// A new layer opens only while mainScreen.hasAction() is false; each accepted
				// click builds a fresh SettingGroup and adds it to upperStage.
				if( !mainScreen.hasAction() )
				{
		    		mainScreen.settingLayer = new SettingGroup(game,mainScreen.stage);
		    		mainScreen.upperStage.addActor(mainScreen.settingLayer);
					super.clicked(event, x, y);
				}
			}
		});
		
		//充值
		TextureRegionDrawable txrChongzhi1 = new TextureRegionDrawable(new TextureRegion(Assets.gamepic1, 851, 754, 78, 50 ));
		TextureRegionDrawable txrChongzhi2 = new TextureRegionDrawable(new TextureRegion(Assets.gamepic1, 929, 754, 78, 50 ));
		
		btnChongzhi = new Button(txrChongzhi1, txrChongzhi2, null);

		btnChongzhi.setBounds(722 * mjCard.dScaleX, 154 * mjCard.dScaleY, 78 * mjCard.dScaleX, 50 * mjCard.dScaleY);

		btnChongzhi.addListener(new ClickListener() {
			public void clicked (InputEvent event, float x, float y) {
				if( !mainScreen.hasAction() )
				{
		    		mainScreen.chongzhiLayer = new ChongZhiGroup(game,mainScreen.stage);
		    		mainScreen.upperStage.addActor(mainScreen.chongzhiLayer);
					super.clicked(event, x, y);
				}
			}
		});
		
		
		//用于接受女人点击
		TextureRegionDrawable txrA = new TextureRegionDrawable(new TextureRegion(Assets.gamepic1, 0, 790, 10, 10 ));
		// The same tiny region is used for both states and stretched to the 137x216 girl area, so
		// the button serves only as a touch target over the portrait.
		btnClickGirl = new Button(txrA, txrA, null);
		btnClickGirl.setBounds(660 * mjCard.dScaleX, 265 * mjCard.dScaleY, 137 * mjCard.dScaleX, 216 * mjCard.dScaleY);
		
		btnClickGirl.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) 
			{
				// Each click flips grpGirl between shown and hidden.
				if (!grpGirl.isVisible()) 
				{
					grpGirl.setVisible(true);
				}
				else 
				{
					grpGirl.setVisible(false);
				}
				super.clicked(event, x, y);
			}
		});
		
		TextureRegion txrManInfo = new TextureRegion(Assets.gamepic1, 292, 217, 160, 72 );
		TextureRegionDrawable trdManInfo = new TextureRegionDrawable(txrManInfo);
		Image imgManInfo = new Image(trdManInfo);
		imgManInfo.setScale(mjCard.dScaleX,mjCard.dScaleY);
		imgManInfo.setX(0 * mjCard.dScaleX );
		imgManInfo.setY(120 * mjCard.dScaleY );
		
		TextureRegion txrMan = new TextureRegion(Assets.gamepic1, 230, 217, 57, 57 );
		TextureRegionDrawable trdMan = new TextureRegionDrawable(txrMan);
		Image imgMan = new Image(trdMan);
		imgMan.setScale(mjCard.dScaleX,mjCard.dScaleY);
		imgMan.setX(6 * mjCard.dScaleX );
		imgMan.setY(128 * mjCard.dScaleY );
		
		//imgTingMan	,imgTingWoman
		TextureRegion txrTing = new TextureRegion(Assets.gamepic1, 913, 462, 100, 13 );
		TextureRegionDrawable trdTing = new TextureRegionDrawable(txrTing);
		imgTingMan = new Image(trdTing);
		imgTingMan.setScale(mjCard.dScaleX,mjCard.dScaleY);
		imgTingMan.setX(36 * mjCard.dScaleX );
		imgTingMan.setY(105 * mjCard.dScaleY );
		imgTingMan.setVisible(false);
		
		imgTingWoman = new Image(trdTing);
		imgTingWoman.setScale(mjCard.dScaleX,mjCard.dScaleY);
		imgTingWoman.setX(349 * mjCard.dScaleX );
		imgTingWoman.setY(402 * mjCard.dScaleY );
		imgTingWoman.setVisible(false);
		
		TextureRegion txrJinBi = new TextureRegion(Assets.gamepic1, 474, 217, 24, 24 );
		TextureRegionDrawable trdJinBi = new TextureRegionDrawable(txrJinBi);
		Image imgJinBi = new Image(trdJinBi);
		imgJinBi.setScale(mjCard.dScaleX,mjCard.dScaleY);
		imgJinBi.setX(62 * mjCard.dScaleX );
		imgJinBi.setY(130 * mjCard.dScaleY );

		addActor( btnSetting );
		addActor( btnChongzhi );
		addActor( imgManInfo );
		addActor( imgMan );
		addActor( imgTingMan );
		addActor( imgTingWoman );
		addActor( imgJinBi );
		
		// Sprite columns 137 px wide. Girl i uses column 2i with open eyes and 2i+1 with closed
		// eyes; for example, i=1 takes x=274 and x=411.
		int[] xPos = new int[6];
		xPos[0] = 0;
		xPos[1] = 137;
		xPos[2] = 274;
		xPos[3] = 411;
		xPos[4] = 548;
		xPos[5] = 685;
		for( int i = 0; i < 3;i ++ )
		{
		    //0-5
			TextureRegion txr = new TextureRegion(Assets.gamepic1, xPos[i * 2], 0, 137, 216 );
			TextureRegionDrawable trd = new TextureRegionDrawable(txr);
			imgGirl[i] = new Image(trd);
			imgGirl[i].setScale(mjCard.dScaleX,mjCard.dScaleY);
			imgGirl[i].setX(660 * mjCard.dScaleX );
			imgGirl[i].setY(262 * mjCard.dScaleY );
			imgGirl[i].setVisible(false);
			
			
			TextureRegion txr2 = new TextureRegion(Assets.gamepic1, xPos[i * 2 + 1], 0, 137, 216 );
			TextureRegionDrawable trd2 = new TextureRegionDrawable(txr2);
			imgGirlEye[i] = new Image(trd2);
			imgGirlEye[i].setScale(mjCard.dScaleX,mjCard.dScaleY);
			imgGirlEye[i].setX(660 * mjCard.dScaleX );
			imgGirlEye[i].setY(262 * mjCard.dScaleY );
			imgGirlEye[i].setVisible(false);
			
			addActor(imgGirl[i]);
			addActor(imgGirlEye[i]);
		}
		
		// Only the current room's girl is shown. The first blink comes after nextInt(5)+1 seconds,
		// which is 1 to 5 s.
		imgGirl[mainScreen.m_nRoomID].setVisible(true);
		lGirlCloseEyeTime = SystemClock.uptimeMillis()+(rRandom.nextInt(5)+1) * 1000;

		//庄
		TextureRegion txrBanker = new TextureRegion(Assets.gamepic1, 474, 250, 30, 30 );
		TextureRegionDrawable trdBanker = new TextureRegionDrawable(txrBanker);
		// Banker positions are scaled once here and truncated to int, so ShowBanker only copies
		// them.
		nBankerPos[0] = (int) (0 + 33 * mjCard.dScaleX);
		nBankerPos[1] = (int) (197 * mjCard.dScaleY);
		nBankerPos[2] = (int) (677 * mjCard.dScaleX);
		nBankerPos[3] = (int) (437 * mjCard.dScaleY);
		imgBanker = new Image(trdBanker);
		imgBanker.setScale(mjCard.dScaleX,mjCard.dScaleY);
		imgBanker.setX(nBankerPos[0]);
		imgBanker.setY(nBankerPos[1]);
		imgBanker.setVisible(false);
		addActor(imgBanker);
		
		//imgBase,imgRate
		TextureRegion txrBase = new TextureRegion(Assets.gamepic1, 848, 539, 52, 24 );
		TextureRegionDrawable trdBase = new TextureRegionDrawable(txrBase);
		imgBase = new Image(trdBase);
		imgBase.setScale(mjCard.dScaleX,mjCard.dScaleY);
		imgBase.setX(300 * mjCard.dScaleX);
		imgBase.setY(250 * mjCard.dScaleY);
		imgBase.setVisible(false);
		addActor(imgBase);
		
		TextureRegion txrRate = new TextureRegion(Assets.gamepic1, 920, 539, 52, 24 );
		TextureRegionDrawable trdRate = new TextureRegionDrawable(txrRate);
		imgRate = new Image(trdRate);
		imgRate.setScale(mjCard.dScaleX,mjCard.dScaleY);
		imgRate.setX(420 * mjCard.dScaleX);
		imgRate.setY(250 * mjCard.dScaleY);
		imgRate.setVisible(false);
		addActor(imgRate);
		
		baseNum = new BaseNumber(0);
		baseNum.SetTexturePara(vBaseNums, 15, 21);
		baseNum.setScale(mjCard.dScaleX, mjCard.dScaleY);
		baseNum.setX((356 - 2) * mjCard.dScaleX);
		baseNum.setY(250 * mjCard.dScaleY);
		baseNum.setVisible(false);
		addActor(baseNum);
		
		rateNum = new BaseNumber(1);
		rateNum.SetTexturePara(vBaseNums, 15, 21);
		rateNum.setScale(mjCard.dScaleX, mjCard.dScaleY);
		rateNum.setX((471 + 2) * mjCard.dScaleX);
		rateNum.setY(250 * mjCard.dScaleY);
		rateNum.setVisible(false);
		addActor(rateNum);
		
		
		//积分
		int nFontSize = 18;
		// The Y check runs after the X check and wins when both scales are below 1. For example,
		// dScaleX 0.5 and dScaleY 0.8 give (int)(18*0.8)=14, not 9.
		if( mjCard.dScaleX < 1 )
		{
			nFontSize = (int)(18 * mjCard.dScaleX);
		}
		if( mjCard.dScaleY < 1 )
		{
			nFontSize = (int)(18 * mjCard.dScaleY);
		}
		
		// The glyph set holds only the ten digits, so characters outside it have no glyph in
		// labels that use style2.
		jifenFont = Assets.freetypeGenerator.generateFont(nFontSize, "1234567890", false);
		
		Color clr2 = new Color(1.0f*254/255, 1f*255/255, 0f*255/255, 1f);
		Label.LabelStyle style2 = new Label.LabelStyle(jifenFont, clr2);
		jifenNum = new Label("", style2);
		jifenNum.setPosition(87 * mjCard.dScaleX, 142 * mjCard.dScaleY);
		
		// Not added to this group directly; it is placed inside grpGirl further down.
		lblGirlJiFen = new Label(Long.toString(game.m_lGirlMoney), style2);
		lblGirlJiFen.setPosition(685 * mjCard.dScaleX, 327 * mjCard.dScaleY);
		
		addActor( jifenNum );
		// Must come after jifenNum is created, since SetJiFen writes into it.
		SetJiFen(game.m_lPlayerMoney);

		//男人名字用
		nFontSize = 20;
		if( mjCard.dScaleX < 1 )
		{
			nFontSize = (int)(20 * mjCard.dScaleX);
		}
		if( mjCard.dScaleY < 1 )
		{
			nFontSize = (int)(20 * mjCard.dScaleY);
		}
		
		// The glyph set must contain every character of strManName, strGirlName, strGirlWork and
		// strGirlBody; any text added to those arrays needs its characters listed here.
		settingFont = Assets.freetypeGenerator.generateFont(nFontSize, "高富帅子怡冰馨予职业学生三围酒吧女:123456CDOL", false);
		
		Color clr = new Color(1.0f*255/255, 1f*255/255, 1f*255/255, 1f);
		Label.LabelStyle style = new Label.LabelStyle(settingFont, clr);
		Label lblManName = new Label(strManName, style);
		lblManName.setPosition(74 *mjCard.dScaleX, 162 *mjCard.dScaleY);
		addActor(lblManName);
		
		///////建立女人信息Group
		grpGirl = new Group();
		
		TextureRegion txrGirlInfo = new TextureRegion(Assets.gamepic1, 523, 217, 150, 120);
		TextureRegionDrawable trdGirlInfo = new TextureRegionDrawable(txrGirlInfo);
		imgGirlInfo = new Image(trdGirlInfo);
		imgGirlInfo.setScale(mjCard.dScaleX,mjCard.dScaleY);
		imgGirlInfo.setX(649 * mjCard.dScaleX);
		imgGirlInfo.setY(264 * mjCard.dScaleY);
		
		// All three info labels are indexed by the room id, matching the girl image shown above.
		lblGirlName = new Label(strGirlName[mainScreen.m_nRoomID], style);
		lblGirlName.setPosition(660 * mjCard.dScaleX, 355 * mjCard.dScaleY);
		lblGirlWork = new Label(strGirlWork[mainScreen.m_nRoomID], style);
		lblGirlWork.setPosition(660 * mjCard.dScaleX, 300 * mjCard.dScaleY);
		lblGirlBody = new Label(strGirlBody[mainScreen.m_nRoomID], style);
		lblGirlBody.setPosition(660 * mjCard.dScaleX, 273 * mjCard.dScaleY);
		
		Image imgJinBi1 = new Image(trdJinBi);
		imgJinBi1.setScale(mjCard.dScaleX,mjCard.dScaleY);
		imgJinBi1.setX(660 * mjCard.dScaleX);
		imgJinBi1.setY(324 * mjCard.dScaleY);
		
		grpGirl.addActor(imgGirlInfo);
		grpGirl.addActor(lblGirlName);
		grpGirl.addActor(imgJinBi1);
		grpGirl.addActor(lblGirlJiFen);
		grpGirl.addActor(lblGirlWork);
		grpGirl.addActor(lblGirlBody);
		
		addActor(grpGirl);
		grpGirl.setVisible(false);
		
		addActor( btnClickGirl );
		
		// The moving card is built once and starts face down (nIsBack=1); CatchPaiStart moves it
		// back to catchStartX/Y each time.
		catchCard = new mjCard();
		catchCard.Init(mainScreen.trCSHu, mainScreen.trCSHuBM, 0, 0);
		catchCard.SetPaiPos(3, 2, 27, 2, 27, 30, 3, 30);
		catchCard.SetCSMengFlag(0, 0);
		catchCard.SetCSDXY(3, 10);
		catchCard.nIsBack = 1;
		catchStartX = (int)(66 * mjCard.dScaleX);
		catchStartY = (int)(332 * mjCard.dScaleY);
		
		// Set last, so a failure earlier in init() leaves the flag at 0 and the next draw() runs
		// init() again.
		nLoadFlag = 1;
	}
	
	///设置积分	
	public void SetJiFen(long nValue)
	{
		// Dereferences jifenNum, so it is only valid after init(); init() itself calls it with
		// game.m_lPlayerMoney.
		String strJiFen = String.valueOf(nValue);
		jifenNum.setText(strJiFen);
	}
	
	///设置女人积分
	public void SetGirlJiFen(long nValue)
	{
		String strJiFen = String.valueOf(nValue);
		lblGirlJiFen.setText(strJiFen);
	}
	
	///显示听牌标记
	//nIdx,0-自己，1-对面类
	public void ShowTing(int nIdx,int nShow)
	{
		// Any nShow other than 0 shows the marker; any nIdx other than 0 addresses the opposite
		// seat.
		if( nIdx == 0 )
		{
			imgTingMan.setVisible(nShow==0?false:true);
		}
		else
		{
			imgTingWoman.setVisible(nShow==0?false:true);
		}
	}
	
	//显示庄
	//nIdx,0-自己，1-对面
	public void ShowBanker(int nIdx,int nShow)
	{
		// nIdx must be 0 or 1, since nBankerPos has four entries; the marker moves even when it is
		// being hidden.
		imgBanker.setX(nBankerPos[nIdx*2+0]);
		imgBanker.setY(nBankerPos[nIdx*2+1]);
		if( nShow == 0 )
		{
			imgBanker.setVisible(false);
		}
		else
		{
			imgBanker.setVisible(true);
		}
	}
	
	///开始摸牌
	//nIdx,0-自已，1-对面，pai-牌
	public void CatchPaiStart(int nIdx,int pai)
	{
		// Indices outside 0..1 are ignored. A call while an animation is running restarts it from
		// the start point with the new card.
		if( nIdx >= 0 && nIdx < 2 )
		{
			int nEndX,nEndY;
			if( nIdx == 0 )
			{
				nEndX = (int) (730 * mjCard.dScaleX);
				nEndY = (int) (100 * mjCard.dScaleY);
			}
			else
			{
				nEndX = (int) (150 * mjCard.dScaleX);
				nEndY = (int) (415 * mjCard.dScaleY);
			}
			nCurCatchUser = nIdx;
			nCurStep = 0;
			// Setting the start time one step ahead delays the first move, so the card is drawn at
			// the start point for at least two step periods.
			nStartTime = SystemClock.uptimeMillis() + nStepTime;
			catchEndX = nEndX;
			catchEndY = nEndY;
			catchCard.SetPos(catchStartX, catchStartY);
			catchCard.SetPai(pai);
			
			catchCard.Show(true);
		}
	}
	
	public int	GetCatchPai() 
	{
		// Returns catchCard.nPai, so it needs init() to have created catchCard.
		return catchCard.nPai;
	}
	
	//显示动画
	//nIdx 0-自已，1-对面
	public void ShowActionAn(int nIdx,int nAction)
	{
		// Picks one animation by action code and moves it to the seat's anchor; all three gang
		// codes share anGang. HU also starts anHuPai at a fixed spot per seat, and any other code
		// starts nothing.
		if( nAction == MJBasicAlg.CHI )
		{
			anChi.setX(fActPosXY[nIdx * 2 + 0]);
			anChi.setY(fActPosXY[nIdx * 2 + 1]);
			anChi.Start();
		}
		else if( nAction == MJBasicAlg.PENG )
		{
			anPeng.setX(fActPosXY[nIdx * 2 + 0]);
			anPeng.setY(fActPosXY[nIdx * 2 + 1]);
			anPeng.Start();
		}
		else if( nAction == MJBasicAlg.AN_GANG || nAction == MJBasicAlg.MIANXIA_GANG || nAction == MJBasicAlg.MING_GANG )
		{
			anGang.setX(fActPosXY[nIdx * 2 + 0]);
			anGang.setY(fActPosXY[nIdx * 2 + 1]);
			anGang.Start();
		}
		else if( nAction == MJBasicAlg.TING )
		{
			anTing.setX(fActPosXY[nIdx * 2 + 0]);
			anTing.setY(fActPosXY[nIdx * 2 + 1]);
			anTing.Start();
		}
		else if( nAction == MJBasicAlg.HU )
		{
			anHu.setX(fActPosXY[nIdx * 2 + 0]);
			anHu.setY(fActPosXY[nIdx * 2 + 1]);
			anHu.Start();
			if( nIdx == 0 )
			{
				anHuPai.setX(695 * mjCard.dScaleX);
				anHuPai.setY(20 * mjCard.dScaleY);
			}
			else
			{
				anHuPai.setX(120 * mjCard.dScaleX);
				anHuPai.setY(400 * mjCard.dScaleY);
			}
			anHuPai.Start();
		}
	}
	
	///重写draw函数
	@Override   
	public void draw(SpriteBatch batch, float parentAlpha) 
	{    
		// Lazy construction: the widgets come into being on the first frame, not in the
		// constructor.
		if( nLoadFlag == 0 )
		{
			init();
		}
		
	    //判断眨眼
		long lCurTime = SystemClock.uptimeMillis();
		// At each deadline the closed-eye image flips. Showing it sets a 500 ms deadline; hiding
		// it sets a new random 1 to 5 s wait.
		if( lCurTime >= lGirlCloseEyeTime )
		{
			if( !imgGirlEye[mainScreen.m_nRoomID].isVisible() )
			{
				imgGirlEye[mainScreen.m_nRoomID].setVisible(true);
				lGirlCloseEyeTime = SystemClock.uptimeMillis() + 500;
			}
			else
			{
				imgGirlEye[mainScreen.m_nRoomID].setVisible(false);
				lGirlCloseEyeTime = SystemClock.uptimeMillis()+(rRandom.nextInt(5)+1) * 1000;
			}
		}
		// Child actors are drawn first, then the screen's card groups above them, then the moving
		// card on top.
		super.draw(batch, parentAlpha);//绘制Actor
		mainScreen.duoCards.OnDraw(batch);
		mainScreen.faceHuCards.OnDraw(batch);
		mainScreen.outCards.OnDraw(batch);
		
		//动画
		if( nCurCatchUser > -1 )
		{
			long nDeltTime = lCurTime - nStartTime; 
			if( nDeltTime >= nStepTime )
			{
				///设置当前点
				nCurStep ++;
				nStartTime = SystemClock.uptimeMillis() + nStepTime;
				// Linear interpolation over six steps, multiplying before the integer division.
				// With scale 1 and seat 0, step 3 gives x = 66 + (730-66)*3/6 = 398.
				int x1 = catchStartX + (catchEndX - catchStartX) * nCurStep / 6;
				int y1 = catchStartY + (catchEndY - catchStartY) * nCurStep / 6;
				catchCard.SetPos(x1, y1);
				// After the sixth step the card sits on the end point; the screen is notified with
				// the seat and two 3000 ms values, then the card is hidden and the animation flag
				// is cleared.
				if( nCurStep >= 6 )
				{
					mainScreen.onAnEnd(nCurCatchUser,3000L,3000L);
					catchCard.Show(false);
					nCurCatchUser = -1;
				}
			}
			// Drawn on every frame while the animation runs, including frames where the step did
			// not advance.
			catchCard.OnDraw(batch);
		}
	}

	
    /**
     * Only the two fonts built in init() are released here. If init() never ran, both are still
     * null and nothing happens.
     */
    @Override  
    public void dispose() {
    	// Both generated fonts are released here; null after disposal makes a second call do nothing.
    	if( settingFont != null )
    	{
    		settingFont.dispose();
    		settingFont = null;
    	}
    	if( jifenFont != null )
    	{
    		jifenFont.dispose();
    		jifenFont = null;
    	}
    }
}
