/*
 * Exposes GCM registration to ActionScript. GCMRegistrar.register starts registering with
 * SENDER_ID, which must be set beforehand, and null is returned immediately.
 */
package com.dravevel.air.extensions.gcm;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gcm.GCMRegistrar;

public class RegisterGcm implements FREFunction
{
	@Override
	public FREObject call (FREContext context, FREObject[] params)
	{
		GCMRegistrar.register(context.getActivity(), GcmExtension.SENDER_ID);
		return null;
	}
}
