/*
 * Shared integer constants for a mahjong client. Message codes are split into a public range
 * (0–255), a room range (256–511) and a game range (512–640), and each message class takes its
 * MSG_CODE from this set. The other groups are tile face values, suit codes, the seat a discard
 * came from, the packet size cap, meld kinds and user-action bit flags. Classes implement this
 * interface so they can use the names without qualification.
 */
package com.dranoto.twomajor;

public interface Const {
	/**
	 * Lies inside the public range, since it is between MSGCODE_FIRST_PUBLIC and
	 * MSGCODE_LAST_PUBLIC.
	 */
	public final static int MSGCODE_ENCRYPTVER               = 1;

	////////////////////////////////////////////////////////////
	//公共消息 00~255
	////////////////////////////////////////////////////////////
	
	public final static int MSGCODE_FIRST_PUBLIC             = 0;
	/**
	 * The three ranges are contiguous: public ends at 255, room starts at 256 and ends at 511, and
	 * game starts at 512.
	 */
	public final static int MSGCODE_LAST_PUBLIC              = 255;

	////////////////////////////////////////////////////////////
	//房间消息 256~511
	////////////////////////////////////////////////////////////

	public final static int MSGCODE_FIRST_ROOM               = 256;
	public final static int MSGCODE_LAST_ROOM                = 511;

	////////////////////////////////////////////////////////////
	//牌桌消息 512~640
	////////////////////////////////////////////////////////////

	// 游戏
	public final static int MSGCODE_GAME_BASE                = 512;

	/**
	 * MSGCODE_GAME_BASE equals MSGCODE_FIRST_GAME, so each game code is the base plus an offset.
	 * For example, MSGCODE_HIDI_NOTIFY is 512+23 = 535, well under the 640 limit.
	 */
	public final static int MSGCODE_FIRST_GAME               = 512;
	public final static int MSGCODE_LAST_GAME                = 640;


	/**
	 * Offsets 1 to 23 are each used by exactly one game code, so no two game messages share a
	 * value.
	 */
	public final static int MSGCODE_GAME_USERSTART_REQ       = MSGCODE_GAME_BASE+1;
	public final static int MSGCODE_GAME_USERSTART_NOTIFY    = MSGCODE_GAME_BASE+2;

	public final static int MSGCODE_GAME_BEGIN_NOTIFY        = MSGCODE_GAME_BASE+3;

	/**
	 * Each claim request takes an even offset and its reply takes the next odd one (8/9, 10/11,
	 * 12/13, 14/15). The hu pair 16/17 ends in a notify instead of a response.
	 */
	public final static int MSGCODE_CHI_PAI_REQ              = MSGCODE_GAME_BASE+8;
	public final static int MSGCODE_CHI_PAI_RESP             = MSGCODE_GAME_BASE+9;
	public final static int MSGCODE_PENG_PAI_REQ             = MSGCODE_GAME_BASE+10;
	public final static int MSGCODE_PENG_PAI_RESP            = MSGCODE_GAME_BASE+11;
	public final static int MSGCODE_GANG_PAI_REQ             = MSGCODE_GAME_BASE+12;
	public final static int MSGCODE_GANG_PAI_RESP            = MSGCODE_GAME_BASE+13;
	public final static int MSGCODE_TING_PAI_REQ             = MSGCODE_GAME_BASE+14;
	public final static int MSGCODE_TING_PAI_RESP            = MSGCODE_GAME_BASE+15;
	public final static int MSGCODE_HU_PAI_REQ               = MSGCODE_GAME_BASE+16;
	public final static int MSGCODE_HU_PAI_NOTIFY            = MSGCODE_GAME_BASE+17;
	
	public final static int MSGCODE_GAME_USERSETTING         = MSGCODE_GAME_BASE+18;
	public final static int MSGCODE_GAME_SCENEDATA           = MSGCODE_GAME_BASE+19;

	public final static int MSGCODE_GAME_MSG_NOTIFY          = MSGCODE_GAME_BASE+20; // 游戏消息通知机制
	public final static int MSGCODE_GAME_MSG_USERPAI         = MSGCODE_GAME_BASE+21; // 用户牌信息
	public final static int MSGCODE_GAME_BUHUA_NOTIFY        = MSGCODE_GAME_BASE+22; // 补花消息
	public final static int MSGCODE_HIDI_NOTIFY              = MSGCODE_GAME_BASE+23;

	/**
	 * Offsets 4–7 are declared after offset 23, but they fill the gap between
	 * MSGCODE_GAME_BEGIN_NOTIFY (3) and MSGCODE_CHI_PAI_REQ (8).
	 */
	public final static int MSGCODE_GAME_OUTPAI_REQ          = MSGCODE_GAME_BASE+4;
	public final static int MSGCODE_GAME_OUTPAI_RESP         = MSGCODE_GAME_BASE+5;

	public final static int MSGCODE_GAME_PASS_PAI            = MSGCODE_GAME_BASE+6; // 传牌
	public final static int MSGCODE_GAME_STRECH_PAI          = MSGCODE_GAME_BASE+7; // 伸张控制
	
	// 扑克的输出
	public final static int PAI_0 = 0x0; // 无
	/**
	 * Faces 1 to 9 equal their own numbers and PAI_0 means no tile, so a face value can be used
	 * directly in arithmetic. PAI_X is the next value, 0x0A.
	 */
	public final static int PAI_1 = 0x01;
	public final static int PAI_2 = 0x02;
	public final static int PAI_3 = 0x03;
	public final static int PAI_4 = 0x04;
	public final static int PAI_5 = 0x05;
	public final static int PAI_6 = 0x06;
	public final static int PAI_7 = 0x07;
	public final static int PAI_8 = 0x08;
	public final static int PAI_9 = 0x09;
	public final static int PAI_X = 0x0A;

	// 扑克花色
	public final static int PS_NONE   = 0x0;
	/**
	 * Suit codes run without gaps from 0x1 to 0x12. The three numbered suits are 1–3, the dragons
	 * 4–6, the winds 7–10, the flowers 11–14 and the seasons 15–18.
	 */
	public final static int PS_WAN    = 0x1;  // 万
	public final static int PS_TIAO   = 0x2;  // 条
	public final static int PS_TONG   = 0x3;  // 筒

	public final static int PS_ZHONG  = 0x4;  // "中"
	public final static int PS_BAI    = 0x5;  // "白"
	public final static int PS_FA     = 0x6;  // "发"

	public final static int PS_EAST   = 0x7;  // "东"
	public final static int PS_SOUTH  = 0x8;  // "南"
	public final static int PS_WEST   = 0x9;  // "西"
	public final static int PS_NORTH  = 0xA;  // "北"	

	public final static int PS_MEI    = 0xB;  // "梅"
	public final static int PS_LAN    = 0xC;  // "兰"
	public final static int PS_ZHU    = 0xD;  // "竹"
	public final static int PS_JU     = 0xE;  // "菊"

	public final static int PS_SPRING = 0xF;  // 春
	public final static int PS_SUMMER = 0x10; // 夏
	public final static int PS_AUTUMN = 0x11; // 秋
	public final static int PS_WINTER = 0x12; // 冬

	/**
	 * One past PS_WINTER, so the codes from PS_WAN up to but not including PS_END cover all 18
	 * suits.
	 */
	public final static int PS_END    = 0x13;

	// 谁出的牌
	public final static int OPD_NONE   = 0; // 无
	/**
	 * Relative positions 1–3; OPD_NONE (0) means there is no source seat.
	 */
	public final static int OPD_LEFT   = 1; // 左
	public final static int OPD_MIDDLE = 2; // 中
	public final static int OPD_RIGHT  = 3; // 右
	
	////////////////////////////////////////////////////////////////////////////////////////
	//波包大小 8*1024
	public final static int PROTOCOL_MAXSIZE = 8*1024;

	// 牌的组合
	public final static int PUT_NONE   = 0;
	/**
	 * Meld kinds are plain sequential values, not bit flags, so each value names exactly one kind
	 * of meld.
	 */
	public final static int PUT_SHUN   = 1;
	public final static int PUT_PENG   = 2;
	public final static int PUT_GANG   = 3;
	public final static int PUT_HITGANG= 4;
	public final static int PUT_ANGANG = 5;
	public final static int PUT_JIANG  = 6;

	
	// 用户动作类型
	public final static int UAF_NONE   = 0x0;
	/**
	 * Each action flag is a distinct single bit, so several can be combined with OR and tested
	 * with AND. For example, UAF_PENG|UAF_HU = 0x90.
	 */
	public final static int UAF_FAPAI  = 0x2;
	public final static int UAF_OUT    = 0x4;
	public final static int UAF_EAT    = 0x8;
	public final static int UAF_PENG   = 0x10;
	public final static int UAF_GANG   = 0x20;
	public final static int UAF_TING   = 0x40;
	public final static int UAF_HU     = 0x80;
}
