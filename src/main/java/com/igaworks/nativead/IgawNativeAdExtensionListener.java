package com.igaworks.nativead;

/**
 * IgawNativeAdExtension.loadNativeAdMetaList hands its outcome to one of these, on the main thread.
 */
public interface IgawNativeAdExtensionListener {
	public void OnNativeAdMetaRequestSucceeded(String nativeAdMetaStr);

	public void OnNativeAdMetaRequestFailed(IgawNativeAdErrorCode error);
}
