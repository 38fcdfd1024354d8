/*
 * Callback interface with four event methods that share the same int argument and two long
 * arguments.
 */
package com.dranoto.twomajor;

public interface mjAnEvent {
	public void onState (int nDep,long lMJid, long lMiniteDep);
	public void onStart (int nDep,long lMJid, long lMiniteDep);
	public void onAnEnd (int nDep,long lMJid, long lMiniteDep);
	public void onTimerEnd (int nDep,long lMJid, long lMiniteDep);
}
