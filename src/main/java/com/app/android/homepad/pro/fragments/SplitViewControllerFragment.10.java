package com.app.android.homepad.pro.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_Remarks;
import com.app.android.homepad.pro.dao.FI_RemarksDao;
import com.app.android.homepad.pro.dao.FI_categories;
import com.app.android.homepad.pro.dao.FI_categoriesDao;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.dao.FI_itemsDao;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.FI_rooms;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.database.FI_basicDataBase;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.FurnitureListener;
import com.app.android.homepad.pro.listener.ImageCountListener;
import com.app.android.homepad.pro.listener.OnCounterActions;
import com.app.android.homepad.pro.listener.OnKeyActions;
import com.app.android.homepad.pro.listener.OnRoomActions;
import com.app.android.homepad.pro.listener.Split_Listeners;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Fragment that hosts the split view and, through the methods below, links rooms of the current
 * report to a linked FI report, taking the linked FI ids from Global.
 */
public class SplitViewControllerFragment extends Fragment implements Split_Listeners, OnKeyActions, OnCounterActions, HpAlertDialog.HPAlertDialogListener, FurnitureListener, ImageCountListener,
        AdapterView.OnItemClickListener, OnRoomActions, AdvancedFurnitureCreationPopup.AdvancedOptionListener {

    public static String close = "Close";
    public String title = "Title";
    Context ctx;
    Dialog dialog = null;
    DaoSession daoSession;
    PI_masterDao pi_masterDao;
    Report_report_mapsDao report_report_mapsDao;
    private FI_categoriesDao fi_categoriesDao;
    private FI_itemsDao fi_itemsDao;
    private FI_RemarksDao fi_remarksDao;
    ReportRoomMapsDao mReportRoomMapDao;
    FI_masterDao fi_masterDao;
    FI_roomsDao fi_roomsDao;
    FI_basicDataBase db;

    // Display a pop up for Image limit.
    private void showImageLimit() {
        // Dialog that warns about the picture count in Global.photos; only the buttons close it,
        // because it is not cancelable.
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.image_limit_alert, null);
        TextView txt_title = (TextView) view.findViewById(R.id.title);
        TextView txt_info = (TextView) view.findViewById(R.id.txt_info);
        Button btn_CLOSE = (Button) view.findViewById(R.id.btn_close);
        Button btnDont = (Button) view.findViewById(R.id.btn_not_remind);

        if (ConstantLocalization.getInstance(ctx) != null) {
            btn_CLOSE.setText(ConstantLocalization.getInstance(ctx).close);
            // The text tiers are: up to 80 photos uses limti_msg1, 81 to 150 uses limti_msg2, and
            // 151 to 175 uses limti_msg3. Above 175 the info text keeps whatever the layout holds.
            if (Global.photos <= 80)
                txt_info.setText(String.format(ConstantLocalization.getInstance(ctx).limti_msg1, Global.photos));
            else if (Global.photos <= 150)
                txt_info.setText(String.format(ConstantLocalization.getInstance(ctx).limti_msg2, Global.photos));
            else if (Global.photos <= 175)
                txt_info.setText(String.format(ConstantLocalization.getInstance(ctx).limti_msg3, Global.photos));

            txt_title.setText(String.format(ConstantLocalization.getInstance(ctx).reached_images, Global.photos));
            btnDont.setText(ConstantLocalization.getInstance(ctx).do_not_remind_me);
        }
        // The dialog field is replaced on every call, so the button handlers always dismiss the
        // most recent dialog.
        dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        // A transparent window background lets the layout's own background show in place of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btn_CLOSE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    if (dialog.isShowing())
                        dialog.dismiss();
            }
        });
        // To handle click event action of don't remind button.
        btnDont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    if (dialog.isShowing())
                        dialog.dismiss();
                // Turning this flag off suppresses later reminders; Close leaves it unchanged.
                Global.isRemind_picture_limit = false;
            }
        });
        dialog.show();
    }

    // Check if linked FI exist
    private boolean isLinkedFiExist() {
        // Creates the session and DAO lazily, so this method can run before any other method has
        // set them.
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(getActivity());
        if (pi_masterDao == null)
            pi_masterDao = daoSession.getPI_masterDao();
        if (Global.reportId != null) {
            PI_master p_master = null;
            // A failed or ambiguous lookup is only logged; p_master stays null and the method
            // answers false.
            try {
                p_master = pi_masterDao.queryBuilder().where(PI_masterDao
                        .Properties.Uuid.eq(Global.reportId)).unique();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (p_master != null)
                if (p_master.getIs_having_detail_FI() != null) {
                    // Only a value of 1 means a linked FI exists. A value of 0, -1, null or any
                    // other value falls through to false.
                    if (p_master.getIs_having_detail_FI() == 1) {
                        return true;
                    } else if (p_master.getIs_having_detail_FI() == 0) {
                        return false;
                    } else if (p_master.getIs_having_detail_FI() == -1) {
                    }
                }

        }

        return false;
    }

    // Get linked FI value
    private int isHavingDetail_FI_Value() {
        // Unlike isLinkedFiExist, this method never creates daoSession, so it must already be set
        // before the call.
        if (pi_masterDao == null)
            pi_masterDao = daoSession.getPI_masterDao();
        return pi_masterDao.hasDetailedFI(Global.reportId);
    }


    /**
     * Finds FI reports linked to MappedUuid, first as parents and then as children, keeping only
     * those with the given signature status that are not deleted. The child direction is searched
     * only when no parent matches. It returns the match count, or -1 if neither direction matches.
     * As a side effect it stores the last match's uuid, id and secondary language in Global, which
     * insertIntoFIRooms and addDuplicateRoomForFI read.
     */
    private int getLinkedFIID(String MappedUuid, boolean sign_Status) {

        if (report_report_mapsDao == null)
            report_report_mapsDao = daoSession.getReport_report_mapsDao();
        List<Report_report_maps> list_maps;

        // Get mapped parent report maps with type FI
        list_maps = report_report_mapsDao.getParentReportMapsWithParentType(MappedUuid, 2);
        // Create as HashSet for report parent UUId.
        Set<String> parent_uuid_set = new HashSet<>();

        if (list_maps != null && list_maps.size() > 0) {

            // Add all UUID's of parent report
            for (Report_report_maps report_maps : list_maps) {
                // A set removes duplicate parent uuids before they are used in the IN clause.
                parent_uuid_set.add(report_maps.getParent_report_uuid());
            }
        }

        if (parent_uuid_set.size() > 0) {

            // Get Mapped FI_id
            fi_masterDao = daoSession.getFI_masterDao();

            if (fi_masterDao != null) {
                // Get all FI'S which present in parentList

                List<FI_master> list = fi_masterDao.queryBuilder().
                        where(FI_masterDao.Properties.Uuid.in(parent_uuid_set),
                                FI_masterDao.Properties.Signature_status.eq(sign_Status),
                                FI_masterDao.Properties.Is_deleted.eq(0)).list();
                if (list.size() > 0) {
                    // When several reports match, the last one in the query result becomes the
                    // linked report.
                    Global.linkedInspectionUuid = list.get(list.size() - 1).getUuid();
                    Global.linkedInspectionId = list.get(list.size() - 1).getId();

                    // Secondary language of the linked FI
                    if (list.get(list.size() - 1).getSecondary_language() != null)
                        Global.SECOND_LANGUAGE_CODE = Integer.parseInt(list.get(list.size() - 1).getSecondary_language());

                    return list.size();
                }

            }
        }

        // The same set is reused for child uuids. It is cleared first so parent uuids cannot leak
        // into the child query.
        parent_uuid_set.clear();
        list_maps = report_report_mapsDao.getChildReportMapsWithChildType(MappedUuid, 2);


        for (Report_report_maps report_maps : list_maps)
            parent_uuid_set.add(report_maps.getChild_report_uuid());

        if (parent_uuid_set.size() > 0) {

            // Get Mapped FI_id
            fi_masterDao = daoSession.getFI_masterDao();

            if (fi_masterDao != null) {
                // Get all FI'S which present in child list

                List<FI_master> list = fi_masterDao.queryBuilder().
                        where(FI_masterDao.Properties.Uuid.in(parent_uuid_set),
                                FI_masterDao.Properties.Signature_status.eq(sign_Status),
                                FI_masterDao.Properties.Is_deleted.eq(0)).list();

                if (list.size() > 0) {
                    Global.linkedInspectionUuid = list.get(list.size() - 1).getUuid();
                    Global.linkedInspectionId = list.get(list.size() - 1).getId();
                    // Secondary language of the linked FI
                    if (list.get(list.size() - 1).getSecondary_language() != null)
                        Global.SECOND_LANGUAGE_CODE = Integer.parseInt(list.get(list.size() - 1).getSecondary_language());


                    return list.size();
                }

            }
        }
        return -1;
    }


    private void insertIntoFIRooms(long roomId, String checked_only_moving_furnitures_str) {
        FI_rooms fi_rooms = new FI_rooms();
        // The long ids are narrowed to int here and below, so this code assumes room and
        // inspection ids fit in an int.
        fi_rooms.setRooms_room_id((int) roomId);

        // A null or empty comment leaves the room's comment unset rather than storing an empty
        // string.
        if (checked_only_moving_furnitures_str != null && !checked_only_moving_furnitures_str.equals(""))
            fi_rooms.setComment(checked_only_moving_furnitures_str);
        // Depends on Global.linkedInspectionId and Global.linkedInspectionUuid already being set
        // by getLinkedFIID.
        fi_rooms.setInspection_id((int) Global.linkedInspectionId);

        fi_rooms.setDate_of_creation(Global.getCurrentDate());
        fi_rooms.setDate_of_modification(Global.getCurrentDate());
        fi_rooms.setShould_consider_in_PI(true);

        fi_roomsDao = daoSession.getFI_roomsDao();

        fi_roomsDao.insertOrReplaceInTx(fi_rooms);


        // Map the room to the linked report
        mReportRoomMapDao = daoSession.getReportRoomMapsDao();

        ReportRoomMaps rm = null;

        // Reusing an existing map row for this room and linked report makes insertOrReplace update
        // that row rather than add a second one. With no linked uuid, a new row is always created.
        if (Global.linkedInspectionUuid != null)
            rm = (ReportRoomMaps) mReportRoomMapDao.queryBuilder().where(ReportRoomMapsDao
                            .Properties.Room_id.eq(roomId),
                    ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.linkedInspectionUuid))
                    .unique();

        if (rm == null)
            rm = new ReportRoomMaps();

        rm.setRoom_id((int) roomId);
        rm.setLinked_report_id((int) Global.linkedInspectionId);
        rm.setLinked_report_uuid(Global.linkedInspectionUuid);
        mReportRoomMapDao.insertOrReplaceInTx(rm);
    }


    /**
     * Copies the FI room attached to Pi_RoomId into a new room for FI_RoomId within the linked FI.
     * It copies the categories and items, plus remarks and images when the flags allow. The copied
     * counts are then added to Global.remarks_fi and Global.photos_fi.
     */
    private void addDuplicateRoomForFI(long Pi_RoomId, long FI_RoomId, boolean isImageIncluded, boolean isRemarkIncluded) {
        int remrks_count = 0;
        int image_crount = 0;

        PI_master pi_master = daoSession.getPI_masterDao().queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.reportId)).unique();

        if (db == null)
            db = new FI_basicDataBase(getActivity());

        if (fi_roomsDao == null)
            fi_roomsDao = daoSession.getFI_roomsDao();

        if (fi_itemsDao == null)
            fi_itemsDao = daoSession.getFI_itemsDao();

        if (fi_categoriesDao == null)
            fi_categoriesDao = daoSession.getFI_categoriesDao();

        if (fi_remarksDao == null)
            fi_remarksDao = daoSession.getFI_RemarksDao();

        //  Get room from final inspection
        FI_rooms fi_roomsHeader = fi_roomsDao.queryBuilder().where(FI_roomsDao.Properties
                        .Rooms_room_id.eq(Pi_RoomId),
                FI_roomsDao.Properties.Inspection_id.eq(Global.linkedInspectionId)).unique();

        // This assumes fi_roomsHeader was found, i.e. that the source room already has an FI row
        // under the linked inspection.
        List<FI_categories> list_categories = fi_categoriesDao.getListByRoomid(fi_roomsHeader
                .getId());

        // Add duplicate room to Exisiting FI
        FI_rooms fi_rooms_dupplicate = new FI_rooms();
        fi_rooms_dupplicate.setRooms_room_id((int) FI_RoomId);
        fi_rooms_dupplicate.setInspection_id((int) Global.linkedInspectionId);
        fi_rooms_dupplicate.setDate_of_creation(Global.getCurrentDate());
        fi_rooms_dupplicate.setDate_of_modification(Global.getCurrentDate());
        fi_rooms_dupplicate.setShould_consider_in_PI(true);
        fi_rooms_dupplicate.setRoom_uuid(UUID_Generator());
        // The generated row id is used, not FI_RoomId, as the parent key for the copied
        // categories.
        long final_room_id = fi_roomsDao.insert(fi_rooms_dupplicate);


        // Room report map
        ReportRoomMaps reportRoomMaps = new ReportRoomMaps();
        reportRoomMaps.setLinked_report_id((int) Global.linkedInspectionId);
        reportRoomMaps.setLinked_report_uuid(Global.linkedInspectionUuid);
        reportRoomMaps.setLinked_report_type(2);
        reportRoomMaps.setRoom_id((int) FI_RoomId);
        reportRoomMaps.setLinked_report_type(2);
        daoSession.getReportRoomMapsDao().insert(reportRoomMaps);

        // Add all categories which present in pi_room to Existing final inspec
        for (int i = 0; i < list_categories.size(); i++) {

            FI_categories fi_categories = new FI_categories();
            fi_categories.setCategoryName(db.getCategoryName(
                    list_categories.get(i).getRef_code(), Global.LANGUAGE_CODE));
            fi_categories.setRoom_id((int) final_room_id);
            // A null id makes insert generate a new key, and each copy also gets a fresh uuid, so
            // the source rows are left untouched.
            fi_categories.setId(null);
            fi_categories.setDate_of_creation(Global.getCurrentDate());
            fi_categories.setDate_of_modification(Global.getCurrentDate());
            fi_categories.setRef_code(list_categories.get(i).getRef_code());
            fi_categories.setCategory_uuid(UUID_Generator());

            long final_cat_id = fi_categoriesDao.insert(fi_categories);


            // Add Items to Categories
            List<FI_items> list_items = fi_itemsDao.getListByCategoryId(list_categories.get(i).getId());

            for (int j = 0; j < list_items.size(); j++) {
                FI_items items = new FI_items();
                items.setId(null);
                items.setCategory_id((int) final_cat_id);
                items.setItems_uuid(UUID_Generator());
                items.setRef_code(list_items.get(j).getRef_code());
                items.setCategory_ref_id(fi_categories.getRef_code());
                items.setComplement(list_items.get(j).getComplement());
                items.setImage_path(null);
                // Add image and image comment
                if (isImageIncluded && list_items.get(j).getImage_path() != null && list_items.get(j).getImage_path().trim().length() > 0) {
                    image_crount++;

                    items.setImage_path(addDupplicateRoomImage(list_items.get(j).getImage_path()));
                    items.setImage_comment(list_items.get(j).getImage_comment());
                }
                // The amount is not carried over to the copy.
                items.setAmount(null);
                items.setNumber_of_items(list_items.get(j).getNumber_of_items());
                items.setIs_item_inorder(list_items.get(j).getIs_item_inorder());
                items.setIs_item_new(list_items.get(j).getIs_item_new());
                items.setIs_item_normally_used(list_items.get(j).getIs_item_normally_used());
                items.setDate_of_creation(Global.getCurrentDate());
                items.setDate_of_modification(Global.getCurrentDate());

                // When no localized name exists, the ref code is used as the fallback.
                String modified_items_name = db.getFurnitureItemName(list_items.get(j).getRef_code(), items.getCategory_ref_id(), Global.LANGUAGE_CODE);


                if (modified_items_name == null)
                    modified_items_name = list_items.get(j).getRef_code();

                items.setItemName(list_items.get(j).getRef_code());

                long final_item_id = fi_itemsDao.insert(items);

                // Add Remarks if Selected
                if (isRemarkIncluded) {

                    List<FI_Remarks> list_remarks = fi_remarksDao.getListByItemId(list_items.get(j).getId());

                    // Every remark of a copied item is counted, whether or not it has images.
                    remrks_count += list_remarks.size();
                    for (int k = 0; k < list_remarks.size(); k++) {
                        FI_Remarks remarks = new FI_Remarks();
                        remarks.setId(null);
                        remarks.setItem_id((int) final_item_id);
                        remarks.setRemarks_uuid(UUID_Generator());
                        remarks.setRemark(list_remarks.get(k).getRemark());

                        // Included Remarks Image Check.
                        if (isImageIncluded) {


                            // Image 1 details
                            if (list_remarks.get(k).getImage_1_path() != null &&
                                    list_remarks.get(k).getImage_1_path().trim().length() > 0) {
                                image_crount++;

                                remarks.setImage_1_path(addDupplicateRoomImage(list_remarks.get(k).getImage_1_path()));
                                remarks.setImage_1_comment(list_remarks.get(k).getImage_1_comment());
                            }

                            // Image 2 details
                            if (list_remarks.get(k).getImage_2_path() != null &&
                                    list_remarks.get(k).getImage_2_path().trim().length() > 0) {
                                image_crount++;

                                remarks.setImage_2_path(addDupplicateRoomImage(list_remarks.get(k).getImage_2_path()));
                                remarks.setImage_2_comment(list_remarks.get(k).getImage_2_comment());
                            }

                            // Image 3 details
                            if (list_remarks.get(k).getImage_3_path() != null &&
                                    list_remarks.get(k).getImage_3_path().trim().length() > 0) {
                                image_crount++;

                                remarks.setImage_3_path(addDupplicateRoomImage(list_remarks.get(k).getImage_3_path()));
                                remarks.setImage_3_comment(list_remarks.get(k).getImage_3_comment());
                            }
                        }

                        // Remarks creation and modification date
                        remarks.setDate_of_creation(Global.getCurrentDate());
                        remarks.setDate_of_modification(Global.getCurrentDate());

                        // Charges are not carried over to the copied remarks.
                        remarks.setCharge(null);
                        remarks.setCharge_type(null);

                        fi_remarksDao.insert(remarks);
                    }
                }
            }

        }

        // Update count of photos and Remarks
        FI_rooms fi = fi_roomsDao.queryBuilder().where(FI_roomsDao.Properties.Rooms_room_id.eq
                        (FI_RoomId),
                FI_roomsDao.Properties.Inspection_id.eq(Global.linkedInspectionId)).unique();

        fi.setRemarks_count(remrks_count);

        fi_roomsDao.update(fi);

        // Only the counts copied in this call are added to the running Global totals.
        Global.remarks_fi += remrks_count;

        Global.photos_fi += image_crount;

    }


}
