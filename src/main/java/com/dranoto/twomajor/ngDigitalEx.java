/*
 * Draws a number as a row of digit images cut from a texture. Set the glyphs first with SetNumInfo
 * or SetFrames, and set a place with SetZuoBiao or SetPos. setNum then formats the value into a
 * fixed 128-slot character buffer. OnDraw reads that buffer each frame and places one scaled glyph
 * per character, with an optional unit image after the last one. The format flags and dType are
 * read by setNum, so changing them only takes effect on the next setNum call.
 */
package com.dranoto.twomajor;

import android.graphics.Rect;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Vector;

public class ngDigitalEx {

    SuperJumper game = null;
    Vector<TextureRegion> vNumbers = null;
    TextureRegion trUnit = null;
    public int nBaseW = 0, nBaseH = 0;
    int nFrameW = 0, nFrameH = 0;
    public int nBaseUW = 0, nBaseUH = 0;
    int nFrameUW = 0, nFrameUH = 0;
    int nDeltaX = 0, nDeltaY = 0;
    public int nPosX = 0, nPosY = 0;
    /**
     * Fixed 128-slot character buffer; setNum writes characters from slot 0 and ends them with a
     * '\0' terminator.
     */
    Vector<Character> xNumStr = new Vector<Character>();
    public boolean nIsVisable = true;
    long xNum;
    int xNumStrLen;
    int space;
    int align;
    boolean showComma, showActive, showNegative, showUnit;
    int dType;   //0: +-     1: 000     2: +-，

    public ngDigitalEx(SuperJumper g) {
        game = g;
        for (int i = 0; i < 128; i++) {
            xNumStr.add('\0');
        }
        xNum = 0;
        nFrameW = 0;
        xNumStrLen = 0;
        space = 0;
        align = 0;
        showComma = false;
        showActive = false;
        showNegative = true;
        showUnit = false;
        dType = 0;
    }

    public void Show(boolean bShow) {
        nIsVisable = bShow;
    }

    /**
     * Converts a layout point measured from the top of a 640-high screen into a bottom-origin
     * position, then scales it. For example, y=100 with nBaseH=40 gives 500 before scaling. nBaseH
     * must already be set.
     */
    void SetZuoBiao(int x, int y) {
        nPosX = (int) (x * mjCard.dScaleX);
        nPosY = (int) ((640 - y - nBaseH) * mjCard.dScaleY);
    }

    void SetPos(int x, int y) {
        nPosX = x;
        nPosY = y;
    }

    /**
     * The strip width and height are divided by the cell counts. For example, 130 wide with 13
     * cells gives 10-pixel glyphs. Integer division drops any remainder.
     */
    void SetNumInfo(int nW, int nH, int nXNum, int nYNum, Vector<TextureRegion> vNum) {
        nBaseW = nW / nXNum;
        nBaseH = nH / nYNum;
        nFrameW = (int) (nBaseW * mjCard.dScaleX);
        nFrameH = (int) (nBaseH * mjCard.dScaleY);
        vNumbers = vNum;
    }

    void SetUnitInfo(int nW, int nH, TextureRegion trU) {
        nBaseUW = nW;
        nBaseUH = nH;
        nFrameUW = (int) (nBaseUW * mjCard.dScaleX);
        nFrameUH = (int) (nBaseUH * mjCard.dScaleY);
        trUnit = trU;
    }

    /**
     * Cuts the texture area into a grid row by row, so region index = row * nXNum + column. Digits
     * 0-9 must come first, and optional '+', '-' and ',' glyphs fill indexes 10-12.
     */
    public static void InitNumberRegion(Texture tx, int x, int y, int nW, int nH, int nXNum, int nYNum, Vector<TextureRegion> vNum) {
        int nDW = nW / nXNum;
        int nDH = nH / nYNum;
        for (int i = 0; i < nYNum; i++) {
            for (int j = 0; j < nXNum; j++) {
                TextureRegion txrFrame = new TextureRegion(tx, x + j * nDW, y + i * nDH, nDW, nDH);
                vNum.add(txrFrame);
            }
        }
    }

    public void SetFrames(Texture tx, int x, int y, int nW, int nH, float xScale, float yScale, int nXNum, int nYNum, Vector<TextureRegion> vNum) {
        int nDW = nW / nXNum;
        int nDH = nH / nYNum;
        nFrameW = (int) (nDW * mjCard.dScaleX);
        nFrameH = (int) (nDH * mjCard.dScaleY);
        // A list passed in is shared as is. Otherwise this object cuts and keeps its own regions.
        if (vNum != null) {
            vNumbers = vNum;
        } else {
            vNumbers = new Vector<TextureRegion>();
            InitNumberRegion(tx, x, y, nW, nH, nXNum, nYNum, vNumbers);
        }
    }

    void setFormat(boolean comma, boolean active, boolean negative) {
        showComma = comma;
        showActive = active;
        showNegative = negative;
        // Reformats the current value so the buffer reflects the new flags at once.
        setNum(xNum);
    }

    void setNum(long n) {
        xNum = n;
        String sTemp;
        // Example: 7 becomes "007" when dType is 1. When dType is 2, 12 becomes "+12" and 0 stays
        // "0". A long formats to at most 20 characters, so it always fits the buffer.
        if (dType == 1) {
            sTemp = String.format("%03d", n);        //如果要显示000
        } else if (dType == 2) {
            if (n > 0) {
                sTemp = String.format("+%d", n);
            } else {
                sTemp = String.format("%d", n);
            }
        } else if (showActive && n > 0) {
            sTemp = String.format("+%d", n);
        } else {
            sTemp = String.format("%d", n);
        }
        xNumStrLen = sTemp.length();
        for (int i = 0; i < xNumStrLen && i < 128; i++) {
            xNumStr.set(i, sTemp.charAt(i));
        }
        if (xNumStrLen < 128) {
            xNumStr.set(xNumStrLen, '\0');
        } else {
            xNumStr.set(127, '\0');
        }
    }

    public void OnDraw(SpriteBatch batcher) {
        if (nIsVisable) {

            int xPos = nPosX;
            int yPos = nPosY;
            if (align == 1)       //水平居中
            {
                // The row width is len glyphs plus (len-1) gaps. For example, 3 glyphs of width 20
                // with space 2 span 64, so the row starts 32 left of nPosX.
                xPos = nPosX - (nFrameW * xNumStrLen + (xNumStrLen - 1 > 0 ? xNumStrLen - 1 : 0) * space) / 2;
            } else if (align == 2)       //垂直居中
            {
                yPos = nPosY + nFrameH / 2;
            } else if (align == 3)       //水平垂直居中
            {
                xPos = nPosX - (nFrameW * xNumStrLen + (xNumStrLen - 1 > 0 ? xNumStrLen - 1 : 0) * space) / 2;
                yPos = nPosY + nFrameH / 2;
            }

            xPos += nDeltaX;
            yPos += nDeltaY;

            Rect rcDst = new Rect(nPosX, nPosY, nPosX, nPosY);
            int i;

            for (i = 0; i < xNumStrLen && i < 128; i++) {
                Character ch = xNumStr.get(i);
                TextureRegion txr = null;
                int nIdx = ch - '0';
                // Digits map straight to regions 0-9. For dType 2, every other character uses
                // region 10 when one exists. Otherwise '+', '-' and ',' are drawn only when the
                // list holds more than 12 regions. Characters with no region are skipped, but they
                // still use up their slot.
                if (nIdx >= 0 && nIdx < 10) {
                    txr = vNumbers.get(nIdx);
                } else {
                    if (dType == 2) {
                        if (vNumbers.size() > 10) {
                            txr = vNumbers.get(10);
                        }
                    } else {
                        if (vNumbers.size() > 12)           //大于12说明是有+，－
                        {
                            if (ch == '+') {
                                txr = vNumbers.get(10);
                            } else if (ch == '-') {
                                txr = vNumbers.get(11);
                            } else if (ch == ',') {
                                txr = vNumbers.get(12);
                            }
                        }
                    }
                }

                if (txr != null) {
                    // The x offset uses the character index, so a skipped character leaves a blank
                    // gap.
                    int nX = xPos + (nFrameW + space) * i;
                    rcDst.set(nX, yPos, nFrameW + nX, nFrameH + yPos);

                    batcher.draw(txr, rcDst.left, rcDst.top, rcDst.width(), rcDst.height());
                }
            }

            // After the loop, i equals the character count, so the unit image goes in the slot
            // just after the last character. It is sized with the unit dimensions.
            if (trUnit != null) {
                int nX = xPos + (nFrameW + space) * i;
                rcDst.set(nX, yPos, nFrameUW + nX, nFrameUH + yPos);

                batcher.draw(trUnit, rcDst.left, rcDst.top, rcDst.width(), rcDst.height());
            }

        }
    }

}
