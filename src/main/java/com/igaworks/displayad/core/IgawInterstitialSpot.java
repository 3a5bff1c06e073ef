/*
 * Runs one interstitial ad slot. The first time a spot key is shown, its configuration is fetched
 * from the server and cached in SharedPreferences; later shows replay the cached copy through
 * runInterstitialAd. That configuration supplies a mediation schedule of network names, and each
 * network is shown through an adapter built by NetworkAdapterFactory. Adapters report back through
 * the IInterstitialEventCallbackListener methods here, which send client-side tracking for
 * networks the server does not mediate and pass each event on to the publisher's listener.
 * startNextInterstitial moves through the schedule in a cycle and stops with NO_AD once a full
 * round has failed. A separate load/show pair drives IgaworksAdapter directly and reports through
 * IgawInterstitialCallbackListener.
 */
package com.igaworks.displayad.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.igaworks.displayad.adapter.IgaworksAdapter;
import com.igaworks.displayad.adapter.NetworkAdapterFactory;
import com.igaworks.displayad.adapter.NetworkAdapterInterface;
import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.common.DAImageDownloader;
import com.igaworks.displayad.common.DisplayAdJSON2Converter;
import com.igaworks.displayad.common.DisplayAdLog;
import com.igaworks.displayad.interfaces.IInterstitialEventCallbackListener;
import com.igaworks.displayad.interfaces.INetCallbackListener;
import com.igaworks.displayad.interfaces.IgawInterstitialCallbackListener;
import com.igaworks.displayad.model.InterstitialCampaignListModel;
import com.igaworks.displayad.model.MediationInfoModel;
import com.igaworks.displayad.model.MediationKeyModel;
import com.igaworks.displayad.model.NetworkModel;
import com.igaworks.displayad.net.DisplayAdNetController;
import com.igaworks.util.IgawBase64;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * Class for use interstitial AD(Pop Up AD)
 * </p>
 */
public class IgawInterstitialSpot implements IInterstitialEventCallbackListener, INetCallbackListener {
	private String TAG = "IgawInterstitialSpot";
	public final static String IGAW = "IGAW";
	/**
	 * Static, so one logger is shared by every instance.
	 */
	private static DisplayAdLog daLog = new DisplayAdLog();
	private Context context;
	/**
	 * The ordinal is sent as trackingTypeCode, so the order of constants is the value sent: NONE
	 * 0, REQEUST 1, IMPRESSION 2, CLICK 3, IMPRESSION_FAIL 4. Reordering them changes what the
	 * server receives.
	 */
	private enum CLIENT_TRACKING {
		NONE, REQEUST, IMPRESSION, CLICK, IMPRESSION_FAIL
	}
	/**
	 * Maps a network name to its keys. An entry is kept only if that network's adapter class could
	 * be loaded.
	 */
	private HashMap<String, NetworkModel> networkKeyMap = new HashMap<String, NetworkModel>();
	/**
	 * Adapter for the network now being shown; runInterstitialAd replaces it on every run.
	 */
	private NetworkAdapterInterface interstitialManager;
	/**
	 * Networks that are mediated server-side and run through the IGAW adapter; replaced each time
	 * loadSpotKeySetting runs.
	 */
	private ArrayList<String> serverTypeInterstitialMediationList = new ArrayList<String>();
	private IInterstitialEventCallbackListener interstitialCallback;
	private IgawDisplayAdParameter daParameter;
	private DisplayAdNetController controller;
	/**
	 * Network of the last run, compared by destroyInterstitialAd to decide whether the old adapter
	 * must be stopped.
	 */
	private String currentInterstitialNetwork = "";
	private String interstitialCloseBtnURL = "";
	private MediationInfoModel interstitialMediationModel;
	/**
	 * Ordered network names for the current spot key; currentInterstitialMediationIndex points
	 * into it.
	 */
	private ArrayList<String> interstitialMediationSchedule;
	private String currentInterstitialSpotKey;
	private int currentInterstitialMediationIndex = 0;
	/**
	 * -1 means no failure since the last success or reset; otherwise it is the schedule index
	 * where the first failure of the current round happened.
	 */
	private int noAdStartIndex = -1;
	private ArrayList<InterstitialCampaignListModel> interstitialCampaignListModel;
	private boolean isFirstRequest = true;
	/**
	 * Set once any GET_INTERSTITIAL response or timeout has been handled; nothing here clears it
	 * except initVariable.
	 */
	private boolean onceCalledGetInterstitialRequest = false;
	private IgaworksAdapter igawAdapter;
	private IgawInterstitialCallbackListener callback;

	/**
	 * Leaves context, daParameter and controller unset; setContext can supply only the context
	 * afterward.
	 */
	public IgawInterstitialSpot() {
		initVariable();
	}

	/**
	 * Takes request parameters from the shared SDK controller and gives the image downloader this
	 * context.
	 */
	public IgawInterstitialSpot(Context cx) {
		context = cx;
		initVariable();
		daParameter = IgawDisplayAdSpotController.getSDKInstance(cx, false)
				.getParameter();
		controller = new DisplayAdNetController(context);
		DAImageDownloader.setContext(context);
	}

	/**
	 * Resets only the schedule cursor and request flags; lists, keys and cached preferences are
	 * untouched.
	 */
	private void initVariable()
	{
		currentInterstitialMediationIndex = 0;
		noAdStartIndex = -1;
		isFirstRequest = true;
		onceCalledGetInterstitialRequest = false;
	}
	
	public void setContext(Context cx) {
		context = cx;
	}

	/**
	 * Force-stops any adapter, empties the lists and resets the cursor. networkKeyMap and the
	 * per-key preferences survive, so the next show of a known key skips the network request.
	 */
	public void destroy() {
		destroyInterstitialAd(true, "");
		clearList();
		initVariable();
	}

	private void clearList()
	{
		if (interstitialCampaignListModel != null) {
			interstitialCampaignListModel.clear();
		}
		
		if (interstitialMediationSchedule != null) {
			interstitialMediationSchedule.clear();
		}
		
		if (serverTypeInterstitialMediationList != null) {
			serverTypeInterstitialMediationList.clear();
		}
	}
	
	private void updateInterstitialKey(String networkName, String interstitialKey) {
		updateInterstitialKey(networkName, interstitialKey, "");
	}

	/**
	 * An existing entry is updated in place; otherwise a new model is made with an empty second
	 * field. The API key is stored only when non-empty, so an empty one keeps any earlier value.
	 */
	private void updateInterstitialKey(String networkName,
			String interstitialKey, String apiKey) {
		try {
			NetworkModel model = null;
			if (networkKeyMap.containsKey(networkName)) {
				model = networkKeyMap.get(networkName);
				model.setInterstitialId(interstitialKey);
			} else {
				model = new NetworkModel(networkName, "", interstitialKey);
			}

			if (model != null && apiKey != null && apiKey.length() > 0) {
				model.setNendApiKey(apiKey);
			}
			networkKeyMap.put(networkName, model);

			// Drops the entry when the adapter class is absent. An unknown name maps to "", and
			// Class.forName("") throws, so such names are also removed. NoClassDefFoundError is an
			// Error, not an Exception, hence the second catch.
			try {
				Class.forName(getNetworkClassName(networkName));
			} catch (Exception e) {
				// didn't import any library
				networkKeyMap.remove(networkName);
			} catch (NoClassDefFoundError e) {
				networkKeyMap.remove(networkName);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Same as updateInterstitialKey, for a network that also takes a media ID and a publisher ID;
	 * null or empty IDs leave earlier values in place.
	 */
	private void updateIMobileInterstitialKey(String networkName, String interstitialKey, String mediaId, String publisherId)
	{
		try
		{
			NetworkModel model = null;
			if(networkKeyMap.containsKey(networkName))
			{
				model = networkKeyMap.get(networkName);
				model.setInterstitialId(interstitialKey);
			}
			else {
				model = new NetworkModel(networkName, "", interstitialKey);
			}

			if(model != null && mediaId != null && mediaId.length() > 0)
				model.setImobileMediaId(mediaId);

			if(model != null && publisherId != null && publisherId.length() > 0)
				model.setImobilePublisherId(publisherId);

			networkKeyMap.put(networkName, model);

			//if needed library not imported, check and remove key dynamically.
			try
			{
				Class.forName(getNetworkClassName(networkName));
			}
			catch(Exception e)
			{
				//didn't import any library
				networkKeyMap.remove(networkName);
			}
			catch(NoClassDefFoundError e)
			{
				networkKeyMap.remove(networkName);
			}
		}
		catch(Exception e)
		{
		}
	}

	// Adapter class name used to check whether a network's library is present
	private String getNetworkClassName(String networkName) {
		// Matching is exact and case-sensitive; any name not listed gets "", which makes the
		// Class.forName checks reject it.
		if (networkName.equals("IGAW"))
			return "com.igaworks.displayad.adapter.IgaworksAdapter";
		else if (networkName.equals("Amazon"))
			return "com.igaworks.displayad.adapter.AmazonAdapter";
		else if (networkName.equals("Adam"))
			return "com.igaworks.displayad.adapter.AdamAdapter";
		else if (networkName.equals("AdHub"))
			return "com.igaworks.displayad.adapter.AdHubAdapter";
		else if (networkName.equals("AdMob"))
			return "com.igaworks.displayad.adapter.AdMobGooglePlayServiceAdapter";
		else if (networkName.equals("Cauly"))
			return "com.igaworks.displayad.adapter.CaulyAdapter";
		else if (networkName.equals("InMobi"))
			return "com.igaworks.displayad.adapter.InMobiAdapter";
		else if (networkName.equals("MMedia"))
			return "com.igaworks.displayad.adapter.MMediaAdapter";
		else if (networkName.equals("AdPost"))
			return "com.igaworks.displayad.adapter.AdPostAdapter";
		else if (networkName.equals("ShallWeAd"))
			return "com.igaworks.displayad.adapter.ShallWeAdAdapter";
		else if (networkName.equals("TAd"))
			return "com.igaworks.displayad.adapter.TADAdapter";
		else if (networkName.equals("Nend"))
			return "com.igaworks.displayad.adapter.NendAdapter";
		else if (networkName.equals("iMobile"))
			return "com.igaworks.displayad.adapter.IMobileAdapter";
		else if (networkName.equals("MezzoMedia"))
			return "com.igaworks.displayad.adapter.MezzoAdapter";
		else
			return "";
	}

	/**
	 * Returns "" when the network has no entry. The three getters below follow the same lookup for
	 * their own fields.
	 */
	public String getMediaInterstitialID(String platformName) {
		String interstitialId = "";
		if (networkKeyMap != null && networkKeyMap.containsKey(platformName)) {
			interstitialId = networkKeyMap.get(platformName).getInterstitialId();
		}
		return interstitialId;
	}

	public String getNendMediaApiKey(String platformName)
	{
		String apiKey = "";
		if(networkKeyMap != null && networkKeyMap.containsKey(platformName))
		{
			apiKey = networkKeyMap.get(platformName).getNendApiKey();
		}
		return apiKey;
	}
	
	public String getIMobileMediaID(String platformName) {
		String mediaId = "";
		if(networkKeyMap!= null && networkKeyMap.containsKey(platformName))
		{
			mediaId = networkKeyMap.get(platformName).getImobileMediaId();
		}
		return mediaId;
		
	}
	
	public String getIMobilePublisherID(String platformName) {
		String spotId = "";
		if(networkKeyMap!= null && networkKeyMap.containsKey(platformName))
		{
			spotId = networkKeyMap.get(platformName).getImobilePublisherId();
		}
		return spotId;
		
	}
	
	/**
	 * Only interstitial entries are stored: with isBanner true the loop does nothing. The try
	 * wraps the whole loop, so an exception on one entry skips every entry after it.
	 */
	public void setMediationKeyMap(boolean isBanner, ArrayList<MediationKeyModel> mediationKeyModelList) {
		try {
			if (mediationKeyModelList != null && mediationKeyModelList.size() > 0) {
				for (int i = 0; i < mediationKeyModelList.size(); i++) {
					if (!isBanner)
					{
						String networkName = mediationKeyModelList.get(i).getNetworkName();
						String interstitialKey = mediationKeyModelList.get(i).getPrimaryKey();
						if (networkName.equals("Nend")) {
							String apiKey = mediationKeyModelList.get(i).getNendApiKey();
							updateInterstitialKey(networkName, interstitialKey, apiKey);
						}
						else if(networkName.equals("iMobile"))
						{
							String mediaId = mediationKeyModelList.get(i).getIMobileMediaID();
							String publisherId = mediationKeyModelList.get(i).getIMobilePublisherID();
							updateIMobileInterstitialKey(networkName, interstitialKey, mediaId, publisherId);
						}
						else {
							updateInterstitialKey(networkName, interstitialKey);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	private void checkValidInterstitialMediationSchedule() {
		// Walks backwards so that removing index i does not shift entries that are still
		// unchecked; for [A, B, C], removing C at 2 leaves B at 1 for the next pass.
		for (int i = interstitialMediationSchedule.size() - 1; i >= 0; i--) {
			try {
				// Server-side networks are kept without a class check, since they are shown
				// through the IGAW adapter.
				if (!checkS2SInterstitialNetwork(interstitialMediationSchedule
						.get(i))) {
					Class.forName(getNetworkClassName(interstitialMediationSchedule.get(i)));
				}
			} catch (Exception e) {
				// didn't import any library
				interstitialMediationSchedule.remove(i);
			} catch (NoClassDefFoundError e) {
				interstitialMediationSchedule.remove(i);
			}
		}
	}

	/**
	 * The flag persists across app launches, so only the first show of a spot key ever reaches the
	 * network request path.
	 */
	private boolean isInitializedSpotKey(String spotKey) {
		SharedPreferences pref = context.getSharedPreferences("da_spotkey_init_sp",
				Context.MODE_PRIVATE);
		String initSpotKey = pref.getString(spotKey, "");

		if (initSpotKey != null && initSpotKey.equals("initialized")) {
			return true;
		} else {
			return false;
		}
	}

	private void setInitializeSpotKey(String spotKey) {
		try {
			SharedPreferences pref = context.getSharedPreferences("da_spotkey_init_sp",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(spotKey, "initialized");
			editor.commit();
		} catch (Exception ignore) {
		}
	}

	/**
	 * Reads the cached JSON written by saveSpotKeySetting. A key with nothing cached gives "" to
	 * the converters; any exception is only printed.
	 */
	private void loadSpotKeySetting(String spotKey, boolean isBanner) {
		try {
			SharedPreferences pref = context.getSharedPreferences("da_spotkey_json_sp",
					Context.MODE_PRIVATE);
			String spotKeyConfig = pref.getString(spotKey, "");

			if (!isBanner)
			{
				currentInterstitialSpotKey = spotKey;
				interstitialMediationModel = DisplayAdJSON2Converter.convertMediationInfo(spotKeyConfig);
				interstitialMediationSchedule = interstitialMediationModel.getMediationSchedule();
				// Must be set before checkValidInterstitialMediationSchedule, which reads it
				// through checkS2SInterstitialNetwork to decide which names skip the class check.
				serverTypeInterstitialMediationList = interstitialMediationModel.getServerTypeMediation();
				checkValidInterstitialMediationSchedule();
				setMediationKeyMap(isBanner,interstitialMediationModel.getMediationKeyModelList());
				interstitialCloseBtnURL = DisplayAdJSON2Converter.convertCloseBtnURL(spotKeyConfig);
				interstitialCampaignListModel = DisplayAdJSON2Converter.convertInterstitialAd(spotKeyConfig);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Stores the raw response under the spot key and parses the campaign list at once; failures
	 * are ignored silently.
	 */
	private void saveSpotKeySetting(String spotKey, String response) {
		try {
			SharedPreferences pref = context.getSharedPreferences("da_spotkey_json_sp",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(spotKey, response);
			editor.commit();
			
			interstitialCampaignListModel = DisplayAdJSON2Converter.convertInterstitialAd(response);
		} catch (Exception ignore) {
		}
	}

	/**
	 * Get setting campaign information
	 * 
	 * @return {@link InterstitialCampaignListModel}
	 */
	public ArrayList<InterstitialCampaignListModel> getInterstitialCampaignList()
	{
		return interstitialCampaignListModel;
	}

	/**
	 * 
	 * @param modelList
	 * @hide
	 */
	public void setInterstitialCampaignList(ArrayList<InterstitialCampaignListModel> modelList) {
		interstitialCampaignListModel = modelList;
	}

	/**
	 * return interstitial close button image url
	 * 
	 * @return image url(String)
	 */
	public String getInterstitialCloseBtnURL() {
		return interstitialCloseBtnURL;
	}

	/**
	 * Set the interstitial event listener for publisher application
	 * 
	 * @param cb IInterstitialEventCallbackListener
	 */
	public void setInterstitialEventCallbackListener(
			IInterstitialEventCallbackListener cb) {
		interstitialCallback = cb;
	}

	/**
	 * IGAW is always server-side; any other name is server-side only if the server list is
	 * non-empty and contains it.
	 */
	private boolean checkS2SInterstitialNetwork(String networkName) {
		if (networkName.equals(IGAW))
			return true;
		else if (serverTypeInterstitialMediationList != null && serverTypeInterstitialMediationList.size() > 0) {
			if (serverTypeInterstitialMediationList.contains(networkName))
				return true;
			else
				return false;
		}

		return false;
	}

	/**
	 * 
	 * @return current mediation network name
	 */
	public String getInterstitialMediationNetwork() {
		// Returns IGAW when the schedule is null or empty, or when the index is out of range,
		// because that exception is caught here.
		try {
			if (interstitialMediationSchedule != null
					&& interstitialMediationSchedule.size() > 0) {
				return interstitialMediationSchedule.get(currentInterstitialMediationIndex);
			}
			return IGAW;
		} catch (Exception e) {
			return IGAW;
		}
	}
	
	/**
	 * The flag is set before anything else, so a timeout or a failed parse still counts as a
	 * handled request.
	 */
	private void callbackGetInterstitial(String response, String spotKey,
			boolean timeout) {
		try {
			onceCalledGetInterstitialRequest = true;
			if (timeout) {
				if (interstitialCallback != null) {
					interstitialCallback.OnInterstitialReceiveFailed(new DAErrorCode(DAErrorCode.SERVER_TIMEOUT));
				}
			} else {
				if (response != null && response.length() > 0) {
					boolean result = DisplayAdJSON2Converter.convertResult(response);
					if (result) {
						setInitializeSpotKey(spotKey);
						// The response has to be saved before runInterstitialAd, because that
						// method reloads the configuration from preferences, not from this
						// response.
						saveSpotKeySetting(spotKey, response);
						runInterstitialAd(spotKey);
					} else {
						if (interstitialCallback != null) {
							int resultCode = DisplayAdJSON2Converter.convertJSONResultCode(response);
							interstitialCallback.OnInterstitialReceiveFailed(new DAErrorCode(resultCode));
						}
					}
				} else {
					if (interstitialCallback != null) {
						interstitialCallback.OnInterstitialReceiveFailed(new DAErrorCode(DAErrorCode.EXCEPTION));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (interstitialCallback != null) {
				interstitialCallback.OnInterstitialReceiveFailed(new DAErrorCode(DAErrorCode.EXCEPTION));
			}
		}
	}

	/**
	 * Three outcomes: show the scheduled network; with no schedule, fall back to the IGAW adapter
	 * if campaigns exist; otherwise report NO_AD.
	 */
	private void runInterstitialAd(String spotKey) {
		try {
			loadSpotKeySetting(spotKey, false);
			if (interstitialMediationSchedule != null
					&& interstitialMediationSchedule.size() > 0) {
				String networkName = getInterstitialMediationNetwork();
				daLog.logging(TAG, "runInterstitialAd()/networkName : "+networkName, DisplayAdLog.D, false);

				// Stops the previous adapter only when the network changes;
				// currentInterstitialNetwork is updated just after, for the next comparison.
				destroyInterstitialAd(false, networkName);
				currentInterstitialNetwork = networkName;

				if (checkS2SInterstitialNetwork(networkName)) {
					// Server-side networks go through the IGAW adapter, with the network name
					// passed as the second argument.
					interstitialManager = NetworkAdapterFactory.getInterstitialAdapter(context, IGAW, networkName, spotKey);
					if(interstitialManager != null)
						interstitialManager.showInterstitial(context);
					
				} else
				{
					interstitialManager = NetworkAdapterFactory.getInterstitialAdapter(context, networkName, "", spotKey);
					if (interstitialManager != null) {
						// REQUEST tracking is sent only for client-side networks, and only when an
						// adapter was created.
						clientMediationTracking(networkName, false, CLIENT_TRACKING.REQEUST.ordinal());
						interstitialManager.showInterstitial(context);
					}
				}
			} else if (interstitialCampaignListModel != null
					&& interstitialCampaignListModel.size() > 0) {
				interstitialManager = NetworkAdapterFactory
						.getInterstitialAdapter(context, IGAW, IGAW, spotKey);
				if (interstitialManager != null) {
					interstitialManager.showInterstitial(context);
				}
			} else {
				if (interstitialCallback != null) {
					interstitialCallback
							.OnInterstitialReceiveFailed(new DAErrorCode(DAErrorCode.NO_AD));
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Show interstitial AD
	 * 
	 */
	public void showInterstitialAd(final String spotKey) {
		try {
			if (!IgawDisplayAdSpotController.getSDKInstance().getBeInitialized()) {
				Handler adHandler = new Handler();
				adHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						showInterstitialAd(spotKey);
					}
				}, 200);

				daLog.logging(TAG, "showInterstitialAd >> sdk initializing...", DisplayAdLog.D, true);
				return;
			}

			daLog.logging(TAG, "showInterstitialAd", DisplayAdLog.D, true);
			// First show of a key: the configuration request goes out and the schedule restarts at
			// 0. The result arrives later through onNetResponseListener, which then runs the ad.
			if (!isInitializedSpotKey(spotKey))
			{
				controller.sendRequest(DisplayAdNetController.GET_INTERSTITIAL, null, spotKey, this);
				currentInterstitialMediationIndex = 0;
			}
			else {
				runInterstitialAd(spotKey);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Destroy interstitial AD
	 * 
	 * @param bForce
	 *            Destroy regardless to network when true
	 * @param networkName
	 *            Destroy when current network name is different currentNetwork
	 *            if 'bForce' is false
	 */
	public void destroyInterstitialAd(boolean bForce, String networkName) {
		try {
			if (bForce) {
				if (interstitialManager != null) {
					interstitialManager.stopInterstitial();
				} 
			} else {
				// When not forced, the adapter is stopped only if a different network is about to
				// run.
				if (interstitialManager != null
						&& !networkName.equals(currentInterstitialNetwork)) {
					interstitialManager.stopInterstitial();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Request next interstitial AD
	 * 
	 */
	public void startNextInterstitial() {
		// Moves cyclically: with 3 entries the index goes 0, 1, 2, 0. Then it shows the same spot
		// key again, which for an initialized key goes straight to runInterstitialAd.
		try {
			isFirstRequest = false;
			if (currentInterstitialMediationIndex >= interstitialMediationSchedule.size() - 1) {
				currentInterstitialMediationIndex = 0;
			} else {
				currentInterstitialMediationIndex++;
			}

			// Ends a round that found no ad. If the first failure was at index 1, the steps 2, 0,
			// 1 bring the index back to 1, so the adapter is stopped and NO_AD is reported instead
			// of showing again.
			if(noAdStartIndex == currentInterstitialMediationIndex)
			{
				destroyInterstitialAd(true, "");
				OnInterstitialReceiveFailed(new DAErrorCode(DAErrorCode.NO_AD));
			} else {
				showInterstitialAd(currentInterstitialSpotKey);
			}
		} catch (Exception ignore) {
			
		}
	}
	
	/**
	 * The query string plus trackingTypeCode is Base64-encoded and sent as one parameter; nothing
	 * is sent when isBanner is true, and exceptions are dropped.
	 */
	private void clientMediationTracking(String networkName, boolean isBanner, int trackingTypecode)
	{
		try {
			String paramter = IgawBase64.encodeString(daParameter.getHttpParams(context, networkName, currentInterstitialSpotKey, false) + "&trackingTypeCode=" + trackingTypecode);
			if (!isBanner)
				controller.sendRequest(DisplayAdNetController.CLIENT_INTERSTITIAL_TRACKING, paramter, this);
		} catch (Exception ignore) {
		}
	}
	
	public boolean isFirstRequest() {
		return isFirstRequest;
	}

	public boolean isGetInterstitialRequested() {
		return onceCalledGetInterstitialRequest;
	}

	/**
	 * Netcontroller Callback
	 * 
	 * @param type
	 * @param rspContents
	 * @param spotKey 
	 * @param timeout
	 */
	@Override
	public void onNetResponseListener(int type, String rspContents,
								String spotKey, boolean timeout) {
		switch (type) {
		case DisplayAdNetController.GET_INTERSTITIAL:
			callbackGetInterstitial(rspContents, spotKey, timeout);
			break;

		default:
			break;
		}

	}
	
	/**
	 * Client-side networks are always tracked; server-side ones only when forceSend is true.
	 */
	public void OnInterstitialClickEvent(boolean forceSend) {
		String networkName = getInterstitialMediationNetwork();
		if(!checkS2SInterstitialNetwork(networkName))
			clientMediationTracking(networkName, false, CLIENT_TRACKING.CLICK.ordinal());
		else
		{
			if(forceSend)
			{
				clientMediationTracking(networkName, false, CLIENT_TRACKING.CLICK.ordinal());
			}
		}
		
	}

	@Override
	public void OnInterstitialReceiveSuccess() {
		// A success clears the failure marker, so the next failure starts a new NO_AD round.
		noAdStartIndex = -1;
		String networkName = getInterstitialMediationNetwork();
		if (!checkS2SInterstitialNetwork(networkName)) {
			clientMediationTracking(networkName, false, CLIENT_TRACKING.IMPRESSION.ordinal());
		}
		if (interstitialCallback != null) {
			interstitialCallback.OnInterstitialReceiveSuccess();
		}
	}

	@Override
	public void OnInterstitialReceiveFailed(DAErrorCode errorCode) {
		// Only the first failure of a round is recorded; startNextInterstitial compares later
		// indexes against it.
		if(noAdStartIndex == -1)
			noAdStartIndex = currentInterstitialMediationIndex;
		
		String networkName = getInterstitialMediationNetwork();
		if (!checkS2SInterstitialNetwork(networkName)) {
			
			clientMediationTracking(networkName, false, CLIENT_TRACKING.IMPRESSION_FAIL.ordinal());
		}
		if (interstitialCallback != null) {
			interstitialCallback.OnInterstitialReceiveFailed(errorCode);
		}	
	}

	/**
	 * Only passes the event on; no tracking is sent for a close.
	 */
	@Override
	public void OnInterstitialClosed() {
		if (interstitialCallback != null) {
			interstitialCallback.OnInterstitialClosed();
		}		
	}

	/**
	 * <p>
	 * Request IGAW Interstitial Ad.
	 * </P>
	 *
	 * @param context
	 * @param spotKey designation PID
	 * @param callbackListner IgawInterstitialCallbackListener
	 */

	public void loadIgawInterstitialAd(Context context, String spotKey, IgawInterstitialCallbackListener callbackListner)
	{
		try
		{
			if(!IgawDisplayAdSpotController.getSDKInstance().getBeInitialized())
			{
				Handler adHandler = new Handler();

				adHandler.postDelayed(new Runnable(){
					@Override
					public void run() {
						loadIgawInterstitialAd(context, spotKey, callbackListner);
					}
				}, 200);


				daLog.logging(TAG, "loadIgawInterstitialAd >> sdk initializing...", DisplayAdLog.D, true);
				return;
			}

			callback = callbackListner;
			igawAdapter = new IgaworksAdapter(IGAW, spotKey);
			igawAdapter.loadIgawInterstitialAd(context, spotKey);
		}
		catch(Exception e)
		{

		}
	}
	/**
	 * Show IGAW Interstitial Ad.
	 * @param context
	 * @param spotKey designation PID
	 */
	public void showIgawInterstitialAd(Context context, String spotKey)
	{
		// Showing before any load finishes creating an adapter reports EXCEPTION through
		// OnAdFailedToShow, or only logs when no callback is set.
		if(igawAdapter != null)
			igawAdapter.showIgawInterstitialAd(context, spotKey);
		else
		{
			if(callback != null)
				callback.OnAdFailedToShow(new DAErrorCode(DAErrorCode.EXCEPTION));
			else
			{
				daLog.logging(TAG, "showIgawInterstitialAd >> Ad is not ready", DisplayAdLog.D, true);
			}
		}
	}


	/**
	 * This method and the four below relay adapter events to the listener given to
	 * loadIgawInterstitialAd, and do nothing if none was given.
	 */
	public void OnIgawInterstitialAdLoaded()
	{
		if(callback != null)
			callback.OnAdLoaded();
	}

	public void OnIgawInterstitialAdFailedToLoad(DAErrorCode errorCode)
	{
		if(callback != null)
			callback.OnAdFailedToLoad(errorCode);
	}

	public void OnIgawInterstitialAdShowed()
	{
		if(callback != null)
			callback.OnAdShowed();
	}

	public void OnIgawInterstitialAdFailedToShow(DAErrorCode errorCode)
	{
		if(callback != null)
			callback.OnAdFailedToShow(errorCode);
	}

	public void OnIgawInterstitialAdClosed()
	{
		if(callback != null)
			callback.OnAdClosed();
	}

}
