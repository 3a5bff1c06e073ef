// Stand-in for the Daum Adam ad SDK (net.daum.adam.publisher), ad service SDK not served: only the members the ad SDK's Adam adapter calls.
// A plain view that shows a placeholder when resumed and reports the loaded ad to its listener.
package net.daum.adam.publisher;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import adnetwork.Placeholder;

import net.daum.adam.publisher.impl.AdError;

public class AdView extends FrameLayout {
	public interface OnAdLoadedListener { void OnAdLoaded(); }
	public interface OnAdFailedListener { void OnAdFailed(AdError error, String message); }
	public interface OnAdClosedListener { void OnAdClosed(); }

	private OnAdLoadedListener loadedListener;
	private OnAdFailedListener failedListener;
	private boolean paused = true;

	public AdView(Context context) { super(context); }
	public void setClientId(String clientId) {}
	public void setRequestInterval(int seconds) {}
	public void setAdInfo(AdInfo info) {}
	public void setOnAdLoadedListener(OnAdLoadedListener listener) { loadedListener = listener; }
	public void setOnAdFailedListener(OnAdFailedListener listener) { failedListener = listener; }
	public void pause() { paused = true; }
	public void destroy() { paused = true; loadedListener = null; failedListener = null; }

	public void resume() {
		paused = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (loadedListener == null || paused) return;
				Placeholder.show(AdView.this, "Adam", Color.rgb(255, 235, 59));
				loadedListener.OnAdLoaded();
			}
		});
	}
}
