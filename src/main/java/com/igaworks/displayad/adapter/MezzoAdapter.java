/*
 * Wraps the Mezzo banner and interstitial views so the display ad spot controller can use them,
 * reporting results to the spot named by spotKey. makeBannerView must run before startBannerAd. It
 * builds a fresh AdView from the spot's Mezzo banner ID, sets waitTimeout, applies age and gender
 * targeting, and installs a listener that reports success or failure to the banner spot.
 * startBannerAd starts the view's service and posts a delayed check that reports a failure if no
 * callback has cleared waitTimeout by then. The interstitial view is built on first use and reused
 * afterwards.
 */
package com.igaworks.displayad.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.common.DisplayAdConstant;
import com.igaworks.displayad.common.DisplayAdLog;
import com.igaworks.displayad.core.IgawDisplayAdSpotController;
import com.mapps.android.view.AdInterstitialView;
import com.mapps.android.view.AdView;
import com.mapps.android.view.ManAdListner;
import com.mapps.android.view.ManInterstitalListener;

/**
 * The class's own ManAdListner methods are empty; the anonymous listeners set in makeBannerView
 * and showInterstitial do the reporting.
 */
public class MezzoAdapter implements NetworkAdapterInterface, ManAdListner{
	private static final String TAG = "MezzoAdapter";
	private static DisplayAdLog daLog = new DisplayAdLog();
	
	private AdView adBannerView;
	private AdInterstitialView adInterstitialView;	
	private String spotKey = "";
	
	/**
	 * True while a banner response is pending; the delayed check in startBannerAd acts only while
	 * it stays true, and every callback, pause or stop clears it so a late check reports nothing.
	 */
	private boolean waitTimeout;
	
	public MezzoAdapter(){
		
	}
	
	public MezzoAdapter(String spotKey){
		this.spotKey = spotKey;
	}
	
	public void startBannerAd(Context context) {
		try {			
			// Relies on makeBannerView having created adBannerView; if it is null the catch below
			// swallows the exception and no timeout check is posted.
			adBannerView.StartService();
			Handler adHandler = new Handler();			
			// new Handler() binds to the calling thread's Looper, so the check runs on that thread
			// after SCHEDULE_TIMEOUT.
			adHandler.postDelayed(new Runnable() {			
				public void run() {
					try{
						if(!waitTimeout){
							return;
						}
						daLog.logging(TAG, "response delay(timeout)", DisplayAdLog.I, false);
						if(adBannerView != null) adBannerView.StopService();
						// Failure is reported first, then the spot is told to try its next banner
						// network.
						IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));	
						IgawDisplayAdSpotController.getBannerSpot(spotKey).startNextBanner();
					}catch(Exception e){
						
					}
					
				}
			}, DisplayAdConstant.SCHEDULE_TIMEOUT);
		} catch (Exception e) {
			
		}
	
	}

	public void onChargeableBannerType(View view, boolean type) {
		
	}

	public void onFailedToReceive(View view, int errorCode) {
		
	}

	public void pauseBannerAd() {
		
		daLog.logging(TAG, "pauseBannerAd", DisplayAdLog.I, false);
		try {
			if(adBannerView != null){
				adBannerView.StopService();
				// Detaching the listener keeps responses that arrive after a pause from reaching
				// the spot.
				adBannerView.setManAdListner(null);			
			}
			
		} 
		catch (Exception e) {
		}		
		waitTimeout = false;
	}

	public void stopBannerAd() {
		daLog.logging(TAG, "stopBannerAd", DisplayAdLog.I, false);
		try {
			if(adBannerView != null){
				adBannerView.removeAllViews();
				adBannerView.setManAdListner(null);			
				adBannerView.StopService();
				
				// Dropping the view makes the next makeBannerView build a new one.
				adBannerView = null;				
			}
			
		} catch (Exception e) {
			
		}		
		waitTimeout = false;		
	}
	
	public void destroy() {
		stopBannerAd();
	}
	public View makeBannerView(Context context) {
		
		daLog.logging(TAG, "makeBannerView", DisplayAdLog.I, false);
		if(adBannerView == null){
			// A new view is built on every call; the else branch first stops the old view's
			// service so only the new view keeps fetching.
			adBannerView = new AdView(context, IgawDisplayAdSpotController.getBannerSpot(spotKey).getMediaBannerID("MezzoMedia"),0,0);			
		}else{
			adBannerView.StopService();
			adBannerView = null;			
			adBannerView = new AdView(context, IgawDisplayAdSpotController.getBannerSpot(spotKey).getMediaBannerID("MezzoMedia"),0,0);		
		}
		waitTimeout = true;
		
		// Age is sent only when positive, and gender only when getGender mapped it to "1" or "2".
		if(getAge() > 0)
			adBannerView.setUserAage(String.valueOf(getAge()));
		
		if(getGender().length() > 0)
			adBannerView.setUserGender(getGender());
		
		adBannerView.setManAdListner(new ManAdListner() {
			
			public void onFailedToReceive(View view, int errorCode) {
				
				waitTimeout = false;
				try{
					daLog.logging(TAG, "onFailedToReceive : errorCode : " + errorCode, DisplayAdLog.I, false);
				}catch(Exception e){
					
				}
				
				// An errorCode of 0 is only logged: the spot is not told, and since waitTimeout is
				// already cleared the delayed check will not report either.
				if(errorCode != 0){
					IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
					IgawDisplayAdSpotController.getBannerSpot(spotKey).startNextBanner();
				}
				
			}
			
			public void onChargeableBannerType(View arg0, boolean arg1) {

				waitTimeout = false;								
				IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveSuccess();								
			}
		});

		return adBannerView;
	}
	
	/**
	 * Clamps the SDK refresh time to the range 15 to 120, e.g. 10 gives 15, 200 gives 120, 60
	 * stays 60.
	 */
	public int getRefreshTime(){
		int time = IgawDisplayAdSpotController.getSDKInstance().getRefreshTime();		
		if (time >= 120) return 120;
		else if (time <= 15) return 15;
		else return time;		
	}
	
	public int getAge(){
		// Integer.parseInt throws NumberFormatException if the SDK age string is not a number.
		return Integer.parseInt(IgawDisplayAdSpotController.getSDKInstance().getAge());
	}

	// Maps the SDK's gender codes to the codes Mezzo expects
	public String getGender(){
		String gender = IgawDisplayAdSpotController.getSDKInstance().getGender();	

		if(gender == null || gender.length() == 0){
			return "";
		}else if(gender.equals(DisplayAdConstant.MALE)){
			return "1";
		}else if(gender.equals(DisplayAdConstant.FEMALE)){
			return "2";
		}else{
			return "";
		}
	}


	public void showInterstitial(final Context context) {
		
		// Listeners and initalize run only on the first call; later calls show the same view again
		// until stopInterstitial clears it.
		if(adInterstitialView == null){
			adInterstitialView = new AdInterstitialView(context);			

			adInterstitialView.setManAdListner(new ManAdListner() {
				
				public void onFailedToReceive(View view, int errorCode) {
					
					try{
						daLog.logging(TAG, "onFailedToReceive : errorCode : " + errorCode, DisplayAdLog.I, false);
					}catch(Exception e){
						
					}
					
					if(errorCode != 0){
						IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
						IgawDisplayAdSpotController.getInterstitialSpot(spotKey).startNextInterstitial();
					}
					
				}
				
				public void onChargeableBannerType(View view, boolean type) {
					try{
						daLog.logging(TAG, "onChargeableBannerType : type : " + type, DisplayAdLog.I, false);
					}catch(Exception e){
						
					}
					
				}
			});
			
			adInterstitialView.setInterstitalListener(new ManInterstitalListener() {
				
				public void onInterstitalToReceive(View view, int code) {
					try{
						daLog.logging(TAG, "onInterstitalToReceive : code : " + code, DisplayAdLog.I, false);
					}catch(Exception e){
						
					}
					
					// Success is reported whatever code the callback carries.
					IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialReceiveSuccess();					
				}
			});		
			
			adInterstitialView.initalize(IgawDisplayAdSpotController.getInterstitialSpot(spotKey).getMediaInterstitialID("MezzoMedia"));
			adInterstitialView.ShowInterstitialView();			
		}else{
			adInterstitialView.ShowInterstitialView();
		}
	}

	public void stopInterstitial() {
		// Detaches both listeners and drops the view, so the next showInterstitial builds and
		// initializes a new one.
		if(adInterstitialView != null){
			adInterstitialView.setManAdListner(null);
			adInterstitialView.setInterstitalListener(null);
			adInterstitialView = null;
		}		
	}	
	
	public String getNetworkName(){
		return "MezzoMedia";
	}
}
