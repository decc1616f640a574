/*
 * Builds the upload payload for a sync request. generateAddInspectionJSON reads the in-progress
 * sync rows for one reference id and loads each listed object and its selected reports from the
 * local DAO layer. It turns them into the JSON bean tree rooted at UserUI. The create* helpers
 * convert report rows into beans by walking child tables such as rooms, elements, defects, keys,
 * meters, documents and tenants, and they inline referenced images and PDFs as Base64 text through
 * validateAndConvertImagetoBase64. Many working values live in instance fields and in a static
 * DaoSession that generateAddInspectionJSON assigns, so several helpers only work once that method
 * has set them. A Base64 out-of-memory failure escapes as CustomBase64ConvertionException, and
 * other failures make the main method return null.
 */
package com.app.android.homepad.pro.sync;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_Remarks;
import com.app.android.homepad.pro.dao.FI_RemarksDao;
import com.app.android.homepad.pro.dao.FI_categories;
import com.app.android.homepad.pro.dao.FI_categoriesDao;
import com.app.android.homepad.pro.dao.FI_cleaning_configuration;
import com.app.android.homepad.pro.dao.FI_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.dao.FI_itemsDao;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.FI_rooms;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.Inprogress_synchronisations;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.dao.OC_chargesDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.ObjectsTableDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.PI_configured_cleaning_categories;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configuration;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.PI_flat_diagnostics;
import com.app.android.homepad.pro.dao.PI_flat_diagnosticsDao;
import com.app.android.homepad.pro.dao.PI_key_defects;
import com.app.android.homepad.pro.dao.PI_key_defectsDao;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.dao.PI_keysDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.PI_meters;
import com.app.android.homepad.pro.dao.PI_metersDao;
import com.app.android.homepad.pro.dao.PiDocumentsInvoice;
import com.app.android.homepad.pro.dao.PiDocumentsInvoiceDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.RoomElementCompliments;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElementDefectsDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.dao.TenantsTableDao;
import com.app.android.homepad.pro.dao.User;
import com.app.android.homepad.pro.dao.UserDao;
import com.app.android.homepad.pro.dao.signed_report_tenants;
import com.app.android.homepad.pro.dao.signed_report_tenantsDao;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.exceptionshomepad.CustomBase64ConvertionException;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.SHACheckSumForSignedPDF;
import com.app.android.homepad.pro.json.sync.beans.AddInspectionHeaderUI;
import com.app.android.homepad.pro.json.sync.beans.ChargeUI;
import com.app.android.homepad.pro.json.sync.beans.CleaningUI;
import com.app.android.homepad.pro.json.sync.beans.Cleaning_Category_ListUI;
import com.app.android.homepad.pro.json.sync.beans.DiagnosticsUI;
import com.app.android.homepad.pro.json.sync.beans.DocumentsUI;
import com.app.android.homepad.pro.json.sync.beans.Fi_ItemsUI;
import com.app.android.homepad.pro.json.sync.beans.Fi_categoriesUI;
import com.app.android.homepad.pro.json.sync.beans.Fi_generals_ceaningUI;
import com.app.android.homepad.pro.json.sync.beans.Fi_masterUI;
import com.app.android.homepad.pro.json.sync.beans.Fi_remarksUI;
import com.app.android.homepad.pro.json.sync.beans.Fi_roomsUI;
import com.app.android.homepad.pro.json.sync.beans.GeneralsUI;
import com.app.android.homepad.pro.json.sync.beans.HPObject;
import com.app.android.homepad.pro.json.sync.beans.KeyDefectsUI;
import com.app.android.homepad.pro.json.sync.beans.KeysUI;
import com.app.android.homepad.pro.json.sync.beans.MetersUI;
import com.app.android.homepad.pro.json.sync.beans.Oc_chargesUI;
import com.app.android.homepad.pro.json.sync.beans.Oc_masterUI;
import com.app.android.homepad.pro.json.sync.beans.PIRoomsUI;
import com.app.android.homepad.pro.json.sync.beans.PI_masterUI;
import com.app.android.homepad.pro.json.sync.beans.Report_report_mapUI;
import com.app.android.homepad.pro.json.sync.beans.RoomElementComplimentsUI;
import com.app.android.homepad.pro.json.sync.beans.RoomElementDefectsUI;
import com.app.android.homepad.pro.json.sync.beans.RoomElementsUI;
import com.app.android.homepad.pro.json.sync.beans.RoomFurnitureUI;
import com.app.android.homepad.pro.json.sync.beans.Rooms_Common_InformationUI;
import com.app.android.homepad.pro.json.sync.beans.SignedTenantsUI;
import com.app.android.homepad.pro.json.sync.beans.TenantsUI;
import com.app.android.homepad.pro.json.sync.beans.UserUI;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddInspection {
	/**
	 * Replaced by a new ChargeUI on each getChargeList call, so every caller gets its own instance
	 * even though this field only keeps the latest one.
	 */
	ChargeUI chargUi;
	 Context context;
	 ObjectsTable objectsTable;
	 HPObject hpObject;
	 Inspection ins;
     DaoSession userSession;
	 User user;
	 /**
	  * Static so that the static createRoomsCommonInformation can reach it. It is assigned at the
	  * start of each generateAddInspectionJSON run, and the helpers that read it (createRooms,
	  * createRoomElements, the first createKeys, createGenerals) need that assignment to have
	  * happened.
	  */
	 private static DaoSession daoSession;
	 /**
	  * Filled lazily by createRoomsCommonInformation while still null, and reassigned at the start
	  * of each generateAddInspectionJSON run.
	  */
	 private static RoomsDao roomDao;
	 UserDao userDao;
     ObjectsTableDao objectsTableDao;
	 ArrayList<HPObject> hpObjects;
	 PI_metersDao pi_metersDao;
	 Gson gson;

	 // PI objects
	 PIRoomsUI roomsdata;
	 PIRoomsUI rooms;
	 PI_masterUI masterUi;
	 PI_masterDao pi_masterDao;
	 PIRoomsDao piRoomsDao;
	 PI_keysDao pi_keysDao;
	 PI_flat_cleaning_configurationDao pi_flat_cleaning_configurationDao;
	 PI_flat_diagnosticsDao pi_flat_diagnosticsDao;
	 /**
	  * Holds the Base64 text of the most recently converted file. validateAndConvertImagetoBase64
	  * resets it to an empty string on entry, so a failed read returns an empty string rather than
	  * the previous file's content.
	  */
	 String result="";
	 // PI object ends here

	 // Oc master 
	 OC_masterDao oc_masterDao;
	 OC_master oc_master;
	 Oc_masterUI ocmasterUI;
	 OC_chargesDao oc_chargesDao;
	 Oc_chargesUI oc_chargesUI;
	 List<OC_charges> oc_chargesList;
	 List<Oc_chargesUI> oc_chargesUIlist;
   
	// Fi master 
	FI_masterDao fimasterDao;
    FI_master fimaster;
    FI_roomsDao fi_roomsDao;
    FI_categoriesDao fi_categoriesDao;
    FI_cleaning_configurationDao cleaning_configurationDao;
    Fi_ItemsUI fi_Items_UI;
    FI_itemsDao fi_itemsDao;
    FI_RemarksDao fi_RemarksDao;
    
    /**
     * Working lists for the furniture-inspection walk. createFiRoomsData and the report loop point
     * them at lists owned by the current beans and overwrite them for each room, category and
     * item.
     */
    List<Rooms_Common_InformationUI> rooms_common_information_fi;
    List<Fi_roomsUI> fi_roomsUIs;   
    Fi_masterUI fi_MasterUi;
    Fi_roomsUI fi_roomsUI;    
    List<Fi_categoriesUI> fi_CategorysUIs;
    Fi_categoriesUI fi_CategorysUI;
    Fi_remarksUI fiRemarksUI;
    List<Fi_remarksUI> fi_RemarksUIs;
    List<Fi_ItemsUI> fi_Items_UIs;
    List<Fi_generals_ceaningUI> cleaning_UIs;
    Fi_generals_ceaningUI cleaningUI;

	 List<ObjectInspectionToSync> object_list = new ArrayList<ObjectInspectionToSync>();

	 List<Inspection> report_list = new ArrayList<Inspection>();

	 /**
	  * Per-object and per-report working state of generateAddInspectionJSON. Each field is
	  * overwritten for every object or report and cleared at the start of a run.
	  */
	 JSONArray insRes = null;
	 JSONObject report_ = null;
	 PI_master master = null;
	 List<Long> room_ids = null;
	 List<ReportRoomMaps> reportRoomMaps = null;
	 Rooms_Common_InformationUI commonInformation = null;
	 List<PIRooms> piRooms = null;
	 List<PIRoomsUI> PI_rooms_list = null;
	 List<PI_keys> pi_keys = null;
	 List<KeysUI> key_list = null;
	 KeysUI keys = null;
	 List<PI_meters> pi_meters = null;
	 List<MetersUI> meters_list = null;
	 MetersUI meters = null;
	 List<Report_tenant_maps> report_tenant_maps_list = null;
	 List<String> linked_tenants = null;
	 List<PI_flat_diagnostics> flat_diagnostics  = null;
	 List<PI_flat_cleaning_configuration> pi_flat_cleaning_configurations = null;
	 GeneralsUI generals = null;
	 List<TenantsTable> list_tenants = null;
	 List<signed_report_tenants> list_tenants_signed = null;
	 List<TenantsUI> tenants = null;
	 List<SignedTenantsUI> tenants_sign = null;
	 Set<String> object_ids = null;
	 TenantsTableDao mTenantTableDao;
	 Report_tenant_mapsDao rtmDAO;
	 signed_report_tenantsDao mSigned_report_tenantsDao;
	 GeneralsUI generalsData;
	 RoomElementsUI elements;
	 @JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
	 List<String> diagnostic_list;
	 HPObject hpObjectData;
	 KeysUI keysdata;
	 RoomElementDefectsUI elementDefects;
	 RoomFurnitureUI roomFurniture;
	 ReportRoomMapsDao roomMapsDao;
	 Report_report_maps report_report_map;
	 List<Report_report_maps> report_reportMapsList;
	 List<Report_report_mapUI> report_reportMapsuiList;
	 PiDocumentsInvoiceDao piDocumentsInvoiceDao;
	 List<PiDocumentsInvoice> documentsInvoiceList;
	 List<DocumentsUI> documents;
	 DocumentsUI documentsUI;
	 Report_report_mapsDao report_report_mapsDao;
	 List <DocumentsUI>charges;
	 /**
	  * Created on first use and then shared by every instance and every call through these static
	  * fields.
	  */
	 static SimpleDateFormat fromUser;
	 static SimpleDateFormat myFormat;
    static SimpleDateFormat fromUserTeanat;
    static SimpleDateFormat myFormatTenant;

	 /**
	  * Carries the object UUID read from a sync row while that object is being processed.
	  */
	 private class ObjectInspectionToSync {
		public ObjectInspectionToSync() {
				 
				}
				 String object_uuid;
				 List<Inspection> reports;
				public String getObject_uuid() {
					return object_uuid;
				}
				public void setObject_uuid(String object_uuid) {
					this.object_uuid = object_uuid;
				}
				public List<Inspection> getReports() {
					return reports;
				}
				public void setReports(List<Inspection> reports) {
					this.reports = reports;
				}
				 
		 }
	 
	 /**
	  * Carries the UUID of the report being processed. The main loop creates one for each entry of
	  * selected_reports_info.
	  */
	 private class Inspection{
		public Inspection() {
			 
		}
		String report_uuid;
		public String getReport_uuid() {
			return report_uuid;
		}
		public void setReport_uuid(String report_uuid) {
			this.report_uuid = report_uuid;
		}
		 
	 }
	 /**
	  * Copies a tenant row into its sync bean. The refusal-to-pay and default-added fields get the
	  * fixed values 3333 and 2015, and the mail-copy and rejected-signing fields get 0, rather
	  * than values read from the row. Presence and signing go through booleanToInteger, so null
	  * counts as 0. The tenant reference fills both reference and report_uuid.
	  */
	 public static TenantsUI createTenants(TenantsTable tenantTable) {
	        TenantsUI tenant = new TenantsUI();
	        tenant.setCity(tenantTable.getCity());
	        tenant.setMobile(tenantTable.getMobile_number());
	        tenant.setIs_refused_to_pay_charges(3333);
	        tenant.setIs_accepted_mail_copy(0);
	        tenant.setRowId(tenantTable.getId());
	        tenant.setIs_mandatory_person(booleanToInteger(tenantTable.getIs_present()));
	        tenant.setType(tenantTable.getType());
	        tenant.setZipcode(tenantTable.getZipcode());
	        tenant.setIs_signing(booleanToInteger(tenantTable.getIs_signing()));
	        tenant.setReport_uuid(tenantTable.getReference());
	        tenant.setPhone(tenantTable.getTelephone_number());
	        tenant.setIs_rejected_signing(0);
	        tenant.setReference(tenantTable.getReference());
	        tenant.setFirst_name(tenantTable.getFirst_name());
	        tenant.setDate_entering_or_leaving(tenantTable.getDate_entered());
	        tenant.setType_name(tenantTable.getType_ref_code());
	        tenant.setIs_default_added_tenant(2015);
	        tenant.setAddress(tenantTable.getAddress());
	        tenant.setEmail_address(tenantTable.getEmail_id());
	        tenant.setMiscellineous(tenantTable.getMiscellaneous());
	        tenant.setLast_name(tenantTable.getLast_name());
	        tenant.setTenant_uuid(tenantTable.getUUID());
	        // A null or empty stored size is sent as "0", so raw_data_size is never empty in the
	        // bean.
	        if (tenantTable.getRaw_data_size() != null && tenantTable.getRaw_data_size().length() > 0){
	        	tenant.setRaw_data_size(tenantTable.getRaw_data_size());
	        } else {
	        	tenant.setRaw_data_size("0");
	        }
	        return tenant;
	    }

	 /**
	  * Uses the same mapping as createTenants for a signed_report_tenants row, with the same fixed
	  * flag values. The UUID comes from getUuid, and raw_data_size is not set.
	  */
	 public static SignedTenantsUI createSignedTenants(signed_report_tenants tenantTable) {
	        SignedTenantsUI tenant = new SignedTenantsUI();
	        tenant.setCity(tenantTable.getCity());
	        tenant.setMobile(tenantTable.getMobile_number());
	        tenant.setIs_refused_to_pay_charges(3333);
	        tenant.setIs_accepted_mail_copy(0);
	        tenant.setRowId(tenantTable.getId());
	        tenant.setIs_mandatory_person(booleanToInteger(tenantTable.getIs_present()));
	        tenant.setType(tenantTable.getType());
	        tenant.setZipcode(tenantTable.getZipcode());
	        tenant.setIs_signing(booleanToInteger(tenantTable.getIs_signing()));
	        tenant.setReport_uuid(tenantTable.getReference());
	        tenant.setPhone(tenantTable.getTelephone_number());
	        tenant.setIs_rejected_signing(0);
	        tenant.setReference(tenantTable.getReference());
	        tenant.setFirst_name(tenantTable.getFirst_name());
	        tenant.setDate_entering_or_leaving(tenantTable.getDate_entered());
	        tenant.setType_name(tenantTable.getType_ref_code());
	        tenant.setIs_default_added_tenant(2015);
	        tenant.setAddress(tenantTable.getAddress());
	        tenant.setEmail_address(tenantTable.getEmail_id());
	        tenant.setMiscellineous(tenantTable.getMiscellaneous());
	        tenant.setLast_name(tenantTable.getLast_name());
	        tenant.setTenant_uuid(tenantTable.getUuid());
	        return tenant;
	    }
	 
	 /**
	  * Builds the shared room entry for a report-to-room link. When a Rooms row exists for roomid,
	  * the first row's name and ref code override the name passed in. Otherwise the passed name is
	  * kept and ref_code stays empty. For example, the PI loop passes the map id as the name, so a
	  * room id with no Rooms row gets the map id text, such as "17", as its name. When roomDao is
	  * still null, the static daoSession must already be set.
	  */
	 public static Rooms_Common_InformationUI createRoomsCommonInformation(String name, Integer roomid ,
				String external_ref_id, String external_room_id, String inspection_uuid) {
			Rooms_Common_InformationUI rooms = new Rooms_Common_InformationUI();
			if(roomDao==null){
				roomDao=daoSession.getRoomsDao();
			}
			// The cast unboxes roomid, so a null roomid throws before the query runs.
			List<Rooms>rooms_list=roomDao.getListByRooms((long)roomid);
			   String ref_code = "";
			if(rooms_list!=null&&rooms_list.size()>0){
				 ref_code=rooms_list.get(0).getRef_code();
				name=rooms_list.get(0).getName();
			}
			// name is null here when the matching Rooms row has no name, or when the caller passed
			// null and no row matched. In either case it is sent as an empty string.
			if (name != null ){
			     rooms.setName(name);
			} else {
				 rooms.setName("");
			}
			rooms.setRef_code(ref_code);
			 rooms.setExternal_ref_id(external_ref_id);
			 rooms.setRoomid(roomid);
			 rooms.setLinked_report_uuid(inspection_uuid);
			return rooms; 
	 }

	 /**
	  * Maps null and false to 0 and true to 1, the numeric form the sync beans use for flags.
	  */
	 private static Integer booleanToInteger(Boolean isMainPerson) {
	        Integer isMain = 0;

	        if (isMainPerson != null && isMainPerson) {
	            isMain = 1;
	        }

	        return isMain;
	    }
	
	 public AddInspection() {
		
	}
	 /**
	  * Rewrites a stored timestamp in the pattern yyyy-MM-dd HH:mm:s into the pattern d MMM yyyy:
	  * day, short month name, year. The month name follows the default locale because no locale is
	  * given. Text that does not parse is returned unchanged after its stack trace is printed.
	  */
	 public static String dateFormatyyyyMMdd(String datetime){
    	if(fromUser==null)
    	  fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:s");
    	if(myFormat==null)
    	  myFormat = new SimpleDateFormat("d MMM yyyy");
    	String reformattedStr = null; 
        
		try {
			reformattedStr = myFormat.format(fromUser.parse(datetime));
		} catch (ParseException e) {
			reformattedStr = datetime;
			e.printStackTrace();
		}
		return reformattedStr;
    }
    
    /**
     * Turns a day/month/year date written with slashes into year-month-day. The output pattern
     * ends in a space, so the result ends with one blank. Text that does not parse comes back
     * unchanged.
     */
    public static String dateFormatyyyyMMddTenant(String datetime){
    	if(fromUserTeanat==null)
    		fromUserTeanat = new SimpleDateFormat("dd/MM/yyyy");
    	if(myFormatTenant==null)
    		myFormatTenant = new SimpleDateFormat("yyyy-MM-dd ");
    	String reformattedStr = null; 
        
		try {
			reformattedStr = myFormatTenant.format(fromUserTeanat.parse(datetime));
		} catch (ParseException e) {
			reformattedStr = datetime;
			e.printStackTrace();
		}
		return reformattedStr;
    }
	    /**
	     * Callback used by generateAddInspectionJSON. progress receives the number of reports
	     * converted so far and the running total counter.
	     */
	    public interface ProgressStatus {
        void progress(int c, int o);
    }

	 /**
	  * Entry point. It loads the requested sync rows, builds an HPObject for every object listed
	  * in them, converts each selected report by its report_type and gathers the tenants linked to
	  * those reports. It returns a UserUI holding all the objects. It returns null when nothing
	  * was built, or when any step fails with an exception other than
	  * CustomBase64ConvertionException. That exception is rethrown so the caller can react to a
	  * file that could not be encoded.
	  */
	 public UserUI generateAddInspectionJSON(final Context context, ProgressStatus status, final String synch_reference_id) throws CustomBase64ConvertionException {
		 // Kept in a field because validateAndConvertImagetoBase64, createDocuments and the PDF
		 // checksum code read it later.
		 this.context = context;
		 // Sets the static session that the static and helper methods query. It must be assigned
		 // before any create* helper runs.
		 daoSession = InspectionDao.getDaoSession(context);
		 // User rows live in a separate database opened under the name user-db, so a second
		 // session is used just for the user lookup.
		 userSession = DBHelper.getConnectionForUsers(context,
	      		  "user-db").newSession();

		 // Every DAO is fetched once per run from these sessions and kept in a field for the
		 // helper methods.
		 userDao = userSession.getUserDao();
		 hpObjects = new ArrayList<HPObject>();
		 objectsTableDao = daoSession.getObjectsTableDao();
		 pi_masterDao=daoSession.getPI_masterDao();
		 rtmDAO = daoSession.getReport_tenant_mapsDao();
		 mTenantTableDao = daoSession.getTenantsTableDao();
		 mSigned_report_tenantsDao = daoSession.getSigned_report_tenantsDao();
		 roomMapsDao = daoSession.getReportRoomMapsDao();
		 piRoomsDao=daoSession.getPIRoomsDao();
		 roomDao=daoSession.getRoomsDao();
		 pi_keysDao=daoSession.getPI_keysDao();
		 pi_metersDao=daoSession.getPI_metersDao();
		 pi_flat_diagnosticsDao=daoSession.getPI_flat_diagnosticsDao();
		 pi_flat_cleaning_configurationDao=daoSession.getPI_flat_cleaning_configurationDao();
		 oc_masterDao=daoSession.getOC_masterDao();
		 oc_chargesDao=daoSession.getOC_chargesDao();
		 report_report_mapsDao=daoSession.getReport_report_mapsDao();
		 piDocumentsInvoiceDao=daoSession.getPiDocumentsInvoiceDao();

		 // FI master DAOs
		 fi_roomsDao=daoSession.getFI_roomsDao();
		 fimasterDao=daoSession.getFI_masterDao();
		 fi_categoriesDao=daoSession.getFI_categoriesDao();
		 fi_itemsDao=daoSession.getFI_itemsDao();
		 fimasterDao=daoSession.getFI_masterDao();
		 cleaning_configurationDao=daoSession.getFI_cleaning_configurationDao();

		 

		 // The user is looked up only when a user id is set. If there is no user, or a value is
		 // missing, the user id, session id and device UUID are sent as empty strings. The device
		 // UUID comes from the stored mac address.
		 if (Global.userID != null) {
		 user = userDao.getUserByuserId(Global.userID, context);
		 }
		 UserUI userUI = new UserUI();
		 if(user!=null&&user.getUser_id()!=null)
		 userUI.setUser_id(user.getUser_id());
		 else
			 userUI.setUser_id("");
		 if(user!=null&&user.getSession_id()!=null)
		 userUI.setSession_id(user.getSession_id());
		 else
			 userUI.setSession_id("");
		 if(user!=null&&user.getMac_address()!=null)
		 userUI.setDevice_UUID(user.getMac_address());
		 else
			 userUI.setDevice_UUID("");
		 
		 // Clears working fields left over from an earlier call on the same instance before the
		 // loop reuses them.
		 objectsTable = null;
		 hpObject = null;
		 insRes = null;
		 ins = null;
		 report_ = null;
		 master = null;
		 room_ids=null;
		 reportRoomMaps=null;
		 commonInformation=null;
		 piRooms=null;
		 PI_rooms_list=null;
		 pi_keys=null;
		 key_list=null;
		 keys=null;
		 pi_meters=null;
		 meters_list=null;
		 meters=null;
		 report_tenant_maps_list=null;
		 linked_tenants=null;
		 flat_diagnostics=null;
		 pi_flat_cleaning_configurations=null;
		 generals=null;
		 list_tenants=null;
		 list_tenants_signed=null;
		 tenants=null;
		 tenants_sign=null;
		 gson=null;
		 rooms=null;
		 object_ids=null;
		 oc_master=null;
		 oc_chargesList=null; 
		 report_reportMapsList=null;
		 report_reportMapsuiList=null;
		 report_report_map=null;
		 documentsInvoiceList=null;
		 documents=null;
		 charges=null;
		 documentsUI=null;
		 
		 try {
			 // Rows are selected by the literal tag CJ together with the caller's reference id.
			 // Each row's report_ids column holds JSON text that lists objects and their selected
			 // reports.
			 List<Inprogress_synchronisations> inprogress = daoSession.getInprogress_synchronisationsDao().getRequestedIds("CJ",  synch_reference_id);
				 // oc counts converted reports and drives the progress callback. total_oc is
				 // raised once per object and once more per sync row. For example, one row with
				 // one object holding two found reports calls progress(1, 1) and then progress(2,
				 // 1).
				 int oc = 0;
				 int total_oc = 0;
				 for (Inprogress_synchronisations i : inprogress) {
					 // Malformed text throws JSONException here. getString and getJSONArray throw
					 // when object_uuid, selected_reports_info, report_uuid or report_type is
					 // missing. Any of these ends the run through the outer catch with a null
					 // result.
					 JSONArray objects_report_ids = new JSONArray(i.getReport_ids());
					 for(int in = 0; in < objects_report_ids.length(); in++) {
					 JSONObject object_ = objects_report_ids.getJSONObject(in);
					 ObjectInspectionToSync objectInspectionToSync = new ObjectInspectionToSync();
					 objectInspectionToSync.setObject_uuid(object_.getString("object_uuid"));
					// Looks up the object row with this UUID. If none exists, createObject
					// dereferences null and the whole call returns null.
					objectsTable=objectsTableDao.queryBuilder(). 
					where(ObjectsTableDao.Properties.Uuid.
					eq(objectInspectionToSync.getObject_uuid())).unique();
					hpObject = createObject(objectsTable);
					// The object is added before its reports are converted. The report lists are
					// attached to this same instance afterwards.
					hpObjects.add(hpObject);
					if (object_ids != null) {
						object_ids = null;
					} 
					object_ids = new HashSet<String>();
					object_ids.add(objectsTable.getUuid());

					 if (insRes != null) {
						 insRes = null;
					 }
					 insRes = object_.getJSONArray("selected_reports_info");
				 
				 List<PI_masterUI> property_inspections = new ArrayList<>();
				 List<Oc_masterUI> outgoing_conventions = new ArrayList<>();
				 List<Fi_masterUI> furniture_inspections = new ArrayList<>();

				
				 // This is the list the HPObject returns. The PI branch and createFiRoomsData
				 // append room entries to it and never set it back, so the code relies on it being
				 // the bean's own list.
				 List<Rooms_Common_InformationUI> rooms_common_information=hpObject.getRooms_common_information();
				 // Collects tenant ids from every report of this object so that the tenants can be
				 // loaded in one query after the report loop. An id linked to several reports is
				 // added once per link.
				 List<Long>tenants_ids=new ArrayList<Long>();
				 total_oc = total_oc + 1;
				 for(int i1 = 0; i1 < insRes.length(); i1++){
					 report_ = insRes.getJSONObject(i1);
					 ins = new Inspection();
					 ins.setReport_uuid(report_.getString("report_uuid")); 
					 // report_type is compared as text. A value of 1 selects a property inspection
					 // (PI_master), 3 an outgoing convention (OC_master) and 2 a furniture
					 // inspection (FI_master). Any other value is skipped without changing the
					 // progress count.
					 if (report_.getString("report_type").equals("1")) {
						 if (master != null) {
		    					master=null;
		    				}
						 // Only a non-deleted master with this UUID is used. If it is missing or
						 // deleted, the report is skipped without any output and progress is not
						 // advanced.
						 master = pi_masterDao.queryBuilder().where(
									PI_masterDao.Properties.Uuid.eq(ins.getReport_uuid()),PI_masterDao.Properties.IsDeleted.eq(0)).
									unique();
						 	if(master!=null){
		    				// rtids holds the tenant ids of this report alone and feeds
		    				// linked_tenants. tenants_ids gathers the ids for the whole object.
		    				List<Long>rtids = new ArrayList<Long>();
		    				 PI_masterUI pi_masterUI=createInspection(master);
		    				 if(reportRoomMaps!=null){
		    					 reportRoomMaps=null;
		    				 }
		    				 // Each report-to-room map adds one common-information entry to the
		    				 // object, with the map id passed as the fallback name. Its room id is
		    				 // kept so that this report's PIRooms can be selected.
		    				 reportRoomMaps=roomMapsDao.getSelectedList(master.getUuid());
		    				 if(room_ids!=null){
		    					 room_ids=null;
		    				 }
		    				 room_ids= new ArrayList<Long>();
		    			   for(ReportRoomMaps rrm:reportRoomMaps){
		    				  commonInformation=createRoomsCommonInformation(""+rrm.getId(), rrm.getRoom_id(), "", "", rrm.getLinked_report_uuid());
		    				  room_ids.add(rrm.getRoom_id().longValue());
		    			     rooms_common_information.add(commonInformation);
		    			    }
		    			   if(piRooms!=null){
		    				   piRooms=null;
		    			   }
		    			   // Only the PIRooms of this master whose room ids were mapped above are
		    			   // converted. createRooms also converts their elements, defects,
		    			   // compliments and furniture, and inlines their images.
		    			   piRooms=piRoomsDao.getListByRoomIds(room_ids, master.getId());
			    			  if (PI_rooms_list != null) {
			    					PI_rooms_list = null;
			    				} 
			    			  PI_rooms_list = new ArrayList<PIRoomsUI>();
			    			  PIRoomsUI room_;
			    				for (PIRooms rooms : piRooms) {
			    					room_ = createRooms(rooms, master.getId());
			    					PI_rooms_list.add(room_);
			    				}
			    				  pi_masterUI.setPI_rooms(PI_rooms_list);
								   if(pi_keys!=null){
									  pi_keys=null;
								   }
								   // Keys, meters, diagnostics and cleaning data are all looked up
								   // by the master's row id, not its UUID.
								   pi_keys = pi_keysDao.getListByHandoverIds(master.getId());
								   if (key_list != null) {
				  					 key_list = null;
				  				   } 
								  // Beans are appended to the list that getKeys returns, and no
								  // setter is called afterwards. Meters, documents, charges and
								  // signed tenants below are filled the same way.
								  key_list=pi_masterUI.getKeys();
				  				for (PI_keys pi_key : pi_keys) {
				  					if (keys != null) {
				  						keys = null;
				  					}
				  					keys = createKeys(pi_key);
				  					key_list.add(keys);
				  				}			
				  				 if(pi_meters!=null){
									  pi_meters=null;
								   }
				  				pi_meters = pi_metersDao.getListByHandoverIds(master.getId());
			    			  if (meters_list != null) {
			    					meters_list = null;
			    				} 
			    				meters_list=pi_masterUI.getMeters();
			    				for (PI_meters meter : pi_meters) {
			    					if (meters != null) {
			    						meters = null;
			    					}
			    					meters = createMeters(meter);
			    					meters_list.add(meters);
			    				}		
			    				if(flat_diagnostics!=null){
			    					flat_diagnostics=null;
			    				}
			    				// Diagnostics and cleaning configurations are passed to
			    				// createGenerals, which writes them into this master's generals
			    				// bean.
			    				flat_diagnostics=pi_flat_diagnosticsDao.getListByHandoverIds(master.getId());
			    				if(pi_flat_cleaning_configurations!=null){
			    					pi_flat_cleaning_configurations=null;
			    				}

			    				pi_flat_cleaning_configurations=pi_flat_cleaning_configurationDao.getListByHandoverIds(master.getId());
			    				if(generals!=null){
			    					generals=null;
			    				}
			    				generals =pi_masterUI.getGenerals();
			    				createGenerals(generals,flat_diagnostics, pi_flat_cleaning_configurations);
			    				
			    				
		    				//  Documents List Preparing here
		    				  if(documentsInvoiceList!=null){
		    					  documentsInvoiceList=null;
		    				  }
		    				  // The boolean argument splits the report's document rows. false
		    				  // gives the documents list, and true gives the charges list below.
		    				  // Both kinds are converted by createDocuments, which inlines each
		    				  // PDF.
		    				  documentsInvoiceList=piDocumentsInvoiceDao.getListOfDocsforReport(master.getUuid(),false);
		    				  DocumentsUI documentUI_;
		    				  
		    				  if(documents!=null){
		    					  documents=null;
		    				  }
		    				  documents=pi_masterUI.getDocuments();
		    				  for(PiDocumentsInvoice pii:documentsInvoiceList){
		    					  documentUI_=createDocuments(pii,master.getId(),master.getObject_uuid());
		    					  documents.add(documentUI_);
		    				  }
		    				  //Documents List ends here
		    				  
		    				  
		    				//  Charges List Preparing here
		    				  if(documentsInvoiceList!=null){
		    					  documentsInvoiceList=null;
		    				  }
		    				  documentsInvoiceList=piDocumentsInvoiceDao.getListOfDocsforReport(master.getUuid(),true);
		    				  if(charges!=null){
		    					  charges=null;
		    				  }
		    				  charges=pi_masterUI.getCharges();
		    				  for(PiDocumentsInvoice pii:documentsInvoiceList){
		    					  if(documentsUI!=null){
		    						  documentsUI=null;
		    					  }
		    					  documentsUI=createDocuments(pii,master.getId(),master.getObject_uuid());
		    					  charges.add(documentsUI);
		    					}
		    				  //Charges List ends here
		    				  if (status != null) {
		    		     			   oc = oc + 1;
		    		     			status.progress(oc, total_oc);
		    		     		}
			    				  
			    				  if(report_tenant_maps_list!=null){
			    					  report_tenant_maps_list=null;
			    				  }
			    				  // Tenant ids come from the report-tenant maps keyed by this
			    				  // report's UUID.
			    				  report_tenant_maps_list=rtmDAO.getListByInspectionUUIDs(master.getUuid());
			    				 
			    				  for (Report_tenant_maps rtm_ : report_tenant_maps_list) {
			    					  rtids.add(rtm_.getTenant_id());
			    					  tenants_ids.add(rtm_.getTenant_id());
			    					  
			    				  }
			    				 if (list_tenants != null) {
			    					 list_tenants = null;
			    				 }  
			    				// linked_tenants carries tenant UUIDs rather than row ids. They
			    				// are resolved from the ids found in this report's maps.
			    				list_tenants = mTenantTableDao.getListBytenantsIds(rtids);
			    				if(linked_tenants!=null){
			    					linked_tenants=null;
			    				}
			    				linked_tenants=new ArrayList<String>();
			    				for(TenantsTable tt:list_tenants){
			    					linked_tenants.add(tt.getUUID());
			    				}
			    				if(list_tenants_signed!=null){
			    					list_tenants_signed=null;
			    				}
			    				// Signed tenants are queried with the report UUID and converted by
			    				// createSignedTenants into the master's signed tenants list.
			    				list_tenants_signed = mSigned_report_tenantsDao
										.getListBytenantsIds(master.getUuid());
								
			    				if(tenants_sign!=null){
			    					tenants_sign=null;
			    				}
			    				
			    				tenants_sign= pi_masterUI.getSignedTenants();
			    				SignedTenantsUI signed_tenantUI;
			    				
			    				for (signed_report_tenants sign_tenants : list_tenants_signed) {
									signed_tenantUI = createSignedTenants(sign_tenants);
									tenants_sign.add(signed_tenantUI);								
								}
			    				
			    				   
			    				pi_masterUI.setLinked_tenants(linked_tenants);
								   // The finished PI bean is queued here. It is attached to the
								   // object after all of the object's reports are processed.
								   property_inspections.add(pi_masterUI);
		    			 }
					 } else if (report_.getString("report_type").equals("3")) {
						 if(oc_master!=null){
							 oc_master=null;
						 }
						
						 // The same deletion rule as the PI branch applies: a missing or deleted
						 // OC master is skipped.
						 oc_master = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.eq(ins.getReport_uuid()),
		    					 OC_masterDao.Properties.Is_deleted.eq(0)).unique();
		    				if(oc_master!=null){
		    					List<Long>rtids = new ArrayList<Long>();
		    					 ocmasterUI=createOcMaster(oc_master);
		    					 if(oc_chargesList!=null){
		    						 oc_chargesList=null;
		    					 } 
		    					 // Charges are read by the OC row id. The bean's charges list is
		    					 // filled only when at least one charge exists.
		    					 oc_chargesList=oc_chargesDao.getCharges(oc_master.getId());
		    					 if(oc_chargesList!=null&&oc_chargesList.size()>0){
		    						 if(oc_chargesUIlist!=null){
		    							 oc_chargesUIlist=null;
		    						 } 
		    						 oc_chargesUIlist=ocmasterUI.getOc_charges();
		    						 for(OC_charges oc_:oc_chargesList){
		    							 if(oc_chargesUI!=null){
		    								 oc_chargesUI=null; 
		    							 }
		    							oc_chargesUI=createOCcharges(oc_);
		    							oc_chargesUIlist.add(oc_chargesUI);
		    						 }
		    					 }
		    					 if(report_reportMapsList!=null){
			    					 report_reportMapsList=null;
			    				 }
		    					 // If this OC report is the child in a report-to-report map, its
		    					 // linked tenants come from the parent report's tenant maps. They
		    					 // are filtered to tenants of type 0, and their ids are not added
		    					 // to the object's tenant list. Otherwise the OC's own maps are
		    					 // used with no type filter, and those ids are added.
		    					 report_report_map=report_report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(oc_master.getUuid())).unique();
		    					 if(report_report_map!=null){
		    						 report_tenant_maps_list=rtmDAO.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(report_report_map.getParent_report_uuid())).list();
		    						 List<Long>rtids_ = new ArrayList<Long>();
		    						 for (Report_tenant_maps rtm_ : report_tenant_maps_list) {
		    							 rtids_.add(rtm_.getTenant_id());
				    			  }
		    						if (list_tenants != null) {
		    							 list_tenants = null;
		    						 }  
		    						list_tenants = mTenantTableDao.getListBytenantsIds(rtids_);
		    						linked_tenants=new ArrayList<String>();
		    						for(TenantsTable tt:list_tenants){
		    							if(tt.getType()==0)
		    							linked_tenants.add(tt.getUUID());
				    				}
			    				ocmasterUI.setLinked_tenants(linked_tenants);
		    					 } else {
		    					 if(report_tenant_maps_list!=null){
			    					  report_tenant_maps_list=null;
			    				  }
		    					  report_tenant_maps_list=rtmDAO.getListByInspectionUUIDs(oc_master.getUuid());
			    				 
			    				  for (Report_tenant_maps rtm_ : report_tenant_maps_list) {
			    					  tenants_ids.add(rtm_.getTenant_id());
			    					  rtids.add(rtm_.getTenant_id());
			    				  }
			    				  
			    				 if (list_tenants != null) {
			    					 list_tenants = null;
			    				 }  
			    				list_tenants = mTenantTableDao.getListBytenantsIds(rtids);
			    				linked_tenants=new ArrayList<String>();
			    				for(TenantsTable tt:list_tenants){
			    					linked_tenants.add(tt.getUUID());
					    		}
			    				ocmasterUI.setLinked_tenants(linked_tenants);
		    					 } 
		    					
							  // For OC reports, progress is advanced before the signed tenants are
							  // loaded.
							  if (status != null) {
					     			   oc = oc + 1;
					     			status.progress(oc, total_oc);
					     		}
							  	if(list_tenants_signed!=null){
			    					list_tenants_signed=null;
			    				}
		    					list_tenants_signed = mSigned_report_tenantsDao
										.getListBytenantsIds(oc_master.getUuid());
							  	if(tenants_sign!=null){
			    					tenants_sign=null;
			    				}
		    					tenants_sign= ocmasterUI.getSigned_report_tenants();
		    					SignedTenantsUI signed_tenantUI_;
			    				
				    				for (signed_report_tenants sign_tenants : list_tenants_signed) {
										signed_tenantUI_ = createSignedTenants(sign_tenants);
										tenants_sign.add(signed_tenantUI_);								
									}
							  outgoing_conventions.add(ocmasterUI);
							  
							  if(report_reportMapsList!=null){
		    					 report_reportMapsList=null;
		    				 }
		    				 if(report_report_mapsDao==null){
		    					 report_report_mapsDao=daoSession.getReport_report_mapsDao(); 
		    				 }
		    				 // Every map with this OC as child is copied into the object's
		    				 // reports_linking_information, whether or not it was used for tenants
		    				 // above.
		    				 report_reportMapsList=report_report_mapsDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(oc_master.getUuid())).list();
		    				 
		    				if(report_reportMapsList!=null&&report_reportMapsList.size()>0){
		    					report_reportMapsuiList=hpObject.getReports_linking_information();
		    					for(Report_report_maps r:report_reportMapsList){
		    						Report_report_mapUI r_r_mUI=createReportReportMap(r);
		    						report_reportMapsuiList.add(r_r_mUI);
		    					}
		    				}
							  
							  
						 }
					 }
					 else if(report_.getString("report_type").equals("2")){
						 // FI reports use the same deletion rule. fimaster is kept in a field
						 // because createFiRoomsData reads it.
						 fimaster=fimasterDao.queryBuilder().where(
								 FI_masterDao.Properties.Uuid.eq(ins.getReport_uuid()),FI_masterDao.Properties.Is_deleted.eq(0)).unique();
						 if(fimaster!=null){
						
		    					// fi_RemarksDao must be set before createFiRoomsData runs, because
		    					// that method reads it for each item's remarks.
		    					fi_RemarksDao=daoSession.getFI_RemarksDao();
		    					 fi_MasterUi= createFi_Master(fimaster);
		    					 // Walks this report's rooms, categories, items and remarks into
		    					 // fi_MasterUi and adds room entries to the object's common
		    					 // information. It reads fimaster, hpObject, roomDao and the DAO
		    					 // fields set above.
		    					 createFiRoomsData(fi_MasterUi);
		    					 
		    					 if(cleaning_UIs!=null){
		    						 cleaning_UIs=null;
		    					 }
		    					 cleaning_UIs=fi_MasterUi.getGeneralCleanings();
		    					 // Each cleaning configuration of this FI row becomes one
		    					 // general-cleaning bean in the master's list.
		    					 List<FI_cleaning_configuration> fcc=cleaning_configurationDao.getListByFIid(fimaster.getId());
		    					 for(int jj=0;jj<fcc.size();jj++){
		    						      cleaningUI=createGeneralCleanings(fcc.get(jj));
		    					 		  cleaning_UIs.add(cleaningUI);
		    					 	}
	 
				    				if (status != null) {
				    		     			oc = oc + 1;
				    		     			status.progress(oc, total_oc);
				    			}
		    						    				  
			    				 if(linked_tenants!=null){
			    					 linked_tenants=null;
			    				 }
			    				  linked_tenants=new ArrayList<String>();
				    				if(report_tenant_maps_list!=null){
				    					  report_tenant_maps_list=null;
				    				  }
				    				  report_tenant_maps_list=rtmDAO.getListByInspectionUUIDs(fimaster.getUuid());
				    				   if(linked_tenants!=null){
				    				 	  linked_tenants=null;
				    				   }
				    				   // The list that getLinked_tenants returns is filled here.
				    				   // For FI reports it receives the UUID of each report-tenant
				    				   // map row, while the map's tenant id still goes into the
				    				   // object's tenant list.
				    				   linked_tenants=fi_MasterUi.getLinked_tenants();
				    				  for (Report_tenant_maps rtm_ : report_tenant_maps_list) {
				    					  tenants_ids.add(rtm_.getTenant_id());
				    					  linked_tenants.add(rtm_.getUuid());
				    			}
		    					if(list_tenants_signed!=null){
			    					list_tenants_signed=null;
			    				}
		    					// As in the other branches, signed tenants are queried with the
		    					// report UUID.
		    					list_tenants_signed = mSigned_report_tenantsDao
										.getListBytenantsIds(fimaster.getUuid());
		    					
							  	if(tenants_sign!=null){
			    					tenants_sign=null;
			    				}
		    					tenants_sign= fi_MasterUi.getSigned_report_tenants();
		    					SignedTenantsUI signed_tenantUI_;
			    				
				    				for (signed_report_tenants sign_tenants : list_tenants_signed) {
										signed_tenantUI_ = createSignedTenants(sign_tenants);
										tenants_sign.add(signed_tenantUI_);
										
									}
		    				      
		    					 furniture_inspections.add(fi_MasterUi);
		    					 
		    					 
		    					 if(report_reportMapsList!=null){
			    					 report_reportMapsList=null;
			    				 }
		    					 if(report_report_mapsDao==null){
			    					 report_report_mapsDao=daoSession.getReport_report_mapsDao(); 
			    				 }
				    				 // Selects maps where this FI report is either the parent or
				    				 // the child, combined with the condition that the child is
				    				 // not of type 3. Maps whose child is an outgoing convention
				    				 // are added by the OC branch when that OC report is in the
				    				 // same sync.
				    				 report_reportMapsList=report_report_mapsDao.queryBuilder().whereOr(Report_report_mapsDao.Properties.Child_report_uuid.eq(fimaster.getUuid()),
				    				Report_report_mapsDao.Properties.Parent_report_uuid.eq(fimaster.getUuid())).where(Report_report_mapsDao.Properties.Child_report_type.notEq(3)).list();
				    				if(report_reportMapsList!=null&&report_reportMapsList.size()>0){
				    					report_reportMapsuiList=hpObject.getReports_linking_information();
				    					for(Report_report_maps r:report_reportMapsList){
				    						Report_report_mapUI r_r_mUI=createReportReportMap(r);
				    						report_reportMapsuiList.add(r_r_mUI);
				    					}
				    				}
						 }
		    					 
		    					 
		    					 }
					 }
					
				 // All three report lists are attached even when they are empty.
				 hpObject.setProperty_inspections(property_inspections);
				 hpObject.setOutgoing_conventions(outgoing_conventions);
				 hpObject.setFurniture_inspections(furniture_inspections);
				 if(list_tenants!=null){
					 list_tenants=null;
				 }
				 // Tenants for all of this object's reports are loaded in one query from the ids
				 // gathered in the report loop. They are then appended to the object's tenant
				 // list.
				 list_tenants = mTenantTableDao.getListBytenantsIds(tenants_ids);
				 if(tenants!=null){
					 tenants=null;
				 }
				 
				  tenants= hpObject.getTenants();
				  TenantsUI tenant;
				  for (TenantsTable tenantTable : list_tenants) {
			            tenant = createTenants(tenantTable);
			            tenants.add(tenant);
			        }
			 
			 }
			 
			  // Adds each sync row to the progress total once more, on top of the per-object
			  // count.
			  total_oc=total_oc+1;
			 }
			}catch (Exception e) {
				 if(e.getClass().getCanonicalName().contains("CustomBase64ConvertionException"))
					 throw new CustomBase64ConvertionException();
				e.printStackTrace();
				return null;
			}
			// A run that produced no objects returns null, the same as a failed run.
			if (hpObjects != null && hpObjects.size() > 0){
					userUI.setObjects(hpObjects);
		
			return userUI;
			} else {
				return null;
			}
	 }
	 

	

	 /**
	  * Builds the request header from the user row for Global.userID, the app version constant and
	  * the caller's reference id. It applies none of the fallbacks that generateAddInspectionJSON
	  * uses, so that user row must exist. The stored mac address fills both the device UUID and
	  * the mac address field.
	  */
	 public AddInspectionHeaderUI getAddinspectionHeader(Context context, String synch_reference_id) {
		 DaoSession userSession = DBHelper.getConnectionForUsers(context,
	      		  "user-db").newSession();
		 UserDao userDao = userSession.getUserDao();
		 User user = userDao.getUserByuserId(Global.userID, context);
		 AddInspectionHeaderUI addinspectionDetails = new AddInspectionHeaderUI();
		 addinspectionDetails.setUser_id(user.getUser_id());
		 addinspectionDetails.setSession_id(user.getSession_id());
		 addinspectionDetails.setDevice_UUID(user.getMac_address());
		 addinspectionDetails.setMac_address(user.getMac_address());
		 addinspectionDetails.setIos_application_version(Constants.appVersion);
		 addinspectionDetails.setSynch_reference_id(synch_reference_id);
		return addinspectionDetails;
	 }
		
		/**
		 * Writes a report's diagnostics and its first cleaning configuration into the given
		 * generals bean. Every diagnostic row adds its item name to the list, but the remarks and
		 * the two UUIDs are overwritten on each row. With three rows, all three names are sent
		 * together with the remarks and UUIDs of the third row. An empty diagnostics list gives an
		 * empty name list.
		 */
		private  void createGenerals(GeneralsUI generals,List<PI_flat_diagnostics>flat_diagnostics,
						List<PI_flat_cleaning_configuration>pi_flat_cleaning_configurations) throws CustomBase64ConvertionException {
			  DiagnosticsUI diagnostics=generals.getDiagnostics();
			  diagnostic_list = new ArrayList<String>(); 
			  for(PI_flat_diagnostics fd :flat_diagnostics){
				  diagnostic_list.add(fd.getItem_name());
				  diagnostics.setDiag_remarks(fd.getItem_remarks());
				  diagnostics.setHandover_flat_diagnostic_uuid(fd.getFd_uuid());
				  diagnostics.setParent_report_handover_flat_diagnostic_uuid(fd.getParent_fd_uuid());
			  }
				diagnostics.setDiagnostic_list(diagnostic_list);
			 CleaningUI cleaning=generals.getCleaning();
			// only the first cleaning configuration is sent
			if(pi_flat_cleaning_configurations!=null&&pi_flat_cleaning_configurations.size()>0){
				PI_flat_cleaning_configuration fc=pi_flat_cleaning_configurations.get(0);
				// Images are inlined as Base64, and missing paths become empty strings. Comments
				// are concatenated with an empty string, so a null comment is sent as the text
				// null. The charge is parsed from the JSON stored in chargetype by getChargeList.
				cleaning.setImage_1(""+validateAndConvertImagetoBase64(fc.getClean_image_1()));
				cleaning.setImage_2(""+validateAndConvertImagetoBase64(fc.getClean_image_2()));
				cleaning.setImage_3(""+validateAndConvertImagetoBase64(fc.getClean_image_3()));
				cleaning.setImage_1_comment(""+fc.getClean_image_1_comment());
				cleaning.setImage_2_comment(""+fc.getClean_image_2_comment());
				cleaning.setImage_3_comment(""+fc.getClean_image_3_comment());
				cleaning.setCharge(getChargeList(fc.getChargetype()));
				cleaning.setRemarks(fc.getRemarks());
				cleaning.setFlat_cleaning_level(fc.getFlat_cleaning_level());
				 cleaning.setHandover_flat_cleaning_configuration_uuid(fc.getFcc_uuid());
				 cleaning.setParent_report_handover_flat_cleaning_configuration_uuid(fc.getParent_fcc_uuid());
				// Categories are appended from two sources into the same list. First come those
				// attached to the configuration object, then those the DAO finds by this
				// configuration's id. A category reachable both ways is listed once per source.
				List<Cleaning_Category_ListUI>categ_list=cleaning.getCateg_List();
				if(fc.getAllConfiguredList()!=null)
				for(PI_configured_cleaning_categories ccc:fc.getAllConfiguredList()){
					Cleaning_Category_ListUI categ=new Cleaning_Category_ListUI();
					categ.setCategory_clean_level(ccc.getCategory_clean_level());
					categ.setCategory_remarks(ccc.getCategory_remarks());
					categ.setCategory_name(ccc.getCategory_name());
					categ.setConfigured_cleaning_category_uuid(ccc.getCcc_uuid());
					 categ.setParent_report_configured_cleaning_category_uuid(ccc.getParent_ccc_uuid());
					categ_list.add(categ);
				}
				cleaning.setCateg_List(categ_list);
				List<Integer>config_ids=new ArrayList<Integer>();
				config_ids.add(fc.getId().intValue());
				List<PI_configured_cleaning_categories> ccc_list=daoSession.getPI_configured_cleaning_categoriesDao().getListByconfigIds(config_ids);
				List<Cleaning_Category_ListUI>categ_list_ccc=cleaning.getCateg_List();
				for(PI_configured_cleaning_categories ccc_:ccc_list){
					Cleaning_Category_ListUI categ=new Cleaning_Category_ListUI();
					categ.setCategory_name(ccc_.getCategory_name());
					categ.setCategory_clean_level(ccc_.getCategory_clean_level());
					categ.setCategory_remarks(ccc_.getCategory_remarks());
					categ.setConfigured_cleaning_category_uuid(ccc_.getCcc_uuid());
					categ.setParent_report_configured_cleaning_category_uuid(ccc_.getParent_ccc_uuid());
					categ_list_ccc.add(categ);
				}
			}
		}
		
		/**
		 * Measures a cleaning configuration rather than sending it. It builds a throwaway cleaning
		 * bean the same way as createGenerals, without the UUIDs, and returns the character length
		 * of its Gson JSON. Images are inlined, so their Base64 text counts toward the size. A
		 * null configuration measures an empty cleaning bean. Category lookups use the session
		 * passed in, not the static one.
		 */
		public int createGenerals_cleaning(PI_flat_cleaning_configuration pi_flat_cleaning_configuration, DaoSession daoSession) throws CustomBase64ConvertionException {
			 GeneralsUI generals = new GeneralsUI();
			 Gson gson = new Gson();
			 int size;
			 CleaningUI cleaning = generals.getCleaning();
			 if (pi_flat_cleaning_configuration != null){
			cleaning.setImage_1(""+validateAndConvertImagetoBase64(pi_flat_cleaning_configuration.getClean_image_1()));
			cleaning.setImage_2(""+validateAndConvertImagetoBase64(pi_flat_cleaning_configuration.getClean_image_2()));
			cleaning.setImage_3(""+validateAndConvertImagetoBase64(pi_flat_cleaning_configuration.getClean_image_3()));
			cleaning.setImage_1_comment(""+pi_flat_cleaning_configuration.getClean_image_1_comment());
			cleaning.setImage_2_comment(""+pi_flat_cleaning_configuration.getClean_image_2_comment());
			cleaning.setImage_3_comment(""+pi_flat_cleaning_configuration.getClean_image_3_comment());
			cleaning.setCharge(getChargeList(pi_flat_cleaning_configuration.getChargetype()));
			cleaning.setRemarks(pi_flat_cleaning_configuration.getRemarks());
			cleaning.setFlat_cleaning_level(pi_flat_cleaning_configuration.getFlat_cleaning_level());
			List<Cleaning_Category_ListUI>categ_list=cleaning.getCateg_List();
				if(pi_flat_cleaning_configuration.getAllConfiguredList()!=null)
				for(PI_configured_cleaning_categories ccc:pi_flat_cleaning_configuration.getAllConfiguredList()){
					Cleaning_Category_ListUI categ=new Cleaning_Category_ListUI();
					categ.setCategory_clean_level(ccc.getCategory_clean_level());
					categ.setCategory_remarks(ccc.getCategory_remarks());
					categ.setCategory_name(ccc.getCategory_name());
					categ_list.add(categ);
				}
				cleaning.setCateg_List(categ_list);
				// raw_data_size is set here and defaults to "0", so it is part of the measured
				// length.
				if (pi_flat_cleaning_configuration.getRaw_data_size() != null && pi_flat_cleaning_configuration.getRaw_data_size().length() > 0){
					cleaning.setRaw_data_size(pi_flat_cleaning_configuration.getRaw_data_size());
				} else {
					cleaning.setRaw_data_size("0");
				}
				List<Integer>config_ids=new ArrayList<Integer>();
				config_ids.add(pi_flat_cleaning_configuration.getId().intValue());
				List<PI_configured_cleaning_categories> ccc_list=daoSession.getPI_configured_cleaning_categoriesDao().getListByconfigIds(config_ids);
				List<Cleaning_Category_ListUI>categ_list_ccc=cleaning.getCateg_List();
				for(PI_configured_cleaning_categories ccc_:ccc_list){
					Cleaning_Category_ListUI categ=new Cleaning_Category_ListUI();
					categ.setCategory_name(ccc_.getCategory_name());
					categ.setCategory_clean_level(ccc_.getCategory_clean_level());
					categ.setCategory_remarks(ccc_.getCategory_remarks());
					categ_list_ccc.add(categ);
				}
		}
			 // The returned value is a length in characters of the JSON text, not a byte count.
			 size = gson.toJson(cleaning).length();
			 return size;
		}
		
		/**
		 * Returns the JSON length of a diagnostics bean built from the rows, using the same
		 * last-row-wins rule for remarks and UUIDs. The bean is kept in generalsData. A null list
		 * throws in the loop.
		 */
		public int createGenerals_diagnostics(List<PI_flat_diagnostics> flat_diagnostics){
			 generalsData = new GeneralsUI();
			 Gson gson = new Gson();
			 int size;
			 DiagnosticsUI diagnostics=generalsData.getDiagnostics();
			  List<String> diagnostic_list1 = new ArrayList<String>(); 
			  for(PI_flat_diagnostics fd :flat_diagnostics){
				  diagnostic_list1.add(fd.getItem_name());
				  diagnostics.setDiag_remarks(fd.getItem_remarks());
				  diagnostics.setHandover_flat_diagnostic_uuid(fd.getFd_uuid());
				  diagnostics.setParent_report_handover_flat_diagnostic_uuid(fd.getParent_fd_uuid());
			  }
				diagnostics.setDiagnostic_list(diagnostic_list1);
			  size = gson.toJson(diagnostics).length();
			 return size;
		}
		
		/**
		 * Copies an object row into an HPObject and fills in defaults. is_building is always 1,
		 * and raw_data_size defaults to "0". A missing or non-positive pro user id is replaced by
		 * Global.userID parsed as an integer, which throws NumberFormatException for a non-numeric
		 * id. The bean is also kept in hpObjectData.
		 */
		public HPObject createObject(ObjectsTable objectsTable) {
			hpObjectData = new HPObject();
			hpObjectData.setObject_uuid(objectsTable.getUuid());
			hpObjectData.setCity(objectsTable.getCity());
			hpObjectData.setApartment_number(objectsTable.getAppartment_number());
			hpObjectData.setOwner_name(objectsTable.getOwner_name());
			hpObjectData.setObject_type(objectsTable.getObject_type());
			// The row's floor level fills floor_type. isfurnished is 1 when the row's floor type
			// text is non-empty, and 0 when it is null or empty.
			hpObjectData.setFloor_type(objectsTable.getFloor_level());
			hpObjectData.setAddress(objectsTable.getAddress());
			hpObjectData.setAddress_2(objectsTable.getAddress_two());
			if (objectsTable.getNumber_of_rooms() != null) {
				hpObjectData.setNo_of_rooms(objectsTable.getNumber_of_rooms());
			}
			hpObjectData.setIs_building(1);
			hpObjectData.setOwner_ref_number(
			objectsTable.getReference_number());
			if (objectsTable.getPro_user_id() != null
			&& objectsTable.getPro_user_id() > 0) {
				hpObjectData.setPro_user_id(objectsTable.getPro_user_id());
			}else{
				if(Global.userID!=null&&Global.userID.trim().length()>0)
					hpObjectData.setPro_user_id(Integer.parseInt(Global.userID));
			}
			hpObjectData.setMiscellineous(objectsTable.getMiscellaneous());
			hpObjectData.setZipcode(objectsTable.getZipcode());
			hpObjectData.setIsfurnished(objectsTable.getFloor_type() == null
			|| objectsTable.getFloor_type().equals("") ? 0 : 1);
			hpObjectData.setSurface_area(objectsTable.getSurface());

			// A blank creation date is replaced by the current date on both the bean and the row
			// entity, and the entity change is only in memory here. Because of that, the
			// last-modified fallback below also receives the current date when no modification
			// date exists.
			if (objectsTable.getDateOfCreation() != null
			&& objectsTable.getDateOfCreation().trim().length() > 0)
				hpObjectData.setDate_of_creation(objectsTable.getDateOfCreation());
			else{
				objectsTable.setDateOfCreation(Global.getCurrentDate());
				hpObjectData.setDate_of_creation(Global.getCurrentDate());
			}

			if (objectsTable.getDateOfModification() != null)
				hpObjectData.setDate_of_last_modified(objectsTable.getDateOfModification());
			else
				hpObjectData.setDate_of_last_modified(objectsTable.getDateOfCreation());

			if (objectsTable.getRaw_data_size() != null && objectsTable.getRaw_data_size().length() > 0){
				hpObjectData.setRaw_data_size(objectsTable.getRaw_data_size());
			} else {
				hpObjectData.setRaw_data_size("0");
			}
			hpObjectData.setAccess_code(objectsTable.getAccess_code());
			hpObjectData.setLatitude(objectsTable.getLatitude());
			hpObjectData.setLongitude(objectsTable.getLongitude());
			return hpObjectData;
	}
		
	 /**
	  * Maps a PI_master row to its sync bean. Boolean flags become 1 or 0, the cover photo and
	  * final PDF are inlined as Base64, and the PDF security code is filled. The bean is also kept
	  * in masterUi.
	  */
	 public PI_masterUI createInspection(PI_master master) throws CustomBase64ConvertionException {
		 
		 masterUi=new PI_masterUI();
		 masterUi.setInspection_row_id(master.getId());
		 masterUi.setInspection_uuid(master.getUuid());
		 masterUi.setOutgoing_caution_type(master.getOutgoing_caution_type());
		 masterUi.setDate_to_be_created(master.getDate_of_inspection());
		 String date_=master.getDate_of_inspection();
	     // When the inspection date is present, it is sent as the date to be created together with
	     // the fixed hour 23:20. Without a date, the hour stays unset.
	     if (date_ != null
		  && !date_
			.equals("")) {
			masterUi.setDate_to_be_created(date_);
			masterUi.setHour_to_be_created("23:20");
		}
		 masterUi.setInspection_country(master.getCountry());
		 if(master.getSignature_status()!=null&&master.getSignature_status())
			 masterUi.setSignature_status(1);
		 else
			 masterUi.setSignature_status(0);
		 masterUi.setInspection_language(master.getLanguage());
		 if(master.getManager_did_accepted_to_backup_report_copy()!=null&&master.getManager_did_accepted_to_backup_report_copy())
			 masterUi.setManager_did_accepted_to_backup_report_copy(1);
		 else
			 masterUi.setManager_did_accepted_to_backup_report_copy(0);
		 // A missing pro user id falls back to Global.userID, which can itself be null.
		 if(master.getPro_user_id()!=null){
			 masterUi.setPro_user_id(master.getPro_user_id());
		 }else{
			 masterUi.setPro_user_id(Global.userID);
		 }
		 
		 masterUi.setInventory_type(master.getInventory_type());
		 masterUi.setParent_PI_id(master.getParent_PI_id());
		 masterUi.setExternal_id(master.getExternal_id());
		 masterUi.setRemarks_by_manager(master.getRemarks_by_manager());
		 masterUi.setRemarks_by_tenant(master.getRemarks_by_tenant());
		 masterUi.setCover_page_path(validateAndConvertImagetoBase64(master.getCover_photo1_path()));
		 masterUi.setParent_report_uuid(master.getParent_report_uuid());
		 masterUi.setIs_tracking_enabled(master.getIs_tracking_enabled());
		 // The parent report type is stored as text and sent as an integer. A blank value leaves
		 // it unset, and non-numeric text throws NumberFormatException.
		 if(master.getParent_report_type()!=null&&master.getParent_report_type().trim().length()>0)
		 masterUi.setParent_report_type(Integer.parseInt(master.getParent_report_type()));
		 // Only the stored value 1 becomes "Yes". Null, 0 or any other number, such as 2, becomes
		 // "No". The same rule applies to the outgoing last rent below.
		 int no_tricotage=0;
			 if(master.getIngoing_first_rent_paid()!=null){
				 no_tricotage=master.getIngoing_first_rent_paid().intValue();
			 }
		 if(no_tricotage==1){
			 masterUi.setIngoing_first_rent_paid("Yes");
		 }else{
			 masterUi.setIngoing_first_rent_paid("No");
		 }
		 masterUi.setIngoing_caution_type(master.getIngoing_caution_type());
		 no_tricotage=0;
		 if(master.getOutgoing_last_rent_paid()!=null){
			 no_tricotage=master.getOutgoing_last_rent_paid().intValue();
		 }
		 if(no_tricotage==1){
			 masterUi.setOutgoing_last_rent_paid("Yes");
		 }else{
			 masterUi.setOutgoing_last_rent_paid("No");
		 }
		 masterUi.setReport_generated_app_version(Constants.appVersion);
		 if (master.getRaw_data_size() != null && master.getRaw_data_size().length() > 0){
			 masterUi.setRaw_data_size(master.getRaw_data_size());
		 } else {
			 masterUi.setRaw_data_size("0");
		 }

		 // Both branches send the stored creation date unchanged. Last modified is the
		 // modification date, or the creation date when the modification date is null or empty.
		 String date=master.getDate_of_creation();
	    	if (date != null
	  		  && !date
	  			.equals("")) {
	  		 String  editedString=dateFormatyyyyMMdd(date);
	  		 String []split=editedString.split(" ");
	  		 masterUi.setDate_of_creation(date);
	  		if (master.getDate_of_modification() != null
	  		  		&& master.getDate_of_modification().length() > 0)
	  			masterUi.setDate_of_last_modified(master.getDate_of_modification());
	  		else
	  			masterUi.setDate_of_last_modified(master.getDate_of_creation());
	  		}else{
	  		  masterUi.setDate_of_creation(master.getDate_of_creation());
	  		if (master.getDate_of_modification() != null
	  		  		&& master.getDate_of_modification().length() > 0)
	  			masterUi.setDate_of_last_modified(master.getDate_of_modification());
	  		else
	  			masterUi.setDate_of_last_modified(master.getDate_of_creation());
	  		}
	    	masterUi.setHandover_signature_date(master.getParent_PI_signed_date());
	    	// The final PDF is inlined whether or not a security code is produced. An empty path
	    	// yields an empty string.
	    	masterUi.setInspection_final_pdf(validateAndConvertImagetoBase64(master.getFinal_pdf_path()));
	    	// A security code is produced only when a final PDF path exists, and a stored code is
	    	// preferred. Otherwise a checksum of the PDF file is computed and left-padded with
	    	// zeros to at least 64 characters, so a 62-character result gains two leading zeros.
	    	// If hashing fails, the code stays unset.
	    	if(master.getFinal_pdf_path()!=null&&master.getFinal_pdf_path().trim().length()>0)
		 	if(master.getPdf_unique_code()!=null&&!master.getPdf_unique_code().trim().equals(""))
	    		masterUi.setPdf_security_code(master.getPdf_unique_code());
		    	else{
		    		SHACheckSumForSignedPDF sha=new SHACheckSumForSignedPDF(context, Global.getReportId());
		    		try {
						String sh=sha.generateshh(master.getFinal_pdf_path());
						while(sh.length()<64){
							String temp="0";
							temp+=sh;
							sh=temp; 
							}
		    			masterUi.setPdf_security_code(sh);
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					} catch (IOException e) {
		    			e.printStackTrace();
					}
		    	}
	     return masterUi;
		}
	 /**
	  * Converts one PIRooms row, inlining its three general images and reading its elements and
	  * furniture through the static session. Null comments become empty strings, and thumbnails
	  * are always empty. piid is sent as the inspection id. The bean is also kept in roomsdata.
	  */
	 public PIRoomsUI createRooms(PIRooms room, Long piid) throws CustomBase64ConvertionException {
			
			roomsdata=new PIRoomsUI();
			roomsdata.setExternal_room_id(room.getId());
			roomsdata.setRooms_room_id(room.getRoom_id());
			String general_image1=room.getGeneral_image1();
				roomsdata.setRoom_general_image1(validateAndConvertImagetoBase64(general_image1));
			roomsdata.setRoom_general_image2(validateAndConvertImagetoBase64(room.getGeneral_image2()));
			roomsdata.setRoom_general_image3(validateAndConvertImagetoBase64(room.getGeneral_image3()));
			
			if(room.getGeneral_image1_comment()!=null){
				roomsdata.setRoom_general_image1_comment(""+room.getGeneral_image1_comment());
			}else{
				roomsdata.setRoom_general_image1_comment("");
			}
			if(room.getGeneral_image2_comment()!=null){
				roomsdata.setRoom_general_image2_comment(""+room.getGeneral_image2_comment());
			}else{
				roomsdata.setRoom_general_image2_comment("");
			}
			if(room.getGeneral_image3_comment()!=null){
				roomsdata.setRoom_general_image3_comment(""+room.getGeneral_image3_comment());
			}else{
				roomsdata.setRoom_general_image3_comment("");
			}
			roomsdata.setRoom_general_image1_thumb("");
			roomsdata.setRoom_general_image2_thumb("");
			roomsdata.setRoom_general_image3_thumb("");
			if(room.getGeneral_comment()!=null){
				roomsdata.setRoom_general_comment(""+room.getGeneral_comment());
			}else{
				roomsdata.setRoom_general_comment("");
			}
			
			roomsdata.setInspection_id(piid);
			if (room.getRaw_data_size() != null && room.getRaw_data_size().length() > 0){
				roomsdata.setRaw_data_size(room.getRaw_data_size());
			} else {
				roomsdata.setRaw_data_size("0");
			}
			roomsdata.setRoom_uuid(room.getRoom_uuid());
			roomsdata.setParent_report_room_uuid(room.getParent_room_uuid());
			// Elements and furniture are fetched per room with a one-element id list. Each element
			// then pulls in its own defects and compliments.
			List<RoomElements>elements_list=daoSession.getRoomElementsDao().getListByRoomIds(new ArrayList<Long>(Arrays.asList(room.getId())));
			List<RoomElementsUI>ui_list=roomsdata.getRoom_elements();
			for(RoomElements el:elements_list){
				RoomElementsUI element=createRoomElements(el);
				ui_list.add(element);
			}
			List<RoomFurniture>furniture_list=daoSession.getRoomFurnitureDao().getListByRoomIds(new ArrayList<Long>(Arrays.asList(room.getId())));
			List<RoomFurnitureUI>furUIlist=roomsdata.getRoomFurniture();
			for(RoomFurniture fur:furniture_list){
				RoomFurnitureUI furnitureUI=createRoomFurniture(fur);
				furUIlist.add(furnitureUI);
			}
			return roomsdata;
	     }
	 
	  /**
	   * Converts one element together with its defects and compliments, using the static session.
	   * Boolean flags become 1 or 0, with null treated as 0. The bean is also written to the
	   * elements field, which every call overwrites.
	   */
	  public RoomElementsUI createRoomElements(RoomElements re) throws CustomBase64ConvertionException {
		  elements=new RoomElementsUI();
			elements.setElement_id(re.getId());
			elements.setElement_name(re.getType_ref_code());
			elements.setExternal_elementtype_ref_id(re.getExternal_element_type_ref_id());
			elements.setElementColor(re.getElementColor());
			elements.setElementCount(re.getElementCount());
			RoomElementDefectsDao roomelementdefectsDao=daoSession.getRoomElementDefectsDao();
			List<RoomElementDefects>defects_list=roomelementdefectsDao.getListByElementIds(new ArrayList<Long>(Arrays.asList(re.getId())));
			List<RoomElementDefectsUI>defects_ui_list=elements.getElement_defects(); 
			for(RoomElementDefects rd:defects_list){
				RoomElementDefectsUI ui=createRoomElementDefects(rd);
				defects_ui_list.add(ui);
			}
			elements.setNumber_of_defects(re.getNumber_of_defects());
			elements.setElement_complement(re.getComplemetsTitle());
			elements.setExternal_complementtype_ref_id(re.getExternal_complement_type_ref_id());
			if(re.getIs_in_order()!=null&&re.getIs_in_order())
				elements.setIs_element_defined_as_inorder(1);
			else
				elements.setIs_element_defined_as_inorder(0);
			if(re.getIs_normally_used()!=null&&re.getIs_normally_used())
				elements.setIs_normally_used(1);
			else
				elements.setIs_normally_used(0);
			if(re.getIs_new()!=null&&re.getIs_new())
				elements.setIs_new(1);
			else
				elements.setIs_new(0);
			elements.setElement_uuid(re.getRoom_element_uuid());
			 elements.setParent_report_room_element_uuid(re.getParent_room_element_uuid());
			 elements.setTracked_info(re.getTracked_info());
			 elements.setDate_of_creation(re.getDate_of_creation());
			 elements.setDate_of_last_modified(re.getDate_of_modification());
			 elements.setRoom_id(re.getRoom_id());
			 elements.setIsAddedbyuser(booleanToInteger(re.getIs_added_by_user()));
			    List<RoomElementCompliments>compliments_list=daoSession.getRoomElementComplimentsDao().getListByElementIds(new ArrayList<Long>(Arrays.asList(re.getId())));
			    List<RoomElementComplimentsUI>multi_compUIlist=elements.getElementMultiCompliment();
			    RoomElementComplimentsUI complimentsUI;
			    for(RoomElementCompliments rec:compliments_list){
			    	complimentsUI=new RoomElementComplimentsUI();
				    // A compliment without an external reference id is sent with -1.
				    if(rec.getCompliment_Ext_ref_id()!=null){
					   complimentsUI.setCompliment_Ext_ref_id(rec.getCompliment_Ext_ref_id());
				       }else{
					   complimentsUI.setCompliment_Ext_ref_id(-1);
				    }
				    complimentsUI.setCompliment_ref_code(rec.getCompliment_ref_code());
				    complimentsUI.setRoom_element_complement_uuid(rec.getRoom_element_complement_uuid());
					 complimentsUI.setParent_report_room_element_complement_uuid(rec.getParent_room_element_complement_uuid());
				    multi_compUIlist.add(complimentsUI);
			       }
	
			     return elements;
		     }
		 /**
		  * Converts a defect: its charge JSON goes through getChargeList and its images are
		  * inlined. Image comments are concatenated with an empty string, so a null comment is
		  * sent as the text null. Thumbnails are always empty.
		  */
		 public RoomElementDefectsUI createRoomElementDefects(RoomElementDefects re) throws CustomBase64ConvertionException {
			elementDefects= new RoomElementDefectsUI();
			elementDefects.setDefect_name(re.getTitle());
			elementDefects.setExternal_defecttype_ref_id(re.getExternal_defecttype_ref_id());
			elementDefects.setDefect_Descripion(re.getDescription());
			elementDefects.setCharge(getChargeList(re.getDefect_charge_type()));
			elementDefects.setDefect_image1(""+validateAndConvertImagetoBase64(re.getDefect_image1()));
			elementDefects.setDefect_image2(""+validateAndConvertImagetoBase64(re.getDefect_image2()));
			elementDefects.setDefect_image3(""+validateAndConvertImagetoBase64(re.getDefect_image3()));
			elementDefects.setDefect_image1_comment(""+re.getDefect_image1_comment());
			elementDefects.setDefect_image2_comment(""+re.getDefect_image2_comment());
			elementDefects.setDefect_image3_comment(""+re.getDefect_image3_comment());
			elementDefects.setDefect_image1_thumb("");
			elementDefects.setDefect_image2_thumb("");
			elementDefects.setDefect_image3_thumb("");
			elementDefects.setDate_of_creation(re.getDate_of_creation());
			elementDefects.setDate_of_last_modified(re.getDate_of_modification());
			elementDefects.setElement_id(re.getElement_id());
			elementDefects.setRoom_element_defect_uuid(re.getRoom_element_defect_uuid());
			 elementDefects.setParent_report_room_element_defect_uuid(re.getParent_room_element_defect_uuid());
			return elementDefects;
		}  
	
		 /**
		  * Converts a furniture row, inlining its three images. As with defects, a null image
		  * comment is sent as the text null, and thumbnails are always empty.
		  */
		 public RoomFurnitureUI createRoomFurniture(RoomFurniture rf) throws CustomBase64ConvertionException {
			roomFurniture = new RoomFurnitureUI();
			roomFurniture.setFurniture_name(rf.getType_ref_code());
			roomFurniture.setExternal_furnituretype_ref_id(rf.getExternal_furnituretype_ref_id());
			roomFurniture.setFurniture_Descripion(rf.getDescription());
			roomFurniture.setFurniture_image1(""+validateAndConvertImagetoBase64(rf.getImage1()));
			roomFurniture.setFurniture_image2(""+validateAndConvertImagetoBase64(rf.getImage2()));
			roomFurniture.setFurniture_image3(""+validateAndConvertImagetoBase64(rf.getImage3()));
			roomFurniture.setFurniture_image1_comment(""+rf.getImage1_comment());
			roomFurniture.setFurniture_image2_comment(""+rf.getImage2_comment());
			roomFurniture.setFurniture_image3_comment(""+rf.getImage3_comment());
			roomFurniture.setFurniture_image1_thumb("");
			roomFurniture.setFurniture_image2_thumb("");
			roomFurniture.setFurniture_image3_thumb("");
			roomFurniture.setDate_of_creation(rf.getDate_of_creation());
			roomFurniture.setDate_of_last_modified(rf.getDate_of_modification());
			roomFurniture.setRoom_id(rf.getRoom_id());
			roomFurniture.setHandover_room_furniture_uuid(rf.getRoom_furniture_uuid());
			roomFurniture.setParent_report_handover_room_furniture_uuid(rf.getParent_room_furniture_uuid());
			return roomFurniture;
		}
		/**
		 * Converts a key and its defects using the static session, and also copies the key and
		 * parent key UUIDs. An image is inlined only when its path is non-empty. raw_data_size
		 * defaults to "0" when it is blank after trimming.
		 */
		public KeysUI createKeys(PI_keys pi_keys) throws CustomBase64ConvertionException {
			      keysdata = new KeysUI(); 
			      keysdata.setHandover_id(pi_keys.getHandover_id());
			      keysdata.setKey_id(pi_keys.getId());
			      keysdata.setKey_name(pi_keys.getType_ref_code());
			      keysdata.setExternal_keytype_ref_id(pi_keys.getExternal_keytype_ref_id());
			      keysdata.setKey_value(pi_keys.getNumber_of_keys());
			      keysdata.setKey_description(pi_keys.getDescription());
			      keysdata.setNumber_of_defects(pi_keys.getNumber_of_defects());
			      keysdata.setKey_uuid(pi_keys.getKey_uuid());
				  keysdata.setParent_report_handover_key_uuid(pi_keys.getParent_key_uuid());
					  String image_path=pi_keys.getImage_path();
					  if(image_path!=null&&!image_path.equals("")){
					  keysdata.setKey_image(""+validateAndConvertImagetoBase64(pi_keys.getImage_path()));
					}else{
						keysdata.setKey_image("");
					}
		    if(pi_keys.getImage_comment()!=null){
		    	keysdata.setKey_image_comment(""+pi_keys.getImage_comment());
		    }else{
		    	keysdata.setKey_image_comment("");
		    }
		    keysdata.setDate_of_creation(pi_keys.getDate_of_creation());
		    keysdata.setDate_of_last_modified(pi_keys.getDate_of_modification());
		    if(pi_keys.getRaw_data_size()!=null&&pi_keys.getRaw_data_size().toString().trim().length()>0){
				keysdata.setRaw_data_size(pi_keys.getRaw_data_size());
			}else{
				keysdata.setRaw_data_size("0");
			}
			List<KeyDefectsUI>key_defect_list_ui=keysdata.getKey_defects_list();
			PI_key_defectsDao key_defectDao=daoSession.getPI_key_defectsDao();
			List<PI_key_defects>pi_defects_list=key_defectDao.getListBykeyIds(new ArrayList<Long>(Arrays.asList(pi_keys.getId())));
			for(PI_key_defects pi_kd:pi_defects_list){
				KeyDefectsUI keyDefectsUI=createKeyDefects(pi_kd);
				key_defect_list_ui.add(keyDefectsUI);
			}
			  return keysdata;
		}
		 /**
		  * Performs the same conversion as the other createKeys overload, but queries defects
		  * through the given session. It does not copy the key or parent key UUIDs.
		  */
		 public KeysUI createKeys(PI_keys pi_keys, DaoSession DAOSession) throws CustomBase64ConvertionException {
			 KeysUI keys = new KeysUI(); 
			 keys.setHandover_id(pi_keys.getHandover_id());
			 keys.setKey_id(pi_keys.getId());
			 keys.setKey_name(pi_keys.getType_ref_code());
			 keys.setExternal_keytype_ref_id(pi_keys.getExternal_keytype_ref_id());
			 keys.setKey_value(pi_keys.getNumber_of_keys());
			 keys.setKey_description(pi_keys.getDescription());
			 keys.setNumber_of_defects(pi_keys.getNumber_of_defects());
			 String image_path=pi_keys.getImage_path();
			  if(image_path!=null&&!image_path.equals("")){
			keys.setKey_image(""+validateAndConvertImagetoBase64(pi_keys.getImage_path()));
			 }else{
				keys.setKey_image("");
				}
		     if(pi_keys.getImage_comment()!=null){
		    	 keys.setKey_image_comment(""+pi_keys.getImage_comment());
		     }else{
		    	 keys.setKey_image_comment("");
		     }
		     keys.setDate_of_creation(pi_keys.getDate_of_creation());
		     keys.setDate_of_last_modified(pi_keys.getDate_of_modification());
		    if(pi_keys.getRaw_data_size()!=null&&pi_keys.getRaw_data_size().toString().trim().length()>0){
				keys.setRaw_data_size(pi_keys.getRaw_data_size());
			}else{
				keys.setRaw_data_size("0");
			}
		    List<KeyDefectsUI>key_defect_list_ui=keys.getKey_defects_list();
		    PI_key_defectsDao key_defectDao=DAOSession.getPI_key_defectsDao();
			List<PI_key_defects>pi_defects_list=key_defectDao.getListBykeyIds(new ArrayList<Long>(Arrays.asList(pi_keys.getId())));
			for(PI_key_defects pi_kd:pi_defects_list){
				KeyDefectsUI keyDefectsUI=createKeyDefects(pi_kd);
				key_defect_list_ui.add(keyDefectsUI);
			}
			return keys;
		}
		
		/**
		 * Converts a key defect with its charge and images. Null image comments become empty
		 * strings here. It does no lookups, so both createKeys overloads can call it.
		 */
		public KeyDefectsUI createKeyDefects(PI_key_defects pdf) throws CustomBase64ConvertionException {
			KeyDefectsUI defectsUI = new KeyDefectsUI();
			defectsUI.setDefect_name(pdf.getTitle());
			defectsUI.setExternal_defecttype_ref_id(pdf.getExternal_defecttype_ref_id());
			defectsUI.setDefect_Descripion(pdf.getDescription());
			defectsUI.setCharge(getChargeList(pdf.getCharge_type()));
			defectsUI.setDefect_image1(""+validateAndConvertImagetoBase64(pdf.getDefect_image1()));
			defectsUI.setDefect_image2(""+validateAndConvertImagetoBase64(pdf.getDefect_image2()));
			defectsUI.setDefect_image3(""+validateAndConvertImagetoBase64(pdf.getDefect_image3()));
			String image_1=pdf.getDefect_image1_comments();
			if(image_1!=null){
				defectsUI.setDefect_image1_comment(""+image_1);
			}else{
				defectsUI.setDefect_image1_comment("");
			}
			String image_2=pdf.getDefect_image2_comments();
			if(image_2!=null){
				defectsUI.setDefect_image2_comment(""+image_2);
			}else{
				defectsUI.setDefect_image2_comment("");
			}
			String image_3=pdf.getDefect_image3_comments();
			if(image_3!=null){
				defectsUI.setDefect_image3_comment(""+image_3);
			}else{
				defectsUI.setDefect_image3_comment("");
			}
			defectsUI.setDefect_image1_thumb("");
			defectsUI.setDefect_image2_thumb("");
			defectsUI.setDefect_image3_thumb("");
			defectsUI.setDate_of_creation(pdf.getDate_of_creation());
			defectsUI.setDate_of_last_modified(pdf.getDate_of_modification());
			defectsUI.setKey_id(pdf.getKey_id());
			defectsUI.setHandover_key_defect_uuid(pdf.getKey_defects_uuid());
			defectsUI.setParent_report_handover_key_defect_uuid(pdf.getParent_key_defects_uuid());
			return defectsUI;
		}
		
		 /**
		  * Converts a meter reading. The stored account number fills meters_number, and the stored
		  * reading fills meters_account_number. The snapshot image is inlined, and a null snapshot
		  * comment is sent as the text null.
		  */
		 public MetersUI createMeters(PI_meters pi_meters) throws CustomBase64ConvertionException {
			 MetersUI meters=new MetersUI();
			 	 meters.setMeters_unit(pi_meters.getUnits());
			 	 meters.setMeter_complement(pi_meters.getComplement());
			 	 meters.setMeters_number(pi_meters.getAccount_number());
			  meters.setMeters_account_number(pi_meters.getReading());
				 meters.setMeter_name(pi_meters.getType_ref_code());
				 if(pi_meters.getRaw_data_size()!=null&&pi_meters.getRaw_data_size().toString().trim().length()>0){
						meters.setRaw_data_size(pi_meters.getRaw_data_size());
					}else{
						meters.setRaw_data_size("0");
					}
				 meters.setMeter_snap_shot_comment(""+pi_meters.getSnapShot_Comment());
				 meters.setExternal_metertype_ref_id(pi_meters.getExternal_metertype_ref_id());
				 meters.setMeter_snap_shot(""+validateAndConvertImagetoBase64(pi_meters.getSnapShot_path()));
				 meters.setDate_of_creation(pi_meters.getDate_of_creation());
				 meters.setDate_of_last_modified(pi_meters.getDate_of_modification());
				 meters.setMeter_remark(pi_meters.getRemarks());
				 meters.setHandover_id(pi_meters.getHandover_id());
				 meters.setMeter_remarks_list_title(pi_meters.getRemarks_list_title());
				 meters.setMeter_complement_list_title(pi_meters.getComplement_list_title());
				 meters.setMeter_selected_remark(pi_meters.getInformation_to_delear());
				 meters.setHandover_meter_uuid(pi_meters.getMeter_uuid());
				 meters.setParent_report_handover_meter_uuid(pi_meters.getParent_meter_uuid());
				 return meters;
		}
		 
		 /**
		  * Reads the file at imagepath fully into memory in 8192-byte chunks and returns it
		  * encoded with Base64.DEFAULT, which inserts line breaks into the output. A null or empty
		  * path returns an empty string without touching the file system. A missing or unreadable
		  * file prints the error and also returns an empty string, because result was reset on
		  * entry. It is used for PDFs as well as images.
		  */
		 private String validateAndConvertImagetoBase64(String imagepath) throws CustomBase64ConvertionException{
			 result = "";
			 if(imagepath!=null&&!imagepath.equals("")){
					File file = new File(imagepath);
	          InputStream inputStream = null;

	                try {
	        		 inputStream = new FileInputStream(file);
				 byte bytes[] = null;
				 byte[] buffer = new byte[8192];
				 int bytesRead = 0;
				 	ByteArrayOutputStream output = new ByteArrayOutputStream();
				try {
					// On devices whose memory class is below 100 MB, a garbage collection is
					// requested after every chunk. Without a context the check is skipped.
					ActivityManager activityManager = context == null ? null : (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
					while ((bytesRead = inputStream.read(buffer)) != -1) {
						output.write(buffer, 0, bytesRead);
						if (context != null && activityManager.getMemoryClass() < 100) {
							System.gc();
						}
					}
				} catch (IOException e) {
					// Read errors are printed here and rethrown to the outer catch, which prints
					// them again and returns the empty result.
					e.printStackTrace();
					throw e;
				}
				 inputStream.close();
				bytes = output.toByteArray();
				output.close();
				boolean success = false;
				int i = 0;
				// An OutOfMemoryError while encoding is logged and turned into
				// CustomBase64ConvertionException. The outer catch recognises that exception by
				// class name and rethrows it, so it reaches generateAddInspectionJSON instead of
				// being swallowed.
				do {
					try {
						result = Base64.encodeToString(bytes, Base64.DEFAULT);
						success = true;
						break;
					} catch (OutOfMemoryError E) {
						i++;
						Log.e("Crash OutOfMemory Sync",
								"Error while encoding Base64 image : "
										+ E.getLocalizedMessage());
						throw new CustomBase64ConvertionException ();
					}
				} while (i < 3 && !success);
				
	        	  } catch (Exception e) {
	                    if(e.getClass().getCanonicalName().contains("CustomBase64ConvertionException"))
	                    	throw new CustomBase64ConvertionException ();
	                        e.printStackTrace();
	                } finally {
	                    // Closing again in finally releases the stream on every path, including
	                    // errors thrown before the explicit close.
	                    if (inputStream != null) {
	                        try {
	                            inputStream.close();
	                        } catch (IOException e) {
	                            e.printStackTrace();
	                        }
	                    }
	               } 
			 }	
			 return result;
		 }
		 
		/**
		 * Parses a charge stored as JSON text into a new ChargeUI. Keys are read in the order
		 * amount, charge_type, date_of_creation, date_of_modification, tenant_type. A missing key
		 * or bad JSON is printed and stops parsing, so the fields read before it stay set: text
		 * lacking tenant_type gives every field but that one. Null or empty input gives an empty
		 * ChargeUI.
		 */
		private ChargeUI getChargeList(String defect_charge_type) {
			if (chargUi != null) {
				chargUi = null;
			}
			chargUi = new ChargeUI();
			if (defect_charge_type != null && defect_charge_type.length() > 0) {
				JSONObject jobj;
				try {
					jobj = new JSONObject(defect_charge_type);
					chargUi.setAmount(jobj.getString("amount"));
					chargUi.setCharge_type(jobj.getString("charge_type"));
					chargUi.setDate_of_creation(jobj.getString("date_of_creation"));
					chargUi.setDate_of_modification(jobj
							.getString("date_of_modification"));
					chargUi.setTenant_type(jobj.getString("tenant_type"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return chargUi;
			 
		 }	
		/**
		 * Builds a room bean from elements and furniture the caller already loaded, using the
		 * given session for element defects and compliments. Unlike the other createRooms, it sets
		 * neither the inspection id, raw_data_size nor the room UUIDs.
		 */
		public PIRoomsUI createRooms(PIRooms room, List<RoomElements> elements_list, List<RoomFurniture> furniture_list, DaoSession progressDAOsession) throws CustomBase64ConvertionException {
			 
			PIRoomsUI roomsUI=new PIRoomsUI();
			roomsUI.setExternal_room_id(room.getId());
			roomsUI.setRooms_room_id(room.getRoom_id());
			roomsUI.setRoom_general_image1(validateAndConvertImagetoBase64(room.getGeneral_image1()));
			roomsUI.setRoom_general_image2(validateAndConvertImagetoBase64(room.getGeneral_image2()));
			roomsUI.setRoom_general_image3(validateAndConvertImagetoBase64(room.getGeneral_image3()));
			
			if(room.getGeneral_image1_comment()!=null){
				roomsUI.setRoom_general_image1_comment(""+room.getGeneral_image1_comment());
			}else{
				roomsUI.setRoom_general_image1_comment("");
			}
			if(room.getGeneral_image2_comment()!=null){
				roomsUI.setRoom_general_image2_comment(""+room.getGeneral_image2_comment());
			}else{
				roomsUI.setRoom_general_image2_comment("");
			}
			if(room.getGeneral_image3_comment()!=null){
				roomsUI.setRoom_general_image3_comment(""+room.getGeneral_image3_comment());
			}else{
				roomsUI.setRoom_general_image3_comment("");
			}
			roomsUI.setRoom_general_image1_thumb("");
			roomsUI.setRoom_general_image2_thumb("");
			roomsUI.setRoom_general_image3_thumb("");
			if(room.getGeneral_comment()!=null){
				roomsUI.setRoom_general_comment(""+room.getGeneral_comment());
			}else{
				roomsUI.setRoom_general_comment("");
			}
			List<Long>room_ids=new ArrayList<Long>();
			room_ids.add(room.getId());
			
			List<RoomElementsUI>ui_list=roomsUI.getRoom_elements();
			for(RoomElements el:elements_list){
				RoomElementsUI ui=createRoomElements(el,progressDAOsession);
				ui_list.add(ui);
			}
			List<RoomFurnitureUI>furUIlist=roomsUI.getRoomFurniture();
			for(RoomFurniture fur:furniture_list){
				RoomFurnitureUI furnitureUI=createRoomFurniture(fur);
				furUIlist.add(furnitureUI);
			}
			return roomsUI;
	
			 
			} 
			
		/**
		 * Session-parameter version of createRoomElements. It does not copy the element UUIDs, the
		 * tracked info or the compliment UUIDs.
		 */
		public RoomElementsUI createRoomElements(RoomElements re ,DaoSession dA) throws CustomBase64ConvertionException {
			RoomElementsUI roomsUI=new RoomElementsUI();
				 roomsUI.setElement_id(re.getId());
				 roomsUI.setElement_name(re.getType_ref_code());
				 roomsUI.setExternal_elementtype_ref_id(re.getExternal_element_type_ref_id());
				 roomsUI.setElementColor(re.getElementColor());
				 roomsUI.setElementCount(re.getElementCount());
				 RoomElementDefectsDao defects_dao=dA.getRoomElementDefectsDao();
				 List<Long>element_ids=new ArrayList<Long>();
				 element_ids.add(re.getId());
				 List<RoomElementDefects> defects_list=defects_dao.getListByElementIds(element_ids);
				 List<RoomElementDefectsUI>element_defects=roomsUI.getElement_defects();
				 RoomElementDefectsUI elementDefects;
				 for(RoomElementDefects defect:defects_list){
					 elementDefects=createRoomElementDefects(defect);
					  element_defects.add(elementDefects);
				 }
				 roomsUI.setNumber_of_defects(re.getNumber_of_defects());
				 roomsUI.setElement_complement(re.getComplemetsTitle());
				 roomsUI.setExternal_complementtype_ref_id(re.getExternal_complement_type_ref_id());
				 if(re.getIs_in_order()!=null&&re.getIs_in_order())
				 roomsUI.setIs_element_defined_as_inorder(1);
				 else
					 roomsUI.setIs_element_defined_as_inorder(0); 
				 if(re.getIs_normally_used()!=null&&re.getIs_normally_used())
					 roomsUI.setIs_normally_used(1); 
					 else
					 roomsUI.setIs_normally_used(0);
				 if(re.getIs_new()!=null&&re.getIs_new())
					 roomsUI.setIs_new(1); 
					 else
					 roomsUI.setIs_new(0);
				 roomsUI.setDate_of_creation(re.getDate_of_creation());
				 roomsUI.setDate_of_last_modified(re.getDate_of_modification());
				 roomsUI.setRoom_id(re.getRoom_id());
				 roomsUI.setIsAddedbyuser(booleanToInteger(re.getIs_added_by_user()));
				 List<RoomElementCompliments>complimentsList=dA.getRoomElementComplimentsDao().getListByElementIds(element_ids);
				 RoomElementComplimentsUI complimentsUI;
				 List<RoomElementComplimentsUI>multiUIList=roomsUI.getElementMultiCompliment();
				 for(RoomElementCompliments c:complimentsList){
					 complimentsUI=new RoomElementComplimentsUI();
				    if(c.getCompliment_Ext_ref_id()!=null){
					   complimentsUI.setCompliment_Ext_ref_id(c.getCompliment_Ext_ref_id());
				  }else{
					  complimentsUI.setCompliment_Ext_ref_id(-1);
				}
				    complimentsUI.setCompliment_ref_code(c.getCompliment_ref_code());
					 multiUIList.add(complimentsUI);
				}
				 return roomsUI;
		}
		
		/**
		 * Works like createRooms, but uses the supplied session for the element, defect,
		 * compliment and furniture lookups. It sets the inspection id but not raw_data_size or the
		 * room UUIDs.
		 */
		public PIRoomsUI createInRooms(PIRooms room, Long piid, DaoSession daoSession) throws CustomBase64ConvertionException {
					
					PIRoomsUI roomsUI=new PIRoomsUI();
					roomsUI.setExternal_room_id(room.getId());
					roomsUI.setRooms_room_id(room.getRoom_id());
					roomsUI.setRoom_general_image1(validateAndConvertImagetoBase64(room.getGeneral_image1()));
					roomsUI.setRoom_general_image2(validateAndConvertImagetoBase64(room.getGeneral_image2()));
					roomsUI.setRoom_general_image3(validateAndConvertImagetoBase64(room.getGeneral_image3()));
					
					if(room.getGeneral_image1_comment()!=null){
						roomsUI.setRoom_general_image1_comment(""+room.getGeneral_image1_comment());
					}else{
						roomsUI.setRoom_general_image1_comment("");
					}
					if(room.getGeneral_image2_comment()!=null){
						roomsUI.setRoom_general_image2_comment(""+room.getGeneral_image2_comment());
					}else{
						roomsUI.setRoom_general_image2_comment("");
					}
					if(room.getGeneral_image3_comment()!=null){
						roomsUI.setRoom_general_image3_comment(""+room.getGeneral_image3_comment());
					}else{
						roomsUI.setRoom_general_image3_comment("");
					}
					roomsUI.setRoom_general_image1_thumb("");
					roomsUI.setRoom_general_image2_thumb("");
					roomsUI.setRoom_general_image3_thumb("");
					if(room.getGeneral_comment()!=null){
						roomsUI.setRoom_general_comment(""+room.getGeneral_comment());
					}else{
						roomsUI.setRoom_general_comment("");
					}
					roomsUI.setInspection_id(piid);
					RoomElementsDao roomElementDao=daoSession.getRoomElementsDao();
					List<Long>room_ids=new ArrayList<Long>();
					room_ids.add(room.getId());
					List<RoomElements>elements_list=roomElementDao.getListByRoomIds(room_ids);
					List<RoomElementsUI>ui_list=roomsUI.getRoom_elements();
					RoomElementsUI ui;
					for(RoomElements el:elements_list){
						ui=createRoomElements(el,daoSession);
						ui_list.add(ui);
					}
					List<RoomFurniture>furniture_list=daoSession.getRoomFurnitureDao().getListByRoomIds(room_ids);
					List<RoomFurnitureUI>furUIlist=roomsUI.getRoomFurniture();
					RoomFurnitureUI furnitureUI;
					for(RoomFurniture fur:furniture_list){
						furnitureUI=createRoomFurniture(fur);
						furUIlist.add(furnitureUI);
					}
					return roomsUI;
			
					 
		}
		/**
		 * Maps an OC_master to its bean. The inspection type is fixed at 3 and the signature
		 * status at 1, regardless of the row. Remarks default to an empty string, the pro user id
		 * falls back to Global.userID, and raw_data_size defaults to "0".
		 */
		private Oc_masterUI createOcMaster(OC_master oc_master) throws CustomBase64ConvertionException{
			Oc_masterUI ocMasterui=new Oc_masterUI();
			ocMasterui.setInspection_uuid(oc_master.getUuid());
			ocMasterui.setObject_uuid(oc_master.getObject_uuid());
			ocMasterui.setInspection_type(3);
			ocMasterui.setSignature_status(1);
			ocMasterui.setCurrency(oc_master.getCurrency());
			if(oc_master.getRemarks()!=null&&oc_master.getRemarks().length()>0){
				ocMasterui.setRemarks(oc_master.getRemarks());
			}else{
				ocMasterui.setRemarks("");
			}
			
			if(oc_master.getProUserId()!=null){
				ocMasterui.setPro_user_id(oc_master.getProUserId());
			}else{
				ocMasterui.setPro_user_id(Global.userID);
			}
			if (oc_master.getRaw_data_size() != null && oc_master.getRaw_data_size().length() > 0){
				ocMasterui.setRaw_data_size(oc_master.getRaw_data_size());
			} else {
				ocMasterui.setRaw_data_size("0");
			}
			ocMasterui.setCover_image(validateAndConvertImagetoBase64(oc_master.getCover_photo1_path()));
			ocMasterui.setReport_created_app_version(Constants.appVersion);
			ocMasterui.setInspection_final_pdf(validateAndConvertImagetoBase64(oc_master.getFinal_pdf_path()));
			// The security code is chosen without looking at the PDF path. A stored code is used
			// if present. Otherwise the checksum of the final PDF is computed and zero-padded to
			// at least 64 characters. A hashing failure leaves the code unset.
			if(oc_master.getPdf_secure_code()!=null&&!oc_master.getPdf_secure_code().trim().equals(""))
    	    	ocMasterui.setPdf_security_code(oc_master.getPdf_secure_code());
			else{
				SHACheckSumForSignedPDF sha=new SHACheckSumForSignedPDF(context, Global.getReportId());
				try {
					String sh=sha.generateshh(oc_master.getFinal_pdf_path());
					while(sh.length()<64){
						String temp="0";
						temp+=sh;
						sh=temp; 
						}
					ocMasterui.setPdf_security_code(sh);
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (IOException e) {
    			e.printStackTrace();
				}
			}
			// The hour to be created is always 23:20 here, and the creation date also fills the
			// date to be created. The modification date falls back to the creation date when it is
			// null or empty.
			String date=oc_master.getDate_of_creation();
	    	if (date != null
	  		  && !date
	  			.equals("")) {
	  		String  editedString=dateFormatyyyyMMdd(date);
	  		 String []split=editedString.split(" ");
	  		 ocMasterui.setDate_of_creation(date);
	  		ocMasterui.setDate_to_be_created(date);
	  		ocMasterui.setHour_to_be_created("23:20");
	  		if (oc_master.getDate_of_modification() != null
	  		  		&& oc_master.getDate_of_modification().length() > 0)
	  			ocMasterui.setDate_of_modification(oc_master.getDate_of_modification());
	  		else
	  			ocMasterui.setDate_of_modification(oc_master.getDate_of_creation());
	  		}else{
	  		  ocMasterui.setDate_of_creation(oc_master.getDate_of_creation());
	  		ocMasterui.setHour_to_be_created("23:20");
	    		ocMasterui.setDate_to_be_created(oc_master.getDate_of_creation());
	  		if (oc_master.getDate_of_modification() != null
	  		  		&& oc_master.getDate_of_modification().length() > 0)
	  			ocMasterui.setDate_of_modification(oc_master.getDate_of_modification());
	  		else
	  			ocMasterui.setDate_of_modification(oc_master.getDate_of_creation());
	  		}
			return ocMasterui;
		}
		
		/**
		 * Maps a charge row with empty-string defaults for amount, due date, title and type. Last
		 * modified falls back to the creation date. A null or non-positive respond-in-days value
		 * becomes 0. is_defined_by_user is sent as "1" or "0", and the payment option is converted
		 * to text.
		 */
		private Oc_chargesUI createOCcharges(OC_charges charges){
			Oc_chargesUI oc_chargesUI2 = new Oc_chargesUI();
			oc_chargesUI2.setCharge_payment_option(""+charges.getCharge_payment_option());
			if(charges.getCharge_amount()!=null && charges.getCharge_amount().length()>0)
			{
			oc_chargesUI2.setCharge_amount(charges.getCharge_amount());
			}
			else{
			oc_chargesUI2.setCharge_amount("");
			}
			oc_chargesUI2.setDate_of_creation(charges.getDate_of_creation());
			if(charges.getDate_of_modification()!=null && charges.getDate_of_modification().length()>0)
			{
			oc_chargesUI2.setDate_of_last_modified(charges.getDate_of_modification());
			}
			else{
			oc_chargesUI2.setDate_of_last_modified(charges.getDate_of_creation());
			}
			if(charges.getCharge_payment_dueDate()!=null && charges.getCharge_payment_dueDate().length()>0)
			{
			oc_chargesUI2.setCharge_payment_dueDate(charges.getCharge_payment_dueDate());
			}
			else{
			oc_chargesUI2.setCharge_payment_dueDate("");
			}
			if(charges.getCharge_title()!=null && charges.getCharge_title().length()>0)
			{
			oc_chargesUI2.setCharge_title(charges.getCharge_title());
			}
			else
			{
			oc_chargesUI2.setCharge_title("");
			}
			if (charges.getRaw_data_size() != null && charges.getRaw_data_size().length() > 0){
				oc_chargesUI2.setRaw_data_size(charges.getRaw_data_size());
			} else {
				oc_chargesUI2.setRaw_data_size("0");
			}
					
			if(charges.getTobe_respond_in_days()!=null && charges.getTobe_respond_in_days()>0)
			{
			oc_chargesUI2.setTobe_respond_in_days(charges.getTobe_respond_in_days());
			}
			else
			{
			oc_chargesUI2.setTobe_respond_in_days(0);
			}
			if(charges.getIs_defined_by_user()!=null && charges.getIs_defined_by_user()){
				oc_chargesUI2.setIs_defined_by_user("1");
			}else
				oc_chargesUI2.setIs_defined_by_user("0");
			if(charges.getCharge_type()!=null && charges.getCharge_type().length()>0)
				oc_chargesUI2.setCharge_type(charges.getCharge_type());
			else 
				oc_chargesUI2.setCharge_type("");
			 oc_chargesUI2.setOutgoing_charge_uuid(charges.getCharges_uuid());
			 oc_chargesUI2.setParent_report_outgoing_charge_uuid(charges.getParent_charges_uuid());
			return oc_chargesUI2;
		}
		/**
		 * method to convert Report_report_maps object to Report_report_mapUI object for sync
		 * @param r_r_m report to report map
		 * @return Report_report_mapUI
		 */
		private Report_report_mapUI createReportReportMap(
				Report_report_maps r_r_m) {
			// is_common_data_updated is always sent as 0.
			Report_report_mapUI r_r_mUI=new Report_report_mapUI();
				r_r_mUI.setChild_report_type(r_r_m.getChild_report_type());
				r_r_mUI.setParent_report_type(r_r_m.getParent_report_type());
				r_r_mUI.setParent_report_uuid(r_r_m.getParent_report_uuid());
				r_r_mUI.setChild_report_uuid(r_r_m.getChild_report_uuid());
				r_r_mUI.setChild_report_id(r_r_m.getChild_report_id());
				r_r_mUI.setParent_report_id(r_r_m.getParent_report_id());
				r_r_mUI.setIs_common_data_updated(0);
            return r_r_mUI;
		}
		
		/**
		 * Converts an FI room. roo is the room's position in the list being walked, so the third
		 * room of a report gets order_id 2. Null counts become 0, a null comment becomes an empty
		 * string, and a null raw size becomes "0".
		 */
		private Fi_roomsUI createFiRooms(FI_rooms fi_rooms, int roo){
			fi_roomsUI=new Fi_roomsUI();
			fi_roomsUI.setRoom_id(fi_rooms.getId());
			if(fi_rooms.getCharges_count()!=null){
			fi_roomsUI.setCharges_count(fi_rooms.getCharges_count());
			}else{
			fi_roomsUI.setCharges_count(0);	
			}
			if(fi_rooms.getComment()!=null){
				fi_roomsUI.setComment(fi_rooms.getComment());
				}else{
				fi_roomsUI.setComment("");	
				}
			fi_roomsUI.setDate_of_creation(fi_rooms.getDate_of_creation());
			fi_roomsUI.setDate_of_modification(fi_rooms.getDate_of_modification());
			fi_roomsUI.setFurniture_room_uuid(fi_rooms.getRoom_uuid());
			fi_roomsUI.setParent_report_furniture_room_uuid(fi_rooms.getParent_room_uuid());
			fi_roomsUI.setOrder_id(roo);
			if(fi_rooms.getRemarks_count()!=null){
				fi_roomsUI.setRemarks_count(fi_rooms.getRemarks_count());
			}else{
				fi_roomsUI.setRemarks_count(0);
			}
			fi_roomsUI.setRooms_room_id(fi_rooms.getRooms_room_id());
			if(fi_rooms.getShould_consider_in_PI()!=null&&fi_rooms.getShould_consider_in_PI()){
				fi_roomsUI.setShould_consider_in_PI(1);
				}else{
				fi_roomsUI.setShould_consider_in_PI(0);	
				}
			if(fi_rooms.getRaw_data_size()!=null){
				fi_roomsUI.setRaw_data_size(fi_rooms.getRaw_data_size());
				}else{
				fi_roomsUI.setRaw_data_size("0");	
				}
			return fi_roomsUI;
		}
		
		/**
		 * Converts an FI category. A null external reference id becomes 0, and a null raw size
		 * becomes "0".
		 */
		private  Fi_categoriesUI createFi_Categories(FI_categories fi_categories){
			fi_CategorysUI = new Fi_categoriesUI();
			if(fi_categories.getExternal_category_ref_id()!=null){
				fi_CategorysUI.setExternal_category_ref_id(fi_categories.getExternal_category_ref_id());
				}else{
				fi_CategorysUI.setExternal_category_ref_id(0);	
				}

			if(fi_categories.getRaw_data_size()!=null){
				fi_CategorysUI.setRaw_data_size(fi_categories.getRaw_data_size());
				}else{
				fi_CategorysUI.setRaw_data_size("0");
				}
			fi_CategorysUI.setRef_code(fi_categories.getRef_code());
			fi_CategorysUI.setDate_of_modification(fi_categories.getDate_of_modification());
			fi_CategorysUI.setDate_of_creation(fi_categories.getDate_of_creation());
			fi_CategorysUI.setFurniture_category_uuid(fi_categories.getCategory_uuid());
			fi_CategorysUI.setParent_report_furniture_category_uuid(fi_categories.getParent_category_uuid());
			return fi_CategorysUI;
			
		}
		
		 /**
		  * Converts an item. A non-blank amount is parsed as a float, and non-numeric text throws
		  * NumberFormatException. A null or blank amount is sent as -1.0. The external item
		  * reference is always 0. A null image path gives an empty string, and a set path is
		  * inlined.
		  */
		 private Fi_ItemsUI createFi_Items_UI(FI_items fi_items) throws CustomBase64ConvertionException{
			 fi_Items_UI=new Fi_ItemsUI();
			 if(fi_items.getAmount()!=null&&fi_items.getAmount().trim().length()>0){
				 fi_Items_UI.setAmount(Float.valueOf(fi_items.getAmount()));
				}else{
				 fi_Items_UI.setAmount(-1.0f);	
				}
			 if(fi_items.getComplement()!=null){
				 fi_Items_UI.setComplement(fi_items.getComplement());
				}else{
				fi_Items_UI.setComplement("");
				}
			 fi_Items_UI.setDate_of_creation(fi_items.getDate_of_creation());
			 fi_Items_UI.setDate_of_modification(fi_items.getDate_of_modification());
			 fi_Items_UI.setExternal_Item_ref_id(0);
			 if(fi_items.getImage_comment()!=null){
				 fi_Items_UI.setImage_comment(fi_items.getImage_comment());
				}else{
					fi_Items_UI.setImage_comment("");	
				}
			 if(fi_items.getImage_path()!=null){
				 fi_Items_UI.setImage_path(validateAndConvertImagetoBase64(fi_items.getImage_path()));
				}else{
					fi_Items_UI.setImage_path("");	
				}	
			 if(fi_items.getIs_item_inorder()!=null&&fi_items.getIs_item_inorder()){
				 fi_Items_UI.setIs_item_inorder(1);
				}else{
					fi_Items_UI.setIs_item_inorder(0);	
				}
			 if(fi_items.getIs_item_new()!=null&&fi_items.getIs_item_new()){
				 fi_Items_UI.setIs_item_new(1);
				}else{
					fi_Items_UI.setIs_item_new(0);	
				}
			 if(fi_items.getIs_item_normally_used()!=null&&fi_items.getIs_item_normally_used()){
				 fi_Items_UI.setIs_item_normally_used(1);
				}else{
					fi_Items_UI.setIs_item_normally_used(0);	
				}
			 fi_Items_UI.setRef_code(fi_items.getRef_code());
			 if(fi_items.getRaw_data_size()!=null){
				 fi_Items_UI.setRaw_data_size(fi_items.getRaw_data_size());
				}else{
					fi_Items_UI.setRaw_data_size("0");	
				}
			 fi_Items_UI.setNumber_of_items(fi_items.getNumber_of_items());
			 fi_Items_UI.setFurniture_category_item_uuid(fi_items.getItems_uuid());
			 fi_Items_UI.setParent_report_furniture_category_item_uuid(fi_items.getParent_items_uuid());
			 return fi_Items_UI;
		 }
		 
		  /**
		   * Converts a remark. Null comments become empty strings, the three images are inlined,
		   * and the charge JSON goes through getChargeList.
		   */
		  private Fi_remarksUI createFiRemarksUI(FI_Remarks remarksui) throws CustomBase64ConvertionException{
			  fiRemarksUI=new Fi_remarksUI();
			  fiRemarksUI.setDate_of_creation(remarksui.getDate_of_creation());
			  fiRemarksUI.setDate_of_modification(remarksui.getDate_of_modification());
			  if(remarksui.getImage_1_comment()!=null){
				  fiRemarksUI.setImage_1_comment(remarksui.getImage_1_comment());
				}else{
				  fiRemarksUI.setImage_1_comment("");	
				}
			  if(remarksui.getImage_2_comment()!=null){
				  fiRemarksUI.setImage_2_comment(remarksui.getImage_2_comment());
				}else{
				  fiRemarksUI.setImage_2_comment("");
				}	
			  if(remarksui.getImage_3_comment()!=null){
				  fiRemarksUI.setImage_3_comment(remarksui.getImage_3_comment());
				}else{
				  fiRemarksUI.setImage_3_comment("");
				}	
			  fiRemarksUI.setImage_1_path(validateAndConvertImagetoBase64(remarksui.getImage_1_path()));
			  fiRemarksUI.setImage_2_path(validateAndConvertImagetoBase64(remarksui.getImage_2_path()));
			  fiRemarksUI.setImage_3_path(validateAndConvertImagetoBase64(remarksui.getImage_3_path()));
			  fiRemarksUI.setRemark(remarksui.getRemark());
			  fiRemarksUI.setFurniture_category_item_remark_uuid(remarksui.getRemarks_uuid());
			  fiRemarksUI.setParent_report_furniture_category_item_remark_uuid(remarksui.getParent_remarks_uuid());
			  fiRemarksUI.setCharge(getChargeList(remarksui.getCharge_type()));
			  return fiRemarksUI;
		  }
		  
		/**
		 * Maps an FI_master to its bean, defaulting null texts to empty strings and a null
		 * inspection-type reference to 0. The inspection type is always th-0. The created-app
		 * version is the fixed text Adroid pro followed by Global.app_version. The bean is also
		 * stored in fi_MasterUi, the field the report loop reads.
		 */
		public Fi_masterUI createFi_Master(FI_master fi_master_) throws CustomBase64ConvertionException {
			fi_MasterUi=new Fi_masterUI();
			if(fi_master_.getCountry()!=null){
				fi_MasterUi.setCountry(fi_master_.getCountry());
			}else{
				fi_MasterUi.setCountry("");
			}
			fi_MasterUi.setUuid(fi_master_.getUuid());
			if(fi_master_.getLanguage()!=null){
				fi_MasterUi.setLanguage(fi_master_.getLanguage());
			}else{
				fi_MasterUi.setLanguage("");
			}
			
			if(fi_master_.getManager_comment()!=null){
				fi_MasterUi.setManager_comment(fi_master_.getManager_comment());
			}else{
				fi_MasterUi.setManager_comment("");
			}
			if(fi_master_.getTenant_comment()!=null){
				fi_MasterUi.setTenant_comment(fi_master_.getTenant_comment());
			}else{
				fi_MasterUi.setTenant_comment("");
			}
			if(fi_master_.getSecondary_language()!=null){
				fi_MasterUi.setSecondary_language(fi_master_.getSecondary_language());
			}else{
				fi_MasterUi.setSecondary_language("");
			}
			if(fi_master_.getInspectionType_external_reference_id()!=null){
				fi_MasterUi.setInspectionType_external_reference_id(fi_master_.getInspectionType_external_reference_id());
			}else{
				fi_MasterUi.setInspectionType_external_reference_id(0);
			}
			if(fi_master_.getPro_user_id()!=null){
				fi_MasterUi.setPro_user_id(fi_master_.getPro_user_id());
			}else{
				fi_MasterUi.setPro_user_id(Global.userID);
			}
			fi_MasterUi.setInspection_type("th-0");

			// Tracking is enabled exactly when a parent report UUID is present.
			if(fi_master_.getParent_report_uuid()!=null){
		      	 fi_MasterUi.setParent_report_uuid(fi_master_.getParent_report_uuid());
		      	 fi_MasterUi.setIs_tracking_enabled(true);
		      	 }else{
		      	 fi_MasterUi.setIs_tracking_enabled(false);
		      	 }
		      	 if(fi_master_.getParent_report_type()!=null&&fi_master_.getParent_report_type().trim().length()>0)
		      	 fi_MasterUi.setParent_report_type(Integer.parseInt(fi_master_.getParent_report_type()));
			// The hour to be created is always 23:20. Both branches send the stored creation date
			// as both the creation date and the date to be created.
			String date=fi_master_.getDate_of_creation();
	    	if (date != null
	  		  && !date
	  			.equals("")) {
	  		String  editedString=dateFormatyyyyMMdd(date);
	  		 String []split=editedString.split(" ");
	  		 fi_MasterUi.setDate_of_creation(date);
	  		fi_MasterUi.setDate_to_be_created(date);
	  		fi_MasterUi.setHour_to_be_created("23:20");
	  		if (fi_master_.getDate_of_modification() != null
	  		  		&& fi_master_.getDate_of_modification().length() > 0)
	  			fi_MasterUi.setDate_of_modification(fi_master_.getDate_of_modification());
	  		else
	  			fi_MasterUi.setDate_of_modification(fi_master_.getDate_of_creation());
	  		}else{
	  		  fi_MasterUi.setDate_of_creation(fi_master_.getDate_of_creation());
	  		fi_MasterUi.setHour_to_be_created("23:20");
	    		fi_MasterUi.setDate_to_be_created(fi_master_.getDate_of_creation());
	  		if (fi_master_.getDate_of_modification() != null
	  		  		&& fi_master_.getDate_of_modification().length() > 0)
	  			fi_MasterUi.setDate_of_modification(fi_master_.getDate_of_modification());
	  		else
	  			fi_MasterUi.setDate_of_modification(fi_master_.getDate_of_creation());
	  		}
			
			fi_MasterUi.setReport_created_app_version("Adroid pro " +Global.app_version);
			if (fi_master_.getRaw_data_size() != null && fi_master_.getRaw_data_size().length() > 0){
				fi_MasterUi.setRaw_data_size(fi_master_.getRaw_data_size());
			} else {
				fi_MasterUi.setRaw_data_size("0");
			}
			if(fi_master_.getSignature_status()!=null&&fi_master_.getSignature_status()){
				fi_MasterUi.setSignature_status(1);
			}else{
				fi_MasterUi.setSignature_status(0);
			}
			fi_MasterUi.setInspection_final_pdf(validateAndConvertImagetoBase64(fi_master_.getFinal_pdf_path()));
			// As for PI reports, a security code is set only when a final PDF path exists. The
			// stored code is preferred, otherwise a zero-padded checksum of the file is used.
			if(fi_master_.getFinal_pdf_path()!=null&&fi_master_.getFinal_pdf_path().trim().length()>0)
		    if(fi_master_.getPdf_secure_code()!=null&&!fi_master_.getPdf_secure_code().trim().equals(""))
	    		fi_MasterUi.setPdf_security_code(fi_master_.getPdf_secure_code());
		    	else{
		    		SHACheckSumForSignedPDF sha=new SHACheckSumForSignedPDF(context, Global.getReportId());
		    		try {
						String sh=sha.generateshh(fi_master_.getFinal_pdf_path());
						while(sh.length()<64){
							String temp="0";
							temp+=sh;
							sh=temp; 
							}
		    			fi_MasterUi.setPdf_security_code(sh);
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					} catch (IOException e) {
		    			e.printStackTrace();
					}
		    	}
			fi_MasterUi.setCover_page_path(validateAndConvertImagetoBase64(fi_master_.getCover_photo1_path()));
		return fi_MasterUi;
		}
		/**
		 * Fills the FI master bean's room list for the report held in fimaster. For each FI room,
		 * it adds one common-information entry per matching Rooms row, linked to the FI report's
		 * UUID. It then converts the room's categories, their items and each item's remarks,
		 * nested in that order. It must run after fimaster, hpObject and fi_RemarksDao are set,
		 * which the report loop does just before calling it.
		 */
		private void createFiRoomsData(Fi_masterUI fi_MasterUi2) throws CustomBase64ConvertionException {
			List<FI_rooms>roomslist=fi_roomsDao.getListByInspectionId(fimaster.getId());
			rooms_common_information_fi=hpObject.getRooms_common_information();
			if(room_ids!=null){
				room_ids=null;
			}
			room_ids=new ArrayList<Long>();
			if(fi_roomsUIs!=null){
				fi_roomsUIs=null;
			}
			fi_roomsUIs=fi_MasterUi2.getFI_rooms();
			for(int r=0;r<roomslist.size();r++){
				int eRDN= roomslist.get(r).getRooms_room_id();
				List<Rooms> room_commons=roomDao.getListByRooms((long)eRDN);
				for(int ee=0;ee<room_commons.size();ee++){
					Long ids=room_commons.get(ee).getId();
					// Each Rooms row's own id serves as the name, the external ref id and the room
					// id, with -1 as the external room id. createRoomsCommonInformation then
					// replaces the name with the Rooms name when it finds the row.
					Rooms_Common_InformationUI fi_rommCommonUi=createRoomsCommonInformation(""
				+room_commons.get(ee).getId(), Integer.parseInt(""+ids), ""
				+room_commons.get(ee).getId(), "-1", fimaster.getUuid());
					commonInformation=fi_rommCommonUi;
					rooms_common_information_fi.add(fi_rommCommonUi);
					room_ids.add(room_commons.get(ee).getId());	
				}
				// r is passed as the order id, so rooms are numbered from 0 in query order.
				Fi_roomsUI fiRoomUIs= createFiRooms(roomslist.get(r),r);
				if(fi_CategorysUIs!=null){
					fi_CategorysUIs=null;
				}
				fi_CategorysUIs=fiRoomUIs.getCategorysUi();
				List<FI_categories>fi_categoriesList=fi_categoriesDao.getListByRoomid(roomslist.get(r).getId());
				for(int c=0;c<fi_categoriesList.size();c++){
					Fi_categoriesUI fi_categoriesUI=createFi_Categories(fi_categoriesList.get(c));
					List<FI_items>fi_Items=fi_itemsDao.getListByCategoryId(fi_categoriesList.get(c).getId());
					if(fi_Items_UIs!=null){
						fi_Items_UIs=null;
					}
					fi_Items_UIs=fi_categoriesUI.getFi_Items_UIs();
					for(int i=0;i<fi_Items.size();i++ ){
						Fi_ItemsUI fi_items_UIs=createFi_Items_UI(fi_Items.get(i));
						if(fi_RemarksUIs!=null){
							fi_RemarksUIs=null;
						}
						fi_RemarksUIs=fi_items_UIs.getRemarks();
						List<FI_Remarks> fi_Remarks_Lists=fi_RemarksDao.getListByItemId(fi_Items.get(i).getId());
						for(int j=0;j<fi_Remarks_Lists.size();j++ ){
							Fi_remarksUI fiRemarksUI2=createFiRemarksUI(fi_Remarks_Lists.get(j));
							fi_RemarksUIs.add(fiRemarksUI2);
						}
						fi_Items_UIs.add(fi_items_UIs);
					}
					fi_CategorysUIs.add(fi_categoriesUI);
				}
				fi_roomsUIs.add(fiRoomUIs);
				
			}
		}
		
		/**
		 * Converts a cleaning configuration. The modification date falls back to the creation
		 * date. A null selected date or remark becomes an empty string, and a null raw size
		 * becomes "0".
		 */
		private Fi_generals_ceaningUI createGeneralCleanings(FI_cleaning_configuration cc){
			cleaningUI=new Fi_generals_ceaningUI();
			cleaningUI.setDate_of_creation(cc.getDate_of_creation());
			if(cc.getDate_of_modification()!=null){
				cleaningUI.setDate_of_modification(cc.getDate_of_modification());
				}else{
					cleaningUI.setDate_of_modification(cc.getDate_of_creation());
				}
			cleaningUI.setExternal_clean_item_ref_id(cc.getExternal_clean_item_ref_id());
			cleaningUI.setReference_code(cc.getRef_code());
			if(cc.getSelected_date()!=null){
				cleaningUI.setSelected_date(cc.getSelected_date());
				}else{
					cleaningUI.setSelected_date("");
				}
			if(cc.getRemark()!=null){
				cleaningUI.setRemark(cc.getRemark());
				}else{
					cleaningUI.setRemark("");
				}
			if(cc.getRaw_data_size()!=null){
				cleaningUI.setRaw_data_size(cc.getRaw_data_size());
				}else{
					cleaningUI.setRaw_data_size("0");
				}
			cleaningUI.setFurniture_cleaning_configuration_uuid(cc.getCleaning_configuration_uuid());
			cleaningUI.setParent_report_furniture_cleaning_configuration_uuid(cc.getParent_cleaning_configuration_uuid());
			return cleaningUI;
		}
		/**
		 * Converts a document or invoice row and inlines its PDF. Null texts become empty strings,
		 * a null currency becomes CHF, and a null date becomes the current date. user_id is set
		 * only when Global.userID is non-empty. handover_id is the report row id as text.
		 */
		public DocumentsUI createDocuments(PiDocumentsInvoice pii, Long piid, String object_uuid) throws CustomBase64ConvertionException {
			DocumentsUI docUi=new DocumentsUI();
			if(pii.getAmount()!=null){
				docUi.setAmount(pii.getAmount());
				}
			else{
				docUi.setAmount("");
			}
			if(pii.getTitle()!=null){
				docUi.setTitle(pii.getTitle());
				}
			else{
				docUi.setTitle("");
			}
			if(pii.getCurrency()!=null){
				docUi.setCurrency(pii.getCurrency());
				}else{
					docUi.setCurrency("CHF");
				}
			if(pii.getDescription()!=null){
				docUi.setRemarks(pii.getDescription());
				}else{
					docUi.setRemarks("");
				}
			if(pii.getPdf_date()!=null){
				docUi.setDate(pii.getPdf_date());
				}else{
					docUi.setDate(Global.getCurrentDate());
				}
			if(Global.userID!=null&&Global.userID.length()>0){
				docUi.setUser_id(Global.userID);
			}
			// The file is looked up by name in this object's and handover's PDF directory, not at
			// a stored full path. The name is normalised through URLUtil.guessFileName using the
			// extension derived from it.
			String extension = MimeTypeMap.getFileExtensionFromUrl(pii.getPdfFile_name());
			String fileName = URLUtil.guessFileName(pii.getPdfFile_name(), null, extension);
			HPDirectory directory = new HPDirectory(HPDirectoryTypes.INSPECTIONS, object_uuid, pii.getHandover_id(), context);
			File file = new File(directory.getPDFDir()); 
			if(pii.getPdfFile_name()!=null){
				docUi.setFile_name(validateAndConvertImagetoBase64(file.getAbsolutePath()+"/"+fileName));
				}else{
					docUi.setFile_name("");
				}
			docUi.setRaw_data_size("0");
			docUi.setHandover_id(""+piid);
			if(pii.getUser_type()!=null){
				docUi.setUser_type(""+pii.getUser_type());
				}else{
					docUi.setUser_type("0");
				}
			// The invoice flag decides which UUID pair is sent: invoice rows fill the external
			// charge UUIDs, and other rows fill the document UUIDs.
			docUi.setIsinvoice(pii.getIsInvoice());
			if(pii.getIsInvoice()){
				docUi.setHandover_list_external_charge_uuid(pii.getDi_uuid());
				docUi.setParent_report_handover_list_external_charge_uuid(pii.getParent_di_uuid());
				}
			else{
				docUi.setHandover_document_uuid(pii.getDi_uuid());
				docUi.setParent_report_handover_document_uuid(pii.getParent_di_uuid());
			}
			return docUi;
		}

}
