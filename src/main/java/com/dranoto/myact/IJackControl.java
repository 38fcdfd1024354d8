/*
 * Declares a back action together with the text that describes it.
 */
package com.dranoto.myact;

public interface IJackControl {
	public void back();
	public String getBackString();
}
