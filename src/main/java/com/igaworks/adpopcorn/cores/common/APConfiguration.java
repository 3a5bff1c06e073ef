/*
 * Holds fixed network settings: an HTTP timeout and the service endpoints, grouped in nested
 * classes that are used only for their static constants. Most endpoints come as a live and dev
 * pair that differ only in host or in a path segment. Most of them end in a parameter prefix such
 * as querystring=, q=, authKey= or tpid=, so callers append a value straight onto the string. A
 * few end at the path itself or at a bare "?", and those take no single appended value of that
 * form.
 */
package com.igaworks.adpopcorn.cores.common;

public class APConfiguration
{
	/**
	 * Holds a single timeout constant for HTTP requests.
	 */
	public class Http
	{
		/**
		 * Timeout in milliseconds: 3 * 1000 = 3000, so three seconds.
		 */
		public final static int TimeOut = 3 * 1000;
	}

	/**
	 * Endpoint base strings; text is concatenated onto the end, so each constant's trailing
	 * parameter name decides what the appended text fills in.
	 */
	public class Route
	{
		/**
		 * GetAdpopcornUrl and its _dev twin differ only in host, and both end in querystring=, so
		 * the encoded query string is appended directly after it.
		 */
		public final static String GetAdpopcornUrl     					= "http://live.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/Getadpopcorn?querystring=";
		public final static String GetAdpopcornUrl_dev 					= "http://staging.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/Getadpopcorn?querystring=";
		public final static String MessageReadURL      					= "http://live.adservice.example/AdPOPcorn/2/Api/Message/messageService.svc/ReadMessageEncode?querystring=";
		public final static String MessageRequestURL   					= "http://live.adservice.example/AdPOPcorn/2/Api/Message/messageService.svc/GetMessageByReceiverEncode?querystring=";
		/**
		 * This entry points at the contents host rather than a service endpoint and fixes
		 * encode=true before q=, so whatever is appended becomes the q value.
		 */
		public final static String GetAdListURL        					= "http://contents.adservice.example/adpopcorn/2/web/contents/view/Event/77e9656535cf42749d4aabe88dc70088/env_live?encode=true&q=";
		public final static String GetPendingRewardItemsURL 			= "http://live.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/GetPendingRewardItems?q=";
		public final static String CompletedRewardItemURL          		= "http://live.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/CompletePendingRewardItem?q=";
		/**
		 * GetCampaignListUrl takes its value after q=, while GetCampaignListSrcUrl ends at a bare
		 * "?" and expects a parameter list to follow.
		 */
		public final static String GetCampaignListUrl                   = "http://live.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/GetCampaignListByEncodedQuery?encode=true&q="; 
		public final static String GetCampaignListSrcUrl                = "http://live.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/GetCampaignList?";
		public final static String GetCampaignListUrl_dev               = "http://staging.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/GetCampaignListByEncodedQuery?encode=true&q=";
		public final static String TrackingUrl                          = "http://live.adservice.example/adpopcorn/2/api/media/mediaservice.svc/Tracking?q=";
		public final static String GetEventPageUrl                      = "http://live.adservice.example/adpopcorn/2/api/media/mediaservice.svc/GetEventPageByEncodedQuery?querystring=";
		
		/**
		 * The only entry on the dev host; the other non-live endpoints use the staging host.
		 */
		public final static String GetPendingRewardItemsURL_Dev 		= "http://dev.adservice.example/adpopcorn/2/api/Media/MediaService.svc/GetPendingRewardItems?q=";
		
		/**
		 * These three end at the path with no "?", so no query text follows them; the V2 operation
		 * has only a live variant.
		 */
		public final static String POST_CAMPAIGN_LIST_URL_LIVE			= "http://live.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/GetCampaignDataByEncodedQuery";
		public final static String POST_CAMPAIGN_LIST_URL_LIVE_V2		= "http://live.adservice.example/adpopcorn/2/api/media/mediaservice.svc/GetCampaignDataByEncodedQueryVer2";
		public final static String POST_CAMPAIGN_LIST_URL_DEV 			= "http://staging.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/GetCampaignDataByEncodedQuery";

		/**
		 * Entries ending in authKey= or authkey= take the key value appended directly; the letter
		 * case of the parameter name varies between entries and is kept exactly as written.
		 */
		public final static String GET_PARTICIPATIONINFO_URL_LIVE		= "http://live.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/GetParticipationInfoVer2?authKey=";
		public final static String GET_PARTICIPATIONINFO_URL_DEV 		= "http://staging.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/GetParticipationInfoVer2?authKey=";

		public final static String GET_PARTICIPATE_URL_LIVE 			= "http://live.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/participateeventVer2?authKey=";
		public final static String GET_PARTICIPATE_URL_DEV 				= "http://staging.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/participateeventVer2?authKey=";

		/**
		 * The installation pair sits under a different service path than the media endpoints
		 * around it and takes its value after q=.
		 */
		public final static String GET_INSTALLATION_URL_LIVE 			= "http://live.adservice.example/adpopcorn/2/api/Mobile/mobileservice.svc/RequestAppSchemeRewardEncode?q=";
		public final static String GET_INSTALLATION_URL_DEV 			= "http://staging.adservice.example/adpopcorn/2/api/Mobile/mobileservice.svc/RequestAppSchemeRewardEncode?q=";

		/**
		 * The reward pair takes a value in the tpid parameter, the only entries here that use that
		 * name.
		 */
		public final static String GET_REWARD_URL_LIVE 					= "http://live.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/GetRewardedItem?tpid=";
		public final static String GET_REWARD_URL_DEV 					= "http://staging.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/GetRewardedItem?tpid=";

		

		/**
		 * The SNS and favorite pairs share one contents host and tell live from dev by path
		 * segment, Social versus StageSocial; each ends in a bare "?" for a parameter list.
		 */
		public final static String GET_SNS_SERVICES_LIVE 				= "http://contents.adservice.example/adpopcorn/2/web/contents/view/Social/GetSNSServices?";
		public final static String GET_SNS_SERVICES_DEV 				= "http://contents.adservice.example/adpopcorn/2/web/contents/view/StageSocial/GetSNSServices?";

		public final static String GET_IS_SNS_FAVORITE_LIVE 			= "http://contents.adservice.example/adpopcorn/2/web/contents/view/Social/IsFavorite?";
		public final static String GET_IS_SNS_FAVORITE_DEV 				= "http://contents.adservice.example/adpopcorn/2/web/contents/view/StageSocial/IsFavorite?";

		public final static String CHECK_FAVORITE_AND_REWARD_LIVE 		= "http://contents.adservice.example/adpopcorn/2/web/contents/view/Social/FavoriteCheckAndReward?";
		public final static String CHECK_FAVORITE_AND_REWARD_DEV 		= "http://contents.adservice.example/adpopcorn/2/web/contents/view/StageSocial/FavoriteCheckAndReward?";

		/**
		 * The purchase-check pair uses its own service path on the live and staging hosts and ends
		 * in a bare "?".
		 */
		public final static String CHECK_PURCHASE_APP_LIVE 				= "http://live.adservice.example/adpopcorn/2/service/skplanet/SKPlanetService.svc/CheckPurchase?";
		public final static String CHECK_PURCHASE_APP_DEV 				= "http://staging.adservice.example/adpopcorn/2/service/skplanet/SKPlanetService.svc/CheckPurchase?";
		
		public final static String GET_COUPON_LIST_LIVE					= "http://live.adservice.example/adpopcorn/2/api/media/MediaService.svc/GetNetMarbleCouponListByEncodedQuery?querystring=";
		public final static String GET_COUPON_LIST_DEV					= "http://staging.adservice.example/adpopcorn/2/api/media/MediaService.svc/GetNetMarbleCouponListByEncodedQuery?querystring=";
		
		public final static String GET_CAMPAIGN_HISTORY_LIVE 			= "http://live.adservice.example/adpopcorn/2/api/media/mediaservice.svc/GetCompletedCampaignDataByEncodedQuery?querystring=";
		public final static String GET_CAMPAIGN_HISTORY_DEV 			= "http://staging.adservice.example/adpopcorn/2/api/media/mediaservice.svc/GetCompletedCampaignDataByEncodedQuery?querystring=";

		public final static String GET_NATIVE_OPENBANNER_LIVE			= "http://live.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/GetEventPageDataByEncodedQuery?querystring=";
		public final static String GET_NATIVE_OPENBANNER_DEV			= "http://staging.adservice.example/AdPOPcorn/2/api/Media/MediaService.svc/GetEventPageDataByEncodedQuery?querystring=";
		
		/**
		 * Only a live variant exists, and its parameter is spelled queryString= with a capital S,
		 * unlike the querystring= used elsewhere.
		 */
		public final static String OPEN_COUPON_WINDOW_LIVE 				= "http://live.adservice.example/adpopcorn/2/Web/contents/view/Coupon?queryString=";
		
		/**
		 * The social campaign pair ends at the path with no parameter prefix, like the POST_
		 * entries above.
		 */
		public final static String GET_SOCIAL_CAMPAIGN_LIVE     		= "http://live.adservice.example/adpopcorn/2/api/media/mediaservice.svc/GetPromotingCampaignDataByEncodedQuery";
		public final static String GET_SOCIAL_CAMPAIGN_DEV     		    = "http://staging.adservice.example/adpopcorn/2/api/media/mediaservice.svc/GetPromotingCampaignDataByEncodedQuery";

		public final static String GET_SOCIAL_CAMPAIGN_DETAIL_LIVE		= "http://live.adservice.example/adpopcorn/2/api/media/mediaservice.svc/GetPromotingCampaignDetail?authkey=";
		public final static String GET_SOCIAL_CAMPAIGN_DETAIL_DEV		= "http://staging.adservice.example/adpopcorn/2/api/media/mediaservice.svc/GetPromotingCampaignDetail?authkey=";

		public final static String SHOW_MY_SOCIAL_RANKING_LIVE 			= "http://live.adservice.example/adpopcorn/2/Api/Media/MediaService.svc/GetPromotingCampaignRankingInfo?authkey=";
		public final static String SHOW_MY_SOCIAL_RANKING_DEV 			= "http://staging.adservice.example/adpopcorn/2/Api/Media/MediaService.svc/GetPromotingCampaignRankingInfo?authkey=";
		
		public final static String OPEN_PROMOTING_EVENT_LIVE 			= "http://live.adservice.example/adpopcorn/2/Api/Media/MediaService.svc/GetInHousePromotingCampaignDataByEncodedQuery?querystring=";
		public final static String OPEN_PROMOTING_EVENT_DEV 			= "http://staging.adservice.example/adpopcorn/2/Api/Media/MediaService.svc/GetInHousePromotingCampaignDataByEncodedQuery?querystring=";
				
		/**
		 * PRIVATE_POLICY and FAQ are the only HTTPS entries; both end in lang= so a language code
		 * can be appended.
		 */
		public final static String PRIVATE_POLICY 						= "https://static.adservice.example/Link/PrivacyPolicy_EndUsersen.html?lang=";
		public final static String FAQ 									= "https://static.adservice.example/Link/adPOPCorn_FAQ.html?lang=";
		        
		/**
		 * Version 2 of the open-banner endpoint ends at the path, while version 1 above takes
		 * querystring=.
		 */
		public final static String GET_NATIVE_OPENBANNER_V2_LIVE		= "http://live.adservice.example/adpopcorn/2/api/media/MediaService.svc/GetCampaignDetailDataByEncodedQuery";
		public final static String GET_NATIVE_OPENBANNER_V2_DEV			= "http://staging.adservice.example/adpopcorn/2/api/media/MediaService.svc/GetCampaignDetailDataByEncodedQuery";		
		
		/**
		 * The video reward pair takes its value after q=, while the detail-info pair below takes
		 * authKey=.
		 */
		public final static String GET_NATIVE_VIDEO_REWARD_LIVE      	= "http://live.adservice.example/adpopcorn/2/api/eventhandle/eventhandleservice.svc/RequestVideoCampaignRewardEncode?q=";
		public final static String GET_NATIVE_VIDEO_REWARD_DEV 			= "http://staging.adservice.example/adpopcorn/2/api/eventhandle/eventhandleservice.svc/RequestVideoCampaignRewardEncode?q=";
		
		public final static String GET_NATIVE_VIDEO_DETAIL_INFO_LIVE	= "http://live.adservice.example/adpopcorn/2/api/media/mediaservice.svc/GetVideoCampaignLandingPageInfo?authKey=";
		public final static String GET_NATIVE_VIDEO_DETAIL_INFO_DEV 	= "http://staging.adservice.example/adpopcorn/2/api/media/mediaservice.svc/GetVideoCampaignLandingPageInfo?authKey=";

	}
}
