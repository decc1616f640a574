/*
 * Holds one report reference (a type, a uuid and an id) together with a flag about signed reports.
 * The flag is a primitive boolean that starts false, while the other three properties stay null
 * until set.
 */
package com.app.android.homepad.pro.json.sync.beans;

public class ReportmapsInfo {

	private Integer repotyType;
	private String reportUUID;
	private Integer reportId;
	/**
	 * Being primitive, this can never be null; its accessor uses the "is" prefix that bean tools
	 * expect for boolean properties.
	 */
	private boolean shouldContainesSignedreport;

	public boolean isShouldContainesSignedreport() {
		return shouldContainesSignedreport;
	}

	public void setShouldContainesSignedreport(boolean shouldContainesSignedreport) {
		this.shouldContainesSignedreport = shouldContainesSignedreport;
	}

	public Integer getRepotyType() {
		return repotyType;
	}

	public void setRepotyType(Integer repotyType) {
		this.repotyType = repotyType;
	}

	public String getReportUUID() {
		return reportUUID;
	}

	public void setReportUUID(String reportUUID) {
		this.reportUUID = reportUUID;
	}

	public Integer getReportId() {
		return reportId;
	}

	public void setReportId(Integer reportId) {
		this.reportId = reportId;
	}

}
