/*
 * Carries a chair ID and three int fields for the message tagged MSG_CODE; reset zeroes all four,
 * including at construction.
 */
package com.dranoto.twomajor;

public class ChiPaiResp implements Const {
    public static int MSG_CODE = MSGCODE_CHI_PAI_RESP;
    public int m_chairID;
    public int m_Chi1;
    public int m_Chi2;
    public int m_Chi3;

    public ChiPaiResp() {
        reset();
    }

    public void reset() {
        m_chairID = 0;
        m_Chi1 = 0;
        m_Chi2 = 0;
        m_Chi3 = 0;
    }
}
