package com.igaworks.displayad.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.WindowManager.LayoutParams;

import com.igaworks.displayad.activity.PopupAdDialog;
import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.common.DAImageDownloader;
import com.igaworks.displayad.common.DisplayAdJSON2Converter;
import com.igaworks.displayad.interfaces.INetCallbackListener;
import com.igaworks.displayad.interfaces.IPopupEventCallbackListener;
import com.igaworks.displayad.model.InterstitialCampaignListModel;
import com.igaworks.displayad.net.DisplayAdNetController;

import java.util.ArrayList;

/**
 * Requests a popup ad, shows the first returned campaign in a PopupAdDialog, and passes success,
 * failure and close events on to the listener set on it.
 */
public class IgawPopupSpot implements
		IPopupEventCallbackListener, INetCallbackListener {

	private Context context;
	private DisplayAdNetController controller;

	private ArrayList<InterstitialCampaignListModel> popupAdModelList = null;

	private IPopupEventCallbackListener popupCallback;

	private Dialog adDialog;

	private String popupCloseBtnURL = "";

	/**
	 * Constructor of IgawPopupSpot without a context
	 */
	public IgawPopupSpot() {
		// Leaves controller null; showPopupAd creates it from its context when it is still null.
		initVariable();
	}

	/**
	 * Constructor of IgawPopupSpot
	 * 
	 * @param Context
	 */
	public IgawPopupSpot(Context context) {
		super();
		this.setContext(context);
		initVariable();

		// The controller is built once from this context; setContext later does not rebuild it.
		this.controller = new DisplayAdNetController(context);
		DAImageDownloader.setContext(this.context);
	}

	private void initVariable() {

	}

	/**
	 * Sets the context used to show the popup dialog.
	 * 
	 * @param Context
	 * 
	 * @return void
	 */
	public void setContext(Context cx) {
		this.context = cx;
	}

	/**
	 * This Method should call when Ad close.
	 * 
	 * @return void
	 */
	public void destroy() {
		clearList();
		initVariable();
	}

	/**
	 * All the list resources removal
	 * 
	 * @return void
	 */
	private void clearList() {
		if (popupAdModelList != null)
			popupAdModelList.clear();

	}

	/**
	 * In all events of PopupSpot set in IPopupEventCallbackListener Interface
	 * 
	 * @param callbackListener
	 *            IPopupEventCallbackListener
	 * 
	 * @return void
	 */
	public void setPopupEventCallbackListener(
			IPopupEventCallbackListener callbackListener) {
		this.popupCallback = callbackListener;
	}

	private void clickImpression(String impressionURL) {
		// Null or short URLs are not requested: a URL must be longer than 4 characters, so the
		// model default "" is skipped.
		if (impressionURL != null && impressionURL.length() > 4) {
			controller.sendRequest(DisplayAdNetController.CLICK_IMPRESSION, impressionURL, this);
		}
	}

	/**
	 * Requests a popup ad for the given spot key and shows it when received.
	 * 
	 * @param Context
	 * @param spotKey
	 *            Spot key
	 * @return void
	 */
	public void showPopupAd(Context cx, String spotKey) {
		this.setContext(cx);
		if (controller == null) {
			controller = new DisplayAdNetController(cx);
			DAImageDownloader.setContext(this.context);
		}

		// Type 3 is the only type onNetResponseListener handles; the result arrives later through
		// that callback.
		controller.sendRequest(DisplayAdNetController.GET_POPUP_AD, "", spotKey, this);
	}

	/**
	 * Shows the first received popup ad in a dialog.
	 */
	public void showPopupAdDialog() {
		try {
			int style = android.R.style.Theme_Translucent_NoTitleBar;
			// Overwrites the value above; getDialogStyle falls back to the same style for
			// non-fullscreen or non-Activity contexts.
			style = getDialogStyle(this.context);

			// Only the first campaign is used, and its impression is requested before the dialog
			// is built; a null or empty list throws here and is reported as error 200.
			clickImpression(popupAdModelList.get(0).getImpressionURL());

			if (adDialog != null) {
				adDialog = null;
			}
			adDialog = new PopupAdDialog(this.context, style,
					popupAdModelList.get(0), this.popupCloseBtnURL);
			adDialog.show();

			adDialog.setOnDismissListener(new Dialog.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					dialog = null;
					// 팝업 창이 닫혔을 때 팝업 창이 닫혔음을 알린다.
					OnPopupAdClosed();
				}
			});

			// Reached only when show() did not throw; any earlier exception reports failure 200
			// instead.
			OnPopupAdReceiveSuccess();
		} catch (Exception e) {
			// Dialog를 정상적으로 호출 못할 경우 강제로 이벤트 처리를 진행한다.
			e.printStackTrace();
			OnPopupAdReceiveFailed(new DAErrorCode(DAErrorCode.EXCEPTION));
		}
	}

	public int getDialogStyle(Context context) {
		int dialogStyle = android.R.style.Theme_Translucent_NoTitleBar;
		try {
			// A non-Activity or null context throws here and is caught, keeping the non-fullscreen
			// default.
			Activity activity = (Activity) context;
			int flg = activity.getWindow().getAttributes().flags;
			if ((flg & LayoutParams.FLAG_FULLSCREEN) == LayoutParams.FLAG_FULLSCREEN) {
				dialogStyle = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
			}
		} catch (Exception e) {
			// not an activity: keep the default style
		}
		return dialogStyle;
	}

	public boolean getScreenConfiguration(Activity activity) {
		Configuration config = activity.getResources().getConfiguration();

		switch (config.orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			return true;
		case Configuration.ORIENTATION_PORTRAIT:
			return false;
		}
		return false;
	}

	/**
	 * Error codes: 5000 on connection error, the server's code when result is false, 5002 when
	 * result is true but no campaigns came back, 200 for an empty response or any exception.
	 */
	private void callbackGetPopupAd(String rsp, String key, boolean failFlag) {
		try {
			if (failFlag) {
				OnPopupAdReceiveFailed(new DAErrorCode(DAErrorCode.SERVER_TIMEOUT));
				return;
			}

			if (rsp != null && rsp.length() > 0) {
				boolean result = DisplayAdJSON2Converter.convertResult(rsp);

				if (result) {
					this.popupAdModelList = DisplayAdJSON2Converter
							.convertPopupAd(rsp);
					this.popupCloseBtnURL = DisplayAdJSON2Converter
							.convertCloseBtnURL(rsp);

					if (popupAdModelList != null && popupAdModelList.size() > 0) {
						showPopupAdDialog();
					} else {
						OnPopupAdReceiveFailed(new DAErrorCode(DAErrorCode.NO_AD));
					}

				} else {
					int resultCode = DisplayAdJSON2Converter
							.convertJSONResultCode(rsp);
					OnPopupAdReceiveFailed(new DAErrorCode(resultCode));
				}

			} else
				OnPopupAdReceiveFailed(new DAErrorCode(DAErrorCode.EXCEPTION));
		} catch (Exception e) {
			OnPopupAdReceiveFailed(new DAErrorCode(DAErrorCode.EXCEPTION));
		}
	}

	/** implementation for INetCallbackListener interface */
	/**
	 * 팝업 광고 요청의 비동기 호출 결과를 처리하기 위한 메소드
	 * 
	 * @param type
	 *            요청 타입
	 * @param json
	 *            서버로부터 반환된 JSON DATA
	 * @param key
	 *            스팟 Key
	 * @param bConnectionError
	 *            서버 접속 Connection Error 구분을 위한 BOOLEAN
	 * 
	 */
	@Override
	public void onNetResponseListener(int type, String json, String key,
			boolean bConnectionError) {
		// Other request types, including the type 6 impression requests, are ignored.
		switch (type) {
		case DisplayAdNetController.GET_POPUP_AD:
			callbackGetPopupAd(json, key, bConnectionError);
			break;
		}
	}

	/** implementation for IPopupEventCallbackListener interface */
	@Override
	public void OnPopupAdReceiveSuccess() {
		if (popupCallback != null) {
			popupCallback.OnPopupAdReceiveSuccess();
		}
	}

	@Override
	public void OnPopupAdReceiveFailed(DAErrorCode err) {
		if (popupCallback != null) {
			popupCallback.OnPopupAdReceiveFailed(err);
		}
	}

	@Override
	public void OnPopupAdClosed() {

		if (popupCallback != null) {
			popupCallback.OnPopupAdClosed();
		}
	}
}
