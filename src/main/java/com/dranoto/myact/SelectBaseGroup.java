/*
 * A libGDX scene2d group that lets the player pick a stake multiplier of 1, 2, 4 or 8, shows the
 * chosen multiplier image briefly, then starts the dice throw. Its child actors are built lazily
 * on the first draw. Each start button click checks the buy flag and the player's money, shows a
 * dialog if either check fails, and otherwise calls ShowBei. ShowBei writes the multiplier and
 * base score into the shared game object and stamps the time. draw then uses that stamp to hide
 * the images after 1 second and, after 1.5 seconds, to hide the group and throw the dice.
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
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.dranoto.twomajor.Assets;
import com.dranoto.twomajor.MainMenuScreen;
import com.dranoto.twomajor.MjApplication;
import com.dranoto.twomajor.SuperJumper;
import com.dranoto.twomajor.mjAnEvent;
import com.dranoto.twomajor.mjCard;
import com.dranoto.util.MJGameObject;

public class SelectBaseGroup extends Group implements Disposable, mjAnEvent{
	
	Image 	imgBei1;
	Image 	imgBei2;
	Image 	imgBei4;
	Image 	imgBei8;
	Button 	btnStart1;
	Button 	btnStart2;
	Button 	btnStart4;
	Button 	btnStart8;
	ImageTip	imgTip;
	
	/**
	 * Index 0 to 3 into the rate, image and button arrays, kept so onTimerEnd can repeat the last
	 * choice.
	 */
	int		nCurIdx;
	
	SuperJumper game;
	MJGameObject	gameObj;
	MjApplication	mjApp;
	MainMenuScreen	mainScreen;
	/**
	 * 0 until init has created and added the actors, 1 afterwards; draw and Reset both test it.
	 */
	int	nLoadFlag;
	/**
	 * Uptime in milliseconds when ShowBei last ran; 0 means no display countdown is pending.
	 */
	long nShowRateTime;
	
	public SelectBaseGroup(SuperJumper g, MainMenuScreen mainScr){
		nCurIdx = 0;
		game = g;
		mjApp = g.mjApp;
		mainScreen = mainScr;
		gameObj = g.gameObj;
		nLoadFlag = 0;
		nShowRateTime  = 0;
	}
	
	/**
	 * nIdx and mainScreen.m_nRoomID must both be 0 to 3, or the array reads throw. The actors must
	 * exist, so this only works after init. For example, nIdx 2 with room 1 gives m_nDouble 4 and
	 * m_nBaseScore 2*100 = 200.
	 */
	public int ShowBei(int nIdx){
		
		nCurIdx = nIdx;
		long nRate[] = {1,2,4,8};
		Image[] img = {imgBei1,imgBei2,imgBei4,imgBei8};
		Button[] btn = {btnStart1,btnStart2,btnStart4,btnStart8};
		
		for(int i=0;i<4;i++){
			if( nIdx==i ) img[i].setVisible(true);
			else img[i].setVisible(false);
			// Every button is hidden, whichever index was chosen, so no second pick can be made
			// while the multiplier is showing.
			btn[i].setVisible(false);
		}
		game.intOldBase = nIdx;
		game.m_nGameCount++;
		// uptimeMillis is used rather than wall-clock time, so changing the device clock cannot
		// shorten or stretch the countdown that draw measures.
		nShowRateTime = SystemClock.uptimeMillis();
		
		mainScreen.clock.hideClock();
		
		game.m_nDouble = nRate[nIdx];
		game.m_nBaseScore = nRate[mainScreen.m_nRoomID]*100;
		// The dice are rolled here so that m_nDice1 and m_nDice2 are set before draw passes them
		// on after 1.5 seconds.
		gameObj.GetRandDice();
		mainScreen.SetBaseRate(game.m_nBaseScore,game.m_nDouble);
		mainScreen.PlaySound(6);
		
		
		return 0;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha){
		// The first draw builds the actors, so the group must be drawn once before Reset or
		// ShowBei can work.
		if( nLoadFlag==0 ){
			init();
		}
		
		// Example: if the stamp is 10000, a frame at 11200 hides the images and a frame at 11600
		// hides the group and throws the dice. Clearing the stamp makes the throw happen only
		// once.
		if( nShowRateTime>0 ){
			if( SystemClock.uptimeMillis()-nShowRateTime>1500 ){
				nShowRateTime = 0;
				setVisible(false);
				// The stored dice values are reduced by one before PaoDice receives them, so a die
				// of 1 is passed as 0.
				mainScreen.duoCards.PaoDice(gameObj.m_nDice1-1, gameObj.m_nDice2-1);
			}else if( SystemClock.uptimeMillis()-nShowRateTime>1000 ){
				Image[] img = {imgBei1,imgBei2,imgBei4,imgBei8};
				Button[] btn = {btnStart1,btnStart2,btnStart4,btnStart8};
				for(int i=0;i<4;i++){
					img[i].setVisible(false);
					btn[i].setVisible(false);
				}
			}
		}
		super.draw(batch, parentAlpha);
	}
	
	/**
	 * Reset does nothing before the first draw, because the actors do not exist yet. After that it
	 * cancels any pending countdown, shows the four buttons again and shows the group.
	 */
	public void Reset(){
		if( nLoadFlag==1 ){
			nShowRateTime = 0;
			Image[] img = {imgBei1,imgBei2,imgBei4,imgBei8};
			Button[] btn = {btnStart1,btnStart2,btnStart4,btnStart8};
			for(int i=0;i<4;i++){
				img[i].setVisible(false);
				btn[i].setVisible(true);
			}
			this.setVisible(true);
		}
	}
	
	/**
	 * Every texture is a region of Assets.gamepic1. Positions and sizes are multiplied by the
	 * mjCard scale factors. All four multiplier images sit at the same spot, so only the one made
	 * visible is seen.
	 */
	private void init(){
			//赔率
			TextureRegion txrBei1;
			TextureRegionDrawable trdBei1;
			txrBei1 = new TextureRegion(Assets.gamepic1, 689, 663, 100, 66);
			trdBei1 = new TextureRegionDrawable(txrBei1);
			
			imgBei1 = new Image(trdBei1);
			imgBei1.setScale(mjCard.dScaleX,mjCard.dScaleY);
			imgBei1.setX(346*mjCard.dScaleX);
			imgBei1.setY(179*mjCard.dScaleY);
			imgBei1.setVisible(false);
			
			TextureRegion txrBei2;
			TextureRegionDrawable trdBei2;
			txrBei2 = new TextureRegion(Assets.gamepic1, 640, 525, 111, 67);
			trdBei2 = new TextureRegionDrawable(txrBei2);
			
			imgBei2 = new Image(trdBei2);
			imgBei2.setScale(mjCard.dScaleX,mjCard.dScaleY);
			imgBei2.setX(346*mjCard.dScaleX);
			imgBei2.setY(179*mjCard.dScaleY);
			imgBei2.setVisible(false);
			
			TextureRegion txrBei4;
			TextureRegionDrawable trdBei4;
			txrBei4 = new TextureRegion(Assets.gamepic1, 523, 622, 110, 68);
			trdBei4 = new TextureRegionDrawable(txrBei4);
			
			imgBei4 = new Image(trdBei4);
			imgBei4.setScale(mjCard.dScaleX,mjCard.dScaleY);
			imgBei4.setX(346*mjCard.dScaleX);
			imgBei4.setY(179*mjCard.dScaleY);
			imgBei4.setVisible(false);
			
			TextureRegion txrBei8;
			TextureRegionDrawable trdBei8;
			txrBei8 = new TextureRegion(Assets.gamepic1, 640, 595, 109, 65);
			trdBei8 = new TextureRegionDrawable(txrBei8);
			
			imgBei8 = new Image(trdBei8);
			imgBei8.setScale(mjCard.dScaleX,mjCard.dScaleY);
			imgBei8.setX(346*mjCard.dScaleX);
			imgBei8.setY(178*mjCard.dScaleY);
			imgBei8.setVisible(false);
			// 开始游戏-1
			TextureRegionDrawable txrStart11 = new TextureRegionDrawable(new TextureRegion(Assets.gamepic1, 230, 293, 146, 53));
			TextureRegionDrawable txrStart12 = new TextureRegionDrawable(new TextureRegion(Assets.gamepic1, 376, 293, 146, 53));
			// The left region is the normal look and the region 146 pixels to its right is the
			// pressed look; no checked drawable is given. The four buttons form a row at y 62.
			btnStart1	=	new Button(txrStart11,txrStart12,null);
			Rectangle RecStart1	=	new Rectangle();
			RecStart1.set(94f * mjCard.dScaleX, 62f * mjCard.dScaleY, 146f * mjCard.dScaleX, 53f * mjCard.dScaleY);
			
			btnStart1.setBounds(RecStart1.x, RecStart1.y, RecStart1.width, RecStart1.height);
			
			// With m_lBuyFlag 0, the click sets m_lBuyTag to 1 and opens the buy dialog. With less
			// than 1500 money it opens the top-up dialog. Otherwise it picks multiplier index 0.
			// The other three buttons apply the same checks with indices 1 to 3.
			btnStart1.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y){
					if( game.m_lBuyFlag==0 ){
						game.m_lBuyTag = 1;
						mjApp.game.showDialog(JackAndroidDialog.AlertType.DIALOG_BUY,"威猛男人射出你的激情，仅6元永久免费游戏。");
					}else if( game.m_lPlayerMoney<1500 ){
						mjApp.game.showDialog(JackAndroidDialog.AlertType.DIALOG_CHONGZHI,"您的积分不足，请在充值后，继续体验精彩游戏");
					}else{
						ShowBei(0);
						dispose();
						super.clicked(event, x, y);
					}
				}
			});
			// 开始游戏-2
			TextureRegionDrawable txrStart21 = new TextureRegionDrawable(new TextureRegion(Assets.gamepic1, 230, 346, 146, 53));
			TextureRegionDrawable txrStart22 = new TextureRegionDrawable(new TextureRegion(Assets.gamepic1, 376, 346, 146, 53));
			btnStart2	=	new Button(txrStart21,txrStart22,null);
			Rectangle RecStart2	=	new Rectangle();
			RecStart2.set(252f * mjCard.dScaleX, 62f * mjCard.dScaleY, 146f * mjCard.dScaleX, 53f * mjCard.dScaleY);
			btnStart2.setBounds(RecStart2.x, RecStart2.y, RecStart2.width, RecStart2.height);
			btnStart2.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y){
					if( game.m_lBuyFlag==0 ){
						game.m_lBuyTag = 1;
						mjApp.game.showDialog(JackAndroidDialog.AlertType.DIALOG_BUY,"威猛男人射出你的激情，仅6元永久免费游戏。");
					}else if( game.m_lPlayerMoney<1500 ){
						mjApp.game.showDialog(JackAndroidDialog.AlertType.DIALOG_CHONGZHI,"您的积分不足，请在充值后，继续体验精彩游戏");
					}else{
					ShowBei(1);
					dispose();
					super.clicked(event, x, y);
					}
				}
			});
			// 开始游戏-4
			TextureRegionDrawable txrStart41 = new TextureRegionDrawable(new TextureRegion(Assets.gamepic1, 230, 399, 146, 53));
			TextureRegionDrawable txrStart42 = new TextureRegionDrawable(new TextureRegion(Assets.gamepic1, 376, 399, 146, 53));
			btnStart4	=	new Button(txrStart41,txrStart42,null);
			Rectangle RecStart4	=	new Rectangle();
			RecStart4.set(406f * mjCard.dScaleX, 62f * mjCard.dScaleY, 146f * mjCard.dScaleX, 53f * mjCard.dScaleY);
			btnStart4.setBounds(RecStart4.x, RecStart4.y, RecStart4.width, RecStart4.height);
			btnStart4.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y){
					if( game.m_lBuyFlag==0 ){
						game.m_lBuyTag = 1;
						mjApp.game.showDialog(JackAndroidDialog.AlertType.DIALOG_BUY,"威猛男人射出你的激情，仅6元永久免费游戏。");
					}else if( game.m_lPlayerMoney<1500 ){
						mjApp.game.showDialog(JackAndroidDialog.AlertType.DIALOG_CHONGZHI,"您的积分不足，请在充值后，继续体验精彩游戏");
					}else{
						ShowBei(2);
						dispose();
						super.clicked(event, x, y);
					}
				}
			});

			// 开始游戏-8
			TextureRegionDrawable txrStart81 = new TextureRegionDrawable(new TextureRegion(Assets.gamepic1, 230, 452, 146, 53));
			TextureRegionDrawable txrStart82 = new TextureRegionDrawable(new TextureRegion(Assets.gamepic1, 376, 452, 146, 53));
			btnStart8	=	new Button(txrStart81,txrStart82,null);
			Rectangle RecStart8	=	new Rectangle();
			RecStart8.set(560f * mjCard.dScaleX, 62f * mjCard.dScaleY, 146f * mjCard.dScaleX, 53f * mjCard.dScaleY);
			btnStart8.setBounds(RecStart8.x, RecStart8.y, RecStart8.width, RecStart8.height);
			
			btnStart8.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y){
					if( game.m_lBuyFlag==0 ){
						game.m_lBuyTag = 1;
						mjApp.game.showDialog(JackAndroidDialog.AlertType.DIALOG_BUY,"威猛男人射出你的激情，仅6元永久免费游戏。");
					}else if( game.m_lPlayerMoney<1500 ){
						mjApp.game.showDialog(JackAndroidDialog.AlertType.DIALOG_CHONGZHI,"您的积分不足，请在充值后，继续体验精彩游戏");
					}else{
						ShowBei(3);
						dispose();
						super.clicked(event, x, y);
					}
				}
			});

			// The tip image gets this group as its event target, so the onTimerEnd callbacks below
			// come from it.
			imgTip	=	new ImageTip(game);
			imgTip.anEvent = this;
			imgTip.setVisible(false);
			
			
			// Actors draw in the order they are added, so the tip, added last, appears above the
			// images and buttons.
			this.addActor(imgBei1);
			this.addActor(imgBei2);
			this.addActor(imgBei4);
			this.addActor(imgBei8);
			this.addActor(btnStart1);
			this.addActor(btnStart2);
			this.addActor(btnStart4);
			this.addActor(btnStart8);
			this.addActor(imgTip);

			// The flag is set only once every actor has been added, so Reset never sees a
			// half-built group.
			nLoadFlag = 1;
	}
	@Override
	public void dispose() {
	}

	@Override
	public void onStart(int nStep, long dwUserData, long dwUserData2) {
	}

	@Override
	public void onTimerEnd(int nStep, long dwUserData, long dwUserData2) {
		// When both values are 1000, money is set to 3000, the give count goes up, the score
		// display is refreshed, and the last chosen multiplier is shown again through ShowBei.
		// When both are 2000, a new top-up group is added to the upper stage. Any other pair is
		// ignored.
		if( dwUserData==1000&&dwUserData2==1000 ){
			game.m_lPlayerMoney = 3000;
			game.m_nGiveCount++;
			mainScreen.SetJiFen(game.m_lPlayerMoney);
			ShowBei(nCurIdx);
			
			dispose();
		}else if( dwUserData==2000&&dwUserData2==2000 ){
			// A fresh ChongZhiGroup is created on every such callback, replacing the reference
			// held in mainScreen.chongzhiLayer.
			mainScreen.chongzhiLayer = new ChongZhiGroup(game,mainScreen.stage);
			mainScreen.upperStage.addActor(mainScreen.chongzhiLayer);
		}
	}

	@Override
	public void onState(int nStep, long dwUserData, long dwUserData2) {
	}

	@Override
	public void onAnEnd(int nStep, long dwUserData, long dwUserData2) {
	}
}
