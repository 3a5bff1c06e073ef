/*
 * Adapts the Cauly SDK to NetworkAdapterInterface so that a banner or interstitial spot can run
 * Cauly ads. The spot is looked up by spotKey in IgawDisplayAdSpotController. For banners,
 * makeBannerView must come first: it builds a fresh CaulyAdView, configures it and sets
 * waitTimeout. startBannerAd then reloads that view and schedules a timeout check. The banner
 * listener clears waitTimeout and reports success, failure or a click to the spot, and after a
 * failure or a timeout the spot starts its next banner. Interstitials are requested in
 * showInterstitial and shown as soon as one is received.
 */
package com.igaworks.displayad.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;
import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyInterstitialAdListener;
import com.fsn.cauly.Logger;
import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.common.DisplayAdConstant;
import com.igaworks.displayad.common.DisplayAdLog;
import com.igaworks.displayad.core.IgawDisplayAdSpotController;

public class CaulyAdapter implements NetworkAdapterInterface, CaulyAdViewListener {
    private static final String TAG = "CaulyAdapter";
    private static DisplayAdLog daLog = new DisplayAdLog();
    /**
     * Key of the spot in IgawDisplayAdSpotController; the no-arg constructor leaves it empty.
     */
    private String spotKey = "";
    /**
     * Set true by makeBannerView and cleared by any banner callback, pauseBannerAd or
     * stopBannerAd; the delayed check in startBannerAd treats it still being true as a timeout.
     */
    private boolean waitTimeout;
    /**
     * Replaced on each makeBannerView and set to null by stopBannerAd, after which startBannerAd
     * cannot reload until makeBannerView runs again.
     */
    private CaulyAdView adBannerView;
    private CaulyInterstitialAd adInterstitialView;

    public CaulyAdapter() {
    }

    public CaulyAdapter(String spotKey) {
        this.spotKey = spotKey;
    }

    public void startBannerAd(Context context) {
        try {
            // Throws if makeBannerView has not created the view; the outer catch swallows that,
            // and no timeout is scheduled.
            adBannerView.reload();

            /** 응답 지연(timeout) 시 실패 처리 후 다음 배너로 넘김 **/
            Handler adHandler = new Handler();
            // The Handler binds to the calling thread's Looper, so this check runs there after
            // DisplayAdConstant.SCHEDULE_TIMEOUT; by then any callback that arrived has already
            // cleared waitTimeout.
            adHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(waitTimeout) {
                            daLog.logging(TAG, "response delay(timeout)",  DisplayAdLog.I, false);

                            // The timed-out view is destroyed before the failure is reported and
                            // the spot moves to its next banner.
                            if(adBannerView != null) {
                                adBannerView.destroy();
                            }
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
     * Destroys the view but keeps the reference and its listener, unlike stopBannerAd; clearing
     * waitTimeout makes a pending timeout check do nothing.
     */
    public void pauseBannerAd() {
        daLog.logging(TAG, "pauseBannerAd",  DisplayAdLog.I, false);
        try {
            if(adBannerView != null) {
                adBannerView.destroy();
            }
        } catch (Exception e) {
            //silence
        }
        waitTimeout = false;
    }

    /**
     * Detaches the listener before destroying, so later events from this view are not forwarded to
     * the spot, then drops the reference.
     */
    public void stopBannerAd() {
        daLog.logging(TAG, "stopBannerAd",  DisplayAdLog.I, false);

        try {
            if(adBannerView != null) {
                adBannerView.removeAllViews();
                adBannerView.setAdViewListener(null);
                adBannerView.destroy();
                adBannerView = null;
            }
        } catch (Exception e) {
            //silence
        }
        waitTimeout = false;
    }

    public void destroy() {
        stopBannerAd();
    }

    public View makeBannerView(Context context) {
        daLog.logging(TAG, "makeBannerView", DisplayAdLog.I, false);
        // Any previous view is destroyed first, so each call yields a new view; waitTimeout is set
        // before the caller reloads.
        if(adBannerView == null) {
            adBannerView = new CaulyAdView(context);
        } else {
            adBannerView.destroy();
            adBannerView = null;
            adBannerView = new CaulyAdView(context);
        }
        waitTimeout = true;

        if(IgawDisplayAdSpotController.enableDebugLog) {
            Logger.setLogLevel(Logger.LogLevel.Debug);
        } else {
            Logger.setLogLevel(Logger.LogLevel.Warn);
        }

        // Ad info uses the spot's Cauly media ID, and the reload interval comes from
        // getRefreshTime, so it stays within 15 to 120.
        CaulyAdInfo adInfo = new CaulyAdInfoBuilder(IgawDisplayAdSpotController.getBannerSpot(spotKey).getMediaBannerID("Cauly"))
                .effect("RightSlide")
                .bannerHeight("Proportional")
                .reloadInterval(getRefreshTime())    	    // auto reload interval
                .build();

        adBannerView.setAdInfo(adInfo);

        /*
             *	Banner Callback 등록
        */
        adBannerView.setAdViewListener( new CaulyAdViewListener() {

            // Clearing waitTimeout here lets the scheduled check see that a result arrived and
            // return.
            public void onReceiveAd(CaulyAdView adView, boolean isChargeableAd) {
                waitTimeout = false;
                IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveSuccess();
            }


            // The log call is wrapped so that a logging error cannot skip the failure report; the
            // spot records the failure, then starts its next banner.
            public void onFailedToReceiveAd(CaulyAdView adView, int errorCode, String errorMsg) {
                try {
                    daLog.logging(TAG, "onFailedToReceiveAd : code : " + errorCode + ", message : " + errorMsg, DisplayAdLog.I, false);
                } catch(Exception e) {
                }
                waitTimeout = false;
                IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerAdReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
                IgawDisplayAdSpotController.getBannerSpot(spotKey).startNextBanner();
            }

            public void onShowLandingScreen(CaulyAdView adView) {
                IgawDisplayAdSpotController.getBannerSpot(spotKey).OnBannerClickEvent("Cauly", false);
            }


            public void onCloseLandingScreen(CaulyAdView adView) {
                // do nothing..
            }

        });

        return adBannerView;
    }

    /**
     * Clamps the SDK-wide refresh time to the range 15 to 120: 200 becomes 120, 10 becomes 15 and
     * 60 stays 60; both bounds are inclusive.
     */
    public int getRefreshTime() {
        int calcTime = IgawDisplayAdSpotController.getSDKInstance().getRefreshTime();
        if(calcTime >= 120) {
            calcTime = 120;
        } else if(calcTime <= 15) {
            calcTime = 15;
        }
        return calcTime;
    }

    /**
     * context must be an Activity, because the request casts it without a guard, so any other
     * Context throws to the caller. Each call replaces adInterstitialView with a new ad object.
     */
    public void showInterstitial(Context context) {
        // 미디어 intersitialAd 생성
        CaulyAdInfo adInfo = new CaulyAdInfoBuilder(IgawDisplayAdSpotController.getInterstitialSpot(spotKey).getMediaInterstitialID("Cauly")).build();
        adInterstitialView = new CaulyInterstitialAd();
        adInterstitialView.setAdInfo(adInfo);


        // 콜백 등록
        adInterstitialView.setInterstialAdListener(new CaulyInterstitialAdListener() {


            @Override
            public void onClosedInterstitialAd(CaulyInterstitialAd ad) {
                IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialClosed();
            }


            // On failure the spot records the error and moves on to its next interstitial; no
            // retry happens here.
            @Override
            public void onFailedToReceiveInterstitialAd(CaulyInterstitialAd ad, int errorCode, String errorMsg) {
                try {
                    daLog.logging(TAG, "onFailedToReceiveInterstitialAd : code : " + errorCode + ", message : " + errorMsg, DisplayAdLog.I, false);
                } catch(Exception e) {
                }

                IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialReceiveFailed(new DAErrorCode(DAErrorCode.LOAD_AD_FAILED));
                IgawDisplayAdSpotController.getInterstitialSpot(spotKey).startNextInterstitial();
            }


            @Override
            public void onLeaveInterstitialAd(CaulyInterstitialAd ad) {

            }


            @Override
            public void onReceiveInterstitialAd(CaulyInterstitialAd ad, boolean isChargeableAd) {
                // 수신 성공을 알린 뒤 전면광고를 직접 표시
                IgawDisplayAdSpotController.getInterstitialSpot(spotKey).OnInterstitialReceiveSuccess();
                ad.show();
            }
        });

        adInterstitialView.requestInterstitialAd((Activity)context);
    }

    /**
     * Does nothing when no interstitial is held; otherwise cancels it, detaches its listener and
     * drops it, so showInterstitial must run again before another ad.
     */
    public void stopInterstitial() {
        if(adInterstitialView != null) {
            adInterstitialView.cancel();
            adInterstitialView.setInterstialAdListener(null);
            adInterstitialView = null;
        }
    }

    /**
     * The outer class's own CaulyAdViewListener methods are empty; banner events are handled by
     * the anonymous listener set in makeBannerView.
     */
    @Override
    public void onCloseLandingScreen(CaulyAdView arg0) {

    }

    @Override
    public void onFailedToReceiveAd(CaulyAdView arg0, int arg1, String arg2) {

    }


    @Override
    public void onReceiveAd(CaulyAdView arg0, boolean arg1) {

    }


    @Override
    public void onShowLandingScreen(CaulyAdView arg0) {

    }

    /**
     * The same "Cauly" label this class passes to the spot for ID lookups and click events.
     */
    @Override
    public String getNetworkName() {
        return "Cauly";
    }

}
