/*
 * Runs as the libGDX game object for the app. create() restores saved counters, money and sound
 * settings from Base64-encoded preferences and fills in first-run defaults. It then installs an
 * empty InputMultiplexer and opens a LoadingScreen. Screens call back into it to register input
 * processors, change screens through the GameDirector singleton, save state with the Set...Prefs
 * methods, and copy loaded textures and sounds into Assets through IniMainScreen and
 * IniMainScreen2, which run once each. Android messages sent to mHandler, and calls such as
 * UpdateJiFen, reach the current MainMenuScreen or LobbyScreen, matched by class name.
 */
package com.dranoto.twomajor;

import android.os.Handler;
import android.os.Message;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.dranoto.screenmanager.GameDirector;
import com.dranoto.screenmanager.ScreenIM;
import com.dranoto.util.Base64Util;
import com.dranoto.util.MJGameObject;
import com.dranoto.util.MessageObj;

import java.util.Vector;

public class SuperJumper extends Game implements InputProcessor,Const {
	
	/**
	 * Static, so any class can read them without a reference to the game; all four start at 0.
	 */
	public static int mScreenWidth=0;
	public static int mScreenHeight=0;
	public static float mScaleWidth=0;
	public static float mScaleHeight=0;
	
	public  MjApplication mjApp;
	public static int nGameEnd=0;
	public static int m_nCanOutPai=0;
		
	/**
	 * Created at the very end of create(), after setScreen has already constructed and shown the
	 * LoadingScreen, so it is still null during that screen's construction and show().
	 */
	public MJGameObject gameObj;

	
	/**
	 * Opened in create() on the preferences file named .setting; each Set...Prefs method writes to
	 * it and flushes at once.
	 */
	public Preferences prefs;
	
	/**
	 * Saved under key CEBay by SetBuyPrefs and read back in create().
	 */
	public long m_lBuyFlag=0;
	/**
	 * Saved under key FirstBuy by SetFirstPrefs.
	 */
	public long m_lFirstBuy=0;
	
	/**
	 * Saved together with m_nGiveCount and m_lPlayerMoney, as CGame, CGive and CLocal, by
	 * SetGamePrefs.
	 */
	public long m_nGameCount=0;
	public long m_nGiveCount=0;
	
    /**
     * Passed to the current menu or lobby screen by UpdateJiFen; its saved key CLocal is also the
     * value create() checks before restoring anything.
     */
    public long m_lPlayerMoney=0;//保存本机用户信息	
    public long m_lGirlMoney=0;
    
    public long m_nBaseScore=100;
    public long m_nDouble=1;
    
    public long m_lBoyWinNum=0;
    public long m_lGirlWinNum=0;    
    
    public long m_lBuyTag=0;	
    public int intOldBase=0; 
    
	boolean firstTimeCreate =true;	
	/**
	 * Null until create() runs, so AddInputProcessor and RemoveInputProcessor may only be called
	 * after that.
	 */
	InputMultiplexer inputMultiplexer=null;
	/**
	 * Bound to the Looper of the thread that runs the constructor; each message it receives goes
	 * to handleUserMessage on that thread.
	 */
	Handler mHandler = null;//消息队列
	/**
	 * Has no handleMessage override, so messages sent here do nothing; only posted Runnables run.
	 */
	Handler mDelayHandler = null;//延迟执行队列
	
	FPSLogger fps;
	public SuperJumperAndroid sjA=null;
	
	/**
	 * Cleared on first use so IniMainScreen and IniMainScreen2 fetch their assets only once.
	 */
	boolean bIniMainScreen=true;
	boolean bIniMainScreen2=true;
	
	/**
	 * Vector methods are synchronized, so AddMessage can be called from another thread without
	 * corrupting the list.
	 */
	Vector<MessageObj> msgQue=new Vector<MessageObj>(); //缓充消息区
		
	AssetManager assetManager=null;
    
    /**
     * Reference point for the touch offset computed in touchDown; both start at 0.
     */
    float nOldx=0;
    float nOldy=0;
    
    /**
     * These three delegate to the shared GameDirector singleton; this class keeps no screen stack
     * of its own.
     */
    public void screenPush(ScreenIM screen){
    	GameDirector.getShareDirector().pushScreen(screen);
    }

    public void screenPop(){
    	GameDirector.getShareDirector().popScreen();
    }

    public void screenReplace(ScreenIM screen){
    	GameDirector.getShareDirector().replaceScreen(screen);
    }
	
	public SuperJumper(SuperJumperAndroid sj) {
		sjA=sj;
		mjApp=sj.mjApp;
		mHandler = new Handler(){
    		@Override
		    public void handleMessage(Message m)
		    {
		    	handleUserMessage(m);
		    }		    
		};
		mDelayHandler = new Handler();
	}
	public void AddInputProcessor(InputProcessor input){
		inputMultiplexer.addProcessor(input);
	}
	
	public void RemoveInputProcessor(InputProcessor input){
		inputMultiplexer.removeProcessor(input);
	}
	
	public FreeTypeFontGenerator GetFreeType(){
		return Assets.freetypeGenerator;
	}

	public Handler GetHander() {return(mHandler);}
	//-------------------------------------------------------------------
	public void ShowChongzhi(){ //用户充值
		// Picks the target by a substring of the current screen's full class name and casts to it;
		// on any other screen nothing happens. A screen must already be set, which create() does.
		Screen screen=getScreen();
		String strScreen=screen.getClass().getName();
		boolean bFind=strScreen.contains("MainMenuScreen");
		if(bFind) {
			MainMenuScreen mscreen=(MainMenuScreen) screen;
		    mscreen.ShowChongzhi();
		}

		if(strScreen.contains("LobbyScreen") ){
			LobbyScreen mscreen=(LobbyScreen) screen;
			mscreen.ShowChongzhi();
		}		
	}
	//-------------------------------------------------------------------
	public void handleUserMessage(Message m)
    {
		boolean bFind;
		// Only a MainMenuScreen receives the message; on any other screen it is dropped.
		Screen screen=getScreen();
		
		bFind=screen.getClass().getName().contains("MainMenuScreen");
		if(bFind) {
			MainMenuScreen mscreen=(MainMenuScreen) screen;
		    mscreen.handleUserMessage(m);
		}
    }
	//---------------------------------------------------------------------------------
	public void AddMessage(int msgCode, Object obj){ //添加消息
		msgQue.add(new MessageObj(msgCode,obj));
	}
	
	public void SetGamePrefs(){
		// Each value is stored as the Base64 of its decimal text: money 1500 is written as the
		// Base64 of the string "1500", and create() reverses this with decode and Long.valueOf.
		String sValue = Base64Util.encode(String.valueOf(m_nGameCount));
		prefs.putString("CGame", sValue);
		sValue = Base64Util.encode(String.valueOf(m_nGiveCount));
		prefs.putString("CGive", sValue);
		sValue = Base64Util.encode(String.valueOf(m_lPlayerMoney));
		prefs.putString("CLocal", sValue);
		prefs.flush();			
	}
	public void SetBuyPrefs(){
		String sValue = Base64Util.encode(String.valueOf(m_lBuyFlag));
	    prefs.putString("CEBay", sValue);
	    prefs.flush();			
	}
	public void SetFirstPrefs(){
		String sValue = Base64Util.encode(String.valueOf(m_lFirstBuy));
	    prefs.putString("FirstBuy", sValue);
		prefs.flush();		
	}
	/**
	 * nIdx picks one setting: 0 GameSound, 1 BgMusic, 2 ZhengDong, 3 ShengDian, 4 UseFlag. Any
	 * other index writes nothing but still flushes.
	 */
	public void SetPrefs(int nIdx){
		String sValue="";
	    if(nIdx==0){
	    	sValue = Base64Util.encode(String.valueOf(Assets.m_nGameSound));
	    	prefs.putString("GameSound", sValue);
	    }else if(nIdx==1){
	    	sValue = Base64Util.encode(String.valueOf(Assets.m_nBgMusic));
	    	prefs.putString("BgMusic", sValue);
	    }else if(nIdx==2){
	    	sValue = Base64Util.encode(String.valueOf(Assets.m_nZhengDong));
	    	prefs.putString("ZhengDong", sValue);
	    }else if(nIdx==3){
	    	sValue = Base64Util.encode(String.valueOf(Assets.m_nShengDian));
	    	prefs.putString("ShengDian", sValue);
	    }else if(nIdx==4){
	    	sValue = Base64Util.encode(String.valueOf(Assets.m_lUseFlag));
	    	prefs.putString("UseFlag", sValue);
	    }		
	    prefs.flush();		
	}
	//---------------------------------------------------------------------------------------------
	public void UpdateJiFen(){
		// Pushes m_lPlayerMoney to SetJiFen on the current MainMenuScreen or LobbyScreen, matched
		// by class name as in ShowChongzhi, so it must be called after the money changes for the
		// display to follow.
		Screen screen=getScreen();
		String strScreen=screen.getClass().getName();
		boolean bFind=strScreen.contains("MainMenuScreen");
		if(bFind) {
			MainMenuScreen mscreen=(MainMenuScreen) screen;
		    mscreen.SetJiFen(m_lPlayerMoney);
		}

		if(strScreen.contains("LobbyScreen") ){
			LobbyScreen mscreen=(LobbyScreen) screen;
			mscreen.SetJiFen(m_lPlayerMoney);
		}
	}
	//---------------------------------------------------------------------------------------------	
	@Override
	public void create() {
		// Kept in a field because render() calls update on it every frame and the Ini methods read
		// loaded assets from it.
		assetManager=Assets.manager;
		Settings.load();
		prefs = Gdx.app.getPreferences(".setting");

		// getString returns an empty string for a key that was never saved, as on a first run.
		String sGameCount = prefs.getString("CGame");
		String sGiveCount = prefs.getString("CGive");
		String sLocal = prefs.getString("CLocal");
		String sEbay = prefs.getString("CEBay");
		String sBgMusic = prefs.getString("BgMusic");
		String sGameSound = prefs.getString("GameSound");
		String sZhengDong = prefs.getString("ZhengDong");
		String sShengDian = prefs.getString("ShengDian");
		String sUseFlag = prefs.getString("UseFlag");
		String sFirstBuy = prefs.getString("FirstBuy");
		// Saved values are restored only when this check on CLocal passes; otherwise every field
		// keeps its initial value.
		if(sLocal!=""){
			try{
				// If one stored value fails to parse, the exception ends this block. FirstBuy is
				// saved by any purchase and CEBay by buying the game, so they come last: before a
				// purchase, everything else has been read when their parse fails.
				m_nGameCount=Long.valueOf(Base64Util.decode(sGameCount));
				m_nGiveCount=Long.valueOf(Base64Util.decode(sGiveCount));
				m_lPlayerMoney=Long.valueOf(Base64Util.decode(sLocal));
				Assets.m_nBgMusic=Long.valueOf(Base64Util.decode(sBgMusic));
				Assets.m_nGameSound=Long.valueOf(Base64Util.decode(sGameSound));
				Assets.m_nZhengDong=Long.valueOf(Base64Util.decode(sZhengDong));
				Assets.m_nShengDian=Long.valueOf(Base64Util.decode(sShengDian));
				Assets.m_lUseFlag=Long.valueOf(Base64Util.decode(sUseFlag));
				m_lFirstBuy=Long.valueOf(Base64Util.decode(sFirstBuy));
				m_lBuyFlag=Long.valueOf(Base64Util.decode(sEbay));
			}catch(NumberFormatException e){		
			}
		}
		// UseFlag is still 0 when it was not restored, as on a first run or when parsing stopped
		// before it. Then BgMusic, GameSound and ZhengDong are raised to 1, while ShengDian keeps
		// its value: on a first run the four end as 1, 1, 1 and 0.
		if((Assets.m_lUseFlag==0)&&(Assets.m_nBgMusic==0))Assets.m_nBgMusic=1;
		if((Assets.m_lUseFlag==0)&&(Assets.m_nGameSound==0))Assets.m_nGameSound=1;
		if((Assets.m_lUseFlag==0)&&(Assets.m_nZhengDong==0))Assets.m_nZhengDong=1;
		
		// UseFlag becomes 1 and all five settings are written, so they are stored for later
		// launches.
		if(Assets.m_lUseFlag==0){
			Assets.m_lUseFlag=1;
			this.SetPrefs(0);
			this.SetPrefs(1);
			this.SetPrefs(2);
			this.SetPrefs(3);
			this.SetPrefs(4);			
		}
		//---------------------------------------------------------------------------
		inputMultiplexer =new InputMultiplexer();
		Gdx.input.setInputProcessor(inputMultiplexer);
		Screen LoadingScreen1= new LoadingScreen(this);
		
		this.setScreen(LoadingScreen1);
		fps=new FPSLogger();
		
		gameObj=new MJGameObject(this);
	}
	//-----------------------------------------------------------------------------------
	void IniMainScreen2(){ 
		// The flag is cleared before any lookup, so a get that fails partway is not retried on a
		// later call. AssetManager.get throws for an asset that is not loaded yet, so this must
		// run only after loading has finished.
		if(bIniMainScreen2){
			bIniMainScreen2=false;
			Assets.meng = assetManager.get("data/meng.png",Texture.class);
			// Linear filtering smooths these textures when they are scaled to the screen.
			Assets.meng.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			Assets.daxiao = assetManager.get("data/daxiao.jpg",Texture.class);
			Assets.daxiao.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			Assets.hailao = assetManager.get("data/haidilao.png",Texture.class);
			Assets.hailao.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			Assets.gamepic3 = assetManager.get("data/game3.png",Texture.class);
			Assets.gamepic3.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			Assets.gamepic4 = assetManager.get("data/game4.png",Texture.class);
			Assets.gamepic4.setFilter(TextureFilter.Linear, TextureFilter.Linear);
//--------------------------------------------------------------------------------------------	
 	       if(Assets.gLoadSound){
  		      Assets.clockSound = assetManager.get("data/MJSnd/clock.mp3",Sound.class);
  		      Assets.seziSound = assetManager.get("data/MJSnd/sezi.mp3",Sound.class);
  		      Assets.mjComSound[1] = assetManager.get("data/MJSnd/chi.mp3",Sound.class);
  		      Assets.mjComSound[2] = assetManager.get("data/MJSnd/peng.mp3",Sound.class);
  		      Assets.mjComSound[3] = assetManager.get("data/MJSnd/gang.mp3",Sound.class);
  		      Assets.mjComSound[4] = assetManager.get("data/MJSnd/hu1.mp3",Sound.class);
  		      Assets.mjComSound[5] = assetManager.get("data/MJSnd/hu2.mp3",Sound.class);
  		      Assets.mjComSound[6] = assetManager.get("data/MJSnd/start.wav",Sound.class);
  		      Assets.mjComSound[7] = assetManager.get("data/MJSnd/fapai.wav",Sound.class);
  		      Assets.mjComSound[8] = assetManager.get("data/MJSnd/liu.mp3",Sound.class);
  		      Assets.mjComSound[9] = assetManager.get("data/MJSnd/lose.mp3",Sound.class);
  		      Assets.mjComSound[10] = assetManager.get("data/MJSnd/win.mp3",Sound.class);	 
  		      Assets.mjComSound[11] = assetManager.get("data/MJSnd/cmpwin.wav",Sound.class);	
  		      Assets.mjComSound[12] = assetManager.get("data/MJSnd/cmplose.wav",Sound.class);			      
 	       }			
//--------------------------------------------------------------------------------------------			
		}
	}
	void IniMainScreen(){
		if(bIniMainScreen){
			bIniMainScreen=false;
			Assets.lobbydx2 = assetManager.get("data/lobbydx2.png",Texture.class);
			Assets.lobbydx2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		////////////////////////////////////////////////////////////////			
			Assets.gamepic = assetManager.get("data/game.jpg",Texture.class);
			Assets.gamepic.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			Assets.gamepic1 = assetManager.get("data/game1.png",Texture.class);
			Assets.gamepic1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			Assets.gamepic2 = assetManager.get("data/game2.png",Texture.class);
			Assets.gamepic2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			// The background is the 800 by 480 region at the top-left corner of game.jpg.
			Assets.backgroundGame=new TextureRegion(Assets.gamepic, 0, 0, 800, 480);
			// The frame and the three regions below are cut from fixed pixel rectangles (x, y,
			// width, height) of game1.png, so changing that image's layout means changing these
			// numbers.
			mjPaiSuit.SetFrameByRes(Assets.gamepic1,358,739,468,244); 
			//-----------------------------------------------------------------------
			TextureRegion tx1=new TextureRegion(Assets.gamepic1, 961, 333, 55, 89);
			TextureRegion tx2=new TextureRegion(Assets.gamepic1, 920, 437, 18, 18);
			TextureRegion tx3=new TextureRegion(Assets.gamepic1, 803, 447, 36, 50);
			mjCard.SetMengCSTR(tx1,tx2,tx3);
//----------------------------------------------------------------------------------			
		   if(Assets.gLoadSound){
		      Assets.mjComSound[0] = assetManager.get("data/MJSnd/wellcome.mp3",Sound.class);
		   }					
		}
	}	
	//-----------------------------------------------------------------------------------
	@Override
	public void render() {
		// update advances queued asset loading by one step each frame, before super.render() draws
		// the current screen.
		assetManager.update();
		super.render();
	}

	
	@Override
	public void dispose() {
		// Game.dispose only hides the current screen, so the screen is disposed explicitly
		// afterwards; a screen must be set by then.
		super.dispose();
		this.getScreen().dispose();
	}
	//--------------------------------------------------------------------------------------------------
	private void ChangeDirect(int typeId){
		switch(typeId){
		case 0://下
			break;
			//-----------------------------------------------------
		case 1://左
			break;
			//-------------------------------------------------------
		case 2://右
			break;
			//-----------------------------------------------
		case 3://上
			break;
			//-----------------------------------------------
		case 4://180度
			break;
		}
	}
	//----------------------------------------------------------------------------------------
	@Override
	public boolean keyDown(int keycode) {
		// Like the other key, scroll, drag and release callbacks, this returns false, so the event
		// is reported as unhandled.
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
	public boolean touchDown(int x, int y, int pointer, int button) {
		//-----------------------------------------
		float newx=x-nOldx;
		float newy=y-nOldy;
		if((newx>0)&&(newy>0)){
			if(newx>newy) ChangeDirect(4);
			else ChangeDirect(1);
		}else if((newx>0)&&(newy<0)){
			if(newx>(-newy)) ChangeDirect(4);
			else ChangeDirect(2);	
		}else if((newx<0)&&(newy>0)){
			if((-newx)>newy) ChangeDirect(3);
			else ChangeDirect(1);	
		}else{
			if((-newx)>(-newy)) ChangeDirect(3);
			else ChangeDirect(2);	
		}	
		return false;
	}
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}
}
