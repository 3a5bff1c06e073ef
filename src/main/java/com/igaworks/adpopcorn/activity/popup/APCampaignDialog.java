/*
 * Builds a campaign detail popup entirely in code, sizing every view as a design-pixel value times
 * a screen scale factor. The constructor stacks a themed title, then a body with the icon, the
 * reward lines and a scrollable description, then a two-button bar, and centres it all in a frame
 * of capped width. The static helpers text and button make the scaled labels, and the promotion
 * dialog reuses them too. A participate tap stores the campaign key as true in the
 * "participateFlag" preferences before the caller's listener gets the click.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APListImageDownloader;
import com.igaworks.adpopcorn.cores.common.APRewardItemInfo;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.model.APOfferwallCampaignModel;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

/**
 * A campaign's description: title, icon, reward items, description and how to take part, with
 * the participate button, which marks the campaign as participated ("participateFlag", read by
 * the list adapters) and calls the listener given, and a close button.
 */
public class APCampaignDialog extends Dialog {
	/**
	 * Set once, before any view is built; every size, padding and text size below is a design
	 * value multiplied by it.
	 */
	private double scaleFactor;

	public APCampaignDialog(Context context, int dialogStyle, int width, int height, APOfferwallCampaignModel campaign,
			APLanguage apLanguage, View.OnClickListener participateListener, String participationStep, String campaignDescription) {
		// Delegates with landscape false, so the design width is 658 and the body stacks the head
		// above the description.
		this(context, dialogStyle, width, campaign, apLanguage, participateListener, participationStep, campaignDescription, false);
	}

	/**
	 * Shared builder for both orientations. Landscape sets the design width to 1000, puts the icon
	 * and rewards in a column beside the description, and gives the description the width that is
	 * left.
	 */
	protected APCampaignDialog(final Context context, int dialogStyle, int width, final APOfferwallCampaignModel campaign,
			APLanguage apLanguage, final View.OnClickListener participateListener, String participationStep,
			String campaignDescription, boolean landscape) {
		super(context, dialogStyle);
		// A new LayoutParams with FLAG_DIM_BEHIND and dimAmount 0.4 is applied to the window,
		// which dims the screen behind the dialog to 40 percent.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.4f;
		getWindow().setAttributes(lpWindow);
		scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);
		int themeColor = AdPOPcornStyler.themeStyle.themeColor;
		int rewardColor = AdPOPcornStyler.themeStyle.rewardThemeColor;

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		// The design width is capped at 90 percent of a positive given width. For example, scale
		// 1.5 in portrait gives 987, and a width of 1000 caps it to 900. A width of 0 or less
		// leaves it uncapped.
		int dialogWidth = (int) ((landscape ? 1000 : 658) * scaleFactor);
		if (width > 0 && width * 9 / 10 < dialogWidth)
			dialogWidth = width * 9 / 10;

		TextView title = text(context, campaign.getTitle(), 36, Color.WHITE, scaleFactor);
		title.setGravity(Gravity.CENTER);
		title.setBackgroundColor(themeColor);
		title.setPadding(0, (int) (20 * scaleFactor), 0, (int) (20 * scaleFactor));
		root.addView(title);

		LinearLayout body = new LinearLayout(context);
		body.setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		int pad = (int) (20 * scaleFactor);
		body.setPadding(pad, pad, pad, pad);

		LinearLayout head = new LinearLayout(context);
		head.setOrientation(landscape ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		head.setGravity(Gravity.CENTER);
		ImageView icon = new ImageView(context);
		APListImageDownloader.download(campaign.getIconImgUrl(), icon, false);
		head.addView(icon, new LinearLayout.LayoutParams((int) (128 * scaleFactor), (int) (128 * scaleFactor)));
		StringBuilder rewards = new StringBuilder();
		// An item list gives one "name x quantity" line per item. Only when there is no list is
		// the rewardInfo1 label plus the single reward-info string used. With neither, the text is
		// empty. Items Gold/10 and Gem/2 give "Gold x 10\nGem x 2".
		if (campaign.getRewardItem() != null) {
			for (APRewardItemInfo item : campaign.getRewardItem())
				rewards.append(item.getName()).append(" x ").append(item.getQuantity()).append('\n');
		} else if (campaign.getCampaignRewardInfo() != null) {
			rewards.append(apLanguage.rewardInfo1).append(campaign.getCampaignRewardInfo());
		}
		// trim drops the newline that follows the last item line.
		TextView reward = text(context, rewards.toString().trim(), 28, rewardColor, scaleFactor);
		reward.setPadding(pad, 0, pad, 0);
		head.addView(reward);
		body.addView(head);

		// A non-empty campaignDescription argument takes precedence over the campaign's own desc.
		// Null parts become empty strings, so the word "null" is never shown.
		String description = campaignDescription != null && campaignDescription.length() > 0 ? campaignDescription : campaign.getDesc();
		TextView info = text(context, apLanguage.app_description + "\n" + (description == null ? "" : description) + "\n\n"
				+ apLanguage.participate_info_title + "\n" + (participationStep == null ? "" : participationStep), 26, Color.DKGRAY, scaleFactor);
		ScrollView scroll = new ScrollView(context);
		scroll.addView(info);
		// In landscape the scroll view has width 0 and weight 1, filling what the head leaves. In
		// portrait it spans the body. In both cases its height is fixed at 360 design pixels and
		// longer text scrolls inside it.
		body.addView(scroll, new LinearLayout.LayoutParams(landscape ? 0 : LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (360 * scaleFactor), landscape ? 1 : 0));
		root.addView(body);

		LinearLayout buttons = new LinearLayout(context);
		TextView participate = button(context, apLanguage.go_to_campaign, themeColor, scaleFactor);
		participate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit writes to storage synchronously, so the flag is stored before the
				// listener runs. The dialog does not dismiss itself here.
				context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE).edit()
						.putBoolean(campaign.getCampaignKey(), true).commit();
				participateListener.onClick(v);
			}
		});
		// Width 0 and weight 1 on both buttons split the bar into equal halves, each 90 design
		// pixels tall.
		buttons.addView(participate, new LinearLayout.LayoutParams(0, (int) (90 * scaleFactor), 1));
		TextView close = button(context, apLanguage.cancel, Color.GRAY, scaleFactor);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		buttons.addView(close, new LinearLayout.LayoutParams(0, (int) (90 * scaleFactor), 1));
		root.addView(buttons);

		FrameLayout frame = new FrameLayout(context);
		// The frame is the content view and centres root at the computed width, with its height
		// wrapping the content.
		frame.addView(root, new FrameLayout.LayoutParams(dialogWidth, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(frame);
	}

	/**
	 * The size is given in raw pixels and truncated to int, so the user's font-size setting
	 * doesn't change it. For example, 36 at scale 0.75 gives 27 px.
	 */
	static TextView text(Context context, String text, int size, int color, double scaleFactor) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (size * scaleFactor));
		tv.setTextColor(color);
		return tv;
	}

	/**
	 * A centred white label at 30 design pixels on a solid background of the given colour.
	 */
	static TextView button(Context context, String label, int color, double scaleFactor) {
		TextView tv = text(context, label, 30, Color.WHITE, scaleFactor);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundColor(color);
		return tv;
	}
}
