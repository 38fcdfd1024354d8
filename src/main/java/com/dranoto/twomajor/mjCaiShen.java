/*
 * Draws a panel as a scene2d Group: a background image, ten small cards in two rows of five, a
 * number counter and the screen's clock. Setup is deferred to the first draw call because it needs
 * the textures held by MainMenuScreen. All cards start face down, and SetHua reveals a card in the
 * second row.
 */
package com.dranoto.twomajor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;

import java.util.Vector;

public class mjCaiShen  extends  Group implements Disposable
{
	
	ngDigitalEx paiNum;
	SuperJumper game=null;
	Vector<TextureRegion> vPaiNums = new Vector<TextureRegion>();
	int nPaiNum=0;
	mjCard []  cards=new mjCard[10];
	boolean bInited=false;
	MainMenuScreen mnScreen;
	public mjCaiShen(SuperJumper game,MainMenuScreen mnScreen)
	{
		this.game=game;
		this.mnScreen=mnScreen;
	}
	
	public  void SetHua(int nIdx,int nPai)
	{
		// nIdx 0..4 maps to cards 5..9; an index out of range or a non-positive nPai is ignored.
		if(nIdx<0 ||  (nIdx>=5) || nPai<=0) return;
		cards[5+nIdx].SetPai(nPai);
		cards[5+nIdx].nIsBack=0;
	}
	
	private void init()
	{
		for(int i=0; i<10; i++)
		{
			cards[i]=new mjCard();
			cards[i].Init(this.mnScreen.trCSHu,this.mnScreen.trCSHuBM, 0,0);
		    cards[i].SetPaiPos(3, 2, 27, 2, 27, 30,3,30);
		    cards[i].SetCSMengFlag(0,0);
		    cards[i].SetCSDXY(3,10);
		    // Column i%5 is spaced 28 design units apart, and row i/5 is 9 units lower on y: card
		    // 7 sits at x=65 and y=332 before scaling.
		    int x=(int)(((i%5)*28+9)*mjCard.dScaleX);
		    int y=(int)((480-(157-(i/5)*9))*mjCard.dScaleY);
		    cards[i].SetPos(x,y);
		    cards[i].nIsBack=1;
		}
		
		TextureRegion txrBg=new TextureRegion(Assets.gamepic1,858,0,160,124);
		TextureRegionDrawable trdBg=new TextureRegionDrawable(txrBg);
		Image img=new Image(trdBg);
		img.setScale(mjCard.dScaleX,mjCard.dScaleY);
		img.setX(0*mjCard.dScaleX);
		img.setY(277*mjCard.dScaleY);
		
		addActor(img);
		ngDigitalEx.InitNumberRegion(Assets.gamepic1,540,481,220,24,10, 1, vPaiNums);
		paiNum=new ngDigitalEx(game);
		paiNum.align=1;
		paiNum.SetFrames(Assets.gamepic1, 540, 481,220,24,0,0,10,1, vPaiNums);
		paiNum.setFormat(false, true, true);
		paiNum.SetPos((int)(62*mjCard.dScaleX),(int)(291*mjCard.dScaleY));
		SetPaiNum(0);
		
		bInited=true;
	}
	
	/**
	 * paiNum exists only after init, so this must not run before the first draw.
	 */
	void SetPaiNum(int nNum)
	{
		this.nPaiNum=nNum;
		this.paiNum.setNum(nPaiNum);		
	}
	
	@Override
	public void draw(SpriteBatch batch,float parentAlpha)
	{
		if (!bInited) init();
		// The Group draws the background actor first, so the cards and the counter drawn
		// afterwards appear on top of it.
		super.draw(batch,parentAlpha);
		       		
		for(int i=0;i<10;i++)	
		{
			//打个牌
			cards[i].OnDraw(batch);
		}
		mnScreen.clock.OnDraw(batch);
		paiNum.OnDraw(batch);
	}


	@Override
	public void dispose()
	{
		
	}


}
