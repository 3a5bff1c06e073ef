/*
 * Adapts the Nend banner view and Nend's static interstitial calls to the display ad spot
 * controller. makeBannerView creates the NendAdView once, from the spot's numeric banner ID and
 * API key, and attaches a listener that reports success or failure to the banner spot; later calls
 * return that same view. startBannerAd sets waitTimeout, asks the view to load, and posts a
 * delayed check that pauses the view and reports a failure if no callback has cleared the flag.
 * showInterstitial loads through NendAdInterstitial and shows the ad from the completion listener,
 * using alreadyShowInterstitialAd so that the ad is not shown again after it was closed or failed.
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

import net.nend.android.NendAdInterstitial;
import net.nend.android.NendAdListener;
import net.nend.android.NendAdView;

/**
 * The class's own NendAdListener methods are empty; the anonymous listener set in makeBannerView
 * does the reporting.
 */
public class NendAdapter implements NetworkAdapterInterface, NendAdListener {
	private static final String TAG = "NendAdapter";
	private static DisplayAdLog daLog = new DisplayAdLog();
	
	private NendAdView adBannerView = null;
	private String spotKey;
		
	private boolean waitTimeout;
	/**
	 * Reset by each showInterstitial and set once the ad is closed or fails, so later SUCCESS
	 * completions do not show it again.
	 */
	private boolean alreadyShowInterstitialAd = false;
	
	public NendAdapter(){
		this.spotKey = "";
	}
	
	public NendAdapter(String key){
		this.spotKey = key;
	}
	
	public void startBannerAd(Context context) {		
		try{
			daLog.logging(TAG, "startBannerAd", DisplayAdLog.I, false);
			// Set before loadAd so a callback that arrives quickly can clear it before the check
			// runs.
			waitTimeout = true;
			adBannerView.loadAd();
			Handler adHandler = new Handler();
			adHandler.postDelayed(new Runnable() {			
				public void run() {
					try{
						if(!waitTimeout){
							return;
						}
						
						// The view is paused before the failure is reported, so it stops loading
						// while the spot moves to its next network.
						if(adBannerView != null) adBannerView.pause();
						
						daLog.logging(TAG, "response delay(timeout)", DisplayAdLog.I, false);
						
						IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
						IgawDisplayAdSpotController.getBannerSpot(spotKey).startNextBanner();
						
					}catch(Exception e){
						
					}
				}
			}, DisplayAdConstant.SCHEDULE_TIMEOUT);
		}catch(Exception e){
			
		}
	}

	public void pauseBannerAd() {
		try{			
			daLog.logging(TAG, "pauseBannerAd", DisplayAdLog.I, false);
			if(adBannerView != null) adBannerView.pause();			
		}catch(Exception e){
			e.printStackTrace();			
		}
		waitTimeout = false;
	}

	/**
	 * Only pauses and keeps the view; destroy is what drops it, so the next makeBannerView builds
	 * a new one.
	 */
	public void stopBannerAd() {
		try{
			daLog.logging(TAG, "stopBannerAd", DisplayAdLog.I, false);
			if(adBannerView != null) adBannerView.pause();			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		waitTimeout = false;
	}

	public void destroy(){	
		
		if(adBannerView != null){
			adBannerView.pause();			
			adBannerView = null;			
		}
	}
	
	public void onClick(NendAdView adView) {
	}

	public void onDismissScreen(NendAdView adView) {
	}

	public void onFailedToReceiveAd(NendAdView adView) {

	}

	public void onReceiveAd(NendAdView adView) {

	}

	public String getNetworkName(){
		return "Nend";
	}
	
	public View makeBannerView(Context context) {
		daLog.logging(TAG, "makeBannerView", DisplayAdLog.I, false);
		
		// waitTimeout is armed when the view is first created and again by each startBannerAd,
		// so the cached view returned by later calls is timed as well.
		if(adBannerView == null){
			String apiKey = IgawDisplayAdSpotController.getBannerSpot(spotKey).getNendMediaApiKey("Nend");
			String bannerKey = IgawDisplayAdSpotController.getBannerSpot(spotKey).getMediaBannerID("Nend");
		
			// The banner ID must parse as an integer; otherwise NumberFormatException leaves
			// makeBannerView with no view created.
			adBannerView = new NendAdView(context, Integer.parseInt(bannerKey), apiKey);		
			waitTimeout = true;
			adBannerView.setListener(new NendAdListener() {			
				public void onReceiveAd(NendAdView adView) {					
					waitTimeout = false;
					daLog.logging(TAG, "onReceiveAd", DisplayAdLog.I, false);
					IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveSuccess();
				}			
				
				public void onFailedToReceiveAd(NendAdView adView) {				
					try{
						// Reading the error is wrapped so a missing error object cannot stop the
						// failure from being reported below.
						NendAdView.NendError nendError = adView.getNendError();
						daLog.logging(TAG, "onFailedToReceiveAd : nendError Message : " + nendError.getMessage(), DisplayAdLog.I, false);
					}catch(Exception e){
						
					}
					waitTimeout = false;
					
					IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));					
					IgawDisplayAdSpotController.getBannerSpot(spotKey).startNextBanner();				
				}			
				
				public void onDismissScreen(NendAdView adView) {
				
				}			
				
				public void onClick(NendAdView adView) {
				
				}
			});		

			return adBannerView;
		}else{
			return adBannerView;			
		}	
	}

	public void showInterstitial(final Context context) {		
		daLog.logging(TAG, "showInterstitial", DisplayAdLog.I, false);
		alreadyShowInterstitialAd = false;
		
		String apiKey = IgawDisplayAdSpotController.getInterstitialSpot(spotKey).getNendMediaApiKey("Nend");
		String interstitialKey = IgawDisplayAdSpotController.getInterstitialSpot(spotKey).getMediaInterstitialID("Nend");

		// Both calls are static on NendAdInterstitial, so this adapter keeps no interstitial
		// object; stopInterstitial clears the listener the same way.
		NendAdInterstitial.loadAd(context, apiKey, Integer.parseInt(interstitialKey));															
        NendAdInterstitial.setListener(new NendAdInterstitial.OnCompletionListener() {
            @Override
            public void onCompletion(NendAdInterstitial.NendAdInterstitialStatusCode status) {
                daLog.logging(TAG, "onCompletion : status : " + status, DisplayAdLog.I, false);
                switch (status) {
                    case SUCCESS:
                    	if(!alreadyShowInterstitialAd)                   	
                    		NendAdInterstitial.showAd((Activity)context, new NendAdInterstitial.OnClickListener() {										
										public void onClick(NendAdInterstitial.NendAdInterstitialClickType clickType) {
											switch (clickType) {
											case CLOSE:
												IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialClosed();
												alreadyShowInterstitialAd = true;
												break;
													
											default:
												break;
											}
										}
									});
                            
                        break;
                        
                    // The three failure statuses are handled alike: the ad is marked as done and
                    // the spot moves to its next interstitial.
                    case FAILED_AD_REQUEST:
                    case FAILED_AD_INCOMPLETE:
                    case FAILED_AD_DOWNLOAD:
                    	daLog.logging(TAG, "onCompletion : FAILED_AD_REQUEST : " + status, DisplayAdLog.I, false);
                        alreadyShowInterstitialAd = true;                        
                        
                        IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
                        IgawDisplayAdSpotController.getInterstitialSpot(spotKey).startNextInterstitial();
                        break;
                        
                    default:
                        break;
                }
            }
        });
	}

	/**
	 * Clearing the listener stops later load completions from showing an ad or reporting to the
	 * spot.
	 */
	public void stopInterstitial() {
		try{
			daLog.logging(TAG, "stopInterstitial", DisplayAdLog.I, false);		
			NendAdInterstitial.setListener(null);
		}catch(Exception e){
			
		}
	}

}
