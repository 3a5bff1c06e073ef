// Stand-in for the Millennial Media ad SDK (com.millennialmedia.android), ad service SDK not served: only the members the ad SDK's MMedia adapter calls.
// fetch reports a completed request with an ad available; display opens a placeholder dialog and
// reports the overlay launched and, on dismiss, closed.
package com.millennialmedia.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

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
		TextView placeholder = new TextView(context);
		placeholder.setText("Millennial Media interstitial");
		placeholder.setBackgroundColor(Color.rgb(156, 39, 176));
		Dialog dialog = new Dialog(context);
		dialog.setContentView(placeholder);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				if (listener != null) listener.MMAdOverlayClosed(MMInterstitial.this);
			}
		});
		dialog.show();
		if (listener != null) listener.MMAdOverlayLaunched(this);
	}
}
