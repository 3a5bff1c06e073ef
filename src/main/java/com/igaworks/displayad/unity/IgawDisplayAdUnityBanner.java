/*
 * Puts a banner at the top or bottom of a Unity activity and drives its ad lifecycle. create must
 * come first: on the UI thread it adds a full-screen overlay holding a column 320dp wide that
 * contains a BannerContainerView, and registers the banner callback that passes load results to
 * the optional Unity listener. The start, pause, stop and visibility calls are posted to the same
 * UI thread in call order. Each does nothing until create's runnable has set bannerContainerView.
 */
package com.igaworks.displayad.unity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.igaworks.displayad.IgawDisplayAd;
import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.interfaces.IBannerEventCallbackListener;
import com.igaworks.displayad.view.BannerContainerView;
import com.unity3d.player.UnityPlayer;

public class IgawDisplayAdUnityBanner {

	private Activity activity;	
	private BannerContainerView bannerContainerView;
	/**
	 * Codes accepted by create; any other value is treated like GRAVITY_BOTTOM.
	 */
	private final int GRAVITY_TOP = 0;
	private final int GRAVITY_BOTTOM = 1;
	
	/**
	 * Optional; when it is null, callback events are dropped.
	 */
	private IgawDisplayAdUnityCallbackListener listener;
	
	public IgawDisplayAdUnityBanner(Activity activity) {
		this.activity = activity;
	}

	public IgawDisplayAdUnityBanner(Activity activity, IgawDisplayAdUnityCallbackListener listener){
		this.activity = activity;
		this.listener = listener;
	}
	
	/**********************************************************************************************
	 * create() 
	 **********************************************************************************************/
	public void create(final String spotKey,  final int gravityCode) {

		activity.runOnUiThread(new Runnable() {
			private String spotKey;
			private int gravityCode;

			public Runnable start(final String spotKey, final int gravityCode) {
				this.spotKey = spotKey;
				this.gravityCode = gravityCode;
				return this;
			}

			@Override
			public void run() {
				
				final LinearLayout parentLayout = new LinearLayout(UnityPlayer.currentActivity);
				parentLayout.setOrientation(LinearLayout.VERTICAL);
				if (gravityCode == GRAVITY_TOP) {
					parentLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				} else if (gravityCode == GRAVITY_BOTTOM) {
					parentLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				} else {
					parentLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				}

				// Each call to create adds another overlay over the existing content and points
				// bannerContainerView at the newest container.
				activity.addContentView(parentLayout, new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

				LinearLayout layout = new LinearLayout(UnityPlayer.currentActivity);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setGravity(Gravity.BOTTOM);
				// The inner column is 320dp wide in pixels, for example 640 px at display density
				// 2.0, with a height that wraps the banner.
				layout.setLayoutParams(new LayoutParams(getPixels(UnityPlayer.currentActivity, 320), LayoutParams.WRAP_CONTENT));

				bannerContainerView = new BannerContainerView(UnityPlayer.currentActivity);
				layout.addView(bannerContainerView);

				parentLayout.addView(layout);
				
				// Load success and failure are keyed by spotKey; a failure passes the error code
				// and message on to the Unity listener.
				IgawDisplayAd.setBannerEventCallbackListener(activity, spotKey, new IBannerEventCallbackListener() {
					
					@Override
					public void OnBannerAdReceiveSuccess() {
						if(listener != null){
							listener.AdLoadSuccess();
						}
					}
					
					@Override
					public void OnBannerAdReceiveFailed(DAErrorCode errorCode) {
						if(listener != null){
							listener.AdLoadFailed(errorCode.getErrorCode(), errorCode.getErrorMessage());
						}
					}
				});
				
			}

		}.start(spotKey, gravityCode));
	}

	/**********************************************************************************************
	 * startBannerAd() 
	 **********************************************************************************************/
	public void startBannerAd(final String spotKey) {

		activity.runOnUiThread(new Runnable() {
			private String spotKey;

			public Runnable start(final String spotKey) {
				this.spotKey = spotKey;
				return this;
			}

			@Override
			public void run() {

				// Guard against calls made before create has run on the UI thread.
				if (bannerContainerView != null) {					
					IgawDisplayAd.startBannerAd(activity, spotKey, bannerContainerView);
				}
			}
			
		}.start(spotKey));
	}

	/**********************************************************************************************
	 * pauseBannerAd() 
	 **********************************************************************************************/
	public void pauseBannerAd(final String spotKey) {

		activity.runOnUiThread(new Runnable() {
			private String spotKey;

			public Runnable start(final String spotKey) {
				this.spotKey = spotKey;
				return this;
			}

			@Override
			public void run() {
				if (bannerContainerView != null) {
					IgawDisplayAd.pauseBannerAd(activity, spotKey);
				}
			}
			
		}.start(spotKey));
	}

	/**********************************************************************************************
	 * stopBannerAd()
	 **********************************************************************************************/
	public void stopBannerAd(final String spotKey) {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (bannerContainerView != null) {
					// Only the activity is passed on; the spotKey argument of stopBannerAd is not
					// used.
					IgawDisplayAd.stopBannerAd(activity);
				}
			}
			
		});
	}

	/**********************************************************************************************
	 * setVisibility() 
	 **********************************************************************************************/
	public void setVisibility(final boolean isVisible) {

		activity.runOnUiThread(new Runnable() {
			private boolean visible;

			public Runnable start(final boolean visible) {
				this.visible = visible;
				return this;
			}

			@Override
			public void run() {
				if (bannerContainerView != null) {
					if (visible) {
						bannerContainerView.setVisibility(View.VISIBLE);
					} else {
						// INVISIBLE hides the banner but keeps its space in the layout.
						bannerContainerView.setVisibility(View.INVISIBLE);
					}
				}
			}
			
		}.start(isVisible));
		
	}

	/**
	 * Converts dp to pixels with the display's density and truncates the result, for example 320
	 * dp at density 1.5 gives 480.
	 */
	private int getPixels(Context context, int intValue) {
		Resources r = context.getResources();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				intValue, r.getDisplayMetrics());
		return px;
	}
}
