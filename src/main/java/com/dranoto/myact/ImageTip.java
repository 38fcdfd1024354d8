/*
 * Draws a tip line horizontally centred on the screen: a label framed by a left cap, a stretched
 * middle and a right cap, all taken from Assets.gamepic1. Y values are kept in a 480-high design
 * space measured from the top, flipped to libGDX's bottom-up axis and scaled by mjCard factors.
 * SetTip re-centres the frame on the text width, and SetTipPosY moves every part vertically. Once
 * a timer is enabled, draw advances it, and onTimerEnd hides the actor and passes nTag1/nTag2 on
 * to anEvent.
 */
package com.dranoto.myact;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dranoto.twomajor.Assets;
import com.dranoto.twomajor.SuperJumper;
import com.dranoto.twomajor.mjAnEvent;
import com.dranoto.twomajor.mjCard;
import com.dranoto.twomajor.mjTimer;

public class ImageTip  extends Actor implements mjAnEvent{

	//提示
	Image[] imgTip = new Image[3];
	Label lblTip;
	String strTip = "";//提示
	/**
	 * Already scaled to screen pixels; the default is 265 design units.
	 */
	float fTipPosX = 0;
	/**
	 * Design units from the top, not scaled here; the images sit 25 units lower than the label.
	 */
	float fTipPosY = 400;
	public BitmapFont settingFont;
	mjTimer timer;
	/**
	 * Gates timer processing in draw; SetTip(…, false) stops the countdown.
	 */
	boolean bUserTimer = false;
	/**
	 * Notified when the timer ends; null skips the notification.
	 */
	public mjAnEvent anEvent = null;
	public int nTag1 = 0, nTag2 = 0;
	
	boolean bInited;
	SuperJumper game;

	/**
	 * Calls init right away, so lblTip and the images exist before SetTipPosY, which uses them
	 * without a null check.
	 */
	public ImageTip(SuperJumper game) {
		this.game = game;
		fTipPosX = 265 * mjCard.dScaleX;
		fTipPosY = 400;
		bInited = false;
		init();
	}
	
	//设置提示文字
	public void SetTip(String sTip,boolean bTimer){
		bUserTimer = bTimer;
		strTip = sTip;
		if(lblTip != null){
			BitmapFont.TextBounds tbBound = settingFont.getBounds(sTip);
			// Centres the text: on an 800-pixel screen with 200-pixel text, xTemp = 300. The left
			// cap sits 28*dScaleX before it, the middle stretches from 300 to 500, and the right
			// cap starts at 500.
			float xTemp = (Gdx.graphics.getWidth() - tbBound.width) / 2;
			lblTip.setX(xTemp);
			imgTip[0].setX(xTemp - 28 * mjCard.dScaleX);
			imgTip[1].setBounds(xTemp, (480 - (fTipPosY + 25)) * mjCard.dScaleY, tbBound.width, 44 * mjCard.dScaleY);
			imgTip[2].setX(tbBound.width + xTemp);
			lblTip.setText(sTip);
		}
	}
	
	//设置文字显示开始坐标
	public void SetTipPosX(int nTX){
		fTipPosX = nTX * mjCard.dScaleX;
	}
	//设置文字显示开始坐标
	public void SetTipPosY(int nTY){
		fTipPosY = nTY;
		// Flips y, e.g. fTipPosY 400 gives 480 - 400 = 80 design units for the label and 480 - 425
		// = 55 for the images, each times dScaleY.
		lblTip.setPosition(fTipPosX, (480 - fTipPosY) * mjCard.dScaleY);
		imgTip[0].setY((480 - (fTipPosY + 25)) * mjCard.dScaleY);
		imgTip[1].setY((480 - (fTipPosY + 25)) * mjCard.dScaleY);
		imgTip[2].setY((480 - (fTipPosY + 25)) * mjCard.dScaleY);
	}
	//启动提示计时器
	public void EnableTimer(int nCount){
		bUserTimer = true;
		setVisible(true);
		timer.setCount(3000, 3000, nCount);
	}
	
	private void init(){
		bInited = true;
		timer = new mjTimer();
		timer.SetEvent(this);
		settingFont = Assets.tipFont;
		Color clr = new Color(1, 1, 1, 1);
		Label.LabelStyle style = new Label.LabelStyle(settingFont, clr);
		lblTip = new Label(strTip,style);
		lblTip.setPosition(fTipPosX, (480 - fTipPosY) * mjCard.dScaleY);
		
		lblTip.setText(strTip);
		TextureRegion txr1 = new TextureRegion(Assets.gamepic1, 851, 606, 28, 44);
		TextureRegionDrawable trd1 = new TextureRegionDrawable(txr1);
		imgTip[0] = new Image(trd1);
		imgTip[0].setScale(mjCard.dScaleX, mjCard.dScaleY);
		imgTip[0].setX(241 * mjCard.dScaleX);
		imgTip[0].setY((480 - (fTipPosY + 25)) * mjCard.dScaleY);
		
		TextureRegion txr2 = new TextureRegion(Assets.gamepic1, 879, 606, 28, 44);
		TextureRegionDrawable trd2 = new TextureRegionDrawable(txr2);
		imgTip[1] = new Image(trd2);
		// Only the middle piece is stretched through setBounds; the caps keep their 28x44 region
		// and are scaled instead.
		imgTip[1].setBounds(269 * mjCard.dScaleX, (480 - (fTipPosY + 25)) * mjCard.dScaleY, 254 * mjCard.dScaleX, 44 * mjCard.dScaleY);
		
		TextureRegion txr3 = new TextureRegion(Assets.gamepic1, 907, 606, 28, 44);
		TextureRegionDrawable trd3 = new TextureRegionDrawable(txr3);
		imgTip[2] = new Image(trd3);
		imgTip[2].setScale(mjCard.dScaleX, mjCard.dScaleY);
		imgTip[2].setX(523 * mjCard.dScaleX);
		imgTip[2].setY((480 - (fTipPosY + 25)) * mjCard.dScaleY);
		
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(!bInited) init();
		// The timer only advances while this actor is being drawn.
		if(bUserTimer) timer.Process(System.currentTimeMillis());
		super.draw(batch, parentAlpha);
		imgTip[0].draw(batch, parentAlpha);
		imgTip[1].draw(batch, parentAlpha);
		imgTip[2].draw(batch, parentAlpha);
		lblTip.draw(batch, parentAlpha);
	}
	
	/**
	 * Stores the values that onTimerEnd forwards as the listener's user data.
	 */
	public void SetAnEvent(int nData1,int nData2){
		nTag1 = nData1;
		nTag2 = nData2;
	}
	@Override
	public void onStart(int nStep, long dwUserData, long dwUserData2) {
		
	}
	@Override
	public void onState(int nStep, long dwUserData, long dwUserData2) {
		
	}
	@Override
	public void onAnEnd(int nStep, long dwUserData, long dwUserData2) {
		
	}
	@Override
	public void onTimerEnd(int nStep, long dwUserData, long dwUserData2) {
		// Hides the tip and forwards with step 0 and the stored tags.
		if(dwUserData == 3000 && dwUserData2 == 3000){
			setVisible(false);
			if(anEvent != null) anEvent.onTimerEnd(0, nTag1, nTag2);
		}
	}
	
}
