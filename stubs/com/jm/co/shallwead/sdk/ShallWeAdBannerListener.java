// Stand-in for the ShallWeAd ad SDK (com.jm.co.shallwead.sdk), ad service SDK not served: only the members the ad SDK's ShallWeAd adapter calls.
package com.jm.co.shallwead.sdk;

public interface ShallWeAdBannerListener {
	void onShowBannerResult(boolean result);
}
