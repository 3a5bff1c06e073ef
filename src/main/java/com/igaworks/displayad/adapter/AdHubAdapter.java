/*
 * Adapts a third-party ad SDK's banner and interstitial views to NetworkAdapterInterface,
 * reporting each outcome to the spot that IgawDisplayAdSpotController holds under spotKey.
 * makeBannerView must run before startBannerAd: it recreates and configures the banner and arms
 * waitTimeout. startBannerAd starts loading and schedules a timeout that reports failure and
 * advances to the next banner unless a callback has cleared the flag. showInterstitial builds and
 * starts a fresh interstitial whose events go to the interstitial spot.
 */
package com.igaworks.displayad.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.common.DisplayAdConstant;
import com.igaworks.displayad.common.DisplayAdLog;
import com.igaworks.displayad.core.IgawDisplayAdSpotController;
import com.sec.android.ad.AdHubInterstitial;
import com.sec.android.ad.AdHubView;
import com.sec.android.ad.AdInterstitialListener;
import com.sec.android.ad.AdNotificationListener;
import com.sec.android.ad.info.AdSize;
import com.sec.android.ad.targeting.UserProfile;

public class AdHubAdapter implements NetworkAdapterInterface,
		AdNotificationListener {
	private static final String TAG = "AdHubAdapter";
	private static DisplayAdLog daLog = new DisplayAdLog();

	/**
	 * Looks up both spots in the controller; it stays empty when the no-argument constructor is
	 * used.
	 */
	private String spotKey = "";

	private AdHubView adBannerView;
	private AdHubInterstitial adInterstitialView;
	/**
	 * True from makeBannerView until a receive or fail callback, pause or stop; the timeout
	 * runnable acts only while it is true.
	 */
	private boolean waitTimeout;

	public AdHubAdapter() {
	}

	public AdHubAdapter(String _spotKey) {
		spotKey = _spotKey;
	}

	@Override
	public void startBannerAd(Context param) {
		// If makeBannerView has not run, this throws, the exception is swallowed and no timeout is
		// scheduled.
		try {
			adBannerView.startAd();
			// Captured so that a timeout belonging to a view already replaced by makeBannerView
			// exits without acting.
			final AdHubView timeoutView = adBannerView;

			// start timeout check
			Handler adHandler = new Handler();
			adHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						// timeout check
						if (!waitTimeout || adBannerView != timeoutView)
							return;

						daLog.logging(TAG, "response delay(timeout)",
								DisplayAdLog.I, false);

						if (adBannerView != null) {
							adBannerView.stopAd();
						}

						// A timeout reports the same error code and advances the same way as
						// onAdFailed.
						IgawDisplayAdSpotController.getBannerSpot(spotKey)
								.OnBannerAdReceiveFailed(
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
				adBannerView.stopAd();
			}
			
		} catch (Exception e) {

		}
		// Clearing the flag after stopping disarms any pending timeout.
		waitTimeout = false;
	}

	@Override
	public void stopBannerAd() {
		daLog.logging(TAG, "stopBannerAd", DisplayAdLog.I, false);
		try {
			if (adBannerView != null) {
				adBannerView.removeAllViews();
				adBannerView.stopAd();
				adBannerView.setListener(null);
				adBannerView = null;
			}
			
		} catch (Exception e) {

		}
		waitTimeout = false;
	}

	@Override
	public void destroy() {
		stopBannerAd();
	}

	@Override
	public View makeBannerView(Context context) {
		daLog.logging(TAG, "makeBannerView", DisplayAdLog.I, false);

		// The old view is stopped and loses its listener before replacement, so its late callbacks
		// no longer reach the spot.
		if (adBannerView == null) {
			adBannerView = new AdHubView(context);
			
		} else {
			adBannerView.stopAd();
			adBannerView.setListener(null);
			adBannerView = null;
			adBannerView = new AdHubView(context);
		}

		waitTimeout = true;

		adBannerView.init(context, IgawDisplayAdSpotController
				.getBannerSpot(spotKey).getMediaBannerID(getNetworkName()),
				AdSize.BANNER_320x50);

		int refreshRate = getRefreshTime();
		// The SDK refresh time is in seconds and the view takes milliseconds; 60 becomes 60000.
		adBannerView.setRefreshRate(refreshRate * 1000);

		UserProfile userProfile = new UserProfile();
		userProfile.setGender(getGender()); // Male or Female or UNKNOWN
		// Only a positive parsed age is sent; zero or a negative value leaves the profile age
		// unset.
		if (getAge() > 0)
			userProfile.setAge(getAge()); // (int)age
		adBannerView.setUserProfile(userProfile);

		double lat = IgawDisplayAdSpotController.getSDKInstance()
				.getLatitude();
		double lng = IgawDisplayAdSpotController.getSDKInstance()
				.getLongitude();
		
		// -1000.0 marks an unknown location
		if (lat != -1000.0 && lng != -1000.0){
			adBannerView.setLocation(lat, lng);
			adBannerView.setGeoCoder();
		}

		// Banner events go through this anonymous listener, not through the class's own empty
		// callbacks.
		adBannerView.setListener(new AdNotificationListener() {

			@Override
			public void onAdReceived(AdHubView adhubView) {
				waitTimeout = false;

				IgawDisplayAdSpotController.getBannerSpot(spotKey)
						.OnBannerAdReceiveSuccess();
			}

			@Override
			public void onAdFailed(AdHubView adhubView, Exception e) {
				try {
					daLog.logging(TAG, "onAdFailed : " + e.getMessage(),
							DisplayAdLog.I, false);

				} catch (Exception ex) {

				}
				waitTimeout = false;
				// 광고 수신 실패

				IgawDisplayAdSpotController.getBannerSpot(spotKey)
						.OnBannerAdReceiveFailed(
								new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
				IgawDisplayAdSpotController.getBannerSpot(spotKey).startNextBanner();
			}
		});

		return adBannerView;
	}

	public int getRefreshTime() {
		return IgawDisplayAdSpotController.getSDKInstance().getRefreshTime();
	}

	/**
	 * A null or non-numeric age string makes parseInt throw NumberFormatException, which reaches
	 * makeBannerView's caller.
	 */
	public int getAge() {
		String ageStr = IgawDisplayAdSpotController.getSDKInstance().getAge();
		return Integer.parseInt(ageStr);
	}

	/**
	 * Maps the configured gender to "m", "f" or "UNKNOWN"; null, empty or unrecognised values give
	 * "UNKNOWN".
	 */
	public String getGender() {
		String genderStr = IgawDisplayAdSpotController.getSDKInstance()
				.getGender();
		if (genderStr == null || genderStr.length() == 0) {
			return "UNKNOWN";
		}

		if (genderStr.equals(DisplayAdConstant.MALE)) {
			return "m";
		} else if (genderStr.equals(DisplayAdConstant.FEMALE)) {
			return "f";
		} else {
			return "UNKNOWN";
		}
	}

	@Override
	public void onAdFailed(AdHubView arg0, Exception arg1) {
	}

	@Override
	public void onAdReceived(AdHubView arg0) {
	}

	@Override
	public String getNetworkName() {
		// Used as the key when asking the spots for this network's media IDs.
		return "AdHub";
	}

	@Override
	public void showInterstitial(Context param) {
		// The context must be an Activity; each call replaces any previous interstitial.
		adInterstitialView = new AdHubInterstitial((Activity) param,
				IgawDisplayAdSpotController.getInterstitialSpot(spotKey)
						.getMediaInterstitialID(getNetworkName()));

		adInterstitialView.setListener(new AdInterstitialListener() {

			@Override
			public void onAdInterstitialReceived(AdHubInterstitial ad) {
				IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialReceiveSuccess();
			}

			@Override
			public void onAdInterstitialFailed(AdHubInterstitial ad, Exception e) {
				try {
					daLog.logging(TAG, "onAdInterstitialFailed : " + e.getMessage(),
							DisplayAdLog.I, false);

				} catch (Exception ex) {

				}
				
				IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialReceiveFailed(
						new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
				IgawDisplayAdSpotController.getInterstitialSpot(spotKey).startNextInterstitial();
			}

			@Override
			public void onAdInterstitialClosed(AdHubInterstitial ad) {
				IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialClosed();
			}
		});

		adInterstitialView.startAd();
	}

	@Override
	public void stopInterstitial(){
		daLog.logging(TAG, "stopInterstitial", DisplayAdLog.I, false);
		
		// Only the listener is dropped, so later events no longer reach the spot; the ad itself is
		// not stopped.
		if (adInterstitialView != null) {
			adInterstitialView.setListener(null);
			adInterstitialView = null;
		}
	}
}
