/*
 * Data holder with only getters and setters and no logic; every value is kept as the caller set
 * it. Its uuid fields come in pairs, each entry's own uuid next to a matching parent_report_ uuid,
 * once for documents and once for external charges.
 */
package com.app.android.homepad.pro.json.sync.beans;

/**
 * A document or an external charge of a property inspection in the sync JSON; file_name holds the PDF as Base64.
 */
public class DocumentsUI {

	/**
	 * The amount and currency are separate strings, so the amount is neither parsed nor rounded
	 * here.
	 */
	private String amount;
	private String title;
	private String currency;
	private String remarks;
	/**
	 * The date is a String, and no format is enforced here.
	 */
	private String date;
	private String user_id;
	private String file_name;
	/**
	 * Kept as text, like the amount.
	 */
	private String raw_data_size;
	private String handover_id;
	private String user_type;
	/**
	 * A Boolean object, so an unset value is null, which is distinct from false.
	 */
	private Boolean isinvoice;
	/**
	 * This entry's own document uuid; parent_report_handover_document_uuid is its pair.
	 */
	private String handover_document_uuid;
	private String parent_report_handover_document_uuid;
	/**
	 * The same pairing as the document uuids, for an external charge entry.
	 */
	private String handover_list_external_charge_uuid;
	private String parent_report_handover_list_external_charge_uuid;

	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getFile_name() {
		return file_name;
	}
	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}
	public String getRaw_data_size() {
		return raw_data_size;
	}
	public void setRaw_data_size(String raw_data_size) {
		this.raw_data_size = raw_data_size;
	}
	public String getHandover_id() {
		return handover_id;
	}
	public void setHandover_id(String handover_id) {
		this.handover_id = handover_id;
	}
	public String getUser_type() {
		return user_type;
	}
	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}
	public Boolean getIsinvoice() {
		return isinvoice;
	}
	public void setIsinvoice(Boolean isinvoice) {
		this.isinvoice = isinvoice;
	}
	public String getHandover_document_uuid() {
		return handover_document_uuid;
	}
	public void setHandover_document_uuid(String handover_document_uuid) {
		this.handover_document_uuid = handover_document_uuid;
	}
	public String getParent_report_handover_document_uuid() {
		return parent_report_handover_document_uuid;
	}
	public void setParent_report_handover_document_uuid(String parent_report_handover_document_uuid) {
		this.parent_report_handover_document_uuid = parent_report_handover_document_uuid;
	}
	public String getHandover_list_external_charge_uuid() {
		return handover_list_external_charge_uuid;
	}
	public void setHandover_list_external_charge_uuid(String handover_list_external_charge_uuid) {
		this.handover_list_external_charge_uuid = handover_list_external_charge_uuid;
	}
	public String getParent_report_handover_list_external_charge_uuid() {
		return parent_report_handover_list_external_charge_uuid;
	}
	public void setParent_report_handover_list_external_charge_uuid(String parent_report_handover_list_external_charge_uuid) {
		this.parent_report_handover_list_external_charge_uuid = parent_report_handover_list_external_charge_uuid;
	}
}
