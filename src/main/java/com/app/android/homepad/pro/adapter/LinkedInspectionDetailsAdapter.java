package com.app.android.homepad.pro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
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
import com.app.android.homepad.pro.vos.popup.QuickAction;
import java.util.List;

public class LinkedInspectionDetailsAdapter extends BaseAdapter implements
		View.OnClickListener,
		SecondLanguageOptionsPopup.SecondLanguageOptionListener {

	private QuickAction OnOCArchiveSignedInspectionOptionsListener,mOnInprogressInspectionOption,
			mOnOcSignedInspectionOption, mOcInspectionOptions,mArchiveInspectionOptions,mArchiveSignedInspectionOptions,mArchiveInprogressInspectionOptions;

	private QuickAction mOnSignedOcInspectionOptionOther,mOnSignedInspectionOption,mOnSignedInspectionOptionOther;
	public static String outgoing_inspection = "Outgoing Convention";
	public static String property_inspection = "Property Inspection";
	Context ctx;
	String comment_ = "Comment";
	String not_defined = "Not defined";
	boolean isFromArchive;
	SpannableString content;
	String Signed = "Signed";
	String archivedAlert = "This inspection has signed and synched to cloud";
	ViewHolder viewHolder;
	ConstantLocalization cl;

	String object_uuid;

	@SuppressWarnings("deprecation")
	private void addDataForPI(final PI_master inspection_model,
			final int position, View convertView) {
		// The holder is a single shared field, so these views are looked up again on every bind.
		viewHolder.text_edit_restrict_green=(TextView)convertView.findViewById(R.id.text_edit_restrict_green);
		viewHolder.text_edit_restrict_status_green=(TextView)convertView.findViewById(R.id.text_edit_restrict_status_green);
		
		// The synced overlay is shown only for archived rows outside the archive list. Otherwise
		// it is hidden, so a recycled row does not carry it over.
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
		// This field is overwritten on every bind, so it holds the last bound row's value. The PI
		// tag copies it at bind time for that reason.
		object_uuid = inspection_model.getObject_uuid();
		viewHolder.inspection_manage_button.setText(cl.manage);
		// With no inspection date, the label keeps whatever text the recycled row already showed.
		if (inspection_model.getDate_of_inspection() != null )
			viewHolder.created_on.setText(ObjectManagementAdapter.property_inspection
					+ " ("
					+ Global.getUpdatedDateFormat(inspection_model
							.getDate_of_inspection().replace("/", "-")) + ")");
		viewHolder.inspection_manage_button.setBackgroundResource(R.drawable.btn_green_pdf);
		// The flag is a Boolean. Null counts as in progress, the same as false.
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
		// A null or empty tenant list shows the "not defined" label instead of the gallery.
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
		// Null remarks leave the previous row's comment text in place.
		if (inspection_model.getRemarks_by_manager() != null) {
			viewHolder.txt_comment.setText(inspection_model
					.getRemarks_by_manager());
		}
		viewHolder.txt_comment_tag.setText(updateStatus(comment_));
		viewHolder.inspection_manage_button
				.setBackgroundResource(R.drawable.btn_green_pdf);
		// The seven tag entries are all strings in a fixed order: object uuid, inspection uuid,
		// image count, remark count, charge count, id, position. Anything reading the tag must
		// index it in the same order.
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
						// A row with no owner id ignores the click.
						if (inspection_model.getPro_user_id() == null)
							return;
						// The owner gets a menu based on signed and archived state. Any other user
						// gets the same menu whatever the state.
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
		// In the archive list, only archived rows get the button. INVISIBLE keeps its layout
		// space, so rows stay aligned.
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
		// getDate_of_creation() must not be null here, unlike the PI date, which is checked first.
		// Each slash becomes a dash before formatting.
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
		// The OC row tags its button with the Integer position, not the string array used for PI
		// rows.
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
									OnOCArchiveSignedInspectionOptionsListener.show(v);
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
							// For another user's OC row, only a signed inspection opens a menu. An
							// unsigned one ignores the click.
							if (inspection_model.getSignature_status() != null
									&& inspection_model
											.getSignature_status()) {

								mOnSignedOcInspectionOptionOther.show(v);
							}
						}
					}
				});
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
	 * Underlines the whole text. An empty string gives a zero-length span.
	 */
	public SpannableString updateStatus(String text) {
		SpannableString content = new SpannableString(text);
		content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
		return content;
	}

	private void setAdapterPage(Gallery viewPager,
			List<TenantBasicInfo> mTenantDetails, CirclePageIndicator indicator) {
		// An empty list only hides the gallery. A non-empty list gets a new adapter on every call,
		// and the indicator is rebound to it.
		if (mTenantDetails.size() == 0) {
			viewPager.setVisibility(View.GONE);
		} else {
			viewPager.setAdapter(new TenantInformationAdapter(ctx,
					mTenantDetails));
			indicator.setViewPager(viewPager);
		}

	}

}
