/*
 * Holds four public static type strings, each equal to its own field name.
 */
package com.dravevel.air.extensions.gcm.Utils;

public class ConstantsTypes 
{
	static public String SimpleNotification = "SimpleNotification";
	static public String SimpleDialog 		= "SimpleDialog";
	static public String BitmapNotification	= "BitmapNotification";
	static public String SimpleLink			= "SimpleLink";
}
