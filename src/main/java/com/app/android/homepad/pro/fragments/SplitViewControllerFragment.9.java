package com.app.android.homepad.pro.fragments;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.PI_flat_diagnostics;
import com.app.android.homepad.pro.dao.PI_keys;
import com.app.android.homepad.pro.dao.PI_keysDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.PI_meters;
import com.app.android.homepad.pro.dao.ReportRoomMaps;
import com.app.android.homepad.pro.dao.ReportRoomMapsDao;
import com.app.android.homepad.pro.dao.RoomElementCompliments;
import com.app.android.homepad.pro.dao.RoomElementComplimentsDao;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.dao.RoomFurnitureDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.database.RoomsList;
import com.app.android.homepad.pro.exceptionshomepad.CustomBase64ConvertionException;
import com.app.android.homepad.pro.fragments.container.InspectionDetailContainer;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.FurnitureListener;
import com.app.android.homepad.pro.listener.ImageCountListener;
import com.app.android.homepad.pro.listener.OnCounterActions;
import com.app.android.homepad.pro.listener.OnKeyActions;
import com.app.android.homepad.pro.listener.OnRoomActions;
import com.app.android.homepad.pro.listener.Split_Listeners;
import com.app.android.homepad.pro.propertyinspection.RoomProperty;
import com.app.android.homepad.pro.sync.AddInspection;
import com.google.gson.Gson;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Split-view fragment that handles the room, key, counter, furniture and dialog callbacks it
 * implements. The methods shown save inspection data through greenDAO and duplicate rooms with
 * their child rows.
 */
public class SplitViewControllerFragment extends Fragment implements Split_Listeners, OnKeyActions, OnCounterActions,
HpAlertDialog.HPAlertDialogListener, FurnitureListener, ImageCountListener, AdapterView.OnItemClickListener,
OnRoomActions, AdvancedFurnitureCreationPopup.AdvancedOptionListener {

	private RoomProperty roomProperty;
	private Rooms lastSelectedRoom;
	private Fragment mInspectionFragment;

	ExpandableListView expListView;
	public static String furniture = "furniture";
	public static int childSelected = 0;

	public static boolean isAddedDelete = false;
	ArrayList<String> list_imagepaths = new ArrayList<String>();
    String ts;


    private int roomPosition;
	DaoSession daoSession;

	TextView remark_count, badge_grey_count, charge_count;

	int currentPos = 0;
	List<RoomElements> elements = null;
	int counts = 0;
	private boolean isDuplicated = false;


	/**
	 * Replaces every stored diagnostic of the current handover with the entries in
	 * Global.check_list. An empty list leaves the handover with none.
	 */
	public void saveCheckMade() {
		AbstractDao<PI_flat_diagnostics, String> pi_flat_diagnostics_dao = daoSession.getPI_flat_diagnosticsDao();

		List<PI_flat_diagnostics> pflList = pi_flat_diagnostics_dao.queryBuilder().list();
		PI_flat_diagnostics pft = new PI_flat_diagnostics();
		for(int i = 0;i< pflList.size();i++)
		{
			pft = pflList.get(i);
			if(pft.getHandover_id()==Global.handoverId)
			{
				pi_flat_diagnostics_dao.delete(pft);
			}

		}

		for (PI_flat_diagnostics pi_flat_diagnostics : Global.check_list) {
			// Inserted as new rows with new uuids. The previous uuid is kept as parent_fd_uuid so
			// each row can be traced to what it came from.
			pi_flat_diagnostics.setId(null);
			pi_flat_diagnostics.setHandover_id(Global.handoverId);

			pi_flat_diagnostics.setParent_fd_uuid(pi_flat_diagnostics.getFd_uuid());
			pi_flat_diagnostics.setFd_uuid(UUID_Generator());

			pi_flat_diagnostics_dao.insertInTx(pi_flat_diagnostics);
		}
		
	}


	/**
	 * Copies the manager and tenant remarks from the handover row onto the report row. Each query
	 * expects a single match, since unique() throws when several rows match.
	 */
	public void saveGeneraComments() {

		AbstractDao<PI_master, String> pi_master_dao = daoSession.getPI_masterDao();

		Global.pi_master = pi_master_dao.queryBuilder().where(PI_masterDao.Properties.Id.eq(Global.getHandoverIdDummy())).unique();

		PI_master pi_master_obj = pi_master_dao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.getReportId())).unique();

		pi_master_obj.setExternal_handoverType_ref_id((int) Global.getHandoverId());
		pi_master_obj.setRemarks_by_manager(Global.pi_master.getRemarks_by_manager());
		pi_master_obj.setRemarks_by_tenant(Global.pi_master.getRemarks_by_tenant());

		// insertOrReplace writes back over the existing report row, matched by its key.
		pi_master_dao.insertOrReplaceInTx(pi_master_obj);
	}

    /**
     * Only sets the size field on the model and does not write the row. If the conversion fails,
     * jsonOutput stays "" and the size stored is "0".
     */
    private void storeSizeForKey(PI_keys model){
        AddInspection ai = new AddInspection();
        String jsonOutput = "";
        Gson gson = new Gson();
        try {
            jsonOutput = gson.toJson(ai.createKeys(model, daoSession));
        } catch (CustomBase64ConvertionException e) {
            e.printStackTrace();
        }
        // The size is the JSON length in characters: a payload of {"a":1} gives "7".
        model.setRaw_data_size(String.valueOf("" + jsonOutput.length()));
    }

    /**
     * Recomputes and saves the JSON size of each meter in the current handover. A meter whose
     * conversion fails is saved with size "0".
     */
    private void storeSizeForCounters(){

        AbstractDao<PI_meters, String> dao_meters = daoSession.getPI_metersDao();
        List<PI_meters> meters_list = dao_meters.queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(Global.getHandoverId())).list();

        AddInspection ai = new AddInspection();
        Gson gson = new Gson();
        for(int i=0; i<meters_list.size();i++) {
            PI_meters meters = meters_list.get(i);
            String jsonOutput = "";
            try {
                jsonOutput = gson.toJson(ai.createMeters(meters));
            } catch (CustomBase64ConvertionException e) {
                e.printStackTrace();
            }
            meters.setRaw_data_size(String.valueOf("" + jsonOutput.length()));
            dao_meters.update(meters);
        }
    }


	/**
	 * Stores, for each room of the current report, the JSON size of its inspection rows. With no
	 * report id the lookup errors are ignored and nothing is written.
	 */
	public void calculateRoomRawDataSize()
    {
        AddInspection ai = new AddInspection();
        Gson gson = new Gson();


        // Ask all rooms from report and store the raw data size of each room inspection
        AbstractDao<ReportRoomMaps, String> dao_rooms_uuid = daoSession
                .getReportRoomMapsDao();
        List<ReportRoomMaps> list_rooms_uuid = new ArrayList<ReportRoomMaps>();
        try {
            list_rooms_uuid = dao_rooms_uuid
                    .queryBuilder()
                    .where(ReportRoomMapsDao.Properties.Linked_report_uuid
                            .eq(Global.getReportId())).list();
        } catch (IllegalArgumentException e) {
        } catch (NullPointerException e) {
        }

        for (ReportRoomMaps room_uuid : list_rooms_uuid) {
            QueryBuilder<Rooms> rm = daoSession.getRoomsDao()
                    .queryBuilder();
            rm.where(RoomsDao.Properties.Id.eq(room_uuid.getRoom_id()));
            List<Rooms> list_rooms = rm.list();
            for (Rooms rooms : list_rooms) {
                // Nothing is stored until a handover id greater than 0 is set.
                if (Global.handoverId > 0) {
                    long roomId = (long) rooms.getId();
                    QueryBuilder<PIRooms> qba = daoSession
                            .getPIRoomsDao().queryBuilder();
                    qba.where(PIRoomsDao.Properties.Room_id
                            .eq(roomId), PIRoomsDao.Properties.Inspection_id
                            .eq(Global.handoverId));
                    List<PIRooms> list_pi_rooms = qba.list();
                    for (PIRooms pirooms : list_pi_rooms) {
                        String jsonOutput = "";
                        try {
                            jsonOutput = gson.toJson(ai.createInRooms(pirooms,
                                    Global.handoverId,daoSession));
                        } catch (CustomBase64ConvertionException e) {
                            e.printStackTrace();
                        }
                        pirooms.setRaw_data_size(String.valueOf("" + jsonOutput.length()));

                        inserIntPIrooms(pirooms, roomId);

                    }

                }
            }
        }
    }
    
	/**
	 * Copies a room and, as the flags ask, its remarks, images, elements, compliments, defects and
	 * furniture into a new room under the current handover. The new room is then opened for
	 * editing.
	 */
	@Override
	public void onAddDuplicateRoom(Rooms roomToAdd,String roomName,boolean isDefect,boolean isElementsComplements,boolean isFurniture,
								   boolean isElements,boolean isDefectImages,boolean isRoomFeatruresImages,boolean isFurnitureImages,boolean isRemarks,boolean isFI,boolean is_itemized, boolean isImagesCountIncluded) {
		isDuplicated = true;

		// save the source room first
		saveSingleRoomInDB(roomToAdd);

		long oldRoomID = roomToAdd.getId();
		daoSession.getRoomsDao();

		Rooms cRoom = new Rooms();
		cRoom.setId(null);
		cRoom.setName(roomName);
		cRoom.setmRoomDefectCount(0);
		cRoom.setRef_code(roomToAdd.getRef_code());

		cRoom.setExternal_ref_id(roomToAdd.getExternal_ref_id());

        String uuid_rooms = UUID_Generator();
        // This one uuid is shared by the mapping row, the copied PIRooms and the copied elements,
        // tying them to the new room.
        cRoom.setRooms_uuid(uuid_rooms);


		long lon_room_id = (int) daoSession.getRoomsDao().insert(cRoom);


        // Save report to Room mapping
        AbstractDao<ReportRoomMaps, String> dao_rooms_mapping = daoSession
                .getReportRoomMapsDao();
        ReportRoomMaps rrmap = new ReportRoomMaps();
        rrmap.setRoom_id((int) lon_room_id);
        rrmap.setLinked_report_id((int) Global.getHandoverId());
		rrmap.setLinked_report_uuid(Global.getReportId());
		rrmap.setLinked_report_type(1);
        rrmap.setRooms_room_uuid(uuid_rooms);

        dao_rooms_mapping.insertInTx(rrmap);

		AbstractDao<PIRooms, Long> pi_room_dao = daoSession.getPIRoomsDao();

		QueryBuilder<PIRooms> qbb = pi_room_dao.queryBuilder();
		qbb.where(PIRoomsDao.Properties.Room_id.eq(oldRoomID), PIRoomsDao.Properties.Inspection_id.eq(Global.handoverId));


		List<PIRooms> list_pi_rooms = qbb.list();
		int remarks = 0;
		int photos = 0;

		for (PIRooms pirooms : list_pi_rooms) {
			// Capture the old key before setId(null). The element and furniture lookups below must
			// still find the source room's rows.
			long oldInRoomID = pirooms.getId();
			pirooms.setRoom_id(lon_room_id);
			// A null id makes the insert assign a fresh key instead of overwriting the source row.
			// The same pattern is used for every copied child row.
			pirooms.setId(null);

            pirooms.setRoom_uuid(UUID_Generator());
			// Parent uuids are cleared so the copies stand on their own rather than pointing back
			// at the source records.
			pirooms.setParent_room_uuid(null);
            pirooms.setRooms_room_uuid(uuid_rooms);

			// Without the remarks flag the copy gets no general comment.
			if(!isRemarks)
			{
				pirooms.setGeneral_comment(null);
			}

			if (isRoomFeatruresImages) {
				String path1 = pirooms.getGeneral_image1();
				String path2 = pirooms.getGeneral_image2();
				String path3 = pirooms.getGeneral_image3();
				if (path1 != null)
				{
					list_imagepaths.add(path1);

					// Photos counts only non-null source paths, so a failed file copy is still
					// counted.
					photos++;
				}
				if (path2 != null)
				{
					list_imagepaths.add(path2);

					photos++;
				}
				if (path3 != null)
				{
					list_imagepaths.add(path3);

					photos++;
				}

				String c_path1 = "";
				String c_path2 = "";
				String c_path3 = "";
				c_path1 = addDupplicateRoomImage(path1);
				c_path2 = addDupplicateRoomImage(path2);
				c_path3 = addDupplicateRoomImage(path3);



				pirooms.setGeneral_image1(c_path1);
				pirooms.setGeneral_image2(c_path2);
				pirooms.setGeneral_image3(c_path3);
			}
			else
			{
				pirooms.setGeneral_image1(null);
				pirooms.setGeneral_image2(null);
				pirooms.setGeneral_image3(null);
			}

			// The flag is only ever set to 1 here. Without it the copied value stays as it was.
			if (isFI) {
				pirooms.setShould_consider_in_FI(1);
			}

			long lon_inroom_id = pi_room_dao.insert(pirooms);

			///////////////////////// PIROOM DONE **************************************

			///////////////////////// ROOMELEMENTS ************************************
			AbstractDao<RoomElements, Long> elements_dao = daoSession
					.getRoomElementsDao();

			QueryBuilder<RoomElements> qbc = elements_dao.queryBuilder();
			qbc.where(RoomElementsDao.Properties.Room_id.eq(oldInRoomID));

			List<RoomElements> list_elements = qbc.list();
			for (RoomElements elements : list_elements) {

				// Kept before the id is cleared, because compliments and defects are looked up by
				// the source element's id and then re-pointed at the new element.
				long lon_element_id = elements.getId();

				AbstractDao<RoomElements, Long> elemen_dao = daoSession
						.getRoomElementsDao();
				elements.setRoom_id((int) lon_inroom_id);
				elements.setId(null);
				elements.setRoom_element_uuid(UUID_Generator());
				elements.setParent_room_element_uuid(null);
	            elements.setRooms_room_uuid(uuid_rooms);
				// Without the defects flag the defect count is reset to 0, and the block below
				// that copies defects is skipped.
				if(!isDefect)
				{
					elements.setNumber_of_defects(0);
				}
				long lon_insert_element_id = elemen_dao.insert(elements);

				if (isElementsComplements) {

					// ELEMENT COMPLIMENTS --------------------------------
					AbstractDao<RoomElementCompliments, Long> elecom_dao = daoSession
							.getRoomElementComplimentsDao();

					QueryBuilder<RoomElementCompliments> qbd = elecom_dao
							.queryBuilder();
					qbd.where(RoomElementComplimentsDao.Properties.ElementId
							.eq(lon_element_id));

					List<RoomElementCompliments> list_compliments = qbd.list();
					for (RoomElementCompliments compliments : list_compliments) {
						compliments.setId(null);
						compliments.setElementId(lon_insert_element_id);

						compliments.setRoom_element_complement_uuid(UUID_Generator());
						compliments.setParent_room_element_complement_uuid(null);
						elecom_dao.insertInTx(compliments);
					}

					// ELEMENT COMPLIMENTS --------------------------------
				}

				if (isDefect) {

					// ELEMENT DEFECT --------------------------------
					AbstractDao<RoomElementDefects, Long> defects_dao = daoSession
							.getRoomElementDefectsDao();

					QueryBuilder<RoomElementDefects> qbf = defects_dao
							.queryBuilder();
					qbf.where(RoomElementComplimentsDao.Properties.ElementId
							.eq(lon_element_id));

					List<RoomElementDefects> list_defects = qbf.list();
					for (RoomElementDefects defects : list_defects) {
						defects.setId(null);
	                   // The charge type is never copied; defect copies start with none.
	                   defects.setDefect_charge_type(null);
						defects.setRoom_element_defect_uuid(UUID_Generator());
						defects.setParent_room_element_defect_uuid(null);

						if (isDefectImages) {
							String img1 = defects.getDefect_image1();
							String img2 = defects.getDefect_image2();
							String img3 = defects.getDefect_image3();

							if(img1!=null){
								list_imagepaths.add(img1);

								photos++;
							}

							if(img2!=null){
								list_imagepaths.add(img2);

								photos++;
							}

							if(img3!=null){
								list_imagepaths.add(img3);

								photos++;
							}

							img1 = addDupplicateRoomImage(img1);
							img2 = addDupplicateRoomImage(img2);
							img3 = addDupplicateRoomImage(img3);

							defects.setDefect_image1(img1);
							defects.setDefect_image2(img2);
							defects.setDefect_image3(img3);
						} else {

							defects.setDefect_image1(null);
							defects.setDefect_image2(null);
							defects.setDefect_image3(null);
						}
						defects.setElement_id(Integer.parseInt("" + lon_insert_element_id));
	                    defects.setDefect_charge_type(null);
						insertInElementDefect(defects, lon_insert_element_id);
						// Each copied defect adds one to the remark total shown in the badge.
						remarks=remarks+1;

					}

					// ELEMENT DEFECT ----------------------------------------
				}

			}

			if (isFurniture) {

				/* ROOM FUTNITURE *******************************************/


				AbstractDao<RoomFurniture, String> roomfurniture_dao = daoSession
						.getRoomFurnitureDao();

				QueryBuilder<RoomFurniture> qbfu = roomfurniture_dao
						.queryBuilder();
				qbfu.where(RoomFurnitureDao.Properties.Room_id.eq(oldInRoomID));

				List<RoomFurniture> list_furniture = qbfu.list();
				for (RoomFurniture furniture : list_furniture) {
					furniture.setRoom_id(lon_inroom_id);
					furniture.setId(null);


					if (isFurnitureImages) {
						String img1 = furniture.getImage1();
						String img2 = furniture.getImage2();
						String img3 = furniture.getImage3();

						if(img1!=null){
							list_imagepaths.add(img1);

							photos++;
						}

						if(img2!=null){
							list_imagepaths.add(img2);

							photos++;
						}

						if(img3!=null){
							list_imagepaths.add(img3);

							photos++;
						}

						img1 = addDupplicateRoomImage(img1);
						img2 = addDupplicateRoomImage(img2);
						img3 = addDupplicateRoomImage(img3);

						furniture.setImage1(img1);
						furniture.setImage2(img2);
						furniture.setImage3(img3);
					} else {
						furniture.setImage1(null);
						furniture.setImage2(null);
						furniture.setImage3(null);
					}

					furniture.setRoom_furniture_uuid(UUID_Generator());

					roomfurniture_dao.insert(furniture);

				}
			}

		}
		// The running totals are bumped once after all copies, then pushed to the three badges.
		Global.remarks += remarks;
		Global.photos += photos;
        remark_count.setText( Global.remarks + "");
        badge_grey_count.setText( Global.photos+ "");
        charge_count.setText( Global.charges + "");

		addRoomDefectCount();


		// now load the new Room for overview edit

		daoSession = InspectionDao
				.getDaoSession(getActivity());

		QueryBuilder<Rooms> qb = daoSession.getRoomsDao()
				.queryBuilder();
		qb.where(RoomsDao.Properties.Id.eq(lon_room_id));

		Rooms toReturnRooms = qb.unique();

		// get the room title here
		RoomsList rl = new RoomsList(getActivity(), Global.LANGUAGE_CODE);
		// Ref codes containing "ri-" are turned into a localized title; any other code is shown as
		// it is.
		if (toReturnRooms.getRef_code().contains("ri-")) {
			toReturnRooms.setSectionTitle(rl.getRoomTitle(toReturnRooms.getRef_code()));
		} else {
			toReturnRooms.setSectionTitle(toReturnRooms.getRef_code());
		}

        addPIRooms(toReturnRooms, 0);

		// The room and its null parent are appended together so both lists stay index-aligned. The
		// detail pane below takes the last entry of each.
		roomProperty.addRoom(toReturnRooms);
         roomProperty.addParentRoom(null);
		lastSelectedRoom = toReturnRooms;
		// Both positions point at the appended room. With five rooms after the add, both become 4.
		currentPos=roomProperty.getAllRooms().size()-1;
		roomPosition=roomProperty.getAllRooms().size()-1;
		if(null!=expListView)
		{
			int index = expListView.getFlatListPosition( ExpandableListView.getPackedPositionForChild(2, currentPos));
			expListView.setItemChecked(index, true);
			childSelected = currentPos;
		}
        mInspectionFragment = InspectionDetailContainer.newInstance("", "inspection",
                        roomProperty.getAllRooms().get(roomProperty.getAllRooms().size()-1),
                        roomProperty.getAllParentRooms().get(roomProperty.getAllParentRooms().size()-1));
        updateRightSidePan(mInspectionFragment,"inspectionFragmentTag");
		// The limit warning shows only after the new room is already open, so the copy is kept
		// even past 80 photos.
		if (Global.photos > 80) {
			showImageLimit();
		}
		// duplicate the room for the linked FI as well
		if (Global.linkedInspectionId > 0 && isFI) {
			addDuplicateRoomForFI(oldRoomID, lon_room_id, is_itemized, isImagesCountIncluded);
		}
	}

	@Override
	public void saveSingleRoomOnDelete(Rooms rooms) {
		saveSingleRoomInDB(lastSelectedRoom);
		isAddedDelete=false;
	}


	/**
	 * A null path makes the FileInputStream constructor throw, which the catch swallows, so null
	 * comes back and a missing image stays missing in the copy. A path with no "/" or a failed
	 * copy also yields null, so that image slot of the copy is cleared.
	 */
	private String addDupplicateRoomImage(String img1) {
		// The counter goes up on every call, null paths included, because the timestamp changes
		// only once a second. Several copies in the same second still get distinct names, e.g.
		// "/a/b/img.jpg" with counts 3 becomes "/a/b/Photo3_<ts>.jpg".
		this.counts++;

		String new_filename  = null;
		try {
			// full file name and path of your old file
			String path1 = img1;
			InputStream in = new FileInputStream(path1);

			if(ts!=null) {
				ts = null;
			}
			ts = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
					.format(new Date());

			new_filename  = path1.substring(0, path1.lastIndexOf("/")) + "/Photo" + counts+"_"+ts
					+ ".jpg";


			// full file name and path of your new file
			OutputStream out = new FileOutputStream(new_filename );

			// create a buffer so that we read 1kb at a time
			byte[] buffer = new byte[1024];
			int read;
			// read returns -1 at end of stream, which ends the loop; each pass writes only the
			// bytes actually read.
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			in.close();

			// write the output file (You have now copied the file)
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return new_filename ;
	}
}
