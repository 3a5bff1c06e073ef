/*
 * Keeps one history row's root layout, four text views, row view and list position together for
 * reuse.
 */
package com.igaworks.adpopcorn.cores.listview.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class APHistoryItemViewHolder {
	
	public View cached_view;
	
	public int position;
	public LinearLayout rootLayout;
	
	public TextView titleTv;
	public TextView participateDateTv;
	public TextView earnRewardTv;
	public TextView statusTv;
	
	
}
