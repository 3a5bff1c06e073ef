/*
 * Fetches one image over HTTP on its own thread, decodes it, and stores it in
 * DAImageDownloader.mImageCache under its URL when both the bitmap and the cache exist. The result
 * is then posted to the main looper. A callback, if set, receives it, or null on failure.
 * Otherwise the weakly held ImageView shows it stretched with FIT_XY, rounded when corner is set.
 * Delivery is dropped after cancel, or when the view now holds a DownloadedDrawable other than the
 * one given to setDonwloadedDrawable.
 */
package com.igaworks.displayad.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.igaworks.displayad.net.DisplayAdNetConfiguration;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image for DAImageDownloader, keeps it in DAImageDownloader.mImageCache, and on
 * the UI thread binds it to the ImageView or hands it to the callback.
 */
public class DAImageDownloaderThread extends Thread {

	String url;
	/**
	 * Held weakly so a view dropped during the download can be collected, in which case delivery
	 * just finds null and stops.
	 */
	private final WeakReference<ImageView> imageViewReference;
	private DAImageDownloadCallback callback;
	private boolean corner;
	/**
	 * True decodes as RGB_565, at 2 bytes per pixel with no alpha, instead of 4; a 100x100 image
	 * then takes 20000 bytes rather than 40000.
	 */
	private boolean isOptions = true;
	/**
	 * Volatile because cancel runs on the caller's thread while the flag is read in the
	 * main-looper runnable.
	 */
	private volatile boolean cancelled = false;
	private DAImageDownloader.DownloadedDrawable downloadedDrawable;

	public DAImageDownloaderThread(String url, ImageView imageView, boolean corner) {
		this.url = url;
		this.imageViewReference = new WeakReference<ImageView>(imageView);
		this.corner = corner;
	}

	/**
	 * With a callback the view is never touched: the runnable hands the bitmap to the callback and
	 * returns before reading the view.
	 */
	public DAImageDownloaderThread(String url, ImageView imageView, DAImageDownloadCallback callback, boolean isOptions) {
		this(url, imageView, false);
		this.callback = callback;
		this.isOptions = isOptions;
	}

	public void setDonwloadedDrawable(DAImageDownloader.DownloadedDrawable drawable) {
		this.downloadedDrawable = drawable;
	}

	/**
	 * The flag only stops delivery, which it checks first; the download continues unless
	 * mayInterrupt also interrupts the thread.
	 */
	public void cancel(boolean mayInterrupt) {
		cancelled = true;
		if (mayInterrupt) interrupt();
	}

	@Override
	public void run() {
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Both connecting and reading are bounded by the same configured timeout.
			conn.setConnectTimeout(DisplayAdNetConfiguration.HTTP_TIMEOUT);
			conn.setReadTimeout(DisplayAdNetConfiguration.HTTP_TIMEOUT);
			in = conn.getInputStream();
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (isOptions) options.inPreferredConfig = Bitmap.Config.RGB_565;
			bitmap = BitmapFactory.decodeStream(in, null, options);
			// Only a decoded bitmap is cached; a failed decode leaves bitmap null, which the
			// delivery step still posts.
			if (bitmap != null && DAImageDownloader.mImageCache != null) DAImageDownloader.mImageCache.put(url, bitmap);
		} catch (Exception e) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
			// Any exception above is swallowed, so every failure ends here with bitmap null after
			// the stream and connection are closed.
			if (conn != null) conn.disconnect();
		}
		final Bitmap result = bitmap;
		// Posted to the main looper because views may only be changed there; it runs even on
		// failure so a callback always hears back.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (cancelled) return;
				if (callback != null) {
					callback.onBitmapCallback(result);
					return;
				}
				ImageView imageView = imageViewReference.get();
				// Without a callback, a collected view or a failed download shows nothing.
				if (imageView == null || result == null) return;
				// A view that has since been given another download keeps that one's image.
				if (imageView.getDrawable() instanceof DAImageDownloader.DownloadedDrawable
						&& imageView.getDrawable() != downloadedDrawable) return;
				imageView.setScaleType(ScaleType.FIT_XY);
				imageView.setImageBitmap(corner ? getRoundedCornerBitmap(result) : result);
			}
		});
	}

	/**
	 * Delegates to DisplayAdImageHelper, whose corner radius is a twentieth of the shorter side,
	 * e.g. 10 px for a 200x300 bitmap.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		return DisplayAdImageHelper.getRoundedCornerBitmap(bitmap);
	}
}
