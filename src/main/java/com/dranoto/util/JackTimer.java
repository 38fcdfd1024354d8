/*
 * Per-id throttle: the first call for an id starts its timer and returns true, later calls return
 * false until duration ms pass, then true with the timer cleared; a duration of 0 or less always
 * gives true.
 */
package com.dranoto.util;

import android.util.SparseArray;

public class JackTimer {
	private static SparseArray<Long> timerMap;
	
	private JackTimer(){}
	
	public static boolean isTimersUp(int id, long duration){
		boolean result=true;
		if (duration>0) {
			if(timerMap==null)
				timerMap=new  SparseArray<Long>();
			Long sTimer=timerMap.get(id);
			if(sTimer==null)
				timerMap.put(id, System.currentTimeMillis());
			else{
				if(System.currentTimeMillis()-sTimer>=duration)
					//remove
					timerMap.remove(id);
				else
					result=false;
			}
		}
		return result;
	}
}
