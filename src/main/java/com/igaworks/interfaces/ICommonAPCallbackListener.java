package com.igaworks.interfaces;

/**
 * Lets the common framework tell the offer-wall SDK of a new user id.
 */
public interface ICommonAPCallbackListener {

	public void OnCommonSetUsn(String usn);
}
