/*
 * Console logger gated by one switch; PRINT_LOG is a shared static set by the PluginAppWarp
 * constructor.
 */
package com.jalnoza.pl_appwarp;

public class LogUtils {
	public static boolean PRINT_LOG = false;
	public static final String TAG = "com.jalnoza.pl_appwarp";
	
	public static void printLog(String text) {
		if(PRINT_LOG) {
			System.out.print(text + "\n");
		}
	}
}
