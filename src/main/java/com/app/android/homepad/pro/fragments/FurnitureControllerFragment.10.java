package com.app.android.homepad.pro.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.Switch;
import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_Remarks;
import com.app.android.homepad.pro.dao.FI_RemarksDao;
import com.app.android.homepad.pro.dao.FI_categories;
import com.app.android.homepad.pro.dao.FI_categoriesDao;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.dao.FI_itemsDao;
import com.app.android.homepad.pro.dao.FI_rooms;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.PIRooms;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configuration;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.PI_flat_diagnostics;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.PiDocumentsInvoice;
import com.app.android.homepad.pro.dao.RoomElementComplimentsDao;
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElementDefectsDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.RoomFurniture;
import com.app.android.homepad.pro.dao.RoomFurnitureDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.exceptionshomepad.CustomBase64ConvertionException;
import com.app.android.homepad.pro.furnitureproperty.ItemCommentClickListener;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.json.sync.beans.ReportmapsInfo;
import com.app.android.homepad.pro.sync.AddInspection;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.fasterxml.uuid.Generators;

import de.greenrobot.dao.AbstractDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class FurnitureControllerFragment extends Fragment implements
		View.OnClickListener, ExpandableListView.OnChildClickListener,
		QuickAction.OnActionItemClickListener, ItemCommentClickListener {

	ArrayList<ReportmapsInfo> nextList;

	/**
	 * Static, so the choice between the linked inspection and the handover is shared by every
	 * instance.
	 */
	public static boolean fromAdavanced = false;

	ArrayList<ReportmapsInfo> totalReportIds = new ArrayList<ReportmapsInfo>();

	private String lastDate = "nd";

	/**
	 * Stores the combined raw size of the general cleaning data and the diagnostics on robj, as a
	 * string. For example, 1200 + 300 is stored as "1500". A failed Base64 conversion counts the
	 * cleaning part as 0.
	 */
	public void storeGeneralSize(PI_flat_cleaning_configurationDao Configdao,
			PI_flat_cleaning_configuration robj,
			PI_flat_cleaning_configuration gener,
			List<PI_flat_diagnostics> diaList, DaoSession daoSession) {
		AddInspection stuff = new AddInspection();
		int genereal_size;
		try {
			genereal_size = stuff.createGenerals_cleaning(gener, daoSession);
		} catch (CustomBase64ConvertionException e) {
			e.printStackTrace();
			genereal_size = 0;
		}
		int diagnostics_size = stuff.createGenerals_diagnostics(diaList);

		int totalSize = genereal_size + diagnostics_size;

		robj.setRaw_data_size("" + totalSize);
		Configdao
				.updateInTx(new PI_flat_cleaning_configuration[] { robj });
	}

	/**
	 * Walks report maps depth-first from the given reports and collects each reachable report once
	 * into totalReportIds. Meeting a report that is already collected ends the pass over the
	 * current list.
	 */
	public ArrayList<ReportmapsInfo> getChildReportMapsRecursive(
			ArrayList<ReportmapsInfo> reports) {

		for (ReportmapsInfo report : reports) {

			// check for report already exists or not
			boolean exist = false;
			for (int i = 0; i < totalReportIds.size(); i++) {

				if (totalReportIds.get(i).getReportUUID()
						.equals(report.getReportUUID())) {
					exist = true;
					break;
				}
			}

			if (exist)
				break; // if exists break from the loop

			// A fresh list for each report. The recursive call replaces this field, but each call
			// loops over its own argument, so the caller's loop is unaffected.
			nextList = new ArrayList<ReportmapsInfo>();

			List<ReportmapsInfo> childReportMaps = daoSession
					.getReport_report_mapsDao().getReportMaps(
							report.getReportUUID(),
							report.getRepotyType());

			for (ReportmapsInfo reportInfo : childReportMaps) {

				// check for report already exists or not
				exist = false;
				// Drops child maps that repeat a report UUID within this one report's children.
				for (int i = 0; i < nextList.size(); i++) {

					if (nextList
							.get(i)
							.getReportUUID()
							.equals(reportInfo.getReportUUID())) {
						exist = true;
						break;
					}
				}

				if (exist)
					continue;

				nextList.add(reportInfo);
			}

			// The report is recorded before recursing, so a child map that points back to it is
			// treated as already collected and the walk cannot cycle.
			totalReportIds.add(report);

			if (nextList.size() > 0)
				getChildReportMapsRecursive(nextList);
		}

		// Returns the field itself. Results add up across calls because nothing here clears it.
		return totalReportIds;
	}

	boolean isRoomPhotos;
	boolean isFurniturePhotos;
	boolean isRemarkPhotos;
	boolean isComeplemnts;
	boolean isphotos_pi;
	boolean isFurniture;
	boolean isComments;
	boolean should_consider_pi;
	boolean isremarks_Pi;
	boolean fi_photos;
	boolean fi_itemRemark_photos;
	boolean Fi_item_photos;

	PIRoomsDao pi_roomsDao;

	FI_roomsDao fi_roomsDao;
	FI_RemarksDao fi_RemarksDao;
	FI_itemsDao fi_itemsDao;
	FI_categoriesDao categoriesDao;
	RoomFurnitureDao mRoomFurnitureDao;
	RoomElementComplimentsDao elementComplementDAO;
	RoomElementsDao elementdDao;

	RoomElementDefectsDao defectDao;

	/**
	 * Sets the room's FI and PI content flags from the database. PI flags stay false when the room
	 * has no PIRooms row.
	 */
	private void getPiRoomDetails(Rooms room) {
		isFurniturePhotos = false;
		isRemarkPhotos = false;
		isRoomPhotos = false;
		isRoomPhotos = false;
		isphotos_pi = false;
		isFurniture = false;
		isComments = false;
		isComeplemnts = false;
		isremarks_Pi = false;
		should_consider_pi = false;

		fi_itemRemark_photos = false;
		Fi_item_photos = false;

		if (pi_roomsDao == null)
			pi_roomsDao = daoSession.getPIRoomsDao();

		if (fi_RemarksDao == null)
			fi_RemarksDao = daoSession.getFI_RemarksDao();

		if (fi_itemsDao == null)
			fi_itemsDao = daoSession.getFI_itemsDao();

		if (categoriesDao == null)
			categoriesDao = daoSession.getFI_categoriesDao();

		// get fi details
		long inspection_id = fromAdavanced ? Global.linkedInspectionId
				: Global.handoverId;

		// greenDAO's unique() returns null when nothing matches and throws when more than one row
		// matches this room and inspection.
		FI_rooms fiRoom = fi_roomsDao
				.queryBuilder()
				.where(FI_roomsDao.Properties.Rooms_room_id.eq(room.getId()),
						FI_roomsDao.Properties.Inspection_id.eq(inspection_id))
				.unique();
		if (fiRoom != null) {
			List<FI_categories> categories = categoriesDao.queryBuilder()
					.where(FI_categoriesDao.Properties.Room_id.eq(fiRoom.getId()))
					.list();

			for (int c = 0; c < categories.size(); c++) {
				List<FI_items> items = fi_itemsDao
						.getListByCategoryId(categories.get(c).getId());

				for (int i = 0; i < items.size(); i++) {
					List<FI_Remarks> remarks = fi_RemarksDao.queryBuilder()
							.where(FI_RemarksDao.Properties.Item_id.eq(items.get(i).getId()))
							.list();

					// One image path on any remark sets the flag. The break leaves only this
					// item's remark loop.
					for (int k = 0; k < remarks.size(); k++) {
						FI_Remarks se = remarks.get(k);
						if (se.getImage_1_path() != null
								&& se.getImage_1_path().trim().length() > 0) {
							fi_itemRemark_photos = true;
							break;
						} else if (se.getImage_2_path() != null
								&& se.getImage_2_path().trim().length() > 0) {

							fi_itemRemark_photos = true;
							break;
						} else if (se.getImage_3_path() != null
								&& se.getImage_3_path().trim().length() > 0) {

							fi_itemRemark_photos = true;
							break;
						}
					}
				}

				for (int i = 0; i < items.size(); i++) {

					if (items.get(i).getImage_path() != null
							&& items.get(i).getImage_path().trim().length() > 0) {

						Fi_item_photos = true;
						break;
					}
				}

			}

		}

		if (Fi_item_photos || fi_itemRemark_photos) {
			fi_photos = true;
		}

		PIRooms pirooms = pi_roomsDao
				.queryBuilder()
				.where(PIRoomsDao.Properties.Room_id.eq(room.getId()))
				.unique();
		if (pirooms != null) {

			should_consider_pi = true;

			// PI image paths count only when longer than one character after trimming. FI paths
			// above need just one character.
			if (pirooms.getGeneral_image1() != null
					&& pirooms.getGeneral_image1().trim().length() > 1)
				isRoomPhotos = true;
			else if (pirooms.getGeneral_image2() != null
					&& pirooms.getGeneral_image2().trim().length() > 1)
				isRoomPhotos = true;
			else if (pirooms.getGeneral_image3() != null
					&& pirooms.getGeneral_image3().trim().length() > 1)
				isRoomPhotos = true;
			else
				isRoomPhotos = false;
			if (elementdDao == null)
				elementdDao = daoSession.getRoomElementsDao();

			if (defectDao == null)
				defectDao = daoSession.getRoomElementDefectsDao();

			if (mRoomFurnitureDao == null)
				mRoomFurnitureDao = daoSession.getRoomFurnitureDao();

			if (elementComplementDAO == null)
				elementComplementDAO = daoSession
						.getRoomElementComplimentsDao();
			List<RoomElements> elements = elementdDao
					.queryBuilder()
					.where(RoomElementsDao.Properties.Room_id.eq(pirooms
							.getId())).list();
			for (RoomElements element : elements) {

				// A single row with compliments is enough to set isComeplemnts.
				List<?> compliments = elementComplementDAO
						.queryBuilder()
						.where(RoomElementDefectsDao.Properties.Element_id
								.eq(element.getId())).list();
				if (compliments.size() > 0) {
					isComeplemnts = true;
					break;
				}
			}
			// to check if has remarks available and check them one by one if
			// images available
			if (room.getmRoomDefectCount() > 0) {
				isremarks_Pi = true;
				for (RoomElements element : elements) {

					List<RoomElementDefects> defects = defectDao
							.queryBuilder()
							.where(RoomElementDefectsDao.Properties.Element_id
									.eq(element.getId())).list();

					for (RoomElementDefects defect : defects) {

						if (defect.getDefect_image1() != null
								&& defect.getDefect_image1().trim().length() > 1) {

							isRemarkPhotos = true;
							break;
						} else if (defect.getDefect_image2() != null
								&& defect.getDefect_image2().trim().length() > 1) {
							isRemarkPhotos = true;
							break;
						} else if (defect.getDefect_image3() != null
								&& defect.getDefect_image3().trim().length() > 1) {
							isRemarkPhotos = true;
							break;
						}
					}
				}
			}
			List<RoomFurniture> furnitures = mRoomFurnitureDao
					.queryBuilder()
					.where(RoomFurnitureDao.Properties.Room_id.eq(pirooms
							.getId())).list();

			if (furnitures.size() > 0)
				isFurniture = true;

			for (RoomFurniture furniture : furnitures) {

				if (furniture.getImage1() != null
						&& furniture.getImage1().trim().length() > 1) {

					isFurniturePhotos = true;
					break;
				} else if (furniture.getImage2() != null
						&& furniture.getImage2().trim().length() > 1) {

					isFurniturePhotos = true;
					break;
				} else if (furniture.getImage3() != null
						&& furniture.getImage3().trim().length() > 1) {

					isFurniturePhotos = true;
					break;
				}
			}

			// checking for comments

			if (pirooms.getGeneral_comment() != null
					&& pirooms.getGeneral_comment().trim().length() > 0) {
				isComments = true;
			} else
				isComments = false;

			if (isRoomPhotos || isFurniturePhotos || isRemarkPhotos)
				isphotos_pi = true;

		} else
			should_consider_pi = false;

	}

	/**
	 * Totals FI remarks over every item in every category of the room. For example, items with 3
	 * and 2 remarks give 5. A null remark list counts as 0.
	 */
	private int getFIRemarkCount(long roomId) {

		if (fi_RemarksDao == null)
			fi_RemarksDao = daoSession.getFI_RemarksDao();

		if (fi_itemsDao == null)
			fi_itemsDao = daoSession.getFI_itemsDao();

		if (categoriesDao == null)
			categoriesDao = daoSession.getFI_categoriesDao();

		int itemCount = 0;
		List<FI_categories> categories = categoriesDao.getListByRoomid(roomId);
		for (FI_categories category : categories) {
			List<FI_items> items = fi_itemsDao.getListByCategoryId(category
					.getId());

			for (FI_items item : items) {
				List<FI_Remarks> remarks = fi_RemarksDao
						.getListByItemId(item.getId());
				if (remarks != null && remarks.size() > 0) {

					itemCount = itemCount + remarks.size();
				}
			}
		}
		return itemCount;
	}

	private DaoSession daoSession;
	private PI_masterDao pi_masterDao;

	/**
	 * Copies the signed final PDF of the PI found by the dummy UUID into the linked inspection's
	 * PDF folder, then records it as a non-invoice document. Nothing happens when no PI matches.
	 */
	private void copyInspectionPdf() {

		if (daoSession == null)
			daoSession = InspectionDao.getDaoSession(getActivity());

		AbstractDao dao = daoSession.getPiDocumentsInvoiceDao();

		if (pi_masterDao == null)
			pi_masterDao = daoSession.getPI_masterDao();

		// get pdf details and copy to handover

		PI_master piMaster = pi_masterDao
				.queryBuilder()
				.where(PI_masterDao.Properties.Uuid
						.eq(Global.linkedInspectionDummyUUid)).unique();
		if (piMaster != null) {

			PiDocumentsInvoice invoice = new PiDocumentsInvoice();

			invoice.setHandover_id(Global.linkedInspectionUuid);
			invoice.setTitle("Previous report signed PDF");
			invoice.setDescription("");
			invoice.setAmount("");

			// Falls back to CHF when no global currency is set.
			if (Global.curreny != null)
				invoice.setCurrency(Global.curreny);
			else
				invoice.setCurrency("CHF");

			invoice.setPdfFile_data("");

			int user_type = 0;

			invoice.setUser_type(user_type);
			invoice.setIsInvoice(false);
			invoice.setPdf_date(Global.getCurrentDate());

			HPDirectory ObjHPDDirectory = new HPDirectory(
					HPDirectoryTypes.INSPECTIONS, Global.getObjectUUID(),
					Global.linkedInspectionUuid, getActivity());
			File imgFile = new File(ObjHPDDirectory.getPDFDir());

			if (!imgFile.exists()) {

				imgFile.mkdirs();

			}

			// copy files here and make entry

			OutputStream out = null;

			try {

				InputStream input = new FileInputStream(
						piMaster.getFinal_pdf_path());

				// The copy keeps the source file name, which is the text after the last '/'. For
				// example, "/a/b/report.pdf" gives "report.pdf". A path with no '/' is used whole.
				out = new FileOutputStream(imgFile.getAbsolutePath()
						+ "/"
						+ piMaster.getFinal_pdf_path().substring(
								piMaster.getFinal_pdf_path().lastIndexOf("/") + 1));

				// Transfer bytes from in to out
				int read = 0;
				byte[] buffer = new byte[1024];
				while ((read = input.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
				input.close();
				out.close();

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The recorded path is the copy target. It is written even when the copy above failed,
			// because the exception is only printed.
			invoice.setPdfFile_name(imgFile.getAbsolutePath()
					+ "/"
					+ piMaster.getFinal_pdf_path().substring(
							piMaster.getFinal_pdf_path().lastIndexOf("/") + 1));

			invoice.setDi_uuid(UUID_Generator());

			// insertOrReplace replaces any existing row with the same key instead of failing.
			dao.insertOrReplace(invoice);

		}

	}

	/**
	 * A time-based UUID, returned in upper case.
	 */
	private String UUID_Generator() {
		UUID uuid = Generators.timeBasedGenerator().generate();
		String uuidStr = uuid.toString();
		return uuidStr.toUpperCase();
	}

	/**
	 * Converts the text after the first '_' from yyyyMMdd_HHmmss into ddMMyyyy. Text after the
	 * seconds, such as an extension, is ignored by parse. With no '_', the whole name is parsed.
	 * An empty string is returned when parsing fails.
	 */
	private String getDate(String fileName) {

		Date pdf_date;
		String final_date = "";
		String date = fileName.substring(fileName.indexOf("_") + 1);

		if (date != null && date.length() > 0) {
			try {
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
				pdf_date = df.parse(date);

				SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyy");
				String dateFormatted = formatter.format(pdf_date);
				final_date = dateFormatted;

			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

		return final_date;

	}

	// compares the given photo date with the previously seen one

	private void compareWithPreviousDate(String date) {

		if (Global.isIsPhotosTheSameDay()) {

			// "nd" marks that no date has been seen yet.
			if (lastDate.equals("nd")) // check for new one
				lastDate = date;
			else if (date != null && date.length() > 0 && lastDate != null
					&& lastDate.length() > 0 && date.equals(lastDate)) {

				Global.setIsPhotosTheSameDay(true);
			} else
				Global.setIsPhotosTheSameDay(false);

		}

	}

	/**
	 * Keeps the photo switches consistent with their parents. Room, remark and furniture photos
	 * need "photos" on; remark and furniture photos also need their own section on. Turning a
	 * parent off unchecks its children. Turning one on only enables them.
	 */
	class SwitchedResult implements CompoundButton.OnCheckedChangeListener {

		public void onCheckedChanged(final CompoundButton buttonView,
				boolean checked) {

			switch (buttonView.getId()) {

			case R.id.switch_photos_pi:

				if (checked) {

					switch_room_photos.setEnabled(true);
					if (switch_remarks_Pi.isChecked())
						switch_remark_photos.setEnabled(true);

					if (switch_furniture.isChecked())
						switch_furniture_photos.setEnabled(true);

				} else {

					switch_room_photos.setEnabled(false);
					switch_room_photos.setChecked(false);
					switch_remark_photos.setEnabled(false);
					switch_remark_photos.setChecked(false);

					switch_furniture_photos.setEnabled(false);
					switch_furniture_photos.setChecked(false);

				}

				break;
			case R.id.switch_furniture:

				if (checked) {

					if (switch_photos_pi.isChecked())
						switch_furniture_photos.setEnabled(true);
					else
						switch_furniture_photos.setEnabled(false);
				} else {

					switch_furniture_photos.setEnabled(false);
					switch_furniture_photos.setChecked(false);

				}

				break;

			case R.id.switch_remarks_Pi:

				if (checked) {

					// Disabled first so the remark photo switch is enabled only when photos are
					// also on.
					switch_remark_photos.setEnabled(false);
					if (switch_photos_pi.isChecked())
						switch_remark_photos.setEnabled(true);

				} else {

					switch_remark_photos.setEnabled(false);
					switch_remark_photos.setChecked(false);

				}

				break;

			}

		}

	}

	Switch switch_photos_pi;
	Switch switch_room_photos;
	Switch switch_furniture;
	Switch switch_furniture_photos;
	Switch switch_remarks_Pi;
	Switch switch_remark_photos;

	/**
	 * Enables the positive button only while the text has at least one non-whitespace character.
	 */
	private class InputTextListener implements TextWatcher {
		private Button positiveButton;

		public InputTextListener(Button positiveButton) {
			this.positiveButton = positiveButton;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.toString().trim().length() > 0) {
				positiveButton.setEnabled(true);
			} else {
				positiveButton.setEnabled(false);
			}
		}
	}

}
