/*
 * Downloads one page of the offerwall campaign list by POST, stores the parsed list in the SDK
 * instance and announces the outcome with a broadcast intent. For page 1 a signature is set on the
 * shared AdPOPcornParameter before sending. It uses the stored Google ID if parameters are
 * initialized, otherwise the advertising ID from an asynchronous lookup, or an empty string if the
 * lookup yields null or a 3-second timer fires first. The POST can therefore run on the background
 * thread, the ID callback's thread or the timer thread. The task's own return value and
 * onPostExecute carry nothing.
 */
package com.igaworks.adpopcorn.cores.campaign;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.igaworks.adpopcorn.cores.AdPOPcornParameter;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.cores.jsonparser.APOfferwallCampaignJsonParser;
import com.igaworks.core.AdvertisingIdClient;
import com.igaworks.core.DeviceIDManger;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public class APGetCampaignListTask extends AsyncTask<Void, Object, String> {
	
	private APLog apLog = new APLog();
	
	private final String TAG = "APGetCampaignListTask";
	private Context context;
	private AdPOPcornParameter params;
	/**
	 * When true, a failure broadcasts ALERT for a timeout or SERVER_ERROR otherwise; when false,
	 * every failure broadcasts FAIL.
	 */
	private boolean ErrorPopup;
	/**
	 * Set by sendRequest on a connect or read timeout. It is only consulted when ErrorPopup is
	 * true and no response body was read.
	 */
	private boolean serverTimeout;

	/**
	 * Outcome broadcast actions; each call to sendResult sends exactly one of them.
	 */
	private String SUCCESS_TO_GET_CAMPAIGN = "com.IGAWorks.AdPOPcorn.SUCCESS";
	private String FAIL_TO_GET_CAMPAIGN = "com.IGAWorks.AdPOPcorn.FAIL";
	private String SHOW_ERROR_DIALOG = "com.IGAWorks.AdPOPcorn.ALERT";
	private String SERVER_RESPONSE_ERROR = "com.IGAWorks.AdPOPcorn.SERVER_ERROR";

	private int page_idx;
	private String participated_ckey;
	
	private boolean adInfoListenerTimeout = true;
	/**
	 * Number of requests already claimed by the ADID callback or the timer; claimRequest lets it
	 * move from 0 to 1 once.
	 */
	private int requestCount;

	public APGetCampaignListTask(boolean errorPopup, Context context, int page_idx, String participated_ckey) {
		this.ErrorPopup = errorPopup;
		this.context = context;
		this.params = AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context).getParameter();
		this.serverTimeout = false;
		this.page_idx = page_idx;
		this.participated_ckey = participated_ckey;
		this.requestCount = 0;
		this.adInfoListenerTimeout = true;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		try{
			// Marks a download as in progress; sendResult clears it.
			this.params.setCampaignListDownloading(true);
			
			// Only the first page sets a signature before sending; any other page index, not just
			// values above 1, sends at once with the current parameters.
			if(this.page_idx == 1){
				if( this.params.isInitComplete()){
					apLog.logging(TAG, "AdPOPcornParameter already initialized", APLog.D);
					this.params.setSignature(this.context, this.params.getGoogleId());
					this.sendRequest();
				}else{
					apLog.logging(TAG, "AdPOPcornParameter creating...", APLog.D);
					
					DeviceIDManger didManager = DeviceIDManger.getInstance(context);
					
					
					// The returned value only decides whether to start the fallback timer, while
					// signing and sending happen in the callback. If this returns non-null, no
					// timer is set and the request depends on the callback alone.
					AdvertisingIdClient.AdInfo adInfo = didManager.getAndroidADID(context, new AdvertisingIdClient.ADIDCallbackListener() {

						@Override
						public void onResult(AdvertisingIdClient.AdInfo adInfo) {
		
							apLog.logging(TAG, "onResult, adInfo : " + adInfo, APLog.D);
							
							// This callback and the 3 s timer each send at most once. Both claim
							// the single request under one lock, so whichever runs first sends and
							// the later one does nothing.
							if(claimRequest()){
								adInfoListenerTimeout = false;
								if(adInfo != null){
									params.setSignature(context, adInfo.getId());
								}else{
									params.setSignature(context, "");
								}
								
								sendRequest();
							}
						}
						
					});
					
					// A failure to create or schedule the timer is swallowed, leaving the callback
					// as the only path to a request.
					try{
						// ADID를 바로 얻지 못하면 3초 후 빈 값으로 요청한다.
						if(adInfo == null ){
							final Timer mTimer = new Timer();
							mTimer.schedule(new TimerTask() {
							
								@Override
								public void run() {
									// Cancelling inside the task lets the timer thread end after
									// this single run.
									mTimer.cancel();
									// Once claimed, requestCount is 1, so a late ADID
									// callback sends nothing.
									if(claimRequest()){
										apLog.logging(TAG, "AdInfo timeout", APLog.D);
										params.setSignature(context, "");
										sendRequest();
									}
								}
							}, 3000);
						}
					}catch(Exception e){
						
					}
				}
			}else{
				apLog.logging(TAG, "page index > 1 && already initialized", APLog.D);
				sendRequest();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Synchronized on the task so the callback and timer threads cannot both see requestCount 0;
	 * only the first caller gets true.
	 */
	private synchronized boolean claimRequest(){
		if(requestCount != 0){
			return false;
		}
		requestCount++;
		adInfoListenerTimeout = false;
		return true;
	}
	
	/**
	 * Builds a fresh client per call with 10 s connect and read timeouts and the system http.agent
	 * as user agent. It posts the parameter string as the form field "querystring" and hands the
	 * body to sendResult.
	 */
	private void sendRequest(){
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpParams localHttpParams = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(localHttpParams, 10000);
			HttpConnectionParams.setSoTimeout(localHttpParams, 10000);
			
			httpClient.getParams().setParameter("http.useragent", System.getProperty("http.agent"));

			String postURL = params.getGetCampaignJsonListUrlForPost();
			HttpPost post = new HttpPost(postURL);
					
			//Base64로 감싼 HTTP 파라메터
			String ParamString = params.getPostBase64HttpParam(context, page_idx, participated_ckey);
			
			List<NameValuePair> paramValuePair = new ArrayList<NameValuePair>();
			paramValuePair.add(new BasicNameValuePair("querystring",
					ParamString));
			
			apLog.logging("IGAW_QA", "ApGetCampaignListTask: querystring : " + ParamString, APLog.D);
			UrlEncodedFormEntity ent = new UrlEncodedFormEntity(paramValuePair, "UTF-8");
					
			
			post.setEntity(ent);
			
			
			HttpResponse responsePOST = httpClient.execute(post);
			HttpEntity httpEntity = responsePOST.getEntity();
			
			// Without an entity, sendResult is called with null and reports a failure.
			if (httpEntity != null) {
				try {
					String httpRespnseString = EntityUtils.toString(httpEntity);
					sendResult(httpRespnseString);
				} finally {
					httpEntity.consumeContent();
				}
			} else {
				sendResult(null);
			}
		} catch(ConnectTimeoutException e){
			this.serverTimeout = true;
			sendResult(null);
		} catch (SocketTimeoutException e) {
			this.serverTimeout = true;
			sendResult(null);
		} catch (Exception e) {
			// Any other failure, including one thrown while reading the body, also ends in
			// sendResult(null).
			e.printStackTrace();
			sendResult(null);
		} finally {
			safeClose(httpClient);
		}
	}
	
	private void sendResult(String httpRespnseString){
		
		// Cleared before parsing, so the flag is already false when any outcome broadcast is sent.
		this.params.setCampaignListDownloading(false);
		
		if(httpRespnseString != null){
			
			apLog.logging("IGAW_QA", "ApGetCampaignListTask: httpResponseString : " + httpRespnseString, APLog.D);
			try {
				// The parsed list is stored under this page index before SUCCESS is broadcast.
				AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context).setCampaignListArray(
						APOfferwallCampaignJsonParser.convertCampaignList(this.context, httpRespnseString), page_idx);
				Intent successIntent = new Intent();
				successIntent.setAction(SUCCESS_TO_GET_CAMPAIGN);
				context.sendBroadcast(successIntent);
			} catch (JSONException e) {
				e.printStackTrace();
				
				if (!this.ErrorPopup) {
					Intent failIntent = new Intent();
					failIntent.setAction(FAIL_TO_GET_CAMPAIGN);
					context.sendBroadcast(failIntent);				
				}else{
					Intent showAlertDialogIntent = new Intent();
					showAlertDialogIntent.setAction(SERVER_RESPONSE_ERROR);
					context.sendBroadcast(showAlertDialogIntent);
				}
			}
		}else{
			if (!this.ErrorPopup) {
				Intent failIntent = new Intent();
				failIntent.setAction(FAIL_TO_GET_CAMPAIGN);
				context.sendBroadcast(failIntent);				
			}else{
				
				if(serverTimeout){
					Intent showAlertDialogIntent = new Intent();
					showAlertDialogIntent.setAction(SHOW_ERROR_DIALOG);
					context.sendBroadcast(showAlertDialogIntent);
				}else{
					Intent showAlertDialogIntent = new Intent();
					showAlertDialogIntent.setAction(SERVER_RESPONSE_ERROR);
					context.sendBroadcast(showAlertDialogIntent);
				}
			}
		}
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}
	
	/**
	 * Shutting down the connection manager releases this per-call client's connections;
	 * sendRequest calls it in its finally block.
	 */
	public void safeClose(HttpClient client) {
		if (client != null && client.getConnectionManager() != null) {
			client.getConnectionManager().shutdown();
		}
	}
}
