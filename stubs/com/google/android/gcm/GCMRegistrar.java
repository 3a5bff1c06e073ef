// Stand-in for the GCM client library's GCMRegistrar (com.google.android.gcm), which is not served:
// checks the device and the app's manifest, asks the push service (PushService, the stand-in beside
// it) for a registration, and keeps the registration id in the app's preferences.
package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

public final class GCMRegistrar {
	public static final String GSF_PACKAGE = "com.google.android.gsf";
	public static final String SEND_PERMISSION = "com.google.android.c2dm.permission.SEND";
	public static final String REGISTER = "com.google.android.c2dm.intent.REGISTER";
	public static final String UNREGISTER = "com.google.android.c2dm.intent.UNREGISTER";
	public static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	private static final String PREFERENCES = "com.google.android.gcm";

	private GCMRegistrar() {
	}

	/** Throws when the device lacks Google's services package, which carries the push service. */
	public static void checkDevice(Context context) {
		try {
			context.getPackageManager().getPackageInfo(GSF_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Device does not have package " + GSF_PACKAGE);
		}
	}

	/**
	 * Throws unless the manifest declares the app's C2D_MESSAGE permission and a receiver, guarded
	 * by the service's send permission, for the registration and message broadcasts.
	 */
	public static void checkManifest(Context context) {
		String app = context.getPackageName();
		PackageManager pm = context.getPackageManager();
		String permission = app + ".permission.C2D_MESSAGE";
		try {
			pm.getPermissionInfo(permission, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Application does not define permission " + permission);
		}
		for (String action : new String[] {REGISTRATION, RECEIVE}) {
			boolean found = false;
			for (ResolveInfo info : pm.queryBroadcastReceivers(broadcast(action, app), 0)) {
				ActivityInfo receiver = info.activityInfo;
				found |= app.equals(receiver.packageName) && SEND_PERMISSION.equals(receiver.permission);
			}
			if (!found) {
				throw new IllegalStateException("No receiver allowed to receive " + action + " with permission " + SEND_PERMISSION);
			}
		}
	}

	public static void register(Context context, String... senderIds) {
		String senders = TextUtils.join(",", senderIds);
		preferences(context).edit().putString("senders", senders).apply();
		Intent intent = service(context, REGISTER);
		intent.putExtra("sender", senders);
		PushService.startService(context, intent);
	}

	public static void unregister(Context context) {
		PushService.startService(context, service(context, UNREGISTER));
	}

	/** The stored registration id, or "" when the app is not registered. */
	public static String getRegistrationId(Context context) {
		return preferences(context).getString("regId", "");
	}

	static void setRegistrationId(Context context, String regId) {
		preferences(context).edit().putString("regId", regId).apply();
	}

	static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/** A request to the push service; "app" tells the service which app asks. */
	private static Intent service(Context context, String action) {
		Intent intent = new Intent(action).setPackage(GSF_PACKAGE);
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
		return intent;
	}

	/** A broadcast of the push service to one app's receiver. */
	static Intent broadcast(String action, String app) {
		return new Intent(action).setPackage(app).addCategory(app);
	}
}
