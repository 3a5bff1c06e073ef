/*
 * A full-screen landscape activity that plays one video ad from a URL passed in its intent, then
 * shows a campaign detail screen and asks a server to grant the reward for watching. onCreate runs
 * a fixed chain: load language strings and shared drawables, read the intent extras, build the
 * video layer and the detail layer in one FrameLayout, then hand the URI to the VideoView. The
 * player's listeners drive the rest: onPrepared starts playback and a countdown, onCompletion
 * raises the detail layer and sends the signed reward request, and onError shows a closing popup.
 * The network reply comes back through onNetResponseListener, which decides whether to retry or
 * stop. A single commonDialog field and a single progress dialog field are shared, so each popup
 * dismisses the previous one first.
 */
package com.igaworks.adpopcorn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.igaworks.adpopcorn.activity.popup.APDialogCreator;
import com.igaworks.adpopcorn.activity.video.IgawVideoView;
import com.igaworks.adpopcorn.activity.video.VideoInfoLayout;
import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.campaign.APAsyncTaskController;
import com.igaworks.adpopcorn.cores.campaign.APCampaignResultModel;
import com.igaworks.adpopcorn.cores.common.APConfigHelper;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APListImageDownloader;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.common.ImageDownloadCallback;
import com.igaworks.adpopcorn.interfaces.IAPNetEventListener;
import com.igaworks.util.IgawBase64;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ApVideoAdActivity extends Activity implements IAPNetEventListener {

	/**
	 * Debug logger; every call in this class passes TAG and the APLog.D level.
	 */
	private APLog apLog = new APLog();
	private final String TAG = "ApVideoAdActivity";
	private Context context;
	private FrameLayout mainFl;
	private ProgressBar mainloadingProgressBar;
	/**
	 * All filled from intent extras in initIntentExtra except rewardAPIURL, which initVariable
	 * picks from the build flag; any of them may end up null when the extra is absent.
	 */
	private String videoSource = "", cKey = "", ptid = "", rewardAPIURL = "",
			campaignName = "", campaignDescription = "", iconImageURL = "",
			trackingURL = "", bannerImageURL = "", clickAction = "",
			numberOfDownloads = "";
	/**
	 * videoPlayType is forced to 3 after the intent is read, so every "== 3" check below is true.
	 * viewType 1 shows the download button and count; 2 shows the landing button.
	 */
	private int videoPlayType = 3,
			viewType = 1;
	private double averageRating = 0;
	private VideoView nativeVideoPlayer;
	private FrameLayout nativeDetailFl;
	private ImageView detailBgIv, replayBtnIv, closeBtnIv, videoLogoIv;
	private TextView titleTv, downloadCountTv, playingTimeTv, landingBtnTv,
			descTv;
	private ImageView campaignIconIv, adpopcornLogoIv, landingIconIv;
	private VideoInfoLayout nativeDetailLl;
	private LinearLayout landingBtnLl;
	private RatingBar ratingBar;
	/**
	 * videoAdInfoMode is true while the detail layer is on top and stops onPrepared from
	 * auto-starting; rewardProcessComplete stops a second reward request after a replay;
	 * onceCompletePlaying lets back press finish without the cancel prompt.
	 */
	private boolean videoAdInfoMode, rewardProcessComplete, onceCompletePlaying;
	/**
	 * Total length in milliseconds, read in onPrepared; the countdown subtracts the current
	 * position from it.
	 */
	private int videoTotalDuration;
	/**
	 * The countdown runnable. Setting it to null stops the chain, because the runnable only
	 * reposts while this field is non-null.
	 */
	private Runnable onPlayingTimer;

	private APLanguage apLanguage;
	/**
	 * True when the activity is rebuilt from saved state; onResume then finishes at once instead
	 * of replaying.
	 */
	private boolean app_restart;

	private APDialogCreator.CommonProgressDialog commonProgressDialog;
	private APDialogCreator.CommonDialog commonDialog;
	private AdPOPcornSDKVer2 adpopcornSDKInstance;
	private APAsyncTaskController controller;
	/**
	 * Multiplier applied to every pixel size and margin in this class, so sizes are written at one
	 * base and scaled per device.
	 */
	private double scaleFactor;
	/**
	 * Asset bitmaps keyed by their asset path, filled by getBitmapResource and cleared in
	 * onDestroy.
	 */
	private HashMap<String, Bitmap> mImageCache;
	/**
	 * Set when the intent has no video source; launchVideoAd then skips playback and onResume
	 * shows an error dialog whose button finishes the activity.
	 */
	private boolean forceClose;
	private GradientDrawable btnBg, ovalBg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The translucent theme has to be set before super.onCreate so the window is created with
		// it.
		int theme = android.R.style.Theme_Translucent_NoTitleBar;
		super.setTheme(theme);
		super.onCreate(savedInstanceState);
		context = this;
		app_restart = false;
		if (savedInstanceState != null)
			app_restart = savedInstanceState.getBoolean("app_restart", false);
		// Order matters: initVariable creates the language strings, image cache and scaleFactor
		// that the layout code uses, and initIntentExtra sets forceClose and viewType before
		// initLayout and launchVideoAd read them.
		initVariable();
		initIntentExtra();
		initLayout();
		launchVideoAd();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Always true, so any rebuild after a process or configuration restart is finished in
		// onResume rather than replaying the ad.
		outState.putBoolean("app_restart", true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			if (app_restart) {
				finish();
				return;
			}

			// Reached on every resume while forceClose stays set; the dialog is non-cancelable and
			// its only button closes the activity.
			if (forceClose) {
				commonDialogDismiss();
				String title = apLanguage.notiTitle;
				String message = apLanguage.invalid_redirect_url;
				String positiveBtnMsg = apLanguage.error_alert_close_btn;

				commonDialog = new APDialogCreator.CommonDialog(context,
						APDialogCreator.getDialogStyle(context), title,
						message, positiveBtnMsg, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								commonDialogDismiss();
								ApVideoAdActivity.this.finish();
							}
						}, true, null);
				commonDialog.setCancelable(false);
				commonDialog.show();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {

		if (videoPlayType == 3) {
			if (onceCompletePlaying)
				finish();
			else
				cancelPopup();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		commonDialogDismiss();
		if (videoPlayType == 3
				&& nativeVideoPlayer != null) {
			// Pausing here and nulling the timer stops the countdown: a runnable already posted
			// runs once more, sees the null field and does not repost.
			nativeVideoPlayer.pause();
			if (onPlayingTimer != null)
				onPlayingTimer = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		commonDialogDismiss();

		if (videoPlayType == 3
				&& nativeVideoPlayer != null) {
			// Releases the player; the cache clear and view removal drop this activity's
			// references to bitmaps and views.
			nativeVideoPlayer.stopPlayback();
		}

		if (mImageCache != null)
			mImageCache.clear();

		if (mainFl != null) {
			mainFl.removeAllViews();
			mainFl.removeAllViewsInLayout();
		}
	}

	private void initVariable() {
		// Localized strings for every popup and label; setMessageByLocale picks the set that
		// matches the device locale.
		apLanguage = APLanguage.getAPListJsonParser(context);
		apLanguage.setMessageByLocale();

		mImageCache = new HashMap<String, Bitmap>();
		onceCompletePlaying = false;
		forceClose = false;
		adpopcornSDKInstance = AdPOPcornSDKVer2
				.getAdPOPcornSDKInstance(context);

		// Both gradient colors are 0 (fully transparent), so the landing button shows only its 2px
		// white border on rounded corners.
		btnBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[2]);
		btnBg.setShape(GradientDrawable.RECTANGLE);
		btnBg.setCornerRadius(8.0f);
		btnBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		btnBg.setStroke(2, Color.parseColor("#ffffffff"));

		// Same semi-transparent black at both ends (alpha 0x66 is about 40%), giving a flat dark
		// circle with a 3px white ring behind the countdown number.
		ovalBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0x66000000, 0x66000000 });
		ovalBg.setShape(GradientDrawable.OVAL);
		ovalBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		ovalBg.setStroke(3, Color.parseColor("#ffffffff"));

		scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);

		if (AdPOPcornSDK.IS_DEV)
			rewardAPIURL = "https://staging.api.example/adpopcorn/2/api/eventhandle/eventhandleservice.svc/RequestVideoCampaignRewardEncode?q=";
		else
			rewardAPIURL = "https://live.api.example/adpopcorn/2/api/eventhandle/eventhandleservice.svc/RequestVideoCampaignRewardEncode?q=";
	}

	/**
	 * Must run after initVariable and before initLayout, because the layout reads campaignName,
	 * viewType, averageRating and the image URLs set here.
	 */
	private void initIntentExtra() {
		Intent receivedIntent = getIntent();
		cKey = receivedIntent.getStringExtra("cKey");
		ptid = receivedIntent.getStringExtra("ptid");
		averageRating = receivedIntent.getDoubleExtra("averageRating", 0);
		bannerImageURL = receivedIntent.getStringExtra("bannerImageURL");
		clickAction = receivedIntent.getStringExtra("clickAction");
		campaignDescription = receivedIntent
				.getStringExtra("campaignDescription");
		iconImageURL = receivedIntent.getStringExtra("iconImageURL");
		campaignName = receivedIntent.getStringExtra("campaignName");
		numberOfDownloads = receivedIntent.getStringExtra("numberOfDownloads");
		trackingURL = receivedIntent.getStringExtra("trackingURL");

		videoPlayType = receivedIntent
				.getIntExtra(
						"videoPlayType",
						3);
		videoSource = receivedIntent.getStringExtra("videoSource");
		viewType = receivedIntent.getIntExtra("viewType",
				1);

		// playback always uses the native video player
		videoPlayType = 3;

		// An empty or missing source never reaches the player. Below Ice Cream Sandwich an https
		// source is rewritten to plain http before playback.
		if (videoSource == null || videoSource.length() < 1)
			forceClose = true;
		else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (videoSource.contains("https://"))
				videoSource = videoSource.replace("https://", "http://");
		}

		// Created once and reused for every retry of the reward request.
		if (controller == null)
			controller = new APAsyncTaskController(context);
	}

	/**
	 * Builds the query "puid=...&ptid=...&sign=...", where sign comes from getHmacParam with cKey
	 * as the key and puid followed by ptid as the text; the whole string is then Base64-encoded
	 * and sent after rewardAPIURL, which ends in "?q=". The reply arrives in
	 * onNetResponseListener.
	 */
	private void sendRewardRequest() {
		String parameterFormat = "puid=%s&ptid=%s&sign=%s";
		String parameterUrl = "";
		String puid = APConfigHelper.getAESPuid(context);
		String plainText = puid + ptid;
		String secretKey = cKey;
		String signedValue = "";
		try {
			signedValue = APConfigHelper.getHmacParam(secretKey, plainText);

			parameterUrl = IgawBase64.encodeString((String.format(
					parameterFormat, puid, ptid, signedValue)));

			controller.sendRequest(
					APAsyncTaskController.REWARD_SCHEME_EVENT,
					rewardAPIURL, parameterUrl, this);

		} catch (Exception e) {
			e.printStackTrace();
			// Callers show the progress dialog before calling this, so a failure to build or send
			// the request must close it here, or the spinner would stay up.
			dismissProgressDialog();
		}
	}

	/**
	 * Children are added to mainFl in this stacking order: spinner, video player, countdown, video
	 * logo, detail layer. The last two calls then reorder them so the video and the spinner sit
	 * above the detail layer.
	 */
	private void initLayout() {
		mainFl = new FrameLayout(context);
		android.widget.FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		mainParams.gravity = Gravity.TOP;
		mainFl.setLayoutParams(mainParams);

		mainloadingProgressBar = new ProgressBar(context);
		FrameLayout.LayoutParams mainLoadingParams = new FrameLayout.LayoutParams(
				100, 100);
		mainLoadingParams.gravity = Gravity.CENTER;
		mainloadingProgressBar.setLayoutParams(mainLoadingParams);
		mainFl.addView(mainloadingProgressBar);

		setScreenConfig();

		setContentView(mainFl);

		makeVideoViewLayout();

		makeVideoInfoLayout();

		// Posted to run after layout, so videoAdInfoMode only becomes false once the runnable
		// runs.
		hideVideoView(false);

		mainloadingProgressBar.bringToFront();
	}

	private void setScreenConfig() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/**
	 * Builds the playback layer and registers the three player callbacks that move the activity
	 * between playing, detail screen and error states.
	 */
	private void makeVideoViewLayout() {

		nativeVideoPlayer = new IgawVideoView(context, null);
		nativeVideoPlayer.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		mainFl.setBackgroundResource(android.R.color.transparent);
		mainFl.addView(nativeVideoPlayer);

		playingTimeTv = new TextView(context);
		playingTimeTv.setTextColor(Color.WHITE);
		playingTimeTv.setGravity(Gravity.CENTER);

		playingTimeTv.setBackgroundDrawable(ovalBg);
		playingTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (24 * scaleFactor));
		playingTimeTv.setVisibility(View.INVISIBLE);

		videoLogoIv = new ImageView(context);
		Bitmap logoBitmap = getBitmapResource("igaworks/res/logo_adpopcorn_video.png");
		if (logoBitmap != null)
			videoLogoIv.setImageBitmap(logoBitmap);

		mainFl.addView(playingTimeTv);
		mainFl.addView(videoLogoIv);

		setVideoViewInfoLayout();

		nativeVideoPlayer
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {

						try {
							apLog.logging(
									TAG,
									"onPrepared : videoAdInfoMode : "
											+ videoAdInfoMode, APLog.D);
							mainloadingProgressBar.setVisibility(View.GONE);

							if (!videoAdInfoMode) {
								videoTotalDuration = nativeVideoPlayer
										.getDuration();

								nativeVideoPlayer.start();
								showRemainingTimeUI();
							}
							adpopcornSDKInstance.adbrix_custom("start_video", "");
						} catch (Exception e) {
						}
					}
				});

		nativeVideoPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						try {
							apLog.logging(TAG, "onCompletion", APLog.D);
							commonDialogDismiss();

							onceCompletePlaying = true;
							hideVideoView(true);

							if (rewardProcessComplete) {
								apLog.logging(TAG,
										"Free Ad or already participated",
										APLog.D);
								return;
							}

							showProgressDialog(false);
							sendRewardRequest();
						} catch (Exception e) {
							dismissProgressDialog();
						}
					}
				});

		nativeVideoPlayer
				.setOnErrorListener(new MediaPlayer.OnErrorListener() {

					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						apLog.logging(TAG, "onError : what : " + what
								+ ", extra : " + extra, APLog.D);
						mainloadingProgressBar.setVisibility(View.GONE);
						playingTimeTv.setVisibility(View.GONE);
						adpopcornSDKInstance.adbrix_custom("error_video", "");

						String errorMessage = apLanguage.videoPlaybackGenericError;
						if (extra == MediaPlayer.MEDIA_ERROR_IO)
							errorMessage = apLanguage.videoPlaybackIOError;
						else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED)
							errorMessage = apLanguage.videoPlaybackGenericError;
						else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED)
							errorMessage = apLanguage.videoPlaybackUnsupportedError;
						else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT)
							errorMessage = apLanguage.videoPlaybackTimeoutError;
						else
							errorMessage = apLanguage.videoPlaybackGenericError;

						playbackErrorPopup(errorMessage);
						return true;
					}
				});
	}

	/**
	 * Countdown circle 44x44 at bottom-left and logo 127x44 at bottom-right, both inset 15 from
	 * the side and 10 from the bottom before scaling. This is applied again on each countdown
	 * tick.
	 */
	private void setVideoViewInfoLayout() {
		FrameLayout.LayoutParams playTimeParams = new FrameLayout.LayoutParams(
				(int) (44 * scaleFactor), (int) (44 * scaleFactor));
		playTimeParams.leftMargin = (int) (15 * scaleFactor);
		playTimeParams.bottomMargin = (int) (10 * scaleFactor);
		playTimeParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		playingTimeTv.setLayoutParams(playTimeParams);

		FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(
				(int) (127 * scaleFactor), (int) (44 * scaleFactor));
		logoParams.rightMargin = (int) (15 * scaleFactor);
		logoParams.bottomMargin = (int) (10 * scaleFactor);
		logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		videoLogoIv.setLayoutParams(logoParams);

	}

	/**
	 * Detail layer stacking, back to front: stretched banner background, top bar with replay and
	 * close, then the campaign info block pinned to the bottom.
	 */
	private void makeVideoInfoLayout() {

		nativeDetailFl = new FrameLayout(context);
		nativeDetailFl.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		mainFl.addView(nativeDetailFl);

		addCampaignBgIv();
		addTopBarLayout();
		addDetailInfoLayout();

	}

	private void addCampaignBgIv() {
		detailBgIv = new ImageView(context);
		detailBgIv.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		detailBgIv.setScaleType(ImageView.ScaleType.FIT_XY);

		// The banner is fetched only for a non-empty URL; otherwise the background stays blank and
		// the stretched FIT_XY image is simply absent.
		if (bannerImageURL != null && bannerImageURL.length() > 0) {

			APListImageDownloader.downloadCallback(bannerImageURL, detailBgIv,
					new ImageDownloadCallback() {

						@Override
						public void onBitmapCallback(Bitmap bitmap) {
							detailBgIv.setImageBitmap(bitmap);
						}
					});
		}

		nativeDetailFl.addView(detailBgIv);
	}

	private void addTopBarLayout() {

		LinearLayout topbarLayout = new LinearLayout(context);
		LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		topbarLayout.setPadding((int) (10 * scaleFactor),
				(int) (10 * scaleFactor), (int) (10 * scaleFactor),
				(int) (10 * scaleFactor));
		topbarLayout.setLayoutParams(parentParams);
		topbarLayout.setOrientation(LinearLayout.HORIZONTAL);

		replayBtnIv = new ImageView(context);
		LinearLayout.LayoutParams replayBtnParams = new LinearLayout.LayoutParams(
				(int) (44 * scaleFactor), (int) (44 * scaleFactor));
		replayBtnParams.gravity = Gravity.CENTER_VERTICAL;
		replayBtnIv.setLayoutParams(replayBtnParams);

		Bitmap replayBitmap = getBitmapResource("igaworks/res/ic_replay.png");
		if (replayBitmap != null)
			replayBtnIv.setImageBitmap(replayBitmap);

		replayBtnIv.setOnClickListener(btnClickListener);
		replayBtnIv.setTag(REPLAY_BTN);

		// A zero-width view with weight 1 takes all spare width, pushing replay to the left edge
		// and close to the right edge.
		TextView emptyView = new TextView(context);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(0,
				(int) (44 * scaleFactor), 1f));

		closeBtnIv = new ImageView(context);
		LinearLayout.LayoutParams closeBtnParams = new LinearLayout.LayoutParams(
				(int) (44 * scaleFactor), (int) (44 * scaleFactor));
		closeBtnParams.gravity = Gravity.CENTER_VERTICAL;
		closeBtnIv.setLayoutParams(closeBtnParams);

		Bitmap closeBitmap = getBitmapResource("igaworks/res/ic_close_video.png");
		if (closeBitmap != null)
			closeBtnIv.setImageBitmap(closeBitmap);

		closeBtnIv.setOnClickListener(btnClickListener);
		closeBtnIv.setTag(CLOSE_BTN);

		topbarLayout.addView(replayBtnIv);
		topbarLayout.addView(emptyView);
		topbarLayout.addView(closeBtnIv);

		nativeDetailFl.addView(topbarLayout);
	}

	/**
	 * Fills the info block in VideoInfoLayout. Its children are looked up by ids 1 to 9, and each
	 * cast requires the child with that id to be of the named view type.
	 */
	private void addDetailInfoLayout() {

		nativeDetailLl = new VideoInfoLayout(context);
		nativeDetailLl.setOrientation(LinearLayout.VERTICAL);
		nativeDetailLl.setGravity(Gravity.BOTTOM);

		nativeDetailFl.addView(nativeDetailLl);

		campaignIconIv = (ImageView) nativeDetailLl
				.findViewById(1);
		titleTv = (TextView) nativeDetailLl
				.findViewById(2);
		descTv = (TextView) nativeDetailLl
				.findViewById(3);
		ratingBar = (RatingBar) nativeDetailLl
				.findViewById(4);
		downloadCountTv = (TextView) nativeDetailLl
				.findViewById(5);
		landingBtnLl = (LinearLayout) nativeDetailLl
				.findViewById(6);
		landingIconIv = (ImageView) nativeDetailLl
				.findViewById(7);
		landingBtnTv = (TextView) nativeDetailLl
				.findViewById(8);
		adpopcornLogoIv = (ImageView) nativeDetailLl
				.findViewById(9);

		makeTextView(titleTv, campaignName, 32, Color.parseColor("#7ddb13"));

		makeTextView(descTv, campaignDescription, 24,
				Color.parseColor("#ffffff"));

		APListImageDownloader.downloadCallback(iconImageURL, campaignIconIv,
				new ImageDownloadCallback() {
					@Override
					public void onBitmapCallback(Bitmap bitmap) {
						campaignIconIv.setImageBitmap(bitmap);
					}
				});

		Locale defaultLocale = Locale.getDefault();
		String locale = defaultLocale.getLanguage();
		Bitmap btnBitmap = null;
		// viewType 1 uses the download label, icon and download count. viewType 2 uses the landing
		// label and icon and leaves the count unset. Any other value sets no label here.
		if (viewType == 1) {
			makeTextView(landingBtnTv, apLanguage.videoAppDownalod, 26,
					Color.parseColor("#ffffff"));
			btnBitmap = getBitmapResource("igaworks/res/ic_download.png");

			makeTextView(downloadCountTv, numberOfDownloads, 24,
					Color.parseColor("#ffffff"));
			downloadCountTv.setGravity(Gravity.CENTER_VERTICAL);
		} else if (viewType == 2) {
			makeTextView(landingBtnTv, apLanguage.videoAppLanding, 26,
					Color.parseColor("#ffffff"));
			btnBitmap = getBitmapResource("igaworks/res/ic_more.png");
		}

		// For a Japanese device language the button text shrinks from 26 to 22 before scaling; a
		// non-empty clickAction then replaces the label text on every path.
		if (locale != null && locale.contains("ja"))
			landingBtnTv
					.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							(int) (22 * ApDisplaySetterForXHigh
									.getInverseOfScale(context)));
		if (clickAction != null && clickAction.length() > 0)
			landingBtnTv.setText(clickAction);
		if (btnBitmap != null)
			landingIconIv.setImageBitmap(btnBitmap);

		landingBtnLl.setBackgroundDrawable(btnBg);

		landingBtnTv.setOnClickListener(btnClickListener);
		landingBtnTv.setTag(LANDING_BTN);

		Bitmap logoBitmap = getBitmapResource("igaworks/res/logo_adpopcorn_video.png");

		if (logoBitmap != null)
			adpopcornLogoIv.setImageBitmap(logoBitmap);

		setRatingIv();
	}

	/**
	 * Draws the read-only rating from averageRating. If either star asset is missing or scaling
	 * throws, the bar is hidden but still gets its rating set below.
	 */
	private void setRatingIv() {
		try {
			Bitmap starFullBitmap = getBitmapResource("igaworks/res/img_star_full.png");
			Bitmap starEmptyBitmap = getBitmapResource("igaworks/res/img_star_transparent.png");

			if (starFullBitmap != null && starEmptyBitmap != null) {
				starFullBitmap = Bitmap.createScaledBitmap(starFullBitmap,
						(int) (33 * scaleFactor), (int) (33 * scaleFactor),
						true);
				starEmptyBitmap = Bitmap.createScaledBitmap(starEmptyBitmap,
						(int) (33 * scaleFactor), (int) (33 * scaleFactor),
						true);

				// Layer order is background, secondaryProgress, progress, so only the progress
				// layer shows full stars over an empty-star track.
				Bitmap[] images = { starEmptyBitmap, starEmptyBitmap,
						starFullBitmap };

				ratingBar.setProgressDrawable(buildRatingBarDrawables(images));
			} else
				ratingBar.setVisibility(View.GONE);
		} catch (Exception e) {
			ratingBar.setVisibility(View.GONE);
		}

		if (ratingBar != null) {
			ratingBar.setStepSize(0.1f);
			ratingBar.setThumb(null);
			// With step 0.1 a value such as 3.7 shows three full stars and 70% of the fourth,
			// since the progress layer is clipped to that width.
			float floatRating = Double.valueOf(averageRating).floatValue();
			ratingBar.setRating(floatRating);
			ratingBar.setIsIndicator(true);
		}
	}

	/**
	 * Turns three bitmaps into the layered drawable RatingBar expects. The array must hold at
	 * least three bitmaps, in the same order as ids.
	 */
	private Drawable buildRatingBarDrawables(Bitmap bitmap[]) {
		int ids[] = new int[] { android.R.id.background,
				android.R.id.secondaryProgress, android.R.id.progress };
		// Eight values are four corner pairs, so every corner is rounded by 5 in both x and y.
		float r[] = { 5, 5, 5, 5, 5, 5, 5, 5 };
		Drawable[] d = new Drawable[ids.length];
		for (int i = 0; i < ids.length; i++) {
			ShapeDrawable sd = new ShapeDrawable(new RoundRectShape(r, null,
					null));
			// REPEAT on x tiles one star per bitmap width across the bar; CLAMP on y keeps a
			// single row.
			BitmapShader bitmapShader = new BitmapShader(bitmap[i],
					Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
			sd.getPaint().setShader(bitmapShader);
			ClipDrawable cd = new ClipDrawable(sd, Gravity.LEFT,
					ClipDrawable.HORIZONTAL);
			// The background layer stays unclipped so the whole empty track is always visible; the
			// two progress layers are ClipDrawables from the left, so RatingBar reveals them in
			// proportion to the rating.
			if (i == 0) {
				d[i] = sd;
			} else {
				d[i] = cd;
			}
		}

		LayerDrawable ld = new LayerDrawable(d);
		for (int i = 0; i < ids.length; i++) {
			// Layer index i gets ids[i], which is how RatingBar finds its background and progress
			// layers by id.
			ld.setId(i, ids[i]);
		}
		return ld;
	}

	/**
	 * Shared by replay, landing and close. Each view it is attached to must carry an Integer tag,
	 * since the unboxing cast fails on a missing or non-Integer tag.
	 */
	View.OnClickListener btnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int tag = (Integer) v.getTag();
			switch (tag) {
			case REPLAY_BTN:
				adpopcornSDKInstance.adbrix_custom("click_replay_btn", "");
				replayVideo();
				break;
			case LANDING_BTN:
				adpopcornSDKInstance.adbrix_custom("click_landing_btn", "");
				landingByBrowser(trackingURL);
				break;
			case CLOSE_BTN:
				adpopcornSDKInstance.adbrix_custom("click_close_btn", "");
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * setVideoURI starts preparing without blocking; playback starts later in onPrepared. A forced
	 * close leaves the player empty and lets onResume show the error.
	 */
	private void launchVideoAd() {
		if (!forceClose) {
			Uri videoURI = Uri.parse(videoSource);
			nativeVideoPlayer.setVideoURI(videoURI);
		}
	}

	/**
	 * Shows the seconds left, updating every 500 ms. Example: duration 30000 and position 12400
	 * give (30000-12400)/1000 = 17. At position 29500, 500/1000 is 0, so the countdown and logo
	 * hide and no further tick is posted.
	 */
	private void showRemainingTimeUI() {

		if (onPlayingTimer != null)
			onPlayingTimer = null;

		onPlayingTimer = new Runnable() {
			public void run() {
				try {
					if (playingTimeTv != null) {
						int position = nativeVideoPlayer.getCurrentPosition();
						int remainTime = (videoTotalDuration - position) / 1000;

						// Position 0 means playback has not really started, so the UI stays hidden
						// but the tick still reposts while time remains.
						if (remainTime > 0 && position > 0) {
							playingTimeTv.setText(remainTime + "");
							playingTimeTv.setVisibility(View.VISIBLE);
							playingTimeTv.bringToFront();

							videoLogoIv.setVisibility(View.VISIBLE);
							videoLogoIv.bringToFront();

							setVideoViewInfoLayout();
						} else {
							playingTimeTv.setVisibility(View.INVISIBLE);
							videoLogoIv.setVisibility(View.INVISIBLE);
						}

						// Posts whatever runnable the field holds at that moment, and nothing once
						// onPause has nulled it.
						if (onPlayingTimer != null && remainTime > 0)
							playingTimeTv.postDelayed(onPlayingTimer, 500);
					}
				} catch (Exception e) {
				}
			}
		};
		onPlayingTimer.run();
	}

	/**
	 * Brings the video back on top and restarts it with a new countdown. No reward request follows
	 * the replay if the first reply set rewardProcessComplete.
	 */
	private void replayVideo() {
		if (videoPlayType == 3) {
			hideVideoView(false);
			nativeVideoPlayer.start();
			showRemainingTimeUI();
			adpopcornSDKInstance.adbrix_custom("start_video", "");
		}
	}

	/**
	 * true raises the detail layer and enters info mode; false raises the video player and leaves
	 * it. Both run as posted tasks, so videoAdInfoMode changes only when the task runs.
	 */
	private void hideVideoView(boolean flag) {
		if (flag) {
			nativeDetailFl.post(new Runnable() {
				public void run() {
					nativeDetailFl.bringToFront();
					nativeDetailFl.setLayoutParams(new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT));
					nativeDetailFl.invalidate();
					videoAdInfoMode = true;
				}
			});
		} else {
			nativeVideoPlayer.post(new Runnable() {
				public void run() {
					nativeVideoPlayer.bringToFront();
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT);
					nativeVideoPlayer.setLayoutParams(params);
					nativeVideoPlayer.invalidate();
					videoAdInfoMode = false;
				}
			});
		}
	}

	/**
	 * Loads a bitmap from the app's assets by path and caches it. A missing or undecodable asset
	 * logs and returns null, and is not cached, so callers must null-check and the next call tries
	 * again.
	 */
	private Bitmap getBitmapResource(String resourcePath) {
		Bitmap bitmap = null;

		if (mImageCache != null && mImageCache.containsKey(resourcePath))
			bitmap = mImageCache.get(resourcePath);
		else {
			AssetManager assetmanager = context.getResources().getAssets();
			InputStream is;
			try {
				is = assetmanager.open(resourcePath);
				bitmap = BitmapFactory.decodeStream(is);
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (bitmap != null)
				mImageCache.put(resourcePath, bitmap);
		}
		return bitmap;
	}

	/**
	 * View tags read by btnClickListener to tell the three buttons apart.
	 */
	final static private int REPLAY_BTN = 1;
	final static private int LANDING_BTN = 2;
	final static private int CLOSE_BTN = 3;

	/**
	 * Back-press confirmation before the video has finished: yes logs a cancel event and closes
	 * the activity, no just closes the dialog and playback keeps its current state.
	 */
	private void cancelPopup() {
		try {
			commonDialogDismiss();
			String title = apLanguage.notiTitle;
			String message = apLanguage.cancelVideoAd;
			String positiveBtnMsg = apLanguage.yes;
			String negativeBtnMsg = apLanguage.no;
			commonDialog = new APDialogCreator.CommonDialog(context,
					APDialogCreator.getDialogStyle(context), title, message,
					positiveBtnMsg, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							adpopcornSDKInstance.adbrix_custom("cancel_video", "");
							commonDialogDismiss();
							ApVideoAdActivity.this.finish();
						}
					}, negativeBtnMsg, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							commonDialogDismiss();
						}
					}, true, null);
			commonDialog.setCancelable(false);
			commonDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Non-cancelable error dialog; its only button closes the activity, since playback cannot
	 * continue.
	 */
	private void playbackErrorPopup(String errorMessage) {
		try {
			commonDialogDismiss();
			String title = apLanguage.notiTitle;
			String positiveBtnMsg = apLanguage.error_alert_close_btn;
			commonDialog = new APDialogCreator.CommonDialog(context,
					APDialogCreator.getDialogStyle(context), title,
					errorMessage, positiveBtnMsg, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							commonDialogDismiss();
							ApVideoAdActivity.this.finish();
						}
					}, true, null);
			commonDialog.setCancelable(false);
			commonDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Shown when the reward reply is missing, timed out, unparsable or has an unhandled code.
	 * Check again shows the spinner and resends the same signed request; cancel closes the
	 * activity.
	 */
	private void retryCheckRequestPopup() {
		try {
			commonDialogDismiss();
			String title = apLanguage.participate_check;
			String message = apLanguage.checkVideoCampaign;
			String positiveBtnMsg = apLanguage.check_again;
			String negativeBtnMsg = apLanguage.cancel;
			commonDialog = new APDialogCreator.CommonDialog(context,
					APDialogCreator.getDialogStyle(context), title, message,
					positiveBtnMsg, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							commonDialogDismiss();
							showProgressDialog(false);
							sendRewardRequest();
						}
					}, negativeBtnMsg, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							commonDialogDismiss();
							ApVideoAdActivity.this.finish();
						}
					}, true, null);
			commonDialog.setCancelable(false);
			commonDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Informational dialog that only dismisses itself and leaves the activity open.
	 */
	private void commonMessagePopup(String title, String message) {
		try {
			commonDialogDismiss();
			String positiveBtnMsg = apLanguage.error_alert_close_btn;
			commonDialog = new APDialogCreator.CommonDialog(context,
					APDialogCreator.getDialogStyle(context), title, message,
					positiveBtnMsg, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							commonDialogDismiss();

						}
					}, true, null);
			commonDialog.setCancelable(false);
			commonDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Opens the tracking URL in whichever app handles ACTION_VIEW. Any failure, such as no
	 * handler, is swallowed and the detail screen stays as it is.
	 */
	private void landingByBrowser(String url) {
		try {

			apLog.logging(TAG, "landingByBrowser url = " + url, APLog.D);
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			browserIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(browserIntent);
		} catch (Exception e) {
		}
	}

	/**
	 * Any earlier progress dialog is closed first, so at most one is open. Nothing is shown once
	 * the activity is finishing, since a dialog on a finishing window cannot be shown.
	 */
	public void showProgressDialog(boolean cancelable) {
		try {
			dismissProgressDialog();

			if (!((Activity) context).isFinishing()) {
				commonProgressDialog = new APDialogCreator.CommonProgressDialog(
						context, APDialogCreator.getDialogStyle(context));
				commonProgressDialog.setCancelable(cancelable);
				commonProgressDialog.show();
			}
		} catch (Exception e) {
		}
	}

	private void dismissProgressDialog() {
		try {
			if (commonProgressDialog != null) {
				commonProgressDialog.dismiss();
				commonProgressDialog = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The field is cleared even when the dialog was not showing, so the next popup always starts
	 * from null.
	 */
	private void commonDialogDismiss() {
		if (commonDialog != null && commonDialog.isShowing())
			commonDialog.dismiss();
		commonDialog = null;
	}

	/**
	 * size is taken as pixels at base scale and multiplied by the inverse scale. For example, 32
	 * with a factor of 1.5 gives 48px.
	 */
	private void makeTextView(TextView textView, String text, int size, int color) {
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (size * ApDisplaySetterForXHigh
				.getInverseOfScale(context)));
		textView.setTextColor(color);
	}

	/**
	 * Decides the outcome of the reward call. A timeout retries. Otherwise the JSON must hold
	 * Result, ResultCode and ResultMsg, and a missing key throws JSONException, which also
	 * retries. Result true or code 5500 completes silently, 999 or 1000 completes and shows the
	 * server's message, and any other code retries.
	 */
	private void callbackRewardRequest(APCampaignResultModel result) {

		dismissProgressDialog();
		if (result != null && result.isTimeout()) {
			retryCheckRequestPopup();
		} else if (result != null && result.getResponseString().length() > 0) {
			try {
				apLog.logging(TAG,
						"return string = " + result.getResponseString(),
						APLog.D);
				JSONObject jsonObject = new JSONObject(
						result.getResponseString());

				boolean confirm_result = jsonObject.getBoolean("Result");
				int resultCode = jsonObject.getInt("ResultCode");
				String resultMsg = jsonObject.getString("ResultMsg");

				if (confirm_result)
					rewardProcessComplete = true;
				else if (resultCode == 5500)
					rewardProcessComplete = true;
				else if (resultCode == 999 || resultCode == 1000) {
					rewardProcessComplete = true;
					commonMessagePopup(apLanguage.participate_check, resultMsg);
				} else
					retryCheckRequestPopup();

			} catch (JSONException e) {
				retryCheckRequestPopup();
				e.printStackTrace();
			}
		} else
			retryCheckRequestPopup();
	}

	@Override
	public void onNetResponseListener(int requestType,
			APCampaignResultModel result) {
		// Only the reward request type is handled; replies of any other type are ignored.
		switch (requestType) {
		case APAsyncTaskController.REWARD_SCHEME_EVENT:// video reward
			callbackRewardRequest(result);
			break;
		}
	}
}
