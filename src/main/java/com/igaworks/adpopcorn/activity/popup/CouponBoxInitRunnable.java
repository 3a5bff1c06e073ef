package com.igaworks.adpopcorn.activity.popup;

import com.igaworks.core.DeviceIDManger;

/**
 * Asks for the advertising id off the main thread; its answer (CouponBoxAdIdListener) loads the
 * coupon page.
 */
class CouponBoxInitRunnable implements Runnable {
	final APDialogCreator.CouponBoxDialog dialog;

	CouponBoxInitRunnable(APDialogCreator.CouponBoxDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		DeviceIDManger.getInstance(dialog.context).getAndroidADID(dialog.context, new CouponBoxAdIdListener(this));
	}
}
