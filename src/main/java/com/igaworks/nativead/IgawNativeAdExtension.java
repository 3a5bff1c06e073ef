/*
 * Fetches the native ad meta list for a spot and hands the raw response JSON, or an error code, to
 * the caller's listener. While the SDK reports it is not initialized, the request reposts itself
 * every 200 ms with no retry limit. Once initialized, it builds the spot's HTTP parameters,
 * Base64-encodes them and passes them to a controller that is created lazily and shared by every
 * call. Results arrive through the controller's main-thread callback.
 */
package com.igaworks.nativead;

import android.content.Context;
import android.os.Handler;

import com.igaworks.displayad.common.DisplayAdLog;
import com.igaworks.displayad.core.IgawDisplayAdSpotController;
import com.igaworks.util.IgawBase64;

public class IgawNativeAdExtension {

	private static String TAG = "IgawNativeAdExtension";

	private static DisplayAdLog daLog = new DisplayAdLog();

	private static IgawDisplayAdSpotController sdkInstance;

	private static IgawNativeAdNetController controller;

	private static IgawNativeAdNetController getController() {
		if (controller != null)
			return controller;
		controller = new IgawNativeAdNetController();

		return controller;
	}


	public static void loadNativeAdMetaList(final Context context, final String spotKey, final IgawNativeAdExtensionListener listener) {
		
		// Each call overwrites the shared static instance. If getSDKInstance returns null, the
		// next line throws, and the catch below reports EXCEPTION (200) to the listener.
		sdkInstance = IgawDisplayAdSpotController.getSDKInstance(context, false);
		
		try {
			if (!sdkInstance.getBeInitialized()){
				// This Handler binds to the calling thread's Looper. On a thread without a Looper
				// the constructor throws, and the catch reports EXCEPTION.
				Handler adHandler = new Handler();
				adHandler.postDelayed(new Runnable() {
	                @Override
	                public void run() {
	                	loadNativeAdMetaList(context, spotKey, listener);
	                }
	            }, 200);
				daLog.logging(TAG, "loadNativeAdMetaList >> sdk initializing...", DisplayAdLog.D, true);
				return;
			}
		} catch (Exception e) {
			if (listener != null) {
				listener.OnNativeAdMetaRequestFailed(new IgawNativeAdErrorCode(
						IgawNativeAdErrorCode.EXCEPTION));
			}
			return;
		}
		
		String param = sdkInstance.getParameter().getHttpParams(context, "IGAW", spotKey, true);

		getController().getNativeAdMeta(IgawBase64.encodeString(param),new InternalNetCallbackListener() {
					
					@Override
					public void nativeAdSucceededCallback(String nativeAdMetaStr) {
						
						// This also catches exceptions thrown by the listener's own success
						// handler and reports them as failures, so a listener can receive both
						// calls for one request.
						try {
							if (listener != null) {
								listener.OnNativeAdMetaRequestSucceeded(nativeAdMetaStr);
							}
						} catch (Exception e) {
							if (listener != null) {
								listener.OnNativeAdMetaRequestFailed(new IgawNativeAdErrorCode(
										IgawNativeAdErrorCode.EXCEPTION));
							}
						}

					}
					
					@Override
					public void nativeAdFailedCallback(IgawNativeAdErrorCode error) {
						if (listener != null) {
							listener.OnNativeAdMetaRequestFailed(error);
						}
						
					}
				});

	}
	

}
