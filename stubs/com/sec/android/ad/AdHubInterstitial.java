// Stand-in for the Samsung AdHub ad SDK (com.sec.android.ad), ad service SDK not served: only the members the ad SDK's AdHub adapter calls.
// startAd opens a placeholder dialog, reports the received interstitial, and its closing on dismiss.
package com.sec.android.ad;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import adnetwork.Placeholder;

public class AdHubInterstitial {
	private final Activity activity;
	private AdInterstitialListener listener;

	public AdHubInterstitial(Activity activity, String inventoryId) { this.activity = activity; }
	public void setListener(AdInterstitialListener listener) { this.listener = listener; }

	public void startAd() {
		TextView placeholder = Placeholder.view(activity, "AdHub interstitial", Color.rgb(20, 40, 160));
		placeholder.setTextColor(Color.WHITE);
		Placeholder.dialog(placeholder, new Runnable() {
			public void run() {
				if (listener != null) listener.onAdInterstitialClosed(AdHubInterstitial.this);
			}
		});
		if (listener != null) listener.onAdInterstitialReceived(this);
	}
}
