/*
 * Shows one interstitial campaign in a dialog with the screen behind it dimmed, as HTML in a
 * WebView or as a downloaded image, with a close button drawn over it. onCreate dims the window,
 * then initValue reads the display scales, locks the host activity to the orientation it is
 * showing (saving its previous requested orientation) and copies the web-content flag and HTML
 * from the model. Only after that does makeDialog build the views, because it sizes and picks them
 * from those fields. The context is cast to Activity in several places, so it must be one. On
 * detach, the WebView is torn down on the main looper and the saved orientation is restored.
 */
package com.igaworks.displayad.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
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

import com.igaworks.displayad.common.DAImageDownloader;
import com.igaworks.displayad.common.DisplayUtil;
import com.igaworks.displayad.model.InterstitialCampaignListModel;

public class PopupAdDialog extends Dialog {
	private final String TAG = "PopupAdDialog";
	
	private Context context = null;
	private View view = null;
	private InterstitialCampaignListModel model = null;
	private String closeBtnURL = "";
	private GradientDrawable msgBg = null;
	private GradientDrawable btnLlBg = null;
	private GradientDrawable btnBg = null;

	private double heightScale = 0.0;
	private double widthScale = 0.0;

	/**
	 * Chosen from the configuration at creation time; it decides the frame size and the
	 * close-button margins.
	 */
	private boolean isLandscapeMode; 
	/**
	 * Requested orientation the activity had before setScreenConfiguration locked it;
	 * onDetachedFromWindow puts it back.
	 */
	private int activityOrientation; 
	
	private WebView popupAdWebview = null;
	private boolean isWebContent = false;
	private String WebData = "";
	
	private ProgressBar loadingBar = null;
	
	/**
	 * The model must have at least one image when it is not web content, since makeDialog reads
	 * the first entry.
	 */
	public PopupAdDialog(Context context, int themeResId, InterstitialCampaignListModel model, String closeBtnURL) {
		super(context, themeResId);
		this.context = context;
		this.model = model;
		this.closeBtnURL = closeBtnURL;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.7f;
		getWindow().setAttributes(lpWindow);

		// initValue must come first, since makeDialog reads the scales, orientation and web flag
		// it sets.
		initValue();
		view = makeDialog();
		setContentView(view);
	}
	
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();	
		try {		
			// The teardown is posted as a later main-thread message rather than run inside the
			// detach callback.
			Handler popDestroyhandler = new Handler(Looper.getMainLooper());
			popDestroyhandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						if (popupAdWebview != null) {
							// Blanking the page, clearing children and detaching from the parent
							// all happen before destroy, which runs last.
							popupAdWebview.loadUrl("about:blank");
							popupAdWebview.clearDisappearingChildren();
							popupAdWebview.removeAllViews();
							
							if (popupAdWebview.getParent() != null) {
								((ViewGroup)popupAdWebview.getParent()).removeView(popupAdWebview);
							}
							
							popupAdWebview.destroy();
							popupAdWebview = null;
							Log.d(TAG, "Destroying webView");
						}
					} catch (IllegalArgumentException ex) {
					    Log.d(TAG, "Caught an IllegalArgumentException while destroying a WebView");
					} catch (Exception e) {
					    Log.d(TAG, "Caught an Exception while destroying a WebView");
					}
				}
			});
			
			((Activity)context).setRequestedOrientation(activityOrientation);
		} catch (Exception e) {
			
		}
	}

	private void initValue() {
		// initScale must run before the getters so they return values for this activity.
		DisplayUtil.initScale((Activity)context);
		widthScale = DisplayUtil.getWidthScale();
		heightScale = DisplayUtil.getHeightScale();

		msgBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFF423F3F, 0xFF423F3F });
		msgBg.setShape(GradientDrawable.RECTANGLE);
		msgBg.setStroke(1, Color.parseColor("#333030"));
		msgBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		btnLlBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFFE9E9E9, 0xFFF4F4F4 });
		btnLlBg.setShape(GradientDrawable.RECTANGLE);
		btnLlBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		btnBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFFE9E9E9, 0xFFF4F4F4 });
		btnBg.setShape(GradientDrawable.RECTANGLE);
		btnBg.setStroke(2, Color.parseColor("#999494"));
		btnBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		btnBg.setCornerRadius(6.0f);
		
		isLandscapeMode = setScreenConfiguration((Activity)context);
		
		isWebContent = model.isWebContent();
		WebData = model.getWebData();
	}
	

	/**
	 * Requests the orientation the activity is showing and returns whether it is landscape. Any
	 * other orientation value leaves the request unchanged and returns false. The earlier request
	 * is saved as a side effect, so calling this twice would overwrite it with the locked value.
	 */
	public boolean setScreenConfiguration(Activity activity) {
		boolean isLandscapeMode;

		activityOrientation = activity.getRequestedOrientation();
		Configuration config = activity.getResources().getConfiguration();
		switch (config.orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			isLandscapeMode = true;
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			isLandscapeMode = false;
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			isLandscapeMode = false;
			break;
		}
		return isLandscapeMode;
	}
	
	/**
	 * Appends an inline script after the HTML that stretches the first image inside a link to the
	 * body's client width and height. For example, "<a><img></a>" becomes that markup followed by
	 * "<script>(function(){...})();</script>".
	 */
	public String resizeImage(String htmlBody){
	    StringBuffer script = new StringBuffer(htmlBody);

	    script.append("<script>");
	    script.append( "(function(){" );
   		script.append( "var b=document.body.clientWidth,c=document.body.clientHeight,a=document.querySelector(" + "'a img'" + ");a.style.width=b;a.style.height=c})();");
   		script.append("</script>");
		
	    return script.toString();
	}
	

	public View makeDialog() {

		LinearLayout dialogLayout = new LinearLayout(context);
		LinearLayout.LayoutParams dialogParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		dialogLayout.setLayoutParams(dialogParams);
		dialogLayout.setOrientation(LinearLayout.VERTICAL);
		dialogLayout.setGravity(Gravity.CENTER);
		
		///////////////////// 팝업 그리기 부분
		FrameLayout dialogParentFl = new FrameLayout(context);
		LinearLayout.LayoutParams parentParams = null;

		int width = 0;
		int height = 0;

		// Both sides use widthScale, so the frame stays 3:2. With widthScale 1.2, landscape gives
		// 1080x720 and portrait 720x1080.
		if (isLandscapeMode) {
			width = (int) (900 * widthScale);
			height = (int) (600 * widthScale);
		} else {
			width = (int) (600 * widthScale);
			height = (int) (900 * widthScale);
		}

		parentParams = new LinearLayout.LayoutParams(width, height);
		parentParams.gravity = Gravity.CENTER;
		dialogParentFl.setLayoutParams(parentParams);

		
		/////////////////// 광고 이미지
		if (isWebContent) {
			popupAdWebview = new WebView(context);
			FrameLayout.LayoutParams adParams = null;
			adParams = new FrameLayout.LayoutParams(width, height);
			
			popupAdWebview.setLayoutParams(adParams);
			popupAdWebview.getSettings().setJavaScriptEnabled(true);
			// The chrome client hides the loading bar on the first progress callback of any value.
			popupAdWebview.setWebChromeClient(new PopupWebChromeClient() {
			});
			
			popupAdWebview.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String urlToLoad) {
					try {
						Log.d(TAG, "shouldOverrideUrlLoading url : " + urlToLoad);
						
						if (urlToLoad != null && (urlToLoad.contains("http://") || urlToLoad.contains("https://"))) {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToLoad));
							context.startActivity(intent);
							
							return true;
						} else {
							view.loadUrl(urlToLoad);
							return true;
						}
					} catch (Exception e) {
						
					}
					
					return false;
				}				
			});

			popupAdWebview.setVerticalScrollBarEnabled(false);
			popupAdWebview.setVerticalScrollbarOverlay(false);			 
			popupAdWebview.setHorizontalScrollBarEnabled(false); 
			popupAdWebview.setHorizontalScrollbarOverlay(false);
			
			popupAdWebview.setBackgroundColor(Color.BLACK);
			
			dialogParentFl.addView(popupAdWebview);
			// Content loads 500 ms after the view is added. The null check covers a dialog
			// detached before then, because the teardown clears the field.
			popupAdWebview.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						if (popupAdWebview != null) {
							// All API levels use loadDataWithBaseURL with a null base.
							if (Build.VERSION.SDK_INT > 10) {
								popupAdWebview.loadDataWithBaseURL(null, resizeImage(WebData), "text/html", "UTF-8", null);
							} else {
								popupAdWebview.loadDataWithBaseURL(null, resizeImage(WebData), "text/html", "UTF-8", null);
							}
						}
					} catch (Exception ex) {
						
					}
				}
			}, 500);
		} else {
			ImageView adContentsIv = new ImageView(context);
			FrameLayout.LayoutParams adParams = null;
			adParams = new FrameLayout.LayoutParams(width, height);
			
			adContentsIv.setLayoutParams(adParams);
			dialogParentFl.addView(adContentsIv);
			
			// Only the first image is shown; tapping it opens the campaign's redirect URL.
			String imageURL = model.getImageList().get(0).getImageURL();
			
			DAImageDownloader.downloadWithoutBG(imageURL, adContentsIv, false);
			
			adContentsIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickCampaign(model.getRedirectURL());
				}
			});
		}
		
		dialogLayout.addView(dialogParentFl);
		
		
		/////////////////// 광고 X 버튼
		ImageView closeBtn = new ImageView(context);
		FrameLayout.LayoutParams closeBtnParams = null;
		// A 58x58 scaled button on the right, with margins swapped by orientation. In portrait
		// with widthScale 1.5 and heightScale 2, the right margin is 24 and the top margin 48.
		closeBtnParams = new FrameLayout.LayoutParams((int)(58*widthScale), (int)(58*heightScale));
		closeBtnParams.gravity = Gravity.RIGHT;

		if(isLandscapeMode){
			closeBtnParams.rightMargin = (int) (24 * widthScale);
			closeBtnParams.topMargin = (int) (16 * heightScale);
			
		} else {
			closeBtnParams.rightMargin = (int) (16 * widthScale);
			closeBtnParams.topMargin = (int) (24 * heightScale);
		}
		
		closeBtn.setLayoutParams(closeBtnParams);
		
		DAImageDownloader.downloadWithoutBG(closeBtnURL, closeBtn, false);

		// Added after the ad view so the FrameLayout draws it on top.
		dialogParentFl.addView(closeBtn);

		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// The loading overlay is added last, so it covers the ad and close button until the first
		// progress callback hides the bar.
		if (isWebContent) {
			LinearLayout loadingLl = new LinearLayout(context);
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			
			loadingLl.setLayoutParams(rowParams);
			loadingLl.setOrientation(LinearLayout.HORIZONTAL);
			loadingLl.setGravity(Gravity.CENTER);		
			
			loadingBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);			
			loadingBar.setLayoutParams(new LinearLayout.LayoutParams((int)(100*widthScale), (int)(100*widthScale)));
			loadingLl.addView(loadingBar);
			
			dialogParentFl.addView(loadingLl);
			
			showProgressDialog();
		}
		
		return dialogLayout;
	}	
	
	/**
	 * 전면형 광고 클릭
	 * 
	 * @param landingUrl
	 */
	private void clickCampaign(String landingUrl) {
		try {
			if (landingUrl != null && landingUrl.length() > 0) {
				Intent openBrowser = new Intent(Intent.ACTION_VIEW);
				Uri u = Uri.parse(landingUrl);
				openBrowser.setData(u);
				context.startActivity(openBrowser);
			}
		} catch (Exception e) {
			
		}
	}	
	
	private class PopupWebChromeClient extends WebChromeClient {
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);

			dismissProgressDialog();
		}
	}
	
	/**
	 * The catch also covers loadingBar being null, which is the case whenever the campaign is not
	 * web content.
	 */
	private void showProgressDialog() {
		try {
			loadingBar.setVisibility(View.VISIBLE);
		} catch(Exception ex){
			
		}
	}
	
	private void dismissProgressDialog(){
		try {
			loadingBar.setVisibility(View.INVISIBLE);
		} catch(Exception e){
			
		}
	}
}
