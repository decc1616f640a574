/*
 * Groups two lists of inspection uuid strings, one for property inspections and one for furniture
 * inspections. Unlike the richer beans, neither getter creates a list, so both return null until
 * set.
 */
package com.app.android.homepad.pro.json.sync.beans;

import java.util.List;

public class Inspection_UUIDsUI {

	List<String> property_inspections;
	List<String> furniture_inspections;
	public List<String> getProperty_inspections() {
		return property_inspections;
	}
	public void setProperty_inspections(List<String> property_inspections) {
		this.property_inspections = property_inspections;
	}
	public List<String> getFurniture_inspections() {
		return furniture_inspections;
	}
	public void setFurniture_inspections(List<String> furniture_inspections) {
		this.furniture_inspections = furniture_inspections;
	}
	
}
