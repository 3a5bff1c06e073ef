/*
 * Cancels notifications by the integer ids AS3 passes as its first argument, using the system
 * NotificationManager; any failure is sent back to AS3 as a cancelError status event instead of
 * being thrown.
 */
package com.dravevel.air.extensions.gcm;

import android.app.NotificationManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.ArrayList;

public class CancelNotifications implements FREFunction 
{
	private ArrayList<Integer> NOTIFICATIONS_TO_BE_CANCELED;
	
	@Override
	public FREObject call(FREContext context, FREObject[] params) 
	{
		NOTIFICATIONS_TO_BE_CANCELED = GcmExtension.AS3toJavaArray_type_Integer(params[0]);
		
		NotificationManager notificationManager = null;
		try 
		{
			notificationManager = (NotificationManager)context.getActivity().getSystemService("notification");
			// An empty id list means cancel every notification of the app, so passing [] clears
			// all of them while passing [3, 7] removes just those two.
			if(NOTIFICATIONS_TO_BE_CANCELED.size() != 0)
			{	
				for (int i = 0; i < NOTIFICATIONS_TO_BE_CANCELED.size(); i++)
				{
					notificationManager.cancel(NOTIFICATIONS_TO_BE_CANCELED.get(i));
				}
			}
			else
			{
				notificationManager.cancelAll();
			}
		} 
		catch (Exception e) 
		{
			GcmExtension.AS3_CONTEXT.dispatchStatusEventAsync("cancelError", e.toString());
		}
		
		return null;
	}
}
