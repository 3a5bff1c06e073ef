package com.igaworks.adpopcorn.cores.listview.model;

/**
 * One campaign of the participation history. Status "1" means participated with the reward not
 * sent yet; any other value means the reward was sent.
 */
public class APCampaignHistoryListModel {
	private String campaginTitle;
	private String participationTime;
	private String rewardItem;
	private String campaginStatus;

	public APCampaignHistoryListModel(String campaginTitle, String participationTime, String rewardItem, String campaginStatus) {
		this.campaginTitle = campaginTitle;
		this.participationTime = participationTime;
		this.rewardItem = rewardItem;
		this.campaginStatus = campaginStatus;
	}

	public String getCampaginTitle() { return campaginTitle; }
	public String getParticipationTime() { return participationTime; }
	public String getRewardItem() { return rewardItem; }
	public String getCampaginStatus() { return campaginStatus; }
}
