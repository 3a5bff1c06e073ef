// Stand-in for the nend ad SDK (net.nend.android), ad service SDK not served: only the members the ad SDK's Nend adapter calls.
package net.nend.android;

public interface NendAdListener {
	void onReceiveAd(NendAdView adView);
	void onFailedToReceiveAd(NendAdView adView);
	void onClick(NendAdView adView);
	void onDismissScreen(NendAdView adView);
}
