/*
 * Parses an open banner response into fields that are read back through getters. The constructor
 * wraps the response text in brackets. AnalyzeGetNativeOpenBanner must be called before the
 * getters, which otherwise return their defaults. It reads required keys in a fixed order, then
 * the optional LinkUrl and CSType, then the nested dialog and CSType JSON, and finally the Items
 * array, which it turns into reward item objects.
 */
package com.igaworks.adpopcorn.cores.jsonparser;

import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.cores.common.APRewardItemInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APGetNativeOpenBannerJsonParser {

	/**
	 * Holds the response wrapped as a JSON array so that it can be parsed with JSONArray.
	 */
	private String jsonString = "";

	private boolean isTest = false;
	private boolean result = false;
	private int resultCode = 0;
	private String resultMessage = "";
	private String campaignKey = "";
	private String auth = "";
	private String bridgeConstructor = "";
	/**
	 * Stays 0 until parsed, as does csTypeCode when CSType is absent.
	 */
	private int badgeType;
	private String package_name = "";
	private String pageId = "";
	private String trackingUrl = "";
	private String items = "";
	private String linkUrl = "";
	private ArrayList<APRewardItemInfo> rewardItemInfo = new ArrayList<APRewardItemInfo>();
	private String campaignName = "";
	private int csTypeCode;
	private String csTypeSource="";
	
	private String ISTEST = "IsTest";
	private String RESULT = "Result";
	private String RESULT_CODE = "ResultCode";
	private String RESULT_MESSAGE = "ResultMsg";
	private String CAMPAIGN_KEY = "CampaignKey";
	private String AUTH = "Auth";
	private String DIALOG_CONSTRUCTOR = "DialogConstructor";
	private String BRIDGE_CONSTRUCTOR = "BridgeConstructor";
	private String ITEMS = "Items";
	private String BADGE_TYPE = "BadgeType";

	private String PACKAGE_NAME = "PackageName";
	private String PAGE_ID = "PageId";
	private String TRACKING_URL = "TrackingUrl";
	private String LINK_URL = "LinkUrl";
	private String CAMPAIGN_NAME = "CampaignName";
	private String CSTYPE = "CSType";
	private String CODE = "Code";
	private String SOURCE = "Source";

	private APLog apLog;


	public APGetNativeOpenBannerJsonParser(String httpResponse) {
		super();
		apLog = new APLog();
		// The whole wrapped response goes to the info log, which appears only with detail logging
		// on.
		this.jsonString = "[" + httpResponse + "]";

		apLog.logging(	"[ADPOPCORN]",
						"getEventPage jsonString : " + this.jsonString,
						APLog.I);
	}

	public void AnalyzeGetNativeOpenBanner() throws JSONException {
		// Every exception, JSONException included, is caught and logged at level E, so the method
		// does not throw despite its declaration. Keys read before a failure keep their new
		// values, and later ones stay at their defaults.
		try {

			JSONArray jsonArray = new JSONArray(jsonString);// 전체 JSON 배열 받아옴
			JSONObject jsonObject = new JSONObject();

			// Leaves the last array element in jsonObject; for the single wrapped object that is
			// the response itself. For an empty response the array is empty, so the fresh empty
			// object makes the first getBoolean throw.
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);
			}

			this.isTest = jsonObject.getBoolean(ISTEST);
			this.result = jsonObject.getBoolean(RESULT);
			this.resultCode = jsonObject.getInt(RESULT_CODE);
			this.resultMessage = jsonObject.getString(RESULT_MESSAGE);
			this.bridgeConstructor = jsonObject.getString(BRIDGE_CONSTRUCTOR);
			this.campaignKey = jsonObject.getString(CAMPAIGN_KEY);
			this.auth = jsonObject.getString(AUTH);
			this.badgeType = jsonObject.getInt(BADGE_TYPE);
			this.package_name = jsonObject.getString(PACKAGE_NAME);
			if(jsonObject.has(LINK_URL)){
				this.linkUrl = jsonObject.getString(LINK_URL);
			}
			this.items = jsonObject.getString(ITEMS);
			this.campaignName = jsonObject.getString(CAMPAIGN_NAME);
			// CSType and DialogConstructor hold JSON as strings, and the text "null" is skipped. A
			// missing DialogConstructor key throws, so the item parsing below never runs.
			if(jsonObject.has(CSTYPE)){
				String csType = jsonObject.getString(CSTYPE);
				if(csType != null && csType.equals("null") == false){
					JSONObject csTypeObject = new JSONObject(csType);
					this.setCsTypeCode(csTypeObject.getInt(CODE));
					this.setCsTypeSource(csTypeObject.getString(SOURCE));
				}
			}

			String dialogConstructor = jsonObject.getString(DIALOG_CONSTRUCTOR);

			if(dialogConstructor != null && dialogConstructor.equals("null") == false){
				JSONObject dialogObject = new JSONObject(dialogConstructor);
				if(dialogObject.has(PAGE_ID))
					this.pageId = dialogObject.getString(PAGE_ID);
				if(dialogObject.has(TRACKING_URL))
					this.trackingUrl = dialogObject.getString(TRACKING_URL);
			}

			// The list is never cleared, so each call appends the items again. ImageUrl, Name and
			// ItemKey are required per item and Quantity is optional; a failing item stops the
			// loop and keeps the items already added.
			JSONArray rArray = new JSONArray(items);
			if (rArray.length() > 0) {

				for (int j = 0; j < rArray.length(); j++) {
					APRewardItemInfo mTempRewardInfo = new APRewardItemInfo();
					JSONObject sObject = rArray.getJSONObject(j);
					mTempRewardInfo.setImageUrl(sObject
							.getString("ImageUrl"));
					mTempRewardInfo.setName(sObject
							.getString("Name"));
					mTempRewardInfo.setItemKey(sObject
							.getString("ItemKey"));
					if(sObject.has("Quantity")) {
						mTempRewardInfo.setQuantity(sObject.getString("Quantity"));
					}
					rewardItemInfo.add(mTempRewardInfo);
				}

			}

		} catch (Exception e) {
			apLog.logging(	"[ADPOPCORN]",
							"Error in GetEventPage Json Parser - "
									+ e.getStackTrace(), APLog.E);
		}

	}

	public boolean GetIsTest() {
		return this.isTest;
	}

	public boolean GetResult() {
		return this.result;
	}

	public int GetResultCode() {
		return this.resultCode;
	}

	public String GetResultMessage() {
		return this.resultMessage;
	}

	public String getCampaignKey() {
		return campaignKey;
	}

	public String getAuth() {
		return auth;
	}

	public String getBridgeConstructor() {
		return bridgeConstructor;
	}

	public int getBadgeType() {
		return badgeType;
	}

	public String getPackage_name() {
		return package_name;
	}

	public String getPageId() {
		return pageId;
	}

	public String getTrackingUrl() {
		return trackingUrl;
	}

	/**
	 * Returns the list itself, not a copy, so a caller's changes affect this parser.
	 */
	public ArrayList<APRewardItemInfo> getRewardItemInfo() {
		return rewardItemInfo;
	}
	
	public String getLinkUrl(){
		return linkUrl;
	}
	
	public String getCampaignName() {
		return campaignName;
	}

	public int getCsTypeCode() {
		return csTypeCode;
	}

	public void setCsTypeCode(int csTypeCode) {
		this.csTypeCode = csTypeCode;
	}

	public String getCsTypeSource() {
		return csTypeSource;
	}

	public void setCsTypeSource(String csTypeSource) {
		this.csTypeSource = csTypeSource;
	}

}
