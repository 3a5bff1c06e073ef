// Stand-in for the nend ad SDK (net.nend.android), ad service SDK not served: only the members the ad SDK's Nend adapter calls.
// A plain view that shows a placeholder on loadAd and reports the received ad to its listener.
package net.nend.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class NendAdView extends TextView {
	public static class NendError {
		private final String message;
		NendError(String message) { this.message = message; }
		public String getMessage() { return message; }
	}

	private NendAdListener listener;
	private boolean paused;
	private NendError error;

	public NendAdView(Context context, int spotId, String apiKey) { super(context); }
	public void setListener(NendAdListener listener) { this.listener = listener; }
	public void pause() { paused = true; }
	public NendError getNendError() { return error; }

	public void loadAd() {
		paused = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null || paused) return;
				setText("nend");
				setBackgroundColor(Color.rgb(139, 195, 74));
				listener.onReceiveAd(NendAdView.this);
			}
		});
	}
}
