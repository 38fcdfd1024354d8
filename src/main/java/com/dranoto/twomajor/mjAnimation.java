/*
 * Plays a timed sprite animation from a sheet of texture regions. SetFrames or AddRegion fill two
 * parallel lists: vRegion holds each region and vPos holds its size. AddFrame, AddFrames and
 * AddFramesSE fill a second pair of parallel lists: vFrame holds region indices in play order and
 * vStepTime holds each entry's duration. Start rewinds and shows the animation. Each Process call
 * moves at most one step forward and reports it through the mjAnEvent. OnDraw draws the region for
 * the current step at nPosX/nPosY.
 */
package com.dranoto.twomajor;

import android.graphics.Rect;
import android.os.SystemClock;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Vector;

public class mjAnimation
{
	SuperJumper game=null;
	mjAnEvent event=null;
	public int nPosX=0;
	public int nPosY=0;  
	public int nWidth=0;
	public int nHeight=0;
	protected Vector<TextureRegion> vRegion=new Vector<TextureRegion>();
	protected Vector<Rect> vPos=new Vector<Rect>();
	protected Vector<Long> vFrame=new Vector<Long>();
	protected Vector<Long> vStepTime=new Vector<Long>();
	public long nStartTime=0;
	public int nCurPosIdx=0;
	public int nTotalTime=0;
	public boolean bLoopPlay=false;
	public boolean bEndVisable=false;
	public long  dwUserData1=0;
	public long  dwUserData2=0;
	
	public boolean bEndPlay=true;
	private long ttStartTime;
	public boolean nIsVisable=false;
	public mjAnimation(SuperJumper game,long lData1,long lData2)
	{		
		this.game=game;
		this.dwUserData1=lData1;
		this.dwUserData2=lData2;
	}
	
	public void SetEvent(mjAnEvent ev)
	{
			this.event=ev;
	}
	
	public void SetFrames(Texture tx,int x ,int y,int nW,int nH,float xScale,float yScale,int nXNum,int nYNum)
	{
		// Integer division splits the sheet into equal cells, for example nW=220 with nXNum=10
		// gives 22-pixel cells, and any remainder is dropped.
		int nDW=nW/nXNum;
		int nDH=nH/nYNum;
		
		int nFrameW=(int)(nDW*mjCard.dScaleX);
		int nFrameH=(int)(nDH*mjCard.dScaleY);
				
		this.nWidth=nFrameW;
		this.nHeight=nFrameH;		
		for(int i=0;i<nYNum;i++)
		{
			for(int j=0;j<nXNum;j++)
			{			
				Rect rcFrame=new Rect(0,0,nFrameW,nFrameH);
				// Regions are added row by row, so a cell's index is i*nXNum+j; with nXNum=4, row
				// 1 column 2 becomes region 6.
				TextureRegion txrFrame=new TextureRegion(tx,x+ j*nDW ,y+i*nDH,nDW,nDH);				
				vPos.add(rcFrame);
				vRegion.add(txrFrame);
			}
		}
	}
	
	public void SetPos(int x,int y)
	{
		this.nPosX=x;
		this.nPosY=y;			
	}
	
	public void SetPos(int x,int y,int nW,int nH)
	{
		this.nPosX=x;
		this.nPosY=y;
		this.nWidth=nW;
		this.nHeight=nH;	
	}
		
	public  boolean IsVisable()
	{		
		return nIsVisable;
	}
	
	public void Show(boolean bShow)
	{
		this.ttStartTime=System.currentTimeMillis();
		this.nIsVisable=bShow;
	}
	
	public void AddRegion(TextureRegion rg)
	{
		this.vRegion.add(rg);
		this.vPos.add(new Rect(0,0,(int)(rg.getRegionWidth()*mjCard.dScaleX),(int)(rg.getRegionHeight()*mjCard.dScaleY)));
	}
	
	/**
	 * Adds nFrameNum consecutive indices, for example (2,3,t) adds 2,3,4; AddFramesSE takes an
	 * inclusive end instead, so (2,4,t) adds the same three.
	 */
	public void AddFrames(long nStarIndex,long nFrameNum,long nTime)
	{
		for(long i=nStarIndex;i< nStarIndex+nFrameNum;i++)
		{
			vFrame.add(i);
			vStepTime.add(nTime);
		}
	}

	public void AddFramesSE(long nStarIndex,long nEndIndex,long nTime)
	{
		for(long i=nStarIndex;i<=nEndIndex;i++)
		{
			vFrame.add(i);
			vStepTime.add(nTime);
		}
	}
	
	public void AddFrame(long nFrame,long nTime)
	{
		vFrame.add(nFrame);
		vStepTime.add(nTime);
	}
		
	public void OnDraw(SpriteBatch batcher)  
	{
		if(nIsVisable)
		{
			// nCurPosIdx indexes the play sequence, and its vFrame value indexes vRegion/vPos, so
			// every stored frame number must be a valid region index.
			Long lFrame=vFrame.get(nCurPosIdx);
			TextureRegion sprite =this.vRegion.get(lFrame.intValue());
			if(sprite!=null)  
			{
				Rect rcP=vPos.get(lFrame.intValue());
				batcher.draw(sprite,nPosX+rcP.left,nPosY+rcP.top,rcP.width(),rcP.height());
			}
        }  
	}
	
	public void Start()
	{
		if(vStepTime.size()>0)
		{
			nCurPosIdx=0;
			// Step timing uses uptimeMillis here, so the nCurTime passed to Process must come from
			// the same clock.
			nStartTime=SystemClock.uptimeMillis();
			bEndPlay=false;
			this.Show(true);
		}
	}
	
	public void Process(long nCurTime)  
	{
	    if(nIsVisable)
	    {
			// An empty sequence has nothing to play, so the animation is simply hidden.
			if(vStepTime.size()<=0)
			{
				nIsVisable=false;
				return;
			}
			if(bEndPlay==true)  return;
			
			long nDeltTime=nCurTime-nStartTime;
			Long nStepTime=vStepTime.get(nCurPosIdx);
			// The comparison is strict: a 100 ms step advances only once more than 100 ms have
			// passed.
			if(nDeltTime> nStepTime)
			{
				nCurPosIdx++;
				if(nCurPosIdx < vStepTime.size())  
				{
					nStartTime=nCurTime;
					if(event!=null)  
					{
						// The reported index is the step that has just finished, not the one now
						// starting.
						event.onState(nCurPosIdx-1, dwUserData1, dwUserData2);
					}
				}
				else
				{
					//结束了
					if(event!=null)  
					{
						event.onAnEnd(nCurPosIdx-1,dwUserData1,dwUserData2);					
					}
		
					if(bLoopPlay==true)  //重新开始
					{
						// Looping rewinds the index and starts the first frame's time again.
						nCurPosIdx=0;
						nStartTime=nCurTime;
					}
					else  //结束动画播放
					{
						this.bEndPlay=true;	
						if(bEndVisable)  //如果显示最后一帧
						{
							// Leaves the last sequence entry on screen after a non-looping run.
							nCurPosIdx= vFrame.size()-1;						
							nIsVisable=true;
						}
						else   //最后一帧不显示
						{
							nCurPosIdx=0;
							nIsVisable=false;
						}
					}
				}
					
			}
	    }
	}


}
