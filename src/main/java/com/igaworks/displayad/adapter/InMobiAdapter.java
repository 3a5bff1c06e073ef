/*
 * Connects the InMobi SDK to the display-ad spot system, showing banners and interstitials and
 * reporting each outcome to the spot that IgawDisplayAdSpotController holds for spotKey. For
 * banners, makeBannerView must run before startBannerAd. makeBannerView builds the IMBanner and
 * its listener and sets waitTimeout. startBannerAd then loads the ad and schedules a timeout
 * check. A success or failure callback clears waitTimeout. A failure, or a timeout that fires
 * first, reports LOAD_AD_FAILED and tells the spot to try its next banner network, unless pause or
 * stop has set stopLoading. For interstitials, showInterstitial registers a listener and then
 * loads. The listener shows the ad when it is READY and otherwise moves the spot to its next
 * network.
 */
package com.igaworks.displayad.adapter;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.common.DisplayAdConstant;
import com.igaworks.displayad.common.DisplayAdLog;
import com.igaworks.displayad.core.IgawDisplayAdSpotController;
import com.inmobi.commons.GenderType;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.Map;

public class InMobiAdapter implements NetworkAdapterInterface , IMBannerListener{
	private static final String TAG = "InMobiAdapter";
	private static DisplayAdLog daLog = new DisplayAdLog();
	private IMBanner adBannerView;
	/**
	 * True from the end of makeBannerView until a banner callback, pauseBannerAd or stopBannerAd
	 * clears it. The delayed runnable in startBannerAd reports a timeout only while it is still
	 * true.
	 */
	private boolean waitTimeout;
	private IMInterstitial adInterstitialView;
	/**
	 * Set by pauseBannerAd and stopBannerAd so that a request failure arriving afterwards neither
	 * reports failure nor advances the spot. startBannerAd clears it again.
	 */
	private boolean stopLoading;
	private String spotKey;
	
	public InMobiAdapter() {
		this.spotKey = "";
	}
	
	public InMobiAdapter(String key){
		this.spotKey = key;
		this.stopLoading = false;
	}
	
	@Override
	public void startBannerAd(Context ctxt) {
		try{
			//Timer
			stopLoading = false;
			// adBannerView must already exist from makeBannerView. If it is null, the exception is
			// swallowed below and no timeout is scheduled.
			adBannerView.loadBanner();

			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one, such as the UI thread.
			Handler adHandler = new Handler();
			adHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try{
						if(!waitTimeout) return;
						
						daLog.logging(TAG, "response delay(timeout)", DisplayAdLog.I, false);
						// Failure is reported before startNextBanner so the spot records this
						// network's failure before it moves on.
						if(adBannerView != null) adBannerView.stopLoading();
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
		try{			
			if(adBannerView != null){
				stopLoading = true;			
				adBannerView.setRefreshInterval(-1);
				adBannerView.stopLoading();
			}
		}catch(Exception e){
			
		}
		// Disarms any pending timeout runnable so it returns without reporting. This happens even
		// when no banner exists.
		waitTimeout = false;
	}

	@Override
	public void stopBannerAd() {
		daLog.logging(TAG, "stopBannerAd", DisplayAdLog.I, false);		
		try{
			if(adBannerView != null){
				stopLoading = true;
				adBannerView.removeAllViews();
				adBannerView.setRefreshInterval(-1);
				adBannerView.stopLoading();				
				// After this the banner is gone, so makeBannerView must run again before
				// startBannerAd.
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
		
		//InMobi Init
		InMobi.initialize(ctxt, IgawDisplayAdSpotController.getBannerSpot(spotKey).getMediaBannerID("InMobi"));

		// BannerCreate
		Activity activity = (Activity) ctxt;
		
		if(adBannerView == null){
			adBannerView = new IMBanner(activity, IgawDisplayAdSpotController.getBannerSpot(spotKey).getMediaBannerID("InMobi"), getOptimalSlotSize(activity));		
		}else{
			// An existing banner is stopped before it is replaced, so only the new instance keeps
			// loading.
			adBannerView.stopLoading();
			adBannerView = null;
			adBannerView = new IMBanner(activity, IgawDisplayAdSpotController.getBannerSpot(spotKey).getMediaBannerID("InMobi"), getOptimalSlotSize(activity));		
		}

		// The width is a fixed 720 pixels, not converted from dp. The height wraps the content.
		FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(720, FrameLayout.LayoutParams.WRAP_CONTENT);
		layout.gravity = Gravity.CENTER;
		adBannerView.setLayoutParams(layout);
		waitTimeout = true;

		adBannerView.setRefreshInterval(getRefreshTime());
		
		//Demographic Info
		InMobi.setGender(getGender());
		
		int age = getAge();
		// The SDK age is sent only when getAge returns a value other than 0.
		if(age != 0) InMobi.setAge(age);

		
		//AdListener
		adBannerView.setIMBannerListener(new IMBannerListener() {		
			@Override
			public void onBannerInteraction(IMBanner arg0, Map<String, String> arg1) {

			}
			
			@Override
			public void onBannerRequestFailed(IMBanner arg0, IMErrorCode erroCode) {
				waitTimeout = false;
				try{
					daLog.logging(TAG, "onBannerRequestFailed : erroCode : " + erroCode.name(), DisplayAdLog.I, false);
				}catch(Exception e){}
				
				// A failure that arrives after pause or stop is only logged, so the spot does not
				// advance twice.
				if(!stopLoading){
					IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
					IgawDisplayAdSpotController.getBannerSpot(spotKey).startNextBanner();
				}
			}

			@Override
			public void onBannerRequestSucceeded(IMBanner arg0) {
				waitTimeout = false;
				daLog.logging(TAG, "onBannerRequestSucceeded", DisplayAdLog.I, false);
				// A successful request only reports success and does not advance the spot.
				IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveSuccess();
			}

			@Override
			public void onDismissBannerScreen(IMBanner arg0) {}

			@Override
			public void onLeaveApplication(IMBanner arg0) {}

			@Override
			public void onShowBannerScreen(IMBanner arg0) {}
			

		});
		
		return adBannerView;
	}

	
	/**
	 * Returns the id of the first entry whose dp size, multiplied by density, fits the screen in
	 * both dimensions. Example: with density 2.0 on a 1080x1920 screen, 728*2=1456 exceeds 1080.
	 * 468*2=936 and 60*2=120 both fit, so the result is 12. If no entry fits, the result falls
	 * back to 15.
	 */
	public Integer getOptimalSlotSize(Activity ctxt) {
		Display display = ((WindowManager) ctxt.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		double density = displayMetrics.density;
		double widthPixels = displayMetrics.widthPixels;
		double heightPixels = displayMetrics.heightPixels;
		// { InMobi ad unit id, width, height }
		int[][] maparray = { { 11, 728, 90 }, { 12, 468, 60 },{ 15, 320, 50 } };
		
		for(int i=0; i< maparray.length; i++){
			if((maparray[i][1] * density <= widthPixels) && (maparray[i][2] * density <= heightPixels)) return maparray[i][0]; 
		}			 
			
		return 15;
	}
	
	public int getRefreshTime(){
		return IgawDisplayAdSpotController.getSDKInstance().getRefreshTime();
	}

	public int getAge(){
		// Integer.parseInt throws NumberFormatException when the stored age is null or not
		// numeric.
		return Integer.parseInt(IgawDisplayAdSpotController.getSDKInstance().getAge());
	}

	public GenderType getGender(){
		String gender = IgawDisplayAdSpotController.getSDKInstance().getGender();
		// A null, empty or unrecognized gender maps to GenderType.UNKNOWN.
		if(gender == null || gender.length() == 0) return GenderType.UNKNOWN;
		
		if(gender.equals(DisplayAdConstant.MALE)) return GenderType.MALE;
		else if(gender.equals(DisplayAdConstant.FEMALE)) return GenderType.FEMALE;
		else return GenderType.UNKNOWN;
	}
	
	/*Interstitial*/
	
	@Override
	public void showInterstitial(final Context ctxt) {
		InMobi.initialize(ctxt, IgawDisplayAdSpotController.getInterstitialSpot(spotKey).getMediaInterstitialID("InMobi"));

		// The same IMInterstitial is reused across calls until stopInterstitial clears it.
		if(adInterstitialView == null){
			adInterstitialView = new IMInterstitial((Activity)ctxt, IgawDisplayAdSpotController.getInterstitialSpot(spotKey).getMediaInterstitialID("InMobi"));
		}

		double latitude = IgawDisplayAdSpotController.getSDKInstance().getLatitude();
		double longitude = IgawDisplayAdSpotController.getSDKInstance().getLongitude();
		
		// The location is sent only when neither coordinate equals -1000.
		if(latitude != -1000 && longitude != -1000){
			Location loc = new Location("network");
			loc.setLatitude(latitude);
			loc.setLongitude(longitude);		
			InMobi.setCurrentLocation(loc);
		}
		
		// The listener is replaced on each call before loading, so callbacks reach this call's
		// spot.
		adInterstitialView.setIMInterstitialListener(new IMInterstitialListener() {
				
			@Override
			public void onDismissInterstitialScreen(IMInterstitial arg0) {
				IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialClosed();
			}
	
			@Override
			public void onInterstitialFailed(IMInterstitial arg0,IMErrorCode errorCode) {
				try{
					daLog.logging(TAG, "onInterstitialFailed : errorCode : " + errorCode.name(), DisplayAdLog.I, false);
				}catch(Exception e){}
								
				IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
				IgawDisplayAdSpotController.getInterstitialSpot(spotKey).startNextInterstitial();
			}
	
			@Override
			public void onInterstitialInteraction(IMInterstitial arg0, Map<String, String> arg1) {
	
			}
	
			@Override
			public void onInterstitialLoaded(IMInterstitial arg0) {

				// The ad is shown only when its state is READY. A loaded callback in any other
				// state is treated as a failure and advances the spot.
				if(adInterstitialView != null && adInterstitialView.getState() == IMInterstitial.State.READY){ 
					try{
						daLog.logging(TAG, "onInterstitialLoaded", DisplayAdLog.I, false);
					}catch(Exception e){}
					
					adInterstitialView.show();
				}else{
					try{
						daLog.logging(TAG, "onInterstitialLoaded : Load failed", DisplayAdLog.I, false);
					}catch(Exception e){}					
					
					IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
					IgawDisplayAdSpotController.getInterstitialSpot(spotKey).startNextInterstitial();
				}
			}
	
			@Override
			public void onLeaveApplication(IMInterstitial arg0) {
	
			}
	
			@Override
			public void onShowInterstitialScreen(IMInterstitial arg0) {
				// Success is reported when the interstitial screen appears, not when it loads.
				IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialReceiveSuccess();
			}
		});
		
		adInterstitialView.loadInterstitial();
	}
	

	@Override
	public void stopInterstitial() {
		daLog.logging(TAG, "stopInterstitial", DisplayAdLog.I, false);
		if(adInterstitialView != null){
			// Detaching the listener keeps late callbacks from the old instance away from the
			// spot. The next showInterstitial creates a fresh instance.
			adInterstitialView.setIMInterstitialListener(null);
			adInterstitialView = null;
		}
	}

	
	@Override
	public String getNetworkName() {
		// This is the same key string used above to look up this network's media IDs.
		return "InMobi";
	}

	/**
	 * These class-level IMBannerListener methods are empty. Banner events go to the anonymous
	 * listener set in makeBannerView.
	 */
	@Override
	public void onBannerInteraction(IMBanner arg0, Map<String, String> arg1) {

		
	}

	@Override
	public void onBannerRequestFailed(IMBanner arg0, IMErrorCode arg1) {

		
	}

	@Override
	public void onBannerRequestSucceeded(IMBanner arg0) {

	
	}

	@Override
	public void onDismissBannerScreen(IMBanner arg0) {


	}

	@Override
	public void onLeaveApplication(IMBanner arg0) {


	}

	@Override
	public void onShowBannerScreen(IMBanner arg0) {

	
	}	
}
