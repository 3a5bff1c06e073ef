package com.igaworks.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.igaworks.core.DeviceIDManger;

/**
 * Checks the app's signing certificates against those stored at the first check for the same ad
 * id (preferences "igaw_signature"). A mismatch means the app was signed again.
 */
public class IgawSignatureManager {

	public static boolean checkSignature(Context context, String adid) {
		String sgn = DeviceIDManger.getMd5Value(getAppSignatures(context));
		String key = "sgn_" + DeviceIDManger.getMd5Value(adid);
		SharedPreferences prefs = context.getSharedPreferences("igaw_signature", Context.MODE_PRIVATE);
		String stored = prefs.getString(key, null);
		if (stored == null) {
			prefs.edit().putString(key, sgn).commit();
			return true;
		}
		return stored.equals(sgn);
	}

	public static boolean checkSignature(Context context) {
		return checkSignature(context, "");
	}

	/**
	 * Deletes the stored signatures; the next check stores them again.
	 */
	public static void resetSgn(Context context) {
		context.getSharedPreferences("igaw_signature", Context.MODE_PRIVATE).edit().clear().commit();
	}

	private static String getAppSignatures(Context context) {
		StringBuilder sb = new StringBuilder();
		try {
			Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			if (signatures != null)
				for (Signature signature : signatures)
					sb.append(signature.toCharsString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
