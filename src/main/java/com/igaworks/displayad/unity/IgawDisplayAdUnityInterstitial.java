/*
 * Shows an interstitial ad for a spot from Unity and relays its events to an optional Unity
 * callback listener. In a single UI-thread task it asks IgawDisplayAd to show the ad, then
 * registers the event listener for the same spot. Success, failure (with its code and message) and
 * close are passed on, and each is dropped when no listener was given.
 */
package com.igaworks.displayad.unity;

import android.app.Activity;

import com.igaworks.displayad.IgawDisplayAd;
import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.interfaces.IInterstitialEventCallbackListener;

public class IgawDisplayAdUnityInterstitial {

	private Activity activity;
	
	/**
	 * Null when built with the one-argument constructor; the callbacks check for null before each
	 * call.
	 */
	private IgawDisplayAdUnityCallbackListener listener;
	
	public IgawDisplayAdUnityInterstitial(Activity activity) {
		this.activity = activity;
	}

	public IgawDisplayAdUnityInterstitial(Activity activity, IgawDisplayAdUnityCallbackListener listener){
		this.activity = activity;
		this.listener = listener;
	}
	
	/**********************************************************************************************
	 * showInterstitialAd() 
	 **********************************************************************************************/
	public void showInterstitialAd(final String spotKey) {

		activity.runOnUiThread(new Runnable() {
			private String spotKey;

			public Runnable start(final String spotKey) {
				this.spotKey = spotKey;
				return this;
			}

			@Override
			public void run() {
				IgawDisplayAd.showInterstitialAd(activity, spotKey);
				// Registered after the show call within the same UI-thread runnable, keyed by the
				// same spotKey.
				IgawDisplayAd.setInterstitialEventCallbackListener(activity, spotKey, new IInterstitialEventCallbackListener() {
					
					@Override
					public void OnInterstitialReceiveSuccess() {
						if(listener != null){
							listener.AdLoadSuccess();
						}
					}
					
					@Override
					public void OnInterstitialReceiveFailed(DAErrorCode errorCode) {
						if(listener != null){
							// The error object is split into its numeric code and message for the
							// Unity side.
							listener.AdLoadFailed(errorCode.getErrorCode(), errorCode.getErrorMessage());
						}
					}

					@Override
					public void OnInterstitialClosed() {
						if(listener != null){
							listener.AdClose();
						}
						
					}
				});
			}
			
		}.start(spotKey));
	}

}
