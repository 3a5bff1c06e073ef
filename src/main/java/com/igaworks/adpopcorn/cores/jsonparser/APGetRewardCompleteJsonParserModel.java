/*
 * Parses the server response to a reward-completion call and turns its status into an integer
 * code. The constructor wraps the text in brackets and logs it. AnalyzeHttpResponse reads IsTest,
 * Result, ResultCode and ResultMsg from the last element of that array and chooses the code to
 * return. The getters only log and return values cached by that call, so it has to run first.
 * logMessage and Trace are instance fields that every method overwrites.
 */
package com.igaworks.adpopcorn.cores.jsonparser;

import com.igaworks.adpopcorn.cores.common.APLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APGetRewardCompleteJsonParserModel {
	private final String GIVE_REWARD_ITEM_JSON_TAG = "[REWARD]";
	private final String ISTEST = "IsTest";
	private final String RESULT = "Result";
	private final String RESULTCODE = "ResultCode";
	private final String RESULTMESSAGE = "ResultMsg";
	
	private String mHttpResponse = null; //http 응답 데이터(json형태)
	private boolean mIsTest = false;
	private boolean mResult = false;
	private int mResultCode = 0;
	private String mMessage;

	private APLog adPOPcornLog; 
    private String logMessage;
    private StackTraceElement[] Trace;

    /**
     * Wrapping turns an object body such as {"Result":true} into the one-element array
     * [{"Result":true}], so the parse below always starts from a JSONArray.
     */
    public APGetRewardCompleteJsonParserModel(String HttpResponse) {
    	/* 응답을 배열로 감싸서 JSONArray 로 파싱한다. */
    	this.mHttpResponse = "[" + HttpResponse + "]";
		
    	adPOPcornLog = new APLog();
    	logMessage = "HTTP Response = " + mHttpResponse;
    	Trace = new Throwable().getStackTrace();
    	adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, APLog.I);
	}

	/**
     * 호출한 JSON 데이터처리 시작
     * @return 결과 코드
     * @throws JSONException
     */
    public int AnalyzeHttpResponse() throws JSONException {
    	try {
    		JSONArray jsonArray = new JSONArray(mHttpResponse);
    		JSONObject jsonObject = new JSONObject();
    		
    		// Only the last element is kept; with the wrapped single object, that is the response
    		// itself. If the array has no elements, the fresh empty object remains and the first
    		// getBoolean throws.
    		for(int i=0; i < jsonArray.length(); i++){
    			jsonObject = jsonArray.getJSONObject(i);

    		}
    		//test모드 확인.
			mIsTest = jsonObject.getBoolean(ISTEST);
			//결과 값 확인.
			mResult = jsonObject.getBoolean(RESULT);
			//결과코드 확인
			mResultCode = jsonObject.getInt(RESULTCODE);
			//결과 메세지 확인.
			mMessage = jsonObject.getString(RESULTMESSAGE);
			
			// With Result true, codes 1, 100, 1000, 1100 and 5000 are returned unchanged, and any
			// other code, e.g. 42, is logged as undefined and mapped to 100. With Result false,
			// 100 is returned whatever ResultCode held, though mResultCode keeps the parsed value.
			if (mResult == true) {
				logMessage = "Result = " + String.valueOf(mResult);
	            Trace = new Throwable().getStackTrace();
	            adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, APLog.I);
				
				switch (mResultCode) {
				case 1:
					logMessage = "Error Code = " + String.valueOf(1);
					Trace = new Throwable().getStackTrace();
					adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, APLog.I);
					return 1;
				case 100:		
					logMessage = "Error Code = " + String.valueOf(100);
					Trace = new Throwable().getStackTrace();
					adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, APLog.I);
					return 100;
				case 1000:		
					logMessage = "Error Code = " + String.valueOf(1000);
					Trace = new Throwable().getStackTrace();
					adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, APLog.I);
					return 1000;
				case 1100:		
					logMessage = "Error Code = " + String.valueOf(1100);
					Trace = new Throwable().getStackTrace();
					adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, APLog.I);
					return 1100;
				case 5000:		
					logMessage = "Error Code = " + String.valueOf(5000);
					Trace = new Throwable().getStackTrace();
					adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, APLog.I);
					return 5000;
					
				default:
					logMessage = "Undefined Error Code";
					Trace = new Throwable().getStackTrace();
					adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, APLog.I);
					
					// This reuses the Trace captured just above, so both log lines carry the same
					// stack.
					logMessage = "Error Code = " + String.valueOf(100);
					adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, APLog.I);
					
					return 100;
				}
			} else {
				logMessage = "Result" + String.valueOf(mResult);
				Trace = new Throwable().getStackTrace();
				adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, APLog.I);
				
				logMessage = "Error Code = " + String.valueOf(100);
				adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, APLog.I);
				
				return 100;
			}
		} catch (JSONException je) {
			// Logged and rethrown, so the caller sees the JSONException. Fields parsed before the
			// failing key keep their new values.
			je.printStackTrace();
			logMessage = "JSONException";
			Trace = new Throwable().getStackTrace();
			adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, APLog.E);
			
			throw je;
		}
    }
    
    /**
	 * 완료 보상 응답의 테스트 모드 여부 획득
	 * @return mIsTest
	 */
	public boolean GetCompletedRewardResponseIsTest() {
		// Like every getter here, it writes a log line as a side effect before returning the
		// cached field.
		logMessage = "mIsTest = " + String.valueOf(mIsTest);
        Trace = new Throwable().getStackTrace();
        adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, APLog.I);
        
		return mIsTest;
	}
	
	/**
	 * 완료 보상 호출 결과(성공/실패 여부) 획득
	 * @return mResult
	 */
	public boolean GetCompletedRewardResponseResult() {
		logMessage = "mResult = " + String.valueOf(mResult);
        Trace = new Throwable().getStackTrace();
        adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, APLog.I);
		
		return mResult;
	}
	
	/**
	 * 완료 보상 호출 결과(실패 시) 코드 획득
	 * @return mResultCode
	 */
	public int GetCompletedRewardResponseResultCode() {
		logMessage = "mResultCode = " + String.valueOf(mResultCode);
        Trace = new Throwable().getStackTrace();
        adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, APLog.I);
		
		return mResultCode;
	}
	
	/**
	 * 완료 보상 호출 결과(실패 시) 메시지 획득
	 * @return mMessage
	 */
	public String GetCompletedRewardMessage() {
		logMessage = "mMessage = " + mMessage;
        Trace = new Throwable().getStackTrace();
        adPOPcornLog.logging(GIVE_REWARD_ITEM_JSON_TAG, Trace, logMessage, APLog.I);
		
		return mMessage;
	}
}
