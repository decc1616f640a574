/*
 * Models one inspected object for JSON sync: its address, owner and size details as text or
 * Integer values, plus nested lists of rooms, tenants, property and furniture inspections,
 * outgoing conventions and report links. Jackson reads the object through its getters, and the
 * class-level NON_NULL rule drops any null scalar from the output. The list getters create an
 * empty ArrayList on first call, so those six properties are never null through the getters and
 * are written as [] instead of being left out. Callers can add items straight into a returned
 * list, because it is the stored field itself.
 */
package com.app.android.homepad.pro.json.sync.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * With Jackson 1.x, NON_NULL means a property whose getter returns null is left out of the written
 * JSON rather than written as null.
 */
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
public class HPObject implements Serializable{

	/**
	 * Fixed version id for Java serialization. Serializable also requires every element placed in
	 * the nested lists to be serializable, or writing the object throws NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;

	String city;


	String owner_name;
	String object_type;
	String floor_type;

	String address;
	String address_2;
	String no_of_rooms;
	/**
	 * Integer rather than int, so an unset value stays null and is omitted from the JSON instead
	 * of being written as 0.
	 */
	Integer is_building;
	Integer isfurnished;
	String surface_area;
	String owner_ref_number,apartment_number;
	Integer pro_user_id;
	String miscellineous;
	String zipcode;

	private String date_of_creation;
	private String date_of_last_modified;
	private String latitude;
	private String longitude;
	private String raw_data_size;

	/**
	 * object_access_code is reached only through getAccess_code and setAccess_code, so under
	 * Jackson's getter-based naming it appears as access_code. object_uuid keeps its own name.
	 */
	private String object_access_code,object_uuid;

	/**
	 * These six lists start as null and are filled lazily by their getters. A setter may still
	 * store null, but the next get replaces it with a new empty list.
	 */
	List<Rooms_Common_InformationUI> rooms_common_information;
	List<TenantsUI> tenants;
	List<PI_masterUI> property_inspections;
	List<Fi_masterUI> furniture_inspections;
	List<Oc_masterUI> outgoing_conventions;
	List<Report_report_mapUI> reports_linking_information;

	public List<Oc_masterUI> getOutgoing_conventions() {
		// Creating the list on first read guarantees a non-null result. Callers can add to it
		// directly, and the JSON carries [] for an object with no entries.
		if (outgoing_conventions==null){
			outgoing_conventions = new ArrayList<Oc_masterUI>();
		}
		return outgoing_conventions;
	}
	public void setOutgoing_conventions(List<Oc_masterUI> outgoing_conventions) {
		this.outgoing_conventions = outgoing_conventions;
	}

	public String getAccess_code() {
		return object_access_code;
	}
	public void setAccess_code(String access_code) {
		this.object_access_code = access_code;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getRaw_data_size() {
		return raw_data_size;
	}
	public void setRaw_data_size(String raw_data_size) {
		this.raw_data_size = raw_data_size;
	}
	public String getDate_of_last_modified() {
		return date_of_last_modified;
	}
	public void setDate_of_last_modified(String date_of_last_modified) {
		this.date_of_last_modified = date_of_last_modified;
	}
	public String getDate_of_creation() {
		return date_of_creation;
	}
	public void setDate_of_creation(String date_of_creation) {
		this.date_of_creation = date_of_creation;
	}


	public String getObject_uuid() {
		return object_uuid;
	}
	public void setObject_uuid(String object_uuid) {
		this.object_uuid = object_uuid;
	}
	/**
	 * Names the JSON property explicitly; it matches the name Jackson would derive from the getter
	 * anyway.
	 */
	@JsonProperty("rooms_common_information")
	public List<Rooms_Common_InformationUI> getRooms_common_information() {
		if (rooms_common_information==null){
			rooms_common_information = new ArrayList<Rooms_Common_InformationUI>();
		}
		return rooms_common_information;
	}
	/**
	 * Stores the given list as is, including null, which the getter turns back into a new empty
	 * list.
	 */
	public void setRooms_common_information(
			List<Rooms_Common_InformationUI> rooms_common_information) {
		this.rooms_common_information = rooms_common_information;
	}

	public List<TenantsUI> getTenants() {
		if (tenants==null){
			tenants = new ArrayList<TenantsUI>();
		}
		return tenants;
	}
	public void setTenants(List<TenantsUI> tenants) {
		this.tenants = tenants;
	}	
	public List<PI_masterUI> getProperty_inspections() {
		if (property_inspections==null){
			property_inspections = new ArrayList<PI_masterUI>();
		}
		return property_inspections;
	}
	public void setProperty_inspections(List<PI_masterUI> property_inspections) {
		this.property_inspections = property_inspections;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getApartment_number() {
		return apartment_number;
	}
	public void setApartment_number(String apartment_number) {
		this.apartment_number = apartment_number;
	}
	public String getOwner_name() {
		return owner_name;
	}
	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}
	public String getObject_type() {
		return object_type;
	}
	public void setObject_type(String object_type) {
		this.object_type = object_type;
	}
	public String getFloor_type() {
		return floor_type;
	}
	public void setFloor_type(String floor_type) {
		this.floor_type = floor_type;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAddress_2() {
		return address_2;
	}
	public void setAddress_2(String address_2) {
		this.address_2 = address_2;
	}
	public String getNo_of_rooms() {
		return no_of_rooms;
	}
	public void setNo_of_rooms(String no_of_rooms) {
		this.no_of_rooms = no_of_rooms;
	}
	public Integer getIs_building() {
		return is_building;
	}
	public void setIs_building(Integer is_building) {
		this.is_building = is_building;
	}
	public String getOwner_ref_number() {
		return owner_ref_number;
	}
	public void setOwner_ref_number(String owner_ref_number) {
		this.owner_ref_number = owner_ref_number;
	}
	public Integer getPro_user_id() {
		return pro_user_id;
	}
	public void setPro_user_id(Integer pro_user_id) {
		this.pro_user_id = pro_user_id;
	}
	public String getMiscellineous() {
		return miscellineous;
	}
	public void setMiscellineous(String miscellineous) {
		this.miscellineous = miscellineous;
	}
	public String getZipcode() {
		return zipcode;
	}
	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public Integer getIsfurnished() {
		return isfurnished;
	}
	public void setIsfurnished(Integer isfurnished) {
		this.isfurnished = isfurnished;
	}
	public String getSurface_area() {
		return surface_area;
	}
	public void setSurface_area(String surface_area) {
		this.surface_area = surface_area;
	}
	/**
	 * Uses the same lazy creation as the other list getters: null becomes a new empty ArrayList
	 * kept in the field, so repeated calls return the same list.
	 */
	public List<Report_report_mapUI> getReports_linking_information() {
		if (reports_linking_information==null){
			reports_linking_information = new ArrayList<Report_report_mapUI>();
		}
		return reports_linking_information;
	}
	public void setReports_linking_information(
			List<Report_report_mapUI> reports_linking_information) {
		this.reports_linking_information = reports_linking_information;
	}
	public List<Fi_masterUI> getFurniture_inspections() {
		if (furniture_inspections==null){
			furniture_inspections = new ArrayList<Fi_masterUI>();
		}
		return furniture_inspections;
	}
	public void setFurniture_inspections(List<Fi_masterUI> furniture_inspections) {
		this.furniture_inspections = furniture_inspections;
	}

}
