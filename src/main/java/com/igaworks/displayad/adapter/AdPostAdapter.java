/*
 * Connects the banner spot controller to the MobileAdView SDK; this network serves no
 * interstitials. makeBannerView creates the view and its receive listener once, and arms
 * waitTimeout on every call. startBannerAd starts the view and schedules a timeout check. The
 * listener reports success or failure and clears the flag. pauseBannerAd and stopBannerAd only
 * stop the view and clear the flag, while destroy releases the view. showInterstitial immediately
 * passes the spot on to its next interstitial network.
 */
package com.igaworks.displayad.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.common.DisplayAdConstant;
import com.igaworks.displayad.common.DisplayAdLog;
import com.igaworks.displayad.core.IgawDisplayAdSpotController;
import com.nbpcorp.mobilead.sdk.MobileAdListener;
import com.nbpcorp.mobilead.sdk.MobileAdView;

public class AdPostAdapter implements NetworkAdapterInterface,
		MobileAdListener {
	
	private static final String TAG = "AdPostAdapter";
	private static DisplayAdLog daLog = new DisplayAdLog();
	private MobileAdView adBannerView = null;
	/**
	 * Set to true by makeBannerView and cleared by the receive listener, pauseBannerAd or
	 * stopBannerAd. A flag still true when the delayed check runs counts as a timeout.
	 */
	private boolean waitTimeout;
	private String spotKey = "";
	
	public AdPostAdapter() {}
	public AdPostAdapter(String key){
		spotKey = key;
	} 
	
	@Override
	public void startBannerAd(Context context) {

		try {
			daLog.logging(TAG, "startBannerAd", DisplayAdLog.I, false);
			// Throws when makeBannerView has not created the view. The exception is swallowed
			// below, and no timeout is then scheduled.
			adBannerView.start();
			// new Handler() binds to the calling thread's Looper, so this needs a thread that has
			// one.
			Handler adHandler = new Handler();
			adHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					try {
						if (!waitTimeout)
							return;

						// An ad that is already available counts as received even if no callback
						// cleared the flag, so nothing is reported.
						if ((adBannerView != null)
								&& adBannerView.isAdAvailable())
							return;

						if (adBannerView != null)
							adBannerView.stop();

						daLog.logging(TAG, "response delay(timeout)",
								DisplayAdLog.I, false);
						IgawDisplayAdSpotController.getBannerSpot(spotKey)
								.OnBannerAdReceiveFailed(
										new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
						IgawDisplayAdSpotController.getBannerSpot(spotKey).startNextBanner();

					} catch (Exception ex) {

					}
				}
			}, DisplayAdConstant.SCHEDULE_TIMEOUT);
		} catch (Exception ex) {
		}

	}

	@Override
	public void pauseBannerAd() {
		daLog.logging(TAG, "pauseBannerAd", DisplayAdLog.I, false);
		try {
			if (adBannerView != null)
				adBannerView.stop();
		} catch (Exception ex) {
		}
		waitTimeout = false;
	}

	@Override
	public void stopBannerAd() {
		daLog.logging(TAG, "stopBannerAd", DisplayAdLog.I, false);
		try {
			// The view is kept, so startBannerAd can start it again without a new makeBannerView.
			if (adBannerView != null)
				adBannerView.stop();
		} catch (Exception ex) {
		}
		waitTimeout = false;
	}

	/**
	 * Only this releases the view. The next makeBannerView then builds a new view and listener.
	 */
	public void destroy() {
		if (adBannerView != null) {
			adBannerView.stop();
			adBannerView.destroy();
			adBannerView = null;
		}
	}

	@Override
	public View makeBannerView(Context context) {
		// The view and its listener are created only on the first call. Later calls return the
		// same view; each call arms waitTimeout.
		waitTimeout = true;
		if (adBannerView == null) {
			adBannerView = new MobileAdView(context);
			// banner ad unit id
			adBannerView.setChannelID(IgawDisplayAdSpotController.getBannerSpot(spotKey)
							.getMediaBannerID("AdPost"));
			// Test mode follows the controller-wide testMode flag.
			adBannerView.setTest(IgawDisplayAdSpotController.testMode);
			adBannerView.setListener(new MobileAdListener() {
				public void onReceive(int code) {
					// codes 0, 104, 101, 102 and 106 are handled as a received ad
					if (code != 0 && code != 104
							&& code != 101 && code != 102
							&& code != 106) {
						try {
							daLog.logging(TAG, "onReceive : " + code,
									DisplayAdLog.I, false);
						} catch (Exception ex) {
						}
						waitTimeout = false;
						IgawDisplayAdSpotController.getBannerSpot(spotKey)
								.OnBannerAdReceiveFailed(
										new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
						IgawDisplayAdSpotController.getBannerSpot(spotKey).startNextBanner();
					} else {
						waitTimeout = false;
						IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveSuccess();
					}
				}
			});
			return adBannerView;
		}
		return adBannerView;
	}

	@Override
	public void showInterstitial(Context context) {

		// This network has no interstitial, so the spot is told at once to try its next network.
		IgawDisplayAdSpotController.getInterstitialSpot(spotKey).startNextInterstitial();
	}

	@Override
	public void stopInterstitial() {
	}

	@Override
	public void onReceive(int arg0) {

	}

	@Override
	public String getNetworkName() {

		return "AdPost";
	}

}
