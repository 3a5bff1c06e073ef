package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import com.adobe.fre.FREObject;
import com.google.android.gcm.PushService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The device's and the push service's part for the push-message extension: a device with Google's
 * services package, the app's external data folder with the sound and icon files that the app's
 * ActionScript side would have put there, and the host lines
 *   push "key" "value" …   the push service delivers a message with these extras
 *   tap ID                 the user taps notification ID
 *   dialog "Ok"|"Cancel"   the user presses a button of the open dialog
 * After each call, run() does what Android would: it runs the services and activities that were
 * started (and prints them), and prints each notification.
 */
public class GcmDevice {
	public final Application app;
	public final File dataFolder;
	private final Set<Notification> printed = new HashSet<Notification>();

	public GcmDevice(Activity activity) throws Exception {
		app = activity.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		PackageInfo gsf = new PackageInfo();
		gsf.packageName = "com.google.android.gsf";
		shadowOf(app.getPackageManager()).installPackage(gsf);
		dataFolder = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName());
		dataFolder.mkdirs();
		for (String icon : new String[] {"icon.png", "count1.png", "count2.png"}) {
			try (FileOutputStream out = new FileOutputStream(new File(dataFolder, icon))) {
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		File sound = new File(dataFolder, "ding.mp3");
		sound.createNewFile();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(sound)), new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	/** Runs a host line; false when the name is none of them. */
	public boolean call(String name, List<FREObject> args) throws Exception {
		if (name.equals("push")) {
			Bundle data = new Bundle();
			for (int i = 0; i + 1 < args.size(); i += 2) {
				data.putString(args.get(i).getAsString(), args.get(i + 1).getAsString());
			}
			PushService.send(app, app.getPackageName(), data);
		} else if (name.equals("tap")) {
			NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			shadowOf(manager).getNotification(args.get(0).getAsInt()).contentIntent.send();
		} else if (name.equals("dialog")) {
			ShadowAlertDialog.getLatestAlertDialog().getButton(args.get(0).getAsString().equals("Ok") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		} else {
			return false;
		}
		return true;
	}

	/** Lets Android run what was sent and started, until nothing is left; prints it. */
	public void run() throws Exception {
		while (true) {
			for (Looper looper : ShadowLooper.getAllLoopers()) {
				shadowOf(looper).idle();
			}
			Intent service = shadowOf(app).getNextStartedService();
			Intent activity = service == null ? shadowOf(app).getNextStartedActivity() : null;
			if (service != null) {
				Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create().startCommand(0, 1);
			} else if (activity == null) {
				break;
			} else if (activity.getComponent() != null) {
				System.out.println("activity " + activity.getComponent().getShortClassName() + " " + activity.getExtras());
				Screens.shown.add(Robolectric.buildActivity(Class.forName(activity.getComponent().getClassName()).asSubclass(Activity.class), activity).setup());
			} else {
				System.out.println("view " + activity.getData());
			}
		}
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (StatusBarNotification shown : manager.getActiveNotifications()) {
			Notification n = shown.getNotification();
			if (printed.add(n)) System.out.println("notification " + shown.getId() + " \"" + n.tickerText + "\" sound " + n.sound + (n.contentView == null ? "" : " custom view"));
		}
	}
}
