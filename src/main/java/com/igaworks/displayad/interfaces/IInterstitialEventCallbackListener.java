/*
 * Callbacks of a spot's interstitial: one on a received ad, one with a DAErrorCode on failure, one
 * on close.
 */
package com.igaworks.displayad.interfaces;

import com.igaworks.displayad.common.DAErrorCode;

/**
 * Interstitial ad events of a spot.
 */
public interface IInterstitialEventCallbackListener {

	public void OnInterstitialReceiveSuccess();

	public void OnInterstitialReceiveFailed(DAErrorCode errorCode);

	public void OnInterstitialClosed();
}
