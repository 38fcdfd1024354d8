/*
 * Two array positions that RobotThink's search helpers return found tiles through.
 */
package com.dranoto.util;

class TeamPos {
	int pos1=0;
	int pos2=0;
}
