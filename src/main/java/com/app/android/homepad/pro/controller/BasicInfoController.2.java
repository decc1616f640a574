package com.app.android.homepad.pro.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.ObjectsTableDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.dao.TenantsTableDao;
import com.app.android.homepad.pro.database.Etage;
import com.app.android.homepad.pro.database.HandoverType;
import com.app.android.homepad.pro.database.NumberOfRooms;
import com.app.android.homepad.pro.database.ObjectType;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.pickers.OnDateTimeListener;
import com.app.android.homepad.pro.pickers.OnTenantDeleteListener;
import com.app.android.homepad.pro.view.BasicInfoView;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Single listener for the basic info screen's clicks, keys, pickers and popups. Deprecation
 * warnings are suppressed for the Apache HttpClient classes used in getLocationInfo.
 */
@SuppressWarnings("deprecation")
public class BasicInfoController implements AdapterView.OnItemClickListener, View.OnClickListener, OnDateTimeListener, AdvancedFurnitureCreationPopup.AdvancedOptionListener, AdapterView.OnItemSelectedListener, OnTenantDeleteListener, QuickAction.OnActionItemClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener, View.OnKeyListener, HpAlertDialog.HPAlertDialogListener
{
	private String dateTime;
	private BasicInfoView view;
	private String report_id, inspection_level,inspection_level1;

	private Etage et;
	private ObjectType ot;
	private NumberOfRooms nor;
	private HandoverType mHandoverType;
	private int cover_map_initial_orientattion;

	private Button object_type;
	private String[] objType;
    Double longitute;
    Double latitude;

	private DaoSession daoSession;
	private PI_masterDao masterDao;
	private FI_masterDao fi_masterDao;
	private OC_masterDao oc_masterDao;

	private ObjectsTableDao objectsTableDao;
	private TenantsTableDao tenantsTableDao;

	private Cursor cursor;
	File fileDir;

	public String create_a_cover_page,view_cover_page;

	public String parent_report_uuid;
	public String parent_report_type;
	
    private Button btn_cover_page_create;
    public Button btn_inspectionType,basic_info_start_inspection_btn;
	private Report_tenant_mapsDao report_tenant_mapsDao;
	
	private EditText edit_text_city,edit_text_zip,edit_text_address,edit_text_address_two,edit_text_ref,edit_text_owner,edit_text_apartment_no,edit_text_surface,edit_text_misc;
	
	private final EditText access_code_text;

	private Button mFloor;
	private String floor_level;
    private List<TenantsTable> list_tenant;


	private String cover_image_path;
	private String cover_map_image_path;

	/**
	 * Fills the basic info form for objectUUID. Report fields come from the table matching
	 * Global.inventory_type (1 PI, 3 OC, 2 FI); object fields, tenants and the cover button come
	 * afterwards. At least one ObjectsTable row must match objectUUID, or rowData.get(0) throws.
	 */
	private void populateObjectData(final Context context, final String objectUUID)
	{
		// inventory type: 1 = protocol, 3 = occupancy, 2 = handover
		if (Global.inventory_type == 1) {
			masterDao = daoSession.getPI_masterDao();
			// "NEW" marks an unsaved report, so only existing reports are looked up by object and
			// report id.
			if (!Global.getReportId().equals("NEW")) {
				PI_master master = masterDao.queryBuilder().where(PI_masterDao.Properties.Object_uuid.eq(objectUUID), PI_masterDao.Properties.Uuid.eq(Global.reportId)).unique();
				if (master != null) {
					if (master.getDate_of_creation() == null) {
						dateTime = master.getDate_of_creation();
					} else {
						dateTime = master.getDate_of_modification();
					}
					report_id = master.getUuid();
					if ( master.getDate_of_inspection()!=null){
						dateTime=master.getDate_of_inspection();
					}
					else{
						dateTime=master.getDate_of_modification();
					}

					inspection_level1 = master.getInventory_type();
					// Values containing "th-" are codes that mHandoverType turns into a title. Any
					// other value is shown on the button as it is.
					if (inspection_level1!=null && inspection_level1.trim().contains("th-")) {
						inspection_level = inspection_level1;
						btn_inspectionType.setText(mHandoverType.getTitle(inspection_level));
					}
                else {
                    inspection_level = inspection_level1;
                    btn_inspectionType.setText(inspection_level);
                }

					// copy_cover_image is a string flag, not a boolean. "null" is treated like
					// "true", so cover images are copied by default, and only "false" clears both
					// paths. Any other value leaves the paths unchanged.
					if (Global.copy_cover_image.equals("true")  || Global.copy_cover_image.equals("null")) {
						if (master.getCover_photo1_path()!=null && !master.getCover_photo1_path().equals("")) {
							// The cover photo is copied into fileDir under a newly generated name.
							// The photo path must be non-null and non-empty, while the map path
							// only has to be non-null.
							cover_image_path = copyImage(master.getCover_photo1_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename());
						}
						if (master.getCover_photo1_map_path() != null) {
							cover_map_image_path = copyMapImage(master.getCover_photo1_map_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename1());
						}
					}
					else if (Global.copy_cover_image.equals("false")) {
						cover_image_path = null;
						cover_map_image_path = null;
					}
				}
			}
			// A positive dummy handover id plus a dummy report id means this report starts from a
			// parent report. The parent uuid is looked up in FI_master and then in PI_master.
			// Whichever matches sets parent_report_uuid and parent_report_type ("2" for FI, "1"
			// for PI). If both match, the later PI lookup wins.
			if (Global.getHandoverIdDummy()>0 && Global.getReportIdDUmmy()!=null){
				fi_masterDao = daoSession.getFI_masterDao();
				FI_master fimaster = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(Global.getReportIdDUmmy())).unique();
				if (fimaster!=null) {
					if (Global.copy_cover_image.equals("true")  || Global.copy_cover_image.equals("null")) {
						if (fimaster.getCover_photo1_path()!=null   && !fimaster.getCover_photo1_path().equals("")) {
							cover_image_path = copyImage(fimaster.getCover_photo1_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename());
						}
						if (fimaster.getCover_photo1_map_path()!=null) {
							cover_map_image_path = copyMapImage(fimaster.getCover_photo1_map_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename1());
						}

					}
					else if (Global.copy_cover_image.equals("false")) {
						cover_image_path = null;
						cover_map_image_path = null;
					}
					if (fimaster.getUuid()!=null) {
						parent_report_uuid = fimaster.getUuid();
					}
					parent_report_type = "2";
				}

				masterDao = daoSession.getPI_masterDao();
				PI_master master = masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.getReportIdDUmmy())).unique();
				if (master != null) {
					if (Global.copy_cover_image.equals("true")  || Global.copy_cover_image.equals("null")) {
						if (master.getCover_photo1_path()!=null && !master.getCover_photo1_path().equals("")) {
							cover_image_path = copyImage(master.getCover_photo1_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename());
						}
						if (master.getCover_photo1_map_path() != null) {
							cover_map_image_path = copyMapImage(master.getCover_photo1_map_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename1());
						}
					}
					else if (Global.copy_cover_image.equals("false")) {
						cover_image_path = null;
						cover_map_image_path = null;
					}
					if (master.getUuid()!=null) {
						parent_report_uuid = master.getUuid();
					}
					parent_report_type = "1";

					inspection_level1 = master.getInventory_type();
					if (inspection_level1!=null && inspection_level1.trim().contains("th-")) {
						inspection_level = inspection_level1;
						btn_inspectionType.setText(mHandoverType.getTitle(inspection_level));
					}
					else {
						inspection_level = inspection_level1;
						btn_inspectionType.setText(inspection_level);
					}

				}


			}
			// Resets the flag after use so the next load falls back to the default.
			Global.copy_cover_image = "null";
		}
		else if (Global.inventory_type == 3) {
			oc_masterDao = daoSession.getOC_masterDao();
			if (!Global.getReportId().equals("NEW")) {
				OC_master master = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Object_uuid.eq(objectUUID),
						OC_masterDao.Properties.Uuid.eq(Global.reportId)).unique();
				if (master != null) {
					if ( master.getDate_of_inspection()!=null){
						dateTime=master.getDate_of_inspection();
					}
					else{
						dateTime=master.getDate_of_modification();
					}
					report_id = master.getUuid();

					if (Global.copy_cover_image.equals("true")  || Global.copy_cover_image.equals("null")) {
						if (master.getCover_photo1_path() != null && !master.getCover_photo1_path().equals("")) {
							cover_image_path = copyImage(master.getCover_photo1_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename());
						}
						if (master.getCover_photo1_map_path() != null) {
							cover_map_image_path = copyMapImage(master.getCover_photo1_map_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename1());
						}
					}
					else if (Global.copy_cover_image.equals("false")) {
						cover_image_path = null;
						cover_map_image_path = null;
					}
					Global.copy_cover_image = "null";
				}
			}
		}
		else if (Global.inventory_type == 2) {
			fi_masterDao = daoSession.getFI_masterDao();
			if (!Global.getReportId().equals("NEW")) {
				FI_master master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Object_uuid.eq(objectUUID),
						FI_masterDao.Properties.Uuid.eq(Global.reportId)).unique();
				if (master != null) {
					if (master.getDate_of_modification() == null) {
						dateTime = master.getDate_of_creation();
					} else {
						dateTime = master.getDate_of_modification();
					}
					report_id = master.getUuid();

					if ( master.getSecondary_language()!=null && master.getSecondary_language().trim().length()>0) {
						// secondary_language must be numeric, or parseInt throws
						// NumberFormatException. When it is blank and the inspection type is 2,
						// the code is set to -1. Otherwise the previous global value stays.
						Global.SECOND_LANGUAGE_CODE = Integer.parseInt(master.getSecondary_language());
					}
					else if (Global.selectedInspectionType == 2){

						Global.SECOND_LANGUAGE_CODE = -1;

					}
					if (Global.copy_cover_image.equals("true")  || Global.copy_cover_image.equals("null")) {
						if (master.getCover_photo1_path() != null && !master.getCover_photo1_path().equals("")) {
							cover_image_path = copyImage(master.getCover_photo1_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename());
						}
						if (master.getCover_photo1_map_path() != null) {
							cover_map_image_path = copyMapImage(master.getCover_photo1_map_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename1());
						}
					}
					else if (Global.copy_cover_image.equals("false")) {
						cover_image_path = null;
						cover_map_image_path = null;
					}

				}
			}

			// In the handover branch the PI parent is checked before the FI parent, so an FI match
			// overwrites the paths. This branch does not set parent_report_uuid or
			// parent_report_type.
			if (Global.getHandoverIdDummy()>0 && Global.getReportIdDUmmy()!=null){
				masterDao = daoSession.getPI_masterDao();
				PI_master master = masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.getReportIdDUmmy())).unique();
				if (master!=null) {
					if (Global.copy_cover_image.equals("true")  || Global.copy_cover_image.equals("null")) {
						if (master.getCover_photo1_path() != null && !master.getCover_photo1_path().equals("")) {
							cover_image_path = copyImage(master.getCover_photo1_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename());
						}
						if (master.getCover_photo1_map_path() != null) {
							cover_map_image_path = copyMapImage(master.getCover_photo1_map_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename1());
						}
					}
					else if (Global.copy_cover_image.equals("false")) {
						cover_image_path = null;
						cover_map_image_path = null;
					}
				}
				fi_masterDao = daoSession.getFI_masterDao();
				FI_master fimaster = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(Global.getReportIdDUmmy())).unique();
				if (fimaster!=null) {
					if (Global.copy_cover_image.equals("true") || Global.copy_cover_image.equals("null")) {
						if (fimaster.getCover_photo1_path() != null && !fimaster.getCover_photo1_path().equals("")) {
							cover_image_path = copyImage(fimaster.getCover_photo1_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename());
						}
						if (fimaster.getCover_photo1_map_path() != null) {
							cover_map_image_path = copyMapImage(fimaster.getCover_photo1_map_path(), fileDir.getAbsolutePath() + "/" + getPhotoFilename1());
						}
					} else if (Global.copy_cover_image.equals("false")) {
						cover_image_path = null;
						cover_map_image_path = null;
					}


				}
			}
		}

		
		// Whatever date the branches above picked, the reference label shows the current date.
		dateTime = Global.getCurrentDate();
		TextView ref = (TextView)view.findViewById(R.id.ref);
		ref.setText(dateTime);

		QueryBuilder<ObjectsTable> qbObject;
		objectsTableDao = daoSession.getObjectsTableDao();
		qbObject = objectsTableDao.queryBuilder();
		qbObject.where(ObjectsTableDao.Properties.Uuid.eq(objectUUID));
		List<ObjectsTable> rowData = qbObject.list();

		Global.city_name = rowData.get(0).getCity();

		edit_text_city.setText(rowData.get(0).getCity());
		edit_text_zip.setText(rowData.get(0).getZipcode());
		edit_text_address.setText(rowData.get(0).getAddress());
		edit_text_address_two.setText(rowData.get(0).getAddress_two());
		edit_text_ref.setText(rowData.get(0).getReference_number());
		edit_text_owner.setText(rowData.get(0).getOwner_name());
		edit_text_apartment_no.setText(rowData.get(0).getAppartment_number());
		edit_text_surface.setText(rowData.get(0).getSurface());
		edit_text_misc.setText(rowData.get(0).getMiscellaneous());
		String flr = et.getTitle(rowData.get(0).getFloor_level());
		access_code_text.setText(rowData.get(0).getAccess_code());

        // Null or empty coordinates keep the previous latitude and longitude. Any other
        // non-numeric text throws NumberFormatException from Double.valueOf.
        if (rowData.get(0).getLatitude()!= null && !(rowData.get(0).getLatitude().equals("")))
            latitude = Double.valueOf(rowData.get(0).getLatitude());
        if (rowData.get(0).getLongitude()!= null && !(rowData.get(0).getLongitude().equals("")))
            longitute = Double.valueOf(rowData.get(0).getLongitude());

		// If the title lookup still yields an "e-" code, that code is stored and resolved to a
		// title for display. Otherwise the shown title is mapped back to its reference code, so
		// floor_level holds the code form.
		if (flr!=null && flr.trim().contains("e-")){
			floor_level = flr;
			mFloor.setText(et.getTitle(flr));
		}
		else {

			floor_level = et.getOBjectRefereceCode(flr);
			mFloor.setText(flr);
		}
                objType[0] =  ot.getTitle(rowData.get(0).getObject_type());
                objType[1] =  nor.getTitle(rowData.get(0).getNumber_of_rooms());
                objType[2] =  rowData.get(0).getFloor_type();
		
		// Null parts become "" so the label never reads "null". For example, type "Flat", rooms
		// "3", floor "Parquet" gives "Flat 3 Parquet". With all three missing, the label is two
		// spaces.
		if (objType[0] == null ) {
			objType[0] = "";
		}
		if (objType[1] == null) {
			objType[1] = "";
		}
		if (objType[2] == null) {
			objType[2] = "";
		}

		object_type.setText(objType[0] + " " + objType[1] + " " + objType[2]);

		QueryBuilder<Report_tenant_maps> qbReports;
		report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
		qbReports = report_tenant_mapsDao.queryBuilder();
		qbReports.where(Report_tenant_mapsDao.Properties.Report_uuid.eq(Global.getReportId()));
		List<Report_tenant_maps> reportTenantMapData = qbReports.list();

		// The tenant mappings were queried with the id as it stood. A brand-new report with no
		// mappings then gets a fresh UUID in place of "NEW".
		if (reportTenantMapData.size() == 0 && Global.getReportId().equals("NEW")) {
			Global.setReportId(UUID_Generator());
		}

		TenantsTable tTable;

		// Each mapping is resolved to its tenant row and appended to list_tenant. Mappings whose
		// tenant row no longer exists are skipped.
		for (int i = 0; i < reportTenantMapData.size(); i++) {
			QueryBuilder<TenantsTable> tenantTableData = tenantsTableDao.queryBuilder();
			tenantTableData.where(TenantsTableDao.Properties.Id.eq(reportTenantMapData.get(i).getTenant_id()));
			tTable = tenantTableData.unique();

			if (tTable != null)
			list_tenant.add(tTable);
		}

		populateTenant(list_tenant);

		if (cover_image_path==null || cover_image_path.isEmpty()) {
			btn_cover_page_create.setText(create_a_cover_page);
			btn_cover_page_create.setBackgroundResource(R.drawable.gray_drop_down_bg);
		}
		else{
			btn_cover_page_create.setText(view_cover_page);
			btn_cover_page_create.setBackgroundResource(R.drawable.coverpage_bg);
			Drawable drawable = Drawable.createFromPath(cover_image_path);
			// A taller-than-wide cover photo sets orientation 0; wide and square photos set 1. For
			// example, 600x800 gives 0 and 800x800 gives 1.
			if (drawable.getMinimumHeight() > drawable.getMinimumWidth()) {
				cover_map_initial_orientattion = 0;
			}
			else {
				cover_map_initial_orientattion = 1;
			}

		}

	}

	@SuppressLint("NewApi")
	public static String getRealPathFromURI_API19(Context context, Uri uri) {
		String filePath = "";
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			String[] split = docId.split(":");
			if (split.length == 2) {
				String id = split[1];

				String selection = "_id=?";
				String[] selectionArgs = {id};

				String column = "_data";
				String[] projection = {column};

				Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
				int columnIndex = cursor.getColumnIndex(projection[0]);

				if (cursor.moveToFirst()) {
					filePath = cursor.getString(columnIndex);
				}
				cursor.close();
			}
		} else {
			filePath = uri.getPath();
		}

		return filePath;
	}

	/**
	 * Geocodes an address through the Google geocoding web service. Network and parse errors are
	 * only printed. In those cases the method returns an empty JSONObject, never null.
	 */
	public static JSONObject getLocationInfo(String address) {
		HttpPost httppost;

		Log.e("time", "beggining");
		StringBuilder stringBuilder = new StringBuilder();
		try
		{
			httppost = new HttpPost("https://maps.google.com/maps/api/geocode/json?address=" +
					URLEncoder.encode(address, "UTF8") + "&sensor=true" + "&key=" + "YOUR_API_KEY");
			HttpClient client = new DefaultHttpClient();
			HttpResponse response;
			stringBuilder = new StringBuilder();
			response = client.execute(httppost);
			HttpEntity entity = response.getEntity();
			InputStream stream = entity.getContent();
			int b;
			// Reads the body one byte at a time until end of stream (-1), turning each byte into a
			// char.
			while ((b = stream.read()) != -1) {
				stringBuilder.append((char) b);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.e("time", "ending");
		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject = new JSONObject(stringBuilder.toString());

		}
		catch (Exception nfe) {
			nfe.printStackTrace();
		}

		//---return the JSONObject---
		return jsonObject;
	}

	/**
	 * Re-enables the start-inspection button each time the screen resumes.
	 */
	public void onResume(){
		//start inspection
		basic_info_start_inspection_btn.setEnabled(true);
	}

}
