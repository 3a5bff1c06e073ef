/*
 * Dispatches one ActionScript call to display-ad setup, banner, interstitial, ending and popup ad
 * calls, chosen by the first argument. Most branches read an optional spot key from the second
 * argument, defaulting to an empty string when it is missing or null. Showing a banner needs a
 * view in the activity. The first startBannerAd therefore builds a full-screen layout holding a
 * BannerContainerView and keeps the container in a field for later banner calls on this instance.
 * Listener branches register SDK callbacks that relay events to ActionScript as status events
 * whose code is the event name.
 */
package com.igaworks.extension.adobeair;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.igaworks.displayad.IgawDisplayAd;
import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.interfaces.IBannerEventCallbackListener;
import com.igaworks.displayad.interfaces.IEndingAdEventCallbackListener;
import com.igaworks.displayad.interfaces.IInterstitialEventCallbackListener;
import com.igaworks.displayad.interfaces.IPopupEventCallbackListener;
import com.igaworks.displayad.view.BannerContainerView;

public class IgawDisplayAdFunction implements FREFunction {

	private final String TAG = "IGAW_ADOBE_AIR_DA";
	
	private final String INIT = "init";
	private final String DESTORY = "destroy";
	
	private final String START_BANNER_AD = "startBannerAd";
	private final String PAUSE_BANNER_AD = "pauseBannerAd";
	private final String STOP_BANNER_AD = "stopBannerAd";
	private final String SHOW_INTERSTITIAL_AD = "showInterstitialAd";
	private final String LOAD_ENDING_AD = "loadEndingAd";
	private final String SHOW_ENDING_AD = "showEndingAd";
	private final String SHOW_POPUP_AD = "showPopupAd";

	private final String SET_BANNER_EVENT_CALLBACK_LISTENER = "setBannerEventCallbackListener";
	private final String SET_INTERSTITIAL_EVENT_CALLBACK_LISTENER = "setInterstitialEventCallbackListener";
	private final String SET_POPUP_EVENT_CALLBACK_LISTENER = "setPopupEventCallbackListener";
	private final String SET_ENDING_EVENT_CALLBACK_LISTENER = "setEndingAdEventCallbackListener";
	
	private final String SET_REFRESH_TIME = "setRefreshTime";
	private final String SET_LOCATION = "setLocation";
	
	/**
	 * This is replaced by the calling context's activity at the start of each call.
	 */
	private Context context;
	private String methodName = "";
    /**
     * These are the values ActionScript passes as the third startBannerAd argument; any other
     * number is treated as bottom.
     */
    private final int GRAVITY_TOP = 0;
    private final int GRAVITY_BOTTOM = 1;
    /**
     * This is null until the first startBannerAd. After that it stays attached to the activity and
     * is reused, because no branch here clears or removes it.
     */
    private BannerContainerView bannerContainerView;
	
	@Override
	public FREObject call(final FREContext freContext, FREObject[] freObj) {
		
		context = freContext.getActivity();

		try {
			
			methodName = freObj[0].getAsString();			
			Log.d(TAG, "Method Name : " + methodName);
			
			if(methodName.equals(INIT)) {
				IgawDisplayAd.init(context);
			}
			else if(methodName.equals(DESTORY)) {
				// destroy leaves bannerContainerView in place, so a later startBannerAd reuses the
				// same container.
				IgawDisplayAd.destroy();
			}
			else if(methodName.equals(START_BANNER_AD)) {
                String spotKey="";
                // Bottom is used when the third argument is absent or null.
                int gravity = GRAVITY_BOTTOM;

                // The length check runs before the index, so a call with only the method name uses
                // the defaults instead of throwing.
                if(freObj.length > 1){
                    if(freObj[1] != null){
                        spotKey = freObj[1].getAsString();
                    }
                }

                if(freObj.length > 2){
                    if(freObj[2] != null){
                        gravity = freObj[2].getAsInt();
                    }
                }

                // The banner container is created once and reused on later calls
                if(bannerContainerView == null){
                    // Gravity is applied only here, so a later call with a different value does
                    // not move the banner. An unknown value such as 7 reaches the final else and
                    // also gives bottom.
                    LinearLayout layout = new LinearLayout(context);
                    if(gravity == GRAVITY_TOP)
                        layout.setGravity(Gravity.TOP);
                    else if(gravity == GRAVITY_BOTTOM)
                        layout.setGravity(Gravity.BOTTOM);
                    else
                        layout.setGravity(Gravity.BOTTOM);

                    // The layout fills the whole content area and is added over the existing AIR
                    // view, so its gravity decides whether the banner sits at the top or the
                    // bottom of the screen.
                    freContext.getActivity().addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                    bannerContainerView = new BannerContainerView(context);
                    // The container spans the full width, takes only the height of its content and
                    // is centered horizontally.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
                    layout.addView(bannerContainerView, params);
                }

                // This runs on every call, including when the container already existed, so a
                // different spot key starts in the same container.
                IgawDisplayAd.startBannerAd(context, spotKey, bannerContainerView);

			}
			else if(methodName.equals(PAUSE_BANNER_AD)) {
				String spotKey = "";
				if(freObj.length > 1) {
					if(freObj[1] != null)
						spotKey = freObj[1].getAsString();
				}
				IgawDisplayAd.pauseBannerAd(context, spotKey);
			}
			else if(methodName.equals(STOP_BANNER_AD)) {
				// stopBannerAd takes no spot key, unlike pauseBannerAd, and the container view
				// stays attached.
				IgawDisplayAd.stopBannerAd(context);

			}
			else if(methodName.equals(SHOW_INTERSTITIAL_AD)) {
				String spotKey = "";
				if(freObj.length > 1) {
					if(freObj[1] != null)
						spotKey = freObj[1].getAsString();
				}
				IgawDisplayAd.showInterstitialAd(context, spotKey);
			}
			else if(methodName.equals(LOAD_ENDING_AD)) {
				String spotKey = "";
				if(freObj.length > 1) {
					if(freObj[1] != null)
						spotKey = freObj[1].getAsString();
				}
				IgawDisplayAd.loadEndingAd(context, spotKey);
			}
			else if(methodName.equals(SHOW_ENDING_AD)) {
				String spotKey = "";
				if(freObj.length > 1) {
					if(freObj[1] != null)
						spotKey = freObj[1].getAsString();
				}
				IgawDisplayAd.showEndingAd(context, spotKey);
			}
			else if(methodName.equals(SHOW_POPUP_AD)) {
				String spotKey = "";
				if(freObj.length > 1) {
					if(freObj[1] != null)
						spotKey = freObj[1].getAsString();
				}
				IgawDisplayAd.showPopupAd(context, spotKey);
			}
			else if(methodName.equals(SET_BANNER_EVENT_CALLBACK_LISTENER)) {
                String spotKey = "";

                if(freObj.length > 1) {
                    if(freObj[1] != null)
                        spotKey = freObj[1].getAsString();
                }

				final FREContext fcontext = freContext;
				// A receive success is relayed with an empty level; a failure passes DAErrorCode's
				// error message as the level.
				IgawDisplayAd.setBannerEventCallbackListener(context, spotKey, new IBannerEventCallbackListener() {

					@Override
					public void OnBannerAdReceiveSuccess() {
						Log.d(TAG, "OnBannerAdReceiveSuccess");
						fcontext.dispatchStatusEventAsync("OnBannerAdReceiveSuccess", "");
					}

					@Override
					public void OnBannerAdReceiveFailed(DAErrorCode error) {
						Log.d(TAG, "OnBannerAdReceiveFailed");
						fcontext.dispatchStatusEventAsync("OnBannerAdReceiveFailed", error.getErrorMessage());
					}
				});

            }
			else if(methodName.equals(SET_INTERSTITIAL_EVENT_CALLBACK_LISTENER)) {
				final FREContext fcontext = freContext;
				String spotKey = "";
				if(freObj.length > 1) {
					if(freObj[1] != null)
						spotKey = freObj[1].getAsString();
				}
				// Success and close events carry an empty level; a failure passes the error's
				// message.
				IgawDisplayAd.setInterstitialEventCallbackListener(context, spotKey, new IInterstitialEventCallbackListener() {
					
					@Override
					public void OnInterstitialReceiveSuccess() {
						Log.d(TAG, "OnInterstitialReceiveSuccess");
						fcontext.dispatchStatusEventAsync("OnInterstitialReceiveSuccess", "");
					}
					
					@Override
					public void OnInterstitialReceiveFailed(DAErrorCode error) {
						Log.d(TAG, "OnInterstitialReceiveFailed");
						fcontext.dispatchStatusEventAsync("OnInterstitialReceiveFailed", error.getErrorMessage());
					}

					@Override
					public void OnInterstitialClosed() {
						Log.d(TAG, "OnInterstitialClosed");
						fcontext.dispatchStatusEventAsync("OnInterstitialClosed", "");
					}
				});
			}
			else if(methodName.equals(SET_POPUP_EVENT_CALLBACK_LISTENER)) {
				final FREContext fcontext = freContext;
				String spotKey = "";
				if(freObj.length > 1) {
					if(freObj[1] != null)
						spotKey = freObj[1].getAsString();
				}
				IgawDisplayAd.setPopupEventCallbackListener(context, spotKey, new IPopupEventCallbackListener() {
					
					@Override
					public void OnPopupAdReceiveSuccess() {
						Log.d(TAG, "OnPopupAdReceiveSuccess");
						fcontext.dispatchStatusEventAsync("OnPopupAdReceiveSuccess", "");
					}
					
					@Override
					public void OnPopupAdReceiveFailed(DAErrorCode error) {
						Log.d(TAG, "OnPopupAdReceiveFailed");
						fcontext.dispatchStatusEventAsync("OnPopupAdReceiveFailed", error.getErrorMessage());
					}

					@Override
					public void OnPopupAdClosed() {
						Log.d(TAG, "OnPopupAdClosed");
						fcontext.dispatchStatusEventAsync("OnPopupAdClosed", "");
					}
				});
			}
			else if(methodName.equals(SET_ENDING_EVENT_CALLBACK_LISTENER)) {
				final FREContext fcontext = freContext;
				String spotKey = "";
				if(freObj.length > 1) {
					if(freObj[1] != null)
						spotKey = freObj[1].getAsString();
				}
				// The finish flag reaches ActionScript as the text true or false, not as a
				// boolean.
				IgawDisplayAd.setEndingAdEventCallbackListener(context, spotKey, new IEndingAdEventCallbackListener() {
					
					@Override
					public void OnBtnClickListener(boolean finish) {
						Log.d(TAG, "OnBtnClickListener > finish : " + finish);
						fcontext.dispatchStatusEventAsync("OnBtnClickListener", String.valueOf(finish));
						
					}
				});
			}
			else if(methodName.equals(SET_REFRESH_TIME)) {
				// A refresh time of 60 seconds is used when the second argument is absent or null.
				int seconds = 60;
				
				if(freObj.length > 1) {
					if(freObj[1] != null)
						seconds = freObj[1].getAsInt();
				}
				
				IgawDisplayAd.setRefreshTime(seconds);
			}
			else if(methodName.equals(SET_LOCATION)) {
				// Each coordinate defaults to 0.0 on its own, so passing only a latitude sends a
				// longitude of 0.0.
				double latitude, longitude;
				latitude = longitude = 0.0;
				if(freObj.length > 1) {
					if(freObj[1] != null)
						latitude = freObj[1].getAsDouble();
				}
				
				if(freObj.length > 2) {
					if(freObj[2] != null)
						longitude = freObj[2].getAsDouble();
				}
				IgawDisplayAd.setLocation(latitude, longitude);
			}
			else 
				Log.d(TAG, "Method Name is wrong...");
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The result is always null; outcomes reach ActionScript only through the status events
		// the listeners dispatch.
		return null;
	}

}
