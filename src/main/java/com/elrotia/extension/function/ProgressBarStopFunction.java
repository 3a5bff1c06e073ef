/*
 * Hides the spinner overlay that the start function built, and returns without doing anything if
 * start has never run and the shared layout is still null.
 */
package com.elrotia.extension.function;

import android.widget.LinearLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ProgressBarStopFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		if(ProgressBarStartFunction.castLayout == null) return null;
		ProgressBarStartFunction.castLayout.setVisibility(LinearLayout.GONE);
		
		return null;
	}

}
