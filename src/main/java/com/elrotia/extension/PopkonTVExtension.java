/*
 * Creates a PopkonTVContext for each context request and keeps the latest in a static field, which
 * dispose resets to null.
 */
package com.elrotia.extension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class PopkonTVExtension implements FREExtension {
	
	public static PopkonTVContext context;

	@Override
	public FREContext createContext(String contextType) {
		return context = new PopkonTVContext();
	}

	@Override
	public void dispose() {
		context = null;
	}

	@Override
	public void initialize() {
	}

}
