// Stand-in for the Cauly ad SDK (com.fsn.cauly), ad service SDK not served: only the members the ad SDK's Cauly adapter calls.
// A request reports a received ad; show opens a placeholder dialog and reports closing on dismiss.
package com.fsn.cauly;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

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
		TextView placeholder = new TextView(activity);
		placeholder.setText("Cauly interstitial");
		placeholder.setBackgroundColor(Color.rgb(0, 150, 136));
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(placeholder);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				if (listener != null) listener.onClosedInterstitialAd(CaulyInterstitialAd.this);
			}
		});
		dialog.show();
	}
}
