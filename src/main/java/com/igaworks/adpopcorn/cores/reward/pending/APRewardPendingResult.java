/*
 * Mutable bean for the header of a pending-reward reply. Setters store values exactly as given, so
 * a string field never set reads as null.
 */
package com.igaworks.adpopcorn.cores.reward.pending;

/**
 * The header of the last pending-reward reply; its user ids are reused to confirm a reward.
 */
public class APRewardPendingResult {
	private boolean result;
	private String resultMsg;
	private int resultCode;
	private String gusn;
	private String cv;
	private String signed;
	private String usn;

	public boolean isResult() { return result; }
	public void setResult(boolean result) { this.result = result; }
	public String getResultMsg() { return resultMsg; }
	public void setResultMsg(String resultMsg) { this.resultMsg = resultMsg; }
	public void setResultCode(int resultCode) { this.resultCode = resultCode; }
	/**
	 * Only the gusn, cv and usn fields expose getters; the other two string values are stored
	 * without any way to read them back here.
	 */
	public String getGusn() { return gusn; }
	public void setGusn(String gusn) { this.gusn = gusn; }
	public String getCv() { return cv; }
	public void setCv(String cv) { this.cv = cv; }
	public void setSigned(String signed) { this.signed = signed; }
	public String getUsn() { return usn; }
	public void setUsn(String usn) { this.usn = usn; }
}
