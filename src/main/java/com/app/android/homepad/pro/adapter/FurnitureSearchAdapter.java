/*
 * Shows search results that mix category headers and furniture items, held as plain Objects in one
 * list. The runtime class of each entry chooses its view type and layout: headers show the
 * category name, and other rows show a shortened item name with an Add button. Pressing Add
 * reports the row's list position to the FurnitureItemClickListener and then hides the soft
 * keyboard.
 */
package com.app.android.homepad.pro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.FI_Remarks;
import com.app.android.homepad.pro.dao.FI_categories;
import com.app.android.homepad.pro.dao.FI_items;
import com.app.android.homepad.pro.furnitureproperty.FurnitureItemClickListener;
import com.app.android.homepad.pro.helper.ConstantLocalization;

import java.util.ArrayList;
import java.util.List;

public class FurnitureSearchAdapter extends ArrayAdapter<Object> {
    String add_text = "Add";
    Context context;
    private String add = "Add";

    ConstantLocalization constantLocalization;
    private static final int TYPE_HEADER = 0;
    /**
     * Holder fields shared across getView calls; each call assigns the one it needs before using
     * it.
     */
    ViewHolderHeader viewHolder = null;
    viewHolderItems viewHolderItem = null;
    private static final int TYPE_Remark = 2;
    private static final int TYPE_ITEM = 1;
    LayoutInflater inflater;
    ArrayList<Object> list;
    FurnitureItemClickListener furnitureItemClickListener;
    /**
     * The list must be an ArrayList because it is cast, and getItem reads it directly. The Add
     * button label comes from the localization strings.
     */
    public FurnitureSearchAdapter(Context context, List<Object> list,FurnitureItemClickListener furnitureItemClickListener) {
        super(context, R.layout.fi_search_list_header, R.id.header_,list );
        this.list = (ArrayList<Object>) list;
        this.context = context;
        constantLocalization = ConstantLocalization.getInstance(context);
        add_text = constantLocalization.additemtoconfigure;
        add = constantLocalization.add_text;
        this.furnitureItemClickListener = furnitureItemClickListener;
        inflater = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The layout is chosen by view type. A recycled view comes back with a holder of the same
        // kind, because getViewTypeCount and getItemViewType keep the types in separate recycle
        // pools.
        if (convertView == null) {
            if (getItemViewType(position) == TYPE_HEADER) {
                convertView = inflater.inflate(R.layout.furniture_search_header, null);
                viewHolder = new ViewHolderHeader();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.header_);
                convertView.setTag(viewHolder);

            } else {
                convertView = inflater.inflate(R.layout.furniture_search_item, null);
                viewHolderItem = new viewHolderItems();
                viewHolderItem.textView = (TextView) convertView.findViewById(R.id.header_);
                viewHolderItem.addItem = (Button) convertView.findViewById(R.id.addItem);
                viewHolderItem.searchLayout = (RelativeLayout) convertView.findViewById(R.id.searchLayout);
                convertView.setTag(viewHolderItem);
            }
        } else {
            if (getItemViewType(position) == TYPE_HEADER) {
                viewHolder = (ViewHolderHeader) convertView.getTag();
            }
            else {
                viewHolderItem = (viewHolderItems) convertView.getTag();
            }
        }

        if (getItemViewType(position) == TYPE_HEADER) {
            FI_categories category = (FI_categories) getItem(position);
            viewHolder.textView.setText(category.getCategoryName());

        } else {

            // Stripes alternate by absolute list position, headers included, so two items on
            // either side of a header can get the same background.
            if(position%2==0){
                viewHolderItem.searchLayout.setBackgroundResource(R.drawable.whitedrawable);
            }else{
                viewHolderItem.searchLayout.setBackgroundResource(R.drawable.searchback);
            }

            String itemName = ((FI_items) getItem(position)).getItemName();
            String itmName = itemName;
            // Only the text before the first "(" is shown. For example, "Chair (oak)" is shown as
            // "Chair " with a trailing space.
            if(itemName.contains("(")){
                String[] name = itemName.split("\\(");
                itmName = name[0];

            }
            viewHolderItem.addItem.setText(add);
            viewHolderItem.textView.setText(itmName);

            viewHolderItem.addItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed on is the index in the mixed list, so header positions
                    // are counted.
                    furnitureItemClickListener.onItemClick(position);
                    hidekeyboard(v);

                }
            });
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Classes that are none of the three known ones fall back to type 1, the item type.
        if (getItem(position) instanceof FI_categories) {
            return TYPE_HEADER;
        } else if(getItem(position) instanceof FI_items){
            return TYPE_ITEM;
        }else if(getItem(position) instanceof FI_Remarks){
            return TYPE_Remark;
        }
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    public class ViewHolderHeader {
        public TextView textView;

    }
    public class viewHolderItems{
         public TextView textView;
         public Button addItem;
         public RelativeLayout searchLayout;
    }
    InputMethodManager imm;
    /**
     * Gets the input method manager once and hides the keyboard for the window of the focused
     * view, if there is one. The context must be an Activity; any exception, such as a failed
     * cast, is printed and ignored.
     */
    private void hidekeyboard(View v) {
        try {
            if(imm==null) {
                imm = (InputMethodManager) context.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
            }
            if (((Activity) context).getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(
                        ((Activity) context).getCurrentFocus().getWindowToken(),
                        0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
