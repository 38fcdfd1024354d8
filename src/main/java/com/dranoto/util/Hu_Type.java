/*
 * Stores the 82 winning-hand pattern names, plus one fan count per pattern at the same index.
 * Reset clears all counts, and GetFan sums them.
 */
package com.dranoto.util;

public class Hu_Type{
	
	public static int MAX_HUTYPE_COUNT = 82;
	public static String[] sHu = 
		{"大四喜","大三元" ,"绿一色" ,"九莲宝灯" ,"四杠" ,"七连对" ,"十三幺" ,"清幺九",
		"小四喜" ,"小三元" ,"字一色" ,"四暗刻" ,"一色双龙会" ,"一色四同顺" ,"一色四节高" ,
		"一色四步高" ,"三杠" ,"混幺九" ,"七对" ,"七星不靠" ,"全双刻" ,"清一色","一色三同顺" ,
		"一色三节高" ,"全大" ,"全中" ,"全小" ,"清龙" ,"三色双龙会" ,"一色三步高","全带五" ,
		"三色同刻" ,"三暗刻" ,"全不靠" ,"组合龙" ,"大于五" ,"小于五" ,"三风刻" ,"花龙",
		"推不倒","三色三同顺" ,"三色三节高","无番和","妙手回春" ,"海底捞月" ,"杠上开花" ,"抢杠和"
		,"对对胡","混一色","三色三步高","五门齐","全求人","双暗杠","双箭刻" ,"全带幺" ,
		"门清自摸" ,"双明杠" ,"和绝张" ,"箭刻","圈风刻" ,"门风刻" ,"门前清" ,"平和" ,
		"四归一","双同刻","双暗刻" ,"暗杠" ,"断幺九" ,"般高" ,"喜相逢" ,"连六" ,
		"老少" ,"幺九刻" ,"明杠" ,"缺门","无字" ,"边张" ,"坎张" ,"单钓将" ,"自摸",
		"花牌","听牌"};
    /**
     * One entry per name in sHu, at the same index.
     */
    public int[] m_nFan;
	
	
	public Hu_Type()
	{
		m_nFan = new int[MAX_HUTYPE_COUNT];
		Reset();
	}
	
	public void Reset()
	{
		for(int i = 0; i < MAX_HUTYPE_COUNT; i++)
        {
           	m_nFan[i] = 0;
        }
	}
    public int GetValue(int nIdx)
    {	
        // An index out of range reads as 0 instead of throwing.
        if(nIdx >= 0 && nIdx < MAX_HUTYPE_COUNT)
        	return m_nFan[nIdx];
        else
        	return 0;
    }
    public long GetFan()
    {	
    	long nFan = 0;
        for(int i = 0; i < MAX_HUTYPE_COUNT; i++)
        {
            // Only positive counts are added, so zero or negative entries do not affect the total.
            if(GetValue(i) > 0)
                nFan += m_nFan[i];
        }
        return nFan;
    }
}
