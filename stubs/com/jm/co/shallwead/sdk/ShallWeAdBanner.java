// Stand-in for the ShallWeAd ad SDK (com.jm.co.shallwead.sdk), ad service SDK not served: only the members the ad SDK's ShallWeAd adapter calls.
// A plain view that loads by itself once attached to a window: it shows a placeholder and
// reports the result to its listener.
package com.jm.co.shallwead.sdk;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import adnetwork.Placeholder;

public class ShallWeAdBanner extends FrameLayout {
	private ShallWeAdBannerListener listener;

	public ShallWeAdBanner(Context context) { super(context); }
	public void setBannerListener(ShallWeAdBannerListener listener) { this.listener = listener; }
	public void destroy() { listener = null; }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(new Runnable() {
			public void run() {
				if (listener == null) return;
				Placeholder.show(ShallWeAdBanner.this, "ShallWeAd", Color.rgb(0, 188, 212));
				listener.onShowBannerResult(true);
			}
		});
	}
}
