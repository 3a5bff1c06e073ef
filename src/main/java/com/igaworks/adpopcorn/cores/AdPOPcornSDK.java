package com.igaworks.adpopcorn.cores;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Window;

import com.igaworks.adpopcorn.activity.ApBridgeActivity;
import com.igaworks.adpopcorn.activity.popup.APDialogCreator;
import com.igaworks.adpopcorn.cores.common.APConfigHelper;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.adpopcorn.cores.jsonparser.APGetRewardCompleteJsonParserModel;
import com.igaworks.adpopcorn.cores.jsonparser.APGetRewardPendingJsonParserModel;
import com.igaworks.adpopcorn.cores.reward.complete.APRewardCompleteParameter;
import com.igaworks.adpopcorn.cores.reward.pending.APRewardPendingParameter;
import com.igaworks.adpopcorn.cores.reward.pending.APRewardPendingResult;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornExtensionEventListener;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornParameter;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornSDK;
import com.igaworks.core.AdvertisingIdClient;
import com.igaworks.core.DeviceIDManger;
import com.igaworks.impl.CommonFrameworkImpl;
import com.igaworks.interfaces.IgawRewardItem;
import com.igaworks.interfaces.IgawRewardItemEventListener;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public class AdPOPcornSDK implements IAdPOPcornSDK {
	/** Adpopcorn SDK Identifier for logging (do not edit)*/
	public static final String TAG = "IGAW_ADPOPCORN";
	public static final String OPENBANNER_TAG = "IGAW_OPENBANNER_V2";
	public static final String CLIENT_REWARD_TAG = "IGAW_ADPOPCORN_CLIENT_REWARD";
	
	/** for production is false */
	public static boolean IS_DEV = false;
	
	protected String TRACKING_CATEGORY = "";
	
	/** application context (necessary opening webview) */
	protected Context context;
	
	//this instance
	protected AdPOPcornSDK sdk;
	
	/** SDK parameter (media_key, usn)*/
	protected AdPOPcornParameter parameter;

	// Tracking 용 Activity String
	protected String activity = "";
	
	// Redirection Url 호출시, Parameter가 필요한 광고에 대해서만 호출
	protected String redirecturlParameter = null;
	
	// This listener is called when Adpopcorn offerwall removed
	protected static IAdPOPcornEventListener apEventListener = null;
	
	// This listener is called when Adpopcorn banner req removed
	protected static IAdPOPcornExtensionEventListener apExtensionEventListener = null;

	protected IgawRewardItemEventListener rewardItemEventListener = null;

	protected APLog apLog = new APLog();
	
	protected APRewardPendingParameter rewardPendingParameter = new APRewardPendingParameter();
	protected APRewardCompleteParameter rewardCompleteParameter = new APRewardCompleteParameter();
	
	protected APRewardPendingResult rewardPendingResult = new APRewardPendingResult();
	
	protected boolean isClientReward = false;
	protected static String rtid;

	protected HttpThread thread;
	
	public static APDialogCreator.CouponBoxDialog mCouponDialog;
	
	//handler job code
	static final int GET_ERROR_DES = 1;
	static final int GET_REWARD_PENDING_DES = 2;
	static final int GET_REWARD_COMPLETE_DES = 3;
	
	// Create Handler for Http request
	Handler threadHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case GET_REWARD_PENDING_DES:
				callbackGetPendingRewardItems((String)msg.obj, context);
				break;
				
			case GET_REWARD_COMPLETE_DES:
				callbackOnRewardCompleted((String)msg.obj, context);
				break;
				
			case GET_ERROR_DES:
				requestErrorHandler((Exception)msg.obj, msg.arg1);
				break;
			}
		}
	};
	
	/**
	 * Constructor Method - Set SDK Parameter
	 * 
	 * @param  context  application context (necessary opening webview)
	 * @param  parameter it includes mediakey, usn, rewardkey, secretkey
	 */
	public AdPOPcornSDK(Context context, IAdPOPcornParameter parameter) {

		this.context = context;
		this.parameter = (AdPOPcornParameter) parameter;

		/** united android java sdk. standardize puid. snippet MUST be added in the constructor */
		this.parameter.setPUID( APConfigHelper.getAESPuid(context) );
		this.parameter.setNetworkInfo( APConfigHelper.getCustomNetworkInfo(context) );
		this.parameter.setAndroidID( APConfigHelper.getAndroidId(context) );
		this.parameter.setNonCustomNetwork(APConfigHelper.getNonCustomNetworkInfo(context));
		
		if ( this.parameter.getUsn() == null || this.parameter.getUsn().equals("") ) {
			this.parameter.setUsn( this.parameter.getPUID() );
		}
		
		// Set parameter for RewardRequest & RewardComplete
		rewardPendingParameter.setParameter(this.parameter.getMc(), this.parameter.getUsn(), this.parameter.getSecretKey(), this.context);
		rewardCompleteParameter.setParameter(this.parameter.getMc(), this.parameter.getSecretKey(), this.context);
		
		Log.d("IGAW_QA","adpopcorn sdk version : "
				+ APUpdateLog.SDK_VERSION + " thirdparty");
		Log.d("IGAW_QA","adpopcorn sdk usn : " + this.parameter.getUsn());
		Log.d("IGAW_QA","adpopcorn sdk media key : " + this.parameter.getMc());
		
		this.sdk = this;
		
	}

	/**
	 * Show custom Set Ad Page (call on Start View Button)
	 * 
	 * @param adpopcornURL adpopcorn advertisement url
	 * @param logoUrl speech bubble popup icon url
	 * @param tid tracking id
	 * @param isFromOpenEventView open from ad one list
	 */
	public void showADPage(String adpopcornURL, String logoUrl, String tid, boolean isFromOpenEventView){
		apLog.logging(TAG, "SHOW AD PAGE ", APLog.D);
		
		// Is disable list button
		boolean isInlineMode = parameter.getIsDisableListButton();
			
		try {
			// Get status bar height
			int statusBarHeight = 0;
			if (context instanceof Activity) {
			Activity activity = (Activity)context;
			
			Rect rectangle = new Rect();
            Window window = activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            statusBarHeight = rectangle.top;
			}
            
			Intent in = new Intent(context, ApBridgeActivity.class)
				.putExtra("adpopcorn_link_url", adpopcornURL +
                		"&category=" + TRACKING_CATEGORY +
                		"&trackid=" + tid)
                .putExtra("adpopcorn_statusbar_h", statusBarHeight)
                .putExtra("isPopiconMode", true)
                .putExtra("calledByOtherActivity", true)
                .putExtra("isInlineMode", isInlineMode)
                .putExtra("logo", logoUrl)
                .putExtra("adpopocorn_bridge_tracking_id", tid)
			;
			
			if (!(context instanceof Activity)) {
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			// Start Activity
			context.startActivity(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Callback sets instance of <code>IAdPOPcornEventListener</code> ( called when AdPOPcorn Offerwall removed)
	 * 
	 * @param eventlistener IAdPOPcornEventListener callback
	 */
	@Override
	public void setEventListener(IAdPOPcornEventListener eventlistener) {
		/*
		 * 매개변수로 받은 객체(IAdPOPcornEventListener)를 멤버변수에 복제
		 * 향후 이벤트 발생시 해당 객체를 통해 callback method 실행
		 */
		apEventListener = eventlistener;
	}
	

	/**
	 * Callback sets instance of <code>IAdPOPcornEventListener</code> ( called when AdPOPcorn Ad page removed )
	 * 
	 * @param extendsionListener IAdPOPcornEventListener callback
	 */	
	@Override
	public void setExtensionEventListener(IAdPOPcornExtensionEventListener extendsionListener) {

		apExtensionEventListener = extendsionListener;

	}
	
	class HttpThread extends Thread {
		protected String url = "";
		protected int requestType = 0;
		
		protected Message message;
		
		protected String httpResponseString = "";
		
		protected String trackID = null;
		protected String trackCategory = null;
		
		public void setTrackId(String trackid) {
			trackID = trackid;
		}
				
		/**
		 * Constructor
		 * 
		 * @param url request url
		 * @param requestType GET_ERROR_DES = 1;GET_REWARD_PENDING_DES = 2;GET_REWARD_COMPLETE_DES = 3;
		 */
		public HttpThread(String url, int requestType) {
			this.url = url;
			this.requestType = requestType;
		}
		
		@Override
		public void run() {
			HttpClient httpClient = new DefaultHttpClient();
			try {
				HttpGet httpGet = new HttpGet(url);
			
		        HttpParams httpParameters = httpClient.getParams();
		        
		        // Set the timeout in milliseconds until a connection is established.
		        int connectionTimeoutMillisecond = 3000;
		        HttpConnectionParams.setConnectionTimeout(httpParameters, connectionTimeoutMillisecond);
		        
		        // Set the default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data.
		        int socketTimeoutMillisecond = 3000;
		        HttpConnectionParams.setSoTimeout(httpParameters, socketTimeoutMillisecond);
			    
				// 전송 후 결과를 받을 HttpResponse 객체
				HttpResponse httpResponse = httpClient.execute(httpGet);
					
				// server's httpResponse data
				HttpEntity httpEntity = httpResponse.getEntity();
				httpResponseString = EntityUtils.toString(httpEntity);
				
				message = new Message();
				message.what = requestType;
				message.obj = httpResponseString;
				threadHandler.sendMessage(message);
				
				
			} catch (Exception e) {
				StackTraceElement[] Trace = new Throwable().getStackTrace();
				apLog.logging(TAG, Trace, e.toString(), APLog.E);
				
				message = new Message();
				message.what = GET_ERROR_DES;
				message.arg1 = requestType;
				message.obj = e;
				threadHandler.sendMessage(message);
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		} 
	}

	protected void requestErrorHandler(Exception e, int requestType) {
		// get Reward Error Message
		StackTraceElement[] Trace = new Throwable().getStackTrace();
		apLog.logging(TAG, Trace, e.toString(), APLog.E);
		if (requestType == GET_REWARD_PENDING_DES) {
			onGetRewardInfo(false, e.toString(), new IgawRewardItem[0]);
		}
	}
	
	/**
	 * 엑티비티가 실행될때 리워드 api serv (적립요청)
	 */
	@Override
	public void onResume() {
		apLog.logging(TAG, "AdPOPcornSDK onResume", APLog.D);
		if(this.isClientReward){
			tryToGetRewardItem();
		}
	}

	public void callbackGetPendingRewardItems(String receivedData, Context context){
		try{
			List<IgawRewardItem> rewardPendingModels = ParseRewardPendingJson(receivedData);

			if(rewardPendingModels == null){
				apLog.logging(CLIENT_REWARD_TAG, "rewardItem null", APLog.E);
			}
			
			if(rewardPendingModels != null && rewardPendingModels.size() > 0){
				IgawRewardItem[] rewardItemArray = new IgawRewardItem[0];
				
				rewardItemArray = rewardPendingModels.toArray(rewardItemArray);
				
				onGetRewardInfo(rewardPendingResult.isResult(), rewardPendingResult.getResultMsg(), rewardItemArray);
			}
		}catch(Exception e){
			apLog.logging(CLIENT_REWARD_TAG, "아이템 지급 요청 실패 = \n " + e.getMessage(), APLog.E);
			e.printStackTrace();
		}
	}

	protected List<IgawRewardItem> ParseRewardPendingJson(
			String receivedDataString) throws JSONException {

		List<IgawRewardItem> parseModels = null;

		APGetRewardPendingJsonParserModel pendingJsons = new APGetRewardPendingJsonParserModel(receivedDataString, sdk);
		
		parseModels = pendingJsons.AnalyeHttpResponse();
		
		// Pending (response) result 결과
		rewardPendingResult.setResult(pendingJsons.GetPendingRewardResult());
		// Pending (response) result 메시지
		rewardPendingResult.setResultMsg(pendingJsons.GetPendingResponseMessage());
		// Pending (response) 응답코드
		rewardPendingResult.setResultCode(pendingJsons.GetPendingRewardResultCode());
		// Pending response GlobaluserID
		rewardPendingResult.setGusn(pendingJsons.GetPendingGUSN());
		// Pending response ClientVerify
		rewardPendingResult.setCv(pendingJsons.GetPendingRewardClientVerify());
		// Pending response Signed
		rewardPendingResult.setSigned(pendingJsons.GetPendingRewardSigned());
		// Pending response userID
		rewardPendingResult.setUsn(pendingJsons.GetPendingRewardUSN());

		return parseModels;
	}

	/**
	 * Call back function으로 리워드 아이템을 콜백하는 Listener가 세팅 되었는지 여부 반환
	 * 
	 * @return rewardItemEventListener == null ? false : true
	 */
	public boolean isSetRewardItemCallbackListner(){
		
		// 보류 코드!!
		if(rewardItemEventListener == null && CommonFrameworkImpl.getClientRewardListener() != null){
			setRewardItemCallbackListener(CommonFrameworkImpl.getClientRewardListener());
		}
		
		if(rewardItemEventListener == null){
			return false;
		}else{
			return true;
		}
	}

	@Override
	public void setRewardItemCallbackListener(IgawRewardItemEventListener callback) {
		rewardItemEventListener = callback;
	}

	/**
	 * 리워드 아이템을 지급해야할 타이밍에 콜백을 통해 리워드 아이템들의 정보를 개발사에게 넘겨주는 함수
	 * @param isSuccess 호출 성공 여부
	 * @param rewardItems 리워드 정보
	 */
	public void onGetRewardInfo(boolean isSuccess, String message, IgawRewardItem[] rewardItems){
		if(rewardItemEventListener != null){
			rewardItemEventListener.onGetRewardInfo(isSuccess, message, rewardItems);
		}
	}

	/**
	 * onGiveRewardItem 에 대한 결과를 콜백하는 함수
	 * @param isSuccess 처리 성공 여부
	 */
	public void onDidGiveRewardItemResult(boolean isSuccess, String message, int resultCode, String completedRewardKey){
		if(rewardItemEventListener != null){
			rewardItemEventListener.onDidGiveRewardItemResult(isSuccess, message, resultCode, completedRewardKey);
		}
	}

	/**
	 * 아이템을 지급했을 때 처리 결과를 서버에 요청하여 상태를 업데이트 하는 메서드
	 * 
	 * @param rkey 적립 인증 키 (앱 단에서 직접 구성)
	 */
	public void didGiveRewardItem(final String rkey){
		apLog.logging(CLIENT_REWARD_TAG, "Did Give Reward Item", APLog.D);
		try{
			if(parameter.isInitComplete()){
				sendCompleteClientRewardRequest(rkey, parameter.getGoogleId());
			}
			else{
				DeviceIDManger didManager = DeviceIDManger.getInstance(context);
				didManager.getAndroidADID(context, new AdvertisingIdClient.ADIDCallbackListener() {
					
					@Override
					public void onResult(AdvertisingIdClient.AdInfo adInfo) {
						if(adInfo != null){
							sendCompleteClientRewardRequest(rkey, adInfo.getId());
						}
					}
				});
			}
		}catch(Exception e){
			apLog.logging(CLIENT_REWARD_TAG, "didGiveRewardItem Exception - \n " + e.getMessage() , APLog.E);
			e.printStackTrace();
		}
	}

	/**
	 * 리워드 아이템을 maribeReward 서버에 전달한 후 처리여부 확정하는 메서드
	 * 
	 * @param rkey 적립 인증 키 (앱 단에서 직접 구성)
	 * @param adid AdvertisingID - getAndroidADID
	 */
	private void sendCompleteClientRewardRequest(final String rkey, String adid){
		try{
			String usn = rewardPendingResult.getUsn();
			String gusn = rewardPendingResult.getGusn();
			String cv = rewardPendingResult.getCv();
			
			String requestUrl = rewardCompleteParameter.getCompletedRewardRequestURL(usn, gusn, cv, rkey, adid);
			
			rtid = rkey;
			
			thread = new HttpThread(requestUrl, GET_REWARD_COMPLETE_DES);
			thread.setDaemon(true);
			thread.start();
		}catch(Exception e){
			apLog.logging(CLIENT_REWARD_TAG, "sendCompleteClientRewardRequest Exception - \n " + e.getMessage(), APLog.E);
			e.printStackTrace();
		}
	}
	
	/**
	 * Handler를 쓰기 위해 만든 함수 스펙 => 클라이언트 리워드와 관련된 함수는 이 Activity에서 쓰는것으로 int 리턴타입은 쓰지 않도록 할 것!!
	 * @param cv clientverify
	 * @param rewardkey 적립 인증 키 (앱 단에서 직접 구성)
	 */
	public void didGiveRewardItemForUnity(final String cv, final  String rewardkey){
		apLog.logging(CLIENT_REWARD_TAG, "Did Give Reward Item For Unity", APLog.D);
		try{
			if(parameter.isInitComplete()){
				sendCompleteClientRewardRequestForUnity(cv, rewardkey, parameter.getGoogleId());
			}
			else{
				DeviceIDManger didManager = DeviceIDManger.getInstance(context);
				didManager.getAndroidADID(context, new AdvertisingIdClient.ADIDCallbackListener() {
					
					@Override
					public void onResult(AdvertisingIdClient.AdInfo adInfo) {
						if(adInfo != null){
							sendCompleteClientRewardRequestForUnity(cv, rewardkey, adInfo.getId());
						}
					}
				});
			}
		}catch(Exception e){
			apLog.logging(CLIENT_REWARD_TAG, "didGiveRewardItemForUnity Exception - \n " + e.getMessage() , APLog.E);
			e.printStackTrace();
		}
	}
	
	/**
	 * 리워드 아이템을 maribeReward 서버에 전달한 후 처리여부 확정하는 메서드
	 * 
	 * @param cv clientverify
	 * @param rewardkey 적립 인증 키 (앱 단에서 직접 구성)
	 * @param adid AdvertisingID - getAndroidADID
	 */
	private void sendCompleteClientRewardRequestForUnity(String cv, final String rewardkey, String adid){
		try{
			String usn = rewardPendingResult.getUsn();
			String gusn = rewardPendingResult.getGusn();
			
			String requestUrl = rewardCompleteParameter.getCompletedRewardRequestURL(usn, gusn, cv, rewardkey, adid);
			
			rtid = rewardkey;
			
			thread = new HttpThread(requestUrl, GET_REWARD_COMPLETE_DES);
			thread.setDaemon(true);
			thread.start();
		}catch(Exception e){
			apLog.logging(CLIENT_REWARD_TAG, "sendCompleteClientRewardRequestForUnity Exception - \n " + e.getMessage(), APLog.E);
			e.printStackTrace();
		}
	}
	

	/**
	 * 클라이언트 보상 처리 확정 요청하고 콜백해주고 있는 함수
	 * @param receivedData (적립요청 서버에서 수신된 데이터)
	 * @param context
	 */
	public void callbackOnRewardCompleted(String receivedData, Context context){
		try{
			apLog.logging(CLIENT_REWARD_TAG, "아이템 지급 처리 확정 요청", APLog.D);
			APGetRewardCompleteJsonParserModel parseResult = ParseCompletedGiveRewardItemJson(receivedData);
			
			boolean isSuccess = parseResult.GetCompletedRewardResponseResult();
			int resultCode = parseResult.GetCompletedRewardResponseResultCode();
			String message = parseResult.GetCompletedRewardMessage();
			apLog.logging(CLIENT_REWARD_TAG, "callback On Reward Completed " + isSuccess + "/" + message+"/"+resultCode, APLog.D);
			
			onDidGiveRewardItemResult(isSuccess, message, resultCode, rtid);
		}catch(Exception e){
			apLog.logging(CLIENT_REWARD_TAG, "아이템 지급 처리 확정 완료 실패 - \n" + e.getMessage(), APLog.E);
			e.printStackTrace();
		}
	}

	protected APGetRewardCompleteJsonParserModel ParseCompletedGiveRewardItemJson(
			String responseString) throws JSONException {

		// HTTP JSON Response 
		StackTraceElement[] Trace = new Throwable().getStackTrace();
		apLog.logging(CLIENT_REWARD_TAG, Trace, "HTTP JSON Response = " + responseString, APLog.I);

		APGetRewardCompleteJsonParserModel jsonResult = new APGetRewardCompleteJsonParserModel(responseString);
		jsonResult.AnalyzeHttpResponse();
		
		return jsonResult;
	}

	/**
	 * ClientReward 처리를 위하여, 적립요청 서버에 리워드 요청 GET 파라메터를 생성하고 전송하는 함수
	 */
	public void tryToGetRewardItem(){
		try{
			if(isSetRewardItemCallbackListner()){
				if(parameter.isInitComplete()){
					sendPendingClientRewardRequest(parameter.getGoogleId());	
				}
				else{
					DeviceIDManger didManager = DeviceIDManger.getInstance(context);
					didManager.getAndroidADID(context, new AdvertisingIdClient.ADIDCallbackListener() {
						
						@Override
						public void onResult(AdvertisingIdClient.AdInfo adInfo) {
							if(adInfo != null){
								sendPendingClientRewardRequest(adInfo.getId());	
							}
						}
					});
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void sendPendingClientRewardRequest(String adid){
		try{
			String requestUrl = rewardPendingParameter.getRewardRequestURL(adid);
			apLog.logging(CLIENT_REWARD_TAG, "CONNECT TO ADPOPCORN REWARD SERVER by URL : " + requestUrl, APLog.D);
			if(requestUrl != null){
				thread = new HttpThread(requestUrl, GET_REWARD_PENDING_DES);
				thread.setDaemon(true);
				thread.start();
			}
		}catch(Exception e){
			e.printStackTrace();
		}	
	}
	
	/**
	 * Get adpopcorn PUID
	 * 
	 * @return puid value
	 */
	@Override
	public String getAdpopcornIdentifier() {
		return parameter.getPUID();
	}

	@Override
	public void activeClientReward(boolean isClientReward) {
		this.isClientReward = isClientReward;
	}

	public boolean isClientReward(){
		return isClientReward;
	}
	
	/**
	 * Get device's network state
	 * 
	 * @return true(network connect) false(cannot connect network)
	 */
	public boolean getNetworkState(){
		boolean network_state = false;
		
		try{
			ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			if (cm != null) {
				NetworkInfo aNetwork = cm.getActiveNetworkInfo();
				if (cm != null && aNetwork.isConnected()){
					network_state = true;
				}
				else{
					network_state = false;
				}
			}
		}catch(Exception e){
			network_state = false;
		}
		
		return network_state;
	}
	
	
	/**
	 * Method which invokes the eventListener (called when AdPOPcorn Offerwall removed)
	 * 
	 */
	public static void onClosedOfferWallPage() {
		if(apEventListener != null)
		{
			
			Log.d("IGAW_QA","called onClosedOfferWallPage");
			apEventListener.OnClosedOfferWallPage();
		}
	}

	/**
	 * Method which invokes the exEventListener (called when AdPOPcorn Ad page removed)
	 * 
	 */
	public static void onClosedAdPage() {
		if(apExtensionEventListener != null)
		{
			
			Log.d("IGAW_QA","called onClosedAdPage");

			apExtensionEventListener.OnClosedAdPage();
		}
	}

	/**
	 * Method which invokes the exEventListener (called when AdPOPcorn coupon box removed)
	 */
	public static void onClosedCouponWindow() {
		if(mCouponDialog != null)mCouponDialog.dismiss();
		
		if(apExtensionEventListener != null)
		{
			Log.d("IGAW_QA","called onClosedCouponWindow");
			apExtensionEventListener.OnClosedCouponWindow();
		}
	}
	
	/**
	 * Set client usn
	 * 
	 * @param usn client usn
	 */
	public void setUsn(String usn){
		Log.d("IGAW_QA","adpopcorn sdk setUsn :" + usn);
		
		this.parameter.setUsn(usn);
		
		/** MaribeReward usn setting - reset*/
		rewardPendingParameter.setParameter(this.parameter.getMc(), this.parameter.getUsn(), this.parameter.getSecretKey(), this.context);
	}
	
	


	/**
	 * Set user filter - reward parameters are reset if key is 'igaworks_app_key' or 'igaworks_hash_key'
	 * 
	 * @param key	filter key
	 * @param usn	filter value
	 */
	@Override
	public void setUserFilter(String key, String usn){
		parameter.setUserFilter(key, usn);
		
		// Reset reward parameters if 'key' is 'igaworks_app_key' OR 'igaworks_hash_key'
		if (key.equals("igaworks_app_key")) {	// Crypto
			// MaribeReward parameter reset MartekingCryptoID 
			rewardPendingParameter.setParameter(parameter.getMc(), parameter.getUsn(), parameter.getSecretKey(), context);
			
			rewardCompleteParameter.setParameter(parameter.getMc(), parameter.getSecretKey(), context);
			
		} else if (key.equals("igaworks_hash_key")) {	// Hash
			// MaribeReward parameter reset MartekingHashID 
			rewardPendingParameter.setParameter(parameter.getMc(), parameter.getUsn(), parameter.getSecretKey(), context);
			
			rewardCompleteParameter.setParameter(parameter.getMc(), parameter.getSecretKey(), context);
		}
	}
	
	/**
	 * Get parameter
	 * 
	 * @return parameter
	 */
	public AdPOPcornParameter getParameter() {
		return parameter;
	}
	
	/**
	 * Set parameter
	 * 
	 * @param parameter
	 */
	public void setParameter(AdPOPcornParameter parameter) {
		this.parameter = parameter;
	}

	/**
	 * Set market place
	 * 
	 * @param market e.g.) gp - google play, sm - samsung apps, ol - olleh market, skt - t store
	 */
	public void setMarket(String market){
		this.parameter.setMarketPlace(market);
	}
	
	
	/**
	 * Restore client usn at SharedPreferences
	 * 
	 * @param context
	 */
	public void restoreUsn(Context context){
		
		// shared preference load 
		SharedPreferences pref = context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE);
		String usn = pref.getString("adpopcorn_sdk_usn", "__UNDEFINED__USN__");
		
		if (!usn.equals("__UNDEFINED__USN__"))
			setUsn(usn);
	}
	
	/**
	 * Set market place at SharedPreferences
	 * 
	 * @param context
	 */
	public void restoreMarketPlace(Context context){
		// shared preference load 
		SharedPreferences pref = context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE);
		String market = pref.getString("adpopcorn_sdk_market", "__UNDEFINED__MARKET__");
		
		if (!market.equals("__UNDEFINED__MARKET__"))
			setMarket(market);
	}
}
