/*
 * Plain bean holding one video campaign's details. Setters store values as given, with no checks.
 * A field that is never set stays null, false or 0.
 */
package com.igaworks.adpopcorn.cores.listview.model;

/**
 * A video campaign's details, which the video screen gets as its extras.
 */
public class APVideAdInfoModel {
	private boolean result;
	private int resultCode;
	private String resultMsg;
	private String bannerImageURL;
	private String iconImageURL;
	private String campaignName;
	private String description;
	private String videoSource;
	/**
	 * The play type and view type are plain ints with no range check. Any int is accepted, and an
	 * unset one reads as 0.
	 */
	private int videoPlayType;
	private String trackingURL;
	/**
	 * The rating is held as a double, while the download count is held as a string. The count
	 * keeps whatever text it was set with; the rating must already be numeric when set.
	 */
	private double averageRating;
	private String numberOfDownloads;
	private int viewType;
	private String clickAction;

	/**
	 * Boolean getter uses the is-prefix, unlike the other fields' get-prefixed accessors.
	 */
	public boolean isResult() { return result; }
	public void setResult(boolean result) { this.result = result; }
	public void setResultCode(int resultCode) { this.resultCode = resultCode; }
	public void setResultMsg(String resultMsg) { this.resultMsg = resultMsg; }
	public String getBannerImageURL() { return bannerImageURL; }
	public void setBannerImageURL(String bannerImageURL) { this.bannerImageURL = bannerImageURL; }
	public String getIconImageURL() { return iconImageURL; }
	public void setIconImageURL(String iconImageURL) { this.iconImageURL = iconImageURL; }
	public String getCampaignName() { return campaignName; }
	public void setCampaignName(String campaignName) { this.campaignName = campaignName; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getVideoSource() { return videoSource; }
	public void setVideoSource(String videoSource) { this.videoSource = videoSource; }
	public int getVideoPlayType() { return videoPlayType; }
	public void setVideoPlayType(int videoPlayType) { this.videoPlayType = videoPlayType; }
	public String getTrackingURL() { return trackingURL; }
	public void setTrackingURL(String trackingURL) { this.trackingURL = trackingURL; }
	public double getAverageRating() { return averageRating; }
	public void setAverageRating(double averageRating) { this.averageRating = averageRating; }
	public String getNumberOfDownloads() { return numberOfDownloads; }
	public void setNumberOfDownloads(String numberOfDownloads) { this.numberOfDownloads = numberOfDownloads; }
	public int getViewType() { return viewType; }
	public void setViewType(int viewType) { this.viewType = viewType; }
	public String getClickAction() { return clickAction; }
	public void setClickAction(String clickAction) { this.clickAction = clickAction; }
}
