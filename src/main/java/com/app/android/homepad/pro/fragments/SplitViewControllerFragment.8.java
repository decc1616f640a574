package com.app.android.homepad.pro.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.adapter.DocumentsChargesAdapter;
import com.app.android.homepad.pro.adapter.DocumentsObjectAdapter;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.PI_configured_cleaning_categories;
import com.app.android.homepad.pro.dao.PI_configured_cleaning_categoriesDao;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configuration;
import com.app.android.homepad.pro.dao.PI_flat_cleaning_configurationDao;
import com.app.android.homepad.pro.dao.PI_flat_diagnostics;
import com.app.android.homepad.pro.dao.PiDocumentsInvoice;
import com.app.android.homepad.pro.dao.PiDocumentsInvoiceDao;
import com.app.android.homepad.pro.datamodel.GeneralSingleTon;
import com.app.android.homepad.pro.dir.HPDirectory;
import com.app.android.homepad.pro.dir.HPDirectoryTypes;
import com.app.android.homepad.pro.exceptionshomepad.CustomBase64ConvertionException;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.FurnitureListener;
import com.app.android.homepad.pro.listener.ImageCountListener;
import com.app.android.homepad.pro.listener.OnCounterActions;
import com.app.android.homepad.pro.listener.OnKeyActions;
import com.app.android.homepad.pro.listener.OnRoomActions;
import com.app.android.homepad.pro.listener.Split_Listeners;
import com.app.android.homepad.pro.sync.AddInspection;
import com.app.android.homepad.pro.vos.popup.QuickAction;

import de.greenrobot.dao.AbstractDao;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Several flags and childSelected are static, so they are shared by every instance of this
 * fragment and survive it being recreated.
 */
public class SplitViewControllerFragment extends Fragment implements Split_Listeners,
        OnKeyActions, OnCounterActions, HpAlertDialog.HPAlertDialogListener, FurnitureListener, ImageCountListener, AdapterView.OnItemClickListener, OnRoomActions, AdvancedFurnitureCreationPopup.AdvancedOptionListener {


    public static boolean isAdded = false, isAddedDelete = false, isHavingSignedInspection = false;
    public static int childSelected = 0;
    ExpandableListView expListView;
    InputMethodManager imm;
    public static String close = "Close";
    static File fileDir;
    TextView txt_amnt, txt_date, txt_file, txt_charg, txt_close, txt_hdr, txt_obj, txt_amnt_, txt_date_, txt_file_, txt_title_, txt_title;
    ListView list_charge_invoice, list_objects;
    DocumentsChargesAdapter chrgeAdapter;
    DocumentsObjectAdapter objAdapter;
    Context ctx;
    View view;
    QuickAction quickAction;
    public String previous_report_signed_pdf = "Previous report signed PDF", opened_invoices = "Opened invoices",
            information_obj = "Information about the object", date = "Date", amount = "Amount", file = "File", title = "Title";
    Savedata saveData;
    int mode = 0, previousPos = 0, currentPos = 0;
    String ok = "OK";
    boolean isDeleted = false;
    private Handler mHandler;
    HPDirectory dir;
    PiDocumentsInvoiceDao documentdao;

    DaoSession daoSession;




    public interface SaveCommentdata {

        public void saveCooment();
    }


    @Override
    public void onRoomAdd(final int addedIndex, int mode) {
        this.mode = mode;
        // Keeps the previous index before overwriting it, so the last two selections are always
        // available.
        previousPos = currentPos;
        currentPos = addedIndex;
        // Uses a non-short-circuit &, so both comparisons always run. Neither has side effects.
        if (addedIndex >= 0 & mode == 1) {
            childSelected = addedIndex;
            // A packed position is turned into a flat list position before checking, because
            // setItemChecked works on flat positions. Those depend on which groups are expanded.
            long position = ExpandableListView.getPackedPositionForChild(2, addedIndex);
            int flatListPosition = expListView.getFlatListPosition(position);
            expListView.setItemChecked(flatListPosition, true);
            isAdded = true;
            isAddedDelete = true;
        } else {
            childSelected = addedIndex;
            long position = ExpandableListView.getPackedPositionForChild(2, addedIndex);
            // The selection is skipped when the packed position is -1. The page is still loaded
            // for addedIndex.
            if (position != -1) {
                int flatListPosition = expListView.getFlatListPosition(position);
                expListView.setItemChecked(flatListPosition, true);
            }

            if (mode == 2) {

                isDeleted = true;
            }
        }

        // This runs for every mode, including a deletion and a negative index.
        loadInspectionFragment(addedIndex, 0, isHavingSignedInspection);
    }


    @Override
    public void onKeyAdd() {
        // Each call starts a fresh Savedata. Argument 0 is used for keys here, and 1 for counters
        // in onCounterAdd.
        if (saveData != null) {
            saveData = null;
        }
        saveData = new Savedata();
        saveData.execute(0);
    }

    @Override
    public void onCounterAdd() {
        if (saveData != null) {
            saveData = null;
        }
        saveData = new Savedata();
        saveData.execute(1);
    }

    /**
     * Highlights the general child item at the given index (0, 1 or 2) and resets the other two.
     */
    private void updateGeneralLayout(int mode) {
        View generalView;
        TextView tv;

        switch (mode) {
            case 0:
                long keys = ExpandableListView.getPackedPositionForChild(3, 0);
                int flatKeys = expListView.getFlatListPosition(keys);
                generalView = expListView.getChildAt(flatKeys);
                generalView.setBackgroundColor(Color.parseColor("#6E6E6E"));
                tv = (CheckedTextView) generalView.findViewById(R.id.lblListItem);
                tv.setTextColor(Color.WHITE);
                long size = ExpandableListView.getPackedPositionForChild(3, 1);
                int flatSize = expListView.getFlatListPosition(size);
                generalView = expListView.getChildAt(flatSize);
                generalView.setBackgroundColor(Color.parseColor("#e8e8e8"));
                tv = (CheckedTextView) generalView.findViewById(R.id.lblListItem);
                tv.setTextColor(Color.BLACK);
                long utility = ExpandableListView.getPackedPositionForChild(3, 2);
                int flatUtility = expListView.getFlatListPosition(utility);
                generalView = expListView.getChildAt(flatUtility);
                generalView.setBackgroundColor(Color.parseColor("#e8e8e8"));
                tv = (CheckedTextView) generalView.findViewById(R.id.lblListItem);
                tv.setTextColor(Color.BLACK);
                break;
            case 1:
                // The variable names here differ from case 0, but the effect is the same pattern:
                // child 1 is highlighted.
                long size1 = ExpandableListView.getPackedPositionForChild(3, 0);
                int flatSize1 = expListView.getFlatListPosition(size1);
                generalView = expListView.getChildAt(flatSize1);
                generalView.setBackgroundColor(Color.parseColor("#e8e8e8"));
                tv = (CheckedTextView) generalView.findViewById(R.id.lblListItem);
                tv.setTextColor(Color.BLACK);
                long utility1 = ExpandableListView.getPackedPositionForChild(3, 1);
                int flatUtility1 = expListView.getFlatListPosition(utility1);
                generalView = expListView.getChildAt(flatUtility1);
                generalView.setBackgroundColor(Color.parseColor("#6E6E6E"));
                tv = (CheckedTextView) generalView.findViewById(R.id.lblListItem);
                tv.setTextColor(Color.WHITE);
                long keys1 = ExpandableListView.getPackedPositionForChild(3, 2);
                int flatKeys1 = expListView.getFlatListPosition(keys1);
                generalView = expListView.getChildAt(flatKeys1);
                generalView.setBackgroundColor(Color.parseColor("#e8e8e8"));
                tv = (CheckedTextView) generalView.findViewById(R.id.lblListItem);
                tv.setTextColor(Color.BLACK);
                break;
            case 2:
                long size2 = ExpandableListView.getPackedPositionForChild(3, 0);
                int flatSize2 = expListView.getFlatListPosition(size2);
                generalView = expListView.getChildAt(flatSize2);
                generalView.setBackgroundColor(Color.parseColor("#e8e8e8"));
                tv = (CheckedTextView) generalView.findViewById(R.id.lblListItem);
                tv.setTextColor(Color.BLACK);
                long utility2 = ExpandableListView.getPackedPositionForChild(3, 1);
                int flatUtility2 = expListView.getFlatListPosition(utility2);
                generalView = expListView.getChildAt(flatUtility2);
                generalView.setBackgroundColor(Color.parseColor("#e8e8e8"));
                tv = (CheckedTextView) generalView.findViewById(R.id.lblListItem);
                tv.setTextColor(Color.BLACK);
                long keys2 = ExpandableListView.getPackedPositionForChild(3, 2);
                int flatKeys2 = expListView.getFlatListPosition(keys2);
                generalView = expListView.getChildAt(flatKeys2);
                generalView.setBackgroundColor(Color.parseColor("#6E6E6E"));
                tv = (CheckedTextView) generalView.findViewById(R.id.lblListItem);
                tv.setTextColor(Color.WHITE);
                break;
        }

    }



    /**
     * Hiding keyboard
     */
    private void hidekeyboard(View view) {

        // Any failure is silently ignored, for example when the fragment has no activity. Hiding
        // the keyboard is best effort.
        try {
            if (imm == null) {
                imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
            }
            // With no focused view there is no window token to hide from, so nothing is done.
            if ((getActivity().getCurrentFocus() != null)) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Opens a popup anchored on view with two lists for the current report. Non-invoice documents
     * go in the object list and invoices go in the charges list. A list that comes back empty
     * hides its whole section instead of showing an empty list.
     */
    private void showDocuments(View view) {

        quickAction = new QuickAction(getActivity(),
                1, R.layout.documents_invoice);

        // The child views are looked up in the popup's own content view, not in the fragment
        // layout.
        View val = quickAction.mWindow.getContentView();


        list_objects = (ListView) val.findViewById(R.id.list_objects);
        list_charge_invoice = (ListView) val.findViewById(R.id.list_charge_invoice);

        list_objects.setOnItemClickListener(this);
        list_charge_invoice.setOnItemClickListener(this);

        LinearLayout lnr_doc = (LinearLayout) val.findViewById(R.id.lnr_doc);
        LinearLayout lnr_invoices = (LinearLayout) val.findViewById(R.id.lnr_invoices);
        txt_hdr = (TextView) val.findViewById(R.id.title_txt);
        txt_close = (TextView) val.findViewById(R.id.title_close);
        txt_obj = (TextView) val.findViewById(R.id.txt_obj);
        txt_title = (TextView) val.findViewById(R.id.txt_ttl);
        txt_date = (TextView) val.findViewById(R.id.txt_date);
        txt_amnt = (TextView) val.findViewById(R.id.txt_amnt);
        txt_file = (TextView) val.findViewById(R.id.txt_file);
        txt_charg = (TextView) val.findViewById(R.id.txt_invoice);
        txt_title_ = (TextView) val.findViewById(R.id.txt_ttl_);
        txt_date_ = (TextView) val.findViewById(R.id.txt_date_);
        txt_amnt_ = (TextView) val.findViewById(R.id.txt_amnt_);
        txt_file_ = (TextView) val.findViewById(R.id.txt_file_);

        txt_hdr.setText(information_obj);
        txt_close.setText(close);
        txt_obj.setText(information_obj);
        txt_title.setText(title);
        txt_date.setText(date);
        txt_amnt.setText(amount);
        txt_file.setText(file);
        txt_charg.setText(opened_invoices);
        txt_title_.setText(title);
        txt_date_.setText(date);
        txt_amnt_.setText(amount);
        txt_file_.setText(file);

        txt_title.setPaintFlags(txt_title.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_title_.setPaintFlags(txt_title_.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_date.setPaintFlags(txt_date.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_date_.setPaintFlags(txt_date_.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_amnt.setPaintFlags(txt_amnt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_amnt_.setPaintFlags(txt_amnt_.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_file.setPaintFlags(txt_file.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_file_.setPaintFlags(txt_file_.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        txt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quickAction != null)
                    quickAction.dismiss();
            }
        });
        // The DAO is created lazily and reused on later calls. daoSession must already be set.
        if (documentdao == null)
            documentdao = daoSession.getPiDocumentsInvoiceDao();
        // Both queries filter on Global.reportId. They differ only in the IsInvoice flag.
        List<PiDocumentsInvoice> inspectionList = documentdao.queryBuilder().where(
                PiDocumentsInvoiceDao.Properties.IsInvoice.eq(false),
                PiDocumentsInvoiceDao.Properties.Handover_id.eq(Global.reportId)).list();

        if (inspectionList != null && inspectionList.size() > 0) {

            if (objAdapter != null)
                objAdapter = null;
            objAdapter = new DocumentsObjectAdapter(getActivity(), inspectionList, previous_report_signed_pdf);
            list_objects.setAdapter(objAdapter);

        } else {
            lnr_doc.setVisibility(View.GONE);
        }

        List<PiDocumentsInvoice> invoicesList = documentdao.queryBuilder().where(
                PiDocumentsInvoiceDao.Properties.IsInvoice.eq(true),
                PiDocumentsInvoiceDao.Properties.Handover_id.eq(Global.reportId)).list();
        if (invoicesList != null && invoicesList.size() > 0) {

            if (chrgeAdapter != null)
                chrgeAdapter = null;
            chrgeAdapter = new DocumentsChargesAdapter(getActivity(), invoicesList);
            list_charge_invoice.setAdapter(chrgeAdapter);
        } else {

            lnr_invoices.setVisibility(View.GONE);
        }

        list_objects.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false still lets the list handle the touch and scroll itself.
                return false;
            }
        });

        list_charge_invoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // The popup is shown only after both lists are filled or hidden, so it opens with its
        // final size.
        quickAction.show(view);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        int id_ = view.getId();


    }


    final void showAlertForcommentSave(String errMsg) {

        // Has only an OK button. It forwards to Global.commentinterface when one is registered,
        // and otherwise just closes.
        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
        alert.setTitle(TabActivity.saveCommentTitle);
        alert.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                if (Global.commentinterface != null) {
                    Global.commentinterface.saveCooment();
                }

            }
        });
        alert.show();

    }

    /**
     * Initializing the UI components and setting to start the process
     */

    private void startUIInvoke() {
        // The handler is bound to the thread calling this method.
        mHandler = new Handler();

        dir = new HPDirectory(HPDirectoryTypes.INSPECTIONS, Global.getObjectUUID(), Global.getReportId(), getActivity());
        // The PDF folder is derived from the current object and report ids. It is created on
        // demand so later writes have a target.
        fileDir = new File(dir.getPDFDir());

        if (!(fileDir.exists())) {
            fileDir.mkdirs();

        }

        // The singleton is reset before initAllProperties, so that setup starts from empty values.
        GeneralSingleTon.setSignletOnNull();

        initAllProperties();

    }


    /**
     * Copies every entry of Global.list_cleaning as a new row for Global.handoverId. It then
     * relinks the configured categories to the copy and records the image count on it.
     */
    public void saveGeneralCleaning() {
        daoSession.getPI_configured_cleaning_categoriesDao();
        AbstractDao<PI_configured_cleaning_categories, Long> abstractDaoConfig = daoSession.getPI_configured_cleaning_categoriesDao();
        PI_flat_cleaning_configurationDao abstractDaoRoom = daoSession.getPI_flat_cleaning_configurationDao();

        Iterator it = Global.list_cleaning.iterator();
        PI_flat_cleaning_configuration cleaning = null;
        long id = 0;
        while (it.hasNext()) {
            cleaning = (PI_flat_cleaning_configuration) it.next();
            // Clearing the id makes insertOrReplace add a new row rather than overwrite the source
            // row. The old uuid is kept as the parent and a new one is generated.
            cleaning.setId(null);
            cleaning.setHandover_id(Global.handoverId);
            cleaning.setParent_fcc_uuid(cleaning.getFcc_uuid());
            cleaning.setFcc_uuid(UUID_Generator());
            // id keeps only the key of the last inserted row. With an empty list it stays 0, so
            // the categories below are linked to config id 0.
            id = abstractDaoRoom.insertOrReplace(cleaning);
        }


        //delete first
        List<PI_configured_cleaning_categories> li = abstractDaoConfig.queryBuilder().where(PI_configured_cleaning_categoriesDao.Properties.Config_Id.eq(id)).list();
        // Existing categories for this config are removed first, so saving again does not leave
        // stale links.
        abstractDaoConfig.deleteInTx(li);


        List<PI_configured_cleaning_categories> list = Global.list_configure_cleaning;
        if (list != null) {

            for (PI_configured_cleaning_categories confi : list) {

                // The long key is cast to int for Config_Id. Keys above Integer.MAX_VALUE would
                // wrap.
                confi.setConfig_Id((int) id);
                confi.setParent_ccc_uuid(confi.getCcc_uuid());
                confi.setCcc_uuid(UUID_Generator());
                // Category ids are not cleared, so an entry that already has a key replaces that
                // row instead of adding a copy. Each call runs in its own transaction.
                abstractDaoConfig.insertOrReplaceInTx(confi);

            }
        }


        if (Global.list_cleaning != null & (Global.list_cleaning.size() > 0)) {
            // Passes the last inserted row as the row to update and the first list entry as the
            // source of the images.
            storeGeneralSize(abstractDaoRoom, cleaning, Global.list_cleaning.get(0), Global.check_list, daoSession);
        }
        // Clearing the list makes the pending data usable only once. A second call needs it filled
        // again.
        Global.list_cleaning = null;
    }


    /**
     * Stores the number of general images on cleaning. That number is the count from the cleaning
     * item plus the count from generalsList. For example, 3 and 2 give raw_data_size "5".
     */
    public void storeGeneralSize(PI_flat_cleaning_configurationDao abstractDaoRoom, PI_flat_cleaning_configuration cleaning, PI_flat_cleaning_configuration item, List<PI_flat_diagnostics> generalsList, DaoSession mDaoSession) {
        AddInspection addInspection = new AddInspection();

        String size = "";
        int totalSize = 0;
        int imageList = 0;
        try {
            // If the conversion fails, the cleaning count stays 0 and only the diagnostics count
            // is stored.
            imageList = addInspection.createGenerals_cleaning(item, mDaoSession);

        } catch (CustomBase64ConvertionException e) {
            e.printStackTrace();
        }

        int value = 0;
        value = addInspection.createGenerals_diagnostics(generalsList);

        imageList += value;


        //Getting the total size
        totalSize = imageList;
        size = String.valueOf(totalSize);
        cleaning.setRaw_data_size(size);


        // cleaning must already have a key, which it gets from the earlier insert in
        // saveGeneralCleaning.
        abstractDaoRoom.updateInTx(cleaning);
    }


}
