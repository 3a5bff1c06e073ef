// Stand-in for the i-mobile ad SDK (jp.co.imobile.sdkads.android), ad service SDK not served: only the members the ad SDK's i-mobile adapter calls.
package jp.co.imobile.sdkads.android;

public class ImobileSdkAdListener {
	public void onAdReadyCompleted() {}
	public void onAdShowCompleted() {}
	public void onAdCloseCompleted() {}
	public void onFailed(FailNotificationReason reason) {}
}
