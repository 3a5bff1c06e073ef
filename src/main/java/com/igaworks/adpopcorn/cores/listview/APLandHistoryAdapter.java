/*
 * Supplies the rows of a campaign participation history list, where each row shows the campaign
 * title, participation time, reward and a status badge. The constructor builds the colors and
 * drawables once from AdPOPcornStyler.themeStyle, with fixed fallbacks. When no view can be
 * recycled, getView builds a row via APLandHistoryItemRow.MakeItemListView and keeps its child
 * views in an APHistoryItemViewHolder tag. It then styles all the text through makeTextView and
 * picks the badge from the status. Every row returned is remembered weakly, so that recycle can
 * later pass each still-reachable row to RecycleUtils.recursiveRecycle.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils.TruncateAt;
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
import com.igaworks.util.RecycleUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class APLandHistoryAdapter extends BaseAdapter {

	private List<APCampaignHistoryListModel> data;
	
	private Context context;
	
	private APLanguage jsonParser;
		
	/**
	 * Status value that marks a campaign whose reward is still pending; getView treats any other
	 * value as completed.
	 */
	private String WAIT_STATUS = "1";
	
	private GradientDrawable completeBorder, waitBorder , outerLayerDrawable,innerLayerDrawable;
	private LayerDrawable layerDrawable;
	
	/**
	 * Gains one weak entry on every getView call, including calls with recycled views, until
	 * recycle clears it and sets it to null.
	 */
	private List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();
	private String textThemeColor, rewardThemeColor;
			
	public APLandHistoryAdapter(Context context,
			List<APCampaignHistoryListModel> data,
			APLanguage jsonParser) {
		super();
		this.context = context;
		this.data = data;
		this.jsonParser = jsonParser;
		
		if(AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME)
			this.textThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.textThemeColor);
		else
			this.textThemeColor = "#ff355b07";
		
		if(AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME)
			this.rewardThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.rewardThemeColor);
		else
			this.rewardThemeColor = "#ffeb4f23";
		
		// The two status badges differ only in stroke color, and each stroke matches the status
		// text color set for that state in getView.
		completeBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int []{Color.WHITE, Color.WHITE});
		completeBorder.setShape(GradientDrawable.RECTANGLE);
		completeBorder.setCornerRadius(5.0f);
		completeBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		completeBorder.setStroke(2, Color.parseColor("#939394"));
		
		waitBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int []{Color.WHITE, Color.WHITE});
		waitBorder.setShape(GradientDrawable.RECTANGLE);
		waitBorder.setCornerRadius(5.0f);
		waitBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		waitBorder.setStroke(2, Color.parseColor("#007aff"));
		
		innerLayerDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int []{Color.WHITE, Color.WHITE});
		innerLayerDrawable.setShape(GradientDrawable.RECTANGLE);
		innerLayerDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		String rgb_color = "#ff7bb833";
		if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME)
			rgb_color = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.themeColor);
		
		innerLayerDrawable.setStroke(2, Color.parseColor(rgb_color));

		outerLayerDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int []{Color.WHITE, Color.WHITE});
		outerLayerDrawable.setShape(GradientDrawable.RECTANGLE);
		outerLayerDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		// Layer 0 is the stroked rectangle and layer 1 is a white cover inset 2px from the right
		// and bottom, so only those two edges of the stroke show.
		android.graphics.drawable.Drawable[] layers = new android.graphics.drawable.Drawable[2];
		layers[0] = innerLayerDrawable;
		layers[1] = outerLayerDrawable;
		layerDrawable = new LayerDrawable(layers);
		layerDrawable.setLayerInset(0, 0, 0, 0, 0);
		layerDrawable.setLayerInset(1, 0, 0, 2, 2);
	}

	public void setList(List<APCampaignHistoryListModel> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		if(data == null) return 0;
		else return data.size();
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
		
		// 포지션으로 아이템 가져오기
		APCampaignHistoryListModel campaignHistoryInfo = data.get(position);
		
		APHistoryItemViewHolder historyListVH = null;
		
		// All four values are read before binding, and campaginStatus must be non-null because
		// equals is called on it below.
		String campaginTitle = campaignHistoryInfo.getCampaginTitle();
		String participationTime = campaignHistoryInfo.getParticipationTime();
		String rewardItem = campaignHistoryInfo.getRewardItem();
		String campaginStatus = campaignHistoryInfo.getCampaginStatus();
		
		if (v == null) {
			historyListVH = new APHistoryItemViewHolder();
			v = APLandHistoryItemRow.MakeItemListView(this.context, campaignHistoryInfo, jsonParser);
			
			// The views are looked up by the ids 0, 2, 3, 4 and 5; id 1 is not fetched.
			historyListVH.rootLayout = (LinearLayout)v.findViewById(0);
			historyListVH.titleTv = (TextView)v.findViewById(2);	
			historyListVH.participateDateTv = (TextView)v.findViewById(3);
			historyListVH.earnRewardTv = (TextView)v.findViewById(4);
			historyListVH.statusTv = (TextView)v.findViewById(5);
			historyListVH.cached_view = v;
			historyListVH.position = position;
			v.setTag(historyListVH);
		} else {
			historyListVH = (APHistoryItemViewHolder)v.getTag();
		}
		
		// One shared layerDrawable serves as the background of every row.
		historyListVH.rootLayout.setBackgroundDrawable(layerDrawable);
		
		// The title uses a base size of 32 px, a single line cut with an ellipsis at the end, and
		// fake bold.
		makeTextView(historyListVH.titleTv, campaginTitle, 32, Color.parseColor(textThemeColor), null, android.graphics.Typeface.NORMAL, true, TruncateAt.END, true);
		
		// A status equal to WAIT_STATUS selects the pending branch. For example, "1" gives the
		// participate_complete label with waitBorder, while "2" gives send_reward_complete with
		// completeBorder.
		boolean campaignRewardComplete = false;
		if(campaginStatus.equals(this.WAIT_STATUS))campaignRewardComplete = false;
		else campaignRewardComplete = true;
		
		if(campaignRewardComplete)
		{
			// The date and reward are set the same way in both branches; only the status label,
			// its color and its badge differ. The date alone is not bold.
			makeTextView(historyListVH.participateDateTv, participationTime, 24, Color.parseColor("#222c23"), null, android.graphics.Typeface.NORMAL, true, TruncateAt.END, false);
			// The reward text is shown with a "+ " prefix in the reward theme color.
			makeTextView(historyListVH.earnRewardTv, "+ " + rewardItem, 26, Color.parseColor(rewardThemeColor), null, android.graphics.Typeface.NORMAL, true, TruncateAt.END, true);
			makeTextView(historyListVH.statusTv, jsonParser.send_reward_complete, 26, Color.parseColor("#939394"), null, android.graphics.Typeface.NORMAL, true, TruncateAt.END, true);
			historyListVH.statusTv.setBackgroundDrawable(completeBorder);
		}
		else
		{
			makeTextView(historyListVH.participateDateTv, participationTime, 24, Color.parseColor("#222c23"), null, android.graphics.Typeface.NORMAL, true, TruncateAt.END, false);
			makeTextView(historyListVH.earnRewardTv, "+ " + rewardItem, 26, Color.parseColor(rewardThemeColor), null, android.graphics.Typeface.NORMAL, true, TruncateAt.END, true);
			makeTextView(historyListVH.statusTv, jsonParser.participate_complete, 26, Color.parseColor("#007aff"), null, android.graphics.Typeface.NORMAL, true, TruncateAt.END, true);
			historyListVH.statusTv.setBackgroundDrawable(waitBorder);
		}
		
		// Because a reference is appended on every call, a view bound many times is listed many
		// times. Weak references do not keep detached rows alive.
		mRecycleList.add(new WeakReference<View>(v));
		
		return v;
	}
	
	/**
	 * Applies text and style in one call. The size is a base pixel value times the inverse scale
	 * from ApDisplaySetterForXHigh, truncated; for example, 26 at 0.5 gives 13 px. A null typeface
	 * falls back to Typeface.DEFAULT with the given style.
	 */
	private void makeTextView(TextView textView, String text, int size, int color, Typeface tf, int style, boolean isSingleLine, TruncateAt ellipsize, boolean bold) {
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(size * ApDisplaySetterForXHigh.getInverseOfScale(context)));
		textView.setTextColor(color);
		if (tf == null)
			textView.setTypeface(Typeface.DEFAULT, style);
		else
			textView.setTypeface(tf, style);
		textView.setSingleLine(isSingleLine);
		textView.setEllipsize(ellipsize);
		// The bold flag is only ever added, so passing false leaves the view's current paint flags
		// unchanged.
		if(bold)
			textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
	}
	
	/**
	 * Hands each referenced view, which is null once collected, to RecycleUtils.recursiveRecycle,
	 * then clears the list and sets it to null. A second call therefore sees null and does
	 * nothing. Any exception raised along the way is swallowed.
	 */
	public void recycle() {
		try {
			if(mRecycleList != null) {
				for (WeakReference<View> ref : mRecycleList) {
					RecycleUtils.recursiveRecycle(ref.get());
				}
				mRecycleList.clear();
				mRecycleList = null;
			}
		} catch(Exception e) {
			
		}
	}

}
