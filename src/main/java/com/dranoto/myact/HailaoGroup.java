/*
 * Lays ten face-down tiles over a banner as a full-screen overlay, lets the player turn up to two,
 * and passes the result to the game object once a short timer runs out. SetHaiLaoPai must fill the
 * tile values before the first draw, because init runs lazily from draw and reads them then. Each
 * click goes through ClickPai, which reveals the tile, tests it with m_GameLogic.CanHu() and arms
 * the shared mjTimer with a 3000 or 4000 tag pair. draw drives that timer, and onTimerEnd removes
 * the overlay, returns input to the screen's stage through dispose, then calls OnCmdUserHuPai or
 * ToGameEnd(false).
 */
package com.dranoto.myact;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.dranoto.twomajor.Assets;
import com.dranoto.twomajor.HuPaiReq;
import com.dranoto.twomajor.MainMenuScreen;
import com.dranoto.twomajor.SuperJumper;
import com.dranoto.twomajor.mjAnEvent;
import com.dranoto.twomajor.mjCard;
import com.dranoto.twomajor.mjTimer;
import com.dranoto.util.MJGame;
import com.dranoto.util.MJGameObject;

import java.util.Random;

public class HailaoGroup extends Group implements Disposable, mjAnEvent {
	/**
	 * Tile actors share indices with nCpPai and the button tags; they are drawn by hand in draw
	 * rather than added as children.
	 */
	mjCard[] cards = new mjCard[10];
	int[] nCpPai = new int[10];
	/**
	 * nHuFlag becomes 1 once a revealed tile passes CanHu, which blocks further clicks; nHuPai
	 * keeps that tile's value for the request.
	 */
	int nChooseIdx = -1, nHuFlag = 0, nHuPai = 0;
	int nChooseCount = 0;
	SuperJumper game;
	MainMenuScreen mnScreen;
	/**
	 * Stage whose input is taken away in init and given back once by dispose; nulling it stops a
	 * second dispose from adding it again.
	 */
	Stage loseStage;
	public MJGameObject gameObj;
	public MJGame m_GameLogic;
	public Random m_Rand;
	mjTimer timer;
	boolean bInited;
	public HailaoGroup(SuperJumper game, MainMenuScreen screen) {
		this.game = game;
		mnScreen = screen;
		loseStage = mnScreen.stage;
		gameObj = game.gameObj;
		m_GameLogic = gameObj.m_GameLogic;
		m_Rand = gameObj.m_Rand;
		timer = new mjTimer();
		timer.SetEvent(this);
		bInited = false;
	}
	/**
	 * Expects at least ten values; they reach the tiles only in init, so a call made after the
	 * first draw does not change what is shown.
	 */
	public void SetHaiLaoPai(int[] nPai){
		for(int i = 0; i < 10; i++){
			nCpPai[i] = nPai[i];
		}
	}
	@Override
	public void onStart(int nStep, long dwUserData, long dwUserData2) {
		
	}
	@Override
	public void onState(int nStep, long dwUserData, long dwUserData2) {
		
	}
	@Override
	public void onAnEnd(int nStep, long dwUserData, long dwUserData2) {
		
	}
	@Override
	public void onTimerEnd(int nStep, long dwUserData, long dwUserData2) {
		// Pair armed by ClickPai when a tile passed CanHu; the overlay is removed and input
		// restored before the request is sent.
		if(dwUserData == 3000 && dwUserData2 == 3000){
			remove();
			dispose();
			HuPaiReq req = new HuPaiReq();
			req.m_pai = nHuPai;
			gameObj.OnCmdUserHuPai(0, req);
		}
		else if(dwUserData == 4000 && dwUserData2 == 4000){
			remove();
			dispose();
			gameObj.ToGameEnd(false);
		}
	}
	/**
	 * Runs from the first draw rather than the constructor; it fills the screen and builds the
	 * banner, tiles and buttons.
	 */
	private void init(){
		bInited = true;
		setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		addListener(new EventListener() {
			public boolean handle(Event event) {
				// Returns false, so the listener never marks an event as handled.
				return false;
			}
		});
		// Takes the underlying stage out of input handling so clicks reach only this overlay until
		// dispose.
		game.RemoveInputProcessor(loseStage);
		TextureRegion txrHead = new TextureRegion(Assets.hailao, 0, 0, 616, 281);
		TextureRegionDrawable trdHead = new TextureRegionDrawable(txrHead);
		Image img = new Image(trdHead);
		img.setScale(mjCard.dScaleX, mjCard.dScaleY);
		img.setX(92 * mjCard.dScaleX);
		img.setY(116 * mjCard.dScaleY);
		addActor(img);
		
		TextureRegionDrawable txrPaiBtn = new TextureRegionDrawable(new TextureRegion(Assets.lobbydx2, 0, 0, 66, 100));
		
		for(int i = 0; i < 10; i++){
			cards[i] = new mjCard();
			cards[i].Init(mnScreen.trFacStand, mnScreen.trFacBM, 0, 0);
			cards[i].SetPaiPos(3, 12, 34, 12, 34, 50, 3, 50);
			cards[i].SetCSMengFlag(0,0);
			cards[i].SetCSDXY(3,5);
			cards[i].nIsBack = 1;
			// Tiles step 56 design units apart starting at 121, e.g. i = 2 gives 233, then scaled
			// by dScaleX; every tile sits at y 200.
			int x = (int) ((i * 56 + 121) * mjCard.dScaleX);
			int y = (int) (200 * mjCard.dScaleY);
			cards[i].SetPos(x,y);

			// A 39x55 button is placed over each tile; its listener is built with i, and ClickPai
			// reads that back as m_nTag to pick the tile.
			Button btn = new Button(txrPaiBtn, txrPaiBtn, null);
			Rectangle rect = new Rectangle();
			rect.set(x, y, 39 * mjCard.dScaleX, 55 * mjCard.dScaleY);
			btn.setBounds(rect.x, rect.y, rect.width, rect.height);
			btn.addListener(new ClickListenerEx(i) {
				public void clicked(InputEvent event, float x, float y) {
					ClickPai(m_nTag);
					super.clicked(event, x, y);
				}
			});
			addActor(btn);
		}
		// Values are assigned only after every tile and button exists.
		for(int i = 0; i < 10; i++){
			cards[i].SetPai(nCpPai[i]);
		}
	}
	/**
	 * Ignores tiles already revealed (nDisableState 2), clicks after a match, and clicks after two
	 * picks. A first pick that fails only raises nChooseCount to 1. A second failing pick reveals
	 * all other tiles and arms 4000. A passing pick on either try reveals all tiles and arms 3000.
	 */
	void ClickPai(int nTag){
		if(cards[nTag].nDisableState != 2 && nHuFlag != 1 && nChooseCount < 2){
			nChooseIdx = nTag;
			cards[nTag].nIsBack = 0;
			cards[nTag].nDisableState = 2;
			// The clicked tile's value is loaded into the logic before CanHu is asked.
			m_GameLogic.InitAlgData(cards[nTag].nPai, 0);
			if(m_GameLogic.CanHu()){
				nHuFlag = 1;
				nHuPai = cards[nTag].nPai;
			}
			nChooseCount++;
			if(nChooseCount >= 2 || nHuFlag == 1){
				for(int i = 0; i < 10; i++){
					if(i != nTag) cards[i].nIsBack = 0;
				}
			}
			// A match takes priority, so a passing second pick arms 3000, not 4000.
			if(nHuFlag == 1) timer.setCount(3000, 3000, 3);
			else if(nChooseCount >= 2) timer.setCount(4000, 4000, 3);
		}
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(!bInited) init();
		// Advanced with wall-clock milliseconds every frame, so onTimerEnd fires from inside draw.
		timer.Process(System.currentTimeMillis());
		super.draw(batch, parentAlpha);
		// Tiles are drawn after the children so they appear above the buttons.
		for(int i=0;i<10;i++){
			cards[i].OnDraw(batch);
		}
	}

	@Override
	public void dispose() {
		// The null check makes repeated calls harmless.
		if (loseStage != null) {
			game.AddInputProcessor(loseStage);
			loseStage = null;
		}
	}
	
	
}
