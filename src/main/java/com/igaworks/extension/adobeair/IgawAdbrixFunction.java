/*
 * Routes one ActionScript call to an Adbrix tracking call, chosen by the first argument's string.
 * The optional second and third arguments become an activity name and a parameter. When the third
 * argument is present, the two-argument SDK overload is called instead of the one-argument one.
 * Every failure is caught and printed, from a wrong argument type to an unknown cohort name, and
 * the call always returns null.
 */
package com.igaworks.extension.adobeair;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.adbrix.interfaces.ADBrixInterface;

public class IgawAdbrixFunction implements FREFunction {

	private final String TAG = "IGAW_ADOBE_AIR_ADBRIX";
	
	private final String FTE = "firstTimeExperience";
	private final String RETENTION = "retention";
	private final String BUY = "buy";
	private final String CUSTOM_COHORT = "setCustomCohort";
	
	private String methodName = "";
	private String activityName = "";
	private String paramName = "";
	
	private boolean isExistParams = false;
	
	@Override
	public FREObject call(FREContext freContext, FREObject[] freObj) {
		
		// These values live in fields that persist across calls on the same instance, so they are
		// cleared first; otherwise a call without a third argument would still see the previous
		// call's parameter and a true isExistParams.
		isExistParams = false;
		methodName = "";
		activityName = "";
		paramName = "";
		
		try {
			methodName = freObj[0].getAsString();			
			Log.d(TAG, "Method Name : " + methodName);
			Log.d(TAG, "freObj.length : " + freObj.length);
			if(freObj.length > 1) {
				if(freObj[1] != null)
					activityName = freObj[1].getAsString();
			}
			
			if(freObj.length > 2) {
				if(freObj[2] != null) {
					isExistParams = true;
					paramName = freObj[2].getAsString();
				}
			}
			Log.d(TAG, "Method Name : " + methodName);
			Log.d(TAG, "ActivityName Name : " + activityName);
			Log.d(TAG, "ParamName Name : " + paramName);
			if(methodName.equals(FTE)) {
				if(isExistParams)
					IgawAdbrix.firstTimeExperience(activityName, paramName);
				else 
					IgawAdbrix.firstTimeExperience(activityName);
				
			}
			else if(methodName.equals(RETENTION)) {
				if(isExistParams)
					IgawAdbrix.retention(activityName, paramName);
				else
					IgawAdbrix.retention(activityName);
			}
			else if(methodName.equals(BUY)) {
				if(isExistParams)
					IgawAdbrix.buy(activityName, paramName);
				else
					IgawAdbrix.buy(activityName);
			}
			else if(methodName.equals(CUSTOM_COHORT)) {
				// setCustomCohort needs both arguments, and without a third one nothing is called.
				// The second must match a CohortVariable constant name exactly; otherwise valueOf
				// throws IllegalArgumentException, which the final catch prints.
				if(isExistParams)
					IgawAdbrix.setCustomCohort(ADBrixInterface.CohortVariable.valueOf(activityName), paramName);
			}
			else 
				Log.d(TAG, "Method Name is wrong...");			

			
		} catch (IllegalStateException e) {
			e.printStackTrace();		
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
