// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads), ad service SDK not served:
// a request; the targeting the AdMob adapter sets is not used.
package com.google.android.gms.ads;

import android.location.Location;

public class AdRequest {
	public static final int GENDER_UNKNOWN = 0;
	public static final int GENDER_MALE = 1;
	public static final int GENDER_FEMALE = 2;

	public static class Builder {
		public Builder setGender(int gender) { return this; }
		public Builder setLocation(Location location) { return this; }
		public Builder addTestDevice(String id) { return this; }
		public AdRequest build() { return new AdRequest(); }
	}
}
