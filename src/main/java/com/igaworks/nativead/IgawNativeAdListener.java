package com.igaworks.nativead;

/**
 * IgawNativeAd hands the outcome of loadAd to one of these, on the main thread.
 */
public interface IgawNativeAdListener {
	public void OnNativeAdRequestSucceeded(IgawNativeAd ad);

	public void OnNativeAdRequestFailed(IgawNativeAdErrorCode error);
}
