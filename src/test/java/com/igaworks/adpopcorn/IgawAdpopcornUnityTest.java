package com.igaworks.adpopcorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.igaworks.UnityGame;
import com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.jsonparser.APGetRewardPendingJsonParserModel;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.impl.CommonFrameworkFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IgawAdpopcornUnityTest {
	static final String PLUGIN = "IgawAdpopcornUnityPlugin ";
	private final UnityGame game = new UnityGame();

	@After
	public void resetTheme() {
		AdPOPcornStyler.themeStyle = new AdPOPcornStyler.ThemeStyle();
	}

	@Test
	public void closingTheOfferwallSendsItsMessage() {
		IgawAdpopcornUnity.setAdpopcornOfferwallEventListener();
		IgawAdpopcornUnity.openOfferwall();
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
		assertEquals(0xFF8800 + " " + 0x80112233 + " 0 " + 0xFF01, theme.themeColor + " " + theme.rewardThemeColor + " " + theme.rewardCheckThemeColor + " " + theme.textThemeColor);
	}

	@Test
	public void bannerAndPromotionAreAskedFor() {
		IgawAdpopcornUnity.openBanner("k1");
		IgawAdpopcornUnity.openPromotion();
		String events = CommonFrameworkFactory.getCommonFramework().getEvents().toString();
		assertTrue(events, events.contains("adpopcorn/click_openBanner_Btn/") && events.contains("adpopcorn/click_promotionEvent_Btn/"));
	}

	@Test
	public void rewardsReachTheGameOneMessageAnItem() {
		AdPOPcornSDKVer2 sdk = AdPOPcornSDKVer2.getAdPOPcornSDKInstance(game.activity);
		sdk.setRewardItemCallbackListener(null);
		IgawAdpopcornUnity.setIgawRewardServerReceiver();
		sdk.isSetRewardItemCallbackListner();
		APGetRewardPendingJsonParserModel.clienSendCv = "cv1";
		sdk.callbackGetPendingRewardItems("{\"Result\":true,\"ResultCode\":1,\"ResultMsg\":\"ok\",\"ClientVerify\":\"cv1\",\"GUSN\":\"g\",\"Signed\":\"s\",\"USN\":\"u\",\"Quantity\":3,\"RewardInfos\":["
				+ "{\"CampaignKey\":\"c1\",\"CampaignName\":\"One\",\"ItemKey\":\"i\",\"ItemName\":\"Gold\",\"RTID\":\"r1\"},"
				+ "{\"CampaignKey\":\"c2\",\"CampaignName\":\"Two\",\"ItemKey\":\"i\",\"ItemName\":\"Gold\",\"RTID\":\"r2\",\"Quantity\":7}]}", game.activity);
		sdk.onDidGiveRewardItemResult(false, "no", 0, "r1");
		assertEquals("[" + PLUGIN + "OnGetRewardInfoForUnity campaignkey=c1&campaignname=One&quantity=3&cv=cv1&rewardkey=r1&index=1&length=2, "
				+ PLUGIN + "OnGetRewardInfoForUnity campaignkey=c2&campaignname=Two&quantity=7&cv=cv1&rewardkey=r2&index=2&length=2, "
				+ PLUGIN + "OnDidGiveRewardItemRequestResultForUnity false]", game.messages.toString());
	}
}
