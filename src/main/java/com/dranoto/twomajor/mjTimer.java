/*
 * Counts down whole seconds. A setCount call arms the timer, and repeated Process calls with a
 * millisecond clock decrement it once per new second; at zero it disarms and reports onTimerEnd
 * with the tags from the three-argument setCount.
 */
package com.dranoto.twomajor;

public class mjTimer {
	mjAnEvent event = null;
	boolean bTimerEnable = false;
	long nLeftTime = 0;
	long nLastTime = 0;
	int mnTag1 = 0;
	int mnTag2 = 0;
	public int mnData1 = 0;
	public int mnData2 = 0;

	public void Process(long nCurTime) {
		if (bTimerEnable) {
			// Compares whole-second buckets seeded from System.currentTimeMillis, so a call that
			// spans several seconds still decrements only once.
			if (nLastTime != (nCurTime / 1000)) {
				nLastTime = nCurTime / 1000;
				nLeftTime--;
				if (nLeftTime <= 0){
					setCount(0);
					bTimerEnable = false;
					
					if (event != null){
						event.onTimerEnd(0, mnTag1, mnTag2);
					}
				}else{
					setCount(nLeftTime);
				}
			}
		}
	}

	public void DisableTimer() {
		setCount(0);
		bTimerEnable = false;
	}

	public void SetEvent(mjAnEvent ev) {
		event = ev;
	}

	public void setCount(int nTag1, int nTag2, long nCount) {
		mnTag1 = nTag1;
		mnTag2 = nTag2;
		nLeftTime = nCount;
		nLastTime = System.currentTimeMillis() / 1000;
		bTimerEnable = true;
	}

	public void setCount(long nCount) {
		nLeftTime = nCount;
		nLastTime = System.currentTimeMillis() / 1000;
		bTimerEnable = true;
	}
}
