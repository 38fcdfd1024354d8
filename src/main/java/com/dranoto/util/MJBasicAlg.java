/*
 * Decides mahjong claims and scores hands over tile values 1 to 42. PaiToIndex and GetMianShangPai
 * spread those values into count arrays with an empty slot between suits, so any i, i+1, i+2 test
 * stays inside one suit. InitData stores a player's rows and the tile under consideration and
 * fills the hand and meld counts; CanChi, CanPeng, CanGang, CanTing and the Find variants read
 * that shared state, so InitData must come first. For a finished hand, IsChengKan and its Try
 * helpers split an MJHuData count array into triplets, sequences and one pair with wildcard help.
 * The is1 to is82 checks read a PraseTai record, and several strip a fixed shape and pass the rest
 * to huprase, the general recursive splitter on a 40-slot array whose slot 39 holds wildcards;
 * huprase restores its array on return, while IsChengKan leaves counts consumed after a success.
 */
package com.dranoto.util;

import java.util.Arrays;

/**
 * All per-hand state lives in the instance fields below. InitData replaces it and huprase also
 * writes m_nJingIndex, so an instance answers questions about the last hand it was given.
 */
public class MJBasicAlg
{
	/**
	 * MJ_EMPTY (101) means no tile. It is larger than every valid tile, so range tests such as <
	 * 28 in CanChi or < 35 in CanPeng reject it without a separate check.
	 */
	public static int MJ_EMPTY 	 = 101;
	public static int MJ_UNKNOWN = 0;
	/**
	 * MJ_NEW (100) is the top of the type range 0 to 100 that IsPaiOnHand treats as in hand;
	 * MJ_UNKNOWN (0) is the bottom of it.
	 */
	public static int MJ_NEW	 = 100;
	public static int MJ_NORMAL	 = 1;

	/**
	 * Meld type codes are negative so IsPaiOnDesk only tests the sign. Each base leaves room for
	 * an offset below it (chi -11 to -14, peng -21 to -24, gang -31 to -36), and GetPai1stOwner
	 * turns that offset back into a number by subtracting from the base.
	 */
	public static int MJ_CHI 	 = -11;
	public static int MJ_PENG	 = -21;
	public static int MJ_GANG	 = -31;
	/**
	 * MJ_AN_GANG lies at the bottom of the gang range, so IsGangPai accepts it as well;
	 * IsAnGangPai and GetPai1stOwner single it out.
	 */
	public static int MJ_AN_GANG = -36;

	/**
	 * Single-bit masks, so a caller can OR several kinds into one int. CanGang tests each with
	 * (mask & FLAG) == FLAG, and PraseTai.m_chipeng is tested against CHI and PENG the same way.
	 */
	public static int CHI  		= 0x0001;
	public static int PENG 		= 0x0002;
	public static int MING_GANG = 0x0004;
	public static int AN_GANG 	= 0x0008;
	public static int MIANXIA_GANG = 0x0010;
	public static int HUA_GANG = 0x0020;
	public static int TING 		= 0x0040;
	public static int HU		= 0x0080;
	
	public static int EAST_FENGQUAN = 1;
	public static int SOUTH_FENGQUAN = 2;
	public static int WEST_FENGQUAN = 3;
	public static int NORTH_FENGQUAN = 4;

	/**
	 * MJ_CS (43) is one past the highest valid tile, since IsValidPai stops at 42. TransformCS
	 * folds wildcards onto it, and PaiToIndex(43) = 43 + 3 = 46, the last slot of the 47-entry
	 * count arrays; that is why MJ_CS_INDEX is MJ_CS + 3.
	 */
	public static int MJ_CS		  = 43;
	public static int MJ_CS_INDEX = MJ_CS + 3;

	/**
	 * Tile rows: [0] is the tile value and [1] its type code. Several scans assume melded rows
	 * come first, followed by hand rows sorted by tile value. Get1stUpPaiIndex and CanGang stop at
	 * that boundary, and FindCanChi and CanTing rely on the sort.
	 */
	int [][] m_nOrgPai;
	/**
	 * Number of rows of m_nOrgPai in use; every row loop is bounded by it rather than by the array
	 * length.
	 */
	int      m_nPaiCount = 0;
	/**
	 * Stored by SetCS; the IsCS and IsCSD bodies in this class do not read them.
	 */
	int		 m_nCS = 0;
	int		 m_nCSD = 0;
	/**
	 * Tile under consideration for a claim, or MJ_EMPTY. InitData counts it into m_nUpPaiCount as
	 * if it were already in hand.
	 */
	int		 m_nOutPai = 0;
	/**
	 * Counts per PaiToIndex slot for rows with a positive type, plus m_nOutPai. PaiToIndex never
	 * produces slots 10, 20 and 30, so they stay zero and act as walls between suits in every i,
	 * i+1, i+2 check. Slot 46 receives wildcards.
	 */
	int[] 	 m_nUpPaiCount = new int[47];
	/**
	 * Same layout as m_nUpPaiCount, for rows whose type is zero or negative.
	 */
	int[]	 m_nMianXiaPaiCount = new int[47];
	/**
	 * Set by huprase when it places the pair, to the pair's slot in the 40-entry layout (39 for
	 * two wildcards). It is only written on a successful split.
	 */
	int		 m_nJingIndex = 0;

	/**
	 * Accepts tile values 1 to 42 only, so MJ_UNKNOWN (0), MJ_CS (43) and MJ_EMPTY (101) all fail.
	 */
	public static boolean IsValidPai(int nPai)
	{
		return ((nPai > 0 && nPai < 43));
	}

	public static boolean IsEmptyPai(int nPai)
	{
		return (nPai == MJ_EMPTY);
	}

	public static boolean IsUnkownPai(int nPai)
	{
		return (nPai == MJ_UNKNOWN);
	}

	public static boolean IsNewPai(int nType)
	{
		return (nType == MJ_NEW);
	}

	/**
	 * Type codes 0 to 100 count as in hand, which covers MJ_UNKNOWN, MJ_NORMAL and MJ_NEW; any
	 * negative code is a meld.
	 */
	public static boolean IsPaiOnHand(int nType)
	{
		return ((nType >= 0) && (nType <= MJ_NEW));
	}

	public static boolean IsPaiOnDesk(int nType)
	{
		return (nType < 0);
	}

	/**
	 * Accepts MJ_CHI and the three codes below it, -11 to -14. IsPengPai and IsGangPai follow the
	 * same base-minus-offset pattern with widths 4 and 6.
	 */
	public static boolean IsChiPai(int nType)
	{
		return ((nType <= MJ_CHI) && (nType >= MJ_CHI - 3));
	}

	public static boolean IsPengPai(int nType)
	{
		return ((nType <= MJ_PENG) && (nType >= MJ_PENG - 3));
	}

	public static boolean IsGangPai(int nType)
	{
		return ((nType <= MJ_GANG) && (nType >= MJ_GANG - 5));
	}

	public static boolean IsAnGangPai(int nType)
	{
		return (nType == MJ_AN_GANG);
	}

	/**
	 * These suit and honor tests take raw tile values, not count slots. After PaiToIndex the same
	 * ranges sit at slots 1-9, 11-19, 21-29, 31-34 and 35-37.
	 */
	public static boolean IsWan(int nPai)
	{
		return ((nPai >= 1) && (nPai <= 9));
	}

	public static boolean IsSuo(int nPai)
	{
		return ((nPai >= 10) && (nPai <= 18));
	}

	public static boolean IsTong(int nPai)
	{
		return((nPai >= 19) && (nPai <= 27));
	}

	public static boolean IsFong(int nPai)
	{
		return ((nPai >= 28) && (nPai <= 31));
	}

	public static boolean IsZfb(int nPai)
	{
		return ((nPai >= 32) && (nPai <= 34));
	}

	/**
	 * Recovers the offset stored in a meld type as an owner number: nType -13 gives MJ_CHI - (-13)
	 * = 2, and -33 gives MJ_GANG - (-33) = 2. A concealed gang (-36) or any non-meld type returns
	 * nCurOwner unchanged.
	 */
	static int GetPai1stOwner(int nType, int nCurOwner)
	{
		if (MJBasicAlg.IsChiPai(nType))
		{
			nCurOwner = MJBasicAlg.MJ_CHI - nType;
		}else if (MJBasicAlg.IsPengPai(nType)) {
			nCurOwner = MJBasicAlg.MJ_PENG - nType;
		}else if (MJBasicAlg.IsGangPai(nType)) {
			if (!MJBasicAlg.IsAnGangPai(nType))
			{
				nCurOwner = MJBasicAlg.MJ_GANG - nType;
			}
		}
		return nCurOwner;
	}

	/**
	 * Linear scan for the first row whose type is in hand. It returns nPaiCount when every row is
	 * melded or nPaiCount is 0; callers use the result as a loop start, so their loops then simply
	 * do not run.
	 */
	public static int Get1stUpPaiIndex(int[][] nPai, int nPaiCount) 
	{
		int i;

		for (i = 0; i < nPaiCount; i++)
		{
			if (IsPaiOnHand(nPai[i][1])) break;
		}
		return i;
	}
	

	/**
	 * Spreads tile values into the count-array layout: 1-9 stay, 10-18 gain 1, 19-27 gain 2 and 28
	 * upward gain 3. For example, 19 becomes 21 and 43 (MJ_CS) becomes 46. Values below 10,
	 * including 0, come back unchanged.
	 */
	int PaiToIndex(int nPai)
	{
		if (nPai >= 10)
		{
			if (nPai < 19)
			{
				nPai += 1;
			}else if (nPai < 28){
				nPai += 2;
			}else {
				nPai += 3;
			}
		}
		return nPai;
	}

	/**
	 * Folds every wildcard onto MJ_CS so they share slot 46. Because this class's IsCS returns
	 * false, the value passes through unchanged.
	 */
	int TransformCS(int nPai)
	{
		return IsCS(nPai) ? MJ_CS : nPai;
	}

	public void SetCS(int nCS, int nCSD)
	{
		m_nCS = nCS;
		m_nCSD = nCSD;
	}
    
	/**
	 * Returns false in this class. TransformCS is then the identity, and branches in huprase
	 * guarded by IsCS(humah) are not taken unless a subclass overrides this.
	 */
	boolean IsCS(int nPai)
	{
		return false;
	}

	boolean IsCSD(int nPai)
	{
		return false;
	}

	/**
	 * Must run before any Can or Find method, since those read the rows and counts set here. The
	 * row array is kept by reference, not copied, so later edits by the caller show through.
	 */
	void InitData(int [][]pPai, int nPaiCount, int nOutPai)
	{
		int i;

		m_nOrgPai = pPai;
		m_nPaiCount = nPaiCount;

		// The count arrays are reused between hands, so all 47 slots are zeroed before recounting.
		for (i = 0; i < 47; i++)
		{
			m_nUpPaiCount[i] = 0;
			m_nMianXiaPaiCount[i] = 0;
		}

		m_nOutPai = nOutPai;
		// A real out tile is counted into the hand counts. That is why CanPeng asks for more than
		// 2 (two in hand plus this one) and the exposed-gang test asks for more than 3.
		if (!IsEmptyPai(nOutPai))
		{
			m_nUpPaiCount[PaiToIndex(TransformCS(nOutPai))]++;
		}

		for (i = 0; i < nPaiCount; i++)
		{
			// Rows with a positive type go to the hand counts; type 0 and negative meld types land
			// in m_nMianXiaPaiCount.
			if (pPai[i][1] > 0)
			{
				m_nUpPaiCount[PaiToIndex(TransformCS(pPai[i][0]))]++;
			}else {
				m_nMianXiaPaiCount[PaiToIndex(TransformCS(pPai[i][0]))]++;
			}
		}
	}

	/**
	 * Tests the three windows a discard can sit in: lowest, middle or highest of three consecutive
	 * slots. The out tile's own slot is nonzero because InitData counted it. For example, out tile
	 * 5 (slot 5) with 3 and 4 in hand matches the third window, 3-4-5.
	 */
	boolean CanChi()
	{
		int nIndex;

		// Only values below 28, the three suit ranges, can form a sequence; honors, MJ_CS and
		// MJ_EMPTY fail here.
		if (TransformCS(m_nOutPai) < 28)
		{
			nIndex = PaiToIndex(TransformCS(m_nOutPai));
			// The index guards keep nIndex - 1 and nIndex - 2 at 1 or above. Upper neighbours
			// reach at most slot 31, inside the array, and the empty wall slot stops out tile 8
			// from matching 8-9-10.
			if ((nIndex > 0 && m_nUpPaiCount[nIndex] > 0 && m_nUpPaiCount[nIndex + 1] > 0 && m_nUpPaiCount[nIndex + 2] > 0) ||
				(nIndex > 1 && m_nUpPaiCount[nIndex] > 0 && m_nUpPaiCount[nIndex - 1] > 0 && m_nUpPaiCount[nIndex + 1] > 0) ||
				(nIndex > 2 && m_nUpPaiCount[nIndex] > 0 && m_nUpPaiCount[nIndex - 1] > 0 && m_nUpPaiCount[nIndex - 2] > 0))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks one concrete pair of hand tiles against the out tile: the three slots are sorted and
	 * must be consecutive. Out 14 (slot 15) with 13 and 15 gives slots 14, 15, 16, so the result
	 * is true. Tiles 9 and 10 with out 11 give slots 9, 11, 12 and fail on the wall.
	 */
	boolean CanChi(int nChi1, int nChi2)
	{
		int[] nPai = new int[3];

		int i = TransformCS(nChi1);
		int j = TransformCS(nChi2);

		// Both chosen tiles must also be below 28, so honors never join a sequence.
		if (TransformCS(m_nOutPai) < 28 && 
            i < 28 && j < 28)
		{
			nPai[0] = PaiToIndex(TransformCS(m_nOutPai));
			nPai[1] = PaiToIndex(i);
			nPai[2] = PaiToIndex(j);
			Arrays.sort(nPai);

			if (nPai[0] == nPai[1] - 1 && nPai[1] == nPai[2] - 1 &&
				m_nUpPaiCount[nPai[0]] > 0 && m_nUpPaiCount[nPai[1]] > 0 && m_nUpPaiCount[nPai[2]] > 0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Marks which hand rows may be picked for a chi of m_nOutPai. bCanChi is indexed by row and
	 * needs at least m_nPaiCount entries. Rows outside [nBegin, nEnd) stay false.
	 */
	void FindCanChi(boolean[] bCanChi, boolean bSingleSel, int nChi1)
	{
		int i, j;
		int nBegin, nEnd;

		for (i = 0; i < m_nPaiCount; i++)
		{
			bCanChi[i] = false;
		}

		// Starting at the first hand row, skips wildcard rows and then narrows to rows whose value
		// lies within two of the out tile. This works only if hand rows are sorted ascending by
		// value.
		i = Get1stUpPaiIndex(m_nOrgPai, m_nPaiCount);
		while (i < m_nPaiCount)
		{
			if (!IsCS(m_nOrgPai[i][0])) break;
			i++;
		}

		while (i < m_nPaiCount)
		{
			// nBegin is the first row with value at least out - 2, and nEnd is the first row with
			// value above out + 2. For out 15 this keeps rows valued 13 to 17. A range crossing a
			// suit edge is still filtered by CanChi's slot test.
			if (TransformCS(m_nOrgPai[i][0]) >= TransformCS(m_nOutPai) - 2) break;
			i++;
		}
		nBegin = i;
		while (i < m_nPaiCount)
		{
			if (TransformCS(m_nOrgPai[i][0]) > TransformCS(m_nOutPai) + 2) break;
			i++;
		}
		nEnd = i;

		// With no first pick yet (nChi1 empty), every pair that completes a chi marks its rows,
		// and bSingleSel marks only the lower row of each pair. Once nChi1 is chosen, only rows
		// that complete the chi together with it are marked.
		if (IsEmptyPai(nChi1))
		{
			for (i = nBegin; i < nEnd - 1; i++)
			{
				for (j = i + 1; j < nEnd; j++)
				{
					if (CanChi(m_nOrgPai[i][0], m_nOrgPai[j][0]))
					{
						bCanChi[i] = true;
						if (!bSingleSel)
							bCanChi[j] = true;
					}
				}
			}
		}else {
			for (i = nBegin; i < nEnd; i++)
			{
				if (CanChi(nChi1, m_nOrgPai[i][0]))
				{
					bCanChi[i] = true;
				}
			}
		}
	}

	/**
	 * m_nOutPai < 35 excludes MJ_EMPTY and the MJ_CS value. More than 2 in the slot means two in
	 * hand plus the out tile: two 7s in hand and out 7 give a count of 3.
	 */
	boolean CanPeng()
	{
		return (m_nOutPai < 35 && 
                m_nUpPaiCount[PaiToIndex(TransformCS(m_nOutPai))] > 2);
	}

	//nException为不参与面下杠判断的牌
	boolean CanGang(int nGangType, int nException)
	{
		// Each kind whose bit is set in nGangType is tried in the order exposed, concealed, added,
		// and the first match returns true.
		int i, nLastGang;

		if ((MING_GANG & nGangType) == MING_GANG)
		{
			// An exposed gang needs three in hand plus the out tile, so the slot count must exceed
			// 3.
			if (TransformCS(m_nOutPai) < 35 &&
				m_nUpPaiCount[PaiToIndex(TransformCS(m_nOutPai))] > 3)
			{
				return true;
			}
		}

		if ((AN_GANG & nGangType) == AN_GANG)
		{
			// Any suit or honor slot holding four qualifies. Slots stop at 37, so wildcard slot 46
			// is not counted. Because the out tile is included in the counts, three in hand plus
			// the out tile also passes.
			for (i = 1; i < 38; i++)
			{
				if (m_nUpPaiCount[i] > 3)
				{
					return true;
				}
			}
		}

		if ((MIANXIA_GANG & nGangType) == MIANXIA_GANG)
		{
			// Walks only the melded rows at the front. A peng occupies several rows with the same
			// tile, and nLastGang skips the repeats so each peng is checked once. A peng tile
			// other than nException qualifies when one more copy is in the hand counts.
			nLastGang = MJ_EMPTY;
			for (i = 0; i < m_nPaiCount; i++)
			{
				if (!IsPaiOnDesk(m_nOrgPai[i][1])) break;
				
				if (IsPengPai(m_nOrgPai[i][1]) && m_nOrgPai[i][0] != nLastGang)
				{
					nLastGang = m_nOrgPai[i][0];
					if ((nLastGang != nException) &&
						m_nUpPaiCount[PaiToIndex(TransformCS(nLastGang))] > 0)
					{
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Checks one named tile. nGangType is compared with ==, so a combined mask such as AN_GANG |
	 * MING_GANG matches no branch and returns false.
	 */
	boolean CanGang(int nGang, int nGangType, int nException)
	{
		int i;

		// The exposed case ignores nGang and judges m_nOutPai, as the two-argument overload does.
		if (nGangType == MING_GANG &&
			TransformCS(m_nOutPai) < 35 &&
			m_nUpPaiCount[PaiToIndex(TransformCS(m_nOutPai))] > 3)
		{
			return true;
		}

		if (nGangType == AN_GANG &&
			m_nUpPaiCount[PaiToIndex(TransformCS(nGang))] > 3)
		{
			return true;
		}

		// True when some peng row holds nGang, nGang is not the excluded tile, and a copy of it is
		// counted in hand.
		if (nGangType == MIANXIA_GANG)
		{
            for (i = 0; i < m_nPaiCount; i++)
            {
                if (!IsPaiOnDesk(m_nOrgPai[i][1])) break;

                if ((IsPengPai(m_nOrgPai[i][1])) &&
                    (m_nOrgPai[i][0] == nGang) &&
                    (nGang != nException) &&
                 	(m_nUpPaiCount[PaiToIndex(TransformCS(nGang))] > 0))
                {
                	return true;
                }
            }
		}

		return false;
	}

	/**
	 * Clears the row flags, then marks each hand row, from the first on-hand index on, when a
	 * CanGang check for an enabled kind returns true. Melded rows stay false. bCanGang needs at
	 * least m_nPaiCount entries.
	 */
	void FindCanGang(boolean[] bCanGang, int nGangType)
	{
		int i;

		for (i = 0; i < m_nPaiCount; i++)
		{
			bCanGang[i] = false;
		}

		i = Get1stUpPaiIndex(m_nOrgPai, m_nPaiCount);
		while (i < m_nPaiCount)
		{
			if (((AN_GANG & nGangType) == AN_GANG && CanGang(m_nOrgPai[i][0], AN_GANG)) ||
				((MIANXIA_GANG & nGangType) == MIANXIA_GANG && CanGang(m_nOrgPai[i][0], MIANXIA_GANG)))
			{
				bCanGang[i] = true;
			}
			i++;
		}
	}

	/**
	 * The body here returns false. CanTing takes its answer from CanHu1, whose body here also
	 * returns false, so in this class CanTing returns false too.
	 */
	boolean CanHu(MJHuData pHuData)
	{
		return false;
	}

	boolean CanHu1(MJHuData pHuData)
	{
		return false;
	}

	/**
	 * Skips the melded rows, then tries discarding each distinct hand tile. In a sorted hand,
	 * equal tiles sit together, so comparing with nLastPai tests each value once. Each trial
	 * passes null and so gets a fresh MJHuData.
	 */
	boolean CanTing()
	{
		int i, nLastPai;

		nLastPai = MJ_EMPTY;
		for (i = 0; i < m_nPaiCount; i++)
		{
			if (IsPaiOnHand(m_nOrgPai[i][1])) break;
		}

		while (i < m_nPaiCount)
		{
			if (m_nOrgPai[i][0] != nLastPai)
			{
				nLastPai = m_nOrgPai[i][0];
				if (CanTing(nLastPai, null))
				{
					return true;
				}
			}
			i++;
		}
		return false;
	}

	/**
	 * Simulates discarding nThrownPai and then receiving a wildcard: one count moves from the
	 * thrown tile's slot to MJ_CS_INDEX, and CanHu1 judges the result. A tile absent from the hand
	 * counts returns false without building anything.
	 */
	boolean CanTing(int nThrownPai, MJHuData pHuData)
	{
		int i;
		boolean bCanTing = false;
		MJHuData HuData = new MJHuData();

		i = PaiToIndex(TransformCS(nThrownPai));
		if (m_nUpPaiCount[i] > 0)
		{
			// With no data supplied, a fresh MJHuData is filled from the current counts. A
			// supplied pHuData is changed by the two updates below and is not restored here.
			if (pHuData == null)
			{
				pHuData = HuData;
				pHuData.Init(m_nUpPaiCount, m_nMianXiaPaiCount, 47, 0, true, 0, 0);
			}
			pHuData.m_nUpPaiCount[MJ_CS_INDEX]++;
			pHuData.m_nUpPaiCount[i]--;

			bCanTing = CanHu1(pHuData);
		}

		return bCanTing;
	}

	/**
	 * Like CanTing() but marks every hand row separately, so duplicate tiles are each tested and
	 * get the same answer; melded rows stay false.
	 */
	void FindCanTing(boolean[] bCanTing)
	{
		int i;

		for (i = 0; i < m_nPaiCount; i++)
		{
			bCanTing[i] = false;
		}
		for (i = 0; i < m_nPaiCount; i++)
		{
			if (IsPaiOnHand(m_nOrgPai[i][1])) break;
		}

		while (i < m_nPaiCount)
		{
			if (CanTing(m_nOrgPai[i][0], null))
			{
				bCanTing[i] = true;
			}
			i++;
		}
	}

	//*****************************    1、混一色条件
	boolean IsMixSuit(int[] nUpPaiCount, int[] nMianXiaPaiCount)
	{
		// Slots 31 to 37 hold the honors. At least one, in hand or melded, must be present before
		// the suit test runs.
		int i, j;
		boolean bMix;

		bMix = false;
		for (i = 31; i <= 37; i+= 1)
		{
			if (nUpPaiCount[i] + nMianXiaPaiCount[i] > 0)
			{
				bMix = true;
				break;
			}
		}

		if (bMix)
		{
			// j gathers one bit per suit band that has tiles: 1 for slots 1-9, 2 for 11-19, 4 for
			// 21-29, and only a single bit passes. Honors plus tiles at 13 and 17 give j = 2,
			// which is true; one more tile at slot 3 makes j = 3, which is false. Honors with no
			// suit tiles leave j = 0 and also fail.
			j = 0;
			for (i = 1; i <= 9; i++)
			{
				if (nUpPaiCount[i] + nMianXiaPaiCount[i] > 0)
				{
					j |= 1;
				}
			}

			for (i = 11; i <= 19; i++)
			{
				if (nUpPaiCount[i] + nMianXiaPaiCount[i] > 0)
				{
					j |= 2;
				}
			}

			for (i = 21; i <= 29; i++)
			{
				if (nUpPaiCount[i] + nMianXiaPaiCount[i] > 0)
				{
					j |= 4;
				}
			}

			if ((j == 1 || j == 2 || j == 4))
			{
				return true;
			}
		}

		return false;
	}

	//*****************************    2、 清一色条件
	boolean IsSameSuit(int[] nUpPaiCount, int[] nMianXiaPaiCount)
	{
		// Any tile in honor slots 31 to 37 rules the hand out. The rest repeats IsMixSuit's
		// one-bit test, so an all-empty array returns false.
		int i, j;

		for (i = 31; i <= 37; i+= 1)
		{
			if (nUpPaiCount[i] + nMianXiaPaiCount[i] > 0)
			{
				return false;
			}
		}

		j = 0;
		for (i = 1; i <= 9; i++)
		{
			if (nUpPaiCount[i] + nMianXiaPaiCount[i] > 0)
			{
				j |= 1;
			}
		}

		for (i = 11; i <= 19; i++)
		{
			if (nUpPaiCount[i] + nMianXiaPaiCount[i] > 0)
			{
				j |= 2;
			}
		}

		for (i = 21; i <= 29; i++)
		{
			if (nUpPaiCount[i] + nMianXiaPaiCount[i] > 0)
			{
				j |= 4;
			}
		}

		if ((j == 1 || j == 2 || j == 4))
		{
			return true;
		}

		return false;
	}

	//***************************** 3、一条龙条件
	boolean IsOneDragon(int[] nUpPaiCount, int[] nMianXiaPaiCount)
	{
		int i;
		// One flag per suit band starts true and is cleared by any missing rank; i + 10 and i + 20
		// step to the same rank in the next band. Hand and melded counts are added, so melded
		// tiles count toward the run.
		boolean[] bOneDragon = new boolean[] {true, true, true};

		for (i = 1; i <= 9; i++)
		{
			if (nUpPaiCount[i] + nMianXiaPaiCount[i] == 0)
			{
				bOneDragon[0] = false;
			}

			if (nUpPaiCount[i + 10] + nMianXiaPaiCount[i + 10] == 0)
			{
				bOneDragon[1] = false;
			}

			if (nUpPaiCount[i + 20] + nMianXiaPaiCount[i + 20] == 0)
			{
				bOneDragon[2] = false;
			}
		}

		if (bOneDragon[0] || bOneDragon[1] || bOneDragon[2])
		{
			return true;
		}

		return false;
	}

	//***************************** 4、有无七对（含豪华七对）、可拆财神（可以用财神变成七对）
	int CountPairs_cs(int[] nUpPaiCount)
	{
		// Counts pairs, using wildcards from MJ_CS_INDEX to complete triplets or singles. Example:
		// three at slot 5, one at slot 7 and two wildcards. Slot 5 gives 2 pairs using one
		// wildcard, slot 7 gives 1 using the other, for 3 in total. The loop stops at 37, so the
		// wildcard slot is never read as a tile.
		int i;
		int nPairs, nCSCount;

		nPairs = 0;
		nCSCount = nUpPaiCount[MJ_CS_INDEX];
		for (i = 1; i < 38; i++)
		{
			// Four of a kind splits into two pairs.
			if (nUpPaiCount[i] == 4)
			{
				nPairs += 2;
			}else if (nUpPaiCount[i] == 3) {
				nPairs += 1;
				if (nCSCount > 0)
				{
					nPairs += 1;
					nCSCount -= 1;
				}
			}else if (nUpPaiCount[i] == 2) {
				nPairs += 1;
			}else if (nUpPaiCount[i] == 1 && nCSCount > 0) {
				nPairs += 1;
				nCSCount -= 1;
			}
		}

		// Two leftover wildcards make one more pair.
		nPairs += (nCSCount >> 1);

		return nPairs;
	}
	
	/**
	 * Checks the thirteen terminal and honor slots (1, 9, 11, 19, 21, 29 and 31 to 37) with
	 * wildcard help. Each empty slot uses one wildcard, and running below zero fails at once. Only
	 * these slots are examined.
	 */
	boolean Count13One_cs(int[] nUpPaiCount)
	{
		int i;
		int nCSCount;
		boolean bTwo = false;

		nCSCount = nUpPaiCount[MJ_CS_INDEX];
		for (i = 0; i < 3; i++)
		{
			if (nUpPaiCount[i * 10 + 1] == 2)
			{
				bTwo = true;
			}
			if (nUpPaiCount[i * 10 + 9] == 2)
			{
				bTwo = true;
			}

			if (nUpPaiCount[i * 10 + 1] == 0)
			{
				nCSCount--;
			}
			if (nUpPaiCount[i * 10 + 9] == 0)
			{
				nCSCount--;
			}

			if (nCSCount < 0)
			{
				return false;
			}
		}

		for (i = 31; i <= 37; i++)
		{
			if (nUpPaiCount[i] == 2)
			{
				bTwo = true;
			}

			if (nUpPaiCount[i] == 0)
			{
				nCSCount--;
			}

			if (nCSCount < 0)
			{
				return false;
			}
		}

		// A slot holding exactly two supplies the pair; a count of 3 does not. Without such a
		// slot, exactly one wildcard must be left to act as the pair. For example, two wildcards,
		// only slot 19 empty and no pair leave one wildcard, so the result is true.
		if (!bTwo && nCSCount != 1)
		{
			return false;
		}

		return true;
	}

	/**
	 * Wildcard-free form: every one of the thirteen slots must hold a tile, and at least one must
	 * hold exactly two.
	 */
	boolean Count13One(int[] nUpPaiCount)
	{
		int i;
		boolean bTwo = false;

		for (i = 0; i < 3; i++)
		{
			if ((nUpPaiCount[i * 10 + 1] == 0) ||
				(nUpPaiCount[i * 10 + 9] == 0))
			{
				return false;
			}

			if (nUpPaiCount[i * 10 +1] == 2)
			{
				bTwo = true;
			}

			if (nUpPaiCount[i * 10 + 9] == 2)
			{
				bTwo = true;
			}
		}

		for (i = 31; i <= 37; i++)
		{
			if (nUpPaiCount[i] == 0)
			{
				return false;
			}
			if (nUpPaiCount[i] == 2)
			{
				bTwo = true;
			}
		}

		return bTwo;
	}

	/**
	 * Same pairing rules as CountPairs_cs, but the wildcard count is read from slot 39, the
	 * wildcard slot of the 40-entry layout that huprase uses.
	 */
	int CountPairs(int[] nUpPaiCount)
	{
		int i;
		int nPairs, nCSCount;

		nPairs = 0;
		nCSCount = nUpPaiCount[39];
		for (i = 1; i < 38; i++)
		{
			if (nUpPaiCount[i] == 4)
			{
				nPairs += 2;
			}else if (nUpPaiCount[i] == 3) {
				nPairs += 1;
				if (nCSCount > 0)
				{
					nPairs += 1;
					nCSCount -= 1;
				}
			}else if (nUpPaiCount[i] == 2) {
				nPairs += 1;
			}else if (nUpPaiCount[i] == 1 && nCSCount > 0) {
				nPairs += 1;
				nCSCount -= 1;
			}
		}

		nPairs += (nCSCount >> 1);

		return nPairs;
	}

	//***************************** 5、判断成坎 *********************************************/
	boolean IsChengKan(MJHuData pHuData, boolean bPengFirst, boolean b258Pair)
	{
		// Recursively splits pHuData.m_nUpPaiCount into triplets, sequences and at most one pair.
		// Every slot 1 to 37 is tried as a starting point, in the order set by bPengFirst, and the
		// first complete split wins. The Try helpers undo their changes only on failure, so on
		// success the counts are left consumed and m_nPengCount and m_nChiCount hold the melds of
		// the split found.
		int i;

		// The split is done only when no wildcards remain and slots 1 to 37 are empty.
		// m_bPairNotUsed is not consulted, so a split with no pair also counts. Leftover wildcards
		// go on into the loop, where three form a triplet or two form the pair; a single leftover
		// wildcard finds no move and fails.
		if (pHuData.m_nUpPaiCount[MJ_CS_INDEX] == 0)
		{
			for (i = 1; i < 38; i++)
			{
				if (pHuData.m_nUpPaiCount[i] > 0)
				{
					break;
				}
			}
			if (i == 38)
			{
				return true;
			}
		}

		// bPengFirst only changes which split is found first, and with it the triplet and sequence
		// tallies. The search is exhaustive in both orders, so whether some split exists does not
		// depend on it.
		if (bPengFirst)
		{
			for (i = 1; i < 38; i++)
			{
				if (IsChengKan_TryPeng(pHuData, i, bPengFirst, b258Pair) ||
					IsChengKan_TryPair(pHuData, i, bPengFirst, b258Pair) ||
					IsChengKan_TryChi(pHuData, i, bPengFirst, b258Pair))
				{
					return true;
				}
			}
		}else {
			for (i = 1; i < 38; i++)
			{
				if (IsChengKan_TryChi(pHuData, i, bPengFirst, b258Pair) ||
					IsChengKan_TryPair(pHuData, i, bPengFirst, b258Pair) ||
					IsChengKan_TryPeng(pHuData, i, bPengFirst, b258Pair))
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Takes three copies at slot i, or fills the shortfall from wildcards. One natural tile and
	 * two wildcards uses both wildcards and sets the slot to 0; an empty slot with three or more
	 * wildcards becomes a triplet of wildcards. m_nPengCount grows only as a success unwinds.
	 */
	boolean IsChengKan_TryPeng(MJHuData pHuData, int i, boolean bPengFirst, boolean b258Pair)
	{
		int nTemp;

		// With three or more natural copies, only naturals are used even if wildcards exist.
		if (pHuData.m_nUpPaiCount[i] >= 3)
		{
			pHuData.m_nUpPaiCount[i] -= 3;
			if (IsChengKan(pHuData, bPengFirst, b258Pair))
			{
				pHuData.m_nPengCount++;
				return true;
			}
			pHuData.m_nUpPaiCount[i] += 3;
		}else if (pHuData.m_nUpPaiCount[i] +
			      pHuData.m_nUpPaiCount[MJ_CS_INDEX] >= 3)
		{
			nTemp = pHuData.m_nUpPaiCount[i];
			pHuData.m_nUpPaiCount[MJ_CS_INDEX] -= (3 - nTemp);
			pHuData.m_nUpPaiCount[i] = 0;
			if (IsChengKan(pHuData, bPengFirst, b258Pair))
			{
				pHuData.m_nPengCount++;
				return true;
			}
			pHuData.m_nUpPaiCount[MJ_CS_INDEX] += (3 - nTemp);
			pHuData.m_nUpPaiCount[i] = nTemp;
		}

		return false;
	}

	/**
	 * Accepts slots 1 to 29 whose last digit is 2, 5 or 8; the suit bands are 10 apart, so one
	 * modulo covers all three. For example, slot 25 is true, and slot 35 is rejected by the range
	 * test.
	 */
	boolean Is258Jiang(int index)
	{
		if (index > 0 && index < 30)
		{
			int i = index % 10;
			if (i == 2 || i == 5 || i == 8)
			{
				return true;
			}
		}
	        return false;
	}

	/**
	 * Forms the single pair at slot i while m_bPairNotUsed is set. It uses naturals, or one
	 * natural plus one wildcard, or two wildcards on an empty slot. b258Jiang limits pairs to
	 * Is258Jiang slots. The flag is restored together with the counts when the rest cannot be
	 * split.
	 */
	boolean IsChengKan_TryPair(MJHuData pHuData, int i, boolean bPengFirst, boolean b258Jiang)
	{
		int nTemp;

		if (pHuData.m_bPairNotUsed)
		{
			if (pHuData.m_nUpPaiCount[i] >= 2 && ((b258Jiang == false) || Is258Jiang(i)))
			{
				pHuData.m_nUpPaiCount[i] -= 2;
				pHuData.m_bPairNotUsed = false;
				if (IsChengKan(pHuData, bPengFirst, b258Jiang))
				{
					return true;
				}
				pHuData.m_nUpPaiCount[i] += 2;
				pHuData.m_bPairNotUsed = true;
			}else if (pHuData.m_nUpPaiCount[i] +
					  pHuData.m_nUpPaiCount[MJ_CS_INDEX] >= 2 && ((b258Jiang == false) || Is258Jiang(i)))
			{
				nTemp = pHuData.m_nUpPaiCount[i];
				pHuData.m_nUpPaiCount[MJ_CS_INDEX] -= (2 - nTemp);
				pHuData.m_nUpPaiCount[i] = 0;
				pHuData.m_bPairNotUsed = false;
				if (IsChengKan(pHuData, bPengFirst, b258Jiang))
				{
					return true;
				}
				pHuData.m_nUpPaiCount[MJ_CS_INDEX] += (2 - nTemp);
				pHuData.m_nUpPaiCount[i] = nTemp;
				pHuData.m_bPairNotUsed = true;
			}
		}

		return false;
	}

	/**
	 * Forms a sequence with slot i as its lowest member. Tile i is removed first and given back at
	 * the end on every failure path. Slots 10, 20 and 30 are empty, so the natural test cannot
	 * cross a suit.
	 */
	boolean IsChengKan_TryChi(MJHuData pHuData, int i, boolean bPengFirst, boolean b258Pair)
	{
		if (i < 30 && pHuData.m_nUpPaiCount[i] > 0)
		{
			pHuData.m_nUpPaiCount[i] -= 1;
			if (pHuData.m_nUpPaiCount[i + 1] > 0 &&
				pHuData.m_nUpPaiCount[i + 2] > 0)
			{
				pHuData.m_nUpPaiCount[i + 1] -= 1;
				pHuData.m_nUpPaiCount[i + 2] -= 1;
				if (IsChengKan(pHuData, bPengFirst, b258Pair))
				{
					pHuData.m_nChiCount++;
					return true;
				}
				pHuData.m_nUpPaiCount[i + 1] += 1;
				pHuData.m_nUpPaiCount[i + 2] += 1;
			}else if (pHuData.m_nUpPaiCount[MJ_CS_INDEX] > 0)
			{
				// Wildcard options form a chain, not all tried in turn: i + 1 with one wildcard,
				// else i + 2 with one wildcard, else two wildcards.
				if (pHuData.m_nUpPaiCount[i + 1] > 0)
				{
					pHuData.m_nUpPaiCount[i + 1] -= 1;
					pHuData.m_nUpPaiCount[MJ_CS_INDEX] -= 1;
					if (IsChengKan(pHuData, bPengFirst, b258Pair))
					{
						pHuData.m_nChiCount++;
						return true;
					}
					pHuData.m_nUpPaiCount[i + 1] += 1;
					pHuData.m_nUpPaiCount[MJ_CS_INDEX] += 1;
				}else if (pHuData.m_nUpPaiCount[i + 2] > 0 && i % 10 < 8)
				{
					// The i % 10 < 8 test stops slot 9 from pairing with slot 11, the first rank
					// of the next band. For slot 8, i + 2 is the empty slot 10 anyway.
					pHuData.m_nUpPaiCount[i + 2] -= 1;
					pHuData.m_nUpPaiCount[MJ_CS_INDEX] -= 1;
					if (IsChengKan(pHuData, bPengFirst, b258Pair))
					{
						pHuData.m_nChiCount++;
						return true;
					}
					pHuData.m_nUpPaiCount[i + 2] += 1;
					pHuData.m_nUpPaiCount[MJ_CS_INDEX] += 1;
				}else if (pHuData.m_nUpPaiCount[MJ_CS_INDEX] >= 2)
				{
					pHuData.m_nUpPaiCount[MJ_CS_INDEX] -= 2;
					if (IsChengKan(pHuData, bPengFirst, b258Pair))
					{
						pHuData.m_nChiCount++;
						return true;
					}
					pHuData.m_nUpPaiCount[MJ_CS_INDEX] += 2;
				}
			}
			pHuData.m_nUpPaiCount[i] += 1;
		}

		return false;
	}

	/**
	 * Maps a tile value to the 40-slot layout of huprase and PraseTai: wildcards go to 39, 1-9
	 * stay, 10-18 become 11-19, 19-27 become 21-29 and 28-34 become 31-37. Anything else,
	 * including 0, 35-42 and MJ_EMPTY, becomes 0. For example, 30 maps to 33.
	 */
	int GetMianShangPai(int mah)
	{
		if (IsCS(mah))
		{
			mah = 39;
		}else if (mah > 0 && mah <= 9) {
			// 1-9 下标不变
		}else if (mah > 9 && mah <= 18) {
			mah += 1;
		}else if (mah > 18 && mah <= 27) {
			mah += 2;
		}else if (mah > 27 && mah <= 34) {
			mah += 3;
		}else {
			mah = 0;
		}
		return mah;
	}
	
	/**
	 * True when m_FengPengGangCount plus nHandFengKei is exactly four. is9 and is38 compare the
	 * same sum with three, and is73 asks for at least one.
	 */
	boolean is1DaSiXi(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if((stPraseTai.m_FengPengGangCount+stPraseTai.nHandFengKei)==4)
        {
            bRtn=true;
        }
        return bRtn;
    }
    /**
     * m_zfbTai plus zfbkei is compared with three here, with two by is10 and is54, with one by
     * is59, and must be at least one in is73.
     */
    boolean is2DaSanYuan(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if((stPraseTai.m_zfbTai+stPraseTai.zfbkei)==3)
        {
            bRtn=true;
        }
        return bRtn;
    }

    /**
     * Starts true and fails on the first slot, hand or melded, holding a tile outside the allowed
     * set: slots 12, 13, 14, 16 and 18 of the second suit band, and slot 36. An all-empty hand
     * returns true.
     */
    boolean is3LuYiSe(PraseTai stPraseTai)
    {
        boolean bRtn = true;

        for (int i=0;i<40;i++)
        {
            if ((stPraseTai.mianshang[i]+stPraseTai.m_miangxia[i][0]) > 0)
            {
                if ((i == 12) ||
                    (i == 13) ||
                    (i == 14) ||
                    (i == 16) ||
                    (i == 18) ||
                    (i == 36))
                {
                }else
                {
                    bRtn=false;
                break;
                }
            }
        }
        
        return bRtn;
    }

    /**
     * Needs bQingYiSe 1, bHaveFeng 0 and neither CHI nor PENG in m_chipeng, then reads hand counts
     * only. It requires a rank-1 slot with three or more, a rank-9 slot with three or more, and
     * every rank 2 to 8 present. The three suit bands are checked together rather than one suit at
     * a time.
     */
    boolean is4JiuLianBaoDeng(PraseTai stPraseTai)
    {
        int [] pai = new int[40];
        boolean bRtn = false;

        if ((stPraseTai.bQingYiSe == 1) && (stPraseTai.bHaveFeng == 0)
         && ((stPraseTai.m_chipeng & CHI) == 0) && ((stPraseTai.m_chipeng & PENG) == 0))
        {
            for (int i=0;i<40;i++)
            {
                pai[i] = stPraseTai.mianshang[i];
            }

            if ((((pai[1] >= 3)||(pai[11] >= 3)||(pai[21] >= 3)) &&
                ((pai[9] >= 3)||(pai[19] >= 3)||(pai[29] >= 3))))
            {
                // Sums the same rank across the three bands, so rank 4 is satisfied by slot 4, 14
                // or 24.
                for (int i=2;i<9;i++)
                {
                    if ((pai[i] +
                        pai[i+10] +
                        pai[i+20]) <= 0)
                    {
                        return false;
                    }
                }

                bRtn = true;
            }
        }
        
        return bRtn;
    }
    /**
     * True for exactly four gangs, counting concealed plus exposed or added. is17 tests three,
     * while is53, is57, is67 and is74 read the two counters separately.
     */
    boolean is5SiGang(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if ((stPraseTai.m_nAngGang+stPraseTai.m_nMingOrMXGang)==4)
        {
            bRtn=true;
        }
        return bRtn;
    }
    /**
     * Besides the three flag tests, finds the lowest slot with hand tiles and requires the next
     * six slots to hold tiles too, so the hand spans seven consecutive slots. Only presence is
     * checked, not counts. A lowest slot of 5 reaches the empty slot 10 and fails, and an empty
     * hand returns false.
     */
    boolean is6LianQiDui(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if ((stPraseTai.b19 == 1) && (stPraseTai.bQingYiSe == 1) &&
            (stPraseTai.bHaveFeng == 0)) 
        {
            for (int i=0;i<40;i++)
            {
                if(stPraseTai.mianshang[i]>0)
                {
                    for (int j=(i+1);j<(i+1+6);j++)
                    {
                        if (stPraseTai.mianshang[j] <= 0)
                        {
                            return false;
                        }
                    }
                    return true;
                }
            }
        }
      
        return bRtn;
    }
    boolean is7ShiSanYao(PraseTai stPraseTai)
    {
        return false;
    }
    /**
     * When b19 is not 1, combines hand and melded counts and fails on any rank 2 to 8 in the three
     * bands. The result is true only when bHaveFeng is also 0.
     */
    boolean is8QingYaoJiu(PraseTai stPraseTai)
    {
        int [] pai = new int[40];
        boolean bRtn = false;

        if (stPraseTai.b19 != 1)
		{
			for (int i=0;i<40;i++)
			{
				pai[i] = stPraseTai.mianshang[i] + stPraseTai.m_miangxia[i][0];
			}

			for (int i=2;i<9;i++)
			{
				if (pai[i] > 0 || pai[i + 10] > 0 || pai[i + 20] > 0)
				{
					return false;
				}
			}

			  if (stPraseTai.bHaveFeng == 0)
			  {
					bRtn = true;
			  }
		}

            return bRtn;
    }
    /**
     * Three wind triplets plus a wind slot (31 to 34) holding exactly two in hand.
     */
    boolean is9XiaoSiXi(PraseTai stPraseTai)
    {
        boolean bRtn = false;

        if((stPraseTai.m_FengPengGangCount+stPraseTai.nHandFengKei)==3)
	{
		for (int i=31; i<=34; i++)
		{
			if(stPraseTai.mianshang[i]==2)
			{
				bRtn=true;
				break;
			}
		}
	}

        return bRtn;
    }
   /**
    * Two dragon triplets plus exactly two in hand at a dragon slot 35 to 37.
    */
   boolean is10XiaoSanYuan(PraseTai stPraseTai)
    {
       boolean bRtn=false;

        if((stPraseTai.m_zfbTai+stPraseTai.zfbkei)==2)
	{
		for (int i=35; i<=37; i++)
		{
			if(stPraseTai.mianshang[i]==2)
			{
				bRtn=true;
				break;
			}
		}
	}

       return bRtn;
    }
	boolean is11ZiYiSe(PraseTai stPraseTai)
    {
        boolean bRtn = false;

        if ((stPraseTai.bQingYiSe == 1) && (stPraseTai.bHaveFeng == 1))
        {
            bRtn = true;
        }

        return bRtn;
    }
    /**
     * True when keizi plus m_nAngGang equals four; is33 asks for three, and is66 reads keizi
     * alone.
     */
    boolean is12SiAnKe(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if((stPraseTai.keizi+stPraseTai.m_nAngGang)==4)
        {
            bRtn=true;
        }
        return bRtn;
    }
    
    /**
     * Adds melded counts only for rows whose type is a chi code. For each suit band it then wants
     * exactly two at ranks 1, 2, 3, 7, 8, 9 and 5. Any band meeting all seven returns true;
     * otherwise the final return is false whatever bRtn holds.
     */
    boolean is13YiSeShuangLongHui(PraseTai stPraseTai)
    {
        boolean bRtn = false;
        int []pai = new int[40];

        if (stPraseTai.bQingYiSe == 1 && stPraseTai.bHaveFeng == 0) 
        {
            
            for (int i=0;i<40;i++)
            {
                if((stPraseTai.m_miangxia[i][1] <= MJ_CHI) &&
                    (stPraseTai.m_miangxia[i][1] >= MJ_CHI-3))
                {
                    pai[i] = stPraseTai.mianshang[i] + stPraseTai.m_miangxia[i][0];
                }else
                {
                    pai[i] = stPraseTai.mianshang[i];
                }
            }

            for (int i=0; i<3; i++)
            {
                bRtn = true;
                for (int j=1; j<4; j++)
                {
                    if (pai[(i*10)+j] != 2)
                    {
                        bRtn = false;
                        break;
                    }
                }

                if (bRtn == false)
                {
                    continue;
                }

                for (int j=7; j<10; j++)
                {
                    if (pai[(i*10)+j] != 2)
                    {
                        bRtn = false;
                        break;
                    }
                }

                if (bRtn == false)
                {
                    continue;
                }

                if (pai[(i*10)+5] == 2)
                {
                    return true;
                }
            }
        }
        
        return false;
    }

    /**
     * Rules out a PENG bit and any slot holding exactly one tile. It then takes the lowest slot
     * below 28 with exactly four: at rank 7 or lower, the next two slots must also hold at least
     * four. A four at rank 8 or 9 is passed over and the scan continues.
     */
    boolean is14YiSeSiTongShun(PraseTai stPraseTai)
    {
        boolean bRtn = false;
        int[] pai = new int[40];

        if ((stPraseTai.m_chipeng & PENG) == PENG)
	{
		return bRtn;
	}

	for (int i=0;i<40;i++)
	{
		pai[i] = stPraseTai.mianshang[i] + stPraseTai.m_miangxia[i][0];
		if (pai[i] == 1)
		{
			return false;
		}
	}

	for (int i=0; i<28; i++)
	{
		if (pai[i] == 4)
		{
			if ((i%10) <= 7)
			{
				for (int j=(i+1); j<(i+3); j++)
				{
					if (pai[j] < 4)
					{
						return false;
					}
				}
				return true;
			}
		}
	}

        return bRtn;
    }
    /**
     * Triplet counterpart of is14: no CHI bit and no single tiles. The lowest slot below 27 with
     * three or more and rank 6 or lower must be followed by three slots with at least three each;
     * slots of rank 7 and up are skipped.
     */
    boolean is15YiSeSiJieGao(PraseTai stPraseTai)
    {
         boolean bRtn = false;
        int[] pai = new int[40];

        if ((stPraseTai.m_chipeng & CHI) == CHI)
	{
		return bRtn;
	}

	for (int i=0;i<40;i++)
	{
		pai[i] = stPraseTai.mianshang[i] + stPraseTai.m_miangxia[i][0];
		if (pai[i] == 1)
		{
			return false;
		}
	}

	for (int i=0; i<27; i++)
	{
		if (pai[i] >= 3)
		{
			if ((i%10) <= 6)
			{
				for (int j=(i+1); j<(i+4); j++)
				{
					if (pai[j] < 3)
					{
						return false;
					}
				}
				return true;
			}
		}
	}

        return bRtn;
    }
    /**
     * Tries two shapes in the first band only, each stripped from hand plus melded counts before
     * huprase checks that the rest still forms a hand. The first needs ranks 1 to 9 plus extra 3,
     * 5 and 7. The second needs counts 1, 2, 3, 3, 2, 1 on six consecutive slots starting at 1 to
     * 4.
     */
    boolean is16YiSeSiBuGao(PraseTai stPraseTai)
    {
     boolean bRtn = false;
	int[] mianshang = new int[40];
	int[] pai = new int[40];

	if ((stPraseTai.m_chipeng & PENG) == PENG)
	{
		return bRtn;
	}

        for (int i=0;i<40;i++)
        {
		mianshang[i] = 0;
		pai[i] = 0;
        }

	for (int i=0;i<40;i++) 
	{
		pai[i] = stPraseTai.mianshang[i] + stPraseTai.m_miangxia[i][0];
		mianshang[i] = pai[i];
	}

	// psHu counters start at zero. huprase writes them only along a successful split, so a failed
	// attempt leaves them as they were for the next one.
	PraseHu psHu=new PraseHu( );
	psHu.shunzi = 0;
	psHu.keizi = 0;
	psHu.zfbKei = 0;
	psHu.zuofengkei = 0;
	psHu.humahPos = 0;
	psHu.nHandFengKei = 0;
	// jiang 0 means the pair is still to be placed, and bxiankei true makes huprase try triplets
	// before sequences. humah starts as the winning tile but is replaced below.
	int jiang      = 0;
	int zuofeng      =  31;
	int humah = stPraseTai.m_nPai;
	boolean bxiankei = true;

	int i = 0;
	for (i = 1; i < 10; i++) 
	{
		if (pai[i] <= 0) break;
	}
	// Ranks 1 to 9 once each, plus a second 3, 5 and 7, are the twelve tiles of 1-2-3, 3-4-5,
	// 5-6-7 and 7-8-9, which are removed together.
	if (i == 10 && pai[3] >= 2 && pai[5] >= 2 && pai[7] >= 2)
	{
		for (int j = 1; j < 10; j++) {
			mianshang[j]--;
		}
		mianshang[3]--;
		mianshang[5]--;
		mianshang[7]--;

            // Takes the first slot still holding tiles as humah, converting it back toward a tile
            // value by subtracting 1, 2 or 3 by band, so huprase's winning-tile branches have an
            // anchor. For example, slot 13 gives 12. The loop variable is changed, but break ends
            // the loop right after.
            for (int j=0;j<40;j++) 
            {
			if (mianshang[j] <= 0) continue;
			if (j > 9 && j <= 18) {
				j--;
			} else if (j > 18 && j <= 27) {
				j -= 2;
			} else if (j > 27 && j <= 34) {
				j -= 3;
			}
			humah = j;
			break;
		}

		if (huprase(mianshang, psHu, humah, zuofeng, jiang, bxiankei)==true) {
			bRtn=true;
			return bRtn;
		}
	}

	// Recopies the counts for each start j, since a failed attempt leaves its subtractions in
	// mianshang.
	for (int j = 1; j < 5; j++) 
	{
		for(i=0;i<40;i++)
		{
				mianshang[i]=pai[i];
		}
		i = j;
		// Counts 1, 2, 3, 3, 2, 1 over slots j to j + 5 are exactly four sequences, each starting
		// one rank higher. For example, j = 1 strips 1-2-3, 2-3-4, 3-4-5 and 4-5-6.
		if (pai[i] >= 1 && pai[i + 1] >= 2&& pai[i + 2] >= 3 &&
			pai[i + 3] >= 3 && pai[i + 4] >= 2 && pai[i + 5] >= 1)
		{
			mianshang[i]--;
			mianshang[i + 1] -= 2;
			mianshang[i + 2] -= 3;
			mianshang[i + 3] -= 3;
			mianshang[i + 4] -= 2;
			mianshang[i + 5]--;

			for (i=0;i<40;i++)  {
					if (mianshang[i] <= 0) continue;
					if (i > 9 && i <= 18) {
						i--;
					} else if (i > 18 && i <= 27) {
						i -= 2;
					} else if (i > 27 && i <= 34) {
						i -= 3;
					}
					humah = i;
					break;
			}
			if (huprase(mianshang, psHu, humah, zuofeng, jiang, bxiankei)==true) {
				bRtn=true;
				return bRtn;
			}
		}
	}
        return bRtn;
    }
      boolean is17SanGang(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if((stPraseTai.m_nAngGang+stPraseTai.m_nMingOrMXGang)==3)
        {
            bRtn=true;
        }
        return bRtn;
    }
     /**
      * Same rank 2 to 8 exclusion as is8, but here the hand must also contain honors (bHaveFeng
      * above 0) and at least one suit flag.
      */
     boolean is18HunYaoJiu(PraseTai stPraseTai)
    {
         int [] pai = new int[40];
        boolean bRtn = false;

        if (stPraseTai.b19 != 1)
	{
		for (int i=0;i<40;i++)
		{
			pai[i] = stPraseTai.mianshang[i] + stPraseTai.m_miangxia[i][0];
		}
		for (int i=2;i<9;i++)
		{
			if (pai[i] > 0 || pai[i + 10] > 0 || pai[i + 20] > 0)
			{
				return false;				
			}
		}

		if (stPraseTai.bHaveFeng > 0 && 
			(stPraseTai.bHaveWan+stPraseTai.bHaveTiao+stPraseTai.bHaveTong) > 0)
		{
			bRtn = true;
		}
	}

        return bRtn;
    }
     boolean is19QiDui(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if(stPraseTai.b19 == 1)
        {
            bRtn=true;
        }
        return bRtn;
    }
      boolean is20QiXingBuKao(PraseTai stPraseTai)
    {
          return false;
    }
      boolean is21QuanShuangKe(PraseTai stPraseTai)
    {
          return false;
    }
      /**
       * bQingYiSe 1 with bHaveFeng not 1; is11 takes the case where bHaveFeng is 1.
       */
      boolean is22QingYiSe(PraseTai stPraseTai)
    {
          boolean bRtn = false;

	  if (stPraseTai.bQingYiSe == 1 && stPraseTai.bHaveFeng != 1)
	  {
		  bRtn = true;
	  }

          return bRtn;
    }
      /**
       * Adds chi-melded counts to the hand, then looks for three or more on each of three
       * consecutive slots starting no higher than slot 7. Three of each equals three copies of one
       * sequence, and huprase must split the rest.
       */
      boolean is23YiSeSanTongShun(PraseTai stPraseTai)
    {
        boolean bRtn = false;
        int[] mianshang = new int[40];
        int[]pai = new int[40];

        for (int i=0;i<40;i++)
        {
            mianshang[i]=0;
        }

        for(int i=0;i<40;i++)
        {
            if((stPraseTai.m_miangxia[i][1] <= MJ_CHI) &&
                (stPraseTai.m_miangxia[i][1] >= MJ_CHI-3))
            {
                pai[i] = stPraseTai.mianshang[i] + stPraseTai.m_miangxia[i][0];
            }else
            {
                pai[i]=stPraseTai.mianshang[i];
            }
            
            mianshang[i]=pai[i];
        }

        // mianshang is recopied for every i so a failed attempt does not carry over.
        for(int i=0;i<40;i++)
        {
                for (int k=0;k<40;k++)
                {
                    mianshang[k] = pai[k];
                }

            
		// i <= 7 keeps the run inside the first band. Starts from 8 to 27 do nothing, and the
		// outer loop stops once i passes 27.
		if (pai[i] >= 3 && i <= 7)
		{
		  int j;
		  for (j=(i+1); j<(i+3); j++)
		  {
			if (pai[j] < 3)
			{
                            break;
			}
		  }

		  // j reaches i + 3 only when both following slots hold three or more.
		  if (j >= (i+3))
		  {
			  mianshang[i] -= 3;
			  mianshang[i+1] -= 3;
			  mianshang[i+2] -= 3;

			PraseHu psHu=new PraseHu();		

			psHu.shunzi = 0;
			psHu.keizi = 0;
			psHu.zfbKei = 0;
			psHu.zuofengkei = 0;
			
			psHu.humahPos = 0;
			psHu.nHandFengKei = 0;
			int jiang      = 0;
			int zuofeng      = 31;
			int humah = stPraseTai.m_nPai;

			boolean bxiankei = true;
			// 查找和牌位置
			for (j = 0; j < 40; j++) 
			{
				if (mianshang[j] <= 0) 
				{
                                    continue;
				}
				if (j > 9 && j <= 18) 
				{
                                    j--;
				} else if (j > 18 && j <= 27) 
				{
                                    j -= 2;
				} else if (j > 27 && j <= 34) 
				{
                                    j -= 3;
				}
				humah = j;
				break;
			}
			if (huprase(mianshang, psHu, humah, zuofeng, jiang, bxiankei)) 
			{
                            bRtn=true;
                            return bRtn;
			}
		  }
		} else if(i > 27)
		{
                    break;
		}
            }

        return bRtn;
    }
     /**
      * Like is23, but peng-melded counts are added instead of chi ones. The first qualifying start
      * slot whose next two fall short ends the check with false instead of moving on.
      */
     boolean is24YiSeSanJieGao(PraseTai stPraseTai)
    {
        boolean bRtn = false;
        int[] mianshang = new int[40];
        int[]pai = new int[40];

        for (int i=0;i<40;i++)
        {
            mianshang[i]=0;
            pai[i]=0;
        }

        for(int i=0;i<40;i++)
        {
            if((stPraseTai.m_miangxia[i][1] <= MJ_PENG) &&
                (stPraseTai.m_miangxia[i][1] >= MJ_PENG-3))
            {
                pai[i] = stPraseTai.mianshang[i] + stPraseTai.m_miangxia[i][0];
            }else
            {
                pai[i]=stPraseTai.mianshang[i];
            }

            mianshang[i]=pai[i];
        }

        for(int i=0;i<40;i++)
        {
                for (int k=0;k<40;k++)
                {
                    mianshang[k] = pai[k];
                }

            
		if (pai[i] >= 3 && i <= 7)
		{
		  int k;
		  for (k=(i+1); k<(i+3); k++)
		  {
			if (pai[k] < 3)
			{
				return false;
			}
		  }

		  
			  // Three from each of the three consecutive slots are removed, and huprase judges the
			  // remainder.
			  mianshang[i] -= 3;
			  mianshang[i+1] -= 3;
			  mianshang[i+2] -= 3;

				PraseHu psHu=new PraseHu();		

				psHu.shunzi = 0;
				psHu.keizi = 0;
				psHu.zfbKei = 0;
				psHu.zuofengkei = 0;
				
				psHu.humahPos = 0;
				psHu.nHandFengKei = 0;
				int jiang      = 0;
				int zuofeng      = 31;
				int humah = stPraseTai.m_nPai;

				boolean bxiankei = true;
				// 查找和牌位置
				for (k = 0; k < 40; k++) {
					if (mianshang[k] <= 0) {
                                            continue;
					}
					if (k > 9 && k <= 18) {
						k--;
					} else if (k > 18 && k <= 27) {
						k -= 2;
					} else if (k > 27 && k <= 34) {
						k -= 3;
					}
					humah = k;
					break;
				}
				if (huprase(mianshang, psHu, humah, zuofeng, jiang, bxiankei)) {
					bRtn=true;
					return bRtn;
				}
		  
		} else if(i > 27)
		{
                    break;
		}
            }
        
        return bRtn;
    }
    boolean is25QuanDa(PraseTai stPraseTai)
    {
      return false;
    }
    boolean is26QuanZhong(PraseTai stPraseTai)
    {
      return false;
    }
    boolean is27QuanXiao(PraseTai stPraseTai)
    {
      return false;
    }
    /**
     * Needs ranks 1 to 9 of the first band after adding chi-melded counts; one of each is removed
     * and huprase must split what remains. humah defaults to 0 when nothing remains, and huprase
     * then returns true at once because the count sum is zero.
     */
    boolean is28QingLong(PraseTai stPraseTai)
    {
         int[] mianshang = new int[40];
         int[]pai = new int[40];

        for (int i=0;i<40;i++)
        {
            mianshang[i]=0;
            pai[i]=0;
        }

        boolean bRtn=false;

        for(int i=0;i<40;i++)
        {
            if((stPraseTai.m_miangxia[i][1] <= MJ_CHI) &&
                (stPraseTai.m_miangxia[i][1] >= MJ_CHI-3))
            {
                pai[i] = stPraseTai.mianshang[i] + stPraseTai.m_miangxia[i][0];
            }else
            {
                pai[i]=stPraseTai.mianshang[i];
            }

            mianshang[i]=pai[i];
        }

        for(int i=1;i<10;i++)
        {
            if(mianshang[i] <= 0)
            {
                return bRtn;
            }
            else
            {
                mianshang[i]-=1;
            }
        }

		PraseHu psHu=new PraseHu();		

		psHu.shunzi = 0;
		psHu.keizi = 0;
		psHu.zfbKei = 0;
		psHu.zuofengkei = 0;
		
		psHu.humahPos = 0;
		psHu.nHandFengKei = 0;
		int jiang      = 0;
		int zuofeng      = 31;
		int humah = 0;

		boolean bxiankei = true;
		for (int i = 0; i < 40; i++) {
			if (mianshang[i] <= 0) {
                            continue;
			}
			if (i > 9 && i <= 18) {
				i--;
			} else if (i > 18 && i <= 27) {
				i -= 2;
			} else if (i > 27 && i <= 34) {
				i -= 3;
			}
			humah = i;
			break;
		}
		if (huprase(mianshang, psHu, humah, zuofeng, jiang, bxiankei)) {
			bRtn=true;
			
		}
        
        return bRtn;
    }
      boolean is29SanSeShuangLongHui(PraseTai stPraseTai)
    {
          return false;
    }
      /**
       * Tries four shapes in the first band, each stripped before huprase. The first is counts 1,
       * 2, 3, 2, 1 on five slots from start 1 to 5, which is three sequences one rank apart. The
       * others are ranks 1-7, 2-8 or 3-9 once each, with second copies where the runs overlap,
       * which is three sequences two ranks apart. One psHu serves all attempts and is written only
       * when one succeeds.
       */
      boolean is30YiSeSanBuGao(PraseTai stPraseTai)
    {
           boolean bRtn=false;

		PraseHu psHu=new PraseHu();		

		psHu.shunzi = 0;
		psHu.keizi = 0;
		psHu.zfbKei = 0;
		psHu.zuofengkei = 0;

		psHu.humahPos = 0;
		psHu.nHandFengKei = 0;
		int jiang      = 0;
		int humah = stPraseTai.m_nPai;
		boolean bxiankei = true;
		int zuofeng      = 31;
		
                int[] mianshang=new int[40];
                int[] pai=new int[40];
        
        for(int x=0;x<40;x++)
        {
            mianshang[x]=0;
            pai[x]=0;
            if (
			(stPraseTai.m_miangxia[x][1] <= MJ_CHI) &&
                        (stPraseTai.m_miangxia[x][1] >= MJ_CHI - 3)
		)
		{
			pai[x]  = stPraseTai.mianshang[x] + stPraseTai.m_miangxia[x][0];
		}else {
			pai[x] = stPraseTai.mianshang[x];
		}
            mianshang[x]=pai[x];
        }

        for(int j=1;j<6;j++)
        {
            for(int i=0;i<40;i++)
            {
                mianshang[i]=pai[i];
            }
		int i = j;
		// For example, start 2 strips 2-3-4, 3-4-5 and 4-5-6.
		if (pai[i] >= 1 && pai[i + 1] >= 2 && pai[i + 2] >= 3 &&
			pai[i + 3] >= 2 && pai[i + 4] >= 1) 
		{
			mianshang[i]--;
			mianshang[i + 1] -= 2;
			mianshang[i + 2] -= 3;
			mianshang[i + 3] -= 2;
			mianshang[i + 4]--;

            for(i=0;i<40;i++) 
            {
				if (mianshang[i] <= 0) 
                {
                    continue;
				}
				if (i > 9 && i <= 18) 
                {
					i--;
				} else if (i > 18 && i <= 27)
                {
					i -= 2;
				} else if (i > 27 && i <= 34) 
                {
					i -= 3;
				}
				humah = i;
				break;
			}
			if (huprase(mianshang, psHu, humah, zuofeng, jiang, bxiankei)==true) {
				bRtn=true;
               return bRtn;
			}
		}
        }
        

		{
                int i=0;
            for (i=0;i<40;i++) 
            {
				mianshang[i] = pai[i];
            }
            // Removes ranks 1 to 7 once each. A gap breaks out early with i below 8, and the
            // partial subtractions are discarded when the next block recopies pai.
            for (i=1;i<8;i++)
            {
                if (pai[i] <= 0)break;
                mianshang[i]--;
            }
	    if (i >= 8)
	    {
		  // The second 3 and 5 complete 1-2-3, 3-4-5 and 5-6-7.
		  if (pai[3] >= 2 && pai[5] >= 2)
		  {
			mianshang[3]--;
			mianshang[5]--;

           for (i=0;i<40;i++) 
           {
			if (mianshang[i] <= 0) 
            {
                            continue;
            }
			if (i > 9 && i <= 18) 
			{
				i--;
			} else if (i > 18 && i <= 27) 
			{
				i -= 2;
			} else if (i > 27 && i <= 34) 
			{
				i -= 3;
			}
			humah = i;
			break;
           }

			if (huprase(mianshang, psHu, humah, zuofeng, jiang, bxiankei)==true) 
			{
				bRtn=true;
				return bRtn;
			}
		  }
	    }
        }
		{
                    for(int j=0;j<40;j++)
                    {
                        mianshang[j]=pai[j];
                    }

		int i=0;
	    for (i=2;i<9;i++)
	    {
                if (pai[i] <= 0)break;
		mianshang[i]--;
		
	    }
	    // Same for ranks 2 to 8, with second copies of 4 and 6 giving 2-3-4, 4-5-6 and 6-7-8.
	    if (i >= 9)
	    {
		  if (pai[4] >= 2 && pai[6] >= 2)
		  {
			mianshang[4]--;
			mianshang[6]--;
           for (i=0;i<40;i++) 
           {
			if (mianshang[i] <= 0) 
            {
                            continue;
            }
			if (i > 9 && i <= 18) 
			{
				i--;
			} else if (i > 18 && i <= 27) 
			{
			    i -= 2;
			} else if (i > 27 && i <= 34) 
			{
				i -= 3;
			}
			humah = i;
			break;
           }

			if (huprase(mianshang, psHu, humah, zuofeng, jiang, bxiankei)==true) 
			{
                                bRtn=true;
				return bRtn;
			}
		  }
	    }
        }
		{
			for (int k=0;k<40;k++) 
			{
				mianshang[k] = pai[k];
			}

	    int i=0;
	    for (i=3;i<10;i++)
	    {			
		if (pai[i] <= 0)break;
		mianshang[i]--;
	    }
	    // Ranks 3 to 9, with second copies of 5 and 7 giving 3-4-5, 5-6-7 and 7-8-9.
	    if (i >= 10)
	    {
		  if (pai[5] >= 2 && pai[7] >= 2)
		  {
			mianshang[5]--;
			mianshang[7]--;

         	for (i=0;i<40;i++) 
         	{
			if (mianshang[i] <= 0) 
           		{
                            continue;
            		}
			if (i > 9 && i <= 18) 
			{
				i--;
			} else if (i > 18 && i <= 27) 
			{
				i -= 2;
			} else if (i > 27 && i <= 34) 
			{
				i -= 3;
			}
			humah = i;
			break;
         	}
			if (huprase(mianshang, psHu, humah, zuofeng, jiang, bxiankei)==true) 
			{
				bRtn=true;
                return bRtn;
			}
		  }
	    }
        }
		
		return bRtn;
    }
      boolean is31QuanDaiWu(PraseTai stPraseTai)
    {
          return false;
    }
      boolean is32SanTongKe(PraseTai stPraseTai)
    {
          return false;
    }
     boolean is33SanAnKe(PraseTai stPraseTai)
    {
         boolean bRtn=false;

        if((stPraseTai.keizi+stPraseTai.m_nAngGang)==3)
        {
            bRtn=true;
        }
        return bRtn;
    }
      boolean is34QuanBuKao(PraseTai stPraseTai)
    {
          return false;
    }
      boolean is35ZuHeLong(PraseTai stPraseTai)
    {
          return false;
    }
    /**
     * With no honors, combines hand and melded counts and fails on any rank 1 to 5 in the three
     * bands, leaving only ranks 6 to 9. is37 mirrors this by excluding ranks 6 to 9.
     */
    boolean is36DaYuWu(PraseTai stPraseTai)
    {
        boolean bRtn = false;
		int [] pai = new int[40];

	    if (stPraseTai.bHaveFeng == 0) {
                for (int i=0;i<40;i++)
                    {
                        pai[i] = stPraseTai.mianshang[i] + stPraseTai.m_miangxia[i][0];
                    }

		for (int i=1;i<6;i++)
		{
			if (pai[i] > 0 || pai[i + 10] > 0 || pai[i + 20] > 0)
			{
				return false;
			}
		}

		bRtn = true;
	    }

        return bRtn;
    }
    boolean is37XiaoYuWu(PraseTai stPraseTai)
    {
        boolean bRtn = false;
		int [] pai = new int[40];

	if (stPraseTai.bHaveFeng == 0) {
		for (int i=0;i<40;i++)
		{
			pai[i] = stPraseTai.mianshang[i] + stPraseTai.m_miangxia[i][0];
		}

		for (int i=6;i<10;i++)
		{
			if (pai[i] > 0 || pai[i + 10] > 0 || pai[i + 20] > 0)
			{
				return false;
			}
		}

		bRtn = true;
	}

        return bRtn;
    }
    boolean is38SanFengKe(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if((stPraseTai.m_FengPengGangCount+stPraseTai.nHandFengKei)==3)
        {
            bRtn=true;
        }
        return bRtn;
    }
      boolean is39HuaLong(PraseTai stPraseTai)
    {
          return false;
    }
      boolean is40TuiBuDao(PraseTai stPraseTai)
    {
          return false;
    }
      boolean is41SanSeSanTongShun(PraseTai stPraseTai)
    {
          return false;
    }
      boolean is42SanSeSanJieGao(PraseTai stPraseTai)
    {
          return false;
    }
     boolean is43WuFanHe(PraseTai stPraseTai)
    {
          return false;
    }
     /**
      * is44 to is47, is58, is63 and is80 only echo PraseTai flags, each true when its flag equals
      * 1; is58 also accepts qianggang.
      */
     boolean is44MiaoShouHuiChun(PraseTai stPraseTai)
    {
         boolean bRtn=false;

        if(stPraseTai.b44 == 1)
        {
            bRtn=true;
        }
        return bRtn;
    }
     boolean is45HaiDiLaoYue(PraseTai stPraseTai)
    {
         boolean bRtn=false;

        if(stPraseTai.b45 == 1)
        {
            bRtn=true;
        }
        return bRtn;
    }
     boolean is46GangKai(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if(stPraseTai.gangkai == 1)
        {
            bRtn=true;
        }
        return bRtn;
    }
     boolean is47QiangGang(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if(stPraseTai.qianggang == 1)
        {
            bRtn=true;
        }
        return bRtn;
    }
    /**
     * Needs b19 0, no sequences counted in shunzi, and no CHI bit in m_chipeng.
     */
    boolean is48PengPengHe(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if((stPraseTai.b19==0)&&(stPraseTai.shunzi==0)&&
             ((stPraseTai.m_chipeng&CHI)==0)
           )
        {
            bRtn=true;
        }
        return bRtn;
    }
    boolean is49HunYiSe(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if(stPraseTai.bHunYiSe==1)
        {
            bRtn=true;
        }
        return bRtn;
    }
    
    boolean is50SanSeSanBuGao(PraseTai stPraseTai)
    {
          return false;
    }
    boolean is51WuMenQi(PraseTai stPraseTai)
    {
          return false;
    }
      /**
       * Needs quandao 1 and m_nChongPlayer other than 4.
       */
      boolean is52QuaoQiuRen(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if((stPraseTai.quandao==1)&& (stPraseTai.m_nChongPlayer != 4))
        {
            bRtn=true;
        }
        return bRtn;
    }
      boolean is53ShuangAnGang(PraseTai stPraseTai)
    {

        boolean bRtn=false;

        if(stPraseTai.m_nAngGang==2)
        {
            bRtn=true;
        }
        return bRtn;
    }
    boolean is54ShuangJianKe(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if((stPraseTai.m_zfbTai+stPraseTai.zfbkei)==2)
        {
            bRtn=true;
        }
        return bRtn;
    }
   boolean is55QuanDaiYao(PraseTai stPraseTai)
    {
          return false;
    }
    /**
     * Applies when bZiMo or gangkai is 1 and no meld row carries a negative type other than -1 and
     * MJ_AN_GANG. is62 runs the same meld test for the case where both flags are 0.
     */
    boolean is56BuQiuRen(PraseTai stPraseTai)
    {
        boolean bRtn = false;

        if ((stPraseTai.bZiMo == 1) || (stPraseTai.gangkai == 1))
        {
            for (int i=0;i<40;i++)
            {
                if ((stPraseTai.m_miangxia[i][1]<0)&&
                     (stPraseTai.m_miangxia[i][1]!= -1)&&
                             (stPraseTai.m_miangxia[i][1]!= MJ_AN_GANG))
                {
                    return false;
                }
            }

            bRtn=true;
        }
        
        return bRtn;
    }
      boolean is57ShuangMingGang(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if(stPraseTai.m_nMingOrMXGang==2)
        {
            bRtn=true;
        }
        return bRtn;
    }
  
     boolean is58HeJueZhang(PraseTai stPraseTai)
    {
		boolean bRtn = false;

		if( (stPraseTai.b58 == 1) || (stPraseTai.qianggang == 1) )
		{
			bRtn = true;
		}

		return bRtn;
    }
    boolean is59JianKe(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if((stPraseTai.m_zfbTai+stPraseTai.zfbkei)==1)
        {
            return true;
        }
        return bRtn;
    }
    /**
     * Requires zuofengkei above 1 here and above 0 in is61, so a value of 2 satisfies both.
     */
    boolean is60QuanFengKe(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if(stPraseTai.zuofengkei>1)
        {
            bRtn=true;
        }
        return bRtn;
    }
    boolean is61MenFenKe(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if(stPraseTai.zuofengkei>0)
        {
            bRtn=true;
        }
        return bRtn;
    }
     boolean is62MenQianQing(PraseTai stPraseTai)
    {
        boolean bRtn = false;

        if ((stPraseTai.bZiMo == 0) && (stPraseTai.gangkai == 0))
        {
            for (int i=0;i<40;i++)
            {
                if ((stPraseTai.m_miangxia[i][1]<0)&&
                     (stPraseTai.m_miangxia[i][1]!= -1)&&
                             (stPraseTai.m_miangxia[i][1]!= MJ_AN_GANG))
                {
                    return false;
                }
            }

            bRtn=true;
        }
        
        return bRtn;
    }
    boolean is63PingHe(PraseTai stPraseTai)
    {
		boolean bRtn = false;

		if ( stPraseTai.b63  == 1 )
		{
			bRtn = true;
		}
		return bRtn;
    }
    /**
     * Any hand slot with exactly four tiles; melded counts are not looked at.
     */
    boolean is64SiGuiYi(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        for (int i=0;i<40;i++)
        {
            if(stPraseTai.mianshang[i]==4)
            {
                bRtn=true;
                break;
            }
        }
       return bRtn;
    }
    
     boolean is65ShuangTongKe(PraseTai stPraseTai)
    {
          return false;
    }
      boolean is66ShuangAnKe(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if(stPraseTai.keizi == 2)
        {
            bRtn=true;
        }
        return bRtn;
    }
     boolean is67AnGang(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if(stPraseTai.m_nAngGang==1)
        {
            bRtn=true;
        }
        return bRtn;
    }
     /**
      * No tiles at rank 1 or 9 in any band, hand and melded counts combined, and no honors.
      */
     boolean is68DuanYao(PraseTai stPraseTai)
    {
         boolean bRtn=false;
        int []pai=new int[40];
        for (int i=0;i<40;i++)
        {
            pai[i]=stPraseTai.mianshang[i]+stPraseTai.m_miangxia[i][0];
        }

        if(pai[1]==0&&pai[9]==0 && pai[11]==0&&pai[19]==0&&pai[21]==0&&pai[29]==0 &&
           stPraseTai.bHaveFeng==0)
        {
            bRtn=true;
        }

        return bRtn;
    }
    /**
     * Adds chi-melded counts, then removes two each from the first run of three consecutive slots
     * (start 1 to 9) that all hold two or more, i.e. two identical sequences. huprase splits the
     * rest. Only the first such run is tried; starts 8 and 9 reach the empty slot 10 and never
     * qualify.
     */
    boolean is69YiBaoGao(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if(stPraseTai.b19!=1)
        {
                        int [] mianshang = new int[40];
                        int  [] pai = new int[40];
			
			for (int i=0;i<40;i++)
			{
				mianshang[i] = 0;
				pai[i] = 0;
			}

			for (int i=0;i<40;i++)
			{
				if((stPraseTai.m_miangxia[i][1] <= MJ_CHI) &&
				    (stPraseTai.m_miangxia[i][1] >= MJ_CHI-3))
				{
					pai[i] = stPraseTai.mianshang[i] + stPraseTai.m_miangxia[i][0];
				}else
				{
					pai[i]=stPraseTai.mianshang[i];
				}
				
				mianshang[i]=pai[i];

			}
            
			boolean bGet=false;
			for (int i=1;i<10;i++)
			{
				if (mianshang[i] >= 2 && (mianshang[i + 1] >= 2 &&
										 mianshang[i + 2] >= 2))
                {
                    mianshang[i]-=2;
                    mianshang[i+1]-=2;
                    mianshang[i+2]-=2;
                    bGet = true;
                    break;
                }
			}

        if(bGet)
        {	
			PraseHu psHu=new PraseHu( );
			psHu.shunzi = 0;
			psHu.keizi = 0;
			psHu.zfbKei = 0;
			psHu.zuofengkei = 0;
			
			psHu.humahPos = 0;
			psHu.nHandFengKei = 0;
			int jiang      = 0;
			int humah = 0;
			boolean bxiankei = true;
			int zuofeng      = 31;
			for (int i=0;i<40;i++)  
            {
				if (mianshang[i] <= 0) continue;
				if (i > 9 && i <= 18) {
					i--;
				} else if (i > 18 && i <= 27) {
					i -= 2;
				} else if (i > 27 && i <= 34) {
					i -= 3;
				}
				humah = i;
				break;
			}

			if (huprase(mianshang, psHu, humah, zuofeng, jiang, bxiankei)==true)
            {
				bRtn=true;				
			}
        }
        }

        return bRtn;
    }
     boolean is70XiXiangFeng(PraseTai stPraseTai)
    {
          return false;
    }
    /**
     * Looks for ranks j to j + 5 all present in the first band, for starts 1 to 4. One of each is
     * removed (two sequences back to back, such as 3-4-5 and 6-7-8 for j = 3), and huprase is
     * asked whether the rest forms a hand.
     */
    boolean is71LianLiu(PraseTai stPraseTai)
    {
         boolean bRtn=false;

        if(stPraseTai.b19!=1)
        {
        
            int [] mianshang = new int[40];
            int [] pai = new int[40];
			
		for (int i=0;i<40;i++)
		{
			pai[i] = 0;
			mianshang[i] = 0;
			if((stPraseTai.m_miangxia[i][1] <= MJ_CHI) &&
				(stPraseTai.m_miangxia[i][1] >= MJ_CHI - 3))
			{
				pai[i] = stPraseTai.mianshang[i] + stPraseTai.m_miangxia[i][0];
			}else
			{
				pai[i]=stPraseTai.mianshang[i];
			}
			mianshang[i]=pai[i];
		}

				for (int j=1;j<5;j++)
				{
                    for (int i=0;i<40;i++)
                    {
                        mianshang[i]=pai[i];
                    }
					boolean bFind = true;
					for (int i=j;i<j+6;i++)
					{
						if (pai[i] <= 0)
						{
							bFind = false;
							break;
						}
					}
					
					if (bFind)
					{			
						for (int i=(j+6-1);i>=j;i--)
						{
							mianshang[i]--;
						}
			
						PraseHu psHu=new PraseHu();		

						psHu.shunzi = 0;
						psHu.keizi = 0;
						psHu.zfbKei = 0;
						psHu.zuofengkei = 0;
						
						psHu.humahPos = 0;
						psHu.nHandFengKei = 0;
						int jiang      = 0;
						int humah = stPraseTai.m_nPai;
						boolean bxiankei = true;
						int zuofeng      = 31;
						
						for (int i=0;i<40;i++) {
							if (mianshang[i] <= 0) {
                                                            continue;
							}
							if (i > 9 && i <= 18) {
								i--;
							} else if (i > 18 && i <= 27) {
								i -= 2;
							} else if (i > 27 && i <= 34) {
								i -= 3;
							}
							humah = i;
							break;
						}
						if (huprase(mianshang, psHu, humah, zuofeng, jiang, bxiankei)==true) {
							bRtn=true;
							return bRtn;
						}
					}
				}
        }
        
        return bRtn;
    }
    /**
     * First tries ranks 1-2-3 and 7-8-9 of the first band from hand plus chi-melded counts; i ends
     * at 10 only when both runs were complete. Otherwise it rebuilds the counts with peng melds
     * instead and tries triplets of ranks 1 and 9. Either way, huprase must split the rest.
     */
    boolean is72LaoShaoFu(PraseTai stPraseTai)
    {
         boolean bRtn=false;

        if(stPraseTai.b19!=1)
        {
            int [] mianshang = new int[40];
            int [] pai = new int[40];
            int jiang = 0;
            int zuofeng = 31;
            int humah = 0;
            boolean bxiankei = true;
			

		for (int i=0;i<40;i++) 
		{
                    mianshang[i]=0;
		}

		for(int i=0;i<40;i++)
		{
                    pai[i]=0;
                    if((stPraseTai.m_miangxia[i][1]<=MJ_CHI) &&
                        (stPraseTai.m_miangxia[i][1]>= MJ_CHI-3))
                    {
                        pai[i]=stPraseTai.mianshang[i]+stPraseTai.m_miangxia[i][0];
                    }else
                    {
                        pai[i]=stPraseTai.mianshang[i];
                    }

                    mianshang[i]=pai[i];
		}

		int i;
		for (i=1;i<4;i++)
		{
			if (pai[i] <= 0)
				break;
			mianshang[i]--;
		}
		// If the first run broke early, i is below 4 and the second run is skipped. i then stays
		// below 10, which sends control to the triplet attempt.
		if (i >= 4)
		{
			for (i=7;i<10;i++)
			{
				if (pai[i] <= 0)
					break;
				mianshang[i]--;
			}
		}
		if (i >= 10)
		{
			PraseHu psHu=new PraseHu( );
			psHu.shunzi = 0;
			psHu.keizi = 0;
			psHu.zfbKei = 0;
			psHu.zuofengkei = 0;
			
			psHu.humahPos = 0;
			psHu.nHandFengKei = 0;

			for (int k=0;k<40;k++)
			{
				if (mianshang[k] <= 0)
                                    continue;
				if (k > 9 && k <= 18)
				{
					k--;
				}else if (k > 18 && k <= 27) 
				{
					k -= 2;
				}else if (k > 27 && k <= 34)
				{
					k -= 3;
				}
					humah = k;
				break;
			}
			if (huprase(mianshang, psHu, humah, zuofeng, jiang, bxiankei)==true)
			{
				bRtn=true;
				
			}
		}else
		{
            for (int k=0;k<40;k++)
            {
                mianshang[k] = 0;
                pai[k] = 0;
            }

            for (int k=0;k<40;k++)
            {
                if((stPraseTai.m_miangxia[k][1]<=MJ_PENG)&&
                (stPraseTai.m_miangxia[k][1]>= MJ_PENG-3))
                {
                    pai[k]=stPraseTai.mianshang[k]+stPraseTai.m_miangxia[k][0];
                }else
                {
                    pai[k]=stPraseTai.mianshang[k];
                }

                mianshang[k]=pai[k];
            }

            if(pai[1]>=3 && pai[9]>=3)
            {
                mianshang[1]-=3;
                mianshang[9]-=3;

                PraseHu psHu=new PraseHu( );
                psHu.shunzi = 0;
                psHu.keizi = 0;
                psHu.zfbKei = 0;
                psHu.zuofengkei = 0;

                psHu.humahPos = 0;
                psHu.nHandFengKei = 0;

                for (int k=0;k<40;k++)
                {
                    if (mianshang[k] <= 0)
                            continue;
                    if (k > 9 && k <= 18)
                    {
                            k--;
                    }else if (k > 18 && k <= 27) 
                    {
                            k -= 2;
                    }else if (k > 27 && k <= 34)
                    {
                            k -= 3;
                    }
                            humah = k;
                    break;
                }

                if (huprase(mianshang, psHu, humah, zuofeng, jiang, bxiankei)==true)
                {
                    bRtn=true;
			
                }
            }
		}
        }
        
        return bRtn;
    }
    /**
     * Adds peng-melded counts. True for any rank 1 or 9 slot with three or more, or any wind or
     * dragon triplet in the PraseTai counters.
     */
    boolean is73YaoJiuKe(PraseTai stPraseTai)
    {
         boolean bRtn=false;

         int [] pai=new int[40];

        for (int i=0;i<40;i++)
        {

        	if((stPraseTai.m_miangxia[i][1]<=MJ_PENG)&&
        	(stPraseTai.m_miangxia[i][1]>= MJ_PENG-3))
        	{
        		pai[i]=stPraseTai.mianshang[i]+stPraseTai.m_miangxia[i][0];
        	}else
        	{
        		pai[i]=stPraseTai.mianshang[i];
        	}   	
           
        }
        
        if(pai[1]>=3||pai[9]>=3||pai[11]>=3||pai[19]>=
        3||pai[21]>=3||pai[29]>=3||(stPraseTai.m_FengPengGangCount+stPraseTai.nHandFengKei)>=1
        ||(stPraseTai.m_zfbTai+stPraseTai.zfbkei)>=1)
        {
            bRtn=true;
        }

        return bRtn;
    }
    
    boolean is74MingGang(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if(stPraseTai.m_nMingOrMXGang>=1)
        {
            bRtn=true;
        }
        return bRtn;
    }
    /**
     * Exactly two of the three suit flags set.
     */
    boolean is75QueYiMen(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if((stPraseTai.bHaveWan+stPraseTai.bHaveTiao+stPraseTai.bHaveTong)==2)
        {
            bRtn=true;
        }
        return bRtn;
    }
    boolean is76WuZi(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if(stPraseTai.bHaveFeng==0)
        {
            bRtn=true;
        }
        return bRtn;
    }
    /**
     * is77 and is78 test the same value, jichuhu equal to 3; is79 tests 1.
     */
    boolean is77BianZhang(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if(stPraseTai.jichuhu==3)
        {
            bRtn=true;
        }
        return bRtn;
    }
    boolean is78KanZhang(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if(stPraseTai.jichuhu==3)
        {
            bRtn=true;
        }
        return bRtn;
    }
    boolean is79DanDiaoJiang(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if(stPraseTai.jichuhu==1)
        {
            bRtn=true;
        }
        return bRtn;
    }
    boolean is80ZiMo(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if(stPraseTai.bZiMo==1)
        {
            bRtn=true;
        }
        return bRtn;
    }
    int Get81HuaPai(PraseTai stPraseTai)
    {
        return stPraseTai.huaTai;
    }
    
    /**
     * Tests PraseTai's own m_nJingIndex, not this class's field of the same name, against 2, 5 and
     * 8.
     */
    boolean is82258Jang(PraseTai stPraseTai)
    {
        boolean bRtn=false;

        if(stPraseTai.m_nJingIndex==2||stPraseTai.m_nJingIndex==5||stPraseTai.m_nJingIndex==8)
        {
            bRtn=true;
        }
        return bRtn;
    }
    
    // pai[39] 为财神（可替代任意牌）的张数；humahPos 按位记录和牌所在：1 将，2 刻，4 顺，16 箭牌将
    boolean huprase(int[] pai, PraseHu psHu, int humah, int zuofeng, int jiang, boolean bxiankei)
    {
	// Depth-first split of pai into triplets, sequences and at most one pair, with pai[39]
	// wildcards standing in for missing tiles. Each move subtracts from pai, recurses, and adds
	// the tiles back before testing the result, so pai is restored on every return. psHu counters
	// and m_nJingIndex are written only as a success unwinds, so they describe the first split
	// found.
	int i;
	int leftnum = 0;
	int num;
	boolean bCanHu;

	// Sums only positive counts across all 40 slots, wildcards included; zero left means the split
	// is complete. The pair is not required, so a split made only of melds is accepted.
	for (i = 0; i < 40; i++)
	{
            if (pai[i] > 0)
            {
                leftnum += pai[i];
            }
	}

	if (leftnum == 0)
	{
            return true;
	}

	// 先判断箭牌刻子
	for (i = 35; i <= 37; i++)
	{
            // Dragon triplets are taken first, naturally or topped up with wildcards, and they
            // increment zfbKei as well as keizi.
            if (pai[i] <= 0) 
            {
                continue;
            }
            if ((pai[39] + pai[i]) < 3) 
            {
                continue;
            }

            if (pai[i] >= 3)
            {
                pai[i] -= 3;
                bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
                pai[i] += 3;
		if (bCanHu)
		{
                    psHu.keizi++;
                    psHu.zfbKei++;
                    // Bit 2 of humahPos marks the winning tile as part of a triplet. The & test
                    // keeps += from adding the bit twice, so it acts as a bitwise OR.
                    if (i == GetMianShangPai(humah) && (psHu.humahPos & 2)==0)
                    {
                        psHu.humahPos += 2;
                    }

                   
                    return true;
		}
            } else
            {
                // Example: one dragon and two wildcards uses both wildcards and empties the slot.
                // The skips above ensure pai[i] plus pai[39] reach three first.
                num = pai[i];
                pai[39] -= (3 - num);
		pai[i] = 0;
		bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
		pai[39] += (3 - num);
		pai[i] = num;
		if (bCanHu)
                {
                    psHu.keizi++;
                    psHu.zfbKei++;
                    if ((i == GetMianShangPai(humah) || (IsCS(humah)))
                             && (psHu.humahPos&2)==0)
                    {
                        psHu.humahPos += 2;
                    }

		    return true;
		}
            }
	}

	// bxiankei chooses whether triplets are tried here, before any sequence, or in the later block
	// after the sequence scans.
	if (bxiankei)
	{
            for (i = 1; i < 40; i++)
            {
		// Dragon slots 35 to 37 were handled above and slot 38 is skipped with them. Slot 39 forms
		// a triplet of three wildcards.
		if ((i > 34 && i < 39))
                {
                    continue;
                }

		if (i == 39)
		{
                    if (pai[39] >= 3)
                    {
                        pai[39] -= 3;
                        bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
                        pai[39] += 3;
                        if (bCanHu)
			{
                            psHu.keizi++;
                            if (IsCS(humah) && (psHu.humahPos & 2)==0)
                            {
                                psHu.humahPos += 2;
                            }

                            return true;
			}
                    }
                    continue;
                } else if (pai[i] <= 0) {
                    continue;
                } else if ((pai[i] + pai[39]) < 3) {
                    continue;
                }

                if (pai[i] >= 3)
		{
                    pai[i] -= 3;
                    bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
                    pai[i] += 3;
                    if (bCanHu)
                    {
                        psHu.keizi++;

                        if (GetMianShangPai(humah) == i && (psHu.humahPos & 2)==0)
                        {
                            psHu.humahPos += 2;
                        }

                        return true;
                    }
                } else
		{
                    num = pai[i];
                    pai[i] = 0;
                    pai[39] -= (3 - num);
                    bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
                    pai[i] = num;
                    pai[39] += (3 - num);
                    if (bCanHu)
                    {
                        psHu.keizi++;
                        if ((GetMianShangPai(humah) == i || (IsCS(humah))) && (psHu.humahPos&2) == 0)
                        {
                            psHu.humahPos += 2;
                        }

                        return true;
                    }
		}
            }
	}

	// While no pair is placed, first tries pairs that use the winning tile. jiang is passed by
	// value: it is set to 1 for the recursive call and back to 0 after, so only that branch sees
	// the pair as taken.
	if (jiang == 0)
	{
            // A wildcard winning tile pairs one wildcard with each present slot in turn.
            if (IsCS(humah))
            {
		for (i = 1; i < 40; i++)
                {
                    if (pai[i] <= 0) 
                    {
                        continue;
                    }

                    pai[i] -= 1;
                    pai[39] -= 1;
                    jiang = 1;
                    bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
                    jiang = 0;
                    pai[i] += 1;
                    pai[39] += 1;
                    if (bCanHu)
                    {
                        if ((psHu.humahPos & 1)==0)
                            psHu.humahPos += 1;
                        return true;
                    }
		}
            } else if ((pai[GetMianShangPai(humah)] + pai[39]) >= 2) {

                // Otherwise a natural pair of the winning tile is preferred, else one natural plus
                // one wildcard.
                if (pai[GetMianShangPai(humah)] >= 2)
                {
		    pai[GetMianShangPai(humah)] -= 2;
                    jiang = 1;
                    bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
                    jiang = 0;
                    pai[GetMianShangPai(humah)] += 2;
                    if (bCanHu)
                    {
                        if ((psHu.humahPos & 1)==0)
                            psHu.humahPos += 1;
                        return true;
                    }
                }
                else
                {
                    pai[GetMianShangPai(humah)] -= 1;
                    pai[39] -= 1;
                    jiang = 1;
                    bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
                    jiang = 0;
                    pai[GetMianShangPai(humah)] += 1;
                    pai[39] += 1;
                    if (bCanHu)
                    {
                        if ((psHu.humahPos & 1)==0)
                            psHu.humahPos += 1;
                        return true;
                    }
                }
            }
	}

	// Sequences through the winning tile, for a real suit tile only (values 1 to 27). Ranks 7 and
	// 3 get extra shapes where the winning tile is the low end of 7-8-9 or the high end of 1-2-3;
	// every rank then tries the shapes with it in the middle.
	if ((!IsCS(humah) && humah <= 27 && humah > 0))
	{
            if (pai[GetMianShangPai(humah)] > 0)
            {
		// Rank 7: with 8 and 9 both absent, two wildcards fill them; with both present, they are
		// used; otherwise one of them plus a wildcard.
		if (GetMianShangPai(humah)%10 == 7)
                {
                    if ((pai[GetMianShangPai(humah) + 1] <= 0) &&
                        (pai[GetMianShangPai(humah) + 2] <= 0))
                    {
                        if (pai[39] >= 2)
			{
                            pai[GetMianShangPai(humah)] -= 1;
                            pai[39] -= 2;
			    bCanHu=huprase(pai,psHu, humah, zuofeng,jiang,bxiankei);
                            pai[GetMianShangPai(humah)] += 1;
                            pai[39] += 2;
                            if (bCanHu ==true)
                            {
                                psHu.shunzi++;
                                if ((psHu.humahPos & 4)==0)
                                {
									psHu.humahPos += 4;
                                }
                                    return true;
                            }
			}
                    } else if ((pai[GetMianShangPai(humah) + 1] > 0) &&
                               (pai[GetMianShangPai(humah) + 2] > 0))
                    {
                        pai[GetMianShangPai(humah)] -= 1;
                        pai[GetMianShangPai(humah) + 1] -= 1;
                        pai[GetMianShangPai(humah) + 2] -= 1;
                        bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
                        pai[GetMianShangPai(humah)] += 1;
                        pai[GetMianShangPai(humah) + 1] += 1;
                        pai[GetMianShangPai(humah) + 2] += 1;
			if (bCanHu ==true)
			{
                            psHu.shunzi++;

                            if ((psHu.humahPos & 4)==0)
                            {
                                psHu.humahPos += 4;
                            }
                            return true;
			}
                    }  else if (pai[GetMianShangPai(humah) + 1] > 0 && (pai[39] > 0)) 
                    {
			pai[GetMianShangPai(humah)] -= 1;
			pai[GetMianShangPai(humah) + 1] -= 1;
			pai[39] -= 1;
			bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
			pai[GetMianShangPai(humah)] += 1;
			pai[GetMianShangPai(humah) + 1] += 1;
			pai[39] += 1;
			if (bCanHu ==true)
			{
                            psHu.shunzi++;
                            if ((psHu.humahPos & 4)==0)
                            {
				psHu.humahPos += 4;
                            }
                            return true;
			}

                    } else if (pai[GetMianShangPai(humah) + 2] > 0 &&
                               (pai[39] > 0))
                    {
                        pai[GetMianShangPai(humah)] -= 1;
                        pai[GetMianShangPai(humah) + 2] -= 1;
			pai[39]-= 1;
			bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
			pai[GetMianShangPai(humah)] += 1;
			pai[GetMianShangPai(humah) + 2] += 1;
			pai[39] += 1;
			if (bCanHu ==true)
			{
                            psHu.shunzi++;
                            if ((psHu.humahPos & 4)==0)
                            {
                                psHu.humahPos += 4;
                            }
			    return true;
			}
                    }
                } else if (GetMianShangPai(humah)%10 == 3) {
                    // Rank 3 mirrors rank 7 downward, using slots 2 and 1 of the same band.
                    if ((pai[GetMianShangPai(humah) - 1] <= 0) &&
                        (pai[GetMianShangPai(humah) - 2] <= 0))
                    {
                        if (pai[39] >= 2)
                        {
                            pai[GetMianShangPai(humah)] -= 1;
                            pai[39] -= 2;
                            bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
                            pai[GetMianShangPai(humah)] += 1;
                            pai[39] += 2;
                            if (bCanHu)
			    {
                                psHu.shunzi++;
                                if ((psHu.humahPos & 4)==0)
				{
                                    psHu.humahPos += 4;
                                }
                                return true;
                            }
                        }
                            
                    } else if ((pai[GetMianShangPai(humah) - 1] > 0) &&
                               (pai[GetMianShangPai(humah) - 2] > 0))
                    {
                        pai[GetMianShangPai(humah)] -= 1;
                        pai[GetMianShangPai(humah) - 1] -= 1;
                        pai[GetMianShangPai(humah) - 2] -= 1;
                        bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
                        pai[GetMianShangPai(humah)] += 1;
			pai[GetMianShangPai(humah) - 1] += 1;
			pai[GetMianShangPai(humah) - 2] += 1;
			if (bCanHu)
			{
				psHu.shunzi++;
				if ((psHu.humahPos & 4)==0)
				{
					psHu.humahPos += 4;
				}
				return true;
			}
                    }  else if (pai[GetMianShangPai(humah) - 1] > 0 &&
                                (pai[39] > 0))
                    {
			pai[GetMianShangPai(humah)] -= 1;
			pai[GetMianShangPai(humah) - 1] -= 1;
			pai[39] -= 1;
			bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
			pai[GetMianShangPai(humah)] += 1;
			pai[GetMianShangPai(humah) - 1] += 1;
			pai[39] += 1;
			if (bCanHu)
			{
                            psHu.shunzi++;
                            if ((psHu.humahPos & 4)==0)
                            {
				psHu.humahPos += 4;
                            }
                            return true;
			}
                    } else if (pai[GetMianShangPai(humah) - 2] > 0 &&
                               (pai[39] > 0))
                    {
                        pai[GetMianShangPai(humah)] -= 1;
			pai[GetMianShangPai(humah) - 2] -= 1;
			pai[39] -= 1;
			bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
			pai[GetMianShangPai(humah)] += 1;
			pai[GetMianShangPai(humah) - 2] += 1;
			pai[39] += 1;
			if (bCanHu)
			{
                            psHu.shunzi++;
                            if ((psHu.humahPos & 4)==0)
                            {
				psHu.humahPos += 4;
                            }
                            return true;
                        }
                    }
                }

            /* in the middle */
		if (pai[GetMianShangPai(humah) - 1] <= 0 && pai[GetMianShangPai(humah) + 1] <= 0)
		{
			// With no neighbour on either side, two wildcards surround the winning tile. This is
			// not done at rank 1 or 9, where one side lies outside the band.
			if (pai[39] >= 2 && (((GetMianShangPai(humah)%10 != 1) && (GetMianShangPai(humah)%10 != 9))))
			{
				pai[GetMianShangPai(humah)] -= 1;
				pai[39] -= 2;
				bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
				pai[GetMianShangPai(humah)] += 1;
				pai[39] += 2;
				if (bCanHu)
				{
					psHu.shunzi++;

					if ((psHu.humahPos & 4)==0)
					{
						psHu.humahPos += 4;
					}

					return true;
				}
			}
		} else if ((pai[GetMianShangPai(humah) - 1] > 0) &&
				   (pai[GetMianShangPai(humah) + 1] > 0))
		{
			// Natural run with the winning tile in the middle.
			pai[GetMianShangPai(humah)] -= 1;
			pai[GetMianShangPai(humah) - 1] -= 1;
			pai[GetMianShangPai(humah) + 1] -= 1;
			bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
			pai[GetMianShangPai(humah)] += 1;
			pai[GetMianShangPai(humah) - 1] += 1;
			pai[GetMianShangPai(humah) + 1] += 1;
			if (bCanHu)
			{
                            psHu.shunzi++;
                            if ((psHu.humahPos & 4)==0)
                            {
				psHu.humahPos += 4;
                            }

                            return true;
			}
		} else if ((pai[GetMianShangPai(humah) - 1] > 0) &&
				   (pai[39] > 0) &&  (GetMianShangPai(humah)%10 != 9))
		{
			// Lower neighbour present, so one wildcard completes the run; rank 9 is excluded.
			pai[GetMianShangPai(humah)] -= 1;
			pai[GetMianShangPai(humah) - 1] -= 1;
			pai[39] -= 1;
			bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
			pai[GetMianShangPai(humah)] += 1;
			pai[GetMianShangPai(humah) - 1] += 1;
			pai[39] += 1;
			if (bCanHu)
			{
                            psHu.shunzi++;
                            if ((psHu.humahPos & 4)==0)
                            {
				psHu.humahPos += 4;
                            }

                            return true;
			}
		} else if ((pai[GetMianShangPai(humah) + 1] > 0) &&
				   (pai[39] > 0) && (GetMianShangPai(humah)%10 != 1))
		{
                    // Upper neighbour plus one wildcard, excluded at rank 1.
                    pai[GetMianShangPai(humah)] -= 1;
                    pai[GetMianShangPai(humah) + 1] -= 1;
                    pai[39] -= 1;
                    bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
                    pai[GetMianShangPai(humah)] += 1;
                    pai[GetMianShangPai(humah) + 1] += 1;
                    pai[39] += 1;
                    if (bCanHu)
                    {
                        psHu.shunzi++;
                        if ((psHu.humahPos & 4)==0)
                        {
                            psHu.humahPos += 4;
			}

                        return true;
                    }
		}
            }
	}

            // Three leftover wildcards can stand as a sequence.
            if (pai[39] >= 3)
            {
		pai[39] -= 3;
		bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
		pai[39] += 3;
		if (bCanHu)
		{
                    psHu.shunzi++;
                    if (IsCS(humah) && (psHu.humahPos & 4)==0)
                    {
                        psHu.humahPos += 4;
                    }
                    return true;
		}
            }

	 // General sequence scan over the suit slots, with no reference to the winning tile. Each slot
	 // with tiles tries, in order: a natural run upward, a rank 9 tile with two wildcards, a lone
	 // tile with two wildcards, the next slot plus a wildcard, and the slot after next plus a
	 // wildcard.
	 for (i =1;i<30;i++)
	    {
            if (pai[i] <= 0)continue;
            // The wall slots 10, 20 and 30 are zero, so a natural run never crosses bands.
            if (pai[i+1] >0 && pai[i+2]!= 0)
		    {
                pai[i]-= 1;
                pai[i+1]-= 1;
                pai[i+2]-= 1;

                bCanHu=huprase(pai,psHu, humah, zuofeng,jiang,bxiankei);
		pai[i]+= 1;
                pai[i+1]+= 1;
                pai[i+2]+= 1;

                if(bCanHu == true)
	        {
		   psHu.shunzi++;
		   
		   return true;
	        }
		    } else if(((i+1)%10) == 0) {
			// (i + 1) % 10 == 0 picks rank 9 (slots 9, 19, 29), whose upward neighbours lie
			// outside the band, so only two wildcards can complete it.
			if (pai[39] >= 2)
			{
                            pai[i]-= 1;
                            pai[39] -= 2;
                            bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
                            pai[39] += 2;
                            pai[i]+= 1;
                            
                            if(bCanHu==true)
			    {
                                psHu.shunzi++;
                                if (IsCS(humah)&& (psHu.humahPos & 4)==0)
                                {
				   psHu.humahPos += 4;
                                }

				return true;
			    }

			}
                    } else if (pai[i + 1] <= 0 && pai[i + 2] <= 0) {
			if (pai[39] >= 2)
			{
                            pai[i]-= 1;
                            pai[39] -= 2;
                            bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
                            pai[i]+= 1;
                            pai[39] += 2;
                            if(bCanHu==true)
                            {
                                psHu.shunzi++;
                                if (IsCS(humah)&& (psHu.humahPos&4) == 0)
				{
                                    psHu.humahPos += 4;
                                }

                                return true;
                            }

			}
                    } else if (pai[i + 1] > 0 && (pai[39] > 0)) {
                        pai[i] -= 1;
                        pai[i + 1] -= 1;
			pai[39] -= 1;
                        bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
                        pai[i] += 1;
                        pai[i + 1] += 1;
                        pai[39] += 1;
                        if (bCanHu)
                        {
                            psHu.shunzi++;
                            if ((i % 10 == 1) && IsCS(humah)
				&&(psHu.humahPos&4)==0)
                            {
				psHu.humahPos += 4;
                            }

                            return true;
                        }
                    } else if (pai[i + 2] > 0 && (pai[39] > 0)) {
                        pai[i] -= 1;
			pai[i+2] -= 1;
			pai[39] -= 1;
			bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
                        pai[i] += 1;
		        pai[i + 2] += 1;
			pai[39] += 1;
                        if (bCanHu)
                        {
                            psHu.shunzi++;
                            if (IsCS(humah)&& (psHu.humahPos&4) == 0)
                            {
				psHu.humahPos += 4;
                            }

                            return true;
                        }
		   }
		}

            // When bxiankei is false, triplets are tried only now, after every sequence option has
            // failed; the body matches the earlier triplet block.
            if (!bxiankei)
            {
                for (i = 1; i < 40; i++)
                {
                    if ((i > 34 && i < 39))
                    {
                        continue;
                    }
                    if (i == 39)
                    {
                        if (pai[39] >= 3)
			{
                            pai[39] -= 3;
                            bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
                            pai[39] += 3;
                            if (bCanHu)
			    {
                                psHu.keizi++;
                                if (IsCS(humah)&& (psHu.humahPos&2) == 0)
                                {
                                    psHu.humahPos += 2;
                                }

                                return true;
                            }
                        }
                        continue;
			 } else {
                        if (pai[i] <= 0)
                        {
                            continue;
                        }
                        if ((pai[i] + pai[39]) < 3)
                        {
                            continue;
                        }
                    }

                    if (pai[i] >= 3)
                    {
			pai[i] -= 3;
			bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
			pai[i] += 3;
			if (bCanHu)
			{
                            psHu.keizi++;
                            if ((GetMianShangPai(humah) == i)&& (psHu.humahPos&2) == 0)
                            {
				psHu.humahPos += 2;
                            }

                            return true;
			}
                    } else {
                        num = pai[i];
			pai[i] = 0;
			pai[39] -= (3 - num);
			bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
                        pai[i] = num;
			pai[39] += (3 - num);
			if (bCanHu)
			{
                            psHu.keizi++;
                            if ((IsCS(humah) || (GetMianShangPai(humah) == i)) &&
                                (psHu.humahPos&2) == 0)
                            {
				psHu.humahPos += 2;
                            }

                            return true;
			}
                    }
                }
            }
	
            // Last resort while no pair is placed: any slot may supply it. Two wildcards form it
            // at slot 39, otherwise naturals or one natural plus one wildcard are used; bit 16
            // marks a dragon pair.
            if (jiang == 0)
            {
		for (i = 1; i < 40; i++)
                {
                    if (i == 39)
                    {
                        if (pai[39] >= 2)
			{
                            jiang = 1;
                            pai[39] -= 2;
                            bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
                            pai[39] += 2;
                            if (bCanHu)
                            {
                                if((IsCS(humah))&&(psHu.humahPos&1)==0)
				{
                                    psHu.humahPos +=1;
                                }
                                // m_nJingIndex keeps the pair's slot. Since it is set as the
                                // success unwinds, it names the pair of the split that was
                                // returned.
                                m_nJingIndex=i;
                                return true;
                            }
                        }
                    }else
                    {
                        if (pai[i] <= 0 || ((pai[i] + pai[39]) < 2))
                        {
                            continue;
                        }

			if (pai[i] >= 2)
			{
                            jiang = 1;
			    pai[i] -= 2;
			    bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
                            pai[i] += 2;
                            if (bCanHu)
                            {
                                m_nJingIndex=i;
				if ((GetMianShangPai(humah) == i) && (psHu.humahPos&1)==0)
				{
                                    psHu.humahPos += 1;
                                }

                                if ((i > 34 && i <= 37)&& (psHu.humahPos&0x10)==0)
                                {
                                    psHu.humahPos += 16;
                                }

				return true;
                            }
                        } else {
                            jiang = 1;
                            num = pai[i];
                            pai[i] = 0;
                            pai[39] -= (2 - num);
                            bCanHu = huprase(pai, psHu, humah, zuofeng, jiang, bxiankei);
                            pai[i] = num;
                            pai[39] += (2 - num);
                            if (bCanHu)
                            {
                                m_nJingIndex=i;
				if ((IsCS(humah)||(GetMianShangPai(humah) == i))
				    && (psHu.humahPos & 1)==0)
                                {
                                    psHu.humahPos += 1;
                                }

                                if ((i > 34 && i <= 37)&&
                                    (psHu.humahPos&0x10)==0)
                                {
                                    psHu.humahPos += 16;
                                }

                                return true;
                            }
			}
                    }
		}
            }
        // Every option failed. pai was restored after each step, and psHu was not touched.
        return false;
    }

}
