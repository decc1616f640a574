/*
 * Shows the list of general cleaning categories through FiGeneralCleaningAdapter, under a
 * localized header. The fromAdavanced flag, set by newInstance(boolean), is handed to the adapter
 * when the views are built. As an OnRoomClickListener, the fragment acts only on onMenuClick,
 * which passes the open state to the adapter so it can save; the other callbacks do nothing.
 */
package com.app.android.homepad.pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.adapter.FiGeneralCleaningAdapter;
import com.app.android.homepad.pro.database.FurnitureGeneralCleaningList;
import com.app.android.homepad.pro.database.RoomFurnitureData;
import com.app.android.homepad.pro.furnitureproperty.OnRoomClickListener;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.helper.Global;

public class FiCleaningFragment extends Fragment implements OnRoomClickListener {

    /**
     * Static, so newInstance() without an argument keeps whatever value an earlier
     * newInstance(boolean) call left.
     */
    public static boolean fromAdavanced;
    View view;
    ListView generalList;
    FiGeneralCleaningAdapter adapter;
    FurnitureGeneralCleaningList generalCleaningList;
    TextView general_comment_title_header;
    Context ctx;
    public String clng = "Cleaning";

    public FiCleaningFragment() {
        // Required empty public constructor
    }

    public static FiCleaningFragment newInstance() {
        FiCleaningFragment fragment = new FiCleaningFragment();
        return fragment;
    }

    public static FiCleaningFragment newInstance(boolean param1) {
        FiCleaningFragment.fromAdavanced = param1;
        FiCleaningFragment fragment = new FiCleaningFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fi_cleaning_layout, container, false);
        inItViews();
        ctx = view.getContext();
        return view;
    }

    public void inItViews() {
        // The category list is built for Global.LANGUAGE_CODE as it is when the view is created.
        generalCleaningList = new FurnitureGeneralCleaningList(getActivity(), Global.LANGUAGE_CODE);
        generalList = (ListView) view.findViewById(R.id.listViewCleaning);
        general_comment_title_header = (TextView) view.findViewById(R.id.general_comment_title_header);
        // The adapter receives the flag's value at creation time; later changes to the static
        // field do not reach this adapter.
        adapter = new FiGeneralCleaningAdapter(view.getContext(), generalCleaningList.categoryList(), fromAdavanced);
        clng = ConstantLocalization.getInstance(ctx).clng;
        general_comment_title_header.setText(clng);
        generalList.setAdapter(adapter);
    }

    @Override
    public void onChangeData() {

    }

    @Override
    public void onChildClick(RoomFurnitureData data, int position) {

    }

    @Override
    public void onMenuClick(boolean isOpen, boolean isRoomClick) {
        // isRoomClick is not used; only isOpen is passed on to the adapter's save.
        adapter.onSaveData(isOpen);

    }

    @Override
    public void onCanceled(int requestCode, String value, boolean isDelete) {

    }
}
