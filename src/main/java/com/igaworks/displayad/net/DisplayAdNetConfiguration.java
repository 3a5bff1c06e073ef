package com.igaworks.displayad.net;

/**
 * 네트워크 통신 설정을 위한 상수를 정의한 클래스.
 * 
 */
public class DisplayAdNetConfiguration {

	/** HTTP 호출시 사용하는 timeout - 3초(ms) */
	public static final int HTTP_TIMEOUT = 3000;
	
	/** 광고 설정 정보를 가져오기위한 Service Action URL */
	public static final String GET_CONFIG_LIVE = "https://api.display.example/DA/Initiative/InitiativeService.svc/GetConfigBEQ?qrstr=";
	
	/** 배너 광고 정보를 가져오기 위한 Service Action URL */
	public static final String GET_BANNER_LIVE = "https://api.display.example/DA/AdsCenter/AdsCenterService.svc/GetBannerCampaignBEQ?qrstr=";
	
	/** 전면 광고 정보를 가져오기 위한 Service Action URL */
	public static final String GET_INTERSTITIAL_LIVE = "https://api.display.example/DA/AdsCenter/AdsCenterService.svc/GetInterstitialCampaignBEQ?qrstr=";
	/**
	 * Like the other GET URLs, this ends in "qrstr=" so the query value is appended directly to
	 * it.
	 */
	public static final String GET_PARTIAL_INTERSTITIAL_LIVE = "https://api.display.example/DA/AdsCenter/AdsCenterService.svc/GetPartialInterstitialCampaignBEQ?qrstr=";
	public static final String GET_ENDING_AD_LIVE = "https://api.display.example/DA/AdsCenter/AdsCenterService.svc/GetEndingScreenCampaignBEQ?qrstr=";
	
	/**
	 * Has no query parameter suffix, unlike the GET URLs above.
	 */
	public static final String ENDING_FAILED_TRACKING_LIVE = "https://api.display.example/DA/Tracking/TrackingService.svc/ReportEndingScreenFailBEQ";
}
