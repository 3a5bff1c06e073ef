/*
 * Configures the extension from AS3 and reports whether GCM can run on this device. The seven
 * arguments are stored into static GcmExtension fields, then persisted to the gcmInfo file under
 * the app's external data folder, which GCMIntentService reloads later. Finally the device and
 * manifest are checked and the outcome is returned to AS3 as the string "true" or "false".
 */
package com.dravevel.air.extensions.gcm;

import android.os.Environment;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gcm.GCMRegistrar;

public class CheckGcm implements FREFunction 
{
	private String _result;
	
	@Override
	public FREObject call(FREContext context, FREObject[] params) 
	{
		// Argument order is fixed: sender id, sound list, vibration flag, icon list, icon count
		// list, show-while-running flag, and whether to overwrite the saved settings.
		GcmExtension.SENDER_ID = GcmExtension.AS3toJavaString(params[0]);
		GcmExtension.SOUND_LIST = GcmExtension.AS3toJavaArray_type_String(params[1]);
		GcmExtension.VIBRATION = GcmExtension.AS3toJavaBoolean(params[2]);
		GcmExtension.ICON_LIST = GcmExtension.AS3toJavaArray_type_String(params[3]);
		GcmExtension.ICON_COUNT_LIST = GcmExtension.AS3toJavaArray_type_String(params[4]);
		GcmExtension.SHOW_NOTIFICATION_WHEN_APP_RUNNING = GcmExtension.AS3toJavaBoolean(params[5]);
		boolean wantToUpdate = GcmExtension.AS3toJavaBoolean(params[6]);
		try 
		{	

			GcmExtension.DEFAULT_STORE_PATH = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getActivity().getPackageName() + "/";
			// Settings are written when the file is missing; an existing file is rewritten only
			// when wantToUpdate is true, and otherwise kept even if the arguments differ.
			if (!GcmExtension.isFileExist(GcmExtension.DEFAULT_STORE_PATH, "gcmInfo") ) 
			{
				Log.d("", "file not exist");	
				GcmExtension.saveSettings(GcmExtension.DEFAULT_STORE_PATH, "gcmInfo");
			} 
			else
			{	
				if (wantToUpdate)
				{
					Log.d("", "enter in want to update");
					GcmExtension.saveSettings(GcmExtension.DEFAULT_STORE_PATH, "gcmInfo");
				} 
			}
			
		} catch (Exception e) {
			// A save failure is reported as an onSaveError event but does not stop the GCM checks
			// below.
			GcmExtension.AS3_CONTEXT.dispatchStatusEventAsync("onSaveError", e.toString());
		}

		try 
		{
			GCMRegistrar.checkDevice(GcmExtension.AS3_CONTEXT.getActivity());
			GCMRegistrar.checkManifest(GcmExtension.AS3_CONTEXT.getActivity());
			
	        _result = "true";
		} 
		catch (Exception err) 
		{
			// If either check throws, AS3 gets "false" plus an onGcmError event carrying the
			// exception text.
			_result = "false";
			
			GcmExtension.AS3_CONTEXT.dispatchStatusEventAsync("onGcmError", err.toString());
		}

		return GcmExtension.JavatoAS3String(_result);
	}
}
