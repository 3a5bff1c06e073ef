// Stand-in for the nend ad SDK (net.nend.android), ad service SDK not served: only the members the ad SDK's Nend adapter calls.
// loadAd completes with SUCCESS to the listener; showAd opens a placeholder dialog whose dismissal
// is reported as a CLOSE click.
package net.nend.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import adnetwork.Placeholder;

public class NendAdInterstitial {
	public enum NendAdInterstitialStatusCode { SUCCESS, FAILED_AD_REQUEST, FAILED_AD_INCOMPLETE, FAILED_AD_DOWNLOAD }
	public enum NendAdInterstitialClickType { CLOSE }
	public enum NendAdInterstitialShowResult { AD_SHOW_SUCCESS, AD_LOAD_INCOMPLETE }

	public interface OnCompletionListener {
		void onCompletion(NendAdInterstitialStatusCode status);
	}

	public interface OnClickListener {
		void onClick(NendAdInterstitialClickType clickType);
	}

	private static OnCompletionListener listener;
	private static boolean loaded;

	public static void setListener(OnCompletionListener completionListener) { listener = completionListener; }

	public static void loadAd(Context context, String apiKey, int spotId) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				if (listener != null) listener.onCompletion(NendAdInterstitialStatusCode.SUCCESS);
			}
		});
	}

	public static NendAdInterstitialShowResult showAd(Activity activity, final OnClickListener clickListener) {
		if (!loaded) return NendAdInterstitialShowResult.AD_LOAD_INCOMPLETE;
		Placeholder.dialog(Placeholder.view(activity, "nend interstitial", Color.rgb(139, 195, 74)), new Runnable() {
			public void run() {
				if (clickListener != null) clickListener.onClick(NendAdInterstitialClickType.CLOSE);
			}
		});
		return NendAdInterstitialShowResult.AD_SHOW_SUCCESS;
	}
}
