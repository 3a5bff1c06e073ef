/*
 * Hides the overlay built by the start function. The null check makes a stop before any start do
 * nothing.
 */
package com.elrotia.extension.function;

import android.view.View;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ProgressBarStopFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		if( ProgressBarStartFunction.castLayout != null) {
			ProgressBarStartFunction.castLayout.setVisibility( View.GONE );
		}
		
		return null;
	}

}
