// Stand-in for the Naver AdPost ad SDK (com.nbpcorp.mobilead.sdk), ad service SDK not served: only the members the ad SDK's AdPost adapter calls.
package com.nbpcorp.mobilead.sdk;

public interface MobileAdListener {
	void onReceive(int resultCode);
}
