/*
 * A context that hands the runtime two function objects, each under the name it is called by, and
 * holds no state of its own.
 */
package com.elrotia.extension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elrotia.extension.function.ProgressBarStartFunction;
import com.elrotia.extension.function.ProgressBarStopFunction;

import java.util.HashMap;
import java.util.Map;

public class PopkonTVContext extends FREContext {

	/**
	 * No fields are held, so there is nothing to release.
	 */
	@Override
	public void dispose() {
		
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// These keys are the names ActionScript passes to call().
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("ProgressBarStart", new ProgressBarStartFunction());
		functionMap.put("ProgressBarStop", new ProgressBarStopFunction());
		// Each call builds a new map with new function objects; nothing is cached.
		return functionMap;
	}
}
