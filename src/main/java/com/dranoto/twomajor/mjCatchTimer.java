/*
 * Gives a stepped signal from repeated Process calls. After Start, it calls onState with counts 1
 * to 8 about 300 ms apart. About 50 ms after the eighth, it calls onAnEnd with count 9 and stops.
 * The tags given to Start are passed to both callbacks. Start reads SystemClock.uptimeMillis, so
 * nCurTime must come from the same clock.
 */
package com.dranoto.twomajor;

import android.os.SystemClock;

public class mjCatchTimer {

    long nLastTime;
    mjAnEvent event=null;
    boolean bTimerEnable=false;
    int nCatchCount=0;
    long mnTag1=0,mnTag2=0;
	public void Process(long nCurTime)
    {
    	if(bTimerEnable&&(nCurTime-nLastTime)>0)//定时器
		{
			// The first Process call after Start fires at once; each later step waits until
			// nCurTime passes this deadline.
			nLastTime=nCurTime + 300;
			if(nCatchCount<8)
			{
			 nCatchCount++;
			 if(event!=null)
				event.onState(nCatchCount,mnTag1,mnTag2);
			 if(nCatchCount>=8)
				 nLastTime=nCurTime + 50;
			}
			else
			{
				bTimerEnable=false;
				nCatchCount++;
			 if(event!=null)
			    event.onAnEnd(nCatchCount,mnTag1,mnTag2);
			}
		}
    }
    public void SetEvent(mjAnEvent ev)
    {
    	event=ev;
    }
    public void Start(int nTag1,int nTag2)
    {
       mnTag1=nTag1;	
       mnTag2=nTag2;
       nCatchCount=0;
       nLastTime = SystemClock.uptimeMillis();
	   bTimerEnable=true;
    }

}
