/*
 * Runs the general comments screen, where two text fields hold the manager's and the tenant's
 * remarks for the current handover. Each field has a live counter of characters left out of 800.
 * On construction the PI_master record is taken once from Global.pi_master, or else read by
 * handover id, and its remarks fill both fields. saveGeneralComments later writes the field texts
 * back onto that record. The watchers and the restore checks keep the manager and tenant comment
 * flags in GeneralSingleTon in step with whether each field has text.
 */
package com.app.android.homepad.pro.controller;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.PI_master;
import com.app.android.homepad.pro.dao.PI_masterDao;
import com.app.android.homepad.pro.datamodel.GeneralSingleTon;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.listener.GeneralCommentsControllerListener;
import com.app.android.homepad.pro.view.GeneralCommentsView;

public class GeneralCommentsController {
    /**
     * Shared cap for both fields. It sets the length filters and is the base of the
     * remaining-character counters.
     */
    private static final int MAX_COUNT = 800;
    Context ctx;
    public TextView txt_count, txt_count2;
    public EditText txt_msg, txt_msg2;
    GeneralCommentsControllerListener listener;
    private PI_master mPI_master;
    private DaoSession daoSession;
    private PI_masterDao mPI_masterDao;
    TextView textView_te, textView, general_cleaning_title, general_comment_title_header;
    private GeneralCommentsView mainView;

    public GeneralCommentsController(GeneralCommentsView view, GeneralCommentsControllerListener listener) {
        this.mainView = view;
        this.listener = listener;
        ctx = view.getContext();
        txt_count = (TextView) view.findViewById(R.id.txt_counter);
        txt_msg = (EditText) view.findViewById(R.id.manager_comments);
        txt_count2 = (TextView) view.findViewById(R.id.txt_counter2);
        txt_msg2 = (EditText) view.findViewById(R.id.tenant_comments);

        // The DAO is set here, before loadGeneralComments runs, because its database branch
        // queries through it.
        daoSession = InspectionDao.getDaoSession(ctx);
        mPI_masterDao = daoSession.getPI_masterDao();

        mPI_master = loadGeneralComments();
        txt_count.setText(String.valueOf(MAX_COUNT));
        // The watcher is attached before the restored remark is set, so the setText below also
        // updates the counter. A 120-character remark leaves it showing 680.
        txt_msg.addTextChangedListener(new ManagerCommentWatcher());

        // A null record, when no row matches the handover, leaves both fields empty and both
        // counters at 800.
        if (mPI_master != null) {
            txt_msg.setText(mPI_master.getRemarks_by_manager());
            try {
                // This checks the restored remark directly, independent of the watcher. The catch
                // covers a null remark.
                if (mPI_master.getRemarks_by_manager().length() > 0) {
                    GeneralSingleTon.getInstance().setManagerCommented(true);
                }
            } catch (Exception e) {

            }
        }
        // The length filter is installed after the restored text is set, so it limits later edits.
        txt_msg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});

        txt_count2.setText(String.valueOf(MAX_COUNT));
        txt_msg2.addTextChangedListener(new TenantCommentWatcher());
        // The tenant watcher is already attached here, so restoring the tenant remark also updates
        // its counter.
        if (mPI_master != null) {
            txt_msg2.setText(mPI_master.getRemarks_by_tenant());
        }

        textView_te = (TextView) view.findViewById(R.id.textView_te);
        textView = (TextView) view.findViewById(R.id.textView);
        general_cleaning_title = (TextView) view.findViewById(R.id.general_cleaning_title);
        general_comment_title_header = (TextView) view.findViewById(R.id.general_comment_title_header);
        textView_te.setText(ConstantLocalization.getInstance(ctx).tenant_cmnt);
        textView.setText(ConstantLocalization.getInstance(ctx).manager_cmnt);
        general_cleaning_title.setText(ConstantLocalization.getInstance(ctx).general_cmnt);
        general_comment_title_header.setText(ConstantLocalization.getInstance(ctx).general_cmnt);
        txt_msg2.setHint(ConstantLocalization.getInstance(ctx).remarks);
        txt_msg.setHint(ConstantLocalization.getInstance(ctx).remarks);
        if (mPI_master != null) {
            try {
                if (mPI_master.getRemarks_by_tenant().length() > 0) {
                    // Same as for the manager remark: the restored remark is checked directly.
                    GeneralSingleTon.getInstance().setTenantCommented(true);
                }
            } catch (Exception e) {

            }
        }
        txt_msg2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
    }

    /**
     * Re-reads the record by handover id instead of reusing the loaded one, then overwrites both
     * remarks with the current field texts. It expects a row with that Id to exist.
     */
    public void saveGeneralComments() {
        mPI_master = mPI_masterDao.queryBuilder().where(PI_masterDao.Properties.Id.eq(Global.getHandoverId())).unique();
        mPI_master.setRemarks_by_manager(txt_msg.getText().toString());
        mPI_master.setRemarks_by_tenant(txt_msg2.getText().toString());
        mPI_masterDao.insertOrReplace(mPI_master);
    }

    /**
     * Takes a record left in Global.pi_master and clears it, so only the first load uses it.
     * Otherwise it queries the single PI_master whose Id equals the handover id, returning null
     * when there is none.
     */
    public PI_master loadGeneralComments() {
        if (Global.pi_master != null) {
            mPI_master = Global.pi_master;
            Global.pi_master = null;
        } else {
            mPI_master = mPI_masterDao.queryBuilder().where(PI_masterDao.Properties.Id.eq(Global.getHandoverId())).unique();
        }
        return mPI_master;
    }


    /**
     * Keeps the manager counter and the manager-commented flag in step with the field's length on
     * every change.
     */
    private class ManagerCommentWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // With an 800-character cap and 35 characters typed, the counter shows 765. The flag
            // is cleared at length 0 and set at any greater length.
            txt_count.setText(String.valueOf(MAX_COUNT - s.length()));
            if (s.length() == 0) {
                GeneralSingleTon.getInstance().setManagerCommented(false);
            }
            if (s.length() > 0) {
                GeneralSingleTon.getInstance().setManagerCommented(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    private class TenantCommentWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // When the text is cleared, 800 - 0 puts the counter back at 800 and the tenant flag
            // goes false. The same length rules as the manager watcher apply.
            txt_count2.setText(String.valueOf(MAX_COUNT - s.length()));
            if (s.length() == 0) {
                GeneralSingleTon.getInstance().setTenantCommented(false);
            }
            if (s.length() > 0) {
                GeneralSingleTon.getInstance().setTenantCommented(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
