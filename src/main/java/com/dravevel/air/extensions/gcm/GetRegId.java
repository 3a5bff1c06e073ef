package com.dravevel.air.extensions.gcm;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gcm.GCMRegistrar;

public class GetRegId implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] params)
	{
		// Caches the id in REG_ID so saveSettings persists the latest value.
		GcmExtension.REG_ID = GCMRegistrar.getRegistrationId(context.getActivity());
		return GcmExtension.JavatoAS3String(GcmExtension.REG_ID);
	}
}
