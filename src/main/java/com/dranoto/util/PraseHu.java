/*
 * Counters for parsing a winning hand; the constructor and reset zero all six fields.
 */
package com.dranoto.util;

class PraseHu
{
	PraseHu(){
		reset();
	}
	byte		humahPos;
	int       shunzi;
	int		keizi;
	int		zfbKei;	//中发白坎儿个数 
	int		zuofengkei;    //庄家门风坎儿个数 
	int		nHandFengKei;
	void reset(){
		shunzi=0;
		keizi=0;
		zfbKei=0;
		zuofengkei=0;
		humahPos=0;
	    nHandFengKei=0; 
	}
}
