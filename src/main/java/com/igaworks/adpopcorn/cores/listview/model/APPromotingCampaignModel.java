package com.igaworks.adpopcorn.cores.listview.model;

/**
 * The in-house promotion: the reply's result, and the promotion the detail dialog shows (a link to
 * share, or a coupon code to copy).
 */
public class APPromotingCampaignModel {
	private boolean result;
	private int resultCode;
	private String title = "";
	private String desc = "";
	private String iconImgUrl = "";
	private String linkUrl = "";
	private String couponCode = "";

	public boolean isResult() { return result; }
	public void setResult(boolean result) { this.result = result; }
	public int getResultCode() { return resultCode; }
	public void setResultCode(int resultCode) { this.resultCode = resultCode; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getDesc() { return desc; }
	public void setDesc(String desc) { this.desc = desc; }
	public String getIconImgUrl() { return iconImgUrl; }
	public void setIconImgUrl(String iconImgUrl) { this.iconImgUrl = iconImgUrl; }
	public String getLinkUrl() { return linkUrl; }
	public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }
	public String getCouponCode() { return couponCode; }
	public void setCouponCode(String couponCode) { this.couponCode = couponCode; }
}
