/*
 * Parses a JSON string into an APVideAdInfoModel, copying each known key only when it is present.
 * "Result" gates the campaign fields: when it is false or absent, only ResultCode and ResultMsg
 * are filled in. An "IsTest" key also sets the global AdPOPcornSDK.IS_DEV flag as a side effect.
 * Any exception is caught, so callers get back the partly filled model rather than an exception.
 */
package com.igaworks.adpopcorn.cores.jsonparser;

import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.adpopcorn.cores.listview.model.APVideAdInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

public class APVideoAdInfoJsonParser {

	public static APVideAdInfoModel convertVideoAdInfo(String strJson) throws JSONException {
		APVideAdInfoModel infoModel = new APVideAdInfoModel();
	
		try{
			// Starts at false so that a string that fails to parse leaves the returned model
			// reporting failure.
			infoModel.setResult(false);
			JSONObject json = new JSONObject(strJson);
			boolean result = false;

			if(json.has("Result")){
				result = json.getBoolean("Result");
				infoModel.setResult(result);
			}

			if(json.has("IsTest")){
				AdPOPcornSDK.IS_DEV = json.getBoolean("IsTest");
			}

			if(json.has("ResultCode")){
				infoModel.setResultCode(json.getInt("ResultCode"));
			}

			if(json.has("ResultMsg")){
				infoModel.setResultMsg(json.getString("ResultMsg"));
			}

			// On failure the campaign fields are skipped, and the model keeps only the result code
			// and message.
			if(!result){
				return infoModel;
			}


			if(json.has("BannerImageURL")){
				infoModel.setBannerImageURL(json.getString("BannerImageURL"));
			}

			if(json.has("IconImageURL")){
				infoModel.setIconImageURL(json.getString("IconImageURL"));
			}
			if(json.has("Name")){
				infoModel.setCampaignName(json.getString("Name"));
			}

			if(json.has("Desc")){
				infoModel.setDescription(json.getString("Desc"));
			}


			if(json.has("VideoSource")){
				infoModel.setVideoSource(json.getString("VideoSource"));
			}

			if(json.has("VideoPlayType")){
				infoModel.setVideoPlayType(json.getInt("VideoPlayType"));
			}

			if(json.has("TrackingURL")){
				infoModel.setTrackingURL(json.getString("TrackingURL"));
			}


			if(json.has("AverageRating")){
				infoModel.setAverageRating(json.getDouble("AverageRating"));
			}
			
			// A key whose value is JSON null is skipped, so the model's field keeps its previous
			// value.
			if(json.has("NumberOfDownloads")){
				if(!json.isNull("NumberOfDownloads"))
					infoModel.setNumberOfDownloads(json.getString("NumberOfDownloads"));
			}
			
			if(json.has("ViewType")){
				infoModel.setViewType(json.getInt("ViewType"));
			}			
			
			if(json.has("ClickAction")){
				if(!json.isNull("ClickAction"))
					infoModel.setClickAction(json.getString("ClickAction"));
			}
			
			return infoModel;
		}catch(Exception e){
			e.printStackTrace();
			return infoModel;
		}
	}
}
