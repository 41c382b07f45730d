/*
 * Keeps one shared instance that holds a list of strings. getPhotoListEntryInstance creates it on
 * the first call and replaces its list on later calls, so each caller gets the same object with
 * the latest list.
 */
package com.lorrevio.coolcamhbplus.mode;

import java.util.List;

public class PhotoListEntry 
{
	/**
	 * Public, so it can also be read directly; it is null until the first
	 * getPhotoListEntryInstance call.
	 */
	public static PhotoListEntry photoListEntryInstance;

	public PhotoListEntry(List<String> iMAGE_FILES) 
	{
		super();
		IMAGE_FILES = iMAGE_FILES;
	}

	private List<String> IMAGE_FILES;


	public List<String> getIMAGE_FILES() 
	{
		return IMAGE_FILES;
	}

	private void setIMAGE_FILES(List<String> iMAGE_FILES)
	{
		this.IMAGE_FILES = iMAGE_FILES;
	}
	
	public static PhotoListEntry getPhotoListEntryInstance(List<String> imageFiles)
	{
		if(photoListEntryInstance == null)
		{
			photoListEntryInstance = new PhotoListEntry(imageFiles);
		}
		else
		{
			photoListEntryInstance.setIMAGE_FILES(imageFiles);
		}
		return photoListEntryInstance;
	}
	

	
	
	
}
