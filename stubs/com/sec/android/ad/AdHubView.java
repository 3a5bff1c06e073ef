// Stand-in for the Samsung AdHub ad SDK (com.sec.android.ad), ad service SDK not served: only the members the ad SDK's AdHub adapter calls.
// A plain view that shows a placeholder on startAd and reports the received ad to its listener.
package com.sec.android.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import adnetwork.Placeholder;

import com.sec.android.ad.info.AdSize;
import com.sec.android.ad.targeting.UserProfile;

public class AdHubView extends FrameLayout {
	private AdNotificationListener listener;
	private boolean running;

	public AdHubView(Context context) { super(context); }
	public void init(Context context, String inventoryId, AdSize size) {}
	public void setListener(AdNotificationListener listener) { this.listener = listener; }
	public void setRefreshRate(int millis) {}
	public void setUserProfile(UserProfile profile) {}
	public void setLocation(double latitude, double longitude) {}
	public void setGeoCoder() {}
	public void stopAd() { running = false; }

	public void startAd() {
		running = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null || !running) return;
				Placeholder.show(AdHubView.this, "AdHub", Color.rgb(20, 40, 160)).setTextColor(Color.WHITE);
				listener.onAdReceived(AdHubView.this);
			}
		});
	}
}
