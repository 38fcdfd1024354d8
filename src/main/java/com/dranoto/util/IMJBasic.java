/*
 * Two-method contract that implementers fill in.
 */
package com.dranoto.util;

public interface IMJBasic 
{

	public void InitData(int[][] nCard,int nIdx,int nMyIdx);
	
    public void SetCS(int c,int s);
	
}
