/*
 * Answers feature questions about a device from its model string. Each check reads chars 0-1 as a
 * device category and chars 7-8 as a functional category; the PTZ check reads only char 7. An
 * exception while reading the model, as from a null, too short or non-numeric model, is caught and
 * the answer is false. Every call first overwrites the shared static tag with the caller's class
 * name, and isNotExternalIO returns the same answer as isNotTwo_WayVoiceAndOutIO.
 */
package com.lorrevio.coolcamhbplus.util;

import android.content.Context;
import android.util.Log;

public class DevModelIdentifyUtil {
	/**
	 * Starts as a fixed string, but each call replaces it with the caller's class simple name, so
	 * later log lines carry the last caller's name.
	 */
	private static String tag = "TemAndHumUtil";

	/**
	 * 根据设备型号判断是否带有温湿度
	 * @param context
	 * @param deviceModel
	 * @return
	 */
	public static boolean isHasTemAndHum(Context context, String deviceModel) {

		boolean isHas = false;
		tag = context.getClass().getSimpleName();
		String devCategory;
		String functionalCategory;
		try {
			devCategory = deviceModel.substring(0, 2);
			functionalCategory = deviceModel.substring(7, 9);
			Log.v(tag, "devCategory = " + devCategory
					+ "; functionalCategory = " + functionalCategory);
			// True only for category "01" with functional "01" or "11": "01abcde11" gives true,
			// and "02abcde11" gives false.
			if (devCategory.equals("01")) {

				if (functionalCategory.equals("01")
						|| functionalCategory.equals("11")) {
					isHas = true;
				}
			}
		} catch (Exception e) {
			isHas = false;
			Log.e(tag, "The Exception caused by incorrect device model");
			e.printStackTrace();
		}
		return isHas;
	}

	/**
	 * 根据设备型号判断是否不带有PT功能
	 * 
	 * @param context
	 * @param deviceModel
	 * @return
	 */
	public static boolean isNotPTZDevice(Context context, String deviceModel) {

		boolean isNoPTZ = false;
		tag = context.getClass().getSimpleName();
		String devCategory;
		String functionalCategory;

		try {
			devCategory = deviceModel.substring(0, 2);
			// Reads one character, so the model needs at least 8 chars. "01abcde1" gives true and
			// "01abcde0" gives false. Category "02" gives true whatever char 7 is, and every other
			// category gives false.
			functionalCategory = deviceModel.substring(7, 8);
			Log.v(tag, "devCategory = " + devCategory
					+ "; functionalCategory = " + functionalCategory);
			if (devCategory.equals("01")
					&& functionalCategory.equals("0")) {

				isNoPTZ = false;
			} else if (devCategory.equals("01")
					&& functionalCategory.equals("1")) {

				isNoPTZ = true;
			} else if (devCategory.equals("02")) {

				isNoPTZ = true;
			}
		} catch (Exception e) {
			isNoPTZ = false;
			Log.e(tag, "The Exception caused by incorrect device model");
			e.printStackTrace();
		}

		return isNoPTZ;
	}

	/**
	 * 根据设备型号判断是否带有PIR
	 */
	public static boolean isHasPIR(Context context, String deviceModel) {
		boolean isHasPIR = false;
		tag = context.getClass().getSimpleName();
		String devCategory;
		String functionalCategory;
		try {
			devCategory = deviceModel.substring(0, 2);
			functionalCategory = deviceModel.substring(7, 9);
			Log.v(tag, "devCategory = " + devCategory
					+ "; functionalCategory = " + functionalCategory);
			if (devCategory.equals("01")) {
				// True only for category "01" with functional "02".
				if (functionalCategory.equals("02")) {
					isHasPIR = true;
				} else {
					isHasPIR = false;
				}
			}
		} catch (Exception e) {
			isHasPIR = false;
			Log.e(tag, "The Exception caused by incorrect device model");
			e.printStackTrace();
		}

		return isHasPIR;
	}

	public static boolean isNotTwo_WayVoiceAndOutIO(Context context, String deviceModel) {

		boolean isNoSupport = false;
		tag = context.getClass().getSimpleName();
		String devCategory;
		String functionalCategory;
		try {
			devCategory = deviceModel.substring(0, 2);
			functionalCategory = deviceModel.substring(7, 9);
			Log.v(tag, "devCategory = " + devCategory
					+ "; functionalCategory = " + functionalCategory);

			if (devCategory.equals("01")) {
				// Parses the two chars as a number: "03", "04", "05" and "12" give true. A
				// non-numeric pair throws and ends as false, and any other number, such as "02",
				// leaves false.
				switch (Integer.valueOf(functionalCategory)) {
				case 3:
					isNoSupport = true;
					break;
				case 4:
					isNoSupport = true;
					break;
				case 5:
					isNoSupport = true;
					break;

				case 12:
					isNoSupport = true;
					break;
				}
			}
		} catch (Exception e) {
			isNoSupport = false;
			Log.e(tag, "The Exception caused by incorrect device model");
			e.printStackTrace();
		}
		return isNoSupport;
	}

	public static boolean isNotExternalIO(Context context, String deviceModel) {
		return isNotTwo_WayVoiceAndOutIO(context,deviceModel);
	}
}
