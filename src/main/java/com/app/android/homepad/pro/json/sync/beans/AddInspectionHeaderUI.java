/*
 * Carries the identity and sync-size values for one request as a mutable bean: each setter stores
 * its argument unchanged and each getter returns it, with no validation, copying or derived
 * values. Every field starts null except the version string.
 */
package com.app.android.homepad.pro.json.sync.beans;

public class AddInspectionHeaderUI {

	private String user_id;
	private String device_UUID;
	private String session_id;
	/**
	 * Boxed Long, so it stays null until set, and unboxing it into a long before then throws
	 * NullPointerException.
	 */
	private Long synch_data_length;
	private String synch_reference_id;
	/**
	 * Initialised to an empty string, so reading it before any setter call gives a non-null value;
	 * passing null to the setter still replaces it.
	 */
	private String ios_application_version = "";
	private String mac_address;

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

	public Long getSynch_data_length() {
		return synch_data_length;
	}

	public void setSynch_data_length(Long synch_data_length) {
		this.synch_data_length = synch_data_length;
	}

	public String getSynch_reference_id() {
		return synch_reference_id;
	}

	public void setSynch_reference_id(String synch_reference_id) {
		this.synch_reference_id = synch_reference_id;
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
