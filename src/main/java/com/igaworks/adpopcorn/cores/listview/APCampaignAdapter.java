/*
 * Binds offerwall campaign models to rows built by APCampaignItemRow, finding each child view by
 * the numeric ids 0 through 8 that the row assigns. The constructor reads theme colors from
 * AdPOPcornStyler once and builds two bordered drawables that every row's reward label shares. For
 * each row, getView reads per-campaign flags from the "completeFlag" and "participateFlag"
 * SharedPreferences. These flags choose between a dimmed overlay, a check label and the reward
 * text, and getView then starts the icon download. Returned views are kept as weak references so
 * recycle can release them, and recycle also clears the static badge cache.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APConstant;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APListImageDownloader;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.model.APOfferwallCampaignModel;
import com.igaworks.adpopcorn.cores.listview.viewholder.APCampaignItemViewHolder;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.RecycleUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class APCampaignAdapter extends BaseAdapter{
	
	private Context context;
	private List<APOfferwallCampaignModel> data;
	/**
	 * Static, so it is shared by every adapter instance: getBadgeIconImage fills it keyed by badge
	 * code, and any instance's recycle empties it.
	 */
	private static HashMap<Integer, Bitmap> mImageCache = new HashMap<Integer, Bitmap>();
	/**
	 * getView adds one entry per call, including calls that reuse a view, so the same view can
	 * appear more than once until recycle.
	 */
	private List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();
	
	/**
	 * Hex colour strings in the form Color.parseColor accepts; they are parsed again on each bind.
	 */
	private String rewardThemeColor;
	private String rewardCheckThemeColor;
	private String textThemeColor;
	/**
	 * A single drawable instance, set as the background of every row's reward label.
	 */
	private GradientDrawable rewardBorder;
	private GradientDrawable checkBorder;
	private APLanguage apLanguage;
	   
	/**
	 * Each colour uses the styler's value converted to a string, or a fixed hex string when the
	 * styler still holds its default.
	 */
	public APCampaignAdapter(Context context, int list_width, int list_height,List<APOfferwallCampaignModel> data, APLanguage apLanguage){ 
		this.context = context;		
		this.data = data;
		this.apLanguage = apLanguage;		
			
		if(AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME)
			rewardThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.rewardThemeColor);
		else
			rewardThemeColor = "#ffeb4f23";
		

		if(AdPOPcornStyler.themeStyle.rewardCheckThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_CHECK_THEME)
			rewardCheckThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.rewardCheckThemeColor);
		else
			rewardCheckThemeColor = "#ff007aff";		
		
		if(AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME)
			textThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.textThemeColor);
		else
			textThemeColor = "#ff355b07";			
		
		// Both gradient stops are white, so the fill is solid white, with a 5px corner radius and
		// a 2px stroke in the theme colour.
		rewardBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] {Color.WHITE, Color.WHITE });
		rewardBorder.setShape(GradientDrawable.RECTANGLE);
		rewardBorder.setCornerRadius(5);
		rewardBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		rewardBorder.setStroke(2, Color.parseColor(rewardThemeColor));

		checkBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { Color.WHITE,Color.WHITE });
		checkBorder.setShape(GradientDrawable.RECTANGLE);
		checkBorder.setCornerRadius(5);
		checkBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT); 
		checkBorder.setStroke(2, Color.parseColor(rewardCheckThemeColor));
	}

	/**
	 * A null list shows zero rows.
	 */
	public int getCount() {
		if(data == null){
			return 0;
		} 

		return data.size();
	}
 
	
	public Object getItem(int arg0) {
		return null;
	}
 
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Builds or reuses a row and then resets every piece of state that varies per campaign,
	 * because a reused view still carries the previous campaign's visibility, colours and text.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v = convertView;
		
		APOfferwallCampaignModel model = data.get(position);
		APCampaignItemViewHolder holder = null;
		boolean earnInfo = true;
		int rewardItemSize = 0;
		boolean enableDimLayer = false; 
		
		String imageUrl = model.getIconImgUrl();
		String campaignName = model.getTitle();
		String campaignItemRewardInfo = model.getCampaignRewardInfo();
		int badgeTypeCode = model.getCampaignTypeCode();  
		String campaignKey = model.getCampaignKey();
		String rewardCondition  = getRewardCondition(model.getDialogConstructor());
		
		// A null reward list keeps earnInfo true, so the reward text gets the rewardInfo1 prefix.
		if(model.getRewardItem() != null){
			rewardItemSize = model.getRewardItem().size();
			if(rewardItemSize == 1){
				// 단일 리워드 형태인경우
				earnInfo = false;
			}
		}		

		// The ids looked up here must match those that APCampaignItemRow assigns.
		if (v == null) {
			
			holder = new APCampaignItemViewHolder();

			v = APCampaignItemRow.MakeItemListView(context);
			
			holder.parentLayout = (LinearLayout) v.findViewById(0);			
			holder.campaignIcon = (ImageView) v.findViewById(1);	
			holder.playIcon = (ImageView) v.findViewById(2);
			holder.contentsLayout = (LinearLayout) v.findViewById(3);
			holder.titleTv = (TextView) v.findViewById(4);
			holder.conditionTv = (TextView) v.findViewById(5);
			holder.rewardLayout = (LinearLayout) v.findViewById(6);
			holder.rewardTv = (TextView) v.findViewById(7);			
			holder.dimRootLayout = (LinearLayout) v.findViewById(8);
			holder.cached_view = v;
			// Recorded only when the view is created, so a reused view keeps the position it was
			// first built for.
			holder.position = position;
			
			v.setTag(holder);
			
		} else {
			holder = (APCampaignItemViewHolder) v.getTag();
		}

		
		SharedPreferences dimPref = context.getSharedPreferences("completeFlag", Context.MODE_PRIVATE);
		boolean completeFlag = dimPref.getBoolean(campaignKey, false);
 
		// Both branches set visibility because a reused row could still show an earlier campaign's
		// overlay.
		if(completeFlag){ 
			holder.dimRootLayout.setBackgroundColor(Color.parseColor("#b3d9d9d9"));
			holder.dimRootLayout.setVisibility(View.VISIBLE);
			enableDimLayer = true;
		}else{
			holder.dimRootLayout.setVisibility(View.GONE); 
			enableDimLayer = false;
		}	
		
		holder.contentsLayout.setBackgroundColor(Color.TRANSPARENT);
		holder.parentLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		
		makeTextView(holder.titleTv, campaignName, 32, 0, Color.parseColor(textThemeColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
		makeTextView(holder.conditionTv, rewardCondition, 24, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, true,TextUtils.TruncateAt.END, false);		

		String check_text = "";
		boolean participateFlag = false;		
		
		if(badgeTypeCode ==  APConstant.VIDEO_AD_TYPE){
			holder.playIcon.setVisibility(View.VISIBLE);
			holder.playIcon.setImageBitmap(getBadgeIconImage(1)); // play icon 
		}else{
			holder.playIcon.setVisibility(View.GONE);
		}
		
		// Only install, store, like and watch types read the participation flag; for other types
		// participateFlag stays false, so the reward text is shown.
		if(badgeTypeCode == APConstant.INSTALL_TYPE || badgeTypeCode == APConstant.TSTORE_TYPE){	
			SharedPreferences pref = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
			participateFlag = pref.getBoolean(campaignKey, false);
			
			if(participateFlag)
				check_text = apLanguage.install_check;		
		}else if(badgeTypeCode == APConstant.LIKE_TYPE){
			SharedPreferences pref = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
			participateFlag = pref.getBoolean(campaignKey, false);
			
			if(participateFlag)
				check_text = apLanguage.participate_check;	
		}else if(badgeTypeCode == APConstant.WATCH_TYPE){
			SharedPreferences pref = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
			participateFlag = pref.getBoolean(campaignKey, false);
			
			if(participateFlag)
				check_text = apLanguage.participate_check;
		}
	
		// A completed (dimmed) campaign shows its reward text under the overlay even when it is
		// also marked as participated.
		if(participateFlag && !enableDimLayer){
			
			makeTextView(holder.rewardTv, new StringBuilder(" ").append(check_text).append(" ").toString(), 26, 0, Color.parseColor(rewardCheckThemeColor), null, Typeface.NORMAL, false, TextUtils.TruncateAt.END, true);

			holder.rewardTv.setBackgroundDrawable(checkBorder);	
		}else{
	
			if(earnInfo){
				String basicRewardInfo = new StringBuilder(String.valueOf(apLanguage.rewardInfo1)).append(campaignItemRewardInfo).toString();	
				makeTextView(holder.rewardTv, basicRewardInfo, 24, 0, Color.parseColor(rewardThemeColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
				
				// These sizes replace the one makeTextView just set. Example: with a prefixed
				// string of 10 characters the size is 20 × scale; at 8 characters it is 22; at 7
				// or fewer it stays 24.
				if(basicRewardInfo != null && basicRewardInfo.length() >= 9) {
					holder.rewardTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(20 * ApDisplaySetterForXHigh.getInverseOfScale(context)));	
				} 
				else if(basicRewardInfo != null && basicRewardInfo.length() > 7){
					holder.rewardTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(22 * ApDisplaySetterForXHigh.getInverseOfScale(context)));					
				}
			}
			else{
				// For a single reward the base size is 26. Example: 9 or more characters drop it
				// to 20, and 8 characters drop it to 24.
				makeTextView(holder.rewardTv, campaignItemRewardInfo, 26, 0, Color.parseColor(rewardThemeColor), null, Typeface.NORMAL, false, TextUtils.TruncateAt.END, true);
				
				if(campaignItemRewardInfo != null && campaignItemRewardInfo.length() >= 9) {
					holder.rewardTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(20 * ApDisplaySetterForXHigh.getInverseOfScale(context)));				 			
				}	
				else if(campaignItemRewardInfo != null && campaignItemRewardInfo.length() > 7){
					holder.rewardTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24 * ApDisplaySetterForXHigh.getInverseOfScale(context)));				 			
				}
			}

			holder.rewardTv.setBackgroundDrawable(rewardBorder);
		}

	
		// Tags the reused icon view with the current campaign's URL on every bind, before the
		// download is started.
		holder.campaignIcon.setTag(imageUrl);
		APListImageDownloader.download(imageUrl, holder.campaignIcon, false);		

		mRecycleList.add(new WeakReference<View>(v));
		
		return v;
	}
 

	/**
	 * Scales the design size by the inverse display scale. Example: 32 at a factor of 0.5 gives
	 * 16px. A max_width of 0 leaves the width limit untouched, and a null font means
	 * Typeface.DEFAULT. The fake-bold flag is only ever added here, never removed.
	 */
	private void makeTextView(TextView tv, String text, int text_size,
			int max_width, int color, Typeface font, int style,
			boolean isSingle, TextUtils.TruncateAt where, boolean boldTextFlag) {
	
		tv.setText(text);	
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(text_size * ApDisplaySetterForXHigh.getInverseOfScale(context)));	
		
		if (max_width != 0)
			tv.setMaxWidth(max_width);

		tv.setTextColor(color);

		if (font == null) {
			tv.setTypeface(Typeface.DEFAULT, style);
		} else {
			tv.setTypeface(font, style);
		} 

		tv.setSingleLine(isSingle);
		tv.setEllipsize(where);
		
		if(boldTextFlag){
			tv.setPaintFlags(tv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		}
	}

	/**
	 * Returns "" for a null or empty string, the literal text "null" in any case, unparseable
	 * JSON, or JSON without a RewardCondition key. Example: {"RewardCondition":"Install"} returns
	 * "Install".
	 */
	private String getRewardCondition(String dialogConstructor){		
		try{			
			if(dialogConstructor == null || dialogConstructor.length() <= 0)
				return "";

			if(dialogConstructor.equalsIgnoreCase("null"))
				return "";

			JSONObject json = new JSONObject(dialogConstructor);

			if(json.has("RewardCondition")){
				return json.getString("RewardCondition");
			}else{
				return "";
			}		

		}catch(Exception e){
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * Returns the cached bitmap when there is one. Otherwise it decodes the asset from the app's
	 * assets and caches it only when decoding succeeds. Only code 1 maps to an asset; any other
	 * code leaves the name empty, and the method returns null without caching.
	 */
	private Bitmap getBadgeIconImage(int bedgeCode) {
		
		if(mImageCache.containsKey(bedgeCode)){
			return mImageCache.get(bedgeCode);
		}
		
		String imageName = "";
		
		switch (bedgeCode) {
			case 1: //play icon		
				imageName = "igaworks/res/ic_play.png";
				break;
		}
		
		Bitmap bd = null;
		 
    	try {
    		AssetManager assetmanager = context.getResources().getAssets();
	    	InputStream inputStream = assetmanager.open(imageName);
	    	bd = BitmapFactory.decodeStream(inputStream);
	    	
	    	if(inputStream != null)
	    		inputStream.close();
	    	
		} catch (Exception e) { 
		} 

		if(bd != null){
			mImageCache.put(bedgeCode, bd);
		}
    	
		return bd;
	}
	
	/**
	 * Recursively recycles every view that is still reachable and then drops the list. It also
	 * clears the static cache, which affects all adapter instances. Any exception is ignored.
	 */
	public void recycle(){
    	try{
    		
    		if(mRecycleList != null){  
		    	for(WeakReference<View> ref : mRecycleList){
		    		RecycleUtils.recursiveRecycle(ref.get());
		    	} 
		    	 
		    	mRecycleList.clear(); 
		    	mRecycleList = null;
    		} 
	    	
	    	if(mImageCache != null){
	    		mImageCache.clear();
	    	}
	    	
    	}catch(Exception e){
    		
    	} 
    	 
	}
	
}
