/*
 * Runs the two-player mahjong table screen on libGDX: the constructor builds the atlas regions,
 * the clock, two timers, the hand, discard and button groups, and registers the main stage, an
 * overlay stage and the screen itself for input. A round follows this order: the dice animation
 * ends, timed dealing steps arrive in onState, and the change-tiles step ends in SwitchPai. After
 * that, each draw call lets DoCommand take one message off gameApp.msgQue and apply draws,
 * discards, melds, ready, last-tile and result notices to the views and to m_GameLogic. The flag
 * bCanDoCmd keeps this order: it is cleared when a game starts and after each draw message, and it
 * is set again by SwitchPai or when the 3000 timer ends. Chair 0 is the local hand (myHuCards) and
 * chair 1 the opposite hand (faceHuCards); CheckWaitOut and CheckWaitCPG offer chair 0 its
 * options.
 */
package com.dranoto.twomajor;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dranoto.myact.ActionGroup;
import com.dranoto.myact.ChongZhiGroup;
import com.dranoto.myact.HailaoGroup;
import com.dranoto.myact.IJackControl;
import com.dranoto.myact.MainGroup;
import com.dranoto.myact.MyPaisGroup;
import com.dranoto.myact.ResultGroup;
import com.dranoto.myact.SelectBaseGroup;
import com.dranoto.myact.TimeBatGroup;
import com.dranoto.screenmanager.ScreenIM;
import com.dranoto.util.ChiPai;
import com.dranoto.util.MJBasicAlg;
import com.dranoto.util.MJGame;
import com.dranoto.util.MJGameObject;
import com.dranoto.util.MessageObj;
import com.dranoto.util.PaiUnit;

import java.util.Arrays;
import java.util.Random;
import java.util.Vector;

/**
 * Serves as the event sink for the clock, the timers and the animations; each callback tells its
 * source apart by a pair of user-data values, such as 101 for the dealing timer and 3000 for the
 * timer that follows a drawn tile.
 */
public class MainMenuScreen extends ScreenIM implements InputProcessor,Const,mjAnEvent,IJackControl{
	
	public Group settingLayer = null;
	public Group chongzhiLayer = null;
	
	public HailaoGroup hailaoLayer = null;
	public ResultGroup resultLayer = null;
	public MainGroup mnGroup = null; 
	public mjCaiShen csGroup = null;
	public ActionGroup acGroup = null;
	public MyPaisGroup myGroup = null;
	TimeBatGroup	tbGroup = null;
	SelectBaseGroup sbGroup = null;

	/**
	 * Set to 1 by SwitchPai; while it is 1, each draw message refreshes the five flower counters
	 * in csGroup.
	 */
	public int nChangePaiFlag = 0;
	public int nTingPaiFlag = 0;
	/**
	 * Becomes 1 once chair 0 has declared ready, and is cleared when the dice animation ends and a
	 * new game starts.
	 */
	public int nIsTingPai = 0;
	public int m_nRoomID;
	
	
	private final static int INVALID_INDEX = 3;
	
	private static int  DoubleTouchFlag=0;
	private static int TouchX=0;
	private static int TouchY=0;
	

	private static long TouchTime = 0;
	Vector<TextureRegion> vClockNums = new Vector<TextureRegion>();
	/**
	 * Holds seconds (epoch milliseconds divided by 1000) since chair 0's turn began; draw shows
	 * the click tip once more than 60 seconds have passed, and a value of 0 turns the check off.
	 */
	public long lClickTipTime = 0;

    /**
     * Gates DoCommand; while it is false, queued messages wait in gameApp.msgQue and nothing new
     * is applied.
     */
    boolean bCanDoCmd = false;
	/**
	 * Counts tiles taken from the wall during dealing; the count shown during dealing is nTotal
	 * minus this value.
	 */
	int nStretchCount = 0;
	int nTotal = 0;
	
	long lTactchTime = SystemClock.uptimeMillis();

	SuperJumper gameApp;
    MjApplication mjApp ;
    public MJGameObject gameObj;
    public MJGame m_GameLogic;
    public Random m_Rand;
    mjTimer timer;
    mjCatchTimer catchTimer;
    SpriteBatch batcher;
	public Stage 		stage;
	public Stage 		upperStage;
	public mjClock clock;
	public mjDuoCards duoCards;
	//手上牌的高度和宽度
	public TextureRegion trMyStand;
	public TextureRegion trMyPop;
	
	TextureRegion trMyHu;
	TextureRegion trMyHuBM;

	public TextureRegion trFacStand;
	public TextureRegion trFacBM;
	TextureRegion trOut2FHu;
	TextureRegion trFacHuBM;
	public TextureRegion trCSHu;
	public TextureRegion trCSHuBM;
	
	public mjMyHuCards myHuCards;
	public mjFaceHuCards faceHuCards;
	public mjOutCards outCards;
	
	/**
	 * Holds the Android handler borrowed from the game in the constructor; Delay posts the empty
	 * runnable below on it.
	 */
	Handler mDelayHandler = null;
	Runnable mDelayRunnable = new Runnable() {
		@Override
		public void run() {
			
		} 
	};
	
    /**
     * Stage order matters here: actors draw in the order they are added, so the window carrying
     * the table background goes first and the action group last, while draw renders upperStage
     * after the whole main stage for overlays.
     */
    public MainMenuScreen (SuperJumper game) {
	    gameApp = game;
	    mjApp = game.mjApp;
	    gameObj = gameApp.gameObj;
	    m_GameLogic = gameObj.m_GameLogic;
	    m_Rand = gameObj.m_Rand;
	    nChangePaiFlag = 0;
	    // Scales the opponent's bankroll with the player's. Below 1500 it is 3600 plus 0 to 400 in
	    // steps of 100, so nextInt(5) returning 2 gives 3800; otherwise it is 1.2 times the
	    // player's money plus the same spread, so 10000 gives 12000 to 12400.
	    if (gameApp.m_lPlayerMoney < 1500)
	    {
	    	gameApp.m_lGirlMoney = (int) (3600.0002f + 100*m_Rand.nextInt(5)	);
	    }
	    else
	    {
	    	gameApp.m_lGirlMoney = (int) (1.2f*gameApp.m_lPlayerMoney + 100*m_Rand.nextInt(5)	);
	    }
	    timer = new mjTimer();
	    timer.SetEvent(this);
	    
	    catchTimer = new mjCatchTimer();
	    catchTimer.SetEvent(this);
	    mDelayHandler = game.mDelayHandler;
	    batcher = new SpriteBatch();
		stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
        // Registers the main stage, upperStage and this screen as input processors in that order;
        // hide removes all three.
        game.AddInputProcessor(stage);
		
        upperStage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
        game.AddInputProcessor(upperStage);
        // Points scStage, which is inherited from ScreenIM, at the main stage.
        scStage = stage;
        
        // Slices digit frames from gamepic1 into vClockNums; the clock's number display is then
        // given the same region and the same vector.
        ngDigitalEx.InitNumberRegion(Assets.gamepic1, 540, 446, 240, 34, 10, 1, vClockNums);
        
        clock = new mjClock(game);
        clock.ngClockNum.SetFrames(Assets.gamepic1, 540, 446, 240, 34, 0, 0, 10, 1, vClockNums);
        clock.SetPos((int)(114*mjCard.dScaleX), (int)(210*mjCard.dScaleY));
        clock.SetEvent(this);
        
        TextureRegionDrawable txrDrawable = new TextureRegionDrawable(Assets.backgroundGame);
        Window.WindowStyle wStyle = new Window.WindowStyle();
        
        // Sets the background texture as the window's stage background, which libGDX paints across
        // the stage behind the window; the window is added before every group, so it sits below
        // all of them.
        wStyle.stageBackground = txrDrawable;

        wStyle.titleFont = Assets.fontAll;
        wStyle.titleFontColor = new Color(Color.WHITE);
        
        
        Window  window = new Window("", wStyle);
        
        
        window.setPosition(0, Gdx.graphics.getHeight());
        window.defaults().spaceBottom(10);
        window.row().fill().expandX();
        
        
        window.pack();
        stage.addActor(window);
        
        duoCards = new mjDuoCards(game);
        duoCards.event = this;
        // Cuts each region as a fixed rectangle of the gamepic1 atlas, so a change to the atlas
        // layout means changing these coordinates.
        trMyStand = new TextureRegion(Assets.gamepic1, 695, 226, 59, 89);
        trMyPop = new TextureRegion(Assets.gamepic1, 760, 226, 66, 100);
        
        trMyHu = new TextureRegion(Assets.gamepic1, 900, 333, 51, 76);
        trMyHuBM= new TextureRegion(Assets.gamepic1, 949, 256, 51, 76);
        trFacStand = new TextureRegion(Assets.gamepic1, 902, 256, 39, 55);
        trFacBM = new TextureRegion(Assets.gamepic1, 851, 256, 39, 55);
        
        trOut2FHu = new TextureRegion(Assets.gamepic1, 904, 197, 36, 50);
        trFacHuBM = new TextureRegion(Assets.gamepic1, 949, 197, 36, 50);

        trCSHu= new TextureRegion(Assets.gamepic1, 898, 132, 30, 40);
        trCSHuBM = new TextureRegion(Assets.gamepic1, 857, 132, 30, 40);

        // Builds each card view with this screen and initialises it right away; faceHuCards also
        // starts with nTing at 0.
        myHuCards = new mjMyHuCards(game, this);
        myHuCards.InitCards();
        
        faceHuCards = new mjFaceHuCards(game, this);
        faceHuCards.InitCards();
        faceHuCards.nTing = 0;
        
        outCards = new mjOutCards(game, this);
        outCards.InitCards();
        
        
        tbGroup = new TimeBatGroup(mjApp.game);
        stage.addActor(tbGroup);
        
        csGroup = new mjCaiShen(game, this);
        stage.addActor(csGroup);
        
        mnGroup = new MainGroup(game, this);
        stage.addActor(mnGroup);
        
        myGroup = new MyPaisGroup(game, this);
        stage.addActor(myGroup);
        
        // Gives myGroup the very same button objects that mnGroup created, anChi through anHuPai,
        // so both groups act on one set of buttons.
        myGroup.anChi = mnGroup.anChi;
        myGroup.anPeng = mnGroup.anPeng;
        myGroup.anGang = mnGroup.anGang;
        myGroup.anTing = mnGroup.anTing;
        myGroup.anHu = mnGroup.anHu;
        myGroup.anHuPai = mnGroup.anHuPai;
        
        sbGroup = new SelectBaseGroup(game, this);
        stage.addActor(sbGroup);
        
        
        acGroup = new ActionGroup(game, this);
        stage.addActor(acGroup);
        
        // Adds the screen itself as the last input processor, after both stages.
        game.AddInputProcessor(this);
    }
    
    /**
     * Pushes the score to the main display and also to the recharge layer when one is open. Within
     * this class only ShowChongzhi assigns chongzhiLayer, and it always assigns a ChongZhiGroup,
     * which the cast relies on.
     */
    public void SetJiFen(long nValue)
    {
    	mnGroup.SetJiFen(nValue);
    	if (chongzhiLayer != null)
    	{
    		ChongZhiGroup cz = (ChongZhiGroup) chongzhiLayer;
    		cz.SetJiFen(nValue);
    	}
    }
    
    /**
     * Picks the room from the player's money using strict bounds: 50000 gives 1 and 150000 gives
     * 2, while exactly 20000 or exactly 100000 falls through to 0.
     */
    public void UpdateRoomInfo()
    {//更新房间ID
    	m_nRoomID = 0;
    	if (gameApp.m_lPlayerMoney > 20000 && gameApp.m_lPlayerMoney < 100000)
    	{
    		m_nRoomID = 1;
    	}
    	else
    		if (gameApp.m_lPlayerMoney > 100000)
    	{
    		m_nRoomID = 2;
    	}
    }
    
    public boolean hasAction(){
    	return acGroup.hasAction();
    }
    	    
    public void SetBaseRate(long lBase, long lRate)
    {
    	mnGroup.SetBaseRate(lBase, lRate);
    }
    
    public void ResetUI()
    {
    	mnGroup.Reset();
        sbGroup.Reset();
    }
    
	public void handleUserMessage(Message m) {
	}

	public void update (float deltaTime) {
		Gdx.input.justTouched();
	}
	
	
	@Override
	public void onStart (int nStep, long dwUserData, long dwUserData2) {
	}

	/**
	 * Handles only the dealing steps tagged 101. Odd steps deal to the banker's side and play
	 * sound 7, even steps deal to the other side; chair 0 always maps to myHuCards and chair 1 to
	 * faceHuCards.
	 */
	@Override
	public void onState(int nStep,long dwUserData,long dwUserData2){
		if((dwUserData== 101)&&(dwUserData2== 101)){
            if (nStep%2 == 1){
                if (m_GameLogic.GetBanker() == 0)
                {
                    myHuCards.CatchPai(4);
                }
                else
                {
                    faceHuCards.CatchPai(4);
                }
                PlaySound(7);
            }
            else{
                if (m_GameLogic.GetBanker() == 0)
                {
                    faceHuCards.CatchPai(4);
                }
                else
                {
                    myHuCards.CatchPai(4);
                }
            }
            // Counts 4 tiles for each of the first six steps and 1 for each later step, so steps 1
            // to 8 would reach 24 + 2 = 26, the figure onAnEnd sets when dealing ends.
            if (nStep <= 6)
            {
                nStretchCount += 4;
            }
            else
            {
            	nStretchCount ++;
            }
            csGroup.SetPaiNum(nTotal - nStretchCount);
		}
	}
	
	/**
	 * Ends the change-tiles step. Up to 18 tiles marked in the local hand are swapped in the game
	 * logic, chair 0 is re-sorted and redrawn, and only then is bCanDoCmd set so DoCommand starts
	 * applying queued messages. With nothing marked the hand stays as it is, but commands still
	 * open.
	 */
	public void SwitchPai()
	{
		nChangePaiFlag = 1;
		int[] nPai = new int[18];
		int nCount = myHuCards.GetSwitchPai(nPai);
		if (nCount > 0)
		{
			m_GameLogic.SwitchHandPai(nPai, nCount);
			m_GameLogic.SortPai(0, false);
			ShowHandPai(0, 0);
		}
		gameObj.ResetFirstOut();
    	bCanDoCmd = true;
	}	
	/**
	 * Dispatches on the user-data pair: 1000 starts a round after the dice, 100 needs nothing, 101
	 * finishes dealing and 3000 finishes showing a drawn tile.
	 */
	@Override
	public void onAnEnd (int nStep, long dwUserData, long dwUserData2) {
		if((dwUserData== 1000)&&(dwUserData2== 1000)){
			//打色子动画完成
			duoCards.Show(false);

			gameObj.StartGame(gameApp.m_nBaseScore, gameApp.m_nDouble);
			
			// Copies money from the app into the logic's per-chair array each round, with index 0
			// for the player and index 1 for the opponent.
			m_GameLogic.m_iiMoney[0] = gameApp.m_lPlayerMoney;
			m_GameLogic.m_iiMoney[1] = gameApp.m_lGirlMoney;
		    mnGroup.ShowBanker(m_GameLogic.m_nBanker, 1);
		    
		    bCanDoCmd = false;
		    nStretchCount = 0;
		    nIsTingPai = 0;

		    // Sets nTotal to the remaining wall plus 27; the shown count then falls from it by
		    // nStretchCount as dealing steps run.
		    nTotal = m_GameLogic.GetLeftPaiCount() + 27;
		    csGroup.SetPaiNum(nTotal - nStretchCount);
		    myHuCards.RestData();
		    faceHuCards.RestData();
        	// Starts the dealing timer; onState's 101 branch handles its steps.
        	catchTimer.Start(101, 101);
		}
		else
			if((dwUserData== 100)&&(dwUserData2== 100)){
				//静音动画完成，无需处理
			}
			else
    	if((dwUserData== 101)&&(dwUserData2== 101)){
            // Runs when dealing is done: both hands are drawn in full, the count is taken straight
            // from the game logic, and the change button is offered. SwitchPai is what later opens
            // command processing.
            myHuCards.CatchPai(0);
            faceHuCards.CatchPai(0);
            ShowHandPai(0, 0);
            ShowHandPai(1, 0);

            nStretchCount = 26;
            csGroup.SetPaiNum(m_GameLogic.GetLeftPaiCount());
            
            int nBanker = m_GameLogic.GetBanker();
            int i = m_GameLogic.m_nPaiCount[nBanker];
            //发完牌
            acGroup.ShowChangeBtn();
            PlaySound(7);
    	}
    	else
    		if((dwUserData== 3000)&&(dwUserData2== 3000)){
    			// Uses nStep as the chair that drew. The drawn tile goes to slot 13, beyond the
    			// slots 0 to 12 that ShowHandPai fills. For chair 0 the click-tip time starts and
    			// its options are checked; for chair 1 the robot's discard wait is armed.
    			int hand = mnGroup.GetCatchPai();
    			int nHua = m_GameLogic.IsHua(hand);
    			int nIdx = nStep;
    			
    			if (nIdx == 0)
                {
                	lClickTipTime = System.currentTimeMillis()/1000;
                    myHuCards.ShowHand(13, hand, true, nHua);
                    CheckWaitOut();
                }
                else
                {
                    faceHuCards.ShowHand(13, hand, true, nHua);
                }
                if (nIdx == 1)
                {
                    gameObj.SetRobotExpire(MJGame.WAIT_OUT, nIdx, 0);
                }
                gameObj.m_nStopRoobotCheck = 0;
                // Starts a one-count timer tagged 3000; when it ends, onTimerEnd sets bCanDoCmd
                // again, which resumes DoCommand.
                timer.setCount(3000, 3000, 1);  
    		}
		
	}
	public void ShowChongzhi()
	{
		// Builds a new recharge layer on the overlay stage on each call, passing it the main
		// stage, and replaces the earlier reference.
		chongzhiLayer = new ChongZhiGroup(gameApp,stage);
        upperStage.addActor(chongzhiLayer);
	}
	   
	@Override
	public void onTimerEnd (int nStep, long dwUserData, long dwUserData2) {
		if((dwUserData== 3000)&&(dwUserData2== 3000)){
			bCanDoCmd = true;
		}
		
	}
	
	public void HideAction()
	{
		acGroup.HideAction();
	}
	
	//更新吃碰杠等动作
	public void ShowActionAn(int nIdx, int nAction)
	{
		mnGroup.ShowActionAn(nIdx, nAction);
	}
	
	/**
	 * Restarts the clock at nTime, at the lower spot for chair 0 and at the upper spot for chair 1.
	 */
	public void ShowClock(int nIdx, int nTime)
	{
		// Passes user data 0, which matches none of the codes that the callbacks here test.
		clock.setCount(0, 0, nTime);
		if (nIdx == 0)
		{
	        clock.SetPos((int)(mjCard.dScaleX*114), (int)(210*mjCard.dScaleY));
		}
		else
		{
	        clock.SetPos((int)(mjCard.dScaleX*114), (int)(429*mjCard.dScaleY));
		}
	}
	
	/**
	 * Takes at most one message per call, oldest first, and only while bCanDoCmd is true. Since
	 * draw calls it once per frame, messages are applied at most one per frame, and a draw message
	 * stops the flow until bCanDoCmd is set again.
	 */
	public void DoCommand()
	{
		if (bCanDoCmd == false || gameApp.msgQue.size() == 0)
		{
			return;
		}
		MessageObj msg = gameApp.msgQue.remove(0);
		if (msg.MSG_CODE == StretchPai.MSG_CODE)
        {
            StretchPai notify = (StretchPai)msg.msgObj;
            nStretchCount ++;
            csGroup.SetPaiNum(m_GameLogic.GetLeftPaiCount());
            
            myGroup.ResetData();
            // Restarts the drawer's clock at 15.
            ShowClock(notify.m_chairID, 15);
            // Refreshes the flower counts for indices 0 to 4 only after the change-tiles step has
            // run.
            if (nChangePaiFlag == 1)
			{
                for (int i=0; i<5; i++)
                {
                    csGroup.SetHua(i, m_GameLogic.m_nHua[i]);
                }
			}
            // Blocks further messages before the catch animation starts; the 3000 path opens them
            // again.
            bCanDoCmd = false;

            mnGroup.CatchPaiStart(notify.m_chairID, notify.m_pai);
        }
        else if (msg.MSG_CODE == OutPaiResp.MSG_CODE)
        {
        	OutPaiResp notify = (OutPaiResp)msg.msgObj;
            clock.hideClock();
            // Re-sorts the discarder's hand after a discard and redraws it with slot 13 cleared.
            // When chair 1 discarded, chair 0 is offered its responses to the tile, and the tile
            // then moves to the discard area.
            m_GameLogic.SortPai(notify.m_chairID, false);
            myHuCards.ResetPos();
            ShowHandPai(notify.m_chairID, 0);
            
            if (notify.m_chairID == 0)
            {
                myHuCards.ShowHand(13, 0, false, 0);
                lClickTipTime = 0;
            }
            else
            {
                faceHuCards.ShowHand(13, 0, false, 0);
                CheckWaitCPG();
            }
            outCards.OutPaiByIdx(notify.m_chairID, notify.m_nOutPai);
        }
        else if (msg.MSG_CODE == ChiPaiResp.MSG_CODE)
        {
        	ChiPaiResp notify = (ChiPaiResp)msg.msgObj;

            m_GameLogic.SortPai(notify.m_chairID, false);
            ShowClock(notify.m_chairID, 15);
            int[] nPais = new int[3];
            nPais[0] = notify.m_Chi1;
            nPais[1] = notify.m_Chi2;
            nPais[2] = notify.m_Chi3;
            // Sorts the three chi tiles so the meld reads in order whatever order they arrived in;
            // for example 5, 3, 4 becomes 3, 4, 5.
            Arrays.sort(nPais);
            PaiUnit unit = new PaiUnit();
            unit.cbType = (byte)MJBasicAlg.CHI;
            unit.HPais[0] = nPais[0];
            unit.HPais[1] = nPais[1];
            unit.HPais[2] = nPais[2];
            
            // Shows the claimer's last tile apart in slot 13, since the claimer discards next.
            // ShowHandPai is called with flag 1 so that tile is left out of slots 0 to 12.
            int nPaiCount = m_GameLogic.m_nPaiCount[notify.m_chairID];
            int hand = m_GameLogic.m_nMJPai[notify.m_chairID][nPaiCount - 1][0];
            int nHua = m_GameLogic.IsHua(hand);
            
            if (notify.m_chairID == 0)
            {
            	lClickTipTime = System.currentTimeMillis()/1000;
                // Uses the value AddPaiUnit returns, minus one, as the group index that the label
                // is set on.
                int nGroupIdx = myHuCards.AddPaiUnit(unit);
                myHuCards.SetCPGPaiWord(nGroupIdx - 1, unit);
                ShowHandPai(notify.m_chairID, 1);
                myHuCards.ShowHand(13, hand, true, nHua);
                CheckWaitOut();
            }
            else
            {
                int nGroupIdx = faceHuCards.AddPaiUnit(unit);
                faceHuCards.SetCPGPaiWord(nGroupIdx - 1, unit, 0);
                ShowHandPai(notify.m_chairID, 1);
                faceHuCards.ShowHand(13, hand, true, nHua);
            }
            PlaySound(MJBasicAlg.CHI, 0);
            // Takes the claimed tile off the discard area and gives the removed card disable state
            // 2.
            mjCard card = outCards.DelOneLastOut();
            if (card != null)
            {
                card.nDisableState = 2;
            }
            ShowActionAn(notify.m_chairID, MJBasicAlg.CHI);
        }
        else if (msg.MSG_CODE == PengPaiResp.MSG_CODE)
        {
        	PengPaiResp notify = (PengPaiResp)msg.msgObj;
            m_GameLogic.SortPai(notify.m_chairID, false);
            ShowClock(notify.m_chairID, 15);
            PaiUnit unit = new PaiUnit();
            unit.cbType = (byte)MJBasicAlg.PENG;
            unit.HPais[0] = notify.m_pai;
            unit.HPais[1] = notify.m_pai;
            unit.HPais[2] = notify.m_pai;
            
            int nPaiCount = m_GameLogic.m_nPaiCount[notify.m_chairID];
            int hand = m_GameLogic.m_nMJPai[notify.m_chairID][nPaiCount - 1][0];
            int nHua = m_GameLogic.IsHua(hand);
            
            if (notify.m_chairID == 0)
            {
            	lClickTipTime = System.currentTimeMillis()/1000;
                int nGroupIdx = myHuCards.AddPaiUnit(unit);
                myHuCards.SetCPGPaiWord(nGroupIdx - 1, unit);
                ShowHandPai(notify.m_chairID, 1);
                myHuCards.ShowHand(13, hand, true, nHua);
                CheckWaitOut();
            }
            else
            {
                int nGroupIdx = faceHuCards.AddPaiUnit(unit);
                faceHuCards.SetCPGPaiWord(nGroupIdx - 1, unit, 1);
                ShowHandPai(notify.m_chairID, 1);
                faceHuCards.ShowHand(13, hand, true, nHua);
            }
            PlaySound(MJBasicAlg.PENG, 0);
            mjCard card = outCards.DelOneLastOut();
            if (card != null)
            {
                card.nDisableState = 2;
            }
            ShowActionAn(notify.m_chairID, MJBasicAlg.PENG);
        }
        else if (msg.MSG_CODE == GangPaiResp.MSG_CODE)
        {
        	GangPaiResp notify = (GangPaiResp)msg.msgObj;
            m_GameLogic.SortPai(notify.m_chairID, false);
            // Builds a kong unit holding four copies of the tile, with its type taken from the
            // notice.
            PaiUnit unit = new PaiUnit();
            unit.cbType = (byte)notify.m_gangType;
            unit.HPais[0] = notify.m_gangPai;
            unit.HPais[1] = notify.m_gangPai;
            unit.HPais[2] = notify.m_gangPai;
            unit.HPais[3] = notify.m_gangPai;
            
            // Leaves no extra tile on show after the kong, so slot 13 is cleared and the hand is
            // drawn with flag 0; chair 0 then gets its turn options again.
            if (notify.m_chairID == 0)
            {
                int nGroupIdx = myHuCards.AddPaiUnit(unit);
                myHuCards.SetCPGPaiWord(nGroupIdx - 1, unit);
                ShowHandPai(notify.m_chairID, 0);
                myHuCards.ShowHand(13, 0, false, 0);
                CheckWaitOut();
            }
            else
            {
                int nGroupIdx = faceHuCards.AddPaiUnit(unit);
                faceHuCards.SetCPGPaiWord(nGroupIdx - 1, unit, 0);
                ShowHandPai(notify.m_chairID, 0);
                faceHuCards.ShowHand(13, 0, false, 0);
                
                // After the opponent's added kong, this player may rob it.
                if (notify.m_gangType == MJBasicAlg.MIANXIA_GANG)
                {
                    CheckWaitCPG();
                }
            }
            PlaySound(notify.m_gangType, 0);
            
            // Removes a tile from the discard area only for MING_GANG, the one kong type here that
            // takes the last discard.
            if (notify.m_gangType == MJBasicAlg.MING_GANG)
            {
                mjCard card = outCards.DelOneLastOut();
                if (card != null)
                {
                    card.nDisableState = 2;
                }
            }
            ShowActionAn(notify.m_chairID, notify.m_gangType);
        }  
          else if (msg.MSG_CODE == TingPaiResp.MSG_CODE)
        {
        	TingPaiResp notify = (TingPaiResp)msg.msgObj;
            // Keeps only chair 0's ready state in nIsTingPai, while both chairs get the ready mark
            // and the sound.
            if (notify.m_chairID == 0)
            {
                nIsTingPai = 1;
            }
            mnGroup.ShowTing(notify.m_chairID, 1);
            ShowActionAn(notify.m_chairID, MJBasicAlg.TING);
            PlaySound(MJBasicAlg.TING, 0);
        }
        else if (msg.MSG_CODE == HaiDiNotify.MSG_CODE)
        {
            //硬海底捞

            HaiDiNotify notify = (HaiDiNotify)msg.msgObj;
            	
            // Shows the last-tile overlay on upperStage with the tile from the notice.
            hailaoLayer = new HailaoGroup(gameApp,this);
            hailaoLayer.SetHaiLaoPai(notify.m_nPai);
            upperStage.addActor(hailaoLayer);
        }
        else if (msg.MSG_CODE == GameResultNotify.MSG_CODE)
        {
            //游戏结束

        	GameResultNotify notify = (GameResultNotify)msg.msgObj;

            clock.hideClock();
            
            // Reveals the opposite hand before the result layer is built.
            faceHuCards.LiangPai();

            resultLayer = new ResultGroup(gameApp,this);
            

            if (notify.m_flag == GameResultNotify.HU_WIN)
            {
            	gameApp.sjA.DoVibrator();
                // Defaults the winner to chair 0 when the notice carries INVALID_PLAYER. The hu
                // mark appears only for a valid chair, but the sound choice still uses the
                // default, so sound 10 plays in that case.
                int nWinIdx = 0;
                if (notify.m_chairID != MJGame.INVALID_PLAYER)
                {
                    nWinIdx = notify.m_chairID;
                    ShowActionAn(nWinIdx, MJBasicAlg.HU);
                }
                PlaySound(MJBasicAlg.HU, 1);
	        	if (nWinIdx == 1)
	        	{
	                PlaySound(9);
	        	}
	        	else
	        	{
	                PlaySound(10);
	        	}
	        	// Adds each side's delta to the app's bankroll, flooring only the player's at 0;
	        	// for example 300 with a delta of -500 ends at 0. The new values are saved through
	        	// SetGamePrefs.
	        	gameApp.m_lBoyWinNum = notify.userGameResults[0].llMoneyDelta;
	        	gameApp.m_lGirlWinNum = notify.userGameResults[1].llMoneyDelta;
	        	
	        	gameApp.m_lPlayerMoney += gameApp.m_lBoyWinNum;
	        	gameApp.m_lGirlMoney += gameApp.m_lGirlWinNum;
	        	
	        	if (gameApp.m_lPlayerMoney < 0)
	        	{
	        		gameApp.m_lPlayerMoney = 0;
	        	}
	        	mnGroup.SetJiFen(gameApp.m_lPlayerMoney);
	        	mnGroup.SetGirlJiFen(gameApp.m_lGirlMoney);
	        	gameApp.SetGamePrefs();
            }
            else
            {
            	// Moves no money without a hu win, and zeroes both win numbers.
            	gameApp.m_lBoyWinNum = 0;
            	gameApp.m_lGirlWinNum = 0;
                PlaySound(8);
            }
            
            // Puts the result layer on upperStage in both branches.
            upperStage.addActor(resultLayer);
        }
    	
	}
	
	/**
	 * Builds chair 0's options on its own turn. Earlier actions are cleared first, and nothing
	 * more happens once chair 0 is ready. Otherwise the logic is loaded with no extra tile
	 * (MJ_EMPTY) and tested for hu, ting, AN_GANG and MIANXIA_GANG. Pass is never offered, and
	 * m_nCanOutPai is set to 1 so a discard is allowed.
	 */
	public void CheckWaitOut()
	{
		
        int bHu = 0;
        int bTing = 0;
        int bGang = 0;
        
        acGroup.RestAction();
        if (m_GameLogic.IsTing(0) == false)
        {
        	// Indexes bCanDo by hand position and clears it before each search; the loops read
        	// positions 0 to m_nPaiCount[0] - 1, which must stay below 30.
        	boolean[] bCanDo = new boolean[30];
            m_GameLogic.InitAlgData(MJGame.MJ_EMPTY, 0);
            if (m_GameLogic.CanHu() == true)
            {
            	bHu = 1;
            }
            if (m_GameLogic.CanTing() == true)
            {
                bTing = 1;
                
                PaiUnit unit = new PaiUnit();
                unit.cbType = (byte)MJBasicAlg.TING;
                MJGameObject.memset(bCanDo, false, 30);
                // Adds the tile at each hand position that FindCanTing flags to the unit the
                // action group keeps as unitTing.
                m_GameLogic.FindCanTing(bCanDo);
                for (int i=0; i<m_GameLogic.m_nPaiCount[0]; i++)
                {
                    if (bCanDo[i] == true)
                    {
                        unit.AddChiPai(m_GameLogic.m_nMJPai[0][i][0]);
                    }
                }
                acGroup.unitTing = unit;
                acGroup.m_nTingFlag = 1;
                acGroup.ChangeActBg(2);
            }
            
            // Puts every flagged tile into one unit per kong type, so several candidate tiles can
            // share a unit.
            if (m_GameLogic.CanGang(MJGame.AN_GANG) == true)
            {
                bGang = 1;
                PaiUnit unit = new PaiUnit();
                unit.cbType = (byte)MJBasicAlg.AN_GANG;
                MJGameObject.memset(bCanDo, false, 30);
                m_GameLogic.FindCanGang(bCanDo, MJBasicAlg.AN_GANG);
                for (int i=0; i<m_GameLogic.m_nPaiCount[0]; i++)
                {
                    if (bCanDo[i] == true)
                    {
                        unit.AddChiPai(m_GameLogic.m_nMJPai[0][i][0]);
                    }
                }
                acGroup.AddGangPaiUnit(unit);
            }  
            if (m_GameLogic.CanGang(MJBasicAlg.MIANXIA_GANG) == true)
            {
                bGang = 1;
                PaiUnit unit = new PaiUnit();
                unit.cbType = (byte)MJBasicAlg.MIANXIA_GANG;
                MJGameObject.memset(bCanDo, false, 30);
                m_GameLogic.FindCanGang(bCanDo, MJBasicAlg.MIANXIA_GANG);
                for (int i=0; i<m_GameLogic.m_nPaiCount[0]; i++)
                {
                    if (bCanDo[i] == true)
                    {
                        unit.AddChiPai(m_GameLogic.m_nMJPai[0][i][0]);
                    }
                }
                acGroup.AddGangPaiUnit(unit);
            }  
	        SuperJumper.m_nCanOutPai = 1;
	        acGroup.ShowAct(0, bHu, bTing, bGang, 0, 0);
        }        
	}
	
	/**
	 * Runs only in WAIT_CPG while chair 1 is current. If a robbed-kong tile is valid, the choice
	 * goes on only when hu is possible on it. Otherwise nothing is shown.
	 */
	public void CheckWaitCPG()
	{
        // Keeps each flag at 0 or 1 and feeds it to ShowAct. bGuo turns on together with any other
        // option, so pass is offered only when there is something to pass on; bTing stays 0 here.
        int bHu = 0;
        int bTing = 0;
        int bGang = 0;
        int bPeng = 0;
        int bChi = 0;
        int bGuo = 0;
        
        // Clears earlier options before the status check, so an early return leaves no buttons.
        acGroup.RestAction();
        boolean[] bCanDo = new boolean[30];
        MJGameObject.memset(bCanDo, false, 30);
        int nStatus = m_GameLogic.GetStatus();
        if (nStatus != MJGame.WAIT_CPG || m_GameLogic.GetCurPlayer() != 1)
        {
            return;
        }
        

        if (MJBasicAlg.IsValidPai(m_GameLogic.GetQiangGang()) )
        {
            m_GameLogic.InitAlgData(m_GameLogic.GetQiangGang(), 0);
            if (m_GameLogic.CanHu() ==  true)
            {
                bHu = 1;
                bGuo = 1; 
            }
            else{
            	return;
            }
        }
        else
        {
            // Loads the logic with chair 1's last discard when there is no robbed-kong tile.
            m_GameLogic.InitAlgData(m_GameLogic.GetLastOutPai(), 0);
        }
        if (m_GameLogic.CanHu() ==  true)
        {
            bHu = 1;
            bGuo = 1; 
        }
        // Builds the kong unit, which always carries the last discard.
        if (m_GameLogic.CanGang(MJBasicAlg.MING_GANG) ==  true)
        {
            bGang = 1;
            bGuo = 1;
            PaiUnit unit = new PaiUnit();
            unit.cbType = (byte)MJBasicAlg.MING_GANG;
            unit.AddChiPai(m_GameLogic.GetLastOutPai());
            acGroup.AddGangPaiUnit(unit);
        }

        if (m_GameLogic.CanPeng() ==  true)
        {
            bPeng = 1;
            bGuo = 1;
        }
        
        if (m_GameLogic.CanChi() == true)
        {
        	bChi = 1;
            bGuo = 1;
            boolean[] bChiT = new boolean[3];
            ChiPai cPai = new ChiPai();
            int nChiCount = 0;
            // Tries three chi positions: i = 1 puts the discard first, 2 puts it in the middle and
            // 3 puts it last, after pai2 and pai1, and cbOpDir keeps i. For example, discard 5
            // with i = 2, pai1 4 and pai2 6 gives 4, 5, 6.
            for (int i=1; i<=3; i++)
            {
            	PaiUnit unit = new PaiUnit();
                unit.cbType = (byte)MJBasicAlg.CHI;
                if (gameObj.FindChi(0, m_GameLogic.GetLastOutPai(), cPai, i) == true)
                {
                    nChiCount ++;
                    bChiT[i - 1] = true;
                    if (i == 1)
                    {
	                    unit.AddChiPai(m_GameLogic.GetLastOutPai());
	                    unit.AddChiPai(cPai.pai1);
	                    unit.AddChiPai(cPai.pai2);
	                    unit.cbOpDir = 1;
                    }
                    else if (i == 2)
                    {
	                    unit.AddChiPai(cPai.pai1);
	                    unit.AddChiPai(m_GameLogic.GetLastOutPai());
	                    unit.AddChiPai(cPai.pai2);
	                    unit.cbOpDir = 2;
                    }
                    else
                    {
	                    unit.AddChiPai(cPai.pai2);
	                    unit.AddChiPai(cPai.pai1);
	                    unit.AddChiPai(m_GameLogic.GetLastOutPai());
	                    unit.cbOpDir = 3;
                    }
	                acGroup.AddChiPaiUnit(unit);
                }
            }
            // Clears the ting flag and sets background 0 after the chi options are built.
            acGroup.m_nTingFlag = 0;
            acGroup.ChangeActBg(0);
        }  	
        // Keeps discarding off while chair 0 answers.
        SuperJumper.m_nCanOutPai = 0;
        acGroup.ShowAct(bGuo, bHu, bTing, bGang, bPeng, bChi);
	}
	
	/**
	 * Counts a chair's tiles that are on hand, scanning all MAX_PAI_COUNT slots by the state
	 * stored in index 1. Tiles in state MJ_NEW are not counted, so a freshly drawn tile is left
	 * out.
	 */
	int GetPaiCount(int nIdx)
	{
		int nCount = 0;
        for (int i=0; i<MJGame.MAX_PAI_COUNT; i++)
        {
            if (MJBasicAlg.IsPaiOnHand(m_GameLogic.m_nMJPai[nIdx][i][1]) &&
                m_GameLogic.m_nMJPai[nIdx][i][1] != MJBasicAlg.MJ_NEW)
            {
                nCount ++;
            }
        }
        return nCount;
    }
	/**
	 * Fills view slots 12 down to 0 from the chair's standing tiles, starting at the first one
	 * Get1stUpPaiIndex finds, so tiles pack toward slot 12 and leftover slots are hidden. Flag 1
	 * leaves the last tile out for slot 13. For example, 10 tiles with flag 0 start nHPaiCount at
	 * 9: slots 12 to 3 show positions nUpIndex+9 down to nUpIndex+0, and slots 2 to 0 are hidden.
	 * A start of 13 or more fails the loop test, and then no slot changes.
	 */
	void ShowHandPai(int nIdx, int nCPFlag)
	{
		int hand;
		int nHua;
        int nHPaiCount = GetPaiCount(nIdx) - 1 - nCPFlag;
        int nUpIndex = MJBasicAlg.Get1stUpPaiIndex(m_GameLogic.m_nMJPai[nIdx], m_GameLogic.m_nPaiCount[nIdx]);
        for (int i=12; (i >= 0 && nHPaiCount < 13); i--)
        {
            if (nHPaiCount > -1)
            {
                hand = m_GameLogic.m_nMJPai[nIdx][nHPaiCount + nUpIndex][0];
                nHua = m_GameLogic.IsHua(hand);
                if (nIdx == 0)
                    myHuCards.ShowHand(i, hand, true, nHua);
                else
                    faceHuCards.ShowHand(i, hand, true, nHua);

                nHPaiCount --;
            }
            else
            {
                if (nIdx == 0)
                    myHuCards.ShowHand(i, 0, false, 0);
                else
                    faceHuCards.ShowHand(i, 0, false, 0);
            }
        }
    
	}
	
	/**
	 * Cancels any pending post of the empty runnable and posts it again after delayMillis, so only
	 * the latest call's delay stands.
	 */
	void Delay(int delayMillis)
	{
        mDelayHandler.removeCallbacks(mDelayRunnable);
        mDelayHandler.postDelayed(mDelayRunnable, delayMillis);
    }
    
	/**
	 * Maps an action code to a common sound: CHI, PENG and each of the three kong types pick fixed
	 * entries, and codes 64 and 128 pick two more. Other codes play nothing, and nothing plays
	 * unless m_nGameSound is 1.
	 */
	void PlaySound(int nAct, int nHuIdx)
	{
		Sound pSound = null;
	    if (Assets.m_nGameSound == 1)
        {
        	if (nAct == MJBasicAlg.CHI)
	    	{
	        	pSound = Assets.mjComSound[1];
	    	}
	    	else if (nAct == MJBasicAlg.PENG)
    		{
    	    	pSound = Assets.mjComSound[2];
    		}
    		else if (nAct == MJBasicAlg.AN_GANG || nAct == MJBasicAlg.MIANXIA_GANG || 
    				nAct == MJBasicAlg.MING_GANG)
			{
        		pSound = Assets.mjComSound[3];
			}
    		else if (nAct == 64)
    		{
        		pSound = Assets.mjComSound[4];
    		}
        	else if (nAct == 128)
    		{
        		pSound = Assets.mjComSound[5];
    		}
	        if (pSound != null)
	        {
	        	pSound.play(Assets.soundValue);
	        }
        }
    }
    
	/**
	 * Plays mjComSound[nAct] directly, so nAct must be a valid index of that array.
	 */
	public void PlaySound(int nAct)
	{
		Sound pSound = null;
	    if (Assets.m_nGameSound == 1)
        {
        	pSound = Assets.mjComSound[nAct];
	        if (pSound != null)
	        {
	        	pSound.play(Assets.soundValue);
	        }
        }
    }
    	
	/**
	 * Clears the screen to red, then acts and draws the main stage, runs the click-tip check,
	 * DoCommand and every timer. upperStage is drawn last so its overlays stay on top.
	 */
	public void draw (float deltaTime) {
		
		GLCommon gl = Gdx.gl; 
		
		gl.glClearColor(1, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		
		long lCurTime = System.currentTimeMillis();
        long lCurSTime = lCurTime / 1000;
        // show the click tip after 60 seconds without action
        if (lClickTipTime > 0 && (lCurSTime - lClickTipTime) > 60)
        {
            // Resets the time to 0 so the tip shows once per turn; for example, a turn that began
            // at second 1000 shows it at second 1061.
            lClickTipTime = 0;
            myGroup.ShowClickTip(1);
        }
        
        // All game timers are driven from draw: the clock, the timer and the table on wall-clock
        // milliseconds, the dealing, the dice and the discards on SystemClock.uptimeMillis, the
        // clock their steps are timed on. When render stops, they stop too.
        long lUpTime = SystemClock.uptimeMillis();
        DoCommand();
        gameObj.OnTableTimer(lCurSTime);
        clock.Process(lCurTime);
        timer.Process(lCurTime);
        catchTimer.Process(lUpTime);
        duoCards.Process(lUpTime);
        outCards.Process(lUpTime);

		batcher.enableBlending();
        batcher.begin();

		gl.glDisable(GL10.GL_BLEND);
		
		batcher.end();
        upperStage.act(Gdx.graphics.getDeltaTime());
        upperStage.draw();
	}

	@Override
	public void render (float delta) {
		// Runs update and then draw on every frame.
		update(delta);
		draw(delta);
	}

	@Override
	public void resize (int width, int height) {
	}

	@Override
	public void show () {
		super.show();
	}

	@Override
	public void hide () {
		// Removes the three input processors the constructor added, so a hidden screen gets no
		// touches.
		gameApp.RemoveInputProcessor(this);
		gameApp.RemoveInputProcessor(stage);
		gameApp.RemoveInputProcessor(upperStage);
		super.hide();
	}

	@Override
	public void pause () {
		// Saves the settings whenever the app pauses.
		Settings.save();
	}

	@Override
	public void resume () {
	}

	@Override
	public void dispose () {
		// Frees the sprite batch and the overlay stage after the base class cleanup.
		super.dispose();
		batcher.dispose();
		upperStage.dispose();
	}

	@Override
	public boolean keyDown (int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped (char character) {
		return false;
	}

	@Override
	public boolean keyUp (int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved (int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled (int amount) {
		return false;
	}
	

	private boolean handleBtnMsg (int nBtnIdx, int nClick) {

		return false;
	}

	boolean CheckMouseover (Rectangle rect, int x, int y) {
		boolean bRet = false;
		// Converts a top-left touch y to libGDX's bottom-left y before the hit test; with height
		// 480, y 100 becomes 380.
		y = Gdx.graphics.getHeight() - y;
		bRet = rect.contains(x, y);
		return bRet;
	}

	public void onTouchEvent (int x, int y, int nEven, int nClick) {
	}


	@Override
	public boolean touchDown (int x, int y, int pointer, int button) {
		// Passes the flipped y and the value 3 to the hand's hit test; returning false reports the
		// event as not handled.
		myGroup.TouchTest(x, Gdx.graphics.getHeight() - y, 3);
		onTouchEvent(x, y, 0, 0);
		return false;
	}

	@Override
	public boolean touchDragged (int x, int y, int pointer) {
		onTouchEvent(x, y, 2, 0);
		return false;
		
	}



	@Override
	public boolean touchUp (int x, int y, int pointer, int button) {
		// Forwards event kind 2 to onTouchEvent, as touchDragged does.
		onTouchEvent(x, y, 2, 0);
		return false;
	}

	@Override
	public void back(){
		// Charges base score times double times 8 for quitting mid-round; for example, base 10 and
		// double 2 costs 160. The money is floored at 0 and saved. Outside the open range from
		// WAIT_START to WAIT_RESULT the exit costs nothing.
		if (m_GameLogic.GetStatus() > MJGame.WAIT_START && m_GameLogic.GetStatus() < MJGame.WAIT_RESULT)
		{
			long lWinNum = gameApp.m_nBaseScore * gameApp.m_nDouble * 8L;
			gameApp.m_lPlayerMoney -= lWinNum;
			if (gameApp.m_lPlayerMoney < 0)
			{
				gameApp.m_lPlayerMoney = 0;
			}
			gameApp.SetGamePrefs();
		}
		mjApp.game.MyExit();
	}
	@Override
	public String getBackString(){
		// Picks the exit prompt with the same status test as back: mid-round it warns that forced
		// quitting deducts some points, otherwise it only asks to confirm leaving.
		if (m_GameLogic.GetStatus() > MJGame.WAIT_START && m_GameLogic.GetStatus() < MJGame.WAIT_RESULT)
		{
			return "亲，强行退出将扣除部分积分，是否退出？";
		}
		return "您确定要退出游戏吗？";
	}
}
