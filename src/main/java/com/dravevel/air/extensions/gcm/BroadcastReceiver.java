/*
 * Points the GCM library's broadcast handling at GCMIntentService by returning that class's full
 * name, logging each lookup.
 */
package com.dravevel.air.extensions.gcm;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMBroadcastReceiver;

public class BroadcastReceiver extends GCMBroadcastReceiver 
{	
	@Override
	protected String getGCMIntentServiceClassName(Context context) 
	{
		Log.i("CheckGcm", "BroadcastReceiver running");
		
        return "com.dravevel.air.extensions.gcm.GCMIntentService";
	}
}
