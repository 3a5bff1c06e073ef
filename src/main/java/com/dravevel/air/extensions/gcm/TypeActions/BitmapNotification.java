/*
 * Posts a status-bar notification whose custom layout shows an image fetched from a URL, falling
 * back to the app icon. The steps run in order on one Notification object: build it with the app
 * icon and ticker, attach a tap intent, attach the RemoteViews, choose sound and vibration, then
 * post it under the numeric id. Each step sits in its own try block, so a failure in one still
 * lets the later steps run on whatever has been built. showonuserlevel picks the tap target:
 * OpenUrlActivity with info as its url extra, or a view intent carrying the payload as JSON.
 */
package com.dravevel.air.extensions.gcm.TypeActions;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import com.dravevel.air.extensions.gcm.GCMIntentService;
import com.dravevel.air.extensions.gcm.GcmExtension;
import com.dravevel.air.extensions.gcm.GetIconRes;
import com.dravevel.air.extensions.gcm.GetSoundUri;
import com.dravevel.air.extensions.gcm.Utils.GetBitmapJSON;
import com.dravevel.air.extensions.gcm.JavaTest;

public class BitmapNotification {
	
	@SuppressWarnings("deprecation")
	public static void generateNotification(Context context,String id,String big_image_url, String notificationTicker, String notificationMessageTitle, String type , String info,boolean showonuserlevel) 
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
		// Without showonuserlevel, the payload is packed into a URI of the form
		// <package>://GCMIntentJson<json>, so a tap opens whichever activity handles the app's own
		// scheme, with the JSON in the authority.
		if(!showonuserlevel)
		{
			Uri.Builder builder = new Uri.Builder();
	        builder.scheme(context.getPackageName());
	        String json_result = GetBitmapJSON.getJson(id,big_image_url,notificationTicker, notificationMessageTitle, type, info);
	        builder.authority("GCMIntentJson" + json_result);
	
	        Uri newUri = builder.build();
	        notificationIntent = new Intent(Intent.ACTION_VIEW, newUri);
		}
		else
		{
			notificationIntent = new Intent(context, OpenUrlActivity.class);
			notificationIntent.putExtra("url", info);
		}
        
        Log.i("CheckGcm", "package name= " + notificationIntent.toString());
 		
        try{
        	
        	notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        	
        	PendingIntent intent;
        	
        	if (!showonuserlevel) {
        		// Request code 0 is shared, but PendingIntents whose data URIs differ stay
        		// separate, so each payload keeps its own tap target.
        		intent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
			} else {
				// These intents differ only in extras, which PendingIntent matching ignores. The
				// notification id therefore serves as request code, and FLAG_CANCEL_CURRENT
				// replaces any earlier PendingIntent under that code so the newest url is kept.
				intent = PendingIntent.getActivity(context, Integer.parseInt(id), notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			}
            
        	notification.setLatestEventInfo(context, notificationTicker, notificationMessageTitle, intent);
            notification.flags |= Notification.FLAG_AUTO_CANCEL; //Clear the notification when it is clicked
        }
        catch(Exception err){err.printStackTrace();}
 		
        try
        {	
        	Bitmap defaultBitmap = JavaTest.getBitmapFromURL(big_image_url);
        	// If the download returns null, the app icon decoded from resources becomes the image.
        	if(defaultBitmap==null)
        	{
        		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), GetIconRes.getIconResId(context, context.getPackageName()));
        	}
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
			
			// Worked case: with three entries in SOUND_LIST, id "2" uses the app's own sound at
			// index 2. Id "3" or "-1" falls back to the system default, and a non-numeric id
			// throws in parseInt and reaches the default in the catch.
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
		
		Log.d("", "going to send notification");
		
		try
		{
        	// Posting under the parsed id replaces any notification already shown with that id.
        	notificationManager.notify(Integer.parseInt(id), notification);
		}
		catch(Exception err)
		{
			err.printStackTrace();
			// If posting fails, the custom view is rebuilt with the app icon in place of the
			// downloaded image and posted once more under the same id; a second failure is only
			// printed.
			Log.d("", "enter in notify error ");
			
			//fall back to the app icon as image
			Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), GetIconRes.getIconResId(context, context.getPackageName())); 
			RemoteViews contentView = new RemoteViews(context.getPackageName(), GcmExtension.LAYOUT_ID);
			contentView.setImageViewBitmap(GcmExtension.IMAGE_ID, defaultBitmap);
			contentView.setTextViewText(GcmExtension.TITLE_ID, notificationTicker);
			contentView.setTextViewText(GcmExtension.TEXT_ID, notificationMessageTitle);
			notification.contentView = contentView;
			
			try{notificationManager.notify(Integer.parseInt(id), notification);}
			catch(Exception err1){err1.printStackTrace();}
		}
	}
}
