/*
 * Response message tagged with MSGCODE_TING_PAI_RESP, carrying a chair ID, a type and an 18-slot
 * MJPai array, all zeroed by reset.
 */
package com.dranoto.twomajor;

public class TingPaiResp implements Const {
	public static int	MSG_CODE =MSGCODE_TING_PAI_RESP;
	public int			m_chairID;
	public int			m_type;
	public int[]		MJPai;
	
	public TingPaiResp() {
		MJPai = new int[18];
		reset();
	}

	public void reset() {
		m_chairID=0;
		m_type	=0;
		for (int i = 0; i < 18; i++) {
			MJPai[i]=0;
		}
	}
	
}
