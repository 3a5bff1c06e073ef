/*
 * Shows a full-screen interstitial ad in a dimmed activity window, built from intent extras either
 * as HTML in a WebView or as a downloaded image over a blurred copy of itself. onCreate dims the
 * window, initValue reads the extras, scale factors and current orientation (locking the activity
 * to it), and makeDialog then builds the whole view tree in code. Taps on the image or on web
 * links open an ACTION_VIEW intent, while the close button and the back key both notify the spot
 * controller for spotKey, choosing the callback by isFromShowIgawAPI. onDestroy tears the WebView
 * down on the main looper and releases the orientation lock.
 */
package com.igaworks.displayad.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.igaworks.displayad.common.DAImageDownloadCallback;
import com.igaworks.displayad.common.DAImageDownloader;
import com.igaworks.displayad.common.DisplayAdImageHelper;
import com.igaworks.displayad.common.DisplayUtil;
import com.igaworks.displayad.core.IgawDisplayAdSpotController;

public class InterstitialActivity extends Activity{

    private final String TAG = "InterstitialActivity";
    private Context context;
    
    /**
     * Multipliers for fixed pixel sizes (close button, its margins, the loader), read once from
     * DisplayUtil after initScale so layouts scale with the screen.
     */
    private double widthScale, heightScale;
    private int displayWidth, displayHeight;
    /**
     * True when the image's orientation differs from the screen's; it decides how the blurred
     * backdrop is drawn in the download callback.
     */
    private boolean needCustomBlurImage;
    
    private View view;
    
    private GradientDrawable adBg, msgBg, btnLlBg, btnBg;
    private boolean isLandscapeMode;
    
    private WebView interstitialWebview;
    
    /**
     * Selects which of the two branches makeDialog builds: WebView with loader, or image with
     * blurred backdrop.
     */
    private boolean isWebContent = false;

    private String WebData = "";
    private String imageURL = ""; 
    private String redirectURL = "";
    private String adNetworkName = "";
    private String closeBtnURL = "";
    private int imageWidth = 0;
    private int imageHeight = 0;
    private String spotKey;
    /**
     * Chooses which close callback the spot controller receives, both from the close button and
     * from the back key.
     */
    private boolean isFromShowIgawAPI;
    private ProgressBar loadingBar;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // A fresh LayoutParams replaces the window attributes with FLAG_DIM_BEHIND at 0.7, so
        // whatever lies beneath this activity shows darkened around the ad.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.7f;

        getWindow().setAttributes(lpWindow);
        
        // initValue must run before makeDialog, which reads the extras, scale factors and
        // isLandscapeMode that it sets.
        initValue();
        view = makeDialog();
        setContentView(view);   
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
        	// Teardown is posted to the main looper; loading about:blank first stops page content,
        	// the view is detached from its parent before destroy, and the field is nulled so the
        	// delayed load in makeDialog skips the view if it runs afterwards.
        	Handler handler = new Handler(Looper.getMainLooper());
        	handler.post(new Runnable() {
				
				@Override
				public void run() {
					try{
				        if(interstitialWebview != null){
				        	interstitialWebview.loadUrl("about:blank");
				        	interstitialWebview.clearDisappearingChildren();
				        	interstitialWebview.removeAllViews();
				        	
				        	if(interstitialWebview.getParent() != null) {
				                ((ViewGroup) interstitialWebview.getParent()).removeView(interstitialWebview);
				        	}
				        	interstitialWebview.destroy();
				        	
				        	interstitialWebview = null;
				        	Log.d(TAG, "Destroying webView");
				        }
			        }
			        catch (IllegalArgumentException vie){
			            Log.d(TAG, "Caught an IllegalArgumentException while destroying a WebView");
			        }
			        catch (Exception e){
			            Log.d(TAG, "Caught an Exception while destroying a WebView");
			        }
				}
			});
        	
        	// Clears the orientation lock set by setScreenConfiguration; context is this activity,
        	// assigned in initValue, and any failure here is swallowed.
        	Activity at = (Activity) context; 
            at.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        catch(Exception e){ }
    }
    
    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity first; any exception from the controller call
        // is swallowed so the back press never crashes.
        super.onBackPressed();
        try{
	        if(!isFromShowIgawAPI){
	        	IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialClosed();
	        }
	        else{
	        	IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnIgawInterstitialAdClosed();
	        }
        }catch(Exception e){ }
    }
    
    private void initValue(){
        context = this;
        
        // initScale must come before the getters so they return values for this activity's
        // display.
        DisplayUtil.initScale((Activity)context);
        widthScale = DisplayUtil.getWidthScale();
        heightScale = DisplayUtil.getHeightScale();
        displayWidth = DisplayUtil.getDisplayWidth((Activity)context);
        displayHeight = DisplayUtil.getDisplayHeight((Activity)context);
        
        // Missing string extras come back null and missing int extras as 0; with both image sizes
        // 0, neither comparison below holds and needCustomBlurImage ends false in either
        // orientation.
        Intent receivedIntent = getIntent();
        isWebContent = receivedIntent.getBooleanExtra("isWebContent", false);
        adNetworkName = receivedIntent.getStringExtra("adNetworkName");

        imageURL = receivedIntent.getStringExtra("imageURL");
        redirectURL = receivedIntent.getStringExtra("redirectURL"); 
        WebData = receivedIntent.getStringExtra("WebData");
        imageWidth = receivedIntent.getIntExtra("imageWidth", 0);
        imageHeight = receivedIntent.getIntExtra("imageHeight", 0);
        closeBtnURL = receivedIntent.getStringExtra("closeBtnURL");
        spotKey = receivedIntent.getStringExtra("spotKey");
        isFromShowIgawAPI = receivedIntent.getBooleanExtra("isFromShowIgawAPI", false);
        /*
         * drawable
         */
        adBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, null);
        adBg.setShape(GradientDrawable.RECTANGLE);
        adBg.setStroke(2, Color.parseColor("#36ffffff"));
        adBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        
        msgBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xff423f3f, 0xff423f3f});
        msgBg.setShape(GradientDrawable.RECTANGLE);
        msgBg.setStroke(1, Color.parseColor("#333030"));
        msgBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        
        btnLlBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffe9e9e9, 0xfff4f4f4});
        btnLlBg.setShape(GradientDrawable.RECTANGLE);
        btnLlBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        
        btnBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffe9e9e9, 0xfff4f4f4});
        btnBg.setShape(GradientDrawable.RECTANGLE);
        btnBg.setStroke(2, Color.parseColor("#999494"));
        btnBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        btnBg.setCornerRadius(6.0f);
        
        // Example: a landscape screen with a 480x800 image gives width < height, so
        // needCustomBlurImage is true; the same image on a portrait screen gives false.
        isLandscapeMode = setScreenConfiguration();
        if(isLandscapeMode){
        	if(imageWidth < imageHeight){
        		needCustomBlurImage = true;
        	}else{
        		needCustomBlurImage = false;
        	}
        }else{
        	if(imageWidth > imageHeight){
        		needCustomBlurImage = true;
        	}else{
        		needCustomBlurImage = false;
        	}
        }
        
        // The downloader receives its context here, before makeDialog starts the image and
        // close-button downloads.
        DAImageDownloader.setContext(context);
    }
    
    /**
     * Reads the current orientation, locks the activity to it so later device rotation no longer
     * changes it, and returns true only for landscape; any other value falls to default and
     * returns false without locking.
     */
    public boolean setScreenConfiguration(){
        
        Configuration config = this.getResources().getConfiguration();
        switch (config.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return false;
            case Configuration.ORIENTATION_LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                return true;
            default:
            	return false;
        }
    }
    
    // Appends a script that stretches the linked image to the page size.
    public String resizeImage(String data) {
		
        // The script goes after the ad markup so it runs once the body exists; it takes the first
        // img inside a link and sets its width and height to the body's client size. A null data
        // argument makes the StringBuffer constructor throw NullPointerException.
        StringBuffer sb = new StringBuffer(data);
        sb.append("<script>");
        sb.append("(function(){");
        sb.append("var b=document.body.clientWidth,c=document.body.clientHeight,a=document.querySelector('a img');");
        sb.append("a.style.width=b;a.style.height=c");
        sb.append("})();");
        sb.append("</script>");
        return sb.toString();
    }
    
    /**
     * Builds a vertical full-screen LinearLayout holding one FrameLayout weighted to fill it; the
     * frame stacks children in the order added, so the close button and loader added later draw
     * over the ad content.
     */
    public View makeDialog(){
    	LinearLayout dialogLayout = new LinearLayout(context);
    	LinearLayout.LayoutParams dialogParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dialogLayout.setLayoutParams(dialogParams);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setGravity(Gravity.CENTER);
        
        FrameLayout dialogParentFl = new FrameLayout(context); 
        LinearLayout.LayoutParams parentParams = null;
        if(isLandscapeMode){
        	parentParams = new LinearLayout.LayoutParams(
	        		LayoutParams.MATCH_PARENT, 0,
	        		(float) 1.0);
        }else{
        	parentParams = new LinearLayout.LayoutParams(
	        		LayoutParams.MATCH_PARENT, 0,
	        		(float) 1.0);
        }
        parentParams.gravity = Gravity.CENTER;
        dialogParentFl.setLayoutParams(parentParams);
        
        if(isWebContent){
        	interstitialWebview = new WebView(context);
            FrameLayout.LayoutParams adParams = null;
            if(isLandscapeMode){
            	if(adNetworkName.equals("IGAW")){
            		adParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            	}else{
                	adParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            	}
            }else{
            	if(adNetworkName.equals("IGAW")){
            		adParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            	}else{
                	adParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            	}
            }
            interstitialWebview.setLayoutParams(adParams);
            
            // JavaScript must be on for the resize script appended by resizeImage to run.
            interstitialWebview.getSettings().setJavaScriptEnabled(true);
            interstitialWebview.setWebChromeClient(new InterstitialAdWebChromeClient());
            interstitialWebview.setWebViewClient(new WebViewClient(){
                
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try{
                        Log.d(TAG, "shouldOverrideUrlLoading url : " + url);

                        if(url != null 
                        		&& (url.contains("http://") || url.contains("https://"))){
                        	
                        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        	context.startActivity(intent);
                            return true;
                        }
                        
                        else {
                            view.loadUrl(url);
                            return true;
                        }
                    }
                    catch(Exception e){
                        
                    }  
                    
                    return false;
                }
            });
            interstitialWebview.setVerticalScrollBarEnabled(false);
            interstitialWebview.setVerticalScrollbarOverlay(false);
            interstitialWebview.setHorizontalScrollBarEnabled(false);
            interstitialWebview.setHorizontalScrollbarOverlay(false);
            interstitialWebview.setBackgroundColor(Color.BLACK);
            dialogParentFl.addView(interstitialWebview);
            
            // The content load runs 500 ms after the view is added; the null check covers
            // onDestroy having already released the WebView, and the catch absorbs any failure
            // building the page.
            interstitialWebview.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					try{
			            if(interstitialWebview != null){
			                // All API levels go through loadDataWithBaseURL with a null base URL.
			                if(Build.VERSION.SDK_INT > 10){
			            		interstitialWebview.loadDataWithBaseURL(null, resizeImage(WebData), "text/html", "UTF-8", null);
			                } else{
			                	interstitialWebview.loadDataWithBaseURL(null, resizeImage(WebData), "text/html", "UTF-8", null);
			                }
			            }
					}
					catch(Exception e){
					}
				}
			}, 500);
        }else{
        	
        	// The image branch stacks blurIv, filling the frame, beneath adContentsLl, which
        	// centers the ad image in a box of 80% of the display, e.g. 864x1536 px on a 1080x1920
        	// display.
        	LinearLayout adContentsLl = new LinearLayout(context);
        	FrameLayout.LayoutParams adLlParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        	adContentsLl.setLayoutParams(adLlParams);
        	adContentsLl.setGravity(Gravity.CENTER);
        	
        	ImageView adContentsIv = new ImageView(context);
        	LinearLayout.LayoutParams adParams = null;
        	if(isLandscapeMode){
        		adParams = new LinearLayout.LayoutParams((int)(displayWidth * 0.8), (int)(displayHeight * 0.8));
        	}else{
        		adParams = new LinearLayout.LayoutParams((int)(displayWidth * 0.8), (int)(displayHeight * 0.8));
        	}
        	
        	final ImageView blurIv = new ImageView(context);
        	blurIv.setLayoutParams(adLlParams);
        	
        	dialogParentFl.addView(blurIv);
        	
        	adContentsIv.setLayoutParams(adParams);
        	adContentsIv.setAdjustViewBounds(true);
        	adContentsLl.addView(adContentsIv);
        	dialogParentFl.addView(adContentsLl);
        	
        	// The callback acts only on a non-null bitmap; on null nothing is set, leaving an
        	// empty frame with only the close button.
        	DAImageDownloader.downloadCallback(imageURL, null, new DAImageDownloadCallback() {
				
				@Override
				public void onBitmapCallback(Bitmap bitmap) {
					if(bitmap != null){
			        	// When orientations differ, the blurred copy is set as the image on a
			        	// black background, so the default centered fit letterboxes it instead of
			        	// stretching; otherwise it becomes the view background and stretches to
			        	// fill the frame.
			        	if(needCustomBlurImage){
			    			blurIv.setBackgroundColor(Color.parseColor("#000000"));
			    			Bitmap blurBitmap = DisplayAdImageHelper.blurEffect(context, bitmap, 10);
			    			if(blurBitmap != null){
			    				blurIv.setImageBitmap(blurBitmap);
			    				blurIv.setAdjustViewBounds(true);
			    			}
			    		}else{
			    			Bitmap blurBitmap = DisplayAdImageHelper.blurEffect(context, bitmap, 10);
			    			if(blurBitmap != null){
				    			blurIv.setBackgroundDrawable(new BitmapDrawable(blurBitmap));
			    			}
			    		}
	
			        	// The sharp ad gets rounded corners and sits on a semi-transparent black
			        	// layer laid over the blurred copy.
			        	adContentsIv.setImageBitmap(DisplayAdImageHelper.getRoundedCornerBitmap(bitmap));
			        	adContentsLl.setBackgroundColor(Color.parseColor("#66000000"));
		        	}
				}
			}, false);
        	
        	adContentsIv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// clickCampaign does nothing when redirectURL is null or empty.
					clickCampaign(redirectURL);					
				}
			});
        }
        
        ImageView closeBtn = new ImageView(context);
        // The button is square, both sides scaled by widthScale; with widthScale 1.5 it is 87x87
        // px. Margins swap between orientations: landscape uses 24 right and 16 top, portrait 16
        // right and 24 top, before scaling.
        FrameLayout.LayoutParams closeBtnParams = new FrameLayout.LayoutParams((int)(58 * widthScale), (int)(58 * widthScale));
        closeBtnParams.gravity = Gravity.RIGHT;
        
        if(isLandscapeMode){
        	closeBtnParams.rightMargin = (int)(24 * widthScale);
        	closeBtnParams.topMargin = (int)(16 * heightScale);
        }else{
        	closeBtnParams.rightMargin = (int)(16 * widthScale);
        	closeBtnParams.topMargin = (int)(24 * heightScale);
        }
        
        closeBtn.setLayoutParams(closeBtnParams);
        // Without closeBtnURL the button gets no image but still occupies the top-right corner and
        // still closes the ad when tapped.
        if(closeBtnURL != null && closeBtnURL.length() > 0){
            DAImageDownloader.downloadWithoutBG(closeBtnURL, closeBtn, false);
        }
        dialogParentFl.addView(closeBtn);
        
        closeBtn.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	try{
                	// Controller exceptions are swallowed so finish() always runs and the ad
                	// closes even if notifying the spot fails.
                	if(!isFromShowIgawAPI){
                		IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialClosed();
                	}
                	else{
                		IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnIgawInterstitialAdClosed();
                	}
                }catch(Exception e){ }
                InterstitialActivity.this.finish();
            }
        });
        
        dialogLayout.addView(dialogParentFl);
        
        // The loader is added to the frame after the close button, so it sits centered on top, and
        // it is shown at once; the chrome client hides it.
        if(isWebContent){
        	LinearLayout loadingLl = new LinearLayout(context);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            loadingLl.setLayoutParams(rowParams);
            loadingLl.setOrientation(LinearLayout.HORIZONTAL);
            loadingLl.setGravity(Gravity.CENTER);
            
            loadingBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
            loadingBar.setLayoutParams(new LinearLayout.LayoutParams((int)(100 * widthScale), (int)(100 * widthScale)));
            loadingLl.addView(loadingBar);
            dialogParentFl.addView(loadingLl);
            showProgressDialog();
            
        }

        ImageView innerShadow = new ImageView(context);
        if(isLandscapeMode){
        	innerShadow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
        }else{
        	innerShadow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
        }
        innerShadow.setBackgroundColor(Color.parseColor("#36ffffff"));
      
        return dialogLayout;
    }
    
    /**
     * Opens landingUrl through an ACTION_VIEW intent on the activity context; an exception, such
     * as no installed app handling the URL, is swallowed.
     */
    private void clickCampaign(String landingUrl){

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
      
    /**
     * Hides the loader on the first progress callback of any value, not only at 100, so it
     * disappears as soon as the page starts reporting progress.
     */
    private class InterstitialAdWebChromeClient extends WebChromeClient{

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            dismissProgressDialog();
        }
    }
    
    
    private void showProgressDialog(){
        // loadingBar is created only in the web-content branch, which is also the only path that
        // shows or hides it; the try/catch absorbs any failure.
        try {
            loadingBar.setVisibility(View.VISIBLE);

        } catch (Exception e) { }

    }
    
    private void dismissProgressDialog(){
        
        try {
            loadingBar.setVisibility(View.INVISIBLE);

        } catch (Exception e) { }

    }
}
