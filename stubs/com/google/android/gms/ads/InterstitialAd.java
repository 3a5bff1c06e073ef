// Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms.ads), ad service SDK not served:
// loadAd reports a loaded ad (an empty ad unit id fails); show opens a placeholder dialog and
// reports opened, and closed when it is dismissed.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import adnetwork.Placeholder;

public class InterstitialAd {
	private final Context context;
	private AdListener listener;
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) { this.context = context; }
	public void setAdListener(AdListener listener) { this.listener = listener; }
	public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null) return;
				loaded = adUnitId != null && adUnitId.length() > 0;
				if (loaded) listener.onAdLoaded(); else listener.onAdFailedToLoad(1);
			}
		});
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		TextView placeholder = Placeholder.view(context, "AdMob interstitial", Color.rgb(66, 133, 244));
		placeholder.setTextColor(Color.WHITE);
		Placeholder.dialog(placeholder, new Runnable() {
			public void run() {
				if (listener != null) listener.onAdClosed();
			}
		});
		if (listener != null) listener.onAdOpened();
	}
}
