/*
 * Shows and edits the furniture inventory of one room. A search box filters the catalogue from
 * FI_basicDataBase, and picked or newly typed items are grouped under their category in the room
 * list that RoomFurnitureData shares with the adapters. That list is loaded from, or written back
 * to, the DAO tables by a background AsyncTask. onChildClick stores the room data and id and
 * starts a load; onMenuClick starts a save that checks every item first and, on failure, cancels
 * the task so onCancelled can point the user to the bad row. The list is flat: the load puts each
 * category before its items and each item before its remarks, and saving relies on that order to
 * link rows to parent ids.
 */
package com.app.android.homepad.pro.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.adapter.FiSelectedItemsAdapter;
import com.app.android.homepad.pro.adapter.FurnitureSearchAdapter;
import com.app.android.homepad.pro.dao.DaoSession;
import com.app.android.homepad.pro.dao.FI_Remarks;
import com.app.android.homepad.pro.dao.FI_RemarksDao;
import com.app.android.homepad.pro.dao.FI_categories;
import com.app.android.homepad.pro.dao.FI_categoriesDao;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.dao.FI_itemsDao;
import com.app.android.homepad.pro.dao.FI_roomsDao;
import com.app.android.homepad.pro.dao.InspectionDao;
import com.app.android.homepad.pro.dao.PIRoomsDao;
import com.app.android.homepad.pro.dao.RoomsDao;
import com.app.android.homepad.pro.database.FI_basicDataBase;
import com.app.android.homepad.pro.database.RoomFurnitureData;
import com.app.android.homepad.pro.furnitureproperty.FIRoomProperty;
import com.app.android.homepad.pro.furnitureproperty.FurnitureItemClickListener;
import com.app.android.homepad.pro.furnitureproperty.ItemCommentClickListener;
import com.app.android.homepad.pro.furnitureproperty.OnRoomClickListener;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.helper.HpAlertDialog;
import com.app.android.homepad.pro.listener.FurnitureListener;
import com.fasterxml.uuid.Generators;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FiRoomsFragment extends Fragment implements View.OnClickListener, FurnitureItemClickListener, OnRoomClickListener, FurnitureListener {

    /**
     * Task types for PerformDbOpearaions: GetRoomData reads the room's rows into the shared list
     * and InsertRoomData writes them back; onPostExecute also passes the type to the controller's
     * updateViews.
     */
    private static final int GetRoomData = 1;
    private static final int InsertRoomData = 2;
    /**
     * Set to this fragment in onActivityCreated and given to each FiSelectedItemsAdapter built in
     * onChangeData; being static, it holds the last fragment whose activity was created.
     */
    static FurnitureListener furnitureListener;
    private InputMethodManager imm;
    private TextView furniture_add;
    private ImageView cross_image, imageViewGreen;
    FI_basicDataBase db;
    /**
     * Last category seen while scanning db.getAllData() in onTextChanged, kept across rows so each
     * matching item can be preceded by its category.
     */
    FI_categories catgory = null;
    FrameLayout frameLayout;
    FIRoomProperty fiRoomProperty;
    ListView item_list;
    LinearLayout search_inside;
    ListView search_listview;
    EditText furniture_name, furniture_name_second;
    Spinner furniture_type;
    private ImageView close_search;
    FurnitureSearchAdapter furnitureSearchAdapter;
    /**
     * Rows shown by furnitureSearchAdapter: categories and their matching items, rebuilt on every
     * keystroke. The adapter was given this same list object in inItDatabases, so it is cleared
     * and refilled, never replaced.
     */
    List<Object> searchItemList;
    List<Object> searchSelectedItemsList;
    Context ctx;
    View view;
    Handler handler;
    RelativeLayout fi_add_new_item_layout, addRoomLayout,addRoomLayout2, search_inner_bottom;
    TextView itemSearch, search_middle_hint, search_middle_hint1, new_furniture_name;

    LinearLayout fi_add_new_item;
    FurnitureControllerFragment furnitureControllerFragment;
    RoomFurnitureData roomFurnitureData;
    private TextView furniture_tag;
    TextView textView_add_category;
    FI_categoriesDao fi_categoriesDao;
    /**
     * Item and category ref codes copied from FurnitureControllerFragment when a room opens; if
     * both are set, the load records the matching row's index in cancelPositionForPdf, and
     * onPostExecute clears them after the alert.
     */
    String ItemId, categoryId;
    /**
     * Index in the room list of the first row that failed the checks in prepareRoomsData;
     * onCancelled reads it to name and scroll to that row.
     */
    private int cancelPosition;
    int cancelPositionForPdf, childItem;
    /**
     * Id of the open room, set in onChildClick and used to load, save and delete rows and as the
     * room id of new categories.
     */
    long roomId;
    EditText editTextView_search;
    private ImageView img_clear;
    private DaoSession daoSession;
    /**
     * Static so newInstance can set it before the fragment exists; each FiSelectedItemsAdapter
     * built in onChangeData receives it.
     */
    static ItemCommentClickListener itemCommentClickListener_;

    /**
     * English defaults; inItLanguagesData replaces them before onActivityCreated puts them on the
     * views.
     */
    String addroomtoconfigure = "To start the inspectin please add a room";
    String additemtoconfigure = "To add a new item, use our search engine";
    String addNewFurniture = "Add a furniture";
    String addNewItem = "Add an item";
    String fillValidData = "All fields are mandatory and have to be valid";
    String typeText = "Type your text here";
    String itemNameHint = "Lampe";
    String itemNameSecondLangHint = "Lampe in other Language";
    String mis_config = "is mis configured, please verify the configuration once again";
    String add_text = "Add";
    String category = "Category";
    String newElementInInventory = "New item in inventory";

    /**
     * Stores the listener in the static field and returns a new fragment, so each call replaces
     * the listener for every instance.
     */
    public static FiRoomsFragment newInstance(ItemCommentClickListener listener) {
        itemCommentClickListener_ = listener;
        return new FiRoomsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: inItViews finds the widgets, inItList creates searchItemList, and
        // only then can inItDatabases hand that list and the spinner to their adapters.
        view = inflater.inflate(R.layout.fi_rooms_layout, container, false);
        ctx = view.getContext();
        inItViews();
        inItList();
        inItDatabases();
        return view;
    }

    public FiRoomsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Texts must be localized before the lines below set them on the views.
        inItLanguagesData();
        itemSearch.setText(additemtoconfigure);
        textView_add_category.setText(addNewItem);
        search_middle_hint.setText(addroomtoconfigure);
        search_middle_hint1.setText(addroomtoconfigure);
        furniture_add.setText(add_text);
        editTextView_search.setHint(typeText);
        furniture_name.setHint(itemNameHint);
        furniture_name_second.setHint(itemNameSecondLangHint);
        furniture_tag.setText(category);
        new_furniture_name.setText(newElementInInventory);
        // Exposes this fragment through the static field that onChangeData passes to the
        // selected-items adapter.
        furnitureListener =this;
    }

    /**
     * Finds every widget in the inflated view and wires the click, focus, text and scroll
     * listeners; view must already be set, as onCreateView does first.
     */
    public void inItViews() {
        fiRoomProperty = FIRoomProperty.getInstance();

        itemSearch = (TextView) view.findViewById(R.id.itemsearch);

        search_inside = (LinearLayout) view.findViewById(R.id.searchLayout);
        itemSearch.setOnClickListener(this);

        // search_listview is bound to R.id.item_list and gets the search adapter, while item_list
        // is bound to R.id.search_listview and gets the room's selected items.
        search_listview = (ListView) view.findViewById(R.id.item_list);
        item_list = (ListView) view.findViewById(R.id.search_listview);
        search_inner_bottom = (RelativeLayout) view.findViewById(R.id.search_inner_bottom);

        textView_add_category = (TextView) view.findViewById(R.id.textView_add_category);
        img_clear = (ImageView) view.findViewById(R.id.img_clear);
        close_search = (ImageView) view.findViewById(R.id.cross_search);

        fi_add_new_item_layout = (RelativeLayout) view.findViewById(R.id.fi_add_new_item_);
        addRoomLayout = (RelativeLayout) view.findViewById(R.id.addRoomHintLayout);
        addRoomLayout2= (RelativeLayout) view.findViewById(R.id.addRoomHintLayout2);
        furniture_name_second = (EditText) view.findViewById(R.id.furniture_name_second);
        furniture_tag = (TextView) view.findViewById(R.id.furniture_tag);
        furniture_type = (Spinner) view.findViewById(R.id.furniture_type);
        furniture_name = (EditText) view.findViewById(R.id.furniture_name);
        furniture_add = (TextView) view.findViewById(R.id.furniture_add);
        editTextView_search = (EditText) view.findViewById(R.id.textView_search);
        // When the search field loses focus while the bottom panel is visible, the search panel
        // closes through the cross button.
        editTextView_search.setOnFocusChangeListener(new EditTextFoucusChangedLIstener());
        fi_add_new_item = (LinearLayout) view.findViewById(R.id.fi_add_new_item);
        new_furniture_name = (TextView) view.findViewById(R.id.new_furniture_name);
        cross_image = (ImageView) view.findViewById(R.id.cross_image);
        search_middle_hint = (TextView) view.findViewById(R.id.search_middle_hint);
        search_middle_hint1 = (TextView) view.findViewById(R.id.search_middle_hint1);
        frameLayout = (FrameLayout) view.findViewById(R.id.frame);
        imageViewGreen = (ImageView) view.findViewById(R.id.imageViewgreen);
        imageViewGreen.setOnClickListener(this);
        // Shared controller, used to close the drawer, update views and show alerts after database
        // work.
        furnitureControllerFragment = FurnitureControllerFragment.getInstance();

        img_clear.setOnClickListener(this);
        textView_add_category.setOnClickListener(this);
        close_search.setOnClickListener(this);
        editTextView_search.addTextChangedListener(new TextChanged());
        cross_image.setOnClickListener(this);
        itemSearch.setOnClickListener(this);
        editTextView_search.requestFocus();
        furniture_add.setOnClickListener(this);
        handler = new Handler();

        // Any scroll state change in the search results hides the keyboard.
        search_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                hidekeyboard();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The green image and the clear icon both reuse the cross button's handler, so closing
            // the search happens in one place.
            case R.id.imageViewgreen:
                close_search.callOnClick();
                break;

            // Opens the search panel with an empty query and forces the soft keyboard up; the
            // input manager is fetched once and cached in imm.
            case R.id.itemsearch:
                itemSearch.setVisibility(View.GONE);
                search_inside.setVisibility(View.VISIBLE);
                editTextView_search.getText().clear();
                editTextView_search.requestFocus();

                if (imm == null) {
                    imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                fi_add_new_item_layout.setVisibility(View.GONE);
                break;
            // Opens the custom item form prefilled with the current query; the second-language
            // field is shown only when Global.SECOND_LANGUAGE_CODE is zero or more.
            case R.id.textView_add_category:
                hidekeyboard();
                search_inner_bottom.setVisibility(View.GONE);
                furniture_type.setSelection(0);
                furniture_name.getText().clear();
                furniture_name.setText(editTextView_search.getText().toString());

                furniture_name_second.getText().clear();
                furniture_name.requestFocus();

                fi_add_new_item.setVisibility(View.VISIBLE);
                fi_add_new_item_layout.setVisibility(View.VISIBLE);
                if (Global.SECOND_LANGUAGE_CODE < 0) furniture_name_second.setVisibility(View.GONE);
                else furniture_name_second.setVisibility(View.VISIBLE);

                break;

            // Adds a custom item. A blank name shows the warning with position -1, and confirming
            // it puts focus back on the name field.
            case R.id.furniture_add:
                hidekeyboard();
                // The spinner holds category names from db.getCategories(), so the selected name
                // is looked up again below to get its ref code.
                String room_type = (String) furniture_type.getSelectedItem();
                String room_name = furniture_name.getText().toString();
                if (room_name.trim().length() < 1) {
                    ShowDeleteAlert(fillValidData, -1, false);
                } else {
                    System.err.println(room_name);
                    item_list.setVisibility(View.VISIBLE);
                    itemSearch.setVisibility(View.VISIBLE);
                    search_inside.setVisibility(View.GONE);
                    search_inner_bottom.setVisibility(View.GONE);
                    // Only a non-negative code appends the second-language name in brackets. Example:
                    // "Lampe" and "Lamp" give "Lampe(Lamp)". A blank second name is ignored.
                    if (Global.SECOND_LANGUAGE_CODE >= 0) {
                        String second_name = furniture_name_second.getText().toString();
                        if (second_name != null)
                            if (second_name != null && second_name.trim().length() > 0) {
                                room_name = room_name + "(" + second_name + ")";
                            }
                    }
                    // New category row for this room; if the room list already has a category with
                    // the same ref code, onItemAddition adds the item there instead.
                    FI_categories fi_categories = new FI_categories();
                    fi_categories.setRoom_id((int) roomId);
                    // The catalogue category is found by its displayed name, and its ref code and
                    // name are copied.
                    fi_categories.setRef_code(db.getFurnitureCategoryByName(room_type).getRef_code());
                    fi_categories.setCategoryName(db.getFurnitureCategoryByName(room_type).getCategoryName());
                    fi_categories.setDate_of_creation(Global.getCurrentDate());
                    fi_categories.setDate_of_modification(Global.getCurrentDate());
                    fi_categories.setCategory_uuid(UUID_Generator());

                    // The typed name, with any second-language part, also serves as the ref code;
                    // on reload the name comes from db.getFurnitureItemName or falls back to this
                    // ref code.
                    FI_items fi_items = new FI_items();
                    fi_items.setCategory_ref_id(fi_categories.getRef_code());
                    fi_items.setItemName(room_name);
                    fi_items.setDate_of_creation(Global.getCurrentDate());
                    fi_items.setDate_of_modification(Global.getCurrentDate());
                    fi_items.setRef_code(room_name);
                    fi_items.setItems_uuid(UUID_Generator());

                    // The item goes into the room list first and is then stored as a custom
                    // catalogue entry through db.addCustomItem.
                    onItemAddition(fi_items, fi_categories);
                    db.addCustomItem(fi_categories, fi_items);
                    fi_search_adapter.notifyDataSetChanged();

                }
                break;
            case R.id.img_clear:
                close_search.callOnClick();

                break;

            case R.id.cross_image:
                search_inner_bottom.setVisibility(View.VISIBLE);
                fi_add_new_item.setVisibility(View.GONE);
                fi_add_new_item_layout.setVisibility(View.GONE);
                furniture_name.getText().clear();
                break;

            // Closes the search panel and shows the room list again.
            case R.id.cross_search:
                hidekeyboard();
                itemSearch.setVisibility(View.VISIBLE);
                item_list.setVisibility(View.VISIBLE);
                search_inside.setVisibility(View.GONE);
                search_inner_bottom.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }

    /**
     * Adapter over the room list, built in onChangeData; onItemAddition and both add paths notify
     * it, so a room must have been loaded before an item is added.
     */
    FiSelectedItemsAdapter fi_search_adapter;

    /**
     * Adds a copy of the clicked search result to the room. The position indexes searchItemList
     * and must hold an FI_items, since the row is cast to it. The catalogue ref code is looked up
     * by name and category and falls back to the name when the lookup returns null. A fresh
     * category copy is built in case the room lacks that category.
     */
    @Override
    public void onItemClick(int position) {
        item_list.setVisibility(View.VISIBLE);
        itemSearch.setVisibility(View.VISIBLE);
        search_inside.setVisibility(View.GONE);
        search_inner_bottom.setVisibility(View.GONE);
        FI_items fi_items = new FI_items();
        fi_items.setDate_of_creation(Global.getCurrentDate());
        fi_items.setDate_of_modification(Global.getCurrentDate());
        fi_items.setCategory_ref_id(((FI_items) searchItemList.get(position)).getCategory_ref_id());
        fi_items.setItemName(((FI_items) searchItemList.get(position)).getItemName());
        fi_items.setItems_uuid(UUID_Generator());
        fi_items.setRef_code(db.getFurnitureItemRefCode(((FI_items) searchItemList.get(position)).getItemName(), fi_items.getCategory_ref_id()));
        if (fi_items.getRef_code() == null) {
            fi_items.setRef_code(((FI_items) searchItemList.get(position)).getItemName());
        }


        FI_categories fi_categories = new FI_categories();
        fi_categories.setRoom_id((int) roomId);
        fi_categories.setRef_code(((FI_items) searchItemList.get(position)).getCategory_ref_id());
        // The category name is localized with Global.LANGUAGE_CODE.
        fi_categories.setCategoryName(db.getCategoryName(((FI_items) searchItemList.get(position)).getCategory_ref_id(), Global.LANGUAGE_CODE));
        fi_categories.setDate_of_creation(Global.getCurrentDate());
        fi_categories.setDate_of_modification(Global.getCurrentDate());
        fi_categories.setCategory_uuid(UUID_Generator());

        onItemAddition(fi_items, fi_categories);
        fi_search_adapter.notifyDataSetChanged();
    }

    /**
     * Returns a time-based UUID as uppercase text, used as the uuid of each new category and item.
     */
    private String UUID_Generator() {
        UUID myFirstUUID = Generators.timeBasedGenerator().generate();
        return myFirstUUID.toString().toUpperCase();
    }

    /**
     * Inserts an item under its category in the room's flat list. If a category with the same ref
     * code already has items, the new item goes right after that category's last item, or after
     * that item's last remark if it has any. Otherwise the given category and item are appended.
     * Example: for [Cat A, Item 1, Remark 1], a new item of A lands at index 3.
     */
    public void onItemAddition(FI_items fi_items, FI_categories fi_categories) {
        if (roomFurnitureData.getSearchList().size() > 0) {
            boolean isCategoryExist = false;
            for (int i = 0; i < roomFurnitureData.getSearchList().size(); i++) {
                if (roomFurnitureData.getSearchList().get(i) instanceof FI_categories) {
                    if (((FI_categories) roomFurnitureData.getSearchList().get(i)).getRef_code().equals(fi_items.getCategory_ref_id())) {
                        int catgoryIndex = roomFurnitureData.getSearchList().indexOf(((FI_categories) roomFurnitureData.getSearchList().get(i)));
                        if (((FI_categories) roomFurnitureData.getSearchList().get(catgoryIndex)).getFurnitureItemList().size() > 0) {
                            int itemIndex = ((FI_categories) roomFurnitureData.getSearchList().get(catgoryIndex)).getFurnitureItemList().size() - 1;
                            // Index in the flat list of the category's last item.
                            int position = roomFurnitureData.getSearchList().indexOf(((FI_categories) roomFurnitureData.getSearchList().get(catgoryIndex)).getFurnitureItemList().get(itemIndex));
                            if (((FI_items) roomFurnitureData.getSearchList().get(position)).getRemarks().size() > 0) {
                                int size = ((FI_items) roomFurnitureData.getSearchList().get(position)).getRemarks().size();
                                int remark_index = roomFurnitureData.getSearchList().indexOf(((FI_items) roomFurnitureData.getSearchList().get(position)).getRemarks().get(size - 1));
                                ((FI_categories) roomFurnitureData.getSearchList().get(i)).addItem(fi_items);
                                fi_items.setCategory_ref_id(((FI_categories) roomFurnitureData.getSearchList().get(i)).getRef_code());
                                // Inserting after the last remark of the previous item keeps each
                                // item together with its remarks.
                                roomFurnitureData.addFurnitureItem(fi_items, remark_index + 1, false, ((FI_items) roomFurnitureData.getSearchList().get(position)), true);
                                roomFurnitureData.updateAdapterDatasetChanged();
                                fi_search_adapter.notifyDataSetChanged();
                            } else {
                                ((FI_categories) roomFurnitureData.getSearchList().get(i)).addItem(fi_items);
                                fi_items.setCategory_ref_id(((FI_categories) roomFurnitureData.getSearchList().get(i)).getRef_code());
                                roomFurnitureData.addFurnitureItem(fi_items, position + 1, false, ((FI_items) roomFurnitureData.getSearchList().get(position)), true);
                                roomFurnitureData.updateAdapterDatasetChanged();
                                fi_search_adapter.notifyDataSetChanged();
                            }

                            isCategoryExist = true;
                            break;
                        }
                    }
                }
            }

            if (!isCategoryExist) {

                fi_categories.addItem(fi_items);
                roomFurnitureData.addSelectedFurnitureCategory(fi_categories, true);
                // The category row is added first, then the item is appended at the end after it.
                roomFurnitureData.addFurnitureItem(fi_items, roomFurnitureData.getSearchList().size(), true, null, true);
                roomFurnitureData.updateAdapterDatasetChanged();
                fi_search_adapter.notifyDataSetChanged();


            }
        } else {
            // The item goes to index 1, just after the category added as the list's first row.
            fi_categories.addItem(fi_items);
            roomFurnitureData.addSelectedFurnitureCategory(fi_categories, true);
            roomFurnitureData.addFurnitureItem(fi_items, 1, true, null, true);
            roomFurnitureData.updateAdapterDatasetChanged();
            fi_search_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Filters the catalogue as the user types and shows or hides the add-item controls depending
     * on the results.
     */
    public class TextChanged implements TextWatcher {

        /**
         * Runs after onTextChanged has rebuilt searchItemList. With no results the add-item link
         * is offered, and with results it is hidden. Empty text then overrides both by hiding the
         * bottom panel and showing the clear icon.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (searchItemList.size() == 0) {
                img_clear.setVisibility(View.GONE);
                search_inner_bottom.setVisibility(View.VISIBLE);
                textView_add_category.setVisibility(View.VISIBLE);
                fi_add_new_item_layout.setVisibility(View.GONE);
            } else {
                textView_add_category.setVisibility(View.GONE);
                fi_add_new_item_layout.setVisibility(View.GONE);
                search_inner_bottom.setVisibility(View.VISIBLE);
                img_clear.setVisibility(View.GONE);
            }

            if (s.length() == 0) {
                img_clear.setVisibility(View.VISIBLE);
                search_inner_bottom.setVisibility(View.GONE);
                fi_add_new_item_layout.setVisibility(View.GONE);

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each keystroke is copied into the custom item's name field, so opening the add form
            // shows the typed text.
            String query = s.toString();
            searchItemList.clear();
            furniture_name.setText(s);
            search_listview.setVisibility(View.VISIBLE);
            if (query != null && query.trim().length() > 0) {
                // The scan assumes each item follows its category in db.getAllData(), because
                // catgory is simply the last category seen.
                for (int i = 0; i < db.getAllData().size(); i++) {
                    if (db.getAllData().get(i) instanceof FI_categories) {
                        catgory = (FI_categories) db.getAllData().get(i);
                    }

                    if (db.getAllData().get(i) instanceof FI_items) {
                        // Case-insensitive prefix match on the item name. Example: query "la"
                        // matches "Lampe" but not "Table".
                        if (((FI_items) db.getAllData().get(i)).getItemName().toLowerCase().startsWith(query.toLowerCase())) {
                            // Each category is added once, just before its first matching item.
                            if (!searchItemList.contains(catgory)) {
                                searchItemList.add(catgory);
                            }
                            searchItemList.add(db.getAllData().get(i));
                        }
                    }
                }
            } else {
                searchItemList.clear();
            }

            // The adapter shares searchItemList, so notifying it is enough to redraw.
            furnitureSearchAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Creates the catalogue helper and DAO session, fills the category spinner and binds the
     * search adapter to searchItemList; inItViews and inItList must have run first.
     */
    public void inItDatabases() {
        db = new FI_basicDataBase(getActivity());
        db.getAllCategories();
        daoSession = InspectionDao.getDaoSession(getActivity());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, db.getCategories());
        furniture_type.setAdapter(adapter);
        furnitureSearchAdapter = new FurnitureSearchAdapter(search_listview.getContext(), searchItemList, this);
        search_listview.setAdapter(furnitureSearchAdapter);
        categoriesDao = daoSession.getFI_categoriesDao();
        fi_itemsDao = daoSession.getFI_itemsDao();
        fi_RemarksDao = daoSession.getFI_RemarksDao();
    }


    FI_roomsDao fi_roomsDao;
    FI_itemsDao fi_itemsDao;
    FI_RemarksDao fi_RemarksDao;

    FI_categoriesDao categoriesDao;
    PIRoomsDao pi_roomsDao;


    RoomsDao roomsDao;

    /**
     * Both lists are created once, because the search adapter keeps a reference to searchItemList.
     */
    public void inItList() {
        searchItemList = new ArrayList<Object>();
        searchSelectedItemsList = new ArrayList<Object>();
    }

    /**
     * Opens a room. The passed RoomFurnitureData becomes the shared list and childItem becomes the
     * room id. The controller's item and category ids are read so the load can find the row to
     * report, and then the room's rows load in the background.
     */
    @Override
    public void onChildClick(RoomFurnitureData furnitureData, int childItem) {
        addRoomLayout.setVisibility(View.GONE);
        addRoomLayout2.setVisibility(View.GONE);
        frameLayout.setVisibility(View.VISIBLE);
        item_list.setVisibility(View.VISIBLE);
        itemSearch.setVisibility(View.VISIBLE);
        search_inside.setVisibility(View.GONE);
        editTextView_search.getText().clear();
        roomFurnitureData = furnitureData;
        roomId = childItem;
        ItemId = FurnitureControllerFragment.itemId;
        categoryId = FurnitureControllerFragment.categoryId;
        // The old task reference is dropped, not cancelled; a new task is built because an
        // AsyncTask can execute only once.
        if (databaseOpearations != null) {
            databaseOpearations = null;
        }
        databaseOpearations = new PerformDbOpearaions(GetRoomData, false, false, roomId);
        databaseOpearations.execute();
    }

    /**
     * Saves the current room in the background; isBack and isDuplicate are only passed on to the
     * controller's updateViews after the save.
     */
    @Override
    public void onMenuClick(boolean isBack, boolean isDuplicate) {

        item_list.clearFocus();
        // Clearing the query runs the TextWatcher with empty text, which hides the search bottom
        // panel.
        editTextView_search.getText().clear();
        if (databaseOpearations != null) {
            databaseOpearations = null;
        }
        databaseOpearations = new PerformDbOpearaions(InsertRoomData, isBack, isDuplicate, roomId);
        databaseOpearations.execute();

    }

    /**
     * Rebinds the room list after a load. A new FiSelectedItemsAdapter over the shared list is
     * registered with RoomFurnitureData so that its updates reach the view. Then the search
     * adapter is reattached and the room views are shown.
     */
    @Override
    public void onChangeData() {

        fi_search_adapter = new FiSelectedItemsAdapter(item_list.getContext(), roomFurnitureData.getSearchList(), roomFurnitureData,itemCommentClickListener_,furnitureListener);

        roomFurnitureData.registerAdatper(fi_search_adapter);
        item_list.setAdapter(fi_search_adapter);
        roomFurnitureData.updateAdapterDatasetChanged();
        fi_search_adapter.notifyDataSetChanged();
        search_listview.setAdapter(furnitureSearchAdapter);
        addRoomLayout.setVisibility(View.GONE);
        addRoomLayout2.setVisibility(View.GONE);
        frameLayout.setVisibility(View.VISIBLE);
        itemSearch.setVisibility(View.VISIBLE);
        item_list.setVisibility(View.VISIBLE);
    }

    /**
     * Latest background task; prepareRoomsData cancels the save through this field, so it must
     * refer to the task that is running.
     */
    PerformDbOpearaions databaseOpearations;

    /**
     * Background work for one room. Type GetRoomData loads the room's list from the database,
     * and type InsertRoomData saves it.
     */
    public class PerformDbOpearaions extends AsyncTask<Void, Void, Void> {

        /**
         * GetRoomData or InsertRoomData, chosen by the caller.
         */
        int type;
        private ProgressDialog pDialog;
        private boolean isBack;
        private boolean isDuplicate;
        /**
         * Save results from prepareRoomsData: whether any item has a photo, whether any remark
         * exists, and whether any remark has a photo. All stay false for a load.
         */
        boolean isPhotosExist, isRemarksExist, isRemarksPhotos;
        /**
         * Room id captured when the task is built; the load reads the categories of this room.
         */
        long roomId;

        public PerformDbOpearaions(int type, boolean isBack, boolean isDuplicate, long roomId) {
            this.type = type;
            this.isBack = isBack;
            this.isDuplicate = isDuplicate;
            this.roomId = roomId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // With no activity no dialog is created and pDialog stays null, which the later
            // dismiss checks handle.
            if (getActivity() == null) {
                return;
            }
            pDialog = new ProgressDialog(ctx);
            // Supplies a default title once when no global loading text is set.
            if (Global.loading == null) {
                Global.loading = "Loading information...";
            }
            pDialog.setTitle(Global.loading);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so the dialog stays until onPostExecute or onCancelled dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(final Void... params) {
            Thread.currentThread().setName("Asynctask " + PerformDbOpearaions.class.getName());
            switch (type) {
                case GetRoomData:
                    List<FI_categories> list_categories;
                    List<FI_items> list_items;
                    List<FI_Remarks> list_remarks;
                    // Load: the shared list is emptied and rebuilt in display order, each category
                    // followed by its items and each item by its remarks.
                    roomFurnitureData.getSearchList().clear();
                    list_categories = categoriesDao.getListByRoomid(roomId);

                    for (int i = 0; i < list_categories.size(); i++) {
                        FI_categories furnitureCategories = new FI_categories();
                        // If the catalogue lookup throws, the stored ref code is shown as the
                        // category name.
                        try {
                            furnitureCategories.setCategoryName(db.getCategoryName(list_categories.get(i).getRef_code(), Global.LANGUAGE_CODE));
                        } catch (Exception ignored) {
                            furnitureCategories.setCategoryName(list_categories.get(i).getRef_code());
                        }
                        furnitureCategories.setRoom_id(list_categories.get(i).getRoom_id());
                        furnitureCategories.setId(list_categories.get(i).getId());
                        furnitureCategories.setDate_of_creation(list_categories.get(i).getDate_of_creation());
                        // Modification dates are set to now when loading, so the next save writes
                        // the load time even if nothing changed.
                        furnitureCategories.setDate_of_modification(Global.getCurrentDate());
                        furnitureCategories.setCategory_uuid(list_categories.get(i).getCategory_uuid());
                        furnitureCategories.setRef_code(list_categories.get(i).getRef_code());


                        roomFurnitureData.addSelectedFurnitureCategory(furnitureCategories, false);
                        roomFurnitureData.getSearchList().indexOf(furnitureCategories);

                        // Items are read by the stored category id and remarks by each stored item
                        // id, so the stored ids join the three tables.
                        list_items = fi_itemsDao.getListByCategoryId(furnitureCategories.getId());
                        for (int j = 0; j < list_items.size(); j++) {
                            FI_items items = new FI_items();
                            items.setId(list_items.get(j).getId());
                            items.setCategory_id(list_items.get(j).getCategory_id());
                            items.setRef_code(list_items.get(j).getRef_code());
                            // Items take the ref code of the category they were loaded under, so
                            // onItemAddition and the search can match them to it.
                            items.setCategory_ref_id(furnitureCategories.getRef_code());
                            items.setComplement(list_items.get(j).getComplement());
                            items.setImage_path(list_items.get(j).getImage_path());
                            items.setImage_comment(list_items.get(j).getImage_comment());
                            items.setItems_uuid(list_items.get(j).getItems_uuid());
                            items.setAmount(list_items.get(j).getAmount());
                            items.setNumber_of_items(list_items.get(j).getNumber_of_items());
                            items.setIs_item_inorder(list_items.get(j).getIs_item_inorder());
                            items.setIs_item_new(list_items.get(j).getIs_item_new());
                            items.setIs_item_normally_used(list_items.get(j).getIs_item_normally_used());
                            items.setDate_of_creation(list_items.get(j).getDate_of_creation());
                            items.setDate_of_modification(Global.getCurrentDate());
                            // The localized name comes from the catalogue; a null result falls
                            // back to the stored ref code.
                            String itemName = db.getFurnitureItemName(list_items.get(j).getRef_code(), items.getCategory_ref_id(), Global.LANGUAGE_CODE);
                            if (itemName == null) itemName = list_items.get(j).getRef_code();
                            items.setItemName(itemName);
                            furnitureCategories.addItem(items);
                            // When the controller asked about a specific item, the index the row
                            // is about to take is kept; since it is appended, the current list
                            // size is that index.
                            if (categoryId != null && ItemId != null) {
                                if (items.getRef_code().equals(ItemId) && items.getCategory_ref_id().equals(categoryId)) {
                                    cancelPositionForPdf = roomFurnitureData.getSearchList().size();
                                }
                            }

                            roomFurnitureData.addFurnitureItem(items, roomFurnitureData.getSearchList().size(), false, null, false);
                            // Remarks are attached by the item's list index, looked up after the
                            // item is added.
                            int itemPosition = roomFurnitureData.getSearchList().indexOf(items);
                            list_remarks = fi_RemarksDao.getListByItemId(list_items.get(j).getId());
                            for (int k = 0; k < list_remarks.size(); k++) {
                                FI_Remarks fi_remarks = new FI_Remarks();
                                fi_remarks.setId(list_remarks.get(k).getId());
                                fi_remarks.setItem_id(list_remarks.get(k).getItem_id());
                                fi_remarks.setRemark(list_remarks.get(k).getRemark());
                                fi_remarks.setImage_1_path(list_remarks.get(k).getImage_1_path());
                                fi_remarks.setImage_1_comment(list_remarks.get(k).getImage_1_comment());
                                fi_remarks.setImage_2_path(list_remarks.get(k).getImage_2_path());
                                fi_remarks.setImage_2_comment(list_remarks.get(k).getImage_2_comment());
                                fi_remarks.setImage_3_path(list_remarks.get(k).getImage_3_path());
                                fi_remarks.setImage_3_comment(list_remarks.get(k).getImage_3_comment());
                                fi_remarks.setRemarks_uuid(list_remarks.get(k).getRemarks_uuid());
                                fi_remarks.setDate_of_creation(list_remarks.get(k).getDate_of_creation());
                                fi_remarks.setDate_of_modification(Global.getCurrentDate());
                                fi_remarks.setCharge(list_remarks.get(k).getCharge());
                                fi_remarks.setCharge_type(list_remarks.get(k).getCharge_type());
                                roomFurnitureData.addFiRemarks(fi_remarks, itemPosition);
                            }

                        }
                    }
                    break;
                // Save: the checks and writes run off the main thread, and prepareRoomsData may
                // cancel this task, which then ends in onCancelled instead of onPostExecute.
                case InsertRoomData:
                    boolean[] arr = prepareRoomsData();
                    isPhotosExist = arr[0];
                    isRemarksExist = arr[1];
                    isRemarksPhotos = arr[2];
                    break;
            }

            return null;
        }

        /**
         * Runs on the main thread after prepareRoomsData cancelled a save. It closes the dialog
         * and the drawer, builds a "Category/Item" text followed by the mis-configuration message
         * for the row at cancelPosition, and shows it with that row's position.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (getActivity() != null) {
                if (pDialog != null)
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
            }

            furnitureControllerFragment.closeDrawer();
            String ItemName = "";
            String CategoryName = "";

            // For a remark, the item is found through the remark's item index. For an item, a
            // failing category lookup falls back to the category ref code and an empty item name.
            if (roomFurnitureData.getSearchList().get(cancelPosition) instanceof FI_Remarks) {
                int itemIndex = ((FI_Remarks) roomFurnitureData.getSearchList().get(cancelPosition)).getItemIndex();
                ItemName = roomFurnitureData.getfurnitureItem().get(itemIndex).getItemName();
                CategoryName = db.getCategoryName(roomFurnitureData.getfurnitureItem().get(itemIndex).getCategory_ref_id(), Global.LANGUAGE_CODE) ;
                onCanceled(cancelPosition, CategoryName + "/" + ItemName + " " + mis_config, true);

            } else {
                try {

                    ItemName = ((FI_items) roomFurnitureData.getSearchList().get(cancelPosition)).getItemName();
                    CategoryName = db.getCategoryName(((FI_items) roomFurnitureData.getSearchList().get(cancelPosition)).getCategory_ref_id(), Global.LANGUAGE_CODE);
                } catch (Exception ignored){
                    CategoryName =((FI_items) roomFurnitureData.getSearchList().get(cancelPosition)).getCategory_ref_id();
                    ItemName = "";
                }
                onCanceled(cancelPosition, CategoryName + "/" + ItemName + " " + mis_config, false);
            }
        }

        /**
         * Passes the save results to the controller, rebinds the list after a load, and dismisses
         * the dialog last.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            furnitureControllerFragment.updateViews(type, isBack, isDuplicate, isPhotosExist, isRemarksExist, isRemarksPhotos);
            if (type == GetRoomData) {
                onChangeData();
            }

            // The controller's alert for the found row is shown once, and the ids are cleared so a
            // later load does not show it again.
            if (categoryId != null && ItemId != null) {
                furnitureControllerFragment.showAlertForConfigRoomData(cancelPositionForPdf);
                categoryId = null;
                ItemId = null;
            }

            // Dismissal waits 50 ms, posted through the handler created in inItViews.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            }, 50);
        }

    }

    private class EditTextFoucusChangedLIstener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus && search_inner_bottom.getVisibility() != View.GONE) {
                close_search.callOnClick();
            }
        }
    }

    /**
     * Forwards a failed check to the warning dialog together with the row position.
     */
    @Override
    public void onCanceled(final int position, final String errorMsg, final boolean isRemark) {
        ShowDeleteAlert(errorMsg, position, isRemark);


    }

    /**
     * Shows a warning. On confirmation, position -1 returns focus to the custom item name; any
     * other position scrolls to that row and targets its remark edit field for remarks or its
     * comment button for items.
     */
    public void ShowDeleteAlert(final String msg, final int position, final boolean isRemark) {
        final HpAlertDialog builder = new HpAlertDialog(view.getContext());
        builder.showWarning("HomePad", msg);
        builder.setListener(new HpAlertDialog.HPAlertDialogListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, int buttonPos) {
                dialog.cancel();
                if (position == -1) {
                    furniture_name.requestFocus();
                } else {
                    if (isRemark) {
                        scrollListToPostion(position, R.id.fi_obj_edit_);
                    } else {
                        scrollListToPostion(position, R.id.comment_button);
                    }
                }
            }
        });
    }

    /**
     * Scrolls the room list to a row in two steps. The smooth scroll starts at 100 ms and lasts
     * 600 ms, and the row's view is looked up at 800 ms, after the scroll time has passed.
     */
    private void scrollListToPostion(final int position, final int id) {
        // This is the row's list position, with header views counted in.
        // Example: position 12, no headers gives 12.
        final int wantedChild = position + item_list.getHeaderViewsCount();
        item_list.getSelectedView();
        item_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                item_list.smoothScrollToPositionFromTop(wantedChild, 0, 600);
            }
        }, 100);

        item_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Turns the list position into an index among the visible children. Example:
                // position 12 with first visible 10 and no headers gives offset 2.
                int offset = position - (item_list.getFirstVisiblePosition() - item_list.getHeaderViewsCount());
                // Only a row in the visible range has a child view; for other rows nothing
                // happens.
                if (offset >= 0 && ((offset < item_list.getChildCount()))) {
                    View childView = item_list.getChildAt(offset);
                    if (childView == null) {
                        return;
                    }
                    // An EditText target gets focus and the keyboard. Any other target marks the
                    // row as mis-configured and refreshes the adapter, which requires the row to
                    // be an FI_items.
                    if (childView.findViewById(id) instanceof EditText) {
                        (childView.findViewById(id)).requestFocus();
                        if (imm == null) {
                            imm = (InputMethodManager) item_list.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                        }
                        imm.showSoftInput((EditText) childView.findViewById(id), InputMethodManager.SHOW_IMPLICIT);
                    } else {
                        ((FI_items) roomFurnitureData.getSearchList().get(position)).setMisConfigured(true);
                        roomFurnitureData.updateAdapterDatasetChanged();

                    }


                }
            }
        }, 800);
    }

    /**
     * Hides the list and the search and shows the first add-room hint.
     */
    public void hideSearch() {
        addRoomLayout.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.GONE);
        itemSearch.setVisibility(View.GONE);
        item_list.setVisibility(View.GONE);
    }

    /**
     * Like hideSearch, but first picks which of the two add-room hints is shown.
     */
    public void hideSearch2(boolean first) {
        if (first) {
            addRoomLayout.setVisibility(View.GONE);
            addRoomLayout2.setVisibility(View.VISIBLE);
        } else {
            addRoomLayout2.setVisibility(View.GONE);
            addRoomLayout.setVisibility(View.VISIBLE);
        }
        frameLayout.setVisibility(View.GONE);
        itemSearch.setVisibility(View.GONE);
        item_list.setVisibility(View.GONE);
    }


    /**
     * Checks the room list, then writes it. The first pass checks every item before anything is
     * deleted, so a bad item leaves the stored rows untouched. The second pass deletes the stored
     * rows and inserts the list in order: each item takes the id of the last category inserted and
     * each remark the id of the last item. Returns flags for item photos, remarks and remark
     * photos.
     */
    public boolean[] prepareRoomsData() {
        boolean isPhotosExists = false, isRemarkssExists = false, isRemarksPhotosExist = false;

        // Items are checked before any stored row is deleted.
        for (int i = 0; i < roomFurnitureData.getSearchList().size(); i++) {
            if (roomFurnitureData.getSearchList().get(i) instanceof FI_items && isItemUnset((FI_items) roomFurnitureData.getSearchList().get(i))) {
                cancelPosition = i;
                databaseOpearations.cancel(true);
                return new boolean[]{isPhotosExists, isRemarkssExists, isRemarksPhotosExist};
            }
        }

        deleteRoomData();
        long categoryId = 0;
        long itemId = 0;

        for (int i = 0; i < roomFurnitureData.getSearchList().size(); i++) {
            if (roomFurnitureData.getSearchList().get(i) instanceof FI_categories) {
                // insertOrReplace returns the row id, which the items after this category store as
                // their category id.
                categoryId = categoriesDao.insertOrReplace((FI_categories) roomFurnitureData.getSearchList().get(i));
            }

            if (roomFurnitureData.getSearchList().get(i) instanceof FI_items) {
                ((FI_items) roomFurnitureData.getSearchList().get(i)).setCategory_id((int) categoryId);
                if (((FI_items) roomFurnitureData.getSearchList().get(i)).getRemarks() == null || ((FI_items) roomFurnitureData.getSearchList().get(i)).getRemarks().size() == 0) {
                    if (((FI_items) roomFurnitureData.getSearchList().get(i)).getIs_item_inorder() == null) {
                        cancelPosition = i;
                        databaseOpearations.cancel(true);
                        return new boolean[]{isPhotosExists, isRemarkssExists, isRemarksPhotosExist};
                    } else if (!((FI_items) roomFurnitureData.getSearchList().get(i)).getIs_item_inorder() && !((FI_items) roomFurnitureData.getSearchList().get(i)).getIs_item_new() && !((FI_items) roomFurnitureData.getSearchList().get(i)).getIs_item_normally_used()) {
                        cancelPosition = i;
                        databaseOpearations.cancel(true);
                        return new boolean[]{isPhotosExists, isRemarkssExists, isRemarksPhotosExist};

                    }

                }

                // A non-blank image path on any item sets the item photo flag.
                if(((FI_items) roomFurnitureData.getSearchList().get(i)).getImage_path()!=null&&((FI_items) roomFurnitureData.getSearchList().get(i)).getImage_path().trim().length()>0){
                    isPhotosExists= true;
                }

                itemId = fi_itemsDao.insertOrReplace((FI_items) roomFurnitureData.getSearchList().get(i));

            }

            if (roomFurnitureData.getSearchList().get(i) instanceof FI_Remarks) {
                ((FI_Remarks) roomFurnitureData.getSearchList().get(i)).setItem_id((int) itemId);
                if (((FI_Remarks) roomFurnitureData.getSearchList().get(i)).getRemark() == null || ((FI_Remarks) roomFurnitureData.getSearchList().get(i)).getRemark().trim().length() == 0) {
                    cancelPosition = i;
                    databaseOpearations.cancel(true);
                }
                isRemarkssExists= true;
                // A non-blank path in any of the three image slots sets the remark photo flag.
                if((((FI_Remarks) roomFurnitureData.getSearchList().get(i)).getImage_1_path()!=null&&((FI_Remarks) roomFurnitureData.getSearchList().get(i)).getImage_1_path().trim().length()>0)
                        || ((FI_Remarks) roomFurnitureData.getSearchList().get(i)).getImage_2_path()!=null&&((FI_Remarks) roomFurnitureData.getSearchList().get(i)).getImage_2_path().trim().length()>0
                        || ((FI_Remarks) roomFurnitureData.getSearchList().get(i)).getImage_3_path()!=null&&((FI_Remarks) roomFurnitureData.getSearchList().get(i)).getImage_3_path().trim().length()>0){
                    isRemarksPhotosExist= true;

                }

                fi_RemarksDao.insertOrReplace((FI_Remarks) roomFurnitureData.getSearchList().get(i));
            }


        }
        return new boolean[]{isPhotosExists, isRemarkssExists, isRemarksPhotosExist};
    }

    /**
     * An item is unset when it has no remarks and its in-order flag is null or all three state
     * flags are false; an item with at least one remark always passes.
     */
    private boolean isItemUnset(FI_items item) {
        if (item.getRemarks() != null && item.getRemarks().size() > 0) {
            return false;
        }
        return item.getIs_item_inorder() == null || (!item.getIs_item_inorder() && !item.getIs_item_new() && !item.getIs_item_normally_used());
    }

    /**
     * Delete all list item for selected rooms
     */
    public void deleteRoomData() {
        List<FI_categories> list_categories;
        List<FI_items> list_items;
        List<FI_Remarks> list_remarks;
        // Deletes from the bottom up, remarks and then items for each category, then the room's
        // categories, all found through their stored parent ids.
        list_categories = categoriesDao.queryBuilder()
                .where(FI_categoriesDao.Properties.Room_id.eq(roomId)).list();
        for (int i = 0; i < list_categories.size(); i++) {
            Long categories_id = list_categories.get(i).getId();
            list_items = fi_itemsDao.queryBuilder()
                    .where(FI_itemsDao.Properties.Category_id.eq(categories_id)).list();
            for (int j = 0; j < list_items.size(); j++) {
                Long items_id = list_items.get(j).getId();
                list_remarks = fi_RemarksDao.queryBuilder()
                        .where(FI_RemarksDao.Properties.Item_id.eq(items_id)).list();
                fi_RemarksDao.deleteInTx(list_remarks);
            }

            fi_itemsDao.deleteInTx(list_items);

        }
        categoriesDao.deleteInTx(list_categories);
    }


    /**
     * Hides the keyboard of the focused view; any exception, such as one from a missing activity,
     * is ignored.
     */
    private void hidekeyboard() {
        try {
            if (imm == null) {
                imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception ignore) {

        }
    }


    /**
     * Reads the texts from ConstantLocalization. If that throws, the English defaults are restored
     * and, for language "fr", replaced with French texts; any other language keeps English.
     */
    private void inItLanguagesData() {
        try {
            ConstantLocalization localization = ConstantLocalization.getInstance(ctx);
            additemtoconfigure = localization.additemtoconfigure;
            addNewFurniture = localization.addNewFurniture;
            addNewItem = localization.addNewItem;
            addroomtoconfigure = localization.addroomtoconfigure;
            fillValidData = localization.fillValidData;
            mis_config = localization.mis_config;
            typeText = localization.type_text;
            add_text = localization.add_text;
            category = localization.category;
            newElementInInventory = localization.newElementInInventory;
        } catch (Exception e) {
            additemtoconfigure = "To add a new item, use our search engine";
            addNewFurniture = "Add a furniture";
            addNewItem = "Add an item";
            addroomtoconfigure = "To start the inspectin please add a room";
            fillValidData = "All fields are mandatory and have to be valid";
            mis_config = "is mis configured, please verify the configuration once again";
            typeText = "Type your text here";
            add_text = "Add";
            category = "Category";
            newElementInInventory = "New item in inventory";

            String lang = Global.getLanguage(ctx);
            switch (lang) {
                case "fr":
                    additemtoconfigure = "Pour ajouter un nouvel élément, utilisez notre moteur de recherche";
                    addNewFurniture = "Ajouter du mobilier";
                    addNewItem = "Ajouter un élément";
                    addroomtoconfigure = "Pour démarrer votre inventaire mobilier veuillez svp ajouter une pièce";
                    fillValidData = "Tous les champs sont obligatoires";
                    mis_config = "est mal configuré, merci de vérifier à nouveau la configuration.";
                    typeText = "Écrivez votre texte ici";
                    add_text = "Ajouter";
                    category = "Catégorie";
                    newElementInInventory = "Nouvel élément dans l'inventaire";
            }
        }
    }



    /**
     * Passes an image-count increment from the adapter on to the controller's static
     * addImageCount.
     */
    @Override
    public void addFIImageCount() {
        FurnitureControllerFragment.addImageCount();

    }
}
