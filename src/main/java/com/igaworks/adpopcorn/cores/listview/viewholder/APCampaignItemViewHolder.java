/*
 * Holds the views of one campaign row so a list adapter can find them again when the row is
 * reused, along with the inflated row view and the row's list position.
 */
package com.igaworks.adpopcorn.cores.listview.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class APCampaignItemViewHolder {
	
	public ImageView campaignIcon;
	public TextView titleTv;
	public TextView conditionTv;
	public TextView rewardTv;
	public LinearLayout rootLayout;	
	public LinearLayout parentLayout;
	public LinearLayout contentsLayout;
	public LinearLayout rewardLayout;
	public LinearLayout dimRootLayout;
	
	public ImageView specialIv;
	public ImageView playIcon;
	
	public View cached_view;
	
	public int position;	
}
