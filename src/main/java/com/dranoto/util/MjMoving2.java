/*
 * Actor for a one-shot or looping sprite animation, with an optional background layer drawn under
 * the foreground frame of the same index. Callers set the foreground with SetFRegion, optionally
 * the background with SetBRegion, then call Start. draw advances frames by uptime and hides the
 * actor after the last frame unless nLoopFlag is 1.
 */
package com.dranoto.util;

import android.os.SystemClock;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dranoto.twomajor.mjCard;

import java.util.Vector;

public class MjMoving2  extends Actor {
	private Texture bgTexture = null;
	private Texture fgTexture = null;
	private Vector<TextureRegion> vRegion = new Vector<TextureRegion>();
	private Vector<TextureRegion> vBgRegion = new Vector<TextureRegion>();
	public int nLoopFlag = 0;	//1表示循环播放，否则播放一遍结束
	private int nTotalFrames = 0;	//总得帧数
	private int nCurFrame = -1;		//当前帧数
	private int nStepTime = 0;
	private long nNextTime = 0;
	
	public MjMoving2()
	{
		setVisible(false);
	}
	public void SetBRegion(Texture txr, int x, int y, int nW, int nH, int nXNum, int nYNum)
	{
		// The background grid must hold exactly the foreground's frame count, so SetFRegion must
		// run first; before it the count is 0 and any grid is ignored silently.
		if(nTotalFrames != (nXNum * nYNum))
			return;
		this.bgTexture = txr;   
		int i = 0,j = 0;
		int nDW = nW/nXNum;
		int nDH = nH/nYNum;
		TextureRegion txrFrame;
		for(i = 0; i < nYNum; i++)
		{
			for(j = 0; j < nXNum; j++)
			{
				txrFrame = new TextureRegion(txr, x + j*nDW, y + i*nDH, nDW, nDH);
				vBgRegion.add(txrFrame);
			}
		}
	}
	public void SetFRegion(Texture txr, int x, int y, int nW, int nH, int nXNum, int nYNum, int nDTime)
	{
		this.fgTexture = txr;   
		int i = 0,j = 0;
		int nDW = nW/nXNum;
		int nDH = nH/nYNum;
		this.nTotalFrames = nXNum * nYNum;	//总得帧数
		this.nCurFrame = -1;		//当前帧数
		this.nStepTime = nDTime;
		TextureRegion txrFrame;
		//乘以缩放系数
		this.setWidth(nDW*mjCard.dScaleX);
		this.setHeight(nDH*mjCard.dScaleY);
		for(i = 0; i < nYNum; i++)
		{
			for(j = 0; j < nXNum; j++)
			{
				txrFrame = new TextureRegion(txr, x + j*nDW, y + i*nDH, nDW, nDH);
				vRegion.add(txrFrame);
			}
		}
	}
	public void Start()
	{
        // Resetting to -1 makes the next draw restart at frame 0 with a fresh deadline.
        nCurFrame = -1;
        setVisible(true);
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) 
	{
		if(!this.isVisible())
		{
			return;
		}

        if(nCurFrame == -1)
        {
        	nNextTime = SystemClock.uptimeMillis() + nStepTime;
        	nCurFrame++;
        }
        else if(SystemClock.uptimeMillis() - nNextTime >= 0)
        {
        	nCurFrame++;
        	nNextTime = SystemClock.uptimeMillis() + nStepTime;
        }

		// In one-shot mode the actor hides itself instead of drawing and stays hidden until Start
		// is called again.
		if(nCurFrame >= nTotalFrames)
		{
			if(nLoopFlag != 1)
			{
				this.setVisible(false);
				return;
			}
			nCurFrame = 0;
		}
		if(bgTexture != null)
		{
			TextureRegion sprite = vBgRegion.get(nCurFrame);
			if(sprite != null)
			{
				batch.draw(sprite, this.getX(), this.getY(), this.getWidth(), this.getHeight());
			}
		}
		if(fgTexture != null)
		{
			TextureRegion sprite = vRegion.get(nCurFrame);
			if(sprite != null)
			{
				batch.draw(sprite, this.getX(), this.getY(), this.getWidth(), this.getHeight());
			}
		}
		
	}  
}
