// Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms.ads), ad service SDK not served:
// loadAd reports a loaded ad (an empty ad unit id fails); show opens a placeholder dialog and
// reports opened, and closed when it is dismissed.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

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
		TextView placeholder = new TextView(context);
		placeholder.setText("AdMob interstitial");
		placeholder.setTextColor(Color.WHITE);
		placeholder.setBackgroundColor(Color.rgb(66, 133, 244));
		Dialog dialog = new Dialog(context);
		dialog.setContentView(placeholder);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				if (listener != null) listener.onAdClosed();
			}
		});
		dialog.show();
		if (listener != null) listener.onAdOpened();
	}
}
