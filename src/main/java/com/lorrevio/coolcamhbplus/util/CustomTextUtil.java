/*
 * Attaches a CustomTextWatcher that limits the field to count bytes, and always returns 0.
 */
package com.lorrevio.coolcamhbplus.util;

import android.content.Context;
import android.widget.EditText;

public class CustomTextUtil 
{
	public static int setTextWatcher(Context context, EditText editText, int count)
	{
		editText.addTextChangedListener(new CustomTextWatcher(context, editText, count));
		return 0;
	}
}
