/*
 * Binds campaign-history models to list rows. Each row shows a title, a participation time, a
 * reward line and a status label. Rows are built once by APHistoryItemRow, and their views are
 * found by the row's fixed ids and kept in a view holder stored as the view's tag. Every getView
 * call then fills and restyles them through makeTextView. The status field picks one of two label
 * texts, colours and shared border drawables, all built once in the constructor together with the
 * fallback theme colours. setList only swaps the list reference and does not call
 * notifyDataSetChanged.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.model.APCampaignHistoryListModel;
import com.igaworks.adpopcorn.cores.listview.viewholder.APHistoryItemViewHolder;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import java.util.List;

public class APHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<APCampaignHistoryListModel> data;

    private APLanguage jsonParser;

    private String textThemeColor;
    private String rewardThemeColor;
    /**
     * Border for rows whose status is anything other than "1"; it uses a grey stroke.
     */
    private GradientDrawable completeBorder;
    /**
     * Border for rows whose status is "1"; it uses a blue stroke, the same colour as that label's
     * text.
     */
    private GradientDrawable waitBorder;

    public APHistoryAdapter(Context context, List<APCampaignHistoryListModel> data,
                            APLanguage jsonParser) {
        this.context = context;
        this.data = data;
        this.jsonParser = jsonParser;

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

        // Each border is a single instance shared as background by every row that uses it. Its 2px
        // stroke and 5px radius are not scaled.
        completeBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffffffff, 0xffffffff});
        completeBorder.setShape(GradientDrawable.RECTANGLE);
        completeBorder.setCornerRadius(5);
        completeBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        completeBorder.setStroke(2, Color.parseColor("#939394"));

        waitBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffffffff, 0xffffffff});
        waitBorder.setShape(GradientDrawable.RECTANGLE);
        waitBorder.setCornerRadius(5);
        waitBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        waitBorder.setStroke(2, Color.parseColor("#007aff"));
    }

    public void setList(List<APCampaignHistoryListModel> data) {

        this.data = data;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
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

        // There is no bounds check, so position must be below getCount.
        final APCampaignHistoryListModel campaignHistoryInfo = data.get(position);

        APHistoryItemViewHolder historyListVH = null;

        String campaginTitle = campaignHistoryInfo.getCampaginTitle();
        String participationTime = campaignHistoryInfo.getParticipationTime();
        String rewardItem = campaignHistoryInfo.getRewardItem();
        String campaginStatus = campaignHistoryInfo.getCampaginStatus();

        // A new row is built only when there is no view to recycle. A recycled view must carry the
        // holder tag set here, or the cast below fails.
        if (v == null) {
            historyListVH = new APHistoryItemViewHolder();

            v = APHistoryItemRow.MakeItemListView(context, campaignHistoryInfo,
                    jsonParser);

            // LAYOUT_ID belongs to the inner horizontal line of the row, not its outermost layout,
            // so this holder field refers to that line.
            historyListVH.rootLayout = (LinearLayout) v
                    .findViewById(APHistoryItemRow.LAYOUT_ID);
            historyListVH.titleTv = (TextView) v
                    .findViewById(APHistoryItemRow.CONTENT_TITLE_TEXT_ID);
            historyListVH.participateDateTv = (TextView) v
                    .findViewById(APHistoryItemRow.CONTENT_PARTICIPATE_DAY_TEXT_ID);
            historyListVH.earnRewardTv = (TextView) v
                    .findViewById(APHistoryItemRow.CONTENT_REWARD_TEXT_ID);
            historyListVH.statusTv = (TextView) v
                    .findViewById(APHistoryItemRow.STATUS_TV_ID);

            historyListVH.cached_view = v;

            historyListVH.position = position;

            v.setTag(historyListVH);

        } else {

            historyListVH = (APHistoryItemViewHolder) v.getTag();

        }

        // Background, texts and styles are reset on every bind, so a recycled row shows nothing
        // from its previous item.
        historyListVH.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        makeTextView(historyListVH.titleTv, campaginTitle, 32, Color.parseColor(textThemeColor),
                null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);

        // status "1" means participation done but reward not yet sent
        boolean campaignRewardComplete = false;
        // Any other value, including an empty string, counts as complete. The status must not be
        // null, because equals is called on it.
        if (campaginStatus.equals("1")) {
            campaignRewardComplete = false;
        } else {
            campaignRewardComplete = true;
        }
        // Both branches set the date and reward lines identically; only the status label's text,
        // colour and border differ.
        if (campaignRewardComplete) {
            makeTextView(historyListVH.participateDateTv, participationTime, 24, Color.parseColor("#222c23")
                    , null, Typeface.NORMAL, true, TextUtils.TruncateAt.END,
                    false);
            // The reward gets a "+ " prefix; for example, a reward of "100" shows as "+ 100".
            makeTextView(historyListVH.earnRewardTv, "+ " + rewardItem, 26, Color.parseColor(rewardThemeColor), null, Typeface.NORMAL,
                    true, TextUtils.TruncateAt.END, true);
            makeTextView(historyListVH.statusTv, jsonParser.send_reward_complete, 26, Color.parseColor("#939394"),
                    null,
                    Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);

            historyListVH.statusTv.setBackgroundDrawable(completeBorder);

        } else {
            makeTextView(historyListVH.participateDateTv, participationTime, 24, Color.parseColor("#222c23")
                    , null, Typeface.NORMAL, true, TextUtils.TruncateAt.END,
                    false);
            makeTextView(historyListVH.earnRewardTv, "+ " + rewardItem, 26, Color.parseColor(rewardThemeColor), null, Typeface.NORMAL,
                    true, TextUtils.TruncateAt.END, true);
            makeTextView(historyListVH.statusTv, jsonParser.participate_complete, 26,
                    Color.parseColor("#007aff"),
                    null,
                    Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);

            historyListVH.statusTv.setBackgroundDrawable(waitBorder);
        }


        return v;

    }

    /**
     * Text size is the base size times the inverse scale, truncated, and the scale is fetched on
     * each call. For example, 26 at scale 0.5 gives 13px. A null typeface falls back to
     * Typeface.DEFAULT with the given style.
     */
    private void makeTextView(TextView textView, String text, int size,
                              int color, Typeface tf, int style, boolean isSingleLine,
                              TextUtils.TruncateAt ellipsize, boolean bold) {

        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) (size * ApDisplaySetterForXHigh.getInverseOfScale(context)));
        textView.setTextColor(color);

        if (tf == null) {
            textView.setTypeface(Typeface.DEFAULT, style);
        } else {
            textView.setTypeface(tf, style);
        }

        textView.setSingleLine(isSingleLine);
        textView.setEllipsize(ellipsize);

        // When bold is false the fake-bold flag is left as it was, not cleared. The participation
        // line is always passed false, so it never gets the flag.
        if (bold) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        }

    }
}
