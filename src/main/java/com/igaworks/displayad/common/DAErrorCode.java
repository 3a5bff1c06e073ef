/*
 * Pairs an integer error code with a readable message. The constructor picks the message with a
 * switch over the listed code constants. An unlisted code keeps its number but gets the message
 * "Exception". The two setters change the code and the message separately, so after a setter call
 * they need not match. Adapters build these with LOAD_AD_FAILED and pass them to the spot
 * controller's failure callbacks.
 */
package com.igaworks.displayad.common;

public class DAErrorCode {

	/**
	 * exception
	 */
	public static final int EXCEPTION = 200;

	/**
	 * invalid parameter
	 */
	public static final int INVALID_PARAMETER = 1000;

	/**
	 * unknown server error
	 */
	public static final int UNKNOWN_SERVER_ERROR = 9999;

	/**
	 * invalid media key
	 */
	public static final int INVALID_MEDIA_KEY = 2000;

	/**
	 * invalid media spot Id
	 */
	public static final int INVALID_MEDIA_SPOT_KEY = 2030;

	/**
	 * empty campaign
	 */
	public static final int EMPTY_CAMPAIGN = 2100;

	/**
	 * invalid third party name
	 */
	public static final int INVALID_THIRD_PARTY_NAME = 2200;

	/**
	 * Server timeout
	 */
	public static final int SERVER_TIMEOUT = 5000;

	/**
	 * load ad failed
	 */
	public static final int LOAD_AD_FAILED = 5001;

	/**
	 * no ad
	 */
	public static final int NO_AD = 5002;

	private static final String EXCEPTION_MESSAGE = "Exception";
	private static final String INVALID_PARAMETER_MESSAGE = "Invalid Parameter";
	private static final String UNKNOWN_SERVER_ERROR_MESSAGE = "Unknown Server Error";
	private static final String INVALID_MEDIA_KEY_MESSAGE = "Invalid Media Key";
	private static final String SERVER_TIMEOUT_MESSAGE = "Server Timeout";
	private static final String LOAD_AD_FAILED_MESSAGE = "Load Ad Failed";
	private static final String NO_AD_MESSAGE = "No Ad";
	private static final String INVALID_MEDIA_SPOT_KEY_MESSAGE = "invalid media spot key";
	private static final String EMPTY_CAMPAIGN_MESSAGE = "empty campaign";
	private static final String INVALID_THIRD_PARTY_NAME_MESSAGE = "invalid third party name";

	/**
	 * Holds the number exactly as given, even when it is not one of the listed constants.
	 */
	private int errorCode;
	private String errorMessage = "";

	/**
	 * For example, new DAErrorCode(5001) gets the message "Load Ad Failed", and new
	 * DAErrorCode(1234) keeps 1234 with the message "Exception".
	 */
	public DAErrorCode(int errorCode) {
		this.errorCode = errorCode;
		
		switch (errorCode) {
			
		case EXCEPTION:
			this.errorMessage = "Exception";
			break;
		case LOAD_AD_FAILED:
			this.errorMessage = "Load Ad Failed";
			break;
		case INVALID_MEDIA_KEY:
			this.errorMessage = "Invalid Media Key";
			break;
		case NO_AD:
			this.errorMessage = "No Ad";
			break;
		case INVALID_MEDIA_SPOT_KEY:
			this.errorMessage = "invalid media spot key";
			break;
		case EMPTY_CAMPAIGN:
			this.errorMessage = "empty campaign";
			break;
		case INVALID_THIRD_PARTY_NAME:
			this.errorMessage = "invalid third party name";
			break;
		case SERVER_TIMEOUT:
			this.errorMessage = "Server Timeout";
			break;
		case INVALID_PARAMETER:
			this.errorMessage = "Invalid Parameter";
			break;
		case UNKNOWN_SERVER_ERROR:
			this.errorMessage = "Unknown Server Error";
			break;
			
		default:
			this.errorMessage = "Exception";
			break;
		}
	}

	/**
	 * get an error code
	 * 
	 * @return an error code
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * set an error code
	 * 
	 * @param errorCode
	 */
	public void setErrorCode(int errorCode) {
		// The message is not recomputed, so it still describes the previous code.
		this.errorCode = errorCode;
	}

	/**
	 * get an error message
	 * 
	 * @return an error message
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * set an error message
	 * 
	 * @param errorMessage
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
