/*
 * Draws a single texture region at a scaled screen position, and can be turned on or off.
 * InitRegion must run before SetZuoBiao or setPosition, because those read nBaseH. Until
 * InitRegion runs, OnDraw draws nothing.
 */
package com.dranoto.twomajor;

import android.graphics.Rect;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ngRender
{
	

	SuperJumper game = null;
	TextureRegion txrRender = null;
	public int nBaseW = 0,nBaseH = 0;
	int nFrameW = 0,nFrameH = 0;
	public int nPosX = 0,nPosY = 0;
	public boolean nIsVisable = true;
	
	public ngRender(SuperJumper g)
	{
		game = g;
	}
	
	public void Show(boolean bShow)
	{
		nIsVisable = bShow;
	}
	
	public void setVisible(boolean bShow)
	{
		nIsVisable = bShow;
	}
	
	void SetZuoBiao(int x, int y)
	{
			// Converts a point measured from the top of a 480-high layout into a bottom-origin
			// position. For example, y=100 with nBaseH=60 gives 320 before scaling.
			nPosX = (int)(x*mjCard.dScaleX);
			nPosY = (int)( (480 -y - nBaseH)*mjCard.dScaleY);
	}
	
	void setPosition(int x, int y)
	{
			nPosX = (int)(x*mjCard.dScaleX);
			nPosY = (int)( (480 -y - nBaseH)*mjCard.dScaleY);
	}
	
	void InitRegion( Texture tr, int x, int y, int nW, int nH)
	{
		nBaseW = nW;
		nBaseH = nH;
  		nFrameW = (int)(nBaseW*mjCard.dScaleX);
        nFrameH = (int)(nBaseH*mjCard.dScaleY);
 		txrRender = new TextureRegion(tr,x,y,nW,nH);
	}
	
	public void OnDraw(SpriteBatch batcher)
	{
		// The null check keeps OnDraw harmless when it is called before InitRegion.
		if(nIsVisable && txrRender != null)
		{
			Rect rcDst = new Rect(nPosX,nPosY,nPosX + nFrameW, nPosY + nFrameH);
			batcher.draw(txrRender,  rcDst.left, rcDst.top,
					rcDst.width(), rcDst.height());
		}
	}
}
