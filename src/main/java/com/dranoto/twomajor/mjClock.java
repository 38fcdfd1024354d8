/*
 * Counts down a visible number of seconds. setCount(tag1,tag2,c) shows it, and Process takes one
 * off each time the second changes. From 5 down a sound plays, and at zero the clock hides and
 * calls onAnEnd with the stored tags.
 */
package com.dranoto.twomajor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Vector;

public class mjClock extends ngRender{

	public ngDigitalEx ngClockNum=null;
	mjAnEvent event=null;
	int nNumDX=0,nNumDY=0;
	long nLeftTime=0,nLastTime=0;
	int mnTag1=0,mnTag2=0;
	public mjClock(SuperJumper gameapp)
	{
		super(gameapp);
		ngClockNum=new ngDigitalEx(gameapp);
		ngClockNum.align=3;
		ngClockNum.setFormat(false,false,false);
		nIsVisable=false;
	}
	public void SetPos(int x,int y)
	{
		nPosX=x;
 		nPosY=y;
 		// The number is placed at its offset, lowered by one frame height.
 		ngClockNum.SetPos(nPosX+nNumDX,nPosY+nNumDY-ngClockNum.nFrameH);
	}
	void SetDXY(int nDx,int nDy)
	{
		nNumDX=(int)(nDx*mjCard.dScaleX);
		// Flips the top-down base y into a y-up offset, like the card corners, so nBaseH must be
		// set first.
		nNumDY=(int)((nBaseH-nDy)*mjCard.dScaleY); 
	}
	void SetNumInfo(int w,int h,int xnum,int ynum,Vector<TextureRegion> vNum)
	{
    	ngClockNum.SetNumInfo(w,h,xnum,ynum,vNum);
    	
    }
	@Override
	public void OnDraw(SpriteBatch batcher)
	{ 
 		if(nIsVisable)
 		{
 		 super.OnDraw(batcher); 
     	 ngClockNum.OnDraw(batcher); 
 		}
 	}
	public void Process(long nCurTime)
    {
    	// nLastTime holds seconds from System.currentTimeMillis and is reset by every setCount. So
    	// nCurTime must be milliseconds on that clock, and each new second gives exactly one
    	// decrement.
    	if(nIsVisable&&nLastTime!=nCurTime/1000)
		{ 
    		nLeftTime--;
    	 	if(nLeftTime<=5)
    		{
    		    if(Assets.m_nGameSound==1&&Assets.clockSound!=null)
    		    	Assets.clockSound.play();
    		}
    	 	if(nLeftTime<=0)
    		{
    	 		setCount(0);
     			nIsVisable=false;
     		    if(event!=null)
    		    {
    		    	event.onAnEnd(0,mnTag1,mnTag2);
    		    }
    		}
		    else setCount(nLeftTime);
		}
    }
    public void SetEvent(mjAnEvent ev)
    {
    	event=ev;
    }
    public void hideClock()
    {
    	nIsVisable=false;
    	setCount(0);
    }
    public void setCount(int nTag1,int nTag2,long c)
    {
    	mnTag1=nTag1;
    	mnTag2=nTag2;
    	nLeftTime=c;
    	nLastTime=System.currentTimeMillis()/1000;
    	setCount(c);
    	nIsVisable=true;
    }
    /**
     * Refreshes the number and the second stamp, but leaves visibility and tags alone.
     */
    void setCount(long c)
    {
    	nLeftTime=c;
    	nLastTime=System.currentTimeMillis()/1000;
    	ngClockNum.SetPos(nPosX+nNumDX,nPosY+nNumDY-ngClockNum.nFrameH);
    	ngClockNum.setNum(c);
    }

    
}
