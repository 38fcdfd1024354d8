/*
 * Keeps the whole state of one mahjong-style table of MAX_PLAYER_COUNT seats (two by default): a
 * 136-entry wall holding four copies of each tile value 1 to 34, each seat's hand with its melds,
 * discard rows, recorded hua values, banker, dice, status and timers. A round runs through
 * ResetGWData and Shuffle, then Init with the dice to place the draw pointers; StretchPai then
 * draws into m_nCurPlayer's hand, and OutPai discards and moves the status to WAIT_CPG. Claim
 * checks need InitAlgData first, to load the tested seat into the MJBasicAlg base. CanChi,
 * CanPeng, CanGang and CanHu add table rules to the base checks, and DoChi, DoPeng and DoGang
 * rebuild the meld area at the front of the hand. A win is scored by CanHu into fan slots through
 * GetMJHuTaiCount; DoHu, CalcResult and UpdateSilverScore settle it, and OnEnd picks the next
 * banker and resets for the next round.
 */
package com.dranoto.util;

import java.util.Random;

public class MJGame extends MJBasicAlg {
    /**
     * Static, so one value is shared by every MJGame instance; SeatToDir and DirToSeat of all
     * instances rotate around it.
     */
    static int m_nSeatOfSouth = 0;
    public void SetSeatOfSouth(int nSeat) {m_nSeatOfSouth = nSeat;}
    public int GetSeatOfSouth() {return m_nSeatOfSouth;}
    /**
     * Rotates a seat so the seat held in m_nSeatOfSouth becomes direction 0. Adding
     * MAX_PLAYER_COUNT before the modulo keeps the result non-negative: with two seats and South
     * at seat 1, seat 0 gives (0-1+2)%2 = 1 and seat 1 gives 0. A value outside the seat range,
     * such as INVALID_PLAYER, comes back unchanged.
     */
    public int SeatToDir(int nSeat) {
        if (nSeat >= 0 && nSeat < MAX_PLAYER_COUNT)
            return (nSeat - GetSeatOfSouth() + MAX_PLAYER_COUNT) % MAX_PLAYER_COUNT;
        return nSeat;
    }
    /**
     * Inverse of SeatToDir for directions 0 to MAX_PLAYER_COUNT-1: with South at seat 1 and two
     * seats, direction 1 gives (1+1)%2 = 0. Unlike SeatToDir it applies the modulo to any input.
     */
    public int DirToSeat(int nDir) {
        return (GetSeatOfSouth() + nDir) % MAX_PLAYER_COUNT;
    }
    public static int DIR_SOUTH = 0;
    public static int DIR_WEST = 2;
    public static int DIR_NORTH = 1;
    public static int DIR_EAST = 3;
    /**
     * Meld states hold MJ_CHI, MJ_PENG or MJ_GANG minus the seat that supplied the tile. This
     * peels off the seat, converts it with SeatToDir and reapplies the base, so MJ_PENG - seat
     * becomes MJ_PENG - direction. Gang states for which IsAnGangPai holds, and every other state,
     * are returned unchanged.
     */
    int PaiOwnerS2D(int nType) {
        if (IsChiPai(nType))
            return MJ_CHI - SeatToDir(MJ_CHI - nType);
        else if (IsPengPai(nType))
            return MJ_PENG - SeatToDir(MJ_PENG - nType);
        else if (IsGangPai(nType) && !IsAnGangPai(nType))
            return MJ_GANG - SeatToDir(MJ_GANG -nType);
        return nType;
    }
    /**
     * Current phase, one of the WAIT_ constants below. It is set by OnEnd and the Enter...State
     * methods, and CanHu and DoHu read it to tell a claimed win from a self-drawn one.
     */
    int m_Status;
    final public static int WAIT_START = 0;
    final public static int WAIT_BUHUA = 1;
    final public static int WAIT_OUT = 2;
    final public static int WAIT_CPG = 3;
    final public static int WAIT_HAIDI = 4;
    final public static int WAIT_RESULT = 5;
    /**
     * Times here are whole seconds since the epoch (currentTimeMillis()/1000); IsTimeout compares
     * the current second against m_TimerBegin + m_Timeout.
     */
    long m_BeginTime;
    long m_TimerBegin;
    long m_Timeout;
    /**
     * The wall: entry i starts as i/4+1, so indices 0-3 hold 1, 4-7 hold 2 and 132-135 hold 34.
     * Shuffle permutes it, and the draw pointers index into it.
     */
    public int [] m_nGWData = new int[TOTAL_PAI_COUNT];
    /**
     * Per seat, MAX_PAI_COUNT slots of {tile value, state}. Melded tiles come first and in-hand
     * tiles follow from Get1stUpPaiIndex up to m_nPaiCount; the remaining slots hold
     * MJ_UNKNOWN/MJ_EMPTY. CanHu treats state values below zero as melded, and MJ_NEW marks a
     * freshly drawn tile.
     */
    public int [][][] m_nMJPai;
    /**
     * Per-seat discard row of up to MAX_OUT_PAI_COUNT values, filled by TurnToPlayer. Unused
     * entries are MJ_EMPTY, and CalcOutPaiCount relies on that to stop counting.
     */
    public int [][] m_nMJOut;
    /**
     * Tile values recorded as hua by GenerateHuaPai. MJ_UNKNOWN marks a free entry, and OnEnd
     * resets every entry to it.
     */
    public int [] m_nHua;
    public int [] m_nPaiCount;
    public int [] m_nOutPaiCount;
    public int [] m_nHuaNum;
    public boolean [] m_bPassed;
    public boolean [] m_bReady;
    public int [] m_nConnLostCount;
    public long [] m_iiMoney;
    /**
     * Per-seat ting flag. Any value above TING_NONE makes IsTing true, which blocks that seat's
     * chi, peng and gang checks.
     */
    byte [] m_cbTingStatus;
    boolean [] m_bCanHuPlayer;
    byte[] m_cbReqChi;
    boolean [] m_bReqHuPlayer;
    boolean [] m_bAllowObserve;
    boolean [] m_bPassEnabled;
    /**
     * Shared result record: CanHu fills its fan slots, DoHu records the winner and the seat that
     * fed the win, and OutPai and DoGang keep its gang run counter.
     */
    public MJHuData m_HuData;
    int [] m_nDoChiCount;
    int [] m_nDoPengCount;
    int [] m_nDoGangCount;
    /**
     * Per-seat bit set: DoChi sets the 1 bit, and DoPeng or a MING_GANG in DoGang sets the 2 bit.
     * CanHu only runs its second decomposition while the 2 bit is clear.
     */
    int [] m_chipeng;
    /**
     * Per-seat count of pengs and gangs of values 32 to 34, raised by DoPeng and DoGang and copied
     * into PraseTai by CanHu.
     */
    int [] m_zfbTai;
    int [] m_zuofengTai;
    /**
     * Same count for values 28 to 31.
     */
    int [] m_FengPengGangCount;
    /**
     * DoGang raises this for MING_GANG and MIANXIA_GANG, and raises m_nAngGang for AN_GANG; CanHu
     * passes both to PraseTai.
     */
    int [] m_nMingOrMXGang;
    int [] m_nAngGang;
    Random rnd;
    int m_nDice1;
    int m_nDice2;
    public int m_nPlayerCount;
    public int m_nBanker;
    public int m_nBankerRepeatCount;
    /**
     * Wall index of the next normal draw. Init places it from the banker and dice, and StretchPai
     * advances it by one, wrapping from 135 to 0.
     */
    public int m_nNextPaiIdx;
    /**
     * Wall index of the next draw from the other end, used by gang draws and GenerateHuaPai. It
     * walks two entries at a time in the opposite direction.
     */
    public int m_nNextGangIdx;
    /**
     * Draws still allowed. Init sets it to 46, each StretchPai call takes one, and StretchPai
     * refuses at zero.
     */
    public int m_nLeftPaiCount;
    public int m_nGangPaiCount;
    /**
     * Wall index Init places 20 entries before m_nNextPaiIdx, wrapped; SwitchHandPai trades hand
     * tiles with the entries just below it.
     */
    public int m_nCSIdx;
    int m_nCurPlayer;
    /**
     * Discarder of m_nLastOutPai, set by OutPai. DoHu charges a WAIT_CPG win to this seat unless a
     * gang is being robbed.
     */
    int m_nLastOutPlayer;
    /**
     * Seat that discarded a tile for which IsCS holds. While it is another seat, CanChi, CanPeng
     * and MING_GANG checks fail for the claimer; TurnToPlayer clears it once the turn comes back
     * to that seat.
     */
    int m_nCPPlayer;
    /**
     * Seat under test by the claim and win checks, set by InitAlgData.
     */
    int m_nCPGPlayer;
    public long m_nBaseScore;
    public long m_nDouble;
    /**
     * Most recent discard; MJ_EMPTY before the first discard of a round.
     */
    int m_nLastOutPai;
    /**
     * Tile of a MIANXIA_GANG that can still be robbed. Any valid value makes CanHu and DoHu treat
     * a WAIT_CPG win as a rob; EnterOutState and Init reset it to MJ_EMPTY.
     */
    int m_nQiangGang;

    /**
     * False after DoChi or DoPeng, so the claimer cannot win before the next draw or discard.
     * StretchPai and EnterCPGState set it back to true.
     */
    boolean m_bCanHu;
    long m_BuhuaTimeout;
    long m_OutTimeout;
    long m_CPGTimeout;
    /**
     * Bit mask of enabled operations, changed by EnableOp. The constructor sets it to -1, so every
     * bit is on until something is disabled.
     */
    int m_nOpFlag;
    int m_nCanChiPlayer;
    int m_nCanPengPlayer;
    int m_nCanGangPlayer;
    int m_nReqChiPlayer;
    int m_nReqPengPlayer;
    int m_nReqGangPlayer;
    int m_nMinChongBRC;
    boolean m_bShowAnGang;
    int m_nGetPaiMode;
    boolean m_bQiangGangEnabled;
    int m_nMinDiffBanker;
    int m_nMaxDiffBanker;
    int m_nMaxBRC;
    int m_nCustomSilver;
    int m_nCustomBaseSilver;
    int m_nMaxSafeBRC;
    int m_nMaxConnLostCount;

    int m_nDice3;
    int m_nDice4;
    public boolean m_bIsFirst;
    public boolean m_bIsWin;
    /**
     * Share taken from silver gains when UpdateSilverScore runs with bTax. As an unassigned static
     * float it is 0 until set.
     */
    public static float TAX_RATE;
    /**
     * Sizes every per-seat array in the constructor, so changing it later does not resize existing
     * instances.
     */
    public static int MAX_PLAYER_COUNT = 2;
    public static int MAX_PAI_COUNT = 18;
    public static int MIN_PAI_COUNT = 13;
    public static int TOTAL_PAI_COUNT = 136;
    public static int TOTAL_HUA_COUNT = 5;
    public static int MAX_OUT_PAI_COUNT = 30;
    /**
     * One past the last seat. IsValidPlayer rejects it, so it stands for "no seat"; its value is
     * fixed from MAX_PLAYER_COUNT when the class loads.
     */
    public static int INVALID_PLAYER = MAX_PLAYER_COUNT;
    public static int MAX_SAVE_LEN = 2048;
    public static int VOICE_COUNT = 2;
    public static int GPM_USER_DEFINE = 0; // Get pai mode
    public static int GPM_FAST = 1;
    public static int GPM_SLOW = 2;
    public static int TING_NONE = 0;
    public static int TING_TING = 1;

    public static int INT_MIN = Integer.MIN_VALUE;
    public static int INT_MAX = Integer.MAX_VALUE;
    /**
     * Allocates every per-seat array from MAX_PLAYER_COUNT and sets the defaults: timeouts of 2,
     * 15 and 15 seconds and a banker repeat cap of 3. It then fills the wall in order and ends
     * with EmptyAllPai and OnEnd(INVALID_PLAYER), which chooses a random first banker and puts the
     * table in WAIT_START.
     */
    public MJGame()
    {
        m_nMJPai = new int[MAX_PLAYER_COUNT][MAX_PAI_COUNT][2];
        m_nMJOut = new int[MAX_PLAYER_COUNT][MAX_OUT_PAI_COUNT];
        m_nHua = new int[TOTAL_HUA_COUNT];
        m_nPaiCount = new int[MAX_PLAYER_COUNT];
        m_nOutPaiCount = new int[MAX_PLAYER_COUNT];
        m_nHuaNum = new int[MAX_PLAYER_COUNT];
        m_bPassed = new boolean[MAX_PLAYER_COUNT];
        m_bReady = new boolean[MAX_PLAYER_COUNT];
        m_nConnLostCount = new int[MAX_PLAYER_COUNT];
        m_iiMoney = new long[MAX_PLAYER_COUNT];
        m_cbTingStatus = new byte[MAX_PLAYER_COUNT];
        m_bCanHuPlayer = new boolean[MAX_PLAYER_COUNT];
        // Always two entries, independent of MAX_PLAYER_COUNT; CleanReqOpPlayer clears exactly
        // two.
        m_cbReqChi = new byte[2];
        m_bReqHuPlayer = new boolean[MAX_PLAYER_COUNT];
        m_bAllowObserve = new boolean[MAX_PLAYER_COUNT];
        m_bPassEnabled = new boolean[MAX_PLAYER_COUNT];
        m_HuData = new MJHuData();
        m_nDoChiCount = new int[MAX_PLAYER_COUNT];
        m_nDoPengCount = new int[MAX_PLAYER_COUNT];
        m_nDoGangCount = new int[MAX_PLAYER_COUNT];
        m_chipeng = new int[MAX_PLAYER_COUNT];
        m_zfbTai = new int[MAX_PLAYER_COUNT];
        m_zuofengTai = new int[MAX_PLAYER_COUNT];
        m_FengPengGangCount = new int[MAX_PLAYER_COUNT];
        m_nMingOrMXGang = new int[MAX_PLAYER_COUNT];
        m_nAngGang = new int[MAX_PLAYER_COUNT];
        rnd = new Random();
        m_nDice1 = 0;
        m_nDice2 = 0;
        m_nPlayerCount = MAX_PLAYER_COUNT;
        m_nCurPlayer = INVALID_PLAYER;
        m_nLastOutPlayer = INVALID_PLAYER;
        m_nCPPlayer = INVALID_PLAYER;
        m_nBaseScore = 1;
        m_nDouble = 1;
        m_nLastOutPai = MJ_EMPTY;
        m_bCanHu = true;
        m_BuhuaTimeout = 2;
        m_OutTimeout = 15;
        m_CPGTimeout = 15;
        m_nOpFlag = -1;
        m_nMinChongBRC = 1;
        m_bShowAnGang = false;
        m_bQiangGangEnabled = true;
        m_nMinDiffBanker = 0;
        m_nMaxDiffBanker = 0;
        m_nMaxBRC = 3;
        m_nCustomSilver = 0;
        m_nCustomBaseSilver = 0;
        m_nMaxConnLostCount = 1;
        // init data members
        int i;
        for (i=0; i<MAX_PLAYER_COUNT; i++)
        {
            m_bPassEnabled[i] = true;
            m_iiMoney[i] = 0;
            m_nHuaNum[i] = 0;
            m_nDoChiCount[i] = 0;
            m_nDoPengCount[i] = 0;
            m_nDoGangCount[i] = 0;
            m_cbTingStatus[i] = (byte) TING_NONE;
        }
        for( i=0; i<TOTAL_PAI_COUNT; i++ )
        {
            m_nGWData[i] = i/4 + 1;
        }

        // OnEnd must run after the arrays above exist, because it clears m_nHua, m_cbTingStatus
        // and the op-player fields.
        EmptyAllPai();
        OnEnd(INVALID_PLAYER);
    }
    /**
     * Resets every seat's hand slots to {MJ_UNKNOWN, MJ_EMPTY}, empties the discard rows and
     * zeroes the meld counters that CanHu copies into PraseTai. It leaves m_nHua, the wall and the
     * money alone.
     */
    void EmptyAllPai()
    {
        // empty all players' hand pai
        for( int i=0; i<MAX_PLAYER_COUNT; i++ )
        {
            m_nPaiCount[i] = 0;
            int j;
            for( j=0; j<MAX_PAI_COUNT; j++ )
            {
                m_nMJPai[i][j][0] = MJ_UNKNOWN;
                m_nMJPai[i][j][1] = MJ_EMPTY;
            }
            m_nOutPaiCount[i] = 0;
            for( j=0; j<MAX_OUT_PAI_COUNT; j++ )
            {
                m_nMJOut[i][j] = MJ_EMPTY;
            }
            m_chipeng[i] = 0;
            m_zfbTai[i] = 0;
            m_zuofengTai[i] = 0;
            m_FengPengGangCount[i] = 0;
            m_nMingOrMXGang[i] = 0;
            m_nAngGang[i] = 0;
        }
    }
    public static void swap(int[] a, int i, int j) {
        int t = a[i];
        a[i] = a[j];
        a[j] = t;
    }
    /**
     * Fisher-Yates shuffle: for i from the length down to 2, it swaps entry i-1 with a random
     * index in [0, i), so every permutation is equally likely for a uniform Random. Arrays of
     * length 0 or 1 stay as they are.
     */
    public static void shuffle(int[] a, Random rnd) {
        int count = a.length;
        for (int i = count; i > 1; i--)
            swap(a, i - 1, rnd.nextInt(i));
    }
    /**
     * Puts the wall back in sorted order, so each round's Shuffle starts from the same 136 values.
     */
    public void ResetGWData()
    {
        for( int i=0; i<TOTAL_PAI_COUNT; i++ )
        {
            m_nGWData[i] = i/4 + 1;
        }
    }
    public void Shuffle()
    {
        shuffle(m_nGWData,rnd);
    }
    /**
     * Starts a round: clears per-seat flags, hu data and hands, and runs OnEnd(INVALID_PLAYER).
     * That call also draws a fresh random m_nBanker and resets the hua list, and the wall pointers
     * below are then derived from this banker and the dice.
     */
    public void Init(int nDice1, int nDice2,boolean bOld)
    {
        for (int i=0; i<MAX_PLAYER_COUNT; i++)
        {
            m_bReady[i] = false;
            m_HuData.m_nHuPlayer = INVALID_PLAYER;
            m_HuData.m_nHuType = 0;
            m_HuData.m_nCP[i] = 0;
            m_HuData.m_nGangPiao[i] = 0;
            m_nHuaNum[i] = 0;
            m_nDoChiCount[i] = 0;
            m_nDoPengCount[i] = 0;
            m_nDoGangCount[i] = 0;
        }

        m_BeginTime = System.currentTimeMillis()/1000;
        m_nDice1=nDice1;
        m_nDice2=nDice2;
        m_nCurPlayer = INVALID_PLAYER;
        m_nLastOutPlayer = INVALID_PLAYER;
        m_nCPPlayer = INVALID_PLAYER;
        m_nLastOutPai = MJ_EMPTY;
        m_nQiangGang = MJ_EMPTY;
        m_bCanHu = true;
        m_HuData.m_nRepeatGang = 0;
        m_HuData.m_nDianPaoPlayer = INVALID_PLAYER;
        EmptyAllPai();
        OnEnd(INVALID_PLAYER);
        // mj data
        int nBeginPlayer;
        // bOld steps (d1+d2)%n seats back from the banker, and the other rule steps (d1+d2-1)%n.
        // With banker 0, two seats and dice 3+4, bOld gives 0-1 = -1, wrapped to seat 1, while the
        // other rule gives seat 0.
        if(bOld){
            nBeginPlayer=m_nBanker-(nDice1+nDice2)%m_nPlayerCount;
        }else
         nBeginPlayer = m_nBanker-(nDice1+nDice2-1)%m_nPlayerCount;
        if ( nBeginPlayer < 0 ) nBeginPlayer += m_nPlayerCount;
        // Each seat owns a 34-entry stretch of the wall (TOTAL_PAI_COUNT/4), and drawing starts
        // two entries per dice pip into it. Seat 0 with dice 3+4 gives index 14; the gang end then
        // starts at 12, and m_nCSIdx at 14-20 = -6, wrapped to 130.
        m_nNextPaiIdx = TOTAL_PAI_COUNT/4*nBeginPlayer + (nDice1+nDice2)*2;
        m_nNextGangIdx = m_nNextPaiIdx - 2;
        m_nGangPaiCount = 0;
        m_nLeftPaiCount = 46;
        m_nCSIdx = m_nNextPaiIdx-20;
        if( m_nCSIdx < 0 ) m_nCSIdx += TOTAL_PAI_COUNT;
    }
    /**
     * Recomputes the round's starting draw index with the non-bOld rule and returns how many
     * entries m_nNextPaiIdx has moved past it, adding TOTAL_PAI_COUNT to a negative difference. A
     * start of 14 with current index 40 gives 26, and current index 5 gives 5-14+136 = 127. It
     * reads m_nBanker and the stored dice as they are now.
     */
    int GetStretchPaiCount()
    {
        int nBeginPlayer = m_nBanker-(m_nDice1+m_nDice2-1)%m_nPlayerCount;
        if ( nBeginPlayer < 0 ) nBeginPlayer += m_nPlayerCount;
        int nNextPaiIdx = TOTAL_PAI_COUNT/4*nBeginPlayer + (m_nDice1+m_nDice2)*2;
        int nStretchCount = m_nNextPaiIdx - nNextPaiIdx;
        if( nStretchCount < 0 ) nStretchCount += TOTAL_PAI_COUNT;
        return nStretchCount;
    }
    int GetGangPaiCount()
    {
        return m_nGangPaiCount;
    }
    public int GetLeftPaiCount()
    {
        return m_nLeftPaiCount;
    }
    /**
     * Steps down one seat, wrapping 0 to m_nPlayerCount-1; GetPrevPlayer steps up. With two seats
     * both return the other seat, and CanChi only lets GetNextPlayer(m_nCurPlayer) claim.
     */
    public int GetNextPlayer(int nPlayer)
    {
        int i = nPlayer - 1;
        return i < 0 ? m_nPlayerCount - 1 : i;
    }
    int GetPrevPlayer(int nPlayer)
    {
        int i = nPlayer + 1;
        return i==m_nPlayerCount ? 0 : i;
    }
    /**
     * Files the last discard in the row of the seat whose turn is ending, so it must run before
     * m_nCurPlayer changes, and m_nCurPlayer must be a valid seat when bSaveOutPai is true. Once
     * the row holds MAX_OUT_PAI_COUNT tiles, the discard is not recorded.
     */
    public void TurnToPlayer(int nPlayer, boolean bSaveOutPai)
    {
        if( bSaveOutPai )
        {
            if( IsValidPai(m_nLastOutPai) && m_nOutPaiCount[m_nCurPlayer]<MAX_OUT_PAI_COUNT )
                m_nMJOut[m_nCurPlayer][m_nOutPaiCount[m_nCurPlayer]++] = m_nLastOutPai;
        }
        m_nCurPlayer = nPlayer;
        // Reaching the seat that made the m_nCPPlayer discard lifts the claim block that CanChi,
        // CanPeng and CanGang apply.
        if( m_nCPPlayer == m_nCurPlayer ) m_nCPPlayer = INVALID_PLAYER;
    }
    /**
     * Sorts only the in-hand part, from the first slot IsPaiOnHand accepts up to m_nPaiCount, with
     * a bubble pass that moves smaller keys toward the front. The key is TransformCS of the value;
     * invalid values and values for which IsCS holds get key 0 and end up first. A new tile gets
     * key 100 and stays last, unless bSortNewPai turns its state into MJ_NORMAL and sorts it with
     * the rest.
     */
    public void SortPai(int nPlayer, boolean bSortNewPai)
    {
        int i, j, nTemp;
        int [] nPai = new int[MAX_PAI_COUNT];
        for( i=0; i<m_nPaiCount[nPlayer] && !IsPaiOnHand(m_nMJPai[nPlayer][i][1]); i++ );
        for( j=i; j<m_nPaiCount[nPlayer]; j++ )
        {
            if( IsValidPai(m_nMJPai[nPlayer][j][0]) && !IsCS(m_nMJPai[nPlayer][j][0]) )
                nPai[j] = TransformCS(m_nMJPai[nPlayer][j][0]);
            else
                nPai[j] = 0;
            if( IsNewPai(m_nMJPai[nPlayer][j][1]) )
            {
                if( bSortNewPai )
                    m_nMJPai[nPlayer][j][1] = MJ_NORMAL;
                else
                    nPai[j] = 100;
            }
        }
        // Only column 0 is swapped, so state flags stay with slot positions. A new tile drawn into
        // the last slot keeps key 100 and never moves away from its MJ_NEW flag.
        for( ; i<m_nPaiCount[nPlayer]-1; i++ )
        {
            for( j=m_nPaiCount[nPlayer]-1; j>i; j-- )
            {
                if( nPai[j-1] > nPai[j] )
                {
                    swap(nPai, j-1, j);
                    nTemp = m_nMJPai[nPlayer][j-1][0];
                    m_nMJPai[nPlayer][j-1][0] = m_nMJPai[nPlayer][j][0];
                    m_nMJPai[nPlayer][j][0] = nTemp;
                }
            }
        }
    }
    /**
     * Draws one tile into slot m_nPaiCount of m_nCurPlayer and flags it MJ_NEW; it returns false
     * without drawing once m_nLeftPaiCount is 0. bGangPai draws from the gang end and then records
     * a hua value through GenerateHuaPai. A normal draw resets m_nRepeatGang to 0 and clears the
     * fed-win seat. Either way m_bCanHu is set again.
     */
    public boolean StretchPai(boolean bGangPai)
    {
        if( m_nLeftPaiCount <= 0 ) return false;
        m_nLeftPaiCount--;
        if( bGangPai )
        {
            int i;
            i = m_nCSIdx - m_nGangPaiCount;
            if ( m_nGangPaiCount%2==0 ) i--;
            if ( i<0 ) i += TOTAL_PAI_COUNT;
            // Counts gang-end draws for GetGangPaiCount.
            m_nGangPaiCount++;

            m_nMJPai[m_nCurPlayer][m_nPaiCount[m_nCurPlayer]][0] = m_nGWData[m_nNextGangIdx];
            // Gang-end walk: an even index steps up and an odd one steps back three, so starting
            // from 12 it reads 12, 13, 10, 11, 8, 9. It takes the wall two entries at a time from
            // the far side, and each step wraps within 0 to 135.
            if( m_nNextGangIdx%2==0 )
            {
                if( ++m_nNextGangIdx == TOTAL_PAI_COUNT )
                    m_nNextGangIdx = 0;
            }
            else
            {
                m_nNextGangIdx -= 3;
                if( m_nNextGangIdx < 0 )
                    m_nNextGangIdx += TOTAL_PAI_COUNT;
            }
            GenerateHuaPai();
        }
        else
        {
            int i;
            i = m_nCSIdx - m_nGangPaiCount;
            if ( m_nGangPaiCount%2==0 ) i--;
            if ( i<0 ) i += TOTAL_PAI_COUNT;
            m_HuData.m_nRepeatGang = 0;
            m_HuData.m_nDianPaoPlayer = INVALID_PLAYER;

            // Normal draws advance through the wall in increasing order, wrapping from 135 to 0.
            m_nMJPai[m_nCurPlayer][m_nPaiCount[m_nCurPlayer]][0] = m_nGWData[m_nNextPaiIdx++];
            if( m_nNextPaiIdx == TOTAL_PAI_COUNT )
                m_nNextPaiIdx = 0;
        }
        // The post-increment grows the hand by one, so m_nPaiCount must be below MAX_PAI_COUNT
        // before drawing.
        m_nMJPai[m_nCurPlayer][m_nPaiCount[m_nCurPlayer]++][1] = MJ_NEW;

        m_bCanHu = true;

        return true;
    }
    /**
     * Takes the next gang-end tile, using the same two-at-a-time walk as StretchPai, and stores
     * its value in the first m_nHua entry still holding MJ_UNKNOWN. When that first free entry is
     * index TOTAL_HUA_COUNT-1, nothing is taken. From then on IsHua counts every copy of the
     * stored value as hua.
     */
    public void GenerateHuaPai()
    {
        int i;
        for( i=0; i<TOTAL_HUA_COUNT; i++ )
        {
            if( m_nHua[i] == MJ_UNKNOWN ) break;
        }
        if( i != TOTAL_HUA_COUNT-1 )
        {
            m_nHua[i] = m_nGWData[m_nNextGangIdx];
            if( m_nNextGangIdx%2==0 )
            {
                if( ++m_nNextGangIdx == TOTAL_PAI_COUNT )
                    m_nNextGangIdx = 0;
            }
            else
            {
                m_nNextGangIdx -= 3;
                if( m_nNextGangIdx < 0 )
                    m_nNextGangIdx += TOTAL_PAI_COUNT;
            }
        }
    }
    /**
     * Trades tiles between seat 0's hand (nIndex never changes) and the wall entries starting num
     * below m_nCSIdx. For each value in pai, the first hand slot holding it receives the wall
     * value and the wall entry receives the pai value, so both keep their sizes. The wall index
     * only advances on a match. With m_nCSIdx 130 and num 3, the trade uses entries 127 to 129.
     */
    public void SwitchHandPai(int []pai, int num)
    {
        int i, j, nPaiIdx, nIndex = 0;
        nPaiIdx =  m_nCSIdx - num;
        if( nPaiIdx < 0 )
            nPaiIdx += TOTAL_PAI_COUNT;

        for ( i=0; i<num; i++ )
        {
            if( nPaiIdx >= TOTAL_PAI_COUNT )
                nPaiIdx = 0;
            for( j=0; j<m_nPaiCount[nIndex]; j++ )
            {
                if( (pai[i] == m_nMJPai[nIndex][j][0]) )
                {
                    m_nMJPai[nIndex][j][0] = m_nGWData[nPaiIdx];
                    m_nGWData[nPaiIdx] = pai[i];
                    nPaiIdx++;
                    break;
                }
            }
        }
    }

    /**
     * Fills pai[0..8] with 1 to 9 and shuffles the whole array; with exactly nine entries this
     * yields a random order of 1 to 9. pai needs at least nine entries.
     */
    public void GenerateCompare(int []pai)
    {
        for ( int i=0; i<9; i++ ) pai[i] = i+1;
        shuffle(pai,rnd);
    }
    /**
     * Returns 1 when nPai equals a recorded hua value and 0 otherwise. MJ_UNKNOWN entries never
     * match, so an empty hand slot holding MJ_UNKNOWN is not counted.
     */
    public int IsHua(int nPai)
    {
        for( int k=0; k<TOTAL_HUA_COUNT; k++ )
        {
            if( m_nHua[k] == nPai && m_nHua[k] != MJ_UNKNOWN )
            {
                return 1;
            }
        }
        return 0;
    }
    /**
     * Discards nPai from m_nCurPlayer's hand and moves to WAIT_CPG on success. m_nLastOutPlayer is
     * recorded even when the tile is missing.
     */
    boolean OutPai(int nPai)
    {
        m_nLastOutPlayer = m_nCurPlayer;
        // The search runs from the last slot downward and stops with false at the first slot that
        // is not in hand, because melds sit below the in-hand tiles.
        for( int i=m_nPaiCount[m_nCurPlayer]-1; i>=0; i-- )
        {

            if( !IsPaiOnHand(m_nMJPai[m_nCurPlayer][i][1]) )
                return false;
            if( m_nMJPai[m_nCurPlayer][i][0] == nPai )
            {
                // The last in-hand tile fills the gap and its slot is emptied, so hand order is
                // not kept; SortPai can restore it.
                m_nPaiCount[m_nCurPlayer]--;
                m_nMJPai[m_nCurPlayer][i][0] = m_nMJPai[m_nCurPlayer][m_nPaiCount[m_nCurPlayer]][0];
                m_nMJPai[m_nCurPlayer][m_nPaiCount[m_nCurPlayer]][0] = MJ_UNKNOWN;
                m_nMJPai[m_nCurPlayer][m_nPaiCount[m_nCurPlayer]][1] = MJ_EMPTY;
                m_nLastOutPai = nPai;
                // An IsCS discard blocks claims by others through m_nCPPlayer, raises this seat's
                // m_nCP and adds the current gang run to m_nGangPiao. Any other discard resets
                // both counters to 0.
                if( IsCS(nPai) )
                {
                    m_nCPPlayer = m_nCurPlayer;
                    m_HuData.m_nCP[m_nCurPlayer]++;
                    m_HuData.m_nGangPiao[m_nCurPlayer] += m_HuData.m_nRepeatGang;
                }
                else
                {
                    m_HuData.m_nCP[m_nCurPlayer] = 0;
                    m_HuData.m_nGangPiao[m_nCurPlayer] = 0;
                }
                EnterCPGState();
                return true;
            }
        }
        return false;
    }
    /**
     * Sets or clears the given bits of m_nOpFlag. IsOpEnabled needs every bit of its mask to be
     * on, so a two-bit mask fails if either bit is off.
     */
    public void EnableOp(int nMask, boolean bEnable)
    {
        if( bEnable )
            m_nOpFlag |= nMask;
        else
            m_nOpFlag &= ~ nMask;
    }

    /**
     * Chooses the seat to test, nPlayer if valid and m_nCurPlayer otherwise, and hands its slots
     * and count to the base InitData together with nOutPai. The claim and win checks below read
     * m_nCPGPlayer, so this call must come first for each seat being tested.
     */
    public void InitAlgData(int nOutPai, int nPlayer)
    {
        if( IsValidPlayer(nPlayer) )
        {
            m_nCPGPlayer = nPlayer;
        }
        else
        {
            m_nCPGPlayer = m_nCurPlayer;
        }
        super.InitData(m_nMJPai[m_nCPGPlayer], m_nPaiCount[m_nCPGPlayer], nOutPai);
    }
    public boolean IsTing(int nPlayer)
    {
        return (m_cbTingStatus[nPlayer] > TING_NONE);
    }
    public boolean IsOpEnabled(int nMask)
    {
        return (m_nOpFlag&nMask) == nMask;
    }
    /**
     * Adds table rules to the base check. Chi must be enabled, no other seat's m_nCPPlayer block
     * may be active, and the discard must be valid and not an IsCS tile. The claimer must also be
     * GetNextPlayer(m_nCurPlayer) and not in ting. The && chain short-circuits, so the base check
     * only runs if the rules before it pass.
     */
    @Override
    public boolean CanChi()
    {
        return IsOpEnabled(CHI) && (!IsValidPlayer(m_nCPPlayer)||m_nCPPlayer==m_nCPGPlayer) && IsValidPai(m_nOutPai)
                && !IsCS(m_nOutPai) && GetNextPlayer(m_nCurPlayer)==m_nCPGPlayer && super.CanChi()&&!IsTing(m_nCPGPlayer);
    }
    /**
     * Same rules for a chosen pair nChi1, nChi2, both of which must be valid values.
     */
    @Override
    public boolean CanChi(int nChi1, int nChi2)
    {
        return IsOpEnabled(CHI) && (!IsValidPlayer(m_nCPPlayer)||m_nCPPlayer==m_nCPGPlayer) && IsValidPai(nChi1) && IsValidPai(nChi2)
                && IsValidPai(m_nOutPai) && !IsCS(m_nOutPai) && GetNextPlayer(m_nCurPlayer)==m_nCPGPlayer
                && super.CanChi(nChi1, nChi2)&&!IsTing(m_nCPGPlayer);
    }
    /**
     * Peng has no seat-order rule: any claimer not in ting passes once peng is enabled, no other
     * seat's block is active and the discard is valid and not IsCS.
     */
    @Override
    public boolean CanPeng()
    {
        return IsOpEnabled(PENG) && (!IsValidPlayer(m_nCPPlayer)||m_nCPPlayer==m_nCPGPlayer) && IsValidPai(m_nOutPai) && !IsCS(m_nOutPai)
                && super.CanPeng()&&!IsTing(m_nCPGPlayer);
    }
    /**
     * First strips from nGangType every gang kind whose op bit is off; for example,
     * AN_GANG|MIANXIA_GANG with MIANXIA_GANG disabled becomes AN_GANG. A mask that still holds
     * MING_GANG also needs the discard-claim rules and a claimer not in ting, while masks without
     * it skip those. In every case m_nCurPlayer must not be in ting, and the base check receives
     * the reduced mask and m_nLastOutPai.
     */
    public boolean CanGang( int nGangType )
    {
        if( (MING_GANG&nGangType) == MING_GANG && !IsOpEnabled(MING_GANG) ) nGangType &= ~MING_GANG;
        if( (AN_GANG&nGangType) == AN_GANG && !IsOpEnabled(AN_GANG) ) nGangType &= ~AN_GANG;
        if( (MIANXIA_GANG&nGangType) == MIANXIA_GANG && !IsOpEnabled(MIANXIA_GANG) ) nGangType &= ~MIANXIA_GANG;
        return (((MING_GANG&nGangType) == MING_GANG && (!IsValidPlayer(m_nCPPlayer)||m_nCPPlayer==m_nCPGPlayer) && IsValidPai(m_nOutPai) && !IsCS(m_nOutPai))&&!IsTing(m_nCPGPlayer)
                || (MING_GANG&nGangType) == 0)&&!IsTing(m_nCurPlayer)
                && super.CanGang(nGangType, m_nLastOutPai);
    }
    /**
     * Checks a single gang kind. MING_GANG needs the discard-claim rules, while AN_GANG and
     * MIANXIA_GANG need a valid nGang for which IsCS is false. In both cases the kind must be
     * enabled and m_nCurPlayer must not be in ting.
     */
    @Override
    public boolean CanGang( int nGang, int nGangType )
    {
        return IsOpEnabled(nGangType)
                && ((nGangType == MING_GANG && (!IsValidPlayer(m_nCPPlayer)||m_nCPPlayer==m_nCPGPlayer)
                && IsValidPai(m_nOutPai) && !IsCS(m_nOutPai)&&!IsTing(m_nCPGPlayer))
                || ((nGangType == AN_GANG || nGangType == MIANXIA_GANG) && IsValidPai(nGang) && !IsCS(nGang)))&&!IsTing(m_nCurPlayer)
                && super.CanGang(nGang, nGangType, m_nLastOutPai);
    }
    /**
     * Passes null as the second base argument; an invalid throw value fails before the base is
     * asked.
     */
    boolean CanTing( int nThrowPai)
    {
        return IsValidPai(nThrowPai) && super.CanTing(nThrowPai, null);
    }
    @Override
    public boolean CanTing()
    {
        return super.CanTing();
    }
    /**
     * Returns false at once while m_bCanHu is off. Otherwise it primes m_HuData from the base
     * counts and the seat's chi count and runs the scoring check. The win tile is the claimed
     * m_nOutPai or, when that is empty, the value in the last slot of the base hand copy.
     * super.m_nPaiCount is the base field, not this class's per-seat array.
     */
    public boolean CanHu()
    {
        boolean bRet = false;
        if( !m_bCanHu ) return false;
        m_HuData.Init(m_nUpPaiCount, m_nMianXiaPaiCount, 47, 0, true, m_nDoChiCount[m_nCPGPlayer], 0);
        if( IsEmptyPai(m_nOutPai) )
            m_HuData.m_nPai = m_nOrgPai[super.m_nPaiCount-1][0];
        else
            m_HuData.m_nPai = m_nOutPai;
        bRet = this.CanHu(m_HuData);
        return bRet;
    }
    /**
     * Same setup as CanHu, but the final check only tests hand shapes (seven pairs, Count13One_cs
     * or IsChengKan) and fills no fan slots.
     */
    public boolean CanHu1()
    {
        boolean bRet = false;
        if( !m_bCanHu ) return false;
        m_HuData.Init(m_nUpPaiCount, m_nMianXiaPaiCount, 47, 0, true, m_nDoChiCount[m_nCPGPlayer], 0);
        if( IsEmptyPai(m_nOutPai) )
            m_HuData.m_nPai = m_nOrgPai[super.m_nPaiCount-1][0];
        else
            m_HuData.m_nPai = m_nOutPai;
        bRet = this.CanHu1(m_HuData);
        return bRet;
    }
    @Override
    boolean CanHu1(MJHuData pHuData)
    {
        return CountPairs_cs(pHuData.m_nUpPaiCount)==7 || Count13One_cs(pHuData.m_nUpPaiCount)
                || IsChengKan(pHuData, true, false);
    }
    /**
     * Decides a win for m_nCPGPlayer and scores it into pHuData.m_nHowHu. It flags how the win
     * came and counts a copy of the hand into value buckets. It then tries the two special shapes
     * and then huprase, and fills PraseTai for GetMJHuTaiCount.
     */
    @Override
    boolean CanHu(MJHuData pHuData)
    {
        int humah;
        PraseTai stPraseTai=new PraseTai();
        humah = pHuData.m_nPai;
        int [][]mymah = new int[MAX_PAI_COUNT][2];
        int who;
        // A WAIT_CPG win on an ordinary discard sets none of the four flags; the robbed-gang case
        // is only flagged while a robbable tile is pending.
        if( m_Status == WAIT_CPG )
        {
            if( IsValidPai(GetQiangGang()) )
                stPraseTai.qianggang = 1;
        }
        else if( m_Status == WAIT_HAIDI )
        {
            stPraseTai.b45 = 1;
        }
        else if( m_HuData.m_nRepeatGang > 0 )
            stPraseTai.gangkai = 1;
        else
            stPraseTai.bZiMo = 1;

        who = m_nCPGPlayer;
        stPraseTai.m_nHuPlayer = who;
        for ( int i = 0; i < MAX_PAI_COUNT; i++ )
        {
            mymah[i][0] = m_nMJPai[who][i][0];
            mymah[i][1] = m_nMJPai[who][i][1];
        }

        // When the winning tile was drawn into the hand (no claimed or offered tile), one copy is
        // removed from the hand copy, so that adding humah below counts it once.
        if ( IsEmptyPai(m_nOutPai) )
        {
            for ( int i = MAX_PAI_COUNT-1; i >= 0; i-- )
            {
                if ( mymah[i][0] == humah && IsPaiOnHand(mymah[i][1]) )
                {
                    mymah[i][0] = 0;
                    mymah[i][1] = 0;
                    break;
                }
            }
        }

        int mianshangnum = 0;
        int zuofengkei = 0;
        boolean bxianke = true;
        int jiang = 0;
        boolean bHaveWan = false;
        boolean bHaveTiao = false;
        boolean bHaveTong = false;
        boolean bHaveFeng = false;
        int []mianshang = new int[40];
        int [][]mianxia = new int[40][2];
        int i, j;
        // mianshang counts in-hand tiles per bucket and mianxia counts melded tiles, keeping in
        // column 1 the last meld state seen; -1 marks a bucket with no melded tile.
        for ( i = 0; i < 40; i++ )
        {
            mianshang[i] = 0;
        }
        for ( j = 0; j< 40; j++ )
        {
            mianxia[j][0] = 0;
            mianxia[j][1] = -1;
        }
        // Buckets: values 1-9 go to 1-9, 10-18 to 11-19, 19-27 to 21-29 and 28-34 to 31-37, and
        // every IsCS tile goes to 39 whatever its value. Buckets 10, 20 and 30 stay empty, so
        // buckets from different ranges are never adjacent: value 9 sits in 9 and value 10 in 11.
        // Values 35 to 42 pass the outer test but reach no bucket unless IsCS holds. The bHave
        // flags also count melded tiles.
        for ( i = 0; i < MAX_PAI_COUNT; i++ )
        {
            if ( mymah[i][0] > 0 && mymah[i][0] <= 42 )
            {
                if( mymah[i][0] <= 9 && !IsCS(mymah[i][0]) )
                {
                    bHaveWan = true;
                    if( mymah[i][1] < 0 )
                    {
                        mianxia[mymah[i][0]][0]++;
                        mianxia[mymah[i][0]][1] = mymah[i][1];
                    }
                }
                if( mymah[i][0] > 9 && mymah[i][0] <= 18 && !IsCS(mymah[i][0]) )
                {
                    bHaveTiao = true;
                    if( mymah[i][1] < 0 )
                    {
                        mianxia[mymah[i][0]+1][0]++;
                        mianxia[mymah[i][0]+1][1] = mymah[i][1];
                    }
                }
                if( mymah[i][0] > 18 && mymah[i][0] <= 27 && !IsCS(mymah[i][0]) )
                {
                    bHaveTong = true;
                    if( mymah[i][1] < 0 )
                    {
                        mianxia[mymah[i][0]+2][0]++;
                        mianxia[mymah[i][0]+2][1] = mymah[i][1];
                    }
                }
                if( mymah[i][0] > 27 && mymah[i][0] <= 34 && !IsCS(mymah[i][0]) )
                {
                    bHaveFeng = true;
                    if( mymah[i][1] < 0 )
                    {
                        mianxia[mymah[i][0]+3][0]++;
                        mianxia[mymah[i][0]+3][1] = mymah[i][1];
                    }
                }
                if ( IsPaiOnHand(mymah[i][1]) )
                {
                    mianshangnum++;
                    if( IsCS(mymah[i][0]) ) mianshang[39]++;
                    if( mymah[i][0] <= 9 && !IsCS(mymah[i][0]) ) {mianshang[mymah[i][0]]++;}
                    if( mymah[i][0] > 9 && mymah[i][0] <= 18 && !IsCS(mymah[i][0]) ) {mianshang[mymah[i][0]+1]++;}
                    if( mymah[i][0] > 18 && mymah[i][0] <= 27 && !IsCS(mymah[i][0]) ) {mianshang[mymah[i][0]+2]++;}
                    if( mymah[i][0] > 27 && mymah[i][0] <= 34 && !IsCS(mymah[i][0]) ) {mianshang[mymah[i][0]+3]++;}
                }
            }
        }
        // The win tile is added once more to the in-hand buckets, which completes the counted
        // hand.
        if ( humah > 0 && humah <= 42 )
        {
            if ( humah <= 9 && !IsCS(humah)) {bHaveWan = true;mianshang[humah]++;}
            if ( humah > 18 && humah <= 27 && !IsCS(humah)) {bHaveTong = true;mianshang[humah+2]++;}
            if ( humah > 9 && humah <= 18 && !IsCS(humah)) {mianshang[humah+1]++; bHaveTiao = true;}
            if ( humah > 27 && humah <= 34 && !IsCS(humah)) {mianshang[humah+3]++; bHaveFeng = true;}
            if( IsCS(humah) ) mianshang[39]++;
            mianshangnum++;
        }
        // bQingYiSe is set when exactly one of the four ranges is present; bHunYiSe is set below
        // when range 28-34 is present together with exactly one other range.
        if( (bHaveWan && !bHaveTiao && !bHaveTong && !bHaveFeng)
                || (!bHaveWan && bHaveTiao && !bHaveTong && !bHaveFeng)
                || (!bHaveWan && !bHaveTiao && bHaveTong && !bHaveFeng)
                || (!bHaveWan && !bHaveTiao && !bHaveTong && bHaveFeng) )
            stPraseTai.bQingYiSe = 1;
        stPraseTai.bHaveFeng = (byte) (bHaveFeng ? 1 : 0);
        stPraseTai.bHaveWan = (byte) (bHaveWan ? 1 : 0);
        stPraseTai.bHaveTiao = (byte) (bHaveTiao ? 1 : 0);
        stPraseTai.bHaveTong = (byte) (bHaveTong ? 1 : 0);
        if (bHaveFeng && stPraseTai.bHaveWan + stPraseTai.bHaveTiao + stPraseTai.bHaveTong == 1) {
            stPraseTai.bHunYiSe = 1;
        }
        for ( i = 0; i < 40; i++ )
        {
            stPraseTai.mianshang[i] = mianshang[i];
            stPraseTai.m_miangxia[i][0] = mianxia[i][0];
            stPraseTai.m_miangxia[i][1] = mianxia[i][1];
        }
        stPraseTai.m_nHuPlayer = who;
        stPraseTai.m_nPai = humah;
        // m_stats is WAIT_CPG only while a robbable gang tile is pending; every other case stores
        // 1.
        if( IsValidPai(GetQiangGang()) ) stPraseTai.m_stats = WAIT_CPG;
        else stPraseTai.m_stats = 1;
        stPraseTai.m_bTing = (m_cbTingStatus[stPraseTai.m_nHuPlayer] > TING_NONE);

        // With at least 14 in-hand counts, the two special shapes are tried before the regular
        // decomposition. A Count13One hand has fan slot 6 forced to 88 after scoring, and a
        // seven-pair hand is scored with b19 set; both return true without calling huprase.
        if ( mianshangnum >= 14 )
        {
            if( Count13One(mianshang) )
            {
                GetMJHuTaiCount(pHuData.m_nHowHu, stPraseTai);
                pHuData.m_nHowHu.m_nFan[6] = 88;
                return true;
            }
            else if( CountPairs(mianshang) == 7 )
            {
                stPraseTai.b19 = 1;
                GetMJHuTaiCount(pHuData.m_nHowHu, stPraseTai);
                return true;
            }
        }

        PraseHu psHu=new PraseHu();
        int zuofenghu;
        // huprase decomposes the in-hand buckets. On success, its runs, sets and win-position bits
        // go into PraseTai together with this seat's meld counters.
        if( huprase(mianshang, psHu, humah, zuofengkei, jiang, bxianke) )
        {
            stPraseTai.shunzi = psHu.shunzi;
            stPraseTai.keizi = psHu.keizi;
            stPraseTai.zfbkei = psHu.zfbKei;
            int nHandFengKei = 0;
            // Counts buckets 31 to 34, which hold values 28 to 31, that have three or more tiles
            // in hand.
            for( i=31; i<=34; i++ )
            {
                if( mianshang[i] >= 3 ) { nHandFengKei++; }
            }
            stPraseTai.nHandFengKei = nHandFengKei;
            stPraseTai.humahPos = psHu.humahPos;
            stPraseTai.m_chipeng = m_chipeng[who];
            stPraseTai.m_zfbTai = m_zfbTai[who];
            stPraseTai.m_FengPengGangCount = m_FengPengGangCount[who];
            stPraseTai.m_nAngGang = m_nAngGang[who];
            stPraseTai.m_nMingOrMXGang = m_nMingOrMXGang[who];
            stPraseTai.zuofengkei = m_zuofengTai[who] + zuofengkei;

            // The 2 bit of humahPos takes priority over the 1 and 4 bits: a value of 6 gives
            // jichuhu 2, 1 gives 1 and 4 alone gives 3, and each case sets jichuhuTai to 1.
            if((psHu.humahPos & 2)>0) { stPraseTai.jichuhu = 2;  stPraseTai.jichuhuTai = 1; }
            else if((psHu.humahPos & 1)>0 || (psHu.humahPos & 4)>0)
            {
                if( (psHu.humahPos & 1)>0 ) stPraseTai.jichuhu = 1;
                else stPraseTai.jichuhu = 3;
                stPraseTai.jichuhuTai = 1;
            }

            // Only when the seat's m_chipeng 2 bit is clear are the buckets decomposed again, with
            // the last argument false. If that split has no sets, b63 is flagged, and jichuhuTai
            // is also set when the 16 bit of humahPos is clear.
            if ( (m_chipeng[who] & 2)==0 )
            {
                psHu.reset();
                zuofenghu = 0;
                if( huprase(mianshang, psHu, humah, zuofenghu, jiang, false) )
                {
                    if( psHu.keizi==0 )
                    {
                        if( (psHu.humahPos & 16)==0 )
                        {
                            stPraseTai.jichuhuTai = 1;
                        }
                        stPraseTai.b63 = 1;
                    }
                }
            }

            // quandao is set when only one in-hand tile remains besides the win tile, and yinghu
            // when no in-hand tile is an IsCS tile.
            if( mianshangnum == 2 ) stPraseTai.quandao = 1;
            if( mianshang[39] == 0 ) stPraseTai.yinghu = 1;

            // Counts copies of the win value already in any seat's discard row; three or more set
            // b58.
            int nOutCount = 0;
            for( i=0; i<MAX_PLAYER_COUNT; i++ )
            {
                for( j=0; j<MAX_OUT_PAI_COUNT; j++ )
                {
                    if( m_nMJOut[i][j] == humah ) nOutCount++;
                }
            }
            if( nOutCount >= 3 ) stPraseTai.b58 = 1;
            GetMJHuTaiCount(pHuData.m_nHowHu, stPraseTai);
            // A seat in ting gets fan slot 81 set to 1 after the other slots are filled.
            if(stPraseTai.m_bTing){
                pHuData.m_nHowHu.m_nFan[81] = 1;//ming dao
            }
            return true;
        }
        return false;
    }
    /**
     * Fills stmj2fan.m_nFan slot by slot from the PraseTai flags, writing the fan value each
     * pattern scores. Order matters: many tests first look at slots filled earlier and skip a
     * pattern when a pattern containing it has already scored. For example, slot 8 stays empty
     * when slot 0 is set. Only slots whose test passes are written; the others keep whatever
     * m_nHowHu already held.
     */
    void GetMJHuTaiCount(Hu_Type stmj2fan, PraseTai stPraseTai)
    {
        if( is1DaSiXi(stPraseTai) ) stmj2fan.m_nFan[0] = 88; //big four xi
        if( is2DaSanYuan(stPraseTai) ) stmj2fan.m_nFan[1] = 88;//big three yuan
        if( is3LuYiSe(stPraseTai) ) stmj2fan.m_nFan[2] = 88;//green yi se
        if( is4JiuLianBaoDeng(stPraseTai) ) stmj2fan.m_nFan[3] = 88;//jiu lian bao deng
        if( is5SiGang(stPraseTai) ) stmj2fan.m_nFan[4] = 88;//4 kong
        if( is6LianQiDui(stPraseTai) ) stmj2fan.m_nFan[5] = 88;//lain qi dui
        if( is7ShiSanYao(stPraseTai) ) stmj2fan.m_nFan[6] = 88;//shi san yao
        if( is8QingYaoJiu(stPraseTai) ) stmj2fan.m_nFan[7] = 64;
        if( stmj2fan.m_nFan[0]==0 && is9XiaoSiXi(stPraseTai) ) stmj2fan.m_nFan[8] = 64;//little four xi
        if( stmj2fan.m_nFan[1]==0 && is10XiaoSanYuan(stPraseTai) ) stmj2fan.m_nFan[9] = 64;//little 3 yuan
        if( is11ZiYiSe(stPraseTai) ) stmj2fan.m_nFan[10] = 64;//all z
        if( is12SiAnKe(stPraseTai) ) stmj2fan.m_nFan[11] = 64;//4 anke
        if( is13YiSeShuangLongHui(stPraseTai) ) stmj2fan.m_nFan[12] = 64;//double long through hole
        if( is14YiSeSiTongShun(stPraseTai) ) stmj2fan.m_nFan[13] = 48;// 4 shun of the same kind
        if( is15YiSeSiJieGao(stPraseTai) ) stmj2fan.m_nFan[14] = 48;//4 step increase
        if( is16YiSeSiBuGao(stPraseTai) ) stmj2fan.m_nFan[15] = 32;//4 stair fan
        if( stmj2fan.m_nFan[4]==0 && is17SanGang(stPraseTai) ) stmj2fan.m_nFan[16] = 32;//3 kong
        if( stmj2fan.m_nFan[10]==0 && is18HunYaoJiu(stPraseTai) ) stmj2fan.m_nFan[17] = 32;//hun yao jiu
        if( stmj2fan.m_nFan[12]<=0&&stmj2fan.m_nFan[5]<=0&& is19QiDui(stPraseTai) ) stmj2fan.m_nFan[18] = 24;//qi dui;
        if( is20QiXingBuKao(stPraseTai) ) stmj2fan.m_nFan[19] = 24;//qi xing bu kao
        if( is21QuanShuangKe(stPraseTai) ) stmj2fan.m_nFan[20] = 24;//quan shuang ke
        if( stmj2fan.m_nFan[3]<=0&&stmj2fan.m_nFan[5]<=0&&stmj2fan.m_nFan[12]<=0 && is22QingYiSe(stPraseTai) ) stmj2fan.m_nFan[21] = 24;// rule 22
        if( stmj2fan.m_nFan[14]<=0&&stmj2fan.m_nFan[13]<=0&&is23YiSeSanTongShun(stPraseTai) ) stmj2fan.m_nFan[22] = 24;//rule 23
        if( stmj2fan.m_nFan[13]<=0 && stmj2fan.m_nFan[22]<=0 && stmj2fan.m_nFan[14]<=0 && is24YiSeSanJieGao(stPraseTai) ) stmj2fan.m_nFan[23] = 24;//rule24
        // Slots 22 and 23 can both pass their tests; when they do, slot 23 is dropped so only slot
        // 22 counts.
        if( stmj2fan.m_nFan[22]>0&&stmj2fan.m_nFan[23]>0 ) stmj2fan.m_nFan[23] = 0;
        if( is25QuanDa(stPraseTai) ) stmj2fan.m_nFan[24] = 24;//rule 25
        if( is26QuanZhong(stPraseTai) ) stmj2fan.m_nFan[25] = 24;//rule26
        if( is27QuanXiao(stPraseTai) ) stmj2fan.m_nFan[26] = 24;//rule 27
        if( is28QingLong(stPraseTai) ) stmj2fan.m_nFan[27] = 16;//rule 28
        if( is29SanSeShuangLongHui(stPraseTai) ) stmj2fan.m_nFan[28] = 16;//rule 29
        if( stmj2fan.m_nFan[15]==0&&is30YiSeSanBuGao(stPraseTai) ) stmj2fan.m_nFan[29] = 16;//rule 30
        if( is31QuanDaiWu(stPraseTai) ) stmj2fan.m_nFan[30] = 16;//quan dai wu
        if( stmj2fan.m_nFan[7]==0&&is32SanTongKe(stPraseTai) ) stmj2fan.m_nFan[31] = 16;//rule 32
        if( is33SanAnKe(stPraseTai) ) stmj2fan.m_nFan[32] = 16;
        if( is34QuanBuKao(stPraseTai) )stmj2fan.m_nFan[33] = 12;//rule 34
        if( is35ZuHeLong(stPraseTai) ) stmj2fan.m_nFan[34] = 12;//rule 35
        if( is36DaYuWu(stPraseTai) ) stmj2fan.m_nFan[35] = 12;//rule 36
        if( is37XiaoYuWu(stPraseTai) ) stmj2fan.m_nFan[36] = 12;//rule 37
        if( stmj2fan.m_nFan[0]<=0&&stmj2fan.m_nFan[8]<=0&&
                is38SanFengKe(stPraseTai) ) stmj2fan.m_nFan[37] = 12;//rule 38
        if( is39HuaLong(stPraseTai) ) stmj2fan.m_nFan[38] = 8;//rule 39
        if( is40TuiBuDao(stPraseTai) ) stmj2fan.m_nFan[39] = 8;//rule 40
        if( is41SanSeSanTongShun(stPraseTai) ) stmj2fan.m_nFan[40] = 8;//rule 41
        if( is42SanSeSanJieGao(stPraseTai) ) stmj2fan.m_nFan[41] = 8;//rule 42
        if( is43WuFanHe(stPraseTai) ) stmj2fan.m_nFan[42] = 8;//rule 43
        if( is44MiaoShouHuiChun(stPraseTai) ) stmj2fan.m_nFan[43] = 8;//rule 44
        if( is45HaiDiLaoYue(stPraseTai) ) stmj2fan.m_nFan[44] = 8;//rule 45
        if( is46GangKai(stPraseTai) ) stmj2fan.m_nFan[45] = 8;//rule 46
        if( is47QiangGang(stPraseTai) ) stmj2fan.m_nFan[46] = 8;//rule 47
        // Slot 47 is checked against seven earlier slots, and any one of them suppresses it.
        if(stmj2fan.m_nFan[0]<=0&&stmj2fan.m_nFan[4]<=0&&stmj2fan.m_nFan[7]<=0&&stmj2fan.m_nFan[10]<=0&& stmj2fan.m_nFan[11]<=0 && stmj2fan.m_nFan[14]<=0 && stmj2fan.m_nFan[17]<=0 && is48PengPengHe(stPraseTai) )stmj2fan.m_nFan[47] = 6;
        if(stmj2fan.m_nFan[2]==0&&is49HunYiSe(stPraseTai) ) stmj2fan.m_nFan[48] = 6;//rule 49
        if( is50SanSeSanBuGao(stPraseTai) ) stmj2fan.m_nFan[49] = 6;//rule 50
        if( is51WuMenQi(stPraseTai) ) stmj2fan.m_nFan[50] = 6;//rule 51
        if( is52QuaoQiuRen(stPraseTai) ) stmj2fan.m_nFan[51] = 6;//rule 52
        if( stmj2fan.m_nFan[16]<=0&&stmj2fan.m_nFan[4]<=0&&is53ShuangAnGang(stPraseTai) ) stmj2fan.m_nFan[52] = 6;//rule 53
        if( stmj2fan.m_nFan[1]<=0&&stmj2fan.m_nFan[9]<=0&&is54ShuangJianKe(stPraseTai) ) stmj2fan.m_nFan[53] = 6;//rule 54
        if( stmj2fan.m_nFan[10]<=0&&stmj2fan.m_nFan[17]<=0&&is55QuanDaiYao(stPraseTai) ) stmj2fan.m_nFan[54] = 4;//rule 55
        if( stmj2fan.m_nFan[5]<=0&&stmj2fan.m_nFan[18]<=0&&stmj2fan.m_nFan[11]<=0&& is56BuQiuRen(stPraseTai) ) stmj2fan.m_nFan[55] = 4;//rule56
        if( stmj2fan.m_nFan[16]<=0&&stmj2fan.m_nFan[4]<=0&&is57ShuangMingGang(stPraseTai) ) stmj2fan.m_nFan[56] = 4;//rule 57
        if( is58HeJueZhang(stPraseTai) ) stmj2fan.m_nFan[57] = 4;//rule58
        if( stmj2fan.m_nFan[1]<=0&&stmj2fan.m_nFan[9]<=0&&is59JianKe(stPraseTai) ) stmj2fan.m_nFan[58] = 2;//rule59
        // Slots 59 and 60 are scored only while slot 0 is empty.
        if( stmj2fan.m_nFan[0]==0 )
        {
            if( is60QuanFengKe(stPraseTai) ) stmj2fan.m_nFan[59] = 2;//rule 60
            if( is61MenFenKe(stPraseTai) ) stmj2fan.m_nFan[60] = 2;//rule 61
        }
        if(stmj2fan.m_nFan[11]<=0&&stmj2fan.m_nFan[3]<=0&& stmj2fan.m_nFan[5]<=0&&stmj2fan.m_nFan[11]<=0&&stmj2fan.m_nFan[18]<=0 && is62MenQianQing(stPraseTai) ) stmj2fan.m_nFan[61] = 2;//rule 62
        if(stmj2fan.m_nFan[12]==0&& is63PingHe(stPraseTai) ) stmj2fan.m_nFan[62] = 2;//rule 63
        if(stmj2fan.m_nFan[13]==0&&is64SiGuiYi(stPraseTai) ) stmj2fan.m_nFan[63] = 2;//rule 64
        if(stmj2fan.m_nFan[7]==0&&is65ShuangTongKe(stPraseTai) ) stmj2fan.m_nFan[64] = 2;//rule 65
        if(stmj2fan.m_nFan[0]<=0&& stmj2fan.m_nFan[8]<=0&&stmj2fan.m_nFan[32]<=0&&is66ShuangAnKe(stPraseTai) ) stmj2fan.m_nFan[65] = 2;//rule 66
        if(stmj2fan.m_nFan[16]<=0&&stmj2fan.m_nFan[4]<=0&&is67AnGang(stPraseTai) ) stmj2fan.m_nFan[66] = 2;//rule 67
        if(stmj2fan.m_nFan[20]==0&&is68DuanYao(stPraseTai) ) stmj2fan.m_nFan[67] = 2;//rule 68
        if(stmj2fan.m_nFan[13]<=0&&stmj2fan.m_nFan[12]<=0&&is69YiBaoGao(stPraseTai) ) stmj2fan.m_nFan[68] = 1;//rule 69
        if( is70XiXiangFeng(stPraseTai) ) stmj2fan.m_nFan[69] = 1;//rule 70
        if(stmj2fan.m_nFan[27]==0&&is71LianLiu(stPraseTai) ) stmj2fan.m_nFan[70] = 1;//rule 71
        if(stmj2fan.m_nFan[12]==0&&is72LaoShaoFu(stPraseTai) ) stmj2fan.m_nFan[71] = 1;//rule 72
        if(stmj2fan.m_nFan[37]<=0&&stmj2fan.m_nFan[4]<=0&&stmj2fan.m_nFan[0]<=0&&stmj2fan.m_nFan[3]<=0&&stmj2fan.m_nFan[8]<=0&&stmj2fan.m_nFan[17]<=0&&is73YaoJiuKe(stPraseTai) ) stmj2fan.m_nFan[72] = 1;//rule 73
        if(stmj2fan.m_nFan[16]<=0&&stmj2fan.m_nFan[4]<=0&&is74MingGang(stPraseTai) ) stmj2fan.m_nFan[73] = 1;//rule 74
        if(stmj2fan.m_nFan[39]<=0&&is75QueYiMen(stPraseTai) ) stmj2fan.m_nFan[74] = 1;//rule 75
        if( stmj2fan.m_nFan[21]<=0&&stmj2fan.m_nFan[35]<=0&&
                stmj2fan.m_nFan[36]<=0&&stmj2fan.m_nFan[3]<=0&&stmj2fan.m_nFan[5]<=0&&stmj2fan.m_nFan[12]<=0&&stmj2fan.m_nFan[7]<=0&&is76WuZi(stPraseTai) ) stmj2fan.m_nFan[75] = 1;//rule 76
        if( is77BianZhang(stPraseTai) ) stmj2fan.m_nFan[76] = 1;//rule 77
        if(stmj2fan.m_nFan[76]==0&&is78KanZhang(stPraseTai) ) stmj2fan.m_nFan[77] = 1;//rule 78
        if( stmj2fan.m_nFan[5] == 0 && stmj2fan.m_nFan[18] == 0 && stmj2fan.m_nFan[51] == 0
                && stmj2fan.m_nFan[4] == 0 && is79DanDiaoJiang(stPraseTai) ) stmj2fan.m_nFan[78] = 1;//rule 79
        // Slot 79 is skipped when slot 55 has scored.
        if(stmj2fan.m_nFan[55]==0&&is80ZiMo(stPraseTai) ) stmj2fan.m_nFan[79] = 1;
    }

    /**
     * FindCanChi, FindCanGang and FindCanTing only forward to the base class.
     */
    @Override
    void FindCanChi(boolean []bCanChi, boolean bSingleSel, int nChi1)
    {
        super.FindCanChi(bCanChi, bSingleSel, nChi1);
    }
    @Override
    public void FindCanGang(boolean[] bCanGang, int nGangType)
    {
        super.FindCanGang(bCanGang,nGangType);
    }
    @Override
    public void FindCanTing(boolean[] bCanTing)
    {
        super.FindCanTing(bCanTing);
    }
    /**
     * Returns the second hand tile that forms a run with nChi1 and the last discard, comparing
     * through TransformCS. With discard 5, nChi1 6 gives 7, nChi1 4 gives 6 and nChi1 3 gives 4;
     * any other nChi1 gives MJ_EMPTY. When nChi1 is GetCSD(), the partner is built from the
     * discard instead, and a partner equal to GetCS() is swapped for GetCSD().
     */
    int GetChi2(int nChi1)
    {
        int nChi2 = MJ_EMPTY;
        if( TransformCS(nChi1) == TransformCS(m_nLastOutPai)+1 )
        {
            if( nChi1 == GetCSD() )
            {
                nChi2 = m_nLastOutPai+2;
            }
            else
            {
                nChi2 = nChi1+1;
            }
        }
        else if( TransformCS(nChi1) == TransformCS(m_nLastOutPai)-1 )
        {
            if( nChi1 == GetCSD() )
                nChi2 = m_nLastOutPai+1;
            else
                nChi2 = nChi1+2;
        }
        else if( TransformCS(nChi1) == TransformCS(m_nLastOutPai)-2 )
        {
            if( nChi1 == GetCSD() )
                nChi2 = m_nLastOutPai-1;
            else
                nChi2 = nChi1+1;
        }
        if( nChi2 == GetCS() ) nChi2 = GetCSD();
        return nChi2;
    }
    /**
     * Builds a chi meld at the start of the in-hand area. The two hand tiles and the discard take
     * slots nUpIndex to nUpIndex+2, and the hand tile they push out is appended at the end, so
     * m_nPaiCount grows by one. Own tiles are marked MJ_CHI - nPlayer and the discard MJ_CHI -
     * m_nCurPlayer. The discard's place follows nDir, the seat offset from the discarder: first
     * for 3, last for 1, middle otherwise; with the default two seats a claimer's nDir is 1. Both
     * tiles must be among the in-hand slots.
     */
    void DoChi(int nPlayer, int nChi1, int nChi2)
    {
        int i, nIndex1=0, nIndex2=0, nDir, nUpIndex, nTemp;
        // Orders the pair by TransformCS so that nChi1 is the lower tile.
        if( TransformCS(nChi1) > TransformCS(nChi2) )
        {
            nTemp = nChi1;
            nChi1 = nChi2;
            nChi2 = nTemp;
        }
        nUpIndex = Get1stUpPaiIndex(m_nMJPai[nPlayer], m_nPaiCount[nPlayer]);
        for( i=nUpIndex; i<m_nPaiCount[nPlayer]; i++ )
        {
            if( m_nMJPai[nPlayer][i][0] == nChi1 )
            {
                nIndex1 = i;
                break;
            }
        }
        for( i=nUpIndex; i<m_nPaiCount[nPlayer]; i++ )
        {
            if( m_nMJPai[nPlayer][i][0] == nChi2 )
            {
                nIndex2 = i;
                break;
            }
        }
        nDir = nPlayer - m_nCurPlayer;
        if( nDir < 0 ) nDir += m_nPlayerCount;
        if( nDir == 3 )  //xiajia
        {
            nTemp = m_nMJPai[nPlayer][nIndex1][0];
            m_nMJPai[nPlayer][nIndex1][0] = m_nMJPai[nPlayer][nUpIndex+1][0];
            m_nMJPai[nPlayer][nUpIndex+1][0] = nTemp;
            m_nMJPai[nPlayer][nUpIndex+1][1] = MJ_CHI - nPlayer;

            // The first swap moved the tile from nUpIndex+1 to nIndex1, so if that tile was nChi2
            // it is now found at nIndex1.
            if( nUpIndex+1 == nIndex2 ) nIndex2 = nIndex1;
            nTemp = m_nMJPai[nPlayer][nIndex2][0];
            m_nMJPai[nPlayer][nIndex2][0] = m_nMJPai[nPlayer][nUpIndex+2][0];
            m_nMJPai[nPlayer][nUpIndex+2][0] = nTemp;
            m_nMJPai[nPlayer][nUpIndex+2][1] = MJ_CHI - nPlayer;

            m_nMJPai[nPlayer][m_nPaiCount[nPlayer]][0] = m_nMJPai[nPlayer][nUpIndex][0];
            m_nMJPai[nPlayer][m_nPaiCount[nPlayer]++][1] = m_nMJPai[nPlayer][nUpIndex][1];
            m_nMJPai[nPlayer][nUpIndex][0] = m_nLastOutPai;
            m_nMJPai[nPlayer][nUpIndex][1] = MJ_CHI - m_nCurPlayer;
        }
        else if( nDir == 1 )
        {
            nTemp = m_nMJPai[nPlayer][nIndex1][0];
            m_nMJPai[nPlayer][nIndex1][0] = m_nMJPai[nPlayer][nUpIndex][0];
            m_nMJPai[nPlayer][nUpIndex][0] = nTemp;
            m_nMJPai[nPlayer][nUpIndex][1] = MJ_CHI - nPlayer;

            // The first swap moved the tile from nUpIndex to nIndex1, so if that tile was nChi2 it
            // is now found at nIndex1.
            if( nUpIndex == nIndex2 ) nIndex2 = nIndex1;
            nTemp = m_nMJPai[nPlayer][nIndex2][0];
            m_nMJPai[nPlayer][nIndex2][0] = m_nMJPai[nPlayer][nUpIndex+1][0];
            m_nMJPai[nPlayer][nUpIndex+1][0] = nTemp;
            m_nMJPai[nPlayer][nUpIndex+1][1] = MJ_CHI - nPlayer;

            m_nMJPai[nPlayer][m_nPaiCount[nPlayer]][0] = m_nMJPai[nPlayer][nUpIndex+2][0];
            m_nMJPai[nPlayer][m_nPaiCount[nPlayer]++][1] = m_nMJPai[nPlayer][nUpIndex+2][1];
            m_nMJPai[nPlayer][nUpIndex+2][0] = m_nLastOutPai;
            m_nMJPai[nPlayer][nUpIndex+2][1] = MJ_CHI - m_nCurPlayer;
        }
        else
        {
            nTemp = m_nMJPai[nPlayer][nIndex1][0];
            m_nMJPai[nPlayer][nIndex1][0] = m_nMJPai[nPlayer][nUpIndex][0];
            m_nMJPai[nPlayer][nUpIndex][0] = nTemp;
            m_nMJPai[nPlayer][nUpIndex][1] = MJ_CHI - nPlayer;

            if( nUpIndex == nIndex2 ) nIndex2 = nIndex1;
            nTemp = m_nMJPai[nPlayer][nIndex2][0];
            m_nMJPai[nPlayer][nIndex2][0] = nChi2;
            m_nMJPai[nPlayer][nUpIndex+2][0] = nTemp;

            m_nMJPai[nPlayer][nUpIndex+2][1] = MJ_CHI - nPlayer;
            m_nMJPai[nPlayer][m_nPaiCount[nPlayer]][0] = m_nMJPai[nPlayer][nUpIndex+1][0];
            m_nMJPai[nPlayer][m_nPaiCount[nPlayer]++][1] = m_nMJPai[nPlayer][nUpIndex+1][1];

            m_nMJPai[nPlayer][nUpIndex+1][0] = m_nLastOutPai;
            m_nMJPai[nPlayer][nUpIndex+1][1] = MJ_CHI - m_nCurPlayer;
        }
        // Afterwards the seat counts one more chi, the gang run ends, m_chipeng gets its 1 bit and
        // winning is off until the next draw or discard.
        m_nDoChiCount[nPlayer]++;
        m_HuData.m_nRepeatGang = 0;
        m_chipeng[nPlayer] |= 1;
        m_bCanHu = false;
    }
    /**
     * Builds a peng at slots nUpIndex to nUpIndex+2 from two hand copies of the last discard plus
     * the discard itself, appending the pushed-out tile so m_nPaiCount grows by one. The three
     * values are equal, so only the state markers show where the discarder's tile sits: first for
     * nDir 3, last for 1, middle otherwise. Values 32-34 raise m_zfbTai and 28-31 raise
     * m_FengPengGangCount; value 31 is only in the second range.
     */
    void DoPeng(int nPlayer)
    {
        if ( m_nLastOutPai > 31 && m_nLastOutPai <= 34 )
            m_zfbTai[nPlayer]++;
        if ( m_nLastOutPai >= 28 && m_nLastOutPai <= 31 )
            m_FengPengGangCount[nPlayer]++;

        int i, nUpIndex, nTemp, nDir;
        nUpIndex = Get1stUpPaiIndex(m_nMJPai[nPlayer], m_nPaiCount[nPlayer]);
        for( i=nUpIndex; i<m_nPaiCount[nPlayer]; i++ )
        {
            if( m_nMJPai[nPlayer][i][0] == m_nLastOutPai )
            {
                nTemp = m_nMJPai[nPlayer][i][0];
                m_nMJPai[nPlayer][i][0] = m_nMJPai[nPlayer][nUpIndex][0];
                m_nMJPai[nPlayer][nUpIndex][0] = nTemp;
                break;
            }
        }
        // The second search starts after the first match, so the copy already placed at nUpIndex
        // is not found again.
        i++;
        for( ; i<m_nPaiCount[nPlayer]; i++ )
        {
            if( m_nMJPai[nPlayer][i][0] == m_nLastOutPai )
            {
                nTemp = m_nMJPai[nPlayer][i][0];
                m_nMJPai[nPlayer][i][0] = m_nMJPai[nPlayer][nUpIndex+1][0];
                m_nMJPai[nPlayer][nUpIndex+1][0] = nTemp;
                break;
            }
        }
        m_nMJPai[nPlayer][m_nPaiCount[nPlayer]][0] = m_nMJPai[nPlayer][nUpIndex+2][0];
        m_nMJPai[nPlayer][m_nPaiCount[nPlayer]++][1] = m_nMJPai[nPlayer][nUpIndex+2][1];
        m_nMJPai[nPlayer][nUpIndex+2][0] = m_nLastOutPai;
        nDir = nPlayer - m_nCurPlayer;
        if( nDir < 0 ) nDir += m_nPlayerCount;
        if( nDir == 3 ) //xiajia
        {
            m_nMJPai[nPlayer][nUpIndex][1] = MJ_PENG - m_nCurPlayer;
            m_nMJPai[nPlayer][nUpIndex+1][1] = MJ_PENG - nPlayer;
            m_nMJPai[nPlayer][nUpIndex+2][1] = MJ_PENG - nPlayer;
        }
        else if( nDir == 1 )
        {
            m_nMJPai[nPlayer][nUpIndex][1] = MJ_PENG - nPlayer;
            m_nMJPai[nPlayer][nUpIndex+1][1] = MJ_PENG - nPlayer;
            m_nMJPai[nPlayer][nUpIndex+2][1] = MJ_PENG - m_nCurPlayer;
        }
        else
        {
            m_nMJPai[nPlayer][nUpIndex][1] = MJ_PENG - nPlayer;
            m_nMJPai[nPlayer][nUpIndex+1][1] = MJ_PENG - m_nCurPlayer;
            m_nMJPai[nPlayer][nUpIndex+2][1] = MJ_PENG - nPlayer;
        }
        m_nDoPengCount[nPlayer]++;
        m_HuData.m_nRepeatGang = 0;
        m_chipeng[nPlayer] |= 2;
        m_bCanHu = false;
    }
    /**
     * Turns tiles into a gang of four. MING_GANG takes three hand copies plus the discard and
     * appends the pushed-out tile as DoPeng does. AN_GANG moves four hand copies without a seat
     * marker, so the count is unchanged, and MIANXIA_GANG extends an existing peng with one hand
     * copy. MING_GANG and AN_GANG raise the same value counters as DoPeng, MIANXIA_GANG does not,
     * and no replacement tile is drawn here.
     */
    void DoGang(int nPlayer, int nGang, int nGangType)
    {
        boolean ok = false;
        int i, nTemp, nUpIndex, nDir, nPengIdx = 0;
        nUpIndex = Get1stUpPaiIndex(m_nMJPai[nPlayer], m_nPaiCount[nPlayer]);
        if( nGangType == MING_GANG )
        {
            if ( nGang > 31 && nGang <= 34 )
                m_zfbTai[nPlayer]++;
            m_chipeng[nPlayer] |= 2;
            if ( nGang >= 28 && nGang <= 31 )
                m_FengPengGangCount[nPlayer]++;
            m_nMingOrMXGang[nPlayer]++;
            for( i=nUpIndex; i<m_nPaiCount[nPlayer]; i++ )
            {
                if( m_nMJPai[nPlayer][i][0] == m_nLastOutPai )
                {
                    nTemp = m_nMJPai[nPlayer][i][0];
                    m_nMJPai[nPlayer][i][0] = m_nMJPai[nPlayer][nUpIndex][0];
                    m_nMJPai[nPlayer][nUpIndex][0] = nTemp;
                    break;
                }
            }
            i++;
            for( ; i<m_nPaiCount[nPlayer]; i++ )
            {
                if( m_nMJPai[nPlayer][i][0] == m_nLastOutPai )
                {
                    nTemp = m_nMJPai[nPlayer][i][0];
                    m_nMJPai[nPlayer][i][0] = m_nMJPai[nPlayer][nUpIndex+1][0];
                    m_nMJPai[nPlayer][nUpIndex+1][0] = nTemp;
                    break;
                }
            }
            i++;
            for( ; i<m_nPaiCount[nPlayer]; i++ )
            {
                if( m_nMJPai[nPlayer][i][0] == m_nLastOutPai )
                {
                    nTemp = m_nMJPai[nPlayer][i][0];
                    m_nMJPai[nPlayer][i][0] = m_nMJPai[nPlayer][nUpIndex+2][0];
                    m_nMJPai[nPlayer][nUpIndex+2][0] = nTemp;
                    break;
                }
            }
            m_nMJPai[nPlayer][m_nPaiCount[nPlayer]][0] = m_nMJPai[nPlayer][nUpIndex+3][0];
            m_nMJPai[nPlayer][m_nPaiCount[nPlayer]++][1] = m_nMJPai[nPlayer][nUpIndex+3][1];
            m_nMJPai[nPlayer][nUpIndex+3][0] = m_nLastOutPai;
            nDir = nPlayer - m_nCurPlayer;
            if( nDir < 0 ) nDir += m_nPlayerCount;
            if( nDir == 3 )
            {
                m_nMJPai[nPlayer][nUpIndex][1] = MJ_GANG - m_nCurPlayer;
                m_nMJPai[nPlayer][nUpIndex+1][1] = MJ_GANG - nPlayer;
                m_nMJPai[nPlayer][nUpIndex+2][1] = MJ_GANG - nPlayer;
                m_nMJPai[nPlayer][nUpIndex+3][1] = MJ_GANG - nPlayer;
            }
            else if( nDir == 1 )
            {
                m_nMJPai[nPlayer][nUpIndex][1] = MJ_GANG - nPlayer;
                m_nMJPai[nPlayer][nUpIndex+1][1] = MJ_GANG - nPlayer;
                m_nMJPai[nPlayer][nUpIndex+2][1] = MJ_GANG - nPlayer;
                m_nMJPai[nPlayer][nUpIndex+3][1] = MJ_GANG - m_nCurPlayer;
            }
            else
            {
                m_nMJPai[nPlayer][nUpIndex][1] = MJ_GANG - nPlayer;
                m_nMJPai[nPlayer][nUpIndex+1][1] = MJ_GANG - m_nCurPlayer;
                m_nMJPai[nPlayer][nUpIndex+2][1] = MJ_GANG - nPlayer;
                m_nMJPai[nPlayer][nUpIndex+3][1] = MJ_GANG - nPlayer;
            }
            ok = true;
        }
        else if( nGangType == AN_GANG )
        {
            if ( nGang > 31 && nGang <= 34 )
                m_zfbTai[nPlayer]++;
            if ( nGang >= 28 && nGang <= 31 )
                m_FengPengGangCount[nPlayer]++;
            m_nAngGang[nPlayer]++;
            for( i=nUpIndex; i<m_nPaiCount[nPlayer]; i++ )
            {
                if( m_nMJPai[nPlayer][i][0] == nGang )
                {
                    nTemp = m_nMJPai[nPlayer][i][0];
                    m_nMJPai[nPlayer][i][0] = m_nMJPai[nPlayer][nUpIndex][0];
                    m_nMJPai[nPlayer][nUpIndex][0] = nTemp;
                    break;
                }
            }
            i++;
            for( ; i<m_nPaiCount[nPlayer]; i++ )
            {
                if( m_nMJPai[nPlayer][i][0] == nGang )
                {
                    nTemp = m_nMJPai[nPlayer][i][0];
                    m_nMJPai[nPlayer][i][0] = m_nMJPai[nPlayer][nUpIndex+1][0];
                    m_nMJPai[nPlayer][nUpIndex+1][0] = nTemp;
                    break;
                }
            }
            i++;
            for( ; i<m_nPaiCount[nPlayer]; i++ )
            {
                if( m_nMJPai[nPlayer][i][0] == nGang )
                {
                    nTemp = m_nMJPai[nPlayer][i][0];
                    m_nMJPai[nPlayer][i][0] = m_nMJPai[nPlayer][nUpIndex+2][0];
                    m_nMJPai[nPlayer][nUpIndex+2][0] = nTemp;
                    break;
                }
            }
            i++;
            for( ; i<m_nPaiCount[nPlayer]; i++ )
            {
                if( m_nMJPai[nPlayer][i][0] == nGang )
                {
                    nTemp = m_nMJPai[nPlayer][i][0];
                    m_nMJPai[nPlayer][i][0] = m_nMJPai[nPlayer][nUpIndex+3][0];
                    m_nMJPai[nPlayer][nUpIndex+3][0] = nTemp;
                    break;
                }
            }
            m_nMJPai[nPlayer][nUpIndex][1] = MJ_AN_GANG;
            m_nMJPai[nPlayer][nUpIndex+1][1] = MJ_AN_GANG;
            m_nMJPai[nPlayer][nUpIndex+2][1] = MJ_AN_GANG;
            m_nMJPai[nPlayer][nUpIndex+3][1] = MJ_AN_GANG;
            ok = true;
        }
        else if( nGangType == MIANXIA_GANG )
        {
            m_nMingOrMXGang[nPlayer]++;
            // The hand copy first goes to nUpIndex, and then the peng of the same value is located
            // among the melds.
            for( i=nUpIndex; i<m_nPaiCount[nPlayer]; i++ )
            {
                if( m_nMJPai[nPlayer][i][0] == nGang )
                {
                    nTemp = m_nMJPai[nPlayer][i][0];
                    m_nMJPai[nPlayer][i][0] = m_nMJPai[nPlayer][nUpIndex][0];
                    m_nMJPai[nPlayer][nUpIndex][0] = nTemp;
                    break;
                }
            }
            for( i=0; i<nUpIndex; i++ )
            {
                if( IsPengPai(m_nMJPai[nPlayer][i][1]) && m_nMJPai[nPlayer][i][0] == nGang )
                {
                    nPengIdx = i;
                    break;
                }
            }
            // Melds after the peng shift one slot right, which overwrites the copy at nUpIndex,
            // and slot nPengIdx+3 receives the peng's third tile. The group therefore holds four
            // equal values and m_nPaiCount is unchanged. The old third marker moves to +3 and slot
            // +2 becomes the player's own; adding MJ_GANG - MJ_PENG then turns all four peng
            // markers into gang markers for the same seats.
            for( i=nUpIndex; i>nPengIdx+2; i-- )
            {
                m_nMJPai[nPlayer][i][0] = m_nMJPai[nPlayer][i-1][0];
                m_nMJPai[nPlayer][i][1] = m_nMJPai[nPlayer][i-1][1];
            }
            m_nMJPai[nPlayer][nPengIdx+2][1] = MJ_PENG - nPlayer;
            for( i=nPengIdx; i<nPengIdx+4; i++ )
            {
                m_nMJPai[nPlayer][i][1] += MJ_GANG - MJ_PENG;
            }
            // Leaves the value robbable while the table is in WAIT_CPG; EnterOutState clears it.
            if( m_bQiangGangEnabled )
            {
                m_nQiangGang = nGang;
            }
            ok = true;
        }
        if( ok )
        {
            // m_nRepeatGang counts consecutive gangs by the seat whose turn it is, and restarts at
            // 1 for a gang on another seat's discard. StretchPai's normal draw sets it back to 0.
            m_nMJPai[nPlayer][m_nPaiCount[nPlayer]-1][1] = MJ_NORMAL;
            if( nPlayer == m_nCurPlayer )
                m_HuData.m_nRepeatGang ++;
            else
                m_HuData.m_nRepeatGang = 1;
            m_nDoGangCount[nPlayer]++;
        }
    }

    /**
     * Records the winner and, for a WAIT_CPG win, the seat that fed it: m_nCurPlayer when a
     * robbable gang tile is pending, otherwise the last discarder. A self-drawn win leaves
     * m_nDianPaoPlayer as it was.
     */
    void DoHu(int nPlayer)
    {
        m_HuData.m_nHuPlayer = nPlayer;
        int nHuaNum, i;
        if( m_Status == WAIT_CPG )
        {
            if( IsValidPai(GetQiangGang()) )
                m_HuData.m_nDianPaoPlayer = m_nCurPlayer;
            else
                m_HuData.m_nDianPaoPlayer = m_nLastOutPlayer;
        }
        nHuaNum = 0;
        // Scans all MAX_PAI_COUNT slots, melds included.
        for( i=0; i<MAX_PAI_COUNT; i++ )
        {
            if( IsHua(m_nMJPai[nPlayer][i][0])>0 )
                nHuaNum++;
        }
        // Hua tiles in the hand plus a claimed hua tile are counted into slot 80, and into the
        // winner's m_nHuaNum, which multiplies the payments in MJGameObject.ToGameEnd.
        if( IsEmptyPai(m_nOutPai)==false && IsHua(m_nOutPai)>0 )
            nHuaNum++;
        m_HuData.m_nHowHu.m_nFan[80] = nHuaNum;
        m_nHuaNum[nPlayer] = nHuaNum;
    }
    /**
     * Zeroes nRes, then gives the winner the fan total cut to int and charges the same amount to
     * GetNextPlayer of the winner. A total of 24 with winner seat 0 gives seat 0 +24 and seat 1
     * -24; without a valid winner every entry stays 0.
     */
    void CalcResult(MJHuData HuData, int []nRes)
    {
        for( int i=0; i<MAX_PLAYER_COUNT; i++ )
            nRes[i] = 0;
        if( !IsValidPlayer(HuData.m_nHuPlayer) ) return;
        if( !IsValidPlayer(HuData.m_nHuPlayer) ) return;
        int point = (int) HuData.m_nHowHu.GetFan();
        nRes[HuData.m_nHuPlayer] = point;
        nRes[GetNextPlayer(HuData.m_nHuPlayer)] -= nRes[HuData.m_nHuPlayer];
    }

    /**
     * Reverses a MIANXIA_GANG. It finds the first gang slot of nGang among the melds, removes slot
     * nGangIdx+2 by shifting every later slot left, empties the freed last slot and turns the
     * first three markers back into peng markers. Dropping slot +2 brings back the marker DoGang
     * shifted to +3. m_nPaiCount falls by one: a gang at 0-3 in a 15-slot hand leaves a peng at
     * 0-2 and 14 slots.
     */
    void UndoGang(int nPlayer, int nGang)
    {
        int i, nGangIdx=0, nUpIndex = Get1stUpPaiIndex(m_nMJPai[nPlayer], m_nPaiCount[nPlayer]);
        for( i=0; i<nUpIndex; i++ )
        {
            if( IsGangPai(m_nMJPai[nPlayer][i][1]) && m_nMJPai[nPlayer][i][0] == nGang )
            {
                nGangIdx = i;
                break;
            }
        }
        for( i=nGangIdx+2; i<m_nPaiCount[nPlayer]-1; i++ )
        {
            m_nMJPai[nPlayer][i][0] = m_nMJPai[nPlayer][i+1][0];
            m_nMJPai[nPlayer][i][1] = m_nMJPai[nPlayer][i+1][1];
        }
        m_nMJPai[nPlayer][--m_nPaiCount[nPlayer]][0] = MJ_UNKNOWN;
        m_nMJPai[nPlayer][m_nPaiCount[nPlayer]][1] = MJ_EMPTY;
        for( i=nGangIdx; i<nGangIdx+3; i++ )
            m_nMJPai[nPlayer][i][1] += MJ_PENG - MJ_GANG;
    }
    /**
     * Closes a round. An invalid nNextBanker resets the table: observe, ready and lost-connection
     * flags are cleared, a random banker in 0 to m_nPlayerCount-1 is chosen, the repeat count
     * becomes 1 and m_bIsFirst is set. With a valid one, a new banker restarts the repeat count at
     * 1 and the same banker adds one, up to m_nMaxBRC. Both paths clear hua values, ting flags, hu
     * data and op players, and enter WAIT_START with twice the discard timeout (30 seconds by
     * default).
     */
    public void OnEnd(int nNextBanker)
    {
        int i;
        if ( !IsValidPlayer(nNextBanker) )
        {
            for ( i = 0; i < MAX_PLAYER_COUNT; i++)
            {
                m_bAllowObserve[i] = false;
                m_bReady[i] = false;
                m_nConnLostCount[i] = 0;
            }
            m_nBanker = rnd.nextInt(10) % m_nPlayerCount;
            m_nBankerRepeatCount = 1;
            m_bIsFirst = true;
            m_bIsWin = false;
        }
        else
        {
            if ( m_nBanker != nNextBanker )
            {
                m_nBanker = nNextBanker;
                m_nBankerRepeatCount = 1;
            }
            else if ( m_nBankerRepeatCount < m_nMaxBRC )
            {
                m_nBankerRepeatCount++;
            }
            m_bIsFirst = false;
        }
        m_HuData.m_nDianPaoPlayer = INVALID_PLAYER;
        for( i=0; i<TOTAL_HUA_COUNT; i++ )
        {
            m_nHua[i] = MJ_UNKNOWN;
        }
        for( i=0; i<MAX_PLAYER_COUNT; i++ )
        {
            m_cbTingStatus[i] = (byte) TING_NONE;
        }

        m_HuData.m_nHuPlayer = INVALID_PLAYER;
        m_HuData.m_nHuType = 0;
        m_HuData.m_nPai = MJ_UNKNOWN;
        m_Status = WAIT_START;
        m_TimerBegin = System.currentTimeMillis()/1000;
        m_Timeout = m_OutTimeout*2;
        CleanCanOpPlayer(INVALID_PLAYER);
        CleanReqOpPlayer();
    }
    /**
     * Opens the discard phase with m_OutTimeout seconds, doubled when coming from WAIT_BUHUA, and
     * ends any chance to rob a gang.
     */
    public void EnterOutState()
    {
        m_TimerBegin = System.currentTimeMillis()/1000;
        m_Timeout = m_OutTimeout;
        if( m_Status == WAIT_BUHUA ) m_Timeout *= 2;
        m_Status = WAIT_OUT;
        m_nQiangGang = MJ_EMPTY;
    }
    /**
     * Opens the claim window after a discard: the timeout becomes m_CPGTimeout seconds, winning is
     * allowed again and every seat is marked as not yet passed.
     */
    public void EnterCPGState()
    {
        m_TimerBegin = System.currentTimeMillis()/1000;
        m_Timeout = m_CPGTimeout;
        m_Status = WAIT_CPG;
        m_bCanHu = true;
        for( int i=0; i<MAX_PLAYER_COUNT; i++ )
            m_bPassed[i] = false;
    }
    public void EnterBuHuaState()
    {
        m_TimerBegin = System.currentTimeMillis()/1000;
        m_Timeout = m_BuhuaTimeout;
        m_Status = WAIT_BUHUA;
    }
    /**
     * Neither this method nor EnterResultState restarts the timer, so IsTimeout keeps counting
     * from the previous phase.
     */
    void EnterHaiDiState()
    {
        m_Status = WAIT_HAIDI;
    }
    void EnterResultState()
    {
        m_Status = WAIT_RESULT;
    }
    /**
     * A seat with m_bPassed true and m_bCanHuPlayer false has nothing left to do in the claim
     * window. INVALID_PLAYER clears all seats, while a real seat clears only its own flags and any
     * can-op slot it held.
     */
    void CleanCanOpPlayer(int nPlayer)
    {
        if( nPlayer == INVALID_PLAYER )
        {
            m_nCanChiPlayer = INVALID_PLAYER;
            m_nCanPengPlayer = INVALID_PLAYER;
            m_nCanGangPlayer = INVALID_PLAYER;
            for( int i=0; i<MAX_PLAYER_COUNT; i++ )
            {
                m_bPassed[i] = true;
                m_bCanHuPlayer[i] = false;
            }
        }
        else
        {
            if( m_nCanChiPlayer == nPlayer ) m_nCanChiPlayer = INVALID_PLAYER;
            if( m_nCanPengPlayer == nPlayer ) m_nCanPengPlayer = INVALID_PLAYER;
            if( m_nCanGangPlayer == nPlayer ) m_nCanGangPlayer = INVALID_PLAYER;
            m_bPassed[nPlayer] = true;
            m_bCanHuPlayer[nPlayer] = false;
        }
    }
    /**
     * Clears every requested claim, both chi request bytes and all win requests.
     */
    void CleanReqOpPlayer()
    {
        m_nReqChiPlayer = INVALID_PLAYER;
        m_nReqPengPlayer = INVALID_PLAYER;
        m_nReqGangPlayer = INVALID_PLAYER;
        int i;
        for( i=0; i<2; i++ )
            m_cbReqChi[i] = 0;
        for( i=0; i<MAX_PLAYER_COUNT; i++ )
            m_bReqHuPlayer[i] = false;
    }
    /**
     * Counts leading slots that are in hand or on the desk, stopping at the first that is neither,
     * so the count is only right when the filled slots run contiguously from slot 0.
     */
    void CalcPaiCount(int nPlayer)
    {
        int i;
        for( i=0; i<MAX_PAI_COUNT && (IsPaiOnHand(m_nMJPai[nPlayer][i][1])||IsPaiOnDesk(m_nMJPai[nPlayer][i][1])); i++ ){}
        m_nPaiCount[nPlayer] = i;
    }
    /**
     * Same count for a discard row, stopping at the first invalid value.
     */
    void CalcOutPaiCount(int nPlayer)
    {
        int i;
        for( i=0; i<MAX_OUT_PAI_COUNT && IsValidPai(m_nMJOut[nPlayer][i]); i++ ) ;
        m_nOutPaiCount[nPlayer] = i;
    }
    /**
     * Moves silver and score from losers to winners according to nRes. Each loser pays
     * -nRes[i]*m_nBaseScore in silver, capped at the smallest silver held by any seat, and the
     * same in score, capped at 100 only when some seat's score is negative. Winners then share the
     * pots in seat order by their part of the remaining win total. A winner whose nRes covers the
     * remaining total takes all that is left, so rounding leftovers go to the last winner. With
     * bTax, silver gains are cut by TAX_RATE.
     */
    void UpdateSilverScore(int []nRes, int []nSilver, int []nScore, boolean bTax)
    {
        int nTotalWin = 0, nTotalSilver = 0, nTotalScore = 0;
        int nMinSilver = INT_MAX;
        int nMinScore = INT_MAX;
        long dSilver, dScore;
        int i;
        float fWinRate;
        for( i=0; i<MAX_PLAYER_COUNT; i++ )
        {
            if( nSilver[i] < nMinSilver ) nMinSilver = nSilver[i];
            if( nScore[i] < nMinScore ) nMinScore = nScore[i];
        }
        // Example with two seats, nRes {24, -24}, base 1 and silver {500, 10}: the cap is 10, so
        // seat 1 pays 10. Seat 0's 24 covers the total win of 24, so it gains 10, or 9 with bTax
        // and TAX_RATE 0.05, since the product is truncated.
        for( i=0; i<MAX_PLAYER_COUNT; i++ )
        {
            if( nRes[i] < 0 )
            {
                dSilver = -nRes[i]*m_nBaseScore;
                if( dSilver > nMinSilver ) dSilver = nMinSilver;
                dScore = -nRes[i]*m_nBaseScore;
                if( nMinScore<0 && dScore>100) dScore = 100;
                nTotalSilver += dSilver;
                nTotalScore += dScore;
                nSilver[i] -= dSilver;
                nScore[i] -= dScore;
            }
            else if( nRes[i] > 0 )
            {
                nTotalWin += nRes[i];
            }
        }
        for( i=0; i<MAX_PLAYER_COUNT; i++ )
        {
            if( nRes[i] > 0 )
            {
                if( nRes[i] >= nTotalWin )
                {
                    int nOwnSilver = nSilver[i];
                    nSilver[i] = (bTax?(int)(nTotalSilver*(1.f-TAX_RATE)):nTotalSilver)+nOwnSilver;
                    nScore[i] += nTotalScore;
                }
                else
                {
                    // fWinRate is this winner's part of the win still unpaid. The amounts shared
                    // out are then taken from the pots and the win total, so later winners split
                    // what remains.
                    fWinRate = (float)nRes[i]/nTotalWin;
                    dSilver = (int)(nTotalSilver*fWinRate);
                    dScore = (int)(nTotalScore*fWinRate);
                    long lSilver = nSilver[i];
                    nSilver[i] = (int) (lSilver+(bTax?(int)(dSilver*(1.f-TAX_RATE)):dSilver));
                    nScore[i] +=dScore;
                    nTotalSilver -= dSilver;
                    nTotalScore -= dScore;
                    nTotalWin -= nRes[i];
                }
            }
        }
    }

    /*
	 *  Status access methods
	 */
    public int GetLastOutPai() {return m_nLastOutPai;}
    public int GetBanker() {return m_nBanker;}
    public int GetQiangGang() {return m_nQiangGang;}
    /**
     * Seats 0 to m_nPlayerCount-1 are valid; INVALID_PLAYER is not.
     */
    boolean IsValidPlayer(int nPlayer) { return (nPlayer>=0 && nPlayer<m_nPlayerCount); }
    public int GetCurPlayer() {return m_nCurPlayer;}
    public int GetCPPlayer() {return m_nCPPlayer;}
    public int GetStatus() {return m_Status;}
    public long GetTimeout() {return m_Timeout;}
    /**
     * True once the current second is past m_TimerBegin + m_Timeout: with begin 1000 and timeout
     * 15, it becomes true at 1016.
     */
    public boolean IsTimeout() {return System.currentTimeMillis()/1000>m_TimerBegin+m_Timeout;}
    public void SetCS(int nCS) {
        super.SetCS(nCS,34);
    }
    public int GetCS() {return m_nCS;}
    public int GetCSD() {return m_nCSD;}
    /**
     * True only when every bit of nHuMask is set in nHowHu.
     */
    public static boolean IsHuType(int nHowHu, int nHuMask){return ((nHowHu&nHuMask)==nHuMask);}

    public MJHuData GetHuData() {return m_HuData;}
}
