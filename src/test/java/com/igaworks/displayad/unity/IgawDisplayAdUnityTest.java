/*
 * Robolectric tests for the Unity display-ad wrappers: banner, interstitial, popup and ending ad.
 * A shared script listener records each callback as a string in calls, and waitFor polls until a
 * given string appears. Ending-ad results arrive instead as messages on the UnityGame harness.
 * init starts the SDK and waits until it reports it is initialized, and destroy tears it down
 * after each test.
 */
package com.igaworks.displayad.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.igaworks.UnityGame;
import com.igaworks.displayad.activity.InterstitialActivity;
import com.igaworks.displayad.core.IgawDisplayAdSpotController;
import com.igaworks.displayad.view.BannerContainerView;
import com.igaworks.displayad.view.IgawAdBannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IgawDisplayAdUnityTest {
	private final UnityGame game = new UnityGame();
	private final List<String> calls = new ArrayList<String>();
	/**
	 * AdLoadFailed records the code and the message after the name, as in "AdLoadFailed 2030
	 * invalid media spot key".
	 */
	private final IgawDisplayAdUnityCallbackListener script = new IgawDisplayAdUnityCallbackListener() {
		public void AdLoadSuccess() {
			calls.add("AdLoadSuccess");
		}

		public void AdLoadFailed(int errorCode, String errorMessage) {
			calls.add("AdLoadFailed " + errorCode + " " + errorMessage);
		}

		public void AdClose() {
			calls.add("AdClose");
		}
	};

	@Before
	public void init() throws Exception {
		IgawDisplayAdUnity.init();
		// Every test relies on this: ad calls are made only once the SDK reports it is
		// initialized.
		UnityGame.until(() -> IgawDisplayAdSpotController.getSDKInstance().getBeInitialized());
	}

	@After
	public void destroy() {
		IgawDisplayAdUnity.destroy();
	}

	private void waitFor(String call) throws Exception {
		UnityGame.until(() -> calls.contains(call));
	}

	private BannerContainerView banner() {
		ViewGroup content = game.activity.findViewById(android.R.id.content);
		// The Unity banner sits one level deeper than the AIR one: the content frame's last child,
		// then that child's first child, then its first child, which is the container.
		return (BannerContainerView) ((ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0)).getChildAt(0);
	}

	/**
	 * Only a TextView whose text equals the given text matches. The loop condition stops the
	 * search at views that are not groups.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void bannerShowsTheAdHidesAndStops() throws Exception {
		IgawDisplayAdUnityBanner unityBanner = new IgawDisplayAdUnityBanner(game.activity, script);
		unityBanner.create("banner-house", 0);
		unityBanner.startBannerAd("banner-house");
		waitFor("AdLoadSuccess");
		assertTrue(banner().getChildAt(0) instanceof IgawAdBannerView);
		unityBanner.setVisibility(false);
		// Hiding makes the container INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, banner().getVisibility());
		unityBanner.pauseBannerAd("banner-house");
		unityBanner.stopBannerAd("banner-house");
		IgawAdBannerView house = (IgawAdBannerView) banner().getChildAt(0);
		// The check passes whether the container has no child or the house view has been emptied.
		assertTrue(house == null || house.getChildCount() == 0);
	}

	@Test
	public void refreshTimeAndLocationGoWithTheNextBannerRequest() throws Exception {
		IgawDisplayAdUnity.setRefreshTime(15);
		IgawDisplayAdUnity.setLocation(37.5, 127.25);
		IgawDisplayAdUnityBanner unityBanner = new IgawDisplayAdUnityBanner(game.activity, script);
		unityBanner.create("banner-house", 1);
		unityBanner.startBannerAd("banner-house");
		waitFor("AdLoadSuccess");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		// Splitting on the key gives one more piece than there are requests, so a length above 2
		// means at least two banner requests. For example, "a spotKey=banner-house b
		// spotKey=banner-house c" splits into 3 pieces.
		UnityGame.until(() -> game.requests().split("spotKey=banner-house").length > 2);
		// Piece 2 is the text after the second request's key, so this checks that the refresh
		// request carries the location set before create.
		assertTrue(game.requests().split("spotKey=banner-house")[2].contains("latitude=37.5, longitude=127.25"));
	}

	@Test
	public void interstitialReportsItsAdAndItsClosing() throws Exception {
		new IgawDisplayAdUnityInterstitial(game.activity, script).showInterstitialAd("interstitial-house");
		waitFor("AdLoadSuccess");
		Intent intent = shadowOf(game.activity.getApplication()).getNextStartedActivity();
		Robolectric.buildActivity(InterstitialActivity.class, intent).setup().get().onBackPressed();
		waitFor("AdClose");
	}

	@Test
	public void popupReportsItsAdItsClosingAndAFailure() throws Exception {
		new IgawDisplayAdUnityPopupAd(game.activity, script).showPopupAd("popup-house");
		waitFor("AdLoadSuccess");
		ShadowDialog.getLatestDialog().dismiss();
		waitFor("AdClose");
		new IgawDisplayAdUnityPopupAd(game.activity, script).showPopupAd("no-such-spot");
		// An unknown spot fails with code 2030 and the invalid-key message through the same script
		// listener.
		waitFor("AdLoadFailed 2030 invalid media spot key");
	}

	@Test
	public void endingAdButtonSendsItsMessage() throws Exception {
		IgawDisplayAdUnity.setEndingAdEventCallbackListener("ending-house");
		IgawDisplayAdUnity.loadEndingAd("ending-house");
		// The test waits for the portrait image request, so the ending ad is loaded before it is
		// shown.
		UnityGame.until(() -> game.requests().contains("/img/ending-portrait.png"));
		IgawDisplayAdUnity.showEndingAd("ending-house");
		Dialog dialog = ShadowDialog.getLatestDialog();
		find(dialog.getWindow().getDecorView(), "OK").performClick();
		UnityGame.until(() -> !game.messages.isEmpty());
		// The OK click reaches the game as a single message with argument true.
		assertEquals("[IgawDisplayAdPlugin OnBtnClickListenerForUnity true]", game.messages.toString());
	}
}
