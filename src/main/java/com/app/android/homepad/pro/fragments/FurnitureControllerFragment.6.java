package com.app.android.homepad.pro.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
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
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.furnitureproperty.ItemCommentClickListener;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Fragment for furniture inspection rooms. It duplicates a room through a dialog and resumes FI or
 * PI data from a dummy report into the current one.
 */
public class FurnitureControllerFragment extends Fragment implements View.OnClickListener,ExpandableListView.OnChildClickListener,QuickAction.OnActionItemClickListener,ItemCommentClickListener {


    private DaoSession daoSession;
    private TextView txt_room_title;
    ReportRoomMapsDao reportMapsDao;
    /**
     * Static, so the value is shared by every instance of this fragment and stays set between
     * uses.
     */
    static public boolean fromAdavanced = false;


    private FI_master fi_master;
    private TextView fi_room_name;
    private TextView txt_close;
    AlertDialog.Builder alertDialog;
    Dialog dialog_duplicate;
    EditText edit_room_name;
    Button btn_done;
    Switch switch_remark, switch_photos;
    View duplicate_view;
    FI_roomsDao fi_roomsDao;
    RoomsDao roomsDao;
    FI_masterDao fimasterDao;
    FI_RemarksDao fi_RemarksDao;
    FI_itemsDao fi_itemsDao;
    FI_cleaning_configurationDao cleaning_configurationDao;
    ReportRoomMapsDao roomMapsDao;
    FI_cleaning_configuration fi_cleaning_configuration;
    FI_categoriesDao categoriesDao;

    PIRoomsDao pi_roomsDao;
    public String field_mandatory = "Fields marked in red cannot be empty";




    //.......................................Methods  Duplicate functionality

    private void onDuplicateOptionListener(boolean isIs_consider_advanced, boolean isFrom_pi_data, boolean isNon_curr_rooms) {
        /*........................ initiliazing the layout for dialog...........................................*/

        initDuplicateRoomPopup(isIs_consider_advanced, isFrom_pi_data, isNon_curr_rooms);
        /*.......................... setting the title and old room Name for duplication............................................*/


        alertDialog = new AlertDialog.Builder(getActivity());
        // Not cancelable, so the dialog closes only through the close text or a valid Done.
        alertDialog.setCancelable(false);
        alertDialog.setView(duplicate_view);
        // The dialog title shows the name of the room being duplicated.
        txt_room_title.setText(fi_room_name.getText());
        dialog_duplicate = alertDialog.create();

        txt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_duplicate.dismiss();

            }
        });

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Whitespace-only names count as empty and show the mandatory-field alert instead
                // of copying.
                if (edit_room_name.getText().toString() != null && edit_room_name.getText().toString().trim().length() > 0) {


                    // The dialog is dismissed before the copy starts. The name is passed
                    // untrimmed, along with the states of the remark and photo switches.
                    dialog_duplicate.dismiss();
                    (new CopyRoomData(switch_remark.isChecked(), switch_photos.isChecked(),
                            edit_room_name.getText().toString(), 1)).execute();

                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // The OK button only closes the alert; the duplicate dialog stays open for
                    // another try.
                    builder.setNeutralButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {

                                }
                            });

                    builder.setTitle(field_mandatory);
                    builder.show();


                }


            }
        });
        dialog_duplicate.show();
    }

    /**
     * Never reset in this class. It keeps photo names distinct when several copies fall within the
     * same second.
     */
    int counts = 0;
    private ReportRoomMaps reportRoomMapsObject =  null;
    List<ReportRoomMaps> reportRoomMaps =  null;

    String ts;

    /**
     * Copies a photo to a sibling file named "Photo<counts>_<yyyyMMdd_HHmmss>.jpg" in the same
     * directory. The third copy becomes "Photo3_<timestamp>.jpg". Any exception is swallowed. The
     * result is null when the failure happens before the name is built, for example if the source
     * cannot be opened or the path has no "/".
     */
    private String addDupplicateRoomImage(String oldFileName) {
        counts++;
        String newName = null;
        OutputStream out = null;
        try {
            InputStream in = new FileInputStream(oldFileName);

            if (ts != null) {
                ts = null;
            }
            ts = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                    .format(new Date());
            newName = oldFileName.substring(0, oldFileName.lastIndexOf("/"))
                    + "/" + "Photo" + counts + "_" + ts + ".jpg";
            out = new FileOutputStream(newName);



            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();


        } catch (Exception ex) {

        }
        return newName;
    }

    List<Long> room_ids = null;
    List<PIRooms> piRooms = null;
    /**
     * Copies every FI room of the dummy handover into the current report. For each room it creates
     * a new Rooms row, a FI_rooms row, a ReportRoomMaps link, and copies of its categories, items
     * and, when enabled, remarks. It then carries over cleaning entries and master comments.
     */
    private void dumpExistingFiRoomsData() {

        if (fi_roomsDao == null) {
            fi_roomsDao = daoSession.getFI_roomsDao();
        }
        if (roomsDao == null) {
            roomsDao = daoSession.getRoomsDao();
        }
        if (roomMapsDao == null) {
            roomMapsDao = daoSession.getReportRoomMapsDao();
        }
        // old room id -> new room id
        HashMap<Long,Long> roomIds =  new HashMap<>();


        /*.........................Copying old rooms ......................................*/
        List<FI_rooms> roomsList = fi_roomsDao.getListByRooms(Global.handoverIdDummy);
        for (int i = 0; i < roomsList.size(); i++) {
            Rooms rooms = (Rooms) roomsDao.queryBuilder().where(RoomsDao.Properties.Id.eq(roomsList.get(i).getRooms_room_id())).unique();
            long master_id = rooms.getId();
            // Clearing the id makes insert assign a fresh key, so the source Rooms row stays
            // untouched and a second row is created.
            rooms.setId(null);

            if(!Global.resumeLinkedRemarks)
            {
                rooms.setmRoomDefectCount(0);
            }

            rooms.setRooms_uuid(UUID_Generator());
            if(rooms.getRooms_uuid() != null)
            {
                rooms.setParent_rooms_uuid(rooms.getRooms_uuid());
            }
            long room_id = roomsDao.insert(rooms);
            roomIds.put(master_id,room_id);
            /*..................................Inserting FIrooms Data..........................*/
            FI_rooms fi_rooms = new FI_rooms();
            // The remark count is carried over only when remarks are resumed too, so the count
            // matches the remarks actually copied.
            if(Global.remarksResume) {
                fi_rooms.setRemarks_count(roomsList.get(i).getRemarks_count());
            } else {
                fi_rooms.setRemarks_count(null);
            }

            // Charges, amounts and charge types are never copied; the new report starts without
            // any.
            fi_rooms.setCharges_count(0);
            fi_rooms.setComment(roomsList.get(i).getComment());
            fi_rooms.setDate_of_creation(Global.getCurrentDate());

            // fromAdavanced decides which inspection receives the copies: the linked inspection
            // when true, the handover otherwise. The same rule is applied to cleaning entries and
            // the master row below.
            if (!FurnitureControllerFragment.fromAdavanced) {

                fi_rooms.setInspection_id((int) Global.handoverId);
            } else {

                fi_rooms.setInspection_id((int) Global.linkedInspectionId);
            }



            fi_rooms.setDate_of_modification(Global.getCurrentDate());
            fi_rooms.setName(roomsList.get(i).getName());
            fi_rooms.setRooms_room_id((int) room_id);
            fi_rooms.setRoom_uuid(UUID_Generator());
            if (roomsList.get(i).getRoom_uuid() != null) {
                fi_rooms.setParent_room_uuid(roomsList.get(i).getRoom_uuid());
            }
            fi_rooms.setRooms_room_uuid(rooms.getRooms_uuid());
            fi_rooms.setRooms_room_id((int) room_id);
            long fi_room_id = fi_roomsDao.insert(fi_rooms);

            //.....Inserting..into ReportRoomMaps  Dao
            reportRoomMapsObject = new ReportRoomMaps();
            // Link type 2 marks the room as belonging to a FI report; both copy paths use it.
            reportRoomMapsObject.setLinked_report_id((int) Global.getHandoverId());
            reportRoomMapsObject.setLinked_report_uuid(Global.reportId);
            reportRoomMapsObject.setRoom_id((int) room_id);
            reportRoomMapsObject.setLinked_report_type(2);
            roomMapsDao.insert(reportRoomMapsObject);


            if (categoriesDao == null) {
                categoriesDao = daoSession.getFI_categoriesDao();
            }
            // Categories are keyed by the FI_rooms id, not the Rooms id, so the copies point at
            // fi_room_id.
            List<FI_categories> categoriesList = categoriesDao.queryBuilder().where(FI_categoriesDao.Properties.Room_id.eq(roomsList.get(i).getId())).list();
            for (int j = 0; j < categoriesList.size(); j++) {
                FI_categories fi_categories1 = new FI_categories();
                fi_categories1.setRoom_id((int) fi_room_id);

                fi_categories1.setDate_of_creation(Global.getCurrentDate());
                fi_categories1.setDate_of_modification(Global.getCurrentDate());
                fi_categories1.setRef_code(categoriesList.get(j).getRef_code());
                if (categoriesList.get(j).getCategory_uuid() != null) {
                    fi_categories1.setParent_category_uuid(categoriesList.get(j).getCategory_uuid());
                }
                fi_categories1.setCategory_uuid(UUID_Generator());
                long category_id = categoriesDao.insert(fi_categories1);

                if (fi_itemsDao == null) {
                    fi_itemsDao = daoSession.getFI_itemsDao();
                }
                List<FI_items> fiItems = fi_itemsDao.getListByCategoryId(categoriesList.get(j).getId());
                for (int k = 0; k < fiItems.size(); k++) {
                    FI_items fi_items = new FI_items();
                    fi_items.setCategory_id((int) category_id);
                    fi_items.setItems_uuid(UUID_Generator());
                    if (fiItems.get(k).getItems_uuid() != null) {
                        fi_items.setParent_items_uuid(fiItems.get(k).getItems_uuid());
                    }
                    fi_items.setRef_code(fiItems.get(k).getRef_code());
                    fi_items.setComplement(fiItems.get(k).getComplement());
                    fi_items.setAmount(null);
                    fi_items.setImage_comment(fiItems.get(k).getImage_comment());
                    // Without photo resume the new item gets no image path. With it, the path is
                    // rewritten to the new report's folder, and the file is copied later by
                    // copyDirectory.
                    if(Global.photosResume) {
                        fi_items.setImage_path(getImagePath(fiItems.get(k).getImage_path()));
                    }
                    fi_items.setNumber_of_items(fiItems.get(k).getNumber_of_items());
                    fi_items.setIs_item_inorder(fiItems.get(k).getIs_item_inorder());
                    fi_items.setIs_item_new(fiItems.get(k).getIs_item_new());
                    fi_items.setIs_item_normally_used(fiItems.get(k).getIs_item_normally_used());
                    fi_items.setDate_of_creation(Global.getCurrentDate());
                    fi_items.setDate_of_modification(Global.getCurrentDate());
                    long fi_item_id = fi_itemsDao.insert(fi_items);


                    if(Global.remarksResume) {
                        if (fi_RemarksDao == null) {
                            fi_RemarksDao = daoSession.getFI_RemarksDao();
                        }
                        List<FI_Remarks> fiRemarks = fi_RemarksDao.getListByItemId(fiItems.get(k).getId());
                        for (int l = 0; l < fiRemarks.size(); l++) {
                            FI_Remarks fi_remarks = new FI_Remarks();

                            fi_remarks.setImage_1_comment(fiRemarks.get(l).getImage_1_comment());
                            fi_remarks.setImage_2_comment(fiRemarks.get(l).getImage_2_comment());
                            fi_remarks.setImage_3_comment(fiRemarks.get(l).getImage_3_comment());
                            if (Global.photosResume) {


                                fi_remarks.setImage_1_path(getImagePath(fiRemarks.get(l).getImage_1_path()));
                                fi_remarks.setImage_2_path(getImagePath(fiRemarks.get(l).getImage_2_path()));
                                fi_remarks.setImage_3_path(getImagePath(fiRemarks.get(l).getImage_3_path()));
                            }
                            fi_remarks.setItem_id((int) fi_item_id);
                            fi_remarks.setRemarks_uuid(UUID_Generator());
                            if (fiRemarks.get(l).getRemarks_uuid() != null) {
                                fi_remarks.setParent_remarks_uuid(fiRemarks.get(l).getRemarks_uuid());
                            }
                            fi_remarks.setRemark(fiRemarks.get(l).getRemark());
                            fi_remarks.setDate_of_creation(Global.getCurrentDate());
                            fi_remarks.setDate_of_modification(Global.getCurrentDate());
                            fi_remarks.setCharge(null);
                            fi_remarks.setCharge_type(null);
                            fi_RemarksDao.insert(fi_remarks);
                        }
                    }

                }

            }

            if (cleaning_configurationDao == null) {
                cleaning_configurationDao = daoSession.getFI_cleaning_configurationDao();
            }

            /*..................................Insert  into fi_cleaning_configuration..........................*/

            for (int l = 0; l < cleaning_configurationDao.getListByFIid(Global.handoverIdDummy).size(); l++) {
                FI_cleaning_configuration fi_cleaning_configuration = new FI_cleaning_configuration();
                FI_cleaning_configuration fiCleaning = (FI_cleaning_configuration) cleaning_configurationDao.getListByFIid(Global.handoverIdDummy).get(l);
                if (!FurnitureControllerFragment.fromAdavanced) {
                    fi_cleaning_configuration.setFI_id((int) Global.handoverId);
                } else {
                    fi_cleaning_configuration.setFI_id((int) Global.linkedInspectionId);
                }
                fi_cleaning_configuration.setSelected_date(fiCleaning.getSelected_date());
                fi_cleaning_configuration.setRef_code(fiCleaning.getRef_code());
                fi_cleaning_configuration.setDate_of_creation(Global.getCurrentDate());
                fi_cleaning_configuration.setDate_of_modification(Global.getCurrentDate());
                fi_cleaning_configuration.setRemark(fiCleaning.getRemark());
                if (fiCleaning.getCleaning_configuration_uuid() != null) {
                    fi_cleaning_configuration.setParent_cleaning_configuration_uuid(fiCleaning.getCleaning_configuration_uuid());
                }
                fi_cleaning_configuration.setCleaning_configuration_uuid(UUID_Generator());
                cleaning_configurationDao.insert(fi_cleaning_configuration);

            }

            FI_master fi_master;
            if (!FurnitureControllerFragment.fromAdavanced) {
                // get(0) requires at least one master row for both the target id and the dummy id;
                // an empty list throws IndexOutOfBoundsException.
                fi_master = (FI_master) fimasterDao.getListByRoomid(Global.handoverId).get(0);
            } else {
                fi_master = (FI_master) fimasterDao.getListByRoomid(Global.linkedInspectionId).get(0);
            }




            /*...................Copying comments and language from the old one ....................................*/


            FI_master fi_master2 = (FI_master) fimasterDao.getListByRoomid(Global.handoverIdDummy).get(0);
            fi_master.setManager_comment(fi_master2.getManager_comment());
            fi_master.setTenant_comment(fi_master2.getTenant_comment());
            fi_master.setSecondary_language(fi_master2.getSecondary_language());
            fi_master.setDate_of_creation(Global.getCurrentDate());
            fi_master.setDate_of_modification(Global.getCurrentDate());
            fimasterDao.update(fi_master);
            if(fi_master.getSecondary_language()!=null && fi_master.getSecondary_language().trim().length()>0)
            {

                // The stored secondary language must be a plain integer string, or parseInt throws
                // NumberFormatException. An empty or blank value leaves the global code unchanged.
                Global.SECOND_LANGUAGE_CODE = Integer.parseInt(fi_master.getSecondary_language());

            }
            // Runs only after getImagePath has recorded paths, because copyDirectory skips every
            // file not in list_imagepaths. Copy failures are swallowed, so the database rows keep
            // the rewritten paths either way.
            if (Global.photosResume) {
                if (list_imagepaths != null && list_imagepaths.size() > 0) {

                    try {
                        if (Global.imageSourceLocation != null && Global.imageDestineLocation != null) {
                            copyDirectory(Global.imageSourceLocation, Global.imageDestineLocation);
                        }
                    } catch (Exception e) {

                    }
                }
            }

        }

        // Linked PI data is resumed only when a dummy linked inspection exists and its resume flag
        // is set.
        if(Global.linkedInspectionDummyUUid!=null) {
            if (Global.resumeLinkedInspection) {
                dumpExistingLinkedPidata(roomIds);
            }
        }

    }
    /**
     * Grows with every path rewritten by getImagePath and acts as the allow-list for
     * copyDirectory.
     */
    private ArrayList<String> list_imagepaths = new ArrayList<>();


    /**
     * Rewrites a stored image path from the dummy report to the current one and records the
     * original path, so that copyDirectory will later copy that file. Every occurrence of the
     * dummy id text is replaced. For example, with dummy id 12 and current id 40, "/pics/12/a.jpg"
     * becomes "/pics/40/a.jpg". Paths that do not contain the dummy id, and null, come back
     * unchanged and are not recorded.
     */
    public String getImagePath(String s) {
        if (s != null) {
            if (s.contains(Global.getReportIdDUmmy()+"")) {
                list_imagepaths.add(s);
                s = s.replace(Global.getReportIdDUmmy()+"", Global.getReportId() + "");
                // When a new object is created, the dummy object UUID inside the path is also
                // swapped for the new one.
                if(Global.create_new_object)
                {
                    if(Global.getDummy_objectUUID()!=null) {
                        s = s.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
                    }
                }

            }
        }
        return s;
    }

    /**
     * Walks the source tree recursively and recreates every directory under the target, even one
     * that ends up receiving no file. A file is copied only if its path string exactly matches an
     * entry in list_imagepaths. An existing target file is overwritten.
     */
    public void copyDirectory(File sourceLocation, File targetLocation) throws IOException {
        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists() && !targetLocation.mkdirs()) {
                throw new IOException("Cannot create dir " + targetLocation.getAbsolutePath());
            }

            String[] children = sourceLocation.list();
            for (int i = 0; i < children.length; i++) {
                copyDirectory(new File(sourceLocation, children[i]),
                        new File(targetLocation, children[i]));
            }
        } else {

            // make sure the directory we plan to store the file in exists
            File directory = targetLocation.getParentFile();
            if (directory != null && !directory.exists() && !directory.mkdirs()) {
                throw new IOException("Cannot create dir " + directory.getAbsolutePath());
            }
            // only images referenced by the copied data are copied
            boolean result=list_imagepaths.contains(sourceLocation.toString().trim());
            if(result){
                InputStream in = new FileInputStream(sourceLocation);
                OutputStream out = new FileOutputStream(targetLocation);

                // Copy the bits from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
            }

        }
    }





    //.......................Methods for resume of pi data to fi data .............................
    private void dumpExistingPidata() {

        /*.......................Initializing daoSessions and Lists...................................*/

        if(daoSession!=null)
        {
            daoSession = null;
        }
        // A fresh session is taken on every call, so the DAOs below all come from the same
        // session.
        daoSession = InspectionDao.getDaoSession(getActivity());
        pi_roomsDao = daoSession.getPIRoomsDao();
        roomsDao = daoSession.getRoomsDao();
        fi_roomsDao = daoSession.getFI_roomsDao();
        if(reportRoomMaps!=null)
        {
            reportRoomMaps = null;
        }

        /*.......................Getting roomIds...................................................*/
        reportMapsDao = daoSession.getReportRoomMapsDao();
        // Only rooms mapped to the dummy report are considered for the resume.
        reportRoomMaps = reportMapsDao.getSelectedList(Global.getReportIdDUmmy());



        if(room_ids!=null)
        {
            room_ids = null;
        }
        room_ids = new ArrayList<>();
        for (ReportRoomMaps reportRoomMap : reportRoomMaps) {
            room_ids.add(reportRoomMap.getRoom_id().longValue());
        }

        /*.........................Getting Pidata for Dummy------------*/
        if(piRooms!=null)
        {
            piRooms = null;
        }
        // Restricts PI rooms to the dummy inspection and to the mapped room ids. An empty id list
        // gives no rooms and nothing is inserted.
        piRooms = pi_roomsDao.queryBuilder().where(PIRoomsDao.Properties.Room_id.in(room_ids), PIRoomsDao.Properties.Inspection_id.eq(Global.handoverIdDummy)).list();

        // Without a linked inspection UUID, each Rooms row is cloned with a new id and UUID, and
        // the FI room points at the clone. Otherwise the FI room points at the existing Rooms id,
        // and only rooms allowed for FI are taken.
        if (Global.linkedInspectionUuid == null) {
            //...........only linked piData condition..................

            /*.............................Each To Copy from Old UUID................................*/
            for (int j = 0; j < piRooms.size(); j++) {
                /*...........Getting Pidata RoomId and copying into new and Inserting values ............................*/
                int selectedRoomIds = piRooms.get(j).getRoom_id().intValue();
                // PI rooms whose Rooms row no longer exists are skipped.
                List<Rooms> rooms1 = roomsDao.getListByRooms((long) selectedRoomIds);
                if (rooms1.size() > 0) {
                    Rooms rooms = (Rooms) daoSession.getRoomsDao().queryBuilder().where(RoomsDao.Properties.Id.eq(selectedRoomIds)).unique();

                    rooms.setId(null);
                    rooms.setRooms_uuid(UUID_Generator());
                    /*....................Inserting unselected Rooms into FI_Rooms Objects................................*/
                    long add_id = daoSession.getRoomsDao().insert(rooms);
                    FI_rooms fi_rooms1 = new FI_rooms();
                    fi_rooms1.setInspection_id((int) Global.handoverId);
                    fi_rooms1.setRooms_room_id((int) add_id);
                    fi_rooms1.setDate_of_creation(Global.getCurrentDate());
                    fi_rooms1.setDate_of_modification(Global.getCurrentDate());
                    // The room name is stored as the FI room comment.
                    fi_rooms1.setComment(rooms.getName());
                    fi_rooms1.setRoom_uuid(UUID_Generator());
                    fi_rooms1.setRooms_room_uuid(rooms.getRooms_uuid());
                    fi_roomsDao.insert(fi_rooms1);

                    //.......................Inserting into ReportRoomMaps..................................
                    reportRoomMapsObject = new ReportRoomMaps();
                    reportRoomMapsObject.setLinked_report_id((int) Global.getHandoverId());
                    reportRoomMapsObject.setLinked_report_uuid(Global.reportId);
                    reportRoomMapsObject.setRoom_id((int) add_id);
                    reportRoomMapsObject.setLinked_report_type(2);
                    reportMapsDao.insert(reportRoomMapsObject);

                }
            }

        }else{
            /*.............................Each To Copy from Old UUID................................*/
            for (int j = 0; j < piRooms.size(); j++) {

                // A null flag counts as included, the same as 1.
                if(piRooms.get(j).getShould_consider_in_FI() ==null || piRooms.get(j).getShould_consider_in_FI().intValue()==1) {
                /*...........Getting Pidata RoomId and copying into new and Inserting values ............................*/
                    FI_rooms fi_rooms1 = new FI_rooms();
                    fi_rooms1.setInspection_id((int) Global.handoverId);
                    fi_rooms1.setRooms_room_id((int) piRooms.get(j).getRoom_id().longValue());
                    fi_rooms1.setDate_of_creation(Global.getCurrentDate());
                    fi_rooms1.setDate_of_modification(Global.getCurrentDate());
                    List<Rooms> rooms=roomsDao.getListByRooms(piRooms.get(j).getRoom_id().longValue());
                    if(rooms.size()>0) {
                        fi_rooms1.setComment(((Rooms) rooms.get(0)).getName());
                    }
                    fi_rooms1.setRoom_uuid(UUID_Generator());
                    fi_roomsDao.insert(fi_rooms1);

                    //.......................Inserting into ReportRoomMaps..................................
                    reportRoomMapsObject = new ReportRoomMaps();
                    reportRoomMapsObject.setLinked_report_id((int) Global.getHandoverId());
                    reportRoomMapsObject.setLinked_report_uuid(Global.reportId);
                    reportRoomMapsObject.setRoom_id((int) piRooms.get(j).getRoom_id().longValue());
                    reportRoomMapsObject.setLinked_report_type(2);
                    reportMapsDao.insert(reportRoomMapsObject);
                }

            }
        }
    }

}
