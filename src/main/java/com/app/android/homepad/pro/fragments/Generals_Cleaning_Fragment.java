/*
 * Shows the general-cleaning screen and hands its work to a GeneralCleaningController built over
 * the inflated GeneralCleaningView, with the fragment itself as the controller's listener. The
 * controller is created only once the activity is ready. Saving runs through it both on demand and
 * on every pause. On detach the fragment closes up to three popup windows held by the controller
 * and its adapter, and logs any failure to Firebase Analytics.
 */
package com.app.android.homepad.pro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.android.homepad.pro.R;
import com.app.android.homepad.pro.controller.GeneralCleaningController;
import com.app.android.homepad.pro.fragments.container.ContainerListener;
import com.app.android.homepad.pro.listener.GeneralCleaningControllerListener;
import com.app.android.homepad.pro.view.GeneralCleaningView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Generals_Cleaning_Fragment extends Fragment implements
        GeneralCleaningControllerListener {

    /**
     * Static, so each call to newInstance replaces the listener for every instance of this
     * fragment, not just the one it returns.
     */
    static ContainerListener listener;
    private GeneralCleaningController mGeneralCleaningController;
    private FirebaseAnalytics firebaseAnalytics;

    public static Generals_Cleaning_Fragment newInstance(
            ContainerListener containerListener) {

        listener = containerListener;

        return new Generals_Cleaning_Fragment();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.generals_cleaning, container,
                false);

        // Kept so onDetach can report dismissal failures; it stays null if the view was never
        // created, and then those failures go unlogged.
        firebaseAnalytics = FirebaseAnalytics.getInstance(view.getContext());
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // Built here rather than in onCreateView because it needs the inflated view; until then
        // the controller is null, which is why save and onPause check it first.
        mGeneralCleaningController = new GeneralCleaningController(
                (GeneralCleaningView) getView().findViewById(
                        R.id.general_cleaning_mainView), this);
        super.onActivityCreated(savedInstanceState);

    }

    public void save() {
        if (mGeneralCleaningController != null)
            mGeneralCleaningController.saveGeneralCleaning();
    }

    @Override
    public void onPause() {

        // Saving on pause keeps edits when the user leaves the screen, without depending on an
        // explicit save call.
        if (mGeneralCleaningController != null)
            mGeneralCleaningController.saveGeneralCleaning();

        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Each popup is dismissed in its own try block, so a missing controller, adapter or window
        // for one does not stop the others from closing; the exception is recorded as an
        // "Exception" event carrying this class name and the message.
        try {
            mGeneralCleaningController.quickAction.mWindow.dismiss();
        } catch (Exception e) {
            if (firebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Exception", Generals_Cleaning_Fragment.class.getName());
                bundle.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", bundle);
            }
        }
        try {
            mGeneralCleaningController.levelQuick.mWindow.dismiss();
        } catch (Exception e) {
            if (firebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Exception", Generals_Cleaning_Fragment.class.getName());
                bundle.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", bundle);
            }
        }
        try {
            mGeneralCleaningController.adapter.quick.mWindow.dismiss();
        } catch (Exception e) {
            if (firebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Exception", Generals_Cleaning_Fragment.class.getName());
                bundle.putString("Exception_Message", e.getLocalizedMessage());
                firebaseAnalytics.logEvent("Exception", bundle);
            }
        }

    }

}
