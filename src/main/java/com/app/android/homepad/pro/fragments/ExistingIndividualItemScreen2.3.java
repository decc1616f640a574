package com.app.android.homepad.pro.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import com.app.android.homepad.pro.adapter.ObjectManagement_Existing_Adapter;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.OC_master;
import com.app.android.homepad.pro.dao.OC_masterDao;
import com.app.android.homepad.pro.dao.ObjectsTable;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.helper.Constants;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.listener.proTabControllerListener;
import com.app.android.homepad.pro.model.ExistingCloudSerchTenantModel;
import com.app.android.homepad.pro.sync.AddInspection;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.fasterxml.uuid.Generators;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import de.greenrobot.dao.AbstractDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Lists the existing PI and FI inspections of one ObjectsTable so one can be picked as a template.
 * list_isSelect holds one flag per row, with all PI rows first and then all FI rows.
 */
public class ExistingIndividualItemScreen2 extends Fragment implements ObjectManagement_Existing_Adapter.ExistingAdapterListaner, SecondLanguageOptionsPopup.SecondLanguageOptionListener, proTabControllerListener, HpAlertDialog.HPAlertDialogListener {

    static String objType;
    ObjectManagement_Existing_Adapter adapter;

    private FirebaseAnalytics firebaseAnalytics;
    static String inspectInfo = "Inspection Information";
    static String already_have_inprogress = "Already contains inprogress reports.";

    int cloudDocs;
    int cloudFurni;
    int cloudLinedDoc;
    int cloudLink;
    int cloudLinkedFurniture;
    int cloudLinkedPhotos;
    int cloudLinkedRemarks;
    int cloudRemarks;
    int cloudTenant;
    int cloud_linked_signed_pdf;
    int cloud_signed_pdf;
    int cludoPhoto;
    DaoSession daoSession;
    private Dialog dialog;
    private InputMethodManager imm;
    ListView lv;
    ObjectsTable objectsTable;
    private OC_masterDao oc_masterDao;
    List<PI_master> pi_Master_main;
    QuickAction quick;
    RelativeLayout rel_docs;
    RelativeLayout rel_furniture;
    RelativeLayout rel_linked;
    RelativeLayout rel_linked_documents;
    RelativeLayout rel_linked_furniture;
    RelativeLayout rel_linked_photos;
    RelativeLayout rel_linked_remarks;
    RelativeLayout rel_linked_signed_pdf;
    RelativeLayout rel_photos;
    RelativeLayout rel_remarks;
    RelativeLayout rel_tenant;
    private Button replicate_inspection;
    SearchView searchView;
    Switch switch_linked_documents;
    Switch switch_linked_furniture;
    Switch switch_linked_photos;
    Switch switch_linked_property_pdf;
    Switch switch_linked_remarks;
    Switch switch_new_object;
    Switch switch_six;
    int which;
    ArrayList<Boolean> list_isSelect = new ArrayList<>();

    /**
     * Returns true only when an unsigned, non-deleted master with this uuid has a non-empty first
     * cover photo path. inventory_type 2 reads FI_master and 1 reads PI_master. Any other type
     * returns false.
     */
    private boolean getLinkedCoverImageStatus(String uuid_master, int inventory_type) {
        // The session is opened lazily, because this can run before any other DAO access.
        if (daoSession == null) {
            daoSession = InspectionDao.getDaoSession(getActivity());
        }
        if (inventory_type == 2) {
            FI_masterDao asdao = daoSession.getFI_masterDao();
            // unique() expects at most one matching row for the uuid.
            FI_master fi_master = asdao.queryBuilder().where(FI_masterDao.Properties.Uuid.in(uuid_master),
                    FI_masterDao.Properties.Signature_status.eq(0),
                    FI_masterDao.Properties.Is_deleted.eq(0)).unique();
            if (fi_master != null && fi_master.getCover_photo1_path() != null && !fi_master.getCover_photo1_path().equals("")) {
                return true;
            }
        } else if (inventory_type == 1) {
            PI_masterDao pidao = daoSession.getPI_masterDao();
            PI_master pi_master = pidao.queryBuilder().where(PI_masterDao.Properties.Uuid.in(uuid_master),
                    PI_masterDao.Properties.Signature_status.eq(0),
                    PI_masterDao.Properties.IsDeleted.eq(0)).unique();
            if (pi_master != null && pi_master.getCover_photo1_path() != null && !pi_master.getCover_photo1_path().equals("")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the tenant, remarks, furniture and photo rows, hides the documents row and unchecks
     * switch_six.
     */
    public void resetOptions() {
        rel_tenant.setVisibility(View.VISIBLE);
        rel_remarks.setVisibility(View.VISIBLE);
        rel_furniture.setVisibility(View.VISIBLE);
        rel_photos.setVisibility(View.VISIBLE);
        rel_docs.setVisibility(View.GONE);

        switch_six.setChecked(false);
    }

    /**
     * Zeroes every cloud counter so counts from an earlier selection do not carry over.
     */
    public void resetCloudOptions() {
        cloudTenant = 0;
        cloudRemarks = 0;
        cloudFurni = 0;
        cludoPhoto = 0;
        cloudDocs = 0;
        cloud_signed_pdf = 0;
        cloudLink = 0;
        cloudLinkedRemarks = 0;
        cloudLinedDoc = 0;
        cloudLinkedFurniture = 0;
        cloudTenant = 0;
        cloudLinkedPhotos = 0;
        cloudLinkedFurniture = 0;
        cloud_linked_signed_pdf = 0;
    }

    /**
     * Hides every option row and unchecks every switch, so each click starts from a blank option
     * state.
     */
    public void resetSwitchOptions() {
        rel_tenant.setVisibility(View.GONE);
        rel_remarks.setVisibility(View.GONE);
        rel_furniture.setVisibility(View.GONE);
        rel_photos.setVisibility(View.GONE);
        rel_docs.setVisibility(View.GONE);
        rel_linked.setVisibility(View.GONE);
        rel_linked_remarks.setVisibility(View.GONE);
        rel_linked_photos.setVisibility(View.GONE);
        rel_linked_documents.setVisibility(View.GONE);
        rel_linked_furniture.setVisibility(View.GONE);
        rel_linked_signed_pdf.setVisibility(View.GONE);

        switch_six.setChecked(false);
        switch_linked_remarks.setChecked(false);
        switch_linked_furniture.setChecked(false);
        switch_linked_photos.setChecked(false);
        switch_linked_documents.setChecked(false);
        switch_linked_property_pdf.setChecked(false);
        switch_new_object.setChecked(false);
    }

    /**
     * Toggles the selection of one row. which indexes the PI list when isPI is true and the FI
     * list otherwise. In list_isSelect, FI rows are offset by the PI count: with 3 PI rows, FI
     * which=1 maps to flag 4. Clicking a row that is already selected leaves nothing selected and
     * disables replicate.
     */
    @Override
    public void isClicked(boolean isClicked, int which, boolean isPI) {

        resetSwitchOptions();
        // For inventory type 3, a warning appears if the chosen master already has unsigned,
        // non-deleted OC_master rows. Confirming it clears every selection, rebuilds the adapter
        // and disables replicate.
        if (Global.inventory_type == 3) {
            String uuid_master = "";
            if (isPI) {
                PI_master pi_master = objectsTable.getPI_Master().get(which);
                uuid_master = pi_master.getUuid();
            } else {
                FI_master fi_master = objectsTable.getListOfFiMaster().get(which);
                uuid_master = fi_master.getUuid();
            }
            List<OC_master> oc_masterList = null;
            if (daoSession == null) {
                daoSession = InspectionDao.getDaoSession(getActivity());
            }
            OC_masterDao ocdao = daoSession.getOC_masterDao();
            if (uuid_master != null && ocdao != null) {
                if (isPI) {
                    oc_masterList = ocdao.queryBuilder().where(OC_masterDao.Properties.PI_uuid.eq(uuid_master), OC_masterDao.Properties.Signature_status.eq(0), OC_masterDao.Properties.Is_deleted.eq(0)).list();
                } else {
                    oc_masterList = ocdao.queryBuilder().where(OC_masterDao.Properties.FI_uuid.eq(uuid_master), OC_masterDao.Properties.Signature_status.eq(0), OC_masterDao.Properties.Is_deleted.eq(0)).list();
                }
                if (oc_masterList != null && oc_masterList.size() > 0) {
                    HpAlertDialog hpAlertDialog = new HpAlertDialog(getActivity());
                    hpAlertDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int ide, int i1) {
                            // The flag list is rebuilt at full PI+FI length so adapter positions
                            // stay aligned with it.
                            list_isSelect.clear();
                            for (int i = 0; i < objectsTable.getPI_Master().size(); i++) {
                                list_isSelect.add(false);
                            }
                            for (int i = 0; i < objectsTable.getListOfFiMaster().size(); i++) {
                                list_isSelect.add(false);
                            }
                            adapter = new ObjectManagement_Existing_Adapter(getActivity(), objectsTable, list_isSelect, inspectInfo, objType, ExistingIndividualItemScreen2.this);
                            lv.setAdapter(adapter);
                            replicate_inspection.setAlpha((float) 0.5);
                            replicate_inspection.setEnabled(false);
                        }
                    });
                    hpAlertDialog.showWarning(already_have_inprogress);
                }
            }
        }

        hidekeyboard();
        searchView.clearFocus();

        // Replicate is enabled by default and turned off again below if this click deselects.
        replicate_inspection.setEnabled(true);
        replicate_inspection.setAlpha((float) 1);
        // The previous state must be read before the list is cleared.
        boolean isThisPreSelected = false;
        this.which = which;
        if (isPI)
            isThisPreSelected = list_isSelect.get(which);
        else
            isThisPreSelected = list_isSelect.get(objectsTable.getPI_Master().size() + which);
        // The list is refilled from scratch, so at most one flag is true afterwards.
        list_isSelect.clear();

        if (isPI) {
            // 1 marks a PI selection and 2 an FI selection; startInspection branches on this
            // value.
            Global.selectedInspectionType = 1;
            for (int i = 0; i < objectsTable.getPI_Master().size(); i++) {
                if (i == which && !isThisPreSelected) {
                    list_isSelect.add(true);
                } else {
                    list_isSelect.add(false);
                }
            }

            for (int i = 0; i < objectsTable.getListOfFiMaster().size(); i++) {
                list_isSelect.add(false);
            }

        } else {
            Global.selectedInspectionType = 2;
            for (int i = 0; i < objectsTable.getPI_Master().size(); i++) {
                list_isSelect.add(false);
            }

            for (int i = 0; i < objectsTable.getListOfFiMaster().size(); i++) {
                if (i == which && !isThisPreSelected) {
                    list_isSelect.add(true);
                } else {
                    list_isSelect.add(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (isThisPreSelected) {
            replicate_inspection.setEnabled(false);
            replicate_inspection.setAlpha((float) 0.5);
        }
    }

    /**
     * Recursively copies a file or directory tree and overwrites target files that already exist.
     * Throws IOException when a target directory cannot be created.
     */
    public void copyDirectory(File sourceLocation , File targetLocation)
            throws IOException {

        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists() && !targetLocation.mkdirs()) {
                throw new IOException("Cannot create dir " + targetLocation.getAbsolutePath());
            }

            String[] children = sourceLocation.list();
            for (int i=0; i<children.length; i++) {
                copyDirectory(new File(sourceLocation, children[i]),
                        new File(targetLocation,children[i]));
            }
        } else {

            File parent = targetLocation.getParentFile(); // create the parent dir
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("Cannot create dir " + parent.getAbsolutePath());
            }

            InputStream in = new FileInputStream(sourceLocation);
            OutputStream out = new FileOutputStream(targetLocation);

            // Copy the bits from InputStream to OutputStream
            byte[] buf = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop.
            while ((length = in.read(buf)) > 0) {
                out.write(buf, 0, length);
            }
            in.close();
            out.close();
        }
    }

    /**
     * Each call makes a new time-based UUID in toString's lower case and also stores it as the
     * global report id. A second call replaces the first id.
     */
    private String getObjectUUID() {
        String uuid_generated = (Generators.timeBasedGenerator().generate()).toString();
        String unified = uuid_generated;
        Global.setReportId(unified);
        return unified;
    }


    /**
     * Sets the default copy options before the menu opens. Outgoing, remarks and furniture are on;
     * photos, documents, all linked items and the PDF are off.
     */
    private void showPopUp(View anchor) {
        Global.needOutgoing = true;
        Global.remarksResume = true;
        Global.furnitureResume = true;
        Global.photosResume = false;
        Global.needDocs = false;
        Global.resumeLinkedDocs = false;
        Global.resumeLinkedFurniture = false;
        Global.resumeLinkedInspection = false;
        Global.resumeLinkedPhotos = false;
        Global.resumeLinkedRemarks = false;
        Global.resumePdf = false;
        quick.show(anchor);
    }

    /**
     * Loads Global with the source and destination of the selected inspection, then closes the
     * activity. Global is the only output here.
     */
    private void startInspection() {
        // Counters start at zero and are filled below only for the matching inventory type.
        Global.photos = 0;
        Global.remarks = 0;
        Global.charges = 0;
        HPDirectory dirSource = null;
        HPDirectory dirDestine = null;
        Constants.add = 1;
        // The original object uuid is kept here because create_new_object replaces the table's
        // uuid below. Source paths still need the old one.
        String objectUUID = objectsTable.getUuid();
        Global.setDummy_objectUUID(objectUUID);
        if (Global.create_new_object) {
            // The new object uuid is upper case, unlike report ids from getObjectUUID.
            String uuidnew = UUID_Generator();
            uuidnew = uuidnew + "";
            Global.setNew_uuid_avaiable(uuidnew);
            if (daoSession == null) {
                daoSession = InspectionDao.getDaoSession(getActivity());
            }
            AbstractDao table_dao = daoSession.getObjectsTableDao();
            objectsTable.setUuid(uuidnew);
            objectsTable.setPro_user_id(Integer.parseInt(Global.userID));
            objectsTable.setDateOfCreation(Global.getCurrentDate());
            objectsTable.setDateOfModification(Global.getCurrentDate());
            // Clearing the id makes insertOrReplace add a new row instead of overwriting the
            // source object's row.
            objectsTable.setId(null);
            table_dao.insertOrReplace(objectsTable);
        }

        if (Global.selectedInspectionType == 2) {
            // Source is the selected FI report under the original object. Destination is a fresh
            // report id under either the new object or the same object.
            dirSource = new HPDirectory(HPDirectoryTypes.FIROOMS, "" + objectUUID, "" + objectsTable.getListOfFiMaster().get(which).getUuid(), getActivity().getApplicationContext());
            String imagePath = dirSource.getImageDir();
            String[] pieces = new String[2];
            if (Global.create_new_object) {
                dirDestine = new HPDirectory(HPDirectoryTypes.FIROOMS, "" + Global.getNew_uuid_avaiable(), "" + getObjectUUID(), getActivity().getApplicationContext());
            } else {
                dirDestine = new HPDirectory(HPDirectoryTypes.FIROOMS, "" + objectUUID, "" + getObjectUUID(), getActivity().getApplicationContext());
            }

            String imagePath_New = dirDestine.getImageDir();

            if (Global.photosResume) {
                // Splitting on "images" keeps the part before its first occurrence. For
                // ".../R1/images" that gives ".../R1/", the report folder itself.
                String[] pice_listSam = imagePath_New.split("images");
                pieces = imagePath.split("images");
                String str1 = pice_listSam[0];

                String str2 = pieces[0];
                Global.imageSourceLocation = new File(str2);
                Global.imageDestineLocation = new File(str1);
            }

            if (Global.create_new_object) {
                Global.setObjectUUID(Global.getNew_uuid_avaiable());
            } else {
                Global.setObjectUUID(objectUUID);
            }
            // -1 means no handover id yet; the source ids go to the dummy fields.
            Global.setHandoverId(-1L);
            Global.setHandoverIdDummy(objectsTable.getListOfFiMaster().get(which).getId());
            Global.setReportIdDummy(objectsTable.getListOfFiMaster().get(which).getUuid());

            if (Global.inventory_type == 2) {
                FI_master fi_master;
                try {

                    fi_master = objectsTable.getListOfFiMaster().get(which);

                    Global.photos_fi = fi_master.getTotalImages();
                    Global.remarks_fi = fi_master.getTotalRemarks();
                    Global.charges_fi = 0;

                    // Counts are carried over only when the matching resume option is on;
                    // otherwise they stay zero.
                    if (!Global.remarksResume) {
                        Global.remarks_fi = 0;
                        Global.charges_fi = 0;
                    }
                    if (!Global.photosResume) {
                        Global.photos_fi = 0;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Global.inventory_type == 1) {
                // When inventory type 1 has an FI selection, every resume option is switched off.
                Global.photosResume = false;
                Global.remarksResume = false;
                Global.furnitureResume = false;
                Global.resumeLinkedDocs = false;
            }

            getActivity().finish();

        } else {
            // pi_Master_main is indexed with the same which as objectsTable.getPI_Master() below.
            Global.parentId = pi_Master_main.get(which).getId();
            Global.selectedInspectionType = 1;
            // Same layout as the FI branch, using the KEYS directory type.
            dirSource = new HPDirectory(HPDirectoryTypes.KEYS, "" + objectUUID, "" + pi_Master_main.get(which).getUuid(), getActivity().getApplicationContext());
            String imagePath = dirSource.getImageDir();
            String[] pieces = new String[2];
            if (Global.create_new_object) {
                dirDestine = new HPDirectory(HPDirectoryTypes.KEYS, "" + Global.getNew_uuid_avaiable(), "" + getObjectUUID(), getActivity().getApplicationContext());
            } else {
                dirDestine = new HPDirectory(HPDirectoryTypes.KEYS, "" + objectUUID, "" + getObjectUUID(), getActivity().getApplicationContext());
            }

            String imagePath_New = dirDestine.getImageDir();
            if (Global.photosResume) {
                String[] pice_listSam = imagePath_New.split("images");
                pieces = imagePath.split("images");
                String str1 = pice_listSam[0];

                String str2 = pieces[0];
                Global.imageSourceLocation = new File(str2);
                Global.imageDestineLocation = new File(str1);
            }

            if (Global.create_new_object) {
                Global.setObjectUUID(Global.getNew_uuid_avaiable());
            } else {
                Global.setObjectUUID(objectUUID);
            }
            Global.setHandoverId(-1L);
            Global.setHandoverIdDummy(objectsTable.getPI_Master().get(which).getId());
            Global.setReportIdDummy(objectsTable.getPI_Master().get(which).getUuid());

            try {
                if (Global.inventory_type == 1) {
                    Global.remarks = objectsTable.getPI_Master().get(which).getTotalRemarks();
                    Global.charges = 0;
                    Global.photos = objectsTable.getPI_Master().get(which).getTotalImages();

                    if (!Global.remarksResume) {
                        Global.remarks = 0;
                        Global.charges = 0;
                    }
                    if (!Global.photosResume) {
                        Global.photos = 0;
                    }
                }

            } catch (Exception e) {

            }
            getActivity().finish();
        }
    }

    /**
     * Returns a new upper-case time-based UUID. It is used for newly created objects.
     */
    private String UUID_Generator() {

        String uuid_generated = (Generators.timeBasedGenerator().generate()).toString();
        String unified = uuid_generated;
        unified = unified.toUpperCase();
        return unified;
    }

    /**
     * Returns the JSON length in characters, not bytes, of the object as
     * AddInspection.createObject builds it.
     */
    public int storeRawSizeObject(ObjectsTable table) {

        AddInspection add = new AddInspection();

        String data = new Gson().toJson(add.createObject(table));
        return data.length();
    }

    /**
     * Does nothing when no view has focus. Any exception, for example when the fragment is
     * detached, is swallowed.
     */
    private void hidekeyboard() {
        try {

            if (imm == null) {
                imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            }
            if (getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Maps each cloud handover entry to a PI_master. A handover_status of "1" means signed and any
     * other value means unsigned. A missing key makes org.json throw, which ends the loop; the
     * entries parsed so far are still returned.
     */
    private ArrayList<PI_master> getListOfCloudInspections(JSONArray handoverData) {
        PI_master pi_master;
        ArrayList<PI_master> pi_masters = new ArrayList<>();
        ExistingCloudSerchTenantModel searchTenantModel = new ExistingCloudSerchTenantModel(getActivity());
        try {
            for (int i = 0; i < handoverData.length(); i++) {
                pi_master = new PI_master();
                String signatureStatus = handoverData.getJSONObject(i).getString("handover_status");
                if (signatureStatus != null && signatureStatus.equals("1")) {
                    pi_master.setSignature_status(true);
                } else {
                    pi_master.setSignature_status(false);
                }
                pi_master.setDate_of_creation(handoverData.getJSONObject(i).getString("date_of_creation"));
                pi_master.setUuid(handoverData.getJSONObject(i).getString("handover_uuid"));
                pi_master.setTenatList(searchTenantModel.getTenatList(handoverData.getJSONObject(i).getJSONArray("tenants")));
                pi_masters.add(pi_master);
            }
        } catch (Exception e) {
            // The failure is logged to Firebase only when analytics was set up, and then the
            // method carries on.
            if (firebaseAnalytics != null) {
                Bundle bundleevnt = new Bundle();
                bundleevnt.putString("Exception", ExistingIndividualItemScreen2.class.getName());
                bundleevnt.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", bundleevnt);
            }
        }
        return pi_masters;
    }

}
