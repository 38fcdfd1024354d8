/*
 * Actor that loops a sprite-sheet animation, changing frames by elapsed uptime checked on each
 * draw.
 */
package com.dranoto.util;

import android.os.SystemClock;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Vector;

public class MjMoving  extends Actor {
	private Texture bgTexture;
	private Vector<TextureRegion> vRegion = new Vector<TextureRegion>();
	private long nNextTime;
	private int nTotalFrames;	//总得帧数
	private int nCurFrame;		//当前帧数
	private int nStepTime;
	public MjMoving(Texture txr, int x, int y, int nW, int nH, int nXNum, int nYNum, int nDTime)
	{
		this.bgTexture = txr;   
		int i = 0,j = 0;
		// Frames are cut row by row from a grid; a 400x200 region with 4 columns and 2 rows gives
		// eight 100x100 frames, and sizes that don't divide evenly are truncated.
		int nDW = nW/nXNum;
		int nDH = nH/nYNum;
		this.nTotalFrames = nXNum * nYNum;	//总得帧数
		this.nCurFrame = -1;		//当前帧数
		this.nStepTime = nDTime;
		TextureRegion txrFrame;
		for(i = 0; i < nYNum; i++)
		{
			for(j = 0; j < nXNum; j++)
			{
				txrFrame = new TextureRegion(txr, x + j*nDW, y + i*nDH, nDW, nDH);
				vRegion.add(txrFrame);
			}
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) 
	{
		super.draw(batch, parentAlpha);
        // The first draw shows frame 0 and sets the deadline; later draws step at most one frame
        // once uptime reaches it, so a slow draw rate slows the animation.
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

		// After the last frame the animation wraps back to frame 0.
		if(nCurFrame >= nTotalFrames)
			nCurFrame = 0;
		TextureRegion sprite = vRegion.get(nCurFrame);
		if(sprite != null)
		{
			batch.draw(sprite, this.getX(), this.getY(), this.getWidth(), this.getHeight());
		}
	}
}
