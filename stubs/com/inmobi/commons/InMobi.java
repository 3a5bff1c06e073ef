// Stand-in for the InMobi ad SDK (com.inmobi), ad service SDK not served: only the members the ad SDK's InMobi adapter calls.
package com.inmobi.commons;

import android.content.Context;
import android.location.Location;

public class InMobi {
	public static void initialize(Context context, String id) {}
	public static void setAge(int value) {}
	public static void setGender(GenderType value) {}
	public static void setCurrentLocation(Location location) {}
}
