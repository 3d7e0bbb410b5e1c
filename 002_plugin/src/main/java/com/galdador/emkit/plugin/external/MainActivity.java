package com.galdador.emkit.plugin.external;

/**
 * Gives the plug-in's widgets the ActivityManager of the card screen that is showing.
 */
public class MainActivity {
	static ActivityManager actMgr;

	public static ActivityManager getActMgr() {
		return actMgr;
	}
}
