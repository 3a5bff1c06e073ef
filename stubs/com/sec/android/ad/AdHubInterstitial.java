// Stand-in for the Samsung AdHub ad SDK (com.sec.android.ad), ad service SDK not served: only the members the ad SDK's AdHub adapter calls.
// startAd opens a placeholder dialog, reports the received interstitial, and its closing on dismiss.
package com.sec.android.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

public class AdHubInterstitial {
	private final Activity activity;
	private AdInterstitialListener listener;

	public AdHubInterstitial(Activity activity, String inventoryId) { this.activity = activity; }
	public void setListener(AdInterstitialListener listener) { this.listener = listener; }

	public void startAd() {
		TextView placeholder = new TextView(activity);
		placeholder.setText("AdHub interstitial");
		placeholder.setBackgroundColor(Color.rgb(20, 40, 160));
		placeholder.setTextColor(Color.WHITE);
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(placeholder);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				if (listener != null) listener.onAdInterstitialClosed(AdHubInterstitial.this);
			}
		});
		dialog.show();
		if (listener != null) listener.onAdInterstitialReceived(this);
	}
}
