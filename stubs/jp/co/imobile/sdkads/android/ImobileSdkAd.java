// Stand-in for the i-mobile ad SDK (jp.co.imobile.sdkads.android), ad service SDK not served: only the members the ad SDK's i-mobile adapter calls.
// Spots are registered and started by id; a started spot reports ready to its listener; showAd puts
// a placeholder in the given layout, showAdforce opens a placeholder dialog that reports closing.
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import adnetwork.Placeholder;

import java.util.HashMap;
import java.util.HashSet;

public class ImobileSdkAd {
	private static final HashMap<String, ImobileSdkAdListener> listeners = new HashMap<String, ImobileSdkAdListener>();
	private static final HashSet<String> registered = new HashSet<String>();
	private static final HashSet<String> ready = new HashSet<String>();

	public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) { registered.add(spotId); }
	public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) { registered.add(spotId); }
	public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) { listeners.put(spotId, listener); }
	public static void stop(String spotId) { ready.remove(spotId); }
	public static void activityDestory() { ready.clear(); }

	public static void start(final String spotId) {
		if (!registered.contains(spotId)) return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				ready.add(spotId);
				ImobileSdkAdListener listener = listeners.get(spotId);
				if (listener != null) listener.onAdReadyCompleted();
			}
		});
	}

	public static void showAd(Activity activity, final String spotId, final ViewGroup layout) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				ImobileSdkAdListener listener = listeners.get(spotId);
				if (!ready.contains(spotId)) {
					if (listener != null) listener.onFailed(FailNotificationReason.NETWORK_NOT_READY);
					return;
				}
				Placeholder.show(layout, "i-mobile", Color.rgb(233, 30, 99));
				if (listener != null) listener.onAdShowCompleted();
			}
		});
	}

	public static void showAdforce(Activity activity, final String spotId) {
		if (!ready.contains(spotId)) return;
		Placeholder.dialog(Placeholder.view(activity, "i-mobile interstitial", Color.rgb(233, 30, 99)), new Runnable() {
			public void run() {
				ImobileSdkAdListener listener = listeners.get(spotId);
				if (listener != null) listener.onAdCloseCompleted();
			}
		});
		ImobileSdkAdListener listener = listeners.get(spotId);
		if (listener != null) listener.onAdShowCompleted();
	}
}
