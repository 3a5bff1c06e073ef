/*
 * Carries one request's outcome from APAsyncTaskController's tasks to its listeners. HTTP tasks
 * fill the timeout flag and response text, while package checks fill the installed flag;
 * CHECK_PACKAGE_NAME also sets the pre-check flag. Fields a task does not set keep Java defaults
 * (false, null).
 */
package com.igaworks.adpopcorn.cores.campaign;

public class APCampaignResultModel {

	private boolean result;
	private boolean timeout;
	private String responseString;
	private boolean isInstalled;
	private boolean isPrePackageCheck;
	
	public boolean isResult() {
		return result;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	public boolean isTimeout() {
		return timeout;
	}
	public void setTimeout(boolean timeout) {
		this.timeout = timeout;
	}
	public String getResponseString() {
		return responseString;
	}
	public void setResponseString(String responseString) {
		this.responseString = responseString;
	}
	public boolean isInstalled() {
		return isInstalled;
	}
	public void setInstalled(boolean isInstalled) {
		this.isInstalled = isInstalled;
	}

	public boolean isPrePackageCheck() {
		return isPrePackageCheck;
	}
	public void setPrePackageCheck(boolean isPrePackageCheck) {
		this.isPrePackageCheck = isPrePackageCheck;
	}	
}
