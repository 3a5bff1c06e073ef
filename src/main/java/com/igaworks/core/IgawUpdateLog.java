/*
 * Exposes the SDK and common-module version strings through static getters; both fields are
 * non-final.
 */
package com.igaworks.core;

public class IgawUpdateLog {

	protected static String VERSION = "4.0.4a";
	protected static String COMMON_VERSION = "4.0.4a";
	
	public static String getVersion(){
		return VERSION;
	}
	
	public static String getCommonVersion(){
		return COMMON_VERSION;
	}
}
