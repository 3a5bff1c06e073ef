/*
 * Reports whether the device looks rooted, using two checks in order. First it probes a fixed list
 * of filesystem paths for an existing regular file. Only if none is found does it ask the
 * PackageManager whether any package from a fixed list is installed. The first match in either
 * check ends the search and makes the result true.
 */
package com.igaworks.adpopcorn.cores.checker;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

public class APRootingChecker
{
	private final static String ROOTING_PATH_1 = "/system/bin/su";
	private final static String ROOTING_PATH_2 = "/system/xbin/su";
	private final static String ROOTING_PATH_3 = "/system/app/SuperUser.apk";
	private final static String ROOTING_PATH_4 = "/sbin/su";
	private final static String ROOTING_PATH_5 = "/data/local/bin/su";
	private final static String ROOTING_PATH_6 = "/system/sd/xbin/su";
	private final static String ROOTING_PATH_7 = "data/data/com.noshufou.android.su";

	// root 권한 허가하는 어플리케이션 패키지 명
	private final static String ROOTING_PACKAGE_1 = "com.noshufou.android.su";
	private final static String ROOTING_PACKAGE_2 = "com.speedsoftware.rootexplorer";
	private final static String ROOTING_PACKAGE_3 = "com.tegrak.lagfix";

	public static boolean isRootingDevice(Context context)
	{
		// The flag starts false, so the file check always runs, and the package check runs only
		// when the file check found nothing.
		boolean isRootingFlag = false;

		if (!isRootingFlag)
			isRootingFlag = checkRootingFiles(context);

		if (!isRootingFlag)
			isRootingFlag = checkRootingPackage(context);

		return isRootingFlag;
	}

	private static boolean checkRootingFiles(Context context)
	{
		boolean result = false;

		File files[] = new File[] { new File(ROOTING_PATH_1), new File(ROOTING_PATH_2), new File(ROOTING_PATH_3), new File(ROOTING_PATH_4), new File(ROOTING_PATH_5), new File(ROOTING_PATH_6),
				new File(ROOTING_PATH_7) };

		// result is reset to false on each non-matching entry, so it ends true only when the loop
		// breaks on a match; a directory at a listed path does not count because isFile() must
		// also hold.
		for (File f : files)
		{
			if (f == null)
			{
				result = false;
			}
			else if (f.exists() && f.isFile())
			{
				result = true;
				break;
			}
			else
			{
				result = false;
			}
		}
		return result;
	}

	private static boolean checkRootingPackage(Context context)
	{
		boolean result = false;

		PackageManager pm = context.getPackageManager();

		String[] packageNameList = new String[] { ROOTING_PACKAGE_1, ROOTING_PACKAGE_2, ROOTING_PACKAGE_3 };

		for (int i = 0; i < packageNameList.length; i++)
		{
			try
			{
				// A package that is not installed makes getApplicationInfo throw; the empty catch
				// treats that, or any other exception, as a miss and moves on to the next name.
				pm.getApplicationInfo(packageNameList[i], PackageManager.GET_META_DATA);
				result = true;
				break;
			}
			catch (Exception e)
			{

			}
		}

		return result;
	}

}
