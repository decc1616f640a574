/*
 * Groups a diagnostics sub-bean and a cleaning sub-bean. Each getter creates its object on first
 * read, so under NON_NULL both are always serialized, even when neither was set.
 */
package com.app.android.homepad.pro.json.sync.beans;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class GeneralsUI {
	private DiagnosticsUI  diagnostics;
	private CleaningUI cleaning;
	
	public DiagnosticsUI getDiagnostics() {
		if (diagnostics==null) {
			diagnostics = new DiagnosticsUI();
		}
		return diagnostics;
	}
	public void setDiagnostics(DiagnosticsUI diagnostics) {
		this.diagnostics = diagnostics;
	}
	public CleaningUI getCleaning() {
		if (cleaning==null) {
			cleaning = new CleaningUI();
		}
		return cleaning;
	}
	public void setCleaning(CleaningUI cleaning) {
		this.cleaning = cleaning;
	}
	 
}
