package com.igaworks.adpopcorn.cores.common;

import com.igaworks.displayad.common.DAImageDownloadCallback;

/**
 * Gets the downloaded bitmap (null when the download failed), on the main thread.
 */
public interface ImageDownloadCallback extends DAImageDownloadCallback {
}
