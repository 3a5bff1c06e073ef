/*
 * Checks the extension's progress overlay and toast helper under Robolectric. setUp clears the
 * static overlay field, builds a fresh activity, attaches it as the FRE host and takes the
 * function map from a new context. Each test then calls functions by name and inspects the
 * activity's content view and the shared overlay field.
 */
package com.elrotia.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elrotia.extension.function.ProgressBarStartFunction;
import com.elrotia.extension.toast.CustomToast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PopkonTVExtensionTest {
	private Activity activity;
	private FREContext context;
	private Map<String, FREFunction> functions;

	@Before
	public void setUp() {
		// The start function reuses the overlay held in this static field, as the second start
		// below shows, so without clearing it a test would get an overlay made for an earlier
		// activity.
		ProgressBarStartFunction.castLayout = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Functions reach the activity through this host; no event listener is given because these
		// tests expect no events.
		FREContext.attachHost(activity, null);
		context = new PopkonTVExtension().createContext("");
		functions = context.getFunctions();
	}

	/**
	 * The overlay is expected to be added to this content view.
	 */
	private ViewGroup content() {
		return (ViewGroup) activity.findViewById(android.R.id.content);
	}

	@Test
	public void progressBarStartShowsOneOverlayAndStopHidesIt() {
		// These functions take no arguments, so null is passed.
		functions.get("ProgressBarStart").call(context, null);
		View overlay = ProgressBarStartFunction.castLayout;
		assertSame(content(), overlay.getParent());
		assertEquals(View.VISIBLE, overlay.getVisibility());

		functions.get("ProgressBarStop").call(context, null);
		assertEquals(View.GONE, overlay.getVisibility());

		// A second start after stop brings back the same view: content still has exactly one
		// child, so no second overlay is added.
		functions.get("ProgressBarStart").call(context, null);
		assertSame(overlay, ProgressBarStartFunction.castLayout);
		assertEquals(1, content().getChildCount());
		assertEquals(View.VISIBLE, overlay.getVisibility());
	}

	@Test
	public void progressBarStopBeforeStartDoesNothing() {
		// Stop with no overlay must neither create one nor touch the content view.
		functions.get("ProgressBarStop").call(context, null);
		assertNull(ProgressBarStartFunction.castLayout);
		assertEquals(0, content().getChildCount());
	}

	@Test
	public void showToastShowsTheMessage() {
		CustomToast.showToast(activity, "saved", Toast.LENGTH_SHORT);
		CustomToast.showToast(activity, "sent", Toast.LENGTH_LONG);
		// Two calls with different text and duration show that the latest toast carries the second
		// call's values, not the first's.
		Toast toast = ShadowToast.getLatestToast();
		// The toast's view is a RelativeLayout whose first child is the message TextView; these
		// casts fail if that layout changes.
		TextView text = (TextView) ((RelativeLayout) toast.getView()).getChildAt(0);
		assertEquals("sent", text.getText().toString());
		assertEquals(Toast.LENGTH_LONG, toast.getDuration());
	}
}
