package com.igaworks.adpopcorn;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.common.APConstant;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornExtensionEventListener;

/**
 * Extra SDK calls. Most read the instance with getAdPOPcornSDKInstance and do not create it.
 * Because that lookup can return null (IgawAdpopcorn checks for this), IgawAdpopcorn must have
 * built the instance first.
 */
public class IgawAdpopcornExtension {

	/**
	 * @fn public static void openEventView(Context context, String linkUrl,
	 *     String customLogoImageUrl )
	 * @brief 기본 track code("default")로 이벤트 뷰를 연다
	 */
	@Deprecated
	public static void openEventView(Context context, String linkUrl,
			String customLogoImageUrl) {
		openEventView(context, linkUrl, customLogoImageUrl, "default");
	}/*
	 * End of public static void openEventView(Context context, String url,
	 * String posticonImageUrl)
	 */

	/**
	 * Adds the sum of customView to the link URL as "customView" when positive.
	 */
	@Deprecated
	public static void openEventView(Context context, String linkUrl,
			String customLogoImageUrl, String track_code, int[] customView) {

		// Adds the sum of the flags as "&customView=", so linkUrl should already carry a query
		// string. For example, {1, 4} appends "&customView=5", while a sum of zero or less appends
		// nothing.
		if (customView != null && customView.length > 0) {
			int addedCustomView = 0;

			for (int i = 0; i < customView.length; i++) {
				addedCustomView += customView[i];
			}/* End of for(int i = 0; i < customView.length; i++) */

			if (addedCustomView > 0) {
				linkUrl += "&customView=" + String.valueOf(addedCustomView);
			}/* End of if (addedCustomView > 0) */
		}/* End of if (customView != null) */

		// Null or empty becomes "default". The four-argument overload passes track_code on
		// unchanged.
		if (track_code == null || track_code.equals(""))
			track_code = "default";

		openEventView(context, linkUrl, customLogoImageUrl, track_code);
	}/*
	 * End of public static void openEventView(Context context, String url,
	 * String posticonImageUrl, String track_code, int[] customView)
	 */

	@Deprecated
	public static void openEventView(Context context, String linkUrl,
			String customLogoImageUrl, String track_code) {
		/*
		 * 
		 * adPOPcorn SDK용 클래스를 수신된 컨텍스트로부터 조회하고 인자값으로 전달한다.
		 */
		AdPOPcornSDKVer2 sdk = AdPOPcornSDKVer2
				.getAdPOPcornSDKInstance(context);
		// Opens the event view for linkUrl with the custom logo and track code, passing true as
		// the last argument of showADPage.
		sdk.showADPage(linkUrl, customLogoImageUrl, track_code, true);
	}/*
	 * End of public static void openEventView(Context context, String url,
	 * String posticonImageUrl, String track_code)
	 */

	@Deprecated
	public static void openEventViewForNativeBridge(Context context,
			String linkUrl, String customLogoImageUrl, String track_code) {
	}/* End of openEventViewForNativeBridge */

	public static void setExtensionEventListener(Context context,
			IAdPOPcornExtensionEventListener adPOPcornExtensionListener) {
		try {
			AdPOPcornSDKVer2 adPOPcornSDK = AdPOPcornSDKVer2
					.getAdPOPcornSDKInstance(context);
			adPOPcornSDK
					.setExtensionEventListener(adPOPcornExtensionListener);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}/*
	 * End of public static void
	 * setExtensionEventListener(IAdPOPcornExtensionEventListener
	 * adPOPcornExtensionListener)
	 */

	public static void setMarketPlace(Context context, String market) {
		// The instance is read before the preference write. If it is null, the market is still
		// saved and the call then throws at setMarket.
		AdPOPcornSDKVer2 adPOPcornSDK = AdPOPcornSDKVer2
				.getAdPOPcornSDKInstance(context);

		/* save market info */
		SharedPreferences pref = context.getSharedPreferences(
				"adpopcorn_parameter", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("adpopcorn_sdk_market", market);
		// commit() writes synchronously, so the saved market is in place for restoreMarketPlace
		// when a later instance is built.
		edit.commit();

		adPOPcornSDK.setMarket(market);
	}/* End of public static void setMarketPlace(Context context, String market) */

	public static void setUserFilter(Context context, String tag, String value) {
		AdPOPcornSDKVer2 adPOPcornSDK = AdPOPcornSDKVer2
				.getAdPOPcornSDKInstance(context);
		adPOPcornSDK.setUserFilter(tag, value);
	}/* End of public static void setUserFilter(String tag, String value) */

	public static void openBanner(Context context, String campaignKey) {
		AdPOPcornSDKVer2 adPOPcornSDK = AdPOPcornSDKVer2
				.getAdPOPcornSDKInstance(context);
		adPOPcornSDK.openBannerNativeV2(context, campaignKey);
	}/* End of public static void openBanner(Context context, String campaignKey) */

	public static void openBanner(Context context) {
		AdPOPcornSDKVer2 adPOPcornSDK = AdPOPcornSDKVer2
				.getAdPOPcornSDKInstance(context);
		adPOPcornSDK.openBannerNativeV2(context, "");
	}/* End of public static void openBanner(Context context) */

	public static void openCouponBox(Context context) {
		AdPOPcornSDKVer2 adPOPcornSDK = AdPOPcornSDKVer2
				.getAdPOPcornSDKInstance(context);
		adPOPcornSDK.openCouponBox(context);
	}/* End of public static void openCouponBox(context) */

	public static AdPOPcornSDKVer2 getAdPOPcornSDKVer2(Context context) {
		return AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context);
	}/* End of public static AdPOPcornSDKVer2 getAdPOPcornSDKVer2(Context) */

	
	
	 public static void setSensorPortraitEnable(Context context, boolean isEnable) {
		 AdPOPcornSDKVer2 adPOPcornSDK = AdPOPcornSDKVer2
					.getAdPOPcornSDKInstance(context);
		 
		 adPOPcornSDK.setSensorPortraitEnable(isEnable);
	 }/*End of setSensorPortraitEnable(Context)*/
	
	
	/**
	 * @fn public static void didGiveRewardItemForUnityPlugin(Context context, String
	 *     cv, String rewardkey )
	 * @brief Confirm the condition of a check-out has been finished by Game
	 *        Server (Unity only)
	 * @param context
	 *            User Activity Context
	 * @param cv
	 *            지급된 Reward의 cv 값
	 * @param rewardkey
	 *            지급된 Reward의 key
	 * @return void
	 */
	public static void didGiveRewardItemForUnityPlugin(Context context,
			String cv, String rewardkey) {
		// APConstant.isUnity is set only through isUnityPlatfrom. Until then this call shows a
		// toast and forwards nothing.
		if (APConstant.isUnity) {
			AdPOPcornSDKVer2 adPOPcornSDK = AdPOPcornSDKVer2
					.getAdPOPcornSDKInstance(context);
			adPOPcornSDK.didGiveRewardItemForUnity(cv, rewardkey);
		} else {
			APLog.ToastLog("This method is for only Unity.\nPlease check the IgawAdpopcorn.isUnityPlatform(boolean isUnity)",
					context);
		}
	}/*
	 * End of public static void didGiveRewardItemForUnityPlugin(Context context,
	 * String cv, String rewardkey )
	 */

	public static void isUnityPlatfrom(boolean isUnity) {
		// Process-wide flag that also controls didGiveRewardItemForUnityPlugin.
		APConstant.isUnity = isUnity;
	}/* End of public static void isUnityPlatfrom(boolean) */

	public static void getClientPendingRewardItems(Context context) {
		AdPOPcornSDKVer2 adPOPcornSDK = AdPOPcornSDKVer2
				.getAdPOPcornSDKInstance(context);
		adPOPcornSDK.tryToGetRewardItem();
	}/* End of public static void getClientPendingRewardItems(Context) */

	public static void openPromotionEvent(Context context) {
		AdPOPcornSDKVer2 adPOPcornSDK = AdPOPcornSDKVer2
				.getAdPOPcornSDKInstance(context);
		adPOPcornSDK.openPromotionEvent(context);
	}/* End of public static void openPromotionEvent(Context) */

	
	
	
	
	// ---------------- DEPRECATED된 Method ----------------------------------
	
	@Deprecated
	public static void showPopicon(Context context, ImageView popiconImageView) {

	}/* End of public static void showPopicon(Context context, ImageView popiconImageView)*/

	@Deprecated
	public static void showPopicon(Context context, ImageView popiconImageView,
			String popiconImageUrl) {
	}/* End of showPopicon(Context, ImageView, String) */

	@Deprecated
	public static void showPopicon(Context context) {
	}/* End of public static void showPopicon(Context) */

	@Deprecated
	public static void showPopicon(final Context context,
			final String popiconImageUrl) {
	}/* End of public static void showPopicon(Context, String) */

	@Deprecated
	public static void useNotificationMessage(Context context,
			boolean isUseNotification) {
		AdPOPcornSDKVer2 sdk = AdPOPcornSDKVer2
				.getAdPOPcornSDKInstance(context);
		sdk.setUseNotificationMessage(isUseNotification);
	}/* End of public static void useNotificationMessage(Context, boolean) */

	@Deprecated
	public static void useBridgeDialogPage(Context context, boolean isFullScreen) {
		AdPOPcornSDKVer2 sdk = AdPOPcornSDKVer2
				.getAdPOPcornSDKInstance(context);
		sdk.setBridgeDialogPage(true);
	}/* End of public static void useBridgeDialogPage(Context, boolean) */

	
	@Deprecated
	public static void hidePopicon(Context context) {

	}/* End of public static void hidePopicon(Context context) */

}
