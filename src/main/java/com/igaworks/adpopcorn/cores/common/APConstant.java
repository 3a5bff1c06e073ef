/*
 * Shared constants for the package: campaign type codes, int codes for campaign results and
 * alerts, reward notification types, share-target package names paired with numeric IDs, market
 * names, and key and value strings. isUnity is the only field that is not final, so it is the one
 * piece of mutable state, and it starts false.
 */
package com.igaworks.adpopcorn.cores.common;

public class APConstant {
	public static final String QA_TAG								= "IGAW_QA";
	/**
	 * Campaign type codes run from 1 to 10, then jump to 16 for VIDEO_AD_TYPE; no values in
	 * between are defined here.
	 */
	public static final int PAGE_TYPE								= 1;
	public static final int REGISTER_TYPE							= 2;
	public static final int WATCH_TYPE								= 3;
	public static final int LIKE_TYPE								= 4;
	public static final int FOLLOW_TYPE								= 5;
	public static final int EXECUTE_TYPE							= 6;
	public static final int INSTALL_TYPE							= 7;
	public static final int SOCIAL_CPI_TYPE							= 8;
	public static final int TSTORE_TYPE								= 9;
	public static final int RE_EXECUTE_TYPE							= 10;
	public static final int VIDEO_AD_TYPE							= 16;
	
	public static final int SHOW_ITEM_BOX							= 50;
	/**
	 * The campaign result codes 101 to 103 and SHOW_ITEM_BOX (50) do not overlap the type codes
	 * above or the alert codes below.
	 */
	public static final int SUCCESS_TO_GET_CAMPAIGN_INT				= 101;
	public static final int FAIL_TO_GET_CAMPAIGN_INT				= 102;
	public static final int SHOW_ERROR_DIALOG_INT					= 103;
	
	/**
	 * Alert codes run consecutively from 1000 to 1012; ALERT_NO_TARGET has the same value, 1000,
	 * as APCode.ERRORCODE_1000.
	 */
	public static final int ALERT_NO_TARGET							= 1000;
	public static final int ALERT_GO_TO_EXCUTE						= 1001;
	public static final int ALERT_ALREADY_INSTALL					= 1002;
	public static final int ALERT_NO_INSTALL						= 1003;
	public static final int ALERT_SENT_REWARD                       = 1004;
	public static final int ALERT_ALREADY_PARTICIPATE				= 1005;
	public static final int ALERT_ALREADY_FAN						= 1006;
	public static final int ALERT_NOT_FAN							= 1007;
	public static final int ALERT_NOT_POST							= 1008;
	public static final int ALERT_ALREADY_POST						= 1009;	
	public static final int ALERT_NOT_FOLLOW						= 1010;
	public static final int ALERT_ALREADY_FOLLOW					= 1011;
	public static final int ALERT_NO_HISTORY_PARTICIPATE			= 1012;
	
	/**
	 * As a non-final static, this field can be changed at runtime by any code that can reach it.
	 */
	public static boolean isUnity 									= false;	
	
	/**
	 * Contact types are numbered 0 to 2.
	 */
	public static final int ADPOPCORN_CS_TYPE	  				= 0;
	public static final int WEBPAGE_CS_TYPE				  		= 1;
	public static final int EMAIL_CLIENT_CS_TYPE			  	= 2;
	
	//Reward Noti Type
	public final static int COMMON_REWARD_TYPE						= 0;
	public final static int EXECUTE_REWARD_TYPE						= 1;
	public final static int LOGIN_REWARD_TYPE						= 2;
	public final static int REGISTRATION_REWARD_TYPE				= 3;

	/**
	 * Each share target pairs a package-name string with a number, and the numbers run from 1 to
	 * 10 in declaration order.
	 */
	public final static String KAKAOTALK = "com.kakao.talk";
	public final static int KAKAOTALK_NUM = 1;
	public final static String KAKAOSTORY = "com.kakao.story";
	public final static int KAKAOSTORY_NUM = 2;	
	public final static String FACEBOOK = "com.facebook.katana";
	public final static int FACEBOOK_NUM = 3;	
	public final static String TWITTER = "com.twitter.android";
	public final static int TWITTER_NUM = 4;	
	public final static String BAND = "com.nhn.android.band";
	public final static int BAND_NUM = 5;	
	public final static String LINE = "jp.naver.line.android";
	public final static int LINE_NUM = 6;	
	public final static String MYPEOPLE = "net.daum.android.air";
	public final static int MYPEOPLE_NUM = 7;
	public final static String GOOGLE_PLUS = "com.google.android.apps.plus";
	public final static int GOOGLE_PLUS_NUM = 8;
	public final static String SMS = "";
	public final static int SMS_NUM = 9;	
	public final static String SHARE_ETC = "";
	public final static int SHARE_ETC_NUM = 10;
	public final static String SUPPORT_MEDIA = "help@adservice.example";
	
	
	/**
	 * Market identifiers are short lowercase strings.
	 */
	public class MARKET{
		public final static String GOOGLE = "google";
		public final static String SKT = "tstore";
		public final static String KT = "olleh";
		public final static String UPLUS = "uplus";
	}
	
	/**
	 * 10000 and 10001 are higher than every other int code in this class, so they cannot collide
	 * with the type, result or alert codes.
	 */
	public final static int LAND_CAMPAIGN_HANDLER = 10000;
	public final static int LAND_SOCIAL_CAMPAIGN_HANDLER = 10001;
	
	public class VIEW {
		public final static int DISABLE_MORE_EVENT_BUTTON = 1;
	}
	
	/**
	 * Key holds parameter names, and the nested Value class below holds the strings "male" and
	 * "female".
	 */
	public class Key
	{
		public static final String AGE    						= "age";
		public static final String GENDER    					= "gender";
	}
	public class Value
	{
		public static final String MALE				    		= "male";
		public static final String FEMALE						= "female";
	}
}
