/*
 * Builds the SDK's popup dialogs in code, without XML layouts: a themed message dialog with one to
 * three buttons, a loading-spinner dialog and a WebView coupon box. Each dialog dims the window
 * behind it in its constructor and builds its views in onCreate, so every field a constructor sets
 * is ready before the dialog is shown. Pixel sizes are multiplied by a scale factor from
 * ApDisplaySetterForXHigh. getDialogStyle picks the theme passed to these constructors, following
 * the caller's fullscreen flag. The coupon box loads its page through a main-thread handler,
 * either at once or after an asynchronous parameter setup finishes.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.AdPOPcornParameter;
import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

public class APDialogCreator {
	
	/**
	 * Message dialog whose button count is fixed by the constructor used; the popupType that
	 * constructor sets decides which button views initLayout adds.
	 */
	public static class CommonDialog extends Dialog{
		
		private Context context;
		
		private View.OnClickListener positive;
		private View.OnClickListener negative;
		private View.OnClickListener neutral;
		
		private String title;
		private String message;
		
		private String positiveBtnMsg;
		private String negativeBtnMsg;
		private String neutralBtnMsg;
		
		/**
		 * 1, 2 or 3, equal to the number of buttons shown; set only by the constructors.
		 */
		private int popupType;
		private boolean isLandscapeMode;
		
		private StateListDrawable posBtnDrawable;
		private StateListDrawable negBtnDrawable;
		private StateListDrawable neutralBtnDrawable;
		
		
		/**
		 * Filled by initValue from the styler or from fallback values before any drawable that
		 * uses them is built.
		 */
		private int themeColorInt;
		private int pressedColorInt;
		private int rewardThemeColorInt;
		
		private GradientDrawable rewardBorder;
		private GradientDrawable titleBarBg;
		private GradientDrawable contentsBg;
		
		private GradientDrawable btnNormalBg;
		private GradientDrawable btnPressedBg;
		private APLanguage apLanguage;
		private int width;
		/**
		 * Multiplier applied to every pixel size in the layout; set in initValue, so initLayout
		 * must run after it.
		 */
		double scaleFactor;
		/**
		 * Pixels subtracted from every row width in portrait on narrow screens; zero in landscape.
		 */
		int widthPadding;
		
		/**
		 * When non-null, the message's bracketed text becomes a clickable span that forwards to
		 * this listener.
		 */
		View.OnClickListener textLinkListener = null;
		
		/**
		 * One-button form: sets popupType 1 and leaves the negative and neutral listeners and
		 * labels null.
		 */
		public CommonDialog(Context context2, int dialogStyle, String title, String message, String posBtnMsg, View.OnClickListener positive, boolean isLandscapeMode, View.OnClickListener textLinkListener) {
			
			super(context2,dialogStyle);
			// The window gets a new default LayoutParams with dimming turned on; every dialog
			// constructor in this file repeats these steps.
			WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
			// Without FLAG_DIM_BEHIND the dimAmount below has no effect.
			lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			lpWindow.dimAmount=0.4f;
			getWindow().setAttributes(lpWindow);
			this.context = context2;
			
			this.positive = positive;
			this.isLandscapeMode = isLandscapeMode;
			
			this.title = title;
			this.message = message;
			
			this.positiveBtnMsg = posBtnMsg;
			
			this.popupType = 1;
			
			this.textLinkListener = textLinkListener;
			
		}
		
		
		
		/**
		 * Two-button form (popupType 2) with positive and negative buttons.
		 */
		public CommonDialog(Context context2, int dialogStyle, String title, String message, String posBtnMsg, View.OnClickListener positive, String negBtnMsg, View.OnClickListener negative, boolean isLandscapeMode, View.OnClickListener textLinkListener) {
			super(context2,dialogStyle);
			WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
			lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			lpWindow.dimAmount=0.4f;
			getWindow().setAttributes(lpWindow);
				
			this.context = context2;
			
			this.positive = positive;
			this.negative = negative;
			this.isLandscapeMode = isLandscapeMode;
			
			this.title = title;
			this.message = message;
			
			this.positiveBtnMsg = posBtnMsg;
			this.negativeBtnMsg = negBtnMsg;
			
			this.popupType = 2;
			
			this.textLinkListener = textLinkListener;
		}
		
		/**
		 * Three-button form (popupType 3); initLayout places the buttons positive, neutral,
		 * negative from left to right.
		 */
		public CommonDialog(Context context2, int dialogStyle, String title, String message, String posBtnMsg, View.OnClickListener positive, String negBtnMsg, View.OnClickListener negative, String neutralBtnMsg, View.OnClickListener neutral, boolean isLandscapeMode, View.OnClickListener textLinkListener) {
			super(context2,dialogStyle);
			WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
			lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			lpWindow.dimAmount=0.4f;
			getWindow().setAttributes(lpWindow);
				
			this.context = context2;
			
			this.positive = positive;
			this.negative = negative;
			this.neutral = neutral;
			
			this.isLandscapeMode = isLandscapeMode;
			
			this.title = title;
			this.message = message;
			
			this.positiveBtnMsg = posBtnMsg;
			this.negativeBtnMsg = negBtnMsg;
			this.neutralBtnMsg = neutralBtnMsg;
			
			this.popupType = 3;
			
			this.textLinkListener = textLinkListener;
		}
		
		
		/**
		 * View 방식
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			// initValue must run before initLayout, because the layout reads scaleFactor and the
			// drawables that initValue creates.
			super.onCreate(savedInstanceState);
			initValue();
			
			setContentView(initLayout());
		}
		
		private void initValue(){
			
			apLanguage = APLanguage.getAPListJsonParser(this.context);
			apLanguage.setMessageByLocale();
			if (AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME) {
				themeColorInt = AdPOPcornStyler.themeStyle.themeColor;
				// The pressed color subtracts 0x200000 from the packed ARGB value, which lowers
				// the red byte by 0x20: 0xFF8040A0 becomes 0xFF6040A0.
				pressedColorInt = themeColorInt - 0x200000;
			} else {
				// Fallback pair used while the styler still holds its default theme.
				themeColorInt = -8669133;
				pressedColorInt = -10445543;
			}
			if (AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME) {
				rewardThemeColorInt = AdPOPcornStyler.themeStyle.rewardThemeColor;
			} else {
				rewardThemeColorInt = -631551;
			}
			
			
			scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(this.context);
			
			
			rewardBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {rewardThemeColorInt,rewardThemeColorInt});
			rewardBorder.setShape(GradientDrawable.RECTANGLE);
			rewardBorder.setCornerRadius(5.0f);
			rewardBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
			rewardBorder.setStroke(2, Color.parseColor("#ffffff"));
			
			// Corner radius in pixels; for example, scaleFactor 0.5 gives 6.
			int rad = (int)(12f*scaleFactor);
			titleBarBg =  new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {rewardThemeColorInt,rewardThemeColorInt});
			titleBarBg.setShape(GradientDrawable.RECTANGLE);
			// Radius pairs run top-left, top-right, bottom-right, bottom-left, so only the title
			// bar's top corners are rounded; contentsBg rounds only the bottom ones, and together
			// the two form one card.
			titleBarBg.setCornerRadii(new float[]{rad,rad,rad,rad,0,0,0,0});
			titleBarBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
			
			contentsBg =  new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.WHITE,Color.WHITE});
			contentsBg.setShape(GradientDrawable.RECTANGLE);
			contentsBg.setCornerRadii(new float[]{0,0,0,0,rad,rad,rad,rad});
			contentsBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
			
			
			btnNormalBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {themeColorInt,themeColorInt});
			btnNormalBg.setShape(GradientDrawable.RECTANGLE);
			btnNormalBg.setCornerRadii(new float[]{rad,rad,rad,rad,rad,rad,rad,rad});
			btnNormalBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
			
			
			btnPressedBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {pressedColorInt,pressedColorInt});
			btnPressedBg.setShape(GradientDrawable.RECTANGLE);
			btnPressedBg.setCornerRadii(new float[]{rad,rad,rad,rad,rad,rad,rad,rad});
			btnPressedBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
			
			
			posBtnDrawable = new StateListDrawable();
			// The pressed entry must come before the empty state set, because a StateListDrawable
			// uses the first matching entry and an empty set matches every state.
			posBtnDrawable.addState(new int[]{android.R.attr.state_pressed}, btnPressedBg);
			posBtnDrawable.addState(new int[]{}, btnNormalBg);
			// All three state lists share the same two GradientDrawable instances.
			negBtnDrawable = new StateListDrawable();
			negBtnDrawable.addState(new int[]{android.R.attr.state_pressed}, btnPressedBg);
			negBtnDrawable.addState(new int[]{}, btnNormalBg);
			neutralBtnDrawable = new StateListDrawable();
			neutralBtnDrawable.addState(new int[]{android.R.attr.state_pressed}, btnPressedBg);
			neutralBtnDrawable.addState(new int[]{}, btnNormalBg);
		}
		
		
		
		
		private View initLayout(){
			
			// Raw screen width in pixels, read each time the layout is built.
			Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			width = display.getWidth();
			// Portrait example: with scaleFactor 1 and width 600, 600 < 654, so widthPadding is
			// 60, the root becomes 658 - 60 = 598 px wide and each inner row 640 - 60 = 580.
			if (isLandscapeMode) { //Landscape 
				widthPadding = 0;
				
			} else { //Portrait
				// 화면 너비가 다이얼로그보다 좁으면 10%의 좌우 여백을 준다
				if(width < (int)(654f * scaleFactor))
					widthPadding = (int)(width * 0.1d);
				else
					widthPadding = 0;
				
			}
			
			
			
			LinearLayout dialogRootLl = new LinearLayout(context);
			dialogRootLl.setOrientation(LinearLayout.VERTICAL);
			// The root is 18 scaled pixels wider than the 640-wide rows it holds.
			dialogRootLl.setLayoutParams(new LayoutParams((int)(658*scaleFactor) - widthPadding, LayoutParams.WRAP_CONTENT));
			dialogRootLl.setGravity(Gravity.CENTER);
			
			
			TextView titleTv = new TextView(context);
			titleTv.setLayoutParams(new LayoutParams((int)(640*scaleFactor) - widthPadding, (int)(90*scaleFactor)));
			titleTv.setBackgroundDrawable(titleBarBg);
			titleTv.setGravity(Gravity.CENTER);
			
			// Title text is 40 scaled px, white, bold and ellipsized at the end.
			makeTextView(titleTv,title, 40, 0, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END, true);
			dialogRootLl.addView(titleTv);
			
			final ScrollView cautionSV = new ScrollView(this.context);
			cautionSV.setBackgroundColor(Color.parseColor("#ffffff"));
			cautionSV.setLayoutParams(new LayoutParams((int)(640*scaleFactor) - widthPadding, LayoutParams.WRAP_CONTENT));
			
			final TextView cautionTv = new TextView(this.context);
			cautionTv.setLayoutParams(new LayoutParams((int)(640*scaleFactor) - widthPadding, LayoutParams.WRAP_CONTENT));
			cautionTv.setPadding((int)(24*scaleFactor), (int)(30*scaleFactor), (int)(24*scaleFactor), (int)(6*scaleFactor));
			cautionTv.setBackgroundColor(Color.parseColor("#ffffff"));
			if(textLinkListener != null){
				// makeTextView applies size, color and typeface first; the spannable set below
				// replaces only the text, so that styling stays.
				makeTextView(cautionTv, message, 30, 0, Color.parseColor("#000000"), null, 0, false, null, false);
				// The span runs from just after the first '[' to the last ']', leaving both
				// brackets out: in "Read [the terms] now", '[' is at 5 and ']' at 15, so start 6
				// and exclusive end 15 cover "the terms".
				SpannableString clickSpan = new SpannableString(message);
				// 메시지의 [ ] 사이 텍스트를 링크로 만든다
				clickSpan.setSpan(new ClickableSpan() {
					
					@Override
					public void onClick(View widget) {
						textLinkListener.onClick(widget);
					}
				}, clickSpan.toString().indexOf("[")+1, (clickSpan.toString().lastIndexOf("]")), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				
				cautionTv.setText(clickSpan, TextView.BufferType.SPANNABLE);
				// LinkMovementMethod routes touches to the ClickableSpan; without it the link text
				// would not respond to taps.
				cautionTv.setMovementMethod(LinkMovementMethod.getInstance());
			}else{
				makeTextView(cautionTv, message, 30, 0, Color.parseColor("#000000"), null, 0, false, null, false);
			}
			cautionSV.addView(cautionTv);
			
			
			// Posted so it runs after layout, when getHeight returns the measured text height; at
			// build time the height is still 0.
			cautionSV.post(new Runnable() {
				
				@Override
				public void run() {
					// 본문이 최대 높이를 넘으면 스크롤 영역의 높이를 고정한다
					if(cautionTv != null && cautionTv.getHeight() >= (int)(320 * scaleFactor)){
						// Fixes the scroll area at 320 scaled px, so long messages scroll instead
						// of making the dialog taller.
						cautionSV.setLayoutParams(new LayoutParams((int)(640*scaleFactor) - widthPadding, (int)(320 * scaleFactor)));
					}
				}
			});
			
			dialogRootLl.addView(cautionSV);
			
			
			LinearLayout btnLayout = new LinearLayout(context);
			LayoutParams btnLlParams = new LayoutParams((int)(640*scaleFactor) - widthPadding, LayoutParams.WRAP_CONTENT);
			btnLayout.setPadding(0, (int)(24*scaleFactor), 0, (int)(24*scaleFactor));
			btnLayout.setLayoutParams(btnLlParams);
			btnLayout.setOrientation(LinearLayout.HORIZONTAL);
			btnLayout.setBackgroundDrawable(contentsBg);
			btnLayout.setGravity(Gravity.CENTER);
			
			
			
			
			TextView positiveBtnTv = new TextView(context);
			positiveBtnTv.setGravity(Gravity.CENTER);
			// A single button gets a fixed width of half a row; with two or three buttons each
			// gets width 0 and weight 1, so they share the row equally.
			if (popupType == 1) {
				LayoutParams positiveBtnParams = new LayoutParams((int)(640*scaleFactor - widthPadding)/2, (int)(80*scaleFactor));
				positiveBtnParams.gravity = Gravity.CENTER;
				positiveBtnParams.rightMargin = (int)(20*scaleFactor);
				positiveBtnParams.leftMargin = (int)(20*scaleFactor);
				
				positiveBtnTv.setLayoutParams(positiveBtnParams);
			} else {
				LayoutParams positiveBtnParams = new LayoutParams(0, (int)(80*scaleFactor), 1);
				positiveBtnParams.gravity = Gravity.CENTER;
				positiveBtnParams.rightMargin = (int)(20*scaleFactor);
				positiveBtnParams.leftMargin = (int)(20*scaleFactor);
				positiveBtnTv.setLayoutParams(positiveBtnParams);
			}
			// Three labels on a scaled-down screen use size 30 instead of 34 so they fit the
			// narrower buttons.
			if(popupType == 3 && scaleFactor < 1){
				makeTextView(positiveBtnTv, positiveBtnMsg, 30, 0, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END, true);
			}else{
				makeTextView(positiveBtnTv, positiveBtnMsg, 34, 0, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END, true);
			}
			positiveBtnTv.setBackgroundDrawable(posBtnDrawable);
			positiveBtnTv.setOnClickListener(positive);
			
			
			// Negative and neutral buttons are built for every popupType, but only types 2 and 3
			// add them; in the one-button form their labels and listeners are null.
			TextView negativeBtnTv = new TextView(context);
			negativeBtnTv.setGravity(Gravity.CENTER);
			LayoutParams negativeBtnParams = new LayoutParams(0, (int)(80*scaleFactor), 1);
			negativeBtnParams.gravity = Gravity.CENTER;
			// Only the positive button has a left margin, so 20-px gaps fall at both edges and
			// between the buttons.
			negativeBtnParams.rightMargin = (int)(20*scaleFactor);
			negativeBtnTv.setLayoutParams(negativeBtnParams);
			if(popupType == 3 && scaleFactor < 1){
				makeTextView(negativeBtnTv, negativeBtnMsg, 30, 0, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END, true);
			}else{
				makeTextView(negativeBtnTv, negativeBtnMsg, 34, 0, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END, true);
			}
			negativeBtnTv.setBackgroundDrawable(negBtnDrawable);
			negativeBtnTv.setOnClickListener(negative);
			
			TextView neutralBtnTv = new TextView(context);
			neutralBtnTv.setGravity(Gravity.CENTER);
			LayoutParams neutralBtnParams = new LayoutParams(0, (int)(80*scaleFactor), 1);
			neutralBtnParams.gravity = Gravity.CENTER;
			neutralBtnParams.rightMargin = (int)(20*scaleFactor);
			neutralBtnTv.setLayoutParams(neutralBtnParams);
			if(popupType == 3 && scaleFactor < 1){
				makeTextView(neutralBtnTv, neutralBtnMsg, 30, 0, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END, true);
			}else{
				makeTextView(neutralBtnTv, neutralBtnMsg, 34, 0, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END, true);
			}
			neutralBtnTv.setBackgroundDrawable(neutralBtnDrawable);
			neutralBtnTv.setOnClickListener(neutral);
			
			// Type 3 adds neutral between positive and negative.
			if(popupType == 1){
				btnLayout.addView(positiveBtnTv);
			}else if(popupType == 2){
				btnLayout.addView(positiveBtnTv);
				btnLayout.addView(negativeBtnTv);
			}else{
				btnLayout.addView(positiveBtnTv);
				btnLayout.addView(neutralBtnTv);
				btnLayout.addView(negativeBtnTv);
			}
			dialogRootLl.addView(btnLayout);

			return dialogRootLl;
		}
		
		
		/**
		 * TextView의 텍스트와 스타일을 설정한다
		 */
		private void makeTextView(TextView textView, String text, int textSize, int width, int color, Typeface typeface, int textStyle, boolean singleLine, TextUtils.TruncateAt where, boolean bold){
			textView.setText(text);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(textSize*ApDisplaySetterForXHigh.getInverseOfScale(context)));
			if(width != 0)
				textView.setMaxWidth(width);
			textView.setTextColor(color);
			if(typeface == null)
				textView.setTypeface(Typeface.DEFAULT, textStyle);
			else
				textView.setTypeface(typeface, textStyle);
			textView.setEllipsize(where);
			if(bold)
				textView.setPaintFlags(textView.getPaintFlags()|Paint.FAKE_BOLD_TEXT_FLAG);
		}
	}
	
	/**
	 * Dimmed dialog that shows only a large spinner, centred in a row 658 scaled px wide.
	 */
	public static class CommonProgressDialog extends Dialog{
		
		private Context context;
		
		private double scaleFactor;
		
		public CommonProgressDialog(Context context2, int dialogStyle) {
			super(context2,dialogStyle);
			WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
			lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			lpWindow.dimAmount=0.4f;
			getWindow().setAttributes(lpWindow);
			this.context = context2;
			
			
		}
		

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(initLayout());
		}
		
		
		
		/**
		 * View 방식
		 */
		private View initLayout(){
			
			
			// Computed here rather than in the constructor; onCreate calls this builder once.
			scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);
			
			
			LinearLayout loadingLl = new LinearLayout(context);
			LayoutParams rowParams = new LayoutParams((int)(658*scaleFactor), LayoutParams.WRAP_CONTENT);
			loadingLl.setLayoutParams(rowParams);
			loadingLl.setPadding(0, (int)(20*scaleFactor), 0, (int)(20*scaleFactor));
			loadingLl.setOrientation(LinearLayout.HORIZONTAL);
			loadingLl.setGravity(Gravity.CENTER);
			
			ProgressBar loadingBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
			
			loadingBar.setLayoutParams(new LayoutParams((int)(100*scaleFactor), (int)(100*scaleFactor)));
			loadingLl.addView(loadingBar);
			
			return loadingLl;
		}
	}
	
	
	/**
	 * 기기에 적합한 Dialog 스타일을 가져온다
	 */
	public static int getDialogStyle(Context context){
		// Defaults to the translucent no-title theme and switches to the fullscreen variant only
		// when the caller's window has FLAG_FULLSCREEN set; that flag is 1024, so the masked value
		// is either 1024 or 0.
		int dialogStyle = android.R.style.Theme_Translucent_NoTitleBar;
		
		try{
			// A context that is not an Activity throws ClassCastException here, and the catch
			// keeps the default style.
			Activity act = (Activity)context;
			int flg = act.getWindow().getAttributes().flags;
			if((flg & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 1024)
				dialogStyle = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
		}catch(Exception e){
		}
		
		
		return dialogStyle;
	}
	
	/**
	 * Shows the coupon page in a WebView as tall as the screen, with a JavaScript bridge for
	 * closing and with back-key navigation through the page history.
	 */
	public static class CouponBoxDialog extends Dialog{
		
		WebView webview;
		AdPOPcornParameter params;
		Context context;
		
		APLog apLog = new APLog();
		private final String TAG = "CouponBoxDialog";
		
		/**
		 * Main-looper handler shared by every CouponBoxDialog; loadCouponURL posts through it, so
		 * WebView calls run on the UI thread even when a background callback triggers them.
		 */
		private static Handler couponHandler = new Handler(Looper.getMainLooper());
		private int height;
		
		private AndroidBridgeEventHandler bridgeEventHandler;
		
		private WebViewClient couponWebviewClient;
		
		private LinearLayout container;
		
		int couponBoxColor;
		
		public CouponBoxDialog(Context context, int dialogStyle) {			
			super(context,dialogStyle);
			WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
			lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			lpWindow.dimAmount=0.4f;
			// Moves the window 80 px up from its default position; ADJUST_PAN makes the window pan
			// instead of resize when the keyboard opens.
			lpWindow.y = -80;
			getWindow().setAttributes(lpWindow);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Full display height, captured once here and used as the height of both the container
			// and the WebView.
			height = display.getHeight();
			this.context= context;
			// Parameters come from the SDK instance; onCreate checks whether they are already
			// initialized.
			this.params = AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context).getParameter();

		}
		
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			container = new LinearLayout(context);
			container.setOrientation(LinearLayout.VERTICAL);
			ViewGroup.LayoutParams containerParam = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, height);
			container.setLayoutParams(containerParam);
			
			
			this.bridgeEventHandler = new AndroidBridgeEventHandler(context);
			
			
			webview = new WebView(context);
			LinearLayout.LayoutParams webviewParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
			webview.setLayoutParams(webviewParam);
			
			couponWebviewClient = new CouponWebviewClient();
			
			
			// The WebView is attached in both branches. When parameters are not ready, the page
			// load waits for the background CouponBoxInitRunnable path, and CouponBoxAdIdListener,
			// built around that runnable, calls loadCouponURL when its result arrives.
			if (params.isInitComplete()) {
				apLog.logging(TAG , "AdPOPcornParameter already initialized", APLog.D);
				
				setWebView();
				loadCouponURL();
				
			} else {
				apLog.logging(TAG , "AdPOPcornParameter creating...", APLog.D);
				
				setWebView();
				
				new Thread(new CouponBoxInitRunnable(CouponBoxDialog.this)).start();
				
				
			}
			
			
		}
		/**
		 * Must run before loadCouponURL: it installs the client, enables JavaScript, exposes the
		 * bridge to page scripts as inApp and makes the container the content view. onCreate calls
		 * it exactly once.
		 */
		private void setWebView() {
			webview.setWebViewClient(couponWebviewClient);
			webview.setHorizontalScrollBarEnabled(false);
			webview.setVerticalScrollBarEnabled(false);
			webview.getSettings().setJavaScriptEnabled(true);	
			webview.addJavascriptInterface(bridgeEventHandler, "inApp");
			
			container.addView(webview);
			setContentView(container);
		}
		
		
		
		/**
		 * Package-private, which lets CouponBoxAdIdListener call it; the work is posted to the
		 * shared main-looper handler.
		 */
		final void loadCouponURL() {
			couponHandler.post(new Runnable() {
				
				@Override
				public void run() {
					// Parameter string from the SDK, appended as the queryString value.
					String ParamString = params.getPostBase64HttpParam(context, 1, "");
					if(AdPOPcornStyler.couponBox.couponBoxColor!=0){
						couponBoxColor = AdPOPcornStyler.couponBox.couponBoxColor;
					}else{
						couponBoxColor = AdPOPcornStyler.couponBox.BLUE_COUPONBOX;
					}
					
					// toHexString writes the color as unsigned hex with no prefix or leading
					// zeros; for example, 0xFF3366CC gives "ff3366cc".
					String bgString = "&color="+Integer.toHexString(couponBoxColor);
					
					webview.loadUrl("https://live.adbrix.igaworks.com/adpopcorn/2/Web/contents/view/Coupon?queryString=" + ParamString+bgString);
					
				}
			});
		}
		
		
		/**
		 * Only logs the URL of each page that starts loading; all other navigation keeps the
		 * WebViewClient defaults.
		 */
		private class CouponWebviewClient extends WebViewClient{

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				
				apLog.logging("CouponWebviewClient" , "coupon window url : " + url, APLog.D);
			}
			
		}
		
		private class AndroidBridgeEventHandler {
			private Context context = null;
			
			public AndroidBridgeEventHandler(Context activityContext) {
				context = activityContext;
			}
			
			/**
			 * Called from page script; it passes the close request to the SDK instead of
			 * dismissing the dialog itself.
			 */
			@JavascriptInterface
			public void closePopup(){
				AdPOPcornSDK.onClosedCouponWindow();
				
				
			}
		}
		
		@Override
		public void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			// Loads a blank page before destroy, then nulls the field so later code sees no
			// WebView.
			if (webview != null) {
				webview.loadUrl("about:blank");
				webview.destroy();
				webview = null;
			} 
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			try{
				// Back first steps through the WebView history; once there is no history left, it
				// asks the SDK to close the coupon window and consumes the key. Any exception,
				// such as a null webview after detach, is swallowed and default key handling runs.
				if( keyCode == KeyEvent.KEYCODE_BACK ){   
					if(webview.canGoBack()){
						webview.goBack();
						return true;
					}else{
						AdPOPcornSDK.onClosedCouponWindow();
						return true;
					}
                    
               }
			}catch(Exception e){}
            
            return super.onKeyDown(keyCode, event);
        }
	}

}
