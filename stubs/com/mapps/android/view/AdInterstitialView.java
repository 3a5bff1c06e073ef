// Stand-in for the Mezzo Media (mapps) ad SDK (com.mapps.android.view), ad service SDK not served: only the members the ad SDK's Mezzo adapter calls.
// ShowInterstitialView opens a placeholder dialog and reports the received interstitial.
package com.mapps.android.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import adnetwork.Placeholder;

public class AdInterstitialView {
	private final Context context;
	private ManAdListner adListener;
	private ManInterstitalListener listener;
	private String appId;

	public AdInterstitialView(Context context) { this.context = context; }
	public void setManAdListner(ManAdListner listener) { this.adListener = listener; }
	public void setInterstitalListener(ManInterstitalListener listener) { this.listener = listener; }
	public void initalize(String appId) { this.appId = appId; }

	public void ShowInterstitialView() {
		if (appId == null) {
			if (adListener != null) adListener.onFailedToReceive(null, -1);
			return;
		}
		TextView placeholder = Placeholder.view(context, "Mezzo Media interstitial", Color.rgb(121, 85, 72));
		Placeholder.dialog(placeholder, null);
		if (listener != null) listener.onInterstitalToReceive(placeholder, 0);
	}
}
