package com.igaworks.displayad.adapter;

import com.google.android.gms.ads.AdListener;

/**
 * The AdMob listener the adapter's banner and interstitial views report to.
 */
public class AdMobAdListener extends AdListener {
}
