/*
 * Draws a long value as a row of fixed-size glyph images. setVal formats the value by type (1 adds
 * a leading "x", 2 adds "+" for zero or positive values, others are plain), caches up to 16
 * characters and sets the actor width. draw then maps each cached character to one of 11
 * drawables. vNumbers must be set through SetTexturePara, normally with a list filled by
 * IniNumTexture, before the first draw.
 */
package com.dranoto.myact;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dranoto.twomajor.mjCard;

import java.util.Vector;

public class BaseNumber extends Actor {
	long xNum = 0;//当前显示的数
	int xNumStrLen = 0;//当前显示数字的长度
	int nNumType = 0;
	/**
	 * A value of 1 centres the digits on the actor's x; any other value draws rightward from x.
	 */
	int align = 0;
	Vector<TextureRegionDrawable> vNumbers = null;
	Vector<Character> xNumStr = new Vector<Character>();
	float cH = 21;//字符高
	float dW = 15;//字符宽
	
	public BaseNumber(int nType) {
		nNumType = nType;
		// Pre-fills 16 slots so setVal can write by index with set() instead of growing the
		// vector.
		for(int i = 0;i < 16;i++)
			xNumStr.add((Character)'\0');
	}
	
	/**
	 * Cuts 11 frames from one horizontal strip, frame j starting at x + j*nW; with x 100 and nW
	 * 15, frame 3 starts at 145. Frames 0–9 are the digits and frame 10 is used for every other
	 * character.
	 */
	public static void IniNumTexture(Texture tx,int x,int y,int nW,int nH,Vector<TextureRegionDrawable> vNum){
		for(int j = 0;j < 11;j++){
			TextureRegion txrFrame = new TextureRegion(tx, j*nW + x, y, nW, nH);
			vNum.add(new TextureRegionDrawable(txrFrame));
		}
	}
	
	public void SetTexturePara(Vector<TextureRegionDrawable> vNum,int nW,int nH){
		vNumbers = vNum;
		dW = (float) nW;
		cH = (float) nH;
		this.setHeight(cH);
	}

	public void setVal(long val){
		xNum = val;
		String sTemp;
		if(nNumType == 1){
			sTemp = String.format("x%d", val);
		}
		else if(nNumType == 2){
			if(val >= 0){
				sTemp = String.format("+%d", val);
			}
			else{
				sTemp = String.format("%d", val);
			}
		}
		else{
			sTemp = String.format("%d", val);
		}
		xNumStrLen = sTemp.length();
		// The width is the unscaled character width times the length: "+12" with dW 15 gives 45.
		this.setWidth(dW*xNumStrLen);
		for(int i = 0;i < xNumStrLen && i < 16;i++){
			xNumStr.set(i, sTemp.charAt(i));
		}
		if(xNumStrLen < 16){
			xNumStr.set(xNumStrLen, '\0');
		}
		else{
			xNumStr.set(15, '\0');
		}
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		float xPos = getX();
		float yPos = getY();

		if(align == 1){
			// Shifts left by half the scaled text width: 3 characters, dW 15 and scale 1 move it
			// 22.5.
			xPos = getX() - xNumStrLen * dW * mjCard.dScaleX/2;  //居中
		}
		for(int i = 0;i < xNumStrLen;i++){
            // Digits map to 0–9; '+', '-' and 'x' fall outside that range and take frame 10.
            int nIdx = xNumStr.get(i) - '0';
            TextureRegionDrawable txr;
            if(nIdx >= 0 && nIdx < 10){
				txr = vNumbers.get(nIdx);
			}
            else{
				txr = vNumbers.get(10);//非数字字符
			}
            txr.draw(batch, xPos + dW*i*mjCard.dScaleX, yPos, dW*mjCard.dScaleX, cH*mjCard.dScaleY);
		}
	}
}
