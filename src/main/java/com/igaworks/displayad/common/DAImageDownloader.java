package com.igaworks.displayad.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import java.io.File;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Static loader that looks up a bitmap in the in-memory map by URL, then in a file under external
 * storage "/igaw/cache" named by the URL's MD5, and otherwise starts a DAImageDownloaderThread.
 * All of this state is shared across the whole process.
 */
public class DAImageDownloader {

	public static HashMap<String, Bitmap> mImageCache = new HashMap<String, Bitmap>();
	public static Context context = null;

	/**
	 * The size is checked only before a network download starts. download and downloadCallback
	 * then drop a single key in HashMap iteration order, while downloadWithoutBG clears the whole
	 * map.
	 */
	public static final int IMAGE_CACHE_LIMIT_SIZE = 150;

	/**
	 * A transparent drawable holding a weak reference to its download thread. A view showing it
	 * can be matched to its pending download without keeping the thread alive.
	 */
	static class DownloadedDrawable extends ColorDrawable {
		private final WeakReference<DAImageDownloaderThread> bitmapDownloaderTaskReference;

		public DownloadedDrawable(DAImageDownloaderThread bitmapDownloaderTask) {
			super(Color.TRANSPARENT);
			bitmapDownloaderTaskReference = new WeakReference<DAImageDownloaderThread>(
					bitmapDownloaderTask);
		}

		public DAImageDownloaderThread getBitmapDownloaderTask() {
			return bitmapDownloaderTaskReference.get();
		}
	}
	
	public static void clearImageCache(){
		if(mImageCache != null){
			mImageCache.clear();
		}
	}

	/**
	 * Also recreates the cache if it was set to null.
	 */
	public static void setContext(Context ctx) {
		DAImageDownloader.context = ctx;
		
		if(DAImageDownloader.mImageCache == null){
			DAImageDownloader.mImageCache = new HashMap<String, Bitmap>();
		}
	}

	/**
	 * Download the specified image from the Internet and binds it to the
	 * provided ImageView. The binding is immediate if the image is found in the
	 * cache and will be done asynchronously otherwise. A null bitmap will be
	 * associated to the ImageView if an error occurs.
	 * 
	 * @param url
	 *            The URL of the image to download.
	 * @param imageView
	 *            The ImageView to bind the downloaded image to.
	 */
	public static void download(String url, ImageView imageView) {
		download(url, imageView, true);
	}

	/**
	 * Download the specified image from the Internet and binds it to the
	 * provided ImageView. The binding is immediate if the image is found in the
	 * cache and will be done asynchronously otherwise. A null bitmap will be
	 * associated to the ImageView if an error occurs.
	 * 
	 * @param url
	 *            The URL of the image to download.
	 * @param imageView
	 *            The ImageView to bind the downloaded image to.
	 * @param corner
	 *            make corner round
	 */
	public static void download(String url, ImageView imageView, boolean corner) {
		try{
			if(mImageCache == null){
				mImageCache = new HashMap<String, Bitmap>();
			}
			
			// A file that is missing or fails to decode gives null, which falls through to the
			// network download.
			Bitmap bitmap = mImageCache.get(url);
			
			if (bitmap == null){
				bitmap = getBitmap(url, true);
				
				if(bitmap != null){
					mImageCache.put(url, bitmap);
				}				
			}

			if (bitmap != null) {				
				imageView.setScaleType(ScaleType.FIT_XY);
				
				// Rounding is applied on every bind, so the cached bitmap stays unrounded.
				if (corner == true)	imageView.setImageBitmap(DAImageDownloaderThread.getRoundedCornerBitmap(bitmap));
				else imageView.setImageBitmap(bitmap);
				
			}else if (cancelPotentialDownload(url, imageView)) {
				
				try{
					if(mImageCache.size() > IMAGE_CACHE_LIMIT_SIZE){
						Iterator<String> it = mImageCache.keySet().iterator();
						
						if(it!= null && it.hasNext()){
							String keyValue = it.next();
							mImageCache.remove(keyValue);
						}
					}
					
				}catch(Exception ex){
					
				}
				
				
				imageView.setScaleType(ScaleType.FIT_XY);
				DAImageDownloaderThread task = new DAImageDownloaderThread(url,imageView, corner);
				DownloadedDrawable downloadedDrawable = new DownloadedDrawable(task);
				// Clears the old image so nothing stale shows while the download runs.
				imageView.setImageBitmap(null);
				task.setDonwloadedDrawable(downloadedDrawable);
				task.start();				
			}
		}catch(Exception ex){}
		
	}

	/**
	 * Download the specified image from the Internet and binds it to the
	 * provided ImageView. The binding is immediate if the image is found in the
	 * cache and will be done asynchronously otherwise. A null bitmap will be
	 * associated to the ImageView if an error occurs.
	 * 
	 * @param url
	 *            The URL of the image to download.
	 * @param imageView
	 *            The ImageView to bind the downloaded image to.
	 * @param callback
	 *            The ImageCallback to apply the result of url.
	 * @param isOptions
	 *            The BitmapFactory.Option to apply for decoding thread .
	 */
	public static void downloadCallback(String url, ImageView imageView,
			DAImageDownloadCallback callback, boolean isOptions) {
		try{
			
			if(mImageCache == null){
				mImageCache = new HashMap<String, Bitmap>();
			}
			
			Bitmap bitmap = mImageCache.get(url);
			
			if (bitmap == null){
				// isOptions selects the RGB_565 decode over the default config.
				bitmap = getBitmap(url, isOptions);
				
				if(bitmap != null){
					mImageCache.put(url, bitmap);
				}				
			}
			
			if (bitmap != null) {				
				
				if(callback != null){
					// On a hit, the callback runs synchronously on the caller's thread, and
					// imageView is not touched.
					callback.onBitmapCallback(bitmap);
				}				
				
			}else if (cancelPotentialDownload(url, imageView)) {
				
				try{
					if(mImageCache.size() > IMAGE_CACHE_LIMIT_SIZE){
						Iterator<String> it = mImageCache.keySet().iterator();
						
						if(it!= null && it.hasNext()){
							String keyValue = it.next();
							mImageCache.remove(keyValue);
						}
					}
					
				}catch(Exception ex){
					
				}
				
				
			    DAImageDownloaderThread task = new DAImageDownloaderThread(url, imageView, callback, isOptions);
			    DownloadedDrawable downloadedDrawable = new DownloadedDrawable(task);
			    task.setDonwloadedDrawable(downloadedDrawable);
			    task.start();				
			}
		    
		}catch(Exception ex){}
	}

	public static void downloadWithoutBG(String url, ImageView imageView, boolean corner){
		try{

			if(mImageCache == null){
				mImageCache = new HashMap<String, Bitmap>();
			}
			
			Bitmap bitmap = mImageCache.get(url);
			
			if (bitmap == null){
				bitmap = getBitmap(url, true);				
				if(bitmap != null){
					mImageCache.put(url, bitmap);
				}				
			}

			if (bitmap != null) {				
				imageView.setScaleType(ScaleType.FIT_XY);				
				if (corner == true)	imageView.setImageBitmap(DAImageDownloaderThread.getRoundedCornerBitmap(bitmap));
				else imageView.setImageBitmap(bitmap);
				
			}else if (cancelPotentialDownload(url, imageView)) {

				if(mImageCache.size() > IMAGE_CACHE_LIMIT_SIZE){
					mImageCache.clear();
				}
				imageView.setScaleType(ScaleType.FIT_XY);
				DAImageDownloaderThread task = new DAImageDownloaderThread(url,imageView, corner);
				DownloadedDrawable downloadedDrawable = new DownloadedDrawable(task);
				// Unlike download, the current image is kept and only the background is made
				// transparent.
				imageView.setBackgroundColor(Color.TRANSPARENT);
				task.setDonwloadedDrawable(downloadedDrawable);
				task.start();	

			}
		}catch(Exception ex){}
		
	}
	
	/**
	 * Returns true if the current download has been canceled or if there was no
	 * download in progress on this image view. Returns false if the download in
	 * progress deals with the same url. The download is not stopped in that
	 * case.
	 */
	private static boolean cancelPotentialDownload(String url,
			ImageView imageView) {
		// Returns false when a task for the same URL is already attached, so no duplicate download
		// starts. A task for a different URL is asked to cancel.
		DAImageDownloaderThread bitmapDownloaderTask = getBitmapDownloaderTask(imageView);

		if (bitmapDownloaderTask != null) {
			String bitmapUrl = bitmapDownloaderTask.url;
			if ((bitmapUrl == null) || (!bitmapUrl.equals(url))) {
				bitmapDownloaderTask.cancel(true);
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * @param imageView
	 *            Any imageView
	 * @return Retrieve the currently active download task (if any) associated
	 *         with this imageView. null if there is no such task.
	 * */
	private static DAImageDownloaderThread getBitmapDownloaderTask(
			ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof DownloadedDrawable) {
				DownloadedDrawable downloadedDrawable = (DownloadedDrawable) drawable;
				return downloadedDrawable.getBitmapDownloaderTask();
			}
		}
		return null;
	}

	/** Decodes the locally cached file for the url, or returns null if there is none. **/
	private static Bitmap getBitmap(String url, boolean isOptions) {
		Bitmap bitmap = null;
		try {
			Options options = new Options();
			// RGB_565 uses 2 bytes per pixel and has no alpha. A 600x900 image takes 1,080,000
			// bytes, against 2,160,000 with ARGB_8888. An inSampleSize of 1 decodes at full
			// resolution.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inSampleSize = 1;
			String imagePath = isLocalFileExist(url);
			
			if (imagePath != null) {
				if(isOptions)bitmap = BitmapFactory.decodeFile(imagePath, options);
				else bitmap = BitmapFactory.decodeFile(imagePath);				
			}
		} catch (Exception e) {
		}
		return bitmap;
	}

	/** Returns the path of the cached file for the url, or null if it does not exist. **/
	private static String isLocalFileExist(String imageURL) {
		String filePath = null;
		try {
			// Creates the directory as a side effect and ignores the mkdirs result. Any exception
			// yields null.
			File cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/igaw/cache");
			if (!cacheDir.exists())
				cacheDir.mkdirs();
			final String hashedName = computeHashedName(imageURL);

			if (hashedName != null && hashedName.length() > 0) {
				File f = new File(cacheDir, hashedName);
				if(f.exists())filePath = f.getAbsolutePath();
			}
		} catch (Exception ex) {
		}
		return filePath;
	}

	/**
	 * Returns 32 uppercase hex characters; negative digest bytes still format as two digits. The
	 * input is encoded with the platform default charset. A null input is caught and gives null.
	 */
	public static String computeHashedName(String inputName) {
		String hashedName = null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(inputName.getBytes());
			byte[] messageDigestMD5 = messageDigest.digest();

			hashedName = String.format("%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X",
							messageDigestMD5[0], messageDigestMD5[1],
							messageDigestMD5[2], messageDigestMD5[3],
							messageDigestMD5[4], messageDigestMD5[5],
							messageDigestMD5[6], messageDigestMD5[7],
							messageDigestMD5[8], messageDigestMD5[9],
							messageDigestMD5[10], messageDigestMD5[11],
							messageDigestMD5[12], messageDigestMD5[13],
							messageDigestMD5[14], messageDigestMD5[15]);
		} catch (Exception ignored) {
		}

		return hashedName;
	}

}
