/*
 * Shows a wall of face-down cards, four rows of 14, with a dice animation. PaoDice sets the dice
 * values and shows the wall. About 500 ms later, Process starts the dice and vibrates the device
 * once. Animation callbacks are passed on to event, except onTimerEnd.
 */
package com.dranoto.twomajor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class mjDuoCards implements Const,mjAnEvent {
	ngDiceAn anDice=null;
	mjAnEvent event=null;
    TextureRegion txrDuo=null;
   	public  int nCardW=0,nCardH=0,nBaseW=0,nBaseH=0;
	TextureRegionDrawable cardsD=null;//背面牌
    long lDiceStartTime=0;
	public boolean nIsVisable=false;
	SuperJumper gameApp;
	public mjDuoCards(SuperJumper game)
	{
		gameApp=game;
		InitCards();
	}
	public boolean IsVisable()
	{
		return nIsVisable;
	
	}
	 public void Show(boolean bShow)
	 { 
		 nIsVisable=bShow;
	 }
    public void PaoDice(int nDice1,int nDice2)
    {
    	anDice.SetDice(nDice1,nDice2);
    	lDiceStartTime=System.currentTimeMillis() ;
    	nIsVisable=true;
    }
	
	void InitCards()
	{
        anDice=new ngDiceAn();
        anDice.AddFramesSE(0,10,30);
        anDice.AddFramesSE(11,16,80);
        anDice.event=this;
  	    // A fixed 36x50 cut from the shared atlas; its base size drives the spacing in OnDraw.
  	    txrDuo=new TextureRegion(Assets.gamepic1,857,197,36,50);
		nBaseW=txrDuo.getRegionWidth();	
		nBaseH=txrDuo.getRegionHeight();
	    nCardW=(int)(nBaseW*mjCard.dScaleX);
		nCardH=(int)(nBaseH*mjCard.dScaleY);	 
	    cardsD=new TextureRegionDrawable(txrDuo);
		
	}
 
	public void OnDraw(SpriteBatch batcher)
 	{
		if(nIsVisable)
 		{
		for(int i=0;i<14;i++)
		{
			// Each column steps nBaseW-4 base pixels, so neighbours overlap by 4. Each wall is two
			// rows 10 base pixels apart. Example: column 2 starts at 2*32+173 = 237 base pixels,
			// times dScaleX.
			cardsD.draw(batcher,i*(nBaseW-4)*mjCard.dScaleX+173*mjCard.dScaleX,344*mjCard.dScaleY,nCardW,nCardH);
			cardsD.draw(batcher,i*(nBaseW-4)*mjCard.dScaleX+173*mjCard.dScaleX,354*mjCard.dScaleY,nCardW,nCardH);
			cardsD.draw(batcher,i*(nBaseW-4)*mjCard.dScaleX+173*mjCard.dScaleX,116*mjCard.dScaleY,nCardW,nCardH);
			cardsD.draw(batcher,i*(nBaseW-4)*mjCard.dScaleX+173*mjCard.dScaleX,126*mjCard.dScaleY,nCardW,nCardH);
		}
		anDice.OnDraw(batcher);
 		}else return;
 	}
	public void onTouchEvent(int x, int y,int nEven,int nClick)
	{
     
    }
    public void Process(long nCurTime)
    {
    	if(nIsVisable)
    	{
    		// The start time is zeroed, so the dice start only once per PaoDice call.
    		if(lDiceStartTime>0&&System.currentTimeMillis()-lDiceStartTime>500)
    		{
    			lDiceStartTime=0;
    			anDice.Start();
    			gameApp.sjA.DoVibrator();
    		}
    	 anDice.Process(nCurTime);
    	}
    }
	 @Override
	 public void onStart(int nStep, long dwUserData, long dwUserData2) {
		 if(event!=null)event.onStart(nStep,dwUserData,dwUserData2);
		 } 
    @Override
	public void onState(int nStep, long dwUserData, long dwUserData2) {
   	 if(event!=null)event.onState(nStep,dwUserData,dwUserData2); 
	}
    @Override
	public void onAnEnd(int nStep, long dwUserData, long dwUserData2) { 
    	if(event!=null)event.onAnEnd(nStep,dwUserData,dwUserData2); 
    } 
    @Override
	public void onTimerEnd(int nStep, long dwUserData, long dwUserData2) {
   	          
	}
	
}
