package com.igaworks.interfaces;

/**
 * One reward item that the reward server holds for the user, as handed to
 * IgawRewardItemEventListener.onGetRewardInfo.
 */
public interface IgawRewardItem {

	public String getCampaignKey();

	public String getCampaignTitle();

	public int getRewardQuantity();

	/** The client verification value of the reward request. */
	public String getCV();

	/** The reward key, which didGiveRewardItem hands back. */
	public String getRTID();
}
