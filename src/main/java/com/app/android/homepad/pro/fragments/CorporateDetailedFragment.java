/*
 * Shows a detail page with a header, a body text and a back button labelled with title.
 * getInstance passes the values and the container listener through a private constructor and keeps
 * them only in fields, not in the arguments bundle. A press on the back button is handed to the
 * ContainerListener when one is present.
 */
package com.app.android.homepad.pro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.fragments.container.ContainerListener;

public class CorporateDetailedFragment extends Fragment {
    Button back_button;

    private ContainerListener mListener;
    private CharSequence headerTitle;
    private String value;
    /**
     * Default label for the back button, kept when the no-argument constructor is used.
     */
    private String title = "Corporat Account";

    /**
     * Used when the system recreates the page, which then shows no values and has no listener.
     */
    public CorporateDetailedFragment() {
    }

    private CorporateDetailedFragment(ContainerListener mListener, CharSequence headerTitle, String value, String title) {
        this.mListener = mListener;
        this.headerTitle = headerTitle;
        this.value = value;
        this.title = title;
    }

    public static final Fragment getInstance(ContainerListener containerListener, CharSequence headerTitle, String value, String title) {
        return new CorporateDetailedFragment(containerListener, headerTitle, value, title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated with a null parent, so the layout_* attributes on its root are
        // not applied against the container.
        View v = inflater.inflate(R.layout.corporate_detailed_layout, null, false);
        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // The views are looked up here rather than in onCreateView, because getView only returns
        // the inflated view once onCreateView has finished.
        back_button = (Button) getView().findViewById(R.id.back_button);


        back_button.setOnClickListener(new MoveBack());
        back_button.setText(title);


        ((TextView) getView().findViewById(R.id.header_)).setText(headerTitle);
        ((TextView) getView().findViewById(R.id.content)).setText(value);
        super.onActivityCreated(savedInstanceState);
    }


    private class MoveBack implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A recreated instance has a null listener, so the press is ignored.
            if (mListener != null) {
                mListener.onFragmentBackPressed();
            }
        }
    }
}
