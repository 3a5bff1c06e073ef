// Stand-in for the Mezzo Media (mapps) ad SDK (com.mapps.android.view), ad service SDK not served: only the members the ad SDK's Mezzo adapter calls.
package com.mapps.android.view;

import android.view.View;

public interface ManInterstitalListener {
	void onInterstitalToReceive(View view, int code);
}
