package com.app.android.homepad.pro.adapter;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.database.HandoverType;
import com.app.android.homepad.pro.fragments.BaseInfoFragment;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.view.InspectionItemView;
import java.util.List;

public class ObjectManagementAdapter extends BaseAdapter implements View.OnClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener {
	Handler handler;
	final ProgressDialog alertDialog;
	private List<ObjectsTable> list;
	String inspection_tupe = "", photos = "Photos", remarks = "Remarks", charges = "Charges";
	private LayoutInflater mInflater;
	TextView text_edit_restrict_second_status, text_edit_restrict_green_secondstatus;
	TextView text_charge, text_rema, text_photo, text_link, text_inspectionon, inspection_manage_button, text_edit_restrict,
			text_edit_restrict_status, text_edit_restrict_green, text_edit_restrict_status_green;
	TextView txt_view_pdf;
	LinearLayout trans_layout, trans_layout_green;
	ImageView pi_image, fi_image, oc_image, statue_indicator;
	TextView created_on, status;
	public static String Signed = "Signed";
	public static String manage = "Manage";
	String view_pdf = "View PDF";
	String outgoing_text = "Outgoing Convention";
	String linked_to = "Linked to :";
	String newHandoverCreated = "However, you can create a new inventory\nfrom this reference.";
	String archivedAlert = "This inspection has signed and synched to cloud";
	String fiNotConfugred = "This furniture inspection was not configured";
	String ocNotConfugred = "This outgoing convention was not configured";
	public static String furniture_inspection = "Furniture inspections";
	SpannableString content;
	String docType;
	ContainerListener listener;
	HandoverType handOverType;
	View view;

	/**
	 * Inflates one row per OC_master, configures it and appends it to parent. Returns true unless
	 * one of the current user's own rows is unsigned. Rows are added in list order.
	 */
	private boolean makeOutgoingConventionLayouts(LinearLayout parent, List<OC_master> list, String dateLbl, ObjectsTable object) {
		boolean isAllDataSetComplete = true;
		for(final OC_master oc_master: list){
			// A null root means each row is a new standalone view. Layout params come from the
			// row's own XML once it is added to parent.
			final InspectionItemView itemView  = (InspectionItemView) mInflater.inflate(R.layout.listview_element3, null);
			trans_layout = (LinearLayout) itemView.findViewById(R.id.trans_layout);
			trans_layout_green = (LinearLayout) itemView.findViewById(R.id.trans_layout_green);

			TextView notConfigured = (TextView) itemView.findViewById(R.id.txt_notconfigured);

			text_edit_restrict_second_status = (TextView) itemView.findViewById(R.id.text_edit_restrict_second);
			text_edit_restrict_green_secondstatus = (TextView) itemView.findViewById(R.id.text_edit_restrict_green_second);

			text_edit_restrict_second_status.setVisibility(View.VISIBLE);
			text_edit_restrict_green_secondstatus.setVisibility(View.VISIBLE);

			text_edit_restrict = (TextView) itemView.findViewById(R.id.text_edit_restrict);
			text_edit_restrict_status = (TextView) itemView.findViewById(R.id.text_edit_restrict_status);
			text_edit_restrict_green = (TextView) itemView.findViewById(R.id.text_edit_restrict_green);
			text_edit_restrict_status_green = (TextView) itemView.findViewById(R.id.text_edit_restrict_status_green);
			notConfigured.setText(ocNotConfugred);

			text_link = (TextView) itemView.findViewById(R.id.linked_to);
			text_photo = (TextView) itemView.findViewById(R.id.textView_Photos);
			text_rema = (TextView) itemView.findViewById(R.id.textView_Remarks);
			text_charge = (TextView) itemView.findViewById(R.id.textView3_Charges);
			created_on = (TextView) itemView.findViewById(R.id.created_on);
			text_inspectionon = (TextView) itemView.findViewById(R.id.textView5_Tenant_information);
			statue_indicator = (ImageView) itemView.findViewById(R.id.statue_indicator);
			status = (TextView) itemView.findViewById(R.id.status);
			inspection_manage_button = (TextView) itemView.findViewById(R.id.inspection_manage_button);

			inspection_manage_button.setBackgroundColor(Color.parseColor("#D48216"));
			txt_view_pdf = (TextView) itemView.findViewById(R.id.txt_view_pdf);
			txt_view_pdf.setText(view_pdf);
			txt_view_pdf.setBackgroundColor(Color.parseColor("#D48216"));
			text_inspectionon.setText(InspectionFragment.tenant_infor);

			text_photo.setText(photos);
			text_rema.setText(remarks);
			text_charge.setText(charges);
			inspection_manage_button.setText(manage);
			oc_image = (ImageView) itemView.findViewById(R.id.oc_image);
			pi_image = (ImageView) itemView.findViewById(R.id.pi_image);
			fi_image = (ImageView) itemView.findViewById(R.id.fi_image);
			// This row's own kind of link icon is always hidden. The other link icons are shown or
			// hidden further down, based on the link flags.
			oc_image.setVisibility(View.GONE);
			pi_image.setVisibility(View.GONE);


			// inspection owned by another user: read only
			if (oc_master.getProUserId() != null && !oc_master.getProUserId().equals(Global.userID)) {

				fi_image.setEnabled(false);
				pi_image.setEnabled(false);

				text_edit_restrict.setText(ocNotConfugred);
				text_edit_restrict_second_status.setText(newHandoverCreated);

				text_edit_restrict_green.setText(ocNotConfugred);
				text_edit_restrict_green_secondstatus.setText(newHandoverCreated);

				itemView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						showAlert(ocNotConfugred);

					}
				});


				// getSignature_status() is a Boolean that may be null. Null is treated as unsigned
				// everywhere in this method.
				if (oc_master.getSignature_status() != null && oc_master.getSignature_status()) {
					content = new SpannableString(Signed);
					content.setSpan(new UnderlineSpan(), 0, Signed.length(),
							0);
					text_edit_restrict_status.setText(Signed);
					text_edit_restrict_status_green.setText(archivedAlert);
				} else {
					content = new SpannableString(InspectionFragment.inProgress);
					content.setSpan(new UnderlineSpan(),0, InspectionFragment.inProgress.length(), 0);
					text_edit_restrict_status.setText(content);
					text_edit_restrict_status_green.setText(content);
				}

				if (oc_master.getSignature_status() != null && oc_master.getSignature_status()) {
					trans_layout_green.setVisibility(View.VISIBLE);
					txt_view_pdf.setVisibility(View.VISIBLE);
				} else {
					trans_layout.setVisibility(View.VISIBLE);
					txt_view_pdf.setVisibility(View.GONE);

				}

				if (oc_master.getSignature_status() != null && oc_master.getSignature_status()) {
					inspection_manage_button.setVisibility(View.VISIBLE);
					// The second argument is false for rows owned by another user and true for the
					// user's own rows.
					itemView.addOptions(checkInspectionOptionStatus(oc_master.getSignature_status(), false, 3));
					itemView.updateStatus(Signed,R.drawable.signed_indicator);
				} else {
					inspection_manage_button.setVisibility(View.INVISIBLE);
					itemView.updateStatus(InspectionFragment.inProgress, R.drawable.inprogress_indicator);
				}
			} else {

				trans_layout.setVisibility(View.GONE);
				trans_layout_green.setVisibility(View.GONE);
				// docType must be non-null here, because equals is called on it directly.
				if (docType.equals("deleted")) {
					inspection_manage_button.setVisibility(View.INVISIBLE);
				} else {
					inspection_manage_button.setVisibility(View.VISIBLE);
				}



				if (oc_master.getSignature_status() != null && oc_master.getSignature_status()) {
					itemView.addOptions(checkInspectionOptionStatus(oc_master.getSignature_status(), true, 3));
					itemView.updateStatus(Signed,R.drawable.signed_indicator);
					txt_view_pdf.setVisibility(View.VISIBLE);
				} else {
					// Only rows the current user owns can clear the flag. Foreign rows never
					// change it, so an empty list, or a list of only foreign rows, returns true.
					isAllDataSetComplete = false;
					itemView.addOptions(checkInspectionOptionStatus(false, true, 3));
					itemView.updateStatus(InspectionFragment.inProgress, R.drawable.inprogress_indicator);
					txt_view_pdf.setVisibility(View.GONE);
				}


				itemView.setEnabled(true);
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Disabling the row blocks a second tap while the fragment switch is under
						// way. Only the PDF branch enables it again, so the row stays usable after
						// viewing.
						itemView.setEnabled(false);

						// The PDF opens only for a signed row whose path is non-null and not blank
						// after trim. Otherwise the row opens for editing, unless docType is
						// "archived" or "deleted", in which case nothing happens.
						if (Boolean.TRUE.equals(oc_master.getSignature_status()) && oc_master.getFinal_pdf_path() != null && oc_master.getFinal_pdf_path().trim().length()>0) {
							viewPdf(oc_master.getFinal_pdf_path());
							itemView.setEnabled(true);
						} else if (!docType.equals("archived") && !docType.equals("deleted")) {

							if (alertDialog != null) {
								alertDialog.show();
							}

							// The inventory code is 3 for these rows and 2 for rows built in
							// makeFiInspectionLayouts. The same code is passed as the last value
							// to setTagToManager and UpdateCounters.
							Global.inventory_type = 3;
							Global.setObjectUUID(oc_master.getObject_uuid());

							Global.setReportId(oc_master.getUuid());
							Global.setReportIdDummy(null);

							Global.isFromEdit = true;
							Global.linkedInspectionDummyUUid = null;
							// A null UUID and an id of -1L clear any linked dummy inspection left
							// over from an earlier selection.
							Global.linkedInspectionDummyId = -1L;

							// Rows of this kind always start with zero photo, remark and charge
							// counters. Rows built in makeFiInspectionLayouts copy their totals
							// instead.
							Global.photos = 0;
							Global.create_new_object = false;
							Global.remarks = 0;
							Global.charges = 0;

							// The dialog is closed 100 ms later on the handler, after
							// switchFragment has been called. The null and isShowing checks allow
							// for a dialog that is missing or already gone.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (alertDialog != null && alertDialog.isShowing()) {
										alertDialog.dismiss();
									}
								}
							}, 100);

							listener.switchFragment(BaseInfoFragment.newInstance(listener));

						}
					}
				});
			}


			// The PDF path is stored on the view's tag and read back in the click handler. The
			// fields such as txt_view_pdf are overwritten on every pass of the loop, so only the
			// tag and the final locals stay tied to this row.
			txt_view_pdf.setTag(oc_master.getFinal_pdf_path());
			txt_view_pdf.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getTag() != null) {
						viewPdf(v.getTag().toString());
					}
				}
			});

			pi_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Popup code 1 goes with pi_image, 2 with fi_image and 3 with oc_image. The
					// flag is true only when docType is "archived".
					showLinkedInspectionPopup(1, oc_master.getUuid(), docType.equals("archived"));
				}
			});

			fi_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLinkedInspectionPopup(2, oc_master.getUuid(), docType.equals("archived"));
				}
			});

			// Counts are passed as the string "0" because these rows carry no photo, remark or
			// charge totals.
			itemView.setTagToManager(oc_master.getUuid(), dateLbl, "0", "0", "0", oc_master.getId() + "","3");
			itemView.setAdapterToPager(oc_master.getTenatList());
			if(oc_master.getLinked() || oc_master.isFiLinked()){
				itemView.UpdateCounters(0, oc_master.getLinked() ? 1 : 0, oc_master.getChargeCount(), 3, true);
				// Every "/" in the creation date becomes "-" before formatting. A null date throws
				// here.
				itemView.createOn(outgoing_text + " (" + Global.getUpdatedDateFormat(oc_master.getDate_of_creation().replace("/", "-")) + ")");
			}
			else{
				itemView.UpdateCounters(0, oc_master.getLinked() ? 1 : 0, oc_master.getChargeCount(), 3, false);
				itemView.createOn(outgoing_text + " (" + Global.getUpdatedDateFormat(oc_master.getDate_of_creation().replace("/", "-")) + ")");
			}
			itemView.UpdateCounters(0, oc_master.getLinked() ? 1 : 0, oc_master.getChargeCount(), 3, false);
			itemView.createOn(outgoing_text + " (" + Global.getUpdatedDateFormat(oc_master.getDate_of_creation().replace("/", "-")) + ")");


			// The "Linked to" label shows if either link flag is set. Otherwise it is cleared to
			// an empty string.
			boolean showLink = false;
			if(oc_master.getLinked()){
				pi_image.setVisibility(View.VISIBLE);
			    showLink = true;
			}
			else{
				pi_image.setVisibility(View.GONE);
			}

			if(oc_master.isFiLinked()){
			 	fi_image.setVisibility(View.VISIBLE);
			 	showLink = true;
			}
			else{
				fi_image.setVisibility(View.GONE);
			}

			if(showLink){
				itemView.linkedTo(linked_to);
			}
			else{
				itemView.linkedTo("");
			}

			parent.addView(itemView);
		}
		return  isAllDataSetComplete;
	}

	/**
	 * Same row building for FI_master. Returns false as soon as any own row is unsigned, and true
	 * for an empty list.
	 */
	private boolean makeFiInspectionLayouts(LinearLayout parent, List<FI_master> list, String dateLbl, ObjectsTable object) {
		boolean isAllDataSetComplete = true;
		for (final FI_master fi_master: list) {
			final InspectionItemView itemView = (InspectionItemView) mInflater.inflate(R.layout.listview_element3, null);
			trans_layout = (LinearLayout) itemView.findViewById(R.id.trans_layout);
			trans_layout_green = (LinearLayout) itemView.findViewById(R.id.trans_layout_green);

			TextView notConfigured = (TextView) itemView.findViewById(R.id.txt_notconfigured);
			notConfigured.setText(fiNotConfugred);
			text_link = (TextView) itemView.findViewById(R.id.linked_to);
			text_photo = (TextView) itemView.findViewById(R.id.textView_Photos);
			text_rema = (TextView) itemView.findViewById(R.id.textView_Remarks);
			text_charge = (TextView) itemView.findViewById(R.id.textView3_Charges);
			created_on = (TextView) itemView.findViewById(R.id.created_on);

			text_edit_restrict_second_status = (TextView) itemView.findViewById(R.id.text_edit_restrict_second);
			text_edit_restrict_green_secondstatus = (TextView) itemView.findViewById(R.id.text_edit_restrict_green_second);

			text_edit_restrict_second_status.setVisibility(View.VISIBLE);
			text_edit_restrict_green_secondstatus.setVisibility(View.VISIBLE);

			text_edit_restrict = (TextView) itemView.findViewById(R.id.text_edit_restrict);
			text_edit_restrict_status = (TextView) itemView.findViewById(R.id.text_edit_restrict_status);
			text_edit_restrict_green = (TextView) itemView.findViewById(R.id.text_edit_restrict_green);
			text_edit_restrict_status_green = (TextView) itemView.findViewById(R.id.text_edit_restrict_status_green);

			text_inspectionon = (TextView) itemView.findViewById(R.id.textView5_Tenant_information);
			statue_indicator = (ImageView) itemView.findViewById(R.id.statue_indicator);
			status = (TextView) itemView.findViewById(R.id.status);
			inspection_manage_button = (TextView) itemView.findViewById(R.id.inspection_manage_button);
			text_inspectionon.setText(InspectionFragment.tenant_infor);

			pi_image = (ImageView) itemView.findViewById(R.id.pi_image);
			oc_image = (ImageView) itemView.findViewById(R.id.oc_image);
			fi_image = (ImageView) itemView.findViewById(R.id.fi_image);

			txt_view_pdf = (TextView) itemView.findViewById(R.id.txt_view_pdf);
			txt_view_pdf.setText(view_pdf);
			txt_view_pdf.setBackgroundResource(R.color.fi_theme_color);


			text_photo.setText(photos);
			text_rema.setText(remarks);
			text_charge.setText(charges);
			// This is the default label, kept if the createOn call below is skipped.
			created_on.setText(furniture_inspection);
			inspection_manage_button.setText(manage);
			pi_image.setVisibility(View.GONE);
			oc_image.setVisibility(View.GONE);



			// inspection owned by another user: read only
			if (fi_master.getPro_user_id() != null && !fi_master.getPro_user_id().equals(Global.userID)) {
				pi_image.setEnabled(false);
				oc_image.setEnabled(false);
				text_edit_restrict.setText(fiNotConfugred);
				text_edit_restrict_second_status.setText(newHandoverCreated);

				text_edit_restrict_green.setText(fiNotConfugred);
				text_edit_restrict_green_secondstatus.setText(newHandoverCreated);

				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showAlert(fiNotConfugred);
					}
				});


				if (fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
					content = new SpannableString(Signed);
					content.setSpan(new UnderlineSpan(), 0, Signed.length(),0);
					text_edit_restrict_status.setText(Signed);
					text_edit_restrict_status_green.setText(archivedAlert);
				} else {
					content = new SpannableString(InspectionFragment.inProgress);
					content.setSpan(new UnderlineSpan(),0, InspectionFragment.inProgress.length(), 0);
					text_edit_restrict_status.setText(content);
					text_edit_restrict_status_green.setText(content);
				}

				if (fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
					trans_layout_green.setVisibility(View.VISIBLE);
					txt_view_pdf.setVisibility(View.VISIBLE);
				} else {
					trans_layout.setVisibility(View.VISIBLE);
					txt_view_pdf.setVisibility(View.GONE);

				}

				if (fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
					inspection_manage_button.setVisibility(View.VISIBLE);
					itemView.addOptions(checkInspectionOptionStatus(fi_master.getSignature_status(), false, 1));
					itemView.updateStatus(Signed,R.drawable.signed_indicator);
				} else {
					inspection_manage_button.setVisibility(View.INVISIBLE);
					itemView.updateStatus(InspectionFragment.inProgress, R.drawable.inprogress_indicator);
				}
			} else {

				trans_layout.setVisibility(View.GONE);
				trans_layout_green.setVisibility(View.GONE);
				if (docType.equals("deleted")) {
					inspection_manage_button.setVisibility(View.INVISIBLE);
				} else {
					inspection_manage_button.setVisibility(View.VISIBLE);
				}


				if (fi_master.getSignature_status() != null	&& fi_master.getSignature_status()) {
					itemView.addOptions(checkInspectionOptionStatus(fi_master.getSignature_status(), true, 2));
					itemView.updateStatus(Signed,R.drawable.signed_indicator);
					txt_view_pdf.setVisibility(View.VISIBLE);
				} else {
					isAllDataSetComplete = false;
					itemView.addOptions(checkInspectionOptionStatus(false, true, 2));
					itemView.updateStatus(InspectionFragment.inProgress, R.drawable.inprogress_indicator);
					txt_view_pdf.setVisibility(View.GONE);
				}

				itemView.setEnabled(true);
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						itemView.setEnabled(false);

						if (Boolean.TRUE.equals(fi_master.getSignature_status()) && fi_master.getFinal_pdf_path() != null && fi_master.getFinal_pdf_path().trim().length()>0) {
							viewPdf(fi_master.getFinal_pdf_path());
							itemView.setEnabled(true);
						} else if (!docType.equals("archived") && !docType.equals("deleted")) {

							if (alertDialog != null) {
								alertDialog.show();
							}

							Global.inventory_type = 2;
							Global.setObjectUUID(fi_master.getObject_uuid());
							Global.setReportId(fi_master.getUuid());
							Global.setReportIdDummy(null);
							Global.isFromEdit = true;
							Global.create_new_object = false;
							Global.linkedInspectionDummyUUid = null;
							Global.linkedInspectionDummyId = -1L;
							// This runs after the dummy link fields are reset, so whatever it sets
							// is not cleared again before the switch.
							getLinkedInspectionID(fi_master.getUuid(), 2);

							// The Global counters take this inspection's totals. Those totals also
							// go into the row tag and the counters below.
							Global.photos = fi_master.getTotalImages();
							Global.remarks = fi_master.getTotalRemarks();
							Global.charges = fi_master.getTotalCharges();

							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (alertDialog != null && alertDialog.isShowing()) {
										alertDialog.dismiss();
									}
								}
							}, 100);

							listener.switchFragment(BaseInfoFragment.newInstance(listener));

						}
					}
				});
			}


			txt_view_pdf.setTag(fi_master.getFinal_pdf_path());
			txt_view_pdf.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getTag() != null) {
						viewPdf(v.getTag().toString());
					}
				}
			});
			// Set to true if either the oc or pi link flag is set, which decides whether the
			// "Linked to" label shows.
			boolean showLink = false;
			if (fi_master.getHasLinkedOC()) {
				oc_image.setVisibility(View.VISIBLE);
				showLink = true;
			}
			else{
				oc_image.setVisibility(View.GONE);
			}
			if (fi_master.isHasLinkedPi()) {
				pi_image.setVisibility(View.VISIBLE);
				showLink = true;
			}
			else{
				pi_image.setVisibility(View.GONE);
			}

			oc_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLinkedInspectionPopup(3, fi_master.getUuid(), docType.equals("archived"));
				}
			});

			pi_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLinkedInspectionPopup(1, fi_master.getUuid(), docType.equals("archived"));
				}
			});

			itemView.setTagToManager(fi_master.getUuid(), dateLbl, fi_master.getTotalImages() + "", fi_master.getTotalRemarks() + "", fi_master.getTotalCharges() + "", fi_master.getId() + "", "2");
			itemView.setAdapterToPager(fi_master.getTenantBasicInfoList());
			if (fi_master.getHasLinkedOC() || fi_master.isHasLinkedPi()) {
				itemView.UpdateCounters(fi_master.getTotalImages(), fi_master.getTotalRemarks(), fi_master.getTotalCharges(), 2, true);
			} else {
				itemView.UpdateCounters(fi_master.getTotalImages(), fi_master.getTotalRemarks(), fi_master.getTotalCharges(), 2, false);
			}
			inspection_manage_button.setBackgroundResource(R.color.fi_theme_color);

			if (showLink) {
				itemView.linkedTo(linked_to);
			} else {
				itemView.linkedTo("");
			}

			// A null or blank type falls back to the furniture_inspection title.
			if(fi_master.getInspection_type() != null && fi_master.getInspection_type().trim().length()>0) {
				try {
					// "th-" types are handover type keys that map to a title
					if(fi_master.getInspection_type().startsWith("th-")){
						inspection_tupe = handOverType.getTitle(fi_master.getInspection_type());
					}
					else{
						inspection_tupe = fi_master.getInspection_type();
					}

					// An empty or null title after the lookup also falls back to
					// furniture_inspection. The trailing space separates the title from the "(" of
					// the date.
					if(inspection_tupe!= null && inspection_tupe.length()>0){
						inspection_tupe = inspection_tupe + " ";
					}
					else{
						inspection_tupe = furniture_inspection + " ";
					}
					// An exception anywhere in this block leaves createOn uncalled for this row,
					// so the text set on created_on earlier stays.
					itemView.createOn(inspection_tupe + "(" + Global.getUpdatedDateFormat(fi_master.getDate_of_creation().replace("/", "-")) + ")");
				} catch (Exception e) {
				}
			}
			else{
				itemView.createOn(furniture_inspection + " (" + Global.getUpdatedDateFormat(fi_master.getDate_of_creation().replace("/", "-")) + ")");
			}

			parent.addView(itemView);
		}
		return isAllDataSetComplete;
	}
}
