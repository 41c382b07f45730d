/*
 * An InputFilter handed out as one shared instance. It lets an inserted chunk through only when it
 * is exactly one ASCII letter or digit, and otherwise replaces it with "". Each call reports its
 * decision to the single callback set through setAttachCallback, which must be set before the
 * filter runs. Because the instance is shared, the callback set last serves every field that uses
 * it.
 */
package com.lorrevio.coolcamhbplus.util;

import android.text.InputFilter;
import android.text.Spanned;

/*********************************************************
* InputFilter，过滤指定的非法字符及表情
*********************************************************/
public class PwdSuportCharecterFilter  implements  InputFilter{
    private static PwdSuportCharecterFilter pwdFilter;
    public interface  AttachCallback{
        void  attach(boolean bFilltered);
    }
    private AttachCallback attachCallback;
    public static PwdSuportCharecterFilter getPwdFilter(){
        if  (pwdFilter == null ){
            pwdFilter = new  PwdSuportCharecterFilter();
        }
        return  pwdFilter;
    }
 
    @Override
    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
        boolean bFiltered = false ;
        String s = src.toString();
        // The regex must match the whole chunk: "a" is kept, while "ab" pasted at once or "é" is
        // dropped, and the empty chunk of a deletion passes through. The callback gets true when
        // the chunk passes and false when it is dropped.
        if (! s.matches( "[a-zA-Z0-9]" ) && !s.equals("" )) {
        	s = "";
            bFiltered =  false ;
        }else{
            bFiltered = true ;
        }
        attachCallback.attach(bFiltered);
        return s;
    }
 
    public void setAttachCallback(AttachCallback attachCallback) {
        this .attachCallback = attachCallback;
    }
 
}
