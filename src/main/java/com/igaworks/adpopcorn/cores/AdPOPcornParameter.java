/*
 * Gathers the fields an ad request sends (identifiers, device, locale and network details,
 * user-supplied filters and a composite signature) and joins them into one ampersand-separated
 * query string, which can be Base64-encoded and appended to a service URL. The constructor starts
 * an ADIDTask in the background to resolve an advertising id. The id comes from a callback or, if
 * no AdInfo is returned and no callback arrives within 3000 ms, from the "adpopcorn_parameter"
 * shared preferences. Either path calls setSignature and then sets initComplete, so callers should
 * wait for isInitComplete before relying on google_ad_id, optOutEnabled or signature.
 */
package com.igaworks.adpopcorn.cores;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.view.Display;

import com.igaworks.adpopcorn.cores.checker.APRootingChecker;
import com.igaworks.adpopcorn.cores.common.APConfigHelper;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.cores.common.APSignatureManager;
import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornParameter;
import com.igaworks.core.AdvertisingIdClient;
import com.igaworks.core.DeviceIDManger;
import com.igaworks.core.Mhows_AES_Util;
import com.igaworks.core.OpenUDID_manager;
import com.igaworks.dao.IgawSignatureManager;
import com.igaworks.util.IgawBase64;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class AdPOPcornParameter implements IAdPOPcornParameter {
	
	/**
	 * Works off the main thread and writes google_ad_id, optOutEnabled, signature and initComplete
	 * in the enclosing object. It skips all work when google_ad_id is already non-empty.
	 */
	private class ADIDTask extends AsyncTask<String, Void, Void> {
        private final String TAG = "ADIDTask";

        /**
         * Stays true until the callback fires. The timer reads it to decide whether its fallback
         * still has to run.
         */
        private boolean adInfoListenerTimeout = true;
        private Context context = null;

        public ADIDTask(Context context) {
            this.context = context;

        }

        @Override
        protected Void doInBackground(String... params) {
            try {
				if (google_ad_id == null || google_ad_id.length() < 1) {
					DeviceIDManger didManager = DeviceIDManger
							.getInstance(context);
					// When this returns a non-null AdInfo, no timer is scheduled and the fields
					// are left for the callback to set.
					AdvertisingIdClient.AdInfo adInfo = didManager.getAndroidADID(context,
							new AdvertisingIdClient.ADIDCallbackListener() {
								@Override
								public void onResult(AdvertisingIdClient.AdInfo adInfo) {

									apLog.logging(TAG, "AdInfo onResult, adInfo : " + adInfo, APLog.D);

									// Cleared first so that a pending 3000 ms timer does not run
									// the fallback a second time.
									adInfoListenerTimeout = false;
									if (adInfo != null) {
										google_ad_id = adInfo.getId();
										optOutEnabled = adInfo
												.isLimitAdTrackingEnabled();
									} else {
										try {
											apLog.logging(TAG, "AdInfo is null", APLog.D);
											// With no AdInfo, tracking is treated as limited and
											// the id falls back to the stored google_ad_id value,
											// or "" when none is stored.
											optOutEnabled = true;
											SharedPreferences pref = context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE);
											google_ad_id = pref.getString("google_ad_id", "");
										} catch (Exception e) {
											e.printStackTrace();
										}
									}

									// The signature is built only after the id is settled.
									// initComplete is set last, so a caller that sees it true also
									// sees the finished signature.
									setSignature(context, google_ad_id);
									setInitComplete(true);
								}
							});						
					// fall back to the stored ad id if the callback does not arrive in time
					if (adInfo == null) {
						final Timer mTimer = new Timer();
						mTimer.schedule(new TimerTask() {
							public void run() {
								// Cancelling inside run ends the Timer's thread after this single
								// execution.
								mTimer.cancel();
								// True only when no callback arrived within 3000 ms. This path
								// builds the signature from the stored ad id and then marks init
								// complete.
								if (adInfoListenerTimeout == true) {
									try {
										apLog.logging(TAG, "AdInfo timeout", APLog.D);
										optOutEnabled = true;
										SharedPreferences pref = context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE);
										google_ad_id = pref.getString("google_ad_id", "");
									} catch (Exception e) {
										e.printStackTrace();
									}
									setSignature(context, google_ad_id);
									setInitComplete(true);
								}
							}
						}, 3000);
					}
				}
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }
	
	private String sdkVersion = APUpdateLog.SDK_VERSION;
	private APLog apLog = new APLog();
	
	/**
	 * A negative value is sent as an empty reqseq in getHttpParam.
	 */
	private int reqseq = 0;
	/**
	 * Required. getHttpParam returns ERROR when this is null or empty, unless it is building the
	 * format template. It can also be set through setUserFilter with the key igaworks_app_key.
	 */
	private String mc = null;
	private String usn = null;
	private String puid = null;
	private String networkInfo = null;
	private String campaignJsonListUrlForPost = null;
	private String secretKey = null;
	private String vendor = "";
	private String model = "";
	private String carrier = "";
	private String os = "";
	private String market = "";
	private String mudid = null;
	
	private int nonCustomNetwork = 0;
	private boolean isWifiDevice = false;
	private String android_id = null;
	private boolean isDisableListButton = false;
	
	private String openudid = "";
	private String age = "";
	private String gender = "";
	/**
	 * Starts empty, so the ADIDTask launched by the constructor always attempts a lookup.
	 */
	private String google_ad_id="";
	/**
	 * Defaults to true and stays true on both fallback paths. Only a non-null AdInfo in the
	 * callback can replace it.
	 */
	private boolean optOutEnabled = true;
	private String signature = "";
	/**
	 * When non-empty, this replaces the locale country in the query. It is set through the
	 * setUserFilter key igaworks_test_country.
	 */
	private String country = "";

    private final String MC = "mc";
    private final String USN = "usn";
    private final String REQSEQ = "reqseq";
    private final String PUID = "puid";
    private final String PLATFORM_TYPE = "ptype";
    private final String HEIGHT = "height";
    private final String WIDTH = "width";
    private final String LANGUAGE = "language";
    private final String COUNTRY = "country";
    private final String NETWORK = "network";
    private final String VERSION = "version";
    private final String MODEL = "model";
    private final String CARRIER = "carrier";
    private final String MUDID = "mudid";
	/**
	 * The marketplace value is sent under the key vendor, the same name a userFilter entry may
	 * use, so the query can carry vendor twice.
	 */
	private final String MARKET = "vendor";
	private final String OS = "os";
	private final String NON_CUSTOM_NETWORK = "nonCustomNetwork";
	private final String WIFI_DEVICE = "wifi_device";
	private final String ANDROID_ID = "android_id";	
	private final String OPEN_UDID = "openudid";
	private final String HAS_TSTORE = "has_tstore";
	private final String GOOGLE_AD_ID = "google_ad_id";
	private final String OPT_OUT_ENABLE = "optOutEnabled";
	private final String SIGNATURE = "signature";
	private final String AGE = "age";
	private final String GENDER = "gender";
	
	/**
	 * Returned by getHttpParam in place of a query string when mc is missing.
	 */
	public static final String ERROR = "ERROR";

	private boolean CampaignListDownloading = false;
	private boolean has_tstore = false;


	private boolean initComplete = false;

	private boolean sigResult = false;
	private boolean root = false;

	/**
	 * Package names probed by checkEmulator. If any one of them is installed, it returns true.
	 */
	private final String GM_CONFIGURATION = "com.androVM.vmconfig";
	private final String GM_FILEMANAGER = "com.cyanogenmod.filemanager";
	private final String BS_1MOBILE_MARKET = "me.onemobile.android";
    public AdPOPcornParameter(Context context) {
    	// Cleared before the task starts so isInitComplete reads false until the callback or the
    	// timer finishes.
    	setInitComplete(false);
    	new ADIDTask(context).execute();
   	}
    
    /**
     * Builds three parts joined by "|", each from APSignatureManager.getSignature given a boolean.
     * The booleans are: the signature check result, whether none of the probed packages is
     * installed, and whether the rooting check was negative. It then appends "-" and the current
     * time in whole seconds; for example, 5000 ms gives "-5".
     */
    public void setSignature(Context context, String ADID){
    	sigResult = true;
    	signature = "";
    	
    	try{
    		// The id is passed to the check only when it is non-empty; otherwise the context-only
    		// overload is used.
    		if(ADID != null && ADID.length() > 0)
        		sigResult = IgawSignatureManager.checkSignature(context, ADID);
        	else
        		sigResult = IgawSignatureManager.checkSignature(context);
    	}catch(NoSuchMethodError e){
    		// Handles a runtime library that lacks the two-argument overload by falling back to
    		// the context-only form.
    		sigResult = IgawSignatureManager.checkSignature(context);
    	}
    	
    	signature = APSignatureManager.getSignature(sigResult);
    	signature += "|" + APSignatureManager.getSignature(!checkEmulator(context));
    	
    	// The rooting result is kept in root, and getSignature receives its negation.
    	root = APRootingChecker.isRootingDevice(context);    	
    	signature += "|" + APSignatureManager.getSignature(!root);
    	signature += "-" + (System.currentTimeMillis() / 1000L);
    }
    
    /**
     * Probes the three packages in order and stops at the first one installed. getApplicationInfo
     * throws when a package is absent, and each catch turns that into false.
     */
    private boolean checkEmulator(Context context){
    	boolean result = true;
    	PackageManager pm = context.getPackageManager();
    	
    	try {
    		pm.getApplicationInfo(GM_CONFIGURATION, 0);
    		result = true;
        } catch (Exception e) {
        	result = false;
        }
    	
    	if(result == false){
    		try {
        		pm.getApplicationInfo(GM_FILEMANAGER, 0);
        		result = true;
            } catch (Exception e) {
            	result = false;
            }    		
    	}
    	
    	if(result == false){
    		try {
        		pm.getApplicationInfo(BS_1MOBILE_MARKET, 0);
        		result = true;
            } catch (Exception e) {
            	result = false;
            } 
    	}
    	
    	return result; 
    }
    
    public boolean isCampaignListDownloading() {
		return CampaignListDownloading;
	}

	public void setCampaignListDownloading(boolean campaignListDownloading) {
		CampaignListDownloading = campaignListDownloading;
	}



	public void setMarketPlace(String value){
    	// Null becomes "unknown". If this is never called, market stays "" and the query carries
    	// an empty vendor value.
    	if(value == null)
    		value = "unknown";
    	this.market = value;
    }
    public String getMarketPlace(){
    	return this.market;
    }
    
    

    
    //Pair Map Variables
    private java.util.Map<String, String> userFilter = new HashMap<String, String>();
    /**
     * Three reserved keys set mc, secretKey and country and are kept out of the map. Every other
     * key goes into userFilter, which getHttpParam appends verbatim. A key equal to vendor,
     * ignoring case, also updates vendor, and a repeated key replaces the earlier value.
     */
    public void setUserFilter(String key, String value){
    	
    	if(key.equals("igaworks_app_key")) {
    		mc = value;
    	}else if(key.equals("igaworks_hash_key")) {
    		secretKey = value;
    	}else if (key.equals("igaworks_test_country")) {
			country = value;
		}else {
			userFilter.put(key, value);
				
			if(key.equalsIgnoreCase("vendor"))
				this.setVendor(value);
		}
    }
    
    public java.util.Map<String, String> getUserFilter(){
    	return userFilter;
    }
    
    
    
    /**
     * Rereads the stored value on every call and caches it in age. It yields "" when nothing is
     * stored.
     */
    public String getAge(Context context) {
    	SharedPreferences pref = context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE);
		age = pref.getString("adpopcorn_sdk_age", "");
    	return age;
    }
    
    /**
     * Same pattern as getAge: reads the stored gender on every call, caches it, and yields "" when
     * absent.
     */
    public String getGender(Context context) {
    	SharedPreferences pref = context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE);
		gender = pref.getString("adpopcorn_sdk_gender", "");
		return gender;
    }
    
    public String getPUID(){
    	return this.puid;
    }
    public void setPUID(String udid){
    	this.puid = udid;
    }
    public void setNetworkInfo(String networkInfo){
    	this.networkInfo = networkInfo;
    }
    
    public void setMc(String mc) {
		this.mc = mc;
	}
    
    public String getMc() {
		return mc;
	}

	public void setUsn(String usn) {
		this.usn = usn;
	}

	public String getUsn() {
		return usn;
	}
	
	public void setReqSeq(int reqseq) {
		this.reqseq = reqseq;
	}
	
	public int getReqSeq() {
		return reqseq;
	}
	
	public void setHashKey(String secretkey){
		this.secretKey = secretkey;
	}
	
	public String getSecretKey(){
		return this.secretKey;
	}
	
	public void setVendor(String vendor){
		this.vendor = vendor;
	}
	public String getVendor(){
		return this.vendor;
	}
	
	public void setNonCustomNetwork(int nonCustomNetwork){
		this.nonCustomNetwork = nonCustomNetwork;
	}
	
	public void setAndroidID(String android_ID){
		this.android_id = android_ID;
	}
	
	/**
	 * A device with no telephony service or no device id counts as wifi-only and yields true. Any
	 * exception yields false instead, and the result is also cached in isWifiDevice.
	 */
	public boolean getWifiDevice(Context context){
		try {
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);		
			if(tm!=null && tm.getDeviceId() != null)
				isWifiDevice = false;			
			else
				isWifiDevice = true;				
		} catch (Exception e) {
			isWifiDevice = false;
			e.printStackTrace();
		}
			
		return isWifiDevice;
	}
	
	/**
	 * Returns the device id encrypted with Mhows_AES_Util, or null when there is none or an
	 * exception is thrown. On null, getHttpParam leaves mudid out.
	 */
	public String getMhowUdid(Context context){
		String deviceid = null;
		try {
			TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
			deviceid = mTelephonyManager.getDeviceId();
			if(deviceid != null){
				deviceid = Mhows_AES_Util.encrypt(deviceid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return deviceid;
	}

	/**
	 * With isFormat true, mc and usn become the placeholders {mc} and {usn} and mc is not checked.
	 * Otherwise a missing mc returns ERROR before anything is appended. Every other field follows
	 * in a fixed order, and only carrier is URL-encoded. For example, mc "abc", null usn and empty
	 * market start "mc=abc&usn=&vendor=&puid=". The call also refreshes cached fields such as
	 * openudid, mudid, age, gender, model, os and carrier.
	 */
	public String getHttpParam(Context context, boolean isFormat){
		String httpUrl = "";

		//required
		if(isFormat)
			httpUrl += MC + "={mc}";
		else{
			if(mc == null || mc.length() == 0)
				return ERROR;
			httpUrl += MC + "=" + mc;	
		}

		if(isFormat)
			httpUrl += "&" + USN + "={usn}";
		else{
			if(usn != null && usn.length() != 0)
				httpUrl += "&" + USN + "=" + getUsn();	
			else
				httpUrl += "&" + USN + "=";				
		}
		
		//add markeplace
		httpUrl += "&" + MARKET + "=" + this.market;
        //add markeplace end

		if(puid == null || puid.length() == 0)
			httpUrl += "&" + PUID + "=";	
		else
			httpUrl += "&" + PUID + "=" + puid;



		//add openudid start
		if (OpenUDID_manager.isInitialized()) {
			// Overwrites the cached openudid only when the manager is initialized; the query gets
			// an empty openudid in every other case.
			openudid = OpenUDID_manager.getOpenUDID();

			if(openudid == null || openudid.length() == 0)
				httpUrl += "&" + OPEN_UDID + "=";
			else
				httpUrl += "&" + OPEN_UDID + "=" + openudid;
		}
		else{
			httpUrl += "&" + OPEN_UDID + "=";
		}
		//add openudid end


        /*******************************************************************************
         * 디바이스 udid 생성하는 부분 
         * 
         *******************************************************************************/
        mudid = getMhowUdid(context);
    	// Unlike usn and puid, mudid is left out altogether rather than sent with an empty value.
    	if(!(mudid == null || mudid.length() == 0)) {
            httpUrl += "&" + MUDID + "=" + mudid;
    	}
        

        
		httpUrl += "&" + VERSION + "=" + sdkVersion;

		// Called for its side effect of refreshing this.gender from preferences before the check
		// below. getAge below works the same way.
		getGender(context);
		if (this.gender != null && this.gender.length() > 0) {
			httpUrl += "&" + GENDER + "=" + this.gender;
		}

		getAge(context);
		if (this.age != null && this.age.length() > 0) {
			httpUrl += "&" + AGE + "=" + this.age;
		}

		// HashMap iteration order is unspecified, so filter entries can appear in any order. A
		// vendor entry here also overwrites the vendor field.
		Set<String> keys = userFilter.keySet();
		Iterator<String> i = keys.iterator();

		while( i.hasNext() ){
			String _key = i.next();
			String _value = userFilter.get(_key);

			if(_key.equalsIgnoreCase("vendor"))
				this.vendor = _value;

			httpUrl += "&" + _key + "=" + _value;					
		}

		Locale defaultLocale = Locale.getDefault();
		Display disp = APConfigHelper.GetDisplay(context);		

		httpUrl += "&" + PLATFORM_TYPE + "=" + "android";
		httpUrl += "&" + HEIGHT + "=" + disp.getHeight();
		httpUrl += "&" + WIDTH + "=" + disp.getWidth();
		httpUrl += "&" + LANGUAGE + "=" + defaultLocale.getLanguage();
		
		// A country set through setUserFilter wins; otherwise the default locale's country code is
		// sent.
		if (country != null && country.length() > 0) {
			httpUrl += "&" + COUNTRY + "=" + country;
		} else {
			httpUrl += "&" + COUNTRY + "=" + defaultLocale.getCountry();
		}

		// String concatenation writes the text null when setNetworkInfo was never called.
		httpUrl += "&" + NETWORK + "=" + networkInfo;

		// model keeps its previous value, initially "", when Build.MODEL is empty. os below is
		// handled the same way.
		if(android.os.Build.MODEL != null && !android.os.Build.MODEL.equalsIgnoreCase("")){
			this.model = android.os.Build.MODEL;
		}
		httpUrl += "&" + MODEL + "=" + model;

		if(android.os.Build.VERSION.RELEASE != null && !android.os.Build.VERSION.RELEASE.equalsIgnoreCase("")){
			this.os = android.os.Build.VERSION.RELEASE;
		}
		// The release is prefixed with a_; for example, release 9 gives os=a_9.
		httpUrl += "&" + OS + "=" + "a_" + os;
		httpUrl += "&" + WIFI_DEVICE + "=" + getWifiDevice(context);	
		httpUrl += "&" + NON_CUSTOM_NETWORK + "=" + nonCustomNetwork;

		httpUrl += "&" + ANDROID_ID + "=" + IgawBase64.encodeString(android_id);
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

		if(tm != null)
			carrier	= tm.getNetworkOperatorName();

		// Both a missing telephony service and an empty operator name end up as "unknown".
		if(carrier == null || carrier.equalsIgnoreCase(""))
			carrier	= "unknown";

		// URLEncoder uses form encoding, so "My Carrier" is sent as My+Carrier.
		carrier = java.net.URLEncoder.encode(carrier);

		httpUrl += "&" + CARRIER + "=" + carrier;	

		// Zero and positive values are sent as they are; a negative value sends the key with no
		// value.
		if(reqseq >= 0)
			httpUrl += "&" + REQSEQ + "=" + reqseq;
		else
			httpUrl += "&" + REQSEQ + "=";

		httpUrl += "&" + HAS_TSTORE + "=" + has_tstore;
		
		// Prefers the in-memory id and otherwise reads the stored copy directly. The key is
		// present on every path that reaches here, empty when neither source has a value.
		if(google_ad_id != null &&google_ad_id.length()>0)
			httpUrl += "&" + GOOGLE_AD_ID + "=" + this.google_ad_id;
		else{
			SharedPreferences pref;
			String googleAdId="";
			try {
				pref = context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE);
				googleAdId = pref.getString("google_ad_id", "");
				if(googleAdId != null &&googleAdId.length()>0){
					httpUrl += "&" + GOOGLE_AD_ID + "=" + googleAdId;
				}else{
					httpUrl += "&" + GOOGLE_AD_ID + "=";
				}
			} catch (Exception e) {
				e.printStackTrace();
				httpUrl += "&" + GOOGLE_AD_ID + "=";
			}


		}
		httpUrl += "&" + OPT_OUT_ENABLE + "=" + this.optOutEnabled;
		// Stays "" until ADIDTask or its timer has run setSignature.
		httpUrl += "&" + SIGNATURE + "=" + this.signature;
		return httpUrl;
	}

	public String getBase64HttpParam(Context context){
		// An ERROR result from getHttpParam is encoded like any other string.
		String ParamString = getHttpParam(context, false);
		return IgawBase64.encodeString(ParamString);
	}

	public String getBase64HttpUrl(Context context){
		// The staging host replaces this one when AdPOPcornSDK.IS_DEV is set. The encoded query
		// always follows querystring=.
		String HTTP_URL_Header = "https://api.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/Getadpopcorn?querystring=";
		if(AdPOPcornSDK.IS_DEV)
			HTTP_URL_Header = "https://staging.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/Getadpopcorn?querystring=";
		
		return HTTP_URL_Header + getBase64HttpParam(context);
	}
	
	public void setDisableListButton(boolean isDisable){
		this.isDisableListButton = isDisable;
	}
	
	public boolean getIsDisableListButton(){
		return this.isDisableListButton;
	}
	
	public String getPostBase64HttpParam(Context context){
		String ParamString = getHttpParam(context, false);
		return IgawBase64.encodeString(ParamString);
	}
	public String getPostBase64HttpParam(Context context, int page_idx, String participated_ckey){
		String ParamString = getHttpParam(context, false);
		// The paging fields are appended before encoding, so they sit inside the same Base64
		// string. For example, page 2 adds &page_idx=2&participated_ckey= followed by the given
		// key.
		ParamString += "&page_idx=" + page_idx 
				+ "&participated_ckey=" + participated_ckey;
		return IgawBase64.encodeString(ParamString);
	}
	
	public String getPostBase64HttpParam(Context context, String campaignKey){
		String ParamString = getHttpParam(context, false);
		// The campaign key is appended after the shared fields and encoded together with them.
		ParamString += "&campaignkey=" + campaignKey;
		return IgawBase64.encodeString(ParamString);
	}
	
	public String getGetCampaignJsonListUrlForPost(){
		// Always returns this fixed endpoint and stores it in campaignJsonListUrlForPost as it
		// does so.
		String httpUrl = "https://api.adservice.example/adpopcorn/2/api/media/mediaservice.svc/GetCampaignDataByEncodedQueryVer2";
		this.campaignJsonListUrlForPost = httpUrl;
		return this.campaignJsonListUrlForPost;
	}


	public boolean getHas_tstore() {
		return has_tstore;
	}

	public void setHas_tstore(boolean has_tstore) {
		this.has_tstore = has_tstore;
	}
	
	public String getGoogleId(){
		return this.google_ad_id;
	}
	public String getSignature(){
		return this.signature;
	}
	public boolean getSigResult(){
		return sigResult;
	}
	/**
	 * Turns true only after setSignature has run on the callback or timer path.
	 */
	public boolean isInitComplete() {
		return initComplete;
	}

	public void setInitComplete(boolean initComplete) {
		this.initComplete = initComplete;
	}
}
