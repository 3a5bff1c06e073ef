/*
 * Declares setters for mc, usn, a hash key, a market place and keyed user filters.
 */
package com.igaworks.adpopcorn.interfaces;

public interface IAdPOPcornParameter {
	
	public void setMc(String mc);
	
	public void setUsn(String usn);
	
	public void setHashKey(String hashKey);
	
	public void setMarketPlace(String usn);
	
	public void setUserFilter(String key, String value);
	
	


}
