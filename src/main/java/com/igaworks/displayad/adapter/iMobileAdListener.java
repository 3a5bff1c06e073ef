/*
 * Declares an empty subclass of ImobileSdkAdListener that inherits all of its callbacks unchanged.
 */
package com.igaworks.displayad.adapter;

import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

public class iMobileAdListener extends ImobileSdkAdListener {}
