/*
 * Hosts an offerwall page in a WebView and gives page JavaScript a bridge object named inApp,
 * through which the page closes the screen, grants rewards, stores per-campaign event values in
 * shared preferences and checks installed apps. onCreate reads the launch intent, lets the
 * subclass set its attributes, builds the WebView, then calls the subclass hooks for the top and
 * bottom layouts and the participation process. Server requests go through HttpThread, whose
 * responses reach handler and then the overridable parse methods; results go back to the page by
 * loading javascript: URLs that call functions on window.ap_cores. The bridge object and the
 * scheme map are static and shared by every instance, and attachBridge decides per URL whether a
 * page gets the bridge. A saved-state bundle marks an instance as restarted, and such an instance
 * skips setup and finishes in onResume.
 */
package com.igaworks.adpopcorn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.activity.popup.APRewardDialog;
import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.common.APConfiguration;
import com.igaworks.adpopcorn.cores.common.APConfigHelper;
import com.igaworks.adpopcorn.cores.common.APConstant;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.cores.common.APRewardItemInfo;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.IgawBase64;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Subclasses supply the views around the WebView, the close and return-to-list actions and the
 * point-app answer through the abstract hooks below.
 */
public abstract class ApAbstractBridgeActivity extends Activity{
	
	private String TAG = "ApAbstractBridgeActivity";
	
	/**
	 * Link the WebView opens, taken from the adpopcorn_link_url extra; its host is the one
	 * attachBridge compares every page host against.
	 */
	private String mHttpUrl = null;
	private final String ADPOPCORNHTTP_TAG = "ADPOPCORNHTTP_TAG"; 
	private final String LOG_TAG = "[ADPOPCORN]"; 
	private String logMessage;
	private APLog apLog = new APLog();

	private ProgressDialog webViewProgressDialog;

	/**
	 * Last usable URL that started loading; static, so it is shared across instances.
	 */
	private static String dynamicWebUrl = null;
	/**
	 * Maps a campaign key to the scheme (package name) the server returned for it. It is static,
	 * so it outlives one bridge screen, and check_ap_download uses whether it is empty to decide
	 * whether a scheme must be fetched first.
	 */
	private static HashMap<String, String> schemeMap = new HashMap<String, String>();
	/**
	 * Set when a page finishes; after that makeAlertCanYouJoin no longer shows the loading dialog.
	 */
	private boolean pageFinished = false;

	private WeakReference<WebView> weakWebView;
	protected WebView webView;

	/**
	 * The apEventPref file holds values stored by the page: under each campaign key, the attribute
	 * names joined by apDelimeter; under name_campaignKey, each attribute value.
	 */
	private SharedPreferences apEventPrefer = null;
	private static SharedPreferences.Editor prefEditor;

	
	
	private static String campaignType;

	private String campaignkey;
	/**
	 * Set by check_ap_download so getAdpopcornAppScheme tags its request GET_RE_SCHEME_DES, which
	 * routes the response to getReJsonParserResult instead of getJsonParserResult.
	 */
	private boolean isCheckDownload = false;
	/**
	 * Kept static between check_ap_download and getReSchemeCallback, which needs them once the
	 * fetched scheme comes back.
	 */
	private static String pTid;
	private static boolean isLive;
	private String eventStatus = "false";
	
	protected boolean isBridgeResume = false;

	private boolean isEnable = true;
	
    private final String GET_CPI_SCHEME_STAGE_URL = "https://staging.offerwall.example/2/api/Mobile/mobileservice.svc/GetAppSchemeEncode?q=";
	private final String GET_CPI_SCHEME_LIVE_URL = "https://live.offerwall.example/2/api/Mobile/mobileservice.svc/GetAppSchemeEncode?q=";
	private final String REQ_APP_SCHEME_REWARD_STAGE_URL = "https://staging.offerwall.example/2/api/Mobile/mobileservice.svc/RequestAppSchemeRewardEncode?q=";
	private final String REQ_APP_SCHEME_REWARD_LIVE_URL = "https://live.offerwall.example/2/api/Mobile/mobileservice.svc/RequestAppSchemeRewardEncode?q=";
	private static final String apDelimeter = "!@ap@!";
	
	/**
	 * Message.what values understood by handler; HttpThread uses the request type itself as what
	 * on success and GET_ERROR_DES on failure.
	 */
	private static final int GET_SCHEME_DES = 1;
	private static final int REQ_REWARD_DES = 2;
	private static final int PROGRESS_RATE_DES = 3;
	private static final int GET_RE_SCHEME_DES = 4;
	private static final int GET_ERROR_DES = 0;	
	
	/**
	 * Chooses how showAdPage opens a link: true, the default, hands it to an outside viewer; false
	 * loads it in this WebView. The page changes it through setLandingByBrowser.
	 */
	private Boolean landingByBrowser = true;
	
	private APLanguage apLanguage;
	
	/**
	 * One static bridge object serves every instance; each place that uses it first calls
	 * setContext so it acts on the current activity.
	 */
	private static AndroidBridgeEventHandler bridgeEventHandler;
	protected Context mContext;
	protected ApOfferWallActivity_NT offerWallActivity;
	
	protected LinearLayout parentView;
		
	protected Intent receivedIntent;
	
	protected String title;
	protected String message;
	
	protected int statusBarHeight;

	protected static boolean isOpenBrowser;
	protected static boolean isListButtonEnable;
	
	protected static String adListJsonUrl; 
	
	protected String adpopcorn_bridge_trackingId = "";
	
	private int width;
	
	private List<APRewardItemInfo> reward;
	private String rewardName;
	private String rewardKey;
	private String rewardQuantity;
	/**
	 * True when onCreate got a bundle written by onSaveInstanceState; such an instance skips setup
	 * and bridge work in onStart and finishes in onResume.
	 */
	private boolean app_restart;
	private AlertDialog mRewardDialog;
	
	private String cKey = "";
	private String csSource="";
	private int csType;
	
	/**
	 * Called in onCreate after the launch extras are read and before the WebView is built.
	 */
	protected abstract void initBridgeAttr();
	
	protected abstract void initBridgeTopLayout();
	protected abstract void initBridgeBottomLayout();
	
	/**
	 * Called in onCreate after the content view is built, and only when there was a link to load.
	 */
	protected abstract void startParticipationProcess();
	
	protected abstract ViewGroup.LayoutParams getWebviewLayoutParam();
	protected abstract ViewGroup.LayoutParams getParentLayoutParam();
	
	/**
	 * Used wherever the screen closes: the page's close call, the end of the exit slide and the
	 * error dialog's button.
	 */
	protected abstract void finishActivity();
	/**
	 * Called from clickMoreItemInWebView only while isListButtonEnable is true.
	 */
	protected abstract void returnToList();
	protected abstract boolean isPointAppWv();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		app_restart = false;
		
		// onSaveInstanceState always writes app_restart as true, so a recreated instance takes the
		// restart path and does none of the setup below.
		if(savedInstanceState != null){
			apLog.logging(TAG, "onCreate() : savedInstanceState : "+savedInstanceState, APLog.I);
			app_restart = savedInstanceState.getBoolean("app_restart", false);
			apLog.logging(TAG, "savedInstanceState >> app_restart : "+app_restart, APLog.D);
		}
		
		if(!app_restart){
			isListButtonEnable = true;
			offerWallActivity = ApOfferWallActivity_NT.showAdListActivity;
			apLanguage = APLanguage.getAPListJsonParser(mContext);			
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 
								 WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			
			// Display width in pixels; it sets where the entry slide starts and is passed to the
			// reward dialog.
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			if (display.getOrientation() == Surface.ROTATION_0) {
				this.width = display.getWidth();
			} else {
				this.width = display.getWidth();
			}
				
			this.receivedIntent = getIntent();
			this.mHttpUrl = receivedIntent.getStringExtra("adpopcorn_link_url");
			adListJsonUrl = this.receivedIntent.getStringExtra("adpopcorn_json_list_url");
			this.title = this.receivedIntent.getStringExtra("title");
			// The intent can turn the list button off; the page can change it later through
			// setIsListButtonEnable.
			ApAbstractBridgeActivity.isListButtonEnable = this.receivedIntent.getBooleanExtra("isListButtonEnable", true);
			this.adpopcorn_bridge_trackingId = this.receivedIntent.getStringExtra("adpopcorn_bridge_trackingId");
			
			this.cKey = this.receivedIntent.getStringExtra("campaignKey");
			this.csType = this.receivedIntent.getIntExtra("csType",0);
			this.csSource = this.receivedIntent.getStringExtra("csSource");

			// The file and its static editor are opened here, before any bridge call can write
			// event values.
			apEventPrefer = getSharedPreferences("apEventPref", Context.MODE_PRIVATE);
			prefEditor = apEventPrefer.edit();
			
			initBridgeAttr();
			
			AdPOPcornStyler.initCustomDesign(this);
			
			// Reached only with a bundle that lacks a true app_restart flag; the two flags are
			// read again after onRestoreInstanceState has read them.
			if(savedInstanceState != null) {
				onRestoreInstanceState(savedInstanceState);
				
				isOpenBrowser = savedInstanceState.getBoolean("isOpenBrowser");
				isBridgeResume = savedInstanceState.getBoolean("isBridgeResume");
			}
			
			makeMainContentView();
			// Without a link to load, makeMainContentView has only finished the screen.
			if(parentView == null)
				return;
			startParticipationProcess();
			
			// Slides the screen in from the right edge: with a width of 1080 the content starts
			// 1080 px to the right and reaches 0 after 300 ms.
			final TranslateAnimation animIn = new TranslateAnimation(width, 0, 0, 0);
			animIn.setDuration(300);
			animIn.setFillAfter(false);
			
			parentView.startAnimation(animIn);
		}
		
	
		
	}
		
	/**
	 * Shows the loading dialog unless a page has already finished, then puts parentView on screen
	 * and gives the WebView focus; title and message are not read here.
	 */
	public void makeAlertCanYouJoin(String title, String message){

		apLog.logging(LOG_TAG, "popup opened!!", APLog.I);

		makeProgressDialog();

		try {
			if (webViewProgressDialog != null && !webViewProgressDialog.isShowing() && !pageFinished) {
				webViewProgressDialog.show();
			}
		} catch (Exception e) {
			apLog.logging(LOG_TAG, e.getStackTrace(), "webView progress dialog onClick error : " + e, APLog.E);
			e.printStackTrace();
		}


		setContentView(parentView);
		
		webView.requestFocus();
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);

		// Moving focus to the WebView on each press and release lets inputs in the page take
		// keyboard focus; returning false leaves the touch to the WebView's own handling.
		webView.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}

				return false;
			}
		});
	}
	
	/**
	 * Shows a non-cancelable error alert whose only button dismisses it and finishes the activity.
	 * With a link, a view holding a label and the link made clickable is added under the message.
	 * A failure while building the dialog is logged and ignored.
	 */
	protected void makeBridgeAlertDialog(String message, String link, String btnText){
		try{
			AlertDialog.Builder alert = new AlertDialog.Builder(mContext)
												.setTitle("AdPOPcorn Alert!!!")
												.setMessage(message)
												.setCancelable(false);
			apLog.logging(LOG_TAG, "[BRIDGE] Error : "+message, APLog.E);
			
			if(link!=null){
				LinearLayout msgLayout = new LinearLayout(mContext);
				TextView msg1 = new TextView(mContext);
				TextView msg2 = new TextView(mContext);
				
				SpannableString s = new SpannableString(link);
				Linkify.addLinks(s, Linkify.WEB_URLS); 
				
				msg1.setText("Setting Guide Page");
				msg1.setTextSize(14);
				msg1.setTextColor(Color.WHITE);
								
				msg2.setText(s);
				msg2.setTextSize(12);
				msg2.setMovementMethod(LinkMovementMethod.getInstance());
				
				msgLayout.setOrientation(LinearLayout.VERTICAL);
				msgLayout.setPadding(15, 0, 0, 0);
				msgLayout.setBackgroundColor(Color.TRANSPARENT);
				msgLayout.addView(msg1);
				msgLayout.addView(msg2);
				
				alert.setView(msgLayout);
			}
						
			alert.setNegativeButton(btnText, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			});
			
			alert.show();	
			
		}catch(Exception e){
			apLog.logging(LOG_TAG, e.getStackTrace(), "Error - makeBridgeAlertDialog Exception : " + e, APLog.E);
			e.printStackTrace();
		} 
	}
	
	/**
	 * A null or empty link, or one containing about:blank, finishes the activity at once and
	 * leaves parentView null. Otherwise the vertical parentView and a JavaScript-enabled WebView
	 * are built, the bridge is registered and the link is loaded.
	 */
	private void makeMainContentView(){		
    	if(mHttpUrl == null || mHttpUrl.equals("") || mHttpUrl.contains("about:blank")){
    		apLog.logging(LOG_TAG, "[BRIDGE] error - Webview.loadurl's parameter is set to null or empty string : " + mHttpUrl, APLog.E);
    		this.finish();
    	}else{
    		// Reuses the static bridge object, pointing it at this activity's context.
    		if(bridgeEventHandler == null)
    			bridgeEventHandler = new AndroidBridgeEventHandler(mContext);
    		else
    			bridgeEventHandler.setContext(mContext);
    		
			
			parentView = new LinearLayout(mContext);
			parentView.setOrientation(LinearLayout.VERTICAL);
			parentView.setLayoutParams(getParentLayoutParam());
						
	        weakWebView = new WeakReference<WebView>(new WebView(mContext));
			webView = weakWebView.get();
			
			webView.setLayoutParams(getWebviewLayoutParam()); 

			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

			if (android.os.Build.VERSION.SDK_INT >= 8) {
				webView.getSettings().setPluginState(WebSettings.PluginState.ON);
			}

			webView.setScrollBarStyle(0);
			webView.setVerticalScrollbarOverlay(true);
			webView.setHorizontalScrollbarOverlay(true);
			
			webView.setHorizontalScrollBarEnabled(false);
			webView.setVerticalScrollBarEnabled(false);
			webView.setBackgroundColor(Color.WHITE); 
			
			// A wide viewport with initial scale 1 lets the page's own viewport width decide the
			// layout, shown scaled to fit the screen.
			webView.getSettings().setUseWideViewPort(true); 
			webView.setInitialScale(1); 
			
			webView.setWebViewClient(new AdPOPcornWebViewClient());
			webView.setWebChromeClient(new AdPOPcornWebChromeClient());
			// The bridge is attached before any page loads; from then on attachBridge keeps it
			// only on pages whose host matches the link's.
			webView.addJavascriptInterface(bridgeEventHandler, "inApp");

			// Marks the request as coming from this WebView; onPageStarted adds the same marker to
			// event pages lacking it. It is appended with an ampersand, so a link ending in ?id=7
			// becomes ?id=7&androidWebView=true.
			mHttpUrl += "&androidWebView=true";

			// Without a network connection nothing is loaded and a close-only alert is shown
			// instead.
			if (APConfigHelper.getNetworkState(mContext)){
				webView.loadUrl(mHttpUrl);
			}
			else{
				makeBridgeAlertDialog(apLanguage.error_network_connection, null, "Close");
			}
			apLog.logging(LOG_TAG, "open webView by link url : " + mHttpUrl, APLog.D);
			
		    // The top layout is added before the WebView and the bottom layout after it, so they
		    // stack above and below the page in parentView.
		    if(mHttpUrl != null && mHttpUrl.length() !=0 ){
				initBridgeTopLayout();
		    	
				parentView.addView(webView);
				
				initBridgeBottomLayout(); 
		}
		else{
					 
			try {
				handler.postDelayed(new Runnable(){
					 public void run(){
						 makeAlertDialog();
					 }
				}, 1000);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
    	}
	}
	
	/**
	 * The page bridge is given to pages on the host that the bridge page came from (and to the web
	 * view before any page), and taken from others. Either takes effect with the next page load.
	 */
	private void attachBridge(String url){
		// String.valueOf turns a missing host into the text null, which no real host equals. With
		// a link on host H, a page on H keeps the bridge, while a page on another host or a URL
		// without a host loses it.
		if(url == null || String.valueOf(Uri.parse(url).getHost()).equalsIgnoreCase(Uri.parse(mHttpUrl).getHost()))
			webView.addJavascriptInterface(bridgeEventHandler, "inApp");
		else
			webView.removeJavascriptInterface("inApp");
	}

    /**
     * Asks the server for a campaign's scheme: the text puid=<AES puid>&campaignkey=<key> is
     * Base64-encoded and appended to the LIVE or STAGE endpoint picked by isLive. The response
     * reaches handler tagged according to isCheckDownload; an exception sends (false, 0) to the
     * page's scheme callback.
     */
    public void getAdpopcornAppScheme(String campaignKey, boolean isLive){
		String requestUrl = "";
		String parameterUrl = "";
		this.campaignkey = campaignKey;

		apLog.logging(LOG_TAG, "open webView by link url : " + mHttpUrl, APLog.D);

		
		String urlHost = "";
		
		if(isLive){
			urlHost = GET_CPI_SCHEME_LIVE_URL;
		}else{
			urlHost = GET_CPI_SCHEME_STAGE_URL;
		}
		
		try {
			String puid = APConfigHelper.getAESPuid(mContext);			
			String plainText = String.format("puid=%s&campaignkey=%s",puid, campaignKey);
		
			parameterUrl= IgawBase64.encodeString(plainText);
			requestUrl = urlHost + parameterUrl;


			apLog.logging(LOG_TAG, "GET Scheme Request Url : " + requestUrl, APLog.D);
			
			HttpThread thread;
			if(isCheckDownload){
				thread = new HttpThread(requestUrl, GET_RE_SCHEME_DES);
			}else{
				thread = new HttpThread(requestUrl, GET_SCHEME_DES);
			}
			
			thread.run();
			
		} catch(Exception e){
			apLog.logging(LOG_TAG, e.getStackTrace(), "Error in Get Scheme : " + e, APLog.E);

			schemeCampaignJavaScriptCaller(false, 0, "unKonwn Error!");

			e.printStackTrace();
		}

	}
	    
  	public void awake(){ 	
  		logMessage = "adPOPCornHttpDialog awake"; 
  		apLog.logging(ADPOPCORNHTTP_TAG, logMessage, APLog.I);
 		webView.loadUrl("javascript:window.ap_cores.awake();");
  	}
  	
	/**
	 * Builds a horizontal, cancelable progress dialog with the localized waiting text but does not
	 * show it; onPageStarted and makeAlertCanYouJoin show it, and progress messages in handler
	 * move its bar.
	 */
	public void makeProgressDialog(){
		
		apLog.logging(LOG_TAG, "webView Progress Maked", APLog.I); 
		
		try {
			this.webViewProgressDialog = new ProgressDialog(mContext);
			this.webViewProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			this.webViewProgressDialog.setMessage(apLanguage.please_waiting);
            this.webViewProgressDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
			this.webViewProgressDialog.setCancelable(true);
		}
		catch (Exception e) {
			apLog.logging(LOG_TAG, e.getStackTrace(), "webView Progress Dialog Making Error : " + e, APLog.E); 
			e.printStackTrace();
		}
	}  

    /**
     * Returning false lets the WebView load every navigation itself; attachBridge first decides
     * whether the next page gets the bridge.
     */
    private class AdPOPcornWebViewClient extends WebViewClient{
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			attachBridge(url);
			return false;
		}
		public void onLoadResource(WebView view, String url){
			super.onLoadResource(view, url);
			apLog.logging(LOG_TAG, "onLoadResource int WebViewClient : url " + url, APLog.I);
		}
		public void onPageStarted(WebView view, String url, Bitmap favicon){

			// A URL with a fragment is loaded again without it, e.g. page?x=1#top loads page?x=1;
			// the rest of this method still runs for the original URL.
			if(url.contains("#")){
				webView.loadUrl(url.substring(0, url.indexOf("#")));
			}
						
			// Event pages started without the marker are reloaded with &androidWebView=true and
			// this start is skipped; the reloaded URL carries the marker, so it passes here the
			// next time.
			if(!url.contains("androidWebView=true") && url.contains("/view/Event/")){
				view.loadUrl(url + "&androidWebView=true");
				return;
			}

			super.onPageStarted(view, url, favicon);

			if(url == null || url.equals("") || url.contains("about:blank")){
	    		apLog.logging(LOG_TAG, "PageOnStarted - Webview.loadurl's parameter is set to null or empty string error : " + url, APLog.E);
	    	}else{

				dynamicWebUrl = url;

				apLog.logging(LOG_TAG, "webView started!!", APLog.I);
				try {
					// The dialog is nulled in onPageFinished and onStop, so each page start builds
					// a fresh one; it is shown only while the WebView is on screen.
					if(webViewProgressDialog == null){
						makeProgressDialog();
					}

					if (webViewProgressDialog != null && webView.isShown()) {
						webViewProgressDialog.setMessage(apLanguage.please_waiting);
						webViewProgressDialog.show();
						apLog.logging(LOG_TAG, "webView started. IsWebViewProgressDialongShowing?  " +webViewProgressDialog.isShowing(), APLog.I);

					} else {
						apLog.logging(LOG_TAG, "webView started!!  webViewProgressDialog is null", APLog.I);
					}
				} catch (Exception e) {
					apLog.logging(LOG_TAG, e.getStackTrace(), "webView progress dialog showing error : " + e, APLog.E);
					e.printStackTrace();
				}
	    	}
		}
		
		public void onPageFinished(WebView view, String url){
			
			apLog.logging(LOG_TAG, "[BRIDGE] onPageFinished Url : " + url, APLog.I);
			
			super.onPageFinished(view, url);

			apLog.logging(LOG_TAG, "webView finished ", APLog.I);
			try {
				// Dismissing and nulling the dialog makes the next page start build a new one.
				if (webViewProgressDialog != null && webViewProgressDialog.isShowing()) {
					webViewProgressDialog.dismiss();
					apLog.logging(LOG_TAG, "webView finished. IsWebViewProgressDialogShowing? " +webViewProgressDialog.isShowing(), APLog.I);
					webViewProgressDialog = null;
				} else {
					apLog.logging(LOG_TAG, "webView finished!!  webViewProgressDialog = null or not showing", APLog.I);
				}
			} catch (Exception e) {
				apLog.logging(LOG_TAG, e.getStackTrace(), "webView progress dialog dismiss error : " + e, APLog.E);
				e.printStackTrace();
			}
			// From now on makeAlertCanYouJoin skips showing the loading dialog.
			pageFinished = true;
			// The cookie manager was created in onStart; syncing here stores cookies set by the
			// finished page.
			CookieSyncManager.getInstance().sync();
		}

		public String GetDynamicWebUrl(){
			return dynamicWebUrl;
		}
		
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
			super.onReceivedError(view, errorCode, description, failingUrl);

			apLog.logging(LOG_TAG, "WebPage Loading Error", APLog.E); 
		}
    }

	private class AdPOPcornWebChromeClient extends WebChromeClient{
    	/**
    	 * Progress, 0 to 100, is passed through handler, which updates the dialog bar only while
    	 * the dialog is showing.
    	 */
    	public void onProgressChanged(WebView view, int newProgress){
    		super.onProgressChanged(view, newProgress);

    		Message msg = handler.obtainMessage();
    		Bundle b = new Bundle();
    		b.putInt("progress", newProgress);
    		msg.what = PROGRESS_RATE_DES;
    		msg.setData(b);
    		handler.sendMessage(msg);
    	}
    	
    }
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			apLog.logging(LOG_TAG, "[BRIDGE] onback with status : "
					+ apEventPrefer.getString("status_" + campaignkey, "")
					+ ", campaign key : " + campaignkey, APLog.I);

			
			// new URL throws when the WebView has no URL yet; the catch below then leaves the key
			// to the default handling.
			URL webUrl = new URL(webView.getUrl());
			String domain = webUrl.getHost();
			if ((keyCode == KeyEvent.KEYCODE_BACK)) {
				
				if (webView.canGoBack()){
					// With history: a URL carrying allowControlBackKey=false, or a host containing
					// none of the three listed fragments, goes back one page after re-deciding the
					// bridge for that history entry; other pages close the screen.
					if(webView.getUrl().contains("allowControlBackKey=false") || (!domain.contains("adbrix") && !domain.contains("igaworks") && !domain.contains("adpopcorn"))){
						WebBackForwardList history = webView.copyBackForwardList();
						attachBridge(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
						webView.goBack();
						return true;
					}else{
						finishBridge();
						return true;
					}
				}else {
					// Without history: an outside page without the flag returns to the original
					// link with the bridge attached; anything else closes the screen.
					if(!webView.getUrl().contains("allowControlBackKey=false") && !domain.contains("adbrix") && !domain.contains("igaworks") && !domain.contains("adpopcorn")){
						attachBridge(mHttpUrl);
						webView.loadUrl(mHttpUrl);
						return true;
					}else{
						finishBridge();
						return true;
					}

				}
			}
		} catch (Exception e) {
			apLog.logging(LOG_TAG, e.getStackTrace(), "OnKeyDownException", APLog.E);
			e.printStackTrace();
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * On the restart path onCreate never opened the preference file, so it is opened here before
	 * the close animation.
	 */
	private void finishBridge(){
		if(apEventPrefer == null)
		{
		apEventPrefer = getSharedPreferences("apEventPref", Context.MODE_PRIVATE);
		prefEditor = apEventPrefer.edit();	
		}
		finishWithAnimation();
	}
	
	private boolean isFinishing = false;
	
	/**
	 * isFinishing stops a second slide while one is running; it is set inside the posted runnable
	 * and cleared after finishActivity in onAnimationEnd. The exit slides the WebView's parent
	 * right by its own measured width over 350 ms.
	 */
	public void finishWithAnimation() {
		if (!isFinishing) {
			try {
				handler.post(new Runnable() {
					@Override
					public void run() {
						isFinishing = true;
						TranslateAnimation animOut = new TranslateAnimation(0,
								((View) webView.getParent()).getMeasuredWidth(),
								0, 0);
						animOut.setDuration(350);
						animOut.setFillAfter(false);

						animOut.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {

								isOpenBrowser = false;

								finishActivity();

								isFinishing = false;

							}
						});

						final TranslateAnimation animIn = new TranslateAnimation(
								(int) (((View) webView.getParent())
										.getMeasuredWidth() * -0.9), 0, 0, 0);
						animIn.setDuration(350);
						animIn.setFillAfter(false);
						((View) webView.getParent()).startAnimation(animOut);
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	

	/**
	 * Non-cancelable alert with the localized default error text; its close button hands over to
	 * the subclass's finishActivity.
	 */
	public void makeAlertDialog(){
		apLog.logging(LOG_TAG, "[BRIDGE] HttpUrlError : " + mHttpUrl, APLog.E);
		
		
			AlertDialog.Builder alert = new AlertDialog.Builder(this)
										.setTitle("[ADPOPCORN]")
										.setMessage(apLanguage.error_default)
										.setCancelable(false)
										.setNegativeButton(apLanguage.error_alert_close_btn, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
												finishActivity();
											}
										});
			alert.show();		
	}
	
	/**
	 * Created with the activity, so it runs on that thread; HTTP results, progress updates and
	 * reward messages from the bridge are all handled here in order. Unknown what values are
	 * ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			    case GET_SCHEME_DES:
			    	getJsonParserResult((String)msg.obj);
			        break;    
			    case REQ_REWARD_DES:
			    	getRewardComplteJsonParseResult((String)msg.obj);
			        break;   
			    case GET_RE_SCHEME_DES:
			    	getReJsonParserResult((String)msg.obj);
			        break;  			        
			    // A failure carries the exception in obj and the request type in arg1; it is only
			    // logged, so the page gets no callback for it here.
			    case GET_ERROR_DES:
			    	if(msg.obj != null)
			    		apLog.logging(LOG_TAG, "[BRIDGE] Thread Handler error catch! " + msg.obj.toString(), APLog.E);
			        break;
			    case PROGRESS_RATE_DES:
			    	try {
						if (webViewProgressDialog != null && webViewProgressDialog.isShowing()) {
							webViewProgressDialog.setProgress(msg.getData().getInt("progress"));
						}
					} catch (Exception e) {
						apLog.logging(LOG_TAG, e.getStackTrace(), webViewProgressDialog + ":: webView progress dialog setProgress error : " + e, APLog.E);
						e.printStackTrace();
					}
			    	break;
			    // Stores the item fields that ShowSuccessPopupDialog passes to the reward dialog;
			    // imgUrl is in the bundle but not read here.
			    case APConstant.SHOW_ITEM_BOX:
			    	rewardName = msg.getData().getString("itemName");
			    	rewardKey = msg.getData().getString("itemKey");
			    	rewardQuantity = msg.getData().getString("itemQuantity");
	    			
	        		ShowSuccessPopupDialog();
	        	break;
			}
		}
	};
	/*
	 * Server HTTP Connect
	 */    
	class HttpThread extends Thread {
		private String url = "";
		private int requestType = 0;
		private Message message;
		
		private String httpResponseString = "";
		
		public HttpThread(String url, int requestType){
			this.url = url;
			this.requestType = requestType;

		}
		
		public void run(){
			HttpClient httpClient = new DefaultHttpClient();
			try{
                HttpGet httpGet = new HttpGet(url);
                HttpParams params = httpClient.getParams();
                HttpConnectionParams.setConnectionTimeout(params, APConfiguration.Http.TimeOut);
                HttpConnectionParams.setSoTimeout(params, APConfiguration.Http.TimeOut);
                
                HttpResponse httpResponse = httpClient.execute(httpGet);
                HttpEntity httpEntity = httpResponse.getEntity();
			  
                httpResponseString = EntityUtils.toString(httpEntity);

                String logMessage = "HTTP JSON Response = " + httpResponseString;
                StackTraceElement[] Trace = new Throwable().getStackTrace();
                apLog.logging( ADPOPCORNHTTP_TAG,Trace,logMessage, APLog.I);
                
                message = new Message();
                message.what = requestType;
                message.obj = httpResponseString;
                handler.sendMessage(message);
			}
			catch(Exception e){
                StackTraceElement[] Trace = new Throwable().getStackTrace();
                apLog.logging( ADPOPCORNHTTP_TAG,Trace,e.toString(), APLog.E);
                
                message = new Message();
                message.what = GET_ERROR_DES;
                message.arg1 = requestType;
                message.obj = e;
                handler.sendMessage(message);
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Server response handlers (JSON parsers); empty by default.
	 */
    public void getJsonParserResult(String responseString){	               
    	
    }
    public void getRewardComplteJsonParseResult(String responseString){	   
    	
    }
    public void getReJsonParserResult(String resString){
    	
    }
    /**
     * Acts only on a successful result with a non-empty scheme: the scheme is cached under the
     * current campaign key and compared, ignoring case, with every installed package name.
     */
    public void getSchemeCallback(boolean isTest, boolean isResult, int resultCode, String scheme){

    	if(isResult && scheme != null && !scheme.equalsIgnoreCase("")){

    		schemeMap.put(campaignkey, scheme);

    		PackageManager pm = mContext.getPackageManager();
    		List<ApplicationInfo> appList = pm.getInstalledApplications(0);

    		Iterator<ApplicationInfo> i = appList.iterator();
    		while (i.hasNext()) {
    			ApplicationInfo app = i.next();

    			if (app.packageName.equalsIgnoreCase(scheme)) {
    				isEnable = false;
    			}
    		}

    		// Not installed lets the page join, sending check_ap_scheme_callback(true,100,'not yet
    		// installed application'); installed sends false with code 200.
    		if(isEnable){
    			schemeCampaignJavaScriptCaller(true, 100, "not yet installed application");

    			apLog.logging(LOG_TAG, scheme + " application is not installed! can join to campaign!", APLog.D);
    		}else{
    			schemeCampaignJavaScriptCaller(false, 200, "already installed application");

    			apLog.logging(LOG_TAG, scheme + " application is installed! cannot join to campaign!", APLog.D);
    		}
    	}
    }
    
    /**
     * A successful reward request clears the campaign's stored event values before the page is
     * told the outcome.
     */
    public void getResultRewardCompleteRequest(boolean isTest, boolean isResult, int resultCode, String resultMsg){
    	if(isResult){
    		removePreferAttr();
    	}

    	checkAppDownloadJavaScriptCaller(isResult, resultCode, resultMsg);
    }
    
    /**
     * Example: (true, 100, "ok") loads
     * javascript:window.ap_cores.check_ap_scheme_callback(true,100,'ok'); the message is placed
     * inside single quotes as given.
     */
    public void schemeCampaignJavaScriptCaller(boolean isResult, int resultCode, String resultMsg){
		String format = "javascript:window.ap_cores.check_ap_scheme_callback(%b,%d,'%s');";
		String url = String.format(format,	isResult, resultCode, resultMsg);
		
		webView.loadUrl(url);
		apLog.logging(LOG_TAG,url,APLog.I);
    }
    
    /**
     * Loads through runOnUiThread, so it can be called from bridge threads as well as from
     * handler.
     */
    public void checkAppDownloadJavaScriptCaller(boolean isResult, int resultCode, String resultMsg){
		String format = "javascript:window.ap_cores.check_ap_download_callback(%b,%d,'%s');";
		final String url = String.format(format,	isResult, resultCode, resultMsg);
		apLog.logging(LOG_TAG,url,APLog.I);
		runOnUiThread(new Runnable() {
			public void run() {
				webView.loadUrl(url);
			}
		});
    }

    /**
     * Bridge calls run off the main thread, so the item data is packed into a SHOW_ITEM_BOX
     * message and the popup is built from handler.
     */
    public void giveItemSuccess(String imgUrl, String itemName, String itemKey, String itemQuantity){
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("imgUrl",imgUrl);
		b.putString("itemName",itemName);
		b.putString("itemKey",itemKey);
		b.putString("itemQuantity",itemQuantity);
		msg.what = APConstant.SHOW_ITEM_BOX;
		msg.setData(b);
		handler.sendMessage(msg);
    }


	/**
	 * Second step of check_ap_download when no scheme was cached: caches the returned scheme, then
	 * checks installation with the ptid and isLive that check_ap_download stored.
	 */
	public void getReSchemeCallback(boolean isTest, boolean isResult,
			int resultCode, String scheme) {


		schemeMap.put(campaignkey, scheme);

		check_install_application(campaignkey, pTid, isLive);

	}

	/**
	 * Checks whether the campaign's cached scheme is an installed package; if so it asks the
	 * server for the reward, otherwise the page's download callback gets (false, 200). Any
	 * exception sends (false, 0, unKnown Error!).
	 */
	private void check_install_application(String campaignKey, String ptid, Boolean isLive) {
		String scheme = "";
		boolean isInstalled = false;
		String pTid = "";

		try {
			// ptid arrives as text holding ptid=<value>; the part after the first ptid= becomes
			// the id, e.g. ptid=77 gives 77. A null ptid reaches split and throws, which the outer
			// catch reports.
			if(ptid != null && !ptid.contains("ptid")){
				apLog.logging(LOG_TAG, "[BRIDGE] ptid Error", APLog.E);
				checkAppDownloadJavaScriptCaller(false, 0, "unKnown Error!");
			}
			else{
			String[] pTidRootString = ptid.split("ptid=");
			pTid = pTidRootString[1];
			}

			scheme = schemeMap.get(campaignKey);
			PackageManager pm = mContext.getPackageManager();
			List<ApplicationInfo> appList = pm.getInstalledApplications(0);

			Iterator<ApplicationInfo> i = appList.iterator();
			while (i.hasNext()) {
				ApplicationInfo app = i.next();

				if (app.packageName.equalsIgnoreCase(scheme)) {
					isInstalled = true;
				}
			}

			if (isInstalled) {

				String urlHost = "";

				if(isLive){
					urlHost = REQ_APP_SCHEME_REWARD_LIVE_URL;
				}else{
					urlHost = REQ_APP_SCHEME_REWARD_STAGE_URL;
				}

				// The query carries puid, ptid and the getHmacParam result over puid followed by
				// ptid, keyed by the campaign key, all Base64-encoded; the response reaches
				// handler as REQ_REWARD_DES.
				String parameterFormat = "puid=%s&ptid=%s&sign=%s";
				String parameterUrl = "";

				String puid = APConfigHelper.getAESPuid(mContext);
				String plainText = puid+pTid;

				String secretKey = campaignKey;
				String signedValue = "";

				try {

					signedValue = APConfigHelper.getHmacParam(secretKey,
							plainText);

					parameterUrl = IgawBase64.encodeString(String.format(parameterFormat, puid,
							pTid, signedValue));

					String requestUrl = urlHost + parameterUrl;

					apLog.logging(LOG_TAG, "[BRIDGE] Reward Request Url : " + requestUrl, APLog.D);

					HttpThread ht = new HttpThread(requestUrl, REQ_REWARD_DES);
					ht.run();

				} catch (Exception e) {
					apLog.logging(LOG_TAG, e.getStackTrace(), "Error in Scheme Campaign : " + e, APLog.E);
					checkAppDownloadJavaScriptCaller(false, 0, "unKnown Error!");
					e.printStackTrace();
				}
			} else {
				checkAppDownloadJavaScriptCaller(false, 200,
						"The Application is not installed");
			}

		} catch (Exception e) {
			apLog.logging(LOG_TAG, e.getStackTrace(), "Error in Scheme Campaign : " + e, APLog.E);
			checkAppDownloadJavaScriptCaller(false, 0, "unKnown Error!");
			e.printStackTrace();
		}
	}

	/**
	 * Scans packages on an AsyncTask and reports through check_app_install_callback on the page.
	 */
	public void check_application_install(String packageName){
		check_app_install_task task = new check_app_install_task(packageName);
		task.execute();		
	}
	
	public class check_app_install_task extends AsyncTask<Void, Object, Boolean> {

		private boolean isInstalled = false;
		private String pName = "";
	
		public check_app_install_task(String pName)
		{			
			this.pName = pName;
		}
		
		protected void onPreExecute() {
			super.onPreExecute();			
		}
		 
		/**
		 * Any installed package whose name contains pName counts, so pName com.a matches both
		 * com.a and com.ab; a failure during the scan reports false.
		 */
		protected Boolean doInBackground(Void... arg0) {
			try {
				PackageManager pm = getPackageManager();
				List<ApplicationInfo> appList = pm.getInstalledApplications(0);


				ApplicationInfo app = null;
				int nSize = appList.size();
				for(int i = 0; i < nSize; i++) {
					app = appList.get(i);
					if(app.packageName.indexOf(pName) != -1) {
						isInstalled = true;
					}
				}
				
			} catch (Exception e) {
				isInstalled = false;
			}
			return isInstalled;
		}
		
		/**
		 * Runs on the main thread, so the result is loaded into the WebView directly.
		 */
		protected void onPostExecute(Boolean isInstalled) {
			apLog.logging(LOG_TAG,"check app isInstalled result : "+isInstalled,APLog.D);
			
			String format = "javascript:window.ap_cores.check_app_install_callback(%b);";
			String url = String.format(format,	isInstalled);
			
			webView.loadUrl(url);
			
			apLog.logging(LOG_TAG,url,APLog.I);
		}
	}
	
	/**
	 * Before Honeycomb the text clipboard class is used, from Honeycomb on the content one;
	 * exceptions are swallowed and the page gets no result.
	 */
	public void copyCouponCodeToClipBoard(String couponCode)
	{		
		try{
			if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB){	    		
	    		android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
	    		
	    		if(clipboard != null){
	    			clipboard.setText(couponCode);
	    		}	    		
	    	}else{
	    		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
	    		
	    		if(clipboard != null){
	    			clipboard.setText(couponCode);
	    		}
	    	}
		}catch(Exception e)
		{
		
		}
	} 
	
	/**
	 * The ADPOPCORN and email cs types open the CS screen with type, source, campaign key and
	 * title; the webpage type opens csSource in a viewer. The bridge screen finishes afterwards in
	 * every case, including an unknown type.
	 */
	protected void openCSActivity()
	{	
		if(csSource == null)
		{
			csSource = "";
		}
		
		if(csType == APConstant.ADPOPCORN_CS_TYPE || 
			csType == APConstant.EMAIL_CLIENT_CS_TYPE)
		{
			Intent csActivity = new Intent(mContext, ApCSActivity_NT.class);

			csActivity.putExtra("csType", csType);
			csActivity.putExtra("csSource",csSource);
			csActivity.putExtra("campaignKey", cKey);
			csActivity.putExtra("campaignName", this.title);

			startActivity(csActivity);
		}
		else if(csType == APConstant.WEBPAGE_CS_TYPE)
		{	
			Intent browserIntent = new Intent(Intent.ACTION_VIEW);
			Uri u = Uri.parse(csSource);
			browserIntent.setData(u);
			
			mContext.startActivity(browserIntent);
		}
		
		this.finish();
	}
	
	/**
	 * Removes each name_campaignKey value listed under the current campaign key and commits once;
	 * with no list, nothing is written.
	 */
	protected void removePreferAttr() {
		apLog.logging("[BRIDGE]", "[GET KEYS] by campaignkey:" + campaignkey, APLog.I);

		try {
			String keys = apEventPrefer.getString(campaignkey, null);

			if (keys != null && keys.length() > 0) {
				String[] rootString = keys.split(apDelimeter);
				for (int i = 0; i < rootString.length; i++) {
					String key = rootString[i];
					prefEditor.remove(key + "_" + campaignkey);

					apLog.logging("[BRIDGE]",
							"Found SP key by campaignkey:" + campaignkey
									+ " key: " + key, APLog.I);

				}
				prefEditor.commit();
			}

		} catch (Exception e) {
			apLog.logging(LOG_TAG,e.getStackTrace(),
					"[BRIDGE] remove Prefer Attr by campaignkey:" + campaignkey
							+ "error - " + e, APLog.E);
			e.printStackTrace();
		}
	}
    
	@Override
	protected void onStart() {
		super.onStart();
		
		// CookieSyncManager must exist before getInstance runs in onResume, onPause and
		// onPageFinished, so it is created here ahead of the restart check.
		CookieSyncManager.createInstance(this);
		
		if(app_restart)
			return;
				
		if(bridgeEventHandler == null)
			bridgeEventHandler = new AndroidBridgeEventHandler(mContext);
		else
			bridgeEventHandler.setContext(mContext);
		
		// Another instance may have used the shared bridge meanwhile, so it is pointed back at
		// this activity and re-decided for the current page.
		attachBridge(webView.getUrl());
		
		apLog.logging(LOG_TAG, "[BRIDGE] WEBVIEW ONSTART", APLog.I);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		CookieSyncManager.getInstance().startSync();
		
		apLog.logging(LOG_TAG, "[BRIDGE] WEBVIEW ONRESUME", APLog.I);  
		
		// A restarted instance never built its WebView, so it finishes before the code below
		// touches webView.
		if(app_restart){
			this.finish();
			return;
		}
		
		if(bridgeEventHandler == null)
			bridgeEventHandler = new AndroidBridgeEventHandler(mContext);
		else
			bridgeEventHandler.setContext(mContext);
		
		attachBridge(webView.getUrl());
		
		apLog.logging(LOG_TAG, "isopenBrowser = " +isOpenBrowser, APLog.I);
		
		try{
			// Reports an active session to the SDK while this screen is in front; onPause reports
			// the end. Failures are ignored.
			AdPOPcornSDKVer2.getAdPOPcornSDKInstance(mContext).adbrix_session(true);
		}catch(Exception e){
			//No action
		}
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		
    	CookieSyncManager.getInstance().stopSync();
    	
		apLog.logging(LOG_TAG, "[BRIDGE] WEBVIEW ONPAUSE", APLog.I);
		
		try{
			AdPOPcornSDKVer2.getAdPOPcornSDKInstance(mContext).adbrix_session(false);
		}catch(Exception e){
			//No action
		}
    }
	
	@Override
	protected void onStop() {
		super.onStop();
		try {
			// The loading dialog is closed so it is not left showing over a stopped screen.
			if (webViewProgressDialog != null && webViewProgressDialog.isShowing()) {
				webViewProgressDialog.dismiss();
				webViewProgressDialog = null;
			}
		} catch (Exception e) {
			apLog.logging(LOG_TAG, e.getStackTrace(), "webView progress dialog dismiss error : " + e, APLog.E); 
			e.printStackTrace();
		}
		
		apLog.logging(LOG_TAG, "[BRIDGE] WEBVIEW ONSTOP", APLog.I);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		apLog.logging("[BRIDGE]", "WEBVIEW ONDESTROY", APLog.I);
		
		// A restarted instance never opened an ad page, so it sends no close notice.
		if(!app_restart)
			AdPOPcornSDK.onClosedAdPage();
		
		if (webView!=null) {
			webView.destroy();
			
			parentView.removeAllViews();
			webView = null;
		}
	}
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		// Besides the WebView state, app_restart is written as true, so a recreated instance skips
		// setup and finishes in onResume.
		outState.putBoolean("isOpenBrowser", isOpenBrowser);
		
		isBridgeResume = true;
		outState.putBoolean("isBridgeResume", isBridgeResume);
		
		webView.saveState(outState);
		
		apLog.logging(LOG_TAG, "WebView onSaveInstanceState " + isOpenBrowser, APLog.I);
		outState.putBoolean("app_restart", true);
		
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restores WebView history and re-decides the bridge for the restored URL; without a
		// WebView only the two flags are read.
		isOpenBrowser = savedInstanceState.getBoolean("isOpenBrowser");
		
		isBridgeResume = savedInstanceState.getBoolean("isBridgeResume");
		
		if (webView!=null) {
			webView.restoreState(savedInstanceState);
			
			if(bridgeEventHandler == null)
				bridgeEventHandler = new AndroidBridgeEventHandler(mContext);
			else
				bridgeEventHandler.setContext(mContext);
			
			attachBridge(webView.getUrl());
		}
		
		apLog.logging(LOG_TAG, "WebView onRestoreInstanceState " + isOpenBrowser + " // " + isBridgeResume, APLog.I);
		
		super.onRestoreInstanceState(savedInstanceState);
	}	
	
    /**
     * Registered on the WebView as inApp; its annotated methods are called from page JavaScript on
     * a thread other than the main one, so view work goes through runOnUiThread or handler. Its
     * context must be an ApAbstractBridgeActivity, since the constructor and setContext both cast
     * it.
     */
    private class AndroidBridgeEventHandler {
      private Context context = null;
      private ApAbstractBridgeActivity activity;

      public AndroidBridgeEventHandler(Context context) {
        this.context = context;
        this.activity = (ApAbstractBridgeActivity)context;
        apLog.logging(LOG_TAG, "[BRIDGE] hibrid method setup complete.", APLog.I);
      }
      
      public void setContext(Context context){
    	  this.context = context;
    	  this.activity = (ApAbstractBridgeActivity)context;
      }
      
      @android.webkit.JavascriptInterface
      public void eventComplete(String itemKey){
    	  // Only logs the item key; nothing is granted here.
    	  apLog.logging(LOG_TAG, "[BEIDGE] close event page. ", APLog.I);
    	  
    	  apLog.logging(LOG_TAG, "[BRIDGE] Complete event. Get reward item key : " + itemKey, APLog.I); 
      }

      @android.webkit.JavascriptInterface
      public void giveItemInSDK(String imgUrl, String itemName, String itemKey, String quantity) {
      
    	  apLog.logging(TAG,"giveItemInSDK, imageUrl = "+imgUrl+" itemName = "+ itemName+
    			  			" itemKey = "+itemKey + " quantity = "+quantity,APLog.D);

    	  activity.giveItemSuccess(imgUrl, itemName, itemKey, quantity);
    	  
      }      
      
      @android.webkit.JavascriptInterface
      public void eventPageClose()
      {
    	  // Drops the loading dialog reference, closes the screen, tells the SDK the ad page
    	  // closed unless restarted, and finishes the offerwall list screen too.
    	  activity.webViewProgressDialog = null;

    	  activity.finishActivity();
    	  
		  if(!app_restart)
			  AdPOPcornSDK.onClosedAdPage();
    	  
		  if(activity.offerWallActivity!=null)
			  activity.offerWallActivity.finish();
		  
      }
      
      @android.webkit.JavascriptInterface
      public void clickMoreItemInWebView(){
    	  activity.webViewProgressDialog = null;
    	  
    	  logMessage = "Click Get More Campaign Button in Reward Popup";
    	  apLog.logging(ADPOPCORNHTTP_TAG, logMessage, APLog.I);
    	    	    	  
    	  
    	  // When a list screen exists and is not finishing, the bridge slides out to reveal it;
    	  // otherwise the subclass may return to the list, if allowed, and the screen closes.
    	  if(activity.offerWallActivity!=null){
    		  if(activity.offerWallActivity.isFinishing()){
    			  if(ApAbstractBridgeActivity.isListButtonEnable)
    				  activity.returnToList();			
    			  activity.finishActivity();
    		  }
    		  else
    		  {
    			  activity.finishWithAnimation();
    		  }
	      }else{
	    	  if(ApAbstractBridgeActivity.isListButtonEnable)
	    		  activity.returnToList();			
	    	  activity.finishActivity();
	      }
      }
      
      @android.webkit.JavascriptInterface
      public void alert(String msg) {
        try{
          // Shows the page's message in a non-cancelable dialog whose localized close button only
          // dismisses it.
          AlertDialog.Builder showJoinAlert = new AlertDialog.Builder(this.context);
          showJoinAlert.setTitle("adpopcorn");
          showJoinAlert.setMessage(msg);
          showJoinAlert.setCancelable(false);
          showJoinAlert.setNegativeButton(apLanguage.error_alert_close_btn, new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which){
              dialog.dismiss();
            }
          });
          showJoinAlert.show();
        } catch (Exception e) {
          apLog.logging(LOG_TAG, e.getStackTrace(), "[BRIDGE] error - open hibrid alert dialog : " + e, APLog.E);
          e.printStackTrace();
        } 
      }
      
      @android.webkit.JavascriptInterface
      public void showAdPage(final String url){

		  apLog.logging(LOG_TAG, "[BRIDGE] onback with status : "
				  + apEventPrefer.getString("status_" + campaignkey, "")
				  + ", campaign key : " + campaignkey, APLog.I);


		  apLog.logging(LOG_TAG, "[BRIDGE] this campaign Type is :: "
				  + campaignType, APLog.I);

    	    apLog.logging(LOG_TAG, "[BRIDGE] this campaign Type has landingByBrowser value :: "
  				+ activity.landingByBrowser, APLog.I);


  			// true opens a non-empty URL in an outside viewer and sets isOpenBrowser; false loads
  			// it here on the UI thread after re-deciding the bridge for it.
  			if(activity.landingByBrowser)
  			{
	 			try{
	  				if (url == null || url.equals("")) {
	  		    		apLog.logging(LOG_TAG, "[BRIDGE] error - Web browser intent is set to null or empty string : " + url, APLog.E);
	  		    	}else{
	  		    		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	  					isOpenBrowser = true;
	  					
	  					browserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	  					context.startActivity(browserIntent);
	  		    	}
	 			}catch(Exception e){
	 				e.printStackTrace();
	 			}
     	    }else{
     	    	activity.runOnUiThread(new Runnable() {
     	    		public void run() {
     	    			attachBridge(url);
     	    			activity.webView.loadUrl(url);
     	    		}
     	    	});
	    	}
      }

      @android.webkit.JavascriptInterface
      public void setIsListButtonEnable(boolean isEnable){
    	  ApAbstractBridgeActivity.isListButtonEnable = isEnable;
    	  apLog.logging(LOG_TAG, "[BRIDGE] setIsListButtonEnable() : " + isEnable, APLog.I);
    	  
    	  apLog.logging(LOG_TAG, "[BRIDGE] **** setPreferInfo Start ****", APLog.I);    	  
    	  apLog.logging(LOG_TAG, "   ", APLog.I); 
      }
      
      @android.webkit.JavascriptInterface
      public void setCampaignKey(String cKey){
    	  activity.campaignkey = cKey;
    	  
    	  apLog.logging(LOG_TAG, "[BRIDGE] **** setPreferInfo Start ****", APLog.I);
    	  apLog.logging(LOG_TAG, "[BRIDGE] setCampaignKey : " + cKey, APLog.I);
      }
      
      @android.webkit.JavascriptInterface
      public void setLandingByBrowser(boolean flag){
    	  apLog.logging(LOG_TAG, "[BRIDGE] landingByBrowser : " + flag, APLog.I);
    	  activity.landingByBrowser = flag;
      }
      
      @android.webkit.JavascriptInterface
      public void setEventAttr(String key, String value){
    	  
	    	// Stores value under key_campaignKey and adds key to the campaign's name list when the
	    	// joined list does not already contain it as text. Example: an empty list with key
	    	// step gives step; then key score gives step!@ap@!score. Null or empty values are only
	    	// logged.
	    	if (value != null && !value.equals("")) {
	    		prefEditor.putString(key + "_" + activity.campaignkey, value);
	  		  	String keys = apEventPrefer.getString(activity.campaignkey, "");
	  		  	
	  		  	if(!keys.contains(key)){	  		  		
	  		  		String val = key;

	  		  		// A list of one character or less is replaced by the new name rather than
	  		  		// joined to it.
	  		  		if(keys.length() > 1)
	  		  			val = keys+ apDelimeter+val;
	    				
	  		  		prefEditor.putString(activity.campaignkey, val);
	  		  	}
	    		prefEditor.commit();
	    		apLog.logging(LOG_TAG, "[BRIDGE] [SP Key, Value] " + key + " & " + value, APLog.I);
	    		apLog.logging(LOG_TAG, "[BRIDGE] [SP Keys] " + keys, APLog.I);
	    	}else{
	    		apLog.logging(LOG_TAG, "[BRIDGE] [Error] Value is " + value, APLog.E);
	    	}

      }
      
      @android.webkit.JavascriptInterface
      public void removeEventAttr(){
    	  activity.removePreferAttr();    	  

      }
      @android.webkit.JavascriptInterface
      public void setCampaignType(String type){
    	  campaignType = type;
    	   
      }
      
      @android.webkit.JavascriptInterface
      public void setEventStatus(String status){
    	  activity.eventStatus = status;
    	  apLog.logging(LOG_TAG, "[BRIDGE] eventStatus : " + activity.eventStatus, APLog.I);
    	  
      }

      @android.webkit.JavascriptInterface
      public String getEventStatus(){
    	  String returnString = "";

    	  // Builds a JSON object from the stored value of each listed name, skipping empty ones
    	  // and putting a backslash before each double quote. Example: list step!@ap@!score with
    	  // values 2 and ok gives {"result":true,"step":"2","score":"ok"}; no list, or no
    	  // non-empty value, gives {"result":false}.
    	  String startFormat = "{\"result\":true";
  		  String middleFormat = ",\"%s\":\"%s\"";
  		  String endFormat = "}";
    	  
  		  String keys = activity.apEventPrefer.getString(activity.campaignkey, null);
  		  
  		  if(keys != null && keys.length() > 0)
  		  {
				String[] keyRootString = keys.split(apDelimeter);
  			  
  			  if(keyRootString !=null && keyRootString.length > 0)
  			  {
  				  for(int i = 0; i < keyRootString.length; i++)
  				  {
  					  String key = keyRootString[i];
  					  String val = activity.apEventPrefer.getString(key + "_" + activity.campaignkey, "");
  					  
  					  if(!val.equals(""))
  					  {	  						  
  						  returnString = returnString + String.format(middleFormat, key, val.replaceAll("\"", "\\\\\""));
  					  }
  				  }

  				  if(returnString.equals("")){
    				  returnString = "{\"result\":false}";
    			  }else{
    				  returnString = startFormat + returnString + endFormat;
    			  }
    			  
    			  apLog.logging(LOG_TAG, "[BRIDGE] returnString : " + returnString, APLog.I);
    			  
    			  return returnString; 
  			  }
  		  }else
  		  {
  			  returnString = "{\"result\":false}";
  		  }
  		  
  		  return returnString;
      }

      @android.webkit.JavascriptInterface
      public String getDUID() {
    	  
        return APConfigHelper.getAESPuid(this.context);
      }
      
      @android.webkit.JavascriptInterface
      public boolean isPointApp(){
    	  // Answered by the subclass through isPointAppWv.
    	  return ((ApAbstractBridgeActivity)activity.mContext).isPointAppWv();
      }
      
      @android.webkit.JavascriptInterface
      public void setPointInfo(String jsonString, String ptUserId, String ssoid){
    	  apLog.logging(LOG_TAG, "[BRIDGE] setPointInfo - " + jsonString, APLog.I);
      }
      
      @android.webkit.JavascriptInterface
      public String getPointInfo(){
    	  return "";
      }
      
      @android.webkit.JavascriptInterface
      public void throwError(String msg){
    	  apLog.logging(LOG_TAG, "[BRIDGE] try-catch error : " + msg, APLog.E);
      }

		/*** Exp App Scheme Start ***/

		@android.webkit.JavascriptInterface
		public void check_ap_scheme(String ckey, String islive) {
			try{
				
				// Each argument carries a prefix: campaignKey=abc gives abc and isLive=true gives
				// true. A missing prefix makes the index fail, and the exception is only logged.
				String[] cKeyRootString = ckey.split("campaignKey=");
				String campaignKey = cKeyRootString[1];

				String[] isLiveRootString = islive.split("isLive=");
				boolean isLive = Boolean.valueOf(isLiveRootString[1]);

				apLog.logging(LOG_TAG, "[BRIDGE] check_ap_scheme : " + campaignKey + " : " + isLive, APLog.D);
				
				activity.getAdpopcornAppScheme(campaignKey, isLive);
				
				
			}catch(Exception e){
				apLog.logging(LOG_TAG, "[BRIDGE] error : " + e, APLog.E);
			}							
		}


		@android.webkit.JavascriptInterface
		public void check_ap_download(String ckey, String ptid, String islive) {				

			apLog.logging(LOG_TAG, "[BRIDGE] check_ap_download queryDictionary : " + ckey + " : " + ptid + " : " + islive, APLog.D);
			apLog.logging(LOG_TAG, "is SchemeMap : " + schemeMap, APLog.D);
			
			// Makes the scheme request route to getReJsonParserResult. The isLive parsed below is
			// the static field that getReSchemeCallback later reads.
			activity.isCheckDownload = true;

			String[] ckeyRootString = ckey.split("campaignKey=");
			String campaignKey = ckeyRootString[1];

			String[] isLiveRootString = islive.split("isLive=");
			isLive = Boolean.valueOf(isLiveRootString[1]);

			// Emptiness of the whole map is tested, not the entry for this campaign; when empty,
			// ptid is stored for getReSchemeCallback and the scheme is fetched first.
			if (schemeMap.isEmpty()) {
				pTid = ptid;
				activity.getAdpopcornAppScheme(campaignKey, isLive);

			} else {
				activity.check_install_application(campaignKey,ptid,isLive);
			}
		}


		@android.webkit.JavascriptInterface
		public void check_app_install(String packageName){     
			apLog.logging(LOG_TAG, "check_app_install : " + packageName, APLog.D);
			
			activity.check_application_install(packageName);
		}


		@android.webkit.JavascriptInterface
		public void copyCouponCode(String couponCode){
			apLog.logging(LOG_TAG, "copyCouponCode : " + couponCode, APLog.D);
			activity.copyCouponCodeToClipBoard(couponCode);
		}
		
		@android.webkit.JavascriptInterface
		public void openCSActivity(){
			apLog.logging(LOG_TAG, "openCSActivity", APLog.D);
			

			activity.openCSActivity();
		}


		/*** Exp App Scheme end ***/

    
    }
    
	public void ShowSuccessPopupDialog(){

		try{
			// Builds the reward popup from the fields handler stored and finishes the activity
			// when it is dismissed; if building fails, the exception is ignored and the screen
			// stays open.
			APRewardDialog dialog = new APRewardDialog(mContext, this.width, apLanguage, reward, rewardName, rewardKey, rewardQuantity);
			mRewardDialog =  dialog.makeRewardDialog();
			mRewardDialog.show();
			mRewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					if(mRewardDialog != null){
						mRewardDialog = null;
					}
									
					finish();
				}
			});
		}catch(Exception e1){

		}
	}
}
