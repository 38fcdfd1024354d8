/*
 * Holds the inputs and the outcome of a winning-hand check: two 47-entry count arrays, flags and
 * counts set by Init, and m_nHowHu for the result.
 */
package com.dranoto.util;

public class MJHuData {
    int           m_nPai;                       //胡牌 

    //inParam
    int[]        m_nUpPaiCount = new int[47];//确定要参与计算的牌的个数
    int[]        m_nMianXiaPaiCount = new int[47];//确定面下的牌的范围
    boolean       m_bPairNotUsed;  //用于算100张(或202张)
    
    int        m_nHuPlayer;                  //哪个玩家自摸  
    int        m_nHuPlayerCount;             //胡牌玩家个数 
    int        m_nHuType;                    //胡牌类型 

    //inParamIn
    int        m_nDianPaoPlayer;                 //是否点炮 
    
    int        m_nRepeatGang;//补杠，是否判断抢杠
    

    //outParam
    public Hu_Type m_nHowHu = new Hu_Type();       //如何能胡  
 
    int          m_nChiCount;   //要判断胡牌主动要吃的个数 
    int          m_nPengCount;  //判断胡牌主动要碰的个数
    
    int[]        m_nCP=new int[4];
    int[]        m_nGangPiao=new int[4];          //串打
    
    public MJHuData(){
    
    }
    /**
     * Copies only the first nSize entries of both arrays, so nSize must not exceed 47 or either
     * input length; entries past nSize keep earlier values. It also calls Reset on m_nHowHu and
     * zeroes m_nHuPlayerCount.
     */
    void Init(int[] pUpPaiCount,int[] pMianXiaPaiCount,int nSize,int nHowHu,boolean bPairNotUsed,int nChiCount,int nPengCount){
    	int i;
    	for(i=0;i<nSize;i++){
    		m_nUpPaiCount[i]=pUpPaiCount[i];
    		m_nMianXiaPaiCount[i]=pMianXiaPaiCount[i];
    	}
        m_nHowHu.Reset();
    	m_bPairNotUsed=bPairNotUsed;
    	m_nChiCount=nChiCount;
    	m_nPengCount=nPengCount;
    	
    	m_nHuPlayerCount = 0;
    }
}
