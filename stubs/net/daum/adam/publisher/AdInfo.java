// Stand-in for the Daum Adam ad SDK (net.daum.adam.publisher), ad service SDK not served: only the members the ad SDK's Adam adapter calls.
package net.daum.adam.publisher;

public class AdInfo {
	public void setBirth(String birth) {}
	public void setGender(String gender) {}
}
