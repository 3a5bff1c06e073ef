// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads), ad service SDK not served:
// a request holding the targeting the AdMob adapter sets.
package com.google.android.gms.ads;

import android.location.Location;

public class AdRequest {
	public static final int GENDER_UNKNOWN = 0;
	public static final int GENDER_MALE = 1;
	public static final int GENDER_FEMALE = 2;

	int gender;
	Location location;
	String testDevice;

	public static class Builder {
		private final AdRequest request = new AdRequest();
		public Builder setGender(int gender) { request.gender = gender; return this; }
		public Builder setLocation(Location location) { request.location = location; return this; }
		public Builder addTestDevice(String id) { request.testDevice = id; return this; }
		public AdRequest build() { return request; }
	}
}
