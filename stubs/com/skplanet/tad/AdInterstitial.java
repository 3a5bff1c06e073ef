// Stand-in for the T ad SDK (com.skplanet.tad), ad service SDK not served: only the members the ad SDK's TAD adapter calls.
// loadAd reports a loaded (ready) ad; showAd opens a placeholder dialog and reports its dismissal.
package com.skplanet.tad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import adnetwork.Placeholder;

public class AdInterstitial {
	private final Activity activity;
	private AdInterstitialListener listener;
	private boolean ready;

	public AdInterstitial(Activity activity) { this.activity = activity; }
	public void setListener(AdInterstitialListener listener) { this.listener = listener; }
	public void setClientId(String clientId) {}
	public void setSlotNo(int slot) {}
	public void setTestMode(boolean testMode) {}
	public void setAutoCloseWhenNoInteraction(boolean close) {}
	public void setAutoCloseAfterLeaveApplication(boolean close) {}
	public boolean isReady() { return ready; }
	public void destroyAd() { ready = false; }

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				ready = true;
				if (listener != null) listener.onAdLoaded();
			}
		});
	}

	public void showAd() {
		if (!ready) return;
		ready = false;
		Placeholder.dialog(Placeholder.view(activity, "T ad interstitial", Color.rgb(244, 67, 54)), new Runnable() {
			public void run() {
				if (listener != null) listener.onAdDismissScreen();
			}
		});
		if (listener != null) listener.onAdPresentScreen();
	}
}
