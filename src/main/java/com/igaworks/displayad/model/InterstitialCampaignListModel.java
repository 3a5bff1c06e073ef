package com.igaworks.displayad.model;

import java.util.ArrayList;

/**
 * 전면 광고 정보를 캡슐화한 모델 Class
 */
public class InterstitialCampaignListModel {

	/**
	 * String fields start as "" rather than null, so getters return an empty string unless a
	 * setter passes null.
	 */
	private String adNetworkName = "";
	/**
	 * Created empty in the constructor; setImageList may replace it, including with null. The
	 * getter returns this same list, so edits by callers change the model.
	 */
	private ArrayList<ImageListModel> imageList;
	/**
	 * Left at "", IgawPopupSpot requests no impression, since it only requests URLs longer than 4
	 * characters.
	 */
	private String impressionURL = "";
	/**
	 * Defaults to false until setWebContent is called.
	 */
	private boolean isWebContent;
	private String key = "";
	private String campaignName = "";
	private String redirectURL = "";
	private String webData = "";
	private boolean isImpressed = false;
	
	/**
	 * @return the isImpressed
	 */
	public boolean isImpressed() {
		return isImpressed;
	}

	/**
	 * @param isImpressed the isImpressed to set
	 */
	public void setImpressed(boolean isImpressed) {
		this.isImpressed = isImpressed;
	}

	/**
	 * Makes imageList non-null right after construction.
	 */
	public InterstitialCampaignListModel(){
		imageList = new ArrayList<ImageListModel>();
	}
	
	/**
	 * @return the adNetworkName
	 */
	public String getAdNetworkName() {
		return adNetworkName;
	}

	/**
	 * @param adNetworkName
	 *            the adNetworkName to set
	 */
	public void setAdNetworkName(String adNetworkName) {
		this.adNetworkName = adNetworkName;
	}

	/**
	 * @return the impressionURL
	 */
	public String getImpressionURL() {
		return impressionURL;
	}

	/**
	 * @param impressionURL
	 *            the impressionURL to set
	 */
	public void setImpressionURL(String impressionURL) {
		this.impressionURL = impressionURL;
	}

	/**
	 * @return the isWebContent
	 */
	public boolean isWebContent() {
		return isWebContent;
	}

	/**
	 * @param isWebContent
	 *            the isWebContent to set
	 */
	public void setWebContent(boolean isWebContent) {
		this.isWebContent = isWebContent;
	}

	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * @param key
	 *            the key to set
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * @return the campaignName
	 */
	public String getCampaignName() {
		return campaignName;
	}

	/**
	 * @param campaignName
	 *            the campaignName to set
	 */
	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}

	/**
	 * @return the redirectURL
	 */
	public String getRedirectURL() {
		return redirectURL;
	}

	/**
	 * @param redirectURL
	 *            the redirectURL to set
	 */
	public void setRedirectURL(String redirectURL) {
		this.redirectURL = redirectURL;
	}

	/**
	 * @return the webData
	 */
	public String getWebData() {
		return webData;
	}

	/**
	 * @param webData
	 *            the webData to set
	 */
	public void setWebData(String webData) {
		this.webData = webData;
	}

	/**
	 * @return the image_list
	 */
	public ArrayList<ImageListModel> getImageList() {
		return imageList;
	}

	/**
	 * @param image_list
	 *            the image_list to set
	 */
	public void setImageList(ArrayList<ImageListModel> image_list) {
		this.imageList = image_list;
	}
}
