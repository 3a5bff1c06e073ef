package com.igaworks.displayad.interfaces;

/**
 * Result of one DisplayAdNetController request, delivered on the main looper.
 */
public interface INetCallbackListener {

	/**
	 * @param requestType the request type (DisplayAdNetController's constants)
	 * @param response the response body, "" on any error
	 * @param spotKey the spot key given to sendRequest
	 * @param timeout true only when the request timed out
	 */
	public void onNetResponseListener(int requestType, String response, String spotKey, boolean timeout);
}
