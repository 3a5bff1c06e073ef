package com.igaworks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The game's side in the Unity bridge tests: its activity, the messages it gets, and time passing. */
public class UnityGame {
	public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	public final List<String> messages = new ArrayList<String>();

	public UnityGame() {
		// A device always has one; the offer wall's parameters read it once.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		UnityPlayer.currentActivity = activity;
		UnityPlayer.messageSink = (gameObject, method, message) -> messages.add(gameObject + " " + method + " " + message);
	}

	/** Runs the main looper, 200 ms of its clock at a time, until done holds; fails after 200 rounds. */
	public static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; !done.getAsBoolean(); i++) {
			if (i == 200)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(50);
		}
	}

	private final int logStart = log().length();

	private static String log() {
		try {
			return new String(Files.readAllBytes(Paths.get(System.getProperty("adserver.log"))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	/** The requests the ad server has logged since this game started. */
	public String requests() {
		String log = log();
		return log.substring(Math.min(logStart, log.length()));
	}
}
