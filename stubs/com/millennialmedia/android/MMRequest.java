// Stand-in for the Millennial Media ad SDK (com.millennialmedia.android), ad service SDK not served: only the members the ad SDK's MMedia adapter calls.
package com.millennialmedia.android;

public class MMRequest {
	public void setAge(String age) {}
	public void setGender(String gender) {}
}
