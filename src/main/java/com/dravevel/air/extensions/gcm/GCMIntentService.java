/*
 * Receives GCM callbacks and turns each pushed message into a notification or dialog.
 * Registration, unregistration and error callbacks are handed to GcmExtension. onMessage reads the
 * intent extras, filling defaults for missing ones, then checks whether the AS3 context exists. If
 * it does, the message is forwarded to GcmExtension and shown only when
 * SHOW_NOTIFICATION_WHEN_APP_RUNNING is set; otherwise the saved settings are loaded and the
 * message is always shown. The type selects simple, dialog, bitmap or link display, and dialog
 * data is kept in static fields for later use.
 */
package com.dravevel.air.extensions.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.dravevel.air.extensions.gcm.TypeActions.BitmapNotification;
import com.dravevel.air.extensions.gcm.TypeActions.GenerateNotification;
import com.dravevel.air.extensions.gcm.TypeActions.ShowDialog;
import com.dravevel.air.extensions.gcm.Utils.ConstantsTypes;
import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService 
{
	public static final String TAG = "CheckGcm";
	
	/**
	 * This is read again from AS3_CONTEXT on every message, so the running-app branch below
	 * uses the current value.
	 */
	public static FREContext _ctxt = GcmExtension.AS3_CONTEXT;
	
	public static Context dialogContext;
	/**
	 * Data of the last dialog message, written right after ShowDialog.generateDialog in either
	 * branch of onMessage; onMessage has locals with the same names, so those assignments go
	 * through the class name.
	 */
	public static String title, msg, type, info, id;
	
	@Override
	protected void onRegistered(Context context, String registrationId) 
	{
		GcmExtension.onRegistered(context, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) 
	{
		GcmExtension.onUnregistered(context, registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) 
	{	
		Log.d("", "enter in on massage ");
		
		// Each extra falls back to a fixed value when absent, so the display calls below never
		// receive a missing type, id, count, title, message or info; a missing type becomes a
		// simple notification.
		String type = "";
		if (intent.hasExtra("type")) 
		{
			type = intent.getStringExtra("type");
		} 
		else
		{
			type = ConstantsTypes.SimpleNotification;
		}
		
		String id = "";
		if (intent.hasExtra("id")) 
		{
			id = intent.getStringExtra("id");
		} 
		else
		{
			// An absent id becomes the string "-1" and an absent count becomes "0"; both are
			// passed on as text to the display helpers.
			id = "-1";
		}
		
		String count = "";
		if (intent.hasExtra("count")) 
		{
			count = intent.getStringExtra("count");
		} 
		else
		{
			count = "0";
		}
		
		String title = "";
		if (intent.hasExtra("title")) 
		{
			title = intent.getStringExtra("title");
		} 
		else
		{
			title = "Gcm Title";
		}
			
		String msg = "";	
		if (intent.hasExtra("msg")) 
		{
			msg = intent.getStringExtra("msg");
			
		} 
		else
		{
			msg= "Gcm Message ";
		}
		
		String info = "";
		if (intent.hasExtra("info")) 
		{
			info = intent.getStringExtra("info");
			
		} 
		else
		{
			info = "Gcm Info";
		}
		
		// imageUrl and linkUrl default to empty strings; only the bitmap and link types pass them
		// on.
		String imageUrl = "";
		if (intent.hasExtra("imageUrl")) 
		{
			imageUrl = intent.getStringExtra("imageUrl");
		} 
		else
		{
			imageUrl = "";
		}
		
		String linkUrl = "";
		if (intent.hasExtra("linkUrl")) 
		{
			linkUrl = intent.getStringExtra("linkUrl");
		} 
		else
		{
			linkUrl = "";
		}
		
		// The static context is refreshed from GcmExtension here, so the test below reflects
		// whether the AS3 side is attached now rather than the value captured when the class was
		// loaded.
		_ctxt = GcmExtension.AS3_CONTEXT;
		Log.d("", "context _ctxt is :  " + _ctxt);
		Log.d("", "context is : GcmExtension.AS3_CONTEXT  " + GcmExtension.AS3_CONTEXT);
		
		if(_ctxt != null)
		{
			GcmExtension.onMessage(intent, type);
			
			// This flag is read from memory as CheckGcm set it, before loadSettings runs; when it
			// is false the app only gets the forwarded message and nothing is displayed.
			if(GcmExtension.SHOW_NOTIFICATION_WHEN_APP_RUNNING)
			{
				GcmExtension.DEFAULT_STORE_PATH = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/";
				// Rebuilds the storage path from this service's package name and reloads the
				// gcmInfo file from the same path that CheckGcm saves to.
				GcmExtension.loadSettings(GcmExtension.DEFAULT_STORE_PATH, "gcmInfo", context);
				
                try 
                {					
                	Log.d("", "type is : " + type);
					
					// Dispatch on type: a dialog also stores its data, while bitmap and link both
					// go to BitmapNotification, the link passing linkUrl in the info position with
					// a true flag; any unknown type falls back to a simple notification.
					if(type.equals(ConstantsTypes.SimpleNotification))
					{
						GenerateNotification.generateNotification(context, id, count, title, msg, type, info);
					} 
					else if (type.equals(ConstantsTypes.SimpleDialog)) 
					{
						ShowDialog.generateDialog(context, title, msg, type, info, id);
						
						//save data to show the dialog
						GCMIntentService.dialogContext = context;
						GCMIntentService.title = title;
						GCMIntentService.msg = msg;
						GCMIntentService.type = type;
						GCMIntentService.info = info;
						GCMIntentService.id = id;
					} 
					else if (type.equals(ConstantsTypes.BitmapNotification)) 
					{
						BitmapNotification.generateNotification(context, id, imageUrl, title, msg, type, info, false);
					} 
					else if (type.equals(ConstantsTypes.SimpleLink)) 
					{
						BitmapNotification.generateNotification(context, id, imageUrl, title, msg, type, linkUrl, true);
					}
					else
					{
						GenerateNotification.generateNotification(context, id, count, title, msg, type, info);
					}
					
				} 
                catch (Exception e) 
                {
					// Display failures are only printed; the message is not shown and nothing is
					// reported to AS3.
					e.printStackTrace();
				}
			}
		}
		else
		{
			// With no AS3 context the settings are loaded from the file first, and the message is
			// always displayed using the same type dispatch as the branch above.
			Log.d("", "type is : " + type);
			
            try 
            {
            	GcmExtension.DEFAULT_STORE_PATH = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/";
            	GcmExtension.loadSettings(GcmExtension.DEFAULT_STORE_PATH, "gcmInfo", context);
            	
				if(type.equals(ConstantsTypes.SimpleNotification))
				{
					GenerateNotification.generateNotification(context, id, count, title, msg, type, info);
				} 
				else if (type.equals(ConstantsTypes.SimpleDialog)) 
				{
					ShowDialog.generateDialog(context, title, msg, type, info, id);
					
					//save data to show the dialog
					GCMIntentService.dialogContext = context;
					GCMIntentService.title = title;
					GCMIntentService.msg = msg;
					GCMIntentService.type = type;
					GCMIntentService.info = info;
					GCMIntentService.id = id;
				} 
				else if (type.equals(ConstantsTypes.BitmapNotification)) 
				{
					BitmapNotification.generateNotification(context, id, imageUrl, title, msg, type, info, false);
				} 
				else if (type.equals(ConstantsTypes.SimpleLink)) 
				{
					BitmapNotification.generateNotification(context, id, imageUrl, title, msg, type, linkUrl, true);
				}
				else
				{
					GenerateNotification.generateNotification(context, id, count, title, msg, type, info);
				}
				
			} 
            catch (Exception e) 
            {
				e.printStackTrace();
			}
		}
		
	}

	@Override
	protected void onError(Context context, String errorId) 
	{
		GcmExtension.onError(context, errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) 
	{
		GcmExtension.onRecoverableError(context, errorId);
		// After notifying GcmExtension, the library's default decides whether the error is
		// retried.
		return super.onRecoverableError(context, errorId);
	}
}
