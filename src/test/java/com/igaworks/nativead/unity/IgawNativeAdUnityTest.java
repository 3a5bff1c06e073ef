/*
 * Robolectric tests for the Unity native-ad wrapper and for the extension's meta-list call. The
 * callback joins every field of a loaded ad with "|" into calls, and a failure is recorded as code
 * and message. load creates the ad for a spot, loads it and waits for the first callback of either
 * kind. The remaining checks use the UnityGame harness's recorded requests and the activity's
 * started intents.
 */
package com.igaworks.nativead.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.igaworks.UnityGame;
import com.igaworks.nativead.IgawNativeAdErrorCode;
import com.igaworks.nativead.IgawNativeAdExtension;
import com.igaworks.nativead.IgawNativeAdExtensionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IgawNativeAdUnityTest {
	static final String CLICK = "http://da.adservice.example/click?c=n1";
	private final UnityGame game = new UnityGame();
	private final List<String> calls = new ArrayList<String>();
	private final IgawNativeAdUnity ad = new IgawNativeAdUnity(game.activity, new IgawNativeAdUnityCallbackListener() {
		public void AdLoadSuccess(String title, String iconImgURL, int iconHeight, int iconWidth, String summaryDescription, String detailDescription, String screenshotsImgURL, int screenShotsHeight, int screenShotsWidth, String rating, String action) {
			// Fields are joined in the order the callback declares them: title, icon URL, height
			// and width, descriptions, screenshot URL, height and width, rating and action.
			calls.add(title + "|" + iconImgURL + "|" + iconHeight + "|" + iconWidth + "|" + summaryDescription + "|" + detailDescription + "|" + screenshotsImgURL + "|" + screenShotsHeight + "|" + screenShotsWidth + "|" + rating + "|" + action);
		}

		public void AdLoadFailed(int errorCode, String errorMessage) {
			calls.add(errorCode + " " + errorMessage);
		}
	});

	private void load(String spotKey) throws Exception {
		ad.create(spotKey);
		ad.loadAd();
		// The wait ends on the first callback of either kind, so it serves both the success test
		// and the failure test.
		UnityGame.until(() -> !calls.isEmpty());
	}

	@Test
	public void loadedAdGivesItsFieldsAndItsActionsUseThem() throws Exception {
		load("native-house");
		assertEquals("[House game|http://da.adservice.example/img/close.png|80|96|A game of the house|Play it today|"
				+ "http://da.adservice.example/img/interstitial.png|400|720|4.5|install]", calls.toString());
		// The raw contents are a JSON text that includes the title.
		assertTrue(ad.getNativeAdContents().contains("\"title\":\"House game\""));
		assertEquals(CLICK, ad.getNativeAdClickURL());
		ad.impressionAction();
		// The impression action sends a request to the click URL's /imp path.
		UnityGame.until(() -> game.requests().contains("/imp?c=n1"));
		ad.clickAction();
		// The click action opens a VIEW intent on the click URL.
		Intent browser = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " " + CLICK, browser.getAction() + " " + browser.getDataString());
	}

	@Test
	public void spotWithoutAdFails() throws Exception {
		load("native-empty");
		assertEquals("[5002 No Ad]", calls.toString());
	}

	@Test
	public void destroyedAdReportsNothing() throws Exception {
		load("native-house");
		// Counting split pieces detects a new native-ad request without knowing how many were sent
		// before.
		int before = game.requests().split("GetNativeAdvertisingBEQ").length;
		ad.loadAd();
		// The ad is destroyed right after the second load starts, before that load's answer can
		// come back.
		ad.destroyAd();
		UnityGame.until(() -> game.requests().split("GetNativeAdvertisingBEQ").length > before);
		// After the new request is logged, the test waits one more second of real time for any
		// late callback, then expects only the first load's entry.
		long end = System.currentTimeMillis() + 1000;
		UnityGame.until(() -> System.currentTimeMillis() > end);
		assertEquals(1, calls.size());
	}

	@Test
	public void metaListReachesTheListenerRaw() throws Exception {
		List<String> meta = new ArrayList<String>();
		IgawNativeAdExtensionListener listener = new IgawNativeAdExtensionListener() {
			public void OnNativeAdMetaRequestSucceeded(String nativeAdMetaStr) {
				meta.add(nativeAdMetaStr);
			}

			public void OnNativeAdMetaRequestFailed(IgawNativeAdErrorCode error) {
				meta.add(error.getErrorCode() + " " + error.getErrorMessage());
			}
		};
		IgawNativeAdExtension.loadNativeAdMetaList(game.activity, "native-house", listener);
		IgawNativeAdExtension.loadNativeAdMetaList(game.activity, "no-such-spot", listener);
		// The two answers can arrive in either order, so the test removes the failure first and
		// checks whatever is left.
		UnityGame.until(() -> meta.size() == 2);
		assertTrue(meta.toString(), meta.contains("2030 Exception"));
		meta.remove("2030 Exception");
		// The meta string reaches the listener unparsed: it begins with the answer's Result field
		// and holds the campaign key n1.
		assertTrue(meta.get(0), meta.get(0).startsWith("{\"Result\":true") && meta.get(0).contains("\"Key\":\"n1\""));
	}
}
