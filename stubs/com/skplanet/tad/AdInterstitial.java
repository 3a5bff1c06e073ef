// Stand-in for the T ad SDK (com.skplanet.tad), ad service SDK not served: only the members the ad SDK's TAD adapter calls.
// loadAd reports a loaded (ready) ad; showAd opens a placeholder dialog and reports its dismissal.
package com.skplanet.tad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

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
		TextView placeholder = new TextView(activity);
		placeholder.setText("T ad interstitial");
		placeholder.setBackgroundColor(Color.rgb(244, 67, 54));
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(placeholder);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				if (listener != null) listener.onAdDismissScreen();
			}
		});
		dialog.show();
		if (listener != null) listener.onAdPresentScreen();
	}
}
