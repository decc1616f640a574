/*
 * Describes one element inside a room: identifiers, a name, counts and integer flags, dates,
 * external type ids, and two nested lists, one of complement entries and one of defect entries.
 * The class-level NON_NULL rule drops null properties from the JSON, and the two lists also carry
 * NON_EMPTY, so an empty list is dropped too. Both list getters create and keep an empty ArrayList
 * when the field is null. Callers can therefore add entries straight into the returned list, and a
 * list that stays empty is still left out of the output.
 */
package com.app.android.homepad.pro.json.sync.beans;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@SuppressWarnings("unused")
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class RoomElementsUI {

	private String element_uuid;
	private String tracked_info;
	private String parent_report_room_element_uuid;
	private Integer room_id;
	private Long element_id;
	private String element_name;
	/**
	 * Stored on its own and not derived from element_defects; setting either one does not update
	 * the other.
	 */
	private Integer number_of_defects;
	/**
	 * NON_EMPTY here extends the class rule for this field, so both a null and an empty list are
	 * omitted; with the getter below a null list becomes an empty one, which is still omitted.
	 */
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
	private List<RoomElementComplimentsUI> elementMultiCompliment;
	/**
	 * A single complement string kept alongside the list above; the two are set independently and
	 * nothing here keeps them in step.
	 */
	private String element_complement;
	/**
	 * These flags are Integer rather than boolean, so each can also be null and then be left out
	 * of the JSON; no allowed values are checked here.
	 */
	private Integer is_element_defined_as_inorder;
	private Integer is_normally_used;
	private Integer is_new;
	private Integer isAddedbyuser;
	/**
	 * Same NON_EMPTY treatment as the complement list: a null or empty defect list writes no key.
	 */
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
	private List<RoomElementDefectsUI> element_defects;
	private Integer external_elementtype_ref_id;
	private Integer external_complementtype_ref_id;
	private String elementColor;
	private Integer elementCount;

	public String getElement_uuid() {
		return element_uuid;
	}

	public void setElement_uuid(String element_uuid) {
		this.element_uuid = element_uuid;
	}

	public String getTracked_info() {
		return tracked_info;
	}

	public void setTracked_info(String tracked_info) {
		this.tracked_info = tracked_info;
	}

	public String getParent_report_room_element_uuid() {
		return parent_report_room_element_uuid;
	}

	public void setParent_report_room_element_uuid(String parent_report_room_element_uuid) {
		this.parent_report_room_element_uuid = parent_report_room_element_uuid;
	}

	public String getElementColor() {
		return elementColor;
	}

	public void setElementColor(String elementColor) {
		this.elementColor = elementColor;
	}

	public Integer getElementCount() {
		return elementCount;
	}

	public void setElementCount(Integer elementCount) {
		this.elementCount = elementCount;
	}

	/**
	 * Replaces a null field with a new empty list and stores it, so it never returns null and
	 * later calls return the same list; adding to it changes this element's data.
	 */
	public List<RoomElementComplimentsUI> getElementMultiCompliment() {
		if (null == elementMultiCompliment) {
			elementMultiCompliment = new ArrayList<RoomElementComplimentsUI>();
		}
		return elementMultiCompliment;
	}

	/**
	 * Keeps the passed reference as is, null included, so later changes to the caller's list show
	 * through this bean.
	 */
	public void setElementMultiCompliment(List<RoomElementComplimentsUI> elementMultiCompliment) {
		this.elementMultiCompliment = elementMultiCompliment;
	}

	/**
	 * Works like getElementMultiCompliment: a null field becomes a stored empty ArrayList, so
	 * callers can add defects directly to the returned list.
	 */
	public List<RoomElementDefectsUI> getElement_defects() {
		if (null == element_defects) {
			element_defects = new ArrayList<RoomElementDefectsUI>();
		}
		return element_defects;
	}

	public void setElement_defects(List<RoomElementDefectsUI> element_defects) {
		this.element_defects = element_defects;
	}

	public Long getElement_id() {
		return element_id;
	}

	public void setElement_id(Long element_id) {
		this.element_id = element_id;
	}

	public Integer getRoom_id() {
		return room_id;
	}

	public void setRoom_id(Integer room_id) {
		this.room_id = room_id;
	}

	public String getElement_name() {
		return element_name;
	}

	public void setElement_name(String element_name) {
		this.element_name = element_name;
	}

	public Integer getNumber_of_defects() {
		return number_of_defects;
	}

	public void setNumber_of_defects(Integer number_of_defects) {
		this.number_of_defects = number_of_defects;
	}

	public Integer getIs_element_defined_as_inorder() {
		return is_element_defined_as_inorder;
	}

	public void setIs_element_defined_as_inorder(Integer is_element_defined_as_inorder) {
		this.is_element_defined_as_inorder = is_element_defined_as_inorder;
	}

	public Integer getIs_normally_used() {
		return is_normally_used;
	}

	public void setIs_normally_used(Integer is_normally_used) {
		this.is_normally_used = is_normally_used;
	}

	public Integer getIs_new() {
		return is_new;
	}

	public void setIs_new(Integer is_new) {
		this.is_new = is_new;
	}

	public Integer getIsAddedbyuser() {
		return isAddedbyuser;
	}

	public void setIsAddedbyuser(Integer isAddedbyuser) {
		this.isAddedbyuser = isAddedbyuser;
	}

	public Integer getExternal_elementtype_ref_id() {
		return external_elementtype_ref_id;
	}

	public void setExternal_elementtype_ref_id(Integer external_elementtype_ref_id) {
		this.external_elementtype_ref_id = external_elementtype_ref_id;
	}

	public Integer getExternal_complementtype_ref_id() {
		return external_complementtype_ref_id;
	}

	public void setExternal_complementtype_ref_id(Integer external_complementtype_ref_id) {
		this.external_complementtype_ref_id = external_complementtype_ref_id;
	}

	/**
	 * Declared late in the class but serialized under the same NON_NULL rule as the rest; both
	 * dates are plain strings with no format checked here.
	 */
	private String date_of_creation;
	private String date_of_last_modified;

	public String getDate_of_creation() {
		return date_of_creation;
	}

	public void setDate_of_creation(String date_of_creation) {
		this.date_of_creation = date_of_creation;
	}

	public String getDate_of_last_modified() {
		return date_of_last_modified;
	}

	public void setDate_of_last_modified(String date_of_last_modified) {
		this.date_of_last_modified = date_of_last_modified;
	}

	public String getElement_complement() {
		return element_complement;
	}

	public void setElement_complement(String element_complement) {
		this.element_complement = element_complement;
	}
}
