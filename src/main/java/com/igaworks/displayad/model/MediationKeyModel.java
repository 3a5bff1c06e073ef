/*
 * A mutable holder of one mediated network's credentials: its name, primary key, and the extra
 * keys for Nend and i-mobile.
 */
package com.igaworks.displayad.model;

/**
 * The credentials of one mediated network, read from a schedule entry's "IntegrationKey".
 */
public class MediationKeyModel {

	/**
	 * Every field starts as an empty string, so a getter returns "" rather than null until its
	 * setter runs; a setter given null does store null.
	 */
	private String networkName = "";
	private String primaryKey = "";
	private String nendApiKey = "";
	private String iMobileMediaID = "";
	private String iMobilePublisherID = "";

	public String getNetworkName() {
		return networkName;
	}

	public void setNetworkName(String networkName) {
		this.networkName = networkName;
	}

	public String getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}

	public String getNendApiKey() {
		return nendApiKey;
	}

	public void setNendApiKey(String nendApiKey) {
		this.nendApiKey = nendApiKey;
	}

	public String getIMobileMediaID() {
		return iMobileMediaID;
	}

	public void setIMobileMediaID(String iMobileMediaID) {
		this.iMobileMediaID = iMobileMediaID;
	}

	public String getIMobilePublisherID() {
		return iMobilePublisherID;
	}

	public void setIMobilePublisherID(String iMobilePublisherID) {
		this.iMobilePublisherID = iMobilePublisherID;
	}
}
