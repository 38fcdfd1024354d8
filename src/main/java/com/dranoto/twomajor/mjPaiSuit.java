/*
 * Draws the face symbol of a mahjong tile from a sprite sheet region that is cut into a grid of 9
 * columns by 4 rows. SetFrameByRes must run first, because it sets the shared static region and
 * the cell size that every lookup and draw reads. A tile index goes through GetPaiSuit and
 * GetPaiNum to get a suit and a face value. GetPaiSuitRect turns these into a cell rectangle
 * relative to the region, and OnDraw shifts that rectangle into texture texels and emits one
 * textured quad into the SpriteBatch.
 */
package com.dranoto.twomajor;

import android.graphics.Rect;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dranoto.util.MJBasicAlg;

public class mjPaiSuit implements Const
{
	static public TextureRegion txrPaiSuit = null;
	static public int nSuitW = 0;
	static public int nSuitH = 0;
	public mjPaiSuit()
	{
		
	}
	public static void SetFrameByRes(Texture txBase,int x, int y, int nW, int nH)
	{
			txrPaiSuit= new TextureRegion(txBase,x,y,nW,nH);
			// Cell size uses integer division, so a 450×200 region gives 50×50 cells, and any
			// remainder pixels on the right or bottom edge are never sampled.
			nSuitW = txrPaiSuit.getRegionWidth()/9;
			nSuitH = txrPaiSuit.getRegionHeight()/4;	
	}
	public static TextureRegion GetSuit()
	{
		return txrPaiSuit;
	}

	
	/**
	 * Converts a tile index to its 1..9 face value by subtracting the suit's base of 0, 9 or 18;
	 * for example, index 12 with suit PS_TIAO gives 3. Any other suit gives 0.
	 */
	public static int GetPaiNum(int nSuit,int nPai)
	{
		int nNum=0;
		if(nSuit==PS_WAN)
			nNum = nPai;
		else if(nSuit==PS_TIAO)
			nNum = nPai-9;
		else if(nSuit==PS_TONG)
			nNum = nPai-18;

		return nNum;
	}
	

	// 1..3: numbered suits, 4..6: dragons, 7..10: winds
	public static int GetPaiSuit(int nPai)
	{
		// Indices 28..34 map one to one to east, south, west, north, zhong, fa and bai. Anything
		// else falls through and returns 0, which matches no case in GetPaiSuitRect.
		int nSuit = 0;
		if (MJBasicAlg.IsWan(nPai))
			nSuit = PS_WAN;
		else if (MJBasicAlg.IsSuo(nPai))
			nSuit = PS_TIAO;
		else if (MJBasicAlg.IsTong(nPai))
			nSuit = PS_TONG;
		else if (nPai == 28)
			nSuit = PS_EAST;
		else if (nPai == 29)
			nSuit = PS_SOUTH;
		else if (nPai == 30)
			nSuit = PS_WEST;
		else if (nPai == 31)
			nSuit = PS_NORTH;
		else if (nPai == 32)
			nSuit = PS_ZHONG;
		else if (nPai == 33)
			nSuit = PS_FA;
		else if (nPai == 34)
			nSuit = PS_BAI;
		return nSuit;
	}
	public static Rect GetPaiSuitRect(int nPai)
	{
		// Stays a zero-size rectangle at the origin when the suit is unknown or the face value is
		// outside 1..9.
		Rect rcPai = new Rect();
		rcPai.set(0, 0, 0, 0);
		int nSuit = GetPaiSuit(nPai);
		int nNum = GetPaiNum(nSuit, nPai);
		switch(nSuit)
		{
		// Rows are fixed by suit: honours sit in row 0, wan in row 1, tong in row 2 and tiao in
		// row 3, with face value n in column n-1. For example, tiao face 3 gives left = 2*nSuitW
		// and top = 3*nSuitH.
		case PS_WAN:	
			if(nNum>0&&nNum<10)
			{
				 rcPai.left  = (nNum-1)*nSuitW;
				 rcPai.top   = nSuitH*1;
				 rcPai.right = rcPai.left + nSuitW;
				 rcPai.bottom = rcPai.top + nSuitH;
			}
			break;
		case PS_TIAO:
			if(nNum>0&&nNum<10)
			{
				 rcPai.left  = (nNum-1)*nSuitW;
				 rcPai.top   = nSuitH*3;
				 rcPai.right = rcPai.left + nSuitW;
				 rcPai.bottom = rcPai.top + nSuitH;
			}
			break;
		case PS_TONG:
			if(nNum>0&&nNum<10)
			{
				 rcPai.left  = (nNum-1)*nSuitW;
				 rcPai.top   = nSuitH*2;
				 rcPai.right = rcPai.left + nSuitW;
				 rcPai.bottom = rcPai.top + nSuitH;
			}
			break;
		// Honour columns in row 0 run zhong 0, fa 1 and bai 2, then east through north in columns
		// 3..6.
		case PS_ZHONG:
			rcPai.left  = nSuitW*0;
			rcPai.top   = nSuitH*0;
			rcPai.right = rcPai.left + nSuitW;
			rcPai.bottom = rcPai.top + nSuitH;
			break;
		case PS_BAI:
			rcPai.left  = nSuitW*2;
			rcPai.top   = nSuitH*0;
			rcPai.right = rcPai.left + nSuitW;
			rcPai.bottom = rcPai.top + nSuitH;
			break;
		case PS_FA:
			rcPai.left  = nSuitW*1;
			rcPai.top   = nSuitH*0;
			rcPai.right = rcPai.left + nSuitW;
			rcPai.bottom = rcPai.top + nSuitH;
			break;
		case PS_EAST:
			rcPai.left  = nSuitW*3;
			rcPai.top   = nSuitH*0;
			rcPai.right = rcPai.left + nSuitW;
			rcPai.bottom = rcPai.top + nSuitH;
			break;
		case PS_SOUTH:
			rcPai.left  = nSuitW*4;
			rcPai.top   = nSuitH*0;
			rcPai.right = rcPai.left + nSuitW;
			rcPai.bottom = rcPai.top + nSuitH;
			break;	
		case PS_WEST:
			rcPai.left  = nSuitW*5;
			rcPai.top   = nSuitH*0;
			rcPai.right = rcPai.left + nSuitW;
			rcPai.bottom = rcPai.top + nSuitH;
			break;	
		case PS_NORTH:
			rcPai.left  = nSuitW*6;
			rcPai.top   = nSuitH*0;
			rcPai.right = rcPai.left + nSuitW;
			rcPai.bottom = rcPai.top + nSuitH;
			break;	
		}
		return rcPai;
	}

	
	public static void OnDraw(SpriteBatch batcher,Rect src, Rect dst)
	{
		if(txrPaiSuit!=null)
		{
			  // Dividing texel positions by the full texture size yields normalized UVs, so src
			  // must already be in whole-texture texels, not region-relative ones.
			  float invTexWidth  = 1.0f / txrPaiSuit.getTexture().getWidth();
			  float invTexHeight = 1.0f / txrPaiSuit.getTexture().getHeight();
			  float x1       = src.left * invTexWidth;
			  float y1       = (src.top+src.height()) * invTexHeight;
			  float x2       = (src.left+src.width())  * invTexWidth;
			  float y2       = (src.top) * invTexHeight;
			  // Uses the batch's current tint packed as a float, so batcher.setColor affects this
			  // quad the same way it affects ordinary draws.
			  float color = batcher.getColor().toFloatBits();
			  int idx = 0;
			  
			  // Only the first 20 floats are passed: four vertices of x, y, packed color, u and v,
			  // which matches SpriteBatch's single-quad vertex layout.
			  float []vertexes = new float[20+3*4];
			  
			  // Corners are paired as follows: dst (left,top) with src left-bottom, (right,top)
			  // with src left-top, (right,bottom) with src right-top, and (left,bottom) with src
			  // right-bottom.
			  vertexes[idx] = dst.left; idx += 1;//xy
			  vertexes[idx] = dst.top; idx +=1;
			  vertexes[idx] = color; idx +=1;
			  vertexes[idx] = x1; idx +=1;
			  vertexes[idx] = y1; idx +=1;
			  
			  vertexes[idx] = dst.right; idx += 1;//xy
			  vertexes[idx] = dst.top; idx +=1;
			  vertexes[idx] = color; idx +=1;
			  vertexes[idx] = x1; idx +=1;
			  vertexes[idx] = y2; idx +=1;
			  
			  vertexes[idx] = dst.right; idx += 1;//xy
			  vertexes[idx] = dst.bottom; idx +=1;
			  vertexes[idx] = color; idx +=1;
			  vertexes[idx] = x2; idx +=1;
			  vertexes[idx] = y2; idx +=1;
			 		 
			  vertexes[idx] = dst.left; idx += 1;//xy
			  vertexes[idx] = dst.bottom; idx +=1;
			  vertexes[idx] = color; idx +=1;
			  vertexes[idx] = x2; idx +=1;
			  vertexes[idx] = y1; idx +=1;
			  
			 					    
			   batcher.draw(txrPaiSuit.getTexture(), vertexes, 0, 20);
		}

	}
	public static void OnDraw(SpriteBatch batcher,int nPai,Rect dst)
	{
		// GetPaiSuitRect returns coordinates relative to the region; offsetting them by the region
		// origin converts them to the texture texels that the other OnDraw expects.
		Rect src = GetPaiSuitRect(nPai);
		if(txrPaiSuit!=null)
		{
			src.offset(txrPaiSuit.getRegionX(), txrPaiSuit.getRegionY());
			OnDraw(batcher,src,dst);
		}
	}
	
}
