package com.igaworks.adpopcorn.cores.listview.model;

/**
 * One coupon of the coupon list: its code and the item it gives.
 */
public class APCouponListModel {
	private String couponCode;
	private String itemName;

	public APCouponListModel(String couponCode, String itemName) {
		this.couponCode = couponCode;
		this.itemName = itemName;
	}

	public String getCouponCode() { return couponCode; }
	public String getItemName() { return itemName; }
}
