/*
 * Hosts the general checks page. When the activity is created, the fragment wraps
 * GeneralChecksView in a GeneralChecksController and registers itself as the controller's
 * listener. The checks are saved on every pause, and also when save() is called. newInstance
 * stores the given listener in a static field shared by every instance.
 */
package com.app.android.homepad.pro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.controller.GeneralChecksController;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.listener.GeneralChecksControllerListener;
import com.app.android.homepad.pro.view.GeneralChecksView;

public class Generals_Checks_Fragment extends Fragment implements GeneralChecksControllerListener {

    GeneralChecksController mGeneralChecksController;
    /**
     * Static, so the latest newInstance call overwrites any earlier listener.
     */
    static ContainerListener listener;

    public static Generals_Checks_Fragment newInstance(ContainerListener generalCheckListener) {
        listener = generalCheckListener;
        return new Generals_Checks_Fragment();


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.generals_checks, container,
                false);

        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The controller is built here because getView is only available after onCreateView has
        // returned.
        GeneralChecksView view = (GeneralChecksView) getView().findViewById(R.id.general_checks_mainView);
        mGeneralChecksController = new GeneralChecksController(view, this);
        super.onActivityCreated(savedInstanceState);
    }

    public void save() {
        // save() may be called before onActivityCreated has created the controller, so it does
        // nothing in that case.
        if (mGeneralChecksController != null) {
            mGeneralChecksController.saveCheckMade();
        }
    }

    @Override
    public void onPause() {

        // Saving before super.onPause writes the checks whenever the page leaves the foreground.
        mGeneralChecksController.saveCheckMade();
        super.onPause();
    }
}
