package com.igaworks.displayad.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Bitmap effects of the interstitial's image mode: a blurred copy and a rounded copy.
 */
public class DisplayAdImageHelper {

	/**
	 * Blurs by shrinking the bitmap by the radius and scaling it back up with filtering.
	 * Returns null when the bitmap can't be processed.
	 */
	public static Bitmap blurEffect(Context context, Bitmap bitmap, int radius) {
		try {
			int w = Math.max(1, bitmap.getWidth() / radius);
			int h = Math.max(1, bitmap.getHeight() / radius);
			Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
			return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
		} catch (Exception e) {
			return null;
		}
	}

	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		float roundPx = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 20f;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
