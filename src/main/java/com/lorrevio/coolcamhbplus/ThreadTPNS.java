package com.lorrevio.coolcamhbplus;

import android.content.Context;
import android.util.Log;

import com.lorrevio.coolcamhbplus.util.CommUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Push client. On its own thread it asks the push server to map this phone's push token to the
 * camera UID (mode 2) or to remove that mapping (mode 1), with up to the given number of attempts.
 * The server address is the "tpns_server" setting of the "comm" preferences.
 */
public class ThreadTPNS extends Thread {
	public static final String DEFAULT_SERVER = "http://push.iotcplatform.com";
	private static final String TAG = "ThreadTPNS";
	private final Context mContext;
	private final String mUID;
	private final int mAttempts;
	private final int mMode;

	public ThreadTPNS(Context context, String uid, int attempts, int mode) {
		// The application context is kept so the thread holds no reference to the caller's
		// activity.
		mContext = context.getApplicationContext();
		mUID = uid;
		mAttempts = attempts;
		mMode = mode;
	}

	@Override
	public void run() {
		String server = mContext.getSharedPreferences("comm", Context.MODE_PRIVATE)
				.getString("tpns_server", DEFAULT_SERVER);
		// Any mode other than 2 unmaps.
		String cmd = mMode == 2 ? "map" : "unmap";
		for (int i = 0; i < mAttempts; i++) {
			try {
				// The token is read again on each attempt.
				URL url = new URL(server + "/tpns?cmd=" + cmd
						+ "&token=" + URLEncoder.encode(CommUtil.getToken(mContext), "UTF-8")
						+ "&uid=" + URLEncoder.encode(mUID, "UTF-8"));
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				int code = conn.getResponseCode();
				conn.disconnect();
				// Only HTTP 200 ends the loop early; other codes and IO errors are logged and
				// retried. Zero or negative attempts send nothing.
				if (code == HttpURLConnection.HTTP_OK) {
					return;
				}
				Log.e(TAG, cmd + " " + mUID + ": HTTP " + code);
			} catch (IOException e) {
				Log.e(TAG, cmd + " " + mUID + " failed", e);
			}
		}
	}
}
