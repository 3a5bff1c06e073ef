/*
 * Parses a native ad creative JSON string into an IgawNativeAdModel, copying only the keys
 * present. Absent keys keep the model's defaults of empty strings and zero sizes. A null input or
 * any parse failure yields null instead of a partial model.
 */
package com.igaworks.nativead;

import org.json.JSONObject;

public class IgawJSONConverter {

	public static IgawNativeAdModel getNativeAdModel(String jsonStr) {

		if (jsonStr == null)
			return null;
	
		try {
			JSONObject root = new JSONObject(jsonStr);
			IgawNativeAdModel campaignData = new IgawNativeAdModel();

			if (root.has("title"))
				campaignData.setTitle(root.getString("title"));
			
			// The icon is read with getString and then parsed again. This accepts either a nested
			// object or a string holding JSON text, because getString returns the text form of the
			// value.
			if (root.has("icon")) {
				JSONObject iconObject = new JSONObject(root.getString("icon"));
				if (iconObject.has("url"))
					campaignData.setIconImgURL(iconObject.getString("url"));
				if (iconObject.has("height"))
					campaignData.setIconHeight(iconObject.getInt("height"));
				if (iconObject.has("width"))
					campaignData.setIconWidth(iconObject.getInt("width"));
			}
			if (root.has("summary_description"))
				campaignData.setSummaryDescription(root
						.getString("summary_description"));
			
			if (root.has("detail_description"))
				campaignData.setDetailDescription(root
						.getString("detail_description"));
			if (root.has("screenshot")) {
				JSONObject screenshotsObject = new JSONObject(
						root.getString("screenshot"));
				if (screenshotsObject.has("url"))
					campaignData.setScreenshotsImgURL(screenshotsObject
							.getString("url"));
				if (screenshotsObject.has("height"))
					campaignData.setScreenShotsHeight(screenshotsObject
							.getInt("height"));
				if (screenshotsObject.has("width"))
					campaignData.setScreenShotsWidth(screenshotsObject
							.getInt("width"));
			}
			if (root.has("rating"))
				campaignData.setRating(root.getString("rating"));
			
			if (root.has("action"))
				campaignData.setAction(root.getString("action"));

			return campaignData;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
