package com.app.android.homepad.pro.fragments;
import android.app.AlertDialog;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.dao.OC_chargesDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configuration;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configurationDao;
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
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElementDefectsDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.dao.RoomFurnitureDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.CreditsManagementListener;
import com.app.android.homepad.pro.listener.InspectionControllerListener;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.services.JosnListener;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fragment that counts reports, and their defects, charges and images, from the greenDAO session
 * and from image folders on external storage.
 */
public class InspectionFragment extends Fragment implements View.OnClickListener,InspectionControllerListener, RadioGroup.OnCheckedChangeListener, CreditsManagementListener,proTabControllerListener, HpAlertDialog.HPAlertDialogListener,JosnListener, QuickAction.OnActionItemClickListener

{
	
	List<PI_master> lists;
	List<FI_master> listFi;

	AlertDialog.Builder builder;
	
	PI_masterDao pi_masterDao;
	FI_masterDao fi_masterDao;

	private DaoSession daoSession;

	private PIRoomsDao piRoomsDao;
	PI_flat_cleaning_configurationDao pi_flat_cleaning_configurationDao;
	PI_keysDao pi_keysDao;
	ReportRoomMapsDao reportRoomMapsDao;

	/**
	 * Each entry ends in a slash because it is appended as the last part of FILE_PATH.
	 */
	String filepath [] = {"keys/","counters/","inspections/","generals/"};
	/**
	 * Filled in this order: objectId, inspectionId, subfolder.
	 */
	private String FILE_PATH = "%s/property_inspection/%s/images/%s";

	private String lastDate = "nd";
	
	/**
	 * Counts files on disk across the four subfolders. For example, objectId 7 and inspectionId 12
	 * give <external storage>/Homepad/property_inspection/7/12/images/keys/ and the three sibling
	 * folders. A missing folder adds zero, and every entry in an existing folder counts,
	 * subfolders included.
	 */
	public int getImageCount(String objectId,String inspectionId){
		
		int count=0;
		
		for(String path:filepath){
			
			count += getCounterForFolder(objectId,inspectionId,path);
		}
		return count;
		
	}
	
	private int getCounterForFolder(String objectId,String inspectionId,String path){
		
		String folderFullPath = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"Homepad/"+String.format(FILE_PATH,objectId,inspectionId,path);
		
		File  directory = new File(folderFullPath);
		
		if(directory.exists())
			return directory.listFiles().length;
		else return 0;
		
	}

	// The image file name carries its timestamp after the first underscore
	private String getDate(String imagePath) {

		// With no underscore indexOf gives -1, so the whole name is parsed. The parse reads a
		// leading yyyyMMdd_HHmmss and ignores anything after it, so a file extension does no harm:
		// "x_yyyyMMdd_HHmmss.jpg" comes back as ddMMyyyy.
		String timestamp = imagePath.substring(imagePath.indexOf("_") + 1);

		if (timestamp != null && timestamp.length() > 0) {

			Date date = null;

			String dateValue = null;

			try {

				date = new SimpleDateFormat("yyyyMMdd_HHmmss").parse(timestamp);

				dateValue = new SimpleDateFormat("ddMMyyyy").format(date);

				return dateValue;

			} catch (ParseException e) {

				e.printStackTrace();

				// An unparsable name yields an empty string, which the same-day check treats as a
				// different day.
				return "";

			}

		}

		return "";

	}

	/**
	 * Keeps Global's same-day flag true only while every date equals the first date seen. Once
	 * false it stays false until resetIsPhotosTheSameDay is called.
	 */
	private void compareWithPreviousDate(String date) {

		if (Global.isIsPhotosTheSameDay()) {

			// "nd" means no photo date has been recorded yet. The first date becomes the reference
			// and is never replaced afterwards.
			if (lastDate.equals("nd")) {

				lastDate = date;

			} else {

				if (date == null || date.length() <= 0 || lastDate == null || lastDate.length() <= 0 || !date.equals(lastDate))

					Global.setIsPhotosTheSameDay(false);

				else if (date.equals(lastDate))

					Global.setIsPhotosTheSameDay(true);

			}

		}

	}

	// Returns {number of defects, number of charges, number of images}
	public int[] getRemakrsCount(String inspectionStatus, long inventory_id, int inventory_type) {

		// Must run before any image is compared, otherwise the flag left by an earlier count would
		// decide the result.
		Global.resetIsPhotosTheSameDay();
		
		if (daoSession == null)
			daoSession = InspectionDao.getDaoSession(getActivity());
		if (inventory_type == 1) {
			List<ReportRoomMaps> reportRoomMapsList = null;

			if (reportRoomMapsDao == null)
				reportRoomMapsDao = daoSession.getReportRoomMapsDao();

			// The first parameter is matched against Linked_report_uuid.
			reportRoomMapsList = reportRoomMapsDao.queryBuilder().where(ReportRoomMapsDao.Properties.Linked_report_uuid.eq(inspectionStatus)).list();

			int inspectionsimagesCount = 0;
			int charge = 0, noOfDefects=0;

			if (reportRoomMapsList != null && !reportRoomMapsList.isEmpty()) {
				AbstractDao<Rooms, Long> roomsDao = daoSession.getRoomsDao();
				AbstractDao<PIRooms, Long> pIRoomsDao = daoSession.getPIRoomsDao();
				AbstractDao<RoomFurniture, Long> roomFurnitureDao = daoSession.getRoomFurnitureDao();
				for (ReportRoomMaps reportRoomMaps : reportRoomMapsList) {
					if (roomsDao != null) {
						List<Rooms> roomsMasterList = roomsDao.queryBuilder().where(RoomsDao.Properties.Id.eq(reportRoomMaps.getRoom_id())).list();
						for (Rooms rooms : roomsMasterList) {
							Long roomId = rooms.getId();
							QueryBuilder<PIRooms> qb_pIRooms = pIRoomsDao.queryBuilder();
							qb_pIRooms.where(PIRoomsDao.Properties.Room_id.eq(roomId), PIRoomsDao.Properties.Inspection_id.eq(inventory_id));
							List<PIRooms> pIRoomMasterList = qb_pIRooms.list();
							for (PIRooms pIRooms : pIRoomMasterList) {
								// A path counts as an image only if its trimmed length exceeds
								// one. The file name after the last slash supplies the date.
								if (pIRooms.getGeneral_image1() != null && pIRooms.getGeneral_image1().trim().length() > 1) {
									compareWithPreviousDate(getDate(pIRooms.getGeneral_image1().split("/")[pIRooms.getGeneral_image1().split("/").length - 1]));
									inspectionsimagesCount++;
								}
								if (pIRooms.getGeneral_image2() != null && pIRooms.getGeneral_image2().trim().length() > 1) {
									compareWithPreviousDate(getDate(pIRooms.getGeneral_image2().split("/")[pIRooms.getGeneral_image2().split("/").length - 1]));
									inspectionsimagesCount++;
								}
								if (pIRooms.getGeneral_image3() != null && pIRooms.getGeneral_image3().trim().length() > 1) {
									compareWithPreviousDate(getDate(pIRooms.getGeneral_image3().split("/")[pIRooms.getGeneral_image3().split("/").length - 1]));
									inspectionsimagesCount++;
								}

								List<RoomFurniture> roomFurnitureMasterList = roomFurnitureDao.queryBuilder()
										.where(RoomFurnitureDao.Properties.Room_id.eq(pIRooms.getId())).list();
								for (RoomFurniture roomFurniture : roomFurnitureMasterList) {
									if (roomFurniture.getImage1() != null && roomFurniture.getImage1().trim().length() > 1) {
										compareWithPreviousDate(getDate(roomFurniture.getImage1().split("/")[roomFurniture.getImage1().split("/").length - 1]));
										inspectionsimagesCount++;
									}
									if (roomFurniture.getImage2() != null && roomFurniture.getImage2().trim().length() > 1) {
										compareWithPreviousDate(getDate(roomFurniture.getImage2().split("/")[roomFurniture.getImage2().split("/").length - 1]));
										inspectionsimagesCount++;
									}
									if (roomFurniture.getImage3() != null && roomFurniture.getImage3().trim().length() > 1) {
										compareWithPreviousDate(getDate(roomFurniture.getImage3().split("/")[roomFurniture.getImage3().split("/").length - 1]));
										inspectionsimagesCount++;
									}
								}

								if (daoSession != null && daoSession.getRoomElementsDao() != null) {
									List<RoomElements> roomElementsList = daoSession.getRoomElementsDao().queryBuilder().where(RoomElementsDao.Properties.Room_id.eq(pIRooms.getId())).list();

									if (roomElementsList != null && !roomElementsList.isEmpty()) {
										for (RoomElements roomElements : roomElementsList) {
											if (daoSession != null && daoSession.getRoomElementDefectsDao() != null) {
												// A NullPointerException while reading an element's
												// defects is logged. It skips only that element's
												// remaining defects, and counting goes on with the
												// next element.
												try {
													List<RoomElementDefects> roomElementDefectsList = daoSession.getRoomElementDefectsDao()
															.queryBuilder().where(RoomElementDefectsDao.Properties.Element_id.eq(roomElements.getId())).list();

													if (roomElementDefectsList != null && !roomElementDefectsList.isEmpty()) {
														for (RoomElementDefects roomElementDefects : roomElementDefectsList) {
															noOfDefects++;
															// A defect is charged when it has a non-blank charge
															// type and its charge is not 3. Every defect row
															// adds one defect, whether charged or not.
															if (roomElementDefects.getDefect_charge_type() != null && roomElementDefects.getDefect_charge_type().trim().length() > 0 && roomElementDefects.getCharge() != 3) {
																charge++;
															}
															if (roomElementDefects.getDefect_image1() != null && roomElementDefects.getDefect_image1().trim().length() > 1) {
																compareWithPreviousDate(getDate(roomElementDefects.getDefect_image1().split("/")[roomElementDefects.getDefect_image1().split("/").length - 1]));
																inspectionsimagesCount++;
															}
															if (roomElementDefects.getDefect_image2() != null && roomElementDefects.getDefect_image2().trim().length() > 1) {
																compareWithPreviousDate(getDate(roomElementDefects.getDefect_image2().split("/")[roomElementDefects.getDefect_image2().split("/").length - 1]));
																inspectionsimagesCount++;
															}
															if (roomElementDefects.getDefect_image3() != null && roomElementDefects.getDefect_image3().trim().length() > 1) {
																compareWithPreviousDate(getDate(roomElementDefects.getDefect_image3().split("/")[roomElementDefects.getDefect_image3().split("/").length - 1]));
																inspectionsimagesCount++;
															}
														}

													}
												} catch (NullPointerException ex) {
													Log.e("NullPointerException", ex.getLocalizedMessage());
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}

			if (daoSession == null)
				daoSession = InspectionDao.getDaoSession(getActivity());

			if (pi_keysDao == null)
				pi_keysDao = daoSession.getPI_keysDao();

			List<PI_keys> keys = pi_keysDao.queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(inventory_id)).list();
			for (PI_keys pi_keys : keys) {
				// Keys contribute their stored defect count, with null counted as zero. Their
				// key-defect rows below add charges and images but no further defects.
				noOfDefects += pi_keys.getNumber_of_defects() == null ? 0 : pi_keys.getNumber_of_defects();
				if (pi_keys.getImage_path() != null && pi_keys.getImage_path().trim().length() > 1) {
					compareWithPreviousDate(getDate(pi_keys.getImage_path().split("/")[pi_keys.getImage_path().split("/").length - 1]));
					inspectionsimagesCount++;
				}
				// Key-defect rows are read only when the key has a non-null defect count.
				if (daoSession != null && pi_keys.getNumber_of_defects() != null && daoSession.getPI_key_defectsDao() != null) {
					List<PI_key_defects> keysDefects = daoSession.getPI_key_defectsDao().queryBuilder()
							.where(PI_key_defectsDao.Properties.Key_id.eq(pi_keys.getId())).list();

					if (keysDefects != null && !keysDefects.isEmpty()) {
						for (PI_key_defects pi_key_defects : keysDefects) {
							if (pi_key_defects.getCharge_type() != null && pi_key_defects.getCharge_type().trim().length() > 0 && pi_key_defects.getCharge() != 3) {
								charge++;
							}
							if (pi_key_defects.getDefect_image1() != null && pi_key_defects.getDefect_image1().trim().length() > 1) {
								compareWithPreviousDate(getDate(pi_key_defects.getDefect_image1().split("/")[pi_key_defects.getDefect_image1().split("/").length - 1]));
								inspectionsimagesCount++;
							}
							if (pi_key_defects.getDefect_image2() != null && pi_key_defects.getDefect_image2().trim().length() > 1) {
								compareWithPreviousDate(getDate(pi_key_defects.getDefect_image2().split("/")[pi_key_defects.getDefect_image2().split("/").length - 1]));
								inspectionsimagesCount++;
							}
							if (pi_key_defects.getDefect_image3() != null && pi_key_defects.getDefect_image3().trim().length() > 1) {
								compareWithPreviousDate(getDate(pi_key_defects.getDefect_image3().split("/")[pi_key_defects.getDefect_image3().split("/").length - 1]));
								inspectionsimagesCount++;
							}
						}
					}
				}
			}

			if (pi_flat_cleaning_configurationDao == null && daoSession == null)
				daoSession = InspectionDao.getDaoSession(getActivity());

			if (daoSession != null)
				pi_flat_cleaning_configurationDao = daoSession.getPI_flat_cleaning_configurationDao();

			if (pi_flat_cleaning_configurationDao != null){
				QueryBuilder<PI_flat_cleaning_configuration> qb_dscrList = pi_flat_cleaning_configurationDao.queryBuilder();

				List<PI_flat_cleaning_configuration> list = qb_dscrList.where(PI_keysDao.Properties.Handover_id.eq(inventory_id)).list();
				// Only the first cleaning row is used. A non-blank cleaning level counts as one
				// defect. Its images count from a trimmed length of one, unlike the other images.
				if (list.size() > 0) {
					String level=list.get(0).getFlat_cleaning_level();
					if(list.get(0).getChargetype() != null && list.get(0).getChargetype().length()>0 && list.get(0).getCharge()!=3){
						charge++;
					}
					if(level!=null && !level.trim().isEmpty())
						noOfDefects++;
					if (list.get(0).getClean_image_1() != null && list.get(0).getClean_image_1().trim().length() > 0) {
						compareWithPreviousDate(getDate(list.get(0).getClean_image_1().split("/")[list.get(0).getClean_image_1().split("/").length - 1]));
						inspectionsimagesCount++;
					}
					if (list.get(0).getClean_image_2() != null && list.get(0).getClean_image_2().trim().length() > 0) {
						compareWithPreviousDate(getDate(list.get(0).getClean_image_2().split("/")[list.get(0).getClean_image_2().split("/").length - 1]));
						inspectionsimagesCount++;
					}
					if (list.get(0).getClean_image_3() != null && list.get(0).getClean_image_3().trim().length() > 0) {
						compareWithPreviousDate(getDate(list.get(0).getClean_image_3().split("/")[list.get(0).getClean_image_3().split("/").length - 1]));
						inspectionsimagesCount++;
					}

				}

			}

			if (daoSession == null)
				daoSession = InspectionDao.getDaoSession(getActivity());
			// Meter snapshots add to the image count but take no part in the same-day check.
			ArrayList<PI_meters> me= (ArrayList<PI_meters>) daoSession.getPI_metersDao().queryBuilder().where(PI_metersDao.Properties.Handover_id.eq(inventory_id)).list();
			for (int i=0;i<me.size();i++){
				PI_meters pi_meter=me.get(i);
				if (pi_meter.getSnapShot_path() != null && pi_meter.getSnapShot_path().trim().length() > 1)
					inspectionsimagesCount++;
			}

			return new int[] {noOfDefects, charge, inspectionsimagesCount };
		} else if (inventory_type == 3) {

			// For type 3 only charges are reported, one per OC_charges row of the convention.
			// Defects and images are always zero.
			int keys = 0, charge = 0, image = 0;

			AbstractDao<OC_charges, Long> oC_chargesDao = daoSession.getOC_chargesDao();

			List<OC_charges> occ = oC_chargesDao.queryBuilder().where(OC_chargesDao.Properties.Convention_id.eq(inventory_id)).list();
			charge = occ.size();

			return new int[] { keys, charge, image };
		} else {
			// Any other type reports all zeros.
			int keys = 0, charge = 0, image = 0;

			return new int[] { keys, charge, image };
		}

	}

	/**
	 * daoSession must already be set, for example by getRemakrsCount, because this method does not
	 * obtain it. For type 3 only signed, undeleted PI and FI reports of the current user count,
	 * and a null user gives 0. For other types every undeleted report counts. The results stay in
	 * lists and listFi.
	 */
	@Override
	public int getNumberOfObjects(){
		
		if(pi_masterDao!=null){
			pi_masterDao=null;
		}
		// Fetched again on every call; the null assignment above has no further effect.
		pi_masterDao=daoSession.getPI_masterDao();
		
		if(fi_masterDao!=null){
			fi_masterDao=null;
		}
		fi_masterDao = daoSession.getFI_masterDao();
		
		lists=null;
		listFi=null;
		
		if(Global.inventory_type==3) {
			if(Global.userID == null){
				return 0;
			}
			lists = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.IsDeleted.eq(0), PI_masterDao.Properties.Signature_status.eq(1), PI_masterDao.Properties.Pro_user_id.eq(Global.userID)).listLazyUncached();
			listFi = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Is_deleted.eq(0), FI_masterDao.Properties.Signature_status.eq(1), FI_masterDao.Properties.Pro_user_id.eq(Global.userID)).listLazyUncached();
			
			if (lists == null && listFi == null) {

				return 0;

			} else
				return lists.size()+ listFi.size();
			
		}else{

			// listLazyUncached gives a greenDAO lazy list whose size is known at once, while
			// entities load only when accessed.
			lists = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.IsDeleted.eq(0)).listLazyUncached();
			listFi = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Is_deleted.eq(0)).listLazyUncached();
			
			if (lists == null && listFi == null) {

				return 0;

			} else
				return lists.size()+ listFi.size();
		}
	}

	/**
	 * For type 3 this counts the same signed, undeleted reports of the current user as
	 * getNumberOfObjects. Any other type always returns 1 without querying. Requires daoSession to
	 * be set.
	 */
	@Override
	public int getNumberOfObjectsForInspectionCreation(){

		if(pi_masterDao!=null){
			pi_masterDao=null;
		}
		pi_masterDao=daoSession.getPI_masterDao();

		if(fi_masterDao!=null){
			fi_masterDao=null;
		}
		fi_masterDao = daoSession.getFI_masterDao();

		lists=null;
		listFi=null;

		if(Global.inventory_type==3) {
			if(Global.userID == null){
				return 0;
			}
			lists = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.IsDeleted.eq(0), PI_masterDao.Properties.Signature_status.eq(1), PI_masterDao.Properties.Pro_user_id.eq(Global.userID)).listLazyUncached();
			listFi = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Is_deleted.eq(0), FI_masterDao.Properties.Signature_status.eq(1), FI_masterDao.Properties.Pro_user_id.eq(Global.userID)).listLazyUncached();

			if (lists == null && listFi == null) {
				return 0;
			} else
				return lists.size()+ listFi.size();
		}else{
			return 1;
		}
	}

	/**
	 * Both branches count only undeleted PI and FI reports of Global.objectUUID. source_screen
	 * true further limits the count to signed ones. Requires daoSession to be set.
	 */
	public int getNumberOfInspections(boolean source_screen){
		
		
		if(pi_masterDao!=null){
			pi_masterDao=null;
		}
		pi_masterDao=daoSession.getPI_masterDao();

		if(fi_masterDao!=null){
			fi_masterDao=null;
		}
		fi_masterDao = daoSession.getFI_masterDao();
		
		if(lists!=null){
			lists=null;
		}
		
		if(listFi!=null){
			listFi=null;
		}
		
		if(source_screen){

			lists = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.IsDeleted.eq(0), PI_masterDao.Properties.Signature_status.eq(1),PI_masterDao.Properties.Object_uuid.eq(Global.objectUUID)).listLazyUncached();
			listFi = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Is_deleted.eq(0), FI_masterDao.Properties.Signature_status.eq(1),FI_masterDao.Properties.Object_uuid.eq(Global.objectUUID)).listLazyUncached();
			
			if (lists == null && listFi == null) {
				return 0;
			} else
				return lists.size()+ listFi.size();
		}else{
			
			lists = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.IsDeleted.eq(0),PI_masterDao.Properties.Object_uuid.eq(Global.objectUUID)).listLazyUncached();
			listFi = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Is_deleted.eq(0),FI_masterDao.Properties.Object_uuid.eq(Global.objectUUID)).listLazyUncached();
			
			if (lists == null && listFi == null) {
				return 0;
			} else
				return lists.size()+ listFi.size();
		}
	}
	
	/**
	 * Counts undeleted PI reports of Global.objectUUID only; listFi is not queried again here.
	 * Requires daoSession to be set.
	 */
	public int getNumberOfPropertyInspections(){
		
		if(pi_masterDao!=null){
			pi_masterDao=null;
		}
		pi_masterDao=daoSession.getPI_masterDao();
		
		
		if(lists!=null){
			lists=null;
		}
		
		lists = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.IsDeleted.eq(0),PI_masterDao.Properties.Object_uuid.eq(Global.objectUUID)).listLazyUncached();
		
		if (lists == null && listFi == null){ 
			return 0;
		} else
			
			return lists.size();
	
	
	}
	
}
