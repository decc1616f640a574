/*
 * Builds the sync payload for one stored object and one inspection that is not marked deleted, and
 * reports the length of the resulting JSON text to a listener. getSize opens new sessions on the
 * inspection and user databases and reads the object row and the inspection row. It then fills the
 * inspection with its rooms (with elements, defects, complements and furniture), keys with their
 * defects, meters, linked tenants, diagnostics and cleaning data, and serializes the whole tree
 * with Gson. The inspection session is kept in a static field that several static mapper helpers
 * read, so those helpers work only after getSize has set it. Intermediate results live in fields
 * of the single shared instance until clearObjects nulls them.
 */
package com.app.android.homepad.pro.helper;

import android.content.Context;

import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.ObjectsTableDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.PI_configured_cleaning_categories;
import com.app.android.homepad.pro.dao.PI_configured_cleaning_categoriesDao;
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
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.RoomElementCompliments;
import com.app.android.homepad.pro.dao.RoomElementComplimentsDao;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElementDefectsDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.dao.RoomFurnitureDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.dao.TenantsTableDao;
import com.app.android.homepad.pro.dao.User;
import com.app.android.homepad.pro.dao.UserDao;
import com.app.android.homepad.pro.json.sync.beans.ChargeUI;
import com.app.android.homepad.pro.json.sync.beans.CleaningUI;
import com.app.android.homepad.pro.json.sync.beans.Cleaning_Category_ListUI;
import com.app.android.homepad.pro.json.sync.beans.DiagnosticsUI;
import com.app.android.homepad.pro.json.sync.beans.GeneralsUI;
import com.app.android.homepad.pro.json.sync.beans.HPObject;
import com.app.android.homepad.pro.json.sync.beans.KeyDefectsUI;
import com.app.android.homepad.pro.json.sync.beans.KeysUI;
import com.app.android.homepad.pro.json.sync.beans.MetersUI;
import com.app.android.homepad.pro.json.sync.beans.PIRoomsUI;
import com.app.android.homepad.pro.json.sync.beans.PI_masterUI;
import com.app.android.homepad.pro.json.sync.beans.RoomElementComplimentsUI;
import com.app.android.homepad.pro.json.sync.beans.RoomElementDefectsUI;
import com.app.android.homepad.pro.json.sync.beans.RoomElementsUI;
import com.app.android.homepad.pro.json.sync.beans.RoomFurnitureUI;
import com.app.android.homepad.pro.json.sync.beans.Rooms_Common_InformationUI;
import com.app.android.homepad.pro.json.sync.beans.TenantsUI;
import com.app.android.homepad.pro.json.sync.beans.UserUI;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Image paths are embedded as Base64 text, and charge JSON strings are parsed into ChargeUI
 * objects as rows are mapped.
 */
public class InspectionSize {

	/**
	 * Static so that the static helpers createRoomElements, createKeys and createGenerals can
	 * query defects, complements and cleaning categories. getSize sets it on each call and
	 * clearObjects sets it back to null, so those helpers need a getSize call first.
	 */
	private static DaoSession daoSession = null;

	/**
	 * Set at most once through setListener and never cleared by clearObjects, so it is reused by
	 * every later getSize call on the shared instance.
	 */
	SizeListener listener;

	DaoSession userDaoSession = null;
	UserDao userDao = null;

	/**
	 * Holds the single HPObject built per getSize call; it becomes the objects list of userUI just
	 * before serialization.
	 */
	ArrayList<HPObject> hpObjects = null;

	ObjectsTableDao objectsTableDao = null;
	PI_masterDao pi_masterDao = null;
	Report_tenant_mapsDao rtmDAO = null;

	TenantsTableDao mTenantTableDao = null;

	ReportRoomMapsDao roomMapsDao = null;
	PIRoomsDao piRoomsDao = null;
	RoomsDao roomDao = null;
	PI_keysDao pi_keysDao = null;

	/**
	 * Lazily created by getinstance and never reset, so all callers share the fields below.
	 */
	static InspectionSize inspectionSize = null;
	PI_masterUI masterUI = null;
	HPObject hpObject = null;
	PI_metersDao pi_metersDao = null;
	PI_flat_diagnosticsDao pi_flat_diagnosticsDao = null;
	PI_flat_cleaning_configurationDao pi_flat_cleaning_configurationDao = null;

	User user = null;
	UserUI userUI = null;
	ObjectsTable objectsTable = null;

	List<PI_masterUI> property_inspections = null;
	List<Rooms_Common_InformationUI> rooms_common_information = null;
	List<Long> tenants_ids = null;
	PI_master master = null;

	List<ReportRoomMaps> reportRoomMaps = null;
	List<Long> room_ids = null;
	Rooms_Common_InformationUI commonInformation = null;
	List<PIRooms> piRooms = null;
	List<PIRoomsUI> PI_rooms = null;
	PIRoomsUI rooms = null;
	List<PI_keys> pi_keys = null;
	List<KeysUI> key_list = null;
	KeysUI keys = null;
	List<PI_meters> pi_meters = null;
	List<MetersUI> meters_list = null;
	MetersUI meters = null;
	List<Report_tenant_maps> report_tenant_maps_list = null;
	List<String> linked_tenants = null;
	List<PI_flat_diagnostics> flat_diagnostics = null;
	List<PI_flat_cleaning_configuration> pi_flat_cleaning_configurations = null;
	GeneralsUI generals = null;
	List<TenantsTable> list = null;
	Gson gson = null;
	String json = null;
	List<TenantsUI> tenants = null;
	HPObject hpObject_ = null;
	PI_masterUI masters = null;
	String doc = null;
	PIRoomsUI roomss = null;
	String general_img1 = null;
	RoomElementsDao piRoomsDaos = null;
	List<Long> room_idss = null;
	List<RoomElements> roomElements = null;
	List<RoomElementsUI> room_elements = null;

	RoomFurnitureDao roomFurnitureDao = null;
	RoomElementsUI elements = null;
	List<RoomFurniture> roomFurnitures = null;
	List<RoomFurnitureUI> roomsFurniture = null;
	RoomFurnitureUI roomFurnitureUI = null;

	List<Inspection> report_list = new ArrayList<InspectionSize.Inspection>();
	List<ObjectInspectionToSync> object_list = new ArrayList<ObjectInspectionToSync>();

	/**
	 * Creates the instance on the first call and returns that same instance afterwards, so state
	 * left by one caller is visible to the next until clearObjects runs.
	 */
	public static InspectionSize getinstance() {
		if (inspectionSize == null) {
			inspectionSize = new InspectionSize();
		}
		return inspectionSize;
	}

	/**
	 * The first non-null listener is kept; later calls are ignored while one is set. Passing null
	 * while none is set leaves it unset.
	 */
	public void setListener(SizeListener listener) {
		if (this.listener == null) {
			this.listener = listener;
		}
	}

	/**
	 * Receives json.length(), a count of Java chars in the serialized text, not a byte count.
	 */
	public interface SizeListener {
		public void finished(long size);
	}

	// Builds the sync JSON for one object and inspection and reports its length to the listener
	public String getSize(Context con, String objectID, String inspectionID) {

		// A new session is taken on each call and stored in the static field before any mapper
		// runs, because the mappers below read that field.
		daoSession = DBHelper.getConnectionForInspection(con, "InspectionsDatabase").newSession();

		// Users are kept in a separate database, so a second session is needed for the user
		// lookup.
		userDaoSession = DBHelper.getConnectionForUsers(con, "user-db").newSession();

		userDao = userDaoSession.getUserDao();

		hpObjects = new ArrayList<HPObject>();

		objectsTableDao = daoSession.getObjectsTableDao();

		pi_masterDao = daoSession.getPI_masterDao();

		rtmDAO = daoSession.getReport_tenant_mapsDao();

		mTenantTableDao = daoSession.getTenantsTableDao();

		roomMapsDao = daoSession.getReportRoomMapsDao();
		piRoomsDao = daoSession.getPIRoomsDao();
		roomDao = daoSession.getRoomsDao();
		pi_keysDao = daoSession.getPI_keysDao();
		pi_metersDao = daoSession.getPI_metersDao();
		pi_flat_diagnosticsDao = daoSession.getPI_flat_diagnosticsDao();
		pi_flat_cleaning_configurationDao = daoSession.getPI_flat_cleaning_configurationDao();

		user = userDao.getUserByuserId(Global.userID, con);

		// Root of the serialized tree; its objects list is set only once the object has been fully
		// filled.
		userUI = new UserUI();
		// createObject dereferences this result at once, so objectID must match a stored object
		// row.
		objectsTable = objectsTableDao.queryBuilder().where(ObjectsTableDao.Properties.Uuid.eq(objectID)).unique();

		hpObject = this.createObject(objectsTable);

		hpObjects.add(hpObject);

		property_inspections = new ArrayList<PI_masterUI>();
		// Room entries built from the report room maps are appended to the list returned by this
		// getter.
		rooms_common_information = hpObject.getRooms_common_information();
		tenants_ids = new ArrayList<Long>();

		// Only a row with this uuid and IsDeleted equal to 0 is used; master is dereferenced right
		// away, so a deleted or unknown inspection fails here.
		master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(inspectionID), PI_masterDao.Properties.IsDeleted.eq(0)).unique();

		masterUI = this.createInspection(master);

		reportRoomMaps = roomMapsDao.getSelectedList(master.getUuid());

		room_ids = new ArrayList<Long>();
		// For each room map, its row id is passed as text and becomes the room name when no Rooms
		// row matches. Example: map id 12 for room 5 with no Rooms row gives name "12" and an
		// empty ref code.
		for (ReportRoomMaps reportRoomMap : reportRoomMaps) {
			commonInformation = this.createRoomsCommonInformation(reportRoomMap.getId() + "", reportRoomMap.getRoom_id(), "", "",
					reportRoomMap.getLinked_report_uuid());
			rooms_common_information.add(commonInformation);
			// getRoom_id is an Integer, so a map with a null room id stops the build here.
			room_ids.add(reportRoomMap.getRoom_id().longValue());
		}

		// PI rooms are selected both by the collected room ids and by the inspection row id.
		piRooms = piRoomsDao.getListByRoomIds(room_ids, master.getId());
		PI_rooms = new ArrayList<PIRoomsUI>();
		for (PIRooms piRoom : piRooms) {
			rooms = this.createRooms(piRoom, master.getId());
			PI_rooms.add(rooms);
		}

		masterUI.setPI_rooms(PI_rooms);

		// Keys, meters, diagnostics and cleaning rows are looked up with the inspection row id as
		// their handover id.
		pi_keys = pi_keysDao.getListByHandoverIds(master.getId());
		key_list = masterUI.getKeys();

		// Each key is mapped with its own defects, which createKeys loads through the static
		// session.
		for (PI_keys pi_key : pi_keys) {
			keys = this.createKeys(pi_key);
			key_list.add(keys);
		}

		pi_meters = pi_metersDao.getListByHandoverIds(master.getId());
		meters_list = masterUI.getMeters();
		for (PI_meters pi_meter : pi_meters) {
			meters = this.createMeters(pi_meter);
			meters_list.add(meters);
		}

		// Each tenant map adds its tenant id, used for the tenant lookup below, and the map's own
		// uuid, which goes into linked_tenants.
		report_tenant_maps_list = rtmDAO.getListByInspectionUUIDs(master.getUuid());
		linked_tenants = new ArrayList<String>();
		for (Report_tenant_maps report_tenant_maps : report_tenant_maps_list) {
			tenants_ids.add(report_tenant_maps.getTenant_id());
			linked_tenants.add(report_tenant_maps.getUuid());
		}

		masterUI.setLinked_tenants(linked_tenants);

		flat_diagnostics = pi_flat_diagnosticsDao.getListByHandoverIds(master.getId());
		pi_flat_cleaning_configurations = pi_flat_cleaning_configurationDao.getListByHandoverIds(master.getId());
		// createGenerals fills the diagnostics and cleaning parts of this object and returns the
		// same instance.
		generals = masterUI.getGenerals();
		generals = this.createGenerals(generals, flat_diagnostics, pi_flat_cleaning_configurations);

		// Only this one inspection is placed under the object.
		property_inspections.add(masterUI);
		hpObject.setProperty_inspections(property_inspections);

		// Must run after the tenant map loop, which is what fills tenants_ids.
		list = mTenantTableDao.getListBytenantsIds(tenants_ids);
		tenants = hpObject.getTenants();
		for (TenantsTable tenantsTable : list) {
			TenantsUI tenantsUI = createTenants(tenantsTable);
			tenants.add(tenantsUI);
		}

		userUI.setObjects(hpObjects);

		// Gson walks the whole tree, Base64 image text included, so the reported length grows with
		// every embedded image.
		gson = new Gson();
		json = gson.toJson(userUI);

		// The listener is called synchronously, before the JSON is returned.
		if (listener != null) {
			listener.finished(json.length());
		}

		return json;

	}

	/**
	 * Copies the object row field by field into a new HPObject; room, inspection and tenant lists
	 * are filled later by getSize.
	 */
	public HPObject createObject(ObjectsTable objectsTable) {
		hpObject_ = new HPObject();
		hpObject_.setObject_uuid(objectsTable.getUuid());
		hpObject_.setCity(objectsTable.getCity());
		hpObject_.setApartment_number(objectsTable.getAppartment_number());
		hpObject_.setOwner_name(objectsTable.getOwner_name());
		hpObject_.setObject_type(objectsTable.getObject_type());
		hpObject_.setFloor_type(objectsTable.getFloor_level());
		String finalAddress = objectsTable.getAddress();
		// A non-blank second address replaces the first. Example: address "A" with address_two "
		// " keeps "A", while address_two "B" sends "B".
		if (objectsTable.getAddress_two() != null && objectsTable.getAddress_two().trim().length() > 0) {
			finalAddress = objectsTable.getAddress_two();
		}
		hpObject_.setAddress(finalAddress);

		// When the row has no room count, the bean's own default is left untouched.
		if (objectsTable.getNumber_of_rooms() != null) {
			hpObject_.setNo_of_rooms(objectsTable.getNumber_of_rooms());
		}
		// Every object is sent as a building, whatever the row holds.
		hpObject_.setIs_building(1);
		hpObject_.setOwner_ref_number(objectsTable.getReference_number());
		hpObject_.setPro_user_id(objectsTable.getPro_user_id());
		hpObject_.setMiscellineous(objectsTable.getMiscellaneous());
		hpObject_.setZipcode(objectsTable.getZipcode());

		// Derived from floor_type: null or "" gives 0, any other text gives 1. There is no trim,
		// so " " gives 1.
		hpObject_.setIsfurnished((objectsTable).getFloor_type() == null || (objectsTable).getFloor_type().equals("") ? 0 : 1);
		hpObject_.setSurface_area(objectsTable.getSurface());

		hpObject_.setDate_of_creation(objectsTable.getDateOfCreation());
		hpObject_.setDate_of_last_modified(objectsTable.getDateOfModification());

		return hpObject_;
	}

	/**
	 * Null or "" paths give "" without touching the converter; any other path, blank ones
	 * included, is handed to the converter.
	 */
	private static String validateAndConvertImagetoBase64(String image_path) {
		return image_path != null && !image_path.equals("") ? Base64EndcodeDecode.convertImageToBase64(image_path) : "";
	}

	/**
	 * Maps a nullable Boolean to 1 only for true, so both null and false give 0.
	 */
	private static Integer booleanToInteger(Boolean value) {
		Integer isSelected = 0;
		if (value != null && value) {
			isSelected = 1;
		}
		return isSelected;
	}

	/**
	 * Maps the inspection row onto a new PI_masterUI; rooms, keys, meters, tenants and generals
	 * are attached later by getSize.
	 */
	public PI_masterUI createInspection(PI_master pi_master) {
		masters = new PI_masterUI();
		masters.setInspection_row_id(pi_master.getId());
		masters.setInspection_uuid(pi_master.getUuid());
		masters.setOutgoing_caution_type(pi_master.getOutgoing_caution_type());

		masters.setDate_of_last_modified(pi_master.getDate_of_modification());

		masters.setDate_to_be_created(pi_master.getDate_of_inspection());
		masters.setInspection_country(pi_master.getCountry());

		// A null signature status counts as unsigned and is sent as 0, and the backup acceptance
		// flag below is handled the same way.
		if (pi_master.getSignature_status() != null && pi_master.getSignature_status()) {
			masters.setSignature_status(1);
		} else {
			masters.setSignature_status(0);
		}

		masters.setInspection_language(pi_master.getLanguage());

		if (pi_master.getManager_did_accepted_to_backup_report_copy() != null && pi_master.getManager_did_accepted_to_backup_report_copy()) {
			masters.setManager_did_accepted_to_backup_report_copy(1);
		} else {
			masters.setManager_did_accepted_to_backup_report_copy(0);
		}

		masters.setInventory_type(pi_master.getInventory_type());
		masters.setParent_PI_id(pi_master.getParent_PI_id());
		masters.setExternal_id(pi_master.getExternal_id());
		masters.setRemarks_by_manager(pi_master.getRemarks_by_manager());
		masters.setRemarks_by_tenant(pi_master.getRemarks_by_tenant());
		masters.setIngoing_caution_type(pi_master.getIngoing_caution_type());
		// The app version and the raw data size are fixed strings, not read from the row.
		masters.setReport_generated_app_version("android pro 1.0");
		masters.setRaw_data_size((386) + "");

		doc = pi_master.getDate_of_creation();

		// When a creation date is present, the payload's creation date is the row's modification
		// date; otherwise the null or empty creation date is passed through. Both branches send
		// the same fixed hour.
		if (doc != null && !doc.equals("")) {
			dateFormatyyyyMMdd(doc).split(" ");

			masters.setDate_of_creation(pi_master.getDate_of_modification());

			masters.setHour_to_be_created("23:20");

		} else {
			masters.setDate_of_creation(pi_master.getDate_of_creation());
			masters.setHour_to_be_created("23:20");
		}

		// The handover signature date is the parent inspection's signed date.
		masters.setHandover_signature_date(pi_master.getParent_PI_signed_date());

		// The final PDF goes through the image helper, so a missing path gives "" and any other
		// path is embedded as Base64.
		masters.setInspection_final_pdf(validateAndConvertImagetoBase64(pi_master.getFinal_pdf_path()));

		return masters;
	}

	/**
	 * Maps one PI room and loads its elements and furniture through the static session, keyed by
	 * the PI room row id rather than the room id.
	 */
	public PIRoomsUI createRooms(PIRooms pi_rooms, Long inspection_id) {
		roomss = new PIRoomsUI();

		roomss.setExternal_room_id(pi_rooms.getId());

		roomss.setRooms_room_id(pi_rooms.getRoom_id());

		general_img1 = pi_rooms.getGeneral_image1();

		roomss.setRoom_general_image1(validateAndConvertImagetoBase64(pi_rooms.getGeneral_image1()));
		roomss.setRoom_general_image2(validateAndConvertImagetoBase64(pi_rooms.getGeneral_image2()));
		roomss.setRoom_general_image3(validateAndConvertImagetoBase64(pi_rooms.getGeneral_image3()));

		// A null comment is sent as "", as the key mappers further down also do.
		roomss.setRoom_general_image1_comment(pi_rooms.getGeneral_image1_comment() != null ? pi_rooms.getGeneral_image1_comment() + "" : "");
		roomss.setRoom_general_image2_comment(pi_rooms.getGeneral_image2_comment() != null ? pi_rooms.getGeneral_image2_comment() + "" : "");
		roomss.setRoom_general_image3_comment(pi_rooms.getGeneral_image3_comment() != null ? pi_rooms.getGeneral_image3_comment() + "" : "");

		// Thumbnails are always sent empty; only the full images are embedded.
		roomss.setRoom_general_image1_thumb("");
		roomss.setRoom_general_image2_thumb("");
		roomss.setRoom_general_image3_thumb("");

		// A null general comment is sent as "".
		roomss.setRoom_general_comment(pi_rooms.getGeneral_comment() != null ? pi_rooms.getGeneral_comment() + "" : "");

		roomss.setInspection_id(inspection_id);

		// Read from the static session, so getSize must have set it first.
		piRoomsDaos = daoSession.getRoomElementsDao();

		// The DAO lookups take id lists, so the single row id is wrapped in a one-element list.
		room_idss = new ArrayList<Long>();

		room_idss.add(pi_rooms.getId());

		roomElements = piRoomsDaos.getListByRoomIds(room_idss);

		room_elements = roomss.getRoom_elements();

		for (RoomElements roomElements2 : roomElements) {
			elements = createRoomElements(roomElements2);
			room_elements.add(elements);
		}

		roomFurnitureDao = daoSession.getRoomFurnitureDao();

		roomFurnitures = roomFurnitureDao.getListByRoomIds(room_idss);

		roomsFurniture = roomss.getRoomFurniture();

		for (RoomFurniture roomFurniture : roomFurnitures) {
			roomFurnitureUI = createRoomFurniture(roomFurniture);
			roomsFurniture.add(roomFurnitureUI);
		}

		return roomss;

	}

	/**
	 * Static and needs no session; it only copies fields and embeds the three images.
	 */
	public static RoomFurnitureUI createRoomFurniture(RoomFurniture roomFurniture) {
		RoomFurnitureUI furnitureUI = null;

		furnitureUI = new RoomFurnitureUI();
		furnitureUI.setFurniture_name(roomFurniture.getType_ref_code());
		furnitureUI.setExternal_furnituretype_ref_id(roomFurniture.getExternal_furnituretype_ref_id());
		furnitureUI.setFurniture_Descripion(roomFurniture.getDescription());
		furnitureUI.setFurniture_image1(validateAndConvertImagetoBase64(roomFurniture.getImage1()));
		furnitureUI.setFurniture_image2(validateAndConvertImagetoBase64(roomFurniture.getImage2()));
		furnitureUI.setFurniture_image3(validateAndConvertImagetoBase64(roomFurniture.getImage3()));
		// Unlike createRooms, these comments have no null check, so a null comment is sent as the
		// text "null".
		furnitureUI.setFurniture_image1_comment(roomFurniture.getImage1_comment() + "");
		furnitureUI.setFurniture_image2_comment(roomFurniture.getImage2_comment() + "");
		furnitureUI.setFurniture_image3_comment(roomFurniture.getImage3_comment() + "");
		furnitureUI.setFurniture_image1_thumb("");
		furnitureUI.setFurniture_image2_thumb("");
		furnitureUI.setFurniture_image3_thumb("");
		furnitureUI.setDate_of_creation(roomFurniture.getDate_of_creation());
		furnitureUI.setDate_of_last_modified(roomFurniture.getDate_of_modification());
		furnitureUI.setRoom_id(roomFurniture.getRoom_id());
		return furnitureUI;
	}

	/**
	 * Maps one element and loads its defects and complements through the static session, so
	 * getSize must have run first.
	 */
	public static RoomElementsUI createRoomElements(RoomElements roomElements2) {
		List<RoomElementDefectsUI> element_defects = null;

		RoomElementsUI elementsUI = new RoomElementsUI();
		elementsUI.setElement_id(roomElements2.getId());
		elementsUI.setElement_name(roomElements2.getType_ref_code());
		elementsUI.setExternal_elementtype_ref_id(roomElements2.getExternal_element_type_ref_id());

		// defects
		RoomElementDefectsDao roomElementDefectsDao = daoSession.getRoomElementDefectsDao();

		// The defect lookup takes a list, so it is given a one-element list holding this element's
		// id.
		List<Long> element_ids = new ArrayList<Long>();

		element_ids.add(roomElements2.getId());

		List<RoomElementDefects> roomElementDefects = roomElementDefectsDao.getListByElementIds(element_ids);

		RoomElementDefectsUI elementDefectsUI = null;

		element_defects = elementsUI.getElement_defects();

		for (RoomElementDefects roomElementDefect : roomElementDefects) {
			elementDefectsUI = createRoomElementDefects(roomElementDefect);
			element_defects.add(elementDefectsUI);
		}

		elementsUI.setNumber_of_defects(roomElements2.getNumber_of_defects());
		elementsUI.setElement_complement(roomElements2.getComplemetsTitle());
		elementsUI.setExternal_complementtype_ref_id(roomElements2.getExternal_complement_type_ref_id());
		// Each nullable flag becomes 1 only when it is true; null and false both give 0.
		if (roomElements2.getIs_in_order() != null && roomElements2.getIs_in_order()) {
			elementsUI.setIs_element_defined_as_inorder(1);
		} else {
			elementsUI.setIs_element_defined_as_inorder(0);
		}

		if (roomElements2.getIs_normally_used() != null && roomElements2.getIs_normally_used()) {
			elementsUI.setIs_normally_used(1);
		} else {
			elementsUI.setIs_normally_used(0);
		}

		if (roomElements2.getIs_new() != null && roomElements2.getIs_new()) {
			elementsUI.setIs_new(1);
		} else {
			elementsUI.setIs_new(0);
		}

		elementsUI.setDate_of_creation(roomElements2.getDate_of_creation());
		elementsUI.setDate_of_last_modified(roomElements2.getDate_of_modification());
		elementsUI.setRoom_id(roomElements2.getRoom_id());
		elementsUI.setIsAddedbyuser(booleanToInteger(roomElements2.getIs_added_by_user()));

		RoomElementComplimentsDao roomElementComplimentsDao = daoSession.getRoomElementComplimentsDao();

		List<Long> room_ids2 = new ArrayList<Long>();
		room_ids2.add(roomElements2.getId());

		// Complements are looked up by the element's id, the same key used for the defects.
		List<RoomElementCompliments> complimentss = roomElementComplimentsDao.getListByElementIds(room_ids2);
		List<RoomElementComplimentsUI> elementMultiCompliment = elementsUI.getElementMultiCompliment();

		for (RoomElementCompliments roomElementCompliments : complimentss) {
			RoomElementComplimentsUI complimentsUI = new RoomElementComplimentsUI();
			// A missing external reference is sent as -1. Example: a complement with a null ref id
			// and ref code "X" is sent as -1 and "X".
			if (roomElementCompliments.getCompliment_Ext_ref_id() != null) {
				complimentsUI.setCompliment_Ext_ref_id(roomElementCompliments.getCompliment_Ext_ref_id());
			} else {
				complimentsUI.setCompliment_Ext_ref_id(-1);
			}
			complimentsUI.setCompliment_ref_code(roomElementCompliments.getCompliment_ref_code());
			elementMultiCompliment.add(complimentsUI);
		}

		return elementsUI;
	}

	/**
	 * Maps one element defect; the stored charge type string is both copied and parsed into a
	 * ChargeUI.
	 */
	public static RoomElementDefectsUI createRoomElementDefects(RoomElementDefects roomElementDefect) {
		RoomElementDefectsUI elementDefectsUI = null;

		elementDefectsUI = new RoomElementDefectsUI();
		elementDefectsUI.setDefect_name(roomElementDefect.getTitle());
		elementDefectsUI.setExternal_defecttype_ref_id(roomElementDefect.getExternal_defecttype_ref_id());
		elementDefectsUI.setDefect_Descripion(roomElementDefect.getDescription());
		elementDefectsUI.setDefect_charge_type(roomElementDefect.getDefect_charge_type());
		elementDefectsUI.setCharge(getChargeList(roomElementDefect.getDefect_charge_type()));

		elementDefectsUI.setDefect_image1("" + validateAndConvertImagetoBase64(roomElementDefect.getDefect_image1()));
		elementDefectsUI.setDefect_image2("" + validateAndConvertImagetoBase64(roomElementDefect.getDefect_image2()));
		elementDefectsUI.setDefect_image3("" + validateAndConvertImagetoBase64(roomElementDefect.getDefect_image3()));
		// A null image comment is concatenated with "" and so becomes the text "null".
		elementDefectsUI.setDefect_image1_comment(roomElementDefect.getDefect_image1_comment() + "");
		elementDefectsUI.setDefect_image2_comment(roomElementDefect.getDefect_image2_comment() + "");
		elementDefectsUI.setDefect_image3_comment(roomElementDefect.getDefect_image3_comment() + "");

		elementDefectsUI.setDefect_image1_thumb("");
		elementDefectsUI.setDefect_image2_thumb("");
		elementDefectsUI.setDefect_image3_thumb("");
		elementDefectsUI.setDate_of_creation(roomElementDefect.getDate_of_creation());
		elementDefectsUI.setDate_of_last_modified(roomElementDefect.getDate_of_modification());
		elementDefectsUI.setElement_id(roomElementDefect.getElement_id());
		return elementDefectsUI;
	}

	/**
	 * Maps one key and loads its defects by key id through the static session.
	 */
	public static KeysUI createKeys(PI_keys pi_keys) {

		List<KeyDefectsUI> key_defects_list = null;

		KeysUI keys = null;

		keys = new KeysUI();
		keys.setHandover_id(pi_keys.getHandover_id());
		keys.setKey_id(pi_keys.getId());
		keys.setKey_name(pi_keys.getType_ref_code());
		keys.setExternal_keytype_ref_id(pi_keys.getExternal_keytype_ref_id());
		// Every key is sent with a value of 1.
		keys.setKey_value(1);
		keys.setKey_description(pi_keys.getDescription());
		keys.setNumber_of_defects(pi_keys.getNumber_of_defects());

		if (pi_keys.getImage_path() != null && !pi_keys.getImage_path().equals("")) {
			keys.setKey_image(validateAndConvertImagetoBase64(pi_keys.getImage_path()) + "");

		} else {
			keys.setKey_image("");
		}

		// A null image comment is sent as "".
		if (pi_keys.getImage_comment() != null) {
			keys.setKey_image_comment(pi_keys.getImage_comment() + "");
		} else {
			keys.setKey_image_comment("");
		}

		keys.setDate_of_creation(pi_keys.getDate_of_creation());
		keys.setDate_of_last_modified(pi_keys.getDate_of_modification());

		key_defects_list = keys.getKey_defects_list();

		PI_key_defectsDao pi_key_defectsDao = daoSession.getPI_key_defectsDao();
		List<Long> key_ids = new ArrayList<Long>();
		key_ids.add(pi_keys.getId());
		List<PI_key_defects> pi_key_defects = pi_key_defectsDao.getListBykeyIds(key_ids);

		KeyDefectsUI keyDefectsUI = null;

		for (PI_key_defects pi_key_defect : pi_key_defects) {
			keyDefectsUI = createKeyDefects(pi_key_defect);
			key_defects_list.add(keyDefectsUI);
		}

		return keys;
	}

	/**
	 * Maps one key defect; the charge is parsed from the charge type just stored on the bean,
	 * which is the row's own charge type.
	 */
	public static KeyDefectsUI createKeyDefects(PI_key_defects pi_key_defect) {

		KeyDefectsUI keyDefectsUI = null;
		keyDefectsUI = new KeyDefectsUI();
		keyDefectsUI.setDefect_name(pi_key_defect.getTitle());
		keyDefectsUI.setExternal_defecttype_ref_id(pi_key_defect.getExternal_defecttype_ref_id());
		keyDefectsUI.setDefect_Descripion(pi_key_defect.getDescription());

		keyDefectsUI.setDefect_charge_type(pi_key_defect.getCharge_type());
		keyDefectsUI.setCharge(getChargeList(keyDefectsUI.getDefect_charge_type()));

		keyDefectsUI.setDefect_image1("" + validateAndConvertImagetoBase64(pi_key_defect.getDefect_image1()));
		keyDefectsUI.setDefect_image2("" + validateAndConvertImagetoBase64(pi_key_defect.getDefect_image2()));
		keyDefectsUI.setDefect_image3("" + validateAndConvertImagetoBase64(pi_key_defect.getDefect_image3()));

		// Each of the three image comments is checked for null on its own, so a missing comment
		// gives "" rather than "null".
		String defect_image1_comments = pi_key_defect.getDefect_image1_comments();

		if (defect_image1_comments != null) {
			keyDefectsUI.setDefect_image1_comment("" + defect_image1_comments);
		} else {
			keyDefectsUI.setDefect_image1_comment("");
		}

		String defect_image2_comments = pi_key_defect.getDefect_image2_comments();

		if (defect_image2_comments != null) {
			keyDefectsUI.setDefect_image2_comment("" + defect_image2_comments);
		} else {
			keyDefectsUI.setDefect_image2_comment("");
		}

		String defect_image3_comments = pi_key_defect.getDefect_image3_comments();

		if (defect_image3_comments != null) {
			keyDefectsUI.setDefect_image3_comment("" + defect_image3_comments);
		} else {
			keyDefectsUI.setDefect_image3_comment("");
		}

		keyDefectsUI.setDefect_image1_thumb("");
		keyDefectsUI.setDefect_image2_thumb("");
		keyDefectsUI.setDefect_image3_thumb("");

		keyDefectsUI.setDate_of_creation(pi_key_defect.getDate_of_creation());
		keyDefectsUI.setDate_of_last_modified(pi_key_defect.getDate_of_modification());

		keyDefectsUI.setKey_id(pi_key_defect.getKey_id());

		return keyDefectsUI;

	}

	/**
	 * Maps one meter row; the meter number and the account number are both taken from the account
	 * number.
	 */
	public static MetersUI createMeters(PI_meters pi_meters) {

		MetersUI meters = new MetersUI();
		meters.setMeters_unit(pi_meters.getUnits());
		meters.setMeter_complement(pi_meters.getComplement());
		meters.setMeters_number(pi_meters.getAccount_number());
		meters.setMeters_account_number(pi_meters.getAccount_number());

		meters.setMeter_name(pi_meters.getType_ref_code());
		// Null or blank becomes "0". Otherwise the trimmed text is parsed as a long and printed
		// back, so "007" is sent as "7". Text that does not parse as a long is sent trimmed.
		meters.setRaw_data_size((pi_meters.getRaw_data_size() == null || pi_meters.getRaw_data_size().toString().trim().length() <= 0) ? 0 + ""
				: rawDataSizeText(pi_meters.getRaw_data_size()));
		// No null check here, so a null comment is sent as "null".
		meters.setMeter_snap_shot_comment(pi_meters.getSnapShot_Comment() + "");
		meters.setExternal_metertype_ref_id(pi_meters.getExternal_metertype_ref_id());

		// The selected remark and the remarks list title both come from the same column.
		meters.setMeter_selected_remark(pi_meters.getRemarks_list_title());
		meters.setMeter_snap_shot(validateAndConvertImagetoBase64(pi_meters.getSnapShot_path()) + "");

		meters.setDate_of_creation(pi_meters.getDate_of_creation());
		meters.setDate_of_last_modified(pi_meters.getDate_of_modification());
		meters.setMeter_remark(pi_meters.getRemarks());
		meters.setHandover_id(pi_meters.getHandover_id());

		meters.setMeter_remarks_list_title(pi_meters.getRemarks_list_title());
		meters.setMeter_complement_list_title(pi_meters.getComplement_list_title());

		return meters;
	}

	/**
	 * Called only with non-blank text. It trims and then tries to parse a long. Examples: " 42 "
	 * gives "42", "-5" gives "-5", "12abc" gives "12abc". A value beyond the long range, such as
	 * 20 nines, fails to parse and is sent trimmed.
	 */
	private static String rawDataSizeText(String raw) {
		String trimmed = raw.trim();
		try {
			return Long.parseLong(trimmed) + "";
		} catch (NumberFormatException e) {
			return trimmed;
		}
	}

	/**
	 * Maps one tenant row. Several flags are constants rather than row values, and both
	 * report_uuid and reference take the row's reference.
	 */
	public static TenantsUI createTenants(TenantsTable tenantsTable) {
		TenantsUI tenants = new TenantsUI();
		tenants.setCity(tenantsTable.getCity());
		tenants.setMobile(tenantsTable.getMobile_number());
		tenants.setIs_refused_to_pay_charges(3333);
		tenants.setIs_accepted_mail_copy(0);
		tenants.setRowId(tenantsTable.getId());
		// The mandatory person flag is derived from is_present, with null counting as 0.
		tenants.setIs_mandatory_person(booleanToInteger(tenantsTable.getIs_present()));
		tenants.setType(tenantsTable.getType());
		tenants.setZipcode(tenantsTable.getZipcode());
		tenants.setIs_signing(booleanToInteger(tenantsTable.getIs_signing()));
		tenants.setReport_uuid(tenantsTable.getReference());
		tenants.setPhone(tenantsTable.getTelephone_number());
		tenants.setIs_rejected_signing(0);
		tenants.setReference(tenantsTable.getReference());
		tenants.setFirst_name(tenantsTable.getFirst_name());
		tenants.setDate_entering_or_leaving(tenantsTable.getDate_entered());
		tenants.setType_name(tenantsTable.getType_ref_code());
		tenants.setIs_default_added_tenant(2015);
		tenants.setAddress(tenantsTable.getAddress());
		tenants.setEmail_address(tenantsTable.getEmail_id());
		tenants.setMiscellineous(tenantsTable.getMiscellaneous());
		tenants.setLast_name(tenantsTable.getLast_name());
		return tenants;
	}

	/**
	 * Formatters shared by every caller through these static fields; each is created on first use
	 * and kept after clearObjects.
	 */
	static SimpleDateFormat myFormatTenant;
	static SimpleDateFormat fromUserTeanat;

	/**
	 * Turns day/month/year text into year-month-day text followed by a space. Parsing is lenient,
	 * as SimpleDateFormat is by default, so out-of-range days roll over into the next month
	 * instead of failing.
	 */
	public static String dateFormatyyyyMMddTenant(String dd) {

		if (fromUserTeanat == null) {
			fromUserTeanat = new SimpleDateFormat("dd/MM/yyyy");
		}

		if (myFormatTenant == null) {
			myFormatTenant = new SimpleDateFormat("yyyy-MM-dd ");
		}

		try {
			Date date = fromUserTeanat.parse(dd);
			return myFormatTenant.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			// unparseable input is returned unchanged
			return dd;
		}
	}

	static SimpleDateFormat myFormat = null;
	static SimpleDateFormat fromUser = null;

	/**
	 * Turns "yyyy-MM-dd HH:mm:s" text into "d MMM yyyy", with the month name taken from the
	 * default locale. Only the leading text has to match, because parse ignores anything after the
	 * pattern.
	 */
	public static String dateFormatyyyyMMdd(String dd) {

		if (fromUser == null) {
			fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:s");
		}

		if (myFormat == null) {
			myFormat = new SimpleDateFormat("d MMM yyyy");
		}

		try {
			Date date = fromUser.parse(dd);
			return myFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			// unparseable input is returned unchanged
			return dd;
		}
	}

	/**
	 * Builds the common room information for one room. The name and ref code come from the first
	 * Rooms row with this id; with no row, the name is linked_report_id and the ref code is "".
	 */
	public Rooms_Common_InformationUI createRoomsCommonInformation(String linked_report_id, Integer room_id, String room_name, String external_ref_id,
			String linked_report_uuid) {
		String ref_code = "";
		String name = linked_report_id;
		// The DAO is fetched lazily, so this method also works when getSize has not set roomDao,
		// as long as the static session exists.
		if (roomDao == null) {
			roomDao = daoSession.getRoomsDao();
		}
		// room_id is unboxed here, so a null room id throws.
		List<Rooms> rooms = roomDao.getListByRooms((long) room_id.intValue());
		if (rooms != null && rooms.size() > 0) {
			ref_code = rooms.get(0).getRef_code();
			name = rooms.get(0).getName();
		}
		Rooms_Common_InformationUI commonInformation = new Rooms_Common_InformationUI();
		commonInformation.setName(name);
		commonInformation.setRef_code(ref_code);
		commonInformation.setExternal_ref_id(external_ref_id);
		commonInformation.setRoomid(room_id);
		commonInformation.setLinked_report_uuid(linked_report_uuid);
		return commonInformation;
	}

	/**
	 * Each call creates a new ChargeUI and stores it in the static field. Null or empty input
	 * gives an empty ChargeUI. Keys are read in a fixed order, and getString throws for a missing
	 * key, so fields read before a failure stay set. Example: JSON with amount and charge_type but
	 * no date_of_creation gives only those two fields.
	 */
	private static ChargeUI getChargeList(String charge) {
		if (chargUi != null) {
			chargUi = null;
		}
		chargUi = new ChargeUI();
		if (charge != null && charge.length() > 0) {
			JSONObject json = null;
			try {
				json = new JSONObject(charge);
				chargUi.setAmount(json.getString("amount"));
				chargUi.setCharge_type(json.getString("charge_type"));
				chargUi.setDate_of_creation(json.getString("date_of_creation"));
				chargUi.setDate_of_modification(json.getString("date_of_modification"));
				chargUi.setTenant_type(json.getString("tenant_type"));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return chargUi;
	}

	static ChargeUI chargUi = null;

	/**
	 * Fills the diagnostics and cleaning parts of the given generals in place and returns the same
	 * object.
	 */
	private GeneralsUI createGenerals(GeneralsUI generals2, List<PI_flat_diagnostics> flat_diagnostics2,
			List<PI_flat_cleaning_configuration> pi_flat_cleaning_configurations2) {
		DiagnosticsUI diagnosticsUI = generals2.getDiagnostics();
		List<String> diagnostic_list = new ArrayList<String>();
		// Item names are kept in order, but each pass overwrites the remarks, so the last item's
		// remarks win. Example: A with r1 then B with r2 gives [A, B] and remarks r2; an empty
		// list sends an empty list and sets no remarks.
		for (PI_flat_diagnostics pi_flat_diagnostics : flat_diagnostics2) {
			diagnostic_list.add(pi_flat_diagnostics.getItem_name());
			diagnosticsUI.setDiag_remarks(pi_flat_diagnostics.getItem_remarks());
		}
		diagnosticsUI.setDiagnostic_list(diagnostic_list);
		CleaningUI cleaningUI = generals2.getCleaning();

		// Only the first cleaning configuration is used; with none, the cleaning part is left as
		// the bean provides it.
		if (pi_flat_cleaning_configurations2 != null && pi_flat_cleaning_configurations2.size() > 0) {

			PI_flat_cleaning_configuration cleaningConfiguration = pi_flat_cleaning_configurations2.get(0);
			cleaningUI.setImage_1(validateAndConvertImagetoBase64(cleaningConfiguration.getClean_image_1()) + "");

			cleaningUI.setImage_2(validateAndConvertImagetoBase64(cleaningConfiguration.getClean_image_2()) + "");
			cleaningUI.setImage_3(validateAndConvertImagetoBase64(cleaningConfiguration.getClean_image_3()) + "");
			// Null cleaning comments become the text "null" here, as there is no null check.
			cleaningUI.setImage_1_comment(cleaningConfiguration.getClean_image_1_comment() + "");
			cleaningUI.setImage_2_comment(cleaningConfiguration.getClean_image_2_comment() + "");
			cleaningUI.setImage_3_comment(cleaningConfiguration.getClean_image_3_comment() + "");
			cleaningUI.setChargetype(cleaningConfiguration.getChargetype());
			cleaningUI.setCharge(getChargeList(cleaningConfiguration.getChargetype()));
			cleaningUI.setFlat_cleaning_level(cleaningConfiguration.getFlat_cleaning_level());

			List<Integer> flat_cleaning_configuration_tempids = new ArrayList<Integer>();
			// The category DAO takes Integer ids, so the configuration's Long id is narrowed with
			// intValue.
			flat_cleaning_configuration_tempids.add(cleaningConfiguration.getId().intValue());

			PI_configured_cleaning_categoriesDao cleaning_categoriesDao = daoSession.getPI_configured_cleaning_categoriesDao();

			List<PI_configured_cleaning_categories> configured_cleaning_categories = cleaning_categoriesDao
					.getListByconfigIds(flat_cleaning_configuration_tempids);

			List<Cleaning_Category_ListUI> categ_List = cleaningUI.getCateg_List();

			for (PI_configured_cleaning_categories cleaning_categories : configured_cleaning_categories) {
				Cleaning_Category_ListUI category_ListUI = new Cleaning_Category_ListUI();
				category_ListUI.setCategory_name(cleaning_categories.getCategory_name());
				category_ListUI.setCategory_clean_level(cleaning_categories.getCategory_clean_level());
				category_ListUI.setCategory_remarks(cleaning_categories.getCategory_remarks());
				categ_List.add(category_ListUI);
			}

		}
		return generals2;
	}

	/**
	 * Nulls the static session, the shared ChargeUI and every working field. The listener, the
	 * date formatters and the two list fields keep their values. Until getSize runs again, the
	 * static helpers that use the session fail. System.gc is only a request to the runtime.
	 */
	public void clearObjects() {

		daoSession = null;

		userDaoSession = null;
		userDao = null;

		hpObjects = null;

		objectsTableDao = null;
		pi_masterDao = null;
		rtmDAO = null;

		mTenantTableDao = null;

		roomMapsDao = null;
		piRoomsDao = null;
		roomDao = null;
		pi_keysDao = null;

		masterUI = null;
		hpObject = null;
		pi_metersDao = null;
		pi_flat_diagnosticsDao = null;
		pi_flat_cleaning_configurationDao = null;
		user = null;
		userUI = null;
		objectsTable = null;

		property_inspections = null;
		rooms_common_information = null;
		tenants_ids = null;
		master = null;

		reportRoomMaps = null;
		room_ids = null;
		commonInformation = null;
		piRooms = null;
		PI_rooms = null;
		rooms = null;
		pi_keys = null;
		key_list = null;
		keys = null;
		pi_meters = null;
		meters_list = null;
		meters = null;
		report_tenant_maps_list = null;
		linked_tenants = null;
		flat_diagnostics = null;
		pi_flat_cleaning_configurations = null;
		generals = null;
		list = null;
		gson = null;
		json = null;
		tenants = null;
		hpObject_ = null;
		masters = null;
		doc = null;
		roomss = null;
		general_img1 = null;
		piRoomsDaos = null;
		room_idss = null;
		roomElements = null;
		room_elements = null;

		roomFurnitureDao = null;
		elements = null;
		roomFurnitures = null;
		roomsFurniture = null;
		roomFurnitureUI = null;

		chargUi = null;
		System.gc();

	}

	/**
	 * Holds one report uuid; it is the element type of report_list and of
	 * ObjectInspectionToSync.reports.
	 */
	private class Inspection {
		String report_uuid;

		public String getReport_uuid() {
			return report_uuid;
		}

		public void setReport_uuid(String report_uuid) {
			this.report_uuid = report_uuid;
		}

	}

	/**
	 * Pairs an object uuid with a list of report holders; it is the element type of object_list.
	 */
	private class ObjectInspectionToSync {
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

}
