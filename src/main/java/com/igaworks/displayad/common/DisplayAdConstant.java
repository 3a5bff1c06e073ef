/*
 * Holds shared constants for the display ad SDK: gender codes, the load timeout, shared-preference
 * names and keys, integration types and banner status values. SCHEDULE_TIMEOUT is not final, so it
 * can be changed at runtime. TADAdapter passes it to Handler.postDelayed, which reads it as
 * milliseconds, so the default of 4000 is four seconds.
 */
package com.igaworks.displayad.common;

public class DisplayAdConstant {
    
    /**
     * 성별 정의
     * */
    public static final String FEMALE = "1";
    /**
     * Gender codes are strings, "1" for female, "2" for male and "3" for unknown, not integers.
     */
    public static final String MALE = "2";
    public static final String UNKNOWN = "3";
    
    /**
     * TIMEOUT 설정
     * */
    public static int SCHEDULE_TIMEOUT = 4000;
    
    public static final int DEFAULT_LOCATION = -1000;
    
    /**
     * simple sp key
     * */
    public static final String ADPOPCORN_DA_SP = "adpopcorn_da_sp";
    /**
     * Key strings for SharedPreferences; changing one means values stored under the old key are no
     * longer read.
     */
    public static final String ADPOPCORN_COMMON_SP = "adpopcorn_parameter";
    public static final String ADPOPCORN_COMMON_USER_GENDER = "adpopcorn_sdk_gender";
    public static final String ADPOPCORN_COMMON_USER_AGE = "adpopcorn_sdk_age";
    public static final String USER_LOCATION_LATITUDE = "location_latitude";
    public static final String USER_LOCATION_LONGITUDE = "location_longitude";
    public static final String AD_REFRESH_RATE = "refresh_rate";
    public static final String SCHEDULE_TIMEOUT_SP = "schedule_timeout";
    public static final String ENABLE_BANNER_AD = "enable_banner_ad";
    public static final String ENABLE_INTERSTITAL_AD = "enable_interstitial_ad";
    
    /**
     * exposure info key
     * */
    public static final String EXPOSURE_DURATION = "exposure_duration_";
    /**
     * A fixed key used as is, unlike EXPOSURE_DURATION, which ends in an underscore.
     */
    public static final String REJECTED_KEY = "adpopcorn_sdk_rejected_campaignkey";
    public static final String REJECTED_KEY_DAY = "adpopcorn_sdk_rejected_day";
    
    /**
     * 스팟키 설정 초기화용 SP key
     * */
    public static final String DA_SPOTKEY_INIT_SP = "da_spotkey_init_sp";
    public static final String INITIALIZE_SPOTKEY = "initialized";
    public static final String DA_SPOTKEY_JSON_SP = "da_spotkey_json_sp";
    
    
    /**
     * Integration Type
     * */
    public static final int INTEGRATION_CLIENT_TYPE = 1;
    /**
     * The integration types 1 and 2 are distinct ints, so callers can compare them with ==.
     */
    public static final int INTEGRATION_SERVER_TYPE = 2;
    
    /**
     * Banner Status
     * */
    public static final int BANNER_STATUS_RUNNING = 0;
    /**
     * The status values 0, 1 and 2 are distinct, so any one of them can be held in a single int.
     */
    public static final int BANNER_STATUS_PAUSE   = 1;
    public static final int BANNER_STATUS_STOP    = 2;
}
