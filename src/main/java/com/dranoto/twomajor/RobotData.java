package com.dranoto.twomajor;

//托管数据
public class RobotData {

    public RobotData() {
        Reset();
    }

    /**
     * Zeroes all four fields; the constructor calls this, so new and reset objects match.
     */
    public void Reset() {
        m_tmActionExpire = 0;		//最后一次行为的时间
        m_nPlayCount = 0;			//碰撞次数
        m_nPlayTime = 0;			//游戏时间
        m_tmSitExpire = 0;			//坐下时间
    }

    public long m_tmActionExpire;	//最后一次行为的时间
    public int m_nPlayCount;			//碰撞次数
    public long m_nPlayTime;			//游戏时间
    public long m_tmSitExpire;			//坐下时间
}
