/*
 * Shows a support form with a title bar and a scrolling body that holds the campaign name, a
 * message box and an email field, and sends what the user enters. onCreate runs initValue first,
 * which reads intent extras, theme colours, the scale factor and the screen mode. Then either the
 * portrait or the landscape builder creates the views, and every builder reads those fields. The
 * send button checks the input, then either posts it to a support server or hands it to an email
 * app. The server path first fetches a sequence number with AsyncTaskForGetCSNum, keeps it in
 * csNum and chains AsyncTaskForSendCS, and both tasks share the loading dialog that dismissDialog
 * closes.
 */
package com.igaworks.adpopcorn.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.AdPOPcornParameter;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.common.APConfiguration;
import com.igaworks.adpopcorn.cores.common.APConstant;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All views are built in code, with every pixel size multiplied by scaleFactor and truncated to
 * int. For example, a size of 56 with a scaleFactor of 0.75 becomes 42 pixels.
 */
public class ApCSActivity_NT extends Activity {

	/**
	 * Set to this activity in onCreate, before init runs, and used for every view, toast, dialog
	 * and SDK lookup.
	 */
	private Context context;
	/**
	 * True only when onCreate finds the flag that onSaveInstanceState wrote; it then makes the
	 * activity finish instead of building the form.
	 */
	private boolean 			app_restart;

	/**
	 * Root view passed to setContentView; vertical in portrait and horizontal in landscape.
	 */
	private LinearLayout		csPageLl;
	/**
	 * Assigned by whichever body builder ran. The send listener reads its text, so a layout must
	 * be built before any click.
	 */
	private EditText 		    messageContentsEt;
	private EditText			emailEt;
	private boolean				landscapeMode;
	/**
	 * Chooses the send path: true posts to the support server, false opens an email app addressed
	 * to csEmailAddress.
	 */
	private boolean				isAdpopcornCS;

	/**
	 * Multiplier for every pixel size, margin, radius and text size in the builders; set once in
	 * initValue.
	 */
	private double 			  	scaleFactor;
	private APLanguage		  	apLanguage;

	/**
	 * Colour strings feed Color.parseColor for backgrounds and text, while the int forms feed the
	 * button drawables.
	 */
	private String				themeColor;
	private String				textThemeColor;
	private int					themeColorInt;
	private int					pressedColorInt;

	/**
	 * The two shapes differ only in fill colour and are combined into btnStateDrawable, which
	 * backs the send button.
	 */
	private GradientDrawable	btnNormalBg;
	private GradientDrawable	btnPressedBg;
	private StateListDrawable	btnStateDrawable;

	/**
	 * The first URL receives an empty form post and answers with a JSON sequence number; the
	 * second receives the filled-in form.
	 */
	private String				SUPPORT_URL_FOR_GETCSNUM 		= "https://cs-support.example/getseqno";
	private String				SUPPORT_URL_FOR_SEND_CS						= "https://cs-support.example/request";

	/**
	 * Obtained in initValue; the session calls in onPause and onResume and the event calls on send
	 * depend on it being set.
	 */
	private AdPOPcornSDKVer2		adPOPcornSDKInstance;
	private AdPOPcornParameter 	adPOPcornParams;


	/**
	 * Stays empty when the intent lacks the extra, and that still passes the send check. Only the
	 * value "unknown" blocks sending.
	 */
	private String				campaignKey							= "";
	private String				campaignName						= "";

	/**
	 * Stays null unless a non-default csType arrives with a csSource extra; null gives a mailto
	 * URI with no recipient.
	 */
	private String				csEmailAddress;

	/**
	 * A fresh start builds the form. A start from saved state finishes at once, because the saved
	 * flag is always true.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context					= this;
		app_restart				= false;

		// The default false keeps a bundle without the key on the normal path.
		if(savedInstanceState != null) {
            app_restart 	= savedInstanceState.getBoolean("app_restart", false);
        }

		if(app_restart)
		{
			finish();
		}else{
			init();
		}
	}

	/**
	 * Writing true unconditionally means any instance rebuilt from this bundle closes in onCreate,
	 * so typed text is never restored.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("app_restart", true);
	}

	/**
	 * Reports the session as ended to the SDK instance; onResume reports it as started again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		//ADBRIX LOG
		adPOPcornSDKInstance.adbrix_session(false);
	}

	@Override
	protected void onResume() {
		super.onResume();

		//ADBRIX LOG
		adPOPcornSDKInstance.adbrix_session(true);
	}

	/**
	 * initValue must run first, since it sets landscapeMode and the colours, scale and language
	 * strings that both layouts read.
	 */
	private void init(){
		this.initValue();

		if(landscapeMode) {
			this.initLandLayout();
		}else{
			this.initLayout();
		}
	}

	/**
	 * Reads intent extras and theme settings into fields, builds the button drawables and asks the
	 * SDK for the screen mode. Nothing here touches views except the window flags.
	 */
	private void initValue(){

		apLanguage 			= APLanguage.getAPListJsonParser(context);
		isAdpopcornCS		= true;
		Intent receivedIntent = this.getIntent();
		// With no intent, campaignKey and campaignName stay empty, isAdpopcornCS stays true and
		// the window is not made full screen.
		if(receivedIntent != null)
		{
			if(receivedIntent.hasExtra("campaignKey"))
			{
				campaignKey = receivedIntent.getStringExtra("campaignKey");

				// Missing, empty or null-like values become "unknown". Because of contains, a name
				// such as "nullable" is also replaced, and for the key this later blocks sending.
				if(campaignKey == null || campaignKey.length() < 1 || campaignKey.contains("null")) {
					campaignKey = "unknown";
				}
			}

			if(receivedIntent.hasExtra("campaignName"))
			{
				campaignName = receivedIntent.getStringExtra("campaignName");

				if(campaignName == null || campaignName.length() < 1 || campaignName.contains("null")) {
					campaignName = "unknown";
				}
			}

			// Only a csType that differs from the constant switches to the email path; a missing
			// extra reads as 0 and is compared the same way.
			if(receivedIntent.hasExtra("csType"))
			{
				int csType = receivedIntent.getIntExtra("csType", 0);
				if(csType != APConstant.ADPOPCORN_CS_TYPE)
				{
					isAdpopcornCS = false;
					if(receivedIntent.hasExtra("csSource"))
					{
						csEmailAddress = receivedIntent.getStringExtra("csSource");
					}
				}
			}

			// isFullScreen is declared further down with the send fields; false unless this extra
			// is present and true.
			if(receivedIntent.hasExtra("isFullScreen"))
			{
				isFullScreen = receivedIntent.getBooleanExtra("isFullScreen", false);
			}
		}

		//전체화면
		if(isFullScreen) {
			// Setting the flag here, before setContentView, hides the status bar for this window.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		//테마색상 적용
		if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME) {
			// e.g. 0xff7bb833 becomes "#ff7bb833", which Color.parseColor accepts.
			themeColor 		= AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.themeColor);
			themeColorInt 	= AdPOPcornStyler.themeStyle.themeColor;
			// The pressed shade lowers only the red channel by 0x20, stopping at zero, e.g.
			// 0xff7bb833 gives 0xff5bb833.
			pressedColorInt = Color.argb(Color.alpha(themeColorInt), Math.max(Color.red(themeColorInt) - 0x20, 0), Color.green(themeColorInt), Color.blue(themeColorInt));
		}else{
			// With the default theme, both colours are fixed constants, so the pressed shade here
			// is chosen directly and not derived from the red channel.
			themeColor 		= "#ff7bb833";
			themeColorInt 	= 0xff7bb833;
			pressedColorInt = 0xff609d19;
		}

		//텍스트테마 적용
		if(AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME) {
			// A custom text theme is converted to a string for parseColor; otherwise a fixed dark
			// green string is used.
			textThemeColor 	= AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.textThemeColor);
		}else{
			textThemeColor 	= "#ff355b07";
		}

		// Needed before any size is computed; every builder multiplies by it.
		scaleFactor 		= ApDisplaySetterForXHigh.getInverseOfScale(context);

		//버튼 배경 생성
		int rad 			= (int)(12*scaleFactor);

		// Both gradient stops use one colour, so each shape draws a flat fill. With a scaleFactor
		// of 0.75, rad is (int)(9.0) = 9 for all eight corner radii.
		btnNormalBg 		= new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {themeColorInt, themeColorInt});
		btnNormalBg.setShape(GradientDrawable.RECTANGLE);
		btnNormalBg.setCornerRadii(new float[] {rad, rad, rad, rad, rad, rad, rad, rad});
		btnNormalBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		btnPressedBg 		= new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {pressedColorInt, pressedColorInt});
		btnPressedBg.setShape(GradientDrawable.RECTANGLE);
		btnPressedBg.setCornerRadii(new float[] {rad, rad, rad, rad, rad, rad, rad, rad});
		btnPressedBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		btnStateDrawable	= new StateListDrawable();
		// The pressed state must be added first. A StateListDrawable uses the first entry that
		// matches, and the empty state set matches every state, so adding it first would hide the
		// pressed shade.
		btnStateDrawable.addState(new int[] {android.R.attr.state_pressed}, btnPressedBg);
		btnStateDrawable.addState(new int[0], btnNormalBg);

		adPOPcornSDKInstance	= AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context);

		adPOPcornParams	= adPOPcornSDKInstance.getParameter();
		// The boolean it returns decides which layout init builds.
		landscapeMode = adPOPcornSDKInstance.setScreenConfiguration(this);
	}

	/**
	 * Portrait: a 96-scaled-high title bar stacked above the scrolling form.
	 */
	private void initLayout(){
		csPageLl 	= new LinearLayout(context);
		csPageLl.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		csPageLl.setOrientation(LinearLayout.VERTICAL);

		csPageLl.addView(this.makeTopBarView());
		csPageLl.addView(this.makeCSView());

		//모든 뷰 구성이 끝나면 최종 출력
		this.setContentView(csPageLl);
	}

	/**
	 * Landscape: a side panel 280 scaled pixels wide to the left of the scrolling form.
	 */
	private void initLandLayout(){
		csPageLl 	= new LinearLayout(context);
		csPageLl.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		csPageLl.setOrientation(LinearLayout.HORIZONTAL);

		csPageLl.addView(this.makeLandTopBarView());
		csPageLl.addView(this.makeLandCSView());

		//모든 뷰 구성이 끝나면 최종 출력
		this.setContentView(csPageLl);
	}

	//타이틀 부분-가로모드
	private LinearLayout makeLandTopBarView(){
		// Builds the landscape side panel, filled with the theme colour, with the back icon and
		// title in one row near its top.
		LinearLayout landTopBarLayout 	= new LinearLayout(context);
		LinearLayout.LayoutParams landTopBarParams 	= new LinearLayout.LayoutParams((int)(280*scaleFactor), LayoutParams.FILL_PARENT);
		landTopBarLayout.setLayoutParams(landTopBarParams);
		landTopBarLayout.setOrientation(LinearLayout.VERTICAL);
		landTopBarLayout.setBackgroundColor(Color.parseColor(themeColor));

		LinearLayout topBarTitleLl 	= new LinearLayout(context);
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(94*scaleFactor));
		rowParams.topMargin = (int)(20*scaleFactor);
		rowParams.leftMargin= (int)(18*scaleFactor);
		topBarTitleLl.setLayoutParams(rowParams);
		topBarTitleLl.setOrientation(LinearLayout.HORIZONTAL);

		//Back 버튼
		ImageView backIcon = new ImageView(context);
		LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams((int)(56*scaleFactor),
				(int)(56*scaleFactor));
		backParams.rightMargin = (int)(8*scaleFactor);
		backIcon.setLayoutParams(backParams);
		backIcon.setScaleType(ScaleType.FIT_XY);
		// Any IOException is swallowed, leaving an empty but still clickable back icon; a null
		// decode leaves it empty too.
		try{
			AssetManager assetmanager = context.getResources().getAssets();
			InputStream inputStream = assetmanager.open("igaworks/res/ic_back.png");
			Bitmap backImage = BitmapFactory.decodeStream(inputStream);
			if(inputStream != null) inputStream.close();
			if(backImage != null) backIcon.setImageBitmap(backImage);
		}catch(IOException e){}
		// Back only closes this activity, dropping whatever was typed.
		backIcon.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//공지 타이틀
		TextView topbarTitleTv 	= new TextView(context);
		LinearLayout.LayoutParams titleParams 	= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		topbarTitleTv.setLayoutParams(titleParams);
		topbarTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(44*scaleFactor));
		topbarTitleTv.setText(apLanguage.customer_service);
		topbarTitleTv.setTextColor(Color.WHITE);
		topbarTitleTv.setTypeface(Typeface.DEFAULT);
		topbarTitleTv.setPaintFlags(topbarTitleTv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

		// Longer titles get smaller text so they fit the narrow panel. With a scaleFactor of 1.0,
		// a five-character title drops from 44 to 34 pixels.
		int titleLength = topbarTitleTv.getText().length();

		if(titleLength > 4) {
			topbarTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(34*scaleFactor));
		}

		topBarTitleLl.addView(backIcon);
		topBarTitleLl.addView(topbarTitleTv);

		landTopBarLayout.addView(topBarTitleLl);


		return landTopBarLayout;
	}


	//타이틀 부분-세로모드
	private RelativeLayout makeTopBarView(){
		// Builds the portrait bar: the back icon is pinned left and centred vertically, and the
		// title is centred in the bar.
		RelativeLayout topBarLl 	= new RelativeLayout(context);
		RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(96*scaleFactor));
		topBarLl.setLayoutParams(rowParams);
		topBarLl.setBackgroundColor(Color.parseColor(themeColor));

		//Back 버튼
		ImageView backIcon 				= new ImageView(context);
		RelativeLayout.LayoutParams backParams 	= new RelativeLayout.LayoutParams((int)(56*scaleFactor), (int)(56*scaleFactor));
		// The RelativeLayout rules place the icon regardless of the title, so both can be added in
		// either order.
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.leftMargin = (int)(26*scaleFactor);
		backIcon.setLayoutParams(backParams);
		backIcon.setScaleType(ScaleType.FIT_XY);
		Bitmap backImage = null;
		try{
			AssetManager assetmanager = context.getResources().getAssets();
			InputStream inputStream = assetmanager.open("igaworks/res/ic_back.png");

			backImage = BitmapFactory.decodeStream(inputStream);
			if(inputStream != null) inputStream.close();
			if(backImage != null) backIcon.setImageBitmap(backImage);
		}catch(IOException e){}

		backIcon.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//공지 타이틀
		TextView topbarTitleTv 	= new TextView(context);
		RelativeLayout.LayoutParams titleParams 	= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		topbarTitleTv.setLayoutParams(titleParams);
		topbarTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(44*scaleFactor));
		topbarTitleTv.setText(apLanguage.customer_service);
		topbarTitleTv.setTypeface(Typeface.DEFAULT);
		topbarTitleTv.setTextColor(Color.WHITE);
		topbarTitleTv.setPaintFlags(topbarTitleTv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

		topBarLl.addView(backIcon);
		topBarLl.addView(topbarTitleTv);

		return topBarLl;
	}

	//CS 본문 부분 생성-세로모드
	private ScrollView makeCSView(){
		// setFillViewport stretches the body to at least the screen height, which lets the
		// weighted button row take the leftover space.
		ScrollView sv 	= new ScrollView(context);
		sv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		sv.setFillViewport(true);

		//뷰 생성
		LinearLayout csBodyLl 				= new LinearLayout(context);
		csBodyLl.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		csBodyLl.setOrientation(LinearLayout.VERTICAL);
		csBodyLl.setBackgroundColor(Color.WHITE);
		// Making the body focusable in touch mode lets it take focus instead of an EditText.
		csBodyLl.setFocusable(true);
		csBodyLl.setFocusableInTouchMode(true);

		// One LayoutParams instance is shared by several text rows, so changing it changes all of
		// them at once.
		LinearLayout.LayoutParams commonParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(86*scaleFactor));
		commonParams.leftMargin 	= (int)(26*scaleFactor);
		commonParams.rightMargin 	= (int)(26*scaleFactor);

		TextView infoMessage 		= new TextView(context);
		infoMessage.setLayoutParams(commonParams);
		infoMessage.setGravity(Gravity.CENTER_VERTICAL);
		infoMessage.setText(apLanguage.cs_notice1);
		infoMessage.setTypeface(Typeface.DEFAULT);
		infoMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24*scaleFactor));
		infoMessage.setTextColor(Color.parseColor("#222c23"));
		infoMessage.setTextScaleX(0.9f);

		csBodyLl.addView(infoMessage);

		// Each divider is a pair of 1-pixel lines, a coloured one followed by a white one.
		ImageView border1 			= new ImageView(context);
		border1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		border1.setBackgroundColor(Color.parseColor(themeColor));
		csBodyLl.addView(border1);

		ImageView border2 			= new ImageView(context);
		border2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		border2.setBackgroundColor(Color.parseColor("#ffffff"));
		csBodyLl.addView(border2);

		TextView campaignTitle 			= new TextView(context);
		campaignTitle.setLayoutParams(commonParams);
		campaignTitle.setGravity(Gravity.CENTER_VERTICAL);
		campaignTitle.setText(campaignName);
		campaignTitle.setTypeface(Typeface.DEFAULT);
		campaignTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(32*scaleFactor));
		campaignTitle.setTextColor(Color.parseColor(textThemeColor));
		campaignTitle.setPaintFlags(campaignTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		campaignTitle.setTextScaleX(0.9f);

		csBodyLl.addView(campaignTitle);

		ImageView border3 			= new ImageView(context);
		border3.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		border3.setBackgroundColor(Color.parseColor(themeColor));
		csBodyLl.addView(border3);

		ImageView border4 			= new ImageView(context);
		border4.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		border4.setBackgroundColor(Color.parseColor("#ffffff"));
		csBodyLl.addView(border4);

		TextView messageTitle 			= new TextView(context);
		messageTitle.setLayoutParams(commonParams);
		messageTitle.setGravity(Gravity.CENTER_VERTICAL);
		messageTitle.setText(apLanguage.qa_request);
		messageTitle.setTypeface(Typeface.DEFAULT);
		messageTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(32*scaleFactor));
		messageTitle.setTextColor(Color.parseColor(textThemeColor));
		messageTitle.setTextScaleX(0.9f);

		csBodyLl.addView(messageTitle);

		// Below section titles the pair is translucent grey and translucent white rather than the
		// theme colour.
		ImageView border5 			= new ImageView(context);
		border5.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		border5.setBackgroundColor(Color.parseColor("#993e3f3d"));
		csBodyLl.addView(border5);

		ImageView border6 			= new ImageView(context);
		border6.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		border6.setBackgroundColor(Color.parseColor("#99ffffff"));
		csBodyLl.addView(border6);

		//문의내용
		messageContentsEt 								= new EditText(context);
		// A fixed 258-scaled-high box with top gravity, so typing starts at the top left.
		LinearLayout.LayoutParams contentsParams 	= new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(258*scaleFactor));
		messageContentsEt.setLayoutParams(contentsParams);
		messageContentsEt.setGravity(Gravity.TOP);
		messageContentsEt.setPadding((int)(26*scaleFactor),(int)(20*scaleFactor) , (int)(26*scaleFactor), 0);
		messageContentsEt.setHint(apLanguage.hint_cs_contents);
		messageContentsEt.setHintTextColor(Color.parseColor("#939394"));
		messageContentsEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(26*scaleFactor));
		messageContentsEt.setTextColor(Color.parseColor("#939394"));
		messageContentsEt.setBackgroundColor(Color.WHITE);
		messageContentsEt.setTextScaleX(0.9f);
		messageContentsEt.setTypeface(Typeface.DEFAULT);

		csBodyLl.addView(messageContentsEt);

		ImageView border7 			= new ImageView(context);
		border7.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		border7.setBackgroundColor(Color.parseColor(themeColor));
		csBodyLl.addView(border7);

		ImageView border8 			= new ImageView(context);
		border8.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		border8.setBackgroundColor(Color.parseColor("#ffffff"));
		csBodyLl.addView(border8);

		TextView emailTitle 			= new TextView(context);
		emailTitle.setLayoutParams(commonParams);
		emailTitle.setGravity(Gravity.CENTER_VERTICAL);
		emailTitle.setText(apLanguage.email_address);
		emailTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(32*scaleFactor));
		emailTitle.setTextColor(Color.parseColor(textThemeColor));
		emailTitle.setTextScaleX(0.9f);
		emailTitle.setTypeface(Typeface.DEFAULT);

		csBodyLl.addView(emailTitle);

		ImageView border9 			= new ImageView(context);
		border9.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		border9.setBackgroundColor(Color.parseColor("#993e3f3d"));
		csBodyLl.addView(border9);

		ImageView border10 			= new ImageView(context);
		border10.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		border10.setBackgroundColor(Color.parseColor("#99ffffff"));
		csBodyLl.addView(border10);

		//이메일 주소
		emailEt 							= new EditText(context);
		// The email field uses its own params with the same 86-scaled height as the text rows.
		LinearLayout.LayoutParams emailParams 	= new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(86*scaleFactor));
		emailParams.gravity 			= Gravity.CENTER_VERTICAL;
		emailEt.setLayoutParams(emailParams);
		emailEt.setPadding((int)(26*scaleFactor), 0, (int)(26*scaleFactor), 0);
		emailEt.setGravity(Gravity.CENTER_VERTICAL);
		emailEt.setHint(apLanguage.hint_email);
		emailEt.setHintTextColor(Color.parseColor("#939394"));
		emailEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(26*scaleFactor));
		emailEt.setTextColor(Color.parseColor("#939394"));
		emailEt.setBackgroundColor(Color.WHITE);
		emailEt.setTextScaleX(0.9f);
		emailEt.setTypeface(Typeface.DEFAULT);

		csBodyLl.addView(emailEt);

		ImageView border11 			= new ImageView(context);
		border11.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		border11.setBackgroundColor(Color.parseColor(themeColor));
		csBodyLl.addView(border11);

		ImageView border12 			= new ImageView(context);
		border12.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		border12.setBackgroundColor(Color.parseColor("#ffffff"));
		csBodyLl.addView(border12);

		TextView alertMessage 			= new TextView(context);
		alertMessage.setLayoutParams(commonParams);
		alertMessage.setGravity(Gravity.CENTER_VERTICAL);
		alertMessage.setText(apLanguage.cs_notice2);
		alertMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24*scaleFactor));
		alertMessage.setTextColor(Color.parseColor("#939394"));
		alertMessage.setTextScaleX(0.9f);
		alertMessage.setTypeface(Typeface.DEFAULT);

		csBodyLl.addView(alertMessage);

		//Send Email
		LinearLayout btnLayout 	= new LinearLayout(context);
		// Zero height with weight 1 gives this row all remaining vertical space, and
		// Gravity.CENTER centres the button within it.
		btnLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 1.0f));
		btnLayout.setGravity(Gravity.CENTER);

		TextView sendBtn 		= new TextView(context);
		sendBtn.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams btnParams 	= new LinearLayout.LayoutParams((int)(290*scaleFactor),(int)(90*scaleFactor));
		sendBtn.setLayoutParams(btnParams);
		sendBtn.setText(apLanguage.send_email);
		sendBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(38*scaleFactor));
		sendBtn.setTextColor(Color.parseColor("#ffffff"));
		sendBtn.setBackgroundDrawable(btnStateDrawable);
		sendBtn.setTypeface(Typeface.DEFAULT);
		// Both layouts attach the same listener, so validation and sending behave identically in
		// either mode.
		sendBtn.setOnClickListener(sendClickListener);

		btnLayout.addView(sendBtn);

		csBodyLl.addView(btnLayout);

		sv.addView(csBodyLl);

		return sv;
	}


	//CS 본문 부분 생성-가로모드
	private ScrollView makeLandCSView(){
		// Mirrors makeCSView, but puts each section title beside its input in a horizontal row.
		ScrollView sv 	= new ScrollView(context);
		sv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		sv.setFillViewport(true);

		//뷰 생성
		LinearLayout csBodyLl 				= new LinearLayout(context);
		csBodyLl.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		csBodyLl.setOrientation(LinearLayout.VERTICAL);
		csBodyLl.setBackgroundColor(Color.WHITE);
		csBodyLl.setFocusable(true);
		csBodyLl.setFocusableInTouchMode(true);

		LinearLayout.LayoutParams commonParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(86*scaleFactor));
		commonParams.leftMargin 	= (int)(30*scaleFactor);
		commonParams.rightMargin 	= (int)(30*scaleFactor);

		//notice1
		TextView infoMessage 		= new TextView(context);
		infoMessage.setLayoutParams(commonParams);
		infoMessage.setGravity(Gravity.CENTER_VERTICAL);
		// Newlines are removed so the notice fits the single 86-scaled-high row of the wider
		// layout.
		String notice1 = apLanguage.cs_notice1.replace("\n", "");
		infoMessage.setText(notice1);
		infoMessage.setTypeface(Typeface.DEFAULT);
		infoMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24*scaleFactor));
		infoMessage.setTextColor(Color.parseColor("#222c23"));

		csBodyLl.addView(infoMessage);

		ImageView border1 			= new ImageView(context);
		border1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		border1.setBackgroundColor(Color.parseColor(themeColor));
		csBodyLl.addView(border1);

		ImageView border2 			= new ImageView(context);
		border2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		border2.setBackgroundColor(Color.parseColor("#ffffff"));
		csBodyLl.addView(border2);

		//캠페인명
		TextView campaignTitle 			= new TextView(context);
		campaignTitle.setLayoutParams(commonParams);
		campaignTitle.setGravity(Gravity.CENTER_VERTICAL);
		campaignTitle.setText(campaignName);
		campaignTitle.setTypeface(Typeface.DEFAULT);
		campaignTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(32*scaleFactor));
		campaignTitle.setTextColor(Color.parseColor(textThemeColor));
		campaignTitle.setPaintFlags(campaignTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

		csBodyLl.addView(campaignTitle);

		ImageView border3 			= new ImageView(context);
		border3.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		border3.setBackgroundColor(Color.parseColor(themeColor));
		csBodyLl.addView(border3);

		ImageView border4 			= new ImageView(context);
		border4.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		border4.setBackgroundColor(Color.parseColor("#ffffff"));
		csBodyLl.addView(border4);
		//여기까지가 맨 윗줄

		//문의사항 제목줄
		LinearLayout messageTitleLl 			= new LinearLayout(context);
		// This 224-scaled-high row holds the title on the left and the message box on the right.
		LinearLayout.LayoutParams messageTitleParams 	= new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(224*scaleFactor));
		messageTitleLl.setOrientation(LinearLayout.HORIZONTAL);
		messageTitleLl.setLayoutParams(messageTitleParams);

		//문의사항 타이틀
		TextView messageTitle 			= new TextView(context);
		messageTitle.setLayoutParams(new LinearLayout.LayoutParams((int)(290*scaleFactor), LayoutParams.FILL_PARENT));
		messageTitle.setText(apLanguage.qa_request);
		messageTitle.setTypeface(Typeface.DEFAULT);
		messageTitle.setPadding((int)(30*scaleFactor), (int)(28*scaleFactor), 0, 0);
		messageTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(32*scaleFactor));
		messageTitle.setTextColor(Color.parseColor(textThemeColor));

		messageTitleLl.addView(messageTitle);

		ImageView border5 			= new ImageView(context);
		// Inside horizontal rows the divider pairs are vertical: 1 pixel wide and full row height.
		border5.setLayoutParams(new LayoutParams(1, LayoutParams.FILL_PARENT));
		border5.setBackgroundColor(Color.parseColor(themeColor));
		messageTitleLl.addView(border5);

		ImageView border6 			= new ImageView(context);
		border6.setLayoutParams(new LayoutParams(1, LayoutParams.FILL_PARENT));
		border6.setBackgroundColor(Color.parseColor("#ffffff"));
		messageTitleLl.addView(border6);

		//문의내용
		messageContentsEt 					= new EditText(context);
		// Zero width with weight 1 makes the message box take all width left after the 290-scaled
		// title and the two 1-pixel lines.
		LinearLayout.LayoutParams contentsParams 	= new LinearLayout.LayoutParams(0, (int)(258*scaleFactor), 1.0f);
		messageContentsEt.setLayoutParams(contentsParams);
		messageContentsEt.setGravity(Gravity.TOP);
		messageContentsEt.setPadding((int)(16*scaleFactor),(int)(32*scaleFactor) , (int)(26*scaleFactor), 0);
		messageContentsEt.setHint(apLanguage.hint_cs_contents);
		messageContentsEt.setHintTextColor(Color.parseColor("#939394"));
		messageContentsEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(26*scaleFactor));
		messageContentsEt.setTextColor(Color.parseColor("#939394"));
		messageContentsEt.setBackgroundColor(Color.WHITE);
		messageContentsEt.setTypeface(Typeface.DEFAULT);

		messageTitleLl.addView(messageContentsEt);
		csBodyLl.addView(messageTitleLl);

		ImageView border7 			= new ImageView(context);
		border7.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		border7.setBackgroundColor(Color.parseColor(themeColor));
		csBodyLl.addView(border7);

		ImageView border8 			= new ImageView(context);
		border8.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		border8.setBackgroundColor(Color.parseColor("#ffffff"));
		csBodyLl.addView(border8);

		//이메일
		LinearLayout emailTitleLl 			= new LinearLayout(context);
		LinearLayout.LayoutParams emailTitleParams 	= new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(86*scaleFactor));
		emailTitleLl.setOrientation(LinearLayout.HORIZONTAL);
		emailTitleLl.setLayoutParams(emailTitleParams);

		TextView emailTitle 			= new TextView(context);
		emailTitle.setLayoutParams(new LinearLayout.LayoutParams((int)(290*scaleFactor), LayoutParams.FILL_PARENT));
		emailTitle.setGravity(Gravity.CENTER_VERTICAL);
		emailTitle.setPadding((int)(30*scaleFactor), 0, 0, 0);
		emailTitle.setText(apLanguage.email_address);
		emailTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(32*scaleFactor));
		emailTitle.setTextColor(Color.parseColor(textThemeColor));
		emailTitle.setTypeface(Typeface.DEFAULT);

		emailTitleLl.addView(emailTitle);

		ImageView border9 			= new ImageView(context);
		border9.setLayoutParams(new LayoutParams(1, LayoutParams.FILL_PARENT));
		border9.setBackgroundColor(Color.parseColor(themeColor));
		emailTitleLl.addView(border9);

		ImageView border10 			= new ImageView(context);
		border10.setLayoutParams(new LayoutParams(1, LayoutParams.FILL_PARENT));
		border10.setBackgroundColor(Color.parseColor("#ffffff"));
		emailTitleLl.addView(border10);

		emailEt 							= new EditText(context);
		// Like the message box, the email field takes the remaining width of its row through
		// weight 1.
		LinearLayout.LayoutParams emailParams 	= new LinearLayout.LayoutParams(0, (int)(258*scaleFactor), 1.0f);
		emailParams.gravity 					= Gravity.CENTER_VERTICAL;
		emailEt.setLayoutParams(emailParams);
		emailEt.setPadding((int)(16*scaleFactor), 0, 0, 0);
		emailEt.setGravity(Gravity.CENTER_VERTICAL);
		emailEt.setHint(apLanguage.hint_email);
		emailEt.setHintTextColor(Color.parseColor("#939394"));
		emailEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(26*scaleFactor));
		emailEt.setTextColor(Color.parseColor("#939394"));
		emailEt.setBackgroundColor(Color.WHITE);

		emailTitleLl.addView(emailEt);

		csBodyLl.addView(emailTitleLl);

		ImageView border11 			= new ImageView(context);
		border11.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		border11.setBackgroundColor(Color.parseColor(themeColor));
		csBodyLl.addView(border11);

		ImageView border12 			= new ImageView(context);
		border12.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		border12.setBackgroundColor(Color.parseColor("#ffffff"));
		csBodyLl.addView(border12);

		TextView alertMessage 			= new TextView(context);
		// Unlike the portrait version, this row wraps its text height and uses padding rather than
		// the shared fixed-height params.
		alertMessage.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		alertMessage.setPadding((int)(30*scaleFactor), (int)(8*scaleFactor), (int)(30*scaleFactor), 0);
		alertMessage.setText(apLanguage.cs_notice2);
		alertMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24*scaleFactor));
		alertMessage.setTextColor(Color.parseColor("#939394"));
		alertMessage.setTypeface(Typeface.DEFAULT);

		csBodyLl.addView(alertMessage);

		//전송버튼
		LinearLayout btnLayout 	= new LinearLayout(context);
		btnLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 1.0f));
		// In landscape the button sits at the right of its row, with right and bottom margins.
		btnLayout.setGravity(Gravity.RIGHT);

		TextView sendBtn 		= new TextView(context);
		sendBtn.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams btnParams 	= new LinearLayout.LayoutParams((int)(290*scaleFactor),(int)(90*scaleFactor));
		btnParams.bottomMargin = (int)(20*scaleFactor);
		btnParams.rightMargin = (int)(30*scaleFactor);
		sendBtn.setLayoutParams(btnParams);
		sendBtn.setText(apLanguage.send_email);
		sendBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(38*scaleFactor));
		sendBtn.setTextColor(Color.parseColor("#ffffff"));
		sendBtn.setBackgroundDrawable(btnStateDrawable);
		sendBtn.setOnClickListener(sendClickListener);
		sendBtn.setTypeface(Typeface.DEFAULT);

		btnLayout.addView(sendBtn);

		csBodyLl.addView(btnLayout);

		sv.addView(csBodyLl);

		return sv;
	}

	/**
	 * Zero means no sequence number has been fetched yet. A positive value is kept, so later sends
	 * reuse it and skip the fetch.
	 */
	private int csNum;
	/**
	 * Created on the first server send and cleared by dismissDialog, so a later send creates a new
	 * dialog.
	 */
	private ProgressDialog mLoadingDialog;
	private boolean isFullScreen;
	/**
	 * Created with the activity instance; it reads the field values that are current at click
	 * time.
	 */
	OnClickListener sendClickListener 		= new OnClickListener(){

		@Override
		public void onClick(View v) {
			String messages  	= messageContentsEt.getText().toString();
			String emails  	= emailEt.getText().toString();

			//유효성 체크
			if(campaignKey != null && campaignKey.equals("unknown"))
			{
				Toast.makeText(context, apLanguage.no_select_campaign, Toast.LENGTH_LONG).show();
			}
			else if(messages.length() == 0)
			{
				Toast.makeText(context, apLanguage.no_message, Toast.LENGTH_LONG).show();
			}
			else if(isValidEmail(emails) == false)
			{
				Toast.makeText(context, apLanguage.email_form_error, Toast.LENGTH_LONG).show();
			}
			else if(isAdpopcornCS == true){
				if(mLoadingDialog == null) {
					mLoadingDialog = new ProgressDialog(context);
				}

				mLoadingDialog.setCancelable(true);
				mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
				// The dialog on screen is the one held in this field. dismissDialog closes
				// whichever dialog this field currently holds and then clears it.
				mLoadingDialog.setMessage(apLanguage.please_waiting);
				mLoadingDialog.show();
				// With csNum at 0, the fetch task runs and then chains the send. Otherwise the
				// stored number goes straight to the send task.
				if(csNum == 0) {
					new AsyncTaskForGetCSNum(messages, emails).execute();
				}else{

					new AsyncTaskForSendCS(
							adPOPcornParams.getMc(),
							adPOPcornParams.getUsn(),
							messages,
							emails,
							Integer.toString(csNum),
							""
					).execute();
				}

				// Recorded right after the request starts, whatever its later outcome.
				adPOPcornSDKInstance.adbrix_custom("click_send_cs", campaignKey);
			}
			else{
				// For campaignName "Quiz" and message "hi", the body becomes "[Quiz] hi".
				String bodyMessage = String.format("[%s] %s", campaignName, messages);
				openEmailClient(apLanguage.email_tab, bodyMessage);
				adPOPcornSDKInstance.adbrix_custom("click_send_cs", campaignKey);
			}
		}
	};

	//이메일 호출이벤트 CALL -> Just Call (Result from Email Client)
	private void openEmailClient(String title, String messageBody){
		// Opens an email app through a mailto URI and passes the subject and body as extras; the
		// result is not read back.
		Intent intent = new Intent(android.content.Intent.ACTION_SENDTO);
		intent.setType("text/plain");
		intent.setData(Uri.parse("mailto:"+(csEmailAddress == null ? "" : csEmailAddress)));
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, messageBody);

		try {
			startActivity(intent);
		} catch (android.content.ActivityNotFoundException e) {
			Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();
		}
	}

	//이메일 폼 유효성 체크하기
	private boolean isValidEmail(String _email) {
		String regex = "^\\w+(?:\\.\\w+)*@(?:\\w+\\.)+\\w+$";

		Pattern p 	= Pattern.compile(regex);
		Matcher m 	= p.matcher(_email);

		return m.matches();
	}

	//일련번호 가져오기 비동기 요청
	private class AsyncTaskForGetCSNum extends AsyncTask<String, Object, String> {
		/**
		 * Holds the form values so that, once the number arrives, onPostExecute can pass them to
		 * the send task.
		 */
		private String			httpResponseString 	= "";
		private String 			messages;
		private String 			emails;

		//생성자
		public AsyncTaskForGetCSNum(String messages, String emails ){
			this.messages 	= messages;
			this.emails 	= emails;
		}

		@Override
		protected String doInBackground(String... params) {
			HttpClient httpClient = null;
			try {
				HttpParams timeoutParams 		= new BasicHttpParams();
				// Both the connect timeout and the read timeout use the same configured value.
				HttpConnectionParams.setConnectionTimeout(timeoutParams, APConfiguration.Http.TimeOut);
				HttpConnectionParams.setSoTimeout(timeoutParams, APConfiguration.Http.TimeOut);
				httpClient 			= new DefaultHttpClient(timeoutParams);
				HttpPost post 					= new HttpPost(SUPPORT_URL_FOR_GETCSNUM);
				List<NameValuePair> paramValuePair = new ArrayList<NameValuePair>();

				UrlEncodedFormEntity ent 			= new UrlEncodedFormEntity(paramValuePair, HTTP.UTF_8);
				post.setEntity(ent);

				HttpResponse responsePOST 	= httpClient.execute(post);
				HttpEntity httpEntity 		= responsePOST.getEntity();

				if(httpEntity != null)
					httpResponseString 		= EntityUtils.toString(httpEntity);

			}catch(Exception e){
				// Returning null is the failure signal; onPostExecute turns it into the error
				// toast.
				dismissDialog();
				e.printStackTrace();
				return null;
			} finally {
				// Each request uses its own client, and shutting down its connection manager
				// releases the connection on success and on failure.
				if (httpClient != null) httpClient.getConnectionManager().shutdown();
			}
			return httpResponseString;
		}

		@Override
		protected void onPostExecute(String httpResponseString) {
			super.onPostExecute(httpResponseString);

			// A null result means the request failed. An empty body reaches the JSON parse and
			// fails there instead.
			if(httpResponseString == null)
			{
				dismissDialog();
				Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();

			}else{
				try{
					JSONObject jsonObject 	= new JSONObject(httpResponseString);
					// getInt throws JSONException when the body is not JSON or lacks a numeric
					// "seqNo". That path closes the dialog and shows the error toast.
					csNum 					= jsonObject.getInt("seqNo");

					// Only a positive number starts the send. A zero is stored as well, so the
					// next click fetches again.
					if(csNum > 0) {
						new AsyncTaskForSendCS(
								adPOPcornParams.getMc(),
								adPOPcornParams.getUsn(),
								messages,
								emails,
								Integer.toString(csNum),
								""
						).execute();
					}else{
						dismissDialog();
						Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();
					}
				}catch(JSONException e){
					dismissDialog();
					Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		}

	}

	//CS전송하기 AsyncTask
	private class AsyncTaskForSendCS extends AsyncTask<String, Object, String> {
		/**
		 * Form values for the send request; log is always "" from the callers shown.
		 */
		private String			httpResponseString 	= "";
		private String 			mediaCode;
		private String 			usn;
		private String 			message;
		private String 			email;
		private String			seqNo;
		private String 			log;

		//생성자
		public AsyncTaskForSendCS(String mediaCode, String usn, String message, String email, String seqNo, String log){
			this.mediaCode 	= mediaCode;
			this.usn 		= usn;
			this.message	= message;
			this.email 		= email;
			this.seqNo 		= seqNo;
			this.log		= log;
		}

		@Override
		protected String doInBackground(String... params) {
			// Same request pattern as the fetch task, but it posts the seven form fields and
			// returns the raw reply.
			HttpClient httpClient = null;
			try {
				HttpParams timeoutParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(timeoutParams, APConfiguration.Http.TimeOut);
				HttpConnectionParams.setSoTimeout(timeoutParams, APConfiguration.Http.TimeOut);
				httpClient = new DefaultHttpClient(timeoutParams);
				HttpPost post = new HttpPost(SUPPORT_URL_FOR_SEND_CS);

				List<NameValuePair> paramValuePair = new ArrayList<NameValuePair>();
				// campaignKey is read from the activity field when the task runs, not captured in
				// the constructor.
				paramValuePair.add(new BasicNameValuePair("campaignKey", campaignKey));
				paramValuePair.add(new BasicNameValuePair("mediaCode", mediaCode));
				paramValuePair.add(new BasicNameValuePair("usn", usn));
				paramValuePair.add(new BasicNameValuePair("message", message));
				paramValuePair.add(new BasicNameValuePair("email", email));
				paramValuePair.add(new BasicNameValuePair("seqNo", seqNo));
				paramValuePair.add(new BasicNameValuePair("log", log));

				UrlEncodedFormEntity ent = new UrlEncodedFormEntity(paramValuePair, HTTP.UTF_8);
				post.setEntity(ent);

				HttpResponse responsePOST = httpClient.execute(post);
				HttpEntity httpEntity = responsePOST.getEntity();

				if (httpEntity != null)
					httpResponseString = EntityUtils.toString(httpEntity);

			} catch (Exception e) {
				dismissDialog();
				e.printStackTrace();
				return null;
			} finally {
				if (httpClient != null) httpClient.getConnectionManager().shutdown();
			}
			return httpResponseString;
		}

		@Override
		protected void onPostExecute(String httpResponseString) {
			super.onPostExecute(httpResponseString);

			if (httpResponseString == null) {
				Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();
				dismissDialog();
			}else{

				// Success requires the body to be exactly "add success"; any other text, including
				// "", counts as failure.
				if(httpResponseString.equals("add success")) {
					Toast.makeText(context, apLanguage.send_success, Toast.LENGTH_LONG).show();
					dismissDialog();
					// On success the activity closes after the toast, so the form is not shown
					// again.
					finish();
				}else{
					dismissDialog();
					Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * The null check makes repeat calls harmless. A failed request can reach this twice, once from
	 * doInBackground and once from onPostExecute, and the second call does nothing.
	 */
	private void dismissDialog() {
		if(mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
	}

}
