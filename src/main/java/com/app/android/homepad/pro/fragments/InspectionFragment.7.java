package com.app.android.homepad.pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.VideoPlayActivityNew;
import com.app.android.homepad.pro.adapter.OutgoingChargesPopupAdapter;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_charges;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.CreditsManagementListener;
import com.app.android.homepad.pro.listener.InspectionControllerListener;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.services.JosnListener;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import java.util.List;

/**
 * Home screen for creating documents. It shows a promo screen with property inspection and
 * outgoing convention entries and can offer an outgoing convention for a signed inspection.
 */
public class InspectionFragment extends Fragment implements OnClickListener, InspectionControllerListener,
        RadioGroup.OnCheckedChangeListener, CreditsManagementListener, proTabControllerListener, HpAlertDialog.HPAlertDialogListener, JosnListener, QuickAction.OnActionItemClickListener {
    View view;
    LayoutInflater inflater;
    private DaoSession daoSession;
    FI_masterDao fi_masterDao;
    PI_masterDao pi_masterDao;
    EditText promo_proprty_editText, promo_outGoing_editText;
    /**
     * The credit cost shown to the user is part of this text, 1 credit per signed document.
     */
    String popoverText = "The inspection is done simply and quickly. This is a detailed PDF including all information, photos and digital signatures. \n\n  1 document signed = 1 credit";
    TextView promo_heading, promo_propertyInspection, promo_versionTextView, promo_version_descTextView,
            promo_outGoingConvention, image_video_play;
    ImageView pi_image, oc_image;

    TextView cancel,
            show_btn;

    String propertyInspection = "Property Inspection";
    /**
     * This text states 0.5 credit per signed outgoing convention, matching
     * popup_oc_creation_heading.
     */
    String popvertext_oc = "The outgoing convention is a document which summarizing all the charges of the outgoing tenant and the method of payment. \n\n \n\n 1 document signed = 0.5 credit";
    String outgoing_conveention = "Outgoing Convention";
    String promo_heading_text = "Tap on a document you want to create";
    String promo_version = "Version homePad PRO";
    String promo_version_desc = "This optimized version offers many advanced professional features and access to our platform homepad PRO";
    String promo_video_id = "mOOjh6kEWJE";

    PopupWindow OCChargesPopUp;
    String close_ = "Close";
    String cancel_ = "Cancel";
    String outgoing_convention = "Outgoing Conevtion";
    String photos = "Photos";
    String description = "Description";
    String popup_oc_creation_heading = "Do you want to create an outgoing convention \nConsumation 0.5 credit when signing.";
    String charges_of_inspection = "Charges of inspection";
    String popup_create_oc = "Create the outgoing convention";

    PI_master pi_masters = null;

    /**
     * Needs inflater set before the call. It inflates the promo screen, points the entries at
     * their actions, fills the texts and adds the screen filling rl_content.
     */
    private void initPromoViews(RelativeLayout rl_content) {
        View promoScreen = inflater.inflate(R.layout.promo_screen, null);
        promo_proprty_editText = promoScreen.findViewById(R.id.txt_credit_details_pi);
        promo_heading = promoScreen.findViewById(R.id.promo_heading);
        promo_propertyInspection = promoScreen.findViewById(R.id.propertinspection);
        promo_versionTextView = promoScreen.findViewById(R.id.verson_label);
        promo_version_descTextView = promoScreen.findViewById(R.id.verson_data);
        promo_outGoingConvention = promoScreen.findViewById(R.id.txt_oc);
        image_video_play = promoScreen.findViewById(R.id.image_video);
        promo_outGoing_editText = promoScreen.findViewById(R.id.txt_credit_details_oc);
        pi_image = promoScreen.findViewById(R.id.pi_image);
        oc_image = promoScreen.findViewById(R.id.oc_image);

        // The image, text and description of each entry share one action, so a tap anywhere on it
        // starts the same document.
        pi_image.setOnClickListener(new StartPIInspection());
        promo_proprty_editText.setOnClickListener(new StartPIInspection());
        oc_image.setOnClickListener(new StartOCInspection());
        promo_outGoing_editText.setOnClickListener(new StartOCInspection());
        promo_propertyInspection.setOnClickListener(new StartPIInspection());
        promo_outGoingConvention.setOnClickListener(new StartOCInspection());
        image_video_play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), VideoPlayActivityNew.class);
                // Triggers show_btn's click handler before the video player is launched.
                show_btn.callOnClick();
                // The player receives a YouTube URL built from promo_video_id and is flagged as
                // promo playback.
                i.putExtra("url", "https://www.youtube.com/v/" + promo_video_id);
                i.putExtra("isPromo", true);
                startActivity(i);
            }
        });

        setDataToPromoViews();
        rl_content.addView(promoScreen, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Offers an outgoing convention built from the charges of the last signed inspection. On open
     * it records that inspection as the linked one and its UUID as the report id.
     */
    private void showOCCreationPopup() {
        // Runs only while a signed inspection id is pending. -1 and 0 both skip the whole method.
        if (Global.signed_pi_id > 0) {
            if (daoSession == null)
                daoSession = InspectionDao.getDaoSession(getActivity());

            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.popup_oc_creation, null);
            List<OC_charges> oc_chargesList = null;
            DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
            // The popup takes 75% of the screen height and 90% of the width, truncated. For
            // example, 1920x1080 pixels gives 1440x972.
            int height = (int) (((double) displaymetrics.heightPixels) * 0.75);
            int width = (int) (((double) displaymetrics.widthPixels) * 0.90);
            OCChargesPopUp = new PopupWindow(popupView, width, height);
            // Type 1 reads the property inspection and its charges. Any other type reads the
            // furniture inspection.
            if (Global.inventory_type == 1) {
                if (pi_masterDao == null)
                    pi_masterDao = daoSession.getPI_masterDao();
                pi_masters = pi_masterDao.queryBuilder().where(PI_masterDao.Properties.Id.eq(Global.signed_pi_id))
                        .unique();
                // A missing row leaves the charges null, which falls through to the reset branch
                // below.
                if (pi_masters != null) {
                    Long piMasterPrimaryKey = pi_masters.getId();
                    Global.setObjectUUID(pi_masters.getObject_uuid());
                    oc_chargesList = getInspectionCharges(piMasterPrimaryKey, pi_masters.getUuid());
                    Global.selectedInspectionType = 1;
                    Global.linkedInspectionUuid = pi_masters.getUuid();
                    Global.linkedInspectionId = pi_masters.getId();
                    Global.reportIdDummy = pi_masters.getUuid();
                }
            } else {
                if (fi_masterDao == null)
                    fi_masterDao = daoSession.getFI_masterDao();
                FI_master fi_master = fi_masterDao.queryBuilder().where(FI_masterDao.Properties.Id.eq(Global.signed_pi_id))
                        .unique();
                Global.selectedInspectionType = 2;
                oc_chargesList = getFurnitureInspectionCharges();
                Global.setObjectUUID(fi_master.getObject_uuid());
                Global.linkedInspectionId = fi_master.getId();
                Global.linkedInspectionUuid = fi_master.getUuid();
                Global.reportIdDummy = fi_master.getUuid();
            }
            if (oc_chargesList != null && oc_chargesList.size() > 0) {
                // display the list of ocs in ListView
                ListView chargesList = popupView.findViewById(R.id.charges_list);
                OutgoingChargesPopupAdapter outgoingChargesPopupAdapter = new OutgoingChargesPopupAdapter(
                        OCChargesPopUp.getContentView().getContext(), oc_chargesList);
                chargesList.setAdapter(outgoingChargesPopupAdapter);
                // show the popup at the center of the screen
                OCChargesPopUp.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                TextView popupHeading = popupView.findViewById(R.id.popup_heading);
                popupHeading.setText(outgoing_convention);
                TextView descriptionTextView = popupView.findViewById(R.id.description_label);
                descriptionTextView.setText(description);
                TextView oc_creationTag = popupView.findViewById(R.id.create_tag);
                oc_creationTag.setText(popup_oc_creation_heading);
                descriptionTextView.setPaintFlags(descriptionTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                TextView photosTextView = popupView.findViewById(R.id.pictures_lable);
                photosTextView.setText(photos);
                photosTextView.setPaintFlags(photosTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                TextView close = popupView.findViewById(R.id.popup_close);
                close.setText(close_);
                TextView charges_of_inspectionTextView = popupView.findViewById(R.id.charge_heading);
                charges_of_inspectionTextView.setText(charges_of_inspection);
                TextView create_ocTV = popupView.findViewById(R.id.create_oc);
                create_ocTV.setText(popup_create_oc);
                close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing without creating clears the object UUID, handover id, report id
                        // and selected type that opening the popup prepared.
                        Global.objectUUID = null;
                        Global.setHandoverIdDummy(-1L);
                        Global.setReportIdDummy(null);
                        Global.selectedInspectionType = -1;
                        closeOCPopup();
                    }
                });
                TextView cancel = popupView.findViewById(R.id.cancel);
                cancel.setText(cancel_);
                cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same reset as Close, so both dismiss buttons leave the globals alike.
                        Global.objectUUID = null;
                        Global.setHandoverIdDummy(-1L);
                        Global.selectedInspectionType = -1;
                        Global.setReportIdDummy(null);
                        closeOCPopup();
                    }
                });
                create_ocTV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is dismissed first. The globals are then switched to a new
                        // outgoing convention, type 3, with a fresh report id and no handover.
                        closeOCPopup();
                        Global.setReportId(UUID_Generator());
                        Global.inventory_type = 3;
                        Constants.add = 1;
                        Global.setHandoverId(-1L);
                        Global.create_new_object = false;
                        if (Global.inventory_type == 1) {
                            Global.linkedReportType = 1;
                        } else if (Global.inventory_type == 2) {
                            Global.linkedReportType = 2;
                        }
                        // Calls onResume directly instead of waiting for the lifecycle, so its
                        // logic runs at once with the globals just set.
                        onResume();
                    }
                });
            } else {
                // With no charges, the id drops to -1 so the guard above fails and the popup is
                // not offered again. This also happens when the property inspection row was not
                // found.
                Global.signed_pi_id = -1L;
            }
        }
    }

    /**
     * Any exception is printed and swallowed, so the labels after the failing one stay unset.
     */
    private void setDataToPromoViews() {
        try {
            promo_proprty_editText.setText(popoverText);
            promo_propertyInspection.setText(propertyInspection);
            promo_outGoingConvention.setText(outgoing_conveention);
            promo_outGoing_editText.setText(popvertext_oc);
            promo_heading.setText(promo_heading_text);
            promo_versionTextView.setText(promo_version);
            promo_version_descTextView.setText(promo_version_desc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets inventory_type to 1 before fromBlankForm runs, so that call sees the property
     * inspection type.
     */
    private class StartPIInspection implements OnClickListener {

        @Override
        public void onClick(View v) {
            Global.inventory_type = 1;
            fromBlankForm(false);
        }

    }

    /**
     * Same as StartPIInspection, but with type 3 for an outgoing convention.
     */
    private class StartOCInspection implements OnClickListener {

        @Override
        public void onClick(View v) {
            Global.inventory_type = 3;
            fromBlankForm(false);
        }

    }
}
