/*
 * Builds one landscape offer-wall row in code: a thin top strip, then a band 300 design pixels
 * tall holding four equal slots. makeSlot builds every slot from a base id of 0, 9, 18 or 27, so
 * the layouts differ only in their ids. Slots 1 and 2 sit together in one frame, with the hidden
 * banner and its label layered above them. MakeItemListView adds list-view layout params so an
 * adapter can return the row as it is.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;

/**
 * The landscape offer-wall row: four campaign slots side by side. Slot n (1 to 4) has the ids
 * 9(n-1)+0 to 9(n-1)+8: parent layout, icon, play icon, contents layout, title, condition, reward,
 * root layout (the click target) and dim layer, the contract with APLandCampaignAdapter. Above
 * them the top layout (100); the special-offer banner (101) and its label (102) cover slots 1 and 2.
 */
public class APLandCampaignItemRow extends LinearLayout {
	/**
	 * Read by makeSlot, so it must be set before any slot is built.
	 */
	private double scaleFactor;

	public static APLandCampaignItemRow MakeItemListView(Context context) {
		APLandCampaignItemRow row = new APLandCampaignItemRow(context);
		// AbsListView.LayoutParams is the params type used by a list view's children, full width
		// and as tall as the row's content.
		row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return row;
	}

	public APLandCampaignItemRow(Context context) {
		super(context);
		// This must run before the slots are built, because makeSlot reads scaleFactor for every
		// size.
		scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);
		setOrientation(LinearLayout.VERTICAL);

		LinearLayout topLayout = new LinearLayout(context);
		topLayout.setId(100);
		// A full-width strip 10 design pixels tall with id 100.
		topLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (10 * scaleFactor)));
		addView(topLayout);

		LinearLayout slots = new LinearLayout(context);
		slots.setOrientation(LinearLayout.HORIZONTAL);
		slots.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (300 * scaleFactor)));

		// Slots 1 and 2 share a frame with the banner, which covers both when shown.
		FrameLayout firstHalf = new FrameLayout(context);
		// Weight 2, against the later slots' weight 1 each, gives this frame half of the band. For
		// example, 1200 px gives 600 here, split 300/300, and 300 each for slots 3 and 4, so all
		// four are equal.
		firstHalf.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 2));
		// Default horizontal orientation, so slots 1 and 2 split the frame evenly through their
		// own weights of 1.
		LinearLayout firstSlots = new LinearLayout(context);
		firstSlots.addView(makeSlot(context, 0));
		firstSlots.addView(makeSlot(context, 9));
		firstHalf.addView(firstSlots, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		ImageView specialIv = new ImageView(context);
		specialIv.setId(101);
		specialIv.setScaleType(ImageView.ScaleType.FIT_XY);
		// Added after the slots in the same frame so that it draws over both of them once made
		// visible. It starts GONE.
		specialIv.setVisibility(View.GONE);
		firstHalf.addView(specialIv, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		TextView specialRewardTv = new TextView(context);
		specialRewardTv.setId(102);
		specialRewardTv.setGravity(Gravity.CENTER);
		// Added last, so it draws above the banner, pinned to the bottom-right of the two-slot
		// area.
		firstHalf.addView(specialRewardTv, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM));
		slots.addView(firstHalf);

		// Bases 18 and 27 give slot 3 the ids 18 to 26 and slot 4 the ids 27 to 35.
		slots.addView(makeSlot(context, 18));
		slots.addView(makeSlot(context, 27));
		addView(slots);
	}

	/**
	 * One slot, its ids counted from base.
	 */
	private View makeSlot(Context context, int base) {
		// The outer cell has width 0 and weight 1, so it takes an equal share of its row.
		FrameLayout cell = new FrameLayout(context);
		cell.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

		// The root layout, id base+7, wraps everything else in the slot.
		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout.setId(base + 7);
		FrameLayout frame = new FrameLayout(context);

		LinearLayout parentLayout = new LinearLayout(context);
		parentLayout.setId(base);
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Padding of 12 design pixels on every side.
		parentLayout.setPadding((int) (12 * scaleFactor), (int) (12 * scaleFactor), (int) (12 * scaleFactor), (int) (12 * scaleFactor));

		FrameLayout iconFl = new FrameLayout(context);
		ImageView campaignIcon = new ImageView(context);
		campaignIcon.setId(base + 1);
		iconFl.addView(campaignIcon, new FrameLayout.LayoutParams((int) (128 * scaleFactor), (int) (128 * scaleFactor)));
		ImageView playIcon = new ImageView(context);
		playIcon.setId(base + 2);
		// The play icon is 74 design pixels, centred over the 128-pixel campaign icon in the same
		// frame.
		iconFl.addView(playIcon, new FrameLayout.LayoutParams((int) (74 * scaleFactor), (int) (74 * scaleFactor), Gravity.CENTER));
		parentLayout.addView(iconFl);

		LinearLayout contentsLayout = new LinearLayout(context);
		contentsLayout.setId(base + 3);
		contentsLayout.setOrientation(LinearLayout.VERTICAL);
		contentsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Ids base+4 to base+6 are the title, condition and reward texts: single-line, centred and
		// full width.
		for (int i = 4; i <= 6; i++) {
			TextView tv = new TextView(context);
			tv.setId(base + i);
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine();
			contentsLayout.addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		parentLayout.addView(contentsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		frame.addView(parentLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Added after the contents in the same frame, so it covers the slot when shown. It starts
		// GONE and has no colour set here.
		LinearLayout dimRootLl = new LinearLayout(context);
		dimRootLl.setId(base + 8);
		dimRootLl.setVisibility(View.GONE);
		frame.addView(dimRootLl, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		rootLayout.addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		cell.addView(rootLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return cell;
	}
}
