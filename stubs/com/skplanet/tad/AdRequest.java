// Stand-in for the T ad SDK (com.skplanet.tad), ad service SDK not served: only the members the ad SDK's TAD adapter calls.
package com.skplanet.tad;

public class AdRequest {
	public enum ErrorCode {}
}
