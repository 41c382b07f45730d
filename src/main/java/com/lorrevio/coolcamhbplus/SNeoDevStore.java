/*
 * Holds one device's ID, name, index and three temperature values.
 */
package com.lorrevio.coolcamhbplus;

public class SNeoDevStore {
	public String szDevID;
	public String szDevName;
	public int nIndex;
	
	public int nCurTemp;
	public int nLowTemp;
	public int nHiTemp;
}
