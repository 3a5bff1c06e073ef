// Stand-in for the T ad SDK (com.skplanet.tad), ad service SDK not served: only the members the ad SDK's TAD adapter calls.
// A plain view that shows a placeholder on loadAd and reports the loaded ad to its listener.
package com.skplanet.tad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import adnetwork.Placeholder;

public class AdView extends FrameLayout {
	public enum AnimationType { NONE }

	private AdListener listener;
	private boolean stopped;

	public AdView(Activity activity) { super(activity); }
	public void setListener(AdListener listener) { this.listener = listener; }
	public void setClientId(String clientId) {}
	public void setSlotNo(int slot) {}
	public void setTestMode(boolean testMode) {}
	public void setAnimationType(AnimationType type) {}
	public void setRefreshInterval(int seconds) {}
	public void setUseBackFill(boolean backFill) {}
	public void stopAd() { stopped = true; }
	public void destroyAd() { stopped = true; listener = null; }

	public void loadAd(AdRequest request) {
		stopped = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null || stopped) return;
				Placeholder.show(AdView.this, "T ad", Color.rgb(244, 67, 54));
				listener.onAdLoaded();
			}
		});
	}
}
