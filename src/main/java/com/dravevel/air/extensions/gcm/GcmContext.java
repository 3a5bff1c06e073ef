/*
 * Exposes the extension's native functions to AS3 under the names check, getRegId, register,
 * unregister and cancelNotification.
 */
package com.dravevel.air.extensions.gcm;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class GcmContext extends FREContext 
{
	protected HashMap<String, FREFunction> functionMap;
	
	@Override
	public void dispose() 
    {
		functionMap = null;
	} 
	
	@Override
	public Map<String, FREFunction> getFunctions() 
	{
		Log.d("", "line Map");
		
		// A fresh map with new function objects is built on each call, and dispose drops it again.
		functionMap = new HashMap<String, FREFunction>();
		
		functionMap.put("check", new CheckGcm());
		functionMap.put("getRegId", new GetRegId());
		functionMap.put("register", new RegisterGcm());
		functionMap.put("unregister", new UnregisterGcm());
		functionMap.put("cancelNotification", new CancelNotifications());

		return functionMap;
	}
	
}
