/*
 * Builds a landscape coupon-list row entirely in code. The row is a full-width horizontal strip
 * whose height is 100 times the scale factor from ApDisplaySetterForXHigh. It holds two
 * single-line black text views that split the width evenly: the coupon number on the left and the
 * item name aligned right. MakeItemListView wraps the constructor and gives the row the params an
 * AbsListView expects.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.model.APCouponListModel;

/**
 * The landscape coupon row. Ids: 0 the item layout (the adapter sets its background), 1 the coupon
 * number, 2 the item name; the adapter fills the texts.
 */
public class APLandCouponItemRow extends LinearLayout {

	/**
	 * A row handed to a list must carry AbsListView.LayoutParams, so they are set here rather than
	 * LinearLayout params.
	 */
	public static APLandCouponItemRow MakeItemListView(Context context, APCouponListModel couponInfo, APLanguage language) {
		APLandCouponItemRow row = new APLandCouponItemRow(context);
		row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return row;
	}

	public APLandCouponItemRow(Context context) {
		super(context);
		// Every size below is a design value times this factor, truncated to int. For example, a
		// factor of 1.5 turns the padding of 26 into 39 pixels and the height of 100 into 150.
		double scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);

		LinearLayout couponItem = new LinearLayout(context);
		couponItem.setId(0);
		couponItem.setOrientation(LinearLayout.HORIZONTAL);
		couponItem.setGravity(Gravity.CENTER_VERTICAL);
		couponItem.setPadding((int) (26 * scaleFactor), 0, (int) (26 * scaleFactor), 0);
		couponItem.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (100 * scaleFactor)));

		TextView couponNumber = new TextView(context);
		couponNumber.setId(1);
		couponNumber.setSingleLine();
		couponNumber.setTextColor(Color.BLACK);
		// A width of 0 with weight 1 on both text views gives each one half the width left after
		// padding, whatever the length of its text.
		couponNumber.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		couponItem.addView(couponNumber);

		TextView itemName = new TextView(context);
		itemName.setId(2);
		itemName.setSingleLine();
		// Right gravity pushes the item name to the far edge of its half, so the two texts sit at
		// opposite ends of the row.
		itemName.setGravity(Gravity.RIGHT);
		itemName.setTextColor(Color.BLACK);
		itemName.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		couponItem.addView(itemName);

		addView(couponItem);
	}
}
