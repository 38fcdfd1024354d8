/*
 * Carries two int fields for the message tagged MSG_CODE, all zeroed by reset on construction.
 */
package com.dranoto.twomajor;

public class ChiPaiReq implements Const {
    public static int MSG_CODE = MSGCODE_CHI_PAI_REQ;
    public int m_Chi1;
    public int m_Chi2;

    public ChiPaiReq() {
        reset();
    }

    public void reset() {
        m_Chi1 = 0;
        m_Chi2 = 0;
    }
}
