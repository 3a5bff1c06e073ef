/*
 * Packs six string arguments into one JSON object, each under a key matching its parameter, and
 * returns the object's text.
 */
package com.dravevel.air.extensions.gcm.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBitmapJSON 
{
	public static String getJson(String id, String imageUrl, String title, String msg, String type, String info)
	{
		JSONObject all = new JSONObject();
		try
		{
			all.put("id", id);
			all.put("imageUrl", imageUrl);
			all.put("title", title);
			all.put("msg", msg);
			all.put("type", type);
			// A null argument leaves its key out, since org.json put with null removes the
			// mapping.
			all.put("info", info);
		}
		catch (JSONException e)
		{
			// A failed put is only printed, and the text is still returned.
			e.printStackTrace();
		}
		return all.toString();
	}
}
