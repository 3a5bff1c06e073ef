/*
 * Builds one coupon row entirely in code. A white vertical layout holds a horizontal line made of
 * a weighted coupon-number text and a fixed-size reward label, followed by two 2px lines: the
 * first in the theme colour, the second white. The two text views carry TITLE_TV_ID and
 * REWARD_TV_ID, which the coupon adapter passes to findViewById before setting their text. The row
 * itself sets no text. Apart from the 2px lines, every size is a base pixel value multiplied by
 * the display scale factor and truncated.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.model.APCouponListModel;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

public class APCouponItemRow extends LinearLayout {
    /**
     * Gives the row AbsListView.LayoutParams, the parameter type a list view uses for its
     * children. The model and language arguments are passed on, but the constructor never reads
     * them.
     */
    public static APCouponItemRow MakeItemListView(Context context,
                                                    APCouponListModel couponInfo, APLanguage jsonParser) {

        APCouponItemRow mRowView = new APCouponItemRow(context, couponInfo, jsonParser);

        AbsListView.LayoutParams mParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mRowView.setLayoutParams(mParams);

        return mRowView;

    }

    /**
     * These are small fixed ints, not resource ids. They are only meaningful to findViewById
     * called on this row's own view.
     */
    public static final int TITLE_TV_ID = 0;
    public static final int REWARD_TV_ID = 1;

    public APCouponItemRow(Context context, APCouponListModel couponInfo, APLanguage jsonParser) {
        super(context);

        double scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);

        LinearLayout couponListLayout = new LinearLayout(context);
        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (102 * scaleFactor));

        couponListLayout.setGravity(Gravity.CENTER_VERTICAL);
        couponListLayout.setOrientation(LinearLayout.VERTICAL);
        couponListLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        couponListLayout.setLayoutParams(listParams);

        LinearLayout couponItemLayout = new LinearLayout(context);
        LayoutParams itemParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (100 * scaleFactor));

        couponItemLayout.setGravity(Gravity.CENTER_VERTICAL);
        couponItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        couponItemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        couponItemLayout.setLayoutParams(itemParams);
        couponItemLayout.setPadding((int) (26 * scaleFactor), 0, (int) (26 * scaleFactor), 0);

        TextView couponNumberView = new TextView(context);
        // Width 0 with weight 1 lets the coupon number take whatever width the fixed-size reward
        // label leaves.
        LayoutParams couponNumebrParams = new LayoutParams(0,
                LayoutParams.MATCH_PARENT, 1);

        couponNumberView.setLayoutParams(couponNumebrParams);
        couponNumberView.setGravity(Gravity.CENTER_VERTICAL);
        couponNumberView.setId(TITLE_TV_ID);

        TextView itemNameView = new TextView(context);
        // The reward label's box scales with the display; at scale 0.5 it is 71 × 32px.
        LayoutParams itemNameParams = new LayoutParams((int) (142 * scaleFactor),
                (int) (64 * scaleFactor));
        itemNameView.setLayoutParams(itemNameParams);
        // The coupon adapter replaces this colour and text size on every bind.
        itemNameView.setTextColor(Color.parseColor("#ea3a08"));
        itemNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (26 * scaleFactor));
        itemNameView.setGravity(Gravity.CENTER);
        itemNameView.setId(REWARD_TV_ID);

        couponItemLayout.addView(couponNumberView);
        couponItemLayout.addView(itemNameView);

        couponListLayout.addView(couponItemLayout);

        ImageView border1 = new ImageView(context);
        LayoutParams border1Params = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
        border1.setLayoutParams(border1Params);

        // This fallback is kept unless the theme colour differs from its default, in which case
        // the theme value is converted to a colour string.
        String themeColor = "#ff7bb833";

        if (AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME) {
            themeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.themeColor);
        }
        border1.setBackgroundColor(Color.parseColor(themeColor));

        couponListLayout.addView(border1);

        ImageView border2 = new ImageView(context);
        LayoutParams border2Params = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
        border2.setLayoutParams(border2Params);
        border2.setBackgroundColor(Color.parseColor("#ffffff"));

        couponListLayout.addView(border2);

        addView(couponListLayout);
    }
}
