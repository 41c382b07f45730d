/*
 * Holds a list of Chaanel_to_Monitor_Info through a constructor, getter and setter. The reference
 * is stored as given, so every holder shares one list.
 */
package com.lorrevio.coolcamhbplus.mode;

import java.util.ArrayList;

public class SimpleCommunicationForFragmentEntry 
{
	
	public SimpleCommunicationForFragmentEntry(ArrayList<Chaanel_to_Monitor_Info> chaanel_Info) {
		super();
		this.chaanel_Info = chaanel_Info;
	}

	private ArrayList<Chaanel_to_Monitor_Info> chaanel_Info;

	public ArrayList<Chaanel_to_Monitor_Info> getChaanel_Info() {
		return chaanel_Info;
	}

	public void setChaanel_Info(ArrayList<Chaanel_to_Monitor_Info> chaanel_Info) {
		this.chaanel_Info = chaanel_Info;
	}
	
	

}
