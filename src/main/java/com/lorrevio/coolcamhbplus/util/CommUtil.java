/*
 * Reads and writes values in the private SharedPreferences file "comm": a string under the key
 * "token" and ints under keys the caller picks. Missing keys read as "" and 0. Updates use
 * commit(), which writes synchronously on the calling thread.
 */
package com.lorrevio.coolcamhbplus.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class CommUtil {
	public static String getToken(Context activity) {
		SharedPreferences settings = activity.getSharedPreferences("comm", Activity.MODE_PRIVATE);
		String token = settings.getString("token", "");
		return token;
	}

	public static void updateToken(Context activity, String token) {
		SharedPreferences sp = activity.getSharedPreferences("comm", Activity.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("token", token);
		editor.commit();

	}
	/**
	 * getInt throws ClassCastException if the key holds a value that is not an int, such as
	 * "token".
	 */
	public static int getkg(Context activity,String key) {
		SharedPreferences settings = activity.getSharedPreferences("comm", Activity.MODE_PRIVATE);
		return settings.getInt(key, 0);
	}

	public static void updatekg(Context activity, String key, int kg) {
		SharedPreferences sp = activity.getSharedPreferences("comm", Activity.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(key, kg);
		editor.commit();

	}
}
