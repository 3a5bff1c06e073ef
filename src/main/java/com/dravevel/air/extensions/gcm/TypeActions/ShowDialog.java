/*
 * Starts DialogActivity with the message fields as extras and chooses which context launches it.
 * An open dialog is finished and forgotten first, so a new message replaces it rather than
 * stacking on top. Otherwise the AS3 context's activity starts it if one is available, or else the
 * given context does. Every launch adds FLAG_ACTIVITY_NEW_TASK, which starting an activity from a
 * non-activity context requires.
 */
package com.dravevel.air.extensions.gcm.TypeActions;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dravevel.air.extensions.gcm.GcmExtension;

public class ShowDialog {
	
	public static void generateDialog(Context context,String title,String msg,String type , String info,String id)
	{
		Log.d("", "entr in gerenrate dialog :");
		
		if(ActivityObject.dialogActivity != null)
		{
			Log.d("", "ActivityObject.dialogActivity != null");
			
			ActivityObject.dialogActivity.finish();
			// Cleared right away; the new DialogActivity sets it again in onStart.
			ActivityObject.dialogActivity = null;
			
			Intent i = new Intent(context,DialogActivity.class);
			i.putExtra("title", title);
			i.putExtra("msg", msg);
			i.putExtra("type", type);
			i.putExtra("info", info);
			i.putExtra("id", id);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
		else if(GcmExtension.AS3_CONTEXT != null)
		{
			Intent i = new Intent(context,DialogActivity.class);
			i.putExtra("title", title);
			i.putExtra("msg", msg);
			i.putExtra("type", type);
			i.putExtra("info", info);
			i.putExtra("id", id);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    GcmExtension.AS3_CONTEXT.getActivity().startActivity(i);
		}
        else
        {
        	Intent i = new Intent(context,DialogActivity.class);
			i.putExtra("title", title);
			i.putExtra("msg", msg);
			i.putExtra("type", type);
			i.putExtra("info", info);
			i.putExtra("id", id);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
        }
	}
}
