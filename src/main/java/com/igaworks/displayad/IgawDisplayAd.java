package com.igaworks.displayad;

import android.content.Context;

import com.igaworks.displayad.core.IgawBannerSpot;
import com.igaworks.displayad.core.IgawDisplayAdSpotController;
import com.igaworks.displayad.core.IgawEndingSpot;
import com.igaworks.displayad.core.IgawInterstitialSpot;
import com.igaworks.displayad.core.IgawPopupSpot;
import com.igaworks.displayad.interfaces.IBannerEventCallbackListener;
import com.igaworks.displayad.interfaces.IEndingAdEventCallbackListener;
import com.igaworks.displayad.interfaces.IInterstitialEventCallbackListener;
import com.igaworks.displayad.interfaces.IPopupEventCallbackListener;
import com.igaworks.displayad.interfaces.IgawInterstitialCallbackListener;
import com.igaworks.displayad.view.BannerContainerView;

/**
 * Static facade: each call looks up the controller, or the spot for spotKey, and delegates to it.
 */
public class IgawDisplayAd {

	
	/**
	 * 초기 호출을 하는 메소드입니다.<br>
	 * 광고를 호출하기 전에 필수적으로 호출되어야 합니다.
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		// Test mode and logging are both off here.
		init(context, false, false);
	}

	public static void init(Context context, boolean isTestMode, boolean enableLog) {
		IgawDisplayAdSpotController spot = IgawDisplayAdSpotController.getSDKInstance(context, true);
		spot.init(context, isTestMode, enableLog);
	}

	/**
	 * Ad Display SDK 초기화 종료를 위해 호출합니다.
	 * 
	 */
	public static void destroy() {
		IgawDisplayAdSpotController spot = IgawDisplayAdSpotController.getSDKInstance();
		spot.destroy();
	}

	/**
	 * 배너 광고를 호출하는 메소드입니다.<br>
	 * 
	 * @param bannerContainer
	 *            : layout에서 정의된 BannerContainerView 객체
	 */
	public static void startBannerAd(Context context,String spotKey, BannerContainerView bannerContainer) {
		IgawBannerSpot spot = IgawDisplayAdSpotController.getBannerSpot(context,spotKey);
		// The container is attached before startBannerAd, so the spot has a view to fill when it
		// starts.
		spot.setBannerContainer(bannerContainer);
		spot.startBannerAd(spotKey);
	}

	/**
	 * 배너 광고를 일시 중지시키는 메소드입니다.<br>
	 * 
	 */
	public static void pauseBannerAd(Context context,String spotKey) {
		// Pauses only the spot for spotKey, while stopBannerAd acts through the controller and
		// takes no key.
		IgawBannerSpot spot = IgawDisplayAdSpotController.getBannerSpot(context,spotKey);
		spot.pauseBannerAd();
	}

	/**
	 * 배너 광고를 중지시키는 메소드입니다.<br>
	 * 
	 */
	public static void stopBannerAd(Context context) {
		IgawDisplayAdSpotController spot = IgawDisplayAdSpotController.getSDKInstance(context,false);
		spot.stopBannerAd();
	}

	/**
	 * Interstitial 광고를 표시하는 메소드입니다.<br>
	 */
	public static void showInterstitialAd(Context context,String spotKey) {
		// Shows through the spot directly, without the load and callback step of
		// loadIgawInterstitialAd.
		IgawInterstitialSpot spot = IgawDisplayAdSpotController.getInterstitialSpot(context, spotKey);
		spot.showInterstitialAd(spotKey);
	}

	/**
	 * Ending 광고를 프리로딩하는 함수입니다.
	 * 
	 * @param context
	 * 
	 */
	public static void loadEndingAd(Context context,String spotKey) {
		IgawEndingSpot spot = IgawDisplayAdSpotController.getEndingSpot(context, spotKey);
		// Preloads into the spot for spotKey; showEndingAd must use the same key to reach that
		// spot.
		spot.loadEndingAd(spotKey);
	}

	/**
	 * Ending 광고를 표시하는 함수입니다.
	 * 
	 */
	public static void showEndingAd(Context context,String spotKey) {
		IgawEndingSpot spot = IgawDisplayAdSpotController.getEndingSpot(context, spotKey);
		spot.showEndingAd(context, spotKey);
	}

	/**
	 * 팝업 광고를 표시하는 함수입니다.
	 * 
	 * @param context
	 * 
	 */
	public static void showPopupAd(Context context,String spotKey) {
		IgawPopupSpot spot = IgawDisplayAdSpotController.getPopupSpot(context, spotKey);
		spot.showPopupAd(context, spotKey);
	}

	/**
	 * 배너 광고의 이벤트를 감지 할 수 있는 구현한 IBannerEventCallbackListener를 등록하는 함수입니다.<br>
	 * 
	 */
	public static void setBannerEventCallbackListener(Context context,String spotKey, IBannerEventCallbackListener listener) {
		// Listeners are set per spot, so register with the same spotKey later passed to the
		// matching start or show call.
		IgawBannerSpot spot = IgawDisplayAdSpotController.getBannerSpot(context, spotKey);
		spot.setBannerEventCallbackListener(listener);
	}

	/**
	 * Interstitial 광고의 이벤트를 감지 할 수 있는 구현한 IInterstitialEventCallbackListener를 등록하는 함수입니다.<br>
	 * 
	 */
	public static void setInterstitialEventCallbackListener(Context context, String spotKey,IInterstitialEventCallbackListener listener) {
		IgawInterstitialSpot spot = IgawDisplayAdSpotController.getInterstitialSpot(context, spotKey);
		spot.setInterstitialEventCallbackListener(listener);
	}

	/**
	 * Popup 광고의 이벤트를 감지 할 수 있는 구현한 IPopupEventCallbackListener를 등록하는 함수입니다.<br>
	 * 
	 */
	public static void setPopupEventCallbackListener(Context context,String spotkey,IPopupEventCallbackListener listener){
		IgawPopupSpot spot = IgawDisplayAdSpotController.getPopupSpot(context, spotkey);
		spot.setPopupEventCallbackListener(listener);		
	}
	
	/**
	 * Ending 광고의 이벤트를 감지 할 수 있는 구현한 IEndingAdEventCallbackListener를 등록하는 함수입니다.
	 * 
	 */
	public static void setEndingAdEventCallbackListener(Context context,String spotKey, IEndingAdEventCallbackListener listener) {
		IgawEndingSpot spot = IgawDisplayAdSpotController.getEndingSpot(context, spotKey);
		spot.setEndingAdEventCallbackListener(listener);
	}
	
	public static void setRefreshTime(int time){
		IgawDisplayAdSpotController spot = IgawDisplayAdSpotController.getSDKInstance();
		spot.setRefreshTime(time);
	}
	
	public static void setLocation(double latitude,double longtitude){
		IgawDisplayAdSpotController spot = IgawDisplayAdSpotController.getSDKInstance();
		// Both values are passed on unchanged, latitude first.
		spot.setLocation(latitude, longtitude);
	}

	/**
	 * Interstitial Ad Listener로 결과를 확인 후 전면광고를 APP 내에서 사용하기 위한 함수입니다. 
	 * 
	 */
	public static void loadIgawInterstitialAd(Context context, String spotKey, IgawInterstitialCallbackListener igawInterstitialCallbackListener) {
		// The result goes to the listener; showIgawInterstitialAd must then use the same spotKey
		// to reach the loaded spot.
		IgawInterstitialSpot spot = IgawDisplayAdSpotController.getInterstitialSpot(context, spotKey);
		spot.loadIgawInterstitialAd(context, spotKey, igawInterstitialCallbackListener);
	}
	
	public static void showIgawInterstitialAd(Context context,String spotKey){
		IgawInterstitialSpot spot = IgawDisplayAdSpotController.getInterstitialSpot(context, spotKey);
		spot.showIgawInterstitialAd(context, spotKey);
	}
	
}
