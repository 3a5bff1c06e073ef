/*
 * Looks up the launcher icon resource id of the named installed package through the
 * PackageManager, returning -1 when the package is not found or any other exception occurs.
 */
package com.dravevel.air.extensions.gcm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class GetIconRes {
	public static int getIconResId(Context context, String packName)
	{
		int iconDrawable = -1;
		
		try 
		{
			PackageManager pm = context.getApplicationContext().getPackageManager();
			PackageInfo ai = null;
			
			try
			{
				ai = pm.getPackageInfo(packName, 0);
				iconDrawable = ai.applicationInfo.icon;
			}
			catch (PackageManager.NameNotFoundException e) {}
			
		}
		catch (Exception e) {}
		
		return iconDrawable;
	}
}
