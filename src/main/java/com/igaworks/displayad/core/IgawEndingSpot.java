/*
 * Fetches portrait and landscape ending (exit) ads for a spot key. On showEndingAd it shows the ad
 * for the current orientation in an EndingAdDialog, or a plain localized exit confirmation when no
 * ad is ready. loadEndingAd must run before showEndingAd: it sets useFinishAd and sends both
 * requests, and their responses arrive through onNetResponseListener to fill the two model lists
 * and loaded flags. The OK path ends in finishApplication, which hands the decision to a
 * registered IEndingAdEventCallbackListener or finishes the Activity. Cancel paths report false to
 * the listener and request fresh ads for the same spot key.
 */
package com.igaworks.displayad.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.igaworks.displayad.activity.EndingAdDialog;
import com.igaworks.displayad.common.DAImageDownloader;
import com.igaworks.displayad.common.DisplayAdJSON2Converter;
import com.igaworks.displayad.common.DisplayAdLanguage;
import com.igaworks.displayad.interfaces.IEndingAdEventCallbackListener;
import com.igaworks.displayad.interfaces.INetCallbackListener;
import com.igaworks.displayad.model.ImageListModel;
import com.igaworks.displayad.model.InterstitialCampaignListModel;
import com.igaworks.displayad.net.DisplayAdNetController;
import com.igaworks.util.IgawBase64;

import java.util.ArrayList;

public class IgawEndingSpot implements INetCallbackListener {

	/**
	 * Filled by the matching network callback, replaced wholesale on each non-empty response and
	 * emptied, not nulled, by destroy.
	 */
	private ArrayList<InterstitialCampaignListModel> endingPortraitScreenModelList = null;
	private ArrayList<InterstitialCampaignListModel> endingLandscapeScreenModelList = null;
	private IgawDisplayAdParameter daParameter;
	private Context context;
	// 엔딩 광고를 가져왔으면 true이고 아니면 false상태로 머물고 있음
	private boolean isPortraitEndingAdLoaded = false;
	private boolean isLandEndingAdLoaded = false;
	/**
	 * Set only by loadEndingAd; while it is false, showEndingAd falls back to the plain exit
	 * dialog whatever the loaded flags say.
	 */
	private boolean useFinishAd;
	private DisplayAdNetController controller;
	/**
	 * Holds the ad dialog being shown so the cancel button and finishApplication can dismiss it.
	 */
	private Dialog adDialog;
	private IEndingAdEventCallbackListener endingAdCallback;
	private DisplayAdLanguage daLanguage;
	
	/**
	 * Sets only the flag; context, parameter, controller and language stay unset here and are
	 * filled by the Context constructor (context also by setContext).
	 */
	public IgawEndingSpot() {
		initVariable();
	}
	
	public IgawEndingSpot(Context cx) {
		this.context = cx;
		initVariable();
		// Request parameters come from the shared SDK instance for this context.
		this.daParameter = IgawDisplayAdSpotController.getSDKInstance(cx, false).getParameter();
		this.controller = new DisplayAdNetController(this.context);
		DAImageDownloader.setContext(this.context);
		this.daLanguage = DisplayAdLanguage.getLanguageInstance(context);
	}
	
	private void initVariable() {
		this.useFinishAd = false;
	}

	public void setContext(Context cx){
		this.context = cx;
	}
	
	/**
	 * Turns useFinishAd off, so a later showEndingAd shows the plain dialog until loadEndingAd
	 * runs again; the loaded flags are left as they are, but the emptied lists also route to the
	 * plain dialog.
	 */
	public void destroy(){
		clearList();
		initVariable();
	}

	private void clearList() {
		if (this.endingPortraitScreenModelList != null) {
			this.endingPortraitScreenModelList.clear();
		}
		
		if (this.endingLandscapeScreenModelList != null) {
			this.endingLandscapeScreenModelList.clear();
		}
	}
	
	/**
	 * Both orientations are requested so an ad exists if the user rotates before exiting; only the
	 * order depends on the current orientation. context must be an Activity, or the cast throws
	 * ClassCastException.
	 */
	public void loadEndingAd(String spotKey){
		this.useFinishAd = true;

		// 현재 화면 방향의 광고를 먼저 요청 (5: 가로, 4: 세로)
		if (getScreenConfiguration((Activity)context)) {
			controller.sendRequest(DisplayAdNetController.GET_LANDSCAPE_ENDING_AD, "", spotKey, this);
			controller.sendRequest(DisplayAdNetController.GET_PORTRAIT_ENDING_AD, "", spotKey, this);
		} else {
			controller.sendRequest(DisplayAdNetController.GET_PORTRAIT_ENDING_AD, "", spotKey, this);
			controller.sendRequest(DisplayAdNetController.GET_LANDSCAPE_ENDING_AD, "", spotKey, this);
		}
	}
	
	/**
	 * Falls back to the translucent no-title theme when context is not an Activity or the window
	 * cannot be read, since the catch swallows the error.
	 */
	public int getDialogStyle(Context context) {
		int dialogStyle = android.R.style.Theme_Translucent_NoTitleBar;
		
		try {
			Activity activity = (Activity)context;
			int nWindowFlags = activity.getWindow().getAttributes().flags;

			// 전체 화면이면 풀스크린 스타일 사용
			if ((nWindowFlags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 1024){
				dialogStyle = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
			}
			
		} catch (Exception e) {
		}
		
		return dialogStyle;
	}
	
	public boolean getScreenConfiguration(Activity activity) {
		boolean isLandOrientation = false;
		
		Configuration config = activity.getResources().getConfiguration();
		// Values 1 and 2 are ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE; any other value, such
		// as undefined, is treated as portrait.
		switch (config.orientation) {
		case 1:
			isLandOrientation = false;
			break;
		case 2:
			isLandOrientation = true;
			break;
		}
		
		return isLandOrientation;
	}
	
	/**
	 * Any exception, including a failed cast of context to Activity, lands in the catch and shows
	 * the plain exit dialog instead.
	 */
	public void showEndingAd(Context context, final String spotKey) {
		try {
			setContext(context);
			int style = android.R.style.Theme_Translucent_NoTitleBar;
			
			style = getDialogStyle(context);
			
			boolean isLandMode = getScreenConfiguration((Activity)context);
			View.OnClickListener okBtnEvent = null;
			View.OnClickListener cancelBtnEvent = null;
			if (isLandMode) {
				// An ad dialog needs both a prior loadEndingAd and a non-empty landscape list;
				// otherwise the plain dialog is shown.
				if (useFinishAd && getLandscapeEndingAdLoaded()) {
					if (endingLandscapeScreenModelList != null && endingLandscapeScreenModelList.size() > 0) {
						
						okBtnEvent = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								IgawEndingSpot.this.finishApplication();
							}
						};

						cancelBtnEvent = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Cancel dismisses the dialog, reports false to the listener and
								// requests fresh ads for the next exit attempt.
								IgawEndingSpot.this.adDialog.dismiss();
								IgawEndingSpot.this.clickCancelBtn();
								loadEndingAd(spotKey);
							}
						};
						
						adDialog = new EndingAdDialog(context, style, endingLandscapeScreenModelList, okBtnEvent, cancelBtnEvent);
						adDialog.show();
						adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							
							@Override
							public void onDismiss(DialogInterface dialog) {
								dialog = null;
							}
						});
						
						// A back-press cancel takes the same path minus the dismiss, which Android
						// performs itself when a dialog is cancelled.
						adDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface arg0) {
								IgawEndingSpot.this.clickCancelBtn();
								loadEndingAd(spotKey);
							}
						});
						
					} else {
						showNormalEndingDialog(context, spotKey);
					}
					
				} else {
					showNormalEndingDialog(context, spotKey);
				}
				
			} else {
				// Same flow as the landscape branch, using the portrait list and flag.
				if (useFinishAd && getPortraitEndingAdLoaded()) {
					if (endingPortraitScreenModelList != null && endingPortraitScreenModelList.size() > 0) {
						okBtnEvent = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								IgawEndingSpot.this.finishApplication();
							}
						};
						
						cancelBtnEvent = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								IgawEndingSpot.this.adDialog.dismiss();
								IgawEndingSpot.this.clickCancelBtn();
								loadEndingAd(spotKey);
							}
						};
						
						adDialog = new EndingAdDialog(context, style, endingPortraitScreenModelList, okBtnEvent, cancelBtnEvent);
						adDialog.show();
						
						adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								dialog = null;
							}
						});
						
						adDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface arg0) {
								IgawEndingSpot.this.clickCancelBtn();
								loadEndingAd(spotKey);
							}
						});
						
					} else {
						showNormalEndingDialog(context, spotKey);
					}
				
				} else {
					showNormalEndingDialog(context, spotKey);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			showNormalEndingDialog(context, spotKey);
		}
	}
	
	private boolean getPortraitEndingAdLoaded() {
		return this.isPortraitEndingAdLoaded;
	}
	
	private boolean getLandscapeEndingAdLoaded() {
		return this.isLandEndingAdLoaded;
	}

	private void showNormalEndingDialog(Context context, final String spotKey) {
		try {
			// Reports the fallback: the HTTP parameters for this spot are Base64-encoded and sent
			// as ENDING_FAILED_TRACKING before the dialog appears.
			String paramter = IgawBase64.encodeString(this.daParameter.getHttpParams(context, "", spotKey, false));
			
			this.controller.sendRequest(DisplayAdNetController.ENDING_FAILED_TRACKING, paramter, this);
			
			// Creates the language instance if the no-argument constructor left it null, otherwise
			// refreshes its strings for the current locale.
			if (this.daLanguage == null) {
				this.daLanguage = DisplayAdLanguage.getLanguageInstance(context);
			} else {
				this.daLanguage.setMessageByLocale();
			}
			
			String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
			AlertDialog.Builder exitDialog = new AlertDialog.Builder(context);
			
			exitDialog.setMessage(daLanguage.finish_message);
			exitDialog.setTitle(appName);
			// Not cancelable, so the user must pick OK (finish) or cancel (stay and reload ads).
			exitDialog.setCancelable(false);
			
			exitDialog.setPositiveButton(daLanguage.okBtn,
					new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							IgawEndingSpot.this.finishApplication();
						}
					});

			exitDialog.setNegativeButton(daLanguage.cancelBtn,
					new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {
							IgawEndingSpot.this.clickCancelBtn();
							dialog.dismiss();
							loadEndingAd(spotKey);
						}
					});
			
			exitDialog.create().show();
			
		} catch (Exception e) {
			// If the dialog cannot be built, the app exits rather than leaving the exit action
			// without effect.
			this.finishApplication();
		}
	}
	
	public void finishApplication() {
		try {
			if (this.adDialog != null && this.adDialog.isShowing()) {
				this.adDialog.dismiss();
				this.adDialog = null;
			}
		} catch (Exception e) {
		}
		
		// A registered listener gets true and decides what happens; only without one is the
		// Activity finished directly, and context must then be an Activity.
		if (this.endingAdCallback != null) {
			this.endingAdCallback.OnBtnClickListener(true);
		} else {
			Activity activity = (Activity) this.context; 
			
			if (activity != null) {
				activity.finish();
			}
		}
	}
	
	/**
	 * Cancel never touches the Activity; it only reports false to a registered listener.
	 */
	public void clickCancelBtn() {
		if (this.endingAdCallback != null) {
			this.endingAdCallback.OnBtnClickListener(false);
		}
	}
	
	public void setEndingAdEventCallbackListener(IEndingAdEventCallbackListener callbackListener) {
		this.endingAdCallback = callbackListener;
	}
	
	private void callbackGetPortraitEndingAd(String responseData) {
		try {
			
			// A null or empty response leaves the previous list and flag unchanged.
			if (responseData != null && responseData.length() > 0) {
				this.endingPortraitScreenModelList = DisplayAdJSON2Converter.convertEndingScreenAd(responseData);
				
				if (this.endingPortraitScreenModelList != null && this.endingPortraitScreenModelList.size() > 0) {
					this.isPortraitEndingAdLoaded = true;
					
					// Starts downloading the first image of each non-web campaign into a throwaway
					// ImageView ahead of showEndingAd.
					for(int i = 0; i < this.endingPortraitScreenModelList.size(); i++) {
						InterstitialCampaignListModel model = this.endingPortraitScreenModelList.get(i);
						
						if (model != null && !model.isWebContent()) {
							ImageView temp = new ImageView(context);
							DAImageDownloader.downloadWithoutBG(model.getImageList().get(0).getImageURL(), temp, false);
						}
						
					}
					
				} else {
					this.isPortraitEndingAdLoaded = false;
				}
			}
			
		} catch (Exception e) {
			// A parse or download error marks portrait as not loaded, though a list already
			// assigned is kept.
			this.isPortraitEndingAdLoaded = false;
			
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
	}
	
	/**
	 * Mirrors the portrait callback for the landscape list and flag.
	 */
	private void callbackGetLandscapeEndingAd(String responseData) {
		try {
			if (responseData != null && responseData.length() > 0) {
				this.endingLandscapeScreenModelList = DisplayAdJSON2Converter.convertEndingScreenAd(responseData);
				
				if (this.endingLandscapeScreenModelList != null && this.endingLandscapeScreenModelList.size() > 0) {
					this.isLandEndingAdLoaded = true;
					
					for(int i = 0; i < this.endingLandscapeScreenModelList.size(); i++) {
						InterstitialCampaignListModel model = this.endingLandscapeScreenModelList.get(i);
						
						if (model != null && !model.isWebContent()) {
							ImageView temp = new ImageView(context);
							DAImageDownloader.downloadWithoutBG(model.getImageList().get(0).getImageURL(), temp, false);
						}
					}
				} else {
					this.isLandEndingAdLoaded = false;
				}
			}
			
		} catch (Exception e) {
			this.isLandEndingAdLoaded = false;
			
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
	}

	@Override
	public void onNetResponseListener(int requestType, String responseData,
			String spotKey, boolean timeout) {
		// Other request types, such as the failure tracking call, are ignored; timeout is not
		// checked, so a timed-out request is handled by its responseData alone.
		switch(requestType){
			case DisplayAdNetController.GET_PORTRAIT_ENDING_AD:
				callbackGetPortraitEndingAd(responseData);
				break;
			case DisplayAdNetController.GET_LANDSCAPE_ENDING_AD:
				callbackGetLandscapeEndingAd(responseData);
				break;

		}
		
	}
}
