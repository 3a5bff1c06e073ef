package com.igaworks.core;

import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.WeakHashMap;

/**
 * One per application: keeps the advertising id once found.
 */
public class DeviceIDManger {

	private static final WeakHashMap<Context, DeviceIDManger> instances = new WeakHashMap<Context, DeviceIDManger>();

	private volatile AdvertisingIdClient.AdInfo adInfo;

	public static synchronized DeviceIDManger getInstance(Context context) {
		Context app = context.getApplicationContext();
		DeviceIDManger manager = instances.get(app);
		if (manager == null) {
			manager = new DeviceIDManger();
			instances.put(app, manager);
		}
		return manager;
	}

	/**
	 * Calls the listener once. With an id already found, it does so at once and returns the id;
	 * else it returns null and looks the id up on a new thread, stores a found id in the
	 * preferences "adpopcorn_parameter" (key "google_ad_id") and answers with it, or with null
	 * where the device has none.
	 */
	public AdvertisingIdClient.AdInfo getAndroidADID(final Context context, final AdvertisingIdClient.ADIDCallbackListener listener) {
		AdvertisingIdClient.AdInfo cached = adInfo;
		if (cached != null) {
			listener.onResult(cached);
			return cached;
		}
		new Thread() {
			@Override
			public void run() {
				AdvertisingIdClient.AdInfo found = AdvertisingIdClient.getAdvertisingIdInfo(context);
				if (found != null) {
					adInfo = found;
					context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE).edit()
							.putString("google_ad_id", found.getId()).commit();
				}
				listener.onResult(found);
			}
		}.start();
		return null;
	}

	/**
	 * MD5 of the string as 32 lowercase hex digits.
	 */
	public static String getMd5Value(String input) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			String md5 = new BigInteger(1, md.digest(input.getBytes())).toString(16);
			while (md5.length() < 32)
				md5 = "0" + md5;
			return md5;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}
}
