/*
 * Shows a popup ad for a spot from Unity and relays its events to an optional Unity callback
 * listener. On the UI thread it asks IgawDisplayAd to show the popup and then registers the popup
 * event listener for the same spot. Success, failure (with its code and message) and close are
 * passed on, and are ignored when no listener was supplied.
 */
package com.igaworks.displayad.unity;

import android.app.Activity;

import com.igaworks.displayad.IgawDisplayAd;
import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.interfaces.IPopupEventCallbackListener;

public class IgawDisplayAdUnityPopupAd {

	private Activity activity;
	
	/**
	 * Null when built with the one-argument constructor, in which case every event below is
	 * ignored.
	 */
	private IgawDisplayAdUnityCallbackListener listener;
	
	public IgawDisplayAdUnityPopupAd(Activity activity) {
		this.activity = activity;
	}

	public IgawDisplayAdUnityPopupAd(Activity activity, IgawDisplayAdUnityCallbackListener listener){
		this.activity = activity;
		this.listener = listener;
	}
	
	/**********************************************************************************************
	 * showPopupAd() 
	 **********************************************************************************************/
	public void showPopupAd(final String spotKey) {

		activity.runOnUiThread(new Runnable() {
			private String spotKey;

			public Runnable start(final String spotKey) {
				this.spotKey = spotKey;
				return this;
			}

			@Override
			public void run() {
				IgawDisplayAd.showPopupAd(activity, spotKey);
				// Registered right after the show call, inside the same UI-thread task and under
				// the same spotKey.
				IgawDisplayAd.setPopupEventCallbackListener(activity, spotKey, new IPopupEventCallbackListener() {
					
					@Override
					public void OnPopupAdReceiveSuccess() {
						if(listener != null){
							listener.AdLoadSuccess();
						}
					}
					
					@Override
					public void OnPopupAdReceiveFailed(DAErrorCode errorCode) {
						if(listener != null){
							// Passes the numeric error code and its message separately to the
							// Unity listener.
							listener.AdLoadFailed(errorCode.getErrorCode(), errorCode.getErrorMessage());
						}
					}

					@Override
					public void OnPopupAdClosed() {
						if(listener != null){
							listener.AdClose();
						}
						
					}
				});
			}
			
		}.start(spotKey));
	}

}
