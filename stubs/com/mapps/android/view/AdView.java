// Stand-in for the Mezzo Media (mapps) ad SDK (com.mapps.android.view), ad service SDK not served: only the members the ad SDK's Mezzo adapter calls.
// A plain view that shows a placeholder when its service starts and reports the received
// (chargeable) banner to its listener.
package com.mapps.android.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import adnetwork.Placeholder;

public class AdView extends FrameLayout {
	private ManAdListner listener;
	private boolean running;

	public AdView(Context context, String appId, int width, int height) { super(context); }
	public void setManAdListner(ManAdListner listener) { this.listener = listener; }
	public void setUserAage(String age) {}
	public void setUserGender(String gender) {}
	public void StopService() { running = false; }

	public void StartService() {
		running = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null || !running) return;
				Placeholder.show(AdView.this, "Mezzo Media", Color.rgb(121, 85, 72));
				listener.onChargeableBannerType(AdView.this, true);
			}
		});
	}
}
