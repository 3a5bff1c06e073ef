package com.igaworks.adpopcorn.cores.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * Loads an image from a URL on a worker thread into an ImageView, keeping the bitmaps in memory. A
 * view whose tag has since been set to another URL (a recycled list row) is left alone.
 */
public class APListImageDownloader {
	private static final HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void download(String url, ImageView imageView) {
		download(url, imageView, false);
	}

	/**
	 * The flag asks for rounded corners, which no caller uses; the bitmap is shown as it is.
	 */
	public static void download(final String url, final ImageView imageView, boolean corner) {
		downloadCallback(url, imageView, new ImageDownloadCallback() {
			@Override
			public void onBitmapCallback(Bitmap bitmap) {
				Object tag = imageView.getTag();
				if (bitmap != null && (tag == null || url.equals(tag)))
					imageView.setImageBitmap(bitmap);
			}
		});
	}

	public static void downloadCallback(final String url, ImageView imageView, final ImageDownloadCallback callback) {
		if (url == null || url.length() == 0)
			return;
		synchronized (cache) {
			if (cache.containsKey(url)) {
				callback.onBitmapCallback(cache.get(url));
				return;
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
				}
				if (bitmap != null) {
					synchronized (cache) {
						cache.put(url, bitmap);
					}
				}
				final Bitmap result = bitmap;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onBitmapCallback(result);
					}
				});
			}
		}).start();
	}
}
