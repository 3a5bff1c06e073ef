/*
 * Runs each request on a new background thread with DefaultHttpClient, using 5000 ms connect and
 * read timeouts. The outcome is posted to the main thread through one static Handler. Ad and meta
 * requests append a query string to a fixed endpoint; impression requests fetch the given URL and
 * discard the result. A non-empty body with Result true goes to the success callback as raw text.
 * Any other non-empty body fails with its ResultCode. An empty body fails with SERVER_TIMEOUT
 * (5000) after a timeout, or EXCEPTION (200) otherwise.
 */
package com.igaworks.nativead;

import android.os.Handler;
import android.os.Looper;

import com.igaworks.displayad.common.DisplayAdLog;

import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class IgawNativeAdNetController {

	final public String TAG = "IgawNativeAdNetController";
	private DisplayAdLog daLog = new DisplayAdLog();

	/**
	 * Request type codes that sendResult switches on to decide whether the listener is called.
	 */
	public static final int GET_NATIVE_AD = 0;
	public static final int CLICK_IMPRESSION = 1;
	public static final int GET_NATIVE_AD_META = 2;

	/**
	 * Milliseconds, applied to both the connection timeout and the socket read timeout.
	 */
	public final int HTTP_TIMEOUT = 5000;
	
	private final String GET_NATIVE_AD_URL = "https://da.adbrix.igaworks.com/DA/AdsCenter/AdsCenterService.svc/GetNativeAdvertisingBEQ?qrstr=";
	private final String GET_NATIVE_AD_META_URL = "https://da.adbrix.igaworks.com/DA/AdsCenter/AdsCenterService.svc/GetNativeAdvertisingMetaBEQ?qrstr=";
	
	/**
	 * This is static and bound to the main Looper, so every listener callback from every
	 * controller instance runs on the UI thread.
	 */
	private static Handler threadHandler = new Handler(Looper.getMainLooper());

	public void getNativeAd(String qrString,
			InternalNetCallbackListener lisenter) {
		new GetHttpThread(GET_NATIVE_AD,
				new StringBuilder().append(GET_NATIVE_AD_URL).append(qrString).toString(),
				lisenter).start();
	}
	
	public void getNativeAdMeta(String qrString, InternalNetCallbackListener lisenter) {
		new GetHttpThread(GET_NATIVE_AD_META,
				new StringBuilder().append(GET_NATIVE_AD_META_URL).append(qrString).toString(),
				lisenter).start();
	}

	public void clickImpression(String impressionUrl,
			InternalNetCallbackListener lisenter) {
		// Impression results are never delivered, so the listener may be null here.
		new GetHttpThread(CLICK_IMPRESSION, impressionUrl, lisenter).start();
	}

	private class GetHttpThread extends Thread {

		private final String TAG = "GetHttpThread";

		private String httpurl = "";
		/**
		 * Stays empty when the request throws, and sendResult treats empty as no response.
		 */
		private String httpResponseString = "";
		private InternalNetCallbackListener internalCallback = null;
		private int requestType = 0;
		/**
		 * Set only by the two timeout exceptions. It is consulted only when the body is empty.
		 */
		private boolean timeout = false;

		private GetHttpThread(int requestType, String url,
				InternalNetCallbackListener lisenter) {

			this.requestType = requestType;
			this.httpurl = url;
			this.internalCallback = lisenter;
			timeout = false;
		}

		public void run() {
			super.run();
			DefaultHttpClient httpClient = null;
			try {
				HttpGet httpPost = new HttpGet(httpurl);
				daLog.logging(TAG, new StringBuilder().append("url = ")
						.append(httpurl).toString(), DisplayAdLog.I, false);
				httpClient = new DefaultHttpClient();
				HttpParams params = httpClient.getParams();
				HttpConnectionParams.setConnectionTimeout(params, HTTP_TIMEOUT);
				HttpConnectionParams.setSoTimeout(params, HTTP_TIMEOUT);
				// Sends the platform's http.agent system property as the User-Agent.
				httpClient.getParams().setParameter("http.useragent",
						System.getProperty("http.agent"));
				HttpResponse httpPostResponse = httpClient.execute(httpPost);
				HttpEntity httpPostEntity = httpPostResponse.getEntity();
				httpResponseString = EntityUtils.toString(httpPostEntity);
				httpPostEntity.consumeContent();
			} catch (SocketTimeoutException ste) {
				timeout = true;
			} catch (ConnectTimeoutException cte) {
				timeout = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (httpClient != null) {
					// The finally block shuts the client down on success and failure alike.
					// sendResult then runs afterwards, so a result is posted for every request.
					httpClient.getConnectionManager().shutdown();
				}
			}
			sendResult();
		}

		private void sendResult() {
			try {
				
				if(threadHandler==null) threadHandler = new Handler(Looper.getMainLooper());
				
				threadHandler.post(new Runnable() {
					@Override
					public void run() {
						switch (requestType) {

						case GET_NATIVE_AD:
						case GET_NATIVE_AD_META:
							try {
								daLog.logging(TAG, new StringBuilder().append(
										"httpResponseString = ").append(
										httpResponseString).toString(),
										DisplayAdLog.I, false);

								// The HTTP status is not checked, and any body is parsed. For
								// example, a non-JSON page makes convertJSONResult return false
								// and convertJSONResultCode return 200, so the caller gets
								// EXCEPTION.
								if (httpResponseString != null
										&& !(httpResponseString.length() <= 0)) {

									if (IgawNativeAdJSONConverter
											.convertJSONResult(httpResponseString)) {
										internalCallback
												.nativeAdSucceededCallback(httpResponseString);
									} else {
										int errorCode = IgawNativeAdJSONConverter
												.convertJSONResultCode(httpResponseString);

										internalCallback
												.nativeAdFailedCallback(new IgawNativeAdErrorCode(
														errorCode));
									}
								} else if (timeout) {
									internalCallback
											.nativeAdFailedCallback(new IgawNativeAdErrorCode(
													IgawNativeAdErrorCode.SERVER_TIMEOUT));
								} else {
									internalCallback
											.nativeAdFailedCallback(new IgawNativeAdErrorCode(
													IgawNativeAdErrorCode.EXCEPTION));
								}

							} catch (Exception e) {
								internalCallback
										.nativeAdFailedCallback(new IgawNativeAdErrorCode(
												IgawNativeAdErrorCode.EXCEPTION));
							}

							break;
						// Impressions are fire-and-forget, and no callback is made.
						case CLICK_IMPRESSION:
							break;
						default:
							break;
						}
					}
				});
			} catch (Exception e) {
			}
		}

	}

}
