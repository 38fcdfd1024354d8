/*
 * Flags and counters gathered while scoring a winning hand, plus two 40-row arrays; one instance
 * can be reused across hands through reset.
 */
package com.dranoto.util;

class PraseTai
{

   byte bQingYiSe;
   byte bHaveFeng;
   byte bHaveWan;
   byte bHaveTiao;
   byte bHaveTong;

   
   byte bHunYiSe;//混一色
   int		shunzi;
   int		keizi;    
   int		zfbkei;	//中发白坎儿个数 
   int		zuofengkei;    //庄家门风坎儿个数 
   int		nHandFengKei;
   int 	        humahPos;
   byte     jichuhu;   //无元癞平胡
   byte     jichuhuTai;//无元癞平胡算中发的台
   byte     b63; //8个自刻
   byte     b44; //杠两呵
   byte     bZiMo;//1为自摸，0为点炮
   byte     quandao;        //四灯笼
   byte     gangkai;      //杠上开花       
   byte     yinghu;     //硬胡
   byte     b19;     //四同
   byte     b45;     // 正七对        
   byte     b58; //暗优
   byte     qianggang;     //抢杠
   byte     huaTai;  //算台上的花 
    
    
   int[] 		 mianshang=new int[40];		 
   int[][]                m_miangxia=new int[40][2];//本家面下总的牌（包括杠），别家面下（包括杠）
   int  			m_nJingIndex;   
   int          m_chipeng;//吃碰 1 2 3
   
   int          m_zfbTai;   //门风台
   
   int          m_FengPengGangCount;
   
   int          m_nAngGang;    //暗杠 自摸翻倍
   
   int          m_nMingOrMXGang;    //明杠和明刻杠
  
   int          m_nHuPlayer;       //自摸玩家
   int          m_nPai;
   int          m_nChongPlayer;  
   
   int          m_stats;      // 1:吃碰杠清一色
   
    
   
   boolean      m_bTing;  //自摸的听
   /**
    * The constructor calls reset, so a new instance and a reused one start from the same state.
    */
   public PraseTai(){
	   reset();
   }
 /**
  * Sets every byte flag and int counter to 0, clears both arrays and sets m_bTing to false, so
  * nothing carries over from the previous hand.
  */
 void reset(){
	   m_nHuPlayer=0;
	   m_nPai=0;
	   m_nChongPlayer=0;
	   m_stats=0;
	   jichuhu=0;
	   jichuhuTai=0;
	   b63=0;
	   shunzi=0;		 
	   keizi=0;    
	   zfbkei=0;	 
	   zuofengkei=0;    
	   nHandFengKei=0;
	   humahPos=0;
	   bQingYiSe=0;
	   bHaveFeng=0;
	   bHaveWan=0;
	   bHaveTiao=0;
	   bHaveTong=0;
	   bHunYiSe=0;
	   quandao=0;
	   gangkai=0;     
	   yinghu=0;    
	   qianggang=0;    
	   huaTai=0; 
	    
	    
	   // The loop covers all 40 rows of mianshang and both columns of each m_miangxia row,
	   // matching the sizes declared above.
	   for(int i=0;i<40;i++){
		   mianshang[i]=0;		 
		   m_miangxia[i][0]=0;
		   m_miangxia[i][1]=0;  
	   }
	   b19=0;
	   b44=0;
	   b45=0;
	   b58=0;
	   bZiMo=0;
	 
	   m_nJingIndex=0;   
	   m_chipeng=0;
	   
	    
	   m_zfbTai=0;  
	   
	   m_FengPengGangCount=0;
	   
	   m_nAngGang=0;  
	   
	   m_nMingOrMXGang=0;
	  
	   
	   zuofengkei=0;
	   m_bTing=false;
    }
    
    
}
