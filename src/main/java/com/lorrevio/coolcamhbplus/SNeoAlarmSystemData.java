/*
 * Holds alarm system state as public fields with no behavior. Motion, sound and temperature each
 * have a single status record. SOS, PIR, smoke and door groups use four-slot arrays with a count,
 * paired flags, status records, arm status and position indexes. Outlet and alarm groups hold
 * device records instead of status records. The field constructor stores the caller's array
 * references without copying them, so a later change made through either side is seen by both.
 * Flat fields such as the motion and sound ID, name and index values are kept apart from the
 * status records.
 */
package com.lorrevio.coolcamhbplus;

public class SNeoAlarmSystemData {

	/*----Sensors----*/

	/*Motion*/
	public boolean bGuard;
	public int nMotionDetect;
	public SSensorStatus sMotionInfo = new SSensorStatus();

	/*Sound*/
	public int nSoundDetect;
	public SSensorStatus sSoundInfo = new SSensorStatus();

	/*SOS*/
	public int nSOS_Count;
	public boolean[] bSOS = new boolean[4];//whether or not is paired, true:paired, false:free
	/**
	 * These four slots start as null references, so each entry must be set before its fields are
	 * read; the same holds for the other object arrays in this class.
	 */
	public SSensorStatus[] sSOSInfo = new SSensorStatus[4];
	public int[] nSOS_Status = new int[4];//0: disarm; 1: arm
	public int[] nSOSPosIdx = new int[4];//0 ~ 3

	/*PIR*/
	public int nPIR_Count;
	public boolean[] bPIR = new boolean[4];
	public SSensorStatus[] sPIRInfo = new SSensorStatus[4];
	public int[] nPIR_Status = new int[4];//0: disarm; 1: arm
	public int[] nPIRPosIdx = new int[4];

	/*Smoke*/
	public int nSmoke_Count;
	public boolean[] bSmoke = new boolean[4];
	public SSensorStatus[] sSmokeInfo = new SSensorStatus[4];
	public int[] nSmoke_Status = new int[4];//0: disarm; 1: arm
	public int[] nSmokePosIdx = new int[4];

	/*Door*/
	public int nDoor_Count;
	public boolean[] bDoor = new boolean[4];
	public SSensorStatus[] sDoorInfo = new SSensorStatus[4];
	public int[] nDoor_Status = new int[4];//0: disarm; 1: arm
	public int[] nDoorPosIdx = new int[4];
	//////////
	
	public boolean bAlarm;//0: disabled; 1: enabled
	public boolean bSendEmail;
	public SEMailAddress[] arrContace = new SEMailAddress[4];
	public boolean bAlarmSDRec;
	public boolean bPushNotify;
	
	
	/**
	 * As a non-static inner class, each instance needs an enclosing SNeoAlarmSystemData and is
	 * created as data.new SEMailAddress().
	 */
	public class SEMailAddress{
		public byte[] szAddr = new byte[68];
	}

	/*Temperature*/
	public int nTempInfoDetect;
	public SSensorStatus sTempInfo = new SSensorStatus();
	public boolean[] bTemperature = new boolean[4];
	public SSensorStatus[] sTemperatureInfo = new SSensorStatus[4];


	/*---Outlets---*/

	public int nOutlet_Count;
	public int[] nOutlet_Status = new int[4];//0: disarm; 1: arm
	public SNeoDevStore[] arrOutletStore = new SNeoDevStore[4];
	public int[] nOutletPosIdx = new int[4];
	//////////
	

	public int nAlarm_Count;
	public int[] nAlarm_Status = new int[4];//0: disarm; 1: arm
	public SNeoDevStore[] arrAlarmStore = new SNeoDevStore[4];
	public int[] nAlarmPosIdx = new int[4];
	//////////
	
	/*----Sensors----*/

	public String sMotionInfo_szDevID;
	public int nMotionInfo_nIndex;
	public String sMotionInfo_szDevName;
	public int nMotionInfo_nActivated;
	public int nMotionInfo_nCamPreset;
	public int nMotionInfo_nLinkOutlet;
	public int nMotionInfo_nPaired;
	
	public String sSoundInfo_szDevID;
	public int nSoundInfo_nIndex;
	public String sSoundInfo_szDevName;
	public int nSoundInfo_nActivated;
	public int nSoundInfo_nCamPreset;
	public int nSoundInfo_nLinkOutlet;
	public int nSoundInfo_nPaired;
	//////////
	
	public String sTempInfo_szDevID;
	public int nTempInfo_nIndex;
	public String sTempInfo_szDevName;
	public int nTempInfo_nActivated;
	public int nTempInfo_nCamPreset;
	public int nTempInfo_nLinkOutlet;
	public int nTempInfo_nPaired;
	public int nTemperature_Count;
	
	/*----Contacts----*/
	
	public String sArrContact1;
	public String sArrContact2;
	public String sArrContact3;
	public String sArrContact4;
	//////////
	

	
	public SNeoAlarmSystemData() {
		
	}
	
	/**
	 * Assigns each argument to its field by reference, so a null or a differently sized array
	 * replaces the default four-slot array exactly as given. The no-argument constructor instead
	 * keeps every initializer: four-slot arrays, fresh status records for motion, sound and
	 * temperature, and zero, false or null elsewhere. Temperature fields, the flat ID and name
	 * fields and the contact strings are not parameters here, so they keep their defaults.
	 */
	public SNeoAlarmSystemData(boolean Guard, int MotionDetect,							SSensorStatus MotionInfo, 
								
							   int SoundDetect,								   	    SSensorStatus SoundInfo,
							   
							   int SOS_Count,							      		boolean[] SOS, 				SSensorStatus[] SOSInfo,		        int[] SOS_Status, 				   int[] SOSPosIdx, 
							   
							   int PIR_Count, 										boolean[] PIR, 				SSensorStatus[] PIRInfo, 		   		int[] PIR_status, 				   int[] PIRPosIdx,
							   
							   int Smoke_Count,										boolean[] Smoke, 			SSensorStatus[] SmokeInfo, 		        int[] Smoke_Status, 		   	   int[] SmokePosIdx,
							   
							   int Door_Count,										boolean[] Door,				SSensorStatus[] DoorInfo, 		        int[] Door_Status, 				   int[] DoorPosIdx,
							   
							   boolean Alarm, 										boolean SendEmail, 			SEMailAddress[] contace, 				boolean AlarmSDRec, 			   boolean PushNotify,
							   
							   int Outlet_Count, 									int[] Outlet_Status,		SNeoDevStore[] OutletStore,             int[] OutletPosIdx,
							   
							   int Alarm_Count, 									int[] Alarm_Status,		 	SNeoDevStore[] AlarmStore, 				int[] AlarmPosIdx) {
		
		bGuard = Guard;
		nMotionDetect = MotionDetect;
		sMotionInfo = MotionInfo;
		
		
		nSoundDetect = SoundDetect;
		sSoundInfo = SoundInfo;
		
		nSOS_Count = SOS_Count;
		bSOS = SOS;
		sSOSInfo = SOSInfo;
		nSOS_Status = SOS_Status;
		nSOSPosIdx = SOSPosIdx;
		
		
		nPIR_Count = PIR_Count;
		bPIR = PIR;
		sPIRInfo = PIRInfo;
		nPIR_Status= PIR_status;
		nPIRPosIdx = PIRPosIdx;
		
		
		nSmoke_Count = Smoke_Count;
		bSmoke = Smoke;
		sSmokeInfo = SmokeInfo;
		nSmoke_Status = Smoke_Status;
		nSmokePosIdx = SmokePosIdx;
		
		
		nDoor_Count = Door_Count;
		bDoor = Door;
		sDoorInfo = DoorInfo;
		nDoor_Status = Door_Status;
		nDoorPosIdx = DoorPosIdx;
		
		
		bAlarm = Alarm;
		bSendEmail = SendEmail;
		// Replaces the default contact array, whose four slots would otherwise be null.
		arrContace = contace;
		bAlarmSDRec = AlarmSDRec;
		bPushNotify = PushNotify;
		
		
		nOutlet_Count = Outlet_Count;
		nOutlet_Status = Outlet_Status;
		arrOutletStore = OutletStore;
		nOutletPosIdx = OutletPosIdx;
		
		
		nAlarm_Count = Alarm_Count;
		nAlarm_Status = Alarm_Status;
		arrAlarmStore = AlarmStore;
		nAlarmPosIdx = AlarmPosIdx;
	}
	
}
