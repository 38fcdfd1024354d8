/*
 * Picks a tile to discard from a mahjong hand of small integer codes. Codes below 27 form three
 * nine-tile suits (code/9 is the suit, code%9 the rank), and larger codes never join runs.
 * SetMjPaiArray must run first: it copies and sorts the hand and resets the shared scores and the
 * m_bMjSelect flags that every search marks and unmarks. Think then chains three stages: Think3
 * takes out three-tile groups, Think2 scores pairs and two-tile partial runs among what is left,
 * and Think1 or CheckOnlyTwo scores the leftovers. The chosen tile is left in m_nBadly for
 * GetBadly.
 */
package com.dranoto.util;

import java.util.Random;

public class RobotThink {
	int[] m_nTowgood=new int[14];
	int m_nTowgoodNum;
	int[] m_nMajiang=new int[15];//序换乱后的麻将牌
	int[] m_nRemain3=new int[15];//可以拆的3个麻将牌后，剩下的牌
	int[] m_nRemain2=new int[15];//不可以拆的2个麻将牌后，剩下的牌
	int[] m_nRemain1=new int[15];//不可以拆的1个麻将牌后，剩下的牌
	/**
	 * Marks tiles taken by the current search branch. It indexes m_nMajiang in Think3, ThinkGood
	 * and ThinkGood2 but m_nRemain3 in Think2, so each search must leave all flags false when it
	 * returns.
	 */
	boolean[] m_bMjSelect=new boolean[15];
	int m_nMjNum;
	int m_nScore2;
	int m_nScore3;
	int m_nMaxScore3;
	int m_nRemainNum3;
	int m_nRemainNum2;
	int m_nRemainNum1;
	int m_nMaxScore2;
	int m_nMaxScore1;
	/**
	 * The last tile of the list passed to SetMjPaiArray; SetTeamPai builds m_nGoodTeam3 around it
	 * and IsNeed looks for it.
	 */
	int m_nNeedPai;
	/**
	 * Result read by GetBadly: a tile code chosen by Think1 or CheckOnlyTwo, or 1000 when
	 * CheckOnlyTwo finds its two leftovers are a pair.
	 */
	int m_nBadly;
	/**
	 * Recursion depth of Think3, that is, how many groups the current branch holds; group n is
	 * written to m_nPaiTeam3[n*3] through m_nPaiTeam3[n*3+2].
	 */
	int m_nCheckNum;
	int[] m_nPaiTeam3=new int[13];
	/**
	 * Three-tile group containing m_nNeedPai, written by SetTeamPai and read out through
	 * GetGoodTeam.
	 */
	int[] m_nGoodTeam3=new int[3];
	Random rand=new Random();

	RobotThink(){}
	/**
	 * Sorts the first end entries of who in place, ascending; CheckOnlyTwo relies on m_nMajiang
	 * being sorted when it looks for three equal neighbours.
	 */
	void SortMj(int[] who,int end)
	{//选择排序，从小到大
		for (int i=0;i<end-1;i++)
		{
			int k=i;
			for (int j=i+1;j<end;j++)
			{
				if (who[k]>who[j])
					k=j;
			}
			if (k!=i)
			{
				int temp=who[i];
				who[i]=who[k];
				who[k]=temp;
			}
		}
	}
	
	/**
	 * Loads a hand of nNum tiles and clears the state the searches accumulate, so it must be
	 * called before each Think. nNum must be at least 1 because nPailist[nNum-1] is read, and only
	 * the first 14 selection flags are cleared.
	 */
	public void SetMjPaiArray(int[] nPailist,int nNum)
	{
		for (int i=0;i<14;i++)
		{//初始化麻将状态，改变状态为false
			m_bMjSelect[i]=false;
		}
		m_bHaveDui=false;
		m_nCheckNum=0;
		m_nMaxScore3=0;
		m_nMaxScore1=0;
		m_nMaxScore2=0;
		m_nMjNum=nNum;
		m_nScore2=0;
		m_nScore3=0;
		m_nBadly=0;
		for (int j=0;j<nNum;j++)
			{//保存输入的麻将
				m_nMajiang[j]=nPailist[j];
			}
		SortMj(m_nMajiang,nNum);
		// Reads the caller's array, not the sorted copy, so this is the last tile in the caller's
		// order, not the largest.
		m_nNeedPai=nPailist[nNum-1];
	}

	int FindPos(int pai,int nStart)
	{//查找同样的牌，返回序号
		for(int i=nStart;i<m_nMjNum; ++i)
			if(m_nMajiang[i]==pai && !m_bMjSelect[i]) 
				return i;
		return -1;
	}
	
	/**
	 * Like FindPos, but scans m_nRemain3 up to m_nRemainNum3 while sharing m_bMjSelect; Think2
	 * reaches it through IsSameTeam2 and IsStepTeam2.
	 */
	int FindPos2(int pai,int nStart)
	{
		for(int i=nStart;i<m_nRemainNum3; ++i)
		{
			if(m_nRemain3[i]==pai && !m_bMjSelect[i]) 
				return i;
		}
		return -1;
	}

	/**
	 * Finds two more free copies of pai. Think3 has already flagged its own copy, so FindPos skips
	 * it, and pos1 and pos2 are the other two.
	 */
	boolean IsSameTeam(int pai,TeamPos tp)
	{//查找是否有刻子
		boolean bOk=false;
		tp.pos1=FindPos(pai,0);
		
		if(tp.pos1!=-1) {
			tp.pos2=FindPos(pai,tp.pos1+1);
			if(tp.pos2!=-1) bOk=true;
		}
		return bOk;
	}
	
	boolean IsStepTeam(int pai,TeamPos tp)
	{//判断是否有可以拆的连，序号
		if ((pai<27))
		{
			int d1;
			int d2;
			d1=pai+1;
			d2=pai+2;
			if ((d1/9==d2/9) && (d1/9==pai/9) && (d1<27) && (d2<27))
			{
				tp.pos1=FindPos(d1,0);
				tp.pos2=FindPos(d2,0);
				if ((tp.pos1!=-1)&&(tp.pos2!=-1))
				{//找到连牌也不作为顺子返回
				}
			}
		}
		return false;
	}

	boolean IsSameTeam2(int pai,TeamPos tp,int nStart)
	{//判断是否有可以拆的对子
		tp.pos1=FindPos2(pai,nStart);
		if(tp.pos1!=-1) 
			return true;
		return false;
	}
	
	/**
	 * Type 1 looks for the next rank and type 2 for the one after, in m_nRemain3 from nStart.
	 * Example: pai 7 with type 2 gives d1 9; 9/9 is 1 while 7/9 is 0, so no partial run crosses a
	 * suit.
	 */
	boolean IsStepTeam2(int pai,int type,TeamPos tp,int nStart)
	{//判断是否有可以拆的连
		if (pai<27)
		{
			int d1;
			if (type == 1)
				d1 = pai+1;
			else
				d1 = pai+2;
			if ((d1/9==pai/9) && (d1<27))
			{//如果在剩下的两张牌了查找有没有连牌，如果有
				tp.pos1=FindPos2(d1,nStart);
				if (tp.pos1!=-1)
				{
					return true;
				}
			}
		}
		return false;
	}
	
	int GetMaxScore()
	{//返回靠牌分数
		return m_nMaxScore3+m_nMaxScore2;
	}
	
	/**
	 * True when the lower tile is rank 0 or the upper tile is rank 8; Think2 and ThinkGood2 then
	 * give the partial run a lower score.
	 */
	boolean IsEdge(int pai1,int pai2)
	{//是否在边沿
		if (pai1%9==0 || pai2%9 == 8)
			return true;
		return false;
	}
	
	/**
	 * Bonus for how well pai links with free tiles in m_nMajiang: +3 per neighbour (+1 if that
	 * neighbour is rank 0 or 8), +2 for pai-2 and +1 for pai+2. Example: pai 4 with 3 and 6 in
	 * hand gives 3+1 = 4.
	 */
	int AddGood(int pai)
	{
		int ret=0;
		if (pai >= 27)
			return 0;
		if (pai%9!=0 && FindPos(pai-1,0)!=-1)
		{
			if (pai%9 != 1)
				ret += 3;
			else
				ret++;
		}
		if (pai%9!=8 && FindPos(pai+1,0)!=-1)
		{
			if (pai%9 != 7)
				ret += 3;
			else
				ret++;
		}
		if (pai%9>1 && FindPos(pai-2,0)!=-1)
			ret += 2;
		if (pai%9 < 7 && FindPos(pai+2,0)!=-1)
			ret++;
		// With both neighbours present the bonus drops to 0; for example, pai 4 with 3 and 5
		// scores 0, which lowers its total in Think1.
		if (pai%9>0 && pai%9<8 && FindPos(pai-1,0)!=-1 && FindPos(pai+1,0)!=-1)
			ret = 0;
		return ret;
	}
	
	/**
	 * Runs the stages in order; each one reads the remainder left by the one before.
	 */
	public void Think()
	{
		Think3();
		// When Think3 found no group (best score 0) or grouped every tile, Think2 works on the
		// whole hand instead.
		if (m_nMaxScore3 == 0 || m_nRemainNum3 == 0) {
			m_nRemainNum3 = m_nMjNum;
			for (int j=0;j<m_nRemainNum3;j++)
			{
				m_nRemain3[j]=m_nMajiang[j];
			}
		}
		Think2();
		if (m_nMaxScore2==0) {
			m_nRemainNum2 = m_nRemainNum3;
			for (int j=0;j<m_nRemainNum2;j++)
			{
				m_nRemain2[j]=m_nRemain3[j];
			}
		}
		// If pairs and partial runs used every remaining tile, CheckOnlyTwo chooses among those
		// two-tile groups; otherwise Think1 picks among the loose tiles.
		if (m_nRemainNum2==0)
			CheckOnlyTwo();
		else
			Think1();
	}
	
	public int GetBadly()
	{
		return m_nBadly;
	}

	/**
	 * False when m_nNeedPai is among the tiles left after Think2, true otherwise.
	 */
	boolean IsNeed()
	{
		for(int i=0;i<m_nRemainNum2;i++)
		{
			if(m_nNeedPai==m_nRemain2[i]) return false; //如果补牌等于其中一张
		}
		return true;
	}
	
	/**
	 * Places m_nNeedPai in m_nGoodTeam3: type 0 as a triplet, 1 as the low end of a run, 2 as the
	 * middle, 3 as the high end. Example: m_nNeedPai 5 with type 2 gives 4, 5, 6.
	 */
	void SetTeamPai(int type)
	{
		switch(type) 
		{
		case 0:
			m_nGoodTeam3[2]=m_nGoodTeam3[1]=m_nGoodTeam3[0]=m_nNeedPai;
			break;
		case 1:
			m_nGoodTeam3[0]=m_nNeedPai;
			m_nGoodTeam3[1]=m_nNeedPai+1;
			m_nGoodTeam3[2]=m_nNeedPai+2;
			break;
		case 2:
			m_nGoodTeam3[0]=m_nNeedPai-1;
			m_nGoodTeam3[1]=m_nNeedPai;
			m_nGoodTeam3[2]=m_nNeedPai+1;
			break;
		case 3:
			m_nGoodTeam3[0]=m_nNeedPai-2;
			m_nGoodTeam3[1]=m_nNeedPai-1;
			m_nGoodTeam3[2]=m_nNeedPai;
			break;
		}
	}
	
	void GetGoodTeam(TeamPai tp)
	{
		tp.pai1=m_nGoodTeam3[0];
		tp.pai2=m_nGoodTeam3[1];
		tp.pai3=m_nGoodTeam3[2];
	}
	boolean IsSameTeam3(int start,int pai,TeamPos tp)
	{//是否有可以变化的牌型
		boolean bOk=false;
		tp.pos1=FindPos(pai,start+1);
		if(tp.pos1!=-1) {
			tp.pos2=FindPos(pai,tp.pos1+1);
			if(tp.pos2!=-1) bOk=true;
		}
		return bOk;
	}

	boolean IsStepTeam3(int start,int pai,TeamPos tp)
	{//是否有可以变化的牌型
		int d1;
		int d2;
		if (pai<27)
		{
			d1=pai+1;
			d2=pai+2;
			if ((d1/9==d2/9) && (d1/9==pai/9) && (d1<27) && (d2<27))
			{
				tp.pos1=FindPos(d1,start+1);
				if (tp.pos1!=-1)
				{
					tp.pos2=FindPos(d2,tp.pos1+1);
					if (tp.pos2!=-1) return true;
				}
			}
		}
		return false;
	}

	/**
	 * Search over m_nMajiang that Think does not call. It walks positions upward and, at each free
	 * one, tries a triplet, then a run of three, then skipping the tile, adding 300 per group. At
	 * the end, a score at least equal to the best runs ThinkGood2 on the free tiles, and
	 * CheckOnlyTwo if that leaves none.
	 */
	void ThinkGood(int start)
	{
		TeamPos tp=new TeamPos();
		if (start > m_nMjNum-2) {
			if (m_nScore3 >= m_nMaxScore3)
			{
				m_nMaxScore3 = m_nScore3;
				ThinkGood2(0);
				if (m_nRemainNum2 == 0)
					CheckOnlyTwo();
			}
		}else if(m_bMjSelect[start]) ThinkGood(start+1);
		else {
			if(IsSameTeam3(start,m_nMajiang[start],tp)) {//先判断刻子，再判断顺子

				m_bMjSelect[start]=true;
				m_bMjSelect[tp.pos1]=true;
				m_bMjSelect[tp.pos2]=true;
				m_nScore3 += 300;
				ThinkGood(start+1);
				m_bMjSelect[start]=false;
				m_bMjSelect[tp.pos1]=false;
				m_bMjSelect[tp.pos2]=false;
				m_nScore3 -= 300;
			}
			if(IsStepTeam3(start,m_nMajiang[start],tp)) {//先判断刻子，再判断顺子
				m_bMjSelect[start]=true;
				m_bMjSelect[tp.pos1]=true;
				m_bMjSelect[tp.pos2]=true;
				m_nScore3 += 300;
				ThinkGood(start+1);
				m_bMjSelect[start]=false;
				m_bMjSelect[tp.pos1]=false;
				m_bMjSelect[tp.pos2]=false;
				m_nScore3 -= 300;
			}
			ThinkGood(start+1);
		}
	}

	/**
	 * Whether the current branch already holds a pair; only the first pair earns 120, later ones
	 * 90.
	 */
	boolean m_bHaveDui = false;
	/**
	 * Scores pairs and partial runs among free tiles of m_nMajiang from start upward; past the
	 * last position, a score strictly above m_nMaxScore2 stores the free tiles in m_nRemain2.
	 * Adjacent partial runs score 100 (80 at an edge), one-gap runs 90 (70 at an edge).
	 */
	void ThinkGood2(int start)
	{
		TeamPos tp=new TeamPos();
		int ste=0;
		if (start > m_nMjNum-1)
		{
			if(m_nScore2>m_nMaxScore2)
			{
				m_nMaxScore2=m_nScore2;
				m_nRemainNum2=0;
				for(int kk=0;kk<m_nMjNum;++kk)
				{
					if(!m_bMjSelect[kk])
						m_nRemain2[m_nRemainNum2++]=m_nMajiang[kk];
				}
			}
		}
		else
		{
			if(m_bMjSelect[start])
				ThinkGood2(start+1);
			else
			{
				if(IsSameTeam2(m_nMajiang[start],tp,start+1))
				{//对子
					int sam = 90;
					if (m_bHaveDui == false)
					{
						sam = 120;
						m_bHaveDui = true;
					}
					m_nScore2 += sam;
					m_bMjSelect[start]=true;
					m_bMjSelect[tp.pos1]=true;
					ThinkGood2(start+1);
					m_bMjSelect[start]=false;
					m_bMjSelect[tp.pos1]=false;
					if (sam == 120)
						m_bHaveDui = m_bHaveDui&&false;
					m_nScore2 -= sam;
				}
				for(int k=1;k<=2;++k)
				{
					if(IsStepTeam2(m_nMajiang[start],k,tp,start+1))
					{//顺子
						if (k>=2) {
							if (IsEdge(m_nMajiang[start],m_nMajiang[start]+2))
								ste=70;
							else
								ste=90;
						}else {
							if (IsEdge(m_nMajiang[start],m_nMajiang[start]+1))
								ste=80;
							else
								ste=100;
						}

						m_nScore2 += ste;
						m_bMjSelect[start]=true;
						m_bMjSelect[tp.pos1]=true;
						ThinkGood2(start+1);
						m_bMjSelect[start]=false;
						m_bMjSelect[tp.pos1]=false;
						m_nScore2 -= ste;
					}
				}
				ThinkGood2(start+1);//有的牌没有对子也没有顺子，这个要求不计分
			}
		}
	}

	/**
	 * Picks a discard when Think2 left no loose tiles. It takes the Think3 remainder and scores
	 * each consecutive entry pair as one two-tile group, relying on the sorted order.
	 */
	void CheckOnlyTwo()
	{
		int[] two = new int[14];
		int num=0;
		boolean bSameHave=false;
		int max=100;
		int[] score = new int[8];
		boolean bTeamHave=false;
		for (int i=0;i<m_nRemainNum3;i++) {
			two[num++]=m_nRemain3[i];
		}
		// With just two tiles, a pair gives 1000; otherwise a tile held three times in the hand is
		// discarded, and failing that Think1 scores the two tiles singly.
		if (num==2) {
			if (two[0]==two[1]) {
				m_nBadly=1000;
			}else {
				for (int j=0;j<m_nMjNum-2;j++) {
					if (m_nMajiang[j]==m_nMajiang[j+1] && m_nMajiang[j]==m_nMajiang[j+2]) {
						bTeamHave=true;
						m_nBadly=m_nMajiang[j];
						break;
					}
				}
				if (!bTeamHave) {
					m_nRemainNum2=2;
					m_nRemain2[0]=two[0];
					m_nRemain2[1]=two[1];
					Think1();
				}
			}
			return;
		}
		// Group scores: first pair 8, later pairs 6, adjacent ranks 7 (4 at an edge), anything
		// else 5 (3 at an edge).
		for (int j=0;j<num/2;j++) {
			if (two[j*2]==two[j*2+1]) {
				if (bSameHave)
					score[j]=6;
				else {
					bSameHave=true;
					score[j]=8;
				}
			}else if (two[j*2]==two[j*2+1]-1) {
				if ((two[j*2]%9)==0 || (two[j*2+1]%9)==8)
					score[j]=4;
				else
					score[j]=7;
			}else {
				if ((two[j*2]%9)==0 || (two[j*2+1]%9)==8)
					score[j]=3;
				else
					score[j]=5;
			}
		}
		// The lowest score wins, and ties keep the first. From that group the rank-0 tile, else
		// the rank-8 tile, else a random one is discarded; nextInt(5)%2 is 0 for 0, 2 and 4, so
		// the lower tile comes 3 times in 5. Example: [2,3,5,5] scores 7 and 8, so 2 or 3 is
		// chosen.
		for (int k=0;k<num/2;k++) {
			if (score[k]<max) {
				max=score[k];
				if ((two[k*2]%9)==0)
					m_nBadly = two[k*2];
				else if ((two[k*2+1]%9)==8)
					m_nBadly = two[k*2+1];
				else
					m_nBadly = two[k*2+rand.nextInt(5)%2];
			}
		}
	}
	
	/**
	 * Copies the first four groups recorded by Think3 into p, which needs at least 12 slots.
	 */
	void GetHupaiTeam(int[] p)
	{
		for(int i=0;i<12;i++)
			p[i]=m_nPaiTeam3[i];
	}
	/**
	 * Returns false once a third free tile is found; otherwise compares the first two free tiles.
	 */
	boolean IsOnlySameTwo()
	{
		int[] a=new int[2];
		int n=0;
		for (int kk=0;kk<m_nMjNum;++kk)
		{
			if(!m_bMjSelect[kk])
			{
				if(n>1) return false;
				a[n++]=m_nMajiang[kk];
			}
		}
		if(a[0]==a[1]) return true;
		return false;
	}
	
		/**
		 * Scores each loose tile in m_nRemain2: 2 for codes 27 and up, 6 for rank 0 or 8, 10
		 * otherwise, plus AddGood. The lowest goes to m_nBadly, and ties keep the earliest. Totals
		 * stay at or below 16, under the starting min of 33, so a non-empty list always sets
		 * m_nBadly; a lone 27 scores 2.
		 */
		void Think1()
		{//给不可能成型的打分
			int pai;
			int min=33;
			int[] good=new int[14];
			for (int n=0;n<m_nRemainNum2;n++)
			{
				pai=m_nRemain2[n];
				if(pai>=27)
					good[n] = 2;
				else {
					if ((pai%9==0) || (pai%9==8))
						good[n] = 6;
					else
						good[n] = 10;
				}
				good[n] = good[n]+AddGood(pai);
				if (good[n]<min)
				{
					min = good[n];
					m_nBadly = pai;
				}
			}
		}
		
		/**
		 * Flags a free tile i of m_nRemain3 and tries pairing it with an equal free tile, then
		 * with a free tile one or two ranks up, recursing after each. Every call's end compares
		 * m_nScore2 with the best. Because each level's loop restarts at 0, the same set of groups
		 * is reached in many orders.
		 */
		void Think2()
		{
			TeamPos tp=new TeamPos();
			int ste=0;
			for (int i=0;i<m_nRemainNum3;i++)
			{
				if (!m_bMjSelect[i]) {
					// Flagging i before searching from i makes FindPos2 skip it and find a
					// different copy.
					m_bMjSelect[i]=true;
					if(IsSameTeam2(m_nRemain3[i],tp,i)) 
					{
						int sam = 90;
						if (m_bHaveDui == false)
						{
							sam = 120;
							m_bHaveDui = true;
						}
						m_nScore2+=sam;
						m_bMjSelect[tp.pos1]=true;
						Think2();
						m_bMjSelect[tp.pos1]=false;
						if (sam== 120)
							m_bHaveDui=m_bHaveDui&&false;
						m_nScore2-=sam;
					}
					for (int k=1;k<=2;k++)
					{
						if (IsStepTeam2(m_nRemain3[i],k,tp,i)) 
						{
							if (k>=2)
							{
								if (IsEdge(m_nRemain3[i],m_nRemain3[i]+2)) 
									ste=70;
								else
									ste=90;
							}else
							{
								if (IsEdge(m_nRemain3[i],m_nRemain3[i]+1)) 
									ste=80;
								else
									ste=100;
							}
							m_nScore2+=ste;
							m_bMjSelect[tp.pos1]=true;
							Think2();
							m_bMjSelect[tp.pos1]=false;
							m_nScore2-=ste;
						}
					}
					m_bMjSelect[i]=false;
				}
			}
			// The check is strictly greater, so with no group at all nothing is stored and Think
			// copies m_nRemain3 instead.
			if (m_nScore2>m_nMaxScore2 ) {
				m_nRemainNum2=0;
				m_nTowgoodNum=0;
				m_nMaxScore2=m_nScore2;
				for (int k2=0;k2<m_nRemainNum3;k2++) 
				{
					if (!m_bMjSelect[k2])
					{
						m_nRemain2[m_nRemainNum2] = m_nRemain3[k2];
						m_nRemainNum2++;
					}
				}
			}
		}
		
		/**
		 * Each group found adds 300 and is written into m_nPaiTeam3 at the current depth; a group
		 * containing m_nNeedPai is also passed to SetTeamPai.
		 */
		void Think3()
		{//递归拆出刻子和顺子，记录得分最高时剩下的牌
			TeamPos tp=new TeamPos();
			for (int i=0;i<m_nMjNum;i++)
			{
				if(m_bMjSelect[i]) 
				{
					continue;
				}
				m_bMjSelect[i]=true;
				if(IsSameTeam(m_nMajiang[i],tp)) 
				{
					m_nPaiTeam3[m_nCheckNum*3]=m_nMajiang[i];
					m_nPaiTeam3[m_nCheckNum*3+1]=m_nMajiang[i];
					m_nPaiTeam3[m_nCheckNum*3+2]=m_nMajiang[i];
					if (m_nMajiang[i]==m_nNeedPai)
						SetTeamPai(0);
					m_nScore3+=300;
					m_nCheckNum++;
					m_bMjSelect[tp.pos1]=true;
					m_bMjSelect[tp.pos2]=true;
					Think3();
					m_bMjSelect[tp.pos1]=false;
					m_bMjSelect[tp.pos2]=false;
					m_nScore3-=300;
					m_nCheckNum--;
				}
				if(IsStepTeam(m_nMajiang[i],tp)) 
				{
					if (m_nMajiang[i]==m_nNeedPai)
						SetTeamPai(1);
					else if (m_nMajiang[tp.pos1]==m_nNeedPai)
						SetTeamPai(2);
					else if (m_nMajiang[tp.pos2]==m_nNeedPai)
						SetTeamPai(3);
					m_nPaiTeam3[m_nCheckNum*3]=m_nMajiang[i];
					m_nPaiTeam3[m_nCheckNum*3+1]=m_nMajiang[i]+1;
					m_nPaiTeam3[m_nCheckNum*3+2]=m_nMajiang[i]+2;
					m_nScore3+=300;
					m_nCheckNum++;
					m_bMjSelect[tp.pos1]=true;
					m_bMjSelect[tp.pos2]=true;
					Think3();
					m_bMjSelect[tp.pos1]=false;
					m_bMjSelect[tp.pos2]=false;
					m_nScore3-=300;
					m_nCheckNum--;
				}
				m_bMjSelect[i]=false;
			}
			// Only a strictly higher score replaces m_nRemain3, so the first branch to reach the
			// best group count keeps its leftovers.
			if (m_nScore3 > m_nMaxScore3)
			{
				m_nRemainNum3=0;
				m_nMaxScore3=m_nScore3;
				for (int kk=0;kk<m_nMjNum;++kk)
				{
					if(!m_bMjSelect[kk])
					{
						m_nRemain3[m_nRemainNum3]=m_nMajiang[kk];
						m_nRemainNum3++;
					}
				}
			}
		}
}
