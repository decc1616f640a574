package com.app.android.homepad.pro.fragments;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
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
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.ObjectsTableDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.Rooms;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.database.FI_basicDataBase;
import com.app.android.homepad.pro.database.RoomsList;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.HpAlertDialog.HPAlertDialogListener;
import com.app.android.homepad.pro.helper.ObjectSingleTon;
import com.app.android.homepad.pro.listener.CreditsManagementListener;
import com.app.android.homepad.pro.listener.InspectionControllerListener;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.model.CreditManagmentModel;
import com.app.android.homepad.pro.services.JosnListener;
import com.app.android.homepad.pro.services.NetworkAvailablity;
import com.app.android.homepad.pro.vos.popup.QuickAction.OnActionItemClickListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Inspection screen fragment that builds the remark, charge and image summaries for furniture
 * inspections, counts records deleted on the tablet, and drives the free-plan banner and the B2C
 * token dialog.
 */
public class InspectionFragment extends Fragment implements OnClickListener,
		InspectionControllerListener, OnCheckedChangeListener,
		CreditsManagementListener, proTabControllerListener,
		HPAlertDialogListener, JosnListener,
		OnActionItemClickListener {

	HpAlertDialog alertDialog;
	private HpAlertDialog mDialog;

	private DaoSession daoSession;
	private CreditManagmentModel creditModel;
	ObjectsTableDao objectsTableDao;
	PI_masterDao pi_masterDao;
	OC_masterDao oc_masterDao;
	FI_roomsDao fi_roomsDao;
	RoomsList roomList;
	RoomsDao roomDao;
	TextView close_popup, archive_document_count, archive_section_title;
	FI_RemarksDao remarksDao;
	FI_itemsDao itemsDao;
	FI_categoriesDao categoriesDao;
	FI_basicDataBase fi_basicDataBase;
	FI_masterDao fi_masterDao;
	MyResultReceiver resultReceiver;
	View view;

	AlertDialog.Builder builderCall;
	AlertDialog dialogCall;
	EditText edit_token;
	private String Provide_the_token1;
	TextView cancel, advantage_text, sub_exp_text, pkg_text, view_pkg_text,
			advantage_head_text, view_pkg, advantage_heading, list_of_adv;
	LinearLayout free_package_layout;
	private String txt_title_loc;
	String view_packages = "View packages";
	String advantages = "Advantages";
	String advantages_on_upgrading = "Advantages on upgrading your account";
	String list_of_adv_text = "Continue using our professional solution*#*Receive all the new features which will be published in the future*#*Live support directly in our apps*#*Improve and secure your reports*#*More than 1100 agencies trust homePad for managing their renting";
	String exp_date = "Your free subscription will be expired on : %@";
	String upgrade_information = "Please upgrade your account to use our app without any interruption.";
	String view_adv = "View advantages";
	String no_network_text = "Actually you have no network access, please check your network settings";
	private String token_value_loc;
	private String token_format;
	private int localInspections = 0;
	private int LOCAL_TAB = 1;
	private String updated_alert = "The general configuration has updated from homePad";
	private String deleted_in_tablet = "Deleted in tablet";
	private String get_it = "Get it";
	private String close = "Close";

	/**
	 * Marks a pending deletion whenever the delete key reaches the token field.
	 */
	private class OnKeyListen implements OnKeyListener {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			String active = edit_token.getText().toString();
			int cursorPos = edit_token.getSelectionStart();

			if ((keyCode == KeyEvent.KEYCODE_DEL)) {
				isDelete = 1;
			}

			// Returning false leaves the key event unconsumed, so the EditText still applies the
			// deletion itself.
			return false;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	private void callB2CCredits() {

		builderCall = new AlertDialog.Builder(view.getContext());
		LayoutInflater inflater = (LayoutInflater) view.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.b2clogin_layout, null);
		TextView txt_title = (TextView) layout.findViewById(R.id.txt_title);
		txt_title.setText(txt_title_loc);
		TextView txt_identfiy = (TextView) layout.findViewById(R.id.txt_identify);
		txt_identfiy.setText(get_it);
		TextView txt_close = (TextView) layout.findViewById(R.id.txt_close);
		txt_close.setText(close);
		edit_token = (EditText) layout.findViewById(R.id.edit_token);
		edit_token.setHint(token_value_loc);
		InputFilter fArray[] = new InputFilter[1];
		// Caps typed input at the length of token_format, so the token can never be longer than
		// the expected pattern.
		fArray[0] = new InputFilter.LengthFilter(token_format.length());
		edit_token.setFilters(fArray);
		edit_token.setOnKeyListener(new OnKeyListen());
		edit_token.addTextChangedListener(new OnTextChange());

		txt_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogCall.dismiss();

			}
		});
		txt_identfiy.setOnClickListener(new OnClickListener() {
			private String token;

			@Override
			public void onClick(View v) {

				// The dialog closes before validation, so an empty token shows the warning on its
				// own instead of over the input dialog.
				dialogCall.dismiss();
				token = edit_token.getText().toString().trim();
				// Dashes are stripped before the empty check, so a token made only of dashes
				// counts as empty.
				token = token.replaceAll("-", "");
				if (token == null || token.trim().equals("")) {
					if (mDialog == null) {
						mDialog = new HpAlertDialog(view.getContext());
						mDialog.setListener(InspectionFragment.this);
					}
					// Request code 11 is what this fragment's alert listener receives when the
					// empty-token warning is acknowledged.
					mDialog.setRequest(11);
					mDialog.showWarning(Provide_the_token1);

				} else {
					creditModel.getB2CTokens(token);

				}

			}

		});

		builderCall.setView(layout);
		dialogCall = builderCall.create();
		// Not cancelable: only the close or get-it buttons dismiss this dialog, not back or an
		// outside tap.
		dialogCall.setCancelable(false);
		dialogCall.show();

	}

	public void callIsTextUpdate() {
		CheckIsUpdate pushDoc = new CheckIsUpdate(LOCAL_TAB, this);
		// Runs on the thread pool instead of the default serial executor, so other AsyncTasks
		// cannot hold it up.
		pushDoc.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Builds one charge entry for each charged remark in the signed inspection. The title reads
	 * "room/category/item/remark".
	 */
	private List<OC_charges> getFurnitureInspectionCharges() {
		List<OC_charges> oc_charges_list = new ArrayList<OC_charges>();
		if (fi_basicDataBase == null) {
			fi_basicDataBase = new FI_basicDataBase(getActivity());
		}
		if (fi_masterDao == null) {
			fi_masterDao = daoSession.getFI_masterDao();
		}
		if (fi_roomsDao == null) {
			fi_roomsDao = daoSession.getFI_roomsDao();
		}
		if (remarksDao == null) {
			remarksDao = daoSession.getFI_RemarksDao();
		}
		if (itemsDao == null) {
			itemsDao = daoSession.getFI_itemsDao();
		}
		if (categoriesDao == null) {
			categoriesDao = daoSession.getFI_categoriesDao();
		}
		if (roomDao == null) {
			roomDao = daoSession.getRoomsDao();
		}
		List<FI_rooms> roomsList = fi_roomsDao
				.getListByRooms(Global.signed_pi_id);
		// A set, so a room used by several inspection rooms appears only once in the IN query.
		Set<Long> roomIds = new HashSet<Long>();
		for (FI_rooms rooms : roomsList) {
			roomIds.add(rooms.getRooms_room_id());
		}
		List<Rooms> roomlists = roomDao.queryBuilder()
				.where(RoomsDao.Properties.Id.in(roomIds)).list();
		for (int i = 0; i < roomsList.size(); i++) {
			// Pairs inspection rooms and Rooms rows by position, so both lists must come back in
			// the same order and with the same size.
			String room_Title = roomList.getRoomTitle(roomlists.get(i)
					.getRef_code());
			// A blank translated title falls back to the room's reference code.
			if (room_Title.trim().length() <= 0) {
				room_Title = roomlists.get(i).getRef_code();
			}

			List<FI_categories> categoryList = categoriesDao
					.getListByRoomid(roomsList.get(i).getId());
			for (int j = 0; j < categoryList.size(); j++) {
				List<FI_items> itemsList = itemsDao
						.getListByCategoryId(categoryList.get(j).getId());
				for (int k = 0; k < itemsList.size(); k++) {
					String itemName = fi_basicDataBase.getFurnitureItemName(
							itemsList.get(k).getRef_code(), categoryList
									.get(j).getRef_code(),
							Global.LANGUAGE_CODE);
					// An item with no translated name falls back to its reference code.
					if (itemName == null) {
						itemName = itemsList.get(k).getRef_code();
					}
					List<FI_Remarks> remarksList = remarksDao
							.getListByItemId(itemsList.get(k).getId());
					if (remarksList != null && remarksList.size() > 0) {
						for (FI_Remarks remark : remarksList) {
							// Only remarks with both a charge and a charge type become entries.
							// Charge value 3 is always excluded, and the same rule decides the
							// charge count in getFIRemakrsCount.
							if (remark.getCharge() != null
									&& remark.getCharge_type() != null
									&& remark.getCharge() != 3) {
								OC_charges oc_charges = new OC_charges();
								oc_charges
										.setCharge_title(room_Title
												+ "/"
												+ fi_basicDataBase.getCategoryName(
														categoryList.get(j)
																.getRef_code(),
														Global.LANGUAGE_CODE)
												+ "/" + itemName + "/"
												+ remark.getRemark());
								oc_charges
										.setCharge_type(remark.getCharge_type());
								// Only non-empty image paths are copied, so unset slots stay at
								// the OC_charges default.
								if (remark.getImage_1_path() != null
										&& remark.getImage_1_path().length() > 0) {
									oc_charges.setImage_1_path(remark
											.getImage_1_path());
								}
								if (remark.getImage_2_path() != null
										&& remark.getImage_2_path().length() > 0) {
									oc_charges.setImage_2_path(remark
											.getImage_2_path());
								}
								if (remark.getImage_3_path() != null
										&& remark.getImage_3_path().length() > 0) {
									oc_charges.setImage_3_path(remark
											.getImage_3_path());
								}
								oc_charges_list.add(oc_charges);
							}
						}
					}
				}
			}
		}
		return oc_charges_list;

	}

	// Returns {remark count, charge count, image count} for the given inspection.
	public int[] getFIRemakrsCount(long open_pi_id) {
		int icount[] = new int[3];
		int image_count = 0;
		int total_charge_count = 0;
		int total_remark_count = 0;
		if (fi_roomsDao == null) {
			fi_roomsDao = daoSession.getFI_roomsDao();
		}
		if (remarksDao == null) {
			remarksDao = daoSession.getFI_RemarksDao();
		}
		if (itemsDao == null) {
			itemsDao = daoSession.getFI_itemsDao();
		}
		if (categoriesDao == null) {
			categoriesDao = daoSession.getFI_categoriesDao();
		}
		List<FI_rooms> roomList = fi_roomsDao.getListByRooms(open_pi_id);
		for (int i = 0; i < roomList.size(); i++) {
			List<FI_categories> categoryList = categoriesDao
					.getListByRoomid(roomList.get(i).getId());
			for (FI_categories fi_categories : categoryList) {
				List<FI_items> itemsList = itemsDao
						.getListByCategoryId(fi_categories.getId());
				for (FI_items fi_items : itemsList) {
					if (fi_items.getImage_path() != null
							&& fi_items.getImage_path().length() > 0) {
						// The file name is the last "/" segment of the path. Its date is checked
						// against the previous one before the image is counted.
						compareWithPreviousDate(getDate(fi_items.getImage_path().split("/")[fi_items
								.getImage_path().split("/").length - 1]));
						image_count++;
					}
					List<FI_Remarks> remarksList = remarksDao
							.getListByItemId(fi_items.getId());
					if (remarksList != null && remarksList.size() > 0) {
						// Every remark counts toward the remark total, whether or not it carries a
						// charge.
						total_remark_count += remarksList.size();
					}
					for (FI_Remarks fi_Remarks : remarksList) {
						if (fi_Remarks.getCharge() != null
								&& fi_Remarks.getCharge_type() != null
								&& fi_Remarks.getCharge() != 3)
							total_charge_count++;
						// Each non-empty path counts as one image. One item image plus a remark
						// with all three images adds 4.
						if (fi_Remarks.getImage_1_path() != null
								&& fi_Remarks.getImage_1_path().length() > 0) {
							compareWithPreviousDate(getDate(fi_Remarks.getImage_1_path().split("/")[fi_Remarks
									.getImage_1_path().split("/").length - 1]));
							image_count++;
						}
						if (fi_Remarks.getImage_2_path() != null
								&& fi_Remarks.getImage_2_path().length() > 0) {
							compareWithPreviousDate(getDate(fi_Remarks.getImage_2_path().split("/")[fi_Remarks
									.getImage_2_path().split("/").length - 1]));
							image_count++;
						}
						if (fi_Remarks.getImage_3_path() != null
								&& fi_Remarks.getImage_3_path().length() > 0) {
							compareWithPreviousDate(getDate(fi_Remarks.getImage_3_path().split("/")[fi_Remarks
									.getImage_3_path().split("/").length - 1]));
							image_count++;
						}
					}
				}
			}
		}
		icount[0] = total_remark_count;
		icount[1] = total_charge_count;
		icount[2] = image_count;
		return icount;
	}

	public void updateInventorysReceiveCout() {
		// Pending counts are requested only while the first pager page is shown. The receiver
		// travels in the intent so the service can post its result back.
		if (Global.viewPagerPosition == 0) {
			Intent intent = new Intent(getActivity(),
					GetPendingReportCountService.class);
			intent.putExtra("receiver", resultReceiver);
			getActivity().startService(intent);
		}
	}

	/**
	 * True only when GET_ACCOUNTS is granted and at least one Google account exists. Any exception
	 * yields false.
	 */
	private boolean checkEmailAdjust() {
		boolean emailValue = false;
		try {
			if (view.getContext() != null) {
				int gettingPermission = ContextCompat
						.checkSelfPermission(view.getContext(),
								android.Manifest.permission.GET_ACCOUNTS);
				if (gettingPermission == PackageManager.PERMISSION_GRANTED) {
					AccountManager mAccountManager = AccountManager
							.get(view.getContext());
					Account[] accounts = mAccountManager
							.getAccountsByType("com.google");
					if (accounts != null && accounts.length > 0) {
						emailValue = true;
					}
				}
			}
		} catch (Exception e) {

		}
		return emailValue;
	}

	private void initFreePackageLayout(View view) {
		advantage_text = (TextView) view.findViewById(R.id.advantage_text);
		free_package_layout = (LinearLayout) view
				.findViewById(R.id.free_package_layout);
		sub_exp_text = (TextView) view.findViewById(R.id.sub_exp_text);
		pkg_text = (TextView) view.findViewById(R.id.pkg_text);
		pkg_text.setText(upgrade_information);
		view_pkg_text = (TextView) view.findViewById(R.id.view_pkg_text);
		view_pkg_text.setText(view_packages);
		advantage_text.setPaintFlags(advantage_text.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);

		// The advantages dialog is built once here and then reused for every show and dismiss.
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.free_packages_advantages);
		list_of_adv = (TextView) dialog.findViewById(R.id.list_of_adv);
		// Entries are separated by "*#*" and numbered from 1, so the text becomes "1.Continue
		// using…", "2.Receive all…", and so on, one per line.
		String[] arr = list_of_adv_text.split("\\*\\#\\*");
		StringBuffer title = new StringBuffer();
		for (int i = 0; i <= arr.length - 1; i++) {
			title.append((i + 1)).append(".").append(arr[i]).append("\n");
		}
		list_of_adv.setText(title);
		advantage_heading = (TextView) dialog
				.findViewById(R.id.advantage_heading);
		advantage_heading.setText(advantages);
		cancel = (TextView) dialog.findViewById(R.id.cancel);
		advantage_head_text = (TextView) dialog
				.findViewById(R.id.advantage_head_text);
		advantage_head_text.setText(advantages_on_upgrading);
		close_popup = (TextView) view.findViewById(R.id.close_popup);
		view_pkg = (TextView) dialog.findViewById(R.id.view_pkg);
		view_pkg.setText(view_packages);
		advantage_text.setText(view_adv);
		UpdatFreelogoScreen();

		advantage_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
			}

		});
		close_popup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				free_package_layout.setVisibility(View.GONE);
			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		view_pkg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (NetworkAvailablity.INSTANCE.checkNetwork(getActivity())) {
					new GetPortalSession().execute();
				} else {
					Toast.makeText(getActivity(), no_network_text,
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		view_pkg_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetworkAvailablity.INSTANCE.checkNetwork(getActivity())) {
					new GetPortalSession().execute();
				} else {
					Toast.makeText(getActivity(), no_network_text,
							Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	private void UpdatFreelogoScreen() {
		// The banner's close control is made visible before the plan check, whatever the plan
		// type.
		updateClose(true);
		if (Global.planType != null
				&& Global.planType.equalsIgnoreCase("free")) {
			free_package_layout.setVisibility(View.VISIBLE);
			if (Global.freePlanEndDate != null) {
				// The localized text uses the "%@" placeholder, so it is turned into "%s" before
				// String.format runs.
				sub_exp_text.setText(String.format(exp_date.replace("%@", "%s"),
						dateFormatdMMMyyyy(Global.freePlanEndDate)));

			}
		} else {
			free_package_layout.setVisibility(View.GONE);
		}
	}

	public void updateClose(boolean isClose) {
		if (isClose) {
			close_popup.setVisibility(View.VISIBLE);
		} else {
			close_popup.setVisibility(View.GONE);
		}
	}

	/**
	 * Converts a "yyyy-MM-dd HH:mm:s" timestamp into day, short month name and year. If parsing
	 * fails, the input string is returned unchanged.
	 */
	public String dateFormatdMMMyyyy(String model) {
		SimpleDateFormat df_input = new SimpleDateFormat("yyyy-MM-dd HH:mm:s");

		SimpleDateFormat df_output = new SimpleDateFormat("d MMM yyyy");
		try {
			return df_output.format(df_input.parse(model));

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return model;

	}

	private void showAlert() {
		alertDialog = new HpAlertDialog(getActivity());
		alertDialog.setListener(new HPAlertDialogListener() {
			@Override
			public void onClick(DialogInterface dialog, int tag, int request) {
				alertDialog.dismissAlert();
			}

		});
		alertDialog.showInfo(updated_alert);

	}

	/**
	 * Rebuilds the list of objects that have deleted records and returns how many deleted PI, OC
	 * and FI records were found.
	 */
	public int getDeleted() {
		// The shared delete list is cleared first, so a failure further down leaves it empty
		// rather than stale.
		ObjectSingleTon.getInstance().resetDeleteList();
		if (daoSession != null)
			daoSession = null;
		// The session and all DAOs are fetched again on every call instead of reusing cached ones.
		daoSession = InspectionDao.getDaoSession(getActivity());
		if (objectsTableDao != null)
			objectsTableDao = null;
		objectsTableDao = daoSession.getObjectsTableDao();
		if (fi_masterDao != null)
			fi_masterDao = null;
		fi_masterDao = daoSession.getFI_masterDao();
		if (pi_masterDao != null)
			pi_masterDao = null;
		pi_masterDao = daoSession.getPI_masterDao();
		if (oc_masterDao != null)
			oc_masterDao = null;
		oc_masterDao = daoSession.getOC_masterDao();
		List<ObjectsTable> objectsTables = objectsTableDao.queryBuilder()
				.list();
		int countOnlyFIDeleted = 0;
		List<ObjectsTable> list = new ArrayList<ObjectsTable>();
		localInspections = 0;
		// With no signed-in user nothing is scanned, and the method returns 0 with an empty delete
		// list.
		if (Global.userID != null) {
			for (ObjectsTable objectsTable : objectsTables) {

				// Deleted PI records used only for tracking are left out of both the display and
				// the count.
				List<PI_master> pi_masterList = pi_masterDao.queryBuilder()
						.where(PI_masterDao.Properties.Object_uuid.eq(objectsTable.getUuid()),
					            PI_masterDao.Properties.IsDeleted.eq(1),
						PI_masterDao.Properties.is_it_only_for_tracking_purpose
								.eq(false)).list();
				objectsTable.setPI_Master(pi_masterList);
				List<OC_master> oc_masterList = oc_masterDao.queryBuilder()
						.where(OC_masterDao.Properties.Object_uuid.eq(objectsTable.getUuid()),
								OC_masterDao.Properties.Is_deleted.eq(1))
						.list();
				objectsTable.setOC_Master(oc_masterList);
				if (pi_masterList != null && pi_masterList.size() > 0) {
					populateListToDisplay(pi_masterList, false, 1, null, null);
				}

				if (oc_masterList != null && oc_masterList.size() > 0) {
					populateListToDisplay(null, false, 3, oc_masterList, null);
				}
				List<FI_master> fi_masterList = fi_masterDao.queryBuilder()
						.where(FI_masterDao.Properties.Object_uuid.eq(objectsTable.getUuid()),
								FI_masterDao.Properties.Is_deleted.eq(1))
						.list();
				objectsTable.setFiMaster(fi_masterList);
				populateListToDisplay(null, false, 2, null, fi_masterList);
				// An object is listed only when at least one of its three lists is non-empty. Its
				// count adds all three, so 2 PI + 1 OC + 0 FI adds 3.
				if (((pi_masterList != null && pi_masterList.size() > 0) || (oc_masterList != null && oc_masterList
						.size() > 0))
						|| (fi_masterList != null && fi_masterList.size() > 0)) {
					list.add(objectsTable);
					countOnlyFIDeleted += pi_masterList.size()
							+ oc_masterList.size() + fi_masterList.size();
				}
			}
		}
		ObjectSingleTon.getInstance().setdeleteList(list);

		// Label update failures are swallowed so the count is still returned.
		try {
			archive_document_count.setText("" + countOnlyFIDeleted);
			archive_section_title.setVisibility(View.VISIBLE);
			archive_section_title.setText(deleted_in_tablet);

		} catch (RuntimeException e) {

		}
		return countOnlyFIDeleted;
	}

	void DeleteRecursive(File fileOrDirectory) {
		// Children are deleted first because File.delete does not remove a non-empty directory.
		if (fileOrDirectory.isDirectory()) {
			for (File child : fileOrDirectory.listFiles()) {
				DeleteRecursive(child);
			}
		}

		fileOrDirectory.delete();
	}

	/**
	 * Returns the "Homepad" folder under the external storage root. The context argument is not
	 * used.
	 */
	public String rootDirectory(Context ctx) {
		String extRootPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "Homepad";
		return extRootPath;
	}

}
