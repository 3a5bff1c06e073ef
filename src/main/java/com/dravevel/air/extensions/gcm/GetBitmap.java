package com.dravevel.air.extensions.gcm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

public class GetBitmap
{
	/**
	 * The notification image. A message with a count from 1 to the size of ICON_COUNT_LIST shows
	 * that count's icon (entry count - 1); any other count shows the entry of ICON_LIST at the id,
	 * or entry 0 when the id is out of range, like GetSoundUri. The files lie in the app's external
	 * data folder. The app icon stands in when no file decodes.
	 */
	public static Bitmap getIconBitmap(Context context, int iconNum, int id, String packageName)
	{
		Bitmap bitmap = null;
		try
		{
			String name;
			if (iconNum >= 1 && iconNum <= GcmExtension.ICON_COUNT_LIST.size())
			{
				name = GcmExtension.ICON_COUNT_LIST.get(iconNum - 1);
			}
			else
			{
				name = GcmExtension.ICON_LIST.get(id >= 0 && id < GcmExtension.ICON_LIST.size() ? id : 0);
			}
			File f = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + packageName + "/" + name);
			if (f.isFile()) bitmap = BitmapFactory.decodeFile(f.getPath());
		}
		catch (Exception e) {}
		
		if (bitmap == null)
		{
			bitmap = BitmapFactory.decodeResource(context.getResources(), GetIconRes.getIconResId(context, packageName));
		}
		return bitmap;
	}
}
