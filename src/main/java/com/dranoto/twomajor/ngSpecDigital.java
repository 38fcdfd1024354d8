/*
 * Adds a float-and-fade effect to the digit display. ShowSpec1 sets the value, resets the offsets
 * and starts a 25-step countdown. Each Process call checks the clock, and each time more than
 * nTotalTime / nSpec1Num1 ms have passed, it moves the number up by 5 and counts down one step.
 * OnDraw turns the remaining count into alpha, and the number hides itself when the count goes
 * below zero.
 */
package com.dranoto.twomajor;

import android.os.SystemClock;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ngSpecDigital extends ngDigitalEx 
{
	

	boolean showSpec1 = false;
	int nSpec1Count = 0, nSpec1Num2 = 0, nSpec1Num3 = 0, nSpec1Num1 = 20;
	long nTotalTime = 2000, nStartTime;
    
    public ngSpecDigital(SuperJumper g)
	{
		super(g);
		showSpec1 = false;
		nSpec1Count = 0;
        nSpec1Num2 = 0;
        nSpec1Num3 = 0;
        nSpec1Num1 = 20;
        nTotalTime = 2000;
	}
	
	void setFormat2( boolean unit, boolean spec1)
	{
        showUnit = unit;
        showSpec1 = spec1;
	}
	
	@Override
	public void OnDraw(SpriteBatch batcher) 
	{        //绘制
		if( nIsVisable )
		{
			Color clr0 = batcher.getColor();
			float fColor = clr0.toFloatBits();
			
			// Alpha is count / 20, capped at 1. The first 5 of the 25 steps are fully opaque, and
			// a count of 10 gives 0.5.
			float colA = (nSpec1Count * 1.0f / nSpec1Num1);
			if( colA >= 1.0f )
				colA = 1.0f;
			batcher.setColor(clr0.r, clr0.g, clr0.b, colA);
			
            super.OnDraw(batcher);
            
            // Restores the batch colour from the packed bits taken before the change, so later
            // sprites are not faded.
            batcher.setColor(fColor);
			
		} 
	}
	
	public void Process( long nCurTime )
	{       //处理动画渐变
	    if(nIsVisable)
	    {
	    	if(showSpec1)
	    	{
	    		long nDeltTime = SystemClock.uptimeMillis() - nStartTime;
	    		// With the defaults, one step happens every 2000 / 20 = 100 ms. The 26 steps from
	    		// 25 to -1 take about 2.6 s.
	    		if( nDeltTime > nTotalTime / nSpec1Num1 )
	    		{
	    			nSpec1Count--;
                    nDeltaY += 5;
                    nSpec1Num3++;
	    			if( nSpec1Count < 0)
	    			{
	    				showSpec1 = false;
	    				nIsVisable = false;
	    			}
	    			nStartTime = SystemClock.uptimeMillis();
	    		}
	    	}
	    }
	}
	
	void ShowSpec1( long n )
	{
		setNum(n);
		nDeltaX = 0;
		nDeltaY = 0;
		nSpec1Num2 = 0;
		nSpec1Num3 = 0;
		nSpec1Count = 25;
		nStartTime = SystemClock.uptimeMillis();
		showSpec1 = true;
		nIsVisable = true;
	}


}
