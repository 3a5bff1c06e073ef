// Stand-in for the Millennial Media ad SDK (com.millennialmedia.android), ad service SDK not served: only the members the ad SDK's MMedia adapter calls.
package com.millennialmedia.android;

public class MMException extends Exception {
	public MMException(String message) { super(message); }
}
