package com.igaworks.core;

/**
 * AES encryption of the device id for the "udid" value, with its own key.
 */
public class Mhows_AES_Util {

	private static final String KEY = "udid.aes.key.128";

	public static String encrypt(String plain) throws Exception {
		return AESGetPuid.encrypt(plain, KEY);
	}
}
