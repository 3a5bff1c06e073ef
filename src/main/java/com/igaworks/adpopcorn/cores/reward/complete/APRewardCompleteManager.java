/*
 * Handles the server response to a reward completion request. The response text is parsed into a
 * model, and the model's result flag, result code and message are then logged. The private helper
 * does the parsing and analysis. The callback catches any exception from the helper or from the
 * model's getters and logs it as an error, so nothing reaches the caller.
 */
package com.igaworks.adpopcorn.cores.reward.complete;

import android.content.Context;

import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.cores.jsonparser.APGetRewardCompleteJsonParserModel;

import org.json.JSONException;

public class APRewardCompleteManager {

	private final String REWARD_TAG = "[REWARD]";
	private APLog aplog = new APLog();
	
	/**
	 * The SDK argument is not kept. The manager's only state is its tag and its logger.
	 */
	public APRewardCompleteManager(AdPOPcornSDK sdk)
	{
		
	}

	public void callbackOnRewardCompleted(String responseData, Context context)
	{
		 try         
		    {     
			 	// The helper may throw JSONException. The catch below also covers any runtime
			 	// failure while the model's getters are read.
			 	APGetRewardCompleteJsonParserModel resParser = ParseCompletedGiveRewardItemJson(responseData);

		         boolean responseResult = resParser.GetCompletedRewardResponseResult();

		         int resultState = resParser.GetCompletedRewardResponseResultCode();

		         String msg = resParser.GetCompletedRewardMessage();
		      
		         aplog.logging(REWARD_TAG, "callback On Reward Completed "+responseResult+"/"+msg+"/"+resultState, APLog.I);
		    }     
		    catch(Exception e){      
				e.printStackTrace();
				// A fresh Throwable captures the current call stack, so the error log entry can
				// point back to this handler.
				StackTraceElement[] Trace = (new Throwable()).getStackTrace();
				aplog.logging(REWARD_TAG, Trace, "리워드 지급 확정 처리 실패 \n" + e.getMessage(), APLog.E);
		    }
	}
	
	/**
	 * Logs the raw response, builds the model and calls AnalyzeHttpResponse before returning it,
	 * so callers get a model that has already been analyzed. A JSONException from either step goes
	 * to the caller.
	 */
	private APGetRewardCompleteJsonParserModel ParseCompletedGiveRewardItemJson(String jsonString) throws JSONException
	{

	     APGetRewardCompleteJsonParserModel completedRewardModel = null;

		StackTraceElement[] Trace = (new Throwable()).getStackTrace();
		aplog.logging(REWARD_TAG, Trace, "HTTP JSON Response = " + jsonString, APLog.I);
	     
	     completedRewardModel = new APGetRewardCompleteJsonParserModel(jsonString);

	     completedRewardModel.AnalyzeHttpResponse();
	          	            
	     return completedRewardModel;
	}
	
}
