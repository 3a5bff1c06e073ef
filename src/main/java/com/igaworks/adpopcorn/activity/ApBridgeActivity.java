/*
 * Shows an offer's web page in a bridge screen under a themed top bar that holds list, logo and
 * close buttons. The base class owns the web view, `parentView`, the received intent and the
 * shared flags, and this class fills in its hooks. `initBridgeAttr` measures the window into
 * `width` and `height`, which the layout-param hooks and `makeTopNaviBar` then read. So it must
 * run before them. `startParticipationProcess` either asks the user to join with the page locked,
 * or shows the page at once behind a progress dialog.
 */
package com.igaworks.adpopcorn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.common.APListImageDownloader;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import java.io.IOException;
import java.io.InputStream;

public class ApBridgeActivity extends ApAbstractBridgeActivity {
	
	/**
	 * Display size in pixels; `height` already has the status bar height from the intent taken
	 * off.
	 */
	private int width, height;
	/**
	 * `landscapeMode` comes from the SDK's screen setup, and `isInlineMode` from the intent, where
	 * true hides the list button.
	 */
	private boolean landscapeMode, isInlineMode;

	/**
	 * Logo address from the "logo" extra: null means a styled or bundled logo, and empty means no
	 * logo image.
	 */
	private String logoUrl;
	private LinearLayout topNaviBar;
	private ImageView listImageButton;
	private APLog apLog = new APLog();
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Set before `super.onCreate`, so any hook that this call reaches finds `mContext` ready.
		mContext = this;
		super.onCreate(savedInstanceState);
	}

	 
	
	@SuppressWarnings("deprecation")
	@Override
	protected void initBridgeAttr() {
		AdPOPcornSDKVer2 sdkInstance = AdPOPcornSDKVer2.getAdPOPcornSDKInstance(mContext);
		// Holds the boolean `setScreenConfiguration` returns for this activity.
		landscapeMode = sdkInstance.setScreenConfiguration(this);
		
		// Reads `receivedIntent`, so the intent must already be stored when this hook runs.
		getWindowRect();
	}

	
	@Override
	protected void startParticipationProcess() {
		boolean isPopiconMode = receivedIntent.getBooleanExtra("isPopiconMode", false);
		
		// Returning true consumes every touch, so the page cannot be tapped while the join alert
		// is up. The else branch swaps in a listener that returns false, letting touches reach the
		// page.
		webView.setOnTouchListener(new View.OnTouchListener() { 
			public boolean onTouch(View view, MotionEvent event) { 
				return true;
		  	 } 
		});
		
		// The alert shows only when all three flags are false. For example, coming back with
		// `isOpenBrowser` true skips it and loads the page directly.
		if(isPopiconMode == false && isOpenBrowser == false 
		&& isBridgeResume == false) {
			apLog.logging("[ADPOPCORN]", " ListMode !, isPopiconMode: "+isPopiconMode+"   isOpenBrowser: "+isOpenBrowser, APLog.I);
			makeAlertCanYouJoin(this.title, this.message);
			
		} else {
			apLog.logging("[ADPOPCORN]", " PopiconMode !, isPopiconMode: "+isPopiconMode+"   isOpenBrowser: "+isOpenBrowser, APLog.I);
			webView.setOnTouchListener(new View.OnTouchListener() { 
				public boolean onTouch(View view, MotionEvent event) { 
					return false;
			  	 } 
			});
			
			makeProgressDialog();
			setContentView(parentView);
		}
	}

	 
	@Override
	protected ViewGroup.LayoutParams getWebviewLayoutParam() {
		// Width is the full display width, and both orientations end up filling the parent's
		// height.
		android.view.ViewGroup.LayoutParams webViewLayout = new android.view.ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT); 
		if(landscapeMode)
		{
			webViewLayout = new android.view.ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.FILL_PARENT);
		}
		else
		{
			webViewLayout = new android.view.ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.FILL_PARENT);
		}
		return webViewLayout;
	}

	
	@Override
	protected ViewGroup.LayoutParams getParentLayoutParam() {
		// Uses the height left after the status bar, for example a 1280 px display with a 50 px
		// bar gives 1230.
		return new ViewGroup.LayoutParams(width, height);
	}

	 

	@Override
	protected void initBridgeTopLayout() {
		// Top
		makeTopNaviBar();
	}

	 
	
	@Override
	protected void initBridgeBottomLayout() {
		/*
		 * Layout drawing for Bottom of bridge.
		 */
		// here, no bottom layout on this creative.

	}

	
	@Override
	protected void finishActivity() {
		// The page's own close calls come on the bridge thread, and the web view takes calls on
		// the UI thread alone.
		runOnUiThread(new Runnable() {
			public void run() {
				if(webView != null) {
					// Loading a blank page replaces the offer page before the activity goes away.
					webView.loadUrl("about:blank");
				}
				finish();
			}
		});
	}
	
	
	@Override
	protected void returnToList() {
		/**
		 * [!] 리스트 화면으로 되돌아가는 Intent를 구성하는 소스 코드부분 (ApBridgeActivity)입니다.
		 */
		 
		Intent listIntent = new Intent(mContext, ApOfferWallActivity_NT.class).
								putExtra("adpopcorn_json_list_url", adListJsonUrl).
								putExtra("adpopcorn_statusbar_h", statusBarHeight);
		// Opens the list but does not finish this activity, unlike the list button.
		mContext.startActivity(listIntent);
	}

	@Override
	protected boolean isPointAppWv() {
		return false;
	}
	
	
	
	
	
	/**
	 * ########################
	 *   Make TopNavigation Bar
	 * ########################
	 *  
	 *    [!] 상단 네비게이션 바를 구성하는 소스 코드부분 입니다. 
	 *     	
	 */
	private void makeTopNaviBar() {
		AssetManager mAm = getResources().getAssets();
		// All bar sizes are base pixel values times `dScale`. With `dScale` 0.5 the bar is 40 px
		// high, buttons are 28 px square and side margins are 13 px.
		double dScale = ApDisplaySetterForXHigh.getInverseOfScale(mContext);
		isInlineMode = receivedIntent.getBooleanExtra("isInlineMode", false);
		logoUrl = receivedIntent.getStringExtra("logo");
		int f_w = width;
		int f_h = height;
		if(width > height) {
			f_h = width;
		} else {
			f_h = height;
		}
		
		String themeColor = "#ff7bb833";
		if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME) {
			// e.g. 0xff7bb833 becomes "#ff7bb833".
			themeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.themeColor);
		} else {
			themeColor = "#ff7bb833";
		}

		topNaviBar = new LinearLayout(mContext);
		android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(f_w, (int)(80.0*dScale));
		this.topNaviBar.setLayoutParams(params);
		
		
		RelativeLayout topNaviLayout = new RelativeLayout(mContext);
		// Background priority is a custom theme color first, then a styled background image, then
		// the default green.
		if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME) {
			topNaviLayout.setBackgroundColor(Color.parseColor(themeColor));
		} else if(AdPOPcornStyler.eventView.BackgroundImage != 0) {
			topNaviLayout.setBackgroundResource(AdPOPcornStyler.eventView.BackgroundImage);
		} else {
			topNaviLayout.setBackgroundColor(Color.parseColor(themeColor));
		}
		
		topNaviLayout.setLayoutParams(new android.view.ViewGroup.LayoutParams(f_w, (int)(80.0*dScale)));
		topNaviLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		
		listImageButton = new ImageView(mContext);
		
		// In inline mode the button stays invisible and gets no image, size or click handler.
		if(!isInlineMode) {
			InputStream is = null;
			Bitmap bm = null;
			// A resource id of 0 means no styled image, so the bundled asset is decoded instead. A
			// failed open is ignored and leaves the button blank.
			if(AdPOPcornStyler.eventView.ListButtonImage != 0) {
				listImageButton.setBackgroundResource(AdPOPcornStyler.eventView.ListButtonImage);
			} else {
				try {
					is = mAm.open("igaworks/res/ic_list.png");
					bm = BitmapFactory.decodeStream(is);
					if ( null != is ) {
						is.close();
					}
				}
				catch ( IOException e ) { }
			}
			if ( null != bm ) {
				// Marks the bitmap as high density, so it is scaled like an hdpi resource.
				bm.setDensity( DisplayMetrics.DENSITY_HIGH );
				listImageButton.setImageBitmap( bm );
			}
			
			
			RelativeLayout.LayoutParams paramListButton = new RelativeLayout.LayoutParams((int)(56D * dScale), (int)(56D * dScale));
			paramListButton.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			paramListButton.addRule(RelativeLayout.CENTER_VERTICAL);
			paramListButton.leftMargin = (int)(26.0*dScale);
			listImageButton.setLayoutParams(paramListButton);
			listImageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
			
			
			listImageButton.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {
					
					// If the offer wall is alive, this just closes back to it. If it is null or
					// finishing, a fresh list activity is started and this one finishes. Clicks
					// are disabled first so a second tap cannot start another list.
					isOpenBrowser = false;
					if(offerWallActivity != null) {
						if(offerWallActivity.isFinishing()) {
							Intent listIntent = new Intent(mContext, ApOfferWallActivity_NT.class).
															putExtra("adpopcorn_json_list_url", adListJsonUrl).
															putExtra("adpopcorn_statusbar_h", statusBarHeight);
							listImageButton.setClickable(false);
							mContext.startActivity(listIntent);
							finish();
						} else {
							finishWithAnimation();
						}
					} else {
						Intent listIntent = new Intent(mContext, ApOfferWallActivity_NT.class).
														putExtra("adpopcorn_json_list_url", adListJsonUrl).
														putExtra("adpopcorn_statusbar_h", statusBarHeight);
						listImageButton.setClickable(false);
						mContext.startActivity(listIntent);
						finish();
					}
				}
			});
		} else {
			listImageButton.setVisibility(View.INVISIBLE);
		}
		
		
		
		ImageView adpopcornLogo = new ImageView(mContext);
		// When the logo is disabled, an empty view with no layout params is still added to the
		// bar.
		if(AdPOPcornStyler.eventView.EnableLogoImage == AdPOPcornStyler.eventView.ENABLE_LOGO_IMAGE) {
			InputStream is = null;
			Bitmap bm = null;
			// Null uses the styled or bundled logo, non-empty text is downloaded into the view,
			// and an empty string leaves it blank.
			if(logoUrl == null) {
				if(AdPOPcornStyler.eventView.LogoImage != 0) {
					adpopcornLogo.setBackgroundResource(AdPOPcornStyler.eventView.LogoImage);
				} else {
					try {
						is = mAm.open("igaworks/res/logo_adpopcorn.png");
						bm = BitmapFactory.decodeStream(is);
						if ( null != is ) {
							is.close();
						}
					}
					catch ( IOException e ) { }
				}
				
				if(bm != null) {
					adpopcornLogo.setImageBitmap(bm);
				}	
			} else {
				if(logoUrl.length() > 0) {
					APListImageDownloader.download(logoUrl, adpopcornLogo);
				}
			}
			
			adpopcornLogo.setScaleType(ImageView.ScaleType.FIT_XY);
			RelativeLayout.LayoutParams paramAdpopcornLogo = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			paramAdpopcornLogo.addRule(RelativeLayout.CENTER_HORIZONTAL);
			paramAdpopcornLogo.addRule(RelativeLayout.CENTER_VERTICAL);
			adpopcornLogo.setLayoutParams(paramAdpopcornLogo);
		}
		
		
		ImageView closeImageButton = new ImageView(mContext);
		
		
		Bitmap bm = null;
		// Same fallback as the list button: the styled resource first, otherwise the bundled
		// asset, silently blank on failure.
		if(AdPOPcornStyler.eventView.CloseButtonImage != 0) {
			closeImageButton.setBackgroundResource(AdPOPcornStyler.eventView.CloseButtonImage);
		} else {
			InputStream is = null;
			try {
				is = mAm.open("igaworks/res/ic_close.png");

				bm = BitmapFactory.decodeStream(is);
				if ( null != is ) {
					is.close();
				}
			}
			catch ( IOException e ) { }
		}
		
		if ( null != bm ) {
			bm.setDensity( DisplayMetrics.DENSITY_HIGH );
			closeImageButton.setImageBitmap( bm );
		}
		
		RelativeLayout.LayoutParams paramCloseButton = new RelativeLayout.LayoutParams((int)(56D * dScale), (int)(56D * dScale));
		paramCloseButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramCloseButton.addRule(RelativeLayout.CENTER_VERTICAL);
		paramCloseButton.rightMargin = (int)(26.0*dScale);
		closeImageButton.setLayoutParams(paramCloseButton);
		closeImageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		closeImageButton.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				// Closes the offer wall too, so the close button leaves both screens.
				finishActivity();
				if(offerWallActivity != null)
					offerWallActivity.finish();
			}
		});
		
		// The list button is added only when the base class enables it, and the logo and close
		// button are always added. The rules centre the logo and pin the close button to the
		// right.
		if(isListButtonEnable)
			topNaviLayout.addView(listImageButton);
		topNaviLayout.addView(adpopcornLogo);
		topNaviLayout.addView(closeImageButton);
		
		topNaviBar.addView(topNaviLayout);
		// The bar is added to `parentView` ahead of anything the base class adds later.
		parentView.addView(topNaviBar);
		
		
	}
	
	
	private void getWindowRect() {
		WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		Display d = w.getDefaultDisplay();
		// A transparent window background lets whatever is behind show through wherever the layout
		// does not cover.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
		 
		statusBarHeight = receivedIntent.getIntExtra("adpopcorn_statusbar_h", 0);
		// No status bar height in the intent means the screen goes fullscreen, so nothing is
		// subtracted from the height below.
		if(statusBarHeight == 0) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		height = d.getHeight(); 
		width = d.getWidth();
		
		
		// Keeps the bridge height equal to the space the list screen had. The same value is passed
		// back when the list is reopened.
		height -= statusBarHeight;
	} 
	
	
	
}
