/*
 * Holds the fields sent to cancel a sync as a plain mutable bean; setters store their arguments
 * unchanged and getters return them, with nothing checked or computed. It repeats the identity
 * fields of AddInspectionHeaderUI and adds json_uuid and device_os_version.
 */
package com.app.android.homepad.pro.json.sync.beans;

public class CancelSyncRequestUI {

	private String user_id;
	private String device_UUID;
	private String session_id;
	/**
	 * Starts as an empty string rather than null, as in AddInspectionHeaderUI; every other field
	 * here starts null.
	 */
	private String ios_application_version = "";
	private String mac_address;
	private String json_uuid;
	private String device_os_version;
	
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
	public String getJson_uuid() {
		return json_uuid;
	}
	public void setJson_uuid(String json_uuid) {
		this.json_uuid = json_uuid;
	}
	
	
	
	
}
