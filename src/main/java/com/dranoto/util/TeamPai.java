/*
 * Holder for three tile codes, filled by RobotThink.GetGoodTeam.
 */
package com.dranoto.util;

class TeamPai {
	int pai1=0;
	int pai2=0;
	int pai3=0;
}
