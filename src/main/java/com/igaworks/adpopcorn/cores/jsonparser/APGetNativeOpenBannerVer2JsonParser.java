/*
 * Parses a single JSON response describing a native open-banner campaign into status fields and an
 * APOfferwallCampaignModel. The constructor only stores the text. AnalyzeGetNativeOpenBannerVer2
 * must run before the getters return anything but their defaults (false, 0, empty string, null).
 * Parsing writes the response's IsTest value into the static AdPOPcornSDK.IS_DEV, so it changes
 * state shared across the SDK. Any failure is caught and logged rather than thrown, leaving
 * whatever fields were set before the failing key.
 */
package com.igaworks.adpopcorn.cores.jsonparser;

import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.cores.common.APRewardItemInfo;
import com.igaworks.adpopcorn.cores.listview.model.APOfferwallCampaignModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APGetNativeOpenBannerVer2JsonParser {
	private String jsonString = "";
	
	private boolean isTest = false;
	private boolean result = false;
	private int resultCode = 0;
	private String resultMessage = "";
	
	/**
	 * Stays null unless Result is true and the response has a Campaign key, so callers of
	 * getCampaignModel must check for null.
	 */
	private APOfferwallCampaignModel apOfferwallCampaignModel = null;
	
	private String ISTEST		= "IsTest";
	private String RESULT		= "Result";
	private String RESULT_CODE 	= "ResultCode";
	private String RESULT_MESSAGE 	= "ResultMsg";
	
	private final String CAMPAIGN	= "Campaign";
	private final String AUTH		= "Auth";
	private final String DESC		= "Desc";
	private final String DIALOG_CONSTRUCTOR = "DialogConstructor";
	private final String ICON_IMG_URL = "IconImgURL";
	private final String ITEMS = "Items";
	private final String CAMPAIGN_KEY = "Key";
	private final String PACKAGE_NAME = "PackageName";
	private final String TITLE = "Title";
	private final String USE_WEB_BRIDGE_URL = "UseWebBridgeURL";
	private final String WEB_BRIDGE_URL = "WebBridgeURL";
	private final String CAMPAIGN_TYPE_CODE = "CampaignTypeCode";
	private APLog apLog = new APLog();
	public APGetNativeOpenBannerVer2JsonParser(String httpResponse){
		jsonString = httpResponse;
	}
	
	/**
	 * Every exception raised in the body, JSONException included, is caught below, so failure
	 * shows only through the field values.
	 */
	public void AnalyzeGetNativeOpenBannerVer2() throws JSONException{
		try{
		
			JSONObject jsonObject = new JSONObject(jsonString);
			
			// IsTest, Result, ResultCode and ResultMsg are required, since the get methods throw
			// on a missing key. Because they run in order, a missing ResultCode leaves isTest and
			// result already set but IS_DEV unchanged.
			isTest = jsonObject.getBoolean(ISTEST);
			
			result 			= jsonObject.getBoolean(RESULT);
			resultCode 		= jsonObject.getInt(RESULT_CODE);
			resultMessage 	= jsonObject.getString(RESULT_MESSAGE);
			
			// Static and shared: every later reader of IS_DEV sees the flag from the most recently
			// parsed response.
			AdPOPcornSDK.IS_DEV = isTest;
			
			if(result){
				if(jsonObject.has(CAMPAIGN)){
					
					JSONObject campaignObject = new JSONObject(jsonObject.getString(CAMPAIGN));
					// The model is created before its fields are read, so a failure partway
					// through leaves a partly filled model that getCampaignModel still returns.
					apOfferwallCampaignModel = new APOfferwallCampaignModel();
					
					if(campaignObject.has(AUTH)){
						apOfferwallCampaignModel.setAuth(campaignObject.getString(AUTH));
					}
					if(campaignObject.has(DESC)){
						apOfferwallCampaignModel.setDesc(campaignObject.getString(DESC));
					}
					if(campaignObject.has(DIALOG_CONSTRUCTOR)){
						apOfferwallCampaignModel.setDialogConstructor(campaignObject.getString(DIALOG_CONSTRUCTOR));
					}
					if(campaignObject.has(ICON_IMG_URL)){
						apOfferwallCampaignModel.setIconImgUrl(campaignObject.getString(ICON_IMG_URL));
					}
					//아이템 파싱
					if(campaignObject.has(ITEMS)){
						
						// An empty Items array leaves both the reward item list and the campaign
						// reward info unset.
						JSONArray itemsJSONArray = campaignObject.getJSONArray(ITEMS);
						
						if(itemsJSONArray.length()>0){
							ArrayList<APRewardItemInfo> mRewardItemInfo = new ArrayList<APRewardItemInfo>(itemsJSONArray.length());
							
							for(int j=0;j<itemsJSONArray.length();j++){
								APRewardItemInfo mTempRewardInfo = new APRewardItemInfo();
								
								// Each item's keys are optional; a missing key leaves that
								// APRewardItemInfo field at its default.
								JSONObject sObject = itemsJSONArray.getJSONObject(j);
								
								if(sObject.has("ImageURL")) {
									mTempRewardInfo.setImageUrl(sObject.getString("ImageURL"));
								}
								//Set Reward Name
								if(sObject.has("Name")) {
									mTempRewardInfo.setName(sObject.getString("Name"));

								}
								//Set Reward ItemKey
								if(sObject.has("ItemKey")){
									mTempRewardInfo.setItemKey(sObject.getString("ItemKey"));
								}
								//Set Reward Quantity
								if(sObject.has("Quantity")){
									mTempRewardInfo.setQuantity(sObject.getString("Quantity"));;
								}
								mRewardItemInfo.add(mTempRewardInfo);
							}
							
							apOfferwallCampaignModel.setRewardItem(mRewardItemInfo);
							/* 대표 아이템 */
							JSONObject rObject = itemsJSONArray.getJSONObject(0);
							
							// Unlike the loop above, this read is unguarded. If the first item has
							// no Name, it throws, and Key, PackageName, Title and the web bridge
							// fields below are never set.
							apOfferwallCampaignModel.setCampaignRewardInfo(rObject.getString("Name"));
						}
						
						
					}
					if(campaignObject.has(CAMPAIGN_KEY)){
						apOfferwallCampaignModel.setCampaignKey(campaignObject.getString(CAMPAIGN_KEY));
					}
					if(campaignObject.has(PACKAGE_NAME)){
						apOfferwallCampaignModel.setPackageName(campaignObject.getString(PACKAGE_NAME));
					}
					if(campaignObject.has(TITLE)){
						apOfferwallCampaignModel.setTitle(campaignObject.getString(TITLE));
					}
					if(campaignObject.has(USE_WEB_BRIDGE_URL)){
						// UseWebBridgeURL must be a boolean and CampaignTypeCode an int, or the
						// catch ends the parse.
						apOfferwallCampaignModel.setUseWebBridgeUrl(campaignObject.getBoolean(USE_WEB_BRIDGE_URL));
					}
					if(campaignObject.has(WEB_BRIDGE_URL)){
						apOfferwallCampaignModel.setWebBridgeUrl(campaignObject.getString(WEB_BRIDGE_URL));
					}
					if(campaignObject.has(CAMPAIGN_TYPE_CODE)){
						apOfferwallCampaignModel.setCampaignTypeCode(campaignObject.getInt(CAMPAIGN_TYPE_CODE));
					}
					
				}
			}
			
			
		}catch(Exception e){
			// The error is both printed and sent to APLog at error level, and the method returns
			// normally.
			e.printStackTrace();
			apLog.logging("[ADPOPCORN]", new StringBuilder().append("Error in AnalyzeGetNativeOpenBannerVer2 Json Parser - ").append(e.getMessage()).toString(), APLog.E);
		}
	}

	public boolean getIsTest() {
		return isTest;
	}


	public boolean getResult() {
		return result;
	}


	public int getResultCode() {
		return resultCode;
	}


	public String getResultMessage() {
		return resultMessage;
	}
	public APOfferwallCampaignModel getCampaignModel(){
		return apOfferwallCampaignModel;
	}
}
