/*
 * Implements the Adobe AIR FREFunction entry point. As shown, call ignores its context and
 * arguments and returns null for every invocation, so the ActionScript caller always receives no
 * value.
 */
package com.igaworks.extension.adobeair;

import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class IgawLiveOpsFunction implements FREFunction {

	private final String TAG = "IGAW_ADOBE_AIR_LIVEOPS";
	private final String INITIALIZE = "initialize";
	private final String RESUME_LIVEOPS = "resume";
	private final String SET_TARGETING_DATA = "setTargetingData";
	private final String ENABLE_SERVICE = "enableService";
	private final String SHOWPOPUP = "showPopup";
	private final String REQUEST_POPUP_RESOURCE = "requestPopupResource";
	
	private String methodName = "";
	private Context context;
	
	@Override
	public FREObject call(FREContext frecontext, FREObject[] freobject) {

		// A null result reaches ActionScript as no return value.
		return null;
	}

}
