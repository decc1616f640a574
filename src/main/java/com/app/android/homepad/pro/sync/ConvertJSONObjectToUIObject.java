/*
 * Turns JSON objects from sync responses into UI beans: a property object holding its
 * property-inspection and furniture-inspection reports, each with its tenants and charges.
 * createHPObjects drives the path and calls createPIMaster or createFIMaster once per array entry.
 * Those methods either call createTenants or read only the tenant's names, chosen by the type
 * string: "ReceivedReports", "PendingReports" or any other value. Every intermediate value lives
 * in an instance field rather than a local, so two threads must not use one instance at once, and
 * clearObjects drops most of those references. Separately, storeImage_cover decodes a Base64 image
 * and writes it to a file with a timestamped name.
 */
package com.app.android.homepad.pro.sync;

import android.content.Context;

import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.helper.Base64EndcodeDecode;
import com.app.android.homepad.pro.json.sync.beans.Fi_masterUI;
import com.app.android.homepad.pro.json.sync.beans.HPObject;
import com.app.android.homepad.pro.json.sync.beans.PI_masterUI;
import com.app.android.homepad.pro.json.sync.beans.TenantsUI;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ConvertJSONObjectToUIObject {
	/**
	 * Holds the object last built by createHPObjects; each call replaces it with a new instance.
	 */
	HPObject hpObject;
	JsonElement element = null;
	JsonArray jarray = null;
	List<PI_masterUI> masterUIs = null;
	JsonObject piobject = null;
	PI_masterUI masterUI = null;
	/**
	 * Holds the report last built by createPIMaster; the next call assigns a new instance, so
	 * earlier returned reports are not changed.
	 */
	PI_masterUI masterUIS = null;
	List<TenantsUI> tenants_list = null;
	JsonObject tenant_object = null;
	TenantsUI tenantsUI = null;
	JsonArray chargeArray = null;
	TenantsUI tenants = null;
	String charge = null;
	String accept = null;
	String mandatory = null;
	String signing = null;
	String reject = null;
	String isdefalut = null;
	List<Fi_masterUI> fiMasterUIs = null;
	Fi_masterUI fiMasterUI = null;
	Fi_masterUI fiMasterUIS = null;
	JsonObject fiobject = null;
	public String cover_page = "Cover page";
	String image_dir = null;
	File imageFile = null;
	FileOutputStream fos = null;
	String file_pth = "";
	String img_path = "";
	private byte[] imgBytes;
	String photoFilename;
	private File mFolder;
	private HPDirectory hpDirectory_cover;
	private String cover_image;

	/**
	 * Required keys are read with get(...).getAsString(). A missing key gives null from get and a
	 * NullPointerException that is not caught, so the whole conversion fails.
	 */
	public HPObject createHPObjects(JsonObject object,String type) {
		if (hpObject != null) {
			hpObject = null;
		}

		hpObject = new HPObject();
		hpObject.setObject_uuid(object.get("object_uuid").getAsString());
		hpObject.setCity(object.get("city").getAsString());
		hpObject.setApartment_number(object.get("apartment_no").getAsString());
		hpObject.setOwner_name(object.get("owner_name").getAsString());
		hpObject.setObject_type(object.get("object_type").getAsString());
		if (element != null) {
			element = null;
		}
		element = object.get("floor_type");
		// floor_type is optional: if it is missing, JSON null or not a primitive, the exception is
		// swallowed and the bean keeps its default.
		try {
			hpObject.setFloor_type(object.get("floor_type").getAsString());
		} catch (Exception e) {
			
		}
		hpObject.setAddress(object.get("address").getAsString());

		hpObject.setNo_of_rooms(object.get("no_of_rooms").getAsString());
		// Every object built here is marked as a building.
		hpObject.setIs_building(1);
		// user_id arrives as text. Integer.parseInt throws NumberFormatException on text such as
		// "" or "abc", and nothing catches it.
		hpObject.setPro_user_id(Integer.parseInt(object.get("user_id")
				.getAsString()));
		hpObject.setOwner_ref_number(object.get("owner_ref_no").getAsString());
		hpObject.setMiscellineous(object.get("miscellineous").getAsString());
		hpObject.setZipcode(object.get("zipcode").getAsString());
		// An empty is_furnished maps to 0; otherwise the text is parsed, so "1" gives 1.
		if(object.get("is_furnished").getAsString().equals("")||object.get("is_furnished").getAsString()==null)
		{
			hpObject.setIsfurnished(0);	
		}else{
			hpObject.setIsfurnished(Integer.parseInt(object.get("is_furnished").getAsString()));
		}
		hpObject.setSurface_area(object.get("surface_area").getAsString());
		hpObject.setDate_of_creation(object.get("created_date").getAsString());
		hpObject.setDate_of_last_modified(object.get("modified_date")
				.getAsString());
		
		// The access code, latitude and longitude are set only when the key exists and is not JSON
		// null; otherwise the bean keeps its default.
		if (object.get("object_access_code")!=null&&!object.get("object_access_code").isJsonNull())
		{
			hpObject.setAccess_code(object.get("object_access_code").getAsString());
		}
		
		if(object.get("latitude")!=null&&!object.get("latitude").isJsonNull())
		{
			hpObject.setLatitude(object.get("latitude").getAsString());
		}
		
		if(object.get("longitude")!=null&&!object.get("longitude").isJsonNull())
		{
			hpObject.setLongitude(object.get("longitude").getAsString());
		}
		
		if (jarray != null) {
			jarray = null;
		}

		// getAsJsonArray returns null for a missing key, so the loop is skipped; a value that is
		// not an array would throw ClassCastException.
		jarray = object.getAsJsonArray("property_inspections");
		if (jarray != null && jarray.size() > 0) {
			if (masterUIs != null) {
				masterUIs = null ;
			}

			// Reports are appended in array order to the list returned by getProperty_inspections.
			masterUIs = hpObject.getProperty_inspections();

			for (int i = 0; i < jarray.size(); i++) {
				if (piobject != null) {
					piobject = null;
				}

				piobject = jarray.get(i).getAsJsonObject();
				if (masterUI != null) {
					masterUI = null;
				}
				
				masterUI = createPIMaster(piobject,type);
				masterUIs.add(masterUI);
			}

		}
		
		if (jarray != null) {
			jarray = null;
		}
		
		// jarray is reused for the furniture reports, which go into getFurniture_inspections the
		// same way.
		jarray = object.getAsJsonArray("furniture_inspections");
		if (jarray != null && jarray.size() > 0) {
			
			if (fiMasterUIs!=null) {
				fiMasterUIs=null;
			}
			
			fiMasterUIs = hpObject.getFurniture_inspections();
			
			for (int i = 0; i < jarray.size(); i++) {
				if (fiobject!= null) {
					fiobject=null;
				}
				
				fiobject=jarray.get(i).getAsJsonObject();
				
				if (fiMasterUI!=null) {
					fiMasterUI=null;
				}
				
				fiMasterUI=createFIMaster(fiobject,type);
				fiMasterUIs.add(fiMasterUI);
			}
		}

		return hpObject;
	}

	/**
	 * Builds one furniture-inspection report. inspection_status is read as an int into the
	 * signature status, and the other required keys are read as text.
	 */
	private Fi_masterUI createFIMaster(JsonObject fiobject,String type) {
		
		if (fiMasterUIS!= null) {
			fiMasterUIS=null;
		}
		
		fiMasterUIS=new Fi_masterUI();
		fiMasterUIS.setUuid(fiobject.get("inspection_uuid").getAsString());
		fiMasterUIS.setDate_to_be_created(fiobject.get("date_to_be_created").getAsString());
		fiMasterUIS.setDate_of_modification(fiobject.get("date_of_modification").getAsString());
		fiMasterUIS.setSignature_status(fiobject.get("inspection_status").getAsInt());
		fiMasterUIS.setDate_of_creation(fiobject.get("date_of_creation").getAsString());
		fiMasterUIS.setLanguage(fiobject.get("inspection_language").getAsString());
		fiMasterUIS.setSecondary_language(fiobject.get("secondary_language").getAsString());
		fiMasterUIS.setInspection_final_pdf(fiobject.get("final_pdf_path").getAsString());
		
		fiMasterUIS.setReport_created_app_version(fiobject.get("report_created_app_version").getAsString());
		fiMasterUIS.setManager_comment(fiobject.get("manager_comment").getAsString());
		fiMasterUIS.setTenant_comment(fiobject.get("tenant_comment").getAsString());

		JsonArray tenantsArray=fiobject.getAsJsonArray("tenants");

		// The remark, charge and image totals are read only for received reports; for other types
		// they keep their defaults.
		if (type!= null && type.equals("ReceivedReports")) {
			fiMasterUIS.setTotalRemarks(fiobject.get("inspection_remarks").getAsInt());
			fiMasterUIS.setTotalCharges(fiobject.get("inspection_charges").getAsInt());
			fiMasterUIS.setTotalImages(fiobject.get("inspection_images").getAsInt());
		}
		
		// linked_PI_report resolves as follows: non-blank text is kept; blank text with
		// does_have_linked_signed_report above 0 gives ""; anything else gives null. So blank with
		// flag 2 gives "", blank with flag 0 gives null, and a missing key gives null.
		if (fiobject.has("linked_PI_report")) {
			if (!fiobject.get("linked_PI_report").getAsString().trim().equals("")) {
				fiMasterUIS.setLinked_PI_report(fiobject.get("linked_PI_report").getAsString());	
			}else {
				
				if (fiobject.has("does_have_linked_signed_report")) {
					if (fiobject.get("does_have_linked_signed_report").getAsInt()>0) {
						fiMasterUIS.setLinked_PI_report("");
					}else {
						fiMasterUIS.setLinked_PI_report(null);
					}	
				}else {
					fiMasterUIS.setLinked_PI_report(null);
				}
			}	
		}else {
			fiMasterUIS.setLinked_PI_report(null);
		}
		
		if (tenantsArray!= null && tenantsArray.size()>0) {
			if (tenants_list != null) {
				tenants_list = null;
			}
			tenants_list = fiMasterUIS.getTenants();
			for (int i = 0; i < tenantsArray.size(); i++) {
				if (tenant_object!= null) {
					tenant_object=null;
				}
				tenant_object=tenantsArray.get(i).getAsJsonObject();
				if (tenantsUI!= null) {
					tenantsUI=null;
				}
				
				// This fresh bean is kept only for pending reports. For received and any other
				// type, createTenants replaces it.
				tenantsUI = new TenantsUI();
				if (type!=null && type.equals("ReceivedReports")) {
					tenantsUI=createTenants(tenant_object);
				}else if (type!=null && type.equals("PendingReports")) {
					tenantsUI.setFirst_name(tenant_object.get("tenant_first_name").getAsString());
					// If tenant_last_name is missing or unreadable, the error is printed and the
					// tenant is still added with only a first name.
					try {
						tenantsUI.setLast_name(tenant_object.get("tenant_last_name").getAsString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					tenantsUI=createTenants(tenant_object);
				}
				tenants_list.add(tenantsUI);
			}
			
			if (chargeArray!= null) {
				chargeArray=null;
			}
			
			// Charges are read only inside the tenants branch, so a furniture report with no
			// tenants gets no charges array.
			chargeArray=fiobject.getAsJsonArray("charges");
			
			if (chargeArray!= null) {
				fiMasterUIS.setChargesArray(chargeArray);
			}
			
		}
		
		return fiMasterUIS;
	}

	/**
	 * Builds one property-inspection report, including its tenants and charges.
	 */
	public PI_masterUI createPIMaster(JsonObject object,String type) {
		
		if (masterUIs != null) {
			masterUIS = null;
		}

		masterUIS = new PI_masterUI();

		masterUIS
				.setInspection_uuid(object.get("inspection_uuid").getAsString());
		masterUIS.setDate_of_creation(object.get("date_of_creation")
				.getAsString());
		//PdfPINumber
		if (object.has("pdf_security_code")) {
			masterUIS.setPdf_security_code(object.get("pdf_security_code").getAsString());
		}
		
		// date_to_be_created and hour_to_be_created are joined with one space into a single
		// inspection date-time string.
		masterUIS.setData_of_inspection(object.get("date_to_be_created")
				.getAsString()
				+ " "
				+ object.get("hour_to_be_created").getAsString());
		// The raw data size is set only when the key exists.
		if (object.get("inspection_raw_data_size")!= null) {
			masterUIS.setRaw_data_size(object.get("inspection_raw_data_size").getAsString());	
		}
		
		JsonArray tenantsArray=object.getAsJsonArray("tenants");
		
		if (type!= null && type.equals("ReceivedReports")) {
			masterUIS.setTotalRemarks(object.get("inspection_remarks").getAsInt());
			masterUIS.setTotalCharges(object.get("inspection_charges").getAsInt());
			masterUIS.setTotalImages(object.get("inspection_images").getAsInt());
		}
		
	
		// linked_FI_report follows the same rule as linked_PI_report in createFIMaster: non-blank
		// text is kept, blank text gives "" only when a linked signed report is flagged, and
		// otherwise it gives null.
		if (object.has("linked_FI_report")) {
			if (!object.get("linked_FI_report").getAsString().trim().equals("")) {
				masterUIS.setLinked_FI_report(object.get("linked_FI_report").getAsString());	
			}else {
				
				if (object.has("does_have_linked_signed_report")) {
					if (object.get("does_have_linked_signed_report").getAsInt()>0) {
						masterUIS.setLinked_FI_report("");
					}else {
						masterUIS.setLinked_FI_report(null);
					}	
				}else {
					masterUIS.setLinked_FI_report(null);
				}
			}
		}else {
			masterUIS.setLinked_FI_report(null);
		}
		
		if (tenantsArray!= null && tenantsArray.size()>0) {
			if (tenants_list != null) {
				tenants_list = null;
			}
			tenants_list = masterUIS.getTenants();
			for (int i = 0; i < tenantsArray.size(); i++) {
				if (tenant_object!= null) {
					tenant_object=null;
				}
				tenant_object=tenantsArray.get(i).getAsJsonObject();
				if (tenantsUI!= null) {
					tenantsUI=null;
				}
				
				tenantsUI = new TenantsUI();
				if (type!=null && type.equals("ReceivedReports")) {
					tenantsUI=createTenants(tenant_object);
				}else if (type!=null && type.equals("PendingReports")) {
					tenantsUI.setFirst_name(tenant_object.get("tenant_first_name").getAsString());
					try {
						tenantsUI.setLast_name(tenant_object.get("tenant_last_name").getAsString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					tenantsUI=createTenants(tenant_object);
				}
				tenants_list.add(tenantsUI);
			}
		}
		
		if (chargeArray!= null) {
			chargeArray=null;
		}
		
		// Unlike createFIMaster, charges are read whether or not there are tenants. A missing key
		// leaves the bean's charges unset.
		chargeArray=object.getAsJsonArray("charges");
		
		if (chargeArray!= null) {
			masterUIS.setChargesArray(chargeArray);
		}
		
		return masterUIS;
	}

	/**
	 * Every key read here is required, since a missing one throws. Each flag field is first read
	 * as text: an empty value leaves the bean default, and other text is read as an int, so ""
	 * stays unset and "1" gives 1.
	 */
	public TenantsUI createTenants(JsonObject object) {
		
		
		if (tenants != null) {
			
			tenants = null;
		}
		
		tenants = new TenantsUI();
		tenants.setCity(object.get("city").getAsString());
		tenants.setMobile(object.get("mobile").getAsString());
		
		
		
		if (charge!= null) {
			charge=null;
		}
		
		charge=object.get("is_refused_to_pay_charges").getAsString();
		if (charge!= null && charge.length()>0) {
			tenants.setIs_refused_to_pay_charges(object.get("is_refused_to_pay_charges").getAsInt());	
		}
		
		
		if (accept!= null) {
			accept=null;
		}
		
		accept=object.get("is_accepted_mail_copy").getAsString();
		
		if (accept!= null && accept.length()>0) {
			tenants.setIs_accepted_mail_copy(object.get("is_accepted_mail_copy").getAsInt());
		}
		
		// rowId and type are parsed from text with Long.parseLong and Integer.parseInt;
		// non-numeric text throws NumberFormatException, which is not caught.
		tenants.setRowId(Long.parseLong(object.get("rowId").getAsString()));
		if (mandatory!= null) {
			mandatory=null;
		}
		
		mandatory=object.get("is_mandatory_person").getAsString();
		
		if (mandatory!= null && mandatory.length()>0) {
			tenants.setIs_mandatory_person(object.get("is_mandatory_person").getAsInt());
		}
		
		
		
		tenants.setType(Integer.parseInt(object.get("type").getAsString()));
		tenants.setZipcode(object.get("zipcode").getAsString());
		
		if (signing!= null) {
			signing=null;
		}
		
		signing=object.get("is_signing").getAsString();
		
		if (signing!=null && signing.length()>0) {
			tenants.setIs_signing(object.get("is_signing").getAsInt());
		}
		
		// The tenant's report uuid comes from the tenant entry's own inspection_uuid, not from the
		// parent report.
		tenants.setReport_uuid(object.get("inspection_uuid").getAsString());
		tenants.setPhone(object.get("phone").getAsString());
		
		if (reject!= null) {
			reject=null;
		}
		
		reject=object.get("is_rejected_signing").getAsString();
		
		if (reject!= null && reject.length()>0) {
			tenants.setIs_rejected_signing(object.get("is_rejected_signing").getAsInt());
		}
		
		tenants.setReference(object.get("user_reference").getAsString());
		tenants.setFirst_name(object.get("first_name").getAsString());
		tenants.setDate_entering_or_leaving(object.get("date_entering_or_leaving").getAsString());
		tenants.setType_name(object.get("type_name").getAsString());
		
		if (isdefalut!= null) {
			isdefalut=null;
		}
		
		isdefalut=object.get("is_default_added_tenant").getAsString();
		
		if (isdefalut!= null && isdefalut.length()>0) {
			tenants.setIs_default_added_tenant(object.get("is_default_added_tenant").getAsInt());
		}
		tenants.setAddress(object.get("address").getAsString());
		tenants.setEmail_address(object.get("email_address").getAsString());
		tenants.setMiscellineous(object.get("miscellineous").getAsString());
		tenants.setLast_name(object.get("last_name").getAsString());
		tenants.setInspection_id(object.get("inspection_id").getAsString());
		tenants.setInspection_type(object.get("inspection_type").getAsString());
		tenants.setDate_of_creation(object.get("date_of_creation").getAsString());
		tenants.setDate_of_last_modified(object.get("date_of_last_modified").getAsString());
		
		
		

		
		return tenants;
	}
	
	/**
	 * Nulls the property, property-report and tenant fields. The furniture-report fields and the
	 * image fields are left as they are. System.gc only asks the runtime to collect.
	 */
	public void clearObjects() {
		  hpObject = null;
		  element = null;
		  jarray = null;
		  masterUIs = null;
		  piobject = null;
		  masterUI = null;
		  masterUIS = null;
		  tenants_list = null;
		  tenant_object = null;
		  tenantsUI = null;
		  chargeArray = null;
		  tenants = null;
		  charge = null;
		  accept = null;
		  mandatory = null;
		  signing = null;
		  reject = null;
		  isdefalut = null;
		  
		  System.gc();
	}

	/**
	 * Formats today as yyyy-MM-dd in the default locale; returns null only if formatting throws.
	 */
	public String getCurrentDateWithOutTime() {
		SimpleDateFormat format = null;
		String currentDate = null;
		try {
			format = new SimpleDateFormat("yyyy-MM-dd");
			currentDate = format.format(new Date());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return currentDate;
	}

	/**
	 * The name has one-second resolution, so two calls in the same second give the same name, and
	 * the later write overwrites the earlier file.
	 */
	protected String getPhotoFilename_cover() {
		String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		return "Photo_" + timestamp + ".jpg";

	}

	/**
	 * store image from base64 string to sd card
	 */

	public String storeImage_cover(String coverImage, String walkthrough_dir,
			Context con) {
		if (imgBytes != null) {
			imgBytes = null;
		}

		// Decodes the Base64 text into raw bytes, which are written unchanged to a new file.
		imgBytes = Base64EndcodeDecode.convertStringtoImage(coverImage);

		if (img_path != null) {
			img_path = null;

		}
		img_path = storeImageToSDCard_cover(imgBytes, walkthrough_dir, con);
		return img_path;
	}

	/**
	 * Creates the folder if it is missing, then writes the bytes to a timestamped .jpg inside it.
	 * Returns the file's absolute path, or "" if any step throws.
	 */
	public String storeImageToSDCard_cover(byte[] imgBytes, String filepath,
			Context con) {

		try {
			if (mFolder != null) {
				mFolder = null;
			}
			mFolder = new File(filepath);
			if (!mFolder.exists()) {
				mFolder.mkdirs();
			}
			if (photoFilename != null) {
				photoFilename = null;

			}
			photoFilename = getPhotoFilename_cover();

			if (imageFile != null) {
				imageFile = null;
			}
			imageFile = new File(mFolder, photoFilename);
			if (fos != null) {
				fos = null;
			}

			fos = new FileOutputStream(imageFile);
			fos.write(imgBytes);
			file_pth = imageFile.getAbsolutePath();
			fos.flush();
			fos.close();
			return file_pth;

		} catch (Exception e) {

			e.printStackTrace();
			return "";
		} finally {
			// Closes the stream again whether the write succeeded or failed and clears the field;
			// closing a stream twice has no effect.
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				fos = null;
			}
		}

	}

}
