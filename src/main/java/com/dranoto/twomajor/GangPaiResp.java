/*
 * Reply to a gang claim under MSGCODE_GANG_PAI_RESP. It adds the seat to the tile and type, and
 * the constructor zeroes all three through reset().
 */
package com.dranoto.twomajor;

public class GangPaiResp implements Const{
    public static int MSG_CODE = MSGCODE_GANG_PAI_RESP;
    
    public int m_chairID;
    public int m_gangPai;
    public int m_gangType;

    public GangPaiResp()
    {
       this.reset();
    }
    public void reset()
    {
        m_chairID = 0;
        m_gangPai = 0;
        m_gangType = 0;
    }
}
