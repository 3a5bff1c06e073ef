/*
 * Caches one social campaign row's icon, badge, text and layout views, along with the row view and
 * its list position, so the adapter can bind them without repeated lookups.
 */
package com.igaworks.adpopcorn.cores.listview.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class APSocialCampaignItemViewHolder {
	
	public ImageView campaignIcon;
	public TextView titleTv;
	public TextView descTv;
	public TextView rewardTv;
	public LinearLayout parentLayout;
	public LinearLayout contentsLayout;
	public LinearLayout rewardLayout;
	public View cached_view;
	public TextView socialTypeTv;
	public ImageView badgeIcon;
	public TextView endBadgeTv;
	
	public int position;	
}
