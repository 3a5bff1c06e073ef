/*
 * Shows a loading spinner overlay on top of the AIR activity. The overlay is built on the first
 * call and stored in a static field shared with the stop function, which hides it. Later calls
 * only make the existing overlay visible again.
 */
package com.elrotia.extension.function;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ProgressBarStartFunction implements FREFunction {
	
	/**
	 * Null until the first start call, so a stop call that comes earlier does nothing.
	 */
	public static LinearLayout castLayout = null;
	private Activity activity = null;
	private LinearLayout.LayoutParams castLayoutParams = null;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		if(castLayout == null) {
			createProgressBar(context);
		}
		castLayout.setVisibility(LinearLayout.VISIBLE);
		return null;
	}
	
	// Builds a full-screen, initially hidden overlay with a centered spinner on top of the activity
	private void createProgressBar(FREContext context) {
		activity = context.getActivity();
		activity.setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
		
		castLayout = new LinearLayout(activity);
		// Starts hidden and becomes visible only when call sets it to VISIBLE.
		castLayout.setVisibility(LinearLayout.GONE);
		castLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		castLayout.setGravity(Gravity.CENTER);
		castLayout.setBackgroundColor(Color.TRANSPARENT);
		// Clickable, so touches on the overlay are consumed instead of reaching views beneath it.
		castLayout.setClickable(true);
		
		ProgressBar progressbar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
		// Tints the spinner with the same fixed color that CustomToast uses for its background.
		progressbar.getIndeterminateDrawable().setColorFilter(0xFFFBE300,PorterDuff.Mode.SRC_ATOP);
		LinearLayout.LayoutParams progressBarLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressbar.setLayoutParams(progressBarLayoutParams);
		
		castLayout.addView(progressbar);
		activity.addContentView(castLayout, castLayoutParams);
		// Places the overlay above content views added to the activity earlier.
		castLayout.bringToFront();
	}
}
