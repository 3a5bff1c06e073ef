/*
 * Sends ad-server HTTP requests on background threads. Results of GET requests come back on the
 * main thread to listeners keyed by request type. sendRequest first stores the caller's listener
 * in a shared, insertion-ordered map through setCallbackListener. It then starts a GetHttpThread
 * for ad fetches and click impressions, or a PostHttpThread for ending-failure tracking; a type no
 * switch case matches starts nothing. A GetHttpThread builds its query, runs the GET, then posts
 * sendResult to the main-thread handler, which removes the listener for its type and calls it
 * once. The POST thread reads its response but hands it to no listener.
 */
package com.igaworks.displayad.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.displayad.common.DisplayAdLog;
import com.igaworks.displayad.core.IgawDisplayAdParameter;
import com.igaworks.displayad.core.IgawDisplayAdSpotController;
import com.igaworks.displayad.interfaces.INetCallbackListener;
import com.igaworks.util.IgawBase64;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class DisplayAdNetController {

	/**
	 * One logger per controller, shared by both thread classes through the outer instance.
	 */
	private DisplayAdLog daLog = new DisplayAdLog();
	/**
	 * Passed to the SDK parameter builders in GetHttpThread.run; it is held for the life of the
	 * controller.
	 */
	private Context context;	
	/**
	 * Created lazily on the first registration. It is written by setCallbackListener on the
	 * caller's thread and read or cleared by sendResult on the main thread.
	 */
	private LinkedHashMap<Integer, INetCallbackListener> iNetcallbackListeners;
	
	/**
	 * Banner Ad Type
	 */
	public static final int GET_BANNER = 1;
	
	/**
	 * Interstitial Ad Type
	 */
	public static final int GET_INTERSTITIAL = 2;
	
	/**
	 * Popup Ad Type
	 */
	public static final int GET_POPUP_AD = 3;
	
	/**
	 * Ending Portrait Ad Type
	 */
	public static final int GET_PORTRAIT_ENDING_AD = 4;
	
	/**
	 * Ending Landscape Ad Type
	 */
	public static final int GET_LANDSCAPE_ENDING_AD = 5;
	
	/**
	 * Click Impression reporting Ad Type
	 */
	public static final int CLICK_IMPRESSION = 6;
	
	/**
	 * Client Banner Tracking Ad Type
	 */
	public static final int CLIENT_BANNER_TRACKING = 7;
	
	/**
	 * Client Interstitial Tracking Ad Type
	 */
	public static final int CLIENT_INTERSTITIAL_TRACKING = 8;
	
	/**
	 * Ending Failed Tracking Ad Type
	 */
	public static final int ENDING_FAILED_TRACKING = 9;
	
	/**
	 * Load Interstitial Ad Type
	 */
	public static final int LOAD_IGAW_INTERSTITIAL_AD = 11;
	
	/**
	 * Static, so every controller shares one handler bound to the main looper; response callbacks
	 * therefore always run on the UI thread.
	 */
	private static Handler threadHandler = new Handler(Looper.getMainLooper());
	
	public DisplayAdNetController(Context context){	
		this.context = context;		
	}	
	
	/**
	 * Registers the listener that sendResult will pick for requestType; at most one listener is
	 * kept per type.
	 */
	public void setCallbackListener(int requestType, INetCallbackListener cListener){		
		if(iNetcallbackListeners == null){
			iNetcallbackListeners = new LinkedHashMap<Integer, INetCallbackListener>();
		}
		
		// keep the map small by dropping the oldest entry
		if(iNetcallbackListeners.size() > 15){
			// A LinkedHashMap iterates in insertion order, so the first key is the oldest
			// registration. Trimming happens only when the size is above 15, which keeps the map
			// at no more than 16 entries after the put below.
			int removeKey = iNetcallbackListeners.keySet().iterator().next();
			iNetcallbackListeners.remove(removeKey);
		}
		
		// If the same instance is already stored the put is skipped; a different listener replaces
		// the old one. Replacing an existing key keeps that key's original position in the
		// insertion order.
		if(iNetcallbackListeners.get(requestType) == null || iNetcallbackListeners.get(requestType) != cListener){
			iNetcallbackListeners.put(requestType, cListener);
		}
	}
	
	/**
	 * Call Request
	 * @param requestType
	 * @param params
	 * @param cListener
	 */
	public void sendRequest(int requestType, String params, INetCallbackListener cListener){		
		
		// The listener is stored even for the two types handled here, although sendResult never
		// delivers responses for CLICK_IMPRESSION or ENDING_FAILED_TRACKING.
		setCallbackListener(requestType, cListener);
		
		switch(requestType){			
			case(CLICK_IMPRESSION):
				// Here params is the whole URL. run() builds no query for this type, so the URL is
				// requested exactly as given.
				GetHttpThread clickRequestSuccess = new GetHttpThread(CLICK_IMPRESSION, params, "", "");				
				clickRequestSuccess.start();
				break;			
			case(ENDING_FAILED_TRACKING):
				// For this type params is not added to the URL; PostHttpThread sends it as the
				// form field qrstr.
				String url = "http://da.adservice.example/DA/Tracking/TrackingService.svc/ReportEndingScreenFailBEQ"; 
				
				PostHttpThread endingFailedRequest = new PostHttpThread(ENDING_FAILED_TRACKING, url, params);		
				endingFailedRequest.start();				
				break;
		}
	}		
	
	/**
	 * Call Request
	 * @param requestType
	 * @param mediationName
	 * @param spotKey
	 * @param cListener
	 */
	public void sendRequest(int requestType, String mediationName, String spotKey, INetCallbackListener cListener){			
		
		// Each base URL below ends with "?qrstr=", and GetHttpThread appends the encoded
		// parameters to it.
		setCallbackListener(requestType, cListener);
		
		switch(requestType){
			case(GET_BANNER):			
				String getBannerURL = "http://da.adservice.example/DA/AdsCenter/AdsCenterService.svc/GetBannerCampaignBEQ?qrstr=";				
				
				GetHttpThread adviewRequest = new GetHttpThread(GET_BANNER, getBannerURL, mediationName, spotKey);		
				adviewRequest.start();				
				break;
			case(GET_INTERSTITIAL):
				String getInterstitialURL = "http://da.adservice.example/DA/AdsCenter/AdsCenterService.svc/GetInterstitialCampaignBEQ?qrstr=";
				
				GetHttpThread interstitialRequest = new GetHttpThread(GET_INTERSTITIAL, getInterstitialURL, mediationName, spotKey);		
				interstitialRequest.start();				
				break;
			case(GET_POPUP_AD):			
				String getPartialInterstitialURL = "http://da.adservice.example/DA/AdsCenter/AdsCenterService.svc/GetPartialInterstitialCampaignBEQ?qrstr=";
				GetHttpThread partialRequest = new GetHttpThread(GET_POPUP_AD, getPartialInterstitialURL, mediationName, spotKey);		
				partialRequest.start();				
				break;
			// Portrait and landscape ending ads use the same endpoint. run() tells them apart only
			// by the boolean it passes to getHttpEndingParams.
			case(GET_PORTRAIT_ENDING_AD):
				String getPortraitEndingAdURL = "http://da.adservice.example/DA/AdsCenter/AdsCenterService.svc/GetEndingScreenCampaignBEQ?qrstr=";
				
				GetHttpThread portraitEndingPl = new GetHttpThread(GET_PORTRAIT_ENDING_AD, getPortraitEndingAdURL, mediationName, spotKey);		
				portraitEndingPl.start();			
				break;
				
			case(GET_LANDSCAPE_ENDING_AD):	
				String getLandscapeEndingAdURL = "http://da.adservice.example/DA/AdsCenter/AdsCenterService.svc/GetEndingScreenCampaignBEQ?qrstr=";
				
				GetHttpThread landscapeEndingPl = new GetHttpThread(GET_LANDSCAPE_ENDING_AD, getLandscapeEndingAdURL, mediationName, spotKey);		
				landscapeEndingPl.start();				
				break;	
				
			// Same endpoint and query building as GET_INTERSTITIAL, but the listener is keyed
			// under LOAD_IGAW_INTERSTITIAL_AD, so responses of the two types reach different
			// listeners.
			case(LOAD_IGAW_INTERSTITIAL_AD):
				String loadInterstitialURL = "http://da.adservice.example/DA/AdsCenter/AdsCenterService.svc/GetInterstitialCampaignBEQ?qrstr=";
				
				GetHttpThread iGAWCountryInterstitial = new GetHttpThread(LOAD_IGAW_INTERSTITIAL_AD, loadInterstitialURL, mediationName, spotKey);		
				iGAWCountryInterstitial.start();				
				break;	
		}
	}
	
	/**
	 * One thread per GET request. Its fields carry the request in and the outcome out to
	 * sendResult, which reads them on the main thread after run() ends.
	 */
	private class GetHttpThread extends Thread {		

		private final String TAG = "GetHttpThread";			

		private int requestType;	
		private String httpurl = "";				
		private String mediationName = "";		
		private String spotKey = "";		
		/**
		 * Stays empty when the request throws or the response has no entity.
		 */
		private String httpResponseString = "";	
		/**
		 * Set only by socket or connect timeouts; any other failure leaves it false and the
		 * response empty.
		 */
		private boolean timeout;
		
		private GetHttpThread(int requestType, String url, String mediationName, String spotKey) {		
			this.requestType = requestType;	
			this.httpurl = url;					
			this.mediationName = mediationName;			
			this.spotKey =spotKey;
			this.timeout = false;
		}	

		@Override
		public void run() {
			super.run();			
			
			try {	
				
				IgawDisplayAdParameter parameter = IgawDisplayAdSpotController.getSDKInstance(context, false).getParameter();	
				
				String qrstr = ""; 
				
				// Popup requests pass an empty mediation name; banner and interstitial types pass
				// the caller's mediationName.
				if(requestType == DisplayAdNetController.GET_POPUP_AD){
						
					String httpParams = parameter.getHttpParams(context, "", spotKey, true);			
					qrstr = IgawBase64.encodeString(httpParams);	
					
				}else if(requestType == DisplayAdNetController.GET_BANNER || requestType == DisplayAdNetController.GET_INTERSTITIAL || requestType == DisplayAdNetController.LOAD_IGAW_INTERSTITIAL_AD){
					
					String httpParams = parameter.getHttpParams(context, mediationName, spotKey, true);			
					qrstr = IgawBase64.encodeString(httpParams);	
					
				}else if(requestType == DisplayAdNetController.GET_PORTRAIT_ENDING_AD ){
					
					String httpParams = parameter.getHttpEndingParams(context, "", spotKey, true);			
					qrstr = IgawBase64.encodeString(httpParams);	
				
				}else if(requestType == DisplayAdNetController.GET_LANDSCAPE_ENDING_AD ){
					
					String httpParams = parameter.getHttpEndingParams(context, "", spotKey, false);			
					qrstr = IgawBase64.encodeString(httpParams);	
				
				}				
				// For types none of the branches above handle (CLICK_IMPRESSION), qrstr stays ""
				// and the URL is used unchanged.
				httpurl = httpurl + qrstr;				
				
				daLog.logging(TAG, "url = " + httpurl, DisplayAdLog.I, false);
				
				HttpGet httpGet = new HttpGet(httpurl);				
				DefaultHttpClient httpClient = new DefaultHttpClient();		
				HttpParams httpparams = httpClient.getParams();
				
				// The same limit covers both setting up the connection and waiting for data on the
				// socket.
				HttpConnectionParams.setConnectionTimeout(httpparams, DisplayAdNetConfiguration.HTTP_TIMEOUT);
		    	HttpConnectionParams.setSoTimeout(httpparams, DisplayAdNetConfiguration.HTTP_TIMEOUT);
		    	
		    	// Sends the platform's default http.agent value as the User-Agent.
		    	httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, System.getProperty("http.agent"));
				try{
				HttpResponse response = httpClient.execute(httpGet);			
				
				HttpEntity httpEntity = null;
				
				httpEntity = response.getEntity();
				
				if (httpEntity != null) {					
					try{
						httpResponseString = EntityUtils.toString(httpEntity);
					}finally{
						// Consuming the entity releases its stream even if reading it as a string
						// throws.
						httpEntity.consumeContent();
					}
				}else{
					httpResponseString = "";
				}					
				}finally{
					// Runs whether execute succeeds or throws, so the client's connections are
					// released before any exception reaches the catch blocks below.
					httpClient.getConnectionManager().shutdown();
				}
					
			}catch (SocketTimeoutException e) {
				this.timeout = true;
				
			}catch (ConnectTimeoutException cte) {
				this.timeout = true;
				
			}catch (Exception e) {
				e.printStackTrace();
			}		
			
			// Reached after success, timeout or any other exception, so a registered listener
			// hears about every outcome.
			sendResult();
		}

		/**
		 * Hands the result to the main thread; the posted runnable reads the fields this thread
		 * has just set.
		 */
		private void sendResult(){
			try{				
				// The handler is created statically; it is rebuilt here only if it is null.
				if(threadHandler == null){
					threadHandler = new Handler(Looper.getMainLooper());
				}
				
				threadHandler.post(new Runnable() {
					
					@Override
					public void run() {				
						try{
							// Reporting types never notify a listener, even though sendRequest
							// registered one for them.
							if(requestType != CLICK_IMPRESSION && requestType != ENDING_FAILED_TRACKING && iNetcallbackListeners != null){
								
								INetCallbackListener cListener = null;
								
								cListener = iNetcallbackListeners.get(requestType);
								
								// No listener is registered for this type, for example because an
								// earlier response of the same type already removed it. In that
								// case every remaining listener receives this response, and none
								// of them is removed.
								if(cListener==null){
									
									// no listener for this type: notify every registered listener
									Iterator<Integer> keys = new ArrayList<Integer>(iNetcallbackListeners.keySet()).iterator();
								    
                                    // The loop walks a copy of the key set, so a listener that
                                    // changes the map during its callback cannot break the
                                    // iteration. Each callback has its own catch, so one failing
                                    // listener does not stop the rest.
                                    while(keys.hasNext()){
                                    	Integer key = keys.next();
                                     
                                    	INetCallbackListener netCallbackListener = iNetcallbackListeners.get(key);
                                        try{
                                        	if(netCallbackListener != null){
                                        		netCallbackListener.onNetResponseListener(requestType, httpResponseString, spotKey, timeout);
                                        	}
                                        }catch(Exception e){
                                        	e.printStackTrace();
                                        }
                                    }
									
									return;
								}				
								
								daLog.logging(TAG, "timeout = " + timeout + ", httpResponseString = " + httpResponseString, DisplayAdLog.I, false);

								// Removed before the call, so each registration is used once. For
								// example, two GET_BANNER requests after one registration: the
								// first response goes to the listener, and the second finds none
								// and is broadcast to all others.
								iNetcallbackListeners.remove(requestType);
								
								cListener.onNetResponseListener(requestType, httpResponseString, spotKey, timeout);
							}
						}catch(Exception e){
							e.printStackTrace();
							
						}
					}
				});			
				
			}catch(Exception e){
				
			}					
		}
	}
	
	/**
	 * Fire-and-forget POST used for ending-failure tracking; its response is read and kept only in
	 * this thread's field.
	 */
	private class PostHttpThread extends Thread {		
		
		private final String TAG = "PostHttpThread";			

		private int requestType;	
		private String httpurl = "";			
		private String httpResponseString = "";	
		
		private String params = "";
		
		private PostHttpThread(int requestType, String url, String params) {		
			this.requestType = requestType;		
			this.httpurl = url;
			this.params = params;
		}	
	
		@Override
		public void run() {
			super.run();						
			
			// Created outside the try so the finally block can shut it down on every path.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {				
				
				daLog.logging(TAG, "url = " + httpurl, DisplayAdLog.I, false);
				
				HttpParams httpparams = httpClient.getParams();
				
				HttpConnectionParams.setConnectionTimeout(httpparams, DisplayAdNetConfiguration.HTTP_TIMEOUT);
		    	HttpConnectionParams.setSoTimeout(httpparams, DisplayAdNetConfiguration.HTTP_TIMEOUT);
		    	
				HttpPost post = new HttpPost(httpurl);				
				
		        List<NameValuePair> paramValuePair = new ArrayList<NameValuePair>();
		        // The caller's params travel as a single UTF-8 form-encoded field named qrstr.
		        paramValuePair.add(new BasicNameValuePair("qrstr",params));
		        UrlEncodedFormEntity ent = new UrlEncodedFormEntity(paramValuePair,HTTP.UTF_8);
		                
		        httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, System.getProperty("http.agent"));
				post.setEntity(ent);
                HttpResponse responsePOST = httpClient.execute(post);
                HttpEntity httpEntity = responsePOST.getEntity();
                if(httpEntity != null){
                	try{
                		httpResponseString =  EntityUtils.toString(httpEntity);
                	}finally{
                		httpEntity.consumeContent();
                	}
                }
				
			}catch (SocketTimeoutException e) {
				
			}catch (ConnectTimeoutException cte) {
				
			}catch (Exception e) {
				e.printStackTrace();
			}finally{
				// Closes the client's connections whether the POST succeeded, timed out or failed;
				// timeouts are otherwise ignored without logging.
				httpClient.getConnectionManager().shutdown();
			}
		}
	}	
}
