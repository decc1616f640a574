package com.app.android.homepad.pro.controller;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_rooms;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.ObjectsTableDao;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.database.NumberOfRooms;
import com.app.android.homepad.pro.database.ObjectType;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.LoginHelper;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.listener.BasicInfoListeners;
import com.app.android.homepad.pro.pickers.OnDateTimeListener;
import com.app.android.homepad.pro.pickers.OnTenantDeleteListener;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.view.BasicInfoView;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasicInfoController implements AdapterView.OnItemClickListener, View.OnClickListener,
        OnDateTimeListener, AdvancedFurnitureCreationPopup.AdvancedOptionListener, AdapterView.OnItemSelectedListener,
        OnTenantDeleteListener, QuickAction.OnActionItemClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener,
        View.OnKeyListener, HpAlertDialog.HPAlertDialogListener {
    private Context ctx;
    private BasicInfoView view;
    private BasicInfoListeners listener;
    private ObjectType ot;
    private NumberOfRooms nor;
    private DaoSession daoSession;
    boolean isFetchedChrages;
    private boolean goback = false;
    private String cover_image_path, cover_map_image_path;
    private int cover_map_initial_orientattion;
    private int cover_map_updated_orientattion;

    private EditText edit_text_city,edit_text_zip,edit_text_address,edit_text_address_two,edit_text_ref,
            edit_text_owner,edit_text_apartment_no,edit_text_surface,edit_text_misc;
    private final EditText access_code_text;
    private Button edit_object;
    private SQLiteDatabase db;
    private Cursor cursor;
    private String uuid, report_id;
    private String floor_level,objType[];
    boolean is_cover_image_updated, is_object_updated;
    private ReportRoomMapsDao reportRoomMapsDao;
    Double latitude,longitute;
    private int isAdvancedFiAdded;
    private PI_masterDao masterDao;
    File fileDir;

    /**
     * Background save of the basic info form. It geocodes the address and creates or updates the
     * ObjectsTable row. Online, it may fetch a static map image. It then writes report data,
     * report links and tenants. It returns "yes" on completion, or null if the map download throws
     * an IOException.
     */
    public class ProcessBasicInfoConfiguration extends AsyncTask<Void, Void, String> {
        private ProgressDialog pDialog;

        public void displayDetails(ObjectsTableDao noteDao) {
            db = noteDao.getDatabase();
            cursor = db.query(noteDao.getTablename(), noteDao.getAllColumns(), null, null, null, null, null);
            cursor.moveToFirst();
            cursor.close();
        }

        public void displayMasterDetails(PI_masterDao noteDao) {
            db = noteDao.getDatabase();
            cursor = db.query(noteDao.getTablename(), noteDao.getAllColumns(), null, null, null, null, null);
            cursor.moveToFirst();
            cursor.close();
        }

        boolean is_update_details;

        @Override
        protected String doInBackground(Void... params) {

            // Naming the worker thread makes this task identifiable in thread dumps and logs.
            Thread.currentThread().setName("Asynctask "+ProcessBasicInfoConfiguration.class.getName());

            try {
                // Fields are joined with commas even when empty, e.g. "Main St,,1000,Zurich".
                JSONObject locationInfo = getLocationInfo(
                        edit_text_address.getText().toString() +","+
                        edit_text_address_two.getText().toString() +","+
                                edit_text_zip.getText().toString()+","+  edit_text_city.getText().toString()
                );
                JSONArray ress = (JSONArray) locationInfo.get("results");
                // Only the first geocoding result is used. An empty results array throws a
                // JSONException here.
                JSONObject geometry = ress.getJSONObject(0).getJSONObject("geometry");
                JSONObject location = geometry.getJSONObject("location");

                longitute = location.getDouble("lng");
                latitude = location.getDouble("lat");

            } catch (JSONException e) {
                // Both coordinates are cleared together so that later checks see either a full
                // location or none.
                latitude = null;
                longitute = null;
            }

            // a new object gets a fresh uuid
            if (uuid == null || uuid.equals("NEW")) {
                uuid = UUID_Generator() + "";
                Global.setObjectUUID(uuid);
            }

            // "NEW" marks a report that is not stored yet. Otherwise the existing report id is
            // reused so repeated saves stay under the same report.
            if (Global.getReportId() == null || Global.getReportId().equals("NEW")) {
                report_id = UUID_Generator();
                Global.setReportId(report_id);
            } else {
                report_id = Global.getReportId();
            }
            ObjectsTableDao noteDao = daoSession.getObjectsTableDao();
            ObjectsTable cc = null;
            try {
                // Any exception during the lookup leaves cc null, so the object is handled as new.
                cc = noteDao.queryBuilder().where(ObjectsTableDao.Properties.Uuid.eq(uuid)).unique();
            } catch (Exception e) {
            }

            // no stored object with this uuid: create one, otherwise it is an update flow
            if (cc == null) {
                try {
                    // A new object always counts as updated, so a map image is fetched when a
                    // cover image exists.
                    is_object_updated = true;
                    cc = new ObjectsTable();
                    cc.setUuid(uuid);
                    cc.setCity(edit_text_city.getText().toString());
                    cc.setAddress_two(edit_text_address_two.getText().toString());
                    cc.setAddress(edit_text_address.getText().toString());
                    cc.setZipcode(edit_text_zip.getText().toString());
                    // objType holds object type, number of rooms and floor type at indexes 0, 1
                    // and 2.
                    cc.setObject_type(ot.getOBjectRefereceCode(objType[0]));
                    cc.setNumber_of_rooms(nor.getOBjectRefereceCode(objType[1]));
                    cc.setFloor_type(objType[2]);
                    // A blank floor level is saved as "e-0". The field keeps that value for later
                    // runs.
                    if (floor_level.trim().length() == 0)
                        floor_level = "e-0";
                    cc.setFloor_level(floor_level);
                    cc.setReference_number(edit_text_ref.getText().toString());
                    cc.setOwner_name(edit_text_owner.getText().toString());
                    cc.setAppartment_number(edit_text_apartment_no.getText().toString());
                    cc.setSurface(edit_text_surface.getText().toString());
                    cc.setMiscellaneous(edit_text_misc.getText().toString());
                    cc.setExternal_numberOfRooms_ref_id(-1);
                    cc.setExternal_objectType_ref_id(-1);
                    cc.setDateOfCreation(getCurrentDate());
                    // The user id is loaded only when Global.userID is blank. A non-numeric id
                    // makes parseInt throw, and the catch below leaves the remaining fields unset.
                    // The row is still written.
                    if (Global.userID == null || Global.userID.trim().length() ==0) {
                        LoginHelper loginHelper = new LoginHelper();
                        Global.userID = loginHelper.getUser_Id(view.getContext());
                        cc.setPro_user_id(Integer.parseInt(Global.userID));
                    }else {
                        cc.setPro_user_id(Integer.parseInt(Global.userID));
                    }
                    cc.setAccess_code(access_code_text.getText().toString());

                    // Coordinates are stored as strings. Empty means geocoding gave no location.
                    if(latitude !=null) {
                        cc.setLatitude(String.valueOf(latitude));
                    }
                    else {
                        cc.setLatitude("");
                    }
                    if(longitute !=null) {
                        cc.setLongitude(String.valueOf(longitute));
                    }
                    else {
                        cc.setLongitude("");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                if (is_update_details) { // the object counts as updated when its address changed or the cover image was updated
                    // A null second address line becomes "" so the equals comparison below cannot
                    // throw on it.
                    if(cc.getAddress_two() ==null){
                        cc.setAddress_two("");

                    }
                    // This comparison must run before the setters below, which overwrite the
                    // stored values with the form text.
                    if (!cc.getAddress().equals(edit_text_address.getText().toString())
                            ||
                            !cc.getAddress_two().equals(edit_text_address_two.getText().toString()) ||
                            !cc.getZipcode().equals(edit_text_zip.getText().toString()) ||
                            !cc.getCity().equals(edit_text_city.getText().toString()) ){
                        is_object_updated = true;
                    } else if(is_cover_image_updated){
                        is_object_updated = true;
                    }else {
                        is_object_updated = false;
                    }

                    cc.setCity(edit_text_city.getText().toString());
                    cc.setAddress_two(edit_text_address_two.getText().toString());
                    cc.setAddress(edit_text_address.getText().toString());
                    cc.setZipcode(edit_text_zip.getText().toString());
                    cc.setObject_type(ot.getOBjectRefereceCode(objType[0]));
                    cc.setNumber_of_rooms(nor.getOBjectRefereceCode(objType[1]));
                    cc.setFloor_type(objType[2]);
                    if (floor_level.trim().length() == 0)
                        floor_level = "e-0";
                    cc.setFloor_level(floor_level);
                    cc.setReference_number(edit_text_ref.getText().toString());
                    cc.setOwner_name(edit_text_owner.getText().toString());
                    cc.setAppartment_number(edit_text_apartment_no.getText().toString());
                    cc.setSurface(edit_text_surface.getText().toString());
                    cc.setMiscellaneous(edit_text_misc.getText().toString());
                    cc.setExternal_numberOfRooms_ref_id(-1);
                    cc.setExternal_objectType_ref_id(-1);
                    cc.setDateOfModification(getCurrentDate());
                    cc.setAccess_code(access_code_text.getText().toString());
                    if(latitude !=null) {
                        cc.setLatitude(String.valueOf(latitude));
                    }
                    else {
                        cc.setLatitude("");
                    }

                    if(longitute!=null) {
                        cc.setLongitude(String.valueOf(longitute));
                    }
                    else {
                        cc.setLongitude("");
                    }
                } else {
                    // Without is_update_details the form fields are not copied into the row. The
                    // object is still flagged as updated, so the map can be refetched.
                    is_object_updated = true;
                }
            }
            // The raw size is computed from the fully filled row, just before it is written.
            cc.setRaw_data_size(String.valueOf(storeRawSizeObject(cc)));
            // insertOrReplace serves both the new and the existing object.
            noteDao.insertOrReplace(cc);

            if (NetworkAvailablity.INSTANCE.checkNetwork(ctx)) {

                // fetching the static map image for the object's address
                if (cover_image_path != null && !cover_image_path.equals("") && is_object_updated) {
                    // The address is geocoded again here, replacing the coordinates from the first
                    // lookup.
                    JSONObject locationInfo = getLocationInfo(

                            edit_text_address.getText().toString() +","+
                                    edit_text_address_two.getText().toString() +","+
                                    edit_text_zip.getText().toString()+","+  edit_text_city.getText().toString()

                    );

                    try {
                        JSONArray ress = (JSONArray) locationInfo.get("results");
                        JSONObject geometry = ress.getJSONObject(0).getJSONObject("geometry");
                        JSONObject location = geometry.getJSONObject("location");

                        longitute = location.getDouble("lng");
                        latitude = location.getDouble("lat");

                    } catch (JSONException e) {
                        latitude = null;
                        longitute = null;
                    }
                    if(latitude !=null && longitute != null) {
                        String latlng = latitude +"," + longitute;
                        Drawable img = Drawable.createFromPath(cover_image_path);
                        String imageUrl = "";
                        String map_zoom = "";
                        // A cover image taller than wide gets a 350x70 map at zoom 17. Otherwise
                        // the map is 510x160 at zoom 18. Sizes are width x height in pixels.
                        if (img.getMinimumHeight() > img.getMinimumWidth()) {
                            imageUrl = "350x70";
                            map_zoom = "17";
                        }else {
                            imageUrl = "510x160";
                            map_zoom = "18";
                        }
                        // The marker is "lat,lng", e.g. "47.37,8.54".
                        String uri = String.format("https://maps.google.com/maps/api/staticmap?markers=%s&zoom=%s&size=%s&key=%s"
                                , latlng, map_zoom, imageUrl, Constants.API_KEY);

                        try {
                            URL requestUrl = new URL(uri);
                            HttpURLConnection con = (HttpURLConnection) requestUrl.openConnection();
                            con.setDoInput(true);
                            con.connect();
                            InputStream input = con.getInputStream();

                            Bitmap s = BitmapFactory.decodeStream(input);
                            SaveImage(s, fileDir.getAbsolutePath() + "/" + getPhotoFilename1(), fileDir.getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Returning null skips every later step, including report links and
                            // tenants. onPostExecute then does not show the split controller.
                            return null;
                        }
                    }else {
                        // Without coordinates, any previous map image path is dropped.
                        cover_map_image_path = null;
                    }
                    // The flag is reset so a later save does not fetch the map again unless
                    // something changes.
                    is_object_updated = false;
                }


            } else {
                // Offline, a map saved for a different orientation is discarded, and the new
                // orientation becomes the baseline.
                if(cover_map_initial_orientattion != cover_map_updated_orientattion) {
                    cover_map_image_path = null;
                    cover_map_initial_orientattion = cover_map_updated_orientattion;
                }
                is_cover_image_updated = false;
            }
            int inventaryType = Global.inventory_type;

            // Report data is written by inventory type 3, 1 or 2. Any other value writes none. For
            // type 2 the returned id becomes the handover id.
            if (inventaryType == 3) {
                updateOutgoingConventiondata();
            } else if (inventaryType == 1) {
                updatePropertyInspectiondata();
            } else if (inventaryType == 2) {
                long handover_ID = updateFiData(report_id, Global.linkedInspectionUuid);
                Global.setHandoverId(handover_ID);
            }

            // An added advanced FI creates a second report under a fresh uuid, linked to the
            // current report. Setting isAdvancedFiAdded to -1 makes this run once per addition.
            if (isAdvancedFiAdded > 0) {
                String dummyUUID = UUID_Generator();

                long inspectionId = updateFiData(dummyUUID, Global.reportId);

                // The selected inspection type is forced to 2 only when no dummy report id is set.
                if(Global.reportIdDummy == null) {
                    Global.selectedInspectionType = 2;
                }
                Global.linkedInspectionUuid = dummyUUID;
                Global.linkedInspectionId = (int)inspectionId;
                isAdvancedFiAdded = -1;
                masterDao = daoSession.getPI_masterDao();
                storeReportReportMaps(Global.handoverId, Global.reportId, 1,
                        inspectionId, dummyUUID, 2);

                ReportRoomMapsDao reportRoomMapsDao = daoSession.getReportRoomMapsDao();

                // Each room mapped to the current report is copied to the new inspection. Each
                // copy gets a ReportRoomMaps row of type 2 and an FI_rooms row with its own uuid.
                List<ReportRoomMaps> item = reportRoomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.reportId)
                        , ReportRoomMapsDao.Properties.Linked_report_uuid.notEq(dummyUUID)).list();
                for (int i = 0; i < item.size(); i++) {
                    ReportRoomMaps reportRoomMaps = new ReportRoomMaps();
                    reportRoomMaps.setRoom_id(item.get(i).getRoom_id());
                    reportRoomMaps.setLinked_report_id((int) inspectionId);
                    reportRoomMaps.setLinked_report_type(2);
                    reportRoomMaps.setLinked_report_uuid(dummyUUID);
                    reportRoomMapsDao.insert(reportRoomMaps);

                    FI_rooms room = new FI_rooms();
                    room.setRooms_room_id(item.get(i).getRoom_id());
                    room.setRoom_uuid(UUID_Generator());
                    room.setInspection_id((int) inspectionId);
                    room.setDate_of_creation(Global.getCurrentDate());
                    room.setDate_of_modification(Global.getCurrentDate());
                    daoSession.getFI_roomsDao().insert(room);
                }
            }

            // Link rows are written only when the report was opened from a linked one and not in
            // edit mode. The two report types are swapped between the branches. reportIdDummy is
            // then cleared.
            if (Global.inventory_type == 1 && Global.isFromLinked && !Global.isFromEdit) {
                storeReportReportMaps(Global.linkedInspectionId, Global.linkedInspectionUuid, 2,
                        Global.handoverId, Global.reportId, 1);
                Global.reportIdDummy = null;
            } else if (Global.inventory_type == 2 && Global.isFromLinked && !Global.isFromEdit) {
                storeReportReportMaps(Global.linkedInspectionId, Global.linkedInspectionUuid, 1,
                        Global.handoverId, Global.reportId, 2);
                Global.reportIdDummy = null;
            }

            // fetching and storing charges depending upon whether dealing with property inspection or handover
            if (Global.linkedInspectionUuid != null && Global.inventory_type == 3) {
                // Type 1 uses inspection charges and any other type uses furniture inspection
                // charges. Fetching is skipped once isFetchedChrages is set, but the link row is
                // written on every run.
                if (Global.selectedInspectionType == 1) {
                    if (!isFetchedChrages) {
                        getInspectionCharges(Global.linkedInspectionId, Global.linkedInspectionUuid);
                    }
                    storeReportReportMaps(Global.linkedInspectionId, Global.linkedInspectionUuid, 1,
                            Global.handoverId, Global.reportId, 3);
                } else {
                    if (!isFetchedChrages) {
                        getFurnitureInspectionCharges(Global.linkedInspectionId);
                    }
                    storeReportReportMaps(Global.linkedInspectionId, Global.linkedInspectionUuid, 2,
                            Global.handoverId, Global.reportId, 3);
                }
            }
            // Tenants are stored on every run that reaches this point.
            storeTenants(Global.reportId, Global.linkedInspectionUuid);

            // "yes" is the success marker checked in onPostExecute.
            return "yes";
        }

        @Override
        protected void onPostExecute(String result) {

            // A pending goback wins over the success path. The flag is cleared and the controller
            // navigates back instead of showing the split view.
            if(goback){
                goback = false;
                goBack();
            }
            else{
                if (result != null && result.equals("yes")) {
                    Global.setObjectUUID(uuid);
                    edit_object.setVisibility(View.GONE);
                    listener.showSplitController();
                }
            }

            // The dialog is dismissed on every path, if one was created.
            if(pDialog != null)
                pDialog.dismiss();
        }
    }


}
