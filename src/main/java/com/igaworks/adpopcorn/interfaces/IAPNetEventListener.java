package com.igaworks.adpopcorn.interfaces;

import com.igaworks.adpopcorn.cores.campaign.APCampaignResultModel;

/**
 * Receives the reply of a request sent through APAsyncTaskController, by its request code.
 */
public interface IAPNetEventListener {
	void onNetResponseListener(int requestType, APCampaignResultModel result);
}
