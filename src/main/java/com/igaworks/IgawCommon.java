package com.igaworks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.igaworks.impl.CommonFrameworkFactory;
import com.igaworks.impl.CommonFrameworkImpl;
import com.igaworks.interfaces.IgawRewardItemEventListener;

/**
 * The app's calls to the common framework: start, sessions, user values and the client-reward
 * listener.
 */
public class IgawCommon {

	private static CommonFrameworkImpl framework() {
		return CommonFrameworkFactory.getCommonFramework();
	}

	/**
	 * Reads the app key and the market from the manifest meta-data the ad SDKs read, and records
	 * the start as "application/<app key>/<market>".
	 */
	public static void startApplication(Context context) {
		framework().setContext(context);
		String appKey = "";
		String market = "";
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			if (metaData != null && metaData.containsKey("igaworks_app_key"))
				appKey = metaData.get("igaworks_app_key") + "";
			if (metaData != null && metaData.containsKey("igaworks_market_info"))
				market = metaData.get("igaworks_market_info") + "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		framework().custom("application", appKey, market);
	}

	public static void startSession(Context context) {
		framework().startSession(context);
	}

	public static void endSession() {
		framework().endSession();
	}

	public static void setUserId(String userId) {
		framework().setUsn(userId);
	}

	public static void setAge(int age) {
		framework().setParameter("adpopcorn_sdk_age", String.valueOf(age));
	}

	/**
	 * 1 female, 2 male, 3 unknown.
	 */
	public static void setGender(int gender) {
		framework().setParameter("adpopcorn_sdk_gender", String.valueOf(gender));
	}

	public static void setClientRewardEventListener(IgawRewardItemEventListener listener) {
		CommonFrameworkImpl.setClientRewardListener(listener);
	}
}
