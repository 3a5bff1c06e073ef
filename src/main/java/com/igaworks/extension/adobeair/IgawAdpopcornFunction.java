/*
 * Dispatches one ActionScript call to an Adpopcorn offerwall, banner, promotion, orientation,
 * listener or theme call, named by the first argument. On each call the current activity is taken
 * from the context, stored in a field and passed to the SDK calls that need it. Per-method values
 * come from the second argument. Theme colors are written into the static
 * AdPOPcornStyler.themeStyle object, so they persist after the call returns. Exceptions are
 * printed and the call always returns null.
 */
package com.igaworks.extension.adobeair;

import android.content.Context;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.igaworks.adpopcorn.IgawAdpopcorn;
import com.igaworks.adpopcorn.IgawAdpopcornExtension;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

public class IgawAdpopcornFunction implements FREFunction {

	private final String TAG = "IGAW_ADOBE_AIR_ADPOPCORN";
	
	private final String OPEN_OFFERWALL = "openOfferwall";
	private final String OPEN_BANNER = "openBanner";
	private final String OPEN_PROMOTION = "openPromotion";
	private final String SET_SENSOR_LANDSCAPE = "setSensorLandscapeEnable";
	private final String SET_ADPOPCORN_EVENT_LISTENER = "setEventListener";
	
	private final String SET_OFFERWALL_THEME = "setOfferwallTheme";
	private final String SET_OFFERWALL_REWARD_THEME = "setOfferwallRewardTheme";
	private final String SET_OFFERWALL_REWARD_CHECK_THEME = "setOfferwallRewardCheckTheme";
	private final String SET_OFFERWALL_TEXT_THEME = "setOfferwallTextTheme";

	private Context context;
	private String methodName = "";
	
	@Override
	public FREObject call(final FREContext freContext, FREObject[] freObj) {
		
		// This is read again on every call, so the field holds the activity of the context that
		// made this call.
		context = freContext.getActivity();

		try {
			
			methodName = freObj[0].getAsString();			
			Log.d(TAG, "Method Name : " + methodName);
			if(methodName.equals(OPEN_OFFERWALL)) {
				IgawAdpopcorn.openOfferWall(context);
				
			}
			else if(methodName.equals(OPEN_BANNER)) {
				// This branch requires a second argument; if it is missing, the array access
				// throws and the catch below only prints the error.
				String campaignKey = freObj[1].getAsString();
				
				IgawAdpopcornExtension.openBanner(context, campaignKey);
			}
			else if(methodName.equals(OPEN_PROMOTION)) {
				IgawAdpopcornExtension.openPromotionEvent(context);
			}
			else if(methodName.equals(SET_SENSOR_LANDSCAPE)) {
				boolean isEnable = freObj[1].getAsBool();
				IgawAdpopcorn.setSensorLandscapeEnable(context, isEnable);
			}
			else if(methodName.equals(SET_ADPOPCORN_EVENT_LISTENER)) {
				// The listener forwards the close event to ActionScript as a status event whose
				// code is OnClosedOfferWallPage and whose level is empty.
				IgawAdpopcorn.setEventListener(context, new IAdPOPcornEventListener() {
					
					@Override
					public void OnClosedOfferWallPage() {
						Log.d(TAG, "OnClosedOfferWallPage");
						freContext.dispatchStatusEventAsync("OnClosedOfferWallPage", "");
					}
				});
			}
			else if(methodName.equals(SET_OFFERWALL_THEME)) {
				// getAsInt throws FRETypeMismatchException for a non-integer argument, so the
				// stored color stays unchanged and the error is only printed.
				int themeColor = freObj[1].getAsInt();
				AdPOPcornStyler.themeStyle.themeColor = themeColor;
			}
			else if(methodName.equals(SET_OFFERWALL_REWARD_THEME)) {
				int rewardThemeColor = freObj[1].getAsInt();
				AdPOPcornStyler.themeStyle.rewardThemeColor = rewardThemeColor;
			}
			else if(methodName.equals(SET_OFFERWALL_REWARD_CHECK_THEME)) {
				int rewardCheckThemeColor = freObj[1].getAsInt();
				AdPOPcornStyler.themeStyle.rewardCheckThemeColor = rewardCheckThemeColor;
			}
			else if(methodName.equals(SET_OFFERWALL_TEXT_THEME)) {
				int textThemeColor = freObj[1].getAsInt();
				AdPOPcornStyler.themeStyle.textThemeColor = textThemeColor;
			}
			else 
				Log.d(TAG, "Method Name is wrong...");
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
