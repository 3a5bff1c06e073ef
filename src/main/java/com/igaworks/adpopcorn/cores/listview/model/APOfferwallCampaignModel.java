/*
 * Plain bean for one campaign. Every field has a getter and a setter that store and return the
 * value unchanged, with no checks. A field that is never set keeps its Java default: null, false
 * or 0.
 */
package com.igaworks.adpopcorn.cores.listview.model;

import com.igaworks.adpopcorn.cores.common.APRewardItemInfo;

import java.util.ArrayList;

/**
 * One campaign, as the offer-wall list and the open banner give it.
 */
public class APOfferwallCampaignModel {
	private String auth;
	private String desc;
	private String dialogConstructor;
	private String iconImgUrl;
	/**
	 * The setter keeps the list reference it is given, not a copy. Changes the caller makes to
	 * that list afterwards show through getRewardItem.
	 */
	private ArrayList<APRewardItemInfo> rewardItem;
	private String campaignRewardInfo;
	private String campaignKey;
	private String packageName;
	private String title;
	/**
	 * The boolean fields have get-prefixed getters, getUseWebBridgeUrl and getIsSpecialOffer, so
	 * code or tools looking for is-prefixed accessors will not find them.
	 */
	private boolean useWebBridgeUrl;
	private String webBridgeUrl;
	/**
	 * An int, so a campaign whose type code was never set reads as 0 rather than as missing.
	 */
	private int campaignTypeCode;
	private boolean isSpecialOffer;
	private String specialOfferImgURL;

	public String getAuth() { return auth; }
	public void setAuth(String auth) { this.auth = auth; }
	public String getDesc() { return desc; }
	public void setDesc(String desc) { this.desc = desc; }
	public String getDialogConstructor() { return dialogConstructor; }
	public void setDialogConstructor(String dialogConstructor) { this.dialogConstructor = dialogConstructor; }
	public String getIconImgUrl() { return iconImgUrl; }
	public void setIconImgUrl(String iconImgUrl) { this.iconImgUrl = iconImgUrl; }
	/**
	 * Returns the stored list itself, so a caller that edits the result also edits this model.
	 */
	public ArrayList<APRewardItemInfo> getRewardItem() { return rewardItem; }
	public void setRewardItem(ArrayList<APRewardItemInfo> rewardItem) { this.rewardItem = rewardItem; }
	public String getCampaignRewardInfo() { return campaignRewardInfo; }
	public void setCampaignRewardInfo(String campaignRewardInfo) { this.campaignRewardInfo = campaignRewardInfo; }
	public String getCampaignKey() { return campaignKey; }
	public void setCampaignKey(String campaignKey) { this.campaignKey = campaignKey; }
	public String getPackageName() { return packageName; }
	public void setPackageName(String packageName) { this.packageName = packageName; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public boolean getUseWebBridgeUrl() { return useWebBridgeUrl; }
	public void setUseWebBridgeUrl(boolean useWebBridgeUrl) { this.useWebBridgeUrl = useWebBridgeUrl; }
	public String getWebBridgeUrl() { return webBridgeUrl; }
	public void setWebBridgeUrl(String webBridgeUrl) { this.webBridgeUrl = webBridgeUrl; }
	public int getCampaignTypeCode() { return campaignTypeCode; }
	public void setCampaignTypeCode(int campaignTypeCode) { this.campaignTypeCode = campaignTypeCode; }
	public boolean getIsSpecialOffer() { return isSpecialOffer; }
	public void setIsSpecialOffer(boolean isSpecialOffer) { this.isSpecialOffer = isSpecialOffer; }
	public String getSpecialOfferImgURL() { return specialOfferImgURL; }
	public void setSpecialOfferImgURL(String specialOfferImgURL) { this.specialOfferImgURL = specialOfferImgURL; }
}
