// Stand-in for the Samsung AdHub ad SDK (com.sec.android.ad), ad service SDK not served: only the members the ad SDK's AdHub adapter calls.
package com.sec.android.ad;

public interface AdInterstitialListener {
	void onAdInterstitialReceived(AdHubInterstitial ad);
	void onAdInterstitialFailed(AdHubInterstitial ad, Exception e);
	void onAdInterstitialClosed(AdHubInterstitial ad);
}
