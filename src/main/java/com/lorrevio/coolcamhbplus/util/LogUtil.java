/*
 * Wraps android.util.Log at five levels, tags each message with the given context's simple class
 * name, and writes only when isLog is 1. isLog is private, starts at -1 and is not changed in this
 * class, so as the class stands no method writes anything. logForClassSimpleName goes through logD
 * and is gated the same way.
 */
package com.lorrevio.coolcamhbplus.util;

import android.content.Context;
import android.util.Log;

public class LogUtil 
{
	/**
	 * Gate shared by all five levels; only the value 1 turns logging on.
	 */
	private static int isLog = -1;
	
	public static void logForClassSimpleName(Context context)
	{
		LogUtil.logD(context, "This is className For com.lorrevio.coolcamhbplus"
				+ context.getApplicationInfo().name);
	}
	
	public static void logv(Context context, String msg)
	{
		if(isLog == 1)
        {
			String className = context.getClass().getSimpleName();
			Log.v(className, msg);
        }
	}
	
	public static void logD(Context context, String msg)
	{
		if(isLog == 1)
        {
			String className = context.getClass().getSimpleName();
			Log.d(className, msg);
        }
	}
	
	public static void logI(Context context, String msg)
	{
		if(isLog == 1)
        {
			String className = context.getClass().getSimpleName();
			Log.i(className, msg);
        }
	}
	
	public static void logW(Context context, String msg)
	{
		if(isLog == 1)
        {
			String className = context.getClass().getSimpleName();
			Log.w(className, msg);
        }
	}
	
	public static void logE(Context context, String msg)
	{
		if(isLog == 1)
        {
			String className = context.getClass().getSimpleName();
			Log.e(className, msg);
        }
	}
}
