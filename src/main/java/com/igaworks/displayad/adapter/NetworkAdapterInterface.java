/*
 * Contract that the factory returns adapters under: banner start, pause, stop and view creation,
 * interstitial show and stop, teardown, and network name.
 */
package com.igaworks.displayad.adapter;

import android.content.Context;
import android.view.View;

public interface NetworkAdapterInterface {

	public void startBannerAd(Context context);
	public void pauseBannerAd();
	public void stopBannerAd();
	public void destroy();
	public View makeBannerView(Context context);
	public void showInterstitial(Context context);
	public void stopInterstitial();
	public String getNetworkName();
}
