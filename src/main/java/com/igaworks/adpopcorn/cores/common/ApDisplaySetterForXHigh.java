package com.igaworks.adpopcorn.cores.common;

import android.content.Context;

import com.igaworks.core.DisplaySetter;

/**
 * The factor that turns the screens' design pixels (laid out for an extra-high density screen)
 * into device pixels; the same as the framework's DisplaySetter.
 */
public class ApDisplaySetterForXHigh {
	public static double getInverseOfScale(Context context) {
		return DisplaySetter.getInverseOfScale(context);
	}
}
