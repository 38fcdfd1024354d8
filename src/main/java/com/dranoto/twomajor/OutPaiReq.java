/*
 * Message holding one int m_outpai, zeroed by reset, tagged MSGCODE_GAME_OUTPAI_REQ.
 */
package com.dranoto.twomajor;

public class OutPaiReq implements Const {
	public static int MSG_CODE = MSGCODE_GAME_OUTPAI_REQ;
	
	public int m_outpai = 0;
	
	public OutPaiReq() {
		reset();
	}
	
	public void reset() {
		m_outpai = 0;
	}
}
