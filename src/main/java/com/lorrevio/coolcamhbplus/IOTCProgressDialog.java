/*
 * A ProgressDialog whose static show_2 builds a dialog with the given title, message,
 * indeterminate and cancelable flags, shows it, and returns it so the caller can dismiss it later.
 */
package com.lorrevio.coolcamhbplus;

import android.app.ProgressDialog;
import android.content.Context;

public class IOTCProgressDialog extends ProgressDialog {

	public IOTCProgressDialog(Context context) {
		super(context);
	}

	/**
	 * Creates, shows and returns the dialog.
	 */
	public static IOTCProgressDialog show_2(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable) {
		IOTCProgressDialog dialog = new IOTCProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}
}
