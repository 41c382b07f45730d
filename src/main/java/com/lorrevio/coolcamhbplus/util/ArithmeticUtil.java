/*
 * Two static helpers: cutPlanes truncates a double to one decimal place, and byteToString decodes
 * a whole byte array as UTF-8 and trims surrounding whitespace.
 */
package com.lorrevio.coolcamhbplus.util;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

public class ArithmeticUtil {
	
	 public ArithmeticUtil(){
	 }
	 
	 /**
	  * Truncates toward zero: 3.76 gives 3 + 7/10 = 3.7f, and -3.76 gives -3 + -7/10 = -3.7f.
	  */
	 public static float cutPlanes (double value){
		 
		 long integerL = (long) value; //整数部分
	     long decimalsL = BigDecimal.valueOf(value).subtract(BigDecimal.valueOf(integerL)).movePointRight(1).longValue(); //小数部分第一位

         float resultF=integerL + decimalsL / 10F; //重新组合成浮点型，实现位数。
	     
		return resultF; 
	 }
	 
	 public static String byteToString(byte[] b)
	 {
		String strRecvMsg=""; 
		try 
		{
			strRecvMsg=new String(b,0,b.length,"utf-8");
		}
		 catch (UnsupportedEncodingException e)
		 {
			 e.printStackTrace();
		 }
		return strRecvMsg.trim();
	 }
	 
}
