/*
 * Bridges a native ad object to a callback listener that receives plain strings and numbers, for
 * use from Unity. The create method builds the ad on the UI thread and forwards load results to
 * the listener. Load, destroy, impression and click requests are posted to the UI thread in call
 * order, so a call made after create runs after the ad exists. The getters read the ad on the
 * caller's thread and return an empty string until create has run.
 */
package com.igaworks.nativead.unity;

import android.app.Activity;

import com.igaworks.nativead.IgawJSONConverter;
import com.igaworks.nativead.IgawNativeAd;
import com.igaworks.nativead.IgawNativeAdErrorCode;
import com.igaworks.nativead.IgawNativeAdListener;
import com.igaworks.nativead.IgawNativeAdModel;

public class IgawNativeAdUnity {

	/**
	 * Volatile because the ad is assigned on the UI thread but read by the getters from whatever
	 * thread calls them.
	 */
	private volatile IgawNativeAd igawNativeAd;
	private Activity activity;
	private IgawNativeAdUnityCallbackListener listener;
	
	public IgawNativeAdUnity(Activity context){
		this.activity = context;
	}

	public IgawNativeAdUnity(Activity context, IgawNativeAdUnityCallbackListener listener) {
		this.activity = context;
		this.listener = listener;
	}

	/**
	 * AD Create
	 */
	public void create(final String spotKey) {
		activity.runOnUiThread(new Runnable() {

			private String spotKey;
			// Stores the key on the runnable and returns it, so the key travels with the posted
			// task.
			public Runnable start(String spotKey) {
				this.spotKey = spotKey;
				return this;
			}
			@Override
			public void run() {

				igawNativeAd = new IgawNativeAd(activity, this.spotKey, new IgawNativeAdListener() {

					@Override
					public void OnNativeAdRequestFailed(IgawNativeAdErrorCode errorCode) {
						if (listener != null) {
							listener.AdLoadFailed(errorCode.getErrorCode(), errorCode.getErrorMessage());
						}
					}

					@Override
					public void OnNativeAdRequestSucceeded(IgawNativeAd ad) {
						// A null ad produces no callback at all, neither success nor failure.
						if (ad != null) {
							String contents = ad.getNativeAdContents();
							IgawNativeAdModel adModel = IgawJSONConverter.getNativeAdModel(contents);
							if (listener != null) {
								if (adModel != null) {
									listener.AdLoadSuccess(adModel.getTitle(), adModel.getIconImgURL(), adModel.getIconHeight(), adModel.getIconWidth(), adModel.getSummaryDescription(), adModel.getDetailDescription(), adModel.getScreenshotsImgURL(), adModel.getScreenShotsHeight(), adModel.getScreenShotsWidth(), adModel.getRating(), adModel.getAction());
								} else {
									// Content that cannot be parsed into a model is reported as a
									// failure with the EXCEPTION code.
									IgawNativeAdErrorCode errorResult = new IgawNativeAdErrorCode(IgawNativeAdErrorCode.EXCEPTION);
									listener.AdLoadFailed(errorResult.getErrorCode(), errorResult.getErrorMessage());
								}
							}
						}
					}
				});
			}
		}.start(spotKey));
	}
	
	/**
	 * AD Load
	 */
	public void loadAd() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Does nothing if the create task has not yet run on the UI thread.
				if (igawNativeAd != null) {
					igawNativeAd.loadAd();
				}
			}
		});
	}
	
	public void destroyAd() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (igawNativeAd != null) {
					igawNativeAd.destroyAd();
				}
			}
		});
	}
	
	public String getNativeAdContents() {
		// Callers get an empty string, not null, when no ad exists.
		String contents = "";
		if (igawNativeAd != null) {
			contents = igawNativeAd.getNativeAdContents();
		}
		return contents;
	}
	
	public String getNativeAdImpressionURL() {
		String url = "";
		if (igawNativeAd != null) {
			url = igawNativeAd.getNativeAdImpressionURL();
		}
		return url;
	}
	
	public String getNativeAdClickURL() {
		String url = "";
		if (igawNativeAd != null) {
			url = igawNativeAd.getNativeAdClickURL();
		}
		return url;
	}
	
	public void impressionAction() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (igawNativeAd != null) {
					igawNativeAd.impressionAction();
				}
			}
		});
	}
	
	public void clickAction() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (igawNativeAd != null) {
					igawNativeAd.clickAction(activity);
				}
			}
		});
	}
}
