/*
 * Shows a chat page with a localized title and a banner that appears when there is no network.
 * onCreateView inflates the layout, fills in the localized texts and runs one connectivity check
 * through updateText. A button on the page shows the host activity's action bar. updateText is
 * public and can be called again to refresh the banner, but only after onCreateView has set
 * no_network_layout.
 */
package com.app.android.homepad.pro.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.helper.ConstantLocalization;
import com.app.android.homepad.pro.services.NetworkAvailablity;

public class ChatFragment extends Fragment {
    LinearLayout no_network_layout;
    TextView textView;
    TextView ref;
    private String no_network;

    public ChatFragment() {
        // Required empty public constructor
    }

    public static ChatFragment newInstance() {
        ChatFragment fragment = new ChatFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        // The no-network message comes from ConstantLocalization for the current activity, so it
        // follows the app's own language setting.
        no_network = ConstantLocalization.getInstance(getActivity()).no_network;
        ref = (TextView) view.findViewById(R.id.ref);
        ref.setText(ConstantLocalization.getInstance(getActivity()).chat);
        textView = (TextView) view.findViewById(R.id.no_network_text);
        no_network_layout = (LinearLayout) view.findViewById(R.id.no_network_layout);
        textView.setText(no_network);
        // This call must come after no_network_layout is looked up just above, because updateText
        // dereferences that field.
        updateText();
        TextView show_btn = (TextView) view.findViewById(R.id.show_btn);
        show_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the activity's framework action bar (getActionBar), not a support-library
                // toolbar.
                getActivity().getActionBar().show();
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onButtonPressed(Uri uri) {

    }

    public void updateText() {
        if (NetworkAvailablity.INSTANCE.checkNetwork(getActivity())) {

            // INVISIBLE keeps the banner's space in the layout, so the other views do not shift
            // when it toggles.
            no_network_layout.setVisibility(View.INVISIBLE);

        } else {
            no_network_layout.setVisibility(View.VISIBLE);
        }
    }

}
