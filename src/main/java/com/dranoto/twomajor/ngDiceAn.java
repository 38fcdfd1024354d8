/*
 * Plays a timed dice-roll animation in three phases chosen by the current step index. Steps 0..3
 * show one large frame from a 4-frame strip, and steps 4..12 show two dice tumbling along fixed
 * paths with frames picked from a 14-frame strip. Steps from 13 on show the two final faces set by
 * SetDice. AddFramesSE appends steps and their durations, Start arms playback, Process advances
 * the step and reports onState per step and onAnEnd at the end, and OnDraw renders the current
 * step.
 */
package com.dranoto.twomajor;

import android.graphics.Rect;
import android.os.SystemClock;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;
import java.util.Vector;

public class ngDiceAn {
	mjAnEvent event = null;

	protected Vector<TextureRegion> vRegion = new Vector<TextureRegion>();
	protected Vector<Rect> vPos = new Vector<Rect>();

	protected Vector<TextureRegion> vRegion1 = new Vector<TextureRegion>();
	protected Vector<Rect> vPos1 = new Vector<Rect>();
	protected Vector<TextureRegion> vRegion2 = new Vector<TextureRegion>();
	protected Vector<Rect> vPos2 = new Vector<Rect>();

	/**
	 * Parallel lists with one entry per step; only vStepTime's values are read, and vFrame's size
	 * sets the index left after playback ends.
	 */
	protected Vector<Long> vFrame = new Vector<Long>();
	protected Vector<Long> vStepTime = new Vector<Long>();

	int[] cardx = new int[4];
	int[] cardy = new int[4];

	/**
	 * First die's screen position per tumbling step, with index 9 as its landing spot;
	 * cardx2/cardy2 hold the same for the second die.
	 */
	int[] cardx1 = new int[10];
	int[] cardy1 = new int[10];

	int[] cardx2 = new int[10];
	int[] cardy2 = new int[10];

	int[] dicePos = null;
	int[] dicePos1 = null;
	int[] dicePos2 = null;
	int[] nRandSum1 = null;
	int[] nRandSum2 = null;

	public int nDiceIdx1 = 0;
	public int nDiceIdx2 = 0;

	// timer
	public long nStartTime = 0;
	public int nCurPosIdx = 0;

	public boolean bEndPlay = true;
	public boolean nIsVisable = false;

	public ngDiceAn() {

		// Frames are cut from Assets.gamepic2 at fixed texel offsets: 4 frames of 88×89 at
		// (0,400), 14 frames of 39×41 at (352,400) and 6 faces of 33×33 at (352,443). Each draw
		// size is the cell scaled by mjCard.dScaleX/dScaleY.
		int x = 0;
		int y = 400;
		int nW = 352;
		int nH = 89;
		int nXNum = 4;
		int nYNum = 1;
		int nDW = nW / nXNum;
		int nDH = nH / nYNum;
		int nFrameW = (int) (nDW * mjCard.dScaleX);
		int nFrameH = (int) (nDH * mjCard.dScaleY);
		for (int i = 0; i < nYNum; i++)
			for (int j = 0; j < nXNum; j++) {
				Rect rcFrame = new Rect(0, 0, nFrameW, nFrameH);
				TextureRegion txrFrame = new TextureRegion(Assets.gamepic2,
						x + j * 88, y + i * 89, nDW, nDH);
				vPos.add(rcFrame);
				vRegion.add(txrFrame);
			}

		x = 352;
		y = 400;
		nW = 546;
		nH = 41;
		nXNum = 14;
		nYNum = 1;

		nDW = nW / nXNum;
		nDH = nH / nYNum;
		nFrameW = (int) (nDW * mjCard.dScaleX);
		nFrameH = (int) (nDH * mjCard.dScaleY);

		for (int i = 0; i < nYNum; i++)
			for (int j = 0; j < nXNum; j++) {
				Rect rcFrame = new Rect(0, 0, nFrameW, nFrameH);
				TextureRegion txrFrame = new TextureRegion(Assets.gamepic2,
						x + j * 39, y + i * 41, nDW, nDH);
				vPos1.add(rcFrame);
				vRegion1.add(txrFrame);
			}

		x = 352;
		y = 443;
		nW = 198;
		nH = 33;
		nXNum = 6;
		nYNum = 1;

		nDW = nW / nXNum;
		nDH = nH / nYNum;
		nFrameW = (int) (nDW * mjCard.dScaleX);
		nFrameH = (int) (nDH * mjCard.dScaleY);

		for (int i = 0; i < nYNum; i++)
			for (int j = 0; j < nXNum; j++) {
				Rect rcFrame = new Rect(0, 0, nFrameW, nFrameH);
				TextureRegion txrFrame = new TextureRegion(Assets.gamepic2,
						x + j * 33, y + i * 33, nDW, nDH);
				vPos2.add(rcFrame);
				vRegion2.add(txrFrame);
			}

		// Positions are x,y pairs in a 960×640 layout with y measured downward, rescaled to
		// 800×480; for example, (234,74) becomes (195,55) before SetZuoBiao flips y.
		dicePos = new int[] { 234, 74, 300, 206, 378, 294, 464, 312 };
		dicePos1 = new int[] { 527, 339, 620, 294, 569, 193, 459, 176, 317,
				198, 328, 320, 430, 264, 434, 264, 432, 262, 433, 261 };
		dicePos2 = new int[] { 565, 346, 615, 241, 530, 178, 405, 178, 301,
				247, 383, 336, 480, 266, 497, 264, 482, 268, 483, 266 };
		Rect rcP = vPos.get(0);
		for (int it = 0; it < 4; it++)
			SetZuoBiao(it, (int) (dicePos[it * 2] * 800 / 960.0f),
					(int) (dicePos[it * 2 + 1] * 480 / 640.0f), rcP.height());
		rcP = vPos1.get(0);
		for (int it = 0; it < 9; it++) {
			SetZuoBiao1(it, (int) (dicePos1[it * 2] * 800 / 960.0f),
					(int) (dicePos1[it * 2 + 1] * 480 / 640.0f), rcP.height());
			SetZuoBiao2(it, (int) (dicePos2[it * 2] * 800 / 960.0f),
					(int) (dicePos2[it * 2 + 1] * 480 / 640.0f), rcP.height());

		}
		// The tenth point of each path is the landing spot, so it uses the face-strip frame height
		// instead of the tumbling frame height.
		Rect rcP1 = vPos2.get(0);
		SetZuoBiao1(9, (int) (dicePos1[18] * 800 / 960.0f),
				(int) (dicePos1[18 + 1] * 480 / 640.0f), rcP1.height());
		SetZuoBiao2(9, (int) (dicePos2[18] * 800 / 960.0f),
				(int) (dicePos2[18 + 1] * 480 / 640.0f), rcP1.height());

		nRandSum1 = new int[10];
		nRandSum2 = new int[10];
	}

	void SetZuoBiao(int nIndex, int x, int y, int nTxH) {
		cardx[nIndex] = (int) (x * mjCard.dScaleX);
		// Flips y from top-down layout to the batch's bottom-up coordinates, subtracting the frame
		// height so the given point is the frame's top-left, then scales to the screen.
		cardy[nIndex] = (int) ((480 - y - nTxH) * mjCard.dScaleY);
	}

	void SetZuoBiao1(int nIndex, int x, int y, int nTxH) {
		cardx1[nIndex] = (int) (x * mjCard.dScaleX);
		cardy1[nIndex] = (int) ((480 - y - nTxH) * mjCard.dScaleY);
	}

	void SetZuoBiao2(int nIndex, int x, int y, int nTxH) {
		cardx2[nIndex] = (int) (x * mjCard.dScaleX);
		cardy2[nIndex] = (int) ((480 - y - nTxH) * mjCard.dScaleY);
	}

	void ResetFrames() {

		// The fixed seed makes every Start produce the same tumbling sequence, and nextInt(14)
		// keeps each pick a valid index into vRegion1.
		Random random = new Random(1000);

		int nRand = 0;

		for (int i = 0; i < 10; i++) {
			nRand = random.nextInt(14);
			nRandSum1[i] = nRand; 
			nRand = random.nextInt(14);
			nRandSum2[i] = nRand;
		}

	
	}

	/**
	 * Appends one step per index in the inclusive range, all with the same duration; for example,
	 * (4, 12, 80) adds nine steps.
	 */
	public void AddFramesSE(long nStarIndex, long nEndIndex, long nTime) {
		for (long i = nStarIndex; i <= nEndIndex; i++) {
			vFrame.add(i);
			vStepTime.add(nTime);
		}
	}

	public void Show(boolean bShow) {
		nIsVisable = bShow;
	}

	public void Start() {
		if (vStepTime.size() > 0) {
			ResetFrames();
			nCurPosIdx = 0;
			nStartTime = SystemClock.uptimeMillis();
			// nStartTime holds the start time plus the first step's duration, and Process compares
			// elapsed time since then against that duration. So with a 100 ms step started at t=0,
			// the step advances once nCurTime exceeds 200.
			nStartTime += vStepTime.get(0);
			bEndPlay = false;
			nIsVisable = true;
			if (Assets.m_nGameSound == 1 && Assets.seziSound != null)
				Assets.seziSound.play(Assets.soundValue);
		}
	}

	public void OnDraw(SpriteBatch batcher) {
		if (nIsVisable)
			if (nCurPosIdx >= 0 && nCurPosIdx < 4) {
				Rect rcP = vPos.get(0);
				int nPosX = cardx[nCurPosIdx];
				int nPosY = cardy[nCurPosIdx];
				TextureRegion sprite = vRegion.get(nCurPosIdx);
				if (sprite != null)
					batcher.draw(sprite, rcP.left + nPosX, rcP.top + nPosY,
							rcP.width(), rcP.height());
			} else if (nCurPosIdx >= 4 && nCurPosIdx < 13) {
				Rect rcP = vPos1.get(0);
				int nPosX = cardx1[nCurPosIdx - 4];
				int nPosY = cardy1[nCurPosIdx - 4];
				TextureRegion sprite = vRegion1.get(nRandSum1[nCurPosIdx - 4]);
				if (sprite != null)
					batcher.draw(sprite, rcP.left + nPosX, rcP.top + nPosY,
							rcP.width(), rcP.height());
				nPosX = cardx2[nCurPosIdx - 4];
				nPosY = cardy2[nCurPosIdx - 4];
				TextureRegion sprite1 = vRegion1.get(nRandSum2[nCurPosIdx - 4]);
				if (sprite1 != null)
					batcher.draw(sprite1, rcP.left + nPosX, rcP.top + nPosY,
							rcP.width(), rcP.height());
			} else if (nCurPosIdx >= 13) {
				Rect rcP = vPos2.get(0);
				int nPosX = cardx1[9];
				int nPosY = cardy1[9];
				// Modulo 6 keeps the face index inside the six-face strip, so a SetDice value of 7
				// shows face 1.
				TextureRegion sprite = vRegion2.get(nDiceIdx1 % 6);
				if (sprite != null)
					batcher.draw(sprite, rcP.left + nPosX, rcP.top + nPosY,
							rcP.width(), rcP.height());
				nPosX = cardx2[9];
				nPosY = cardy2[9];
				TextureRegion sprite1 = vRegion2.get(nDiceIdx2 % 6);
				if (sprite1 != null)
					batcher.draw(sprite1, rcP.left + nPosX, rcP.top + nPosY,
							rcP.width(), rcP.height());
			}

	}

	public void Process(long nCurTime) {
		if (nIsVisable) {
			// A visible animation with no steps hides itself instead of indexing an empty list.
			if (vStepTime.size() <= 0)
				nIsVisable = false;
			else if (bEndPlay == false) {
				// nCurTime must come from SystemClock.uptimeMillis, the same clock Start used for
				// nStartTime.
				long nDeltTime = nCurTime - nStartTime;

				Long nStepTime = vStepTime.get(nCurPosIdx);
				if (nDeltTime > nStepTime) {
					nCurPosIdx++;
					if (nCurPosIdx < vStepTime.size()) {
						nStepTime = vStepTime.get(nCurPosIdx);
						nStartTime = nStepTime + nCurTime;
						if (event != null)
							event.onState(nCurPosIdx - 1, 1000, 1000);
					} else {
						if (event != null)
							event.onAnEnd(nCurPosIdx - 1, 1000, 1000);
						bEndPlay = true;
						nCurPosIdx = vFrame.size() - 1;
						nIsVisable = false; // 动画播放完毕，隐藏
					}
				}
			}
		}
	}

	public void SetDice(int nDeckIndex, int StackIdx) {
		nDiceIdx1 = nDeckIndex;
		nDiceIdx2 = StackIdx;
	}
}
