package com.igaworks.displayad.model;

/**
 * One image of a campaign ("ImageList" element): its URL and size in pixels.
 */
public class ImageListModel {

	private String imageURL = "";
	private int imageWidth;
	private int imageHeight;

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}
}
