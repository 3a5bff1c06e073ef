/*
 * Builds the promotion popup in code with the same scale factor and label helpers as
 * APCampaignDialog. One value drives the description, the copy button and the share button: the
 * coupon code when it is non-empty, otherwise the link URL. Copy places that value on the
 * clipboard and shows a toast. Share offers a chooser for a plain-text send, and shows an error
 * toast if starting it throws. The landscape flag widens the dialog and places the icon beside the
 * text.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APListImageDownloader;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.model.APPromotingCampaignModel;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

/**
 * The in-house promotion: its title, icon and description, and the invite link or coupon code to
 * copy or share with another app.
 */
public class APSocialDetailDialog extends Dialog {

	/**
	 * Delegates with landscape false, giving the portrait layout 658 design pixels wide.
	 */
	public APSocialDetailDialog(Context context, int dialogStyle, APPromotingCampaignModel promotingEvent, APLanguage apLanguage) {
		this(context, dialogStyle, promotingEvent, apLanguage, false);
	}

	protected APSocialDetailDialog(final Context context, int dialogStyle, APPromotingCampaignModel promotingEvent,
			final APLanguage apLanguage, boolean landscape) {
		super(context, dialogStyle);
		// Dims the screen behind to 40 percent, the same as the campaign dialog.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.4f;
		getWindow().setAttributes(lpWindow);
		double scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);
		int themeColor = AdPOPcornStyler.themeStyle.themeColor;
		// A non-empty coupon code always wins, so the link is hidden even when both are set.
		boolean coupon = promotingEvent.getCouponCode().length() > 0;
		final String value = coupon ? promotingEvent.getCouponCode() : promotingEvent.getLinkUrl();
		int pad = (int) (20 * scaleFactor);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		// The title reads as the social_offer label, then " - ", then the promotion title.
		TextView title = APCampaignDialog.text(context, apLanguage.social_offer + " - " + promotingEvent.getTitle(), 36, Color.WHITE, scaleFactor);
		title.setGravity(Gravity.CENTER);
		title.setBackgroundColor(themeColor);
		title.setPadding(0, pad, 0, pad);
		root.addView(title);

		LinearLayout body = new LinearLayout(context);
		body.setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		body.setGravity(Gravity.CENTER);
		body.setPadding(pad, pad, pad, pad);
		ImageView icon = new ImageView(context);
		APListImageDownloader.download(promotingEvent.getIconImgUrl(), icon, false);
		body.addView(icon, new LinearLayout.LayoutParams((int) (128 * scaleFactor), (int) (128 * scaleFactor)));
		// The text is the description, a blank line, the label for the coupon or link type with ":
		// " and the value, a blank line, then the caution text.
		TextView desc = APCampaignDialog.text(context, promotingEvent.getDesc() + "\n\n"
				+ (coupon ? apLanguage.couponType : apLanguage.linkType) + ": " + value + "\n\n" + apLanguage.socialCaution,
				26, Color.DKGRAY, scaleFactor);
		desc.setPadding(pad, 0, pad, 0);
		body.addView(desc);
		root.addView(body);

		LinearLayout buttons = new LinearLayout(context);
		TextView copy = APCampaignDialog.button(context, apLanguage.copyBtn, themeColor, scaleFactor);
		copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(value);
				Toast.makeText(context, apLanguage.doCopySuccess, Toast.LENGTH_SHORT).show();
			}
		});
		TextView share = APCampaignDialog.button(context, apLanguage.shareWith, themeColor, scaleFactor);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both building and starting the chooser are inside the try. Any exception, such
				// as no activity to start, becomes the share_error toast instead of reaching the
				// caller.
				try {
					Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, value);
					context.startActivity(Intent.createChooser(send, apLanguage.shareWith));
				} catch (Exception e) {
					Toast.makeText(context, apLanguage.share_error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		TextView close = APCampaignDialog.button(context, apLanguage.cancel, Color.GRAY, scaleFactor);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// The three buttons get width 0 and weight 1 each, so each takes a third of the bar, 90
		// design pixels tall.
		for (TextView b : new TextView[] { copy, share, close })
			buttons.addView(b, new LinearLayout.LayoutParams(0, (int) (90 * scaleFactor), 1));
		root.addView(buttons);

		FrameLayout frame = new FrameLayout(context);
		// No screen width is passed in, so the width is simply the design width times scale. For
		// example, landscape at scale 0.75 gives 1000 × 0.75 = 750 px.
		frame.addView(root, new FrameLayout.LayoutParams((int) ((landscape ? 1000 : 658) * scaleFactor),
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(frame);
	}
}
