package com.igaworks.displayad.interfaces;

import com.igaworks.displayad.common.DAErrorCode;

/**
 * The Interface IgawInterstitialCallbackListener.
 * 전면 광고 이벤트를 처리를 위한 인터페이스.
 */
public interface IgawInterstitialCallbackListener {
	
	/**
	 * 성공적으로 Interstitial 광고를 가져왔을 때
	 */
	public void OnAdLoaded();
	
	/**
	 *Interstitial 광고를 가져오는데 실패했을 때
	 */
	public void OnAdFailedToLoad(DAErrorCode errorCode);
	
	/**
	 * Display events, separate from loading; a show failure carries its own DAErrorCode.
	 */
	public void OnAdShowed();
	public void OnAdFailedToShow(DAErrorCode errorCode);
	public void OnAdClosed();
	
}
