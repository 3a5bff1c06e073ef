package com.igaworks.core;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplaySetter {

	/**
	 * The factor from design pixels (a screen 720 pixels across) to the device's pixels.
	 */
	public static double getInverseOfScale(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return Math.min(dm.widthPixels, dm.heightPixels) / 720.0;
	}
}
