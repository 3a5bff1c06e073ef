/*
 * Lays out the post-video panel as structure only: a row holding the icon, a column of texts and
 * the landing button, with the logo beneath it. No sizes, colours, texts or images are set here;
 * everything visible is applied later through the fixed ids.
 */
package com.igaworks.adpopcorn.activity.video;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * The details shown after a video: icon (id 1), title (2), description (3), rating (4), download
 * count (5), the landing button (6) with its icon (7) and text (8), and the logo (9).
 * ApVideoAdActivity looks these ids up and fills texts, images and sizes itself.
 */
public class VideoInfoLayout extends LinearLayout {

	public VideoInfoLayout(Context context) {
		super(context);
		// Fills its parent in both directions. The vertical orientation puts the logo under the
		// info row.
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOrientation(VERTICAL);

		LinearLayout infoRow = new LinearLayout(context);
		infoRow.setGravity(Gravity.CENTER_VERTICAL);
		ImageView icon = new ImageView(context);
		icon.setId(1);
		infoRow.addView(icon);

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(context);
		title.setId(2);
		texts.addView(title);
		TextView desc = new TextView(context);
		desc.setId(3);
		texts.addView(desc);
		LinearLayout ratingRow = new LinearLayout(context);
		ratingRow.setGravity(Gravity.CENTER_VERTICAL);
		// The three-argument constructor with a null attribute set applies the small rating-bar
		// style.
		RatingBar rating = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
		rating.setId(4);
		ratingRow.addView(rating);
		TextView downloads = new TextView(context);
		downloads.setId(5);
		ratingRow.addView(downloads);
		texts.addView(ratingRow);
		// Width 0 with weight 1 lets the text column take the width left between the icon and the
		// landing button.
		infoRow.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		// The landing button is a centred LinearLayout holding its icon and text side by side, not
		// a Button widget.
		LinearLayout landingBtn = new LinearLayout(context);
		landingBtn.setId(6);
		landingBtn.setGravity(Gravity.CENTER);
		ImageView landingIcon = new ImageView(context);
		landingIcon.setId(7);
		landingBtn.addView(landingIcon);
		TextView landingText = new TextView(context);
		landingText.setId(8);
		landingBtn.addView(landingText);
		infoRow.addView(landingBtn);
		addView(infoRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		ImageView logo = new ImageView(context);
		// Ids 1 to 9 are plain small integers and must stay distinct within this layout, or a
		// lookup by id would find the wrong view.
		logo.setId(9);
		addView(logo);
	}
}
