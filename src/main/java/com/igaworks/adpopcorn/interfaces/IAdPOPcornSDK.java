/*
 * Declares the SDK's public surface: a resume hook, three listener setters, user filters, an
 * identifier getter and a switch that turns client reward handling on or off.
 */
package com.igaworks.adpopcorn.interfaces;

import com.igaworks.interfaces.IgawRewardItemEventListener;

public interface IAdPOPcornSDK {
	
	public void onResume();
	
	public void setEventListener(IAdPOPcornEventListener adpopcornEventListener);
	
	public void setExtensionEventListener(IAdPOPcornExtensionEventListener adpopcornExtensionEventListener);
	
	public void setRewardItemCallbackListener(IgawRewardItemEventListener rewardEventListener);
	
	public void setUserFilter(String key, String value);
	
	public String getAdpopcornIdentifier();
	
	public void activeClientReward(boolean usingClientRewardFunction);

}
