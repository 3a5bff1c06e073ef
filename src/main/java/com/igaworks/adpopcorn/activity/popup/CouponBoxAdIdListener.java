/*
 * Receives the advertising-ID result for a coupon box whose parameters were not ready, logs it,
 * then starts the coupon page load on the owning runnable's dialog.
 */
package com.igaworks.adpopcorn.activity.popup;


import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.core.AdvertisingIdClient;

class CouponBoxAdIdListener implements AdvertisingIdClient.ADIDCallbackListener {

	final CouponBoxInitRunnable owner;
	
	CouponBoxAdIdListener(CouponBoxInitRunnable couponBoxInitRunnable) {
		super();
		this.owner = couponBoxInitRunnable;
	}

	@Override
	public void onResult(AdvertisingIdClient.AdInfo adInfo) {
		owner.dialog.apLog.logging("CouponBoxDialog" , "onResult, adInfo : " + adInfo, APLog.D);
		owner.dialog.loadCouponURL();
		
	}

}
