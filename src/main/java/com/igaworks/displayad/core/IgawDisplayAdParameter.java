/*
 * Builds the query strings sent with display-ad requests. It combines keys and user values stored
 * on the instance, device facts from the platform, and age, gender and advertising ID from the
 * private "adpopcorn_parameter" preferences. getHttpParams and getHttpEndingParams append the same
 * keys in the same order and differ only in the advertising ID, orientation and call count steps.
 * Both share the callCount field: each counted call sends the current value and then increments
 * it, and resetCallCount starts a new sequence from 1. Apart from the carrier name, values are
 * appended without URL encoding.
 */
package com.igaworks.displayad.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.igaworks.core.OpenUDID_manager;
import com.igaworks.displayad.common.DisplayAdConstant;
import com.igaworks.displayad.common.DisplayAdUpdateLog;
import com.igaworks.util.IgawBase64;

import java.net.URLEncoder;
import java.util.Locale;

public class IgawDisplayAdParameter {
	
	/**
	 * Key names used on the left of each name=value pair; both builders share them, and their
	 * append order, not the order here, sets the layout of the output.
	 */
	private final String MEDIA_KEY = "mediaKey";
	private final String SPOT_KEY = "spotKey";
	private final String AD_NETWORK_NAME = "adNetworkName";
	private final String PUID = "puid";
	private final String OPEN_UDID = "openUDID";
	private final String ANDROID_ID = "androidID";
	private final String GOOGLE_AD_ID = "androidAdvertisingID";
	private final String SDK_VERSION = "sdkVersion";
	private final String MODEL = "model";
	private final String PLATFORM_TYPE = "platformType";
	private final String OS_VERSION = "osVersion";
	private final String DEVICE_TYPE = "deviceType";
	private final String VENDOR = "vendor";
	private final String CARRIER = "carrier";
	
	private final String HEIGHT = "height";
	private final String WIDTH = "width";
	private final String ORIENTATION = "orientation";
	
	private final String LATITUDE = "latitude";
	private final String LONGITUDE = "longitude";
	
	private final String AGE = "age";
	private final String GENDER = "gender";
	
	private final String COUNTRY = "country";
	private final String LANGUAGE = "language";
	
	private final String CALL_COUNT = "callCount";
	
	/**
	 * age and gender hold the last values read from preferences by getAge and getGender. latitude
	 * and longitude stay 0.0 until their setters run.
	 */
	private String age = "";
	private String gender = "";
	private double latitude;
	private double longitude;
	
	
	/**
	 * Caller-set identifiers, empty until set, except openudid, which each builder overwrites from
	 * OpenUDID_manager.
	 */
	private String puid= "";
	private String androidId = "";
	private String openudid = "";
	private String mediaKey = "";
	private String market = ""; 
	private String googleAdId = "";
	
	/**
	 * Sequence number for counted requests: it starts at 1, is sent before being incremented, and
	 * returns to 1 only through resetCallCount.
	 */
	private int callCount = 1;
	
	/**
	 * Package names of three app markets, in the form isTagetAppInstalled accepts; they are static
	 * but not final.
	 */
	private static String TSTORE_MARKET			= "com.skt.skaf.A000Z00040";
	private static String OLLEH_MARKET 			= "com.kt.olleh.istore";
	private static String LGUPLUS_MARKET		= "com.lguplus.appstore"; 
			
	
	/**
	 * Asks the PackageManager for the package's ApplicationInfo, which throws when the package is
	 * absent. Any exception, including one from a null context, yields false.
	 */
	private boolean isTagetAppInstalled(Context activity, String marketPackageName){
		boolean isPackageInstalled = false;
		  try {
		   PackageManager appPkgMgr = activity.getPackageManager();
		   appPkgMgr.getApplicationInfo(marketPackageName, 0);
		   isPackageInstalled = true;
		  } catch (Exception e) {
			  isPackageInstalled = false;
		  }
		  return isPackageInstalled;
	}
	
	/**
	 * Builds the request parameters for spotKey. mediationName adds adNetworkName only when it is
	 * non-empty, and isCount decides whether callCount is sent and advanced. Preferences,
	 * telephony and window services all come from context, so context must be non-null; a Context
	 * that is not an Activity still works through the orientation fallback.
	 */
	public String getHttpParams(Context context, String mediationName,String spotKey, boolean isCount){
		
		String httpUrl = "";
		
		httpUrl += MEDIA_KEY + "=" + getMediaKey();
		httpUrl += "&" + SPOT_KEY + "=" + spotKey;
		httpUrl += "&" + PUID + "=" + getPuid();

		//openudid
		OpenUDID_manager.sync(context);
		// Syncs before checking initialization. If the manager is still not initialized, or
		// returns an empty ID, the key is sent with an empty value rather than left out.
		if(OpenUDID_manager.isInitialized()){
			openudid = OpenUDID_manager.getOpenUDID();
			if(openudid != null && openudid.length() != 0) {
				httpUrl += "&" + OPEN_UDID + "=" + openudid;
			}else{
				httpUrl += "&" + OPEN_UDID + "=";
			}
		}else{
			httpUrl += "&" + OPEN_UDID + "=";
		}
				
		//androidid
		httpUrl += "&" + ANDROID_ID + "=" + IgawBase64.encodeString(androidId);
		
		//advertising id
		if(googleAdId != null && googleAdId.length() > 0) {
			httpUrl += "&" + GOOGLE_AD_ID + "=" + googleAdId;
		} else {
			try {
				// Reached only when the field is empty. The stored value is cached in googleAdId,
				// so once it is non-empty, later calls skip this lookup. An empty or failed read
				// still sends the key with an empty value.
				SharedPreferences pref = context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE);
				googleAdId = pref.getString("google_ad_id", "");
				if(googleAdId != null && googleAdId.length() > 0) {
					httpUrl += "&" + GOOGLE_AD_ID + "=" + googleAdId;
				} else {
					httpUrl += "&" + GOOGLE_AD_ID + "=";
				}
		    }catch(Exception e) {
		    	e.printStackTrace();
		    	
		    	httpUrl += "&" + GOOGLE_AD_ID + "=";
		    }
		}
		
		// sdk version
		httpUrl += "&" + SDK_VERSION + "=" + DisplayAdUpdateLog.SDK_VERSION;

		// model
		String model = "";
		// A null or empty model is sent as an empty value.
		if(android.os.Build.MODEL != null && !android.os.Build.MODEL.equalsIgnoreCase("")){
			model = android.os.Build.MODEL;
		}
		httpUrl += "&" + MODEL + "=" + model;
		
		// platform type
		httpUrl += "&" + PLATFORM_TYPE + "=" + "android";
		
		// os version
		String os = "";
		if(android.os.Build.VERSION.RELEASE != null && !android.os.Build.VERSION.RELEASE.equalsIgnoreCase("")){
			os = android.os.Build.VERSION.RELEASE;
		}
		// The release is prefixed with "a_", so release 9 gives osVersion=a_9, and an empty
		// release gives a_.
		httpUrl += "&" + OS_VERSION + "=" + "a_" + os;
		
		if(isTablet(context)){
			httpUrl += "&" + DEVICE_TYPE + "=" + "tablet";
		}else{
			httpUrl += "&" + DEVICE_TYPE + "=" + "phone";
		}
				
		// vendor
		httpUrl += "&" + VENDOR + "=" + getMarket();
		
		//carrier
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String carrier = "";
		if(tm != null){
			carrier = tm.getNetworkOperatorName();
		}
		// A missing telephony service or an empty operator name becomes "unknown". The
		// one-argument URLEncoder.encode that follows uses the platform default charset.
		if(carrier == null || carrier.equalsIgnoreCase("")){
			carrier = "unknown";
		}
		
		//한글일 경우 인코딩해준다.
		carrier = URLEncoder.encode(carrier);		
		
		httpUrl += "&" + CARRIER + "=" + carrier;
		
		// Height and width are the default display's pixel size for its current rotation, so they
		// swap when the device turns.
		Display display = GetDisplay(context);
		
		httpUrl += "&" + HEIGHT + "=" + display.getHeight();
		httpUrl += "&" + WIDTH + "=" + display.getWidth();

		try{
			// Prefer the activity configuration; fall back to the display rotation if context is not an Activity
			Configuration config  = ((Activity)context).getResources().getConfiguration();
			
			// Any orientation other than portrait, including undefined, is reported as landscape.
			if(config != null && config.orientation == Configuration.ORIENTATION_PORTRAIT){
				httpUrl += "&" + ORIENTATION + "=" + "portrait";
			}else{
				httpUrl += "&" + ORIENTATION + "=" + "landscape";
			}	
		}catch(Exception e){
			// Rotation is relative to the display's natural orientation, so the current height and
			// width are compared instead; a display at least as tall as it is wide is portrait.
			if(display.getHeight() >= display.getWidth()){
				httpUrl += "&" + ORIENTATION + "=" + "portrait";
			}else{
				httpUrl += "&" + ORIENTATION + "=" + "landscape";
			}
		}
		
		//latitude
		httpUrl += "&" + LATITUDE + "=" + getLatitude();
		
		//longitude
		httpUrl += "&" + LONGITUDE + "=" + getLongitude();
		
		//age
		httpUrl += "&" + AGE + "=" + getAge(context);
		
		//gender
		httpUrl += "&" + GENDER + "=" + getGender(context);

		// Country and language come from the default Locale, not from the context's configuration,
		// and either may be empty.
		Locale locale =  Locale.getDefault();
		
		// locale
		httpUrl += "&" + COUNTRY + "=" + locale.getCountry();
		httpUrl += "&" + LANGUAGE + "=" + locale.getLanguage();
		
		if(mediationName != null && mediationName.length() > 0) {
			httpUrl += "&" + AD_NETWORK_NAME + "=" + mediationName;
		}
		
		if(isCount){
			// Sends the current count, then advances it: a fresh instance sends 1, and the next
			// counted call sends 2.
			httpUrl += "&" + CALL_COUNT + "=" + getCallCount();
			increaseCallCount();
		}
		
		return httpUrl;
		
	}

	/**
	 * Same layout as getHttpParams, with three differences. The advertising ID comes only from
	 * preferences, and its key is left out when the value is empty or the read fails. Orientation
	 * comes from isPortrait instead of the device. callCount is always sent and advanced.
	 */
	public String getHttpEndingParams(Context context, String mediationName,	String spotKey, boolean isPortrait) {
				
		String httpUrl = "";
		
		httpUrl += MEDIA_KEY + "=" + getMediaKey();
		httpUrl += "&" + SPOT_KEY + "=" + spotKey;
		httpUrl += "&" + PUID + "=" + getPuid();

		//openudid
		OpenUDID_manager.sync(context);
		if(OpenUDID_manager.isInitialized()){
			openudid = OpenUDID_manager.getOpenUDID();
			if(openudid != null && openudid.length() != 0) {
				httpUrl += "&" + OPEN_UDID + "=" + openudid;
			}else{
				httpUrl += "&" + OPEN_UDID + "=";
			}
		}else{
			httpUrl += "&" + OPEN_UDID + "=";
		}
				
		//androidid
		httpUrl += "&" + ANDROID_ID + "=" + IgawBase64.encodeString(androidId);
		
		//advertising id
		try {
			// The googleAdId field is neither read nor updated here.
			SharedPreferences pref = context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE);
			String google_ad_id = pref.getString("google_ad_id", "");
			if(google_ad_id != null && google_ad_id.length() > 0) {
				httpUrl += "&" + GOOGLE_AD_ID + "=" + google_ad_id;
			} 
	    }catch(Exception e) {
	    	e.printStackTrace();
	    }
		
		// sdk version
		httpUrl += "&" + SDK_VERSION + "=" + DisplayAdUpdateLog.SDK_VERSION;

		// model
		String model = "";
		if(android.os.Build.MODEL != null && !android.os.Build.MODEL.equalsIgnoreCase("")){
			model = android.os.Build.MODEL;
		}
		httpUrl += "&" + MODEL + "=" + model;
		
		// platform type
		httpUrl += "&" + PLATFORM_TYPE + "=" + "android";
		
		// os version
		String os = "";
		if(android.os.Build.VERSION.RELEASE != null && !android.os.Build.VERSION.RELEASE.equalsIgnoreCase("")){
			os = android.os.Build.VERSION.RELEASE;
		}
		httpUrl += "&" + OS_VERSION + "=" + "a_" + os;
		
		if(isTablet(context)){
			httpUrl += "&" + DEVICE_TYPE + "=" + "tablet";
		}else{
			httpUrl += "&" + DEVICE_TYPE + "=" + "phone";
		}
				
		// vendor
		httpUrl += "&" + VENDOR + "=" + getMarket();
		
		//carrier
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String carrier = "";
		if(tm != null){
			carrier = tm.getNetworkOperatorName();
		}
		if(carrier == null || carrier.equalsIgnoreCase("")){
			carrier = "unknown";
		}
		
		//한글일 경우 인코딩해준다.
		carrier = URLEncoder.encode(carrier);
		
		//CARRIER
		httpUrl += "&" + CARRIER + "=" + carrier;
		
		Display display = GetDisplay(context);
		
		httpUrl += "&" + HEIGHT + "=" + display.getHeight();
		httpUrl += "&" + WIDTH + "=" + display.getWidth();

		//orientation
		if(isPortrait){	//portrait			
				httpUrl += "&" + ORIENTATION + "=" + "portrait";
		}else{
				httpUrl += "&" + ORIENTATION + "=" + "landscape";	
		}
		
		//latitude
		httpUrl += "&" + LATITUDE + "=" + getLatitude();
		
		//longitude
		httpUrl += "&" + LONGITUDE + "=" + getLongitude();
		
		//age
		httpUrl += "&" + AGE + "=" + getAge(context);
		
		//gender
		httpUrl += "&" + GENDER + "=" + getGender(context);

		Locale locale =  Locale.getDefault();
		
		// locale
		httpUrl += "&" + COUNTRY + "=" + locale.getCountry();
		httpUrl += "&" + LANGUAGE + "=" + locale.getLanguage();
		
		if(mediationName != null && mediationName.length() > 0) {
			httpUrl += "&" + AD_NETWORK_NAME + "=" + mediationName;
		}
		
		//callcount
		httpUrl += "&" + CALL_COUNT + "=" + getCallCount();
		// Advances the same counter as getHttpParams, so both feed one sequence: a counted
		// getHttpParams call sends 1, and this call then sends 2.
		increaseCallCount();
		
		return httpUrl;
	}
	
	/**
	 * Supplies the default display of the window service, used for the size and orientation steps.
	 */
	private Display GetDisplay(Context context){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay();
	}
	
	/**
	 * Treats a device as a tablet when its shorter screen side is more than 2 whole inches.
	 */
	protected boolean isTablet(Context context) {
	    // Taking the minimum gives the same result in either orientation.
	    int portrait_width_pixel = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
	    int dots_per_virtual_inch = context.getResources().getDisplayMetrics().densityDpi;
	    // Both operands are ints, so the inch count is truncated before widening: 1080 px at 480
	    // dpi gives 2 and is a phone, while 1200 px at 320 dpi gives 3 and is a tablet.
	    float virutal_width_inch = portrait_width_pixel / dots_per_virtual_inch;
	    
	    if (virutal_width_inch > 2) {
	        return true;
	    }
	    
	    return false;
	}

	public String getPuid() {
		return puid;
	}

	public void setPuid(String puid) {
		this.puid = puid;
	}
	
	/**
	 * The double is turned to text by concatenation, so an unset coordinate is sent as 0.0, and
	 * very small values appear in exponent form such as 1.0E-5.
	 */
	public String getLongitude() {
		return longitude + "";
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude + "";
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * Reads the stored gender on every call and overwrites the field. DisplayAdConstant.UNKNOWN is
	 * returned when nothing is stored.
	 */
	public String getGender(Context context) {
		SharedPreferences pref = context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE);
		gender = pref.getString("adpopcorn_sdk_gender", DisplayAdConstant.UNKNOWN);
		return gender;
	}

	/**
	 * Same pattern for age, but the default is empty, so an unset age is sent as age=.
	 */
	public String getAge(Context context) {
		SharedPreferences pref = context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE);
		age = pref.getString("adpopcorn_sdk_age", "");
		return age;
	}

	/**
	 * Reads from the adpopcorn_da_sp preferences file, not adpopcorn_parameter, and returns empty
	 * when no key is stored.
	 */
	public String getRejectedKey(Context context) {
		SharedPreferences pref = context.getSharedPreferences("adpopcorn_da_sp", Context.MODE_PRIVATE);
		return pref.getString("adpopcorn_sdk_rejected_campaignkey", "");
	}
	
	public String getMediaKey() {
		return mediaKey;
	}

	public void setMediaKey(String mediaKey) {
		this.mediaKey = mediaKey;
	}

	public String getAndroidID() {
		return androidId;
	}

	/**
	 * Stored raw; both builders send it Base64-encoded through IgawBase64.
	 */
	public void setAndroidID(String androidid) {
		androidId = androidid;
	}

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}
	
	public String getGoogleAdId() {
		return googleAdId;
	}

	/**
	 * A non-empty value set here takes precedence over the stored preference in getHttpParams, but
	 * getHttpEndingParams ignores it.
	 */
	public void setGoogleAdId(String googleAdId) {
		this.googleAdId = googleAdId;
	}
	
	public int getCallCount(){
		return this.callCount;
	}
	
	/**
	 * Restarts the sequence so the next counted request sends 1.
	 */
	public void resetCallCount(){
		this.callCount = 1;
	}
	
	public void increaseCallCount(){
		++this.callCount;
	}	
}
