/*
 * Analytics entry points that pass each event to the common framework's custom() as group, name
 * and param. The one-argument overloads pass "" as the param. The groups are fte, retention, buy
 * and cohort. setCustomCohort uses the enum constant's name, so COHORT_2 with "vip" becomes
 * "cohort/COHORT_2/vip".
 */
package com.igaworks.adbrix;

import com.igaworks.adbrix.interfaces.ADBrixInterface;
import com.igaworks.impl.CommonFrameworkFactory;

/**
 * Analytics calls. Each is recorded in the common framework as "group/name/param", with "" for a
 * missing param.
 */
public class IgawAdbrix {

	/**
	 * firstTimeExperience("tutorial") ends in custom("fte", "tutorial", "").
	 */
	public static void firstTimeExperience(String activityName) {
		firstTimeExperience(activityName, "");
	}

	public static void firstTimeExperience(String activityName, String param) {
		CommonFrameworkFactory.getCommonFramework().custom("fte", activityName, param);
	}

	public static void retention(String activityName) {
		retention(activityName, "");
	}

	public static void retention(String activityName, String param) {
		CommonFrameworkFactory.getCommonFramework().custom("retention", activityName, param);
	}

	public static void buy(String productName) {
		buy(productName, "");
	}

	public static void buy(String productName, String param) {
		CommonFrameworkFactory.getCommonFramework().custom("buy", productName, param);
	}

	/**
	 * cohort.name() is the constant's declared name, e.g. "COHORT_1".
	 */
	public static void setCustomCohort(ADBrixInterface.CohortVariable cohort, String value) {
		CommonFrameworkFactory.getCommonFramework().custom("cohort", cohort.name(), value);
	}
}
