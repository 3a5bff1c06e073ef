/*
 * Defines string constants that name user actions and video events, grouped by the screen or flow
 * they belong to: offerwall tabs, campaign clicks, mediation, overseas confirmation, promotions,
 * ranking, banner, coupon box, promotion event and video playback. Every value is lowercase with
 * underscores except the open banner, coupon box and promotion event codes, which contain capital
 * letters, so a code must be copied exactly rather than rebuilt from its constant name.
 */
package com.igaworks.adpopcorn.cores.common;

/**
 * Holds only public static final String fields set from literals, so Java inlines each value into
 * the classes that use it; a changed value reaches them only after they are recompiled.
 */
public class APCustomCode {

	/* offerwall */
	public static final String OPEN_OFFERWALL = "open_offerwall";
	public static final String CLICK_OFFERWALL_TAB = "click_offerwall_tab";
	public static final String CLICK_PROMOTION_TAB = "click_promotion_tab";
	public static final String CLICK_HISTORY_TAB = "click_history_tab";
	public static final String CLICK_CS_BTN = "click_cs_btn";

	/* campaign */
	public static final String CLICK_CAMPAIGN = "click_campaign";
	public static final String CLICK_SPECIAL_CAMPAIGN = "click_special_campaign";
	/* mediation*/
	public static final String LOAD_MEDIATION_CAMPAIGN = "load_mediation_campaign";
	public static final String CLICK_PARTICIPATE_CAMPAIGN = "click_participate_campaign";
	
	/* oversea */
	public static final String CONFIRM_OVERSEA_CAMPAIGN = "confirm_oversea_campaign";
	public static final String CANCEL_OVERSEA_CAMPAIGN = "cancel_oversea_campaign";
	

	/* promotion */
	public static final String CLICK_LINKTYPE_PROMOTION = "click_linktype_promotion";
	public static final String CLICK_COUPONTYPE_PROMOTION = "click_coupontype_promotion";
	public static final String CLICK_INSTALL_BTN = "click_install_btn";
	public static final String CLICK_COPY_BTN = "click_copy_btn";
	public static final String CLICK_SHARE_BTN = "click_share_btn";
	public static final String CLICK_MESSAGE_EDITOR = "click_message_editor";
	
	/* ranking */
	public static final String CLICK_SHOW_MY_RANKING = "click_show_my_ranking";
	public static final String CLICK_SEND_CS = "click_send_cs";
	
	/* open banner */
	public static final String CLICK_OPENBANNER_BTN = "click_openBanner_Btn";
	
	/* coupon box */
	public static final String CLICK_COUPONBOX_BTN = "click_couponBox_Btn";
	
	/* promotion event */
	public static final String CLICK_PROMOTIONEVENT_BTN = "click_promotionEvent_Btn";
	
	/* video - mediation */
	public static final String CLICK_REPLAY_BTN = "click_replay_btn";
	public static final String CLICK_LANDING_BTN = "click_landing_btn";
	public static final String CLICK_CLOSE_BTN = "click_close_btn";
	
	/* video - mediation event */
	public static final String START_VIDEO = "start_video";
	/**
	 * The four video event codes are distinct from every click code above, so an event and a
	 * button click never share a value.
	 */
	public static final String CANCEL_VIDEO = "cancel_video";
	public static final String ERROR_VIDEO = "error_video";
	public static final String COMPLETE_VIDEO = "complete_video";
}
