/*
 * Lays out and draws the discard areas of two seats, 42 slots each in three rows of 14, plus an
 * arrow animation over the latest discard and a short slide of a claimed tile. OutPaiByIdx fills
 * the next slot for chair 0 (cardsB) or chair 1 (cardsT) through an index table, remembers the
 * last two discards for DelOneLastOut and moves the arrow. StartPengGang and Process together move
 * a copy of a discard to a target over six steps and then report to event. InitCards must run
 * before drawing or Reset, since it builds the cards and the arrow.
 */
package com.dranoto.twomajor;

import android.os.SystemClock;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class mjOutCards implements Const {
	// 事件类
	mjAnEvent event=null;
	
	/**
	 * The two most recent discards across both seats, newest first; DelOneLastOut pops from here.
	 */
	mjCard cardLastOut1=null,cardLastOut2=null;
	mjAnimation anDirect=null;
	
	mjCard []cardsT=new mjCard[42],cardsB=new mjCard[42];
	
	int []cOutIndexT=new int[42];
	int []cOutIndexB=new int[42];
	
	int cOutCountT=0,cOutCountB=0;
	
	public boolean nIsVisable= true;
	
	public boolean IsVisable(){
		return nIsVisable;
	}
	public void Show(boolean bShow){
		nIsVisable = bShow;
	}
	
	
	public mjOutCards(SuperJumper game,MainMenuScreen screen){
		this.game=game;
		mnScreen = screen;
	}
	
	SuperJumper game;
	MainMenuScreen mnScreen;
	
	void InitCards(){
		int i;
		for(i=0;i<42;i++){
			cardsT[i]=new mjCard();
			cardsT[i].Init(mnScreen.trOut2FHu,null,0,0);
			cardsT[i].SetPaiPos( 3, 1, 32, 1, 32, 35,3, 35);
			cardsT[i].SetCSMengFlag(0, 0);
			cardsT[i].SetCSDXY(3, 15);
			cardsT[i].SetPai((i+1)%35);
			int x = (int) ((i%14*32+175) * mjCard.dScaleX);
			int y = (int) (( 480 - (i/14*45+127)) * mjCard.dScaleY ) ;
			cardsT[i].SetPos(x, y);
		}
		
		// The top area fills row by row from the top, each row right to left: the first discard
		// goes to slot 13 and the 15th to slot 27.
		for(i=0;i<14;i++){
			cOutIndexT[i]=13-i;
			cOutIndexT[i+14]=27-i;
			cOutIndexT[i+28]=41-i;
		}
		
		for(i=0;i<42;i++){
			cardsB[i]=new mjCard();
			cardsB[i].Init(mnScreen.trOut2FHu,null,0,0);
			cardsB[i].SetPaiPos( 3, 1, 32, 1, 32, 35,3, 35);
			cardsB[i].SetCSMengFlag(0, 0);
			cardsB[i].SetCSDXY(3, 15);
			cardsB[i].SetPai((i+1)%35);
			int x = (int) ((i%14*32+175) * mjCard.dScaleX );
			int y = (int) (( 480 - (i/14*45+275)) * mjCard.dScaleY ) ;
			cardsB[i].SetPos(x, y);
		}
		// The bottom area fills its lowest row first, each row left to right: the first discard
		// goes to slot 28 and the 15th to slot 14.
		for(i=0;i<14;i++){
			cOutIndexB[i]=i+28;
			cOutIndexB[i+14]=i+14;
			cOutIndexB[i+28]=i;
		}		
		
		anDirect=new mjAnimation(game,2000,1);
		anDirect.SetFrames(Assets.gamepic1, 872, 487, 124, 35, 0.0f, 0.0f,4,1);
		anDirect.AddFramesSE(0, 3, 50);
		anDirect.bLoopPlay=true;
		anDirect.Show(false);
		// Reset uses anDirect, so it must come after the animation is built.
		Reset();
	}
	
	public void OnDraw(SpriteBatch batcher){
		
		if(nIsVisable)
		{
			int i;
			if( nCurPengUser>-1 ) pengCard.OnDraw(batcher);
			for(i=0;i<42;i++){
				cardsT[i].OnDraw(batcher);
				cardsB[i].OnDraw(batcher);
			}
			anDirect.OnDraw(batcher);
		}
	}
	
	public void onTouchEvent( int x, int y, int nEven,int nClick){
	}
	
	int nCurPengUser=-1;
	long nStartTime=0;
	mjCard pengCard=new mjCard();
	int nCurStep=0;
	int nStepTime=20;
	int pengStartX=0,pengStartY=0;
	int pengEndX=0,pengEndY=0;
	/**
	 * Each step moves pengCard a sixth of the way; from x 100 to 400, step 3 gives 250. nStartTime
	 * is set nStepTime ahead of uptimeMillis, so with nCurTime on that clock each step waits at
	 * least twice nStepTime.
	 */
	public void Process(long nCurTime){
		anDirect.Process(nCurTime);
		
		if(nCurPengUser>-1){
			long nDeltTime=nCurTime-nStartTime;
			if(nDeltTime>=nStepTime){
				nCurStep++;
				nStartTime=SystemClock.uptimeMillis()+nStepTime;
				int x1=pengStartX+(pengEndX-pengStartX)*nCurStep/6;
				int y1=pengStartY+(pengEndY-pengStartY)*nCurStep/6;
				pengCard.SetPos(x1, y1);
				// After step six the user index is cleared, which also stops OnDraw from drawing
				// pengCard; the card is hidden only when event is set.
				if(nCurStep>=6){
					if(event!=null){
						event.onAnEnd(0, 4000, nCurPengUser);
						pengCard.Show(false);
					}
					nCurPengUser=-1;
				}
			}
		}

	}
	
	/**
	 * Takes back one from a seat's discard count, floored at zero, so that seat's next discard
	 * reuses the slot; the card itself stays shown.
	 */
	void OutBackPai(int nDirect){
		switch(nDirect){
		case 0:
			cOutCountB--;
			if(cOutCountB<=0) cOutCountB=0;
			
			break;
		case 1:
			cOutCountT--;
			if(cOutCountT <= 0) cOutCountT = 0;
			
			break;
		}
	}

	
	mjCard OutPaiByIdx(int nChairIdx,int pai){
		int nPaiIdx = 0;
		mjCard oPai = null;
		switch(nChairIdx){
		case 0:
			// The count wraps at 42, so a 43rd discard lands in the first slot again. Chairs other
			// than 0 and 1 return null with no change.
			nPaiIdx=cOutCountB%42;
			nPaiIdx=cOutIndexB[nPaiIdx];
			oPai = cardsB[nPaiIdx];
			cOutCountB++;
			break;
		case 1:
			nPaiIdx=cOutCountT%42;
			nPaiIdx=cOutIndexT[nPaiIdx];
			oPai = cardsT[nPaiIdx];
			cOutCountT++;
			break;
			}
		
		if(oPai != null){
			oPai.SetPai(pai);
			oPai.Show(true);
			oPai.nDisableState = 0;
			
			mnScreen.PlaySound(7);	
			
			cardLastOut2 = cardLastOut1;
			cardLastOut1 = oPai;
			
			// Places the arrow four fifths of a tile height above the tile's y.
			anDirect.SetPos(oPai.nPosX, oPai.nPosY+oPai.nHeight*4/5);
			anDirect.Start();
		}
 		return oPai;
	}
	
	void Reset(){
		cOutCountT=0;
		cOutCountB=0;
		cardLastOut1=null;
		cardLastOut2=null;
		anDirect.Show(false);
		int i;
		for(i=0;i<42;i++){
			cardsB[i].Show(false);
			cardsT[i].Show(false);
			cardsB[i].nDisableState=0;
			cardsT[i].nDisableState=0;
		}
	}
	
	
	/**
	 * Returns the newest discard and moves the older one up, so a third call in a row returns
	 * null. Seat counts are not changed.
	 */
	public mjCard DelOneLastOut(){
		mjCard pOut1 = cardLastOut1;
		mjCard pOut2 = cardLastOut2;
		
		cardLastOut1 = pOut2;
		cardLastOut2 = null;	
		
		anDirect.Show(false);
		
		return pOut1;
	}
	void StartPengGang(int nIdx,int nEndX,int nEndY,mjCard pOut ){
		// Only users 0 to 2 start the slide; it starts from vertex 0 of the discarded tile.
		if ( nIdx < 0 || nIdx >= 3 )
			return;	
		
		nCurPengUser = nIdx;
		nCurStep = 0;
		nStartTime = SystemClock.uptimeMillis() + nStepTime;
		pengStartX = pOut.GetVX( 0 );
		pengStartY = pOut.GetVY( 0 );
		pengEndX = nEndX;
		pengEndY = nEndY;		
		pengCard.Clone(pOut);
		pengCard.SetPos(pengStartX, pengStartY);
		pengCard.Show(true);
	}	
}
