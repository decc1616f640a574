/*
 * Adapter for a list of received objects. Each row shows one HPObject's address, zip/city,
 * reference and UUID, plus two collapsible panels listing its property and furniture inspections.
 * getView reuses row views through a ViewHolder, fills the header fields, then rebuilds each panel
 * with one InspectionItemView per inspection via makeInspectionLayouts and
 * makeInspectionLayoutsFI. Sync buttons confirm through the shared HpAlertDialog, and on the
 * positive button they pass UUID sets, including linked counterparts, to
 * InspectionFragment.inspectionFragment.startGetDocuments with type 1 for property and 2 for
 * furniture. The constructor sets all label strings before any row is drawn.
 */
package com.app.android.homepad.pro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.LinkedInspectionDetailsAtDocRecieve;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.dao.Company_Configuration;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.database.Etage;
import com.app.android.homepad.pro.database.HandoverType;
import com.app.android.homepad.pro.database.ObjectType;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.ExpandablePanel;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.json.sync.beans.Fi_masterUI;
import com.app.android.homepad.pro.json.sync.beans.HPObject;
import com.app.android.homepad.pro.json.sync.beans.PI_masterUI;
import com.app.android.homepad.pro.pdf.CompanyDetails;
import com.app.android.homepad.pro.view.InspectionItemView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjectManagementReceiveAdapter extends BaseAdapter {
	/**
	 * Backing rows for the list; a null list makes getCount report zero rows.
	 */
	private List<HPObject> list;
	private LayoutInflater mInflater;
	InspectionFragment mInspectionFragment;
	/**
	 * These view fields are reassigned for every inspection row built, so after a build they point
	 * at the views of the last row only; click handlers rely on captured loop variables instead.
	 */
	TextView inspection_manage_button,status;
	TextView text_photo, text_rema, text_link, text_charge, text_inspectionon;
	private ImageView fi_image;
	HandoverType handOverType;
	/**
	 * English defaults, replaced in the constructor by localized or fallback texts before any row
	 * is rendered.
	 */
	String object = "Object";
	String object_id = "Object ID:";
	String Signed = "Signed";
	String created = "Create On:";
	String alert_first = "Do you want to edit the signed inspections?";
	String alert_next = "This inspection is completed and signed, if you still want to edit it all signatures will be removed\n Would you like to edit?";
	String alert_delete = "Do you want to delete the inspection?";
	String NEGATIVE_LABLE = "No";
	String POSITIVE_LABLE = "Yes";
	TextView created_on,not_defined;
	TextView object_uuid;
	/**
	 * Scratch value for the inspection type title, rewritten for each inspection row in both
	 * builders.
	 */
	String inspection_tupe = "";
	String inspections = "Inspections";
	String manage_object = "Manage the object";
	String photos = "Photos";
	String remarks = "Remarks";
	String charges = "Charges";
	String manage = "Manage";
	String sync_device_from_web = "Would you like to sync this inspection?";
	String name = "";
	String linked_to = "Linked To :";
	String hide_outgoing_convention = "Hide Outgoing Convention";
	String hide_property_inspection = "Hide Property Inspections";
	String display_outgoing_convention = "Display Outgoing Conventions";
	String display_property_inspection = "Display Property Inspections";
	String hide_furniture_inspections = "Hide Furniture Inspections";
	String displa_furniture_inspections = "Display Furniture Inspections";
	String synchronise_in_device = "Synchronise in Device";
	private ImageView pi_image;
	Context ctx;
	ObjectType objectType;
	/**
	 * One dialog shared by every button in the list. Each click installs its own listener just
	 * before showing it, so the most recent click decides what the positive button does.
	 */
	HpAlertDialog dialog;
	ConstantLocalization constanceLocalization;
	Handler handler;
	InputMethodManager imm;
	String floorTitle;
	Etage floor;
	/**
	 * Lazily filled cache for fetchJson; it stays null until the first call.
	 */
	private JSONObject config_object;
	/**
	 * Obtained lazily by getValue on first use and then reused.
	 */
	DefaultDataBaseHelper mBaseHelper = null;
	SQLiteDatabase writableAdatper;
	ContainerListener listener;
	PI_master pi_master;
	PI_masterDao pi_masterDao;
	HPDirectory dir;
	private DaoSession daoSession;
	private String pdf_intenant_bears_cost;

	/**
	 * Stores the inputs and loads all label texts, from the localization singleton when it exists
	 * and from addLanguageFiles otherwise. It then picks the yes/no labels for the current
	 * language and builds the handover type lookup.
	 */
	public ObjectManagementReceiveAdapter(Context context, List<HPObject> postList,
			ContainerListener listenerinterface) {
		ctx = context;
		list = postList;
		listener = listenerinterface;
		mInflater = (LayoutInflater) ctx.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.mInspectionFragment = mInspectionFragment;
		handler = new Handler();
		dialog = new HpAlertDialog(ctx);
		// When the singleton exists, its strings override every default below; when it is null,
		// the hardcoded French or English set is used instead.
		constanceLocalization = ConstantLocalization.getInstance(ctx);
		if (constanceLocalization != null) {
			inspections = constanceLocalization.inspections;
			manage_object = constanceLocalization.manage_object;
			manage = constanceLocalization.manage;
			photos = constanceLocalization.photos;
			remarks = constanceLocalization.remarks;
			charges = constanceLocalization.charges;
			sync_device_from_web = constanceLocalization.sync_device_from_web;
			linked_to = constanceLocalization.linked_to;
			hide_outgoing_convention = constanceLocalization.hide_outgoing_conventions;
			hide_property_inspection = constanceLocalization.hide_property_inspections;
			display_outgoing_convention = constanceLocalization.displa_outgoing_conventions;
			display_property_inspection = constanceLocalization.displa_propertyInspections;
			hide_furniture_inspections = constanceLocalization.hide_furniture_inspections;
			displa_furniture_inspections = constanceLocalization.displa_furniture_inspections;
			synchronise_in_device = constanceLocalization.synchronise_in_device;

		} else {
			addLanguageFiles();
		}

		// Runs in both branches and overrides the object, object ID and creation labels when
		// localization is available.
		loadActionText();
		// Chooses the dialog button labels by language code. For example, "de" takes the
		// alert_No_sw and alert_yes_sw resources, "es" and "ca" share the Spanish pair, and any
		// other code falls back to the English pair.
		if (Global.getLanguage(ctx).equals("fr")) {
			NEGATIVE_LABLE = ctx.getString(R.string.alert_No_fr);
			POSITIVE_LABLE = ctx.getString(R.string.alert_yes_fr);

		} else if (Global.getLanguage(ctx).equals("de")) {
			NEGATIVE_LABLE = ctx.getString(R.string.alert_No_sw);
			POSITIVE_LABLE = ctx.getString(R.string.alert_yes_sw);

		} else if (Global.getLanguage(ctx).equals("nl")) {
			NEGATIVE_LABLE = ctx.getString(R.string.alert_No_nl);
			POSITIVE_LABLE = ctx.getString(R.string.alert_yes_nl);

		} else if (Global.getLanguage(ctx).equals("es")||Global.getLanguage(ctx).equals("ca")) {

			NEGATIVE_LABLE = ctx.getString(R.string.no_lang_es);
			POSITIVE_LABLE = ctx.getString(R.string.yes_lang_es);
		}
		else {
			NEGATIVE_LABLE = ctx.getString(R.string.alert_No);
			POSITIVE_LABLE = ctx.getString(R.string.alert_yes);

		}

		// Translates inspection type codes that start with "th-" into titles for the row captions.
		handOverType = new HandoverType(ctx, Global.LANGUAGE_CODE);

	}

	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The position doubles as the id, so ids describe places in the list rather than particular
	 * objects.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one object row. It inflates and caches the views on first use, refreshes the panel
	 * labels and header fields, rebuilds both inspection panels from scratch and attaches the
	 * whole-object sync action.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HPObject item = (HPObject) getItem(position);
		final ViewHolder holder;
		if (convertView == null) {

			// Inflated without a parent, so layout params from the XML root are not applied
			// against the list.
			convertView = mInflater.inflate(R.layout.listview_element, null, false);

			holder = new ViewHolder();

			holder.obj_name = (TextView) convertView.findViewById(R.id.obj_name);
			holder.objAddress = (TextView) convertView.findViewById(R.id.object_address);
			holder.objZipCity = (TextView) convertView.findViewById(R.id.object_zip);
			holder.objRef = (TextView) convertView.findViewById(R.id.object_ref);
			holder.objUUID = (TextView) convertView.findViewById(R.id.object_uuid);
			holder.objType = (TextView) convertView.findViewById(R.id.object_type);
			holder.objManageButton = (TextView) convertView.findViewById(R.id.manage_object);
			holder.number_of_inspections = (TextView) convertView.findViewById(R.id.number_of_inspections);
			holder.number_of_inspections_fi = (TextView) convertView.findViewById(R.id.number_of_inspections_fi);
			holder.mExpandablePanel = (ExpandablePanel) convertView.findViewById(R.id.foo);
			holder.mExpandablePanel_fi = (ExpandablePanel) convertView.findViewById(R.id.foo_fi);
			holder.mLayout = (LinearLayout) convertView.findViewById(R.id.value);
			holder.mLayout_fi = (LinearLayout) convertView.findViewById(R.id.value_fi);
			holder.mHeaderView = (RelativeLayout) convertView.findViewById(R.id.header_view);
			holder.txt_display_fi = (TextView) convertView.findViewById(R.id.txt_display_fi);
			holder.mBorder = (RelativeLayout) convertView.findViewById(R.id.border_);

			holder.textView6_Inspections = (TextView) convertView.findViewById(R.id.textView6_Inspections);

			holder.textView6_Inspections.setText(inspections);
			holder.objManageButton.setText(synchronise_in_device);
			// This static text from InspectionFragment replaces the localized value set just
			// above.
			holder.textView6_Inspections.setText(InspectionFragment.inspections);
			holder.objManageButton.setVisibility(View.VISIBLE);
			// The holder stored here is the same object filled on the next line, so the later
			// lookup of txt_display_property is still cached in the tag.
			convertView.setTag(holder);
			holder.txt_display_property = (TextView) convertView.findViewById(R.id.txt_display_property);
		}

		else {

			holder = (ViewHolder) convertView.getTag();
		}

		// A reused row keeps its panel's expanded state, so the label is recomputed from mExpanded
		// rather than left from the previous object.
		holder.txt_display_property.setText(display_property_inspection);

		if (holder.mExpandablePanel.mExpanded) {
			holder.txt_display_property.setText(hide_property_inspection);
		} else {

			holder.txt_display_property.setText(display_property_inspection);
		}
		// A new listener is attached on every bind, replacing the one from the row's previous use.
		holder.mExpandablePanel.setOnExpandListener(new ExpandableListener());

		if (holder.mExpandablePanel_fi.mExpanded) {
			holder.txt_display_fi.setText(hide_furniture_inspections);
		} else {
			holder.txt_display_fi.setText(displa_furniture_inspections);
		}

		holder.mExpandablePanel_fi.setOnExpandListener(new ExpandableListener());

		// Holds the row position on the button; the click handler below uses the captured item
		// instead.
		holder.objManageButton.setTag(position);

		holder.objAddress.setText(item.getAddress());
		holder.objZipCity.setText(String.format(ctx.getString(R.string.zip_city_value), item.getZipcode(),
				item.getCity()));
		holder.objType.setText(InspectionFragment.flat_object);

		// The floor part of the name comes from the third argument, so the object shows as
		// "floor/type" when a floor title exists.
		holder.obj_name.setText(getObjectName(item.getObject_type(), item.getFloor_type(), item.getFloor_type()));

		holder.objRef.setText(object + " : " + item.getOwner_ref_number());

		holder.objUUID.setText(InspectionFragment.objectId + " " + item.getObject_uuid());

		// A reused row still holds the previous object's inspection views. Without clearing, the
		// rows from each bind would pile up.
		holder.mLayout.removeAllViews();
		holder.mLayout_fi.removeAllViews();
		holder.mExpandablePanel.setPadding(0, 0, 0, 10);
		// With no property inspections, only the header and border are hidden.
		if (item.getProperty_inspections().size() > 0) {
			holder.mExpandablePanel.setVisibility(View.VISIBLE);
			holder.mHeaderView.setVisibility(View.VISIBLE);
			holder.mBorder.setVisibility(View.VISIBLE);
			// The count is zero-padded to two digits, so 3 becomes "03" while 12 stays "12".
			holder.number_of_inspections.setText(String.format("%02d", item.getProperty_inspections().size()));
			makeInspectionLayouts(holder.mLayout, item.getProperty_inspections(), item.getObject_uuid(), item, position);
		} else {
			holder.mHeaderView.setVisibility(View.GONE);
			holder.mBorder.setVisibility(View.GONE);
		}

		if (item.getFurniture_inspections().size() > 0) {
			holder.mExpandablePanel_fi.setVisibility(View.VISIBLE);
			holder.number_of_inspections_fi.setText(String.format("%02d", item.getFurniture_inspections().size()));
			makeInspectionLayoutsFI(holder.mLayout_fi, item.getFurniture_inspections(), item.getObject_uuid(), item,
					position);
		} else {
			holder.mExpandablePanel_fi.setVisibility(View.GONE);
		}

		// Syncs every inspection of this object after confirmation.
		holder.objManageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int whichButton, int actionId) {
						switch (whichButton) {
						case DialogInterface.BUTTON_POSITIVE:
							// Sets remove duplicates when links point both ways. For example,
							// property A linked to furniture X, with X linked back to A, gives
							// piUUID {A} and fiUUID {X}. Empty or null link values are skipped.
							Set<String> piUUID = new HashSet<String>();
							Set<String> fiUUID = new HashSet<String>();
							for (PI_masterUI pi : item.getProperty_inspections()) {
								piUUID.add(pi.getInspection_uuid());
								if (pi.getLinked_FI_report() != null && !pi.getLinked_FI_report().equals(""))
									fiUUID.add(pi.getLinked_FI_report());
							}
							for (Fi_masterUI fi : item.getFurniture_inspections()) {
								fiUUID.add(fi.getUuid());
								if (fi.getLinked_PI_report() != null && !fi.getLinked_PI_report().equals(""))
									piUUID.add(fi.getLinked_PI_report());
							}
							// If the fragment's static instance is null, confirming does nothing.
							// Type 1 is passed for this object-level request.
							if (InspectionFragment.inspectionFragment != null)
								InspectionFragment.inspectionFragment.startGetDocuments(piUUID, fiUUID, 1, false,
										ctx);
						}

					}
				});
				dialog.showConfirmation(sync_device_from_web);

			}

		});
		return convertView;

	}

	/**
	 * Adds one InspectionItemView per furniture inspection to mLayout. It labels the row, sets
	 * counters and status, wires the linked-property icon and the single-inspection sync button,
	 * and writes the "type (date)" caption.
	 */
	private void makeInspectionLayoutsFI(LinearLayout mLayout, List<Fi_masterUI> invntaries, String objectUUID,
										 final HPObject item, int pos) {
		for (final Fi_masterUI fi : invntaries) {
			// Inflated without a parent; the caller adds the view to mLayout at the end of each
			// pass.
			InspectionItemView v = (InspectionItemView) mInflater.inflate(R.layout.listview_element3, null);

			not_defined = (TextView) v.findViewById(R.id.not_defined);

			// Keeps the layout's own "not defined" text when localization is unavailable.
			if (constanceLocalization != null)
				not_defined.setText(constanceLocalization.notDefined);
			text_link = (TextView) v.findViewById(R.id.linked_to);
			text_photo = (TextView) v.findViewById(R.id.textView_Photos);
			text_rema = (TextView) v.findViewById(R.id.textView_Remarks);
			text_charge = (TextView) v.findViewById(R.id.textView3_Charges);
			created_on = (TextView) v.findViewById(R.id.created_on);
			text_inspectionon = (TextView) v.findViewById(R.id.textView5_Tenant_information);
			status = (TextView) v.findViewById(R.id.status);
			pi_image = (ImageView) v.findViewById(R.id.pi_image);
			// Hidden by default and shown only when this furniture inspection carries a linked
			// property report value.
			pi_image.setVisibility(View.GONE);
			inspection_manage_button = (TextView) v.findViewById(R.id.inspection_manage_button);

			text_inspectionon.setText(InspectionFragment.tenant_infor);
			inspection_manage_button.setText(synchronise_in_device);
			// The furniture colour marks these buttons apart from the property rows built by
			// makeInspectionLayouts.
			inspection_manage_button.setBackgroundResource(R.color.fi_theme_color);
			text_photo.setText(photos);
			text_rema.setText(remarks);
			text_charge.setText(charges);
			// Underlines the status text over its full length, from index 0 to its end.
			SpannableString content = new SpannableString(status.getText());
			content.setSpan(new UnderlineSpan(), 0, status.getText().length(), 0);
			status.setText(content);

			// Every received row is marked with the in-progress label and indicator.
			v.updateStatus(InspectionFragment.inProgress, R.drawable.inprogress_indicator);

			v.setAdapterToPagerReceive(fi.getTenants());

			// Hands the UUIDs and the counts, converted to strings, to the item view. The "2"
			// marks a furniture row, as the "1" does in makeInspectionLayouts.
			v.setTagToManager(fi.getUuid(), objectUUID, fi.getTotalImages() + "", fi.getTotalRemarks() + "",
					(fi.getTotalCharges()) + "", "0", "2");

			// The icon shows for any non-null link, including an empty one. In that case a click
			// shows the info alert instead of opening details.
			if (fi.getLinked_PI_report() != null) {
				pi_image.setVisibility(View.VISIBLE);
				v.UpdateCounters(fi.getTotalImages(), fi.getTotalRemarks(), (fi.getTotalCharges()), 1, true);
			} else {
				v.UpdateCounters(fi.getTotalImages(), fi.getTotalRemarks(), (fi.getTotalCharges()), 1, false);
			}

			pi_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Looks for the linked property inspection among this object's own list. If
					// none matches, the click does nothing.
					if (fi.getLinked_PI_report().equals("")) {
						showAlert();

					} else {
						for (PI_masterUI pi : item.getProperty_inspections()) {

							if (pi.getInspection_uuid().equals(fi.getLinked_PI_report())) {
								// The details activity reads this static list. Clearing it first
								// means only the matched record is passed.
								LinkedInspectionDetailsAtDocRecieve.pi_master.clear();
								LinkedInspectionDetailsAtDocRecieve.pi_master.add(pi);
								showLinkedInspectionPopup(1);

							}
						}
					}

				}
			});

			inspection_manage_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int whichButton, int actionId) {
							switch (whichButton) {
							case DialogInterface.BUTTON_POSITIVE:
								Set<String> piUUID = new HashSet<String>();
								Set<String> fiUUID = new HashSet<String>();
								// Only this furniture inspection and its linked property report,
								// if any, are requested, with type 2.
								fiUUID.add(fi.getUuid());
								if (fi.getLinked_PI_report() != null && !fi.getLinked_PI_report().equals(""))
									piUUID.add(fi.getLinked_PI_report());
								if (InspectionFragment.inspectionFragment != null)
									InspectionFragment.inspectionFragment.startGetDocuments(piUUID, fiUUID, 2, false,
											ctx);
							}

						}
					});
					dialog.showConfirmation(sync_device_from_web);
				}
			});
			String dateOfCreation = fi.getDate_of_creation();

			// A type starting with "th-" is translated through HandoverType, and any other type is
			// shown as is. A null or empty title falls back to the generic inspections label.
			// Slashes in the creation date become dashes before Global.getUpdatedDateFormat
			// formats it. A type "Entry" gives "Entry (formatted date)".
			if (fi.getInspection_type() != null && fi.getInspection_type().trim().length() > 0) {
				try {

					if (fi.getInspection_type().startsWith("th-")) {
						inspection_tupe = handOverType.getTitle(fi.getInspection_type());
					} else {
						inspection_tupe = fi.getInspection_type();
					}

					if (inspection_tupe != null && inspection_tupe.length() > 0) {

						inspection_tupe = inspection_tupe + " ";
					} else {

						inspection_tupe = InspectionFragment.inspections + " ";
					}
					v.createOn(
							inspection_tupe + "(" + Global.getUpdatedDateFormat(dateOfCreation.replace("/", "-")) + ")");

				} catch (Exception e) {
				}

			} else {
				v.createOn(InspectionFragment.inspections + " ("
						+ Global.getUpdatedDateFormat(dateOfCreation.replace("/", "-")) + ")");
			}

			// A trailing space is appended only when an app version is recorded on the report.
			if (fi.getReport_created_app_version() != null)
				v.linkedTo(linked_to + " ");
			else
				v.linkedTo(linked_to);

			// Appended in list order, so panel order follows the inspections list.
			mLayout.addView(v);
		}

	}

	/**
	 * Shows the info dialog and sets a listener that dismisses it on any button.
	 */
	private void showAlert() {
		dialog.showInfo("This inspection has signed and synched to cloud");
		dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int whichButton, int actionId) {

				dialogInterface.dismiss();

			}
		});
	}

	/**
	 * Mirrors makeInspectionLayoutsFI for property inspections, with the roles swapped. The link
	 * icon points to a furniture report, the type comes from getInventory_type, the date from
	 * getData_of_inspection, and sync requests use type 1.
	 */
	private void makeInspectionLayouts(LinearLayout mLayout, List<PI_masterUI> invntaries, String objectUUID,
			final HPObject item, int pos) {
		for (final PI_masterUI pi : invntaries) {

			InspectionItemView v = (InspectionItemView) mInflater.inflate(R.layout.listview_element3, null);

			not_defined = (TextView) v.findViewById(R.id.not_defined);

			if (constanceLocalization != null)
				not_defined.setText(constanceLocalization.notDefined);
			text_link = (TextView) v.findViewById(R.id.linked_to);
			text_photo = (TextView) v.findViewById(R.id.textView_Photos);
			text_rema = (TextView) v.findViewById(R.id.textView_Remarks);
			text_charge = (TextView) v.findViewById(R.id.textView3_Charges);
			created_on = (TextView) v.findViewById(R.id.created_on);
			text_inspectionon = (TextView) v.findViewById(R.id.textView5_Tenant_information);
			status = (TextView) v.findViewById(R.id.status);
			inspection_manage_button = (TextView) v.findViewById(R.id.inspection_manage_button);
			fi_image = (ImageView) v.findViewById(R.id.fi_image);
			// Hidden by default and shown only when the property inspection has a non-null linked
			// furniture report.
			fi_image.setVisibility(View.GONE);

			text_inspectionon.setText(InspectionFragment.tenant_infor);
			inspection_manage_button.setText(synchronise_in_device);
			text_photo.setText(photos);
			text_rema.setText(remarks);
			text_charge.setText(charges);
			SpannableString content = new SpannableString(status.getText());
			content.setSpan(new UnderlineSpan(), 0, status.getText().length(), 0);
			status.setText(content);

			v.updateStatus(InspectionFragment.inProgress, R.drawable.inprogress_indicator);

			v.setAdapterToPagerReceive(pi.getTenants());

			// The "1" marks a property row, as the "2" does for furniture rows.
			v.setTagToManager(pi.getInspection_uuid(), objectUUID, pi.getTotalImages() + "",
					pi.getTotalRemarks() + "", (pi.getTotalCharges()) + "", "0", "1");

			if (pi.getLinked_FI_report() != null) {
				fi_image.setVisibility(View.VISIBLE);
				v.UpdateCounters(pi.getTotalImages(), pi.getTotalRemarks(), (pi.getTotalCharges()), 1, true);
			} else {
				v.UpdateCounters(pi.getTotalImages(), pi.getTotalRemarks(), (pi.getTotalCharges()), 1, false);
			}

			fi_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// An empty link shows the info alert. Otherwise, each furniture inspection of
					// this object with a matching UUID is placed in the static list and the
					// details screen opens with type 2.
					if (pi.getLinked_FI_report().equals("")) {
						showAlert();

					} else {
						for (Fi_masterUI fi : item.getFurniture_inspections()) {

							if (fi.getUuid().equals(pi.getLinked_FI_report())) {
								LinkedInspectionDetailsAtDocRecieve.fi_master.clear();
								LinkedInspectionDetailsAtDocRecieve.fi_master.add(fi);
								showLinkedInspectionPopup(2);

							}
						}
					}

				}
			});

			inspection_manage_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int whichButton, int actionId) {
							switch (whichButton) {
							case DialogInterface.BUTTON_POSITIVE:
								Set<String> piUUID = new HashSet<String>();
								Set<String> fiUUID = new HashSet<String>();
								// Requests this property inspection and, when present and
								// non-empty, its linked furniture report.
								piUUID.add(pi.getInspection_uuid());
								if (pi.getLinked_FI_report() != null && !pi.getLinked_FI_report().equals(""))
									fiUUID.add(pi.getLinked_FI_report());
								if (InspectionFragment.inspectionFragment != null)
									InspectionFragment.inspectionFragment.startGetDocuments(piUUID, fiUUID, 1, false,
											ctx);
							}

						}
					});
					dialog.showConfirmation(sync_device_from_web);

				}
			});

			// The caption logic below matches the furniture version: a "th-" prefix is translated,
			// a blank title falls back to the generic label, and slashes in the date become
			// dashes.
			String dateOfCreation = pi.getData_of_inspection();
			if (pi.getInventory_type() != null && pi.getInventory_type().trim().length() > 0) {
				try {
					if (pi.getInventory_type().startsWith("th-")) {
						inspection_tupe = handOverType.getTitle(pi.getInventory_type());
					} else {
						inspection_tupe = pi.getInventory_type();
					}

					if (inspection_tupe != null && inspection_tupe.length() > 0) {

						inspection_tupe = inspection_tupe + " ";
					} else {

						inspection_tupe = InspectionFragment.inspections + " ";
					}
					v.createOn(
							inspection_tupe + "(" + Global.getUpdatedDateFormat(dateOfCreation.replace("/", "-")) + ")");

				} catch (Exception e) {
				}
			} else {
				v.createOn(InspectionFragment.inspections + " ("
						+ Global.getUpdatedDateFormat(dateOfCreation.replace("/", "-")) + ")");
			}

			// A trailing space is added only when a generating app version is recorded.
			if (pi.getReport_generated_app_version() != null)
				v.linkedTo(linked_to + " ");
			else
				v.linkedTo(linked_to);
			mLayout.addView(v);
		}

	}

	/**
	 * Opens the linked-inspection details screen. The "inspectionType" extra tells it which static
	 * list to read: 1 for pi_master, 2 for fi_master. The context must be a TabActivity, or the
	 * cast throws ClassCastException.
	 */
	private void showLinkedInspectionPopup(int i) {
		Intent j = new Intent(ctx, LinkedInspectionDetailsAtDocRecieve.class);
		j.putExtra("inspectionType", i);
		((TabActivity) ctx).startActivity(j);

	}

	/**
	 * Updates the arrow and the labels half a second after the panel toggles. The property label
	 * changes only when the handle contains txt_display_property, and the furniture label only when
	 * it contains txt_display_fi. The handle is assumed to contain arw_default.
	 */
	private class ExpandableListener implements ExpandablePanel.OnExpandListener {
		/**
		 * Hides the soft keyboard at once. The arrow and label changes are delayed 500 ms, after
		 * the panel toggles.
		 */
		@Override
		public void onExpand(final View handle, View content) {
			hidekeyboard(content);
			handle.postDelayed(new Runnable() {
				@Override
				public void run() {
					ImageView arrow = (ImageView) handle.findViewById(R.id.arw_default);
					arrow.setImageResource(R.drawable.split_arrow_black_down);
					TextView text_property_display = (TextView) handle.findViewById(R.id.txt_display_property);
					TextView text_convention_display = (TextView) handle.findViewById(R.id.txt_display_oc);
					if (text_property_display != null) {
						text_property_display.setText(hide_property_inspection);
					}
					TextView text_fi_display = (TextView) handle.findViewById(R.id.txt_display_fi);
					if (text_fi_display != null) {
						text_fi_display.setText(hide_furniture_inspections);
					}

				}
			}, 500L);

		}

		/**
		 * Same delayed update as onExpand, restoring the default arrow and the "display" labels.
		 */
		@Override
		public void onCollapse(final View handle, View content) {
			handle.postDelayed(new Runnable() {
				@Override
				public void run() {
					ImageView arrow = (ImageView) handle.findViewById(R.id.arw_default);
					arrow.setImageResource(R.drawable.split_arrow_black_default);
					TextView text_property_display = (TextView) handle.findViewById(R.id.txt_display_property);
					TextView text_convention_display = (TextView) handle.findViewById(R.id.txt_display_oc);
					if (text_property_display != null) {
						text_property_display.setText(display_property_inspection);
					}
					TextView text_fi_display = (TextView) handle.findViewById(R.id.txt_display_fi);
					if (text_fi_display != null) {
						text_fi_display.setText(displa_furniture_inspections);
					}
				}
			}, 500L);
		}
	}

	/**
	 * Caches the row's child views in the convertView tag, so recycled rows skip the findViewById
	 * lookups.
	 */
	private static class ViewHolder {
		TextView obj_name;
		TextView objAddress;
		TextView objZipCity;
		TextView objRef;
		TextView objUUID;
		TextView objType;
		TextView objManageButton;
		TextView number_of_inspections;
		public TextView number_of_inspections_fi;
		ExpandablePanel mExpandablePanel;
		public ExpandablePanel mExpandablePanel_fi;
		LinearLayout mLayout;
		private LinearLayout mLayout_fi;
		TextView textView6_Inspections;
		TextView txt_display_property;
		RelativeLayout mHeaderView;
		public TextView txt_display_fi;
		RelativeLayout mBorder;

	}

	/**
	 * Expects the clicked view's tag to be a String array. A view tagged with anything else throws
	 * ClassCastException at the cast.
	 */
	private class OnViewClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			String[] tags = (String[]) v.getTag();

			switch (v.getId()) {

			}

		}
	}

	/**
	 * Replaces the object, object ID and creation labels with localized values. Any exception,
	 * such as a missing localization instance, leaves the English defaults in place.
	 */
	private void loadActionText() {
		try {
			String device_sign = ctx.getString(R.string.Object);
			String pdf_tenant_sign = ctx.getString(R.string.Object_ID);
			object = ConstantLocalization.getInstance(ctx).object;
			object_id = ConstantLocalization.getInstance(ctx).object_id;
			created = ConstantLocalization.getInstance(ctx).created_on;

		} catch (Exception e) {
		}
	}

	/**
	 * Builds the display name from the object type title, prefixed by the floor title when one
	 * exists. Floor "Ground" and type "Flat" give "Ground/Flat"; with no floor title, only "Flat".
	 * ObjectType is created once and cached, while Etage is rebuilt on each call.
	 */
	private String getObjectName(String objectTypID, String floorID, String pdffloorID) {
		name = "";
		if (objectType == null) {
			objectType = new ObjectType(ctx, Global.LANGUAGE_CODE);

		}
		name = objectType.getTitle(objectTypID);
		floor = new Etage(ctx, Global.LANGUAGE_CODE);
		floorTitle = floor.getTitle(pdffloorID);

		if (floorTitle != null && floorTitle.length() > 0)
			name = floorTitle + "/" + name;

		return name;
	}

	/**
	 * Reads one configured text for the current language, limited to rows marked default for the
	 * device. Table 0 reads EmailBodyConfigTexts and any other value reads PDFConfigTexts.
	 */
	private String getValue(int table, String column, int id) {
		Cursor cursor = null;
		try {
			if (mBaseHelper == null)
				mBaseHelper = DefaultDataBaseHelper.getDataHelper(ctx);
			writableAdatper = mBaseHelper.getWritableDatabase();

			String selectQuery = null;
			if (table == 0) {
				// Single quotes in the key are doubled for the SQL literal, so it's becomes it''s
				// inside the WHERE clause.
				selectQuery = String.format("SELECT value from %s WHERE %s='%s' AND %s=%d AND %s=%d ",
						"EmailBodyConfigTexts", "key", column.replace("'", "''"), "language_ref_id",
						Global.LANGUAGE_CODE, "is_default_to_device", 1);
			} else {
				selectQuery = String.format("SELECT value from %s WHERE %s='%s' AND %s=%d AND %s=%d ",
						"PDFConfigTexts", "key", column.replace("'", "''"), "language_ref_id",
						Global.LANGUAGE_CODE, "is_default_to_device", 1);
			}

			cursor = writableAdatper.rawQuery(selectQuery, null);
			// Moves to the first row before reading. When there are several matches, only the
			// first is returned, and "" is returned when there are none.
			cursor.moveToFirst();
			if (cursor.getCount() == 0)
				return "";
			String value = cursor.getString(cursor.getColumnIndex("value"));
			return value;

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Parses the config_text_tag.json asset on the first call and returns the cached object
	 * afterwards. An asset or parse failure propagates to the caller and leaves the cache null.
	 */
	private JSONObject fetchJson() throws IOException, JSONException {
		if (config_object == null) {
			AssetManager assetManager = ctx.getResources().getAssets();
			InputStream is = assetManager.open("config_text_tag.json");

			final String text = IOUtils.toString(is);
			config_object = new JSONObject(text);
			return config_object;
		} else {

			return config_object;
		}

	}

	/**
	 * Hides the soft keyboard only if the activity has a focused view. Any exception, such as a
	 * context that is not an Activity, is swallowed.
	 */
	private void hidekeyboard(View v1) {
		try {
			if (imm == null)
				imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
			View v = ((Activity) ctx).getCurrentFocus();
			if (v != null) {
				imm.hideSoftInputFromWindow(((Activity) ctx).getCurrentFocus().getWindowToken(), 0);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Builds a multi-line company header: name, contact person, street, then NPA and city. After a
	 * blank line come optional telephone, fax, email and website lines, each added only when
	 * non-empty.
	 */
	private String companyAddress() {
		String headerString = "";
		Company_Configuration config = CompanyDetails.getInstance(ctx).getCompanyDetails();
		String lastname = "";
		String firstname = "";
		if (config.getContact_person_lastname() != null && !config.getContact_person_lastname().equals("")) {
			lastname = config.getContact_person_lastname();
		}
		if (config.getContact_person_firstname() != null && !config.getContact_person_firstname().equals("")) {
			firstname = config.getContact_person_firstname();
		}
		headerString = config.getCompany_name() + "\n" + firstname + " " + lastname + "\n" + config.getAddress() + "\n"
				+ config.getNPA() + "  " + config.getCity();
		String telephone = "";
		if (config.getTelephone_number() != null && !config.getTelephone_number().equals("")) {
			// A telephone "123" becomes "   123\n", so its header line reads the tel label, " : ",
			// the number and an extra newline.
			telephone = "   " + config.getTelephone_number() + "\n";
		}
		String fax = "";
		if (config.getFax() != null && !config.getFax().equals("")) {
			fax = config.getFax() + "\n";
		}
		String email = "";
		if (config.getContact_person_email_address() != null && !config.getContact_person_email_address().equals(""))
			email = config.getContact_person_email_address() + "\n";
		String website = config.getCompany_website_address();
		headerString = headerString + "\n\n";
		if (telephone != null && telephone.trim().length() > 0)
			headerString = headerString + constanceLocalization.tel + " : " + telephone + "\n";
		if (fax != null && fax.length() > 0)
			headerString = headerString + constanceLocalization.fax + " : " + fax + "\n";
		if (email != null && email.length() > 0)
			headerString = headerString + constanceLocalization.section_Header + " : " + email + "\n";
		if (website != null && website.length() > 0)
			headerString = headerString + constanceLocalization.Mngr_siteInternet + " : " + website;

		return headerString;
	}

	/**
	 * Fallback texts when no localization instance exists. The language code is mapped to a
	 * number, so "fr" selects case 0 and every other code reaches the English default.
	 */
	private void addLanguageFiles() {
		int constANT = -1;
		// French texts for "fr", English texts otherwise

		switch (Global.getLanguage(ctx)) {
		case "fr":
			constANT = 0;

		}
		switch (constANT) {

		case 0:
			inspections = "Etat des lieux";
			manage_object = "Gérer le lot";
			manage = "Gérer le rapport";
			photos = "Photos";
			remarks = "Remarques";
			charges = "Charges";
			sync_device_from_web = "Voulez-vous synchroniser ce rapport?";
			linked_to = "Lié à  : ";
			hide_outgoing_convention = "Fermer les synthèses de charges";
			hide_property_inspection = "Fermer les états des lieux";
			display_outgoing_convention = "Afficher les synthèses des charges";
			display_property_inspection = "Afficher les états des lieux";
			hide_furniture_inspections = "Fermer les inventaires mobilier";
			displa_furniture_inspections = "Afficher les inventaires mobilier";
			synchronise_in_device = "Transférer dans la tablette";

			break;

		default:
			inspections = "Inspections";
			manage_object = "Manage the object";
			manage = "Manage";
			photos = "Photos";
			remarks = "Remarks";
			charges = "Charges";
			sync_device_from_web = "Would you like to sync this inspection?";
			linked_to = "Linked To : ";
			hide_outgoing_convention = "Hide Outgoing Convention";
			hide_property_inspection = "Hide Property Inspections";
			display_outgoing_convention = "Display Outgoing Conventions";
			display_property_inspection = "Display Property Inspections";
			hide_furniture_inspections = "Hide Furniture Inspections";
			displa_furniture_inspections = "Display Furniture Inspections";
			synchronise_in_device = "Synchronise in Devicee";

			break;
		}

	}

}
