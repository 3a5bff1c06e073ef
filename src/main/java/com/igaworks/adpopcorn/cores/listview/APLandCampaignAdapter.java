/*
 * Binds a list of offer-wall campaign models to a ListView in which each row shows up to four
 * campaigns side by side. getCount and getView share one mapping from row number to data indices.
 * When the first model is a special offer, row 0 shows it as a banner image plus two more
 * campaigns, and every later row starts one index earlier. getView fills a cached view holder,
 * reads per-campaign "completeFlag" and "participateFlag" preferences to choose dimming and check
 * badges, and tags each tappable view with its data index. itemClickListener turns a tap into a
 * Handler message carrying that index, and recycle releases the recorded row views and the cached
 * badge bitmaps.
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
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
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
import com.igaworks.adpopcorn.cores.listview.viewholder.APLandCampaignItemViewHolder;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.RecycleUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Each list row is a group of campaigns, not a single model, so getItem and getItemId carry no
 * data and the campaign index travels in view tags instead.
 */
public class APLandCampaignAdapter extends BaseAdapter {
	/**
	 * The constructor builds these drawables once, and they are set as backgrounds on views in
	 * every row, so a change to one of them shows in all rows at once.
	 */
	private GradientDrawable rewardBorder, checkBorder, innerLayerDrawable, outerLayerDrawable, dimBg;
	private LayerDrawable layerDrawable;
	private Drawable[] layers;
	/**
	 * Only element 0 decides whether row 0 uses the special-offer layout, in both getCount and
	 * getView.
	 */
	private List<APOfferwallCampaignModel> data;
	private Context context;
	/**
	 * Colour strings passed to Color.parseColor whenever reward, badge and title views are styled.
	 */
	private String rewardThemeColor, rewardCheckThemeColor, textThemeColor;
	private APLanguage apLanguage;
	/**
	 * May be null, in which case taps send nothing.
	 */
	private Handler clickHandler;
	/**
	 * Static, so badge bitmaps decoded by one adapter are reused by every instance, and a recycle
	 * call on any instance clears them for all. Keyed by badge type, and only successful decodes
	 * are stored.
	 */
	private static HashMap<Integer, Bitmap> mImageCache = new HashMap<Integer, Bitmap>();
	/**
	 * Weak references to every view returned by getView, so recycle can reach them without keeping
	 * them alive. A reused view is added again each time it is bound.
	 */
	private List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();
	
	public APLandCampaignAdapter(Context context, List<APOfferwallCampaignModel> data, APLanguage apLanguage, Handler clickHandler) {
			this.context = context;
			this.data = data;
			this.apLanguage = apLanguage;
			this.clickHandler = clickHandler;
		
		// Each theme colour uses the styler's value only when it differs from the styler's
		// default. Otherwise a fixed colour string is used.
		if(AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME){
			rewardThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.rewardThemeColor);
		}else{
			rewardThemeColor = "#ffeb4f23";
		}
		
		if(AdPOPcornStyler.themeStyle.rewardCheckThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_CHECK_THEME){
			rewardCheckThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.rewardCheckThemeColor);
		}else{
			rewardCheckThemeColor = "#ff007aff";
		}
		
		if(AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME){
			textThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.textThemeColor);
		}else{
			textThemeColor = "#ff355b07";
		}

		// White rounded box with a 2px stroke in the reward colour. It sits behind reward text
		// that is not a check badge.
		rewardBorder = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{0xffffffff, 0xffffffff});
		rewardBorder.setShape(GradientDrawable.RECTANGLE);
		rewardBorder.setCornerRadius(5F);
		rewardBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		rewardBorder.setStroke(2, Color.parseColor(rewardThemeColor));
		
		// Same box stroked in the check colour, placed behind the install or participate badge
		// text in the campaign cells.
		checkBorder = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{0xffffffff, 0xffffffff});
		checkBorder.setShape(GradientDrawable.RECTANGLE);
		checkBorder.setCornerRadius(5F);
		checkBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		checkBorder.setStroke(2, Color.parseColor(rewardCheckThemeColor));
		

		// Outer layer: a white fill with a 2px stroke in the theme colour, or in a fixed fallback
		// when the styler keeps its default.
		outerLayerDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{0xffffffff, 0xffffffff});
		outerLayerDrawable.setShape(GradientDrawable.RECTANGLE);
		outerLayerDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		String strokeColor = "#ff7bb833";
		if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME){
			strokeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.themeColor);
		}
		outerLayerDrawable.setStroke(2, Color.parseColor(strokeColor));

		
		// Inner layer is plain white with no stroke. Its insets below decide which edges of the
		// outer stroke stay visible.
		innerLayerDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{0xffffffff, 0xffffffff});
		innerLayerDrawable.setShape(GradientDrawable.RECTANGLE);
		innerLayerDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
	
		
		// Semi-transparent grey overlay shown on top of campaigns whose completeFlag preference is
		// true.
		dimBg = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{0xb3d9d9d9, 0xb3d9d9d9});
		dimBg.setShape(GradientDrawable.RECTANGLE);
		dimBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		layers = new Drawable[] { outerLayerDrawable,  innerLayerDrawable};
		layerDrawable = new LayerDrawable(layers);
		
		// The inner layer is inset 2px only on the right and bottom. It therefore covers the outer
		// stroke on the top and left edges and leaves a 2px border on the right and bottom of each
		// campaign cell.
		layerDrawable.setLayerInset(0, 0, 0, 0, 0);
		layerDrawable.setLayerInset(1, 0, 0, 2, 2);
	}
	
	/**
	 * Replaces the model list without notifying the ListView. The next getCount and getView calls
	 * use the new list, so callers must trigger the refresh themselves.
	 */
	public void setList(List<APOfferwallCampaignModel> data){
		this.data = data;
	}

	/**
	 * Counts rows, not campaigns. A normal list needs ceil(size / 4) rows. With a special offer
	 * first, row 0 holds three models and each later row four, giving 1 + ceil((size - 3) / 4).
	 * Example: 10 models with a special offer leave 7, so 2 + 7/4 = 3 rows (indices 0-2, 3-6,
	 * 7-9). Eight models without one give 8/4 = 2 rows.
	 */
	@Override
	public int getCount() {
		if(data == null)
			return 0;
		if(data.size() == 0){
			return 0;
		}
			
		boolean isSpecial = data.get(0).getIsSpecialOffer();
		if(isSpecial){
			// Three or fewer models with a special offer, or four or fewer without, all fit in row
			// 0.
			if(data.size() < 4){
				return 1;
			}
		}else{
			if(data.size() < 5){
				return 1;
			}
		}
		int remainSize = 0;
		if(isSpecial){
			remainSize = data.size() - 3;
			if(remainSize % 4 != 0){
				return 2 + (remainSize / 4);
			}else{
				return 1 + (remainSize / 4);
			}
		}else{
			if(data.size() % 4 == 0){
				return data.size() / 4;
			}else{
				return (data.size() / 4) + 1;
			}
		}
	}

	/**
	 * Rows have no single backing item, so this returns null and getItemId returns 0. Clicks
	 * identify campaigns through view tags instead.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Builds one row. It picks up to four models for rowPosition, copies their display fields,
	 * then styles four campaign cells. It reads data.get(0), so it depends on getCount returning 0
	 * for an empty list, which stops the ListView from calling it. Slot numbers 1-4 match the
	 * holder's cell suffixes, and a slot with no model keeps its cell hidden.
	 */
	@Override
	public View getView(int rowPosition, View v, ViewGroup listview) {

		int position = 0;
		APOfferwallCampaignModel item1 = null;
		APOfferwallCampaignModel item2 = null;
		APOfferwallCampaignModel item3 = null;
		APOfferwallCampaignModel item4 = null;
		
		APLandCampaignItemViewHolder LVHolder = null;
		
		// earnInfo stays true unless a model has exactly one reward item. In that case the reward
		// text is shown without the rewardInfo1 prefix and starts at a larger size. A missing slot
		// keeps these empty defaults.
		boolean earnInfo1 = true;
		int rewardItemSize1 = 0;
		String imageUrl1 = "";
		String campaignName1 = "";
		String campaignItemRewardInfo1 = "";
		String campaignKey1 = "";
		String rewardCondition1 = "";
		int badgeTypeCode1 = 0;
		
		boolean earnInfo2 = true;
		int rewardItemSize2 = 0;
		String imageUrl2 = "";
		String campaignName2 = "";
		String campaignItemRewardInfo2 = "";
		String campaignKey2 = "";
		String rewardCondition2 = "";
		int badgeTypeCode2 = 0;
		
		boolean earnInfo3 = true;
		int rewardItemSize3 = 0;
		String imageUrl3 = "";
		String campaignName3 = "";
		String campaignItemRewardInfo3 = "";
		String campaignKey3 = "";
		String rewardCondition3 = "";
		int badgeTypeCode3 = 0;
		
		boolean earnInfo4 = true;
		int rewardItemSize4 = 0;
		String imageUrl4 = "";
		String campaignName4 = "";
		String campaignItemRewardInfo4 = "";
		String campaignKey4 = "";
		String rewardCondition4 = "";
		int badgeTypeCode4 = 0;

		boolean isSpecial = false;
		
		// Only the first model decides the row-0 layout, matching getCount.
		if(data.get(0).getIsSpecialOffer()){
			isSpecial = true;
		}else{
			isSpecial = false;
		}
		
		if(rowPosition == 0){
			position = 0;
			// A special-offer row 0 takes indices 0-2 only. Index 0 goes to slot 1 and is shown as
			// the banner, and indices 1 and 2 go to slots 3 and 4, so slot 2 stays empty. Without
			// a special offer, indices 0-3 fill slots 1-4.
			for(int i = position; (i < 4 - (isSpecial?1:0))  && (i < data.size()); i++){
				if(i == position){
					item1 = data.get(i);
				}else if(i == position + 1){
					if(!isSpecial){
						item2 = data.get(i);
					}else{
						item3 = data.get(i);
					}
				}else if(i == position + 2){
					if(!isSpecial){
						item3 = data.get(i); 
					}else{
						item4 = data.get(i);
					}
				}else if(i == position + 3){
					item4 = data.get(i);

				}
			}
			
		}else{
			// Later rows start one index earlier when row 0 held only three models. Example: with
			// a special offer, row 2 starts at 2*4 - 1 = 7 and takes 7-10; without one it starts
			// at 8. The size check leaves the trailing slots of the last row null.
			position = (rowPosition * 4) - (isSpecial?1:0);
			for(int i = position; (i < position + 4)  && (i < data.size()); i++){
				if(i == position){
					item1 = data.get(i);
				}else if(i == position + 1){
					item2 = data.get(i);
				}else if(i == position + 2){
					item3 = data.get(i);

				}else if(i == position + 3){
					item4 = data.get(i);

				}
			}
		}
		
		// Copies display fields from each present model. The condition text comes from the JSON
		// returned by getDialogConstructor, parsed by getRewardCondition.
		if(item1 != null){
			imageUrl1 = item1.getIconImgUrl();
			campaignName1 = item1.getTitle();
			campaignItemRewardInfo1 = item1.getCampaignRewardInfo();
			badgeTypeCode1 = item1.getCampaignTypeCode();
			campaignKey1 = item1.getCampaignKey();
			rewardCondition1 = getRewardCondition(item1.getDialogConstructor());
			if(item1.getRewardItem() != null){
				rewardItemSize1 = item1.getRewardItem().size();
				if(rewardItemSize1 == 1){
					earnInfo1 = false;
				}
			}
		}
		if(item2 != null){
			imageUrl2 = item2.getIconImgUrl();
			campaignName2 = item2.getTitle();
			campaignItemRewardInfo2 = item2.getCampaignRewardInfo();
			badgeTypeCode2 = item2.getCampaignTypeCode();
			campaignKey2 = item2.getCampaignKey();
			rewardCondition2 = getRewardCondition(item2.getDialogConstructor());
			if(item2.getRewardItem() != null){
				rewardItemSize2 = item2.getRewardItem().size();
				if(rewardItemSize2 == 1){
					earnInfo2 = false;
				}
			}
		}
		if(item3 != null){
			imageUrl3 = item3.getIconImgUrl();
			campaignName3 = item3.getTitle();
			campaignItemRewardInfo3 = item3.getCampaignRewardInfo();
			badgeTypeCode3 = item3.getCampaignTypeCode();
			campaignKey3 = item3.getCampaignKey();
			rewardCondition3 = getRewardCondition(item3.getDialogConstructor());
			if(item3.getRewardItem() != null){
				rewardItemSize3 = item3.getRewardItem().size();
				if(rewardItemSize3 == 1){
					earnInfo3 = false;
				}
			}
		}
		if(item4 != null){
			imageUrl4 = item4.getIconImgUrl();
			campaignName4 = item4.getTitle();
			campaignItemRewardInfo4 = item4.getCampaignRewardInfo();
			badgeTypeCode4 = item4.getCampaignTypeCode();
			campaignKey4 = item4.getCampaignKey();
			rewardCondition4 = getRewardCondition(item4.getDialogConstructor());
			if(item4.getRewardItem() != null){
				rewardItemSize4 = item4.getRewardItem().size();
				if(rewardItemSize4 == 1){
					earnInfo4 = false;
				}
			}
		}
		
		
		// On first use of a row view, its child views are looked up by fixed numeric ids and the
		// holder is stored as the view tag, so a recycled row skips the lookups. Dim overlays and
		// the banner badge start hidden.
		if(v == null){ // ViewHolder
			LVHolder = new APLandCampaignItemViewHolder();
			
			v = APLandCampaignItemRow.MakeItemListView(context);

			LVHolder.parentLayout1 = (LinearLayout) v.findViewById(0); 
			LVHolder.campaignIcon1 = (ImageView) v.findViewById(1);
			LVHolder.playIcon1 = (ImageView) v.findViewById(2);
			LVHolder.contentsLayout1 = (LinearLayout) v.findViewById(3);
			LVHolder.titleTv1 = (TextView) v.findViewById(4);
			LVHolder.conditionTv1 = (TextView) v.findViewById(5);
			LVHolder.rewardTv1 = (TextView) v.findViewById(6);
			LVHolder.rootLayout1 = (LinearLayout) v.findViewById(7);
			LVHolder.dimRootLl1 = (LinearLayout) v.findViewById(8);
			LVHolder.dimRootLl1.setVisibility(View.GONE);
			
			LVHolder.parentLayout2 = (LinearLayout) v.findViewById(9); 
			LVHolder.campaignIcon2 = (ImageView) v.findViewById(10);
			LVHolder.playIcon2 = (ImageView) v.findViewById(11);
			LVHolder.contentsLayout2 = (LinearLayout) v.findViewById(12);
			LVHolder.titleTv2 = (TextView) v.findViewById(13);
			LVHolder.conditionTv2 = (TextView) v.findViewById(14);
			LVHolder.rewardTv2 = (TextView) v.findViewById(15);
			LVHolder.rootLayout2 = (LinearLayout) v.findViewById(16);
			LVHolder.dimRootLl2 = (LinearLayout) v.findViewById(17);
			LVHolder.dimRootLl2.setVisibility(View.GONE);
			
			LVHolder.parentLayout3 = (LinearLayout) v.findViewById(18); 
			LVHolder.campaignIcon3 = (ImageView) v.findViewById(19);
			LVHolder.playIcon3 = (ImageView) v.findViewById(20);
			LVHolder.contentsLayout3 = (LinearLayout) v.findViewById(21);
			LVHolder.titleTv3 = (TextView) v.findViewById(22);
			LVHolder.conditionTv3 = (TextView) v.findViewById(23);
			LVHolder.rewardTv3 = (TextView) v.findViewById(24);
			LVHolder.rootLayout3 = (LinearLayout) v.findViewById(25);
			LVHolder.dimRootLl3 = (LinearLayout) v.findViewById(26);
			LVHolder.dimRootLl3.setVisibility(View.GONE);
			
			LVHolder.parentLayout4 = (LinearLayout) v.findViewById(27); 
			LVHolder.campaignIcon4 = (ImageView) v.findViewById(28);
			LVHolder.playIcon4 = (ImageView) v.findViewById(29);
			LVHolder.contentsLayout4 = (LinearLayout) v.findViewById(30);
			LVHolder.titleTv4 = (TextView) v.findViewById(31);
			LVHolder.conditionTv4 = (TextView) v.findViewById(32);
			LVHolder.rewardTv4 = (TextView) v.findViewById(33);
			LVHolder.rootLayout4 = (LinearLayout) v.findViewById(34);
			LVHolder.dimRootLl4 = (LinearLayout) v.findViewById(35);
			LVHolder.dimRootLl4.setVisibility(View.GONE);
			
			// Ids from 100 hold the top area with the banner image and its badge, which only row 0
			// shows.
			LVHolder.topLayout = (LinearLayout) v.findViewById(100); 
			LVHolder.specialIv = (ImageView) v.findViewById(101);
			LVHolder.specialRewardTv = (TextView) v.findViewById(102);
			LVHolder.specialRewardTv.setVisibility(View.GONE);
			

			v.setTag(LVHolder);
		}else{
			// A recycled view may have shown any earlier row, so the overlays and the banner badge
			// are reset before it is rebound.
			LVHolder = (APLandCampaignItemViewHolder)v.getTag(); 
		
			//flush
			LVHolder.dimRootLl1.setVisibility(View.GONE);
			LVHolder.dimRootLl2.setVisibility(View.GONE);
			LVHolder.dimRootLl3.setVisibility(View.GONE);
			LVHolder.dimRootLl4.setVisibility(View.GONE);
			LVHolder.specialRewardTv.setVisibility(View.GONE);
			
		}

		// position now equals the data index of this row's first model. It is handed out in slot
		// order as each visible cell is tagged, so the tags track data indices.
		if(rowPosition == 0){
			
			if(!isSpecial){
				
				LVHolder.specialIv.setVisibility(View.GONE);
				LVHolder.specialRewardTv.setVisibility(View.GONE);
				LVHolder.topLayout.setVisibility(View.VISIBLE);
				
				if(item1 != null){
					
					LVHolder.campaignIcon1.setTag(imageUrl1);
					APListImageDownloader.download(imageUrl1, LVHolder.campaignIcon1, false);
					LVHolder.rootLayout1.setVisibility(View.VISIBLE);
					// The post-increment tags this cell with its data index and advances position
					// to the next model. itemClickListener later reads that tag.
					LVHolder.rootLayout1.setTag(position++);
					// Only video campaigns get the play badge. getBadgeIconImage(1) returns the
					// cached play icon, or null if its asset cannot be loaded.
					if(badgeTypeCode1 == APConstant.VIDEO_AD_TYPE){
						LVHolder.playIcon1.setVisibility(View.VISIBLE);
						LVHolder.playIcon1.setImageBitmap(getBadgeIconImage(1));
					}else{
						LVHolder.playIcon1.setVisibility(View.GONE);
					}
				}else{
					// Empty trailing slots are hidden so that a recycled row shows nothing stale.
					LVHolder.rootLayout1.setVisibility(View.GONE);
					LVHolder.playIcon1.setVisibility(View.GONE);
				}
				if(item2 != null){
					LVHolder.campaignIcon2.setTag(imageUrl2);
					APListImageDownloader.download(imageUrl2, LVHolder.campaignIcon2, false);
					LVHolder.rootLayout2.setVisibility(View.VISIBLE);
					LVHolder.rootLayout2.setTag(position++);
					if(badgeTypeCode2 == APConstant.VIDEO_AD_TYPE){
						LVHolder.playIcon2.setVisibility(View.VISIBLE);
						LVHolder.playIcon2.setImageBitmap(getBadgeIconImage(1));
					}else{
						LVHolder.playIcon2.setVisibility(View.GONE);
					}
				}else{
					LVHolder.rootLayout2.setVisibility(View.GONE);
					LVHolder.playIcon2.setVisibility(View.GONE);

				}
				if(item3 != null){
					LVHolder.campaignIcon3.setTag(imageUrl3);
					APListImageDownloader.download(imageUrl3, LVHolder.campaignIcon3, false);
					LVHolder.rootLayout3.setVisibility(View.VISIBLE);
					LVHolder.rootLayout3.setTag(position++);
					if(badgeTypeCode3 == APConstant.VIDEO_AD_TYPE){
						LVHolder.playIcon3.setVisibility(View.VISIBLE);
						LVHolder.playIcon3.setImageBitmap(getBadgeIconImage(1));
					}else{
						LVHolder.playIcon3.setVisibility(View.GONE);
					}
				}else{
					LVHolder.rootLayout3.setVisibility(View.GONE);
					LVHolder.playIcon3.setVisibility(View.GONE);
				}
				if(item4 != null){
					LVHolder.campaignIcon4.setTag(imageUrl4);
					APListImageDownloader.download(imageUrl4, LVHolder.campaignIcon4, false);
					LVHolder.rootLayout4.setVisibility(View.VISIBLE);
					LVHolder.rootLayout4.setTag(position++);
					if(badgeTypeCode4 == APConstant.VIDEO_AD_TYPE){
						LVHolder.playIcon4.setVisibility(View.VISIBLE);
						LVHolder.playIcon4.setImageBitmap(getBadgeIconImage(1));
					
					}else{
						LVHolder.playIcon4.setVisibility(View.GONE);

					}
				}else{
					LVHolder.rootLayout4.setVisibility(View.GONE);
					LVHolder.playIcon4.setVisibility(View.GONE);
				}
				
			}else{
			/*
			 * Special item 
			 */
				
				if(item1 != null){
					// The banner shows the special-offer image instead of the icon and takes tag
					// 0, so tapping it reports index 0. Slots 1 and 2 are hidden, which leaves
					// slots 3 and 4 for indices 1 and 2.
					imageUrl1 = item1.getSpecialOfferImgURL();
					APListImageDownloader.download(imageUrl1, LVHolder.specialIv, false);
					LVHolder.specialIv.setVisibility(View.VISIBLE);
					LVHolder.rootLayout1.setVisibility(View.GONE);
					LVHolder.rootLayout2.setVisibility(View.GONE);
					LVHolder.playIcon1.setVisibility(View.GONE);
					LVHolder.playIcon2.setVisibility(View.GONE);
					LVHolder.specialIv.setOnClickListener(itemClickListener);
					LVHolder.specialIv.setTag(position++);
					
					/*
					 * set design install check on special offer
					 */
					if(badgeTypeCode1 == APConstant.INSTALL_TYPE){
						// A local drawable shadows the checkBorder field here. It gives the banner
						// badge a dark translucent fill and a light stroke without changing the
						// badge style used in the cells.
						GradientDrawable checkBorder = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{0x992b2b2b, 0x992b2b2b});		// transparent background  
						checkBorder.setShape(GradientDrawable.RECTANGLE);
						checkBorder.setCornerRadius(5F);
						checkBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
						checkBorder.setStroke(1, Color.parseColor("#99ffffff"));  // transparent stroke
						
						String badge = " " + apLanguage.install_check + " ";
						LVHolder.specialRewardTv.setText(badge);
						LVHolder.specialRewardTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(26.0 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
						LVHolder.specialRewardTv.setTextColor(Color.parseColor("#ffffff"));
						LVHolder.specialRewardTv.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
						LVHolder.specialRewardTv.setSingleLine(false);
						LVHolder.specialRewardTv.setEllipsize(TruncateAt.END);
						LVHolder.specialRewardTv.setPaintFlags(LVHolder.specialRewardTv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
						LVHolder.specialRewardTv.setBackgroundDrawable(checkBorder);
						
						// The banner's install badge shows only when participateFlag holds true
						// for this campaign key. A missing key reads as false.
						SharedPreferences localPref = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
						boolean isParticipate = localPref.getBoolean(campaignKey1, false);
						if(isParticipate){
							LVHolder.specialRewardTv.setVisibility(View.VISIBLE);
						}else{
							LVHolder.specialRewardTv.setVisibility(View.GONE);
						}
					}else{
						LVHolder.specialRewardTv.setVisibility(View.GONE);
					}
				}
				if(item3 != null){
					LVHolder.campaignIcon3.setTag(imageUrl3);
					APListImageDownloader.download(imageUrl3, LVHolder.campaignIcon3, false);
					LVHolder.rootLayout3.setVisibility(View.VISIBLE);
					LVHolder.rootLayout3.setTag(position++);
					if(badgeTypeCode3 == APConstant.VIDEO_AD_TYPE){
						LVHolder.playIcon3.setVisibility(View.VISIBLE);
						LVHolder.playIcon3.setImageBitmap(getBadgeIconImage(1));
					}else{
						LVHolder.playIcon3.setVisibility(View.GONE);
					}
				}else{
					LVHolder.rootLayout3.setVisibility(View.GONE);
				}
				if(item4 != null){
					LVHolder.campaignIcon4.setTag(imageUrl4);
					APListImageDownloader.download(imageUrl4, LVHolder.campaignIcon4, false);
					LVHolder.rootLayout4.setVisibility(View.VISIBLE);
					LVHolder.rootLayout4.setTag(position++);
					if(badgeTypeCode4 == APConstant.VIDEO_AD_TYPE){
						LVHolder.playIcon4.setVisibility(View.VISIBLE);
						LVHolder.playIcon4.setImageBitmap(getBadgeIconImage(1));
					}else{
						LVHolder.playIcon4.setVisibility(View.GONE);
					}
				}else{
					LVHolder.rootLayout4.setVisibility(View.GONE);
				}
			}
			
		}else{
			// Rows after the first never show the banner or its badge.
			LVHolder.specialIv.setVisibility(View.GONE);
			LVHolder.specialRewardTv.setVisibility(View.GONE);
			
			if(item1 != null){
				LVHolder.campaignIcon1.setTag(imageUrl1);
				APListImageDownloader.download(imageUrl1, LVHolder.campaignIcon1, false);
				LVHolder.rootLayout1.setVisibility(View.VISIBLE);
				LVHolder.rootLayout1.setTag(position++);
				if(badgeTypeCode1 == APConstant.VIDEO_AD_TYPE){
					LVHolder.playIcon1.setVisibility(View.VISIBLE);
					LVHolder.playIcon1.setImageBitmap(getBadgeIconImage(1));

				}else{
					LVHolder.playIcon1.setVisibility(View.GONE);
				}
			}else{
				LVHolder.rootLayout1.setVisibility(View.GONE);
			}
			if(item2 != null){
				LVHolder.campaignIcon2.setTag(imageUrl2);
				APListImageDownloader.download(imageUrl2, LVHolder.campaignIcon2, false);
				LVHolder.rootLayout2.setVisibility(View.VISIBLE);
				LVHolder.rootLayout2.setTag(position++);
				if(badgeTypeCode2 == APConstant.VIDEO_AD_TYPE){
					LVHolder.playIcon2.setVisibility(View.VISIBLE);
					LVHolder.playIcon2.setImageBitmap(getBadgeIconImage(1));
				}else{
					LVHolder.playIcon2.setVisibility(View.GONE);

				}
			}else{
				LVHolder.rootLayout2.setVisibility(View.GONE);
			}
			if(item3 != null){
				LVHolder.campaignIcon3.setTag(imageUrl3);
				APListImageDownloader.download(imageUrl3, LVHolder.campaignIcon3, false);
				LVHolder.rootLayout3.setVisibility(View.VISIBLE);
				LVHolder.rootLayout3.setTag(position++);
				if(badgeTypeCode3 == APConstant.VIDEO_AD_TYPE){
					LVHolder.playIcon3.setVisibility(View.VISIBLE);
					LVHolder.playIcon3.setImageBitmap(getBadgeIconImage(1));

				}else{
					LVHolder.playIcon3.setVisibility(View.GONE);

				}
			}else{
				LVHolder.rootLayout3.setVisibility(View.GONE);
			}
			if(item4 != null){
				LVHolder.campaignIcon4.setTag(imageUrl4);
				APListImageDownloader.download(imageUrl4, LVHolder.campaignIcon4, false);
				LVHolder.rootLayout4.setVisibility(View.VISIBLE);
				LVHolder.rootLayout4.setTag(position++);
				if(badgeTypeCode4 == APConstant.VIDEO_AD_TYPE){
					LVHolder.playIcon4.setVisibility(View.VISIBLE);
					LVHolder.playIcon4.setImageBitmap(getBadgeIconImage(1));

				}else{
					LVHolder.playIcon4.setVisibility(View.GONE);

				}
			}else{
				LVHolder.rootLayout4.setVisibility(View.GONE);
			}
		}
		
		
		// badge is shared by the four slot blocks below. Each block reads it only when
		// isParticipate is true, and isParticipate becomes true only when that same block assigns
		// badge, so a value left over from an earlier slot is never shown.
		String badge = "";
		boolean isRewardStatusComplete = false;
		boolean isDimmingLayer = false;
		// Styling for cell 1; cells 2-4 below repeat the same steps. In a special-offer row 0,
		// item1 is the banner model, so this block also styles the hidden cell 1.
		if(item1 != null){
			
			LVHolder.rootLayout1.setOnClickListener(itemClickListener);
			
			//get Complete Flag
			SharedPreferences dimmingPref = context.getSharedPreferences("completeFlag", Context.MODE_PRIVATE);
			isRewardStatusComplete = dimmingPref.getBoolean(campaignKey1, false);
			
			if(isRewardStatusComplete){
				LVHolder.dimRootLl1.setBackgroundDrawable(dimBg);
				LVHolder.dimRootLl1.setVisibility(View.VISIBLE);
				isDimmingLayer = true;
			}else{
				LVHolder.dimRootLl1.setVisibility(View.GONE);
				isDimmingLayer = false;
			}
			
			// Every present cell gets the shared two-layer border, and its contents stay
			// transparent so the border shows through.
			LVHolder.parentLayout1.setBackgroundDrawable(layerDrawable);
			LVHolder.contentsLayout1.setBackgroundColor(Color.TRANSPARENT); 
			// Title and condition start at 32 and 24 before scaling, and only the title is
			// fake-bold.
			makeTextView(LVHolder.titleTv1, campaignName1, 32, 0, Color.parseColor(textThemeColor), null, 0, true, TruncateAt.END, true);
			makeTextView(LVHolder.conditionTv1, rewardCondition1, 24, 0, Color.parseColor("#444848"), null, 0, true, TruncateAt.END, false);
			
			boolean isParticipate = false;
			// Install and store campaigns show install_check once participated, and like and watch
			// campaigns show participate_check. Any other type never sets isParticipate, so it
			// shows the reward text.
			if(badgeTypeCode1 == APConstant.INSTALL_TYPE || badgeTypeCode1 == APConstant.TSTORE_TYPE){
				SharedPreferences localPref = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				isParticipate = localPref.getBoolean(campaignKey1, false);
				if(isParticipate){
					badge = apLanguage.install_check;
				}
			}else if(badgeTypeCode1 == APConstant.LIKE_TYPE){
				SharedPreferences localPref = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				isParticipate = localPref.getBoolean(campaignKey1, false);
				if(isParticipate){
					badge =  apLanguage.participate_check;
				}
			}else if(badgeTypeCode1 == APConstant.WATCH_TYPE){
				SharedPreferences localPref = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				isParticipate = localPref.getBoolean(campaignKey1, false);
				if(isParticipate){
					badge =  apLanguage.participate_check;
				}
			}

			// The reward text wins over the badge when the campaign has not been participated in
			// or is already complete.
			if(!isParticipate || isDimmingLayer){
				String rewardPrefix = "";
				// Prefixed text starts at 24 and shrinks to 20 from 9 characters, or to 22 at
				// exactly 8. Plain single-reward text starts at 26 and shrinks to 20 from 9, or to
				// 24 at 8. Example: a 10-character prefixed string ends at 20 times the scale
				// factor, truncated to whole pixels.
				if(earnInfo1){
					rewardPrefix = apLanguage.rewardInfo1;
					String reward = rewardPrefix + campaignItemRewardInfo1;
					makeTextView(LVHolder.rewardTv1, reward, 24, 0, Color.parseColor(rewardThemeColor), null, 0, true, TruncateAt.END, true);
					if(reward != null && reward.length() >= 9){
						LVHolder.rewardTv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(20.0 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
					}else if(reward != null && reward.length() > 7){
						LVHolder.rewardTv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(22.0 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
					}
				}else{
					makeTextView(LVHolder.rewardTv1, campaignItemRewardInfo1, 26, 0, Color.parseColor(rewardThemeColor), null, 0, false, TruncateAt.END, true);
					if(campaignItemRewardInfo1 != null && campaignItemRewardInfo1.length() >= 9){
						LVHolder.rewardTv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(20.0 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
					}else if(campaignItemRewardInfo1 != null && campaignItemRewardInfo1.length() > 7){
						LVHolder.rewardTv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24.0 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
					}
				}
				LVHolder.rewardTv1.setBackgroundDrawable(rewardBorder);
				
			}else{
				// Spaces pad the badge text inside its bordered background.
				makeTextView(LVHolder.rewardTv1, " " + badge + " ", 26, 0, Color.parseColor(rewardCheckThemeColor), null, 0, false, TruncateAt.END, true);
				LVHolder.rewardTv1.setBackgroundDrawable(checkBorder);
			}
			
		}
		
		// Reset for each slot so that cell 1's completion state does not carry into cell 2.
		isRewardStatusComplete = false;
		isDimmingLayer = false;
		if(item2 != null){
			
			LVHolder.rootLayout2.setOnClickListener(itemClickListener);
			
			//get Complete Flag
			SharedPreferences dimmingPref = context.getSharedPreferences("completeFlag", Context.MODE_PRIVATE);
			isRewardStatusComplete = dimmingPref.getBoolean(campaignKey2, false);
			if(isRewardStatusComplete){
				LVHolder.dimRootLl2.setBackgroundDrawable(dimBg);
				LVHolder.dimRootLl2.setVisibility(View.VISIBLE);
				isDimmingLayer = true;
			}else{
				LVHolder.dimRootLl2.setVisibility(View.GONE);
				isDimmingLayer = false;
			}
			
			LVHolder.parentLayout2.setBackgroundDrawable(layerDrawable);
			LVHolder.contentsLayout2.setBackgroundColor(Color.TRANSPARENT); 
			makeTextView(LVHolder.titleTv2, campaignName2, 32, 0, Color.parseColor(textThemeColor), null, 0, true, TruncateAt.END, true);
			makeTextView(LVHolder.conditionTv2, rewardCondition2, 24, 0, Color.parseColor("#444848"), null, 0, true, TruncateAt.END, false);
			boolean isParticipate = false;
			if(badgeTypeCode2 == APConstant.INSTALL_TYPE || badgeTypeCode2 == APConstant.TSTORE_TYPE){
				SharedPreferences localPref = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				isParticipate = localPref.getBoolean(campaignKey2, false);
				if(isParticipate){
					badge = apLanguage.install_check;
				}
			}else if(badgeTypeCode2 == APConstant.LIKE_TYPE){
				SharedPreferences localPref = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				isParticipate = localPref.getBoolean(campaignKey2, false);
				if(isParticipate){
					badge =  apLanguage.participate_check;
				}
			}else if(badgeTypeCode2 == APConstant.WATCH_TYPE){
				SharedPreferences localPref = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				isParticipate = localPref.getBoolean(campaignKey2, false);
				if(isParticipate){
					badge =  apLanguage.participate_check;
				}
			}

			if(!isParticipate || isDimmingLayer){
				String rewardPrefix = "";
				if(earnInfo2){
					rewardPrefix = apLanguage.rewardInfo1;
					String reward = rewardPrefix + campaignItemRewardInfo2; 
					makeTextView(LVHolder.rewardTv2, reward, 24, 0, Color.parseColor(rewardThemeColor), null, 0, true, TruncateAt.END, true);
					if(reward != null && reward.length() >= 9){
						LVHolder.rewardTv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(20.0 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
					}else if(reward != null && reward.length() > 7){
						LVHolder.rewardTv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(22.0 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
					}
				}else{
					makeTextView(LVHolder.rewardTv2, campaignItemRewardInfo2, 26, 0, Color.parseColor(rewardThemeColor), null, 0, false, TruncateAt.END, true);
					if(campaignItemRewardInfo2 != null && campaignItemRewardInfo2.length() >= 9){
						LVHolder.rewardTv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(20.0 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
					}else if(campaignItemRewardInfo2 != null && campaignItemRewardInfo2.length() > 7){
						LVHolder.rewardTv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24.0 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
					}
				}
				LVHolder.rewardTv2.setBackgroundDrawable(rewardBorder);
			}else{
				makeTextView(LVHolder.rewardTv2, " " + badge + " ", 26, 0, Color.parseColor(rewardCheckThemeColor), null, 0, false, TruncateAt.END, true);
				LVHolder.rewardTv2.setBackgroundDrawable(checkBorder);
			}
		}
		
		isRewardStatusComplete = false;
		isDimmingLayer = false;
		if(item3 != null){
			
			LVHolder.rootLayout3.setOnClickListener(itemClickListener);
			
			//get Complete Flag
			SharedPreferences dimmingPref = context.getSharedPreferences("completeFlag", Context.MODE_PRIVATE);
			isRewardStatusComplete = dimmingPref.getBoolean(campaignKey3, false);
			if(isRewardStatusComplete){
				LVHolder.dimRootLl3.setBackgroundDrawable(dimBg);
				LVHolder.dimRootLl3.setVisibility(View.VISIBLE);
				isDimmingLayer = true;
			}else{
				LVHolder.dimRootLl3.setVisibility(View.GONE);
				isDimmingLayer = false;
			}
			
			LVHolder.parentLayout3.setBackgroundDrawable(layerDrawable);
			LVHolder.contentsLayout3.setBackgroundColor(Color.TRANSPARENT); 
			makeTextView(LVHolder.titleTv3, campaignName3, 32, 0, Color.parseColor(textThemeColor), null, 0, true, TruncateAt.END, true);
			makeTextView(LVHolder.conditionTv3, rewardCondition3, 24, 0, Color.parseColor("#444848"), null, 0, true, TruncateAt.END, false);
			boolean isParticipate = false;
			if(badgeTypeCode3 == APConstant.INSTALL_TYPE || badgeTypeCode3 == APConstant.TSTORE_TYPE){
				SharedPreferences localPref = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				isParticipate = localPref.getBoolean(campaignKey3, false);
				if(isParticipate){
					badge = apLanguage.install_check;
				}
			}else if(badgeTypeCode3 == APConstant.LIKE_TYPE){
				SharedPreferences localPref = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				isParticipate = localPref.getBoolean(campaignKey3, false);
				if(isParticipate){
					badge =  apLanguage.participate_check;
				}
			}else if(badgeTypeCode3 == APConstant.WATCH_TYPE){
				SharedPreferences localPref = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				isParticipate = localPref.getBoolean(campaignKey3, false);
				if(isParticipate){
					badge =  apLanguage.participate_check;
				}
			}

			if(!isParticipate || isDimmingLayer){
				
				String rewardPrefix = "";
				if(earnInfo3){
					rewardPrefix = apLanguage.rewardInfo1;
					String reward = rewardPrefix + campaignItemRewardInfo3;
					makeTextView(LVHolder.rewardTv3, reward, 24, 0, Color.parseColor(rewardThemeColor), null, 0, true, TruncateAt.END, true);
					if(reward != null && reward.length() >= 9){
						LVHolder.rewardTv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(20.0 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
					}else if(reward != null && reward.length() > 7){
						LVHolder.rewardTv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(22.0 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
					}
				}else{
					makeTextView(LVHolder.rewardTv3, campaignItemRewardInfo3, 26, 0, Color.parseColor(rewardThemeColor), null, 0, false, TruncateAt.END, true);
					if(campaignItemRewardInfo3 != null && campaignItemRewardInfo3.length() >= 9){
						LVHolder.rewardTv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(20.0 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
					}else if(campaignItemRewardInfo3 != null && campaignItemRewardInfo3.length() > 7){
						LVHolder.rewardTv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24.0 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
					}
				}
				LVHolder.rewardTv3.setBackgroundDrawable(rewardBorder);
			}else{
				makeTextView(LVHolder.rewardTv3, " " + badge + " ", 26, 0, Color.parseColor(rewardCheckThemeColor), null, 0, false, TruncateAt.END, true);
				LVHolder.rewardTv3.setBackgroundDrawable(checkBorder);
			}
		}
		
		isRewardStatusComplete = false;
		isDimmingLayer = false;
		
		if(item4 != null){
			
			LVHolder.rootLayout4.setOnClickListener(itemClickListener);
			
			//get Complete Flag
			SharedPreferences dimmingPref = context.getSharedPreferences("completeFlag", Context.MODE_PRIVATE);
			isRewardStatusComplete = dimmingPref.getBoolean(campaignKey4, false);
			if(isRewardStatusComplete){
				LVHolder.dimRootLl4.setBackgroundDrawable(dimBg);
				LVHolder.dimRootLl4.setVisibility(View.VISIBLE);
				isDimmingLayer = true;
			}else{
				LVHolder.dimRootLl4.setVisibility(View.GONE);
				isDimmingLayer = false;
			}
			
			LVHolder.parentLayout4.setBackgroundDrawable(layerDrawable);
			LVHolder.contentsLayout4.setBackgroundColor(Color.TRANSPARENT); 
			makeTextView(LVHolder.titleTv4, campaignName4, 32, 0, Color.parseColor(textThemeColor), null, 0, true, TruncateAt.END, true);
			makeTextView(LVHolder.conditionTv4, rewardCondition4, 24, 0, Color.parseColor("#444848"), null, 0, true, TruncateAt.END, false);

			boolean isParticipate = false;
			if(badgeTypeCode4 == APConstant.INSTALL_TYPE || badgeTypeCode4 == APConstant.TSTORE_TYPE){
				SharedPreferences localPref = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				isParticipate = localPref.getBoolean(campaignKey4, false);
				if(isParticipate){
					badge = apLanguage.install_check;
				}
			}else if(badgeTypeCode4 == APConstant.LIKE_TYPE){
				SharedPreferences localPref = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				isParticipate = localPref.getBoolean(campaignKey4, false);
				if(isParticipate){
					badge =  apLanguage.participate_check;
				}
			}else if(badgeTypeCode4 == APConstant.WATCH_TYPE){
				SharedPreferences localPref = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
				isParticipate = localPref.getBoolean(campaignKey4, false);
				if(isParticipate){
					badge =  apLanguage.participate_check;
				}
			}

			if(!isParticipate || isDimmingLayer){

				String rewardPrefix = "";
				if(earnInfo4){
					rewardPrefix = apLanguage.rewardInfo1;
					String reward = rewardPrefix + campaignItemRewardInfo4;
					makeTextView(LVHolder.rewardTv4, reward, 24, 0, Color.parseColor(rewardThemeColor), null, 0, true, TruncateAt.END, true);
					if(reward != null && reward.length() >= 9){
						LVHolder.rewardTv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(20.0 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
					}else if(reward != null && reward.length() > 7){
						LVHolder.rewardTv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(22.0 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
					}
				}else{
					makeTextView(LVHolder.rewardTv4, campaignItemRewardInfo4, 26, 0, Color.parseColor(rewardThemeColor), null, 0, false, TruncateAt.END, true);
					if(campaignItemRewardInfo4 != null && campaignItemRewardInfo4.length() >= 9){
						LVHolder.rewardTv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(20.0 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
					}else if(campaignItemRewardInfo4 != null && campaignItemRewardInfo4.length() > 7){
						LVHolder.rewardTv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24.0 * ApDisplaySetterForXHigh.getInverseOfScale(context)));
					}
				}
				LVHolder.rewardTv4.setBackgroundDrawable(rewardBorder);
			}else{
				makeTextView(LVHolder.rewardTv4, " " + badge + " ", 26, 0, Color.parseColor(rewardCheckThemeColor), null, 0, false, TruncateAt.END, true);
				LVHolder.rewardTv4.setBackgroundDrawable(checkBorder);
			}
		}
		
		// Every returned view is recorded, reused ones included, so recycle can reach all row
		// views. The list grows with each bind until recycle runs.
		mRecycleList.add(new WeakReference<View>(v));
		
		return v;
	}

	/**
	 * Shared by all cells and the banner. The tag must be an Integer data index set during
	 * getView. The message uses what 10000, with the index in arg1 and 0 in arg2, and nothing is
	 * sent when clickHandler is null.
	 */
	View.OnClickListener itemClickListener = new  View.OnClickListener(){

		@Override
		public void onClick(View v) {
			
			int position = (Integer)v.getTag();
			if(clickHandler != null){
				Message msg = Message.obtain(clickHandler, 10000, position, 0);
				clickHandler.sendMessage(msg);
			}
		
		}
		
	};
	
	/**
	 * Applies the common text styling. textSize is multiplied by
	 * ApDisplaySetterForXHigh.getInverseOfScale and truncated to whole pixels. maxWidth 0 leaves
	 * the width unlimited, and a null typeface means Typeface.DEFAULT with the given style. bold
	 * only adds the fake-bold flag and never removes it.
	 */
	private void makeTextView(TextView tv, String text, int textSize, int maxWidth, int color, Typeface tf, int style, boolean isSingleLine, TruncateAt truncate, boolean bold){
		tv.setText(text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (textSize * ApDisplaySetterForXHigh.getInverseOfScale(context)));
		if(maxWidth != 0)
			tv.setMaxWidth(maxWidth);
		tv.setTextColor(color);
		if(tf == null)
			tv.setTypeface(Typeface.DEFAULT, style);
		else
			tv.setTypeface(tf, style);
		tv.setSingleLine(isSingleLine);
		tv.setEllipsize(truncate);
		if(bold){
			tv.setPaintFlags(tv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		}
	}

	/**
	 * Extracts the RewardCondition string from the campaign's dialog JSON. Null, empty input, the
	 * literal text "null", a missing key or any parse failure all yield an empty string, so the
	 * condition view is cleared rather than left stale.
	 */
	private String getRewardCondition(String dialogConstructor){
		String condition = "";
		try{
			if(dialogConstructor == null){
				return condition;
			}
			if(dialogConstructor.length() <= 0){
				return condition;
			}
			if(dialogConstructor.equalsIgnoreCase("null")){
				return condition;
			}
			
			JSONObject jsonObject = new JSONObject(dialogConstructor);
			if(!jsonObject.has("RewardCondition")){
				return condition;
			}
			condition = jsonObject.getString("RewardCondition");
			
		}catch(Exception ex){
			ex.printStackTrace();
			condition = "";
		}
		
		return condition;
	}
	
	
	/**
	 * Returns a badge bitmap from the static cache, or decodes it from the app's assets. Only type
	 * 1 maps to an asset path; any other type tries to open an empty path, fails silently and
	 * returns null. Failed decodes are not cached, so they are tried again on the next call.
	 */
	private  Bitmap getBadgeIconImage(int badgeType){

		String imgFullPath = "";
		if(mImageCache.containsKey(badgeType))
			return mImageCache.get(badgeType);
		else{
			switch (badgeType) {
			case 1 :
				imgFullPath = "igaworks/res/ic_play.png";
				break;
			default:
				break;
			}
		}

		AssetManager assetmanager;
		Bitmap bm = null;
		try{
			assetmanager = context.getResources().getAssets();
			InputStream inputStream = assetmanager.open(imgFullPath);
			bm = BitmapFactory.decodeStream(inputStream);	
			
			if(inputStream != null)
				inputStream.close();
		}catch(Exception e){
			//Do Nothing...
		}
		if(bm != null)
			mImageCache.put(badgeType, bm);

		return bm;
	}
	

	/**
	 * Tears down the recorded row views and the cached bitmaps. It sets mRecycleList to null, and
	 * getView appends to that list, so call this only after the list has stopped binding rows.
	 * Clearing the static cache affects every adapter instance, and exceptions are swallowed.
	 */
	public void recycle(){
		try{
			if(mRecycleList != null){
				// ref.get() may be null for views already collected, and that value is passed on
				// as it is.
				for(WeakReference<View> ref : mRecycleList){
					RecycleUtils.recursiveRecycle(ref.get());
				}
				mRecycleList.clear();
				mRecycleList = null;
			}

			if(mImageCache != null)
				mImageCache.clear();
		}catch(Exception e){
			
		}
	}
}
