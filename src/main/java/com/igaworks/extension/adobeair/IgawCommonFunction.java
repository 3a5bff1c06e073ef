/*
 * Dispatches one ActionScript call to the shared SDK's application start, session, user-profile
 * and client-side reward calls, chosen by the first argument. Reward handling takes two steps.
 * First, setClientRewardEventListener registers a listener that sends each reward item to
 * ActionScript as an onGetRewardInfo status event. Then, once ActionScript has granted the item,
 * it calls didGiveRewardItem with the campaign and reward keys, and the outcome comes back as
 * onDidGiveRewardItemResult. Errors are printed and the call returns null.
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
import com.igaworks.IgawCommon;
import com.igaworks.adpopcorn.IgawAdpopcornExtension;
import com.igaworks.interfaces.IgawRewardItem;
import com.igaworks.interfaces.IgawRewardItemEventListener;

import org.json.JSONException;
import org.json.JSONObject;

public class IgawCommonFunction implements FREFunction {

	private final String TAG = "IGAW_ADOBE_AIR_COMMON";
	
	private final String START_APPLICATION = "startApplication";
	private final String START_SESSION = "startSession";
	private final String END_SESSION = "endSession";
	private final String SET_USER_ID = "setUserId";
	private final String SET_AGE = "setAge";
	private final String SET_GENDER = "setGender";
	private final String SET_CLIENT_REWARD_EVENT_LISTENER = "setClientRewardEventListener";
	private final String DID_GIVE_REWARD_ITEM = "didGiveRewardItem";
	private final String GET_PENDING_REWARD_ITEM = "getClientPendingRewardItems";
	
	private Context context;
	private String methodName = "";
	
	@Override
	public FREObject call(final FREContext freContext, FREObject[] freObj) {
		
		context = freContext.getActivity();

		try {
			
			methodName = freObj[0].getAsString();			
			Log.d(TAG, "Method Name : " + methodName);
			
			if(methodName.equals(START_APPLICATION)) {
				IgawCommon.startApplication(context);
			}
			else if(methodName.equals(START_SESSION)) {
				IgawCommon.startSession(context);
			}
			else if(methodName.equals(END_SESSION)) {
				IgawCommon.endSession();
			}
			else if(methodName.equals(SET_USER_ID)) {
				String userId = freObj[1].getAsString();
				IgawCommon.setUserId(userId);
			}
			else if(methodName.equals(SET_AGE)) {
				// getAsInt throws FRETypeMismatchException for a non-integer argument, so the age
				// is not set and the error is only printed; the gender branch below behaves the
				// same way.
				int age = freObj[1].getAsInt();
				IgawCommon.setAge(age);
			}
			else if(methodName.equals(SET_GENDER)) {
				int gender = freObj[1].getAsInt();
				IgawCommon.setGender(gender);
			}
			else if(methodName.equals(SET_CLIENT_REWARD_EVENT_LISTENER)) {
				IgawAdpopcornExtension.isUnityPlatfrom(true);
				IgawCommon.setClientRewardEventListener(new IgawRewardItemEventListener() {
					
					@Override
					public void onGetRewardInfo(boolean didReceive, String extraMsgString,
							IgawRewardItem[] rewardItems) {	
						
						// A null or empty array sends nothing. Otherwise each item becomes its own
						// event, so three items produce three onGetRewardInfo events.
						if(rewardItems == null || rewardItems.length == 0)
							return;
						
						for(IgawRewardItem rewardItem : rewardItems) {
							// Each event's level is a JSON string with the keys campaignkey,
							// campaignname, quantity, cv and rewardkey; rewardkey carries
							// getRTID's value. A JSONException skips only that item and the loop
							// continues.
							JSONObject rewardInfoObject = new JSONObject(); 
							try {
								rewardInfoObject.put("campaignkey", rewardItem.getCampaignKey());
								rewardInfoObject.put("campaignname", rewardItem.getCampaignTitle());
								rewardInfoObject.put("quantity", rewardItem.getRewardQuantity());
								rewardInfoObject.put("cv", rewardItem.getCV());
								rewardInfoObject.put("rewardkey", rewardItem.getRTID());
								Log.d(TAG, "onGetRewardInfo : " + rewardInfoObject.toString());
								freContext.dispatchStatusEventAsync("onGetRewardInfo", rewardInfoObject.toString());
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					
					@Override
					public void onDidGiveRewardItemResult(boolean didReceive,
							String extraMsgString, int resultStatusCode,
							String rewardKey) {
						// The level is the reward key and the flag joined by a slash, so key r1
						// with didReceive true gives r1/true. The status code and the message are
						// not forwarded.
						String extraInfo = rewardKey + "/" + String.valueOf(didReceive);
						Log.d(TAG, "onGetRewardInfo : " + extraInfo);
						freContext.dispatchStatusEventAsync("onDidGiveRewardItemResult", extraInfo);
					}
				});
			}
			else if(methodName.equals(DID_GIVE_REWARD_ITEM)) {
				// Both keys are required; with fewer than three arguments the array access throws
				// and the error is only printed.
				String campaignKey = freObj[1].getAsString();
				String rewardKey = freObj[2].getAsString();
				IgawAdpopcornExtension.didGiveRewardItemForUnityPlugin(context, campaignKey, rewardKey);
			}
			else if(methodName.equals(GET_PENDING_REWARD_ITEM)) {
				IgawAdpopcornExtension.getClientPendingRewardItems(context);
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
