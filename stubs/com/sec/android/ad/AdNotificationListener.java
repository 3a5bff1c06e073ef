// Stand-in for the Samsung AdHub ad SDK (com.sec.android.ad), ad service SDK not served: only the members the ad SDK's AdHub adapter calls.
package com.sec.android.ad;

public interface AdNotificationListener {
	void onAdReceived(AdHubView view);
	void onAdFailed(AdHubView view, Exception e);
}
