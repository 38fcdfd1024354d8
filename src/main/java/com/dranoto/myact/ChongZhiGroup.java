/*
 * Builds a recharge panel on its first draw, because draw calls init while settingFont is still
 * null. init detaches loseStage's input and lays out four offer bars, price tags, icons, labels
 * and invisible hit areas. Clicking an offer area stores its index, 0 to 3, in game.m_nSelPayIdx
 * and opens an alert showing the matching tip string. The close area removes and disposes the
 * group, which gives loseStage its input back, then clears chongzhiLayer on the current main menu
 * or lobby screen. SetJiFen refreshes the points label and needs init to have run, since that
 * label is created there.
 */
package com.dranoto.myact;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.dranoto.twomajor.Assets;
import com.dranoto.twomajor.LobbyScreen;
import com.dranoto.twomajor.MainMenuScreen;
import com.dranoto.twomajor.MjApplication;
import com.dranoto.twomajor.SuperJumper;
import com.dranoto.twomajor.mjCard;

public class ChongZhiGroup extends Group implements Disposable {
	SuperJumper game;
	Preferences prefs;
	/**
	 * Stage whose input is suspended while the panel is open; dispose nulls it so its input is
	 * added back at most once.
	 */
	Stage loseStage;
	MjApplication mjApp;
	BitmapFont settingFont;
	
	/**
	 * Indexed by offer 0–3 in the click handler. Each total equals the base plus the bonus shown
	 * on the labels: 32000 + 16000 = 48000.
	 */
	static public String sTipString1 = "通过短信方式付费8元即可获得48000积分";
	static public String sTipString2 = "通过短信方式付费6元即可获得24000积分";
	static public String sTipString3 = "通过短信方式付费4元即可获得11000积分";
	static public String sTipString4 = "通过短信方式付费2元即可获得5000积分";
	
	Label lbJiFen;// 显示金币
	public ChongZhiGroup(SuperJumper game,Stage lose) {
		this.game = game;
		loseStage = lose;
		mjApp = game.mjApp;		
	}
	
	private void init(){
		// Runs during the first draw, so loseStage keeps receiving input until the panel is
		// actually drawn.
		game.RemoveInputProcessor(loseStage);
		prefs = game.prefs;
		
		TextureRegion txrHead = new TextureRegion(Assets.lobbydx2, 0, 645, 776, 371);    //第一张图
		TextureRegionDrawable trdHead = new TextureRegionDrawable(txrHead);
		Image img = new Image(trdHead);
		img.setScale(mjCard.dScaleX,mjCard.dScaleY);
		img.setX(12*mjCard.dScaleX);
		img.setY(48*mjCard.dScaleY);
		
		Image[] imgBar = new Image[4];       //第二张图
		
		//4个充值条的位置
		int[] nPosXY = new int[8];
		nPosXY[0] = 25;
		nPosXY[1] = 286;
		nPosXY[2] = 412;
		nPosXY[3] = 286;
		nPosXY[4] = 25;
		nPosXY[5] = 401;
		nPosXY[6] = 412;
		nPosXY[7] = 401;
		
		TextureRegion txrBar = new TextureRegion(Assets.lobbydx2, 492, 550, 366, 91);
		TextureRegionDrawable trdBar = new TextureRegionDrawable(txrBar);
		for(int i = 0;i < 4;i++){
			imgBar[i] = new Image(trdBar);
			imgBar[i].setScale(mjCard.dScaleX,mjCard.dScaleY);
			imgBar[i].setX(nPosXY[i*2]*mjCard.dScaleX);
			imgBar[i].setY((480-nPosXY[i*2+1])*mjCard.dScaleY);
		}
		
		TextureRegion txrChao = new TextureRegion(Assets.lobbydx, 818, 284, 53, 53);
		TextureRegionDrawable trdChao = new TextureRegionDrawable(txrChao);
		Image imgChao = new Image(trdChao);
		imgChao.setScale(mjCard.dScaleX,mjCard.dScaleY);
		imgChao.setX(24*mjCard.dScaleX);
		imgChao.setY(254*mjCard.dScaleY);
		
		
		
		TextureRegion txrTuijian = new TextureRegion(Assets.lobbydx, 890, 284, 53, 53);
		TextureRegionDrawable trdTuijian = new TextureRegionDrawable(txrTuijian);
		Image imgTuijian  = new Image(trdTuijian);
		imgTuijian .setScale(mjCard.dScaleX,mjCard.dScaleY);
		imgTuijian .setX(410*mjCard.dScaleX);
		imgTuijian .setY(254*mjCard.dScaleY);
		
		TextureRegion txrCoin1 = new TextureRegion(Assets.lobbydx, 899, 420, 57, 34);
		TextureRegionDrawable trdCoin1 = new TextureRegionDrawable(txrCoin1);
		Image imgCoin1  = new Image(trdCoin1);
		imgCoin1 .setScale(mjCard.dScaleX,mjCard.dScaleY);
		imgCoin1 .setX(32*mjCard.dScaleX);
		imgCoin1 .setY(220*mjCard.dScaleY);
		
		TextureRegion txrCoin2 = new TextureRegion(Assets.lobbydx, 838, 420, 58, 34);
		TextureRegionDrawable trdCoin2 = new TextureRegionDrawable(txrCoin2);
		Image imgCoin2  = new Image(trdCoin2);
		imgCoin2 .setScale(mjCard.dScaleX,mjCard.dScaleY);
		imgCoin2.setX(418*mjCard.dScaleX);
		imgCoin2.setY(220*mjCard.dScaleY);
		
		TextureRegion txrCoin3 = new TextureRegion(Assets.lobbydx, 899, 366, 58, 33);
		TextureRegionDrawable trdCoin3 = new TextureRegionDrawable(txrCoin3);
		Image imgCoin3  = new Image(trdCoin3);
		imgCoin3 .setScale(mjCard.dScaleX,mjCard.dScaleY);
		imgCoin3 .setX(32*mjCard.dScaleX);
		imgCoin3 .setY(106*mjCard.dScaleY);
		
		TextureRegion txrCoin4 = new TextureRegion(Assets.lobbydx, 838, 366, 34, 33);
		TextureRegionDrawable trdCoin4 = new TextureRegionDrawable(txrCoin4);
		Image imgCoin4  = new Image(trdCoin4);
		imgCoin4 .setScale(mjCard.dScaleX,mjCard.dScaleY);
		imgCoin4.setX(430*mjCard.dScaleX);
		imgCoin4.setY(106*mjCard.dScaleY);
		
		// 关闭按钮
		TextureRegionDrawable txrClose1 = new TextureRegionDrawable(new TextureRegion(Assets.lobbydx, 927, 545,29, 26));
		TextureRegionDrawable txrClose2 = new TextureRegionDrawable(new TextureRegion(Assets.lobbydx, 956, 545,29, 26));
		Button btnClose = new Button(txrClose1, txrClose2, null);
		// Used only to feed setBounds on the close button.
		final Rectangle RecClose = new Rectangle();
		RecClose.set(725*mjCard.dScaleX,376*mjCard.dScaleY,29*mjCard.dScaleX,26*mjCard.dScaleY);
		btnClose.setBounds(RecClose.x, RecClose.y, RecClose.width, RecClose.height);

		// A 68 by 68 hit area around the 29 by 26 close button. It is added after the button, so
		// it sits above it and receives the touches.
		Group gClose = new Group();
		gClose.setBounds(715*mjCard.dScaleX,347*mjCard.dScaleY,68*mjCard.dScaleX,68*mjCard.dScaleY);
		gClose.addListener(new EventListener() {
			@Override
			public boolean handle(Event event) {
				// Removing before dispose takes the panel off the stage, and dispose then hands
				// input back to loseStage.
				remove();
				dispose();

				Screen screen = game.getScreen();
				// Screens are told apart by a substring of the class name before the cast;
				// clearing chongzhiLayer drops the screen's reference to this group.
				String strScreen = screen.getClass().getName();
				boolean bFind = strScreen.contains("MainMenuScreen");
				if(bFind){
					MainMenuScreen mscreen = (MainMenuScreen)screen;
					mscreen.chongzhiLayer = null;
				}
				if(strScreen.contains("LobbyScreen")){
					LobbyScreen mscreen = (LobbyScreen)screen;
					mscreen.chongzhiLayer = null;
				}

				return false;
			}
		});

		// Setting settingFont marks the build as done for draw's null check.
		settingFont = Assets.tipFont;
		
		// 选择标签        第三张图
		TextureRegion txrDraw = new TextureRegion(Assets.lobbydx, 801, 225, 111, 45);
		TextureRegion txrDrawD = new TextureRegion(Assets.lobbydx, 912, 225, 111, 45);
		TextureRegionDrawable cDraw = new TextureRegionDrawable(txrDraw);
		TextureRegionDrawable cdDraw = new TextureRegionDrawable(txrDrawD);
		Button chooses[] = new Button[4];

		Group csGroup[] = new Group[4];//4个按钮区间
		
		// Price-tag positions, in the same order and with the same 480 - y flip as nPosXY.
		int[] POSXY = new int[8];
		POSXY[0] = 271; //标志的位置
		POSXY[1] = 263;
		POSXY[2] = 657;
		POSXY[3] = 263;
		POSXY[4] = 271;
		POSXY[5] = 378;
		POSXY[6] = 657;
		POSXY[7] = 378;
		
		for(int i = 0;i < 4;i++){
			chooses[i] = new Button(cDraw,cdDraw,null);
			chooses[i].setBounds(POSXY[i*2]*mjCard.dScaleX,(480-POSXY[i*2+1])*mjCard.dScaleY,111f*mjCard.dScaleX,45f*mjCard.dScaleY);
			
			//每个按钮区域
			csGroup[i] = new Group();
			csGroup[i].setBounds(nPosXY[i*2]*mjCard.dScaleX,(480-nPosXY[i*2+1])*mjCard.dScaleY,366.0f*mjCard.dScaleX,91.0f*mjCard.dScaleY);
			// The tag carries i into the listener, because an anonymous class cannot capture the
			// non-final loop variable.
			csGroup[i].addListener(new ClickListenerEx(i) {   //点击后弹出提示
				@Override
				public void clicked(InputEvent event, float x,
						float y) {
					// The index is stored before the dialog opens; tag 2, for example, selects
					// sTipString3 (4 yuan, 11000 points).
					mjApp.game.m_nSelPayIdx = m_nTag;
					String[] sTip = {sTipString1,sTipString2,sTipString3,sTipString4};
					mjApp.game.showDialog(JackAndroidDialog.AlertType.DIALOG_ALERT,sTip[m_nTag]);
					super.clicked(event, x, y);
				}
			});
		}
		// Each colour byte is divided by 255, so 0x84 gives about 0.52.
		Color clr = new Color((float)0x84/0xff,(float)0x3f/0xff,(float)0x0/0xff,1);
		Label.LabelStyle style =  new Label.LabelStyle(settingFont, clr);
		Label cz8 = new Label("￥8",style);
		cz8.setPosition(279*mjCard.dScaleX,225*mjCard.dScaleY);
		Label cz6 = new Label("￥6",style);
		cz6.setPosition(666*mjCard.dScaleX,225*mjCard.dScaleY);
		Label cz4 = new Label("￥4",style);
		cz4.setPosition(279*mjCard.dScaleX,110*mjCard.dScaleY);
		Label cz2 = new Label("￥2",style);
		cz2.setPosition(666*mjCard.dScaleX,110*mjCard.dScaleY);
		
		Color clr2 = new Color(0xfe/255.0f,0xff/255.0f,0,1);
		Label.LabelStyle style2 =  new Label.LabelStyle(settingFont,clr2 );
		// Shows the points as they were at build time; SetJiFen updates them later.
		String strJiFen = String.valueOf(game.m_lPlayerMoney);
		lbJiFen = new Label(strJiFen, style2);
		lbJiFen.setPosition(420*mjCard.dScaleX,318*mjCard.dScaleY);  //当前积分
		// 32000 here plus the 16000 bonus below gives the 48000 in sTipString1.
		Label cz82 = new Label("8元充32000积分",style2);
		cz82.setPosition(94*mjCard.dScaleX,245*mjCard.dScaleY);
		Label cz62 = new Label("6元充18000积分",style2);
		cz62.setPosition(482*mjCard.dScaleX,245*mjCard.dScaleY);
		Label cz42 = new Label("4元充8000积分",style2);
		cz42.setPosition(94*mjCard.dScaleX,130*mjCard.dScaleY);
		Label cz22 = new Label("2元充4000积分",style2);
		cz22.setPosition(482*mjCard.dScaleX,130*mjCard.dScaleY);
		
		Color clr3 = new Color(0,1,1,1);
		Label.LabelStyle style3 =  new Label.LabelStyle(settingFont, clr3);
		Label cz83 = new Label("加送16000积分",style3);
		cz83.setPosition(94*mjCard.dScaleX,208*mjCard.dScaleY);
		Label cz63 = new Label("加送6000积分",style3);
		cz63.setPosition(482*mjCard.dScaleX,208*mjCard.dScaleY);
		Label cz43 = new Label("加送3000积分",style3);
		cz43.setPosition(94*mjCard.dScaleX,93*mjCard.dScaleY);
		Label cz23 = new Label("加送1000积分",style3);
		cz23.setPosition(482*mjCard.dScaleX,93*mjCard.dScaleY);
		
		// The order of addActor calls sets the draw order, back to front. The hit groups go last
		// so they lie on top and take clicks anywhere on a bar.
		addActor(img); //底层
		for(int i = 0;i < 4;i++){
			addActor(imgBar[i]);
			addActor(chooses[i]);
		}
		addActor(imgChao); //标志
		addActor(imgTuijian);
		addActor(imgCoin1);  //图标
		addActor(imgCoin2);
		addActor(imgCoin3);
		addActor(imgCoin4);
		addActor(lbJiFen); //金额


		addActor(cz8);   //标志上面的文字
		addActor(cz6);
		addActor(cz4);
		addActor(cz2);

		addActor(cz82);   //标志下面的文字
		addActor(cz62);
		addActor(cz42);
		addActor(cz22);

		addActor(cz83);   
		addActor(cz63);
		addActor(cz43);
		addActor(cz23);

		addActor(btnClose);   //关闭按钮
		addActor(gClose); 
	
		for(int i = 0;i < 4;i++){
			addActor(csGroup[i]);
		}
		
	}
	
	
	// 按当前玩家积分刷新显示，参数未使用
	public void SetJiFen( long nValue){
		// Reads game.m_lPlayerMoney directly, and lbJiFen is null until the first draw has run
		// init.
		String strJiFen = String.valueOf(game.m_lPlayerMoney);
		lbJiFen.setText(strJiFen);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// 首次绘制时才构建界面
		if( settingFont==null){
			init();
		}
		super.draw(batch, parentAlpha);
	}

	@Override
	public void dispose() {
		// The null check makes a second dispose do nothing instead of adding the input processor
		// again.
		if(loseStage != null){
			game.AddInputProcessor(loseStage);
			loseStage = null;
		}
	}

}
