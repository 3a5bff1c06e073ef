/*
 * Drives the ad SDK's FRE functions and its public Java entry points under Robolectric, checking
 * started screens, dialogs, host events and logged server requests. setUp empties the request log,
 * builds a host activity with a fixed Android ID, attaches it to the context with a sink that
 * records each event as "code level", and points the SDK singleton and its language strings at
 * that activity. Tests call functions by name through call, which idles the main looper
 * afterwards, then wait with UnityGame.until for screens, dialogs, adapters or log lines and
 * search view trees with find.
 */
package com.igaworks.adpopcorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.igaworks.UnityGame;
import com.igaworks.adpopcorn.activity.ApBridgeActivity;
import com.igaworks.adpopcorn.activity.ApCSActivity_NT;
import com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT;
import com.igaworks.adpopcorn.activity.ApVideoAdActivity;
import com.igaworks.adpopcorn.activity.popup.APCampaignDialog;
import com.igaworks.adpopcorn.activity.popup.APCampaignLandDialog;
import com.igaworks.adpopcorn.activity.popup.APDialogCreator;
import com.igaworks.adpopcorn.activity.popup.APSocialDetailDialog;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.listview.APCampaignAdapter;
import com.igaworks.adpopcorn.cores.listview.APLandCampaignAdapter;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornExtensionEventListener;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.extension.adobeair.IgawExtension;
import com.igaworks.impl.CommonFrameworkImpl;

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

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The offer-wall, banner, promotion and reward jobs through the ad SDK's extension, against the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdpopcornJobsTest {
	/**
	 * Campaign reply template filled by campaign(): the index goes into Key, Title and Auth,
	 * followed by the type code, package name and web-bridge flag. Example: campaign(3, 3, "",
	 * false) gives Key "k3", Title "Campaign 3", Auth "a3", type 3, an empty package and no
	 * bridge.
	 */
	static final String CAMPAIGN = "{\"Key\":\"k%d\",\"Title\":\"Campaign %d\",\"Auth\":\"a%d\",\"CampaignTypeCode\":%d,"
			+ "\"PackageName\":\"%s\",\"UseWebBridgeURL\":%b,\"WebBridgeURL\":\"http://live.api.example/bridge\","
			+ "\"DialogConstructor\":\"null\",\"Items\":[{\"Name\":\"Gold\",\"Quantity\":\"5\"}]}";
	private Activity activity;
	/**
	 * Host events in arrival order, each as the code and level joined by one space; tests check
	 * them by position.
	 */
	private final List<String> events = new ArrayList<>();
	/**
	 * JUnit 4 makes a new instance for each test, so each test gets its own context.
	 */
	private final FREContext context = new IgawExtension().createContext("");
	/**
	 * Localized strings that tests use to find views by their visible text.
	 */
	private APLanguage language;

	@Before
	public void setUp() throws Exception {
		// Truncating the log means logged() and its get(0) see only this test's requests.
		Files.write(Paths.get(System.getProperty("adserver.log")), new byte[0]);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A device always has one; the SDK's parameters read it once.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		FREContext.attachHost(activity, (code, level) -> events.add(code + " " + level));
		// The SDK is a singleton, so it is pointed at this test's activity; its screens are then
		// started from the host that the shadow checks below inspect.
		AdPOPcornSDKVer2.getAdPOPcornSDKInstance(activity).setContext(activity);
		language = APLanguage.getAPListJsonParser(activity);
		// Loads the messages for the current locale; tests look views up by these strings.
		language.setMessageByLocale();
	}

	/**
	 * Wraps each argument by its runtime type: Integer and Boolean become number and boolean
	 * objects and anything else is cast to String, so another type throws ClassCastException.
	 * Idling the main looper after the call runs whatever the function posted before the result is
	 * returned.
	 */
	private FREObject call(String function, Object... args) throws Exception {
		FREObject[] objs = new FREObject[args.length];
		for (int i = 0; i < args.length; i++)
			objs[i] = args[i] instanceof Integer ? FREObject.newObject((Integer) args[i])
					: args[i] instanceof Boolean ? FREObject.newObject((Boolean) args[i]) : FREObject.newObject((String) args[i]);
		FREObject result = context.getFunctions().get(function).call(context, objs);
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	/** The requests the ad server logged that contain the text. */
	static List<String> logged(String text) {
		try {
			return Files.readAllLines(Paths.get(System.getProperty("adserver.log")), StandardCharsets.UTF_8).stream()
					.filter(l -> l.contains(text)).collect(Collectors.toList());
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Takes started intents one at a time until one targets the given class, dropping any others
	 * taken along the way; until throws AssertionError after 200 rounds.
	 */
	private Intent waitForStarted(Class<?> screen) throws Exception {
		Intent[] started = new Intent[1];
		UnityGame.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
				&& screen.getName().equals(started[0].getComponent().getClassName()));
		return started[0];
	}

	/**
	 * Depth-first search for the first view of the type that, when text is non-null, is a TextView
	 * showing exactly that text; the root is tried before its children and null means no match.
	 */
	static <T extends View> T find(View v, Class<T> type, String text) {
		if (type.isInstance(v) && (text == null || v instanceof TextView && text.equals(((TextView) v).getText().toString())))
			return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type, text);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Robolectric does not launch started activities itself, so the intent the call started is
	 * asserted to target the wall and then used to build and set up the screen.
	 */
	private ActivityController<ApOfferWallActivity_NT> openOfferwall() throws Exception {
		call("IgawAdpopcorn", "openOfferwall");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ApOfferWallActivity_NT.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(ApOfferWallActivity_NT.class, started).setup();
	}

	/** The offer wall's list once the server's campaigns are in. */
	static ListView list(Activity wall) throws Exception {
		// The list exists right after setup, but its adapter is set only once the campaign data is
		// in, so the adapter is what the test waits for.
		ListView list = find(wall.getWindow().getDecorView(), ListView.class, null);
		UnityGame.until(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void offerwallListsTheServersCampaignsOpensOneByTypeAndClosingSendsTheEvent() throws Exception {
		// Age and gender set here must show up in the campaign request, checked below in the order
		// gender, age, page index.
		call("IgawCommon", "startApplication");
		call("IgawCommon", "setAge", 30);
		call("IgawCommon", "setGender", 2);
		call("IgawAdpopcorn", "setEventListener");
		ActivityController<ApOfferWallActivity_NT> wall = openOfferwall();
		// The static showAdListActivity holds the open wall while it lives; the end of the test
		// checks that it is cleared on destroy.
		assertSame(wall.get(), ApOfferWallActivity_NT.showAdListActivity);
		ListView list = list(wall.get());
		assertTrue(list.getAdapter() instanceof APCampaignAdapter);
		// In portrait the server's three campaigns give three rows.
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(logged("GetCampaignDataByEncodedQueryVer2").get(0).matches(".*gender=2.*age=30.*page_idx=1.*"));

		// Rows route by campaign type: position 1 opens the bridge screen with its campaign key
		// and position 2 the video screen with its source.
		list.performItemClick(null, 1, 1);
		assertEquals("cmp-event", waitForStarted(ApBridgeActivity.class).getStringExtra("campaignKey"));
		list.performItemClick(null, 2, 2);
		Intent video = waitForStarted(ApVideoAdActivity.class);
		assertEquals("http://static.adservice.example/img/trailer.mp4", video.getStringExtra("videoSource"));
		// Its close button (tag 3) shows the app's asset.
		ImageView close = Robolectric.buildActivity(ApVideoAdActivity.class, video).setup().get().getWindow().getDecorView().findViewWithTag(3);
		// A null drawable would mean the close button's image asset failed to load.
		assertNotNull(close.getDrawable());

		// Destroying the wall clears the static reference and sends the close event; its level is
		// empty, hence the space before the bracket.
		wall.pause().stop().destroy();
		assertNull(ApOfferWallActivity_NT.showAdListActivity);
		assertEquals("[OnClosedOfferWallPage ]", events.toString());
	}

	@Test
	public void landscapeOfferwallPutsFourCampaignsInARow() throws Exception {
		// The landscape qualifier makes the wall use the landscape adapter.
		RuntimeEnvironment.setQualifiers("land");
		ListView list = list(openOfferwall().get());
		assertTrue(list.getAdapter() instanceof APLandCampaignAdapter);
		// The landscape adapter packs up to four campaigns into each row, so the same campaigns
		// fit in one row.
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void themeSetterColoursTheOfferwallTopBar() throws Exception {
		// An ARGB colour with full alpha, which the top bar must show unchanged.
		call("IgawAdpopcorn", "setOfferwallTheme", 0xFF112233);
		// A plain RGB colour: no alpha byte, red below 0x10.
		call("IgawAdpopcorn", "setOfferwallRewardTheme", 0x0088FF);
		ApOfferWallActivity_NT wall = openOfferwall().get();
		ListView list = list(wall);
		// The static theme is reset only after the wall is built, so this screen keeps the colours
		// set above while later tests start from a fresh theme.
		AdPOPcornStyler.themeStyle = new AdPOPcornStyler.ThemeStyle();
		View title = find(wall.getWindow().getDecorView(), TextView.class, language.offerWallTitle);
		// The title's parent is the top bar, whose background must be a ColorDrawable of exactly
		// the value passed.
		assertEquals(0xFF112233, ((ColorDrawable) ((View) title.getParent()).getBackground()).getColor());
		assertTrue(list.getAdapter() instanceof APCampaignAdapter);
	}

	@Test
	public void bannerFetchesTheCampaignAndItsDialogParticipates() throws Exception {
		// The banner fetches one campaign by key, and its dialog appears only after the reply, so
		// the test waits for it.
		call("IgawAdpopcorn", "openBanner", "cmp-install");
		UnityGame.until(() -> ShadowDialog.getLatestDialog() instanceof APCampaignDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(1, logged("campaignkey=cmp-install").size());
		// Clicking the go-to-campaign button stores a participation flag under the campaign key
		// and then sends a participate request with the campaign's auth key.
		find(dialog.getWindow().getDecorView(), TextView.class, language.go_to_campaign).performClick();
		assertTrue(activity.getSharedPreferences("participateFlag", 0).getBoolean("cmp-install", false));
		// The participate request is sent in the background, so the test waits until it has been
		// logged exactly once.
		UnityGame.until(() -> logged("participateeventVer2?authKey=auth-install").size() == 1);
	}

	@Test
	public void promotionShowsTheServersPromotion() throws Exception {
		call("IgawAdpopcorn", "openPromotion");
		UnityGame.until(() -> ShadowDialog.getLatestDialog() instanceof APSocialDetailDialog);
		// The dialog title is the social-offer label followed by the promotion's name.
		assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, language.social_offer + " - Invite a friend") != null);
	}

	@Test
	public void pendingRewardsOfTheUserGiveOneEventEachAndTheConfirmationItsKey() throws Exception {
		// The user ID is set first because the pending-rewards request sends it as usn.
		call("IgawCommon", "setUserId", "player-1");
		call("IgawCommon", "setClientRewardEventListener");
		call("IgawCommon", "getClientPendingRewardItems");
		// Two pending rewards give two events, each an onGetRewardInfo code followed by a JSON
		// body.
		UnityGame.until(() -> events.size() == 2);
		// Dropping the code and space leaves the JSON body.
		JSONObject first = new JSONObject(events.get(0).substring("onGetRewardInfo ".length()));
		// The cv reported in the event must equal the one sent in the request.
		assertTrue(logged("GetPendingRewardItems").get(0).contains("usn=player-1, gusn=, cv=" + first.getString("cv") + ","));
		assertEquals("cmp-install Gem Quest 100 rt-1", first.getString("campaignkey") + " " + first.getString("campaignname") + " "
				+ first.getInt("quantity") + " " + first.getString("rewardkey"));
		assertTrue(events.get(1).contains("\"quantity\":20"));

		// A confirmation passes the reward's cv and reward key; the result event joins the key and
		// the success flag with a slash.
		call("IgawCommon", "didGiveRewardItem", first.getString("cv"), "rt-1");
		UnityGame.until(() -> events.size() == 3);
		assertEquals("onDidGiveRewardItemResult rt-1/true", events.get(2));
		// gusn, empty in the first request, is gusn-1 here, so a value obtained between the two
		// calls is sent back.
		assertTrue(logged("CompletePendingRewardItem").get(0).contains("usn=player-1, gusn=gusn-1, cv=" + first.getString("cv")));
	}

	@Test
	public void clientRewardModeWithoutListenerOpensNothing() throws Exception {
		// Switches the app's metadata to client reward mode at runtime through the package manager
		// shadow.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putString("igaworks_reward_server_type", "client");
		// Both listener slots are cleared so no listener carries over from another test.
		CommonFrameworkImpl.setClientRewardListener(null);
		AdPOPcornSDKVer2.getAdPOPcornSDKInstance(activity).setRewardItemCallbackListener(null);
		call("IgawAdpopcorn", "openOfferwall");
		// In client reward mode with no listener set, opening the wall starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
		call("IgawCommon", "setClientRewardEventListener");
		// After the listener is registered the same call opens the wall, which openOfferwall
		// asserts.
		openOfferwall();
	}

	@Test
	public void sensorSetterWritesTheSensorFlagAndLiveOpsAnswersNull() throws Exception {
		call("IgawAdpopcorn", "setSensorLandscapeEnable", true);
		assertTrue(activity.getSharedPreferences("adpopcorn_sdk_flag", 0).getBoolean("landscape_sensor", false));
		// The LiveOps initialize function gives no result object.
		assertNull(call("IgawLiveOps", "initialize"));
	}

	static String campaign(int i, int type, String pkg, boolean bridge) {
		return String.format(CAMPAIGN, i, i, i, type, pkg, bridge);
	}

	/** The open-banner reply routes a campaign: web bridge, already installed, or the campaign dialog. */
	@Test
	public void campaignTypeRouting() throws Exception {
		AdPOPcornSDKVer2 sdk = AdPOPcornSDKVer2.getAdPOPcornSDKInstance(activity);
		String reply = "{\"IsTest\":false,\"Result\":true,\"ResultCode\":1,\"ResultMsg\":\"\",\"Campaign\":%s}";
		// Type 3 with the web bridge flag set starts a screen carrying the campaign key k1.
		sdk.callbackGetNativeOpenBannerVer2InfoJson(String.format(reply, campaign(1, 3, "", true)));
		assertEquals("k1", shadowOf(activity).getNextStartedActivity().getStringExtra("campaignKey"));

		// Type 7 with this app's own package: no dialog is shown, only a toast with some text.
		sdk.callbackGetNativeOpenBannerVer2InfoJson(String.format(reply, campaign(2, 7, activity.getPackageName(), false)));
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);

		// Type 3 without the bridge shows the campaign dialog; exact classes are compared so
		// portrait and landscape dialogs are told apart.
		sdk.callbackGetNativeOpenBannerVer2InfoJson(String.format(reply, campaign(3, 3, "", false)));
		assertEquals(APCampaignDialog.class, ShadowDialog.getLatestDialog().getClass());
		// Switching to landscape before the next reply selects the landscape dialog.
		RuntimeEnvironment.setQualifiers("land");
		sdk.callbackGetNativeOpenBannerVer2InfoJson(String.format(reply, campaign(4, 3, "", false)));
		assertEquals(APCampaignLandDialog.class, ShadowDialog.getLatestDialog().getClass());
	}

	/** The public calls for Java callers: event view, coupon box, market, user filter, extension listener. */
	@Test
	public void eventViewCouponBoxAndTheirCloseEvents() throws Exception {
		List<String> closed = new ArrayList<>();
		// Records both close callbacks in the order they fire; the end of the test expects the ad
		// page first.
		IgawAdpopcornExtension.setExtensionEventListener(activity, new IAdPOPcornExtensionEventListener() {
			public void OnClosedAdPage() {
				closed.add("ad page");
			}

			public void OnClosedCouponWindow() {
				closed.add("coupon window");
			}
		});
		IgawAdpopcornExtension.openEventView(activity, "http://live.offerwall.example/event?x=1", null, "spring");
		Intent started = shadowOf(activity).getNextStartedActivity();
		// The null category becomes an empty parameter, and the track ID is appended after the
		// link's own query.
		assertEquals("http://live.offerwall.example/event?x=1&category=&trackid=spring", started.getStringExtra("adpopcorn_link_url"));
		ActivityController<ApBridgeActivity> bridge = Robolectric.buildActivity(ApBridgeActivity.class, started).setup();
		Object inApp = shadowOf(find(bridge.get().getWindow().getDecorView(), WebView.class, null)).getJavascriptInterface("inApp");
		java.lang.reflect.Method give = inApp.getClass().getMethod("giveItemInSDK", String.class, String.class, String.class, String.class);
		// setAccessible lets the reflective call through even when the interface's class is not
		// accessible from this package.
		give.setAccessible(true);
		// Giving an item posts an alert dialog, which idling the looper brings up.
		give.invoke(inApp, "", "Gold", "gold", "5");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
		java.lang.reflect.Method cs = inApp.getClass().getMethod("openCSActivity");
		cs.setAccessible(true);
		cs.invoke(inApp);
		assertEquals(ApCSActivity_NT.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Destroying the bridge fires the ad-page close callback.
		bridge.pause().stop().destroy();

		// Market and user filter are stored and must appear in the coupon page's encoded query.
		IgawAdpopcornExtension.setMarketPlace(activity, "tstore");
		IgawAdpopcornExtension.setUserFilter(activity, "level", "7");
		IgawAdpopcornExtension.openCouponBox(activity);
		Dialog coupon = ShadowDialog.getLatestDialog();
		assertTrue(coupon instanceof APDialogCreator.CouponBoxDialog);
		WebView page = find(coupon.getWindow().getDecorView(), WebView.class, null);
		UnityGame.until(() -> shadowOf(page).getLastLoadedUrl() != null);
		String url = shadowOf(page).getLastLoadedUrl();
		assertTrue(url.startsWith("https://live.adbrix.igaworks.com/adpopcorn/2/Web/contents/view/Coupon?queryString="));
		// The query is the Base64 text between the first '=' and "&color"; flag 0 is
		// Base64.DEFAULT, and the decoded text is what gets checked.
		String query = new String(Base64.decode(url.substring(url.indexOf('=') + 1, url.indexOf("&color")), 0), StandardCharsets.UTF_8);
		assertTrue(query, query.contains("vendor=tstore") && query.contains("level=7"));
		// The back key closes the coupon box and fires the coupon-window callback.
		coupon.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("[ad page, coupon window]", closed.toString());
	}

	/** A call from the page, made as the page makes it: on the bridge's own thread. */
	private static void fromPage(Object inApp, String name, Object... args) throws Exception {
		// Invokes every public method with that name, each on a new thread that is joined before
		// moving on, so the call runs off the main looper; an exception from invoke is rethrown on
		// the test thread.
		for (java.lang.reflect.Method method : inApp.getClass().getMethods())
			if (method.getName().equals(name)) {
				method.setAccessible(true);
				Exception[] thrown = new Exception[1];
				Thread bridgeThread = new Thread(() -> {
					try {
						method.invoke(inApp, args);
					} catch (Exception e) {
						thrown[0] = e;
					}
				});
				bridgeThread.start();
				bridgeThread.join();
				if (thrown[0] != null)
					throw thrown[0];
			}
	}

	/** The page's calls reach the web view on the UI thread; a page on another host gets no bridge. */
	@Test
	public void bridgePageCallsRunOnTheUiThreadAndOtherHostsGetNoBridge() throws Exception {
		IgawAdpopcornExtension.openEventView(activity, "http://live.offerwall.example/event?x=1", null, "spring");
		ActivityController<ApBridgeActivity> bridge = Robolectric.buildActivity(ApBridgeActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
		WebView page = find(bridge.get().getWindow().getDecorView(), WebView.class, null);
		Object inApp = shadowOf(page).getJavascriptInterface("inApp");
		String bridgePage = shadowOf(page).getLastLoadedUrl();
		// With landing by browser off, the next ad page loads inside the web view.
		fromPage(inApp, "setLandingByBrowser", false);
		fromPage(inApp, "showAdPage", "http://landing.example/app");
		// A call from the bridge thread only posts the load, so the URL is unchanged until the
		// looper runs.
		assertEquals(bridgePage, shadowOf(page).getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://landing.example/app", shadowOf(page).getLastLoadedUrl());
		// Once a page on another host is loaded, the inApp interface is removed, and pausing and
		// resuming does not restore it.
		assertNull(shadowOf(page).getJavascriptInterface("inApp"));
		bridge.pause().resume();
		assertNull(shadowOf(page).getJavascriptInterface("inApp"));

		// Navigating back to the bridge host restores the same interface object.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://live.offerwall.example/event?x=2");
		assertSame(inApp, shadowOf(page).getJavascriptInterface("inApp"));
		// eventPageClose also only posts its work, so the activity is finishing only after the
		// looper runs.
		fromPage(inApp, "eventPageClose");
		assertFalse(bridge.get().isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(bridge.get().isFinishing());
	}

	@Test
	public void bridgeWithoutALinkClosesInsteadOfCrashing() throws Exception {
		// Started without a link extra, the bridge finishes itself during create instead of
		// throwing.
		assertTrue(Robolectric.buildActivity(ApBridgeActivity.class, new Intent(activity, ApBridgeActivity.class)).create().get().isFinishing());
	}
}
