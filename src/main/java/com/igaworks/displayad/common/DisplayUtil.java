/*
 * Keeps static scale factors from a 720x1280 design size to the real display, computed by
 * initScale and read through the getters; both stay 1 until initScale runs. A 1080x1920 portrait
 * screen gives 1.5 and 1.5, and a 1920x1080 landscape one also gives 1.5 for both.
 */
package com.igaworks.displayad.common;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size and the scale from the design size (720x1280 portrait, 1280x720 landscape) to the
 * display, set by initScale.
 */
public class DisplayUtil {

	private static double widthScale = 1;
	private static double heightScale = 1;

	public static void initScale(Activity activity) {
		int width = getDisplayWidth(activity);
		int height = getDisplayHeight(activity);
		// A square screen is not wider than tall, so it takes the portrait design size.
		boolean landscape = width > height;
		widthScale = width / (landscape ? 1280.0 : 720.0);
		heightScale = height / (landscape ? 720.0 : 1280.0);
	}

	public static double getWidthScale() {
		return widthScale;
	}

	public static double getHeightScale() {
		return heightScale;
	}

	public static int getDisplayWidth(Activity activity) {
		return getMetrics(activity).widthPixels;
	}

	public static int getDisplayHeight(Activity activity) {
		return getMetrics(activity).heightPixels;
	}

	private static DisplayMetrics getMetrics(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}
}
