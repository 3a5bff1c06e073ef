/*
 * Provides a lazily built singleton that runs the offerwall's open-banner campaign,
 * promotion-event and coupon-box screens, and keeps SDK flags in SharedPreferences.
 * openBannerNativeV2 and openPromotionEvent start an HttpThreadVer2. That thread signs the request
 * parameters once an advertising id is known, or after a 3000 ms fallback, then POSTs and hands
 * the response string to threadHandler on the main looper. The callbacks parse the reply and show
 * a bridge activity, a campaign or social dialog, or a toast; a participation click goes through
 * APAsyncTaskController back into openBannerCallback. The instance shares the context,
 * landscapeMode and activityOrientation fields across these steps, so every dialog dismissal can
 * restore the orientation saved before the screen was locked.
 */
package com.igaworks.adpopcorn.cores;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.igaworks.adpopcorn.activity.ApBridgeActivity;
import com.igaworks.adpopcorn.activity.popup.APCampaignDialog;
import com.igaworks.adpopcorn.activity.popup.APCampaignLandDialog;
import com.igaworks.adpopcorn.activity.popup.APDialogCreator;
import com.igaworks.adpopcorn.activity.popup.APSocialDetailDialog;
import com.igaworks.adpopcorn.activity.popup.APSocialDetailLandDialog;
import com.igaworks.adpopcorn.cores.campaign.APAsyncTaskController;
import com.igaworks.adpopcorn.cores.campaign.APCampaignResultModel;
import com.igaworks.adpopcorn.cores.common.APConfiguration;
import com.igaworks.adpopcorn.cores.common.APConstant;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.cores.common.APRewardItemInfo;
import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.adpopcorn.cores.jsonparser.APGetNativeBridgeParamJsonParser;
import com.igaworks.adpopcorn.cores.jsonparser.APGetNativeOpenBannerVer2JsonParser;
import com.igaworks.adpopcorn.cores.jsonparser.APOpenPromotingEventJsonParser;
import com.igaworks.adpopcorn.cores.listview.model.APOfferwallCampaignModel;
import com.igaworks.adpopcorn.cores.listview.model.APPromotingCampaignModel;
import com.igaworks.adpopcorn.interfaces.IAPNetEventListener;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornParameter;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornSDK;
import com.igaworks.core.AdvertisingIdClient;
import com.igaworks.core.DeviceIDManger;
import com.igaworks.dao.IgawSignatureManager;
import com.igaworks.impl.CommonFrameworkFactory;
import com.igaworks.impl.CommonFrameworkImpl;
import com.igaworks.interfaces.ICommonAPCallbackListener;
import com.igaworks.interfaces.IgawRewardItemEventListener;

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
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the SDK interface, the class registers itself in the constructor as the common
 * framework's callback listener, so OnCommonSetUsn receives user numbers pushed from that
 * framework.
 */
public class AdPOPcornSDKVer2 extends AdPOPcornSDK implements IAdPOPcornSDK, IgawRewardItemEventListener, ICommonAPCallbackListener{
	private APLanguage apLanguage;
	private String param;
	private APLog apLog = new APLog();
	/**
	 * Static, so every instance shares one list; only the two setCampaignListArray overloads
	 * change it, replacing it on a first page and appending on later pages.
	 */
	private static List<APOfferwallCampaignModel> campaignListArray = null;
	private boolean couponListEnable = false;
	/**
	 * Starts at 1 and is only read and written through getTotalPageIdx and setTotalPageIdx here.
	 */
	private int totalPageIdx =1;
	private String filteredKey ="";
	/**
	 * Static and public; setEnableDetailLog decides its value, and the constructor calls that
	 * method with false.
	 */
	public static boolean enableDetailLog = false;
	
	/**
	 * Request type codes used both as HttpThreadVer2.requestType and as Message.what;
	 * threadHandler dispatches only 23 and 24, so a reply for 22 reaches no callback.
	 */
	static final int OPEN_BANNER_NATIVE = 22;
	static final int OPEN_PROMOTING_EVENT = 23;
	static final int OPEN_BANNER_NATIVE_VER2 = 24;
	
	private boolean newPromotingOffer = false;
	
	// bridge : Common Attribute
	private APGetNativeBridgeParamJsonParser bridgeParser;
	/**
	 * Taken from CommonFrameworkFactory in the constructor; the session, retention, custom-event
	 * and flush helpers all forward to it.
	 */
	private CommonFrameworkImpl commonInterface;
	
	// common
	private APOfferwallCampaignModel openBannerCampaign;
	/**
	 * Created lazily by showCampaignDialog and then reused for every later participation request.
	 */
	private APAsyncTaskController controller;
	/**
	 * Set by setScreenConfiguration: true only when the activity was in landscape. It picks the
	 * landscape or portrait dialog classes and is passed to the common popup.
	 */
	private boolean landscapeMode = false;
	/**
	 * The activity's requested orientation, saved before setScreenConfiguration locks the screen,
	 * so dismiss listeners and error paths can restore it.
	 */
	private int activityOrientation;
	/**
	 * Decor view size measured in callbackGetNativeOpenBannerVer2InfoJson and passed to the
	 * campaign dialog constructors.
	 */
	private int width, height;	
	private Dialog apCampaignDialog;
	private Dialog apSocialDialog;
	/**
	 * These three texts are filled by getDialogConstructorInfo; they become empty strings whenever
	 * the constructor JSON is missing, "null" or unparsable.
	 */
	private String participationStep = "";
	private String campaignDescription = "";
	private String rewardCondition = "";    
	
	private APDialogCreator.CommonProgressDialog commonProgressDialog;
	private APDialogCreator.CommonDialog commonDialog;
	
	/**
	 * Assigns the static instance before anything else, so getAdPOPcornSDKInstance returns this
	 * object even when it was built directly rather than through that method.
	 */
	public AdPOPcornSDKVer2(Context context,  IAdPOPcornParameter parameter) {
		super(context, parameter);
		adpopcornSDKInstance = this;
		
		bridgeParser = new APGetNativeBridgeParamJsonParser();
		commonInterface = CommonFrameworkFactory.getCommonFramework();
		commonInterface.setCommonAPCallbackListener(this);
		// The language object is loaded from the context, and its messages are then chosen by
		// locale; the toasts and dialogs below read their texts from it.
		apLanguage = APLanguage.getAPListJsonParser(context);
		apLanguage.setMessageByLocale();
		
		// Passing false still turns detail logging on when the debug helper package is present;
		// see setEnableDetailLog.
		setEnableDetailLog(false);
	}
	
	private static AdPOPcornSDKVer2 adpopcornSDKInstance = null;
	

	
	/**
	 * Builds the instance only once; later calls ignore the context and return the existing
	 * object. For the media key, hash key and market place, the first of each pair of manifest
	 * metadata keys wins over the second. Appending an empty string turns a non-string metadata
	 * value into text: an integer 12345 becomes "12345". Any exception, including metadata being
	 * absent, is only printed, and the instance is still built with whatever was set so far.
	 */
	public static AdPOPcornSDKVer2 getAdPOPcornSDKInstance(Context context) {
		if (adpopcornSDKInstance == null) {
			AdPOPcornParameter param = new AdPOPcornParameter(context);
			boolean isUseClientReward = false;
			try {
				ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);

				// set igaworksi mediaKey
				if (appInfo.metaData.containsKey("igaworks_app_key")) {
					param.setMc(appInfo.metaData.get("igaworks_app_key")+"");
				} else if (appInfo.metaData.containsKey("adPOPcorn_media_key")){
					param.setMc(appInfo.metaData.get("adPOPcorn_media_key")+"");
				}
				
				// set igaworks Hash Key
				if (appInfo.metaData.containsKey("igaworks_hash_key")) {
					param.setHashKey(appInfo.metaData.get("igaworks_hash_key")+"");
				} else if (appInfo.metaData.containsKey("adPOPcorn_hash_key")) {
					param.setHashKey(appInfo.metaData.get("adPOPcorn_hash_key")+"");
				}
 
				// set igaworks market_info
				if (appInfo.metaData.containsKey("igaworks_market_info")) {
					param.setMarketPlace(appInfo.metaData.get("igaworks_market_info")+"");
				} else if (appInfo.metaData.containsKey("adPOPcorn_market_info")) {
					param.setMarketPlace(appInfo.metaData.get("adPOPcorn_market_info")+"");
				}
				
				
				// new reward type for client check.
				String reward_server_type ="";
				
				// Bundle.getString returns null when the stored value is not a string; the null
				// check below then treats it as server reward.
				if (appInfo.metaData.containsKey("igaworks_reward_server_type")) {
					reward_server_type =appInfo.metaData.getString("igaworks_reward_server_type");
				} else if (appInfo.metaData.containsKey("adPOPcorn_reward_server_type")) {
					reward_server_type =appInfo.metaData.getString("adPOPcorn_reward_server_type");
				}
				
				// Only the exact, case-sensitive value "client" enables client reward; any other
				// value or a missing key means server reward.
				if(reward_server_type!=null && reward_server_type.equals("client")){
					isUseClientReward = true;
					Log.d("IGAW_QA", "adpopcron sdk reward type : sdk(client)" );				
				}else{
					isUseClientReward = false;
					Log.d("IGAW_QA", "reward server type : server" );			
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			adpopcornSDKInstance = new AdPOPcornSDKVer2(context, param);
			
			// activeClientReward is called only for client reward, so the server mode keeps the
			// base class default.
			if(isUseClientReward){
				adpopcornSDKInstance.activeClientReward(isUseClientReward);
				
			}
			
			// These restores run only on first creation, after the parameter object is attached to
			// the new instance.
			adpopcornSDKInstance.restoreUsn(context);
			adpopcornSDKInstance.restoreMarketPlace(context);
		}
		return adpopcornSDKInstance;
	}
	
	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	/**
	 * The stored context serves preferences, dialogs and toasts. openBannerNativeV2 and
	 * openPromotionEvent also overwrite it, and several paths cast it to Activity.
	 */
	public void setContext(Context context) {
		this.context = context;
	}
	
	/**
	 * Logs first, then starts the session with the stored context or ends it without one.
	 */
	public void adbrix_session(boolean startSession){
		if(startSession){
			apLog.logging("IGAW_ADPOPCORN", "adbrix_start_session", APLog.I);
		}else{
			apLog.logging("IGAW_ADPOPCORN", "adbrix_end_session", APLog.I);
		}
		
		if(startSession){
			commonInterface.startSession(context);
		}else{
			commonInterface.endSession();
		}	
	}
	
	/**
	 * Forwards the category unchanged to the framework's aprt call after logging it.
	 */
	public void adbrix_retention(String category){
		apLog.logging("IGAW_ADPOPCORN", "adbrix_retention : "+category, APLog.I);
		commonInterface.aprt(category);
	}
	
	/**
	 * Sends a custom event in group "adpopcorn" with the SDK version as its parameter string. For
	 * example, name "click_participate_campaign" and params "K1" give the name
	 * "click_participate_campaign_K1"; null or empty params leave the name as is.
	 */
	public void adbrix_custom(String name,   String params) {
		
		String custom_group = "adpopcorn";
		String custom_name = "";
		String custom_params = APUpdateLog.SDK_VERSION;
		
		if(params!=null && params.length()>0){			
			custom_name = name+"_" +params;
		}else{
			custom_name = name;
		}		
		commonInterface.custom(custom_group, custom_name, custom_params);
	}
	
	/**
	 * Any exception thrown by the flush is swallowed, so callers never see a failure.
	 */
	public void adbrix_flush() {
		try {
			commonInterface.flush();     
		} catch (Exception e) {
						//no processing.
		}
	}	
	
	/**
	 * The query string comes from parameter.getHttpParam(context, true) and is appended directly
	 * after the endpoint's question mark.
	 */
	public String getCampaignListFormattedJsonUrl() {
		return new StringBuilder()
				.append(
						"https://live.api.example/AdPOPcorn/2/api/Media/MediaService.svc/GetCampaignList?").append(
						parameter.getHttpParam(context, true)).toString();
	}

	/**
	 * Returns the shared static list itself, so callers see later clears and appends.
	 */
	public List<APOfferwallCampaignModel> getCampaignListArray() {
		return campaignListArray;
	}	
	
	/**
	 * A non-empty list replaces the shared reference after the old list has been cleared in place.
	 * A null or empty argument only clears the current list and keeps its reference, so any holder
	 * of the old list sees it empty in both cases.
	 */
	public void setCampaignListArray(List<APOfferwallCampaignModel> campaignListArray){	
		
		if(campaignListArray == null ){
			if(AdPOPcornSDKVer2.campaignListArray!=null ){
				AdPOPcornSDKVer2.campaignListArray.clear();
			}
		}else if(campaignListArray!=null &&  campaignListArray.size()>0){
			
			if(AdPOPcornSDKVer2.campaignListArray!=null){
				AdPOPcornSDKVer2.campaignListArray.clear();
			}
			
			AdPOPcornSDKVer2.campaignListArray=campaignListArray;			   
			
		}else{
			
			if(AdPOPcornSDKVer2.campaignListArray!=null){
				AdPOPcornSDKVer2.campaignListArray.clear();
			}
			
		}  
				
		
	}
	
	/**
	 * Page 1 resets the list and later pages append to it. For example, page 1 with 20 items and
	 * then page 2 with 15 items leaves 35. A null or empty page 1 clears the list, and a null or
	 * empty later page leaves it unchanged.
	 */
	public void setCampaignListArray(List<APOfferwallCampaignModel> campaignListArray, int page_idx){		
		if(campaignListArray == null ){
			if(AdPOPcornSDKVer2.campaignListArray!=null && page_idx == 1 ){
				AdPOPcornSDKVer2.campaignListArray.clear();
			}
		}else if(campaignListArray!=null &&  campaignListArray.size()>0){		
			if(page_idx==1){
				
				if(AdPOPcornSDKVer2.campaignListArray!=null){
					AdPOPcornSDKVer2.campaignListArray.clear();
				}
				
				AdPOPcornSDKVer2.campaignListArray=campaignListArray;				
			}else{				
				AdPOPcornSDKVer2.campaignListArray.addAll(campaignListArray);
			}
		}else{
			
			if(page_idx==1){
				if(AdPOPcornSDKVer2.campaignListArray!=null){
					AdPOPcornSDKVer2.campaignListArray.clear();
				}
			}
		}
	}
	
	/**
	 * All SDK flags share the private preferences file "adpopcorn_sdk_flag". commit() writes
	 * synchronously, so the value is stored when this method returns.
	 */
	public void setSensorLandscapeEnable(boolean flag) {
		SharedPreferences pref = context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putBoolean("landscape_sensor", flag);
		editor.commit();
	}

	/**
	 * Defaults to false when the key was never written. setScreenConfiguration reads this to
	 * choose a sensor-driven landscape lock.
	 */
	public boolean isSensorLandscapeEnable() {
		boolean landscape_sensor = false;
		
			SharedPreferences pref = context.getSharedPreferences(
					"adpopcorn_sdk_flag", Context.MODE_PRIVATE);
			landscape_sensor = pref.getBoolean("landscape_sensor", false);
			apLog.logging("IGAW_ADPOPCORN", "isSensorLandscapeEnable : "
					+ landscape_sensor, APLog.I);	

		return landscape_sensor;
	}
	
	/**
	 * Stored in the same flag file under "portrait_sensor"; setScreenConfiguration reads it for
	 * portrait screens.
	 */
	public void setSensorPortraitEnable(boolean flag) {
		SharedPreferences pref = context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putBoolean("portrait_sensor", flag);
		editor.commit();
	}
	
	/**
	 * Defaults to false; a true value lets setScreenConfiguration request sensor portrait on newer
	 * platforms.
	 */
	public boolean isSensorPortraitEnable() {
		boolean portrait_sensor = false;
		
			SharedPreferences pref = context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE);
			portrait_sensor = pref.getBoolean("portrait_sensor", false);
			apLog.logging("IGAW_ADPOPCORN", "isSensorPortraitEnable : "
					+ portrait_sensor, APLog.I);
		
		
		return portrait_sensor;
	}

	/**
	 * Stored under "use_notification" in the shared flag file and written synchronously.
	 */
	public void setUseNotificationMessage(boolean flag) {
		SharedPreferences pref = context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putBoolean("use_notification", flag);
		editor.commit();
	}

	/**
	 * Defaults to false and logs at debug level, unlike the other flag readers, which log at info
	 * level.
	 */
	public boolean isUseNotificationMessage() {
		boolean isEnable = false;
		
			SharedPreferences pref = context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE);
			isEnable = pref.getBoolean("use_notification", false);
			apLog.logging("IGAW_ADPOPCORN", "use_notification : " + isEnable, APLog.D);
		
		return isEnable;
	}
	
	/**
	 * Stored under "bridge_dialog"; isBridgeDialogEnable reads it back with a default of false.
	 */
	public void setBridgeDialogPage(boolean flag) {
		SharedPreferences pref = context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putBoolean("bridge_dialog", flag);
		editor.commit();
	}

	public boolean isBridgeDialogEnable() {
		boolean use_bridgeDialog = false;
	
			SharedPreferences pref = context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE);
			use_bridgeDialog = pref.getBoolean("bridge_dialog", false);
			
			apLog.logging("IGAW_ADPOPCORN", "isBridgeDialogEnable : " + use_bridgeDialog, APLog.I);
		
		
		return use_bridgeDialog;
	}
	
	/**
	 * Held in memory only, unlike the preference-backed flags, so it resets with each new
	 * instance.
	 */
	public void setCouponListEnable(boolean flag){
		this.couponListEnable = flag;
	}
	
	public boolean isCouponListEnable(){	
		return this.couponListEnable;
	}
	
	public void setTotalPageIdx(int idx){
		this.totalPageIdx = idx;
	}
	
	public int getTotalPageIdx(){
		return this.totalPageIdx;
	}
	
	/**
	 * Held in memory only; it starts as an empty string.
	 */
	public void setFilteredKey(String filteredKey){
		this.filteredKey = filteredKey;
	}
	
	public String getFilteredKey(){		
		return this.filteredKey;		
	}
	
	/**
	 * true always enables logging. false probes for the debug package, and getApplicationInfo
	 * throws NameNotFoundException when that package is absent, which leaves the flag false. The
	 * flag is static, so the result applies to every instance.
	 */
	public void setEnableDetailLog(boolean enable){
		if(enable){
			enableDetailLog = enable;			
		}
		else
		{
			// detail logging is turned on when the debug helper package is installed
			try {
				PackageManager pm = context.getPackageManager();
				pm.getApplicationInfo("com.igaworks.adpopcorn.debug", 0);
				
				enableDetailLog = true;
			} catch (Exception e) {
				enableDetailLog = false;
			}
		}
	}
	
	@Override
	public void OnCommonSetUsn(String usn) {		
		// Pushed by the common framework through the listener registered in the constructor, and
		// stored through the base class setUsn.
		setUsn(usn);
	}
	
	/**
	 * OpenBannerNative Ver2.
	 * @param context
	 * @param campaignKey
	 */
	public void openBannerNativeV2(Context context, String  campaignKey){		
		// Replaces the stored context, so the progress dialog, toasts and campaign dialog attach
		// to the caller; it must be an Activity for the later casts to succeed.
		this.context=context;
		adbrix_custom("click_openBanner_Btn","");
		
		// The thread constructor already shows the progress dialog on the calling thread. Daemon
		// status keeps the request from holding the process open.
		HttpThreadVer2 thread = new HttpThreadVer2(OPEN_BANNER_NATIVE_VER2, campaignKey);
		thread.setDaemon(true);
		thread.start();
		
	}
	
	/**
	 * Carries out one POST per instance and always ends by posting a Message to threadHandler
	 * whose what field is the request type and whose obj field is the response text.
	 */
	class HttpThreadVer2 extends Thread {
		protected String url = "";
		protected String campaignKey = "";
		protected String couponCode = "";
		protected int requestType = 0;
		protected Message message;
		/**
		 * Stays empty when the request fails or the entity is null; that empty string is still
		 * delivered to the callback.
		 */
		protected String httpResponseString = "";
		/**
		 * These two fields keep the ad id callback and the 3000 ms fallback timer from both
		 * sending. Whichever of the two claims the request first raises the count, so the other
		 * skips; the callback also clears the flag.
		 */
		private boolean adInfoListenerTimeout = true;
		private int requestCount = 0;
		
		/**
		 * Synchronized on the thread object, so the ad id callback and the timer thread cannot
		 * both see a zero count. The first caller gets true, and every later call gets false.
		 */
		private synchronized boolean claimRequest() {
			if (requestCount != 0) {
				return false;
			}
			requestCount++;
			return true;
		}
		
		/**
		 * Selects the endpoint from the request type, and the IS_DEV flag picks the staging or
		 * live host. Types 23 and 24 show the progress dialog here on the constructing thread;
		 * type 22 shows none.
		 */
		public HttpThreadVer2(int requestType, String cKey) {
			this.requestType = requestType;

			if (requestType == OPEN_BANNER_NATIVE) {
				campaignKey = cKey;
				if (IS_DEV) {
					url = "https://staging.api.example" +
									"/AdPOPcorn/2/api/Media/MediaService.svc/GetEventPageDataByEncodedQuery?querystring=";
				} else {
					url = "https://live.api.example" +
									"/AdPOPcorn/2/api/Media/MediaService.svc/GetEventPageDataByEncodedQuery?querystring=";
				}
			} else if (requestType == OPEN_BANNER_NATIVE_VER2) {
				makeNetworkingProgressDialog();
				campaignKey = cKey;
				if (IS_DEV) {
					url = "https://staging.api.example" +
									"/adpopcorn/2/api/media/MediaService.svc/GetCampaignDetailDataByEncodedQuery";
				} else {
					url = "https://live.api.example" +
									"/adpopcorn/2/api/media/MediaService.svc/GetCampaignDetailDataByEncodedQuery";
				}
			} else if (requestType == OPEN_PROMOTING_EVENT) {
				makeNetworkingProgressDialog();
				if (IS_DEV) {
					url = "https://staging.api.example" +
									"/adpopcorn/2/Api/Media/MediaService.svc/GetInHousePromotingCampaignDataByEncodedQuery?querystring=";
				} else {
					url = "https://live.api.example" +
									"/adpopcorn/2/Api/Media/MediaService.svc/GetInHousePromotingCampaignDataByEncodedQuery?querystring=";
				}
			} 
			
			requestCount = 0;
			adInfoListenerTimeout = true;
		}

		@Override
		public void  run() {
			// With initialized parameters, the request is signed with the cached Google id and
			// sent on this thread. Otherwise run() only starts the id lookup and arms the timer
			// and returns, and the request is sent later on whichever thread wins the claim.
			boolean initializedParamter = parameter.isInitComplete(); 
			if (initializedParamter) {				
				apLog.logging("IGAW_ADPOPCORN", "HttpThreadVer2: AdPOPcornParameter already initialized", APLog.D);
				parameter.setSignature(context, parameter.getGoogleId());
				sendRequest();
			} else {
				apLog.logging("IGAW_ADPOPCORN", "HttpThreadVer2: AdPOPcornParameter creating...", APLog.D);
				
				DeviceIDManger didManager = DeviceIDManger.getInstance(context); 
				AdvertisingIdClient.AdInfo adInfo = didManager
						.getAndroidADID(context,
								new AdvertisingIdClient.ADIDCallbackListener() {					
									@Override
									public void onResult(AdvertisingIdClient.AdInfo adInfo) {
										apLog.logging("IGAW_ADPOPCORN", "HttpThreadVer2: onResult, adInfo : " + adInfo, APLog.D);
										
										if (claimRequest())
										{
											// Clearing the flag also makes the timer's first test
											// fail, before it even reaches claimRequest.
											adInfoListenerTimeout = false;
											// A null ad info still yields a signed request, signed
											// with an empty id.
											if (adInfo != null) {
												parameter.setSignature(context, adInfo.getId());
											} else {
												parameter.setSignature(context, "");
											}
											
											sendRequest();
										}
									}
								});

				// The timer is armed only when getAndroidADID returns no value directly, so the
				// callback and the timer then race through claimRequest.
				if (adInfo == null) {
					// fall back to an empty id if the ad id callback does not arrive in time
					try {
						final Timer mTimer;
						mTimer = new Timer();
						mTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								// Cancelling the timer inside its own task ends the Timer's
								// background thread once this single task finishes.
								mTimer.cancel();
								if (adInfoListenerTimeout && claimRequest()) {
									apLog.logging("IGAW_ADPOPCORN", "AdInfo timeout", APLog.D);
									
									parameter.setSignature(context, "");
									sendRequest();
	
									// The counter was raised before the fallback request, so an ad
									// id callback that arrives late sees a non-zero count and does
									// not send a second request.
								}
							}
						}, 3000);
					} catch (Exception e) {
					}
				}
			}
		}
		
		/**
		 * Builds a new client for each call and uses the same configured timeout for both
		 * connecting and reading. Each known type sends a form body with a single "querystring"
		 * field, UTF-8 encoded. The promotion event differs only in building that value without a
		 * campaign key.
		 */
		private void sendRequest() {
			HttpClient httpClient = new DefaultHttpClient();
			try {
				HttpParams httpParams = httpClient.getParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, APConfiguration.Http.TimeOut);
				HttpConnectionParams.setSoTimeout(httpParams, APConfiguration.Http.TimeOut);

				HttpPost post = new HttpPost(url);

				if (requestType == OPEN_BANNER_NATIVE) {
					List<NameValuePair> paramValuePair = new ArrayList<NameValuePair>();
					String ParamString = parameter.getPostBase64HttpParam(context, campaignKey); // HTTP PARAM
					apLog.logging("IGAW_ADPOPCORN", "requestType : " + requestType +
							", qs : " + ParamString, APLog.D);
					paramValuePair.add(new BasicNameValuePair("querystring", ParamString));

					UrlEncodedFormEntity ent = new UrlEncodedFormEntity(paramValuePair, "UTF-8");
					post.setEntity(ent);
				} else if (requestType == OPEN_BANNER_NATIVE_VER2) {
					List<NameValuePair> paramValuePair = new ArrayList<NameValuePair>();
					String ParamString = parameter.getPostBase64HttpParam(context, campaignKey); // HTTP PARAM
					apLog.logging("IGAW_ADPOPCORN", "requestType : " + requestType +
							", qs : " + ParamString, APLog.D);
					paramValuePair.add(new BasicNameValuePair("querystring", ParamString));

					UrlEncodedFormEntity ent = new UrlEncodedFormEntity(paramValuePair, "UTF-8");
					post.setEntity(ent);
				} else if (requestType == OPEN_PROMOTING_EVENT) {
					List<NameValuePair> paramValuePair = new ArrayList<NameValuePair>();
					String ParamString = parameter.getPostBase64HttpParam(context); // HTTP PARAM
					apLog.logging("IGAW_ADPOPCORN", "requestType : " + requestType +
							", qs : " + ParamString, APLog.D);
					paramValuePair.add(new BasicNameValuePair("querystring", ParamString));

					UrlEncodedFormEntity ent = new UrlEncodedFormEntity(paramValuePair, "UTF-8");
					post.setEntity(ent);
				} 

				// The whole body is read into a string, and a response without an entity leaves
				// the empty default.
				HttpResponse responsePOST = httpClient.execute(post);

				HttpEntity httpEntity = responsePOST.getEntity();
				if (httpEntity != null) {
					httpResponseString = EntityUtils.toString(httpEntity);
				}

				// The Message goes to the main-looper handler, so parsing and every UI change
				// happen on the main thread.
				message = new Message();
				message.what = requestType;
				message.obj = httpResponseString;
				threadHandler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();

				// The failure path still posts a message with whatever text was read, usually
				// empty, so the callback runs, dismisses the progress dialog and shows an error
				// toast.
				message = new Message();
				message.what = requestType;
				message.obj = httpResponseString;
				threadHandler.sendMessage(message);
			} finally {
				// Runs on both paths and releases the client's connections, because each call
				// builds its own client.
				httpClient.getConnectionManager().shutdown();
			}
		}	
	}	
	
	/**
	 * Needs an Activity context: a ClassCastException or a window error is swallowed, and no
	 * dialog appears. A finishing activity gets no dialog. The dialog cannot be cancelled, so it
	 * stays up until loadingProgDialogDismiss.
	 */
	public void makeNetworkingProgressDialog(){
		try {
			if (!((Activity)context).isFinishing()) {
				commonProgressDialog = new APDialogCreator.CommonProgressDialog(context, APDialogCreator.getDialogStyle(context));
				commonProgressDialog.setCancelable(false);
				commonProgressDialog.show();
			}
		} catch (Exception e) {
		
		}
	}
	
	/**
	 * Clears the reference after dismissing, so repeated calls from several callback paths do
	 * nothing.
	 */
	private void loadingProgDialogDismiss()
	{		
		if(commonProgressDialog != null) {
			commonProgressDialog.dismiss();
			commonProgressDialog = null;
		}
	}

	/**
	 * Bound to the main looper regardless of which thread creates this object or sends the
	 * message.
	 */
	Handler threadHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OPEN_BANNER_NATIVE_VER2:
				callbackGetNativeOpenBannerVer2InfoJson((String) msg.obj);
				break;
			case OPEN_PROMOTING_EVENT:
				callbackOpenPromotingEventInfoJson((String) msg.obj);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Open Banner Native Ver2 정보 호출 Callback
	 */
	@SuppressWarnings("deprecation")
	public void callbackGetNativeOpenBannerVer2InfoJson(String httpString){
		
		try {
			
			// Dismissed first, so the spinner goes away on every outcome, including parse failures
			// caught below.
			loadingProgDialogDismiss();
			
			APGetNativeOpenBannerVer2JsonParser openBannerVer2Json = new APGetNativeOpenBannerVer2JsonParser(httpString);
			openBannerVer2Json.AnalyzeGetNativeOpenBannerVer2();
			
			boolean isResult = openBannerVer2Json.getResult();
			int resultCode = openBannerVer2Json.getResultCode();
			
			if(isResult) {
	            /*
	             * 오픈배너 진행용 인라인 화면의 위치 및 가로세로 값을 구한다.
	             */
				Activity activity = (Activity)context;
				// The top of the visible display frame is the status bar height. For example, a
				// frame starting at y = 72 passes 72 to the bridge activity.
				Rect rect = new Rect();
				Window window = activity.getWindow();
				window.getDecorView().getWindowVisibleDisplayFrame(rect);
				int statusBarHeight = rect.top;

				// Saved to fields because showCampaignDialog passes them to the dialog
				// constructors.
				width = window.getDecorView().getWidth();
				height = window.getDecorView().getHeight();
				
				openBannerCampaign = openBannerVer2Json.getCampaignModel();
	            
				if(openBannerCampaign == null){
					Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();
					return;
				}
				
				// 서명 검증 결과가 불일치 할 경우 서명 삭제
				boolean sigResult = parameter.getSigResult();
				apLog.logging("IGAW_ADPOPCORN", "parameter.getSigResult() : " + sigResult, APLog.D);
				if(!sigResult)
					IgawSignatureManager.resetSgn(context);
				
				// 오픈배너 참여버튼 클릭 Adbrix
				adbrix_custom("click_openBanner_Btn", "");   
				
				// A web bridge campaign opens ApBridgeActivity in inline mode with the campaign's
				// reward items, then returns, skipping the install check and the description
				// dialog. setFlags replaces all flags before SINGLE_TOP is added, and a failed
				// launch is silently ignored.
				if(openBannerCampaign.getUseWebBridgeUrl()) {
					try {
						Intent bridgeIntent = new Intent(context, ApBridgeActivity.class)
							.putExtra("adpopcorn_link_url", openBannerCampaign.getWebBridgeUrl())
							.putExtra("adpopcorn_statusbar_h", statusBarHeight)
							.putExtra("title", openBannerCampaign.getTitle())	
							.putExtra("isPopiconMode", false)
							.putExtra("isInlineMode", true)
							.putExtra("calledByOtherActivity", true)
							.putExtra("adpopcorn_bridge_trackingId", "")
							.putExtra("campaignKey", openBannerCampaign.getCampaignKey())
							.putExtra("csType", APConstant.ADPOPCORN_CS_TYPE)
							.putExtra("csSource", "")
							.putParcelableArrayListExtra("rewardItem", openBannerCampaign.getRewardItem());
						
						bridgeIntent.setFlags(
								   Intent.FLAG_FROM_BACKGROUND);
						
						bridgeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						context.startActivity(bridgeIntent);
					} catch (Exception e) {}
					
					return;
				}
				
				// Only execute and install campaigns check the device. getApplicationInfo throws
				// when the target package is missing, so an installed target gets the
				// already-installed toast instead of the dialog.
				int badgeType = openBannerCampaign.getCampaignTypeCode();
				
				if (badgeType == APConstant.EXECUTE_TYPE || badgeType == APConstant.INSTALL_TYPE) { // 설치 여부 확인이 필요한 캠페인 타입
					boolean alreadyInstalled = false;
					
					try {
						PackageManager pm = context.getPackageManager();
						pm.getApplicationInfo(
								openBannerCampaign.getPackageName(), 0);
					
						alreadyInstalled = true;
					} catch (Exception e) {
						alreadyInstalled = false;
					}
					
					if (alreadyInstalled) {
						Toast.makeText(context, apLanguage.error_already_install,
								Toast.LENGTH_LONG).show();
					} else {
						// 설명창 호출
						showCampaignDialog();
					}					
				} else {
					// 설명창 호출
					showCampaignDialog();
				}
				
			} else {
				// Code 1000 shows the cannot-join message, and code 2000 shows a fixed message
				// built into the code. Every other failed result shows the default error.
				if (resultCode == 1000)
					Toast.makeText(context, apLanguage.error_cannotJoinInfo,
							Toast.LENGTH_LONG).show();
				else if (resultCode == 2000)
					Toast.makeText(context, "이미 참여하셨거나,\n이벤트 참여 대상자가 아닙니다. ",
							Toast.LENGTH_LONG).show();
				else
					Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();
			}
			
		} catch (Exception e) {
			// Any exception in the whole flow, such as a context that is not an Activity, ends in
			// the default error toast.
			Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();
			apLog.logging("IGAW_OPENBANNER_V2", "callback get native open banner ver2 json error - " + e.getStackTrace(), APLog.E);
		}
		
	}
	
	/**
	 * Campaign Description 팝업창 호출
	 */
	private void showCampaignDialog(){
		// The current requested orientation is saved before setScreenConfiguration locks the
		// screen; the dismiss listeners restore it. The dialog texts are parsed before either
		// dialog is built, because they are passed to its constructor.
		Activity activity = (Activity)context;
		activityOrientation = activity.getRequestedOrientation();
		landscapeMode = setScreenConfiguration(activity);
		getDialogConstructorInfo(openBannerCampaign.getDialogConstructor());
		
		if(controller==null){
			controller = new APAsyncTaskController(context);
		}
		
		if(landscapeMode){					
			// On participation, the click logs an event and sends the campaign's auth key to the
			// participate endpoint; the reply reaches openBannerCallback. It then dismisses the
			// dialog, which fires the orientation-restoring listener, and toasts the reward
			// condition.
			apCampaignDialog = new APCampaignLandDialog(context, APDialogCreator.getDialogStyle(context), width, height, openBannerCampaign, apLanguage, new View.OnClickListener() {						
				@Override
				public void onClick(View v) {
					adbrix_custom("click_participate_campaign", openBannerCampaign.getCampaignKey());						
					if (IS_DEV) {
						controller.sendRequest(APAsyncTaskController.PARTICIPATE_CAMPAIGN, "https://staging.api.example/AdPOPcorn/2/api/Media/MediaService.svc/participateeventVer2?authKey=", openBannerCampaign.getAuth(), openBannerCallback);
					} else {
						controller.sendRequest(APAsyncTaskController.PARTICIPATE_CAMPAIGN, "https://live.api.example/AdPOPcorn/2/api/Media/MediaService.svc/participateeventVer2?authKey=", openBannerCampaign.getAuth(), openBannerCallback);
					}
									
					if(apCampaignDialog != null){
						apCampaignDialog.dismiss();
						apCampaignDialog = null;
					}
					showRewardConditionMessage();
				}
			}, participationStep, campaignDescription);
			
			apCampaignDialog.show();
			// Set after show(), and it restores the saved orientation however the dialog closes,
			// whether by participation or by cancel.
			apCampaignDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					try {
						((Activity)context).setRequestedOrientation(activityOrientation);
					} catch (Exception e) {
					}
					if(apCampaignDialog != null){
						apCampaignDialog = null;
					}								
				}
			});
		}else{			
			// Same flow as the landscape branch; only the dialog class differs.
			apCampaignDialog = new APCampaignDialog(context, APDialogCreator.getDialogStyle(context), width, height, openBannerCampaign, apLanguage, new View.OnClickListener() {						
				@Override
				public void onClick(View v) {			
					
					adbrix_custom("click_participate_campaign", openBannerCampaign.getCampaignKey());
					if (IS_DEV) {
						controller.sendRequest(APAsyncTaskController.PARTICIPATE_CAMPAIGN, "https://staging.api.example/AdPOPcorn/2/api/Media/MediaService.svc/participateeventVer2?authKey=", openBannerCampaign.getAuth(), openBannerCallback);
					} else {
						controller.sendRequest(APAsyncTaskController.PARTICIPATE_CAMPAIGN, "https://live.api.example/AdPOPcorn/2/api/Media/MediaService.svc/participateeventVer2?authKey=", openBannerCampaign.getAuth(), openBannerCallback);
					}
									
					if(apCampaignDialog != null){
						apCampaignDialog.dismiss();
						apCampaignDialog = null;
					}
					showRewardConditionMessage();
				}
			}, participationStep, campaignDescription);
			
			apCampaignDialog.show();			
			apCampaignDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					try {
						((Activity)context).setRequestedOrientation(activityOrientation);
					} catch (Exception e) {
					}
					if(apCampaignDialog != null){
						apCampaignDialog = null;
					}								
				}
			});
		}
	}
	
	/**
	 * Dialog Constructor 추출
	 * @param dialogConstructor
	 */
	private void getDialogConstructorInfo(String dialogConstructor) {
		// A null, empty or case-insensitive "null" argument gives three empty texts. For example,
		// {"CampaignDescription":"A","ParticipationStep":"B","RewardCondition":"C"} yields A, B
		// and C. If RewardCondition is missing, getString throws after the first two are set, and
		// the catch resets all three to empty.
		try 
		{
			if(dialogConstructor != null && dialogConstructor.length() > 0)
			{
				if(dialogConstructor.equalsIgnoreCase("null")){
					campaignDescription = "";
		    		participationStep = "";
		    		rewardCondition = "";
				}
				else{
					JSONObject jsonObject = new JSONObject(dialogConstructor);
		    		campaignDescription = jsonObject.getString("CampaignDescription");
		    		participationStep = jsonObject.getString("ParticipationStep");
		    		rewardCondition = jsonObject.getString("RewardCondition");
				}
			}
			else
			{
				campaignDescription = "";
	    		participationStep = "";
	    		rewardCondition = "";
			}
    	}
    	catch (Exception e) 
    	{
    		e.printStackTrace();
    		
    		campaignDescription = "";
    		participationStep = "";
    		rewardCondition = "";
		}
	}
	
	/**
	 * 
	 * 오픈배너 리스너 등록
	 */
	IAPNetEventListener openBannerCallback = new IAPNetEventListener() {		
		
		@Override
		public void onNetResponseListener(int requestType,
				APCampaignResultModel result) {
			switch (requestType) {
			case APAsyncTaskController.PARTICIPATE_CAMPAIGN:
				callbackParticipateCampaign(result);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * A timeout gives an error popup, and a null result or empty response gives the network-error
	 * popup. Otherwise Result, ResultMsg and RedirectURL must all be present, or a JSONException
	 * leads to the error popup. On success the redirect opens with ACTION_VIEW, and a launch
	 * failure shows the invalid-URL popup.
	 */
	private void callbackParticipateCampaign(APCampaignResultModel result){
		
		if(result!=null && result.isTimeout()){
			
			ShowCommonPopup(apLanguage.error, apLanguage.error_default, false);
			
		}else if(result != null && result.getResponseString().length() > 0){
			
			try {			
				
				apLog.logging("IGAW_OPENBANNER_V2", "return string = " + result.getResponseString(), APLog.D);
				
				JSONObject jsonObject = new JSONObject(result.getResponseString());
				boolean join_result = jsonObject.getBoolean("Result");
				String resultMsg = jsonObject.getString("ResultMsg");
				String redirectURL = jsonObject.getString("RedirectURL");
				
				if(join_result){
					apLog.logging("IGAW_OPENBANNER_V2", "callbackParticipateCampaign successfully, redirectURL = " + redirectURL, APLog.D);
					Intent joinCampaign = new Intent(
							Intent.ACTION_VIEW);
						
					Uri uri = Uri.parse(redirectURL);
					joinCampaign.setData(uri);
					try{
						context.startActivity(joinCampaign);
					} catch(Exception e) {
						ShowCommonPopup(apLanguage.participate_check, apLanguage.invalid_redirect_url, true);
						e.printStackTrace();
					}
				}else{
					ShowCommonPopup(apLanguage.participate_check, resultMsg, true);
				}
				
			} catch (JSONException e) {
				ShowCommonPopup(apLanguage.error, apLanguage.error_default, false);
				e.printStackTrace();
			}			
		} else {
			ShowCommonPopup(apLanguage.notice, apLanguage.error_network_connection, false);
		}
	}
	
	/**
	 * Removes the progress dialog and any showing common dialog first, so only one popup is
	 * visible. Construction or show failures, for example on a dead window, are swallowed.
	 */
	private void ShowCommonPopup(String title, String description, boolean activityFinish) {
		loadingProgDialogDismiss();
		
		commonDialogDismiss();
		String positiveMsg = apLanguage.error_alert_close_btn;
		
		try {
			commonDialog = new APDialogCreator.CommonDialog(context, APDialogCreator.getDialogStyle(context), title, description,
					positiveMsg, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							commonDialogDismiss();
						}
					}, landscapeMode, null);
			
			commonDialog.setCancelable(false);
			commonDialog.setCanceledOnTouchOutside(false);
			commonDialog.show();
			
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Only a dialog that is still showing is dismissed and cleared; otherwise the reference is
	 * kept until ShowCommonPopup replaces it.
	 */
	private void commonDialogDismiss()
	{
		if(commonDialog != null) {
			if(commonDialog.isShowing()){
				commonDialog.dismiss();
				commonDialog = null;
			}			
		}		
	}

	
	/**
	 * Concatenation turns the HTML-parsed label into plain text before the reward condition is
	 * appended. For example, "<b>Reward:</b> " followed by "Run once" gives "Reward: Run once".
	 */
	private void showRewardConditionMessage(){
		
		String message =apLanguage.reward_condition;
		Spanned html = Html.fromHtml(message); 
		message = html+rewardCondition;		
		Toast.makeText(context, message, Toast.LENGTH_LONG ).show();		
				
	}
	
	/**
	 * 인하우스 캠페인 호출
	 */
	
	public void callbackOpenPromotingEventInfoJson(String httpString){

		try {
			// Dismissed first, so the spinner started by the thread constructor goes away on every
			// outcome.
			loadingProgDialogDismiss();
			
			APPromotingCampaignModel promotingEvent = APOpenPromotingEventJsonParser
					.convertPromotingCampaign(httpString);

			// Only a parsed model whose result is true opens the detail dialog. A failure shows a
			// toast and restores the orientation that openPromotionEvent saved, because no dialog
			// is left to restore it on dismiss.
			if (promotingEvent != null && promotingEvent.isResult()) {
				showSocialCampaignDetailView(promotingEvent);
			} else {
	
				if (promotingEvent != null
						&& promotingEvent.getResultCode() == 1000){
					
					Toast.makeText(context, apLanguage.error_cannotJoinInfo,
							Toast.LENGTH_LONG).show();
					((Activity)context).setRequestedOrientation(activityOrientation);
				}
				else{
					Toast.makeText(context, apLanguage.error_default,
							Toast.LENGTH_LONG).show();
					((Activity)context).setRequestedOrientation(activityOrientation);
				}				
			}

		} catch (Exception e) 
		{
			e.printStackTrace();
			// Repeated here because the exception may come from the dismissal or the parser. The
			// orientation restore is guarded separately, since a non-Activity context would throw
			// again.
			loadingProgDialogDismiss();
			Toast.makeText(context, apLanguage.error_default,
					Toast.LENGTH_LONG).show();
			try {
				((Activity)context).setRequestedOrientation(activityOrientation);
			} catch (Exception e2) {
			}
		}
	}
	
	/**
	 * 소셜 캠페인 상세 팝업 호출
	 * @param promotingEvent
	 */
	private void showSocialCampaignDetailView(APPromotingCampaignModel promotingEvent)
	{		
		// landscapeMode was set by openPromotionEvent just before the request, so the dialog
		// matches the locked orientation.
		if(landscapeMode){
			apSocialDialog = new APSocialDetailLandDialog(context, APDialogCreator.getDialogStyle(context), promotingEvent, apLanguage);			
			
			apSocialDialog.show();
			// Clearing the field before restoring means only the first dismissal restores the
			// orientation.
			apSocialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					if(apSocialDialog != null){
						apSocialDialog = null;
						try {
							((Activity)context).setRequestedOrientation(activityOrientation);
						} catch (Exception e) {
						}								
					}								
				}
			});
		}else{			
			apSocialDialog = new APSocialDetailDialog(context, APDialogCreator.getDialogStyle(context), promotingEvent, apLanguage);
			
			apSocialDialog.show();		
			apSocialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Same as the landscape listener: the orientation is restored once, on the
					// first dismissal.
					if(apSocialDialog != null){
						apSocialDialog = null;
						try {
							((Activity)context).setRequestedOrientation(activityOrientation);
						} catch (Exception e) {
						}							
					}								
				}
			});
		}
	}
	
	/**
	 * Bridge Campaign
	 */
	public String getBridgeConstructorInfo_NT(String bridgeConstructor){
		// The bridge-constructor methods all delegate to the single bridgeParser made in the
		// constructor. getDialogConstructorPageId and getDialogConstructorTrackingUrl therefore
		// read whatever state that shared parser holds.
		String result ="";
		
		result = bridgeParser.bridgeConstructorParser(bridgeConstructor);
		
		return result;
	}
	
	public void setDialogConstructorInfo_NT(String dialogConstructor){
		bridgeParser.setDialogConstructorInfo_NT(dialogConstructor);
		
	}
	
	public ArrayList<APRewardItemInfo> getRewardItemInfo_NT(String item){
		return bridgeParser.rewardItemParser(item);		
	}
	
	public String getDialogConstructorPageId()
	{
		return bridgeParser.getPageId();
	}
	
	public String getDialogConstructorTrackingUrl()
	{
		return bridgeParser.getTrackingUrl();
	}
	
	
	/**
	 * Locks the activity to its current orientation and returns true only for landscape. The local
	 * constants mirror the sensor orientation values, which the code uses only from API 9 onward;
	 * older platforms get a fixed lock. For example, a portrait screen with portrait sensor
	 * enabled on API 9+ requests 7 and returns false. Any other orientation changes nothing and
	 * returns false.
	 */
	public boolean setScreenConfiguration(Activity activity){
		
		final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;
		final int SCREEN_ORIENTATION_SENSOR_PORTRAIT = 7;
		final int ANDROID_BUILD_GINGERBREAD = 9;
		
		Configuration config = activity.getResources().getConfiguration();

		switch (config.orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			if (isSensorLandscapeEnable()) {
				if (Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD)
					activity.setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				else
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			
			return true;		
		case Configuration.ORIENTATION_PORTRAIT:			
			if (isSensorPortraitEnable()) {
				if (Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD)
					activity.setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				else
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			
			return false;		
		default:
			return false;		
		}
    
	}
	
	
	
	
	/**
	 * CouponBox
	 */
	
	public void openCouponBox(Context context){
		
		try 
		{
			// Uses the context argument for the dialog and does not update the stored context
			// field.
			adbrix_custom("click_couponBox_Btn", "");
			
			mCouponDialog = new APDialogCreator.CouponBoxDialog(context, APDialogCreator.getDialogStyle(context));

            // Color 0 is fully transparent, so only the dialog's own layout is visible.
            mCouponDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            mCouponDialog.show();
            mCouponDialog.setCanceledOnTouchOutside(false);
            mCouponDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Clearing the reference on dismiss lets the next openCouponBox start from a
					// fresh dialog.
					if(mCouponDialog != null){
						mCouponDialog = null;
					}								
				}
			});
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Coupon Code 쿠폰코드 확인
	 * @param httpResponseString
	 */
	
	public void callbackCheckCouponCode(String httpResponseString) 
	{	
		// Both result branches toast the server's ResultMsg. A reply missing Result or ResultMsg
		// raises JSONException and shows the default error, as does a null response.
		if (httpResponseString != null) {				
			try {
				JSONObject jsonObject = new JSONObject(httpResponseString );
				
				boolean result = jsonObject .getBoolean("Result");
				String resultMsg = jsonObject .getString("ResultMsg");
				
				if (result) {
					Toast.makeText(context, resultMsg,
							Toast.LENGTH_LONG).show();					
				} else {
					Toast.makeText(context, resultMsg,
							Toast.LENGTH_LONG).show();
				}	
				
				
			} catch (JSONException e) {				
				Toast.makeText(context, apLanguage.error_default,
						Toast.LENGTH_LONG).show();
				apLog.logging("IGAW_ADPOPCORN", "callback check coupon code json error - " + e.getStackTrace(), APLog.E);
			}
		} else {
			Toast.makeText(context, apLanguage.error_default,
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 인하우스 프로모션 개설여부 
	 */
	
	public boolean isNewPromotingOffer() {
		// Held in memory only, and it starts as false.
		return newPromotingOffer;
	}

	public void setNewPromotingOffer(boolean newPromotingOffer) {
		this.newPromotingOffer = newPromotingOffer;
	}
	
	/**
	 * 프로모션 이벤트 
	 */
	public void openPromotionEvent(Context context){
		// Stores the caller's context, saves the requested orientation, then locks the screen and
		// records landscapeMode before the request starts, so the later dialog and the error paths
		// use these values. The thread constructor shows the progress dialog, and the promotion
		// request carries no campaign key.
		this.context = context;
		adbrix_custom("click_promotionEvent_Btn","");
		
		Activity activity = (Activity) context;		
		activityOrientation = activity.getRequestedOrientation();		
		landscapeMode = setScreenConfiguration(activity);
		HttpThreadVer2 thread = new HttpThreadVer2(OPEN_PROMOTING_EVENT, "");
		thread.setDaemon(true);
		thread.start();
		
	}

}
