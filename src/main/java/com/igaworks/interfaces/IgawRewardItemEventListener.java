package com.igaworks.interfaces;

/**
 * The app's listener for client rewards, registered with IgawCommon.setClientRewardEventListener.
 * Both methods are called on the main thread.
 */
public interface IgawRewardItemEventListener {

	public void onGetRewardInfo(boolean isSuccess, String message, IgawRewardItem[] items);

	public void onDidGiveRewardItemResult(boolean isSuccess, String message, int resultCode, String completedRewardKey);
}
