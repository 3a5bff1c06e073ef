/*
 * Shows a toast with a single message at a time and cancels any toast that is still showing. The
 * rounded, bordered text view is built on the first call and reused, so later calls only change
 * its text. Static helpers convert between dp and pixels using the system display density.
 */
package com.elrotia.extension.toast;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class CustomToast {
	
	private static Toast toast = null;
	private static RelativeLayout relativeLayout;
	private static TextView textView = null;
	
	public static void showToast(Context context, String message, int duration) {
		// Cancelling the previous toast lets the new message appear at once instead of waiting in
		// a queue.
		if(toast != null) {
			toast.cancel();
		}
		toast = new Toast(context);
		toast.setDuration(duration);
		
		// The toast view is built once and reused for later toasts
		if(relativeLayout == null) {
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.RECTANGLE);
			shape.setCornerRadius(convertDpToPixel(10));
			shape.setColor(0xFFFBE300);
			shape.setStroke((int)convertDpToPixel(1), 0xFF222222);
			
			// Built with the first caller's context and then held statically for every later
			// toast.
			relativeLayout = new RelativeLayout(context);
			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			relativeLayout.setLayoutParams(relativeParams);
			
			textView = new TextView(context);
			textView.setBackground(shape);
			
			textView.setPadding((int)convertDpToPixel(12), (int)convertDpToPixel(10), (int)convertDpToPixel(12), (int)convertDpToPixel(10));
			textView.setTextColor(0xFF222222);
			textView.setMinWidth((int)convertDpToPixel(100));
			ViewGroup.LayoutParams textViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(textViewParams);
			relativeLayout.addView(textView);
		}
		
		textView.setText(message);
		toast.setView(relativeLayout);
		toast.show();
	}
	
	public static float convertPixelsToDp(float px) {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		// Scales by density relative to 160 dpi, so at 480 dpi 30 px gives 10 dp, rounded to a
		// whole number.
		float dp = px / (metrics.densityDpi / 160f);
		return Math.round(dp);
	}

	public static float convertDpToPixel(float dp) {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		// At 320 dpi the factor is 2, so 10 dp becomes 20 px, rounded to the nearest whole pixel.
		float px = dp * (metrics.densityDpi / 160f);
		return Math.round(px);
	}
}
