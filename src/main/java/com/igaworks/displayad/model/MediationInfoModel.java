/*
 * Holds the fields of a mediation response: a result flag, code and message, a close-button URL,
 * three lists, a refresh rate, an eCPM flag and the raw schedule response text. Each field is read
 * and written only through its own getter and setter pair, with no checks or conversion, so the
 * model keeps whatever values its caller sets.
 */
package com.igaworks.displayad.model;

import java.util.ArrayList;

public class MediationInfoModel {
	private boolean result;
	private int resultCode;
	private String resultMsg;

	private String closeBtnURL;

	/**
	 * The three lists start empty rather than null, so their getters return an empty list until a
	 * setter replaces it; passing null to a setter makes the matching getter return null.
	 */
	private ArrayList<String> mediationSchedule = new ArrayList<String>();
	private ArrayList<String> serverTypeMediation = new ArrayList<String>();
	private ArrayList<MediationKeyModel> mediationKeyModelList = new ArrayList<MediationKeyModel>();

	private int mediationRefreshRate;
	private boolean useECPM;
	private String scheduleResponse;

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getScheduleResponse() {
		return scheduleResponse;
	}

	public void setScheduleResponse(String scheduleResponse) {
		this.scheduleResponse = scheduleResponse;
	}

	public String getCloseBtnURL() {
		return closeBtnURL;
	}

	public void setCloseBtnURL(String closeBtnURL) {
		this.closeBtnURL = closeBtnURL;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's changes alter this model's list.
	 */
	public ArrayList<String> getMediationSchedule() {
		return mediationSchedule;
	}

	public void setMediationSchedule(ArrayList<String> mediationSchedule) {
		this.mediationSchedule = mediationSchedule;
	}

	public ArrayList<String> getServerTypeMediation() {
		return serverTypeMediation;
	}

	public void setServerTypeMediation(ArrayList<String> serverTypeMediation) {
		this.serverTypeMediation = serverTypeMediation;
	}

	public ArrayList<MediationKeyModel> getMediationKeyModelList() {
		return mediationKeyModelList;
	}

	public void setMediationKeyModelList(
			ArrayList<MediationKeyModel> mediationKeyModelList) {
		this.mediationKeyModelList = mediationKeyModelList;
	}

	public int getMediationRefreshRate() {
		return mediationRefreshRate;
	}

	public void setMediationRefreshRate(int mediationRefreshRate) {
		this.mediationRefreshRate = mediationRefreshRate;
	}

	public boolean isUseECPM() {
		return useECPM;
	}

	public void setUseECPM(boolean useECPM) {
		this.useECPM = useECPM;
	}
}
