/*
 * Exercises the common tracking extension and the device ad-ID manager under Robolectric. One test
 * drives the "IgawCommon" function through application start, session start and session end, then
 * compares the framework's event list with the copy persisted to shared preferences. The other
 * test registers a fake advertising-ID service binder and checks the manager's callback answers:
 * null while the service is missing, the service's values once it is found, and a cached instance
 * afterwards.
 */
package com.igaworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.igaworks.core.AdvertisingIdClient;
import com.igaworks.core.DeviceIDManger;
import com.igaworks.extension.adobeair.IgawExtension;
import com.igaworks.impl.CommonFrameworkFactory;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class IgawCommonTest {
	/**
	 * Both tests use this application's package manager and shared preferences.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void startAndSessionsAreRecordedAndEndSessionKeepsTheRecords() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FREContext context = new IgawExtension().createContext("");
		FREContext.attachHost(activity, (code, level) -> {});
		// Each call passes the method name as its only argument; the order matters because the
		// appended events are checked by position.
		for (String method : new String[] { "startApplication", "startSession", "endSession" })
			context.getFunctions().get("IgawCommon").call(context, new FREObject[] { FREObject.newObject(method) });
		List<String> events = CommonFrameworkFactory.getCommonFramework().getEvents();
		// Only the last three entries are checked because the list may hold earlier ones; the
		// application event and session start come just before the session end.
		assertEquals(Arrays.asList("application/app100000000/google", "session/start/"), events.subList(events.size() - 3, events.size() - 1));
		// The session-end entry ends in a number, so it is matched by pattern instead of exact
		// text.
		assertTrue(events.get(events.size() - 1).matches("session/end/\\d+"));
		// The "events" preference must equal the in-memory list, serialized as a JSON array.
		assertEquals(new JSONArray(events).toString(), app.getSharedPreferences("igaw_common", 0).getString("events", null));
	}

	/**
	 * Collects each AdInfo the manager reports; CopyOnWriteArrayList lets another thread add
	 * results while the test thread polls them.
	 */
	static class Answers implements AdvertisingIdClient.ADIDCallbackListener {
		final List<AdvertisingIdClient.AdInfo> results = new CopyOnWriteArrayList<AdvertisingIdClient.AdInfo>();

		@Override
		public void onResult(AdvertisingIdClient.AdInfo adInfo) {
			results.add(adInfo);
		}

		/**
		 * Polls for up to 1000 rounds, idling the main looper so posted callbacks run and sleeping
		 * 20 ms for background work, which gives about 20 seconds. It returns once any result is
		 * in, and on timeout returns with the list still empty instead of failing.
		 */
		Answers await() throws InterruptedException {
			for (int i = 0; i < 1000 && results.isEmpty(); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			return this;
		}
	}

	@Test
	public void adIdAnswersNoneWithoutTheServiceThenTheFoundIdWhichIsKeptAndCached() throws Exception {
		DeviceIDManger manager = DeviceIDManger.getInstance(app);
		Answers none = new Answers();
		// Without the service the call returns null at once and later reports a single null
		// result.
		assertNull(manager.getAndroidADID(app, none));
		assertEquals(Arrays.asList((AdvertisingIdClient.AdInfo) null), none.await().results);

		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		shadowOf(app.getPackageManager()).installPackage(gms);
		Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage(gms.packageName);
		// The service intent is bound to a binder that answers transaction code 1 with the ID
		// string and every other code with the int 1; the assertions below expect that int to read
		// as limit-ad-tracking enabled.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(gms.packageName, "Ids"), new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
				// Each reply begins with the no-exception header, which the reading side checks
				// before it reads the value.
				reply.writeNoException();
				if (code == 1)
					reply.writeString("ad-id-1");
				else
					reply.writeInt(1);
				return true;
			}
		});
		Answers found = new Answers();
		// Even with the service present, the first lookup returns null; the value arrives only
		// through the callback.
		assertNull(manager.getAndroidADID(app, found));
		AdvertisingIdClient.AdInfo info = found.await().results.get(0);
		assertEquals("ad-id-1", info.getId());
		assertTrue(info.isLimitAdTrackingEnabled());
		assertEquals("ad-id-1", app.getSharedPreferences("adpopcorn_parameter", 0).getString("google_ad_id", null));

		Answers cached = new Answers();
		// Once found, the ID is kept: the next call returns the same instance directly and also
		// passes it to the callback at once, with no waiting.
		assertSame(info, manager.getAndroidADID(app, cached));
		assertEquals(Arrays.asList(info), cached.results);
		// The earlier listener got exactly one answer, so the cached lookup did not call it again.
		assertEquals(1, found.results.size());
	}
}
