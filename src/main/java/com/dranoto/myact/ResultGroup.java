/*
 * Builds an end-of-round result overlay the first time it is drawn, reading the outcome from the
 * shared game object's result notification and game logic, then starts a countdown clock that
 * reports back through the mjAnEvent callbacks. Until that countdown ends, touches do nothing.
 * Once onAnEnd flags the end, the tip text blinks each second and a touch outside the detail
 * button removes and disposes the group. It then opens CompareScreen when m_lBoyWinNum is
 * positive, or a new MainMenuScreen otherwise. The main menu stage loses its input processor in
 * init and gets it back in dispose.
 */
package com.dranoto.myact;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.dranoto.twomajor.Assets;
import com.dranoto.twomajor.CompareScreen;
import com.dranoto.twomajor.GameResultNotify;
import com.dranoto.twomajor.MainMenuScreen;
import com.dranoto.twomajor.SuperJumper;
import com.dranoto.twomajor.mjAnEvent;
import com.dranoto.twomajor.mjCard;
import com.dranoto.twomajor.mjClock;
import com.dranoto.twomajor.ngDigitalEx;
import com.dranoto.util.Hu_Type;
import com.dranoto.util.MJGame;
import com.dranoto.util.MJGameObject;

import java.util.Vector;

/**
 * 结算结果组，显示输赢、胡牌类型与番数
 */
public class ResultGroup extends Group implements Disposable,mjAnEvent{
	/**
	 * imgZimo and imgPao are placed at one of two huPosXY slots by nZimo; imgLiu is shown only in
	 * the branch the code marks 流局.
	 */
	Image imgLiu,imgZimo,imgPao,imgWinFlag,imgLoseFlag;
	ImageTip imgTip;
	Button btnViewDetail;//查看战果
	Group grpResult;
	
	 /**
	  * ngdWin and ngdLose sit directly in this group and swap between the two wlPosXY slots by
	  * outcome; the R and Fan pairs live in grpResult, and only one of each pair is made visible.
	  */
	 BaseNumber ngdWin,ngdLose,ngdRWin,ngdRLose,ngdWFan,ngdLFan;
	 Vector<TextureRegionDrawable> vWinNums = new Vector<TextureRegionDrawable>();
	 Vector<TextureRegionDrawable> vLoseNums = new Vector<TextureRegionDrawable>();
	 BitmapFont settingFont;
	 Vector<TextureRegion> vClockNums = new Vector<TextureRegion>();
	 public mjClock clock;
	 /**
	  * Stays 0 until onAnEnd gets the 100/100 pair from the clock; touchDown leaves the screen
	  * only when it is 1.
	  */
	 public int nCanTuchNext = 0;
	 /**
	  * Scaled touch area spanning y 105..181, taller than the button's drawn bounds of 120..176.
	  * While the button is visible, touches inside it do not leave the screen.
	  */
	 Rectangle btnRect = new Rectangle();
	 Label[] lblHu = new Label[5];
	 Label[] lblFan = new Label[5];
	 /**
	  * 1 or 2 mean no dianpao with winner 0 or another seat; 3 or 4 mean dianpao by seat 0 or
	  * another; -1 remains when the flag is not HU_WIN.
	  */
	 public int nZimo = -1;
	 public int nWinIdx = -1;
	 /**
	  * Whole seconds of the current time, set when the countdown ends; 0 disables the blink in
	  * draw.
	  */
	 public long nStartTime = 0;//只有在结算时使用
	 
	 
	 /**
	  * Pairs: [0,1] and [2,3] are the swapped ngdWin/ngdLose slots, [4,5] is the R numbers and
	  * [6,7] is the fan numbers.
	  */
	 float[] wlPosXY = new float[8];
	 /**
	  * [0,1] is used for nZimo 1 and 3, [2,3] for 2 and 4, and [4,5] for imgLiu.
	  */
	 float[] huPosXY = new float[6];
	 
	 SuperJumper game;
	 Stage loseStage;
	 public MJGameObject gameObj;
	 public MJGame m_GameLogic;
	 GameResultNotify notify;
	 /**
	  * Set once by init, which runs lazily from the first draw, so the notification is read at
	  * that point rather than at construction.
	  */
	 boolean bInited;
	 
	/**
	 * Only stores references here; the stage is kept so its input can be suspended in init and
	 * restored in dispose.
	 */
	public ResultGroup(SuperJumper game,MainMenuScreen mainScreen){
		super();
		this.game = game;
		this.loseStage = mainScreen.stage;
		gameObj = game.gameObj;
		m_GameLogic = gameObj.m_GameLogic;
		notify = gameObj.m_GameResultNotify;
		bInited = false;
	}
	 
	 public void ShowDetailBtn(){
		 btnViewDetail.setVisible(true);
	 }
	 public void HideAllBtn(){
		 btnViewDetail.setVisible(false);
	 }
	 
	 private void init(){
			bInited = true;
			nWinIdx = -1;
			setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			addListener(new DragListener(){
				float cx,cy;
				public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
					cx = x;
					cy = y;
					// Passes when the detail button is hidden or the touch falls outside btnRect.
					// Before the button is clicked, touches on it do not close the overlay.
					if(nCanTuchNext == 1 && (!btnViewDetail.isVisible() || !btnRect.contains(x, y))){
						// dispose runs after remove, so the main stage gets input back before the
						// new screen is set.
						remove();
						dispose();
						
						if(game.m_lBoyWinNum>0){
							CompareScreen screen = new CompareScreen(game);
							game.setScreen(screen);
						}else{
							game.setScreen(new MainMenuScreen(game));
						}
					}
					return true;
					
				}
				
				public void touchDragged (InputEvent event, float x, float y, int pointer) {
					// Both drag checks have empty bodies, so dragging has no effect.
					if (Math.abs(x - cx) > 10){}
					if (Math.abs(y - cy) > 10){}
				}
			});
			// Keeps the main menu stage from receiving input while this overlay is up; dispose
			// undoes this.
			game.RemoveInputProcessor(loseStage);
			//初始时钟
			ngDigitalEx.InitNumberRegion(Assets.gamepic1, 540, 446, 240, 34, 10, 1, vClockNums);
			clock = new mjClock(game);
			clock.ngClockNum.SetFrames(Assets.gamepic1, 540, 446, 240, 34, 0, 0, 10, 1, vClockNums);
			clock.SetPos((int)(523 * mjCard.dScaleX),(int)(50 * mjCard.dScaleY));
			clock.SetEvent(this);
			
			imgTip = new ImageTip(game);
			imgTip.setVisible(true);
			imgTip.SetTipPosY(430);
			settingFont = imgTip.settingFont;
			
			//设置各个popup的位置
			huPosXY[0] = 560 * mjCard.dScaleX;
			huPosXY[1] = 120 * mjCard.dScaleY;
			huPosXY[2] = 560 * mjCard.dScaleX;
			huPosXY[3] = 380 * mjCard.dScaleY;
			huPosXY[4] = 400 * mjCard.dScaleX;
			huPosXY[5] = 240 * mjCard.dScaleY;
			
			///////////////////////////////////////////win or lose
		
			wlPosXY[0] = 400 * mjCard.dScaleX;
			wlPosXY[1] = 175 * mjCard.dScaleY;
			wlPosXY[2] = 400 * mjCard.dScaleX;
			wlPosXY[3] = 340 * mjCard.dScaleY;
			wlPosXY[4] = 465 * mjCard.dScaleX;
			wlPosXY[5] = 138 * mjCard.dScaleY;
			wlPosXY[6] = 604 * mjCard.dScaleX;
			wlPosXY[7] = 217 * mjCard.dScaleY;
			
			
			// Win and lose digit strips share the same size and differ only in source row.
			BaseNumber.IniNumTexture(Assets.gamepic1, 531, 342, 30, 41, vWinNums);
			BaseNumber.IniNumTexture(Assets.gamepic1, 531, 391, 30, 41, vLoseNums);
			ngdWin = new BaseNumber(2);
			ngdWin.align = 1;
			ngdWin.SetTexturePara(vWinNums, 30, 41);
			ngdWin.setScale(mjCard.dScaleX, mjCard.dScaleY);
			ngdWin.setVisible(true);
			ngdLose = new BaseNumber(2);
			ngdLose.align = 1;
			ngdLose.SetTexturePara(vLoseNums, 30, 41);
			ngdLose.setScale(mjCard.dScaleX, mjCard.dScaleY);
			ngdLose.setVisible(true);
			
			ngdRWin = new BaseNumber(2);
			ngdRWin.align = 1;
			ngdRWin.SetTexturePara(vWinNums, 30, 41);
			ngdRWin.setScale(mjCard.dScaleX, mjCard.dScaleY);
			ngdRWin.setVisible(false);
			ngdRWin.setX(wlPosXY[4]);
			ngdRWin.setY(wlPosXY[5]);
			ngdRLose = new BaseNumber(2);
			ngdRLose.align = 1;
			ngdRLose.SetTexturePara(vLoseNums, 30, 41);
			ngdRLose.setScale(mjCard.dScaleX, mjCard.dScaleY);
			ngdRLose.setVisible(false);
			ngdRLose.setX(wlPosXY[4]);
			ngdRLose.setY(wlPosXY[5]);
			
			ngdWFan = new BaseNumber(0);
			ngdWFan.align = 1;
			ngdWFan.SetTexturePara(vWinNums, 30, 41);
			ngdWFan.setScale(mjCard.dScaleX, mjCard.dScaleY);
			ngdWFan.setVisible(false);
			ngdWFan.setX(wlPosXY[6]);
			ngdWFan.setY(wlPosXY[7]);
			ngdLFan = new BaseNumber(0);
			ngdLFan.align = 1;
			ngdLFan.SetTexturePara(vLoseNums, 30, 41);
			ngdLFan.setScale(mjCard.dScaleX, mjCard.dScaleY);
			ngdLFan.setVisible(false);
			ngdLFan.setX(wlPosXY[6]);
			ngdLFan.setY(wlPosXY[7]);
			
			TextureRegionDrawable txr1 = new TextureRegionDrawable(new TextureRegion( Assets.gamepic1,0,720,146,56));
	        TextureRegionDrawable txr2 = new TextureRegionDrawable(new TextureRegion( Assets.gamepic1,146,720,146,56));
	        btnViewDetail = new Button(txr1,txr2,null);
	        // Rectangle and bounds share x and width; the rectangle starts 15 scaled units lower
	        // and is 20 taller.
	        btnRect.set(327 * mjCard.dScaleX, 105 * mjCard.dScaleY, 146 * mjCard.dScaleX,76 * mjCard.dScaleY);
	        btnViewDetail.setBounds(327 * mjCard.dScaleX, 120 * mjCard.dScaleY, 146 * mjCard.dScaleX,56 * mjCard.dScaleY);
	        // Clicking hides the button and reveals the detail group, which also lets the next
	        // touch close the overlay.
	        btnViewDetail.addListener(new ClickListenerEx(0){
	        	public void clicked (InputEvent event, float x, float y) {
	        		btnViewDetail.setVisible(false);
	        		grpResult.setVisible(true);
	        		super.clicked(event, x, y);
	        	}
	        });
	        /////////////////////////////////////////////////////////
	        grpResult = new Group();
	        
			TextureRegion txr = new TextureRegion(Assets.meng,0,0,800,480);
			TextureRegionDrawable trd = new TextureRegionDrawable(txr);
			Image imgMeng = new Image(trd);
			imgMeng.setScale(mjCard.dScaleX, mjCard.dScaleY);
			imgMeng.setX(0 * mjCard.dScaleX);
			imgMeng.setY(0 * mjCard.dScaleY);
			
			TextureRegion txr3 = new TextureRegion(Assets.gamepic2,0,739,800,268);
			TextureRegionDrawable trd3 = new TextureRegionDrawable(txr3);
			Image imgResult = new Image(trd3);
			imgResult.setScale(mjCard.dScaleX, mjCard.dScaleY);
			imgResult.setX(0 * mjCard.dScaleX);
			imgResult.setY(106 * mjCard.dScaleY);
			
			TextureRegion txr4 = new TextureRegion(Assets.gamepic2,821,639,180,148);
			TextureRegionDrawable trd4 = new TextureRegionDrawable(txr4);
			imgWinFlag = new Image(trd4);
			imgWinFlag.setScale(mjCard.dScaleX, mjCard.dScaleY);
			imgWinFlag.setX(497 * mjCard.dScaleX);
			imgWinFlag.setY(225 * mjCard.dScaleY);
			imgWinFlag.setVisible(false);
			
			TextureRegion txr5 = new TextureRegion(Assets.gamepic2,821,797,180,148);
			TextureRegionDrawable trd5 = new TextureRegionDrawable(txr5);
			imgLoseFlag = new Image(trd5);
			imgLoseFlag.setScale(mjCard.dScaleX, mjCard.dScaleY);
			imgLoseFlag.setX(497 * mjCard.dScaleX);
			imgLoseFlag.setY(225 * mjCard.dScaleY);
			imgLoseFlag.setVisible(false);
			
			TextureRegionDrawable trd1 = new TextureRegionDrawable(new TextureRegion(Assets.gamepic2,633,3,146,79));
			imgLiu = new Image(trd1);
			imgLiu.setScale(mjCard.dScaleX, mjCard.dScaleY);
			imgLiu.setX(huPosXY[4]);
			imgLiu.setY(huPosXY[5]);
			imgLiu.setVisible(false);
			
			TextureRegionDrawable trd2 = new TextureRegionDrawable(new TextureRegion(Assets.gamepic2,633,184,133,85));
			imgZimo = new Image(trd2);
			imgZimo.setScale(mjCard.dScaleX, mjCard.dScaleY);
			imgZimo.setVisible(false);
			
			TextureRegionDrawable trd6 = new TextureRegionDrawable(new TextureRegion(Assets.gamepic2,633,95,156,76));
			imgPao = new Image(trd6);
			imgPao.setScale(mjCard.dScaleX, mjCard.dScaleY);
			imgPao.setVisible(false);
			
			// nWinIdx stays -1 when the notification has no valid chair.
			if(notify.m_chairID != MJGame.INVALID_PLAYER){
				nWinIdx = notify.m_chairID;
			}
			// Example: HU_WIN with dianpao 2 gives nZimo 4. HU_WIN with no dianpao and chair 0
			// gives nZimo 1.
			if(notify.m_flag == GameResultNotify.HU_WIN){
				if(notify.m_dianpao != MJGame.INVALID_PLAYER){
					if(notify.m_dianpao == 0){
						nZimo = 3;
					}else{
						nZimo = 4;
					}
				}
				else{
					if(nWinIdx == 0){
						nZimo = 1;
					}else{
						nZimo = 2;
					}
				}
			}
			
			if(nZimo == 1){
				imgZimo.setX(huPosXY[0]);
				imgZimo.setY(huPosXY[1]);
				imgZimo.setVisible(true);
				imgPao.setVisible(false);
			}
			else if(nZimo == 2){
				imgZimo.setX(huPosXY[2]);
				imgZimo.setY(huPosXY[3]);
				imgZimo.setVisible(true);
				imgPao.setVisible(false);
			}
			else if(nZimo == 3){
				imgPao.setX(huPosXY[0]);
				imgPao.setY(huPosXY[1]);
				imgPao.setVisible(true);
				imgZimo.setVisible(false);
			}
			else if(nZimo == 4){
				imgPao.setX(huPosXY[2]);
				imgPao.setY(huPosXY[3]);
				imgPao.setVisible(true);
				imgZimo.setVisible(false);
			}
			else{//流局
				imgLiu.setVisible(true);
				imgZimo.setVisible(false);
				imgPao.setVisible(false);
			}
			
			// Covers only a hu won by seat 0. Losses and no-hu rounds take the else branch.
			if(nWinIdx == 0 && nZimo > 0){
				ngdWin.setX(wlPosXY[0]);
				ngdWin.setY(wlPosXY[1]);
				// Example: m_lBoyWinNum 8 shows 8 at slot [0,1] and -8 at slot [2,3]. The else
				// branch instead puts -8 on ngdWin at [2,3] and 8 on ngdLose at [0,1].
				ngdWin.setVal(game.m_lBoyWinNum);
				ngdLose.setX(wlPosXY[2]);
				ngdLose.setY(wlPosXY[3]);
				ngdLose.setVal(-1 * game.m_lBoyWinNum);
				
				ngdRWin.setVal(game.m_lBoyWinNum);
				ngdRWin.setVisible(true);
				ngdWFan.setVal(notify.userGameResults[0].nFan);
				ngdWFan.setVisible(true);
				imgWinFlag.setVisible(true);
				
				imgTip.SetTip("任意触屏进入比大小",false);
			}
			else{
				ngdWin.setX(wlPosXY[2]);
				ngdWin.setY(wlPosXY[3]);
				ngdWin.setVal(-1 * game.m_lBoyWinNum);
				ngdLose.setX(wlPosXY[0]);
				ngdLose.setY(wlPosXY[1]);
				ngdLose.setVal(game.m_lBoyWinNum);
				ngdRLose.setVal(game.m_lBoyWinNum);
				ngdRLose.setVisible(true);
				// Fan is shown as a magnitude, so -6 displays as 6.
				long lFan = notify.userGameResults[0].nFan;
				if(lFan < 0)
					lFan = -lFan;
				ngdLFan.setVal(lFan);
				ngdLFan.setVisible(true);
				// The lose flag appears only when someone won with a hu, not in the no-hu branch.
				if(nZimo > 0)
					imgLoseFlag.setVisible(true);
				imgTip.SetTip("任意触屏继续游戏",false);
			}
			
			Color clr = new Color(1.0f,1.0f,1.0f,1.0f);
			Label.LabelStyle style = new Label.LabelStyle(settingFont, clr);
			float[] lblY = new float[5];
			float lblX1 = 156 * mjCard.dScaleX;
			float lblX2 = 310 * mjCard.dScaleX;
			lblY[0] = 298 * mjCard.dScaleY;
			lblY[1] = 266 * mjCard.dScaleY;
			lblY[2] = 232 * mjCard.dScaleY;
			lblY[3] = 199 * mjCard.dScaleY;
			lblY[4] = 165 * mjCard.dScaleY;
			int i;
			// Five empty rows in the shared font; unused rows stay blank.
			for(i = 0;i < 5;i ++){
				lblHu[i] = new Label("", style);
				lblHu[i].setPosition(lblX1, lblY[i]);
				lblFan[i] = new Label("", style);
				lblFan[i].setPosition(lblX2, lblY[i]);
			}
			
			// Rows are filled in hu-type index order, only for types with a positive value,
			// stopping after five. Example: only types 2 and 7 set fills rows 0 and 1.
			if(notify.m_flag == GameResultNotify.HU_WIN){
				Hu_Type huType = m_GameLogic.GetHuData().m_nHowHu;
				int nHuCount = 0;
				for(i = 0;i < Hu_Type.MAX_HUTYPE_COUNT;i ++){
					if(huType.GetValue(i) > 0){
						lblHu[nHuCount].setText(Hu_Type.sHu[i]);
						lblFan[nHuCount].setText(huType.m_nFan[i] + "番");
						nHuCount ++;
					}
					if(nHuCount >= 5)
						break;
				}
			}
			else{
				// With no hu there is no detail to view, so the button and the two main numbers
				// are hidden. That also leaves the touchDown check open to any touch.
				btnViewDetail.setVisible(false);
				ngdWin.setVisible(false);
				ngdLose.setVisible(false);
			}
			
			
			// grpResult is hidden until the detail button is clicked.
			grpResult.addActor(imgResult);
			grpResult.addActor(imgWinFlag);
			grpResult.addActor(imgLoseFlag);
			grpResult.addActor(ngdRWin);
			grpResult.addActor(ngdRLose);
			grpResult.addActor(ngdWFan);
			grpResult.addActor(ngdLFan);
			for(i = 0;i < 5;i ++){
				grpResult.addActor(lblHu[i]);
				grpResult.addActor(lblFan[i]);
			}
			grpResult.setVisible(false);
			
			addActor(ngdWin);
			addActor(ngdLose);
			addActor(imgLiu);
			addActor(imgZimo);
			addActor(imgPao);
			// Scene2d draws children in add order, so imgMeng draws over the numbers and hu images
			// added before it, and beneath grpResult, the button and the tip.
			addActor(imgMeng);
			addActor(grpResult);
			addActor(btnViewDetail);
			addActor(imgTip);
			
			// The first two arguments are the pair onAnEnd checks before allowing touch to
			// continue.
			clock.setCount(100, 100, 6);
	 }
	 
	 
	@Override
	public void draw (SpriteBatch batch, float parentAlpha) {
		// Deferred setup: the first frame builds every actor before drawing them.
		if(!bInited){
			init();
		}
		
		// Runs only after the countdown ends. The tip is shown on even seconds and hidden on odd
		// ones, so it blinks with a two-second period.
		if(nStartTime > 0){//只有在结算时使用,频率为每秒一次
			long lTemp = System.currentTimeMillis() / 1000;
			if(nStartTime != lTemp){
				nStartTime = lTemp;
				if(nStartTime % 2 == 0){
					imgTip.setVisible(true);
				}
				else{
					imgTip.setVisible(false);
				}
			}
			
		}
		// The clock advances before the children draw and paints after them, so it appears on top.
		clock.Process(System.currentTimeMillis());
		super.draw(batch, parentAlpha);
		clock.OnDraw(batch);
	}
	

	@Override
	public void dispose() {
		// Nulling the stage makes repeated dispose calls re-add the input processor only once.
		if(loseStage != null){
			game.AddInputProcessor(loseStage);
			loseStage = null;
		}
		
	}
	@Override
	public void onStart(int nStep, long dwUserData, long dwUserData2) {

		
	}
	@Override
	public void onState(int nStep, long dwUserData, long dwUserData2) {
	}
	@Override
	public void onAnEnd(int nStep, long dwUserData, long dwUserData2) {
		// Only the 100/100 pair set by setCount in init enables touch and starts the blink timer.
		if(dwUserData == 100 && dwUserData2 == 100)//计时结束，允许触屏继续
		{
			nCanTuchNext = 1;
			nStartTime = System.currentTimeMillis() / 1000;
		}
	}
	@Override
	public void onTimerEnd(int nStep, long dwUserData, long dwUserData2) {

	}


}
