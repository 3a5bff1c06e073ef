/*
 * Reads the advertising id by binding to the Play services advertising-id service and making two
 * raw binder calls. getAdvertisingIdInfo checks that the package exists, binds, and waits up to
 * five seconds for the binder. It then reads the id and the limit-tracking flag through transact
 * and unbinds in all cases. The result comes back as an immutable AdInfo, or null.
 */
package com.igaworks.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the device's advertising id from the Google Play services advertising-id service.
 */
public class AdvertisingIdClient {

	private static final String GMS_PACKAGE = "com.google.android.gms";
	private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
	/**
	 * Written as the interface token at the start of every request; it must match the service's
	 * interface name.
	 */
	private static final String SERVICE_DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

	public static final class AdInfo {
		private final String advertisingId;
		private final boolean limitAdTrackingEnabled;

		AdInfo(String advertisingId, boolean limitAdTrackingEnabled) {
			this.advertisingId = advertisingId;
			this.limitAdTrackingEnabled = limitAdTrackingEnabled;
		}

		public String getId() {
			return advertisingId;
		}

		public boolean isLimitAdTrackingEnabled() {
			return limitAdTrackingEnabled;
		}

		@Override
		public String toString() {
			return "AdInfo{id=" + advertisingId + ", limitAdTracking=" + limitAdTrackingEnabled + "}";
		}
	}

	/**
	 * Answered with an AdInfo, or with null when no id was found.
	 */
	public interface ADIDCallbackListener {
		public void onResult(AdvertisingIdClient.AdInfo adInfo);
	}

	/**
	 * Binds to the service and asks it for the id. Returns null where the device has no such
	 * service or it does not answer. Blocks while waiting, so it is not for the main thread.
	 */
	static AdInfo getAdvertisingIdInfo(Context context) {
		try {
			// Throws when Play services is not installed, so the method returns null without
			// trying to bind.
			context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
		} catch (Exception e) {
			return null;
		}
		// Capacity 1: the connection callback hands the binder to the waiting thread. Because
		// offer never blocks, a second binder is simply dropped instead of stalling the thread
		// that runs callbacks.
		final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>(1);
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				if (service != null)
					binders.offer(service);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		Intent intent = new Intent(SERVICE_ACTION).setPackage(GMS_PACKAGE);
		try {
			if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
				return null;
			// Waits at most 5 seconds; a null result means the service did not connect in time.
			IBinder binder = binders.poll(5, TimeUnit.SECONDS);
			if (binder == null)
				return null;
			// Call 1 is getId(), call 2 isLimitAdTrackingEnabled(true).
			Parcel idReply = transact(binder, 1, false);
			String id = idReply.readString();
			idReply.recycle();
			Parcel limitReply = transact(binder, 2, true);
			boolean limit = limitReply.readInt() != 0;
			limitReply.recycle();
			// A null id gives a null result even though the flag was read.
			return id == null ? null : new AdInfo(id, limit);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				// Unbinding runs after success, failure and early returns alike. Any error it
				// throws is ignored so the method's own result stands.
				context.unbindService(connection);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Sends one call: the interface token, then the int 1 when withFlag is set. readException
	 * rethrows an error the service reported. The request parcel is recycled here; the caller
	 * reads and recycles the reply.
	 */
	private static Parcel transact(IBinder binder, int code, boolean withFlag) throws Exception {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(SERVICE_DESCRIPTOR);
			if (withFlag)
				data.writeInt(1);
			binder.transact(code, data, reply, 0);
			reply.readException();
		} finally {
			data.recycle();
		}
		return reply;
	}
}
