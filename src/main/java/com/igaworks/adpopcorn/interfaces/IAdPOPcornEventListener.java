package com.igaworks.adpopcorn.interfaces;

/**
 * Told when the offer wall closes.
 */
public interface IAdPOPcornEventListener {
	void OnClosedOfferWallPage();
}
