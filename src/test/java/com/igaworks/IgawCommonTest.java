package com.igaworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.igaworks.core.AdvertisingIdClient;
import com.igaworks.core.DeviceIDManger;
import com.igaworks.impl.CommonFrameworkFactory;
import com.igaworks.impl.CommonFrameworkImpl;
import com.igaworks.interfaces.ICommonAPCallbackListener;
import com.igaworks.interfaces.IgawRewardItem;
import com.igaworks.interfaces.IgawRewardItemEventListener;
import com.igaworks.util.IgawBase64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class IgawCommonTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void userValuesGoToTheAdPreferencesAsStringsAndTheUserIdToTheListener() {
		final List<String> usns = new ArrayList<String>();
		CommonFrameworkFactory.getCommonFramework().setCommonAPCallbackListener(new ICommonAPCallbackListener() {
			@Override
			public void OnCommonSetUsn(String usn) {
				usns.add(usn);
			}
		});
		IgawCommon.startApplication(app);
		IgawCommon.setUserId("user7");
		IgawCommon.setAge(31);
		IgawCommon.setGender(2);
		SharedPreferences prefs = app.getSharedPreferences("adpopcorn_parameter", 0);
		assertEquals("user7", prefs.getString("adpopcorn_sdk_usn", null));
		assertEquals("31", prefs.getString("adpopcorn_sdk_age", null));
		assertEquals("2", prefs.getString("adpopcorn_sdk_gender", null));
		assertEquals(Arrays.asList("user7"), usns);
	}

	@Test
	public void theRewardListenerIsHandedToTheFramework() {
		IgawRewardItemEventListener listener = new IgawRewardItemEventListener() {
			@Override
			public void onGetRewardInfo(boolean isSuccess, String message, IgawRewardItem[] items) {
			}

			@Override
			public void onDidGiveRewardItemResult(boolean isSuccess, String message, int resultCode, String key) {
			}
		};
		IgawCommon.setClientRewardEventListener(listener);
		assertSame(listener, CommonFrameworkImpl.getClientRewardListener());
	}

	static class Answers implements AdvertisingIdClient.ADIDCallbackListener {
		final List<AdvertisingIdClient.AdInfo> results = new CopyOnWriteArrayList<AdvertisingIdClient.AdInfo>();

		@Override
		public void onResult(AdvertisingIdClient.AdInfo adInfo) {
			results.add(adInfo);
		}

		Answers await() throws InterruptedException {
			for (int i = 0; i < 250 && results.isEmpty(); i++) {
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
		assertNull(manager.getAndroidADID(app, none));
		assertEquals(Arrays.asList((AdvertisingIdClient.AdInfo) null), none.await().results);

		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		shadowOf(app.getPackageManager()).installPackage(gms);
		Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage(gms.packageName);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(gms.packageName, "Ids"), new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
				reply.writeNoException();
				if (code == 1)
					reply.writeString("ad-id-1");
				else
					reply.writeInt(1);
				return true;
			}
		});
		Answers found = new Answers();
		assertNull(manager.getAndroidADID(app, found));
		AdvertisingIdClient.AdInfo info = found.await().results.get(0);
		assertEquals("ad-id-1", info.getId());
		assertTrue(info.isLimitAdTrackingEnabled());
		assertEquals("ad-id-1", app.getSharedPreferences("adpopcorn_parameter", 0).getString("google_ad_id", null));

		Answers cached = new Answers();
		assertSame(info, manager.getAndroidADID(app, cached));
		assertEquals(Arrays.asList(info), cached.results);
		assertEquals(1, found.results.size());
	}

	@Test
	public void base64IsOneLine() {
		assertEquals("", IgawBase64.encodeString(""));
		String encoded = IgawBase64.encodeString(new String(new char[100]).replace('\0', 'x') + "é");
		assertTrue(encoded.length() > 76);
		assertEquals(-1, encoded.indexOf('\n'));
		assertTrue(encoded.endsWith("eMOp"));
	}
}
