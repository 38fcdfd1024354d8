/*
 * Carries a chair ID, pai and flag, all zeroed by reset when constructed.
 */
package com.dranoto.twomajor;

public class StretchPai implements Const {
    public int m_chairID;
    public int m_pai;
    public int m_flag;

    public StretchPai(){
        reset();
    }

    public void reset(){
        m_chairID = 0;
        m_pai = 0;
        m_flag = 0;
    }

    /**
     * Public static but not final, so other code can reassign it.
     */
    public static int MSG_CODE = MSGCODE_GAME_STRECH_PAI;// 伸缩牌消息
}
