/*
 * Connects the Millennial Media SDK to the display-ad spot system, reporting banner and
 * interstitial results to the spot for spotKey in IgawDisplayAdSpotController. makeBannerView must
 * run first. It builds a new MMAdView with the spot's APID, a demographic MMRequest, a 320x50 dp
 * layout and a listener, and sets waitTimeout. startBannerAd then requests an ad and schedules a
 * timeout. If the timeout fires before a callback clears waitTimeout, it reports LOAD_AD_FAILED
 * and advances the spot to its next banner network, as a failed request does. showInterstitial
 * builds a new MMInterstitial on every call and displays it once a request completes with an ad
 * available.
 */
package com.igaworks.displayad.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.common.DisplayAdConstant;
import com.igaworks.displayad.common.DisplayAdLog;
import com.igaworks.displayad.core.IgawDisplayAdSpotController;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;

public class MMediaAdapter implements NetworkAdapterInterface , RequestListener{
	private static final String TAG = "MMediaAdapter";
	private static DisplayAdLog daLog = new DisplayAdLog();
	private MMAdView adBannerView = null;
	/**
	 * True from the end of makeBannerView until a callback, pauseBannerAd or stopBannerAd clears
	 * it. The delayed check in startBannerAd reports only while it is true.
	 */
	private boolean waitTimeout;

	private MMInterstitial adInterstitialView;
	private String spotKey;
		
	public MMediaAdapter() {
		this.spotKey = "";
	}
	
	public MMediaAdapter(String key) {
		this.spotKey = key;
	}
	
	@Override
	public void startBannerAd(Context ctxt) {
		try{			
			// This needs the view from makeBannerView. If the view is null, the exception is
			// swallowed and no timeout is scheduled.
			adBannerView.getAd();			

			Handler adHandler = new Handler();
			adHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try{
						// Once the timeout passes with no callback, this reports failure and
						// advances the spot. The view itself is left running.
						if(!waitTimeout) return;						
						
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

	@Override
	public void pauseBannerAd() {
		daLog.logging(TAG, "pauseBannerAd", DisplayAdLog.I, false);
		// Pausing only disarms the pending timeout check. The view and its listener stay in place.
		waitTimeout = false;
	}

	@Override
	public void stopBannerAd() {
		daLog.logging(TAG, "stopBannerAd", DisplayAdLog.I, false);
		try{
			if(adBannerView != null){
				adBannerView.removeAllViews();
				// Clearing the listener keeps later request callbacks from reporting to the spot.
				adBannerView.setListener(null);
				adBannerView = null;
			}
		}catch(Exception e){
			
		}
		waitTimeout = false;
	}
	
	
	@Override
	public void destroy() {
		stopBannerAd();
	}
	

	/*Banner*/
	@Override
	public View makeBannerView(Context ctxt) {
		daLog.logging(TAG, "makeBannerView", DisplayAdLog.I, false);
		
		//Millennial Media Init
		MMSDK.initialize(ctxt);
		
		// BannerCreate
		if(adBannerView == null){
			adBannerView = new MMAdView(ctxt);			
		}else{
			adBannerView = null;
			adBannerView = new MMAdView(ctxt);
		}
		
		adBannerView.setApid(IgawDisplayAdSpotController.getBannerSpot(spotKey).getMediaBannerID("MMedia"));
	
		// Debug logging in the controller selects SDK log level 2, and otherwise 1.
		if(IgawDisplayAdSpotController.enableDebugLog) MMSDK.setLogLevel(2);
		else MMSDK.setLogLevel(1);
			
		//Demographic Info	
		MMRequest mmrequest = new MMRequest();
		
		String age = getAge();
		// An empty string from getAge, meaning age 0, leaves the request's age unset.
		if(age != null && age.length() > 0) mmrequest.setAge(age);
		mmrequest.setGender(getGender());
		
		adBannerView.setMMRequest(mmrequest);		
		adBannerView.setId(MMSDK.getDefaultAdId());

		//MM Native Layout Size (320x50).
		adBannerView.setWidth(320);
		adBannerView.setHeight(50);
		waitTimeout = true;
		
		// Converts the 320x50 dp size into pixels for the layout, truncating with the cast. For
		// example, density 3.0 gives 960x150.
		int report_1_width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, ctxt.getResources().getDisplayMetrics());
		int report_1_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, ctxt.getResources().getDisplayMetrics());
	
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(report_1_width, report_1_height);
		param.gravity = Gravity.CENTER;
		adBannerView.setGravity(Gravity.CENTER);
		adBannerView.setLayoutParams(param);
		
		//AdListener
		adBannerView.setListener(new RequestListener() {	
			@Override
			public void MMAdOverlayClosed(MMAd arg0) {}

			@Override
			public void MMAdOverlayLaunched(MMAd arg0) {}

			@Override
			public void MMAdRequestIsCaching(MMAd arg0) {}

			@Override
			public void onSingleTap(MMAd arg0) {
				// A single tap reports a click for "MMedia" to the banner spot, passing false.
				IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerClickEvent("MMedia", false);
			}

			@Override
			public void requestCompleted(MMAd arg0) {
				waitTimeout = false;
				IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveSuccess();
			}

			@Override
			public void requestFailed(MMAd arg0, MMException exception) {
				try{
					daLog.logging("MMediaAdapter", "requestFailed : exception : " + exception.getMessage(), DisplayAdLog.I, false);
				}catch(Exception e){}

				waitTimeout = false;
				// Failure is reported before startNextBanner so the spot records it before it
				// moves to the next network.
				IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));		
				IgawDisplayAdSpotController.getBannerSpot(spotKey).startNextBanner();
			}
			
		});
		
		return adBannerView;
	}

	
	public int getRefreshTime(){
		return IgawDisplayAdSpotController.getSDKInstance().getRefreshTime();
	}

	public String getAge(){
		// A stored age of "25" becomes "25", and 0 becomes "". A non-numeric or null value makes
		// parseInt throw NumberFormatException.
		int age = Integer.parseInt(IgawDisplayAdSpotController.getSDKInstance().getAge());
		if(age == 0) return "";		
		return age+"";
	}

	public String getGender(){
		String gender = IgawDisplayAdSpotController.getSDKInstance().getGender();		
		// A null, empty or unrecognized gender maps to "other".
		if(gender == null || gender.length() == 0) return "other";		
		if(gender.equals(DisplayAdConstant.MALE)) return "male";
		else if(gender.equals(DisplayAdConstant.FEMALE)) return "female";
		else return "other";
	}

	
	/*Interstitial*/
	
	@Override
	public void showInterstitial(final Context ctxt) {
		MMSDK.initialize(ctxt);
		// Each call replaces any earlier interstitial with a fresh instance that has an empty
		// MMRequest.
		adInterstitialView = new MMInterstitial(ctxt);		
		
		MMRequest request = new MMRequest();
		adInterstitialView.setMMRequest(request);
		adInterstitialView.setApid(IgawDisplayAdSpotController.getInterstitialSpot(spotKey).getMediaInterstitialID("MMedia"));
		adInterstitialView.fetch();
		
		adInterstitialView.setListener(new RequestListener() {			
			@Override
			public void requestCompleted(MMAd arg0) {
				// The ad is displayed only if it is available, and success is reported right after
				// display. Otherwise this counts as a load failure and the spot advances.
				if(adInterstitialView.isAdAvailable()){
					adInterstitialView.display();
					IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialReceiveSuccess();
				}else{
					IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
					IgawDisplayAdSpotController.getInterstitialSpot(spotKey).startNextInterstitial();
				}
			}

			@Override
			public void MMAdOverlayClosed(MMAd arg0) {
				// Closing the overlay tells the spot the interstitial was dismissed.
				IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialClosed();
			}

			@Override
			public void MMAdOverlayLaunched(MMAd arg0) {}

			@Override
			public void MMAdRequestIsCaching(MMAd arg0) {}

			@Override
			public void onSingleTap(MMAd arg0) {}

			@Override
			public void requestFailed(MMAd arg0, MMException exception) {
				try{
					daLog.logging(TAG, "requestFailed : exception : " + exception.getMessage(), DisplayAdLog.I, false);
				}catch(Exception e){}
				
				IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));				
				IgawDisplayAdSpotController.getInterstitialSpot(spotKey).startNextInterstitial();
			}
		});		
	}
	

	@Override
	public void stopInterstitial() {
		if(adInterstitialView != null){
			// Detaching the listener stops callbacks from this instance from reaching the spot.
			adInterstitialView.setListener(null);
			adInterstitialView = null;
		}				
	}	

	/**
	 * These class-level RequestListener methods are empty. Banner and interstitial events go to
	 * the anonymous listeners set on each view.
	 */
	@Override
	public void MMAdOverlayClosed(MMAd arg0) {}

	@Override
	public void MMAdOverlayLaunched(MMAd arg0) {}

	@Override
	public void MMAdRequestIsCaching(MMAd arg0) {}

	@Override
	public void onSingleTap(MMAd arg0) {}

	@Override
	public void requestCompleted(MMAd arg0) {}

	@Override
	public void requestFailed(MMAd arg0, MMException arg1) {}

	@Override
	public String getNetworkName() {
		return "MMedia";
	}	
}
