package com.igaworks.nativead;

/**
 * Error Type.
 * 
 */
public class IgawNativeAdErrorCode {
	/**
	 * EXCEPTION
	 */
	public static final int EXCEPTION = 200;

	/**
	 * INVALID_PARAMETER
	 */
	public static final int INVALID_PARAMETER = 1000;

	/**
	 * UNKNOWN_SERVER_ERROR
	 */
	public static final int UNKNOWN_SERVER_ERROR = 9999;

	/**
	 * INVALID_MEDIA_KEY
	 */
	public static final int INVALID_MEDIA_KEY = 2000;

	/**
	 * EMPTY_CAMPAIGN
	 */
	public static final int EMPTY_CAMPAIGN = 2100;

	/**
	 * INVALID_NATIVE_MEDIA_CONFIG
	 */
	public static final int INVALID_NATIVE_MEDIA_CONFIG = 3000;

	/**
	 * INVALID_NATIVE_CAMPAIGN_CONFIG
	 */
	public static final int INVALID_NATIVE_CAMPAIGN_CONFIG = 3100;

	/**
	 * INITIALIZED_ERROR
	 */
	public static final int INITIALIZED_ERROR = 3200;

	/**
	 * SERVER_TIMEOUT
	 */
	public static final int SERVER_TIMEOUT = 5000;

	/**
	 * LOAD_AD_FAILED
	 */
	public static final int LOAD_AD_FAILED = 5001;

	/**
	 * NO_AD
	 */
	public static final int NO_AD = 5002;

	/**
	 * exception message
	 */
	private static final String EXCEPTION_MESSAGE = "Exception";

	/**
	 * invalid parameter error message
	 */
	private static final String INVALID_PARAMETER_MESSAGE = "Invalid Parameter";

	/**
	 * unknown server error message
	 */
	private static final String UNKNOWN_SERVER_ERROR_MESSAGE = "Unknown Server Error";

	/**
	 * invalid media key error message
	 */
	private static final String INVALID_MEDIA_KEY_MESSAGE = "Invalid Media Key";

	/**
	 * server timeout error message
	 */
	private static final String SERVER_TIMEOUT_MESSAGE = "Server Timeout";

	/**
	 * load ad fail error message
	 */
	private static final String LOAD_AD_FAILED_MESSAGE = "Load Ad Failed";

	/**
	 * no ad error message
	 */
	private static final String NO_AD_MESSAGE = "No Ad";

	/**
	 * invalid native media config message
	 */
	private static final String INVALID_NATIVE_MEDIA_CONFIG_MESSAGE = "Invalid native media config";

	/**
	 * invalid native campaign config message
	 */
	private static final String INVALID_NATIVE_CAMPAIGN_CONFIG_MESSAGE = "Invalid native campaign config";

	/**
	 * INITIALIZED_ERROR_MESSAGE
	 */
	private static final String INITIALIZED_ERROR_MESSAGE = "native spot does not initialized";

	/**
	 * EMPTY_CAMPAIGN_MESSAGE
	 */
	private static final String EMPTY_CAMPAIGN_MESSAGE = "empty campaign";

	/**
	 * error code.
	 */
	private int errorCode = 0;

	/**
	 * error message
	 */
	private String errorMessage = "";

	/**
	 * create new object
	 * 
	 * @param errorCode
	 */
	public IgawNativeAdErrorCode(int errorCode) {
		// Codes come from these constants or from the server's ResultCode, so any integer can
		// arrive here.
		this.errorCode = errorCode;

		switch (errorCode) {
		case EXCEPTION:
			this.errorMessage = EXCEPTION_MESSAGE;
			break;
		case INVALID_PARAMETER:
			this.errorMessage = INVALID_PARAMETER_MESSAGE;
			break;
		case UNKNOWN_SERVER_ERROR:
			this.errorMessage = UNKNOWN_SERVER_ERROR_MESSAGE;
			break;
		case INVALID_MEDIA_KEY:
			this.errorMessage = INVALID_MEDIA_KEY_MESSAGE;
			break;
		case SERVER_TIMEOUT:
			this.errorMessage = SERVER_TIMEOUT_MESSAGE;
			break;
		case LOAD_AD_FAILED:
			this.errorMessage = LOAD_AD_FAILED_MESSAGE;
			break;
		case NO_AD:
			this.errorMessage = NO_AD_MESSAGE;
			break;
		case INVALID_NATIVE_MEDIA_CONFIG:
			this.errorMessage = INVALID_NATIVE_MEDIA_CONFIG_MESSAGE;
			break;
		case INVALID_NATIVE_CAMPAIGN_CONFIG:
			this.errorMessage = INVALID_NATIVE_CAMPAIGN_CONFIG_MESSAGE;
			break;
		case INITIALIZED_ERROR:
			this.errorMessage = INITIALIZED_ERROR_MESSAGE;
			break;
		case EMPTY_CAMPAIGN:
			this.errorMessage = EMPTY_CAMPAIGN_MESSAGE;
			break;
		// Unlisted codes get the generic Exception message while errorCode keeps the original
		// value. Callers should branch on the code, not on the message.
		default:
			this.errorMessage = EXCEPTION_MESSAGE;
			break;
		}
	}

	/**
	 * get error code.
	 * 
	 * @return
	 */
	public int getErrorCode() {
		// This may return a value outside the constants above when the server sends one.
		return errorCode;
	}

	/**
	 * set error code.
	 * 
	 * @param errorCode
	 */
	public void setErrorCode(int errorCode) {
		// Only the code changes, and errorMessage keeps the text the constructor chose.
		this.errorCode = errorCode;
	}

	/**
	 * get error message.
	 * 
	 * @return
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * set error message.
	 * 
	 * @param errorMessage
	 */
	public void setErrorMessage(String errorMessage) {
		// Only the message changes, and the code stays as it was.
		this.errorMessage = errorMessage;
	}

}
