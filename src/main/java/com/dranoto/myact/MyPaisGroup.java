/*
 * Lays out the player's hand as a row of touch areas and turns touches into tile actions inside a
 * libGDX scene2d group. Touches and drags highlight the tile under the finger while tile swapping
 * is allowed. Clicks either count repeat taps on one tile during swapping or toggle that tile's
 * disabled state otherwise. The click animation reports back through onAnEnd, which sends a
 * discard or a ting request to the game object and hides the action buttons. draw builds the
 * animations and listeners on its first call, then advances and paints the hand and overlay
 * animations each frame.
 */
package com.dranoto.myact;

import android.os.SystemClock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Disposable;
import com.dranoto.twomajor.Assets;
import com.dranoto.twomajor.MainMenuScreen;
import com.dranoto.twomajor.OutPaiReq;
import com.dranoto.twomajor.SuperJumper;
import com.dranoto.twomajor.TingPaiReq;
import com.dranoto.twomajor.mjAnEvent;
import com.dranoto.twomajor.mjAnimation;
import com.dranoto.twomajor.mjCard;
import com.dranoto.twomajor.mjMyHuCards;
import com.dranoto.util.MJGame;
import com.dranoto.util.MJGameObject;
import com.dranoto.util.MjMoving;
import com.dranoto.util.MjMoving2;

public class MyPaisGroup extends Group implements Disposable,
		mjAnEvent {

	int nLastTouch = -1;
	int nClickTouch = -1;
	int nTouchCount = 0;
	mjAnimation anClickPai = null;
	
	public MjMoving2 anChi = null;
	public MjMoving2 anPeng = null;
	public MjMoving2 anGang = null;	
	public MjMoving2 anTing = null;
	public MjMoving2 anHu = null;
	public MjMoving2 anHuPai = null;
	public MjMoving anClickTip = null;  //点击提示...
	
	/**
	 * Hit areas in the group's local coordinates: thirteen hand tiles plus one separate slot, with
	 * indexes matching myHuCards.cards.
	 */
	Rectangle[] recPai = new Rectangle[14];
	
	long lClickTime = 0;

	SuperJumper game;
	MainMenuScreen mainScreen;
	mjMyHuCards myHuCards;
	MJGameObject gameObj;
	boolean bInited;

	public MyPaisGroup(SuperJumper game, MainMenuScreen screen) {
		this.game = game;
		mainScreen = screen;
		myHuCards = mainScreen.myHuCards;
		gameObj = game.gameObj;

		// Each slot is 55 units wide with a 1-unit offset, scaled by dScaleX, so slot 2 starts at
		// 111*dScaleX; all share the scaled 122-unit height.
		for (int i = 0; i < 13; i++) {
			recPai[i] = new Rectangle();
			recPai[i].set(mjCard.dScaleX * (i * 55 + 1), 0, mjCard.dScaleX
					* 55, mjCard.dScaleY * 122);
		}
		
		recPai[13] = new Rectangle();
		// The fourteenth slot sits apart at x=730, leaving a gap after slot 13, which ends at 716.
		recPai[13].set(mjCard.dScaleX * (730),  0, mjCard.dScaleX
				* 55, mjCard.dScaleY * 122);

		bInited = false;
	}

	public void TouchTest(float nx, float ny, int nFlag) {
		
		// Highlighting only runs while nChangePaiFlag is 1 and the hand is not in ting state.
		if (this.mainScreen.nChangePaiFlag != 1 || mainScreen.nIsTingPai == 1)
			return;
		
		int i, not_find;

		not_find = 0;
		for (i = 0; i < 14; i++) {
			if (recPai[i].contains(nx, ny)) {
				not_find = 1;
				if (nLastTouch != i || nFlag == 2) {
					nLastTouch = i;
				}
								
				System.out.println("PaiTest" + String.valueOf(i+1));

				break;
			}
		}

		// Touching outside every slot clears the highlight.
		if (not_find == 0) {
			nLastTouch = -1;
		}
		
		// At most one card gets its touch position set and all others are reset, so dragging moves
		// the highlight from tile to tile.
		for (i = 0; i < 14; i++) {
			if(i!=nLastTouch){
				myHuCards.cards[i].SetPaiTouchPos(false,0);
			}else{
				myHuCards.cards[i].SetPaiTouchPos(true,0);
			}			
		}
	}

	public void ResetData() {
		nTouchCount = 0;
		nLastTouch = -1;
		myHuCards.ResetPos();
	
	}

	public void ShowClickTip(int nFlag) {
		if (nFlag == 0) {
			anClickTip.setVisible(false);
			mainScreen.lClickTipTime = 0;
		} else {
			anClickTip.setVisible(true);
		}
	}

	private void init() {
		bInited = true;

		// 2000 is the id that onAnEnd matches to recognise this animation.
		anClickPai = new mjAnimation(this.game,2000,0);
		anClickPai.SetFrames(Assets.gamepic2,0,502,605,111,0,0,5,1);
		anClickPai.AddFramesSE(0, 4, 30);		
		anClickPai.SetEvent(this);
		
		anClickTip = new MjMoving(Assets.gamepic1,872,941,132,68,2,1,100);
		anClickTip.setWidth(mjCard.dScaleX*66);
		anClickTip.setHeight(mjCard.dScaleY*68);
		anClickTip.setX(386*mjCard.dScaleX);
		anClickTip.setY(10*mjCard.dScaleY);	
		
		ShowClickTip(0);
				
		// The group spans the full screen width and one tile height, so both listeners receive
		// touches on any slot.
		this.setBounds(0, 0, Gdx.graphics.getWidth(),122*mjCard.dScaleY);
		
		this.addListener(new DragListener() {
			float cx;
			float cy;

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				cx = x;
				cy = y;
				TouchTest(x, y, 1);
				// Returning true claims the touch so that drag events follow.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				TouchTest(x, y, 2);
			}

		});
		
		this.addListener(new ClickListenerEx(0){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (mainScreen.nIsTingPai == 1)return;
				
				int i;
				int find;
				find=0;
				// The loop does not break, but the slots do not overlap, so at most one matches.
				for (i = 0; i < 14; i++) {					
					if (recPai[i].contains(x, y)) {
						find = 1;
						if (nClickTouch != i) {
							nClickTouch = i;
							nTouchCount = 1;
						}else{
							nTouchCount++;
						}
					}
				}
				
				if (mainScreen.nChangePaiFlag == 1){
					//换牌
					if(find==1 && nTouchCount>1){						
						myHuCards.cards[nClickTouch].SetPaiTouchPos(true,nTouchCount);
						nTouchCount=0;
						nLastTouch=-1;
						nClickTouch=-1;
					}
				}else{
					//定缺
					if (find == 1){						
						
						// Outside swapping, each click flips the tile's disabled state between 0
						// and 1.
						if (myHuCards.cards[nClickTouch].nDisableState == 0) {
							myHuCards.cards[nClickTouch].nDisableState = 1;
						}else{
							myHuCards.cards[nClickTouch].nDisableState = 0;
						}
					}
				}

				super.clicked(event, x, y);
			}			
		});
		
		
		myHuCards.SetClickAn(anClickPai);
	}

	@Override
	public void onStart(int nStep, long dwUserData, long dwUserData2) {

	}

	@Override
	public void onState(int nStep, long dwUserData, long dwUserData2) {

	}

	@Override
	public void onAnEnd(int nStep, long dwUserData, long dwUserData2) {
		// 2000 identifies the tile click animation; dwUserData2 carries the tile
		if (dwUserData == 2000) {
			// A payload of zero or less sends nothing.
			if (dwUserData2 > 0) {

				// 出牌
				ShowClickTip(0);
				if(mainScreen.nTingPaiFlag==0)
					OutPai(dwUserData2);
				else{
					// In ting mode, after the request the positions reset and every tile is
					// re-enabled.
					TingPai(dwUserData2);
					
					this.myHuCards.ResetPos();
					for (int i=0;i<14;i++)
					{ 
						this.myHuCards.cards[i].nDisableState=0;
					}
				}
					
				mainScreen.HideAction();
				
				
			}
		}
	}

	@Override
	public void onTimerEnd(int nStep, long dwUserData, long dwUserData2) {

	}

	void TingPai(long dwUserData2) {

		// Without a game object the request is dropped.
		if (gameObj != null) {
			TingPaiReq ureq = new TingPaiReq();
			ureq.m_type = MJGame.TING_TING;
			ureq.m_pai=(int)dwUserData2;
			gameObj.OnCmdUserTingPai(0, ureq);
		}
	}
	
	//出牌
	void OutPai(long dwUserData2) {

		if (gameObj != null) {
			OutPaiReq ureq = new OutPaiReq();
			ureq.m_outpai  = (int)dwUserData2;
			gameObj.OnCmdUserOutPai(0,ureq);
		}
	}	

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		// init runs on the first draw. anChi through anHuPai are drawn without a null check, so
		// they must be assigned before the first frame.
		if (!bInited) {
			init();
		}

		long lCurTime = SystemClock.uptimeMillis();

		myHuCards.Process(lCurTime);
		anClickPai.Process(lCurTime);

		myHuCards.OnDraw(batch);
		anClickPai.OnDraw(batch);
		
		anChi.draw(batch, parentAlpha);
		anPeng.draw(batch, parentAlpha);
		anGang.draw(batch, parentAlpha);
		anTing.draw(batch, parentAlpha);
		anHu.draw(batch, parentAlpha);
		anHuPai.draw(batch, parentAlpha);
		
		if(anClickTip.isVisible())
		anClickTip.draw(batch, parentAlpha);

		// Child actors are drawn last, on top of the hand.
		super.draw(batch, parentAlpha);
	}

	@Override
	public void dispose() {

	}

}
