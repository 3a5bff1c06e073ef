// Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads), ad service SDK not served:
// a plain view that shows a placeholder when loadAd succeeds and reports it to its listener;
// an empty ad unit id fails the load.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import adnetwork.Placeholder;

public class AdView extends FrameLayout {
	private AdListener listener;
	private String adUnitId;
	private AdSize adSize;
	private boolean paused;

	public AdView(Context context) { super(context); }
	public void setAdListener(AdListener listener) { this.listener = listener; }
	public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
	public void setAdSize(AdSize adSize) { this.adSize = adSize; }
	public void pause() { paused = true; }
	public void destroy() { listener = null; removeAllViews(); }

	public void loadAd(AdRequest request) {
		paused = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null || paused) return;
				if (adUnitId == null || adUnitId.length() == 0) {
					listener.onAdFailedToLoad(1);
					return;
				}
				TextView placeholder = Placeholder.view(getContext(), "AdMob " + adSize.width + "x" + adSize.height, Color.rgb(66, 133, 244));
				placeholder.setGravity(Gravity.CENTER);
				placeholder.setTextColor(Color.WHITE);
				removeAllViews();
				addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				listener.onAdLoaded();
			}
		});
	}
}
