// Stand-in for the Millennial Media ad SDK (com.millennialmedia.android), ad service SDK not served: only the members the ad SDK's MMedia adapter calls.
package com.millennialmedia.android;

public interface RequestListener {
	void MMAdOverlayLaunched(MMAd ad);
	void MMAdOverlayClosed(MMAd ad);
	void MMAdRequestIsCaching(MMAd ad);
	void onSingleTap(MMAd ad);
	void requestCompleted(MMAd ad);
	void requestFailed(MMAd ad, MMException exception);
}
