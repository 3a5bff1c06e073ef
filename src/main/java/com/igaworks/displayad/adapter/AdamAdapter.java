/*
 * Connects the display-ad spot controller to the Adam SDK for banners and interstitials.
 * makeBannerView replaces any previous AdView with a new one carrying the spot's client id, the
 * SDK refresh interval, birth-year and gender targeting, and load and fail listeners, and it arms
 * waitTimeout. startBannerAd resumes that view and schedules a timeout check that reports failure
 * only if no callback, pause or stop has cleared the flag. showInterstitial builds a new
 * AdInterstitial on each call, wires its load, fail and close callbacks to the interstitial spot,
 * and starts loading.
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

import java.util.Calendar;

import net.daum.adam.publisher.AdInfo;
import net.daum.adam.publisher.AdInterstitial;
import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.impl.AdError;

public class AdamAdapter implements NetworkAdapterInterface,
		AdView.OnAdLoadedListener {

	private static final String TAG = "AdamAdapter";

	private static DisplayAdLog daLog = new DisplayAdLog();
	private AdView adBannerView;
	private AdInterstitial adInterstitialView;
	/**
	 * Set to true by makeBannerView and cleared by the load or fail listener, pauseBannerAd or
	 * stopBannerAd. A flag still true after SCHEDULE_TIMEOUT counts as a timeout.
	 */
	private boolean waitTimeout;
	private String spotKey = "";

	public AdamAdapter() {}
	public AdamAdapter(String spotKey) {
		this.spotKey = spotKey;
	}

	@Override
	public void startBannerAd(Context context) {
		try {
			// Resuming starts the view built by makeBannerView. Without that view, adBannerView is
			// null, the exception is swallowed, and no timeout is scheduled.
			adBannerView.resume();
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one.
			Handler adHandler = new Handler();
			adHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						if (!waitTimeout)
							return;
						daLog.logging(TAG, "response delay(timeout)",
								DisplayAdLog.I, false);
						// The timed-out view is paused and destroyed but stays in the field. The
						// next makeBannerView replaces it.
						if (adBannerView != null) {
							adBannerView.pause();
							adBannerView.destroy();
						}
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

		// Disarms any pending timeout, so a paused banner is not reported as failed.
		waitTimeout = false;
	}

	@Override
	public void stopBannerAd() {
		daLog.logging(TAG, "stopBannerAd", DisplayAdLog.I, false);

		try {
			if (adBannerView != null) {

				// Listeners are detached before destroy, so the spot controller gets no further
				// callbacks from this view.
				adBannerView.removeAllViews();

				adBannerView.pause();
				adBannerView.setOnAdLoadedListener(null);
				adBannerView.setOnAdFailedListener(null);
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

		// Each call yields a fresh AdView. An existing one is paused and destroyed first.
		if (adBannerView == null) {
			adBannerView = new AdView(context);
		} else {
			adBannerView.pause();
			adBannerView.destroy();
			adBannerView = null;
			adBannerView = new AdView(context);
		}

		waitTimeout = true;

		adBannerView.setClientId(IgawDisplayAdSpotController.getBannerSpot(spotKey)
								.getMediaBannerID("Adam"));
		// The SDK's refresh time becomes this view's own request interval.
		adBannerView.setRequestInterval(getRefreshTime());

		AdInfo adInfo = new AdInfo();
		String birthYear = getBirthYear();
		// The birth year is set only when getBirthYear returns a non-empty value, that is, when the
		// age is not 0.
		if (birthYear != null && birthYear.length() > 0) {
			adInfo.setBirth(birthYear);
		};
		String gender = getGender();
		
		if (gender != null && gender.length() > 0) {
			adInfo.setGender(gender);
		} 
		adBannerView.setAdInfo(adInfo);
		
		adBannerView.setOnAdLoadedListener(new AdView.OnAdLoadedListener() {
			@Override
			public void OnAdLoaded() {
				waitTimeout = false;
				IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveSuccess();
			}
		});

		adBannerView.setOnAdFailedListener(new AdView.OnAdFailedListener() {
			@Override
			public void OnAdFailed(AdError error, String msg) {

				try {
					daLog.logging(TAG, "OnAdFailed : " + error.name(),
							DisplayAdLog.I, false);
				} catch (Exception ex) {
				}

				waitTimeout = false;
				IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveFailed(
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
	 * Maps the SDK gender to Adam's "M" or "F". An empty string, or a value matching neither
	 * constant, gives an empty string, which makeBannerView then leaves off the AdInfo.
	 */
	public String getGender() {
		String gender;

		gender = IgawDisplayAdSpotController.getSDKInstance().getGender();

		if(gender != null && gender.length() == 0) return "";
		
		if (gender.equals(DisplayAdConstant.MALE))
			return "M";
		else if (gender.equals(DisplayAdConstant.FEMALE))
			return "F";
		else
			return "";

	}

	@Override
	public void showInterstitial(Context context) {

		// The context must be an Activity, or the cast throws ClassCastException. Each call
		// replaces any earlier AdInterstitial with a new one.
		adInterstitialView = new AdInterstitial((Activity) context);
		adInterstitialView.setClientId(IgawDisplayAdSpotController.getInterstitialSpot(spotKey)
										.getMediaInterstitialID("Adam"));
		adInterstitialView.setAdCache(true);

		adInterstitialView.setOnAdLoadedListener(new AdView.OnAdLoadedListener() {
			@Override
			public void OnAdLoaded() {
				// Success is reported to the spot when the ad loads.
				IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialReceiveSuccess();
			}
		});
		adInterstitialView.setOnAdFailedListener(new AdView.OnAdFailedListener() {
			@Override
			public void OnAdFailed(AdError error, String msg) {

				try {
					daLog.logging(TAG, "OnAdFailed : " + error.name(),
							DisplayAdLog.I, false);
				} catch (Exception ex) {
				}

				IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialReceiveFailed(
						new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
				// Reports the miss, then asks the controller to move to its next interstitial
				// network.
				IgawDisplayAdSpotController.getInterstitialSpot(spotKey).startNextInterstitial();

			}
		});
		adInterstitialView.setOnAdClosedListener(new AdView.OnAdClosedListener() {
			@Override
			public void OnAdClosed() {
				IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialClosed();
			}
		});
		// Loading starts only after all three listeners are set.
		adInterstitialView.loadAd();
	}

	@Override
	public void stopInterstitial() {
		daLog.logging(TAG, "stopInterstitial", DisplayAdLog.I, false);
		// Detaching the listeners stops a pending load from reaching the spot after this call.
		if(adInterstitialView != null){
			adInterstitialView.setOnAdLoadedListener(null);
			adInterstitialView.setOnAdFailedListener(null);
			adInterstitialView.setOnAdClosedListener(null);
			adInterstitialView = null;
		}
	}

	@Override
	public String getNetworkName() {

		return "Adam";
	}

	@Override
	public void OnAdLoaded() {

	}
}
