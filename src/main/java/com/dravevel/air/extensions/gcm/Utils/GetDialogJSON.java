/*
 * Packs five string arguments into one JSON object under same-named keys and returns its compact
 * text.
 */
package com.dravevel.air.extensions.gcm.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDialogJSON 
{
	public static String getJson(String title, String msg, String type, String info, String id)
	{
		JSONObject all = new JSONObject();
		try
		{
			all.put("title", title);
			all.put("msg", msg);
			all.put("type", type);
			all.put("info", info);
			all.put("id", id);
		}
		catch (JSONException e)
		{
			// On failure the keys put so far are still returned.
			e.printStackTrace();
		}
		return all.toString();
	}
}
