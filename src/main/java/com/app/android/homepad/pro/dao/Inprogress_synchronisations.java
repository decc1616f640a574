/*
 * Holds the fields of one in-progress synchronisation entry as a mutable object with no logic of
 * its own. Values go in through one of three constructors or the setters and come back unchanged
 * through the getters. Every field is a boxed type or a String, so any of them may be null. The
 * no-argument and id-only constructors leave the rest null.
 */
package com.app.android.homepad.pro.dao;

public class Inprogress_synchronisations {

	/**
	 * Long rather than long, so an object built with the no-argument constructor has a null id
	 * instead of 0.
	 */
	private Long id;
private String unique_request_id;
/**
 * Held as a single String, and nothing here splits or checks its contents.
 */
private String report_ids;
private String user_id;
private String user_name;
private String json_path;
/**
 * Boxed Integer, so null stays distinct from a value of 0.
 */
private Integer amount_of_data_sent;
/**
 * Free-form String, so any status text is accepted and no set of allowed values is enforced here.
 */
private String sync_status;
private String date_of_creation;
private String date_of_modification;

public Inprogress_synchronisations() {
}

public Inprogress_synchronisations(Long id) {
		this.id = id;
		}

/**
 * Parameters follow the field declaration order, and eight of them are Strings. Swapping two
 * string arguments therefore compiles but stores the values in the wrong fields.
 */
public Inprogress_synchronisations(Long id, String unique_request_id, String report_ids, String user_id, String user_name, String json_path, Integer amount_of_data_sent, String sync_status, String date_of_creation, String date_of_modification) {
		this.id = id;
		this.unique_request_id = unique_request_id;
		this.report_ids = report_ids;
		this.user_id = user_id;
		this.user_name = user_name;
		this.json_path = json_path;
		this.amount_of_data_sent = amount_of_data_sent;
		this.sync_status = sync_status;
		this.date_of_creation = date_of_creation;
		this.date_of_modification = date_of_modification;
		}


public Long getId() {
		return id;
		}

public void setId(Long id) {
		this.id = id;
		}

public String getUnique_request_id() {
		return unique_request_id;
		}

public void setUnique_request_id(String unique_request_id) {
		this.unique_request_id = unique_request_id;
		}

public String getReport_ids() {
		return report_ids;
		}

public void setReport_ids(String report_ids) {
		this.report_ids = report_ids;
		}

public String getUser_id() {
		return user_id;
		}

public void setUser_id(String user_id) {
		this.user_id = user_id;
		}

public String getUser_name() {
		return user_name;
		}

public void setUser_name(String user_name) {
		this.user_name = user_name;
		}

public String getJson_path() {
		return json_path;
		}

public void setJson_path(String json_path) {
		this.json_path = json_path;
		}

public Integer getAmount_of_data_sent() {
		return amount_of_data_sent;
		}

public void setAmount_of_data_sent(Integer amount_of_data_sent) {
		this.amount_of_data_sent = amount_of_data_sent;
		}

public String getSync_status() {
		return sync_status;
		}

public void setSync_status(String sync_status) {
		this.sync_status = sync_status;
		}

public String getDate_of_creation() {
		return date_of_creation;
		}

public void setDate_of_creation(String date_of_creation) {
		this.date_of_creation = date_of_creation;
		}

public String getDate_of_modification() {
		return date_of_modification;
		}

public void setDate_of_modification(String date_of_modification) {
		this.date_of_modification = date_of_modification;
		}

}
