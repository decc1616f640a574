package com.app.android.homepad.pro.controller;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import com.app.android.homepad.pro.dao.DaoSession;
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
import com.app.android.homepad.pro.dao.RoomElementDefects;
import com.app.android.homepad.pro.dao.RoomElementDefectsDao;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.dao.RoomElementsDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.database.KeysList;
import com.app.android.homepad.pro.database.KeysRemarksList;
import com.app.android.homepad.pro.database.OutgoingCharges;
import com.app.android.homepad.pro.database.RoomRemarks;
import com.app.android.homepad.pro.database.RoomsElement;
import com.app.android.homepad.pro.database.RoomsList;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.pickers.OnDateTimeListener;
import com.app.android.homepad.pro.pickers.OnTenantDeleteListener;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class BasicInfoController implements AdapterView.OnItemClickListener, View.OnClickListener, OnDateTimeListener,
		AdvancedFurnitureCreationPopup.AdvancedOptionListener, AdapterView.OnItemSelectedListener,
		OnTenantDeleteListener, QuickAction.OnActionItemClickListener,
		SecondLanguageOptionsPopup.SecondLanguageOptionListener, View.OnKeyListener,
		HpAlertDialog.HPAlertDialogListener {

	private Context ctx;

	private TextView title;

	// db variables
	private DaoSession daoSession;
	private RoomsDao roomDao;
	private RoomElementsDao roomElementsDao;
	private RoomElementDefectsDao roomelementsDefectsDao;
	private KeysRemarksList keyRemarkList;

	private KeysList keysList;
	private RoomRemarks roomRemarksList;

	private OutgoingCharges chargesLIst;
	private OC_chargesDao mOcChargesDao;
	JSONObject object;
	private String clng_various;
	private String keys;
	boolean isFetchedChrages;

	private RoomsList roomList;
	private RoomsElement roomElementList;

	private PIRoomsDao piRoomsDao;

	private PI_keysDao pi_keysDao;
	private PI_flat_cleaning_configurationDao pi_flat_cleaning_configurationDao;


	/**
	 * Collects the charges of an inspection (room element defects, key defects and
	 * flat cleaning) and saves them in one batch.
	 */
	private void getInspectionCharges (long inspectionid, String mHandoverType) {
		// Rebuilt on each call so charge type titles follow the current Global.LANGUAGE_CODE.
		chargesLIst = new OutgoingCharges(ctx, Global.LANGUAGE_CODE);

		List<OC_charges> list = new ArrayList<>();

		// One session on "InspectionsDatabase" is opened only when none exists yet; every DAO
		// below comes from it.
		if (daoSession == null) {
			daoSession = DBHelper.getConnectionForInspection(ctx, "InspectionsDatabase").newSession();
		}

		if (roomDao == null) {
			roomDao = daoSession.getRoomsDao();
		}
		if (piRoomsDao == null) {
			piRoomsDao = daoSession.getPIRoomsDao();
		}

		if (roomelementsDefectsDao == null) {
			roomelementsDefectsDao = daoSession.getRoomElementDefectsDao();
		}

		List<PIRooms> piRoomsList = piRoomsDao.queryBuilder().where(PIRoomsDao.Properties.Inspection_id.eq(inspectionid))
				.list();
		if (piRoomsList != null && !piRoomsList.isEmpty()) {
			for (PIRooms tempRoom : piRoomsList) {
				if (roomElementsDao == null) {
					roomElementsDao = daoSession.getRoomElementsDao();
				}
				List<RoomElements> list_of_elements = roomElementsDao.queryBuilder()
						.where(RoomElementsDao.Properties.Room_id.eq(tempRoom.getId())).list();
				if (list_of_elements != null && !list_of_elements.isEmpty()) {

					for (RoomElements element : list_of_elements) {

						String re_ref_code = "";
						// Codes starting with "re-" are looked up to a title; any other code is
						// used as stored.
						if (!element.getType_ref_code().startsWith("re-")) {
							re_ref_code = element.getType_ref_code();
						} else {
							re_ref_code = roomElementList.getRoomElementTitle(element.getType_ref_code());
						}

						// A blank looked-up title falls back to the raw type code.
						if (re_ref_code.trim().length() <= 0) {
							re_ref_code = element.getType_ref_code();
						}

						long room_id = element.getRoom_id().intValue();

						PIRooms piroom_at_element = piRoomsDao.queryBuilder()
								.where(PIRoomsDao.Properties.Id.eq(room_id)).unique();

						// Only the first room returned is used; an empty result throws
						// IndexOutOfBoundsException.
						Rooms room_refcode = (Rooms) roomDao.getListByRooms(tempRoom.getRoom_id()).get(0);

						String ref_code = "";

						// Any code containing "ri-", not only starting with it, is looked up to a
						// room title.
						if (room_refcode.getRef_code().contains("ri-")) {
							ref_code = roomList.getRoomTitle(room_refcode.getRef_code());
						} else {
							ref_code = room_refcode.getRef_code();
						}

						if (ref_code != null && ref_code.trim().length() <= 0) {
							ref_code = room_refcode.getRef_code();
						}

						if (daoSession != null) {

							// Defects are read only when the element has a non-null defect count;
							// the count itself is not used.
							if (element.getNumber_of_defects() != null && roomelementsDefectsDao != null) {
								List<RoomElementDefects> list_of_defects = roomelementsDefectsDao.queryBuilder()
										.where(RoomElementDefectsDao.Properties.Element_id.eq(element.getId())).list();
								if (list_of_defects != null && !list_of_defects.isEmpty()) {
									for (RoomElementDefects defect : list_of_defects) {

										String defect_ref_code = "";
										// Elements without an "re-" code resolve their "rer-"
										// remarks against "re-60" as the element code.
										if (element.getType_ref_code().startsWith("re-")) {
											if (!defect.getTitle().startsWith("rer-")) {
												defect_ref_code = defect.getTitle();
											} else {
												defect_ref_code = roomRemarksList.getTitleForRefereceCode(defect.getTitle(),
														element.getType_ref_code());
											}
										} else {
											if (!defect.getTitle().startsWith("rer-")) {
												defect_ref_code = defect.getTitle();
											} else {
												defect_ref_code = roomRemarksList.getTitleForRefereceCode(defect.getTitle(),
														"re-60");
											}
										}
										if (defect_ref_code != null && defect_ref_code.trim().length() <= 0) {
											defect_ref_code = defect.getTitle();
										}

										// Defects with no charge type JSON, or whose charge equals
										// 3, produce no charge row.
										if (defect.getDefect_charge_type() != null
												&& defect.getDefect_charge_type().trim().length() > 0
												&& defect.getCharge() != 3) {

											OC_charges charges = new OC_charges();
											// Title is room/element/defect, e.g.
											// "Kitchen/Sink/Scratch".
											charges.setCharge_title(
													ref_code + "/" + re_ref_code + "/" + defect_ref_code);

											String dummy_ctypes[] = getChargeDetails(defect.getDefect_charge_type());

											if (dummy_ctypes[0] != null && dummy_ctypes[0].trim().length() > 0) {
												String ctitle = "";
												// If the title lookup throws, the raw charge type
												// code is shown.
												try {
													ctitle = chargesLIst.getTitleForReffCode(dummy_ctypes[0]);
												} catch (Exception ex) {
													ctitle = dummy_ctypes[0];
												}

												// "tcl-3" puts the amount into the charge type text
												// through the paid_by format and stores no separate
												// amount; "tcl-4" and "tcl-5" leave the charge type
												// unset.
												if (dummy_ctypes[0].equals("tcl-3")) {
													charges.setCharge_type(String.format("%s%" + SplitViewControllerFragment.paid_by, dummy_ctypes[1]));
												} else if (dummy_ctypes[0].equals("tcl-4")
														|| dummy_ctypes[0].equals("tcl-5")) {

												} else {
													charges.setCharge_type(ctitle);
												}

											}

											// Runs even when the charge type is empty, since ""
											// never equals "tcl-3", so the amount (possibly "") is
											// still stored.
											if (!dummy_ctypes[0].equals("tcl-3")) {
												charges.setCharge_amount(dummy_ctypes[1]);
											}
											charges.setIs_defined_by_user(true);
											// The convention id comes from Global.handoverId, not
											// from the inspectionid argument.
											charges.setConvention_id(Global.handoverId);

											list.add(charges);
										}
									}
								}
							}

						}

					}

				}
			}

		}

		if (pi_keysDao == null) {
			pi_keysDao = daoSession.getPI_keysDao();
		}

		// Keys are matched on Handover_id against the inspection id.
		List<PI_keys> keyslist = pi_keysDao.queryBuilder().where(PI_keysDao.Properties.Handover_id.eq(inspectionid))
				.list();
		for (PI_keys pi_keys : keyslist) {

			String ref_code = "";
			if (pi_keys.getType_ref_code().startsWith("kl-")) {
				ref_code = keysList.getTitleForReffCode(pi_keys.getType_ref_code());
			} else {
				ref_code = pi_keys.getType_ref_code();
			}

			if (ref_code != null && ref_code.trim().length() <= 0) {
				ref_code = pi_keys.getType_ref_code();
			}

			if (daoSession != null) {
				if (pi_keys.getNumber_of_defects() != null && daoSession.getPI_key_defectsDao() != null) {
					List<PI_key_defects> pi_kdlist = daoSession.getPI_key_defectsDao().queryBuilder()
							.where(PI_key_defectsDao.Properties.Key_id.eq(pi_keys.getId())).list();

					if (pi_kdlist != null && !pi_kdlist.isEmpty()) {
						for (PI_key_defects defects : pi_kdlist) {

							if (defects.getCharge_type() != null && defects.getCharge_type().trim().length() > 0
									&& defects.getCharge() != 3) {
								OC_charges charges = new OC_charges();

								String defect_title = "";
								if (pi_keys.getType_ref_code().contains("kl-")) {
									// "kdl-" titles are looked up unless they contain "kdl-6";
									// contains also keeps codes such as "kdl-60" as stored.
									if (defects.getTitle().startsWith("kdl-") && !defects.getTitle().contains("kdl-6")) {

										defect_title = keyRemarkList.getTitleForRefereceCode(defects.getTitle(),
												pi_keys.getType_ref_code());
									} else {
										defect_title = defects.getTitle();
									}
								} else {
									if (defects.getTitle().startsWith("kdl-") && !defects.getTitle().contains("kdl-6")) {
										// Keys without a "kl-" code resolve their remarks against
										// "kl-10".
										defect_title = keyRemarkList.getTitleForRefereceCode(defects.getTitle(), "kl-10");
									} else {
										defect_title = defects.getTitle();
									}
								}
								if (defect_title != null && defect_title.trim().length() <= 0) {
									defect_title = defects.getTitle();
								}

								// Title is keys/key type/defect, e.g. "Keys/Front door/Missing".
								charges.setCharge_title(keys + "/" + ref_code + "/" + defect_title);
								String dummy_ctypes[] = getChargeDetails(defects.getCharge_type());
								if (dummy_ctypes[0] != null && dummy_ctypes[0].trim().length() > 0) {
									String ctitle = "";
									try {
										ctitle = chargesLIst.getTitleForReffCode(dummy_ctypes[0]);
									} catch (Exception ex) {
										ctitle = dummy_ctypes[0];
									}

									if (dummy_ctypes[0].equals("tcl-3")) {
										charges.setCharge_type(String.format("%s%" + SplitViewControllerFragment.paid_by, dummy_ctypes[1]));
									} else if (dummy_ctypes[0].equals("tcl-4") || dummy_ctypes[0].equals("tcl-5")) {

									} else {
										charges.setCharge_type(ctitle);
									}

								}
								if (!dummy_ctypes[0].equals("tcl-3")) {
									charges.setCharge_amount(dummy_ctypes[1]);
								}
								charges.setIs_defined_by_user(true);
								charges.setConvention_id(Global.handoverId);
								list.add(charges);

							}
						}
					}
				}
			}
		}

        if (pi_flat_cleaning_configurationDao == null) {
            pi_flat_cleaning_configurationDao = daoSession.getPI_flat_cleaning_configurationDao();
        }
        List<PI_flat_cleaning_configuration> fclist;
        fclist = pi_flat_cleaning_configurationDao.queryBuilder()
                .where(PI_keysDao.Properties.Handover_id.eq(inspectionid)).list();
        // Only the first cleaning configuration row is considered, so at most one cleaning charge
        // is added.
        if (fclist.size() > 0) {
            // Unlike the defect checks, the charge type is not trimmed, so a whitespace-only value
            // passes here.
            if (fclist.get(0).getChargetype() != null
                    && fclist.get(0).getChargetype().length() > 0
                    && fclist.get(0).getCharge() != 3) {
                OC_charges charges = new OC_charges();
                charges.setCharge_title(clng_various);
                String dummy_ctypes[] = getChargeDetails(fclist.get(0).getChargetype());
                if (dummy_ctypes[0] != null && dummy_ctypes[0].trim().length() > 0) {
                    String ctitle = "";
                    try {
                        ctitle = chargesLIst.getTitleForReffCode(dummy_ctypes[0]);
                    } catch (Exception ex) {
                        ctitle = dummy_ctypes[0];
                    }

                    if (dummy_ctypes[0].equals("tcl-3")) {
                        charges.setCharge_type(String.format("%s%" + SplitViewControllerFragment.paid_by, dummy_ctypes[1]));
                    } else if (dummy_ctypes[0].equals("tcl-4") || dummy_ctypes[0].equals("tcl-5")) {

                    } else {
                        charges.setCharge_type(ctitle);
                    }

                }
                if (!dummy_ctypes[0].equals("tcl-3")) {
                    charges.setCharge_amount(dummy_ctypes[1]);
                }
                charges.setIs_defined_by_user(true);
                charges.setConvention_id(Global.handoverId);
                list.add(charges);
            }

        }

		if(mOcChargesDao==null){
			mOcChargesDao=daoSession.getOC_chargesDao();
		}
		// All collected rows are inserted in one transaction; nothing is written before this
		// point.
		mOcChargesDao.insertInTx(list);
		// The dummy ids are reset and the fetched flag is set only after the insert returns
		// without throwing.
		Global.handoverIdDummy = -1L;
		Global.reportIdDummy = null;
		isFetchedChrages = true;
	}

	/**
	 * Returns {charge_type, amount} from the JSON. If parsing fails, both stay "". If only
	 * "amount" is missing, charge_type keeps its parsed value and the amount is "". Neither
	 * element is ever null.
	 */
	private String[] getChargeDetails(String json) {
		String ctype = "";
		String cams = "";
		try {
			JSONObject obj = new JSONObject(json);
			ctype = obj.getString("charge_type");
			cams = obj.getString("amount");
		} catch (Exception ex) {
			// malformed or incomplete JSON leaves the empty defaults
		}

		return new String[] { ctype, cams };
	}
}
