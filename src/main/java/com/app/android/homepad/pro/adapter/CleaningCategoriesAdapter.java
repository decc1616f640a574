/*
 * Backs a list of cleaning categories in which each row has a checkbox, a level field and a
 * remarks field, and collects the user's choices in a map keyed by each item's object reference
 * code. Checking a row creates an entry with a new uppercase time-based UUID, and unchecking
 * removes it. Tapping the level field opens a popup of options for that category. Picking an
 * option stores its reference code as the clean level, while an "Other" choice asks for free text
 * instead. Remarks are copied into the entry as the user types and again when the field loses
 * focus. getUpdateResult hands the collected entries back, and a shared singleton flag tracks
 * whether any row is marked.
 */
package com.app.android.homepad.pro.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.dao.PI_configured_cleaning_categories;
import com.app.android.homepad.pro.database.GeneralOthersListElements;
import com.app.android.homepad.pro.datamodel.GeneralSingleTon;
import com.app.android.homepad.pro.fragments.SplitViewControllerFragment;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.CustomAutoEditText;
import com.app.android.homepad.pro.helper.KeyTitleEditText;
import com.app.android.homepad.pro.model.GeneralOther;
import com.app.android.homepad.pro.vos.popup.ActionItem;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.fasterxml.uuid.Generators;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class CleaningCategoriesAdapter extends ArrayAdapter<GeneralOther> implements CustomAutoEditText.AutoEditTextListener {

    private LayoutInflater mLayoutInflater;
    Context mContext;
    /**
     * Length limit used for the single LengthFilter placed in filterArray by the constructor.
     */
    private final int MAX_CHAR = 200;
    InputMethodManager imm;
    private GeneralOthersListElements mDefaultGeneralMiscellaneousListLevel;
    /**
     * Selected categories keyed by object reference code; a row counts as checked exactly when its
     * code is a key here.
     */
    private HashMap<String, PI_configured_cleaning_categories> mResult;
    /**
     * Holds the most recent popup built by a level-field click.
     */
    public QuickAction quick;
    private InputFilter[] filterArray = new InputFilter[1];
    /**
     * Default hints, replaced by the localized remarks and complement strings when a
     * ConstantLocalization instance is available.
     */
    String remark = "remarks";
    String complement = "Complement";
    ConstantLocalization constancConstantLocalization;

    public CleaningCategoriesAdapter(Context context, @NonNull List<GeneralOther> objects) {
        super(context, 0, objects);

        // Fills the one-element filter array with a 200-character length filter.
        filterArray[0] = new InputFilter.LengthFilter(MAX_CHAR);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDefaultGeneralMiscellaneousListLevel = new GeneralOthersListElements(getContext(), 1);
        mContext = context;
        mResult = new HashMap<String, PI_configured_cleaning_categories>();
        constancConstantLocalization = ConstantLocalization.getInstance(context);
        if (constancConstantLocalization != null) {
            remark = constancConstantLocalization.remarks;
            complement = constancConstantLocalization.complement;
        }
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {

            convertView = mLayoutInflater.inflate(R.layout.generals_cleaning_other, parent, false);
            holder = new ViewHolder();
            holder.description = (EditText) convertView.findViewById(R.id.comments_local);
            holder.level = (KeyTitleEditText) convertView.findViewById(R.id.editbox_local);
            holder.limit = (TextView) convertView.findViewById(R.id.txt_counter2);
            holder.title = (CheckBox) convertView.findViewById(R.id.checkBox_local);
            holder.description.setHint(remark);
            holder.level.setHint(complement);
            convertView.setTag(holder);
            holder.description.setTag(position);
            holder.level.setTag(position);
            holder.limit.setTag(position);
            holder.title.setTag(position);
            holder.title.setText(getItem(position).getValue());
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows still carry the old position in their tags, so every tag is reset here.
        // ActivateItem reads the level field's tag in its constructor, so these tags must be set
        // before it is built.
        holder.description.setTag(position);
        holder.level.setTag(position);
        holder.limit.setTag(position);
        holder.title.setTag(position);
        holder.title.setText(getItem(position).getValue());
        //Activate item
        if (holder.watcher != null) {
            // Detaches the previous row handler's watcher so that a recycled remarks field does
            // not keep writing into the entry of the row it showed before.
            holder.description.removeTextChangedListener(holder.watcher);
        }
        // The constructor registers the new handler on all four views itself, so only the
        // reference needs saving for the next recycle.
        holder.watcher = new ActivateItem(holder.title, holder.level, holder.description, holder.limit);

        return convertView;
    }

    /**
     * Caches the row's views and the handler currently listening to its remarks field.
     */
    static class ViewHolder {
        CheckBox title;
        KeyTitleEditText level;
        EditText description;
        TextView limit;
        TextWatcher watcher;
    }

    /**
     * Per-row handler that links the row's checkbox, level field and remarks field to that row's
     * entry in mResult; it finds its item through the position stored in the view tags.
     */
    private class ActivateItem implements CompoundButton.OnCheckedChangeListener, TextWatcher, View.OnClickListener, KeyTitleEditText.OnSaveTitleListener, View.OnFocusChangeListener {
        private CheckBox title;
        private KeyTitleEditText level;
        private EditText description;
        private TextView limit;
        /**
         * Entry whose remarks follow live typing; it is set while the remarks field has focus and
         * stays null for rows that are not checked.
         */
        private PI_configured_cleaning_categories mCurrentCategories;
        private GeneralMiscellaneousLevel mGeneralSelection;

        public ActivateItem(CheckBox title, KeyTitleEditText level, EditText description, TextView limit) {
            this.title = title;
            this.level = level;
            this.description = description;
            this.limit = limit;
            this.mGeneralSelection = new GeneralMiscellaneousLevel();
            this.title.setOnCheckedChangeListener(this);
            this.description.addTextChangedListener(this);
            // Making the level field non-focusable stops it from opening the keyboard, so a tap
            // reaches onClick and opens the options popup.
            this.level.setFocusableInTouchMode(false);
            this.level.setFocusable(false);
            this.level.setOnClickListener(this);
            this.description.setOnFocusChangeListener(this);
            this.level.setListener(this);
            // Taken from the level field's tag, which getView sets just before construction.
            String objectReferece = getItem((Integer) level.getTag()).getObjectRefereceCode();

            /**
             *
             If MISLIN data key exist in hashmap, then check on checkbox and make ready for user to modify.
             else mark as unchecked.
             */
            if (mResult.containsKey(objectReferece)) {
                // Listeners are already attached at this point, so setChecked may fire
                // onCheckedChanged. For a key that is present, the existing entry is found and
                // left as it is.
                title.setChecked(true);

                // Check if data already exist in HashMap
                PI_configured_cleaning_categories data = mResult.get(objectReferece);
                // The entry stores the option's reference code, so it is turned back into a
                // display title for the field.
                this.level.setText(mDefaultGeneralMiscellaneousListLevel.getTitleForObjectReference(data.getCategory_name(), data.getCategory_clean_level()));
                this.description.setText(data.getCategory_remarks());

            } else {
                // Unchecking also runs onCheckedChanged, which clears the remarks and removes any
                // key that is not present anyway.
                title.setChecked(false);
                this.level.setText("");
            }
        }


        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Inputs are only editable while their row is checked.
            level.setEnabled(isChecked);
            description.setEnabled(isChecked);
            limit.setEnabled(isChecked);
            this.level.setFocusable(false);
            this.level.setOnClickListener(this);
            this.description.setOnFocusChangeListener(this);
            if (!isChecked) {
                description.setText("");
                // With its key removed, the row is dropped from getUpdateResult.
                mResult.remove(getItem((Integer) buttonView.getTag()).getObjectRefereceCode());
            } else {
                PI_configured_cleaning_categories result = mResult.get(getItem((Integer) buttonView.getTag()).getObjectRefereceCode());
                // Add this item as we dont have any item
                if (result == null) {
                    PI_configured_cleaning_categories data = new PI_configured_cleaning_categories();
                    data.setCategory_name(getItem((Integer) buttonView.getTag()).getObjectRefereceCode());
                    data.setCcc_uuid(UUID_Generator());
                    updateResultantValue(data);
                }
            }
            // The flag is set false at 0 entries and true at exactly 1, and it is left unchanged
            // for 2 or more. For example, checking A sets it true (size 1), checking B keeps it
            // true (size 2), and unchecking both sets it false (size 0).
            if (mResult.size() == 0) {
                GeneralSingleTon.getInstance().setCleaningVariousMisslinMarked(false);
            }
            if (mResult.size() == 1) {
                GeneralSingleTon.getInstance().setCleaningVariousMisslinMarked(true);
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // mCurrentCategories is null until the remarks field gains focus, so text set by code
            // during binding is not written here.
            if (mCurrentCategories != null) {
                mCurrentCategories.setCategory_remarks(s.toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.editbox_local:
                    hidekeyboard(v);
                    quick = new QuickAction(getContext(), 1);
                    quick.setOnActionItemClickListener(this.mGeneralSelection);
                    String ref = getItem((Integer) v.getTag()).getObjectRefereceCode();
                    // Each option label gets an action id from 0 to n-1 in array order, and the
                    // popup reports the chosen option back to mGeneralSelection.
                    String[] arr = mDefaultGeneralMiscellaneousListLevel.arrayOfItems(ref);
                    int j = 0;
                    for (String r : arr) {
                        quick.addActionItem(new ActionItem(j++, r));
                    }
                    quick.show(v);
                    break;
                case R.id.checkBox_local:
                    this.level.setEnabled(((CheckBox) v).isChecked());
                    description.setEnabled(((CheckBox) v).isChecked());
                    limit.setEnabled(((CheckBox) v).isChecked());
                    this.level.setFocusable(false);
                    this.level.setOnClickListener(this);
                    this.description.setOnFocusChangeListener(this);
                    if (!((CheckBox) v).isChecked()) {
                        description.setText("");
                        mResult.remove(getItem((Integer) v.getTag()).getObjectRefereceCode());
                    } else {
                        PI_configured_cleaning_categories result = mResult.get(getItem((Integer) v.getTag()).getObjectRefereceCode());
                        // Add this item as we dont have any item
                        if (result == null) {
                            PI_configured_cleaning_categories data = new PI_configured_cleaning_categories();
                            data.setCategory_name(getItem((Integer) v.getTag()).getObjectRefereceCode());
                            data.setCcc_uuid(UUID_Generator());
                            updateResultantValue(data);
                        }
                    }
                    if (mResult.size() == 0) {
                        GeneralSingleTon.getInstance().setCleaningVariousMisslinMarked(false);
                    }
                    if (mResult.size() == 1) {
                        GeneralSingleTon.getInstance().setCleaningVariousMisslinMarked(true);
                    }

                    break;

            }

        }

        @Override
        public void onSave(View editText) {

            PI_configured_cleaning_categories result = mResult.get(getItem((Integer) editText.getTag()).getObjectRefereceCode());
            result.setCategory_clean_level(((EditText) editText).getText().toString());
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // On gaining focus, the row's entry (null if the row is unchecked) becomes the target
            // of live remark updates.
            if (hasFocus) {
                mCurrentCategories = mResult.get(getItem((Integer) v.getTag()).getObjectRefereceCode());
            } else {
                // On losing focus, the entry is looked up again and the field's full text is
                // written, which covers changes made when no live target was set.
                PI_configured_cleaning_categories result = mResult.get(getItem((Integer) v.getTag()).getObjectRefereceCode());
                mCurrentCategories = result;
                if (mCurrentCategories != null) {
                    mCurrentCategories.setCategory_remarks(((EditText) v).getText().toString());
                }


            }
        }
    }

    /**
     * Gets the InputMethodManager on first use and hides the keyboard for whichever view currently
     * has focus. Any exception is swallowed, including the cast failure when the context is not an
     * Activity.
     */
    private void hidekeyboard(View v) {
        try {
            if (imm == null) {
                imm = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (((Activity) mContext).getCurrentFocus() != null) {

                imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus()
                        .getWindowToken(), 0);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Handles a choice in the level popup for the row whose level field is the popup's base view.
     */
    private class GeneralMiscellaneousLevel implements QuickAction.OnActionItemClickListener {


        @Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            ActionItem actionItem = source.getActionItem(pos);
            String selected = actionItem.getTitle();
            KeyTitleEditText editText = (KeyTitleEditText) source.GetBaseView();
            // The four spellings of "Other" open a free-text dialog instead of storing a listed
            // option.
            if (selected.equalsIgnoreCase("Other") || selected.equalsIgnoreCase("Autres") || selected.equalsIgnoreCase("Weiteres") || selected.equalsIgnoreCase("Andere")) {
                dialogForGeneralOther(editText);
            } else {
                // The field shows the label, but the entry stores the reference code that matches
                // the label within this category, and the constructor converts it back to a title.
                editText.setText(selected);
                String key = mDefaultGeneralMiscellaneousListLevel.getOBjectRefereceCode(selected, getItem((Integer) editText.getTag()).getObjectRefereceCode());
                if (editText.getTag() != null && getItem((Integer) editText.getTag()).getObjectRefereceCode() != null) {
                    // Expects the row to be checked, since the entry is used directly.
                    PI_configured_cleaning_categories data = mResult.get(getItem((Integer) editText.getTag()).getObjectRefereceCode());
                    data.setCategory_clean_level(key);
                }
            }
        }

    }

    private class InputTextListener implements TextWatcher {


        private Button positiveButton;

        public InputTextListener(Button positiveButton) {
            this.positiveButton = positiveButton;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The dialog's confirm button is enabled only for text that is not blank after
            // trimming; for example "  " keeps it disabled and " a " enables it.
            if (s.toString().trim().length() > 0) {
                positiveButton.setEnabled(true);
            } else {
                positiveButton.setEnabled(false);
            }

        }
    }


    /**
     * Asks for a custom level in a dialog that cannot be cancelled by tapping outside it. Cancel
     * does nothing, and continue puts the typed text into the level field and the row's entry as
     * the raw clean level.
     */
    private void dialogForGeneralOther(final EditText editText) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.alert_custom_box, null);
        final EditText value = (EditText) view.findViewById(R.id.input_vlaue);
        value.setInputType(InputType.TYPE_CLASS_TEXT);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        builder.setCancelable(false);
        builder.setNegativeButton(SplitViewControllerFragment.cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.setPositiveButton(TabActivity.continue_,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText input = (EditText) view.findViewById(R.id.input_vlaue);
                        String vlaue = input.getText().toString();
                        editText.setText(vlaue);
                        PI_configured_cleaning_categories data = mResult.get(getItem((Integer) editText.getTag()).getObjectRefereceCode());
                        // Unlike a listed option, a custom level is stored as the typed text
                        // rather than as a reference code.
                        data.setCategory_clean_level(editText.getText().toString());
                    }
                });

        AlertDialog dialog = builder.show();
        // AlertDialog buttons exist only after show(), so the watcher and the initial disabled
        // state are applied here, which stops an empty value from being confirmed.
        Button btn_pos = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        value.addTextChangedListener(new InputTextListener(btn_pos));
        btn_pos.setEnabled(false);
        btn_pos.setEnabled(false);
    }

    /**
     * Returns a time-based UUID from java-uuid-generator as an uppercase string.
     */
    private String UUID_Generator() {
        UUID garbCollectUUID = Generators.timeBasedGenerator().generate();
        return garbCollectUUID.toString().toUpperCase();
    }


    // Update the Result value in map
    public void updateResultantValue(PI_configured_cleaning_categories data) {
        // Keyed by category name, which is the item's object reference code. A second put with the
        // same name replaces the earlier entry, and entries added before rows are bound make those
        // rows appear checked.
        mResult.put(data.getCategory_name(), data);
    }

    public List<PI_configured_cleaning_categories> getUpdateResult() {
        // Returns a new list built from the map's values, so its order follows HashMap iteration
        // rather than list position.
        List<PI_configured_cleaning_categories> result = new ArrayList<>(mResult.values());

        return result;
    }

    /**
     * Builds an options popup without showing it and writes the first option's label into the
     * view. An empty options array throws at arr[0], and the exception is caught and printed.
     */
    private void selected(KeyTitleEditText view) {
        try {
            GeneralMiscellaneousLevel mGeneralSelection = new GeneralMiscellaneousLevel();
            QuickAction quick = new QuickAction(getContext(), 1);
            quick.setOnActionItemClickListener(mGeneralSelection);
            String ref = getItem((Integer) view.getTag()).getObjectRefereceCode();
            String arr[] = mDefaultGeneralMiscellaneousListLevel.arrayOfItems(ref);
            int i = 0;
            for (String r : arr) {
                quick.addActionItem(new ActionItem(i++, r));
            }

            String key = mDefaultGeneralMiscellaneousListLevel.getOBjectRefereceCode(arr[0], getItem((Integer) view.getTag()).getObjectRefereceCode());
            view.setText(arr[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnAutoEditTextItemClick(@NonNull AdapterView<?> parent, @NonNull View view, int position, long id) {

    }
}
