/*
 * Holds up to 18 tile values with a count, a type byte and a direction byte; only the first
 * cbCount entries are in use.
 */
package com.dranoto.util;

public class PaiUnit
{
	static public int OPD_NONE = 0;
	static public int OPD_LEFT = 1;
	static public int OPD_MIDDLE = 2;
	static public int OPD_RIGHT = 3;
	public byte cbCount;
	public byte cbType;
	public byte cbOpDir;
	public int[] HPais = new int[18];
	public PaiUnit(){
		Reset();
	}
	/**
	 * Reset clears the count only; old values stay in HPais past cbCount.
	 */
	public void Reset(){
		cbCount=0;
		cbType=0;
		cbOpDir=0;
	}
	public void AddPai(int pai,int nCount){
		// Adds all nCount copies or none, and only while the total stays under 13.
		if(cbCount+nCount<13){
			for(int i=0;i<nCount;i++){
				HPais[cbCount]=pai;
				cbCount++;
			}
		}
	}
	public boolean PaiInUnit(int pai){
		boolean bFind=false;
		for(int i=0; i<cbCount;i++){
			if(HPais[i]==pai){
				bFind=true;
				break;
			}
		}
		return bFind;
	}
	public void AddChiPai(int pai){
		int nFind=0;
		for(int i=0;i<cbCount;i++){
			if(HPais[i]==pai){
				nFind=1;
				break;
			}
		}
		// Adds pai once, skipping duplicates, within the 18 slots.
		if(nFind==0 && cbCount<18){
			HPais[cbCount]=pai;
			cbCount++;
		}
	}	
}
