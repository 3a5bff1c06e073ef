package com.igaworks.adpopcorn.cores.common;

import android.graphics.Bitmap;

/**
 * Gets the downloaded bitmap (null when the download failed), on the main thread.
 */
public interface ImageDownloadCallback {
	void onBitmapCallback(Bitmap bitmap);
}
