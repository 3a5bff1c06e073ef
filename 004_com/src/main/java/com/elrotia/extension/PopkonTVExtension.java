/*
 * Creates the one native-extension context the AIR runtime asks for and keeps it in a static
 * field, which dispose clears to null.
 */
package com.elrotia.extension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class PopkonTVExtension implements FREExtension 
{
	public static PopkonTVContext context;
	
	public FREContext createContext(String extId) 
	{
		
		context = new PopkonTVContext();
		
		return context;
	}

	public void dispose() {
		
		context = null;
	}

	public void initialize() {

	}
}
