/*
 * Models one card on screen. It draws a back or face region scaled by the shared static
 * dScaleX/dScaleY, optionally adds a marker and a dimming mask, then maps the card's suit image
 * onto four corner points in paiPs, so the image can be turned by nCardDir. The scale factors are
 * read at call time, so they must be set before SetMengCSTR, Init, SetCSDXY or SetPaiPos.
 * SetPaiTouchPos and ResetPos only record an offset and raise nChangPos. Process applies that
 * offset to nPosY, so a lift appears from the next Process call on.
 */
package com.dranoto.twomajor;

import android.graphics.Point;
import android.graphics.Rect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dranoto.util.MJGameObject;

public class mjCard  implements Const {
	  /**
	   * Overlays shared by every card: cardsMeng or cardsMeng2 cover the whole card when
	   * nDisableState is 1 or 2, and cardsCS is the marker drawn when nIsCS is 1.
	   */
	  public static TextureRegion cardsMeng=null,cardsMeng2=null;
	  public static TextureRegion cardsCS=null;
	  /**
	   * Marker size in screen pixels, fixed once in SetMengCSTR from the marker region and the
	   * scale at that moment.
	   */
	  public static int      nCSWidth=0,nCSHeight=0;
	  /**
	   * Screen scale against the base art size; while these are 0, every width, height and corner
	   * offset computed from them is 0 too.
	   */
	  public static float      dScaleY=0,dScaleX=0;
	  
	  public SuperJumper game=null;
	  TextureRegion cardsBak = null ;//背面牌
	  TextureRegion cardsFac = null ;//正面花色
	  TextureRegion cardsClick = null ;//选中时的背景
	  public int	nCardType=0;//类型
	  public int	nCardDir=0;//0,东,1,西，2南，3北
	  public int	nHasPai=1;//是否显示花色，点数
	  public int    nChangPai=0;
	  public int	nIsBack=0;
	  public int	nIsCS=0;//是否显示触手标记
	  public int	nDisableState=0;//1,南下，2北上，0不禁，3禁止所有

      public int	nWidth=0,nHeight=0;
      /**
       * Marker offset inside the card, already scaled by SetCSDXY.
       */
      public float	nCSDx=0,nCSDy=0;
	  public int    nBaseW=0,nBaseH=0;//放大前的基准宽度,高度
	  /**
	   * Set by SetPaiTouchPos and ResetPos and cleared by Process, which then moves the card by
	   * nChangPosDy from its resting y.
	   */
	  public int	nChangPos=0;//改变位置,0不改变，1改变
	  public int	nChangPosDy=0;
	  public int	nChangPosDx=0;
	  public int	nPosX=0,nPosY=0;//当前的坐标
	  //提示图片的坐标x,y,x1,y1,x2,y2,x3,y3 左下角开始
	  public Point	paiPs[]=new Point[4];
	  /**
	   * Resting position; Process adds the lift to nOrgPosY rather than nPosY, so repeated lifts
	   * never add up.
	   */
	  public int	nOrgPosX=0,nOrgPosY=0;
	  public int	nOrgPaiPosY1=0,nOrgPaiPosY2=0;
	  public int	nPaiPosY1=0,nPaiPosY2=0;
	  public int	nOutState=0;
	  public int	nOutState2=0;
	  public int	nClickState=0;
	  public int	nPai=0;
	  mjAnimation anClickPai=null;
	  
      public MJGameObject gameObj;
    public  boolean	nIsVisable=true;
	 /**
	  * nCardType becomes 1 here, and SetPaiTouchPos only lifts type 0 cards; the other
	  * constructors leave it at 0 unless Init is given another type.
	  */
	 public mjCard()
	 {   
		 nCardType=1;
         for(int i=0;i<4;i++)
        	 paiPs[i]=new Point();        	 
	 }
	 public mjCard( int nType)
	 {  
		 for(int i=0;i<4;i++)
        	 paiPs[i]=new Point();   
	 }
	 public mjCard(TextureRegion trFac,TextureRegion trBase)
	 {
		 Init(trFac,trBase,1,0);
		 for(int i=0;i<4;i++)
        	 paiPs[i]=new Point();        
	 }
	 public mjCard(TextureRegion trFac,TextureRegion trBase,int nType,int nDir)
	 {
		 Init(trFac,trBase,nType,nDir);
		 for(int i=0;i<4;i++)
        	 paiPs[i]=new Point();        
	 }
     /**
      * Needs dScaleX/dScaleY already set, because the marker size is scaled here once and not
      * again.
      */
     public static void SetMengCSTR(TextureRegion tx1,TextureRegion tx2,TextureRegion tx3)
	 {
		cardsMeng=tx1;
		cardsCS=tx2;
		cardsMeng2=tx3;
		nCSWidth=(int)(tx2.getRegionWidth()*dScaleX);
		nCSHeight=(int)(tx2.getRegionHeight()*dScaleY);
	 }
     public void SetCSMengFlag(int nDisable,int nCS)
     {
    	 nDisableState=nDisable;
    	 nIsCS=nCS;
     }
     public void SetCSDXY(int nDx,int nDy)
     {
    	 nCSDx=nDx*dScaleX;
    	 nCSDy=nDy*dScaleY;
     }
	 /**
	  * The face region decides the size when given, and the back region only when there is no
	  * face. Example: base 60x80 at scale 1.5 gives nWidth 90 and nHeight 120.
	  */
	 public void Init(TextureRegion trFac,TextureRegion trBase,int nType,int nDir)
	 {
		 nCardType=nType;
	     nCardDir=nDir;
		 if(trFac!=null)
		 {
	    	 cardsFac = trFac;
			 nBaseW=trFac.getRegionWidth();	
			 nBaseH=trFac.getRegionHeight();
			 nWidth=(int) (nBaseW*dScaleX);
			 nHeight=(int) (nBaseH*dScaleY);
		 }
	     if(trBase!=null)
	     {
	    	 cardsBak = trBase;
	    	 if(trFac==null)
	    	 {
				 nBaseW=trBase.getRegionWidth();	
				 nBaseH=trBase.getRegionHeight();
				 nWidth=(int) (nBaseW*dScaleX );
				 nHeight=(int) (nBaseH*dScaleY);
	    	 }
	     }
	 }
	 /**
	  * Copies textures, sizes, corners and the suit index, but not position, lift, marker or
	  * disable state. Clone2 also copies the current and resting positions.
	  */
	 public mjCard Clone()
	 {
		 mjCard mCard=new mjCard();
    	 for(int i=0;i<4;i++)
    	 {
    		 mCard.paiPs[i].x=this.paiPs[i].x; 	 
    		 mCard.paiPs[i].y=this.paiPs[i].y; 
    	 }
     	 mCard.nCardType=this.nCardType;
    	 mCard.nCardDir=this.nCardDir;
    	 mCard.nHasPai=this.nHasPai;
    	 mCard.nIsBack=this.nIsBack;
    	 mCard.cardsFac=this.cardsFac;
    	 mCard.cardsBak=this.cardsBak;
    	 mCard.nBaseW=this.nBaseW;
    	 mCard.nBaseH=this.nBaseH;
    	 mCard.nWidth=this.nWidth;
    	 mCard.nHeight=this.nHeight;
     	 mCard.nPai=this.nPai;
    	 
    	 return mCard;
	 }
	 public void Clone(mjCard mCard2)
	 {
    	 for(int i=0;i<4;i++)
    	 {
    		 this.paiPs[i].x=mCard2.paiPs[i].x; 	 
    		 this.paiPs[i].y=mCard2.paiPs[i].y; 
    	 }
     	 this.nCardType=mCard2.nCardType;
    	 this.nCardDir=mCard2.nCardDir;
    	 this.nHasPai=mCard2.nHasPai;
    	 this.nIsBack=mCard2.nIsBack;
    	 this.cardsFac=mCard2.cardsFac;
    	 this.cardsBak=mCard2.cardsBak;
    	 this.nBaseW=mCard2.nBaseW;
    	 this.nBaseH=mCard2.nBaseH;
    	 this.nWidth=mCard2.nWidth;
    	 this.nHeight=mCard2.nHeight;
     	 this.nPai=mCard2.nPai; 
	 }
	 public mjCard Clone2()
	 {
		 mjCard mCard=new mjCard();
    	 for(int i=0;i<4;i++)
    	 {
    		 mCard.paiPs[i].x=this.paiPs[i].x; 	 
    		 mCard.paiPs[i].y=this.paiPs[i].y; 
    	 }
     	 mCard.nCardType=this.nCardType;
    	 mCard.nCardDir=this.nCardDir;
    	 mCard.nHasPai=this.nHasPai;
    	 mCard.nIsBack=this.nIsBack;
    	 mCard.cardsFac=this.cardsFac;
    	 mCard.cardsBak=this.cardsBak;
    	 mCard.nBaseW=this.nBaseW;
    	 mCard.nBaseH=this.nBaseH;
    	 mCard.nWidth=this.nWidth;
    	 mCard.nHeight=this.nHeight;
     	 mCard.nPosX=this.nPosX;
     	 mCard.nPosY=this.nPosY;
     	 mCard.nOrgPosX=this.nOrgPosX;
     	 mCard.nOrgPosY=this.nOrgPosY;
     	 mCard.nPai=this.nPai;
    	 
    	 return mCard;
	 }
	 public void SetPaiType(int nType)
	 { 
		 nCardType=nType;
	 }
		public boolean IsVisable()
		{
			return nIsVisable;
		
		}
		 public void Show(boolean bShow)
		 {  
			 nIsVisable=bShow;
		 }
	 public void SetBaseWH(int nW,int nH)
	 {  
    	nBaseW=nW;
    	nBaseH=nH;
	 }
	 public void SetPos(int x,int y)
	 {  
		 nPosX=x;
		 nOrgPosX=x;
		 nPosY=y;
		 nOrgPosY=y;
	 }
	 public void SetPosX(int x)
	 {  
		 nPosX=x;
		 nOrgPosX=x;
	 }
	 public void SetPosY(int y)
	 {  
		 nPosY=y;
		 nOrgPosY=y;
	 }
	 /**
	  * Unlike SetPos(x,y), this also refreshes nPaiPosY1/2 from the current corners, so it works
	  * before or after SetPaiPos.
	  */
	 public void SetPos(int x,int y,int nW,int nH)
	 {  
		 nPosX=x;
		 nOrgPosX=x;
		 nPosY=y;
		 nOrgPosY=y;
		 nWidth=nW;
		 nHeight=nH;
		 nOrgPaiPosY1=(nPaiPosY1=nPosY+paiPs[0].y);
		 nOrgPaiPosY2=(nPaiPosY2=nPosY+paiPs[3].y);
	 }
	 //提示图片的坐标x,y,x1,y1,x2,y2,x3,y3 左下角开始
	 public void SetPaiPos(int x1,int y1,int x2,int y2,int x3,int y3,int x4,int y4)
	 { 
		 paiPs[0].x=(int) (x1*dScaleX);
		 paiPs[0].y=(int) ((nBaseH-y1)*dScaleY);
			 
		 paiPs[1].x=(int) (x2*dScaleX);
		 paiPs[1].y=(int) ((nBaseH-y2)*dScaleY);
	
		 paiPs[2].x=(int)(x3*dScaleX);
		 paiPs[2].y=(int) ((nBaseH-y3)*dScaleY);
		 
		 paiPs[3].x=(int) (x4*dScaleX);
		 paiPs[3].y=(int) ((nBaseH-y4)*dScaleY);
		 nOrgPaiPosY1=(nPaiPosY1=nPosY+paiPs[0].y);
		 nOrgPaiPosY2=(nPaiPosY2=nPosY+paiPs[3].y);
	 }
	 public void OnDraw(SpriteBatch batcher)
	 {  
		if(nIsVisable)
		{ 
		TextureRegion trCard=null;
		// The back shows only when nIsBack is 1 and the face only when it is 0. With no matching
		// region no card body is drawn, though the suit below may still be drawn.
		if(cardsBak!=null&&nIsBack==1)
		{ 
			 trCard=cardsBak;
        }
		else if(cardsFac!=null&&nIsBack==0)
	    {
			 trCard=cardsFac;
	    }
		if(trCard!=null)
		{
			 Rect rcDst=new Rect(nPosX,nPosY,nPosX+nWidth,nPosY+nHeight);
			 batcher.draw(trCard,rcDst.left,rcDst.top,rcDst.width(),rcDst.height());
			 // The marker appears only on face-up cards, placed at the scaled offset from
			 // SetCSDXY.
			 if(nIsCS==1&&nIsBack==0)
			 {
				 batcher.draw(cardsCS,rcDst.left+nCSDx,rcDst.top+nCSDy,nCSWidth,nCSHeight);
			 }
			 if(nDisableState==1)
			 {
				 batcher.draw(cardsMeng,rcDst.left,rcDst.top,rcDst.width(),rcDst.height());
			 }
			 else if(nDisableState==2)
			 {
				 batcher.draw(cardsMeng2,rcDst.left,rcDst.top,rcDst.width(),rcDst.height()); 
			 }  
        }
		// The suit image is skipped for backs and when nDisableState is 3.
		if(nHasPai==1&&nDisableState!=3&&nIsBack==0)
		{
			 TextureRegion txr=mjPaiSuit.GetSuit();
			 if(txr!=null)
		     {
				 // The suit rectangle is local to the suit region, so it is shifted by the region
				 // origin before it becomes texture coordinates. Example: left 512 in a 1024-wide
				 // texture gives u = 0.5. v takes the bottom edge and v2 the top, so the image
				 // stands upright in y-up drawing.
				 Rect rcSrc=mjPaiSuit.GetPaiSuitRect(nPai);
                 rcSrc.offset(txr.getRegionX(),txr.getRegionY());
				 float invTexWidth = 1/(float)txr.getTexture().getWidth();
				 float invTexHeight = 1/(float)txr.getTexture().getHeight();
				 float u = rcSrc.left * invTexWidth;
				 float v = (rcSrc.top + rcSrc.height()) * invTexHeight;
				 float u2 = (rcSrc.left + rcSrc.width()) * invTexWidth;
				 float v2 = rcSrc.top * invTexHeight;
				 float colorFloat = batcher.getColor().toFloatBits();
				 float rcDst[];
				 // The UVs go in a fixed order (u,v),(u,v2),(u2,v2),(u2,v), so starting the corner
				 // list at a different paiPs index turns the image in 90-degree steps. Direction 1
				 // and any unlisted value use the last branch.
				 if(nCardDir==0)
				 {
					 //左下,左上,右上，右下
					 float rcDst2[]=new float[]{ nPosX+paiPs[3].x,nPosY+paiPs[3].y, //左下
							   nPosX+paiPs[0].x,nPosY+paiPs[0].y,//左上
							   nPosX+paiPs[1].x,nPosY+paiPs[1].y, //右上
							   nPosX+paiPs[2].x,nPosY+paiPs[2].y, //右下
					};
					rcDst=rcDst2;
				 }
				 else if(nCardDir==2)
				 {
					 float rcDst2[]=new float[]{nPosX+paiPs[2].x,nPosY+paiPs[2].y, //右下
							   nPosX+paiPs[3].x,nPosY+paiPs[3].y, //左下
							   nPosX+paiPs[0].x,nPosY+paiPs[0].y, //左上
							   nPosX+paiPs[1].x,nPosY+paiPs[1].y //右上
							  
					};
					rcDst=rcDst2;
				 }
				 else if(nCardDir==3)
				 {
					 float rcDst2[]=new float[]{nPosX+paiPs[1].x,nPosY+paiPs[1].y, //右上
							   nPosX+paiPs[2].x,nPosY+paiPs[2].y, //右下
							   nPosX+paiPs[3].x,nPosY+paiPs[3].y, //左下
							   nPosX+paiPs[0].x,nPosY+paiPs[0].y//左上
							  
					};
					rcDst=rcDst2;
				 }
				 else
				 {
					 float rcDst2[]=new float[]{nPosX+paiPs[0].x,nPosY+paiPs[0].y,//左上
							   nPosX+paiPs[1].x,nPosY+paiPs[1].y, //右上
							   nPosX+paiPs[2].x,nPosY+paiPs[2].y, //右下
							   nPosX+paiPs[3].x,nPosY+paiPs[3].y //左下
							  
					};
					rcDst=rcDst2;
				 }
				    
				    // Only 20 floats are filled and drawn: four vertices of x, y, packed color, u
				    // and v.
				    float[] vertices = new float[4*8];
					int idx = 0;
					vertices[idx++] = rcDst[0] ;
					vertices[idx++] = rcDst[1];
					vertices[idx++] = colorFloat;
					vertices[idx++] = u;
					vertices[idx++] = v;

					vertices[idx++] = rcDst[2 ];
					vertices[idx++] = rcDst[3 ];
					vertices[idx++] = colorFloat;
					vertices[idx++] = u;
					vertices[idx++] = v2;

					vertices[idx++] = rcDst[4 ];
					vertices[idx++] = rcDst[5 ];
					vertices[idx++] = colorFloat;
					vertices[idx++] = u2;
					vertices[idx++] = v2;

					vertices[idx++] = rcDst[6];
					vertices[idx++] = rcDst[7];
					vertices[idx++] = colorFloat;
					vertices[idx++] = u2;
					vertices[idx++] = v;
				 
		    		batcher.draw(txr.getTexture(), vertices, 0, 20);
		    		rcDst=null;

		  }
	    } 
		
	   }
    }

	 /**
	  * Applies a pending lift once. Example: nOrgPosY 100 and nChangPosDy 36 give nPosY 136, and
	  * the click state set by a double touch is cleared at the same time.
	  */
	 public void  Process(long nCurTime)
	 { 
		 if(nIsVisable&&nChangPos==1)
		 {  nChangPos=0;
		 	nPosY=nOrgPosY+nChangPosDy;
		 	nPaiPosY1=nOrgPaiPosY1+nChangPosDy;
		 	nPaiPosY2=nOrgPaiPosY2+nChangPosDy;
		 	if(nClickState==1)
		 		nClickState=0;
		 }
	 }
	 /**
	  * A new suit index clears the lift amount and the out and click states; setting the same
	  * index again changes nothing.
	  */
	 public void SetPai(int nPai)
	 {
		if( this.nPai!=nPai)
		{
			this.nPai=nPai;
			nChangPai=1;
			nChangPosDy=0;
			nOutState=0;nOutState2=0;
			nClickState=0;
		}
	 }
	 //抬起或放下手牌，再次点击时触发出牌动画，返回是否出牌
	 public boolean SetPaiTouchPos(boolean mo,int nTouchCount)
	 { boolean ret=false;
	 if(nIsVisable)
	 {
	    // Only type 0 cards with nDisableState 0 or below react. The lift is 30% of the height,
	    // for example 36 for nHeight 120.
	    if(nCardType==0&&nDisableState<=0)
	    {
		 int nTop=(int)(8*mjCard.dScaleX);
		 int nDeltaY=(int)(nHeight*0.30);
		 nChangPos=1;
		 if(mo)
		 {
			 nChangPosDy=nDeltaY;
			 nOutState=1;
			 // A second touch on a lifted card starts the out animation centred on the card, but
			 // only while the global m_nCanOutPai is 1. That flag is then cleared, so a second
			 // card cannot start its animation before something resets it; only this path returns
			 // true.
			 if(nTouchCount>1)
			 {
			 nClickState=1;
			 if(anClickPai!=null&&nChangPosDy>0&&SuperJumper.m_nCanOutPai==1)
		     { 
				anClickPai.Show(false);
				anClickPai.dwUserData2=nPai;
				anClickPai.SetPos(nPosX+nWidth/2-anClickPai.nWidth/2,nPosY+nHeight/2-anClickPai.nHeight/2);
				anClickPai.Start();
				SuperJumper.m_nCanOutPai=0;
				ret=true;
	         }
			 }
        }
		else
		{
		 nChangPosDy=0;
		 nOutState=0;
		 nClickState=0;
		}
                 
       }
	 }
     return ret;
	 }
	 /**
	  * The hit box grows 2*dBaseX on each side, 3*dBaseY below and dBaseY above. The touch y
	  * counts from the top, so it is flipped first: on an 800-high screen, y 100 becomes 700.
	  */
	 boolean CheckMouseover(int x,int y,int dBaseX,int dBaseY)
     { 
     
    	Rect rect = new Rect();
    	rect.set(nPosX-dBaseX*2,nPosY-dBaseY*3,nPosX+nWidth+dBaseX*2,nPosY+nHeight+dBaseY);
 	    if(rect.contains( x, Gdx.graphics.getHeight()-y))
 	    { 
 		  return true;
 	    }
 	    return false; 
 	 }

	 public boolean onTouchEvent( int x, int y, int nEven,int nClick,int nOverFlag)
	 {   
 	 return false;
 }


	 /**
	  * Returns the card to rest on the next Process call.
	  */
	 void ResetPos()
	 { 
		nChangPos=1;
		nChangPosDy=0;
		nOutState=0;nOutState2=0;
        nClickState=0;
    	 
	 }
	 /**
	  * Corners 0 and 3 give the left edge of the resting rectangle; any other index gives the
	  * right edge.
	  */
	 int GetVX(int nIdx)
	 {
		int x=nOrgPosX+nWidth;
		if(nIdx==0||nIdx==3)//左上、左下
		x=nOrgPosX;
		return x;
	 }
	 /**
	  * Corners 2 and 3 give the bottom edge, the lower y in y-up drawing; any other index gives
	  * the top.
	  */
	 int GetVY(int nIdx)
	 {
		int y=nOrgPosY+nHeight;
		if(nIdx==2||nIdx==3)//右下、左下
		y=nOrgPosY;
		return y;
   	 
	 }
}
