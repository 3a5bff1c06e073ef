/*
 * Drives one banner ad spot. It fetches the spot's configuration from the server once per spot key
 * and keeps it in SharedPreferences, then steps through a mediation schedule of network names,
 * builds an adapter for each network and puts its view in the banner container. startBannerAd
 * either sends a GET_BANNER request, whose response comes back through onNetResponseListener and
 * callbackGetBanner to runBanner, or calls runBanner straight from stored settings. Adapters
 * report back through OnBannerAdReceiveSuccess and OnBannerAdReceiveFailed, which send client
 * tracking and pass the result on to the app's listener. isBannerRunning gates both the posted
 * view work and the refresh timer.
 */
package com.igaworks.displayad.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.igaworks.displayad.adapter.NetworkAdapterFactory;
import com.igaworks.displayad.adapter.NetworkAdapterInterface;
import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.common.DAImageDownloader;
import com.igaworks.displayad.common.DisplayAdJSON2Converter;
import com.igaworks.displayad.common.DisplayAdLog;
import com.igaworks.displayad.interfaces.IBannerEventCallbackListener;
import com.igaworks.displayad.interfaces.INetCallbackListener;
import com.igaworks.displayad.model.BannerCampaignListModel;
import com.igaworks.displayad.model.MediationInfoModel;
import com.igaworks.displayad.model.MediationKeyModel;
import com.igaworks.displayad.model.NetworkModel;
import com.igaworks.displayad.net.DisplayAdNetController;
import com.igaworks.displayad.view.BannerContainerView;
import com.igaworks.util.IgawBase64;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Listens both for adapter ad events and for network controller responses, so this one instance
 * receives ad results as well as server replies.
 */
public class IgawBannerSpot implements IBannerEventCallbackListener,
		INetCallbackListener {
	
	private String TAG = "IgawBannerSpot";
	/**
	 * Name of the house network: checkS2SBannerNetwork treats it as server type, and
	 * getBannerMediationNetwork falls back to it when the schedule is empty or the index is out of
	 * range.
	 */
	public static final String IGAW = "IGAW";
	private static DisplayAdLog daLog = new DisplayAdLog();
	private Context context;

	/**
	 * Per-network keys by network name; an entry is kept only while the network's adapter class
	 * can be loaded.
	 */
	private HashMap<String, NetworkModel> networkKeyMap = new HashMap<String, NetworkModel>();

	private BannerContainerView adBannerContainer = null;
	private NetworkAdapterInterface bannerManager;

	/**
	 * Networks that the configuration marks as server type; runBanner serves these through the
	 * house adapter rather than their own.
	 */
	private ArrayList<String> serverTypeBannerMediationList = new ArrayList<String>();

	private IBannerEventCallbackListener bannerCallback;

	private IgawDisplayAdParameter daParameter;

	/**
	 * Bound to the main looper, so the view work posted by runBanner runs on the UI thread
	 * whatever thread calls it.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	private DisplayAdNetController controller;

	/**
	 * Sent to the server as the ordinal, so the order of the constants is the wire value: NONE 0,
	 * REQEUST 1, IMPRESSION 2, CLICK 3, IMPRESSION_FAIL 4.
	 */
	private enum CLIENT_TRACKING {
		NONE, REQEUST, IMPRESSION, CLICK, IMPRESSION_FAIL
	};

	private MediationInfoModel bannerMediationModel;
	/**
	 * Network names in the order they are tried; checkValidBannerMediationSchedule drops client
	 * networks whose adapter class is missing.
	 */
	private ArrayList<String> bannerMediationSchedule;

	private String currentBannerSpotkey;

	/**
	 * Position in bannerMediationSchedule; it wraps to 0 in runBanner and startNextBanner.
	 */
	private int currentBannerMediationIndex = 0;
	/**
	 * Refresh period in seconds; 0 means no refresh timer is set.
	 */
	private int mediationRefreshRate = 0;
	/**
	 * Index of the first network that failed since the last success, or -1; when startNextBanner
	 * comes back round to it, every network has failed in a row.
	 */
	private int noAdStartIndex = -1; // 전체 소재가 없을때 처음 부터 다시 시작할 소재번호 설정

	// mediation 설정의 eCPM 사용 여부
	private boolean useECPMOption = true;

	/**
	 * Created without a looper argument, so it uses the looper of the thread that builds this
	 * object, and the refresh runnable runs on that thread.
	 */
	private Handler mediationRefreshHandler = new Handler();
	private Runnable refreshRunnable;

	private ArrayList<BannerCampaignListModel> bannerCampaignListModel; // iGAWorks
	private boolean isBannerRunning = false;

	/**
	 * Becomes false once startNextBanner has advanced the schedule.
	 */
	private boolean isFirstRequest = true; // 최초로 요청한 인텍스 확인
	/**
	 * Set when any GET_BANNER response has been handled, including timeouts.
	 */
	private boolean onceCalledGetBannerRequest = false;

	public IgawBannerSpot() {
		initVariable();
	}

	/**
	 * Needs a context, because preferences, the net controller, the parameter source and the image
	 * downloader all depend on it; the no-argument constructor sets none of these.
	 */
	public IgawBannerSpot(Context cx) {
		this.context = cx;
		initVariable();

		daParameter = IgawDisplayAdSpotController.getSDKInstance(cx, false).getParameter();

		controller = new DisplayAdNetController(context);

		DAImageDownloader.setContext(context);
	}

	/**
	 * Resets only flags and counters; lists, the key map, the container and the listener stay as
	 * they are.
	 */
	private void initVariable() {
		useECPMOption = true;
		isBannerRunning = false;
		this.currentBannerMediationIndex = 0;
		mediationRefreshRate = 0;
		noAdStartIndex = -1;
		isFirstRequest = true;
		onceCalledGetBannerRequest = false;
	}

	public void setContext(Context cx) {
		this.context = cx;
	}
	
	/**
	 * Stops the adapter and timer, empties the lists and resets counters; networkKeyMap and the
	 * callback listener are kept.
	 */
	public void destroy() {
		stopBannerAd();
		clearList();
		initVariable();
	}

	private void clearList() {
		if (bannerCampaignListModel != null)
			bannerCampaignListModel.clear();

		if (bannerMediationSchedule != null)
			bannerMediationSchedule.clear();

		if (serverTypeBannerMediationList != null)
			serverTypeBannerMediationList.clear();
	}

	private void updateBannerKey(String networkName, String mediaBannerKey) {
		updateBannerKey(networkName, mediaBannerKey, "");
	}

	/**
	 * Reuses any existing model and overwrites its banner id, and sets the API key only when it is
	 * non-empty. It then loads the adapter class by reflection: an unknown name maps to "" and
	 * fails there too. NoClassDefFoundError is an Error and not an Exception, so it needs its own
	 * catch to remove the entry.
	 */
	private void updateBannerKey(String networkName, String mediaBannerKey,
			String apiKey) {
		NetworkModel model = null;
		if (networkKeyMap.containsKey(networkName)) {
			model = networkKeyMap.get(networkName);
			model.setBannerId(mediaBannerKey);

		} else {
			model = new NetworkModel(networkName, mediaBannerKey, "");
		}

		if (model != null && apiKey != null && apiKey.length() > 0)
			model.setNendApiKey(apiKey);

		networkKeyMap.put(networkName, model);

		try {
			Class.forName(getNetworkClassName(networkName));
		} catch (Exception e) {
			networkKeyMap.remove(networkName);
		} catch (NoClassDefFoundError e) {
			networkKeyMap.remove(networkName);
		}
	}

	/**
	 * Same flow as updateBannerKey, but stores the two extra ids, each only when it is non-empty,
	 * before the adapter class check.
	 */
	private void updateIMobileBannerKey(String networkName,
			String mediaBannerKey, String mediaId, String publisherId) {
		NetworkModel model = null;
		if (networkKeyMap.containsKey(networkName)) {
			model = networkKeyMap.get(networkName);
			model.setBannerId(mediaBannerKey);

		} else {
			model = new NetworkModel(networkName, mediaBannerKey, "");
		}

		if (model != null && mediaId != null && mediaId.length() > 0)
			model.setImobileMediaId(mediaId);

		if (model != null && publisherId != null && publisherId.length() > 0)
			model.setImobilePublisherId(publisherId);

		networkKeyMap.put(networkName, model);

		try {
			Class.forName(getNetworkClassName(networkName));
		} catch (Exception e) {

			networkKeyMap.remove(networkName);
		} catch (NoClassDefFoundError e) {
			networkKeyMap.remove(networkName);
		}
	}

	/**
	 * Unknown names return "", which makes Class.forName throw, so callers treat such networks as
	 * unavailable.
	 */
	private String getNetworkClassName(String networkName) {
		if (networkName.equals("IGAW")) {
			return "com.igaworks.displayad.adapter.IgaworksAdapter";
		} else if (networkName.equals("Amazon")) {
			return "com.igaworks.displayad.adapter.AmazonAdapter";

		} else if (networkName.equals("Adam")) {
			return "com.igaworks.displayad.adapter.AdamAdapter";

		} else if (networkName.equals("AdHub")) {
			return "com.igaworks.displayad.adapter.AdHubAdapter";

		} else if (networkName.equals("AdMob")) {
			return "com.igaworks.displayad.adapter.AdMobGooglePlayServiceAdapter";

		} else if (networkName.equals("Cauly")) {
			return "com.igaworks.displayad.adapter.CaulyAdapter";

		} else if (networkName.equals("InMobi")) {
			return "com.igaworks.displayad.adapter.InMobiAdapter";

		} else if (networkName.equals("MMedia")) {
			return "com.igaworks.displayad.adapter.MMediaAdapter";

		} else if (networkName.equals("AdPost")) {
			return "com.igaworks.displayad.adapter.AdPostAdapter";

		} else if (networkName.equals("ShallWeAd")) {
			return "com.igaworks.displayad.adapter.ShallWeAdAdapter";

		} else if (networkName.equals("TAd")) {
			return "com.igaworks.displayad.adapter.TADAdapter";

		} else if (networkName.equals("Nend")) {
			return "com.igaworks.displayad.adapter.NendAdapter";

		} else if (networkName.equals("iMobile")) {
			return "com.igaworks.displayad.adapter.IMobileAdapter";

		} else if (networkName.equals("MezzoMedia")) {
			return "com.igaworks.displayad.adapter.MezzoAdapter";

		} else {
			return "";
		}
	}

	/**
	 * Returns "" when the network has no entry; the three getters below follow the same rule.
	 */
	public String getMediaBannerID(String platformName) {
		String bannerId;

		if (networkKeyMap != null && networkKeyMap.containsKey(platformName)) {
			bannerId = networkKeyMap.get(platformName).getBannerId();
		} else {
			bannerId = "";
		}

		return bannerId;
	}

	public String getNendMediaApiKey(String platformName) {
		String apiKey;

		if (networkKeyMap != null && networkKeyMap.containsKey(platformName)) {
			apiKey = networkKeyMap.get(platformName).getNendApiKey();
		} else {
			apiKey = "";
		}

		return apiKey;
	}

	public String getIMobileMediaID(String platformName) {
		String mediaId;

		if (networkKeyMap != null && networkKeyMap.containsKey(platformName)) {
			mediaId = networkKeyMap.get(platformName).getImobileMediaId();
		} else {
			mediaId = "";
		}

		return mediaId;
	}

	public String getIMobilePublisherID(String platformName) {
		String spotId;

		if (networkKeyMap != null && networkKeyMap.containsKey(platformName)) {
			spotId = networkKeyMap.get(platformName).getImobilePublisherId();
		} else {
			spotId = "";
		}

		return spotId;
	}

	/**
	 * Forces the container to full width and 50dp high; at a display density of 2.0 that is 100
	 * px. Any failure here, such as a null context, is ignored and leaves the container's layout
	 * as it was.
	 */
	public void setBannerContainer(BannerContainerView container) {
		this.adBannerContainer = container;

		try {
			Resources r = this.context.getResources();
			int px = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 50, r.getDisplayMetrics());

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, px);

			this.adBannerContainer.setLayoutParams(params);
		} catch (Exception e) {

		}
	}
	
	public BannerContainerView getBannerContainer() {
		return this.adBannerContainer;
	}

	/**
	 * Only fills the key map when isBanner is true. Each entry is routed by network name to the
	 * updater that stores its extra keys, and an exception stops the remaining entries without any
	 * report.
	 */
	public void setMediationKeyMap(boolean isBanner,
			ArrayList<MediationKeyModel> mediationKeyModelList) {

		try {
			if (mediationKeyModelList != null && mediationKeyModelList.size() > 0) {
				// 배너키 설정
				for (int i = 0; i < mediationKeyModelList.size(); i++) {
					if (isBanner) {
						String networkName = mediationKeyModelList.get(i)
								.getNetworkName();

						String bannerKey = mediationKeyModelList.get(i)
								.getPrimaryKey();

						if (networkName.equals("Nend")) {
							String apiKey = mediationKeyModelList.get(i)
									.getNendApiKey();

							updateBannerKey(networkName, bannerKey, apiKey);
						} else if (networkName.equals("iMobile")) {
							String mediaId = mediationKeyModelList.get(i)
									.getIMobileMediaID();
							String publisherId = mediationKeyModelList.get(i)
									.getIMobilePublisherID();
							updateIMobileBannerKey(networkName, bannerKey,
									mediaId, publisherId);
						} else {
							updateBannerKey(networkName, bannerKey);
						}
					}
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Walks backwards so that removing an entry does not shift the indexes still to be visited.
	 * Server-type names are kept without a class check.
	 */
	private void checkValidBannerMediationSchedule() {
		for (int i = bannerMediationSchedule.size() - 1; i >= 0; i--) {
			try {
				if (checkS2SBannerNetwork(bannerMediationSchedule.get(i))) {
					// 서버타입인 경우
				} else {
					// 클라이언트 정보가 존재하는 지 확인
					Class.forName(getNetworkClassName(bannerMediationSchedule
							.get(i)));
				}
			} catch (Exception e) {
				bannerMediationSchedule.remove(i);
			} catch (NoClassDefFoundError e) {
				bannerMediationSchedule.remove(i);
			}
		}
	}

	/**
	 * A spot key counts as initialized only when its stored flag is exactly "initialized";
	 * callbackGetBanner writes this after a successful response.
	 */
	private boolean isInitializedSpotKey(String spotKey) {
		SharedPreferences pref = context.getSharedPreferences("da_spotkey_init_sp", Context.MODE_PRIVATE);
		String initSpotKey = pref.getString(spotKey, "");
		
		if(initSpotKey != null && initSpotKey.equals("initialized")){
			return true;
		}else {
			return false;
		}
		
	}
	
	/**
	 * commit writes synchronously, so the flag is stored before the response is saved and run.
	 */
	private void setInitializeSpotKey (String spotKey){
		try{
			SharedPreferences pref = context.getSharedPreferences("da_spotkey_init_sp", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(spotKey, "initialized");
				editor.commit();
		}catch(Exception e){
			//
		}
	}
	
	/**
	 * The schedule and the server-type list must be set before checkValidBannerMediationSchedule,
	 * because it consults that list through checkS2SBannerNetwork. If the stored JSON is missing
	 * or fails to parse, the exception is swallowed and the earlier mediation state stays in
	 * place.
	 */
	private void loadSpotKeySetting (String spotKey, boolean isBanner){
		try{
			SharedPreferences pref = context.getSharedPreferences("da_spotkey_json_sp", Context.MODE_PRIVATE);
			String spotKeyConfig = pref.getString(spotKey, "");
			
			if(isBanner){
				currentBannerSpotkey = spotKey;
				bannerMediationModel = DisplayAdJSON2Converter.convertMediationInfo(spotKeyConfig);
				bannerMediationSchedule = bannerMediationModel.getMediationSchedule();
				serverTypeBannerMediationList = bannerMediationModel.getServerTypeMediation();
				
				checkValidBannerMediationSchedule();
				setMediationKeyMap(isBanner, bannerMediationModel.getMediationKeyModelList());
				mediationRefreshRate = bannerMediationModel.getMediationRefreshRate();
				
				useECPMOption = bannerMediationModel.isUseECPM();
			}
		}catch(Exception e){
			//
		}
	}
	
	/**
	 * Stores the raw response under the spot key, then parses the house campaign list from it;
	 * this is the only place the list is rebuilt from a response.
	 */
	private void saveSpotKeySetting (String spotKey, String response){
		try{
			SharedPreferences pref = context.getSharedPreferences("da_spotkey_json_sp", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(spotKey, response);
				editor.commit();
			
			bannerCampaignListModel = DisplayAdJSON2Converter.convertBannerAd(response);
		}catch(Exception e){
			//
		}
	}
	
	public ArrayList<BannerCampaignListModel> getBannerCampaignList() {
		return this.bannerCampaignListModel;
	}
	
	public void setBannerCampaignList(ArrayList<BannerCampaignListModel> list) {
		this.bannerCampaignListModel = list;
	}

	public int getMediationRefreshRate() {
		return mediationRefreshRate;
	}
	
	/**
	 * A timeout reports SERVER_TIMEOUT, an empty response reports EXCEPTION, and a false result
	 * reports the server's own code. Only success marks the key, stores the response and runs the
	 * banner, so later startBannerAd calls skip the request.
	 */
	private void callbackGetBanner(String response, String spotKey, boolean timeout){
		try{
			
			onceCalledGetBannerRequest = true;
			
			if(timeout){
				if(this.bannerCallback != null){
					bannerCallback.OnBannerAdReceiveFailed(new DAErrorCode(DAErrorCode.SERVER_TIMEOUT));
				}
				
			}else{
				if(response != null && response.length() > 0){
					boolean result = DisplayAdJSON2Converter.convertResult(response);
					
					if(result){
						setInitializeSpotKey(spotKey);
						saveSpotKeySetting(spotKey, response);
						runBanner(spotKey);
					}else {
						if(this.bannerCallback != null){
							int resultCode = DisplayAdJSON2Converter.convertJSONResultCode(response);
							bannerCallback.OnBannerAdReceiveFailed(new DAErrorCode(resultCode));
						}
					}
				}else {
					if(this.bannerCallback != null){
						bannerCallback.OnBannerAdReceiveFailed(new DAErrorCode(DAErrorCode.EXCEPTION));
					}
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
			if(this.bannerCallback != null){
				bannerCallback.OnBannerAdReceiveFailed(new DAErrorCode(DAErrorCode.EXCEPTION));
			}
		}
	}
	
	/**
	 * Settings are reloaded on the calling thread, and the view work is posted to the main thread.
	 */
	private void runBanner(final String spotKey){
		loadSpotKeySetting(spotKey, true);	
		isBannerRunning = true;
		
		
		this.handler.post(new Runnable() {
			public void run() {
				daLog.logging(TAG, "runBanner()/isBannerRunning : "+isBannerRunning, DisplayAdLog.D, false);
				// If the ad is paused or stopped between the post and the run, nothing is shown.
				if ((adBannerContainer == null) || (!isBannerRunning)){
					return;
				}

				if (bannerMediationSchedule != null
						&& bannerMediationSchedule.size() > 0) {
					// A reload can shrink the schedule below the saved index; for example, index 3
					// with 2 entries resets to 0.
					if (currentBannerMediationIndex >= bannerMediationSchedule
							.size()) {
						currentBannerMediationIndex = 0;
					}

					String networkName = getBannerMediationNetwork();

					// The previous adapter is stopped and its views removed first, so the
					// container holds one banner view at a time.
					if(bannerManager != null) 
						bannerManager.stopBannerAd();
					
					adBannerContainer.removeAllViews();
					adBannerContainer.removeAllViewsInLayout();
					
					daLog.logging(TAG, "runBanner()/networkName : "+networkName, DisplayAdLog.D, false);
					// Server-type networks go through the house adapter, with the network name
					// passed as its second argument.
					if (checkS2SBannerNetwork(networkName)) {
						// 서버 타입일 때에는 클라이언트 매체에 상관없이 IgaworksAdapter 를 태운다
						bannerManager = NetworkAdapterFactory.getBannerAdapter(
								IGAW, networkName, spotKey, adBannerContainer);
						
						if (bannerManager != null) {
							adBannerContainer.addView(bannerManager
									.makeBannerView(context));

							// 서버타입 요청 시 tracking 안함

							bannerManager.startBannerAd(context);
						}
					} else {
						// 매체 직접 타입의 광고 설정.
						bannerManager = NetworkAdapterFactory.getBannerAdapter(
								networkName, "", spotKey, adBannerContainer);

						if (bannerManager != null) {
							// REQUEST tracking is sent only for client networks, before their view
							// is built.
							clientMediationTracking(networkName, true,
									CLIENT_TRACKING.REQEUST.ordinal());
							adBannerContainer.addView(bannerManager
									.makeBannerView(context));
							bannerManager.startBannerAd(context);
						}
					}

					// 미디에이션 정해진 시간 이후 소재를 바꾸기 위한 부분 추가
					setMediationRefreshTimer();

				} else if (bannerCampaignListModel != null && bannerCampaignListModel.size() > 0) {
					// IgaWorks 광고 노출
					if(bannerManager != null) 
						bannerManager.stopBannerAd();
					
					// Fallback when the schedule is empty but house campaigns exist; no refresh
					// timer is set on this path.
					adBannerContainer.removeAllViews();
					adBannerContainer.removeAllViewsInLayout();
					
					bannerManager = NetworkAdapterFactory.getBannerAdapter("IGAW", "IGAW", spotKey, adBannerContainer);

					if(bannerManager != null){
						adBannerContainer.addView(bannerManager
								.makeBannerView(context));
						bannerManager.startBannerAd(context);
					}
					
				}else{
					// Neither a schedule nor campaigns: the container is hidden and NO_AD is
					// reported.
					if(adBannerContainer != null){
						adBannerContainer.setVisibility(View.GONE);
					}
					
					if (bannerCallback != null) {
						bannerCallback.OnBannerAdReceiveFailed(new DAErrorCode(DAErrorCode.NO_AD));
					}
				}
			}
		});
	}
	
	/**
	 * Retries every 200 ms until the SDK reports it is initialized; if that check throws, the
	 * method carries on anyway. A spot key without the stored flag sends GET_BANNER and resets the
	 * index, and otherwise the banner runs from stored settings.
	 */
	public void startBannerAd(final String spotKey) {
		try
		{
			if(!IgawDisplayAdSpotController.getSDKInstance().getBeInitialized()){
				Handler adHandler = new Handler();
				adHandler.postDelayed(
						new Runnable(){
							public void run(){
								startBannerAd(spotKey);
							}
						}, 200);
				daLog.logging(TAG, "startBannerAd >> sdk initializing...", DisplayAdLog.D, true);
				return;
			}
		}catch(Exception e)
		{
			
		}

		try{
			daLog.logging(TAG, "startBannerAd", DisplayAdLog.D, true);
			if(!isInitializedSpotKey(spotKey)){
				if(controller== null){
					controller = new DisplayAdNetController(context);
				}
				controller.sendRequest(DisplayAdNetController.GET_BANNER, null, spotKey, this);
				
				currentBannerMediationIndex = 0;
			}else {
				runBanner(spotKey);
			}
		}catch(Exception e){
			
		}
		
	}

	/**
	 * Like stopBannerAd, but asks the adapter to pause; both clear the running flag and the timer,
	 * so showing the ad again needs startBannerAd.
	 */
	public void pauseBannerAd() {
		daLog.logging(TAG, "pauseBannerAd", DisplayAdLog.D, true);

		if (bannerManager != null) {	
			bannerManager.pauseBannerAd();
		}

		isBannerRunning = false; // 현재 배너 실행 여부 플래그

		// 미디에이션 유효시간 타이머 해제
		removeMediationRefreshTimer();
	}
	
	
	public void stopBannerAd() {
		if(bannerManager != null){
			bannerManager.stopBannerAd();
		}
		isBannerRunning = false; // 현재 배너 실행 여부 플래그

		// 미디에이션 유효시간 타이머 해제
		removeMediationRefreshTimer();
	}

	/**
	 * With three networks, index 2 wraps to 0. If A fails at index 0, noAdStartIndex becomes 0;
	 * after B and C also fail, the wrap back to 0 matches it, so the banner stops and NO_AD goes
	 * through this class's own failure handler. Exceptions, such as a null schedule, are
	 * swallowed.
	 */
	public void startNextBanner() {
		try {
			isFirstRequest = false;
			
			if (currentBannerMediationIndex >= bannerMediationSchedule.size() - 1) {
				currentBannerMediationIndex = 0;
			} else {
				currentBannerMediationIndex++;
			}

			if (noAdStartIndex == currentBannerMediationIndex) {
				this.stopBannerAd();
				OnBannerAdReceiveFailed(new DAErrorCode(DAErrorCode.NO_AD));				
				return;
			}
			startBannerAd(this.currentBannerSpotkey);
		} catch (Exception e) {
			
		}
	}

	public void setBannerEventCallbackListener(IBannerEventCallbackListener callbackListener) {
		this.bannerCallback = callbackListener;
	}

	/**
	 * The house name is always server type; any other name is server type only if it is in the
	 * server-type list.
	 */
	private boolean checkS2SBannerNetwork(String networkName) {
		if (networkName.equals(IGAW)) {
			return true;
		} else if (serverTypeBannerMediationList != null
				&& serverTypeBannerMediationList.size() > 0) {
			if (serverTypeBannerMediationList.contains(networkName)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Out-of-range indexes throw and are caught, so they also yield IGAW.
	 */
	public String getBannerMediationNetwork() {
		try{
			if (bannerMediationSchedule != null && bannerMediationSchedule.size() > 0) {
				return bannerMediationSchedule.get(currentBannerMediationIndex);
			} else {
				return IGAW;
			}
		}catch(Exception e){
			return IGAW;
		}
	}

	/**
	 * Builds the query string for the network and the current spot key, appends the tracking code
	 * (for example 2 for an impression) and Base64-encodes it. The reply reaches
	 * onNetResponseListener, which ignores this request type.
	 */
	private void clientMediationTracking(String networkName, boolean isBanner, int trackingTypecode) {
		try {
			String paramter = IgawBase64.encodeString((daParameter.getHttpParams(context, networkName, currentBannerSpotkey, false)+ "&trackingTypeCode=" + trackingTypecode));

			if (isBanner) {
				controller.sendRequest(DisplayAdNetController.CLIENT_BANNER_TRACKING,
						paramter, this);
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Only one refresh is ever pending, because any earlier runnable is removed first; a rate of
	 * 30 posts after 30000 ms. When it fires while running, the eCPM option fetches the
	 * configuration again, which loops back through callbackGetBanner to runBanner; otherwise the
	 * next network is tried.
	 */
	private void setMediationRefreshTimer() {
		try {
			if (mediationRefreshRate > 0 && bannerMediationSchedule != null
					&& bannerMediationSchedule.size() > 0) {
				daLog.logging(TAG, "setMediationRefreshTimer",
						DisplayAdLog.D, false);

				// 기존 실행 되고 있는 타이머 지운다.
				if (refreshRunnable != null) {
					mediationRefreshHandler.removeCallbacks(refreshRunnable);
					refreshRunnable = null;
				}

				refreshRunnable = new Runnable() {
					public void run() {
						if (isBannerRunning) {
							// eCPM 사용 시 배너 정보를 다시 요청, 아니면 다음 순서의 미디에이션 호출
							if(useECPMOption)
							{
								controller.sendRequest(DisplayAdNetController.GET_BANNER, null,
										currentBannerSpotkey, IgawBannerSpot.this);
								currentBannerMediationIndex = 0;
							}
							else
							{
								startNextBanner();
							}
						}
					}
				};

				mediationRefreshHandler.postDelayed(refreshRunnable,
						mediationRefreshRate * 1000L);
			}
		} catch (Exception e) {

		}
	}

	private void removeMediationRefreshTimer() {
		// 기존 실행 되고 있는 타이머 지운다.
		if (refreshRunnable != null) {
			mediationRefreshHandler.removeCallbacks(refreshRunnable);
			refreshRunnable = null;
		}
	}
	
	/**
	 * True until startNextBanner has been called.
	 */
	public boolean isFirstRequest(){				//getBanner 최초 요청은 true
		return this.isFirstRequest;
	}
	
	public boolean isGetBannerRequested(){
		return this.onceCalledGetBannerRequest;
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////////////////////// Ad
	// Callback 처리/////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void onNetResponseListener(int requestType, String response,
			String spotKey, boolean timeout) {
		// Only GET_BANNER responses are acted on; tracking replies fall through.
		switch(requestType){
			case DisplayAdNetController.GET_BANNER:
				callbackGetBanner(response, spotKey, timeout);
			break;
		}
	}

	/**
	 * Clicks are always tracked for client networks; for server-type networks they are tracked
	 * only when forceSend is true.
	 */
	public void OnBannerClickEvent(String networkName, boolean forceSend) {
		try {
			if (!checkS2SBannerNetwork(networkName)) {
				clientMediationTracking(networkName, true,
						CLIENT_TRACKING.CLICK.ordinal());
			} else {
				if (forceSend) {
					clientMediationTracking(networkName, true,
							CLIENT_TRACKING.CLICK.ordinal());
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Resetting noAdStartIndex restarts the failure streak, so a later run of failures counts from
	 * its own first index.
	 */
	@Override
	public void OnBannerAdReceiveSuccess() {
		try {

			noAdStartIndex = -1;
			String networkName = getBannerMediationNetwork();
			daLog.logging(TAG, "OnBannerAdReceiveSuccess : "
					+ networkName, DisplayAdLog.D, false);
			isBannerRunning = true;
			if (!checkS2SBannerNetwork(networkName)) {
				clientMediationTracking(networkName, true,
						CLIENT_TRACKING.IMPRESSION.ordinal());
			}

			if (bannerCallback != null) {
				bannerCallback.OnBannerAdReceiveSuccess();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Records only the first failing index of a streak, which startNextBanner compares against;
	 * IMPRESSION_FAIL tracking is sent only for client networks.
	 */
	@Override
	public void OnBannerAdReceiveFailed(DAErrorCode errorCode) {
		try {

			if (noAdStartIndex == -1) {
				noAdStartIndex = currentBannerMediationIndex;
			}

			String networkName = getBannerMediationNetwork();
			daLog.logging(TAG, "OnBannerAdReceiveFailed : "
					+ networkName, DisplayAdLog.D, false);
			if (!checkS2SBannerNetwork(networkName)) {
				clientMediationTracking(networkName, true,
						CLIENT_TRACKING.IMPRESSION_FAIL.ordinal());
			}

			if (bannerCallback != null) {
				bannerCallback.OnBannerAdReceiveFailed(errorCode);
			}
		} catch (Exception e) {

		}
	}

}
