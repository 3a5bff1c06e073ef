/*
 * Entry point the AIR runtime loads; each createContext call returns a new IgawContext, whatever
 * context type is requested.
 */
package com.igaworks.extension.adobeair;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class IgawExtension implements FREExtension {

	public IgawExtension() {
		
	}
	
	@Override
	public FREContext createContext(String arg0) {
		return new IgawContext();
	}

	@Override
	public void dispose() {

	}

	@Override
	public void initialize() {
		
	}

}
