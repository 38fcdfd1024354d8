/*
 * Request message carrying m_type and m_pai, tagged with MSGCODE_TING_PAI_REQ and zeroed on
 * construction.
 */
package com.dranoto.twomajor;

public class TingPaiReq implements Const {
	public static int MSG_CODE =MSGCODE_TING_PAI_REQ;
	public int			m_type;
	public int			m_pai;
    
	
	
	public TingPaiReq() {
		reset();
	}

	public void reset() {
		m_type	=0;
		m_pai	=0;
	}
}
