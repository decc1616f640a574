/*
 * Request bean carrying session, device, user and application details, a set of inspection UUIDs
 * and a more_details setting; it has only accessors and a constructor.
 */
package com.app.android.homepad.pro.json.sync.beans;

/**
 * No NON_NULL rule is declared here, unlike the other beans, so unset fields are written according
 * to the mapper's own inclusion setting.
 */
public class GetInspectionsRequestUI {
	private String	session_id;
	private String	device_os_version;
	private String	device_UUID;
	private Inspection_UUIDsUI	inspection_uuids;
	private String	user_id;
	private Integer	more_details;

	private String	ios_application_version;

	private String	mac_address;
 	
	/**
	 * Starts ios_application_version as an empty string rather than null, so unless a caller sets
	 * it to null the field is present as a string; every other field starts null.
	 */
	public GetInspectionsRequestUI(){
		this.ios_application_version = "";
	}

	public String getDevice_os_version() {
		return device_os_version;
	}

	public void setDevice_os_version(String device_os_version) {
		this.device_os_version = device_os_version;
	}

	public Integer getMore_details() {
		return more_details;
	}

	public void setMore_details(Integer more_details) {
		this.more_details = more_details;
	}

	public Inspection_UUIDsUI getInspection_uuids() {
		return inspection_uuids;
	}

	public void setInspection_uuids(Inspection_UUIDsUI inspection_uuids) {
		this.inspection_uuids = inspection_uuids;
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
