package com.app.android.homepad.pro.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.adapter.FiExpandablelistAdapter;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_Remarks;
import com.app.android.homepad.pro.dao.FI_RemarksDao;
import com.app.android.homepad.pro.dao.FI_categories;
import com.app.android.homepad.pro.dao.FI_categoriesDao;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.dao.FI_itemsDao;
import com.app.android.homepad.pro.dao.FI_rooms;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElementDefectsDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.database.RoomFurnitureData;
import com.app.android.homepad.pro.furnitureproperty.FIRoomProperty;
import com.app.android.homepad.pro.furnitureproperty.ItemCommentClickListener;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.util.List;

public class FurnitureControllerFragment extends Fragment implements View.OnClickListener, ExpandableListView.OnChildClickListener, QuickAction.OnActionItemClickListener, ItemCommentClickListener {
    FIRoomProperty fiRoomProperty;
    List<Object> roomsList;
    RoomsDao roomsDao;
    FiExpandablelistAdapter listAdapter;
    ExpandableListView expListView;
    RoomFurnitureData roomFurnitureData;
    private int childItem = -1;
    private FiRoomsFragment mfiroomsFragment;
    private TextView fi_room_name;
    String[] allTitles;
    private QuickAction quick;
    private RoomElementsDao mElementsDao;
    private EditText comments_edittext;
    private Button split_duplicate;
    FI_roomsDao fi_roomsDao;
    PIRoomsDao pi_roomsDao;
    FI_categoriesDao categoriesDao;
    FI_itemsDao fi_itemsDao;
    FI_RemarksDao fi_RemarksDao;
    private DaoSession daoSession;
    private TextView close_text;
    ReportRoomMapsDao reportMapsDao;
    ReportRoomMaps repoartRoomMaps;
    public static boolean fromAdavanced=false;
    /**
     * Deletes the furniture room at index which, with its categories, items, remarks and image
     * files. A deleteInspectionRoom of true also removes the linked inspection room, and false
     * only excludes it. which must index an FI_rooms in roomsList, or the cast and get throw.
     */
    public void deleteRoomData(int which,boolean deleteInspectionRoom){
        // The DAOs are fetched on first use, so daoSession must be set before this is called.
        if(reportMapsDao==null) {
            reportMapsDao = daoSession.getReportRoomMapsDao();
        }
        if(mElementsDao==null){
            mElementsDao=daoSession.getRoomElementsDao();
        }
        List<FI_categories> list=categoriesDao.queryBuilder().where(FI_categoriesDao.Properties.Room_id.eq(((FI_rooms)roomsList.get(which)).getId())).list();
        for (int i = 0; i < list.size(); i++) {
            Long cateogry_id=list.get(i).getId();
            List<FI_items> items=fi_itemsDao.queryBuilder().where(FI_itemsDao.Properties.Category_id.eq(cateogry_id)).list();
            for (int j = 0; j < items.size(); j++) {
                if(items.get(j).getImage_path()!=null&&items.get(j).getImage_path().trim().length()>0){
                    // The file name is the segment after the last "/", so "a/b/c.jpg" gives
                    // "c.jpg" and a path with no "/" gives the whole string; it goes to getDate
                    // before the file is removed.
                    String timestamp=items.get(j).getImage_path().split("/")[items.get(j).getImage_path().split("/").length-1];
                    compareWithPreviousDate(getDate(timestamp));
                    roomFurnitureData.delete(items.get(j).getImage_path());
                }
                Long id=items.get(j).getId();
                List<FI_Remarks> remarks_list=fi_RemarksDao.queryBuilder().where(FI_RemarksDao.Properties.Item_id.eq(id)).list();
                // The remark counter drops by this item's remark count, and charges_fi drops once
                // for each remark whose charge is exactly 0.
                Global.remarks_fi=Global.remarks_fi-remarks_list.size();
                for (int k = 0; k < remarks_list.size(); k++) {
                    FI_Remarks remarks=remarks_list.get(k);
                    // A null charge is skipped before the comparison with 0, which would otherwise
                    // unbox it and throw a NullPointerException.
                    if(remarks.getCharge()!=null){
                        if(remarks.getCharge()==0) {
                            Global.charges_fi--;
                        }
                    }
                    if(remarks.getImage_1_path()!=null&&!remarks.getImage_1_path().isEmpty()){
                        String timestamp=remarks.getImage_1_path().split("/")[remarks.getImage_1_path().split("/").length-1];
                        compareWithPreviousDate(getDate(timestamp));
                        roomFurnitureData.delete(remarks.getImage_1_path());
                    }
                    if(remarks.getImage_2_path()!=null&&!remarks.getImage_2_path().isEmpty()){
                        String timestamp=remarks.getImage_2_path().split("/")[remarks.getImage_2_path().split("/").length-1];
                        compareWithPreviousDate(getDate(timestamp));
                        roomFurnitureData.delete(remarks.getImage_2_path());
                    }
                    if(remarks.getImage_3_path()!=null&&!remarks.getImage_3_path().isEmpty()){
                        String timestamp=remarks.getImage_3_path().split("/")[remarks.getImage_3_path().split("/").length-1];
                        compareWithPreviousDate(getDate(timestamp));
                        roomFurnitureData.delete(remarks.getImage_3_path());
                    }
                }
                // The remarks are deleted only after their image paths have been read and their
                // files removed.
                fi_RemarksDao.deleteInTx(remarks_list);
                if(items.get(j).getImage_path()!=null&&!items.get(j).getImage_path().isEmpty()){
                    String timestamp=items.get(j).getImage_path().split("/")[items.get(j).getImage_path().split("/").length-1];
                    compareWithPreviousDate(getDate(timestamp));
                    roomFurnitureData.delete(items.get(j).getImage_path());
                }
                fi_itemsDao.deleteInTx(items);
            }
        }
        // The categories go after all their items, and the room row goes last.
        categoriesDao.deleteInTx(list);
        fi_roomsDao.deleteByKey(((FI_rooms)roomsList.get(which)).getId());
        // This reads from the in-memory FI_rooms still held in roomsList, so it works even though
        // the row was just deleted by key.
        int room_id=((FI_rooms)roomsList.get(which)).getRooms_room_id();

        if(repoartRoomMaps!=null){
            repoartRoomMaps=null;
        }
        // The report map is looked up by linkedInspectionUuid in advanced mode and by reportId
        // otherwise; greenDAO's unique() throws if more than one row matches.
        if(fromAdavanced){
            repoartRoomMaps=reportMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Room_id.eq(room_id),ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.linkedInspectionUuid)).unique();
        }else{
            repoartRoomMaps=reportMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Room_id.eq(room_id),ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.reportId)).unique();
        }
        if(repoartRoomMaps!=null){
            reportMapsDao.delete(repoartRoomMaps);
        }
        if(deleteInspectionRoom){
            if(pi_roomsDao==null){
                pi_roomsDao=daoSession.getPIRoomsDao();
            }
            // The base room row is deleted by its id, then the PIRooms row is looked up in the
            // active inspection: handoverId in advanced mode, linkedInspectionId otherwise.
            roomsDao.deleteByKey((long) ((FI_rooms)roomsList.get(which)).getRooms_room_id());
            PIRooms rooms=null;
            if(fromAdavanced){
                rooms = pi_roomsDao.queryBuilder().where(PIRoomsDao.Properties.Room_id.eq((long) ((FI_rooms)roomsList.get(which)).getRooms_room_id())
                        ,PIRoomsDao.Properties.Inspection_id.eq(Global.handoverId)).unique();
            }else{
                rooms = pi_roomsDao.queryBuilder().where(PIRoomsDao.Properties.Room_id.eq((long) ((FI_rooms)roomsList.get(which)).getRooms_room_id())
                        ,PIRoomsDao.Properties.Inspection_id.eq(Global.linkedInspectionId)).unique();
            }
            if(rooms!=null){
                String selectedImage1 = rooms.getGeneral_image1();
                String selectedImage2 = rooms.getGeneral_image2();
                String selectedImage3 = rooms.getGeneral_image3();
                // Only paths longer than one character count as images, and each one lowers
                // Global.photos whether or not the file still exists.
                if(selectedImage1!=null&&selectedImage1.length()>1){
                    Global.photos--;
                    deleteImage(selectedImage1);
                }
                if(selectedImage2!=null&&selectedImage2.length()>1){
                    Global.photos--;
                    deleteImage(selectedImage2);
                }
                if(selectedImage3!=null&&selectedImage3.length()>1){
                    Global.photos--;
                    deleteImage(selectedImage3);
                }
                pi_roomsDao.deleteInTx(rooms);
                ReportRoomMaps repoartRoomMaps1=null;
                if(fromAdavanced){
                    repoartRoomMaps1=reportMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.handoverId),ReportRoomMapsDao.Properties.Room_id.eq(rooms.getRoom_id())).unique();
                }else {
                    repoartRoomMaps1=reportMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.linkedInspectionUuid),ReportRoomMapsDao.Properties.Room_id.eq(rooms.getRoom_id())).unique();
                }
                if(repoartRoomMaps1!=null){
                    reportMapsDao.delete(repoartRoomMaps1);
                }
                // The defects of each element are deleted before the elements, so no defect row is
                // left pointing at a removed element.
                List<RoomElements> roomElementsList = mElementsDao.queryBuilder()
                        .where(RoomElementsDao.Properties.Room_id.eq(rooms.getId())).list();
                if(roomElementsList!=null&&roomElementsList.size()>0){
                    for (RoomElements r:roomElementsList) {
                        deleteElementFromRoomElementDefects(r.getId());
                    }
                    mElementsDao.deleteInTx(roomElementsList);
                }
                if(!fromAdavanced) {
                    repoartRoomMaps = reportMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Room_id.eq(rooms.getRoom_id()), ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.linkedInspectionUuid)).unique();
                }else{
                    repoartRoomMaps = reportMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Room_id.eq(rooms.getRoom_id()), ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.reportId)).unique();
                }
                if(repoartRoomMaps!=null){
                    reportMapsDao.delete(repoartRoomMaps);
                }
            }
        }else {
            if(pi_roomsDao==null){
                pi_roomsDao=daoSession.getPIRoomsDao();
            }
            PIRooms rooms=null;
            if(fromAdavanced){
                rooms = pi_roomsDao.queryBuilder().where(PIRoomsDao.Properties.Room_id.eq((long) ((FI_rooms)roomsList.get(which)).getRooms_room_id())
                        ,PIRoomsDao.Properties.Inspection_id.eq(Global.handoverId)).unique();
            }else{
                 rooms = pi_roomsDao.queryBuilder().where(PIRoomsDao.Properties.Room_id.eq((long) ((FI_rooms)roomsList.get(which)).getRooms_room_id())
                        ,PIRoomsDao.Properties.Inspection_id.eq(Global.linkedInspectionId)).unique();
            }
            if(rooms!=null){
                // Without deleteInspectionRoom the inspection room is kept, and this flag set to 0
                // leaves it out of the furniture inventory.
                rooms.setShould_consider_in_FI(0);
                pi_roomsDao.update(rooms);
            }
        }
        // The object is removed from the property list before the index removal below, because
        // that removal looks it up in roomsList by reference.
        fiRoomProperty.getFiRoomsList().remove(roomsList.get(which));
        roomsList.remove(which);
        // The search list is cleared only when the deleted index is the one currently selected.
        if (childItem == which) {
            roomFurnitureData.getSearchList().clear();
            roomFurnitureData.updateAdapterDatasetChanged();
        }
        // If rooms remain, a click at adapter position 1 selects one. If none remain, the edit
        // views are hidden and the close action is fired.
        if(roomsList.size()>0){
            expListView.performItemClick(expListView.getAdapter().getView(1, null, null), roomsList.size(), expListView.getAdapter().getItemId(1));
        }else{
            comments_edittext.setVisibility(View.GONE);
            split_duplicate.setVisibility(View.GONE);
            fi_room_name.setVisibility(View.GONE);
            mfiroomsFragment.hideSearch();
            close_text.callOnClick();
        }
        listAdapter.notifyDataSetChanged();
        onDataChange();
    }
    /**
     * A missing file is skipped, and the result of delete() is ignored.
     */
    private void deleteImage(String imagePath){
        File file=new File(imagePath);
        if(file.exists()){
            file.delete();
        }
    }
    /**
     * The global counters are adjusted before the defects are deleted. Charges drop when a charge
     * type is set and the charge is 0, photos drop for each non-null image slot, and remarks drop
     * by the number of defects found.
     */
    private void deleteElementFromRoomElementDefects(long element_id){
        AbstractDao dao = daoSession.getRoomElementDefectsDao();
        QueryBuilder qb = dao.queryBuilder();
        // The element id is compared as a string.
        qb.where(RoomElementDefectsDao.Properties.Element_id.eq(""+element_id));
        List list = qb.list();
        if (list != null) {
            List<RoomElementDefects> elementDefects = list;
            for (RoomElementDefects elementDefect : elementDefects) {
                if (elementDefect.getDefect_charge_type() != null && elementDefect.getCharge() == 0) {
                    Global.charges--;
                }
                if (elementDefect.getDefect_image1() != null) {
                    Global.photos--;
                }
                if (elementDefect.getDefect_image2() != null) {
                    Global.photos--;
                }
                if (elementDefect.getDefect_image3() != null) {
                    Global.photos--;
                }
            }
            Global.remarks = Global.remarks - list.size();
            dao.deleteInTx(list);
        }
    }
    @Override
    public void onItemClick(QuickAction source, int pos, int actionId) {
        quick.getActionItem(pos).getTitle();
        if (pos == allTitles.length - 1) {
            dialogForText(pos);
        } else {
            insertRoominDataBase(quick.getActionItem(pos).getTitle(), pos,null,true,null,false);
            roomsList.clear();
            roomsList.addAll(fiRoomProperty.getFiRoomsList());
            listAdapter.notifyDataSetChanged();
            // Expanding and selecting is posted 50 ms later, so it runs after this handler
            // returns.
            expListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The list view may already be gone when the delayed task runs.
                    if(expListView!=null){
                        expListView.expandGroup(0);
                        expListView.performItemClick(expListView.getAdapter().getView(1, null, null), roomsList.size(), expListView.getAdapter().getItemId(1));
                    }
                }
            },50);
        }
    }
}
