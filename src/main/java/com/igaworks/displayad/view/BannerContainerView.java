/*
 * Provides a transparent frame container for banner content. Only the context-only constructor
 * sets full-width, wrap-content layout parameters, a transparent background and centered
 * foreground gravity; the attribute-set constructors take everything from the inflated attributes.
 */
package com.igaworks.displayad.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BannerContainerView extends FrameLayout {

	public BannerContainerView(Context context) {
		super(context);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(lp);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setForegroundGravity(Gravity.CENTER);
	}

	public BannerContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerContainerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
