/*
 * Displays a refreshing banner ad, showing each campaign either as HTML in a WebView or as a
 * downloaded image. startAd either shows a cached, not-yet-impressed campaign from the banner spot
 * or asks DisplayAdNetController for a new one. The GET_BANNER reply returns through
 * onNetResponseListener to callbackGetBanner, which parses it, stores the list on the spot and
 * calls runBannerAd. runBannerAd shows the first campaign, reports its impression and, while
 * refreshTimer is set, schedules another GET_BANNER after refreshTime seconds, closing the loop.
 * pauseAd and stopAd end the loop by clearing refreshTimer and bumping refreshId; stopAd also
 * destroys the WebView.
 */
package com.igaworks.displayad.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.common.DAImageDownloader;
import com.igaworks.displayad.common.DisplayAdJSON2Converter;
import com.igaworks.displayad.core.IgawBannerSpot;
import com.igaworks.displayad.core.IgawDisplayAdSpotController;
import com.igaworks.displayad.interfaces.INetCallbackListener;
import com.igaworks.displayad.model.BannerCampaignListModel;
import com.igaworks.displayad.net.DisplayAdNetController;

import java.util.ArrayList;

public class IgawAdBannerView extends LinearLayout implements INetCallbackListener {

	final private String TAG = "IgawAdBannerView";

	private IgawBannerEventListener bannerEventListener;
	private ImageView bannerIv;
	private WebView bannerWebview;
	private DisplayAdNetController controller;
	private Context context;
	/**
	 * Seconds between refreshes, always within 15..120 because every constructor fills it from
	 * getRefreshTime.
	 */
	private int refreshTime;
	/**
	 * True while the refresh loop should keep running; startAd sets it and pauseAd and stopAd
	 * clear it. The attribute-set constructors leave it at the default false.
	 */
	private boolean refreshTimer;
	/**
	 * Generation counter for scheduled refreshes: each pause or stop increments it, so a runnable
	 * that captured an older value does nothing when it fires, even if startAd has since turned
	 * refreshTimer back on.
	 */
	private int refreshId;
	/**
	 * Campaigns for the current spot, taken from the banner spot in startAd or parsed from a
	 * GET_BANNER reply; only element 0 is ever shown.
	 */
	private ArrayList<BannerCampaignListModel> bannerModelList = null;

	/**
	 * Only this constructor sets full-width, wrap-content layout parameters and centered gravity;
	 * the other constructors rely on inflated attributes.
	 */
	public IgawAdBannerView(Context context) {
		super(context);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(lp);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setGravity(Gravity.CENTER);

		this.context = context;
		controller = new DisplayAdNetController(context);
		refreshTime = getRefreshTime();
		refreshTimer = false;
	}

	public IgawAdBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		controller = new DisplayAdNetController(context);
		refreshTime = getRefreshTime();
	}

	public IgawAdBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		this.context = context;
		controller = new DisplayAdNetController(context);
		refreshTime = getRefreshTime();
	}

	public void setAdBannerEventListener(IgawBannerEventListener adEventListener) {
		this.bannerEventListener = adEventListener;
	}

	/**
	 * Clamps the SDK-wide refresh interval to 15..120 seconds, e.g. 10 becomes 15, 200 becomes 120
	 * and 60 stays 60.
	 */
	public int getRefreshTime() {
		int refreshTime = IgawDisplayAdSpotController.getSDKInstance().getRefreshTime();
		if (refreshTime >= 120)
			return 120;
		else if (refreshTime <= 15)
			return 15;
		else
			return refreshTime;
	}

	/**
	 * Shows the first banner campaign (web content or image), reports its impression
	 * and schedules the next refresh while the refresh timer is active.
	 * 
	 * @param spotKey
	 */
	private void runBannerAd(final String spotKey) {
		try {
			// An empty list makes get(0) throw, which lands in the outer catch and reports
			// EXCEPTION to the listener.
			final BannerCampaignListModel model = bannerModelList.get(0);
			// Marked before display so a later startAd with the same cached list requests a fresh
			// banner instead of showing this one again.
			bannerModelList.get(0).setImpressed(true);

			if (model.isWebContent()) {
				try {
					// Hides the image view left from an earlier image campaign so only the web
					// content shows.
					if (bannerIv != null)
						bannerIv.setVisibility(View.GONE);
				} catch (Exception ex) {
				}

				// The WebView is created and added once and reused for later web campaigns; stopAd
				// destroys it and sets it to null, so the next web campaign builds a new one.
				if (bannerWebview == null) {
					bannerWebview = new WebView(context);
					bannerWebview.getSettings().setJavaScriptEnabled(true);
					bannerWebview.getSettings().setAllowFileAccess(false);
					bannerWebview.setVerticalScrollBarEnabled(false);
					bannerWebview.setVerticalScrollbarOverlay(false);
					bannerWebview.setHorizontalScrollBarEnabled(false);
					bannerWebview.setHorizontalScrollbarOverlay(false);
					bannerWebview.setWebViewClient(new WebViewClient() {
						public boolean shouldOverrideUrlLoading(WebView view, final String url) {
							try {
								Log.d(TAG, "shouldOverrideUrlLoading url : " + url);
								String scheme = url != null ? Uri.parse(url).getScheme() : null;
								// http and https links open outside via ACTION_VIEW; any other
								// scheme loads inside the banner. Returning false, which happens
								// only when an exception is thrown, lets the WebView load the URL
								// itself.
								if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
									context.startActivity(intent);
									return true;
								} else {
									view.loadUrl(url);
									return true;
								}
							} catch (Exception e) {
							}
							return false;
						}
					});

					// In landscape, or when 320dp exceeds 480px, the view is fixed at 320x50dp;
					// otherwise it fills the width. At density 2.0, 320dp is 640px so the width is
					// fixed; at density 1.5 it is exactly 480px, so a portrait screen gets
					// MATCH_PARENT.
					if (isLandMode() || getPixels(320) > 480)
						bannerWebview.setLayoutParams(new LayoutParams(getPixels(320), getPixels(50)));
					else
						bannerWebview.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getPixels(50)));

					this.addView(bannerWebview);
					// Content loads 500 ms after the view is added, with the centering script
					// appended; load errors are swallowed.
					bannerWebview.postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								// All API levels go through loadDataWithBaseURL with a null base.
								if (Build.VERSION.SDK_INT > 10)
									bannerWebview.loadDataWithBaseURL(null, centerAlignScript(model.getWebData()), "text/html", "UTF-8", null);
								else
									bannerWebview.loadDataWithBaseURL(null, centerAlignScript(model.getWebData()), "text/html", "UTF-8", null);
							} catch (Exception ex) {
							}
						}
					}, 500);

					// The impression is sent only for a non-empty impression URL, without waiting
					// for the delayed page load.
					String impressURL = model.getImpressionURL();
					if (impressURL != null && impressURL.length() > 0)
						clickImpression(model.getImpressionURL());
				} else {
					// The size is recomputed from the current rotation each time the WebView is
					// reused.
					bannerWebview.setVisibility(View.VISIBLE);

					if (isLandMode() || getPixels(320) > 480)
						bannerWebview.setLayoutParams(new LayoutParams(getPixels(320), getPixels(50)));
					else
						bannerWebview.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getPixels(50)));

					bannerWebview.postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								if (Build.VERSION.SDK_INT > 10)
									bannerWebview.loadDataWithBaseURL(null, centerAlignScript(model.getWebData()), "text/html", "UTF-8", null);
								else
									bannerWebview.loadDataWithBaseURL(null, centerAlignScript(model.getWebData()), "text/html", "UTF-8", null);
							} catch (Exception ex) {
							}
						}
					}, 500);

					String impressURL = model.getImpressionURL();
					if (impressURL != null && impressURL.length() > 0)
						clickImpression(model.getImpressionURL());
				}
			} else {
				// For image campaigns the impression is sent before the image download starts.
				String impressURL = model.getImpressionURL();
				if (impressURL != null && impressURL.length() > 0)
					clickImpression(model.getImpressionURL());

				try {
					if (bannerWebview != null)
						bannerWebview.setVisibility(View.GONE);
				} catch (Exception ex) {
				}

				// The ImageView is also created once and reused; each campaign downloads the first
				// entry of its image list into it, and an empty image list throws into the outer
				// catch.
				if (bannerIv == null) {
					bannerIv = new ImageView(context);
					if (isLandMode() || getPixels(320) > 480)
						bannerIv.setLayoutParams(new LayoutParams(getPixels(320), getPixels(50)));
					else
						bannerIv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getPixels(50)));

					this.addView(bannerIv);
					DAImageDownloader.downloadWithoutBG(model.getImageList().get(0).getImageURL(), bannerIv, false);
				} else {
					bannerIv.setVisibility(View.VISIBLE);
					DAImageDownloader.downloadWithoutBG(model.getImageList().get(0).getImageURL(), bannerIv, false);
				}

				// The listener is replaced for every campaign so a tap opens the current model's
				// redirect URL.
				bannerIv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						clickCampaign(model.getRedirectURL());
					}
				});
			}

			// Schedules the next fetch only while the loop is active; scheduledId snapshots
			// refreshId so a pause or stop in between cancels it. With refreshTime 60 the request
			// fires after 60000 ms.
			if (refreshTimer) {
				Handler adHandler = new Handler();
				final int scheduledId = refreshId;
				adHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (refreshTimer && scheduledId == refreshId)
							controller.sendRequest(DisplayAdNetController.GET_BANNER, model.getAdNetworkName(), spotKey, IgawAdBannerView.this);
					}
				}, refreshTime * 1000);
			}

			// Success means the view was set up, not that the page or image finished loading.
			if (bannerEventListener != null)
				bannerEventListener.OnBannerAdReceiveSuccess();
		} catch (Exception ex) {
			if (bannerEventListener != null)
				bannerEventListener.OnBannerAdReceiveFailed(new DAErrorCode(DAErrorCode.EXCEPTION));
		}
	}

	/**
	 * curAdNetworkName must be non-null since equals is called on it.
	 */
	public void startAd(String curAdNetworkName, final String spotKey) {
		String adNetworkName = "";

		final IgawBannerSpot returnSpot = IgawDisplayAdSpotController.getBannerSpot(spotKey);
		// An unknown spot fails immediately with LOAD_AD_FAILED and starts no refresh loop.
		if (returnSpot == null) {
			if (bannerEventListener != null)
				bannerEventListener.OnBannerAdReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
			return;
		} else {
			if (returnSpot.getBannerCampaignList() != null) {
				// adNetworkName stays empty when the spot has no campaign list, so the cached-list
				// branch below requires a list.
				adNetworkName = returnSpot.getBannerCampaignList().get(0).getAdNetworkName();
			} else {
				// With no cached list, a spot reporting both isFirstRequest and
				// isGetBannerRequested fails instead of sending another request.
				if (returnSpot.isFirstRequest() && returnSpot.isGetBannerRequested()) {
					Log.d(TAG, "startAd  failed");
					if (bannerEventListener != null)
						bannerEventListener.OnBannerAdReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
					return;
				}
			}

			if (curAdNetworkName.equals(adNetworkName) && returnSpot.getBannerCampaignList() != null) {
				this.bannerModelList = returnSpot.getBannerCampaignList();
				refreshTimer = true;
				// A cached campaign is shown directly only if the list is non-empty and its first
				// entry is not yet impressed; otherwise a fresh GET_BANNER is sent.
				if (this.bannerModelList.size() > 0 && !bannerModelList.get(0).isImpressed()) {
					Log.d(TAG, "Igaw banner load");
					runBannerAd(spotKey);
				} else {
					Log.d(TAG, "Igaw banner reload");
					controller.sendRequest(DisplayAdNetController.GET_BANNER, curAdNetworkName, spotKey, this);
				}
			} else {
				// Different network or no cached list: always fetch, with the reply arriving
				// through onNetResponseListener.
				refreshTimer = true;
				controller.sendRequest(DisplayAdNetController.GET_BANNER, curAdNetworkName, spotKey, this);
			}
		}
	}

	/**
	 * Stops further refreshes without removing views, so the current banner stays; only startAd
	 * sets refreshTimer again.
	 */
	public void pauseAd() {
		refreshTimer = false;
		refreshId++;
	}

	public void stopAd() {
		refreshTimer = false;
		refreshId++;
		try {
			// WebView teardown is posted to the main looper so it runs on the UI thread whatever
			// the caller's thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					try {
						if (bannerWebview != null) {
							// The page is blanked and the view detached before destroy(); the
							// field is then nulled so runBannerAd rebuilds it.
							bannerWebview.loadUrl("about:blank");
							bannerWebview.clearDisappearingChildren();
							bannerWebview.removeAllViews();
							bannerWebview.removeAllViews();
							if (bannerWebview.getParent() != null)
								((ViewGroup) bannerWebview.getParent()).removeView(bannerWebview);
							bannerWebview.destroy();
							bannerWebview = null;
							Log.d(TAG, "Destroying webView");
						}
					} catch (IllegalArgumentException ex) {
						Log.d(TAG, "Caught an IllegalArgumentException while destroying a WebView");
					} catch (Exception e) {
						Log.d(TAG, "Caught an Exception while destroying a WebView");
					}
				}
			});
		} catch (Exception ex) {
		}
	}

	/**
	 * The controller's CLICK_IMPRESSION reply comes back to onNetResponseListener and is ignored.
	 */
	private void clickImpression(String data) {
		controller.sendRequest(DisplayAdNetController.CLICK_IMPRESSION, data, this);
	}

	/**
	 * Null or empty URLs do nothing, and failures to start the activity are swallowed.
	 */
	private void clickCampaign(String targetURL) {
		try {
			if (targetURL != null && targetURL.length() > 0) {
				Intent gotoMarket = new Intent(Intent.ACTION_VIEW);
				Uri u = Uri.parse(targetURL);
				gotoMarket.setData(u);
				context.startActivity(gotoMarket);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Appends a script that centers the first anchor by setting its left margin to half the free
	 * width, rerun on resize; a 200px link in a 320px window gets a 60px margin.
	 */
	public String centerAlignScript(String webData) {
		StringBuffer sb = new StringBuffer(webData);
		sb.append("<script>");
		sb.append("(function(){function a(){var a=document.getElementsByTagName('a')[0];a.style.marginLeft=(window.innerWidth-a.offsetWidth)/2+'px'}a();window.onresize=a})();");
		sb.append("</script>");
		return sb.toString();
	}

	/**
	 * An empty response reports EXCEPTION; one that parses to no campaigns reports the result code
	 * read from the JSON; otherwise the list is stored on the spot, if it exists, and shown.
	 */
	private void callbackGetBanner(String responseString, String spotKey) {
		try {
			if (responseString != null && responseString.length() > 0) {
				bannerModelList = DisplayAdJSON2Converter.convertBannerAd(responseString);
				if (bannerModelList != null && bannerModelList.size() > 0) {
					IgawBannerSpot returnSpot = IgawDisplayAdSpotController.getBannerSpot(spotKey);
					if (returnSpot != null)
						returnSpot.setBannerCampaignList(bannerModelList);

					runBannerAd(spotKey);
				} else {
					if (bannerEventListener != null)
						bannerEventListener.OnBannerAdReceiveFailed(new DAErrorCode(DisplayAdJSON2Converter.convertJSONResultCode(responseString)));
				}
			} else {
				if (bannerEventListener != null)
					bannerEventListener.OnBannerAdReceiveFailed(new DAErrorCode(DAErrorCode.EXCEPTION));
			}
		} catch (Exception ex) {
			if (bannerEventListener != null)
				bannerEventListener.OnBannerAdReceiveFailed(new DAErrorCode(DAErrorCode.EXCEPTION));
		}
	}

	/**
	 * Returns true when the display is rotated to landscape, false otherwise.
	 * 
	 * @return
	 */
	private boolean isLandMode() {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int rotation = display.getRotation();

		// Rotation 0 or 180 counts as portrait, 90 or 270 as landscape.
		if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
			return false;
		else
			return true;
	}

	/**
	 * Converts a DIP value to pixels.
	 * 
	 * @param dipValue
	 * @return
	 */
	private int getPixels(int dipValue) {
		Resources r = this.getResources();
		// Scales by display density and truncates, e.g. 50dp at density 1.5 gives 75px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, r.getDisplayMetrics());
	}

	@Override
	public void onNetResponseListener(int actionType, String response, String spotKey, boolean timeout) {
		// timeout is not checked here; callbackGetBanner judges the response body itself.
		switch (actionType) {
		case DisplayAdNetController.GET_BANNER:
			callbackGetBanner(response, spotKey);
			break;
		case DisplayAdNetController.CLICK_IMPRESSION:
			break;
		}
	}
}
