/*
 * Sends a message to Android's Log at one of five levels, E through V, passed as plain ints. With
 * the QA flag set, the given tag is replaced by QA_TAG. When debug logging is on, a level outside
 * 0 to 4 is written nowhere. Any exception raised while logging is swallowed.
 */
package com.igaworks.displayad.common;

import android.util.Log;

import com.igaworks.displayad.core.IgawDisplayAdSpotController;

/**
 * Writes log messages; only errors are logged unless debug logging is enabled.
 */


public class DisplayAdLog {
	
	public final static int E= 0; //error
	public final static int W = 1; //warning
	public final static int D = 2; //debug 
	public final static int I = 3; //information
	public final static int V = 4; //verbose
	public final static String QA_TAG = "IGAW_QA_DA";
	
	public void logging(String message_tag, String message, int message_level, boolean isQALogger){

		try{
			
			if(isQALogger)
				message_tag = QA_TAG;

			if(IgawDisplayAdSpotController.enableDebugLog){
				switch(message_level){
				case E:	//error
					Log.e(message_tag, message); 
					break;
				case W:	//warning
					Log.w(message_tag, message); 
					break;
				case D:	//debug 
					Log.d(message_tag, message);
					break;
				case I: //information
					Log.i(message_tag, message); 
					break;
				case V: //verbose
					Log.v(message_tag, message); 
					break;
				}				
			}else{
				switch(message_level){
				case E:
					Log.e(message_tag, message); 
					break;
				default:
					break;
				}
			}
		}catch(Exception e){
			
		}
			
	}
	
}
