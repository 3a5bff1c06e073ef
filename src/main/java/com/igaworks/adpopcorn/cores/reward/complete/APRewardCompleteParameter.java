/*
 * Builds the request URL for completing a reward. setParameter must be called first to supply mc,
 * the secret key and the context. getCompletedRewardRequestURL then computes an HMAC under the
 * secret key over mc, usn, gusn, cv and rkey joined together. It Base64-encodes the full query,
 * which holds that signature, the getAESPuid value, the SDK version and advId, and appends it to
 * the base address.
 */
package com.igaworks.adpopcorn.cores.reward.complete;

import android.content.Context;

import com.igaworks.adpopcorn.cores.common.APConfigHelper;
import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.util.IgawBase64;

public class APRewardCompleteParameter{
	
	public final static String ERROR = "ERROR";
	
	private String sdkVersion = APUpdateLog.SDK_VERSION;

	protected String GetRewardRequestBaseURL(){
		
		return "https://live.rewardservice.example/AdPOPcorn/2/api/Media/MediaService.svc/CompletePendingRewardItem?q=";
	}
	
	private String completedRewardItemRequestUrl  = null;
	
	private String mc = null;
	
	private String secretKey = null;
	
	private Context context;
	
	public void setParameter(String mc, String secretKey, Context context){
		this.mc = mc;
		this.secretKey = secretKey;
		this.context = context;
	}
	
	public String getCompletedRewardRequestURL(String usn, String gusn, String cv, String rkey, String advId) throws Exception 
	{
		String format = "mc=%s&usn=%s&gusn=%s&cv=%s&sign=%s&rkey=%s&puid=%s&version=%s&adid=%s";

		// The values are joined with no separator. For example, mc "a", usn "b", gusn "", cv "1"
		// and rkey "k" give "ab1k", so changing the order changes the signature.
		String sign = mc + usn + gusn + cv + rkey;

		sign = APConfigHelper.getHmacParam(secretKey, sign);
			
		String parameter = String.format(format, mc, usn, gusn, cv, sign, rkey, APConfigHelper.getAESPuid(context), sdkVersion, advId);

		// The field is rebuilt from the base address on every call, so repeated calls do not pile
		// up query text.
		completedRewardItemRequestUrl = GetRewardRequestBaseURL();
		completedRewardItemRequestUrl += IgawBase64.encodeString(parameter);

		return completedRewardItemRequestUrl;
		
	}
}
