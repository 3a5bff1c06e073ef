/*
 * Robolectric tests of a GCM push extension for an AIR app, driven through the functions of its
 * FREContext and the GcmDevice helper, whose run is called after every call and push. Most tests
 * first register a sender through check. They then push bundles through PushService and inspect
 * the status events reported to the host, the posted notifications, the started activities and the
 * stored settings. The events list gathers "code level" strings from the hook attached in setUp,
 * so assertions also fix the order in which events arrive.
 */
package com.dravevel.air.extensions.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import air.com.hongyoun.and.popkonTV.R;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dravevel.air.extensions.gcm.DatabaseStore.DatabaseHandler;
import com.dravevel.air.extensions.gcm.DatabaseStore.GcmSetting;
import com.dravevel.air.extensions.gcm.TypeActions.ActivityObject;
import com.dravevel.air.extensions.gcm.TypeActions.OpenUrlActivity;
import com.google.android.gcm.PushService;
import com.sun.net.httpserver.HttpServer;

import host.GcmDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GcmExtensionTest {
	/**
	 * Filled only by the host hook; each test starts with an empty list because JUnit creates a
	 * new instance per test.
	 */
	private final List<String> events = new ArrayList<String>();
	private GcmDevice device;
	private FREContext context;
	private Map<String, FREFunction> functions;

	@Before
	public void setUp() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FREContext.attachHost(activity, (code, level) -> events.add(code + " " + level));
		device = new GcmDevice(activity);
		context = new GcmExtension().createContext("");
		functions = context.getFunctions();
		// The service class may have been loaded before this context existed.
		GCMIntentService._ctxt = null;
	}

	/**
	 * Runs the named function, then device.run, and returns String.valueOf of the result, so a
	 * null result reads as "null".
	 */
	private String call(String name, FREObject... args) throws Exception {
		FREObject result = functions.get(name).call(context, args);
		device.run();
		return String.valueOf(result);
	}

	/**
	 * Integers become numeric FREObjects and anything else is cast to String, so any other type
	 * fails with ClassCastException.
	 */
	private static FREArray list(Object... values) throws Exception {
		FREObject[] items = new FREObject[values.length];
		for (int i = 0; i < values.length; i++) {
			items[i] = values[i] instanceof Integer ? FREObject.newObject((Integer) values[i]) : FREObject.newObject((String) values[i]);
		}
		return FREArray.newArray(items);
	}

	/**
	 * Registers the sender with fixed files: the sound ding.mp3, the icon icon.png and the count
	 * icons count1.png and count2.png, with all three flags true. Later assertions depend on these
	 * files; for example, a count of 2 picks count2.png.
	 */
	private String check(String sender) throws Exception {
		FREObject yes = FREObject.newObject(true);
		return call("check", FREObject.newObject(sender), list("ding.mp3"), yes, list("icon.png"), list("count1.png", "count2.png"), yes, yes);
	}

	/**
	 * Extras are taken as key/value pairs, so an odd number of arguments throws
	 * ArrayIndexOutOfBoundsException; the bundle goes to the app's own package.
	 */
	private void push(String... extras) throws Exception {
		Bundle data = new Bundle();
		for (int i = 0; i < extras.length; i += 2) {
			data.putString(extras[i], extras[i + 1]);
		}
		PushService.send(device.app, device.app.getPackageName(), data);
		device.run();
	}

	/**
	 * Returns null when no notification with that id is currently posted.
	 */
	private Notification notification(int id) {
		return shadowOf((NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	/** The notification's custom view: "image description|title|text". */
	private String shown(int id) {
		// Inflates the notification's RemoteViews so the test can read its widgets; the shadow
		// bitmap's description shows where the image came from.
		View view = notification(id).contentView.apply(device.app, null);
		BitmapDrawable image = (BitmapDrawable) ((ImageView) view.findViewById(R.id.image)).getDrawable();
		return shadowOf(image.getBitmap()).getDescription() + "|" + ((TextView) view.findViewById(R.id.title)).getText() + "|" + ((TextView) view.findViewById(R.id.text)).getText();
	}

	@Test
	public void checkRegisterGetRegIdUnregister() throws Exception {
		// A successful check returns "true" and writes the gcmInfo file into the data folder.
		assertEquals("true", check("1234"));
		assertTrue(new File(device.dataFolder, "gcmInfo").isFile());
		call("register");
		String regId = call("getRegId");
		// The id that getRegId returns is the one reported with onRegistered, and after unregister
		// it becomes "".
		assertEquals("onRegistered " + regId, events.get(0));
		call("unregister");
		assertEquals("onUnregistered " + regId, events.get(1));
		assertEquals("", call("getRegId"));
	}

	@Test
	public void checkReportsAMissingServicesPackageAndAFailedSave() throws Exception {
		// Removing the services package and replacing the data folder with a plain file makes both
		// the save and the services check fail, and the save error is reported first.
		shadowOf(device.app.getPackageManager()).removePackage("com.google.android.gsf");
		for (File file : device.dataFolder.listFiles()) {
			file.delete();
		}
		assertTrue(device.dataFolder.delete() && device.dataFolder.createNewFile());
		assertEquals("false", check("1234"));
		assertTrue(events.get(0), events.get(0).startsWith("onSaveError "));
		assertTrue(events.get(1), events.get(1).startsWith("onGcmError ") && events.get(1).contains("com.google.android.gsf"));
	}

	@Test
	public void registrationErrors() throws Exception {
		// A sender id that is not a number gives INVALID_SENDER, and with no active network the
		// next register reports SERVICE_NOT_AVAILABLE as recoverable. The list holds exactly these
		// two, so check itself reported nothing.
		check("not a number");
		call("register");
		shadowOf((ConnectivityManager) device.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		call("register");
		assertEquals(Arrays.asList("onRegistrationError INVALID_SENDER", "onRecoverableError SERVICE_NOT_AVAILABLE"), events);
	}

	@Test
	public void cancelNotificationCancelsTheGivenIdsOrAll() throws Exception {
		check("1234");
		for (String id : new String[] {"1", "2", "3"}) {
			push("id", id);
		}
		// Ids 1 and 3 are cancelled and 2 is kept; the empty list then cancels whatever is left.
		call("cancelNotification", list(1, 3));
		assertNull(notification(1));
		assertNotNull(notification(2));
		call("cancelNotification", list());
		assertNull(notification(2));
	}

	@Test
	public void simpleNotificationShowsTheCountIconOrTheIdIconWithItsSound() throws Exception {
		check("1234");
		// The payload fields are joined with "|", and a field that is missing shows as null or -1.
		push("type", "SimpleNotification", "id", "0", "count", "2", "title", "T", "msg", "M", "info", "i");
		assertEquals("onMessage 0|2|T|M|SimpleNotification|i|-1|-1", events.get(0));
		// With count 2 the image is count2.png, the second of the count icons given to check.
		assertTrue(shown(0), shown(0).endsWith("/count2.png|T|M"));
		assertEquals(R.layout.com_dravevel_gcm_main, notification(0).contentView.getLayoutId());
		assertTrue(notification(0).sound.getPath().endsWith("/ding.mp3"));
		// A push without type, title or message still notifies. Here, with count 3, the image is
		// icon.png and the texts are the defaults; there is no custom sound, but the default sound
		// and vibration flags are set.
		push("id", "1", "count", "3");
		assertTrue(shown(1), shown(1).endsWith("/icon.png|Gcm Title|Gcm Message "));
		assertNull(notification(1).sound);
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, notification(1).defaults);
	}

	@Test
	public void bitmapNotificationShowsTheImageFromItsUrlOrTheAppIcon() throws Exception {
		check("1234");
		// A loopback server on a free port answers every path with the bytes of icon.png.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		byte[] png = Files.readAllBytes(new File(device.dataFolder, "icon.png").toPath());
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		server.start();
		try {
			push("type", "BitmapNotification", "id", "2", "title", "T", "msg", "M", "imageUrl", "http://localhost:" + server.getAddress().getPort() + "/a.png");
		} finally {
			// The image is already fetched when push returns, so the server can stop before the
			// assertions.
			server.stop(0);
		}
		assertEquals("onMessage 2|-1|T|M|BitmapNotification|null|http://localhost:" + server.getAddress().getPort() + "/a.png|-1", events.get(0));
		// A downloaded bitmap is described simply as "Bitmap"; without an imageUrl the app's icon
		// resource is shown instead.
		assertEquals("Bitmap|T|M", shown(2));
		push("type", "BitmapNotification", "id", "3", "title", "T", "msg", "M");
		assertEquals("Bitmap for resource:air.com.hongyoun.and.popkonTV:drawable/icon|T|M", shown(3));
	}

	@Test
	public void simpleLinkTapOpensTheUrl() throws Exception {
		check("1234");
		push("type", "SimpleLink", "id", "4", "title", "T", "msg", "M", "linkUrl", "http://example.com/e");
		assertEquals("onMessage 4|-1|T|M|SimpleLink|-1|null|http://example.com/e", events.get(0));
		// Tapping the notification starts OpenUrlActivity, which opens the link with ACTION_VIEW
		// and finishes itself.
		Intent tap = shadowOf(notification(4).contentIntent).getSavedIntent();
		Activity open = Robolectric.buildActivity(OpenUrlActivity.class, tap).setup().get();
		Intent view = shadowOf(open).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/e", view.getDataString());
		assertTrue(open.isFinishing());
	}

	@Test
	public void simpleDialogOkHandsThePayloadBackAndCancelCloses() throws Exception {
		check("1234");
		push("type", "SimpleDialog", "id", "0", "title", "T", "msg", "M", "info", "i");
		assertEquals("onMessage 0|-1|T|M|SimpleDialog|i|-1|-1", events.get(0));
		// OK starts an activity whose URI scheme is the package name and whose authority is
		// "GCMIntentJson" followed by the payload's JSON. Idling the main looper lets posted work
		// run before the checks.
		Activity first = ActivityObject.dialogActivity;
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent back = shadowOf(device.app).getNextStartedActivity();
		assertEquals(device.app.getPackageName(), back.getData().getScheme());
		assertEquals("GCMIntentJson{\"title\":\"T\",\"msg\":\"M\",\"type\":\"SimpleDialog\",\"info\":\"i\",\"id\":\"0\"}", back.getData().getAuthority());
		assertTrue(first.isFinishing());
		push("type", "SimpleDialog", "id", "5");
		// Cancel finishes the dialog's activity without starting anything.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ActivityObject.dialogActivity.isFinishing());
		assertNull(shadowOf(device.app).getNextStartedActivity());
	}

	@Test
	public void onMessagePayloadRules() throws Exception {
		check("1234");
		// Without id or count, those fields appear as null, and the title "a|b" is passed through
		// unescaped. A push of an unknown type reports an empty payload but still posts its
		// notification, while the push without an id posts under id -1.
		push("title", "a|b");
		push("type", "Other", "id", "6");
		assertEquals(Arrays.asList("onMessage null|null|a|b|null|null|null|-1|-1", "onMessage "), events);
		assertTrue(shown(-1), shown(-1).endsWith("|a|b|Gcm Message "));
		assertNotNull(notification(6));
	}

	@Test
	public void whenTheAppIsNotRunningTheStoredSettingsShowTheMessage() throws Exception {
		check("1234");
		// Clearing the static state makes the extension reload the sender, sounds and vibration
		// from its stored settings. With no AS3 context, nothing is reported to the host.
		GcmExtension.AS3_CONTEXT = null;
		GcmExtension.SENDER_ID = null;
		GcmExtension.SOUND_LIST = new ArrayList<String>();
		GcmExtension.VIBRATION = false;
		GcmExtension.LAYOUT_ID = 0;
		push("type", "SimpleNotification", "id", "0");
		assertTrue(events.isEmpty());
		assertEquals("1234", GcmExtension.SENDER_ID);
		assertEquals(Arrays.asList("ding.mp3"), GcmExtension.SOUND_LIST);
		assertTrue(GcmExtension.VIBRATION);
		assertEquals(R.layout.com_dravevel_gcm_main, notification(0).contentView.getLayoutId());
		assertTrue(notification(0).sound.getPath().endsWith("/ding.mp3"));
	}

	@Test
	public void javaTestWritesItsPlaceholderRow() throws Exception {
		check("1234");
		// Starting JavaTest leaves exactly one settings row, whose LAYOUT_ID is "hjvj".
		Robolectric.buildActivity(JavaTest.class).setup();
		List<GcmSetting> rows = new DatabaseHandler(device.app).getAllGcmSettings();
		assertEquals(1, rows.size());
		assertEquals("hjvj", rows.get(0).LAYOUT_ID);
	}
}
