// Stand-in for the GCM client library's GCMBaseIntentService (com.google.android.gcm), which is not
// served: keeps the registration id and hands each broadcast of the push service to the app's
// callbacks. A recoverable error that the app wants retried registers again later, each time
// waiting twice as long.
package com.google.android.gcm;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

public abstract class GCMBaseIntentService extends IntentService {
	public static final String RETRY = "com.google.android.gcm.intent.RETRY";
	public static final String SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";
	private static final long FIRST_BACKOFF = 3000;

	protected GCMBaseIntentService() {
		super("GCMIntentService");
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	/** Returns whether to retry the registration. */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		SharedPreferences preferences = GCMRegistrar.preferences(context);
		String action = intent.getAction();
		if (GCMRegistrar.RECEIVE.equals(action)) {
			// Every RECEIVE broadcast reaches onMessage in this stub; the real library passes
			// deleted-message notices to a separate onDeletedMessages callback instead.
			onMessage(context, intent);
		} else if (RETRY.equals(action)) {
			GCMRegistrar.register(context, preferences.getString("senders", ""));
		} else if (GCMRegistrar.REGISTRATION.equals(action)) {
			String regId = intent.getStringExtra("registration_id");
			String error = intent.getStringExtra("error");
			if (regId != null) {
				preferences.edit().remove("backoff").apply();
				GCMRegistrar.setRegistrationId(context, regId);
				onRegistered(context, regId);
			} else if (intent.hasExtra("unregistered")) {
				String lastRegId = GCMRegistrar.getRegistrationId(context);
				GCMRegistrar.setRegistrationId(context, "");
				onUnregistered(context, lastRegId);
			} else if (!SERVICE_NOT_AVAILABLE.equals(error)) {
				onError(context, error);
			} else if (onRecoverableError(context, error)) {
				// The stub waits exactly the stored backoff and keeps doubling it with no limit
				// (3000, 6000, 12000 ms…); the real library adds a random spread to each wait and
				// stops doubling at a maximum.
				long backoff = preferences.getLong("backoff", FIRST_BACKOFF);
				preferences.edit().putLong("backoff", backoff * 2).apply();
				PendingIntent retry = PendingIntent.getService(context, 0, new Intent(RETRY).setClass(context, getClass()), 0);
				((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + backoff, retry);
			}
		}
	}
}
