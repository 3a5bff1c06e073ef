/*
 * Shows a toast whose text sits in a rounded yellow box with a dark border, replacing any toast
 * still on screen. The layout and text view are built once, with the first call's context, and are
 * then reused. Later calls only set the text, but each call creates a new Toast. The dp and pixel
 * helpers scale by densityDpi over 160 and round the result.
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

public class CustomToast 
{
	private static Toast toast = null;
	private static RelativeLayout relativeLayout;
	
	private static  TextView textView = null;
	
	public static void showToast(Context context, String str, int duration)
	{
		// Cancelling the previous toast lets the new message replace it instead of waiting behind
		// it.
		if(toast != null) {

			toast.cancel();
		}

		GradientDrawable border = null;
		
		toast = new Toast( context );
		
		if(relativeLayout == null) {

			border = new GradientDrawable();
			border.setShape(GradientDrawable.RECTANGLE);
			border.setCornerRadius(convertDpToPixel(10));
			border.setColor(0xFFFBE300);
			border.setStroke((int)convertDpToPixel(1), 0xFF222222);

			relativeLayout = new RelativeLayout( context );
			relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			
			textView = new TextView( context );
			textView.setBackground(border);
			textView.setPadding(
					(int) convertDpToPixel(12), 
					(int) convertDpToPixel(10), 
					(int) convertDpToPixel(12), 
					(int) convertDpToPixel(10)
			);
			textView.setTextColor(0xFF222222);
			textView.setMinWidth((int)convertDpToPixel(100));
			textView.setLayoutParams( new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			));
			
			relativeLayout.addView(textView);
		}
		
		textView.setText(str);
		
		toast.setView(relativeLayout);
		toast.setDuration(duration);
		toast.show();
	}
	
	public static float convertPixelsToDp(float px){
	    DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
	    float dp = px / (metrics.densityDpi / 160f);
	    return Math.round(dp);
	}

	public static float convertDpToPixel(float dp){
	    DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
	    // At 320 dpi the factor is 2, so 10 dp gives 20 px. The value is rounded but returned as a
	    // float.
	    float px=dp*(metrics.densityDpi/160f);
	    return Math.round(px);
	}
}
