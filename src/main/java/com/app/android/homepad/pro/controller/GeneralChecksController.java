/*
 * Drives the diagnostics checklist screen. It builds a grid of check items from
 * GeneralDiagnosticsList, restores earlier choices and a shared remark for the current handover,
 * and writes them back to the PI_flat_diagnostics table when saveCheckMade is called. The
 * constructor runs loadCheckMade before it attaches itself as the comment field's TextWatcher.
 * Both the loaded rows and the comment length feed the check-made flags in GeneralSingleTon. A
 * list left in Global.check_list is used once in place of the database read and is then cleared.
 */
package com.app.android.homepad.pro.controller;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.adapter.CleaningChecksAdapter;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.PI_flat_diagnostics;
import com.app.android.homepad.pro.dao.PI_flat_diagnosticsDao;
import com.app.android.homepad.pro.database.GeneralDiagnosticsList;
import com.app.android.homepad.pro.datamodel.GeneralSingleTon;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.listener.GeneralChecksControllerListener;
import com.app.android.homepad.pro.view.GeneralChecksView;
import com.fasterxml.uuid.Generators;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GeneralChecksController implements TextWatcher {
    Context ctx;
    int languageCode = 1;

    InputMethodManager imm;
    GeneralDiagnosticsList mGeneralDiagnosticsList;
    GridView gridView;
    private EditText comment;
    private PI_flat_diagnostics mPI_flat_diagnostics;
    private DaoSession daoSession;
    private PI_flat_diagnosticsDao mPI_flat_diagnosticsDao;
    private CleaningChecksAdapter cCleaningChecksAdapter;
    GeneralChecksControllerListener listener;
    private GeneralChecksView mainView;
    private TextView general_cleaning_title, general_cleaning_title_header;

    /**
     * Wires up the view, opens its own session on the inspections database and fills the grid.
     * daoSession must be set before loadCheckMade runs, because its database branch queries
     * through that session.
     */
    public GeneralChecksController(GeneralChecksView view, GeneralChecksControllerListener listener) {
        this.mainView = view;
        this.listener = listener;
        ctx = view.getContext();
        languageCode = Global.LANGUAGE_CODE;

        mGeneralDiagnosticsList = new GeneralDiagnosticsList(ctx, languageCode);
        daoSession = DBHelper.getConnectionForInspection(ctx, "InspectionsDatabase").newSession();
        mPI_flat_diagnosticsDao = daoSession.getPI_flat_diagnosticsDao();
        gridView = (GridView) view.findViewById(R.id.gridView1);
        comment = (EditText) view.findViewById(R.id.comments);
        general_cleaning_title = (TextView)view.findViewById(R.id.general_cleaning_title);
        general_cleaning_title_header = (TextView)view.findViewById(R.id.general_cleaning_title_header);

        // The localization lookups are wrapped, so if one fails the two titles are simply left
        // unchanged.
        try {
            general_cleaning_title.setText(ConstantLocalization.getInstance(ctx).diagnostics);
            general_cleaning_title_header.setText(ConstantLocalization.getInstance(ctx).diagnostics);
        } catch (Exception ex) {

        }

        String[] allDiag = mGeneralDiagnosticsList.getCheckList();
        String[] allDiagRef = mGeneralDiagnosticsList.getCheckListRef();
        List<PI_flat_diagnostics> diagDb = loadCheckMade();
        // Any restored row counts as a check already made, whether it is a checked item or a
        // remark-only row.
        if (diagDb.size() > 0) {
            GeneralSingleTon.getInstance().setCheckMadeChecked(true);
        } else {
            GeneralSingleTon.getInstance().setCheckMadeChecked(false);
        }
        try {
            comment.setHint(ConstantLocalization.getInstance(ctx).remarks);
        } catch (Exception ex) {

        }
        comment.addTextChangedListener(this);
        // loadCheckMade set the restored text before this watcher was attached, so onTextChanged
        // never saw it. This check sets the commented flag for a restored remark.
        if (comment.getText().length() > 0) {
            GeneralSingleTon.getInstance().setCheckMadeCommented(true);
        }

        // Adds one blank PI_flat_diagnostics per check label. With 12 labels, the adapter gets 12
        // empty entries alongside the saved rows and the label and reference arrays.
        List<PI_flat_diagnostics> allDiagnostics = new ArrayList<>();
        for (int i = 0; i < allDiag.length; i++) {
            PI_flat_diagnostics pi_flat_int = new PI_flat_diagnostics();
            allDiagnostics.add(pi_flat_int);
        }
        cCleaningChecksAdapter = new CleaningChecksAdapter(ctx, diagDb, allDiagnostics, allDiag, allDiagRef);
        gridView.setAdapter(cCleaningChecksAdapter);
    }


    /**
     * Returns the rows for the current handover and copies the first row's remark into the comment
     * field. saveCheckMade writes the same remark onto every item row it inserts, so the first row
     * stands for all of them.
     */
    public List<PI_flat_diagnostics> loadCheckMade() {
        List<PI_flat_diagnostics> piFlatDiagnosticses;
        if (Global.check_list != null) {
            piFlatDiagnosticses = Global.check_list;
            // Cleared after use, so the next load falls back to the database query.
            Global.check_list = null;
        } else {
            mPI_flat_diagnosticsDao = daoSession.getPI_flat_diagnosticsDao();
            piFlatDiagnosticses = mPI_flat_diagnosticsDao.queryBuilder().where(PI_flat_diagnosticsDao.Properties.Handover_id.eq(Global.getHandoverId())).list();
        }
        // An empty list leaves the comment field as it was.
        if (piFlatDiagnosticses.size() > 0) {
            comment.setText(piFlatDiagnosticses.get(0).getItem_remarks());
        }
        piFlatDiagnosticses.size();
        return piFlatDiagnosticses;
    }

    /**
     * Replaces the stored rows for this handover. Matching rows are deleted first, then each item
     * the adapter reports as checked is inserted with the current remark, the handover id and a
     * fresh UUID. With no checked items, a non-empty remark is still kept as a single row with a
     * null item name. If both are empty, nothing is written.
     */
    public void saveCheckMade() {
        List<PI_flat_diagnostics> piFlatDiagnosticses = mPI_flat_diagnosticsDao.queryBuilder().list();
        for (PI_flat_diagnostics p : piFlatDiagnosticses) {
            new PI_flat_diagnostics();
            if (p.getHandover_id() == Global.handoverId) {
                mPI_flat_diagnosticsDao.delete(p);
            }
        }
        if (cCleaningChecksAdapter.checkesMade().size() != 0) {
            for (PI_flat_diagnostics p : cCleaningChecksAdapter.checkesMade()) {
                mPI_flat_diagnostics = new PI_flat_diagnostics();
                // The adapter's own object is the one that gets updated and inserted, not a copy
                // of it.
                mPI_flat_diagnostics = p;
                mPI_flat_diagnostics.setItem_remarks(comment.getText().toString());
                mPI_flat_diagnostics.setHandover_id(Global.getHandoverId());
                mPI_flat_diagnostics.setFd_uuid(UUID_Generator());
                mPI_flat_diagnosticsDao.insert(mPI_flat_diagnostics);
            }
        } else {
            if (comment.getText().toString().length() > 0) {
                // This remark-only row gets no UUID, unlike the rows built from checked items.
                mPI_flat_diagnostics = new PI_flat_diagnostics();
                mPI_flat_diagnostics.setItem_remarks(comment.getText().toString());
                mPI_flat_diagnostics.setItem_name(null);
                mPI_flat_diagnostics.setHandover_id(Global.getHandoverId());
                mPI_flat_diagnosticsDao.insert(mPI_flat_diagnostics);
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The flag is false at length 0 and true at any greater length.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            GeneralSingleTon.getInstance().setCheckMadeCommented(false);
        }
        if (s.length() > 0) {
            GeneralSingleTon.getInstance().setCheckMadeCommented(true);
        }
    }

    private String getRef(String diag) {
        return mGeneralDiagnosticsList.getOBjectRefereceCode(diag);
    }

    /**
     * Builds a time-based UUID with the java-uuid-generator library and returns its standard
     * hyphenated form in upper case.
     */
    private String UUID_Generator() {
        UUID u1 = Generators.timeBasedGenerator().generate();
        return u1.toString().toUpperCase();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
