/*
 * Shows a busy spinner over the host activity. The first call builds a full-screen, transparent,
 * clickable layout with a centred progress bar, adds it to the activity and keeps it in the static
 * castLayout. Later calls only make that same layout visible again. ProgressBarStopFunction hides
 * it through the same static field.
 */
package com.elrotia.extension;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ProgressBarStartFunction implements FREFunction
{
	
	public static LinearLayout castLayout = null;
	
	private Activity activity = null;
	private LinearLayout.LayoutParams castLayoutParams = null;
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
        
		// The static field outlives this instance, so the overlay is built once and reused by
		// every later call.
		if( castLayout == null ) {
			createProgressBar(context);
		}

        castLayout.setVisibility(View.VISIBLE);
		
		return null;
	}
	
	private void createProgressBar(FREContext context) {
		activity = context.getActivity();
		
		castLayout = new LinearLayout(activity);
        // Starts hidden so that the only place it is shown is the visibility change in call().
        castLayout.setVisibility(View.GONE);
        
        castLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        castLayout.setGravity(Gravity.CENTER);
        castLayout.setBackgroundColor(Color.TRANSPARENT);
        // A clickable view consumes touches, so taps on the overlay don't reach the views beneath
        // it.
        castLayout.setClickable(true);
        ProgressBar p = new ProgressBar(activity, null,android.R.attr.progressBarStyleInverse);
        LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        p.setLayoutParams(relativeParams);
        castLayout.addView(p);
        activity.addContentView(castLayout, castLayoutParams);

        // Raises the overlay above content views that were added before it.
        castLayout.bringToFront();
	}

}
