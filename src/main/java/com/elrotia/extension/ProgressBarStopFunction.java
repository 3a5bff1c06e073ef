/*
 * Hides the spinner overlay shared through ProgressBarStartFunction.castLayout. Before any start
 * call the field is null and nothing happens.
 */
package com.elrotia.extension;

import android.view.View;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ProgressBarStopFunction implements FREFunction
{
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
        if( ProgressBarStartFunction.castLayout != null ) {
        	ProgressBarStartFunction.castLayout.setVisibility(View.GONE);
        }

		return null;
	}
}
