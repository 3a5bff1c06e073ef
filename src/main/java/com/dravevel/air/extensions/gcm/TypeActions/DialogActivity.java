/*
 * Shows a push message as an alert dialog over a transparent activity, may play a sound, and on
 * confirmation passes the payload on as a view intent. It records itself in
 * ActivityObject.dialogActivity when it starts, so ShowDialog can finish it before opening a newer
 * dialog. The Ok button, the Cancel button and cancelling the dialog all finish the activity.
 */
package com.dravevel.air.extensions.gcm.TypeActions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.dravevel.air.extensions.gcm.GcmExtension;
import com.dravevel.air.extensions.gcm.GetSoundUri;
import com.dravevel.air.extensions.gcm.Utils.GetDialogJSON;

public class DialogActivity extends Activity
{
	@Override
	protected void onStart ()
	{
        super.onStart();
        // Published here so ShowDialog can reach and finish this instance when another message
        // arrives.
        ActivityObject.dialogActivity = this;
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        Log.d("", "enter in on create");
        
        // All five extras are read from the bundle, so the intent must carry one, and id must be a
        // decimal string because it is parsed below.
        final String title = getIntent().getExtras().getString("title");
        final String msg = getIntent().getExtras().getString("msg");
        final String type = getIntent().getExtras().getString("type");
        final String info = getIntent().getExtras().getString("info");
        final String idServer = getIntent().getExtras().getString("id");
        
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //transparent the background for avoide white background
        setTitle(this.getPackageName());
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(true);
        
        Log.d("", "builder finihed");
        
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id) 
            {
            	Uri.Builder builder = new Uri.Builder();
                builder.scheme(getPackageName());
                // The Ok path rebuilds the payload as <package>://GCMIntentJson<json>, the same
                // scheme and prefix the notification builders use.
                String json_result = GetDialogJSON.getJson(title,msg, type, info,String.valueOf(idServer));
                builder.authority("GCMIntentJson" + json_result);

                Uri newUri = builder.build(); 
 		        Intent notificationIntent = new Intent(Intent.ACTION_VIEW, newUri);
                
                startActivity(notificationIntent);
                DialogActivity.this.finish();
            }
        });
        
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
               DialogActivity.this.finish();
            }
        });
        
        Log.d("", "listeners finished");
        
       final AlertDialog alert = builder.create();
       alert.show();
       
       int sound_unique_id = Integer.parseInt(idServer);
       Uri soundUri = GetSoundUri.getSoundUri(getPackageName(), Integer.parseInt(idServer)); 
       Log.d("", "sound uri : "+soundUri);
       int check_constrain_for_sound = GcmExtension.SOUND_LIST.size();      
       
       // Worked case: with SOUND_LIST holding two sounds, id "1" plays the URI GetSoundUri gives
       // for 1, while id "2" or "-1" plays nothing.
       if(sound_unique_id < check_constrain_for_sound && sound_unique_id >= 0)
       {
        	MediaPlayer mp = MediaPlayer.create(this,soundUri);
        	mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        	{
        		@Override
        		public void onCompletion(MediaPlayer player)
        		{
        			// Releasing on completion frees the player once the clip ends, since no other
        			// reference to it is kept.
        			player.release();
        		}
        	});
        	mp.start();
	   }
       
       // Cancelling, for example with the back key as setCancelable(true) allows, also finishes
       // the activity so no transparent window is left behind.
       alert.setOnCancelListener(new DialogInterface.OnCancelListener() 
        {
			@Override
			public void onCancel(DialogInterface dialog) 
			{
				DialogActivity.this.finish();
			}
		});
    }
}
