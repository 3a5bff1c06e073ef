/*
 * Builds a file Uri for a SOUND_LIST entry under external storage's Android/data/<package> folder,
 * clamping an out-of-range index to 0. Returns null on any exception, such as an empty list.
 */
package com.dravevel.air.extensions.gcm;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class GetSoundUri
{
	public static Uri getSoundUri(String packageName, int soundIndex)
	{
		try 
		{
			if (soundIndex >= GcmExtension.SOUND_LIST.size() || soundIndex < 0) soundIndex = 0;
			
			File f = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + packageName + "/" + GcmExtension.SOUND_LIST.get(soundIndex));
			return Uri.fromFile (f);
		}
		catch (Exception e) { return null; }
	}
	
}
