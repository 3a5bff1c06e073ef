package com.igaworks.nativead.unity;

/**
 * The game's side of IgawNativeAdUnity: the loaded ad's fields, or the failure.
 */
public interface IgawNativeAdUnityCallbackListener {
	public void AdLoadSuccess(String title, String iconImgURL, int iconHeight, int iconWidth, String summaryDescription, String detailDescription, String screenshotsImgURL, int screenShotsHeight, int screenShotsWidth, String rating, String action);

	public void AdLoadFailed(int errorCode, String errorMessage);
}
