/*
 * Supplies the user-facing texts in one of five forms: Korean, Japanese, simplified Chinese,
 * traditional Chinese or English. The form is chosen from the JVM default locale.
 * getAPListJsonParser creates one shared APLanguage on its first call, and the constructor fills
 * the public fields through setMessageByLocale before the object is returned. setMessageByLocale
 * branches first on the language code and, for Chinese only, on the country code, then overwrites
 * the fields with plain string assignments. Callers read the public fields directly, so the only
 * state is the shared instance and the values it currently holds.
 */
package com.igaworks.adpopcorn.cores.common;

import android.content.Context;

import java.util.Locale;

/**
 * Holds every user-facing text as a public field, with all fields filled for one language from the
 * default locale. getAPListJsonParser hands out one shared instance, so every reader sees the same
 * values. A later setMessageByLocale call changes them for all readers at once.
 */
public class APLanguage {

	/**
	 * Only setMessageByLocale assigns these fields. A field the chosen language branch does not
	 * assign keeps whatever it held before. That is null on the first load, or the previous
	 * language's text after a reload.
	 */
	public String refresh_string;
	/**
	 * The fields are grouped here by position only. setMessageByLocale assigns fields from every
	 * group in a single pass, in its own order rather than declaration order, so moving a
	 * declaration has no effect on what gets loaded.
	 */
	public String offerWallTitle;
	public String offerwall_loading;
	public String please_waiting;
	public String rewardInfo1;
	public String openCampaignDetail;
	public String completeInfo;
	public String error_default;
	public String error_cannotJoinInfo;
	public String error_network_connection;
	public String error_alert_close_btn;
	public String error_campaign_complete_msg;
	public String email_address;
	public String qa_request;
	public String send_email;
	public String email_form_error;
	public String no_message;
	public String send_success;
	public String error;
	public String participate_check;
	public String no_history_about_participation;
	public String loading;
	public String error_already_install;
	public String check_again;
	public String go_to_campaign_page;
	public String invalid_redirect_url;
	public String server_error_has_occurred;
	/**
	 * item_obtain, remainQuantity and the three socialParticipateInfo fields are the fields whose
	 * values contain %s placeholders in every branch. The rest hold finished text that needs no
	 * formatting step before it is shown.
	 */
	public String item_obtain;
	public String go_to_campaign;
	public String cancel;
	/**
	 * reward_condition carries br tags in every branch, and item_obtain and both
	 * socialParticipateInfoLine2 fields carry font or b tags in every branch. These are the fields
	 * whose values hold such tags, so changing how one of them is displayed affects whether the
	 * tags show as markup or as literal characters.
	 */
	public String reward_condition;
	public String no_install;
	public String install_complete;
	public String invalid_user;
	public String please_excute_the_app;
	public String participate_info_title;
	public String app_description;
	public String install_check;
	public String already_facebook_fan;
	public String not_yet_facebook_fan;
	public String already_facebook_post;
	public String not_yet_facebook_post;
	public String already_twitter_follow;
	public String not_yet_twitter_follow;
	public String go_to_tstore;
	public String move;
	public String couponBox;
	public String couponNumber;
	public String no_coupon;
	public String copy_coupon;
	public String coupon_info;
	public String ok_button;
	public String notice;
	public String customer_service;
	public String history_tab;
	public String email_tab;
	public String select_campaign;
	public String no_select_campaign;
	public String cs_notice1;
	public String cs_notice2;
	public String participation_info_message;
	public String participate_complete;
	public String send_reward_complete;
	public String fail_to_get_participation_history;
	public String hint_email;
	public String hint_cs_contents;
	public String no_complete_history;
	public String loading_campaign_history;
	public String campaign_server_response_error;
	public String offer;

	
	/**
	 * more_event is declared in this second group, but every branch assigns it next to offer and
	 * social_offer, right after campaign_server_response_error.
	 */
	public String more_event;
	public String social_offer;
	public String linkType;
	public String couponType;
	public String inviteRewardTab;
	public String rankingRewardTab;
	public String showRanking;
	public String doCopy;
	public String copyBtn;
	public String copyBtn1;
	public String installBtn;
	public String shareWith;
	public String socialParticipateInfoLine1;
	public String socialParticipateInfoLine2_link;
	public String socialParticipateInfoLine2_coupon;
	public String socialCaution;
	public String doCopySuccess;
	public String totalSuccessInvite;
	public String total;
	public String cntUnit;
	public String earned;
	public String earnedPerInvite;
	public String lastDeal;
	/**
	 * In every branch overseaOfferNoti ends in a yes-or-no question, as do no_install,
	 * fail_to_get_participation_history and cancelVideoAd. A translation that turns any of them
	 * into a statement changes the kind of prompt the text forms.
	 */
	public String overseaOfferNoti;
	public String share_error;
	public String contactUs;
	public String privacyPolicy;
	public String remainQuantity;
	public String notiTitle;
	public String promotingCautionMessage;
	public String agree;
	public String disagree;
	
	/**
	 * Each of the four kinds, common, install, login and registration, has an xRewardType field
	 * here and a matching xRewardSubType field below. Every branch assigns all eight together,
	 * types first and then subtypes in the same order.
	 */
	public String commonRewardType;
	public String installRewardType;
	public String loginRewardType;
	public String registrationRewardType;
	
	public String commonRewardSubType;
	public String installRewardSubType;
	public String loginRewardSubType;
	public String registrationRewardSubType;
	
	/**
	 * In every branch contactNotiMessage wraps exactly one span in square brackets. The brackets
	 * are literal characters inside the string, not a format placeholder, and each translation
	 * keeps one such span.
	 */
	public String contactNotiMessage;
	public String faq;
	
	/**
	 * cancelVideoAd is phrased as a question in every branch, and yes and no are assigned right
	 * after it in the same branch.
	 */
	public String cancelVideoAd;
	public String yes;
	public String no;
	
	public String contactEmailMessage;
	public String goToFAQ;
	public String checkVideoCampaign;
	public String offerwallGoogleADIDPolicy;	/*광고참여를 위해 광고ID 확인 정보 제공에 대한 동의가 필요합니다*/
	public String offerwallPersonalInfoPolicy;   /*개인정보 기관 제3자 제공에 대한 동의가 필요함*/
	
	//Video 광고에 사용될 메시지들
	public String videoInfoLoadFailed;								//비디오 광고 (동영상) 정보를 서버로부터 정상적으로 받아오지 못했을 경우
	public String videoPlaybackGenericError;						//알 수 없는 exception이 발생하거나 그외의 알 수 없는 오류가 발생했을 경우
	public String videoPlaybackTimeoutError;						//영상을 서버로부터 가져오다가 타임아웃이 발생한 경우
	public String videoPlaybackIOError;								//인터넷 연결에 실패한 경우
	public String videoPlaybackUnsupportedError;					//해당 디바이스에서 지원하지 않는 비디오 타인일 경우
	
	public String videoAppDownalod;									//앱 다운로드 버튼 Text
	public String videoAppLanding;									//앱 세부내용 확인 버튼 Text
	
	/**
	 * These two are the last assignments in every branch. A field added after them that is not
	 * assigned in all five blocks keeps its earlier value, as the field comment above describes.
	 */
	public String error_exceed_participation_count_per_day;
	public String resultMsg_999_1000;
	
	/**
	 * Created lazily on the first getAPListJsonParser call and kept from then on.
	 */
	private static APLanguage singletonObject;
	
	/**
	 * The context argument is not used. Construction only loads the texts for the locale that is
	 * current at that moment.
	 */
	private APLanguage(Context context){
		// Because the load runs inside the constructor, getAPListJsonParser never returns an
		// instance whose fields have not yet been through one branch of setMessageByLocale.
		setMessageByLocale();
	}
	
	/**
	 * Returns the shared instance, and only the first call constructs it. On later calls the
	 * context passed in is ignored. The texts are not reloaded even if the default locale has
	 * changed since. To pick up a new locale, call setMessageByLocale on the result.
	 */
	public static APLanguage getAPListJsonParser(Context context){
		if(singletonObject == null)
			singletonObject = new APLanguage(context);
		// The caller receives the shared object itself, not a copy. Assigning one of its public
		// fields directly changes the text that every other holder reads, until the next
		// setMessageByLocale call overwrites it.
		return singletonObject;
	}
	


	/**
	 * Reads the default locale and overwrites the fields with one language's texts. The checks run
	 * in the order Korean, Japanese, Chinese, and anything else gets English. It can be called
	 * again at any time, and each call replaces the values in place on the shared instance.
	 */
	public void setMessageByLocale(){
		// The locale is read on every call, not cached, so the result always follows the locale at
		// call time.
		Locale locale = Locale.getDefault();
		// Worked cases: a default of ko_KR gives language "ko" and the Korean branch, and ja_JP
		// gives "ja". zh_CN and zh_TW both give "zh" and go on to the country check inside the
		// Chinese branch. en_US, fr_FR or de_DE match none of the three tests and reach the
		// English branch at the end. Locale.setDefault changes what Locale.getDefault returns, so
		// a caller that changes the default must call this method again for the texts to follow.
		String language = locale.getLanguage();
		// This uses contains, not equals, so any language code that includes these two letters
		// takes this branch. Because the checks are chained, a code that would match more than one
		// test takes the first. Locale.getLanguage returns lowercase codes, so lowercase tests are
		// enough.
		if(language.contains("ko")){
			refresh_string = "새로고침";
			offerWallTitle = "이벤트";
			offerwall_loading = "이벤트를 불러 오는 중입니다.";
			please_waiting = "잠시만 기다려 주세요.";
			// The trailing space separates this prefix from whatever text is placed after it. The
			// same holds for couponNumber and totalSuccessInvite, which end in " : ". Keep these
			// separators when editing any language.
			rewardInfo1 = "최대 ";
			openCampaignDetail = "상세보기";
			completeInfo = "참여완료";
			error_default = "문제가 발생 했습니다. 다시 시도해 주세요.";
			error_cannotJoinInfo = "참여가능한 광고가 없습니다.";
			error_network_connection = "네트워크 연결 중에 문제가 발생 했습니다. 모바일 네트워크 상태를 확인 해 주세요.";
			error_alert_close_btn = "닫기";
			error_campaign_complete_msg = "이미 참여 하셨습니다.";
			email_address = "회신 받을 이메일";
			qa_request = "문의 내용";
			send_email = "보내기";
			email_form_error = "메일 형식이 잘 못 되었습니다. 다시 입력해 주세요";
			no_message = "문의 내용을 입력해 주세요";
			send_success = "문의가 정상적으로 접수 되었습니다.";
			error = "오류 발생";
			participate_check = "참여확인";
			no_history_about_participation = "아직 캠페인에 참여하지 않았습니다";
			loading = "로딩 중...";
			error_already_install = "어플리케이션이 이미 설치되어 있습니다.";
			check_again = "다시 확인하기";
			go_to_campaign_page = "다시 참여하기";
			invalid_redirect_url = "잘못된 참여주소가 입력되었습니다.";
			server_error_has_occurred = "서버 에러가 발생하였습니다.";
			// This value contains font markup, so it must be rendered as HTML, or the tags appear
			// literally. It holds exactly one %s, and every translation must keep exactly one.
			item_obtain = "<font color='#ff8d6c'>%s</font> 획득!";
			// The two br tags end the heading with a blank line when rendered as HTML. Plain-text
			// rendering would show them as tags.
			reward_condition = "적립 조건<br/><br/>";
			go_to_campaign = "참여하기";
			// The Korean cancel and ok_button values have spaces between their syllables, one
			// space in cancel and two in ok_button. Those spaces belong to the label value itself,
			// and the unspaced form appears separately in notice.
			cancel = "닫 기";
			no_install = "아직 앱이 설치되지 않았습니다. 설치 화면으로 이동 하시겠습니까?";
			install_complete = "정상적으로 아이템 지급 요청이 되었습니다. 네트워크 사정에 따라 아이템 지급은 최대 5분 까지 걸릴 수 있습니다.";
			invalid_user = "참여 대상자가 아닙니다.";
			please_excute_the_app = "아직 앱이 실행되지 않았습니다. 앱을 실행해 주세요.";
			participate_info_title = "참여 방법";
			app_description = "설명";
			install_check = "설치확인";
			already_facebook_fan = "이미 팬이시군요! 아쉽게도 이미 팬이신 분은 이벤트 참여가 불가능합니다.";
			not_yet_facebook_fan = "아직 '좋아요'를 누르지 않으셨습니다. 다시 확인해 주세요.";
			already_facebook_post = "이미 게시하기를 누르셨습니다. 아쉽게도 이미 게시하기를 누르신 분은 이벤트 참여가 불가능합니다.";
			not_yet_facebook_post = "아직 '게시하기'를 누르지 않으셨습니다. 다시 확인해 주세요.";
			already_twitter_follow = "이미 팔로잉 중이시네요! 아쉽게도 이미 팔로잉이신 분은 이벤트 참여가 불가능합니다.";
			not_yet_twitter_follow = "아직 팔로우 하지 않으셨습니다. 다시 확인해 주세요.";
			go_to_tstore = "T store 어플리케이션이 설치되어 있지 않습니다. T store 앱을 먼저 설치해 주세요.";
			move = "이동";
			couponBox = "쿠폰함";
			couponNumber = "쿠폰번호 : ";
			no_coupon = "사용가능한 쿠폰이 없습니다.";
			copy_coupon = "쿠폰 번호가 복사되었습니다.";
			coupon_info = "쿠폰 번호를 길게 누르시면 복사가 됩니다.";
			ok_button = "확  인";
			notice = "확인";
			customer_service = "고객센터";
			history_tab = "참여 이력";
			email_tab = "문의하기";
			select_campaign = "문의할 이벤트를 선택해 주세요.";
			no_select_campaign = "문의할 이벤트가 선택되지 않았습니다.";
			participation_info_message = "아이템 지급은 네트워크 사정에 따라 최대 2시간 까지 소요 될 수 있습니다.";
			participate_complete = "지급 대기";
			// The spaces around the status labels are part of the values, and each language pads
			// its own labels.
			send_reward_complete = "  지급 완료  ";
			fail_to_get_participation_history = "참여 이력 정보 불러오기에 실패하였습니다. 다시 확인하시겠습니까?";
			hint_email = "이메일을 입력해 주세요.";
			hint_cs_contents = "정확한 답변을 위해 상세내용을 입력해주세요.";
			no_complete_history = "참여 이력이 없습니다.";
			loading_campaign_history = "참여 이력 조회중입니다. 잠시만 기다려 주세요...";
			campaign_server_response_error = "서버로 부터 응답이 늦어지고 있습니다. 잠시후 다시 확인해 주세요";
			offer = "광고참여";
			social_offer = "친구초대";
			more_event = "더보기";
			// A \n here is a line break inside the message. contactEmailMessage uses the same \n
			// breaks so each form label sits on its own line.
			cs_notice1 = "문의사항이 있으시면 이곳에 남겨주세요.\n빠른 시간 안에 답변을 드리도록 하겠습니다.";
			cs_notice2 = "수집된 개인정보(이메일주소)는 CS처리 및 문제 해결을 위해 사용되며, 일정기간 보관 후 삭제됩니다.";

			// The link and coupon variants come in pairs: linkType with couponType here, and
			// socialParticipateInfoLine2_link with socialParticipateInfoLine2_coupon below. Every
			// branch assigns both members of each pair, so the two stay available together
			// whatever language is loaded.
			linkType = "링크형";
			couponType = "쿠폰형";
			inviteRewardTab = "초대보상";
			rankingRewardTab = "순위보상";
			showRanking = "순위보기";
			// Korean and English give copyBtn1 a longer label than copyBtn. Japanese and both
			// Chinese forms give doCopy, copyBtn and copyBtn1 the same word, so in those languages
			// the three labels cannot be told apart by text.
			doCopy = "복사하기";
			copyBtn = "복사";
			copyBtn1 = "링크복사";
			installBtn = "설치";
			shareWith = "공유";
			socialCaution = "주의!친구초대는 앱을 소개하기 위한 서비스이므로 본인이 설치한 앱은 리워드 획득에서 제외됩니다.";
			// Every language has exactly one %s here. A translation that adds or drops a
			// placeholder changes how many arguments the text expects.
			socialParticipateInfoLine1 = "1. 페이스북, 카카오톡등 다양한 방법으로 친구들에게 %s를(을) 소개해보세요. (소개글은 본인이 직접 편집할 수 있습니다.)";
			// Every language has two %s placeholders here and in the _coupon variant. In Korean,
			// Japanese and Chinese the bold placeholder is the second %s. In English it is the
			// first. So the same arguments in the same order put a different value in bold
			// depending on the language.
			socialParticipateInfoLine2_link = "2. 소개글의 설치링크를 클릭하여 친구가 %s를(을) <b><font color='#eb4f23'>%s</font></b>하면, 친구 수 만큼 보상이 즉시 지급됩니다.";
			socialParticipateInfoLine2_coupon = "2. 소개글의 설치링크를 클릭하여 친구가 %s를(을), <b><font color='#eb4f23'>%s</font></b> 후 쿠폰번호를 입력하면, 친구 수 만큼 보상이 즉시 지급됩니다.";
			doCopySuccess = "복사 되었습니다.";
			totalSuccessInvite = "초대성공 : ";
			total = "총";
			cntUnit = "명";
			earned = "획득";
			earnedPerInvite = "친구 접속 시 마다";
			lastDeal = "종료임박";
			overseaOfferNoti = "선택하신 광고는 해외 광고입니다. 과거 앱을 다운로드 받은 이력이 있다면 리워드가 지급되지 않습니다. 리워드 지급은 네트워크 사정에 따라 최대 2시간까지 소요될 수 있습니다. 계속 진행하겠습니까?";
			share_error = "앱 실행에 실패하였습니다. 다른 앱으로 공유해 주세요.";
			contactUs = "광고/제휴";
			privacyPolicy = "개인정보취급방침";
			// There is one %s inside the brackets, in every language.
			remainQuantity = "[남은수량 : %s건]";
			notiTitle = "알림";
			promotingCautionMessage = "친구초대 시 허위사실을 유포하여 이득을 취할 경우 부당이득 전량 회수 및 계정 제재 처리를 받게 됩니다.";
			agree = "동의";
			disagree = "동의안함";
			
			commonRewardType = "친구 접속 시 마다";
			installRewardType = "친구가 실행하면";
			loginRewardType = "친구가 로그인하면";
			registrationRewardType = "친구가 회원가입하면";
			
			commonRewardSubType = "설치&접속";
			installRewardSubType = "설치&실행";
			loginRewardSubType = "설치&로그인";
			registrationRewardSubType = "설치&회원가입";
			
			contactNotiMessage = "본 메뉴는 제휴문의 전용입니다. 광고참여 관련 문의는 고객센터 또는 [여기]를 통해 접수하여 주시기 바랍니다.";
			faq = "FAQ";
			
			cancelVideoAd = "지금 비디오를 종료하시면 리워드가 지급되지 않습니다. 종료하시겠습니까?";
			yes = "예";
			no = "아니오";
			
			// Each label line in this template ends with a colon, a space and a \n. That leaves
			// the text after each label empty, one label per line, below a greeting and a blank
			// line. The Korean, Japanese and Chinese forms add an angle-bracketed heading line
			// before the labels. In those forms the heading is ordinary text, not one of the tags
			// used elsewhere in this class.
			contactEmailMessage = "adPOPcorn과 함께할 역량 있는 기업의 참여를 기다립니다.\n\n<제휴문의>\n*회사명 : \n*담당자 : \n*연락처 : \n*이메일 : \n*내용 : \n";
			goToFAQ = "자세한 안내를 보시려면 아래 이동 버튼을 눌러주세요.";
			checkVideoCampaign = "리워드 지급 처리에 실패하였습니다. 다시 확인 해주세요.";
			offerwallGoogleADIDPolicy = "광고참여를 위해 기기ID 확인정보 제공에 대한 동의가 필요합니다.(광고제공 이외에는 다른 용도로 사용되지 않습니다.)";
			offerwallPersonalInfoPolicy = "개인정보 제3자 제공에 대한 동의가 필요합니다.(광고제공 이외에는 다른 용도로 사용되지 않습니다.)";
			
			//Video 광고에 사용될 메시지들
			videoInfoLoadFailed = "비디오 광고 정보 로드에 실패하였습니다. 다시 시도해 주세요.";
			videoPlaybackGenericError = "알수 없는 오류가 발생하였습니다. 잠시 후 다시 시도해 주세요.";
			videoPlaybackTimeoutError = "서버로부터 응답이 늦어지고 있습니다. 잠시 후 다시 시도해 주세요.";
			videoPlaybackIOError = "네트워크 연결에 실패하였습니다. 네트워크 상태 확인 후, 다시 시도해 주세요.";
			videoPlaybackUnsupportedError = "해당 디바이스에서 지원하지 않는 비디오 타입입니다.";
			
			videoAppDownalod = "무료 다운로드";
			videoAppLanding = "더 알아보기";
			
			error_exceed_participation_count_per_day = "일일 광고 참여 가능 횟수를 초과 하였습니다. 다음에 다시 참여해 주세요.";
			resultMsg_999_1000 = "금일 물량이 달성되었거나 종료된 캠페인 입니다.";
			
		}else if(language.contains("ja")){
			// Several Japanese values wrap the same word in square brackets, starting with
			// offerWallTitle and continuing through error_cannotJoinInfo, offer and the policy
			// texts. The brackets are literal characters of the text.
			refresh_string = "更新";
			offerWallTitle = "[イベント]";
			offerwall_loading = "イベントページをローディング中です.";
			please_waiting = "しばらくお待ちください。";
			// rewardInfo1 ends in two spaces here and in simplified Chinese, but in one space in
			// Korean, traditional Chinese and English. Whatever is appended after it therefore
			// sits a different distance from the word depending on the language.
			rewardInfo1 = "最大  ";
			openCampaignDetail = "詳細を見る";
			completeInfo = "参加完了!";
			error_default = "エラーが発生しました。お手数ですが、もう一度お試しください。";
			error_cannotJoinInfo = "現在、参加できる[イベント]がありません。";
			error_network_connection = "ネットワーク接続に問題が発生しました。接続状況をご確認下さい。";
			error_alert_close_btn = "閉じる";
			error_campaign_complete_msg = "既に参加した[イベント]です。";
			email_address = "返信先メールアドレス";
			qa_request = "お問合せ内容";
			send_email = "送信する";
			email_form_error = "メールアドレスが正しくありません。";
			no_message = "お問合せ内容を入力してください。";
			send_success = "お問合せを受け付けました。";
			error = "エラーが発生しました。";
			participate_check = "参加確認";
			no_history_about_participation = "まだこの[イベント]に参加していません。";
			loading = "ロード中";
			error_already_install = "このアプリは既にインストールされています。";
			check_again = "もう一度確認する";
			go_to_campaign_page = "再度参加する";
			invalid_redirect_url = "インストールリンクが正しくありません。";
			server_error_has_occurred = "サーバエラーが発生しました。";
			item_obtain = "<font color='#ff8d6c'>%s</font> 獲得!";
			reward_condition = "成果条件<br/><br/>";
			go_to_campaign = "参加する";
			cancel = "閉じる";
			no_install = "まだアプリがインストールされていません。インストールページに移動しますか？";
			install_complete = "報酬付与リクエストが完了されました。 通信状況によっては、報酬付与に最大2時間かかる場合があります。";
			invalid_user = "参加対象ではありません。";
			please_excute_the_app = "まだアプリが起動されていません。アプリを起動してください。";
			participate_info_title = "参加方法";
			app_description = "説明";
			install_check = "インストール確認";
			already_facebook_fan = "既にファンになっている方は、この[イベント]への参加ができません。";
			not_yet_facebook_fan = "まだ「いいね！」をしていません。";
			already_facebook_post = "既に投稿された方は、この[イベント]への参加ができません。";
			not_yet_facebook_post = "まだ「投稿」されていません。";
			already_twitter_follow = "既に「フォロー」された方は、この[イベント]への参加ができません。";
			not_yet_twitter_follow = "まだフォローしてません。確認してください。";
			go_to_tstore = "T storeアプリがインストールされていません。T storeアプリを先にインストールして下さい。";
			move = "移動";
			couponBox = "クーポンボックス";
			couponNumber = "クーポンコード : ";
			no_coupon = "使用可能なクーポンがありません。";
			copy_coupon = "クーポンコードがコピーされました。";
			coupon_info = "クーポンコードを長めにタップし続けるとコピーすることができます。";
			ok_button = "確認";
			notice = "確認";
			customer_service = "カスタマーセンター";
			history_tab = "参加履歴";
			email_tab = "お問合せ";
			select_campaign = "対象の[イベント]を選択してください。";
			no_select_campaign = "対象の[イベント]が選択されていません。";
			participation_info_message = "[イベント]参加完了から報酬付与まで、通信状況によっては最大2時間かかる場合があります。";
			// Here participate_complete has no padding spaces, while send_reward_complete on the
			// next line is padded on both sides. The two status labels in this language are
			// therefore not the same shape.
			participate_complete = "配布待機中です。";
			send_reward_complete = "  配布完了  ";
			fail_to_get_participation_history = "参加履歴の読み込みに失敗しました。リトライしますか？";
			hint_email = "返信先メールアドレス";
			hint_cs_contents = "お問合せ内容を入力してください。";
			no_complete_history = "参加履歴がありません。";
			loading_campaign_history = "参加履歴を読み込んでいます。しばらくお待ちください。";
			campaign_server_response_error = "サーバへのアクセスが集中しています。しばらくしてから、もう一度お試しください。";
			offer = "[イベント]";
			social_offer = "友達招待";
			more_event = "もっと見る";
			// Unlike the Korean and English cs_notice1, the Japanese value has no \n, so it stays
			// a single line of text.
			cs_notice1 = "ご不明な点がございましたら、こちらまでお問合せください。";
			cs_notice2 = "取得した個人情報（メールアドレス）は、お客様とのご連絡及び問題解決の目的で使用し、一定期間保管した後に削除されます。";

			linkType = "リンク型";
			couponType = "クーポン型";
			inviteRewardTab = "お友達招待報酬";
			rankingRewardTab = "ランキング達成報酬位報酬";
			showRanking = "ランキングを見る";
			doCopy = "コピー";
			copyBtn = "コピー";
			copyBtn1 = "コピー";
			installBtn = "インストール";
			shareWith = "シェア";
			socialCaution = "「お友達招待」はアプリをお友達に紹介するサービスであり、ご自身のインストールは報酬の対象外となります。";
			socialParticipateInfoLine1 = "１．Facebook、LINEなど、SNSを使って友達に%sを紹介してください。招待メッセージはご自身で編集することができます。";
			socialParticipateInfoLine2_link = "２．招待されたお友達が、招待メッセージにあるリンクをタップ、%sを<b><font color='#eb4f23'>%s</font></b>すると、参加した人数分の報酬が付与されます。";
			socialParticipateInfoLine2_coupon = "2. 招待されたお友達が招待メッセージのリンクをタップし、 %sを <b><font color='#eb4f23'>%s</font></b>すると、招待されたお友達の人数に応じて報酬が付与されます。";
			doCopySuccess = "コピーしました。";
			totalSuccessInvite = "招待成功 : ";
			total = "合計";
			cntUnit = "名";
			earned = "獲得";
			earnedPerInvite = "招待";
			lastDeal = "まもなく終了";
			overseaOfferNoti = "過去にアプリをダウンロードされたことのある方は、この[イベント]に参加されても報酬は付与されません。また、ネットワーク状況によっては、報酬付与まで最大2時間かかる場合があります。続けますか？";
			share_error = "アプリの起動に失敗しました。他のSNSアプリにて再度お試しください。";
			contactUs = "広告提携";
			privacyPolicy = "個人情報保護ポリシー";
			faq = "FAQ";
			remainQuantity = "[残り数量 : %s]";
			notiTitle = "お知らせ";
			promotingCautionMessage = "「お友達招待」にて、虚偽の事実を記載するなどにより、不正に報酬を獲得された場合、報酬の剥奪及びアカウントの登録解除をさせていただく場合があります。";
			agree = "同意";
			disagree = "同意しない";
			
			commonRewardType = "お友達がアクセスする度";
			installRewardType = "お友達が起動する度";
			loginRewardType = "お友達がログインする度";
			registrationRewardType = "お友達が会員登録する度";
			
			commonRewardSubType = "インストール後アクセス";
			installRewardSubType = "インストール後起動";
			loginRewardSubType = "インストール後ログイン";
			registrationRewardSubType = "インストール後会員登録";
			
			contactNotiMessage = "このメニューは、イベント提供システムの連携に関する問合せの専用窓口になります。イベント参加に関するお問合せは、[カスタマセンター]までお願いします。";
			faq = "FAQ";
			
			cancelVideoAd = "視聴中の動画を終了すると報酬が付与されません。終了しますか？";
			yes = "はい";
			no = "いいえ";
			
			contactEmailMessage = "adPOPcornを導入される企業様を募集しています。\n\n<連携に関してのお問合せ>\n*御社名 : \n*ご担当者様 : \n*ご連絡先 : \n*メールアドレス : \n*内容: \n";
			goToFAQ = "詳しい内容を確認するには、以下のボタンをタップしてください。";
			checkVideoCampaign = "報酬の付与に失敗しました。「もう一度確認する」をタップしてください。";
			offerwallGoogleADIDPolicy = "この[イベント]に参加するには、お客様の端末情報のご提供に関する同意が必要となります。（お客様の端末情報は、[イベント]のご案内以外の目的には使用いたしません。）";
			offerwallPersonalInfoPolicy = "この[イベント]に参加するには、個人情報の第3者提供に関する同意が必要です。（お客様の個人情報は、[イベント]のご案内以外の目的には使用いたしません。）";
			
			//Video 광고에 사용될 메시지들
			videoInfoLoadFailed = "広告情報の読み込みに失敗しました。もう一度やり直してください。";
			videoPlaybackGenericError = "不明なエラーが発生しました。もう一度やり直してください。";
			videoPlaybackTimeoutError = "サーバへのアクセスが集中しています。しばらくしてから、もう一度お試しください。";
			videoPlaybackIOError = "ネットワーク接続に問題が発生しました。接続状況をご確認下さい。";
			videoPlaybackUnsupportedError = "この端末では再生できないファイル形式の動画です。";
			
			videoAppDownalod = "無料ダウンロード";
			videoAppLanding = "アプリの詳細";
			
			error_exceed_participation_count_per_day = "1日で参加できる上限回数を超えています。明日以降ご参加ください。";
			resultMsg_999_1000 = "本日のイベント参加者数が既にオーバーしているか、イベント自体が既に終了しています。";
		}else if(language.contains("zh")){
			// The country is lowercased, so "CN" and "cn" both match. cn gets simplified Chinese.
			// Any other country, including an empty one, gets traditional Chinese.
			String country = locale.getCountry().toLowerCase();
			if(country.equals("cn")){
				// The simplified block assigns refresh_string and rewardInfo1 before
				// offerWallTitle, an order that differs from the Korean branch. It has no effect
				// on the result because every line is an independent assignment.
				refresh_string = "更新";
				rewardInfo1 = "最大  ";
				offerWallTitle = "活动";
				offerwall_loading = "活动页面加载中";
				please_waiting = " 请稍候";
				openCampaignDetail = "详细说明!";
				completeInfo = "完成参与!";
				error_default = "发生问题。请再次尝试。";
				error_cannotJoinInfo = "没有可参与的广告行销活动";
				error_network_connection = "网络连接的过程发生问题。请再次确认网路状态。";
				error_alert_close_btn = "关闭";
				error_campaign_complete_msg = "您已经参与过了";
				email_address = "联络电子邮件";
				qa_request = "发问内容";
				send_email = "发问";
				email_form_error = "电子信件格式错误。请再输入一次";
				no_message = "请填写发问内容";
				send_success = "提问已正常传送。";
				error = "发生错误";
				participate_check = "确认参加";
				no_history_about_participation = "您尚未参与广告策划";
				loading = "加载中";
				error_already_install = "您已成功安装应用程序";
				check_again = "请再次确认!";
				go_to_campaign_page = "再次参与";
				invalid_redirect_url = "您输入的地址有误";
				server_error_has_occurred = "服务器发生错误";
				item_obtain = "<font color='#ff8d6c'>%s</font> 获得!";
				reward_condition = "累积条件<br/><br/>";
				go_to_campaign = "参与";
				cancel = "关闭";
				no_install = "您尚未安装App。要移动至安装页面吗?";
				install_complete = "道具给付要求显示正常。道具发放根据网络状况，最长可能需花费5分钟的时间。";
				invalid_user = "您不是参与对象。";
				please_excute_the_app = "您尚未执行App。请执行App。";
				participate_info_title = "参与办法";
				app_description = "说明";
				install_check = "确认安装";
				already_facebook_fan = "原来已经是粉丝了啊! 非常可惜，已经成为粉丝的人无法参与此次活动。";
				not_yet_facebook_fan = "您尚未按赞。请再次确认。";
				already_facebook_post = "您已经留言过了。非常可惜，已经留言过的人无法参与此次活动。";
				not_yet_facebook_post = "您尚未留言。请再次确认。";
				already_twitter_follow = "原来已经follow中了啊!非常可惜，已经follow中的人无法参与此次活动。";
				not_yet_twitter_follow = "您尚未follow。请再次确认。";
				go_to_tstore = "您尚未安装T store应用程式。请先安装T store App。";
				move = "移动";
				couponBox = "礼券箱";
				couponNumber = "礼券编号 : ";
				no_coupon = "没有可使用的礼券。";
				copy_coupon = "礼卷编号已复制。";
				coupon_info = "长按礼券编号即可复制。";
				ok_button = "确认";
				notice = "确认";
				customer_service = "用户中心";
				history_tab = "参与经历";
				email_tab = "提问";
				select_campaign = "请选择欲提问的活动";
				no_select_campaign = "您尚未选择欲提问的活动";
				participation_info_message = "广告参与完成至奖励发送的过程根据网络状况，最长可能花费2小时的时间";
				participate_complete = " 发放中 ";
				send_reward_complete = " 已发放  ";
				fail_to_get_participation_history = "叫出参与经历情报失败。请问要再次确认吗?";
				hint_email = "电子邮件";
				hint_cs_contents = "请填写发问内容";
				no_complete_history = "没有参与经历";
				loading_campaign_history = "参与经历查询中。请稍候。";
				campaign_server_response_error = "伺服器反应缓慢。请稍候再次确认。";
				offer = "参加广告";
				social_offer = "邀请朋友";
				more_event = "查看更多…";
				cs_notice1 = "如有疑问请留在此，我们尽快给您答复。";
				cs_notice2 = "被收集的个人信息为CS处理与解决问题而使用，保存一定期间之后被删除。";

				linkType = "链接型";
				couponType = "优惠券型";
				inviteRewardTab = "添加补偿";
				rankingRewardTab = "竞争补偿";
				showRanking = "查看排行榜";
				doCopy = "复制";
				copyBtn = "复制";
				copyBtn1 = "复制";
				installBtn = "安装";
				shareWith = "共享";
				socialCaution = "注意！添加朋友是为了介绍APP的服务，本人所下载的APP不属给予补偿对象。";
				socialParticipateInfoLine1 = "1. 通过FACEBOOK，KAKAO TALK等多样化方法给朋友%s介绍看看（可以自己编辑介绍文）";
				socialParticipateInfoLine2_link = "2. 点击介绍里的设置链接后，朋友%s进入 <b><font color='#eb4f23'>%s</font></b>的话，按照朋友数量的多少立即可以获得收入";
				socialParticipateInfoLine2_coupon = "2. 点击介绍里的设置连接后，朋友%s进入  <b><font color='#eb4f23'>%s</font></b>后输入优惠券号码的话，按照朋友数量多少可以立即获得收入";
				doCopySuccess = "已复制。";
				totalSuccessInvite = "添加成功 : ";
				total = "共";
				cntUnit = "名";
				earned = "获得";
				earnedPerInvite = "每次邀请";
				lastDeal = "结束来临";
				overseaOfferNoti = "您所选择的广告为外国广告。如有过去下载APP的记录，不予补偿。给予补偿可能因网络状态而延长到2个小时。要进行下一步吗？";
				share_error = "执行app失败了。请用别的app分享。";
				contactUs = "广告/合作";
				privacyPolicy = "个人信息处理政策";
				remainQuantity = "[剩余数量 : %s]";
				notiTitle = "通知";
				promotingCautionMessage = "邀请好友时，通过散布虚假信息来获利的情况，不法收益金额将被没收并进行处罚";
				agree = "同意";
				disagree = "不同意";
				
				commonRewardType = "每次朋友访问的时候";
				installRewardType = "朋友运行的话";
				loginRewardType = "朋友登录的话";
				registrationRewardType = "朋友加入会员的话";
				
				commonRewardSubType = "设置与访问";
				installRewardSubType = "设置与运行";
				loginRewardSubType = "设置与登录";
				registrationRewardSubType = "者置与加入会员";
				
				contactNotiMessage = "本菜单为加盟咨询专用，广告参与相关咨询在客户中心或者通过[这里]来访问";
				faq = "常问问题";
				
				cancelVideoAd = "现在关闭视频将不会得到奖励，要关闭吗？";
				yes = "是的";
				no = "无";
				
				contactEmailMessage = "adPOPcorn期待所有有能力的企业加盟\n\n<加盟咨询>\n*公司名 : \n*负责人 : \n*联系方式 : \n*邮件 : \n*内容: \n";
				goToFAQ = "参考具体指南点击下面的按钮";
				checkVideoCampaign = "奖励处理失败，请再次确认";
				offerwallGoogleADIDPolicy = "为能够参与广告，需同意提供查看设备ID信息（除了提供广告之外不会用于其它用途）";
				offerwallPersonalInfoPolicy = "针对个人信息第三方提供需要得到同意（除了提供广告之外不会用于其它用途）";
				
				//Video 광고에 사용될 메시지들
				videoInfoLoadFailed = "视频广告信息加载失败。请再次尝试。";
				videoPlaybackGenericError = "发生未知错误。请稍后再次尝试。";
				videoPlaybackTimeoutError = "伺服器反应缓慢。请稍候再次确认。";
				videoPlaybackIOError = "网络连接的过程发生问题。请再次确认网路状态。";
				videoPlaybackUnsupportedError = "此设备不支持当前视频格式。";
				
				videoAppDownalod = "免费下载";
				videoAppLanding = "了解更多";
				
				error_exceed_participation_count_per_day = "已超过每日可参加次数限额。请下次再进行。";
				resultMsg_999_1000 = "本活动已达到今日参加量，或已结束。";
			}else{
				// The traditional block assigns its fields in the same order and the same number
				// of lines as the simplified block above. That makes a line-by-line comparison
				// between the two Chinese forms straightforward when editing either one.
				refresh_string = "更新";
				rewardInfo1 = "最多 ";
				offerWallTitle = "活動";
				offerwall_loading = "活動頁面載入中";
				please_waiting = "請稍候";
				openCampaignDetail = "詳細說明";
				completeInfo = "完成參與!";
				error_default = "發生問題。請再次嘗試。";
				error_cannotJoinInfo = "沒有可參與的廣告行銷活動";
				error_network_connection = "網絡連接的過程發生問題。請再次確認網路狀態。";
				error_alert_close_btn = "關閉";
				error_campaign_complete_msg = "您已經參與過了";
				email_address = "聯絡電子信箱";
				qa_request = "提問內容";
				send_email = "提問";
				email_form_error = "電子信箱格式錯誤。請再輸入一次";
				no_message = "請填寫提問內容";
				send_success = "提問已正常傳送。";
				error = "發生錯誤";
				participate_check = "確認參加";
				no_history_about_participation = "您尚未參與廣告行銷活動";
				loading = "載入中";
				error_already_install = "您已成功安裝該應用程式";
				check_again = "請再次確認";
				go_to_campaign_page = "再次參與";
				invalid_redirect_url = "您輸入的地址有誤";
				server_error_has_occurred = "伺服器發生錯誤";
				item_obtain = "<font color='#ff8d6c'>%s</font> 獲得!";
				reward_condition = "累積條件<br/><br/>";
				go_to_campaign = "參與";
				cancel = "關閉";
				no_install = "您尚未安裝App。要移動至安裝頁面嗎?";
				install_complete = "道具給付要求顯示正常。 道具發放根據網絡狀況，最長可能需花費5分鐘的時間。";
				invalid_user = "您不是參與對象。";
				please_excute_the_app = "您尚未執行App。請執行App。";
				participate_info_title = "參與辦法";
				app_description = "說明";
				install_check = "確認安裝";
				already_facebook_fan = "原來已經是粉絲了啊! 非常可惜，已經成為粉絲的人無法參與此次活動。";
				not_yet_facebook_fan = "您尚未按讚。請再次確認。";
				already_facebook_post = "您已經留言過了。非常可惜，已經留言過的人無法參與此次活動。";
				not_yet_facebook_post = "您尚未留言。請再次確認。";
				already_twitter_follow = "原來已經follow中了啊!非常可惜，已經follow中的人無法參與此次活動。";
				not_yet_twitter_follow = "您尚未follow。請再次確認。";
				go_to_tstore = "您尚未安裝T store應用程式。請先安裝T store App。";
				move = "移動";
				couponBox = "禮券箱";
				couponNumber = "禮券編號 : ";
				no_coupon = "沒有可使用的禮券。";
				copy_coupon = "禮卷編號已複製。";
				coupon_info = "長按禮券編號即可複製。";
				ok_button = "確認";
				notice = "確認";
				customer_service = "用戶中心";
				history_tab = "參與經歷";	
				email_tab = "提問";
				select_campaign = "請選擇欲提問的活動";
				no_select_campaign = "您尚未選擇欲提問的活動";
				participation_info_message = "廣告參與完成至獎勵發送的過程根據網絡狀況，最長可能花費2小時的時間";
				participate_complete = " 發放中  ";
				send_reward_complete = " 已發放  ";
				fail_to_get_participation_history = "叫出參與經歷情報失敗。請問要再次確認嗎?";
				hint_email = "電子郵件";
				hint_cs_contents = "請填寫提問內容";
				no_complete_history = "沒有參與經歷";
				loading_campaign_history = "參與經歷查詢中。請稍候。";
				campaign_server_response_error = "伺服器反應緩慢。請稍候再次確認。";
				offer = "參加廣告";
				social_offer = "邀請朋友";
				more_event = "\u67fb\u770b\uf901\u591a\u2026";
				cs_notice1 = "\u5982\u6709\u7591\u554f\u8acb\uf9cd\u5728\u6b64\uff0c\u6211\u5011\u76e1\u5feb\u7d66\u60a8\u7b54\u5fa9\u3002";
				cs_notice2 = "被收集的個人信息爲CS處理與解決問題而使用，保存一定期間之後被刪除。";

				linkType = "鏈接型";
				couponType = "優惠券型";
				inviteRewardTab = "添加補償";
				rankingRewardTab = "競爭補償";
				showRanking = "\u67fb\u770b\u6392\ufa08\u699c";
				doCopy = "複製";
				copyBtn = "複製";
				copyBtn1 = "複製";
				installBtn = "安裝";
				shareWith = "共享";
				socialCaution = "\u6ce8\u610f\uff01\u6dfb\u52a0\u670b\u53cb\u662f\u7232\u4e86\u4ecb\u7d39APP\u7684\u670d\u52d9\uff0c\u672c\u4eba\u6240\u4e0b\u8f09\u7684APP\uf967\u5c6c\u7d66\u8207\u88dc\u511f\u5c0d\u8c61\u3002";
				socialParticipateInfoLine1 = "1. 通過FACEBOOK，KAKAO TALK等多樣化方法給朋友 %s介紹看看（可以自己編輯介紹文）";
				socialParticipateInfoLine2_link = "2. 點擊介紹裡的設置鏈接後，朋友%s進入 <b><font color='#eb4f23'>%s</font></b>的話，按照朋友數量的多少立即可以獲得收入";
				socialParticipateInfoLine2_coupon = "2. 點擊介紹裡的設置連接後，朋友%s進入 <b><font color='#eb4f23'>%s</font></b>後輸入優惠券號碼的話，按照朋友數量多少可以立即獲得收入";
				doCopySuccess = "已複製。";
				totalSuccessInvite = "添加成功 : ";
				total = "共";
				cntUnit = "名";
				earned = "獲得";
				earnedPerInvite = "每次邀請";
				lastDeal = "\u7d50\u675f\uf92d\u81e8";
				overseaOfferNoti = "您所選擇的廣告爲外國廣告。如有過去下載APP的記錄，不與補償。給與補償可能因網絡狀態而延長到2個小時。要進行下一步嗎？";
				share_error = "執行app失敗了。 請用別的app分享。 ";
				contactUs = "廣告/合作";
				privacyPolicy = "個人信息處理政策";
				remainQuantity = "[剩餘數量 : %s]";
				notiTitle = "通知";
				promotingCautionMessage = "邀請好友時，通過散佈虛假信息來獲利的情況，不法收益金額將被沒收並進行處罰";
				agree = "同意";
				disagree = "不同意";
				
				commonRewardType = "每次朋友訪問的時候";
				installRewardType = "朋友運行的話";
				loginRewardType = "朋友登錄的話";
				registrationRewardType = "朋友加入會員的話";
				
				commonRewardSubType = "設置與訪問";
				installRewardSubType = "設置與運行";
				loginRewardSubType = "設置與登錄";
				registrationRewardSubType = "者置與加入會員";
				
				contactNotiMessage = "本菜單為加盟諮詢專用，廣告參與相關諮詢在客戶中心或者通過[這裡]來訪問";
				faq = "常問問題";
				
				cancelVideoAd = "現在關閉視頻將不會得到獎勵，要關閉嗎？";
				yes = "是的";
				no = "無";
				
				contactEmailMessage = "adPOPcorn期待所有有能力的企業加盟\n\n<加加盟諮詢咨询>\n*公司名 : \n*負責人 : \n*聯繫方式 : \n*郵件 : \n*內容: \n";
				goToFAQ = "參考具體指南點擊下面的按鈕";
				checkVideoCampaign = "獎勵處理失敗，請再次確認";
				offerwallGoogleADIDPolicy = "為能夠參與廣告，需同意提供查看設備ID信息（除了提供廣告之外不會用於其它用途）";
				offerwallPersonalInfoPolicy = "針對個人信息第三方提供需要得到同意（除了提供廣告之外不會用於其它用途）";
				
				//Video 광고에 사용될 메시지들
				videoInfoLoadFailed = "視頻廣告信息加載失敗。請再次嘗試。";
				videoPlaybackGenericError = "發生未知錯誤。請稍後再次嘗試。";
				videoPlaybackTimeoutError = "伺服器反應緩慢。請稍候再次確認。";
				videoPlaybackIOError = "網絡連接的過程發生問題。請再次確認網路狀態。";
				videoPlaybackUnsupportedError = "此設備不支持當前視頻格式。";
				
				videoAppDownalod = "免費下載";
				videoAppLanding = "了解更多";
				
				error_exceed_participation_count_per_day = "已超過每日可參加次數限額。請下次再進行。";
				resultMsg_999_1000 = "本活動已達到今日參加量，或已結束。";
			}
		} else {
			// This is the fallback for any language code that contains none of "ko", "ja" or "zh",
			// for example "en", "fr" or "es". Each new language therefore shows these English
			// values until a branch is added for it ahead of this else.
			refresh_string = "Refresh";
			rewardInfo1 = "Max ";
			offerWallTitle = "Offerwall";
			offerwall_loading = "Loading events.";
			please_waiting = "Please Wait.";
			openCampaignDetail = "See details";
			completeInfo = "Participation complete!";
			// Only the English error_default contains a \n, so in English the message breaks onto
			// a second line before "Please try again." The other branches keep it on one line.
			error_default = "Problem has occurred. \nPlease try again.";
			error_cannotJoinInfo = "There are no available campaigns.";
			error_network_connection = "Network error occurred. Please check your network connection.";
			error_alert_close_btn = "Close";
			error_campaign_complete_msg = "You have already participated in this campaign.";
			email_address = "Your email";
			qa_request = "Your question";
			send_email = "Submit";
			email_form_error = "Invalid email. Please enter again.";
			no_message = "Please enter your message.";
			send_success = "Your inqury is received";
			error = "Error";
			participate_check = "Confirm";
			no_history_about_participation = "You haven't participated in the campaign yet.";
			loading = "Loading...";
			error_already_install = "You have already installed the application.";
			check_again = "Try again!";
			go_to_campaign_page = "Participate again";
			invalid_redirect_url = "Wrong participation address";
			server_error_has_occurred = "Server error has occurred.";
			// English puts the placeholder after "You got", while Korean, Japanese and both
			// Chinese forms put it first. The same single argument still fills the one %s in each
			// case.
			item_obtain = "You got <font color='#ff8d6c'>%s</font>";
			reward_condition = "Reward Condition<br/><br/>";
			go_to_campaign = "Participate";
			cancel = "Close";
			no_install = "The application is not installed. Do you want to go to the installation page?";
			install_complete = "Your reward was delivered successfully. It may take up to 5 minutes to receive your reward depending on the network conditions.";
			invalid_user = "You are not eligible to participate in this campaign.";
			please_excute_the_app = "The application is not executed. Execute the application.";
			participate_info_title = "Reward Instruction";
			app_description = "Description";
			install_check = "Confirm";
			already_facebook_fan = "You are already a fan! If you are already a fan, you cannot participate in this campaign.";
			not_yet_facebook_fan = "You did not click 'LIKE' yet. Please confirm again.";
			already_facebook_post = "You already posted previously. You cannot participate in this campaign.";
			not_yet_facebook_post = "You haven't clicked 'post' yet. Please check again.";
			already_twitter_follow = "You are already a follower! If you are already a follower, you cannot participate in this campaign.";
			not_yet_twitter_follow = "You are not a follower. Please confirm again.";
			go_to_tstore = "Application for Tstore is not installed. Install the application first.";
			move = "Confirm";
			couponBox = "Coupon Box";
			couponNumber = "Coupon codes : ";
			no_coupon = "No coupons available.";
			copy_coupon = "Coupon codes copied to the clipboard.";
			coupon_info = "Hold down the coupon codes to copy to the clipboard.";
			ok_button = "OK";
			notice = "Notice";
			customer_service = "Customer Center";
			history_tab = "History";
			email_tab = "Inquiry";
			select_campaign = "Select the campaign regarding your inquiry";
			no_select_campaign = "The campaign is not selected.";
			participation_info_message = "After completing the campaign participation, it may take up to 2 hours for the reward to be delivered depending on your network situation.";
			participate_complete = " Pending ";
			// The English status labels carry one space on each side, where the Korean labels
			// carry two.
			send_reward_complete = " Complete ";
			fail_to_get_participation_history = "Failed to fetch the participant history. Do you want to try again?";
			hint_email = "email address";
			hint_cs_contents = "Please enter your message.";
			no_complete_history = "You have not participated in any campaign yet";
			loading_campaign_history = "Your participation history is being inquired. Please wait";
			campaign_server_response_error = "Server is busy. Please try again.";
			offer = "Offer";
			social_offer = "Invite offer";
			more_event = "More offers";
			cs_notice1 = "Leave your inquiry here.\nWe will get you as quickly as possible.";
			cs_notice2 = "Your e-mail address is stored and used for CS and troubleshooting purposes. The information will be deleted according to our privacy policy";

			
			linkType = "Link";
			couponType = "Coupon";
			inviteRewardTab = "Reward for Invitation";
			rankingRewardTab = "Reward for Rank";
			showRanking = "View rank";
			doCopy = "Copy";
			copyBtn = "Copy";
			copyBtn1 = "Copy Link";
			installBtn = "Install";
			shareWith = "Share";
			socialCaution = "Note: This service is to introduce the app to your friends, so you will NOT receive the reward.";
			socialParticipateInfoLine1 = "1. Introduce %s to your friends through Facebook, KakaoTalk, and so forth. (You can introduce the app to your friends with your own message)";
			// Here the bold placeholder comes first and the second %s follows "for", the reverse
			// of the other languages. Both placeholders must stay.
			socialParticipateInfoLine2_link = "2.Once your friends click the link and completes the <b><font color='#eb4f23'>%s</font></b> for %s you will be rewarded per complete.";
			socialParticipateInfoLine2_coupon = "2.Once your friends click the link and completes the <b><font color='#eb4f23'>%s</font></b> for %s, and enters the coupon numbers, you will be rewarded per complete.";
			doCopySuccess = "Contents copied.";
			totalSuccessInvite = "Total Invitations : ";
			total = "Total";
			cntUnit = "";
			earned = "received";
			earnedPerInvite = "per invitation";
			lastDeal = "Last chance";
			overseaOfferNoti = "You are about to participate in a non-IGAWorks powered ad. If you had downloaded the app before you will not recieve the reward. After completing the participation, it may take up to 2 hours to receive the reward depending on your network situation.Do you want to proceed?";
			share_error = "Falied to launch the app. Try with another app to share!";
			contactUs = "Advertisers/Affiliates";
			privacyPolicy = "Privacy Policy";
			remainQuantity = "[Remaining qty : %s]";
			notiTitle = "Notice";
			promotingCautionMessage = "If you get the reward illigally such as spreading false information, your reward will be reclaimed and the account will be suspended.";
			agree = "Agree";
			disagree = "Disagree";
			
			commonRewardType = "per launch";
			installRewardType = "per launch";
			loginRewardType = "per login";
			registrationRewardType = "per register";
			
			commonRewardSubType = "Install&Launch";
			installRewardSubType = "Install&Launch";
			loginRewardSubType = "Install&Login";
			registrationRewardSubType = "Install&Register";
			
			contactNotiMessage = "This menu is for affiliates only. If you have any inquiry click [here] to contact us.";
			faq = "FAQ";
			
			cancelVideoAd = "If you quit the video now, you will not recieve the reward. Are you sure you want to quit?";
			yes = "yes";
			no = "no";
			
			// Unlike the other four forms, the English template has no angle-bracketed heading
			// line. The blank line after the greeting leads straight into the first label.
			contactEmailMessage = "adPOPcorn wants to be with you!\n\n*Company Name : \n*Contacting Person : \n*Contact No : \n*Email : \n*Contents : \n";
			goToFAQ = "Click the button below for more detail";
			checkVideoCampaign = "Falied to deliver the reward. Please try again.";
			offerwallGoogleADIDPolicy = "You agree that the Company collects your device identifier. (The info will not be used other than advertising purposes)";
			offerwallPersonalInfoPolicy = "You agree to our Privacy Policy, which your personal information will be provided to third party partner(s). (The info will not be used other than advertising purposes)";
			
			//Video 광고에 사용될 메시지들
			videoInfoLoadFailed = "Failed to load video ad properly. Please try again.";
			// In English, videoPlaybackTimeoutError has the same text as
			// campaign_server_response_error, and videoPlaybackIOError has the same text as
			// error_network_connection. They are still separate fields, so editing one of a pair
			// leaves the other unchanged.
			videoPlaybackGenericError = "An unknown error occurred. Please try again in a few minutes";
			videoPlaybackTimeoutError = "Server is busy. Please try again.";
			videoPlaybackIOError = "Network error occurred. Please check your network connection.";
			videoPlaybackUnsupportedError = "This video format is not supported on this device.";
			
			videoAppDownalod = "Free Download";
			videoAppLanding = "Learn More";
			
			error_exceed_participation_count_per_day = "You have exceeded the number of daily ad participation. Please try later.";
			resultMsg_999_1000 = "Daily Cap has been reached or the offer is no longer valid.";
		}
	}
}
