/*
 * Writes messages to the Android log at one of five levels and can show a short toast. Logging is
 * gated by the SDK-wide detail-log flag, which is read on every call, so toggling it takes effect
 * at once. The plain overload still writes errors when the flag is off, while the trace overload
 * writes nothing then. The trace overload prefixes the message with the class, method and line of
 * one stack frame.
 */
package com.igaworks.adpopcorn.cores.common;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;

public class APLog {

	/**
	 * Level codes 0 to 4 are picked by the switches below; any other value matches no case and
	 * nothing is logged.
	 */
	public static final int E = 0;
    public static final int W = 1;
    public static final int D = 2;
    public static final int I = 3;
    public static final int V = 4;
    public boolean isEnableDetailLog = false; 
    
    /**
     * Shows the message with an "[AP]:" prefix for the short toast duration, whatever the detail
     * flag says.
     */
    public static void ToastLog(String msg, Context context){
    	Toast.makeText(context, "[AP]:"+ msg, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Logs the message; without detail logging only errors are written.
     */
    
    public void logging( String tag, String _MESSAGE_, int LogType ){
    	try{
	    	if(AdPOPcornSDKVer2.enableDetailLog){
	            switch( LogType ){
	
	                case E:
	                	Log.e(tag, _MESSAGE_);
	                    break;
	                case W:
	                	Log.w(tag, _MESSAGE_);
	                    break;
	                case D:
	                	Log.d(tag, _MESSAGE_);
	                    break;
	                case I:
	                	Log.i(tag, _MESSAGE_);
	                    break;
	                case V:
	                	Log.v(tag, _MESSAGE_);
	                    break;
	            }	
	    	}else{
	            switch( LogType ){
	            
	                case E:
	                	Log.e(tag, _MESSAGE_);
	                    break;
	            }
	    	}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
        
    }
    
    public void logging( String Tag, StackTraceElement[] Trace, String Message, int LogType ) {
    	
    	try{
    	
    		// Unlike the plain overload, this returns before any level check, so even E messages
    		// are dropped when the flag is off.
    		if(!AdPOPcornSDKVer2.enableDetailLog) return;
    		
    		// Kept as is when Trace is null, so the message is logged without class, method or
    		// line.
    		String traceLog = "  _MESSAGE_ = "+ Message;
    		
	    	if(Trace != null)
		    {
		    	// the caller's frame is the second element when available
		    	int _TRACECOUNT_ = 0;
		    	
			    // Uses index 1 when the array has two or more elements, else index 0; an empty
			    // array makes the index throw, and the catch below then logs its own error instead
			    // of the message.
			    if (Trace.length > 1){
			    	_TRACECOUNT_ = 1;
			    }
			    traceLog = "_CLASS_ = "+ Trace[_TRACECOUNT_].getClassName() +
			    		"  _METHOD_ = " + Trace[_TRACECOUNT_].getMethodName() + 
			    		"  _LINE_ = " + String.valueOf(Trace[_TRACECOUNT_].getLineNumber()) +
			    		"  _MESSAGE_ = "+ Message;
		    }
	    
	        switch( LogType ){
	
	            case E:
	            	Log.e(Tag, traceLog);
	                break;
	            case W:
	            	Log.w(Tag, traceLog);
	                break;
	            case D:
	            	Log.d(Tag, traceLog);
	                break;
	            case I:
	            	Log.i(Tag, traceLog);
	                break;
	            case V:
	            	Log.v(Tag, traceLog);
	                break;
	        }
	    }catch(Exception e){
	    	
	    	Log.e("AdPOPcornLog2", "AdPOPcornLog Logging Error : "+ e.getStackTrace());
	    	e.printStackTrace();
	    }
    }
    
}
