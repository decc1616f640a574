/*
 * Holds one charge entry as strings only: the amount and both dates are stored as given, with no
 * parsing, formatting or range checks, so any text is accepted.
 */
package com.app.android.homepad.pro.json.sync.beans;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Jackson 1.x leaves any property whose value is null out of the serialized JSON, so an unset
 * field produces no key at all.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ChargeUI {

	private String amount;
	private String date_of_creation;
	private String date_of_modification;
	private String tenant_type;
	private String charge_type;
	
	
	public String getTenant_type() {
		return tenant_type;
	}
	public void setTenant_type(String tenant_type) {
		this.tenant_type = tenant_type;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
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
	public String getCharge_type() {
		return charge_type;
	}
	public void setCharge_type(String charge_type) {
		this.charge_type = charge_type;
	}
	
	
	
}
