// Stand-in for the Samsung AdHub ad SDK (com.sec.android.ad), ad service SDK not served: only the members the ad SDK's AdHub adapter calls.
package com.sec.android.ad.info;

public class AdSize {
	public static final AdSize BANNER_320x50 = new AdSize();
}
