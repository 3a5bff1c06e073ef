/*
 * Landscape promotion dialog: it passes landscape true, so the dialog is 1000 design pixels wide
 * and the icon sits beside the text.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.content.Context;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.listview.model.APPromotingCampaignModel;

/**
 * The promotion dialog laid out for a landscape screen.
 */
public class APSocialDetailLandDialog extends APSocialDetailDialog {

	public APSocialDetailLandDialog(Context context, int dialogStyle, APPromotingCampaignModel promotingEvent, APLanguage apLanguage) {
		super(context, dialogStyle, promotingEvent, apLanguage, true);
	}
}
