/*
 * Adapts the display-ad network to a mediation layer through two flows: banners and interstitials.
 * For banners, makeBannerView builds the view and arms waitTimeout, and startBannerAd starts
 * loading and schedules a timeout check that the view's callbacks can cancel. For interstitials,
 * showInterstitial either shows a campaign already cached on the spot or sends GET_INTERSTITIAL;
 * onNetResponseListener routes the reply to a handler that parses it and starts
 * InterstitialActivity. A separate pair, loadIgawInterstitialAd and showIgawInterstitialAd, loads
 * first and shows later. Every failure is reported to the spot from IgawDisplayAdSpotController,
 * and the mediation flows also ask that spot to move to the next network.
 */
package com.igaworks.displayad.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.igaworks.displayad.activity.InterstitialActivity;
import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.common.DisplayAdConstant;
import com.igaworks.displayad.common.DisplayAdJSON2Converter;
import com.igaworks.displayad.common.DisplayAdLog;
import com.igaworks.displayad.core.IgawDisplayAdSpotController;
import com.igaworks.displayad.core.IgawInterstitialSpot;
import com.igaworks.displayad.interfaces.INetCallbackListener;
import com.igaworks.displayad.model.ImageListModel;
import com.igaworks.displayad.model.InterstitialCampaignListModel;
import com.igaworks.displayad.net.DisplayAdNetController;
import com.igaworks.displayad.view.IgawAdBannerView;
import com.igaworks.displayad.view.IgawBannerEventListener;
import com.igaworks.util.RecycleUtils;

import java.util.ArrayList;

/**
 * Implements INetCallbackListener so that DisplayAdNetController replies for every request sent
 * with `this` come back through onNetResponseListener.
 */
public class IgaworksAdapter implements NetworkAdapterInterface, INetCallbackListener {

	private static final String TAG = "IgaworksAdapter";

	public static final String IGAW = "IGAW";

	/**
	 * Static, so one logger is shared by every adapter instance.
	 */
	private static DisplayAdLog daLog = new DisplayAdLog();

	private IgawAdBannerView adBannerView;

	private DisplayAdNetController controller;
	/**
	 * Campaigns to show. Only index 0 is ever displayed. The list is replaced by the spot's cached
	 * list in showInterstitial or by a parsed server response.
	 */
	private ArrayList<InterstitialCampaignListModel> interstitialModelList = null;
	private String spotKey = "";
	private String mediationMedia = "";
	private String closeBtnURL = "";
	private Context context;

	/**
	 * True only while a banner load is pending. makeBannerView sets it; the listener callbacks,
	 * pauseBannerAd and stopBannerAd clear it. The delayed timeout check reads it.
	 */
	private boolean waitTimeout;

	public IgaworksAdapter() {
	}

	public IgaworksAdapter(String mediationMedia, String spotKey) {
		setMediationMediaName(mediationMedia, spotKey);
	}

	public void setMediationMediaName(String mediationMedia, String spotKey) {
		this.mediationMedia = mediationMedia;
		this.spotKey = spotKey;
	}

	/**
	 * makeBannerView must run first. Otherwise adBannerView is null, the exception is swallowed
	 * and no timeout is scheduled.
	 */
	@Override
	public void startBannerAd(Context context) {
		try {
			adBannerView.startAd(mediationMedia, spotKey);
			// The no-argument Handler binds to the calling thread's Looper, so the timeout
			// runnable runs on that thread.
			Handler adHandler = new Handler();
			// Captures the current view so a timer from an earlier start does nothing once
			// makeBannerView has replaced the view.
			final IgawAdBannerView timedView = adBannerView;
			adHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {

						// Fires only if no success, failure, pause or stop cleared the flag within
						// SCHEDULE_TIMEOUT and the same view is still current.
						if (waitTimeout && adBannerView == timedView) {
							daLog.logging(TAG, "response delay(timeout)",
									DisplayAdLog.I, false);

							if (adBannerView != null) {
								adBannerView.stopAd();
								adBannerView.setAdBannerEventListener(null);
								adBannerView = null;
							}
							// Reports the failure before asking the spot to advance, the same
							// order the listener's failure path uses.
							IgawDisplayAdSpotController
									.getBannerSpot(spotKey)
									.OnBannerAdReceiveFailed(
											new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));

							IgawDisplayAdSpotController
									.getBannerSpot(spotKey).startNextBanner();
						}
					} catch (Exception e) {
					}

				}
			}, DisplayAdConstant.SCHEDULE_TIMEOUT);
		} catch (Exception e) {
		}
	}

	@Override
	public void pauseBannerAd() {
		daLog.logging(TAG, "pauseBannerAd", DisplayAdLog.I, false);
		try {
			if (adBannerView != null)
				adBannerView.pauseAd();
		} catch (Exception e) {
		}
		// Clearing the flag keeps a pending timeout from reporting a failure after the pause.
		waitTimeout = false;
	}

	@Override
	public void stopBannerAd() {
		daLog.logging(TAG, "stopBannerAd", DisplayAdLog.I, false);
		try {
			if (adBannerView != null) {
				adBannerView.removeAllViews();
				adBannerView.stopAd();
				// The listener is detached before recycling, so callbacks from the discarded view
				// no longer reach the spot.
				adBannerView.setAdBannerEventListener(null);

				RecycleUtils.recursiveRecycle(adBannerView); 

				adBannerView = null;
			}
		} catch (Exception e) {
		}
		waitTimeout = false;
	}

	@Override
	public void destroy() {
		stopBannerAd();
	}

	@Override
	public View makeBannerView(Context context) {
		daLog.logging(TAG, "makeBannerView", DisplayAdLog.I, false);
		this.context = context;
		// Any earlier view is stopped and replaced, so each call yields a fresh view bound to the
		// new context.
		if (adBannerView == null) {
			adBannerView = new IgawAdBannerView(context);
		} else {
			adBannerView.stopAd();
			adBannerView = null;
			adBannerView = new IgawAdBannerView(context);
		}
		// Arms the timeout scheduled by startBannerAd.
		waitTimeout = true;
		adBannerView.setAdBannerEventListener(new IgawBannerEventListener() {

			@Override
			public void OnBannerAdReceiveSuccess() {
				// Clearing the flag first turns the pending timeout check into a no-op.
				waitTimeout = false;
				IgawDisplayAdSpotController.getBannerSpot(spotKey)
						.OnBannerAdReceiveSuccess();
			}

			@Override
			public void OnBannerAdReceiveFailed(DAErrorCode error) {
				// A failure both reports to the spot and moves the mediation on to the next banner
				// network.
				waitTimeout = false;
				IgawDisplayAdSpotController.getBannerSpot(spotKey)
						.OnBannerAdReceiveFailed(error);

				IgawDisplayAdSpotController.getBannerSpot(spotKey)
						.startNextBanner();
			}
		});

		return adBannerView;
	}

	public int getRefreshTime() {
		return IgawDisplayAdSpotController.getSDKInstance().getRefreshTime();
	}

	/**
	 * Shows the first campaign in interstitialModelList. Any exception, such as an empty list or a
	 * missing image, is reported as a failure, so success is reported only after startActivity returns.
	 */
	private void runInterstitialAd(String key) {
		try {
			InterstitialCampaignListModel listModel = interstitialModelList
					.get(0);
			String impressionURL = listModel.getImpressionURL();

			if (impressionURL != null && impressionURL.length() > 0) {
				// call impression
				clickImpression(listModel.getImpressionURL());
			}

			// Extras carry the campaign's data to InterstitialActivity.
			Intent i = new Intent(context, InterstitialActivity.class);
			i.putExtra("adNetworkName", listModel.getAdNetworkName());
			i.putExtra("redirectURL", listModel.getRedirectURL());
			i.putExtra("WebData", listModel.getWebData());
			i.putExtra("isWebContent", listModel.isWebContent());
			i.putExtra("Key", listModel.getKey());
			i.putExtra("closeBtnURL", closeBtnURL);
			i.putExtra("spotKey", key);
			i.putExtra("isFromShowIgawAPI", false);// interstitial show api로 호출한게 아니라는
													// flag.
			if (listModel.isWebContent() == true) {
				i.putExtra("imageURL", "");
			} else {
				i.putExtra("imageURL",
						listModel.getImageList().get(0).getImageURL());
				i.putExtra("imageWidth", listModel.getImageList().get(0)
						.getImageWidth());
				i.putExtra("imageHeight", listModel.getImageList().get(0)
						.getImageHeight());
			}

			// NEW_TASK is required because context may not be an Activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			context.startActivity(i);

			IgawDisplayAdSpotController.getInterstitialSpot(key)
					.OnInterstitialReceiveSuccess();
			// Marking the campaign impressed makes the next showInterstitial on this network
			// request a new campaign instead of showing it again.
			interstitialModelList.get(0).setImpressed(true);
		} catch (Exception e) {
			IgawDisplayAdSpotController.getInterstitialSpot(key)
					.OnInterstitialReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));

			IgawDisplayAdSpotController.getInterstitialSpot(key)
					.startNextInterstitial();
		}
	}

	@Override
	public void showInterstitial(Context context) {

		this.context = context;

		// The controller is created lazily and kept for later requests, including clickImpression.
		if (controller == null) {
			controller = new DisplayAdNetController(context);
		}

		IgawInterstitialSpot igawInterstitialSpot = IgawDisplayAdSpotController
				.getInterstitialSpot(spotKey);

		if (igawInterstitialSpot == null) {

			IgawDisplayAdSpotController.getInterstitialSpot(spotKey)
					.OnInterstitialReceiveFailed(
							new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));

			IgawDisplayAdSpotController.getInterstitialSpot(spotKey)
					.startNextInterstitial();
		}

		// Stays empty when the spot has no cached list, which forces a network request below.
		String prevAdNetwork = "";

		if (IgawDisplayAdSpotController.getInterstitialSpot(spotKey)
				.getInterstitialCampaignList() != null) {
			prevAdNetwork = IgawDisplayAdSpotController
					.getInterstitialSpot(spotKey)
					.getInterstitialCampaignList().get(0).getAdNetworkName();
		} else {

			// When the spot has no cached list but its first interstitial request was already
			// made, the call fails at once instead of requesting again.
			if (igawInterstitialSpot.isFirstRequest()
					&& igawInterstitialSpot.isGetInterstitialRequested()) {
				Log.d(TAG, "showInterstitial  failed");
				IgawDisplayAdSpotController.getInterstitialSpot(spotKey)
						.OnInterstitialReceiveFailed(
								new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));

				IgawDisplayAdSpotController.getInterstitialSpot(spotKey)
						.startNextInterstitial();
				return;
			}
		}
		// Example: if the first cached campaign's network equals mediationMedia and it is not yet
		// impressed, it is shown directly. If it was impressed or the list is empty,
		// GET_INTERSTITIAL is sent, and its reply returns through onNetResponseListener to
		// callbackGetInterstitial.
		if (mediationMedia
				.equals(prevAdNetwork)
				&& IgawDisplayAdSpotController.getInterstitialSpot(spotKey)
						.getInterstitialCampaignList() != null) {

			interstitialModelList = IgawDisplayAdSpotController
					.getInterstitialSpot(spotKey).getInterstitialCampaignList();
			// Taken from the spot together with the list so both describe the same campaign set.
			closeBtnURL = IgawDisplayAdSpotController
					.getInterstitialSpot(spotKey).getInterstitialCloseBtnURL();

			if (interstitialModelList.size() > 0
					&& !interstitialModelList.get(0).isImpressed()) { // not
																		// impressed
				Log.d(TAG, "Igaw interstitial ad load");
				runInterstitialAd(spotKey);
			} else { // rotation
				Log.d(TAG, "Igaw interstitial ad reload");
				controller.sendRequest(
						DisplayAdNetController.GET_INTERSTITIAL,
						mediationMedia, spotKey, IgaworksAdapter.this);
			}
		} else { // different ad network
			controller.sendRequest(DisplayAdNetController.GET_INTERSTITIAL,
					mediationMedia, spotKey, IgaworksAdapter.this);
		}

	}

	@Override
	public void stopInterstitial() {
		daLog.logging(TAG, "stopInterstitial", DisplayAdLog.I, false);
	}

	private void clickImpression(String impressionURL) {

		// Skips the literal text "null" as well as the empty URLs already filtered by the callers.
		if (impressionURL.equals("null")) {
			return;
		} else {
			controller.sendRequest(DisplayAdNetController.CLICK_IMPRESSION,
					impressionURL, this);
		}
	}

	/**
	 * Replaces both the campaign list and closeBtnURL with the parsed response. An empty response,
	 * an empty or null list, or any parse exception each report LOAD_AD_FAILED and advance to the
	 * next interstitial.
	 */
	private void callbackGetInterstitial(String response, String spotKey) {

		try {
			if (response != null && response.length() > 0) {
				interstitialModelList = DisplayAdJSON2Converter
						.convertInterstitialAd(response);
				closeBtnURL = DisplayAdJSON2Converter
						.convertCloseBtnURL(response);
				if (interstitialModelList != null
						&& interstitialModelList.size() > 0) {
					runInterstitialAd(spotKey);
				} else {
					// 0건일 경우 loadFailed 호출

					IgawDisplayAdSpotController
							.getInterstitialSpot(spotKey)
							.OnInterstitialReceiveFailed(
									new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));

					IgawDisplayAdSpotController.getInterstitialSpot(spotKey)
							.startNextInterstitial();
				}
			} else {

				IgawDisplayAdSpotController
						.getInterstitialSpot(spotKey)
						.OnInterstitialReceiveFailed(
								new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));

				IgawDisplayAdSpotController.getInterstitialSpot(spotKey)
						.startNextInterstitial();
			}
		} catch (Exception e) {
			e.printStackTrace();

			IgawDisplayAdSpotController
					.getInterstitialSpot(spotKey)
					.OnInterstitialReceiveFailed(
							new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));

			IgawDisplayAdSpotController.getInterstitialSpot(spotKey)
					.startNextInterstitial();
		}

	}

	@Override
	public void onNetResponseListener(int requestType, String response,
			String spotKey, boolean isTimeout) {

		// Any other request type gets no handling here.
		switch (requestType) {

		case DisplayAdNetController.GET_INTERSTITIAL:
			callbackGetInterstitial(response, spotKey);
			break;

		case DisplayAdNetController.LOAD_IGAW_INTERSTITIAL_AD:
			callbackLoadIgawInterstitial(response, spotKey, isTimeout);
			break;

		default:
			break;
		}

	}

	@Override
	public String getNetworkName() {
		return IGAW;
	}

	/**
	 * Unlike showInterstitial, this sends IGAW as the media name rather than mediationMedia, and
	 * its reply goes to callbackLoadIgawInterstitial.
	 */
	public void loadIgawInterstitialAd(Context context, String spotKey) {
		this.context = context;
		if (controller == null) {
			controller = new DisplayAdNetController(context);
		}
		controller.sendRequest(
				DisplayAdNetController.LOAD_IGAW_INTERSTITIAL_AD, IGAW,
				spotKey, this);
	}

	/**
	 * Shows the campaign stored by an earlier load. It does not mark the campaign impressed, so a
	 * second call shows it again.
	 */
	public void showIgawInterstitialAd(Context context, String spotKey) {

		try {
			InterstitialCampaignListModel listModel = interstitialModelList
					.get(0);
			String impressionURL = listModel.getImpressionURL();

			if (impressionURL != null && impressionURL.length() > 0) {
				// call impression
				clickImpression(listModel.getImpressionURL());
			}

			Intent i = new Intent(context, InterstitialActivity.class);
			i.putExtra("adNetworkName", listModel.getAdNetworkName());
			i.putExtra("redirectURL", listModel.getRedirectURL());
			i.putExtra("WebData", listModel.getWebData());
			i.putExtra("isWebContent", listModel.isWebContent());
			i.putExtra("Key", listModel.getKey());
			i.putExtra("closeBtnURL", closeBtnURL);
			i.putExtra("spotKey", spotKey);
			// Unlike runInterstitialAd, this passes true so the activity can tell which API opened
			// it.
			i.putExtra("isFromShowIgawAPI", true);// interstitial show api로 호출했다는
													// flag
			if (listModel.isWebContent() == true) {
				i.putExtra("imageURL", "");
			} else {
				i.putExtra("imageURL",
						listModel.getImageList().get(0).getImageURL());
				i.putExtra("imageWidth", listModel.getImageList().get(0)
						.getImageWidth());
				i.putExtra("imageHeight", listModel.getImageList().get(0)
						.getImageHeight());
			}

			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			context.startActivity(i);

			// Reports to the spot's load/show callbacks rather than the mediation success path,
			// and does not advance the mediation.
			IgawDisplayAdSpotController.getInterstitialSpot(spotKey)
					.OnIgawInterstitialAdShowed();

		} catch (Exception e) {
			// Any failure, including calling this before a load has filled the list, is reported
			// as EXCEPTION.
			IgawDisplayAdSpotController.getInterstitialSpot(spotKey)
					.OnIgawInterstitialAdFailedToShow(
							new DAErrorCode(DAErrorCode.EXCEPTION));
		}

	}

	/**
	 * Maps the load reply onto the spot's callbacks. A timeout gives SERVER_TIMEOUT. A false
	 * result flag passes the server's own result code. A true flag with no campaigns gives NO_AD.
	 * An empty response or an exception gives EXCEPTION. None of these advances the mediation.
	 */
	public void callbackLoadIgawInterstitial(String response, String spotKey,
			boolean isTimeout) {

		// Looked up before the try so the catch block can report through the same spot.
		IgawInterstitialSpot igawInterstitialSpot = IgawDisplayAdSpotController
				.getInterstitialSpot(spotKey);

		try {

			if (isTimeout) {

				igawInterstitialSpot
						.OnIgawInterstitialAdFailedToLoad(new DAErrorCode(
								DAErrorCode.SERVER_TIMEOUT));

			} else {
				if (response != null && response.length() > 0) {
					boolean jsonResult = DisplayAdJSON2Converter
							.convertResult(response);
					if (jsonResult == true) {
						interstitialModelList = DisplayAdJSON2Converter
								.convertInterstitialAd(response);

						closeBtnURL = DisplayAdJSON2Converter
								.convertCloseBtnURL(response);

						if (interstitialModelList != null
								&& interstitialModelList.size() > 0) {
							igawInterstitialSpot
									.OnIgawInterstitialAdLoaded();

						} else {
							igawInterstitialSpot
									.OnIgawInterstitialAdFailedToLoad(new DAErrorCode(
											DAErrorCode.NO_AD));
						}

					} else {
						int resultCode = DisplayAdJSON2Converter
								.convertJSONResultCode(response);

						igawInterstitialSpot
								.OnIgawInterstitialAdFailedToLoad(new DAErrorCode(
										resultCode));

					}

				} else {
					igawInterstitialSpot
							.OnIgawInterstitialAdFailedToLoad(new DAErrorCode(
									DAErrorCode.EXCEPTION));
				}
			}

		} catch (Exception e) {
			igawInterstitialSpot
					.OnIgawInterstitialAdFailedToLoad(new DAErrorCode(
							DAErrorCode.EXCEPTION));

		}

	}

}
