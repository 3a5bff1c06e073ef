package com.igaworks.adpopcorn.cores.jsonparser;

import com.igaworks.adpopcorn.cores.listview.model.APPromotingCampaignModel;

import org.json.JSONObject;

/**
 * Reads the in-house promotion reply: {"Result", "ResultCode", "ResultMsg", "Campaign": {"Title",
 * "Desc", "IconImgURL", "LinkURL", "CouponCode"}}. Returns null when the text can't be read.
 */
public class APOpenPromotingEventJsonParser {

	public static APPromotingCampaignModel convertPromotingCampaign(String json) {
		try {
			JSONObject reply = new JSONObject(json);
			APPromotingCampaignModel model = new APPromotingCampaignModel();
			model.setResult(reply.getBoolean("Result"));
			model.setResultCode(reply.getInt("ResultCode"));
			JSONObject c = reply.optJSONObject("Campaign");
			if (model.isResult() && c != null) {
				model.setTitle(c.optString("Title"));
				model.setDesc(c.optString("Desc"));
				model.setIconImgUrl(c.optString("IconImgURL"));
				model.setLinkUrl(c.optString("LinkURL"));
				model.setCouponCode(c.optString("CouponCode"));
			}
			return model;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
