/*
 * Win request under MSGCODE_HU_PAI_REQ carrying one tile; reset() changes nothing.
 */
package com.dranoto.twomajor;

public class HuPaiReq implements Const{
    public static int MSG_CODE = MSGCODE_HU_PAI_REQ;
    
    public int m_pai = 0;
    
    public HuPaiReq()
    {
    	this.reset();
    }
    public void reset()
    {
    	
    }
}
