// Stand-in for Google's push service (it runs in Google's services package and talks to Google's
// servers, none of which can be had here). It answers a registration with an id made from the app
// and the sender, confirms an unregistration, and delivers messages, each as the service's
// broadcast to the app's receiver. Without a network it answers SERVICE_NOT_AVAILABLE.
package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class PushService {
	private PushService() {
	}

	/** Takes a REGISTER or UNREGISTER request that the client library sends to the service. */
	public static void startService(Context context, Intent request) {
		String app = ((PendingIntent) request.getParcelableExtra("app")).getCreatorPackage();
		Intent answer = GCMRegistrar.broadcast(GCMRegistrar.REGISTRATION, app);
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		String sender = request.getStringExtra("sender");
		if (network == null || !network.isConnected()) {
			answer.putExtra("error", GCMBaseIntentService.SERVICE_NOT_AVAILABLE);
		} else if (GCMRegistrar.UNREGISTER.equals(request.getAction())) {
			answer.putExtra("unregistered", app);
		} else if (sender == null || !sender.matches("\\d+(,\\d+)*")) {
			answer.putExtra("error", "INVALID_SENDER");
		} else {
			answer.putExtra("registration_id", registrationId(app, sender));
		}
		context.sendBroadcast(answer);
	}

	/** Delivers a message with the given data to the app. */
	public static void send(Context context, String app, Bundle data) {
		context.sendBroadcast(GCMRegistrar.broadcast(GCMRegistrar.RECEIVE, app).putExtras(data));
	}

	static String registrationId(String app, String sender) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest((app + ":" + sender).getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
