/*
 * Message holding a chair ID and an int m_pai, both zeroed by reset.
 */
package com.dranoto.twomajor;

public class PengPaiResp implements Const {
	public static int MSG_CODE = MSGCODE_PENG_PAI_RESP;
	
	public int m_chairID;
	public int m_pai;
	
	public PengPaiResp() {
		reset();
	}
	
	public void reset() {
		m_chairID = 0;
		m_pai = 0;
	}
}
