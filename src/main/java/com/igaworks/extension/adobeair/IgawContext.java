/*
 * Supplies the AIR runtime with five native functions, keyed by the names ActionScript passes to
 * call. Each getFunctions call builds a new map with fresh function objects, so the state those
 * objects keep belongs to that map's instances.
 */
package com.igaworks.extension.adobeair;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class IgawContext extends FREContext {

	public IgawContext() {
		
	}
	
	@Override
	public void dispose() {
		
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> commonMap = new HashMap<String, FREFunction>();
		commonMap.put("IgawCommon", new IgawCommonFunction());
		commonMap.put("IgawAdpopcorn", new IgawAdpopcornFunction());
		commonMap.put("IgawAdbrix", new IgawAdbrixFunction());
		commonMap.put("IgawDisplayAd", new IgawDisplayAdFunction());
		commonMap.put("IgawLiveOps", new IgawLiveOpsFunction());
		return commonMap;
	}	
}
