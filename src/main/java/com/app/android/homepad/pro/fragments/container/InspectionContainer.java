/*
 * Left-side container that hosts InspectionFragment and forwards outside calls to it.
 * onViewCreated creates the fragment, gives it this container and the cloud listener, and puts it
 * in the nested slot. The call methods below do nothing until that fragment exists.
 */
package com.app.android.homepad.pro.fragments.container;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.HomePadApp;
import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.fragments.InspectionFragment;
import com.app.android.homepad.pro.helper.Global;

public class InspectionContainer extends SuperContainer {
    InspectionFragment newInstance;

    /**
     * Resets the shared Global.FLAG to 0 each time a new container is made.
     */
    public static Fragment newInstance() {
        Global.FLAG = 0;

        return new InspectionContainer();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SAVED_STATE_KEY = InspectionContainer.class.getSimpleName();

        super.onViewCreated(view, savedInstanceState);

        if (((HomePadApp) getActivity().getApplication()).getFragmentSavedState(SAVED_STATE_KEY) == null) {
            // start with initial fragment
            if (savedInstanceState == null) {
                // The cloud listener is handed over at this point, so setCloudListener has to be
                // called before the view is created for the fragment to receive it.
                newInstance = InspectionFragment.newInstance();

                // Setting theis container as a listener

                newInstance.setLiseners(InspectionContainer.this,listener);

                getChildFragmentManager().beginTransaction().replace(R.id.nested_fragment_container, newInstance).commit();
                mCurrentlyShowingFragment = 0;
            } else {
                mCurrentlyShowingFragment = savedInstanceState.getInt("currently_showing_fragment");
                System.out.print(mCurrentlyShowingFragment+"mCurrentlyShowingFragment");
            }
        } else {

            // When the application holds stored state, a new InspectionFragment still replaces the
            // child and the counter goes back to 0.
            newInstance = InspectionFragment.newInstance();

            // Setting theis container as a listener

            newInstance.setLiseners(InspectionContainer.this,listener);

            getChildFragmentManager().beginTransaction().replace(R.id.nested_fragment_container, newInstance).commit();
            mCurrentlyShowingFragment = 0;
        }
    }

    /**
     * Each forwarding method checks for null, so calls made before onViewCreated, or after a
     * bundle-only restore, are dropped.
     */
    public void updateInspectoinFragment() {
        if (newInstance != null) {
            newInstance.populateObjects(false);
        }
    }

    InspectionFragment.CloudListener listener;

    public void setCloudListener(InspectionFragment.CloudListener listener) {
        this.listener = listener;
    }

    public void callCredits() {
        if (newInstance != null) {
            newInstance.creditLessPerformClick(false);
        }
    }

    public void callOCClosePopup() {
        if (newInstance != null) {
            newInstance.closeOCPopup();
        }
    }

    public void callIsTextUpdate(){
        if (newInstance != null) {
            newInstance.callIsTextUpdate();
        }
    }
    public void updateInspectionsCount(){
        if(newInstance != null){
            newInstance.updateInventorysReceiveCout();
        }
    }



}
