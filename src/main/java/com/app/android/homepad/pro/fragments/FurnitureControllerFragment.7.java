package com.app.android.homepad.pro.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.PiDocumentsInvoice;
import com.app.android.homepad.pro.dao.PiDocumentsInvoiceDao;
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
import com.app.android.homepad.pro.database.FI_basicDataBase;
import com.app.android.homepad.pro.database.RoomFurnitureData;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.furnitureproperty.ItemCommentClickListener;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.radaee.reader.PDFReaderAct;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <h1> RoomFurniture information Screen</h1>
 */
public class FurnitureControllerFragment extends Fragment implements View.OnClickListener,ExpandableListView.OnChildClickListener,QuickAction.OnActionItemClickListener,ItemCommentClickListener{

	/**
	 * Static, so the value is shared by every instance and survives fragment re-creation.
	 */
	public static boolean fromAdavanced = false;
	
	List<ReportRoomMaps> reportRoomMaps = null;
	
	/**
	 * Static and reset to null by showAlertForConfigRoomData.
	 */
	public static String itemId = null;
	public static String categoryId = null;
	
	ReportRoomMapsDao reportMapsDao;
	
	FI_basicDataBase db;
	
	private DaoSession daoSession;
	PIRoomsDao pi_roomsDao;
	
	FI_roomsDao fi_roomsDao;

	RoomsDao roomsDao;
	
	/**
	 * Entries are only ever added here, so paths build up across calls for the life of the
	 * fragment.
	 */
	private ArrayList<String> list_imagepaths = new ArrayList<String>();
	
	private FiRoomsFragment mfiroomsFragment;

	RoomFurnitureData roomFurnitureData;

	/**
	 * Copies everything linked to the dummy inspection into the linked inspection: rooms, pi
	 * rooms, elements, compliments, defects, furniture and documents. Each copy is inserted with a
	 * null id so the DAO assigns a new one. Each copy also gets a fresh uuid, and the source uuid
	 * is stored as its parent uuid. File paths met along the way are collected so the folders can
	 * be copied afterwards.
	 */
	private void dumpExistingLinkedPidata(
			HashMap<Long, Long> clonedRoomIdsMap) {
		
		if(daoSession!=null){
			daoSession = null;
		}

		daoSession = InspectionDao.getDaoSession(getActivity());
		pi_roomsDao = daoSession.getPIRoomsDao();
		roomsDao = daoSession.getRoomsDao();
		fi_roomsDao = daoSession.getFI_roomsDao();
		
		if(reportRoomMaps!=null){
			reportRoomMaps = null;	
		}
		
		reportMapsDao = daoSession.getReportRoomMapsDao();
		QueryBuilder<ReportRoomMaps> qb = reportMapsDao.queryBuilder();
		// Only maps still pointing at the dummy inspection uuid are copied.
		qb.where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(Global.linkedInspectionDummyUUid));
		List<ReportRoomMaps> linkedMaps = qb.list();
		
		RoomsDao roomsDao;
		PIRooms piRooms;
		List<PIRooms> allPiRooms;
		RoomElements roomElements;
		List<RoomElements> allroomElementsList;
		AbstractDao<RoomElements, Long> roomelementsDao;
		AbstractDao<RoomElementCompliments, Long> roomelemntComplimentsDao;
		
		for(ReportRoomMaps maps:linkedMaps){
			QueryBuilder<Rooms> qb_rooms = daoSession.getRoomsDao().queryBuilder();
			qb_rooms.where(RoomsDao.Properties.Id.eq(maps.getRoom_id()));
			List<Rooms> roomList = qb_rooms.list();
			roomsDao = daoSession.getRoomsDao();
			for(Rooms room:roomList){
				
				// The original id is read before setId(null), because the inserted copy takes a
				// new id and the pi rooms below are still looked up by the source room's id.
				long roomId = room.getId();
// export room
				long roomIdInt = maps.getRoom_id();
				// A room already in clonedRoomIdsMap reuses its cloned id and no new room row is
				// written. Any other room, or every room when the map is null, is inserted as a
				// copy.
				if(clonedRoomIdsMap != null){
					if(clonedRoomIdsMap.containsKey(roomIdInt)){
						roomIdInt = clonedRoomIdsMap.get(roomIdInt);
					}else{
						room.setId(null);
						if(!Global.resumeLinkedRemarks){
							room.setmRoomDefectCount(0);
						}
						roomIdInt = (int) roomsDao.insert(room);
					}
				}else{
					room.setId(null);
					if(!Global.resumeLinkedRemarks){
						room.setmRoomDefectCount(0);
					}
					roomIdInt = (int) roomsDao.insert(room);
				}

				// One new map row per copied room ties it to the linked inspection with report
				// type 1.
				ReportRoomMaps reportRoomMaps_new = new ReportRoomMaps();
				reportRoomMaps_new.setRoom_id((int) roomIdInt);
				reportRoomMaps_new.setLinked_report_id((int) Global.linkedInspectionId);
				reportRoomMaps_new.setLinked_report_uuid(Global.linkedInspectionUuid);
				reportRoomMaps_new.setLinked_report_type(1);
				reportMapsDao.insertInTx(reportRoomMaps_new);
				
				AbstractDao<PIRooms, Long> piroomsDao = daoSession.getPIRoomsDao();
				QueryBuilder<PIRooms> qb_pirooms = piroomsDao.queryBuilder();
// link with pi rooms
				qb_pirooms.where(PIRoomsDao.Properties.Room_id.eq((long)roomId),PIRoomsDao.Properties.Inspection_id.eq(Global.linkedInspectionDummyId));
				allPiRooms = qb_pirooms.list();
// link with dummy id
				for(int j=0;j<allPiRooms.size();j++){
					piRooms = allPiRooms.get(j);	
					// The source pi room id is kept before setId(null); elements and furniture
					// below are queried by it, not by the new id.
					long piRoomId = piRooms.getId();
					
					piRooms.setRoom_id(roomIdInt);//change new rooms id
					piRooms.setId(null);
					piRooms.setInspection_id((int) Global.linkedInspectionId);//change new inspection id
					
					// Only paths containing the dummy inspection uuid are rewritten and recorded;
					// other paths are kept unchanged. For example, ".../D/X/images/a.jpg", with D
					// the dummy object uuid and X the dummy inspection uuid, becomes
					// ".../N/L/images/a.jpg" when create_new_object is set; otherwise only X is
					// replaced by L. With photos off, all three paths are cleared.
					if(Global.resumeLinkedPhotos){
						String general_image1 = piRooms.getGeneral_image1();
						String general_image2 = piRooms.getGeneral_image2();
						String general_image3 = piRooms.getGeneral_image3();
						if(general_image1!=null && general_image1.contains(Global.linkedInspectionDummyUUid)){
							list_imagepaths.add(general_image1);
							general_image1 = general_image1.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
							if (Global.create_new_object && Global.getDummy_objectUUID()!=null)
								general_image1 = general_image1.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
						}
						if(general_image2!=null && general_image2.contains(Global.linkedInspectionDummyUUid)){
							list_imagepaths.add(general_image2);
							general_image2 = general_image2.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
							if (Global.create_new_object && Global.getDummy_objectUUID()!=null)
								general_image2 = general_image2.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
						}
						if(general_image3!=null && general_image3.contains(Global.linkedInspectionDummyUUid)){
							list_imagepaths.add(general_image3);
							general_image3 = general_image3.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
							if (Global.create_new_object && Global.getDummy_objectUUID()!=null)
								general_image3 = general_image3.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
						}
						piRooms.setGeneral_image1(general_image1);
						piRooms.setGeneral_image2(general_image2);
						piRooms.setGeneral_image3(general_image3);
					}else{
						piRooms.setGeneral_image1(null);
						piRooms.setGeneral_image2(null);
						piRooms.setGeneral_image3(null);
					}
					
					// The parent uuid must be taken before the uuid is replaced, or the link to
					// the source row is lost.
					piRooms.setParent_room_uuid(piRooms.getRoom_uuid());
					piRooms.setRoom_uuid(UUID_Generator());
					
					long pi_new_roomid = piroomsDao.insert(piRooms);


					QueryBuilder<RoomElements> qb_roomelements = daoSession.getRoomElementsDao().queryBuilder();
					qb_roomelements.where(RoomElementsDao.Properties.Room_id.eq((long)piRoomId));
					allroomElementsList =  qb_roomelements.list();
// export room elements
					for(int k=0;k<allroomElementsList.size();k++){
						roomElements = allroomElementsList.get(k);
						// The source element id is kept so compliments and defects of the original
						// element can be found after this entity is re-inserted under a new id.
						long roomElementIdd = roomElements.getId();
						roomelementsDao = daoSession.getRoomElementsDao();
						roomElements.setRoom_id((int) pi_new_roomid);
						roomElements.setId(null);
						// Cleared on every copy, so tracked info only ever describes this copy.
						roomElements.setTracked_info("");

						// A null defect count counts as zero, so no tracked info is written for
						// such an element.
						int remarksCount = 0;

						if(roomElements.getNumber_of_defects() != null){
							remarksCount += roomElements.getNumber_of_defects();
						}

						// Without remarks the defect count is zeroed and no defects are copied. If
						// the source had defects, tracked info records this, and it also records
						// that photos were skipped when any defect has a non-blank image.
						if(!Global.resumeLinkedRemarks){
							roomElements.setNumber_of_defects(0);
							if(remarksCount > 0){
								boolean anyImageAvailable = false;
								List<RoomElementDefects> elem_defectList = daoSession.getRoomElementDefectsDao().queryBuilder().where(RoomElementComplimentsDao.Properties.ElementId.eq(roomElementIdd)).list();
								for(RoomElementDefects roomElementDefects: elem_defectList){
									String defect_image1 = roomElementDefects.getDefect_image1();
									String defect_image2 = roomElementDefects.getDefect_image2();
									String defect_image3 = roomElementDefects.getDefect_image3();

									if((defect_image1 != null && defect_image1.trim().length() > 0) || (defect_image2 != null && defect_image2.trim().length() > 0) || (defect_image3 != null && defect_image3.trim().length() > 0)){
										anyImageAvailable = true;
										break;
									}
								}
								if(anyImageAvailable){
									roomElements.setTracked_info("Disabled the remarks copy option,Disabled the photos copy option");
								}else{
									roomElements.setTracked_info("Disabled the remarks copy option");
								}
							}
						}

						roomElements.setParent_room_element_uuid(roomElements.getRoom_element_uuid());
						roomElements.setRoom_element_uuid(UUID_Generator());
						
						long pi_new_roomElementId = roomelementsDao.insert(roomElements);
						
						roomelemntComplimentsDao = daoSession.getRoomElementComplimentsDao();
						QueryBuilder<RoomElementCompliments> qb_roomelementCompliments = roomelemntComplimentsDao.queryBuilder();
						qb_roomelementCompliments.where(RoomElementComplimentsDao.Properties.ElementId.eq((long)roomElementIdd));
						List<RoomElementCompliments> r_c = qb_roomelementCompliments.list();
						// Compliments are copied whatever the resume flags are.
						for(RoomElementCompliments entry : r_c){
							entry.setId(null);
							entry.setElementId(pi_new_roomElementId);
							entry.setParent_room_element_complement_uuid(entry.getRoom_element_complement_uuid());
							entry.setRoom_element_complement_uuid(UUID_Generator());
							roomelemntComplimentsDao.insertInTx(entry);
						}

						if(Global.resumeLinkedRemarks){
							QueryBuilder<RoomElementDefects> qb_elem_defect = daoSession.getRoomElementDefectsDao().queryBuilder();
							qb_elem_defect.where(RoomElementComplimentsDao.Properties.ElementId.eq((long)roomElementIdd));
							List<RoomElementDefects> elem_defectList = qb_elem_defect.list();
							for(RoomElementDefects roomElementDefects: elem_defectList){
								roomElementDefects.setId(null);
								// The charge type is never carried over to the copy.
								roomElementDefects.setDefect_charge_type(null);
								if(Global.resumeLinkedPhotos){
									String defect_image1 = roomElementDefects.getDefect_image1();
									String defect_image2 = roomElementDefects.getDefect_image2();
									String defect_image3 = roomElementDefects.getDefect_image3();

									if(defect_image1 != null && defect_image1.contains(Global.linkedInspectionDummyUUid)){
										list_imagepaths.add(defect_image1);
										defect_image1 = defect_image1.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
										if (Global.create_new_object && Global.getDummy_objectUUID()!=null)
											defect_image1 = defect_image1.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
									}
									if(defect_image2 != null && defect_image2.contains(Global.linkedInspectionDummyUUid)){
										list_imagepaths.add(defect_image2);
										defect_image2 = defect_image2.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
										if (Global.create_new_object && Global.getDummy_objectUUID()!=null)
											defect_image2 = defect_image2.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
									}
									if(defect_image3 != null && defect_image3.contains(Global.linkedInspectionDummyUUid)){
										list_imagepaths.add(defect_image3);
										defect_image3 = defect_image3.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
										if (Global.create_new_object && Global.getDummy_objectUUID()!=null)
											defect_image3 = defect_image3.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
									}

									roomElementDefects.setDefect_image1(defect_image1);
									roomElementDefects.setDefect_image2(defect_image2);
									roomElementDefects.setDefect_image3(defect_image3);
								}else{
									roomElementDefects.setDefect_image1(null);
									roomElementDefects.setDefect_image2(null);
									roomElementDefects.setDefect_image3(null);
								}

								roomElementDefects.setParent_room_element_defect_uuid(roomElementDefects.getRoom_element_defect_uuid());
								roomElementDefects.setRoom_element_defect_uuid(UUID_Generator());
								roomElementDefects.setElement_id(Integer.parseInt(""+pi_new_roomElementId));
								insertInElementDefect(roomElementDefects,pi_new_roomElementId);
							}
						}


					}
					// Furniture is copied per source pi room and is attached to the new pi room
					// id.
					if(Global.resumeLinkedFurniture){
						AbstractDao<RoomFurniture, Long> roomfurnitureDaoo = daoSession.getRoomFurnitureDao();
						QueryBuilder<RoomFurniture> qb_roomfurniture = roomfurnitureDaoo.queryBuilder();
						qb_roomfurniture.where(RoomFurnitureDao.Properties.Room_id.eq((long)piRoomId));
						ArrayList<RoomFurniture> r_f = (ArrayList<RoomFurniture>) qb_roomfurniture.list();
						for(int k=0;k<r_f.size();k++){
							RoomFurniture rooms_furniture_entry = r_f.get(k);
							rooms_furniture_entry.setRoom_id(pi_new_roomid);//new room id
							rooms_furniture_entry.setId(null);
							if(Global.resumeLinkedPhotos){
								String image1 = rooms_furniture_entry.getImage1();
								String image2 = rooms_furniture_entry.getImage2();
								String image3 = rooms_furniture_entry.getImage3();
								if(image1!=null && image1.contains(Global.linkedInspectionDummyUUid)){
									list_imagepaths.add(image1);
									image1 = image1.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
									if (Global.create_new_object && Global.getDummy_objectUUID()!=null)
										image1 = image1.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
								}
								if(image2!=null && image2.contains(Global.linkedInspectionDummyUUid)){
									list_imagepaths.add(image2);
									image2 = image2.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
									if (Global.create_new_object && Global.getDummy_objectUUID()!=null)
										image2 = image2.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
								}
								if(image3!=null && image3.contains(Global.linkedInspectionDummyUUid)){
									list_imagepaths.add(image3);
									image3 = image3.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
									if (Global.create_new_object && Global.getDummy_objectUUID()!=null)
										image3 = image3.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
								}
								rooms_furniture_entry.setImage1(image1);
								rooms_furniture_entry.setImage2(image2);
								rooms_furniture_entry.setImage3(image3);
							}else{
								rooms_furniture_entry.setImage1(null);
								rooms_furniture_entry.setImage2(null);
								rooms_furniture_entry.setImage3(null);
							}
							rooms_furniture_entry.setParent_room_furniture_uuid(rooms_furniture_entry.getRoom_furniture_uuid());
							rooms_furniture_entry.setRoom_furniture_uuid(UUID_Generator());
							roomfurnitureDaoo.insert(rooms_furniture_entry);
						}
					}
				}
				// Documents are selected by the dummy inspection uuid as handover id, not by room.
				// Every non-empty file name is recorded, even one without the dummy uuid.
				if(Global.resumeLinkedDocs){
					AbstractDao<PiDocumentsInvoice, Long> pidocumentsDaoo = daoSession.getPiDocumentsInvoiceDao();
					QueryBuilder<PiDocumentsInvoice> qb_pidocuments = pidocumentsDaoo.queryBuilder();
					qb_pidocuments.where(PiDocumentsInvoiceDao.Properties.Handover_id.eq(Global.linkedInspectionDummyUUid));
					List<PiDocumentsInvoice> p_d = qb_pidocuments.list();
					for(int k=0;k<p_d.size();k++){
						PiDocumentsInvoice pi_entry = p_d.get(k);
						pi_entry.setId(null);
						String images_documents = pi_entry.getPdfFile_name();

						pi_entry.setHandover_id(Global.linkedInspectionUuid);
						if(images_documents != null && images_documents.length() > 0){
							list_imagepaths.add(images_documents);
							if(images_documents.contains(Global.linkedInspectionDummyUUid)){
								images_documents = images_documents.replace(Global.linkedInspectionDummyUUid, Global.linkedInspectionUuid);
							}
							if (Global.create_new_object && Global.getDummy_objectUUID()!=null)
								images_documents = images_documents.replace(Global.getDummy_objectUUID(), Global.getNew_uuid_avaiable());
							pi_entry.setPdfFile_name(images_documents);
						}

						pi_entry.setParent_di_uuid(pi_entry.getDi_uuid());
						pi_entry.setDi_uuid(UUID_Generator());
						pidocumentsDaoo.insert(pi_entry);
					}

				}





			}
		}
		
		// These run only after all copy loops have inserted their rows.
		loadGenearalCommentsExist();
		loadCounterFromDataBaseExist();
		getKeysFromDBExist();

		// copy the files of the dummy inspection into the linked inspection's folders
		if(Global.resumeLinkedPhotos || Global.resumeLinkedDocs){
			// Files are copied only if at least one path was recorded. The whole inspection folder
			// is copied, not just the listed files.
			if(list_imagepaths != null && list_imagepaths.size() > 0){
				try {

					HPDirectory directory_pdfs = null;
					// The source folder sits under the dummy object uuid when a new object is
					// created, otherwise under the current object uuid.
					if(Global.create_new_object){
						directory_pdfs = new HPDirectory(HPDirectoryTypes.INSPECTIONS ,""+Global.getDummy_objectUUID() , ""+Global.linkedInspectionDummyUUid, getActivity().getApplicationContext());
					}else{
						directory_pdfs = new HPDirectory(HPDirectoryTypes.INSPECTIONS ,""+Global.objectUUID , ""+Global.linkedInspectionDummyUUid, getActivity().getApplicationContext());
					}
					directory_pdfs.getImageDir();

					HPDirectory directory_actual_pdfs = new HPDirectory(HPDirectoryTypes.INSPECTIONS ,""+Global.objectUUID , ""+Global.linkedInspectionUuid, getActivity().getApplicationContext());
					if(Global.resumeLinkedPhotos){
						// The text before the first "images" is used as the inspection folder. A
						// parent folder whose name contains "images" would cut the path earlier.
						String[] dir = directory_actual_pdfs.getImageDir().split("images");
						String[] dir_temp = directory_pdfs.getImageDir().split("images");
						copyDirectory(new File(dir_temp[0]), new File(dir[0]));
					}
					if(Global.resumeLinkedDocs){
						String[] dir = directory_actual_pdfs.getPDFDir().split("pdf");
						String[] dir_temp = directory_pdfs.getPDFDir().split("pdf");
						copyDirectory(new File(dir_temp[0]), new File(dir[0]));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if(Global.resume_linked_peroperty_Pdf)
			copyInspectionPdf();
	}

	/**
	 * With a dummy report id the id is cleared and the source dates are kept. Otherwise the dates
	 * are set to now and the id is left as the caller set it. Both paths go through
	 * insertOrReplace.
	 */
	private void insertInElementDefect(RoomElementDefects entry,long pi_new_roomElementId) {
		// A null title throws here. A title containing this marker is replaced by the section
		// title.
		if(entry.getTitle().contains("rer-20")){
			entry.setTitle(entry.getSectionTitle());
		}

		if(Global.getReportIdDUmmy()!=null  && Global.getReportIdDUmmy().length()>0){
			AbstractDao<RoomElementDefects, Long> mRoomElementDefectDao = daoSession.getRoomElementDefectsDao();
			entry.setElement_id((int) pi_new_roomElementId);
			entry.setId(null);
	    	mRoomElementDefectDao.insertOrReplaceInTx(entry);
		}else{
			AbstractDao<RoomElementDefects, Long> mRoomElementDefectDao = daoSession.getRoomElementDefectsDao();
			entry.setElement_id((int) pi_new_roomElementId);
			entry.setDate_of_creation(Global.getCurrentDate());
			entry.setDate_of_modification(Global.getCurrentDate());
	    	mRoomElementDefectDao.insertOrReplaceInTx(entry);
		}
	}

	/**
	 * currentSel indexes the search list. The static itemId and categoryId are cleared after the
	 * item is reported as "category/item" with the mis_config text.
	 */
	public void showAlertForConfigRoomData(int currentSel){
		String titleName = ((FI_items) roomFurnitureData.getSearchList().get(currentSel)).getItemName();
		String parentname = db.getCategoryName(((FI_items) roomFurnitureData.getSearchList().get(currentSel)).getCategory_ref_id(), Global.LANGUAGE_CODE);
		mfiroomsFragment.onCanceled(currentSel,parentname+"/"+titleName +" "+mfiroomsFragment.mis_config,false);
		itemId = null;
		categoryId = null;
	}

	// Open PDF Document
	public void openDocument(String document_path) {
		// A directory path is ignored without any message.
		File file = new File(document_path);
		if (!file.isDirectory()) {
			showDocument(file.getAbsolutePath());
		}
	}
	// Open PDF Document
	public void showDocument(String document_path) {
		// Opens the reader with an empty password; the caller receives the result under request
		// code 300.
		Intent mIntent = new Intent(getActivity(), PDFReaderAct.class);
		mIntent.putExtra("PDFPath", document_path);
		mIntent.putExtra("PDFPswd", "");
		mIntent.putExtra("PDFSign", "sign");
		mIntent.putExtra("IsFromAdavnce", fromAdavanced);
		mIntent.putExtra("is_here", true);
		getActivity().startActivityForResult(mIntent, 300);
	}
}
