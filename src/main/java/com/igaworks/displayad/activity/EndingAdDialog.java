/*
 * Builds and shows a dimmed, modal ending-ad dialog for a list of interstitial campaigns, with
 * cancel and finish buttons wired to listeners supplied by the caller. onCreate runs initValue and
 * then makeDialog. initValue computes scale factors and drawables, locks the host activity's
 * orientation, and decides from the first campaign whether to show an HTML ad in a WebView or an
 * image ViewPager with page dots. Each shown page sends an impression request through
 * DisplayAdNetController. onStop recycles the pager images, and onDetachedFromWindow destroys the
 * WebView and restores the orientation saved by setScreenConfiguration.
 */
package com.igaworks.displayad.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.igaworks.displayad.common.DAImageDownloader;
import com.igaworks.displayad.common.DisplayAdLanguage;
import com.igaworks.displayad.common.DisplayUtil;
import com.igaworks.displayad.model.InterstitialCampaignListModel;
import com.igaworks.displayad.net.DisplayAdNetController;
import com.igaworks.util.RecycleUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EndingAdDialog extends Dialog {

	private final String TAG = "EndingAdDialog";
	
	/**
	 * Attached to the finish and cancel buttons in makeDialog; the dialog itself never dismisses,
	 * so closing is up to these listeners.
	 */
	private View.OnClickListener finishListener;
	private View.OnClickListener cancelListener;
	/**
	 * Campaigns in display order; the first entry alone decides between web and image mode, and
	 * the pager shows one page per entry.
	 */
	private ArrayList<InterstitialCampaignListModel> data;
	private Context context;
	private DisplayAdLanguage language;	
	/**
	 * Screen scale factors from DisplayUtil, filled in initValue; every pixel size in the layout
	 * is a base value multiplied by one of them.
	 */
	private double widthScale;
	private double heightScale;
	private ViewPager endingViewPager;
	private EndingPagerAdapter endingPagerAdapter;
	private LinearLayout pageMarkLl; 
	private ShapeDrawable selPageMark;	
	private ShapeDrawable dimPageMark;
	/**
	 * Index of the selected pager page; markDotStyle reads this field to decide which dot is
	 * highlighted.
	 */
	private int pagerPos;	
	private View view;
	private GradientDrawable msgBg;
	private GradientDrawable btnLlBg;
	private GradientDrawable btnBg;
	private boolean isLandscapeMode;	
	private DisplayAdNetController controller;	
	/**
	 * Orientation the activity requested before the dialog locked it, restored when the dialog
	 * leaves the window.
	 */
	private int activityOrientation; 
	private WebView endingAdWebview;
	/**
	 * Copied from the first campaign in initValue; when true, WebData holds the HTML that is
	 * loaded into endingAdWebview.
	 */
	private boolean isWebContent;
	private String WebData="";
	private ProgressBar loadingBar;
	
	public EndingAdDialog(Context context, int theme, ArrayList<InterstitialCampaignListModel> data, View.OnClickListener finishListener, View.OnClickListener cancelListener){
		super(context, theme);
		this.context = context;
		this.finishListener = finishListener;
		this.cancelListener = cancelListener;
		this.data =data;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Fresh layout params replace the window's attributes so the only flag set is dim-behind,
		// darkening the activity to 70%.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
	    lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;	   
	    lpWindow.dimAmount = 0.7f;
	    getWindow().setAttributes(lpWindow);
	    

	    // Must run before makeDialog, which reads the scales, drawables, language strings,
	    // orientation flag and web-mode flag set here.
	    initValue();
		
	    view = makeDialog();
	    setContentView(view);
	    // Consumes every touch on the root view and asks its parent not to intercept, so touches
	    // on the dialog's own background go no further.
	    view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				view.getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
		});
	    
	}
	
	@Override
	public void onDetachedFromWindow() {
		
		super.onDetachedFromWindow();
		
		try{
			// Tear down the WebView on the main thread so a failing WebView cannot crash the host on close
	        new Handler(Looper.getMainLooper()).post(new Runnable() {
	            // Calls are in teardown order: blank the page, drop child views, detach from the
	            // parent, then destroy and null the field so the delayed loader in makeDialog
	            // skips a destroyed view.
	            public void run() {			
	        		try{
	            		if (endingAdWebview != null) {								
	            			endingAdWebview.loadUrl("about:blank");
	            			endingAdWebview.clearDisappearingChildren();
	            			endingAdWebview.removeAllViews();	
	            			
	            			if(endingAdWebview.getParent() != null)
	            				((ViewGroup)endingAdWebview.getParent()).removeView(endingAdWebview);
	            			
	            			endingAdWebview.destroy();
	            			endingAdWebview = null;
	            			
	            			Log.d(TAG,"Destroying webView");			            									
	            		}					
	            	}catch(IllegalArgumentException e){
	            		Log.d(TAG,"Caught an IllegalArgumentException while destroying a WebView");
	            	}catch(Exception e){
	            		Log.d(TAG,"Caught an Exception while destroying a WebView");
	            	}		            		
	            }
	       });
			
			((Activity)context).setRequestedOrientation(activityOrientation);
			
		}catch(Exception ex){
			
		}
		
	}
	
	/**
	 * Requires the context to be an Activity; the casts here and in setScreenConfiguration throw
	 * ClassCastException otherwise.
	 */
	private void initValue(){
		// initScale must come first so the getters return scales for this activity's display.
		DisplayUtil.initScale((Activity) context);

		this.widthScale = DisplayUtil.getWidthScale();
		this.heightScale = DisplayUtil.getHeightScale();
		this.controller = new DisplayAdNetController(context);
		
		this.language = DisplayAdLanguage.getLanguageInstance(context);
		this.language.setMessageByLocale();
		
		
		// Dot diameter scales with width, e.g. widthScale 1.5 gives an 18 * 1.5 = 27 px circle;
		// both dots share the size so the row does not shift when the highlight moves.
		int selRound = (int) ((float)18 * widthScale);
		int dimRound = (int) ((float)18 * widthScale);		
				
		this.selPageMark = new ShapeDrawable(new OvalShape());
		this.selPageMark.getPaint().setColor(Color.parseColor("#02c102"));
		this.selPageMark.setIntrinsicWidth(selRound);
		this.selPageMark.setIntrinsicHeight(selRound);
		this.selPageMark.setBounds(0, 0, selRound, selRound);
		
		this.dimPageMark = new ShapeDrawable(new OvalShape());
		this.dimPageMark.getPaint().setColor(Color.parseColor("#3d444e"));
		this.dimPageMark.setIntrinsicWidth(dimRound);
		this.dimPageMark.setIntrinsicHeight(dimRound);
		this.dimPageMark.setBounds(0, 0, dimRound, dimRound);
		
		this.msgBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xff423f3f,0xff423f3f});
		this.msgBg.setShape(GradientDrawable.RECTANGLE);
		this.msgBg.setStroke(1, Color.parseColor("#333030"));
		this.msgBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		this.btnLlBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xffe9e9e9,0xfff4f4f4});
		this.btnLlBg.setShape(GradientDrawable.RECTANGLE);
		this.btnLlBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		this.btnBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xffe9e9e9,0xfff4f4f4});
		this.btnBg.setShape(GradientDrawable.RECTANGLE);
		this.btnBg.setStroke(2, Color.parseColor("#999494"));
		this.btnBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.btnBg.setCornerRadius(6f);	
		
		
		this.pagerPos = 0;		
		
		// Locks the activity to its current orientation for the life of the dialog so a rotation
		// cannot rebuild the activity under it.
		this.isLandscapeMode = setScreenConfiguration((Activity)this.context);
		
		
		// An empty or null list leaves isWebContent false, so makeDialog takes the pager path with
		// zero pages.
		if(data!=null&&data.size()>0){
			isWebContent=data.get(0).isWebContent();
			if(isWebContent){
				WebData = data.get(0).getWebData();
			}
		}
	}
	
	
	/**
	 * Saves the activity's requested orientation, then pins it to whichever of landscape or
	 * portrait the configuration reports and returns true only for landscape. Any other
	 * orientation value leaves the request unchanged and returns false.
	 */
	public boolean setScreenConfiguration(Activity activity){
		boolean isLandscapeMode = false;
		
		this.activityOrientation = activity.getRequestedOrientation();
		
		Configuration config = activity.getResources().getConfiguration();
        
		switch (config.orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			isLandscapeMode = true;
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		}
		
		return isLandscapeMode;
	}
	
	/**
	 * Appends a script to the HTML that sets the first image inside a link to the body's client
	 * width and height, so a banner image fills the WebView.
	 */
	public String resizeImage(String body)
	{
		StringBuffer sb = new StringBuffer(body);
		sb.append("<script>");
			
		sb.append("(function(){var b=document.body.clientWidth,c=document.body.clientHeight,a=document.querySelector('a img');a.style.width=b;a.style.height=c})();");		
		sb.append("</script>");		
		
		return sb.toString();
	}
	
	/**
	 * Builds the view tree top to bottom: a content frame holding either the WebView plus loading
	 * spinner or the pager plus dot strip, a thin highlight line, the message and button panel,
	 * and a bottom shadow line.
	 */
	public View makeDialog(){
		LinearLayout dialogLayout = new LinearLayout(context);
		LinearLayout.LayoutParams dialogParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialogLayout.setLayoutParams(dialogParams);
		dialogLayout.setOrientation(LinearLayout.VERTICAL);
		dialogLayout.setGravity(Gravity.CENTER);
		
		int width = 0;
		int height = 0;
		// Both heights scale by widthScale to keep the aspect ratio; with widthScale 1.5,
		// landscape gives 900 x 600 px and portrait 900 x 1350 px.
		if(isLandscapeMode){
			width = (int) (600 * widthScale);
			height = (int) (400 * widthScale);
			
		}else{
			width = (int) (600 * widthScale);
			height = (int) (900 * widthScale);
		}
		
		FrameLayout dialogParentFl = new FrameLayout(context);
		LinearLayout.LayoutParams parentParams = null;
		parentParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		parentParams.gravity = Gravity.CENTER;
		dialogParentFl.setLayoutParams(parentParams);	
		
		if (isWebContent) {
			endingAdWebview = new WebView(context);
			FrameLayout.LayoutParams adParams = null;
			
			adParams = new FrameLayout.LayoutParams(width, height);
			endingAdWebview.setLayoutParams(adParams);

			// JavaScript must be on for the sizing script added by resizeImage to run.
			endingAdWebview.getSettings().setJavaScriptEnabled(true);

			endingAdWebview.setWebChromeClient(new EndingAdWebChromeClient());

			endingAdWebview.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					try {
						Log.d(TAG,
								"shouldOverrideUrlLoading url : " + url);
						if (url != null
								&& (url.contains("http://") || url
										.contains("https://"))) {
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(url));
							context.startActivity(intent);
							return true;
						}else{
							view.loadUrl(url);
							return true;
						}
					} catch (Exception e) {
						Log.d(TAG, "shouldOverrideUrlLoading failed : " + e.getMessage());
					}
					return false;
				}
			});

			endingAdWebview.setVerticalScrollBarEnabled(false);
			endingAdWebview.setVerticalScrollbarOverlay(false);
			endingAdWebview.setHorizontalScrollBarEnabled(false);
			endingAdWebview.setHorizontalScrollbarOverlay(false);
			endingAdWebview.setBackgroundColor(0xff000000);
			

			dialogParentFl.addView(endingAdWebview);
			
			// Load the content after a short delay
			endingAdWebview.postDelayed(new Runnable() {
				public void run() {
					try {
						// The dialog may have been torn down during the 500 ms delay, in which
						// case the field is already null.
						if (endingAdWebview != null) {
							// All API levels go through loadDataWithBaseURL with a null base URL.
							if (Build.VERSION.SDK_INT > 10) {
								endingAdWebview
								.loadDataWithBaseURL(null, resizeImage(WebData),
										"text/html", "UTF-8", null);
							} else {
								endingAdWebview
								.loadDataWithBaseURL(null,
										resizeImage(WebData),
										"text/html", "UTF-8",
										null);
							}							
						}
					} catch (Exception e) {
					}
				}
			}, 500);
			
			// Web mode shows only the first campaign, so only its impression is sent.
			if(data != null && data.get(0) != null){
				clickImpression(data.get(0).getImpressionURL());
			}
			
		} else {
			endingViewPager = new ViewPager(context);
			FrameLayout.LayoutParams vpParams = null;
			if(this.isLandscapeMode){
				vpParams = new FrameLayout.LayoutParams(width, height);
			}else{
				vpParams = new FrameLayout.LayoutParams(width, height);
			}
			endingViewPager.setLayoutParams(vpParams);
			
			this.endingPagerAdapter = new EndingPagerAdapter(this.data);
			endingViewPager.setAdapter(this.endingPagerAdapter);
			
			// Each page the user settles on records its index, redraws the dots and sends that
			// campaign's impression.
			endingViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					pagerPos = position;
					markDotStyle(pagerPos);
					
					clickImpression(data.get(position).getImpressionURL());
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {				
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {				
				}
			});
			
			dialogParentFl.addView(endingViewPager);
			
			pageMarkLl = new LinearLayout(context);
			FrameLayout.LayoutParams pageParams = null;
			pageParams = new FrameLayout.LayoutParams(width, (int) (40 * heightScale));
			pageParams.gravity = Gravity.BOTTOM;
			pageParams.topMargin = (int)(2*heightScale);
			pageMarkLl.setLayoutParams(pageParams);
			pageMarkLl.setBackgroundColor(Color.parseColor("#8affffff"));
			pageMarkLl.setGravity(Gravity.CENTER);
			pageMarkLl.setOrientation(LinearLayout.HORIZONTAL);
			
			// The dot strip appears only with two or more campaigns; markDotStyle(0) highlights
			// the first dot because pagerPos was reset to 0 in initValue.
			if(this.data != null && this.data.size() > 1){
				markDotStyle(0);
				pageMarkLl.setVisibility(View.VISIBLE);
			}else{
				pageMarkLl.setVisibility(View.GONE);
			}
			dialogParentFl.addView(pageMarkLl);		

			// The first page's impression is sent here at build time; later pages send theirs from
			// onPageSelected.
			if(data != null && data.size() > 0){
				clickImpression(data.get(0).getImpressionURL());
			}
		}
		
		
		
		// The spinner row is as tall as the ad and overlays it in the same frame, shown at once
		// and hidden by EndingAdWebChromeClient on the first progress report.
		if(isWebContent){
			
			LinearLayout loadingLl = new LinearLayout(context);
			
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
			loadingLl.setLayoutParams(rowParams);
			loadingLl.setOrientation(LinearLayout.HORIZONTAL);
			loadingLl.setGravity(Gravity.CENTER);
			
			loadingBar = new ProgressBar(context, null,
					android.R.attr.progressBarStyleLarge);
			loadingBar.setLayoutParams(new LinearLayout.LayoutParams(
					(int) (100 * widthScale), (int) (100 * widthScale)));
			loadingLl.addView(loadingBar);
			dialogParentFl.addView(loadingLl);
			showProgressDialog();
		}
		
	
		dialogLayout.addView(dialogParentFl);
		
		ImageView innerShadow = new ImageView(context);
		if(this.isLandscapeMode){
			innerShadow.setLayoutParams(new LinearLayout.LayoutParams(width, 2));
		}else{
			innerShadow.setLayoutParams(new LinearLayout.LayoutParams(width, 2));
		}
		innerShadow.setBackgroundColor(Color.parseColor("#36ffffff"));
		dialogLayout.addView(innerShadow);
		
		LinearLayout bottomLl = new LinearLayout(context);
		LinearLayout.LayoutParams bottomParams = null;
		bottomLl.setOrientation(LinearLayout.VERTICAL);
		bottomLl.setBackgroundDrawable(this.btnLlBg);
		if(this.isLandscapeMode){
			bottomParams = new LinearLayout.LayoutParams(width, (int)(146*heightScale));
		}else{
			bottomParams = new LinearLayout.LayoutParams(width, (int)(146*heightScale));
		}
		bottomLl.setLayoutParams(bottomParams);
		bottomLl.setGravity(Gravity.CENTER_VERTICAL);
		
		TextView endMsgTv = new TextView(context);	
		// Single-line marquee text; setSelected(true) is what lets the marquee scroll.
		makeTextView(endMsgTv, language.finish_message, 26, 0, Color.parseColor("#000000"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.MARQUEE, false);
		endMsgTv.setSelected(true);
		endMsgTv.setGravity(Gravity.CENTER);
		endMsgTv.setPadding((int)(12 * widthScale), (int)(8 * heightScale), (int)(12 * widthScale), 0);
		bottomLl.addView(endMsgTv);
		
		LinearLayout btnLl = new LinearLayout(context);
		LinearLayout.LayoutParams btnLlParams = null;
		if(this.isLandscapeMode){
			btnLlParams = new LinearLayout.LayoutParams(width, 0, 1);
		}else{
			btnLlParams = new LinearLayout.LayoutParams(width, 0, 1);
		}
		btnLl.setLayoutParams(btnLlParams);						
		btnLl.setPadding((int)(12 * widthScale), 0, (int)(12 * widthScale), 0);
		btnLl.setGravity(Gravity.CENTER_VERTICAL);
		btnLl.setOrientation(LinearLayout.HORIZONTAL);	
	
		TextView cancelBtn = new TextView(context);
		// Both buttons have zero width and weight 1, so they split the row equally after the
		// 12-unit gap to the right of cancel.
		LinearLayout.LayoutParams cancelBtnParams = new LinearLayout.LayoutParams(0, (int)(76*heightScale), 1);
		cancelBtnParams.rightMargin = (int) (12 * widthScale);
		cancelBtn.setLayoutParams(cancelBtnParams);
		makeTextView(cancelBtn, language.cancelBtn, 30 ,0, Color.parseColor("#000000"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
		cancelBtn.setBackgroundDrawable(btnBg);
		cancelBtn.setGravity(Gravity.CENTER);
		cancelBtn.setOnClickListener(this.cancelListener);
		
		TextView finishBtn = new TextView(context);		
		LinearLayout.LayoutParams finishBtnParams = new LinearLayout.LayoutParams(0, (int) (76 * heightScale), 1);
		finishBtn.setLayoutParams(finishBtnParams);
		makeTextView(finishBtn, language.okBtn, 30 ,0, Color.parseColor("#000000"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);			
		finishBtn.setBackgroundDrawable(btnBg);
		finishBtn.setGravity(Gravity.CENTER);
		finishBtn.setOnClickListener(this.finishListener);
		
		btnLl.addView(cancelBtn);
		btnLl.addView(finishBtn);
		
		bottomLl.addView(btnLl);
		dialogLayout.addView(bottomLl);
		

		ImageView dropShadow = new ImageView(context);
		if(this.isLandscapeMode){
			dropShadow.setLayoutParams(new LinearLayout.LayoutParams(width, 2));
		}else{
			dropShadow.setLayoutParams(new LinearLayout.LayoutParams(width, 2));
		}
		dropShadow.setBackgroundColor(Color.parseColor("#999494"));
		dialogLayout.addView(dropShadow);

		return dialogLayout;
	}
	
	/**
	 * Sends only URLs longer than four characters; for example "http" (length 4) or null is
	 * skipped without a request.
	 */
	private void clickImpression(String impressionUrl){
		if(impressionUrl != null && impressionUrl.length() > 4){
			controller.sendRequest(DisplayAdNetController.CLICK_IMPRESSION, impressionUrl, null);
		}
	}
	
	
	/**
	 * Creates one full-size ImageView per campaign, showing the first image of that campaign and
	 * opening its redirect URL when tapped. Each created view is also tracked weakly so recycle
	 * can release the images later.
	 */
	private class EndingPagerAdapter extends PagerAdapter{

		private ArrayList<InterstitialCampaignListModel> data; 
		private List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();
		 
		public EndingPagerAdapter(ArrayList<InterstitialCampaignListModel> data){
			this.data = data;
		}
		
		@Override
		public int getCount() {
			// A null list counts as zero pages instead of throwing.
			if(this.data != null){
				return this.data.size();
			}else{
				return 0;
			}
		}
		
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		
		/**
		 * Recycles every view still referenced, then nulls the list, so each adapter is recycled
		 * once; onStop discards the adapter afterward.
		 */
		public void recycle() {			
			try{
				if (mRecycleList != null) {
					for(WeakReference<View> ref : mRecycleList) {
						RecycleUtils.recursiveRecycle(ref.get());
					}
					mRecycleList.clear();
					mRecycleList = null;
				}
			}catch(Exception e){
			}
		}
		
		@Override
		public Object instantiateItem(View container, final int position){	
				
			// The click captures position, so each page opens the redirect URL of its own
			// campaign.
			ImageView adContentsIv = new ImageView(context);
			adContentsIv.setOnClickListener(new View.OnClickListener() {												
				@Override
				public void onClick(View v) {
					clickCampaign(data.get(position).getRedirectURL());						
				}
			});

			// Assumes each campaign has at least one image; an empty image list throws
			// IndexOutOfBoundsException here.
			DAImageDownloader.downloadWithoutBG(data.get(position).getImageList().get(0).getImageURL(), adContentsIv, false);

			adContentsIv.setScaleType(ImageView.ScaleType.FIT_XY);
			
			((ViewPager) container).addView(adContentsIv, 0);			
			// Weak references leave views the pager has destroyed free for collection; recycle
			// passes ref.get() for such views, which may be null.
			mRecycleList.add(new WeakReference<View>(adContentsIv));

			return adContentsIv;
		}
		
		/**
		 * Opens a non-empty landing URL with ACTION_VIEW; a failure such as no app to handle it is
		 * swallowed so the dialog stays open.
		 */
		private void clickCampaign(String landingUrl){
			try{
				if(landingUrl != null && landingUrl.length() > 0){
					Intent openBrowser	= new Intent(Intent.ACTION_VIEW);
					Uri u				= Uri.parse(landingUrl);
					openBrowser.setData(u);
					context.startActivity(openBrowser);
				}
			}catch(Exception e){}
		}
		
		@Override
		public boolean isViewFromObject(View byViwe, Object byObject) {
			if(byViwe == byObject)
				return true;
			else 
				return false;
		}
		
		@Override 
		public void destroyItem(View container, int position, Object object){
			RecycleUtils.recursiveRecycle((View)object);
			((ViewPager) container).removeView((View)object);
			object = null;
		}
	}
	
	private class EndingAdWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			super.onProgressChanged(view, newProgress);
			dismissProgressDialog();
		}
		
	}
	
	/**
	 * Swallows the exception thrown when loadingBar is null, as in image mode, where it is never
	 * created.
	 */
	private void showProgressDialog() {
		try {
			loadingBar.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}

	}

	private void dismissProgressDialog() {

		try {
			loadingBar.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
		}

	}
	
	/**
	 * Rebuilds the dot strip from scratch, one dot per campaign, with the green dot at pagerPos
	 * rather than at the argument. For example, with three campaigns and pagerPos 1 it shows dim,
	 * green, dim, each dot followed by 8 * widthScale px of right padding.
	 */
	private void markDotStyle(int position){
			
		try{
			pageMarkLl.removeAllViewsInLayout();
			for(int i = 0 ; i < data.size() ; i++){
				ImageView iv = new ImageView(context);
				int padding = (int)(8 * widthScale);
				iv.setPadding(0, 0, padding, 0);
				if(i == pagerPos){
					iv.setImageDrawable(selPageMark);
				}else{
					iv.setImageDrawable(dimPageMark);
				}
				pageMarkLl.addView(iv);
			}	
		}catch(Exception e){			
		}

	}
	
	@Override
	protected void onStop() {
				
		super.onStop();
	
		if(this.endingPagerAdapter!=null){
		this.endingPagerAdapter.recycle();
		this.endingPagerAdapter = null;
		}
		
		if(this.endingViewPager != null){
			this.endingViewPager.removeAllViews();
			this.endingViewPager = null;
		}
	}
	
	/**
	 * Styles a TextView using pixel sizes scaled by heightScale; maxWidth 0 means no cap, a null
	 * typeface falls back to the default, and bold uses the fake-bold paint flag.
	 */
	private void makeTextView(TextView textView, String text, int size, int maxWidth, int color, 
            
            Typeface tf, int style, boolean isSingleLine, TextUtils.TruncateAt ellipsize, boolean bold){
		
		textView.setText(text);

		// Size is in raw pixels after scaling, e.g. size 30 with heightScale 1.5 gives 45 px, so
		// the text tracks the layout and not the user's font-size setting.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(size * heightScale));
		
		if(maxWidth != 0){
			textView.setMaxWidth(maxWidth);
		}
		
		textView.setTextColor(color);
		
		if(tf == null){
			textView.setTypeface(Typeface.DEFAULT, style); 
		}else{
			textView.setTypeface(tf, style);
		}
		
		textView.setSingleLine(isSingleLine);
		textView.setEllipsize(ellipsize);
		// Selection is needed for MARQUEE ellipsizing to animate; other ellipsize modes ignore it.
		textView.setSelected(true);		
		
		if (bold) {
			textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		}
		
	}
	
}
