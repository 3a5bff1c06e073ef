// Stand-in for the Adobe AIR runtime's FREInvalidObjectException (com.adobe.fre), which only the runtime ships.
package com.adobe.fre;

public class FREInvalidObjectException extends Exception {
	public FREInvalidObjectException(String message) {
		super(message);
	}
}
