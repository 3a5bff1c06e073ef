/*
 * Singleton controller for a display-ad SDK. Its init method reads an app key and a market from
 * the manifest metadata, fills the shared parameter object and clears the stored spot-key
 * preferences. It then starts a background thread that obtains the advertising ID. The controller
 * counts as initialized when that ID step finishes, or after a one-second fallback timer,
 * whichever comes first. Static maps hand out one banner, interstitial, popup or ending spot per
 * spot key, and destroy tears them all down. Refresh time, gender and age are read from or written
 * to shared preferences.
 */
package com.igaworks.displayad.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.igaworks.core.AdvertisingIdClient;
import com.igaworks.core.DeviceIDManger;
import com.igaworks.displayad.common.DisplayAdConstant;
import com.igaworks.displayad.adapter.NetworkAdapterFactory;
import com.igaworks.displayad.common.DAImageDownloader;
import com.igaworks.displayad.common.DisplayAdConfigHelper;
import com.igaworks.displayad.common.DisplayAdLog;
import com.igaworks.displayad.common.DisplayAdUpdateLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class IgawDisplayAdSpotController {
	private static String TAG = "IgawDisplayAdSpotController";
	public static final String IGAW = "IGAW";
	/**
	 * Shared logger; several methods recreate it when it is null before logging.
	 */
	private static DisplayAdLog daLog = new DisplayAdLog();
	/**
	 * Set by initVariable in both constructors, so constructing the class directly also replaces
	 * the shared instance.
	 */
	private static IgawDisplayAdSpotController adSpotController = null;

	private Context context;
	private IgawDisplayAdParameter daParameter;
	/**
	 * Static registries from spot key to spot object, shared by all instances; the getter methods
	 * fill them and destroy empties them.
	 */
	private static HashMap<String, IgawBannerSpot> igawBannerSpotMap = new HashMap<String, IgawBannerSpot>();
	private static HashMap<String, IgawInterstitialSpot> igawInterstitialSpotMap = new HashMap<String, IgawInterstitialSpot>();
	private static HashMap<String, IgawPopupSpot> igawPopupSpotMap = new HashMap<String, IgawPopupSpot>();
	private static HashMap<String, IgawEndingSpot> igawEndingSpotMap = new HashMap<String, IgawEndingSpot>();

	/**
	 * beInitialized becomes true when the ADID step ends; intializeRunning is true from init until
	 * then, and together they stop setContext from starting a second init.
	 */
	private boolean beInitialized = false;
	private boolean intializeRunning = false;
	public static boolean testMode;
    public static boolean enableDebugLog;
	/**
	 * -1000 stands in for latitude and longitude until setLocation is called.
	 */
	private double latitude;
	private double longitude;

	/**
	 * Without a context no parameter object is built here, so daParameter stays null until init
	 * runs.
	 */
	public static IgawDisplayAdSpotController getSDKInstance() {
		if (IgawDisplayAdSpotController.adSpotController == null) {
			IgawDisplayAdSpotController.adSpotController = new IgawDisplayAdSpotController();
		}

		return IgawDisplayAdSpotController.adSpotController;
	}

	/**
	 * With fromInitAPI true the caller is expected to call init itself, so setContext skips its
	 * automatic init; with false, an init with test mode and detail log off runs if none has run
	 * or is running.
	 */
	public static IgawDisplayAdSpotController getSDKInstance(Context context,
			boolean fromInitAPI) {
		if (IgawDisplayAdSpotController.adSpotController == null) {
			IgawDisplayAdSpotController.adSpotController = new IgawDisplayAdSpotController(
					context);
		}

		IgawDisplayAdSpotController.adSpotController.setContext(context,
				fromInitAPI);
		return IgawDisplayAdSpotController.adSpotController;
	}

	public IgawDisplayAdSpotController() {
		this.initVariable();
	}

	/**
	 * Builds the parameter object with the puid right away and gives the context to the image
	 * downloader before any init.
	 */
	public IgawDisplayAdSpotController(Context context) {
		this.context = context;
		this.initVariable();
		daParameter = new IgawDisplayAdParameter();
		daParameter.setPuid(DisplayAdConfigHelper.getAESPuid(context));
		DAImageDownloader.setContext(context);
	}

	private void initVariable() {
		IgawDisplayAdSpotController.adSpotController = this;
		this.latitude = -1000;
		this.longitude = -1000;
		// Static flags are reset on every construction, so a new instance clears test mode and
		// debug logging set earlier.
		testMode = false;
		enableDebugLog = false;
	}

	public void setContext(Context context, boolean fromInitAPI) {
		this.context = context;
		if (!fromInitAPI && !this.beInitialized && !this.intializeRunning) {
			this.init(context, false, false);
		}
	}

	public IgawDisplayAdParameter getParameter() {
		return this.daParameter;
	}

	/**
	 * Marks the controller uninitialized and running, fills the parameter object, clears spot-key
	 * preferences and sets the log flags. It then hands off to ADIDThread, so beInitialized is
	 * still false when this returns.
	 */
	public void init(Context context, boolean isTestMode,
			boolean enableDetailLog) {
		this.setBeInitialized(false);
		this.intializeRunning = true;
		String mediakey = "";
		String market = "";

		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);

			// The igaworks_ keys win over the adPOPcorn_ keys. Values are concatenated onto "", so
			// an integer metadata value such as 12345 becomes "12345". The market falls back to
			// "google" only when metadata exists but has neither market key; with no metadata, or
			// an unknown package, both strings stay "".
			if (ai.metaData != null) {
			if (ai.metaData.containsKey("igaworks_app_key"))
				mediakey = "" + ai.metaData.get("igaworks_app_key");
			else if (ai.metaData.containsKey("adPOPcorn_media_key"))
				mediakey = "" + ai.metaData.get("adPOPcorn_media_key");

			if (ai.metaData.containsKey("igaworks_market_info"))
				market = "" + ai.metaData.get("igaworks_market_info");
			else if (ai.metaData.containsKey("adPOPcorn_market_info"))
				market = "" + ai.metaData.get("adPOPcorn_market_info");
			else
				market = "google";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Covers the no-context path, where the constructor did not create the parameter object.
		if (this.daParameter == null)
			this.daParameter = new IgawDisplayAdParameter();

		this.daParameter.setPuid(DisplayAdConfigHelper.getAESPuid(context));
		this.daParameter.setMediaKey(mediakey);
		this.daParameter.setMarket(market);
		// The call count restarts on every init.
		this.daParameter.resetCallCount();

		// Empties the da_spotkey_init_sp preferences so no entry written before this init remains.
		removeInitializeSpotKey();

		IgawDisplayAdSpotController.testMode = isTestMode;
		this.setEnableDetailLog(enableDetailLog);
		
		if(daLog == null){
			daLog = new DisplayAdLog();
		}
		
		daLog.logging(TAG, "Init DA SDK Version "
				+ DisplayAdUpdateLog.SDK_VERSION, DisplayAdLog.I, true);
		new ADIDThread(context).start();
	}

	/**
	 * Clears spot-key preferences and adapter instances before destroying every spot type; it does
	 * not reset beInitialized.
	 */
	public void destroy() {
		if(daLog == null){
			daLog = new DisplayAdLog();
		}
		daLog.logging(TAG, "Destory DA SDK Version "
				+ DisplayAdUpdateLog.SDK_VERSION, DisplayAdLog.I, true);

		removeInitializeSpotKey();
		NetworkAdapterFactory.destroyAdapterInstance();

		destoryBannerSpot();
		destoryInterstitialSpot();
		destoryPopupSpot();
		destoryEndingSpot();
	}

    public void stopBannerAd() {
        destoryBannerSpot();
    }

	/**
	 * Calls destroy on every registered banner, then clears the map. An exception from one spot is
	 * swallowed and skips the remaining spots and the clear, and the three methods below behave
	 * the same way.
	 */
	private void destoryBannerSpot() {
		try {
			Set<String> bannerSpotSet = igawBannerSpotMap.keySet();
			Iterator<String> bannerIterator = bannerSpotSet.iterator();

			while (bannerIterator.hasNext()) {
				String spotID = bannerIterator.next();
				igawBannerSpotMap.get(spotID).destroy();
			}
			igawBannerSpotMap.clear();
		} catch (Exception e) {

		}
	}

	private void destoryInterstitialSpot() {
		try {
			Set<String> interstitialSpotSet = igawInterstitialSpotMap.keySet();
			Iterator<String> interstitialIterator = interstitialSpotSet
					.iterator();

			while (interstitialIterator.hasNext()) {
				String spotID = interstitialIterator.next();
				igawInterstitialSpotMap.get(spotID).destroy();
			}
			igawInterstitialSpotMap.clear();
		} catch (Exception e) {

		}
	}

	private void destoryPopupSpot() {
		try {
			Set<String> popupSpotSet = igawPopupSpotMap.keySet();
			Iterator<String> popupIterator = popupSpotSet.iterator();

			while (popupIterator.hasNext()) {
				String spotID = popupIterator.next();
				igawPopupSpotMap.get(spotID).destroy();
			}
			igawPopupSpotMap.clear();
		} catch (Exception e) {

		}
	}

	private void destoryEndingSpot() {
		try {
			Set<String> endingSpotSet = igawEndingSpotMap.keySet();
			Iterator<String> endingIterator = endingSpotSet.iterator();

			while (endingIterator.hasNext()) {
				String spotID = endingIterator.next();
				igawEndingSpotMap.get(spotID).destroy();
			}

			igawEndingSpotMap.clear();
		} catch (Exception e) {

		}
	}

	private void removeInitializeSpotKey() {
		try {
			SharedPreferences pref = this.context.getSharedPreferences(
					"da_spotkey_init_sp",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.clear();
			editor.commit();
		} catch (Exception e) {

		}
	}

	/**
	 * If detail logging is not requested, debug logging still turns on when a package named
	 * com.igaworks.adpopcorn.debug is installed; getApplicationInfo throws when it is absent,
	 * which turns it off.
	 */
	private void setEnableDetailLog(boolean enable) {
		if (!enable) {
			try {
				PackageManager pm = this.context.getPackageManager();
				pm.getApplicationInfo("com.igaworks.adpopcorn.debug", 0);

				enableDebugLog = true;
			} catch (Exception e) {
				enableDebugLog = false;
			}
		} else {
			enableDebugLog = enable;
		}
	}

	/**
	 * Finishes initialization off the calling thread, by reading the advertising ID into
	 * daParameter.
	 */
	private class ADIDThread extends Thread {
		private Context context;
		/**
		 * Starts true; whichever path completes initialization clears it, so the fallback timer
		 * then does nothing.
		 */
		private boolean runDelayTimer;

		public ADIDThread(Context context) {
			this.context = context;
			this.runDelayTimer = true;
		}

		@Override
		public void run() {
			super.run();
			try {
				String googleAdId = IgawDisplayAdSpotController.this.daParameter
						.getGoogleAdId();
				// A non-empty ID already held from an earlier init skips the lookup and completes
				// at once.
				if (googleAdId == null || googleAdId.length() < 1) {
					DeviceIDManger didManager = DeviceIDManger
							.getInstance(context);
					didManager
							.getAndroidADID(
									context,
									new AdvertisingIdClient.ADIDCallbackListener() {
										public void onResult(
												AdvertisingIdClient.AdInfo adInfo) {
											if(daLog == null){
												daLog = new DisplayAdLog();
											}
											daLog.logging(TAG,
															"AdInfo onResult, adInfo : "
																	+ adInfo,
															DisplayAdLog.D,
															false);
											// With no AdInfo, the ID falls back to google_ad_id in
											// adpopcorn_parameter, defaulting to "", so the ID can
											// end up empty while initialization still completes.
											if (adInfo != null)
												IgawDisplayAdSpotController.this.daParameter
														.setGoogleAdId(adInfo
																.getId());
											else {
												try {
													SharedPreferences pref = ADIDThread.this.context
															.getSharedPreferences(
																	"adpopcorn_parameter",
																	Context.MODE_PRIVATE);
													String googleAdId = pref
															.getString(
																	"google_ad_id",
																	"");
													IgawDisplayAdSpotController.this.daParameter
															.setGoogleAdId(googleAdId);
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
											IgawDisplayAdSpotController.this
													.setBeInitialized(true);
											IgawDisplayAdSpotController.this.intializeRunning = false;
											runDelayTimer = false;
										}
									});
				} else {
					IgawDisplayAdSpotController.this.setBeInitialized(true);
					IgawDisplayAdSpotController.this.intializeRunning = false;
					runDelayTimer = false;
				}

			} catch (Exception e) {
				e.printStackTrace();
				IgawDisplayAdSpotController.this.setBeInitialized(true);
				IgawDisplayAdSpotController.this.intializeRunning = false;
				runDelayTimer = false;
			}

			// Fires once after 1000 ms. If the callback has not arrived by then, onPostExecute
			// marks the controller initialized anyway; cancel then ends the timer's thread.
			try {
				final Timer mTimer = new Timer();
				mTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						if (IgawDisplayAdSpotController.ADIDThread.this.runDelayTimer) {
							ADIDThread.this.onPostExecute();
						}
						mTimer.cancel();
					}
				}, 1000L);
			} catch (Exception e) {
			}
		}

		/**
		 * Only the timer calls this. It completes initialization without touching the ad ID.
		 */
		protected void onPostExecute() {

			if(daLog == null){
				daLog = new DisplayAdLog();
			}
			daLog.logging(TAG, "ADIDThread onPostExecute",
					DisplayAdLog.D, false);
			IgawDisplayAdSpotController.this.setBeInitialized(true);
			IgawDisplayAdSpotController.this.intializeRunning = false;
		}
	}

	/**
	 * Get-or-create: the same key always returns the same object until destroy clears the map.
	 * HashMap also accepts a null key.
	 */
	public static IgawBannerSpot getBannerSpot(String spotKey) {
		IgawBannerSpot returnSpot = null;
		if (igawBannerSpotMap == null) {
			igawBannerSpotMap = new HashMap<String, IgawBannerSpot>();
		}

		if (igawBannerSpotMap.containsKey(spotKey)) {
			returnSpot = igawBannerSpotMap.get(spotKey);
		} else {
			returnSpot = new IgawBannerSpot();
			igawBannerSpotMap.put(spotKey, returnSpot);
		}

		return returnSpot;
	}

	/**
	 * Unlike the other context overloads, this one also gives an existing banner the new context;
	 * a new banner is built with it.
	 */
	public static IgawBannerSpot getBannerSpot(Context context, String spotKey) {
		IgawBannerSpot returnSpot = null;
		if (igawBannerSpotMap == null) {
			igawBannerSpotMap = new HashMap<String, IgawBannerSpot>();
		}

		if (igawBannerSpotMap.containsKey(spotKey)) {
			returnSpot = igawBannerSpotMap.get(spotKey);
			returnSpot.setContext(context);
		} else {
			returnSpot = new IgawBannerSpot(context);
			igawBannerSpotMap.put(spotKey, returnSpot);
		}

		return returnSpot;
	}

	public static IgawInterstitialSpot getInterstitialSpot(String spotKey) {
		IgawInterstitialSpot returnSpot = null;
		if (igawInterstitialSpotMap == null) {
			igawInterstitialSpotMap = new HashMap<String, IgawInterstitialSpot>();
		}

		if (igawInterstitialSpotMap.containsKey(spotKey)) {
			returnSpot = igawInterstitialSpotMap
					.get(spotKey);
		} else {
			returnSpot = new IgawInterstitialSpot();
			igawInterstitialSpotMap.put(spotKey, returnSpot);
		}

		return returnSpot;
	}

	/**
	 * An existing interstitial keeps the context it was created with; the context is only used for
	 * a new one.
	 */
	public static IgawInterstitialSpot getInterstitialSpot(Context context,
			String spotKey) {
		IgawInterstitialSpot returnSpot = null;
		if (igawInterstitialSpotMap == null) {
			igawInterstitialSpotMap = new HashMap<String, IgawInterstitialSpot>();
		}

		if (igawInterstitialSpotMap.containsKey(spotKey)) {
			returnSpot = igawInterstitialSpotMap
					.get(spotKey);
		} else {
			returnSpot = new IgawInterstitialSpot(context);
			igawInterstitialSpotMap.put(spotKey, returnSpot);
		}

		return returnSpot;
	}

	public static IgawPopupSpot getPopupSpot(String spotKey) {
		IgawPopupSpot returnSpot = null;
		if (igawPopupSpotMap == null) {
			igawPopupSpotMap = new HashMap<String, IgawPopupSpot>();
		}

		if (igawPopupSpotMap.containsKey(spotKey)) {
			returnSpot = igawPopupSpotMap.get(spotKey);
		} else {
			returnSpot = new IgawPopupSpot();
			igawPopupSpotMap.put(spotKey, returnSpot);
		}

		return returnSpot;
	}

	/**
	 * As with interstitials, the context reaches only newly created popups.
	 */
	public static IgawPopupSpot getPopupSpot(Context context, String spotKey) {
		IgawPopupSpot returnSpot = null;
		if (igawPopupSpotMap == null) {
			igawPopupSpotMap = new HashMap<String, IgawPopupSpot>();
		}

		if (igawPopupSpotMap.containsKey(spotKey)) {
			returnSpot = igawPopupSpotMap.get(spotKey);
		} else {
			returnSpot = new IgawPopupSpot(context);
			igawPopupSpotMap.put(spotKey, returnSpot);
		}

		return returnSpot;
	}

	public static IgawEndingSpot getEndingSpot(String spotKey) {
		IgawEndingSpot bannerSpot = null;
		if (igawEndingSpotMap == null) {
			igawEndingSpotMap = new HashMap<String, IgawEndingSpot>();
		}

		if (igawEndingSpotMap.containsKey(spotKey)) {
			bannerSpot = igawEndingSpotMap.get(spotKey);
		} else {
			bannerSpot = new IgawEndingSpot();
			igawEndingSpotMap.put(spotKey, bannerSpot);
		}

		return bannerSpot;
	}

	/**
	 * The context reaches only newly created ending spots.
	 */
	public static IgawEndingSpot getEndingSpot(Context context, String spotKey) {
		IgawEndingSpot bannerSpot = null;
		if (igawEndingSpotMap == null) {
			igawEndingSpotMap = new HashMap<String, IgawEndingSpot>();
		}

		if (igawEndingSpotMap.containsKey(spotKey)) {
			bannerSpot = igawEndingSpotMap.get(spotKey);
		} else {
			bannerSpot = new IgawEndingSpot(context);
			igawEndingSpotMap.put(spotKey, bannerSpot);
		}

		return bannerSpot;
	}

	/**
	 * Stored under refresh_rate in adpopcorn_da_sp with no range check. Any exception, such as a
	 * null context, is swallowed and nothing is stored.
	 */
	public void setRefreshTime(int seconds) {
		try {
			SharedPreferences pref = this.context.getSharedPreferences(
					"adpopcorn_da_sp", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("refresh_rate", seconds);
			editor.commit();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns 60 when nothing has been stored and also when reading fails; for example, after
	 * setRefreshTime(30) it returns 30.
	 */
	public int getRefreshTime() {
		try {
			SharedPreferences pref = this.context.getSharedPreferences(
					"adpopcorn_da_sp", android.content.Context.MODE_PRIVATE);
			return pref.getInt("refresh_rate", 60);
		} catch (Exception e) {
		}
		return 60;
	}

	/**
	 * The fields are assigned before the parameter object. If daParameter is null, the exception
	 * is swallowed, and getLatitude and getLongitude report the new values while the parameter
	 * object does not.
	 */
	public void setLocation(double latitude, double longitude) {
		try {
			this.latitude = latitude;
			this.longitude = longitude;
			this.daParameter.setLongitude(longitude);
			this.daParameter.setLatitude(latitude);
		} catch (Exception e) {

		}

	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Read from adpopcorn_parameter; any failure, or no stored value, gives
	 * DisplayAdConstant.UNKNOWN.
	 */
	public String getGender() {
		try {
			SharedPreferences pref = this.context.getSharedPreferences(
					"adpopcorn_parameter", Context.MODE_PRIVATE);
			return pref.getString(
					"adpopcorn_sdk_gender", DisplayAdConstant.UNKNOWN);
		} catch (Exception e) {
			return DisplayAdConstant.UNKNOWN;
		}
	}

	/**
	 * The age is kept as a string, with "0" both when it is unset and when reading fails.
	 */
	public String getAge() {
		try {
			SharedPreferences pref = this.context.getSharedPreferences(
					"adpopcorn_parameter",
					android.content.Context.MODE_PRIVATE);
			return pref.getString(
					"adpopcorn_sdk_age", "0");
		} catch (Exception e) {
			return "0";
		}
	}

	public boolean getBeInitialized() {
		return this.beInitialized;
	}

	/**
	 * Written by the ADID thread, the timer and init, so callers polling getBeInitialized see true
	 * only after one of those completion paths runs.
	 */
	public void setBeInitialized(boolean beInitialized) {
		this.beInitialized = beInitialized;
	}
}
