// Stand-in for the Millennial Media ad SDK (com.millennialmedia.android), ad service SDK not served: only the members the ad SDK's MMedia adapter calls.
// A plain view that shows a placeholder on getAd and reports the completed request to its listener.
package com.millennialmedia.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import adnetwork.Placeholder;

public class MMAdView extends LinearLayout implements MMAd {
	private RequestListener listener;
	private int width, height;

	public MMAdView(Context context) { super(context); }
	public void setApid(String apid) {}
	public void setMMRequest(MMRequest request) {}
	public void setListener(RequestListener listener) { this.listener = listener; }
	public void setWidth(int width) { this.width = width; }
	public void setHeight(int height) { this.height = height; }

	public void getAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null) return;
				Placeholder.show(MMAdView.this, "Millennial Media " + width + "x" + height, Color.rgb(156, 39, 176));
				listener.requestCompleted(MMAdView.this);
			}
		});
	}
}
