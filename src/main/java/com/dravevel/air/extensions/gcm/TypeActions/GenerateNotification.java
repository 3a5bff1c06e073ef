/*
 * Posts a status-bar notification with a custom layout whose image is chosen by icon number; a tap
 * sends the payload as JSON in a view intent. It follows the same sequence as BitmapNotification,
 * without the choice of tap target. It builds the Notification with the app icon and ticker,
 * attaches the tap intent, sets the RemoteViews, adds sound and vibration, then posts under the
 * numeric id. Each step has its own try block, so later steps still run after an earlier one
 * fails.
 */
package com.dravevel.air.extensions.gcm.TypeActions;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import com.dravevel.air.extensions.gcm.GCMIntentService;
import com.dravevel.air.extensions.gcm.GcmExtension;
import com.dravevel.air.extensions.gcm.GetBitmap;
import com.dravevel.air.extensions.gcm.GetIconRes;
import com.dravevel.air.extensions.gcm.GetSoundUri;
import com.dravevel.air.extensions.gcm.Utils.GetNotificationJSON;

public class GenerateNotification {
	
	@SuppressWarnings("deprecation")
	public static void generateNotification(Context context,String id,String icon_num, String notificationTicker, String notificationMessageTitle, String type , String info) 
	{
		Log.d("", "notification sent");
		
		Notification notification = null;
		NotificationManager notificationManager = null;
		
		try
		{
			int icon = GetIconRes.getIconResId(context, context.getPackageName());

			long when = System.currentTimeMillis();
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notification = new Notification(icon, notificationTicker, when);
 		}
		catch(Exception err){}
		
		Intent notificationIntent = null;
		
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(context.getPackageName());
        String json_result = GetNotificationJSON.getJson(id,icon_num,notificationTicker, notificationMessageTitle, type, info);
        // The URI has the form <package>://GCMIntentJson<json>, with the JSON built from id, icon
        // number, texts, type and info for the activity that handles the app's scheme.
        builder.authority("GCMIntentJson" + json_result);

        Uri newUri = builder.build();
        notificationIntent = new Intent(Intent.ACTION_VIEW, newUri);
        
        Log.i("CheckGcm", "package name= " + notificationIntent.toString());
 		
        try{
        	
        	notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        	
        	PendingIntent intent;
        	// Request code 0 with no flags; PendingIntents stay distinct because each payload
        	// gives a different data URI.
        	intent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
  	
        	notification.setLatestEventInfo(context, notificationTicker, notificationMessageTitle, intent);
            notification.flags |= Notification.FLAG_AUTO_CANCEL; //Clear the notification when it is clicked
            
        }
        catch(Exception err){err.printStackTrace();}
 	
        try
        {	
        	// Both icon_num and id must parse as integers. Otherwise the custom view is skipped
        	// and the notification keeps the standard content set above.
        	Bitmap defaultBitmap =  GetBitmap.getIconBitmap(context,Integer.parseInt(icon_num),Integer.parseInt(id), context.getPackageName());
         
        	Log.d("", "layout id : "+GcmExtension.LAYOUT_ID);
        	Log.d("", "bitmap is : "+defaultBitmap);
        	
        	
        	RemoteViews contentView = new RemoteViews(context.getPackageName(), GcmExtension.LAYOUT_ID);        
        	contentView.setImageViewBitmap(GcmExtension.IMAGE_ID, defaultBitmap);
        	contentView.setTextViewText(GcmExtension.TITLE_ID, notificationTicker);
        	contentView.setTextViewText(GcmExtension.TEXT_ID, notificationMessageTitle);
        	
        	notification.contentView = contentView;
        }
        catch(Exception err){err.printStackTrace();}
		 
		try
        {
			int sound_unique_id = Integer.parseInt(id);
			int check_constrain_for_sound = GcmExtension.SOUND_LIST.size();
			
			// An id from 0 to SOUND_LIST.size()-1 picks the app's own sound, for example id "0"
			// when one sound is listed. Any other id, or one that cannot be parsed, uses the
			// system default.
			if (sound_unique_id < check_constrain_for_sound && sound_unique_id >= 0 ) 
			{
				notification.sound = GetSoundUri.getSoundUri(context.getPackageName(),sound_unique_id);
			}
			else
			{
				notification.defaults |=Notification.DEFAULT_SOUND;
			}
        }
 		catch(Exception err){notification.defaults |=Notification.DEFAULT_SOUND;}
		
		// Vibration is added only when GCMIntentService holds a context and the VIBRATION setting
		// is true.
		if(GCMIntentService._ctxt!=null)
		{
			if(GcmExtension.VIBRATION==true)
			{
				notification.defaults |= Notification.DEFAULT_VIBRATE; //Set device to vibrate 
			}
 		}
		
		// A repeated id replaces the notification already shown under it; a failure here is only
		// printed.
		try{notificationManager.notify(Integer.parseInt(id), notification);} catch(Exception err){err.printStackTrace();}
	}
}
