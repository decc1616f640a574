/*
 * Builds the contact page. The address text is taken from TabActivity.address when it is set;
 * otherwise it is joined from seven string resources. Every "%@" in the address is then replaced
 * with the current year. The title and contact texts come from static fields of TabActivity. If
 * reading the year fails, the error is logged to Firebase Analytics and a fixed year is used. The
 * show button reveals the activity's action bar.
 */
package com.app.android.homepad.pro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.activity.TabActivity;
import com.app.android.homepad.pro.view.ContactView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

public class ContactFragment extends Fragment {
    String address;
    TextView textView, contact;
    private FirebaseAnalytics firebaseAnalytics;

    public static ContactFragment newInstance() {
        ContactFragment contactFragment = new ContactFragment();
        return contactFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The analytics instance is taken from the container's context, so this needs a non-null
        // container.
        firebaseAnalytics = FirebaseAnalytics.getInstance(container.getContext());
        View view = inflater.inflate(R.layout.contact, container, false);
        textView = (TextView) view.findViewById(R.id.textView);
        contact = (TextView) view.findViewById(R.id.ref);
        String date = "";
        try {
            if (TabActivity.address != null) {
                address = TabActivity.address;
            } else {
                // The fallback joins seven resources with single line breaks, plus blank lines
                // after the fourth and fifth parts to split the text into blocks.
                address = getString(R.string.address1) + "\n" + getString(R.string.address2) + "\n" + getString(R.string.address3) + "\n" + getString(R.string.address4) + "\n\n" + getString(R.string.address5) + "\n\n" + getString(R.string.address6) + "\n" + getString(R.string.address7);
            }
            textView.setText(TabActivity.contacts_title);
        } catch (Exception e) {
            e.printStackTrace();
            // The same fallback is rebuilt if anything in the try throws. In that case the title
            // text set just above may be left unset.
            address = getString(R.string.address1) + "\n" + getString(R.string.address2) + "\n" + getString(R.string.address3) + "\n" + getString(R.string.address4) + "\n\n" + getString(R.string.address5) + "\n\n" + getString(R.string.address6) + "\n" + getString(R.string.address7);
        }
        try {
            Calendar calender = Calendar.getInstance(); // Gets the current date and time
            int year = calender.get(Calendar.YEAR);      // Gets the year
            date = year + "";

        } catch (Exception ex) {
            // Only logs when analytics was obtained. The date fallback below applies either way.
            if (firebaseAnalytics != null) {
                Bundle error_bundle = new Bundle();
                error_bundle.putString("Exception", ContactFragment.class.getName());
                error_bundle.putString("Exception_Message", ex.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", error_bundle);
            }
            date = "2016";
        }
        // Replaces every occurrence of the placeholder. An address without "%@" is left unchanged,
        // and the computed year is simply not used.
        address = address.replace("%@", date);
        TextView address1 = (TextView) view.findViewById(R.id.address1);
        address1.setText(address);
        ContactView main_contact = (ContactView) view.findViewById(R.id.mainview);
        TextView show_btn = (TextView) view.findViewById(R.id.show_btn);
        show_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getActionBar().show();
            }
        });
        // The contact heading comes from a static TabActivity field, read each time the view is
        // created.
        contact.setText(TabActivity.contacts);
        return view;
    }
}
