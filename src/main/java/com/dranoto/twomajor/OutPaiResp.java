/*
 * Message holding a chair ID and an int m_nOutPai, both zeroed by reset.
 */
package com.dranoto.twomajor;

public class OutPaiResp implements Const {
	public static int MSG_CODE = MSGCODE_GAME_OUTPAI_RESP;

	public int m_chairID;
	public int m_nOutPai;
	
	public OutPaiResp() {
		reset();
	}
	
	public void reset() {
		m_chairID = 0;
		m_nOutPai = 0;
	}
}
