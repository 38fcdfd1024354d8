/*
 * Per-player game result whose three fields are zeroed by Reset, which the constructor calls.
 */
package com.dranoto.twomajor;

public class UserGameResult {
	
	public int nChireID;//玩家椅子号
	public long llMoneyDelta;//玩家钱数变化
	public int nFan;//玩家番数
	
	public void Reset() {
		nChireID=0;
		llMoneyDelta=0;
		nFan=0;
	}
	
	public UserGameResult() {
		Reset();
	}
}
