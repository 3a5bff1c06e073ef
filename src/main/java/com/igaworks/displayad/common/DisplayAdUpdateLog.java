package com.igaworks.displayad.common;

/**
 * Holds the SDK version string.
 */
public class DisplayAdUpdateLog {

	/**
	 * Not final, so callers read the value at run time instead of having it inlined.
	 */
	public static String SDK_VERSION = "1.3.4a";
	
}
