// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads), ad service SDK not served:
// only the members the ad SDK's AdMob adapter calls.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {}
	public void onAdFailedToLoad(int errorCode) {}
	public void onAdOpened() {}
	public void onAdClosed() {}
	public void onAdLeftApplication() {}
}
