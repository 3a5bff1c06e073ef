/*
 * Shows a full-screen loading overlay on top of the AIR activity. The first call builds it: a
 * clickable, transparent, centered LinearLayout holding a yellow-tinted indeterminate spinner,
 * added to the activity's content and brought to the front. Every call then makes it visible. The
 * layout sits in a static field so the stop function can hide it, and once it is set it is never
 * rebuilt.
 */
package com.elrotia.extension.function;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ProgressBarStartFunction implements FREFunction 
{
	private Activity activity = null;
	
	private LinearLayout.LayoutParams castLayoutParams = null;
	
	public static LinearLayout castLayout = null;
	
	public ProgressBarStartFunction() 
	{
		
	}

	public FREObject call(FREContext context, FREObject[] args) 
	{
		// The layout is static and outlives each instance, so it is added to the activity only
		// once.
		if(castLayout == null)
		{
			createProgressBar(context);
		}

		cast();
		
		return null;
	}
	
	private void createProgressBar(FREContext context)
	{
		activity = context.getActivity();
		
		activity.setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
		
		castLayout = new LinearLayout(activity);
		
		castLayout.setVisibility(View.GONE);
		
		castLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT
		);
		
		castLayout.setGravity(Gravity.CENTER);
		castLayout.setBackgroundColor(Color.TRANSPARENT);
		// A clickable full-screen layout takes the touches meant for views beneath it while it
		// shows.
		castLayout.setClickable(true);
		
		ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
		bar.getIndeterminateDrawable().setColorFilter(0xFFFBE300, PorterDuff.Mode.SRC_ATOP);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT
		);
		
		bar.setLayoutParams( params );
		
		castLayout.addView( bar );
		
		activity.addContentView(castLayout, castLayoutParams);
		
		castLayout.bringToFront();
	}
	
	private void cast()
	{
		castLayout.setVisibility(View.VISIBLE);
	}
}
