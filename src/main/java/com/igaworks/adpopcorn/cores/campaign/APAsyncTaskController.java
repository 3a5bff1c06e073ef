/*
 * Starts one background task per request code and hands each task's outcome back through a
 * listener registered under that code. sendRequest records the listener and then picks a task.
 * Most codes fetch param1+param2 with a GET on the shared client. GET_SOCIAL_CAMPAIGN posts param2
 * as a form field, and the two package codes ask the PackageManager whether an app is installed.
 * Every task packs its result into an APCampaignResultModel and, in onPostExecute, passes it to
 * httpRequestCallback. That method calls the listener stored for the code or, when none is stored,
 * every stored listener.
 */
package com.igaworks.adpopcorn.cores.campaign;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.igaworks.adpopcorn.cores.common.APConfiguration;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.interfaces.IAPNetEventListener;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class APAsyncTaskController {
	private APLog apLog = new APLog();
	
	public static final int PARTICIPATE_INFO = 0;
	public static final int PARTICIPATE_CAMPAIGN = 1;
	public static final int CHECK_PACKAGE_NAME = 2;
	public static final int REWARD_SCHEME_EVENT = 3;
	public static final int GET_SNS_INFO = 4;
	public static final int CHECK_FB_FAVORITE = 5;
	public static final int REWARD_FB_EVENT = 6;
	public static final int CHECK_TSTORE_PACKAGE = 7;
	public static final int CHECK_TSTORE_PURCHASE = 8;
	public static final int GET_COUPON_INFO = 9;
	public static final int GET_REWARD_ITEM = 10;
	public static final int GET_CAMPAIGN_HISTORY = 11;
	public static final int GET_SOCIAL_CAMPAIGN = 12;
	public static final int GET_SOCIAL_CAMPAIGN_DETAIL = 13;
	public static final int GET_SOCIAL_MY_RANKING = 14;
	public static final int GET_VIDEO_AD_INFO = 15;
	
	
	/**
	 * Listeners keyed by request code in insertion order, so the oldest entry is the one dropped
	 * when the map is full. The map is created on first registration and holds at most one
	 * listener per code.
	 */
	private LinkedHashMap<Integer, IAPNetEventListener> iAPNetEventListeners;
	private Context context;
	/**
	 * One client built in the constructor and reused by every GetHttpRequestTask, with connect and
	 * read timeouts both taken from APConfiguration.Http.TimeOut. postSocialCampaignTask builds
	 * its own client instead.
	 */
	private HttpClient httpClient;
	/**
	 * Per-request state shared by all GET tasks. It is only touched inside the block synchronized
	 * on httpClient, which runs GETs one at a time so one task cannot overwrite another's request
	 * or response.
	 */
	private HttpEntity httpEntity;
	private HttpParams params;
	private HttpResponse httpResponse;
	private HttpGet httpGet;
	
	public APAsyncTaskController(Context context){
		this.context = context;
		httpClient = new DefaultHttpClient();
	    params = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(params, APConfiguration.Http.TimeOut);
        HttpConnectionParams.setSoTimeout(params, APConfiguration.Http.TimeOut);
	}
	
	/**
	 * Set CallBack Listener , 최대 16개 까지 리스너를 등록할 수 있습니다.
	 * @param requestCode
	 * @param iapNetListener
	 */
	private void setCallbackListener(int requestCode, IAPNetEventListener iapNetListener){
		if(iAPNetEventListeners == null){
			iAPNetEventListeners = new LinkedHashMap<Integer, IAPNetEventListener>();
		}
		
		// 다음 요청을 위해 이전 요청중에 1개를 제거한다.
		if(iAPNetEventListeners.size() > 15){
			int firstKey = iAPNetEventListeners.keySet().iterator().next();
			iAPNetEventListeners.remove(firstKey);
		}
		
		// Putting the same listener again would change nothing. A different listener for the same
		// code replaces the earlier one, so two in-flight requests of one code both report to the
		// newer listener.
		if(iAPNetEventListeners.get(requestCode) == null || iAPNetEventListeners.get(requestCode) != iapNetListener){
			iAPNetEventListeners.put(requestCode, iapNetListener);
		}
	}
	
	/**
	 * Send Request
	 * @param requestCode
	 * 요청 종류 (PARTICIPATE_INFO ~ GET_VIDEO_AD_INFO)
	 * 
	 * @param param1
	 * - CHECK_PACKAGE_NAME : package name
	 * - CHECK_TSTORE_PACKAGE : 사용하지 않음
	 * - 그 외 : server url
	 * 
	 * @param param2
	 * - CHECK_PACKAGE_NAME : "PRE" 이면 사전 패키지 확인
	 * - GET_SOCIAL_CAMPAIGN : querystring
	 * - 그 외 GET 요청 : url 뒤에 붙는 파라메터
	 * 
	 * @param iapNetListener
	 * Callback Listener
	 */
	public void sendRequest(int requestCode, String param1, String param2, IAPNetEventListener iapNetListener){
		setCallbackListener(requestCode, iapNetListener);
		// An unrecognized code registers its listener but starts no task.
		switch (requestCode) {
		case PARTICIPATE_INFO:
			
			// For the GET codes the URL is param1 followed directly by param2 with no separator
			// added, so the caller's strings must already contain any '?' or '&'.
			new GetHttpRequestTask(PARTICIPATE_INFO, param1+param2).execute();
			break;
			
		case PARTICIPATE_CAMPAIGN:
			new GetHttpRequestTask(PARTICIPATE_CAMPAIGN, param1+param2).execute();
			break;
			
		case CHECK_PACKAGE_NAME:
			// param2 must be non-null for this code because the task constructor calls equals on
			// it.
			new CheckPackageNameTask(context, CHECK_PACKAGE_NAME, param1, param2).execute();
			break;	
			
		case REWARD_SCHEME_EVENT :
			new GetHttpRequestTask(REWARD_SCHEME_EVENT, param1+param2).execute();
			break;	
			
		case GET_SNS_INFO :
			new GetHttpRequestTask(GET_SNS_INFO, param1+param2).execute();
			break;	
			
		case CHECK_FB_FAVORITE :
			new GetHttpRequestTask(CHECK_FB_FAVORITE, param1+param2).execute();
			break;
			
		case REWARD_FB_EVENT :
			new GetHttpRequestTask(REWARD_FB_EVENT, param1+param2).execute();
			break;
			
		case CHECK_TSTORE_PACKAGE :
			// param1 and param2 are ignored here; the task checks one fixed package.
			new CheckTstorePackageTask(context, CHECK_TSTORE_PACKAGE).execute();
			break;
			
		case CHECK_TSTORE_PURCHASE :
			new GetHttpRequestTask(CHECK_TSTORE_PURCHASE, param1+param2).execute();
			break;
			
		case GET_COUPON_INFO :
			new GetHttpRequestTask(GET_COUPON_INFO, param1+param2).execute();
			break;
			
		case GET_REWARD_ITEM :
			new GetHttpRequestTask(GET_REWARD_ITEM, param1+param2).execute();
			break;
			
		case GET_CAMPAIGN_HISTORY :
			new GetHttpRequestTask(GET_CAMPAIGN_HISTORY, param1+param2).execute();
			break;
		case GET_SOCIAL_CAMPAIGN :
			// Unlike the GET codes, param2 is sent in the POST body instead of being appended to
			// the URL.
			new postSocialCampaignTask(GET_SOCIAL_CAMPAIGN, param1, param2).execute();
			break;
		case GET_SOCIAL_CAMPAIGN_DETAIL :
			new GetHttpRequestTask(GET_SOCIAL_CAMPAIGN_DETAIL, param1 + param2).execute();
			break ;
		case GET_SOCIAL_MY_RANKING :
			new GetHttpRequestTask(GET_SOCIAL_MY_RANKING, param1 + param2).execute();
			break ;
		case GET_VIDEO_AD_INFO : 
			new GetHttpRequestTask(GET_VIDEO_AD_INFO, param1 + param2).execute();
			break ;	
		}
	}
	
	/**
	 * Request End!! Call Back
	 * @param requestCode
	 * @param campaignResultModel
	 */
	private void httpRequestCallback(int requestCode, APCampaignResultModel campaignResultModel){
		// A result arriving before any listener was ever registered is dropped.
		if(iAPNetEventListeners != null){
			IAPNetEventListener iAPLocalEventListener = null;
			iAPLocalEventListener = iAPNetEventListeners.get(requestCode);
			// With no listener stored for this code, because an earlier response already consumed
			// it or it was evicted, the result goes to every stored listener. Each one receives
			// this requestCode and stays in the map.
			if(iAPLocalEventListener == null){
				Iterator<Integer> iteratorKey = iAPNetEventListeners.keySet().iterator();
				
				while(iteratorKey.hasNext()){
					iAPLocalEventListener = iAPNetEventListeners.get(iteratorKey.next());
					iAPLocalEventListener.onNetResponseListener(requestCode, campaignResultModel);
				}
			}else{
				// A stored listener is called once and then removed, so a second response for the
				// same code falls into the all-listeners branch.
				iAPLocalEventListener.onNetResponseListener(requestCode, campaignResultModel);
				iAPNetEventListeners.remove(requestCode);
			}
		}
	}
	
	
	//Common Http Request
	private class GetHttpRequestTask extends AsyncTask<String, Object, Void>{
		private final String TAG = "GetHttpRequestTask";
		
		private String httpurl = "";
		private int requestType;
		private String httpResponseString = "";
		private boolean serverTimeout;
		
		private GetHttpRequestTask(int requestType, String httpurl){
			this.requestType = requestType;
			this.httpurl = httpurl;
			this.serverTimeout = false;
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				apLog.logging(TAG, "requestType = " + requestType, APLog.D);
				apLog.logging(TAG, "url = " + httpurl, APLog.D);
				
				synchronized (httpClient) {
					httpGet = new HttpGet(httpurl);
					httpResponse = httpClient.execute(httpGet);
					httpEntity = httpResponse.getEntity();
					
					try {
						httpResponseString = EntityUtils.toString(httpEntity);
					} finally {
						// consumeContent runs even if reading the body throws, freeing the
						// connection for the next GET on the shared client.
						httpEntity.consumeContent();
					}
				}
				
			} catch(SocketTimeoutException e){
				serverTimeout = true;
			} catch (ConnectTimeoutException e) {
				serverTimeout = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			APCampaignResultModel rm = new APCampaignResultModel();
			rm.setTimeout(serverTimeout);
			rm.setResponseString(httpResponseString);
			httpRequestCallback(requestType, rm);
		}
	}
		
	
	/**
	 * Reports whether the app with the given package name is installed, and passes on whether the
	 * caller asked for the pre-check (param2 equal to "PRE").
	 */
	public class CheckPackageNameTask extends AsyncTask<String, Object, Void>{
		private String packageName = "";
		private Context context;
		private int requestType;
		private boolean isInstalled;
		private boolean isPrePackageCheck;
		
		public CheckPackageNameTask(Context context, int requestType,String packageName, String prePackageCheck){
			this.context = context;
			this.requestType = requestType;
			this.packageName = packageName;
			this.isInstalled = false;
			
			if (prePackageCheck.equals("PRE")) {
				this.isPrePackageCheck = true;
			} else {
				this.isPrePackageCheck = false;
			}
		}
		@Override
		protected Void doInBackground(String... params) {
			// A null name or the literal "default_schema" skips the lookup and reports not
			// installed.
			if(this.packageName != null && !this.packageName.equals("default_schema")){
				try {
					PackageManager pm = context.getPackageManager();
					// getApplicationInfo throws when the package is absent; that exception, like
					// any other, is taken to mean not installed.
					pm.getApplicationInfo(packageName, 0);
					this.isInstalled = true;
					
				} catch (Exception e) {
					this.isInstalled = false;				
				}	
			}
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result){
			APCampaignResultModel rm = new APCampaignResultModel();
			rm.setInstalled(isInstalled);
			rm.setPrePackageCheck(isPrePackageCheck);
			
			
			httpRequestCallback(requestType, rm);
		}
	}
	
	/**
	 * Same installed check as CheckPackageNameTask, but for one fixed package name and without the
	 * pre-check flag.
	 */
	public class CheckTstorePackageTask extends AsyncTask<String, Object, Void>{
		private String TAG = "CheckTstorePackageTask";
		private String TSTORE_PKG_NAME = "com.skt.skaf.A000Z00040";
		
		private Context context;
		private int requestType;
		private boolean isInstalled;
		
		public CheckTstorePackageTask(Context context, int requestType){
			this.context = context;
			this.requestType = requestType;
			isInstalled = false;
			
		}
		
		@Override
		protected Void doInBackground(String... params) {
			try {
				PackageManager pm = context.getPackageManager();
				pm.getApplicationInfo(TSTORE_PKG_NAME, 0);
				this.isInstalled = true;
			} catch (Exception e) {
				this.isInstalled = false;				
			}	
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result){
			APCampaignResultModel rm = new APCampaignResultModel();
			rm.setInstalled(isInstalled);
			
			httpRequestCallback(requestType, rm);
		}
	}
	


	/**
	 * Posts the caller's query string as the single form field "querystring", UTF-8 encoded, using
	 * its own client with 10 s connect and read timeouts. Results are reported the same way as in
	 * GetHttpRequestTask.
	 */
	public class postSocialCampaignTask extends AsyncTask<String, Object, Void>{
		private final String TAG = "getSocialCampaignTask";
		private String parameter = "";
		private String httpurl = "";
		private int requestType;
		private String httpResponseString = "";
		private boolean serverTimeout;

		public postSocialCampaignTask(int requestType, String httpurl,
				String params) {
			this.requestType = requestType;
			this.httpurl = httpurl;
			this.serverTimeout = false;
			this.parameter = params;
		}

		@Override
		protected Void doInBackground(String... params) {
			HttpClient httpClient = new DefaultHttpClient();
			try {
				apLog.logging(TAG, "url = " + httpurl,
						APLog.D);
				apLog.logging(TAG, "querystring = " + parameter,
						APLog.D);
				HttpParams localHttpParams = httpClient.getParams();
				HttpConnectionParams.setConnectionTimeout(localHttpParams,
						10000);
				HttpConnectionParams.setSoTimeout(localHttpParams, 10000);

				HttpPost post = new HttpPost(httpurl);

				List<NameValuePair> paramValuePair = new ArrayList<NameValuePair>();
								
				paramValuePair.add(new BasicNameValuePair("querystring",
						parameter));

				UrlEncodedFormEntity ent = new UrlEncodedFormEntity(
						paramValuePair, "UTF-8");

				post.setEntity(ent);

				HttpResponse responsePOST = httpClient.execute(post);

				HttpEntity httpEntity = responsePOST.getEntity();

				// A response with no entity leaves the body as an empty string.
				if (httpEntity != null) {
					try {
						httpResponseString = EntityUtils.toString(httpEntity);
					} finally {
						httpEntity.consumeContent();
					}
				}

			} catch (SocketTimeoutException e) {
				serverTimeout = true;
				e.printStackTrace();
			} catch (ConnectTimeoutException e) {
				serverTimeout = true;
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Shutting down this per-request client's connection manager frees its connections
				// on success and on failure alike.
				httpClient.getConnectionManager().shutdown();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			APCampaignResultModel rm = new APCampaignResultModel();
			rm.setTimeout(serverTimeout);
			rm.setResponseString(httpResponseString);
			httpRequestCallback(requestType, rm);
		}
	}
	
}
