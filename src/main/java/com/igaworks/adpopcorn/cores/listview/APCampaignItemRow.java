/*
 * Builds one offerwall list row entirely in code. The row is a frame 160 design units tall holding
 * a horizontal content line (campaign icon with a play badge overlay, title and condition text,
 * reward label), two 2px divider lines, and a full-size dim layer on top. Every size is a design
 * value multiplied by the inverse display scale. APCampaignAdapter looks up the children by the
 * ids 0 to 8 set here, so changing an id means changing its lookup too.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

public class APCampaignItemRow extends FrameLayout{
	
	private Context context;
	private double scaleFactor;

	/**
	 * Gives the row AbsListView.LayoutParams, the layout params type that list views use for their
	 * children.
	 */
	public static APCampaignItemRow MakeItemListView(Context context) {
		
		APCampaignItemRow mRowView = new APCampaignItemRow(context);		
		AbsListView.LayoutParams mParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		mRowView.setLayoutParams(mParams);

		return mRowView;
	}

	public APCampaignItemRow(Context mcontext) {
		super(mcontext);
		this.context = mcontext;	
		// Every dimension below is scaled by this factor. Example: at 0.75, the 160-unit height
		// becomes 120px.
		scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context); 
		
		FrameLayout rootFl = new FrameLayout(context); 
		rootFl.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (160 * scaleFactor)));	
	
		LinearLayout rootLayout = new LinearLayout(context);
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,  (int) (160 * scaleFactor));
		rootLayout.setLayoutParams(rootParams);
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout parentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (158 * scaleFactor));
		parentLayout.setLayoutParams(parentParams);
		parentLayout.setOrientation(LinearLayout.HORIZONTAL);
		parentLayout.setGravity(Gravity.CENTER_VERTICAL);
		// Ids 0 to 8 are the contract with APCampaignAdapter's findViewById calls.
		parentLayout.setId(0);
		parentLayout.setPadding((int) (26 * scaleFactor), 0,(int) (26 * scaleFactor), 0);
		
		FrameLayout iconFl = new FrameLayout(context);
		LinearLayout.LayoutParams iconFlParams = new LinearLayout.LayoutParams((int) (128 * scaleFactor), (int) (128 * scaleFactor));
		iconFlParams.rightMargin = (int) (12 * scaleFactor);
		iconFl.setLayoutParams(iconFlParams);
	
		ImageView campaignIcon = new ImageView(context);
		FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams((int) (128 * scaleFactor), (int) (128 * scaleFactor));
		campaignIcon.setLayoutParams(iconParams);
		campaignIcon.setId(1);
		iconFl.addView(campaignIcon);		
	
		ImageView playIcon = new ImageView(context);
		FrameLayout.LayoutParams playParams = new FrameLayout.LayoutParams((int) (74 * scaleFactor), (int) (74 * scaleFactor));
		// Centres the 74-unit play badge over the 128-unit icon inside the same frame; the adapter
		// toggles its visibility.
		playParams.gravity = Gravity.CENTER;
		playIcon.setLayoutParams(playParams);
		playIcon.setId(2);
		iconFl.addView(playIcon);
		
		parentLayout.addView(iconFl);
	
		LinearLayout contentsLayout = new LinearLayout(context);
		// Zero width with weight 1 makes the text column take the width left between the icon
		// block (128 + 12) and the reward block (142 + 12).
		contentsLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT, 1));
		contentsLayout.setOrientation(LinearLayout.VERTICAL);
		contentsLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentsLayout.setId(3);
	
		TextView titleTv = new TextView(context);	
		LinearLayout.LayoutParams titleTvParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleTvParams.bottomMargin = (int) (8 * scaleFactor);
		titleTv.setLayoutParams(titleTvParams);
		titleTv.setId(4);
		titleTv.setSingleLine();
		titleTv.setTextScaleX(0.9f);
		contentsLayout.addView(titleTv);
	
		
		TextView conditionTv = new TextView(context);
		conditionTv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		conditionTv.setId(5);
		conditionTv.setTextScaleX(0.9f);
		conditionTv.setSingleLine();
		
		contentsLayout.addView(conditionTv);		
		parentLayout.addView(contentsLayout);
	
		LinearLayout rewardLayout = new LinearLayout(context);
		LinearLayout.LayoutParams rewardParams = new LinearLayout.LayoutParams((int) (142 * scaleFactor), LayoutParams.WRAP_CONTENT);
		rewardParams.leftMargin = (int) (12 * scaleFactor);
		rewardLayout.setLayoutParams(rewardParams);
		rewardLayout.setOrientation(LinearLayout.VERTICAL);		
		rewardLayout.setGravity(Gravity.CENTER_VERTICAL);
		rewardLayout.setId(6);

		TextView rewardTv = new TextView(context);
		// Fixed at 142 by 64 units with centred text; the adapter sets the bordered background and
		// the text size.
		rewardTv.setLayoutParams(new LinearLayout.LayoutParams((int) (142 * scaleFactor), (int) (64 * scaleFactor)));	
		rewardTv.setId(7);
		rewardTv.setGravity(Gravity.CENTER);		
		rewardLayout.addView(rewardTv);		
		parentLayout.addView(rewardLayout);

		rootLayout.addView(parentLayout);

		ImageView borderLayout1 = new ImageView(context);
		// The divider lines are a fixed 2 physical pixels and are not scaled like the other sizes.
		borderLayout1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
		
		// Falls back to this colour unless the styler holds a non-default theme colour.
		String themeColor = "#ff7bb833";
		
		if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME)
			themeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.themeColor);
			
		borderLayout1.setBackgroundColor(Color.parseColor(themeColor));

		ImageView borderLayout2 = new ImageView(context);
		borderLayout2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
		borderLayout2.setBackgroundColor(Color.parseColor("#ffffff"));
		
		rootLayout.addView(borderLayout1);
		rootLayout.addView(borderLayout2);
		rootFl.addView(rootLayout);
		
		LinearLayout dimRootLl = new LinearLayout(context);
		// Reuses rootParams, so the overlay matches the content column's full width and 160-unit
		// height. Because it is added after the content, it draws on top of it when made visible.
		dimRootLl.setLayoutParams(rootParams);	
		dimRootLl.setId(8);
		dimRootLl.setVisibility(View.GONE);
		rootFl.addView(dimRootLl);
		addView(rootFl);

	}
}
