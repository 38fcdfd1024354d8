/*
 * A scene2d actor that draws a horizontal progress bar. It draws a background, then a fill whose
 * width is percent times the actor width, then a knob centred on the fill's end.
 */
package com.dranoto.util;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class JackProgress extends Actor{
    private Drawable d1; //progressbar
    private Drawable d2;    //progress
    private float knobDx;
    private TextureRegionDrawable dKnob;//knob
    private float percent;
    
    public JackProgress(Drawable tr1, Drawable tr2, TextureRegionDrawable knob){
        if(tr1 == null || knob == null) //dont care for background
            return;
        
        this.d1 = tr1;
        this.d2 = tr2;
        this.dKnob = knob;
        
        // The actor size comes from the background drawable's borders plus its minimum content
        // size.
        setWidth(d1.getLeftWidth()+d1.getRightWidth()+d1.getMinWidth());
        setHeight(d1.getBottomHeight()+d1.getTopHeight()+d1.getMinHeight());
        
        // Half the knob width, so the knob's middle sits on the fill edge. For example, a 32-pixel
        // knob is shifted left by 16.
        knobDx = knob.getRegion().getRegionWidth() /2 ;
    }
    
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        d1.draw(batch, getX(), getY(), getWidth(), getHeight());
        // The fill is drawn only once it is wider than its own left and right borders.
        if(percent*getWidth() > d2.getLeftWidth()+d2.getRightWidth())
        {
            d2.draw(batch, getX(), getY(), percent*getWidth(), getHeight());
        }
        dKnob.draw(batch, getX()+getWidth()*percent - knobDx, getY(), dKnob.getRegion().getRegionWidth(), dKnob.getRegion().getRegionHeight());    
    }
    
    public void setKdx(float dx)
    {
    	this.knobDx = dx;
    }
    
    public float getProgress()
    {
        return this.percent;
    }
    
    public void setProgress(float percent)
    {
        // The value is stored as given. The fill and knob expect a range of 0 to 1.
        this.percent = percent;
    }
}
