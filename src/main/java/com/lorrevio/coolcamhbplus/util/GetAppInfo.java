/*
 * Reads this app's version name and code from PackageManager once, in the constructor, and the
 * getters return those stored values. A null or empty version name is stored as "". If the lookup
 * throws, the exception is logged and the fields keep the locals' starting values, null and 0.
 */
package com.lorrevio.coolcamhbplus.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class GetAppInfo 
{
    private String versionName;
    private int versioncode;

    public GetAppInfo(Context context) 
    {
    	String versionName = null;
    	int versioncode = 0;
    	try 
        {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            versioncode = pi.versionCode;
            if (versionName == null || versionName.length() <= 0) 
            {
                versionName = "";
            }
            if (String.valueOf(versioncode).isEmpty() || String.valueOf(versioncode).length() <= 0) 
            {
            	versioncode = 0;
            }
        } 
    	catch (Exception e) 
        {
            Log.e("VersionInfo", "Exception", e);
        }
    	
    	this.versionName = versionName;
    	this.versioncode = versioncode;
    }

    public String getVersionName() 
    {
        return versionName;
    }

	public int getVersioncode() 
{
		return versioncode;
	}
    
}
