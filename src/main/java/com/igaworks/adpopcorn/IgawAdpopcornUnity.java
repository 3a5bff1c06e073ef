/*
 * Bridge from Unity scripts to the offerwall SDK. Each method forwards to IgawAdpopcorn or
 * IgawAdpopcornExtension, mostly by posting a Runnable to UnityPlayer.currentActivity's UI thread.
 * SDK callbacks return to Unity as UnitySendMessage calls on the IgawAdpopcornUnityPlugin object,
 * each carrying a method name and a string payload. The theme color setters parse hex text and
 * write straight into the shared AdPOPcornStyler.themeStyle, without changing threads.
 */
package com.igaworks.adpopcorn;

import com.igaworks.IgawCommon;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.interfaces.IgawRewardItem;
import com.igaworks.interfaces.IgawRewardItemEventListener;
import com.unity3d.player.UnityPlayer;

public class IgawAdpopcornUnity {
	private static final String TAG = "IgawAdpopcornUnity";
	private static APLog apLog = new APLog();

	public IgawAdpopcornUnity() {
	}

	public static void openOfferwall() {
		// Opening the offerwall reads the window and starts an activity, so the call runs on the
		// activity's UI thread.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				IgawAdpopcorn.openOfferWall(UnityPlayer.currentActivity);
			}
		});
	}

	

	public static void setAdpopcornOfferwallEventListener() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				IgawAdpopcorn
						.setEventListener(
								UnityPlayer.currentActivity,
								new IAdPOPcornEventListener() {
									// Both callbacks send an empty payload; only the Unity method
									// name tells opening from closing.
									public void onShowOfferwallPage() {
										UnityPlayer
												.UnitySendMessage(
														"IgawAdpopcornUnityPlugin",
														"OnShowOfferwallPageForUnity",
														"");
									}

									public void OnClosedOfferWallPage() {
										UnityPlayer
												.UnitySendMessage(
														"IgawAdpopcornUnityPlugin",
														"OnCloseOfferwallPageForUnity",
														"");
									}
								});
			}
		});
	}

	public static void setSensorLandscapeEnable(final boolean isEnable) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				IgawAdpopcorn.setSensorLandscapeEnable(
						UnityPlayer.currentActivity, isEnable);
			}
		});
	}

	/**
	 * Runs on the calling thread and overwrites the shared style field with whatever the parse
	 * yields.
	 */
	public static void setOfferwallThemeColor(String colorCode) {
		int ThemeColor = IgawAdpopcornUnity.HexToInt(colorCode);
		AdPOPcornStyler.themeStyle.themeColor = ThemeColor;
	}

	public static void setOfferwallRewardThemeColor(String colorCode) {
		int RewardThemeColor = IgawAdpopcornUnity.HexToInt(colorCode);
		AdPOPcornStyler.themeStyle.rewardThemeColor = RewardThemeColor;
	}

	public static void setOfferwallRewardCheckThemeColor(String colorCode) {
		int RewardCheckThemeColor = IgawAdpopcornUnity.HexToInt(colorCode);
		AdPOPcornStyler.themeStyle.rewardCheckThemeColor = RewardCheckThemeColor;
	}

	public static void setOfferwallTextThemeColor(String colorCode) {
		int TextThemeColor = IgawAdpopcornUnity.HexToInt(colorCode);
		AdPOPcornStyler.themeStyle.textThemeColor = TextThemeColor;
	}

	/**
	 * Reads characters from the last one backwards and places digit i at bit 4*i. For FF8800 the
	 * digits 0, 0, 8<<8, 8<<12, F<<16 and F<<20 give 0xFF8800, with the top byte 0. Lowercase
	 * works because the text is upper-cased first, and a leading # maps to 0 and adds nothing.
	 * FFFF8800 fills all 32 bits and gives a negative int.
	 */
	private static int HexToInt(String hex) {
		int result = 0;
		int temp = 0;
		String temp_hex;
		String uppercase_hex = hex.toUpperCase();

		for (int i = 0; i < uppercase_hex.length(); i++) {
			temp_hex = uppercase_hex.charAt(uppercase_hex.length() - i - 1)
					+ "";
			// toByte already returns 0 to 15, so the mask leaves the value unchanged.
			temp = IgawAdpopcornUnity.toByte(temp_hex.charAt(0)) & 0x0F;
			result |= temp << (i * 4);
		}

		return result;
	}

	// hex digit value; any other character counts as 0
	private static byte toByte(char c) {
		switch (c) {
		case '0':
			return 0;
		case '1':
			return 1;
		case '2':
			return 2;
		case '3':
			return 3;
		case '4':
			return 4;
		case '5':
			return 5;
		case '6':
			return 6;
		case '7':
			return 7;
		case '8':
			return 8;
		case '9':
			return 9;
		case 'A':
			return 10;
		case 'B':
			return 11;
		case 'C':
			return 12;
		case 'D':
			return 13;
		case 'E':
			return 14;
		case 'F':
			return 15;
		default:
			return 0;
		}
	}

	public static void openBanner(final String cKey) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				IgawAdpopcornExtension.openBanner(
						UnityPlayer.currentActivity, cKey);
			}
		});
	}

	public static void openPromotion() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				IgawAdpopcornExtension.openPromotionEvent(UnityPlayer.currentActivity);
			}
		});
	}
	

	/**
	 * didGiveRewardItemForUnityPlugin shows a toast instead of reporting unless this flag is set.
	 * Both go through runOnUiThread, so calling this first sets the flag first.
	 */
	public static void setUnityPlatform() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				IgawAdpopcornExtension.isUnityPlatfrom(true);
			}
		});
	}

	/**
	 * Registered on the calling thread. Each reward item received goes to Unity as a separate
	 * message.
	 */
	public static void setIgawRewardServerReceiver() {
		IgawCommon
				.setClientRewardEventListener(new IgawRewardItemEventListener() {
					// get Reward info.
					public void onGetRewardInfo(boolean successYN,
							String message, IgawRewardItem[] rewardItemList) {
						if (successYN) {
							if (rewardItemList.length != 0) {
								apLog.logging(IgawAdpopcornUnity.TAG,
										"Detected Igaworks Reward Info.", APLog.D);

								// The index starts at 1. With two items, the messages end in
								// &index=1&length=2 and &index=2&length=2.
								int i = 1;

								for (IgawRewardItem item : rewardItemList) {

									// The item values are joined exactly as returned, with no
									// encoding.
									String param = "campaignkey="
											+ item.getCampaignKey()
											+ "&campaignname="
											+ item.getCampaignTitle()
											+ "&quantity="
											+ item.getRewardQuantity() + "&cv="
											+ item.getCV() + "&rewardkey="
											+ item.getRTID() + "&index=" + i
											+ "&length="
											+ rewardItemList.length;
									i += 1;

									apLog.logging(IgawAdpopcornUnity.TAG,
											"onGetRewardInfo : " + param, APLog.D);

									UnityPlayer
											.UnitySendMessage(
													"IgawAdpopcornUnityPlugin",
													"OnGetRewardInfoForUnity",
													param);
								}
							} else {
								apLog.logging(IgawAdpopcornUnity.TAG,
										"There is no Reward Info for user.", APLog.D);
							}
						} else {
							apLog.logging(IgawAdpopcornUnity.TAG,
									"Fail to get the Igaworks Reward Info.", APLog.D);
						}
					}

					// result of didGiveRewardItem
					public void onDidGiveRewardItemResult(boolean successYN,
							String message, int errorCode, String completedRewardKey) {
						// Only "true" or "false" is forwarded. message, errorCode and completedRewardKey do
						// not reach Unity.
						String rst = String.valueOf(successYN);

						UnityPlayer
								.UnitySendMessage(
										"IgawAdpopcornUnityPlugin",
										"OnDidGiveRewardItemRequestResultForUnity",
										rst);
					}

				});
	}

	public static void didGiveRewardItem(final String cv, final String rewardkey) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Requires setUnityPlatform to have run; without it, a toast appears and no
				// confirmation is sent.
				IgawAdpopcornExtension.didGiveRewardItemForUnityPlugin(UnityPlayer.currentActivity, cv, rewardkey);
			}
		});
	}
}
