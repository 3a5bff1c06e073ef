package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.listview.model.APCampaignHistoryListModel;

/**
 * The landscape history row: the portrait row's views and ids (0, 2 to 5); the landscape adapter
 * sets its own background.
 */
public class APLandHistoryItemRow extends APHistoryItemRow {

	public static APLandHistoryItemRow MakeItemListView(Context context, APCampaignHistoryListModel info, APLanguage language) {
		APLandHistoryItemRow row = new APLandHistoryItemRow(context, info, language);
		row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return row;
	}

	public APLandHistoryItemRow(Context context, APCampaignHistoryListModel info, APLanguage language) {
		super(context, info, language);
	}
}
