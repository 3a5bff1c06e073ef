/*
 * Picks the entry matching the device language from a JSON object's Data array and keeps the page
 * id and tracking URL from a dialog JSON. It also turns a JSON array into reward item objects. The
 * three parsers are independent, and only the dialog one stores state, which is read back through
 * the getters.
 */
package com.igaworks.adpopcorn.cores.jsonparser;

import com.igaworks.adpopcorn.cores.common.APRewardItemInfo;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APGetNativeBridgeParamJsonParser {
	
	private String pageId = "";
	private String trackingUrl = "";
	
	/**
	 * parsing bridge constructor to send native
	 */
	public String bridgeConstructorParser(String constructor) {
		
		String bridgeResult = "";

		if (constructor != null && constructor.equals("null") == false) {
			String en_bridgeConstructor = "";
			// Maps the default locale's language to ko, en or ja, and Chinese to zh-CN or zh-TW by
			// country; other languages, and Chinese with another country, keep the raw language
			// code.
			Locale defaultLocale = Locale.getDefault();
			String locale = defaultLocale.getLanguage();
			if(locale.contains("ko")){
				locale = "ko";
			}else if(locale.contains("en")){
				locale = "en";
			}else if(locale.contains("ja")){
				locale = "ja";
			}else if(locale.contains("zh")){
				String country = defaultLocale.getCountry().toLowerCase();
				if(country.equals("cn")){
					locale = "zh-CN";
				}else if (country.equals("tw")){
					locale = "zh-TW";
				}
			}
			
			try {
				JSONObject bridgeObject = new JSONObject(constructor);
				// Input without a Data key is returned unchanged; an empty Data array gives "".
				if (bridgeObject.has("Data") == false) {
					bridgeResult = constructor;
					return bridgeResult;
				}
				JSONArray bridgeArray = bridgeObject
						.getJSONArray("Data");

				if (bridgeArray.length() <= 0) {
					return bridgeResult;
				} else {
					// The first entry whose Language equals the locale wins; otherwise the last en
					// entry is used, and failing that the first entry. For locale fr and Data
					// [{Language:ko},{Language:en}] the en entry is returned.
					for (int i = 0; i < bridgeArray.length(); i++) {
						JSONObject bObject = bridgeArray.getJSONObject(i);
						if (bObject.has("Language")) {
							String language = bObject
									.getString("Language");
							if (language.equals(locale)) {
								bridgeResult = bObject.toString();
								return bridgeResult;
							} else if (language.equals("en")) {
								en_bridgeConstructor = bObject.toString();
							}
						}
					}
					// An object's text is at least "{}", so a length of 1 or less means no en
					// entry was seen.
					if (en_bridgeConstructor.length() <= 1) {
						JSONObject firstObject = bridgeArray.getJSONObject(0);
						bridgeResult = firstObject.toString();
					} else {
						bridgeResult = en_bridgeConstructor;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				
			}

		}
		
		
		return bridgeResult;
	}
	
	
	public void setDialogConstructorInfo_NT(String dialogConstructor) {
		
		// Fields are left unchanged for null, the text "null", missing keys or bad JSON.
		if(dialogConstructor != null && dialogConstructor.equals("null") == false){
			try {
				JSONObject dialogObject = new JSONObject(dialogConstructor);
				if(dialogObject.has("PageId"))
					setPageId(dialogObject.getString("PageId"));
				if(dialogObject.has("TrackingUrl"))
					setTrackingUrl(dialogObject.getString("TrackingUrl"));
				
			} catch (JSONException e) {
			}
		}
		
	}
	
	
	/**
	 * ImageUrl, Name and ItemKey must be present in every element. A missing key or unparsable
	 * input returns null instead of a partial list, while an empty array returns an empty list.
	 */
	public ArrayList<APRewardItemInfo> rewardItemParser(String item) {
		
		JSONArray rArray;
		ArrayList<APRewardItemInfo> mRewardItemInfo;
		try {
			rArray = new JSONArray(item);
			mRewardItemInfo = new ArrayList<APRewardItemInfo>(
					rArray.length());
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
					mRewardItemInfo.add(mTempRewardInfo);
				}

			}
			return mRewardItemInfo;
		} catch (JSONException e) {
			
		}
		return null;
	}
	
	
	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getTrackingUrl() {
		return trackingUrl;
	}

	public void setTrackingUrl(String trackingUrl) {
		this.trackingUrl = trackingUrl;
	}
	
}
