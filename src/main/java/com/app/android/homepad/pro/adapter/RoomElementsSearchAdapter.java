/*
 * Shows the room elements whose section title starts with the typed text, ignoring case. The
 * adapter keeps the caller's full list and a shown list that starts empty, so no rows appear until
 * the first filter runs. The Filter computes matches and then publishResults swaps in the shown
 * list, reports the count to the listener and refreshes the view. Tapping a row or its Add button
 * passes that element to onSelectElement.
 */
package com.app.android.homepad.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.dao.RoomElements;
import com.app.android.homepad.pro.helper.ConstantLocalization;

import java.util.ArrayList;
import java.util.List;

public class RoomElementsSearchAdapter extends BaseAdapter {

    private List<RoomElements> roomElements = new ArrayList<RoomElements>();
    /**
     * This holds the caller's list object itself, so addRoomElement changes the caller's list too.
     */
    private List<RoomElements> roomElements_all;
    private LayoutInflater inflater;
    private onSelectListener onSelectListener;
    private Context mCtx;
    ConstantLocalization constantLocalization;
    private String add = "Add";

    private ItemFilter mFilter = new ItemFilter();

    public RoomElementsSearchAdapter(Context ctx, List<RoomElements> roomElements_all, onSelectListener onSelectListener) {
        mCtx = ctx;
        this.roomElements_all = roomElements_all;
        this.onSelectListener = onSelectListener;
        constantLocalization = ConstantLocalization.getInstance(mCtx);
        add = constantLocalization.add_text;
        inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return roomElements.size();
    }

    @Override
    public Object getItem(int i) {
        return roomElements.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.header_);
            viewHolder.addItem = (Button) convertView.findViewById(R.id.addItem);
            viewHolder.searchLayout = (RelativeLayout) convertView.findViewById(R.id.searchLayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Rows alternate backgrounds, white for even positions and searchback for odd ones. The
        // background is set on every bind so a recycled row does not keep the wrong one.
        if (position % 2 == 0) {
            viewHolder.searchLayout.setBackgroundResource(R.drawable.whitedrawable);
        } else {
            viewHolder.searchLayout.setBackgroundResource(R.drawable.searchback);
        }

        // Both listeners are replaced on every bind so the captured position matches the row
        // currently shown, not the one the view was first made for.
        viewHolder.searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectListener.onSelectElement((RoomElements) RoomElementsSearchAdapter.this.getItem(position));
            }
        });

        final RoomElements roomElements = (RoomElements) getItem(position);
        viewHolder.title.setText(roomElements.getSectionTitle());
        viewHolder.addItem.setText(add);
        viewHolder.addItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectListener.onSelectElement((RoomElements) RoomElementsSearchAdapter.this.getItem(position));
            }
        });

        return convertView;
    }

    public static class ViewHolder {
        private TextView title;
        private Button addItem;
        public RelativeLayout searchLayout;
    }

    /**
     * A single holder field is shared by all getView calls and is only valid within the call that
     * set it.
     */
    private ViewHolder viewHolder;

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Prefix match on lowercased text: "ki" matches "Kitchen sink" but not "Small
            // kitchen". An empty query matches every element.
            String filterString = charSequence.toString().toLowerCase();


            FilterResults results = new FilterResults();

            final List<RoomElements> list = roomElements_all;

            int count = list.size();
            final ArrayList<RoomElements> nlist = new ArrayList<>(count);

            RoomElements filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                if (filterableString.getSectionTitle().toLowerCase().startsWith(filterString)) {
                    nlist.add(filterableString);
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
            if (filterResults.values != null) {
                // performFiltering always returns a new ArrayList, so this replaces the shown list
                // instead of changing the caller's list. The listener gets the count before the
                // view refreshes.
                roomElements = (ArrayList<RoomElements>) filterResults.values;
                onSelectListener.onFilterResults(filterResults.count);

            } else {
                roomElements.clear();
                onSelectListener.onFilterResults(0);

            }
            notifyDataSetChanged();
        }

    }

    public Filter getFilter() {
        return mFilter;
    }

    /**
     * With a null full list the element is dropped. Otherwise it shows only after the next filter
     * run.
     */
    public void addRoomElement(RoomElements roomElements) {
        if (roomElements_all != null) {
            roomElements_all.add(roomElements);
        }
    }

    /**
     * Clears the shown list, which after any filter run is the filter's own result list, and
     * refreshes the view to empty.
     */
    public void clearResults() {
        roomElements.clear();
        notifyDataSetChanged();
    }

    public interface onSelectListener {
        void onSelectElement(RoomElements roomElement);

        void onFilterResults(int count);
    }
}
