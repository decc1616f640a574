/*
 * Provides the inspection menu pane as a plain fragment that only inflates the leftpane layout,
 * without attaching it to the container, and holds no state or behaviour of its own.
 */
package com.app.android.homepad.pro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;

public class InspectionMenuFragment extends Fragment {

    public static InspectionMenuFragment newInstance() {
        return new InspectionMenuFragment();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.leftpane, container, false);
    }

}
