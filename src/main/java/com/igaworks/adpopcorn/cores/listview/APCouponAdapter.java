/*
 * Binds a list of coupon models to list rows. Each row is built once by APCouponItemRow, and its
 * two text views are looked up by their fixed ids and kept in a view holder stored as the view's
 * tag. Every getView call then restyles and refills those views, whether the row is new or
 * recycled. Theme colours are resolved once in the constructor and fall back to fixed strings
 * while the theme still holds its default. One border drawable is built there and shared by all
 * reward labels. setList only swaps the list reference; it does not call notifyDataSetChanged.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.model.APCouponListModel;
import com.igaworks.adpopcorn.cores.listview.viewholder.APCouponItemViewHolder;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import java.util.HashMap;
import java.util.List;

public class APCouponAdapter extends BaseAdapter {
    private Context context;
    private List<APCouponListModel> data;

    /**
     * Fetched once from the display helper. Every pixel size in getView multiplies a base size by
     * it and truncates to int.
     */
    private double scaleFactor;

    private APLanguage jsonParser;

    private HashMap<Integer, Bitmap> mImageCache = new HashMap<Integer, Bitmap>();

    private String textThemeColor;
    private String rewardThemeColor;

    private String couponCode;
    private String couponItemName;
    private GradientDrawable rewardBorder;

    public APCouponAdapter(Context context, List<APCouponListModel> data,
                           APLanguage jsonParser) {

        this.context = context;
        this.data = data;
        this.jsonParser = jsonParser;

        this.scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);

        // A custom theme value is turned into a colour string so that it and the fallback can both
        // go through Color.parseColor later.
        if (AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME) {
            textThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.textThemeColor);
        } else {
            textThemeColor = "#ff355b07";
        }

        if (AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME) {
            rewardThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.rewardThemeColor);
        } else {
            rewardThemeColor = "#ffeb4f23";
        }

        // This single instance becomes the background of every row's reward label, so any change
        // to it shows on all rows at once.
        rewardBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffffffff, 0xffffffff});
        rewardBorder.setShape(GradientDrawable.RECTANGLE);
        rewardBorder.setCornerRadius(5);
        rewardBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // The 2px stroke and 5px radius are not scaled, unlike the text sizes.
        rewardBorder.setStroke(2, Color.parseColor(rewardThemeColor));

    }

    public void setList(List<APCouponListModel> data) {

        this.data = data;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        if (data == null)
            return 0;
        else
            return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // There is no bounds check, so position must be below getCount for the current list.
        final APCouponListModel couponInfo = data.get(position);

        APCouponItemViewHolder couponListVH = null;

        // These are fields, not locals, so each call overwrites them before they are read further
        // down in the same call.
        couponCode = couponInfo.getCouponCode();
        couponItemName = couponInfo.getItemName();

        // A new row is built only when there is no view to recycle. The factory's model argument
        // is not read by the row, so data reaches the view only through the setText calls below.
        if (v == null) {
            couponListVH = new APCouponItemViewHolder();

            v = APCouponItemRow.MakeItemListView(context, couponInfo,
                    jsonParser);

            couponListVH.couponNumberView = (TextView) v
                    .findViewById(APCouponItemRow.TITLE_TV_ID);
            couponListVH.itemNameView = (TextView) v
                    .findViewById(APCouponItemRow.REWARD_TV_ID);

            couponListVH.cached_view = v;

            couponListVH.position = position;

            v.setTag(couponListVH);

        } else {

            // A recycled view must carry the holder tag set above. A view without it would fail
            // the cast or leave the holder null.
            couponListVH = (APCouponItemViewHolder) v.getTag();

        }


        // Styling is reapplied on every bind because recycled views reach this point too. For
        // example, a factor of 0.75 gives 32 × 0.75 = 24px here and 24 × 0.75 = 18px for the
        // reward label.
        couponListVH.couponNumberView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) (32 * scaleFactor));
        couponListVH.couponNumberView.setTextColor(Color.parseColor(textThemeColor));
        couponListVH.couponNumberView.setPaintFlags(couponListVH.couponNumberView.getPaintFlags()
                | Paint.FAKE_BOLD_TEXT_FLAG);
        // The label from the language object is joined directly to the code, with no separator
        // added.
        couponListVH.couponNumberView.setText(jsonParser.couponNumber + couponCode);

        couponListVH.itemNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) (24 * scaleFactor));
        couponListVH.itemNameView.setTextColor(Color.parseColor(rewardThemeColor));
        couponListVH.itemNameView.setPaintFlags(couponListVH.couponNumberView.getPaintFlags()
                | Paint.FAKE_BOLD_TEXT_FLAG);
        couponListVH.itemNameView.setText(couponItemName);
        couponListVH.itemNameView.setBackgroundDrawable(rewardBorder);

        return v;

    }

}
