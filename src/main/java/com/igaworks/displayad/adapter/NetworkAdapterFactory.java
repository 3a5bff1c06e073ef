/*
 * Hands out a network adapter for an ad type string, either for a banner container or for an
 * interstitial. Banner requests go through one static map per network, keyed by the
 * BannerContainerView, so the same view keeps getting the same adapter object until
 * destroyAdapterInstance tears everything down. That teardown destroys each cached adapter and
 * sets the maps to null, and each getter rebuilds its map on the next request. The IGAW type and
 * every interstitial request skip the maps and build an adapter on each call, apart from AdMob
 * interstitials, which come from a static getInstance call.
 */
package com.igaworks.displayad.adapter;

import android.content.Context;

import com.igaworks.displayad.view.BannerContainerView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class NetworkAdapterFactory {
	
	/**
	 * Type string that both dispatch methods test first; it builds an adapter from the network
	 * name as well as the spot key, and that adapter is never put in a map.
	 */
	public static final String IGAW = "IGAW";
	/**
	 * Each of these static maps holds at most one adapter per banner container for its network and
	 * is shared by every caller. destroyAdapterInstance empties the maps and sets them to null.
	 */
	private static HashMap<BannerContainerView, AdamAdapter> adamAdapterMap = new HashMap<BannerContainerView, AdamAdapter>();
	private static HashMap<BannerContainerView, AdHubAdapter> adhubAdapterMap = new HashMap<BannerContainerView, AdHubAdapter>();
	private static HashMap<BannerContainerView, AdMobGooglePlayServiceAdapter> admobAdapterMap = new HashMap<BannerContainerView, AdMobGooglePlayServiceAdapter>();
	private static HashMap<BannerContainerView, CaulyAdapter> caulyAdapterMap = new HashMap<BannerContainerView, CaulyAdapter>();
	private static HashMap<BannerContainerView, TADAdapter> tadAdapterMap = new HashMap<BannerContainerView, TADAdapter>();
	private static HashMap<BannerContainerView, AdPostAdapter> adpostAdapterMap = new HashMap<BannerContainerView, AdPostAdapter>();
	private static HashMap<BannerContainerView, ShallWeAdAdapter> shallWeAdAdapterMap = new HashMap<BannerContainerView, ShallWeAdAdapter>();
	private static HashMap<BannerContainerView, MMediaAdapter> mmediaAdapterMap = new HashMap<BannerContainerView, MMediaAdapter>();
	private static HashMap<BannerContainerView, InMobiAdapter> inmobiAdapterMap = new HashMap<BannerContainerView, InMobiAdapter>();
	private static HashMap<BannerContainerView, NendAdapter> nendAdapterMap = new HashMap<BannerContainerView, NendAdapter>();
	private static HashMap<BannerContainerView, IMobileAdapter> iMobileAdapterMap = new HashMap<BannerContainerView, IMobileAdapter>();
	private static HashMap<BannerContainerView, MezzoAdapter> mezzoAdapterMap = new HashMap<BannerContainerView, MezzoAdapter>();
	
	/**
	 * Returns the adapter already cached for this view, or builds one with spotKey and caches it.
	 * spotKey is read only when the adapter is built. Example: a call with (v, "A") creates and
	 * stores an adapter for "A", and a later call with (v, "B") returns that same "A" adapter. A
	 * different view object is a different key, so it gets its own adapter.
	 */
	public static AdamAdapter getAdamAdapterInstance (BannerContainerView view, String spotKey) {
		AdamAdapter returnSpot = null;
		
		// destroyAdapterInstance leaves the map null, so without this check the first request
		// after teardown would throw a NullPointerException on containsKey.
		if(adamAdapterMap == null)
			adamAdapterMap = new HashMap<BannerContainerView, AdamAdapter>();
		
		if(adamAdapterMap.containsKey(view)) {
			returnSpot = adamAdapterMap.get(view);
		} else {
			returnSpot = new AdamAdapter(spotKey);
			adamAdapterMap.put(view, returnSpot);
		}
		
		return returnSpot;
	}
	
	/**
	 * Same lookup-or-create rule as the Adam getter, applied to its own map; the getters for the
	 * remaining networks repeat it with only the types changed.
	 */
	public static AdHubAdapter getAdhubAdapterInstance (BannerContainerView view, String spotKey) {
		AdHubAdapter returnSpot = null;
		
		if(adhubAdapterMap == null)
			adhubAdapterMap = new HashMap<BannerContainerView, AdHubAdapter>();
		
		if(adhubAdapterMap.containsKey(view)) {
			returnSpot = adhubAdapterMap.get(view);
		} else {
			returnSpot = new AdHubAdapter(spotKey);
			adhubAdapterMap.put(view, returnSpot);
		}
		
		return returnSpot;
	}
	
	/**
	 * The adapter cached here belongs to the banner path only; getInterstitialAdapter gets its
	 * AdMob adapter from a static getInstance call and does not touch this map.
	 */
	public static AdMobGooglePlayServiceAdapter getAdmobAdapterInstance (BannerContainerView view, String spotKey) {
		AdMobGooglePlayServiceAdapter returnSpot = null;
		
		if(admobAdapterMap == null)
			admobAdapterMap = new HashMap<BannerContainerView, AdMobGooglePlayServiceAdapter>();
		
		if(admobAdapterMap.containsKey(view)) {
			returnSpot = admobAdapterMap.get(view);
		} else {
			returnSpot = new AdMobGooglePlayServiceAdapter(spotKey);
			admobAdapterMap.put(view, returnSpot);
		}
		
		return returnSpot;
	}
	
	public static CaulyAdapter getCaulyAdapterInstance (BannerContainerView view, String spotKey) {
		CaulyAdapter returnSpot = null;
		
		if(caulyAdapterMap == null)
			caulyAdapterMap = new HashMap<BannerContainerView, CaulyAdapter>();
		
		if(caulyAdapterMap.containsKey(view)) {
			returnSpot = caulyAdapterMap.get(view);
		} else {
			returnSpot = new CaulyAdapter(spotKey);
			caulyAdapterMap.put(view, returnSpot);
		}
		
		return returnSpot;
	}
	
	public static TADAdapter getTADAdapterInstance (BannerContainerView view, String spotKey) {
		TADAdapter returnSpot = null;
		
		if(tadAdapterMap == null)
			tadAdapterMap = new HashMap<BannerContainerView, TADAdapter>();
		
		if(tadAdapterMap.containsKey(view)) {
			returnSpot = tadAdapterMap.get(view);
		} else {
			returnSpot = new TADAdapter(spotKey);
			tadAdapterMap.put(view, returnSpot);
		}
		
		return returnSpot;
	}
	
	public static AdPostAdapter getAdpostAdapterInstance (BannerContainerView view, String spotKey) {
		AdPostAdapter returnSpot = null;
		
		if(adpostAdapterMap == null)
			adpostAdapterMap = new HashMap<BannerContainerView, AdPostAdapter>();
		
		if(adpostAdapterMap.containsKey(view)) {
			returnSpot = adpostAdapterMap.get(view);
		} else {
			returnSpot = new AdPostAdapter(spotKey);
			adpostAdapterMap.put(view, returnSpot);
		}
		
		return returnSpot;
	}
	
	public static ShallWeAdAdapter getShallWeAdAdapterInstance (BannerContainerView view, String spotKey) {
		ShallWeAdAdapter returnSpot = null;
		
		if(shallWeAdAdapterMap == null)
			shallWeAdAdapterMap = new HashMap<BannerContainerView, ShallWeAdAdapter>();
		
		if(shallWeAdAdapterMap.containsKey(view)) {
			returnSpot = shallWeAdAdapterMap.get(view);
		} else {
			returnSpot = new ShallWeAdAdapter(spotKey);
			shallWeAdAdapterMap.put(view, returnSpot);
		}
		
		return returnSpot;
	}
	
	public static MMediaAdapter getMMediaAdapterInstance (BannerContainerView view, String spotKey) {
		MMediaAdapter returnSpot = null;
		
		if(mmediaAdapterMap == null)
			mmediaAdapterMap = new HashMap<BannerContainerView, MMediaAdapter>();
		
		if(mmediaAdapterMap.containsKey(view)) {
			returnSpot = mmediaAdapterMap.get(view);
		} else {
			returnSpot = new MMediaAdapter(spotKey);
			mmediaAdapterMap.put(view, returnSpot);
		}
		
		return returnSpot;
	}
	
	public static InMobiAdapter getInMobiAdapterInstance (BannerContainerView view, String spotKey) {
		InMobiAdapter returnSpot = null;
		
		if(inmobiAdapterMap == null)
			inmobiAdapterMap = new HashMap<BannerContainerView, InMobiAdapter>();
		
		if(inmobiAdapterMap.containsKey(view)) {
			returnSpot = inmobiAdapterMap.get(view);
		} else {
			returnSpot = new InMobiAdapter(spotKey);
			inmobiAdapterMap.put(view, returnSpot);
		}
		
		return returnSpot;
	}
	
	public static NendAdapter getNendAdapterInstance (BannerContainerView view, String spotKey) {
		NendAdapter returnSpot = null;
		
		if(nendAdapterMap == null)
			nendAdapterMap = new HashMap<BannerContainerView, NendAdapter>();
		
		if(nendAdapterMap.containsKey(view)) {
			returnSpot = nendAdapterMap.get(view);
		} else {
			returnSpot = new NendAdapter(spotKey);
			nendAdapterMap.put(view, returnSpot);
		}
		
		return returnSpot;
	}
	
	public static IMobileAdapter getIMobileAdapterInstance (BannerContainerView view, String spotKey) {
		IMobileAdapter returnSpot = null;
		
		if(iMobileAdapterMap == null)
			iMobileAdapterMap = new HashMap<BannerContainerView, IMobileAdapter>();
		
		if(iMobileAdapterMap.containsKey(view)) {
			returnSpot = iMobileAdapterMap.get(view);
		} else {
			returnSpot = new IMobileAdapter(spotKey);
			iMobileAdapterMap.put(view, returnSpot);
		}
		
		return returnSpot;
	}
	
	/**
	 * Last of the per-network getters. A view cached for one network is unrelated to the same view
	 * in another network's map, so one view can hold one adapter per network at the same time.
	 */
	public static MezzoAdapter getMezzoAdapterInstance (BannerContainerView view, String spotKey) {
		MezzoAdapter returnSpot = null;
		
		if(mezzoAdapterMap == null)
			mezzoAdapterMap = new HashMap<BannerContainerView, MezzoAdapter>();
		
		if(mezzoAdapterMap.containsKey(view)) {
			returnSpot = mezzoAdapterMap.get(view);
		} else {
			returnSpot = new MezzoAdapter(spotKey);
			mezzoAdapterMap.put(view, returnSpot);
		}
		
		return returnSpot;
	}
	
	/**
	 * Tears down every cached banner adapter. Each non-null map is handled in turn: destroy is
	 * called on each adapter it holds, then the map is cleared and set to null. A second call
	 * finds every map null and does nothing. The next getter call for a network starts again with
	 * an empty map and a new adapter.
	 */
	public static void destroyAdapterInstance() {
		try {
			if(adamAdapterMap != null) {
				Set<BannerContainerView> adpostSet = adamAdapterMap.keySet();
				
				// The loop only reads the map. The map is cleared only after iteration ends,
				// because removing entries while iterating its keySet would throw
				// ConcurrentModificationException.
				for(Iterator<BannerContainerView> bannerIterator = adpostSet.iterator(); bannerIterator.hasNext(); ) {
					BannerContainerView view = bannerIterator.next();
					adamAdapterMap.get(view).destroy();
				}
				
				// Clearing drops the view references before the field is nulled; the null value is
				// what tells the getters to build a new map.
				adamAdapterMap.clear();
				adamAdapterMap = null;
			}
			
			if(adhubAdapterMap != null) {
				Set<BannerContainerView> adpostSet = adhubAdapterMap.keySet();
				
				for(Iterator<BannerContainerView> bannerIterator = adpostSet.iterator(); bannerIterator.hasNext(); ) {
					BannerContainerView view = bannerIterator.next();
					adhubAdapterMap.get(view).destroy();
				}
				
				adhubAdapterMap.clear();
				adhubAdapterMap = null;
			}
			
			if(admobAdapterMap != null) {
				Set<BannerContainerView> adpostSet = admobAdapterMap.keySet();
				
				for(Iterator<BannerContainerView> bannerIterator = adpostSet.iterator(); bannerIterator.hasNext(); ) {
					BannerContainerView view = bannerIterator.next();
					admobAdapterMap.get(view).destroy();
				}
				
				admobAdapterMap.clear();
				admobAdapterMap = null;
			}
			
			if(caulyAdapterMap != null) {
				Set<BannerContainerView> adpostSet = caulyAdapterMap.keySet();
				
				for(Iterator<BannerContainerView> bannerIterator = adpostSet.iterator(); bannerIterator.hasNext(); ) {
					BannerContainerView view = bannerIterator.next();
					caulyAdapterMap.get(view).destroy();
				}
				
				caulyAdapterMap.clear();
				caulyAdapterMap = null;
			}
			
			if(tadAdapterMap != null) {
				Set<BannerContainerView> adpostSet = tadAdapterMap.keySet();
				
				for(Iterator<BannerContainerView> bannerIterator = adpostSet.iterator(); bannerIterator.hasNext(); ) {
					BannerContainerView view = bannerIterator.next();
					tadAdapterMap.get(view).destroy();
				}
				
				tadAdapterMap.clear();
				tadAdapterMap = null;
			}
			
			if(adpostAdapterMap != null) {
				Set<BannerContainerView> adpostSet = adpostAdapterMap.keySet();
				
				for(Iterator<BannerContainerView> bannerIterator = adpostSet.iterator(); bannerIterator.hasNext(); ) {
					BannerContainerView view = bannerIterator.next();
					adpostAdapterMap.get(view).destroy();
				}
				
				adpostAdapterMap.clear();
				adpostAdapterMap = null;
			}
			
			if(shallWeAdAdapterMap != null) {
				Set<BannerContainerView> adpostSet = shallWeAdAdapterMap.keySet();
				
				for(Iterator<BannerContainerView> bannerIterator = adpostSet.iterator(); bannerIterator.hasNext(); ) {
					BannerContainerView view = bannerIterator.next();
					shallWeAdAdapterMap.get(view).destroy();
				}
				
				shallWeAdAdapterMap.clear();
				shallWeAdAdapterMap = null;
			}
			
			if(mmediaAdapterMap != null) {
				Set<BannerContainerView> adpostSet = mmediaAdapterMap.keySet();
				
				for(Iterator<BannerContainerView> bannerIterator = adpostSet.iterator(); bannerIterator.hasNext(); ) {
					BannerContainerView view = bannerIterator.next();
					mmediaAdapterMap.get(view).destroy();
				}
				
				mmediaAdapterMap.clear();
				mmediaAdapterMap = null;
			}
			
			if(inmobiAdapterMap != null) {
				Set<BannerContainerView> adpostSet = inmobiAdapterMap.keySet();
				
				for(Iterator<BannerContainerView> bannerIterator = adpostSet.iterator(); bannerIterator.hasNext(); ) {
					BannerContainerView view = bannerIterator.next();
					inmobiAdapterMap.get(view).destroy();
				}
				
				inmobiAdapterMap.clear();
				inmobiAdapterMap = null;
			}
			
			if(nendAdapterMap != null) {
				Set<BannerContainerView> adpostSet = nendAdapterMap.keySet();
				
				for(Iterator<BannerContainerView> bannerIterator = adpostSet.iterator(); bannerIterator.hasNext(); ) {
					BannerContainerView view = bannerIterator.next();
					nendAdapterMap.get(view).destroy();
				}
				
				nendAdapterMap.clear();
				nendAdapterMap = null;
			}
			
			if(iMobileAdapterMap != null) {
				Set<BannerContainerView> adpostSet = iMobileAdapterMap.keySet();
				
				for(Iterator<BannerContainerView> bannerIterator = adpostSet.iterator(); bannerIterator.hasNext(); ) {
					BannerContainerView view = bannerIterator.next();
					iMobileAdapterMap.get(view).destroy();
				}
				
				iMobileAdapterMap.clear();
				iMobileAdapterMap = null;
			}
			
			if(mezzoAdapterMap != null) {
				Set<BannerContainerView> adpostSet = mezzoAdapterMap.keySet();
				
				for(Iterator<BannerContainerView> bannerIterator = adpostSet.iterator(); bannerIterator.hasNext(); ) {
					BannerContainerView view = bannerIterator.next();
					mezzoAdapterMap.get(view).destroy();
				}
				
				mezzoAdapterMap.clear();
				mezzoAdapterMap = null;
			}
			
		} catch (Exception e) {
			// An exception from any destroy call is printed here and ends the whole teardown. Maps
			// not yet handled keep their adapters and stay non-null.
			e.printStackTrace();
		}
	}
	
	/**
	 * Chooses a banner adapter by an exact, case-sensitive match on type, so type must be
	 * non-null. IGAW gets a new adapter on every call, while the named networks go through their
	 * per-view cached getters. Example: "Cauly" with view v returns the Cauly adapter cached for
	 * v, but "cauly" matches no branch.
	 */
	public static NetworkAdapterInterface getBannerAdapter(String type, String networkName, String spotKey, BannerContainerView view) {
		if(type.equals(IGAW)) {
			return new IgaworksAdapter(networkName, spotKey);
		} else if(type.equals("Adam")) {
			return NetworkAdapterFactory.getAdamAdapterInstance(view, spotKey);
		} else if(type.equals("AdHub")) {
			return NetworkAdapterFactory.getAdhubAdapterInstance(view, spotKey);
		} else if(type.equals("AdMob")) {
			return NetworkAdapterFactory.getAdmobAdapterInstance(view, spotKey);
		} else if(type.equals("Cauly")) {
			return NetworkAdapterFactory.getCaulyAdapterInstance(view, spotKey);
		} else if(type.equals("TAd")) {
			return NetworkAdapterFactory.getTADAdapterInstance(view, spotKey);
		} else if(type.equals("AdPost")) {
			return NetworkAdapterFactory.getAdpostAdapterInstance(view, spotKey);
		} else if(type.equals("ShallWeAd")) {
			return NetworkAdapterFactory.getShallWeAdAdapterInstance(view, spotKey);
		} else if(type.equals("MMedia")) {
			return NetworkAdapterFactory.getMMediaAdapterInstance(view, spotKey);
		} else if(type.equals("InMobi")) {
			return NetworkAdapterFactory.getInMobiAdapterInstance(view, spotKey);
		} else if(type.equals("Nend")) {
			return NetworkAdapterFactory.getNendAdapterInstance(view, spotKey);
		} else if(type.equals("iMobile")) {
			return NetworkAdapterFactory.getIMobileAdapterInstance(view, spotKey);
		} else if(type.equals("MezzoMedia")) {
			return NetworkAdapterFactory.getMezzoAdapterInstance(view, spotKey);
		}
		
		// Reached for any type string not listed above. The caller gets null rather than an
		// exception and must check for it.
		return null;
	}
	
	/**
	 * Accepts the same type strings as getBannerAdapter but keeps no per-view cache. Each call
	 * builds a new adapter, so destroyAdapterInstance never reaches the objects returned here.
	 * Unknown types again yield null.
	 */
	public static NetworkAdapterInterface getInterstitialAdapter(Context context, String type, String networkName, String spotKey) {
		if(type.equals(IGAW)) {
			return new IgaworksAdapter(networkName, spotKey);
		} else if(type.equals("Adam")) {
			return new AdamAdapter(spotKey);
		} else if(type.equals("AdHub")) {
			return new AdHubAdapter(spotKey);
		} else if(type.equals("AdMob")) {
			// The only interstitial branch that does not call a constructor; the object it returns
			// comes from the adapter class's own static getInstance.
			return AdMobGooglePlayServiceAdapter.getInstance(spotKey);
		} else if(type.equals("Cauly")) {
			return new CaulyAdapter(spotKey);
		} else if(type.equals("TAd")) {
			return new TADAdapter(spotKey);
		} else if(type.equals("AdPost")) {
			return new AdPostAdapter(spotKey);
		} else if(type.equals("ShallWeAd")) {
			return new ShallWeAdAdapter(spotKey);
		} else if(type.equals("MMedia")) {
			return new MMediaAdapter(spotKey);
		} else if(type.equals("InMobi")) {
			return new InMobiAdapter(spotKey);
		} else if(type.equals("Nend")) {
			return new NendAdapter(spotKey);
		} else if(type.equals("iMobile")) {
			return new IMobileAdapter(spotKey);
		} else if(type.equals("MezzoMedia")) {
			return new MezzoAdapter(spotKey);
		}
		
		// Reached for any unmatched type string; the caller must handle the null.
		return null;
	}
}
