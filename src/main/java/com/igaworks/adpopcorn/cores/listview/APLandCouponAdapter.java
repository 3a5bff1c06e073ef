/*
 * Supplies the rows of a coupon list, where each row shows a coupon code after a localized label
 * and the item name below it. The constructor resolves theme colors and background drawables once
 * from AdPOPcornStyler.themeStyle, with fixed fallback colors, and every row then shares them.
 * When no view can be recycled, getView builds a row through APLandCouponItemRow.MakeItemListView
 * and keeps its child views in an APCouponItemViewHolder tag. On every call it restyles and
 * refills those views. setList only replaces the list reference, which getCount reads on each
 * call.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.model.APCouponListModel;
import com.igaworks.adpopcorn.cores.listview.viewholder.APCouponItemViewHolder;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import java.util.HashMap;
import java.util.List;

public class APLandCouponAdapter extends BaseAdapter {

	private List<APCouponListModel> data;
	private Context context;
	private APLanguage jsonParser;
	private HashMap<Integer, Bitmap> mImageCache = new HashMap<Integer, Bitmap>();
	/**
	 * Inverse display scale from ApDisplaySetterForXHigh, multiplied into the pixel text sizes in
	 * getView.
	 */
	private double scaleFactor;
	private String textThemeColor;

	private GradientDrawable outerLayerDrawable,innerLayerDrawable,rewardBorder;
	private LayerDrawable layerDrawable;
	private String rewardThemeColor;

	/**
	 * Each getView call overwrites these for the row it binds, so they only carry values between
	 * steps of that call.
	 */
	private String couponCode,couponItemName;

	public APLandCouponAdapter(Context context,
			List<APCouponListModel> data,
			APLanguage jsonParser) {
		super();
		this.context = context;
		this.data = data;
		this.jsonParser = jsonParser;
		this.scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);

		// A non-default text theme color is converted to a color string; otherwise a fixed
		// fallback string is used, which Color.parseColor reads in getView.
		if(AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME)
			this.textThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.textThemeColor);
		else
			this.textThemeColor = "#ff355b07";

		if(AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME)
			this.rewardThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.rewardThemeColor);
		else
			this.rewardThemeColor = "#ffeb4f23";

		// Rounded white badge with a 2px stroke in the reward color, set behind the item name of
		// every row.
		rewardBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int []{Color.WHITE, Color.WHITE});
		rewardBorder.setShape(GradientDrawable.RECTANGLE);
		rewardBorder.setCornerRadius(5.0f);
		rewardBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		rewardBorder.setStroke(2, Color.parseColor(this.rewardThemeColor));

		innerLayerDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int []{Color.WHITE, Color.WHITE});
		innerLayerDrawable.setShape(GradientDrawable.RECTANGLE);
		innerLayerDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		// The inner layer's stroke takes the general theme color, with its own fallback when the
		// theme is left at its default.
		String rgb_color = "#ff7bb833";
		if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME)
			rgb_color = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.themeColor);
		innerLayerDrawable.setStroke(2, Color.parseColor(rgb_color));

		outerLayerDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int []{Color.WHITE, Color.WHITE});
		outerLayerDrawable.setShape(GradientDrawable.RECTANGLE);
		outerLayerDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		android.graphics.drawable.Drawable[] layers = new android.graphics.drawable.Drawable[2];
		layers[0] = innerLayerDrawable;
		layers[1] = outerLayerDrawable;
		// Layer 0 is the stroked rectangle at full size, and layer 1 is a plain white rectangle
		// drawn over it, inset 2px from the right and bottom. Only the right and bottom edges of
		// the stroke stay visible.
		layerDrawable = new LayerDrawable(layers);
		layerDrawable.setLayerInset(0, 0, 0, 0, 0);
		layerDrawable.setLayerInset(1, 0, 0, 2, 2);
	}

	public void setList(List<APCouponListModel> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is not reached with a null list.
		if(data == null) return 0;
		else return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are bound straight from data by position, so these return fixed values.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		// 포지션으로 아이템 가져오기
		APCouponListModel couponInfo = data.get(position);
		APCouponItemViewHolder couponListVH = null;
		couponCode = couponInfo.getCouponCode();
		couponItemName = couponInfo.getItemName();

		// The child views are looked up once by the ids 0, 1 and 2 and kept in the holder, so
		// recycled rows skip the lookups.
		if (v == null) {
			couponListVH = new APCouponItemViewHolder();
			v = APLandCouponItemRow.MakeItemListView(this.context, couponInfo, jsonParser);

			couponListVH.couponItem = (LinearLayout)v.findViewById(0);
			couponListVH.couponNumberView = (TextView)v.findViewById(1);
			couponListVH.itemNameView = (TextView)v.findViewById(2);
			couponListVH.cached_view = v;
			couponListVH.position = position;
			v.setTag(couponListVH);

		} else {
			// A recycled row keeps its holder, and the holder's position stays the one it was
			// built for.
			couponListVH = (APCouponItemViewHolder)v.getTag();
		}

		// One layerDrawable instance is set on every row, so a change to it shows on all rows.
		couponListVH.couponItem.setBackgroundDrawable(layerDrawable);

		// 쿠폰번호
		couponListVH.couponNumberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(32 * scaleFactor));
		couponListVH.couponNumberView.setTextColor(Color.parseColor(textThemeColor));
		// The fake-bold flag is ORed into the current flags, so binding a recycled view again
		// leaves it set once.
		couponListVH.couponNumberView.setPaintFlags(couponListVH.couponNumberView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		// The localized coupon-number label is joined directly in front of the code, with no
		// separator added.
		couponListVH.couponNumberView.setText(jsonParser.couponNumber + couponCode);

		// 아이템 이름
		couponListVH.itemNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24 * scaleFactor));
		couponListVH.itemNameView.setTextColor(Color.parseColor(rewardThemeColor));
		couponListVH.itemNameView.setPaintFlags(couponListVH.itemNameView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		couponListVH.itemNameView.setText(couponItemName);
		couponListVH.itemNameView.setBackgroundDrawable(rewardBorder);

		return v;
	}
}
