// Stand-in for the Adobe AIR runtime's FREArray (com.adobe.fre): an ActionScript Array.
package com.adobe.fre;

public class FREArray extends FREObject {
	private final FREObject[] items;

	private FREArray(FREObject[] items) {
		super(items);
		this.items = items;
	}

	public static FREArray newArray(FREObject... items) {
		return new FREArray(items);
	}

	public long getLength() throws FREInvalidObjectException, FREWrongThreadException {
		return items.length;
	}

	public FREObject getObjectAt(long index) throws FREInvalidObjectException, FREWrongThreadException {
		if (index < 0 || index >= items.length) {
			throw new FREInvalidObjectException("no element at " + index);
		}
		return items[(int) index];
	}
}
