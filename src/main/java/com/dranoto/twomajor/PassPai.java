/*
 * Message without fields, identified only by its MSG_CODE constant.
 */
package com.dranoto.twomajor;

public class PassPai implements Const {
	public static int MSG_CODE = MSGCODE_GAME_PASS_PAI;
	
	public PassPai() {
		reset();
	}
	
	public void reset() {
	}
}
