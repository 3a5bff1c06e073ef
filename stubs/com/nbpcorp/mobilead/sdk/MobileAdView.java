// Stand-in for the Naver AdPost ad SDK (com.nbpcorp.mobilead.sdk), ad service SDK not served: only the members the ad SDK's AdPost adapter calls.
// A plain view that shows a placeholder on start and reports result 0 (received) to its listener.
package com.nbpcorp.mobilead.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class MobileAdView extends TextView {
	private MobileAdListener listener;
	private boolean running, available;

	public MobileAdView(Context context) { super(context); }
	public void setChannelID(String channelId) {}
	public void setTest(boolean test) {}
	public void setListener(MobileAdListener listener) { this.listener = listener; }
	public boolean isAdAvailable() { return available; }
	public void stop() { running = false; }
	public void destroy() { running = false; listener = null; }

	public void start() {
		running = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null || !running) return;
				available = true;
				setText("AdPost");
				setBackgroundColor(Color.rgb(3, 199, 90));
				listener.onReceive(0);
			}
		});
	}
}
