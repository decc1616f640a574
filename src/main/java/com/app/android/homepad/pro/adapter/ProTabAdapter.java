/*
 * Builds a fixed settings menu for a ListView: four headed groups, each followed by one or two
 * entry rows. The titles are English literals unless the constructor gets a titles array, and the
 * list is built once in the constructor. Header rows are disabled and show a logo to the left of
 * their text. Entry rows show their title in a CheckedTextView, and positions 1 and 2 also show a
 * count badge.
 */
package com.app.android.homepad.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.helper.Global;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProTabAdapter extends BaseAdapter {

    /**
     * View type ids. They must run from 0 to VIEW_COUNT - 1 so the ListView can keep a separate
     * recycle pool for headers and for entries.
     */
    private static final int SECTION_VIEW = 0;
    private static final int ENTRY_VIEW = 1;
    private static final int VIEW_COUNT = 2;

    private LayoutInflater inflater;
    Context ctx;
    ArrayList<Item> listItems;
    JSONObject proJson_web, proJson_local;

    String yourInventories = "Your Inventories";
    String Inven_send = "Inventories to Send";
    String inve_recv = "Inventories to Receive";
    String syncroni = "Synchronisations";
    String inprogress = "In Progress";
    String historique = "Historique";
    String information = "Information";
    String useraccnt = "User Account";
    String corporate = "Corporate Acccount";
    String backupSection = "Support Section";
    String backupRow = "Support Save";

    public ProTabAdapter(Context context, String[] titles) {
        ctx = context;
        inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A non-null array must hold at least 11 titles in menu order, or an
        // ArrayIndexOutOfBoundsException is thrown. A null array keeps the English defaults.
        if (titles != null) {
            yourInventories = titles[0];
            Inven_send = titles[1];
            inve_recv = titles[2];
            syncroni = titles[3];
            inprogress = titles[4];
            historique = titles[5];
            information = titles[6];
            useraccnt = titles[7];
            corporate = titles[8];
            backupSection = titles[9];
            backupRow = titles[10];
        }

        initateList();

    }

    /**
     * The order of adds fixes the positions used elsewhere: 0 header, 1 send, 2 receive, 3 header,
     * 4 and 5, 6 header, 7 and 8, 9 header, 10. The badge logic in getView depends on the send and
     * receive rows staying at 1 and 2.
     */
    private void initateList() {
        listItems = new ArrayList<Item>();
        listItems.add(new SectionItemProTab(yourInventories, R.drawable.logo_your_inventories));
        listItems.add(new EntryItem(Inven_send));
        listItems.add(new EntryItem(inve_recv));


        listItems.add(new SectionItemProTab(syncroni, R.drawable.logo_syncronisations));
        listItems.add(new EntryItem(inprogress));
        listItems.add(new EntryItem(historique));


        listItems.add(new SectionItemProTab(information, R.drawable.logo_information));
        listItems.add(new EntryItem(useraccnt));
        listItems.add(new EntryItem(corporate));


        listItems.add(new SectionItemProTab(backupSection, R.drawable.logo_fixing));
        listItems.add(new EntryItem(backupRow));
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Headers return false here, so tapping them does nothing. Because areAllItemsEnabled is
     * false, the ListView asks this method for each row.
     */
    @Override
    public boolean isEnabled(int position) {
        if (getItemViewType(position) == SECTION_VIEW)
            return false;
        else
            return true;
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return ((Item) getItem(position)).isSection() ? SECTION_VIEW : ENTRY_VIEW;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled view always comes from the pool of the same type, so the inflated layout only
        // has to be chosen when no view is supplied.
        if (convertView == null) {
            if (getItemViewType(position) == SECTION_VIEW)
                convertView = inflater.inflate(R.layout.pro_section_view,
                        parent, false);
            else
                convertView = inflater.inflate(R.layout.pro_row,
                        parent, false);
        }

        if (getItemViewType(position) == SECTION_VIEW) {
            // The header layout's root is itself a TextView. The logo is passed as a drawable
            // resource id on the left side, with 0 for no drawable on the other sides.
            TextView tv = (TextView) convertView;
            tv.setText(((Item) getItem(position)).getTitle());
            ((TextView) convertView).setCompoundDrawablesWithIntrinsicBounds(((SectionItemProTab)getItem(position)).getLogo(), 0, 0, 0);
        } else if (getItemViewType(position) == ENTRY_VIEW) {
            ((CheckedTextView) convertView
                    .findViewById(R.id.checked_txt)).setText(((Item) getItem(position))
                    .getTitle());

            TextView tv = ((TextView) convertView
                    .findViewById(R.id.count));

            // Position 2 shows the Global.receivedInvetory value; position 1 keeps the count that
            // ProTabController.updateCount writes. Every other row
            // hides the count, so a recycled row does not keep an old badge.
            if (position == 2 || position == 1) {
                if (position == 2)
                    tv.setText("" + Global.receivedInvetory);
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

}
