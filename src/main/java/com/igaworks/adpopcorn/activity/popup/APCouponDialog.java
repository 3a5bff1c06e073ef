/*
 * Builds a coupon-box popup entirely in code: a green top bar with a back icon and title, then a
 * white body with an info line, two thin dividers, and either a no-coupon message or a list of
 * coupons. Every size is a fixed pixel value multiplied by a scale factor that the constructor
 * computes once, so the layout builders rely on the constructor having run. onCreate dims the
 * window behind the dialog and installs the tree from initLayout, and onStop passes the decor view
 * to a recycle helper. Long-pressing a list row copies that coupon's code to the clipboard and
 * shows it in a toast.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.APCouponAdapter;
import com.igaworks.adpopcorn.cores.listview.model.APCouponListModel;
import com.igaworks.util.RecycleUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class APCouponDialog extends Dialog {

	private Context context;
	
	/**
	 * Multiplier from ApDisplaySetterForXHigh.getInverseOfScale applied to each hard-coded pixel
	 * size below; for example, with a factor of 0.5 the 96-pixel top bar becomes 48 pixels.
	 */
	private double scaleFactor;
	/**
	 * Rows for the list, also read back by index in the long-press handler; the constructor
	 * replaces this empty list with the caller's list, which must be non-null because
	 * makeCouponView calls size() on it.
	 */
	private List<APCouponListModel > couponListArray = new ArrayList<APCouponListModel>();
	private GradientDrawable rewardBorder;
	
	private APLanguage apLanguage;
	
	private ListView couponListView;
	private APCouponAdapter couponAdapter;
	
	public APCouponDialog(Context context, int theme, int width, APLanguage apLanguage, List<APCouponListModel> couponListArray) {
		super(context, theme);
		this.context = context;
		this.apLanguage = apLanguage;
		this.couponListArray = couponListArray;
		
		scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);
		
		// Both gradient stops are the same orange, so the fill is solid; the result is a rounded
		// rectangle with a 2-pixel white stroke.
		rewardBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xffea3a08,0xffea3a08});
		rewardBorder.setShape(GradientDrawable.RECTANGLE);
		rewardBorder.setCornerRadius(5);
		rewardBorder.setGradientType(GradientDrawable.RECTANGLE);
		rewardBorder.setStroke(2, Color.parseColor("#ffffff"));
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
      
		// Dims whatever is behind the dialog to half strength; dimAmount runs from 0 for no
		// dimming to 1 for fully dark.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.5f;
		getWindow().setAttributes(lpWindow);
		
		setContentView(initLayout());
		
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Passes the whole decor view tree, which holds the back-icon bitmap decoded in
		// getBackBtn, to RecycleUtils.recursiveRecycle once the dialog stops.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
	}
	
	/**
	 * The order of the addView calls sets the on-screen order: the top bar above the body.
	 */
	private View initLayout() {
		LinearLayout couponLayout = new LinearLayout(context);
		LinearLayout.LayoutParams dialogViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		couponLayout.setLayoutParams(dialogViewParams);
		couponLayout.setOrientation(LinearLayout.VERTICAL);
		couponLayout.setGravity(Gravity.CENTER_VERTICAL);

		couponLayout.addView(makeTopBarView());
		couponLayout.addView(makeCouponView());
		
		return couponLayout;
	}
	
	/**
	 * The back icon is pinned left and the title is centred on the bar itself, so the title stays
	 * centred however wide the icon is.
	 */
	private RelativeLayout makeTopBarView() {
		
		RelativeLayout topBarLl = new RelativeLayout(context);
		RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(96*scaleFactor));
		topBarLl.setLayoutParams(rowParams);
		topBarLl.setBackgroundColor(Color.parseColor("#7bb833"));
		
		
		ImageView backIcon = new ImageView(context);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams((int)(56*scaleFactor), (int)(56*scaleFactor));
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.leftMargin = (int)(26*scaleFactor);
		backIcon.setLayoutParams(backParams);
		backIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// getBackBtn returns null when the asset cannot be read; the icon then shows no image but
		// still dismisses the dialog when tapped.
		Bitmap backImage = getBackBtn();
		if(backImage != null) {
			backIcon.setImageBitmap(backImage);
		}
		backIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		topBarLl.addView(backIcon);
		
		
		TextView topbarTitleTv = new TextView(context);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		topbarTitleTv.setLayoutParams(titleParams);
		// Pixel units keep the text on the same scale factor as the layout sizes, without the
		// user's font-size setting.
		topbarTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (44*scaleFactor));
		topbarTitleTv.setText(apLanguage.couponBox);
		topbarTitleTv.setTextColor(Color.WHITE);
		// ORs fake bold into the existing paint flags so the other flags are kept.
		topbarTitleTv.setPaintFlags(topbarTitleTv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		topBarLl.addView(topbarTitleTv);
		
		
		return topBarLl;
	}
	
	private LinearLayout makeCouponView() {
		
		LinearLayout couponBodyLl = new LinearLayout(context);
		couponBodyLl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		couponBodyLl.setOrientation(LinearLayout.VERTICAL);
		couponBodyLl.setBackgroundColor(Color.WHITE);
		
		TextView infoMessage = new TextView(context);
		LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(60*scaleFactor));
		infoParams.leftMargin = (int)(26 * scaleFactor);
		infoParams.rightMargin = (int)(26 * scaleFactor);
		infoMessage.setLayoutParams(infoParams);
		infoMessage.setGravity(Gravity.CENTER);
		infoMessage.setText(apLanguage.coupon_info);
		infoMessage.setTypeface(Typeface.DEFAULT);
		infoMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24*scaleFactor));
		infoMessage.setTextColor(Color.parseColor("#222c23"));
		couponBodyLl.addView(infoMessage);
		
		
		ImageView border1 = new ImageView(context);
		// The LinearLayout parent converts these FrameLayout params on addView, keeping full width
		// and a height of 1 pixel times the scale factor.
		border1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)(1 * scaleFactor)));
		border1.setBackgroundColor(Color.parseColor("#7bb833"));
		couponBodyLl.addView(border1);
		
		
		ImageView border2 = new ImageView(context);
		border2.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)(1 * scaleFactor)));
		border2.setBackgroundColor(Color.parseColor("#ffffff"));
		couponBodyLl.addView(border2);
		
		
		// An empty list gets one centred 86-by-scale-high message instead of a ListView, so
		// couponListView and couponAdapter stay unset in that case.
		if(couponListArray.size() == 0) {
			
			TextView noCouponList = new TextView(context);
			LinearLayout.LayoutParams noCouponParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(86 * scaleFactor));
			noCouponParams.leftMargin = (int)(26 * scaleFactor);
			noCouponParams.rightMargin = (int)(26 * scaleFactor);
			noCouponList.setLayoutParams(noCouponParams);
			noCouponList.setGravity(Gravity.CENTER);
			noCouponList.setText(apLanguage.no_coupon);
			noCouponList.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(32*scaleFactor));
			noCouponList.setTextColor(Color.parseColor("#222c23"));
			couponBodyLl.addView(noCouponList);
			
		} else {
			
			couponListView = new ListView(context);
			FrameLayout.LayoutParams couponlistViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			couponListView.setLayoutParams(couponlistViewParams);
			// A null divider removes the separator lines between rows.
			couponListView.setDivider(null);
			
			try {
				couponListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					
					
					public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
						
						// position indexes couponListArray directly because the adapter is built
						// on this same list.
						if(couponListArray.size() < position) return false;
						String coupon = couponListArray.get(position).getCouponCode();
						
						// android.content.ClipboardManager exists from API 11; older devices use
						// the android.text version, and both accept the code through setText.
						if (Build.VERSION.SDK_INT >= 11) {
							android.content.ClipboardManager clipboard = (android.content.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
							if(clipboard != null) {
								clipboard.setText(coupon);
							}
						} else {
							android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
							if(clipboard != null) {
								clipboard.setText(coupon);
							}
						}
						// The toast shows the localized prefix, a newline, then ": " and the code;
						// for code "AB12" the second line reads ": AB12".
						Toast.makeText(context, apLanguage.copy_coupon + "\n: "+coupon, Toast.LENGTH_LONG).show();
						// Returning false leaves the long press unconsumed.
						return false;
					}

				});
			} catch(Exception e) {
				
				e.printStackTrace();
			}
			
			// The adapter receives the same list and language object the dialog holds.
			couponAdapter = new APCouponAdapter(context, couponListArray, apLanguage);
			
			couponListView.setAdapter(couponAdapter);
			couponAdapter.notifyDataSetChanged();
			couponBodyLl.addView(couponListView);
			
		}
		
		return couponBodyLl;
	}
	
	/**
	 * Reads igaworks/res/ic_back.png from the app's assets; any exception, such as a missing file,
	 * yields null, and decodeStream itself returns null for undecodable data, so callers check for
	 * null.
	 */
	private Bitmap getBackBtn() {
		
		Bitmap bm = null;
		try {
			AssetManager assetmanager = context.getResources().getAssets();
			InputStream inputStream = assetmanager.open("igaworks/res/ic_back.png");
			bm = BitmapFactory.decodeStream(inputStream);
			if(inputStream != null) inputStream.close();
		} catch (Exception e) {
			return null;
		}
		return bm;
	}
}
