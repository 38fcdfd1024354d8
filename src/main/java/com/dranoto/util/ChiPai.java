/*
 * Holds two int fields, both starting at zero.
 */
package com.dranoto.util;

public class ChiPai
{
	public int pai1 = 0;
	public int pai2 = 0;

	public ChiPai()
	{
		pai1 = 0;
		pai2 = 0;
	}
}
