/*
 * Integer result codes shared across the package: SUCCESS is 1, UNKNOWN_ERROR is -1, and each
 * numbered error constant holds the number in its name.
 */
package com.igaworks.adpopcorn.cores.common;

public class APCode
{

	public static final int SUCCESS                 = 1;
	public static final int ERRORCODE_100           = 100;
	public static final int ERRORCODE_1000          = 1000;
	public static final int ERRORCODE_1100          = 1100;
	public static final int ERRORCODE_5000          = 5000;
	public static final int UNKNOWN_ERROR           = -1;
	public static final int ERRORCODE_999          = 999;
	
	public static final int ERRORCODE_2000          = 2000;
	public static final int ERRORCODE_4700 = 4700;
	
	public static final int ERRORCODE_5500 = 5500;
}
