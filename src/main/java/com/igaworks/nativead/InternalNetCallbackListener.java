/*
 * Receives a request's raw JSON response on success, or its error code.
 */
package com.igaworks.nativead;

public interface InternalNetCallbackListener {
	public void nativeAdSucceededCallback(String jsonData);

	public void nativeAdFailedCallback(IgawNativeAdErrorCode error);

}
