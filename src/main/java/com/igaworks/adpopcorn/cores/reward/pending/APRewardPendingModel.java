/*
 * Holds one pending reward and exposes it through the IgawRewardItem getters. All fields are set
 * once in the constructor and have no setters.
 */
package com.igaworks.adpopcorn.cores.reward.pending;

import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.interfaces.IgawRewardItem;

/**
 * One reward the server holds for this user, waiting for the app to give it.
 */
public class APRewardPendingModel implements IgawRewardItem {
	private String campaignKey;
	private String campaignName;
	private String rtid;
	private String clientVerify;
	private int quantity;

	/**
	 * Keeps only the campaign key and name, the rtid, the client-verify value and the quantity.
	 */
	public APRewardPendingModel(AdPOPcornSDK sdk, String campaignKey, String campaignName, String itemKey,
			String itemName, String rtid, String clientVerify, int quantity) {
		this.campaignKey = campaignKey;
		this.campaignName = campaignName;
		this.rtid = rtid;
		this.clientVerify = clientVerify;
		this.quantity = quantity;
	}

	public String getCampaignKey() { return campaignKey; }
	/**
	 * Returns the campaign name passed to the constructor.
	 */
	public String getCampaignTitle() { return campaignName; }
	public int getRewardQuantity() { return quantity; }
	public String getCV() { return clientVerify; }
	public String getRTID() { return rtid; }
}
