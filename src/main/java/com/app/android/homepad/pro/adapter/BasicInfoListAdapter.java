/*
 * Binds a list of TenantsTable records to editable form rows, one row per tenant, and writes edits
 * back into those same records in memory. getView builds or recycles a row, tags its views with
 * the row position, fills them from the record and wires listeners; those listeners later use the
 * position tags to find the record they change. Text edits are saved when a field loses focus, and
 * the present and sign checkboxes update the record and the mandatory markers. Type codes
 * beginning with loc- are turned into display text from the TenantTypes table. Dates go through
 * the shared datePicker: a click stores the clicked view in currentDateViewToUpdate, and
 * onDateSelect reads it back to find the row.
 */
package com.app.android.homepad.pro.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.FragmentActivity;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.CustomTenantSpinner;
import com.app.android.homepad.pro.helper.CustomTenantSpinner.CustomTenantSpinnerListeener;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.HpAlertDialog.HPAlertDialogListener;
import com.app.android.homepad.pro.pickers.DatePickerFragment;
import com.app.android.homepad.pro.pickers.OnDateListener;
import com.app.android.homepad.pro.pickers.OnTenantDeleteListener;
import com.app.android.homepad.pro.view.MandatoryFields;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BasicInfoListAdapter extends ArrayAdapter<TenantsTable> implements OnDateListener,
		CustomTenantSpinnerListeener, OnKeyListener {

	/**
	 * Columns requested from TenantTypes by getView; only Value is read from the results.
	 */
	String[] queryCols = { "_id", "Value", "obj_ref_code" };
	private LayoutInflater vi;
	public static final int OUT_GOING = 0;
	public static final int IN_COMING = 1;
	/**
	 * One picker serves every row; it is built with this adapter as its OnDateListener, so picked
	 * dates arrive in onDateSelect.
	 */
	public DatePickerFragment datePicker;
	private OnTenantDeleteListener mDeleteListener;
	private SimpleCursorAdapter tenetTypeAdpater;
	/**
	 * Set by the date button or date image click right before the picker opens; onDateSelect
	 * follows its tag chain to the row, so it must be set before any date is picked.
	 */
	private View currentDateViewToUpdate;
	Context context_;
	/**
	 * Opened once here and kept for the adapter's life; getView queries it on every bind whose
	 * type code starts with loc-.
	 */
	private SQLiteDatabase writableAdatper;

	/**
	 * English defaults; the constructor replaces them with localized text when it can.
	 */
	String newAddress = "New Address";
	String TAG = "NewAddress";
	String entrydate = "Entry Date";
	String deleteAlertDate = "Do you want to remove the entry date?";

	String TAG_DELETE_ALRT = "Rest entry date";

	/**
	 * Both are created lazily by getUpdatedDateFormat and reused afterwards.
	 */
	SimpleDateFormat format, formatneed;

	/**
	 * Fetched lazily by hidekeyboard on first use.
	 */
	InputMethodManager imm;
	ConstantLocalization constantLocalization;

	public BasicInfoListAdapter(Context context_, List<TenantsTable> listTenents,
			SimpleCursorAdapter tenetTypeAdpater, OnTenantDeleteListener mDeleteListener) {
		super(context_, R.layout.tanent, listTenents);
		vi = (LayoutInflater) context_.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		datePicker = new DatePickerFragment(this);
		this.mDeleteListener = mDeleteListener;
		this.tenetTypeAdpater = tenetTypeAdpater;
		this.context_ = context_;
		writableAdatper = DefaultDataBaseHelper.getDataHelper(this.context_).getWritableDatabase();

		// Text source order: the ConstantLocalization instance if one exists, otherwise built-in
		// French when the language is fr, otherwise built-in English. Any exception is swallowed,
		// leaving whatever values were assigned up to that point, starting from the English field
		// defaults.
		constantLocalization = ConstantLocalization.getInstance(vi.getContext());
		try {
			if (constantLocalization != null) {
				newAddress = constantLocalization.newAddress;
				entrydate = constantLocalization.entry_date;
				deleteAlertDate = constantLocalization.deleteAlertDate;
			} else if (Global.getLanguage(context_).equals("fr")) {
				newAddress = "Nouvelle adresse";
				entrydate = "Date d’entrée";
				deleteAlertDate = "Voulez-vous supprimer la date d'entrée?";
			} else {
				newAddress = "New Address";
				entrydate = "Entry Date";
				deleteAlertDate = "Do you want to remove the entry date?";
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Caches a row's views so a recycled row skips the lookups. lastNameLabel and last_name_label
	 * are the same view fetched under two types, as are emailLabel and email_label, and dateButton
	 * and button1.
	 */
	public static class ViewHolder {
		EditText lastName, firstName, telephone, mobile, zipCode, city, address, miscellaneous, email, reference, edit;
		MandatoryFields lastNameLabel, emailLabel;
		CustomTenantSpinner spinner1;
		Button deleteButton, calenderDelete, dateButton, button1;
		ImageButton date_img_btn;
		ImageView indicator;
		CheckBox checkboxPresent, checkboxSign;
		TextView last_name_label, email_label, mobile_label, ref_tenant_label, zipcode_city_label,
				address_tenant_label, miscella_tenant_label, first_name_label;
	}

	/**
	 * Shared by all rows and replaced on every getView call. Listeners created in getView that
	 * read holder see this field as it is when they run, not the holder of the row they were
	 * attached to.
	 */
	ViewHolder holder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final TenantsTable item = getItem(position);

		View rowView = convertView;
		if (rowView == null) {
			// The layout is chosen by Global.inventory_type: 3, 1 and 2 each have their own row
			// layout.
			if (Global.inventory_type == 3) {
				rowView = vi.inflate(R.layout.tanent_oc, parent, false);
			} else if (Global.inventory_type == 1) {
				rowView = vi.inflate(R.layout.tanent, parent, false);
			} else if (Global.inventory_type == 2) {
				rowView = vi.inflate(R.layout.tenent_fi, parent, false);
			}
			holder = new ViewHolder();
			holder.dateButton = (Button) rowView.findViewById(R.id.button1);
			holder.date_img_btn = (ImageButton) rowView.findViewById(R.id.date_btn);
			holder.checkboxPresent = (CheckBox) rowView.findViewById(R.id.checkBox_present);
			holder.checkboxSign = (CheckBox) rowView.findViewById(R.id.checkBox_sign);
			holder.deleteButton = (Button) rowView.findViewById(R.id.delete_button);

			holder.calenderDelete = (Button) rowView.findViewById(R.id.calendr_delete_button);
			// Tag chain used for dates: both date views point to calenderDelete, and
			// calenderDelete's parent carries the row position set on each bind. onDateSelect and
			// the date image click walk from the date view to calenderDelete, then to its parent.
			holder.dateButton.setTag(holder.calenderDelete);
			holder.date_img_btn.setTag(holder.calenderDelete);
			// This tag is replaced by the row position on every bind, so the delete-date click
			// always reads an Integer.
			holder.calenderDelete.setTag(holder.dateButton);

			holder.indicator = (ImageView) rowView.findViewById(R.id.in_out_icon);

			holder.spinner1 = (CustomTenantSpinner) rowView.findViewById(R.id.spinner1);
			holder.emailLabel = (MandatoryFields) rowView.findViewById(R.id.email_label);
			holder.lastNameLabel = (MandatoryFields) rowView.findViewById(R.id.last_name_label);
			holder.lastName = (EditText) rowView.findViewById(R.id.edit_text_tenant_lastname);
			holder.firstName = (EditText) rowView.findViewById(R.id.edit_text_tenant_firstname);
			holder.telephone = (EditText) rowView.findViewById(R.id.edit_text_tenant_tele);
			holder.mobile = (EditText) rowView.findViewById(R.id.edit_text_tenant_mobile);
			holder.email = (EditText) rowView.findViewById(R.id.edit_text_tenant_email);
			holder.zipCode = (EditText) rowView.findViewById(R.id.edit_text_tenant_zip);
			holder.city = (EditText) rowView.findViewById(R.id.edit_text_tenant_city);
			// onKey is attached only to city, address, reference and miscellaneous.
			holder.city.setOnKeyListener(this);
			holder.address = (EditText) rowView.findViewById(R.id.edit_text_tenant_address);
			holder.address.setOnKeyListener(this);
			holder.reference = (EditText) rowView.findViewById(R.id.edit_text_tenant_ref);
			holder.reference.setOnKeyListener(this);
			holder.miscellaneous = (EditText) rowView.findViewById(R.id.edit_text_tenant_misc);
			holder.miscellaneous.setOnKeyListener(this);

			holder.button1 = (Button) rowView.findViewById(R.id.button1);

			holder.last_name_label = (TextView) rowView.findViewById(R.id.last_name_label);
			holder.first_name_label = (TextView) rowView.findViewById(R.id.first_name_label);
			holder.mobile_label = (TextView) rowView.findViewById(R.id.mobile_label);
			holder.email_label = (TextView) rowView.findViewById(R.id.email_label);
			holder.address_tenant_label = (TextView) rowView.findViewById(R.id.address_tenant_label);
			holder.ref_tenant_label = (TextView) rowView.findViewById(R.id.ref_tenant_label);
			holder.miscella_tenant_label = (TextView) rowView.findViewById(R.id.miscella_tenant_label);
			holder.zipcode_city_label = (TextView) rowView.findViewById(R.id.zipcode_city_label);
			holder.edit = (EditText) rowView.findViewById(R.id.edit);

			// Placeholder set at creation; each bind sets the button text again from the record's
			// date.
			holder.button1.setText(entrydate);
			// Labels are set only when the row is inflated; a recycled row keeps the text it got
			// then.
			if (constantLocalization != null) {
				holder.last_name_label.setText(constantLocalization.lastname);
				holder.first_name_label.setText(constantLocalization.firstname);
				holder.zipcode_city_label.setText(constantLocalization.zip_city);
				holder.email_label.setText(constantLocalization.email_tan);
				holder.address_tenant_label.setText(constantLocalization.address_tan);
				holder.ref_tenant_label.setText(constantLocalization.ref_tan);
				holder.miscella_tenant_label.setText(constantLocalization.miscilen);
				holder.mobile_label.setText(constantLocalization.tel_mobile);
				holder.checkboxSign.setText(constantLocalization.sign);
				holder.checkboxPresent.setText(constantLocalization.present);

			} else {
				if (Global.getLanguage(context_).equals("fr")) {
					holder.last_name_label.setText("Nom :");
					holder.first_name_label.setText("Prénom :");
					holder.zipcode_city_label.setText("CP / Ville :");
					holder.email_label.setText("E-mail :");
					holder.address_tenant_label.setText("Adresse :");
					holder.ref_tenant_label.setText("Réf. :");
					holder.miscella_tenant_label.setText("Divers :");
					holder.mobile_label.setText("Tél. / Mobile :");
					holder.checkboxSign.setText("Signe");
					holder.checkboxPresent.setText("Présent");

				} else {
					holder.last_name_label.setText("Last Name : ");
					holder.first_name_label.setText("First Name :");
					holder.zipcode_city_label.setText("Zip Code / City:");
					holder.email_label.setText("Email :");
					holder.address_tenant_label.setText("Adresse :");
					holder.ref_tenant_label.setText("Ref. :");
					holder.miscella_tenant_label.setText("Miscellaneous :");
					holder.mobile_label.setText("Tel. / Mobile :");
					holder.checkboxSign.setText("Sign");
					holder.checkboxPresent.setText("Present");
				}
			}

			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		// Rebound on each call so a recycled row's delete-date button refers to its current
		// position.
		holder.calenderDelete.setTag(position);

		// type 0 or negative: outgoing tenant, 1: incoming tenant
		if (item.getType() != 0 && item.getType() >= 0) {
			if (item.getType() == 1) {
				holder.indicator.setImageResource(R.drawable.in);
				holder.indicator.setVisibility(View.VISIBLE);
				holder.address.setHint("");
			} else {
				holder.indicator.setVisibility(View.GONE);
				holder.address.setHint("");
			}
		} else {
			holder.indicator.setImageResource(R.drawable.out);
			holder.indicator.setVisibility(View.VISIBLE);
			holder.address.setHint(newAddress);
		}
		holder.spinner1.setAdatper(tenetTypeAdpater);

		// Each interactive view is retagged with the current position because a recycled view may
		// still hold an earlier row's position; listeners resolve the record through these tags.
		holder.checkboxPresent.setTag(position);
		holder.checkboxSign.setTag(position);
		holder.lastName.setTag(position);
		holder.firstName.setTag(position);
		holder.telephone.setTag(position);
		holder.mobile.setTag(position);
		holder.email.setTag(position);
		holder.zipCode.setTag(position);
		holder.city.setTag(position);
		holder.address.setTag(position);
		holder.reference.setTag(position);
		holder.miscellaneous.setTag(position);
		holder.spinner1.setFiledTag(position);
		holder.deleteButton.setTag(position);
		// Read by onDateSelect and the date image click through the tag chain set at inflation.
		View buttonViw = (View) holder.calenderDelete.getParent();
		buttonViw.setTag(position);
		// Text is copied from the record here; TextFocusListener copies it back when a field loses
		// focus.
		holder.lastName.setText(item.getLast_name());
		holder.firstName.setText(item.getFirst_name());
		holder.telephone.setText(item.getTelephone_number());
		holder.mobile.setText(item.getMobile_number());
		holder.email.setText(item.getEmail_id());
		holder.zipCode.setText(item.getZipcode());
		holder.city.setText(item.getCity());
		holder.address.setText(item.getAddress());
		holder.reference.setText(item.getReference());
		holder.miscellaneous.setText(item.getMiscellaneous());
		try {
			// A non-blank stored date is shown reformatted, e.g. 2027-06-15 as 15-June-2027 under
			// an English locale, and the delete-date button appears; otherwise the placeholder
			// shows and the button is hidden. Exceptions here are swallowed and leave the views as
			// they were.
			if (item.getDate_entered() != null && item.getDate_entered().toString().trim().length() >= 1) {
				holder.dateButton.setText(getUpdatedDateFormat(item.getDate_entered()));
				holder.calenderDelete.setVisibility(View.VISIBLE);
			} else {
				holder.dateButton.setText(entrydate);
				holder.calenderDelete.setVisibility(View.GONE);
			}

		} catch (Exception e) {
		}

		// A fresh listener is attached on every bind, replacing the previous one on the recycled
		// view.
		holder.lastName.setOnFocusChangeListener(new TextFocusListener());
		holder.firstName.setOnFocusChangeListener(new TextFocusListener());
		holder.telephone.setOnFocusChangeListener(new TextFocusListener());
		holder.mobile.setOnFocusChangeListener(new TextFocusListener());
		holder.email.setOnFocusChangeListener(new TextFocusListener());
		holder.zipCode.setOnFocusChangeListener(new TextFocusListener());
		holder.city.setOnFocusChangeListener(new TextFocusListener());
		holder.reference.setOnFocusChangeListener(new TextFocusListener());
		holder.address.setOnFocusChangeListener(new TextFocusListener());
		holder.miscellaneous.setOnFocusChangeListener(new TextFocusListener());
		holder.spinner1.setOnFocusChangeListener(new TextFocusListener());
		// Hides the keyboard on press and returns false so the spinner still handles the touch
		// itself.
		holder.spinner1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					hidekeyboard(touchedView);
				}
				return false;
			}

		});
		// Selections come back to this adapter through onItemClick or onItemClickOther.
		holder.spinner1.setIndicator(holder.indicator);
		holder.spinner1.setTenentSelectioListener(this);

		// The email label turns red when the record reports an empty email, black otherwise.
		if (item.isEmailEmpty()) {
			holder.emailLabel.setTextColor(Color.RED);
		} else {
			holder.emailLabel.setTextColor(Color.BLACK);
		}

		if (item.getIs_present()) {
			holder.checkboxPresent.setChecked(true);
			updateLable(holder.checkboxPresent.getParent(), true);
		} else {
			holder.checkboxPresent.setChecked(false);
			updateLable(holder.checkboxPresent.getParent(), false);
		}

		// This block runs after the present block and passes the same parent, so the mandatory
		// markers end up following is_signing.
		if (item.getIs_signing()) {
			holder.checkboxSign.setChecked(true);
			updateLable(holder.checkboxPresent.getParent(), true);
		} else {
			holder.checkboxSign.setChecked(false);
			updateLable(holder.checkboxPresent.getParent(), false);
		}

		// Trimmed, case-insensitive codes loc-1 and loc-0 hide the indicator, overriding the
		// choice made from the type above.
		if (item.getType_ref_code().trim().equalsIgnoreCase("loc-1")
				|| item.getType_ref_code().trim().equalsIgnoreCase("loc-0"))
			holder.indicator.setVisibility(View.GONE);

		// Codes beginning with loc- are looked up in TenantTypes; any other code is shown as
		// stored, trimmed. The type code is bound as a query argument while the language code is
		// concatenated into the selection.
		if (item.getType_ref_code().trim().startsWith("loc-")) {
			String[] refArgs = new String[] { item.getType_ref_code() };
			// Lookup order in the current language: device default not deleted, then non-default
			// not deleted, then non-default deleted. Each cursor is closed before the next query
			// replaces it.
			Cursor recusror = writableAdatper.query(true, "TenantTypes", queryCols,
					"lang_ref_id=" + Global.LANGUAGE_CODE
							+ " AND is_default_to_device = 1 AND obj_ref_code=? AND is_deleted='0'",
					refArgs, null, null, null, null);

			if (recusror.getCount() <= 0) {
				recusror.close();
				recusror = writableAdatper.query(true, "TenantTypes", queryCols,
						"lang_ref_id=" + Global.LANGUAGE_CODE
								+ " AND is_default_to_device = 0 AND obj_ref_code=? AND is_deleted='0'",
						refArgs, null, null, null, null);
				if (recusror.getCount() <= 0) {
					recusror.close();
					recusror = writableAdatper.query(true, "TenantTypes", queryCols,
							"lang_ref_id=" + Global.LANGUAGE_CODE
									+ " AND is_default_to_device = 0 AND obj_ref_code=? AND is_deleted='1'",
							refArgs, null, null, null, null);

				}
			}

			// Only the first matching row's Value is shown.
			if (recusror.getCount() > 0) {

				recusror.moveToFirst();

				String text = recusror.getString(recusror.getColumnIndex("Value"));
				holder.spinner1.setText(text);

			} else {
				recusror.close();
				recusror = writableAdatper.query(true, "TenantTypes", queryCols,
						"lang_ref_id=" + Global.DEFAULT_LANGUAGECODE
								+ " AND is_default_to_device = 1 AND obj_ref_code=? AND is_deleted='0'",
						refArgs, null, null, null, null);

				if (recusror.getCount() <= 0) {

					recusror.close();
					recusror = writableAdatper.query(true, "TenantTypes", queryCols,
							"lang_ref_id=" + Global.DEFAULT_LANGUAGECODE
									+ " AND is_default_to_device = 0 AND obj_ref_code=? AND is_deleted='1'",
							refArgs, null, null, null, null);

				}

				if (recusror.getCount() > 0) {

					recusror.moveToFirst();

					String text = recusror.getString(recusror.getColumnIndex("Value"));
					holder.spinner1.setText(text);

				} else {
					holder.spinner1.setText("");

				}
			}
			// Closes whichever cursor the lookup ended with.
			recusror.close();

		} else {
			holder.spinner1.setText(item.getType_ref_code().trim());
		}

		// Moving focus to the hidden edit field first makes the field that had focus lose it, so
		// its TextFocusListener saves its text before the deletion is reported. holder here is the
		// shared field at click time. The button's tag gives the position passed to the delete
		// listener along with its record.
		holder.deleteButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View clickedView) {
				holder.edit.requestFocus();
				holder.edit.setFocusable(true);
				// hide keyboard
				hidekeyboard(clickedView);
				TenantsTable table = getItem((Integer) clickedView.getTag());
				mDeleteListener.onTenatDeleted((Integer) clickedView.getTag(), table);
			}
		});

		// The clicked view is remembered for onDateSelect; the context must be a FragmentActivity
		// for the cast to hold.
		holder.dateButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clickedView) {

				hidekeyboard(clickedView);

				currentDateViewToUpdate = clickedView;
				// update date set on the Date picker
				datePicker.updateDate();
				datePicker.show(((FragmentActivity) clickedView.getContext()).getSupportFragmentManager(), "");
			}
		});

		// Opens the picker on the row's stored date: the position comes from the tag chain, and a
		// yyyy-MM-dd date is converted to milliseconds. A missing, blank or unparsable date passes
		// 0.
		holder.date_img_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clickedView) {

				currentDateViewToUpdate = clickedView;

				int position = (Integer) ((View) ((View) ((ImageButton) currentDateViewToUpdate).getTag()).getParent())
						.getTag();
				String date = getItem(position).getDate_entered();
				long timeStamp = 0;

				if (date != null && date.trim().length() > 0) {
					try {
						SimpleDateFormat localFormat = new SimpleDateFormat("yyyy-MM-dd");
						Date date1 = localFormat.parse(date);
						timeStamp = date1.getTime();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				datePicker.updateDate(timeStamp);
				datePicker.show(((FragmentActivity) clickedView.getContext()).getSupportFragmentManager(), "");
			}
		});

		// onPresent returns true only when the state changed; then the sign box is set to match
		// the present box and the markers follow. Example: checking present on a record with both
		// off sets present and signing true and checks the sign box.
		holder.checkboxPresent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				hidekeyboard(clickedView);
				if (onPresent((Integer) clickedView.getTag(), ((CheckBox) clickedView).isChecked())) {

					if (((CheckBox) clickedView).isChecked()) {
						CheckBox signCheckBox = (CheckBox) ((View) clickedView.getParent())
								.findViewById(R.id.checkBox_sign);
						signCheckBox.setChecked(true);
					} else {
						CheckBox signCheckBox = (CheckBox) ((View) clickedView.getParent())
								.findViewById(R.id.checkBox_sign);
						signCheckBox.setChecked(false);
					}
					updateLable(clickedView.getParent(), ((CheckBox) clickedView).isChecked());
				}
			}
		});

		// Asks for confirmation first; on the positive button the button hides, the record's date
		// is set to null, and the rebind shows the placeholder with the button gone.
		holder.calenderDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				hidekeyboard(v);
				HpAlertDialog dialog = new HpAlertDialog(context_);
				dialog.setListener(new HPAlertDialogListener() {

					@Override
					public void onClick(DialogInterface dialog2, int wchich, int from) {
						if (wchich == AlertDialog.BUTTON_POSITIVE) {
							v.setVisibility(View.INVISIBLE);
							int position = (Integer) (v).getTag();
							getItem(position).setDate_entered(null);
							notifyDataSetChanged();
						}
					}
				});
				dialog.showConfirmation(deleteAlertDate);

			}
		});

		// When onSign reports a change, the present box is checked whether sign was checked or
		// unchecked; the markers are turned on only when sign became checked.
		holder.checkboxSign.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				hidekeyboard(clickedView);
				if (onSign((Integer) clickedView.getTag(), ((CheckBox) clickedView).isChecked())) {

					CheckBox signCheckBox = (CheckBox) ((View) clickedView.getParent())
							.findViewById(R.id.checkBox_present);
					signCheckBox.setChecked(true);

					if (((CheckBox) clickedView).isChecked()) {
						updateLable(clickedView.getParent(), ((CheckBox) clickedView).isChecked());
					}
				}
			}
		});

		return rowView;
	}

	/**
	 * Implementation of {@link OnDateListener} interface.
	 * 
	 * For more information see
	 * {@link OnDateListener#onDateSelect(int, int, int)}
	 */
	@Override
	public void onDateSelect(int year, int month, int date) {
		// This expects currentDateViewToUpdate to be a row's date_img_btn or dateButton, so that
		// its tag leads to calenderDelete, whose parent holds the row position.
		int locationIndex = (Integer) ((View) ((View) currentDateViewToUpdate.getTag()).getParent())
				.getTag();
		TenantsTable table = getItem(locationIndex);
		// The picker's month is zero-based, hence the +1. DatePickerFragment passes day, month,
		// year, so "year" holds the day and "date" the year: the value is year-month-day without
		// zero padding, e.g. "2027-6-15", which the yyyy-MM-dd parsing accepts.
		table.setDate_entered(String.format("%d-%d-%d", date, (month + 1), year));
		// The rebind shows the new date on the row's button, formatted by getUpdatedDateFormat.
		notifyDataSetChanged();
	}

	/**
	 * Returns false with no change when the record already has that present state; otherwise sets
	 * both present and signing to the new value, e.g. unchecking present also clears signing.
	 */
	private boolean onPresent(int position, boolean isPrsent) {
		TenantsTable table = getItem(position);
		if (table.getIs_present() == isPrsent) {
			return false;
		}
		table.setIs_present(isPrsent);
		table.setIs_signing(isPrsent);
		return true;
	}

	/**
	 * Returns false when signing already matches. Checking sign also marks the record present;
	 * unchecking sign leaves present as it was.
	 */
	private boolean onSign(int position, boolean sign) {
		TenantsTable table = getItem(position);
		if (table.getIs_signing() == sign) {
			return false;
		}

		if (sign) {
			table.setIs_present(sign);
		}

		table.setIs_signing(sign);

		return true;
	}

	/**
	 * Climbs two levels above the checkbox's parent to the row root, then turns the mandatory
	 * markers of the last name and email labels on or off. It relies on that nesting depth in
	 * every row layout; a failed lookup or cast is printed and ignored.
	 */
	private void updateLable(ViewParent parent, boolean isOn) {
		View rootView = (View) parent.getParent().getParent();

		try {
			if (isOn) {
				((MandatoryFields) rootView.findViewById(R.id.last_name_label)).enableMarker();
				((MandatoryFields) rootView.findViewById(R.id.email_label)).enableMarker();

			} else {
				((MandatoryFields) rootView.findViewById(R.id.last_name_label)).disableMarker();
				((MandatoryFields) rootView.findViewById(R.id.email_label)).disableMarker();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Spinner selection: clickedView's tag is expected to hold the row index. The record gets the
	 * chosen type and code, and the rebind refreshes the indicator and type text.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View clickedView, int position, long id, int type,
			String obj_ref) {
		int index = (Integer) clickedView.getTag();
		TenantsTable tanent = getItem(index);
		tanent.setType(type);
		tanent.setType_ref_code(obj_ref);
		notifyDataSetChanged();
	}

	/**
	 * The argument is not read; the keyboard is hidden from whatever view has focus in the
	 * activity. context_ must be an Activity; any exception, including a failed cast, is
	 * swallowed.
	 */
	private void hidekeyboard(View v_) {
		try {

			if (imm == null)
				imm = (InputMethodManager) context_.getSystemService(Context.INPUT_METHOD_SERVICE);

			if (((Activity) context_).getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(((Activity) context_).getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
		}
	}

	/**
	 * Saves a field's text into its record when focus leaves it, choosing the setter by view id.
	 * If the position tag is missing or does not resolve to a record it returns without change,
	 * and an id matching no case also changes nothing.
	 */
	private class TextFocusListener implements OnFocusChangeListener {
		TenantsTable item;

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				try {
					item = getItem((Integer) v.getTag());

				} catch (Exception e) {
					return;
				}
				switch (v.getId()) {
				case R.id.edit_text_tenant_lastname:
					item.setLast_name(((EditText) v).getText().toString());
					break;
				case R.id.edit_text_tenant_firstname:
					item.setFirst_name(((EditText) v).getText().toString());
					break;
				case R.id.edit_text_tenant_tele:
					item.setTelephone_number(((EditText) v).getText().toString());
					break;
				case R.id.edit_text_tenant_mobile:
					item.setMobile_number(((EditText) v).getText().toString());
					break;
				case R.id.edit_text_tenant_email:
					item.setEmail_id(((EditText) v).getText().toString());
					break;
				case R.id.edit_text_tenant_zip:
					item.setZipcode(((EditText) v).getText().toString());
					break;
				case R.id.edit_text_tenant_city:
					item.setCity(((EditText) v).getText().toString());
					break;
				case R.id.edit_text_tenant_address:
					item.setAddress(((EditText) v).getText().toString());
					break;
				case R.id.edit_text_tenant_ref:
					item.setReference(((EditText) v).getText().toString());
					break;
				case R.id.edit_text_tenant_misc:
					item.setMiscellaneous(((EditText) v).getText().toString());
					break;
				case R.id.tenant_persontype_id:

					item.setType_ref_code(((EditText) v).getText().toString());
					break;
				}
			}
		}
	}

	/**
	 * Turns a stored yyyy-MM-dd date into day, full month name and year, e.g. 2027-6-15 becomes
	 * 15-June-2027 under an English locale; lenient parsing accepts the unpadded form. A date that
	 * fails to parse is printed and returned unchanged.
	 */
	private String getUpdatedDateFormat(String dt) {
		if (format == null)
			format = new SimpleDateFormat("yyyy-MM-dd");

		if (formatneed == null)
			formatneed = new SimpleDateFormat("dd-MMMM-yyyy");

		try {
			Date d = format.parse(dt);
			dt = formatneed.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dt;
	}

	/**
	 * The spinner's other choice: opens the custom type dialog for the record at clickedView's
	 * tag.
	 */
	@Override
	public void onItemClickOther(AdapterView<?> adapterView, View clickedView, int position, long id, int type,
			String obj_ref) {
		int index = (Integer) clickedView.getTag();
		showEditableDialog(getItem(index));

	}

	/**
	 * Shows a dialog to enter a custom tenant type for the given tenant.
	 */
	public void showEditableDialog(final TenantsTable item) {

		// The dialog cannot be cancelled; the positive button saves the entered text, untrimmed,
		// as the type code, which getView then shows trimmed unless it starts with loc-.
		final View textEntryView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.alert_custom_box, null);

		AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

		alert.setCancelable(false);

		alert.setView(textEntryView);

		alert.setPositiveButton(TabActivity.continue_, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				EditText edit = (EditText) textEntryView.findViewById(R.id.input_vlaue);
				String value = edit.getText().toString();
				item.setType_ref_code(value);
				notifyDataSetChanged();
			}
		});

		// The positive button exists only once the dialog is shown, so it is fetched from show()
		// and stays disabled until InputTextListener sees non-blank text.
		Button positiveButton = alert.show().getButton(DialogInterface.BUTTON_POSITIVE);

		EditText inputEdit = (EditText) textEntryView.findViewById(R.id.input_vlaue);
		inputEdit.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
		inputEdit.addTextChangedListener(new InputTextListener(positiveButton));
		positiveButton.setEnabled(false);

	}

	/**
	 * Enables the given button only while the trimmed text is non-empty, so input of only spaces
	 * keeps it disabled.
	 */
	private class InputTextListener implements TextWatcher {
		private Button positiveButton;

		public InputTextListener(Button positiveButton) {
			this.positiveButton = positiveButton;
		}

		@Override
		public void afterTextChanged(Editable editable) {
			String ques = editable.toString().trim();
			if (ques.length() > 0)
				positiveButton.setEnabled(true);
			else
				positiveButton.setEnabled(false);

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

	}

	/**
	 * Consumes only the right arrow key on the four fields it is attached to, stopping that key's
	 * default handling there; every other key passes through.
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		return (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT);
	}

}
