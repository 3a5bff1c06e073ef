// Stand-in for the Cauly ad SDK (com.fsn.cauly), ad service SDK not served: only the members the ad SDK's Cauly adapter calls.
package com.fsn.cauly;

public interface CaulyAdViewListener {
	void onReceiveAd(CaulyAdView adView, boolean isChargeableAd);
	void onFailedToReceiveAd(CaulyAdView adView, int errorCode, String errorMsg);
	void onShowLandingScreen(CaulyAdView adView);
	void onCloseLandingScreen(CaulyAdView adView);
}
