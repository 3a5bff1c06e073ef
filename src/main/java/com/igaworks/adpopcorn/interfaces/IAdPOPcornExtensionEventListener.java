package com.igaworks.adpopcorn.interfaces;

/**
 * Told when the event page or the coupon box closes.
 */
public interface IAdPOPcornExtensionEventListener {
	void OnClosedAdPage();
	void OnClosedCouponWindow();
}
