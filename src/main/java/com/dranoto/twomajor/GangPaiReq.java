/*
 * Gang claim request under MSGCODE_GANG_PAI_REQ, carrying the tile and the gang type, both set to
 * zero by reset().
 */
package com.dranoto.twomajor;

public class GangPaiReq implements Const{
    public static int MSG_CODE = MSGCODE_GANG_PAI_REQ;
    
    public int m_gangPai;	// 杠的牌
    public int m_gangType;	// 杠的类型
    
    public GangPaiReq()
    {
        this.reset();
    }
    public void reset()
    {
    	m_gangPai = 0;
        m_gangType = 0;
    }
}
