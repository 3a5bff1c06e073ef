// Stand-in for the Samsung AdHub ad SDK (com.sec.android.ad), ad service SDK not served: only the members the ad SDK's AdHub adapter calls.
package com.sec.android.ad.info;

public class AdSize {
	public static final AdSize BANNER_320x50 = new AdSize(320, 50);
	public final int width, height;
	public AdSize(int width, int height) { this.width = width; this.height = height; }
}
