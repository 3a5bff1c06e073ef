package com.igaworks.displayad.adapter;

import com.google.android.gms.ads.AdListener;

/**
 * The AdMob listener the adapter's views report to; each event passes through to AdListener.
 */
public class AdMobAdListener extends AdListener {

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
	}

	@Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();
	}
}
