/*
 * Shows the counter_list_row_type2 layout as a standalone page. newInstance stores the given
 * listener in a static field shared by every instance.
 */
package com.app.android.homepad.pro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.fragments.container.ContainerListener;

public class Counter_Comment_Fragment extends Fragment {

    /**
     * Static, so each newInstance call overwrites the value from any earlier call, and nothing in
     * this class clears it.
     */
    static ContainerListener listener;

    public static Counter_Comment_Fragment newInstance(ContainerListener counterListener) {
        listener = counterListener;
        Counter_Comment_Fragment counterFragment = new Counter_Comment_Fragment();

        return counterFragment;


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.counter_list_row_type2, container,
                false);

        return view;

    }
}
