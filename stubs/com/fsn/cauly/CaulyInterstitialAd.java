// Stand-in for the Cauly ad SDK (com.fsn.cauly), ad service SDK not served: only the members the ad SDK's Cauly adapter calls.
// A request reports a received ad; show opens a placeholder dialog and reports closing on dismiss.
package com.fsn.cauly;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import adnetwork.Placeholder;

public class CaulyInterstitialAd {
	private CaulyInterstitialAdListener listener;
	private Activity activity;

	public void setAdInfo(CaulyAdInfo info) {}
	public void setInterstialAdListener(CaulyInterstitialAdListener listener) { this.listener = listener; }
	public void cancel() { activity = null; }

	public void requestInterstitialAd(Activity activity) {
		this.activity = activity;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) listener.onReceiveInterstitialAd(CaulyInterstitialAd.this, true);
			}
		});
	}

	public void show() {
		if (activity == null) return;
		Placeholder.dialog(Placeholder.view(activity, "Cauly interstitial", Color.rgb(0, 150, 136)), new Runnable() {
			public void run() {
				if (listener != null) listener.onClosedInterstitialAd(CaulyInterstitialAd.this);
			}
		});
	}
}
