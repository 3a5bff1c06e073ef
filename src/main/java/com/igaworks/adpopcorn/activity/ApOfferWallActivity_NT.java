/*
 * Hosts the offer-wall screen. onCreate sets up the SDK singletons, styling and pixel scale, then
 * builds a title bar, a status line and a list. It then registers listReceiver for the four
 * campaign-list broadcasts and starts the first load. Each successful answer replaces the
 * campaigns field. The portrait item listener and the landscape slot handler both index into that
 * field, so a tap uses the list last shown. The static showAdListActivity points at this instance
 * from creation until its own destruction.
 */
package com.igaworks.adpopcorn.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.campaign.APAsyncTaskController;
import com.igaworks.adpopcorn.cores.campaign.APCampaignResultModel;
import com.igaworks.adpopcorn.cores.campaign.APGetCampaignListTask;
import com.igaworks.adpopcorn.cores.common.APConfiguration;
import com.igaworks.adpopcorn.cores.common.APConstant;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.jsonparser.APVideoAdInfoJsonParser;
import com.igaworks.adpopcorn.cores.listview.APCampaignAdapter;
import com.igaworks.adpopcorn.cores.listview.APLandCampaignAdapter;
import com.igaworks.adpopcorn.cores.listview.model.APOfferwallCampaignModel;
import com.igaworks.adpopcorn.cores.listview.model.APVideAdInfoModel;
import com.igaworks.adpopcorn.interfaces.IAPNetEventListener;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import java.util.ArrayList;
import java.util.List;

/**
 * The offer wall: loads the campaign list (APGetCampaignListTask, which answers by broadcast) and
 * shows it, one campaign a row in portrait, four in landscape. A tap on a video campaign fetches
 * its details and starts the video screen; any other campaign opens the way the open banner does
 * (its details, then the campaign dialog or the web bridge). Closing it tells the SDK's offer-wall
 * listener.
 */
public class ApOfferWallActivity_NT extends Activity {
	/** The offer wall on screen, which the bridge screens finish when they close. */
	public static ApOfferWallActivity_NT showAdListActivity;

	/**
	 * Broadcast actions the campaign-list task answers with; FAIL and SERVER_ERROR both end in the
	 * receiver's last branch.
	 */
	private static final String SUCCESS_TO_GET_CAMPAIGN = "com.IGAWorks.AdPOPcorn.SUCCESS";
	private static final String FAIL_TO_GET_CAMPAIGN = "com.IGAWorks.AdPOPcorn.FAIL";
	private static final String SHOW_ERROR_DIALOG = "com.IGAWorks.AdPOPcorn.ALERT";
	private static final String SERVER_RESPONSE_ERROR = "com.IGAWorks.AdPOPcorn.SERVER_ERROR";

	private AdPOPcornSDKVer2 sdk;
	private APLanguage apLanguage;
	private APAsyncTaskController controller;
	private boolean landscape;
	/**
	 * Multiplies every pixel size and padding on the screen.
	 */
	private double scaleFactor;
	private ListView listView;
	private TextView statusTv;
	/**
	 * Replaced, never changed in place, on each successful load; empty until the first one.
	 */
	private List<APOfferwallCampaignModel> campaigns = new ArrayList<APOfferwallCampaignModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		showAdListActivity = this;
		sdk = AdPOPcornSDKVer2.getAdPOPcornSDKInstance(this);
		apLanguage = APLanguage.getAPListJsonParser(this);
		apLanguage.setMessageByLocale();
		AdPOPcornStyler.initCustomDesign(this);
		controller = new APAsyncTaskController(this);
		scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(this);
		// The return value picks the adapter in showCampaigns.
		landscape = sdk.setScreenConfiguration(this);
		// The layout must exist before loadCampaigns writes to statusTv and before any broadcast
		// reaches the receiver.
		setContentView(makeLayout());

		IntentFilter filter = new IntentFilter(SUCCESS_TO_GET_CAMPAIGN);
		filter.addAction(FAIL_TO_GET_CAMPAIGN);
		filter.addAction(SHOW_ERROR_DIALOG);
		filter.addAction(SERVER_RESPONSE_ERROR);
		// Registered before the first load starts, so its answer cannot arrive unheard; onDestroy
		// unregisters it.
		registerReceiver(listReceiver, filter);
		loadCampaigns();
	}

	private View makeLayout() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		AdPOPcornStyler.OfferwallStyle style = AdPOPcornStyler.offerwall;
		LinearLayout topBar = new LinearLayout(this);
		topBar.setGravity(Gravity.CENTER_VERTICAL);
		// A style color of 0 means unset and falls back, here to the theme color and for the title
		// to white. As a result, fully transparent black cannot be chosen.
		topBar.setBackgroundColor(style.BackgroundColor != 0 ? style.BackgroundColor : AdPOPcornStyler.themeStyle.themeColor);
		int textColor = style.TitleColor != 0 ? style.TitleColor : Color.WHITE;
		// An empty style title falls back to the localized offer-wall title.
		TextView title = text(style.Title.length() > 0 ? style.Title : apLanguage.offerWallTitle, 36, textColor);
		// Width 0 with weight 1 lets the title take the width the two buttons leave; its height is
		// 96 scaled pixels.
		topBar.addView(title, new LinearLayout.LayoutParams(0, (int) (96 * scaleFactor), 1));
		TextView refresh = text(apLanguage.refresh_string, 28, textColor);
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refresh reruns the same load, resetting the status line to the loading text.
				loadCampaigns();
			}
		});
		topBar.addView(refresh);
		TextView close = text(apLanguage.cancel, 28, textColor);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing finishes the screen; onDestroy then unregisters and notifies the SDK.
				finish();
			}
		});
		topBar.addView(close);
		root.addView(topBar);

		statusTv = text("", 28, AdPOPcornStyler.themeStyle.textThemeColor);
		root.addView(statusTv);
		listView = new ListView(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes campaigns directly, one campaign per portrait row.
				openCampaign(campaigns.get(position));
			}
		});
		// Height 0 with weight 1 makes the list fill the space under the bar and status line.
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		return root;
	}

	private TextView text(String text, int size, int color) {
		TextView tv = new TextView(this);
		tv.setText(text);
		// Sizes are raw pixels scaled and truncated, e.g. 28 with scaleFactor 0.75 gives 21 px.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (size * scaleFactor));
		tv.setTextColor(color);
		tv.setGravity(Gravity.CENTER);
		int pad = (int) (16 * scaleFactor);
		tv.setPadding(pad, pad, pad, pad);
		return tv;
	}

	private void loadCampaigns() {
		statusTv.setText(apLanguage.offerwall_loading);
		statusTv.setVisibility(View.VISIBLE);
		// The answer comes back as one of the broadcasts handled by listReceiver, not as a return
		// value.
		new APGetCampaignListTask(true, this, 1, "").execute();
	}

	private final BroadcastReceiver listReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// On success the status line hides and the list is rebuilt. A SHOW_ERROR_DIALOG
			// broadcast shows the network message. Any other action, FAIL or SERVER_ERROR, shows
			// the server error text.
			if (SUCCESS_TO_GET_CAMPAIGN.equals(intent.getAction())) {
				statusTv.setVisibility(View.GONE);
				showCampaigns(sdk.getCampaignListArray());
			} else if (SHOW_ERROR_DIALOG.equals(intent.getAction())) {
				statusTv.setText(apLanguage.error_network_connection);
			} else {
				statusTv.setText(apLanguage.campaign_server_response_error);
			}
		}
	};

	private void showCampaigns(List<APOfferwallCampaignModel> list) {
		// A copy: the SDK clears its stored list when the next page 1 arrives.
		campaigns = list == null ? new ArrayList<APOfferwallCampaignModel>() : new ArrayList<APOfferwallCampaignModel>(list);
		// Landscape rows report taps through clickHandler with an index. Portrait rows use the
		// list's item listener, and their adapter gets the list's current size.
		if (landscape)
			listView.setAdapter(new APLandCampaignAdapter(this, campaigns, apLanguage, clickHandler));
		else
			listView.setAdapter(new APCampaignAdapter(this, listView.getWidth(), listView.getHeight(), campaigns, apLanguage));
	}

	/** Taps on the landscape rows' slots, with the campaign's index. */
	private final Handler clickHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Only LAND_CAMPAIGN_HANDLER messages open a campaign; arg1 is the index into
			// campaigns. The handler sits on the main looper, so openCampaign runs on the UI
			// thread.
			if (msg.what == APConstant.LAND_CAMPAIGN_HANDLER)
				openCampaign(campaigns.get(msg.arg1));
		}
	};

	private void openCampaign(final APOfferwallCampaignModel campaign) {
		// The click is recorded for every campaign kind, before branching.
		sdk.adbrix_custom("click_campaign", campaign.getCampaignKey());
		if (campaign.getCampaignTypeCode() != APConstant.VIDEO_AD_TYPE) {
			// Any campaign whose type code is not VIDEO_AD_TYPE goes to openBannerNativeV2 and
			// goes no further here.
			sdk.openBannerNativeV2(this, campaign.getCampaignKey());
			return;
		}
		// IS_DEV picks between the dev and live routes for the video details.
		String url = AdPOPcornSDK.IS_DEV ? APConfiguration.Route.GET_NATIVE_VIDEO_DETAIL_INFO_DEV
				: APConfiguration.Route.GET_NATIVE_VIDEO_DETAIL_INFO_LIVE;
		controller.sendRequest(APAsyncTaskController.GET_VIDEO_AD_INFO, url, campaign.getAuth(), new IAPNetEventListener() {
			@Override
			public void onNetResponseListener(int requestType, APCampaignResultModel result) {
				APVideAdInfoModel info = null;
				// A null or timed-out result, or one whose parsing throws, leaves info null.
				try {
					if (result != null && !result.isTimeout())
						info = APVideoAdInfoJsonParser.convertVideoAdInfo(result.getResponseString());
				} catch (Exception e) {
				}
				// Both a missing answer and one whose result flag is false end in the failure
				// toast, with no video screen.
				if (info == null || !info.isResult()) {
					Toast.makeText(ApOfferWallActivity_NT.this, apLanguage.videoInfoLoadFailed, Toast.LENGTH_LONG).show();
					return;
				}
				// The video screen gets the campaign key, the campaign's auth as "ptid", and each
				// field of the fetched details.
				startActivity(new Intent(ApOfferWallActivity_NT.this, ApVideoAdActivity.class)
						.putExtra("cKey", campaign.getCampaignKey())
						.putExtra("ptid", campaign.getAuth())
						.putExtra("averageRating", info.getAverageRating())
						.putExtra("bannerImageURL", info.getBannerImageURL())
						.putExtra("clickAction", info.getClickAction())
						.putExtra("campaignDescription", info.getDescription())
						.putExtra("iconImageURL", info.getIconImageURL())
						.putExtra("campaignName", info.getCampaignName())
						.putExtra("numberOfDownloads", info.getNumberOfDownloads())
						.putExtra("trackingURL", info.getTrackingURL())
						.putExtra("videoPlayType", info.getVideoPlayType())
						.putExtra("videoSource", info.getVideoSource())
						.putExtra("viewType", info.getViewType()));
			}
		});
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(listReceiver);
		// Cleared only if it still points here, so a newer offer wall created before this one is
		// destroyed keeps its reference.
		if (showAdListActivity == this)
			showAdListActivity = null;
		// The SDK is told of the close on every destruction, whichever way the screen was closed.
		AdPOPcornSDK.onClosedOfferWallPage();
		super.onDestroy();
	}
}
