/*
 * Message without fields, identified only by MSGCODE_PENG_PAI_REQ; reset does nothing.
 */
package com.dranoto.twomajor;

public class PengPaiReq implements Const {
	public static int MSG_CODE = MSGCODE_PENG_PAI_REQ;
	
	public PengPaiReq() {
		reset();
	}
	
	public void reset() {
	}
}
