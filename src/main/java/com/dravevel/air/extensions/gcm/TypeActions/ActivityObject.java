package com.dravevel.air.extensions.gcm.TypeActions;

import android.app.Activity;

public class ActivityObject 
{
	/**
	 * Lets ShowDialog finish an open dialog before it starts another.
	 */
	public static Activity dialogActivity; //set when the dialog activity starts
    
}
