/*
 * Plays a game's part against the ad bridges under Robolectric, run through JUnit from main. Each
 * Script listener passes its callbacks through hear() into the shared heard list.
 * UnityPlayer.messageSink collects every UnitySendMessage text into a local list. Each step waits
 * with UnityGame.until on one of these lists, or on the dialogs and requests, before the next
 * call. This keeps the ordering the bridges' asynchronous answers need. Three sections run in
 * order: the offer wall with its rewards, the display ads (banner, interstitial, popup and ending
 * ad), then the native ad and its meta list.
 */
package unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.igaworks.IgawCommon;
import com.igaworks.UnityGame;
import com.igaworks.adpopcorn.IgawAdpopcornExtension;
import com.igaworks.adpopcorn.IgawAdpopcornUnity;
import com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT;
import com.igaworks.adpopcorn.activity.popup.APCampaignDialog;
import com.igaworks.adpopcorn.activity.popup.APSocialDetailDialog;
import com.igaworks.displayad.activity.InterstitialActivity;
import com.igaworks.displayad.unity.IgawDisplayAdUnity;
import com.igaworks.displayad.unity.IgawDisplayAdUnityBanner;
import com.igaworks.displayad.unity.IgawDisplayAdUnityCallbackListener;
import com.igaworks.displayad.unity.IgawDisplayAdUnityInterstitial;
import com.igaworks.displayad.unity.IgawDisplayAdUnityPopupAd;
import com.igaworks.nativead.IgawNativeAdErrorCode;
import com.igaworks.nativead.IgawNativeAdExtension;
import com.igaworks.nativead.IgawNativeAdExtensionListener;
import com.igaworks.nativead.unity.IgawNativeAdUnity;
import com.igaworks.nativead.unity.IgawNativeAdUnityCallbackListener;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The Unity example host: does Unity's part under Robolectric. It sets UnityPlayer.currentActivity,
 * calls the bridges as a game's scripts would, and prints each UnitySendMessage and each callback.
 * mvn -q test-compile exec:exec@unity
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	/**
	 * Exits with 0 when the test passed and 1 otherwise, after printing each failure's stack
	 * trace.
	 */
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(UnityHost.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** What the game's scripts heard, in order. */
	static final List<String> heard = new ArrayList<String>();

	/**
	 * Records before printing, so the until() conditions polling heard can see the line.
	 */
	static void hear(String line) {
		heard.add(line);
		System.out.println(line);
	}

	/** A game script's listener: prints what the bridge hands it. */
	static class Script implements IgawDisplayAdUnityCallbackListener, IgawNativeAdUnityCallbackListener, IgawNativeAdExtensionListener {
		/**
		 * Prefixes every line this script hears, so callbacks from several scripts can be told
		 * apart in heard, e.g. "banner: AdLoadSuccess".
		 */
		final String name;

		Script(String name) {
			this.name = name;
		}

		public void AdLoadSuccess() {
			hear(name + ": AdLoadSuccess");
		}

		public void AdLoadFailed(int errorCode, String errorMessage) {
			hear(name + ": AdLoadFailed " + errorCode + " " + errorMessage);
		}

		public void AdClose() {
			hear(name + ": AdClose");
		}

		/**
		 * The native ad's success callback. The sizes arrive height first but print as width x
		 * height, e.g. height 50 and width 100 give "100x50".
		 */
		public void AdLoadSuccess(String title, String iconImgURL, int iconHeight, int iconWidth, String summaryDescription, String detailDescription, String screenshotsImgURL, int screenShotsHeight, int screenShotsWidth, String rating, String action) {
			hear(name + ": AdLoadSuccess " + title + " | " + iconImgURL + " " + iconWidth + "x" + iconHeight + " | " + summaryDescription + " | " + detailDescription
					+ " | " + screenshotsImgURL + " " + screenShotsWidth + "x" + screenShotsHeight + " | " + rating + " | " + action);
		}

		public void OnNativeAdMetaRequestSucceeded(String nativeAdMetaStr) {
			hear(name + ": OnNativeAdMetaRequestSucceeded " + nativeAdMetaStr);
		}

		/**
		 * Prints the error object's code and message rather than the object itself.
		 */
		public void OnNativeAdMetaRequestFailed(IgawNativeAdErrorCode error) {
			hear(name + ": OnNativeAdMetaRequestFailed " + error.getErrorCode() + " " + error.getErrorMessage());
		}
	}

	/**
	 * Depth-first search for the first TextView whose text is exactly "OK". Children are searched
	 * before the view itself is tested. Returns null when no view under the one given matches.
	 */
	static View ok(View view) {
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = ok(((ViewGroup) view).getChildAt(i));
			if (found != null)
				return found;
		}
		return view instanceof TextView && ((TextView) view).getText().toString().equals("OK") ? view : null;
	}

	@Test
	public void run() throws Exception {
		UnityGame game = new UnityGame();
		Activity activity = game.activity;
		List<String> messages = new ArrayList<String>();
		// Each message is counted, so the offer wall and ending ad steps can wait on
		// messages.size().
		UnityPlayer.messageSink = (gameObject, method, message) -> {
			messages.add(message);
			System.out.println("UnitySendMessage " + gameObject + " " + method + " \"" + message + "\"");
		};

		System.out.println("# offer wall");
		IgawCommon.startSession(activity);
		IgawCommon.setUserId("player-1");
		IgawAdpopcornUnity.setUnityPlatform();
		IgawAdpopcornUnity.setAdpopcornOfferwallEventListener();
		IgawAdpopcornUnity.setIgawRewardServerReceiver();
		IgawAdpopcornUnity.setSensorLandscapeEnable(true);
		IgawAdpopcornUnity.setOfferwallThemeColor("FF8800");
		IgawAdpopcornUnity.setOfferwallRewardThemeColor("#3366CC");
		IgawAdpopcornUnity.setOfferwallRewardCheckThemeColor("33AA33");
		IgawAdpopcornUnity.setOfferwallTextThemeColor("222222");
		IgawAdpopcornUnity.openOfferwall();
		// The player leaves the offer wall.
		Robolectric.buildActivity(ApOfferWallActivity_NT.class, shadowOf(activity).getNextStartedActivity()).setup().pause().stop().destroy();
		IgawAdpopcornUnity.openBanner("cmp-install");
		// openBanner answers asynchronously, so this waits until the campaign dialog is the latest
		// dialog before printing its class.
		UnityGame.until(() -> ShadowDialog.getLatestDialog() instanceof APCampaignDialog);
		System.out.println("dialog " + ShadowDialog.getLatestDialog().getClass().getSimpleName());
		IgawAdpopcornUnity.openPromotion();
		UnityGame.until(() -> ShadowDialog.getLatestDialog() instanceof APSocialDetailDialog);
		System.out.println("dialog " + ShadowDialog.getLatestDialog().getClass().getSimpleName());
		IgawAdpopcornExtension.getClientPendingRewardItems(activity);
		// Waits for the pending reward items to arrive as the third message; the second one is
		// read below for its cv.
		UnityGame.until(() -> messages.size() == 3);
		// The game gives the first item, then confirms it with the item's cv and reward key.
		IgawAdpopcornUnity.didGiveRewardItem(messages.get(1).replaceAll(".*&cv=([^&]*)&.*", "$1"), "rt-1");
		// The reward confirmation produces a fourth message.
		UnityGame.until(() -> messages.size() == 4);

		System.out.println("# display ads");
		IgawDisplayAdUnity.init();
		IgawDisplayAdUnity.setRefreshTime(30);
		IgawDisplayAdUnity.setLocation(37.5, 127.0);
		IgawDisplayAdUnityBanner banner = new IgawDisplayAdUnityBanner(activity, new Script("banner"));
		banner.create("banner-house", 1);
		banner.startBannerAd("banner-house");
		// The banner is only hidden, paused and stopped once its load has been reported.
		UnityGame.until(() -> heard.contains("banner: AdLoadSuccess"));
		banner.setVisibility(false);
		banner.pauseBannerAd("banner-house");
		banner.stopBannerAd("banner-house");
		new IgawDisplayAdUnityInterstitial(activity, new Script("interstitial")).showInterstitialAd("interstitial-house");
		UnityGame.until(() -> heard.contains("interstitial: AdLoadSuccess"));
		// The player closes the interstitial, then the popup.
		Robolectric.buildActivity(InterstitialActivity.class, shadowOf(activity.getApplication()).getNextStartedActivity()).setup().get().onBackPressed();
		// The back press on the interstitial screen should lead to the interstitial's AdClose
		// callback.
		UnityGame.until(() -> heard.contains("interstitial: AdClose"));
		new IgawDisplayAdUnityPopupAd(activity, new Script("popup")).showPopupAd("popup-house");
		UnityGame.until(() -> heard.contains("popup: AdLoadSuccess"));
		// Dismissing the popup's dialog is what the next wait expects to yield "popup: AdClose".
		ShadowDialog.getLatestDialog().dismiss();
		UnityGame.until(() -> heard.contains("popup: AdClose"));
		IgawDisplayAdUnity.setEndingAdEventCallbackListener("ending-house");
		IgawDisplayAdUnity.loadEndingAd("ending-house");
		// showEndingAd is called only once the portrait ending image has been requested, so the ad
		// has something to show.
		UnityGame.until(() -> game.requests().contains("/img/ending-portrait.png"));
		IgawDisplayAdUnity.showEndingAd("ending-house");
		// The player presses the ending ad's OK.
		ok(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick();
		// The OK press on the ending ad yields the fifth message.
		UnityGame.until(() -> messages.size() == 5);

		System.out.println("# native ad");
		IgawNativeAdUnity nativeAd = new IgawNativeAdUnity(activity, new Script("native"));
		nativeAd.create("native-house");
		nativeAd.loadAd();
		// Waits for whichever native callback comes first, success or failure, before reading the
		// ad's contents and URLs.
		UnityGame.until(() -> heard.stream().anyMatch(l -> l.startsWith("native: ")));
		System.out.println("contents " + nativeAd.getNativeAdContents());
		System.out.println("impression " + nativeAd.getNativeAdImpressionURL());
		System.out.println("click " + nativeAd.getNativeAdClickURL());
		nativeAd.impressionAction();
		nativeAd.clickAction();
		// The impression action is seen as a request for "/imp?c=n1".
		UnityGame.until(() -> game.requests().contains("/imp?c=n1"));
		// The click action starts an activity; its data string is the URL it would open.
		System.out.println("browser " + shadowOf(activity).getNextStartedActivity().getDataString());
		nativeAd.destroyAd();
		// The meta list reports through the IgawNativeAdExtensionListener side of Script, so the
		// wait matches the "native meta: " prefix.
		IgawNativeAdExtension.loadNativeAdMetaList(activity, "native-house", new Script("native meta"));
		UnityGame.until(() -> heard.stream().anyMatch(l -> l.startsWith("native meta: ")));
		IgawDisplayAdUnity.destroy();
	}
}
