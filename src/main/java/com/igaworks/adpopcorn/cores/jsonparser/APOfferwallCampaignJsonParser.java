/*
 * Turns one page of the campaign-list reply into models. As a side effect it stores the reply's
 * total page count on the SDK instance. A false Result throws JSONException carrying ResultMsg. A
 * missing Result, Campaigns array or campaign Key also throws. Other absent keys become empty
 * strings, false or 0.
 */
package com.igaworks.adpopcorn.cores.jsonparser;

import android.content.Context;

import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.common.APRewardItemInfo;
import com.igaworks.adpopcorn.cores.listview.model.APOfferwallCampaignModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one page of the offer-wall campaign list:
 * {"Result", "ResultCode", "ResultMsg", "TotalPage", "Campaigns": [ campaign, ... ]}, each campaign
 * in the keys of the open banner's "Campaign", plus "IsSpecialOffer" and "SpecialOfferImgURL".
 * A reply whose Result is false is an error, like one that can't be read.
 */
public class APOfferwallCampaignJsonParser {

	public static List<APOfferwallCampaignModel> convertCampaignList(Context context, String json) throws JSONException {
		JSONObject reply = new JSONObject(json);
		if (!reply.getBoolean("Result"))
			throw new JSONException(reply.optString("ResultMsg"));
		// TotalPage defaults to 1. It is stored before any campaign is read, so it stays set even
		// if a later campaign makes the call throw.
		AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context).setTotalPageIdx(reply.optInt("TotalPage", 1));

		JSONArray campaigns = reply.getJSONArray("Campaigns");
		List<APOfferwallCampaignModel> list = new ArrayList<APOfferwallCampaignModel>(campaigns.length());
		for (int i = 0; i < campaigns.length(); i++) {
			JSONObject c = campaigns.getJSONObject(i);
			APOfferwallCampaignModel model = new APOfferwallCampaignModel();
			model.setAuth(c.optString("Auth"));
			model.setDesc(c.optString("Desc"));
			// The default is the four-letter string "null", not a Java null.
			model.setDialogConstructor(c.optString("DialogConstructor", "null"));
			model.setIconImgUrl(c.optString("IconImgURL"));
			JSONArray items = c.optJSONArray("Items");
			// Only a non-empty Items array sets the reward list and the reward info. Otherwise
			// both keep whatever the model starts with.
			if (items != null && items.length() > 0) {
				ArrayList<APRewardItemInfo> rewards = new ArrayList<APRewardItemInfo>(items.length());
				for (int j = 0; j < items.length(); j++) {
					JSONObject item = items.getJSONObject(j);
					APRewardItemInfo info = new APRewardItemInfo();
					info.setImageUrl(item.optString("ImageURL"));
					info.setName(item.optString("Name"));
					info.setItemKey(item.optString("ItemKey"));
					info.setQuantity(item.optString("Quantity"));
					rewards.add(info);
				}
				model.setRewardItem(rewards);
				// The reward info is the first item's name. For example, items Gold then Gem give
				// "Gold".
				model.setCampaignRewardInfo(rewards.get(0).getName());
			}
			// Key is the only campaign field read with getString. A campaign without it throws,
			// and the whole page is lost.
			model.setCampaignKey(c.getString("Key"));
			model.setPackageName(c.optString("PackageName"));
			model.setTitle(c.optString("Title"));
			model.setUseWebBridgeUrl(c.optBoolean("UseWebBridgeURL"));
			model.setWebBridgeUrl(c.optString("WebBridgeURL"));
			model.setCampaignTypeCode(c.optInt("CampaignTypeCode"));
			model.setIsSpecialOffer(c.optBoolean("IsSpecialOffer"));
			model.setSpecialOfferImgURL(c.optString("SpecialOfferImgURL"));
			list.add(model);
		}
		return list;
	}
}
