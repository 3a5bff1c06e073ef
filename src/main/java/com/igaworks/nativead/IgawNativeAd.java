package com.igaworks.nativead;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.displayad.common.DisplayAdConfigHelper;
import com.igaworks.displayad.common.DisplayAdLog;
import com.igaworks.displayad.core.IgawDisplayAdSpotController;
import com.igaworks.util.IgawBase64;

/**
 * 네이티브 광고를 요청하고 노출/클릭을 처리하는 객체이다. <br/>
 * 광고 요청 결과는 IgawNativeAdListener로 전달된다.
 */
public class IgawNativeAd implements InternalNetCallbackListener {
	private String TAG = "IgawNativeAd";

	private static DisplayAdLog daLog = new DisplayAdLog();
	private IgawDisplayAdSpotController sdkInstance;
	private String spotKey = "";
	private IgawNativeAdListener igawNativeAdListener;
	private IgawNativeAdNetController controller;
	private IgawNativeAdResult igawNativeAdResult;
	private IgawNativeAd nativeAd;
	private Context context;
	private Handler adHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * create new native ad object.
	 * 
	 * @param context
	 * @param key
	 *            spot key
	 */
	public IgawNativeAd(Context context, String key,
			IgawNativeAdListener listenerObj) {
		this.igawNativeAdListener = listenerObj;
		// This self reference is the callback handed to the network controller, and destroyAd
		// clears it.
		this.nativeAd = this;
		this.context = context;
		this.spotKey = key;
		this.controller = new IgawNativeAdNetController();
		this.igawNativeAdResult = new IgawNativeAdResult();

		sdkInstance = IgawDisplayAdSpotController.getSDKInstance(context, false);

		// A failure while refreshing the puid is ignored, so construction always completes.
		try {
			if (sdkInstance != null) {
				// update aes puid
				sdkInstance.getParameter().setPuid(
						DisplayAdConfigHelper.getAESPuid(context));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * get Network controller
	 * 
	 * @return IgawNativeAdNetController
	 */
	private IgawNativeAdNetController getController() {
		if (this.controller != null) {
			return this.controller;
		}

		this.controller = new IgawNativeAdNetController();

		return this.controller;

	}

	/**
	 * IGA서버로 부터 광고를 요청합니다.<br/>
	 */
	public void loadAd() {
		// Without an SDK instance from the constructor, nothing is requested and the listener is
		// never called.
		if (sdkInstance == null)
			return;
		
		try {
			// Until the SDK reports it is initialized, the call repeats every 200 ms with no retry
			// limit. The retry runs on the main thread's Looper.
			if (!IgawDisplayAdSpotController.getSDKInstance().getBeInitialized()){
				adHandler.postDelayed(new Runnable() {
	                @Override
	                public void run() {
	                	loadAd();
	                }
	            }, 200);
				daLog.logging(TAG, "loadAd >> sdk initializing...", DisplayAdLog.D, true);
				return;
			}
		} catch (Exception e) {
		}

		// The query parameters are Base64-encoded before they go into the request URL.
		String param = sdkInstance.getParameter().getHttpParams(context, "IGAW", this.spotKey, true);

		// The outcome arrives later, on the main thread, through nativeAdSucceededCallback or
		// nativeAdFailedCallback.
		this.getController().getNativeAd(IgawBase64.encodeString(param), this.nativeAd);
	}

	/**
	 * 네이티브 광고의 Contents를 JSON 형태로 가져옵니다. <br/>
	 * 
	 * @return 광고 데이터 JSON 문자열
	 */
	public String getNativeAdContents() {
		// The constructor sets an empty result, so this returns that result's values before any
		// load succeeds. After a failed parse the result is null and this returns "".
		if (this.igawNativeAdResult != null)
			return this.igawNativeAdResult.getData();
		else
			return "";
	}

	/**
	 * 네어티브 광고의 impression Url을 가져옵니다. <br/>
	 * 
	 * @return impression Url.
	 */
	public String getNativeAdImpressionURL() {
		if (this.igawNativeAdResult != null)
			return this.igawNativeAdResult.getImpressionURL();
		else
			return "";
	}

	/**
	 * 네어티브 광고의 click Url을 가져옵니다. <br/>
	 * 
	 * @return click Url.
	 */
	public String getNativeAdClickURL() {
		if (this.igawNativeAdResult != null)
			return this.igawNativeAdResult.getRedirectURL();
		else
			return "";
	}

	/**
	 * destroy all runtime objects.
	 */
	public void destroyAd() {
		// Clearing the listener stops later callbacks from reaching the caller. The result is
		// kept, and getController builds a new controller if the object is used again.
		adHandler.removeCallbacksAndMessages(null);
		if (controller != null) {
			controller = null;
			igawNativeAdListener = null;
			nativeAd = null;
		}
	}

	/**
	 * 네어티브 광고의 impression 카운트를 지급합니다. <br/>
	 */
	public void impressionAction() {
		if (igawNativeAdResult == null)
			return;

		String impressionURL = this.igawNativeAdResult.getImpressionURL();

		if (impressionURL == null || impressionURL.length() <= 0)
			return;

		// The request gets no callback, and its response is dropped.
		this.getController().clickImpression(impressionURL, null);
	}

	/**
	 * 네어티브 광고의 click 이벤트 발생시 마다 해당 이벤트를 호출합니다. <br/>
	 * 
	 * @param context
	 *            광고 페이지를 열 Context
	 */
	public void clickAction(Context context) {
		if (igawNativeAdResult == null)
			return;

		String redirectURL = this.igawNativeAdResult.getRedirectURL();

		if (redirectURL == null || redirectURL.length() <= 0)
			return;

		try {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(redirectURL));
			// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the browser. Any failure,
			// such as no app able to open the URL, is swallowed.
			browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(browserIntent);
		} catch (Exception e) {

		}
	}

	/**
	 * 내부 클래스에서 호출되는 callback 메소드. 광고 리스폰스가 success일 때 호출됩니다.
	 * 
	 * @param nativeAdStr
	 *            광고 response String
	 * 
	 */
	@Override
	public void nativeAdSucceededCallback(String nativeAdStr) {
		try {
			// A failed parse replaces any earlier result with null, so the getters return empty
			// strings afterwards.
			this.igawNativeAdResult = IgawNativeAdJSONConverter
					.convertJSON2NativeResult(nativeAdStr);
			if (this.igawNativeAdResult == null) {
				// default error
				if (this.igawNativeAdListener != null) {
					// The code comes from ResultCode in the same response and defaults to
					// EXCEPTION (200).
					int errorCode = IgawNativeAdJSONConverter
							.convertJSONResultCode(nativeAdStr);

					this.igawNativeAdListener
							.OnNativeAdRequestFailed(new IgawNativeAdErrorCode(
									errorCode));
				}
			} else {
				if (this.igawNativeAdListener != null) {
					this.igawNativeAdListener
							.OnNativeAdRequestSucceeded(this);
				}
			}
		} catch (Exception e) {
			// Exceptions thrown by the listener's own success handler also land here and are
			// reported to it as a failure.
			if (this.igawNativeAdListener != null) {
				this.igawNativeAdListener
						.OnNativeAdRequestFailed(new IgawNativeAdErrorCode(
								IgawNativeAdErrorCode.EXCEPTION));
			}
		}
	}

	/**
	 * 내부 클래스에서 호출되는 callback 메소드. 광고 리스폰스가 fail일 때 호출됩니다.
	 * 
	 * @param error
	 *            에러코드
	 * 
	 */
	@Override
	public void nativeAdFailedCallback(IgawNativeAdErrorCode error) {
		if (this.igawNativeAdListener != null) {
			this.igawNativeAdListener.OnNativeAdRequestFailed(error);
		}
	}

	/**
	 * 네어티브 광고의 impression 카운트를 지급합니다. <br/>
	 * 
	 * @param impressionURL
	 *            네어티브 광고의 impressionURL
	 */
	public static void impressionActionWithURL(String impressionURL) {
		if (impressionURL == null || impressionURL.length() <= 0)
			return;

		// This uses a fresh controller, so no IgawNativeAd instance is needed.
		IgawNativeAdNetController controller = new IgawNativeAdNetController();

		controller.clickImpression(impressionURL, null);
	}

	/**
	 * 네어티브 광고의 click 이벤트 발생시 마다 해당 이벤트를 호출합니다. <br/>
	 * 
	 * @param context
	 *            광고 페이지를 열 Context
	 * @param redirectURL
	 *            네어티브 광고의 redirectURL
	 */
	public static void clickActionWithURL(Context context, String redirectURL) {

		try {

			if (redirectURL == null || redirectURL.length() <= 0)
				return;

			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(redirectURL));
			browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(browserIntent);
		} catch (Exception e) {

		}
	}
}
