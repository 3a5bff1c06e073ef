package com.igaworks.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.igaworks.interfaces.ICommonAPCallbackListener;
import com.igaworks.interfaces.IgawRewardItemEventListener;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The framework shared by IgawCommon, IgawAdbrix and the ad SDKs. It keeps the app's context,
 * the user values the ad SDKs read from the preferences "adpopcorn_parameter", and the analytics
 * records (sessions, custom events, retention, first-time experience, buy, cohort). No server
 * receives the records: they stay here, and getEvents reads them back.
 */
public class CommonFrameworkImpl {

	private static IgawRewardItemEventListener clientRewardListener;

	private ICommonAPCallbackListener commonAPCallbackListener;
	private Context context;
	// Values set before a context is known are written when it arrives.
	private final Map<String, String> parameters = new LinkedHashMap<String, String>();
	private final List<String> events = new ArrayList<String>();
	private long sessionStartTime = 0;

	public static IgawRewardItemEventListener getClientRewardListener() {
		return clientRewardListener;
	}

	public static void setClientRewardListener(IgawRewardItemEventListener listener) {
		clientRewardListener = listener;
	}

	public void setCommonAPCallbackListener(ICommonAPCallbackListener listener) {
		commonAPCallbackListener = listener;
	}

	public synchronized void setContext(Context context) {
		this.context = context.getApplicationContext();
		saveParameters();
	}

	/**
	 * Writes a String value to the preferences "adpopcorn_parameter".
	 */
	public synchronized void setParameter(String key, String value) {
		parameters.put(key, value);
		saveParameters();
	}

	private void saveParameters() {
		if (context == null)
			return;
		SharedPreferences.Editor editor = context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE).edit();
		for (Map.Entry<String, String> entry : parameters.entrySet())
			editor.putString(entry.getKey(), entry.getValue());
		editor.commit();
		parameters.clear();
	}

	/**
	 * Stores the user id and tells the offer-wall SDK of it.
	 */
	public void setUsn(String usn) {
		setParameter("adpopcorn_sdk_usn", usn);
		if (commonAPCallbackListener != null)
			commonAPCallbackListener.OnCommonSetUsn(usn);
	}

	public void startSession(Context context) {
		setContext(context);
		sessionStartTime = System.currentTimeMillis();
		custom("session", "start", "");
	}

	/**
	 * Records the end of the session with its length in seconds.
	 */
	public void endSession() {
		long seconds = sessionStartTime > 0 ? (System.currentTimeMillis() - sessionStartTime) / 1000L : 0;
		sessionStartTime = 0;
		custom("session", "end", "" + seconds);
		flush();
	}

	public void aprt(String category) {
		custom("retention", category, "");
	}

	/**
	 * Records "group/name/param".
	 */
	public synchronized void custom(String group, String name, String param) {
		events.add(group + "/" + name + "/" + param);
	}

	public synchronized List<String> getEvents() {
		return new ArrayList<String>(events);
	}

	/**
	 * Keeps the records in the preferences "igaw_common" (key "events", a JSON array), where they
	 * outlive the process.
	 */
	public synchronized void flush() {
		if (context == null)
			return;
		context.getSharedPreferences("igaw_common", Context.MODE_PRIVATE).edit()
				.putString("events", new JSONArray(events).toString()).commit();
	}
}
