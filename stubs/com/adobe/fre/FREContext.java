// Stand-in for the Adobe AIR runtime's FREContext (com.adobe.fre). The host (the runtime) attaches
// its activity and the sink that takes status events back to ActionScript.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext {
	/** The runtime's side of dispatchStatusEventAsync. */
	public interface StatusEventSink {
		void onStatusEvent(String code, String level);
	}

	private static Activity activity;
	private static StatusEventSink sink;

	public static void attachHost(Activity hostActivity, StatusEventSink hostSink) {
		activity = hostActivity;
		sink = hostSink;
	}

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		if (sink != null) {
			sink.onStatusEvent(code, level);
		}
	}

	/** "type.name", e.g. "layout.main", looked up in the app's resources; 0 when there is none. */
	public int getResourceId(String name) {
		int dot = name.indexOf('.');
		return activity.getResources().getIdentifier(name.substring(dot + 1), name.substring(0, dot), activity.getPackageName());
	}
}
