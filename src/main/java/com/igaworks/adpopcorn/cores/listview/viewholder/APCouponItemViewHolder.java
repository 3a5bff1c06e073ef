/*
 * Caches one coupon row's layout and text views, plus the row view and its list position, for
 * reuse.
 */
package com.igaworks.adpopcorn.cores.listview.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class APCouponItemViewHolder {
	public LinearLayout couponItem;
	public TextView couponNumberView;
	public TextView itemNameView;
	
	public View cached_view;
	
	public int position;	
}
