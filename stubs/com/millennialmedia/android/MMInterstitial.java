// Stand-in for the Millennial Media ad SDK (com.millennialmedia.android), ad service SDK not served: only the members the ad SDK's MMedia adapter calls.
// fetch reports a completed request with an ad available; display opens a placeholder dialog and
// reports the overlay launched and, on dismiss, closed.
package com.millennialmedia.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import adnetwork.Placeholder;

public class MMInterstitial implements MMAd {
	private final Context context;
	private RequestListener listener;
	private boolean available;

	public MMInterstitial(Context context) { this.context = context; }
	public void setApid(String apid) {}
	public void setMMRequest(MMRequest request) {}
	public void setListener(RequestListener listener) { this.listener = listener; }
	public boolean isAdAvailable() { return available; }

	public void fetch() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				available = true;
				if (listener != null) listener.requestCompleted(MMInterstitial.this);
			}
		});
	}

	public void display() {
		if (!available) return;
		available = false;
		Placeholder.dialog(Placeholder.view(context, "Millennial Media interstitial", Color.rgb(156, 39, 176)), new Runnable() {
			public void run() {
				if (listener != null) listener.MMAdOverlayClosed(MMInterstitial.this);
			}
		});
		if (listener != null) listener.MMAdOverlayLaunched(this);
	}
}
