package com.igaworks.displayad.interfaces;

import com.igaworks.displayad.common.DAErrorCode;

/**
 * Banner ad events of a spot.
 */
public interface IBannerEventCallbackListener {

	public void OnBannerAdReceiveSuccess();

	public void OnBannerAdReceiveFailed(DAErrorCode errorCode);
}
