package com.igaworks.util;

import android.util.Base64;

import java.nio.charset.Charset;

public class IgawBase64 {

	/**
	 * Base64 of the UTF-8 bytes, on one line, as request query values need it.
	 */
	public static String encodeString(String text) {
		return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
	}
}
