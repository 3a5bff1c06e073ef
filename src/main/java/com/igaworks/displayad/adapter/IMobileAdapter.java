/*
 * Adapts the i-mobile SDK to NetworkAdapterInterface for a spot found by spotKey in
 * IgawDisplayAdSpotController, using ImobileSdkAd's static calls keyed by spot ID. For banners,
 * makeBannerView registers and starts the inline spot, sets waitTimeout and returns a FrameLayout.
 * startBannerAd then shows the ad into that layout and schedules a timeout check. Banner callbacks
 * clear waitTimeout and report success or failure, and a failure or a timeout advances the spot to
 * its next banner. Interstitials are registered, started and then shown by the listener once
 * ready, with alreadyShowInterstitialAd preventing a second show.
 */
package com.igaworks.displayad.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.common.DisplayAdConstant;
import com.igaworks.displayad.common.DisplayAdLog;
import com.igaworks.displayad.core.IgawDisplayAdSpotController;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

public class IMobileAdapter extends iMobileAdListener implements NetworkAdapterInterface {
    private static final String TAG = "IMobileAdapter";
    private static DisplayAdLog daLog = new DisplayAdLog();
    private String spotKey = "";
    /**
     * Set from the spot's iMobile banner ID by each makeBannerView; startBannerAd shows ads into
     * this spot.
     */
    private String bannerSpotId;
    /**
     * Set by showInterstitial; stopInterstitial and the close callback stop this spot and remove
     * its listener.
     */
    private String interstitialSpotId;
    /**
     * True after each makeBannerView until a banner callback, pause or stop clears it.
     */
    private boolean waitTimeout;
    /**
     * Reset to false by each showInterstitial and set true once the ad is shown or fails, so a
     * later ready callback does not call showAdforce again.
     */
    private boolean alreadyShowInterstitialAd = false;

    /**
     * Created by the first makeBannerView and reused by later calls; startBannerAd places ads into
     * it.
     */
    private FrameLayout adBannerLayout;

    public IMobileAdapter() {
        super();
    }

    public IMobileAdapter(String spotKey) {
        super();
        this.spotKey = spotKey;
    }

    public void startBannerAd(Context context) {
        try {
            daLog.logging(TAG, "startBannerAd",  DisplayAdLog.I, false);
            // Needs an Activity context and a prior makeBannerView, which sets bannerSpotId and
            // the layout; a failure here is swallowed, and no timeout is scheduled.
            ImobileSdkAd.showAd((Activity)context, bannerSpotId,  adBannerLayout);

            /** 응답 지연(timeout) 시 실패 처리 후 다음 배너로 넘김 **/
            Handler adHandler = new Handler();
            // The Handler binds to the calling thread's Looper. After SCHEDULE_TIMEOUT, if no
            // callback, pause or stop has cleared waitTimeout, the spot records a failure and
            // advances; unlike the Cauly adapter, no view is torn down here.
            adHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(waitTimeout) {
                            daLog.logging(TAG, "response delay(timeout)",  DisplayAdLog.I, false);
                            IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
                            IgawDisplayAdSpotController.getBannerSpot(spotKey).startNextBanner();
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        //silence
                    }
                }
            }, DisplayAdConstant.SCHEDULE_TIMEOUT);
        } catch (Exception e) {
            //silence
        }
    }

    /**
     * Pause and stop both call the SDK's activity teardown and clear waitTimeout, so a pending
     * timeout check does nothing.
     */
    public void pauseBannerAd() {
        try {
            daLog.logging(TAG, "pauseBannerAd",  DisplayAdLog.I, false);
            ImobileSdkAd.activityDestory();
        } catch (Exception e) {
            //silence
        }
        waitTimeout = false;
    }

    public void stopBannerAd() {
        try {
            daLog.logging(TAG, "stopBannerAd",  DisplayAdLog.I, false);
            ImobileSdkAd.activityDestory();
        } catch (Exception e) {
            //silence
        }
        waitTimeout = false;
    }

    /**
     * Calls the teardown outside any try block, so an exception reaches the caller, and leaves
     * waitTimeout unchanged.
     */
    public void destroy() {
        ImobileSdkAd.activityDestory();
    }

    public View makeBannerView(Context context) {
        daLog.logging(TAG, "makeBannerView",  DisplayAdLog.I, false);
        String publisherId = IgawDisplayAdSpotController.getBannerSpot(spotKey).getIMobilePublisherID("iMobile");
        String mediaId = IgawDisplayAdSpotController.getBannerSpot(spotKey).getIMobileMediaID("iMobile");
        bannerSpotId = IgawDisplayAdSpotController.getBannerSpot(spotKey).getMediaBannerID("iMobile");

        // Registration, start and the timeout flag run on every call. The layout and listener are
        // set only on the first call, so later calls return the same layout.
        ImobileSdkAd.registerSpotInline((Activity)context, publisherId, mediaId, bannerSpotId);
        // Start Sending Ad Request
        ImobileSdkAd.start(bannerSpotId);
        waitTimeout = true;

        if(adBannerLayout == null) {
            adBannerLayout = new FrameLayout(context);

            ImobileSdkAd.setImobileSdkAdListener(bannerSpotId, new ImobileSdkAdListener() {
                @Override
                public void onAdShowCompleted() {
                    super.onAdShowCompleted();
                    // Clearing waitTimeout when the show completes is what marks the banner as
                    // received for the timeout check.
                    waitTimeout = false;
                    daLog.logging(TAG, "onAdShowCompleted", DisplayAdLog.I, false);
                    IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveSuccess();
                }

                @Override
                public void onFailed(FailNotificationReason failNotificationReason) {
                    super.onFailed(failNotificationReason);
                    try {
                        daLog.logging(TAG, "onFailed : reason Message : " + failNotificationReason, DisplayAdLog.I, false);
                    } catch(Exception e) {
                    }
                    // A failure clears waitTimeout too, so the timeout check cannot report the
                    // same failure a second time.
                    waitTimeout = false;
                    IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
                    IgawDisplayAdSpotController.getBannerSpot(spotKey).startNextBanner();
                }
            });

            return adBannerLayout;
        } else {
            return adBannerLayout;
        }
    }

    /**
     * context is final because the listener uses it to show the ad, and it must be an Activity.
     * The flag is reset first so that a new request can be shown even after an earlier one was
     * shown or failed.
     */
    @Override

    public void showInterstitial(final Context context) {
        daLog.logging(TAG, "showInterstitial", DisplayAdLog.I, false);

        this.alreadyShowInterstitialAd = false;

        String publisherId = IgawDisplayAdSpotController.getInterstitialSpot(spotKey).getIMobilePublisherID("iMobile");
        String mediaId = IgawDisplayAdSpotController.getInterstitialSpot(spotKey).getIMobileMediaID("iMobile");
        interstitialSpotId  = IgawDisplayAdSpotController.getInterstitialSpot(spotKey).getMediaInterstitialID("iMobile");

        ImobileSdkAd.registerSpotFullScreen((Activity)context, publisherId, mediaId, interstitialSpotId);
        // Start Sending Ad Request
        ImobileSdkAd.start(interstitialSpotId);

        ImobileSdkAd.setImobileSdkAdListener(interstitialSpotId, new ImobileSdkAdListener() {
            @Override
            public void onAdReadyCompleted() {
                super.onAdReadyCompleted();
                /** 이미 표시되었거나 실패한 경우에는 다시 표시하지 않음 */
                if(!alreadyShowInterstitialAd) {
                    ImobileSdkAd.showAdforce((Activity)context, interstitialSpotId);
                }
            }

            @Override
            public void onAdShowCompleted() {
                super.onAdShowCompleted();
                alreadyShowInterstitialAd = true;
            }

            @Override
            public void onFailed(FailNotificationReason failNotificationReason) {
                super.onFailed(failNotificationReason);

                try {
                    daLog.logging(TAG, "onFailed : reason : " + failNotificationReason, DisplayAdLog.I, false);
                } catch(Exception e) {
                }
                // Treating a failure as shown keeps a later ready callback from forcing a show
                // after the spot has moved on.
                alreadyShowInterstitialAd = true;

                IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
                IgawDisplayAdSpotController.getInterstitialSpot(spotKey).startNextInterstitial();
            }

            @Override
            public void onAdCloseCompleted() {
                super.onAdCloseCompleted();
                // The spot is stopped and its listener removed before the close is reported, so no
                // listener remains for this spot ID once the spot is told it closed.
                ImobileSdkAd.stop(interstitialSpotId);
                ImobileSdkAd.setImobileSdkAdListener(interstitialSpotId, null);
                IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialClosed();
            }
        });
    }

    /**
     * Stops the interstitial spot and removes its listener; any exception is swallowed.
     */
    public void stopInterstitial() {
        try {
            daLog.logging(TAG, "stopInterstitial", DisplayAdLog.I, false);
            ImobileSdkAd.stop(interstitialSpotId);
            ImobileSdkAd.setImobileSdkAdListener(interstitialSpotId, null);
        } catch (Exception e) {
            //silence
        }
    }

    /**
     * The same "iMobile" label the adapter passes to the spot for publisher, media and spot ID
     * lookups.
     */
    public String getNetworkName() {
        return "iMobile";
    }
}
