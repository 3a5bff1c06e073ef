// Stand-in for the Cauly ad SDK (com.fsn.cauly), ad service SDK not served: only the members the ad SDK's Cauly adapter calls.
package com.fsn.cauly;

public class Logger {
	public enum LogLevel { Debug, Warn }
	public static void setLogLevel(LogLevel logLevel) {}
}
