// Stand-in for the i-mobile ad SDK (jp.co.imobile.sdkads.android), ad service SDK not served: only the members the ad SDK's i-mobile adapter calls.
package jp.co.imobile.sdkads.android;

public enum FailNotificationReason { NETWORK_NOT_READY, NETWORK, UNKNOWN }
