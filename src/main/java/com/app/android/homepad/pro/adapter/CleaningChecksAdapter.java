/*
 * Backs a list of checkboxes, one per label in checkItems, and records which labels the user has
 * ticked. A row is pre-ticked once per position when defaultList holds an item whose name equals
 * the matching checkItemsRef entry. After that, the checkMade list of ticked labels alone sets
 * each box's state; clicks update it and checkesMade reads it back. checkesMade turns the ticked
 * labels into new PI_flat_diagnostics records, each with a reference code looked up through
 * GeneralDiagnosticsList and a fresh upper-case time-based UUID. Clicks also try to hide the soft
 * keyboard, and they flip a shared GeneralSingleTon flag when the ticked set empties or gains its
 * first label.
 */
package com.app.android.homepad.pro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.PI_flat_diagnostics;
import com.app.android.homepad.pro.database.GeneralDiagnosticsList;
import com.app.android.homepad.pro.datamodel.GeneralSingleTon;
import com.app.android.homepad.pro.helper.Global;
import com.fasterxml.uuid.Generators;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CleaningChecksAdapter extends ArrayAdapter<PI_flat_diagnostics> {
    private Context context;
    private String[] checkItems;
    private String[] checkItemsRef;
    private List<PI_flat_diagnostics> defaultList;
    List<String> checkMade;
    /**
     * Row positions already matched against defaultList; Set.add returns false for a repeat, so
     * scrolling a row back into view never re-seeds it and cannot undo a user's untick.
     */
    private Set<Integer> seededPositions = new HashSet<Integer>();
    InputMethodManager imm;
    private List<PI_flat_diagnostics> savedList;
    GeneralDiagnosticsList mGeneralDiagnosticsList;

    public CleaningChecksAdapter(Context context, List<PI_flat_diagnostics> defaultList,
                                 List<PI_flat_diagnostics> savedList, String[] checkItems, String[] checkItemsRef) {
        // Rows come from savedList, so getCount is its size, while labels are read from checkItems
        // by position; rows at or beyond checkItems.length show an empty, unticked box.
        super(context, 0, savedList);
        this.context = context;
        this.defaultList = defaultList;
        this.savedList = savedList;
        this.checkItems = checkItems;
        checkMade = new ArrayList<String>();
        this.checkItemsRef = checkItemsRef;
        mGeneralDiagnosticsList = new GeneralDiagnosticsList(context, Global.LANGUAGE_CODE);
    }

    class ViewHolder {
        CheckBox checkbox;
        int id;
    }

    @Override
    public View getView(final int postion, View convertView, final ViewGroup parent) {
        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = new View(context);
            view = vi.inflate(R.layout.generals_checks_item, null);
            holder.checkbox = (CheckBox) view.findViewById(R.id.checkBox_sign);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // A recycled view still carries the previous row's text and state, so both are reset
        // before this row is bound.
        holder.checkbox.setId(postion);
        holder.checkbox.setText("");
        holder.checkbox.setChecked(false);

        if (checkItems.length > postion) {
            holder.checkbox.setText(checkItems[postion]);
            // Pre-check the box when the saved diagnostics already contain this item
            if (seededPositions.add(postion))
            for (int i = 0; i < defaultList.size(); i++) {
                // Null names are skipped; the first match ticks the box and adds the label to
                // checkMade once, then the scan stops.
                if (defaultList.get(i).getItem_name() != null) {
                    if (defaultList.get(i).getItem_name().equals(checkItemsRef[postion])) {
                        holder.checkbox.setChecked(true);
                        if (!checkMade.contains(checkItems[postion])) {
                            checkMade.add(checkItems[postion]);
                        }
                        break;
                    } else {
                        holder.checkbox.setChecked(false);
                    }
                }
            }
            // Whatever the scan did, the box ends up matching checkMade, so an untick made by the
            // user survives recycling.
            holder.checkbox.setChecked(checkMade.contains(checkItems[postion]));
        }
        // This listener replaces the one left from the view's previous row, and it takes the label
        // from the checkbox text rather than from the position.
        holder.checkbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hidekeyboard(v);
                if (((CheckBox) v).isChecked()) {
                    checkMade.add(holder.checkbox.getText().toString());
                } else {
                    checkMade.remove(holder.checkbox.getText().toString());
                }
                // Only the moves to zero and to one ticked label change the shared flag; with two
                // or more it keeps its value.
                if (checkMade.size() == 0) {
                    GeneralSingleTon.getInstance().setCheckMadeChecked(false);
                }
                if (checkMade.size() == 1) {
                    GeneralSingleTon.getInstance().setCheckMadeChecked(true);
                }
            }
        });

        return view;
    }

    public List<PI_flat_diagnostics> checkesMade() {
        List<PI_flat_diagnostics> list = new ArrayList<PI_flat_diagnostics>();
        // Rebuilding checkMade from a HashSet drops duplicate labels but leaves them in the set's
        // iteration order, not the order they were ticked.
        Set set = new HashSet();
        set.addAll(checkMade);
        checkMade.clear();
        checkMade.addAll(set);
        for (String value : checkMade) {
            PI_flat_diagnostics piFlatDiagnostics = new PI_flat_diagnostics();
            piFlatDiagnostics.setItem_name(getRef(value));
            // A new UUID is made on every call, so calling twice gives the same labels different
            // ids.
            piFlatDiagnostics.setFd_uuid(UUID_Generator());
            list.add(piFlatDiagnostics);
        }
        return list;
    }

    private String UUID_Generator() {
        String uuid_random = Generators.timeBasedGenerator().generate()
                .toString();
        return uuid_random.toUpperCase();
    }

    private String getRef(String value) {
        return mGeneralDiagnosticsList.getOBjectRefereceCode(value);
    }

    private void hidekeyboard(View v) {
        try {
            // The input manager is fetched once and cached in imm; any exception, for example when
            // context is not an Activity, is caught so the click still goes on to update
            // checkMade.
            if (imm == null)
                imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (((Activity) context).getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(((Activity) context)
                        .getCurrentFocus().getWindowToken(), 0);

        } catch (Exception e) {

        }
    }
}
