// Stand-in for the Adobe AIR runtime's FREFunction (com.adobe.fre): what ActionScript's context.call reaches.
package com.adobe.fre;

public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
