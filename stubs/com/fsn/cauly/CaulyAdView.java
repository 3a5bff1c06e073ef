// Stand-in for the Cauly ad SDK (com.fsn.cauly), ad service SDK not served: only the members the ad SDK's Cauly adapter calls.
// A plain view that shows a placeholder on reload and reports the received ad to its listener.
package com.fsn.cauly;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import adnetwork.Placeholder;

public class CaulyAdView extends FrameLayout {
	private CaulyAdViewListener listener;

	public CaulyAdView(Context context) { super(context); }
	public void setAdInfo(CaulyAdInfo info) {}
	public void setAdViewListener(CaulyAdViewListener listener) { this.listener = listener; }
	public void destroy() { listener = null; }

	public void reload() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null) return;
				Placeholder.show(CaulyAdView.this, "Cauly", Color.rgb(0, 150, 136));
				listener.onReceiveAd(CaulyAdView.this, true);
			}
		});
	}
}
