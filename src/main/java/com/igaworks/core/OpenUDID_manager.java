package com.igaworks.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.security.SecureRandom;

/**
 * A pseudo-id that stays the same for the device: the Android id, or a random one where there is
 * none, kept in the preferences "openudid_prefs".
 */
public class OpenUDID_manager {

	private static String openUDID = null;

	public static synchronized void sync(Context context) {
		if (openUDID != null)
			return;
		SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
		String id = prefs.getString("openudid", null);
		if (id == null) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (id == null || id.length() == 0)
				id = Long.toHexString(new SecureRandom().nextLong());
			prefs.edit().putString("openudid", id).commit();
		}
		openUDID = id;
	}

	public static boolean isInitialized() {
		return openUDID != null;
	}

	public static String getOpenUDID() {
		return openUDID;
	}
}
