package com.igaworks.nativead;

/**
 * IgawNativeAd calls exactly one of these per loadAd, on the main thread.
 */
public interface IgawNativeAdListener {
	public void OnNativeAdRequestSucceeded(IgawNativeAd ad);

	public void OnNativeAdRequestFailed(IgawNativeAdErrorCode error);
}
