/*
 * Connects one ad spot, chosen by spotKey, to the TAd SDK's banner and interstitial views and
 * reports each result to IgawDisplayAdSpotController. For banners, makeBannerView must run before
 * startBannerAd. makeBannerView builds and configures the AdView and sets waitTimeout.
 * startBannerAd then loads the ad and schedules a check after DisplayAdConstant.SCHEDULE_TIMEOUT.
 * The SDK's load and failure callbacks, pauseBannerAd and stopBannerAd all clear waitTimeout, and
 * the scheduled check reports a failure only while it is still set. Interstitials are built,
 * loaded and shown in one showInterstitial call, and every failure path tells the spot to move on
 * to its next network.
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
import com.skplanet.tad.AdInterstitial;
import com.skplanet.tad.AdInterstitialListener;
import com.skplanet.tad.AdListener;
import com.skplanet.tad.AdRequest;
import com.skplanet.tad.AdView;

public class TADAdapter implements NetworkAdapterInterface, AdListener {

	private final String NETWORK_NAME = "TAd";
	/**
	 * A banner client id equal to this turns the view's test mode on in makeBannerView.
	 */
	private final String T_AD_TEST_BANNER_KEY = "AXT002001";
	/**
	 * Either of these two interstitial client ids turns the interstitial's test mode on in
	 * showInterstitial.
	 */
	private final String T_AD_TEST_INTERSTITIAL_KEY_1 = "AXT003001";
	private final String T_AD_TEST_INTERSTITIAL_KEY_2 = "AXT003002";

	private static final String TAG = "TADAdapter";
	private static DisplayAdLog daLog = new DisplayAdLog();

	/**
	 * Replaced by each makeBannerView call and set to null by stopBannerAd, so the methods that
	 * use it either check for null or catch the exception.
	 */
	private AdView adBannerView = null;
	private AdInterstitial adInterstitialView;
	
	/**
	 * Used to look up the banner or interstitial spot on IgawDisplayAdSpotController for every
	 * report; it stays empty when the no-argument constructor is used.
	 */
	private String spotKey = "";
	public TADAdapter(){
		
	}
	public TADAdapter(String pSpotKey){
		spotKey = pSpotKey;
	}

	@Override
	public void startBannerAd(Context context) {
		
		try{
			try{
				// Throws if makeBannerView has not built a view yet; the catch then reports a
				// failure instead.
				adBannerView.loadAd(null);
			}catch(Exception e){
				e.printStackTrace();
				// Clearing the flag first keeps the scheduled check below from reporting a second
				// failure for the same load.
				waitTimeout = false;
				IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
				IgawDisplayAdSpotController.getBannerSpot(spotKey).startNextBanner();
			}
			
			// A Handler built with no Looper argument binds to the calling thread's Looper, so
			// this method must run on a thread that has one, normally the UI thread.
			Handler adHandler = new Handler();
			adHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					try{
						// Still true only if no load result, pause or stop has arrived since
						// makeBannerView set it.
						if(waitTimeout == true){
							daLog.logging(TAG, "response delay(timeout)", DisplayAdLog.I, false);
							
							// stopBannerAd may already have set the view to null, so the check
							// avoids a NullPointerException.
							if (adBannerView != null){
								adBannerView.stopAd();
								adBannerView.destroyAd();
							}
							
							IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
							IgawDisplayAdSpotController.getBannerSpot(spotKey).startNextBanner();
						}
					}
					catch(Exception e){
						
					}
				}
			}, DisplayAdConstant.SCHEDULE_TIMEOUT);
		}
		catch(Exception e){
			
		}
		
	}

	@Override
	public void pauseBannerAd() {
		daLog.logging(TAG, "pauseBannerAd", DisplayAdLog.I, false);
		
		try{
			if(adBannerView != null){
				adBannerView.stopAd();
			}
		}
		catch(Exception e){
			
		}
		
		// Clearing the flag stops a pending timeout check from reporting a failure after the
		// pause.
		waitTimeout = false;
	}

	@Override
	public void stopBannerAd() {
		
		daLog.logging(TAG, "stopBannerAd", DisplayAdLog.I, false);
		try{
			if(adBannerView != null){
				// Detaches the listener and sets the field to null after destroying, so later
				// callbacks and timeout checks do not reach this view.
				adBannerView.removeAllViews();
				adBannerView.stopAd();
				adBannerView.setListener(null);
				adBannerView.destroyAd();
				adBannerView = null;
			}
		}
		catch(Exception e){
			
		}
		waitTimeout = false;
	}

	@Override
	public void destroy() {
		stopBannerAd();
	}
	
	/**
	 * True from makeBannerView until the first load result, pause, stop or load exception; the
	 * delayed check in startBannerAd reads it to decide whether a timeout happened.
	 */
	private boolean waitTimeout;
	@Override
	public View makeBannerView(Context context) {

		daLog.logging(TAG, "makeBannerView", DisplayAdLog.I, false);
		
		// Throws ClassCastException if the caller passes a Context that is not an Activity.
		Activity activity = (Activity) context;
		
		if(adBannerView == null){
			adBannerView = new AdView(activity);	
		}else{
			// Any earlier view is destroyed before its replacement is created, so the adapter
			// holds only one live banner.
			adBannerView.destroyAd();
			adBannerView = null;
			adBannerView = new AdView(activity);
		}
		
		// Sets the flag for the timeout check that startBannerAd will schedule.
		waitTimeout = true;
		
		String clientId = IgawDisplayAdSpotController.getBannerSpot(spotKey).getMediaBannerID(NETWORK_NAME);

		if(clientId.equals(T_AD_TEST_BANNER_KEY)){
			adBannerView.setTestMode(true);
		}else{
			adBannerView.setTestMode(false);
		}
		
		adBannerView.setClientId(clientId);
		adBannerView.setSlotNo(2);
		// The last setTestMode call wins, so it keeps the test-key check above and also honours
		// the controller's testMode.
		adBannerView.setTestMode(IgawDisplayAdSpotController.testMode || clientId.equals(T_AD_TEST_BANNER_KEY));
		adBannerView.setAnimationType(AdView.AnimationType.NONE);		
		// Uses the controller's refresh time, clamped to between 15 and 120 by getRefreshTime.
		adBannerView.setRefreshInterval(getRefreshTime());
		//갱신 실패시 대체 광고 노출
		adBannerView.setUseBackFill(true);
		
		adBannerView.setListener(new AdListener(){
			@Override
			public void onAdDismissScreen() {}

			@Override
			public void onAdExpandClosed() {}

			@Override
			public void onAdExpanded() {}

			@Override
			public void onAdFailed(AdRequest.ErrorCode errorCode) {
				try{
					daLog.logging(TAG, "requestFailed : errorCode : " + errorCode.name(), DisplayAdLog.I, false);
				}catch(Exception ex){}
				
				// Cleared before the spot is told to move on, so the timeout check does not report
				// this load again.
				waitTimeout = false;
				
				IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
				IgawDisplayAdSpotController.getBannerSpot(spotKey).startNextBanner();
			}

			@Override
			public void onAdLeaveApplication() {
				
			}

			@Override
			public void onAdLoaded() {
				// A successful load clears the flag, so the scheduled check later does nothing.
				waitTimeout = false;
				IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveSuccess();
			}

			@Override
			public void onAdPresentScreen() {
				
			}

			@Override
			public void onAdResizeClosed() {
				
			}

			@Override
			public void onAdResized() {
				
			}

			@Override
			public void onAdWillLoad() {
				
			}

			@Override
			public void onAdClicked() {
				IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerClickEvent("TAd", false);
			}
		});
		
		return adBannerView;
	}
	
	/**
	 * Clamps the SDK-wide refresh time to the range 15 to 120: 10 gives 15, 200 gives 120, and 60
	 * is returned unchanged.
	 */
	public int getRefreshTime(){
		int time = IgawDisplayAdSpotController.getSDKInstance().getRefreshTime();
		if(time >= 120){
			return 120;
		}else if(time <= 15){
			return 15;
		}else {
			return time;
		}
	}

	/**
	 * Empty implementations of the AdListener interface; banner events go to the anonymous
	 * listener set in makeBannerView.
	 */
	@Override
	public void onAdLoaded() {}
	
    @Override
    public void onAdWillLoad() {}
    
    @Override
    public void onAdFailed(AdRequest.ErrorCode errorCode) {}
    
    @Override
    public void onAdPresentScreen() {}
    
    @Override
    public void onAdLeaveApplication() {}
    
    @Override
    public void onAdExpanded() {}
    
    @Override
    public void onAdExpandClosed() {}
    
    @Override
    public void onAdResized() {}
    
    @Override
    public void onAdResizeClosed() {}
    
    @Override
    public void onAdDismissScreen() {}
    
    @Override
    public void onAdClicked() {}

	@Override
	public void showInterstitial(Context context) {
		
		final Activity activity = (Activity) context;
		// Each call creates a new interstitial and overwrites any earlier one without destroying
		// it; stopInterstitial releases only the latest.
		adInterstitialView = new AdInterstitial(activity);
		
		String clientId = IgawDisplayAdSpotController.getInterstitialSpot(spotKey).getMediaInterstitialID(NETWORK_NAME);

		if(clientId.equals(T_AD_TEST_INTERSTITIAL_KEY_1) || clientId.equals(T_AD_TEST_INTERSTITIAL_KEY_2)){
			adInterstitialView.setTestMode(true);
		}else{
			adInterstitialView.setTestMode(false);
		}
		
		adInterstitialView.setClientId(clientId);
		
		adInterstitialView.setSlotNo(3);
		// Both auto-close options are turned off, so the ad stays up until it is dismissed and the
		// dismiss callback reports OnInterstitialClosed.
		adInterstitialView.setAutoCloseWhenNoInteraction(false);
		adInterstitialView.setAutoCloseAfterLeaveApplication(false);
		try{
			adInterstitialView.loadAd(null);
		}catch(Exception e){
			e.printStackTrace();
			IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
			IgawDisplayAdSpotController.getInterstitialSpot(spotKey).startNextInterstitial();
			// Returning here skips setting the listener, so no later callbacks reach the spot for
			// this attempt.
			return;
		}
		
		// The listener is attached only after loadAd has been called.
		adInterstitialView.setListener(new AdInterstitialListener(){

			@Override
			public void onAdDismissScreen() {
				IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialClosed();		
			}

			@Override
			public void onAdFailed(AdRequest.ErrorCode errorCode) {
				try{
					daLog.logging(TAG, "onAdFailed : errorCode : " + errorCode.name(), DisplayAdLog.I, false);
				}catch(Exception ex){}
				IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
				IgawDisplayAdSpotController.getInterstitialSpot(spotKey).startNextInterstitial();
			}

			@Override
			public void onAdLeaveApplication() {
			}

			@Override
			public void onAdLoaded() {
				try{
					// The ad is reported as received and shown only when the SDK says it is ready;
					// otherwise the spot is told to fail over just as it is on a load error.
					if(adInterstitialView.isReady()){
						IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialReceiveSuccess();
						adInterstitialView.showAd();
					}else{
						try{
							daLog.logging(TAG, "onAdLoaded : failed to ready", DisplayAdLog.I, false);
						}catch(Exception ex){}
						IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
						IgawDisplayAdSpotController.getInterstitialSpot(spotKey).startNextInterstitial();
					}
				}catch(Exception e){
					e.printStackTrace();
					IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
					IgawDisplayAdSpotController.getInterstitialSpot(spotKey).startNextInterstitial();
				}
			}

			@Override
			public void onAdPresentScreen() {
			}

			@Override
			public void onAdWillLoad() {
			}
		});
	}

	@Override
	public void stopInterstitial() {
		// Calling this with no interstitial in place does nothing.
		if(adInterstitialView != null){
			adInterstitialView.destroyAd();
			adInterstitialView.setListener(null);
			adInterstitialView = null;
		}
	}

	@Override
	public String getNetworkName() {
		
		return NETWORK_NAME;
	}
}
