package com.igaworks.adpopcorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.igaworks.adpopcorn.activity.ApBridgeActivity;
import com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT;
import com.igaworks.adpopcorn.activity.popup.APCampaignDialog;
import com.igaworks.adpopcorn.activity.popup.APCampaignLandDialog;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.jsonparser.APGetRewardPendingJsonParserModel;
import com.igaworks.adpopcorn.cores.jsonparser.APOfferwallCampaignJsonParser;
import com.igaworks.adpopcorn.cores.listview.APCampaignAdapter;
import com.igaworks.adpopcorn.cores.listview.APLandCampaignAdapter;
import com.igaworks.extension.adobeair.IgawAdpopcornFunction;
import com.igaworks.extension.adobeair.IgawCommonFunction;
import com.igaworks.impl.CommonFrameworkImpl;

import android.graphics.drawable.ColorDrawable;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdpopcornJobsTest {
	static final String CAMPAIGN = "{\"Key\":\"k%d\",\"Title\":\"Campaign %d\",\"Auth\":\"a%d\",\"CampaignTypeCode\":%d,"
			+ "\"PackageName\":\"%s\",\"UseWebBridgeURL\":%b,\"WebBridgeURL\":\"http://live.api.example/bridge\","
			+ "\"DialogConstructor\":\"null\",\"Items\":[{\"Name\":\"Gold\",\"Quantity\":\"5\"}]}";
	private Activity activity;
	private FREContext context;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A device always has one; the SDK's parameters read it once.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		FREContext.attachHost(activity, new FREContext.StatusEventSink() {
			public void onStatusEvent(String code, String level) {
				events.add(code + " " + level);
			}
		});
		context = new FREContext() {
			public Map<String, FREFunction> getFunctions() {
				return new HashMap<String, FREFunction>();
			}

			public void dispose() {
			}
		};
		AdPOPcornSDKVer2.getAdPOPcornSDKInstance(activity).setContext(activity);
	}

	private void call(FREFunction f, Object... args) throws Exception {
		FREObject[] objs = new FREObject[args.length];
		for (int i = 0; i < args.length; i++)
			objs[i] = args[i] instanceof Integer ? FREObject.newObject((Integer) args[i]) : FREObject.newObject((String) args[i]);
		f.call(context, objs);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String campaign(int i, int type, String pkg, boolean bridge) {
		return String.format(CAMPAIGN, i, i, i, type, pkg, bridge);
	}

	static String list(int n) {
		StringBuilder s = new StringBuilder("{\"Result\":true,\"ResultCode\":1,\"ResultMsg\":\"\",\"TotalPage\":1,\"Campaigns\":[");
		for (int i = 0; i < n; i++)
			s.append(i > 0 ? "," : "").append(campaign(i, 3, "", false));
		return s.append("]}").toString();
	}

	static View findText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findText(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	private ActivityController<ApOfferWallActivity_NT> openOfferwall() throws Exception {
		call(new IgawAdpopcornFunction(), "openOfferwall");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ApOfferWallActivity_NT.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(ApOfferWallActivity_NT.class, started).setup();
	}

	/** The list the offer wall shows once the campaign list task reports success. */
	private ListView showList(ApOfferWallActivity_NT wall, int n) throws Exception {
		AdPOPcornSDKVer2.getAdPOPcornSDKInstance(wall).setCampaignListArray(APOfferwallCampaignJsonParser.convertCampaignList(wall, list(n)), 1);
		wall.sendBroadcast(new Intent("com.IGAWorks.AdPOPcorn.SUCCESS"));
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) findList(wall.getWindow().getDecorView());
	}

	static View findList(View v) {
		if (v instanceof ListView)
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findList(((ViewGroup) v).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void offerwallListsCampaignsAndClosingSendsTheEvent() throws Exception {
		call(new IgawAdpopcornFunction(), "setEventListener");
		ActivityController<ApOfferWallActivity_NT> wall = openOfferwall();
		assertSame(wall.get(), ApOfferWallActivity_NT.showAdListActivity);
		ListView list = showList(wall.get(), 3);
		assertTrue(list.getAdapter() instanceof APCampaignAdapter);
		assertEquals(3, list.getAdapter().getCount());
		wall.pause().stop().destroy();
		assertNull(ApOfferWallActivity_NT.showAdListActivity);
		assertEquals("[OnClosedOfferWallPage ]", events.toString());
	}

	@Test
	public void landscapeOfferwallPutsFourCampaignsInARow() throws Exception {
		RuntimeEnvironment.setQualifiers("land");
		ListView list = showList(openOfferwall().get(), 9);
		assertTrue(list.getAdapter() instanceof APLandCampaignAdapter);
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void themeSetterColoursTheOfferwallTopBar() throws Exception {
		call(new IgawAdpopcornFunction(), "setOfferwallTheme", 0xFF112233);
		ApOfferWallActivity_NT wall = openOfferwall().get();
		AdPOPcornStyler.themeStyle.themeColor = AdPOPcornStyler.themeStyle.DEFAULT_THEME;
		APLanguage language = APLanguage.getAPListJsonParser(wall);
		language.setMessageByLocale();
		View title = findText(wall.getWindow().getDecorView(), language.offerWallTitle);
		assertEquals(0xFF112233, ((ColorDrawable) ((View) title.getParent()).getBackground()).getColor());
	}

	@Test
	public void clientRewardModeWithoutListenerOpensNothing() throws Exception {
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putString("igaworks_reward_server_type", "client");
		CommonFrameworkImpl.setClientRewardListener(null);
		AdPOPcornSDKVer2.getAdPOPcornSDKInstance(activity).setRewardItemCallbackListener(null);
		call(new IgawAdpopcornFunction(), "openOfferwall");
		assertNull(shadowOf(activity).getNextStartedActivity());
		call(new IgawCommonFunction(), "setClientRewardEventListener");
		openOfferwall();
	}

	@Test
	public void pendingRewardsGiveOneEventEachAndTheConfirmationItsKey() throws Exception {
		call(new IgawCommonFunction(), "setClientRewardEventListener");
		APGetRewardPendingJsonParserModel.clienSendCv = "cv1";
		AdPOPcornSDKVer2 sdk = AdPOPcornSDKVer2.getAdPOPcornSDKInstance(activity);
		assertTrue(sdk.isSetRewardItemCallbackListner());
		sdk.callbackGetPendingRewardItems("{\"Result\":true,\"ResultCode\":1,\"ResultMsg\":\"ok\",\"ClientVerify\":\"cv1\","
				+ "\"GUSN\":\"g\",\"Signed\":\"s\",\"USN\":\"u\",\"Quantity\":3,\"RewardInfos\":["
				+ "{\"CampaignKey\":\"c1\",\"CampaignName\":\"One\",\"ItemKey\":\"i\",\"ItemName\":\"Gold\",\"RTID\":\"r1\"},"
				+ "{\"CampaignKey\":\"c2\",\"CampaignName\":\"Two\",\"ItemKey\":\"i\",\"ItemName\":\"Gold\",\"RTID\":\"r2\",\"Quantity\":7}]}", activity);
		sdk.onDidGiveRewardItemResult(true, "ok", 1, "r1");
		assertEquals(3, events.size());
		JSONObject first = new JSONObject(events.get(0).substring("onGetRewardInfo ".length()));
		assertEquals("c1 One 3 cv1 r1", first.getString("campaignkey") + " " + first.getString("campaignname") + " "
				+ first.getInt("quantity") + " " + first.getString("cv") + " " + first.getString("rewardkey"));
		assertTrue(events.get(1).contains("\"quantity\":7"));
		assertEquals("onDidGiveRewardItemResult r1/true", events.get(2));
	}

	/** The open-banner reply routes a campaign: web bridge, already installed, or the campaign dialog. */
	@Test
	public void campaignTypeRouting() throws Exception {
		AdPOPcornSDKVer2 sdk = AdPOPcornSDKVer2.getAdPOPcornSDKInstance(activity);
		String reply = "{\"IsTest\":false,\"Result\":true,\"ResultCode\":1,\"ResultMsg\":\"\",\"Campaign\":%s}";
		sdk.callbackGetNativeOpenBannerVer2InfoJson(String.format(reply, campaign(1, 3, "", true)));
		Intent bridge = shadowOf(activity).getNextStartedActivity();
		assertEquals(ApBridgeActivity.class.getName(), bridge.getComponent().getClassName());
		assertEquals("k1", bridge.getStringExtra("campaignKey"));

		sdk.callbackGetNativeOpenBannerVer2InfoJson(String.format(reply, campaign(2, 7, activity.getPackageName(), false)));
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);

		sdk.callbackGetNativeOpenBannerVer2InfoJson(String.format(reply, campaign(3, 3, "", false)));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(APCampaignDialog.class, dialog.getClass());
		APLanguage language = APLanguage.getAPListJsonParser(activity);
		language.setMessageByLocale();
		findText(dialog.getWindow().getDecorView(), language.go_to_campaign).performClick();
		assertTrue(activity.getSharedPreferences("participateFlag", 0).getBoolean("k3", false));
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void landscapeCampaignOpensTheLandscapeDialog() throws Exception {
		RuntimeEnvironment.setQualifiers("land");
		String reply = "{\"IsTest\":false,\"Result\":true,\"ResultCode\":1,\"ResultMsg\":\"\",\"Campaign\":" + campaign(4, 3, "", false) + "}";
		AdPOPcornSDKVer2.getAdPOPcornSDKInstance(activity).callbackGetNativeOpenBannerVer2InfoJson(reply);
		assertEquals(APCampaignLandDialog.class, ShadowDialog.getLatestDialog().getClass());
	}
}
