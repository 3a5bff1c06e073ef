/*
 * Robolectric tests that drive the Unity-facing offerwall entry points through a UnityGame
 * harness. The harness supplies the activity, collects the messages sent to the game and exposes
 * the requests recorded so far. Each test calls the static IgawAdpopcornUnity methods and then
 * either asserts directly or polls with UnityGame.until until a dialog or message turns up.
 * AdPOPcornStyler.themeStyle is static state shared by every test, so it is reset after each one.
 */
package com.igaworks.adpopcorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.igaworks.IgawCommon;
import com.igaworks.UnityGame;
import com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT;
import com.igaworks.adpopcorn.activity.popup.APCampaignDialog;
import com.igaworks.adpopcorn.activity.popup.APSocialDetailDialog;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IgawAdpopcornUnityTest {
	/**
	 * Messages take the form plugin name, space, method, space, argument, so a message with an
	 * empty argument ends in a space, as the close message at the assertion below does.
	 */
	static final String PLUGIN = "IgawAdpopcornUnityPlugin ";
	private final UnityGame game = new UnityGame();

	@After
	public void resetTheme() {
		// Without this reset, colours set by one test would still be in the static theme when the
		// next test runs.
		AdPOPcornStyler.themeStyle = new AdPOPcornStyler.ThemeStyle();
	}

	@Test
	public void closingTheOfferwallSendsItsMessage() {
		IgawAdpopcornUnity.setAdpopcornOfferwallEventListener();
		IgawAdpopcornUnity.openOfferwall();
		// openOfferwall only queues an intent on the game activity. Building the activity from
		// that intent and running it through to destroy is what triggers the close message for the
		// listener set above.
		Robolectric.buildActivity(ApOfferWallActivity_NT.class, shadowOf(game.activity).getNextStartedActivity()).setup().pause().stop().destroy();
		assertEquals("[" + PLUGIN + "OnCloseOfferwallPageForUnity ]", game.messages.toString());
	}

	/** Colours are hex digits read from the right, anything else counting 0. */
	@Test
	public void settersReachTheOfferwallsFlagsAndTheme() {
		IgawAdpopcornUnity.setSensorLandscapeEnable(true);
		IgawAdpopcornUnity.setOfferwallThemeColor("#ff8800");
		IgawAdpopcornUnity.setOfferwallRewardThemeColor("80112233");
		IgawAdpopcornUnity.setOfferwallRewardCheckThemeColor("");
		IgawAdpopcornUnity.setOfferwallTextThemeColor("FFx1");
		assertTrue(game.activity.getSharedPreferences("adpopcorn_sdk_flag", 0).getBoolean("landscape_sensor", false));
		AdPOPcornStyler.ThemeStyle theme = AdPOPcornStyler.themeStyle;
		// These follow the rule in the comment above. "#ff8800" gives 0xFF8800, "80112233" gives
		// 0x80112233 (a negative int, so both sides print the same signed decimal) and "" gives 0.
		// For "FFx1", 1 + 0*16 + 15*256 + 15*4096 = 0xFF01.
		assertEquals(0xFF8800 + " " + 0x80112233 + " 0 " + 0xFF01, theme.themeColor + " " + theme.rewardThemeColor + " " + theme.rewardCheckThemeColor + " " + theme.textThemeColor);
	}

	@Test
	public void bannerAndPromotionShowTheServersCampaigns() throws Exception {
		IgawAdpopcornUnity.openBanner("cmp-install");
		// The campaign dialog only appears after the campaign answer arrives, so the test polls
		// for it instead of checking right away.
		UnityGame.until(() -> ShadowDialog.getLatestDialog() instanceof APCampaignDialog);
		assertTrue(game.requests().contains("campaignkey=cmp-install"));
		IgawAdpopcornUnity.openPromotion();
		UnityGame.until(() -> ShadowDialog.getLatestDialog() instanceof APSocialDetailDialog);
	}

	@Test
	public void rewardsReachTheGameOneMessageAnItemAndTheConfirmationItsResult() throws Exception {
		AdPOPcornSDKVer2.getAdPOPcornSDKInstance(game.activity).setRewardItemCallbackListener(null);
		IgawCommon.startSession(game.activity);
		IgawCommon.setUserId("player-1");
		IgawAdpopcornUnity.setUnityPlatform();
		IgawAdpopcornUnity.setIgawRewardServerReceiver();
		IgawAdpopcornExtension.getClientPendingRewardItems(game.activity);
		UnityGame.until(() -> game.messages.size() == 2);
		// The cv value changes from one request to the next, so it is taken from the first
		// message: the text between "&cv=" and the next "&". It is then reused in the expected
		// messages and in the confirmation.
		String cv = game.messages.get(0).replaceAll(".*&cv=([^&]*)&.*", "$1");
		assertEquals("[" + PLUGIN + "OnGetRewardInfoForUnity campaignkey=cmp-install&campaignname=Gem Quest&quantity=100&cv=" + cv + "&rewardkey=rt-1&index=1&length=2, "
				+ PLUGIN + "OnGetRewardInfoForUnity campaignkey=cmp-video&campaignname=Trailer&quantity=20&cv=" + cv + "&rewardkey=rt-2&index=2&length=2]", game.messages.toString());
		// Confirming rt-1 with that cv produces a third message carrying the result.
		IgawAdpopcornUnity.didGiveRewardItem(cv, "rt-1");
		UnityGame.until(() -> game.messages.size() == 3);
		assertEquals(PLUGIN + "OnDidGiveRewardItemRequestResultForUnity true", game.messages.get(2));
		// The confirmation request carries the user id set above together with the cv.
		assertTrue(game.requests().contains("usn=player-1, gusn=gusn-1, cv=" + cv));
	}
}
