/*
 * Static helpers that read the server's response envelope: the "Result" flag, the "ResultCode",
 * the first "CampaignList" entry, or any single key. Each helper returns a default instead of
 * throwing on null or malformed input: false, null, an empty string, or EXCEPTION (200).
 */
package com.igaworks.nativead;

import org.json.JSONArray;
import org.json.JSONObject;

public class IgawNativeAdJSONConverter {

	public static boolean convertJSONResult(String jsonStr) {

		if (jsonStr == null)
			return false;

		try {

			JSONObject root = new JSONObject(jsonStr);

			if (!root.has("Result"))
				return false;

			return root.getBoolean("Result");

		} catch (Exception e) {
			return false;
		}
	}

	public static IgawNativeAdResult convertJSON2NativeResult(String jsonStr) {
		if (jsonStr == null)
			return null;

		try {
			boolean result = false;

			JSONObject root = new JSONObject(jsonStr);
			if (root.has("Result"))
				result = root.getBoolean("Result");

			if (!result)
				return null;

			if (!root.has("CampaignList"))
				return null;

			// CampaignList is read as a string and parsed again, so it may be either an array or a
			// string holding JSON array text.
			JSONArray campaignArray = new JSONArray(
					root.getString("CampaignList"));

			if (campaignArray == null)
				return null;

			// Only the first campaign is used. An empty array makes getJSONObject throw, and the
			// method returns null.
			JSONObject cObject = campaignArray.getJSONObject(0);

			IgawNativeAdResult adModel = new IgawNativeAdResult();

			if (cObject.has("Key"))
				adModel.setKey(cObject.getString("Key"));
			
			if (cObject.has("Name"))
				adModel.setName(cObject.getString("Name"));
			
			if (cObject.has("RedirectURL"))
				adModel.setRedirectURL(cObject.getString("RedirectURL"));
			
			if (cObject.has("ImpressionURL"))
				adModel.setImpressionURL(cObject.getString("ImpressionURL"));
			
			if (cObject.has("Data"))
				adModel.setData(cObject.getString("Data"));
			

			return adModel;

		} catch (Exception e) {
			return null;
		}
	}

	public static String convertJSONKeyValue(String jsonStr, String keyStr) {
		String result = "";

		if (jsonStr == null)
			return result;

		try {

			JSONObject root = new JSONObject(jsonStr);

			if (!root.has(keyStr))
				return result;

			return root.getString(keyStr);

		} catch (Exception e) {
			return result;
		}
	}

	public static int convertJSONResultCode(String jsonStr) {
		int errorCode = IgawNativeAdErrorCode.EXCEPTION;

		if (jsonStr == null)
			return errorCode;

		try {

			JSONObject root = new JSONObject(jsonStr);

			if (!root.has("ResultCode"))
				return errorCode;

			// getInt also accepts numeric strings, so "2100" becomes 2100. A non-numeric value
			// throws before the assignment, and 200 is returned.
			errorCode = root.getInt("ResultCode");
			return errorCode;

		} catch (Exception e) {
			return errorCode;
		}
	}
}
