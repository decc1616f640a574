/*
 * Binds a list of linked inspection reports into rows and carries out the actions offered by each
 * row's manage-button menu. The list holds property inspections, furniture inspections or outgoing
 * conventions, chosen by inspectionType, and each row shows a status, a tenants carousel and the
 * manage button. The menu is picked per row from ownership, signature and archive state. Its
 * listener reads the row back from the button's tag, then sets Global state and finishes the
 * hosting Activity, opens or mails the final PDF, or steps the shared HpAlertDialog through
 * request codes to a delete. Deletes and signed edits use DAO fields filled lazily from one shared
 * session, and include a walk over the report link graph that collects linked reports into three
 * shared lists. addLanguageData sets the labels in the constructor before any menu is built,
 * because menu entries are matched by their text.
 */
package com.app.android.homepad.pro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.model.TenantBasicInfo;
import com.app.android.homepad.pro.viewpagerindicator.CirclePageIndicator;
import com.app.android.homepad.pro.vos.popup.ActionItem;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.app.android.homepad.pro.controller.InspectionController;
import com.app.android.homepad.pro.dao.Company_Configuration;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.dao.OC_chargesDao;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.ObjectsTableDao;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dao.Report_report_maps;
import com.app.android.homepad.pro.dao.Report_report_mapsDao;
import com.app.android.homepad.pro.dao.Report_tenant_maps;
import com.app.android.homepad.pro.dao.Report_tenant_mapsDao;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.dao.TenantsTableDao;
import com.app.android.homepad.pro.dao.signed_report_tenants;
import com.app.android.homepad.pro.dao.signed_report_tenantsDao;
import com.app.android.homepad.pro.database.DefaultDataBaseHelper;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.PDFHelper;
import com.app.android.homepad.pro.helper.SHACheckSumForSignedPDF;
import com.app.android.homepad.pro.pdf.CompanyDetails;
import com.app.android.homepad.pro.pdf.TenantsDetails;
import com.app.android.homepad.pro.utils.NestorBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Acts as the row adapter and, through the two interfaces, also as the click target of the
 * create-inspection popup rows registered in showInspectionPopUp and as the receiver of the
 * language choice made in SecondLanguageOptionsPopup. Many handlers cast ctx to Activity and call
 * finish, so the adapter must be built with an Activity as its context.
 */
public class LinkedInspectionDetailsAdapter extends BaseAdapter implements
		View.OnClickListener,
		SecondLanguageOptionsPopup.SecondLanguageOptionListener {

	/**
	 * Menus for the manage button, one per combination of report kind, owner, signature and
	 * archive state. Each is built once in the constructor and is shown only from the click
	 * listeners set in addDataForPI, addDataForOC and addDataForFI.
	 */
	private QuickAction mArchiveOCSignedInspectionOptions,mOnInprogressInspectionOption,
			mOnOcSignedInspectionOption, mOcInspectionOptions,mArchiveInspectionOptions,mArchiveSignedInspectionOptions,mArchiveInprogressInspectionOptions;

	private QuickAction mOnSignedOcInspectionOptionOther,mOnSignedInspectionOption,mOnSignedInspectionOptionOther;
	/**
	 * Static, yet reassigned by addLanguageData every time an adapter is constructed, so every
	 * reader sees the language of the most recently built instance. These titles also label the
	 * rows of the create-inspection popup.
	 */
	public static String outgoing_inspection = "Outgoing Convention";
	public static String property_inspection = "Property Inspection";
	Context ctx;
	/**
	 * Label defaults. addLanguageData overwrites these fields in the constructor before any row or
	 * menu reads them.
	 */
	String comment_ = "Comment";
	String not_defined = "Not defined";
	/**
	 * True on the archive screen. There, archived rows do not get the synced overlay, and only
	 * archived rows keep their manage button visible.
	 */
	boolean isFromArchive;
	SpannableString content;
	String Signed = "Signed";
	String archivedAlert = "This inspection has signed and synched to cloud";
	/**
	 * Holder of the row currently being bound. getView assigns it just before calling one of the
	 * addDataFor methods, which read it instead of taking it as a parameter, so those methods are
	 * only valid right after that assignment.
	 */
	ViewHolder viewHolder;
	ConstantLocalization cl;

	/**
	 * Object uuid of the last row bound. It is overwritten per row and copied into the
	 * manage-button tag, so the listeners read the tag rather than this field.
	 */
	String object_uuid;

	/**
	 * Only the list selected by inspectionType is read, and only through getCount and getItem; the
	 * other two lists are never touched.
	 */
	List<PI_master> list_pi;
	List<OC_master> list_oc;
	List<FI_master> list_fi;
	/** 1 shows list_pi, 2 list_fi, any other list_oc. */
	int inspectionType;

	/**
	 * IsManageBtn false hides the manage button of every row (the signed furniture list of the room
	 * screens); isFromArchive shows it only on archived rows.
	 */
	public LinkedInspectionDetailsAdapter(Context ctx, List<PI_master> list_pi, List<OC_master> list_oc,
			List<FI_master> list_fi, int inspectionType, boolean IsManageBtn, boolean isFromArchive) {
		this.ctx = ctx;
		this.list_pi = list_pi;
		this.list_oc = list_oc;
		this.list_fi = list_fi;
		this.inspectionType = inspectionType;
		this.IsManageBtn = IsManageBtn;
		this.isFromArchive = isFromArchive;
		// Loaded before the menus are built, because newMenu reads the b2c flag from it to decide
		// whether the cloud entry is added.
		mSharedPreferences = ctx.getSharedPreferences("hp_preference_shared", Context.MODE_PRIVATE);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
		// Fragment instance from a static accessor. Edits, remark counts, list refreshes and
		// blank-form creation are all delegated to it.
		mInspectionFragment = InspectionFragment.getInstances();
		// Bound to the looper of the constructing thread. showPDF posts back to it from a worker
		// thread, and every delete flow uses it to show its second confirmation 20 ms after the
		// first answer.
		handler = new Handler();
		cl = ConstantLocalization.getInstance(ctx);
		// One dialog shared by every confirmation flow. Each listener points it at itself with
		// setListener and tells its steps apart by the request code it sets before showing.
		dialog = new HpAlertDialog(ctx);
		secondLanguageOptionsPopup = new SecondLanguageOptionsPopup(ctx, this);
		// Must run before the menus below: newMenu compares each title with send_to, edit,
		// send_byreprt and delete, so those fields must already hold their final language.
		addLanguageData();
		initLanguageData();

		// The entries follow the cases of each listener, which switch on the position.
		mOnInprogressInspectionOption = newMenu(new OnInprogressInspectionOptionListener(), create_lnked, edit, send_to, delete);
		// Tracing the signed property menu: with b2c off the ids are create linked 0, edit 1,
		// cloud 2, view 3, mail 4, delete 5. With b2c on the cloud entry is dropped, so view
		// becomes 2, mail 3 and delete 4, which is the shift OnSignedInspectionOptionListener
		// handles in its b2c branches.
		mOnSignedInspectionOption = newMenu(new OnSignedInspectionOptionListener(), create_lnked, edit, send_to, view_fianl, send_byreprt, delete);
		mOnSignedInspectionOptionOther = newMenu(new OnSignedPiInspectionOptionListenerOther(), view_fianl);
		mArchiveSignedInspectionOptions = newMenu(new OnArchiveInspectionOptionsListener(), delete, view_fianl);
		mArchiveInprogressInspectionOptions = newMenu(new OnArchiveInprogressInspectionOptionsListener(), delete);
		// No cloud entry here, so b2c does not shift these ids: edit is always 0 and delete is
		// always 1.
		mOcInspectionOptions = newMenu(new OnOCOptionListener(), edit, delete);
		mOnOcSignedInspectionOption = newMenu(new OnOCSignedOptionListener(), edit, send_to, view_fianl, send_byreprt, delete);
		mOnSignedOcInspectionOptionOther = newMenu(new OnSignedOcInspectionOptionListenerOther(), view_fianl);
		// Both archived convention menus share one listener class. The in-progress variant below
		// has only delete at id 0, so that listener's view case is reached only from this signed
		// menu.
		mArchiveOCSignedInspectionOptions = newMenu(new OnOCArchiveInspectionOptionsListener(), delete, view_fianl);
		mArchiveInspectionOptions = newMenu(new OnOCArchiveInspectionOptionsListener(), delete);
		// The furniture menus mirror the property ones with their own listeners, so the same b2c
		// shift applies to them.
		mOnFIInprogressInspectionOption = newMenu(new OnFI_Inprogress_OptionListener(), create_lnked, edit, send_to, delete);
		mOnFISignedInspectionOption = newMenu(new OnFISignedOptionListener(), create_lnked, edit, send_to, view_fianl, send_byreprt, delete);
		mOnSignedInspectionOptionOtherfi = newMenu(new OnSignedFiInspectionOptionListenerOther(), view_fianl);
		mArchiveFISignedInspectionOptions = newMenu(new OnArchiveFIInspectionOptionsListener(), delete, view_fianl);
		mArchiveInspection_fi_inprogress_Options = newMenu(new OnArchiveInspectionOptions_FI_inprogress_Listener(), delete);
	}

	/**
	 * A menu of the given entries, ids in their order. With "b2c" (no cloud) the send_to entry is
	 * left out, as the listeners expect.
	 */
	private QuickAction newMenu(QuickAction.OnActionItemClickListener listener, String... titles) {
		QuickAction menu = new QuickAction(ctx, 1);
		// Ids count only the entries actually added, so an omitted cloud entry moves every later
		// entry down by one. Example: titles edit, send_to, view_fianl with b2c on give edit id 0
		// and view id 1.
		int id = 0;
		for (String title : titles) {
			// Entries are matched by text, so the language fields must hold distinct strings. The
			// cloud entry is skipped whenever the b2c preference is set.
			if (title.equals(send_to) && mSharedPreferences.getBoolean("b2c", false))
				continue;
			// Icon by label: edit, cloud, mail and delete get their own drawables, while the
			// create-linked and view entries both fall through to the document icon.
			int icon = title.equals(edit) ? R.drawable.edit_document : title.equals(send_to) ? R.drawable.pro_cloud_icon
					: title.equals(send_byreprt) ? R.drawable.message_icon : title.equals(delete) ? R.drawable.simple_delete_icon
					: R.drawable.new_document;
			menu.addActionItem(new ActionItem(id++, title, ctx.getResources().getDrawable(icon)));
		}
		// The one listener receives the position of whichever entry of this menu is tapped.
		menu.setOnActionItemClickListener(listener);
		return menu;
	}

	/**
	 * Binds a property inspection to the current holder. It sets the overlay for archived rows,
	 * the title with its date, the status, the tenants, the manager remarks, and a manage button
	 * whose String[] tag carries the row data the menu listeners read back.
	 */
	@SuppressWarnings("deprecation")
	private void addDataForPI(final PI_master inspection_model,
			final int position, View convertView) {
		// These two views are looked up on every bind rather than cached in the holder when the
		// row is inflated.
		viewHolder.text_edit_restrict_green=(TextView)convertView.findViewById(R.id.text_edit_restrict_green);
		viewHolder.text_edit_restrict_status_green=(TextView)convertView.findViewById(R.id.text_edit_restrict_status_green);
		
		// The overlay marking a signed, synced report appears only outside the archive screen; on
		// the archive screen such rows look like any other.
		if(inspection_model.getIs_archived() && !isFromArchive)
		{
			viewHolder.trans_layout_synched.setVisibility(View.VISIBLE);
			content=new SpannableString(Signed);
			content.setSpan(new UnderlineSpan(), 0, Signed.length(), 0);
			viewHolder.text_edit_restrict_green.setText(Signed);
			viewHolder.text_edit_restrict_status_green.setText(archivedAlert);
		}else
		{
			viewHolder.trans_layout_synched.setVisibility(View.GONE);
			
		}
		object_uuid = inspection_model.getObject_uuid();
		viewHolder.inspection_manage_button.setText(cl.manage);
		// Without an inspection date the title is left as it is, so a recycled row keeps its
		// previous text. Slashes in the stored date become dashes before
		// Global.getUpdatedDateFormat formats it.
		if (inspection_model.getDate_of_inspection() != null )
			viewHolder.created_on.setText(ObjectManagementAdapter.property_inspection
					+ " ("
					+ Global.getUpdatedDateFormat(inspection_model
							.getDate_of_inspection().replace("/", "-")) + ")");
		viewHolder.inspection_manage_button.setBackgroundResource(R.drawable.btn_green_pdf);
		// A null signature flag counts as in progress, the same as false.
		if (inspection_model.getSignature_status() != null && inspection_model.getSignature_status()) {

			viewHolder.status.setText(updateStatus(ObjectManagementAdapter.Signed));

			viewHolder.statue_indicator
					.setImageResource(R.drawable.signed_indicator);
		} else {

			viewHolder.status
					.setText(updateStatus(InspectionFragment.inProgress));
			viewHolder.statue_indicator
					.setImageResource(R.drawable.inprogress_indicator);
		}
		// Tenants go into the Gallery with a dot indicator. With a null or empty list the
		// not-defined label is shown and the Gallery is hidden.
		if (inspection_model.getTenatList() != null
				&& inspection_model.getTenatList().size() > 0) {
			setAdapterPage(viewHolder.pager, inspection_model.getTenatList(),
					viewHolder.indicator);
			viewHolder.not_defined.setVisibility(View.GONE);
			viewHolder.pager.setVisibility(View.VISIBLE);
		} else {
			viewHolder.not_defined.setVisibility(View.VISIBLE);
			viewHolder.pager.setVisibility(View.GONE);
		}
		// Set only when present, so a null remark leaves the text of a recycled row unchanged.
		if (inspection_model.getRemarks_by_manager() != null) {
			viewHolder.txt_comment.setText(inspection_model
					.getRemarks_by_manager());
		}
		viewHolder.txt_comment_tag.setText(updateStatus(comment_));
		viewHolder.inspection_manage_button
				.setBackgroundResource(R.drawable.btn_green_pdf);
		// Tag layout read by the property and furniture listeners, all as strings: 0 object uuid,
		// 1 report uuid, 2 images, 3 remarks, 4 charges, 5 database id, 6 list position. For the
		// row at position 3, slot 6 holds "3", which the listeners pass to Integer.parseInt and
		// then to getItem.
		viewHolder.inspection_manage_button
				.setTag(new String[] {
						object_uuid,
						inspection_model.getUuid(),
						inspection_model.getTotalImages() + "",
						inspection_model.getTotalRemarks() + "",
						inspection_model.getTotalCharges() + "",
						inspection_model.getId() + "", position + "" });
		viewHolder.inspection_manage_button
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A row with no owner id opens no menu at all.
						if (inspection_model.getPro_user_id() == null)
							return;
						// An own report gets a menu chosen by signature and archive state. Any
						// other owner's report only gets the view-only menu, whatever its status.
						if (inspection_model.getPro_user_id().equals(
								Global.userID)) {
							if (inspection_model.getSignature_status() != null
									&& inspection_model
											.getSignature_status()) {
								if(inspection_model.getIs_archived())
								{
									mArchiveSignedInspectionOptions.show(v);
								}else
								mOnSignedInspectionOption.show(v);
							} else {
								if(inspection_model.getIs_archived())
								{
									mArchiveInprogressInspectionOptions.show(v);
								}else
								mOnInprogressInspectionOption.show(v);
							}
						} else {
							mOnSignedInspectionOptionOther.show(v);
						}

					}
				});
		// Visibility is set on every bind because recycled views keep the state of their previous
		// row.
		if(isFromArchive)
		{
			if(!inspection_model.getIs_archived())
			{
				viewHolder.inspection_manage_button.setVisibility(View.INVISIBLE);
			}else
			{
				viewHolder.inspection_manage_button.setVisibility(View.VISIBLE);
			}
		}else
		{
			viewHolder.inspection_manage_button.setVisibility(View.VISIBLE);
			
		}
	}

	/**
	 * Binds an outgoing convention row like addDataForPI. Differences: the button has a fixed
	 * orange color, the tag is the Integer position alone, and other users' rows show the button
	 * only when signed.
	 */
	@SuppressWarnings("deprecation")
	private void addDataForOC(final OC_master inspection_model,
			final int position, View convertView) {
		viewHolder.text_edit_restrict_green=(TextView)convertView.findViewById(R.id.text_edit_restrict_green);
		viewHolder.text_edit_restrict_status_green=(TextView)convertView.findViewById(R.id.text_edit_restrict_status_green);
		
		if(inspection_model.getIs_archived() && !isFromArchive)
		{
			viewHolder.trans_layout_synched.setVisibility(View.VISIBLE);
			content=new SpannableString(Signed);
			content.setSpan(new UnderlineSpan(), 0, Signed.length(), 0);
			viewHolder.text_edit_restrict_green.setText(Signed);
			viewHolder.text_edit_restrict_status_green.setText(archivedAlert);
		}else
		{
			viewHolder.trans_layout_synched.setVisibility(View.GONE);
			
		}
		object_uuid = inspection_model.getObject_uuid();
		viewHolder.inspection_manage_button.setText(cl.manage);
		viewHolder.inspection_manage_button.setBackgroundColor(Color
				.parseColor("#D48216"));
		// The creation date is read without a null check, so convention rows are expected to carry
		// one.
		viewHolder.created_on.setText(ObjectManagementAdapter.outgoing_inspection
				+ " ("
				+ Global.getUpdatedDateFormat(inspection_model
						.getDate_of_creation().replace("/", "-")) + ")");
		if (inspection_model.getSignature_status() != null && inspection_model.getSignature_status()) {

			viewHolder.status.setText(updateStatus(ObjectManagementAdapter.Signed));

			viewHolder.statue_indicator
					.setImageResource(R.drawable.signed_indicator);
		} else {

			viewHolder.status
					.setText(updateStatus(InspectionFragment.inProgress));
			viewHolder.statue_indicator
					.setImageResource(R.drawable.inprogress_indicator);
		}
		if (inspection_model.getTenatList() != null
				&& inspection_model.getTenatList().size() > 0) {
			setAdapterPage(viewHolder.pager, inspection_model.getTenatList(),
					viewHolder.indicator);
			viewHolder.not_defined.setVisibility(View.GONE);
			viewHolder.pager.setVisibility(View.VISIBLE);
		} else {
			viewHolder.not_defined.setVisibility(View.VISIBLE);
			viewHolder.pager.setVisibility(View.GONE);
		}
		// A boxed Integer, unlike the String[] tag of the other kinds; the convention listeners
		// cast this tag straight to int.
		viewHolder.inspection_manage_button.setTag(position);
		// Inspections of other users can only be managed once signed
		if (inspection_model.getProUserId() == null
				|| !inspection_model.getProUserId().equals(Global.userID)) {
			if (inspection_model.getSignature_status() != null
					&& inspection_model.getSignature_status()) {
				viewHolder.inspection_manage_button.setVisibility(View.VISIBLE);
			} else {
				viewHolder.inspection_manage_button
						.setVisibility(View.INVISIBLE);
			}
		}
		if (inspection_model.getRemarks() != null) {
			viewHolder.txt_comment.setText(inspection_model.getRemarks());
		}
		viewHolder.txt_comment_tag.setText(updateStatus(comment_));
		// An own report picks a menu by signature and archive state. For another user's report
		// only a signed one opens the view-only menu; an unsigned one does nothing.
		viewHolder.inspection_manage_button
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (inspection_model.getProUserId() == null)
							return;
						if (inspection_model.getProUserId().equals(
								Global.userID)) {
							if (inspection_model.getSignature_status() != null
									&& inspection_model
											.getSignature_status()) {
								if(inspection_model.getIs_archived())
								{
									mArchiveOCSignedInspectionOptions.show(v);
								}else
										mOnOcSignedInspectionOption.show(v);
							} else {
								if(inspection_model.getIs_archived())
								{
									mArchiveInspectionOptions.show(v);
								}else
									mOcInspectionOptions.show(v);
							}
						} else {
							if (inspection_model.getSignature_status() != null
									&& inspection_model
											.getSignature_status()) {

								mOnSignedOcInspectionOptionOther.show(v);
							}
						}
					}
				});
		// On the archive screen only archived rows show the button. Elsewhere only own reports are
		// forced visible, so another user's row keeps what the check above set, and an unsigned
		// one stays invisible.
		if(isFromArchive)
		{
			if(!inspection_model.getIs_archived())
			{
				viewHolder.inspection_manage_button.setVisibility(View.INVISIBLE);
			}else
			{
				viewHolder.inspection_manage_button.setVisibility(View.VISIBLE);
			}
		}else if (inspection_model.getProUserId() != null
				&& inspection_model.getProUserId().equals(Global.userID))
		{
			viewHolder.inspection_manage_button.setVisibility(View.VISIBLE);
			
		}
	}

	/**
	 * Returns the text with one underline span over its whole length; an empty string gets a
	 * zero-length span.
	 */
	public SpannableString updateStatus(String text) {
		SpannableString content = new SpannableString(text);
		content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
		return content;
	}

	/**
	 * Gives the Gallery a TenantInformationAdapter over the list and binds the indicator to it.
	 * The binders only pass non-empty lists, so the hiding branch is not reached from them.
	 */
	private void setAdapterPage(Gallery viewPager,
			List<TenantBasicInfo> mTenantDetails, CirclePageIndicator indicator) {
		if (mTenantDetails.size() == 0) {
			viewPager.setVisibility(View.GONE);
		} else {
			viewPager.setAdapter(new TenantInformationAdapter(ctx,
					mTenantDetails));
			indicator.setViewPager(viewPager);
		}

	}

	/**
	 * Helpers for the menu actions. The DAO fields start null, and each method fills the ones it
	 * needs from daoSession, so the session must exist before a DAO field is taken from it.
	 */
	InspectionFragment mInspectionFragment;
	String no_email_configured = "There is no email composer for your device!";
	String select_mail_type = "Pick an Email provider";
	Handler handler;
	ObjectsTableDao objectDao;
	private PI_masterDao pi_masterDao;
	PI_master pi_master;
	OC_masterDao oc_masterDao;
	OC_master oc_master;
	private FI_masterDao fi_masterDao;
	private FI_master fi_master;
	/**
	 * Default database helper, created on first use by getValue.
	 */
	DefaultDataBaseHelper mBaseHelper = null;
	SQLiteDatabase writableAdatper;

	private DaoSession daoSession;

	HPDirectory dir;

	/**
	 * Stores the linked report's counts into Global. Type 1 asks the fragment for the furniture
	 * counts of Global.linkedInspectionId and fills the _fi fields. Type 2 asks for the property
	 * counts of the linked uuid and id and fills the plain fields. In the returned array, index 0
	 * is remarks, 1 charges and 2 photos.
	 */
	private void setImageCont(int type) {
		switch (type) {
		case 1:
			int[] counts = null;
			counts = mInspectionFragment
					.getFIRemakrsCount(Global.linkedInspectionId);
			if (counts.length >= 2) {
				Global.charges_fi = counts[1];
				Global.remarks_fi = counts[0];
				Global.photos_fi = counts[2];
			}
			break;
		case 2:
			counts = mInspectionFragment.getRemakrsCount(
					Global.linkedInspectionUuid, Global.linkedInspectionId,
					1);
			if (counts.length >= 2) {
				Global.charges = counts[1];
				Global.remarks = counts[0];
				Global.photos = counts[2];
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Finds the report linked to reportID that an edit should continue from, stores its uuid and
	 * id in Global.linkedInspectionUuid and linkedInspectionId, and loads its counts through
	 * setImageCont. otherType 2 looks for a property inspection (map type 1); otherType 1 looks
	 * for a furniture inspection (map type 2). Every path returns 0, so callers use this only for
	 * its side effects.
	 */
	private int getLinkedInspectionID(String reportID, int otherType) {
		Global.resetIsPhotosTheSameDay();
		List<Report_report_maps> records = null;

		// Opens a session on the inspections database if none exists yet; later helpers reuse it.
		if (daoSession == null)
			daoSession = DBHelper.getConnectionForInspection(ctx,
					"InspectionsDatabase").newSession();

		Report_report_mapsDao mDao = daoSession.getReport_report_mapsDao();

		switch (otherType) {
		case 2:
			// Collects the parent uuids of the maps returned for this report with type 1, then
			// keeps only the property inspections among them that are unsigned and not deleted.
			records = mDao.getParentReportMapsWithParentType(reportID, 1);
			Set<String> uuidSet2 = new HashSet<String>();

			if (records != null && records.size() > 0)
				for (Report_report_maps temp : records)
					uuidSet2.add(temp.getParent_report_uuid());

			pi_masterDao = daoSession.getPI_masterDao();
			if (uuidSet2.size() > 0 && pi_masterDao != null) {
				List<PI_master> data = pi_masterDao
						.queryBuilder()
						.where(PI_masterDao.Properties.Uuid.in(uuidSet2),
								PI_masterDao.Properties.Signature_status.eq(0),
								PI_masterDao.Properties.IsDeleted.eq(0))
						.list();

				// The first unsigned match becomes the linked report and its property counts are
				// loaded, so the child search below is skipped.
				if (data.size() > 0) {
					Global.linkedInspectionUuid = data.get(0).getUuid();
					Global.linkedInspectionId = data.get(0).getId();
					setImageCont(2);
					return 0;
				}
			}

			// check for child PI links
			records = mDao.getChildReportMapsWithChildType(reportID, 1);
			// The same set is reused for the child side: it is cleared, then filled with child
			// uuids.
			uuidSet2.clear();
			for (Report_report_maps temp : records)
				uuidSet2.add(temp.getChild_report_uuid());

			if (uuidSet2.size() > 0 && pi_masterDao != null) {
				List<PI_master> data = pi_masterDao
						.queryBuilder()
						.where(PI_masterDao.Properties.Uuid.in(uuidSet2),
								PI_masterDao.Properties.Signature_status.eq(0),
								PI_masterDao.Properties.IsDeleted.eq(0))
						.list();
				if (data.size() > 0) {
					Global.linkedInspectionUuid = data.get(0).getUuid();
					Global.linkedInspectionId = data.get(0).getId();
					setImageCont(2);
					return 0;
				}
			}
			// End check for child PI links

			break;

		case 1:
			// Furniture branch, parent maps with type 2 first. An unsigned furniture report is
			// preferred; failing that, the last signed one in the query result is taken.
			records = mDao.getParentReportMapsWithParentType(reportID, 2);
			Set<String> uuidSet = new HashSet<String>();
			if (records != null && records.size() > 0)
				for (Report_report_maps temp : records)
					uuidSet.add(temp.getParent_report_uuid());

			if (uuidSet.size() > 0) {

				fi_masterDao = daoSession.getFI_masterDao();
				if (fi_masterDao != null) {
					List<FI_master> data = fi_masterDao
							.queryBuilder()
							.where(FI_masterDao.Properties.Uuid.in(uuidSet),
									FI_masterDao.Properties.Signature_status.eq(0),
									FI_masterDao.Properties.Is_deleted.eq(0))
							.list();

					if (data.size() > 0) {
						Global.linkedInspectionUuid = data.get(0).getUuid();
						Global.linkedInspectionId = data.get(0).getId();
						setImageCont(1);
						return 0;
					} else {
						// checking for signed and not pushed records
						data = fi_masterDao
								.queryBuilder()
								.where(FI_masterDao.Properties.Uuid.in(uuidSet),
										FI_masterDao.Properties.Signature_status
												.eq(1),
										FI_masterDao.Properties.Is_deleted.eq(0))
								.list();
						// The signed fallback takes the last element of the list, whereas the
						// unsigned search took the first.
						if (data.size() > 0) {

							Global.linkedInspectionUuid = data
									.get(data.size() - 1).getUuid();
							Global.linkedInspectionId = data.get(data.size() - 1)
									.getId();
							setImageCont(1);
							return 0;
						}
					}
				}

			}

			// check for child FI links
			records = mDao.getChildReportMapsWithChildType(reportID, 2);
			// Child side of the furniture search, with the same unsigned-then-signed order. A
			// signed match here falls through to the common return instead of returning early,
			// which gives the same result.
			uuidSet.clear();
			for (Report_report_maps temp : records)
				uuidSet.add(temp.getChild_report_uuid());

			if (uuidSet.size() > 0) {
				fi_masterDao = daoSession.getFI_masterDao();
				if (fi_masterDao != null) {
					List<FI_master> data = fi_masterDao
							.queryBuilder()
							.where(FI_masterDao.Properties.Uuid.in(uuidSet),
									FI_masterDao.Properties.Signature_status.eq(0),
									FI_masterDao.Properties.Is_deleted.eq(0))
							.list();
					if (data.size() > 0) {
						Global.linkedInspectionUuid = data.get(0).getUuid();
						Global.linkedInspectionId = data.get(0).getId();
						setImageCont(1);
						return 0;
					} else {
						data = fi_masterDao
								.queryBuilder()
								.where(FI_masterDao.Properties.Uuid.in(uuidSet),
										FI_masterDao.Properties.Signature_status
												.eq(1),
										FI_masterDao.Properties.Is_deleted.eq(0))
								.list();
						if (data.size() > 0) {
							Global.linkedInspectionUuid = data
									.get(data.size() - 1).getUuid();
							Global.linkedInspectionId = data.get(data.size() - 1)
									.getId();
							setImageCont(1);
						}
					}
				}
			}
			// End check for child FI links

			break;
		default:
			break;
		}

		return 0;
	}

	/**
	 * Shows a progress dialog, then opens the PDF on the handler's thread. The dialog is a field
	 * of the Runnable, so it appears on the calling thread when the Runnable is built; the worker
	 * thread only posts the dismissal and the opening back through the handler.
	 */
	private void showPDF(final String filePath) {
		try {
			Thread thread = new Thread(new Runnable() {
				ProgressDialog progressDialog = ProgressDialog.show(ctx, "",
						"Opening PDF Document...");

				public void run() {
					handler.post(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							// The sign-document flag is set just before PDFHelper opens the file.
							Global.setSignDocument(true);
							PDFHelper pdfHelper = new PDFHelper(ctx);
							pdfHelper.openDocument(filePath);
						}
					});
				}
			});
			thread.start();
		} catch (ActivityNotFoundException anfe) {

		}
	}

	/**
	 * Reads one localized text from the default database. Type 0 reads EmailBodyConfigTexts and
	 * any other type reads PDFConfigTexts, matching the key and Global.LANGUAGE_CODE. Rows flagged
	 * is_default_to_device 1 are tried first, then rows flagged 0. Returns the first value, or an
	 * empty string when nothing matches or a query throws.
	 */
	private String getValue(int type, String Key, int isDefaultToDevice) {
		String value = "";
		String query = "";
		Cursor c = null;
		try {
			if (mBaseHelper == null) {
				mBaseHelper = DefaultDataBaseHelper.getDataHelper(ctx);
			}

			writableAdatper = mBaseHelper.getWritableDatabase();
			// Both reads run inside a transaction that the finally block ends on every path. It is
			// marked successful before returning, even when nothing was found.
			writableAdatper.beginTransaction();
			String tableName = "";
			if (type == 0) {
				tableName = "EmailBodyConfigTexts";
			} else {
				tableName = "PDFConfigTexts";
			}

			// Single quotes in the key are doubled for the SQL literal, so a key it's becomes
			// it''s. The language code and the flag are formatted as integers.
			query = String
					.format("SELECT value from %s WHERE %s='%s' AND %s=%d AND %s=%d ",
							tableName, "key",
							Key.replace("'", "''"), "language_ref_id",
							Global.LANGUAGE_CODE, "is_default_to_device", 1);
			c = writableAdatper.rawQuery(query, null);
			if (c.getCount() <= 0) {
				// fall back to the texts that are not the device default
				query = String
						.format("SELECT value from %s WHERE %s='%s' AND %s=%d AND %s=%d ",
								tableName, "key",
								Key.replace("'", "''"), "language_ref_id",
								Global.LANGUAGE_CODE, "is_default_to_device", 0);
				// The first cursor is closed before being replaced, so only the second one is left
				// for the finally block.
				c.close();
				c = writableAdatper.rawQuery(query, null);
			}
			// Moves to the first row before counting; with a zero count that position is never
			// read.
			c.moveToFirst();
			int count = c.getCount();
			writableAdatper.setTransactionSuccessful();
			if (count == 0) {
				return "";
			} else {
				value = c.getString(c.getColumnIndex("value"));
				return value;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			writableAdatper.endTransaction();

		}
		return "";
	}

	/**
	 * Emails a signed report's final PDF. otherType 1 reads a property inspection, 2 a furniture
	 * inspection and 3 a convention, each looked up by Global.getReportId(), so callers set the
	 * report id first. The subject is a localized title with a date plus the object's reference,
	 * city and address. The body holds a header text from getValue, the company block and the hash
	 * text with the PDF code, and the recipients are the report's tenants plus the manager.
	 */
	private void sendMail(String reportId, int otherType) {
		String createdPDFUniqueCode = "", creationDateStr = "";
		// Template whose %@ placeholder receives the PDF code further down.
		String emailStr = InspectionFragment.appendHashKey;

		String companyAddress = "";
		// If building the company block fails, it stays empty and the mail still goes out.
		try {
			companyAddress = companyAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}

		ObjectsTable obj = null;
		File inventoryPDF = null;
		String header = "";

		String queryObjectString = "";
		if (daoSession == null)
			daoSession = InspectionDao.getDaoSession(ctx);
		if (objectDao == null)
			objectDao = daoSession.getObjectsTableDao();

		// Property branch: the header comes from the inventory key, and the title uses the
		// inspection date or, failing that, the creation date.
		if (otherType == 1) {
			if (pi_masterDao != null)
				pi_masterDao = null;
			pi_masterDao = daoSession.getPI_masterDao();
			if (pi_master != null)
				pi_master = null;
			header = getValue(0, InspectionFragment.inventoryToSend, 0);
			pi_master = pi_masterDao
					.queryBuilder()
					.where(PI_masterDao.Properties.Uuid.eq(Global
									.getReportId())).unique();

			try {

				if (pi_master.getDate_of_inspection() != null
						&& pi_master.getDate_of_inspection().trim().length() > 0)
					creationDateStr = ConstantLocalization.getInstance(ctx).property_inspection
							+ " "
							+ ConstantLocalization.getInstance(ctx).on
							+ " : "
							+ Global.getUpdatedDateFormatWithDate(pi_master
							.getDate_of_inspection());
				else if (pi_master.getDate_of_creation() != null
						&& pi_master.getDate_of_creation().trim().length() > 0)
					creationDateStr = ConstantLocalization.getInstance(ctx).property_inspection
							+ " "
							+ ConstantLocalization.getInstance(ctx).on
							+ " : "
							+ Global.getUpdatedDateFormatWithDate(pi_master
							.getDate_of_creation());
			} catch (Exception e) {
				e.printStackTrace();
			}

			obj = objectDao
					.queryBuilder()
					.where(ObjectsTableDao.Properties.Uuid
							.eq(pi_master.getObject_uuid())).unique();

			// The PDF file and the code come from the record. A stored code is reused; otherwise
			// one is computed from the PDF file.
			inventoryPDF = new File(pi_master.getFinal_pdf_path());
			if (pi_master.getPdf_unique_code() != null
					&& pi_master.getPdf_unique_code().trim().length() > 0)
				createdPDFUniqueCode = pi_master.getPdf_unique_code();
			else {
				SHACheckSumForSignedPDF shaObj = new SHACheckSumForSignedPDF(ctx, Global.getReportId());
				try {
					createdPDFUniqueCode = shaObj.generateshh(pi_master
							.getFinal_pdf_path());

					// Left-pads the computed code to 64 characters, so a 62-character result gains
					// two leading zeros. If hashing throws, the code stays empty and the mail goes
					// out without it.
					while (createdPDFUniqueCode.length() < 64)
						createdPDFUniqueCode = "0" + createdPDFUniqueCode;

				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (otherType == 3) {
			// Convention branch: the header comes from the convention key. The title prefers the
			// modification date over the creation date, and the stored secure code is preferred
			// over a computed one. An exception while building the title is dropped and leaves it
			// empty.
			OC_masterDao oc_masterDao = daoSession.getOC_masterDao();
			header = getValue(0, ObjectManagementAdapter.sendingConvention, 0);

			OC_master oc_master = oc_masterDao
					.queryBuilder()
					.where(OC_masterDao.Properties.Uuid.eq(Global
									.getReportId())).unique();

			try {

				if (oc_master.getDate_of_modification() != null
						&& oc_master.getDate_of_modification().trim().length() > 0)
					creationDateStr = ConstantLocalization.getInstance(ctx).outgoing_convention
							+ " "
							+ ConstantLocalization.getInstance(ctx).on
							+ " : "
							+ Global.getUpdatedDateFormatWithDate(oc_master
							.getDate_of_modification());
				else if (oc_master.getDate_of_creation() != null
						&& oc_master.getDate_of_creation().trim().length() > 0)
					creationDateStr = ConstantLocalization.getInstance(ctx).outgoing_convention
							+ " "
							+ ConstantLocalization.getInstance(ctx).on
							+ " : "
							+ Global.getUpdatedDateFormatWithDate(oc_master
							.getDate_of_creation());
			} catch (Exception e) {
			}
			obj = objectDao
					.queryBuilder()
					.where(ObjectsTableDao.Properties.Uuid.eq(oc_master
							.getObject_uuid())).unique();
			inventoryPDF = new File(oc_master.getFinal_pdf_path());

			if (oc_master.getPdf_secure_code() != null
					&& !oc_master.getPdf_secure_code().trim().equals(""))
				createdPDFUniqueCode = oc_master.getPdf_secure_code();
			else {
				SHACheckSumForSignedPDF shaObj = new SHACheckSumForSignedPDF(ctx, Global.getReportId());
				try {
					createdPDFUniqueCode = shaObj.generateshh(oc_master
							.getFinal_pdf_path());

					while (createdPDFUniqueCode.length() < 64)
						createdPDFUniqueCode = "0" + createdPDFUniqueCode;

				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (otherType == 2) {

			// Furniture branch: the header comes from the inventory key, the title from the
			// creation date, and the code is the stored secure code or a computed one padded as
			// above.
			if (fi_masterDao != null)
				fi_masterDao = null;

			fi_masterDao = daoSession.getFI_masterDao();
			if (pi_master != null)
				pi_master = null;
			header = getValue(0, InspectionFragment.inventoryToSend, 0);
			fi_master = fi_masterDao
					.queryBuilder()
					.where(FI_masterDao.Properties.Uuid.eq(Global
									.getReportId())).unique();

			try {

				if (fi_master.getDate_of_creation() != null
						&& fi_master.getDate_of_creation().trim().length() > 0)
					creationDateStr = ConstantLocalization.getInstance(ctx).furniture_inspection
							+ " "
							+ ConstantLocalization.getInstance(ctx).on
							+ " : "
							+ Global.getUpdatedDateFormatWithDate(fi_master
							.getDate_of_creation());
				else if (fi_master.getDate_of_creation() != null
						&& fi_master.getDate_of_creation().trim().length() > 0)
					creationDateStr = ConstantLocalization.getInstance(ctx).furniture_inspection
							+ " "
							+ ConstantLocalization.getInstance(ctx).on
							+ " : "
							+ Global.getUpdatedDateFormatWithDate(fi_master
							.getDate_of_creation());
			} catch (Exception e) {
				e.printStackTrace();
			}

			obj = objectDao
					.queryBuilder()
					.where(ObjectsTableDao.Properties.Uuid.eq(fi_master
							.getObject_uuid())).unique();

			inventoryPDF = new File(fi_master.getFinal_pdf_path());

			if (fi_master.getPdf_secure_code() != null
					&& fi_master.getPdf_secure_code().trim().length() > 0)
				createdPDFUniqueCode = fi_master.getPdf_secure_code();
			else {
				SHACheckSumForSignedPDF shaObj = new SHACheckSumForSignedPDF(ctx, Global.getReportId());
				try {
					createdPDFUniqueCode = shaObj.generateshh(fi_master
							.getFinal_pdf_path());

					while (createdPDFUniqueCode.length() < 64)
						createdPDFUniqueCode = "0" + createdPDFUniqueCode;

				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// The subject is the title followed by each present object detail, comma separated. The
		// city is appended whenever it is non-null, even if blank, while the other fields must be
		// non-blank. The object record must exist, since obj is read without a null check.
		queryObjectString = creationDateStr;

		if ((obj.getReference_number() != null)
				&& (obj.getReference_number().trim().length() > 0)) {
			queryObjectString += ", " + obj.getReference_number();
		}

		if (obj.getCity() != null) {
			queryObjectString += ", " + obj.getCity();
		}

		if ((obj.getAddress() != null)
				&& (obj.getAddress().trim().length() > 0)) {
			queryObjectString += ", " + obj.getAddress();
		}

		if ((obj.getAddress_two() != null)
				&& (obj.getAddress_two().trim().length() > 0)) {
			queryObjectString += ", " + obj.getAddress_two();
		}

		// Every %@ in the template is replaced by the PDF code.
		emailStr = emailStr.replace("%@", createdPDFUniqueCode);

		Intent mIntent = new Intent(Intent.ACTION_SEND);
		mIntent.setType("text/plain");

		// getTenantList joins tenant addresses with commas and ends with the manager address, so
		// two tenants give a three-element array; with no tenant addresses only the manager
		// remains.
		String tousersList[] = getTenantList().split(",");

		mIntent.putExtra(Intent.EXTRA_EMAIL, tousersList);
		mIntent.putExtra(Intent.EXTRA_CC,
				new String[] { "backup@mail.example" });
		mIntent.putExtra(Intent.EXTRA_SUBJECT, queryObjectString);
		// Body order: header, blank lines, company block, then the template text.
		emailStr = header + "\n \n " + companyAddress + "\n\n" + emailStr
				+ "\n\n ";

		// An extra string resource is appended when NestorBehavior reports itself active for this
		// context.
		if (NestorBehavior.INSTANCE.isNestorActivated(ctx)) emailStr += ctx.getResources().getString(R.string.gonestor_mail_fr);

		mIntent.putExtra(Intent.EXTRA_TEXT, emailStr);

		dir = new HPDirectory(HPDirectoryTypes.INSPECTIONS,
				Global.getObjectUUID(), Global.getReportId(), ctx);
		File pdfFull = new File(dir.getPDFDir());

		// Nothing is sent, and no message is shown, when the final PDF is missing on disk.
		if (!inventoryPDF.exists())
			return;

		// The PDF is attached through a file Uri built from its path.
		mIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(inventoryPDF));

		try {
			// The chooser opens only if the package manager has a launch intent for one fixed mail
			// app package; otherwise a toast is shown even when other mail apps exist. Any
			// exception from starting the activity is dropped.
			PackageManager packageManager = ctx.getPackageManager();
			Intent intent = packageManager
					.getLaunchIntentForPackage("com.google.android.gm");
			if (intent != null) {
				ctx.startActivity(Intent.createChooser(mIntent,
						select_mail_type));
			} else {
				Toast.makeText(ctx, no_email_configured, Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception ex) {

		}
	}

    private OC_chargesDao oc_chargesDao;
    private Report_report_mapsDao report_report_mapDao;
    signed_report_tenantsDao mSigned_report_tenantsDao;

    private Report_tenant_mapsDao report_tenant_mapsDao;
    public static String furniture_inspection = "Furniture inspections";
    OnListItemClick mOnListItemClick;
    private QuickAction mArchiveFISignedInspectionOptions;
    private QuickAction mOnFIInprogressInspectionOption;
    private QuickAction mOnFISignedInspectionOption;
    private QuickAction mOnSignedInspectionOptionOtherfi;
    private QuickAction mArchiveInspection_fi_inprogress_Options;
    boolean IsManageBtn;

    /**
     * Builds the company block for the mail body from the configuration: company name, contact
     * name, address, then NPA and city on separate lines, a blank line, then labelled lines for
     * phone, fax, email and website, each only when present. Empty contact names become empty
     * strings; the other header fields are concatenated as they are.
     */
    private String companyAddress() {
        CompanyDetails mCompanyDetails = CompanyDetails.getInstance(ctx);
        Company_Configuration mConfiguration = mCompanyDetails.getCompanyDetails();
        String contact_person_lastname = "";
        String contact_person_firstname = "";
        String telephone_number = "", fax = "", section_Header = "";
        if (mConfiguration.getContact_person_lastname() != null && !mConfiguration.getContact_person_lastname().equals("")) {
            contact_person_lastname = mConfiguration.getContact_person_lastname();
        }
        if (mConfiguration.getContact_person_firstname() != null && !mConfiguration.getContact_person_firstname().equals("")) {
            contact_person_firstname = mConfiguration.getContact_person_firstname();
        }
        String Mngr_siteInternet = "";

        String adressHeader = mConfiguration.getCompany_name()
                + "\n" + contact_person_firstname + " " + contact_person_lastname
                + "\n" + mConfiguration.getAddress()
                + "\n" + mConfiguration.getNPA()
                + "  " + mConfiguration.getCity();
        // Phone numbers get three leading spaces; the later trim check still skips a number made
        // only of spaces.
        if (mConfiguration.getTelephone_number() != null && !mConfiguration.getTelephone_number().equals("")) {
            telephone_number = "   " + mConfiguration.getTelephone_number();
        }
        if (mConfiguration.getFax() != null && !mConfiguration.getFax().equals("")) {
            fax = mConfiguration.getFax();
        }

        if (mConfiguration.getContact_person_email_address() != null && !mConfiguration.getContact_person_email_address().equals("")) {
            section_Header = mConfiguration.getContact_person_email_address();
        }
        if (mConfiguration.getCompany_website_address() != null) {
            Mngr_siteInternet = mConfiguration.getCompany_website_address();
        }

        String share = adressHeader;
        share += "\n";
        share += "\n";

        if (telephone_number != null
                && telephone_number.trim().length() > 0) {
            share += cl.tel + " : " + telephone_number + "\n";
        }

        if (fax != null && fax.length() > 0) {
            share += cl.fax + " : " + fax + "\n";
        }
        if (section_Header != null && section_Header.length() > 0) {
            share += cl.section_Header + " : " + section_Header + "\n";
        }
        if (Mngr_siteInternet != null && Mngr_siteInternet.length() > 0) {
            share += cl.Mngr_siteInternet + " : " + Mngr_siteInternet;
        }

        return share;
    }

    /**
     * Comma-joined tenant addresses of the report at Global.getReportId(), followed by the manager
     * address. Tenants with null or empty addresses are skipped, so the string never starts with a
     * comma.
     */
    private String getTenantList() {
        StringBuffer tenantBuffer = new StringBuffer();

        TenantsDetails mTenantsDetails = TenantsDetails.getInstance(ctx);
        List<TenantsTable> tenant = mTenantsDetails.getTenants(mTenantsDetails.getReportTenant(Global.getReportId()));
        for (TenantsTable tenantsTable : tenant) {
            if (tenantsTable.getEmail_id() != null && !tenantsTable.getEmail_id().equals(""))
                tenantBuffer.append(tenantsTable.getEmail_id() + ",");
        }
        tenantBuffer.append(Global.manager_email);
        return tenantBuffer.toString();
    }

    /**
     * Soft-deletes a property inspection from the archive flows. It flags the inspection deleted
     * with today's date, detaches conventions that point at it and clears their deleted flag, and
     * removes the maps where it is the parent. It then sets Constants.add to 2 and finishes the
     * Activity. Inner listeners that define a method of the same name call their own version, not
     * this one.
     */
    private void updateInspectionIsDeleted(String uuid) {
        if (daoSession == null)
            daoSession = DBHelper.getConnectionForInspection(ctx, "InspectionsDatabase").newSession();
        if (pi_masterDao == null)
            pi_masterDao = daoSession.getPI_masterDao();

        if (oc_masterDao == null)
            oc_masterDao = daoSession.getOC_masterDao();

        PI_master mPI_master = null;
        List<OC_master> listOC = null;
        // If a query throws, the property inspection is treated as missing and skipped;
        // conventions found before the failure are still detached.
        try {
            mPI_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(uuid)).unique();
            listOC = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.PI_uuid.eq(uuid)).list();

        } catch (Exception e) {
            mPI_master = null;
        }
        if (mPI_master != null) {
            mPI_master.setIsDeleted(1);
            mPI_master.setDate_of_deletion(Global.getCurrentDate());
            pi_masterDao.update(mPI_master);
        }
        if (listOC != null) {
            for (OC_master mOC_master : listOC) {
                // Clearing PI_uuid unlinks the convention but keeps it as a live record.
                mOC_master.setPI_uuid(null);
                mOC_master.setIs_deleted(false);
                oc_masterDao.update(mOC_master);

            }
        }
        // Only maps where this report is the parent are deleted here; maps naming it as the child
        // remain.
        deleteReportReportMap(uuid, true);
        Constants.add = 2;
        ((Activity) ctx).finish();

    }

    /**
     * Deletes a furniture inspection: removes every report map naming it on either side and its
     * room rows, then flags it deleted with today's date, sets Constants.add to 2 and finishes. A
     * query failure is swallowed and the record is then dereferenced, so it must exist.
     */
    private void updateFIInspectionIsDeleted(String uuid) {
        if (daoSession == null)
            daoSession = DBHelper.getConnectionForInspection(ctx, "InspectionsDatabase").newSession();
        if (fi_masterDao == null)
            fi_masterDao = daoSession.getFI_masterDao();

        FI_master mFI_master = null;
        try {
            mFI_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(uuid)).unique();

        } catch (Exception e) {
        }
        // Maps and rooms are removed before the flag update; both helpers read daoSession, which
        // was ensured above.
        deleteAllReportMaps(mFI_master.getUuid());
        deleteAllReport_roomMaps(mFI_master.getUuid(), 2, mFI_master.getId());
        mFI_master.setIs_deleted(true);
        mFI_master.setDate_of_deletion(Global.getCurrentDate());
        fi_masterDao.update(mFI_master);
        Constants.add = 2;
        ((Activity) ctx).finish();

    }

    /**
     * Delete data from report_report_map tables table
     */
    private void deleteAllReportMaps(String uuid) {
        if (report_report_mapDao == null)
            report_report_mapDao = daoSession.getReport_report_mapsDao();
        List<Report_report_maps> list = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid)).list();
        if (list != null && list.size() > 0) {
            report_report_mapDao.deleteInTx(list);
        }
        list = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(uuid)).list();
        report_report_mapDao.deleteInTx(list);

    }

    /**
     * Deletes the rooms of a furniture inspection (report type 2)
     */
    private void deleteAllReport_roomMaps(String uuid, int report_type, long inspection_id) {
        if (report_type == 2) {
            DaoSession mDaoSession = daoSession;
            mDaoSession.getReportRoomMapsDao();
            FI_roomsDao mFI_roomsDao = daoSession.getFI_roomsDao();
            mFI_roomsDao.queryBuilder().where(FI_roomsDao.Properties.Inspection_id.eq(inspection_id)).buildDelete().executeDeleteWithoutDetachingEntities();
        }

    }

    /**
     * Deletes a convention: clears its property link, removes its tenant links if a map names it
     * as the child, flags it deleted, sets Constants.add to 2 and finishes. The record must exist,
     * since a caught query failure leaves it null.
     */
    private void updateOCIsDeleted(String uuid) {
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(ctx);

        if (oc_masterDao == null)
            oc_masterDao = daoSession.getOC_masterDao();

        OC_master mOC_master = null;
        try {
            mOC_master = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.eq(uuid)).unique();
        } catch (Exception e) {
        }
        if (mOC_master.getPI_uuid() != null)
            mOC_master.setPI_uuid(null);

        deleteTenantsData(mOC_master.getUuid());
        mOC_master.setIs_deleted(true);
        oc_masterDao.update(mOC_master);
        Constants.add = 2;
        ((Activity) ctx).finish();
    }

    /**
     * Removes the reports linked as children of the given report, together with their charges,
     * signed PDFs and tenant maps
     */
    private void UpdateTenantsForLinkedReports(String OC_Uuid) {
        if (daoSession != null)
            daoSession = null;

        daoSession = InspectionDao.getDaoSession(ctx);
        if (report_report_mapDao == null)
            report_report_mapDao = daoSession.getReport_report_mapsDao();

        if (report_tenant_mapsDao == null)
            report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();

        if (oc_masterDao == null)
            oc_masterDao = daoSession.getOC_masterDao();

        if (oc_chargesDao == null)
            oc_chargesDao = daoSession.getOC_chargesDao();

        List<Report_report_maps> reportReportMapsList = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(OC_Uuid)).list();
        List<Report_tenant_maps> tenantMapList;
        if (reportReportMapsList != null && reportReportMapsList.size() > 0) {
            Set<String> set = new HashSet<String>();
            for (Report_report_maps mReport_report_maps : reportReportMapsList) {
                set.add(mReport_report_maps.getChild_report_uuid());
            }

            // The maps are deleted before the child records, so no map is left naming a deleted
            // convention.
            report_report_mapDao.deleteInTx(reportReportMapsList);
            List<OC_master> ocList = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.in(set)).list();
            if (ocList != null && ocList.size() > 0) {
                for (OC_master mOC_master : ocList) {
                    List<OC_charges> mOC_chargesList = oc_chargesDao.queryBuilder().where(OC_chargesDao.Properties.Convention_id.eq(mOC_master.getId())).list();
                    if (mOC_chargesList != null && mOC_chargesList.size() > 0) {
                        oc_chargesDao.deleteInTx(mOC_chargesList);
                    }
                    if (mOC_master.getSignature_status() != null && mOC_master.getSignature_status()) {
                        deleteSignedOCPDF(mOC_master.getObject_uuid(), mOC_master.getUuid());
                    }

                }
                oc_masterDao.deleteInTx(ocList);
            }
            tenantMapList = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.in(set)).list();

            if (tenantMapList != null) {
                report_tenant_mapsDao.deleteInTx(tenantMapList);
            }
        }
    }

    /**
     * Deletes the folder two levels above the convention PDF directory: a path a/b/c/d becomes
     * a/b/c, then a/b, and that folder goes to DeleteRecursive. The path must contain at least two
     * slashes, since these substring calls run outside the try. The signed-tenant rows of the
     * report are then removed one by one, with failures only logged.
     */
    private void deleteSignedOCPDF(String object_uuid, String report_uuid) {
        HPDirectory mHPDirectory = new HPDirectory(HPDirectoryTypes.INSPECTIONS, object_uuid, report_uuid, ctx);
        String ocPdfPath = mHPDirectory.getOCPDFDir();
        String singedPDFPath = ocPdfPath.substring(0, ocPdfPath.lastIndexOf("/"));
        String folderLocationPDF = singedPDFPath.substring(0, singedPDFPath.lastIndexOf("/"));
        File reportFileLocationPDFs = new File(folderLocationPDF);
        if (reportFileLocationPDFs.exists()) {
            DeleteRecursive(reportFileLocationPDFs);
        }

        try {
            if (mSigned_report_tenantsDao == null)
                mSigned_report_tenantsDao = daoSession.getSigned_report_tenantsDao();

            List<signed_report_tenants> signedList = mSigned_report_tenantsDao.queryBuilder().where(signed_report_tenantsDao.Properties.Report_uuid.eq(report_uuid)).list();
            for (signed_report_tenants signed_report_tenants : signedList) {
                mSigned_report_tenantsDao.deleteInTx(signed_report_tenants);
            }
        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * Walks a directory tree depth first, entering each child that is itself a directory.
     */
    void DeleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                DeleteRecursive(child);

    }

    /**
     * Deletes the maps where id is the parent when isParent is true, otherwise the maps where it
     * is the child.
     */
    public void deleteReportReportMap(String id, boolean isParent) {
        if (report_report_mapDao == null)
            report_report_mapDao = daoSession.getReport_report_mapsDao();
        List<Report_report_maps> list;
        if (isParent)
            list = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(id)).list();
        else
            list = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(id)).list();

        if (list != null && list.size() > 0) {
            report_report_mapDao.deleteInTx(list);
        }

    }

    /**
     * Delete the all inspections data from OC master table
     */
    public void deleteOcInspectionData(OC_master mOC_master2) {
        if (oc_chargesDao == null)
            oc_chargesDao = daoSession.getOC_chargesDao();

        if (report_tenant_mapsDao == null)
            report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();

        List<OC_charges> mOC_chargesList = oc_chargesDao.queryBuilder().where(OC_chargesDao.Properties.Convention_id.eq(mOC_master2.getId())).list();

        if (mOC_chargesList != null && mOC_chargesList.size() > 0) {
            oc_chargesDao.deleteInTx(mOC_chargesList);
        }
        // delete report report maps
        deleteReportReportMap(mOC_master2.getUuid(), false);

        // delete tenants
        List<Report_tenant_maps> tenantMapList = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(mOC_master2.getUuid())).list();
        if (tenantMapList != null && tenantMapList.size() > 0) {
            report_tenant_mapsDao.deleteInTx(tenantMapList);
        }

        // delete master data
        oc_masterDao.deleteInTx(mOC_master2);
    }

    /**
     * When a map names this report as the child, deletes the report's tenant maps and that map. A
     * report that is only a parent, or has no links, keeps its tenant maps.
     */
    private void deleteTenantsData(String deletedUUID) {

        if (report_report_mapDao == null)
            report_report_mapDao = daoSession.getReport_report_mapsDao();

        if (report_tenant_mapsDao == null)
            report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();

        Report_report_maps reportDAO = null;
        reportDAO = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(deletedUUID)).unique();

        List<Report_tenant_maps> tenantMapList;
        if (reportDAO != null) {
            tenantMapList = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(deletedUUID)).list();

            if (tenantMapList != null && tenantMapList.size() > 0) {
                report_tenant_mapsDao.deleteInTx(tenantMapList);
            }

            report_report_mapDao.delete(reportDAO);
        }
    }

    /**
     * Binds a furniture inspection row like addDataForPI, with three differences. It uses its own
     * button background. A tap on the whole row is reported to OnListItemClick with its position.
     * IsManageBtn can hide the button after all the other visibility rules.
     */
    private void addDataForFI(final FI_master libraryObject, final int position, final View inflatedView) {
        viewHolder.text_edit_restrict_green = (TextView) inflatedView.findViewById(R.id.text_edit_restrict_green);
        viewHolder.text_edit_restrict_status_green = (TextView) inflatedView.findViewById(R.id.text_edit_restrict_status_green);
        if (libraryObject.getIs_archived() && !isFromArchive) {
            viewHolder.trans_layout_synched.setVisibility(View.VISIBLE);
            content = new SpannableString(Signed);
            content.setSpan(new UnderlineSpan(), 0, Signed.length(), 0);
            viewHolder.text_edit_restrict_green.setText(Signed);
            viewHolder.text_edit_restrict_status_green.setText(archivedAlert);

        } else {
            viewHolder.trans_layout_synched.setVisibility(View.GONE);
        }
        object_uuid = libraryObject.getObject_uuid();
        viewHolder.inspection_manage_button.setText(cl.manage);
        if (libraryObject.getDate_of_creation() != null) {
            String date = Global.getUpdatedDateFormat(libraryObject.getDate_of_creation().replace("/", "-"));
            viewHolder.created_on.setText(ObjectManagementAdapter.furniture_inspection + " (" + date + ")");
        }
        // Replaced again before the tag is set, so the later background is the one shown.
        viewHolder.inspection_manage_button.setBackgroundResource(R.drawable.btn_green_pdf);
        if (libraryObject.getSignature_status() != null && libraryObject.getSignature_status()) {
            viewHolder.status.setText(updateStatus(ObjectManagementAdapter.Signed));
            viewHolder.statue_indicator.setImageResource(R.drawable.signed_indicator);
        } else {
            viewHolder.status.setText(updateStatus(InspectionFragment.inProgress));
            viewHolder.statue_indicator.setImageResource(R.drawable.inprogress_indicator);
        }
        if (libraryObject.getTenantBasicInfoList() != null && libraryObject.getTenantBasicInfoList().size() > 0) {
            setAdapterPage(viewHolder.pager, libraryObject.getTenantBasicInfoList(), viewHolder.indicator);
            viewHolder.not_defined.setVisibility(View.GONE);
            viewHolder.pager.setVisibility(View.VISIBLE);
        } else {
            viewHolder.not_defined.setVisibility(View.VISIBLE);
            viewHolder.pager.setVisibility(View.GONE);
        }
        if (libraryObject.getManager_comment() != null)
            viewHolder.txt_comment.setText(libraryObject.getManager_comment());

        viewHolder.txt_comment_tag.setText(updateStatus(comment_));

        viewHolder.inspection_manage_button.setBackgroundResource(R.drawable.button_fi_creation);
        // The same seven-slot String[] tag as property rows, with slot 6 holding the position.
        viewHolder.inspection_manage_button.setTag(new String[]{object_uuid, libraryObject.getUuid(), "" + libraryObject.getTotalImages(), "" + libraryObject.getTotalRemarks(), "" + libraryObject.getTotalCharges(), "" + libraryObject.getId(), "" + position});

        // The row keeps its position as an Integer tag, unboxed in the click handler below.
        viewHolder.linkedParentLayout.setTag(position);
        viewHolder.linkedParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnListItemClick != null) {
                    mOnListItemClick.clickItem((int) v.getTag());
                }

            }
        });
        viewHolder.inspection_manage_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (libraryObject.getPro_user_id() == null) {
                    return;
                }
                // The same menu choice as property rows: an own report by signature and archive
                // state, another user's report the view-only menu.
                if (libraryObject.getPro_user_id().equals(Global.userID)) {
                    if (libraryObject.getSignature_status() != null && libraryObject.getSignature_status()) {
                        if (libraryObject.getIs_archived()) {
                            mArchiveFISignedInspectionOptions.show(v);

                        } else {

                            mOnFISignedInspectionOption.show(v);

                        }
                    } else {

                        if (libraryObject.getIs_archived()) {
                            mArchiveInspection_fi_inprogress_Options.show(v);

                        } else {

                            mOnFIInprogressInspectionOption.show(v);

                        }
                    }

                } else {

                    mOnSignedInspectionOptionOtherfi.show(v);

                }

            }
        });
        if (isFromArchive) {
            if (!libraryObject.getIs_archived()) {
                viewHolder.inspection_manage_button.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.inspection_manage_button.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.inspection_manage_button.setVisibility(View.VISIBLE);
        }

        // Checked last so it overrides the archive rules: with IsManageBtn false the button is
        // hidden on every row.
        if (!IsManageBtn) {
            viewHolder.inspection_manage_button.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Deletes a signed furniture inspection from the normal list. It detaches conventions that
     * point at it through FI_uuid, removes every map naming it and its rooms, flags it deleted
     * with today's date and refreshes the fragment's list. It does not finish the Activity; its
     * caller does.
     */
    private void updateSignedFIdelete(String uuid) {

        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(ctx);
        if (fi_masterDao == null)
            fi_masterDao = daoSession.getFI_masterDao();
        if (oc_masterDao == null)
            oc_masterDao = daoSession.getOC_masterDao();

        FI_master mFI_master = null;
        List<OC_master> listOC = null;
        try {
            mFI_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(uuid)).unique();
            listOC = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.FI_uuid.eq(uuid)).list();

        } catch (Exception e) {
            mFI_master = null;
        }

        if (listOC != null) {
            for (OC_master mOC_master : listOC) {
                mOC_master.setFI_uuid(null);
                oc_masterDao.update(mOC_master);
            }
        }
        deleteAllReportMaps(mFI_master.getUuid());
        deleteAllReport_roomMaps(mFI_master.getUuid(), 2, mFI_master.getId());
        mFI_master.setIs_deleted(true);
        mFI_master.setDate_of_deletion(Global.getCurrentDate());
        fi_masterDao.update(mFI_master);
        mInspectionFragment.populateObjects(false);
    }

    /**
     * Check whether the report is linked to other reports, as parent or as child
     */
    public boolean checkLInkedInspectionsExist(String reportUUID) {
        if (daoSession == null)
            daoSession = DBHelper.getConnectionForInspection(ctx, "InspectionsDatabase").newSession();
        if (report_report_mapDao == null)
            report_report_mapDao = daoSession.getReport_report_mapsDao();
        List<Report_report_maps> list = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(reportUUID)).list();
        if (list != null && list.size() > 0) {
            return true;
        } else {
            list = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Child_report_uuid.eq(reportUUID)).list();
            if (list != null && list.size() > 0) {
                return true;
            }
            return false;
        }

    }

    /**
     * Callback for a tap on a furniture row, set through setListener.
     */
    public interface OnListItemClick {
		/**
		 * The interface for click provide identity by position
		 * @param position the item position
		 */
		void clickItem(int position);

    }
    /**
     * Views of the create-inspection popup, reassigned each time showInspectionPopUp runs; the
     * menu listeners adjust them right after that call.
     */
    private TextView fi_inspection;
    private TextView imageView_oc_shadow;
    private LinearLayout lnr_furniture;
    private LinearLayout lnr_outgoing;

    private LinearLayout lnr_property;

    private FrameLayout oc_imageLayout;
    private TextView oc_inspection;
    private LinearLayout parent_layout;

    private TextView propertinspection;

    private QuickAction quick_inspection;

    private LinearLayout tracks;
    private TextView txt_close;

    private TextView txt_create_new;
    private EditText txt_credit_details_fi;
    private EditText txt_credit_details_oc;
    private EditText txt_credit_details_pi;

    private View view_first;
    private View view_scnd;
    public String already_contains_inprogress = "Already contains in progress reports";

    /**
     * Texts shown under the popup rows; addLanguageData replaces them for the device language.
     */
    private String popoverText = "The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures."
            + " \n\n  1 document " + "signed = 1 credit";
    String frombalnk = "From a blank version";
    String exist = "From an existing";
    String confg_inspection = "Configuring the inspection";

    private String popvertext_oc = "The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures. "
            + "\n\n  1 document signed = 1 credit";
    String popoverFi = "The furniture inventory can be done simultaneously with the property inspection or independently. It helps you to report all the furniture of the property. \n\n 1 document signed=1 credit";
    SecondLanguageOptionsPopup secondLanguageOptionsPopup;
    HpAlertDialog dialog;

    /**
     * Builds the popup for choosing which inspection to create.
     */
    private void showInspectionPopUp() {
        if (quick_inspection != null)
            quick_inspection = null;
        quick_inspection = new QuickAction(ctx, 1, R.layout.object_managment_popup_selection_a);
        View cv = quick_inspection.mWindow.getContentView();
        cv.findViewById(R.id.property_inspection);
        propertinspection = (TextView) cv.findViewById(R.id.propertinspection);
        fi_inspection = (TextView) cv.findViewById(R.id.txt_fi);
        oc_inspection = (TextView) cv.findViewById(R.id.txt_oc);
        txt_create_new = (TextView) cv.findViewById(R.id.txt_create_new);

        oc_imageLayout = (FrameLayout) cv.findViewById(R.id.oc_inspection);

        txt_credit_details_pi = (EditText) cv.findViewById(R.id.txt_credit_details_pi);

        txt_credit_details_fi = (EditText) cv.findViewById(R.id.txt_credit_details_fi);
        txt_credit_details_oc = (EditText) cv.findViewById(R.id.txt_credit_details_oc);

        txt_close = (TextView) cv.findViewById(R.id.txt_close);
        tracks = (LinearLayout) cv.findViewById(R.id.tracks);

        imageView_oc_shadow = (TextView) cv.findViewById(R.id.imageView_oc_shadow);

        lnr_property = (LinearLayout) cv.findViewById(R.id.lnr_property);

        lnr_furniture = (LinearLayout) cv.findViewById(R.id.lnr_furniture);
        lnr_outgoing = (LinearLayout) cv.findViewById(R.id.lnr_outgoing);

        view_first = cv.findViewById(R.id.view_first);
        view_scnd = cv.findViewById(R.id.view_scnd);

        parent_layout = (LinearLayout) cv.findViewById(R.id.parent_layout);

        lnr_property.setOnClickListener(this);

        lnr_furniture.setOnClickListener(this);
        lnr_outgoing.setOnClickListener(this);

        txt_close.setOnClickListener(this);

        lnr_furniture.setVisibility(View.VISIBLE);
        view_scnd.setVisibility(View.VISIBLE);
        txt_credit_details_fi.setText(popoverFi);
        fi_inspection.setText(furniture_inspection);
        txt_create_new.setText(cl.create_new_document);
        txt_close.setText(cl.close);
        propertinspection.setText(property_inspection);
        oc_inspection.setText(outgoing_inspection);
        txt_credit_details_pi.setText(popoverText);
        txt_credit_details_oc.setText(popvertext_oc);

    }

/**
*Stores the remark, charge and photo counts of the furniture inspection in Global.
*
*/
    public void getFIRemarks(String uuid) {
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(ctx);
        if (fi_masterDao == null)
            fi_masterDao = daoSession.getFI_masterDao();
        // Matches the uuid with a one-element IN plus a not-deleted check. unique gives null when
        // no live record matches, and Global is then left unchanged.
        FI_master fi = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(uuid), FI_masterDao.Properties.Is_deleted.eq(0)).unique();
        if (fi != null) {
            // Counts arrive as remarks at index 0, charges at 1 and photos at 2.
            int[] counts = mInspectionFragment.getFIRemakrsCount(fi.getId());
            if (counts.length >= 2) {
                Global.charges_fi = counts[1];
                Global.remarks_fi = counts[0];
                Global.photos_fi = counts[2];

            }
        }
    }

    /**
     * Stores the remark, charge and photo counts of the property inspection in Global.
     */
    public void getPIRemarks(String uuid) {
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(ctx);
        if (pi_masterDao == null)
            pi_masterDao = daoSession.getPI_masterDao();
        // The same lookup for property inspections; the counts are requested by uuid and id, with
        // 1 as the third argument.
        PI_master pi = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(uuid), PI_masterDao.Properties.IsDeleted.eq(0)).unique();
        if (pi != null) {
            int[] counts = mInspectionFragment.getRemakrsCount(pi.getUuid(), pi.getId(), 1);
            if (counts.length >= 2) {
                Global.charges = counts[1];
                Global.remarks = counts[0];
                Global.photos = counts[2];
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.lnr_furniture:
                Global.inventory_type = 2;
                onstartInspection((Boolean)v.getTag());
                break;
            case R.id.txt_credit_details_fi:
                Global.inventory_type = 2;
                onstartInspection((Boolean)v.getTag());
                break;
            case R.id.txt_close:
                if (quick_inspection != null && quick_inspection.mWindow.isShowing())
                    quick_inspection.dismiss();
                break;

            case R.id.lnr_outgoing:
                Global.inventory_type = 3;
                onstartInspection((Boolean)v.getTag());
                break;
            case R.id.txt_credit_details_oc:
                Global.inventory_type = 3;
                onstartInspection((Boolean)v.getTag());
                break;
            case R.id.lnr_property:
                Global.inventory_type = 1;
                onstartInspection((Boolean)v.getTag());
                break;
            case R.id.txt_credit_details_pi:
                Global.inventory_type = 1;
                onstartInspection((Boolean)v.getTag());
                break;

        }
    }

    /**
     * Starts a new report of Global.inventory_type. Only when the fragment has objects and
     * isEditActive is false does it first ask whether to start blank or from an existing report.
     * Each menu flow here tags its visible rows true, so those clicks go straight to a blank
     * report. A blank furniture report first opens the language popup, whose answer arrives in
     * onSecondLanguageSelection; other kinds open the blank form at once and finish the Activity.
     */
    private void onstartInspection(boolean isEditActive) {
        if (mInspectionFragment.getNumberOfObjects() > 0&& !isEditActive) {
            final AlertDialog.Builder DialogBox = new AlertDialog.Builder(ctx);
            DialogBox.setTitle(confg_inspection);
            String Array_of_options[] = {frombalnk,exist};
            DialogBox.setItems(Array_of_options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            // NEW marks the report id as not yet created.
                            Global.reportId = "NEW";
                            if(Global.inventory_type != 2)
                            {
                                mInspectionFragment.fromBlankForm(true);
                                quick_inspection.dismiss();

                                ((Activity) ctx).finish();
                            }

                            else {
                                quick_inspection.dismiss();
                                secondLanguageOptionsPopup.setValue(true);
                                secondLanguageOptionsPopup.showSecondLanguageOptions(quick_inspection.GetBaseView());

                            }
                            break;
                        case 1:
                            // The existing-report path is the same for every kind: the fragment
                            // takes over and the Activity finishes.
                            mInspectionFragment.fromExistingForm(true);
                            quick_inspection.dismiss();
                            ((Activity) ctx).finish();
                            break;

                    }
                }
            });
            DialogBox.create().show();
        } else {
            quick_inspection.dismiss();
            Global.reportId = "NEW";
            if(Global.inventory_type != 2) {
                mInspectionFragment.fromBlankForm(true);
                ((Activity) ctx).finish();

            }
            else{
                quick_inspection.dismiss();
                secondLanguageOptionsPopup.setValue(true);
                secondLanguageOptionsPopup.showSecondLanguageOptions(quick_inspection.GetBaseView());
            }
        }
    }

    /**
     * <pre>
     * This method return if linked reports are inprogress..
     * </pre>
     */
    private boolean[] checkLinkedInspectionsStatus(String parentUUID, int parent_type) {
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(ctx);
        if (report_report_mapDao == null)
            report_report_mapDao = daoSession.getReport_report_mapsDao();
        boolean flag_inprogress_furniture = false;
        boolean flag_inprogress_convention_linked=false;
        List<Report_report_maps> linked_inspections = report_report_mapDao.getChildReportMapsWithChildType(parentUUID, 3);
        if (linked_inspections != null && linked_inspections.size() > 0) {
            Set<String> uuidsForOC = new HashSet<>();
            for (Report_report_maps report_report_maps : linked_inspections) {
                uuidsForOC.add(report_report_maps.getChild_report_uuid());
            }
            //checking for the status
            if (oc_masterDao == null)
                oc_masterDao = daoSession.getOC_masterDao();
            if (oc_masterDao != null && uuidsForOC.size() > 0) {
                List<OC_master> uuids = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.in(uuidsForOC), OC_masterDao.Properties.Signature_status.eq(0), OC_masterDao.Properties.Is_deleted.eq(0)).list();
                if (uuids != null && uuids.size() > 0)
                    flag_inprogress_convention_linked = true;
            }

        }

        // Parent side first, then child side; the first unsigned, undeleted match ends the search.
        if(parent_type == 2){
            Set<String> uuidsForFI = new HashSet<>();

                //checking and making flag true if at least one parent PI report is in-progress
                List<Report_report_maps> list = report_report_mapDao.getParentReportMapsWithParentType(parentUUID, 1);
                if (list != null && list.size() > 0) {
                    for (Report_report_maps report_report_maps : list) {
                        uuidsForFI.add(report_report_maps.getParent_report_uuid());
                    }
                }
                pi_masterDao = daoSession.getPI_masterDao();
                if (uuidsForFI.size() > 0 && pi_masterDao != null) {
                    List<PI_master> uuids = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(uuidsForFI),
                            PI_masterDao.Properties.Signature_status.eq(0), PI_masterDao.Properties.IsDeleted.eq(0)).list();
                    if (uuids != null && uuids.size() > 0) {
                        flag_inprogress_furniture = true;
                        return new boolean[]{flag_inprogress_furniture,flag_inprogress_convention_linked};

                    }
                }
                //checking and making flag true if at least one child PI report is in-progress
                List<Report_report_maps> list2 = report_report_mapDao.getChildReportMapsWithChildType(parentUUID, 1);
                uuidsForFI.clear();
                for (Report_report_maps report_report_maps : list2) {
                    uuidsForFI.add(report_report_maps.getChild_report_uuid());
                }
                //checking for the status
                if (uuidsForFI.size() > 0) {
                    pi_masterDao = daoSession.getPI_masterDao();
                    if (pi_masterDao != null) {
                        List<PI_master> uuids = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(uuidsForFI),
                                PI_masterDao.Properties.Signature_status.eq(0), PI_masterDao.Properties.IsDeleted.eq(0)).list();
                        if (uuids != null && uuids.size() > 0) {
                            flag_inprogress_furniture = true;
                            return new boolean[]{flag_inprogress_furniture,flag_inprogress_convention_linked};

                        }
                    }
                }
        }
        else if(parent_type == 1)
        {
            Set<String> uuidsForFI = new HashSet<>();

            //checking and making flag true if at least one parent FI report is in-progress
            List<Report_report_maps> list = report_report_mapDao.getParentReportMapsWithParentType(parentUUID, 2);
            if (list != null && list.size() > 0) {
                for (Report_report_maps report_report_maps : list) {
                    uuidsForFI.add(report_report_maps.getParent_report_uuid());
                }
            }

            if (uuidsForFI.size() > 0) {
                fi_masterDao = daoSession.getFI_masterDao();
                if (fi_masterDao != null) {
                    List<FI_master> uuids = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(uuidsForFI),
                            FI_masterDao.Properties.Signature_status.eq(0), FI_masterDao.Properties.Is_deleted.eq(0)).list();
                    if (uuids != null && uuids.size() > 0) {
                        flag_inprogress_furniture = true;
                        return new boolean[]{flag_inprogress_furniture,flag_inprogress_convention_linked};

                    }
                }
            }
            //checking and making flag true if at least one child FI report is in-progress
            List<Report_report_maps> list2 = report_report_mapDao.getChildReportMapsWithChildType(parentUUID, 2);
            uuidsForFI.clear();
            for (Report_report_maps report_report_maps : list2) {
                uuidsForFI.add(report_report_maps.getChild_report_uuid());
            }
            //checking for the status
            if (uuidsForFI.size() > 0) {
                fi_masterDao = daoSession.getFI_masterDao();
                if (fi_masterDao != null) {
                    List<FI_master> uuids = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(uuidsForFI),
                            FI_masterDao.Properties.Signature_status.eq(0), FI_masterDao.Properties.Is_deleted.eq(0)).list();
                    if (uuids != null && uuids.size() > 0) {
                        flag_inprogress_furniture = true;
                        return new boolean[]{flag_inprogress_furniture,flag_inprogress_convention_linked};

                    }
                }
            }
        }
        return new boolean[]{flag_inprogress_furniture,flag_inprogress_convention_linked};

    }

    /**
     * <pre>
     * show warning as alert...
     * </pre>
     */
    private void showInprogressAlert() {

        dialog.showInfo(already_contains_inprogress);
        dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {

            @Override
            public void onClick(DialogInterface dialog, int which, int tag) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Method to initialize all the language data
     */
    private void initLanguageData() {

        frombalnk = ConstantLocalization.getInstance(ctx).valuFromNewReportView("CreateNewHandover", "From a blank version");
        exist = ConstantLocalization.getInstance(ctx).valuFromNewReportView("CreateHandOverFromExistingOne", "From an existing");
        confg_inspection = ConstantLocalization.getInstance(ctx).valuFromNewReportView("Configuring the inspection", "Configuring the inspection");

    }

    @Override
    public void onSecondLanguageSelection(boolean useDefault) {
        if(Global.linkedInspectionUuid != null)
        {
            if (pi_masterDao == null)
                pi_masterDao = daoSession.getPI_masterDao();
           if(pi_master != null)
              pi_master = null;
           pi_master =  pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(Global.linkedInspectionUuid)).unique();
            pi_masterDao.update(pi_master);

        }
        ((Activity)ctx).finish();
        mInspectionFragment.fromBlankForm(useDefault);

    }

    /**
     * <pre>
     * This helper method return if any inspection report already map with object or not..
     * </pre>
     */
    private boolean[] getListOfReports(String uuid, int inspection_type) {
        if (daoSession == null)
            daoSession = InspectionDao.getDaoSession(ctx);
        if (report_report_mapDao == null)
            report_report_mapDao = daoSession.getReport_report_mapsDao();
        boolean flag_for_convention = false;
        boolean flag_for_pi = false;
        boolean flag_for_fi = false;
        List<Report_report_maps> convention_list = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid), Report_report_mapsDao.Properties.Child_report_type.eq(3)).list();
        if (convention_list != null && convention_list.size() > 0) {
            flag_for_convention = true;
        }
        if (convention_list != null && convention_list.size() > 0) {
            flag_for_convention = true;
        }
        List<Report_report_maps> others_list;
        if (inspection_type == 1) {
            // The OR of the two sides is combined with the child-type condition, so a map
            // qualifies when the report is on either side and the child is not a convention.
            others_list = report_report_mapDao.queryBuilder().whereOr(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid), Report_report_mapsDao.Properties.Child_report_uuid.eq(uuid))
                    .where(Report_report_mapsDao.Properties.Child_report_type.notEq(3)).list();
            if (others_list != null && others_list.size() > 0)
                flag_for_fi = true;
        } else {
            others_list = report_report_mapDao.queryBuilder().whereOr(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid), Report_report_mapsDao.Properties.Child_report_uuid.eq(uuid))
                    .where(Report_report_mapsDao.Properties.Child_report_type.notEq(3)).list();
            if (others_list != null && others_list.size() > 0)
                flag_for_pi = true;
        }
        return new boolean[]{flag_for_pi, flag_for_fi, flag_for_convention};
    }

    /**
     * Clears the links left when a signed report is edited. It deletes the convention children
     * linked as type 3 with their charges, signed PDFs and tenant maps. It then gathers every
     * report reachable through the link graph and removes the in-progress ones of the report's own
     * kind: tenant_status 1 handles a property inspection, any other value a furniture inspection.
     */
    private void UpdateTenantsForLinkedReports(String uuid, int tenant_status) {
        if (daoSession != null)
            daoSession = null;
        daoSession = InspectionDao.getDaoSession(ctx);
        if (report_report_mapDao == null) {
            report_report_mapDao = daoSession.getReport_report_mapsDao();
        }
        if (report_tenant_mapsDao == null)
            report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
        if (oc_masterDao == null)
            oc_masterDao = daoSession.getOC_masterDao();
        if (oc_chargesDao == null)
            oc_chargesDao = daoSession.getOC_chargesDao();
        if (fi_masterDao == null)
            fi_masterDao = daoSession.getFI_masterDao();
        if (pi_masterDao == null)
            pi_masterDao = daoSession.getPI_masterDao();
        List<Report_report_maps> maps = report_report_mapDao.queryBuilder().where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(uuid), Report_report_mapsDao.Properties.Child_report_type.eq(3)).list();
        if (maps != null && maps.size() > 0) {
            Set<String> uuids_for_oc = new HashSet<>();
            for (Report_report_maps report : maps) {
                uuids_for_oc.add(report.getChild_report_uuid());
            }
            //deleting existing linked conventions
            report_report_mapDao.deleteInTx(maps);
            List<OC_master> ocfiles = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.Uuid.in(uuids_for_oc)).list();
            if (ocfiles != null && ocfiles.size() > 0) {
                for (OC_master masterfile : ocfiles) {
                    List<OC_charges> chargeList = oc_chargesDao.queryBuilder().where(OC_chargesDao.Properties.Convention_id.eq(masterfile.getId())).list();
                    if (chargeList != null && chargeList.size() > 0) {
                        oc_chargesDao.deleteInTx(chargeList);
                    }
                    if (masterfile.getSignature_status() != null && masterfile.getSignature_status()) {
                        deleteSignedOCPDF(masterfile.getObject_uuid(), masterfile.getUuid());
                    }
                }
                oc_masterDao.deleteInTx(ocfiles);
            }
            List<Report_tenant_maps> tenant_maps_ocs = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.in(uuids_for_oc)).list();
            if (tenant_maps_ocs != null) {
                report_tenant_mapsDao.deleteInTx(tenant_maps_ocs);
            }
        }

        // The caller has already cleared the report's own signature, so the walk below can class
        // the report itself as in progress; the follow-up methods exclude its uuid.
        onEditingOfSignedLinkedInspection(uuid);
        if (tenant_status == 1) {
            updatePIReportMaps(uuid);
        } else {
            updateReportMaps(uuid);
        }
    }

    /**
     * Filled by one graph walk and read by updatePIReportMaps or updateReportMaps; totalUuids also
     * stops the walk from revisiting a node.
     */
    List<String> totalUuids, inprogressUUids, signedUuids;

    /**
     * Starts the walk from reportUuid. Each direct link's other end goes into totalUuids and, for
     * types 1 and 2, into signedUuids or inprogressUUids by its record's signature; a missing
     * record counts as in progress. Children are then walked downward, and parents in both
     * directions, so reports reached through a shared parent are included too.
     */
    private void onEditingOfSignedLinkedInspection(String reportUuid) {

        if (totalUuids != null) {
            totalUuids = null;
        }
        totalUuids = new ArrayList<>();
        if (inprogressUUids != null) {
            inprogressUUids = null;
        }
        inprogressUUids = new ArrayList<>();
        if (signedUuids != null) {
            signedUuids = null;
        }
        signedUuids = new ArrayList<>();

        if (pi_masterDao == null) {
            pi_masterDao = daoSession.getPI_masterDao();
        }
        if (fi_masterDao == null) {
            fi_masterDao = daoSession.getFI_masterDao();
        }
        if (report_report_mapDao == null) {
            report_report_mapDao = daoSession.getReport_report_mapsDao();
        }
        if (report_tenant_mapsDao == null) {
            report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();
        }

        List<Report_report_maps> report_report_mapsChilds = report_report_mapDao.queryBuilder()
                .where(Report_report_mapsDao.Properties.Child_report_uuid.eq(reportUuid))
                .list();
        List<Report_report_maps> report_report_mapsParents = report_report_mapDao.queryBuilder()
                .where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(reportUuid))
                .list();

        if (report_report_mapsParents != null && report_report_mapsParents.size() > 0) {
            for (Report_report_maps report_report_maps : report_report_mapsParents) {
                totalUuids.add(report_report_maps.getChild_report_uuid());
                // Child types other than 1 and 2, such as conventions, are recorded as visited but
                // not classified.
                if (report_report_maps.getChild_report_type() == 1) {
                    PI_master pi_master = pi_masterDao.queryBuilder()
                            .where(PI_masterDao.Properties.Uuid.eq(report_report_maps.getChild_report_uuid()))
                            .unique();
                    if (pi_master != null) {
                        if (pi_master.getSignature_status() != null && pi_master.getSignature_status()) {
                            signedUuids.add(report_report_maps.getChild_report_uuid());
                        } else {
                            inprogressUUids.add(report_report_maps.getChild_report_uuid());
                        }
                    } else {
                        inprogressUUids.add(report_report_maps.getChild_report_uuid());
                    }
                } else if (report_report_maps.getChild_report_type() == 2) {
                    FI_master fi_master = fi_masterDao.queryBuilder()
                            .where(FI_masterDao.Properties.Uuid.eq(report_report_maps.getChild_report_uuid()))
                            .unique();
                    if (fi_master != null) {
                        if (fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
                            signedUuids.add(report_report_maps.getChild_report_uuid());
                        } else {
                            inprogressUUids.add(report_report_maps.getChild_report_uuid());
                        }
                    } else {
                        inprogressUUids.add(report_report_maps.getChild_report_uuid());
                    }
                }
                // Follow nested links so that indirectly linked reports are collected too
                getChildReports(report_report_maps.getChild_report_uuid());
            }
        }

        if (report_report_mapsChilds != null && report_report_mapsChilds.size() > 0) {
            for (Report_report_maps report_report_maps : report_report_mapsChilds) {
                totalUuids.add(report_report_maps.getParent_report_uuid());
                if (report_report_maps.getParent_report_type() == 1) {
                    PI_master pi_master = pi_masterDao.queryBuilder()
                            .where(PI_masterDao.Properties.Uuid.eq(report_report_maps.getParent_report_uuid()))
                            .unique();
                    if (pi_master != null) {
                        if (pi_master.getSignature_status() != null && pi_master.getSignature_status()) {
                            signedUuids.add(report_report_maps.getParent_report_uuid());
                        } else {
                            inprogressUUids.add(report_report_maps.getParent_report_uuid());
                        }
                    } else {
                        inprogressUUids.add(report_report_maps.getParent_report_uuid());
                    }
                } else if (report_report_maps.getParent_report_type() == 2) {
                    FI_master fi_master = fi_masterDao.queryBuilder()
                            .where(FI_masterDao.Properties.Uuid.eq(report_report_maps.getParent_report_uuid()))
                            .unique();
                    if (fi_master != null) {
                        if (fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
                            signedUuids.add(report_report_maps.getParent_report_uuid());
                        } else {
                            inprogressUUids.add(report_report_maps.getParent_report_uuid());
                        }
                    } else {
                        inprogressUUids.add(report_report_maps.getParent_report_uuid());
                    }
                }
                // Follow nested links so that indirectly linked reports are collected too
                getChildReports(report_report_maps.getParent_report_uuid());
                getParentReports(report_report_maps.getParent_report_uuid());
            }
        }
    }

    /**
     * Hard-deletes the in-progress property inspections found by the walk, except the report
     * itself, together with all their maps and tenant maps. Then, on maps linking the report to a
     * furniture inspection, the signed-link marker is cleared when that furniture report is
     * unsigned. The uuid exclusion matters because the walk can reach the report again through its
     * parent, and its cleared signature would put it in the in-progress list.
     */
    private void updatePIReportMaps(String reportUuid) {
        List<PI_master> pi_masters = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(inprogressUUids))
                .where(PI_masterDao.Properties.Uuid.notEq(reportUuid))
                .list();
        if (pi_masters != null) {
            pi_masterDao.deleteInTx(pi_masters);
            for (PI_master pi_master : pi_masters) {
                List<Report_report_maps> report_report_maps = report_report_mapDao.queryBuilder()
                        .whereOr(Report_report_mapsDao.Properties.Child_report_uuid.eq(pi_master.getUuid()),
                                Report_report_mapsDao.Properties.Parent_report_uuid.eq(pi_master.getUuid()))
                        .list();
                report_report_mapDao.deleteInTx(report_report_maps);
                List<Report_tenant_maps> tenant_maps = report_tenant_mapsDao.queryBuilder().
                        where(Report_tenant_mapsDao.Properties.Report_uuid.eq(pi_master.getUuid()))
                        .list();
                if (tenant_maps != null) {
                    report_tenant_mapsDao.deleteInTx(tenant_maps);
                }
            }
        }
        List<Report_report_maps> report_report_mapsChilds = report_report_mapDao.queryBuilder()
                .where(Report_report_mapsDao.Properties.Child_report_uuid.eq(reportUuid))
                .list();
        for (Report_report_maps report_report_maps : report_report_mapsChilds) {
            // Expects the other end of each map to be a furniture inspection; the record is
            // dereferenced without a null check.
            FI_master fi_master = fi_masterDao.queryBuilder()
                    .where(FI_masterDao.Properties.Uuid.eq(report_report_maps.getParent_report_uuid()))
                    .unique();
            if (fi_master.getSignature_status() != null && fi_master.getSignature_status()) {

            } else {
                report_report_maps.setDoes_it_has_signed_linked_report(null);
                report_report_mapDao.update(report_report_maps);
            }
        }
        List<Report_report_maps> report_report_mapsParents = report_report_mapDao.queryBuilder()
                .where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(reportUuid))
                .list();
        for (Report_report_maps report_report_maps : report_report_mapsParents) {
            FI_master fi_master = fi_masterDao.queryBuilder()
                    .where(FI_masterDao.Properties.Uuid.eq(report_report_maps.getChild_report_uuid()))
                    .unique();
            if (fi_master.getSignature_status() != null && fi_master.getSignature_status()) {

            } else {
                report_report_maps.setDoes_it_has_signed_linked_report(null);
                report_report_mapDao.update(report_report_maps);
            }
        }
    }

    /**
     * Furniture counterpart of updatePIReportMaps. It deletes the in-progress furniture reports
     * other than this one, with their maps and tenant maps, then clears the signed-link marker on
     * maps whose property inspection is unsigned. Each map's other end must be a property
     * inspection.
     */
    private void updateReportMaps(String reportUuid) {
        List<FI_master> fi_masters = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(inprogressUUids))
                .where(FI_masterDao.Properties.Uuid.notEq(reportUuid))
                .list();
        if (fi_masters != null) {
            fi_masterDao.deleteInTx(fi_masters);
            for (FI_master fi_master : fi_masters) {
                List<Report_report_maps> report_report_maps = report_report_mapDao.queryBuilder()
                        .whereOr(Report_report_mapsDao.Properties.Child_report_uuid.eq(fi_master.getUuid()),
                                Report_report_mapsDao.Properties.Parent_report_uuid.eq(fi_master.getUuid()))
                        .list();
                report_report_mapDao.deleteInTx(report_report_maps);
                List<Report_tenant_maps> tenant_maps = report_tenant_mapsDao.queryBuilder().
                        where(Report_tenant_mapsDao.Properties.Report_uuid.eq(fi_master.getUuid()))
                        .list();
                if (tenant_maps != null) {
                    report_tenant_mapsDao.deleteInTx(tenant_maps);
                }
            }
        }

        List<Report_report_maps> report_report_mapsChilds = report_report_mapDao.queryBuilder()
                .where(Report_report_mapsDao.Properties.Child_report_uuid.eq(reportUuid))
                .list();
        for (Report_report_maps report_report_maps : report_report_mapsChilds) {
            PI_master pi_master = pi_masterDao.queryBuilder()
                    .where(PI_masterDao.Properties.Uuid.eq(report_report_maps.getParent_report_uuid())).unique();
            if (pi_master.getSignature_status() != null && pi_master.getSignature_status()) {

            } else {
                report_report_maps.setDoes_it_has_signed_linked_report(null);
                report_report_mapDao.update(report_report_maps);
            }
        }

        List<Report_report_maps> report_report_mapsParents = report_report_mapDao.queryBuilder()
                .where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(reportUuid))
                .list();
        for (Report_report_maps report_report_maps : report_report_mapsParents) {
            PI_master pi_master = pi_masterDao.queryBuilder()
                    .where(PI_masterDao.Properties.Uuid.eq(report_report_maps.getChild_report_uuid())).unique();
            if (pi_master.getSignature_status() != null && pi_master.getSignature_status()) {

            } else {
                report_report_maps.setDoes_it_has_signed_linked_report(null);
                report_report_mapDao.update(report_report_maps);
            }
        }
    }

    /**
     * Depth-first walk from parent to child. The query excludes children already in totalUuids,
     * and every new child is added before the recursion, so each uuid is visited once and a cycle
     * ends. Example: for links A to B and B to C, starting at B adds C, then C finds nothing new
     * and the walk stops.
     */
    private void getChildReports(String parent_report_uuid) {
        //this for all childs
        List<Report_report_maps> report_report_maps = report_report_mapDao.queryBuilder()
                .where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(parent_report_uuid))
                .where(Report_report_mapsDao.Properties.Child_report_uuid.notIn(totalUuids))
                .list();

        List<String> childUuids = new ArrayList<>();
        if (report_report_maps != null && report_report_maps.size() > 0) {
            for (Report_report_maps maps : report_report_maps) {
                childUuids.add(maps.getChild_report_uuid());
                totalUuids.add(maps.getChild_report_uuid());
                if (maps.getChild_report_type() == 1) {
                    pi_master = pi_masterDao.queryBuilder()
                            .where(PI_masterDao.Properties.Uuid.eq(maps.getChild_report_uuid()))
                            .unique();
                    if (pi_master != null) {
                        if (pi_master.getSignature_status() != null && pi_master.getSignature_status()) {
                            signedUuids.add(maps.getChild_report_uuid());
                        } else {
                            inprogressUUids.add(maps.getChild_report_uuid());
                        }
                    } else {
                        inprogressUUids.add(maps.getChild_report_uuid());
                    }
                } else if (maps.getChild_report_type() == 2) {
                    fi_master = fi_masterDao.queryBuilder()
                            .where(FI_masterDao.Properties.Uuid.eq(maps.getChild_report_uuid()))
                            .unique();
                    if (fi_master != null) {
                        if (fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
                            signedUuids.add(maps.getChild_report_uuid());
                        } else {
                            inprogressUUids.add(maps.getChild_report_uuid());
                        }
                    } else {
                        inprogressUUids.add(maps.getChild_report_uuid());
                    }
                }
            }
        }

        if (childUuids.size() > 0) {
            for (String childUuid : childUuids) {
                getChildReports(childUuid);
            }
        }

    }

    /**
     * Despite the name, follows links both ways from the node: its unseen parents and its unseen
     * children are both classified and added to totalUuids, and each is then walked the same way.
     */
    private void getParentReports(String child_report_uuid) {
        //this for all parents and their other children
        List<Report_report_maps> report_report_maps = report_report_mapDao.queryBuilder()
                .where(Report_report_mapsDao.Properties.Child_report_uuid.eq(child_report_uuid))
                .where(Report_report_mapsDao.Properties.Parent_report_uuid.notIn(totalUuids))
                .list();

        List<Report_report_maps> report_report_maps_child = report_report_mapDao.queryBuilder()
                .where(Report_report_mapsDao.Properties.Parent_report_uuid.eq(child_report_uuid))
                .where(Report_report_mapsDao.Properties.Child_report_uuid.notIn(totalUuids))
                .list();

        List<String> parentUuids = new ArrayList<>();
        if (report_report_maps != null && report_report_maps.size() > 0) {
            for (Report_report_maps maps : report_report_maps) {
                parentUuids.add(maps.getParent_report_uuid());
                totalUuids.add(maps.getParent_report_uuid());

                if (maps.getParent_report_type() == 1) {
                    pi_master = pi_masterDao.queryBuilder()
                            .where(PI_masterDao.Properties.Uuid.eq(maps.getParent_report_uuid()))
                            .unique();
                    if (pi_master != null) {
                        if (pi_master.getSignature_status() != null && pi_master.getSignature_status()) {
                            signedUuids.add(maps.getParent_report_uuid());
                        } else {
                            inprogressUUids.add(maps.getParent_report_uuid());
                        }
                    } else {
                        inprogressUUids.add(maps.getParent_report_uuid());
                    }
                } else if (maps.getParent_report_type() == 2) {
                    fi_master = fi_masterDao.queryBuilder()
                            .where(FI_masterDao.Properties.Uuid.eq(maps.getParent_report_uuid()))
                            .unique();
                    if (fi_master != null) {
                        if (fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
                            signedUuids.add(maps.getParent_report_uuid());
                        } else {
                            inprogressUUids.add(maps.getParent_report_uuid());
                        }
                    } else {
                        inprogressUUids.add(maps.getParent_report_uuid());
                    }
                }
            }
        }
        if (report_report_maps_child != null && report_report_maps_child.size() > 0) {
            for (Report_report_maps maps : report_report_maps_child) {
                parentUuids.add(maps.getChild_report_uuid());
                totalUuids.add(maps.getChild_report_uuid());
                if (maps.getChild_report_type() == 1) {
                    pi_master = pi_masterDao.queryBuilder()
                            .where(PI_masterDao.Properties.Uuid.eq(maps.getChild_report_uuid()))
                            .unique();
                    if (pi_master != null) {
                        if (pi_master.getSignature_status() != null && pi_master.getSignature_status()) {
                            signedUuids.add(maps.getChild_report_uuid());
                        } else {
                            inprogressUUids.add(maps.getChild_report_uuid());
                        }
                    } else {
                        inprogressUUids.add(maps.getChild_report_uuid());
                    }
                } else if (maps.getChild_report_type() == 2) {
                    fi_master = fi_masterDao.queryBuilder()
                            .where(FI_masterDao.Properties.Uuid.eq(maps.getChild_report_uuid()))
                            .unique();
                    if (fi_master != null) {
                        if (fi_master.getSignature_status() != null && fi_master.getSignature_status()) {
                            signedUuids.add(maps.getChild_report_uuid());
                        } else {
                            inprogressUUids.add(maps.getChild_report_uuid());
                        }
                    } else {
                        inprogressUUids.add(maps.getChild_report_uuid());
                    }
                }
            }
        }
        if (parentUuids.size() > 0) {
            for (String parentUuid : parentUuids) {
                getParentReports(parentUuid);
            }
        }

    }

	/**
	 * Text fields with English defaults; addLanguageData sets them again for the device language.
	 */
	ContainerListener listener;
	String alert_next_oc="This inspection is completed and signed and having linked O.c, if you still want to edit it all signatures and the linked O.C will be removed";
	String edit = "Edit the data";
	String delete = "Delete";
	String create_lnked = "Create linked document";
	String send_to = "Send into \"cloud\" of homepad pro";
	String view_fianl = "View final report (PDF)";
	String send_byreprt = "Send report by mail";
	String alert_delete = "Do you want to delete the inspection?";
	String tenant_infor = "Tenant information :";
	String NEGATIVE_LABLE = "No";
	String POSITIVE_LABLE = "Yes";
	String ok = "OK";
	String  remove_oc_inspection = "Do you want to remove the outgoing convention data? The action can't be undone";
	String remove_furniture_report = "Remove furniture inspection?";
	String delete_inspection = "Do you want to delete this inspection?";

	String confirm_inspection_edit	= "Would you like to edit ?";
	String warningForErasingSignaturesAndToDeleteLinkedReports = "This property inspection has linked furniture inspection, outgoing convention and in progress property inspection. If you edit this property inspection, it will delete the linked outgoing convention and in progress property inspection. Do you want to continue to edit?";
	String  warningForErasingSignaturesAndToDeleteInProgressLinkedReport = "Editing this inspection will result in the removal of all signatures and in progress property inspection, do you want to continue?";
	String warningForErasingSignaturesAndToDeleteOC = "Editing this inspection will result in the removal of all signatures and linked outgoing convention inspection, do you want to continue?";
	String warningForErasingSignatures = "Editing this inspection will result in the removal of all signatures, do you want to continue?";
	String  alertTitleForEditingFurnitureReport = "This furniture report is completed and signed, if you still want to edit it all signatures will be removed";
	String warningForErasingFurnitureReportSignatures = "Editing this furniture report will result in the removal of all signatures, do you want to continue?";
	String warningForErasingFurnitureReportSignaturesSignaturesAndToDeleteInProgressLinkedReport = "Editing this furniture inspection will result in the removal of all signatures and the linked in progress furniture inspection, do you want to continue?";
	String warningForErasingFurnitureReportSignaturesAndToRemoveOC = "Editing this furniture inspection will result in the removal of all signatures and the linked outgoing convention, do you want to continue?";

	String  waitUntilSyncSuccessful =  "Please wait until the inspection synced to web successfully!";

	SharedPreferences mSharedPreferences;
	/**
	 * Chooses every label and message from Global.getLanguage: fr gives the French set, any other
	 * code the English set. It also sets the three static titles, so it must run before the menus
	 * and the popup read them.
	 */
	private void addLanguageData() {
		//any language other than French gets the English texts
		if(!Global.getLanguage(ctx).equals("fr")) {
			property_inspection = "Property Inspections";
			outgoing_inspection = "Outgoing Conventions";
			furniture_inspection = "Furniture Inspections";
			//popups
			popoverText = "The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures. \n\n  1 document signed = 1 credit";
			popvertext_oc = "The outgoing convention is a document which summarizing all the charges of the outgoing tenant and the method of payment. \n\n \n\n 1 document signed = 0.5 credit";
			popoverFi = "The furniture inventory can be done simultaneously with the property inspection or independently. It helps you to report all the furniture of the property. \n\n 1 document signed=1 credit";
			//general alert
			already_contains_inprogress = "Already contains in progress reports";
			ok = "OK";
			remove_oc_inspection = "Do you want to remove the outgoing convention data? The action can't be undone";
			confirm_inspection_edit = "Would you like to edit ?";
			delete_inspection = "Do you want to remove this inspection?";
			warningForErasingSignaturesAndToDeleteLinkedReports = "This property inspection has linked furniture inspection, outgoing convention and in progress property inspection. If you edit this property inspection, it will delete the linked outgoing convention and in progress property inspection. Do you want to continue to edit?";
			warningForErasingSignaturesAndToDeleteOC = "Editing this inspection will result in the removal of all signatures and linked outgoing convention inspection, do you want to continue?";
			warningForErasingSignaturesAndToDeleteInProgressLinkedReport = "Editing this inspection will result in the removal of all signatures and in progress property inspection, do you want to continue?";
			warningForErasingSignatures = "Editing this inspection will result in the removal of all signatures, do you want to continue?";
			alertTitleForEditingFurnitureReport = "This furniture report is completed and signed, if you still want to edit it all signatures will be removed";
			warningForErasingFurnitureReportSignatures = "Editing this furniture report will result in the removal of all signatures, do you want to continue?";
			warningForErasingFurnitureReportSignaturesSignaturesAndToDeleteInProgressLinkedReport = "Editing this furniture inspection will result in the removal of all signatures and the linked in progress furniture inspection, do you want to continue?";
			warningForErasingFurnitureReportSignaturesAndToRemoveOC = "Editing this furniture inspection will result in the removal of all signatures and the linked outgoing convention, do you want to continue?";
			waitUntilSyncSuccessful = "Please wait until the inspection synced to web successfully!";
			archivedAlert = "This inspection has signed and synched to cloud";

			no_email_configured = "There is no email composer for your device!";
			select_mail_type = "Pick an Email provider";
			comment_ = "Comment";
			edit = "Edit the data";
			delete = "Delete";
			tenant_infor = "Tenant information :";
			create_lnked = "Create linked document";
			send_to = "Send in to the \"Cloud\" of homePad pro";
			view_fianl ="View final report(PDF)";
			send_byreprt ="Send report by email";
			not_defined = "Not defined";
			alert_next_oc = "This inspection is completed and signed and having linked O.C, if you still want to edit it all signatures and the linked O.C will be removed";
			Signed = "Signed";

		}
		//when user chooses French as language
		else {
			property_inspection = "Etat des lieux";
			outgoing_inspection = "Synth\u00e8se des charges";
			furniture_inspection = "Inventaires mobilier";
			//popups
			popoverText = "Ce document permet d'\u00e9tablir un protocole d'\u00e9tat des lieux \n \u00e0 signer entre parties. \n\n 1 rapport finalis\u00e9 = 1 cr\u00e9dit.";
			popvertext_oc = "Ce document permet d'\u00e9tablir un r\u00e9capitulatif des charges locataires \n valant reconnaissance de dette. \n\n 1 rapport finalis\u00e9e = 0.5 cr\u00e9dit.";
			popoverFi = "Ce document permet d'\u00e9tablir un inventaire mobilier d\u00e9taill\u00e9 \n \u00e0 signer entre parties. \n\n 1 rapport finalis\u00e9=1 cr\u00e9dit.";
			//general alert
			already_contains_inprogress = "Contient d\u00e9j\u00e0 des rapport en cours d'ex\u00e9cution";
			ok = "OK";

			remove_oc_inspection = "Voulez-vous supprimer les donn\u00e9es de la synth\u00e8se des charges ?";
			confirm_inspection_edit = "Voulez-vous modifier ?";
			delete_inspection = "Voulez-vous supprimer cet \u00e9tat des lieux ?";
			warningForErasingSignaturesAndToDeleteLinkedReports = "Ce rapport \u00e0 des documents li\u00e9s. Si vous \u00e9ditez ce rapport, ceci effacera les signatures et les liens. Voulez-vous continuer?";
			warningForErasingSignaturesAndToDeleteOC = "Si vous \u00e9ditez ce rapport, toutes les signatures de ce dernier et des documents li\u00e9s seront effac\u00e9es. Voulez-vous continuer?";
			warningForErasingSignaturesAndToDeleteInProgressLinkedReport = "Ei vous \u00e9ditez ce rapport, toutes les signatures de ce dernier et des documents li\u00e9s seront effac\u00e9es. Voulez-vous continuer?";
			warningForErasingSignatures = "\u00c9diter cet \u00e9tat des lieux va entrainer la suppression de toutes les signatures, \u00eates-vous s\u00fbr ?";
			alertTitleForEditingFurnitureReport = "Cet inventaire mobilier est compl\u00e9t\u00e9 et sign\u00e9. Si vous l'\u00e9ditez, toutes les signatures seront supprim\u00e9es";
			warningForErasingFurnitureReportSignatures = "\u00c9diter cet inventaire mobilier va entrainer la suppression des signatures, voulez-vous continuer?";
			warningForErasingFurnitureReportSignaturesSignaturesAndToDeleteInProgressLinkedReport = "\u00c9diter cet inventaire mobilier va engendrer la suppression des signatures et l\u2019effacement de l\u2019inventaire mobilier en cours, voulez-vous continuer ?";
			warningForErasingFurnitureReportSignaturesAndToRemoveOC = "\u00c9diter cet inventaire mobilier va entrainer la suppression des signatures de la synth\u00e8se des charges, voulez-vous continuer?";
			waitUntilSyncSuccessful = "Merci d'attendre que la syncronisation soit effectu\u00e9e avec succ\u00e8s";
			archivedAlert = "Le rapport est sign\u00e9 et synchronis\u00e9 sur notre cloud";

			no_email_configured = "Vous n'avez aucun compte e-mail configur\u00e9 sur votre tablette, merci d'ajouter un compte puis d'essayer d'envoyer votre rapport depuis homePad";
			select_mail_type = "Choisissez un fournisseur de messagerie";
			comment_ = "Remarque";
			edit = "Editer les donn\u00e9es";
			delete = "Supprimer";
			tenant_infor = "Informations locataire :";
			create_lnked = "Cr\u00e9er un rapport li\u00e9";
			send_to = "Envoyer dans le \"cloud\" de homePad Pro";
			view_fianl ="Visualiser le PDF final";
			send_byreprt ="Envoyer le rapport par e-mail";
			not_defined = "Non d\u00e9fini";
			alert_next_oc = "Ce document est sign\u00e9 et li\u00e9 \u00e0 un au autre. Si vous l'\u00e9diter, toutes les signatures seront effac\u00e9es. Voulez-vous continuer?";
			Signed = "Sign\u00e9(s)";
		}
	}

	/**
	 * Ids are plain positions, not database ids.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}

	/**
	 * Counts only the list selected by inspectionType: 1 property, 2 furniture, any other value
	 * the conventions.
	 */
	@Override
	public int getCount() {
		if (inspectionType == 1)
			return list_pi.size();
		else if (inspectionType == 2)
			return list_fi.size();
		return list_oc.size();
	}

	/**
	 * Returns from the same list getCount measured, so a position beyond it throws as that list
	 * does.
	 */
	@Override
	public Object getItem(int position) {
		if (inspectionType == 1)
			return list_pi.get(position);
		else if (inspectionType == 2)
			return list_fi.get(position);
		return list_oc.get(position);
	}

	/**
	 * The row is its own linkedParentLayout: a click on it reaches the OnListItemClick with the
	 * position (furniture rows).
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates once per fresh view and caches the row's views in a ViewHolder kept as the
		// view's tag. The layout root must be a LinearLayout, since it is stored as
		// linkedParentLayout.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.popup_linked_list_element, null);
			viewHolder.created_on = (TextView) convertView.findViewById(R.id.created_on);
			viewHolder.statue_indicator = (ImageView) convertView.findViewById(R.id.statue_indicator);
			viewHolder.status = (TextView) convertView.findViewById(R.id.status);
			viewHolder.inspection_manage_button = (TextView) convertView.findViewById(R.id.inspection_manage_button);
			viewHolder.txt_comment_tag = (TextView) convertView.findViewById(R.id.txt_comment_tag);
			viewHolder.txt_comment = (TextView) convertView.findViewById(R.id.txt_comment);
			viewHolder.txt_fill = (TextView) convertView.findViewById(R.id.txt_fill);
			viewHolder.not_defined = (TextView) convertView.findViewById(R.id.not_defined);
			viewHolder.pager = (Gallery) convertView.findViewById(R.id.pager);
			viewHolder.indicator = (CirclePageIndicator) convertView.findViewById(R.id.indicator);
			viewHolder.trans_layout_synched = (LinearLayout) convertView.findViewById(R.id.trans_layout_green);
			viewHolder.linkedParentLayout = (LinearLayout) convertView;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The fixed labels are reset on each bind, then the kind-specific binder fills in the
		// rest.
		viewHolder.not_defined.setText(not_defined);
		viewHolder.txt_fill.setText(tenant_infor);
		if (inspectionType == 1)
			addDataForPI((PI_master) getItem(position), position, convertView);
		else if (inspectionType == 2)
			addDataForFI((FI_master) getItem(position), position, convertView);
		else
			addDataForOC((OC_master) getItem(position), position, convertView);
		return convertView;
	}

	public void setListener(OnListItemClick listener) {
		mOnListItemClick = listener;
	}


	/**
	 * Menu for an own, unsigned, unarchived furniture report. Ids: 0 create linked, 1 edit, 2
	 * cloud, 3 delete; with b2c on the cloud entry is absent and id 2 is delete. Deletion takes
	 * two confirmations, request 100 then 200, before updateFIInspectionIsDeleted.
	 */
	private class OnFI_Inprogress_OptionListener implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener{
		String reportID;
		@SuppressWarnings("static-access")
		@Override
		public void onClick(DialogInterface dialogInterface, int which, int request) {
			// Request 100 is the first confirmation. The second is shown 20 ms later with request
			// 200, and uses the link-removal text when the report is linked.
			if(request == 100) {
				if(which == DialogInterface.BUTTON_POSITIVE) {

					handler.postDelayed(new Runnable() {
						@Override
						public void run() {

							// keep the default text when the controller's alert is null or empty
							String delet_alert = InspectionController.delet_alert;
							if(delet_alert != null) {
								if(delet_alert.length() > 0) {
									alert_delete = InspectionController.delet_alert;
								}
							}

							dialog.setRequest(200);
							if( checkLInkedInspectionsExist(reportID)) {
								dialog.showConfirmation("homePad", cl.link_remove, POSITIVE_LABLE, NEGATIVE_LABLE);
							}else {
								dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);
							}
						}
					}, 20);
				}
			}else if(request == 200) {
				if(which == DialogInterface.BUTTON_POSITIVE) {
					updateFIInspectionIsDeleted(reportID);
				}
			}
		}

		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			// The base view is the manage button, whose tag is the seven-slot String[] set in
			// addDataForFI.
			String[] info = (String[]) source.GetBaseView().getTag();
			Global.setHandoverIdDummy(-1L);
			Global.reportIdDummy = null;
			Global.inventory_type = 2;
			int id = pos;
			reportID = info[1];
			switch (id) {
				// Links a new report to this furniture inspection. The popup hides the furniture
				// row and disables the outgoing row; if a linked property inspection is still in
				// progress, the alert is shown instead of the popup.
				case 0:
					TextView textView = (TextView) source.GetBaseView().findViewById(R.id.inspection_manage_button);
					Global.objectUUID = info[0];
					Global.reportIdDummy = info[1];
					Global.linkedInspectionUuid = info[1];
					Global.selectedInspectionType= 2;
					Global.linkedInspectionId = Integer.parseInt(info[5]);

					showInspectionPopUp();
					view_scnd.setVisibility(View.GONE);
					lnr_furniture.setVisibility(View.GONE);
					lnr_property.setTag(true);

					lnr_outgoing.setTag(true);
					lnr_outgoing.setEnabled(false);
					lnr_outgoing.setAlpha((float) 0.5);

					Global.isFromEdit = false;
					txt_credit_details_pi.setTag(true);
					txt_credit_details_oc.setTag(true);
					Global.isFromLinked = true;

					if(checkLinkedInspectionsStatus(info[1],2)[0]) showInprogressAlert();
					else quick_inspection.show(textView);

					break;
				//edit start
				case 1:
					// Edit: Global points at this report, its counts are loaded, and
					// getLinkedInspectionID with type 2 loads the linked property inspection.
					// Constants.add is then set to 1 and the Activity finishes.
					Global.setObjectUUID(info[0]);
					Global.setReportId(info[1]);
					Global.setReportIdDummy(null);
					Global.isFromEdit = true;
					Global.linkedInspectionDummyUUid = null;
					Global.linkedInspectionDummyId = -1L;
					getFIRemarks(info[1]);
					getLinkedInspectionID(info[1], 2);
					Constants.add = 1;
					((Activity)ctx).finish();

					break;

				case 2:
					// Without b2c this entry is the cloud one: the fragment is switched to tab 4
					// with this report and the Activity finishes. With b2c the same id is delete.
					if(!mSharedPreferences.getBoolean("b2c", false)) {
						if(InspectionFragment.cloudistener!=null) {
							InspectionFragment.cloudistener.setProtab(4);
							Global.checkInspection = info[1];
						}
						((Activity)ctx).finish();
					}
					else {
						reportID = info[1];
						dialog.setRequest(100);
						dialog.setListener(this);
						dialog.showConfirmation("homePad", remove_furniture_report, POSITIVE_LABLE, NEGATIVE_LABLE);
					}
					break;
				case 3:
					reportID = info[1];
					dialog.setRequest(100);
					dialog.setListener(this);
					dialog.showConfirmation("homePad", remove_furniture_report, POSITIVE_LABLE, NEGATIVE_LABLE);
					break;

				default:
					break;
			}
			// Runs after every entry, including those that finished the Activity.
			InspectionFragment.offSearch();
		}

	}


    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Menu for an own, signed furniture report. Without b2c: 0 create linked, 1 edit, 2 cloud, 3
     * view, 4 mail, 5 delete; with b2c: 2 view, 3 mail, 4 delete. Editing clears signatures and
     * linked in-progress reports; deleting takes two confirmations.
     */
    private class OnFISignedOptionListener implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener {
        String reportID;

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            // tag holds the inspection data, index 6 is the list position
            final String[] options = (String[]) source.GetBaseView().getTag();
            int position = Integer.parseInt(options[6]);
            // The record itself comes from the adapter's list at the position held in the tag.
            FI_master item = (FI_master) getItem(position);
            Global.setHandoverIdDummy(-1L);
            Global.inventory_type = 2;
            reportID = options[1];
            switch (pos) {
                // Link a new inspection
                case 0:
                    TextView view = (TextView) source.GetBaseView().findViewById(R.id.inspection_manage_button);
                    Global.objectUUID = options[0];
                    Global.selectedInspectionType = 2;
                    showInspectionPopUp();
                    imageView_oc_shadow.setBackgroundColor(0);
                    view_first.setVisibility(View.GONE);
                    lnr_furniture.setVisibility(View.GONE);
                    lnr_outgoing.setEnabled(true);
                    lnr_outgoing.setTag(Boolean.TRUE);
                    Global.isFromEdit = false;
                    Global.linkedInspectionUuid = options[1];
                    lnr_property.setTag(Boolean.TRUE);
                    txt_credit_details_pi.setTag(Boolean.TRUE);
                    txt_credit_details_oc.setTag(Boolean.TRUE);
                    Global.reportIdDummy = options[1];
                    Global.isFromLinked = true;
                    Global.linkedInspectionId = Integer.parseInt(options[5]);
                    // With both flags set nothing can be linked, so only the alert appears.
                    // Otherwise the property row is dimmed when an in-progress property inspection
                    // is linked, else the outgoing row when an in-progress convention is; for
                    // false, true only the outgoing row is disabled.
                    boolean[] linked = checkLinkedInspectionsStatus(options[1], 2);
                    if (linked != null && linked.length > 0) {
                        if (linked[0] && linked[1]) {
                            showInprogressAlert();
                        } else {
                            if (linked[0]) {
                                lnr_property.setEnabled(false);
                                lnr_property.setAlpha(0.5F);
                            } else if (linked[1]) {
                                lnr_outgoing.setEnabled(false);
                                lnr_outgoing.setAlpha(0.5F);
                            }
                            quick_inspection.show(view);
                        }
                    }
                    break;

                // Edit signed report
                case 1:
                    try {
                        // Two steps: this confirmation, then an AlertDialog whose text depends on
                        // getListOfReports.
                        dialog.showConfirmation("Homepad", alertTitleForEditingFurnitureReport + "\n" + confirm_inspection_edit, POSITIVE_LABLE, NEGATIVE_LABLE);
                        dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int pButton, int request) {
                                if (pButton == DialogInterface.BUTTON_POSITIVE) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                                    boolean[] reports = getListOfReports(options[1], 2);
                                    // Text priority: a linked convention wins, then a linked
                                    // property inspection, then the plain warning.
                                    String message = reports[0] ? warningForErasingFurnitureReportSignaturesSignaturesAndToDeleteInProgressLinkedReport : warningForErasingFurnitureReportSignatures;
                                    builder.setMessage(reports[2] ? warningForErasingFurnitureReportSignaturesAndToRemoveOC : message);
                                    builder.setPositiveButton(POSITIVE_LABLE, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface positiveDialog, int which) {
                                            Global.setObjectUUID(options[0]);
                                            Global.setReportId(options[1]);
                                            Global.setReportIdDummy(null);
                                            // The counts and the linked property inspection are
                                            // loaded before the record is changed.
                                            getFIRemarks(options[1]);
                                            getLinkedInspectionID(options[1], 2);
                                            if (daoSession == null) {
                                                daoSession = DBHelper.getConnectionForInspection(ctx, "InspectionsDatabase").newSession();
                                            }
                                            if (fi_masterDao == null) {
                                                fi_masterDao = daoSession.getFI_masterDao();
                                            }
                                            FI_master fi_master = null;
                                            try {
                                                fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Uuid.eq(Global.getReportId())).unique();
                                            } catch (Exception e) {
                                                // a missing record is ignored by the update below
                                            }
                                            try {
                                                // Unsigns the report and clears its stored raw size,
                                                // then deletes linked conventions and in-progress
                                                // furniture reports. Any exception here is logged,
                                                // and the flow still continues to finish.
                                                fi_master.setSignature_status(false);
                                                fi_master.setRaw_data_size(null);
                                                fi_masterDao.update(fi_master);
                                                UpdateTenantsForLinkedReports(fi_master.getUuid(), 2);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            try {
                                                if (mSigned_report_tenantsDao == null)
                                                    mSigned_report_tenantsDao = daoSession.getSigned_report_tenantsDao();

                                                // The signed-tenant rows of the report are removed
                                                // so it starts over unsigned.
                                                for (signed_report_tenants object : mSigned_report_tenantsDao.queryBuilder().where(signed_report_tenantsDao.Properties.Report_uuid.eq(Global.getReportId())).list()) {
                                                    mSigned_report_tenantsDao.deleteInTx(object);
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            Global.inventory_type = 2;
                                            positiveDialog.dismiss();
                                            // With Global set above, Constants.add is set to 1 and
                                            // the Activity is finished.
                                            Constants.add = 1;
                                            ((Activity) ctx).finish();
                                        }
                                    });
                                    builder.setNegativeButton(NEGATIVE_LABLE, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface negativeDialog, int which) {
                                            negativeDialog.dismiss();
                                        }
                                    });
                                    builder.show();
                                }
                            }
                        });
                    } catch (Exception e) {
                        Bundle bundle = new Bundle();
                        bundle.putString("Exception", OnFISignedOptionListener.class.getName());
                        bundle.putString("Exception_Message", e.getLocalizedMessage());
                        mFirebaseAnalytics.logEvent("Exception", bundle);
                    }
                    break;

                case 2:
                    // Cloud entry without b2c; with b2c the same id is view.
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        InspectionFragment.CloudListener cloudListener = InspectionFragment.cloudistener;
                        if (cloudListener != null) {
                            cloudListener.setProtab(4);
                            Global.checkInspection = options[1];
                        }
                        ((Activity) ctx).finish();
                    } else {
                        Global.setObjectUUID(options[0]);
                        Global.setReportId(options[1]);
                        Global.setReportIdDummy(null);
                        showPDF(item.getFinal_pdf_path());
                    }
                    break;

                case 3:
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        Global.setObjectUUID(options[0]);
                        Global.setReportId(options[1]);
                        Global.setReportIdDummy(null);
                        showPDF(item.getFinal_pdf_path());
                    } else {
                        Global.setObjectUUID(options[0]);
                        Global.setReportId(options[1]);
                        sendMail(item.getFinal_pdf_path(), 2);
                    }
                    break;

                case 4:
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        Global.setObjectUUID(options[0]);
                        Global.setReportId(options[1]);
                        sendMail(item.getFinal_pdf_path(), 2);
                    } else {
                        reportID = options[1];
                        dialog.setRequest(100);
                        dialog.setListener(this);
                        dialog.showConfirmation("homePad", remove_furniture_report, POSITIVE_LABLE, NEGATIVE_LABLE);
                    }
                    break;

                // Remove report
                case 5:
                    reportID = options[1];
                    dialog.setRequest(100);
                    dialog.setListener(this);
                    dialog.showConfirmation("homePad", remove_furniture_report, POSITIVE_LABLE, NEGATIVE_LABLE);
                    break;
            }
            InspectionFragment.offSearch();
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int pButton, int request) {
            // Request 100 with yes leads, after 20 ms, to the second confirmation with request
            // 200. Request 200 with yes deletes through updateSignedFIdelete and then finishes.
            if (request == 100) {
                if (pButton == DialogInterface.BUTTON_POSITIVE) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.setRequest(200);
                            if (checkLInkedInspectionsExist(reportID)) {
                                dialog.showConfirmation("homePad", cl.link_remove, POSITIVE_LABLE, NEGATIVE_LABLE);
                            } else {
                                dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);
                            }
                        }
                    }, 20);
                }
            } else if (request == 200 && pButton == DialogInterface.BUTTON_POSITIVE) {
                updateSignedFIdelete(reportID);
                ((Activity) ctx).finish();
            }
        }
    }

    /**
     * View-only menu for other users' furniture reports; its single entry opens the final PDF.
     */
    private class OnSignedFiInspectionOptionListenerOther implements QuickAction.OnActionItemClickListener {

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            FI_master item;

            // As in the signed furniture menu, index 6 of the tag holds the list position.
            int position  = Integer.parseInt(((String[]) source.GetBaseView().getTag())[6]);

            item = (FI_master) getItem(position);
            switch (pos) {
                // View report
                case 0:
                    Global.setObjectUUID(item.getObject_uuid());
                    Global.setReportId(item.getUuid());
                    Global.setReportIdDummy(null);
                    showPDF(item.getFinal_pdf_path());
                    break;
            }
        }
    }

    /**
     * View-only menu for other users' property reports; the position is read from slot 6 of the
     * tag.
     */
    private class OnSignedPiInspectionOptionListenerOther implements QuickAction.OnActionItemClickListener {

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            PI_master item;

            int position  = Integer.parseInt(((String[]) source.GetBaseView().getTag())[6]);

            item = (PI_master) getItem(position);
            switch (pos) {
                // View report
                case 0:
                    Global.setObjectUUID(item.getObject_uuid());
                    Global.setReportId(item.getUuid());
                    Global.setReportIdDummy(null);

                    showPDF(item.getFinal_pdf_path());
                    break;
            }
        }
    }

    /**
     * View-only menu for other users' conventions. Convention rows tag the button with the Integer
     * position, so the tag is cast directly.
     */
    private class OnSignedOcInspectionOptionListenerOther implements QuickAction.OnActionItemClickListener {

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            OC_master item;

            int position  = (int) source.GetBaseView().getTag();

            item = (OC_master) getItem(position);
            switch (pos) {
                // View report
                case 0:
                    Global.setObjectUUID(item.getObject_uuid());
                    Global.setReportId(item.getUuid());
                    Global.setReportIdDummy(null);
                    showPDF(item.getFinal_pdf_path());
                    break;
            }
        }
    }

    /**
     * Menu for an archived, signed furniture report: 0 delete, 1 view. Delete is refused with a
     * notice while the report's sync state is i, in either letter case.
     */
    private class OnArchiveFIInspectionOptionsListener implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener {
        String reportID;

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            FI_master item = null;

            int position  = Integer.parseInt(((String[]) source.GetBaseView().getTag())[6]);
            item = (FI_master) getItem(position);
            reportID = item.getUuid();
            switch (pos) {
                // Delete report
                case 0:

                    String str = InspectionController.delet_alert;
                    if (str != null && str.length() > 0) {
                        alert_delete = InspectionController.delet_alert;
                    }

                    // A fresh session and furniture DAO are taken before the flow starts;
                    // updateFIInspectionIsDeleted later uses them.
                    if (daoSession != null) {
                        daoSession = null;
                    }
                    daoSession = InspectionDao.getDaoSession(ctx);
                    if (fi_masterDao != null) {
                        fi_masterDao = null;
                    }
                    fi_masterDao = daoSession.getFI_masterDao();

                    try {
                        if (item.getSync_state() != null && item.getSync_state().equalsIgnoreCase("i")) {
                            dialog.setRequest(300);
                            dialog.setListener(this);
                            dialog.showInfo("homePad", waitUntilSyncSuccessful, ok);

                        } else {
                            dialog.setRequest(100);
                            dialog.setListener(this);
                            dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);
                        }
                    } catch (Exception e) {
                        Bundle bundle = new Bundle();
                        bundle.putString("Exception", OnArchiveFIInspectionOptionsListener.class.getName());
                        bundle.putString("Exception_Message", e.getLocalizedMessage());
                        mFirebaseAnalytics.logEvent("Exception", bundle);
                    }

                    break;

                // View report
                case 1:
                    Global.setObjectUUID(item.getObject_uuid());
                    Global.setReportId(item.getUuid());

                    showPDF(item.getFinal_pdf_path());
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int pButton, int request) {

            // Deleting takes three confirmations (100, then 200, then 400) before
            // updateFIInspectionIsDeleted runs. Request 300 is only the sync-in-progress notice.
            if (request == 100) {
                if (pButton == DialogInterface.BUTTON_POSITIVE) {

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String str = InspectionController.delet_alert;
                            if (str != null && str.length() > 0) {
                                alert_delete = InspectionController.delet_alert;
                            }
                            dialog.setRequest(200);
                            dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);
                        }
                    }, 20);

                }
            } else if (request == 200) {
                if (pButton == DialogInterface.BUTTON_POSITIVE) {

                    // Replaces the shared dialog field with a new instance for the third prompt;
                    // every later flow of the adapter uses this new instance.
                    dialog = new HpAlertDialog(ctx);
                    dialog.setRequest(400);
                    dialog.setListener(this);
                    dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);

                }

            } else if (request == 400) {
                if (pButton == DialogInterface.BUTTON_POSITIVE) {

                    updateFIInspectionIsDeleted(reportID);

                }
            } else if (request == 300) {
              dialog.dismissAlert();
            }
        }
    }


	/**
	 * Menu for an archived, signed property report: 0 delete, 1 view. Delete needs three
	 * confirmations (100, 200, 400) and then runs the adapter-level updateInspectionIsDeleted,
	 * since this class has none of its own.
	 */
	private class OnArchiveInspectionOptionsListener implements QuickAction.OnActionItemClickListener,HpAlertDialog.HPAlertDialogListener {
		String reportID;

		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			String data[] = (String[]) source.GetBaseView().getTag();
			int intValue = Integer.parseInt(data[6]);
			PI_master item = (PI_master) getItem(intValue);
			reportID = item.getUuid();
			switch (pos) {
			case 0:

					String delet_alert = InspectionController.delet_alert;
				if (delet_alert != null && delet_alert.length() > 0) {
					alert_delete = delet_alert;

				}
				if (daoSession != null) {
					daoSession = null;
				}
				daoSession = InspectionDao.getDaoSession(ctx);
				if (pi_masterDao != null) {
					pi_masterDao = null;
				}
				pi_masterDao = daoSession.getPI_masterDao();

				try {
					//if sync status is 'i' then user can not be able to 'ARCHIVE' the report(Inspection) until the sync successfull.
					if (item.getSync_state() != null && item.getSync_state().equalsIgnoreCase("i")) {
						dialog.setRequest(300);
						dialog.setListener(this);
						dialog.showInfo("homePad", waitUntilSyncSuccessful,ok);
					} else {
						dialog.setRequest(100);
						dialog.setListener(this);
						dialog.showConfirmation("homePad", alert_delete,
								POSITIVE_LABLE, NEGATIVE_LABLE);
					}
				} catch (Exception e){
					Bundle bundle = new Bundle();
					bundle.putString("Exception",OnArchiveInspectionOptionsListener.class.getName());
					bundle.putString("Exception_Message",e.getLocalizedMessage());
					mFirebaseAnalytics.logEvent("Exception",bundle);
				}

				break;
			case 1:

					Global.setObjectUUID(item.getObject_uuid());
					Global.setReportId(item.getUuid());
					showPDF(item.getFinal_pdf_path());
					break;
			}

		}

		@Override
		public void onClick(DialogInterface dialogInterface, int which, int request) {
			// The same request sequence as the archived furniture menu; request 300 only closes
			// the sync notice.
			switch (request) {
				case 100:
					if(which == DialogInterface.BUTTON_POSITIVE){
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {

								String delet_alert = InspectionController.delet_alert;
								if (delet_alert != null && delet_alert.length() > 0) {
									alert_delete = delet_alert;

								}
								dialog.setRequest(200);
								dialog.showConfirmation("homePad", alert_delete,
										POSITIVE_LABLE, NEGATIVE_LABLE);
							}
						}, 20); //delay is set to 20 milli seconds
					}
					break;
				case 200:

					if(which == DialogInterface.BUTTON_POSITIVE){
						dialog = new HpAlertDialog(ctx);
						dialog.setRequest(400);
						dialog.setListener(this);
						dialog.showConfirmation("homePad", alert_delete,POSITIVE_LABLE, NEGATIVE_LABLE);
					}
					break;
				case 400:
					if(which == DialogInterface.BUTTON_POSITIVE){
						updateInspectionIsDeleted(reportID);
					}
					break;

				case 300:
					dialog.dismissAlert();
					break;

			}
		}
	}

	/**
	 * Handles archiving of an inspection that is still in progress.
	 */
	private class OnArchiveInprogressInspectionOptionsListener implements QuickAction.OnActionItemClickListener,HpAlertDialog.HPAlertDialogListener {
		String reportID;

		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			// Only delete, at id 0. Two confirmations lead to the adapter-level
			// updateInspectionIsDeleted, which finishes the Activity.
			String data[] = (String[]) source.GetBaseView().getTag();
			int intValue = Integer.parseInt(data[6]);
			PI_master item = (PI_master) getItem(intValue);
			reportID = item.getUuid();
			Global.setHandoverIdDummy(-1L);
			switch (pos) {
				case 0:

					String delet_alert = InspectionController.delet_alert;
					if (delet_alert != null && delet_alert.length() > 0) {
						alert_delete = delet_alert;

					}
					if (daoSession != null) {
						daoSession = null;
					}
					daoSession = InspectionDao.getDaoSession(ctx);
					if (pi_masterDao != null) {
						pi_masterDao = null;
					}
					pi_masterDao = daoSession.getPI_masterDao();

					try {
						//if sync status is 'i' then user can not be able to 'ARCHIVE' the report(Inspection) until the sync successfull.
						if (item.getSync_state() != null && item.getSync_state().equalsIgnoreCase("i")) {
							dialog.setRequest(300);
							dialog.setListener(this);
							dialog.showInfo("homePad", waitUntilSyncSuccessful,ok);
						} else {
							dialog.setRequest(100);
							dialog.setListener(this);
							dialog.showConfirmation("homePad", alert_delete,
									POSITIVE_LABLE, NEGATIVE_LABLE);
						}
					} catch (Exception e){
					}

					break;
			}

		}

		@Override
		public void onClick(DialogInterface dialogInterface, int which, int request) {
			switch (request) {
				case 100:
					if(which == DialogInterface.BUTTON_POSITIVE){
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {

								String delet_alert = InspectionController.delet_alert;
								if (delet_alert != null && delet_alert.length() > 0) {
									alert_delete = delet_alert;

								}
								dialog.setRequest(200);
								dialog.showConfirmation("homePad", alert_delete,
										POSITIVE_LABLE, NEGATIVE_LABLE);
							}
						}, 20); //delay is set to 20 milli seconds
					}
					break;
				case 200:

					if(which == DialogInterface.BUTTON_POSITIVE){

							updateInspectionIsDeleted(reportID);

					}
					break;
				case 300:
					dialog.dismissAlert();
					break;

			}
		}
	}

	/**
	 * Archived in-progress furniture menu: delete after two confirmations through
	 * updateFIInspectionIsDeleted. The session here comes from DBHelper rather than InspectionDao.
	 */
	private class OnArchiveInspectionOptions_FI_inprogress_Listener implements QuickAction.OnActionItemClickListener,HpAlertDialog.HPAlertDialogListener {
		String reportID;

		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			String data[] = (String[]) source.GetBaseView().getTag();
			int intValue = Integer.parseInt(data[6]);
			FI_master item = (FI_master) getItem(intValue);
			reportID = item.getUuid();
			Global.setHandoverIdDummy(-1L);
			switch (pos) {
				case 0:

					String delet_alert = InspectionController.delet_alert;
					if (delet_alert != null && delet_alert.length() > 0) {
						alert_delete = delet_alert;

					}
					if (daoSession != null) {
						daoSession = null;
					}
					daoSession = DBHelper.getConnectionForInspection(ctx,"InspectionsDatabase").newSession();
					if (fi_masterDao != null) {
						fi_masterDao = null;
					}
					fi_masterDao = daoSession.getFI_masterDao();

					try {
						//if sync status is 'i' then user can not be able to 'ARCHIVE' the report(Inspection) until the sync successfull.
						if (item.getSync_state() != null && item.getSync_state().equalsIgnoreCase("i")) {
							dialog.setRequest(300);
							dialog.setListener(this);
							dialog.showInfo("homePad", waitUntilSyncSuccessful,ok);
						} else {
							dialog.setRequest(100);
							dialog.setListener(this);
							dialog.showConfirmation("homePad", alert_delete,
									POSITIVE_LABLE, NEGATIVE_LABLE);
						}
					} catch (Exception e){
					}

					break;
			}

		}

		@Override
		public void onClick(DialogInterface dialogInterface, int which, int request) {
			switch (request) {
				case 100:
					if(which == DialogInterface.BUTTON_POSITIVE){
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {

								String delet_alert = InspectionController.delet_alert;
								if (delet_alert != null && delet_alert.length() > 0) {
									alert_delete = delet_alert;

								}
								dialog.setRequest(200);
								dialog.showConfirmation("homePad", alert_delete,
										POSITIVE_LABLE, NEGATIVE_LABLE);
							}
						}, 20); //delay is set to 20 milli seconds
					}
					break;
				case 200:

					if(which == DialogInterface.BUTTON_POSITIVE){

						updateFIInspectionIsDeleted(reportID);

					}
					break;
				case 300:
					dialog.dismissAlert();
					break;

			}
		}
	}

	/**
	 * outgoing Convention Data deletion ...
	 */
	private class OnOCArchiveInspectionOptionsListener implements QuickAction.OnActionItemClickListener,HpAlertDialog.HPAlertDialogListener {
		String reportID;

		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			// Shared by both archived convention menus, where the row tag is the Integer position.
			// Delete runs two confirmations and then updateOCIsDeleted; during sync the notice
			// uses InspectionController's text.
			int intValue = (int) source.GetBaseView().getTag();

			OC_master item = (OC_master) getItem(intValue);
			reportID = item.getUuid();

			Global.setHandoverIdDummy(-1L);
			switch (pos) {

			case 0:

				String delet_alert = InspectionController.delet_alert;
				if (delet_alert != null && delet_alert.length() > 0) {
					alert_delete = delet_alert;

				}
				if (daoSession != null) {
					daoSession = null;
				}
				daoSession = InspectionDao.getDaoSession(ctx);
				if (oc_masterDao != null) {
					oc_masterDao = null;
				}
				oc_masterDao = daoSession.getOC_masterDao();

				try {
					//if sync status is 'i' then user can not be able to 'ARCHIVE' the report(Inspection) until the sync successfull.
					if (item.getSync_state() != null && item.getSync_state().equalsIgnoreCase("i")) {
						dialog.setRequest(300);
						dialog.setListener(this);
						dialog.showInfo("homePad", InspectionController.syncIsInProgressOnCloud,ok);
					} else {
						dialog.setRequest(100);
						dialog.setListener(this);
						dialog.showConfirmation("homePad", alert_delete,
								POSITIVE_LABLE, NEGATIVE_LABLE);
					}
				} catch (Exception e){

				}

				break;

			case 1:

				Global.setObjectUUID(item.getObject_uuid());
				Global.setReportId(item.getUuid());
				showPDF(item.getFinal_pdf_path());
				break;
			}

		}

		@Override
		public void onClick(DialogInterface dialogInterface, int which, int request) {
			switch (request) {
				case 100:
					if(which == DialogInterface.BUTTON_POSITIVE){
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {

								String delet_alert = InspectionController.delet_alert;
								if (delet_alert != null && delet_alert.length() > 0) {
									alert_delete = delet_alert;

								}
								dialog.setRequest(200);
								dialog.showConfirmation("homePad", alert_delete,
										POSITIVE_LABLE, NEGATIVE_LABLE);
							}
						}, 20); //delay is set to 20 milli seconds
					}
					break;
				case 200:

					if(which == DialogInterface.BUTTON_POSITIVE){

						updateOCIsDeleted(reportID);

					}
					break;

				case 300:
					dialog.dismissAlert();
					break;

			}
		}
	}

	/**
	 * Menu for an own, unsigned convention. Entry 0 opens it for editing as inventory type 3 with
	 * Constants.add set to 1 and finishes. Entry 1 asks twice and then calls updateOCIsDeleted.
	 */
	private class OnOCOptionListener implements QuickAction.OnActionItemClickListener,HpAlertDialog.HPAlertDialogListener {
		String reportID;

		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			int intValue = (int) source.GetBaseView().getTag();
			OC_master item = (OC_master) getItem(intValue);
			Global.setHandoverIdDummy(-1L);
			switch (pos) {
				case 0:
					Global.setObjectUUID(item.getObject_uuid());
					Global.setReportId(item.getUuid());
					Global.setReportIdDummy(null);
					Global.inventory_type = 3;
					Constants.add = 1;
					((Activity) ctx).finish();
					break;

				case 1:
					reportID = item.getUuid();
					dialog.setRequest(100);
					dialog.setListener(this);
					dialog.showConfirmation("homePad", remove_oc_inspection,
							POSITIVE_LABLE, NEGATIVE_LABLE);
					break;

			}
		}

		@Override
		public void onClick(DialogInterface dialogInterface, int which, int request) {
			switch (request) {
				case 100:
					if(which == DialogInterface.BUTTON_POSITIVE){
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {

								String delet_alert = InspectionController.delet_alert;
								if (delet_alert != null && delet_alert.length() > 0) {
									alert_delete = delet_alert;

								}
								dialog.setRequest(200);
								dialog.showConfirmation("homePad", alert_delete,
										POSITIVE_LABLE, NEGATIVE_LABLE);
							}
						}, 20); //delay is set to 20 milli seconds
					}
					break;
				case 200:

					if(which == DialogInterface.BUTTON_POSITIVE){
						updateOCIsDeleted(reportID);
					}
					break;
			}
		}
	}

    /**
     * Default edit texts, replaced by InspectionController's texts when those are non-empty.
     */
    String alert_first = "Do you want to edit the signed inspections?";
    String alert_next = "This inspection is completed and signed, if you still want to edit it all signatures will be removed\n Would you like to edit?";
    /**
     * Menu for an own, signed convention. Without b2c: 0 edit, 1 cloud, 2 view, 3 mail, 4 delete;
     * with b2c: 1 view, 2 mail, 3 delete.
     */
    private class OnOCSignedOptionListener implements
            QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener {
        String reportID;

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            int position = (int) source.GetBaseView().getTag();
            OC_master oc = (OC_master) getItem(position);
            Global.setHandoverIdDummy(-1L);
            switch (pos) {
                case 0:
                    if (InspectionController.first_alert_edit != null
                            && InspectionController.first_alert_edit.length() > 0) {
                        alert_first = InspectionController.first_alert_edit;
                    }

                    if (InspectionController.next_alert_edit != null
                            && InspectionController.next_alert_edit.length() > 0) {
                        alert_next = InspectionController.next_alert_edit;
                    }
                    try {
                        dialog.showConfirmation("Homepad", alert_first, POSITIVE_LABLE, NEGATIVE_LABLE);
                        dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialogInterface, int which, int request) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // On yes, the second prompt prepares Global for editing
                                        // and removes the unsigned convention linked to the same
                                        // property inspection. It then copies that inspection's
                                        // tenants of type 0 onto this report where they are
                                        // missing, and unsigns this convention.
                                        AlertDialog.Builder oc_builder = new AlertDialog.Builder(ctx);
                                        oc_builder.setTitle("Editing signed inspection");
                                        oc_builder.setMessage(alert_next);

                                        oc_builder.setPositiveButton(POSITIVE_LABLE, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Global.inventory_type = 3;
                                                Global.setObjectUUID(oc.getObject_uuid());
                                                Global.setReportId(oc.getUuid());
                                                Global.setReportIdDummy(null);

                                                // The counts are zeroed rather than loaded.
                                                Global.photos = 0;
                                                Global.remarks = 0;
                                                Global.charges = 0;
                                                Constants.add = 1;

                                                if (daoSession == null) {
                                                    daoSession = DBHelper
                                                            .getConnectionForInspection(
                                                                    ctx, "InspectionsDatabase")
                                                            .newSession();
                                                }

                                                if (oc_masterDao == null)
                                                    oc_masterDao = daoSession.getOC_masterDao();

                                                if (oc.getPI_uuid() != null && oc.getPI_uuid().length() > 0) {

                                                    // Drop the unsigned outgoing inspection linked to the same initial inspection
                                                    OC_master unsignedOCMaster = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.PI_uuid.eq(oc.getPI_uuid()), OC_masterDao.Properties.Is_deleted.eq(false), OC_masterDao.Properties.Signature_status.eq(0)).unique();
                                                    // unique() expects at most one unsigned, undeleted
                                                    // convention per property inspection.
                                                    if (unsignedOCMaster != null) {
                                                        deleteOcInspectionData(unsignedOCMaster);
                                                    }

                                                    if (report_tenant_mapsDao == null)
                                                        report_tenant_mapsDao = daoSession.getReport_tenant_mapsDao();

                                                    // Copy the type 0 tenants of the initial inspection to this report
                                                    List<Report_tenant_maps> tenant_map = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(oc.getPI_uuid())).list();
                                                    if (tenant_map != null && tenant_map.size() > 0) {

                                                        for (Report_tenant_maps rt : tenant_map) {
                                                            // Each map's uuid is looked up as a tenant. Only
                                                            // tenants of type 0 are copied, and a map already
                                                            // present for this report is not duplicated.
                                                            TenantsTable tenant = daoSession.getTenantsTableDao().queryBuilder().where(TenantsTableDao.Properties.Uuid.eq(rt.getUuid())).unique();
                                                            if (tenant != null && tenant.getType() == 0) {

                                                                Report_tenant_maps rtmap = report_tenant_mapsDao.queryBuilder().where(Report_tenant_mapsDao.Properties.Report_uuid.eq(oc.getUuid()), Report_tenant_mapsDao.Properties.Uuid.eq(rt.getUuid())).unique();
                                                                if (rtmap == null) {
                                                                    Report_tenant_maps t_map = new Report_tenant_maps();
                                                                    t_map.setUuid(rt.getUuid());
                                                                    t_map.setTenant_id(rt.getTenant_id());
                                                                    t_map.setReport_uuid(oc.getUuid());
                                                                    report_tenant_mapsDao.insert(t_map);
                                                                }
                                                            }

                                                        }
                                                    }

                                                }

                                                // Unsigning happens after the copy; the Activity
                                                // finishes right after.
                                                oc.setSignature_status(false);
                                                oc.setRaw_data_size(null);
                                                oc_masterDao.update(oc);

                                                ((Activity) ctx).finish();

                                            }
                                        });

                                        oc_builder.setNegativeButton(NEGATIVE_LABLE, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();
                                            }
                                        });
                                        oc_builder.show();
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                }
                            }
                        });
                    } catch (Exception e) {
                        Bundle params = new Bundle();
                        params.putString("Exception", OnOCSignedOptionListener.class.getName());
                        params.putString("Exception_Message", e.getLocalizedMessage());
                        mFirebaseAnalytics.logEvent("Exception", params);
                    }

                    break;
                case 1:

                    // finish only requests the close, so the cloud tab and the report are still
                    // set by the lines after it.
                    if (!mSharedPreferences
                            .getBoolean("b2c", false)) {
                        ((Activity) ctx).finish();
                        if (InspectionFragment.cloudistener != null) {
                            InspectionFragment.cloudistener.setProtab(4);
                            Global.checkInspection = oc.getUuid();
                        }
                    } else {
                        Global.setObjectUUID(oc.getObject_uuid());
                        Global.setReportId(oc.getUuid());
                        Global.setReportIdDummy(null);
                        if (oc.getFinal_pdf_path() != null
                                && oc.getFinal_pdf_path().length() > 0) {
                            showPDF(oc.getFinal_pdf_path());

                        }
                    }

                    break;
                case 2:
                    if (!mSharedPreferences
                            .getBoolean("b2c", false)) {
                        Global.setObjectUUID(oc.getObject_uuid());
                        Global.setReportId(oc.getUuid());
                        Global.setReportIdDummy(null);
                        if (oc.getFinal_pdf_path() != null
                                && oc.getFinal_pdf_path().length() > 0) {
                            showPDF(oc.getFinal_pdf_path());

                        }
                    } else {
                        Global.setObjectUUID(oc.getObject_uuid());
                        Global.setReportId(oc.getUuid());
                        sendMail(oc.getUuid(),3);
                    }
                    break;
                case 3:
                    if (!mSharedPreferences
                            .getBoolean("b2c", false)) {
                        Global.setObjectUUID(oc.getObject_uuid());
                        Global.setReportId(oc.getUuid());
                        sendMail(oc.getUuid(),3);
                    } else {
                        reportID = oc.getUuid();
                        dialog.setRequest(100);
                        dialog.setListener(this);
                        dialog.showConfirmation("homePad",
                                remove_oc_inspection, POSITIVE_LABLE, NEGATIVE_LABLE);
                    }
                    break;
                case 4:
                    reportID = oc.getUuid();
                    dialog.setRequest(100);
                    dialog.setListener(this);
                    dialog.showConfirmation("homePad",
                            remove_oc_inspection, POSITIVE_LABLE, NEGATIVE_LABLE);
                    break;
            }
        }

        @Override
        public void onClick(android.content.DialogInterface dialogInterface, int i, int requestCode) {

            // 100: first confirmation, 200: final delete confirmation
            if (requestCode == 100) {

                switch (i) {

                    case DialogInterface.BUTTON_POSITIVE:

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (InspectionController.delet_alert != null && InspectionController.delet_alert.length() > 0) {
                                    alert_delete = InspectionController.delet_alert;
                                }
                                dialog.setRequest(200);
                                dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);
                            }
                        }, 20);

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:

                        break;
                }
            } else if (requestCode == 200) {
                switch (i) {

                    case DialogInterface.BUTTON_POSITIVE:

                        // The convention is flagged deleted, and the Activity finishes, inside
                        // updateOCIsDeleted.
                        updateOCIsDeleted(reportID);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:

                        break;
                }
            }
        }
    }

    /**
     * Menu for an own, unsigned property inspection: 0 create linked, 1 edit, 2 cloud (delete with
     * b2c), 3 delete. Deletion uses this class's own updateInspectionIsDeleted, which refreshes
     * the list instead of finishing; the second confirmation then finishes the Activity.
     */
    private class OnInprogressInspectionOptionListener implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener {
        String reportID;

        /**
         * Explicit handle on the enclosing adapter, used to call checkLInkedInspectionsExist from
         * the delayed Runnable.
         */
        LinkedInspectionDetailsAdapter outerAdapter() {
            return LinkedInspectionDetailsAdapter.this;
        }

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {

            String[] tag = (String[]) source.GetBaseView().getTag();

            Global.setHandoverIdDummy(-1L);
            switch (pos) {
                case 0:
                    // The popup shows the furniture row and a disabled outgoing row, with the
                    // property row hidden. If an in-progress furniture report is already linked,
                    // the alert appears instead.
                    TextView view = (TextView) source.GetBaseView().findViewById(R.id.inspection_manage_button);
                    Global.objectUUID = tag[0];
                    showInspectionPopUp();
                    view_first
                            .setVisibility(View.GONE);
                    view_scnd
                            .setVisibility(View.VISIBLE);
                    lnr_property
                            .setVisibility(View.GONE);
                    lnr_furniture
                            .setVisibility(View.VISIBLE);
                    lnr_furniture.setTag(true);
                    Global.isFromEdit = false;
                    Global.selectedInspectionType = 1;
                    Global.reportIdDummy = tag[1];
                    Global.linkedInspectionUuid = tag[1];
                    Global.linkedInspectionId = Integer.parseInt(tag[5]);
                    Global.isFromLinked = true;
                    txt_credit_details_fi.setTag(true);

                    lnr_outgoing.setTag(true);
                    lnr_outgoing.setEnabled(false);
                    lnr_outgoing.setAlpha(0.5f);

                    // Only index 0 is used here; the outgoing row is disabled whatever the
                    // convention flag says.
                    boolean[] isValid = checkLinkedInspectionsStatus(tag[1], 1);
                    txt_credit_details_oc.setTag(true);
                    if (isValid[0]) {
                        showInprogressAlert();
                    } else {

                        quick_inspection.show(view);
                    }

                    break;

                case 1:
                    // Edit reloads the property counts only; no linked-report lookup runs for an
                    // unsigned inspection.
                    Global.inventory_type = 1;
                    Global.setObjectUUID(tag[0]);
                    Global.setReportId(tag[1]);
                    Global.setReportIdDummy(null);
                    Global.isFromEdit = true;
                    Global.linkedInspectionDummyUUid = null;
                    Global.linkedInspectionDummyId = -1;

                    getPIRemarks(tag[1]);

                    Constants.add = 1;

                    ((Activity) ctx).finish();
                    break;

                case 2:
                    if (!mSharedPreferences
                            .getBoolean("b2c", false)) {
                        // Here the Activity is finished only when the cloud listener exists.
                        if (InspectionFragment.cloudistener != null) {
                            InspectionFragment.cloudistener.setProtab(4);
                            Global.checkInspection = tag[1];
                            ((Activity) ctx).finish();
                        }
                    } else {
                        reportID = tag[1];
                        dialog.setRequest(100);
                        dialog.setListener(this);
                        dialog.showConfirmation("homePad",
                                delete_inspection, POSITIVE_LABLE, NEGATIVE_LABLE);
                    }
                    break;
                case 3:
                    reportID = tag[1];
                    dialog.setRequest(100);
                    dialog.setListener(this);
                    dialog.showConfirmation("homePad",
                            delete_inspection, POSITIVE_LABLE, NEGATIVE_LABLE);
                    break;
            }

            InspectionFragment.offSearch();

        }

        @Override
        public void onClick(android.content.DialogInterface dialogInterface, int i, int requestCode) {

            // 100: first confirmation, 200: final delete confirmation
            if (requestCode == 100) {

                switch (i) {

                    case DialogInterface.BUTTON_POSITIVE:

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (InspectionController.delet_alert != null && InspectionController.delet_alert.length() > 0) {
                                    alert_delete = InspectionController.delet_alert;
                                }
                                dialog.setRequest(200);

                                if(outerAdapter().checkLInkedInspectionsExist(reportID)){
                                    dialog.showConfirmation("homePad", cl.link_remove, POSITIVE_LABLE, NEGATIVE_LABLE);
                                }else
                                dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);
                            }
                        }, 20);

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:

                        break;
                }
            } else if (requestCode == 200) {
                switch (i) {

                    case DialogInterface.BUTTON_POSITIVE:

                        updateInspectionIsDeleted(reportID);
                        ((Activity) ctx).finish();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:

                        break;
                }
            }
        }

        /**
         * Flags the property inspection deleted with today's date, deletes all its maps and
         * refreshes the fragment list. Unlike the adapter-level method, it leaves conventions
         * linked by PI_uuid as they are and does not finish. The record must exist, since a failed
         * query leaves it null.
         */
        private void updateInspectionIsDeleted(String reportId) {

            if (daoSession == null) {
                daoSession = DBHelper.getConnectionForInspection(ctx, "InspectionsDatabase").newSession();
            }

            if (pi_masterDao == null) {
                pi_masterDao = daoSession.getPI_masterDao();
            }

            PI_master pi_master = null;

            try {
                pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(reportId)).unique();
            } catch (Exception e) {
            }

            pi_master.setIsDeleted(1);
            pi_master.setDate_of_deletion(Global.getCurrentDate());

            pi_masterDao.update(pi_master);

            deleteAllReportMaps(reportId);
            mInspectionFragment.populateObjects(false);
        }
    }


    /**
     * Views of one row, kept as the row view's tag so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private Gallery pager;
        private TextView not_defined;
        private TextView txt_fill;
        private TextView txt_comment;
        private TextView status;
        private TextView created_on;
        private ImageView statue_indicator;
        private CirclePageIndicator indicator;
        private LinearLayout parentLayout;
        private TextView inspection_manage_button;
        private TextView txt_comment_tag;
        LinearLayout linkedParentLayout;
        LinearLayout trans_layout_synched;
        TextView text_edit_restrict_green;
        TextView text_edit_restrict_status_green;

    }

    /**
     * Menu for an own, signed property inspection, with ids as traced in the constructor. Editing
     * goes through two prompts and clears signatures and linked in-progress reports. Deleting goes
     * through two confirmations and this class's updateInspectionIsDeleted.
     */
    private class OnSignedInspectionOptionListener implements QuickAction.OnActionItemClickListener, HpAlertDialog.HPAlertDialogListener {
        String reportID;

        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            View view = source.GetBaseView();
            // Tag has all detail of inspection. Because we inflated almost all views by using one list view item.
            String[] inspection_details = (String[]) view.getTag();

            Global.setHandoverIdDummy(-1l);

            // Slot 6 holds the row position used to fetch the record.
            int position = Integer.parseInt(inspection_details[6]);
            PI_master pi = (PI_master) getItem(position);

            Global.inventory_type = 1;

            switch (pos) {

                case 0:
                    TextView textView = (TextView) source.GetBaseView().findViewById(R.id.inspection_manage_button);
                    Global.objectUUID = inspection_details[0];
                    showInspectionPopUp();
                    imageView_oc_shadow.setBackgroundColor(0);
                    view_first.setVisibility(View.GONE);
                    lnr_property.setVisibility(View.GONE);
                    view_scnd.setVisibility(View.VISIBLE);
                    lnr_furniture.setVisibility(View.VISIBLE);
                    lnr_outgoing.setEnabled(true);
                    lnr_outgoing.setTag(true);
                    lnr_furniture.setTag(true);
                    Global.isFromEdit = false;
                    Global.selectedInspectionType=1;
                    txt_credit_details_fi.setTag(true);
                    txt_credit_details_oc.setTag(true);
                    Global.reportIdDummy = inspection_details[1];
                    Global.linkedInspectionId = Integer.parseInt(inspection_details[5]);
                    Global.linkedInspectionUuid = inspection_details[1];
                    Global.isFromLinked = true;
                    // Index 0 flags an in-progress furniture link and index 1 an in-progress
                    // convention. When both are set the alert is shown; otherwise the matching row
                    // is dimmed, furniture checked before outgoing.
                    boolean[] isReportExistsArray = checkLinkedInspectionsStatus(inspection_details[1],1);
                    if (isReportExistsArray != null) {
                        if (isReportExistsArray.length > 0) {
                            if (isReportExistsArray[0] && isReportExistsArray[1]) {
                                showInprogressAlert();
                            } else {
                                if (isReportExistsArray[0]) {
                                    lnr_furniture.setEnabled(false);
                                    lnr_furniture.setAlpha(0.5f);
                                } else if (isReportExistsArray[1]) {
                                    lnr_outgoing.setEnabled(false);
                                    lnr_outgoing.setAlpha(0.5f);
                                }
                                quick_inspection.show(textView);
                            }
                        }
                    }
                    break;
                case 1:
                    if (InspectionController.next_alert_edit != null && InspectionController.next_alert_edit.length() > 0) {
                        alert_next = InspectionController.next_alert_edit;
                    }
                    try {
                            dialog.showConfirmation("Homepad", alert_next + "\n" + confirm_inspection_edit,
                                    POSITIVE_LABLE, NEGATIVE_LABLE);
                            dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which, int request) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                                        // Message choice, with later tests overriding earlier
                                        // ones: a furniture link alone gives the in-progress text,
                                        // a convention link the convention text, and both the
                                        // combined text. Example: false, true, true ends at the
                                        // combined message.
                                        boolean[] isReportExistsArray = getListOfReports(inspection_details[1], 1);
                                        String message = warningForErasingSignatures;

                                        if (isReportExistsArray[1])
                                            message = warningForErasingSignaturesAndToDeleteInProgressLinkedReport;

                                        if (isReportExistsArray[2])
                                            message = warningForErasingSignaturesAndToDeleteOC;

                                        if (isReportExistsArray[1] && isReportExistsArray[2])
                                            message = warningForErasingSignaturesAndToDeleteLinkedReports;

                                        builder.setMessage(message);
                                        builder.setPositiveButton(POSITIVE_LABLE,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Global.setObjectUUID(inspection_details[0]);
                                                        Global.setReportId(inspection_details[1]);
                                                        Global.setReportIdDummy(null);
                                                        Global.linkedInspectionDummyUUid = null;
                                                        Global.linkedInspectionDummyId = -1l;
                                                        // Property counts are loaded and furniture counts
                                                        // zeroed before the record changes.
                                                        getPIRemarks(inspection_details[1]);
                                                        Global.charges_fi = 0;
                                                        Global.remarks_fi = 0;
                                                        Global.photos_fi = 0;
                                                        if (daoSession == null) {
                                                            daoSession = DBHelper.getConnectionForInspection(ctx,
                                                                    "InspectionsDatabase").newSession();
                                                        }
                                                        if (pi_masterDao == null) {
                                                            pi_masterDao = daoSession.getPI_masterDao();
                                                        }
                                                        PI_master pi_master = null;
                                                        try {
                                                            pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.
                                                                    eq(Global.getReportId())).unique();
                                                        } catch (Exception e) {
                                                        }
                                                        try {
                                                            // Unsigns the inspection, clears its raw size and
                                                            // parent id, and saves it. It then removes linked
                                                            // conventions and other in-progress property
                                                            // inspections through UpdateTenantsForLinkedReports.
                                                            pi_master.setSignature_status(false);
                                                            pi_master.setRaw_data_size(null);
                                                            pi_master.setParent_PI_id(0);
                                                            pi_masterDao.update(pi_master);
                                                            UpdateTenantsForLinkedReports(pi_master.getUuid(), 1);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            if (mSigned_report_tenantsDao == null)
                                                                mSigned_report_tenantsDao = daoSession.getSigned_report_tenantsDao();

                                                            List<signed_report_tenants> signed_report_tenantsList = mSigned_report_tenantsDao.queryBuilder().
                                                                    where(signed_report_tenantsDao.Properties.Report_uuid.eq(Global.getReportId())).list();
                                                            for (signed_report_tenants signed_report_tenants : signed_report_tenantsList) {
                                                                mSigned_report_tenantsDao.deleteInTx(signed_report_tenants);
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        Global.inventory_type = 1;
                                                        // Runs after the cleanup, so it only finds furniture
                                                        // reports whose links survived it.
                                                        getLinkedInspectionID(inspection_details[1], 1);
                                                        // This dialog is the callback parameter, so the
                                                        // AlertDialog is dismissed, not the shared
                                                        // HpAlertDialog.
                                                        dialog.dismiss();
                                                        Constants.add = 1;
                                                        ((Activity) ctx).finish();
                                                    }
                                                });
                                        builder.setNegativeButton(NEGATIVE_LABLE, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.show();
                                    }
                                }

                            });
                    } catch (Exception e) {
                        Bundle params = new Bundle();
                        params.putString("Exception", this.getClass().getName());
                        params.putString("Exception_Message", e.getLocalizedMessage());
                        mFirebaseAnalytics.logEvent("Exception", params);
                    }
                    break;
                case 2:
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        InspectionFragment.CloudListener cloudListener = InspectionFragment.cloudistener;
                        if (cloudListener != null) {
                            cloudListener.setProtab(4);
                            Global.checkInspection = inspection_details[1];
                            ((Activity) ctx).finish();
                        }
                    } else {
                        Global.setObjectUUID(inspection_details[0]);
                        Global.setReportId(inspection_details[1]);
                        Global.setReportIdDummy(null);
                        showPDF(pi.getFinal_pdf_path());
                    }
                    break;
                case 3:
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        Global.setObjectUUID(inspection_details[0]);
                        Global.setReportId(inspection_details[1]);
                        Global.setReportIdDummy(null);
                        showPDF(pi.getFinal_pdf_path());
                    } else {
                        Global.setObjectUUID(inspection_details[0]);
                        Global.setReportId(inspection_details[1]);
                        sendMail(pi.getUuid(), 1);
                    }
                    break;
                case 4:
                    if (!mSharedPreferences.getBoolean("b2c", false)) {
                        Global.setObjectUUID(inspection_details[0]);
                        Global.setReportId(inspection_details[1]);
                        sendMail(pi.getUuid(), 1);
                    } else {
                        reportID = inspection_details[1];
                        dialog.setRequest(100);
                        dialog.setListener(this);
                        dialog.showConfirmation("homePad", delete_inspection, POSITIVE_LABLE, NEGATIVE_LABLE);
                    }
                    break;
                case 5:
                    // The delete entry also refreshes alert_delete from InspectionController
                    // before the first prompt.
                    if (InspectionController.delet_alert != null && InspectionController.delet_alert.length() > 0) {
                        alert_delete = InspectionController.delet_alert;
                    }
                    reportID = inspection_details[1];
                    dialog.setRequest(100);
                    dialog.setListener(this);
                    dialog.showConfirmation("homePad", delete_inspection, POSITIVE_LABLE, NEGATIVE_LABLE);
                    break;
            }

            InspectionFragment.offSearch();

        }

        /**
         * Soft-deletes the property inspection, detaches conventions linked by PI_uuid, deletes
         * all its maps and refreshes the list. The record must exist.
         */
        private void updateInspectionIsDeleted(String reportID) {
            if (daoSession == null) {
                daoSession = DBHelper.getConnectionForInspection(ctx,
                        "InspectionsDatabase").newSession();
            }
            if (pi_masterDao == null) {
                pi_masterDao = daoSession.getPI_masterDao();
            }
            if (oc_masterDao == null) {
                oc_masterDao = daoSession.getOC_masterDao();
            }
            PI_master pi_master = null;
            List<OC_master> oc_masters = null;
            try {
                pi_master = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Uuid.eq(reportID)).unique();
                oc_masters = oc_masterDao.queryBuilder().where(OC_masterDao.Properties.PI_uuid.eq(reportID)).list();
            } catch (Exception e) {
                pi_master = null;
            }
            pi_master.setIsDeleted(1);
            pi_master.setDate_of_deletion(Global.getCurrentDate());
            pi_masterDao.update(pi_master);
            if (oc_masters != null) {
                for (OC_master oc_master : oc_masters) {
                    oc_master.setPI_uuid(null);
                    oc_masterDao.update(oc_master);
                }
            }
            deleteAllReportMaps(pi_master.getUuid());
            // Update UI after deletion
            mInspectionFragment.populateObjects(false);
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which, int request) {
            // Deletion takes two confirmations on the same dialog, told apart by request code: 100
            // is the first prompt, 200 is the second. Only "Yes" moves on.
            if (request == 100) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The session is ensured before
                                                // checkLInkedInspectionsExist picks the text of the
                                                // second prompt.
                                                if (daoSession == null) {
                                                    daoSession = DBHelper.getConnectionForInspection(ctx,
                                                            "InspectionsDatabase").newSession();
                                                }
                                                if (oc_masterDao == null) {
                                                    oc_masterDao = daoSession.getOC_masterDao();
                                                }

                                                oc_masterDao.queryBuilder().where(OC_masterDao.Properties.PI_uuid.
                                                        eq(reportID)).list();
                                                if (InspectionController.delet_alert != null && InspectionController.delet_alert.length() > 0) {
                                                    alert_delete = InspectionController.delet_alert;
                                                }
                                                dialog.setRequest(200);
                                                if (OnSignedInspectionOptionListener.this.getOuterAdapter().checkLInkedInspectionsExist(reportID)) {
                                                    dialog.showConfirmation("homePad", cl.link_remove, POSITIVE_LABLE, NEGATIVE_LABLE);
                                                } else
                                                    dialog.showConfirmation("homePad", alert_delete, POSITIVE_LABLE, NEGATIVE_LABLE);

                                            }
                                        },
                            20);
                }
            } else if (request == 200) {
                // Either answer to the second prompt finishes the Activity; only yes deletes
                // first.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    updateInspectionIsDeleted(reportID);
                }
                ((Activity) ctx).finish();
            }

        }

        /**
         * Handle on the enclosing adapter, used from the delayed Runnable.
         */
        final LinkedInspectionDetailsAdapter getOuterAdapter() {
            return LinkedInspectionDetailsAdapter.this;
        }

    }

}
