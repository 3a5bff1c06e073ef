// Stand-in for the Adobe AIR runtime's FREExtension (com.adobe.fre): what the runtime loads.
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String type);

	void dispose();
}
