package com.igaworks.displayad.interfaces;

import com.igaworks.displayad.common.DAErrorCode;

/**
 * Popup ad events of a spot.
 */
public interface IPopupEventCallbackListener {

	public void OnPopupAdReceiveSuccess();

	public void OnPopupAdReceiveFailed(DAErrorCode errorCode);

	public void OnPopupAdClosed();
}
