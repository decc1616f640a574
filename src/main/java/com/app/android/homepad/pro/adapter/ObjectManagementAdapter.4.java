package com.app.android.homepad.pro.adapter;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.database.HandoverType;
import com.app.android.homepad.pro.fragments.BaseInfoFragment;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.view.InspectionItemView;
import java.util.List;

public class ObjectManagementAdapter extends BaseAdapter implements View.OnClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener {
    private LayoutInflater mInflater;
    private List<ObjectsTable> list;
    HpAlertDialog dialog;
    LinearLayout trans_layout, trans_layout_green;
    ContainerListener listener;
    String view_pdf = "View PDF";
    public static String Signed = "Signed";
    public static String manage = "Manage";
    HandoverType handOverType;
    final ProgressDialog alertDialog;
    String inspection_tupe = "";
    String docType, inspections = "Inspections", photos = "Photos", remarks = "Remarks",
            charges = "Charges", linked_to = "Linked to :";
    TextView txt_view_pdf, inspection_manage_button;
    View view;
    TextView text_edit_restrict, status, created_on,
            text_edit_restrict_second_status, text_edit_restrict_green_secondstatus,
            text_edit_restrict_green, text_photo, text_rema, text_charge, text_link,
            text_inspectionon;
    ImageView statue_indicator, pi_image, oc_image, fi_image;
    SpannableString content;
    TextView text_edit_restrict_status, text_edit_restrict_status_green;
    String newHandoverCreated = "However, you can create a new inventory\n" +
            "from this reference.";
    String archivedAlert = "This inspection has signed and synched to cloud";
    String otherUserPiAlert = "This property inspection belongs to another user.\n  " +
            "You cannot edit it.";
    String piNotConfugred = "This property inspection was not configured";
    Handler handler;


    /**
     * Inflates one row per PI_master into parent and wires its clicks. Returns true when no row
     * that counts as the current user's is unsigned; other users' rows never change the result,
     * and an empty list returns true.
     */
    private boolean makeInspectionLayouts(LinearLayout parent, List<PI_master> piList, String tag, ObjectsTable item) {
        boolean allSignedInspections = true;

        for (final PI_master master : piList) {


            final InspectionItemView itemView = (InspectionItemView) mInflater.
                    inflate(R.layout.listview_element3, null);
            // These views are stored in fields, so each pass overwrites them and after the loop
            // they point at the last row's views.
            trans_layout = (LinearLayout) itemView.findViewById(R.id.trans_layout);
            trans_layout_green = (LinearLayout) itemView.findViewById(R.id.trans_layout_green);
            final TextView txt_notconfigured = (TextView) itemView.findViewById(R.id.txt_notconfigured);
            text_edit_restrict_second_status = (TextView) itemView.findViewById(R.id.text_edit_restrict_second);
            text_edit_restrict_green_secondstatus = (TextView) itemView.findViewById(R.id.text_edit_restrict_green_second);

            text_edit_restrict_second_status.setVisibility(View.VISIBLE);
            text_edit_restrict_green_secondstatus.setVisibility(View.VISIBLE);

            text_edit_restrict = (TextView) itemView.findViewById(R.id.text_edit_restrict);
            text_edit_restrict_status = (TextView) itemView.findViewById(R.id.text_edit_restrict_status);

            text_edit_restrict_green = (TextView) itemView.findViewById(R.id.text_edit_restrict_green);
            text_edit_restrict_status_green = (TextView) itemView.findViewById(R.id.text_edit_restrict_status_green);
            txt_notconfigured.setText(piNotConfugred);

            text_link = (TextView) itemView.findViewById(R.id.linked_to);
            text_photo = (TextView) itemView.findViewById(R.id.textView_Photos);
            text_rema = (TextView) itemView.findViewById(R.id.textView_Remarks);
            text_charge = (TextView) itemView.findViewById(R.id.textView3_Charges);
            created_on = (TextView) itemView.findViewById(R.id.created_on);
            text_inspectionon = (TextView) itemView.findViewById(R.id.textView5_Tenant_information);
            statue_indicator = (ImageView) itemView.findViewById(R.id.statue_indicator);
            status = (TextView) itemView.findViewById(R.id.status);

            inspection_manage_button = (TextView) itemView.findViewById(R.id.inspection_manage_button);
            text_inspectionon.setText(InspectionFragment.tenant_infor);

            pi_image = (ImageView) itemView.findViewById(R.id.pi_image);
            oc_image = (ImageView) itemView.findViewById(R.id.oc_image);
            fi_image = (ImageView) itemView.findViewById(R.id.fi_image);

            text_photo.setText(photos);
            text_rema.setText(remarks);
            text_charge.setText(charges);
            inspection_manage_button.setText(manage);


            pi_image.setVisibility(View.GONE);
            oc_image.setVisibility(View.GONE);
            fi_image.setVisibility(View.GONE);

            txt_view_pdf = (TextView) itemView.findViewById(R.id.txt_view_pdf);
            txt_view_pdf.setText(view_pdf);
            txt_view_pdf.setBackgroundColor(Color.parseColor("#1c891c"));
            // A null owner id is treated as the current user's, so only a non-null id that differs
            // from Global.userID locks the row.
            if (master.getPro_user_id() != null && !master.getPro_user_id().equals(Global.userID)) {
                fi_image.setEnabled(false);
                oc_image.setEnabled(false);

                text_edit_restrict.setText(otherUserPiAlert);

                text_edit_restrict_second_status.setText(newHandoverCreated);

                text_edit_restrict_green.setText(otherUserPiAlert);

                text_edit_restrict_green_secondstatus.setText(newHandoverCreated);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAlert(otherUserPiAlert);
                    }
                });

                // A null signature status counts as unsigned here and in every check below.
                if (master.getSignature_status()  != null && master.getSignature_status()) {
                    content = new SpannableString(Signed);
                    content.setSpan(new UnderlineSpan(), 0, Signed.length(), 0);
                    text_edit_restrict_status.setText(Signed);
                    text_edit_restrict_status_green.setText(archivedAlert);
                } else {
                    content = new SpannableString(InspectionFragment.inProgress);
                    content.setSpan(new UnderlineSpan(), 0, InspectionFragment.inProgress.length(), 0);
                    text_edit_restrict_status.setText(content);
                    text_edit_restrict_status_green.setText(content);
                }
                if (master.getSignature_status()  != null && master.getSignature_status()) {
                    trans_layout_green.setVisibility(View.VISIBLE);
                    txt_view_pdf.setVisibility(View.VISIBLE);
                } else {
                    trans_layout.setVisibility(View.VISIBLE);
                    txt_view_pdf.setVisibility(View.GONE);
                }


               if (master.getSignature_status()  != null && master.getSignature_status()) {
                    inspection_manage_button.setVisibility(View.VISIBLE);

                    itemView.addOptions(checkInspectionOptionStatus(master.getSignature_status(), false, 1));

                    itemView.updateStatus(Signed, R.drawable.signed_indicator);
                } else {
                    inspection_manage_button.setVisibility(View.INVISIBLE);

                    itemView.updateStatus(InspectionFragment.inProgress, R.drawable.inprogress_indicator);
                }
            } else {
                // Rows owned by the current user never show either restriction overlay.
                trans_layout.setVisibility(View.GONE);
                trans_layout_green.setVisibility(View.GONE);


               // docType must be non-null before rows are built, or this and the click checks
               // below throw.
               if (docType.equals("deleted")) {
                    inspection_manage_button.setVisibility(View.INVISIBLE);
                } else {
                    inspection_manage_button.setVisibility(View.VISIBLE);
                }

                if (master.getSignature_status()  != null && master.getSignature_status()) {
                    itemView.addOptions(checkInspectionOptionStatus(master.getSignature_status(), true, 1));
                    itemView.updateStatus(Signed, R.drawable.signed_indicator);
                    txt_view_pdf.setVisibility(View.VISIBLE);
                } else {
                    itemView.addOptions(checkInspectionOptionStatus(false, true, 1));
                    itemView.updateStatus(InspectionFragment.inProgress, R.drawable.inprogress_indicator);
                    // An unsigned own row makes the whole result false.
                    allSignedInspections = false;
                    txt_view_pdf.setVisibility(View.GONE);
                }
                itemView.setEnabled(true);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Disabled at once so repeated taps cannot open the form twice. Only the
                        // PDF branch enables it again.
                        itemView.setEnabled(false);

                        // A signed row opens its PDF only when the path is non-blank; a signed row
                        // with a blank path falls through to editing.
                        if (master.getSignature_status()  != null && master.getSignature_status() && (master.getFinal_pdf_path() != null && master.getFinal_pdf_path().trim().length() > 0)) {
                            viewPdf(master.getFinal_pdf_path());
                            itemView.setEnabled(true);

                        } else {
                            // Archived and deleted rows cannot be opened for editing.
                            if ((docType.equals("archived") || docType.equals("deleted")))
                                return;

                            if (alertDialog != null) {
                                alertDialog.show();
                            }

                            // These globals are all set before switchFragment below so they are in
                            // place when the new fragment is created.
                            Global.inventory_type = 1;
                            Global.setObjectUUID(master.getObject_uuid());
                            Global.setReportId(master.getUuid());
                            Global.setReportIdDummy(null);
                            Global.isFromEdit = true;

                            // The linked dummy values are reset before getLinkedInspectionID runs
                            // for this report.
                            Global.linkedInspectionDummyUUid = null;
                            Global.linkedInspectionDummyId = -1L;

                            Global.create_new_object = false;

                            getLinkedInspectionID(master.getUuid(), 1);


                            Global.photos = master.getTotalImages();
                            Global.remarks = master.getTotalRemarks();
                            Global.charges = master.getTotalCharges();


                            // The progress dialog closes 100 ms later, while the fragment switch
                            // below runs right away.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (alertDialog != null)
                                        if (alertDialog.isShowing()) {
                                            alertDialog.dismiss();
                                        }
                                }
                            }, 100);

                            listener.switchFragment(BaseInfoFragment.newInstance(listener));
                        }

                    }
                });
            }

            // Counters and id are passed as strings, so a null count becomes the text "null".
            itemView.setTagToManager(master.getUuid(), tag, master.getTotalImages() + "", master.getTotalRemarks() + "", master.getTotalCharges() + "", master.getId() + "", "1");
            itemView.setAdapterToPager(master.getTenatList());

            if (master.getHasLinkedOC() || master.isHasLinkedFi()) {
                itemView.UpdateCounters(master.getTotalImages(), master.getTotalRemarks(), master.getTotalCharges(), 1, true);
            } else {
                itemView.UpdateCounters(master.getTotalImages(), master.getTotalRemarks(), master.getTotalCharges(), 1, false);
            }

            // A blank or null type falls back to the plain inspections label below.
            if (master.getInventory_type() != null && master.getInventory_type().trim().length() > 0) {
                try {

                    // Types starting with "th-" are looked up through handOverType; any other type
                    // is shown as stored.
                    if (master.getInventory_type().startsWith("th-"))
                        inspection_tupe = handOverType.getTitle(master.getInventory_type());
                    else
                        inspection_tupe = master.getInventory_type();

                    // A null or empty result also falls back to the inspections label. A trailing
                    // space separates the label from the bracketed date, e.g. "Move-in" gives
                    // "Move-in (formatted date)".
                    if (inspection_tupe != null && inspection_tupe.length() > 0)
                        inspection_tupe = inspection_tupe + " ";
                    else
                        inspection_tupe = InspectionFragment.inspections + " ";

                    // Slashes in the stored date become dashes before formatting. Any exception in
                    // this block is caught, and the row keeps no created-on text.
                    itemView.createOn(inspection_tupe + "(" +
                            Global.getUpdatedDateFormat(master.getDate_of_inspection().replace("/", "-")) + ")");
                } catch (Exception e) {

                }
            } else {
                // This call is not inside the try above, so an exception from the date is not
                // caught here.
                itemView.createOn(InspectionFragment.inspections + " (" +
                        Global.getUpdatedDateFormat(master.getDate_of_inspection().replace("/", "-")) + ")");
            }


            // Each linked icon is shown only when its flag is set, and the "Linked to :" label is
            // shown when either one is.
            boolean hasOtherInspections = false;

            if (master.isHasLinkedFi()) {
                hasOtherInspections = true;
                fi_image.setVisibility(View.VISIBLE);
            } else
                fi_image.setVisibility(View.GONE);

            if (master.getHasLinkedOC()) {
                hasOtherInspections = true;
                oc_image.setVisibility(View.VISIBLE);
            } else
                oc_image.setVisibility(View.GONE);


            // The PDF path travels in the view's tag; a null tag makes the click do nothing.
            txt_view_pdf.setTag(master.getFinal_pdf_path());
            txt_view_pdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (v.getTag() != null)
                        viewPdf(v.getTag().toString());
                }
            });
            oc_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showLinkedInspectionPopup(3, master.getUuid(), docType.equals("archived"));
                }
            });
            fi_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showLinkedInspectionPopup(2, master.getUuid(), docType.equals("archived"));
                }
            });


            if (hasOtherInspections) {
                itemView.linkedTo(linked_to);
            } else {
                itemView.linkedTo("");
            }
            parent.addView(itemView);

        }
        return allSignedInspections;
    }

    /**
     * Shows an info dialog in which any button only closes it.
     */
    private void showAlert(String body) {

        dialog.showInfo("homePad", body);
        dialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
            @Override
            public void onClick(DialogInterface alert, int which, int buttonId) {
                alert.dismiss();
            }
        });
    }
}
