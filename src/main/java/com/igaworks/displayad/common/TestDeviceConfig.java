package com.igaworks.displayad.common;

/**
 * The AdMob test device id; null or "" means no test device.
 */
public class TestDeviceConfig {

	public static String ADMOB_TEST_DEVICE_ID = null;
}
