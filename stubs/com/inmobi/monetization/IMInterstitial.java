// Stand-in for the InMobi ad SDK (com.inmobi), ad service SDK not served: only the members the ad SDK's InMobi adapter calls.
// loadInterstitial reports a loaded (READY) ad; show opens a placeholder dialog, reports the shown
// screen, and its dismissal.
package com.inmobi.monetization;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import adnetwork.Placeholder;

public class IMInterstitial {
	public enum State { INIT, LOADING, READY, ACTIVE }

	private final Activity activity;
	private IMInterstitialListener listener;
	private State state = State.INIT;

	public IMInterstitial(Activity activity, String appId) { this.activity = activity; }
	public void setIMInterstitialListener(IMInterstitialListener listener) { this.listener = listener; }
	public State getState() { return state; }

	public void loadInterstitial() {
		state = State.LOADING;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				state = State.READY;
				if (listener != null) listener.onInterstitialLoaded(IMInterstitial.this);
			}
		});
	}

	public void show() {
		if (state != State.READY) return;
		state = State.ACTIVE;
		Placeholder.dialog(Placeholder.view(activity, "InMobi interstitial", Color.rgb(255, 152, 0)), new Runnable() {
			public void run() {
				state = State.INIT;
				if (listener != null) listener.onDismissInterstitialScreen(IMInterstitial.this);
			}
		});
		if (listener != null) listener.onShowInterstitialScreen(this);
	}
}
