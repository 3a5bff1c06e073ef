/*
 * Packs six string arguments into one JSON object under same-named keys and returns its text.
 */
package com.dravevel.air.extensions.gcm.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNotificationJSON 
{
	public static String getJson(String id, String count, String title, String msg, String type, String info)
	{
		JSONObject all = new JSONObject();
		try
		{
			all.put("id", id);
			// Count is stored as a JSON string, not a number, because it arrives as String.
			all.put("count", count);
			all.put("title", title);
			all.put("msg", msg);
			all.put("type", type);
			all.put("info", info);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return all.toString();
	}
}
