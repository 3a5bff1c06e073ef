/*
 * A mutable value for one native campaign whose five fields all start as empty strings. Key and
 * name have only setters, so callers can read back only the redirect URL, the impression URL and
 * the data.
 */
package com.igaworks.nativead;

/**
 * One native campaign as the server answers it, filled by IgawNativeAdJSONConverter. Values
 * default to empty.
 */
public class IgawNativeAdResult {

	private String key = "";
	private String name = "";
	private String redirectURL = "";
	private String impressionURL = "";
	private String data = "";

	public void setKey(String key) {
		this.key = key;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRedirectURL() {
		return redirectURL;
	}

	public void setRedirectURL(String redirectURL) {
		this.redirectURL = redirectURL;
	}

	public String getImpressionURL() {
		return impressionURL;
	}

	public void setImpressionURL(String impressionURL) {
		this.impressionURL = impressionURL;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
