/*
 * Backs a list of general cleaning rows in which each Fi_generals item shows a title, a remark box
 * limited to 200 characters with a live counter, a date field and a reset control. Entries are
 * held in a HashMap keyed by each item's object reference code. The constructor loads that map
 * from the database, the text watchers and the date picker callback change it, and onSaveData
 * writes it back by deleting the stored rows for the current inspection id and inserting the map's
 * values. Each row's child views carry the row position as their tag, and every handler reads that
 * tag to find its item.
 */
package com.app.android.homepad.pro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_cleaning_configuration;
import com.app.android.homepad.pro.dao.FI_cleaning_configurationDao;
import com.app.android.homepad.pro.database.Fi_generals;
import com.app.android.homepad.pro.database.FurnitureGeneralCleaningList;
import com.app.android.homepad.pro.fragments.FurnitureControllerFragment;
import com.app.android.homepad.pro.furnitureproperty.Fi_generalsChecks;
import com.app.android.homepad.pro.furnitureproperty.OnMenuClickListener;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.DBHelper;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.pickers.DatePickerFragment;
import com.app.android.homepad.pro.pickers.OnDateListener;
import com.fasterxml.uuid.Generators;
import com.fasterxml.uuid.NoArgGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * The adapter is its own date picker callback, the single click listener for the date and reset
 * views of every row, and the menu listener that saves and loads data.
 */
public class FiGeneralCleaningAdapter extends ArrayAdapter<Fi_generals> implements OnDateListener, View.OnClickListener, OnMenuClickListener {


    LayoutInflater mLayoutInflater;
    /**
     * Caps the remark length through a LengthFilter and drives the counter as 200 minus the
     * current length, so a 35-character remark shows 165.
     */
    private static final int MAX_COUNT = 200;
    Fi_generalsChecks generalChecks = Fi_generalsChecks.getInstance();
    /**
     * These English defaults are replaced by localized strings in the constructor when the lookup
     * succeeds.
     */
    public String Date = "Date";
    public String remarks = "Remarks";
    public String doReset = "Do you want to Reset ?";
    /**
     * Holds the holder of whichever row getView bound last, so it is overwritten on every call.
     */
    ViewHolder mHolder = null;
    /**
     * The field is static, so each constructor call sets it for all instances. It chooses between
     * Global.linkedInspectionId and Global.handoverId as the FI id used for queries and new
     * entries.
     */
    public static boolean fromAdavanced;
    /**
     * showDate sets this field and positionToaddDate, and onDateSelect reads them to know which
     * row the picked date belongs to.
     */
    private View currentDateViewToUpdate;
    private DatePickerFragment datePicker;

    Context mContext;
    int positionToaddDate;
    InputMethodManager imm;
    FI_cleaning_configuration fi_cleaning_configuration;
    FurnitureGeneralCleaningList generalCleaningList;
    /**
     * Maps an item's object reference code to its configuration. A row has an entry only while it
     * has a remark or a date, and onSaveData persists exactly these values.
     */
    HashMap<String, FI_cleaning_configuration> hashMap;
    DaoSession daoSession;
    FI_cleaning_configurationDao fi_cleaning_configurationDao;

    public FiGeneralCleaningAdapter(Context context, List<Fi_generals> objects, boolean fromAdavanced) {
        super(context, 0, objects);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
        this.fromAdavanced = fromAdavanced;
        // One picker fragment serves all rows, and it reports back to this adapter through
        // onDateSelect.
        datePicker = new DatePickerFragment(this);
        hashMap = new HashMap<>();
        // Each adapter opens its own session on the inspection database, and every read and write
        // in this class goes through the DAO taken from it.
        daoSession = DBHelper.getConnectionForInspection(context, "InspectionsDatabase").newSession();
        fi_cleaning_configurationDao = daoSession.getFI_cleaning_configurationDao();

        // If any localization lookup throws, all three strings fall back together to their English
        // defaults.
        try {
            Date = ConstantLocalization.getInstance(mContext).date;
            remarks = ConstantLocalization.getInstance(mContext).remarks;
            doReset = ConstantLocalization.getInstance(mContext).doReset;
        } catch (Exception e) {
            Date = "Date";
            remarks = "Remarks";
            doReset = "Do you want to Reset ?";
        }
        // This call has to come after the DAO is assigned, because it queries through it.
        getDataFromDataBase();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated and its holder is stored as the view tag, and a recycled row reads
        // that holder back.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.fi_generals_view, parent, false);
            mHolder = inItViews(convertView);
        } else {
            // This cast requires the adapter to be attached to a ListView.
            ListView listView = (ListView) parent;
            if (listView.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
                // Nothing is selected
                listView.requestFocus();
            } else {
                parent.clearFocus();
            }
            mHolder = (ViewHolder) convertView.getTag();

        }
        // Tagging every child view with the current position lets the click, focus and watcher
        // code map a view back to its item after recycling.
        setTag(position, mHolder.description, mHolder.date, mHolder.txt_counter, mHolder.delete, mHolder.title);
        // A recycled EditText may still carry the watcher of its previous position. The watcher is
        // removed first so that the setText below does not write this row's text into the old
        // row's configuration.
        View.OnFocusChangeListener oldFocusListener = mHolder.description.getOnFocusChangeListener();
        if (oldFocusListener instanceof EditTextFoucsChangedLIstener) {
            mHolder.description.removeTextChangedListener(((EditTextFoucsChangedLIstener) oldFocusListener).editTextWatcher);
        }
        mHolder.description.setHint(remarks);
        mHolder.title.setText(getItem(position).getValue());

        // The description tag was just set to position, so this resolves to the current item's
        // reference code.
        String refCode = getItem((int) mHolder.description.getTag()).getObjectRefereceCode();

        mHolder.description.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});


        if (hashMap.containsKey(refCode)) {
            mHolder.description.setText(hashMap.get(refCode).getRemark());
            // Showing any stored remark marks the cleaning section as enabled.
            generalChecks.setCleaningEnabled(true);
        } else {
            mHolder.description.setText("");

        }
        int count = MAX_COUNT - mHolder.description.getText().length();
        mHolder.txt_counter.setText(String.valueOf(count));


        // The date field shows a formatted stored date. A missing, empty or whitespace-only date
        // falls back to the localized Date placeholder.
        if (hashMap.containsKey(getItem((int) mHolder.date.getTag()).getObjectRefereceCode())) {
            String date = hashMap.get(getItem((int) mHolder.date.getTag()).getObjectRefereceCode()).getSelected_date();
            if (date != null && date.trim().length() > 0) {
                mHolder.date.setText(Global.getUpdatedDateFormatMonth(date));
                generalChecks.setCleaningEnabled(true);
            } else {
                mHolder.date.setText(Date);
            }
        } else {
            mHolder.date.setText(Date);
        }

        mHolder.date.setOnClickListener(this);
        mHolder.delete.setOnClickListener(this);
        // A fresh focus listener is bound to this row's counter. If the field already has focus,
        // for example after notifyDataSetChanged, the listener is called by hand so that a watcher
        // for the new position is attached straight away.
        EditTextFoucsChangedLIstener focusListener = new EditTextFoucsChangedLIstener(mHolder.txt_counter);
        mHolder.description.setOnFocusChangeListener(focusListener);
        if (mHolder.description.hasFocus()) {
            focusListener.onFocusChange(mHolder.description, true);
        }

        return convertView;
    }

    @Override
    public void onDateSelect(int day, int month, int year) {
        // The picker's month is zero-based, so month index 0 is written as 1, and no part is
        // zero-padded.
        String date = String.format("%d-%d-%d", year, month + 1, day);
        ((TextView) currentDateViewToUpdate).setText(Global.getUpdatedDateFormatMonth(date));
        String refCode = getItem(positionToaddDate).getObjectRefereceCode();
        // An existing entry only gets its date updated. Otherwise a new entry is built with a
        // time-based UUID, the FI id chosen by fromAdavanced, the reference code and the creation
        // date.
        if (hashMap.containsKey(refCode)) {
            hashMap.get(refCode).setSelected_date(date);
        } else {
            FI_cleaning_configuration fi_cleaning_configuration = new FI_cleaning_configuration();
            fi_cleaning_configuration.setSelected_date(date);
            fi_cleaning_configuration.setCleaning_configuration_uuid(UUID_Generator());
            if (fromAdavanced) {
                fi_cleaning_configuration.setFI_id((int) Global.linkedInspectionId);
            } else {
                fi_cleaning_configuration.setFI_id((int) Global.handoverId);
            }
            fi_cleaning_configuration.setRef_code(refCode);
            fi_cleaning_configuration.setDate_of_creation(Global.getCurrentDate());
            hashMap.put(refCode, fi_cleaning_configuration);

        }
        // Rebinds all rows so the new date and enabled state are drawn from the map.
        notifyDataSetChanged();
    }

    public void showDate(View view) {
        // The isAdded check keeps a second tap from showing the fragment twice. The target view
        // and its tagged position are stored for the callback.
        if (!datePicker.isAdded()) {
            datePicker.updateDate();
            currentDateViewToUpdate = view;
            datePicker.show(((FragmentActivity) view.getContext()).getSupportFragmentManager(), "");
            positionToaddDate = (int) view.getTag();
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves both row controls, so the action is chosen by view id.
        switch (v.getId()) {
            case R.id.date:
                hidekeyboard(v);
                showDate(v);
                break;

            case R.id.delete1:
                hidekeyboard(v);
                String refCode = getItem((int) v.getTag()).getObjectRefereceCode();
                // The reset prompt appears only when the row has an entry, so tapping reset on an
                // empty row does nothing.
                if (hashMap.containsKey(refCode)) {
                    ShowDeleteAlert(doReset, (int) v.getTag());
                }
                break;
        }
    }


    /**
     * Produces a version 1 (time-based) UUID in upper case for new configuration rows.
     */
    private String UUID_Generator() {
        NoArgGenerator timeBasedGenerator = Generators.timeBasedGenerator();
        // Generate a type 1 UUID based on time
        UUID uuid = timeBasedGenerator.generate();
        return uuid.toString().toUpperCase();
    }

    @Override
    public void onSaveData(boolean isCloseInspection) {
        // The enabled flag is true exactly when at least one row has an entry.
        if(hashMap.size() == 0)
        {
            generalChecks.setCleaningEnabled(false);
        }
        else {
            generalChecks.setCleaningEnabled(true);
        }
        

        // Saving replaces everything: all stored rows for the current FI id are deleted before the
        // map's values are inserted, so a row removed from the map disappears from the database.
        if (fromAdavanced) {
            List<FI_cleaning_configuration> list = fi_cleaning_configurationDao.getListByFIid(Global.linkedInspectionId);
            fi_cleaning_configurationDao.deleteInTx(list);
        } else {
            List<FI_cleaning_configuration> list = fi_cleaning_configurationDao.getListByFIid(Global.handoverId);
            fi_cleaning_configurationDao.deleteInTx(list);
        }
        List<FI_cleaning_configuration> list = new ArrayList<>(hashMap.values());
        fi_cleaning_configurationDao.insertOrReplaceInTx(list);
        // When the inspection is being closed, the controller fragment is told to update its
        // views.
        if (isCloseInspection) {
            FurnitureControllerFragment.getInstance().updateViews(2, isCloseInspection,false,false,false,false);

        }

    }




    @Override
    public void getDataFromDataBase() {
        List<FI_cleaning_configuration> list;
        if (fromAdavanced) {
            list = fi_cleaning_configurationDao.getListByFIid(Global.linkedInspectionId);
        } else {
            list = fi_cleaning_configurationDao.getListByFIid(Global.handoverId);
        }

        // If two stored rows share a reference code, the later one in the list replaces the
        // earlier one in the map.
        for (int i = 0; i < list.size(); i++) {
            FI_cleaning_configuration fi_cleaning_configurationTemp = list.get(i);
            hashMap.put(fi_cleaning_configurationTemp.getRef_code(), fi_cleaning_configurationTemp);
        }
    }


    /**
     * Looks up the row's child views once and stores the holder as the row's tag so recycled rows
     * can reuse it.
     */
    public ViewHolder inItViews(View view) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.title = (TextView) view.findViewById(R.id.cleaningTitle1);
        viewHolder.description = (EditText) view.findViewById(R.id.editTextGeneralCleaning1);
        viewHolder.date = (TextView) view.findViewById(R.id.date);
        viewHolder.delete = (TextView) view.findViewById(R.id.delete1);
        viewHolder.txt_counter = (TextView) view.findViewById(R.id.txt_counter);
        view.setTag(viewHolder);
        return viewHolder;
    }


    private static class ViewHolder {
        private TextView title, date, delete, txt_counter;
        private EditText description;
    }


    /**
     * The text watcher is attached only while the remark box has focus and is removed when focus
     * leaves. The watcher is kept in a field so that getView can detach it when the view is
     * rebound.
     */
    public class EditTextFoucsChangedLIstener implements View.OnFocusChangeListener {
        EditTextWatcher editTextWatcher;
        TextView textViewCounter;

        public EditTextFoucsChangedLIstener(TextView tv) {
            this.textViewCounter = tv;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // The watcher captures the position from the view's tag at the moment focus is
                // gained.
                editTextWatcher = new EditTextWatcher(textViewCounter, (int) v.getTag());
                EditText textView = (EditText) v;
                textView.addTextChangedListener(editTextWatcher);
            } else {
                EditText textView = (EditText) v;
                textView.removeTextChangedListener(editTextWatcher);
            }
        }
    }

    public class EditTextWatcher implements TextWatcher {
        int position;
        TextView textViewCounter;
        FI_cleaning_configuration cleaning_configuration;

        public EditTextWatcher(TextView textViewCounter, int position) {
            this.position = position;
            this.textViewCounter = textViewCounter;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            // Before every edit, this method finds the row's configuration or creates and
            // registers one, so afterTextChanged always has an entry to write to. A new entry's
            // remark starts as the text before the change and is then overwritten.
            String refCode = getItem(position).getObjectRefereceCode();
            if (hashMap.containsKey(refCode)) {
                cleaning_configuration = hashMap.get(refCode);
            } else {
                cleaning_configuration = new FI_cleaning_configuration();
                if (fromAdavanced) {
                    cleaning_configuration.setFI_id((int) Global.linkedInspectionId);
                } else {
                    cleaning_configuration.setFI_id((int) Global.handoverId);
                }
                cleaning_configuration.setDate_of_creation(Global.getCurrentDate());
                cleaning_configuration.setRef_code(refCode);
                cleaning_configuration.setRemark(s.toString());
                cleaning_configuration.setCleaning_configuration_uuid(UUID_Generator());
                hashMap.put(refCode, cleaning_configuration);
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Writes the full new text into the entry and refreshes the remaining-character
            // counter.
            cleaning_configuration.setRemark(s.toString());
            int count = MAX_COUNT - s.length();
            textViewCounter.setText(String.valueOf(count));

            // Clearing the remark of a row that has no date removes its entry, so saving does not
            // store an empty row.
            if (s.length() == 0 && cleaning_configuration.getSelected_date() == null) {
                hashMap.remove(cleaning_configuration.getRef_code());
            }
        }


    }


    /**
     * On confirmation, the row's entry is removed and the list is redrawn, which clears the
     * remark, restores the date placeholder and leaves the row out of the next save.
     */
    public void ShowDeleteAlert(String delete, int pos) {

        HpAlertDialog alertDialog = new HpAlertDialog(getContext());
        alertDialog.setRequest(pos);
        alertDialog.showMessageConfirmation(delete);
        alertDialog.setListener(new HpAlertDialog.HPAlertDialogListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, int isTextBox) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    String refCode = getItem(pos).getObjectRefereceCode();
                    hashMap.remove(refCode);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Null views are skipped, and the remaining views all receive the same position tag.
     */
    private void setTag(int position, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setTag(position);
            }
        }
    }

    /**
     * The InputMethodManager is created on first use. The context must be an Activity that has a
     * focused view, and any exception here is only printed.
     */
    private void hidekeyboard(View v) {
        try {
            if (imm == null) {
                imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (((Activity) mContext).getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
