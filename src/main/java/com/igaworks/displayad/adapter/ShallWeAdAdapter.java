/*
 * Wraps a ShallWeAdBanner behind the adapter contract and reports each banner load to the spot
 * found by spotKey. makeBannerView builds a fresh banner and sets waitTimeout. startBannerAd then
 * schedules a check that runs after DisplayAdConstant.SCHEDULE_TIMEOUT. If waitTimeout is still
 * set when the check runs, it reports failure and moves the spot to its next banner. The banner
 * listener clears the flag and reports the result itself, and pause and stop clear the flag as
 * well.
 */
package com.igaworks.displayad.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.common.DisplayAdConstant;
import com.igaworks.displayad.common.DisplayAdLog;
import com.igaworks.displayad.core.IgawDisplayAdSpotController;
import com.jm.co.shallwead.sdk.ShallWeAdBanner;
import com.jm.co.shallwead.sdk.ShallWeAdBannerListener;

public class ShallWeAdAdapter implements NetworkAdapterInterface, ShallWeAdBannerListener {
	
	/**
	 * For Debugging
	 */
	
	private final static String TAG = "ShallWeAdAdapter";
	private static DisplayAdLog daLog = new DisplayAdLog();
	
	private ShallWeAdBanner adBannerView = null;
	
	private Handler adHandler = null;
	
	/**
	 * Set by makeBannerView and cleared by the listener, pauseBannerAd and stopBannerAd. The
	 * delayed check acts only while it is true, so a result that arrives first keeps the timeout
	 * from reporting.
	 */
	private boolean waitTimeout;
	
	private String spotKey = "";
	
	
	/**
	 * Constructor
	 */
	
	public ShallWeAdAdapter() {
		super();
	};
	
	public ShallWeAdAdapter(String spotKey) {
		super();
		this.spotKey = spotKey;
	};
	
	@Override
	public void startBannerAd(Context context) {
		try{
			// Cancels any check still pending from an earlier start, so repeated calls leave only
			// one timeout scheduled.
			if(adHandler != null) adHandler.removeCallbacksAndMessages(null);
			adHandler = new Handler();
			adHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					try {
						
						// If makeBannerView has not run before the check runs, waitTimeout is
						// still false and the check does nothing.
						if(waitTimeout){
							daLog.logging(TAG, "response delay(timeout)", DisplayAdLog.I, false);
							if(adBannerView != null) adBannerView.destroy();

							IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
							IgawDisplayAdSpotController.getBannerSpot(spotKey).startNextBanner();
						}
					} catch (Exception e) {
					}
				}
			
			}, DisplayAdConstant.SCHEDULE_TIMEOUT);		
		}catch(Exception e){}
	}

	@Override
	public void pauseBannerAd() {
		daLog.logging(TAG, "pauseBannerAd", DisplayAdLog.I, false);
		
		try{
			if(adBannerView != null) adBannerView.destroy();
		}catch(Exception e){}
		
		waitTimeout = false;
	}

	@Override
	public void stopBannerAd() {
		daLog.logging(TAG, "stopBannerAd", DisplayAdLog.I, false);
		
		try{
			if(adBannerView != null){
				adBannerView.removeAllViews();
				adBannerView.setBannerListener(null);
				adBannerView.destroy();
				adBannerView = null;
			}
		}catch(Exception e){}
		
		waitTimeout = false;
	}
	
	@Override
	public void destroy() {
		stopBannerAd();
	}

	@Override
	public View makeBannerView(Context context) {
		daLog.logging(TAG, "makeBannerView", DisplayAdLog.I, false);

		// An earlier banner is detached from its listener and destroyed before the new one is
		// built, so it can no longer report into the spot.
		if(adBannerView == null){
			adBannerView = new ShallWeAdBanner(context);
		}else{
			try{
				adBannerView.setBannerListener(null);
				adBannerView.destroy();
			}catch(Exception e){}
			adBannerView = null;
			adBannerView = new ShallWeAdBanner(context);
		}
		
		waitTimeout = true;
		
		adBannerView.setBannerListener(new ShallWeAdBannerListener() {
			
			@Override
			public void onShowBannerResult(boolean pResult) {
				waitTimeout = false;
				if(pResult)
				{
					IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveSuccess();
				}
				else
				{
					IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
					IgawDisplayAdSpotController.getBannerSpot(spotKey).startNextBanner();
					
				}
			}
		});
		

		return adBannerView;
	}

	@Override
	public void showInterstitial(Context context) {
		// Nothing is shown for this network; the interstitial spot is told right away to move on
		// to its next one.
		IgawDisplayAdSpotController.getInterstitialSpot(spotKey).startNextInterstitial();
	}

	@Override
	public void stopInterstitial() {

	}

	@Override
	public void onShowBannerResult(boolean pResult) {

	}
	@Override
	public String getNetworkName() {
		return "ShallWeAd";
	}

}
