/*
 * Shows tenants two per row, in a left and a right column, from either a TenantBasicInfo list or a
 * TenantsUI list; isWeb decides which list getView reads. Each constructor fixes listSize from the
 * list it receives, so later changes to that list's length do not reach getCount. The row count is
 * half the tenant count, rounded up, and row n holds tenants 2n and 2n+1. In web mode, titles go
 * through TenantType when one was built.
 */
package com.app.android.homepad.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.database.TenantType;
import com.app.android.homepad.pro.helper.Global;
import com.app.android.homepad.pro.json.sync.beans.TenantsUI;
import com.app.android.homepad.pro.model.TenantBasicInfo;

import java.util.List;

import org.json.JSONObject;

public class TenantInformationAdapter extends BaseAdapter {
    LayoutInflater mLayoutInflater;
    private List<TenantBasicInfo> mTenatBaiscInfoList;
    private List<TenantsUI> mTenatBaiscInfoList_web;
    TenantBasicInfo tenantBasicInfo;
    TenantsUI tenantUI;
    TenantType mTenatType;
    private int listSize;
    /**
     * When true, getView reads mTenatBaiscInfoList_web, otherwise mTenatBaiscInfoList, so the flag
     * has to match the list the constructor stored.
     */
    boolean isWeb=false;
    JSONObject home_loca,home_web;
    public TenantInformationAdapter(Context mContext,
                                    List<TenantBasicInfo> mTenatBaiscInfoList) {
        this.mTenatBaiscInfoList = mTenatBaiscInfoList;
        listSize = mTenatBaiscInfoList.size();
        this.mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Uses the caller's inflater and always turns on web mode; the title resolver is built for the
     * value of Global.LANGUAGE_CODE at construction time.
     */
    public TenantInformationAdapter(Context mContext,
                                    List<TenantsUI> mTenatBaiscInfoList_web,
                                    LayoutInflater mLayoutInflater) {
        this.mTenatBaiscInfoList_web = mTenatBaiscInfoList_web;
        listSize = mTenatBaiscInfoList_web.size();
        this.mLayoutInflater = mLayoutInflater;
        isWeb=true;
        mTenatType = new TenantType(mContext,
                Global.LANGUAGE_CODE);
    }

    public TenantInformationAdapter(Context mContext,
                                    List<TenantsUI> mTenatBaiscInfoList_web,boolean isweb) {
        this.mTenatBaiscInfoList_web = mTenatBaiscInfoList_web;
        listSize = mTenatBaiscInfoList_web.size();
        this.isWeb=isweb;
        mTenatType = new TenantType(mContext,
                Global.LANGUAGE_CODE);
        this.mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * No TenantType is created here, so mTenatType stays null for this variant and the title views
     * are never set in the web branch.
     */
    public TenantInformationAdapter(Context mContext,
                                    List<TenantBasicInfo> mTenatBaiscInfoList,boolean isweb, JSONObject home_loca, JSONObject home_web) {
        this.mTenatBaiscInfoList = mTenatBaiscInfoList;
        listSize = mTenatBaiscInfoList.size();
        this.mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.home_loca = home_loca;
        this.home_web = home_web;
        this.isWeb = isweb;
    }
    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // Example: 5 tenants give 5/2 + 5%2 = 2 + 1 = 3 rows; 4 tenants give 2 rows; 0 tenants
        // give 0 rows.
        return (listSize / 2) + (listSize % 2);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // A row holds two tenants, so no single object stands for it and callers get null.
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // si and rsi are the list indexes of the left and right tenant; row 2 maps to indexes 4
        // and 5.
        int si = position * 2;
        int rsi = si + 1;
        // Row views are reused through the holder kept in the view's tag, so every field is
        // written below, including clearing the right column on a half row.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = mLayoutInflater.inflate(R.layout.tenant_info_item,
                    parent, false);

            holder.emailLeft = (TextView) convertView
                    .findViewById(R.id.email_left);
            holder.emailRight = (TextView) convertView
                    .findViewById(R.id.email_right);
            holder.nameLeft = (TextView) convertView
                    .findViewById(R.id.name_left);
            holder.nameRight = (TextView) convertView
                    .findViewById(R.id.name_right);
            holder.zipCityLeft = (TextView) convertView
                    .findViewById(R.id.zip_city_left);
            holder.zipCityRight = (TextView) convertView
                    .findViewById(R.id.zip_city_right);
            holder.titleLeft = (TextView) convertView
                    .findViewById(R.id.title_left);
            holder.titleRight = (TextView) convertView
                    .findViewById(R.id.title_right);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // A full row needs the right index to exist. With 5 tenants, row 2 has si 4 and rsi 5, and
        // 5 < 5 is false, so only the left column is filled.
        if (rsi < listSize) {
            if (!isWeb) {
                tenantBasicInfo = mTenatBaiscInfoList.get(si);
                holder.nameLeft.setText(tenantBasicInfo.getName());
                holder.titleLeft.setText(tenantBasicInfo.getTitle());
                holder.zipCityLeft.setText(tenantBasicInfo.getZipCity());
                holder.emailLeft.setText(tenantBasicInfo.getEmail());

                tenantBasicInfo = mTenatBaiscInfoList.get(rsi);
                holder.nameRight.setText(tenantBasicInfo.getName());
                holder.titleRight.setText(tenantBasicInfo.getTitle());
                holder.zipCityRight.setText(tenantBasicInfo.getZipCity());
                holder.emailRight.setText(tenantBasicInfo.getEmail());
            } else {
                tenantUI = mTenatBaiscInfoList_web.get(si);
                // First and last name are joined with a space; string concatenation turns a null
                // part into the text "null".
                holder.nameLeft.setText(tenantUI.getFirst_name()+" "+tenantUI.getLast_name());
                // A title is set only when a TenantType resolver exists; otherwise the view keeps
                // whatever text it already had.
                if (mTenatType!=null) {
                    holder.titleLeft.setText("" + mTenatType.getTenantTitle(tenantUI.getType_name()));
                }
                // Shown as city, address and zip code in that order, separated by spaces.
                holder.zipCityLeft.setText(tenantUI.getCity()+" "+tenantUI.getAddress()+" "+tenantUI.getZipcode());
                holder.emailLeft.setText(tenantUI.getEmail_address());

                tenantUI = mTenatBaiscInfoList_web.get(rsi);
                holder.nameRight.setText(tenantUI.getFirst_name()+" "+tenantUI.getLast_name());
                if (mTenatType!=null) {
                    holder.titleRight.setText("" + mTenatType.getTenantTitle(tenantUI.getType_name()));
                }
                holder.zipCityRight.setText(tenantUI.getCity()+" "+tenantUI.getAddress()+" "+tenantUI.getZipcode());
                holder.emailRight.setText(tenantUI.getEmail_address());
            }
        } else {
            // The right column is cleared first, so a reused view that last showed a full row has
            // no leftover data.
            holder.nameRight.setText("");
            holder.titleRight.setText("");
            holder.zipCityRight.setText("");
            holder.emailRight.setText("");
            if (!isWeb) {
                tenantBasicInfo = mTenatBaiscInfoList.get(si);
                holder.nameLeft.setText(tenantBasicInfo.getName());
                holder.titleLeft.setText(tenantBasicInfo.getTitle());
                holder.zipCityLeft.setText(tenantBasicInfo.getZipCity());
                holder.emailLeft.setText(tenantBasicInfo.getEmail());
            } else {
                tenantUI = mTenatBaiscInfoList_web.get(si);
                holder.nameLeft.setText(tenantUI.getFirst_name()+" "+tenantUI.getLast_name());
                if (mTenatType!=null) {
                    holder.titleLeft.setText("" + mTenatType.getTenantTitle(tenantUI.getType_name()));
                }
                holder.zipCityLeft.setText(tenantUI.getCity()+" "+tenantUI.getAddress()+" "+tenantUI.getZipcode());
                holder.emailLeft.setText(tenantUI.getEmail_address());
            }
        }
        return convertView;
    }

    /**
     * Holds the eight views of one row, left and right versions of name, email, zip/city and
     * title, so findViewById runs only when a row is inflated.
     */
    private static class ViewHolder {
        TextView nameLeft;
        TextView nameRight;
        TextView emailLeft;
        TextView emailRight;
        TextView zipCityLeft;
        TextView zipCityRight;
        TextView titleLeft;
        TextView titleRight;
    }
}
