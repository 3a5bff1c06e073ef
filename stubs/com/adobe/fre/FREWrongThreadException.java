// Stand-in for the Adobe AIR runtime's FREWrongThreadException (com.adobe.fre), which only the runtime ships.
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
	public FREWrongThreadException(String message) {
		super(message);
	}
}
