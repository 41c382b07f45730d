/*
 * Pairs a device record with its online flag; the constructor allocates that record.
 */
package com.lorrevio.coolcamhbplus;

public class SNeoDevNodeInfo {
	public SNeoDevStore devStore = null;
	public int nOnline;//0-offline, 1-online
	
	public SNeoDevNodeInfo() {
		devStore = new SNeoDevStore();
	}
}
