package com.igaworks.adpopcorn.activity.popup;

import android.content.Context;
import android.view.View;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.listview.model.APOfferwallCampaignModel;

/**
 * The campaign dialog laid out for a landscape screen: wider, the icon and rewards beside the
 * description.
 */
public class APCampaignLandDialog extends APCampaignDialog {

	public APCampaignLandDialog(Context context, int dialogStyle, int width, int height, APOfferwallCampaignModel campaign,
			APLanguage apLanguage, View.OnClickListener participateListener, String participationStep, String campaignDescription) {
		super(context, dialogStyle, width, campaign, apLanguage, participateListener, participationStep, campaignDescription, true);
	}
}
