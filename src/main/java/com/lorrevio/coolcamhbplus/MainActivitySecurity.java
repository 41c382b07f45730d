package com.lorrevio.coolcamhbplus;

import android.app.AlertDialog;
import android.content.Context;

public class MainActivitySecurity {
	/**
	 * Shows an alert with one button that closes it.
	 */
	public static void showAlert(Context context, CharSequence title, CharSequence message, CharSequence btnTitle) {
		// The context must be able to show a window, such as an activity.
		new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(btnTitle, null)
				.show();
	}
}
