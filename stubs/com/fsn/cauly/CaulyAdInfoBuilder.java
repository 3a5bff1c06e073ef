// Stand-in for the Cauly ad SDK (com.fsn.cauly), ad service SDK not served: only the members the ad SDK's Cauly adapter calls.
package com.fsn.cauly;

public class CaulyAdInfoBuilder {
	public CaulyAdInfoBuilder(String appCode) {}
	public CaulyAdInfoBuilder effect(String effect) { return this; }
	public CaulyAdInfoBuilder bannerHeight(String height) { return this; }
	public CaulyAdInfoBuilder reloadInterval(int seconds) { return this; }
	public CaulyAdInfo build() { return new CaulyAdInfo(); }
}
