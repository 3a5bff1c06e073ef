package com.igaworks.adpopcorn.cores.common;

/**
 * The SDK's version, sent as the "version" parameter. It must stay in the N.N.N or N.N.Na form,
 * because APSignatureManager adds up its numeric parts.
 */
public class APUpdateLog {
	public static String SDK_VERSION = "4.0.4a";
}
