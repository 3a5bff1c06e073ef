/*
 * Tests for the native-ad JSON converters only, with no network involved. One test covers how a
 * successful answer becomes a result and how its data becomes a model. The other covers failed
 * answers, result codes and error messages.
 */
package com.igaworks.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdJsonTest {
	/** Lists and objects may come as JSON or as strings holding JSON; only the first campaign counts. */
	@Test
	public void firstCampaignGivesTheResultAndItsDataTheModel() throws Exception {
		// The icon arrives as a string holding JSON, with its width itself a string, and the model
		// below still reads it as 9.
		JSONObject data = new JSONObject().put("icon", new JSONObject().put("width", "9").toString()).put("rating", 4.5);
		JSONArray campaigns = new JSONArray().put(new JSONObject().put("RedirectURL", "r1").put("Data", data)).put(new JSONObject().put("RedirectURL", "r2"));
		// CampaignList is given as a string holding the array, not as an array.
		IgawNativeAdResult result = IgawNativeAdJSONConverter.convertJSON2NativeResult(
				new JSONObject().put("Result", "true").put("CampaignList", campaigns.toString()).toString());
		// The first campaign's RedirectURL is used, and its missing impression URL comes back as
		// an empty string, not null.
		assertEquals("r1|", result.getRedirectURL() + "|" + result.getImpressionURL());
		IgawNativeAdModel model = IgawJSONConverter.getNativeAdModel(result.getData());
		// Fields missing from the data come back as 0 for the screenshot width and an empty string
		// for the title.
		assertEquals("9 0 4.5 ", model.getIconWidth() + " " + model.getScreenShotsWidth() + " " + model.getRating() + " " + model.getTitle());
		// A screenshot value that is not JSON makes the whole model null.
		assertNull(IgawJSONConverter.getNativeAdModel("{\"screenshot\":\"big\"}"));
	}

	@Test
	public void failedAnswersGiveTheirCodeOrException() {
		// Both an empty list with Result true and a non-empty list with Result false give no
		// result.
		assertNull(IgawNativeAdJSONConverter.convertJSON2NativeResult("{\"Result\":true,\"CampaignList\":[]}"));
		assertNull(IgawNativeAdJSONConverter.convertJSON2NativeResult("{\"Result\":false,\"CampaignList\":[{}]}"));
		assertEquals(5002, IgawNativeAdJSONConverter.convertJSONResultCode("{\"Result\":false,\"ResultCode\":5002}"));
		// Text that does not parse as JSON gives code 200.
		assertEquals(200, IgawNativeAdJSONConverter.convertJSONResultCode("<html>"));
		assertEquals("No Ad", new IgawNativeAdErrorCode(5002).getErrorMessage());
		IgawNativeAdErrorCode unknown = new IgawNativeAdErrorCode(2030);
		// A code with no known message keeps its number and gets the message "Exception".
		assertEquals("2030 Exception", unknown.getErrorCode() + " " + unknown.getErrorMessage());
	}
}
