package com.igaworks.core;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of a device value (IMEI, Wi-Fi MAC, signature band) into the "puid" request
 * value: lowercase hex, so it goes into a URL as it is.
 */
public class AESGetPuid {

	private static final String KEY = "puid.aes.key.128";

	public static String encrypt(String plain) throws Exception {
		return encrypt(plain, KEY);
	}

	static String encrypt(String plain, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		StringBuilder hex = new StringBuilder();
		for (byte b : cipher.doFinal(plain.getBytes("UTF-8")))
			hex.append(String.format("%02x", b));
		return hex.toString();
	}
}
