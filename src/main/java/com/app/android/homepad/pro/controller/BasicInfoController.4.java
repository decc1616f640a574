package com.app.android.homepad.pro.controller;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.adapter.BasicInfoListAdapter;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.ObjectsTableDao;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.database.NumberOfRooms;
import com.app.android.homepad.pro.database.ObjectType;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.CustomTenantSpinner;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.pickers.OnDateTimeListener;
import com.app.android.homepad.pro.pickers.OnTenantDeleteListener;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.fasterxml.uuid.Generators;

import java.io.File;
import java.util.List;

/**
 * Controller for the basic-info screen. It validates address and tenant fields, then either reuses
 * a matching stored object or starts ProcessBasicInfoConfiguration in the background.
 */
public class BasicInfoController implements AdapterView.OnItemClickListener, View.OnClickListener,
		OnDateTimeListener, AdvancedFurnitureCreationPopup.AdvancedOptionListener, AdapterView.OnItemSelectedListener,
		OnTenantDeleteListener, QuickAction.OnActionItemClickListener,
		SecondLanguageOptionsPopup.SecondLanguageOptionListener, View.OnKeyListener,
		HpAlertDialog.HPAlertDialogListener {

	private Context ctx;

	List<ObjectsTable> obj_table_list;
	public BasicInfoListAdapter mBasicInfoListAdapter;
	boolean is_third_option_selected, is_second_option_selected,
			is_first_option_selected;

	private boolean goback;
	private HpAlertDialog mAlertDiaog;
	private String fieldmark_alert;
	/**
	 * Address field to refocus after a request-1 alert.
	 */
	private EditText needFocus;
	private String valid_email;
	private String alert_proceed;
	private String NewAddressNotDefined;
	/**
	 * Row index left by the last validation check, used together with idNeedFocus.
	 */
	private int mPositionToScroll;
	private int idNeedFocus;
	public ListView lv;
	private long mLastClickTime;
	public Button basic_info_back;
	private Dialog dialog;
	private String[] objType;
	private ObjectType ot;
	private NumberOfRooms nor;
	ObjectsTableDao odao;
	private EditText edit_text_zip;
	private EditText edit_text_city;
	private EditText edit_text_address;
	private EditText edit_text_address_two;
	private EditText edit_text_ref;
	private EditText edit_text_apartment_no;
	private String floor_level;

	/**
	 * Time-based UUID, returned in upper case.
	 */
	private String UUID_Generator() {
		return Generators.timeBasedGenerator().generate().toString().toUpperCase();
	}

	void onStartInspection() {
		// Prevent a user to perform more that one inspection action with in a
		// certain time interval
		if (SystemClock.elapsedRealtime() - mLastClickTime < 3000L) {
			return;
		}
		File oldFile = new File(ctx.getExternalCacheDir(), "amortization.pdf");
		if (oldFile.exists()) {
			oldFile.delete();
		}
		goback = false;
		lv.requestFocus();

		// Check first for emails emptiness
		checkEmailPresence();
		// Check the presence of any empty fields.
		if (checkForEmptyLastNames() && chekcForEmailValidity()
				&& checkForEmptyFieldsForEmails()
				&& checkForEmptyFieldsForAddress()) {
			proceed();
		}
		mLastClickTime = SystemClock.elapsedRealtime();
	}

	/**
	 * This back path skips the empty-email and tenant-address confirmations; only required fields
	 * and email format are enforced. The back button is disabled only when proceed() is reached,
	 * and nothing here re-enables it.
	 */
	private void porceedOnBack() {
		// Check first for emails emptiness
		checkEmailPresence();
		// Check the presence of any empty fields.
		if (checkForEmptyLastNames() && chekcForEmailValidity()) {
			// Disable the back button while proceeding
			basic_info_back.setEnabled(false);
			proceed();
		}
	}

	private void proceed() {
		String reportId = Global.getReportId();
		// && binds tighter than ||, so this reads as (both report ids are null) ||
		// create_new_object.
		if (reportId == null && Global.getReportIdDUmmy() == null
				|| Global.create_new_object) {
			if (is_third_option_selected || is_second_option_selected
					|| is_first_option_selected) {
				// If the property Address exists

				if (is_first_option_selected) {
					// The first option passes false; every other option passes true.
					new ProcessBasicInfoConfiguration(false)
							.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR);
				} else if (is_second_option_selected) {
					new ProcessBasicInfoConfiguration(true).executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);
				} else if (is_third_option_selected) {
					new ProcessBasicInfoConfiguration(true).executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					new ProcessBasicInfoConfiguration(true).executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);
				}
			} else {
				// If its a new property

				/*
				 * Check whether an object with the same address, zip code,
				 * city, object type, number of rooms, floor type, floor level
				 * and apartment number already exists.
				 */
				try {
					// A null floor type becomes "" so the query compares against a string, not
					// null.
					if (objType[2] == null) {
						objType[2] = "";
					}
					// A blank floor level is matched as "e-0". A null floor_level throws here, and
					// the catch below treats that as "no match".
					if (floor_level.equals("")) {
						floor_level = "e-0";
					}
					obj_table_list = null;
					// If the owner reference number check is disabled
					if (Global.owner_reference_check_enabled.equals("0")) {
						if (!Global.create_new_object) {
							obj_table_list = odao
									.queryBuilder()
									.where(ObjectsTableDao.Properties.Address
											.eq(edit_text_address.getText()
													.toString()),
											ObjectsTableDao.Properties.Address_two
											.eq(edit_text_address_two.getText()
													.toString()),
											ObjectsTableDao.Properties.Zipcode
											.eq(edit_text_zip.getText()
													.toString()),
											ObjectsTableDao.Properties.City
											.eq(edit_text_city.getText()
													.toString()),
											ObjectsTableDao.Properties.Object_type
											.eq(ot
													.getOBjectRefereceCode(objType[0])),
											ObjectsTableDao.Properties.Number_of_rooms
											.eq(nor
													.getOBjectRefereceCode(objType[1])),
											ObjectsTableDao.Properties.Floor_type
											.eq(objType[2]),
											ObjectsTableDao.Properties.Floor_level
											.eq(floor_level),
											ObjectsTableDao.Properties.isDeleted
											.eq(0),
											ObjectsTableDao.Properties.Appartment_number
											.eq(edit_text_apartment_no
													.getText()
													.toString()))

									.list();
						} else {

							// Case when its a duplicate object avoid checking
							// for current duplicate or inspection object for
							// same uid
							obj_table_list = odao
									.queryBuilder()
									.where(ObjectsTableDao.Properties.Address
											.eq(edit_text_address.getText()
													.toString()),
											ObjectsTableDao.Properties.Address_two
											.eq(edit_text_address_two.getText()
													.toString()),
											ObjectsTableDao.Properties.Zipcode
											.eq(edit_text_zip.getText()
													.toString()),
											ObjectsTableDao.Properties.City
											.eq(edit_text_city.getText()
													.toString()),
											ObjectsTableDao.Properties.Object_type
											.eq(ot
													.getOBjectRefereceCode(objType[0])),
											ObjectsTableDao.Properties.Number_of_rooms
											.eq(nor
													.getOBjectRefereceCode(objType[1])),
											ObjectsTableDao.Properties.Floor_type
											.eq(objType[2]),
											ObjectsTableDao.Properties.Floor_level
											.eq(floor_level),
											ObjectsTableDao.Properties.isDeleted
											.eq(0),
											ObjectsTableDao.Properties.Appartment_number
											.eq(edit_text_apartment_no
													.getText()
													.toString()),
											ObjectsTableDao.Properties.Uuid
											.eq(Global.dummy_objectUUID))

									.list();
							if (obj_table_list == null
									|| obj_table_list.size() == 0) {
								obj_table_list = odao
										.queryBuilder()
										.where(ObjectsTableDao.Properties.Address
												.eq(edit_text_address.getText()
														.toString()),
												ObjectsTableDao.Properties.Address_two
												.eq(edit_text_address_two.getText()
														.toString()),
												ObjectsTableDao.Properties.Zipcode
												.eq(edit_text_zip.getText()
														.toString()),
												ObjectsTableDao.Properties.City
												.eq(edit_text_city.getText()
														.toString()),
												ObjectsTableDao.Properties.Object_type
												.eq(ot
														.getOBjectRefereceCode(objType[0])),
												ObjectsTableDao.Properties.Number_of_rooms
												.eq(nor
														.getOBjectRefereceCode(objType[1])),
												ObjectsTableDao.Properties.Floor_type
												.eq(objType[2]),
												ObjectsTableDao.Properties.Floor_level
												.eq(floor_level),
												ObjectsTableDao.Properties.isDeleted
												.eq(0),
												ObjectsTableDao.Properties.Appartment_number
												.eq(edit_text_apartment_no
														.getText()
														.toString()))

										.list();
							}
						}
					} else if (Global.owner_reference_check_enabled.equals("1")) {
						if (!Global.create_new_object) {
							obj_table_list = odao
									.queryBuilder()
									.where(ObjectsTableDao.Properties.Address
											.eq(edit_text_address.getText()
													.toString()),
											ObjectsTableDao.Properties.Address_two
											.eq(edit_text_address_two
													.getText()
													.toString()),
											ObjectsTableDao.Properties.Zipcode
											.eq(edit_text_zip.getText()
													.toString()),
											ObjectsTableDao.Properties.City
											.eq(edit_text_city.getText()
													.toString()),
											ObjectsTableDao.Properties.Object_type
											.eq(ot
													.getOBjectRefereceCode(objType[0])),
											ObjectsTableDao.Properties.Number_of_rooms
											.eq(nor
													.getOBjectRefereceCode(objType[1])),
											ObjectsTableDao.Properties.Floor_type
											.eq(objType[2]),
											ObjectsTableDao.Properties.Floor_level
											.eq(floor_level),
											ObjectsTableDao.Properties.isDeleted
											.eq(0),
											ObjectsTableDao.Properties.Appartment_number
											.eq(edit_text_apartment_no
													.getText()
													.toString()),
											ObjectsTableDao.Properties.Reference_number
											.eq(edit_text_ref.getText()
													.toString()),
											ObjectsTableDao.Properties.isDeleted
											.eq(0))

									.list();
						} else {
							obj_table_list = odao
									.queryBuilder()
									.where(ObjectsTableDao.Properties.Address
											.eq(edit_text_address.getText()
													.toString()),
											ObjectsTableDao.Properties.Address_two
											.eq(edit_text_address_two
													.getText()
													.toString()),
											ObjectsTableDao.Properties.Zipcode
											.eq(edit_text_zip.getText()
													.toString()),
											ObjectsTableDao.Properties.City
											.eq(edit_text_city.getText()
													.toString()),
											ObjectsTableDao.Properties.Object_type
											.eq(ot
													.getOBjectRefereceCode(objType[0])),
											ObjectsTableDao.Properties.Number_of_rooms
											.eq(nor
													.getOBjectRefereceCode(objType[1])),
											ObjectsTableDao.Properties.Floor_type
											.eq(objType[2]),
											ObjectsTableDao.Properties.Floor_level
											.eq(floor_level),
											ObjectsTableDao.Properties.isDeleted
											.eq(0),
											ObjectsTableDao.Properties.Appartment_number
											.eq(edit_text_apartment_no
													.getText()
													.toString()),
											ObjectsTableDao.Properties.Reference_number
											.eq(edit_text_ref.getText()
													.toString()),
											ObjectsTableDao.Properties.Uuid
											.eq(Global.dummy_objectUUID))

									.list();
							if (obj_table_list == null
									|| obj_table_list.size() == 0) {
								obj_table_list = odao
										.queryBuilder()
										.where(ObjectsTableDao.Properties.Address
												.eq(edit_text_address.getText()
														.toString()),
												ObjectsTableDao.Properties.Address_two
												.eq(edit_text_address_two
														.getText()
														.toString()),
												ObjectsTableDao.Properties.Zipcode
												.eq(edit_text_zip.getText()
														.toString()),
												ObjectsTableDao.Properties.City
												.eq(edit_text_city.getText()
														.toString()),
												ObjectsTableDao.Properties.Object_type
												.eq(ot
														.getOBjectRefereceCode(objType[0])),
												ObjectsTableDao.Properties.Number_of_rooms
												.eq(nor
														.getOBjectRefereceCode(objType[1])),
												ObjectsTableDao.Properties.Floor_type
												.eq(objType[2]),
												ObjectsTableDao.Properties.Floor_level
												.eq(floor_level),
												ObjectsTableDao.Properties.isDeleted
												.eq(0),
												ObjectsTableDao.Properties.Appartment_number
												.eq(edit_text_apartment_no
														.getText()
														.toString()),
												ObjectsTableDao.Properties.Reference_number
												.eq(edit_text_ref.getText()
														.toString()))

										.list();
							}

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					obj_table_list = null;
				}

				// Only the first match is used, and only if its uuid is non-null and non-empty.
				if ((obj_table_list != null && obj_table_list.size() > 0 && obj_table_list
						.get(0).getUuid() != null)
						&& (!obj_table_list.get(0).getUuid().equals(""))) {
					updateDataOfExistingObject(obj_table_list.get(0), true);

					if (dialog != null) {
						dialog.show();
					}
				} else {
					new ProcessBasicInfoConfiguration(true).executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);

				}
			}
		} else {

			new ProcessBasicInfoConfiguration(true).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		}

	}

	/**
	 * Marks every present tenant without an email as having an empty email.
	 */
	private void checkEmailPresence() {
		int size = mBasicInfoListAdapter.getCount();
		TenantsTable tenantObj;
		for (int i = 0; i < size; i++) {
			tenantObj = mBasicInfoListAdapter.getItem(i);
			if (tenantObj.getIs_present()) {
				if (tenantObj.getEmail_id() == null
						|| tenantObj.getEmail_id().isEmpty()) {
					tenantObj.setEmailEmpty(true);
				}
			}
			mBasicInfoListAdapter.notifyDataSetChanged();
		}
	}

	private boolean checkForEmptyLastNames() {
		return validate();
	}

	private boolean chekcForEmailValidity() {
		boolean finalReturn = true;
		// Check for validations

		int size = mBasicInfoListAdapter.getCount();
		idNeedFocus = R.id.edit_text_tenant_email;
		for (int i = 0; i < size; i++) {
			// mPositionToScroll and idNeedFocus are shared with the other checks. On failure they
			// point at the offending row and field. Otherwise they are left at the last row.
			mPositionToScroll = i;
			TenantsTable item = mBasicInfoListAdapter.getItem(i);
			if ((item.getEmail_id() != null && !item.getEmail_id().isEmpty())
					&& !item.getEmail_id().matches(
							"^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {

				mAlertDiaog.setRequest(2);

				mAlertDiaog.showMessage(valid_email);
				finalReturn = false;
				break;

			}
		}
		return finalReturn;
	}

	/**
	 * A present tenant with no email gets a confirmation (request 3), not a plain message.
	 * proceed() is not called from here in that case.
	 */
	private boolean checkForEmptyFieldsForEmails() {
		boolean finalReturn = true;
		idNeedFocus = R.id.edit_text_tenant_email;
		// Make it false if any of the tenant obj breaks down
		// Check for validations

		int size = mBasicInfoListAdapter.getCount();

		for (int i = 0; i < size; i++) {
			TenantsTable item = mBasicInfoListAdapter.getItem(i);
			mPositionToScroll = i;
			if (item.getIs_present()
					&& (item.getEmail_id() == null || item.getEmail_id()
							.isEmpty())) {
				mAlertDiaog.setRequest(3);
				mAlertDiaog.showConfirmation(alert_proceed);
				finalReturn = false;
				break;

			}
		}

		return finalReturn;

	}

	/**
	 * Only present tenants whose type is 0 or negative need an address. An address that is empty
	 * after trimming counts as missing (request 4).
	 */
	private boolean checkForEmptyFieldsForAddress() {
		boolean finalReturn = true;
		idNeedFocus = R.id.edit_text_tenant_address;
		// Make it false if any of the tenant obj breaks down
		// Check for validations

		int size = mBasicInfoListAdapter.getCount();

		for (int i = 0; i < size; i++) {
			mPositionToScroll = i;
			TenantsTable item = mBasicInfoListAdapter.getItem(i);
			if (item.getIs_present()
					&& (item.getType() == 0 || item.getType() < 0)
					&& ((item.getAddress() == null || item.getAddress().trim()
							.length() < 1))) {
				mAlertDiaog.setRequest(4);
				mAlertDiaog.showConfirmation(NewAddressNotDefined);
				finalReturn = false;
				break;
			}
		}

		return finalReturn;

	}

	/**
	 * 
	 * @param strToBeValidated
	 *            string to be valid.
	 * @return true if not null and not blank else false;
	 */
	private boolean validateForEmptyNull(String strToBeValidated) {
		if (strToBeValidated == null) {
			return false;
		}
		return !(strToBeValidated.trim().length() < 1);
	}

	/**
	 * Required fields are checked in this order: zip, city, address, then tenant last names. The
	 * first blank one gets focus and the alert. Field errors use request 1; tenant errors use
	 * request 2.
	 */
	private boolean validate() {

		mAlertDiaog.setRequest(1);

		if (!validateForEmptyNull(edit_text_zip.getText().toString())) {
			needFocus = edit_text_zip;
			mAlertDiaog.showMessage(fieldmark_alert);
			return false;
		}

		if (!validateForEmptyNull(edit_text_city.getText().toString())) {
			needFocus = edit_text_city;
			mAlertDiaog.showMessage(fieldmark_alert);
			return false;
		}

		if (!validateForEmptyNull(edit_text_address.getText().toString())) {
			needFocus = edit_text_address;
			mAlertDiaog.showMessage(fieldmark_alert);
			return false;
		}
		if (!validateTenants()) {
			return false;
		}

		return true;
	}

	private boolean validateTenants() {

		int size = mBasicInfoListAdapter.getCount();
		for (int i = 0; i < size; i++) {
			TenantsTable item = mBasicInfoListAdapter.getItem(i);
		}
		// Make it false if any of the tenant obj breaks down
		// Check for validations

		for (int i = 0; i < size; i++) {
			TenantsTable item = mBasicInfoListAdapter.getItem(i);
			mPositionToScroll = i;
			// Only tenants marked present need a last name.
			if (item.getIs_present()) {
				if (!validateForEmptyNull(item.getLast_name())) {
					idNeedFocus = R.id.edit_text_tenant_lastname;
					mAlertDiaog.setRequest(2);
					mAlertDiaog.showMessage(fieldmark_alert);
					return false;
				}
			}

		}
		return true;
	}

	/**
	 * @param position
	 *            : required to scroll to a view of the list view.
	 * @param id
	 *            : id of the view to request focus and show keyboard.
	 */
	private void scrollListToPostion(final int position, final int id) {
		final int wantedChild = position
				- (lv.getFirstVisiblePosition() - lv.getHeaderViewsCount());
		lv.getSelectedView();
		// The scroll starts after 100 ms and lasts 600 ms. The focus step below runs at 800 ms,
		// after the scroll should have ended.
		lv.postDelayed(new Runnable() {

			@Override
			public void run() {
				lv.smoothScrollToPosition(wantedChild, 600);

			}
		}, 100);

		// Focus the field and show the keyboard once scrolled
		lv.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The index is recomputed because the first visible position has changed after
				// scrolling.
				int childIndex = position
						- (lv.getFirstVisiblePosition() - lv
								.getHeaderViewsCount());
				// The row may not be laid out. Out-of-range indexes are ignored, so no focus is
				// requested.
				if (childIndex < 0 || childIndex >= lv.getChildCount()) {
					return;
				}
				View neededChild = lv.getChildAt(childIndex);

				if (neededChild != null) {
					// The view with this id must be an EditText, or the cast throws.
					EditText editDob = (EditText) neededChild
							.findViewById(id);
					editDob.requestFocus();

					InputMethodManager imm = (InputMethodManager) lv
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(
							(EditText) neededChild.findViewById(id),
							InputMethodManager.SHOW_IMPLICIT);
				}
			}
		}, 800);

	}
	/**
	 * The boolean is not read; it only selects this overload. The same scroll and delay timing is
	 * used, but the target is a CustomTenantSpinner, which raises its own keyboard.
	 */
	private void scrollListToPostion(final int position, final int id, boolean v){
		final int wantedChild = position
				- (lv.getFirstVisiblePosition() - lv.getHeaderViewsCount());
		lv.getSelectedView();
		lv.postDelayed(new Runnable() {

			@Override
			public void run() {
				lv.smoothScrollToPosition(wantedChild, 600);

			}
		}, 100);
		lv.postDelayed(new Runnable() {

			@Override
			public void run() {
				int childIndex = position
						- (lv.getFirstVisiblePosition() - lv
								.getHeaderViewsCount());
				if (childIndex < 0 || childIndex >= lv.getChildCount()) {
					return;
				}
				View neededChild = lv.getChildAt(childIndex);

				if (neededChild != null) {
					CustomTenantSpinner spTenant = (CustomTenantSpinner) neededChild
							.findViewById(id);
					spTenant.voidInvokeKeyboard();
				}
			}
		}, 800);
	}

}
