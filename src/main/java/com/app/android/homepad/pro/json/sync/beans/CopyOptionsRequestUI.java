/*
 * Bundles twenty-one Integer flags that choose which parts are copied or included, and is carried
 * inside CreateInspectionBasedonOptionsRequestUI as its options. Every flag starts at 0, and each
 * setter stores its argument unchanged, so any integer, negative or null, is accepted without
 * checks. Getters and setters are grouped out of order in places, but each name maps to one field,
 * with the single exception of the two signed-PDF getters.
 */
package com.app.android.homepad.pro.json.sync.beans;

public class CopyOptionsRequestUI {

	/**
	 * Boxed Integers initialised to 0 rather than null, so an untouched flag reads as 0; a caller
	 * can still store null through a setter, after which unboxing that flag throws
	 * NullPointerException.
	 */
	private Integer copy_fi = 0;
	private Integer copy_fi_photos = 0;
	private Integer copy_fi_remarks = 0;
	private Integer copy_pi_furniture = 0;
	private Integer copy_pi_photos = 0;
	private Integer copy_pi_remarks = 0;
	private Integer copy_tenants = 0;
	private Integer copy_pdf = 0;
	private Integer copy_linked_furniture = 0;
	private Integer copy_linked_furniture_images = 0;
	private Integer copy_linked_furniture_remarks = 0;
	private Integer copy_linked_property = 0;
	private Integer copy_linked_property_pdf = 0;
	private Integer copy_linked_property_images = 0;
	private Integer copy_linked_property_remarks = 0;
	private Integer create_new_object = 0;
	private Integer include_cover_page = 0;
	private Integer include_linked_cover_page = 0;
	private Integer copy_linked_property_furniture = 0;
	private Integer include_signed_pdf = 0;
	private Integer copy_linked_property_signed_pdf = 0;

	public Integer getCreate_new_object() {
		return create_new_object;
	}
	public void setCreate_new_object(Integer create_new_object) {
		this.create_new_object = create_new_object;
	}
	public Integer getInclude_linked_cover_page() {
		return include_linked_cover_page;
	}
	public void setInclude_linked_cover_page(Integer include_linked_cover_page) {
		this.include_linked_cover_page = include_linked_cover_page;
	}
	public Integer getInclude_cover_page() {
		return include_cover_page;
	}
	public void setInclude_cover_page(Integer include_cover_page) {
		this.include_cover_page = include_cover_page;
	}

	/**
	 * Returns copy_linked_property_signed_pdf. No field exists for this getter's own name, so it
	 * and getCopy_linked_property_signed_pdf always return the same value, and it has no matching
	 * setter.
	 */
	public Integer getInclude_linked_property_signed_pdf() {
		return copy_linked_property_signed_pdf;
	}
	/**
	 * Changing this value also changes what getInclude_linked_property_signed_pdf returns, since
	 * both getters read this one field.
	 */
	public void setCopy_linked_property_signed_pdf(
			Integer copy_linked_property_signed_pdf) {
		this.copy_linked_property_signed_pdf = copy_linked_property_signed_pdf;
	}
	public Integer getCopy_linked_property_signed_pdf() {
		return copy_linked_property_signed_pdf;
	}
	/**
	 * The linked-furniture and linked-property getters are listed here, and their setters follow
	 * as a separate block; each pair reads and writes the same field.
	 */
	public Integer getCopy_linked_furniture() {
		return copy_linked_furniture;
	}
	public Integer getCopy_linked_furniture_images() {
		return copy_linked_furniture_images;
	}
	public Integer getCopy_linked_furniture_remarks() {
		return copy_linked_furniture_remarks;
	}
	public Integer getCopy_linked_property() {
		return copy_linked_property;
	}
	public Integer getCopy_linked_property_pdf() {
		return copy_linked_property_pdf;
	}
	public Integer getCopy_linked_property_images() {
		return copy_linked_property_images;
	}
	public Integer getCopy_linked_property_remarks() {
		return copy_linked_property_remarks;
	}
	public Integer getCopy_linked_property_furniture() {
		return copy_linked_property_furniture;
	}
	public void setCopy_linked_furniture(Integer copy_linked_furniture) {
		this.copy_linked_furniture = copy_linked_furniture;
	}
	public void setCopy_linked_furniture_images(Integer copy_linked_furniture_images) {
		this.copy_linked_furniture_images = copy_linked_furniture_images;
	}
	public void setCopy_linked_furniture_remarks(
			Integer copy_linked_furniture_remarks) {
		this.copy_linked_furniture_remarks = copy_linked_furniture_remarks;
	}
	public void setCopy_linked_property(Integer copy_linked_property) {
		this.copy_linked_property = copy_linked_property;
	}
	public void setCopy_linked_property_pdf(Integer copy_linked_property_pdf) {
		this.copy_linked_property_pdf = copy_linked_property_pdf;
	}
	public void setCopy_linked_property_images(Integer copy_linked_property_images) {
		this.copy_linked_property_images = copy_linked_property_images;
	}
	public void setCopy_linked_property_remarks(Integer copy_linked_property_remarks) {
		this.copy_linked_property_remarks = copy_linked_property_remarks;
	}
	public void setCopy_linked_property_furniture(
			Integer copy_linked_property_furniture) {
		this.copy_linked_property_furniture = copy_linked_property_furniture;
	}
	/**
	 * include_signed_pdf is a field of its own, independent of the linked-property signed-PDF
	 * value read by the two getters above.
	 */
	public Integer getInclude_signed_pdf() {
		return include_signed_pdf;
	}
	public void setInclude_signed_pdf(Integer include_signed_pdf) {
		this.include_signed_pdf = include_signed_pdf;
	}
	public Integer getCopy_fi() {
		return copy_fi;
	}
	public void setCopy_fi(Integer copy_fi) {
		this.copy_fi = copy_fi;
	}
	public Integer getCopy_fi_photos() {
		return copy_fi_photos;
	}
	public void setCopy_fi_photos(Integer copy_fi_photos) {
		this.copy_fi_photos = copy_fi_photos;
	}
	public Integer getCopy_fi_remarks() {
		return copy_fi_remarks;
	}
	public void setCopy_fi_remarks(Integer copy_fi_remarks) {
		this.copy_fi_remarks = copy_fi_remarks;
	}
	public Integer getCopy_pi_furniture() {
		return copy_pi_furniture;
	}
	public void setCopy_pi_furniture(Integer copy_pi_furniture) {
		this.copy_pi_furniture = copy_pi_furniture;
	}
	public Integer getCopy_pi_photos() {
		return copy_pi_photos;
	}
	public void setCopy_pi_photos(Integer copy_pi_photos) {
		this.copy_pi_photos = copy_pi_photos;
	}
	public Integer getCopy_pi_remarks() {
		return copy_pi_remarks;
	}
	public void setCopy_pi_remarks(Integer copy_pi_remarks) {
		this.copy_pi_remarks = copy_pi_remarks;
	}
	public Integer getCopy_tenants() {
		return copy_tenants;
	}
	public void setCopy_tenants(Integer copy_tenants) {
		this.copy_tenants = copy_tenants;
	}
	public Integer getCopy_pdf() {
		return copy_pdf;
	}
	/**
	 * Passing null replaces the 0 default; unlike the lazy getters of CleaningUI, nothing restores
	 * a value on read.
	 */
	public void setCopy_pdf(Integer copy_pdf) {
		this.copy_pdf = copy_pdf;
	}

}
