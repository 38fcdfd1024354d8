/*
 * Hand-result message sent under MSGCODE_HU_PAI_NOTIFY. It holds the win flag, the winning tile,
 * the discard source, the seat, a 4×22×2 byte grid and two per-player results. reset() clears the
 * scalar fields and both results but leaves the grid untouched.
 */
package com.dranoto.twomajor;

public class GameResultNotify implements Const{
	public static int MSG_CODE = MSGCODE_HU_PAI_NOTIFY;
	public static int HU_STANDOFF = 0;  // 和牌
	public static int HU_WIN      = 1;  // 胡牌
	
	public byte m_flag;               // 胡牌标记
	public byte m_huPai;              // 胡牌
	public byte m_dianpao;            // 点炮（或自摸）
	public byte m_chairID;            // 胡牌ID
	public byte[][][] mahzi=new byte[4][22][2];
	public UserGameResult[] userGameResults = new UserGameResult[2]; // 胡牌结果

	public GameResultNotify()
	{
		// Both entries must be created before reset(), because reset() calls Reset() on each of
		// them.
		for(int i = 0; i < 2; i++)
			userGameResults[i] = new UserGameResult();
		this.reset();
	}
	public void reset()
	{
		m_flag    = 0;
		m_huPai   = 0;
		m_dianpao = 0;
		m_chairID = 0;
		
		userGameResults[0].Reset();
		userGameResults[1].Reset();
	}
}
