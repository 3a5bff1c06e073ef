/*
 * Exposes GCM unregistration to ActionScript by passing the activity to GCMRegistrar.unregister
 * and returning null without waiting for a result.
 */
package com.dravevel.air.extensions.gcm;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gcm.GCMRegistrar;

public class UnregisterGcm implements FREFunction
{
	@Override
	public FREObject call (FREContext context, FREObject[] params)
	{
		GCMRegistrar.unregister(context.getActivity());
		return null;
	}
}
