package com.igaworks.adpopcorn.cores.common;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.igaworks.displayad.common.DAImageDownloader;

/**
 * Loads an image into an ImageView through the display ads' DAImageDownloader (its caches and
 * download thread). A view whose tag has since been set to another URL (a recycled list row) is
 * left alone; a tag that is no URL (a row index) doesn't count.
 */
public class APListImageDownloader {

	public static void download(String url, ImageView imageView) {
		download(url, imageView, false);
	}

	/**
	 * The flag asks for rounded corners, which no caller uses; the bitmap is shown as it is.
	 */
	public static void download(final String url, final ImageView imageView, boolean corner) {
		downloadCallback(url, null, new ImageDownloadCallback() {
			@Override
			public void onBitmapCallback(Bitmap bitmap) {
				Object tag = imageView.getTag();
				if (bitmap != null && (!(tag instanceof String) || url.equals(tag)))
					imageView.setImageBitmap(bitmap);
			}
		});
	}

	public static void downloadCallback(String url, ImageView imageView, ImageDownloadCallback callback) {
		DAImageDownloader.downloadCallback(url, imageView, callback, false);
	}
}
