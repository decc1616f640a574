/*
 * Carries the identifying strings of a request for a count of inspections ready to sync: user,
 * session, device and version values, each stored and read back unchanged through plain accessors
 * with no checks.
 */
package com.app.android.homepad.pro.json.sync.beans;

public class GetReadytoSyncInspectionCountRequestUI {

	/**
	 * Starts as an empty string, unlike the other fields, so its getter returns "" rather than
	 * null until a caller sets it.
	 */
	private String ios_application_version ="";
	private String device_os_version;
	private String user_id;
	private String device_UUID;
	private String session_id;
	
	private String mac_address;
	public String getDevice_os_version() {
		return device_os_version;
	}
	public void setDevice_os_version(String device_os_version) {
		this.device_os_version = device_os_version;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getDevice_UUID() {
		return device_UUID;
	}
	public void setDevice_UUID(String device_UUID) {
		this.device_UUID = device_UUID;
	}
	public String getSession_id() {
		return session_id;
	}
	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}
	public String getIos_application_version() {
		return ios_application_version;
	}
	public void setIos_application_version(String ios_application_version) {
		this.ios_application_version = ios_application_version;
	}
	public String getMac_address() {
		return mac_address;
	}
	public void setMac_address(String mac_address) {
		this.mac_address = mac_address;
	}
}
