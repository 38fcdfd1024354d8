/*
 * Draws a status strip with a battery gauge and a clock, built from regions of Assets.gamepic1 on
 * the first draw. The battery actor reads game.intCurrentLevel every frame and fills a bar in
 * proportion to it. The clock actor polls the uptime clock and refreshes from the wall-clock time
 * at most about once a second. It rebuilds digit images only when the hour or minute changes, and
 * it blinks the colon by toggling a flag on each refresh.
 */
package com.dranoto.myact;

import android.os.SystemClock;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.dranoto.twomajor.Assets;
import com.dranoto.twomajor.SuperJumperAndroid;
import com.dranoto.twomajor.mjCard;

import java.util.Date;

public class TimeBatGroup extends Group implements Disposable {
    SuperJumperAndroid game;
    boolean bInited;
    /**
     * Shared by both inner actors, whose constructors and region lookups read it, so it must be
     * set before they are created.
     */
    Texture timeNumTexture;
    TimeNumber tnTime;
    BatControl btControl;

    public TimeBatGroup(SuperJumperAndroid game){
        this.game=game;
        bInited = false;
    }

    private void init(){
        bInited = true;
        timeNumTexture = Assets.gamepic1;
        // Created after timeNumTexture is assigned; with a null texture the constructors would
        // build no regions and set no size.
        btControl= this.new BatControl();
        btControl.setScale(mjCard.dScaleX,mjCard.dScaleY);
        btControl.setX(18*mjCard.dScaleX);
        btControl.setY(458*mjCard.dScaleY);

        tnTime = this.new TimeNumber();
        tnTime.setScale(mjCard.dScaleX,mjCard.dScaleY);
        tnTime.setX(60*mjCard.dScaleX);
        tnTime.setY(458*mjCard.dScaleY);

        addActor(btControl);
        addActor(tnTime);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (!bInited){
            init();
        }
        //draw children
        super.draw(batch, parentAlpha);
    }

    @Override
    public void dispose() {

    }

    /**
     *电池控件
     */
    class BatControl extends Actor{
        /**
         * Full width of the fill bar in texture pixels, matching the 23 by 9 fill region; cH is
         * its height.
         */
        final float dW = 23;
        final float cH = 9;
        TextureRegionDrawable rBG;
        TextureRegionDrawable rPrc;
        float nBatPrc = -1;

        public BatControl(){
            if(timeNumTexture!=null){
                rBG = new TextureRegionDrawable(new TextureRegion(timeNumTexture,851,661,36,19)) ;
                rPrc = new TextureRegionDrawable(new TextureRegion(timeNumTexture,896,665,23,9)) ;

                setWidth(36);
                setHeight(19);
            }
        }

        public void setPrc(int val){
            if (val!=nBatPrc){
                // Converts a level from 0 to 100 into a bar width: 50 gives 50*23/100 = 11.5.
                nBatPrc = val*dW/100;
            }
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            super.draw(batch,parentAlpha);

            setPrc(game.intCurrentLevel);

            rBG.draw(batch,getX(),getY(), 36*mjCard.dScaleX,19* mjCard.dScaleY);
            // The fill sits 4 right and 6 up inside the 36 by 19 frame; its width comes from
            // setPrc and its height is fixed.
            rPrc.draw(batch,getX()+4*mjCard.dScaleX,getY()+6*mjCard.dScaleY,nBatPrc*mjCard.dScaleX, cH*mjCard.dScaleY);
        }
    }

    /**
     *时间控件
     *
     */
    class TimeNumber extends Actor{
        /**
         * Starting at -1 makes the first refresh build the digit drawables whatever the time is,
         * including hour 0.
         */
        int nHour = -1;
        int nMin = -1;
        /**
         * Blink flag: the colon is drawn only while this is 0.
         */
        int nSecond = 0;

        final float dWordW = 16;
        final float dW = 18;
        final float cH = 19;
        TextureRegionDrawable rH1,rH2,rM1,rM2,rDot;
        long lngStartTime = 0;
        long lngLastTime = 0;

        public TimeNumber(){
            if(timeNumTexture!=null){
                setWidth(90);
                setHeight(19);
            }
        }

        public void setHour(int val){
            if (val!=nHour){
                nHour = val;
                if (val > 100)
                    val %= 100;
                // Splits the value into two digits: 9 gives 0 and 9, 23 gives 2 and 3. The colon
                // drawable is made here too, so it exists from the first refresh.
                int nH1 = val/10;
                int nH2 = val%10;
                rH1 = new TextureRegionDrawable(getNumRegion(nH1));
                rH2 = new TextureRegionDrawable(getNumRegion(nH2));
                rDot = new TextureRegionDrawable(getNumRegion(10));
            }
        }
        public void setMin(int val){
            if (val!=nMin){
                nMin = val;
                if (val > 100)
                    val %= 100;
                int nM1 = val/10;
                int nM2 = val%10;
                rM1 = new TextureRegionDrawable(getNumRegion(nM1));
                rM2 = new TextureRegionDrawable(getNumRegion(nM2));
            }
        }

        /**
         * Digits and the colon sit in one row of 18-pixel cells starting at x 823, so digit 7 is
         * at 823 + 126 = 949 and index 10 is at 1003. Values outside 0 to 10 give null.
         */
        private TextureRegion getNumRegion(int v){
            if ( v>10 || v<0 ){
               return null;
            }

            //0-9为数字,10为冒号
            return  new TextureRegion(timeNumTexture,(int)(dW * v)+823,699,18,19);
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            super.draw(batch,parentAlpha);

            lngStartTime= SystemClock.uptimeMillis();
            // lngLastTime starts at 0, so the first draw refreshes once uptime passes one second.
            // Each later refresh comes on the first frame more than 1000 ms after the previous
            // one.
            if(lngStartTime-lngLastTime>1000){
                lngLastTime = lngStartTime;
                Date dTime = new Date();
                setHour(dTime.getHours());
                setMin(dTime.getMinutes());
                if(nSecond==0){
                    nSecond = 1;
                }else{
                    nSecond = 0;
                }
            }

            // Hours are drawn at offsets 0 and 18, the colon at 33 and minutes at 44 and 62, each
            // in a scaled 18 by 19 cell.
            rH1.draw(batch,getX()+0*mjCard.dScaleX,getY(), dW*mjCard.dScaleX,cH*mjCard.dScaleY);
            rH2.draw(batch,getX()+dW*mjCard.dScaleX,getY(), dW*mjCard.dScaleX,cH*mjCard.dScaleY);

            if (nSecond==0)
                rDot.draw(batch,getX()+33*mjCard.dScaleX,getY(), dW*mjCard.dScaleX,cH*mjCard.dScaleY);

            rM1.draw(batch,getX()+44*mjCard.dScaleX,getY(), dW*mjCard.dScaleX,cH*mjCard.dScaleY);
            rM2.draw(batch,getX()+62*mjCard.dScaleX,getY(), dW*mjCard.dScaleX,cH*mjCard.dScaleY);
        }
    }
}
