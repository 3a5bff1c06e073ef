/*
 * Holds the ids one spot uses for one mediated network. The banner and interstitial ids are set by
 * the constructor, and three extra keys, one for Nend and two for i-mobile, have their own
 * setters.
 */
package com.igaworks.displayad.model;

/**
 * The ids one spot uses for one mediated network (banner and interstitial ids, and the extra keys
 * of Nend and i-mobile).
 */
public class NetworkModel {

	/**
	 * The two ids have no default: they hold exactly what the constructor got, null included.
	 */
	private String bannerId;
	private String interstitialId;
	/**
	 * The extra keys start as empty strings and change only through their setters.
	 */
	private String nendApiKey = "";
	private String imobileMediaId = "";
	private String imobilePublisherId = "";

	public NetworkModel(String networkName, String bannerId, String interstitialId) {
		this.bannerId = bannerId;
		this.interstitialId = interstitialId;
	}

	public String getBannerId() {
		return bannerId;
	}

	public void setBannerId(String bannerId) {
		this.bannerId = bannerId;
	}

	public String getInterstitialId() {
		return interstitialId;
	}

	public void setInterstitialId(String interstitialId) {
		this.interstitialId = interstitialId;
	}

	public String getNendApiKey() {
		return nendApiKey;
	}

	public void setNendApiKey(String nendApiKey) {
		this.nendApiKey = nendApiKey;
	}

	public String getImobileMediaId() {
		return imobileMediaId;
	}

	public void setImobileMediaId(String imobileMediaId) {
		this.imobileMediaId = imobileMediaId;
	}

	public String getImobilePublisherId() {
		return imobilePublisherId;
	}

	public void setImobilePublisherId(String imobilePublisherId) {
		this.imobilePublisherId = imobilePublisherId;
	}
}
