/*
 * Holds process-wide, mutable style settings for the offerwall, event view, coupon box and theme
 * as static objects that callers edit in place. initCustomDesign merges these settings with values
 * kept in the private "apStyler" SharedPreferences file, then writes the offerwall and event-view
 * fields back so a later launch can reuse them. Fields left at 0 or "" count as unset and are
 * filled from storage. toColorString turns a packed int color into a hex string for
 * Color.parseColor.
 */
package com.igaworks.adpopcorn.style;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPOPcornStyler {
	/**
	 * These instances are shared statically, so every reader sees edits made by any caller, and
	 * initCustomDesign reads and writes these same objects.
	 */
	public static OfferwallStyle offerwall = new OfferwallStyle();
	public static EventViewStyle eventView = new EventViewStyle();
	public static CouponBoxStyle couponBox = new CouponBoxStyle();
	public static ThemeStyle themeStyle = new ThemeStyle();

	/**
	 * "#RRGGBB" for a color without an alpha byte, as the Unity bridge sets them, else "#AARRGGBB";
	 * zero-padded, so Color.parseColor always gets six or eight digits.
	 */
	public static String toColorString(int color) {
		// For example, 0x9D261C has a zero top byte and gives "#9d261c", while 0xFF7BB833 gives
		// "#ff7bb833".
		return String.format(color >>> 24 == 0 ? "#%06x" : "#%08x", color);
	}
	
	public static class OfferwallStyle{
		
		public int BackgroundColor = 0;
		public int BackgroundImage = 0;
		public int TitleColor = 0;
		public String Title = "";
		public int RefreshButtonImage = 0;
		public int CloseButtonImage = 0;
		public int CSButtonImage = 0;
		
		public int TitleLogoImage = 0;
		public int TitleLogoLandscapeImage = 0;
		
		public int topPadding = 0;
		public int bottomPadding = 0;
		public int leftPadding = 0;
		public int rightPadding = 0;
		
		/**
		 * Parameters come in left, top, bottom, right order, not the left, top, right, bottom
		 * order of Android's View.setPadding.
		 */
		public void setPadding(int left, int top, int bottom, int right){
			this.leftPadding = left;
			this.topPadding = top;	
			this.bottomPadding = bottom;
			this.rightPadding = right;
		}
		
		public String OFFERWALL_NO_TITLE = "blank";
		
		public boolean enableBottomBar = true;
		public boolean enableCustomPrivacyPolicy = false;
		public String privacyPolicyEN = "";
		public String privacyPolicyKR = "";
		public String privacyPolicyJA = "";
		public String privacyPolicyZH_CN = "";
		public String privacyPolicyZH_TW = "";
	}
	
	public static class EventViewStyle{
		
		public int BackgroundColor = 0;
		public int BackgroundImage = 0;
		public int LogoImage = 0;
		public int ListButtonImage = 0;
		public int CloseButtonImage = 0;
		/**
		 * Starts at ENABLE_LOGO_IMAGE (100). getCustomDesign reads the stored value only when this
		 * field is 0, falling back to 100.
		 */
		public int EnableLogoImage = 100;
		
		public int ENABLE_LOGO_IMAGE = 100;
		public int DISABLE_LOGO_IMAGE = 101;
	}
	
	public static class CouponBoxStyle{
		
		public int couponBoxColor = 0;

		/**
		 * These colors have no alpha byte, unlike the ThemeStyle colors, so toColorString renders
		 * them with six digits.
		 */
		public int RED_COUPONBOX = 0x9D261C;
		public int BLUE_COUPONBOX = 0x3D7CAF;
		public int YELLOW_COUPONBOX = 0xFFBA03;
		
	}
	
	public static class ThemeStyle{
		
		public int themeColor = 0xFF7BB833;
		public int rewardThemeColor = 0xFFF65D01;
		public int rewardCheckThemeColor = 0xFF007AFF;
		public int textThemeColor = 0xFF355B07;
		
		public int DEFAULT_THEME = 0xFF7BB833;
		public int DEFAULT_REWARD_THEME = 0xFFF65D01;
		public int DEFAULT_REWARD_CHECK_THEME = 0xFF007AFF;
		public int DEFAULT_TEXT_THEME = 0xFF355B07;
		
		public int RED_THEME = 0xFF9D261C;
		public int BLUE_THEME = 0xFF3D7CAF;
		public int YELLOW_THEME = 0xFFFFBA03;
		
	}
	
	public static void initCustomDesign(Context con){
		// Must run before the clear below, because it pulls stored values into any still-unset
		// fields, and clearing first would lose them.
		getCustomDesign(con);
	    SharedPreferences apStyler = con.getSharedPreferences("apStyler", Context.MODE_PRIVATE);
    	
    	SharedPreferences.Editor editor = apStyler.edit();
    	// Wipes every key in the file, including any that are not rewritten below, before the
    	// current values are stored.
    	editor.clear();
    	editor.commit();

    	//offerwall
    	editor.putInt("styler_ow_topbarBgColor", offerwall.BackgroundColor);
    	editor.putInt("styler_ow_topBarBgImg", offerwall.BackgroundImage);
    	editor.putString("styler_ow_topBarText", offerwall.Title);
    	editor.putInt("styler_ow_topBarTextColor", offerwall.TitleColor);
    	editor.putInt("styler_ow_reflesh_btn_img", offerwall.RefreshButtonImage);
    	editor.putInt("styler_ow_close_btn_img", offerwall.CloseButtonImage);
    	editor.putInt("styler_ow_cs_btn_img", offerwall.CSButtonImage);
    	
    	//eventView
    	editor.putInt("styler_ev_topbarBgColor", eventView.BackgroundColor);
    	editor.putInt("styler_ev_topbarBgImg", eventView.BackgroundImage);
    	editor.putInt("styler_ev_topbarLogoImg",eventView.LogoImage);
    	editor.putInt("styler_ev_listButtonImg", eventView.ListButtonImage);
    	editor.putInt("styler_ev_closeButtonImg", eventView.CloseButtonImage);
    	editor.putInt("styler_ev_enableLogoImg", eventView.EnableLogoImage);
    	
    	// Only offerwall and event-view fields are saved; padding, privacy-policy, coupon-box and
    	// theme settings are not.
    	editor.commit();
	}
	
	/**
	 * A field still at 0 (or an empty Title) takes the stored value, so settings made in code
	 * before this call win over stored ones, but a deliberate 0 cannot override a stored nonzero
	 * value.
	 */
	public static void getCustomDesign(Context con){
		SharedPreferences apStyler = con.getSharedPreferences("apStyler", Context.MODE_PRIVATE);
		//Default Setting
		if(offerwall.BackgroundColor == 0) offerwall.BackgroundColor = apStyler.getInt("styler_ow_topbarBgColor", 0);
		if(offerwall.BackgroundImage == 0) offerwall.BackgroundImage = apStyler.getInt("styler_ow_topBarBgImg", 0);
		if(offerwall.TitleColor == 0) offerwall.TitleColor = apStyler.getInt("styler_ow_topBarTextColor", 0);
		// Title must be non-null here, since equals is called on it.
		if(offerwall.Title.equals("")) offerwall.Title = apStyler.getString("styler_ow_topBarText", "");
		if(offerwall.RefreshButtonImage == 0) offerwall.RefreshButtonImage = apStyler.getInt("styler_ow_reflesh_btn_img",0);
		if(offerwall.CloseButtonImage == 0) offerwall.CloseButtonImage = apStyler.getInt("styler_ow_close_btn_img",0);
		if(offerwall.CSButtonImage == 0) offerwall.CSButtonImage = apStyler.getInt("styler_ow_cs_btn_img",0);

		if(eventView.BackgroundColor == 0) eventView.BackgroundColor = apStyler.getInt("styler_ev_topbarBgColor", 0);
		if(eventView.BackgroundImage == 0) eventView.BackgroundImage = apStyler.getInt("styler_ev_topbarBgImg", 0);
		if(eventView.LogoImage == 0) eventView.LogoImage = apStyler.getInt("styler_ev_topbarLogoImg",0);
		if(eventView.ListButtonImage == 0) eventView.ListButtonImage = apStyler.getInt("styler_ev_listButtonImg", 0);
		if(eventView.CloseButtonImage == 0) eventView.CloseButtonImage = apStyler.getInt("styler_ev_closeButtonImg", 0);
		if(eventView.EnableLogoImage == 0) eventView.EnableLogoImage = apStyler.getInt("styler_ev_enableLogoImg",100);
	}
}
