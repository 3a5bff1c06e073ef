// Stand-in for the InMobi ad SDK (com.inmobi), ad service SDK not served: only the members the ad SDK's InMobi adapter calls.
package com.inmobi.monetization;

import java.util.Map;

public interface IMInterstitialListener {
	void onInterstitialLoaded(IMInterstitial ad);
	void onInterstitialFailed(IMInterstitial ad, IMErrorCode errorCode);
	void onInterstitialInteraction(IMInterstitial ad, Map<String, String> params);
	void onShowInterstitialScreen(IMInterstitial ad);
	void onDismissInterstitialScreen(IMInterstitial ad);
	void onLeaveApplication(IMInterstitial ad);
}
