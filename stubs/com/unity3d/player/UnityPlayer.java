// Stand-in for the Unity engine's UnityPlayer (com.unity3d.player): the host sets the game's
// activity and the sink that takes UnitySendMessage calls to the game's scripts.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	/** The game's side of UnitySendMessage. */
	public interface MessageSink {
		void onMessage(String gameObject, String method, String message);
	}

	public static Activity currentActivity;
	public static MessageSink messageSink;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		if (messageSink != null) {
			messageSink.onMessage(gameObject, method, message);
		}
	}
}
