/*
 * Lets the user edit the manager and tenant comments stored in one FI_master row. Each box is
 * limited to 800 characters, and a label under it shows how many are left. The text watchers copy
 * every edit into mfiMaster as it happens, and onSaveData writes that object to the database and
 * sets the comments-enabled flag in the Fi_generalsChecks singleton. The static fromAdavanced flag
 * decides whether the row is keyed by the linked inspection id or by the handover id. The views
 * are set up in the order views, labels, DAOs, then loaded text, so that the watchers are in place
 * before the stored comments are shown.
 */
package com.app.android.homepad.pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_master;
import com.app.android.homepad.pro.dao.FI_masterDao;
import com.app.android.homepad.pro.furnitureproperty.Fi_generalsChecks;
import com.app.android.homepad.pro.furnitureproperty.OnMenuClickListener;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;

/**
 * It is used  for add different comments.
 */
public class FiCommentsFragment extends Fragment implements OnMenuClickListener {
    View view;
    /**
     * One limit serves both the input filters and the remaining-count arithmetic in
     * CommentWatcher.
     */
    private static final int MAX_COUNT = 800;
    private TextView txt_counter, txt_counterTenent;
    private EditText manager_commentsEditText, tenant_commentsEditText;
    private DaoSession daoSession;
    private FI_master mfiMaster;
    private FI_masterDao fiMasterDao;
    /**
     * Static, so newInstance() without an argument keeps the value set by an earlier
     * newInstance(boolean) call.
     */
    public static boolean fromAdavanced;
    Fi_generalsChecks generalChecks;
    private TextView general_comment_title_header, managerTitle, tenentTitle;
    Context ctx;
    public String tenant_cmnt = "Tenant comment";
    public String manager_cmnt = "manager Comment";
    public String remarks = "Remarks";
    public String general_cmnt = "General Comments";

    public FiCommentsFragment() {
        // The checks singleton is fetched once per instance; onSaveData updates its comments flag.
        generalChecks = Fi_generalsChecks.getInstance();
    }

    public static FiCommentsFragment newInstance(boolean param1) {
        FiCommentsFragment.fromAdavanced = param1;
        FiCommentsFragment fragment = new FiCommentsFragment();
        return fragment;
    }

    public static FiCommentsFragment newInstance() {

        FiCommentsFragment fragment = new FiCommentsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fi_general_comments, container, false);
        ctx = getActivity();
        inItViews();
        return view;
    }

    public void inItViews() {
        txt_counter = (TextView) view.findViewById(R.id.txt_counter);
        manager_commentsEditText = (EditText) view.findViewById(R.id.manager_comments);
        // The length filter stops typing or pasting beyond 800 characters.
        manager_commentsEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        managerTitle = (TextView) view.findViewById(R.id.textView);
        // setPadding takes raw pixels, not dp, so this spacing changes with screen density.
        manager_commentsEditText.setPadding(10, 10, 10, 35);
        general_comment_title_header = (TextView) view.findViewById(R.id.general_comment_title_header);
        tenentTitle = (TextView) view.findViewById(R.id.textView_te);
        tenant_commentsEditText = (EditText) view.findViewById(R.id.tenant_comments);
        tenant_commentsEditText.setPadding(10, 10, 10, 35);
        tenant_commentsEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        txt_counterTenent = (TextView) view.findViewById(R.id.txt_counter2);
        // Both counters start at the full 800. The setText calls at the end of inItDaos then
        // trigger the watchers, which correct them for the loaded text.
        txt_counter.setText(String.valueOf(MAX_COUNT));
        txt_counterTenent.setText(String.valueOf(MAX_COUNT));
        // If any localized lookup throws, all four labels fall back to the English defaults
        // together.
        try {
            manager_cmnt = ConstantLocalization.getInstance(ctx).manager_cmnt;
            tenant_cmnt = ConstantLocalization.getInstance(ctx).tenant_cmnt;
            remarks = ConstantLocalization.getInstance(ctx).remarks;
            general_cmnt = ConstantLocalization.getInstance(ctx).general_cmnt;
        } catch (Exception ex) {
            manager_cmnt = "manager Comment";
            tenant_cmnt = "Tenant comment";
            remarks = "Remarks";
            general_cmnt = "General Comments";
        }
        manager_commentsEditText.setHint(remarks);
        tenant_commentsEditText.setHint(remarks);
        managerTitle.setText(manager_cmnt);
        tenentTitle.setText(tenant_cmnt);
        general_comment_title_header.setText(general_cmnt);
        inItDaos();
    }

    public void inItDaos() {
        // Opens a new session on the "InspectionsDatabase" connection each time the view is built.
        daoSession = DBHelper.getConnectionForInspection(getActivity(), "InspectionsDatabase").newSession();
        fiMasterDao = daoSession.getFI_masterDao();

        mfiMaster = loadGeneralComments();

        // The watchers are attached before the stored text is set, so loading fires onTextChanged.
        // For example, a stored comment of 120 characters sets its counter to 680 and writes the
        // same text back into mfiMaster.
        manager_commentsEditText.addTextChangedListener(new CommentWatcher(false));
        tenant_commentsEditText.addTextChangedListener(new CommentWatcher(true));
        manager_commentsEditText.setText(mfiMaster.getManager_comment());
        tenant_commentsEditText.setText(mfiMaster.getTenant_comment());
    }

    /**
     * Uses Global.linkedInspectionId when fromAdavanced is set, otherwise the handover id. If no
     * row matches, it returns a new FI_master with that id, which is only written on onSaveData.
     */
    public FI_master loadGeneralComments() {
        // Only the id source differs between the two branches; the query is otherwise the same.
        if (fromAdavanced) {

            mfiMaster = fiMasterDao.queryBuilder().where(FI_masterDao.Properties.Id.eq(Global.linkedInspectionId)).unique();
        } else {

            mfiMaster = fiMasterDao.queryBuilder().where(FI_masterDao.Properties.Id.eq(Global.getHandoverId())).unique();

        }
        if (mfiMaster == null) {
            mfiMaster = new FI_master();
            if (fromAdavanced)
                mfiMaster.setId(Global.linkedInspectionId);
            else
                mfiMaster.setId(Global.getHandoverId());
        }
        return mfiMaster;
    }

    @Override
    public void onSaveData(boolean isClose) {
        // Comments count as enabled when either box has at least one character; text made only of
        // spaces counts too.
        if (manager_commentsEditText.getText().length() == 0 && tenant_commentsEditText.getText().length() == 0)
            generalChecks.setCommentsEnabled(false);
        else
            generalChecks.setCommentsEnabled(true);
        // insertOrReplace keys on the id, so a new FI_master from loadGeneralComments is inserted
        // here the first time and replaced on later saves.
        fiMasterDao.insertOrReplace(mfiMaster);

        if (isClose) {
            // The controller is told to update its views only when the page is being closed, not
            // on intermediate saves.
            FurnitureControllerFragment.getInstance().updateViews(2, isClose, false, false, false, false);
        }
    }

    @Override
    public void getDataFromDataBase() {

    }

    private class CommentWatcher implements TextWatcher {
        /**
         * Picks which of the two fields and counters this watcher updates.
         */
        boolean IsTenentComment = false;

        public CommentWatcher(boolean isTenent) {
            this.IsTenentComment = isTenent;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!IsTenentComment) {
                // The remaining count is MAX_COUNT minus the current length; for example, 15
                // characters show 785.
                txt_counter.setText(String.valueOf(MAX_COUNT - s.length()));
                mfiMaster.setManager_comment(s.toString());
            } else {
                mfiMaster.setTenant_comment(s.toString());
                txt_counterTenent.setText(String.valueOf(MAX_COUNT - s.length()));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
