package com.app.android.homepad.pro.controller;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.adapter.BasicInfoListAdapter;
import com.app.android.homepad.pro.dao.TenantsTable;
import com.app.android.homepad.pro.database.HandoverType;
import com.app.android.homepad.pro.helper.AdvancedFurnitureCreationPopup;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.helper.SecondLanguageOptionsPopup;
import com.app.android.homepad.pro.listener.BasicInfoListeners;
import com.app.android.homepad.pro.pickers.OnDateTimeListener;
import com.app.android.homepad.pro.pickers.OnTenantDeleteListener;
import com.app.android.homepad.pro.view.BasicInfoView;
import com.app.android.homepad.pro.vos.popup.ActionItem;
import com.app.android.homepad.pro.vos.popup.QuickAction;
import com.app.android.homepad.pro.wheel.widget.OnWheelChangedListener;
import com.app.android.homepad.pro.wheel.widget.OnWheelScrollListener;
import com.app.android.homepad.pro.wheel.widget.WheelView;
import com.app.android.homepad.pro.wheel.widget.adapters.ArrayWheelAdapter;
import com.app.android.homepad.pro.wheel.widget.adapters.WheelViewAdapter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Controller for the basic info screen. It fills the object type, floor, inspection, cover page
 * and tenant pickers from the open database, and it turns the chosen date into text and back into
 * milliseconds.
 */
public class BasicInfoController implements AdapterView.OnItemClickListener, View.OnClickListener, OnDateTimeListener, AdvancedFurnitureCreationPopup.AdvancedOptionListener, AdapterView.OnItemSelectedListener, OnTenantDeleteListener, QuickAction.OnActionItemClickListener, SecondLanguageOptionsPopup.SecondLanguageOptionListener, View.OnKeyListener, HpAlertDialog.HPAlertDialogListener {

    private Context ctx;
    private Button object_type;
    private SQLiteDatabase writableAdatper;
    private BasicInfoListeners listener;
    private BasicInfoView view;
    private String[] objType;
    private String dateTime;
    private AdvancedFurnitureCreationPopup advancedFurnitureCreationPopup;
    private int languageCode;
    private boolean scrolling;
    public String choose_cover_photo;
    public String take_cover_photo;
    public QuickAction quickAction;
    public QuickAction floor_quickaction;
    public QuickAction inspection_quickaction;
    public QuickAction create_cover_page_quickAction;
    public ListView lv;
    public BasicInfoListAdapter mBasicInfoListAdapter;
    public String floor;

    /**
     * Returns the position of the first item whose text matches myString, ignoring case. Returns 0
     * when nothing matches or when myString is null, so an unknown value selects the first item.
     */
    private int getIndex(Spinner spinner, String myString) {

        int index = 0;
        int size = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            View objSpinner = spinner.getAdapter().getView(i,
                    spinner.getSelectedView(), null);

            if (objSpinner instanceof TextView) {
                if (((TextView) objSpinner).getText().toString().equalsIgnoreCase(myString)) {
                    index = i;
                    size = spinner.getCount();
                    break;

                }
            }
        }
        return index;
    }

    /**
     * Works the same way as getIndex, but on a wheel adapter. It builds a view for every item to
     * read its text, and it falls back to 0 when there is no match.
     */
    private int getIndex_wheel(WheelViewAdapter wheel,
                               String myString) {

        int index = 0;
        int size = 0;
        for (int i = 0; i < wheel.getItemsCount(); i++) {
            View objSpinner = wheel.getItem(i, null, null);


            if (objSpinner instanceof TextView) {
                if (((TextView) objSpinner).getText().toString()
                        .equalsIgnoreCase(myString)) {
                    index = i;
                    size = wheel.getItemsCount();
                    break;

                }
            }
        }
        return index;
    }

    /**
     * Builds the three-wheel picker. The country wheel is the object type (objType[0]), city is
     * the number of rooms (objType[1]) and street is the floor (objType[2]). objType must already
     * hold at least three slots.
     */
    private void populateObjectType(View v) {


        quickAction = new QuickAction(v.getContext(), 1, R.layout.cities_layout);

        View view = quickAction.mWindow.getContentView();
        Button ok_button = (Button) view.findViewById(R.id.ok_button);
        ok_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Null slots become "" so the button never shows "null". The joined text always
                // contains two spaces, even when every slot is empty.
                if (objType[0] == null) {
                    objType[0] = "";
                }
                if (objType[1] == null) {
                    objType[1] = "";
                }
                if (objType[2] == null) {
                    objType[2] = "";
                }
                object_type.setText(objType[0] + " " + objType[1] + " "
                        + objType[2]);
                quickAction.dismiss();
                // The advanced furniture popup is considered only for inventory_type 1 and only
                // after a non-blank floor has been chosen. In the second branch it opens only when
                // isLinkedFiExist() returns false.
                if (Global.inventory_type == 1 && objType[2] != null && objType[2].trim().length() > 0) {
                    if (!(Global.reportId != null && Global.reportId != "NEW")) {
                        advancedFurnitureCreationPopup.showPopup(object_type);
                    } else if (!isLinkedFiExist()) {
                        advancedFurnitureCreationPopup.showPopup(object_type);
                    }
                }
            }
        });

        final String[] floors;
        String[] projection = {"Value"};

        // Rows with is_default_to_device='0' are preferred. The device default rows ('1') are
        // queried only when no such rows exist. The same fallback is used for every lookup table
        // below.
        String WHERE_CLAUSE = "lang_ref_id=" + languageCode + " AND is_deleted='0' AND is_default_to_device='0'";
        Cursor floorpicker = writableAdatper.query(true, "FloorConfiguration", projection, WHERE_CLAUSE, null, null, null, null, null);

        if(floorpicker.getCount() > 0){
        }else{
            floorpicker.close();
            WHERE_CLAUSE = "lang_ref_id=" + languageCode + " AND is_deleted='0' AND is_default_to_device='1'";
            floorpicker = writableAdatper.query(true, "FloorConfiguration", projection, WHERE_CLAUSE, null, null, null, null, null);
        }
        floorpicker.moveToFirst();
        floors = new String[floorpicker.getCount()];


        for (int i = 0; i < floorpicker.getCount(); i++) {
            String name = floorpicker.getString(floorpicker.getColumnIndex("Value"));
            if (name == null) {
                // A null value becomes a single space, not a skipped row. This keeps array
                // positions equal to wheel positions.
                floors[i] = " ";
            } else {
                floors[i] = name;
            }
            floorpicker.moveToNext();
        }

        floorpicker.close();


        final String[] room_num;
        String[] fromColumns = {"Value"};
        WHERE_CLAUSE = "lang_ref_id=" + languageCode + " AND is_deleted='0'";


        Cursor roompicker = writableAdatper.query(true, "NumberOfRooms", fromColumns, WHERE_CLAUSE,
                null, null, null, null, null);
        roompicker.moveToFirst();
        room_num = new String[roompicker.getCount()];
        for (int i = 0; i < roompicker.getCount(); i++) {
            String name = roompicker.getString(roompicker
                    .getColumnIndex("Value"));
            if (name == null) {
                room_num[i] = " ";
            } else {
                room_num[i] = name;
            }
            roompicker.moveToNext();
        }
        roompicker.close();

        projection = new String[]{"Value"};

        WHERE_CLAUSE = "lang_ref_id=" + languageCode + " AND is_deleted='0' AND is_default_to_device='0'";

        Cursor typeCurosr = writableAdatper.query(true, "ObjectTypes", projection, WHERE_CLAUSE, null, null, null, null, null);
        if(typeCurosr.getCount() > 0){
        }else{
            typeCurosr.close();
            WHERE_CLAUSE = "lang_ref_id=" + languageCode + " AND is_deleted='0' AND is_default_to_device='1'";
            typeCurosr = writableAdatper.query(true, "ObjectTypes", projection, WHERE_CLAUSE, null, null, null, null, null);
        }
        typeCurosr.moveToFirst();
        String[] obj_type;

        obj_type = new String[typeCurosr.getCount()];
        for (int i = 0; i < typeCurosr.getCount(); i++) {
            String name = typeCurosr.getString(typeCurosr.getColumnIndex("Value"));
            if (name == null) {
                obj_type[i] = " ";
            } else {
                obj_type[i] = name;
            }
            typeCurosr.moveToNext();
        }
        typeCurosr.close();

        WheelView country, city, street;
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(view.getContext(), room_num);
        city = (WheelView) view.findViewById(R.id.city);
        ArrayWheelAdapter<String> objade = new ArrayWheelAdapter<String>(view.getContext(), obj_type);
        ArrayWheelAdapter<String> flor_adapt = new ArrayWheelAdapter<String>(view.getContext(), floors);

        street = (WheelView) view.findViewById(R.id.floor);
        country = (WheelView) view.findViewById(R.id.country);

        // Floor wheel
        street.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                // When the object type wheel sits on its first entry and that entry is blank, the
                // floor is forced back to the first item. So no floor can be chosen without an
                // object type.
                if (country.getCurrentItem() <= 0 && (obj_type[country.getCurrentItem()] == null || obj_type[country.getCurrentItem()].equals("") || obj_type[country.getCurrentItem()].equals(" "))) {
                    street.setCurrentItem(0);
                }

                // The store and the button refresh run only when scrolling finishes, not on every
                // intermediate change.
                updateObject(null, null, floors, street.getCurrentItem());
                addTextToButton();
            }
        });
        flor_adapt.setTextSize(20);
        street.setViewAdapter(flor_adapt);

        // Restores the earlier floor choice. A null or unknown objType[2] selects item 0.
        street.setCurrentItem(getIndex_wheel(street.getViewAdapter(), objType[2]));


        // Object type wheel
        country.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                // Choosing a real object type (position above 0) moves the room wheel to at least
                // position 1. Going back to position 0 resets both the room and floor wheels to 0
                // and stores those values.
                if (country.getCurrentItem() > 0) {
                    if (city.getCurrentItem() <= 0) {
                        city.setCurrentItem(1);
                        updateObject(null, room_num, null,
                                city.getCurrentItem());
                    }
                } else {
                    city.setCurrentItem(0);
                    street.setCurrentItem(0);
                    updateObject(null, room_num, null,
                            city.getCurrentItem());
                    updateObject(null, null, floors,
                            street.getCurrentItem());
                }
                // The object type is stored last, after any room and floor resets have been
                // written.
                updateObject(obj_type, null, null,
                        country.getCurrentItem());
                addTextToButton();
            }
        });
        objade.setTextSize(20);
        country.setViewAdapter(objade);
        country.setCurrentItem(getIndex_wheel(country.getViewAdapter(), objType[0]));

        // The flag is read here, but neither branch does anything yet.
        city.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (scrolling) {

                } else {

                }
            }
        });

        // Room nummer wheel
        city.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                // The room wheel follows the same rule as the floor wheel: it stays at 0 while the
                // object type is blank. Otherwise position 0 is skipped and the wheel moves to 1.
                if (country.getCurrentItem() <= 0 && (obj_type[country.getCurrentItem()] == null || obj_type[country.getCurrentItem()].equals("") || obj_type[country.getCurrentItem()].equals(" "))) {
                    city.setCurrentItem(0);
                } else if (city.getCurrentItem() <= 0) {
                    city.setCurrentItem(1);
                }

                updateObject(null, room_num, null,
                        city.getCurrentItem());
                addTextToButton();
            }
        });
        adapter.setTextSize(20);
        city.setViewAdapter(adapter);


        city.setCurrentItem(getIndex_wheel(city.getViewAdapter(), objType[1]));

        // Touches outside the popup are ignored, so the picker closes only through the OK button.
        quickAction.mWindow.setOutsideTouchable(false);
        quickAction.show(v);
    }

    /**
     * Applies the same null-to-empty rule as the OK button, so the button text stays current while
     * the wheels move.
     */
    protected void addTextToButton() {
        if (objType[0] == null) {
            objType[0] = "";
        }
        if (objType[1] == null) {
            objType[1] = "";
        }
        if (objType[2] == null) {
            objType[2] = "";
        }
        object_type.setText(objType[0] + " " + objType[1] + " "
                + objType[2]);
    }

    /**
     * Stores the selected wheel value in the objType slot of the first non-null array.
     */
    private void updateObject(String[] values, String[] values1,
                              String[] values2, int index) {
        // Only the first non-null array is used. An index outside that array is swallowed here,
        // which leaves the slot unchanged.
        try {

            if (values != null) {
                objType[0] = values[index];

            } else if (values1 != null) {
                objType[1] = values1[index];
            } else if (values2 != null) {
                objType[2] = values2[index];
            }

        } catch (Exception e) {

        }
    }


    /**
     * Populate the inspection type menu
     */
    private void populateInspectionType(Context ctx) {
        // Action ids are the positions in the returned array, so a click handler must map them
        // back through the same array order.
        String[] array = new HandoverType(ctx, Global.LANGUAGE_CODE).getInspectionTypes();
        for (int i = 0; i < array.length; i++) {
            ActionItem action_add_organize_folder = new ActionItem(i, array[i]);
            inspection_quickaction.addActionItem(action_add_organize_folder);
        }
    }

    /**
     * Adds the options to take or choose a cover photo
     */
    private void populatecoverpageType(Context ctx) {

        // Id 0 means take a photo and id 1 means choose one. Each call adds the two items again.
        create_cover_page_quickAction.addActionItem(new ActionItem(0, take_cover_photo));
        create_cover_page_quickAction.addActionItem(new ActionItem(1, choose_cover_photo));
    }

    /**
     * Fills the floor menu from the Etage table, with the same device default fallback as the
     * wheels. Action ids are sequential positions starting at 0, not the row _id. Column 1 is
     * Value.
     */
    private void populateEtage(Context ctx) {
        String[] projection = {"_id", "Value", "obj_ref_code"};
        String WHERE_CLAUSE = "lang_ref_id=" + languageCode + " AND is_default_to_device = 0 AND is_deleted='0'";
        Cursor Cursor = writableAdatper.query(true, "Etage", projection, WHERE_CLAUSE, null, null, null, null, null);
        if(Cursor.getCount() > 0){
        }else{
            Cursor.close();
            WHERE_CLAUSE = "lang_ref_id=" + languageCode + " AND is_default_to_device = 1 AND is_deleted='0'";
            Cursor = writableAdatper.query(true, "Etage", projection, WHERE_CLAUSE, null, null, null, null, null);
        }
        if (Cursor.getCount() > 0) {
            Cursor.moveToFirst();
            int index = 0;
            do {
                ActionItem action_add_organize_folder = new ActionItem(index, Cursor.getString(1));
                floor_quickaction.addActionItem(action_add_organize_folder);
                index = index + 1;
            } while (Cursor.moveToNext());
        }

        Cursor.close();
    }

    /**
     * Returns the tenant type names in cursor order. For inventory_type 3, rows whose obj_ref_code
     * is "loc-0" are left out. populateTenant applies the same rule in its SQL, so both lists stay
     * aligned.
     */
    private ArrayList<String> populatePersonType(Context ctx) {
        ArrayList<String> mylist = new ArrayList<>();
        mylist.clear();
        String[] projection = {"_id", "Value", "obj_ref_code"};
        String WHERE_CLAUSE = "lang_ref_id=" + languageCode + " AND is_default_to_device = 0 AND is_deleted='0'";
        Cursor Cursor = writableAdatper.query(true, "TenantTypes", projection, WHERE_CLAUSE, null, null, null, null, null);
        if(Cursor.getCount() > 0){
        }else{
            Cursor.close();
            WHERE_CLAUSE = "lang_ref_id=" + languageCode + " AND is_default_to_device = 1 AND is_deleted='0'";
            Cursor = writableAdatper.query(true, "TenantTypes", projection, WHERE_CLAUSE, null, null, null, null, null);
        }
        Cursor.moveToFirst();
        while (!Cursor.isAfterLast()) {
            if (Global.inventory_type != 3) {
                mylist.add(Cursor.getString(1));
            } else {
                if (!Cursor.getString(2).equals("loc-0")) {
                    mylist.add(Cursor.getString(1));
                }
            }
            Cursor.moveToNext();
        }
        // Closing Cursor
        Cursor.close();
        return mylist;
    }

    /**
     * Makes sure the list shows at least two tenant rows. An empty list gets two defaults. A
     * single row gets its counterpart, which is added to the caller's own list. Lists with two or
     * more rows are used as given.
     */
    private void populateTenant(List<TenantsTable> tenantsTables) {
        List<TenantsTable> tenantsTableList = tenantsTables;
        if (tenantsTableList.size() == 0) {
            tenantsTableList = addTwoElements();
        }
        if (tenantsTableList.size() == 1) {
            tenantsTableList = addOneElements(tenantsTableList);

        }
        String[] columns = {"_id", "Value", "obj_ref_code"};
        String[] mFromColumns = {"Value"};
        final int[] mTo = {android.R.id.text1};

        Cursor mCursor;
        if (Global.inventory_type != 3) {
            String WHERE_CLAUSE = "lang_ref_id=" + languageCode + " AND is_default_to_device = 0 AND is_deleted='0'";
            mCursor = writableAdatper.query(true, "TenantTypes", columns, WHERE_CLAUSE, null, null, null, null, null);
            if(mCursor.getCount() > 0){
            }else{
                mCursor.close();
                WHERE_CLAUSE = "lang_ref_id=" + languageCode + " AND is_default_to_device = 1 AND is_deleted='0'";
                mCursor = writableAdatper.query(true, "TenantTypes", columns, WHERE_CLAUSE, null, null, null, null, null);
            }
        } else {
            // For inventory_type 3, the "loc-0" type is left out of the dropdown, to match
            // populatePersonType.
            String WHERE_CLAUSE = "lang_ref_id=" + languageCode
                    + " AND is_default_to_device = 0"
                    + " AND is_deleted='0'"
                    + " AND obj_ref_code"
                    + "!= 'loc-0'" ;

            mCursor = writableAdatper.query(true, "TenantTypes", columns, WHERE_CLAUSE, null, null, null, null, null);
            if(mCursor.getCount() > 0){
            }else{
                mCursor.close();
                WHERE_CLAUSE = "lang_ref_id=" + languageCode
                        + " AND is_default_to_device = 1"
                        + " AND is_deleted='0'"
                        + " AND obj_ref_code" + "!= 'loc-0'";

                mCursor = writableAdatper.query(true, "TenantTypes", columns, WHERE_CLAUSE, null, null, null, null, null);
            }
        }

        // The cursor is handed to the adapter and is not closed here, because the dropdown reads
        // from it for as long as it is shown.
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(ctx, android.R.layout.simple_spinner_dropdown_item, mCursor, mFromColumns, mTo, 0);
        mBasicInfoListAdapter = new BasicInfoListAdapter(view.getContext(), tenantsTableList, adapter, this);
        lv.setAdapter(mBasicInfoListAdapter);
    }

    /**
     * Appends a new tenant row at the end of the list.
     */
    private void updateTenantDataBase(String tenant_ref_id, int type) {
        TenantsTable tenantsTable = new TenantsTable();
        tenantsTable.setType(type);
        tenantsTable.setType_ref_code(tenant_ref_id);
        mBasicInfoListAdapter.insert(tenantsTable, mBasicInfoListAdapter.getCount());
        mBasicInfoListAdapter.notifyDataSetChanged();
        // The scroll is posted so it runs after the list has laid out the new row. A direct call
        // could target a position that does not exist yet.
        lv.post(new Runnable() {
            @Override
            public void run() {
                lv.setSelection(mBasicInfoListAdapter.getCount() - 1);
            }
        });
        // An empty ref id opens the edit dialog for the row that was just added at once.
        if (tenant_ref_id.isEmpty()) {
            lv.setSelection(mBasicInfoListAdapter.getCount() - 1);
            mBasicInfoListAdapter.showEditableDialog(mBasicInfoListAdapter.getItem(mBasicInfoListAdapter.getCount() - 1));
        }
    }

    /**
     * Default pair for a new report. Outside inventory_type 3 this is a type 1 "loc-0" row
     * followed by a type 0 "loc-1" row. For type 3 it is two type 0 "loc-1" rows.
     */
    private List<TenantsTable> addTwoElements() {
        List<TenantsTable> tenantsTables = new ArrayList<>();
        TenantsTable tenantsTable = new TenantsTable();
        if (Global.inventory_type != 3) {
            tenantsTable.setType(1);
            tenantsTable.setType_ref_code("loc-0");
        } else {
            tenantsTable.setType(0);
            tenantsTable.setType_ref_code("loc-1");
        }
        tenantsTables.add(tenantsTable);

        tenantsTable = new TenantsTable();
        tenantsTable.setType(0);
        tenantsTable.setType_ref_code("loc-1");
        tenantsTables.add(tenantsTable);

        return tenantsTables;
    }

    private List<TenantsTable> addOneElements(List<TenantsTable> tenantsTables) {

        // Adds the opposite of the existing row: a type 1 row gets a type 0 "loc-1" partner. Any
        // other row gets "loc-0" type 1, except under inventory_type 3, where the partner is
        // "loc-1" type 0 again.
        if (tenantsTables.get(0).getType() == 1) {
            TenantsTable tenantsTable = new TenantsTable();
            tenantsTable.setType(0);
            tenantsTable.setType_ref_code("loc-1");
            tenantsTables.add(tenantsTable);
        } else {
            TenantsTable tenantsTable = new TenantsTable();
            if (Global.inventory_type != 3) {
                tenantsTable.setType(1);
                tenantsTable.setType_ref_code("loc-0");
            } else {
                tenantsTable.setType(0);
                tenantsTable.setType_ref_code("loc-1");
            }
            tenantsTables.add(tenantsTable);
        }

        return tenantsTables;
    }



    @Override
    public void onClick(View v) {
        long dateInMili = 0;
        // The pattern must match the string built in onDateTimeSelect and the string returned by
        // Global.getCurrentDate. Parsing uses the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            // With no date picked yet, the picker opens on the current date.
            if (dateTime == null) {
                dateTime = Global.getCurrentDate();
            }
            date = format.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dateInMili = date.getTime();

        listener.showDate(dateInMili);

    }


    @Override
    public void onDateTimeSelect(int day, int month, int year, int hour, int min) {
        try {
            // month arrives zero-based. For example, month 0, day 5, hour 9 and min 7 give "-01-05
            // 09:07" after the year, which matches the "yyyy-MM-dd HH:mm" pattern that onClick
            // parses.
            String monthString = (month + 1) + "";
            if (monthString.length() == 1) {
                monthString = "0" + monthString;
            }
            String dayString = day + "";
            if (dayString.length() == 1) {
                dayString = "0" + dayString;
            }
            String hourString = hour + "";
            if (hourString.length() == 1) {
                hourString = "0" + hourString;
            }
            String minString = min + "";
            if (minString.length() == 1) {
                minString = "0" + minString;
            }
            dateTime = String
                    .format("%d-%s-%s %s:%s", year, monthString, dayString,
                            hourString, minString);
            view.setInventoryDate(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
