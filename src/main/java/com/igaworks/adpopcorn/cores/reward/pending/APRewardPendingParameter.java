/*
 * Holds the values for a pending reward list request and builds that request's URL. setParameter
 * supplies mc, usn, the secret key and the context. getRewardRequestURL then sets a new cv from
 * the current time, signs the request and returns the base address followed by the Base64-encoded
 * query. It returns null when no secret key is set. The result, result code, message, gusn and
 * signed fields only have setters and getters; the URL building never reads them.
 */
package com.igaworks.adpopcorn.cores.reward.pending;

import android.content.Context;

import com.igaworks.adpopcorn.cores.common.APConfigHelper;
import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.adpopcorn.cores.jsonparser.APGetRewardPendingJsonParserModel;
import com.igaworks.util.IgawBase64;

import java.sql.Timestamp;
import java.util.Date;

public class APRewardPendingParameter {

	public final static String ERROR = "ERROR";

	private String sdkVersion = APUpdateLog.SDK_VERSION;

	private String pendingRewardItemRequestUrl  = null;

	protected String GetRewardRequestBaseURL(){		
		return "https://live.rewardservice.example/AdPOPcorn/2/api/Media/MediaService.svc/GetPendingRewardItems?q=";
	}

	private String mc = null;

	private String usn = null;

	private String secretKey = null;

	private Context context;

	public void setParameter(String mc, String usn, String secretKey, Context context){
		this.mc = mc;
		this.usn = usn;	
		this.secretKey = secretKey;
		this.context = context;
	}

	/**
	 * Overwritten by each getRewardRequestURL call with the millisecond time sent in the request.
	 */
	private String cv;

	private boolean result;

	private int resultCode;

	private String resultMsg =null;

	private String gusn =null;

	private String signed =null;

	public String getMc() {
		return mc;
	}

	public String getUsn() {
		return usn;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setCv(String cv) {
		this.cv = cv;
	}

	public String getCv() {
		return cv;
	}

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getGusn() {
		return gusn;
	}

	public void setGusn(String gusn) {
		this.gusn = gusn;
	}

	public String getSigned() {
		return signed;
	}

	public void setSigned(String signed) {
		this.signed = signed;
	}


	public String getRewardRequestURL(String advId) throws Exception {

		Date date = new java.util.Date();
		java.sql.Timestamp timestamp = new java.sql.Timestamp(date.getTime());
		// Milliseconds since the epoch. For example, 1700000000000 becomes the cv string
		// "1700000000000".
		long time = timestamp.getTime();

		String format = "mc=%s&usn=%s&gusn=%s&cv=%s&sign=%s&puid=%s&version=%s&adid=%s";

		// gusn is always sent empty here. This local shadows the gusn field, so setGusn does not
		// change the URL.
		String gusn = "";

		String cv = Long.toString(time);

		setCv(cv);

		// Without a secret key nothing can be signed, so null is returned instead of a URL, and
		// callers must check for it.
		if(getSecretKey() != null) {

			// Stores the sent cv in a static field of the pending reward parser model. This
			// happens before the HMAC call, so the field is set even if signing then throws.
			APGetRewardPendingJsonParserModel.clienSendCv = cv;

			// mc, usn, the empty gusn and cv are joined with no separator. For example, mc "a",
			// usn "b" and cv "1700000000000" give "ab1700000000000".
			String sign = getMc()+getUsn()+gusn+cv;

			sign = APConfigHelper.getHmacParam(getSecretKey(), sign);

			String parameter = String.format(format, getMc(),getUsn(), gusn, cv, sign, APConfigHelper.getAESPuid(context), sdkVersion, advId);

			pendingRewardItemRequestUrl = GetRewardRequestBaseURL();
			pendingRewardItemRequestUrl += IgawBase64.encodeString(parameter);

			return pendingRewardItemRequestUrl;

		}else{
			return null;
		}
	}
}
