/*
 * Holds one message's fields, tagged with MSG_CODE from Const; the constructor zeroes them through
 * reset.
 */
package com.dranoto.twomajor;

public class BuHuaNotify implements Const {
    public static int MSG_CODE = MSGCODE_GAME_BUHUA_NOTIFY;
    public int m_chairID;
    public int m_hua;
    public int m_pai;

    public BuHuaNotify() {
        reset();
    }

    public void reset() {
        m_chairID = 0;
        m_hua = 0;
        m_pai = 0;
    }
}
