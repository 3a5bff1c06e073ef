// Stand-in for the InMobi ad SDK (com.inmobi), ad service SDK not served: only the members the ad SDK's InMobi adapter calls.
// A plain view that shows a placeholder on loadBanner and reports the received ad to its listener.
package com.inmobi.monetization;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import adnetwork.Placeholder;

public class IMBanner extends FrameLayout {
	private IMBannerListener listener;
	private boolean stopped;

	public IMBanner(Activity activity, String appId, int slotSize) { super(activity); }
	public void setIMBannerListener(IMBannerListener listener) { this.listener = listener; }
	public void setRefreshInterval(int seconds) {}
	public void stopLoading() { stopped = true; }

	public void loadBanner() {
		stopped = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null || stopped) return;
				Placeholder.show(IMBanner.this, "InMobi", Color.rgb(255, 152, 0));
				listener.onBannerRequestSucceeded(IMBanner.this);
			}
		});
	}
}
