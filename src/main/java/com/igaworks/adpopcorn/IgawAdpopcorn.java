/*
 * Builds and configures the AdPOPcornSDKVer2 instance from the app's manifest meta-data, then
 * opens the offerwall. Each public method first runs initAdPOPcorn, which does the full setup once
 * and then sets a static flag so later calls skip it. createAdPOPcornInstance is the shared path:
 * it reuses whatever getAdPOPcornSDKInstance returns and rebinds it to the latest context, or
 * otherwise builds a new instance from meta-data and saved preferences. openOfferWall also
 * requires a reward callback listener when client rewards are configured.
 */
package com.igaworks.adpopcorn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.Window;

import com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT;
import com.igaworks.adpopcorn.cores.AdPOPcornParameter;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.core.OpenUDID_manager;

public class IgawAdpopcorn {

	private static APLog logger = new APLog();
	/**
	 * Set only after both setup steps return; if either throws, it stays false and the next public
	 * call retries the whole setup.
	 */
	private static boolean isInitialized = false;
	
	/**
	 * @fn public static void openOfferWall(Context context)
	 * @brief 광고 목록 출력
	 * @param context
	 *            Activity SDK Resource 요청 및 Display하기 위해 필요한 Context
	 */
	public static void openOfferWall(Context context) {
		initAdPOPcorn(context);

		// The context must be an Activity. This cast runs before the try block, so any other
		// context throws ClassCastException to the caller instead of being logged.
		Activity mActivity = (Activity) context;
		
		Rect rectgle = new Rect();
	    Window window= mActivity.getWindow();
	    window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
	    // The top of the visible display frame is the height of the status bar above the window;
	    // it is passed on as the adpopcorn_statusbar_h extra.
	    int statusBarHeight = rectgle.top;
		

		try {
	
			AdPOPcornSDKVer2 sdk = AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context);
			
			if (sdk == null) {
				sdk = createAdPOPcornInstance(context);
			}
			
			// Throws when client rewards are on and no reward callback listener is set. The catch
			// below only logs it, so no activity starts and the caller sees no exception.
			isClientRewardValidate(context);
			

			sdk.adbrix_custom("open_offerwall", "");
			
			Intent intent = new Intent(context, ApOfferWallActivity_NT.class)
					.putExtra("adpopcorn_statusbar_h", statusBarHeight);
			context.startActivity(intent);
		} catch (Exception e) {
			logger.logging("ADPOPCORN", "openOfferwall Error : " + e, APLog.E);
		}
		
	}/* End of public static void openOfferWall(Context) */

	
	public static void setEventListener(Context context,
			IAdPOPcornEventListener adPOPcornListener) {
		// Unlike openOfferWall, failures here are wrapped and reach the caller.
		try {

				initAdPOPcorn(context);
			
				AdPOPcornSDKVer2 adPOPcornSDK = createAdPOPcornInstance(context);
				
				adPOPcornSDK.setEventListener(adPOPcornListener);
			
				
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}/*End of public static void setEventListener( Context, IAdPOPcornEventListener)*/
	
	
    public static void setSensorLandscapeEnable(Context context, boolean isEnable) {
    	
    	initAdPOPcorn(context);
			
			AdPOPcornSDKVer2 adPOPcornSDK = createAdPOPcornInstance(context);
			
			adPOPcornSDK.setSensorLandscapeEnable(isEnable);
		
			
    }/*End of public static void setSensorLandscapeEnable( Context, boolen)*/
    

	
	
	/**
	 * @fn private static void initAdPOPcorn(Context context)
	 * @brief 인스턴스 초기화 (최초 1회만 수행)
	 * @param context
	 *            Activity SDK Resource 요청 및 Display하기 위해 필요한 Context
	 */
	private static void initAdPOPcorn(Context context) {
		if(isInitialized)
			return;
		
		// initAdPOPcornV1 already calls createAdPOPcornInstance, so this call takes the reuse
		// branch whenever an instance is reported.
		initAdPOPcornV1(context);
		createAdPOPcornInstance(context);
		isInitialized = true;
	}/* End of private static void initAdPOPcorn(Context) */

	
	private static void initAdPOPcornV1(Context context) {
		try {
			ApplicationInfo appinfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);

			Boolean isUseClientReward = false;
			
			String reward_server_type = "";

			// Keys with the igaworks_ prefix win over adPOPcorn_ keys. metaData is null when the
			// manifest declares none, and the resulting exception is rethrown below.
			if (appinfo.metaData.containsKey("igaworks_reward_server_type")) {
				reward_server_type = appinfo.metaData
						.getString("igaworks_reward_server_type");
			} else if (appinfo.metaData.containsKey("adPOPcorn_reward_server_type")) {
				reward_server_type = appinfo.metaData
						.getString("adPOPcorn_reward_server_type");
			}
			

			// Only the exact, case-sensitive value client turns on client rewards; a missing key
			// or a null value means server rewards.
			if (reward_server_type != null && reward_server_type.equals("client"))
				isUseClientReward = true;
			else
				isUseClientReward = false;

			AdPOPcornSDKVer2 sdk = createAdPOPcornInstance(context);
			
			if(isUseClientReward) 
				sdk.activeClientReward(true);
			

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	
	private static AdPOPcornSDKVer2 createAdPOPcornInstance(Context context) {
		// 송출에 필요한 parameter를 인자로 sdk용 클래스에 전달한다. 
		
		
		AdPOPcornSDKVer2 sdk = AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context);
		
		// The existing instance is rebound to the caller's context.
		if(sdk != null) {
			sdk.setContext(context);
			return sdk;
		}
		
		
		try {
			AdPOPcornParameter params = new AdPOPcornParameter(context);
			ApplicationInfo appinfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);

			if (appinfo.metaData.containsKey("igaworks_app_key")) {
				// Appending an empty string turns any meta-data type into text, so an integer
				// 12345 becomes "12345".
				params.setMc(appinfo.metaData.get("igaworks_app_key")+"");
			} else if (appinfo.metaData.containsKey("adPOPcorn_media_key")) {
				params.setMc(appinfo.metaData.get("adPOPcorn_media_key")+"");
			}

			if (appinfo.metaData.containsKey("igaworks_hash_key")) {
				params.setHashKey(appinfo.metaData.get("igaworks_hash_key")+"");
			} else if (appinfo.metaData.containsKey("adPOPcorn_hash_key")) {
				params.setHashKey(appinfo.metaData.get("adPOPcorn_hash_key")+"");
			} 
			
			
			if (appinfo.metaData.containsKey("igaworks_market_info")) {
				params.setMarketPlace(appinfo.metaData.get("igaworks_market_info")+"");
			} else if (appinfo.metaData.containsKey("adPOPcorn_market_info")) {
				params.setMarketPlace(appinfo.metaData.get("adPOPcorn_market_info")+"");
			} 
			
	
			sdk = new AdPOPcornSDKVer2(context, params);
			
			
			try {
				// Detail logging stays off unless this is a true boolean; any exception while
				// reading it also turns it off.
				if (appinfo.metaData.getBoolean("adpopcorn_detail_log", false))
					sdk.setEnableDetailLog(true);
			} catch (Exception e) { 
				sdk.setEnableDetailLog(false);
			}
			
			// Values saved in SharedPreferences are applied after the manifest values went into
			// the constructor. IgawAdpopcornExtension.setMarketPlace is what stores the market.
			restoreUsn(context, sdk);
			restoreMarketPlace(context, sdk);
			OpenUDID_manager.sync(context);
			
			try {
				PackageManager manager = context.getPackageManager();
				
				 // getApplicationInfo throws NameNotFoundException when this package is not
				 // installed, and the catch records has_tstore false.
				 manager.getApplicationInfo("com.skt.skaf.A000Z00040", 0);
				 params.setHas_tstore(true);
			} 
			catch(Exception ex) {
				params.setHas_tstore(false);
			}
			return sdk;
		} 
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}


	private static void isClientRewardValidate(Context context)
			throws PackageManager.NameNotFoundException {
		ApplicationInfo appinfo = context.getPackageManager()
				.getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);

		Boolean isUseClientReward = false;
		
		String reward_server_type = "";

		if (appinfo.metaData.containsKey("igaworks_reward_server_type")) {
			reward_server_type = appinfo.metaData
					.getString("igaworks_reward_server_type");
		} else if (appinfo.metaData.containsKey("adPOPcorn_reward_server_type")) {
			reward_server_type = appinfo.metaData
					.getString("adPOPcorn_reward_server_type");
		}
		

		if (reward_server_type != null && reward_server_type.equals("client"))
			isUseClientReward = true;
		else
			isUseClientReward = false;

		if (isUseClientReward != null && isUseClientReward) { // only checked when
																// reward_server_type is client
			AdPOPcornSDKVer2 sdk = createAdPOPcornInstance(context);
			// A missing listener is reported three ways: a log entry with the current stack trace,
			// a toast, and a RuntimeException.
			if (!sdk.isSetRewardItemCallbackListner()) {
				StackTraceElement[] Trace = new Throwable().getStackTrace();
				String errorMessage = "you should set IAdPOPcornRewardItemCallbackListener. Because 'igaworks_reward_server_type' property is set 'client' in your 'AndroidManifest.xml'";
				logger.logging("Environment setting fail", Trace,
						errorMessage, APLog.E);
				APLog.ToastLog(errorMessage, context);
				throw new RuntimeException(errorMessage);
			}
		}
	}

	
	private static void restoreUsn(Context context, AdPOPcornSDKVer2 sdk){
		SharedPreferences preferences = context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE);
		// The sentinel default means the value was never saved; only a stored usn reaches the SDK.
		String usn = preferences.getString("adpopcorn_sdk_usn", "__UNDEFINED__USN__");
		
		if(!usn.equals("__UNDEFINED__USN__")) {
			sdk.setUsn(usn);
		}
	}
	
	
	private static void restoreMarketPlace(Context context, AdPOPcornSDKVer2 sdk){
		SharedPreferences preferences = context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE);
		String market = preferences.getString("adpopcorn_sdk_market", "__UNDEFINED__MARKET__");
		
		if(!market.equals("__UNDEFINED__MARKET__")) {
			sdk.setMarket(market);
		}
	}
	
}
