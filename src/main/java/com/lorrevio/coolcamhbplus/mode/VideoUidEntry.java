/*
 * Holds one uid string, set only by the constructor.
 */
package com.lorrevio.coolcamhbplus.mode;

public class VideoUidEntry 
{

	public VideoUidEntry(String uid) 
	{
		super();
		this.uid = uid;
	}

	private String uid;	
	
	
	public String getUid() 
	{
		return uid;
	}	
}
