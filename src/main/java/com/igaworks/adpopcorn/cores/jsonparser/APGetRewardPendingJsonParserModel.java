/*
 * Parses the server response to a pending-reward query into a list of IgawRewardItem models. The
 * constructor wraps the response in brackets and logs it. AnalyeHttpResponse reads the status
 * fields from the last array element. It builds items only when Result is true, ClientVerify
 * equals the static clienSendCv, and ResultCode is 1. Otherwise it returns null. The getters
 * return values cached by that call, so it must run first. Each one also logs through the shared
 * logMessage and Trace fields.
 */
package com.igaworks.adpopcorn.cores.jsonparser;

import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.cores.reward.pending.APRewardPendingModel;
import com.igaworks.adpopcorn.cores.reward.pending.APRewardPendingResult;
import com.igaworks.interfaces.IgawRewardItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APGetRewardPendingJsonParserModel {
	private final String AP_REWARD_JSON_TAG = "[REWARD]";
	/* get pending reward json data parsing define key */
	private final String RESULT = "Result";
	private final String RESULTCODE = "ResultCode";
	private final String MESSAGE  = "ResultMsg";
	private final String CLIENTVERIFY = "ClientVerify";
	private final String GUSN 	= "GUSN";
	private final String REWARD_INFOS = "RewardInfos";
	private final String CAMPAIGN_KEY = "CampaignKey";
	private final String CAMPAIGN_NAME = "CampaignName";
	private final String ITEM_KEY = "ItemKey";
	private final String ITEM_NAME = "ItemName";
	private final String QUANTITY = "Quantity";
	private final String RTID = "RTID";
	private final String SIGNED = "Signed";
	private final String USN = "USN";
		
	/* result variable */
	private String mHttpResponse = null; //http 응답 데이터(json형태)

	private boolean mResult = false;
	private int mResultCode = 0;
	private String mResultMsg;
	private String mClientVerify;
	private String mGUSN;
	private String mSigned;
	private String mUSN;
	/**
	 * Starts as the top-level Quantity, then is overwritten for each reward entry during parsing.
	 */
	private int mQuantity = 0;

	
	APRewardPendingResult param = new APRewardPendingResult();
	private AdPOPcornSDK sdk;

	//응답의 ClientVerify 와 비교할 CV 값
	public static String clienSendCv = null;


	private APLog adPOPcornLog;
	private String logMessage;
	private StackTraceElement[] Trace;
	
	/**
	 * The SDK reference is kept only to be handed to each APRewardPendingModel built from the
	 * response.
	 */
	public APGetRewardPendingJsonParserModel(String HttpResponse,AdPOPcornSDK sdk) {
		this.sdk = sdk;
		this.mHttpResponse = "[" + HttpResponse + "]";

		adPOPcornLog = new APLog();
		logMessage = "HTTP Response = " + mHttpResponse;
		Trace = new Throwable().getStackTrace();
		adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage, APLog.I);
	}
	
	public List<IgawRewardItem> AnalyeHttpResponse() throws JSONException {
		try {
			JSONArray jsonArray = new JSONArray(mHttpResponse);
			JSONObject jsonObject = new JSONObject();

			// Only the last element survives the loop. With the bracket wrap that is the single
			// response object.
			for(int i=0; i < jsonArray.length(); i++){
				jsonObject = jsonArray.getJSONObject(i);

			}
			// These seven keys are required: a missing one throws a JSONException, which is logged
			// and rethrown. Quantity is optional. Without it, mQuantity keeps its current value, 0
			// on a fresh instance.
			mResult = jsonObject.getBoolean(RESULT);
			mResultCode = jsonObject.getInt(RESULTCODE);
			mResultMsg = jsonObject.getString(MESSAGE);
			mClientVerify = jsonObject.getString(CLIENTVERIFY);
			mGUSN = jsonObject.getString(GUSN);
			mSigned = jsonObject.getString("Signed");
			mUSN = jsonObject.getString("USN");

			if(jsonObject.has("Quantity")){
				mQuantity = jsonObject.getInt("Quantity");
			}

			List<IgawRewardItem> returnModels = null;
			IgawRewardItem pendingModel;

			// clienSendCv must already hold the CV that was sent. If it is still null, equals
			// returns false. A mismatch is handled exactly like Result being false.
			if (mResult && mClientVerify.equals(clienSendCv) ) {
				logMessage = "Result = " + String.valueOf(mResult);
				Trace = new Throwable().getStackTrace();
				adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage, APLog.I);
				
				switch (mResultCode) {

				case 1:
					// RewardInfos is needed only for code 1. Each entry must carry CampaignKey,
					// CampaignName, ItemKey, ItemName and RTID. One missing key throws and the
					// partly built list is discarded. An empty array yields an empty list, not
					// null.
					JSONArray pendingJsons = jsonObject.getJSONArray(REWARD_INFOS);
					returnModels = new ArrayList<IgawRewardItem>(pendingJsons.length());
					int defaultQuantity = mQuantity;

					for(int j=0; j<pendingJsons.length(); j++){
						JSONObject pendingJson = pendingJsons.getJSONObject(j);
						// Items without Quantity use the top-level value. With top-level 5 and items
						// [{Quantity:2},{}], the items get 2 and 5, and GetQuantity later returns 5.
						if(pendingJson.has("Quantity")){
							mQuantity = pendingJson.getInt("Quantity");
						} else {
							mQuantity = defaultQuantity;
						}
						// Every model receives the same response-level ClientVerify and SDK
						// reference, plus its own resolved quantity.
						pendingModel = new APRewardPendingModel(sdk,pendingJson.getString(CAMPAIGN_KEY),pendingJson.getString(CAMPAIGN_NAME),pendingJson.getString(ITEM_KEY),pendingJson.getString(ITEM_NAME),pendingJson.getString(RTID),mClientVerify,mQuantity);
						returnModels.add(pendingModel);
					}
					
					logMessage = "Result Code = " + String.valueOf(1);
					Trace = new Throwable().getStackTrace();
					adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage, APLog.I);
					
					return returnModels;
				// Codes 100, 1000, 1100, 5000 and any unknown code all return null. Only
				// GetPendingRewardResultCode tells them apart afterwards.
				case 100:		
					logMessage = "Error Code = " + String.valueOf(100);
					Trace = new Throwable().getStackTrace();
					adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage, APLog.I);
					
					return null;
				case 1000:		
					logMessage = "Error Code = " + String.valueOf(1000);
					Trace = new Throwable().getStackTrace();
					adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage, APLog.I);
					
					return null;
				case 1100:		
					logMessage = "Error Code = " + String.valueOf(1100);
					Trace = new Throwable().getStackTrace();
					adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage, APLog.I);
					
					return null;
				case 5000:		
					logMessage = "Error Code = " + String.valueOf(5000);
					Trace = new Throwable().getStackTrace();
					adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage, APLog.I);
					
					return null;
					
				default:
					logMessage = "Undefined Error Code";
					Trace = new Throwable().getStackTrace();
					adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage, APLog.I);
					
					logMessage = "Error Code = " + String.valueOf(100);
					adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage, APLog.I);
					
					return null;
				}
			} else {
				logMessage = "Result" + String.valueOf(mResult);
				Trace = new Throwable().getStackTrace();
				adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage, APLog.I);
				
				logMessage = "Error Code = " + String.valueOf(100);
				adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage, APLog.I);
				
				// A null return here does not show whether Result was false or the CV check
				// failed; GetPendingRewardResult separates the two.
				return null;
			}
		} catch (JSONException je) {
			je.printStackTrace();
			logMessage = "JSONException";
			Trace = new Throwable().getStackTrace();
			adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage, APLog.E);
			
			throw je;
		}
	}
	
	public APGetRewardPendingJsonParserModel() {
		
	}

	/**
	 * 미지급 보상 호출 결과(성공/실패 여부) 획득
	 * @return mResult
	 */
	public boolean GetPendingRewardResult() {
		logMessage = "mResult = " + String.valueOf(mResult);
		Trace = new Throwable().getStackTrace();
		adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage, APLog.I);
		
		return mResult;
	}

	/**
	 * 미반송 보상 호출 결과(실패일 경우) 에러코드 획득
	 * @return mResultCode
	 */
	public int GetPendingRewardResultCode() {
		logMessage = "mResultCode = " + String.valueOf(mResultCode);
        Trace = new Throwable().getStackTrace();
        adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage, APLog.I);
		
		return mResultCode;
	}

	/**
	 * 미반송 보상 호출 결과(실패일 경우) 메시지 획득
	 * @return mResultMsg
	 */
	public String GetPendingResponseMessage() {
		logMessage = "mMessage = " + mResultMsg;
        Trace = new Throwable().getStackTrace();
        adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage, APLog.I);
		
		return mResultMsg;
	}

	/**
	 * 완료 보상 시 사용할 CV 획득
	 * @return mClientVerify
	 */
	public String GetPendingRewardClientVerify() {
		logMessage = "mClientVerify = " + mClientVerify;
        Trace = new Throwable().getStackTrace();
        adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage, APLog.I);
		
		return mClientVerify;
	}
	
	/**
	 * 완료 보상 시 사용할 Signed 획득
	 * @return mSigned
	 */
	public String GetPendingRewardSigned() {
		logMessage = "mSigned = " + mSigned;
        Trace = new Throwable().getStackTrace();
        adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage, APLog.I);
		
		return mSigned;
	}
	
	/**
	 * 완료 보상 시 사용할 USN 획득
	 * @return mUSN
	 */
	public String GetPendingRewardUSN() {
		logMessage = "mUSN = " + mUSN;
        Trace = new Throwable().getStackTrace();
        adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage, APLog.I);
		
		return mUSN;
	}
	
	public String GetPendingGUSN() {
		logMessage = "mGUSN = " + mGUSN;
		Trace = new Throwable().getStackTrace();
		adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage, APLog.I);
		
		return mGUSN;
	}
	
	/**
	 * Returns the same field as GetPendingRewardClientVerify; only the log text differs.
	 */
	public String GetPendingCV() {
		logMessage = "mCV = " + mClientVerify;
		Trace = new Throwable().getStackTrace();
		adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage, APLog.I);
		
		return mClientVerify;
	}
	
	/**
	 * When no reward entries were parsed, this is the top-level Quantity or the earlier value.
	 */
	public int GetQuantity(){
		logMessage = "mQuantity = " + mQuantity;
		Trace = new Throwable().getStackTrace();
		adPOPcornLog.logging(AP_REWARD_JSON_TAG, Trace, logMessage, APLog.I);
		
		return mQuantity;
	}
}
