/*
 * Turns server JSON responses into the display-ad SDK's model objects. It reads single fields such
 * as the result flag, close-button URL, refresh rate and result code. It also reads a mediation
 * schedule with per-network integration keys, and campaign lists for banner, interstitial, popup
 * and ending-screen ads. Every public method is static, parses its own string, and reports failure
 * by returning a fallback (false, an empty string, 0, null or an error model) instead of throwing.
 * The mediation parser hands each schedule entry's IntegrationKey to the private key parser. That
 * parser uses these key-name constants and the NetworkCode names to decide which field holds each
 * network's primary key.
 */
package com.igaworks.displayad.common;

import com.igaworks.displayad.model.BannerCampaignListModel;
import com.igaworks.displayad.model.ImageListModel;
import com.igaworks.displayad.model.InterstitialCampaignListModel;
import com.igaworks.displayad.model.MediationInfoModel;
import com.igaworks.displayad.model.MediationKeyModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DisplayAdJSON2Converter {
	
	/**
	 * Field names looked up inside an IntegrationKey JSON string, one or more per network. ADAM_ID
	 * and TAD_ID are the same text, so the network name decides which branch of
	 * getMediationKeyModel reads that field.
	 */
	static final String ADAM_ID = "client_Id";
    static final String ADHUB_ID = "inventory_Id";
    static final String ADMOB_ID = "adUnitID";
    static final String ADPOST_ID = "channelID";
    static final String CAULY_ID = "app_code";
    static final String INMOBI_ID = "site_id";
    static final String MMEDIA_ID = "APID";
    static final String TAD_ID = "client_Id";
	static final String APPLIFT_ID = "app_token";
    static final String MEZZO_ID = "appID";
    static final String NEND_API_KEY = "apiKey";
    static final String NEND_SPOTID = "spotID";
    static final String IMOBILE_PUBLISHER_ID = "publisherId";
    static final String IMOBILE_MEDIA_ID = "mediaId";
    static final String IMOBILE_SPOT_ID = "spotId";

	/**
	 * A null string, unparsable JSON, a missing Result or a value getBoolean rejects all give
	 * false, so a caller cannot tell a parse failure from a server result of false.
	 */
	public static boolean convertResult(String jsonString) {
		if(jsonString == null)
			return false;
		try{
			JSONObject root = new JSONObject(jsonString);
			
			if(!root.has("Result"))
				return false;
			
			return root.getBoolean("Result");
			
		}catch(Exception e){
			return false;
		}
	}
	
	/**
	 * Gives an empty string when the input is null or unparsable, or when the field is absent.
	 */
	public static String convertCloseBtnURL(String jsonString){

		if(jsonString == null)
			return "";
		try{
			JSONObject root = new JSONObject(jsonString);
			
			if(!root.has("ResCloseButton"))
				return "";
			
			return root.getString("ResCloseButton");
			
		}catch(Exception e){
			return "";
		}
	}
	
	 /**
	  * Reads MediationRefreshRate from the top level of the response, whereas convertMediationInfo
	  * reads it inside the Mediation object; 0 covers null input, a parse error and a missing
	  * field.
	  */
	 public static int convertMediationRefreshRate(String jsonString){
		if(jsonString == null)
			return 0;
		try{
			JSONObject root = new JSONObject(jsonString);
			
			if(!root.has("MediationRefreshRate"))
				return 0;
			
			return root.getInt("MediationRefreshRate");
			
		}catch(Exception e){
			return 0;
		}
    }
	 
	 /**
	  * Returns null only for null input; both the success path and the error path store the raw
	  * response on the model as its schedule response.
	  */
	 public static MediationInfoModel convertMediationInfo(String jsonString){
		 	if(jsonString == null)
		 		return null;
		 	MediationInfoModel returnModel;
		 	try{
		 		JSONObject root = new JSONObject(jsonString);
		 		returnModel = new MediationInfoModel();
		 		
		 		if(root.has("Result"))
		 			returnModel.setResult(root.getBoolean("Result"));
		 		if(root.has("ResultMsg"))
		 			returnModel.setResultMsg(root.getString("ResultMsg"));
		 		if(root.has("ResultCode"))
		 			returnModel.setResultCode(root.getInt("ResultCode"));
		 		if(root.has("ResCloseButton"))
		 			returnModel.setCloseBtnURL(root.getString("ResCloseButton"));
		 		
		 		
		 		// Mediation is read as text and parsed again, so it may arrive as an embedded JSON
		 		// string; a missing or JSON-null Mediation leaves the schedule, keys and refresh
		 		// rate unset.
		 		if(root.has("Mediation") && !root.isNull("Mediation")){
		 			JSONObject mediationRoot = new JSONObject(root.getString("Mediation"));
		 			if(mediationRoot.has("MediationSchedule") && !mediationRoot.isNull("MediationSchedule")){
		 				String bannerPlatformSchedule = mediationRoot.getString("MediationSchedule");
		 				if(bannerPlatformSchedule != null && bannerPlatformSchedule.length() > 0){
		 					
		 					// Example:
		 					// [{"AdNetworkName":"AdMob","IntegrationTypeCode":1,"IntegrationKey":"{\"adUnitID\":\"u1\"}"},{"AdNetworkName":"Cauly","IntegrationTypeCode":2}]
		 					// yields the schedule [AdMob, Cauly], the server list [Cauly] and one
		 					// key model, for AdMob with primary key u1.
		 					JSONArray scheduleListArray = new JSONArray(bannerPlatformSchedule);
		 					
		 					// The schedule keeps names in array order; the other two lists collect
		 					// server-side names and the key models that could be built.
		 					ArrayList<String> mediationSchedule = new ArrayList<String>();
		 					ArrayList<String> serverTypeMediation = new ArrayList<String>();
		 					
		 					ArrayList<MediationKeyModel> mediationKeyModelList = new ArrayList<MediationKeyModel>();
		 					for(int i=0; i<scheduleListArray.length(); i++){
		 						JSONObject item = scheduleListArray.getJSONObject(i);
		 						String platformName = "";
		 						// Defaults to 1 when IntegrationTypeCode is absent, so an entry
		 						// counts as server-side only when the code is explicitly 2.
		 						int integrationType = 1;
		 						if(item.has("AdNetworkName"))
		 							platformName = item.getString("AdNetworkName");
		 						// A type-2 entry with no AdNetworkName adds an empty string here,
		 						// even though the name check below keeps it out of the schedule.
		 						if(item.has("IntegrationTypeCode")){
		 							integrationType = item.getInt("IntegrationTypeCode");
		 							// integration type 2 marks a server-side network
		 							if(integrationType == 2)
		 								serverTypeMediation.add(platformName);
		 						}
		 						if(item.has("IntegrationKey")){
			 						String integrationKey = item.getString("IntegrationKey");
			 						// Returns null for unknown networks, for keys of four
			 						// characters or fewer and for a missing key field; such
			 						// entries get no key model but still appear in the schedule.
			 						MediationKeyModel mediationKeyModel = getMediationKeyModel(platformName, integrationKey);
			 						if(mediationKeyModel != null)
			 							mediationKeyModelList.add(mediationKeyModel);
		 						}
		 						if(platformName != null && platformName.length() > 0)
		 							mediationSchedule.add(platformName);
		 					}
		 					
		 					// Each list is set only when non-empty, so an empty schedule array
		 					// leaves these model fields unset rather than set to empty lists.
		 					if(mediationSchedule != null && mediationSchedule.size() > 0)
		 						returnModel.setMediationSchedule(mediationSchedule);
		 					if(serverTypeMediation != null && serverTypeMediation.size() > 0)
		 						returnModel.setServerTypeMediation(serverTypeMediation);
		 					if(mediationKeyModelList != null && mediationKeyModelList.size() > 0)
		 						returnModel.setMediationKeyModelList(mediationKeyModelList);
		 				}
		 			}
		 			
			 		// Runs whenever Mediation is present, even without MediationSchedule, so the
			 		// model's rate becomes 0 when MediationRefreshRate is missing.
			 		int mediationRefreshRate = 0;
			 		if(mediationRoot.has("MediationRefreshRate"))
			 			mediationRefreshRate = mediationRoot.getInt("MediationRefreshRate");
			 		
			 		returnModel.setMediationRefreshRate(mediationRefreshRate);
			 		
			 		if(mediationRoot.has("UseECPMOption"))
			 			returnModel.setUseECPM(mediationRoot.getBoolean("UseECPMOption"));
		 		}
		 		
		 		
		 	}catch(Exception e){
		 		// Any parse or type error discards the fields already filled in and returns a
		 		// fresh model marked failed with code -1; callers check the result flag, since
		 		// this path never returns null.
		 		e.printStackTrace();
		 		returnModel = new MediationInfoModel();
		 		returnModel.setResult(false);
		 		returnModel.setResultMsg("result parse error");
		 		returnModel.setResultCode(-1);
		 		returnModel.setMediationSchedule(null);
		 		returnModel.setScheduleResponse(jsonString);
		 		return returnModel;
		 	}
		 	
		 	returnModel.setScheduleResponse(jsonString);
		 	return returnModel;

	 }
	 
	 /**
	  * Null means one of these cases: null input, an explicit false Result, a missing, JSON-null
	  * or empty CampaignList, or any parse error. A non-null list therefore always holds at least
	  * one campaign.
	  */
	 public static ArrayList<BannerCampaignListModel> convertBannerAd(String jsonString){
		 
		 	if(jsonString == null)
		 		return null;
		 	ArrayList<BannerCampaignListModel> returnList = null;
		 	
		 	try{
		 		JSONObject root = new JSONObject(jsonString);
		 		returnList = new ArrayList<BannerCampaignListModel>();
		 		// An absent Result is treated as success; only an explicit false stops parsing.
		 		if(root.has("Result")){
		 			boolean result = root.getBoolean("Result");
		 			if(!result)
		 				return null;
		 		}
		 			
		 			
		 		if(root.has("CampaignList") && !root.isNull("CampaignList")){
		 			String bannerCampaignList = root.getString("CampaignList");
		 			// CampaignList is read as text and parsed again, the same way Mediation is in
		 			// convertMediationInfo.
		 			JSONArray itemList = new JSONArray(bannerCampaignList);
		 			if(itemList != null && itemList.length() > 0){
		 				for(int k=0; k<itemList.length(); k++){
		 					JSONObject item = itemList.getJSONObject(k);
		 					BannerCampaignListModel model = new BannerCampaignListModel();
		 					
		 					if(item.has("AdNetworkName"))
		 						model.setAdNetworkName(item.getString("AdNetworkName"));
		 					
		 					// An image entry is added even when its URL, height or width is
		 					// missing, leaving those fields at the model's defaults.
		 					if(item.has("ImageList") && !item.isNull("ImageList")){
		 						JSONArray imageList = new JSONArray(item.getString("ImageList"));
			 					ArrayList<ImageListModel> imageListModel = new ArrayList<ImageListModel>();
			 					for(int i=0; i<imageList.length(); i++){
			 						ImageListModel imageModel = new ImageListModel();
			 						if(imageList.getJSONObject(i).has("ImageURL"))
			 							imageModel.setImageURL(imageList.getJSONObject(i).getString("ImageURL"));
			 						if(imageList.getJSONObject(i).has("Height"))
			 							imageModel.setImageHeight(imageList.getJSONObject(i).getInt("Height"));
			 						if(imageList.getJSONObject(i).has("Width"))
			 							imageModel.setImageWidth(imageList.getJSONObject(i).getInt("Width"));
			 						
			 						imageListModel.add(imageModel);
			 					}
			 					model.setImageList(imageListModel);
		 					}
		 					
		 					// Only ImpressionURL and RedirectURL are skipped when they hold JSON
		 					// null; the other string fields are read whenever their key exists.
		 					if(item.has("ImpressionURL") && !item.isNull("ImpressionURL"))
		 						model.setImpressionURL(item.getString("ImpressionURL"));
		 					if(item.has("IsWebContent"))
		 						model.setWebContent(item.getBoolean("IsWebContent"));
		 					if(item.has("Key"))
		 						model.setKey(item.getString("Key"));
		 					if(item.has("Name"))
		 						model.setCampaignName(item.getString("Name"));
		 					if(item.has("RedirectURL") && !item.isNull("RedirectURL"))
		 						model.setRedirectURL(item.getString("RedirectURL"));
		 					if(item.has("WebData"))
		 						model.setWebData(item.getString("WebData"));
		 					
		 					// A single bad campaign, such as a non-boolean IsWebContent, throws
		 					// and makes the whole method return null instead of skipping that
		 					// campaign.
		 					returnList.add(model);
		 				}
		 			}
		 			else
		 				return null;
		 			
		 		}else
		 			return null;
		 		
		 	}catch(Exception e){
		 		e.printStackTrace();
		 		return null;
		 	}
		 
			return returnList;
	 }
	 
	 /**
	  * Uses the same parsing and null rules as convertBannerAd but builds
	  * InterstitialCampaignListModel items. convertPopupAd and convertEndingScreenAd repeat this
	  * body unchanged, so a field added here must be added in all three.
	  */
	 public static ArrayList<InterstitialCampaignListModel> convertInterstitialAd(String jsonString){
		 
		 	if(jsonString == null)
		 		return null;
		 	ArrayList<InterstitialCampaignListModel> returnList = null;
		 	try{
		 		JSONObject root = new JSONObject(jsonString);
		 		returnList = new ArrayList<InterstitialCampaignListModel>();
		 		if(root.has("Result")){
		 			boolean result = root.getBoolean("Result");
		 			if(!result)
		 				return null;
		 		}
		 			
		 			
		 		if(root.has("CampaignList") && !root.isNull("CampaignList")){
		 			String interstitialCampaignList = root.getString("CampaignList");
		 			JSONArray itemList = new JSONArray(interstitialCampaignList);
		 			if(itemList != null && itemList.length() > 0){
		 				for(int k=0; k<itemList.length(); k++){
		 					JSONObject item = itemList.getJSONObject(k);
		 					InterstitialCampaignListModel model = new InterstitialCampaignListModel();
		 					
		 					if(item.has("AdNetworkName"))
		 						model.setAdNetworkName(item.getString("AdNetworkName"));
		 					
		 					if(item.has("ImageList") && !item.isNull("ImageList")){
		 						JSONArray imageList = new JSONArray(item.getString("ImageList"));
			 					ArrayList<ImageListModel> imageListModel = new ArrayList<ImageListModel>();
			 					for(int i=0; i<imageList.length(); i++){
			 						ImageListModel imageModel = new ImageListModel();
			 						if(imageList.getJSONObject(i).has("ImageURL"))
			 							imageModel.setImageURL(imageList.getJSONObject(i).getString("ImageURL"));
			 						if(imageList.getJSONObject(i).has("Height"))
			 							imageModel.setImageHeight(imageList.getJSONObject(i).getInt("Height"));
			 						if(imageList.getJSONObject(i).has("Width"))
			 							imageModel.setImageWidth(imageList.getJSONObject(i).getInt("Width"));
			 						
			 						imageListModel.add(imageModel);
			 					}
			 					model.setImageList(imageListModel);
		 					}

		 					if(item.has("ImpressionURL") && !item.isNull("ImpressionURL"))
		 						model.setImpressionURL(item.getString("ImpressionURL"));
		 					if(item.has("IsWebContent"))
		 						model.setWebContent(item.getBoolean("IsWebContent"));
		 					if(item.has("Key"))
		 						model.setKey(item.getString("Key"));
		 					if(item.has("Name"))
		 						model.setCampaignName(item.getString("Name"));
		 					if(item.has("RedirectURL") && !item.isNull("RedirectURL"))
		 						model.setRedirectURL(item.getString("RedirectURL"));
		 					if(item.has("WebData"))
		 						model.setWebData(item.getString("WebData"));
		 					
		 					returnList.add(model);
		 				}
		 			}
		 			else
		 				return null;
		 			
		 		}else
		 			return null;
		 		
		 	}catch(Exception e){
		 		e.printStackTrace();
		 		return null;
		 	}
		 
		 	return returnList;
	 }
	 
	 
	 /**
	  * Popup campaigns share the interstitial model and parsing; the result differs from
	  * convertInterstitialAd only in which response the caller passes in.
	  */
	 public static ArrayList<InterstitialCampaignListModel> convertPopupAd(String jsonString){
		 
		 	if(jsonString == null)
		 		return null;
		 	ArrayList<InterstitialCampaignListModel> returnList = null;
		 	try{
		 		JSONObject root = new JSONObject(jsonString);
		 		returnList = new ArrayList<InterstitialCampaignListModel>();
		 		if(root.has("Result")){
		 			boolean result = root.getBoolean("Result");
		 			if(!result)
		 				return null;
		 		}
		 			
		 			
		 		if(root.has("CampaignList") && !root.isNull("CampaignList")){
		 			String interstitialCampaignList = root.getString("CampaignList");
		 			JSONArray itemList = new JSONArray(interstitialCampaignList);
		 			if(itemList != null && itemList.length() > 0){
		 				for(int k=0; k<itemList.length(); k++){
		 					JSONObject item = itemList.getJSONObject(k);
		 					InterstitialCampaignListModel model = new InterstitialCampaignListModel();
		 					
		 					if(item.has("AdNetworkName"))
		 						model.setAdNetworkName(item.getString("AdNetworkName"));
		 					
		 					if(item.has("ImageList") && !item.isNull("ImageList")){
		 						JSONArray imageList = new JSONArray(item.getString("ImageList"));
			 					ArrayList<ImageListModel> imageListModel = new ArrayList<ImageListModel>();
			 					for(int i=0; i<imageList.length(); i++){
			 						ImageListModel imageModel = new ImageListModel();
			 						if(imageList.getJSONObject(i).has("ImageURL"))
			 							imageModel.setImageURL(imageList.getJSONObject(i).getString("ImageURL"));
			 						if(imageList.getJSONObject(i).has("Height"))
			 							imageModel.setImageHeight(imageList.getJSONObject(i).getInt("Height"));
			 						if(imageList.getJSONObject(i).has("Width"))
			 							imageModel.setImageWidth(imageList.getJSONObject(i).getInt("Width"));
			 						
			 						imageListModel.add(imageModel);
			 					}
			 					model.setImageList(imageListModel);
		 					}
		 					
		 					if(item.has("ImpressionURL") && !item.isNull("ImpressionURL"))
		 						model.setImpressionURL(item.getString("ImpressionURL"));
		 					if(item.has("IsWebContent"))
		 						model.setWebContent(item.getBoolean("IsWebContent"));
		 					if(item.has("Key"))
		 						model.setKey(item.getString("Key"));
		 					if(item.has("Name"))
		 						model.setCampaignName(item.getString("Name"));
		 					if(item.has("RedirectURL") && !item.isNull("RedirectURL"))
		 						model.setRedirectURL(item.getString("RedirectURL"));
		 					if(item.has("WebData"))
		 						model.setWebData(item.getString("WebData"));
		 					
		 					returnList.add(model);
		 				}
		 			}
		 			else
		 				return null;
		 			
		 		}else
		 			return null;
		 		
		 	}catch(Exception e){
		 		e.printStackTrace();
		 		return null;
		 	}
		 
		 	return returnList;
	 }
	 
	 
	 /**
	  * Ending-screen campaigns are parsed the same way into InterstitialCampaignListModel;
	  * convertBannerAd lists the cases that return null.
	  */
	 public static ArrayList<InterstitialCampaignListModel> convertEndingScreenAd(String jsonString){
		 
		 	if(jsonString == null)
		 		return null;
		 	ArrayList<InterstitialCampaignListModel> returnList = null;
		 	try{
		 		JSONObject root = new JSONObject(jsonString);
		 		returnList = new ArrayList<InterstitialCampaignListModel>();
		 		if(root.has("Result")){
		 			boolean result = root.getBoolean("Result");
		 			if(!result)
		 				return null;
		 		}
		 			
		 			
		 		if(root.has("CampaignList") && !root.isNull("CampaignList")){
		 			String interstitialCampaignList = root.getString("CampaignList");
		 			JSONArray itemList = new JSONArray(interstitialCampaignList);
		 			if(itemList != null && itemList.length() > 0){
		 				for(int k=0; k<itemList.length(); k++){
		 					JSONObject item = itemList.getJSONObject(k);
		 					InterstitialCampaignListModel model = new InterstitialCampaignListModel();
		 					
		 					if(item.has("AdNetworkName"))
		 						model.setAdNetworkName(item.getString("AdNetworkName"));
		 					
		 					if(item.has("ImageList") && !item.isNull("ImageList")){
		 						JSONArray imageList = new JSONArray(item.getString("ImageList"));
			 					ArrayList<ImageListModel> imageListModel = new ArrayList<ImageListModel>();
			 					for(int i=0; i<imageList.length(); i++){
			 						ImageListModel imageModel = new ImageListModel();
			 						if(imageList.getJSONObject(i).has("ImageURL"))
			 							imageModel.setImageURL(imageList.getJSONObject(i).getString("ImageURL"));
			 						if(imageList.getJSONObject(i).has("Height"))
			 							imageModel.setImageHeight(imageList.getJSONObject(i).getInt("Height"));
			 						if(imageList.getJSONObject(i).has("Width"))
			 							imageModel.setImageWidth(imageList.getJSONObject(i).getInt("Width"));
			 						
			 						imageListModel.add(imageModel);
			 					}
			 					model.setImageList(imageListModel);
		 					}
		 					
		 					if(item.has("ImpressionURL") && !item.isNull("ImpressionURL"))
		 						model.setImpressionURL(item.getString("ImpressionURL"));
		 					if(item.has("IsWebContent"))
		 						model.setWebContent(item.getBoolean("IsWebContent"));
		 					if(item.has("Key"))
		 						model.setKey(item.getString("Key"));
		 					if(item.has("Name"))
		 						model.setCampaignName(item.getString("Name"));
		 					if(item.has("RedirectURL") && !item.isNull("RedirectURL"))
		 						model.setRedirectURL(item.getString("RedirectURL"));
		 					if(item.has("WebData"))
		 						model.setWebData(item.getString("WebData"));
		 					
		 					returnList.add(model);
		 				}
		 			}
		 			else
		 				return null;
		 			
		 		}else
		 			return null;
		 		
		 	}catch(Exception e){
		 		e.printStackTrace();
		 		return null;
		 	}
		 
		 	return returnList;
	 }
	 
	 
	 /**
	  * DAErrorCode.EXCEPTION is returned for null input, a missing ResultCode or unparsable JSON,
	  * so a server that sends that same code looks the same as a local failure.
	  */
	 public static int convertJSONResultCode(String jsonString){
		int errorCode = DAErrorCode.EXCEPTION;
		if(jsonString == null)
			return errorCode;
		try{
			JSONObject root = new JSONObject(jsonString);
			
			if(!root.has("ResultCode"))
				return DAErrorCode.EXCEPTION;
			
			errorCode = root.getInt("ResultCode");
			return errorCode;
			
		}catch(Exception e){
			return errorCode;
		}
	}
	 
	 /**
	  * Turns one IntegrationKey JSON string into a MediationKeyModel for the named network. Keys
	  * of four characters or fewer return null without being parsed. An unknown name, or a known
	  * single-key network whose field is absent, reaches the final else and returns null. Nend and
	  * iMobile always yield a model, with only the fields that are present filled in.
	  */
	 private static MediationKeyModel getMediationKeyModel(String mediaName, String mediationKey){
		 MediationKeyModel model = null;
		 try{
			 // The model is created before parsing, so a malformed key longer than four characters
			 // is caught below and returns a model that holds only the network name.
			 if(mediationKey != null && mediationKey.length() > 4){
				 model = new MediationKeyModel();
				 model.setNetworkName(mediaName);
		         JSONObject root = new JSONObject(mediationKey);
		         
		         // Each branch needs both the field and the name, so for Adam with no client_Id
		         // the chain tests every later branch, none of which match, and ends at the null
		         // else.
		         if(root.has(DisplayAdJSON2Converter.ADAM_ID)
		         		&& mediaName.equals(NetworkCode.ADAM)){
		         	model.setPrimaryKey(root.getString(DisplayAdJSON2Converter.ADAM_ID));
		         }else if(root.has(DisplayAdJSON2Converter.ADHUB_ID)
		         		&& mediaName.equals(NetworkCode.ADHUB)){
		         	model.setPrimaryKey(root.getString(DisplayAdJSON2Converter.ADHUB_ID));
		         }else if(root.has(DisplayAdJSON2Converter.ADMOB_ID)
		         	&& mediaName.equals(NetworkCode.ADMOB)){
		         	model.setPrimaryKey(root.getString(DisplayAdJSON2Converter.ADMOB_ID));
		         	
		         }else if(root.has(DisplayAdJSON2Converter.ADPOST_ID)
		         		&& mediaName.equals(NetworkCode.NAVER_ADPOST)){
		         	model.setPrimaryKey(root.getString(DisplayAdJSON2Converter.ADPOST_ID));
		         }else if(root.has(DisplayAdJSON2Converter.CAULY_ID)
		         		&& mediaName.equals(NetworkCode.CAULY)){
		         	model.setPrimaryKey(root.getString(DisplayAdJSON2Converter.CAULY_ID));
		         }else if(root.has(DisplayAdJSON2Converter.INMOBI_ID)
		         		&& mediaName.equals(NetworkCode.INMOBI)){
		         	model.setPrimaryKey(root.getString(DisplayAdJSON2Converter.INMOBI_ID));
		         }else if(root.has(DisplayAdJSON2Converter.MMEDIA_ID)
		         		&& mediaName.equals(NetworkCode.MMEDIA)){
		         	model.setPrimaryKey(root.getString(DisplayAdJSON2Converter.MMEDIA_ID));
		         }else if(root.has(DisplayAdJSON2Converter.TAD_ID)
		         		&& mediaName.equals(NetworkCode.T_AD)){
		         	model.setPrimaryKey(root.getString(DisplayAdJSON2Converter.TAD_ID));
		        }else if (root.has(DisplayAdJSON2Converter.APPLIFT_ID)
        		 		&& mediaName.equals(NetworkCode.APPLIFT)) {
        			model.setPrimaryKey(root.getString(DisplayAdJSON2Converter.APPLIFT_ID));
        	
        	 	} else if(root.has(DisplayAdJSON2Converter.MEZZO_ID) && mediaName.equals(NetworkCode.MEZZO)) {
        	 		model.setPrimaryKey(root.getString(DisplayAdJSON2Converter.MEZZO_ID));
        	 		
        	 	} else if(mediaName.equals(NetworkCode.NEND)) {
        	 		if(root.has(DisplayAdJSON2Converter.NEND_SPOTID)) {
        	 			model.setPrimaryKey(root.getString(DisplayAdJSON2Converter.NEND_SPOTID));
        	 		}
        	 		if(root.has(DisplayAdJSON2Converter.NEND_API_KEY)) {
        	 			model.setNendApiKey(root.getString(DisplayAdJSON2Converter.NEND_API_KEY));
        	 		}
        	 	} else if(mediaName.equals(NetworkCode.IMOBILE)){
        	 		if(root.has(DisplayAdJSON2Converter.IMOBILE_SPOT_ID))
        	 			model.setPrimaryKey(root.getString(DisplayAdJSON2Converter.IMOBILE_SPOT_ID));
        	 		if(root.has(DisplayAdJSON2Converter.IMOBILE_MEDIA_ID))
        	 			model.setIMobileMediaID(root.getString(DisplayAdJSON2Converter.IMOBILE_MEDIA_ID));
        	 		if(root.has(DisplayAdJSON2Converter.IMOBILE_PUBLISHER_ID))
						model.setIMobilePublisherID(root.getString(DisplayAdJSON2Converter.IMOBILE_PUBLISHER_ID));
				} else{
		         	model = null;
		         }
		     }
		 }catch(Exception e){
			 // The exception is printed and swallowed, and whatever model was built so far is
			 // returned.
			 e.printStackTrace();
		 }
		return model;
	 }

}
