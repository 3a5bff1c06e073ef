/*
 * Builds one campaign-history row entirely in code, to the layout the history adapter expects. An
 * outer vertical layout holds a horizontal line, then a 2px line in the theme colour and a 2px
 * white line. The horizontal line holds a weighted column with three single-line text views
 * (title, participation time, reward) and a fixed-size status label on the right. The public id
 * constants are what the adapter passes to findViewById; the row sets no text or text style
 * itself. Apart from the 2px lines, all sizes are base pixel values times the display scale
 * factor, truncated.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.model.APCampaignHistoryListModel;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

public class APHistoryItemRow extends LinearLayout {

    /**
     * These are small fixed ints, not resource ids, and are only looked up within this row. The
     * value 1 is given directly to the content column and has no constant.
     */
    public static final int LAYOUT_ID = 0;
    public static final int CONTENT_TITLE_TEXT_ID = 2;
    public static final int CONTENT_PARTICIPATE_DAY_TEXT_ID = 3;
    public static final int CONTENT_REWARD_TEXT_ID = 4;
    public static final int STATUS_TV_ID = 5;

    /**
     * Set once in the constructor and multiplied into every scaled size below.
     */
    private double scaleFactor;

    /**
     * Gives the row the list-view parameter type. The model and language arguments are passed on,
     * but the constructor does not read them.
     */
    public static APHistoryItemRow MakeItemListView(Context context,
                                                    APCampaignHistoryListModel couponInfo, APLanguage jsonParser) {

        APHistoryItemRow mRowView = new APHistoryItemRow(context, couponInfo, jsonParser);

        AbsListView.LayoutParams mParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mRowView.setLayoutParams(mParams);

        return mRowView;

    }

    public APHistoryItemRow(Context context, APCampaignHistoryListModel campaignListInfo, APLanguage jsonParser) {
        super(context);

        scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);

        LinearLayout rootLayout = new LinearLayout(context);
        // The root is 4px taller than the horizontal line, which leaves room for the two fixed
        // 2px lines at any scale.
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (158 * scaleFactor) + 4);
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout parentLayout = new LinearLayout(context);
        // This line is 158 × scale tall; at scale 0.5 that is 79px, inside an 83px root.
        LayoutParams parentParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (158 * scaleFactor));
        parentLayout.setLayoutParams(parentParams);
        parentLayout.setOrientation(LinearLayout.HORIZONTAL);
        parentLayout.setGravity(Gravity.CENTER_VERTICAL);
        parentLayout.setId(LAYOUT_ID);
        parentLayout.setPadding((int) (26 * scaleFactor), 0, (int) (26 * scaleFactor), 0);

        LinearLayout contentsLayout = new LinearLayout(context);
        // Width 0 with weight 1 lets the text column fill whatever width the status label and its
        // margin leave.
        contentsLayout.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        contentsLayout.setOrientation(LinearLayout.VERTICAL);
        contentsLayout.setGravity(Gravity.CENTER_VERTICAL);
        contentsLayout.setId(1);

        TextView titleTv = new TextView(context);
        LayoutParams titleTvParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A 6 × scale gap follows the title and the date, but not the reward line.
        titleTvParams.bottomMargin = (int) (6 * scaleFactor);
        titleTv.setLayoutParams(titleTvParams);
        titleTv.setId(CONTENT_TITLE_TEXT_ID);
        titleTv.setSingleLine();
        contentsLayout.addView(titleTv);

        TextView participateDateTv = new TextView(context);
        LayoutParams participateTvParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        participateTvParams.bottomMargin = (int) (6 * scaleFactor);
        participateDateTv.setLayoutParams(participateTvParams);
        participateDateTv.setId(CONTENT_PARTICIPATE_DAY_TEXT_ID);
        participateDateTv.setSingleLine();
        contentsLayout.addView(participateDateTv);

        TextView earnRewardTv = new TextView(context);
        earnRewardTv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        earnRewardTv.setId(CONTENT_REWARD_TEXT_ID);
        earnRewardTv.setSingleLine();
        contentsLayout.addView(earnRewardTv);

        parentLayout.addView(contentsLayout);

        TextView statusTv = new TextView(context);
        // At scale 0.5 the status box is 71 × 32px with a 6px left margin. Zero padding leaves the
        // whole box to the centred text and its border background.
        LayoutParams statusParams = new LayoutParams((int) (142 * scaleFactor), (int) (64 * scaleFactor));
        statusParams.leftMargin = (int) (12 * scaleFactor);
        statusTv.setLayoutParams(statusParams);
        statusTv.setId(STATUS_TV_ID);
        statusTv.setGravity(Gravity.CENTER);
        statusTv.setPadding(0, 0, 0, 0);

        parentLayout.addView(statusTv);

        rootLayout.addView(parentLayout);

        ImageView borderLayout1 = new ImageView(context);
        LayoutParams borderParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
        borderLayout1.setLayoutParams(borderParams1);

        // This fallback is kept unless the theme colour differs from its default.
        String themeColor = "#ff7bb833";
        if (AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME) {
            themeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.themeColor);
        }
        borderLayout1.setBackgroundColor(Color.parseColor(themeColor));

        ImageView borderLayout2 = new ImageView(context);
        LayoutParams borderParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
        borderLayout2.setLayoutParams(borderParams2);
        borderLayout2.setBackgroundColor(Color.parseColor("#ffffff"));

        // Adding in this order puts the theme-coloured line directly under the content and the
        // white line last.
        rootLayout.addView(borderLayout1);
        rootLayout.addView(borderLayout2);


        addView(rootLayout);
    }
}
