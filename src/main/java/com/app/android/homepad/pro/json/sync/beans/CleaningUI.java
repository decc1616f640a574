/*
 * Models one cleaning record that nests a list of category entries and a single charge. Most
 * accessors just store and return values, but getCateg_List and getCharge create their target on
 * first read, so once either is read its field is no longer null. Image and comment slots come in
 * three fixed numbered pairs rather than a list.
 */
package com.app.android.homepad.pro.json.sync.beans;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Null properties are omitted when Jackson serializes this class; categ_List overrides this
 * default below.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CleaningUI {

	private String image_1;
	private String image_1_comment;
	private String image_2;
	private String image_2_comment;
	private String image_3;
	private String image_3_comment;
	
	private String chargetype;
	private String flat_cleaning_level;
	private String remarks;
	private String handover_flat_cleaning_configuration_uuid;
	private String parent_report_handover_flat_cleaning_configuration_uuid;
	private String raw_data_size;


	
	/**
	 * NON_EMPTY drops the list when it is null or has no elements, so the empty list the getter
	 * creates still produces no key.
	 */
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
	private List<Cleaning_Category_ListUI> categ_List;

	private ChargeUI charge;

	
	
	public String getHandover_flat_cleaning_configuration_uuid() {
		return handover_flat_cleaning_configuration_uuid;
	}

	public void setHandover_flat_cleaning_configuration_uuid(
			String handover_flat_cleaning_configuration_uuid) {
		this.handover_flat_cleaning_configuration_uuid = handover_flat_cleaning_configuration_uuid;
	}

	public String getParent_report_handover_flat_cleaning_configuration_uuid() {
		return parent_report_handover_flat_cleaning_configuration_uuid;
	}

	public void setParent_report_handover_flat_cleaning_configuration_uuid(
			String parent_report_handover_flat_cleaning_configuration_uuid) {
		this.parent_report_handover_flat_cleaning_configuration_uuid = parent_report_handover_flat_cleaning_configuration_uuid;
	}

	public String getRaw_data_size() {
		return raw_data_size;
	}

	public void setRaw_data_size(String raw_data_size) {
		this.raw_data_size = raw_data_size;
	}

	public String getFlat_cleaning_level() {
		return flat_cleaning_level;
	}



	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setFlat_cleaning_level(String flat_cleaning_level) {
		this.flat_cleaning_level = flat_cleaning_level;
	}

	public String getImage_1() {
		return image_1;
	}

	public void setImage_1(String image_1) {
		this.image_1 = image_1;
	}

	public String getImage_1_comment() {
		return image_1_comment;
	}

	public void setImage_1_comment(String image_1_comment) {
		this.image_1_comment = image_1_comment;
	}

	public String getImage_2() {
		return image_2;
	}

	public void setImage_2(String image_2) {
		this.image_2 = image_2;
	}

	public String getImage_2_comment() {
		return image_2_comment;
	}

	public void setImage_2_comment(String image_2_comment) {
		this.image_2_comment = image_2_comment;
	}

	public String getImage_3() {
		return image_3;
	}

	public void setImage_3(String image_3) {
		this.image_3 = image_3;
	}

	public String getImage_3_comment() {
		return image_3_comment;
	}

	public void setImage_3_comment(String image_3_comment) {
		this.image_3_comment = image_3_comment;
	}

	public String getChargetype() {
		return chargetype;
	}

	public void setChargetype(String chargetype) {
		this.chargetype = chargetype;
	}

	/**
	 * Never returns null: a null list is replaced by a new empty ArrayList kept in the field, so
	 * elements added to the returned list become part of this bean.
	 */
	public List<Cleaning_Category_ListUI> getCateg_List() {
		
		if(categ_List==null){
			
			categ_List = new ArrayList<Cleaning_Category_ListUI>();
		}
		return categ_List;
	}

	/**
	 * Stores the given list by reference; passing null makes the next getCateg_List call create a
	 * fresh empty list.
	 */
	public void setCateg_List(List<Cleaning_Category_ListUI> categ_List) {
		this.categ_List = categ_List;
	}

	/**
	 * Never returns null: a missing charge is replaced by a new ChargeUI with all fields null, and
	 * that object is stored. If serialization reads through this getter, the charge therefore
	 * appears as an object even when nothing was set, since NON_NULL only skips null values.
	 */
	public ChargeUI getCharge() {
		
		if(charge==null){
			
			charge  = new ChargeUI();
		}
		return charge;
	}

	public void setCharge(ChargeUI charge) {
		this.charge = charge;
	}

	
	
	
}
