/*
 * Robolectric tests for the IgawDisplayAd function of the Adobe AIR extension context. Each call
 * passes an argument list whose first element names the action. Results are observed in three
 * places: events the host reports (code and level joined by a space), the request log at the path
 * held in the adserver.log system property, and the activity's views or dialogs. setUp empties
 * that log and the image cache, then inits and waits until the SDK reports it is initialized, and
 * tearDown destroys it. Waits advance the main looper's clock and also sleep, because refreshes
 * and timeouts are scheduled on the looper while answers arrive from other threads.
 */
package com.igaworks.displayad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gms.ads.AdView;
import com.igaworks.displayad.activity.EndingAdDialog;
import com.igaworks.displayad.activity.InterstitialActivity;
import com.igaworks.displayad.activity.PopupAdDialog;
import com.igaworks.displayad.common.DAImageDownloader;
import com.igaworks.displayad.core.IgawDisplayAdSpotController;
import com.igaworks.displayad.view.BannerContainerView;
import com.igaworks.displayad.view.IgawAdBannerView;
import com.igaworks.extension.adobeair.IgawExtension;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** The display-ad jobs through the ad SDK's extension (IgawDisplayAd), against the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IgawDisplayAdFunctionTest {
	private Activity activity;
	private final List<String> events = new ArrayList<>();
	private final FREContext context = new IgawExtension().createContext("");
	private final FREFunction function = context.getFunctions().get("IgawDisplayAd");

	@Before
	public void setUp() throws Exception {
		// Writing zero bytes truncates the log, so get(0) and the size counts below only ever see
		// this test's requests.
		Files.write(Paths.get(System.getProperty("adserver.log")), new byte[0]);
		DAImageDownloader.clearImageCache();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// An event with an empty level is recorded with a trailing space, which is why waits use
		// strings like "OnBannerAdReceiveSuccess ".
		FREContext.attachHost(activity, (code, level) -> events.add(code + " " + level));
		call("init");
		waitUntil(() -> IgawDisplayAdSpotController.getSDKInstance().getBeInitialized());
	}

	@After
	public void tearDown() {
		call("destroy");
	}

	private void call(Object... args) {
		FREObject[] objects = new FREObject[args.length];
		try {
			for (int i = 0; i < args.length; i++) {
				Object a = args[i];
				// Integer and Double values map to their FREObject types, and anything else is
				// cast to String. A value of any other type throws a ClassCastException inside the
				// try, and that surfaces as an AssertionError.
				objects[i] = a instanceof Integer ? FREObject.newObject((Integer) a)
						: a instanceof Double ? FREObject.newObject((Double) a) : FREObject.newObject((String) a);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		function.call(context, objects);
	}

	/** Runs the main looper (its clock moving on) until the condition holds. */
	private void waitUntil(BooleanSupplier condition) {
		// The loop runs 400 rounds of 100 ms looper time plus a 50 ms sleep, so it allows up to 40
		// s of looper time and about 20 s of real time. The looper is idled before the condition
		// is checked, even when the condition already holds.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) return;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// The events are included in the failure message so a timeout shows what the host was
		// actually told.
		fail("timed out; events " + events);
	}

	private void waitForEvent(String event) {
		waitUntil(() -> events.contains(event));
	}

	/** The decoded requests the ad server logged for a spot key. */
	private static List<String> requests(String spotKey) {
		// The trailing comma stops a key such as "banner-house" from also matching requests for a
		// longer key that starts with it.
		return logged("spotKey=" + spotKey + ",");
	}

	/** The requests the ad server logged that contain the text. */
	private static List<String> logged(String text) {
		try {
			return Files.readAllLines(Paths.get(System.getProperty("adserver.log")), StandardCharsets.UTF_8).stream()
					.filter(l -> l.contains(text)).collect(Collectors.toList());
		} catch (Exception e) {
			return new ArrayList<>();
		}
	}

	private BannerContainerView banner() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The banner layout is taken to be the last view added to the content frame, and its first
		// child to be the container.
		ViewGroup layout = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		return (BannerContainerView) layout.getChildAt(0);
	}

	private static View find(View view, Class<?> type, String text) {
		// A non-null text is compared by casting to TextView, so text is only passed together with
		// TextView types. The search is depth-first and returns the first match in child order.
		if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	private void startBanner(String spotKey) {
		call("setBannerEventCallbackListener", spotKey);
		// The listener is registered before starting, so the receive events for this spot reach
		// the host.
		call("startBannerAd", spotKey, 1);
	}

	@Test
	public void initThenStartBannerAdShowsTheHouseAdAskedForWithTheAppKey() {
		startBanner("banner-house");
		waitForEvent("OnBannerAdReceiveSuccess ");
		assertTrue(requests("banner-house").get(0).contains("mediaKey=app100000000"));
		View house = banner().getChildAt(0);
		assertTrue(house instanceof IgawAdBannerView);
		// The house ad's image loads asynchronously, so the test waits until some ImageView under
		// it has a drawable.
		waitUntil(() -> {
			ImageView image = (ImageView) find(house, ImageView.class, null);
			return image != null && image.getDrawable() != null;
		});
	}

	@Test
	public void startBannerAdShowsTheMediatedNetworksView() {
		startBanner("banner-mediated");
		waitForEvent("OnBannerAdReceiveSuccess ");
		assertTrue(events + " " + banner().getChildAt(0), banner().getChildAt(0) instanceof AdView);
		assertNotNull(find(banner(), TextView.class, "AdMob 320x50"));
	}

	@Test
	public void pauseBannerAdStopsTheRefresh() {
		// The tests below show that 15 s of looper time without a pause is enough to bring a new
		// banner request.
		call("setRefreshTime", 15);
		startBanner("banner-house");
		waitForEvent("OnBannerAdReceiveSuccess ");
		int before = requests("banner-house").size();
		call("pauseBannerAd", "banner-house");
		// 40 s is more than two refresh periods. The ten wait rounds that follow give other
		// threads real time to log any request that pausing failed to stop.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		int[] rounds = {0};
		// A one-element array acts as a counter the lambda can change. The condition first holds
		// on the tenth call, so the looper is idled ten times and the thread sleeps nine times.
		waitUntil(() -> ++rounds[0] == 10);
		assertEquals(before, requests("banner-house").size());
	}

	@Test
	public void setRefreshTimeSetsWhenTheBannerIsRequestedAgain() {
		call("setRefreshTime", 15);
		startBanner("banner-house");
		waitForEvent("OnBannerAdReceiveSuccess ");
		int before = requests("banner-house").size();
		// 16 s passes the 15 s refresh time, so the next request logged for the spot sits at index
		// before.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		waitUntil(() -> requests("banner-house").size() > before);
		assertTrue(requests("banner-house").get(before).contains("adNetworkName=IGAW"));
	}

	@Test
	public void stopBannerAdEmptiesTheBanner() {
		startBanner("banner-house");
		waitForEvent("OnBannerAdReceiveSuccess ");
		call("stopBannerAd");
		// Idling runs the work stopBannerAd posted to the main looper before the container is
		// inspected.
		shadowOf(Looper.getMainLooper()).idle();
		IgawAdBannerView house = (IgawAdBannerView) banner().getChildAt(0);
		// The check passes whether the container has no child at all or still holds an emptied
		// house view.
		assertTrue(house == null || house.getChildCount() == 0);
	}

	@Test
	public void showInterstitialAdOpensInterstitialActivityAndReportsClosing() {
		call("setInterstitialEventCallbackListener", "interstitial-house");
		call("showInterstitialAd", "interstitial-house");
		waitForEvent("OnInterstitialReceiveSuccess ");
		Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(InterstitialActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://da.adservice.example/click?c=i1", intent.getStringExtra("redirectURL"));
		// Building the activity from the recorded intent and pressing back is what produces the
		// closed event.
		Activity shown = Robolectric.buildActivity(InterstitialActivity.class, intent).setup().get();
		shown.onBackPressed();
		waitForEvent("OnInterstitialClosed ");
	}

	@Test
	public void showPopupAdShowsThePopupDialog() {
		call("setPopupEventCallbackListener", "popup-house");
		call("showPopupAd", "popup-house");
		waitForEvent("OnPopupAdReceiveSuccess ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof PopupAdDialog);
		dialog.dismiss();
		waitForEvent("OnPopupAdClosed ");
	}

	@Test
	public void showEndingAdShowsTheEndingDialogAndItsButtons() {
		call("setEndingAdEventCallbackListener", "ending-house");
		call("loadEndingAd", "ending-house");
		// The test waits until the portrait image has been fetched, so the dialog is shown with
		// its campaign loaded.
		waitUntil(() -> !logged("/img/ending-portrait.png").isEmpty());
		call("showEndingAd", "ending-house");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof EndingAdDialog);
		// OK reports level "true" and dismisses the dialog.
		find(dialog.getWindow().getDecorView(), TextView.class, "OK").performClick();
		waitForEvent("OnBtnClickListener true");
		assertFalse(dialog.isShowing());
	}

	@Test
	public void showEndingAdWithoutCampaignReportsItAndShowsThePlainDialog() {
		call("setEndingAdEventCallbackListener", "ending-empty");
		call("loadEndingAd", "ending-empty");
		// Loading sends two requests for the spot, one per orientation, as the orientation test
		// below shows.
		waitUntil(() -> requests("ending-empty").size() == 2);
		call("showEndingAd", "ending-empty");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The failure report is its own request, logged after the plain dialog is shown.
		waitUntil(() -> !logged("ReportEndingScreenFailBEQ").isEmpty());
		// The negative button reports level "false".
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitForEvent("OnBtnClickListener false");
	}

	@Test
	public void setLocationIsSentWithTheNextRequest() {
		call("setLocation", 37.5, 127.25);
		call("showPopupAd", "popup-house");
		waitUntil(() -> !requests("popup-house").isEmpty());
		assertTrue(requests("popup-house").get(0).contains("latitude=37.5, longitude=127.25"));
	}

	@Test
	public void anUnknownSpotKeyGetsTheFailureEvent() {
		startBanner("no-such-spot");
		call("setInterstitialEventCallbackListener", "no-such-spot");
		call("showInterstitialAd", "no-such-spot");
		call("setPopupEventCallbackListener", "no-such-spot");
		call("showPopupAd", "no-such-spot");
		// Each of the three ad kinds reports the same failure text for its own event.
		waitForEvent("OnBannerAdReceiveFailed invalid media spot key");
		waitForEvent("OnInterstitialReceiveFailed invalid media spot key");
		waitForEvent("OnPopupAdReceiveFailed invalid media spot key");
	}

	@Test
	public void aFailingNetworkMovesTheBannerToTheNextOne() {
		startBanner("banner-fallback");
		waitForEvent("OnBannerAdReceiveSuccess ");
		// The first network's failure is recorded before the success that comes from the next
		// network.
		assertEquals("OnBannerAdReceiveFailed Load Ad Failed", events.get(0));
		assertTrue(banner().getChildAt(0) instanceof IgawAdBannerView);
	}

	@Test
	public void aSpotWithNoAdGetsTheNoAdFailure() {
		startBanner("banner-empty");
		waitForEvent("OnBannerAdReceiveFailed No Ad");
	}

	@Test
	public void requestsCarryTheSpotOrientationAndCallCount() {
		call("loadEndingAd", "ending-house");
		waitUntil(() -> requests("ending-house").size() == 2);
		String both = String.join("\n", requests("ending-house"));
		assertTrue(both.contains("orientation=portrait") && both.contains("orientation=landscape"));
		assertTrue(both.contains("platformType=android") && both.contains("callCount=1"));
	}

	/** A network that filled its first turn and stays silent on its next one is timed out on that one too. */
	@Test
	public void aNetworkSilentOnItsNextTurnTimesOut() {
		startBanner("banner-rotating");
		waitForEvent("OnBannerAdReceiveSuccess ");
		// A bare listener replaces the one registered for the rotating spot, so when that
		// network's next turn comes it gets no answer.
		ImobileSdkAd.setImobileSdkAdListener("spot-rotating", new ImobileSdkAdListener());
		// This advances the looper clock far enough for the next turn and its wait to run out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		waitForEvent("OnBannerAdReceiveFailed Load Ad Failed");
	}
}
