package com.lorrevio.coolcamhbplus;

/**
 * A camera as the device list keeps it; the screens match UUID and UID against their extras.
 */
public class DeviceInfo {
	public String UUID;
	public String UID;

	/**
	 * Both values are stored as given, null included; nothing here checks them.
	 */
	public DeviceInfo(String uuid, String uid) {
		UUID = uuid;
		UID = uid;
	}
}
