/*
 * Static entry points for Unity that forward to IgawDisplayAd using UnityPlayer.currentActivity.
 * init, destroy, loadEndingAd and showEndingAd are posted to that activity's UI thread.
 * setRefreshTime, setLocation and setEndingAdEventCallbackListener run directly on the calling
 * thread. Button clicks on the ending ad are sent back to Unity as a text message.
 */
package com.igaworks.displayad.unity;

import com.igaworks.displayad.IgawDisplayAd;
import com.igaworks.displayad.interfaces.IEndingAdEventCallbackListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class IgawDisplayAdUnity extends UnityPlayerActivity {

	/**
	 * Test mode and detailed logging both off.
	 */
	public static void init() {
		init(false, false);
	}

	/**********************************************************************************************
	 * init() 
	 **********************************************************************************************/
	public static void init(final boolean isTestMode, final boolean enableDetailLog) {

		// The anonymous Runnable copies its arguments into fields through start(), which returns
		// the runnable itself so it can be handed straight to runOnUiThread.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			private boolean isTestMode;
			private boolean enableDetailLog;

			public Runnable start(final boolean isTestMode, final boolean enableDetailLog) {
				this.isTestMode = isTestMode;
				this.enableDetailLog = enableDetailLog;
				return this;
			}

			@Override
			public void run() {
				// currentActivity is read when the runnable runs on the UI thread, not when init
				// was called.
				IgawDisplayAd.init(UnityPlayer.currentActivity, isTestMode, enableDetailLog);
			}
			
		}.start(isTestMode, enableDetailLog));		
	}
	
	public static void destroy() {

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				IgawDisplayAd.destroy();
			}
			
		});		
	}
	
	public static void loadEndingAd(final String spotKey) {

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			private String spotKey;

			public Runnable start(final String spotKey) {
				this.spotKey = spotKey;
				return this;
			}

			@Override
			public void run() {
				IgawDisplayAd.loadEndingAd(UnityPlayer.currentActivity, spotKey);
			}
			
		}.start(spotKey));		
	}
	
	public static void showEndingAd(final String spotKey) {
		
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			private String spotKey;

			public Runnable start(final String spotKey) {
				this.spotKey = spotKey;
				return this;
			}

			@Override
			public void run() {				
				IgawDisplayAd.showEndingAd(UnityPlayer.currentActivity, spotKey);
			}
			
		}.start(spotKey));		
	}
	
	
	public static void setRefreshTime(final int second) {
		
		// Not posted to the UI thread, unlike the ad calls above.
		IgawDisplayAd.setRefreshTime(second);
	}

	public static void setLocation(final double latitude, final double longitude) {			

		IgawDisplayAd.setLocation(latitude, longitude);
	}
	
	public static void setEndingAdEventCallbackListener(final String spotKey){
		
		// Registered right away on the calling thread. The listener turns each click into a
		// UnitySendMessage call.
		IgawDisplayAd.setEndingAdEventCallbackListener(UnityPlayer.currentActivity, spotKey,
				new IEndingAdEventCallbackListener() {					
					
					@Override
					public void OnBtnClickListener(boolean finish) {						
						
						// The boolean is sent as the string "true" or "false" to the method
						// OnBtnClickListenerForUnity on the Unity object named
						// IgawDisplayAdPlugin.
						if(finish){
							
							UnityPlayer.UnitySendMessage("IgawDisplayAdPlugin",
									"OnBtnClickListenerForUnity", "true");
							
						}else{
							
							UnityPlayer.UnitySendMessage("IgawDisplayAdPlugin",
									"OnBtnClickListenerForUnity", "false");
						}						
					}
				});
	}
}
