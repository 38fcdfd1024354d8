/*
 * Message under MSGCODE_HIDI_NOTIFY carrying a fixed array of ten tile ints, which reset() sets to
 * zero.
 */
package com.dranoto.twomajor;

public class HaiDiNotify implements Const{
    public static int MSG_CODE = MSGCODE_HIDI_NOTIFY;

    public int[] m_nPai;
    
    public HaiDiNotify()
    {
        m_nPai = new int[10];
        
        this.reset();
    }
     public void reset()
    {
    	for (int i=0; i<10; ++i)
	        m_nPai[i] = 0;
    }
}
