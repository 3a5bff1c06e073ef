/*
 * Caches the views for one list row that holds four parallel sets of campaign views, so an adapter
 * can bind them without searching the layout again. Each set has the same icon, play icon, title,
 * condition, day, complete and reward views and four layouts, with the suffix 1 to 4 naming the
 * set. specialIv, specialRewardTv and topLayout carry no suffix and appear only once for the whole
 * row.
 */
package com.igaworks.adpopcorn.cores.listview.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class APLandCampaignItemViewHolder {	
	
	public View cached_view;
	
	public int position;		
	
	/**
	 * First set. specialIv and specialRewardTv are declared among these views but have no
	 * counterpart in sets 2 to 4.
	 */
	public LinearLayout dimRootLl1;
	public ImageView campaignIcon1;
	public ImageView specialIv;
	public ImageView playIcon1;
	public TextView titleTv1;
	public TextView conditionTv1;
	public TextView ddayTv1;
	public TextView completeTv1;
	public TextView rewardTv1;
	public TextView specialRewardTv;
	public LinearLayout parentLayout1;
	public LinearLayout rootLayout1;
	public LinearLayout contentsLayout1;
	public LinearLayout rewardLayout1;	
	/**
	 * A single layout with no number suffix, so it is not tied to any one of the four sets.
	 */
	public LinearLayout topLayout;
	
	/**
	 * Second set, matching the first except for the special image and special reward text.
	 */
	public LinearLayout dimRootLl2;
	public ImageView campaignIcon2;
	public ImageView playIcon2;
	public TextView titleTv2;
	public TextView conditionTv2;
	public TextView ddayTv2;
	public TextView completeTv2;
	public TextView rewardTv2;
	public LinearLayout parentLayout2;
	public LinearLayout rootLayout2;
	public LinearLayout contentsLayout2;
	public LinearLayout rewardLayout2;
	
	public LinearLayout dimRootLl3;
	public ImageView campaignIcon3;
	public ImageView playIcon3;
	public TextView titleTv3;
	public TextView conditionTv3;
	public TextView ddayTv3;
	public TextView completeTv3;
	public TextView rewardTv3;
	public LinearLayout parentLayout3;
	public LinearLayout rootLayout3;
	public LinearLayout contentsLayout3;
	public LinearLayout rewardLayout3;
	
	public LinearLayout dimRootLl4;
	public ImageView campaignIcon4;
	public ImageView playIcon4;
	public TextView titleTv4;
	public TextView conditionTv4;
	public TextView ddayTv4;
	public TextView completeTv4;
	public TextView rewardTv4;
	public LinearLayout parentLayout4;
	public LinearLayout rootLayout4;
	public LinearLayout contentsLayout4;
	public LinearLayout rewardLayout4;
}
