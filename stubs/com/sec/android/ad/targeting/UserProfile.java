// Stand-in for the Samsung AdHub ad SDK (com.sec.android.ad), ad service SDK not served: only the members the ad SDK's AdHub adapter calls.
package com.sec.android.ad.targeting;

public class UserProfile {
	public void setAge(int age) {}
	public void setGender(String gender) {}
}
