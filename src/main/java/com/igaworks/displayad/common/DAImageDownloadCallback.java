package com.igaworks.displayad.common;

import android.graphics.Bitmap;

/**
 * Receives the bitmap of DAImageDownloader.downloadCallback, on the UI thread.
 */
public interface DAImageDownloadCallback {

	public void onBitmapCallback(Bitmap bitmap);
}
