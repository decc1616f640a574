/*
 * Holds a list of diagnostic strings with free-text remarks and two uuids; null fields are left
 * out when Jackson writes it.
 */
package com.app.android.homepad.pro.json.sync.beans;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class DiagnosticsUI {

	/**
	 * NON_EMPTY also drops the list when it has no elements.
	 */
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
	private List<String> diagnostic_list;
	private String diag_remarks;
	
	/**
	 * The two uuids are stored independently; nothing here ties one to the other.
	 */
	private String handover_flat_diagnostic_uuid;
	private String parent_report_handover_flat_diagnostic_uuid;
	
	
	public String getHandover_flat_diagnostic_uuid() {
		return handover_flat_diagnostic_uuid;
	}

	public void setHandover_flat_diagnostic_uuid(
			String handover_flat_diagnostic_uuid) {
		this.handover_flat_diagnostic_uuid = handover_flat_diagnostic_uuid;
	}

	public String getParent_report_handover_flat_diagnostic_uuid() {
		return parent_report_handover_flat_diagnostic_uuid;
	}

	public void setParent_report_handover_flat_diagnostic_uuid(
			String parent_report_handover_flat_diagnostic_uuid) {
		this.parent_report_handover_flat_diagnostic_uuid = parent_report_handover_flat_diagnostic_uuid;
	}

	/**
	 * Returns null until set; unlike the lazy list getters in CleaningUI and Fi_ItemsUI, it
	 * creates nothing, so callers must check for null before adding.
	 */
	public List<String> getDiagnostic_list() {
		return diagnostic_list;
	}

	public void setDiagnostic_list(List<String> diagnostic_list) {
		this.diagnostic_list = diagnostic_list;
	}

	public String getDiag_remarks() {
		return diag_remarks;
	}

	public void setDiag_remarks(String diag_remarks) {
		this.diag_remarks = diag_remarks;
	}

	
	
	
	
	
	
}
