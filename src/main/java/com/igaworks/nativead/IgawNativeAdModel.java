/*
 * Mutable holder for one native ad creative, filled by IgawJSONConverter.getNativeAdModel. Strings
 * start as empty and sizes as zero, so a field missing from the JSON reads as empty or zero rather
 * than null.
 */
package com.igaworks.nativead;

public class IgawNativeAdModel {

	private String title = "";
	private String iconImgURL = "";
	/**
	 * The icon and screenshot sizes are stored exactly as the JSON supplies them. The setters do
	 * no validation, so zero or negative values are kept.
	 */
	private int iconHeight = 0;
	private int iconWidth = 0;
	/**
	 * The snake-case fields are exposed through camel-case accessors, for example
	 * getSummaryDescription.
	 */
	private String summary_description = "";
	private String detail_description = "";
	private String screenshotsImgURL = "";
	private int screenShotsHeight = 0;
	private int screenShotsWidth = 0;
	private String rating = "";
	private String action = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIconImgURL() {
		return iconImgURL;
	}

	public void setIconImgURL(String iconImgURL) {
		this.iconImgURL = iconImgURL;
	}

	public String getSummaryDescription() {
		return summary_description;
	}

	public void setSummaryDescription(String summary_description) {
		this.summary_description = summary_description;
	}

	public String getDetailDescription() {
		return detail_description;
	}

	public void setDetailDescription(String detail_description) {
		this.detail_description = detail_description;
	}

	public String getScreenshotsImgURL() {
		return screenshotsImgURL;
	}

	public void setScreenshotsImgURL(String screenshotsImgURL) {
		this.screenshotsImgURL = screenshotsImgURL;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public int getIconHeight() {
		return iconHeight;
	}

	public void setIconHeight(int iconHeight) {
		this.iconHeight = iconHeight;
	}

	/**
	 * The size accessors spell it "ScreenShots", while the URL accessors spell it "Screenshots".
	 * Callers must match each spelling exactly.
	 */
	public int getScreenShotsHeight() {
		return screenShotsHeight;
	}

	public void setScreenShotsHeight(int screenShotsHeight) {
		this.screenShotsHeight = screenShotsHeight;
	}

	public int getIconWidth() {
		return iconWidth;
	}

	public void setIconWidth(int iconWidth) {
		this.iconWidth = iconWidth;
	}

	public int getScreenShotsWidth() {
		return screenShotsWidth;
	}

	public void setScreenShotsWidth(int screenShotsWidth) {
		this.screenShotsWidth = screenShotsWidth;
	}
	
}
