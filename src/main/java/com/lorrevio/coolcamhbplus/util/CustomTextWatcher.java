/*
 * After each edit, compares the text with its byte encoding. When the text exceeds count bytes, it
 * writes a shortened text back and shows the limit message for 2000 ms. Text with multibyte
 * characters is cut by bytes, and pure single-byte text is cut by characters. The two branches
 * never both run, since one needs the two lengths to differ and the other needs them equal. The
 * message reports the number of characters kept, and context must be an Activity because
 * showPromptDialog casts it.
 */
package com.lorrevio.coolcamhbplus.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.szneo.OLYMPIA.R;

import java.nio.charset.StandardCharsets;

class CustomTextWatcher implements TextWatcher
{
	Context context;
	EditText editText;
	int count;
	
	public CustomTextWatcher(Context context,EditText editText,int count) 
	{
		super();
		this.context = context;
		this.editText = editText;
		this.count = count;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count)	
	{
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{}

	@Override
	public void afterTextChanged(Editable s)
	{
		String str = s.toString();
		byte[] bytes = str.getBytes();
		LogUtil.logD(context,"s = "+str
				+"; s.toString().getBytes().length = "+bytes.length );
		String subS1 = null;
		String subS2 = null;
		
		String practicalStr = null;
		String limitName = context.getString(R.string.limit_name);
		String limitUnit = context.getString(R.string.limit_unit);
		byte[] practicalByte;
		
		int nameCount = 0;
		
		// Text with multibyte characters: keeps the first count bytes. Cutting inside a multibyte
		// character leaves a replacement char, so the decoded text no longer matches and the last
		// char is dropped.
		if(bytes.length > count && str.length() != bytes.length)
		{
			// Example: with count 5 and the text "ab中文" (8 bytes in UTF-8), the first 5 bytes
			// decode to "ab中". That equals the first 3 chars of the text, so "ab中" is kept and
			// nameCount is 3.
			practicalByte = new byte[count];
			
			for (int i = 0; i < bytes.length; i++) 
			{
				if(i<count)
				{
					practicalByte[i] = bytes[i];
					if(i == count-1)
						break;
				}
				
			}
			subS1 = new String(practicalByte,0, practicalByte.length,StandardCharsets.UTF_8);
			LogUtil.logD(context,"subS1 = "+subS1+"; subS1.length() = "
				+subS1.length()+"; str.length() = "+str.length());
			// Keeps the substring inside the text when the decoded part has more chars than the
			// text.
			if(subS1.length()>str.length())
			{
				subS2 = str.substring(0, str.length());
			}
			else
			{
				subS2 = str.substring(0, subS1.length());
			}
			
			if(subS1.equalsIgnoreCase(subS2))
			{
				practicalStr = subS1;
			}
			else
			{
				practicalStr = subS2.substring(0, subS2.length() - 1);
			}
			nameCount = practicalStr.length();
			LogUtil.logD(context,"practicalStr = "+
			practicalStr+"; nameCount = "+nameCount);
			// setText calls afterTextChanged again with the shorter text, which is checked against
			// count once more.
			editText.setText(practicalStr);
			showPromptDialog(limitName + nameCount + limitUnit, 2000, false);
		}
		
		// Pure single-byte text longer than count, which the first branch leaves: cuts to count
		// chars.
		if(str.length() == bytes.length && str.length() > count)
		{
			nameCount = count;
			showPromptDialog(limitName + nameCount + limitUnit, 2000, false);
			editText.setText(str.substring(0,nameCount));
		}		

	}
	
	/**
	 * Shows the dialog, then on the UI thread stops it from closing on an outside touch and
	 * dismisses it after time ms.
	 */
	public void showPromptDialog(CharSequence message, final int time, boolean bShowBar)
	{
		final AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message).create();
		dialog.show();
		((Activity) context).runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				dialog.show();
				dialog.setCanceledOnTouchOutside(false); 
				
				new Handler().postDelayed(new Runnable()
				{
					
					@Override
					public void run()
					{
						if(dialog != null)
							dialog.dismiss();
					}
				}, time);
			}
		});
	}
}
