/*
 * Holds four int fields plus a device record that starts null.
 */
package com.lorrevio.coolcamhbplus;

public class SSensorStatus {
	public int nActivated;
	public int nCamPreset;
	public int nLinkOutlet;
	public int nPaired;
	public SNeoDevStore sNeoDevStore = null;	
}
