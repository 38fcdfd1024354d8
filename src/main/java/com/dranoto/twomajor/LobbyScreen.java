/*
 * Builds the lobby screen. A lower stage holds the background, the lobby images, the start, points
 * and settings buttons, a numeric points display and a tip image. An upper stage holds the
 * recharge and settings overlays those buttons open. Starting a game requires assets to be fully
 * loaded, the purchase flag to be set and at least 1500 points; otherwise it shows the buy or
 * recharge dialog before switching to MainMenuScreen. A start click made while assets are still
 * loading is stored in nStartFlag and retried on each draw. Both stages are registered for input
 * in the constructor, this screen and a gesture detector in show, and all four are removed in
 * hide.
 */
package com.dranoto.twomajor;

import android.os.Handler;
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
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dranoto.myact.BaseNumber;
import com.dranoto.myact.ChongZhiGroup;
import com.dranoto.myact.IJackControl;
import com.dranoto.myact.ImageTip;
import com.dranoto.myact.JackAndroidDialog;
import com.dranoto.myact.JackGestureDetector;
import com.dranoto.myact.SettingGroup;
import com.dranoto.screenmanager.ScreenIM;

import java.util.Vector;

public class LobbyScreen extends ScreenIM implements InputProcessor, Const,JackGestureDetector.IJackPageHandler, IJackControl,mjAnEvent {
	
	private static int DoubleTouchFlag = 0;
	private static int TouchX = 0;
	private static int TouchY = 0;
	private static long TouchTime = 0;
	
	boolean go;

	float time;
	
	/**
	 * Digit drawables filled once by BaseNumber.IniNumTexture and handed to jifenNum for drawing
	 * the points value.
	 */
	Vector<TextureRegionDrawable> vBaseNums = new Vector<TextureRegionDrawable>();
	
	/**
	 * 1 means a start click arrived before loading finished; draw repeats the start checks each
	 * frame until progress reaches 1, then resets it to 0.
	 */
	int nStartFlag = 0;
	
	/**
	 * Set to 1 by the page gestures goNext/goPrev and cleared to 0 on every draw.
	 */
	int mFlag = 0;
	
	/**
	 * Creation time in milliseconds while background music has not started yet, and 0 once draw
	 * has started it; each start path plays music itself only while this is still nonzero.
	 */
	long mLastUpdate = 0;
	
	Handler mDelayHandler = null;
	Runnable mDelayRunnable = new Runnable() {
		public void run() {
		}						
	};
						
	
	public Group settingLayer = null;			 	
	public Group chongzhiLayer = null;
	
	/**
	 * Construction time that handleBtnMsg measures its 500 ms window from.
	 */
	long lTactchTime = SystemClock.uptimeMillis();
	
	int big = 0;
	
	/**
	 * Makes Assets.load2 run only on the first draw call.
	 */
	boolean launched = false;
	SuperJumper game;
	MjApplication mjApp;
	SpriteBatch batcher;
	Stage stage;
	/**
	 * Drawn after stage, so overlays added here cover the lobby; it gets its own input
	 * registration.
	 */
	Stage upperStage;
	JackGestureDetector jgd;
	
	Button btnStart;
	Button btnGetJF;
	Button btnSetting;
	
	BaseNumber jifenNum;
	
	ImageTip imgTip;
	
	public LobbyScreen(SuperJumper game) {
		this.game = game;
		mjApp = game.mjApp;
		
		mDelayHandler = game.mDelayHandler;
		
		batcher = new SpriteBatch();
		
		// Stages use real screen pixels. Positions below are in the 800 by 480 background's
		// coordinates multiplied by mjCard.dScaleX/dScaleY; for example, with dScaleX 1.5 the
		// start button's x of 350 becomes 525.
		stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
				
		game.AddInputProcessor(stage);
		
		upperStage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
		game.AddInputProcessor(upperStage);
		
		// Full-screen window whose stage background is drawn first, behind every other actor.
		final TextureRegionDrawable txrDrawable = new TextureRegionDrawable(Assets.backgroundRegion);
		Window.WindowStyle wStyle = new Window.WindowStyle();
		wStyle.stageBackground = txrDrawable;
		wStyle.titleFont = Assets.fontAll;
		wStyle.titleFontColor = new Color(Color.WHITE);
		Window window = new Window("",wStyle);
		window.setPosition(0,0);
		window.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		window.defaults().spaceBottom(10);
		window.row().fill().expandX();
		window.pack();
		stage.addActor(window);
		
		TextureRegion txrLbg = new TextureRegion(Assets.lobbydx, 0, 544, 800, 480);
		TextureRegionDrawable trdLbg = new TextureRegionDrawable(txrLbg);
		Image imgLbg = new Image(trdLbg);
		imgLbg.setScale(mjCard.dScaleX,mjCard.dScaleY);
		imgLbg.setX(0);
		imgLbg.setY(0);
		stage.addActor(imgLbg);
		
		TextureRegion txrMan = new TextureRegion(Assets.lobbydx, 800, 793, 78, 78);
		TextureRegionDrawable trdMan = new TextureRegionDrawable(txrMan);
		Image imgMan = new Image(trdMan);
		imgMan.setScale(mjCard.dScaleX,mjCard.dScaleY);
		imgMan.setX(228 * mjCard.dScaleX);
		imgMan.setY(20 * mjCard.dScaleY);
		stage.addActor(imgMan);
		
		TextureRegionDrawable txrStart1 = new TextureRegionDrawable(new TextureRegion(Assets.lobbydx, 801, 33, 106, 106));
		TextureRegionDrawable txrStart2 = new TextureRegionDrawable(new TextureRegion(Assets.lobbydx, 907, 33, 106, 106));
		btnStart = new Button(txrStart1, txrStart2, null);
		btnStart.setBounds(350 * mjCard.dScaleX, 107 * mjCard.dScaleY, 106 * mjCard.dScaleX, 106 * mjCard.dScaleY);
		btnStart.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event,float x,float y){
				
				// A progress of 1 means the asset manager has finished every queued load.
				if (game.assetManager.getProgress()>=1) {
					
					// With no purchase recorded, m_lBuyTag is set to 1 before the buy dialog
					// opens, and the game is not started.
					if (game.m_lBuyFlag == 0) {
						game.m_lBuyTag = 1;
						mjApp.game.showDialog(JackAndroidDialog.AlertType.DIALOG_BUY, "威猛男人射出你的激情，仅6元永久免费游戏。"); 
					} else {
						// The minimum balance is 1500. For example, 1200 points opens the recharge
						// dialog, while 3000 goes on to the main menu.
						if (game.m_lPlayerMoney < 1500) {
							mjApp.game.showDialog(JackAndroidDialog.AlertType.DIALOG_CHONGZHI, "您的积分不足，请在充值后，继续体验精彩游戏"); 
						} else {
							// Nonzero means less than a second has passed and draw has not yet
							// started the music, so it is started here before leaving the lobby.
							if (mLastUpdate != 0) {
								Assets.PlayBgMusic();
							}
							
							// IniMainScreen2 always runs before the screen switch, here as in draw
							// and onTimerEnd.
							game.IniMainScreen2();
							game.setScreen(new MainMenuScreen(game));
						}
					}
				}else { 
					// resources still loading: remember the request and retry in draw()
					nStartFlag = 1;
					
					// The tip image has a timer of 3 enabled; its callbacks return to this screen
					// through imgTip.anEvent.
					imgTip.SetTip("正在加载游戏资源，请稍后...", true);
					imgTip.EnableTimer(3);
					
				}

				super.clicked(event, x, y);
			}
		});
		stage.addActor(btnStart);
		
		TextureRegionDrawable txrGetJF1 = new TextureRegionDrawable(new TextureRegion(Assets.lobbydx, 801, 145, 61, 67));
		TextureRegionDrawable txrGetJF2 = new TextureRegionDrawable(new TextureRegion(Assets.lobbydx, 862, 145, 61, 67));
		btnGetJF = new Button(txrGetJF1, txrGetJF2, null);
		btnGetJF.setBounds(510 * mjCard.dScaleX, 28 * mjCard.dScaleY, 61 * mjCard.dScaleX, 67 * mjCard.dScaleY);
		btnGetJF.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event,float x,float y){
			    // Every click builds a new overlay; chongzhiLayer keeps only the latest one, which
			    // SetJiFen updates.
			    chongzhiLayer =new ChongZhiGroup(game, stage);
			    upperStage.addActor(chongzhiLayer);
				super.clicked(event, x, y);
			}
		});
		stage.addActor(btnGetJF);
		
		TextureRegionDrawable txrSetting1 = new TextureRegionDrawable(new TextureRegion(Assets.gamepic1, 851, 808, 78, 50));
		TextureRegionDrawable txrSetting2 = new TextureRegionDrawable(new TextureRegion(Assets.gamepic1, 929, 808, 78, 50));
		btnSetting = new Button(txrSetting1, txrSetting2, null);
		btnSetting.setBounds(722 * mjCard.dScaleX, 212 * mjCard.dScaleY, 78 * mjCard.dScaleX, 50 * mjCard.dScaleY);
		btnSetting.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event,float x,float y){	
								
				// Like the points button, each click adds a fresh SettingGroup on top of the
				// lobby.
				settingLayer =new SettingGroup(game, stage);
				upperStage.addActor(settingLayer);
				super.clicked(event, x, y);
			}
		});
		stage.addActor(btnSetting);
		
		// Slices 15 by 21 digit images from gamepic1 starting at (851, 575) into vBaseNums.
		BaseNumber.IniNumTexture(Assets.gamepic1, 851, 575, 15, 21, vBaseNums);
		
		jifenNum = new BaseNumber(0);
		jifenNum.SetTexturePara(vBaseNums,15,21);
		jifenNum.setScale(mjCard.dScaleX,mjCard.dScaleY);
		jifenNum.setX(353 * mjCard.dScaleX);
		jifenNum.setY(48 * mjCard.dScaleY);
		
		stage.addActor(jifenNum);
		
		imgTip = new ImageTip(game);
		imgTip.SetTip("正在加载游戏资源，请稍后...", true);
		// Routes the tip's timer and animation callbacks to onTimerEnd, onAnEnd, onStart and
		// onState.
		imgTip.anEvent = this;
		imgTip.setVisible(false);
		stage.addActor(imgTip);
		
		// first-time players with too few points receive a starting grant
		if ((game.m_nGiveCount <= 0) && (game.m_lPlayerMoney < 1500)) {
			game.m_lPlayerMoney = 3000;
			game.m_nGiveCount += 1;
			SetJiFen(game.m_lPlayerMoney);
			game.SetGamePrefs();
		} else {
			SetJiFen(game.m_lPlayerMoney);
		}
			
		PlaySound(0);
	
		// Starts the one-second countdown that draw checks before starting the background music.
		mLastUpdate = System.currentTimeMillis();
		mFlag = 0;
	}
	
	/**
	 * Plays the sound at index nAct only when game sound is set to 1, at Assets.soundValue volume;
	 * a null slot is skipped, and nAct must be a valid index into mjComSound.
	 */
	public void PlaySound(int nAct) {
		
		if (Assets.m_nGameSound != 1) {
			return;
		}
		
		Sound sound = Assets.mjComSound[nAct];
		if (sound != null) {
			sound.play(Assets.soundValue);
		}
	}
	
	
	public void ShowChongzhi() {
		chongzhiLayer =new ChongZhiGroup(game, stage);
		upperStage.addActor(chongzhiLayer);
	}

	@Override
	public void onTimerEnd(int nStep, long dwUserData,long dwUserData2) {
		// The user-data pair 1000/1000 adds 3000 points (for example 500 becomes 3500), counts a
		// grant, saves and enters the main menu. The pair 2000/2000 opens the recharge overlay,
		// and other pairs do nothing.
		if ((dwUserData == 1000) && (dwUserData2 == 1000)) {
			game.m_lPlayerMoney += 3000;
			game.m_nGiveCount += 1;
			SetJiFen(game.m_lPlayerMoney);
			game.SetGamePrefs();
			game.IniMainScreen2();			
			
			game.setScreen(new MainMenuScreen(game));			
		} else if ((dwUserData == 2000) && (dwUserData2 == 2000)) {
			chongzhiLayer =new ChongZhiGroup(game, stage);
			upperStage.addActor(chongzhiLayer);
		}
	}

	@Override
	public void onAnEnd(int nStep, long dwUserData, long dwUserData2) {
		
	}

	@Override
	public void onStart(int nStep, long dwUserData,long dwUserData2) {
		
	}

	@Override
	public void onState(int nStep, long dwUserData,long dwUserData2) {
		
	}
	
	/**
	 * Updates the lobby's number and, if a recharge overlay has been opened, that overlay's own
	 * display too.
	 */
	public void SetJiFen(long nValue) {
		jifenNum.setVal(nValue);		 
		
		if (chongzhiLayer != null) {
			((ChongZhiGroup)chongzhiLayer).SetJiFen(nValue);
		}
	}
	
	/**
	 * Removing pending posts first leaves only one scheduled run of mDelayRunnable, timed from the
	 * latest call.
	 */
	void Delay(int delayMillis) {
		mDelayHandler.removeCallbacks(mDelayRunnable);
		mDelayHandler.postDelayed(mDelayRunnable, delayMillis);
	}
	
	/**
	 * Returns true once 500 ms have passed since lTactchTime; both arguments are ignored.
	 */
	private boolean handleBtnMsg(int nBtnIdx, int nClick) {
		
		if (SystemClock.uptimeMillis() - lTactchTime >= 500) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public void render(float delta) {
		update(delta);		
		draw(delta);
	}	
	
	public void update(float deltaTime) {
		Gdx.input.justTouched();
	}


	public void draw(float deltaTime) {
		long lCurTime = System.currentTimeMillis();
		// start the background music one second after the lobby was created
		if (lCurTime - mLastUpdate > 1000) {
			if (mLastUpdate != 0) {
				mLastUpdate = 0;
				Assets.PlayBgMusic();
			}
        }
		if (launched == false) {
			Assets.load2();
			launched = true;
		}
		
		GLCommon gl = Gdx.gl;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		// Draw order is lower stage, then the batch, then upper stage, so overlays always appear
		// above the lobby.
		stage.act(deltaTime);
		stage.draw();
		
		mFlag = 0;
		batcher.enableBlending();
		batcher.begin();
		
		
		batcher.end();
		gl.glDisable(GL10.GL_BLEND);
		
		
		upperStage.act(deltaTime);
		upperStage.draw();
		
		// Repeats the button's start checks once loading completes, so a click made during loading
		// still leads to the buy dialog, the recharge dialog or the main menu.
		if (nStartFlag == 1) {
			if (game.assetManager.getProgress()>=1) {
				nStartFlag = 0;				
				if (mLastUpdate != 0) {
					Assets.PlayBgMusic();
				}
				
				if (game.m_lBuyFlag == 0) {
					game.m_lBuyTag = 1;
					mjApp.game.showDialog(JackAndroidDialog.AlertType.DIALOG_BUY, "威猛男人射出你的激情，仅6元永久免费游戏。"); 
				} else {
					if (game.m_lPlayerMoney < 1500) {
						mjApp.game.showDialog(JackAndroidDialog.AlertType.DIALOG_CHONGZHI, "您的积分不足，请在充值后，继续体验精彩游戏"); 
					} else {		
						game.IniMainScreen2();						
						game.setScreen(new MainMenuScreen(game));
					}
				}
			}
		}
	}
	
	
	/**
	 * Touch y grows downward while rectangles use y upward, so y is flipped; for example, with a
	 * 480-pixel screen, y 100 is tested as 380.
	 */
	boolean CheckMouseover(Rectangle rect, int x, int y) {
		int nStdX = x;
    	int nStdY = Gdx.graphics.getHeight() - y;
    	
    	return rect.contains(nStdX,nStdY);
	}
	
	public void onTouchEvent(int x,int y,int nEven,int nClick) {
						
		
	}
	
	/**
	 * Every InputProcessor callback here returns false, reporting the event as not handled by this
	 * screen.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
//		当用户手指触碰到屏幕时这个方法就被调用。

		return false;
	}
	
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
//		当用户手指离开屏幕时就会调用这个方法。
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public void pause() {
	}
	
	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {
	}
	
	@Override
	public void show() {
		// Registered on every show; hide removes this screen, its gesture detector and both stages.
		game.AddInputProcessor(this);
		
		// A new detector is created on each show and passes page gestures back as goNext, goPrev
		// and back.
		jgd = new JackGestureDetector(this);
		game.AddInputProcessor(jgd);
		
		System.out.println("lobby show");
		
	}

	@Override
	public void hide() {
		// Removes the stages added in the constructor as well as the processors added in show.
		game.RemoveInputProcessor(this);
		game.RemoveInputProcessor(jgd);
		game.RemoveInputProcessor(stage);
		game.RemoveInputProcessor(upperStage);
	}

	@Override
	public void dispose() {
		// Frees both stages and the sprite batch; the shared Assets textures are not disposed
		// here.
		stage.dispose();
		batcher.dispose();
		upperStage.dispose();
	}

	@Override
	public void goNext() {
		// Both page directions only set mFlag, which the next draw clears.
		mFlag = 1;
	}

	@Override
	public void goPrev() {
		mFlag = 1;
	}
	
	@Override
	public void back() {
		// The back action exits the game through MyExit; getBackString supplies the text for that
		// action.
		mjApp.game.MyExit();
	}
	
	@Override
	public String getBackString() {
		return "您确定要退出游戏吗?";
	}
}
