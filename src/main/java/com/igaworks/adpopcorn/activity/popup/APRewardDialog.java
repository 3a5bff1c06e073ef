/*
 * Builds, but does not show, a non-cancellable AlertDialog reporting a completed reward: a title,
 * two coloured strips, a centred line naming the obtained item, an install-complete note, and a
 * full-width OK button. The item name comes from the first reward entry whose quantity matches the
 * given quantity, otherwise from the name passed in. makeRewardDialog stores the dialog in
 * mRewardDialog, which the OK button's handler dismisses and clears, so the caller shows the
 * returned dialog and the button closes it. The item line is formatted into a localized template
 * and rendered as HTML by makeTextView.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APRewardItemInfo;
import com.igaworks.core.DisplaySetter;

import java.util.List;

public class APRewardDialog {

	private Context context;
	/**
	 * Width of a zero-height spacer that keeps the content at least this many pixels wide.
	 */
	private int width;
	private APLanguage apLanguage;
	private List<APRewardItemInfo> reward;
	private String rewardName;
	/**
	 * Cached list size, 0 for a null list, so the name lookup loop runs zero times instead of
	 * touching a null list.
	 */
	private int rewardSize;
	private String rewardKey;
	private String rewardQuantity;
	/**
	 * Set by makeRewardDialog and cleared by the OK click, so a second tap after dismissal does
	 * nothing.
	 */
	private AlertDialog mRewardDialog;

	public APRewardDialog(Context context, int parentWidth,APLanguage language, List<APRewardItemInfo> reward, String rewardName, String rewardKey, String rewardQuantity) {
		
		this.context = context;
		this.width = parentWidth;
		this.apLanguage = language;
		this.reward = reward;
		this.rewardSize = reward != null ? reward.size() : 0;
		this.rewardName = rewardName;
		this.rewardKey = rewardKey;
		this.rewardQuantity = rewardQuantity;
	}
	
	/**
	 * Each call builds a new view tree and dialog and overwrites mRewardDialog.
	 */
	public AlertDialog makeRewardDialog() {
		
		
		LinearLayout rewardLayout = new LinearLayout(context);
	    LinearLayout.LayoutParams rewardParams = new
	    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	    rewardLayout.setBackgroundColor(Color.parseColor("#e9edf0"));
	    rewardLayout.setLayoutParams(rewardParams);
	    rewardLayout.setOrientation(LinearLayout.VERTICAL);
		    
		// Has zero height, so nothing is visible, but its fixed width makes the vertical layout
		// measure at least width pixels wide.
		View empty_layout = new View(context);
		LinearLayout.LayoutParams emptyLayoutParams = new LinearLayout.LayoutParams(width, 0);
		empty_layout.setLayoutParams(emptyLayoutParams);
		empty_layout.setBackgroundColor(Color.GRAY);
		rewardLayout.addView(empty_layout);
	    	    
	    TextView titleTextView = new TextView(context);
	    LinearLayout.LayoutParams couponParam = new
	    LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    titleTextView.setLayoutParams(couponParam);
	    titleTextView.setPadding(6,6, 6, 5);
	    titleTextView.setText(apLanguage.completeInfo);
	    titleTextView.setTextColor(Color.parseColor("#202020"));
	    titleTextView.setTypeface(Typeface.DEFAULT);
	    titleTextView.setGravity(Gravity.LEFT);
	    // 28 pixels times DisplaySetter's scale factor, ignoring the user's font-size setting.
	    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(28 * DisplaySetter.getInverseOfScale(context)));
	    rewardLayout.addView(titleTextView);
		    
		    
	    ImageView topBorder = new ImageView(context);
	    // Strip heights of 5 and 3 are raw pixels and are not scaled.
	    LinearLayout.LayoutParams BorderViewParams0 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 5);
	    topBorder.setLayoutParams(BorderViewParams0);
	    topBorder.setBackgroundColor(Color.parseColor("#71a3f5"));
	    rewardLayout.addView(topBorder);
		    
	    ImageView borderImage_1;
	    borderImage_1 = new ImageView(context);
	    LinearLayout.LayoutParams BorderViewParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3);
	    borderImage_1.setLayoutParams(BorderViewParams1);
	    borderImage_1.setBackgroundColor(Color.parseColor("#e3e3e3"));
	    rewardLayout.addView(borderImage_1);
		    
	    //보상 내역
	    for(int i = 0; i < rewardSize; i++)
	    {
	    	// The first match wins; for quantities "100" and "500" with rewardQuantity "500", the
	    	// second entry's name is used. The lookup overwrites the field, so later calls start
	    	// from the found name.
	    	if(reward.get(i).getQuantity().equals(rewardQuantity))
	    	{
	    		rewardName = reward.get(i).getName();
	    		break;
	    	}
	    }
	    
	    // String.format places the chosen name into the item_obtain template's format specifier.
	    String getItemText = String.format(apLanguage.item_obtain,rewardName);
	    // Size 18 is in sp; maxwidth 0 means no width cap and a null typeface selects the default.
	    TextView getItemDescriptionTextView = makeTextView(getItemText, 18, 0, Color.parseColor("#41332a"), null, Typeface.NORMAL, false, TextUtils.TruncateAt.END);
	    LinearLayout.LayoutParams getItemDescriptionParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1.0f);
	    getItemDescriptionTextView.setLayoutParams(getItemDescriptionParam);
	    getItemDescriptionTextView.setGravity(Gravity.CENTER);
	    getItemDescriptionTextView.setPadding(10, 0, 0, 0);
	    
	    rewardLayout.addView(getItemDescriptionTextView);
	    
	    //파트너사 리워드  정보
	    String networkInfoText = apLanguage.install_complete;
	    TextView networkInfoTextView = makeTextView(networkInfoText, 11, 0, Color.parseColor("#6f3f45"), null, Typeface.NORMAL, false, TextUtils.TruncateAt.END);
	    LinearLayout.LayoutParams networkInfoParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1.0f);
	    networkInfoTextView.setLayoutParams(networkInfoParam);
	    networkInfoTextView.setGravity(Gravity.CENTER);
	    networkInfoTextView.setPadding(10, 0, 0, 0);
	    
	    rewardLayout.addView(networkInfoTextView);
		 	 
	    //확인 버튼 Parent View
	    LinearLayout buttonLayout = new LinearLayout(context);
	    LinearLayout.LayoutParams buttonParentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    buttonLayout.setLayoutParams(buttonParentParams);
	    buttonLayout.setGravity(Gravity.CENTER);
	    buttonLayout.setBackgroundColor(Color.WHITE);
		    
		    
	    //확인 버튼
	    Button confirmButton = new Button(context);
	    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    // Margins of 10 are raw pixels around the button inside its white strip.
	    buttonParams.setMargins(10,10,10,10);
	    confirmButton.setLayoutParams(buttonParams);
	    confirmButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if(mRewardDialog != null){
					mRewardDialog.dismiss();
					mRewardDialog = null;
				}
			}
		});
	    confirmButton.setClickable(true);
	    confirmButton.setBackgroundColor(Color.parseColor("#bec3c7"));
	    confirmButton.setTextColor(Color.parseColor("#585858"));
	    confirmButton.setGravity(Gravity.CENTER);
	    confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(24 * DisplaySetter.getInverseOfScale(context)));
	    confirmButton.setText(apLanguage.ok_button);
	    buttonLayout.addView(confirmButton);
	    rewardLayout.addView(buttonLayout);
		    
		    AlertDialog.Builder alertPopup = new AlertDialog.Builder(context);
		    // Zero spacing in setView removes the default padding the dialog puts around a custom
		    // view.
		    mRewardDialog = alertPopup.create();
			mRewardDialog.setView(rewardLayout, 0, 0, 0, 0);
			mRewardDialog.setCanceledOnTouchOutside(false);
			// Together with the line above, outside taps and the back key do not close the dialog,
			// which leaves the OK button as the way out shown here.
			mRewardDialog.setCancelable(false);
			
			// A transparent window background hides the default dialog frame, so only the layout's
			// own colours show.
			mRewardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			return mRewardDialog;
	}
	

	/**
	 * Sizes are converted from sp to pixels with applyDimension, so they follow density and the
	 * user's font scale; for example, 18 sp at density 2 and font scale 1 gives 36 pixels. Text is
	 * parsed as HTML only when non-empty.
	 */
	private TextView makeTextView(String txtstring, int txtsize, int maxwidth, int color, Typeface tf, int style, boolean singleline, TextUtils.TruncateAt ellipsize){
	    TextView textview = new TextView(this.context);
	    textview.setGravity(Gravity.CENTER);
	    if(txtstring != null && txtstring.length() > 0)
	    	textview.setText(Html.fromHtml(txtstring));
	    textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, txtsize, context.getResources().getDisplayMetrics()));
	    if(maxwidth != 0)
	    	textview.setMaxWidth(maxwidth);
	    textview.setTextColor(color);
	    if(tf == null)
	    	textview.setTypeface(Typeface.DEFAULT, style);
	    else
	    	textview.setTypeface(tf, style);
	    textview.setTypeface(tf, style);
	    textview.setSingleLine(singleline);
	    textview.setEllipsize(ellipsize);
	    textview.setSingleLine(false);
	    
	    return textview;
	}
}
