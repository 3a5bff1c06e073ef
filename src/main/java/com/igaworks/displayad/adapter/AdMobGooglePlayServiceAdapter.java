/*
 * Connects the display-ad spot controller to the Google Mobile Ads SDK for banner and interstitial
 * spots. makeBannerView builds a new AdView, its AdRequest (gender, optional location, optional
 * test device) and a listener, and arms waitTimeout. startBannerAd then loads that request and
 * schedules a timeout check. The listener, pauseBannerAd and stopBannerAd clear waitTimeout, so
 * the delayed check reports failure only when none of them ran first. Interstitials load in
 * showInterstitial and are shown as soon as they load, with open, failure and close forwarded to
 * the interstitial spot.
 */
package com.igaworks.displayad.adapter;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.common.DisplayAdConstant;
import com.igaworks.displayad.common.DisplayAdLog;
import com.igaworks.displayad.common.TestDeviceConfig;
import com.igaworks.displayad.core.IgawDisplayAdSpotController;

import java.util.Calendar;

public class AdMobGooglePlayServiceAdapter extends AdListener implements
		NetworkAdapterInterface {

	private static final String TAG = "AdMobGooglePlayServiceAdapter";

	/**
	 * One logger shared by every instance of this adapter.
	 */
	private static DisplayAdLog daLog = new DisplayAdLog();
	private AdView adBannerView = null;
	private InterstitialAd adInterstitialView;
	/**
	 * Set to true by makeBannerView and cleared by a load callback, pauseBannerAd or stopBannerAd.
	 * The runnable posted by startBannerAd treats a flag still true after SCHEDULE_TIMEOUT as a
	 * timed-out request.
	 */
	private boolean waitTimeout;
	/**
	 * Banner request built by makeBannerView and consumed by startBannerAd, so makeBannerView has
	 * to run before startBannerAd.
	 */
	private AdRequest request;
	// Interstitial AdRequest
	private AdRequest adRequest;
	private String spotKey = "";
	public static AdMobGooglePlayServiceAdapter adapter;
	/**
	 * Once any instance has been created here, every later call returns it with its first spotKey,
	 * whatever key is passed. Instances made directly with the public constructor are not stored
	 * in this field.
	 */
	public static AdMobGooglePlayServiceAdapter getInstance(String spotKey){
		if (adapter != null){
			return adapter;
		}
		adapter = new AdMobGooglePlayServiceAdapter(spotKey);
		return adapter;
		
	}
	
	public AdMobGooglePlayServiceAdapter(String spotKey){
		this.spotKey = spotKey;
	}

	@Override
	public void startBannerAd(Context context) {
		try {
			// If makeBannerView has not run, adBannerView is null and the outer catch swallows the
			// exception, so nothing loads and no timeout is scheduled.
			adBannerView.loadAd(request);
			// new Handler() binds to the calling thread's Looper, so this must be called on a
			// thread that has one.
			Handler adHandler = new Handler();
			adHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						// A callback, pause or stop already cleared the flag, so the request was
						// answered or abandoned and nothing is reported.
						if (!waitTimeout)
							return;
						daLog.logging(TAG, "response delay(timeout)",
								DisplayAdLog.I, false);
						if (adBannerView != null) {
							adBannerView.pause();
							adBannerView.destroy();
						}
						// Reports the miss, then asks the controller to move on to its next banner
						// network.
						IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveFailed(
								new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
						IgawDisplayAdSpotController.getBannerSpot(spotKey).startNextBanner();
					} catch (Exception e) {
					}
				}
			}, DisplayAdConstant.SCHEDULE_TIMEOUT);
		} catch (Exception e) {
		}
	}

	@Override
	public void pauseBannerAd() {
		daLog.logging(TAG, "pauseBannerAd", DisplayAdLog.I, false);
		try {
			if (adBannerView != null) {
				adBannerView.pause();
			}
		} catch (Exception e) {
		}
		// Disarms any pending timeout, so a paused banner is not later reported as failed.
		waitTimeout = false;
	}

	@Override
	public void stopBannerAd() {
		daLog.logging(TAG, "stopBannerAd", DisplayAdLog.I, false);
		try {
			if (adBannerView != null) {
				// Unlike pauseBannerAd, this releases the view and detaches the listener, so a
				// later startBannerAd needs a new makeBannerView first.
				adBannerView.removeAllViews();
				adBannerView.pause();
				adBannerView.setAdListener(null);
				adBannerView.destroy();
				adBannerView = null;
			}
		} catch (Exception e) {
		}
		waitTimeout = false;
	}

	public void destroy() {
		stopBannerAd();
	}

	@Override
	public View makeBannerView(Context context) {

		daLog.logging(TAG, "makeBannerView", DisplayAdLog.I, false);

		// Each call yields a new AdView. An existing view is destroyed first, so only one view
		// holds this spot's ad unit.
		if (adBannerView == null) {
			adBannerView = new AdView(context);
			adBannerView.setAdSize(AdSize.BANNER);

			// banner ad unit id
			adBannerView.setAdUnitId(IgawDisplayAdSpotController.getBannerSpot(spotKey)
									.getMediaBannerID("AdMob"));

		} else {
			adBannerView.destroy();
			adBannerView = null;
			adBannerView = new AdView(context);
			adBannerView.setAdSize(AdSize.BANNER);
			// banner ad unit id
			adBannerView.setAdUnitId(IgawDisplayAdSpotController.getBannerSpot(spotKey)
									.getMediaBannerID("AdMob"));
		}

		// Armed here. startBannerAd schedules the check that reads it.
		waitTimeout = true;

		boolean addTestId = false;
		String testDeviceID = null;
		testDeviceID = TestDeviceConfig.ADMOB_TEST_DEVICE_ID;
		
		// A null or empty test device id leaves the request without a test device.
		if (testDeviceID != null && testDeviceID.length() > 0) {
			addTestId = true;
		}

		double latitude = IgawDisplayAdSpotController.getSDKInstance().getLatitude();
		double longitude = IgawDisplayAdSpotController.getSDKInstance().getLongitude();

		// -1000.0 means the location is not set
		if (latitude != -1000.0
				&& longitude != -1000.0) {
			Location loc = new Location("network");
			loc.setLatitude(latitude);
			loc.setLongitude(longitude);

			if (addTestId) {
				daLog.logging(TAG, "set test device id", DisplayAdLog.I, false);
				request = new AdRequest.Builder().setGender(getGender())
						.setLocation(loc).addTestDevice(testDeviceID).build();
			} else {
				request = new AdRequest.Builder().setGender(getGender())
						.setLocation(loc).build();
			}
		}else{
			if (addTestId) {
				daLog.logging(TAG, "set test device id", DisplayAdLog.I, false);
				request = new AdRequest.Builder().setGender(getGender())
						.addTestDevice(testDeviceID).build();
			}else{
				request = new AdRequest.Builder()
						.setGender(getGender()).build();
			}
		}

		// Both load outcomes clear waitTimeout, so the scheduled timeout check does nothing after
		// a real answer.
		adBannerView.setAdListener(new AdMobAdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				waitTimeout = false;
				IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveSuccess();
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				try {
					daLog.logging(TAG, "onAdFailedToLoad : " + errorCode,
							DisplayAdLog.I, false);
				} catch (Exception ex) {
				}
				waitTimeout = false;
				IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveFailed(
						new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
				IgawDisplayAdSpotController.getBannerSpot(spotKey).startNextBanner();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}
		});

		return (View) adBannerView;
	}

	public int getRefreshTime() {

		return IgawDisplayAdSpotController.getSDKInstance().getRefreshTime();
	}

	/**
	 * Derives a birth year as current year minus age plus one. For example, age 1 gives the
	 * current year and age 30 gives the current year minus 29. An age of 0 returns an empty
	 * string, and an age string that is not a number makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public String getBirthYear() {
		int age = 0;
		String ageStr = "";

		String strAge = IgawDisplayAdSpotController.getSDKInstance().getAge();
		age = Integer.parseInt(strAge);

		if (age == 0)
			return "";

		Calendar now = Calendar.getInstance();

		int year = now.get(Calendar.YEAR);

		int birthyear = (year - age) + 1;

		ageStr = birthyear + "";

		return ageStr;
	}

	/**
	 * Maps the SDK gender string to AdRequest constants. Null, empty or any value other than the
	 * MALE and FEMALE constants gives GENDER_UNKNOWN.
	 */
	public int getGender() {
		String gender;

		gender = IgawDisplayAdSpotController.getSDKInstance().getGender();

		if(gender == null || gender.length() == 0) return AdRequest.GENDER_UNKNOWN;
		
			
		if (gender.equals(DisplayAdConstant.MALE))
			return AdRequest.GENDER_MALE;
		else if (gender.equals(DisplayAdConstant.FEMALE))
			return AdRequest.GENDER_FEMALE;
		else
			return AdRequest.GENDER_UNKNOWN;

	}

	@Override
	public void showInterstitial(Context context) {

		// The InterstitialAd is created once and reused until stopInterstitial clears it. The
		// request and listener are rebuilt on every call.
		if (adInterstitialView == null) {
			
			adInterstitialView = new InterstitialAd(context);
			
			// interstitial ad unit id
			adInterstitialView.setAdUnitId(IgawDisplayAdSpotController.getInterstitialSpot(spotKey)
											.getMediaInterstitialID("AdMob"));
		}
		
		boolean addTestId = false;
		String testDeviceID = null;

		testDeviceID = TestDeviceConfig.ADMOB_TEST_DEVICE_ID;
		
		if (testDeviceID != null && testDeviceID.length() > 0) {
			addTestId = true;
		}

		double latitude = IgawDisplayAdSpotController.getSDKInstance().getLatitude();
		double longitude = IgawDisplayAdSpotController.getSDKInstance().getLongitude();

		// -1000.0 means the location is not set
		if (latitude != -1000.0
				&& longitude != -1000.0) {
			Location loc = new Location("network");
			loc.setLatitude(latitude);
			loc.setLongitude(longitude);
			
			if(addTestId ){
				daLog.logging(TAG, "set test device id", DisplayAdLog.I, false);
				adRequest = new AdRequest.Builder().setGender(getGender())
														.setLocation(loc)
														.addTestDevice(testDeviceID)
														.build();
			}
			else{
				adRequest = new AdRequest.Builder()
								        		.setGender(getGender())
								        		.setLocation(loc)
								        		.build();
			}
	        
		}else{
			if(addTestId ){
				daLog.logging(TAG, "set test device id", DisplayAdLog.I, false);
				adRequest = new AdRequest.Builder().setGender(getGender())
														.addTestDevice(testDeviceID)
														.build();
			}
			else{
				adRequest = new AdRequest.Builder()
													.setGender(getGender())
													.build();
			}
		}
        
        // The ad is shown as soon as it loads. Success is reported to the spot only in onAdOpened,
        // a load failure moves the spot to its next network, and close is forwarded.
        adInterstitialView.setAdListener(new AdMobAdListener() {
            @Override
            public void onAdLoaded() {
            	super.onAdLoaded();
            	try {
					daLog.logging(TAG, "onAdLoaded", DisplayAdLog.I, false);
				} catch (Exception ex) {}
            	adInterstitialView.show();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
            	super.onAdFailedToLoad(errorCode);
            	try {
					daLog.logging(TAG, "onAdFailedToLoad : errorCode : " + errorCode, DisplayAdLog.I, false);
				} catch (Exception ex) {}
            	IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialReceiveFailed(
						new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
            	IgawDisplayAdSpotController.getInterstitialSpot(spotKey).startNextInterstitial();
            }
            @Override
            public void onAdOpened() {
            	super.onAdOpened();
            	IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialReceiveSuccess();
            }
            @Override
            public void onAdLeftApplication() {
            	super.onAdLeftApplication();
            }
            @Override
            public void onAdClosed() {
            	super.onAdClosed();
            	IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialClosed();
            }
        });
        // Loaded only after the listener is set, so onAdLoaded can show the ad.
        adInterstitialView.loadAd(adRequest);
		
	}

	@Override
	public void stopInterstitial() {
		daLog.logging(TAG, "stopInterstitial", DisplayAdLog.I, false);
		// Clearing the field makes the next showInterstitial create a new InterstitialAd.
		if(adInterstitialView != null){
			adInterstitialView.setAdListener(null);
			adInterstitialView = null;
		}
	}

	@Override
	public String getNetworkName() {

		return "AdMob";
	}

}
