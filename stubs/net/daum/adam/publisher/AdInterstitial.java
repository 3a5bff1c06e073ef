// Stand-in for the Daum Adam ad SDK (net.daum.adam.publisher), ad service SDK not served: only the members the ad SDK's Adam adapter calls.
// loadAd opens a placeholder dialog once loaded, reports it loaded, and its closing on dismiss.
package net.daum.adam.publisher;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import adnetwork.Placeholder;

public class AdInterstitial {
	private final Activity activity;
	private AdView.OnAdLoadedListener loadedListener;
	private AdView.OnAdFailedListener failedListener;
	private AdView.OnAdClosedListener closedListener;

	public AdInterstitial(Activity activity) { this.activity = activity; }
	public void setClientId(String clientId) {}
	public void setAdCache(boolean cache) {}
	public void setOnAdLoadedListener(AdView.OnAdLoadedListener listener) { loadedListener = listener; }
	public void setOnAdFailedListener(AdView.OnAdFailedListener listener) { failedListener = listener; }
	public void setOnAdClosedListener(AdView.OnAdClosedListener listener) { closedListener = listener; }

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Placeholder.dialog(Placeholder.view(activity, "Adam interstitial", Color.rgb(255, 235, 59)), new Runnable() {
					public void run() {
						if (closedListener != null) closedListener.OnAdClosed();
					}
				});
				if (loadedListener != null) loadedListener.OnAdLoaded();
			}
		});
	}
}
