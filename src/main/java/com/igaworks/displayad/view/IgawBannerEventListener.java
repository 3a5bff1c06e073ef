package com.igaworks.displayad.view;

import com.igaworks.displayad.common.DAErrorCode;

/**
 * Banner callbacks from IgawAdBannerView; a failure carries a DAErrorCode.
 */
public interface IgawBannerEventListener {

	/**
	 * Called when a banner ad was received and shown.
	 */
	public void OnBannerAdReceiveSuccess();

	/**
	 * Called when a banner ad could not be received.
	 * 
	 * @param error
	 */
	public void OnBannerAdReceiveFailed(DAErrorCode error);
}
